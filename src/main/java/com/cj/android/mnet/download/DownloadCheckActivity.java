/*
 * Shows the songs queued for download, asks the server what each costs or deducts, lets the user
 * remove songs, then pays and passes the remaining list to DownLoadServiceManager before opening
 * the download screen. initView reads the type, setView drains DownLoadManager's check list into
 * mDataList, and requestDownInfo leads through setDownInfoData's device check to payInfoCheck or
 * downloadInfoshow, which flag items and fill shared counters. A button runs doPayment, which
 * posts a purchase directly or goes through in-app payment or a token check and a web view whose
 * OK result in onActivityResult ends in doDownLoad.
 */
package com.cj.android.mnet.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog.onDeviceCheckDialogResultListener;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.adapter.DownloadCheckListAdapter;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.cj.android.mnet.tstoreiap.TicketBuyManager.IAPPaymentCallback;
import com.cj.android.mnet.tstoreiap.TicketBuyManager.IAPReceiptCallback;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.DownInfoDataSet;
import com.fenretra.app.lib.dataset.DownInfoSubDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.parser.CNDownInfoParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * MP3 다운로드 화면
 */
public class DownloadCheckActivity extends BaseActivity implements OnCommonTopTitleLayoutListener, OnClickListener,DownloadCheckListAdapter.ItemChangeListener { 

	// Log Tag
	public static final String TAG = "DownloadCheckActivity";
	
	/**
	 * Passed to the web view opened by requestIAPPayInfo; an OK result in onActivityResult starts
	 * the in-app payment with mTid.
	 */
	private static final int REQUEST_CODE_IAP_POLICY_CONFIRM = 1 ;			// API 구매정책 동의 
	/**
	 * Passed to the bill web view from requestCDQPayTokenCheckLGT; an OK result in
	 * onActivityResult goes straight to doDownLoad.
	 */
	private static final int REQUEST_CODE_PALETTER_PAY_CONFIRM = 2 ;		// 개별결제

	// 다운로드 권한 없는 경우 서버 정의 에러 번호
	private final int DOWNLOAD_FOREIGN_CODE = 302;
	
	// 상단 제목 레이아웃
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
    // 제목바 보유량
	private TextView mTitleTotalCountText = null;
	
	// 하단 보유량
	private TextView mTotalCountText = null;
	// 1회권 잔여
	private TextView mFreeCountText = null;
	// 잔여 다운로드 보유
	private TextView mRemainCountText = null;
	// 다운로드 불가
	private TextView mDownLimitText = null;
	
	// 다운로드 리스트
	private ListView mListDownload = null;
	
	// 데이타 소스
	private ArrayList<MusicPlayItem> mDataList = null;	
	
	// 어댑터
	private DownloadCheckListAdapter mAdapter = null;
	
	// 다운로드 예상 차감량 레이아웃
	private LinearLayout mDownloadInfoLayout = null;	
	
	// 다운로드 예상 차감량 상세 레이아웃 
	private LinearLayout mDownloadInfoDetailLayout = null;
	
	/**
	 * Default type when the intent has no extras; initView overwrites it from "download_type", and
	 * it selects titles, URLs and which payment branch runs.
	 */
	private int mDownType = 3;
	/**
	 * Set once a server item list has been matched against mDataList; doItemRemove uses it to
	 * choose between undoing per-item counts and simply recounting the list.
	 */
	private boolean isPayCheck = false;	

	/**
	 * Set when the intent carries type 7; such a screen pays at once from initView as type 4 and
	 * shows an empty, transparent layout instead of the list.
	 */
	private boolean mIsLoenDown = false;
	
	///////////////////////////////////////////////////////////////////////////
	//
	// 								이용권 차감량
	//			
	// 다운로드 리스트 상단 항목들
	// 이용권명
	// 보유량
	// 차감량
	//
	///////////////////////////////////////////////////////////////////////////
	// 이용권명 - MP3 상품명
	private TextView mTextTicketName = null;
	// 보유량
	private TextView mTextRemainCount = null;
	// 차감량
	private TextView mTextSubtractCount = null;	
	// 다운로드 확인 버튼의 상단 메시지
	private TextView mTextDownMessage = null;
	
	// 다운로드 확인 버튼
	private Button mButtonDonwload = null;
	
	// 다운로드권구매 버튼
	private Button mButtonBuyTicket = null;
	
	// MP3 다운로드권 구매 버튼
	private Button mButtonBuynDownLoadTicket = null;
	
	// 다운로드 이용권명 라벨
	private TextView mTextTicketLabel = null;

	// 보유량 라벨
	private TextView mTextRemainCountLabel;
	// 차감량 라벨
	private TextView mTextSubtractCountLabel;
	

	// 보유량 보조 라벨
	private TextView mTextRemainCountLabelSub;
	// 차감량 보조 라벨
	private TextView mTextSubtractCountLabelSub;	
	
	
	
	/**
	 * These counters are filled by downloadInfoshow or payInfoShow and changed by item removal;
	 * resetCountsAndRequestDownInfo clears them all before a refresh.
	 */
	private int mTicketCount = 0;					// 이용권 보유량
	private int mTotalCount = 0;					// 전체량
	private int mSubtractCount = 0;					// 차감량
	private int mDisableDownCount = 0;				// 다운로드 불가
	private int mRmainDownCount = 0;				// 잔여 다운로드 보유
	private int mFreeDownCount = 0;					// 1회권 다운로드
	/**
	 * Songs dropped during doPayment, first those not downloadable and then those the server
	 * rejects; shown in a toast before downloading.
	 */
	int mDownRemoveCount = 0;
	/**
	 * Sum of prices still to pay in the payment-check flow; payInfoShow sets it from pay_price and
	 * the item-removal listener lowers it.
	 */
	int mTotalPrice = 0;	
	
	/**
	 * Returned as the analytics screen name; setView fills it per download type, and it stays
	 * empty for a type with no matching branch.
	 */
	String m_strAnalCategory = "";
	
