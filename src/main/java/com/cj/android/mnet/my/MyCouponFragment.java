/*
 * Shows the user's coupons in one list, fetched from a coupon-list URL that depends on the enable
 * flag passed to newInstance. onViewCreated reads that flag from the arguments, builds the list
 * with a footer and calls loadData. loadData merges the four coupon lists of the response into the
 * adapter, or shows an empty message when there are none. Each row is bound by ViewHolder.setData,
 * which picks its layout from the item's class and the flag, and may wire a button that opens a
 * registration web view or a ticket-use confirmation. A registration that returns RESULT_OK, or a
 * ticket use followed by a successful session refresh, calls loadData again.
 */
package com.cj.android.mnet.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.api.Requester;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.BaseFragment;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.ApiCallBack;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.CouponDataSet;
import com.fenretra.app.lib.dataset.MnetApiDataSet;
import com.fenretra.app.lib.dataset.MnetApiInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 내정보 쿠폰 Fragment.. 쿠폰 목록을 보여준다.
 */
public class MyCouponFragment extends BaseFragment {

    /** enable */
    public static final String KEY_COUPON_ENABLE = "COUPON_ENABLE";

    /** 목록 어댑터. */
    private CouponAdapter mAdapter;
    /** 리스트 뷰. */
    private ListView mListView;
    /** 리스트 목록 푸터. */
    ListViewFooter mListViewFooter;
    /** 데이터 처리 해주는 객체. */
    private Requester mRequester;
    /** 사용자 정보. */
    private CNUserData mUserData;
    /** 메시지 레이아웃. */
    private View mMessageView;
    /** Progress Bar **/
    private ProgressBar mProgress;

    /**
     * Chosen at creation by newInstance, and true when the fragment has no arguments. It selects
     * the list URL and, in setData, whether rows get an action button or only a status label.
     */
    private boolean isEnableCoupon = true;

    /**
     * Request codes that onActivityResult treats as coupon registrations.
     */
    final int REQUEST_CODE_TVING_COUPON_REGIST  = 0x1234;
    final int REQUEST_CODE_MNET_COUPON_REGIST  = 0x1235;

    /**
     * A RESULT_OK under either registration code reloads the list so a newly registered coupon
     * appears; other codes and cancelled results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_TVING_COUPON_REGIST || requestCode == REQUEST_CODE_MNET_COUPON_REGIST) {
            if (resultCode == Activity.RESULT_OK) {
                loadData();
            }
        }
    }

    /**
     * Stores the enable flag in the arguments Bundle, which the platform keeps when it re-creates
     * the fragment, and onViewCreated reads it back.
     */
    public static MyCouponFragment newInstance(boolean enable) {

        MyCouponFragment fragment = new MyCouponFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_COUPON_ENABLE, enable);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without a Bundle the field keeps its default of true.
        Bundle bundle = getArguments();
        if(bundle != null) {
            isEnableCoupon = bundle.getBoolean(KEY_COUPON_ENABLE);
        }

        // User data is fetched once per view; getParams reads its mcode on each load.
        mUserData = CNUserDataManager.getInstance().getUserData(getActivity());
        mAdapter = new CouponAdapter(getActivity());

