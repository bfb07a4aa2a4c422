/*
 * Collects items shown in one of several list adapters, turns them into PlaylistDbDataSet records
 * and opens a PlaylistMiniDialog so the user can add those records to a playlist. doAddItem picks
 * a branch by the adapter's runtime class, maps that adapter's entries into the common record
 * shape and settles a list type and an item type for the dialog. The user's mcode and the records
 * go to the dialog before it is shown. The adapter is kept in a field so that cancelling the
 * dialog can clear its selection. getTimeString turns millisecond durations from library items
 * into "mm:ss" text.
 */
package com.cj.android.mnet.playlist.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.adapter.DetailVideoListAdapter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.history.fragment.adapter.HistoryVideoListAdapter;
import com.cj.android.mnet.mnettv.fragment.adapter.MnetTVVideoAdapter;
import com.cj.android.mnet.player.audio.fragment.adapter.PlayListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalSongListAdapter;
import com.cj.android.mnet.playlist.library.adapter.LibrarySmartListAdapter;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class PlaylistManager {

	/**
	 * Set on every doAddItem call and read later by the dialog's cancel listener through this
	 * field, not a local copy. If doAddItem runs again on the same manager before an earlier
	 * dialog is cancelled, that earlier listener clears the newer adapter.
	 */
	private BaseListAdapter mAdapter;
	/**
	 * The ITEMTYPE and LISTTYPE families reuse the same strings ("01" and "02" appear in both),
	 * and they go to setType as two separate arguments in list-then-item order. Passing them in
	 * the wrong order is not caught at compile time.
	 */
	private static final String ITEMTYPE_MUSIC = "01";
	private static final String ITEMTYPE_VIDEO = "02";
	private static final String LISTTYPE_MUSIC_MOBLIE_PLAYLIST = "01";
	private static final String LISTTYPE_VIDEO_MOBLIE_PLAYLIST = "02";
	private static final String ITEMTYPE_LIBRARY = "04";

	public PlaylistManager() {

	}

	/**
	 * The branches are checked in order, so an adapter matches the first instanceof test that
	 * fits. Each branch builds a fresh list, and only the PlaylistMusicListAdapter branch reuses
	 * the adapter's own objects. The dialog is created and shown on every call, even when no
	 * records were collected.
	 */
	public void doAddItem(Context context, BaseListAdapter adapter) {

		mAdapter = adapter;
		// These defaults hold for any branch that does not overwrite them. For example, the
		// PlaylistVideoListAdapter branch ends with list "02" and item "02", and the
		// LibraryLocalSongListAdapter branch ends with list "01" and item "04".
		String listType = PlaylistManager.LISTTYPE_VIDEO_MOBLIE_PLAYLIST;
		String itemType = PlaylistManager.ITEMTYPE_MUSIC;

		ArrayList<PlaylistDbDataSet> selectedDataList = new ArrayList<PlaylistDbDataSet>();

		// This branch has no isSelected check, so every non-null entry becomes a record. The cast
		// assumes every element is a MusicSongDataSet, and any other element type throws
		// ClassCastException.
		if (mAdapter instanceof MusicListAdapter) {
			MusicListAdapter a = (MusicListAdapter) mAdapter;
			int size = a.getDataSetList().size();
			for (int i = 0; i < size; i++) {
				MusicSongDataSet dataSet = (MusicSongDataSet) ((MusicListAdapter) mAdapter).getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if (dataSet != null) {
					// 전체를 담음.
					playlistDbDataSet.setSongId(dataSet.getSongid());
					playlistDbDataSet.setSongName(dataSet.getSongnm());
					playlistDbDataSet.setSongDurationTime(dataSet.getRunningtime());
					playlistDbDataSet.setArtistId(dataSet.getARTIST_IDS());
					playlistDbDataSet.setArtistName(dataSet.getARTIST_NMS());
					playlistDbDataSet.setAlbumId(dataSet.getAlbumid());
					playlistDbDataSet.setAlbumName(dataSet.getAlbumnm());
					playlistDbDataSet.setFlagAdult(dataSet.getAdultflg());
					playlistDbDataSet.setListOrder("0");
					playlistDbDataSet.setCreateDateTime("");
					// Content type is the text "6" when hb_st_flg equals "1" and "1" otherwise,
					// including when the flag is null. Because the literal is on the right-hand
					// side, the code needs the explicit null check before calling equals.
					playlistDbDataSet.setContentType(Integer.toString((dataSet.getHb_st_flg() != null && dataSet.getHb_st_flg().equals("1")) ? 6 : 1));
					// This prefers getCdq_sale_flg and falls back to getCDQSaleFlag only when the
					// first is null. An empty string from the first getter is still used as it is.
					playlistDbDataSet.setCdqSqleFlag(dataSet.getCdq_sale_flg() != null ? dataSet.getCdq_sale_flg() : dataSet.getCDQSaleFlag());
					playlistDbDataSet.setRelationVodFlag(dataSet.getRelvodflg());
					selectedDataList.add(playlistDbDataSet);
				}
			}
			listType = PlaylistManager.LISTTYPE_MUSIC_MOBLIE_PLAYLIST;

		} else if (mAdapter instanceof PlaylistMusicListAdapter) {
			PlaylistMusicListAdapter a = (PlaylistMusicListAdapter) mAdapter;
			int size = a.getDataSetList().size();
			// The list type comes from the adapter here instead of a constant, and the item type
			// stays "01".
			listType = ((PlaylistMusicListAdapter) mAdapter).getType();

			// Only element 0 decides how the whole list is read, so an empty list throws
			// IndexOutOfBoundsException. If element 0 is null or of another type, neither branch
			// matches and nothing is added. A list that mixes types fails on the cast.
			if (((PlaylistMusicListAdapter) mAdapter).getDataSetList().get(0) instanceof PlaylistDbDataSet) {
				for (int i = 0; i < size; i++) {
					PlaylistDbDataSet dataSet = (PlaylistDbDataSet) ((PlaylistMusicListAdapter) mAdapter).getDataSetList().get(i);
					if (dataSet != null) {
						if (dataSet.isSelected()) {
							// The selected PlaylistDbDataSet is added as the same object, not
							// rebuilt, so the dialog receives the adapter's own instances with
							// their current fields.
							selectedDataList.add(dataSet);
						}
					}
				}
			} else if (((PlaylistMusicListAdapter) mAdapter).getDataSetList().get(0) instanceof PlaylistIndividualSongDataSet) {
				for (int i = 0; i < size; i++) {
					PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) ((PlaylistMusicListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if (dataSet != null) {
						if (dataSet.isSelected()) {
							playlistDbDataSet.setSongId(dataSet.getSongid());
							playlistDbDataSet.setSongName(dataSet.getSongnm());
							playlistDbDataSet.setSongDurationTime(dataSet.getRunningtime());
							playlistDbDataSet.setArtistId(dataSet.getARTIST_IDS());
							playlistDbDataSet.setArtistName(dataSet.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(dataSet.getAlbumid());
							playlistDbDataSet.setAlbumName(dataSet.getAlbumnm());
							playlistDbDataSet.setFlagAdult(dataSet.getAdultflg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setContentType(Integer.toString((dataSet.getHb_st_flg() != null && dataSet.getHb_st_flg().equals("1")) ? 6 : 1));
							// Unlike the MusicListAdapter branch, this branch has no fallback
							// getter, so a null cdq_sale_flg stays null.
							playlistDbDataSet.setCdqSqleFlag(dataSet.getCdq_sale_flg());
							playlistDbDataSet.setRelationVodFlag(dataSet.getRelvodflg());

							selectedDataList.add(playlistDbDataSet);
						}
					}
				}
			}

		} else if (mAdapter instanceof PlaylistVideoListAdapter) {
			PlaylistVideoListAdapter a = (PlaylistVideoListAdapter) mAdapter;
			int size = a.getDataSetList().size();

			// This uses the same first-element rule as the music playlist adapter: an empty list
			// throws, and a null or unknown first element adds nothing.
			if (((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(0) instanceof VideoDataSet) {

				for (int i = 0; i < size; i++) {
					VideoDataSet dataSet = (VideoDataSet) ((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

					if (dataSet != null) {
						if (dataSet.isSelected()) {
							// Video records reuse the song id field as "<VideoGB>_<VideoID>". For
							// example, a gb of "X" with an id of "42" becomes "X_42". The subtitle
							// fills the artist name slot.
							playlistDbDataSet.setSongId(dataSet.getVideoGB() + "_" + dataSet.getVideoID());
							playlistDbDataSet.setSongName(dataSet.getTitle());
							playlistDbDataSet.setSongDurationTime(dataSet.getDurationTime());
							playlistDbDataSet.setArtistId(dataSet.getArtistID());
							playlistDbDataSet.setArtistName(dataSet.getSubTitle());
							playlistDbDataSet.setAlbumId(dataSet.getAlbumID());
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult(dataSet.getAdultFlag());
							// This is the only video branch that keeps the source list order. The
							// others write "0".
							playlistDbDataSet.setListOrder(String.valueOf(dataSet.getListOrder()));
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setRelationVodFlag(dataSet.getVideoRelFlag());
							playlistDbDataSet.setImgUrl(dataSet.getImageUrl());
							selectedDataList.add(playlistDbDataSet);
						}
					}
				}

			} else if (((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(0) instanceof PlaylistIndividualVideoDataSet) {
				
				int detailSize = ((PlaylistVideoListAdapter) mAdapter).getDataSetList().size();
				for (int i = 0; i < detailSize; i++) {
					
					PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) ((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(i);
					
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if (dataSet != null) {

						if (dataSet.isSelected()) {

							// The id is built the same "<gb>_<id>" way as the VideoDataSet branch,
							// but the creation time and image id are taken from the source instead
							// of left blank. No relation VOD flag is set.
							playlistDbDataSet.setSongId(dataSet.getVodgb() + "_" + dataSet.getVodid());
							playlistDbDataSet.setSongName(dataSet.getVodtitle());
							playlistDbDataSet.setSongDurationTime(dataSet.getRunningtime());
							playlistDbDataSet.setArtistId(dataSet.getARTIST_IDS());
							playlistDbDataSet.setArtistName(dataSet.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(dataSet.getAlbumid());
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult(dataSet.getAdultflg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime(dataSet.getCreatedt());
							playlistDbDataSet.setImgUrl(dataSet.getImgid());
							
							selectedDataList.add(playlistDbDataSet);
							
						}
					}
				}

			}
			// The list type is not touched, so the "02" default stays.
			itemType = PlaylistManager.ITEMTYPE_VIDEO;

		} else if (mAdapter instanceof DetailVideoListAdapter) {
			DetailVideoListAdapter a = (DetailVideoListAdapter) mAdapter;
			int detailSize = a.getDataSetList().size();

			for (int i = 0; i < detailSize; i++) {

				// Unlike the playlist adapters, this checks the type of each element. Elements
				// that are neither MusicVideoDataSet nor HDLiveDataSet, including null ones, are
				// skipped.
				if (((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof MusicVideoDataSet) {

					MusicVideoDataSet dataSet = (MusicVideoDataSet) ((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

					if (dataSet != null) {
						if (dataSet.isSelect()) {
							// Music videos get an "MV_" prefix on their id, so mvid "7" is stored
							// as "MV_7".
							playlistDbDataSet.setSongId("MV_" + dataSet.getMvid());
							playlistDbDataSet.setSongName(dataSet.getMvtitle());
							playlistDbDataSet.setSongDurationTime(dataSet.getRunningtime());
							playlistDbDataSet.setArtistId(dataSet.getARTIST_IDS());
							playlistDbDataSet.setArtistName(dataSet.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(dataSet.getAlbumid());
							playlistDbDataSet.setAlbumName(dataSet.getAlbumnm());
							playlistDbDataSet.setFlagAdult(dataSet.getAdultfg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setImgUrl(dataSet.getImgurl());
							selectedDataList.add(playlistDbDataSet);
						}
					}

				} else if (((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof HDLiveDataSet) {

					HDLiveDataSet dataSet = (HDLiveDataSet) ((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

					if (dataSet != null) {

						if (dataSet.isSelect) {

							// clipid is an int field, so it is converted before the "CL_" prefix
							// is added; clip 15 becomes "CL_15". The program title stands in for
							// the artist name, and the album fields are blank.
							playlistDbDataSet.setSongId("CL_" + Integer.toString(dataSet.clipid));
							playlistDbDataSet.setSongName(dataSet.cliptitle);
							playlistDbDataSet.setSongDurationTime(dataSet.runningtime);
							playlistDbDataSet.setArtistId(dataSet.ARTIST_IDS);
							playlistDbDataSet.setArtistName(dataSet.programtitle);
							playlistDbDataSet.setAlbumId("");
							playlistDbDataSet.setAlbumName("");
							// adultfg is used unless it is null, blank after trimming, or the text
							// "null". For example, "  null " trims to "null", so adultflg is taken
							// instead.
							playlistDbDataSet.setFlagAdult(dataSet.adultfg != null && !dataSet.adultfg.trim().equals("") && !dataSet.adultfg.trim().equals("null") ? dataSet.adultfg : dataSet.adultflg);
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setImgUrl(dataSet.imgurl);
							selectedDataList.add(playlistDbDataSet);
						}
					}
				}
			}
			itemType = PlaylistManager.ITEMTYPE_VIDEO;

		} else if (mAdapter instanceof LibrarySmartListAdapter) {
			LibrarySmartListAdapter a = (LibrarySmartListAdapter) mAdapter;
			int size = a.getDataSetList().size();

			for (int i = 0; i < size; i++) {
				LibraryPlaylistDataSet dataSet = (LibraryPlaylistDataSet) ((LibrarySmartListAdapter) mAdapter).getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if (dataSet != null) {
					if (dataSet.isChecked()) {
						playlistDbDataSet.setSongId(dataSet.getSongId());
						playlistDbDataSet.setSongName(dataSet.getSongName());
						// Duration is converted only when present. A null or empty value leaves it
						// unset, and non-numeric text makes Integer.parseInt throw
						// NumberFormatException, which ends the whole call before the dialog
						// opens.
						if (dataSet.getSongDurationTime() != null && !dataSet.getSongDurationTime().equals("")) {
							playlistDbDataSet.setSongDurationTime(getTimeString(Integer.parseInt(dataSet.getSongDurationTime())));
						}
						playlistDbDataSet.setArtistId(dataSet.getArtistId());
						playlistDbDataSet.setArtistName(dataSet.getArtistName());
						playlistDbDataSet.setAlbumId(dataSet.getAlbumId());
						playlistDbDataSet.setAlbumName(dataSet.getAlbumName());
						playlistDbDataSet.setFlagAdult(dataSet.getFlagAdult());
						// Library records keep their own list order, content type, create time and
						// bitrate, converted to strings. Video branches reset several of these to
						// "0" or "".
						playlistDbDataSet.setListOrder(Integer.toString(dataSet.getListOrder()));
						playlistDbDataSet.setContentType(Integer.toString(dataSet.getContentType()));
						playlistDbDataSet.setCreateDateTime(dataSet.getCreateDatetime());
						playlistDbDataSet.setBitrate(Integer.toString(dataSet.getBitrate()));
						playlistDbDataSet.setCdqSqleFlag(dataSet.getCDQSaleFlag());
						playlistDbDataSet.setRelationVodFlag(dataSet.getRelationVodFlag());
						selectedDataList.add(playlistDbDataSet);
					}
				}
			}
			// The item type keeps its "01" default.
			listType = PlaylistManager.LISTTYPE_MUSIC_MOBLIE_PLAYLIST;

		} else if (mAdapter instanceof LibraryLocalSongListAdapter) {
			LibraryLocalSongListAdapter a = (LibraryLocalSongListAdapter) mAdapter;
			int size = a.getDataSetList().size();

			for (int i = 0; i < size; i++) {
				LibraryPlaylistDataSet dataSet = (LibraryPlaylistDataSet) ((LibraryLocalSongListAdapter) mAdapter).getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if (dataSet != null) {
					if (dataSet.isChecked()) {
						playlistDbDataSet.setSongId(dataSet.getSongId());
						playlistDbDataSet.setSongName(dataSet.getSongName());
						if (dataSet.getSongDurationTime() != null && !dataSet.getSongDurationTime().equals("")) {
							playlistDbDataSet.setSongDurationTime(getTimeString(Integer.parseInt(dataSet.getSongDurationTime())));
						}
						playlistDbDataSet.setArtistId(dataSet.getArtistId());
						playlistDbDataSet.setArtistName(dataSet.getArtistName());
						playlistDbDataSet.setAlbumId(dataSet.getAlbumId());
						playlistDbDataSet.setAlbumName(dataSet.getAlbumName());
						playlistDbDataSet.setFlagAdult(dataSet.getFlagAdult());
						playlistDbDataSet.setContentType(Integer.toString(dataSet.getContentType()));
						playlistDbDataSet.setContentUri(dataSet.getConentUri());
						// The album art path is looked up through the local media provider by
						// album id on each checked item, using the Context passed to doAddItem.
						playlistDbDataSet.setAlbumArtUrl(LocalMedaiProviderManager.getinstance().getFilePath(context, dataSet.getAlbumId()));
						playlistDbDataSet.setListOrder(Integer.toString(dataSet.getListOrder()));
						playlistDbDataSet.setCreateDateTime(dataSet.getCreateDatetime());
						playlistDbDataSet.setBitrate(Integer.toString(dataSet.getBitrate()));
						playlistDbDataSet.setCdqSqleFlag(dataSet.getCDQSaleFlag());
						playlistDbDataSet.setRelationVodFlag(dataSet.getRelationVodFlag());
						playlistDbDataSet.setRelationVodFlag(dataSet.getRelationVodFlag());
						selectedDataList.add(playlistDbDataSet);
					}
				}
			}
			// This is the only branch that uses the library item type, together with the music
			// list type.
			itemType = PlaylistManager.ITEMTYPE_LIBRARY;
			listType = PlaylistManager.LISTTYPE_MUSIC_MOBLIE_PLAYLIST;

		} else if (mAdapter instanceof VideoListAdapter) {
			VideoListAdapter videoListAdapter = (VideoListAdapter) mAdapter;
			// The items come from the adapter's selected-item list, yet each one is still checked
			// with isSelect, so an item in that list whose flag is false is skipped.
			ArrayList<Object> videoList = videoListAdapter.getSelectdVideoItemList();
			for (int i = 0; i < videoList.size(); i++) {

				if (videoList.get(i) instanceof MusicVideoDataSet) {
					MusicVideoDataSet videoDataSet = (MusicVideoDataSet) videoList.get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

					if (videoDataSet != null) {
						if (videoDataSet.isSelect()) {
							playlistDbDataSet.setSongId("MV_" + videoDataSet.getMvid());
							playlistDbDataSet.setSongName(videoDataSet.getMvtitle());
							playlistDbDataSet.setSongDurationTime(videoDataSet.getRunningtime());
							playlistDbDataSet.setArtistId(videoDataSet.getARTIST_IDS());
							playlistDbDataSet.setArtistName(videoDataSet.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(videoDataSet.getAlbumid());
							playlistDbDataSet.setAlbumName(videoDataSet.getAlbumnm());
							playlistDbDataSet.setFlagAdult(videoDataSet.getAdultflg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							// If the image URL is null, the record falls back to IMG_ID. An empty
							// URL is kept as it is.
							if (videoDataSet.getImgurl() != null) {
								playlistDbDataSet.setImgUrl(videoDataSet.getImgurl());
							} else {
								playlistDbDataSet.setImgUrl(videoDataSet.getIMG_ID());
							}
							selectedDataList.add(playlistDbDataSet);
						}
					}

				} else if (videoList.get(i) instanceof HDLiveDataSet) {
					HDLiveDataSet videoDataSet = (HDLiveDataSet) videoList.get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

					if (videoDataSet != null) {
						if (videoDataSet.isSelect) {
							playlistDbDataSet.setSongId("CL_" + Integer.toString(videoDataSet.clipid));
							playlistDbDataSet.setSongName(videoDataSet.cliptitle);
							playlistDbDataSet.setSongDurationTime(videoDataSet.runningtime);
							playlistDbDataSet.setArtistId(videoDataSet.ARTIST_IDS);
							playlistDbDataSet.setArtistName(videoDataSet.programtitle);
							playlistDbDataSet.setAlbumId("");
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult(videoDataSet.adultfg != null && !videoDataSet.adultfg.trim().equals("") && !videoDataSet.adultfg.trim().equals("null") ? videoDataSet.adultfg : videoDataSet.adultflg);
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							// The fallback is the same as for music videos above: IMG_ID replaces
							// imgurl only when imgurl is null.
							if (videoDataSet.imgurl != null) {
								playlistDbDataSet.setImgUrl(videoDataSet.imgurl);
							} else {
								playlistDbDataSet.setImgUrl(videoDataSet.IMG_ID);
							}
							selectedDataList.add(playlistDbDataSet);
						}
					}
				}
			}
			itemType = PlaylistManager.ITEMTYPE_VIDEO;

		} else if (mAdapter instanceof HistoryVideoListAdapter) {
			HistoryVideoListAdapter a = (HistoryVideoListAdapter) mAdapter;
			int size = a.getDataSetList().size();

			for (int i = 0; i < size; i++) {
				HistoryVideoDataSet dataSet = (HistoryVideoDataSet) ((HistoryVideoListAdapter) mAdapter).getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();

				if (dataSet != null) {
					if (dataSet.isSelect()) {
						// vodid and albumid are converted with String.valueOf, so the id becomes
						// "<vodgb>_<vodid>" as text.
						playlistDbDataSet.setSongId(dataSet.getVodgb() + "_" + String.valueOf(dataSet.getVodid()));
						playlistDbDataSet.setSongName(dataSet.getVodtitle());
						playlistDbDataSet.setSongDurationTime(dataSet.getRunningtime());
						playlistDbDataSet.setArtistId(dataSet.getARTIST_IDS());
						playlistDbDataSet.setArtistName(dataSet.getARTIST_NMS());
						playlistDbDataSet.setAlbumId(String.valueOf(dataSet.getAlbumid()));
						playlistDbDataSet.setAlbumName("");
						playlistDbDataSet.setFlagAdult(dataSet.getAdultflg());
						playlistDbDataSet.setListOrder("0");
						playlistDbDataSet.setCreateDateTime("");
						// Concatenating with "" turns getImgid's value into a String for the
						// record.
						playlistDbDataSet.setImgUrl("" + dataSet.getImgid());
						selectedDataList.add(playlistDbDataSet);
					}
				}
			}
			itemType = PlaylistManager.ITEMTYPE_VIDEO;

		} else {
			// A nested check inside the final else: a PlayListAdapter fills records, while any
			// other adapter leaves the list empty.
			if (mAdapter instanceof PlayListAdapter) {
				PlayListAdapter a = (PlayListAdapter) mAdapter;
				int size = a.getDataSetList().size();
				for (int i = 0; i < size; i++) {
					MusicPlayItem dataSet = (MusicPlayItem) ((PlayListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if (dataSet != null) {
						if (dataSet.isSelected()) {
							// Song and album ids are converted with String.valueOf. This branch
							// also carries the content URI, which only the local library branch
							// sets otherwise.
							playlistDbDataSet.setSongId(String.valueOf(dataSet.getSongId()));
							playlistDbDataSet.setSongName(dataSet.getSongName());
							playlistDbDataSet.setSongDurationTime(dataSet.getSongDurationTime());
							playlistDbDataSet.setArtistId(dataSet.getArtistId());
							playlistDbDataSet.setArtistName(dataSet.getArtistName());
							playlistDbDataSet.setAlbumId(String.valueOf(dataSet.getAlbumId()));
							playlistDbDataSet.setAlbumName(dataSet.getAlbumName());
							playlistDbDataSet.setFlagAdult(dataSet.getFlagAdult());
							playlistDbDataSet.setContentUri(dataSet.getConentUri());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setContentType(Integer.toString(dataSet.getContentType()));
							playlistDbDataSet.setBitrate(Integer.toString(dataSet.getBitrate()));
							playlistDbDataSet.setCdqSqleFlag(dataSet.getCDQSaleFlag());
							playlistDbDataSet.setRelationVodFlag(dataSet.getRelationVodFlag());
							selectedDataList.add(playlistDbDataSet);
						}
					}
				}
			}
			// any other adapter adds nothing but still uses the music list type
			listType = PlaylistManager.LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
		}

		// The user's mcode is read at call time from the user data manager for this context and
		// given to the dialog.
		String userMcode = CNUserDataManager.getInstance().getUserData(context).getMcode();

		/* 플레이리스트에 추가 */
		PlaylistMiniDialog miniPlaylistDialog = new PlaylistMiniDialog(context, android.R.style.Theme_Translucent_NoTitleBar, true);
		// The constructor takes the translucent no-title platform theme. setType takes the list
		// type first and the item type second.
		miniPlaylistDialog.setType(listType, itemType);
		miniPlaylistDialog.setMcode(userMcode);
		// The list may be empty, for example after an unknown adapter type or when nothing is
		// selected, and it is passed on as it is.
		miniPlaylistDialog.setSelectedItemsDataSet(selectedDataList);

		// Selection is cleared only when the dialog is cancelled. If the dialog is dismissed in
		// another way, this listener does not run and the adapter keeps its checked items.
		miniPlaylistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {

				// This chain also lists MnetTVVideoAdapter, which has no branch in doAddItem
				// above. An adapter of that type reaches the final else and gets an empty music
				// list.
				if (mAdapter instanceof MusicListAdapter) {
					((MusicListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof PlaylistMusicListAdapter) {
					((PlaylistMusicListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof PlaylistVideoListAdapter) {
					((PlaylistVideoListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof DetailVideoListAdapter) {
					((DetailVideoListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof LibrarySmartListAdapter) {
					((LibrarySmartListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof LibraryLocalSongListAdapter) {
					((LibraryLocalSongListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof VideoListAdapter) {
					((VideoListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof HistoryVideoListAdapter) {
					((HistoryVideoListAdapter) mAdapter).selectAll(false);
				} else if (mAdapter instanceof PlayListAdapter) {
					((PlayListAdapter) mAdapter).selectAll(false);
				} else if(mAdapter instanceof MnetTVVideoAdapter){
					((MnetTVVideoAdapter)mAdapter).selectAll(false);
				}

			}
		});
		// show is the last step, after every setter, so the dialog opens with its type, mcode and
		// items already set.
		miniPlaylistDialog.show();
	}

	/**
	 * The input is treated as milliseconds and truncated to whole seconds. For example, 215000
	 * gives 215 seconds, which is 3 minutes and 35 seconds, so the result is "03:35"; 999 gives
	 * "00:00".
	 */
	private String getTimeString(int duration) {
		int second = duration / (1000);
		int minute = second / 60;
		second = second % 60;
		// Minutes are not wrapped into hours. For example, 3725000 gives 3725 seconds, which
		// becomes "62:05".
		return String.format("%02d:%02d", minute, second);
	}

}
