package com.cj.android.mnet.player.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.player.audio.LyricManager;
import com.cj.android.mnet.player.audio.callback.PlayerControlCallback;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;

/**
 * 플레이어 fragment의 기본 클래스
 */
public abstract class AudioPlayerBaseFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    public String TAG = "AudioPlayerBaseFragment";

    protected Context mContext;

    protected MoreInfoFragment mMoreInfoFragment;
    protected LyricsFragment mLyricsFragment;

    protected SlidingUpPanelLayout mSlidingUpPanelLayout;

    protected LyricManager mLyricManager;

    /**
     * 뷰 컨트롤용 콜백
     */
    private PlayerControlCallback mViewCallBack;


    CastContext castContext;

    /**
     * handle message type 정의
     */
    final int HANDLE_MESSAGE_PLAY_ID = 0;
    final int HANDLE_MESSAGE_TOGGLE_PLAY = 1;
    final int HANDLE_MESSAGE_NEXT_PLAY = 2;
    final int HANDLE_MESSAGE_PREV_PLAY = 3;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that onBackStackChanged can drop child fragment
        // references once the child stack empties.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        // for lyrics
        mLyricManager = LyricManager.getInstance();

        super.onCreate(savedInstanceState);
    }


    /**
     * player callback 설정
     * @param mCallback 플레이어 콜백
     */
    public void setPlayerControlCallback(PlayerControlCallback mCallback){
        mViewCallBack = mCallback;
    }

    /**
     * 플레이 처리
     * @param nIndex 플레이할 인덱스
     */
    protected void doPlay(int nIndex){
        // The new message is not queued yet, so removing pending PLAY_ID messages only drops older
        // requests. Rapid taps end up playing just the last index.
        Message msg = playerHandler.obtainMessage(HANDLE_MESSAGE_PLAY_ID, nIndex);
        if(msg != null) playerHandler.removeMessages(HANDLE_MESSAGE_PLAY_ID);
        playerHandler.sendMessage(msg);
    }

    /**
     * 재생 / 일시 중지 상태의 토글 처리
     */
    protected void doTogglePlay(){
        // 이미 메시지가 있으면 삭제 하고 다시 보냄
        playerHandler.removeMessages(HANDLE_MESSAGE_TOGGLE_PLAY);
        playerHandler.sendEmptyMessage(HANDLE_MESSAGE_TOGGLE_PLAY);
    }

    /**
     * 다음곡 플레이
     */
    protected void doNextPlay(){
        // 이미 메시지가 있으면 삭제 하고 다시 보냄
        playerHandler.removeMessages(HANDLE_MESSAGE_NEXT_PLAY);
        playerHandler.sendEmptyMessage(HANDLE_MESSAGE_NEXT_PLAY);
    }

    /**
     * 이전곡 플레이
     */
    protected void doPrevPlay(){
        // 이미 메시지가 있으면 삭제 하고 다시 보냄
        playerHandler.removeMessages(HANDLE_MESSAGE_PREV_PLAY);
        playerHandler.sendEmptyMessage(HANDLE_MESSAGE_PREV_PLAY);
    }

    /**
     * seekbar로 이동 처리
     * @param nPos
     */
    protected void doSeekTo(int nPos){
        // Seeks go straight to the callback, not through playerHandler, so they are never merged
        // or dropped.
        if(mViewCallBack != null) mViewCallBack.doSeekTo(nPos);
    }

    /**
     * 플레이어 닫기 처리
     */
    protected void doClosePlayer(){
        if(mViewCallBack != null) mViewCallBack.doClosePlayer();
    }

    public void setSlidingUpPanelLayout(SlidingUpPanelLayout layout){
        mSlidingUpPanelLayout = layout;
    }

    /**
     * 하위 아규멘트들의 키이벤트 처리<br>
     * 백키 사용시 액티비티 까지 오기전에 하위쪽에 처리할 이벤트가 있는지 체크<br>
     * (ex) 팬딩이 열린 상태에서 백키를 안드로이드 처리 되지 않도록 해야함<br/>
     * @param keyCode 이벤트가 발생한 키 코드
     * @return 키이벤트가 사용되었으면 true
     */
    public abstract boolean isKeyEventUse(int keyCode);


    /**
     * back stack 변경시 처리 (부가정보, 가사 )
     */
    @Override
    public void onBackStackChanged() {
        int count = getChildFragmentManager().getBackStackEntryCount();

        // With the child stack empty, the lyrics and more-info fragments have been popped.
        // Clearing the references stops them from being reused.
        if(count == 0){
            mLyricsFragment = null;
            mMoreInfoFragment = null;

        }

    }

    /**
     * Message Service 에서 전달된 변동사항 처리 (onPlayerMessage)
     * @param nPlayerStatus
     * @param nErrorType
     * @param nProgress
     * @param nDuration
     */
    public abstract void onPlayerMessage(int nPlayerStatus, int nErrorType, int nProgress, int nDuration);
    public abstract void onPlayerAlarm(int nAlarmType, String message);


    /**
     * 슬라이디 패널 scroll 처리
     * @param slideOffset
     */
    public abstract void onSliderScrollChange(float slideOffset);

    /**
     * 슬라이드 패널의 상태 변화 처리 (닫기 / 열기)
     * @param isExpanded
     */
    public abstract void onPanelExpanded(boolean isExpanded);



    /**
     * 로그인 상태 체크
     * @return 로그인 상태
     */
    boolean isLoginCheck(){
        CNUserDataManager userDataManager = CNUserDataManager.getInstance();

        boolean isLogin = userDataManager.isLogin(mContext);
        // A logged-in user gets true with no dialog.
        if(isLogin) return isLogin;

        // is not login ...
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
            @Override
            public void onPopupOK() {

                // 로그인 화면으로 이동
                NavigationUtils.goto_LoginActivity(mContext, 1001);

            }
        }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
            @Override
            public void onPopupCancel() {
                // 아무것도 안함
            }
        });

        // The dialog does not block, so a logged-out user always gets false here, even if login is
        // finished later.
        return isLogin;
    }


    /**
     * back stack 의 내용 제거
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try{
            // Pops the lyrics or more-info overlay before state is saved, so it is not restored
            // with the player. Failures are only logged, so saving still goes ahead.
            if(getChildFragmentManager().getBackStackEntryCount() > 0){
                getChildFragmentManager().popBackStack();
            }
        }catch (Exception e){
            MSMetisLog.e(getClass().getName(), e);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * boolean isVisible()로도 체크 가능할 듯
     */
    protected int mVisiblility = View.GONE;

    /**
     * 플레이어 visibility 설정
     * @param nVisibility
     */
    public void setPlayerVisibility(int nVisibility){
        mVisiblility = nVisibility;
        // Every visibility change re-runs checkBooklet. Here it does nothing, and subclasses
        // supply the drawing.
        checkBooklet();
    }


    /**
     * 이미지 그리기 시작
     */
    protected void checkBooklet(){

    }

    /**
     * 이미지 그리기 일시 정지
     */
    protected void stopBooklet(){

    }

    /**
     * 현재 booklet이 화면에 보여지고 있는지 체크 용
     * @return booklet이 화면에 보여지고 있으면 true
     */
    protected boolean isBookletShow(){
        boolean tmpPuase = isFragmentPause;
        // Needs a callback, a VISIBLE player and a resumed fragment. With the defaults (GONE,
        // paused) this stays false until both are changed.
        boolean isVisible = (mViewCallBack != null && mVisiblility == View.VISIBLE && !tmpPuase);
        return isVisible && mViewCallBack.isBookletShow();
    }

    protected boolean isFragmentPause = true;

    @Override
    public void onPause() {
        super.onPause();
        isFragmentPause = true;
        // onResume does not restart the booklet; only setPlayerVisibility calls checkBooklet.
        stopBooklet();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentPause = false;
    }

    /**
     * 알림창 보여주기
     * @param strMsg 알림창에 보여질 메시지
     */
    protected void showAlertDialog(String strMsg){
        CommonMessageDialog.show(mContext,
                mContext.getString(R.string.alert),
                strMsg,
                CommonMessageDialog.CommonMessageDialogMode.OK,
                null, null);
    }

    /**
     * 캐스트 세션 커넥된 상태인지 체크
     * @return 캐스트 세션이 커넥된 상태이면 true
     */
    protected boolean isCastSessionConnected(){
        CastContext castContext = CastContext.getSharedInstance(getContext());

        SessionManager sessionManager = castContext.getSessionManager();

        if(sessionManager != null){
            CastSession castSession = sessionManager.getCurrentCastSession();
            if(castSession != null){
                // A current session can exist without being connected, so the connection itself is
                // checked.
                return castSession.isConnected();
            }
        }
        return false;
    }

    /**
     * A Handler built without a Looper runs on the creating thread's looper. Messages that arrive
     * while no callback is set are dropped.
     */
    Handler playerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(mViewCallBack == null) return;

            switch (msg.what){
                case HANDLE_MESSAGE_PLAY_ID:
                    // 플레이
                    int nIndex = (Integer)msg.obj;
                    mViewCallBack.doPlay(nIndex);
                    break;
                case HANDLE_MESSAGE_TOGGLE_PLAY:
                    // 일시정지 / 재생
                    mViewCallBack.doTogglePlay();
                    break;
                case HANDLE_MESSAGE_NEXT_PLAY:
                    // 다음곡 재생
                    mViewCallBack.doNextPlay();
                    break;
                case HANDLE_MESSAGE_PREV_PLAY:
                    // 이전곡 재생
                    mViewCallBack.doPrevPlay();
                    break;
            }
        }
    };

    public abstract void onCastButtonChanged(int visibility);
    /**
     * Only forwards to the subclass hook.
     */
    public void setCastButtonState(int visibility){
        onCastButtonChanged(visibility);
    }
    abstract void setCastMessageVisibility(boolean visibility);
    protected String getCastString(){
        return null;
    }

    /**
     * Shows the cast message on start or resume and hides it on resume failure or ending. Other
     * session events leave it unchanged.
     */
    SessionManagerListener mCastSessionManager = new SessionManagerListener<Session>() {

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            setCastMessageVisibility(true);
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            setCastMessageVisibility(true);
        }

        @Override
        public void onSessionEnded(Session session, int error) {

        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {

        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            setCastMessageVisibility(false);
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {

        }

        @Override
        public void onSessionStarting(Session session) {

        }

        @Override
        public void onSessionStartFailed(Session session, int error) {

        }

        @Override
        public void onSessionEnding(Session session) {
            setCastMessageVisibility(false);
        }
    };


    /**
     * 슬라이드 enable 설정
     * @param nEnable 활성화 / 비활성 화 여부
     */
    public void setSlidingEnable(boolean nEnable){
        // Does nothing until setSlidingUpPanelLayout has supplied a layout.
        if(mSlidingUpPanelLayout != null){
            mSlidingUpPanelLayout.setSlidingEnabled(nEnable);
        }
    }
}
