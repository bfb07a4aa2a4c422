/*
 * Builds a footer for a ListView that holds a middle banner, a move-to-top bar and an empty-state
 * view, all inflated from the layout returned by getLayout(). initView hides the top bar and
 * detaches its click listener. show() then makes the bar visible, wires its click listener and
 * adds this view as the list's footer, and remove() takes it off again. Top-bar clicks reach the
 * OnListViewFooterListener as onGoFirst, and clicks on the public-playlist id reach the public
 * listener as onGoPublic. Banner data passes straight through to the embedded
 * MainMiddleBannerLayout.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.R;

/**
 * 리스트뷰에 추가되는 View.
 * 메인 페이지의 최하단 광고배너와, 최상단 이동 기능을 지원한다.
 */
public class MainListViewFooter extends LinearLayout implements View.OnClickListener {
    private static final int ISVISIBLEFOOTERCOUNT = 15;
    private View mViewNone;
    /**
     * Looked up in initView from the inflated layout; setBannerDataSet and isVisibleBanner
     * dereference it without a check, so the layout must contain R.id.item_middle_banner.
     */
    private MainMiddleBannerLayout item_middle_banner;
    private MSBaseDataSet mBannerDataSet;    //배너 Dataset
    private OnListViewFooterListener mListener = null;
    private OnListViewFooterPublicListener publicListener = null;
    private LinearLayout listview_up_layout = null;

    public MainListViewFooter(final Context context) {
        super(context);
        initView(context);
    }

    public MainListViewFooter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainListViewFooter(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 배너 DataSet을 세팅한다
     * @param mDataSet
     */
    public void setBannerDataSet(final MSBaseDataSet mDataSet) {
        this.mBannerDataSet = mDataSet;
        // The embedded banner ignores a null data set and keeps whatever images it already shows.
        item_middle_banner.setBannerDataSet(this.mBannerDataSet);
    }

    /**
     * 리스트뷰 리스너 인스턴스를 받는다
     * @param mListener
     */
    public void setOnListViewFooterListener(final OnListViewFooterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Runs from every constructor, so an overriding getLayout() is called before subclass fields
     * are initialized. The chosen layout must contain listview_up_layout, because isVisibleButton
     * dereferences it on the next lines.
     */
    protected void initView(final Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        listview_up_layout = (LinearLayout) findViewById(R.id.listview_up_layout);
        item_middle_banner = (MainMiddleBannerLayout) findViewById(R.id.item_middle_banner);
        // The top bar stays hidden and unclickable until show() is called with a non-negative
        // count.
        isVisibleButton(View.GONE);
        mViewNone = findViewById(R.id.view_footer_none);
        // The empty area is optional in the layout. When present, its touch listener returns true,
        // so it consumes every touch on that view and the event goes no further.
        if (findViewById(R.id.listview_footer_empty) != null) {
            findViewById(R.id.listview_footer_empty).setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * 카운트와 리스트뷰를 세팅한다.
     * 리스트뷰에 Footer가 없을 경우 추가한다.
     * @param itemCount
     * @param listView
     */
    public void show(final int itemCount, final ListView listView) {
        // Any non-negative count shows the footer, including 0; a negative count leaves both the
        // bar and the list unchanged.
        if (itemCount >= 0) {
            isVisibleButton(View.VISIBLE);
            // The footer is added only when the list has no footers at all, so repeated show()
            // calls do not add it twice. Any other footer already on the list also prevents this
            // one from being added.
            if (listView.getFooterViewsCount() <= 0) {
                listView.addFooterView(this);
                listView.setFooterDividersEnabled(false);
            }
        }
    }

    /**
     * 리스트뷰에서 Footer 뷰를 삭제한다.
     * @param listView
     */
    public void remove(final ListView listView) {
        // Null-safe, and it removes only when the list reports at least one footer.
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(this);
        }
    }

    /**
     * Visibility and click listener change together, so a GONE bar never holds this listener.
     */
    private void isVisibleButton(final int visible) {
        listview_up_layout.setVisibility(visible);
        if (visible == View.VISIBLE) {
            listview_up_layout.setOnClickListener(this);
        } else {
            listview_up_layout.setOnClickListener(null);
        }
    }

    public void isVisibleBanner(final boolean isShow) {
        if (isShow) {
            item_middle_banner.setVisibility(View.VISIBLE);
        } else {
            item_middle_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Changes visibility only and leaves the click listener as it is; onClick therefore checks
     * visibility again before forwarding.
     */
    public void isVisibleTopMove(final boolean isShow) {
        if (isShow) {
            listview_up_layout.setVisibility(View.VISIBLE);
        } else {
            listview_up_layout.setVisibility(View.GONE);
        }
    }

    public void isVisibleFooterNone(final boolean isShow) {
        if (isShow) {
            mViewNone.setVisibility(VISIBLE);
        } else {
            mViewNone.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.listview_up_layout:
                // A click is forwarded only while the bar is visible and a listener is set.
                if (listview_up_layout.getVisibility() == View.VISIBLE) {
                    if (mListener != null) {
                        mListener.onGoFirst();
                    }
                }
                break;
            // Handled the same way as the top bar: forwarded only when a public listener has been
            // set through setPublicListener.
            case R.id.playlist_user_public_playlist:
                if (getPublicListener() != null) {
                    getPublicListener().onGoPublic();
                }
                break;
        }
    }

    public interface OnListViewFooterListener {
        /**
         * 리스트 최상단보기 클릭시
         */
        void onGoFirst();
    }

    public interface OnListViewFooterPublicListener {
        /**
         * 공개 플레이리스트 버튼 클릭시
         */
        void onGoPublic();
    }


    /*---------------------------------------------------------------------------
     *	Utility method.
     *--------------------------------------------------------------------------*/
    public OnListViewFooterPublicListener getPublicListener() {
        return publicListener;
    }

    public void setPublicListener(final OnListViewFooterPublicListener publicListener) {
        this.publicListener = publicListener;
    }

    protected int getLayout() {
        return R.layout.main_listview_footer;
    }
}
