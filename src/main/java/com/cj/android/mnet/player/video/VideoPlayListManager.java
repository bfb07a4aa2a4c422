/*
 * Turns the record types used by different screens into VideoDataSet entries for the player, and
 * hands ready lists to the shared VideoPlayerList. makeVideoDataSet looks at the first element
 * only to choose a conversion branch. Each branch fills the same VideoDataSet fields from that
 * type's own fields, with fallbacks for missing titles, images, flags and durations. The three
 * public play methods differ only in the order flag and the playlist type they pass to
 * doVideoPlay, and playFromVideoList first removes duplicates from the temporary list.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

/**
 * <pre>
 *
 * 동영상 플레이어의 데이타셋의 VideoDataset Class 전환을 담당하는 매니저 
 * </pre>
 *
 */

public class VideoPlayListManager {

	/**
	 * playlist 타입(임시 재생리스트)
	 */
	public static final int TEMP_PLAYLIST_TYPE = 0;
	/**
	 * playlist 타입(서버 재생리스트)
	 */
	public static final int SERVER_PLAYLIST_TYPE = 1;
	/**
	 * playlist 타입(add 재생리스트)
	 */
	public static final int CREATE_PLAYLIST_TYPE = 2;
	
	/**
	 * videoPlayList 쓰기 정렬 기준 - 순서 기준
	 */
	public static final String VIDEO_PLAYLIST_SORT_IDX = "SORT.IDX";
	/**
	 * videoPlayList 쓰기 정렬 기준 - 이름 기준
	 */
	public static final String VIDEO_PLAYLIST_SORT_NAME = "SORT.NAME";
		
	/**
	 * VideoGB values: MV marks music-video entries and CL marks clip entries, as set by
	 * makeVideoDataSet and tested in the history branch.
	 */
	public static final String VIDEO_PLAY_GB_MV = "MV";
	public static final String VIDEO_PLAY_GB_CL = "CL";
	
	public static final String VIDEO_CD_3001 = "3001";
	public static final String VIDEO_CD_3003 = "3003";
	public static final String VIDEO_CD_3004 = "3004";
	
	/**
	 * VideoPlayListManager의 싱글톤 객체 
	 */
	private static VideoPlayListManager mInstance = null;
	
	/**
	 * 객체를 가져온다. <br>
	 * 
	 * @return VideoPlayListManager
	 */
	public static VideoPlayListManager getInstance() {
		// Created lazily on the first call, and every later call returns that same instance.
		if (mInstance == null) {
			mInstance = new VideoPlayListManager();
		}

		return mInstance;
	}
	
