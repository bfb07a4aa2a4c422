/*
 * Builds a ticket card view and fills it from one of two datasets: a ticket in use
 * (setUseTicketData) or a held coupon ticket (setKeepTicketData). Both setters write the shared
 * name text, append rows to the mTicketCexpdate container, and decide whether the bottom area and
 * the action button are shown. Rows are only ever appended, so each setter call on the same
 * instance adds more rows. The action button runs doUseTicket. It asks for confirmation, sends the
 * coupon-use request for the current user, shows the result, refreshes the session and then tells
 * the listener. The constructors run registerHandler, which the setters rely on for every view
 * field.
 */
package com.cj.android.mnet.my.layout;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MyKeepTicketDataSet;
import com.fenretra.app.lib.dataset.MyUseTicketDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

public class MyTicketLayout extends LinearLayout {

	// 티켓 타입
	private final int TICKET_PACKAGE_TYPE_MR = 3;			// MR
	private final int TICKET_PACKAGE_TYPE_UNLIMIT_MR = 4;	// 무한MR
	private final int TICKET_PACKAGE_TYPE_MP3_DOWNLOAD = 5;	// MP3다운로드

	/**
	 * Called from doUseTicket with true, and only after a coupon use succeeded and the session
	 * update that follows it also succeeded.
	 */
	public interface OnMyTicketDataChangeListner {
		public void onMyTicketDataChangeLoadingImageShow(boolean show);
	}

	public enum MyTicketButtonType {
		BUTTON_COUPON_REGISTRATION,	// 쿠폰 등록
		BUTTON_TICKET_USE,			// 티켓 사용
		BUTTON_TICKET_EXTENSION,	// 티켓 연장
	}

	CNUserData userData;
	CNUserDataManager userDataManager;
	private OnMyTicketDataChangeListner listener;

	protected TextView mTextTicketName = null;
	protected LinearLayout mTicketCexpdate = null;
	protected TextView mTextTicketMsg = null;
	protected Button mButtonTicketExtension = null;
	private Button mRegularInfoBtn = null;
	private LinearLayout mBottomLayout;

	public MyTicketLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public MyTicketLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public void setOnMyTicketDataChangeListener(OnMyTicketDataChangeListner listener) {
		this.listener = listener;
	}

	/**
	 * Inflates my_ticket_layout with attachToRoot set to true, so the children belong to this view
	 * and findViewById on this can reach them. Every view field is resolved here; the setters
	 * dereference them without checks.
	 */
	protected void registerHandler(Context context) {
		userDataManager = CNUserDataManager.getInstance();
		userData = userDataManager.getUserData(getContext());

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.my_ticket_layout, this, true);

		mTextTicketName = (TextView) findViewById(R.id.text_ticket_name);
		mTicketCexpdate = (LinearLayout)findViewById(R.id.layout_ticket_cexpdate);
		mButtonTicketExtension = (Button)findViewById(R.id.button_ticket_extension);
		// Starts hidden. A setter shows it only when the data allows the coupon-use action.
		mButtonTicketExtension.setVisibility(View.GONE);

