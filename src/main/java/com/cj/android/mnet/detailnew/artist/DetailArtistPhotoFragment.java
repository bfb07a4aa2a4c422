/*
 * Shows one artist's photos as a tab of a parallax list holder. Arguments read in onCreate supply
 * the artist id, tab position and header placeholder layout. onCreateView builds the list with
 * that header and a footer, and onActivityCreated starts the request whose URL comes from
 * onGetDataRequestUrl. onDataRequestCompleted parses two parallel lists from each response, one
 * for adapter rows and one for photo id and date, and appends them to earlier results. A failed
 * response or the album broadcast swaps in a one-row placeholder adapter and sets m_bNoData so
 * photo taps are ignored.
 */
package com.cj.android.mnet.detailnew.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.ArtistPhotoAdapter;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.ArtistPhotoDataPaser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailArtistPhotoFragment extends ParallaxListViewTabHolderFragment {
    public interface OnArtistPhotoFragmentListener {
        void updateArtistPhotoInfo(ArrayList<MSBaseDataSet> dataPhotoList);
    }

    private ListView mListView;
    View view;
    TextView m_tvNo_data_text;

    private ItemSelectOptionLayout mItemSelectOptionLayout;
    private ArtistPhotoAdapter mAdapter;
    /**
     * Rows handed to the adapter; grows by addAll across responses and is replaced by NoData_View
     * or cleared in onDestroyView.
     */
    private ArrayList<MSBaseDataSet> mDataList;
    /**
     * Photo entries read by the click handler, indexed by the tapped position; kept alongside
     * mDataList by the same append and reset steps.
     */
    private ArrayList<MSBaseDataSet> mDataPhotoList;
    private OnBottomPlayerViewControlListener mListener;
    private String mArtistID;
    /**
     * mPosition is returned from getPosition for the base class; mPlaceholderResourceId is the
     * layout inflated as the list header.
     */
    private int mPosition;
    private int mPlaceholderResourceId;
    private ListViewFooter footer;

    Context mContext;

    /**
     * Set once the placeholder row is shown; the click handler returns early while it is true, and
     * nothing here resets it.
     */
    boolean m_bNoData;
    /**
     * Set by the broadcast receiver; after that every response discards its parsed lists and ends
     * in NoData_View.
     */
    boolean m_bNoReceive;

    public DetailArtistPhotoFragment() {
        mListView = null;
        mListener = null;
        m_tvNo_data_text = null;

        mAdapter = null;
        mDataList = null;
        mDataPhotoList = null;

        mArtistID = null;
        footer = null;

        mContext = null;

        m_bNoData = false;
        m_bNoReceive = false;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
        // The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
        // ClassCastException during attach.
        mListener = (OnBottomPlayerViewControlListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mArtistID stays null and both ints stay 0, but InitView inflates
        // mPlaceholderResourceId, so the arguments must carry a valid layout id.
        Bundle bundle = getArguments();

        if (bundle != null) {
            mArtistID = bundle.getString("artist_id");
            mPosition = bundle.getInt("position");
            mPlaceholderResourceId = bundle.getInt("header_holder_resource_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.detail_artist_photo_fragment, container, false);
        InitView(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the request and receiver first, then drops the adapter and lists so a rebuilt view
        // starts again from empty lists.
        cancelRequest();
        unregisterBroad();
        mAdapter = null;
        mDataList = null;
        mDataPhotoList = null;
        super.onDestroyView();
    }

    void InitView(LayoutInflater inflater) {
        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mListView = (ListView) view.findViewById(R.id.list_photo);

        // The placeholder becomes the first list row and is added before any setAdapter call,
        // which older ListView versions require for header views.
        View touchInterceptionView = inflater.inflate(mPlaceholderResourceId, mListView, false);
        mListView.addHeaderView(touchInterceptionView);

        // The footer is shown with the row count after data arrives; its go-first action scrolls
        // back to row 0, the header.
        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });

        m_tvNo_data_text = (TextView) view.findViewById(R.id.tv_no_data_text);

        // The receiver is registered whenever the view is built and released in onDestroyView.
        registerBroad();
    }

    void registerBroad() {
        IntentFilter f = new IntentFilter();
        f.addAction("broad_action_album");
        // Registered on the activity context, so onDestroyView must unregister through the same
        // context.
        mContext.registerReceiver(m_cBroad, f);
    }

    void unregisterBroad() {
        if (m_cBroad != null) {
            mContext.unregisterReceiver(m_cBroad);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requested here, after onCreateView, so mListView and the footer exist when the response
        // is handled.
        requestData(false);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // No parameters are sent; the artist id travels inside the URL instead.
        return new HashMap<String, String>();
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getArtisDetailPhototUrl(mArtistID);
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {
            MnetJsonDataSet jsonData = Utils.createMnetJsonDataSet(response);
            // Only a response accepted by ResponseDataCheck is parsed; anything else falls to
            // NoData_View.
            if (ResponseDataCheck.checkData(mContext, jsonData, true)) {

                ArtistPhotoDataPaser paser = new ArtistPhotoDataPaser();
                ArrayList<MSBaseDataSet> dataPhotoList = paser.parseArrayPhotoData(jsonData);
                ArrayList<MSBaseDataSet> dataList = paser.parseArrayData(jsonData);

                // After the album broadcast, stored lists are cleared and dataList nulled, so this
                // response goes to NoData_View instead of appending.
                if (m_bNoReceive) {
                    mDataList = null;
                    mDataPhotoList = null;
                    dataList = null;
                }

                // The first response stores the lists and later ones append, e.g. 20 rows then 20
                // more gives the footer a count of 40.
                if (dataList != null) {
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    if (mDataPhotoList == null) {
                        mDataPhotoList = dataPhotoList;
                    } else {
                        mDataPhotoList.addAll(dataPhotoList);
                    }

                    if (mDataList != null) {
                        footer.show(mDataList.size(), mListView);

                    }

                    // The adapter is built and bound only on the first successful response; later
                    // responses only append to mDataList.
                    if (mAdapter == null) {
                        mAdapter = new ArtistPhotoAdapter(mContext, mDataList);
                        mAdapter.setClickListener(mPhotoClickListener);
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    NoData_View();
                }
            } else {
                NoData_View();
            }
        } else {
            NoData_View();
        }
    }

    /**
     * Replaces whatever is bound with a one-row adapter in its placeholder mode, empties the photo
     * list and removes the click listener.
     */
    void NoData_View() {
        m_bNoData = true;

        mAdapter = null;
        mDataList = null;

        mDataList = new ArrayList<MSBaseDataSet>();

        mDataPhotoList = new ArrayList<MSBaseDataSet>();
        // An empty anonymous data set supplies the single row the placeholder adapter draws.
        MSBaseDataSet dataset = new MSBaseDataSet() {
        };
        mDataList.add(dataset);
        mAdapter = new ArtistPhotoAdapter(mContext, mDataList, true);
        mAdapter.setClickListener(null);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A tap is ignored in placeholder mode or when position is outside mDataPhotoList, e.g. size 5
     * and position 5. Otherwise each entry is cast to CommonPhotoDataSet and rebuilt with only its
     * image id and date. The full list and the tapped index are then passed on so the viewer opens
     * at that photo.
     */
    private ArtistPhotoAdapter.OnPhotoClickListener mPhotoClickListener = new ArtistPhotoAdapter.OnPhotoClickListener() {
        @Override
        public void onPhotoClick(int position) {
            if (m_bNoData)
                return;

            if (mDataPhotoList == null || mDataPhotoList.size() <= position || mDataPhotoList.get(position) == null)
                return;

            ArrayList<MSBaseDataSet> arrphotoList = new ArrayList<MSBaseDataSet>();

            for(int i = 0; i < mDataPhotoList.size(); i++) {
                CommonPhotoDataSet _dataset = new CommonPhotoDataSet();
                CommonPhotoDataSet dataset = (CommonPhotoDataSet)mDataPhotoList.get(i);
                _dataset.setImgId(dataset.getImgId());
                _dataset.setImgDT(dataset.getImgDT());

                arrphotoList.add(_dataset);
            }

            NavigationUtils.goto_NewPictureActivity(mContext, CommonConstants.TYPE_PHOTO_ARTIST, CommonConstants.VISIBLE_PHOTO_MORE_BUTTON, arrphotoList, position);
        }
    };

    /**
     * The scroll and loading hooks add no behaviour in this fragment.
     */
    @Override
    protected void onScrollForParallax(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    /**
     * On the album action, sets m_bNoReceive and shows the placeholder; any exception is only
     * logged.
     */
    BroadcastReceiver m_cBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("broad_action_album")) {
                try {
                    m_bNoReceive = true;

                    NoData_View();
                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        }
    };
}
