/*
 * Loads the user's subscription ticket and shows the first entry's product name, payment tool,
 * next payment date and price. A cancel control can then ask a second URL whether cancelling is
 * possible. Both requests send the user's code as "mcode"; onActivityCreated reads that code
 * before the first request starts. The cancel answer sets the next step: a message with a URL
 * shows a confirm dialog before opening a web view, a URL alone opens it directly, and a message
 * alone shows a plain dialog.
 */
package com.cj.android.mnet.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.AvailableCancelTicketDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RegularTicketDataSet;
import com.fenretra.app.lib.parser.AvailableCancelTicketDataParser;
import com.fenretra.app.lib.parser.MyTicketDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class RegularTicketInfoFragment extends BaseRequestFragment {
	
    private TextView mProdNameTextView;
    private TextView mPayToolTexeView;
    private TextView mNextPayDataTextView;
    private TextView mNextPriceTextView;
    /**
     * Gets its click listener only in setData, so tapping it before a successful load does
     * nothing.
     */
    private TextView mOutBtn;
    /**
     * The user's code, sent as "mcode" by both the info request and the cancel check.
     */
    private String mCode;
	protected LoadingDialog loadingDialog = null;
	private Context mContext = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.regular_ticket_fragment, container, false);
		mProdNameTextView = (TextView) view.findViewById(R.id.text_ticket_name);
		mPayToolTexeView = (TextView) view.findViewById(R.id.text_ticket_pay_tool);
		mNextPayDataTextView = (TextView) view.findViewById(R.id.text_ticket_pay_next_pay_date);
		mNextPriceTextView = (TextView) view.findViewById(R.id.text_ticket_pay_next_pay_price);
		mOutBtn = (TextView) view.findViewById(R.id.regular_ticket_out);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before requestData, because onGetDatRequestParameters reads it.
		mCode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		requestData(true);
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request before teardown, since onDataRequestCompleted writes into
		// this view's text fields.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		/** Http Parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("mcode", mCode);
		return parameters;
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
		// http 로 가져온 json 데이터를 MnetJsonDataSet 객체로 만들어줌
		if (response != null) {
			MnetJsonDataSet respDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, respDataSet, true)) {
				MyTicketDataParser regularTicketDataParser = new MyTicketDataParser();
				ArrayList<MSBaseDataSet> alRegularTicketDataSet = regularTicketDataParser.parseArrayData(respDataSet);
				// Only the first parsed entry is shown; a null or empty list leaves the views as
				// inflated.
				if(alRegularTicketDataSet != null && alRegularTicketDataSet.size() > 0){
					setData((RegularTicketDataSet)alRegularTicketDataSet.get(0));
				}
			}
		}
	}
	
	private void setData(RegularTicketDataSet regularTicketDataSet){
		if(regularTicketDataSet != null){
			mProdNameTextView.setText(regularTicketDataSet.getProdname());
			// Each line is label, space, value; for example, a next price of 9900 gives the label,
			// a space, 9900, then the price-type string with no space before it.
			mPayToolTexeView.setText(getResources().getString(R.string.my_ticket_item_regular_info_pay_tool) +" "+ regularTicketDataSet.getPaytoolm());
			mNextPayDataTextView.setText(getResources().getString(R.string.my_ticket_item_regular_info_next_pay_day) + " " + regularTicketDataSet.getNextpaydate());
			mNextPriceTextView.setText(getResources().getString(R.string.my_ticket_item_regular_info_next_price) + " "+ regularTicketDataSet.getNextprice() + getResources().getString(R.string.my_ticket_item_regular_info_next_price_type));
			// Each setData call sets a new listener that replaces the previous one.
			mOutBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestAvailableCancelTicket();
				}
			});
		}
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getMyRegularTicketUrl();
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
	    return 0;
	}
	
	private void requestAvailableCancelTicket(){
		String requestUrl = MnetApiSetEx.getInstance().getCancelRegularTicketUrl();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mcode", mCode);
		// A separate one-off requestor, not the fragment's own request, so cancelRequest in
		// onDestroyView does not stop it.
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, param, requestUrl);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet r) {
            	// A response that fails the check ends here with no further feedback from this
            	// method.
            	if (!ResponseDataCheck.checkData(mContext, r, true)) {
					return;
				}
            	AvailableCancelTicketDataParser availableCancelTicketDataParser = new AvailableCancelTicketDataParser();
            	// A null parse shows the network error toast; an empty list shows nothing;
            	// otherwise only the first entry is used.
            	if(availableCancelTicketDataParser.parseArrayData(r) != null){
            		if(availableCancelTicketDataParser.parseArrayData(r).size()>0){
            		    AvailableCancelTicketDataSet availableCancelTicketDataSet = (AvailableCancelTicketDataSet) availableCancelTicketDataParser.parseArrayData(r).get(0);
                        checkToAvailableCancel(availableCancelTicketDataSet);
            		}
            	}else{
            		CommonToast.showToastMessage(mContext, R.string.alert_network_error);
            	}
            }
        });
	}
	
	private void checkToAvailableCancel(final AvailableCancelTicketDataSet data) {
		if (data != null) {
			// A URL is needed to offer the next step; with no URL, only a message can be shown.
			if (data.getUrl() != null && data.getUrl().length() > 0) {
				if (data.getMsg() != null && data.getMsg().length() > 0) {
					String message;
					// A non-empty msg_event is added after a blank line; for example, msg "A" and
					// event "B" give "A\n\nB".
					if (data.getMsg_event() != null && data.getMsg_event().length() > 0) {
						message = data.getMsg() + "\n\n" + data.getMsg_event();
					} else {
						message = data.getMsg();
					}
					new AlertDialog.Builder(mContext)
							.setMessage(message)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											// The web view opens only if the positive button is
											// pressed; dismissing the dialog does nothing.
											NavigationUtils.goto_WebView(
                                                    mContext, data.getUrl(),
                                                    null, null);
										}
									}).show();
				} else {
					NavigationUtils.goto_WebView(mContext, data.getUrl(), null, null);
				}
			} else if (data.getMsg() != null && data.getMsg().length() > 0) {
				// With no URL, the message is shown with a button that only closes the dialog; if
				// there is no message either, nothing happens.
				new AlertDialog.Builder(mContext)
						.setMessage(data.getMsg())
						.setPositiveButton(android.R.string.yes, null).show();
			}
		}
	}
}
