package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSSortUtil;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.playlist.PlaylistDetailListActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.tutorial.TutorialPublicplaylistDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Fragment that displays the detail list of a playlist.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener,
		DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener,
		IndividualListTopLayout.OnLikeListener {

	public interface OnDetailPlaylistFragmentListener {
		public void setTitleText(CharSequence encodedDescription);

		public void setCloseButtonVisibility(int visibility);
	}

	private Context mContext;
	private int PAGE_SIZE_DEFAULT = 0;

	/**
	 * Playlist kind codes as stored in mGb.
	 */
	private final String MUSIC = "01";
	private final String VIDEO = "02";
	private final String MOBILE = "03";
	private final String TVMUSIC = "05";

	private InputMethodManager mInputMethodManager = null;

	private MnetSimpleRequestor mRequestor = null;
	private MnetSimpleRequestorJson mRequestorJson = null;
	private PlaylistIndividualItemDataParser mParser = null;

	private PlaylistTemplistActionBar mPlaylistTemplistActionBar = null;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader = null;
	private IndividualListTopLayout mIndividualListTopLayout = null;
	private PlaylistNoLoginLayout mLayoutNoLogin = null;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	private OnBottomPlayerViewControlListener mListener = null;
	private LoadingDialog mLoadingDialog = null;

	private RelativeLayout mLayoutMain;
	private LinearLayout mLayoutEmpty = null;
	private View mViewEmpty = null;
	private DndListView mDraggableListView;
	private ListView mSearchListView;
	private ListviewThemeFooter mListViewFooter = null;
	private EditText mEditSearchText;
	private LinearLayout mLayoutGoTo = null;

	private ImageView mImageNone;
	private TextView mTextDescription;
	private TextView mTextButton;

	private PlaylistMusicListAdapter mPlaylistMusicListAdapter = null;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;

	// Data List
	private ArrayList<MSBaseDataSet> mDataList = null;
	private ArrayList<MSBaseDataSet> mOriginalMobileDataSet = null;
	private ArrayList<MusicPlayItem> mListMusicPlayItem = null;
	private PlaylistDataSet mMobileDataSet = null;
	private MnetJsonDataSet mOriginalDataSet = null;

	private String mPlayNo = null;
	private String mTitle = "";
	private String mGb = null;

	private String mTempGb = "";

	private String mOrderType = "SORT.IDX";

	private StringBuilder sortingSeqSb = null;
	private StringBuilder deletedIdSb = null;
	private StringBuilder deletedSeqSb = null;

	private StringBuilder saveSortingStatus = null;

	private int mListCount = 0;
	private int mTotalItemCount = 0;
	private int mPageSize = 0;

	private boolean isDnd = false;
	private boolean isNoneItems = false;
	private boolean isDeletedItems = false;
	private boolean isChangedList = false;
	private boolean isChangedInfo = false;
	private boolean isEditMode = false;
	private boolean isRefreshItems = false;
	private boolean isPublicPlaylist = false;

	private boolean mFromPublicPlaylist = false;
	private int mPlaylistType = 0;

	private PlaylistDataSet mCurrentPlaylistDataSet = null;

	private LinearLayout mIndividualTagLayout = null;
	private TextView mIndividualCreatorTextView = null;
	private OnDetailPlaylistFragmentListener mFragmentListener = null;

	private TutorialPublicplaylistDialog mTutorialPublicPlaylistDialog;

	private boolean mUpdateVideoPlaylist = false;
	private boolean mIsLikePlaylist = false;
	private boolean mIsRecentlyPlaylist = false;
	private boolean mIsRecentPlaylist = false;
	private boolean mIsManyPlaylist = false;

	@Override
	public void setIsLikeActivity(boolean isLike) {
		((PlaylistDetailListActivity) getActivity()).setIsLikeActivity(isLike);
	}

	private int mSortSelect = 0;

	public PlaylistDetailListFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The host activity must implement both OnBottomPlayerViewControlListener and
		// OnDetailPlaylistFragmentListener, or attaching throws ClassCastException.
		mListener = (OnBottomPlayerViewControlListener) activity;

		mFragmentListener = (OnDetailPlaylistFragmentListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arg = getArguments();
		if (arg != null) {
			// Missing play_gb or play_no become "" so the later equals calls cannot throw on null.
			// mGb stays null only when there are no arguments at all.
			mGb = arg.getString("play_gb") == null ? "" : arg
					.getString("play_gb");
			mPlayNo = arg.getString("play_no") == null ? ""
					: arg.getString("play_no");

			isPublicPlaylist = arg.getBoolean("IS_PUBLIC");
			mFromPublicPlaylist = arg.getBoolean("FROM_PUBLIC_PLAYLIST");
			mPlaylistType = arg.getInt("PLAY_LIST_TYPE", 0);

			// MOBILE playlists read title and count from the local database, not from the
			// arguments. mPlayNo is replaced by the stored PLAY_NO.
			if (mGb.equals(MOBILE)) {
				PlaylistDataSet item = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(mContext,
						mPlayNo);
				mTitle = item.getTITLE();
				// A missing LIST_CNT counts as 0. A non-numeric value throws
				// NumberFormatException. A count of 0 sets isNoneItems.
				if (item.getLIST_CNT() != null) {
					mListCount = Integer.parseInt(item.getLIST_CNT());
				} else {
					mListCount = 0;
				}
				mPlayNo = item.getPLAY_NO();
				isNoneItems = (mListCount == 0 ? true : false);

				mMobileDataSet = item;
			}
		}

	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			// Redraws the main adapter and, if one exists, the search adapter, so rows reflect the
			// update.
			if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
				if (mPlaylistMusicListAdapter != null) {
					mPlaylistMusicListAdapter.notifyDataSetChanged();
				}
				if (mPlaylistIndividualListSearchLayout != null){
					if(mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch() != null){
						mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch().notifyDataSetChanged();
					}
				}
			}
			// Rebuilds the list. MOBILE playlists reload from the local database. Any other type
			// asks the server again.
			if ("com.fenretra.app.action.REFRESH_LIST".equals(action)) {
				// 리스트 갱신
				isRefreshItems = true;
				// MOBILE.equals(mGb) instead of mGb.equals(...) keeps this from throwing when
				// onCreate got no arguments and mGb is still null.
				if (MOBILE.equals(mGb)) {
					PlaylistDataSet item = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(
							context, mPlayNo);
					mTitle = item.getTITLE();
					mListCount = item.getLIST_CNT() != null ? Integer.parseInt(item.getLIST_CNT()) : 0;
					setTitleText();
					mPlayNo = item.getPLAY_NO();
					isNoneItems = (mListCount == 0 ? true : false);

					setHeaderView(item);
					// This reload always orders by "SORT.LIST_ORDER", not the mOrderType default
					// of "SORT.IDX". mTotalItemCount then counts every stored item.
					mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(
							context, mPlayNo, "SORT.LIST_ORDER");
					mTotalItemCount = mOriginalMobileDataSet.size();
					// The old list is dropped before setData so the reloaded items are not
					// appended to stale rows.
					if (mDataList != null && mDataList.size() > 0) {
						mDataList.clear();
						mDataList = null;
					}
					setData(mOriginalMobileDataSet);
				} else {
					// For the play numbers -1, -10, -20, -2 and -5, no server request is ever
					// sent.
					if (!mPlayNo.equals(String.valueOf(-1)) && !mPlayNo.equals(String.valueOf(-10))
							&& !mPlayNo.equals(String.valueOf(-20))
							&& !mPlayNo.equals(String.valueOf(-2))
							&& !mPlayNo.equals(String.valueOf(-5))) {
						requestDetailListInfo();
					}
				}
			}
		}
	};

	private ViewTreeObserver.OnGlobalLayoutListener mTagLayoutGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			// Places the tutorial's tag image over the tag layout. The window position is shifted
			// up by the status bar height and left/up by the tutorial padding. Example: location
			// (200, 500), status bar 50 and padding 20 give a margin of (180, 430).
			mIndividualTagLayout.getLocationInWindow(location);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int margin = (int) mContext.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setTagImageMargin(location[0] - margin, location[1]
						- statusBarHeight - margin);
				// The tag image's visibility follows the tag layout's, so a hidden tag layout
				// hides the tutorial image as well.
				mTutorialPublicPlaylistDialog.setTagImageVisibility(mIndividualTagLayout
						.getVisibility());
			}
		}
	};

	private ViewTreeObserver.OnGlobalLayoutListener mCreatorTextViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			// Same offset rule as the tag image, applied to the creator text view.
			mIndividualCreatorTextView.getLocationInWindow(location);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int margin = (int) mContext.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_padding);
			int marginNew = (int) PlaylistDetailListFragment.this.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_new_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setCreatorImageMargin(location[0] - margin, location[1]
						- statusBarHeight - margin);
				// This call uses the new padding for x but keeps the old padding for y.
				mTutorialPublicPlaylistDialog.setCreatorImageMargin(location[0] - marginNew,
						location[1] - statusBarHeight - margin);
			}
		}
	};

	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver() {

		@Override
		public void onCommentCountUpdateReceive(Context context, String encodedDescription,
				String param, int commentCount) {
			// Ignored until the top layout exists. The count is passed on as its decimal string.
			if (mIndividualListTopLayout != null) {
				mIndividualListTopLayout.setCommentCount(Integer.toString(commentCount));
			}
		}
	};

	/**
	 * Ordering depends on mGb. For "01" (same as MUSIC) every item must be a
	 * PlaylistIndividualSongDataSet and for "02" (same as VIDEO) a PlaylistIndividualVideoDataSet,
	 * or the casts throw ClassCastException. mGb must be non-null here, which holds only after
	 * onCreate found arguments.
	 */
	private Comparator<MSBaseDataSet> titleComparator = new Comparator<MSBaseDataSet>() {
		@Override
		public int compare(MSBaseDataSet lhs, MSBaseDataSet rhs) {
			if (mGb.equals("01")) {
				return MSSortUtil.compare(((PlaylistIndividualSongDataSet) lhs).getSongnm(),
						((PlaylistIndividualSongDataSet) rhs).getSongnm());
			} else if (mGb.equals("02")) {
				return MSSortUtil.compare(((PlaylistIndividualVideoDataSet) lhs).getVodtitle(),
						((PlaylistIndividualVideoDataSet) rhs).getVodtitle());
			} else {
				return -1;
			}
		}
	};

}
