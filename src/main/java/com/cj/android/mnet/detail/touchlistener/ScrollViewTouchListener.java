/*
 * Turns vertical drags on a ScrollView or ListView into resize calls on an OnDetailResizeListener,
 * but only while the content sits at its top and top-area resizing has been switched on from
 * outside. A touch-down records the anchor Y and checks whether the view is at its top. Each move
 * passes the distance from that anchor to setAlbumInfoViewResize. Up or cancel clears the state
 * and calls setAlbumInfoViewComp. A broadcast receiver, registered by each constructor, lets other
 * code set the scroll flag, reset both views to the top, or unregister the receiver.
 */
package com.cj.android.mnet.detail.touchlistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.detail.listener.OnDetailResizeListener;

public class ScrollViewTouchListener implements View.OnTouchListener {
    // Touch Y
    private float mTouchY = 0;

    // Touch 터치 다운 시
    private boolean m_bTouch_Action_Down = false;
    // 현제 Positioh 이 최초인가?
    private boolean m_bIsFirstItemView = false;
    // 상단 Resize Touch 리스너 이벤트 활성화 여부
    private boolean m_bTopArea_Resize_Active = false;

    // ================================================================================================
    // Views
    // ================================================================================================
    // ScrollView
    private ScrollView m_svScrollView = null;
    // Albumlist listview
    private ListView m_lvListView = null;

    // ================================================================================================
    // Listener
    // ================================================================================================
    // OnDetailResizeListener Listener
    private OnDetailResizeListener mInfoListener = null;
    // OnScrollChangedListener Listener
    private ViewTreeObserver.OnScrollChangedListener m_cOnScrollChangedListener = null;

    /**
     * Used both to register and to unregister the receiver, so the same context must serve both
     * calls.
     */
    Context                         mContext;
    /**
     * Set only from the broadcast's "is_scroll" extra. While false, a resize drag consumes the
     * move; while true, the move still reaches the view so it keeps scrolling.
     */
    boolean m_bScroll = false;

