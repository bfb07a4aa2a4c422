package com.cj.android.mnet.playlist.fragment;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class PlaylistDetailListFragment extends Fragment implements
		AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener,
		IndividualListTopLayout.OnAllListenListener,
		IndividualListTopLayout.OnLikeListener {
	private Context mContext;

	private MnetSimpleRequestorJson mRequestorJson;
	private PlaylistIndividualItemDataParser mParser;

	private LoadingDialog mLoadingDialog;
	private ArrayList<MSBaseDataSet> mDataList;
	private ArrayList<MusicPlayItem> mListMusicPlayItem;

	private PlaylistDataSet mMobileDataSet;
	private MnetJsonDataSet mOriginalDataSet;
	private String mPlayNo;
	private String mTitle;

	private int mListCount;
	private int mTotalItemCount;

	private boolean isNoneItems;
	private PlaylistDataSet mCurrentPlaylistDataSet;
	private boolean mUpdateVideoPlaylist;

	private void requestVideoLikeList() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		String apiUrl = MnetApiSetEx.getInstance().getHistoryLikeVideo();

		HashMap<String, String> params = new HashMap<String, String>();
		// A single page of up to 1000 entries is requested. Items beyond that are never fetched.
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(1000));

		new MnetSimpleRequestor(0, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						// The dialog is closed before the response is checked, so a failed or
						// empty response still clears it.
						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						// "02" makes the parser yield video items, which the cast below relies on.
						mParser = new PlaylistIndividualItemDataParser("02");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet.setTITLE(
								mContext.getResources().getString(
										R.string.playlist_video_header_like));
						// -1 marks this list as the liked-video history. requestDeleteSortingItems
						// tests for this value.
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-1));
						mTitle = mCurrentPlaylistDataSet.getTITLE();

						if (parserItems != null && parserItems.size() > 0) {
							// The header cover and update date come from the first item, so they
							// follow the server's ordering.
							PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getImgid());
							mCurrentPlaylistDataSet.setUPDATE_DT(dataSet
									.getLIKE_DT());

							mListCount = parserItems.size();
							mCurrentPlaylistDataSet.setLIST_CNT(String
									.valueOf(mListCount));

							mTotalItemCount = mListCount;

						} else {
							// With no items, the update date falls back to the current local time
							// and mTotalItemCount keeps its previous value.
							mListCount = 0;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							Calendar mCalendar = Calendar.getInstance();
							mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
									.format(new Date(mCalendar
											.getTimeInMillis())));
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));

						setTitleText();
						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(2);
						setHeaderView(mCurrentPlaylistDataSet);
						setData(parserItems);
					}
				});
	}

	private void requestVideoRecentList() {

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		String apiUrl = MnetApiSetEx.getInstance().getHistoryRecentVideo();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(1000));

		new MnetSimpleRequestor(0, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						mParser = new PlaylistIndividualItemDataParser("02");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet.setTITLE(mContext
								.getResources().getString(
										R.string.playlist_video_header_recent));
						// -2 marks the recent-video history list.
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-2));
						mTitle = mCurrentPlaylistDataSet.getTITLE();

						if (parserItems != null && parserItems.size() > 0) {
							PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getImgid());
							mCurrentPlaylistDataSet.setUPDATE_DT(dataSet
									.getLAST_DT());

							mListCount = parserItems.size();
							mCurrentPlaylistDataSet.setLIST_CNT(String
									.valueOf(mListCount));

							mTotalItemCount = mListCount;

						} else {
							mListCount = 0;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							Calendar mCalendar = Calendar.getInstance();
							mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
									.format(new Date(mCalendar
											.getTimeInMillis())));
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));

						setTitleText();
						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(2);
						setHeaderView(mCurrentPlaylistDataSet);

						setData(parserItems);
					}
				});
	}

	/**
	 * No loading dialog is shown here, but one left open by another request is still dismissed on
	 * completion.
	 */
	public void requestManySongList() {
		String apiUrl = MnetApiSetEx.getInstance().getHistoryRecentMyChart();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(100));

		new MnetSimpleRequestor(0, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						// "01" makes the parser yield song items, which the casts below rely on.
						mParser = new PlaylistIndividualItemDataParser("01");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-20));

						String description = "";
						try {
							// The header title comes from the response's "description", while
							// mTitle uses a fixed string. If the key is missing, the header title
							// stays unset and mTitle keeps its old value.
							description = mOriginalDataSet.getinfoJsonObj()
									.getString("description");
							mCurrentPlaylistDataSet.setTITLE(description);
							mTitle = getString(R.string.playlist_header_manysong);
						} catch (Exception e) {
							MSMetisLog
									.e(getClass().getSimpleName(),
											e.getMessage());
						}

						if (parserItems != null && parserItems.size() > 0) {
							for (int i = 0; i < parserItems.size(); i++) {
								PlaylistIndividualSongDataSet detailDs = ((PlaylistIndividualSongDataSet) parserItems
										.get(i));
								// Sequence numbers are reassigned from 0 in server order, so the
								// first song gets "0".
								detailDs.setCONTENT_SEQ("" + i);
							}
							mListCount = parserItems.size();
							mTotalItemCount = mListCount;

							PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getAlbumid());

						} else {
							mListCount = 0;
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));
						setTitleText();
						// Unlike the video lists, the update date here is always the current time,
						// even when items exist.
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");

						Calendar mCalendar = Calendar.getInstance();
						mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
								.format(new Date(mCalendar.getTimeInMillis())));

						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(1);
						setHeaderView(mCurrentPlaylistDataSet);
						setData(parserItems);
					}
				});
	}

	/**
	 * With addList the mobile list's rows are all deleted and then reinserted, so LIST_ORDER
	 * becomes a dense 0..n-1 taken from the current mDataList order. Without addList, result stays
	 * 0 and only the order is updated in place.
	 */
	private void dbDeleteSortingItems(boolean addList, boolean isEdit) {
		int result = 0;
		if (addList) {
			result = PlaylistDbQueryManager.deleteAllMobileListItems(mContext,
					Integer.parseInt(mMobileDataSet.getPLAY_NO()));
		}

		if (result >= 0) {

			if (addList) {
				// Re-ordering
				ArrayList<MSBaseDataSet> reOrderingList = new ArrayList<MSBaseDataSet>();
				for (int i = 0; i < mDataList.size(); i++) {
					PlaylistDbDataSet detailDataSet = (PlaylistDbDataSet) mDataList
							.get(i);
					detailDataSet.setListOrder(Integer.toString(i));
					reOrderingList.add(detailDataSet);
				}

				PlaylistDbQueryManager.insertMobileListItems(mContext,
						reOrderingList, mMobileDataSet.getPLAY_NO());

			}else {
				PlaylistDbQueryManager.updatePlaylistMobileListItemsOrder(
						mContext, mDataList);
			}
			
			// Re-reads the list from the database sorted by LIST_ORDER, so the screen shows the
			// stored order rather than the in-memory one.
			ArrayList<MSBaseDataSet> dataList = PlaylistDbQueryManager
					.getPlaylistMobileListItemInfoOrder(mContext, mMobileDataSet.getPLAY_NO(),
							"SORT.LIST_ORDER");

			
			if (mDataList != null) {
				mDataList.clear();
				mDataList = null;
			}

			isNoneItems = !(dataList.size() > 0);

			PlaylistDataSet mobileListInfo = PlaylistDbQueryManager
					.getPlaylistOneMobileListInfo(mContext, mPlayNo);

			setTitleText();
			setHeaderView(mobileListInfo);

			if (!isNoneItems) {
				setData(dataList);
			}

			mListMusicPlayItem = new ArrayList<MusicPlayItem>();
			// mDataList was nulled above, so this loop sees only what setData left in it. If
			// nothing was set, an empty play list is passed on.
			if (mDataList != null && mDataList.size() > 0) {
				PlaylistDbDataSet songDataSet = null;
				for (int i = 0; i < mDataList.size(); i++) {
					songDataSet = (PlaylistDbDataSet) mDataList.get(i);
					mListMusicPlayItem.add(makeMusicPlayItem(songDataSet));

				}
			}
			AudioPlayListManager.getInstance(mContext).onModifyPlayList(
					2,
					Integer.parseInt(mPlayNo), mListMusicPlayItem);

			if (isEdit) {
				CommonToast
						.showToastMessage(mContext,
								mContext.getString(R.string.playlist_edit_completed));
			} else {
				CommonToast
						.showToastMessage(mContext,
								mContext.getString(R.string.playlist_item_delete_toast));
			}
		}
	}

	private void requestDeleteSortingItems(String seqs, String deleteIds,
			String deleteSeqs, final boolean isEdit) {

		// Play numbers -10, -5 and -1 are local list markers, and -1 is the one set by
		// requestVideoLikeList. For these no server call is made; the list is only reloaded once
		// it is empty. Any other value, including -2 and -20, goes to the server sorting request.
		if(mPlayNo.equals(String.valueOf(-10))){
			if(mDataList != null && mDataList.size() < 1){
				requestLikeList();
			}
		}else if (mPlayNo.equals(String.valueOf(-5))) {
			if (mDataList != null && mDataList.size() < 1) {
				requestRecenltyList();
			}
		} else if (mPlayNo.equals(String.valueOf(-1))) {
			if (mDataList != null && mDataList.size() < 1) {
				requestVideoLikeList();
			}
		} else {

			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();

			String apiUrl = MnetApiSetEx.getInstance()
					.getPlaylistIndividualItemSorting(mPlayNo);

			JSONObject body = new JSONObject();

			// If building the body fails, the request is still sent with whatever keys were added.
			try {
				body.put("seqs", seqs);
				body.put("delete_ids", deleteIds);
				body.put("delete_seqs", deleteSeqs);

			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			mRequestorJson = new MnetSimpleRequestorJson(1, body, apiUrl);
			mRequestorJson.request(mContext,
					new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
						@Override
						public void onRequestJsonDataCompleted(
								MnetJsonDataSet ds) {

							if (mLoadingDialog != null) {

								mLoadingDialog.dismiss();
							}
							mLoadingDialog = null;

							cancelRequestor();
							// Only a trimmed "S0000" counts as success. Any other code, or a
							// missing one, shows the server message and skips the reload.
							String resultCode = ds.getApiResultCode();
							if (resultCode != null
									&& resultCode.trim().equals(
											"S0000")) {

								if (isEdit) {
									CommonToast
											.showToastMessage(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.playlist_edit_completed));
								}

								// mCurrentPlaylistDataSet must already be set here, or this
								// throws. The flag is raised only for a "02" list while a server
								// video playlist is current.
								if (mCurrentPlaylistDataSet.getPLAY_GB()
										.equals("02")
										&& VideoPlayerList.getInstance(
												mContext)
												.getCurrentServerPlaylist() != null) {
									mUpdateVideoPlaylist = true;
								}

								// On success the whole list is fetched again rather than patched
								// locally.
								requestDetailListInfo();

							} else {
								String serverMessage = ds.getMessage();
								CommonMessageDialog
										.show(mContext,
												serverMessage,
												CommonMessageDialog.CommonMessageDialogMode.OK,
												null, null);
							}
						}
					});

		}
	}

}
