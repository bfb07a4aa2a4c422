/*
 * Shows the signed-in user's liked items in four tabs: music playlists, video playlists,
 * MusicStyler entries and Genre Rebirth entries. The tab comes from the "like_mode" argument and
 * changes on tab clicks. The inherited request flow asks this class for its URL, parameters and
 * method, then hands the response back to onDataRequestCompleted. That method reads the paging
 * info and, by tab, parses rows into the shared mDataList and one of three adapters. Scrolling to
 * the bottom requests the next page. Tab switches and reloads must call clearData before
 * requestData so the request starts again from page 1. Tapping a row opens a detail screen, except
 * for private playlists, where the user is asked whether to remove the like.
 */
package com.cj.android.mnet.history.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.history.fragment.adapter.HistoryLikeGenreRebirthAdapter;
import com.cj.android.mnet.history.fragment.adapter.HistoryLikeMusicStylerListAdapter;
import com.cj.android.mnet.history.fragment.adapter.HistoryLikePlayListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.GenreRebirthDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.GenreRebirthDataParser;
import com.fenretra.app.lib.parser.MusicStylerDataParser;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Registers itself as the list's item-click and scroll listener in initView, so paging and
 * navigation both run through this class.
 */
public class HistoryLikePlaylistFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/** 좋아요 PlayList 조회 Tab : 음악 */
	public static final int LIKE_MUSIC_PLAYLIST = 0;
	/** 좋아요 PlayList 조회 Tab : 동영상 */
	public static final int LIKE_VIDEO_PLAYLIST = 1;
	/** 좋아요 MusicStyler  */
	public static final int LIKE_MUSICSTYLER	= 2;
	/** 좋아요 Genre Rebirth  */
	public static final int LIKE_GENRE_REBIRTH	= 3;
	
	/**
	 * Sent as page_size on every request, so each page adds at most 50 rows to mDataList.
	 */
	private final int PAGE_SIZE_DEFAULT 		= 50;
	/**
	 * Row cap for scroll paging: onScroll stops requesting once the list view count or mDataList
	 * reaches 500 rows, which is ten pages of 50.
	 */
	private final int MAX_PAGE_SIZE 			= 500;
	
	private ListView					mListView					= null;
	/**
	 * Rows of the current tab, shared by all tabs. The same list object is handed to the active
	 * adapter, and page 1 replaces it while later pages append to it.
	 */
	private ArrayList<MSBaseDataSet> 	mDataList					= null;
	/**
	 * Only the adapter for the current tab is set on the list. clearData drops all three, so the
	 * next response builds a new adapter and calls setAdapter again.
	 */
	private HistoryLikePlayListAdapter 	mPlaylistAdapter 			= null;
	private HistoryLikeMusicStylerListAdapter		mMusicstylerAdapter 		= null;
	private HistoryLikeGenreRebirthAdapter		mGenreRebirthAdapter 		= null;
	private OnBottomPlayerViewControlListener 	mListener					= null;
	private ListViewFooter				mFooter						= null;
	/**
	 * Page to request next. It starts at 1, onScroll raises it, a failed response lowers it again,
	 * and clearData resets it. A value of 1 makes the set*Data methods replace the list instead of
	 * appending.
	 */
	private int 						mPageNumber 				= 1;
	/**
	 * Filled from the response's "totalPage" and "pageNum". Paging continues only while
	 * mCurrentPageNum < mTotalPage, so the 0/0 left by clearData blocks paging until a response
	 * arrives.
	 */
	private int 						mTotalPage 					= 0;
	private int 						mCurrentPageNum 			= 0;
	/**
	 * One of the four LIKE_* constants. It decides the request URL and parameters, the parser, the
	 * adapter and the click handling.
	 */
	private int 						mCurrentTab					= 0;
	
	private View						mEmptyView					= null;
	private ImageView					mEmptyImageView				= null;
	private TextView					mEmptyTextView				= null;
	
	private LoadingDialog 				mLoadingDialog 				= null;
	private Context						mContext					= null;
	private TextView					mTextTabMusicPlaylist		= null;
	private TextView					mTextTabVideoPlaylist		= null;
	private TextView					mTextTabMusicStyler			= null;
	private TextView					mTextTabGenreRebirth		= null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// OnBottomPlayerViewControlListener.
		mListener = (OnBottomPlayerViewControlListener) activity;
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        
        // Fragment Arguments 값 받기
		Bundle bundle_value = getArguments();
		if(bundle_value != null) {
			// Bundle.getInt returns 0 when the key is absent, so a missing "like_mode" opens the
			// music playlist tab.
			mCurrentTab = bundle_value.getInt("like_mode");
		}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history_like_playlist_fragment, container, false);
		initView(view);
		// Each new view starts at page 1, because the first response must replace rows rather than
		// append them.
		mPageNumber = 1;
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Cancels the inherited request before the base class tears down the view, so a late
		// response is not handled for views that are gone.
		cancelRequest();
		super.onDestroyView();
	}

	
	private void initView(View view) {
		// List
		mListView = (ListView) view.findViewById(R.id.list_like);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		// 빈 리스트 일때
		mEmptyView = view.findViewById(android.R.id.empty);
		// Hidden until a response fails or parses to null, which is when the completion handlers
		// make it visible.
		mEmptyView.setVisibility(View.GONE);
		mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
		mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);
		
		// Portrait 인 경우만 Icon 보이기
		if(MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)) {
			mEmptyImageView.setVisibility(View.GONE);
		} else {
			mEmptyImageView.setVisibility(View.VISIBLE);
		}
		
		// Tab View
		mTextTabMusicPlaylist = (TextView) view.findViewById(R.id.text_tab_public_music_playlist);
		mTextTabVideoPlaylist = (TextView) view.findViewById(R.id.text_tab_public_video_playlist);
		mTextTabMusicStyler = (TextView) view.findViewById(R.id.text_tab_music_styler);
		mTextTabGenreRebirth = (TextView) view.findViewById(R.id.text_tab_genre_rebirth);
		
		mTextTabMusicPlaylist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tab click follows the same order: set the tab, set the empty text, set the
				// highlight, reset the state, and request. clearData must run before requestData
				// so page_num goes out as 1.
				mCurrentTab = LIKE_MUSIC_PLAYLIST;
				mEmptyTextView.setText(R.string.like_playlist_empty_text);
				setTabTextColor();
				clearData();
				requestData(true);
			}
		});
		
		mTextTabVideoPlaylist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTab = LIKE_VIDEO_PLAYLIST;
				mEmptyTextView.setText(R.string.like_playlist_empty_text);
				setTabTextColor();
				clearData();
				requestData(true);
			}
		});
		
		mTextTabMusicStyler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTab = LIKE_MUSICSTYLER;
				mEmptyTextView.setText(R.string.like_musicstyler_empty_text);
				setTabTextColor();
				clearData();
				requestData(true);
			}
		});
		
		mTextTabGenreRebirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTab = LIKE_GENRE_REBIRTH;
				mEmptyTextView.setText(R.string.like_genre_rebirth_empty_text);
				setTabTextColor();
				clearData();
				requestData(true);
			}
		});
		
		// The footer receives the row count after each load; its go-first action scrolls the list
		// back to row 0.
		mFooter	= new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});
		
		// init only sets the empty text and the highlight. The first request is made later, in
		// onActivityCreated.
		init();
	}
	
	private void init() {
		// Only the adapter of the starting tab is reset here. A value outside 0 to 3 matches no
		// case and leaves the text unchanged.
		switch(mCurrentTab) {
		// 음악
		case LIKE_MUSIC_PLAYLIST :
		// 영상
		case LIKE_VIDEO_PLAYLIST :
			mEmptyTextView.setText(R.string.like_playlist_empty_text);
			mPlaylistAdapter = null;
			break;
		// MusicStyler
		case LIKE_MUSICSTYLER :
			mEmptyTextView.setText(R.string.like_musicstyler_empty_text);
			mMusicstylerAdapter = null;
			break;
		// Genre Rebirth
		case LIKE_GENRE_REBIRTH :
			mEmptyTextView.setText(R.string.like_genre_rebirth_empty_text);
			mGenreRebirthAdapter = null;
			break;
		}

		setTabTextColor();
	}
	
	public void setTabTextColor() {
		// Exactly one of the four tab views ends up selected; an unknown tab value leaves their
		// states untouched.
		switch(mCurrentTab) {
		// 음악
		case LIKE_MUSIC_PLAYLIST :
			mTextTabMusicPlaylist.setSelected(true);
			mTextTabVideoPlaylist.setSelected(false);
			mTextTabMusicStyler.setSelected(false);
			mTextTabGenreRebirth.setSelected(false);
			break;
		// 영상
		case LIKE_VIDEO_PLAYLIST :
			mTextTabMusicPlaylist.setSelected(false);
			mTextTabVideoPlaylist.setSelected(true);
			mTextTabMusicStyler.setSelected(false);
			mTextTabGenreRebirth.setSelected(false);
			break;
		// MusicStyler
		case LIKE_MUSICSTYLER :
			mTextTabMusicPlaylist.setSelected(false);
			mTextTabVideoPlaylist.setSelected(false);
			mTextTabMusicStyler.setSelected(true);
			mTextTabGenreRebirth.setSelected(false);
			break;
		// Genre Rebirth
		case LIKE_GENRE_REBIRTH :
			mTextTabMusicPlaylist.setSelected(false);
			mTextTabVideoPlaylist.setSelected(false);
			mTextTabMusicStyler.setSelected(false);
			mTextTabGenreRebirth.setSelected(true);
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The initial load passes false, while tab clicks and the unlike reload pass true.
		requestData(false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the empty-state icon and portrait shows it, matching the
		// width-versus-height check in initView.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mEmptyImageView.setVisibility(View.GONE);
		} else {
			mEmptyImageView.setVisibility(View.VISIBLE);
		}
		super.onConfigurationChanged(newConfig);
	}		
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Example: video tab on page 2 sends page_num=2, page_size=50, menuGb=P, playGb=02. Genre
		// Rebirth sends only the two paging keys.
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("page_num", String.valueOf(mPageNumber));
		param.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		
		switch(mCurrentTab) {
		// 음악
		case LIKE_MUSIC_PLAYLIST :
			param.put("menuGb", "P");
			param.put("playGb", "01");
			break;
		// 영상
		case LIKE_VIDEO_PLAYLIST :
			param.put("menuGb", "P");
			param.put("playGb", "02");
			break;
		// MusicStyler
		case LIKE_MUSICSTYLER :
			param.put("menuGb", "M");
			break;
		// Genre Rebirth
		case LIKE_GENRE_REBIRTH :
			break;
			
		}
		
		return param;
	}

	@Override
	public String onGetDataRequestUrl() {
		String reqUrl = null;
		
		// Both playlist tabs and MusicStyler use one endpoint and differ only by menuGb and
		// playGb. Genre Rebirth has its own URL.
		switch(mCurrentTab) {
		// 음악
		case LIKE_MUSIC_PLAYLIST :
			reqUrl = MnetApiSetEx.getInstance().getHistoryLikePlaylist();
			break;
		// 영상
		case LIKE_VIDEO_PLAYLIST :
			reqUrl = MnetApiSetEx.getInstance().getHistoryLikePlaylist();
			break;
		// MusicStyler
		case LIKE_MUSICSTYLER :
			reqUrl = MnetApiSetEx.getInstance().getHistoryLikePlaylist();
			break;
		// Genre Rebirth
		case LIKE_GENRE_REBIRTH :
			reqUrl = MnetApiSetEx.getInstance().getHistoryLikePlaylistGenreRebirth();
			break;
			
		}

		return reqUrl;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
		
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// The base class handles the response first; this method then does the tab-specific
		// parsing.
		super.onDataRequestCompleted(response);
		
		if(response != null){ 
			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
			// Rows are only parsed after ResponseDataCheck accepts the data set. optInt returns 0
			// for missing keys, which leaves mCurrentPageNum < mTotalPage false and stops paging.
			if(ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
				JSONObject  info_json_obj = jsonDataSet.getinfoJsonObj();
				if(info_json_obj != null) {
					mTotalPage = info_json_obj.optInt("totalPage");
					mCurrentPageNum = info_json_obj.optInt("pageNum");
				}
				
				// Play 리스트 데이터 생성
				switch(mCurrentTab) {
				// 음악
				case LIKE_MUSIC_PLAYLIST :
				// 영상
				case LIKE_VIDEO_PLAYLIST :
					setPlaylistData(jsonDataSet);
					break;
				// MusicStyler
				case LIKE_MUSICSTYLER :
					setMusicstylerData(jsonDataSet);
					break;
				// Genre Rebirth
				case LIKE_GENRE_REBIRTH :
					setGenreRebirthListData(jsonDataSet);
					break;
					
				}
			} else {
				// A response that fails the check shows the empty view and leaves the current rows
				// as they are. The page counter goes back so the same page is requested again.
				mEmptyView.setVisibility(View.VISIBLE);
				if(mPageNumber > 1) mPageNumber--;
			}
		} else {
			// A null response is handled like a rejected one: the empty view is shown and the page
			// is rolled back.
			mEmptyView.setVisibility(View.VISIBLE);
			if(mPageNumber > 1) mPageNumber--;
		}
	}
	
	/**
	 * Resets paging and releases every adapter and the row list, so the next response rebuilds the
	 * list from scratch whichever tab it belongs to.
	 */
	private void clearData() {
		mPageNumber 	= 1;
		mTotalPage 		= 0;
		mCurrentPageNum	= 0;
		if(mPlaylistAdapter != null) {
			mPlaylistAdapter.clearData();
			mPlaylistAdapter = null;
		}
		
		if(mMusicstylerAdapter != null) {
			mMusicstylerAdapter.clearData();
			mMusicstylerAdapter = null;
		}
		
		if(mGenreRebirthAdapter != null) {
			mGenreRebirthAdapter.clearData();
			mGenreRebirthAdapter = null;
		}
		
		if(mDataList != null) {
			mDataList.clear();
			mDataList = null;
		}
	}
	
	/**
	 * Musicstyler 데이터 처리
	 */
	private void setMusicstylerData(MnetJsonDataSet jsonDataSet) {
		// A null list shows the empty view. A non-null list, even an empty one, hides it.
		ArrayList<MSBaseDataSet> list = new MusicStylerDataParser().parseArrayData(jsonDataSet);
		if(list != null) {
			mEmptyView.setVisibility(View.GONE);
			// Appends only when rows exist and this is not page 1. For example, page 2 with 50
			// rows on top of 50 existing rows gives 100.
			if(mDataList != null && mPageNumber != 1) {
				mDataList.addAll(list);
			} else {
				mDataList = list;
			}

			// Footer Data Update
			mFooter.show(mDataList.size(), mListView);

			// After clearData the adapter is null, so a new one is created and attached; otherwise
			// the existing one is told its data changed.
			if(mMusicstylerAdapter == null) {
				mMusicstylerAdapter = new HistoryLikeMusicStylerListAdapter(mContext);
				mMusicstylerAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mMusicstylerAdapter);
			} else {
				mMusicstylerAdapter.setDataSetList(mDataList);
				mMusicstylerAdapter.notifyDataSetChanged();
			}
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			if(mMusicstylerAdapter != null) {
				// On a null parse, the adapter is given a fresh empty list while mDataList keeps
				// its rows.
				mMusicstylerAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
				mMusicstylerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Playlist 데이터 처리
	 */
	private void setPlaylistData(MnetJsonDataSet jsonDataSet) {
		ArrayList<MSBaseDataSet> list = new PlaylistDataParser().parseArrayData(jsonDataSet);
		if(list != null) {
			mEmptyView.setVisibility(View.GONE);
			// Unlike the other tabs, appending also needs an existing playlist adapter. Without
			// one, even page 2 or later replaces the list.
			if(mDataList == null) {
				mDataList = list;
			} else if(mPlaylistAdapter != null && mPageNumber != 1) {
				mDataList.addAll(list);
			} else {
				mDataList = list;
			}
			
			// Footer Data Update
			mFooter.show(mDataList.size(), mListView);
				
			if(mPlaylistAdapter == null) {
				mPlaylistAdapter = new HistoryLikePlayListAdapter(mContext);
				mPlaylistAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mPlaylistAdapter);
			} else {
				mPlaylistAdapter.setDataSetList(mDataList);
				mPlaylistAdapter.notifyDataSetChanged();
			}
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			if(mPlaylistAdapter != null) {
				mPlaylistAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
				mPlaylistAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 좋아요 Genre 리스트 데이터 처리
	 */
	private void setGenreRebirthListData(MnetJsonDataSet jsonDataSet) {
		// Same replace-or-append and adapter rules as setMusicstylerData, using the Genre Rebirth
		// parser and adapter.
		ArrayList<MSBaseDataSet> list = new GenreRebirthDataParser().parseArrayData(jsonDataSet);
		if(list != null) {
			mEmptyView.setVisibility(View.GONE);
			if(mDataList != null && mPageNumber != 1) {
				mDataList.addAll(list);
			} else {
				mDataList = list;
			}

			// Footer Data Update
			mFooter.show(mDataList.size(), mListView);

			if(mGenreRebirthAdapter == null) {
				mGenreRebirthAdapter = new HistoryLikeGenreRebirthAdapter(mContext);
				mGenreRebirthAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mGenreRebirthAdapter);
			} else {
				mGenreRebirthAdapter.setDataSetList(mDataList);
				mGenreRebirthAdapter.notifyDataSetChanged();
			}
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			if(mGenreRebirthAdapter != null) {
				mGenreRebirthAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
				mGenreRebirthAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(mDataList == null) {
			return;
		}
		// Triggers when the last row is visible, the row cap has not been reached, the inherited
		// mMnetRequestor is null and pages remain. Example: 50 rows, first visible 40 plus 10
		// visible equals 50, with pageNum 1 and totalPage 3, so page 2 is requested.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount < MAX_PAGE_SIZE && mDataList != null && totalItemCount > 0 && mDataList.size() < MAX_PAGE_SIZE && mMnetRequestor == null && mCurrentPageNum < mTotalPage) {
			// Raised before requesting so the new page_num goes out; a failed response lowers it
			// again.
			mPageNumber++;
			requestData(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(mCurrentTab) {
			// 음악
			case LIKE_MUSIC_PLAYLIST :
			// 영상
			case LIKE_VIDEO_PLAYLIST : {
				// Positions at or past the size of mDataList are ignored, and each tab casts the
				// row to its own data set type.
				if (mDataList != null && mDataList.size() > position) {
					final PlaylistDataSet dataSet = (PlaylistDataSet)mDataList.get(position);
					if(dataSet != null) {
						if(dataSet.getPLAY_CD().substring(2, dataSet.getPLAY_CD().length()).equals("00")) {	// PLAY_CD 의 3번째 문자부터가 "00" 이면 비공개된 플레이리스트임
							
							// OK sends the unlike request for this playlist; no listener is passed
							// for cancel.
							CommonMessageDialog.show(mContext, R.string.alert, R.string.like_off_private_playlist, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
																															@Override
																															public void onPopupOK() {
																																// 좋아요 OFF
																																isLikeOffPrivatePlaylist(dataSet);
																															}
																														}, null);
						} else {
							NavigationUtils.goto_PlaylistDetailListActivity(mContext, dataSet.getPLAY_NO(), dataSet.getPLAY_GB(), true, true);
						}
						
					}
				}
				break;
			}
			
			// MusicStyler
			case LIKE_MUSICSTYLER :
				if (mDataList != null && mDataList.size() > position) {
					final MusicStylerDataSet dataSet = (MusicStylerDataSet)mDataList.get(position);
					if(dataSet != null) {
						// MusicStyler rows open the same playlist detail screen, with the numeric
						// play number as text and a fixed play type of "01".
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, (dataSet.getPlayNo() + ""), "01", true, true);
					}
				}
				break;
				
			// Genre Rebirth
			case LIKE_GENRE_REBIRTH : {
				if (mDataList != null && mDataList.size() > position) {
					final GenreRebirthDataSet dataSet = (GenreRebirthDataSet)mDataList.get(position);
					if(dataSet != null) {
						NavigationUtils.goto_DetailGenreReBirthActivity(mContext, dataSet.getSEQ());
					}
				}
				break;
			}
				
		}
	}
	
	// 비공개 플레이리스트 좋아요 OFF
	private void isLikeOffPrivatePlaylist(PlaylistDataSet dataSet) {
		// The body carries the playlist number and the row's MCODE as follower_mcode. A failure
		// while filling it is only logged, and the request is still sent.
		JSONObject  param = new JSONObject();
		try {
			param.put("id"				, String.valueOf(dataSet.getPLAY_NO()));
			param.put("follower_mcode"	, dataSet.getMCODE());
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		String reqUrl = MnetApiSetEx.getInstance().getPlaylistIsLikeDelUrl();
		MnetSimpleRequestorJson mStringRequestor = new MnetSimpleRequestorJson(1, param, reqUrl);
		mStringRequestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if(dataSet == null) {
					return;
				}
				
				String code = dataSet.getApiResultCode();
				// Only the trimmed result code "S0000" counts as success. It shows the unlike
				// toast and reloads from page 1 so the row disappears. A null data set or any
				// other code changes nothing.
				if(code != null && code.trim().equals("S0000")) {
					FavoriteToast.showFavoriteOffToast(mContext);
					clearData();
					requestData(true);
				}
			}
		});
	}
	
	
	
	@Override
	protected void showLoading() {
		// The dialog is created on first use. hideLoading discards it, so each show after a hide
		// builds a new one.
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
		mLoadingDialog = null;
	}

	
	/**
	 * Public entry for reloading the current tab from page 1. isAnim is passed through to
	 * requestData.
	 */
	public void updateData(boolean isAnim) {
		
		clearData();
		requestData(isAnim);
	}
	
}
