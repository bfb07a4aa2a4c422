/*
 * A full-screen dialog that lets the user pick where the items they selected should go: a new
 * playlist (row 0), the now-playing list (row 1, only for non-video lists), or an existing server
 * or on-device playlist. Callers must call setType, and setSelectedItemsDataSet or
 * setSelectedItemsVideoID, before the dialog is shown, because onCreate runs initView, which reads
 * the type fields and starts the first load. Rows come either from paged server requests
 * (requestPlaylistData, with onScroll loading later pages) or from the local database
 * (getDefaultData). A tap goes through a capacity check (checkAddNowPlayingRule, checkAddItemsRule
 * or checkAddItemsRuleMobile), which may ask for confirmation. It then reaches addItemToPlaylist,
 * addItemToMobilelist or one of the temp-playlist adders, each of which closes the dialog when it
 * is done.
 */
package com.cj.android.mnet.playlist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.adapter.MusicPlaylistAdapter;
import com.cj.android.mnet.playlist.adapter.VideoPlaylistAdapter;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistMainDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.parser.PlaylistMainDataParser;
import com.fenretra.app.lib.parser.PlaylistMusicItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is its own click, item-click, dismiss and scroll listener. It is also the Comparator
 * used to sort playlist rows by UPDATE_DT, newest first, so the same compare method serves every
 * sort in this class.
 */
public class PlaylistMiniDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, AbsListView.OnScrollListener, Comparator<MSBaseDataSet> {
	
	
	public static final String MUSIC = "01"; //음악
	public static final String VIDEO = "02"; //비디오
	public static final String MOBILE = "03"; //모바일
	public static final String LIBRARY = "04"; //보관함

	/**
	 * Capacity of one saved playlist. It is also the page size used when the items of a playlist
	 * are fetched for immediate playback, so at most this many items come back. It is public and
	 * not final, so other code can change it at runtime.
	 */
	public static int MAX_ITEM_IN_LIST 					= 500;
	/**
	 * Capacity of the now-playing list. It is checked in checkAddNowPlayingRule, which drops the
	 * oldest entries when the selection would push the list past this number.
	 */
	public static int MAX_ITEM_IN_NOW_PLAYING_LIST 		= 5000;
	
	
	
	private Context mContext 							= null;
	/**
	 * Number of playlist rows asked for in each server page; onScroll fetches further pages of
	 * this size.
	 */
	private int ITEM_NUMBER_PER_PAGE 					= 30;

	private MusicPlaylistAdapter mMusicPlaylistAdapter 	= null;
	private VideoPlaylistAdapter mVideoPlaylistAdatper 	= null;
	
	private LoadingDialog mLoadingDialog 				= null;

	private MnetSimpleRequestor   mRequestor 			= null;
	private MnetSimpleRequestorJson    mRequestorJson 	= null;
	
	private LinearLayout mLayoutMain 					= null;
	private TextView mTextTitle 						= null;
	private TextView mTextImmeBtn 						= null;
	private ListView mListView 							= null;
	private ImageView mImageExit 						= null;
	
	/**
	 * Rows shown in the list. Index 0 is an empty placeholder for creating a playlist; in
	 * non-video lists index 1 is a placeholder for the now-playing list; favourites follow, then
	 * the other playlists. The adapter is given this same list object, so later pages appended
	 * here show up after notifyDataSetChanged.
	 */
	private ArrayList<MSBaseDataSet> mPlaylistDataList 	= null;
	/**
	 * The caller's selected rows, kept by reference. checkAddNowPlayingRule can trim it in place,
	 * and addItemToMobilelist writes list orders into its elements.
	 */
	private ArrayList<PlaylistDbDataSet>  mSelectedItemsDataSet 	= null;
	
	
	

	/**
	 * Passed to the playlist-list URL builder in requestPlaylistData.
	 */
	private String mCode 								= null;
	private String mItemsType 							= null; //추가할 목록의 템스타입
	private String mListType 							= null; //현재 플레이리스트 목록
	private String mPlayNo 								= null;
	/**
	 * Title of the target list, used in every completion toast. It is set when a row is tapped, or
	 * from the newly created playlist after a MINI_PLAYLIST broadcast.
	 */
	private String mListName 							= null;
	
	
	/**
	 * Content ids sent to the server, index-aligned with mSelectedItemsDataSet, or one video id
	 * from setSelectedItemsVideoID.
	 */
	private String[] mArrayContentsIds 					= null;
	
	/**
	 * Server page to request next. It starts at 1, onScroll raises it, and clearDataSet resets it.
	 */
	private int mPageNumber 							= 1;
	/**
	 * Number of selected items. checkAddNowPlayingRule can lower it to
	 * MAX_ITEM_IN_NOW_PLAYING_LIST.
	 */
	private int mTotalSelectedItems 					= 0;
	/**
	 * Number of items already in the chosen target list. It is read from LIST_CNT for saved
	 * playlists, or from the now-playing list size.
	 */
	private int mOriginalItemCount 						= 0;
	/**
	 * Room left in a saved playlist, computed as MAX_ITEM_IN_LIST minus mOriginalItemCount and
	 * floored at zero.
	 */
	private int mPossibleAddItemCount 					= 0;
	/**
	 * Number of the oldest now-playing entries to delete so that the selection fits.
	 */
	private int mRemoveItemCount 						= 0;

	
	/**
	 * Snapshot of the now-playing list in list order, taken on a row-1 tap. The confirm handler
	 * deletes from its front.
	 */
	private ArrayList<MSBaseDataSet>    mOriginalDataList = null;


	/**
	 * Paging bounds copied from the info object of each playlist response. On the local-database
	 * path they stay 0, so onScroll never pages there.
	 */
	private int mTotalPage 								= 0;
	private int mCurrentPageNum 						= 0;
	/**
	 * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first layout pass always
	 * counts as an orientation change and applies the margins once.
	 */
	private int mPreviousOrientation 					= 0; // orientation seen at the last layout pass
	private int currentOrientation 						= 0; 

	/**
	 * Set by the MINI_PLAYLIST broadcast. The next server response then takes the newest
	 * non-favourite row as the target and starts adding the selection to it.
	 */
	private boolean isAfterMakeList 					= false;
	/**
	 * Set to true when any selected row has content type "3".
	 */
	private boolean isInculdeMobile 					= false;
	private boolean isShowMobileClicked 				= false;
	
	/**
	 * True only while the layout-change callback runs for a new orientation. onScroll skips paging
	 * while it is set.
	 */
	private boolean isChangedOrientation 				= false;
	
	/**
	 * Set when the now-playing trim had to keep the playing track and so cut the selection one
	 * shorter. addSongItemToTempPlaylist then adds one to the count it reports.
	 */
	private boolean isSelectMore100                     = false;
	
	/**
	 * Mirrors the selected state of the play-now toggle. When true, each add path also starts
	 * playback of the target list.
	 */
	private boolean mIsCheckImmeBtn						= false;

	/**
	 * When true, dismissing the dialog also finishes the host, so mContext must then be an
	 * Activity.
	 */
	private boolean mIsFinish 							= false;
	
	

