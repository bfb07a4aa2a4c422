/*
 * Shows a server-supplied list of Mnet apps and links, with one entry optionally pulled out as a
 * top banner. onActivityCreated starts the request, and the onGetData* overrides supply its URL
 * and parameters. onDataRequestCompleted parses the reply, takes out the first type "2" item as
 * the banner and fills the list. A tap on a row or on the banner goes to gotoDeatilInfo, which
 * tries the mobile web URL first, then the installed app, then a store chosen from the network
 * operator. mContext is cast to MoreMnetActivity for analytics, so the fragment must live in that
 * activity.
 */
package com.cj.android.mnet.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.more.MoreMnetActivity;
import com.cj.android.mnet.more.fragment.adapter.MoreMnetAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MoreMnetDataSet;
import com.fenretra.app.lib.parser.MoreMnetDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMnetFragment extends BaseRequestFragment {

    /**
     * Operator codes compared as whole strings against TelephonyManager.getNetworkOperator().
     * CODE_LGT_ERR maps to the same LG type as CODE_LGT.
     */
    final String CODE_SKT = "45005";
    final String CODE_LGT = "45006";
    final String CODE_LGT_ERR = "450006";
    final String CODE_KT = "45008";

    /**
     * Results of getTelecomType. NONE is returned only for a null operator string, and OTHER for
     * any code that matches none of the others.
     */
    final int TELECOM_TYPE_NONE = -1;
    final int TELECOM_TYPE_OTHER = 0;
    final int TELECOM_TYPE_SKT = 1;
    final int TELECOM_TYPE_KT = 2;
    final int TELECOM_TYPE_LGT = 3;

    /**
     * A carrier's store URL is opened only if that carrier's store package is installed.
     */
    final String TELECOM_MARKET_PACKAGE_SKT = "com.skt.skaf.A000Z00040";
    final String TELECOM_MARKET_PACKAGE_KT = "com.kt.olleh.storefront";
    final String TELECOM_MARKET_PACKAGE_LGT = "com.lguplus.appstore";

    private ListView mListView = null;
    private MoreMnetAdapter mAdapter = null;
    private ImageView mBannerImage = null;
    private ListViewFooter mFooter = null;

    private Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_mnet_fragment, container, false);

        mListView = (ListView)view.findViewById(R.id.list_more_mnet);
        mListView.setOnItemClickListener(new MoreMnetItemClickListener());

        // The adapter starts empty and is attached to the list only once data arrives.
        mAdapter = new MoreMnetAdapter(mContext);

        mBannerImage = (ImageView)view.findViewById(R.id.image_more_mnet_banner);
        // Hidden until setTopBanner's image load succeeds. It stays hidden if the reply has no
        // banner item.
        mBannerImage.setVisibility(View.GONE);
        
        mFooter = new ListViewFooter(mContext);
        mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});
        return view;
    }   
    
    @Override
    public void onDestroyView() {
    	// Cancels any pending request before the view goes away, since the completion handler
    	// writes to mListView and mFooter, which belong to this view.
    	cancelRequest();
    	super.onDestroyView();
    }

    private class MoreMnetItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes the adapter's data directly. That data no longer holds the banner
            // item removed in onDataRequestCompleted.
            MoreMnetDataSet dataSet = (MoreMnetDataSet)mAdapter.getDataSetList().get(position);

            gotoDeatilInfo(dataSet);
        }
    }

    /**
     * Order of steps: return on null, log the click, then open MOBILEWEB_URL if it is non-empty,
     * else launch the app, else pick a store.
     */
    private void gotoDeatilInfo(MoreMnetDataSet dataSet) {

        if (dataSet == null) {
            return;
        }

        ((MoreMnetActivity)mContext).sendAnalyricsEvent(((MoreMnetActivity)mContext).getString(R.string.category_more_mnet), ((MoreMnetActivity)mContext).getString(R.string.action_click), dataSet.getMORE_NAME());
        if (dataSet.getMOBILEWEB_URL() != null && dataSet.getMOBILEWEB_URL().length() > 0) {
        	NavigationUtils.goto_WebView(mContext, dataSet.getMOBILEWEB_URL());
        } else {
            if (dataSet.getPACKAGE_NAME() != null) {
                PackageManager pm = mContext.getPackageManager();
                // A null intent means no launchable app for that package, so control falls through
                // to the store choice below.
                Intent intent = pm.getLaunchIntentForPackage(dataSet.getPACKAGE_NAME());
                if (intent != null) {
                    startActivity(intent);
                    return;
                }
            }

            // Not installed: open the carrier's store if available, otherwise Google Play
            switch (getTelecomType()) {
                // Each carrier case uses its own store URL only when that URL is non-empty and the
                // store app is installed. Otherwise it uses the Google URL if one is given and
                // Play is present. If neither holds, nothing opens; for example, an SKT phone
                // without the carrier store and with an empty Google URL gets no action.
                case TELECOM_TYPE_SKT:
                    if (dataSet.getSTORE_URL_TSTORE() != null && dataSet.getSTORE_URL_TSTORE().length() > 0 && MSPackageUtils.isInstalledPackage(mContext, TELECOM_MARKET_PACKAGE_SKT)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSet.getSTORE_URL_TSTORE()));
                        mContext.startActivity(intent);
                    } else if (dataSet.getSTORE_URL_GOOGLE() != null && dataSet.getSTORE_URL_GOOGLE().length() > 0 && checkMarketPackage()) {
                        MSPackageUtils.goMarket(mContext, dataSet.getSTORE_URL_GOOGLE());
                    }

                    break;

                case TELECOM_TYPE_KT:
                    if (dataSet.getSTORE_URL_OLLEH() != null && dataSet.getSTORE_URL_OLLEH().length() > 0 && MSPackageUtils.isInstalledPackage(mContext, TELECOM_MARKET_PACKAGE_KT)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSet.getSTORE_URL_OLLEH()));
                        mContext.startActivity(intent);
                    } else if (dataSet.getSTORE_URL_GOOGLE() != null && dataSet.getSTORE_URL_GOOGLE().length() > 0 && checkMarketPackage()) {
                        MSPackageUtils.goMarket(mContext, dataSet.getSTORE_URL_GOOGLE());
                    }
                    break;

                case TELECOM_TYPE_LGT:
                    if (dataSet.getSTORE_URL_LGU() != null && dataSet.getSTORE_URL_LGU().length() > 0 && MSPackageUtils.isInstalledPackage(mContext, TELECOM_MARKET_PACKAGE_LGT)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSet.getSTORE_URL_LGU()));
                        mContext.startActivity(intent);
                    } else if (dataSet.getSTORE_URL_GOOGLE() != null && dataSet.getSTORE_URL_GOOGLE().length() > 0 && checkMarketPackage()) {
                        MSPackageUtils.goMarket(mContext, dataSet.getSTORE_URL_GOOGLE());
                    }
                    break;

                // OTHER and NONE go to the market by package name, not by a store URL, and skip
                // the checkMarketPackage test.
                default:
                    MSPackageUtils.goMarket(mContext, dataSet.getPACKAGE_NAME());
                    break;
            }
        }
    }

    /**
     * Returns true when the Play Store app has a launch intent. Otherwise it shows a "market not
     * found" dialog and returns false, so the caller skips the Google link.
     */
    private boolean checkMarketPackage() {
        PackageManager pm = mContext.getPackageManager();
        if (pm.getLaunchIntentForPackage("com.android.vending") == null) {
            CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.more_mnet_not_found_market), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example: "45008" gives TELECOM_TYPE_KT, "450006" gives TELECOM_TYPE_LGT, and "" or any
     * unknown code gives OTHER. Only a null string gives NONE.
     */
    private int getTelecomType() {
        TelephonyManager telephonyManager;
        String numeric;
        telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        numeric = telephonyManager.getNetworkOperator();

        if (numeric != null) {
            int networkType = -1;

            if (numeric.equals(CODE_SKT)) {
                networkType = TELECOM_TYPE_SKT;
            } else if (numeric.equals(CODE_KT)) {
                networkType = TELECOM_TYPE_KT;
            } else if (numeric.equals(CODE_LGT) || numeric.equals(CODE_LGT_ERR)) {
                networkType = TELECOM_TYPE_LGT;
            } else {
                networkType = TELECOM_TYPE_OTHER;
            }

            return networkType;
        } else {
            return TELECOM_TYPE_NONE;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here, after onCreateView has built the list and footer the response
        // will fill.
        requestData(true);
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        super.onDataRequestCompleted(response);

        // A null response leaves the list empty and the banner hidden.
        if (response != null) {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
            
            // If checkData rejects the data, nothing is added to the list.
            if(!ResponseDataCheck.checkData(mContext, dataSet))
            {
            	return;
            }

            MoreMnetDataParser parser = new MoreMnetDataParser();
            ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataSet);
            if (list != null) {
                // With only one item no banner is pulled out, so a lone type "2" entry stays in
                // the list. Only the first type "2" item is removed, and the break stops the loop
                // right after the removal has shifted the later indexes.
                if (list.size() > 1) {
                    MoreMnetDataSet tmpDataSet = null;
                    for (int i = 0; i < list.size(); i++) {
                        tmpDataSet = (MoreMnetDataSet)list.get(i);
                        if (tmpDataSet.getMORE_TYPE().equals("2")) {
                            setTopBanner(tmpDataSet);
                            list.remove(i);
                            break;
                        }
                    }
                }

                // Uses the count after the banner is removed; for example, 5 parsed items with one
                // banner give 4.
                mFooter.show(list.size(), mListView);

                mAdapter.addDataList(list);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * The banner becomes visible only after Picasso loads ICON_URL, and a failed load keeps it
     * hidden. Clicking it takes the same path as a list row.
     */
    private void setTopBanner(final MoreMnetDataSet dataSet) {
        Picasso.with(mContext).load(dataSet.getICON_URL()).into(mBannerImage, new Callback() {
            @Override
            public void onSuccess() {
                mBannerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                mBannerImage.setVisibility(View.GONE);
            }
        });
        
        mBannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoDeatilInfo(dataSet);
			}
		});
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // The same fixed parameters are sent on every request.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("refer_cd", "0001");
        params.put("os_type", "5003");

        return params;
    }

    @Override
    public String onGetDataRequestUrl() {
        MnetApiSetEx system = MnetApiSetEx.getInstance();
        return system.getMoreMnetUrl();
    }

    /**
     * Left empty, so this screen shows no loading indicator.
     */
    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

}