	// 티스토어 결제 TID
	private String mTid = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		// Registered here and unregistered in onDestroy, so a ticket-change broadcast while this
		// screen exists triggers a fresh count; the receiver field is built at construction, so it
		// is not null here.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_TICKET_CHANGE");
		registerReceiver(this.broadcastReceiver, intentFilter);

		
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws, so the two calls must stay matched.
		unregisterReceiver(this.broadcastReceiver);
        super.onDestroy();
	}// end of onDestroy()

    
	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	
	@Override
	protected String getAnalyricsScreenName() {
		return m_strAnalCategory;
	}	
	@Override
	protected void initView() {		
		
		// Without extras mDownType keeps its default of 3.
		Bundle bundole = getIntent().getExtras();
		
		if(bundole !=null)
		{
			mDownType = bundole.getInt("download_type");
			
			// Type 7 is handled as type 4 everywhere else, with mIsLoenDown remembering the
			// difference.
			if(mDownType == 7)
			{
				mIsLoenDown = true;
				mDownType = 4;
			}
			
		}
		
		
		
		// 타이틀바
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		// 타이틀바 보유량
		mTitleTotalCountText = (TextView)findViewById(R.id.text_title_total_count);
		
		// 하단 보유량
		mTotalCountText = (TextView)findViewById(R.id.text_total_count);
		// 1회권 잔여
		mFreeCountText = (TextView)findViewById(R.id.text_free_count);
		// 잔여 다운로드 보유
		mRemainCountText = (TextView)findViewById(R.id.text_remain_count);
		// 다운로드 불가
		mDownLimitText = (TextView)findViewById(R.id.text_down_limit_count);
		
		// 다운로드 리스트
		mListDownload = (ListView)findViewById(R.id.list_download);
		
		
		
		///////////////////////////////////////////////////////////////////////////
		//
		// 								이용권 차감량
		//			
		// 다운로드 리스트 상단 항목들
		// 이용권명
		// 보유량
		// 차감량
		//
		///////////////////////////////////////////////////////////////////////////
		// 이용권명 라벨
		mTextTicketLabel = (TextView)findViewById(R.id.text_ticket_message_label_1);
		
		// 보유량 라벨
		mTextRemainCountLabel = (TextView)findViewById(R.id.text_ticket_message_label_2);
		// 차감량 라벨
		mTextSubtractCountLabel = (TextView)findViewById(R.id.text_ticket_message_label_3);
		
		// 이용권명 - MP3 상품명
		mTextTicketName = (TextView)findViewById(R.id.text_ticket_name);
		// 보유량
		mTextRemainCount = (TextView)findViewById(R.id.text_remain_ticket_count);
		// 차감량
		mTextSubtractCount = (TextView)findViewById(R.id.text_subtract_count);	
		// 다운로드 확인 버튼의 상단 메시지
		mTextDownMessage = (TextView)findViewById(R.id.text_down_message);
		

		// 보유량 보조 라벨
		mTextRemainCountLabelSub = (TextView)findViewById(R.id.text_remain_ticket_count_sub);
		// 차감량 보조 라벨
		mTextSubtractCountLabelSub = (TextView)findViewById(R.id.text_subtract_count_sub);	
		
		
		
		// 다운로드 확인 버튼
		mButtonDonwload = (Button)findViewById(R.id.button_download);
		mButtonDonwload.setOnClickListener(this);
		// Stays disabled until downloadInfoshow or doItemRemove finds that the user has enough to
		// download.
		mButtonDonwload.setEnabled(false);
		
		// 다운로드권구매 버튼
		mButtonBuyTicket = (Button)findViewById(R.id.button_buy_ticket);
		mButtonBuyTicket.setOnClickListener(this);
		
		
		// LG 이용권 구매 버튼
		mButtonBuynDownLoadTicket = (Button)findViewById(R.id.button_lgt_download);
		// Hidden until payInfoShow swaps it in for the download and ticket buttons; a click on it
		// also runs doPayment.
		mButtonBuynDownLoadTicket.setVisibility(View.GONE);
		mButtonBuynDownLoadTicket.setOnClickListener(this);
		
		
		mDownloadInfoLayout = (LinearLayout)findViewById(R.id.layout_download_info);		
		mDownloadInfoDetailLayout = (LinearLayout)findViewById(R.id.layout_download_info_detail);	
				
		// setView must run before the request: it fills mDataList, whose song ids make up the
		// request body.
		setView();
		
		// The type 7 path skips the info request and pays immediately with the items as setView
		// left them, so this screen has not asked the server for buy or enable flags.
		if(mIsLoenDown)
			doPayment();
		else
			requestDownInfo();
	}	
	
	
	///////////////////////////////////////////////////////////////////////////
	//
	// 다운로드 체크 리스트에 담긴 곡들을 가져와 화면 표시
	//
	///////////////////////////////////////////////////////////////////////////
	private void setView() {
		
		// Items are taken out of the shared check list rather than copied, so that list is empty
		// afterwards and a second call would find nothing.
		DownLoadManager loadManager = DownLoadManager.getInstance();
		ArrayList<MusicPlayItem> sourceList = loadManager.getDownLoadCheckList();
				
		mDataList = new ArrayList<MusicPlayItem>();
		
		// 에러임
		if(sourceList == null)
		{
			finish();
			return;
		}
		
		// Removing from the end reverses the order: a source of A, B, C becomes mDataList C, B, A.
		// Each moved item gets the current download type.
		for (int i = sourceList.size() - 1; i >= 0; i--) {
			MusicPlayItem item = sourceList.remove(i);
			item.setContentType(mDownType); 
			
			mDataList.add(item);
		}// end of for	
		
		mTotalCount = mDataList == null ? 0 : mDataList.size();
		mTitleTotalCountText.setText(getString(R.string.download_ticket_tab_label_0, mTotalCount));
		
		// Types 3 and 14 share a title but report different screen names; a type not listed keeps
		// the layout's title and an empty screen name.
		if (mDownType == 3) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_pay_mp3_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_mp3_ticket);
		
		}
		else if (mDownType == 14) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_pay_mp3_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_mp3);
		
		}		
		else if (mDownType == 13) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_cdq_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_mp3_cdq);
		}
		else if (mDownType == 15) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_maq_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_mp3_maq);
		}
		else if (mDownType == 4) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_drm_mr_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_drm_mr_limit);
		}
		else if (mDownType == 5) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_drm_mr_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_drm_mr_unlimit);
		}
		else if (mDownType == 10) {
			mCommonTopTitleLayout.setTitle(R.string.download_type_lgt_mp3_title);
			m_strAnalCategory = getResources().getString(R.string.screen_download_lgt_mp3);
		}		
		
		// The type 7 screen swaps in an empty layout over a transparent window, because initView
		// sends it straight to doPayment without showing the list.
		if(mIsLoenDown)
		{
			this.setContentView(R.layout.download_check_empty_activity);
			getWindow().setBackgroundDrawable(new  ColorDrawable(Color.TRANSPARENT)); 
		}
		
	}// end of setView()	
	
	/**
	 * 
	 * @Name    : getPayBuffer()
	 * @Description : API 서버로 전달할 "^" 구분 곡 ID 파라미터
	 * @return
	 */
    public String getPayBuffer() 
	{

		
		// Joins song ids with ^ in list order, e.g. ids 11 and 22 give "11^22"; an empty list
		// gives an empty string and a null list gives null.
		if(mDataList != null )
		{
			StringBuilder sb = new StringBuilder();
			
			for( MusicPlayItem item : mDataList)
			{
				if (sb.length() > 0) sb.append("^");
				sb.append(item.getSongId());
			}// end of for
			
			return sb.toString();
			
			
		}// end of if()
		
		return null;
		
	} // end of public String getPayBuffer() 	
	
	
	
	
	/**
	 * Every counter is zeroed before asking again, because downloadInfoshow adds onto these
	 * fields with ++ and += instead of assigning them. Without the reset each refresh would
	 * count the same songs twice.
	 */
	private void resetCountsAndRequestDownInfo() {
		mTicketCount = 0;
		mTotalCount = 0;
		mSubtractCount = 0;
		mDisableDownCount = 0;
		mRmainDownCount = 0;
		mFreeDownCount = 0;
		mDownRemoveCount = 0;
		mTotalPrice = 0;
		requestDownInfo();
	}

	/**
	 * 
	 * @Name    : requestDownInfo()
	 * @Description : 다운로드 정보 요청
	 */
	private void requestDownInfo() {
		// Only these types have a download-info request; any other type returns without a request,
		// leaving the screen as setView drew it.
		if (mDownType != 3
			&& mDownType != 4
			&& mDownType != 5
			&& mDownType != 10
								&& mDownType != 14 && mDownType != 13 && mDownType != 15) {
			return;
		}
		JSONObject object = new JSONObject();
		try {

			object = new JSONObject();
			// mediaid carries the ^-joined ids from getPayBuffer, and dtype the type-specific
			// value from DownLoadManager.
			object.put("mediaid", getPayBuffer());
			object.put("type", "mp3");
			object.put("dtype", DownLoadManager.getDownFileTypeParam(mDownType));

			object.put("udid", MSTelecomUtil.getDeviceId( this ));
			object.put("enc", MSTelecomUtil.isSecurityDeviceId( ));
			
		} catch (Exception e) {
			// A failure while filling the body is only logged, and the request still goes out with
			// whatever keys were set.
			MSMetisLog.e(getClass().getName(), e);
		}
		
		String requestUrl = MnetApiSetEx.getInstance().getDownloadInfoUrl();
		// The response is handled in setDownInfoData on the callback, with a LoadingDialog passed
		// in for the request.
		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, object, requestUrl);
		requestor.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet responsData) {
				setDownInfoData(responsData);
			}
		}, new LoadingDialog(this));
	}// end of requestDownInfo()
	
	
	
	
	
	/**
	 * 
	 * @Name    : setDownInfoData()
	 * @Description : 다운받기 정보 설정
	 * @param responsData
	 */
	public void setDownInfoData(MnetJsonDataSet responsData) {
		// A response rejected by ResponseDataCheck ends handling here with the screen left as it
		// was.
		if (!ResponseDataCheck.checkData(DownloadCheckActivity.this, responsData)) {

			return;
		}
		if (mDownType != 3
				&& mDownType != 4
				&& mDownType != 5
				&& mDownType != 10
				&& mDownType != 14 && mDownType != 13 && mDownType != 15) {
			return;
		}
		CNDownInfoParser parser = new CNDownInfoParser();
		DownInfoDataSet item = (DownInfoDataSet) parser.parseData(responsData);
		// A response the parser cannot turn into a DownInfoDataSet is shown as a data error and
		// closes the screen.
		if (item == null) {
			CommonMessageDialog.show(DownloadCheckActivity.this,
					getString(R.string.alert_data_error),
					CommonMessageDialogMode.OK,
					new OnCommonMessageDialogPositiveListener() {
						@Override
						public void onPopupOK() {
							finish();
						}
					}, null);
			return;
		}

		// A missing deviceUseChk counts as "N", which leads to the device registration dialog.
		String strDeviceCheck = responsData.getinfoJsonObj().optString("deviceUseChk", "N");
		CNUserData data = CNUserDataManager.getInstance().getUserData(this);
		// Stored as "P" only for "P" and as "N" otherwise; the download-device flag is true only
		// for "Y".
		data.setDeviceUseChk("P".equals(strDeviceCheck) ? "P" : "N");
		data.setDownloadDevice(("Y".equals(strDeviceCheck)));
		
		// Any value other than N, P or Y shows nothing, though the user data is still saved below.
		if ("N".equals(strDeviceCheck)) {
			// After a successful registration the same request runs again without clearing the
			// counters; a failed one closes the screen.
			DeviceCheckDialog.show(this, new onDeviceCheckDialogResultListener() {
				@Override
				public void onDeviceRegistResult(boolean isSuccess) {
					if (isSuccess) {
						requestDownInfo();
					} else {
						finish();
					}
				}
			});		
			
			
		} 
		else if ("P".equals(strDeviceCheck)) {
			// A "P" answer shows a message and closes the screen.
			CommonMessageDialog.show(this, 
									 getString(R.string.mobile_device_regist_string_16), 
									 CommonMessageDialogMode.OK, 
								new OnCommonMessageDialogPositiveListener() {
									@Override
									public void onPopupOK() {
										finish();
									}
								}, null);
		}
		else if ("Y".equals(strDeviceCheck)) 
		{
			// Types 13, 15, 14 and 10 go through the payment check instead of the ticket-count
			// display.
			if (mDownType == 13
					|| mDownType == 15
					|| 14 == mDownType
					|| 10 == mDownType) {
				payInfoCheck();
			} else { 
				downloadInfoshow(item);
			}
		}
		
		// Saved in every path that reached the device check, including those that have just opened
		// a dialog.
		CNUserDataManager.getInstance().setUserData(this,data);

	}// end of setDownInfoData()
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
       
    	switch (requestCode) 
	         {

        		case REQUEST_CODE_IAP_POLICY_CONFIRM:
     			   // An OK from the policy web view starts native in-app payment with the TID that
     			   // requestIAPPayInfo stored in mTid.
     			   if(resultCode == RESULT_OK )
     			   {
     				   //TStore 네이티브 연동 
     				   TicketBuyManager.getInstance().doIAPPluginPayment(this, getAPIDownloadTitle(), "TSTORE_APP_ID", "TSTORE_PRODUCT_ID", mTid, new IAPPaymentCallback() {
						// Cancel and failure leave the screen open with nothing else done.
						@Override
						public void onIapPlayCancel() {
						}
						@Override
						public void onIapPayFail() {
						}
						@Override
						public void onIapPayComplete(String tid, String signData, JSONObject OpditJson) {
												
							//결제(영수증) 검증
							TicketBuyManager.getInstance().checkReceipt(DownloadCheckActivity.this, "TSTORE_APP_ID", "TSTORE_PRODUCT_ID", tid, signData, OpditJson, new  IAPReceiptCallback() {
								@Override
								public void onReceiptResult(boolean isSuccess) {
									if(isSuccess) // 서버에서 티켓체크 결과가 성공
									{
										doDownLoad();
									}
								}
							});
							
						}
				   });
     				   
     			   }
     			   else
     			   {
     				   // Declining the policy leaves the screen open with an alert, so the user
     				   // can press download again.
     				   CommonMessageDialog.show(
     						   this, 
     						   R.string.alert, 
     						   R.string.tstore_iap_policy_not_confirm, 
     						   CommonMessageDialogMode.OK, 
   				 			   null, 
   				 			   null); 
     			   }
	    		   break;
        		case REQUEST_CODE_PALETTER_PAY_CONFIRM:
        			// An OK from the bill web view downloads the current list; any other result
        			// does nothing.
        			if(resultCode == RESULT_OK )
      			    { 
        				doDownLoad(); 
      			   }  
	    		   break;        		   
	    		   
	    	  case 273:
	    		// 카운트를 초기화하고 다운로드 정보를 다시 요청
	    		// Request codes 1, 2 and 273 share this switch.
	    		resetCountsAndRequestDownInfo();
       		  break;
         }
	}
	
	
	
	private void payInfoCheck()
	{
		String strUrl = null;
		
		// Types 13 and 15 have their own check URLs; 14 and 10 share the per-song one.
		if(mDownType == 13)
		{
			strUrl = MnetApiSetEx.getInstance().getCDQPayCheckUrl();
		}
		else if(mDownType == 15){
			strUrl = MnetApiSetEx.getInstance().getMAQPayCheckUrl();
		}
		else
		{//개별결제 
			strUrl = MnetApiSetEx.getInstance().getMP3PayCheckUrl();
		}
		
		// Labels switch to payment wording before the request returns; payInfoShow sets them
		// again.
		mTextTicketLabel.setText( R.string.download_ticket_message_payment_label_1);
		mTextRemainCountLabel.setText( R.string.download_ticket_message_payment_label_2);
		mTextSubtractCountLabel.setText( R.string.download_ticket_message_payment_label_3);
		// song_ids , mcode 
		
		HashMap<String, String> param = new HashMap<String, String>();
	 	// mcode 
		String mMcode = CNUserDataManager.getInstance().getUserData(this).getMcode();
		// The server receives the member mcode and the ^-joined ids of the listed songs.
		param.put("mcode", mMcode);
		param.put("song_ids", getPayBuffer());
			
		MnetSimpleRequestor requestor =  new MnetSimpleRequestor(0, param, strUrl);
		requestor.request(getApplicationContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet responsData) {
				if (!ResponseDataCheck.checkData(DownloadCheckActivity.this, responsData)) {
					return;
				}
				payInfoShow(responsData);
			}
		}, new LoadingDialog(this));
		
	}
	
	private void payInfoShow(MnetJsonDataSet responsData)
	{
		mTextTicketLabel.setText( R.string.download_ticket_message_payment_label_1);
		mTextRemainCountLabel.setText( R.string.download_ticket_message_payment_label_2);
		mTextSubtractCountLabel.setText( R.string.download_ticket_message_payment_label_3);
		
		
		// Type 10 shows its own money labels and the value from getPrintCtnNumber; other types
		// clear the sub-labels.
		if( mDownType == 10 )
		{
			
			mTextSubtractCount.setText( R.string.download_ticket_money_label_lgt); 
			mTextRemainCountLabelSub.setText( R.string.download_ticket_total_money_label_lgt); 
			mTextSubtractCountLabelSub.setText("(" + MSTelecomUtil.getPrintCtnNumber(this) + ")");  
		}
		else
		{
			mTextSubtractCount.setText( R.string.download_ticket_money_label_pay);
			mTextRemainCountLabelSub.setText(""); 
			mTextSubtractCountLabelSub.setText(""); 
		}
		
		
		
		JSONObject object = responsData.getinfoJsonObj();
		// The header counters come straight from the info object, defaulting to 0 when a key is
		// absent; free, retry and reject counts are shown but not kept.
		mTotalCount = object.optInt("total_count", 0);
		mSubtractCount = object.optInt("pay_count", 0);
		mTotalPrice = object.optInt("pay_price", 0);
		mTotalCountText.setText(getString(R.string.download_ticket_tab_label_1, mTotalCount));
		mFreeCountText.setText(getString(R.string.download_ticket_tab_label_2, object.optInt("free_count", 0)));
		mRemainCountText.setText(getString(R.string.download_ticket_tab_label_3, object.optInt("retry_count", 0)));
		mDownLimitText.setText(getString(R.string.download_ticket_tab_label_4, object.optInt("reject_count", 0)));
		

		// Without a data array the list and buttons are left as they were and only the counters
		// change.
		JSONArray jsonArray = responsData.getDataJsonArray();
		// 서브리스트에 있는 애들이 화면에 있는 애들인지 아닌지 다시 판단
		if(jsonArray != null)
		{
	 		ArrayList<MusicPlayItem> arrTemp = new ArrayList<MusicPlayItem>();
			for(int i = 0  ; i < jsonArray.length() ; i++ )
			{
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if(jsonObject != null)
				{
					// A song is moved from mDataList into arrTemp when its id matches, so songs
					// the server did not return are dropped from the list.
					String strSongId = jsonObject.optString("song_id");
					
					for(int x=0; x<mDataList.size(); x++)
					{
						if(strSongId.equals(mDataList.get(x).getSongId()))
						{
							MusicPlayItem item = mDataList.remove(x);
							item.setContentType(mDownType);							
							// retry_flg other than "N" marks the song as already owned, and
							// pay_flg other than "N" as downloadable; an owned song is made
							// downloadable below regardless of pay_flg.
							item.setBuy(!"N".equals(jsonObject.optString("retry_flg", "N")));
							item.setDownloadEnable(!"N".equals(jsonObject.optString("pay_flg", "N")));
		
							if(item.isBuy()) // 보유권으로 구매가능
							{
								item.setDownloadEnable(true);
							}
							
							// The per-song price feeds the removal listener below, which subtracts
							// it from mTotalPrice.
							item.setPrice(jsonObject.optInt("pay_price", 0)); 
							
							arrTemp.add(item);
						}
					}
				}
			}
			
			isPayCheck = true;
			mDataList = arrTemp;
			// This listener takes the place of the activity's own doItemRemove in the payment flow
			// and tracks only song count, pay count and price.
			mAdapter = new DownloadCheckListAdapter(this, mDataList, new DownloadCheckListAdapter.ItemChangeListener() 
			{
				@Override
				public void doItemRemove(int position) {
					MusicPlayItem item = mDataList.remove(position);
					mTotalCount = mDataList.size();
					
					// Only unowned, priced songs change the totals, e.g. pay_count 3 and pay_price
					// 2100 become 2 and 1400 after removing a 700 song, shown as "1,400".
					if(!item.isBuy() && item.getPrice() > 0) // 결제
					{
						mSubtractCount --;
						mTotalPrice = mTotalPrice - item.getPrice();
					}  	
					
					String strPrice = new DecimalFormat("###,###").format(mTotalPrice);
					
					mTextTicketName.setText(getString(R.string.download_ticket_count_label, mSubtractCount));
					mTextRemainCount.setText(getString(R.string.download_ticket_money_label, strPrice));
					
					
					mTitleTotalCountText.setText(getString(R.string.download_ticket_tab_label_0, mTotalCount));
					mTotalCountText.setText(getString(R.string.download_ticket_tab_label_1, mTotalCount));
					mAdapter.notifyDataSetChanged();
					// Removing the last song closes the screen.
					if (mTotalCount == 0) {
						finish();
					}
		
			
				}
			});
			mListDownload.setAdapter(mAdapter);
						
			String strPrice = getString(R.string.download_ticket_money_label, new DecimalFormat("###,###").format(mTotalPrice));
			mTextTicketName.setText(getString(R.string.download_ticket_count_label, mSubtractCount));
			mTextRemainCount.setText(strPrice); 
			// The payment flow shows only the third button, which also calls doPayment.
			mButtonDonwload.setVisibility(View.GONE);
			mButtonBuyTicket.setVisibility(View.GONE);
			mButtonBuynDownLoadTicket.setVisibility(View.VISIBLE);
		}
			
		
		try{
			String sType = "";		    
		    
			// Analytics is sent for types 13, 15 and 14; type 10 leaves sType empty and sends
			// nothing.
			if(mDownType == 13){
				sType = "CDQ";
			}
			else if(mDownType == 15){
				sType = "MAQ";
			}
			else if(mDownType == 14)
			{
				sType = "MP3(개별결제)";	
			}
			
			if(!sType.equals(""))
			{
				GoogleAnalyticsTracker.getInstance().sendProduct(
						this, 
						GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
						,CommonConstants.ACTION_HIT_PRODUCT_TYPE_SINGLE
						,"item", "단건", "단건", "다운로드(개별)", "", "", 
											"0", sType,
											CommonConstants.ACTION_PRODUCT_ACTION_TYPE_ACTION_DETAIL,
											"", "","","", "", "", "", "", "");				
				
			}
			
		}
		catch (Exception e) {
			// Analytics errors are only logged, so they do not stop the screen from showing.
			MSMetisLog.e(getClass().getName(), e.getMessage());
			
		}
		
	}
	
	/**
	 * 
	 * @Name    : downloadInfoshow()
	 * @Description : 다운로드 방식을 이용한 다운로드 - 1회권, 이용권, 다시받기 등
	 * @param deatilItem
	 */
	private void downloadInfoshow(DownInfoDataSet deatilItem) {
		String ticketName = null;
		// mTicketCount keeps the server's remaining ticket count; doItemRemove compares it with
		// mSubtractCount to enable the button.
		mTicketCount = deatilItem.getRemainCnt();
		if (mDownType == 3
			|| mDownType == 4
			|| mDownType == 5
			|| mDownType == 10 ) {
			// The result code picks the state: below 100 enables downloading, 100 and 200 close
			// the screen after a message, 201 means no ticket, 101 to 199 and 202 to 399 show a
			// shortage message, and 400 or more shows the server message.
			if (deatilItem.getResult() < 100) {

				mButtonDonwload.setEnabled(true);
				
				
				// Type 5 hides the own and subtract blocks and shows the unlimited message.
				if(mDownType == 5)
				{
					mTextDownMessage.setVisibility(View.VISIBLE);
					mTextDownMessage.setText(R.string.download_ticket_unlimit);
					
					findViewById(R.id.layout_ticket_own_info).setVisibility(View.GONE);
					findViewById(R.id.layout_ticket_subtract_info).setVisibility(View.GONE);
				}
				
			} else if (deatilItem.getResult() == 100) { 
				CommonMessageDialog.show(DownloadCheckActivity.this,
										 deatilItem.getMsg(), 
										 CommonMessageDialogMode.OK, 
									new OnCommonMessageDialogPositiveListener() {
										@Override
										public void onPopupOK() {
											finish();
										}
									}, null);
				// Returning here skips the list setup, so the screen closes without an adapter.
				return;
			} else if (deatilItem.getResult() == 200) {
				CommonMessageDialog.show(
										DownloadCheckActivity.this, 
										deatilItem.getMsg(), 
										CommonMessageDialogMode.OK, 
								new OnCommonMessageDialogPositiveListener() {
									@Override
									public void onPopupOK() {
										finish();
									}
								},null);
				return; 
			} else if (deatilItem.getResult() == 201) {
				ticketName = getString(R.string.download_ticket_none); 
				mTextDownMessage.setText(deatilItem.getMsg());
				mTextDownMessage.setVisibility(View.VISIBLE);
				mButtonDonwload.setEnabled(false);
				mDownloadInfoDetailLayout.setVisibility(View.GONE);
			} else if (deatilItem.getResult() < 400) {
				// With zero tickets a fixed message replaces the server's, and the subtract block
				// is hidden.
				if (mTicketCount == 0) {
					mTextDownMessage.setText(R.string.download_ticket_count_zero);
					findViewById(R.id.layout_ticket_subtract_info).setVisibility(View.GONE);
				} else {
					mTextDownMessage.setText(deatilItem.getMsg());
				}
				mTextDownMessage.setVisibility(View.VISIBLE);
				mButtonDonwload.setEnabled(false);
			} else { 
				mTextDownMessage.setText(deatilItem.getMsg());
				mTextDownMessage.setVisibility(View.VISIBLE);
				mButtonDonwload.setEnabled(false);
				mDownloadInfoDetailLayout.setVisibility(View.GONE);
			}
			
	
			// Each server entry is matched by media id against mDataList; a matched song is moved
			// into arrTemp and the first match ends the search, so unmatched local songs are
			// dropped.
			ArrayList<DownInfoSubDataSet> sourceList = deatilItem.getList();
				
			if (sourceList != null && sourceList.size() > 0) {
				ArrayList<MusicPlayItem> arrTemp = new ArrayList<MusicPlayItem>();
				
				boolean isPayAlarm = false;
				
				for (int i = 0; i < sourceList.size(); i++) {  
					DownInfoSubDataSet subItem = sourceList.get(i);
					String sSongId = subItem.getMediaid();
					
					for(int x=0; x<mDataList.size(); x++)
					{
						if(sSongId.equals(mDataList.get(x).getSongId()))
						{
							MusicPlayItem item = mDataList.remove(x);
							item.setContentType(mDownType); 
							item.setBuy(!"N".equals(subItem.getBuyFlag()));
							item.setDownloadEnable(!"N".equals(subItem.getDownFlag()));
							item.setFreeFlag(subItem.getFreeFlag());
							item.setDownCount(subItem.getDownCount());
							
							// Counting per song: owned adds to mRmainDownCount, unowned to
							// mSubtractCount, free flag 2 adds to mFreeDownCount and takes back
							// the subtract, and an unowned song with down count n above 1 adds n-1
							// more. E.g. unowned, flag 2, count 3 gives subtract +1-1+2 = 2 and
							// free +1.
							if (item.isDownloadEnable()) 
							{
								if (item.isBuy()) 
								{
									mRmainDownCount++;
								} 
								else 
								{
									mSubtractCount++;
								}
								
								if (item.getFreeFlag() == 2) 
								{
									mFreeDownCount++;
									
									if (!item.isBuy()) {
										mSubtractCount--;
									}
									
									
								}
								
								// 다운횟수
								if (!item.isBuy() && subItem.getDownCount() > 1) {
									
									// 무제한일 경우는 alarm 표시 안함
									if(mDownType != 5)
									{
										isPayAlarm = true;
									}
									
									mSubtractCount += (subItem.getDownCount() - 1);
								} 
							
							} 
							else 
							{
								// Songs the server marks not downloadable stay in the list but
								// count only as disabled.
								mDisableDownCount++;
							}
							
							arrTemp.add(item);
							break;
						}
					}
				}
				// isPayCheck tells doItemRemove to undo these per-song counts on removal.
				isPayCheck = true;
				mDataList = arrTemp;	
				
				// 무료횟수가 1개 이상 존재하면서 처음에 다운로드 확인 버튼을 비활성화했던 경우
				if((mFreeDownCount > 0) && !mButtonDonwload.isEnabled() && mSubtractCount == 0)
				{
					mButtonDonwload.setEnabled(true);
					mTextDownMessage.setVisibility(View.GONE); 
				}
				// 모두 다운로드 가능하지 않을경우
				if (mDisableDownCount == mDataList.size()) {
					CommonMessageDialog.show(
									DownloadCheckActivity.this, 
									getString(R.string.download_copyright_noti_message_all),
									CommonMessageDialogMode.OK, 
									new OnCommonMessageDialogPositiveListener() {
										@Override
										public void onPopupOK() {
											finish();
										}
									}, null);
					return;
				}

				// The multi-count notice is informational; the screen stays open.
				if(isPayAlarm)
				{
					CommonMessageDialog.show(
							DownloadCheckActivity.this, 
							getString(R.string.download_universal_noti), 
							CommonMessageDialogMode.OK, 
							null, null);
					
				}
				
				
			} else {
				// With no server list every local song counts as disabled, and doItemRemove falls
				// back to recounting.
				isPayCheck = false;
				
				mDisableDownCount = mDataList.size();
			}
		}
		// The activity itself is the listener, so removals in this flow go to doItemRemove.
		mAdapter = new DownloadCheckListAdapter(this, mDataList, this);
		mListDownload.setAdapter(mAdapter);

		// The total counts deductions rather than songs: one unowned song with down count 3 gives
		// 3, so it can exceed the list size.
		mTotalCount = (mSubtractCount 
						+ mFreeDownCount 
						+ mRmainDownCount
							+ mDisableDownCount);
		mTitleTotalCountText.setText(getString(R.string.download_ticket_tab_label_0, mTotalCount));
		mTotalCountText.setText(getString(R.string.download_ticket_tab_label_1, mTotalCount));
		mFreeCountText.setText(getString(R.string.download_ticket_tab_label_2,  mFreeDownCount));
		mRemainCountText.setText(getString(R.string.download_ticket_tab_label_3,  mRmainDownCount));
		mDownLimitText.setText(getString(R.string.download_ticket_tab_label_4,  mDisableDownCount));

		
		mTextTicketLabel.setText(R.string.download_ticket_message_label_1);
		mTextRemainCountLabel.setText(R.string.download_ticket_message_label_2);
		mTextSubtractCountLabel.setText(R.string.download_ticket_message_label_3);
		// The ticket name is the server's item name unless result 201 set the no-ticket text.
		mTextTicketName.setText(ticketName == null ? deatilItem.getItem(): ticketName);
		mTextRemainCount.setText(getString(R.string.download_ticket_count_label, mTicketCount));
		mTextSubtractCount.setText(getString(R.string.download_ticket_count_label,  mSubtractCount));

	}// end of downloadInfoshow()
	
	
	
	
	
	/**
	 * 
	 * @Name    : doPayment()
	 * @Description : 결제하기
	 */
	private void doPayment() {

		// Types 3, 4 and 5, including type 7 mapped to 4, post a purchase of the unowned
		// downloadable songs; the other types go through the switch below.
		if (mDownType == 3
			|| mDownType == 4
			|| mDownType == 5
			) {  


			// Counts songs dropped in this call, first those not downloadable and then those the
			// server rejects.
			mDownRemoveCount  = 0;
			String requestUrl = MnetApiSetEx.getInstance().getDownloadBuyUrl();
			StringBuffer sbMediaId = new StringBuffer();
			StringBuffer sbFreeFlag = new StringBuffer();
			StringBuffer sbDownCount = new StringBuffer();
			// Walking backwards keeps indexes valid while removing and builds three ^-joined lists
			// in the same order, so the nth id, free flag and down count belong together. E.g. A
			// unowned with flag 0 and count 1, B owned, C not downloadable give "A", "0", "1",
			// with C removed and the count at 1.
			for (int i = mDataList.size() - 1; i >= 0; i--) {
				MusicPlayItem item = mDataList.get(i);
				if (item.isDownloadEnable()) { // 다운로드 가능에서는 유료만 처리.
					if (!item.isBuy()) {
						if (sbMediaId.length() > 0)
							sbMediaId.append("^");
						sbMediaId.append(item.getSongId());
						if (sbFreeFlag.length() > 0)
							sbFreeFlag.append("^");
						sbFreeFlag.append(String.valueOf(item.getFreeFlag()));
						if (sbDownCount.length() > 0)
							sbDownCount.append("^");
						sbDownCount.append(String.valueOf(item.getDownCount()));
					}
				}
				else 
				{	
					mDataList.remove(i);
					mDownRemoveCount ++;
				}
			}
			
			
			JSONObject object = new JSONObject();
			try {
				// If every remaining song is owned, all three strings are empty and the request
				// still goes out.
				object.put("mediaid", sbMediaId.toString());
				object.put("freeflag", sbFreeFlag.toString());
				object.put("downCount", sbDownCount.toString());
				object.put("type", "mp3");
				object.put("dtype", DownLoadManager.getDownFileTypeParam(mDownType));
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson( 1, object, requestUrl);
			requestor.request(getApplicationContext(),new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
								@Override
								public void onRequestJsonDataCompleted(MnetJsonDataSet responsData) {
									
									String sErrorMsg = null;
									String sMediaId ;
									boolean bIsForeignError = false;
									
									if (responsData != null
											&& ResponseDataCheck.checkData(DownloadCheckActivity.this, responsData)) {
										JSONArray jsonArray = responsData.getDataJsonArray();
										int result = 0;
										JSONObject jsonObject;
										
										// Every entry with a positive result removes all list
										// songs with that id.
										for (int i = 0; i < jsonArray.length(); i++) {
											jsonObject = jsonArray.optJSONObject(i);
											if (jsonObject != null) {
												sMediaId = jsonObject.optString("mediaid");
												result = jsonObject.optInt("result");
												sErrorMsg = jsonObject.optString("msg"); 
												if(result > 0) // 에러임
												{

													// When this code is seen, a dialog that closes the
													// screen is shown after the loop and nothing
													// downloads.
													if(result == DOWNLOAD_FOREIGN_CODE)
													{
														bIsForeignError = true;
													}
													
													for (int j = mDataList.size() - 1; j >= 0; j--) 
													{
														MusicPlayItem item = mDataList.get(j);
														
														if (sMediaId.equals(item.getSongId())) 
														{
															// 에러 리스트 제거
															mDataList.remove(j);
															mDownRemoveCount ++;
														}
													}
												}
											}
										}// end of for
										
										if(bIsForeignError)
										{
											CommonMessageDialog.show(DownloadCheckActivity.this,
																	 sErrorMsg,
																	 CommonMessageDialogMode.OK,
																new OnCommonMessageDialogPositiveListener() {
																   public void onPopupOK() {
																	   finish();
																   }
															}, null);
											return;
										}
										
										// 리스트가 없으면 모두 다운로드 할수 없습니다.
										if (mDataList.size() == 0) {
											CommonMessageDialog.show(DownloadCheckActivity.this,
														getString(R.string.download_empty_list_alert_pay),
														CommonMessageDialogMode.OK, 
											new OnCommonMessageDialogPositiveListener() {
													public void onPopupOK() {
												      finish();
													}
												}, null);
										} 
										else 
										{
											// Removed songs are reported in a toast before the
											// rest download.
											if(mDownRemoveCount > 0)
											{
												CommonToast.showToastMessage(DownloadCheckActivity.this, 
														getString(R.string.download_empty_list_toast_pay, mDownRemoveCount), Toast.LENGTH_LONG);	
											}
											
											// 정상적으로 처리
											doDownLoad();
										} 

									} else {
										
										 //에러로그 뿌려주기.
										String msg = responsData != null  &&  responsData.getMessage() != null &&  responsData.getMessage().length() > 0 ? 
												responsData.getMessage() : getResources().getString(R.string.download_pay_fail_msg);
												
										// A failed or missing response shows the server's message
										// if it has one, else a default, then closes the screen.
										CommonMessageDialog.show(DownloadCheckActivity.this,
																 msg,
																CommonMessageDialogMode.OK,
														new OnCommonMessageDialogPositiveListener() {
														   public void onPopupOK() {
															   finish();
														   }
													}, null);
										
									}// end of if () ~ else	
								}
						   }, new LoadingDialog(this));

		} else {
			switch (mDownType) {
					case 13:
					case 15:
					case 14:

					//ICIS 인증 체크
					if(CNUserDataManager.getInstance().isSNSUser(this) 
							&& "N".equals(CNUserDataManager.getInstance().getUserData(this).getCiAuthYN())) //인증 상태가 아니라면..
					{
						// An isSNSUser account whose getCiAuthYN is "N" gets a dialog whose OK
						// opens the web gate in a browser; payment stops here either way, so
						// download must be pressed again afterwards.
						CommonMessageDialog.show(this, 
								R.string.alert, 
								R.string.tstore_iap_icinpi_not_auth, 
								CommonMessageDialogMode.OK_CANCEL,
								new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
									
									public void onPopupOK() {
										
										// 인증은 웹 URL로 진행
										String strApiUrl = CNAuthApiSetEx.getInstance().getWebGateUrl();
										String strApiParams = CNAuthApiSetEx.getInstance().getWebGateParameter(
												 "S27", 
												 CNAuthApiSetEx.getInstance().getAuthCheckSNSUrl(),
												 CNUserDataManager.getInstance().getUserData(DownloadCheckActivity.this).getAuthKey());
										Intent browIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strApiUrl+"?"+strApiParams));
										startActivity(browIntent);
									}
								},  
								null);
						return;
					}// end of if(CNUserDataManager.getInstance().isSNSUser(this) ~~
				
						// 티스토어 결제 가능 여부에 따라 분기
						if(TicketBuyManager.getInstance().isTStorePayEnable())
						{
							// When in-app payment is available the songs go through
							// requestIAPPayInfo, otherwise through the same token check that type
							// 10 uses.
							requestIAPPayInfo();
						}
						else
						{
							requestCDQPayTokenCheckLGT();						
						}
					break;
				
					case 10:
						requestCDQPayTokenCheckLGT();
					break;
					
			}// end of switch()
		}

		// Refreshes the list after the synchronous removals above; on the type 7 path no adapter
		// has been built.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}// end of doPayment()
	
	
	public String getAPIDownloadTitle() {
		// One song gives its name; more give the first song's name and the number of others, e.g.
		// three songs give the first name and 2.
		if (mDataList.size() == 1) {
			return mDataList.get(0).getSongName(); 
		} else {
			return getString(R.string.download_cdq_tstore_iap_title, mDataList.get(0).getSongName(), mDataList.size() - 1);
		}
	}
	
	
	/**
	 * 
	 * 티스토어 인앱결제 
	 * API 서버에 결제 가능한 곡인지 확인하고
	 * 결제 가능하다면 TID를 받아 티스토어 정책 페이지로 이동
	 * 결제할 곡이 없으면 이미 구매한 곡만 다운로드
	 **/
	private void requestIAPPayInfo() {
		MSMetisLog.d("DownloadCheckActivity", "requestIAPPayInfo..");
		
		int total = mDataList.size();
		
		// 티스토어 결제 가능 곡 리스트 버퍼.
		StringBuilder sbBufferBuy = new StringBuilder();
		
		// 결제할 곡들의 가격 합계
		int Price = 0 ;
		
		// Walks backwards so removals keep indexes valid; owned songs stay untouched, unowned
		// downloadable ones are collected with their prices summed, and unowned non-downloadable
		// ones are removed.
		for (int i = mDataList.size() - 1; i >= 0; i--) 
		{
			MusicPlayItem item = mDataList.get(i);
			
			if(item != null && !item.isBuy()) {
				
				if (item.isDownloadEnable()) 
				{
					if (sbBufferBuy.length() > 0) sbBufferBuy.append("^");
					sbBufferBuy.append(item.getSongId());
					Price += item.getPrice();
				}
				else 
				{
					// 결제가 불가능한 곡은 Array 에서 지움.
					mDataList.remove(i);
				}
			}
		} // for
		
		
		// Size after the removals; it matters only when nothing is left to pay, when it counts the
		// owned songs plus any null entries.
		int bought = mDataList.size();
		// Price total as a string, e.g. two 700 songs give "1400".
		String price = String.valueOf(Price);
		
		boolean enable = (sbBufferBuy.length() > 0);
		
		if(enable)
		{
			// API 서버에서 발급받은 TID를 티스토어 네이티브 결제에 전달
			String payType = this.getIapPayType();
			String apiUrl = MnetApiSetEx.getInstance().getTstoreIAPPayInfoUrl();
			HashMap<String, String> params = new HashMap<String, String>();
			// paytype comes from getIapPayType, and song_ids holds only the songs to pay for.
			params.put("paytype",payType);
			params.put("AID","TSTORE_APP_ID");
			params.put("PID","TSTORE_PRODUCT_ID");
			params.put("song_ids",sbBufferBuy.toString());
			final String totalPriceString = price;
			
			MnetSimpleRequestor requestor = new MnetSimpleRequestor( 0 , params, apiUrl);
			requestor.request(getApplicationContext(),
						new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
								@Override
								public void onRequestJsonDataCompleted(MnetJsonDataSet responsData) {
										if(ResponseDataCheck.checkData(DownloadCheckActivity.this, responsData)) {
										JSONObject tobj = responsData.getdataJsonObj();
										// The TID is kept in mTid for onActivityResult, which
										// hands it to the payment plugin after the policy page
										// returns OK.
										mTid = tobj.optString("TID");
										if(mTid != null) 
										{
											
											//티스토어 정책 URL 호출
											String ApiTitle = getAPIDownloadTitle();
											StringBuilder sb = new StringBuilder();

											
											try 
											{
												sb.append("prodname=");
												// The title is URL-encoded as UTF-8; if encoding
												// fails the query keeps an empty prodname.
												String ApiTitleEnc = URLEncoder.encode(ApiTitle,"UTF-8"); 	
												sb.append(ApiTitleEnc);
											}
											catch(Exception e)
											{
												if(MSMetisLog.isDebugLevel()) {
													MSMetisLog.e(getClass().getName(), e);
												}												
												
											}
											sb.append("&paytype=").append(payType);
											sb.append("&price=").append(String.valueOf(totalPriceString)); 

											// The policy page returns through onActivityResult
											// with REQUEST_CODE_IAP_POLICY_CONFIRM.
											NavigationUtils.goto_WebView(
													DownloadCheckActivity.this, 
													MnetApiSetEx.getInstance().getTstoreIAPPolocyConfirmUrl(),
													sb.toString(),
													getString(R.string.tstore_iap_policy_confirm),
													true,
													REQUEST_CODE_IAP_POLICY_CONFIRM);
											
											
										}
									}
								}
						}, new LoadingDialog(this));			
			
		} 
		else // 결제할 곡이 없다
		{	
			// With nothing to pay, owned downloadable songs download directly after everything
			// else is removed.
			if(bought > 0) 
			{
				// 이미 구매한 곡만 다운로드로 전달
				int downloadValidate =  mDataList.size();
				
				for (int i = downloadValidate - 1 ; i >= 0; i--) {

					MusicPlayItem item = mDataList.get(i);
					
					if(item == null || !item.isBuy() || !item.isDownloadEnable())
					{
						// 구매되지 않았거나 다운로드 불가능하면 리스트에서 삭제해주기.
						mDataList.remove(i) ;
					}
				} // for
				
				 
				if(mDataList.size() > 0)
				{
					doDownLoad();
				}
				else
				{
					CommonMessageDialog.show(this,  getString(R.string.download_empty_list_alert_pay), 
												 CommonMessageDialogMode.OK, 
							 new OnCommonMessageDialogPositiveListener() {
								public void onPopupOK() {
							      finish();
								}
							}, null);
					return;
				}
			
			} 
			else // 결제를 하지 않고 넘어왔음 
			{	
				
				CommonMessageDialog.show(this,  getString(R.string.download_empty_list_alert_pay), 
						 CommonMessageDialogMode.OK, 
 new OnCommonMessageDialogPositiveListener() {
	public void onPopupOK() {
      finish();
		}
	}, null);
				return;
				
			}
			
		}
		
	}// end of private void requestIAPPayInfo() {
	
	
	private String getIapPayType() {		
		// The pay type depends only on the download type: 13 gives "1", 15 gives "5", and every
		// other type "4".
		if (mDownType == 13)
		{
			return "1";
		} 

		if (mDownType == 15)
		{
			return "5";
		} 
		
		// 다이렉트 개별구매
		return "4";
	}
	
	
	
	// 개별 결제 - 토큰 체크 
	private void requestCDQPayTokenCheckLGT()
	{
		
		MSMetisLog.d("DownloadCheckActivity", "requestPayTokenCheck..");
		String requestUrl = null;
		// Types 13 and 15 have their own token-check URLs; 14 and 10 share the other.
		if (mDownType == 13) {
			requestUrl = MnetApiSetEx.getInstance().getCDQTokenCheckUrl();
		} else if (mDownType == 15) {
			requestUrl = MnetApiSetEx.getInstance().getMAQTokenCheckUrl();			
		} else {
			requestUrl = MnetApiSetEx.getInstance().getMP3TokenCheckUrl();
		}
		
		HashMap<String, String> param = new HashMap<String, String>();
	 		
 		
		
		StringBuilder sb = new StringBuilder();
		
		ArrayList <MusicPlayItem> arrTemp = new ArrayList<MusicPlayItem>();
		
		// The backwards walk removes songs that cannot be downloaded and collects the ids of
		// unowned ones; owned downloadable songs stay but are not sent.
		for (int i = mDataList.size() - 1; i >= 0; i--) {
			
			MusicPlayItem item = mDataList.get(i);
			if (item.isDownloadEnable()) { // 다운로드 가능에서는 유료만 처리.
				if (!item.isBuy()) {
					if (sb.length() > 0)
						sb.append("^");
					sb.append(item.getSongId());
				}
				
				// 곡정보셋팅
				item.setContentType(mDownType);
				arrTemp.add(item);
			}
			else 
			{	
				mDataList.remove(i);
			}
		}
	
		// The token request goes out only when something must be paid.
		if (sb.length() > 0) 
		{
			param.put("song_ids", sb.toString());
			// mcode 
			String mMcode = CNUserDataManager.getInstance().getUserData(this).getMcode();
			param.put("mcode", mMcode);
			
			MnetSimpleRequestor requestor =  new MnetSimpleRequestor(0, param, requestUrl);
			requestor.request(getApplicationContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet responsData) {
					if (!ResponseDataCheck.checkData(
							DownloadCheckActivity.this, 
							responsData)) {
						return; 
					}
				
					JSONObject jsonObj = responsData.getdataJsonObj();
					
					if(jsonObj != null)
					{
						String seqno = jsonObj.optString("mp3seqno");
						// An empty mp3seqno ends handling with the screen left open.
						if(seqno != null && seqno.length() > 0)
						{
							StringBuilder sb = new StringBuilder();
							sb.append("mp3seqno=");
							sb.append(seqno);
							
							// 팔레터 이용권 구매
							if(mDownType == 10)
							{
								NavigationUtils.goto_WebView(DownloadCheckActivity.this, MnetApiSetEx.getInstance().getLGTWebBuyBillUrl(), sb.toString(), getString(R.string.download_mp3_payment), true, REQUEST_CODE_PALETTER_PAY_CONFIRM);																	
							}
							else
							{//개별결제						
								NavigationUtils.goto_WebView(DownloadCheckActivity.this, MnetApiSetEx.getInstance().getCdqBuyBillUrl(), sb.toString(), getString((mDownType == 13 || mDownType == 15) ? R.string.download_cdq_payment : R.string.download_mp3_payment), true, REQUEST_CODE_PALETTER_PAY_CONFIRM);
							}

						}
					}
					
				}
			}, new LoadingDialog(this));
		}
		else if (mDataList.size() > 0) 
		{
			// Nothing to pay but songs remain, so they download without a bill page.
			doDownLoad();
		}
		else {
			CommonMessageDialog.show(this,  getString(R.string.download_empty_list_alert_pay), CommonMessageDialogMode.OK, 
					 new OnCommonMessageDialogPositiveListener() {
						public void onPopupOK() {
					      finish();
						}
					}, null);
			return;
		}		
	} // end of private void requestCDQPayTokenCheckLGT()
	
	
	
	
	
	private void doDownLoad(){
		// The remaining list goes to DownLoadServiceManager and the download screen opens; a null
		// or empty list only shows a toast.
		if (mDataList != null && mDataList.size() != 0) {
			
			
			
			// 리스트 넘겨주기
			DownLoadServiceManager.getInstance().push(this,	mDataList);
			NavigationUtils.goto_DownloadActivity(this);
			
		} else {
			CommonToast.showToastMessage(DownloadCheckActivity.this, R.string.download_item_empty_mag);
		}

		// The screen closes in both cases.
		finish();
	}// end of doDownLoad()	
	
	
	

	/* 
	 * 아이템 제거 (X클릭할경우 내용 수정한다..)
	 * 여기서는 다운로드 받은 갯수가 변경되야한다.
	 */
	@Override
	public void doItemRemove(int position) {
		// position indexes mDataList, the same list the adapter was built on in downloadInfoshow.
		MusicPlayItem item = mDataList.remove(position);
		if (isPayCheck) {
			// Each branch reverses what downloadInfoshow added for this song, e.g. an unowned song
			// with flag 2 and down count 3 takes subtract back by 1-1+2 = 2 and free by 1.
			if (item.isDownloadEnable()) { // 다운로드 가능했다면.
				if (item.isBuy()) { // 이용권 상품일때
					mRmainDownCount--;
				} else {
					mSubtractCount--;
				}
				if (item.getFreeFlag() == 2) { // 1회권
					--mFreeDownCount;
					if (!item.isBuy()) {
						++mSubtractCount;
					}
				}
				if (!item.isBuy() && item.getDownCount() > 1) {
					// Like the counting side, this runs only for unpaid songs with a down count
					// above 1, taking back the extra deduction added for them.
					mSubtractCount -= (item.getDownCount() - 1);
				}
				
			} else { // 다운로드 불가능 이용권일떄
				mDisableDownCount--;
			}
		} else { // 현재는 다운로드 횟수가 1회 차감.
			// Without a matched server list each remaining song counts as one deduction and none
			// as disabled.
			mSubtractCount = mDataList.size();
			mDisableDownCount = 0;
		}
		mTotalCount = (mSubtractCount 
					+ mFreeDownCount 
					+ mRmainDownCount 
					+ mDisableDownCount);
		// The title shows the song count while the lower total shows deductions, so the two can
		// differ.
		mTitleTotalCountText.setText( getString(R.string.download_ticket_tab_label_0, mDataList.size()));
		mTotalCountText.setText(getString(R.string.download_ticket_tab_label_1,  mTotalCount));
		mRemainCountText.setText(getString(R.string.download_ticket_tab_label_3,  mRmainDownCount));
		mDownLimitText.setText(getString(R.string.download_ticket_tab_label_4,  mDisableDownCount));
		mFreeCountText.setText(getString(R.string.download_ticket_tab_label_2,  mFreeDownCount));
		mTextSubtractCount.setText(getString(R.string.download_ticket_count_label, mSubtractCount));
		MSMetisLog.d(String.format("mTotalCount %s mTicketCount %s ,   mRmainDownCount %s ,mDisableDownCount %s mSubtractCount %s ", mTotalCount , mTicketCount , mRmainDownCount, mDisableDownCount, mSubtractCount));
		// The button is enabled once tickets cover the deductions but is never disabled here; e.g.
		// 2 tickets against 3 deductions becomes enabled after removing one unowned count-1 song.
		if (mTicketCount >= mSubtractCount) {
			mButtonDonwload.setEnabled(true);
			mTextDownMessage.setVisibility(View.GONE);
		}

		mAdapter.notifyDataSetChanged();
		// Removing the last counted item closes the screen.
		if (mTotalCount == 0) {
			finish();
		}
	}

	
	@Override
	public void onClick(View v) {
		// The download and third buttons both run doPayment, whose branch depends only on
		// mDownType.
		switch (v.getId()) {
		case R.id.button_download:
			doPayment();
			break;
		case R.id.button_buy_ticket:
			// The buy-ticket button hands off to TicketBuyManager; if a ticket-change broadcast
			// follows, the receiver refreshes the counts.
			TicketBuyManager ticketName = TicketBuyManager.getInstance();
			ticketName.goTicketBuy(this);			
			break;
			
		case R.id.button_lgt_download:
			doPayment();
			break;
			
		}
	}// end of onClick()
	
	
	@Override
	protected int getContentViewID() {		
		// Layout id returned to BaseActivity; setView replaces the content on the type 7 path.
		return R.layout.download_check_activity;
	}
	

	
	
	/**
	 * Built as a field initializer, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {

			if("ACTION_TICKET_CHANGE".equals(intent.getAction()))
			{
				resetCountsAndRequestDownInfo();
			}// end of if()
		}
		
	};// end of BroadcastReceiver()
	
}// end of DownloadCheckActivity