	/**
	 * 각각의 화면 데이타셋에서 VideoDataSet 형태로 변환한다. <br>
	 * 
	 * @param dataSet
	 *            데이타 셋
	 * @return 변환된 VideoDataSet 목록, 입력이 없으면 null
	 */
	public ArrayList<VideoDataSet> makeVideoDataSet(ArrayList<Object> dataSet) {
		ArrayList<VideoDataSet> lists = null;
		
		// A null or empty input gives null rather than an empty list; doVideoPlay answers false
		// for a null list.
		if (dataSet == null || dataSet.size() == 0) {
			return lists;
		} else {
			lists = new ArrayList<VideoDataSet>();
		}

		// Only the first element picks the branch, and the other branches cast every element to
		// that same type, so a different type later in the list throws ClassCastException; if the
		// first element matches no branch the result is an empty list.
		Object obj = dataSet.get(0);
		// MusicVideoDataSet 목록 (HDLiveDataSet 항목이 섞여 있을 수 있다)
		if (obj instanceof MusicVideoDataSet) {
			
			// 데이터 사이즈만큼 for문을 돌면서 데이터셋을 만든다. 
			for (int i = 0; i < dataSet.size(); i++) {
				Object subObj = dataSet.get(i);

				// This branch tests each element, because HDLiveDataSet items can be mixed in;
				// they become CL entries and every other element is cast to MusicVideoDataSet and
				// becomes an MV entry.
				if (subObj instanceof HDLiveDataSet) {
					VideoDataSet item = new VideoDataSet();
					item.setVideoID(String.valueOf(((HDLiveDataSet) dataSet.get(i)).clipid));
					item.setVideoCD(((HDLiveDataSet) dataSet.get(i)).clipcd);
					item.setVideoGB(VIDEO_PLAY_GB_CL);
					item.setTitle(((HDLiveDataSet) dataSet.get(i)).cliptitle);
					item.setSubTitle(((HDLiveDataSet) dataSet.get(i)).programtitle);
					// A URL is built from IMG_ID and IMG_DT at the 327_184 size, but it is used
					// only when the record has no imgurl of its own.
					String imgUrl = MSMnetImageUrlGen.getVodImageUrl(((HDLiveDataSet) dataSet.get(i)).IMG_ID, "327_184", ((HDLiveDataSet) dataSet.get(i)).IMG_DT);
					item.setImageUrl(((HDLiveDataSet) dataSet.get(i)).imgurl != null ? ((HDLiveDataSet) dataSet.get(i)).imgurl : imgUrl);
					// A null adult flag is stored as "N", so later checks always see a value.
					item.setAdultFlag(((HDLiveDataSet) dataSet.get(i)).adultflg != null ? ((HDLiveDataSet) dataSet.get(i)).adultflg : "N");
					// Artist and related-video fields are set to null on purpose, so clip entries
					// never carry these values.
					item.setArtistID(null);
					item.setVideoRelID(null);
					item.setVideoRelCD(null);
					item.setVideoRelFlag(null);
					item.setDisplayFlag(((HDLiveDataSet) dataSet.get(i)).displayflg);
					String runningTime = ((HDLiveDataSet) dataSet.get(i)).runningtime;
					// A null or empty runningtime falls back to brorun; for example runningtime ""
					// with brorun "03:20" stores "03:20".
					if (runningTime == null || runningTime.equals("")) {
						// runningtime 이 없으면 brorun 값을 사용한다.
						runningTime = ((HDLiveDataSet) dataSet.get(i)).brorun;
					}
					item.setDurationTime(runningTime);
					lists.add(item);
				} else {
					VideoDataSet item = new VideoDataSet();
					item.setVideoID(((MusicVideoDataSet) dataSet.get(i)).mvid);
					item.setVideoCD(((MusicVideoDataSet) dataSet.get(i)).mvcd);
					item.setVideoGB(VIDEO_PLAY_GB_MV);
					item.setTitle(((MusicVideoDataSet) dataSet.get(i)).mvtitle);
					// A missing or empty mvsubtitle is replaced by the artist names built from
					// artistItemList.
					if (((MusicVideoDataSet) dataSet.get(i)).mvsubtitle != null && !((MusicVideoDataSet) dataSet.get(i)).mvsubtitle.equals("")) {
						item.setSubTitle(((MusicVideoDataSet) dataSet.get(i)).mvsubtitle);
					} else {
						item.setSubTitle(MusicUtils.getArtistName(((MusicVideoDataSet) dataSet.get(i)).artistItemList));
					}
					String imgUrl = MSMnetImageUrlGen.getVodImageUrl(((MusicVideoDataSet) dataSet.get(i)).IMG_ID, "327_184", ((MusicVideoDataSet) dataSet.get(i)).IMG_DT);
					item.setImageUrl(((MusicVideoDataSet) dataSet.get(i)).imgurl != null ? ((MusicVideoDataSet) dataSet.get(i)).imgurl : imgUrl);
					item.setAdultFlag(((MusicVideoDataSet) dataSet.get(i)).adultflg != null ? ((MusicVideoDataSet) dataSet.get(i)).adultflg : "N");
					item.setSongID(((MusicVideoDataSet) dataSet.get(i)).songid);
					item.setArtistID(null);
					item.setAlbumID(((MusicVideoDataSet) dataSet.get(i)).albumid);
					item.setVideoRelID(null);
					item.setVideoRelCD(null);
					item.setVideoRelFlag(null);
					item.setDisplayFlag(((MusicVideoDataSet) dataSet.get(i)).displayflg);
					item.setDurationTime(((MusicVideoDataSet) dataSet.get(i)).runningtime);
					lists.add(item);
				}
			}
		// HDLiveDataSet 목록
		} else if (obj instanceof HDLiveDataSet) {

			// The same mapping as the HDLive case above, used when the whole list starts with an
			// HDLiveDataSet.
			for (int i = 0; i < dataSet.size(); i++) {
				VideoDataSet item = new VideoDataSet();
				item.setVideoID(String.valueOf(((HDLiveDataSet) dataSet.get(i)).clipid));
				item.setVideoCD(((HDLiveDataSet) dataSet.get(i)).clipcd);
				item.setVideoGB(VIDEO_PLAY_GB_CL);
				item.setTitle(((HDLiveDataSet) dataSet.get(i)).cliptitle);
				item.setSubTitle(((HDLiveDataSet) dataSet.get(i)).programtitle);
				String imgUrl = MSMnetImageUrlGen.getVodImageUrl(((HDLiveDataSet) dataSet.get(i)).IMG_ID, "327_184", ((HDLiveDataSet) dataSet.get(i)).IMG_DT);
				imgUrl = ((HDLiveDataSet) dataSet.get(i)).imgurl != null ? ((HDLiveDataSet) dataSet.get(i)).imgurl : imgUrl;
				item.setImageUrl(imgUrl);
				item.setAdultFlag(((HDLiveDataSet) dataSet.get(i)).adultflg != null ? ((HDLiveDataSet) dataSet.get(i)).adultflg : "N");
				item.setArtistID(null);
				item.setVideoRelID(null);
				item.setVideoRelCD(null);
				item.setVideoRelFlag(null);
				item.setDisplayFlag(((HDLiveDataSet) dataSet.get(i)).displayflg);
				String runningTime = ((HDLiveDataSet) dataSet.get(i)).runningtime;
				if (runningTime == null || runningTime.equals("")) {
					// runningtime 이 없으면 brorun 값을 사용한다.
					runningTime = ((HDLiveDataSet) dataSet.get(i)).brorun;
				}
				item.setDurationTime(runningTime);
				lists.add(item);
			}
			
		// 뮤직비디오 상세 정보 (첫 항목만 변환)
		} else if (obj instanceof DetailVideoInfoDataSet) {
			// Detail records turn only the first element into a one-item list, even if more are
			// passed.
			VideoDataSet item = new VideoDataSet();
			DetailVideoInfoDataSet cVideoInfodata = (DetailVideoInfoDataSet) obj;
			
			item.setVideoID(cVideoInfodata.getMvid());
			item.setVideoCD(cVideoInfodata.getMvcd());
			item.setVideoGB(VIDEO_PLAY_GB_MV);
			item.setTitle(cVideoInfodata.getMvtitle());
			item.setSubTitle(cVideoInfodata.getARTIST_NMS());
			// Unlike the list branches, the detail branches always use the generated image URL and
			// never a stored one.
			String strImgUrl = MSMnetImageUrlGen.getVodImageUrl(cVideoInfodata.getIMG_ID(), "327_184", cVideoInfodata.getIMG_DT());
			item.setImageUrl(strImgUrl);
			item.setAdultFlag(cVideoInfodata.getAdultflg() != null ? cVideoInfodata.getAdultflg() : "N");
			item.setSongID(cVideoInfodata.getSongid());
			item.setArtistID(null);
			item.setAlbumID(cVideoInfodata.getAlbumid());
			item.setVideoRelID(null);
			item.setVideoRelCD(null);
			item.setVideoRelFlag(null);
			item.setDisplayFlag(cVideoInfodata.getDisplayflg());
			item.setDurationTime(cVideoInfodata.getRunningtime());
			lists.add(item);
			
		// 클립 상세 정보 (첫 항목만 변환)
		} else if (obj instanceof DetailClipInfoDataSet) {
			// A clip detail is a CL entry whose duration comes from brorun, not from a running
			// time.
			VideoDataSet item = new VideoDataSet();
			DetailClipInfoDataSet cClipInfodata = (DetailClipInfoDataSet) obj;
			item.setVideoID(cClipInfodata.getClipid());
			item.setVideoCD(cClipInfodata.getClipcd());
			item.setVideoGB(VIDEO_PLAY_GB_CL);
			item.setTitle(cClipInfodata.getCliptitle());
			item.setSubTitle(cClipInfodata.getProgramtitle());
			String strImgUrl = MSMnetImageUrlGen.getVodImageUrl(cClipInfodata.getIMG_ID(), "327_184", cClipInfodata.getIMG_DT());
			item.setImageUrl(strImgUrl);
			item.setAdultFlag(cClipInfodata.getAdultflg() != null ? cClipInfodata.getAdultflg() : "N");
			item.setArtistID(null);
			item.setVideoRelID(null);
			item.setVideoRelCD(null);
			item.setVideoRelFlag(null);
			item.setDisplayFlag(cClipInfodata.getDisplayflg());
			item.setDurationTime(cClipInfodata.getBrorun());
			lists.add(item);
		// 공개 플레이리스트 VOD 목록
		} else if (obj instanceof PublicPlaylistVideoDataSet) {
			for (int i = 0; i < dataSet.size(); i++) {
				VideoDataSet item = new VideoDataSet();
				item.setVideoID(String.valueOf(((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodId()));
				item.setVideoCD(((PublicPlaylistVideoDataSet) dataSet.get(i)).getClipCd());
				// The MV/CL value is taken from each record instead of being fixed by the branch.
				item.setVideoGB(((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodGb());
				item.setTitle(((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodTitle());
				// A subtitle that is null, empty or the literal text "null" is treated as missing,
				// and the artist names are used instead.
				if (((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodSubTitle() != null && !((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodSubTitle().equals("")
						&& !((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodSubTitle().equals("null")) {
					item.setSubTitle(((PublicPlaylistVideoDataSet) dataSet.get(i)).getVodSubTitle());
				} else {
					// 부제가 없으면 아티스트명
					item.setSubTitle(((PublicPlaylistVideoDataSet) dataSet.get(i)).getArtistNms());
				}
				String imgUrl = MSMnetImageUrlGen.getVodImageUrl(String.valueOf(((PublicPlaylistVideoDataSet) dataSet.get(i)).getImgId()), "327_184", String.valueOf(((PublicPlaylistVideoDataSet) dataSet.get(i)).getImgDt()));
				item.setImageUrl(imgUrl);
				item.setAdultFlag(((PublicPlaylistVideoDataSet) dataSet.get(i)).getAdultFlg() != null ? ((PublicPlaylistVideoDataSet) dataSet.get(i)).getAdultFlg() : "N");
				item.setSongID(String.valueOf(((PublicPlaylistVideoDataSet) dataSet.get(i)).getSongId()));
				// Artist IDs are joined with "♩"; the first ID is kept only when there are two or
				// more parts, so "A♩B" gives "A" while a single "A" leaves the artist ID unset.
				String[] strArtistID = ((PublicPlaylistVideoDataSet) dataSet.get(i)).getArtistIds().split("♩");
				if (strArtistID != null && strArtistID.length > 1) {
					item.setArtistID(strArtistID[0]);
				}
				item.setAlbumID(String.valueOf(((PublicPlaylistVideoDataSet) dataSet.get(i)).getAlbumId()));
				// Public playlist entries carry no display flag.
				item.setDisplayFlag(null);
				item.setDurationTime(((PublicPlaylistVideoDataSet) dataSet.get(i)).getRunningTime());
				lists.add(item);
			}
		// 최근 재생 기록 VOD 목록
		} else if (obj instanceof HistoryVideoDataSet) {
			for (int i = 0; i < dataSet.size(); i++) {
				VideoDataSet item = new VideoDataSet();
				HistoryVideoDataSet data = (HistoryVideoDataSet) dataSet.get(i);
				// CL 이면서 clipgb 가 1 인 항목은 제외한다
				if(!(data.getVodgb().equals(VIDEO_PLAY_GB_CL) && data.getClipgb() == 1)) {
					item.setVideoID(String.valueOf(data.getVodid()));
					item.setVideoCD(data.getClipcd());
					item.setVideoGB(data.getVodgb());
					item.setTitle(data.getVodtitle());
					if(data.getVodgb().equals(VIDEO_PLAY_GB_MV)) {
						// For MV records the artist names are shown comma-separated, so "A♩B"
						// becomes "A, B"; other records use the program title.
						item.setSubTitle(data.getARTIST_NMS().replace("♩", ", "));
					} else {
						item.setSubTitle(data.getProgramtitle());
					}
					String strImgUrl = MSMnetImageUrlGen.getVodImageUrl(String.valueOf(data.getImgid()), "327_184", String.valueOf(data.getIMG_DT()));
					item.setImageUrl(strImgUrl);
					item.setAdultFlag(data.getAdultflg() != null ? data.getAdultflg() : "N");
					// The split runs only on a non-empty ID string, and it keeps the first ID
					// under the same two-or-more rule as the public playlist branch.
					if(data.getARTIST_IDS() != null && data.getARTIST_IDS().length() > 0) {
						String[] strArtistID = data.getARTIST_IDS().split("♩");
						if (strArtistID != null && strArtistID.length > 1) {
							item.setArtistID(strArtistID[0]);
						}
					}
					item.setAlbumID(String.valueOf(data.getAlbumid()));
					item.setVideoRelID(null);
					item.setVideoRelCD(null);
					item.setVideoRelFlag(null);
					item.setDisplayFlag(null);
					item.setDurationTime(data.getRunningtime());
					lists.add(item);
				}
			}
		// 개별 재생목록 VOD 목록
		} else if (obj instanceof PlaylistIndividualVideoDataSet) {
			for (int i = 0; i < dataSet.size(); i++) {
				VideoDataSet item = new VideoDataSet();
				PlaylistIndividualVideoDataSet data = (PlaylistIndividualVideoDataSet) dataSet.get(i);

				item.setVideoID(String.valueOf(data.getVodid()));
				item.setVideoCD(String.valueOf(data.getClipcd()));
				item.setVideoGB(String.valueOf(data.getVodgb()));
				item.setTitle(data.getVodtitle());
				// The program title is used if it is not null, empty or "null"; otherwise the
				// artist names are used.
				if(data.getProgramtitle() != null && !data.getProgramtitle().equals("") && !data.getProgramtitle().equals("null")) {
					item.setSubTitle(data.getProgramtitle());
				} else {
					item.setSubTitle(data.getARTIST_NMS());
				}
				String strImgUrl = MSMnetImageUrlGen.getVodImageUrl(String.valueOf(data.getImgid()), "327_184", data.getIMG_DT());
				// A null image URL is stored as an empty string.
				if(strImgUrl == null) {
					strImgUrl = "";
				}
				item.setImageUrl(strImgUrl);
				// Adult flag, song, artist and album values are copied as they are, with no "N"
				// default in this branch.
				item.setAdultFlag(data.getAdultflg());
				item.setSongID(data.getSongid());
				item.setArtistID(data.getARTIST_IDS());
				item.setAlbumID(data.getAlbumid());
				item.setVideoRelID(null);
				item.setVideoRelCD(null);
				item.setVideoRelFlag(null);
				item.setDisplayFlag(null);
				item.setDurationTime(data.getRunningtime());
				lists.add(item);
			}
		// DB 재생목록 정보 (songId 는 "구분_ID" 형식)
		} else if (obj instanceof PlaylistDbDataSet) {
			// Each songId is read as "<GB>_<ID>"; for example "MV_12345" gives videoID "12345",
			// videoGB "MV" and videoCD "MV01". A songId with no "_" throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < dataSet.size(); i++) {
				VideoDataSet item = new VideoDataSet();

				PlaylistDbDataSet data = (PlaylistDbDataSet) dataSet.get(i);

				item.setVideoID(String.valueOf(data.getSongId().split("_")[1]));
				item.setVideoCD(String.valueOf(data.getSongId().split("_")[0] + "01"));
				item.setVideoGB(data.getSongId().split("_")[0]);
				item.setTitle(data.getSongName());
				item.setSubTitle(data.getArtistName());
				String strImgUrl;
				// A value that contains "http" is used as a full URL; any other value is treated
				// as an image ID and passed to the URL builder with no date.
				if(data.getImgUrl() != null && data.getImgUrl().contains("http")) {
					strImgUrl = data.getImgUrl();
				} else {
					strImgUrl = MSMnetImageUrlGen.getVodImageUrl(String.valueOf(data.getImgUrl()), "327_184", null);
				}
				item.setImageUrl(strImgUrl);
				item.setAdultFlag(data.getFlagAdult());
				item.setSongID(data.getSongId());
				item.setArtistID(data.getArtistId());
				item.setAlbumID(data.getAlbumId());
				item.setVideoRelID(null);
				item.setVideoRelCD(null);
				item.setVideoRelFlag(null);
				item.setDisplayFlag(null);
				item.setDurationTime(data.getSongDurationTime());
		    	lists.add(item);
			}
		} 
		
		// Holds the converted entries in input order, minus any skipped history items.
		return lists;
	}
	
	/**
	 * 임시재생목록으로 부터 등록 한다. <br>
	 * 
	 * @param context
	 *            Context
	 * @param VideoDataSetList
	 *            재생목록 정보 리스트
	 * @param listener
	 *            동영상 플레이어를 열기 위한 리스너 클래스
	 * @return boolean
	 */
	public boolean playFromTempPlayList(Context context, ArrayList<VideoDataSet> VideoDataSetList, VideoPlayerList.OnVideoPlayerListListener listener) {
		// The temporary list is the only caller that passes isOrder as true; note that doVideoPlay
		// takes isOrder before isPlay.
		return doVideoPlay(context, true, true, VideoPlayListManager.TEMP_PLAYLIST_TYPE, VideoDataSetList, listener);
	}
	
	/**
	 * 재생목록으로 부터 등록 한다. <br>
	 * 
	 * @param context
	 *            Context
	 * @param VideoDataSetList
	 *            재생목록 정보 리스트
	 * @param listener
	 *            동영상 플레이어를 열기 위한 리스너 클래스
	 * @return boolean
	 */
	public boolean playFromPlayList(Context context, ArrayList<VideoDataSet> VideoDataSetList, VideoPlayerList.OnVideoPlayerListListener listener) {
		// Passes isOrder false and isPlay true, tagging the entries as CREATE_PLAYLIST_TYPE.
		return doVideoPlay(context, false, true, VideoPlayListManager.CREATE_PLAYLIST_TYPE, VideoDataSetList, listener);
	}
	
	/**
	 * 동영상 목록으로 부터 등록 한다. <br>
	 * 
	 * @param context
	 *            Context
	 * @param VideoDataSetList
	 *            재생목록 정보 리스트
	 * @param listener
	 *            동영상 플레이어를 열기 위한 리스너 클래스
	 * @return boolean
	 */
	public boolean playFromVideoList(Context context, ArrayList<VideoDataSet> VideoDataSetList, VideoPlayerList.OnVideoPlayerListListener listener) {
		// 임시재생목록에 중복된 항목이 있으면 먼저 지운다
		int isDuplicaionDeleteCount = VideoPlayerList.getInstance(context).removeTempPlayListDuplicaionItem(VideoDataSetList);
		if (isDuplicaionDeleteCount > 0) {
			// The shared list is refreshed only when at least one duplicate was removed, and this
			// happens before the new entries are added.
			VideoPlayerList.getInstance(context).refreshDuplicateVideoPlayList();
		}
		// Same flags as playFromPlayList, but tagged as SERVER_PLAYLIST_TYPE.
		return doVideoPlay(context, false, true, VideoPlayListManager.SERVER_PLAYLIST_TYPE, VideoDataSetList, listener);

	}
	
	/**
	 * 동영상 재생을 중개하는 매니저 <br>
	 * 
	 * @param context
	 *            Context
	 * @param VideoDataSetList
	 *            재생목록 정보 리스트
	 * @param isPlay
	 *            동영상 플레이 진행 여부
	 * @param isOrder
	 *            넘어온 재생 동영상 순서 보존
	 * @param playListType
	 *            재생 리스트 타입
	 * @param listener
	 *            동영상 플레이러를 열기 위한 리스너 클래스
	 * @return boolean
	 */
	private boolean doVideoPlay(Context context, boolean isOrder, boolean isPlay, int playListType, ArrayList<VideoDataSet> VideoDataSetList, VideoPlayerList.OnVideoPlayerListListener listener) {
		// Only null is rejected; an empty list is still passed on and the method returns true.
		if(VideoDataSetList == null)
			return false;
		
		// All the work of adding and playing is done by the shared VideoPlayerList, and true is
		// returned without checking what that call did.
		VideoPlayerList.getInstance(context).add(context, VideoDataSetList, isOrder, isPlay, playListType, listener);
		
		return true;
	}
}
