/*
 * Binds playlist records to list rows, either on the video playlist screen or in an
 * add-to-playlist dialog, and lets row buttons start playback or toggle a favorite through network
 * requests. getItemView reuses rows through a ViewHolder stored on each row's tag, then hands each
 * record to setData. setData reads the edit-mode and add-dialog flags to decide which controls
 * show. Selection is kept in each record's own selected flag, which selectAll, getSelectedCount
 * and doDeletePlayList read by scanning the shared list. Deleted records build up in a list until
 * initDeleteItemsId clears it, and request callbacks change bound records and call
 * notifyDataSetChanged so rows redraw.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyVideoPlaylistAdapter extends BaseListAdapter implements PlaylistEditManager.OnPlaylistEditManagerListener {

	/**
	 * Implemented by the owner to react after doDeletePlayList has removed rows.
	 */
	public interface OnPlayListAdapterListener {
		public void onRefresh();
	}

	/**
	 * Set only by the three-argument constructor, so doDeletePlayList needs an adapter built that
	 * way.
	 */
	private OnPlayListAdapterListener mAdapterListener = null;
	/**
	 * Holds whichever record getItemView bound last; every bind overwrites it, so it does not
	 * belong to any one row.
	 */
	private PlaylistDataSet mDataSet = null;
	/**
	 * Created lazily and set back to null by initDeleteItemsId. Records are added in reverse list
	 * order because doDeletePlayList walks backward.
	 */
	private ArrayList<PlaylistDataSet> mSelectedItems = null;
	/**
	 * Like mDataSet, this always points at the holder of the row bound last.
	 */
	private ViewHolder holder = null;
	/**
	 * Read at inflate time to pick the layout, so it must be set before rows are first created;
	 * reused rows keep the layout they were built with.
	 */
	private boolean mIsAddDialog = false;
	private boolean mIsEditMode = false;
	/**
	 * Empty by default, which means no play tap sends an analytics event until the video playlist
	 * fragment name is set.
	 */
	private String mFragmentName = "";
	/**
	 * Receives the delete call when the user confirms removing a closed public playlist.
	 */
	private PlaylistEditManager mManager;

	/**
	 * Caches each row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		FrameLayout mMakeIcon;
		TextView mTitle;
		TextView mSubTitle;
		ImageView mBookMark;
		RoundImageView mThumb;
		TextView mCreator;
		ImageView mPlayIcon;
		ImageView mChiceBtn;
		View mLastLine;
	}

	public MyVideoPlaylistAdapter(Context context) {
		super(context);
	}

	public MyVideoPlaylistAdapter(Context context, OnPlayListAdapterListener listener, PlaylistEditManager manager) {
		super(context);
		mAdapterListener = listener;
		mManager = manager;
	}

	public void setAddDialog(boolean flag) {
		mIsAddDialog = flag;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			if (mIsAddDialog == false) {
				convertView = mInflater.inflate(R.layout.my_video_playlist_item, parent, false);
			} else {
				convertView = mInflater.inflate(R.layout.video_playlist_add_item, parent, false);
			}
			holder.mThumb = (RoundImageView) convertView.findViewById(R.id.image_music_thumb);
			holder.mPlayIcon = (ImageView) convertView.findViewById(R.id.layout_playlist_play_icon);
			holder.mMakeIcon = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_make);
			holder.mTitle = (TextView) convertView.findViewById(R.id.text_item_title);
			holder.mSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
			holder.mBookMark = (ImageView) convertView.findViewById(R.id.image_item_bookmark);
			holder.mCreator = (TextView) convertView.findViewById(R.id.text_item_sub_title_creator);
			holder.mChiceBtn = (ImageView) convertView.findViewById(R.id.image_choice_view);
			holder.mLastLine = convertView.findViewById(R.id.last_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null record skips setData, so a reused row keeps showing its previous content.
		if (mDataList.get(position) != null) {
			mDataSet = (PlaylistDataSet) mDataList.get(position);
			setData(position, holder, mDataSet);
		}
		return convertView;
	}

	/**
	 * Reused rows keep their old state, so each branch sets visibility and listeners in both
	 * directions instead of relying on layout defaults.
	 */
	private void setData(final int position, final ViewHolder holder, final PlaylistDataSet dataSet) {
		if (dataSet != null) {
			// Clearing the listener first stops a reused row whose record has no album ids from
			// playing the previous record's playlist.
			holder.mPlayIcon.setOnClickListener(null);
			holder.mPlayIcon.setClickable(false);
			// 이미지 설정
			if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0) {
				// Album ids are joined with "♩", and only the first supplies the thumbnail; "A♩B"
				// loads the image for A.
				String[] albums = dataSet.getALBUM_IDS().split("♩");
				if (albums != null && albums.length > 0) {
					holder.mThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(albums[0], "327_184",
							dataSet.getIMG_DT()));
					holder.mPlayIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (dataSet != null) {
								// 공개 플레이 리스트의 플레이 버튼
								if (dataSet.getPLAY_LIST_GB() == 2) {
									if (isOpenPublicPlaylist(dataSet.getPLAY_CD())) {
										requestListItems(dataSet);
									} else {
										String msg = mContext.getResources().getString(
												R.string.playlist_list_public_delete_popup_text);

										CommonMessageDialog.show(mContext, null, msg,
												CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
												new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

													@Override
													public void onPopupOK() {
														ArrayList<Integer> ids = new ArrayList<Integer>();
														// PLAY_NO must parse as an int; otherwise parseInt
														// throws inside the dialog callback.
														ids.add(Integer.parseInt(dataSet.getPLAY_NO()));
														ArrayList<Integer> urls = new ArrayList<Integer>();
														mManager.doDelete("02", urls, ids);
													}
												}, null);
									}
								} else {
									requestListItems(dataSet);
								}
								// Runs after either branch, so the event is sent both when
								// playback starts and when the delete dialog opens.
								if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_VIDEO)) {
									GoogleAnalyticsTracker.getInstance().sendEvent(
											mContext,
											GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
											mContext.getString(R.string.category_ma_playlist),
											mContext.getString(R.string.action_ma_playlist_video_list_play),
											dataSet.getPLAY_NO());
								}
							}
						}
					});
				} else {
					holder.mThumb.setImageResource(R.drawable.n_default_video_img);
				}
			} else {
				holder.mThumb.setImageResource(R.drawable.n_default_video_img);
			}
			holder.mTitle.setText(dataSet.getTITLE());
			// PLAY_LIST_GB == 2 (공개 플레이 리스트)
			if (dataSet.getPLAY_LIST_GB() == 2 && !isOpenPublicPlaylist(dataSet.getPLAY_CD())) {
				holder.mTitle.setTextColor(mContext.getResources().getColorStateList(
						R.color.selector_title_text_dim_color));
			} else {
				holder.mTitle
						.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			// The count is joined directly to the localized unit string, so "12" plus the unit
			// shows as one label.
			holder.mSubTitle.setText(dataSet.getLIST_CNT() + mContext.getResources().getString(R.string.count));
			holder.mBookMark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The bookmark's selected state mirrors FAVORITE_FLG, so tapping a selected
					// bookmark removes the favorite and tapping an unselected one adds it.
					if (holder.mBookMark.isSelected()) {
						requestFavorite(false, dataSet);
					} else {
						requestFavorite(true, dataSet);
					}
				}
			});

			if (dataSet.getPLAY_LIST_GB() == 2) {
				holder.mCreator.setText(" " + mContext.getResources().getString(R.string.conter_dot) + " "
						+ dataSet.getNICKNAME());
				holder.mCreator.setVisibility(View.VISIBLE);
			} else {
				holder.mCreator.setVisibility(View.GONE);
			}

			// In edit mode the selection marker replaces the bookmark and play buttons.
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

				// Only the exact value "Y" counts as a favorite; null or any other value shows the
				// bookmark unselected.
				if (dataSet.getFAVORITE_FLG() != null && dataSet.getFAVORITE_FLG().equals("Y")) {
					holder.mBookMark.setSelected(true);
				} else {
					holder.mBookMark.setSelected(false);
				}
				// LIST_CNT must be non-null here. A count of "0" hides play, as does the add
				// dialog.
				if (mIsAddDialog == false && !dataSet.getLIST_CNT().equals("0")) {
					holder.mPlayIcon.setVisibility(View.VISIBLE);
				} else {
					holder.mPlayIcon.setVisibility(View.GONE);
				}
			}

			if (mIsAddDialog) {
				// 플레이 리스트 추가 화면면 구성
				if (position == 0) {
					holder.mThumb.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
					holder.mThumb.setImageDrawable(null);
					holder.mMakeIcon.setVisibility(View.VISIBLE);
					holder.mSubTitle.setVisibility(View.GONE);
					holder.mTitle.setText(mContext.getResources().getString(R.string.playlist_add_make_title));
					holder.mBookMark.setVisibility(View.GONE);
				} else {
					holder.mMakeIcon.setVisibility(View.GONE);
					holder.mSubTitle.setVisibility(View.VISIBLE);
					// Selection was set above from FAVORITE_FLG, so in the dialog the bookmark
					// shows only for favorites, as a marker that cannot be tapped.
					if (holder.mBookMark.isSelected()) {
						holder.mBookMark.setVisibility(View.VISIBLE);
					} else {
						holder.mBookMark.setVisibility(View.GONE);
					}
				}
				// 좋아요 터치 막음
				holder.mBookMark.setOnClickListener(null);
			}

			// The divider is hidden only under the final row.
			if (position == mDataList.size() - 1) {
				holder.mLastLine.setVisibility(View.GONE);
			} else {
				holder.mLastLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the flag on every non-null record and redraws; null entries are skipped.
	 */
	public void selectAll(boolean isSelectAll) {
		if (mDataList != null) {
			int nSize = mDataList.size();
			PlaylistDataSet dataSet;

			for (int i = 0; i < nSize; i++) {
				dataSet = (PlaylistDataSet) mDataList.get(i);
				if (dataSet != null) {
					dataSet.setSelected(isSelectAll);
				}
			}
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Counts records whose selected flag is set, skipping null entries; returns 0 when the list is
	 * null.
	 */
	public int getSelectedCount() {
		int selectedItemCount = 0;

		if (mDataList != null) {
			int nSize = mDataList.size();
			PlaylistDataSet dataSet;

			for (int i = 0; i < nSize; i++) {
				dataSet = (PlaylistDataSet) mDataList.get(i);
				if (dataSet != null) {
					if (dataSet.isSelected()) {
						selectedItemCount++;
					}
				}
			}
		}
		return selectedItemCount;
	}

	/**
	 * Walks from the end so that removing index i does not shift indexes still to be visited. With
	 * five items where 1 and 3 are selected, it removes 3 and then 1. Unlike selectAll, entries
	 * must be non-null here.
	 */
	public void doDeletePlayList(final Context context) {

		if (mSelectedItems == null) {
			mSelectedItems = new ArrayList<PlaylistDataSet>();
		}

		int size = mDataList.size();

		for (int i = size - 1; i >= 0; i--) {
			PlaylistDataSet dataSet = (PlaylistDataSet) mDataList.get(i);
			if (dataSet.isSelected()) {
				mDataList.remove(i);
				mSelectedItems.add(dataSet);
			}
		}

		// Clears flags on the records that remain; removed records keep their flag set.
		selectAll(false);
		super.notifyDataSetChanged();
		mAdapterListener.onRefresh();
	}

	/**
	 * Never returns null; an empty list is created if none exists.
	 */
	public ArrayList<PlaylistDataSet> getDeleteItems() {
		if (mSelectedItems == null) {
			mSelectedItems = new ArrayList<PlaylistDataSet>();
		}
		return mSelectedItems;
	}

	/**
	 * Clears the list in place before dropping it, which also empties any list a caller got
	 * earlier from getDeleteItems.
	 */
	public void initDeleteItemsId() {
		if (mSelectedItems != null) {
			mSelectedItems.clear();
			mSelectedItems = null;
		}
	}

	@Override
	public void onChangeMakeButtonStatus(boolean enable) {
	}

	@Override
	public void onInsertResult(MnetJsonDataSet jsonDataSet, ArrayList<String> musicChart) {

		// 결과 상태
		String apiResultCode = "";
		if (jsonDataSet != null) {
			try {
				// The result code is read as the resultCode field of a JSON object built from
				// getApiResultCode.
				JSONObject jsonObject = new JSONObject(jsonDataSet.getApiResultCode());
				apiResultCode = jsonObject.optString("resultCode");

				apiResultCode.equals("S0000");
			} catch (Exception e) {
				// Parse errors are only logged and change nothing in the adapter.
				MSMetisLog.e(getClass().getName(), e);
			}
		}
	}

	/**
	 * Sends favorite_flg as "Y" or "N" to the playlist's favorite URL. Only a trimmed result code
	 * of "S0000" updates the record; then a toast shows and the list redraws so the bookmark
	 * flips.
	 */
	private void requestFavorite(final boolean isSetFavorite, final PlaylistDataSet dataSet) {

		JSONObject body = new JSONObject();

		try {
			body.put("favorite_flg", isSetFavorite ? "Y" : "N");
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		String url = MnetApiSetEx.getInstance().getPlaylistFavoriteUrl(dataSet.getPLAY_NO());

		// 1: POST
		MnetSimpleRequestorJson simpleRequest = new MnetSimpleRequestorJson(1, body, url);
		simpleRequest.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				// A null response is ignored, leaving the record and bookmark unchanged.
				if (response == null) {
					return;
				}

				String apiResultCode = response.getApiResultCode();
				if (apiResultCode != null && apiResultCode.trim().equals("S0000")) {
					if (!isSetFavorite) {
						dataSet.setFAVORITE_FLG("N");
						CommonToast.showToastMessage(
								mContext,
								mContext.getResources()
										.getString(R.string.playlist_bookmark_video_off_toast));
						notifyDataSetChanged();
					} else {
						dataSet.setFAVORITE_FLG("Y");
						CommonToast
								.showToastMessage(
										mContext,
										mContext.getResources().getString(R.string.playlist_bookmark_video_on_toast));
						notifyDataSetChanged();
					}
				} else {
					// 실패 시 메시지 처리 부분
					String message = response.getMessage();
					// On any other code, the server's message is shown in a dialog with only an OK
					// button.
					CommonMessageDialog.show(mContext, message, CommonMessageDialog.CommonMessageDialogMode.OK, null,
							null);
				}
			}
		});
	}

	/**
	 * Loads the playlist's videos in a single request, registers the playlist with the player
	 * singletons, and starts playback.
	 */
	private void requestListItems(final PlaylistDataSet playlistDataSet) {
		String url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(playlistDataSet.getPLAY_NO());
		HashMap<String, String> params = new HashMap<String, String>();
		// 페이지 번호 (1부터 시작)
		params.put("page_num", "1");
		// 페이지당 개수
		params.put("page_size", "500");
		// With page 1 and size 500, at most the first 500 entries are fetched.
		params.put("ordtype", "1");

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {

				// Only a response that passes ResponseDataCheck is parsed.
				if (ResponseDataCheck.checkData(mContext, response, true)) {
					ArrayList<MSBaseDataSet> dataSet = new PlaylistIndividualItemDataParser("02")
							.parseArrayData(response);
					if (dataSet != null) {
						ArrayList<Object> objectList = new ArrayList<Object>();
						objectList.addAll(dataSet);

						ArrayList<VideoDataSet> playVideoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(
								objectList);
						// LIST_CNT is replaced with the number of converted videos, so a row
						// showing 12 whose list converts to 10 will show 10 on the next redraw.
						playlistDataSet.setLIST_CNT(String.valueOf(playVideoDataSet.size()));
						VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(playlistDataSet);
						VideoPlayerList.getInstance(mContext).setPlaylistTitle(playlistDataSet.getTITLE());
						// 현재 플레이 리스트의 playlistDataSet 저장
						VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(playlistDataSet);
						// Public playlists go to the publish-playlist path; all other types use
						// the server video list path.
						if (playlistDataSet.getPLAY_LIST_GB() == 2) {
							VideoPlayListManager.getInstance().playFromPublishPlayList(mContext, playVideoDataSet, null);
						} else {
							VideoPlayListManager.getInstance().playFromServerVideoList(mContext, playVideoDataSet,
									false, true, null);
						}
					}
				}
			}
		});
	}

	/**
	 * Redraws at once so every row switches between the bookmark and play controls and the
	 * selection marker.
	 */
	public void setEditMode(boolean flag) {
		mIsEditMode = flag;
		this.notifyDataSetChanged();
	}

	/**
	 * Example values: "1200" returns false (closed); "1201" returns true; null or any length other
	 * than 4 returns true.
	 */
	public boolean isOpenPublicPlaylist(String playCode) {
		// 4자리 코드의 뒤 두 자리가 '00'이면 비공개
		if (playCode != null && playCode.length() == 4 && playCode.substring(2, 4).equals("00")) {
			return false;
		} else {
			return true;
		}
	}

	public void setFragmentName(String name) {
		mFragmentName = name;
	}

}