	/**
	 * Reloads the rows when a MINI_PLAYLIST broadcast arrives. It is registered in onCreate and
	 * unregistered in onDismiss.
	 */
	private BroadcastReceiver broadcastReceiver             = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MINI_PLAYLIST")) {
                // The list and adapters are dropped so that the reload builds them anew from page
                // 1 instead of appending to the old rows.
                clearDataSet();
                // Marks the next server response to pick the newly made playlist and add the
                // selection to it.
                isAfterMakeList = true;
                if(mItemsType.equals(LIBRARY)){
                	getDefaultData();
                }else{
                	requestPlaylistData();
                }
                
            }
        }
    };
    
	
    /**
     * Context is kept for resources, broadcasts, database access and the managers; it is also what
     * onDismiss finishes when mIsFinish is set.
     */
    public PlaylistMiniDialog(Context context) {
		super(context);
		mContext = context;
	}

	public PlaylistMiniDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * With isFinish true, closing this dialog also finishes the host Activity.
	 */
	public PlaylistMiniDialog(Context context, int theme, boolean isFinish) {
		super(context, theme);
		mContext = context;
		mIsFinish = isFinish;
	}

	/**
	 * Content is set before initView, because initView looks up the views and starts the first
	 * load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		this.getWindow().setLayout(-1, -1);

		// Touches outside the window do not close it; only the exit image, back, or a finished add
		// do.
		setCanceledOnTouchOutside(false);
		setOnDismissListener(this);
		setContentView(R.layout.playlist_mini_activity);
		
		initView();
		// Recomputes margins when the orientation seen at layout differs from the previous pass,
		// so the dialog picks up orientation-specific dimension resources.
		this.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				currentOrientation = mContext.getResources().getConfiguration().orientation;
				if(mPreviousOrientation != currentOrientation){
					isChangedOrientation = true;
					if(mLayoutMain != null){
						// Dimensions are read again on each change, so values from
						// orientation-qualified resource folders take effect.
						final int mMainTopMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_top_margin);
						final int mMainLeftMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_left_margin);
						final android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLayoutMain.getLayoutParams();
						layoutParams.bottomMargin = mMainTopMargin;
						layoutParams.leftMargin = mMainLeftMargin;
						layoutParams.rightMargin = mMainLeftMargin;
						layoutParams.topMargin = mMainTopMargin;
						
						// The new parameters are applied from a posted Runnable, so they are set
						// after the current layout pass instead of during it.
						mLayoutMain.post(new Runnable() { 
							public void run() { 
								mLayoutMain.setLayoutParams(layoutParams); 
							}
						});
					}
					
					if(mListView != null){
						final int mLeftRightMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_gridview_left_right_margin);
						final android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
						layoutParams.leftMargin = mLeftRightMargin;
						layoutParams.rightMargin = mLeftRightMargin;
						
						mListView.post(new Runnable() { 
							public void run() { 
								mListView.setLayoutParams(layoutParams); 
							}
						});
					}
				}
				// The orientation is recorded and the flag cleared on every pass, so
				// isChangedOrientation is true only inside this callback.
				mPreviousOrientation = currentOrientation ;
				isChangedOrientation = false;
			}	
		});
		// Registered on the host context. onDismiss unregisters it and nulls the field so that it
		// is unregistered only once.
		IntentFilter filter = new IntentFilter();
        filter.addAction("MINI_PLAYLIST");
        mContext.registerReceiver(broadcastReceiver, filter);
	}
	
	
	
	/**
	 * Requires setType to have been called first. Both mListType and mItemsType are dereferenced
	 * here, and a null value would throw NullPointerException.
	 */
	private void initView() {
		mLayoutMain = (LinearLayout) findViewById(R.id.playlist_mini_main_layout);
		mTextTitle  = (TextView)findViewById(R.id.playlist_mini_title_text);
		mTextTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		
		mImageExit  = (ImageView)findViewById(R.id.playlist_mini_button_exit);
		mImageExit.setOnClickListener(this);
		
		mTextImmeBtn = (TextView)findViewById(R.id.playlist_mini_show_mobile_text);
		mTextImmeBtn.setOnClickListener(this);
		
		
        // Video lists hide the play-now toggle, so mIsCheckImmeBtn stays false for them, and the
        // title switches to the video wording.
        if(mListType.equals(VIDEO)){
            mTextImmeBtn.setVisibility(View.GONE);
            mTextTitle.setText(mContext.getString(R.string.playlist_video_add));
        }
		
        mListView = (ListView) findViewById(R.id.playlist_mini_gridview);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
		
        // Library items are shown only against the on-device playlists from the database. Every
        // other item type loads server playlists, which can include the device ones.
        if(mItemsType.equals(LIBRARY) ){
        	getDefaultData();
        }else{
        	requestPlaylistData();
        }
	}

	
    /**
     * Fetches one page of the user's playlists and merges it into mPlaylistDataList. The first
     * page builds the whole list, including the placeholders, device playlists and favourites;
     * later pages are appended. On the first page after a MINI_PLAYLIST broadcast it also starts
     * the add into the new playlist.
     */
    private void requestPlaylistData() {
    	// One loading dialog is reused if it already exists. Each response handler dismisses it
    	// and nulls it.
    	if(mLoadingDialog == null)
    		mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(ITEM_NUMBER_PER_PAGE));
        // A null item type falls back to MUSIC.
        params.put("play_gb", mItemsType == null? MUSIC : mItemsType);
        
        if(isAfterMakeList)
        	params.put("sort", "update");
        else
        	params.put("sort", "update");

        String url = MnetApiSetEx.getInstance().getMyPlaylistUrl(mCode);
        mRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        // The loading dialog is handed to the requestor as well as being dismissed in the
        // callback.
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                	mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;

                // Clearing mRequestor here is what lets onScroll request the next page, since
                // onScroll only fires while mRequestor is null.
                cancelRequestor();

                // On a failed response, non-video lists fall back to the device playlists.
                // getDefaultData only builds them when no list exists yet.
                if (ResponseDataCheck.checkData(mContext, jsonDataSet, true) == false) {
                	if(!mListType.equals(VIDEO)){
                		getDefaultData();
                	}
                    return;
                }
                
                // totalPage and pageNum feed the paging test in onScroll. optInt gives 0 when a
                // key is missing, which stops further paging.
                JSONObject object =  jsonDataSet.getinfoJsonObj();             
                if(object != null){
                    mTotalPage = object.optInt("totalPage");
                    mCurrentPageNum = object.optInt("pageNum");
                }
                
                
                PlaylistMainDataParser parser = new PlaylistMainDataParser();
                PlaylistMainDataSet mainDataSet = (PlaylistMainDataSet) parser.parseData(jsonDataSet);
                
                // An unparsable response still leaves the fixed placeholder rows, so row 0 and,
                // outside video, row 1 remain tappable.
                if (mainDataSet == null) {
                	ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    mPlaylistDataList = list;
                    mPlaylistDataList.clear();
                    mPlaylistDataList.add(0, new PlaylistDataSet());
                    
                    if(!mListType.equals(VIDEO)){
                    	mPlaylistDataList.add(1, new PlaylistDataSet());
                    }
                }else{
                    // 상단 고정 항목 수
                    int favIndex = mListType.equals(VIDEO) ? 1 : 2;
                    // A null list means this is the first page, or the first page after
                    // clearDataSet, so the rows are built from scratch here.
                    if(mPlaylistDataList == null){
                        mPlaylistDataList = mainDataSet.getArrPlaylist();
                        // The loop runs backwards so that each removal leaves the indexes still to
                        // be visited unchanged. It drops rows whose PLAY_LIST_GB is 2.
                        for(int i=mPlaylistDataList.size()-1; i >= 0; i--){
                            if(((PlaylistDataSet)mPlaylistDataList.get(i)).getPLAY_LIST_GB() == 2){
                                mPlaylistDataList.remove(i);
                            }    
                        }
                        if(!mListType.equals(VIDEO)){
                            // The device playlists are merged in only on the first page, so later
                            // pages never add them twice.
                            mPlaylistDataList.addAll(getMobileDataList());
                        }
                        ArrayList<MSBaseDataSet> favList = new ArrayList<MSBaseDataSet>();
                        // After a removal, i is stepped back so that the row which moved into slot
                        // i is checked as well.
                        for(int i=0; i<mPlaylistDataList.size(); i++) {
                            PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(i);
                            if( data.getFAVORITE_FLG().equals("Y")) {
                                favList.add(data);
                                mPlaylistDataList.remove(i);
                                i--;
                            }
                        }
                        
                        favIndex = favIndex + favList.size();
                        
                        // Both groups are ordered newest UPDATE_DT first, and the favourites go
                        // directly after the fixed rows.
                        Collections.sort(favList, PlaylistMiniDialog.this);
                        Collections.sort(mPlaylistDataList, PlaylistMiniDialog.this);
                        
                        // The placeholders are added after sorting, so the comparator never moves
                        // them from the top slots.
                        mPlaylistDataList.add(0, new PlaylistDataSet());
                        if(!mListType.equals(VIDEO)){
                        	mPlaylistDataList.add(1, new PlaylistDataSet());
                        }
                        // favIndex - favList.size() is 2 for non-video lists and 1 for video
                        // lists: the slot right after the placeholders.
                        mPlaylistDataList.addAll(favIndex - favList.size(), favList);
                    }else{
                        // Later pages are filtered the same way but appended unsorted, after all
                        // existing rows.
                        ArrayList<MSBaseDataSet> dataList = mainDataSet.getArrPlaylist();
                        for(int i=dataList.size()-1; i >= 0; i--){
                            if(((PlaylistDataSet)dataList.get(i)).getPLAY_LIST_GB() == 2){
                                dataList.remove(i);
                            }    
                        }
                        mPlaylistDataList.addAll(dataList);
                    }

                    if(isAfterMakeList){
                    	isAfterMakeList = false;
                    	// The row at favIndex, the newest non-favourite by UPDATE_DT, is taken as
                    	// the playlist just created.
                    	PlaylistDataSet playlistData = (PlaylistDataSet) mPlaylistDataList.get(favIndex);
                    	
                    	mListName = playlistData.getTITLE(); // 만들어진 플레이리스트의 이름을 받아온다.
                    	mOriginalItemCount = Integer.valueOf(playlistData.getLIST_CNT());
                    	mPlayNo = playlistData.getPLAY_NO();
                    	 // Rows with PLAY_LIST_GB 3 are stored in the on-device database and go
                    	 // through the database path; every other row is added on the server.
                    	 if(playlistData.getPLAY_LIST_GB() == 3) {
                             checkAddItemsRuleMobile(playlistData);
                         }
                         else
                         {
                             checkAddItemsRule(playlistData);
                         }
                    }
                }

                // MUSIC and MOBILE list types use the music adapter and every other type uses the
                // video adapter. The adapter is created and bound once; later pages only notify
                // it.
                if(mListType.equals(MUSIC) || mListType.equals(MOBILE)){
                	if(mMusicPlaylistAdapter == null){
                		mMusicPlaylistAdapter = new MusicPlaylistAdapter(mContext);
                		mMusicPlaylistAdapter.setAddDialog(true);
                		mListView.setAdapter(mMusicPlaylistAdapter);
                		mMusicPlaylistAdapter.setDataSetList(mPlaylistDataList);
                		mMusicPlaylistAdapter.notifyDataSetChanged();
                	}else{
                		mMusicPlaylistAdapter.notifyDataSetChanged();
            		}	
                }else{
                	if(mVideoPlaylistAdatper == null){
                		mVideoPlaylistAdatper = new VideoPlaylistAdapter(mContext);
                		mVideoPlaylistAdatper.setAddDialog(true);
                		mListView.setAdapter(mVideoPlaylistAdatper);
                		mVideoPlaylistAdatper.setDataSetList(mPlaylistDataList);
                		mVideoPlaylistAdatper.notifyDataSetChanged();
                		}else{
                			mVideoPlaylistAdatper.notifyDataSetChanged();
               		}
           		 }
            }
        }, mLoadingDialog);
    }
	
	 /**
	  * Builds the rows from the on-device playlists only, with the same layout as the server path:
	  * placeholders, favourites, then the rest. It does nothing when a list already exists, so a
	  * fallback after a failed response cannot duplicate rows.
	  */
	 private void getDefaultData() {
	        if(mPlaylistDataList == null){
	        	mPlaylistDataList = new ArrayList<MSBaseDataSet>();
	        	mPlaylistDataList.addAll(getMobileDataList());
	        	ArrayList<MSBaseDataSet> favList = new ArrayList<MSBaseDataSet>();
	            // The index is stepped back after each removal so that the next row, which shifted
	            // into slot i, is not skipped.
	            for(int i=0; i<mPlaylistDataList.size(); i++) {
	                PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(i);
	                if( data.getFAVORITE_FLG().equals("Y")) {
	                    favList.add(data);
	                    mPlaylistDataList.remove(i);
	                    i--;
	                }
	            }
	            Collections.sort(favList, PlaylistMiniDialog.this);
	            Collections.sort(mPlaylistDataList, PlaylistMiniDialog.this);
	            mPlaylistDataList.add(0, new PlaylistDataSet()); 
	            if(!mListType.equals(VIDEO)) {
	            	mPlaylistDataList.add(1, new PlaylistDataSet());
	            }
	            // The favourites go in at index 2, right after the two placeholder rows.
	            mPlaylistDataList.addAll(2,favList);
			
	            // This path always uses the music adapter and binds it only when none exists yet.
	            if(mMusicPlaylistAdapter == null){
	        		mMusicPlaylistAdapter = new MusicPlaylistAdapter(mContext);
	        		mMusicPlaylistAdapter.setAddDialog(true);
	        		mListView.setAdapter(mMusicPlaylistAdapter);
	        		mMusicPlaylistAdapter.setDataSetList(mPlaylistDataList);
	        		mMusicPlaylistAdapter.notifyDataSetChanged();
	        	}
	        }
	    }

	 /**
	  * Reads the device playlists from the local database, sorted by the "SORT.UPDATE" key.
	  */
	 private ArrayList<MSBaseDataSet> getMobileDataList() {
	        return PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, "SORT.UPDATE");
	    }
	 
	   /**
	    * Adds the selected songs to the now-playing list. Songs already there are removed first,
	    * and the returned counts choose the toast. Afterwards it tells other screens to refresh
	    * through a REFRESH_LIST broadcast, optionally starts playback, and closes the dialog.
	    */
	   private void addSongItemToTempPlaylist(ArrayList<PlaylistDbDataSet> dataList) {
	        if (mLoadingDialog != null)
	            mLoadingDialog.dismiss();
	        mLoadingDialog = null;
	        
	        ArrayList<MusicPlayItem> itemList = new ArrayList<MusicPlayItem>();
	        for (int i = 0; i < dataList.size(); i++) {
	            // Each database row is converted to a playable item before the duplicate check and
	            // the add.
	            MusicPlayItem item = AudioPlayerUtil.makeMusicPlayItem(dataList.get(i));
	            itemList.add(item);
	        }

	        // duplicateCount only chooses the toast text. addCount is what the messages report.
	        int duplicateCount = AudioPlayListManager.getInstance(mContext).removeTempPlayListDuplicaionItem(itemList);
	        int addCount = AudioPlayListManager.getInstance(mContext).addTempPlayList(itemList);
	        if(isSelectMore100){
	        	// When the trim kept the playing track, one more than the manager reported is
	        	// shown as added.
	        	addCount = addCount + 1;  
	        }
	        // The first argument is 0 here, 1 after a server-playlist add and 2 after a
	        // device-playlist add.
	        AudioPlayListManager.getInstance(mContext).onAddPlayList(0, -1);

	        // SELF_CHANGE marks this refresh as coming from this screen, and LIST_TYPE tells
	        // receivers which kind of list changed.
	        Intent intent = new Intent();
	        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
	        intent.putExtra("LIST_TYPE", mListType);
	        intent.putExtra("SELF_CHANGE", true);
	        mContext.sendBroadcast(intent);
	        // Item taps were turned off when the row was tapped; they are turned back on here.
	        mListView.setOnItemClickListener(this);
	        String msg = null;
	        if (mIsCheckImmeBtn) {
	            msg = mContext.getResources().getString(R.string.playlist_item_add_play_completed, addCount, mListName);
	            // Playback starts at the first song left after the duplicates were removed, if any.
	            if (!itemList.isEmpty())
	                AudioPlayListManager.getInstance(mContext).playTempPlayListFromPlaylist(itemList.get(0).getID());
	        } else {
	            msg = mContext.getResources().getString(R.string.playlist_item_add_completed, addCount, mListName);
	        }
	        // Nothing is shown when no song was added. When some were added and duplicates were
	        // removed, the duplication wording replaces the plain message.
	        if (addCount > 0) {
	            if (duplicateCount > 0) {
	                msg = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, addCount, mListName);
	            }
	            CommonToast.showToastMessage(mContext, msg);
	        }
	        // cancel() dismisses the dialog, so onDismiss unregisters the receiver and cancels
	        // pending requests.
	        cancel();
	    }
	   
	   /**
	    * Hands the videos to the video temp playlist, with the play flag taken from the toggle,
	    * then toasts the count and closes the dialog.
	    */
	   private void addVideoItemToTempPlaylist(ArrayList<VideoDataSet> videoDataSet) {
	        if (mLoadingDialog != null)
	            mLoadingDialog.dismiss();
	        mLoadingDialog = null;
	        
	        if (mIsCheckImmeBtn){
	            VideoPlayListManager.getInstance().playTempPlaylist(mContext, videoDataSet, true);
	        } else {
	            VideoPlayListManager.getInstance().playTempPlaylist(mContext, videoDataSet, false);
	        }

	        String msg = null;
	        if (mIsCheckImmeBtn) {
	            // The count is the number of videos passed in. The name is the fixed temp-playlist
	            // string, not mListName.
	            msg = mContext.getResources().getString(R.string.playlist_item_add_play_video_completed, videoDataSet.size(), mContext.getResources().getString(R.string.playlist_name_temp));
	        } else {
	            msg = mContext.getResources().getString(R.string.playlist_item_add_video_completed, videoDataSet.size(), mContext.getResources().getString(R.string.playlist_name_temp));
	        }

	        // With the duplicate setting at 1, the duplication message replaces the one chosen
	        // above.
	        boolean isDuplicate = ConfigDataUtils.getPlaylistDuplicateType() == 1 ? true : false; 

	        if (isDuplicate) {
	            msg = mContext.getResources().getString(R.string.playlist_item_add_video_completed_duplication, videoDataSet.size(), mListName);
	        }
	        
	        CommonToast.showToastMessage(mContext, msg);
	        mListView.setOnItemClickListener(this);
	        cancel();
	    }

	   /**
	    * Posts the content ids to the server playlist given by data, then refreshes listeners,
	    * optionally starts playback, toasts, and closes the dialog. An empty or null id array
	    * sends nothing and only dismisses. Every caller here passes null for arraySeq, so "seq" is
	    * sent as an empty string.
	    */
	   private void addItemToPlaylist(final PlaylistDataSet data, String[] arrayContentsIds, final String[] arraySeq) {
	        if(mLoadingDialog == null)
	            mLoadingDialog = new LoadingDialog(mContext);
	        mLoadingDialog.show();

	        // The ids are joined with commas, so {"a","b","c"} becomes "a,b,c" with no trailing
	        // comma.
	        StringBuilder arraryIds = new StringBuilder();
	        if (arrayContentsIds != null && arrayContentsIds.length > 0) {
	            for (int i = 0; i < arrayContentsIds.length; i++) {
	                arraryIds.append(arrayContentsIds[i]);
	                if (i != arrayContentsIds.length - 1) {
	                    arraryIds.append(",");
	                }
	            }
	            
	            StringBuilder arraryIdsSeq = new StringBuilder();
	            if (arraySeq != null && arraySeq.length > 0) {
	                for (int i = 0; i < arraySeq.length; i++) {
	                    arraryIdsSeq.append(arraySeq[i]);
	                    if (i != arraySeq.length - 1) {
	                        arraryIdsSeq.append(",");
	                    }
	                }
	            } else {
	                arraryIdsSeq.append("");
	            }
	            
	            JSONObject jsonValues = new JSONObject();

	            try {

	                jsonValues.put("id", arraryIds.toString());
	                //중복 
	                boolean isDuplicate = ConfigDataUtils.getPlaylistDuplicateType() == 1 ? true : false; 
	                if (isDuplicate) {
	                    jsonValues.put("duplication", "Y");
	                }else{
	                    jsonValues.put("duplication", "N");
	                }
	                //추가타입   
	                if (ConfigDataUtils.getPlaylistInsertType() == 0) {
	                    jsonValues.put("type", "E");
	                } else if (ConfigDataUtils.getPlaylistInsertType() == 2) {
	                    jsonValues.put("type", "S");
	                } else if (ConfigDataUtils.getPlaylistInsertType() == 1) {
	                    boolean isPlayList = AudioPlayListManager.getInstance(mContext).isPlayPlayList(
	                            1, Integer
	                            .parseInt(data.getPLAY_NO()));
	                    if (isPlayList) {
	                        jsonValues.put("type", "M");
	                        int id = AudioPlayListManager.getInstance(mContext).getCurrentId();
	                        jsonValues.put("before_seq", String.valueOf(id));
	                    } else {
	                        jsonValues.put("type", "E");
	                    }
	                } else {
	                    jsonValues.put("type", "E");
	                }
	                jsonValues.put("seq", arraryIdsSeq.toString());
	            } catch (JSONException e) {
	                MSMetisLog.e(getClass().getName(), e);
	            }

	            String url = MnetApiSetEx.getInstance().getMyPlaylistItemInsertUrl(data.getPLAY_NO());
	            // The method value 1 is Volley's Request.Method.POST.
	            mRequestorJson = new MnetSimpleRequestorJson(1, jsonValues, url);
	            mRequestorJson.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
	                @Override
	                public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
	                    // Taps are turned back on first, so they work again even when the response
	                    // check fails and the dialog stays open.
	                    mListView.setOnItemClickListener(PlaylistMiniDialog.this);
	                    if (mLoadingDialog != null)
	                        mLoadingDialog.dismiss();
	                    mLoadingDialog = null;

	                    cancelRequestor();

	                    // On a failed response the dialog stays open and no refresh or toast
	                    // happens.
	                    if (ResponseDataCheck.checkData(mContext, jsonDataSet, false) == false)
	                        return;

	                    AudioPlayListManager.getInstance(mContext).onAddPlayList(1, Integer.parseInt(data.getPLAY_NO()));

	                    Intent intent = new Intent();
	                    intent.setAction("com.fenretra.app.action.REFRESH_LIST");
	                    intent.putExtra("LIST_TYPE", mListType);
	                    intent.putExtra("SELF_CHANGE", true);
	                    mContext.sendBroadcast(intent);

	                    String msg = null;
	                    // In play-now mode, music playlists fetch their items and play them, video
	                    // playlists do the same, and MOBILE playlists only get the message. The
	                    // count in every message is the number of ids sent.
	                    if (mIsCheckImmeBtn) {
	                        if (data.getPLAY_GB().equals(MUSIC)) {
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_play_completed, arrayContentsIds.length, mListName);
	                            // The id of the track playing now is captured here, before the
	                            // item fetch, so onPlaylistListen can find the track after it.
	                            requestMusicListItems(data, arrayContentsIds.length, AudioPlayListManager.getInstance(mContext).getCurrentId());                            
	                        } else if (data.getPLAY_GB().equals(VIDEO)){
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_play_video_completed, arrayContentsIds.length, mListName);
	                            requestVideoListItems(data, arrayContentsIds.length);
	                        } else if(data.getPLAY_GB().equals(MOBILE)){
	                                msg = mContext.getResources().getString(R.string.playlist_item_add_play_completed, arrayContentsIds.length, mListName);
	                        }
	                    } else {
	                        if (data.getPLAY_GB().equals(MUSIC)) {
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_completed, arrayContentsIds.length, mListName);
	                        } else if (data.getPLAY_GB().equals(VIDEO)){
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_video_completed, arrayContentsIds.length, mListName);
	                        } else if(data.getPLAY_GB().equals(MOBILE)){
	                                msg = mContext.getResources().getString(R.string.playlist_item_add_completed, arrayContentsIds.length, mListName);
	                        }
	                    }

	                    // With the duplicate setting at 1, the message is chosen by item type
	                    // instead. Any item type other than music, mobile or video leaves the
	                    // message null.
	                    boolean isDuplicate = ConfigDataUtils.getPlaylistDuplicateType() == 1 ? true : false; 

	                    if (isDuplicate) {
	                        if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, arrayContentsIds.length, mListName);
	                        } else if (mItemsType.equals(VIDEO)) {
	                            msg = mContext.getResources().getString(R.string.playlist_item_add_video_completed_duplication, arrayContentsIds.length, mListName);
	                        } else {
	                            msg = null;
	                        }
	                    }
	                    CommonToast.showToastMessage(mContext, msg);
	                    cancel();
	                }

	            }, mLoadingDialog);
	        }else {
	            dismiss();
	        }
	    }
	   
	   /**
	    * Fetches up to MAX_ITEM_IN_LIST items of the server playlist, first page only, with
	    * ordtype 1, and passes them to onPlaylistListen. The requestor is local and not stored in
	    * mRequestor, so cancelRequestor does not cancel it.
	    */
	   private void requestMusicListItems(final PlaylistDataSet data, final int addCount, final int playID) {
	        String url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(data.getPLAY_NO());

	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("page_num", "1");
	        params.put("page_size", String.valueOf(MAX_ITEM_IN_LIST));

	        params.put("ordtype", "1");

	        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

	        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

	            @Override
	            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
	                // A failed check ends here silently; nothing starts playing.
	                if (ResponseDataCheck.checkData(mContext, jsonDataSet, true) == false)
	                    return;

	                PlaylistMusicItemDataParser itemDataParser = new PlaylistMusicItemDataParser();
	                ArrayList<MSBaseDataSet> list = itemDataParser.parseArrayData(jsonDataSet);

	                onPlaylistListen(data, list, addCount, playID);
	            }
	        });
	    }
	   
	   /**
	    * Fetches the server playlist's videos and starts them from the position chosen by the
	    * insert setting. Like the music fetch, its requestor is local and not cancelled on
	    * dismiss.
	    */
	   private void requestVideoListItems(final PlaylistDataSet data, final int addCount) {
	        String url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(data.getPLAY_NO());

	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("page_num", "1");
	        params.put("page_size", String.valueOf(MAX_ITEM_IN_LIST));

	        params.put("ordtype", "1");

	        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

	        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
	            @Override
	            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
	                if (ResponseDataCheck.checkData(mContext, jsonDataSet, true) == false)
	                    return;

	                PlaylistIndividualItemDataParser itemDataParser = new PlaylistIndividualItemDataParser(VIDEO);
	                ArrayList<MSBaseDataSet> list = itemDataParser.parseArrayData(jsonDataSet);

	                // A null parse result means nothing is played.
	                if (list != null) {
	                    ArrayList<Object> objectList = new ArrayList<Object>();
	                    objectList.addAll(list);

	                    ArrayList<VideoDataSet> videoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(objectList);
	                        VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(data);
	                        VideoPlayerList.getInstance(mContext).setPlaylistTitle(data.getTITLE());
	                        // Insert settings 0 and 1 start at size minus addCount; for example 20
	                        // videos with 3 added start at index 17. Setting 2 starts at 0.
	                        if(ConfigDataUtils.getPlaylistInsertType() == 0 || ConfigDataUtils.getPlaylistInsertType() == 1){
	                            VideoPlayerList.getInstance(mContext).setCurrentIndex(videoDataSet.size()-addCount);
	                        }else{
	                            VideoPlayerList.getInstance(mContext).setCurrentIndex(0);
	                        }
	                        
	                        VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(data);
	                        VideoPlayListManager.getInstance().playFromServerVideoList(mContext, videoDataSet, false, true, true, null);
	                }
	            }

	        });
	    }
	   
	   /**
	    * Builds the playable items of a server playlist and starts it at an index chosen by the
	    * insert setting. The toast is shown only if the player reports success.
	    */
	   private void onPlaylistListen(PlaylistDataSet data, ArrayList<MSBaseDataSet> list, int addCount, int playID) {
	        boolean success = false;
	        int playListID = Integer.parseInt(data.getPLAY_NO());

	        ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();

	        // Playlists with PLAY_LIST_GB 2 are never played from here.
	        if(data.getPLAY_LIST_GB() == 2)
	     	   return;
	        
	        for (int i = 0; i < list.size(); i++) {
	            MusicPlayItem playItem = (MusicPlayItem) list.get(i);
	            // Items whose getAndstgb() is 0, and items the adult check rejects, are left out.
	            // playItems can therefore be shorter than list.
	            if (playItem.getAndstgb() == 0) {
	                continue;
	            }
	            if (!MusicUtils.isAdultSongUseEnable(mContext, playItem.getFlagAdult(), false, false, true)) {
	                continue;
	            }

	            playItem.setPlayListId(playListID);
	            playItems.add(playItem);
	        }

	        int playingItemIndex = 0;
	        // The playing track is looked up over the full response list, not the filtered
	        // playItems. It stays 0 when the track is not found.
	        for (int i = 0; i < list.size(); i++) {
	            MusicPlayItem playItem = (MusicPlayItem) list.get(i);
	            if (playItem.getID() == playID) {
	                playingItemIndex = i;
	                break;
	            }
	        }

	        // Setting 0 starts at the first of the last addCount items; for example 40 playable
	        // items with 5 added start at 35. Setting 2 uses the overload without a start index.
	        // Setting 1 starts right after the current track when this playlist is playing, and
	        // otherwise behaves like 0. Any other setting plays nothing.
	        if (ConfigDataUtils.getPlaylistInsertType() == 0) {
	            success = AudioPlayListManager.getInstance(mContext).playPlayList(playListID, data.getTITLE(), playItems, playItems.size() - addCount);
	        } else if (ConfigDataUtils.getPlaylistInsertType() == 2) {
	            success = AudioPlayListManager.getInstance(mContext).playPlayList(playListID, data.getTITLE(), playItems);
	        } else if (ConfigDataUtils.getPlaylistInsertType() == 1) {
	            if (AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, playListID)) {
	                success = AudioPlayListManager.getInstance(mContext).playPlayList(playListID, data.getTITLE(), playItems, playingItemIndex + 1);
	            } else {
	                success = AudioPlayListManager.getInstance(mContext).playPlayList(playListID, data.getTITLE(), playItems, playItems.size() - addCount);
	            }
	        }

	        if (success) {
	            String message = mContext.getResources().getString(R.string.playlist_listen_selected_music, data.getTITLE());
	            CommonToast.showToastMessage(mContext, message);
	        }  
	    }
	   
	   /**
	    * Plays a device playlist from its database rows, starting at addIndex. Only rows with
	    * PLAY_LIST_GB 3 are played; any other value leaves success false and shows no toast.
	    */
	   public void onMobilePlaylistListen(PlaylistDataSet data, ArrayList<MSBaseDataSet> list, int addIndex) {
	        boolean success = false;
	        int playListID = Integer.parseInt(data.getPLAY_NO());

	        ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();

	        if(data.getPLAY_LIST_GB() == 3) {
	            for (int i = 0; i < list.size(); i++) {
	                PlaylistDbDataSet playMData = (PlaylistDbDataSet) list.get(i);
	                MusicPlayItem playItem = AudioPlayerUtil.makeMusicPlayItem(playMData);
	                playItems.add(playItem);
	            }
	        	
	            success = AudioPlayListManager.getInstance(mContext).playLocalPlayList(playListID, data.getTITLE(),playItems, addIndex);
	        }
	        if (success) {
	            String message = mContext.getResources().getString(R.string.playlist_listen_selected_music, data.getTITLE());
	            CommonToast.showToastMessage(mContext, message);
	        }  
	    }
	   
	   /**
	    * Writes the selected rows into a device playlist in the local database. When duplicates
	    * are not allowed, matching rows are deleted first. New list orders are then assigned by
	    * the insert setting, and the rows are inserted. After the toast, the refresh broadcast and
	    * the optional playback, the dialog closes.
	    */
	   private void addItemToMobilelist(final PlaylistDataSet data, ArrayList<PlaylistDbDataSet> toBeAdded) {
	        if (mLoadingDialog != null)
	            mLoadingDialog.dismiss();
	        mLoadingDialog = null;
	        // A null item type is set to MUSIC.
	        mItemsType = mItemsType == null ? MUSIC: mItemsType; 
	        ArrayList<String> draftArrayIds = new ArrayList<String>();
	        for (int i = 0; i < toBeAdded.size(); i++) {
	            String songID = toBeAdded.get(i).getSongId();
	            draftArrayIds.add(songID);
	        }

	        ArrayList<String> arrayIds = new ArrayList<String>();

	        ArrayList<MSBaseDataSet> mMobileDataList = new ArrayList<MSBaseDataSet>();

	        ArrayList<MSBaseDataSet> mobileDatas = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, data.getPLAY_NO());
	        // The count is taken before any duplicate deletion, and later gives the play-now start
	        // index.
	        int originalItemCount = mobileDatas.size();

	        // With the duplicate setting at 1, every existing row whose song id matches a selected
	        // song is deleted. Their row ids are collected in arrayIds, whose size is used later.
	        if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
	            // 기존에 리스트에 있는게 없도록 한다.
	            for (int i = 0; i < draftArrayIds.size(); i++) {
	                String songId = draftArrayIds.get(i);
	                for (int j = 0; j < mobileDatas.size(); j++) {
	                    PlaylistDbDataSet item = (PlaylistDbDataSet) mobileDatas.get(j);
	                    if (songId.equals(item.getSongId())) {
	                        String primaryIds = item.getId();
	                        arrayIds.add(primaryIds);
	                    }
	                }
	            }

	            // Row ids are stored as strings and must parse as int for the delete call.
	            int[] draftIds = new int [arrayIds.size()];
	            for (int i = 0; i < draftIds.length; i++) {
	                draftIds[i] = Integer.parseInt(arrayIds.get(i));
	            }
	            PlaylistDbQueryManager.deleteMobileListItem(mContext, Integer.parseInt(data.getPLAY_NO()), draftIds);
	        }

	        int lastOrderNumber = -1; 
	        int insertedOrderNumber = -1;

	        int lastOrder = mobileDatas.size();
	        int orderedInsertType = ConfigDataUtils.getPlaylistInsertType();
	        boolean isOrderedInsertEnabled = false;
	        // Positional insert only applies when insert setting 1 is on, this device playlist is
	        // playing, and the list order of the playing item can be found.
	        if (AudioPlayListManager.getInstance(mContext).isPlayPlayList(2, Integer.parseInt(data.getPLAY_NO())) && orderedInsertType == 1) {
	            int playingID = ConfigDataUtils.getPlayListPlayItemID();
	            if (playingID != -1) {
	                String listOrder = PlaylistDbQueryManager.getListOrdertMobileListItem(mContext, Integer.parseInt(data.getPLAY_NO()), playingID);
	                if (listOrder != null && listOrder.length() > 0) {                  
	                    lastOrderNumber = Integer.parseInt(listOrder);
	                    isOrderedInsertEnabled = true;
	                }
	            }
	        }

	        // Insert setting 0, and any case not handled below, gives orders lastOrder + i.
	        // Setting 2 gives 0..n-1. Positional insert gives playing order + 1 + i; for example
	        // playing order 7 and 3 items give 8, 9 and 10. The list order is written into the
	        // passed rows themselves.
	        for (int i = 0; i < toBeAdded.size(); i++) {
	            PlaylistDbDataSet itemInfo = toBeAdded.get(i);
	            if (orderedInsertType == 0) {
	                itemInfo.setListOrder(Integer.toString(lastOrder + i));
	            } else if (orderedInsertType == 2) {
	                itemInfo.setListOrder(Integer.toString(i));
	            } else if (orderedInsertType == 1 && isOrderedInsertEnabled) {
	                if (lastOrderNumber != -1) {
	                    insertedOrderNumber = lastOrderNumber + i + 1;
	                    itemInfo.setListOrder(Integer.toString(insertedOrderNumber));
	                }
	            } else {
	                itemInfo.setListOrder(Integer.toString(lastOrder + i));
	            }
	            mMobileDataList.add(itemInfo);
	        }

	        // All prepared rows go into the database in one call.
	        PlaylistDbQueryManager.insertMobileListItems(mContext, mMobileDataList, data.getPLAY_NO());

	        String message = null;
	        if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
	            message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, toBeAdded.size(), mListName);
	        } else if (ConfigDataUtils.getPlaylistDuplicateType() == 0) {
	            message = mContext.getResources().getString(R.string.playlist_item_add_completed, toBeAdded.size(), mListName);
	        } else {
	            // Any other duplicate setting shows an empty toast.
	            message = "";
	        }

	        CommonToast.showToastMessage(mContext, message);
	        AudioPlayListManager.getInstance(mContext).onAddPlayList(2, Integer.parseInt(data.getPLAY_NO()));


	        Intent intent = new Intent();
	        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
	        intent.putExtra("LIST_TYPE", mListType);
	        intent.putExtra("SELF_CHANGE", true);
	        mContext.sendBroadcast(intent);
	        mListView.setOnItemClickListener(this);

	        // Example for setting 0: 10 existing rows with 2 duplicates deleted start at 8.
	        // Example for positional insert: last order 10 with 3 items starts at 10 - 3 + 1 = 8.
	        // Setting 1 while playing, but without positional insert, passes -1.
	        if (mIsCheckImmeBtn) {
	            int startIdx = 0;
	            if(ConfigDataUtils.getPlaylistInsertType() == 0){
	                startIdx = originalItemCount - arrayIds.size();
	            }else if(ConfigDataUtils.getPlaylistInsertType() == 2){
	                startIdx = 0;
	            }else if(ConfigDataUtils.getPlaylistInsertType() == 1 && AudioPlayListManager.getInstance(mContext).isPlayPlayList(2, Integer.parseInt(data.getPLAY_NO()))){
	                if(insertedOrderNumber!=-1){
	                    startIdx = insertedOrderNumber - toBeAdded.size() + 1;
	                }else{
	                    startIdx = -1; //모두 순회
	                }
	            }else{
	                startIdx = originalItemCount - arrayIds.size();
	            }

	            // The rows are read again in list order, so the start index matches the new order.
	            onMobilePlaylistListen(data, PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(mContext, data.getPLAY_NO(), "SORT.LIST_ORDER"), startIdx);
	        }
	        cancel();
	    }
	   
	   
	   
	   
	/**
	 * Empties and drops the rows and both adapters, so the next load builds fresh rows and binds a
	 * new adapter starting from page 1.
	 */
	private void clearDataSet() {
        if (mPlaylistDataList != null) {
        	// The list is cleared before its reference is dropped, so an adapter that still holds
        	// it shows no stale rows.
        	mPlaylistDataList.clear();
        	mPlaylistDataList = null;
        }
        if (mMusicPlaylistAdapter != null) { 
        	mMusicPlaylistAdapter = null;
        }
        
        if(mVideoPlaylistAdatper != null){
        	mVideoPlaylistAdatper = null;
        }
        mPageNumber = 1;
    }
	
	/**
	 * The list type chooses the layout and adapter, and the item type chooses the data source and
	 * capacity rules. Both must be set before the dialog is shown.
	 */
	public void setType(String listType , String itemsType) {
		this.mItemsType = itemsType;
		this.mListType = listType;
	}
	
	public void setMcode(String mcode) {
        mCode = mcode;
    }
	
	/**
	 * Must get a non-null list. The count and the id array are derived from it here, so a later
	 * change to the list is not reflected in mArrayContentsIds.
	 */
	public void setSelectedItemsDataSet( ArrayList<PlaylistDbDataSet> selectedItemsDataSet ){
		mSelectedItemsDataSet = selectedItemsDataSet;
		
		mTotalSelectedItems = mSelectedItemsDataSet.size();
		for(int i=0; i<mSelectedItemsDataSet.size(); i++) {
            if (mSelectedItemsDataSet.get(i).getContentType() != null)
            {
                if("3".equals(mSelectedItemsDataSet.get(i).getContentType()))
                {
                    isInculdeMobile = true;
                }                   
            }
        }
		
		// The id array is index-aligned with the selection, which lets checkAddItemsRule keep only
		// the first ids.
		mArrayContentsIds = new String[mTotalSelectedItems];
		
		for(int i=0; i<mTotalSelectedItems; i++){
			mArrayContentsIds[i] = mSelectedItemsDataSet.get(i).getSongId();
		}
	}
	
	/**
	 * Replaces the ids with a single video id. mSelectedItemsDataSet and mTotalSelectedItems are
	 * left as they were.
	 */
	public void setSelectedItemsVideoID(String id){
		mArrayContentsIds = new String[1];
		mArrayContentsIds[0] = id;
	}
	
	/**
	 * The exit image dismisses the dialog. The other view toggles play-now mode, and its selected
	 * state always matches mIsCheckImmeBtn.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.playlist_mini_button_exit:
			dismiss();
			break;
			
		case R.id.playlist_mini_show_mobile_text:
			if(mTextImmeBtn.isSelected()){
				mTextImmeBtn.setSelected(false);
				mIsCheckImmeBtn = false;
			}else{
				mTextImmeBtn.setSelected(true);
				mIsCheckImmeBtn = true;
			}
			break;
		}
	}

	/**
	 * Routes a tap by position. Row 0 opens the playlist maker, row 1 of a non-video list targets
	 * the now-playing list, and any other row targets the playlist stored at that index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item type is set to MUSIC before any equals call on it.
        mItemsType = mItemsType == null ? MUSIC: mItemsType; 
		if(position == 0){
	        if(mItemsType.equals(LIBRARY)){
	        	// Library items open the maker with the list type and a true flag; other types use
	        	// the short overload.
	        	NavigationUtils.goto_PlaylistMakeActivity(mContext, null, null, null, null, null, mListType , true);
	        }else{
				NavigationUtils.goto_PlaylistMakeActivity(mContext, mListType);
	        }

		}else if(!mListType.equals(VIDEO) && position == 1){
		    // In a non-video list, row 1 is the now-playing list. Taps stay disabled until
		    // the add finishes or is declined.
		    mListView.setOnItemClickListener(null);
	        if(mLoadingDialog == null)
	            mLoadingDialog = new LoadingDialog(mContext);
	        mLoadingDialog.show();
	        // Music-like items read the now-playing songs in list order, and videos read the video
	        // player list. Any other item type leaves the previous snapshot in place.
	        if(mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE) || mItemsType.equals(LIBRARY) )	        	
	        	mOriginalDataList = PlayListQueryManager.refreshByOrder(mContext, "SORT.LIST_ORDER");
	        else if(mItemsType.equals(VIDEO) )
	     	   mOriginalDataList = VideoPlayerList.getInstance(mContext).getVideoList();
	        
	        mListName = mContext.getResources().getString(R.string.playlist_templist);
	        // The now-playing size is the starting count for the capacity check.
	        mOriginalItemCount = Integer.valueOf(mOriginalDataList.size());
	        
	        checkAddNowPlayingRule();
		} else{
			// Taps stay off until the add finishes or the capacity check re-enables them.
			mListView.setOnItemClickListener(null);
			if(mLoadingDialog == null)
	            mLoadingDialog = new LoadingDialog(mContext);
	        mLoadingDialog.show();
	        
			PlaylistDataSet data = (PlaylistDataSet)mPlaylistDataList.get(position);
			mListName = data.getTITLE(); // 선택한 플레이리스트의 이름을 받아온다.
			// LIST_CNT must be numeric; Integer.valueOf throws otherwise.
			mOriginalItemCount = Integer.valueOf(data.getLIST_CNT()); // 선택한 플레이리스트의 컨텐츠 개수
			
			if(data.getPLAY_LIST_GB() == 3) {
                checkAddItemsRuleMobile(data);
            }
            else
            {
                mPlayNo =    data.getPLAY_NO(); // 선택한 플레이리스트의 코드번호를 받아온다.
                checkAddItemsRule(data);
            }
		}
	}
	
	/**
	 * Adds the selection to the now-playing list. When the selection would push the list past
	 * MAX_ITEM_IN_NOW_PLAYING_LIST, it first asks to delete the oldest entries. Example: 4,900
	 * existing plus 300 selected means 200 to delete. When the selection alone exceeds the cap, it
	 * is clamped to the cap, and at most all existing entries are deleted.
	 */
	private void checkAddNowPlayingRule()
	{
	    // Reset on each check, so only a trim made in this run can add one to the reported count.
	    isSelectMore100 = false;
	    if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
        
        if(mOriginalItemCount + mTotalSelectedItems > MAX_ITEM_IN_NOW_PLAYING_LIST) 
        {
            if(mTotalSelectedItems > MAX_ITEM_IN_NOW_PLAYING_LIST)
            {
                mTotalSelectedItems = MAX_ITEM_IN_NOW_PLAYING_LIST;
            }
            
            mRemoveItemCount = mOriginalItemCount +  mTotalSelectedItems  - MAX_ITEM_IN_NOW_PLAYING_LIST;
            if(mRemoveItemCount>mOriginalItemCount)
            {
                mRemoveItemCount = mOriginalItemCount;
            }
            
            String message = "";
            if(mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE) || mItemsType.equals(LIBRARY) ) {
                    message = mContext.getResources().getString(R.string.playlist_nowplaying_music_item_add_selected_item_over_1000); 
                    
                    CommonMessageDialog dialog = new CommonMessageDialog(getContext(), null, null, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                    dialog.setMessage(Html.fromHtml(message));
                    dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() 
                        {
                            ArrayList<String> data = new ArrayList<String>();
                            boolean isCurrentPlayingDeleted = false;
                            // Entries are taken from the front of the snapshot. The playing track
                            // is kept; to keep the count deleted the same, the bound grows by one,
                            // since the loop re-reads mRemoveItemCount on each pass.
                            for(int i=0; i<mRemoveItemCount; i++)
                            {                   
                                PlaylistDbDataSet item=    (PlaylistDbDataSet) mOriginalDataList.get(i);
                                
                                if(AudioPlayListManager.getInstance(mContext).isPlayPlaySong(Integer.parseInt(item.getId())))    
                                {
                                    if(mRemoveItemCount<mOriginalItemCount)
                                    {
                                        mRemoveItemCount++;
                                    }
                                    isCurrentPlayingDeleted = true;
                                }
                                else
                                {
                                    data.add(item.getId());
                                }
                            }
                            
                            // Ids must parse as int for the delete call.
                            int[] arrayIds = new int [data.size()];
                            for(int i=0; i<arrayIds.length; i++) {
                                arrayIds[i] = Integer.parseInt(data.get(i));                          
                            }
                            PlayListQueryManager.deleteTempPlaylistTrack(mContext, arrayIds);
                            // An oversized selection is cut from the end down to the cap. When the
                            // playing track was kept, one slot is taken by it, so the cut leaves
                            // one row fewer and isSelectMore100 is set.
                            if(mSelectedItemsDataSet.size() >= MAX_ITEM_IN_NOW_PLAYING_LIST)
                            {
                                int lastIndex;
                                if(isCurrentPlayingDeleted)
                                {
                                    lastIndex = MAX_ITEM_IN_NOW_PLAYING_LIST-2;
                                    isSelectMore100 = true;
                                }
                                else
                                {
                                    lastIndex = MAX_ITEM_IN_NOW_PLAYING_LIST-1;
                                }
                                    
                                // Indexes above lastIndex are removed from the end, so the
                                // remaining indexes stay valid while removing.
                                for(int i=mSelectedItemsDataSet.size()-1; i>lastIndex; i--)
                                {
                                    mSelectedItemsDataSet.remove(i);   
                                }
                            }
                            
                            addSongItemToTempPlaylist(mSelectedItemsDataSet);
                        }
                    });
                    dialog.show(); 
            } else if(mItemsType.equals(VIDEO) ){
                message = mContext.getResources().getString(R.string.playlist_nowplaying_video_item_add_selected_item_over_1000); 
                CommonMessageDialog dialog = new CommonMessageDialog(getContext(), null, null, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                dialog.setMessage(Html.fromHtml(message));
                dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() 
                    {
                        ArrayList<String> data = new ArrayList<String>();
                        boolean isCurrentPlayingDeleted = false;
                        for(int i=0; i<mRemoveItemCount; i++)
                        {                   
                            VideoDataSet item=    (VideoDataSet) mOriginalDataList.get(i);
                            // The entry that matches the video playing now is kept, and the delete
                            // range grows by one to make up for it, as in the music branch.
                            if(VideoPlayerList.getInstance(mContext).getCurrentVideoItem().getID() == item.getID())
                            {
                                if(mRemoveItemCount<mOriginalItemCount)
                                {
                                    mRemoveItemCount++;
                                }
                                isCurrentPlayingDeleted = true;
                            }
                            else
                            {
                                data.add(""+item.getID());
                            }
                        }
                        
                        ArrayList<Integer> arrayIds = new ArrayList<Integer>();
                        for(int i=0; i<data.size(); i++) 
                               arrayIds.add(Integer.parseInt(data.get(i)));
                        // The remaining ids are removed from the video player list in one call.
                        VideoPlayerList.getInstance(mContext).remove(arrayIds);
                        
                        if(mSelectedItemsDataSet.size() >= MAX_ITEM_IN_NOW_PLAYING_LIST)
                        {
                            int lastIndex;
                            if(isCurrentPlayingDeleted)
                            {
                                lastIndex = MAX_ITEM_IN_NOW_PLAYING_LIST-2;
                                isSelectMore100 = true;
                            }
                            else
                            {
                                lastIndex = MAX_ITEM_IN_NOW_PLAYING_LIST-1;
                            }
                                
                            for(int i=mSelectedItemsDataSet.size()-1; i>lastIndex; i--)
                            {
                                mSelectedItemsDataSet.remove(i);   
                            }
                        }
                        
                        // The selected rows are passed on as plain objects for conversion to video
                        // data sets.
                        ArrayList<Object> list = new ArrayList<Object>();
                        for(int i=0; i<mSelectedItemsDataSet.size(); i++)
                            list.add(mSelectedItemsDataSet.get(i));
                        
                        ArrayList<VideoDataSet> videoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(list);
                        addVideoItemToTempPlaylist(videoDataSet);
                    }
                });
                dialog.show();
            }    
            // Taps come back as soon as the confirmation is shown, so a declined confirmation
            // leaves the list usable.
            mListView.setOnItemClickListener(this);
        }
        else
        {
            // Everything fits, so the add runs at once without confirmation.
            if(mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE) || mItemsType.equals(LIBRARY) ) 
            {
                addSongItemToTempPlaylist(mSelectedItemsDataSet);
            }
            else if(mItemsType.equals(VIDEO) )
            { 
                ArrayList<Object> list = new ArrayList<Object>();
                for(int i=0; i<mSelectedItemsDataSet.size(); i++)
                {
                    list.add(mSelectedItemsDataSet.get(i));
                }
                ArrayList<VideoDataSet> videoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(list);
                addVideoItemToTempPlaylist(videoDataSet);
            }
            return;
        }
	}
	
	/**
	 * There are three outcomes. A playlist holding exactly MAX_ITEM_IN_LIST items gets only a
	 * notice. An overflow asks whether to add only what fits: for example 480 existing plus 50
	 * selected leaves room for 20, and confirming sends the first 20 ids. Otherwise all ids are
	 * sent.
	 */
	private void checkAddItemsRule(final PlaylistDataSet data) {// checks whether the selected items still fit into the list
    	if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
    	}
    	
    	String message = "";
    	
		if(mOriginalItemCount == MAX_ITEM_IN_LIST)
		{
			// Music, mobile and library items use the song wording; videos use the video wording.
			if(mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE) || mItemsType.equals(LIBRARY) ){
				message = mContext.getResources().getString(R.string.playlist_item_add_list_item_over_500, MAX_ITEM_IN_LIST);
			}
			else if(mItemsType.equals(VIDEO) ) {
				message = mContext.getResources().getString(R.string.playlist_item_add_video_list_item_over_500, MAX_ITEM_IN_LIST);
			}
			
			CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
			mListView.setOnItemClickListener(this);
		}
    	else if(mTotalSelectedItems + mOriginalItemCount > MAX_ITEM_IN_LIST) 
    	{
    		// A count above MAX_ITEM_IN_LIST gives room 0. Confirming then sends an empty array,
    		// which addItemToPlaylist answers by dismissing without a request.
    		mPossibleAddItemCount = MAX_ITEM_IN_LIST  - mOriginalItemCount;
    		if(mPossibleAddItemCount < 0) {
    			mPossibleAddItemCount = 0;
    		}
    		
    		if(mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE) || mItemsType.equals(LIBRARY) )
    		{
    		    if(mIsCheckImmeBtn)
    		    {
    		        message = mContext.getResources().getString(R.string.playlist_item_play_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
    		    }
    		    else
    		    {
    		        message = mContext.getResources().getString(R.string.playlist_item_add_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
    		    }		
    		}
    		else if(mItemsType.equals(VIDEO) ) 
    		{
    			message = mContext.getResources().getString(R.string.playlist_item_add_video_item_list_over_500, MAX_ITEM_IN_LIST,mPossibleAddItemCount);
    		}
    		
    		// The positive listener builds the trimmed id array only after OK; cancelling sends
    		// nothing.
    		CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() 
                {
                    String[] toBeSaved = new String[mPossibleAddItemCount];
                    for(int i=0; i<mPossibleAddItemCount; i++)
                    {
                        toBeSaved[i] = mArrayContentsIds[i];
                    }
                    
                    addItemToPlaylist(data, toBeSaved, null);
                }
            }, null);
    		// Taps come back while the confirmation is showing.
    		mListView.setOnItemClickListener(this);
    	}	
    	else 
    	{
    	    addItemToPlaylist(data, mArrayContentsIds, null);
    	}
	}
	
	/**
	 * Same capacity rules as checkAddItemsRule, but for device playlists. It trims and passes the
	 * selected rows themselves, so mSelectedItemsDataSet must have been set. A room of 0 passes an
	 * empty list, which inserts nothing.
	 */
	private void checkAddItemsRuleMobile(final PlaylistDataSet data) {// checks whether the selected items still fit into the mobile list
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        String message = "";
        
        if(mOriginalItemCount == MAX_ITEM_IN_LIST)
        {
            message = mContext.getResources().getString(R.string.playlist_item_add_list_item_over_500, MAX_ITEM_IN_LIST);
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            mListView.setOnItemClickListener(this);
        }
        else if(mTotalSelectedItems + mOriginalItemCount > MAX_ITEM_IN_LIST) 
        {
            mPossibleAddItemCount = MAX_ITEM_IN_LIST  - mOriginalItemCount;
            if(mPossibleAddItemCount < 0) {
                mPossibleAddItemCount = 0;
            }
            
            if(mIsCheckImmeBtn)
            {
                message = mContext.getResources().getString(R.string.playlist_item_play_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
            }
            else
            {
                message = mContext.getResources().getString(R.string.playlist_item_add_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
            }
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() 
                {
                    // The first mPossibleAddItemCount rows in selection order are kept.
                    ArrayList<PlaylistDbDataSet> toBeSaved = new ArrayList<PlaylistDbDataSet>();
                    for(int i=0; i<mPossibleAddItemCount; i++)
                    {
                        toBeSaved.add(mSelectedItemsDataSet.get(i));
                    }
                    
                    addItemToMobilelist(data, toBeSaved);
                }
            }, null);
            
            mListView.setOnItemClickListener(this);
        }   
        else 
        {
            addItemToMobilelist(data, mSelectedItemsDataSet);
        }
    }

	/**
	 * Required by AbsListView.OnScrollListener; paging is decided in onScroll alone.
	 */
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Loads the next page when the last row becomes visible, more pages remain, and no request is
     * pending. Example: totalPage 3 and pageNum 1 make mPageNumber 2.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,  int visibleItemCount, int totalItemCount) {
        // Layout passes caused by an orientation change do not trigger paging.
        if(isChangedOrientation == false)
        {
            if(mTotalPage > 1 && firstVisibleItem + visibleItemCount == totalItemCount && mPlaylistDataList != null && mCurrentPageNum < mTotalPage && mRequestor == null) {
                mPageNumber = mPageNumber + 1;
                requestPlaylistData();
            }
        }
    }
    
    /**
     * Cancels and drops both requestors. A null mRequestor is what allows onScroll to page again.
     */
    private void cancelRequestor() {
        if (mRequestor != null) {
            mRequestor.cancelRequest();
            mRequestor = null;
        }

        if (mRequestorJson != null) {
            mRequestorJson.cancelRequest();
            mRequestorJson = null;
        }
    }

	/**
	 * Runs for every close, including cancel() after an add, the exit image and back.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The field is nulled after unregistering, so a second dismissal does not unregister
		// again.
		if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
		
		// The cast needs mContext to be an Activity whenever mIsFinish is set.
		if(mIsFinish){
	    	((Activity) mContext).finish();
	    }
        
        // Pending list and insert requests are cancelled so their callbacks do not run against the
        // closed dialog.
        cancelRequestor();
	}
	
	/**
	 * Closes any loading dialog first, so it does not stay on screen after this one is gone.
	 */
	@Override
	public void onBackPressed(){
		if(mLoadingDialog != null){ 
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		dismiss();
	}

	/**
	 * Casts both sides to PlaylistDataSet, so every list it sorts must hold only that type.
	 */
	@Override
	public int compare(MSBaseDataSet lhs, MSBaseDataSet rhs) {
		PlaylistDataSet data1 = (PlaylistDataSet) lhs;
		PlaylistDataSet data2 = (PlaylistDataSet) rhs;
		return compare(data1.getUPDATE_DT(), data2.getUPDATE_DT());
	}
	 
	 /**
	  * Returns 0 when either string is null, so such rows count as equal. The arguments are
	  * swapped so larger strings sort first: with "20" and "19", "19".compareTo("20") is negative,
	  * so "20" comes first. The comparison is lexicographic, so it follows time order only for
	  * fixed-width, most-significant-first strings.
	  */
	 private int compare(String dateString1,String dateString2){
		 if(dateString1 == null || dateString2 == null)
	         return 0;
	     return dateString2.compareTo(dateString1);
	}
}
