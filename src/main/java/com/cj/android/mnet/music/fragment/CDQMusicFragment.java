/*
 * Shows a paged song list for one CDQ category, K-pop or Pop, chosen by the "cdq_music_type"
 * fragment argument. onActivityCreated starts the first request. The base class's request flow
 * takes the URL and parameters from onGetDataRequestUrl and onGetDatRequestParameters, and
 * onDataRequestCompleted appends the parsed songs to mDataList and creates the adapter on the
 * first response. Scrolling to the bottom asks for the next page until there are 500 items, and
 * picking a sort order in the dialog resets paging and reloads. Select-all events from the action
 * bar and the footer go through selectAll, which toggles the option layout and asks the listener
 * to hide or show the player.
 */
package com.cj.android.mnet.music.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * CDQ K-pop/Pop 음악 리스트
 * </pre>
 */
public class CDQMusicFragment extends BaseRequestFragment implements AbsListView.OnScrollListener,
                                                                     MusicListAdapter.OnMusicListAdapterListener,
                                                                     ListViewFooter.OnListViewFooterListener {
    
    /**
     * Sent as "order_type". The value minus one is also the row the sort dialog opens on, so "2"
     * preselects row 1, latest songs.
     */
    private final static String CDQ_ORDER_RANKING       = "1";
    private final static String CDQ_ORDER_DATE          = "2";
    private final static String CDQ_ORDER_NAME          = "3";
    
    /**
     * Values of the "cdq_music_type" argument; 1 sends GCode "101" and 2 sends "102".
     */
    public final static int CDQ_MUSIC_TYPE_KPOP = 1;
    public final static int CDQ_MUSIC_TYPE_POP  = 2;
    
    private Context mContext                                    = null;
    /**
     * Sent as "page_size"; with MAX_PAGE_SIZE at 500, scrolling fetches at most ten pages of 50.
     */
    public final int PAGE_SIZE_DEFAULT                          = 50;
    private final int MAX_PAGE_SIZE                             = 500;
    /* UI */
    private ItemActionBar mMusicActionBar                       = null;
    private ListView mListView                                  = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout      = null;
    /* Adapter */
    private MusicListAdapter mAdapter                           = null;
    /* ETC */
    private int mCDQMusicType                                   = CDQ_MUSIC_TYPE_KPOP;
    /**
     * Current sort order; changing it goes through clearData before the next request.
     */
    private String mOrderType                                   = CDQ_ORDER_RANKING;
    /**
     * Page requested next; it starts at 1, is reset by clearData and is raised by onScroll.
     */
    private int mPageNum                                        = 1;
    /**
     * All songs received so far; each response is appended here, and the adapter is given this
     * same list.
     */
    private ArrayList<MSBaseDataSet> mDataList                  = null;
    
    /**
     * Told to hide the player while songs are selected and to show it again when none are.
     */
    private OnCDQMusicFragmentListener mListener                = null;
    private ListViewFooter mListViewFooter                      = null;
    /**
     * Created lazily by showLoading and dropped by hideLoading.
     */
    private LoadingDialog mLoadingDialog                        = null;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The stored Activity serves as the Context for the footer, adapter and dialogs built
        // later.
        mContext = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        if(args != null) {
            // If arguments exist but lack this key, Bundle.getInt returns 0, which matches neither
            // type, so no GCode parameter is sent; without arguments the type stays K-pop.
            mCDQMusicType = args.getInt("cdq_music_type");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cdq_music_list_fragment, container, false);
        
        // 아이템 선택 옵션 영역
        mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
        // Hidden until at least one song is selected.
        mItemSelectOptionLayout.setVisibility(View.GONE);
        
        // 전체 선택 바
        mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
        mMusicActionBar.setOnItemActionBarLinstener(new ItemActionBar.OnItemActionBarLinstener() {
            @Override
            public void onUnselectAll() {
                selectAll(false);
            }
            @Override
            public void onSelectAll() {
                selectAll(true);
            }
        });
        mMusicActionBar.setOnItemActionBarMoreListener(new ItemActionBar.OnItemActionBarMoreListener() {
            @Override
            public void onMoreButtonClick() {
                // The dialog opens on the row for the current order, mOrderType minus one.
                RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.cdq_sort_list, Integer.parseInt(mOrderType)-1, new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int position) {
                        // Each row sets its order, drops the adapter and page number through
                        // clearData, then requests page 1 again.
                        switch(position) {
                            case 0:     // 랭킹순
                            {
                                mOrderType = CDQ_ORDER_RANKING;
                                clearData();
                                requestData(true);
                                break;
                            }
                            case 1:     // 최신곡순
                            {
                                mOrderType = CDQ_ORDER_DATE;
                                clearData();
                                requestData(true);
                                break;
                            }
                            case 2:     // 가나다순
                            {
                                mOrderType = CDQ_ORDER_NAME;
                                clearData();
                                requestData(true);
                                break;
                            }
                        }
                    }
                });
                
                dialog.show();
            }
        });
        
        // 메인 리스트뷰
        mListView = (ListView)view.findViewById(R.id.list_chart);
        // This fragment's onScroll drives the loading of further pages.
        mListView.setOnScrollListener(this);
        
        // 푸터 뷰
        mListViewFooter = new ListViewFooter(mContext);
        // The footer callbacks below give it list positions and handle its select-all and
        // go-to-top actions.
        mListViewFooter.setOnListViewFooterListener(this);
        
        return view;
    }
    
    @Override
    public void onDestroyView() {
        // Any outstanding request is cancelled before the views are torn down.
        cancelRequest();
        super.onDestroyView();
    }
    
    /**
     * 리스트 데이터 클리어
     */
    private void clearData() {
        // When an adapter exists, it is cleared and dropped and selection is reset; the next
        // response builds a new one and wires it to the action bar, option layout and list again.
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter = null;
            
            selectAll(false);
        }
        
        // Reset even when there is no adapter, so the next request asks for the first page.
        mPageNum = 1;
    }
    
    /**
     * 전체 선택에 따른 UI 처리
     * 
     * @param isSelect  선택 여부
     */
    private void selectAll(boolean isSelect) {
        // Selecting all shows the option layout and asks the listener to hide the player;
        // deselecting does the reverse. Both views come from onCreateView, so this must not run
        // before it.
        if (isSelect) {
            if (mListener != null) {
                mListener.onPlayerHide(true);
            }
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mMusicActionBar.setAllSelect(true);
        } else {
            if (mListener != null) {
                mListener.onPlayerHide(false);
            }
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mMusicActionBar.setAllSelect(false);
        }
    }
    
    /******************************************************************************
     * public 함수
     ******************************************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // onActivityCreated comes after onCreateView, so the views that onDataRequestCompleted
        // uses already exist when this first page is requested.
        requestData(true);
    }
    
    public void setOnCDQMusicFragmentListenerListener(OnCDQMusicFragmentListener l) {
        mListener = l;
    }
    
    public interface OnCDQMusicFragmentListener {
        public void onPlayerHide(boolean animaInDown);
    }
    
    /******************************************************************************
     * Request, Authentication 함수
     ******************************************************************************/
    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }
    
    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getCDQMusicListUrl();
    }
    
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        
        // For K-pop in ranking order on the first page this sends catcode NEC, GCode 101,
        // order_type 1, page_size 50 and page_num 1.
        params.put("catcode", String.valueOf("NEC"));
        switch(mCDQMusicType) {
            case CDQ_MUSIC_TYPE_KPOP:
            {
                params.put("GCode", String.valueOf("101"));
                break;
            }
            case CDQ_MUSIC_TYPE_POP:
            {
                params.put("GCode", String.valueOf("102"));
                break;
            }
        }
        params.put("order_type", String.valueOf(mOrderType));
        params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
        params.put("page_num", String.valueOf(mPageNum));
        
        return params;
    }
    
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);
        
        // A null response leaves the list unchanged.
        if(response != null) {
            MnetJsonDataSet data = Utils.createMnetJsonDataSet(response);
            // Parsing happens only when ResponseDataCheck accepts the data set.
            if(ResponseDataCheck.checkData(mContext, data, true)) {
                MusicSongDataParser parser = new MusicSongDataParser();
                ArrayList<MSBaseDataSet> list = parser.parseArrayData(data);
                
                if(list != null) {
                    if(mDataList == null) {
                        // The first parsed list becomes mDataList itself and later pages are
                        // appended to it, so two pages of 50 make 100 items.
                        mDataList = list;
                    } else {
                        mDataList.addAll(list);
                    }
                    
                    // The footer gets the total count so far.
                    mListViewFooter.show(mDataList.size(), mListView);
                    
                    // The first response builds the adapter and shares it with the action bar and
                    // option layout so all three see the same selection; later responses only
                    // refresh it.
                    if(mAdapter == null) {
                        mAdapter = new MusicListAdapter(mContext, this);
                        mAdapter.setDataSetList(mDataList);
                        mMusicActionBar.setAdapter(mAdapter);       // 전체 선택 액션바 어댑터 셋팅
                        mItemSelectOptionLayout.setAdapter(mAdapter);   // 아이템 선택 옵션 영역 어댑터 셋팅
                        mListView.setAdapter(mAdapter);             // 리스트뷰 어댑터 셋팅
                    } else {
                        mAdapter.setDataSetList(mDataList); 
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } 
        }
    }
    
    /**
     * Returns 0 while no adapter exists, for example before the first response or just after a
     * sort change.
     */
    public int getSelectCount() {
        int count = 0;
        
        if(mAdapter != null) {
            count = mAdapter.getSelectedCount();
        }
        
        return count;
    }
    
    /******************************************************************************
     * View 함수
     ******************************************************************************/
    @Override
    protected void showLoading() {
        // One LoadingDialog is reused until hideLoading clears it.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }
    
    @Override
    protected void hideLoading() {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Clearing the field makes the next showLoading build a fresh dialog.
        mLoadingDialog = null;
    }
    
    /******************************************************************************
     * OnMusicListAdapterListener 함수
     ******************************************************************************/
    @Override
    public void onItemSelect() {
        int selectCount = mAdapter.getSelectedCount();
        int totalCount = mAdapter.getCount();
        
        // Select-all on the action bar turns on only when every row is selected; anything less
        // turns it off.
        if(selectCount == totalCount) {
            selectAll(true);
            
        } else {
            selectAll(false);
        }
        
        // selectAll(false) above hid the option layout and showed the player, and these lines set
        // both again by the real count: with 3 of 50 selected, the player is hidden and the layout
        // visible while select-all stays off.
        if(mListener != null) {
            mListener.onPlayerHide(mAdapter.getSelectedCount() != 0);
        }
        
        mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }
    
    /******************************************************************************
     * OnListViewFooterListener 함수
     ******************************************************************************/
    @Override
    public int getFirstVisiblePos() {
        // Subtracts header rows so the footer gets an index into the data rather than into the
        // list.
        return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }
    
    @Override
    public int getVisibleCount() {
        // Last minus first minus headers: with first 10, last 19 and no headers this gives 9.
        return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }
    
    @Override
    public void onSelectAll(boolean isSelect) {
        selectAll(isSelect);
    }
    
    @Override
    public void onGoFirst() {
        mListView.setSelection(0);
    }
    
    /******************************************************************************
     * OnScrollListener 함수
     ******************************************************************************/
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 리스트 끝까지 스크롤하면 최대 개수까지 자동으로 다음 페이지 데이터 가져오기
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Reached when the last row on screen is the last row in the list; with 50 items and
            // rows 40 to 49 visible, 40 + 10 = 50.
            if(totalItemCount < MAX_PAGE_SIZE) {
                // A null mDataList means no page has arrived yet, so nothing more is requested
                // before the first response. mMnetRequestor, from the base class, must be null for
                // a new page to be requested, so repeated scroll callbacks do not raise mPageNum
                // again while it is set.
                if(mDataList != null && mDataList.size() < MAX_PAGE_SIZE && mMnetRequestor == null) {
                    mPageNum++;
                    requestData(true);
                }
            }
        }
    }
    
    
    /**
     * Scroll state is not used; paging depends on onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    
}
