package com.cj.android.mnet.playlist.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.cj.android.mnet.tutorial.TutorialPublicplaylistDialog;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 개별 플레이 리스트 상세를 담당하는 클래스 입니다.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener {
    private LoadingDialog mLoadingDialog;

    private Context mContext;

    private MnetSimpleRequestor mRequestor;

    private MnetJsonDataSet mOriginalDataSet;

    private TutorialPublicplaylistDialog mTutorialPublicPlaylistDialog;

    // 데이터
    private ArrayList<MSBaseDataSet> mDataList;

    // 데이터 파서
    private PlaylistIndividualItemDataParser mParser;

    // dataSet
    private PlaylistDataSet mCurrentPlaylistDataSet;

    private String mTitle;
    private String mGb;
    private String mPlayNo;
    private int mListCount;


    // 액션바
    private PlaylistTemplistActionBar mPlaylistTemplistActionBar;
    // list 최상단에 들어가는 액션바
    private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader;
    // header 에 들어가는 뷰
    private IndividualListTopLayout mIndividualListTopLayout;

    // pagenation 관련 변수
    private int mTotalItemCount;
    private int mPageSize;
    private int PAGE_SIZE_DEFAULT = 0;

    // 리스트 Order
    private String mOrderType;

    // 내 컨텐츠 없음 여부
    private boolean isNoneItems;

    // 대표 이미지 변동 여부
    private boolean isChangedInfo;

    // 퍼블릭 플레이그리스트( 다른 사람이 등록한 ) 여부
    private boolean isPublicPlaylist;

    private int mPlaylistType; // 0 일반 플레이리스트

    private LinearLayout mIndividualTagLayout;

    private TextView mIndividualCreatorTextView;

    /**
     * These are attached only while the public playlist tutorial is open. The dismiss listener
     * removes them again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mTagLayoutGlobalLayoutListener, mCreatorTextViewGlobalLayoutListener;

    /**
     * Shows the public playlist tutorial once, only for someone else's playlist of type 0 that has
     * items.
     */
    public void checkShowingTutorial() {
        if((isPublicPlaylist) && (mPlaylistType == 0)){

            boolean bShow = TutorialPreferenceManager.getTutorialPublicPlaylistPrefs(mContext);

            mIndividualTagLayout = mIndividualListTopLayout.getTagLayout();
            mIndividualCreatorTextView = mIndividualListTopLayout.getCreatorNameTextView();

            // The tutorial needs both anchor views and at least one item. Otherwise nothing is
            // attached and the flag stays set for a later call.
            if(bShow && mIndividualTagLayout != null && mIndividualCreatorTextView != null && !isNoneItems) {
                mIndividualTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
                mIndividualCreatorTextView.getViewTreeObserver().addOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);

                mTutorialPublicPlaylistDialog = new TutorialPublicplaylistDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                mTutorialPublicPlaylistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                        // removeOnGlobalLayoutListener is used from 16 on.
                        if(Build.VERSION.SDK_INT < 16) {
                            mIndividualTagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mTagLayoutGlobalLayoutListener);
                            mIndividualCreatorTextView.getViewTreeObserver().removeGlobalOnLayoutListener(mCreatorTextViewGlobalLayoutListener);
                        }
                        else {
                            mIndividualTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
                            mIndividualCreatorTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);
                        }
                        mTutorialPublicPlaylistDialog = null;
                    }
                });
                mTutorialPublicPlaylistDialog.show();

                // 한번 본 이후에는 튜토리얼을 보여주지 않음
                TutorialPreferenceManager.setTutorialPublicPlaylistPrefs(mContext, false);
            }
        }
    }

    /**
     * Loads the playlist header info first. The item list is requested only when the header
     * reports a non-zero count.
     */
    private void requestDetailListInfo() {

        // 전체 플레이 리스트 세부 정보를 가져옵니다.
        String url = MnetApiSetEx.getInstance().getPlaylistDetailInfo(mPlayNo);

        mRequestor = new MnetSimpleRequestor(0, null, url);
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if(mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                // The requestor is released on every completed response, including failures,
                // before anything else runs.
                cancelRequestor();

                // A failed detail response leaves nothing to show, so confirming the message
                // closes the screen.
                if(!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {

                    String message = mContext.getResources().getString(R.string.playlist_no_list);

                    CommonMessageDialog.show(mContext, message, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            getActivity().finish();
                        }
                    }, null);

                    return;
                }

                Gson gson = new Gson();
                JSONObject resultObject = jsonDataSet.getdataJsonObj();
                mCurrentPlaylistDataSet = gson.fromJson(resultObject.toString(), PlaylistDataSet.class);

                mTitle = mCurrentPlaylistDataSet.getTITLE();
                mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());
                // The first page is sized to the playlist's full count, so one request holds the
                // whole list. For example, LIST_CNT "37" sends page_num "1" and page_size "37". A
                // LIST_CNT that is not a number makes parseInt throw here.
                PAGE_SIZE_DEFAULT = mListCount;
                setTitleText();

                // A count of zero skips the item request entirely. The header still gets set up
                // below.
                isNoneItems = (mListCount == 0) ? true : false;

                // 액션바 타입 설정
                mPlaylistTemplistActionBar.setType(mGb);
                mPlaylistTemplistActionBarHeader.setType(mGb);

                // A playlist is the user's own only when its MCODE equals the signed-in user's
                // code. Any other owner makes it a public playlist, which decides the tutorial and
                // the PLAY_LIST_GB value.
                if(mCurrentPlaylistDataSet.getMCODE().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode()) ) {
                    isPublicPlaylist = false;
                }else{
                    isPublicPlaylist = true;
                }

                // 2: 퍼블릭 플레이리스트, 1: 개인 플레이리스트
                mCurrentPlaylistDataSet.setPLAY_LIST_GB(isPublicPlaylist ? 2 : 1);

                setHeaderView(mCurrentPlaylistDataSet);

                // 데이터가 존재 할 경우에만
                if(!isNoneItems) {
                    // When only the playlist info changed, the items already shown are kept and
                    // only the theme view is refreshed, without fetching the items again.
                    if(!isChangedInfo) {
                        requestListItems();
                    }
                    else {
                        setThemeView();
                    }
                }
            }
        });
    }

     /**
     * 리스트를 요청합니다.
     */
    private void requestListItems() {

        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
        String url;
        // 최초 리스트 요청
        url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(mPlayNo);
        // Only "02" selects the video item API. Every other value uses the music item API.
        if(mGb.equals("02")) {
            url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(mPlayNo);
        }

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", "1");
        bodyParams.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

        // An order type not listed here sends no ordtype, leaving the order to the server.
        if(mOrderType.equals("SORT.IDX")) {
            bodyParams.put("ordtype", "1");
        }
        else if(mOrderType.equals("SORT.SONG")) {
            bodyParams.put("ordtype", "2");
        }
        else if(mOrderType.equals("SORT.ARTIST")) {
            bodyParams.put("ordtype", "3");
        }
        else if(mOrderType.equals("SORT.ALBUM")) {
            bodyParams.put("ordtype", "4");
        }

        mRequestor = new MnetSimpleRequestor(0, bodyParams, url);
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                mOriginalDataSet = jsonDataSet;

                JSONObject object = jsonDataSet.getinfoJsonObj();

                if (object != null) {
                    int total_cnt = object.optInt("totalCnt");
                    // The server's totalCnt overrides the count from the detail response. Zero
                    // hides the header action bar and the background image.
                    isNoneItems = (total_cnt == 0) ? true : false;

                    if (isNoneItems) {
                        mIndividualListTopLayout.deleteBackgroundImage();
                        mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
                    }

                    mPageSize = object.optInt("pageSize");
                    // This grows by the server's pageSize on every item response and is never
                    // reset here. The like and recent lists assign it directly instead.
                    mTotalItemCount += mPageSize;
                }

                mParser = new PlaylistIndividualItemDataParser(mGb);
                ArrayList<MSBaseDataSet> newList = mParser.parseArrayData(jsonDataSet);

                // The previous list is dropped before setData, so each response replaces the items
                // rather than adding to them.
                if (mDataList != null && mDataList.size() > 0) {
                    mDataList.clear();
                    mDataList = null;
                }

                setData(newList);
            }

        });
    }
    
    /**
     * Builds a local playlist from the liked songs. The request is limited to a single page of at
     * most 1000 songs.
     */
    private void requestLikeList() {
        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();

        String url = MnetApiSetEx.getInstance().getHistoryLikeSong();

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", String.valueOf(1));
        bodyParams.put("page_size", String.valueOf(1000));

        new MnetSimpleRequestor(0, bodyParams, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                mOriginalDataSet = jsonDataSet;

                mParser = new PlaylistIndividualItemDataParser("01");
                ArrayList<MSBaseDataSet> newList = mParser.parseArrayData(jsonDataSet);

                mCurrentPlaylistDataSet = new PlaylistDataSet();
                mCurrentPlaylistDataSet.setTITLE(mContext.getResources().getString(R.string.playlist_header_like));
                // The liked list gets the fixed PLAY_NO -10 and the recent list gets -5, which
                // keeps the two apart.
                mCurrentPlaylistDataSet.setPLAY_NO(String.valueOf(-10));

                mTitle = mCurrentPlaylistDataSet.getTITLE();

                if(newList != null && newList.size() > 0) {
                    for(int i=0; i<newList.size(); i++) {
                        PlaylistIndividualSongDataSet currentDataSet = (PlaylistIndividualSongDataSet) newList.get(i);
                        // Items are numbered by position as "0", "1", "2" and so on, in the order
                        // the server returned them.
                        currentDataSet.setCONTENT_SEQ(i + "");
                    }

                    // The first item supplies the cover album and the update time shown in the
                    // header.
                    PlaylistIndividualSongDataSet songDataSet = (PlaylistIndividualSongDataSet) newList.get(0);
                    mCurrentPlaylistDataSet.setALBUM_IDS(songDataSet.getAlbumid());
                    mCurrentPlaylistDataSet.setUPDATE_DT(songDataSet.getLIKE_DT());
                    mListCount = newList.size();
                    mTotalItemCount = mListCount;
                }
                else {
                    mListCount = 0;
                    // With no songs the update time is the current local time, formatted like the
                    // server's "yyyy-MM-dd HH:mm:ss" text.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    mCurrentPlaylistDataSet.setUPDATE_DT(format.format(new Date(calendar.getTimeInMillis())));
                }

                mCurrentPlaylistDataSet.setLIST_CNT(String.valueOf(mListCount));
                setTitleText();

                // Both local lists are always marked as personal (1), never public.
                mCurrentPlaylistDataSet.setPLAY_LIST_GB(1);

                setHeaderView(mCurrentPlaylistDataSet);

                setData(newList);
            }
        });
    }
    
    /**
     * Builds a local playlist from recently played songs. The request is limited to a single page
     * of at most 100 songs.
     */
    private void requestRecenltyList() {
        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();

        String url = MnetApiSetEx.getInstance().getHistoryRecentMusic();

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", String.valueOf(1));
        bodyParams.put("page_size", String.valueOf(100));

        new MnetSimpleRequestor(0, bodyParams, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                MusicSongDataParser dataParser = new MusicSongDataParser();

                ArrayList<MSBaseDataSet> list = dataParser.parseArrayData(jsonDataSet);

                mCurrentPlaylistDataSet = new PlaylistDataSet();
                mCurrentPlaylistDataSet.setTITLE(mContext.getResources().getString(R.string.my_music_recently_listen));
                mCurrentPlaylistDataSet.setPLAY_NO(String.valueOf(-5));

                mTitle = mCurrentPlaylistDataSet.getTITLE();

                ArrayList<MSBaseDataSet> newList = new ArrayList<MSBaseDataSet>();

                if(list != null && list.size() > 0) {
                    for(int i=0; i<list.size(); i++) {
                        MusicSongDataSet currentDataSet = (MusicSongDataSet) list.get(i);

                        // Each song is copied into the same item type the playlist parser
                        // produces, so setData and the header handle this list like the others.
                        PlaylistIndividualSongDataSet songDataSet = new PlaylistIndividualSongDataSet();
                        songDataSet.setCONTENT_SEQ(i + "");
                        songDataSet.setAdultflg(currentDataSet.getAdultflg());
                        songDataSet.setAlbumid(currentDataSet.getAlbumid());
                        songDataSet.setARTIST_IDS(currentDataSet.getARTIST_IDS());
                        songDataSet.setAndstgb(currentDataSet.getAndstgb());
                        songDataSet.setARTIST_NMS(currentDataSet.getARTIST_NMS());
                        songDataSet.setSongid(currentDataSet.getSongid());
                        songDataSet.setAlbumnm(currentDataSet.getAlbumnm());
                        songDataSet.setAnddlgb(currentDataSet.getAnddlgb());
                        songDataSet.setRunningtime(currentDataSet.getRunningtime());
                        songDataSet.setTotalcnt(currentDataSet.getTotalcnt());
                        // The last played time goes into LIKE_DT, because the header reads its
                        // update time from that field on the first item.
                        songDataSet.setLIKE_DT(currentDataSet.getLAST_DT());
                        songDataSet.setSongnm(currentDataSet.getSongnm());

                        newList.add(songDataSet);
                    }

                    PlaylistIndividualSongDataSet songDataSet = (PlaylistIndividualSongDataSet) newList.get(0);
                    mCurrentPlaylistDataSet.setALBUM_IDS(songDataSet.getAlbumid());
                    mCurrentPlaylistDataSet.setUPDATE_DT(songDataSet.getLIKE_DT());
                    // The count is taken from the parsed list, so it matches the number of items
                    // passed to setData.
                    mListCount = list.size();
                    mTotalItemCount = mListCount;
                }
                else {
                    mListCount = 0;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    mCurrentPlaylistDataSet.setUPDATE_DT(format.format(new Date(calendar.getTimeInMillis())));
                }

                mCurrentPlaylistDataSet.setLIST_CNT(String.valueOf(mListCount));
                setTitleText();

                mCurrentPlaylistDataSet.setPLAY_LIST_GB(1);

                setHeaderView(mCurrentPlaylistDataSet);

                setData(newList);
            }
        });
    }
}
