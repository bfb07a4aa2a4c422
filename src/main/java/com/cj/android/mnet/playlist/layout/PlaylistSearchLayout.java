/*
 * A search panel for playlist content that filters items locally or asks a remote keyword search
 * and shows the matches in a music or video list. The chosen type decides the path: the two
 * temp-list types and the mobile type filter loaded data when the keyboard's search key is
 * pressed, and every other type hands the keyword to SearchKeywordManager, whose answer comes back
 * through onSearchKeywordResult. Either path stores the matches in mRealDataList, binds them to a
 * music or video adapter, and gives that same adapter to the bottom select-option bar. Callers set
 * the type, play number, name and original data set before a search, since both paths read them.
 * PlaylistListener turns adapter callbacks into selection state, select-all handling and video
 * playback.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSHangulUtils;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.search.fragment.adapter.SearchKeywordManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click, list item and keyword-result listener, so the wiring in initView points
 * back at this instance.
 */
public class PlaylistSearchLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SearchKeywordManager.OnSearchKeywordManagerListener
{
	/**
	 * The first three constants are searched locally in searchPlaylistTemplist, and the rest go
	 * through SearchKeywordManager; the constant also picks the music or video adapter and the
	 * cast used on each result item.
	 */
	public enum PlaylistSearchKeywordManagerType
	{
		PLAYLIST_TEMPLIST_MUSIC,
		PLAYLIST_TEMPLIST_VIDEO,
		PLAYLIST_MOBILE,
		PLAYLIST_ALBUM_MUSIC,
		PLAYLIST_ALBUM_VIDEO,
		PLAYLIST_SONG,
		PLAYLIST_VIDEO
	};
	/**
	 * Album music is the default until setPlaylistSearchKeywordManagerType is called.
	 */
	private PlaylistSearchKeywordManagerType mType = PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC;
	private Context mContext = null;

	/**
	 * Items now on screen; replaced on each search and indexed by list position in onItemClick and
	 * onPlayPlaylist.
	 */
	private ArrayList<MSBaseDataSet> mRealDataList = null;
	/**
	 * Result of the last local search, which onItemSelect scans for the temp-list and mobile
	 * types.
	 */
	private ArrayList<MSBaseDataSet> mSearchResultDbDataList = null;
	/**
	 * Supplied by the caller and handed unchanged to the adapters on the next bind.
	 */
	private ArrayList<MSBaseDataSet> mOriginalDataSet = null;
	private InputMethodManager inputMethodManager = null;
	private PlaylistMusicListAdapter mPlaylistMusicListAdapter = null;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;
	private LoadingDialog mLoadingDialog = null;

	private FrameLayout mLayoutResult = null;
	private LinearLayout mLayoutEmpty = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	private OnBottomPlayerViewControlListener mListener = null;

	private ListView 		mListView = null;
	private ListViewFooter	mListViewFooter = null;

	private LinearLayout mLayoutEdit = null;

	private EditText mEditText = null;
	private ImageView mImageTextDelete = null;
	private ImageView mImageNoLogin = null;

    private OnPlaylistSearchItemClickListener mSearchItemClickListener = null;

	private SearchKeywordManager mSearchKeywordManager = null;

	/**
	 * Kept as a string but parsed with Integer.parseInt when the music adapter gets its play info,
	 * so it must hold digits for the mobile and song types.
	 */
	private String mListPlayNo = null;
	private String mListName = null;

	public PlaylistSearchLayout(Context context) 
	{
		super(context);

		initView(context);
	}

