/*
 * Runs the in-app purchase screen: it loads a product list, lets the user pick an item, and then
 * drives payment through a fixed chain of server requests and an IapPlugin call. mRequestMode is
 * the shared state that picks the parameters, URL, method and response handling for each
 * requestData call, so it must be set before every call. The chain is list, then pay info (which
 * yields a TID and opens a policy page), then a plugin payment request after confirmation, then a
 * receipt check whose success refreshes the session and finishes with RESULT_OK.
 */
package com.cj.android.mnet.tstoreiap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemberApiUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductData;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductDataList;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductDataSet;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductListParser;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TStoreIAPItemListActivity extends BaseRequestorActivity implements
		View.OnClickListener, TstoreIapItemLayout.OnTstoreIapItemLayoutListener {

	private LinearLayout mLayoutIapItems = null;

	private final static int REQUEST_CODE_BILL_COUPON_REGIST = 0x01;

	private TextView mTextIapDescription = null;

	private final static int REQUEST_CODE_IAP_POLICY_CONFIRM = 0x02;

	/**
	 * Title backgrounds are picked by mTitleResourceState modulo 3, so the fourth group reuses the
	 * first image.
	 */
	private int[] mTitleImgList = { R.drawable.list_title_bar_01,
			R.drawable.list_title_bar_02, R.drawable.list_title_bar_03 };
	private int[] mPriceColorList = { Color.parseColor("#F04591"),
			Color.parseColor("#ED008C"), Color.parseColor("#FE8033") };

	private int mTitleResourceState = 0;
	private int mPriceColorState = 0;

	private final static int REQUEST_MODE_IAP_LIST = 1; // 아이템이오기
	private final static int REQUEST_MODE_IAP_PAYINFO = 2; // 결제정보전달
	private final static int REQUEST_MODE_IAP_RECEIPT_CHECK = 3;
	private IapPlugin mPlugin = null;
	private int mRequestMode = REQUEST_MODE_IAP_LIST;

	/**
	 * The product the user tapped. The pay info request, the policy step and the receipt check all
	 * read it, so it must stay set across the whole chain.
	 */
	private TStoreIapProductData mSelectIapData = null;

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		HashMap<String, String> params = null;

		// The list request sends no parameters, so null is returned for it.
		if (mRequestMode == REQUEST_MODE_IAP_LIST) {
		} else if (mRequestMode == REQUEST_MODE_IAP_PAYINFO) {
			params = new HashMap<String, String>();
			if (mSelectIapData != null) {
				params.put("payid",
						new StringBuilder()
								.append(String.valueOf(mSelectIapData.mProductID))
								.toString());

				params.put("AID", mSelectIapData.mAID);
				params.put("PID", mSelectIapData.mPID);
				params.put("paytype", mSelectIapData.mProductType);
			}
		} else if (mRequestMode == REQUEST_MODE_IAP_RECEIPT_CHECK) {
			params = new HashMap<String, String>();
			// With no selected product, the receipt check sends an empty map.
			if (mSelectIapData != null) {
				params.put("AID", mSelectIapData.mAID);
				params.put("PID", mSelectIapData.mPID);
				// bpinfo and TID are the values computed when the policy page was confirmed, so
				// they match what the plugin payment request carried.
				params.put("bpinfo", mBPInfo);

				if (mTid != null && mTid.length() > 0) {
					params.put("TID", mTid);
				} else {
					params.put("TID", "");
				}

				if (mSendPerchaseItemResultDataSet != null) {
					params.put("txid", mSendPerchaseItemResultDataSet.mTxid);
					try {
						// signdata carries the plugin's receipt, URL-encoded as UTF-8. If encoding
						// throws, this key is left out and the other parameters are still sent.
						params.put("signdata", URLEncoder.encode(
								mSendPerchaseItemResultDataSet.mSignData,
								"UTF-8"));
					} catch (Exception e) {
						if (MSMetisLog.isDebugLevel()) {
							e.printStackTrace();
						}
					}

					// Null or empty result fields are sent as empty strings, so each of these keys
					// is always present.
					params.put(
							"authkey",
							mSendPerchaseItemResultDataSet.mAuthKey != null
									&& mSendPerchaseItemResultDataSet.mAuthKey
											.length() > 0 ? mSendPerchaseItemResultDataSet.mAuthKey
									: "");
					params.put(
							"nudtid",
							mSendPerchaseItemResultDataSet.mNudTid != null
									&& mSendPerchaseItemResultDataSet.mNudTid
											.length() > 0 ? mSendPerchaseItemResultDataSet.mNudTid
									: "");
					params.put(
							"paymentType",
							mSendPerchaseItemResultDataSet.mPaymentType != null
									&& mSendPerchaseItemResultDataSet.mPaymentType
											.length() > 0 ? mSendPerchaseItemResultDataSet.mPaymentType
									: "");
					params.put("count", ""
							+ mSendPerchaseItemResultDataSet.mCount);

				}
			}
		}

		return params;
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(
			MSHttpResponse.SimpleHttpResponse httpResponse) {

		// A null response is ignored. ResponseDataCheck then decides whether the data is usable
		// before any mode-specific handling runs.
		if (httpResponse != null) {
			MnetJsonDataSet dataSet = Utils
					.createMnetJsonDataSet(httpResponse);

			if (ResponseDataCheck.checkData(this, dataSet, true)) {

				if (mRequestMode == REQUEST_MODE_IAP_LIST) {
					TStoreIapProductListParser parser = new TStoreIapProductListParser();

					try {
						JSONObject infoObj = dataSet.getinfoJsonObj();
						if (infoObj != null) {
							int cnt = infoObj.optInt("totalCnt");
							// A zero total shows the server message and closes the screen on OK,
							// but the parsing below still runs.
							if (cnt == 0) {
								CommonMessageDialog
										.show(this,
												dataSet.getMessage(),
												CommonMessageDialog.CommonMessageDialogMode.OK,
												new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

													@Override
													public void onPopupOK() {
														finish();
													}

												}, null);
							}
						}

						JSONObject descObj = infoObj
								.optJSONObject("descsections");
						if (descObj != null) {
							// Builds the description: a non-empty title followed by three
							// newlines, then each non-empty entry followed by two. For example,
							// title "T" with entries "a" and "b" gives "T\n\n\na\n\nb\n\n".
							StringBuilder sb = new StringBuilder();
							String title = descObj.optString("title");
							if (title != null && title.length() > 0) {
								sb.append(title);
								sb.append("\n");
								sb.append("\n");
								sb.append("\n");
							}

							JSONArray descArray = descObj.optJSONArray("descs");
							if (descArray != null && descArray.length() > 0) {
								int size = descArray.length();
								for (int i = 0; i < size; i++) {
									String desc = descArray.optString(i);
									if (desc != null && desc.length() > 0) {
										sb.append(desc);
										sb.append("\n");
										sb.append("\n");
									}
								}
							}

							mTextIapDescription.setText(sb.toString());
							mTextIapDescription.setVisibility(View.VISIBLE);
						}

						TStoreIapProductDataSet topLvDataSet = (TStoreIapProductDataSet) parser
								.parseData(dataSet);

						if (topLvDataSet != null
								&& topLvDataSet.mTStoreIapProductDataList != null) {
							int topLevelCount = topLvDataSet.mTStoreIapProductDataList
									.size();
							// Each group adds a title view and then its product rows to the same
							// vertical container, so groups appear in server order.
							for (int i = 0; i < topLevelCount; i++) {
								TStoreIapProductDataList topIapList = topLvDataSet.mTStoreIapProductDataList
										.get(i);
								if (topIapList != null) {
									TStoreIapItemsTitleLayout iapItemsTitle = new TStoreIapItemsTitleLayout(
											this);
									iapItemsTitle
											.setTitle(topIapList.mCateTitle);
									iapItemsTitle
											.setDescription(topIapList.mDescriptionList);
									iapItemsTitle
											.setTitleBackground(mTitleImgList[mTitleResourceState
													% mTitleImgList.length]);

									mTitleResourceState++;

									// Only groups after the first get a top margin. It is the
									// dimension divided by (density - 0.5), so 30 px at density
									// 2.0 gives 30 / 1.5 = 20.
									if (i != 0) {
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										lp.topMargin = (int) (getResources()
												.getDimension(
														R.dimen.tstore_iap_distance_margin_value) / (getResources()
												.getDisplayMetrics().density - 0.5f));

										iapItemsTitle.setLayoutParams(lp);
									}

									mLayoutIapItems.addView(iapItemsTitle);

									if (topIapList.mTStoreIapProductList != null
											&& topIapList.mTStoreIapProductList
													.size() > 0) {
										makeIapDataItem(topIapList.mTStoreIapProductList);
									}
								}
							}
						}

					} catch (Exception e) {
						// Any parsing error ends list building quietly, and the trace is printed
						// only at debug log level.
						if (MSMetisLog.isDebugLevel()) {
							e.printStackTrace();
						}
					}
				} else if (mRequestMode == REQUEST_MODE_IAP_PAYINFO) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d(dataSet.toString());
					}
					JSONObject dataObj = dataSet.getdataJsonObj();
					if (dataObj != null) {
						// optString reads a missing TID as an empty string. The value is kept for
						// the bpinfo hash and for the receipt check.
						mTid = dataObj.optString("TID");
						if (mTid != null) {
							StringBuilder sb = new StringBuilder();
							try {
								// If encoding the product name throws, the query starts directly
								// with "&paytype=".
								sb.append("prodname=")
										.append(URLEncoder.encode(
												mSelectIapData.mProductName,
												"UTF-8"));
							} catch (Exception e) {
								if (MSMetisLog.isDebugLevel()) {
									e.printStackTrace();
								}
							}
							sb.append("&paytype=")
									.append(mSelectIapData.mProductType);

							// Opens the policy page with REQUEST_CODE_IAP_POLICY_CONFIRM, so
							// payment continues in onActivityResult only after that page returns.
							NavigationUtils
									.goto_WebView(
											TStoreIAPItemListActivity.this,
											MnetApiSetEx
													.getInstance()
													.getTstoreIAPPolocyConfirmUrl(),
											sb.toString(),
											getString(R.string.tstore_iap_policy_confirm),
											true,
											REQUEST_CODE_IAP_POLICY_CONFIRM);

						}
					}
				} else if (mRequestMode == REQUEST_MODE_IAP_RECEIPT_CHECK) {
					// Only result code "S0000" counts as a verified receipt. Any other code leaves
					// the screen open, with nothing shown outside debug level.
					if (dataSet.getApiResultCode().equals("S0000")) {
						if (MSMetisLog.isDebugLevel()) {
							Toast.makeText(TStoreIAPItemListActivity.this,
									"결제 성공", Toast.LENGTH_SHORT).show();
						}

						// IAP 영수증 체크가 성공됬으므로, 멤버십 API 호출하여 최신 상태로 만든다.
						MnetApplication app = (MnetApplication) getApplicationContext();
						app.doSessionUpdate();

						setResult(RESULT_OK);

						finish();
					} else {
						if (MSMetisLog.isDebugLevel()) {
							Toast.makeText(TStoreIAPItemListActivity.this,
									"결제 실패", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		}
	}

	@Override
	public void onDataAsyncTaskCancelRequest() {

	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		// The receipt check uses method code 1 and the other modes use 2. The base class reads
		// these values.
		return mRequestMode == REQUEST_MODE_IAP_RECEIPT_CHECK ? 1 : 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		return mRequestMode == REQUEST_MODE_IAP_LIST ? MnetApiSetEx
				.getInstance().getTstoreIAPPProductListUrl()
				: mRequestMode == REQUEST_MODE_IAP_PAYINFO ? MnetApiSetEx
						.getInstance().getTstoreIAPPayInfoUrl()
						: mRequestMode == REQUEST_MODE_IAP_RECEIPT_CHECK ? MnetApiSetEx
								.getInstance().getTstoreIAPReceiptCheckUrl()
								: null;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestHeaders() {
		return null;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.tstore_iap_item_list;
	}

	@Override
	protected void initView() {
		mLayoutIapItems = (LinearLayout) findViewById(R.id.layout_iap_items);

		TextView textTicketRegist = (TextView) findViewById(R.id.text_ticket_regist);
		textTicketRegist.setOnClickListener(this);

		mTextIapDescription = (TextView) findViewById(R.id.text_iap_description);
		mTextIapDescription.setVisibility(View.GONE);

		// The plugin is created once here and released in onDestroy, before the base class tears
		// down.
		mPlugin = IapPlugin
				.getPlugin(this, TStoreIapConstants.getIAPMode());

		requestData(true);
	}

	/**
	 * Tstore IAP 상품 생성
	 * 
	 * @param tstoreIapProductList
	 */
	private void makeIapDataItem(
			ArrayList<TStoreIapProductData> tstoreIapProductList) {

		if (tstoreIapProductList != null && tstoreIapProductList.size() > 0) {
			int iapItemCount = tstoreIapProductList.size();
			for (int i = 0; i < iapItemCount; i++) {
				TstoreIapItemLayout iapItemLayout = new TstoreIapItemLayout(
						this);
				iapItemLayout.setOnTstoreIapItemLayoutListener(this);
				iapItemLayout.setIapData(tstoreIapProductList.get(i));

				// Every row in one group gets the same color, because the counter moves only after
				// the loop.
				iapItemLayout
						.setPriceTextColor(mPriceColorList[mPriceColorState
								% mPriceColorList.length]);

				mLayoutIapItems.addView(iapItemLayout);
			}

			// The counter moves by two per group, so with three colors successive groups use
			// indices 0, 2, 1, 0.
			mPriceColorState++;
			mPriceColorState++;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_ticket_regist:
			// 정액권 등록 버튼
			NavigationUtils.goto_WebView(TStoreIAPItemListActivity.this,
					"http://bill.example/coupon/mobile/coupon_index.asp", null,
					getString(R.string.ticket_regist), true,
					REQUEST_CODE_BILL_COUPON_REGIST);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		mPlugin.exit();
		mPlugin = null;

		super.onDestroy();
	}

	@Override
	public void onTStoreIapRequest(TStoreIapProductData iapDataSet) {

		// 선택된 상품 생성해서 임시 저장
		if (iapDataSet != null) {
			// Storing the product and switching mode before requestData makes the next request the
			// pay info call for this item.
			mSelectIapData = iapDataSet;
			mRequestMode = REQUEST_MODE_IAP_PAYINFO;
			requestData(true);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_BILL_COUPON_REGIST:
			// 정액권 등록 작업후에
			MnetApplication app = (MnetApplication) getApplicationContext();
			// After the coupon page returns, the session is refreshed whatever the result code.
			app.doSessionUpdate();
			break;
		case REQUEST_CODE_IAP_POLICY_CONFIRM:
			if (resultCode == RESULT_OK) {

				// Clears any earlier payment result so that a later receipt check cannot reuse it.
				mSendPerchaseItemResultDataSet = null;

				// bpinfo is the MD5 of AID, PID and TID joined by underscores, for example of the
				// text "A_P_T" for those three values.
				mBPInfo = MSMemberApiUtil
						.toMD5((new StringBuilder()).append(mSelectIapData.mAID)
								.append("_").append(mSelectIapData.mPID)
								.append("_").append(mTid).toString());

				String request = makeRequest(mSelectIapData, mTid, mBPInfo);
				// The callback runs when the plugin answers. The returned Bundle is read only for
				// its req.id entry.
				Bundle response = mPlugin.sendPaymentRequest(request,
						new IapPlugin.RequestCallback() {
							@Override
							public void onResponse(IapResponse data) {
								if (data != null
										&& data.getContentLength() != 0) {
									try {
										if (MSMetisLog.isDebugLevel()) {
											MSMetisLog.d(data
													.getContentToString());
										}

										JSONObject jObj = new JSONObject(data
												.getContentToString());

										JSONObject jsonResult = jObj
												.getJSONObject("result");
										String resultCode = jsonResult
												.getString("code");
										if (MSMetisLog.isDebugLevel()) {
											StringBuilder sb = new StringBuilder(
													"onResponse() \n");
											sb.append(
													"From:"
															+ data.getContentToString())
													.append("\n")
													.append("To:"
															+ data.getContentToString());
										}

										// Only code "0000" moves on. The plugin's result fields
										// are copied, and the receipt check is sent in the new
										// mode; other codes are only logged at debug level.
										if (resultCode.equals("0000")) {
											mSendPerchaseItemResultDataSet = new SendPaymentResultDataSet();
											mSendPerchaseItemResultDataSet.mSignData = jsonResult
													.optString("receipt");
											mSendPerchaseItemResultDataSet.mTxid = jsonResult
													.optString("txid");

											mSendPerchaseItemResultDataSet.mAuthKey = jsonResult
													.optString("authkey");
											mSendPerchaseItemResultDataSet.mNudTid = jsonResult
													.optString("nudtid");
											mSendPerchaseItemResultDataSet.mPaymentType = jsonResult
													.optString("paymentType");
											mSendPerchaseItemResultDataSet.mCount = jsonResult
													.optInt("count");

											mRequestMode = REQUEST_MODE_IAP_RECEIPT_CHECK;
											requestData(true);

										} else {
											if (MSMetisLog.isDebugLevel()) {
												MSMetisLog.d("Failed to request to purchase a item");
											}
										}
									} catch (Exception e) {
										if (MSMetisLog.isDebugLevel()) {
											MSMetisLog.d("onResponse() invalid response data");
											e.printStackTrace();
										}
									}

								} else {
									if (MSMetisLog.isDebugLevel()) {
										MSMetisLog
												.d("onResponse() response data is null");
									}
								}
							}

							@Override
							public void onError(String reqid, String errcode,
									String errmsg) {
								// Errors are shown as a toast with the request id, error code and
								// message at every log level.
								Toast.makeText(
										TStoreIAPItemListActivity.this,
										"onError() identifier:" + reqid
												+ " code:" + errcode + " msg:"
												+ errmsg, Toast.LENGTH_SHORT)
										.show();
							}
						});

				if (response != null) {
					mRequestId = response.getString("req.id");
					if (mRequestId != null && mRequestId.length() == 0) {
					}
				}

			} else {
				// Declining the policy page shows a notice and keeps the selected product, so the
				// user can pick again.
				CommonMessageDialog.show(this, R.string.alert,
						R.string.tstore_iap_policy_not_confirm,
						CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the plugin's purchase result (receipt, txid, authkey, nudtid, paymentType and count),
	 * which become the receipt check parameters.
	 */
	private class SendPaymentResultDataSet {
		public String mSignData = null;
		public String mNudTid = null;
		public String mAuthKey = null;
		public String mPaymentType = null;
		public int mCount = 0;
		public String mTxid = null;
	}

	private SendPaymentResultDataSet mSendPerchaseItemResultDataSet = null;
	private String mRequestId = null;

	private String mBPInfo = null;

	private String mTid = null;

	private String makeRequest(TStoreIapProductData productData, String tid,
			String bpinfo) {
		ParamsBuilder builder = new ParamsBuilder();
		builder.put("appid", productData.mAID).put("product_id",
				productData.mPID);

		String productName = productData.mProductName;
		// Names longer than 40 characters become their first 38 plus "..", so a 45-character name
		// is sent as 40 characters.
		if (productName.length() > 40) {
			StringBuilder sb = new StringBuilder();
			sb.append(productName.substring(0, 38)).append("..");
			productName = sb.toString();
		}

		// Empty values are sent as empty strings, so the request always carries product_name, tid
		// and bpinfo.
		if (!TextUtils.isEmpty(productName)) {
			builder.put("product_name", productName);
		} else {
			builder.put("product_name", "");
		}

		if (!TextUtils.isEmpty(tid)) {
			builder.put("tid", tid);
		} else {
			builder.put("tid", "");
		}

		if (!TextUtils.isEmpty(bpinfo)) {
			builder.put("bpinfo", bpinfo);
		} else {
			builder.put("bpinfo", "");
		}

		return builder.build();
	}
}
