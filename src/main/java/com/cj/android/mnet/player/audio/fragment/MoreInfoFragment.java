/*
 * Shows an overlay panel of actions for the song that is currently playing, and keeps the buttons
 * in step with the current play item and the network state. The view is built in onCreateView, and
 * then setItemChange reads the play item from AudioPlayListManager. It enables the song, album,
 * artist, download, share and video buttons only for a streamed song while online, and in that
 * case it starts the listener statistics request. The fields mMusicItem, mNetworkOn and
 * mCloseRequested carry state between these calls, and setNetworkOnOffMode clears mMusicItem so
 * the next evaluation is never skipped. Button clicks send a tracking event and then open another
 * screen, a dialog, or the download and save flows, which first check login and adult status.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 제목 : 재생중인 음악 부가기능보기.
 */
public class MoreInfoFragment extends Fragment implements View.OnClickListener {
    
    
    /**
     * Set in onAttach and used for every resource lookup, dialog, request and navigation call, so
     * it must be assigned before onCreateView runs.
     */
    private Context mContext;
    LinearLayout mListenerLayout;
    TextView mListenerCountText;
    ProgressBar mListenerProgressBar;
    Button mSongButton, mSaveButton, mAlbumButton, mDownLoadButton;
    Button mArtistButton, mShareButton, mVideoButton, mTimmerButton;
    /**
     * Item whose state the buttons currently reflect; setItemChange compares the new play item
     * against it with equals to skip redundant updates.
     */
    MusicPlayItem mMusicItem;
    /**
     * Starts true, so a view created before any network report treats the device as online until
     * setNetworkOnOffMode says otherwise.
     */
    private boolean mNetworkOn = true;
    /**
     * Guards against popping the back stack more than once while no play item exists; onCreateView
     * resets it for each new view.
     */
    private boolean mCloseRequested = false;
    
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        mContext = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        MSMetisLog.d("onCreateView....");
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // to a container.
        View view = inflater.inflate(R.layout.audio_player_more_info_fragment, null);
        // A tap on the background, outside the buttons, closes the panel by popping this fragment
        // off the back stack.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        
        //버튼 할당
        mSongButton = (Button) view.findViewById(R.id.button_song);
        mSaveButton = (Button) view.findViewById(R.id.button_save);
        mAlbumButton = (Button) view.findViewById(R.id.button_album);
        mDownLoadButton = (Button) view.findViewById(R.id.button_download);
        mArtistButton = (Button) view.findViewById(R.id.button_artist);
        mShareButton = (Button) view.findViewById(R.id.button_share);
        mVideoButton = (Button) view.findViewById(R.id.button_video);
        mTimmerButton = (Button) view.findViewById(R.id.button_timer);
        mListenerLayout = (LinearLayout) view.findViewById(R.id.layout_audio_player_listener);
        // The listener section stays hidden until setItemChange decides the item is a streamed
        // song and the device is online.
        mListenerLayout.setVisibility(View.INVISIBLE);
        mListenerCountText = (TextView) view.findViewById(R.id.text_listener_count);
        mListenerProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_listener);
        
        //클릭 리스너들 등록
        mSongButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mAlbumButton.setOnClickListener(this);
        mDownLoadButton.setOnClickListener(this);
        mArtistButton.setOnClickListener(this);
        mVideoButton.setOnClickListener(this);
        mTimmerButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        // The timer button is not touched by setItemChange, so it stays enabled for MP3 files and
        // offline mode as well.
        mTimmerButton.setEnabled(true);
        // Reset before setItemChange so that an empty playlist at creation time closes the panel
        // exactly once.
        mCloseRequested = false;
        setItemChange();
        
        // 구글 트레킹
        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, getString(R.string.label_audio_player), getString(R.string.action_click), getString(R.string.label_audio_more_link));
        
        // setItemChange has already run once at this point; setNetworkOnOffMode clears mMusicItem
        // and runs it again with the real network state. When online, this can send a second
        // listener request.
        if (MSNetworkUtil.getNetworkStatus(mContext)) {
            setNetworkOnOffMode(true);
        } else {
            setNetworkOnOffMode(false);
        }
        
        return view;
        
    }
    
    /***
     * 곡이 바뀌었을때 버튼및 UI 활성화/비활성화 
     */
    public void setItemChange() {
        // Reads the current item from the shared playlist singleton rather than from mMusicItem,
        // so each call picks up track changes.
        MusicPlayItem pItem = AudioPlayListManager.getInstance(mContext).getPlayItem();
        
        // With nothing playing the panel has no subject, so it removes itself.
        if(pItem == null) {
            if (!mCloseRequested) {
                mCloseRequested = true;
                getFragmentManager().popBackStack();
            }
            
        } else {
            
            // The same item as before means the buttons are already correct; this also avoids
            // refetching listener data on repeated calls.
            if (pItem.equals(mMusicItem)) {
                return;
            }
            
            mMusicItem = pItem;
            // For a local MP3 or when offline, only the save button stays enabled among the seven
            // song buttons, and no listener request is made.
            if (mMusicItem.isMP3() || mNetworkOn == false) {
                mSongButton.setEnabled(false);
                mSaveButton.setEnabled(true);
                mAlbumButton.setEnabled(false);
                mDownLoadButton.setEnabled(false);
                mArtistButton.setEnabled(false);
                mVideoButton.setEnabled(false);
                mShareButton.setEnabled(false);
                mListenerLayout.setVisibility(View.INVISIBLE);
                
            } else {
                mSongButton.setEnabled(true);
                mSaveButton.setEnabled(true);
                mAlbumButton.setEnabled(true);
                mDownLoadButton.setEnabled(true);
                mArtistButton.setEnabled(true);
                
                // Video is offered only when the relation flag is exactly "Y"; a null or any other
                // value disables it.
                if ("Y".equals(mMusicItem.getRelationVodFlag())) {
                    mVideoButton.setEnabled(true);
                    
                } else {
                    mVideoButton.setEnabled(false);
                }
                mShareButton.setEnabled(true);
                // Shown before the response arrives; the callback sets it visible again after a
                // successful parse.
                mListenerLayout.setVisibility(View.VISIBLE);
                loadListenerData();
            }
        }
    }
    
    /***
     * 리스너수 데이터 불러오기
     */
    private void loadListenerData() {
        // The song id goes both into the URL built by the API helper and into the query parameters
        // below.
        String url = MnetApiSetEx.getInstance().getListenerUrl(mMusicItem.getSongId());
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("catcode", "LUS");
        urlParams.put("actcode", "LUS001");
        urlParams.put("songId", mMusicItem.getSongId());
        
        MnetSimpleRequestor uReq = new MnetSimpleRequestor(Request.Method.GET, urlParams, url);
        uReq.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // A null result or a failed response check ends the callback silently, leaving the
                // count and bar unchanged.
                if (dataSet == null || ResponseDataCheck.checkData(mContext, dataSet, true) == false) {
                    return;
                }
                try {
                    
                    JSONObject data = dataSet.getdataJsonObj();
                    if (data != null) {
                        
                        // The male share is a percentage of the total: malecnt 30 and totcnt 120
                        // give 30/120*100 = 25.0, and the cast truncates it to 25 for the bar.
                        double d = (data.optDouble("malecnt", 0d) / data.optDouble("totcnt", 0d)) * 100.0d;
                        int male = (int) d;
                        // The total is shown as the raw string from the response, defaulting to
                        // "0" when absent.
                        mListenerCountText.setText(data.optString("totcnt", "0"));
                        mListenerProgressBar.setProgress(male);
                    }
                    mListenerLayout.setVisibility(View.VISIBLE);
                    
                } catch (Exception e) {
                    // Any parse or view error is only logged, so a failure leaves the listener
                    // section as it was.
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        });
    }
    
    /***
     * 다운로드 하기
     */
    private void doDownLoad() {
        
        // 로그인 하지 않은 사람이 눌렀을때 처리.
        if (CNAuthUserUtil.isLogined(mContext) == false) {
            // Not logged in: the login prompt is shown and nothing is downloaded.
            showLoginDialog();
            return;
        }
        
        // 성인인증 처리  : 성인이지만 본인 인증을 하지 않은 사람들.
        if ("Y".equals(mMusicItem.getFlagAdult()) && CNAuthUserUtil.isAdultAuth(mContext) == false) {
            // 성인이나 본인 인증을 하지 않은 경우
            if (CNAuthUserUtil.isAdult(mContext)) {
                // An adult-only song for an adult user who has not completed identity
                // verification: OK opens the account screen to finish verification, and Cancel
                // does nothing.
                CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.adult_confirm_over_age), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    
                    @Override
                    public void onPopupOK() {
                        //마이 정보로 이동
                        NavigationUtils.goto_MyInfoActivity(mContext);
                    }
                    
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    
                    @Override
                    public void onPopupCancel() {
                        //닫기
                    }
                });
            }
            // sns 회원 성인인증 다이얼로그 보여주기
            else if (CNAuthUserUtil.isSNSMember(mContext)) {
                // SNS members get a separate notice instead of the verification prompt.
                showAlertDialog(R.string.adult_alert_sns);
            }
            // 나머지 회원 성인인증 다이얼로그 보여주기
            else {
                showAlertDialog(R.string.adult_alert_under_age);
            }
            
            // Every adult-restricted branch stops here, so the download below runs only for
            // non-adult songs or verified users.
            return;
        }
        
        // The download manager takes a list, so the single current item is wrapped in one.
        ArrayList<MusicPlayItem> select = new ArrayList<MusicPlayItem>();
        select.add(mMusicItem);
        
        // 다운 로드
        DownLoadManager.getInstance().doDown(mContext, select, new DownLoadManager.DownLoadSelectListener() {
            @Override
            public void onDownLoadResult(boolean result) {}
        });
        // google 트래킹
        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_download));
    }
    
    /***
     * 재생목록에 저장하기 
     */
    private void doSave() {
        // Login is checked before the null item check, so a logged-out user sees the login prompt
        // even with no item.
        if (CNAuthUserUtil.isLogined(mContext) == false) {
            showLoginDialog();
            return;
        }
        
        if (mMusicItem == null) {
            return;
        }
        
        String[] items = new String[1];
        items[0] = mMusicItem.getSongId();
        
        // Copies the playing item's fields into the playlist record type that the mini playlist
        // dialog expects; the numeric ids are converted to strings.
        PlaylistDbDataSet playlistDbItem = new PlaylistDbDataSet();
        playlistDbItem.setSongId(String.valueOf(mMusicItem.getSongId()));
        playlistDbItem.setSongName(mMusicItem.getSongName());
        playlistDbItem.setSongDurationTime(mMusicItem.getSongDurationTime());
        playlistDbItem.setArtistId(mMusicItem.getArtistId());
        playlistDbItem.setArtistName(mMusicItem.getArtistName());
        playlistDbItem.setAlbumId(String.valueOf(mMusicItem.getAlbumId()));
        playlistDbItem.setAlbumName(mMusicItem.getAlbumName());
        playlistDbItem.setFlagAdult(mMusicItem.getFlagAdult());
        playlistDbItem.setContentUri(mMusicItem.getConentUri());
        playlistDbItem.setListOrder("0");
        playlistDbItem.setCreateDateTime("");
        playlistDbItem.setContentType(Integer.toString(mMusicItem.getContentType()));
        playlistDbItem.setRelationVodFlag(mMusicItem.getRelationVodFlag());
        
        ArrayList<PlaylistDbDataSet> items2 = new ArrayList<PlaylistDbDataSet>();
        items2.add(playlistDbItem);
        
        // The user's mcode is passed to the dialog along with the item list.
        String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
        
        // 플레이 리스트 다이얼로그 값 추가
        PlaylistMiniDialog checkDialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        // MP3의 경우 type 값이 달라진다
        if (mMusicItem.isMP3()) {
            checkDialog.setType("01", "04");
            
        } else {
            checkDialog.setType("01", "01");
        }
        checkDialog.setMcode(mcode);
        checkDialog.setSelectedItemsDataSet(items2);
        checkDialog.show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share event is sent before the login check, so it is recorded even when the
            // login prompt appears instead.
            case R.id.button_share:
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_share));
                
                // 로그인 하지 않은 사람이 눌렀을때 처리.
                if (CNAuthUserUtil.isLogined(mContext) == false) {
                    showLoginDialog();
                    return;
                }
                
                // The shared entry is built from the song id, title, artist name and album id of
                // the current item.
                ShareItem shareItem = new ShareItem(ShareItem.TYPE.SONG, mMusicItem.getSongId(), mMusicItem.getSongName(), mMusicItem.getArtistName(), mMusicItem.getAlbumId());
                ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
                shareItems.add(shareItem);
                NavigationUtils.goto_ShareDialogActivity(mContext, shareItems);
                break;
            case R.id.button_song: // 노래상세로 이동
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_like));
                
                NavigationUtils.goto_DetailSongActivity(mContext, mMusicItem.getSongId());
                break;
            case R.id.button_save: //저장하기 다이얼로그 오픈
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_add_playlist));
                doSave();
                break;
            case R.id.button_album: // 앨범으로 이동
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_album));
                
                NavigationUtils.goto_DetailAlbumActivity(mContext, mMusicItem.getAlbumId());
                break;
            // Download has no tracking call here; doDownLoad sends its own event only after its
            // checks pass.
            case R.id.button_download: // 다운로드 하기
                doDownLoad();
                break;
            case R.id.button_artist: // 아티스트로 이동
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_artist));
                
                NavigationUtils.goto_DetailArtistActivity(mContext, mMusicItem.getArtistId());
                
                break;
            case R.id.button_video: // 관련비디오 이동.
                // google 트래킹
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, "" + getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_video));
                
                NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", mMusicItem.getSongId(), "");
                break;
            // The timer event carries no song id, and the timer does not depend on the current
            // item.
            case R.id.button_timer:
                
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, getString(R.string.label_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_timer));
                
                NavigationUtils.goto_SettingTimerActivity(mContext);
                
                break;
        }
    }
    
    /***
     * 로그인 다이얼로그 보여주기
     */
    private void showLoginDialog() {
        // OK sends the user to the login screen, and Cancel closes the dialog with no further
        // action.
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
            
            @Override
            public void onPopupOK() {
                NavigationUtils.goto_LoginActivity(mContext);
            }
        }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
            
            @Override
            public void onPopupCancel() {}
        });
    }
    
    // 다이얼로그 보여주기        
    private void showAlertDialog(int strResId) {
        // Uses OK-only mode with no listeners, so confirming simply dismisses the message.
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(strResId), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
    }
    
    /**
     * Can be called from outside when connectivity changes. Clearing mMusicItem stops
     * setItemChange from returning early on the same item, so the buttons are recomputed for the
     * new network state.
     */
    public void setNetworkOnOffMode(boolean on) {
        mNetworkOn = on;
        mMusicItem = null;
        setItemChange();
    }
}
