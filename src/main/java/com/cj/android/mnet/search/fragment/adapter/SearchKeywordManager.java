/*
 * Fetches search-keyword suggestions or in-playlist search results and reports them to one
 * listener as a parsed list. The manager is itself the network callback: requestSearchKeyword
 * builds a parameter map and hands this object to an MnetRequestor, and the overrides supply the
 * URL and parameters and handle the response. The current type chooses the URL, the parameters and
 * the parser, and it is read again when the response arrives. In MAIN mode a repeated identical
 * keyword is skipped, while the other types cancel any earlier request and resend.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.parser.SearchKeywordDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchKeywordManager implements MSDataCallback
{
	public enum SearchKeywordManagerType
    {
		MAIN, PLAYLIST_ALBUM_MUSIC, PLAYLIST_ALBUM_VIDEO, PLAYLIST_SONG, PLAYLIST_VIDEO
	}

	/**
	 * The type defaults to MAIN until setSearchKeywordManagerType changes it.
	 */
	private SearchKeywordManagerType mType = SearchKeywordManagerType.MAIN;

	
	private Context mContext = null;
	/**
	 * Rebuilt on every request that gets past the MAIN checks, and returned as the request
	 * parameters.
	 */
	private HashMap<String, String> mParameter = null;
	
	private MnetRequestor mRequestor = null;
	private OnSearchKeywordManagerListener mListener = null;
	/**
	 * Holds the last MAIN keyword, used to skip repeats; it starts as "", so an initial empty
	 * query sends nothing.
	 */
	private String mSearchKeyword = null;
	private String mPlayNo = null;
	private LoadingDialog mLoadingDialog = null;
	
	public SearchKeywordManager(Context context, OnSearchKeywordManagerListener listener)
	{
		mContext = context;
		mListener = listener;
		mSearchKeyword = "";
	}
	
	/**
	 * Shows a loading dialog, creating it when needed, and records the playlist number, then runs
	 * the usual request. The dialog is closed and discarded when the response arrives.
	 */
	public void requestSearchKeyword(String keyword, String playNo)
	{
		if(mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(mContext);
		}
		
		mLoadingDialog.show();
		
		mPlayNo = playNo;
		requestSearchKeyword(keyword);
	}

	public void requestSearchKeyword(String keyword)
	{
		
		// The requestor is created lazily. An existing one is cancelled unless the type is MAIN
		// and the keyword is unchanged, so only the newest query's response reaches the listener.
		if(mRequestor == null)
		{
			mRequestor = new MnetRequestor();
		}
		else if(mType != SearchKeywordManagerType.MAIN || mSearchKeyword.equals(keyword) == false)
		{
			mRequestor.cancelRequest();
		}
		
		if(mType == SearchKeywordManagerType.MAIN)
		{
			// In MAIN mode a keyword equal to the previous one returns without a request. An empty
			// keyword is stored, so the next non-empty one counts as new, but is not sent.
			if(mSearchKeyword.equals(keyword) == true)
			{
				return;
			}
			
			mSearchKeyword = keyword;
			
			if(mSearchKeyword.equals(""))
			{
				return;
			}
		}
		
		mParameter = new HashMap<String, String>();
		mParameter.put("ReferCode", "0001");
		mParameter.put("q", keyword);
		
		// Non-MAIN types ask for one page of up to 500 results. play_no is added only for the song
		// and video types, not for the two album types.
		if(mType != SearchKeywordManagerType.MAIN)
		{
			
			if(mType != SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC && mType != SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
			{
				mParameter.put("play_no", mPlayNo);
			}
			
			mParameter.put("pageNum", "1");
			mParameter.put("pageSize", "500");
			mParameter.put("apptype", "MOBILEAPP");
			mParameter.put("apprc", "1");
			
			// The album types sort by "d" and the song and video types by "1". domaincd is "01"
			// for the music pair and "02" for the video pair.
			if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC || mType == SearchKeywordManagerType.PLAYLIST_SONG)
			{
				if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC)
				{
					mParameter.put("sort", "d");
				}
				else
				{
					mParameter.put("sort", "1");
				}
				
				mParameter.put("domaincd", "01");
			}
			else if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO || mType == SearchKeywordManagerType.PLAYLIST_VIDEO)
			{
				if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
				{
					mParameter.put("sort", "d");
				}
				else
				{
					mParameter.put("sort", "1");
				}
				
				mParameter.put("domaincd", "02");
			}
		}
		
		// Passes this manager as the callback, so the URL and the parameter map come from the
		// overrides below.
		mRequestor.request(mContext , this);
	}

	@Override
	public void onDataCancelRequest()
	{
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse data)
	{
		// The dialog is dismissed and then nulled, so the next two-argument request creates a
		// fresh one.
		if(mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
		
		mLoadingDialog = null;

		
		// A null response reaches no listener at all. A response that fails checkData reports null
		// to the listener.
		if(data != null)
		{
			MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(data);

			if(ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true) == false)
			{
				if(mListener != null)
				{
					mListener.onSearchKeywordResult(null);
				}
				
				return;
			}
			
			ArrayList<MSBaseDataSet> keywordList = null;
			
			// The parser follows the type current at response time: playlist data for albums,
			// individual items typed "01S" or "02S" for songs and videos, and keyword data for
			// MAIN. A null parse becomes an empty list, so on success the listener always gets a
			// non-null list.
			if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC || mType == SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
			{
				keywordList = new PlaylistDataParser().parseArrayData(mnetJsonDataSet);
				
				if(keywordList == null)
				{
					keywordList = new ArrayList<MSBaseDataSet>();
				}
				
				if(mListener != null)
				{
					mListener.onSearchKeywordResult(keywordList);
				}
			}
			else if(mType == SearchKeywordManagerType.PLAYLIST_SONG || mType == SearchKeywordManagerType.PLAYLIST_VIDEO)
			{
				String type = null;
				
				if(mType == SearchKeywordManagerType.PLAYLIST_SONG)
				{
					type = "01S";
				}
				else if(mType == SearchKeywordManagerType.PLAYLIST_VIDEO)
				{
					type = "02S";
				}
				
				keywordList = new PlaylistIndividualItemDataParser(type).parseArrayData(mnetJsonDataSet);
				
				if(keywordList == null)
				{
					keywordList = new ArrayList<MSBaseDataSet>();
				}
				
				if(mListener != null)
				{
					mListener.onSearchKeywordResult(keywordList);
				}
				
			}
			else
			{
				keywordList = new SearchKeywordDataParser().parseArrayData(mnetJsonDataSet);
				
				if(keywordList == null)
				{
					keywordList = new ArrayList<MSBaseDataSet>();
				}
				
				if(mListener != null)
				{
					mListener.onSearchKeywordResult(keywordList);
				}
			}
		}
	}

	@Override
	public String onGetDataRequestUrl()
	{
		String url;
		
		// MAIN, the two album types, songs and videos each map to their own search URL.
		if(mType == SearchKeywordManagerType.MAIN)
		{
			url = MnetApiSetEx.getInstance().getSearchKeywordUrl();
		}
		else if(mType == SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC || mType == SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
		{
			url = MnetApiSetEx.getInstance().getMyPlaylistSearchAlbumUrl();
		}
		else if(mType == SearchKeywordManagerType.PLAYLIST_SONG)
		{
			url = MnetApiSetEx.getInstance().getMyPlaylistSearchSongListUrl();
		}
		else if(mType == SearchKeywordManagerType.PLAYLIST_VIDEO)
		{
			url = MnetApiSetEx.getInstance().getMyPlaylistSearchVideoListUrl();
		}
		else
		{
			url = null;
		}
		
		return url;
	}

	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders()
	{
		return null;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		// Returns the map from the most recent request, or null if no request has built one yet.
		return mParameter;
	}
	
	public interface OnSearchKeywordManagerListener
	{
		public void onSearchKeywordResult(ArrayList<MSBaseDataSet> dataList);
	}

	public SearchKeywordManagerType getSearchKeywordManagerType()
	{
		return mType;
	}

	/**
	 * Switching the type changes the URL, the parameters and the parser for the next request, and
	 * also the parsing of any response still in flight.
	 */
	public void setSearchKeywordManagerType(SearchKeywordManagerType type)
	{
		mType = type;
	}	
}
