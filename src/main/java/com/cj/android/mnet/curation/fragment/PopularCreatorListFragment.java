/*
 * Shows a ranked list of popular creators, and lets the user switch between daily, weekly and
 * monthly ranking through a radio dialog. Each load goes through the base request fragment. The
 * URL carries the current sort value, the parameters always ask for page 1 with 20 items, and the
 * completion handler parses the result into mDataList and the adapter. A change of sort clears the
 * list and the adapter before requesting again, so the new ranking is not appended to the old one.
 * Tapping a creator opens that user's public playlists by mcode, and a guide button opens the
 * service guide screen.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.curation.fragment.adapter.PopularCreatorListAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;
import com.fenretra.app.lib.parser.PopularCreatorDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PopularCreatorListFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ListViewFooter.OnListViewFooterListener
{
	/**
	 * Number of items asked for in each request.
	 */
	private final int PAGE_SIZE = 20; // 페이지 사이즈
	/**
	 * Declared final, so every request asks for page 1.
	 */
	private final int mPageNumber = 1; // 페이지 번호
	/**
	 * Current ranking period. Its index sets the option checked in the dialog, and its value goes
	 * into the URL.
	 */
	private SORT_TYPE mSortType = SORT_TYPE.POPULAR_DAY; // 기본 정렬

	/**
	 * Items shown. A new load is appended to this list unless clearData has set it to null first.
	 */
	private ArrayList<MSBaseDataSet> mDataList;
	private PopularCreatorListAdapter mPopularCreatorListAdapter;
	private ListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private LoadingDialog mLoadingDialog = null;
	private Context mContext = null;
	private ImageView mButtonMore;
	private LinearLayout mButtonServiceGuide;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.popular_creator_list_fragment, container, false);

		mListView = (ListView)view.findViewById(R.id.list_popular_creator);
		mListView.setOnItemClickListener(this);

		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);

		mButtonMore = (ImageView)view.findViewById(R.id.button_more);
		// Both buttons go to onClick, which tells them apart by view id.
		mButtonMore.setOnClickListener(this);

		mButtonServiceGuide = (LinearLayout)view.findViewById(R.id.button_service_guide);
		mButtonServiceGuide.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Stops a pending load when the view goes away.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		requestData(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestParameters()
	 */
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// page_num is always "1" and page_size is "20". The sort period is sent in the URL, not
		// here.
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE));

		return params;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onDataAsyncTaskRequestCompleted(com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse)
	 */
	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		if(response != null)
		{
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			if(ResponseDataCheck.checkData(mContext, dataSet, true))
			{
				JSONObject infoObj = dataSet.getinfoJsonObj();
				if(infoObj != null)
				{
					infoObj.optInt("totalCnt");
				}

				PopularCreatorDataParser parser = new PopularCreatorDataParser();
				ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);
				if(dataList != null)
				{
					// After clearData, the first response becomes the list. Otherwise the response
					// is appended: for example, 20 items already held plus 20 more gives 40.
					if(mDataList == null)
					{
						mDataList = dataList;
					}
					else
					{
						mDataList.addAll(dataList);
					}

					mListViewFooter.show(mDataList.size(), mListView);

					// A null adapter, as after clearData, is rebuilt and set on the list view. An
					// existing adapter is only given the list and refreshed.
					if(mPopularCreatorListAdapter == null)
					{
						mPopularCreatorListAdapter = new PopularCreatorListAdapter(mContext);
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mPopularCreatorListAdapter);
					}
					else
					{
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mPopularCreatorListAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		// The base class gets the response after the list and the adapter are updated.
		super.onDataAsyncTaskRequestCompleted(response);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestMethod()
	 */
	@Override
	public int onGetDataAsyncTaskRequestMethod()
	{
		return 2;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestUrl()
	 */
	@Override
	public String onGetDataAsyncTaskRequestUrl()
	{
		// The period's value string chooses the ranking in the URL. For example, POPULAR_WEEK
		// sends "weekly".
		return MnetApiSetEx.getInstance().getPlayChartUserUrl(String.valueOf(mSortType.getValue()));
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(mDataList != null && mDataList.size() > position)
		{
			// The cast assumes the parser filled the list with PopularCreatorDataSet items.
			PopularCreatorDataSet dataSet = (PopularCreatorDataSet) mDataList.get(position);
			if(dataSet != null)
			{
				// Opens the creator's public playlists using the mcode from the item.
				NavigationUtils.goto_UserPublicPlaylistActivity(mContext, dataSet.getMcode());
			}
		}
	}

	/**
	 * Each period pairs the option index used by the dialog with the value sent in the URL. The
	 * indexes 0 to 2 match the cases handled in showSortTypeDialog.
	 */
	private enum SORT_TYPE
	{
		/** 인기 */
		POPULAR_DAY(0, "daily"),
		POPULAR_WEEK(1, "weekly"),
		POPULAR_MONTH(2, "monthly");

		private int mIndex;
		private String mSortType;

		private SORT_TYPE(int index, String sortType)
		{
			mIndex = index;
			mSortType = sortType;
		}

		public int getIndex()
		{
			return mIndex;
		}

		public String getValue()
		{
			return mSortType;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Each button is told apart by its view id. Any other id does nothing.
		int id = v.getId();

		switch(id)
		{
			case R.id.button_more:
				showSortTypeDialog();
				break;
			case R.id.button_service_guide :
				startServiceGuideActivity();
				break;

			default:
				break;
		}
	}

	/**
	 * 정렬 타입 변경 팝업 보여주기
	 */
	private void showSortTypeDialog()
	{
		// The current sort's index is passed as the option checked at first. The option labels
		// come from a string array resource.
		RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.popular_creator_list_sort_option, mSortType.getIndex(), new RadioSelectDialog.OnSelectItemListener()
		{
			@Override
			public void onSelectItem(int which)
			{
				// Each choice sets the period, empties the old list and loads again. Choosing the
				// current period also reloads. An index outside 0 to 2 changes nothing.
				switch(which)
				{
					case 0:
						mSortType = SORT_TYPE.POPULAR_DAY;
						clearData();
						requestData(true);
						break;

					case 1:
						mSortType = SORT_TYPE.POPULAR_WEEK;
						clearData();
						requestData(true);
						break;

					case 2:
						mSortType = SORT_TYPE.POPULAR_MONTH;
						clearData();
						requestData(true);
						break;

					default:
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 서비스 안내 보여주기
	 */
	private void startServiceGuideActivity()
	{
		NavigationUtils.goto_ServiceGuideActivity(mContext);
	}

	/**
	 * 어댑터 및 데이터 삭제.
	 */
	private void clearData()
	{
		// Nothing is reset while the adapter is null. When the adapter exists, its data, the list
		// and the adapter are all dropped, so the next response builds a new adapter.
		if(mPopularCreatorListAdapter != null)
		{
			mPopularCreatorListAdapter.clearData();
			mDataList = null;
			mPopularCreatorListAdapter = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#showLoading()
	 */
	@Override
	protected void showLoading()
	{
		// Only one loading dialog is kept. Calls made while it is open do nothing.
		if(mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#hideLoading()
	 */
	@Override
	protected void hideLoading()
	{
		if(mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
			// Clearing the field lets the next showLoading create a fresh dialog.
			mLoadingDialog = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.playlist.layout.ListViewFooter.OnListViewFooterListener#onGoFirst()
	 */
	@Override
	public void onGoFirst()
	{
		// Moves the list back to its first row when the footer asks for it.
		mListView.setSelection(0);
	}

}
