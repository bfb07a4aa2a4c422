/*
 * Shows one combined search result page with nine result categories. After the activity is
 * created, it requests the search-all URL with the current keyword, reads per-category totals from
 * the response's info object, and parses the response into nine lists. Each list is bound to its
 * adapter and its ListView is given a fixed height equal to the sum of its measured rows, so
 * sections stack without inner scrolling. Sections with no rows are hidden, and if the response is
 * rejected or all sections are hidden, an empty view appears. Tapping a header forwards a page
 * index to the host activity, and tapping a row in the album, artist, lyrics or playlist lists
 * opens a detail screen. The song, MV, clip and TV-program lists support selection, and their
 * listeners keep one list selected at a time while driving a shared option bar and the bottom
 * player.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.search.fragment.adapter.SearchAlbumAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchArtistAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchLyricsAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchPlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.dataset.MusicLyricsDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.SearchAllDataSet;
import com.fenretra.app.lib.parser.SearchAllDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * BaseRequestFragment supplies requestData and cancelRequest, and calls back into the overrides
 * below for method, parameters, URL, completion and the loading dialog. This class only fills
 * those hooks and manages its own views.
 */
public class SearchResultAllFragment extends BaseRequestFragment {
    /**
     * Page indices sent to the host's onPageSelected when a section header is tapped. They run
     * from 1 for songs to 9 for video playlists, so no header sends 0. The numbering does not
     * follow the order in which the set*Data methods run: lyrics is 7 but is filled last.
     */
    private static final int        SEARCH_RESULT_ALL_TYPE_MUSIC            = 1;
    private static final int        SEARCH_RESULT_ALL_TYPE_ALBUM            = 2;
    private static final int        SEARCH_RESULT_ALL_TYPE_ARTIST           = 3;
    private static final int        SEARCH_RESULT_ALL_TYPE_MV               = 4;
    private static final int        SEARCH_RESULT_ALL_TYPE_CLIP             = 5;
    private static final int        SEARCH_RESULT_ALL_TYPE_MNET_TV          = 6;
    private static final int        SEARCH_RESULT_ALL_TYPE_LYRICS           = 7;
    private static final int        SEARCH_RESULT_ALL_TYPE_PLAYLIST_MUSIC   = 8;
    private static final int        SEARCH_RESULT_ALL_TYPE_PLAYLIST_VIDEO   = 9;

    /**
     * Assigned in onAttach from the activity and used to hide the bottom player while items are
     * selected and show it again when they are not.
     */
    private OnBottomPlayerViewControlListener     mListener                 = null;
    /**
     * Keyword of the current search. It is refreshed from mKeywordListener in onCreateView and
     * again in onGetDatRequestParameters before every request, so the lyrics adapter always
     * receives the keyword of the request whose results it shows.
     */
    private String                                mKeyword                  = "";
    private SearchResultSelectListFragment.onSearchKeywordListener mKeywordListener = null;
    /**
     * Called directly with a SEARCH_RESULT_ALL_TYPE_* value when a header is tapped; nothing here
     * registers it on a ViewPager.
     */
    private ViewPager.OnPageChangeListener        mPageChangeListener       = null;
    /**
     * One option bar shared by the song, MV, clip and TV-program lists. Whichever of their
     * listeners last reported a selection sets the bar's mode and the adapter it acts on.
     */
    private ItemSelectOptionLayout                mItemSelectOptionLayout   = null;
    
    /**
     * Each category keeps the same four references: its list; its adapter, which stays null until
     * data arrives; the clickable section container, whose visibility records whether the category
     * has rows; and the label that shows the category total from the response.
     */
    private ListView            mMusicListView                              = null;
    private MusicListAdapter    mMusicAdapter                               = null;
    private RelativeLayout      mMusicSection                               = null;
    private TextView            mMusicCntTextView                           = null;
    
    private ListView            mAlbumListView                              = null;
    private SearchAlbumAdapter    mAlbumAdapter                                = null;
    private RelativeLayout      mAlbumSection                               = null;
    private TextView            mAlbumCntTextView                           = null;
    
    private ListView            mArtistListView                             = null;
    private SearchArtistAdapter   mArtistAdapter                              = null;
    private RelativeLayout      mArtistSection                              = null;
    private TextView            mArtistCntTextView                          = null;
    
    private ListView            mMvListView                                 = null;
    private VideoListAdapter    mMvAdapter                                  = null;
    private RelativeLayout      mMvSection                                  = null;
    private TextView            mMvCntTextView                              = null;
    
    private ListView            mClipListView                               = null;
    private VideoListAdapter    mClipAdapter                                = null;
    private RelativeLayout      mClipSection                                = null;
    private TextView            mClipCntTextView                            = null;
    
    private ListView            mMnetTVListView                             = null;
    private VideoListAdapter    mMnetTVAdapter                              = null;
    private RelativeLayout      mMnetTVSection                              = null;
    private TextView            mMnetTVCntTextView                          = null;
    
    private ListView            mLyricsListView                             = null;
    private SearchLyricsAdapter mLyricsAdapter                              = null;
    private RelativeLayout      mLyricsSection                              = null;
    private TextView            mLyricsCntTextView                          = null;
    
