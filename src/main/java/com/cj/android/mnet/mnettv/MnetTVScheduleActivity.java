/*
 * Shows one day's TV schedule with a strip of day tabs for the week and buttons to move a week
 * back or forward. Main_TV_Schedule requests the schedule for mCurrentDateTime, a yyyy-MM-dd
 * string. It parses the day's entries and the week's tabs, and on the first successful response it
 * moves the strip to today's tab. Detail_Init_View then rebuilds the list, the button states and
 * the empty view. Tab clicks set the date to that tab's day and the buttons shift it by seven
 * days, each followed by a new request. mWeekFlag limits navigation to the current week and one
 * week either side.
 */
package com.cj.android.mnet.mnettv;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.MnetTVScheduleFooterLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.pagertab.MnetTVSchedulePagerSlidingTabStrip;
import com.cj.android.mnet.mnettv.fragment.adapter.MnetTVScheduleAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairWeekDataSet;
import com.fenretra.app.lib.parser.MnetTVOnairDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MnetTVScheduleActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener,MnetTVSchedulePagerSlidingTabStrip.OnMnetTvScheduleListener,
                                    View.OnClickListener
{
	private CommonTopTitleLayout mCommonTopTitleLayout				= null;

	private MnetTVSchedulePagerSlidingTabStrip	mTabs				= null;
	
	private LoadingDialog									mLoadingDialog			= null;
	
	private MnetTVScheduleAdapter mListAdapter;
	
	private ListView mListView;
	
	private TextView mCurrentDay;
	private Button mButtonPre;
	private Button mButtonNext;
	
	/**
	 * Entries for the requested day, replaced only by a successful response.
	 */
	private ArrayList<MnetTVOnairDataSet> mDataSet;
	
	/**
	 * Days of the week shown in the tab strip; onTabClick indexes it by tab position.
	 */
	private ArrayList<MnetTVOnairWeekDataSet> mWeekDataSet;
	
	/**
	 * Requested day as yyyy-MM-dd; it is sent as the onair_dt parameter and compared with each
	 * week entry's date.
	 */
	private String mCurrentDateTime;
	
	/**
	 * C is the current week, P one week back and N one week ahead. onClick moves one step at a
	 * time, and Detail_Init_View disables the button that would go beyond P or N.
	 */
	private String mWeekFlag										= "C"; //이번주(this week)
	
	private ListViewFooter                  mListviewFooter         = null;
	
	String m_strAnalCategory = "";
	
	private LinearLayout mEmptyListLayout;
	
	/**
	 * Stays true until the first successful response places the tab strip on today; later requests
	 * leave the tab position alone.
	 */
	private boolean      mIsFirstRequest    = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected int getContentViewID()
	{
		return R.layout.mnet_tv_schedule_activity;
	}

	@Override
	protected void initView()
	{
	    Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in the same yyyy-MM-dd form the server dates use, so the first request
        // fetches today and the equals check can find today's tab.
        mCurrentDateTime = formart.format(mCalendar.getTime()).toString();
	    
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.mnet_tv_schedule_title);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		mTabs = (MnetTVSchedulePagerSlidingTabStrip) findViewById(R.id.schedule_tab_layout);
		
		mListView    = (ListView) findViewById(R.id.lv_tv_schedule);
		
		mCurrentDay = (TextView) findViewById(R.id.tv_currentday);
		mButtonPre  = (Button) findViewById(R.id.button_pre);
		mButtonNext = (Button) findViewById(R.id.button_next);
		mEmptyListLayout = (LinearLayout) findViewById(R.id.layout_empty);
		
		// list footer
		mListView.addFooterView(new MnetTVScheduleFooterLayout(getApplicationContext()));
        
		Main_TV_Schedule();
	}
	
	@Override
    protected String getAnalyricsScreenName()
    {
        return getResources().getString(R.string.screen_mnet_tv_schedule);
    }

	
	@Override
	public void onLeftMenuButtonClick()
	{
        Intent intent = new Intent();
        intent.setAction("scroll_resize_action");
        intent.putExtra("scroll_resize_exit", true);
        sendBroadcast(intent);
		finish();
	}
	
    void Main_TV_Schedule() {
        // Reused if present; the callback nulls it after dismissing, so each later request creates
        // a new dialog.
        if(mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(this);            

        mLoadingDialog.show();
        // The query is built by plain concatenation, giving base URL plus ?onair_dt= and the date.
        String strURL = MnetApiSetEx.getInstance().getMnetTVScheduleURL() + "?"
                         + "onair_dt" + "=" + mCurrentDateTime; 
        MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, null, strURL);
        request.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if(mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;
                // If the response is null or fails the check, mDataSet and mWeekDataSet keep their
                // previous values, yet Detail_Init_View below still runs.
                if( jsonData != null && ResponseDataCheck.checkData(MnetTVScheduleActivity.this, jsonData, true)) {
                    MnetTVOnairDataParser parser = new MnetTVOnairDataParser();
                    mDataSet = (ArrayList<MnetTVOnairDataSet>) (ArrayList) parser.parseArrayData(jsonData);
                    mWeekDataSet = (ArrayList<MnetTVOnairWeekDataSet>) (ArrayList) parser.parseArrayWeekData(jsonData);
                    mTabs.setListView(mWeekDataSet);
                    
                    if(mIsFirstRequest == true){
                    	int iTabPos = 0;
                    	
                    	// Stops at the first week entry whose date matches today; with no match
                    	// the strip goes to tab 0.
                    	for(int ii = 0; ii < mWeekDataSet.size(); ii++){
                    		if(mWeekDataSet.get(ii).getOnair_dt().equals(mCurrentDateTime)) {
                    			iTabPos = ii;
                    			break;
                    		}
                    	}
                    	
                    	mTabs.setTabCurrentPosition(iTabPos, 0);
                    	mIsFirstRequest = false;
                    }
                }
                
                // Called on success and failure alike, so the list, buttons and empty view are
                // refreshed after every request.
                Detail_Init_View();
            }
        });	
    }

    /**
     * Creates a fresh adapter each time rather than updating the old one, and re-registers this
     * activity as the tab listener.
     */
    void Detail_Init_View() {
    	
        mCurrentDay.setText(mCurrentDateTime);
        mTabs.setOnMnetTvScheduleListener(this);
        mListAdapter = new MnetTVScheduleAdapter(this);
        mListAdapter.setDataSetList((ArrayList) mDataSet);
        mListView.setAdapter(mListAdapter);
        // At P the previous button is dimmed and loses its listener, so a second step back is
        // impossible; N does the same for next.
        if("P".equals(mWeekFlag)) {
            Utils.setAlpha(mButtonPre, 0.5f);
            mButtonPre.setOnClickListener(null);
        } else {
            Utils.setAlpha(mButtonPre, 1.0f);
            mButtonPre.setOnClickListener(this);
        }
        if("N".equals(mWeekFlag)) {
            Utils.setAlpha(mButtonNext, 0.5f);
            mButtonNext.setOnClickListener(null);
        } else {
            Utils.setAlpha(mButtonNext, 1.0f);
            mButtonNext.setOnClickListener(this);
        }
        
        if(mDataSet != null) {
            // Every entry is checked, so the selection ends on the last entry flagged Y, since
            // later matches override earlier ones.
            for(int i = 0; i < mDataSet.size(); i++){
                if("Y".equals(mDataSet.get(i).getIsonair())) {
                    mListView.setSelection(i);
                }
            }
        }
        
        // A new footer is created and shown on each refresh.
        mListviewFooter = new ListViewFooter(this);
        mListviewFooter.show(0, mListView);
        
        // A null or empty day shows the empty layout and hides the list; otherwise the reverse.
        if(mDataSet == null || mDataSet.size() == 0 ) {
        	showEmptyView();
        	return;
        }else {
        	mEmptyListLayout.setVisibility(View.GONE);
        	mListView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onTabClick(int position) {
        if(mWeekDataSet != null) {
            // The tab's own date becomes the requested day, then the schedule is reloaded for it.
            mCurrentDateTime = mWeekDataSet.get(position).getOnair_dt();
            Main_TV_Schedule();
        }
    }

    @Override
    public void onClick(View v) {
        Date mCurrentDate = null;
        switch (v.getId()) {
            case R.id.button_pre:
                if(mWeekDataSet != null) {
                    // From C the flag becomes P and from N it becomes C. For example, pressing
                    // previous in the current week sets P, moves the date back seven days and
                    // reloads, after which the previous button is dimmed.
                    if("C".equals(mWeekFlag))
                        mWeekFlag = "P";
                    else if("N".equals(mWeekFlag))
                        mWeekFlag = "C";
                    
                    SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd");
                    
                    try {
                        mCurrentDate = formart.parse(mCurrentDateTime);
                    } catch (ParseException e) {
                        MSMetisLog.e(this.getClass().getName(), e);
                    } catch (java.text.ParseException e) {
                        MSMetisLog.e(this.getClass().getName(), e);
                        
                    }
                    
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mCurrentDate);
                    // Subtracting seven days keeps the weekday, and Calendar rolls month and year
                    // boundaries over.
                    cal.add(Calendar.DATE,-7);
                    mCurrentDateTime = formart.format(cal.getTime());
                    Main_TV_Schedule();
                }
                break;
            case R.id.button_next:
                if(mWeekDataSet != null) {
                    // Mirror of the previous button: C becomes N and P becomes C, then the date
                    // moves forward seven days.
                    if("C".equals(mWeekFlag))
                        mWeekFlag = "N";
                    else if("P".equals(mWeekFlag))
                        mWeekFlag = "C";
                    
                    SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd");
                    
                    
                    try {
                        mCurrentDate = formart.parse(mCurrentDateTime);
                    } catch (ParseException e) {
                        MSMetisLog.e(this.getClass().getName(), e);
                    } catch (java.text.ParseException e) {
                        MSMetisLog.e(this.getClass().getName(), e);
                        
                    }
                    
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mCurrentDate);
                    cal.add(Calendar.DATE,7);
                    mCurrentDateTime = formart.format(cal.getTime());
                    Main_TV_Schedule();
                }
                break;

            default:
                break;
        }
    }
    
	@Override
	public void onTopCenterImageLogoButtonClick()
	{

	}

	/**
	 * The empty-state image is hidden in landscape and shown in portrait, before the list is
	 * hidden.
	 */
	private void showEmptyView() {
		
        mEmptyListLayout.setVisibility(View.VISIBLE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        	mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.GONE);
        }else{
        	mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.VISIBLE);
        }
        
        mListView.setVisibility(View.GONE);
        
    }
	
    @Override 
    public void onConfigurationChanged(Configuration newConfig) { 
        super.onConfigurationChanged(newConfig); 
        
        // Reapplies the landscape and portrait rule for the image only while the empty layout is
        // showing.
        if(mEmptyListLayout.getVisibility() == View.VISIBLE){
        	
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	        	mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.GONE);
	        }else{
	        	mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.VISIBLE);
	        }
        }
      }
}
