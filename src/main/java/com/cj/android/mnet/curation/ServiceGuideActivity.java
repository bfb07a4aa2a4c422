/*
 * Shows a three-page guide in a ViewPager, with a row of indicator images that mirrors the
 * selected page. Each page is a ServiceGuideFragment told its index through a "position" argument.
 * Building the pages also adds one indicator per page to the indicator layout, with the first one
 * selected. The public static IS_OPENED flag is true from onCreate until onDestroy and can be read
 * from other classes. Tapping the top layout or the close button, or the title's left-button
 * callback, finishes the activity.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.mnet.base.BaseFragmentActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.curation.fragment.ServiceGuideFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 서비스 가이드 팝업
 * 
 */
public class ServiceGuideActivity extends BaseFragmentActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The fixed page count sizes the list, the indicators, the offscreen limit and getCount.
     * getChartFragment only builds pages 0 to 2, so raising this alone would produce null pages.
     */
    private static final int SERVICE_GUIDE_COUNT = 3;

    /**
     * A single flag shared by all instances: it is set in onCreate and cleared in onDestroy.
     */
    public static boolean IS_OPENED = false;

    /** 뷰 페이져 */
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private ArrayList<ImageView> mIndicatorViewList = null;
    private LinearLayout mLayoutIndicator = null;
    private View mTopLayout;
    private ImageButton mCloseButton;

    private ServiceGuideFragmentPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IS_OPENED = true;
        // The layout is set here directly before initView, which looks up its views in it.
        setContentView(R.layout.service_guide_activity);
        mIndicatorViewList = new ArrayList<ImageView>();
        initView();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.service_guide_activity;
    }

    @Override
    protected void initView() {
        // Must exist before createFragmentList below, which adds one indicator per page to it.
        mIndicatorViewList = new ArrayList<ImageView>();

        mTopLayout = findViewById(R.id.top_layout);
        // Tapping the top layout closes the guide, because onClick treats it the same as the close
        // button.
        mTopLayout.setOnClickListener(this);

        mCloseButton = (ImageButton) findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(this);

        mLayoutIndicator = (LinearLayout) findViewById(R.id.indicator);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);

        // 스와이핑시 초기화 되지 않도록 전체 페이지 갯수
        mViewPager.setOffscreenPageLimit(SERVICE_GUIDE_COUNT);
        mPagerAdapter = new ServiceGuideFragmentPagerAdapter(getSupportFragmentManager());
        // Building the pages also fills the indicator row, so mLayoutIndicator has to be looked up
        // before this call.
        mFragmentPageList = createFragmentList();

        // 아답터에 페이지 리스트 대입
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the base teardown.
        IS_OPENED = false;
        super.onDestroy();
    }

    /**
     * 탭에 페이지 Fragment 리스트 생성
     * 
     * @return
     */
    private ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> pageList = new ArrayList<Fragment>(SERVICE_GUIDE_COUNT);
        for (int i = 0; i < SERVICE_GUIDE_COUNT; i++) {
            pageList.add(getChartFragment(i));
            createIndicator(i);
        }
        return pageList;
    }

    /**
     * @param i
     * @return
     */
    private Fragment getChartFragment(int i) {
        // Indices 0 to 2 each build the same fragment type with the index as "position"; any other
        // index returns null.
        Fragment fragment = null;
        switch (i) {
        case 0:
            fragment = new ServiceGuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            break;
        case 1:
            fragment = new ServiceGuideFragment();
            bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            break;
        case 2:
            fragment = new ServiceGuideFragment();
            bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            break;
        }
        return fragment;
    }

    /**
     * 페이지 네비게이션 인디케이터 생성
     */
    private void createIndicator(int position) {
        ImageView indicator = new ImageView(this);
        indicator.setImageResource(R.drawable.selector_indicator);
        // Pages after the first get left padding from home_chart_indicator_distance to space the
        // dots out. The first dot starts selected to match the pager's initial page.
        if (position != 0) {
            indicator.setPadding(getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
        } else {
            indicator.setSelected(true);
        }
        mIndicatorViewList.add(indicator);
        mLayoutIndicator.addView(indicator);
    }

    /** 페이지 스크롤 상태 변경시 */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /** 페이지 스크롤시 */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Selects only the indicator whose index equals the new page; for example, pos 2 selects
        // the third and deselects the first two.
        if (mIndicatorViewList != null) {
            int size = mIndicatorViewList.size();
            for (int i = 0; i < size; i++) {
                mIndicatorViewList.get(i).setSelected(pos == i);
            }
        }
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    /**
     * Adapter for the viewpager in this activity.
     */
    private class ServiceGuideFragmentPagerAdapter extends FragmentPagerAdapter {

        public ServiceGuideFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (mFragmentPageList != null) {
                fragment = mFragmentPageList.get(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns the constant rather than the list size; both are 3 as the list is built.
            return SERVICE_GUIDE_COUNT;
        }
    }

    @Override
    public void onClick(View v) {
        // Both the top layout and the close button finish the activity; other ids are ignored.
        int id = v.getId();
        switch (id) {
        case R.id.top_layout:
        case R.id.button_close:
            finish();
            break;
        }

    }
}
