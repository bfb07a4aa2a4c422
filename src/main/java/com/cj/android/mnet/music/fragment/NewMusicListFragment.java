/*
 * Shows a paged list of newly released songs or albums for one genre; the sub_type argument picks
 * song mode or album mode. The URL and parameter overrides supply the sub type, genre and page
 * number for each request. onDataRequestCompleted parses each response, appends it to mDataList,
 * and either builds the adapter or refreshes it. Reaching the bottom of the list asks for the next
 * page while the server reports more rows, and genre tabs clear the list and reload from page 1.
 * In album mode each row asks onListCntUpdate for like, comment and star counts, and a local
 * broadcast keeps comment counts current.
 */
package com.cj.android.mnet.music.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.AlbumListAdapter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.music.NewMusicActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.parser.MusicAlbumDataParser;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as the list's scroll listener, the album item click handler, the footer's go-first
 * target, the album adapter's count source and the song adapter's selection listener.
 */
public class NewMusicListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ListViewFooter.OnListViewFooterListener, AlbumListAdapter.OnListCntUpdateListener,MusicListAdapter.OnMusicListAdapterListener {

    /**
     * Value of mSubType that selects song mode; onDataRequestCompleted parses every other value,
     * NEW_ALBUM included, as albums.
     */
    private final static String NEW_MUSIC = "new_music";// 신곡
    private final static String NEW_ALBUM ="new_album";// 신보
    /**
     * Rows asked for per page, sent as page_size.
     */
    private final int NEW_MUSIC_PAGE_SIZE = 30;
    /**
     * onScroll stops paging once mDataList holds this many rows; a page can still push it past the
     * cap, e.g. 990 rows load one more page to 1020.
     */
    private final int MAX_COUNT_SIZE = 1000;

    private Context mContext = null;
    private ListView mNewList = null;
    private MusicListAdapter mMusicAdapter = null;
    private AlbumListAdapter mAlbumAdapter = null;
    /**
     * All rows loaded so far across pages; null until the first page arrives and reset to null on
     * a genre change, which makes the next response start a new list.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    private ListViewFooter mListViewFooter = null;
    /**
     * Replaced by the sub_type argument when arguments exist.
     */
    private String mSubType = "all";
    private String mGenreType = "";
    /**
     * 1-based page sent as page_num; onScroll raises it and a genre click resets it.
     */
    private int mPageNumber = 1;
    /**
     * totalCnt from the latest response, compared with mDataList's size to set mIsMoreData.
     */
    private int mTotalCount = 0;
    private LoadingDialog mLoadingDialog = null;
    
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private OnBottomPlayerViewControlListener mMusicListener = null;
    private ItemActionBar mMusicActionBar = null;
    /**
     * Views of the row last passed to onListCntUpdate; the comment broadcast writes index 1 only
     * when its id equals mTextViewsAlbumID.
     */
    private TextView[] mTextViews = null;
    private String mTextViewsAlbumID = null;

	/**
	 * Genre codes stored as tab tags, sent as mGenreType to the URL builder and mapped to
	 * analytics labels in setAnalyrics.
	 */
	private static final String GENRE_TOTAL = "100";
	private static final String GENRE_KOREA = "101";
	private static final String GENRE_POP = "102";
	private static final String GENRE_JPOP = "104";
	private static final String GENRE_OST = "103";
	private static final String GENRE_CLASSIC = "116";
    /**
     * One view per genre tab, filled in onCreateView in the order of the codes above.
     */
    private TextView[] text_genre = new TextView[6];

    /**
     * True while totalCnt exceeds the rows loaded; onScroll pages only while it holds.
     */
    private boolean mIsMoreData = false;

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
        // The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
        // ClassCastException.
        mMusicListener = (OnBottomPlayerViewControlListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSubType = args.getString("sub_type");
            mGenreType = args.getString("genre_type");
        }
        // Both receivers live from onCreate to onDestroy, longer than the view, so their handlers
        // check for null views and adapters.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_music_list_fragment, container, false);

        mNewList = (ListView) view.findViewById(R.id.list_newalbum);
        // Scroll callbacks drive paging in onScroll.
        mNewList.setOnScrollListener(this);

