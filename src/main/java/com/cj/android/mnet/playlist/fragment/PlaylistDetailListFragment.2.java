package com.cj.android.mnet.playlist.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import java.util.ArrayList;

/**
 * Shows one playlist's items in a drag-and-drop list. Gb "03" reads the playlist and its items
 * from the local database. Other values use mCurrentPlaylistDataSet when it is set, or else the
 * special negative play numbers.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener
																	, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener {

	private Context mContext;

	private int PAGE_SIZE_DEFAULT = 0;

	private InputMethodManager mInputMethodManager;

	private PlaylistTemplistActionBar mPlaylistTemplistActionBar;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader;

	private IndividualListTopLayout mIndividualListTopLayout;

	private PlaylistNoLoginLayout mLayoutNoLogin;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout;

	private ItemSelectOptionLayout mItemSelectOptionLayout;
	
	private LoadingDialog mLoadingDialog;

	private RelativeLayout mLayoutMain;
	private LinearLayout mLayoutEmpty;
	private View mViewEmpty;

	private DndListView mDraggableListView;
	private ListView mSearchListView;

	private ListviewThemeFooter mListViewFooter;

	private EditText mEditSearchText;
	private LinearLayout mLayoutGoTo;

	private ImageView mImageNone;
	private TextView mTextDescription;
	private TextView mTextButton;

	private ArrayList<MSBaseDataSet> mOriginalMobileDataSet;
	private PlaylistDataSet mMobileDataSet;

	private String mPlayNo;
	private String mTitle;
	private String mGb;

	private int mListCount;
	private int mTotalItemCount;

	private boolean isNoneItems;
	private boolean isChangedInfo;
	private boolean isRefreshItems;
	private boolean isPublicPlaylist;

	private boolean mFromPublicPlaylist;

	private PlaylistDataSet mCurrentPlaylistDataSet;

	private boolean mIsLikePlaylist;
	private boolean mIsRecentlyPlaylist;
	private boolean mIsRecentPlaylist;
	private boolean mIsManyPlaylist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist_detail_list_fragment, container, false);

		// The dialog is created once and shown at once. Every path that finishes loading must
		// dismiss it and set it to null.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		mLayoutMain = (RelativeLayout) view.findViewById(R.id.playlist_individual_layout);

		mDraggableListView = (DndListView) view.findViewById(R.id.playlist_individual_dnd_listview);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);

		mPlaylistTemplistActionBar = (PlaylistTemplistActionBar) view.findViewById(R.id.playlist_individual_list_action_bar);
		mPlaylistTemplistActionBar.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());
		mPlaylistTemplistActionBar.setVisibility(View.GONE);

		mPlaylistTemplistActionBar.setEditModeInRemoveDuplicationMode(true);
		mPlaylistTemplistActionBar.setEditModeInSort(true);

		mPlaylistTemplistActionBarHeader = new PlaylistTemplistActionBar(mContext);
		mPlaylistTemplistActionBarHeader.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());

		mPlaylistIndividualListSearchLayout = (PlaylistSearchLayout) view.findViewById(R.id.playlist_individual_list_search_layout);
		mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
		mPlaylistIndividualListSearchLayout.setOnPlaylistSearchItemClickListener(new PlaylistIndividualListSearchItemClicklListener());

		mViewEmpty = mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_empty_view);
		mSearchListView = (ListView) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_view);
		mLayoutEmpty = (LinearLayout) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_empty);
		
		mEditSearchText = (EditText) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_edit_text);
		
		mIndividualListTopLayout = new IndividualListTopLayout(mContext, this, this);

		// header add
		mDraggableListView.addHeaderView(mIndividualListTopLayout);
		// Both headers are added before any data is set, so the list's item positions start after
		// these two header rows.
		mDraggableListView.addHeaderView(mPlaylistTemplistActionBarHeader);

		// footer add
		mListViewFooter = new ListviewThemeFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(new ListviewThemeFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mDraggableListView.setSelection(0);
			}
		});

		// mGb must be set before the view is created; a null value throws here.
		if (mGb.equals("03")) {
			mTitle = mMobileDataSet.getTITLE();
			// parseInt throws NumberFormatException if LIST_CNT is not numeric. For example, "12"
			// gives 12.
			mListCount = Integer.parseInt(mMobileDataSet.getLIST_CNT());

			setTitleText();

			mPlayNo = mMobileDataSet.getPLAY_NO();

			// The empty state follows the stored LIST_CNT, not the rows read below. So isNoneItems
			// and mTotalItemCount can disagree.
			isNoneItems = (mListCount == 0) ? true : false;

			mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(mContext,
							mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");

			mTotalItemCount = mOriginalMobileDataSet.size();

			setHeaderView(mMobileDataSet);

			if (mTotalItemCount > 0) {
				// Album ids come only from the first item. The size check above keeps get(0) from
				// throwing on an empty result.
				mMobileDataSet.setALBUM_IDS(((PlaylistDbDataSet) mOriginalMobileDataSet.get(0)).getAlbumId());

				setData(mOriginalMobileDataSet);
			} else {

				// With no rows, setData is skipped, so the dialog is closed here.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}

				mLoadingDialog = null;
			}

		} else {

			if (mCurrentPlaylistDataSet != null) {
				mTitle = mCurrentPlaylistDataSet.getTITLE();
				mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());

				// This assignment also stores the count in PAGE_SIZE_DEFAULT. For example,
				// LIST_CNT "0" gives PAGE_SIZE_DEFAULT 0 and isNoneItems true.
				isNoneItems = (PAGE_SIZE_DEFAULT = mListCount) == 0 ? true : false;

				mPlaylistTemplistActionBar.setType(mGb);
				mPlaylistTemplistActionBarHeader.setType(mGb);

				// The playlist is the user's own only when its MCODE equals the signed-in user's
				// mcode. Any other owner makes it public.
				if (mCurrentPlaylistDataSet.getMCODE().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode())) {
					isPublicPlaylist = false;
				} else {
					isPublicPlaylist = true;
				}

				// PLAY_LIST_GB is 2 for another user's playlist and 1 for the user's own.
				mCurrentPlaylistDataSet.setPLAY_LIST_GB(isPublicPlaylist ? 2 : 1);

				setHeaderView(mCurrentPlaylistDataSet);

				setThemeView();

				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}

				mLoadingDialog = null;

				// Items are requested only when the playlist is non-empty and no info change is
				// pending.
				if (!isNoneItems && !isChangedInfo) {
					requestListItems();
				}

			} else {
				// With no data set, mPlayNo must be non-null and picks a fixed list. -10 and -1
				// are like lists, -20 is the many-songs list, -2 is recent video and -5 is
				// recently played. Any other value requests nothing.
				mPlaylistTemplistActionBar.setType(mGb);
				mPlaylistTemplistActionBarHeader.setType(mGb);
				
				if (mPlayNo.equals(String.valueOf(-10))) {
					mIsLikePlaylist = true;
					
					requestLikeList();
				} else if (mPlayNo.equals(String.valueOf(-20))) {
					mIsManyPlaylist = true;
					
					requestManySongList();
				} else if (mPlayNo.equals(String.valueOf(-1))) {
					// -1 shares mIsLikePlaylist with -10, so setHeaderView treats both as like
					// lists.
					mIsLikePlaylist = true;
					
					requestVideoLikeList();
				} else if (mPlayNo.equals(String.valueOf(-2))) {
					mIsRecentPlaylist = true;
					
					requestVideoRecentList();
				} else if (mPlayNo.equals(String.valueOf(-5))) {
					mIsRecentlyPlaylist = true;
					
					requestRecenltyList();
				}
			}
		}

		registerReceiver();

		return view;
	}

	/**
	 * Must be called before onCreateView. Leaving it null selects the fixed-list path.
	 */
	public void setCurrrentPlaylistDataSet(PlaylistDataSet currentDataSet) {
		mCurrentPlaylistDataSet = currentDataSet;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 with result 2222 is handled; all other results are ignored.
		if (requestCode == 1000 && resultCode == 2222) {

			if (data != null) {
				isChangedInfo = true;
				isRefreshItems = true;

				// Non-null data means the playlist info changed. The header and title are rebuilt
				// from the stored row.
				if (mGb.equals("03")) { // 플레이리스트 데이터를 새로 가져옴...
					PlaylistDataSet mobileDataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(mContext, mPlayNo);

					mTitle = mobileDataSet.getTITLE();
					mListCount = Integer.parseInt(mobileDataSet.getLIST_CNT());

					setTitleText();

					mPlayNo = mobileDataSet.getPLAY_NO();

					isNoneItems = (mListCount == 0) ? true : false;

					setHeaderView(mobileDataSet);
				} else {
					// The fixed negative-number lists have no detail info to reload.
					if (!mPlayNo.equals(String.valueOf(-1))
						&& !mPlayNo.equals(String.valueOf(-10))
						&& !mPlayNo.equals(String.valueOf(-20))
						&& !mPlayNo.equals(String.valueOf(-2))
						&& !mPlayNo.equals(String.valueOf(-5))) {
						requestDetailListInfo();
					}
				}
			} else {
				// Null data reopens the detail screen. For "03", the playlist row is looked up
				// again by PLAY_NO.
				if (mGb.equals("03")) {
					ArrayList<MSBaseDataSet> list = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, "SORT.UPDATE");
					PlaylistMobileDataSet pl = new PlaylistMobileDataSet();

					for (int i = 0; i < list.size(); i++) {
						// If several rows match, the last one wins. If none match, pl stays an
						// empty data set.
						if (mMobileDataSet.getPLAY_NO().equals(((PlaylistMobileDataSet) list.get(i)).getId())) {
							pl = (PlaylistMobileDataSet) list.get(i);
						}
					}

					// Gson leaves out null fields by default, so an empty title keeps the title
					// key in the JSON.
					if (pl.getTitle() == null) {
						pl.setTitle("");
					}

					String json = new Gson().toJson(changeHeaderInfo(pl));
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, json, mGb);
				} else {
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, mPlayNo, mGb);
				}
			}
		}
	}

	/**
	 * Set View Method
	 */

	private void setHeaderView(PlaylistDataSet dataSet) {
		Resources res = getResources();
		
		// Opened from a public playlist, the edit controls are hidden regardless of ownership.
		if (mFromPublicPlaylist) {
			mPlaylistTemplistActionBar.setEditLayoutVisibility(View.GONE);
			mPlaylistTemplistActionBarHeader.setEditLayoutVisibility(View.GONE);

		} else {
			// Search and edit are enabled only for the user's own ordinary playlists. Public,
			// like, many, recent and recently lists get neither. Only like lists get the sort
			// button.
			if (!isPublicPlaylist && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentPlaylist && !mIsRecentlyPlaylist) {
				mPlaylistTemplistActionBar.setSearchModeEnable(true);
				mPlaylistTemplistActionBarHeader.setSearchModeEnable(true);
				
				mPlaylistTemplistActionBar.setEdidModeEnable(true);
				mPlaylistTemplistActionBarHeader.setEdidModeEnable(true);
			} else {
				if (mIsLikePlaylist) {
					mPlaylistTemplistActionBar.setSortBtnEnable(true);
					mPlaylistTemplistActionBarHeader.setSortBtnEnable(true);
				}
				
				mPlaylistTemplistActionBar.setSearchModeEnable(false);
				mPlaylistTemplistActionBarHeader.setSearchModeEnable(false);
				
				mPlaylistTemplistActionBar.setEdidModeEnable(false);
				mPlaylistTemplistActionBarHeader.setEdidModeEnable(false);
			}
		}

		// A non-zero count keeps the top layout as a list header. Zero replaces the whole main
		// layout with a standalone top layout and the empty-state layout.
		if (Integer.parseInt(dataSet.getLIST_CNT()) != 0) {

			mIndividualListTopLayout.initView(dataSet, mGb, isPublicPlaylist);
			
			if (mPlayNo != null) {
				if (mPlayNo.equals(String.valueOf(-10))
					|| mPlayNo.equals(String.valueOf(-20))
					|| mPlayNo.equals(String.valueOf(-1))
					|| mPlayNo.equals(String.valueOf(-2))
					|| mPlayNo.equals(String.valueOf(-5))) {
					
					mIndividualListTopLayout.setVisibleLockImg(View.GONE);

					mIndividualListTopLayout.setVisibleLayoutBtns(View.GONE);
				}
			}
		} else {
			// The old instance is still a header of the list view, and a view can have only one
			// parent. So a new instance is built for mLayoutMain.
			mIndividualListTopLayout = null;

			// This also removes the list view, so the list is gone from the screen until the view
			// is created again.
			mLayoutMain.removeAllViews();

			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

			mIndividualListTopLayout = new IndividualListTopLayout(mContext, this, this);
			mIndividualListTopLayout.setLayoutParams(layoutParam);
			mIndividualListTopLayout.initView(dataSet, mGb, isPublicPlaylist);

			mLayoutMain.addView(mIndividualListTopLayout);

			// The empty-state layout is created once and reused on later calls.
			if (mLayoutNoLogin == null) {
				layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				layoutParam.addRule(RelativeLayout.BELOW, 1);

				mLayoutNoLogin = new PlaylistNoLoginLayout(mContext);
				mLayoutNoLogin.setLayoutParams(layoutParam);
			}

			mLayoutMain.addView(mLayoutNoLogin);

			mImageNone = (ImageView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_image);
			mTextDescription = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_description_text);
			mTextButton = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_button_text);
			mLayoutGoTo = (LinearLayout) mLayoutNoLogin.findViewById(R.id.playlist_go_to_login_layout);

			mLayoutGoTo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// "01" and "03" open the music chart with request code 1000, which
					// onActivityResult handles on return.
					if (mGb.equals("01")) {
						NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
					} else if (mGb.equals("02")) {
						NavigationUtils.goto_MnetTVMainActivity(v.getContext());
					} else if (mGb.equals("03")) {
						NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
					}
				}
			});

			// In landscape the image is hidden to save height, and only the text margin is set.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramText.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin_land);
				mTextDescription.setLayoutParams(paramText);
			} else {
				LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramText.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin);
				mTextDescription.setLayoutParams(paramText);

				LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramImage.topMargin = (int) res.getDimension(R.dimen.playlist_no_login_image_top_margin);
				mImageNone.setLayoutParams(paramImage);

				mImageNone.setVisibility(View.VISIBLE);
				mImageNone.setImageResource(R.drawable.curation_none_ic_land);
			}

			int width = (int) res.getDimension(R.dimen.playlist_no_login_button_width);
			int height = (int) res.getDimension(R.dimen.playlist_no_login_button_height);

			LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(width, height);
			buttonParam.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin);
			mLayoutGoTo.setLayoutParams(buttonParam);

			String description = null;
			String buttonText = null;

			// The like, many-songs and recently lists hide the go-to button, since the user cannot
			// add to them from there.
			if (mGb.equals("01") || mGb.equals("03")) {

				if (isPublicPlaylist) {
					description = res.getString(R.string.playlist_no_music_item_description_for_publicplaylist);
				} else if (mPlayNo.equals(String.valueOf(-10))) {
					description = res.getString(R.string.playlist_no_like_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else if (mPlayNo.equals(String.valueOf(-20))
							|| mPlayNo.equals(String.valueOf(-5))) {
					description = res.getString(R.string.playlist_no_listen_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else {
					description = res.getString(R.string.playlist_no_music_item_description);
				}
				buttonText = res.getString(R.string.playlist_no_music_item_button_text);

			} else if (mGb.equals("02")) {
				description = res.getString(R.string.playlist_no_video_item_description);
				buttonText = res.getString(R.string.playlist_no_video_item_button_text);

				if (mIsLikePlaylist) {
					description = res.getString(R.string.playlist_no_like_video_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else if (mIsRecentPlaylist) {
					description = res.getString(R.string.playlist_no_listen_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				}
			}

			mTextDescription.setText(description);
			mTextButton.setText(buttonText);
			
			// This is checked last, so it hides the button for another user's playlist whatever
			// was set above.
			if (isPublicPlaylist) {
				mLayoutGoTo.setVisibility(View.GONE);
			}
		}
		
		// Runs on both branches, for empty and non-empty playlists.
		checkShowingTutorial();
	}
}
