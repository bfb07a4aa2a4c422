/*
 * Binds a library song list whose items are LibraryPlaylistDataSet entries held in the inherited
 * mDataList, and handles taps on its rows. getItemView fills each row through setData, which also
 * stores the row position as a tag on every clickable view. onClick reads that tag back to find
 * the item, then toggles its check, opens or closes its info menu, plays it or opens a detail
 * screen. Each item keeps two info-menu state fields, and setData compares them so the open or
 * close step runs once. Deletion asks for confirmation, removes checked items from the list and
 * their DRM files, deletes their rows from the local_list table and then asks the listener to
 * refresh.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.cj.android.mnet.provider.PlayListDbHelper;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Every element of mDataList is cast to LibraryPlaylistDataSet, and getAlldMusicItemList adds
 * these to a MusicPlayItem list, so LibraryPlaylistDataSet must be a MusicPlayItem subtype.
 */
public class LibrarySmartListAdapter extends BaseLibrarySongListAdapter {

	public LibrarySmartListAdapter(Context context) {
		super(context);
	}

	/**
	 * doDeletePlayList calls the listener's onRefresh without a null check, so deletion needs this
	 * constructor (or setLibrarylistAdapterListener); the other callers check for null.
	 */
	public LibrarySmartListAdapter(
			Context context,
			OnPlaylistLibrarylistAdapterListener libraryListAdapterListener) {
		super(context);
		setLibrarylistAdapterListener(libraryListAdapterListener);
	}

	/**
	 * holder and mDataSet are inherited fields that each call overwrites, so after a call they
	 * describe the last row bound.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.music_list_item, null);
			holder = new ViewHolder();
			createViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setData runs before lineCheckForPosition for the same position.
		if (getCount() > 0) {

			mDataSet = (LibraryPlaylistDataSet) mDataList.get(position);
			if (mDataSet != null) {
				setData(position, holder, mDataSet);
			}

			lineCheckForPosition(position);
		}
		return convertView;
	}

	/**
	 * The mDataSet parameter hides the inherited field of the same name, so this method reads only
	 * the item passed in.
	 */
	@SuppressWarnings("deprecation")
	private void setData(int position, ViewHolder holder,
			LibraryPlaylistDataSet mDataSet) {
		if (mDataSet != null) {
			holder.mSubTitle_Layout.setVisibility(View.GONE);

			// Both thumbnails load the same album image at size "125" and fall back to
			// no_album_115.
			holder.mImageThumb.downloadImage(
					MSMnetImageUrlGen.getAlbumImageUrl(mDataSet.getAlbumId(),
							"125"),
					R.drawable.no_album_115);

			// onClick reads this tag for image_music_thumb to pick the song to play.
			holder.mImageThumb.setTag(position);

			holder.mImageRightThumb
					.downloadImage(
							MSMnetImageUrlGen
									.getAlbumImageUrl(
											mDataSet.getAlbumId(),
											"125"),
							R.drawable.no_album_115);

			// The marquee state is set before the title text, using this row's position.
			mMarqueeManager.setMarqueeState(mContext, mDataSet,
					holder.mTextTitle, position);
			holder.mTextTitle.setText(mDataSet.getSongName());
			holder.mTextSubTitle.setText(mDataSet.getArtistName() + " - "
					+ mDataSet.getAlbumName());

			// Rows whose adult content is not enabled get the dim title and subtitle colours.
			if (!MusicUtils.isAdultSongUseEnable(mContext,
					mDataSet.getFlagAdult(), false, false, true)) {
				holder.mTextTitle.setTextColor(mContext.getResources()
						.getColorStateList(
								R.color.selector_title_text_dim_color));
				holder.mTextSubTitle.setTextColor(mContext.getResources()
						.getColorStateList(R.color.selector_sub_text_dim_color));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources()
						.getColorStateList(R.color.selector_title_text_color));
				holder.mTextSubTitle.setTextColor(mContext.getResources()
						.getColorStateList(R.color.selector_sub_text_color));
			}

			// An empty label hides the badge; a non-empty label is shown as the streaming type.
			String streaming_type = getContentType(
					mDataSet.getContentType(), (MusicPlayItem) mDataSet);
			if (streaming_type.length() > 0) {
				holder.streaming_type.setVisibility(View.VISIBLE);
				holder.streaming_type.setText(streaming_type);

				// This check runs after the adult colour choice, so a DRM row that cannot be used
				// is dimmed even if the adult check passed.
				if (TextUtils.equals(mContext.getResources().getString(
						R.string.DRM), streaming_type)) {
					if (DownLoadFileUtil.isEnableDrm(mContext,
							(MusicPlayItem) mDataSet, false) == false) {
						holder.mTextTitle.setTextColor(mContext.getResources()
								.getColorStateList(
										R.color.selector_title_text_dim_color));
						holder.mTextSubTitle.setTextColor(mContext
								.getResources()
								.getColorStateList(
										R.color.selector_sub_text_dim_color));
					}
				}

			} else {
				holder.streaming_type.setVisibility(View.GONE);
			}

			// The adult icon shows only for the exact flag "Y"; any other value, including null,
			// hides it.
			if ("Y".equals(mDataSet.getFlagAdult())) {
				holder.mImageAdult.setVisibility(View.VISIBLE);
			} else {
				holder.mImageAdult.setVisibility(View.GONE);
			}

			// Each clickable view carries its row position; onClick casts it to Integer and
			// indexes mDataList, so these tags must be refreshed on every bind of a reused view.
			holder.mImageInfo.setTag(position);
			holder.mImageRightThumb.setTag(position);
			holder.mLayoutItemInfoMain.setTag(position);
			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);

