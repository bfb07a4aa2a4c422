/*
 * Shows the guide as two linked ViewPagers: a main pager of page fragments and a sub pager of
 * sub-page fragments, both built through GuideManager in index order. Selecting a main page ends
 * the previous page's animation, starts the new one, and moves the sub pager to the same index.
 * Selecting a page in either pager updates the marker dots and fades in that index's background.
 * The background routine also moves the main pager, so a swipe in either pager keeps both on the
 * same index. The back key leaves the guide for the home screen.
 */
package com.cj.android.mnet.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseFragmentActivity;
import com.cj.android.mnet.guide.adapter.GuidePagerAdapter;
import com.cj.android.mnet.guide.adapter.GuideSubPagerAdapter;
import com.cj.android.mnet.guide.ui.PageMarker;
import com.cj.android.mnet.guide.ui.ViewPagerCustomDuration;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GuideActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPagerCustomDuration mPager, mSubPager;

    private GuidePagerAdapter pagerAdapter;
    private GuideSubPagerAdapter subPagerAdapter;

    private ArrayList<CommonGuidePageFragment> mFragmentPageList = null;
    private ArrayList<CommonGuidePageFragment> mFragmentSubPageList = null;
    private PageMarker pageMarker = null;
    private LinearLayout pageMarkerLayout;

    private ImageView bg_img;
    private LinearLayout bottom_bg;

    /**
     * The page whose animation is running, kept so endAnimation can be called on it before the
     * next page starts.
     */
    private CommonGuidePageFragment saveFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        // Returns vu_guide_pager on OptimuVu devices, and on phones with density 1.5 or lower. For
        // example, a phone at density 1.5 gets vu_guide_pager, a phone at 2.0 gets guide_pager,
        // and a tablet at 1.5 gets guide_pager.
        return !MSTelecomUtil.isOptimuVu() && (!(getResources().getDisplayMetrics().density <= 1.5) || isTablet(this)) ? R.layout.guide_pager : R.layout.vu_guide_pager ;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the home activity and closes the guide instead of returning to the
        // previous screen.
        NavigationUtils.goto_HomeActivity(this);
        finish();
    }

    private void scrollEnabled( int position ){
        // Only the last main page index matches. Paging is then turned off on both pagers and the
        // marker row is hidden.
        if( position == GuideManager.pageNames.length-1 ) {
            mPager.setPagingDisabled();
            mSubPager.setPagingDisabled();
            pageMarkerLayout.setVisibility( View.INVISIBLE );
        }
    }

    @Override
    protected void initView() {
        mPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        mSubPager = (ViewPagerCustomDuration) findViewById(R.id.subpager);

        mPager.setScrollDurationFactor(3);
        mSubPager.setScrollDurationFactor(1);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Order matters here: the old page's animation ends before the new one starts, and
                // saveFragment then points to the new page.
                markerCurrentPageCheck(position);

                if( saveFragment != null ){
                    saveFragment.endAnimation();
                }
                mFragmentPageList.get(position).startAnimation();
                saveFragment = mFragmentPageList.get(position);

                // Keeps the sub pager on the same index. Its own listener then re-applies the
                // marker and the background for that index.
                mSubPager.setCurrentItem(position);

                requestSettingBg(position);
            }

        });
        // An offscreen limit equal to the page count keeps every page fragment alive, so a page
        // keeps its views between visits.
        mPager.setOffscreenPageLimit(GuideManager.pageNames.length);

        mSubPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int position) {
                markerCurrentPageCheck(position);

                requestSettingBg(position);
            }

        });
        mPager.setOffscreenPageLimit(GuideManager.pageNames.length);
        mSubPager.setOffscreenPageLimit(GuideManager.subPageNames.length);
        // The lists are built before the adapters, and onPageSelected indexes mFragmentPageList
        // directly, so its order must match the adapter's pages.
        mFragmentPageList = createFragmentList();
        mFragmentSubPageList = createsubFragmentList();
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setmFragmentPageList(mFragmentPageList);
        subPagerAdapter = new GuideSubPagerAdapter(getSupportFragmentManager());
        subPagerAdapter.setmFragmentSubPageList(mFragmentSubPageList);
        mPager.setAdapter(pagerAdapter);
        mSubPager.setAdapter(subPagerAdapter);

        bg_img = (ImageView) findViewById(R.id.bg_img);
        bottom_bg = (LinearLayout) findViewById(R.id.bottom_bg);

        // ViewPager does not report the initial page as selected, so page 0's animation is started
        // here by hand.
        if(mFragmentPageList.size() > 0){
            if( saveFragment != null ){
                saveFragment.endAnimation();
            }

            mFragmentPageList.get(0).startAnimation();
            saveFragment = mFragmentPageList.get(0);
        }

        requestSettingBg(0);
        // On the first run pageMarker is still null and nothing is deleted. On a later run the old
        // marker is cleared before a new one is built.
        markerDelete();
        pagerMarkerInit();
    }

    private void requestSettingBg( int position_tmp ){
        final int _position = position_tmp;

        // Moving the main pager here is what lets a swipe in the sub pager drive the main pager as
        // well.
        mPager.setCurrentItem(_position);

        // Each call fades the background from 20% to full opacity over 700 ms, and fillAfter keeps
        // it fully opaque afterwards.
        AlphaAnimation alphaAni = new AlphaAnimation(0.2f, 1.0f);

        alphaAni.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        alphaAni.setDuration(700);
        alphaAni.setFillAfter(true);
        bg_img.startAnimation(alphaAni);

        // Positions 0 to 4 pick their images in order. Only position 4 uses a partly transparent
        // black bottom bar. Any other position keeps the current image but still fades.
        switch(_position){
            case 0:
                bg_img.setImageResource(R.drawable.m01_bg);
                bottom_bg.setBackgroundColor(Color.BLACK);
                break;
            case 1:
                bg_img.setImageResource(R.drawable.m02_bg);
                bottom_bg.setBackgroundColor(Color.BLACK);
                break;
            case 2:
                bg_img.setImageResource(R.drawable.m03_bg);
                bottom_bg.setBackgroundColor(Color.BLACK);
                break;
            case 3:
                bg_img.setImageResource(R.drawable.m05_bg);
                bottom_bg.setBackgroundColor(Color.BLACK);
                break;
            case 4:
                bg_img.setImageResource(R.drawable.m06_bg);
                bottom_bg.setBackgroundColor(Color.parseColor("#ee000000"));
                break;
        }
    }

    private void markerDelete(){
        if( pageMarker != null ){
            pageMarker.marckerDelete();
        }
    }

    private void pagerMarkerInit() {
        pageMarkerLayout = (LinearLayout) findViewById(R.id.page_marker_layout);
        pageMarker = new PageMarker(getApplicationContext(), pageMarkerLayout);
        pageMarker.setParentLayout( pageMarkerLayout );
        // The marker gets one dot per main page, and the first dot is marked as current.
        pageMarker.init(true, GuideManager.pageNames.length);
        pageMarker.setting(0);
    }

    private void markerCurrentPageCheck(int position) {
        if (getPageMarker() != null) {
            getPageMarker().setting(position);
        }
    }

    private ArrayList<CommonGuidePageFragment> createFragmentList(){
        // Builds one fragment per pageNames entry in index order, so list position i holds page i.
        int len = GuideManager.pageNames.length;
        ArrayList<CommonGuidePageFragment> pageList = new ArrayList<CommonGuidePageFragment>(len);
        for(int i=0;i<len;i++)
            pageList.add(GuideManager.getInstance().getGuideFragment(i, this));

        return pageList;
    }

    private ArrayList<CommonGuidePageFragment> createsubFragmentList(){
        // The same construction for the sub pager, driven by subPageNames.
        int len = GuideManager.subPageNames.length;
        ArrayList<CommonGuidePageFragment> pageList = new ArrayList<CommonGuidePageFragment>(len);
        for(int i=0;i<len;i++)
            pageList.add(GuideManager.getInstance().getSubGuideFragment(i, this));

        return pageList;
    }

    @Override
    public void onClick(View v) {
    }

    public PageMarker getPageMarker() {
        return pageMarker;
    }

    public void setPageMarker( PageMarker pageMarker ) {
        this.pageMarker = pageMarker;
    }

    public boolean isTablet( Context context ){
        // Any screen_type resource value other than "phone" counts as a tablet.
        if (!getResources().getString(R.string.screen_type).equals("phone")) {
            return true;
        }else{
            return false;
        }
    }

}
