/*
 * Shows a list of music videos inside a parent MainFragment, sorted by popularity or recency. It
 * fetches one page from the main music video URL and rebuilds the adapter on each response. The
 * action bar's pop and recent buttons set the sort order and reload, and the more button opens the
 * full music video screen with a matching index. onAttach registers the fragment with the parent
 * as an observer, so update can swap in the footer banner meant for this page. The first request
 * is sent from onActivityCreated, once onCreateView has built the list, action bar and footer.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.MainItemActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.home.fragment.adapter.MainVideoAdapter;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.net.http.response.JsonResponse;
import com.fenretra.app.lib.parser.MusicVideoListParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MainMusicVideoFragment extends BaseRequestFragment implements MainItemActionBar.ActionBarSelectionListener, MainItemActionBar.OnMainItemActionBarPopListener, MainItemActionBar.OnMainItemActionBarRecentListener, ChildFragmentObserver, MainListViewFooter.FirstItemListener {

	public static final String HDLIVE_TAB_MODE_CONCERT		= "LC";

	public static final String HDLIVE_TAB_MODE_PROGRAM		= "PRG";

	/** 탭정보 : Music Video > hdlive_tab_mode **/
	public static final String HDLIVE_TAB_MODE_MUSICVIDEO	= "MV";

	public static final int SORT_OPTION_NEWEST				= 1;

	public static final int SORT_OPTION_POPULAR				= 2;
	
	/**
	 * Sent as page_size. pageNum is never changed here, so each request is for the first 20 items.
	 */
	public final int PAGE_SIZE_DEFAULT						= 20;
	
	private final int delayMillis							= 500;
	
	private Context context;
	
	private ListView listView;
	
	private MainVideoAdapter categoryListAdapter;
	
	private MainItemActionBar actionBar						= null;
	
	private LoadingDialog mDialog;
	
	/**
	 * Set by the pop and recent buttons and sent as order_type. onMoreButtonClick also uses it,
	 * minus one, as the target screen's index.
	 */
	private int orderType 									= SORT_OPTION_POPULAR;
	
	private String tabMode									= HDLIVE_TAB_MODE_MUSICVIDEO;
	
	private int pageNum 						= 1;
	
	private int clipCnt 										= 0;
	
	private MainListViewFooter footerLV;
	
	private ArrayList<ListItemData> meListData;
	
	/**
	 * Despite its name, this holds the fragment's child position under "musicvideo". update's
	 * parameter of the same name shadows it, and this.bannerPosition is the field.
	 */
	private int bannerPosition 									= 0;
	
	@Override
	protected void showLoading() {
		// The dialog is built on first show, and hideLoading discards it so the next show creates
		// a new one.
		if (mDialog == null) {
			mDialog = new LoadingDialog(context);
		}
		mDialog.show();
	}
	
	@Override
	protected void hideLoading() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super; the dialog, action bar, footer, adapter and navigation all use this
		// context.
		this.context = activity;
		super.onAttach(activity);
		((MainFragment)getParentFragment()).registerObserver(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		
		if (bundle != null) {
			 tabMode = bundle.getString("hdlive_tab_mode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Looked up here so that update can match the parent's page position against this
		// fragment.
		bannerPosition = ((MainFragment)getParentFragment()).getChildFragmentPosition("musicvideo");
		
		View main = inflater.inflate(R.layout.main_video_list_fragment, container, false);
		
		listView = (ListView)main.findViewById(R.id.scroll);
		// An empty StateListDrawable removes the visible row selector.
		listView.setSelector(new StateListDrawable());
		
		/* actionbar */
		actionBar = new MainItemActionBar(context);
		// Hides the controls this list does not use. Only more, pop and recent are wired to this
		// fragment.
		actionBar.SetAllListen_IsVisible(false);
		actionBar.SetSelectAll_IsVisible(false);
		actionBar.SetSelectAllListen_IsVisible(false);
		actionBar.setSelectAdd_IsVisible(false);
		actionBar.SetProgramMainBtn_IsVisible(false);
		actionBar.SetProgramBtn_IsVisible(false);
		actionBar.SetClipBtn_IsVisible(false);
		actionBar.SetMusicStyler_IsVisible(false);
		actionBar.SetNewAlbumTotal_IsVisible(false);
		actionBar.SetNewAlbumGlobal_IsVisible(false);
		actionBar.SetNewAlbumKorea_IsVisible(false);
		actionBar.setOnMainItemActionBarMoreListener(this);
		actionBar.setOnMainItemActionBarPopListener(this);
		actionBar.setOnMainItemActionBarRecentListener(this);
		
		// The action bar is list position 0, which onGoFirst scrolls back to.
		listView.addHeaderView(actionBar);
		
		footerLV = new MainListViewFooter(context);
		// Banner 0 is the starting footer banner until update supplies this page's own.
		footerLV.setBannerDataSet(((MainFragment)getParentFragment()).getBannerDataSet(0));
		footerLV.isVisibleBanner(true);
		footerLV.setOnListViewFooterListener(this);
		
		return main;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		super.onDataRequestCompleted(jsonResponse);
		
		MnetJsonDataSet dataSet = DataSetFactory
				.createMnetJsonDataSet(jsonResponse);

		if (DataChecker.checkData(context, dataSet, true)) {
			ArrayList<ListItemData> some = new MusicVideoListParser().parseArrayData(dataSet);
			
			// A null parse keeps whatever list is already held, and a non-null one replaces its
			// contents in place.
			if (some != null) {
				if (meListData == null) {
					meListData = some;
				} else {
					meListData.clear();
					meListData.addAll(some);
				}
			}
			
			// If no response has parsed yet, the list is still null and refreshList, which reads
			// its size, is skipped.
			if (meListData != null) {
				refreshList();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request while listView and footerLV, which its completion writes to,
		// are being torn down.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		// No tab parameter is sent. With the defaults the request carries page_num=1,
		// page_size=20, order_type=2.
		params.put("page_num", String.valueOf(pageNum));
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		params.put("order_type", String.valueOf(orderType));
		
		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getMainMusicVideoUrl();
	}

	@Override
	public void onGoFirst() {
		// Selects the action bar header at position 0.
		listView.setSelection(0);
	}

	private void refreshList() {
		if (categoryListAdapter != null) {
			categoryListAdapter = null;
		}
		
		// The footer is sized by the item count, and a new adapter then replaces the old one.
		footerLV.show(meListData.size(), listView);
		
		categoryListAdapter = new MainVideoAdapter(context);
		categoryListAdapter.setDataSetList(meListData);
		listView.setAdapter(categoryListAdapter);
	}

	@Override
	public void onMoreButtonClick() {
		// Popular (2) opens index 1 and newest (1) opens index 0.
		NavigationHelper.goto_MnetTVMusicVideoActivity(context, orderType - 1);
	}
	
	@Override
	public void onPopButtonClick() {
		// Sets the sort order and reloads. The response replaces the list rather than appending to
		// it.
		orderType = SORT_OPTION_POPULAR;
        requestData(false);
    }
	
	@Override
	public void onRecentButtonClick() {
		orderType = SORT_OPTION_NEWEST;
        requestData(false);
    }
	
	private ListItemData updatedBanner;
	@Override
	public void update(int position, int bannerPosition) {
		
		// A stored 0 means the position is not yet known, so it is queried again from the parent.
		if (this.bannerPosition == 0) {
			this.bannerPosition = ((MainFragment)getParentFragment()).getChildFragmentPosition("musicvideo");
		}
		
		if (this.bannerPosition == position) {
			// This uses the method parameter, not the field. For example, update(position, 4)
			// loads the parent's banner 4 when position matches this page.
			updatedBanner = ((MainFragment)getParentFragment()).getBannerDataSet(bannerPosition);
			
			if (updatedBanner != null) {
				footerLV.setBannerDataSet(updatedBanner);
			}
		}
	}
}