    private ListView            mPlaylistMusicListView                      = null;
    private SearchPlaylistAdapter mPlaylistMusicAdapter                     = null;
    private RelativeLayout      mPlaylistMusicSection                       = null;
    private TextView            mPlaylistMusicCntTextView                   = null;
    
    private ListView            mPlaylistVideoListView                      = null;
    private SearchPlaylistAdapter mPlaylistVideoAdapter                     = null;
    private RelativeLayout      mPlaylistVideoSection                       = null;
    private TextView            mPlaylistVideoCntTextView                   = null;
    
    /**
     * Shown when the response fails the data check, parses to nothing, or leaves every section
     * hidden. The image inside it is hidden in landscape.
     */
    private View                mEmptyView                                  = null;
    private ImageView           mEmptyImageView                             = null;
    private TextView            mEmptyTextView                              = null;

    /**
     * Created on demand by showLoading and set back to null by hideLoading, so each loading cycle
     * uses a new dialog.
     */
    private LoadingDialog       mLoadingDialog                              = null;
    /**
     * The attached activity, used for resources, adapters, dialogs and navigation. It is null
     * before onAttach.
     */
    private Context             mContext                                    = null;

    /**
     * Each cast throws ClassCastException if the activity lacks that interface, so the host must
     * implement all three: bottom player control, keyword source and page change listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mListener = (OnBottomPlayerViewControlListener) activity;
        mKeywordListener = (SearchResultSelectListFragment.onSearchKeywordListener) activity;
        mPageChangeListener = (ViewPager.OnPageChangeListener)activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and keeps the option bar and empty view hidden until there is a
     * selection or a result. It then wires all nine sections and reads the keyword. No data is
     * loaded here; onActivityCreated starts the first request.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_all_fragment, container, false);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);
        
        mEmptyView = view.findViewById(R.id.empty_all_result);
        mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);
        mEmptyView.setVisibility(View.GONE);
        // A screen wider than tall counts as landscape and hides the empty image, matching
        // onConfigurationChanged; a square screen keeps the image visible.
        if (MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)) {
            mEmptyImageView.setVisibility(View.GONE);
        } else {
            mEmptyImageView.setVisibility(View.VISIBLE);
        }
        
        // After these calls every adapter field is null, so the first response after each view
        // creation builds new adapters and attaches them to the new ListViews.
        initMusicList(view);
        initAlbumList(view);
        initArtistList(view);
        initMvList(view);
        initClipList(view);
        initMnetTVList(view);
        initLyricsList(view);
        initPlaylistMusicList(view);
        initPlaylistVideoList(view);
        
        if (mKeywordListener != null)
            mKeyword = mKeywordListener.getSearchKeyword();
        return view;
    }

    /**
     * The pending request is cancelled before the views are released because the completion
     * handler writes into those views.
     */
    @Override
    public void onDestroyView() {
        cancelRequest();
        super.onDestroyView();
    }

