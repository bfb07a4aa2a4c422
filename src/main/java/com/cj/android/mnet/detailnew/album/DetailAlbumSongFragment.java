/*
 * Shows a paged song list for a content detail tab, for an album, an artist, songs related to a
 * song, or songs for a video, as picked by the "from" argument. onActivityCreated starts the first
 * request, whose address and query come from onGetDataRequestUrl and onGetDatRequestParameters.
 * The reply arrives in onDataRequestCompleted, which parses it, appends it to mDataList, and
 * builds or refreshes the shared MusicListAdapter. Scrolling to the bottom asks for the next page
 * until totalPage is reached, and a new sort order resets the page counter and the list before
 * asking again. A "broad_action_song" broadcast, or an empty or failed first load, swaps the list
 * for a single placeholder no-data row.
 */
package com.cj.android.mnet.detailnew.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.cj.android.mnet.detailnew.artist.DetailArtistDomaincdHeaderLayout;
import com.cj.android.mnet.detailnew.song.DetailSongSimilarHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.RelationSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the adapter and action-bar callbacks so that row selection, select-all, the sort and
 * more buttons, and thumbnail taps all arrive here. Two action bars mirror the same state: a
 * floating one from the layout and a copy added as a list header.
 */
public class DetailAlbumSongFragment extends ParallaxListViewTabHolderFragment  implements MusicListAdapter.OnMusicListAdapterListener, ItemActionBar.OnItemActionBarMoreListener, ItemActionBar.OnItemActionBarAlignListener, MusicListAdapter.OnTouchThumbnailListener
{
	private ItemActionBar mMusicActionBar = null;
	private ItemActionBar mMusicActionBarHeader = null;
	private DetailArtistDomaincdHeaderLayout mDomaincdHeaderLayout;
    private DetailSongSimilarHeaderLayout mDetailSongSimilar = null;
    private ListView mListView = null;
	/**
	 * Message shown by the no-data adapter; its text depends on mFrom.
	 */
	TextView m_tvNo_data_text = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private MusicListAdapter mAdapter = null;
    private ArrayList<MSBaseDataSet> mDataList = null;
    /**
     * The hosting activity, cast in onAttach; told to hide or show the bottom player as the
     * selection changes.
     */
    private OnBottomPlayerViewControlListener mListener = null;  
    private String mFrom = null;
    /**
     * Id of the content whose songs are listed, read from the argument key named by mFrom.
     */
    private String mContentID = null;
    private ListViewFooter footer = null;
    private ListViewEmptySizeFooter emptyFooter=null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Last scroll state seen while the list was visible; load-more only fires when this is not
     * idle.
     */
    int m_nCurrentScrollState=0;
    /**
     * Total page count from the reply's "totalPage"; load-more stops once m_nNowPage reaches it.
     */
    private int m_nMax_Page = 0;
    /**
     * Page counter, raised each time request parameters are built and lowered again by
     * PageNum_ReSet when a page fails.
     */
    private int m_nNowPage = 0;
    /**
     * Guard set when a load-more is triggered and cleared when any response arrives, so one bottom
     * reach starts at most one request.
     */
    boolean m_bScroll_ValidMore = false;
    /**
     * True once the padding footer has been worked out for the current adapter.
     */
    boolean mScrollEmpty = false;
    private int mPosition;
    /**
     * Order sent to the server; starts at "1" to match m_nSort_Select.
     */
    private String m_strOrderType = "1";
    private int mPlaceholderResourceId;
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mListener = (OnBottomPlayerViewControlListener)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if(b != null)
		{
			mFrom = b.getString("from");
            // The id is stored under the key named by "from"; for example, from="album_id" reads
            // the string stored under "album_id".
            mContentID = b.getString(mFrom);
            mPosition = b.getInt("position");
            // Layout inflated as the first list header, leaving room for the parallax header above
            // the rows.
            mPlaceholderResourceId = b.getInt("header_holder_resource_id");
        }
	}

    @Override
    protected void showLoading(){

    }

    @Override
    protected void hideLoading(){

    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    view = inflater.inflate(R.layout.detail_album_song_list_fragment, container, false);        
	    
	    InitView(inflater);
		return view;
	}
    @Override
    public void onDestroyView(){
    	// Cancels any pending request and unregisters the song receiver that InitView registered,
    	// which ties that receiver's life to the view's.
    	cancelRequest();
    	unregisterBroad();
    	super.onDestroyView();
    }
    View view = null;
    Context mContext = null;
    /**
     * Set by NoData_View; afterwards failures always lead back to the no-data view, and onReachTop
     * keeps the floating bar hidden.
     */
    boolean m_bNoData = false;
    /**
     * Set by the song broadcast; from then on every response is thrown away and the no-data view
     * is kept.
     */
    boolean m_bNoReceive = false;
	private View mHeaderHolderView = null;
	/**
	 * Needs mFrom to be set, since every branch calls mFrom.equals; with no arguments this throws
	 * NullPointerException.
	 */
	void InitView(LayoutInflater inflater)
	{
		mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mDomaincdHeaderLayout = (DetailArtistDomaincdHeaderLayout)view.findViewById(R.id.domaincd_layout);
        mDomaincdHeaderLayout.setVisibility(View.GONE);

		mDetailSongSimilar = (DetailSongSimilarHeaderLayout)view.findViewById(R.id.detail_song_similar);
        mDetailSongSimilar.setVisibility(View.GONE);
		
		mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
        mMusicActionBar.setVisibility(View.GONE);
        
        // Artist lists show the more (sort) button, album lists show the align button starting at
        // option 1, and other sources show neither.
        if(mFrom.equals("artist_id"))
        {
        	mMusicActionBar.SetMoreBtn_IsVisible(true);
        	mMusicActionBar.setOnItemActionBarMoreListener(this);
        }
        else if(mFrom.equals("album_id"))
        {
        	mMusicActionBar.SetMoreBtn_IsVisible(false);
        	mMusicActionBar.setAlignAlbumButtonChange(1);
        	mMusicActionBar.SetAlignBtn_IsVisible(true);
        	mMusicActionBar.setOnItemActionBarAlignListener(this);
        }
        else
        {
        	mMusicActionBar.SetMoreBtn_IsVisible(false);
        }
        mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        
        
        // Header copy of the action bar; it is added to the list only when the first non-empty
        // page arrives.
        mMusicActionBarHeader = new ItemActionBar(mContext);
        if(mFrom.equals("artist_id"))
        {
        	mMusicActionBarHeader.SetMoreBtn_IsVisible(true);
        	mMusicActionBarHeader.setOnItemActionBarMoreListener(this);
        }
        else if(mFrom.equals("album_id"))
        {
        	mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
        	mMusicActionBarHeader.SetAlignBtn_IsVisible(true);
        	mMusicActionBarHeader.setOnItemActionBarAlignListener(this);
        	mMusicActionBarHeader.setAlignAlbumButtonChange(1);
        }
        else
        {
        	mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
        }
        mMusicActionBarHeader.setOnItemActionBarMoreListener(this);
        mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
        
        mListView = (ListView)view.findViewById(R.id.list_chart);

        // Inflated with the list as parent, so it gets AbsListView layout params without being
        // attached. As header 0 it makes a header count of 1 mean that the action-bar header is
        // not yet added.
        mHeaderHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
        mListView.addHeaderView(mHeaderHolderView);
        
        // Footer whose go-first action scrolls the list back to the top row.
        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
            	mListView.setSelection(0);
            }
        });
        
		m_tvNo_data_text = (TextView)view.findViewById(R.id.tv_no_data_text);
		m_tvNo_data_text.setText(R.string.no_detail_song);
		
        // Related-song lists use their own no-data text.
        if(mFrom.equals("song_id"))
        {
        	m_tvNo_data_text.setText(R.string.no_detail_relation_song);
        }
		registerBroad();        
	}
    
    void registerBroad()
    {
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("broad_action_song");
        mContext.registerReceiver(m_cBroad, itFilter);
    }
    void unregisterBroad()
    {
    	mContext.unregisterReceiver(m_cBroad);
    }
    /**
     * Receiver for "broad_action_song": marks further responses as ignored and switches straight
     * to the no-data view. Exceptions are logged so the broadcast does not crash the app.
     */
    BroadcastReceiver m_cBroad = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("broad_action_song"))
            {
                try {
                    m_bNoReceive = true;
                    NoData_View();
                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // The first call here moves m_nNowPage from 0 to 1.
        requestData(true);
    }
    
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {      
		
		// Every call advances the page. For example, the first load sends page_num 1 and the next
		// load-more sends 2.
		m_nNowPage++;
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Album requests carry only the order. Artist requests are paged 100 rows at a time. Song
		// and video requests send an empty map.
		if(mFrom.equals("album_id"))
		{
			params.put("order_type", m_strOrderType);
		}
		else if(mFrom.equals("artist_id"))
		{
			params.put("page_num", Integer.toString(m_nNowPage));
			params.put("page_size", "100");
			params.put("order_type", m_strOrderType);
		}
		
		return params;
	}
	
	@Override
    public String onGetDataRequestUrl() {
		// With no source there is no address to request.
		if(mFrom == null)
			return null;
		
        return getRequestUrl();
    }
	
	String getRequestUrl()
	{
		String strUrl = "";
		// Picks the endpoint by mFrom; an unrecognised value yields an empty address.
		strUrl = mFrom.equals("album_id")?MnetApiSetEx.getInstance().getMusicAlbumSongUrl(mContentID):
			mFrom.equals("song_id")?MnetApiSetEx.getInstance().getRelationSongUrl(mContentID):
				mFrom.equals("artist_id")?MnetApiSetEx.getInstance().getArtistSongUrl(mContentID):
					mFrom.equals("mv_id")?MnetApiSetEx.getInstance().getMvSongUrl(mContentID):"";
		return strUrl;
	}
	
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
    {
        // Clears the load-more guard so that the next bottom reach can ask for another page.
        m_bScroll_ValidMore = false;
    	if(mLoadingDialog!=null)
    		mLoadingDialog.dismiss();
        mLoadingDialog = null;
        
		if(response != null)
        {
	        MnetJsonDataSet geniusJsonDataSet = Utils.createMnetJsonDataSet(response);
	        
			if(ResponseDataCheck.checkData(mContext, geniusJsonDataSet, true))
			{    
				ArrayList<MSBaseDataSet> tmpDataList = getPaserData(geniusJsonDataSet);

                // After the song broadcast, parsed rows are dropped and the list is cleared, so
                // the code below reaches NoData_View.
                if(m_bNoReceive)
                {
                    tmpDataList = null;
                    mDataList = null;
                }

				if(tmpDataList != null)
				{
					if(mDataList == null)
					{
						// Adds the header action bar once, when the first non-empty page arrives
						// and only the placeholder header is present.
						if(tmpDataList.size() > 0 && mListView.getHeaderViewsCount() == 1)
				    	{
				    		mListView.addHeaderView(mMusicActionBarHeader);
				    	}
						mDataList = tmpDataList;
					}
					else
					{
						// Later pages are appended to the rows already shown.
						mDataList.addAll(tmpDataList);
					}
					
					if(mAdapter == null)
			        {
						// Removes the previous padding footer before a new one is measured.
						if(mListView.getFooterViewsCount() > 0 && emptyFooter != null )
						{
							mListView.removeFooterView(emptyFooter);
							mScrollEmpty = false;
						}
				        emptyFooter = new ListViewEmptySizeFooter(mContext);
						// Pads short lists to screen height. For example, a 1920 px screen with 10
						// rows of 100 px plus 500 px of bars gives a 420 px footer. When the
						// result is not positive, no footer is added, but mScrollEmpty is still
						// set.
						if(!mScrollEmpty && mDataList.size() > 0)
						{
							int nTotalContentsSize = mContext.getResources().getDisplayMetrics().heightPixels;
							int nCalculContentListViewHeight = 0;
							if(emptyFooter != null)
							{
								nCalculContentListViewHeight = mDataList.size()*getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
								nCalculContentListViewHeight += (getResources().getDimensionPixelSize(R.dimen.music_action_bar_height)+
					            		getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)+
					            		getResources().getDimensionPixelSize(R.dimen.common_top_title_height)+getResources().getDimensionPixelSize(R.dimen.detail_content_footer_size));
								
								int emptyFooterSize = nTotalContentsSize - nCalculContentListViewHeight;
								
								if(emptyFooterSize > 0)
								{
									emptyFooter.setEmptyLayoutParams(emptyFooterSize);
									mListView.addFooterView(emptyFooter);
								}
								mScrollEmpty = true;
							}
						}
			            mAdapter = new MusicListAdapter(mContext, this);

                        // Thumbnail taps are wired only for albums under the list-change play
                        // type; they play the album starting at the tapped row.
                        if (mFrom.equals("album_id") && ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE) {
                            mAdapter.setOnTouchThumbnailListener(this);
                        }

			            mAdapter.setDataSetList(mDataList);
				        mAdapter.isShowTitleInfo(true);

						mMusicActionBar.setAdapter(mAdapter);
						mMusicActionBarHeader.setAdapter(mAdapter);

				        mItemSelectOptionLayout.setAdapter(mAdapter);
				        mListView.setAdapter(mAdapter);
			        }
			        else
			        {
			        	// Later pages hand the adapter the grown list and redraw it.
			        	mAdapter.setDataSetList(mDataList);
			        	mAdapter.notifyDataSetChanged();
			        }

			        mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_ALBUMINFO);
			        mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_ALBUMINFO);
					mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_ALBUMINFO);
			        mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_ALBUMINFO);


			        try 
			        {
			        	JSONObject jsonDataObj =  geniusJsonDataSet.getinfoJsonObj();
			        	// A missing "totalPage" gives 0, which makes the max-page check in
			        	// onScrollForParallax stop any further load-more.
			        	m_nMax_Page = jsonDataObj.optInt("totalPage", 0);
			        	
			        	if(mDataList != null)
				        	footer.show(mDataList.size(), mListView);
					} 
			        catch (Exception e) 
			        {
			        	MSMetisLog.e(getClass().getName(), e);
					}

			        if(mDataList != null)
						setMusicDataList(mDataList);

                    // register the widget update receiver only once per fragment
                    if(mFrom.equals("album_id") && ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE && broadcastReceiver == null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.appwidget.action.APPWIDGET_UPDATE");
                        broadcastReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // Redraws rows when an app-widget update is broadcast, for as long
                                // as an adapter exists.
                                if ("android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())) {
                                    if(mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        };
                        mContext.registerReceiver(broadcastReceiver, filter);
                    }
				}
				
				// A reply that leaves no rows, including an unparsed source type, shows the
				// no-data view.
				if(mDataList == null || mDataList.size()==0)
    			{
					NoData_View();
    			}
			}
			else
			{
				// A failed data check or a null response either steps the page back or shows the
				// no-data view.
				PageNum_ReSetOrNoData_View();
			}
		}
		else
		{
			PageNum_ReSetOrNoData_View();
		}
		
		super.onDataRequestCompleted(response);
    }

    /**
     * May return null, or the one-item placeholder list after NoData_View.
     */
    public ArrayList<MSBaseDataSet> getMusicDataList()
    {
        return mDataList;
    }

	public void setMusicDataList(ArrayList<MSBaseDataSet> msBaseDataSetList)
	{
		mDataList = msBaseDataSetList;
	}
    /** A failed later page keeps the rows shown and only steps the page back. */
    void PageNum_ReSetOrNoData_View()
    {
        if(!m_bNoData && mDataList != null && mDataList.size() > 0)
            PageNum_ReSet();
        else
            NoData_View();
    }

    void PageNum_ReSet()
    {
        // Undoes the increment from onGetDatRequestParameters, never going below 0.
        m_nNowPage--;
        if(m_nNowPage<0)
        	m_nNowPage=0;

    }

    /**
     * Replaces the adapter with the no-data form built from mFrom and fills it with one
     * placeholder item. It also hides both action bars, steps the page back and sets m_bNoData so
     * later failures land here again.
     */
    void NoData_View()
    {
        if(mMusicActionBar != null)
        mMusicActionBar.setVisibility(View.GONE);
        if(mMusicActionBarHeader != null)
        mMusicActionBarHeader.setVisibility(View.GONE);
        PageNum_ReSet();
        m_bNoData = true;
        
        mAdapter = null;
		mAdapter = new MusicListAdapter(mContext, mFrom, true);

        mDataList = null;
        mDataList = new ArrayList<MSBaseDataSet>();
        // placeholder item so the adapter shows its no-data row
        MSBaseDataSet cInfo = new MSBaseDataSet() {};

        mDataList.add(cInfo);
        mAdapter.setDataSetList(mDataList);
		mListView.setAdapter(mAdapter);
        mListView.setCacheColorHint(Color.WHITE);
		mListView.setSelector(R.drawable.transparent_background);
		
		if(emptyFooter != null)
			mListView.removeFooterView(emptyFooter);
		emptyFooter = new ListViewEmptySizeFooter(mContext);
		int nTotalContentsSize = mContext.getResources().getDisplayMetrics().heightPixels;
		int nCalculContentListViewHeight = 0;
		
		// Measures with unspecified specs to get the height of the headers and the placeholder
		// row; the rest of the screen height becomes the padding footer when positive.
		mListView.measure(0, 0);
		nCalculContentListViewHeight = mListView.getMeasuredHeight();
		nCalculContentListViewHeight += (getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)+
				getResources().getDimensionPixelSize(R.dimen.common_top_title_height)+getResources().getDimensionPixelSize(R.dimen.common_top_title_height));
	
		int emptyFooterSize = nTotalContentsSize - nCalculContentListViewHeight;
		
		if(emptyFooterSize > 0)
		{
			emptyFooter.setEmptyLayoutParams(emptyFooterSize);
			mListView.addFooterView(emptyFooter);
		}
		mScrollEmpty =true;
    }
	
	/**
	 * Album and artist replies use the song parser, and song and video replies use the
	 * related-song parser. Any other source yields null, which leads to the no-data view.
	 */
	ArrayList<MSBaseDataSet> getPaserData(MnetJsonDataSet geniusJsonDataSet)
	{
		if(mFrom.equals("album_id") || mFrom.equals("artist_id") )
		{
			MusicSongDataParser musicSongPaser = new MusicSongDataParser();
			return musicSongPaser.parseArrayData(geniusJsonDataSet);
		}
		else if(mFrom.equals("song_id") || mFrom.equals("mv_id"))
		{
			RelationSongDataParser relationSongPaser = new RelationSongDataParser();
			return relationSongPaser.parseArrayData(geniusJsonDataSet);
		}
		
		return null;
	}
	
	/**
	 * One-based sort choice; the dialog takes and returns zero-based indexes.
	 */
	int m_nSort_Select = 1;

	@Override
	public void onAlignButtonClick() {
		// Ignored when neither bar is visible, for example in the no-data state.
		if(mMusicActionBar.getVisibility() != View.VISIBLE && mMusicActionBarHeader.getVisibility() != View.VISIBLE)
			return;
		
		new RadioSelectDialog(mContext, R.array.album_song_sort_option, m_nSort_Select-1, new RadioSelectDialog.OnSelectItemListener() {
            @Override
            public void onSelectItem(int position) {
            	// For example, picking the second option (index 1) gives m_nSort_Select 2 and
            	// order_type "2". The page and list are reset so the response replaces the rows
            	// and page 1 is requested.
            	m_nSort_Select = position+1;
                m_strOrderType = Integer.toString(m_nSort_Select);
                m_nNowPage=0;
                mDataList = null;
                
                mMusicActionBar.setAlignAlbumButtonChange(m_nSort_Select);
				mMusicActionBarHeader.setAlignAlbumButtonChange(m_nSort_Select);
				requestData(true);
			}
        }).show();
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		switch (scrollState)
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				MSMetisLog.d("SCROLL_STATE_FLING");
				break;
		}
		// The state is recorded only while the list is visible.
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
        m_nCurrentScrollState = scrollState;
		
	}

	public void setFirstItemSelect()
    {
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mListView == null)
					return;
				

			}
		}, 150);
    }
	@Override
	public void onItemSelect() {
		// When every row is selected, the bars show select-all; otherwise they clear it.
		int cntSel = mAdapter.getSelectedCount();
		int cntTotal = mAdapter.getCount();
		
		// 전체 데이터 갯수와 선택한 데이터 갯수가 같을때.
		if (cntSel == cntTotal)
			selectAll(true);
		else
			selectAll(false);
			
		if(mListener != null)
		{
			// The bottom player stays hidden while any row is selected.
			boolean bShow = mAdapter.getSelectedCount() == 0 ? false : true;
	        mListener.onPlayerHide(bShow);
		}
		
        mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }
	public int getSelectCount()
	{
		// Returns 0 before any adapter exists.
		return  mAdapter != null ? mAdapter.getSelectedCount() : 0;
	}
	@Override
	public int getFirstVisiblePos() {
		// Converts a list position to a row index. For example, first visible position 3 with 2
		// headers gives 1.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		return mListView.getLastVisiblePosition()-mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean select) {
		selectAll(select);
	}	

	private void selectAll(boolean select)
	{
	    if(select)
	    {
			// An analytics event is sent on every select-all attempt, even one that is refused
			// below.
			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
					this.getString(R.string.category_ma_albuminfo),
					this.getString(R.string.action_ma_albuminfo_toolbar),
					this.getString(R.string.label_selected_all));
			
	    	// If no row may be selected, both select-all checkboxes are reset and the options bar
	    	// stays hidden.
	    	boolean check = getAndStgbIsCheck();
			if(!check)
			{
				mMusicActionBar.setAllSelect(false);
				mMusicActionBarHeader.setAllSelect(false);
				return;
			}
			
			if(mListener != null)
		        mListener.onPlayerHide(true);

	        mItemSelectOptionLayout.setVisibility(View.VISIBLE);
	        mMusicActionBar.setAllSelect(true);
	        mMusicActionBarHeader.setAllSelect(true);
	    }
	    else
	    {
	    	if(mListener != null)
		        mListener.onPlayerHide(false);

	        mItemSelectOptionLayout.setVisibility(View.GONE);
	        mMusicActionBar.setAllSelect(false);
	        mMusicActionBarHeader.setAllSelect(false);
	    }
	}
	
	/**
	 * True as soon as one row passes isCheckAllow, and false for an empty list. Each row is cast
	 * to MusicSongDataSet.
	 */
	boolean getAndStgbIsCheck()
	{
		boolean check = false;
		
		for (int i = 0; i < mDataList.size(); i++) {
			check = isCheckAllow((MusicSongDataSet) mDataList.get(i));
			if(check)
				break;
		}
		return check;	
	}
	
	private boolean checkAdult(MusicSongDataSet musicsongDataSet) {
		boolean isCheck = true;

		// Rows flagged adult "Y" are blocked for users who are not adults.
		if (musicsongDataSet.getAdultflg().equals("Y") && CNAuthUserUtil.isAdult(mContext) == false) {
			isCheck = false;
		}
		return isCheck;
	}
	
	
	/**
	 * Routes select-all and unselect-all from either action bar to selectAll.
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener
	{
		@Override
		public void onUnselectAll() {
			selectAll(false);
		}
		@Override
		public void onSelectAll() {
			selectAll(true);
		}			
	}
	
	private boolean isCheckAllow(MusicSongDataSet musicsongDataSet) {
		boolean isCheck = true;

		// A stgb value of "0" blocks the row before the adult check is made.
		if (musicsongDataSet.getAndstgb().equals("0") ) {
			isCheck = false;
		}  else {
			isCheck = checkAdult(musicsongDataSet);
		}

		return isCheck;
	}

	@Override
	public void onMoreButtonClick() {
		if(mMusicActionBar.getVisibility() != View.VISIBLE && mMusicActionBarHeader.getVisibility() != View.VISIBLE)
			return;
				
		// Artist sort dialog; unlike the align dialog it leaves the button's label alone and only
		// reloads from page 1.
		new RadioSelectDialog(mContext, R.array.hdlive_sort_option, m_nSort_Select-1, new RadioSelectDialog.OnSelectItemListener() {
            @Override
            public void onSelectItem(int position) {
            	m_nSort_Select = position+1;
                m_strOrderType = Integer.toString(m_nSort_Select);
                m_nNowPage=0;
                mDataList = null;
                requestData(true);
			}
        }).show();
	}
	@Override
	protected int getPosition() {
		return mPosition;
	}
	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
        // Nothing loads when every item already fits on screen.
        if(visibleItemCount ==  totalItemCount)
            return;
        
        // For example, first visible 95 plus 6 visible items reaches a total of 101, which counts
        // as the bottom.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        
        if(!m_bScroll_ValidMore && loadMore && m_nCurrentScrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            // The guard is set before the max-page check, so after the last page further bottom
            // hits do nothing until a response clears it.
            m_bScroll_ValidMore = true;
    		
            if(m_nNowPage >= m_nMax_Page)
            {
                return;
            }
            // The dialog is dismissed and released in onDataRequestCompleted.
            if(mLoadingDialog == null)
            	mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
            requestData(true);
        }
		
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}
	@Override
	public void onReachTop(int scrollY) {
		// The floating bar follows scrollY and is shown unless the no-data view is up; the
		// activity's top title goes back to its normal form.
		ViewHelper.setTranslationY(mMusicActionBar, scrollY);
		if(!m_bNoData)
			mMusicActionBar.setVisibility(View.VISIBLE);

        if(getActivity() instanceof DetailContentActivity) {
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
        }
	}
	@Override
	public void onLeaveTop(int scrollY) {
		// Leaving the top hides the floating bar, and the header copy inside the list stays in
		// use.
		ViewHelper.setTranslationY(mMusicActionBar, scrollY);
        mMusicActionBar.setVisibility(View.GONE);

        if(getActivity() instanceof DetailContentActivity) {
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
        }
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

    }

	/**
	 * Does nothing before the fragment is added or before InitView has made the placeholder. The
	 * cast holds because the placeholder was inflated with the list as parent.
	 */
	public void setPlaceHolderViewHeight(int height) {
		if(isAdded()) {
			if (mHeaderHolderView != null) {
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderHolderView.getLayoutParams();
				params.height = height;
				mHeaderHolderView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Returns the same list as getMusicDataList.
	 */
	public ArrayList<MSBaseDataSet> getAlbumSongList() {
		if(mDataList != null)
			return mDataList;
		else
			return null;
	}

    @Override
    public void OnTouchThumbnail(int position) {
        if(getActivity() instanceof DetailContentActivity) {
            ((DetailContentActivity)getActivity()).playAlbumSongs(position);
        }
    }

    /**
     * App-widget update receiver, registered at most once from onDataRequestCompleted and kept
     * past onDestroyView until onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = null;
    @Override
    public void onDestroy() {
        try {
            // Unregistering is tried whenever a receiver was registered. unregisterReceiver
            // throws IllegalArgumentException for a receiver that is not registered, which is
            // logged here.
            if(broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            MSMetisLog.e(e.getMessage());
        }

        super.onDestroy();
    }
}
