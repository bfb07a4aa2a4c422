/*
 * Builds the request URLs the app uses to reach its servers, one getter per endpoint, and hands
 * them out through a single lazily created shared instance. Nearly every getter follows one
 * pattern: create an empty StringBuilder, pass a fixed path (sometimes with caller-supplied ids
 * joined in) to one of several inherited helpers that write into that builder, and return the
 * builder's text. A few getters instead return inherited constants, or run String.format over the
 * built text to fill a %1$s placeholder. The class keeps no field other than the instance, so the
 * getters share no state and can be called in any order once getInstance has returned.
 */
package com.fenretra.app.lib.api;

/**
 * 서버에서 데이터 받아오는 URL Set 입니다.
 */
public class MnetApiSetEx extends MnetApiSet {
    /**
     * Single shared instance, created on first use by getInstance. volatile makes a fully
     * constructed object visible to other threads once the reference is written, and the unlocked
     * first check in getInstance depends on that.
     */
    private static volatile MnetApiSetEx mInstance;

    public static MnetApiSetEx getInstance() {
        // Double-checked locking: this outer check lets every call after the first skip the lock.
        // Two threads can both see null here, so the check is repeated inside the synchronized
        // block; without the second check each thread would create its own instance and the later
        // write would replace the earlier one.
        if (mInstance == null) {
            synchronized (MnetApiSetEx.class) {
                if(mInstance == null) {
                    mInstance = new MnetApiSetEx();
                }
            }
        }
        return mInstance;
    }


    public String getMainMenuUrl() {
        // Each call makes a new builder and passes it, still empty, to the helper along with the
        // path; whatever the helper writes becomes the result. No builder is reused between calls,
        // so concurrent callers never see each other's partial text. Every getContentBaseUrl-based
        // getter below follows the same steps.
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.5.8/menu", url);
        return url.toString();
    }

