/*
 * Binds playlist rows for a list view and handles the actions started from them: playing a
 * playlist, toggling its bookmark, selecting rows for deletion, and showing a create-new entry and
 * a temporary-list entry in the add dialog. getItemView reuses one ViewHolder per row and passes
 * each PlaylistDataSet to setData. setData picks the thumbnail source, wires the click listeners,
 * and sets the play, bookmark and check-mark icons from edit mode, add-dialog mode and the audio
 * player's current playlist. Playing a device list reads its items from the local database; other
 * lists go through requestListItems, which fetches the items from the server and calls
 * onPlaylistListen. Deletion moves selected rows into mSelectedItems, which callers read with
 * getDeleteItems and reset with initDeleteItemsId.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.parser.PlaylistMusicItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the edit manager's listener so the manager can report insert results and make-button
 * changes back to this adapter.
 */
public class MusicPlaylistAdapter extends BaseListAdapter implements PlaylistEditManager.OnPlaylistEditManagerListener {
	private OnPlayListAdapterListener mAdapterListener = null;
	private PlaylistDataSet mDataSet = null;
	/**
	 * Rows removed by doDeletePlayList, kept until initDeleteItemsId clears them; created lazily,
	 * so it may be null between uses.
	 */
	private ArrayList<PlaylistDataSet> mSelectedItems = null;
	/**
	 * Holder of the row most recently bound; setImageThumb draws into this field, so it must run
	 * right after getItemView has assigned it for the same row.
	 */
	private ViewHolder holder = null;
	private PlaylistEditManager mManager;

	/**
	 * In add-dialog mode rows 0 and 1 become the create-new and temporary-list entries, play icons
	 * stay hidden and bookmarks can't be tapped.
	 */
	private boolean mIsAddDialog = false;
	private boolean mIsEditMode = false;
	/**
	 * Number of bookmarked device playlists; stays 0 until setBookMarkCount runs, and
	 * requestFavorite reads it for the limit.
	 */
	private int mBookMarkCnt = 0;

	/**
	 * Size passed to the album image URL in setImageThumb's default case.
	 */
	private String mThumbNailSize = "125";
	/**
	 * Compared with the playlist-music fragment name to decide whether a play tap is sent to
	 * analytics; the empty default never matches.
	 */
	private String mFragmentName = "";

	/**
	 * Leaves the listener and manager null, so doDeletePlayList, doDeletePlayListOnlyRefresh and
	 * the delete prompt for closed public lists can't be used with this constructor.
	 */
	public MusicPlaylistAdapter(Context context) {
		super(context);
	}

	public MusicPlaylistAdapter(Context context, OnPlayListAdapterListener adapterListener,
			PlaylistEditManager manager) {
		super(context);
		mAdapterListener = adapterListener;
		mManager = manager;
	}

	/**
	 * Called after rows are deleted or selection is cleared so the host can update its own views.
	 */
	public interface OnPlayListAdapterListener {
		public void onRefresh();
	}

	/**
	 * Counts rows that are both favorites ("Y") and device playlists ("03"). requestFavorite uses
	 * this total for the five-bookmark cap. The leading placeholder row has neither flag.
	 */
	public void setBookMarkCount() {
		if (mDataList != null) {
			mBookMarkCnt = 0;
			for (int i = 0; i < mDataList.size(); i++) {
				if ("Y".equals(((PlaylistDataSet) mDataList.get(i)).getFAVORITE_FLG()) && "03".equals(((PlaylistDataSet) mDataList.get(i)).getPLAY_GB())) {
					mBookMarkCnt++;
				}
			}
		}

	}

	/**
	 * Set before the list is drawn; setData reads the flag for every row.
	 */
	public void setAddDialog(boolean isAddDialog) {
		mIsAddDialog = isAddDialog;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A new row looks its views up once and stores them as the tag; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.music_playlist_item, parent, false);

