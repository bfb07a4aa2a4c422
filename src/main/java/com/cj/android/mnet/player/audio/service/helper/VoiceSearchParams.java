/*
 * Turns a play-from-search request into flags. An empty query sets only isAny; otherwise the focus
 * extra sets at most one focus flag.
 */
package com.cj.android.mnet.player.audio.service.helper;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 음성 검색(MEDIA_PLAY_FROM_SEARCH) 요청의 검색어와 포커스
 */
public class VoiceSearchParams {

    public final String query;
    public boolean isAny;
    public boolean isGenreFocus;
    public boolean isArtistFocus;
    public boolean isAlbumFocus;
    public boolean isSongFocus;

    /**
     * @param query  검색어 (SearchManager.QUERY)
     * @param extras 요청의 extras (MediaStore.EXTRA_MEDIA_FOCUS)
     */
    public VoiceSearchParams(String query, Bundle extras) {
        this.query = query;

        // A null or empty query both count as play anything, and then extras are not read.
        if (TextUtils.isEmpty(query)) {
            // 검색어가 없으면 아무 곡이나 재생
            isAny = true;
        } else if (extras != null) {
            // A missing or unknown focus leaves every flag false, so only the query is set.
            String focus = extras.getString(MediaStore.EXTRA_MEDIA_FOCUS);
            // TextUtils.equals accepts a null focus without throwing.
            if (TextUtils.equals(focus, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE)) {
                isGenreFocus = true;
            } else if (TextUtils.equals(focus, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE)) {
                isArtistFocus = true;
            } else if (TextUtils.equals(focus, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE)) {
                isAlbumFocus = true;
            } else if (TextUtils.equals(focus, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE)) {
                isSongFocus = true;
            }
        }
    }

    @Override
    public String toString() {
        // Lists the query and all five flags, including unset ones.
        return "query=" + query + " isAny=" + isAny + " isGenreFocus=" + isGenreFocus
                + " isArtistFocus=" + isArtistFocus + " isAlbumFocus=" + isAlbumFocus
                + " isSongFocus=" + isSongFocus;
    }
}
