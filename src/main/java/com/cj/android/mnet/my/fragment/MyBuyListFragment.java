/*
 * Shows the signed-in user's purchased songs as a paged list, filled by the request cycle of
 * BaseRequestFragment. The request type comes from the "my_buy_type" argument: "lgup" sends
 * carrier and session parameters and can use a separate URL, while any other value is sent as
 * dtype. Each response adds one page of up to 50 songs to mDataList, updates totalCnt, and either
 * creates the MusicListAdapter or refreshes it. Scrolling to the bottom asks for the next page
 * while more rows remain. Row selection and the action bar's select-all decide together whether
 * the option layout shows and whether the bottom player is hidden; when there are no rows, an
 * empty layout is laid out differently for portrait and landscape.
 */
package com.cj.android.mnet.my.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyBuyListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, MusicListAdapter.OnMusicListAdapterListener {

    private ItemActionBar mMusicActionBar = null;
    private ListView mListView = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private MusicListAdapter mAdapter = null;
    /**
     * Default request type, replaced in onCreate when the fragment has arguments.
     */
    private String mDTYPE = "aodn";
    private OnBottomPlayerViewControlListener mListener = null;
    private ArrayList<MSBaseDataSet> mDataList = null;
    private ListViewFooter footer;
    /**
     * One-based page index, sent as "pagenum" and incremented by onScroll before each further
     * request.
     */
    private int pageNum = 1;
    private final int PAGE_SIZE = 50;
    /**
     * Total row count reported by the server; it decides both paging and whether the empty layout
     * shows.
     */
    private int totalCnt = 0;
    /**
     * True while totalCnt is larger than the number of rows loaded, so onScroll may fetch another
     * page.
     */
    private boolean isMoreData = false;
    private Context mContext = null;
    private LoadingDialog mLoadingDialog = null;
    private LinearLayout layout_empty;
    private TextView nolist_label;
    /**
     * Root view from onCreateView; the empty-layout methods look up their child views in it.
     */
    private View layout;

    public LinearLayout getLayout_empty() {
        return layout_empty;
    }

    public void setLayout_empty(LinearLayout layout_empty) {
        this.layout_empty = layout_empty;
    }

    public TextView getNolist_label() {
        return nolist_label;
    }

    public void setNolist_label(TextView nolist_label) {
        this.nolist_label = nolist_label;
    }

    /**
     * With any reported rows the list and action bar are shown. Otherwise both are hidden and the
     * empty layout is arranged for the given orientation; for any other orientation only the
     * hiding takes place.
     */
    protected void isShowNoListLayout(int orientation) {

        if (totalCnt > 0) {
            getLayout_empty().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mMusicActionBar.setVisibility(View.VISIBLE);
        } else {
            mMusicActionBar.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);

            if (getLayout_empty() != null) {
                getNolist_label().setText(mContext.getResources().getString(R.string.playlist_library_songnolist));

                switch (orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        land_noListLayout();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        port_noListLayout();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation only rearranges the empty state; the loaded list is kept.
        isShowNoListLayout(newConfig.orientation);
    }

    /**
     * Shows the image and footer text, then pads the top of the root so the empty message sits at
     * the bottom of the scroll area, above a footer-sized bottom padding.
     */
    protected void port_noListLayout() {
        ((ImageView) layout.findViewById(R.id.nolist_img)).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.layout_footer_h)).setVisibility(View.VISIBLE);
        getLayout_empty().setVisibility(View.VISIBLE);

        // The views must be measured here because they may not have been laid out yet, and the
        // padding below relies on measured heights.
        getLayout_empty().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        LinearLayout nolist_layout = (LinearLayout) layout.findViewById(R.id.layout_nolist);
        LinearLayout layout_rootnolist = (LinearLayout) layout.findViewById(R.id.layout_rootnolist);
        ScrollView nolist_scrollview = (ScrollView) layout.findViewById(R.id.scroll_nolist);
        // The top padding is reset to zero first so that an earlier padding does not enlarge the
        // measurement that follows.
        layout_rootnolist.setPadding(layout_rootnolist.getPaddingLeft(), 0, layout_rootnolist.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.playlist_listview_footer_empty_height));
        nolist_scrollview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Top padding is the scroll view's height minus the message block's, so heights of 800 and
        // 300 give 500 pixels of padding.
        layout_rootnolist.setPadding(layout_rootnolist.getPaddingLeft(), nolist_scrollview.getMeasuredHeight() - nolist_layout.getMeasuredHeight(), layout_rootnolist.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.playlist_listview_footer_empty_height));
    }

    /**
     * Landscape uses the same measure-then-pad steps, but hides the image and footer text, centres
     * the message, and adds no bottom padding.
     */
    protected void land_noListLayout() {
        ((ImageView) layout.findViewById(R.id.nolist_img)).setVisibility(View.GONE);
        getLayout_empty().setVisibility(View.VISIBLE);

        getLayout_empty().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        LinearLayout nolist_layout = (LinearLayout) layout.findViewById(R.id.layout_nolist);
        nolist_layout.setGravity(Gravity.CENTER);
        LinearLayout layout_rootnolist = (LinearLayout) layout.findViewById(R.id.layout_rootnolist);
        ScrollView nolist_scrollview = (ScrollView) layout.findViewById(R.id.scroll_nolist);
        layout_rootnolist.setPadding(layout_rootnolist.getPaddingLeft(), 0, layout_rootnolist.getPaddingRight(), 0);
        nolist_scrollview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layout_rootnolist.setPadding(layout_rootnolist.getPaddingLeft(), nolist_scrollview.getMeasuredHeight() - nolist_layout.getMeasuredHeight(), layout_rootnolist.getPaddingRight(), 0);
        ((TextView) layout.findViewById(R.id.layout_footer_h)).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
        // ClassCastException.
        mListener = (OnBottomPlayerViewControlListener) activity;
        // Set here because onCreate builds the footer with it, so it must be assigned before
        // onCreate runs.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

            @Override
            public void onGoFirst() {
                // Scrolls back to the first row when the footer's go-first action is used.
                mListView.setSelection(0);
            }

        });

        Bundle args = getArguments();

        if (args != null) {
            // Replaces the default whenever arguments exist, even if this key is absent.
            mDTYPE = args.getString("my_buy_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.my_buy_music_list_fragment, container, false);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) layout.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mMusicActionBar = (ItemActionBar) layout.findViewById(R.id.music_action_bar);
        mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        mMusicActionBar.SetMoreBtn_IsVisible(false);

        mListView = (ListView) layout.findViewById(R.id.list_chart);
        mListView.setOnScrollListener(this);

        setLayout_empty((LinearLayout) layout.findViewById(R.id.layout_empty));
        setNolist_label((TextView) layout.findViewById(R.id.nolist_label));

        getLayout_empty().setVisibility(View.GONE);

        return layout;
    }

    @Override
    public void onDestroyView() {
        cancelRequest();

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is requested once the activity exists, after the views in onCreateView
        // have been created.
        requestData(true);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(PAGE_SIZE));


        // The "lgup" type sends the carrier number, the user's auth token and further carrier
        // parameters instead of dtype.
        if("lgup".equals(mDTYPE)) {
            params.put("ctn", MSTelecomUtil.getLgtCtnNumber(mContext));
            params.put("session", CNUserDataManager.getInstance().getUserData(mContext).getAuthToken());
            params.putAll(MSTelecomUtil.getLGTParamMap(mContext));
        }
        else {
            params.put("dtype", mDTYPE);
        }

        return params;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(mContext, dataSet, true)) {
                JSONObject infoItem = dataSet.getinfoJsonObj();
                if (infoItem != null) {
                    // When the info object is missing, totalCnt keeps its previous value.
                    totalCnt = infoItem.optInt("totalCnt");
                }

                MusicSongDataParser parser = new MusicSongDataParser();
                ArrayList<MSBaseDataSet> tmpList = parser.parseArrayData(dataSet);
                if (tmpList != null) {
                    if (mDataList == null) {
                        // The parsed list becomes the backing list on the first page and is
                        // appended to on later pages.
                        mDataList = tmpList;
                    } else {
                        mDataList.addAll(tmpList);
                    }

                    // With totalCnt 120, pages of 50 give 50 and then 100 rows with more to load;
                    // after the third page 120 rows means no more.
                    if ((totalCnt) > mDataList.size()) {
                        isMoreData = true;
                    } else {
                        isMoreData = false;
                    }

                    footer.show(mDataList.size(), mListView);

                    // The adapter is created only once and shared by the action bar, option layout
                    // and list view; later pages only refresh it.
                    if (mAdapter == null) {
                        mAdapter = new MusicListAdapter(mContext, this);
                        mAdapter.setDataSetList(mDataList);

                        mMusicActionBar.setAdapter(mAdapter);
                        mItemSelectOptionLayout.setAdapter(mAdapter);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        super.onDataRequestCompleted(response);
        // The empty layout is checked after every response, including a null or rejected one,
        // whenever no rows have been loaded.
        if (mDataList == null || mDataList.size() == 0) {
            isShowNoListLayout(this.getResources().getConfiguration().orientation);
        }
    }

    @Override
    public String onGetDataRequestUrl() {
        MnetApiSetEx mnetApi = MnetApiSetEx.getInstance();
        String requestUrl = "";

        // The separate LGUP URL is used only when the device type is 2 and the request type is
        // "lgup"; otherwise the general URL is used.
        if (MSTelecomUtil.getLGTDeviceType(mContext) == 2 && "lgup".equals(mDTYPE) ) {
            requestUrl = mnetApi.getMyBuyMusicListLGUPUrl();
        }
        else {
            requestUrl = mnetApi.getMyBuyMusicListUrl();
        }

        return requestUrl;
    }

    /**
     * Select-all hides the bottom player and shows the option layout, and clearing it restores
     * both; the action bar is kept in step either way.
     */
    private void selectAll(boolean isAll){
        if(isAll){
            if(mListener != null){
                mListener.onPlayerHide(true);
            }

            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mMusicActionBar.setAllSelect(true);
        }else{
            if(mListener != null){
                mListener.onPlayerHide(false);
            }

            mItemSelectOptionLayout.setVisibility(View.GONE);
            mMusicActionBar.setAllSelect(false);
        }
    }

    public int getSelectCount(){
        if(mAdapter != null){
            return mAdapter.getSelectedCount();
        }

        return 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the last visible position touches the item count. While
        // mMnetRequestor is set the call returns early, so scrolling cannot raise pageNum again
        // before the previous request ends.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && isMoreData) {
            if (mMnetRequestor != null) {
                return;
            }
            pageNum++;
            requestData(true);
        }
    }

    private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener{
        @Override
        public void onUnselectAll() {
            selectAll(false);
        }

        @Override
        public void onSelectAll() {
            selectAll(true);
        }
    }

    @Override
    public void onItemSelect() {
        // The select-all state follows whether every row is selected. The next two steps then
        // override the player and option layout by whether any row is selected, so 3 of 10
        // selected keeps select-all off but still shows the options and hides the player.
        if(mAdapter.getSelectedCount() == mAdapter.getCount()){
            selectAll(true);
        }else{
            selectAll(false);
        }

        if(mListener != null){
            mListener.onPlayerHide((mAdapter.getSelectedCount() == 0) ? false : true);
        }

        mItemSelectOptionLayout.setVisibility((mAdapter.getSelectedCount() == 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getFirstVisiblePos() {
        // Header views are subtracted so the index matches positions in the adapter's data.
        return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // With first 2, last 9 and one header this gives 6.
        return (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) - mListView.getHeaderViewsCount();
    }

    @Override
    public void onSelectAll(boolean isSelect) {
        selectAll(isSelect);
    }

    @Override
    protected void showLoading() {
        if( mLoadingDialog == null ) {
            mLoadingDialog = new LoadingDialog(mContext);
        }

        mLoadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if( mLoadingDialog != null ) mLoadingDialog.dismiss();
        // Cleared so the next showLoading builds a new dialog rather than reusing the dismissed
        // one.
        mLoadingDialog = null;
    }
}