    public String getMainAllUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/main", url);
        return url.toString();
    }

    public String getMusicChartUrl(String chartType) {
        StringBuilder url = new StringBuilder();
        // The placeholder stays in the path given to the helper and is filled afterwards.
        // String.format replaces %1$s with chartType, so chartType "07" turns text ending in
        // /total/%1$s into text ending in /total/07. Any other percent sign in the builder's text
        // would also be read as a format specifier, and a null chartType becomes the text null.
        getContentBaseUrl("/chart/v3.4.1/total/%1$s", url);
        return String.format(url.toString(), chartType);
    }

    public String getPeriodChartUrl(String chartType) {
        StringBuilder url = new StringBuilder();
        // Same format-after-build step as getMusicChartUrl, on the native era chart path. Here the
        // category is an argument; the two era getters below fix it to 01 or 02 on a versioned
        // path instead.
        getContentBaseUrl("/chart/native/erachart/%1$s", url);
        return String.format(url.toString(), chartType);
    }

    public String getMusicMCountDownChartUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/chart/mcountdown", url);
        return url.toString();
    }

    public String getMusicEraKpopChartUrl() {
        StringBuilder url = new StringBuilder();
        // The category is fixed in the path: 01 here and 02 in getMusicEraPopChartUrl, both under
        // chart/v3.4.1.
        getContentBaseUrl("/chart/v3.4.1/erachart/01", url);
        return url.toString();
    }

    public String getMusicEraPopChartUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/chart/v3.4.1/erachart/02", url);
        return url.toString();
    }

    public String getMusicMCountDownChartInfoUrl() {
        StringBuilder url = new StringBuilder();
        // Shares the /chart/mcountdown prefix with getMusicMCountDownChartUrl and adds a voteInfo
        // segment.
        getContentBaseUrl("/chart/mcountdown/voteInfo", url);
        return url.toString();
    }

    public String getCDQMusicListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/newrelease/cdq", url);
        return url.toString();
    }

    public String getMastersMainUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/masters", url);
        return url.toString();
    }

    public String getMastersMagazineMoreUrl() {
        StringBuilder url = new StringBuilder();
        // Built on getMnetWebBaseUrl rather than getContentBaseUrl, so a different helper supplies
        // everything around the path. The trailing slash in the path is kept as given.
        getMnetWebBaseUrl("/masters/magazine/", url);
        return url.toString();
    }

    public String getTicketListUrl() {
        StringBuilder url = new StringBuilder();
        // Account pages here go through getMnetWebBaseUrl. The no-argument getCouponListUrl below
        // also uses it, while its boolean overload uses getContentBaseUrl.
        getMnetWebBaseUrl("/my/ticketlist", url);
        return url.toString();
    }

    public String getCouponListUrl() {
        StringBuilder url = new StringBuilder();
        getMnetWebBaseUrl("/my/coupon", url);
        return url.toString();
    }

    public String getMyUseTicketUrl() {
        StringBuilder url = new StringBuilder();
        // Unlike getTicketListUrl above, this ticket path goes through getContentBaseUrl under
        // /member/mobile.
        getContentBaseUrl("/member/mobile/myUseTicket", url);
        return url.toString();
    }

    public String getMastersGenreListUrl(String genre) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/genre/masters/", url);
        // A null genre is skipped, so the result then ends in /genre/masters/ with its trailing
        // slash. Any other value is appended as is, with no encoding.
        if (genre != null) {
            url.append(genre);
        }

        return url.toString();
    }

    public String getGenreUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/genre/v3.3.7/code", url);
        return url.toString();
    }

    public String getGenreListUrl(String genre) {
        StringBuilder url = new StringBuilder();
        // Unlike getMastersGenreListUrl, the genre is joined before the helper call with no null
        // check. Java string concatenation turns a null genre into the letters null in the path.
        getContentBaseUrl("/genre/v3.3.7/total/" + genre, url);
        return url.toString();
    }

    // 내가 구매한 음원 조회
    public String getMyBuyMusicListUrl() {
        StringBuilder url = new StringBuilder();
        // Purchase history on the content helper under a v3.2.1 segment. The variant below goes
        // through getHeraBaseUrl to an .asp page.
        getContentBaseUrl("/pay/v3.2.1/mobile/buyList", url);
        return url.toString();
    }

    // 내가 구매한 음원 조회 for LGU+
    public String getMyBuyMusicListLGUPUrl() {
        StringBuilder url = new StringBuilder();
        // getHeraBaseUrl serves the .asp gateway paths in this class: this one, the song gateway,
        // the new-music gateway, the LGT download pair, device registration, the payment agreement
        // page and the coupon gateway.
        getHeraBaseUrl("/mobile/lgt/buyMP3.lst.asp", url);
        return url.toString();
    }

    public String getMusicSongUrl() {
        StringBuilder url = new StringBuilder();
        getHeraBaseUrl("/mobile/song/mobile_song_if_gateway.asp", url);
        return url.toString();
    }

    public String getMusicUrl() {
        StringBuilder url = new StringBuilder();
        // No id is placed in this path, in contrast to the per-song getters below, which embed
        // one.
        getContentBaseUrl("/song/song_ids", url);
        return url.toString();
    }

    public String getMusicLyricsUrl(String songId) {
        StringBuilder url = new StringBuilder();
        // Here the id is formatted into the path before the helper runs, so String.format only
        // parses the path and never scans the builder's text for specifiers. songId "123" gives
        // /song/123/lyric, the same path getSongLyricsUrl builds by concatenation.
        String songLyricsUrl = String.format("/song/%1$s/lyric", songId);
        getContentBaseUrl(songLyricsUrl, url);
        return url.toString();
    }

    public String getMusicAlbumUrl(String albumId) {
        StringBuilder url = new StringBuilder();
        // Ids in this and the detail getters below are joined unescaped, so a character such as /
        // or ? inside an id changes the resulting path. Album detail places the id after a fixed
        // v327 segment.
        getContentBaseUrl("/album/v327/" + albumId, url);
        return url.toString();
    }

    public String getDetailSongUrl(String songId) {
        StringBuilder url = new StringBuilder();
        // Song detail puts a v3.1.6 segment before the id, so id "300" gives /song/v3.1.6/300.
        getContentBaseUrl("/song/v3.1.6/" + songId, url);
        return url.toString();
    }

    public String getClipMvTypeUrl(String albumId) {
        StringBuilder url = new StringBuilder();
        // The value is placed in the /song/{value}/relvod slot, the same position
        // getRelationSongUrl uses for its id.
        getContentBaseUrl("/song/" + albumId + "/relvod", url);
        return url.toString();
    }

    public String getDetailClipUrl(String clipId) {
        StringBuilder url = new StringBuilder();
        // Clip and MV detail paths carry no version segment; the id follows /clip/ or /mv/
        // directly.
        getContentBaseUrl("/clip/" + clipId, url);
        return url.toString();
    }

    public String getDetailMVUrl(String mvId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mv/" + mvId, url);
        return url.toString();
    }

    // artist
    public String getDetailArtistUrl(String artistId) {
        StringBuilder url = new StringBuilder();
        // Artist detail carries a v3.1.2 segment before the id.
        getContentBaseUrl("/artist/v3.1.2/" + artistId, url);
        return url.toString();
    }

    // artist 관련데이터
    public String getRelationArtistUrl(String artistId) {
        StringBuilder url = new StringBuilder();
        // Artist sub-resources share one shape: /artist/{id}/ plus a suffix (relation, photo,
        // album/all, song). Of the artist getters, only the detail and video getters add a version
        // segment.
        getContentBaseUrl("/artist/" + artistId + "/relation", url);
        return url.toString();
    }

    // artist photo
    public String getArtisDetailPhototUrl(String artistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/artist/" + artistId + "/photo", url);
        return url.toString();
    }

    // artist album
    public String getArtistAlbumUrl(String artistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/artist/" + artistId + "/album/all", url);
        return url.toString();
    }

    // album 관련 데이터
    public String getAlbumBookletUrl(String albumId) {
        StringBuilder url = new StringBuilder();
        // String.format with %s places the id, so a null albumId yields /album/null/photo.
        String songLyricsUrl = String.format("/album/%s/photo", albumId);
        getContentBaseUrl(songLyricsUrl, url);
        return url.toString();
    }

    public String getMusicAlbumSongUrl(String albumId) {
        StringBuilder url = new StringBuilder();
        // Album sub-resources put the id between /album/ and the suffix: song here, vod/all in the
        // video getter.
        getContentBaseUrl("/album/" + albumId + "/song", url);
        return url.toString();
    }

    public String getMusicAlbumVideoUrl(String albumId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/album/" + albumId + "/vod/all", url);
        return url.toString();
    }

    // song  관련 데이터
    public String getRelationSongUrl(String songId) {
        StringBuilder url = new StringBuilder();
        // Song, artist and MV related lists use the same {type}/{id}/{suffix} order, with relation
        // or song as the suffix.
        getContentBaseUrl("/song/" + songId + "/relation", url);
        return url.toString();
    }

    // 관련 음원
    public String getArtistSongUrl(String artistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/artist/" + artistId + "/song", url);
        return url.toString();
    }

    public String getMvSongUrl(String mvId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mv/" + mvId + "/song", url);
        return url.toString();
    }

    // 관련 비디오
    public String getMusicSongVideoUrl(String vodId) {
        StringBuilder url = new StringBuilder();
        // Video lists for song, artist and MV all end in /vod/all; clip lists end in /list
        // instead. Only the artist variant carries a version segment, v3.4.4.
        getContentBaseUrl("/song/" + vodId + "/vod/all", url);
        return url.toString();
    }

    public String getArtistVideoUrl(String vodId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/artist/v3.4.4/" + vodId + "/vod/all", url);
        return url.toString();
    }

    public String getMvVideoUrl(String vodId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mv/" + vodId + "/vod/all", url);
        return url.toString();
    }

    public String getClipVideoUrl(String vodId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/clip/" + vodId + "/list", url);
        return url.toString();
    }

    public String getMnetTVMain() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.3.8/tvMain", url);
        return url.toString();
    }

    public String getProgramUrl(final String videoType) {
        StringBuilder url = new StringBuilder();
        // videoType becomes the segment after /program/, so the result shares its prefix with
        // getProgramInfoUrl, which returns /program/ with nothing after it.
        getContentBaseUrl("/program/" + videoType, url);
        return url.toString();
    }

    public String getMnetTVProgramURL() {
        StringBuilder url = new StringBuilder();
        // The program listing getters differ only in the last segment: main, onair, vod_list, and
        // later vod_all_list and list.
        getContentBaseUrl("/program/main", url);
        return url.toString();
    }

    public String getMnetTVScheduleURL() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/program/onair", url);
        return url.toString();
    }

    public String getProgramVideoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/program/vod_list", url);
        return url.toString();
    }

    public String getMnetTVLiveChat() {
        StringBuilder url = new StringBuilder();
        // Carries a v3.2.0 segment. getOnairLogUrl below shares the livechat name but sits under
        // /log.
        getContentBaseUrl("/program/v3.2.0/livechat", url);
        return url.toString();
    }

    public String getOnairLogUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/log/livechat", url);
        return url.toString();
    }

    public String getProgramInfoUrl() {
        StringBuilder url = new StringBuilder();
        // The path ends in a slash and nothing is appended here, so the returned text is only a
        // prefix, ready for a further segment to be added to it.
        getContentBaseUrl("/program/", url);
        return url.toString();
    }

    // Like Api
    public String getLikeSelUrl(String like) {
        StringBuilder url = new StringBuilder();
        // like fills the content-type slot between /like/v3.2.1/ and /insert. The fixed-type
        // getters below spell out album, song, artist, vod, program, play and genre_rebirth in
        // that slot, so getLikeSelUrl("song") and getSongIsSelLikeUrl return the same text.
        getContentBaseUrl("/like/v3.2.1/" + like + "/insert", url);
        return url.toString();
    }

    public String getLikeDelUrl(String like) {
        StringBuilder url = new StringBuilder();
        // Delete counterpart of getLikeSelUrl. It differs only in the final segment, so the same
        // type argument selects the same content type.
        getContentBaseUrl("/like/v3.2.1/" + like + "/delete", url);
        return url.toString();
    }

    public String getAlbumIsLikeSelUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/album/insert", url);
        return url.toString();
    }

    public String getAlbumIsLikeDelUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/album/delete", url);
        return url.toString();
    }

    public String getSongIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/song/insert", url);
        return url.toString();
    }

    public String getSongIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/song/delete", url);
        return url.toString();
    }

    public String getSongIsMultiDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        // The bulk deletes endpoint sits on the unversioned /like/song path, unlike the single
        // delete above, which uses v3.2.1.
        getContentBaseUrl("/like/song/deletes", url);
        return url.toString();
    }


    public String getArtistIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/artist/insert", url);
        return url.toString();
    }

    public String getArtistIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/artist/delete", url);
        return url.toString();
    }

    public String getVideoIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        // Returns the same path as getVodIsSelLikeUrl, and getVideoIsDelLikeUrl matches
        // getVodIsDelLikeUrl. A path change in one getter of each pair has to be repeated in the
        // other.
        getContentBaseUrl("/like/v3.2.1/vod/insert", url);
        return url.toString();
    }

    public String getVideoIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/vod/delete", url);
        return url.toString();
    }

    public String getVideoIsMultiDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        // Unversioned plural deletes path for videos, parallel to getSongIsMultiDelLikeUrl.
        getContentBaseUrl("/like/vod/deletes", url);
        return url.toString();
    }

    public String getProgramIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/program/insert", url);
        return url.toString();
    }

    public String getProgramIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/program/delete", url);
        return url.toString();
    }

    public String getVodIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/vod/insert", url);
        return url.toString();
    }

    public String getVodIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/vod/delete", url);
        return url.toString();
    }

    public String getPlaylistIsSelLikeUrl() {
        StringBuilder url = new StringBuilder();
        // Identical to getPlaylistIsLikeSelUrl further down; both build the v3.2.1 play insert
        // path. The delete pair matches in the same way.
        getContentBaseUrl("/like/v3.2.1/play/insert", url);
        return url.toString();
    }

    public String getPlaylistIsDelLikeUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/play/delete", url);
        return url.toString();
    }

    public String getGenreRebirthIsSelLikeUrl() {
        final StringBuilder url = new StringBuilder();
        // final on the builder only stops the reference from being reassigned; the helper can
        // still write into it as usual.
        getContentBaseUrl("/like/v3.2.1/genre_rebirth/insert", url);
        return url.toString();
    }

    public String getGenreRebirthIsDelLikeUrl() {
        final StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/genre_rebirth/delete", url);
        return url.toString();
    }

    //플레이 리스트 관련
    public String getBestPublicPlaylistUrl() {
        StringBuilder url = new StringBuilder();
        // Open playlist paths sit under /play/open and /play/copy without a version segment,
        // unlike the insert path below.
        getContentBaseUrl("/play/open/best", url);
        return url.toString();
    }

    public String checkPublicPlaylistUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/copy/check", url);
        return url.toString();
    }

    public String getAddPublicPlaylistUrl() {
        StringBuilder url = new StringBuilder();
        // Same paths as getMyPlaylistInsertUrl and getMyPlaylistDeleteUrl: v3.1.2 for insert,
        // unversioned for delete.
        getContentBaseUrl("/play/v3.1.2/insert", url);
        return url.toString();
    }

    public String getDelPublicPlaylistUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/delete", url);
        return url.toString();
    }

    public String getAlbumCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        // Count getters put the id between the content type and /count_all, so id "77" gives
        // /like/v3.2.1/album/77/count_all.
        getContentBaseUrl("/like/v3.2.1/album/" + id + "/count_all", url);
        return url.toString();
    }

    public String getSongCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/song/" + id + "/count_all", url);
        return url.toString();
    }

    public String getArtistCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/artist/" + id + "/count_all", url);
        return url.toString();
    }

    public String getVodCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/vod/" + id + "/count_all", url);
        return url.toString();
    }

    public String getArtistmCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        // Builds exactly the same text as getArtistCntAll.
        getContentBaseUrl("/like/v3.2.1/artist/" + id + "/count_all", url);
        return url.toString();
    }

    public String getProgramCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/program/" + id + "/count_all", url);
        return url.toString();
    }

    // Get Song Lyrics
    public String getSongLyricsUrl(final String songId) {
        StringBuilder url = new StringBuilder();
        // Same path as getMusicLyricsUrl, built by concatenation instead of String.format; a null
        // songId gives /song/null/lyric either way.
        getContentBaseUrl("/song/" + songId + "/lyric", url);
        return url.toString();
    }

    /**
     * Get Star Point
     */
    public String getAlbumStarEnter(final String id) {
        StringBuilder url = new StringBuilder();
        // Same /album/{id}/starpoint/insert shape as the variant below, which adds a
        // /nocache/v3.2.0 prefix ahead of it.
        getContentBaseUrl("/album/" + id + "/starpoint/insert", url);
        return url.toString();
    }

    /**
     * Get Star Point (No - Caching)
     */
    public String getAlbumNocacheStarEnter(final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/nocache/v3.2.0/album/" + id + "/starpoint/insert", url);
        return url.toString();
    }

    /**
     * New 구매 가능한 음원 조회 List
     */
    public String getNewAlbumAllGenreUrl() {
        StringBuilder url = new StringBuilder();
        // Goes through getHeraBaseUrl to an .asp gateway, not the /newrelease paths used by the
        // two getters below.
        getHeraBaseUrl("/mobile/newmusic/mobile_newmusic_if_gateway.asp", url);
        return url.toString();
    }


    /**
     * New 앨범 List
     */
    public String getNewReleaseAlbumUrl(String genreCode) {
        StringBuilder url = new StringBuilder();
        // The parameter is reused to hold the result. The helper fills the builder around %1$s,
        // then String.format swaps in the genre code, so "01" yields text ending in
        // /newrelease/album/01.
        getContentBaseUrl("/newrelease/album/%1$s", url);
        genreCode = String.format(url.toString(), genreCode);
        return genreCode;
    }

    /**
     * New 음원 List
     */
    public String getNewReleaseMusicUrl(final String genreCode, final String genreId) {
        StringBuilder url = new StringBuilder();
        // genreCode only chooses the path and must be non-null, since equals is called on it.
        // new_music selects the song path and every other value the v3.1.2 album path. genreId,
        // not genreCode, fills the placeholder, so ("new_music", "05") ends in
        // /newrelease/song/05.
        if (genreCode.equals("new_music")) {
            getContentBaseUrl("/newrelease/song/%1$s", url);
        } else {
            getContentBaseUrl("/newrelease/v3.1.2/album/%1$s", url);
        }

        return String.format(url.toString(), genreId);
    }

    // LIVE 스트리밍 권한 토큰 가져오기
    public String getStreamingTockenUrl() {
        StringBuilder url = new StringBuilder();
        // The only getter built on getSaBaseUrl, with an .asp path under api_v2.
        getSaBaseUrl("/api_v2/stream_gentoken.v368.asp", url);
        return url.toString();
    }

    // LIVE회차 재생 리스트 API
    public String getHDLiveUrl() {
        StringBuilder url = new StringBuilder();
        // Live episode list under /hdlive, separate from the /program listings.
        getContentBaseUrl("/hdlive/list", url);
        return url.toString();
    }

    // 방송회차 리스트
    public String getMnetTvVodListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/program/vod_all_list", url);
        return url.toString();
    }

    public String getMnetTvProgramListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/program/list", url);
        return url.toString();
    }

    // 큐레이션 다채로운
    public String getCurationMainUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/curation/main", url);
        return url.toString();
    }

    // 큐레이션 테마
    public String getCurationThemeUrl() {
        StringBuilder url = new StringBuilder();
        // Curation paths: theme codes are unversioned, the theme list below carries v3.4.5, and
        // the playlist-view list sits under /mobile/v3.4.2.
        getContentBaseUrl("/curation/theme/code", url);
        return url.toString();
    }

    // playlist 보기 리스트
    public String getPlaylistEventInfoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.4.2/newPlayList", url);
        return url.toString();
    }

    // 큐레이션 테마 리스트
    public String getCurationThemeListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/curation/v3.4.5/theme/list", url);
        return url.toString();
    }

    // playlist 스타일러 리스트
    public String getCurationMusicStylerUrl(final String type, final String id) {
        StringBuilder url = new StringBuilder();
        // type and id become two path segments after /curation/play/. getCurationTvMusicUrl builds
        // the identical string from the same two arguments.
        getContentBaseUrl("/curation/play/"+ type + "/" + id, url);
        return url.toString();
    }

    //TV 음악프로 리스트 가져오기
    public String getCurationTvMusicUrl(final String type, final String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/curation/play/" + type + "/" + id, url);
        return url.toString();
    }

    //PlayList More 관련 =============================================================================
    //전체 play리스트를 가지고 온다
    public String getPublicPlayListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/open/list", url);
        return url.toString();
    }

    //사용자의 play리스트를 가지고온다 /play/v3.1.6/open/user/{user_no}
    public String getUserPublicPlayListUrl(int userNo) {
        StringBuilder url = new StringBuilder();
        // The int becomes decimal text, so 42 gives /play/v3.1.6/open/user/42, and a negative
        // number keeps its minus sign.
        getContentBaseUrl("/play/v3.1.6/open/user/" + String.valueOf(userNo), url);
        return url.toString();
    }

    //오픈플레이 리스트 정보
    public String getDetailPublicPlayListUrl(int playlistNo) {
        StringBuilder url = new StringBuilder();
        // playlistNo is converted the same way and follows /play/info/, unversioned.
        // getPlaylistDetailInfo reaches a v3.4.2 info path with a String id.
        getContentBaseUrl("/play/info/" + String.valueOf(playlistNo), url);
        return url.toString();
    }

    //플레이리스트 별 팔로워
    public String getFollowerListByPlayListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/follow/follower_list", url);
        return url.toString();
    }

    //플레이리스트 차트
    public String getPlayListChartUrl(String newType) {
        StringBuilder url = new StringBuilder();
        // newType fills the last segment of the playlist chart path. getPlayChartUserUrl below
        // uses the same argument under a v3.2.1 user chart path.
        getContentBaseUrl("/play/chart/list/" + newType, url);
        return url.toString();
    }

    //오픈플레이 리스트 제작자 정보
    public String getMusicStylerCreatorListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/musicstyler/user", url);
        return url.toString();
    }
    //=================================================================================================

    public String getPlayChartUserUrl(final String newType) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/v3.2.1/chart/user/" + newType, url);
        return url.toString();
    }

    public String getPlaylistTotalCount() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/count/user", url);
        return url.toString();
    }

    public String getPlaylistIsLikeSelUrl() {
        StringBuilder url = new StringBuilder();
        // Duplicates getPlaylistIsSelLikeUrl; the delete getter below likewise matches
        // getPlaylistIsDelLikeUrl.
        getContentBaseUrl("/like/v3.2.1/play/insert", url);
        return url.toString();
    }

    public String getPlaylistIsLikeDelUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/play/delete", url);
        return url.toString();
    }

    public String getPlaylistCntAll(final String id) {
        StringBuilder url = new StringBuilder();
        // Same text as getPlaylistLikeCountAll for the same id.
        getContentBaseUrl("/like/v3.2.1/play/" + id + "/count_all", url);
        return url.toString();
    }

    public String getGenreRebirthCntAll(final String id) {
        final StringBuilder url = new StringBuilder();
        // genre_rebirth count, in the same {type}/{id}/count_all form as the other count getters.
        getContentBaseUrl("/like/v3.2.1/genre_rebirth/" + id + "/count_all", url);
        return url.toString();
    }

    public String getPublicPlaylistUserInfo() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/v3.1.6/follow/user_info", url);
        return url.toString();
    }

    public String getPlaylistIsFollowSelUrl() {
        StringBuilder url = new StringBuilder();
        // Follow insert, delete and check differ only in the last segment of /play/follow.
        getContentBaseUrl("/play/follow/insert", url);
        return url.toString();
    }

    public String getPlaylistIsFollowDelUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/follow/delete", url);
        return url.toString();
    }

    public String getPlaylistIsFollowChkUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/follow/check", url);
        return url.toString();
    }

    public String getSettingAppVersion() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/info/version", url);
        return url.toString();
    }

    //디바이스 등록, 변경, 삭제 API
    public String getSettingCheckDevices() {
        StringBuilder url = new StringBuilder();
        // Device endpoints on the content helper share /mobile/mr and differ in the final word:
        // deviceChk, deviceList, deviceReg, deviceEdit, deviceInit.
        getContentBaseUrl("/mobile/mr/deviceChk", url);
        return url.toString();
    }

    public String getSettingRegistedDevices() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/mr/deviceList", url);
        return url.toString();
    }

    public String getSettingRegistDevice() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/mr/deviceReg", url);
        return url.toString();
    }

    public String getSettingModifyDevice() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/mr/deviceEdit", url);
        return url.toString();
    }

    public String getSettingDeleteDevice() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/mr/deviceInit", url);
        return url.toString();
    }
    //플레이 리스트 관련
    public String getMyPlaylistUrl(String id) {
        StringBuilder url = new StringBuilder();
        // id follows the v3.6.8 version segment directly, with no null or format check on it.
        getContentBaseUrl("/play/v3.6.8/" + id, url);

        return url.toString();
    }

    //플레이리스트 삽입 삭제
    public String getMyPlaylistInsertUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/v3.1.2/insert", url);
        return url.toString();
    }

    public String getMyPlaylistDeleteUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/delete", url);
        return url.toString();
    }

    public String getMyPlaylistUpdateUrl(String playlistId) {
        StringBuilder url = new StringBuilder();
        // Playlist update takes the id as the last segment; the favorite toggle below puts it
        // after /update/favorite/ under v3.1.2.
        getContentBaseUrl("/play/update/" + playlistId, url);
        return url.toString();
    }

    //플레이리스트 관련 VOD가져오기
    public String getPlaylistRelationListUrl(String type) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/open/relation/vod/" + type, url);
        return url.toString();
    }

    public String getMyPlaylistItemInsertUrl(String playlistId) {
        StringBuilder url = new StringBuilder();
        // The id sits between /list/ and /insert under v3.3.1, so id "12" gives
        // /play/v3.3.1/list/12/insert.
        getContentBaseUrl("/play/v3.3.1/list/" + playlistId + "/insert", url);
        return url.toString();
    }

    public String getMyPlaylistSearchAlbumUrl() {
        // Returns an inherited constant instead of using a helper. Concatenating with the empty
        // string yields the constant's own text, or the word null if the constant is null. The
        // other constant-based getters below behave the same way.
        return "" + URL_PLAY_LIST_SEARCH_ALBUM;
    }

    public String getMyPlaylistSearchSongListUrl() {
        return "" + URL_PLAY_LIST_SEARCH_SONG;
    }

    public String getMyPlaylistSearchVideoListUrl() {
        return "" + URL_PLAY_LIST_SEARCH_VIDEO;
    }

    public String getMyPlaylistSubscriptionAllUrl() {
        StringBuilder url = new StringBuilder();
        // Subscription lists under /play/follow: all, musicstyler and user.
        getContentBaseUrl("/play/follow/all", url);
        return url.toString();
    }

    public String getMyPlaylistSubscriptionStylerUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/follow/musicstyler", url);
        return url.toString();
    }

    public String getMyPlaylistSubscriptionUserUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/follow/user", url);
        return url.toString();
    }

    public String getPlaylistFavoriteUrl(String playlistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/v3.1.2/update/favorite/" + playlistId, url);
        return url.toString();
    }

    public String getPlaylistDetailInfo(String playlistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/v3.4.2/info/" + playlistId, url);
        return url.toString();
    }

    public String getPlaylistLikeCountAll(String playlistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.1/play/" + playlistId + "/count_all", url);
        return url.toString();
    }

    //댓글 관련
    public String getCommentListUrl(String site, String playlistId) {
        StringBuilder url = new StringBuilder();
        // site and playlistId are joined after mnet- with no separator, so site "album" and id
        // "123" give /comment/list/mnet-album123/more. The register, update and delete getters use
        // the same mnet-{site}{id} form.
        getContentBaseUrl("/comment/list/mnet-" + site + playlistId + "/more", url);
        return url.toString();
    }

    public String getDetailCommentUrl(String site, String id) {
        StringBuilder url = new StringBuilder();
        // Unlike the list getter, site and id are separated here by a slash and carry no mnet-
        // prefix.
        getContentBaseUrl("/comment/get/" + site + "/" + id, url);
        return url.toString();
    }

    public String getCommentOfCommentUrl(String id) {
        StringBuilder url = new StringBuilder();
        // Replies put the id between /comment/list/ and /reply.
        getContentBaseUrl("/comment/list/" + id + "/reply", url);
        return url.toString();
    }

    //PlayList 음원 아이템 전체
    public String getPlaylistIndividualMusicItem(String id) {
        StringBuilder url = new StringBuilder();
        // Segment 01 selects the music items and 02, in getPlaylistIndividualVideoItem, the video
        // items; the id follows it.
        getContentBaseUrl("/play/list/01/" + id, url);
        return url.toString();
    }

    //PlayList 순서바꾸기
    public String getPlaylistIndividualItemSorting(String id) {
        StringBuilder url = new StringBuilder();
        // Here the id comes before /update, whereas the item getters put it after the 01 or 02
        // segment.
        getContentBaseUrl("/play/list/" + id + "/update", url);
        return url.toString();
    }

    //PlayList 영상 아이템 전체
    public String getPlaylistIndividualVideoItem(String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/list/02/" + id, url);
        return url.toString();
    }


    //댓글 작성 관련
    public String getCommentRegistertUrl(String site, String id) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/comment/insert/mnet-" + site + id, url);
        return url.toString();
    }

    //댓글 수정 관련
    public String getCommentUpdateUrl(String site, String targetNo, String commentNo) {
        StringBuilder url = new StringBuilder();
        // targetNo is joined to site with no separator and commentNo follows after a slash, so
        // site "album", target "9" and comment "4" give /comment/update/mnet-album9/4. Delete uses
        // the same layout.
        getContentBaseUrl("/comment/update/mnet-" + site + targetNo + "/" + commentNo, url);
        return url.toString();
    }

    //댓글 삭제 관련
    public String getCommentDeleteUrl(String site, String targetNo, String commentNo) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/comment/delete/mnet-" + site + targetNo + "/" + commentNo, url);
        return url.toString();
    }

    public String getPersonalRecommendUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/recomm/personal", url);
        return url.toString();
    }


    public String getSearchKeywordUrl() {
        StringBuilder url = new StringBuilder();
        // Keyword search is built by the content helper; the remaining search getters return
        // inherited constants.
        getContentBaseUrl("/search/keyword", url);
        return url.toString();
    }

    public String getSearchKeywordDailyUrl() {
        return "" + URL_SEARCH_KEWORD_DAILY;
    }

    public String getSearchAllNewUrl() {
        return "" + URL_SEARCH_ALL_NEW;
    }

    public String getSearchSongUrl() {
        return "" + URL_SEARCH_SONG;
    }

    public String getSearchAlbumUrl() {
        return "" + URL_SEARCH_ALBUM;
    }

    public String getSearchArtistUrl() {
        return "" + URL_SEARCH_ARTIST;
    }

    public String getSearchLyricUrl() {
        return "" + URL_SEARCH_LYRIC;
    }

    public String getSearchAllUrl() {
        return "" + URL_SEARCH_ALL;
    }

    public String getSearchVideoUrl() {
        return "" + URL_SEARCH_VIDEO_V352;
    }

    public String getSearchPlaylistUrl() {
        return "" + URL_SEARCH_PLAYLIST;
    }

    public String getSearchPlaylistCreatorUrl() {
        return "" + URL_SEARCH_PLAYLIST_CREATOR;
    }

    public String getSearchProgramUrl() {
        return "" + URL_SEARCH_PROGRAM;
    }

    public String getAlbumDownloadInfoUrl() {
        StringBuilder url = new StringBuilder();
        // Download and purchase endpoints under /pay/mobile; the LGT pair below goes through
        // getHeraBaseUrl to .asp pages.
        getContentBaseUrl("/pay/mobile/packageItemInfo", url);
        return url.toString();
    }

    public String getAlbumDownloadIsBuyUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/albumPurchase", url);
        return url.toString();
    }

    public String getDownloadInfoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/downInfo", url);
        return url.toString();
    }

    public String getDownloadBuyUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/downBuy", url);
        return url.toString();
    }

    public String getLGTDownloadInfoUrl() {
        StringBuilder url = new StringBuilder();
        getHeraBaseUrl("/mobile/lgt/down.MP3.info.asp", url);
        return url.toString();
    }

    public String getLGTDownloadBuyUrl() {
        StringBuilder url = new StringBuilder();
        getHeraBaseUrl("/mobile/lgt/down.exec.asp", url);
        return url.toString();
    }

    public String getCDQPayCheckUrl() {
        StringBuilder url = new StringBuilder();
        // Pay checks and pay tokens exist in three parallel forms, cdq, maq and mp3, differing
        // only in that path segment.
        getContentBaseUrl("/pay/mobile/cdq/payCheck", url);
        return url.toString();
    }

    public String getMAQPayCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/maq/payCheck", url);
        return url.toString();
    }

    public String getMP3PayCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/mp3/payCheck", url);
        return url.toString();
    }

    public String getCDQTokenCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/cdq/payToken", url);
        return url.toString();
    }

    public String getMAQTokenCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/maq/payToken", url);
        return url.toString();
    }

    public String getMP3TokenCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/mp3/payToken", url);
        return url.toString();
    }

    public String getDeviceRegUrl() {
        StringBuilder url = new StringBuilder();
        // Device registration has two getters on different helpers: this .asp path through
        // getHeraBaseUrl, and getSettingRegistDevice through getContentBaseUrl.
        getHeraBaseUrl("/mobile/mr/deviceReg.asp", url);
        return url.toString();
    }

    //TSTORE IAP API
    public String getTstoreIAPPolocyConfirmUrl() {
        StringBuilder url = new StringBuilder();
        // The agreement page uses getHeraBaseUrl, while pay info and receipt use v3.2.1 content
        // paths.
        getHeraBaseUrl("/mobile/pay/tstore_iap/payagree_webview.asp", url);
        return url.toString();
    }

    public String getTstoreIAPPayInfoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/v3.2.1/mobile/tstore_iap/payInfo", url);
        return url.toString();
    }

    public String getTstoreIAPReceiptCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/v3.2.1/mobile/tstore_iap/receipt", url);
        return url.toString();
    }

    // B2B 구매 쿠폰 사용하기 API
    public String getB2BCouponUseUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/pay/mobile/b2bCouponUse", url);
        return url.toString();
    }

    //로그쪽
    public String getStreamLogUrl() {
        StringBuilder url = new StringBuilder();
        // Log endpoints under /log/mobile: general for streams, account for billed streams, and
        // error further down.
        getContentBaseUrl("/log/mobile/general", url);
        return url.toString();
    }

    public String getStreamBillLogUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/log/mobile/account", url);
        return url.toString();
    }

    public String getListenerUrl(String getSongId) {
        StringBuilder url = new StringBuilder();
        // The id is appended after the helper runs rather than passed in the path, so the helper
        // only sees /nocache/song/. getSongId "5" ends the result in /nocache/song/5/listenInfo,
        // and a null id gives null/listenInfo.
        getContentBaseUrl("/nocache/song/", url);
        url.append(getSongId + "/listenInfo");
        return url.toString();
    }

    //DRM 시간 체크 서버
    public String getDRMTimeServer() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/info/timeServer", url);
        return url.toString();
    }

    //티켓권
    public String getMyTicketUrl() {
        StringBuilder url = new StringBuilder();
        // Ticket list, regular-ticket info and cancellation share /member/mobile and differ in the
        // final segment.
        getContentBaseUrl("/member/mobile/ticketList", url);
        return url.toString();
    }

    //정기권 정보
    public String getMyRegularTicketUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/member/mobile/payInfo", url);
        return url.toString();
    }

    //정기권 구매 해지
    public String getCancelRegularTicketUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/member/mobile/batchpay", url);
        return url.toString();
    }

    //보유 쿠폰 리스트 조회
    public String getCouponListUrl(boolean isEnable) {
        StringBuilder url = new StringBuilder();
        // true selects the couponEnable path and false couponUsed, both under v3.3.8. This
        // overload uses getContentBaseUrl, while the no-argument getCouponListUrl uses
        // getMnetWebBaseUrl.
        if (isEnable) {
            getContentBaseUrl("/member/mobile/v3.3.8/couponEnable", url);
        } else {
            getContentBaseUrl("/member/mobile/v3.3.8/couponUsed", url);
        }
        return url.toString();
    }

    public String getCouponBillRegistUrl() {
        StringBuilder url = new StringBuilder();
        // getBillBaseUrl serves four getters: this one, the two below it and getAlbumBuyWebUrl.
        getBillBaseUrl("/coupon/mobile/coupon_index.asp", url);
        return url.toString();
    }

    public String getCdqBuyBillUrl() {
        StringBuilder url = new StringBuilder();
        getBillBaseUrl("/interface/mobile/quick_paycheckInfo.asp", url);
        return url.toString();
    }

    public String getLGTWebBuyBillUrl() {
        StringBuilder url = new StringBuilder();
        getBillBaseUrl("/interface/mobile/quick_paycheckInfo_lgt.asp", url);
        return url.toString();
    }

    //B2B coupon Macro 사용 알림
    public String getMyCouponUseUrl() {
        StringBuilder url = new StringBuilder();
        // No String.format runs, so the returned text still holds both %1$s and %2$s, and two
        // values have to be formatted into it before use. It is the only getter built on
        // getMnetApiBaseUrl.
        getMnetApiBaseUrl("/MnetInterface/%1$s/%2$s/UseB2BCoupon", url);
        return url.toString();
    }

    public String getMyTvingCouponUrl() {
        StringBuilder url = new StringBuilder();
        getHeraBaseUrl("/mobile/pay/tving_coupon_gateway.asp", url);
        return url.toString();
    }

    //내보관함 좋아요리스트
    public String getHistoryLikeSong() {
        StringBuilder url = new StringBuilder();
        // Liked-item lists mix versioned paths (song and vod under v3.2.0) with unversioned ones
        // (album, artist, play, genre_rebirth). getHistoryLikeMadi uses /chmadi/like/my instead of
        // /like.
        getContentBaseUrl("/like/v3.2.0/song", url);
        return url.toString();
    }

    public String getHistoryLikeAlbum() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/album", url);
        return url.toString();
    }

    public String getHistoryLikeArtist() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/artist", url);
        return url.toString();
    }

    public String getHistoryLikeVideo() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/v3.2.0/vod", url);
        return url.toString();
    }

    public String getHistoryLikePlaylist() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/play", url);
        return url.toString();
    }

    public String getHistoryLikeMadi() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/chmadi/like/my", url);
        return url.toString();
    }

    public String getHistoryLikePlaylistGenreRebirth() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/like/genre_rebirth", url);
        return url.toString();
    }

    //내보관함 최근재생목록
    public String getHistoryRecentMusic() {
        StringBuilder url = new StringBuilder();
        // Recent-play lists share /last and differ in the final segment: song, mychart, vod.
        getContentBaseUrl("/last/song", url);
        return url.toString();
    }

    public String getHistoryRecentMyChart() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/last/mychart", url);
        return url.toString();
    }

    public String getHistoryRecentVideo() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/last/vod", url);
        return url.toString();
    }

    public String getShareControlUrl() {
        return "" + URL_GET_SNS_CONTROL;
    }

    public String getShareUrl(final String shareType, final String shareId) {
        StringBuilder url = new StringBuilder();
        // Calls the overloaded getShareUrl that takes a StringBuilder, not itself; the type of the
        // second argument selects that overload. shareType and shareId become two segments, so
        // "song" and "8" give /song/8.
        getShareUrl("/" + shareType + "/" + shareId, url);
        return url.toString();
    }

    public String getShareOnAirUrl() {
        return "" + DOMAIN_SHARE_ONAIR;
    }

    public String getShareIDUrl() {
        StringBuilder url = new StringBuilder();
        // Share id creation goes through the content helper, unlike the share control and on-air
        // getters, which return inherited values.
        getContentBaseUrl("/share/insert", url);
        return url.toString();
    }

    public String getMoreMnetUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/etc/more/list", url);
        return url.toString();
    }

    //조회수 갱신 API
    public String getPlayListViewCntUpdateUrl(int no) {
        StringBuilder url = new StringBuilder();
        // The int is joined by concatenation, so 15 gives /play/update/viewcnt/15.
        getContentBaseUrl("/play/update/viewcnt/" + no, url);
        return url.toString();
    }

    public String getAdultInsertURL() {
        StringBuilder url = new StringBuilder();
        // The only getter built on getHeraLogBaseUrl.
        getHeraLogBaseUrl("/log/aod_adultchk_ins.asp", url);
        return url.toString();
    }

    public String getBeaconShowHistoryUrl() {
        StringBuilder url = new StringBuilder();
        // Beacon history and data paths share /mobile/beacon.
        getContentBaseUrl("/mobile/beacon/showHistory", url);
        return url.toString();
    }

    public String getBeaconShowDataUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/beacon/showData", url);
        return url.toString();
    }

    public String getSendServiceRequestUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/etc/srvReport", url);
        return  url.toString();
    }

    // 에러 로그를 서버로 보낸다.
    public String getSendErrorLogUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/log/mobile/error", url);
        return url.toString();
    }

    //메인 화면 진입시 호출 해야하는 API ================================================================================

    //메인진입시 호출 API (플레이 리스트)
    public String getMainPlayListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v.3.2.1/native/playlist", url);
        return url.toString();
    }

    //메인진입시 호출 API (최신음악)
    public String getMainNewAlbumUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/native/newalbum", url);
        return url.toString();
    }

    //메인진입시 호출 API (뮤직비디오)
    public String getMainMusicVideoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/native/musicvideo", url);
        return url.toString();
    }

    //메인진입시 호출 API (HD비디오)
    public String getMainHDVideoUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/native/hdlive", url);
        return url.toString();
    }

    //메인진입시 호출 API (실시간 차트)
    public String getMainRealChartUrl() {
        // Main-screen getters each map to one /mobile path. Some carry a version segment
        // (realchart v3.4.1, music v3.5.8, me v3.6.1) and the rest are unversioned.
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.4.1/native/realchart", url);
        return url.toString();
    }

    //메인 API - 음악
    public String getMainMusicContentListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.5.8/native/music", url);
        return url.toString();
    }

    //메인 API - TV
    public String getTvMusicContentListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/native/tv", url);
        return url.toString();
    }

    //메인 API - Me
    public String getMeContentListUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.6.1/native/me", url);
        return url.toString();
    }

    //================================================================================================================

    public String getMemberOutCheckUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/member/mobile/withdrawalCheck", url);
        return url.toString();
    }

    public String getCelebPlaylistUrl(String seq) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/celeb/", url);
        // seq must be non-null, since equals is called on it. Only the exact text 02 selects
        // /play/celeb/02; any other value, such as 2 or 03, falls back to 01.
        if (seq.equals("02")) {
            url.append("02");
        } else {
            url.append("01");
        }
        return url.toString();
    }

    public String getCelebRelationalVideoListUrl(String playlistId) {
        StringBuilder url = new StringBuilder();
        // Celeb related lists put the playlist id between /play/celeb/ and vod or magazine.
        getContentBaseUrl("/play/celeb/" + playlistId + "/vod", url);
        return url.toString();
    }

    public String getCelebRelationalMagazineListUrl(String playlistId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/celeb/" + playlistId + "/magazine", url);
        return url.toString();
    }

    public String getCurationMainV2Url() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/v3.4.2/curationMain", url);
        return url.toString();
    }

    public String getDetailArtistSong() {
        StringBuilder url = new StringBuilder();
        // Returns only the v3.2.0 artist prefix ending in a slash; any id or suffix has to be
        // appended to the returned text.
        getContentBaseUrl("/artist/v3.2.0/", url);
        return url.toString();
    }

    public String getGenreReNewList() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/genre/rebirth", url);
        return url.toString();
    }

    public String getGenreReNewDetail() {
        StringBuilder url = new StringBuilder();
        // Like getDetailArtistSong, ends in a slash with nothing appended, while getGenreReNewList
        // above returns the complete list path.
        getContentBaseUrl("/genre/rebirth/info/", url);
        return url.toString();
    }

    public String getVideoPlayerRecomClUrl(String clId) {
        StringBuilder url = new StringBuilder();
        // The id becomes the last segment: recomCl for clips, recomMv for music videos.
        getContentBaseUrl("/recomm/recomCl/" + clId, url);
        return url.toString();
    }

    public String getVideoPlayerRecomMvUrl(String mvId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/recomm/recomMv/" + mvId, url);
        return url.toString();
    }

    public String getAlbumBuyWebUrl() {
        StringBuilder url = new StringBuilder();
        getBillBaseUrl("/buy/mobile/buy_discount_goods.asp", url);
        return url.toString();
    }

    public String getRecommSongUrl(String songId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/song/", url);

        // A null songId leaves the bare /song/ prefix. Otherwise the id and /recomm are appended
        // after the helper, so "11" ends the result in /song/11/recomm.
        if (songId != null) {
            url.append(songId).append("/recomm");
        }
        return url.toString();
    }

    public String getGenrePlaylistUrl(String codeId) {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/play/chart/genre/"+codeId, url);
        return url.toString();
    }

    public String getChartInfoStandardMove() {
        // Uses no base helper: a fixed absolute address is passed through ServerSetting.url, and
        // the builder only copies the returned text. The period variant below does the same with
        // an extra segment.
        return new StringBuilder().append(ServerSetting.url("http://m.chartsite.example/chart/standard/")).toString();
    }
    public String getPeriodChartInfoStandardMove() {
        return new StringBuilder().append(ServerSetting.url("http://m.chartsite.example/chart/standard/6/")).toString();
    }

    public String getVideoPlayerBannerUrl() {
        StringBuilder url = new StringBuilder();
        // Banner paths share /mobile: vodBanner for the video player, appBanner for contents.
        getContentBaseUrl("/mobile/vodBanner", url);
        return url.toString();
    }

    public String getContentsBannerUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/appBanner", url);
        return url.toString();
    }

    public String getMobileWebPaymentUrl(String appId) {
        StringBuilder url = new StringBuilder();
        // String.format with %s puts appId into /pay/app/{appId}/ before getMnetWebBaseUrl runs;
        // the no-argument overload below uses /pay/ alone.
        getMnetWebBaseUrl(String.format("/pay/app/%s/", appId), url);
        return url.toString();
    }

    public String getMobileWebPaymentUrl() {
        StringBuilder url = new StringBuilder();
        getMnetWebBaseUrl("/pay/", url);
        return url.toString();
    }

    public String agreeDeviceUrl() {
        StringBuilder url = new StringBuilder();
        // Device agreement insert and check share /mobile/mr with the other device endpoints.
        getContentBaseUrl("/mobile/mr/deviceAgreeIns", url);
        return url.toString();
    }

    public String checkAgreeDeviceUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/mobile/mr/devicAgreeChk", url);
        return url.toString();
    }

    public String getIssueUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/search/issue", url);
        return url.toString();
    }

    //라디오
    public String getRadioStationUrl() {
        StringBuilder url = new StringBuilder();
        getContentBaseUrl("/radio/channel", url);
        return url.toString();
    }

    public String getRadioStationSongListUrl() {
        StringBuilder url = new StringBuilder();
        // The channel placeholder %1$s stays unfilled: unlike getMusicChartUrl, no String.format
        // runs, so the returned text still contains it.
        getContentBaseUrl("/radio/channel/%1$s/song", url);
        return url.toString();
    }

    public String getPlayerUserBillCheckUrl() {
        final StringBuilder url = new StringBuilder();
        getContentBaseUrl("/player/userBillCheckUinfo", url);
        return url.toString();
    }

    public String getGenieSyncSongsUrl() {
        final StringBuilder url = new StringBuilder();
        // Built on a helper that no other getter in this class uses, with a playListSync path.
        getGenieSyncSongs("/mnet/playListSync", url);
        return url.toString();
    }

}
