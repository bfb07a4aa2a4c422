/*
 * Shows a list of HD video items inside a parent MainFragment. It fetches one page from the main
 * HD video URL and rebuilds the list adapter on every response. The tab mode comes from the
 * "hdlive_tab_mode" argument or from the action bar's clip, program and program-main buttons. It
 * is sent as "gubun_type", and it also picks the adapter style and whether the on-air header
 * appears. onAttach registers the fragment with the parent as an observer, so the parent can later
 * push a new footer banner through update. The first request goes out in onActivityCreated, after
 * onCreateView has built the list, action bar, header and footer that refreshList needs.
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
import com.cj.android.mnet.home.fragment.layout.MainListViewContentHeader;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.net.http.response.JsonResponse;
import com.fenretra.app.lib.parser.HDVideoListParser;
import com.fenretra.app.lib.parser.OnairHDParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MainHDVideoFragment extends BaseRequestFragment implements MainItemActionBar.OnMainItemActionBarClipListener, MainItemActionBar.ActionBarSelectionListener, MainItemActionBar.OnMainItemActionBarProgramListener, MainItemActionBar.OnMainItemActionBarProgramMainListener, ChildFragmentObserver, MainListViewFooter.FirstItemListener {

	/** 탭정보 : 클립 > hdlive_tab_mode **/
	public static final String HDLIVE_TAB_MODE_CONCERT		= "LC";
	/** 탭정보 : 프로그램 > hdlive_tab_mode **/
	public static final String HDLIVE_TAB_MODE_PROGRAM		= "PRG";
	/** 탭정보 : 프로그램 메인 > hdlive_tab_mode **/
	public static final String HDLIVE_TAB_MODE_PROGRAMMAIN		= "PRG_MAIN";
	/** 정렬 : 최신순 **/
	public static final int SORT_OPTION_NEWEST			= 1;
	/** 정렬 : 인기순 **/
	public static final int SORT_OPTION_POPULAR			= 2;
	
	/**
	 * Sent as page_size with every request. Nothing in this class changes currentPageNum from 1,
	 * so each request asks for the first 20 items.
	 */
	public final int PAGE_SIZE_DEFAULT				= 20;
	private final int delayMillis						= 500;
	
	private Context context;
	
	private ListView listView;
	
	private MainVideoAdapter categoryListAdapter;
	
	private MainItemActionBar actionBar						= null;
	
	private final int mType_All				=	0;
	private final int mType_HDMusic_Live	=	1;
	
	private int type						=	mType_All;
	
	/**
	 * Sent as order_type. No handler here changes it, so requests always carry 2.
	 */
	private int orderType 					=	SORT_OPTION_POPULAR;
	private int currentPageNum				= 1;
	
	private LoadingDialog mDialog;
	
	/**
	 * In onCreate this is replaced by the "hdlive_tab_mode" argument whenever arguments exist.
	 * Bundle.getString gives null if that key is absent.
	 */
	private String tabMode					= HDLIVE_TAB_MODE_PROGRAM;
	
	private MainListViewFooter footerLV;
	private ArrayList<ListItemData> meListData = new ArrayList<ListItemData>();
	private MainListViewContentHeader header;
	
	private MnetTVOnairDataSet onAir_DataSet;
	
	/**
	 * Index of this fragment among the parent's children, looked up under "hdlive". update
	 * compares it with the incoming position, and a value of 0 makes update look it up again.
	 */
	private int programPosition = 0;
	
	@Override
	protected void showLoading() {
		// Creates the dialog only when needed, using the context stored in onAttach.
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
		// Dropping the dialog here means the next showLoading builds a fresh one instead of
		// reusing a dismissed instance.
		mDialog = null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so that the dialog, action bar, header, footer, adapters and
		// navigation calls all use the attaching activity.
		this.context = activity;
		super.onAttach(activity);
		((MainFragment)getParentFragment()).registerObserver(this);
	}
	
	@Override
	public void onClipButtonClick() {
		// Switches the request to the "LC" tab and reloads. The response replaces the list
		// contents and rebuilds the adapter.
		tabMode = HDLIVE_TAB_MODE_CONCERT;
		requestData(false);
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
		
		// Fetched here so that update can match the parent's page position against this fragment.
		programPosition = ((MainFragment) getParentFragment()).getChildFragmentPosition("hdlive");
		
		View main = inflater.inflate(R.layout.main_video_lc_list_fragment, container, false);
		
		listView = (ListView)main.findViewById(R.id.scroll);
		// An empty StateListDrawable has no states, so list rows show no selector highlight.
		listView.setSelector(new StateListDrawable());
		/* actionbar */
		actionBar = new MainItemActionBar(context);
		// Hides the action bar controls that this tab does not use. Only the more, program,
		// program-main and clip callbacks are wired to this fragment.
		actionBar.SetAllListen_IsVisible(false);
		actionBar.SetSelectAll_IsVisible(false);
		actionBar.SetSelectAllListen_IsVisible(false);
		actionBar.setSelectAdd_IsVisible(false);
		actionBar.SetPopBtn_IsVisible(false);
		actionBar.SetRecentBtn_IsVisible(false);
		actionBar.SetMusicStyler_IsVisible(false);
		actionBar.SetNewAlbumTotal_IsVisible(false);
		actionBar.SetNewAlbumGlobal_IsVisible(false);
		actionBar.SetNewAlbumKorea_IsVisible(false);
		actionBar.setOnMainItemActionBarMoreListener(this);
		actionBar.setOnMainItemActionBarProgramListener(this);
		actionBar.setOnMainItemActionBarProgramMainListener(this);
		actionBar.setOnMainItemActionBarClipListener(this);
		
		// The action bar becomes list position 0 and scrolls with the rows. onGoFirst relies on
		// that position.
		listView.addHeaderView(actionBar);
		
		
		/* header */
		header = new MainListViewContentHeader(context);
		
		/* 하단창 배너 */
		footerLV = new MainListViewFooter(context);
		// The footer starts with the parent's banner 0 until update supplies one for this page.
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

		// The list and on-air data are parsed only when the checked data set passes. Otherwise the
		// list is left as it was.
		if (DataChecker.checkData(context, dataSet, true)) {
			ArrayList<ListItemData> some 	= new HDVideoListParser().parseArrayData(dataSet);
			ListItemData content 			= new OnairHDParser().parseOnairHDData(dataSet);
			// The cast expects the parser to return an MnetTVOnairDataSet or null. Any other
			// ListItemData subtype throws ClassCastException here.
			onAir_DataSet = (MnetTVOnairDataSet)content;
			
			// A null parse result keeps the previous items, but refreshList still runs and
			// rebuilds the adapter from them.
			if (some != null) {
				if (meListData == null) {
					meListData = some;
				} else {
					// Replaces the contents in place, so a reload never adds to the previous page.
					meListData.clear();
					meListData.addAll(some);
				}
			}
			
			refreshList();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels the outstanding request as the views go away, because onDataRequestCompleted
		// writes into listView, header and footer.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		// With the defaults this yields gubun_type=PRG, page_num=1, page_size=20, order_type=2.
		params.put("gubun_type", String.valueOf(tabMode));
		params.put("page_num", String.valueOf(currentPageNum));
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
		return ApiUrlProvider.getInstance().getMainHDVideoUrl();
	}

	@Override
	public void onGoFirst() {
		// Position 0 is the action bar header, so this scrolls to the very top.
		listView.setSelection(0);
	}

	@Override
    public void onMoreButtonClick() {
        // PRG opens the program video screen with 0, LC opens the concert screen, and PRG_MAIN
        // opens the program video screen with 1. Any other mode does nothing.
        if(tabMode.equals(HDLIVE_TAB_MODE_PROGRAM)){
            NavigationHelper.goto_MnetTVProgramVideoActivity(context, 0);
        }else if(tabMode.equals("LC")){
            NavigationHelper.goto_MnetTVConcertActivity(context);
        }else if(tabMode.equals(HDLIVE_TAB_MODE_PROGRAMMAIN)){
            NavigationHelper.goto_MnetTVProgramVideoActivity(context, 1);
        }
    }
	
	@Override
	public void onProgramButtonClick() {
		tabMode = HDLIVE_TAB_MODE_PROGRAM;
        requestData(false);
    }
	
	@Override
	public void onProgramMainButtonClick() {
		tabMode = HDLIVE_TAB_MODE_PROGRAMMAIN;
        requestData(false);
    }
	
		
	private void refreshList() {
		if (categoryListAdapter != null) {
			// The old adapter is simply dropped, and a new one is built below on every refresh.
			categoryListAdapter = null;
		}
		
		// The on-air header appears only on the PRG_MAIN tab when on-air data was parsed. In every
		// other case it is removed, so switching tabs does not leave it behind.
		if (onAir_DataSet != null && tabMode.equals("PRG_MAIN")) {
			header.setOnAirDataSet(onAir_DataSet);
			header.show(meListData.size(), listView);
		} else {
		    header.remove(listView);
		}
		
		footerLV.show(meListData.size(), listView);
		
		// PRG_MAIN uses the PROGRAM list type. All other modes, including null, use the default
		// adapter.
		if (tabMode != null && tabMode.equals("PRG_MAIN")) {
			categoryListAdapter = new MainVideoAdapter(context, MainVideoAdapter.ListType.PROGRAM);
		} else {
			categoryListAdapter = new MainVideoAdapter(context);
		}
		
		categoryListAdapter.setDataSetList(meListData);
		listView.setAdapter(categoryListAdapter);
	}

	/**
	 * The last banner this page received from the parent through update.
	 */
	private ListItemData updatedBanner;
	
	@Override
	public void update(int position, int bannerPosition) {
		
		// A stored 0 is treated as not yet known, so the position is queried again. A child that
		// really sits at 0 is looked up on every call.
		if (this.programPosition == 0) {
			this.programPosition = ((MainFragment)getParentFragment()).getChildFragmentPosition("hdlive");
		}
		
		// Only updates aimed at this page apply. With programPosition 2, update(3, 5) is ignored,
		// while update(2, 5) loads the parent's banner 5 into the footer.
		if (this.programPosition == position) {
			updatedBanner = ((MainFragment)getParentFragment()).getBannerDataSet(bannerPosition);
			
			// A null banner keeps the footer's current one.
			if (updatedBanner != null) {
				footerLV.setBannerDataSet(updatedBanner);
			}
		}
	}
	
}