    /**
     * The song list gets no row click handler; its interaction comes from the selection callbacks
     * of MusicListAdapterListener once setSongData creates the adapter.
     */
    private void initMusicList(View view) {
        mMusicListView = (ListView) view.findViewById(R.id.list_search_all_song);
        // Nulling here forces setSongData down its creation branch, which is the only branch that
        // calls setAdapter on the newly inflated ListView.
        mMusicAdapter = null; // set data

        mMusicSection = (RelativeLayout)view.findViewById(R.id.layout_music_section);
        // Tapping anywhere in the section sends index 1 (SEARCH_RESULT_ALL_TYPE_MUSIC) to the
        // host. Each init method below does the same with its own constant.
        mMusicSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_MUSIC);
            }
        });
        mMusicCntTextView = (TextView)view.findViewById(R.id.text_music_cnt);
    }
    
    private void initAlbumList(View view) {
        mAlbumListView = (ListView) view.findViewById(R.id.list_search_all_album);
        // A ListView with no adapter has no rows, so this listener can only fire after
        // setAlbumData has installed mAlbumAdapter. The cast assumes the parser puts
        // MusicAlbumDataSet items in the album list.
        mAlbumListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0, View arg1, int pos, long id) {
                
                // The size check keeps get(pos) in range: with 3 albums, positions 0 to 2 open the
                // detail screen and any other position is ignored. A null item is skipped as well.
                if ( mAlbumAdapter.getDataSetList() != null && mAlbumAdapter.getDataSetList().size() > pos) {
                    MusicAlbumDataSet data = (MusicAlbumDataSet) mAlbumAdapter.getDataSetList().get(pos);
                    if ( data!= null)
                        NavigationUtils.goto_DetailAlbumActivity(mContext, data.getAlbumid());
                }
            }
        });
        mAlbumAdapter = null; // set data
        
        mAlbumSection = (RelativeLayout)view.findViewById(R.id.layout_album_section);
        mAlbumSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_ALBUM);
            }
        });
        mAlbumCntTextView = (TextView)view.findViewById(R.id.text_album_cnt);

    }

    /**
     * Same guarded pattern as the album list, but items are cast to ArtistItem and open the artist
     * detail screen by artist id.
     */
    private void initArtistList(View view) {
        mArtistListView = (ListView) view.findViewById(R.id.list_search_all_artist);
        mArtistListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0, View arg1, int pos, long id) {

                if ( mArtistAdapter.getDataSetList() != null && mArtistAdapter.getDataSetList().size() > pos) {
                    ArtistItem data = (ArtistItem) mArtistAdapter.getDataSetList().get(pos);
                    if ( data!= null)
                        NavigationUtils.goto_DetailArtistActivity(mContext, data.getArtistId());
                }
            }
        });
        mArtistAdapter = null; // set data
        
        mArtistSection = (RelativeLayout)view.findViewById(R.id.layout_artist_section);
        mArtistSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_ARTIST);
            }
        });
        mArtistCntTextView = (TextView)view.findViewById(R.id.text_artist_cnt);

    }

    /**
     * MV rows have no click handler here; selection arrives through MvListAdapterListener once
     * setMvData creates the adapter.
     */
    private void initMvList(View view) {
        mMvListView = (ListView) view.findViewById(R.id.list_search_all_mv);
        mMvAdapter = null; // set data
        
        mMvSection = (RelativeLayout)view.findViewById(R.id.layout_mv_section);
        mMvSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_MV);
            }
        });
        mMvCntTextView = (TextView)view.findViewById(R.id.text_mv_cnt);

    }

    /**
     * Clip rows rely on ClipListAdapterListener, which is attached when setClipData builds the
     * adapter; the header forwards index 5.
     */
    private void initClipList(View view) {
        mClipListView = (ListView) view.findViewById(R.id.list_search_all_clip);
        mClipAdapter = null; // set data
        
        mClipSection = (RelativeLayout)view.findViewById(R.id.layout_clip_section);
        mClipSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_CLIP);
            }
        });
        mClipCntTextView = (TextView)view.findViewById(R.id.text_clip_cnt);
    }
    
    /**
     * The TV-program list is wired like the clip list: selection through
     * MnetTVListAdapterListener, and the header forwards index 6.
     */
    private void initMnetTVList(View view) {
        mMnetTVListView = (ListView) view.findViewById(R.id.list_search_all_mnet_tv);
        mMnetTVAdapter = null; // set data
        
        mMnetTVSection = (RelativeLayout)view.findViewById(R.id.layout_mnet_tv_section);
        mMnetTVSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_MNET_TV);
            }
        });
        mMnetTVCntTextView = (TextView)view.findViewById(R.id.text_mnet_tv_cnt);
    }

    /**
     * Lyrics rows are MusicLyricsDataSet items, and a tap opens the song detail screen for that
     * row's song id rather than a lyrics screen.
     */
    private void initLyricsList(View view) {
        mLyricsListView = (ListView) view.findViewById(R.id.list_search_all_lyrics);
        mLyricsListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0, View arg1, int pos, long id) {
                
                if ( mLyricsAdapter.getDataSetList() != null && mLyricsAdapter.getDataSetList().size() > pos) {
                    MusicLyricsDataSet data = (MusicLyricsDataSet) mLyricsAdapter.getDataSetList().get(pos);
                    if ( data!= null)
                        NavigationUtils.goto_DetailSongActivity(mContext, data.getSongid());
                }
            }
        });
        mLyricsAdapter = null; // set data
        
        mLyricsSection = (RelativeLayout)view.findViewById(R.id.layout_lyrics_section);
        mLyricsSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_LYRICS);
            }
        });
        mLyricsCntTextView = (TextView)view.findViewById(R.id.text_lyrics_cnt);
    }
    
    /**
     * A tap opens the playlist detail screen with the row's play number and play type; the two
     * true flags are passed unchanged.
     */
    private void initPlaylistMusicList(View view) {
        mPlaylistMusicListView = (ListView) view.findViewById(R.id.list_search_all_playlist_music);
        mPlaylistMusicListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0, View arg1, int pos, long id) {
                
                if ( mPlaylistMusicAdapter.getDataSetList() != null && mPlaylistMusicAdapter.getDataSetList().size() > pos) {
                    PlaylistDataSet data = (PlaylistDataSet) mPlaylistMusicAdapter.getDataSetList().get(pos);
                    if ( data!= null)
                        NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), data.getPLAY_GB(), true, true);
                }
            }
        });
        mPlaylistMusicAdapter = null; // set data
        
        mPlaylistMusicSection = (RelativeLayout)view.findViewById(R.id.layout_playlist_music_section);
        mPlaylistMusicSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_PLAYLIST_MUSIC);
            }
        });
        mPlaylistMusicCntTextView = (TextView)view.findViewById(R.id.text_playlist_music_cnt);
    }
    
    /**
     * Video playlist rows share the PlaylistDataSet type and the same detail screen call as music
     * playlists; only the list, adapter and header index differ.
     */
    private void initPlaylistVideoList(View view) {
        mPlaylistVideoListView = (ListView) view.findViewById(R.id.list_search_all_playlist_video);
        mPlaylistVideoListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0, View arg1, int pos, long id) {
                
                if ( mPlaylistVideoAdapter.getDataSetList() != null && mPlaylistVideoAdapter.getDataSetList().size() > pos) {
                    PlaylistDataSet data = (PlaylistDataSet) mPlaylistVideoAdapter.getDataSetList().get(pos);
                    if ( data!= null)
                        NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), data.getPLAY_GB(), true, true);
                }
            }
        });
        mPlaylistVideoAdapter = null; // set data
        
        mPlaylistVideoSection = (RelativeLayout)view.findViewById(R.id.layout_playlist_video_section);
        mPlaylistVideoSection.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mPageChangeListener.onPageSelected(SEARCH_RESULT_ALL_TYPE_PLAYLIST_VIDEO);
            }
        });
        mPlaylistVideoCntTextView = (TextView)view.findViewById(R.id.text_playlist_video_cnt);

    }
    
    /**
     * The first load runs here, once the views exist, without the loading dialog (false);
     * reloadResultData lets the caller choose whether to show it.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData(false);
    }
    
    /**
     * Uses the orientation from the new configuration, whereas onCreateView compares screen width
     * and height; both hide the empty image in landscape and show it otherwise.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig){
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mEmptyImageView.setVisibility(View.GONE);
        } else {
            mEmptyImageView.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Request method code read by the base class; this fragment always returns 0.
     */
    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    /**
     * Re-reads the keyword from the host on every request so a reload searches for the current
     * text. Only q varies; ReferCode, apptype and apprc are sent with the same fixed values every
     * time.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        
        if (mKeywordListener != null)
            mKeyword = mKeywordListener.getSearchKeyword();
        
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("ReferCode", "0001");
        param.put("q", mKeyword);
        param.put("apptype", "MOBILEAPP");
        param.put("apprc", "1");
        return param;
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getSearchAllUrl();
    }

    /**
     * A null response changes nothing here, so views and the empty view keep their previous state.
     * Otherwise the empty view is hidden first and shown again only on a rejected payload, a null
     * parse result or all sections hidden.
     */
    @Override
    public void onDataRequestCompleted( MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);
        
        if ( response != null) {
            mEmptyView.setVisibility(View.GONE);
            MnetJsonDataSet mnetDataSet = Utils.createMnetJsonDataSet(response);
            if ( ResponseDataCheck.checkData(mContext, mnetDataSet, true)) {
                
                // Labels show totals from the info object, not list sizes, so a label can report
                // more items than its list shows. optInt yields 0 for a missing key, so a missing
                // total reads as the label text followed by the formatted 0.
                JSONObject info = mnetDataSet.getinfoJsonObj();
                if (info != null) {
                    mMusicCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_music) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("songcnt"))));   
                    mAlbumCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_album) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("albumcnt")))); 
                    mArtistCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_artist) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("artistcnt")))); 
                    mMvCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_mv) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("mvcnt")))); 
                    mClipCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_clip) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("clipcnt")))); 
                    // The TV-program total comes from the clipcnt_type_1 key, which is separate
                    // from the clipcnt key used for clips.
                    mMnetTVCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_mnet_tv) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("clipcnt_type_1")))); 
                    mLyricsCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_lyrics) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("lyricscnt")))); 
                    
                    mPlaylistMusicCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_playlist_music) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("playlist_songcnt")))); 
                    mPlaylistVideoCntTextView.setText(mContext.getResources().getString(R.string.search_result_all_playlist_video) + MSStringUtil.getNumberFormat(String.valueOf(info.optInt("playlist_videocnt")))); 
                }
                
                // The parser splits the same response into the nine category lists that the
                // setters below consume.
                SearchAllDataParser searchDataParser = new SearchAllDataParser();
                SearchAllDataSet searchAllDataSet = (SearchAllDataSet) searchDataParser.parseData(mnetDataSet);
                
                if ( searchAllDataSet != null) {
                    // Each setter binds its list, fixes its height and sets its section
                    // visibility. checkSearchAllResult has to run after all nine because it
                    // decides solely from those visibilities.
                    setSongData(searchAllDataSet.getmMusicSongArrayList());
                    setAlbumData(searchAllDataSet.getmAlbumArrayList());
                    setArtistData(searchAllDataSet.getmArtistArrayList());
                    setMvData(searchAllDataSet.getmMvArrayList());
                    setClipData(searchAllDataSet.getmClipArrayList());
                    setMnetTVData(searchAllDataSet.getmMnetTVArrayList());
                    setPlaylistMusicData(searchAllDataSet.getmPlaylistSongArrayList());
                    setPlaylistVideoData(searchAllDataSet.getmPlaylistVideoArrayList());
                    setLyricsData(searchAllDataSet.getmLyricsArrayList());
                    
                    checkSearchAllResult();
                } else {
                    // 검색 결과 없을때 처리
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // 검색 결과 없을때 처리
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    /**
     * Returns at the first visible section it finds, checking in the order songs, albums, artists,
     * MV, clips, TV programs, music playlists, video playlists, lyrics. It reaches the end only
     * when all nine are hidden, and then shows the empty view. For example, with songs hidden and
     * albums visible it returns at the album check and leaves mEmptyView hidden, as
     * onDataRequestCompleted left it.
     */
    private void checkSearchAllResult() {
        boolean isEmpty = true;
        
        if ( mMusicSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return; // 1개라도 리스트 있으면 empty 아님
        
        
        if ( mAlbumSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mArtistSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mMvSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mClipSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mMnetTVSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mPlaylistMusicSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;

        if ( mPlaylistVideoSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;
        
        if ( mLyricsSection.getVisibility() != View.VISIBLE)
            isEmpty = true;
        else
            return;

        if ( isEmpty)
            mEmptyView.setVisibility(View.VISIBLE);
        else
            mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Binds the songs and sets the ListView height to the total height of all rows, so every row
     * is laid out at once inside the page. The section is hidden when that total is 0.
     */
    private void setSongData(ArrayList<MSBaseDataSet> songDataList) {
        int listViewHeight = 0;
        
        // A null list skips the adapter entirely, so the adapter keeps its old data, but the
        // height stays 0, which collapses and hides the section.
        if ( songDataList != null ) {
            
            // The first response creates the adapter, passes it to the option bar and attaches it
            // to the list. Later responses only swap the data and notify, reusing the same
            // adapter.
            if ( mMusicAdapter == null) {
                mMusicAdapter = new MusicListAdapter(mContext, new MusicListAdapterListener());
                mMusicAdapter.setDataSetList(songDataList);
                // setMvData, setClipData and setMnetTVData run after this and also call setAdapter
                // on the bar on their first load. So after a first load where all three have data,
                // the bar holds mMnetTVAdapter until a selection listener sets its own adapter.
                mItemSelectOptionLayout.setAdapter(mMusicAdapter);
                mMusicListView.setAdapter(mMusicAdapter);
            }
            else {
                mMusicAdapter.setDataSetList(songDataList);
                mMusicAdapter.notifyDataSetChanged();
            }

            // AT_MOST with the list's current width lets each row be at most as wide as the list
            // while it is measured.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mMusicListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            // Each row is built fresh (convertView null) and measured with unbounded height, and
            // the results are summed. For example, rows measuring 60, 60 and 72 px give
            // listViewHeight 192.
            for ( int i = 0; i < songDataList.size(); i++) {
                view = mMusicAdapter.getView(i, null, mMusicListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        // The sum becomes a fixed layout height, and requestLayout makes the parent place the list
        // again at that size.
        ViewGroup.LayoutParams params = mMusicListView.getLayoutParams();
        params.height = listViewHeight;
        mMusicListView.setLayoutParams(params);
        mMusicListView.requestLayout();
        
        // A total of 0 means no rows, so the whole section, header included, is hidden; any
        // positive total shows it.
        if ( listViewHeight <= 0)
            mMusicSection.setVisibility(View.GONE);
        else
            mMusicSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same bind, measure and size steps as setSongData. The album adapter is never given to the
     * option bar because albums have no selection listener here.
     */
    private void setAlbumData(ArrayList<MSBaseDataSet> albumDataList) {
        int listViewHeight = 0;
        
        if ( albumDataList != null ) {
            
            if ( mAlbumAdapter == null) {
                mAlbumAdapter = new SearchAlbumAdapter(mContext);
                mAlbumAdapter.setDataSetList(albumDataList);
                mAlbumListView.setAdapter(mAlbumAdapter);
            }
            else {
                mAlbumAdapter.setDataSetList(albumDataList);
                mAlbumAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mAlbumListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < albumDataList.size(); i++) {
                view = mAlbumAdapter.getView(i, null, mAlbumListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
            
        }
        
        ViewGroup.LayoutParams params = mAlbumListView.getLayoutParams();
        params.height = listViewHeight;
        mAlbumListView.setLayoutParams(params);
        mAlbumListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mAlbumSection.setVisibility(View.GONE);
        else
            mAlbumSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Identical to setAlbumData but for artists. The artist row click listener reads
     * mArtistAdapter, which exists from the first non-null list onward.
     */
    private void setArtistData(ArrayList<MSBaseDataSet> artistDataList) {
        int listViewHeight = 0;
        
        if ( artistDataList != null ) {
            
            if ( mArtistAdapter == null) {
                mArtistAdapter = new SearchArtistAdapter(mContext);
                mArtistAdapter.setDataSetList(artistDataList);
                mArtistListView.setAdapter(mArtistAdapter);
            }
            else {
                mArtistAdapter.setDataSetList(artistDataList);
                mArtistAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mArtistListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < artistDataList.size(); i++) {
                view = mArtistAdapter.getView(i, null, mArtistListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
            
        }
        
        ViewGroup.LayoutParams params = mArtistListView.getLayoutParams();
        params.height = listViewHeight;
        mArtistListView.setLayoutParams(params);
        mArtistListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mArtistSection.setVisibility(View.GONE);
        else
            mArtistSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same steps as setSongData, with a CHART-type video adapter whose selection callbacks go to
     * MvListAdapterListener. On first creation it also becomes the option bar's adapter.
     */
    private void setMvData(ArrayList<MSBaseDataSet> mvDataList) {
        int listViewHeight = 0;
        
        if ( mvDataList != null ) {
            
            if ( mMvAdapter == null) {
                mMvAdapter = new VideoListAdapter(mContext, new MvListAdapterListener(), VideoListAdapter.AdapterType.CHART);
                mMvAdapter.setDataSetList(mvDataList);
                mItemSelectOptionLayout.setAdapter(mMvAdapter);
                mMvListView.setAdapter(mMvAdapter);
            }
            else {
                mMvAdapter.setDataSetList(mvDataList);
                mMvAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mMvListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < mvDataList.size(); i++) {
                view = mMvAdapter.getView(i, null, mMvListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mMvListView.getLayoutParams();
        params.height = listViewHeight;
        mMvListView.setLayoutParams(params);
        mMvListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mMvSection.setVisibility(View.GONE);
        else
            mMvSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same as setMvData but with CLIP type and ClipListAdapterListener; on first creation the clip
     * adapter replaces the MV adapter on the option bar.
     */
    private void setClipData(ArrayList<MSBaseDataSet> clipDataList) {
        int listViewHeight = 0;
        
        if ( clipDataList != null ) {
            
            if ( mClipAdapter == null) {
                mClipAdapter = new VideoListAdapter(mContext, new ClipListAdapterListener(), VideoListAdapter.AdapterType.CLIP);
                mClipAdapter.setDataSetList(clipDataList);
                mItemSelectOptionLayout.setAdapter(mClipAdapter);
                mClipListView.setAdapter(mClipAdapter);
            }
            else {
                mClipAdapter.setDataSetList(clipDataList);
                mClipAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mClipListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < clipDataList.size(); i++) {
                view = mClipAdapter.getView(i, null, mClipListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mClipListView.getLayoutParams();
        params.height = listViewHeight;
        mClipListView.setLayoutParams(params);
        mClipListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mClipSection.setVisibility(View.GONE);
        else
            mClipSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same as setMvData but with PROGRAM type and MnetTVListAdapterListener. It runs last of the
     * video setters, so on first creation its adapter is the one left on the option bar.
     */
    private void setMnetTVData(ArrayList<MSBaseDataSet> mnetTVDataList) {
        int listViewHeight = 0;
        
        if ( mnetTVDataList != null ) {
            
            if ( mMnetTVAdapter == null) {
                mMnetTVAdapter = new VideoListAdapter(mContext, new MnetTVListAdapterListener(), VideoListAdapter.AdapterType.PROGRAM);
                mMnetTVAdapter.setDataSetList(mnetTVDataList);
                mItemSelectOptionLayout.setAdapter(mMnetTVAdapter);
                mMnetTVListView.setAdapter(mMnetTVAdapter);
            }
            else {
                mMnetTVAdapter.setDataSetList(mnetTVDataList);
                mMnetTVAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mMnetTVListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < mnetTVDataList.size(); i++) {
                view = mMnetTVAdapter.getView(i, null, mMnetTVListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mMnetTVListView.getLayoutParams();
        params.height = listViewHeight;
        mMnetTVListView.setLayoutParams(params);
        mMnetTVListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mMnetTVSection.setVisibility(View.GONE);
        else
            mMnetTVSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same measure-and-size steps with a SearchPlaylistAdapter; it has no selection listener and
     * does not touch the option bar.
     */
    private void setPlaylistMusicData(ArrayList<MSBaseDataSet> playlistMusicDataList) {
        int listViewHeight = 0;
        
        if ( playlistMusicDataList != null ) {
            
            if ( mPlaylistMusicAdapter == null) {
                mPlaylistMusicAdapter = new SearchPlaylistAdapter(mContext);
                mPlaylistMusicAdapter.setDataSetList(playlistMusicDataList);
                mPlaylistMusicListView.setAdapter(mPlaylistMusicAdapter);
            }
            else {
                mPlaylistMusicAdapter.setDataSetList(playlistMusicDataList);
                mPlaylistMusicAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mPlaylistMusicListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < playlistMusicDataList.size(); i++) {
                view = mPlaylistMusicAdapter.getView(i, null, mPlaylistMusicListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mPlaylistMusicListView.getLayoutParams();
        params.height = listViewHeight;
        mPlaylistMusicListView.setLayoutParams(params);
        mPlaylistMusicListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mPlaylistMusicSection.setVisibility(View.GONE);
        else
            mPlaylistMusicSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Mirrors setPlaylistMusicData for the video playlist list with its own adapter instance.
     */
    private void setPlaylistVideoData(ArrayList<MSBaseDataSet> playlistVideoDataList) {
        int listViewHeight = 0;
        
        if ( playlistVideoDataList != null ) {
            
            if ( mPlaylistVideoAdapter == null) {
                mPlaylistVideoAdapter = new SearchPlaylistAdapter(mContext);
                mPlaylistVideoAdapter.setDataSetList(playlistVideoDataList);
                mPlaylistVideoListView.setAdapter(mPlaylistVideoAdapter);
            }
            else {
                mPlaylistVideoAdapter.setDataSetList(playlistVideoDataList);
                mPlaylistVideoAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mPlaylistVideoListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < playlistVideoDataList.size(); i++) {
                view = mPlaylistVideoAdapter.getView(i, null, mPlaylistVideoListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mPlaylistVideoListView.getLayoutParams();
        params.height = listViewHeight;
        mPlaylistVideoListView.setLayoutParams(params);
        mPlaylistVideoListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mPlaylistVideoSection.setVisibility(View.GONE);
        else
            mPlaylistVideoSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Like the other setters, but the adapter also takes the keyword. A new adapter receives it in
     * the constructor, and a reused one gets setLyricsKeyword before the new data so both belong
     * to the same request.
     */
    private void setLyricsData(ArrayList<MSBaseDataSet> lyricsDataList) {
        int listViewHeight = 0;
        
        if ( lyricsDataList != null ) {
            
            if ( mLyricsAdapter == null) {
                mLyricsAdapter = new SearchLyricsAdapter(mContext, mKeyword);
                mLyricsAdapter.setDataSetList(lyricsDataList);
                mLyricsListView.setAdapter(mLyricsAdapter);
            }
            else {
                mLyricsAdapter.setLyricsKeyword(mKeyword);
                mLyricsAdapter.setDataSetList(lyricsDataList);
                mLyricsAdapter.notifyDataSetChanged();
            }
            
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mLyricsListView.getWidth(), View.MeasureSpec.AT_MOST);
            View view = null;
            for ( int i = 0; i < lyricsDataList.size(); i++) {
                view = mLyricsAdapter.getView(i, null, mLyricsListView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                listViewHeight += view.getMeasuredHeight();
            }
        }
        
        ViewGroup.LayoutParams params = mLyricsListView.getLayoutParams();
        params.height = listViewHeight;
        mLyricsListView.setLayoutParams(params);
        mLyricsListView.requestLayout();
        
        if ( listViewHeight <= 0)
            mLyricsSection.setVisibility(View.GONE);
        else
            mLyricsSection.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds a dialog only if none exists and a context is attached. With no context, nothing is
     * shown and no error is raised.
     */
    @Override
    protected void showLoading() {
        
        if ( mLoadingDialog == null && mContext != null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        
        if ( mLoadingDialog != null)
            mLoadingDialog.show();
    }

    /**
     * Clearing the reference after dismissing means the next showLoading always creates a new
     * dialog.
     */
    @Override
    protected void hideLoading() {
        if ( mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    /**
     * Acts only when none of the song, MV and clip adapters has a selection. Select-all then hides
     * the player and shows the option bar, and deselect-all does the reverse. For example, with
     * two songs already selected, a call from any list changes nothing here.
     */
    private void selectAll( boolean isSelectAll) {
        
        if (( mMusicAdapter == null || mMusicAdapter.getSelectedCount() <= 0)
            && ( mMvAdapter == null || mMvAdapter.getSelectedCount() <= 0)
            && ( mClipAdapter == null || mClipAdapter.getSelectedCount() <= 0)) {
            if (isSelectAll) {
                
                if (mListener != null)
                    mListener.onPlayerHide(true);
                
                mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            } else {
                
                if (mListener != null)
                    mListener.onPlayerHide(false);
                
                mItemSelectOptionLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Selecting in the song list hides the player while anything is selected and switches the
     * option bar to MUSIC on this adapter. It then clears Mnet TV, MV and clip selections so only
     * one list holds a selection.
     */
    private class MusicListAdapterListener implements MusicListAdapter.OnMusicListAdapterListener {
        @Override
        public void onItemSelect() {
            // A nonzero song count hides the player and shows the bar; a count of 0 brings the
            // player back and hides the bar.
            if ( mListener != null)
                mListener.onPlayerHide((mMusicAdapter.getSelectedCount() != 0) ? true : false);
            mItemSelectOptionLayout.setVisibility((mMusicAdapter.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
            // Mode and adapter are set on every selection, even a deselection, so the bar always
            // acts on the list that reported last.
            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.MUSIC);
            mItemSelectOptionLayout.setAdapter(mMusicAdapter);
            // Only adapters that currently hold a selection are cleared. Null adapters are skipped
            // because their lists have never received data.
            if ( mMnetTVAdapter != null && mMnetTVAdapter.getSelectedCount() > 0)
                mMnetTVAdapter.selectAll(false);
            
            if ( mMvAdapter != null && mMvAdapter.getSelectedCount() > 0)
                mMvAdapter.selectAll(false);
            if ( mClipAdapter != null && mClipAdapter.getSelectedCount() > 0)
                mClipAdapter.selectAll(false);
        }

        @Override
        public void onSelectAll( boolean isSelectAll) {
            selectAll(isSelectAll);
        }

        /**
         * Both values are 0 here, so the adapter gets no visible-range information from this
         * fragment.
         */
        @Override
        public int getFirstVisiblePos() {
            return 0;
        }

        @Override
        public int getVisibleCount() {
            return 0;
        }
    }
    
    
    /**
     * MV selection drives the option bar in VIDEO mode and clears song, clip and Mnet TV selections.
     */
    private class MvListAdapterListener implements VideoListAdapter.OnMusicListAdapterListener {
        @Override
        public void onItemSelect() {
            // Same show/hide rule as the song listener, using the MV adapter's count.
            if ( mListener != null)
                mListener.onPlayerHide((mMvAdapter.getSelectedCount() != 0) ? true : false);
            mItemSelectOptionLayout.setVisibility((mMvAdapter.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
            // Re-attaching the MV adapter makes the bar act on MV items even if another adapter
            // was attached more recently.
            mItemSelectOptionLayout.setAdapter(mMvAdapter);
            
            if ( mMusicAdapter != null && mMusicAdapter.getSelectedCount() > 0)
                mMusicAdapter.selectAll(false);
            if ( mClipAdapter != null && mClipAdapter.getSelectedCount() > 0)
                mClipAdapter.selectAll(false);
            if ( mMnetTVAdapter != null && mMnetTVAdapter.getSelectedCount() > 0)
                mMnetTVAdapter.selectAll(false);
        }

        @Override
        public void onSelectAll( boolean isSelectAll) {
            selectAll(isSelectAll);
        }

        @Override
        public int getFirstVisiblePos() {
            return 0;
        }

        @Override
        public int getVisibleCount() {
            return 0;
        }
    }
    
    
    /**
     * Clip selection drives the option bar in VIDEO mode and clears song, MV and Mnet TV selections.
     */
    private class ClipListAdapterListener implements VideoListAdapter.OnMusicListAdapterListener {
        @Override
        public void onItemSelect() {
            // Same rule as the other listeners, driven by the clip adapter's count.
            if ( mListener != null)
                mListener.onPlayerHide((mClipAdapter.getSelectedCount() != 0) ? true : false);
            mItemSelectOptionLayout.setVisibility((mClipAdapter.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
            // Clips share VIDEO mode with MV and TV programs, so the adapter set here is what
            // tells the bar which video list to act on.
            mItemSelectOptionLayout.setAdapter(mClipAdapter);
                
            if ( mMusicAdapter != null && mMusicAdapter.getSelectedCount() > 0)
                mMusicAdapter.selectAll(false);
            if ( mMvAdapter != null && mMvAdapter.getSelectedCount() > 0)
                mMvAdapter.selectAll(false);
            if ( mMnetTVAdapter != null && mMnetTVAdapter.getSelectedCount() > 0)
                mMnetTVAdapter.selectAll(false);
        }

        @Override
        public void onSelectAll( boolean isSelectAll) {
            selectAll(isSelectAll);
        }

        @Override
        public int getFirstVisiblePos() {
            return 0;
        }

        @Override
        public int getVisibleCount() {
            return 0;
        }
    }
    
    
    /**
     * Selection in the TV-program list puts the option bar in VIDEO mode on mMnetTVAdapter and
     * clears any song, MV and clip selections.
     */
    private class MnetTVListAdapterListener implements VideoListAdapter.OnMusicListAdapterListener {
        @Override
        public void onItemSelect() {
            // A nonzero count of selected programs hides the player and shows the bar; a count of
            // 0 reverses both.
            if ( mListener != null)
                mListener.onPlayerHide((mMnetTVAdapter.getSelectedCount() != 0) ? true : false);
            mItemSelectOptionLayout.setVisibility((mMnetTVAdapter.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
            mItemSelectOptionLayout.setAdapter(mMnetTVAdapter);

            if ( mMusicAdapter != null && mMusicAdapter.getSelectedCount() > 0)
                mMusicAdapter.selectAll(false);
            if ( mMvAdapter != null && mMvAdapter.getSelectedCount() > 0)
                mMvAdapter.selectAll(false);
            if ( mClipAdapter != null && mClipAdapter.getSelectedCount() > 0)
                mClipAdapter.selectAll(false);
        }

        @Override
        public void onSelectAll( boolean isSelectAll) {
            selectAll(isSelectAll);
        }

        @Override
        public int getFirstVisiblePos() {
            return 0;
        }

        @Override
        public int getVisibleCount() {
            return 0;
        }
    }
    
    /**
     * Returns the count of the first adapter with a selection, in the order songs, MV, clip, TV
     * programs, or 0 if none has one. Each listener clears the other lists on item selection, so
     * normally only one is nonzero. For example, with 4 songs selected it returns 4 without
     * checking the video lists.
     */
    public int getSelectCount() {
        int selectCount = 0;
        if ( mMusicAdapter != null && mMusicAdapter.getSelectedCount() > 0) 
            selectCount = mMusicAdapter.getSelectedCount();
        else if ( mMvAdapter != null && mMvAdapter.getSelectedCount() > 0) 
                selectCount = mMvAdapter.getSelectedCount();
        else if ( mClipAdapter != null && mClipAdapter.getSelectedCount() > 0) 
            selectCount = mClipAdapter.getSelectedCount();
        else if ( mMnetTVAdapter != null && mMnetTVAdapter.getSelectedCount() > 0) 
            selectCount = mMnetTVAdapter.getSelectedCount();
        return selectCount;
    }
    
    /**
     * Drops the lyrics adapter so the next setLyricsData builds a new one with the keyword of the
     * new request and attaches it to the list. The other adapters are reused and only get new
     * data. The flag chooses whether the loading dialog is shown.
     */
    public void reloadResultData(boolean isShowLoading) {
        if ( mLyricsAdapter != null)
            mLyricsAdapter = null;
        requestData(isShowLoading);
    }
}