        mListView = (ListView)view.findViewById(R.id.list);
        mListViewFooter = new ListViewFooter(getActivity());
        // The footer's go-first action scrolls the list back to its first row.
        mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });
        // The footer is added before setAdapter, which older platform ListView versions require
        // for addFooterView to work.
        mListView.addFooterView(mListViewFooter);
        mListView.setAdapter(mAdapter);

        mMessageView = view.findViewById(R.id.layout_message);
        mProgress = (ProgressBar)view.findViewById(R.id.progress);

        // The first load runs as soon as the views exist; later loads come from registration
        // results, the retry button and ticket use.
        loadData();
    }

    /**
     * 데이터 조회.
     */
    public void loadData() {

        // Progress is shown and any earlier empty or error message is hidden before the request
        // starts; every exit from onResponse and onError hides progress again.
        showProgress();
        mMessageView.setVisibility(View.GONE);

        ApiCallBack callBack = new ApiCallBack<MnetApiDataSet<MnetApiInfoDataSet, CouponDataSet>>() {
            @Override
            public String getUrl() {
                // The URL is resolved when the request runs, using the current enable flag.
                return MnetApiSetEx.getInstance().getCouponListUrl(isEnableCoupon);
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> pms =  new HashMap<>();
                // The only parameter is the user's mcode under this key.
                pms.put("req_body_temp", mUserData.getMcode());
                return pms;
            }

            @Override
            public void onResponse(MnetApiDataSet<MnetApiInfoDataSet, CouponDataSet> response) {

                // When the response check fails, only the progress bar is hidden and the adapter
                // keeps whatever rows it already had.
                if(!ResponseDataCheck.checkData(getActivity(), response, true)) {
                    hideProgress();
                    return;
                }

                CouponDataSet dataSet = response.getData();

                // The lists are merged in a fixed order (getB2bCouponList, then getMnetCouponList,
                // getTvingCouponList and getPartnerCouponList), and any that are null or empty are
                // skipped. For example, 2 B2B and 3 partner coupons give 5 rows with the B2B ones
                // first.
                ArrayList dataList = new ArrayList<>();
                if(dataSet.getB2bCouponList() != null && dataSet.getB2bCouponList().size() > 0)
                    dataList.addAll(dataSet.getB2bCouponList());

                if(dataSet.getMnetCouponList() != null && dataSet.getMnetCouponList().size() > 0)
                    dataList.addAll(dataSet.getMnetCouponList());

                if(dataSet.getTvingCouponList() != null && dataSet.getTvingCouponList().size() > 0)
                    dataList.addAll(dataSet.getTvingCouponList());

                if(dataSet.getPartnerCouponList() != null && dataSet.getPartnerCouponList().size() > 0)
                    dataList.addAll(dataSet.getPartnerCouponList());

                // Each successful load hands the adapter a new list built from this response
                // alone.
                mAdapter.setDataSetList(dataList);
                mAdapter.notifyDataSetChanged();

                // A non-empty result sizes the footer from the row count; an empty one shows the
                // empty-list message with no retry button. The message view was hidden at the
                // start of loadData, so a refresh that now has rows clears an old empty message.
                if(dataList.size() > 0) {
                    mListViewFooter.show(dataList.size(), mListView);
                } else {
                    showMessageView(getString(R.string.my_coupon_keep_empty), false);
                }

                hideProgress();
            }

            @Override
            public void onError(ResponseError error) {

                // Error reporting is left to checkError before progress is hidden.
                checkError(error);

                hideProgress();
            }
        };

        // The previous Requester is asked to cancel before it is replaced, so this fragment holds
        // at most one list request at a time.
        if(mRequester != null) {
            mRequester.cancelRequest();
        }

        mRequester = new Requester();
        mRequester.request(callBack);
    }


    void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void showMessageView(String message, boolean showFlag) {
        Button btn_refresh = (Button)mMessageView.findViewById(R.id.button_message);
        TextView txt_message = (TextView)mMessageView.findViewById(R.id.text_message);
        txt_message.setText(message);
        mMessageView.setVisibility(View.VISIBLE);

        if(showFlag) {
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }else {
            btn_refresh.setVisibility(View.GONE);
        }

    }

    /**
     * 현장 이용권 사용하기.
     * @param kind      사용하기 이벤트키.
     */
    private void doUseTicket(final String kind) {

        // A null or empty kind does nothing: no dialog and no request.
        if(kind != null && kind.length() > 0) {

            // Exceptions thrown while showing the confirmation dialog are logged and swallowed.
            try {
                CommonMessageDialog.show(getActivity(), R.string.ok, R.string.my_coupon_use_confirm, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {

                        // User data is read again at confirmation time. Its mcode and then the
                        // kind fill the format arguments of the coupon-use URL template, in that
                        // order.
                        CNUserData userData = CNUserDataManager.getInstance().getUserData(getActivity());
                        // 쿠폰 사용 url
                        String strUrl = String.format(MnetApiSetEx.getInstance().getMyCouponUseUrl(), userData.getMcode(), kind);
                        MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, null, strUrl);
                        requestor.request(getActivity(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                            @Override
                            public void onRequestJsonDataCompleted( MnetJsonDataSet response) {


                                // Success is a return value that parses to 0. A completion dialog
                                // is then shown and the session refreshed, and the list reloads
                                // only if that refresh succeeds. A non-zero result with an empty
                                // message shows nothing.
                                if(response != null && Integer.parseInt(response.getReturnJsonObj()) == 0) {

                                    CommonMessageDialog.show(getActivity(), R.string.alert, R.string.my_coupon_use_complate, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);

                                    UserSessionUpdateManager mgr = new UserSessionUpdateManager(getActivity(), new UserSessionUpdateManager.SessionUpdateListener() {
                                        @Override
                                        public void onSessionUpdateResult(boolean isSuccess) {
                                            if(isSuccess) {
                                                loadData();
                                            }
                                        }
                                    });
                                    mgr.updateSession();

                                } else if(response != null && response.getMessage().length() > 0) {
                                    // The server message is appended on its own line, in
                                    // parentheses, after the failure text.
                                    CommonMessageDialog.show(getActivity(), getString(R.string.alert), getString(R.string.my_coupon_use_fail) + "\n(" + response.getMessage() + ")", CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                                }

                            }
                        });

                    }
                }, null);
            } catch (Exception e) {
                MSMetisLog.e(e.getMessage());
            }
        }

    }

    /**
     * Row view cache for CouponAdapter. It is an inner class so setData can read isEnableCoupon
     * and call the fragment's getString and doUseTicket.
     */
    class ViewHolder{

        TextView logoText;
        TextView nameText;
        TextView descText;
        TextView keyText;
        TextView codeText;
        TextView dateText;
        Button payButton;

        void createViewHolder(View view) {
            logoText = (TextView)view.findViewById(R.id.text_coupon_type);
            nameText = (TextView)view.findViewById(R.id.text_coupon_name);
            descText = (TextView)view.findViewById(R.id.text_coupon_desc);
            keyText = (TextView)view.findViewById(R.id.text_coupon_key);
            codeText = (TextView)view.findViewById(R.id.text_coupon_code);
            dateText = (TextView)view.findViewById(R.id.text_coupon_cexpdate);
            payButton = (Button) view.findViewById(R.id.button_pay);
        }

        /**
         * Binds one row according to the item's concrete class. The cast below requires the host
         * activity to be a BasePlayerActivity.
         */
        void setData(Object obj) {

            final BasePlayerActivity baseActivity = (BasePlayerActivity) getActivity();

            if(obj instanceof CouponDataSet.MnetCouponItem) {

                final CouponDataSet.MnetCouponItem item = (CouponDataSet.MnetCouponItem)obj;

                // The header and the issue line both show the publisher name, each through a
                // different string format.
                logoText.setText(getString(R.string.my_coupon_number_type, item.getPubname()));

                nameText.setText(item.getCouponname());

                if(item.getCouponname() != null && item.getCouponname().length() > 0) {
                    nameText.setVisibility(View.VISIBLE);
                    nameText.setText(item.getCouponname());
                } else {
                    nameText.setVisibility(View.GONE);
                }

                if(item.getCoupondesc() != null && item.getCoupondesc().length() > 0) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(item.getCoupondesc());
                } else {
                    descText.setVisibility(View.GONE);
                }

                if(item.getCouponkey() != null && item.getCouponkey().length() > 0) {
                    keyText.setVisibility(View.VISIBLE);
                    keyText.setText(item.getCouponkey());
                } else {
                    keyText.setVisibility(View.GONE);
                }

                codeText.setText(getString(R.string.my_coupon_issue_text, item.getPubname()));
                dateText.setText(getString(R.string.my_coupon_expiry_date_text, item.getCexpdate()));

                // With the flag on, the button opens the coupon's link in a web view under the
                // request code that onActivityResult checks, and it also sends an analytics event.
                // With the flag off, the button only labels the coupon by status: "Y" gives the
                // use label, and anything else, null included, gives the end label.
                payButton.setVisibility(View.VISIBLE);
                if(isEnableCoupon) {

                    payButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color10));
                    payButton.setText(getString(R.string.my_coupon_button_pay));
                    payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.goto_WebView(baseActivity, item.getLinkurl(), null, getString(R.string.my_coupon_regist), true, REQUEST_CODE_MNET_COUPON_REGIST);
                            baseActivity.sendAnalyricsEvent(getString(R.string.category_profile_coupon), getString(R.string.action_click), getString(R.string.label_register));
                        }
                    });

                } else {

                    payButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color6));
                    if("Y".equals(item.getStatus())) {
                        payButton.setText(getActivity().getString(R.string.my_coupon_button_use));
                    } else {
                        payButton.setText(getActivity().getString(R.string.my_coupon_button_end));
                    }
                }

            } else if(obj instanceof CouponDataSet.B2BCouponItem) {

                final CouponDataSet.B2BCouponItem item = (CouponDataSet.B2BCouponItem)obj;

                // B2B rows clear the header and hide the description and key. The issue line shows
                // the registration date, reformatted from yyyyMMdd to yyyy.MM.dd.
                logoText.setText("");
                descText.setVisibility(View.GONE);
                keyText.setVisibility(View.GONE);

                nameText.setText(item.getProdname());
                codeText.setText(getString(R.string.my_coupon_list_item_1, MSStringUtil.formattedDate(item.getRegdate(), "yyyyMMdd", "yyyy.MM.dd")));
                dateText.setText(getString(R.string.my_coupon_list_item_2, item.getCexpdate()));

                if(isEnableCoupon) {

                    payButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color10));
                    payButton.setText(R.string.my_coupon_regist);

                    // The button is offered only for b2bflag 2, and then only when b2bcouponstate
                    // is 0, or 1 with a non-empty eventkind. For example, flag 2 with state 1 and
                    // an empty eventkind hides it. The click hands eventkind to doUseTicket, which
                    // ignores a null or empty kind.
                    if(item.getB2bflag() == 2) {

                        if((item.getB2bcouponstate() == 0) || (item.getB2bcouponstate() == 1 && item.getEventkind() != null && item.getEventkind().length() > 0)) {

                            payButton.setVisibility(View.VISIBLE);
                            payButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doUseTicket(item.getEventkind());
                                }
                            });
                        } else {
                            payButton.setVisibility(View.GONE);
                        }

                    } else {
                        payButton.setVisibility(View.GONE);
                    }

                } else {

                    payButton.setVisibility(View.VISIBLE);
                    payButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color6));
                    if("Y".equals(item.getStatus())) {
                        payButton.setText(getActivity().getString(R.string.my_coupon_button_use));
                    } else {
                        payButton.setText(getActivity().getString(R.string.my_coupon_button_end));
                    }
                }

            } else if(obj instanceof CouponDataSet.PartnerCouponItem) {

                final CouponDataSet.PartnerCouponItem item = (CouponDataSet.PartnerCouponItem) obj;

                logoText.setText(getString(R.string.my_coupon_number_type, item.getPubname()));
                nameText.setText(item.getCouponname());
                if(item.getCoupondesc() != null && item.getCoupondesc().length() > 0) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(item.getCoupondesc());
                } else {
                    descText.setVisibility(View.GONE);
                }

                if(item.getCouponkey() != null && item.getCouponkey().length() > 0) {
                    keyText.setVisibility(View.VISIBLE);
                    keyText.setText(item.getCouponkey());
                } else {
                    keyText.setVisibility(View.GONE);
                }

                codeText.setText(getString(R.string.my_coupon_issue_text, item.getPubname()));
                dateText.setText(getString(R.string.my_coupon_expiry_date_text,item.getCexpdate()));

                payButton.setTag(obj);
                // Usable partner rows have no button. Otherwise the button appears, labelled as
                // ended, only once the expiry date has passed.
                if(isEnableCoupon) {
                    payButton.setVisibility(View.GONE);
                } else {

                    payButton.setBackgroundColor(getActivity().getResources().getColor(R.color.color6));

                    if(item.getCexpdate() != null) {

                        long now = System.currentTimeMillis();
                        Date nowDate = new Date(now);

                        //만료일 string to date
                        Date cexpdateDate = new Date();
                        // The expiry is parsed with the device's default locale to midnight at the
                        // start of that day, so any moment on the expiry day already counts as
                        // past. If parsing fails, cexpdateDate keeps the Date made just after
                        // nowDate, so nowDate is not after it and the button stays hidden.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        try {
                            cexpdateDate = df.parse(item.getCexpdate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if(nowDate.after(cexpdateDate)) { // 종료시간이 이전

                            payButton.setVisibility(View.VISIBLE);
                            payButton.setText(getActivity().getString(R.string.my_coupon_button_end));

                        } else {
                            payButton.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Inflates my_coupon_list_item for each new row view and caches a ViewHolder in that view's
     * tag.
     */
    class CouponAdapter extends BaseListAdapter {

        public CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row, so it is inflated and given a holder. Otherwise
            // the holder in the tag is reused, and setData overwrites the previous item's
            // contents.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_coupon_list_item, null);
                holder = new ViewHolder();
                holder.createViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setData(getItem(position));

            return convertView;
        }

    }

    /**
     * The layout returned here must contain the list, layout_message and progress ids that
     * onViewCreated looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.base_list_view;
    }
}