	public PlaylistSearchLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView(context);
	}

	public PlaylistSearchLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView(context);
	}

    public void setOnPlaylistSearchItemClickListener(OnPlaylistSearchItemClickListener listener)
    {
    	mSearchItemClickListener = listener;
    }

    /**
     * Called by every constructor; inflates the layout into this view, then finds and wires each
     * child view.
     */
    private void initView(Context context)
	{
		mContext = context;


		LayoutInflater.from(mContext).inflate(R.layout.playlist_search_layout, this, true);


		// The hosting context has to implement OnBottomPlayerViewControlListener, otherwise this
		// cast throws while the view is being built.
		mListener = (OnBottomPlayerViewControlListener)mContext;
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		mSearchKeywordManager = new SearchKeywordManager(mContext, this);

		mLayoutResult = (FrameLayout)findViewById(R.id.playlist_search_result_layout);
		// Returning true consumes touches on the result area, and clearing the disallow-intercept
		// flag lets parent views intercept touch events again.
		mLayoutResult.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				requestDisallowInterceptTouchEvent(false);
				return true;
			}
		});

		mLayoutEmpty = (LinearLayout)findViewById(R.id.playlist_search_empty);
		mLayoutEmpty.setVisibility(View.GONE);

		// Consumes touches so the empty-state view does not pass them to views beneath it.
		mLayoutEmpty.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		mImageNoLogin = (ImageView)findViewById(R.id.playlist_search_empty_image);

		// Hidden until onItemSelect or selectAll finds a selection to act on.
		mItemSelectOptionLayout = (ItemSelectOptionLayout)findViewById(R.id.search_layout_item_select_option); 
		mItemSelectOptionLayout.setVisibility(View.GONE);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);

		// 검색 결과 리스트가 들어갈 리스트 뷰
		mListView = (ListView)findViewById(R.id.playlist_search_list_view);
		mListView.setOnItemClickListener(this);
		mListView.setVisibility(View.GONE);

		// The footer's go-first action scrolls the result list back to its first row.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener()
		{
			@Override
			public void onGoFirst()
			{
				mListView.setSelection(0);
			}
		});

		mLayoutEdit = (LinearLayout)findViewById(R.id.playlist_search_edit_layout);
		// Consumes touches on the edit bar for the same reason as the empty-state view.
		mLayoutEdit.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		mEditText = (EditText)findViewById(R.id.playlist_search_edit_text);
		mEditText.addTextChangedListener(new SearchInputTextWatcher());
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView inLTextView, int inActionID, KeyEvent inKeyEvent)
			{
				
				// Only the search action starts a search; any other editor action is consumed
				// without effect.
				if (inActionID == EditorInfo.IME_ACTION_SEARCH)
				{
					// An empty field is ignored, and the action is still consumed so the keyboard
					// stays open.
					if (mEditText == null || mEditText.getText().length() <= 0)
					{
						return true;
					}

					if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO || mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
					{
						// Never null here, because the text was checked as non-empty just above.
						mSearchResultDbDataList = searchPlaylistTemplist(mEditText.getText().toString());
						if(mSearchResultDbDataList.size() > 0)
						{
							if (mLayoutEmpty != null && mLayoutEmpty.getVisibility() != View.GONE)
							{
								mLayoutEmpty.setVisibility(View.GONE);
							}
							if (mListView != null && mListView.getVisibility() != View.VISIBLE)
							{
								mListView.setVisibility(View.VISIBLE);
							}
							
							if (mRealDataList != null)
							{
								mRealDataList = null;
							}
							mRealDataList = mSearchResultDbDataList;
		
							// Unlike the remote path, the local path reuses one adapter across
							// searches and only swaps its data.
							if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
							{
								mListViewFooter.show(mRealDataList.size() , mListView);
							
								if (mPlaylistMusicListAdapter == null)
								{
									mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(mContext, new PlaylistListener());
								}

								// The mobile type always parses the play number; the temp music
								// list falls back to 0 when no play number was set.
								if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
								{
									mPlaylistMusicListAdapter.setInfoForPlay("03", mListName, Integer.parseInt(mListPlayNo));
								}
								else
								{
									if (mListPlayNo != null && mListPlayNo.length() > 0)
									{
										mPlaylistMusicListAdapter.setInfoForPlay("01", mListName, Integer.parseInt(mListPlayNo));
									}
									else
									{
										mPlaylistMusicListAdapter.setInfoForPlay("01", mListName, 0);
									}
								}
								// The data is set and change-notified before setAdapter, so the
								// list binds rows from the new results.
								mPlaylistMusicListAdapter.setDataSetList(mRealDataList);
								mPlaylistMusicListAdapter.notifyDataSetChanged();
								if (mListView != null)
								{
									mListView.setAdapter(mPlaylistMusicListAdapter);
								}

								// The option bar shares the list's adapter, so its actions work on
								// the same items and selection flags.
								mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
								mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
							}
							else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO)
							{
								mListViewFooter.show(mRealDataList.size() , mListView);
							
								if (mPlaylistVideoListAdapter == null)
								{
									mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(mContext, new PlaylistListener());
								}
								mPlaylistVideoListAdapter.setDataSetList(mRealDataList);
								mPlaylistVideoListAdapter.setOriginalDataSet(mOriginalDataSet);
								mPlaylistVideoListAdapter.notifyDataSetChanged();
								if (mListView != null)
								{
									mListView.setAdapter(mPlaylistVideoListAdapter);
								}

								mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
								mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
							}
						}
						else
						{
							// No local match: the list is hidden and the empty-state view shown in
							// its place.
							mListView.setVisibility(View.GONE);
							mLayoutEmpty.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						// Remote search: the results arrive later in onSearchKeywordResult, and no
						// result view changes here.
						mSearchKeywordManager.requestSearchKeyword(mEditText.getText().toString(), mListPlayNo);
					}
					
					// Runs on both paths, so the keyboard closes as soon as a non-empty search
					// starts.
					inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
				return true;
			}
		});

		mImageTextDelete = (ImageView)findViewById(R.id.playlist_search_text_delete);
		mImageTextDelete.setOnClickListener(this);
		mImageTextDelete.setVisibility(View.GONE);

		
		// The same orientation rule runs again in onConfigurationChanged: portrait adds a top
		// margin and shows the image, landscape removes both.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{		
		    int topMagin = (int)mContext.getResources().getDimension(R.dimen.search_recent_empty_top_margin);
			mLayoutEmpty.setPadding(0, topMagin, 0, 0);
			mImageNoLogin.setVisibility(View.VISIBLE);
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mLayoutEmpty.setPadding(0, 0, 0, 0);
			mImageNoLogin.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns null for null or empty text; otherwise loads the full list for the current type and
	 * keeps each item whose fields match. It also replaces mRealDataList with the new result list
	 * before returning it. Types outside the three local ones load nothing and get an empty list.
	 * Example: searching "ab" keeps a song titled "Abc", because its lowercased name "abc"
	 * contains "ab".
	 */
	public ArrayList<MSBaseDataSet> searchPlaylistTemplist(String searchText)
	{		
		if (searchText == null || searchText.length() <= 0)
		{
			return null;
		}
		else
		{
			mRealDataList = new ArrayList<MSBaseDataSet>();
			ArrayList realDB = new ArrayList<MSBaseDataSet>();
			if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC)
			{
				realDB = PlayListQueryManager.refreshByOrder(mContext, "SORT.IDX");
			}
			else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO)
			{
				// Copies the video entries one by one into realDB rather than using the player's
				// list object directly.
				ArrayList<MSBaseDataSet> videoDB = VideoPlayerList.getInstance(mContext).getVideoList();
				for(int i = 0; i < videoDB.size(); ++ i)
				{
					realDB.add(videoDB.get(i));
				}
			}
			else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
			{
				realDB = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, mListPlayNo);
			}
			// Each element is cast to the data set class of the current type, so the loaded list
			// has to hold only that class.
			for (int i = 0; i < realDB.size(); ++ i)
			{
				if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
				{
					PlaylistDbDataSet listInfo = (PlaylistDbDataSet)realDB.get(i);
					if (listInfo != null)
					{
						String songName = listInfo.getSongName();
						String artistName = listInfo.getArtistName();
						String albumName = listInfo.getAlbumName();

						// A song matches when its name, artist or album contains the text
						// case-insensitively, or when MSHangulUtils.matchString accepts that
						// field.
						if(songName.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase()) == true
						|| MSHangulUtils.matchString(songName, searchText) == true
						|| artistName.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase()) == true
						|| MSHangulUtils.matchString(artistName, searchText) == true
						|| albumName.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase()) == true
						|| MSHangulUtils.matchString(albumName, searchText) == true)
						{
							mRealDataList.add(listInfo);
						}
					}
				}
				else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO)
				{
					VideoDataSet listInfo = (VideoDataSet)realDB.get(i);
					if(listInfo != null)
					{
						String videoName = listInfo.getTitle();
						String artistName = listInfo.getSubTitle();

						// Videos are matched on title and subtitle only, with the same two tests
						// per field.
						if(videoName.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase()) == true
						|| MSHangulUtils.matchString(videoName, searchText) == true
						|| artistName.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase()) == true
						|| MSHangulUtils.matchString(artistName, searchText) == true)
						{
							mRealDataList.add(listInfo);
						}
					}
				}
			}

			// The list returned is the same object now held in mRealDataList.
			return mRealDataList;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.playlist_search_text_delete:
				// Clearing the text also fires the text watcher with an empty value, which hides
				// this icon as well.
				mEditText.setText("");
				mImageTextDelete.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onSearchKeywordResult(ArrayList<MSBaseDataSet> dataList)
	{
		// Any loading dialog is dismissed and its reference cleared before the result is handled,
		// whatever the result is.
		if (mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
		
		if (dataList != null)
		{
			// 검색 결과가 있는 경우
			if (dataList.size() > 0)
			{
				if (mRealDataList != null)
				{
					mRealDataList = null;
				}
				mRealDataList = dataList;

				// 이전 어댑터 초기화
				mPlaylistMusicListAdapter = null;
				// Because each result builds fresh adapters, getPlaylistMusiListAdapterSearch
				// returns null after a video result.
				mPlaylistVideoListAdapter = null;
				
				if (mLayoutEmpty != null && mLayoutEmpty.getVisibility() != View.GONE)
				{
					mLayoutEmpty.setVisibility(View.GONE);
				}
				
				// Only the song and video types bind a list here; for other types the results are
				// stored but no adapter is built.
				if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_SONG)
				{
					if (mListView != null && mListView.getVisibility() != View.VISIBLE)
					{
						mListView.setVisibility(View.VISIBLE);
					}
					mListViewFooter.show(mRealDataList.size() , mListView);
				
					mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(mContext, new PlaylistListener());
					// The song type always parses the play number, so mListPlayNo must be numeric
					// before a song search returns.
					mPlaylistMusicListAdapter.setInfoForPlay("01", mListName, Integer.parseInt(mListPlayNo));
					mPlaylistMusicListAdapter.setDataSetList(mRealDataList);
					mPlaylistMusicListAdapter.setOriginalDataSet(mOriginalDataSet);
					mPlaylistMusicListAdapter.notifyDataSetChanged();
					if (mListView != null)
					{
						mListView.setAdapter(mPlaylistMusicListAdapter);
					}

					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
					mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
				}
				else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO)
				{
					if (mListView != null && mListView.getVisibility() != View.VISIBLE)
					{
						mListView.setVisibility(View.VISIBLE);
					}
					mListViewFooter.show(mRealDataList.size() , mListView);
				
					mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(mContext, new PlaylistListener());
					mPlaylistVideoListAdapter.setDataSetList(mRealDataList);
					mPlaylistVideoListAdapter.setOriginalDataSet(mOriginalDataSet);
					mPlaylistVideoListAdapter.notifyDataSetChanged();
					if (mListView != null)
					{
						mListView.setAdapter(mPlaylistVideoListAdapter);
					}

					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
					mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
				}
			}
			// 검색 결과가 없는 경우
			else
			{			
				mListView.setVisibility(View.GONE);
				mLayoutEmpty.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// A null result is shown the same way as an empty one.
			mListView.setVisibility(View.GONE);
			mLayoutEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from PlaylistListener.onSelectAll; tells the host to hide or show its player, shows
	 * the option bar in the mode for the current media kind or hides it, then redraws the active
	 * adapter.
	 */
	private void selectAll(boolean isSelectAll)
	{
		if(mListener != null)
		{
			mListener.onPlayerHide(isSelectAll);
		}

		if(isSelectAll)
		{
			if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO || mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO)
			{
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
			}
			else
			{
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mItemSelectOptionLayout.setVisibility(View.GONE);
		}

		// The video adapter is redrawn for both video types and the music adapter for every other
		// type.
		if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO || mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO)
		{
			mPlaylistVideoListAdapter.notifyDataSetChanged();			
		}
		else
		{
			mPlaylistMusicListAdapter.notifyDataSetChanged();
		}
	}

    /**
     * Told after each selection change whether at least one result item is selected.
     */
    public interface OnPlaylistSearchItemClickListener
    {
        public void onPlaylistSearchItemClick(boolean isSelect);
    }

    /**
     * Shows the delete icon while the field has text and keeps SearchKeywordManager's type in step
     * with this view's type on every edit.
     */
    private class SearchInputTextWatcher implements TextWatcher
    {
		@Override
		public void afterTextChanged(Editable editable)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence charsequence, int start, int before, int count)
		{
			if(charsequence.toString().length() > 0)
			{
				mImageTextDelete.setVisibility(View.VISIBLE);
				
				// 검색 타입 설정
				if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC)
				{
					mSearchKeywordManager.setSearchKeywordManagerType(SearchKeywordManager.SearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC);
				}
				else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
				{
					mSearchKeywordManager.setSearchKeywordManagerType(SearchKeywordManager.SearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO);
				}
				else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_SONG)
				{
					mSearchKeywordManager.setSearchKeywordManagerType(SearchKeywordManager.SearchKeywordManagerType.PLAYLIST_SONG);
				}
				else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO)
				{
					mSearchKeywordManager.setSearchKeywordManagerType(SearchKeywordManager.SearchKeywordManagerType.PLAYLIST_VIDEO);
				}
			}
			else
			{
				mImageTextDelete.setVisibility(View.GONE);
			}
		}
    }

	/**
	 * A new instance goes to each adapter, bridging its callbacks to this layout; the callbacks
	 * with empty bodies have no effect here.
	 */
	private class PlaylistListener implements PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener, PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener
	{
		@Override
		public void doDeleteItems()
		{
		}

		/**
		 * Scans the current results for any selected item and sets the option bar's visibility
		 * from the outcome. Local types scan mSearchResultDbDataList and remote types scan
		 * mRealDataList, each with its own cast. Example: three song results with only the second
		 * selected give true, so the listener gets true and the bar shows. Album types skip every
		 * scan and always report false.
		 */
		@Override
		public void onItemSelect()
		{
			boolean selectExist = false;
			if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE)
			{
				for(int i = 0; i < mSearchResultDbDataList.size(); i++)
				{
					if(((PlaylistDbDataSet)mSearchResultDbDataList.get(i)).isSelected())
					{
						selectExist = true;
					}
				}
			}
			else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_SONG)
			{
				for(int i = 0; i < mRealDataList.size(); i++)
				{
					if(((PlaylistIndividualSongDataSet)mRealDataList.get(i)).isSelected())
					{
						selectExist = true;
					}
				}
			}
			else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO)
			{
				for(int i = 0; i < mSearchResultDbDataList.size(); i++)
				{
					if(((VideoDataSet)mSearchResultDbDataList.get(i)).isSelected())
					{
						selectExist = true;
					}
				}
			}
			else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO)
			{
				for(int i = 0; i < mRealDataList.size(); i++)
				{
					if(((PlaylistIndividualVideoDataSet)mRealDataList.get(i)).isSelected())
					{
						selectExist = true;
					}
				}
			}
			// The item click listener is called without a null check, so it must be set before any
			// selection happens.
			mSearchItemClickListener.onPlaylistSearchItemClick(selectExist);

			mItemSelectOptionLayout.setVisibility(selectExist ? View.VISIBLE : View.GONE);
		}

		@Override
		public int getFirstVisiblePos()
		{
			// Position of the first visible data row with header rows removed; a first visible
			// position of 3 with one header gives 2.
			return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
		}

		@Override
		public int getVisibleCount()
		{
			// Last visible 10, first visible 3 and one header give 6.
			return (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount());
		}

		@Override
		public void onSelectAll(boolean isSelectAll)
		{
			selectAll(isSelectAll);
		}
		
		@Override
		public void onMoveRefresh(int musicIndex)
		{
		}

		@Override
		public void onItemLongClick() 
		{
		}

		@Override
		public void onRefresh(int musicIndex)
		{			
		}

		@Override
		public void onPlayPlaylist(int playIndex) 
		{
			// The item is cast to a video data set, so this is meant for video results.
			if(isCheckAllow((PlaylistIndividualVideoDataSet)mRealDataList.get(playIndex)))
			{
				// Wraps the one chosen item in a list, converts it to VideoDataSet, and starts
				// loading playback from the first converted entry's video ID and type.
				ArrayList playList = new ArrayList<MSBaseDataSet>();
				playList.add(mRealDataList.get(playIndex));
				ArrayList<VideoDataSet> videoPlayList = VideoPlayListManager.getInstance().makeVideoDataSet(playList);
				VideoPlayerListManager.getInstance().getVideoDataList(mContext, videoPlayList.get(0).getVideoID(), videoPlayList.get(0).getVideoGB(), true);
			}
		}
		
		@Override
		public void onPlayAudioPlaylist(int playIndex) 
		{
		}
		
		/**
		 * Blocks playback when getAndstgb equals "0", or when MusicUtils rejects the item's adult
		 * flag; otherwise allows it.
		 */
		private boolean isCheckAllow(PlaylistIndividualVideoDataSet dataSet)
		{
			if(dataSet.getAndstgb() != null && dataSet.getAndstgb().equals("0"))
			{
				return false;
			}
			
			if(MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true) == false)
			{
				return false;
			}
			return true;
		}
	}

    public PlaylistSearchKeywordManagerType getPlaylistSearchKeywordManagerType()
    {
        return mType;
    }

    /**
     * Only updates the stored type and the field's hint; results already shown keep their adapter
     * until the next search.
     */
    public void setPlaylistSearchKeywordManagerType(PlaylistSearchKeywordManagerType inType)
    {
        mType = inType;

		
		if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
		{
			mEditText.setHint(R.string.playlist_search_hint);
		}
		// PLAYLIST(MUSIC) : 단일곡, PLAYLIST APP/카테고리 내의 곡, TEMP PLAYLIST(MUSIC) : 단일곡
		else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_SONG || mType == PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE || mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC)
		{
			mEditText.setHint(R.string.playlist_search_hint_music);
		}
		// PLAYLIST(VIDEO) : 단일곡, TEMP PLAYLIST(VIDEO) : 단일곡
		else if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO || mType == PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO)
		{
			mEditText.setHint(R.string.playlist_search_hint_video);
		}
    }

	/**
	 * Only the reference is stored; the adapters receive it when results are next bound.
	 */
	public void setOriginalDataSet(ArrayList<MSBaseDataSet> dataSet)
	{
		mOriginalDataSet = dataSet;
	}

	/**
	 * Read by the mobile database query, the remote keyword request and the music adapter's play
	 * info.
	 */
	public void setListPlayNo(String playNo)
	{
		mListPlayNo = playNo;
	}

	public void setListName(String name)
	{
		mListName = name;
	}
	
	/**
	 * Returns the current music adapter, which is null before any music bind or after a video
	 * result.
	 */
	public PlaylistMusicListAdapter getPlaylistMusiListAdapterSearch()
	{
		return mPlaylistMusicListAdapter;
	}
	
	public ItemSelectOptionLayout getBottomView()
	{
		return mItemSelectOptionLayout;
	}

	/**
	 * Opens a playlist's detail screen only when the tapped item is a PlaylistDataSet and the type
	 * is one of the album types. The position is used directly as an index into mRealDataList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (mRealDataList.get(position) instanceof PlaylistDataSet)
		{
			PlaylistDataSet playlistData = (PlaylistDataSet)mRealDataList.get(position);
			if (mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC || mType == PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO)
			{
				// Without a network connection an OK-only error dialog is shown instead of
				// navigating.
				if (MSNetworkUtil.getNetworkStatus(mContext) == true)
				{
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, playlistData.getPLAY_NO(), playlistData.getPLAY_GB());
				}
				else
				{
					CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
				}
			}
		}
	}

	/**
	 * Applies the same orientation rule as initView, then lets the parent class handle the change.
	 */
	@Override protected void onConfigurationChanged(Configuration newConfig)
	{
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			int padding = (int)mContext.getResources().getDimension(R.dimen.search_recent_empty_top_margin);
			mLayoutEmpty.setPadding(0, padding, 0, 0);
			mImageNoLogin.setVisibility(View.VISIBLE);
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mLayoutEmpty.setPadding(0, 0, 0, 0);
			mImageNoLogin.setVisibility(View.GONE);
		}
		super.onConfigurationChanged(newConfig);
	}
}