    /**
     * Set to null after it is unregistered, so a later setUnBrocast call skips unregistering.
     */
    BroadcastReceiver m_cBroad = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // String.format with no arguments returns the text unchanged, so this matches the
            // action added in BroadcastRegsiter.
            if( intent.getAction().equals( String.format("scroll_resize_action") ) ){
                // An exit request only unregisters the receiver, and any other extras in the same
                // intent are ignored.
                if( intent.getBooleanExtra("scroll_resize_exit", false) ){
                    setUnBrocast();
                    return;
                }

                // A missing extra reads as false. A true value also marks the view as at its top,
                // so the next drag can resize without a new touch-down check.
                m_bScroll = intent.getBooleanExtra("is_scroll", false);
                if(m_bScroll) setIsFirstItemView(true);

                // The extra key is read exactly as spelled here. When true, both views go back to
                // their first position.
                boolean bInitPos = intent.getBooleanExtra("init_poistion", false);
                if(bInitPos){
                    if( m_svScrollView != null ){
                        m_svScrollView.scrollTo(0,0);
                    }

                    if( m_lvListView != null ){
                        MSMetisLog.d( "1==============@@@@==========List=BroadCast====@@@@@@=======>>>>" );
                        // The list reset is queued on the list's message queue, so it runs after
                        // this receiver returns rather than inside it.
                        m_lvListView.post(new Runnable() {
                            @Override
                            public void run() {
                                MSMetisLog.d( "2==============@@@@==========List=BroadCast====@@@@@@=======>>>>" );
                                m_lvListView.setSelectionFromTop(0,0);
                            }
                        });

                    }
                }
            }
        }
    };

    // ================================================================================================
    // Constructors
    // ================================================================================================
    // Vertical ListView
    public ScrollViewTouchListener( Context cCxt, OnDetailResizeListener cInfoListener, ListView lvListview ){
        // ListView form: the scroll view and the scroll-changed listener stay null, so onTouch
        // skips every ScrollView branch. The receiver is registered here and stays registered
        // until setUnBrocast runs or an exit broadcast arrives.
        mContext = cCxt;
        mInfoListener = cInfoListener;
        m_lvListView = lvListview;
        BroadcastRegsiter();
    }

    // Vertical ScrollView
    public ScrollViewTouchListener( Context cCxt, OnDetailResizeListener cInfoListener, ScrollView svScrollView, ViewTreeObserver.OnScrollChangedListener cOnScrollChangedListener ) {
        // ScrollView form: the list stays null, so only the scrollY test decides whether the
        // content is at its top.
        mContext = cCxt;
        mInfoListener = cInfoListener;
        m_svScrollView = svScrollView;
        m_cOnScrollChangedListener = cOnScrollChangedListener;
        BroadcastRegsiter();
    }

    void BroadcastRegsiter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "scroll_resize_action" );
        mContext.registerReceiver( m_cBroad, intentFilter );
    }

    public void setUnBrocast() {
        try {
            // Any exception from unregistering is printed and swallowed, and the field is still
            // cleared.
            if (m_cBroad != null) mContext.unregisterReceiver(m_cBroad);
            m_cBroad = null;
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    // ================================================================================================
    // Methods
    // ================================================================================================
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        MSMetisLog.d("1=================TOUCH=======================");
        // Removing before adding keeps the scroll-changed listener attached only once, although it
        // is re-added on every touch event.
        if( m_svScrollView != null && m_cOnScrollChangedListener != null ) {
            MSMetisLog.d("0=================TOUCH=Scroll @@@@@@@@@@@@======================" + m_svScrollView.getScrollY());
            // ViewTreeObserver : ScrollView scroll 이벤트 발생
            ViewTreeObserver vto = m_svScrollView.getViewTreeObserver();
            vto.removeOnScrollChangedListener(m_cOnScrollChangedListener);
            vto.addOnScrollChangedListener(m_cOnScrollChangedListener);
        }

        // The raw action is compared without masking, so secondary-pointer actions match none of
        // the branches below and only reach the final return.
        int action = event.getAction();
        if( action == MotionEvent.ACTION_DOWN ) {
            // Save Touch Y
            mTouchY = event.getY();

            // scrollY 가 0일경우 첫번째 뷰 인덱스
            if( m_svScrollView != null && m_svScrollView.getScrollY() == 0 ){
                setIsFirstItemView( true );
                MSMetisLog.d("1=================TOUCH=Scroll @@@@@@@@@@@@======================" + m_svScrollView.getScrollY());
            }

            // 첫번재 항목뷰 checking
            if( m_lvListView != null ){
                // The list counts as at its top when its first child's top edge is 0 and the first
                // visible position is 0. With no child, the top is taken as 0.
                View cV = m_lvListView.getChildAt(0);
                int firstItemY = 0;
                if( cV == null ) firstItemY = 0;
                else firstItemY = cV.getTop();
                if( firstItemY == 0 && m_lvListView.getFirstVisiblePosition() == 0 ) setIsFirstItemView( true );
                MSMetisLog.d("2=================TOUCH=List @@@@@@@@@@@@======================" + firstItemY );
            }

            if( MSMetisLog.isDebugLevel() ) {
                MSMetisLog.d( "touch y = " + mTouchY );
            }
        } else if( action == MotionEvent.ACTION_MOVE) {
            MSMetisLog.d("2=================TOUCH=======================");
            // The first move of a gesture re-anchors at its own Y. Its delta is therefore 0, and
            // resizing starts from the second move.
            if( !m_bTouch_Action_Down ) {
                mTouchY = event.getY();
                m_bTouch_Action_Down = true;
            }

            // Get moved y value
            float moveY = event.getY();
            // The delta is measured from the anchor, not from the previous move. For example,
            // anchor 300 and current 340 give +40 (dragging down), while current 260 gives -40.
            float value = moveY - mTouchY;

            MSMetisLog.d("2-0=================TOUCH===========m_bTopArea_Resize_Active============" + m_bTopArea_Resize_Active );
            MSMetisLog.d("2-1=================TOUCH===========m_bTopArea_Resize_Active============" + m_bIsFirstItemView );
            if( Math.abs(value) > 0 ) {
                // All three must hold: resizing switched on, the view at its top, and a listener
                // present.
                if( m_bTopArea_Resize_Active && m_bIsFirstItemView && mInfoListener != null ){
                    mInfoListener.setAlbumInfoViewResize( value );
                    MSMetisLog.d("3=================TOUCH=======================");
                    // 스크롤이 없을 경우 event 를 가로채오
                    if( !m_bScroll ){
                        MSMetisLog.d("4=================TOUCH=======================");
                        // The event is relabelled as a cancel and true is returned, so the view's
                        // own touch handling does not get this move.
                        event.setAction( MotionEvent.ACTION_CANCEL );
                        return true;
                    }
                    MSMetisLog.d("5=================TOUCH=======================");
                }
            }
            MSMetisLog.d("6=================TOUCH=======================");
        } else if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
            MSMetisLog.d("7=================TOUCH=======================");
            // The top flag is cleared only when a listener exists, and setAlbumInfoViewComp is
            // called on every release even if no resize happened.
            mTouchY = 0;
            m_bTouch_Action_Down =false;

            if( mInfoListener != null ) {
                setIsFirstItemView( false );
                mInfoListener.setAlbumInfoViewComp();
            }
        }

        // Every path except the consumed resize move returns false, so the view keeps its normal
        // touch handling.
        return false;
    }

    // 리스트의 첫번째 항목뷰인지 아닌지 check
    public void setIsFirstItemView( boolean bIsFirstItemView ) {
        m_bIsFirstItemView = bIsFirstItemView;
    }

    /**
     * Until this is called with true, drags never resize, whatever the top state is.
     */
    public void setTopArea_Resize_Active( boolean bTopArea_Resize_Active ) {
        m_bTopArea_Resize_Active = bTopArea_Resize_Active;
    }
}