        // The footer is handed the list after each page through mListViewFooter.show.
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.MUSIC);
		mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_NEWMUSIC);
        // Stays hidden until a song is selected; onItemSelect and selectAll toggle it.
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
        mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_NEWMUSIC);
        mMusicActionBar.SetMoreBtn_IsVisible(false);

        // The select-all action bar only applies to songs, so album mode hides it.
        if(mSubType.equals(NEW_MUSIC)){
            mMusicActionBar.setVisibility(View.VISIBLE);
        }else{
            mMusicActionBar.setVisibility(View.GONE);
        }

        android.widget.RelativeLayout.LayoutParams lp = null;
        lp = (RelativeLayout.LayoutParams) mNewList.getLayoutParams();
        // Keeps the list laid out below the action bar.
        lp.addRule(RelativeLayout.BELOW, R.id.music_action_bar);


        // Each tab's tag holds the genre code it sends when clicked.
        text_genre[0] = (TextView) view.findViewById(R.id.text_genre_total);
        text_genre[0].setTag(GENRE_TOTAL);
        text_genre[1] = (TextView) view.findViewById(R.id.text_genre_korea);
        text_genre[1].setTag(GENRE_KOREA);
        text_genre[2] = (TextView) view.findViewById(R.id.text_genre_pop);
        text_genre[2].setTag(GENRE_POP);
        text_genre[3] = (TextView) view.findViewById(R.id.text_genre_jpop);
        text_genre[3].setTag(GENRE_JPOP);
        text_genre[4] = (TextView) view.findViewById(R.id.text_genre_ost);
        text_genre[4].setTag(GENRE_OST);
        text_genre[5] = (TextView) view.findViewById(R.id.text_genre_classic);
        text_genre[5].setTag(GENRE_CLASSIC);

        for (int i = 0; i < text_genre.length; i++) {
            text_genre[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tab click highlights the tab, logs it, then drops the loaded rows and both
                    // adapters and resets the page, so the response builds a fresh list instead of
                    // appending.
                    mGenreType = (String) v.getTag();
                    setGenreTab();
                    setAnalyrics();
                    mDataList = null;
                    mMusicAdapter = null;
                    mAlbumAdapter = null;
                    mPageNumber = 1;
                    requestData(true);
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled together with the view.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page once the activity exists, using the sub type and genre read in
        // onCreate.
        requestData(true);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_type", "1");
        // page_num and page_size pick which slice of the release list the server returns.
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(NEW_MUSIC_PAGE_SIZE));
        return params;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
        // A null response skips parsing, but the base completion at the end still runs.
        if (httpResponse != null) {
            MnetJsonDataSet jsonDataset = Utils.createMnetJsonDataSet(httpResponse);
            if (ResponseDataCheck.checkData(mContext, jsonDataset, true)) {
			
        		// 총 개수 추가 
        		JSONObject infoObject = jsonDataset.getinfoJsonObj();
        		if (infoObject != null) {
        			// optInt yields 0 when totalCnt is absent, which leaves mIsMoreData false.
        			mTotalCount = infoObject.optInt("totalCnt");
        		}
            	
                if (mSubType.equals(NEW_MUSIC)) {
                    MusicSongDataParser parser = new MusicSongDataParser();
					ArrayList<MSBaseDataSet> datalist = parser.parseArrayData(jsonDataset);
					if (datalist != null) {
						// The first page adopts the parsed list; later pages are appended to it.
						if (mDataList == null) {
    						mDataList = datalist;
    					}
    					else {
                            mDataList.addAll(datalist);
    					}
						
						// E.g. with totalCnt 75, 60 loaded rows keep paging on; after the third
						// page all 75 are loaded and paging stops.
						if (mTotalCount > mDataList.size() ) {
							mIsMoreData = true;
						} else {
							mIsMoreData = false;
						}
						
						mListViewFooter.show(mDataList.size(), mNewList);

						// The first response creates the song adapter and shares it with the
						// action bar, the selection layout and the list; later pages only refresh
						// it.
						if (mMusicAdapter == null) {
							mMusicAdapter = new MusicListAdapter(mContext, this);
    						mMusicAdapter.setDataSetList(mDataList);
    						mMusicAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_NEWMUSIC);
    						mMusicActionBar.setAdapter(mMusicAdapter);
    						mItemSelectOptionLayout.setAdapter(mMusicAdapter);
    						mNewList.setAdapter(mMusicAdapter);
    					}
    					else {
    						mMusicAdapter.setDataSetList(mDataList);
    						mMusicAdapter.notifyDataSetChanged();
    					}
					}
                }
                else {
                    MusicAlbumDataParser parser = new MusicAlbumDataParser();
                    ArrayList<MSBaseDataSet> datalist = parser.parseArrayData(jsonDataset);
                    if (datalist != null) {
                        if (mDataList == null) {
                            mDataList = datalist;
                        }
                        else {
                            mDataList.addAll(datalist);
                        }
                        					
						if (mTotalCount > mDataList.size()) {
							mIsMoreData = true;
						} else {
							mIsMoreData = false;
						}
						
						mListViewFooter.show(mDataList.size(), mNewList);

						if (mAlbumAdapter == null) {
							// The album adapter calls onListCntUpdate for its rows, and item
							// clicks open album details only in this mode.
							mAlbumAdapter = new AlbumListAdapter(mContext);
							mAlbumAdapter.setOnListCntUpdateListener(this);
    						mAlbumAdapter.setDataSetList(mDataList);
    						mAlbumAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_NEWMUSIC);
    						mNewList.setAdapter(mAlbumAdapter);
    						mNewList.setOnItemClickListener(this);
    					}
    					else {
    						mAlbumAdapter.setDataSetList(mDataList);
    						mAlbumAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_NEWMUSIC);
    						mAlbumAdapter.notifyDataSetChanged();
    					}
                    }
                }
            }
        }
        // Runs on every path, including null or rejected responses.
        super.onDataRequestCompleted(httpResponse);
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getNewReleaseMusicUrl(mSubType, mGenreType);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last row, e.g. first 20 plus 10 visible equals 30
        // total.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // onScroll fires repeatedly at the bottom; requiring a loaded list under the cap, no
            // live mMnetRequestor and more data keeps mPageNumber from advancing more than once
            // per load.
            if (mDataList != null && mDataList.size() < MAX_COUNT_SIZE && mMnetRequestor == null && mIsMoreData) {
                mPageNumber++;
                requestData(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bounds check on position; the cast assumes album rows, and only album mode registers
        // this listener.
        if (mDataList != null && mDataList.size() > position) {
            MusicAlbumDataSet dataset = (MusicAlbumDataSet) mDataList.get(position);
            if (dataset != null) {
    			// Sets the child activity name for tracking before opening the album detail
    			// screen.
    			GoogleAnalyticsTracker.setmChildActivityName(CommonConstants.NAME_ACTIVITY_NEWALBUM);
                NavigationUtils.goto_DetailAlbumActivity(mContext, dataset.getAlbumid());
            }
        }
    }

    @Override
    protected void showLoading() {
        // The dialog is created lazily and discarded in hideLoading, so each show gets a new one.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    @Override
    public void onGoFirst() {

        // The footer's go-first action scrolls back to the top row.
        mNewList.setSelection(0);
    }

    @Override
    public void onListCntUpdate(TextView[] TextViews, String albumID) {
    	// Each count response writes to the views passed with its own request. Comment broadcasts
    	// write to the views of the most recent call, and only for its album.
    	mTextViews = TextViews;
    	mTextViewsAlbumID = albumID;
    	// The final copy ties this response to the row that asked, even if a later call replaces
    	// mTextViews before it arrives.
    	final TextView[] rowViews = TextViews;
        HashMap<String,String> params = new HashMap<String, String>();
    	String url = MnetApiSetEx.getInstance().getAlbumCntAll(albumID);
    	MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET,params,url);
    	requestor.request(mContext,new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {			
            @Override
            public void onRequestJsonDataCompleted(final MnetJsonDataSet jsonDataset) {
                if (jsonDataset == null) return;
                // Index 0 gets the like count, 1 the comment count and 2 the star average.
                if (rowViews == null || rowViews.length < 2) return;      	
            	String returnCode = jsonDataset.getApiResultCode();
            	// Only result code S0000 counts as success; any other code leaves the row
            	// untouched.
            	if (returnCode != null && returnCode.trim().equals("S0000")) {
					try {
						JSONObject data_json = jsonDataset.getdataJsonObj();
						
                        String strSTARPOINT_SCORE = data_json.optString("STARPOINT_SCORE");
                        String strSTARPOINT_CHK = data_json.optString("STARPOINT_CHK");
                        String strSTARPOINT_CNT = data_json.optString("STARPOINT_CNT");
                        String strLIKE_CNT = data_json.optString("LIKE_CNT");//좋아요 개수
                        String strCOMMENT_CNT = data_json.optString("COMMENT_CNT");//댓글 개수
                        String strLIKE_CHK = data_json.optString("LIKE_CHK");

                        //DataSet 저장해서 다시 로딩때 사용함
                        if (mDataList != null) {
                            // Copies the counts into every album in mDataList with this id, so
                            // recycled rows can show them without asking again.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i) instanceof MusicAlbumDataSet) {
                                    if (((MusicAlbumDataSet) mDataList.get(i)).getAlbumid().equals(albumID)) {
                                        ((MusicAlbumDataSet) mDataList.get(i)).setSTARPOINT_SCORE(strSTARPOINT_SCORE);
                                        ((MusicAlbumDataSet) mDataList.get(i)).setSTARPOINT_CNT(strSTARPOINT_CNT);
                                        ((MusicAlbumDataSet) mDataList.get(i)).setLIKE_CNT(strLIKE_CNT);
                                        ((MusicAlbumDataSet) mDataList.get(i)).setCOMMENT_CNT(strCOMMENT_CNT);
                                    }
                                }
                            }
                        }
						
						rowViews[0].setText(strLIKE_CNT);
						rowViews[1].setText(strCOMMENT_CNT);
						
						// average star point; stays 0.0 when parsing fails
						Double ss = 0.0;
						// Average star score is score divided by count, e.g. 45 and 10 give 4.5;
						// both zero give 0.0, and a parse failure leaves ss at 0.0.
						try {
							Double score = Double.parseDouble(strSTARPOINT_SCORE);
							Double cnt = Double.parseDouble(strSTARPOINT_CNT);
							if (score == 0.0 && cnt == 0.0) {
								ss = 0.0;
							} else {
								ss = score/cnt;
							}
						
						} catch (Exception e) {
							MSMetisLog.e(getClass().getName(), e);
						}
						
						// One decimal place in the default locale, e.g. 4.5.
						String strFormat = String.format("%.1f", ss);
						rowViews[2].setText(strFormat);
						
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
            	}
            }
        });
    }

    /**
     * Registers a local receiver for comment count updates and a context receiver for widget
     * updates; each is wrapped separately, so one failing does not stop the other.
     */
    private void registerReceiver() {
		try {
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommentCountUpdateBroadcastReceiver,
                    new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

        try{
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            mContext.registerReceiver(mBroadcastReceiver, mFilter);
        }catch(Exception e){
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    private void unregisterReceiver() {
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

        try{
            // Clearing the field after unregistering makes a second call skip the widget receiver.
            if(mBroadcastReceiver != null){
                mContext.unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
            }
        }catch (Exception e){
            MSMetisLog.e(getClass().getName(), e);
        }
    }
	
    /**
     * For a comment count update, sets the comment count on the last row passed to onListCntUpdate
     * when its album id equals mappingSongId, and stores the count in every album in mDataList
     * whose id equals mappingSongId.
     */
    private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver() {
    	@Override
		public void onCommentCountUpdateReceive(Context context, String albumId, String mappingSongId, int intCnt) {
    		if (mTextViews != null && mTextViews.length > 1 && mappingSongId != null && mappingSongId.equals(mTextViewsAlbumID)) {
    			if (mTextViews[1] != null)
    				mTextViews[1].setText(Integer.toString(intCnt));
    		}
            if (mDataList != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i) instanceof MusicAlbumDataSet) {
                        if (((MusicAlbumDataSet) mDataList.get(i)).getAlbumid().equals(mappingSongId)) {
                            ((MusicAlbumDataSet) mDataList.get(i)).setCOMMENT_CNT(String.valueOf(intCnt));
                        }
                    }
                }
            }

		}
	};
    /**
     * Forwards the action bar's select-all and unselect-all to selectAll.
     */
    private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener {
        @Override
        public void onUnselectAll() {
            selectAll(false);
        }

        @Override
        public void onSelectAll() {
            selectAll(true);
        }
    }

    /**
     * Song adapter callback on each selection change.
     */
    @Override
    public void onItemSelect() {
        if (mMusicAdapter != null) {
            // All rows selected shows the toolbar in its all-selected state, and otherwise shows
            // it in the unselected state.
            if (mMusicAdapter.getSelectedCount() == mMusicAdapter.getCount()) {
                selectAll(true);
            } else {
                selectAll(false);
            }

            // The lines below then set the player and option layout from the actual count,
            // overriding what selectAll(false) did; e.g. 3 of 30 selected hides the player and
            // shows the options.
            if (mMusicListener != null) {
                mMusicListener.onPlayerHide(mMusicAdapter.getSelectedCount() != 0);
            }

            int visibility = mMusicAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE;
            mItemSelectOptionLayout.setVisibility(visibility);
        }
    }

    @Override
    public int getFirstVisiblePos() {
        // Positions are reported relative to the data rows, with header views subtracted.
        return mNewList.getFirstVisiblePosition() - mNewList.getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // E.g. first visible 5, last visible 14 and no headers give 9.
        return mNewList.getLastVisiblePosition() - mNewList.getFirstVisiblePosition() - mNewList.getHeaderViewsCount();
    }

    @Override
    public void onSelectAll(boolean selected) {
        selectAll(selected);
    }

    private void selectAll(boolean selected) {

		// Logs the same selected-all event for both selecting and unselecting.
		GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(),
				GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
				mContext.getString(R.string.category_ma_newmusic),
				mContext.getString(R.string.action_ma_newmusic_toolbar),
				mContext.getString(R.string.label_selected_all));

        // Selecting hides the bottom player and shows the options; unselecting does the reverse.
        if (selected) {
            if (mMusicListener != null) {
                mMusicListener.onPlayerHide(true);
            }
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mMusicActionBar.setAllSelect(true);
        } else {
            if (mMusicListener != null) {
                mMusicListener.onPlayerHide(false);
            }
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mMusicActionBar.setAllSelect(false);
        }
    }
    
    /**
     * Bolds and recolours the tab whose tag equals mGenreType and sets every other tab to normal.
     */
    private void setGenreTab() {
    	
    	if (text_genre != null) {
	    	int count = text_genre.length;
	    	for (int i = 0; i < count; i++) {
	    		
	    		if (mGenreType.equals(text_genre[i].getTag())) {
					text_genre[i].setTypeface(null, Typeface.BOLD);
					text_genre[i].setTextColor(getResources().getColor(R.color.color1));
	    		} else {
					text_genre[i].setTypeface(null, Typeface.NORMAL);
					text_genre[i].setTextColor(getResources().getColor(R.color.color6));
	    		}
	    	}
    	}
    }

	/**
	 * Maps sub type and genre to an analytics category and label; an unknown sub type sends no
	 * event, and an unknown genre sends an empty label.
	 */
	private void setAnalyrics() {
		String category = "";
		String label = "";
		if (mSubType.equals(NEW_MUSIC)) {
			category = getResources().getString(R.string.category_newmusic_song);
			if (mGenreType.equals(GENRE_TOTAL)) {
				label = getResources().getString(R.string.label_newmusic_song_all);
			} else if (mGenreType.equals(GENRE_KOREA)) {
				label = getResources().getString(R.string.label_newmusic_song_kpop);
			} else if (mGenreType.equals(GENRE_POP)) {
				label = getResources().getString(R.string.label_newmusic_song_pop);
			} else if (mGenreType.equals(GENRE_JPOP)) {
				label = getResources().getString(R.string.label_newmusic_song_jpop);
			} else if (mGenreType.equals(GENRE_OST)) {
				label = getResources().getString(R.string.label_newmusic_song_ost);
			} else if (mGenreType.equals(GENRE_CLASSIC)) {
				label = getResources().getString(R.string.label_newmusic_song_classical);
			}
		} else if (mSubType.equals(NEW_ALBUM)) {
			category = getResources().getString(R.string.category_newmusic_album);
			if (mGenreType.equals(GENRE_TOTAL)) {
				label = getResources().getString(R.string.label_newmusic_album_all);
			} else if (mGenreType.equals(GENRE_KOREA)) {
				label = getResources().getString(R.string.label_newmusic_album_kpop);
			} else if (mGenreType.equals(GENRE_POP)) {
				label = getResources().getString(R.string.label_newmusic_album_pop);
			} else if (mGenreType.equals(GENRE_JPOP)) {
				label = getResources().getString(R.string.label_newmusic_album_jpop);
			} else if (mGenreType.equals(GENRE_OST)) {
				label = getResources().getString(R.string.label_newmusic_album_ost);
			} else if (mGenreType.equals(GENRE_CLASSIC)) {
				label = getResources().getString(R.string.label_newmusic_album_classical);
			}
		}

		// Requires the host activity to be a NewMusicActivity for the cast.
		if(!category.equals(""))
			((NewMusicActivity)mContext).sendAnalyricsEvent(category, ((NewMusicActivity)mContext).getString(R.string.action_tab), label);

	} 
	
	/**
	 * Widget update broadcasts redraw the song rows, while album mode ignores them.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
		    if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
				if(mMusicAdapter != null){
					mMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};
}