			holder.mThumb = (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
			holder.mPlayIcon = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_icon);
			holder.mMakeIcon = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_make);
			holder.mTitle = (TextView) convertView.findViewById(R.id.text_item_title);
			holder.mSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
			holder.mMobileImg = (ImageView) convertView.findViewById(R.id.image_item_mobile);
			holder.mBookMark = (ImageView) convertView.findViewById(R.id.image_item_bookmark);
			holder.mCreator = (TextView) convertView.findViewById(R.id.text_item_sub_title_creator);
			holder.mChiceBtn = (ImageView) convertView.findViewById(R.id.image_choice_view);
			holder.mLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry keeps whatever the recycled view last showed.
		if (mDataList.get(position) == null) {
			return convertView;
		} else {
			mDataSet = (PlaylistDataSet) mDataList.get(position);
		}

		setData(position, holder, mDataSet);

		return convertView;

	}

	/**
	 * Order matters: thumbnail and listeners first, then texts, then player-state icons, then edit
	 * mode, and the add-dialog and placeholder overrides last so they win over the earlier
	 * settings.
	 */
	private void setData(final int position, final ViewHolder holder, final PlaylistDataSet dataSet) {
		if (dataSet == null) {
			return;
		}

		// No album ids means an empty playlist: a placeholder image, and outside the add dialog a
		// tap shows the empty-list toast.
		if (dataSet.getALBUM_IDS() == null || dataSet.getALBUM_IDS().length() <= 0) {
			holder.mThumb.setImageResource(R.drawable.no_album_91);
			if (!mIsAddDialog) {
				holder.mThumb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
					}
				});
			}
		} else {
			// Album ids are joined by the ♩ character and only the first is used for the server
			// cover; a value made only of separators splits to length 0 and takes the empty
			// branch.
			String[] albumIds = dataSet.getALBUM_IDS().split("♩");
			if (albumIds == null || albumIds.length <= 0) {
				holder.mThumb.setImageResource(R.drawable.no_album_91);
				if (!mIsAddDialog) {
					holder.mThumb.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
						}
					});
				}
			} else {
				// Clears the empty-list toast handler a recycled view may still carry.
				holder.mThumb.setOnClickListener(null);
				holder.mThumb.setClickable(false);
				// A local database row for this playlist wins over the server cover; its first
				// item supplies the thumbnail.
				ArrayList<MSBaseDataSet> listItemdata = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, dataSet.getPLAY_NO());

				if (listItemdata != null && listItemdata.size() > 0) {
					PlaylistDbDataSet dbDataSet = (PlaylistDbDataSet) listItemdata.get(0);
					setImageThumb(dbDataSet);
				} else {
					// PLAY_GB 04 and 05 carry a direct image URL; other types build one from the
					// first album id and IMG_DT at size 160.
					if (dataSet.getPLAY_GB().equals("04") || dataSet.getPLAY_GB().equals("05")) {
						holder.mThumb.downloadImage(dataSet.getImg_url(), R.drawable.no_album_76);
					} else {
						holder.mThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(albumIds[0], "160", dataSet.getIMG_DT()));
					}

				}

				holder.mPlayIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dataSet != null) {
							// PLAY_LIST_GB 3 plays from the local database ordered by
							// SORT.LIST_ORDER, 2 must still be an open public list, and anything
							// else is fetched from the server.
							if (dataSet.getPLAY_LIST_GB() == 3) {
								ArrayList<MSBaseDataSet> items = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(mContext, dataSet.getPLAY_NO(), "SORT.LIST_ORDER");
								onPlaylistListen(dataSet, items);
							} else if (dataSet.getPLAY_LIST_GB() == 2) {
								boolean isOpen = isOpenPublicPlaylist(dataSet.getPLAY_CD());
								if (!isOpen) {
									// A closed public list is not played; confirming the dialog
									// deletes it through the manager with type 01 and this
									// playlist's number.
									String msg = mContext.getResources().getString(R.string.playlist_list_public_delete_popup_text);

									CommonMessageDialog.show(mContext, null, msg, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

										@Override
										public void onPopupOK() {
											ArrayList<Integer> playNo = new ArrayList<Integer>();
											playNo.add(Integer.parseInt(dataSet.getPLAY_NO()));

											mManager.doDelete("01", new ArrayList<>(), playNo);
										}
									}, null);
								} else {
									requestListItems(dataSet);
								}
							} else {
								requestListItems(dataSet);
							}

							// Reported only when the host set the playlist-music fragment name.
							if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_MUSIC)) {
								GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist),
										mContext.getString(R.string.action_ma_playlist_music_list_play), dataSet.getPLAY_NO());
							}

						}

					}
				});
			}
		}

		holder.mTitle.setText(dataSet.getTITLE());

		// Closed public lists get the dimmed title colour: PLAY_CD "0100" ends in "00" and is
		// dimmed, "0101" is not.
		if (dataSet.getPLAY_LIST_GB() == 2 && !isOpenPublicPlaylist(dataSet.getPLAY_CD())) {
			holder.mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
		} else {
			holder.mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
		}

		// LIST_CNT is joined directly to the song label, so "12" shows as 12 followed by the
		// label.
		holder.mSubTitle.setText(dataSet.getLIST_CNT() + mContext.getResources().getString(R.string.song));

		if (dataSet.getPLAY_LIST_GB() == 3) {
			holder.mMobileImg.setVisibility(View.VISIBLE);
		} else {
			holder.mMobileImg.setVisibility(View.GONE);
		}

		// The selected state, set further down from FAVORITE_FLG, decides whether a tap adds or
		// removes the bookmark.
		holder.mBookMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.mBookMark.isSelected()) {
					requestFavorite(false, dataSet);
				} else {
					requestFavorite(true, dataSet);
				}
			}
		});

		if (dataSet.getPLAY_LIST_GB() == 2) {
			holder.mCreator.setText(mContext.getResources().getString(R.string.playlist_item_creator) + " " + dataSet.getNICKNAME());
			holder.mCreator.setVisibility(View.VISIBLE);
		} else {
			holder.mCreator.setVisibility(View.GONE);
		}

		// While audio plays, the row whose playlist is playing shows the playing state and hides
		// its play icon; when isPlayPlayList(0, 0) is true, every row with a PLAY_NO shows not
		// playing.
		if (MediaSessionHelperImpl.isAudioPlaying()) {

			boolean isTemp = AudioPlayListManager.getInstance(mContext).isPlayPlayList(0, 0);

			if (dataSet.getPLAY_NO() != null) {
				if (isTemp == true) {
					holder.mThumb.setIsPlaying(false);
					// The play icon stays hidden in the add dialog and for lists with zero songs.
					if (mIsAddDialog || dataSet.getLIST_CNT().equals("0")) {
						holder.mPlayIcon.setVisibility(View.GONE);
					} else {
						holder.mPlayIcon.setVisibility(View.VISIBLE);
					}

				} else {
					// Checks types 1 and 4 with this PLAY_NO, then type 2; any match marks the row
					// as playing. PLAY_NO must parse as an int here.
					isTemp = AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, Integer.parseInt(dataSet.getPLAY_NO()));
					boolean isPublicDownloadedList = AudioPlayListManager.getInstance(mContext).isPlayPlayList(4, Integer.parseInt(dataSet.getPLAY_NO()));
					if (!isTemp && !isPublicDownloadedList) {
						isTemp = AudioPlayListManager.getInstance(mContext).isPlayPlayList(2, Integer.parseInt(dataSet.getPLAY_NO()));
						if (isTemp) {
							holder.mPlayIcon.setVisibility(View.GONE);
							holder.mThumb.setIsPlaying(true);
						} else {
							holder.mThumb.setIsPlaying(false);
							if (mIsAddDialog || dataSet.getLIST_CNT().equals("0")) {
								holder.mPlayIcon.setVisibility(View.GONE);
							} else {
								holder.mPlayIcon.setVisibility(View.VISIBLE);
							}
						}	
					} else {
						holder.mPlayIcon.setVisibility(View.GONE);
						holder.mThumb.setIsPlaying(true);
					}
					
				}
			} else {
				// A row without PLAY_NO shows playing only as the add dialog's row 1 while isTemp
				// is true.
				if (isTemp && mIsAddDialog && position == 1) {
					holder.mThumb.setIsPlaying(true);
					
				} else {
					holder.mThumb.setIsPlaying(false);

				}
			}

		} else {
			holder.mThumb.setIsPlaying(false);
			if (mIsAddDialog || "0".equals(dataSet.getLIST_CNT())) {
				holder.mPlayIcon.setVisibility(View.GONE);
			} else {
				holder.mPlayIcon.setVisibility(View.VISIBLE);
			}
		}

		// Runs after the player block, so edit mode always hides the play icon; only selected rows
		// show the check mark.
		if (mIsEditMode) {
			holder.mBookMark.setVisibility(View.GONE);
			holder.mPlayIcon.setVisibility(View.GONE);

			if (dataSet.isSelected()) {
				holder.mChiceBtn.setVisibility(View.VISIBLE);
			} else {
				holder.mChiceBtn.setVisibility(View.GONE);
			}

		} else {
			holder.mChiceBtn.setVisibility(View.GONE);
			holder.mBookMark.setVisibility(View.VISIBLE);

			// A null FAVORITE_FLG counts as not bookmarked.
			if (dataSet.getFAVORITE_FLG() != null && dataSet.getFAVORITE_FLG().equals("Y")) {
				holder.mBookMark.setSelected(true);
			} else {
				holder.mBookMark.setSelected(false);
			}

		}

		// Row 0 becomes the create-new entry and row 1 the temporary list, replacing what the data
		// set held; other rows show the bookmark only as a marker when it is selected.
		if (mIsAddDialog) {

			if (position == 0) {
				holder.mThumb.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
				holder.mThumb.setImageDrawable(null);
				holder.mMakeIcon.setVisibility(View.VISIBLE);
				holder.mSubTitle.setVisibility(View.GONE);
				holder.mTitle.setText(mContext.getResources().getString(R.string.playlist_add_make_title));

				holder.mBookMark.setVisibility(View.GONE);

			} else if (position == 1) {
				holder.mMakeIcon.setVisibility(View.GONE);
				holder.mSubTitle.setVisibility(View.VISIBLE);
				// Row 1's cover comes from the first album in the temporary list, with the
				// placeholder when there is none.
				MusicPlayItem musicPlayItem = PlayListQueryManager.getFirstAlbumIDByTemplist(mContext, 0);
				if (musicPlayItem == null || musicPlayItem.getAlbumId() == null || musicPlayItem.getAlbumId().length() <= 0) {
					holder.mThumb.setImageResource(R.drawable.no_album_91);
				} else {
					holder.mThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(musicPlayItem.getAlbumId(), "160"));
				}

				holder.mTitle.setText(mContext.getResources().getString(R.string.playlist_templist));

				holder.mSubTitle.setText(PlayListQueryManager.getTempListCount(mContext) + mContext.getResources().getString(R.string.song));

				holder.mBookMark.setVisibility(View.GONE);
			} else {
				holder.mMakeIcon.setVisibility(View.GONE);
				holder.mSubTitle.setVisibility(View.VISIBLE);

				// The selected state was set from FAVORITE_FLG above, since edit mode is off here.
				if (holder.mBookMark.isSelected()) {
					holder.mBookMark.setVisibility(View.VISIBLE);
				} else {
					holder.mBookMark.setVisibility(View.GONE);
				}

			}

			// Bookmarks can't be toggled inside the add dialog.
			holder.mBookMark.setOnClickListener(null);

		} else if (dataSet.getPLAY_GB() == null) {
			// The hub's placeholder row (index 0) is the temporary list, which
			// MusicPlaylistFragment.onItemClick opens for a null PLAY_GB.
			holder.mTitle.setText(mContext.getResources().getString(R.string.playlist_templist));
			holder.mSubTitle.setText(PlayListQueryManager.getTempListCount(mContext) + mContext.getResources().getString(R.string.song));
			holder.mBookMark.setVisibility(View.GONE);
			holder.mPlayIcon.setVisibility(View.GONE);
		}

		// Only the last row shows the bottom line; with 5 rows that is position 4.
		if (position == (mDataList.size() - 1)) {
			holder.mLastLine.setVisibility(View.VISIBLE);
		} else {
			holder.mLastLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Null entries are skipped; the base notify redraws every row with the new check state.
	 */
	public void selectAll(boolean state) {
		if (mDataList != null) {
			int size = mDataList.size();
			for (int i = 0; i < size; i++) {
				PlaylistDataSet dataInfo = (PlaylistDataSet) mDataList.get(i);
				if (dataInfo != null) {
					dataInfo.setSelected(state);
				}
			}
			super.notifyDataSetChanged();
		}
	}

	public int getSelectedCount() {
		int selCount = 0;
		if (mDataList != null) {
			int size = mDataList.size();

			for (int i = 0; i < size; i++) {
				PlaylistDataSet dataInfo = (PlaylistDataSet) mDataList.get(i);
				if (dataInfo != null && dataInfo.isSelected()) {
					selCount++;
				}
			}
		}
		return selCount;
	}

	/**
	 * Walks backwards so removing index i doesn't shift the indices still to be visited; removed
	 * rows are appended in reverse list order and keep their selected flag. Every entry must be
	 * non-null here.
	 */
	public void doDeletePlayList(Context context) {
		if (mSelectedItems == null) {
			mSelectedItems = new ArrayList<PlaylistDataSet>();
		}

		for (int i = mDataList.size() - 1; i >= 0; i--) {
			PlaylistDataSet info = (PlaylistDataSet) mDataList.get(i);

			if (info.isSelected()) {
				mDataList.remove(i);
				mSelectedItems.add(info);
			}
		}
		selectAll(false);
		notifyDataSetChanged();
		mAdapterListener.onRefresh();
	}

	/**
	 * Clears the selection and notifies the listener without removing any rows.
	 */
	public void doDeletePlayListOnlyRefresh() {
		selectAll(false);
		notifyDataSetChanged();
		mAdapterListener.onRefresh();
	}

	/**
	 * Never returns null; gives an empty list when no rows are pending.
	 */
	public ArrayList<PlaylistDataSet> getDeleteItems() {
		if (mSelectedItems == null) {
			mSelectedItems = new ArrayList<PlaylistDataSet>();
		}
		return mSelectedItems;
	}

	/**
	 * After this, the next getDeleteItems or doDeletePlayList starts a fresh list.
	 */
	public void initDeleteItemsId() {
		if (mSelectedItems != null) {
			mSelectedItems.clear();
			mSelectedItems = null;
		}
	}

	/**
	 * Parses the result code as JSON but takes no action on either outcome; parse errors are only
	 * logged.
	 */
	@Override
	public void onInsertResult(MnetJsonDataSet result, ArrayList<String> apiArgs) {
		if (result != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result.getApiResultCode());
				String resultCode = jsonObject.optString("resultCode");
				if (resultCode.equals("S0000")) {
					// do nothing...
				}
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}
	}

	/**
	 * Device playlists (PLAY_GB 03) are changed in the local database at once; other lists are
	 * posted to the server and change only when the result is S0000.
	 */
	private void requestFavorite(final boolean state, final PlaylistDataSet dataSet) {

		if (dataSet.getPLAY_GB().equals("03")) { // 기기 플레이리스트 즐겨찾기

			// A count above 4 means five are already bookmarked, so a sixth is refused; removing a
			// device bookmark skips this check.
			if (state && mBookMarkCnt > 4) {
				String message = mContext.getResources().getString(R.string.playlist_bookbark_over_5);
				CommonMessageDialog.show(mContext, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
				return;
			}

			// The database is written before the in-memory flag changes, and the recount at the
			// end sees the new flag.
			PlaylistDbQueryManager.updataPlaylistMobileBookMart(mContext, dataSet.getPLAY_NO(), state ? "Y" : "N");

			if (!state) {
				// 즐겨찾기 해제
				dataSet.setFAVORITE_FLG("N");
				String message = mContext.getResources().getString(R.string.playlist_bookmark_off_toast);
				CommonToast.showToastMessage(mContext, message);
				notifyDataSetChanged();

			} else {
				// 즐겨찾기 선택
				dataSet.setFAVORITE_FLG("Y");
				String message = mContext.getResources().getString(R.string.playlist_bookmark_on_toast);
				CommonToast.showToastMessage(mContext, message);
				notifyDataSetChanged();
			}

			setBookMarkCount();
		} else {
			// 즐겨찾기 JSON 객체 생성
			JSONObject postObject = new JSONObject();

			try {
				// 즐겨찾기 Request JSON Data 입력
				postObject.put("favorite_flg", state ? "Y" : "N");
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			String url = MnetApiSetEx.getInstance().getPlaylistFavoriteUrl(dataSet.getPLAY_NO());
			MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, postObject, url);

			requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet object) {
					// A null response is dropped without any message.
					if (object == null) {
						return;
					}
					// 즐겨찾기 설정/해제 요청 결과 확인코드 확인
					String code = object.getApiResultCode();
					// The code is trimmed before comparing; any other code shows the server's
					// message and leaves the flag unchanged.
					if (code == null || !code.trim().equals("S0000")) {
						// 결과코드가 "S0000"이 아닐때
						String message = object.getMessage();
						CommonMessageDialog.show(mContext, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					} else {
						// 결과코드가 "S0000"일때
						if (!state) {
							// 즐겨찾기 해제
							dataSet.setFAVORITE_FLG("N");
							String message = mContext.getResources().getString(R.string.playlist_bookmark_off_toast);
							CommonToast.showToastMessage(mContext, message);
							notifyDataSetChanged();

						} else {
							// 즐겨찾기 선택
							dataSet.setFAVORITE_FLG("Y");
							String message = mContext.getResources().getString(R.string.playlist_bookmark_on_toast);
							CommonToast.showToastMessage(mContext, message);
							notifyDataSetChanged();
						}

						setBookMarkCount();
					}
				}
			});
		}
	}

	/**
	 * PLAY_NO must parse as an int. For PLAY_GB 01, 04 and 05, only items with a nonzero Andstgb
	 * that pass the adult check are kept and tagged with the playlist id; public lists play as
	 * type 4, others as type 1. For 03 every row is converted and played as a local list. Any
	 * other PLAY_GB plays nothing and shows no toast.
	 */
	public void onPlaylistListen(PlaylistDataSet playlist, ArrayList<MSBaseDataSet> dataSets) {
		int playlistId = Integer.parseInt(playlist.getPLAY_NO());
		ArrayList<MusicPlayItem> items = new ArrayList<MusicPlayItem>();
		boolean isListensuccess = false;

		if (dataSets != null && dataSets.size() > 0) {

			if (playlist.getPLAY_GB().equals("01") || playlist.getPLAY_GB().equals("04") || playlist.getPLAY_GB().equals("05")) {
				for (int i = 0; i < dataSets.size(); i++) {
					MusicPlayItem item = (MusicPlayItem) dataSets.get(i);
					if (item.getAndstgb() != 0 && MusicUtils.isAdultSongUseEnable(mContext, item.getFlagAdult(), false, false, true)) {
						item.setPlayListId(playlistId);
						items.add(item);
					}
				}

				if (playlist.getPLAY_LIST_GB() == 2) {
					isListensuccess = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, playlist, items);
				} else {
					isListensuccess = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(1, playlist, items);
				}
			} else if (playlist.getPLAY_GB().equals("03")) {
				for (int i = 0; i < dataSets.size(); i++) {
					items.add(AudioPlayerUtil.makeMusicPlayItem((PlaylistDbDataSet) dataSets.get(i)));
				}
				isListensuccess = AudioPlayListManager.getInstance(mContext).playLocalPlayList(playlistId, playlist.getTITLE(), items);
			}

			// The toast appears only when the player reports success.
			if (isListensuccess) {
				String message = mContext.getResources().getString(R.string.playlist_listen_all_music, playlist.getTITLE());
				CommonToast.showToastMessage(mContext, message);
			}
		} else {
			// A null or empty item list shows the no-list toast.
			String message = mContext.getResources().getString(R.string.playlist_no_list);
			CommonToast.showToastMessage(mContext, message);
		}

	}

	/**
	 * Requests page 1 with the page size set to LIST_CNT, so the whole list comes back at once;
	 * LIST_CNT 30 gives page_size 30.
	 */
	private void requestListItems(final PlaylistDataSet data) {

		String url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(data.getPLAY_NO());

		// 플레이리스트 항목 조회 Request Data 생성
		HashMap<String, String> requestData = new HashMap<String, String>();
		// 요청 페이지 번호 입력
		requestData.put("page_num", "1");
		// 페이지당 목록 개수 입력
		requestData.put("page_size", String.valueOf(data.getLIST_CNT()));
		// 정렬 방법 입력
		requestData.put("ordtype", "1");

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, requestData, url);

		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet object) {
				// A response that fails checkData stops here and nothing is played.
				if (!ResponseDataCheck.checkData(mContext, object, true)) {
					return;
				}

				// 플레이리스트 항목조회 응답 데이터 객체 생성
				PlaylistMusicItemDataParser parser = new PlaylistMusicItemDataParser();
				// 응답 데이터 파싱

				ArrayList<MSBaseDataSet> items = parser.parseArrayData(object);

				onPlaylistListen(data, items);

			}
		});
	}

	/**
	 * Redraws so every row switches between the bookmark and the check mark.
	 */
	public void setEditMode(boolean isEditMode) {
		mIsEditMode = isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * Only a four-character code whose last two characters are "00" counts as closed; null or any
	 * other length counts as open. So "0200" is closed, "0201" and "020" are open.
	 */
	public boolean isOpenPublicPlaylist(String playCD) {
		boolean isOpen = false;

		if (playCD == null) {
			return true;
		}

		if (playCD.length() == 4) {
			if (playCD.substring(2, 4).equals("00")) {
				isOpen = false;
			} else {
				isOpen = true;
			}
		} else {
			isOpen = true;
		}

		return isOpen;
	}

	/**
	 * Views of one row, looked up once in getItemView and kept as that row's tag.
	 */
	private class ViewHolder {
		DownloadImageView mThumb;
		FrameLayout mMakeIcon;
		FrameLayout mPlayIcon;
		TextView mTitle;
		TextView mSubTitle;
		TextView mCreator;
		ImageView mMobileImg;
		ImageView mBookMark;
		ImageView mChiceBtn;
		LinearLayout mLastLine;
	}

	@Override
	public void onChangeMakeButtonStatus(boolean status) {

	}

	/**
	 * Picks the thumbnail source from the local row's content type, which defaults to 1 and must
	 * be numeric when present: 2, 4 and 5 read cover art from the DRM cover directory by album id,
	 * 3 asks the local media provider for a file path, and the rest build a server URL at
	 * mThumbNailSize.
	 */
	public void setImageThumb(final PlaylistDbDataSet dbDataSet) {
		int contentType = 1;
		int nPixels = Integer.valueOf("125");
		String albumId;

		if (dbDataSet.getContentType() != null) {
			contentType = Integer.parseInt(dbDataSet.getContentType());
		}

		switch (contentType) {
		case 2:
			albumId = DownLoadFileUtil.getDrmCoverArtDir() + "/" + dbDataSet.getAlbumId();

			if (albumId == null || albumId.equals("")) {
				holder.mThumb.setImageResource(R.drawable.no_album_76);
			} else {
				holder.mThumb.downloadImageResize(albumId, nPixels, R.drawable.no_album_76_mini);
			}

			break;
		case 3:
			albumId = LocalMedaiProviderManager.getinstance().getFilePath(mContext, dbDataSet.getAlbumId());

			if (albumId == null || albumId.equals("")) {
				holder.mThumb.setImageResource(R.drawable.no_album_76);
			} else {
				holder.mThumb.downloadImageResize(albumId, nPixels, R.drawable.no_album_76_mini);
			}

			break;
		case 4:
		case 5:
			albumId = DownLoadFileUtil.getDrmCoverArtDir() + "/" + dbDataSet.getAlbumId();

			if (albumId == null || albumId.equals("")) {
				holder.mThumb.setImageResource(R.drawable.no_album_76);
			} else {
				holder.mThumb.downloadImageResize(albumId, nPixels, R.drawable.no_album_76_mini);
			}

			break;
		default:
			holder.mThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dbDataSet.getAlbumId(), mThumbNailSize), R.drawable.no_album_76_mini);
			break;

		}
	}

	/**
	 * Read when a play icon is tapped, so it must be set before then for analytics to fire.
	 */
	public void setFragmentName(String fragmentName) {
		mFragmentName = fragmentName;
	}
}