			// Checked state drives the selected look of the row and both text views.
			holder.mLayoutItemInfoMain.setSelected(mDataSet.isChecked());
			holder.mTextTitle.setSelected(mDataSet.isChecked());
			holder.mTextSubTitle.setSelected(mDataSet.isChecked());

			isVisibleinfoButton(holder, mDataSet);

			// isSelected is separate from isChecked: a selected row shows the playlist icon and
			// its info button cannot be clicked.
			if (mDataSet.isSelected()) {
				holder.mImageInfo.setClickable(false);
				holder.mImageInfo
						.setImageResource(R.drawable.selector_playlist_list_ic);
			} else {
				holder.mImageInfo.setClickable(true);
				holder.mImageInfo
						.setImageResource(R.drawable.selector_i_icon);
			}

			// 2 = info menu open, 1 = info menu closed
			if (mDataSet.mInfoOpenPreState != mDataSet.mInfoOpenCurrentState) {
				// Syncing the previous state first means the next bind sees equal states and only
				// sets visibility. For example, tapping info on a row sets current to 2 with
				// previous still 1, so this bind runs itemOptionMenuOpen once and later binds just
				// hide mLayoutListInfo.
				if (mDataSet.mInfoOpenCurrentState == 2)
				{
					mDataSet.mInfoOpenPreState = mDataSet.mInfoOpenCurrentState;
					itemOptionMenuOpen(holder);
				}
				else {
					mDataSet.mInfoOpenPreState = mDataSet.mInfoOpenCurrentState;
					itemOptionMenuClose(holder);
				}
				
			} else {
				// When the states match, the list info layout is hidden while the menu is open and
				// shown while it is closed.
				if (mDataSet.mInfoOpenCurrentState == 2) {
					holder.mLayoutListInfo.setVisibility(View.GONE);
				}
				else
				{
					holder.mLayoutListInfo.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Deletes rows from local_list whose id is in localIds, inside one transaction, and returns
	 * the count SQLite reports. For example, ids 4, 7 and 9 build the clause "id in(4,7,9)"; with
	 * no ids the clause is "id in()".
	 */
	public static int deleteTrack(Context con, int... localIds) {
		SQLiteDatabase db = PlayListDbHelper.getInstance(con).getDB();
		db.beginTransaction();
		StringBuilder where = new StringBuilder();
		int result = 0;
		for (int i = 0; i < localIds.length; i++) {
			if (where.length() > 0) {
				where.append(",");
			}
			where.append(localIds[i]);
		}

		result = db.delete("local_list", "id"
				+ " in(" + where.toString() + ")", null);

		db.setTransactionSuccessful();
		db.endTransaction();

		return result;
	}

	/**
	 * Shows an OK/Cancel dialog; Cancel does nothing, and OK deletes every checked item from the
	 * list, its DRM file and its database row.
	 */
	public void doDeletePlayList(final Context context) {
		String message = context
				.getString(R.string.playlist_delete_list_item);

		CommonMessageDialog.show(context,
				context.getString(R.string.playlist_delete), message,
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						int iSuccessCount = 0;
						ArrayList<Integer> deleteIds = new ArrayList<Integer>();

						int iListSize = mDataList.size() -1;
						// The loop runs backwards so remove(dIndex) shifts only indices already
						// visited. With five items and items 1 and 3 checked, item 3 is removed
						// first, then item 1; a forward loop would skip the item after each
						// removal.
						for (int dIndex = iListSize; dIndex >= 0; dIndex--) {
							LibraryPlaylistDataSet localPlayListDataSet = (LibraryPlaylistDataSet) mDataList
									.get(dIndex);
							if (localPlayListDataSet != null && localPlayListDataSet.isChecked()) {
								String drmPath = DownLoadFileUtil
										.getDrmFilePath(localPlayListDataSet.getSongId(),
												localPlayListDataSet.getContentType(), true);
								// A null DRM path means there is no file to remove, and the item
								// is still deleted.
								if (drmPath != null) {
									File drmFile = new File(drmPath);
									drmFile.delete();
								}

								deleteIds.add(localPlayListDataSet
										.getID());
								mDataList.remove(dIndex);
								iSuccessCount += 1;
							}
						}

						// The toast count is the number removed from the list, not the row count
						// deleteTrack returns.
						String strResult = context
								.getString(
										R.string.playlist_delete_list_item_success,
										iSuccessCount);
						CommonToast.showToastMessage(context, strResult,
								Toast.LENGTH_SHORT);

						int[] deleteIdArr = new int[deleteIds.size()];
						for (int dIndex = 0; dIndex < deleteIds.size(); dIndex++) {
							deleteIdArr[dIndex] = deleteIds.get(dIndex);
						}

						// The database delete runs after the in-memory list has already been
						// changed, and onRefresh follows it.
						deleteTrack(context, deleteIdArr);

						getLibrarylistAdapterListener().onRefresh();
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

					@Override
					public void onPopupCancel() {
					}
				});
	}

	/**
	 * Only logs the item's checked state and redraws; it does not change the check.
	 */
	public void selectItem(int position) {
		LibraryPlaylistDataSet info = (LibraryPlaylistDataSet) mDataList
				.get(position);

		if (info != null) {
			MSMetisLog.e("TEST",
					"=====[" + position + "] " + info.isChecked());
		}

		notifyDataSetChanged();
	}

	/**
	 * Tells the selection listener whether every item that isCheckAllow permits is checked. The
	 * loop stops at the first unchecked allowed item, so itemSelCnt counts only items up to there.
	 * For example, with item 0 checked and item 1 unchecked and allowed, the loop breaks with
	 * isAllCheck false. A non-empty list with nothing checked reports false, even when no item is
	 * allowed. An empty list reports true, and a null list reports false.
	 */
	public void checkSongListAllCheck() {
		if (getItemSelectionListener() != null) {
			if (mDataList != null) {
				int listSize = mDataList.size();
				boolean isAllCheck = true;
				int itemSelCnt = 0;

				for (int index = 0; index < listSize; index++) {
					LibraryPlaylistDataSet temp = (LibraryPlaylistDataSet) mDataList
							.get(index);
					if (temp != null) {
						if (!temp.isChecked()) {
							if (isCheckAllow(temp)) {
								isAllCheck = false;
								break;
							}
						}
					}

					if (temp != null && temp.isChecked()) {
						itemSelCnt = itemSelCnt + 1;
					}
				}

				if (listSize > 0 && itemSelCnt == 0) {
					getItemSelectionListener().onLibraryItemSelectAll(false);
				} else {
					getItemSelectionListener().onLibraryItemSelectAll(
							isAllCheck);
				}
			} else {
				getItemSelectionListener().onLibraryItemSelectAll(false);
			}
		}
	}

	/**
	 * Returns new LibraryPlaylistDataSet copies of the checked items holding only the fields set
	 * below. It returns an empty list when nothing is checked and null when mDataList is null.
	 */
	public ArrayList<LibraryPlaylistDataSet> getSelectdPlaylistTemplistItemList() {

		if (mDataList != null) {

			ArrayList<LibraryPlaylistDataSet> playlistItemList = null;
			playlistItemList = new ArrayList<LibraryPlaylistDataSet>();

			int listSize = mDataList.size();
			for (int index = 0; index < listSize; index++) {
				LibraryPlaylistDataSet temp = (LibraryPlaylistDataSet) mDataList
						.get(index);

				if (temp != null) {
					if (temp.isChecked()) {
						LibraryPlaylistDataSet pListItem = new LibraryPlaylistDataSet();
						pListItem.setSongId(temp.getSongId());
						pListItem.setSongName(temp.getSongName());
						pListItem.setArtistId(temp.getArtistId());
						pListItem.setArtistName(temp.getArtistName());
						pListItem.setAlbumId(temp.getAlbumId());
						pListItem.setAlbumName(temp.getAlbumName());
						pListItem.setFlagAdult(temp.getFlagAdult());
						pListItem.setContentType(temp.getContentType());
						pListItem.setCDQSaleFlag(temp.getCDQSaleFlag());

						playlistItemList.add(pListItem);
					}
				}
			}

			return playlistItemList;
		} else {
			return null;
		}
	}

	/**
	 * Like the method above, but it also copies the content URI and duration and returns the
	 * copies as MusicPlayItem.
	 */
	public ArrayList<MusicPlayItem> getSelectdlistItemList() {
		if (mDataList != null) {
			ArrayList<MusicPlayItem> playlistItemList = null;
			playlistItemList = new ArrayList<MusicPlayItem>();

			int listSize = mDataList.size();
			for (int index = 0; index < listSize; index++) {
				MusicPlayItem temp = (MusicPlayItem) mDataList.get(index);

				if (temp != null) {
					if (temp.isChecked()) {
						LibraryPlaylistDataSet pListItem = new LibraryPlaylistDataSet();
						pListItem.setSongId(temp.getSongId());
						pListItem.setSongName(temp.getSongName());
						pListItem.setArtistId(temp.getArtistId());
						pListItem.setArtistName(temp.getArtistName());
						pListItem.setAlbumId(temp.getAlbumId());
						pListItem.setAlbumName(temp.getAlbumName());
						pListItem.setFlagAdult(temp.getFlagAdult());
						pListItem.setConentUri(temp.getConentUri());
						pListItem.setSongDrationTime(temp.getSongDurationTime());
						pListItem.setContentType(temp.getContentType());
						pListItem.setCDQSaleFlag(temp.getCDQSaleFlag());

						playlistItemList.add(pListItem);
					}
				}
			}

			return playlistItemList;
		} else {
			return null;
		}
	}

	/**
	 * Every case reads the row position that setData stored in the view's tag.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing the menu only sets the current state to 1; the next bind sees it differs from
		// the previous state and runs the close step.
		case R.id.image_info_right_thumb:
			Integer RightThumbInt = (Integer) v.getTag();
			LibraryPlaylistDataSet rightDataSet = (LibraryPlaylistDataSet) mDataList.get(RightThumbInt);

			if (rightDataSet != null) {
				rightDataSet.mInfoOpenCurrentState = 1;
			}
			notifyDataSetChanged();

			break;
		// Opens this row's menu and closes at most one other open row, because the loop stops at
		// the first one it finds.
		case R.id.image_item_info:
			Integer position = (Integer) v.getTag();
			LibraryPlaylistDataSet InfoDataSet = (LibraryPlaylistDataSet) mDataList.get(position);

			if (InfoDataSet != null) {
				InfoDataSet.mInfoOpenCurrentState = 2;
			}

			int listsize = mDataList.size();
			for (int index = 0; index < listsize; index++) {

				if (index != position) {
					LibraryPlaylistDataSet previousInfoDataSet = (LibraryPlaylistDataSet) mDataList.get(index);

					if (previousInfoDataSet != null
							&& previousInfoDataSet.mInfoOpenCurrentState == 2) {
						previousInfoDataSet.mInfoOpenCurrentState = 1;

						// 리스트 현재 보이는 영역중에 열려있는 메뉴가
						// 변경되는것을 막는 로직.
						if (getLibrarylistAdapterListener() != null) {

							int first = getLibrarylistAdapterListener()
									.getFirstVisiblePos();
							int visibleCount = getLibrarylistAdapterListener()
									.getVisibleCount();

							// The visible range includes both ends. For example, first 10 with
							// visibleCount 8 treats rows 10 to 18 as visible. Outside that range,
							// the previous state is also set to 1, so a later bind finds the
							// states equal and only sets visibility, with no close step.
							if (index >= first
									&& index <= (first + visibleCount)) {

							} else {
								previousInfoDataSet.mInfoOpenPreState = 1;
							}
						}

						break;
					}
				}
			}

			notifyDataSetChanged();
			break;
		case R.id.list_item_info_main:
			Integer InfomainId = (Integer) v.getTag();
			LibraryPlaylistDataSet temp = (LibraryPlaylistDataSet) mDataList
					.get(InfomainId);

			// Only enabled items toggle, and the marquee manager tracks which indices are checked.
			// The listener's onItemSelect is called even when the item did not toggle.
			if (temp != null && temp.getEnable()) {
				temp.toggleSelection();

				if (temp.isChecked()) {
					mMarqueeManager.addSelectedIndex(InfomainId);
				} else {
					mMarqueeManager.removeSelectedIndex(InfomainId);
				}

				notifyDataSetChanged();
			}

			if (getLibrarylistAdapterListener() != null) {
				getLibrarylistAdapterListener().onItemSelect();
			}

			break;
		case R.id.image_music_thumb:
			Integer infoId = (Integer) v.getTag();
			LibraryPlaylistDataSet infoplaylistDataSet = (LibraryPlaylistDataSet) mDataList
					.get(infoId);

			// Plays a new single-item playlist built from a copy of this song, carrying mime type
			// and bitrate but not the content URI.
			if (infoplaylistDataSet != null
					&& isCheckAllow(infoplaylistDataSet)) {
				ArrayList<MusicPlayItem> musicinfoList = new ArrayList<MusicPlayItem>();

				LibraryPlaylistDataSet pListItem = new LibraryPlaylistDataSet();
				pListItem.setSongId(infoplaylistDataSet.getSongId());
				pListItem.setSongName(infoplaylistDataSet.getSongName());
				pListItem.setArtistId(infoplaylistDataSet.getArtistId());
				pListItem.setArtistName(infoplaylistDataSet.getArtistName());
				pListItem.setAlbumId(infoplaylistDataSet.getAlbumId());
				pListItem.setAlbumName(infoplaylistDataSet.getAlbumName());
				pListItem.setFlagAdult(infoplaylistDataSet.getFlagAdult());
				pListItem.setMimeType(infoplaylistDataSet.getMimeType());
				pListItem.setBitrate(infoplaylistDataSet.getBitrate());
				pListItem.setContentType(infoplaylistDataSet.getContentType());
				pListItem.setCDQSaleFlag(infoplaylistDataSet.getCDQSaleFlag());

				musicinfoList.add(pListItem);

				AudioPlayListManager.getInstance(mContext).playPlayList(
						musicinfoList);
			}

			break;
		// The song, artist and album cases open the matching detail screen using the item's ID.
		case R.id.button_info_song:
			Integer InfoSongID = (Integer) v.getTag();
			LibraryPlaylistDataSet InfoSongDataSet = (LibraryPlaylistDataSet) mDataList
					.get(InfoSongID);
			if (InfoSongDataSet != null) {
				NavigationUtils.goto_DetailSongActivity(mContext,
						InfoSongDataSet.getSongId());
			}
			break;
		case R.id.button_info_artist:
			Integer InfoArtistID = (Integer) v.getTag();
			LibraryPlaylistDataSet InfoArtistDataSet = (LibraryPlaylistDataSet) mDataList
					.get(InfoArtistID);
			if (InfoArtistDataSet != null) {
				NavigationUtils.goto_DetailArtistActivity(mContext,
						InfoArtistDataSet.getArtistId());
			}
			break;
		case R.id.button_info_album:
			Integer InfoAlbumID = (Integer) v.getTag();
			LibraryPlaylistDataSet InfoAlbumDataSet = (LibraryPlaylistDataSet) mDataList
					.get(InfoAlbumID);
			if (InfoAlbumDataSet != null) {
				NavigationUtils.goto_DetailAlbumActivity(mContext,
						InfoAlbumDataSet.getAlbumId());
			}
			break;
		case R.id.button_info_video:
			Integer infoVideoID = (Integer) v.getTag();
			LibraryPlaylistDataSet infoVideoDataSet = (LibraryPlaylistDataSet) mDataList
					.get(infoVideoID);
			break;

		}
	}
	
	/**
	 * Returns the non-null items themselves rather than copies, so changes made through the
	 * returned list affect the adapter's data.
	 */
	public ArrayList<MusicPlayItem> getAlldMusicItemList() {
		
		if (mDataList != null) {
			ArrayList<MusicPlayItem> playlistItemList = null;
			playlistItemList = new ArrayList<MusicPlayItem>();

			int listSize = mDataList.size();
			for (int index = 0; index < listSize; index++) {
				LibraryPlaylistDataSet temp = (LibraryPlaylistDataSet) mDataList
						.get(index);

				if (temp != null) {
					playlistItemList.add(temp);
				}
			}

			return playlistItemList;
		} else {
			return null;
		}
	
	}
}
