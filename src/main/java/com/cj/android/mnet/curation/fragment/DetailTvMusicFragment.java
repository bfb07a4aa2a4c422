/*
 * Shows a curated playlist screen by chaining two requests. The first fetches the playlist detail
 * for the play number in the arguments, builds a parallax header and an in-list action bar, then
 * switches the request type and fetches the song list. Song pages are appended to one list behind
 * a single adapter, which both action bars and the selection option panel share. A pinned copy of
 * the action bar appears once the header scrolls off. Select-all taps, adapter callbacks and item
 * taps all go through selectAll, which keeps both bars, the option panel and the host's bottom
 * player in step.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.curation.DetailTvMusicActivity;
import com.cj.android.mnet.curation.fragment.adapter.PublicPlaylistSongAdapter;
import com.cj.android.mnet.curation.layout.DetailTvMusicHeaderLayout;
import com.cj.android.mnet.curation.listener.OnPlaylistAdapterListener;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.DetailPlaylistDataParser;
import com.fenretra.app.lib.parser.PublicPlaylistSongDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailTvMusicFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, OnPlaylistAdapterListener, ListViewFooter.OnListViewFooterListener{
    
    /**
     * Decides which URL onGetDataAsyncTaskRequestUrl builds and how a completed response is
     * parsed; it starts at DETAIL and moves to LIST after the detail response arrives.
     */
    private enum REQUEST_TYPE{
        DETAIL,
        LIST
    }
    
    private Context mContext = null;
    /**
     * Starts at DETAIL so the first request loads the header data; nothing in this class sets it
     * back to DETAIL.
     */
    private REQUEST_TYPE mRequestType = REQUEST_TYPE.DETAIL;
    /**
     * Playlist number from the "play_no" argument, used in both request URLs; it stays 0 when no
     * arguments are set.
     */
    private int mPlayNo = 0;
    public final int PAGE_SIZE_DEFAULT = 100;
    private ItemActionBar mMusicActionBar = null;
    private ItemActionBar mMusicActionBarHeader = null;
    private ParallaxListView mListView = null;
    /**
     * Set once the empty placeholder row has been installed.
     */
    private boolean m_bNoData = false;
    private ListViewFooter mListViewFooter = null;
    private LoadingDialog mLoadingDialog = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private PublicPlaylistSongAdapter mAdapter = null;
    private DetailTvMusicHeaderLayout mDetailTvMusicHeaderLayout = null;
    /**
     * Parsed detail response; its title is shown with the total count when the list response
     * arrives.
     */
    private DetailPlaylistDataSet mMusicStylerDataSet;
    /**
     * Accumulated song rows shared with the adapter; the first page's list object becomes this
     * list and later pages are appended to it.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    /**
     * Host activity, cast in onAttach; used to hide the bottom player while songs are selected.
     */
    private OnBottomPlayerViewControlListener mListener = null;
    
    public DetailTvMusicFragment(){
    }
    
    /**
     * Each action bar gets its own instance, so tapping select or unselect on either bar drives
     * the same selectAll path.
     */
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The cast throws ClassCastException if the host activity does not implement
        // OnBottomPlayerViewControlListener, so this fragment needs such a host.
        mListener = (OnBottomPlayerViewControlListener) activity;
    }
    
    @Override 
    public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
        
        Bundle bundle = getArguments(); 
        if ( bundle != null ) 
            mPlayNo = bundle.getInt("play_no");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_tv_music_fragment, container, false);
        
        ImageView imageMore;
        
        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        // The panel starts hidden; selectAll and onItemSelect show it while something is selected.
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PUBLIC_PLAYLIST_SONG);
        mItemSelectOptionLayout.setVisibility(View.GONE);
        
        mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
        mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        // The pinned bar stays hidden until onScroll sees the header scrolled off.
        mMusicActionBar.setVisibility(View.GONE);
        imageMore = (ImageView)mMusicActionBar.findViewById(R.id.button_more);
        imageMore.setVisibility(View.GONE);
        
        // This second bar, built in code, is added as a list header when the detail response
        // arrives, so one bar scrolls with the list and the other stays pinned.
        mMusicActionBarHeader = new ItemActionBar(mContext);
        mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
        imageMore = (ImageView)mMusicActionBarHeader.findViewById(R.id.button_more);
        imageMore.setVisibility(View.GONE);
        
        mListView = (ParallaxListView) view.findViewById(R.id.listview);
        mListView.setOnScrollListener(this);

        // The footer is created here but only shown when show is called with the loaded row count.
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);
        
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the DETAIL request; its completion triggers the LIST request.
        requestData(true);
    }

    
    @Override
    public void onDestroyView() {
        // Cancels any pending request so a late completion does not touch views that are being
        // torn down.
        cancelRequest();
        
        super.onDestroyView();
    }
    
    @Override
    public int onGetDataAsyncTaskRequestMethod() {
        // Request method code passed to the base request class; both request types use it.
        return 2;
    }
    @Override
    public String onGetDataAsyncTaskRequestUrl() {
        // Stays empty if the request type matches neither branch.
        String strUrl  = "";
        
        if(mRequestType == REQUEST_TYPE.DETAIL){
            strUrl =  MnetApiSetEx.getInstance().getDetailPublicPlayListUrl(mPlayNo);
        }else if(mRequestType == REQUEST_TYPE.LIST){
            strUrl =  MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(String.valueOf(mPlayNo));
        }
        return strUrl;
    }
    
    @Override
    public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
        // Both endpoints take their inputs in the URL, so no parameters are sent.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        return hashMap;
    }

    @Override
    public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // The base completion handling runs first, before the response is checked.
        super.onDataAsyncTaskRequestCompleted(response);
        
        if(response != null){
            MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
            
            if(ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true) == true){
                if(mRequestType == REQUEST_TYPE.DETAIL){
                    DetailPlaylistDataParser parser = new DetailPlaylistDataParser();
                    mMusicStylerDataSet = (DetailPlaylistDataSet) parser.parseData(mnetJsonDataSet);

                    // The header is built only once, so handling the detail response again would
                    // not add the header or the header action bar a second time.
                    if(mMusicStylerDataSet != null && mDetailTvMusicHeaderLayout == null){
                        mDetailTvMusicHeaderLayout = new DetailTvMusicHeaderLayout(mContext);
                        mDetailTvMusicHeaderLayout.setDataSet(mMusicStylerDataSet);
                        mListView.addParallaxedHeaderView(mDetailTvMusicHeaderLayout);
                        mListView.addHeaderView(mMusicActionBarHeader);
                    }
                    
                    // Switching to LIST before requestData(false) makes the URL callback build the
                    // song-list URL for the follow-up request.
                    mRequestType = REQUEST_TYPE.LIST;
                    requestData(false);
                }else if(mRequestType == REQUEST_TYPE.LIST){
                    JSONObject infoJsonObj = mnetJsonDataSet.getinfoJsonObj();
                    if(infoJsonObj != null && mMusicStylerDataSet != null){
                        // totalCnt from the info object is shown next to the playlist title;
                        // optInt gives 0 when the key is absent.
                        int nTotalCount = infoJsonObj.optInt("totalCnt");
                        
                        ((DetailTvMusicActivity)mContext).getCommonTopTitleLayout().setTitleCount(mContext, mMusicStylerDataSet.getTitle(),nTotalCount);
                    }
                    if(mDetailTvMusicHeaderLayout != null){
                        // The header loads its own extra data only after the song list has
                        // arrived.
                        mDetailTvMusicHeaderLayout.requestToServer();
                    }
                    PublicPlaylistSongDataParser parser = new PublicPlaylistSongDataParser();
                    ArrayList<MSBaseDataSet> playlist = parser.parseArrayData(mnetJsonDataSet);
                    
                    // The first page's list object becomes the shared list, and later pages are
                    // appended to it.
                    if(mDataList == null){
                        mDataList = playlist;
                    }else{
                        mDataList.addAll(playlist);
                    }
                    // Only when the shared list is still null is the in-list action bar removed;
                    // otherwise the footer is shown for the current row count.
                    if(mDataList == null){
                        mListView.removeHeaderView(mMusicActionBarHeader);
                        
                    }else{
                        
                        
                        mListViewFooter.show(mDataList.size(), mListView);
                    }
                    
                    // On the first page, one adapter is created with this fragment as its listener
                    // and shared by both bars, the option panel and the list; later pages only
                    // refresh it.
                    if(mAdapter == null){
                        mAdapter = new PublicPlaylistSongAdapter(mContext,false, this);
                        mAdapter.setDataSetList(mDataList);
                        mMusicActionBar.setAdapter(mAdapter);
                        mMusicActionBarHeader.setAdapter(mAdapter);
                        mItemSelectOptionLayout.setAdapter(mAdapter);
                        mListView.setAdapter(mAdapter);
                    }else{
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    
                    // A null or empty page switches the list to the single-row placeholder.
                    if(playlist == null || playlist.size() == 0){
                        NoData_View();
                    }
                }
            }
        }
    }
    
    /**
     * Swaps in an adapter built in empty mode over a list holding one anonymous placeholder row,
     * so the list shows a single no-data row rather than nothing; the white cache hint and
     * transparent selector keep that row from showing a tap highlight.
     */
    void NoData_View()
    {
         
        m_bNoData = true;
        mAdapter = null;
        mAdapter = new PublicPlaylistSongAdapter(mContext, true);
        mDataList = null;
        mDataList = new ArrayList<MSBaseDataSet>();
        MSBaseDataSet cTempData = new MSBaseDataSet(){};
        mDataList.add(cTempData);
        mAdapter.setDataSetList(mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setSelector(R.drawable.transparent_background);
        
    }
    
    /**
     * Returns 0 before any adapter exists.
     */
    public int getSelectCount(){
        int nCount = 0;
        if(mAdapter != null){
            nCount = mAdapter.getSelectedCount();
        }
        return nCount;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The threshold is 1 once the header layout exists and 0 otherwise.
        int nFirstHeaderCount = 0;
        
        if(mDetailTvMusicHeaderLayout != null){
            nFirstHeaderCount = 1;
        }
        
        // Example: with the header present, firstVisibleItem 0 hides the pinned bar and 1 shows
        // it; without the header, the bar shows at position 0 as well.
        if(firstVisibleItem >= nFirstHeaderCount){
            
            mMusicActionBar.setVisibility(View.VISIBLE);
        }else{
            mMusicActionBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Applies one selection state everywhere: true hides the host's bottom player, shows the
     * option panel and marks both bars all-selected; false reverses each step.
     */
    private void selectAll(boolean bSelect){
        if(bSelect==true){
            if(mListener != null){
                mListener.onPlayerHide(true);
            }
            
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mMusicActionBar.setAllSelect(true);
            mMusicActionBarHeader.setAllSelect(true);
            // invalidate requests a redraw so both bars show the new all-select state.
            mMusicActionBar.invalidate();
            mMusicActionBarHeader.invalidate();
        }else{
            if(mListener != null){
                mListener.onPlayerHide(false);
            }
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mMusicActionBar.setAllSelect(false);
            mMusicActionBarHeader.setAllSelect(false);
            mMusicActionBar.invalidate();
            mMusicActionBarHeader.invalidate();
        }
    }

    @Override
    public void onItemSelect() {
        // If every adapter row is selected, both bars switch to all-selected; any other count
        // clears the all-select mark.
        int nSelectedCount = mAdapter.getSelectedCount();
        
        if( nSelectedCount == mAdapter.getCount() ){
            selectAll(true);
        }else{
            selectAll(false);
        }
        
        // These lines run after selectAll and override the player and panel state with the real
        // count. Example: with 3 of 10 selected, selectAll(false) hides the panel and shows the
        // player, then a count of 3 shows the panel and hides the player again.
        if(mListener != null){
            mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
        }
        
        mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getFirstVisiblePos() {
        int ret = 0;
        // Subtracts the list header views to turn the first visible list position into a data
        // index; the result is negative while a header is on screen.
        ret = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        
        return ret;
    }

    /**
     * Example: last visible 12 and first visible 3 give 10.
     */
    @Override
    public int getVisibleCount() {
        int ret =0;
        // Counts every visible list position, header views included.
        ret = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() + 1;
        return ret;
    }

    @Override
    public void onSelectAll(boolean bSelectAll) {
        // Called by the adapter to switch the all-select state.
        selectAll(bSelectAll);
    }
    @Override
    protected void showLoading() {
        // Only one dialog exists at a time, so a second call while it is showing does nothing.
        if ( mLoadingDialog == null ) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }
    
    @Override
    protected void hideLoading() {
        if ( mLoadingDialog != null ) {
            mLoadingDialog.dismiss();
            // Cleared so the next showLoading creates a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void onGoFirst() {
        // Position 0 is the top of the list, header included.
        mListView.setSelection(0);
    }
}
