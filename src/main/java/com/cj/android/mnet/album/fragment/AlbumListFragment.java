/*
 * Shows one paged list of new-release albums for the sub_type argument and keeps its like and
 * comment counts current. The onGetData callbacks supply the URL for mSubType and the page number
 * and size. onDataRequestCompleted appends each parsed page to mDataList and attaches or refreshes
 * the adapter. onScroll raises mPageNumber when the last row shows, up to 500 rows. The adapter's
 * count callback fetches one album's counts into its row views, and a local broadcast updates the
 * comment count for a matching album.
 */
package com.cj.android.mnet.album.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.AlbumListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.parser.MusicAlbumDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AlbumListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener, AlbumListAdapter.OnListCntUpdateListener
{

	private Context										mContext							= null;
	/**
	 * Rows asked for per page. With MAX_PAGE_SIZE at 500, paging stops after ten full pages.
	 */
	private final int									ALBUM_PAGE_SIZE						= 50;
	private final int									MAX_PAGE_SIZE						= 500;

	private ListView									mListNewAlbum						= null;
	private AlbumListAdapter							mAdapter							= null;
	/**
	 * Stays null until the first page parses and then grows by one page per successful reply.
	 * mAdapter is only created after it is set.
	 */
	private ArrayList<MSBaseDataSet>					mDataList							= null;
	private ListViewFooter								mListViewFooter						= null;
	private String										mSubType							= "all";
	private int											mPageNumber							= 1;
	private int											mTotalCount							= 0;
	private LoadingDialog								mLoadingDialog						= null;
	
	private TextView[]									mTextViews							= null;
	private String										mTextViewsAlbumID					= null;

	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}

	@Override
	public void onAttach(Activity activity)
	{
		// Stored before onCreate runs, because registerReceiver there needs a Context for
		// LocalBroadcastManager.
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle	b = getArguments();
		if(b != null) {
			// A missing sub_type key sets mSubType to null here, not to the "all" default.
			mSubType = b.getString("sub_type");
		}
		
		// Registered in onCreate and removed in onDestroy, so count updates keep arriving while
		// the view is destroyed and recreated.
		registerReceiver();
	}
	
	@Override
	public void onDestroy()
	{
		unregisterReceiver();
		
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.new_album_list_fragment, container, false);

		mListNewAlbum = (ListView) view.findViewById(R.id.list_newalbum);

		mListNewAlbum.setOnItemClickListener(this);
		mListNewAlbum.setOnScrollListener(this);
		
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		return view;
	}

	@Override
	public void onDestroyView()
	{
		cancelRequest();

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The first page (mPageNumber 1) is requested once the activity exists. Later pages come
		// from onScroll. A recreated view reuses the pages already loaded.
		if(mAdapter != null) {
			// mDataList is non-null here, because the adapter is only built after a page has been
			// stored.
			mListViewFooter.show(mDataList.size(), mListNewAlbum);
			mListNewAlbum.setAdapter(mAdapter);
		} else {
			requestData(true);
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		HashMap<String, String> param = new HashMap<String, String>();

		//페이지 업데이트
		param.put("page_num", String.valueOf(mPageNumber));
		// Example: the third request sends page_num 3 and page_size 50.
		param.put("page_size", String.valueOf(ALBUM_PAGE_SIZE));
		
		return param;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		if(response != null) {
			MnetJsonDataSet resultDataSet = Utils.createMnetJsonDataSet(response);
			// A null response, a failed check or a null parse leaves the list and the count as
			// they are. The base handler is still called at the end.
			if(ResponseDataCheck.checkData(mContext, resultDataSet, true)) {
				
				//토탈 카운트 설정
				JSONObject obj = resultDataSet.getinfoJsonObj();
				if(obj != null) {
					// optInt gives 0 when totalCnt is missing.
					mTotalCount = obj.optInt("totalCnt");
				}
				
				MusicAlbumDataParser parser = new MusicAlbumDataParser();
				ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(resultDataSet);

				if(dataList != null) {

					// The first page becomes the list itself and later pages are appended, so 50
					// rows become 100 after page 2.
					if(mDataList == null)
						mDataList = dataList;
					else
						mDataList.addAll(dataList);
					
					mListViewFooter.show(mDataList.size(), mListNewAlbum);

					// The adapter is created once, on the first page. Afterwards only its data is
					// reset and a refresh is signalled.
					if(mAdapter == null) {
						mAdapter = new AlbumListAdapter(mContext);
						mAdapter.setOnListCntUpdateListener(this);
						mAdapter.setDataSetList(mDataList);

						mListNewAlbum.setAdapter(mAdapter);
					} else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		super.onDataRequestCompleted(response);
	}

	@Override
	public String onGetDataRequestUrl()
	{
		return MnetApiSetEx.getInstance().getNewReleaseAlbumUrl(mSubType);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		//더이상 올렸을때 페이지 업데이트 처리
		if((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount < MAX_PAGE_SIZE && mDataList != null && mDataList.size() < MAX_PAGE_SIZE) {
			// mPageNumber rises only when mMnetRequestor is null, so onGetDatRequestParameters
			// sends the new number on the request that follows.
			if(mMnetRequestor == null) {
				mPageNumber++;
				requestData(true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// Positions at or past mDataList.size() are ignored.
		if(mDataList != null && mDataList.size() > position) {
			MusicAlbumDataSet albumDataSet = (MusicAlbumDataSet) mDataList.get(position);
			if(albumDataSet != null) {
				NavigationUtils.goto_DetailAlbumActivity(mContext, albumDataSet.getAlbumid());
			}
		}
	}

	@Override
	protected void showLoading()
	{
		if(mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.show();
	}

	@Override
	protected void hideLoading()
	{
		if(mLoadingDialog != null)
			mLoadingDialog.dismiss();
		// Cleared after dismiss, so the next showLoading builds a new dialog.
		mLoadingDialog = null;
	}

	@Override
	public void onGoFirst()
	{
		// Footer callback: scrolls back to the first row.
		mListNewAlbum.setSelection(0);
	}

	@Override
	public void onListCntUpdate(TextView[] textViews, String albumID)
	{
		// The response writes to the views passed with this call; the comment broadcast reads the
		// fields below.
		mTextViews =  textViews;
		mTextViewsAlbumID = albumID;
		// The callback writes to this final copy, so a later call that replaces mTextViews does
		// not redirect this reply.
		final TextView[] rowViews = textViews;
		HashMap<String, String> paramList = new HashMap<String, String>();
		String url = MnetApiSetEx.getInstance().getAlbumCntAll(albumID);
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, paramList, url);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet resultDataSet)
			{
				if(resultDataSet == null) return;
				if(rowViews == null || rowViews.length < 2) return;
				
				
				String resultCode = resultDataSet.getApiResultCode();
				// Only result code S0000 updates anything. Other codes leave the row and the list
				// as they were.
				if(resultCode != null && resultCode.trim().equals("S0000")) {
					try {
						JSONObject objdata = resultDataSet.getdataJsonObj();
						
						String STARPOINT_SCORE = objdata.optString("STARPOINT_SCORE");
						String STARPOINT_CHK = objdata.optString("STARPOINT_CHK");
						String STARPOINT_CNT = objdata.optString("STARPOINT_CNT");
						String LIKE_CNT = objdata.optString("LIKE_CNT");
						String COMMENT_CNT = objdata.optString("COMMENT_CNT");
						String LIKE_CHK = objdata.optString("LIKE_CHK");
						
						if(mDataList != null ) {
							// Every entry with this album id is updated, not only the first, so
							// the same album on two pages stays in step.
							for(int idx = 0; idx < mDataList.size(); idx++) {
								if(mDataList.get(idx) instanceof MusicAlbumDataSet && ((MusicAlbumDataSet)mDataList.get(idx)).getAlbumid().equals(albumID)) {
									((MusicAlbumDataSet)mDataList.get(idx)).setSTARPOINT_SCORE(STARPOINT_SCORE);
									((MusicAlbumDataSet)mDataList.get(idx)).setSTARPOINT_CNT(STARPOINT_CNT);
									((MusicAlbumDataSet)mDataList.get(idx)).setLIKE_CNT(LIKE_CNT);
									((MusicAlbumDataSet)mDataList.get(idx)).setCOMMENT_CNT(COMMENT_CNT);
								}
							}
						}
						
						rowViews[0].setText(LIKE_CNT);
						rowViews[1].setText(COMMENT_CNT);
						// The shown rating is the score total divided by the vote count, to one
						// decimal. STARPOINT_SCORE 45 and STARPOINT_CNT 10 give 4.5. Both zero, or
						// a value that does not parse, leaves 0 and shows 0.0.
						double rateScore = 0;					
						try {
							Double score = Double.parseDouble(STARPOINT_SCORE);
							Double starlike = Double.parseDouble(STARPOINT_CNT);
							if(score != 0 || starlike != 0) {
								rateScore = score / starlike;	
							}
						}catch(Exception e) {
							MSMetisLog.e(getClass().getName(), e);							
						}
						
						String result = String.format("%.1f", rateScore);
						rowViews[2].setText(result);
					}catch(Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
				
			}
		});
		
	}

	//리시버
	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateReceiver = new CommentCountUpdateBroadcastReceiver() {
		
		// The count goes into the most recently requested row's comment view only when that row's
		// album id equals contentId. List entries change only where the album id equals contentId.
		@Override
		public void onCommentCountUpdateReceive(Context context, final String contentType, final String contentId, final int commentCount)
		{
			if(mTextViews != null && mTextViews.length > 1 && mTextViews[1] != null && contentId != null && contentId.equals(mTextViewsAlbumID)) {
				mTextViews[1].setText(Integer.toString(commentCount));
			}
			if(mDataList != null) {
				for(int idx =0; idx < mDataList.size(); idx++) {
					if(mDataList.get(idx) instanceof MusicAlbumDataSet && ((MusicAlbumDataSet)mDataList.get(idx)).getAlbumid().equals(contentId)) {
						((MusicAlbumDataSet)mDataList.get(idx)).setCOMMENT_CNT(String.valueOf(commentCount));
					}
				}
			}
		}
	};
	
	/**
	 * Listens on the local comment-count action. A failure is logged and the list still works
	 * without live comment updates.
	 */
	private void registerReceiver()
	{
		try {
			IntentFilter intentFilter = new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE");
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommentCountUpdateReceiver, intentFilter);
		}catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	private void unregisterReceiver()
	{
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommentCountUpdateReceiver);
		}catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
}