		mBottomLayout = (LinearLayout)findViewById(R.id.ticket_bottom_layout);
		mRegularInfoBtn = (Button)findViewById(R.id.button_ticket_regular);
		mTextTicketMsg = (TextView) findViewById(R.id.text_ticket_msg);
	}

	/**
	 * 현재 이용중인 티켓
	 */
	public void setUseTicketData(final MyUseTicketDataSet data) {
		// With null data the card is left unchanged.
		if (data != null) {
			mTextTicketName.setText(data.getPackagename());

			if (data.getSubList() != null) {
				int j = 0;
				// Each sub item becomes its own styled TextView. Its first line comes from
				// my_ticket_list_item, optionally followed by a coloured remaining-count suffix.
				for (MyUseTicketDataSet.UseTicketSubData subData : data.getSubList()) {
					TextView textView = new TextView(getContext());
					textView.setTextColor(getResources().getColor(R.color.color4));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.my_ticket_item_type_text_size));
					textView.setLineSpacing(0, 1.3f);

					/**
					 *	MR 티켓 잔여곡 수 출력
					 */
					SpannableStringBuilder ssb = new SpannableStringBuilder();
					// The suffix appears only while getRemaindatecnt() is zero or more, but the
					// number printed is getRemainaccesscnt(). For example, a count of 12 gives
					// "\n(<remain label> 12<song>)". The span covers the whole builder because the
					// builder holds only this suffix.
					if (subData.getPackagetype() == TICKET_PACKAGE_TYPE_MP3_DOWNLOAD || subData.getPackagetype() == TICKET_PACKAGE_TYPE_MR) {
						if (subData.getRemaindatecnt() >= 0) {
							ssb.append("\n(");
							ssb.append(getContext().getString(R.string.my_ticket_remain_cnt));
							ssb.append(" " + subData.getRemainaccesscnt() + getContext().getString(R.string.song));
							ssb.append(")");
							ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color10)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else if (subData.getPackagetype() == TICKET_PACKAGE_TYPE_UNLIMIT_MR) {
						if (subData.getRemaindatecnt() >= 0) {
							ssb.append("\n(");
							ssb.append(getContext().getString(R.string.my_ticket_remain_cnt));
							ssb.append(" " + getContext().getString(R.string.my_ticket_remain_unlimit));
							ssb.append(")");
							ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color10)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}

					// A negative remaining-day count replaces the timed value with the
					// my_ticket_expire string. The package name and period are always formatted
					// in.
					String text = "";
					text += getContext().getResources().getString(
						R.string.my_ticket_list_item,
						subData.getPackagename(),
						subData.getPeriod(),
						subData.getRemaindatecnt() >= 0 ? subData.getTimed() : getContext().getResources().getString(R.string.my_ticket_expire)
					);
					textView.setText(text);
					textView.append(ssb);

					// The string always comes from concatenation, so it is never null and every
					// sub item is added; j counts the rows added so far.
					if (text != null) {
						j++;
						mTicketCexpdate.addView(textView);
						// The first row keeps its default params, and each later row gets a top
						// margin. The layout params are present at this point because addView has
						// already given the view LinearLayout params.
						if (j > 1) {
							LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)textView.getLayoutParams();
							param.topMargin = (int)getResources().getDimension(R.dimen.my_ticket_item_type_top_margin);
							textView.setLayoutParams(param);
						}
					}
				}
			}

			// Status 0 never shows the extension button; the bottom area shows the regular-ticket
			// button only when bpayflag is "Y". A nonzero status shows the message and the
			// extension button only for a nonempty event kind, and otherwise leaves the current
			// visibilities as they are.
			if (data.getB2bstatus() == 0) {
				mButtonTicketExtension.setVisibility(View.GONE);
				if(data != null && (data.getBpayflag() !=null && data.getBpayflag().equals("Y"))){
					mBottomLayout.setVisibility(View.VISIBLE);
					mRegularInfoBtn.setVisibility(View.VISIBLE);
					mRegularInfoBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							NavigationUtils.goto_RegularTicketActivity(getContext());
						}
					});
				}else{
					mBottomLayout.setVisibility(View.GONE);
				}
			} else {
				if (data.getEventkind() != null && data.getEventkind().length() > 0) {
					mBottomLayout.setVisibility(View.VISIBLE);
					mTextTicketMsg.setVisibility(View.VISIBLE);
					mTextTicketMsg.setText(getContext().getResources().getString(R.string.my_ticket_use_message_2, data.getPackagename()));
					mButtonTicketExtension.setVisibility(View.VISIBLE);
					mButtonTicketExtension.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The event kind is read from the captured dataset at click time.
							doUseTicket(data.getEventkind());
						}
					});
				}
			}
		}
	}

	/**
	 * 보유중인 티켓
	 */
	public void setKeepTicketData(final MyKeepTicketDataSet data) {
		// data must not be null; it is dereferenced right away.
		mTextTicketName.setText(data.getProdname());

		TextView textView = new TextView(getContext());
		textView.setTextColor(getResources().getColor(R.color.color4));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.my_ticket_item_type_text_size));
		textView.setLineSpacing(0, 1.3f);

		String text = "";
		// Coupon state 3 shows the next payment date, and every other state shows the registration
		// date. The expiry date line is always appended after a newline.
		if (data.getB2bcouponstate() == 3) {
			text += getResources().getString(R.string.my_coupon_list_item_3, data.getNextpaydate());
		} else {
			text += getResources().getString(R.string.my_coupon_list_item_1, data.getRegdate());
		}
		text += "\n" + getResources().getString(R.string.my_coupon_list_item_2, data.getCexpdate());

		textView.setText(text);
		mTicketCexpdate.addView(textView);

		// For held tickets the bottom area is always hidden; only the extension button is toggled
		// below.
		mBottomLayout.setVisibility(View.GONE);
		// 현재 상태가 쿠폰등록 가능 -> '쿠폰등록' 활성
		// 쿠폰등록상태 -> 쿠폰등록 가능(타입 선택) -> '쿠폰등록' 활성
		// 쿠폰사용상태 -> 쿠폰사용 가능(이벤트 타입) -> '쿠폰사용' 활성
		// 쿠폰사용상태 -> 쿠폰사용 불가(일반 타입) -> '쿠폰사용' 비활성
		if (data.getB2bflag() == 2 && (data.getB2bcouponstate() == 0 || data.getB2bcouponstate() == 1 && data.getEventkind() != null && data.getEventkind().length() > 0)) {
			// This branch runs when b2bflag is 2 and either the coupon state is 0, or the state is
			// 1 with a nonempty event kind (&& binds tighter than ||). In state 0 the event kind
			// may be empty, and doUseTicket then does nothing on click.
			mButtonTicketExtension.setVisibility(View.VISIBLE);
			mButtonTicketExtension.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doUseTicket(data.getEventkind());
				}
			});
        } else {
			mButtonTicketExtension.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty event kind is a no-op. Otherwise only the OK button of the confirmation
	 * dialog sends the request.
	 */
	private void doUseTicket(final String eventKind) {
		if (eventKind != null && eventKind.length() > 0) {
			CommonMessageDialog.show(getContext(), R.string.ok, R.string.my_coupon_use_confirm,
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						// The URL template from MnetApiSetEx is filled with the current user's
						// mcode and then the event kind. The user data is looked up again at click
						// time rather than taken from the userData field.
						String url = String.format(MnetApiSetEx.getInstance().getMyCouponUseUrl(), CNUserDataManager.getInstance().getUserData(getContext()).getMcode(), eventKind);
						MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, null, url);
						requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
							@Override
							public void onRequestJsonDataCompleted(MnetJsonDataSet singleJsonObject) {
								// Success is a returned value that parses to 0. That case shows
								// the completion dialog and starts a session refresh.
								if (singleJsonObject != null && Integer.parseInt(singleJsonObject.getReturnJsonObj()) == 0) {
									CommonMessageDialog.show(getContext(), R.string.alert, R.string.my_coupon_use_complate, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
									// 세션정보 업데이트 가져오기
									new UserSessionUpdateManager(getContext(), new UserSessionUpdateManager.SessionUpdateListener() {
										@Override
										public void onSessionUpdateResult(boolean isSuccess) {
											// The listener is notified only when the session
											// update reports success.
											if (isSuccess) {
												if (listener != null) {
													listener.onMyTicketDataChangeLoadingImageShow(true);
												}
											}
										}
									}).updateSession();
								} else if (singleJsonObject != null && singleJsonObject.getMessage().length() > 0) {
									// On failure with a nonempty server message, the fail text is
									// shown with the message in parentheses. A null response, or
									// an empty message, shows nothing.
									CommonMessageDialog.show(getContext(),
										getContext().getResources().getString(R.string.alert),
										getContext().getResources().getString(R.string.my_coupon_use_fail) + "\n(" + singleJsonObject.getMessage() + ")",
										CommonMessageDialog.CommonMessageDialogMode.OK,
										null,
										null);
								}
							}
						});
					}
				}, null);
		}
	}

	public Button getButtonTicketExtension() {
		return mButtonTicketExtension;
	}

}
