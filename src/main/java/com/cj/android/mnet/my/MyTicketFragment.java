/*
 * Fetches the logged-in user's ticket data from one URL and shows it as two lists, tickets in use
 * and tickets kept, with one MyTicketLayout row per entry. onAttach caches the activity and the
 * user data, onCreateView binds the two row containers and two buttons, and onActivityCreated
 * starts the load with requestData(true). The overrides return the URL, the user's code as the
 * only parameter, null headers and method 0. onDataRequestCompleted runs two parsers over the same
 * response to rebuild both lists. A change in any row reloads everything, and the buy and register
 * buttons lead to flows whose results come back through onActivityResult.
 */
package com.cj.android.mnet.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.my.layout.MyTicketLayout;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MyKeepTicketDataSet;
import com.fenretra.app.lib.dataset.MyUseTicketDataSet;
import com.fenretra.app.lib.parser.MyKeepTicketDataParser;
import com.fenretra.app.lib.parser.MyUseTicketDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the tickets in use and the tickets kept by the logged-in user.<br>
 * - Layout XML : my_ticket_fragment.xml<br>
 */
public class MyTicketFragment extends BaseRequestFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Colour resource ids that onTouch swaps onto the touched button: pressed on ACTION_DOWN,
     * normal on up, cancel or outside.
     */
    private static int buttonPressedColor = com.fenretra.app.R.color.my_ticket_button_text_color_pressed;
    private static int buttonNormalColor = com.fenretra.app.R.color.color1;

    private LinearLayout mLayoutUseTicket = null;
    private LinearLayout mLayoutKeepTicket = null;

    private Button mButtonBuyTicket = null;
    private Button mButtonRegistTicket = null;

    private CNUserDataManager userDataManager = null;
    private CNUserData userData = null;

    protected LoadingDialog loadingDialog = null;

    /**
     * Passed to the registration web view so onActivityResult can tell that return apart from the
     * others.
     */
    private static final int REQUEST_CODE_BILL_COUPON_REGIST = 0x01;

    private Context mContext = null;

	/**
	 * Caches the activity as mContext, which every later inflation, cast and request uses, and
	 * reads the user data whose code onGetDatRequestParameters sends.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);
		// A logged-out user closes the host activity.
		if(!isLogin){
			Activity act = (Activity) mContext;
			act.finish();
		}		
		userDataManager = CNUserDataManager.getInstance();
		userData = userDataManager.getUserData(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_ticket_fragment, container, false);
		mLayoutUseTicket = (LinearLayout) view.findViewById(com.fenretra.app.R.id.layout_use_ticket);
		mLayoutKeepTicket = (LinearLayout) view.findViewById(com.fenretra.app.R.id.layout_keep_ticket);
		mButtonBuyTicket = (Button) view.findViewById(com.fenretra.app.R.id.button_ticket_buy);
		mButtonRegistTicket = (Button) view.findViewById(com.fenretra.app.R.id.button_ticket_regist);
		// The fragment is both the click and the touch listener of each button, so one tap changes
		// the text colour and also runs the action.
		mButtonBuyTicket.setOnClickListener(this);
		mButtonRegistTicket.setOnClickListener(this);
		mButtonBuyTicket.setOnTouchListener(this);
		mButtonRegistTicket.setOnTouchListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load starts only once the activity exists, because every callback depends on
		// mContext and the bound views.
		requestData(true);
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request before the view goes away, since onDataRequestCompleted
		// writes into this view's containers.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		/** Http Parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The user's code is the only parameter, sent under the key "req_body_temp".
		parameters.put("req_body_temp", userData.getMcode());
		return parameters;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		// No extra headers.
		return null;
	}

	@Override
    protected void showLoading() {
    }

	@Override
    protected void hideLoading() {
	}

    @Override
    public void onDataCancelRequest() {


    }

    @Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Turns the JSON received over HTTP into a MnetJsonDataSet
		if (response != null) {
			// A null response, or one that fails ResponseDataCheck, leaves both lists as they
			// were.
			MnetJsonDataSet respDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, respDataSet, true)) {
				MyUseTicketDataParser myUseTicketDataParser = new MyUseTicketDataParser();
				// Both parsers read the same data set: first the in-use list, then the kept list.
				ArrayList<MSBaseDataSet> alUseTicketDataSet = myUseTicketDataParser.parseArrayData(respDataSet);
				setUseTicketList(alUseTicketDataSet);
                MyKeepTicketDataParser myKeepTicketDataParser = new MyKeepTicketDataParser();
				ArrayList<MSBaseDataSet> alKeepTicketDataSet = myKeepTicketDataParser.parseArrayData(respDataSet);
				setKeepTicketList(alKeepTicketDataSet);
				checkDeviceType();
			}
		}
	}

    private void checkDeviceType(){
    }
	
	/**
	 * A non-empty list clears the old rows and adds one MyTicketLayout per item. A null or empty
	 * list leaves only the empty message.
	 */
	private void setUseTicketList(ArrayList<MSBaseDataSet> alTokenPlayListDataSet) {
		// Clearing first makes each reload replace the rows instead of appending to them.
		mLayoutUseTicket.removeAllViews();
		if (alTokenPlayListDataSet == null || alTokenPlayListDataSet.size() == 0) {
			mLayoutUseTicket.addView(getEmptyTicketView(R.string.my_ticket_use_empty));
			return;
		}
		for (int i = 0; i < alTokenPlayListDataSet.size(); i++) {
			MyTicketLayout myTicketLayout = new MyTicketLayout(mContext);
			// Each item is cast to MyUseTicketDataSet, so the parser must return only that type.
			myTicketLayout.setUseTicketData((MyUseTicketDataSet) alTokenPlayListDataSet.get(i));
			myTicketLayout.setOnMyTicketDataChangeListener(new MyTicketLayout.OnMyTicketDataChangeListner() {
				
				@Override
				public void onMyTicketDataChangeLoadingImageShow(boolean isMove) {
					// Any change reported by a row reloads the whole screen and rebuilds both
					// lists; isMove is ignored.
					requestData(true);
				}
			});
			mLayoutUseTicket.addView(myTicketLayout);
		}
	}
	
	/**
	 * Mirrors setUseTicketList for kept tickets, casting to MyKeepTicketDataSet and using its own
	 * empty message; for example, 2 items give 2 rows, and null or 0 items give one message view.
	 */
	private void setKeepTicketList(ArrayList<MSBaseDataSet> alKeepTicketDataSet) {
		mLayoutKeepTicket.removeAllViews();
		if (alKeepTicketDataSet == null || alKeepTicketDataSet.size() == 0) {
			mLayoutKeepTicket.addView(getEmptyTicketView(R.string.my_ticket_keep_empty));
			return;
		}
		for (int i = 0; i < alKeepTicketDataSet.size(); i++) {
			MyTicketLayout myTicketLayout = new MyTicketLayout(mContext);
			myTicketLayout.setKeepTicketData((MyKeepTicketDataSet) alKeepTicketDataSet.get(i));
			myTicketLayout.setOnMyTicketDataChangeListener(new MyTicketLayout.OnMyTicketDataChangeListner() {
				
				@Override
				public void onMyTicketDataChangeLoadingImageShow(boolean isMove) {
					requestData(true);
				}
			});
			mLayoutKeepTicket.addView(myTicketLayout);
		}
	}
	
	private View getEmptyTicketView(int string) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout parameters on the XML root are not applied.
		View emptyTicketView = inflater.inflate(R.layout.my_ticket_empty, null);
		TextView emptyTicketViewText = (TextView) emptyTicketView.findViewById(R.id.text_ticket_empty);
		// string is a string resource id, not text.
		emptyTicketViewText.setText(string);
		return emptyTicketView;
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getMyTicketUrl();
	}

	@Override
	public int onGetDataRequestMethod() {
	    return 0;
	}

	/**
	 * Both branches cast mContext to MyTicketActivity to send the analytics event, so this
	 * fragment must be hosted by that activity.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_ticket_buy:
            ((MyTicketActivity)mContext).sendAnalyricsEvent(getString(R.string.category_profile_ticket), getString(R.string.action_click), getString(R.string.label_purchase));

			TicketBuyManager.getInstance().goTicketBuy(mContext);

			break;

		case R.id.button_ticket_regist:
            ((MyTicketActivity)mContext).sendAnalyricsEvent(getString(R.string.category_profile_ticket), getString(R.string.action_click), getString(R.string.label_register));

			StringBuilder builder = new StringBuilder().append(MnetApiSetEx.getInstance().getCouponBillRegistUrl());
			// The request code lets the web view's result reach onActivityResult, as long as the
			// host activity forwards it here.
			NavigationUtils.goto_WebView(mContext, builder.toString(), null, getString(R.string.ticket_regist), true,
					REQUEST_CODE_BILL_COUPON_REGIST);
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((Button) view).setTextColor(getResources().getColor(buttonPressedColor));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			((Button) view).setTextColor(getResources().getColor(buttonNormalColor));
			break;
		}
		// Returning false lets the event continue to normal click handling, so onClick still fires
		// after the colour change.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A return from registration refreshes the session whatever the resultCode was.
		case REQUEST_CODE_BILL_COUPON_REGIST:
                ((MnetApplication) mContext.getApplicationContext()).doSessionUpdate();
			break;

		default:
            // 257: in-app billing result
            if (requestCode == 257) {
                // Only a RESULT_OK return on this code refreshes the session; every other request
                // code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    ((MnetApplication) mContext.getApplicationContext()).doSessionUpdate();
                }
            }
		}
	}
}
