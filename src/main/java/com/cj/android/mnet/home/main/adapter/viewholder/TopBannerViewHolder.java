/*
 * Shows the main screen's top banner as a background image and a foreground image, both downloaded
 * from the banner's URLs on bind. onBind takes the banner data set from the MainContent and keeps
 * it in a field. The foreground image's click listener reads that field to log an analytics tap
 * event under a category chosen by the banner's source, then opens the banner's detail content
 * through BannerManager.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.home.main.MainContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

/**
 * Main 화면의 가장 상단 배너 adapter
 */
public class TopBannerViewHolder extends BasicViewHolder<MainContent> {

    public static int TOPBANNER_LAYPUT = R.layout.main_top_banner_layout;
    private DownloadImageView mDownloadImageViewBg;
    private DownloadImageView mDownloadImageView;
    /**
     * Holds the last non-null banner that was bound. A bind with a null data set keeps the
     * previous banner, so the images and the click target stay as they were.
     */
    private BannerDataSet mBannerData;

    public TopBannerViewHolder(View view) {
        super(view);

        mDownloadImageViewBg = (DownloadImageView) view.findViewById(R.id.banner_bg);
        mDownloadImageView = (DownloadImageView) view.findViewById(R.id.banner);

        // The listener is set once in the constructor and reads the field at click time, so it
        // acts on whichever banner was bound most recently.
        mDownloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sources MUSIC, TV, ME and PAY each pick their own category string, with the
                // banner title as the label. A null or any other source sends no event but still
                // opens the banner.
                if(mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("MUSIC")) {
                	GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_music_top_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                } else if(mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("TV")) {
                	GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_tv_top_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                } else if(mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("ME")) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_me_top_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                } else if(mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("PAY")) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_pay_top_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                }

                // Runs on every click, after the optional tracking.
                BannerManager.showDetailContent(v.getContext(), mBannerData);
            }
        });
    }

    @Override
    public void onBind(MainContent mainContent, int position, List<Object> loadMore) {
        BannerDataSet bannerDataSet = (BannerDataSet) mainContent.getDataSet();
        if (bannerDataSet != null) {
            mBannerData = bannerDataSet;
        }

        if(mBannerData != null) {
            // Tag-type banners log a view event each time this holder is bound, using the pay
            // top-banner category.
            if(mBannerData.isTagType()) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                        mView.getContext().getString(R.string.category_350_pay_top_banner),
                        mView.getContext().getString(R.string.action_view),
                        mBannerData.title);
            }

            mDownloadImageViewBg.downloadImage(mBannerData.bgImgurl);
            mDownloadImageView.downloadImage(mBannerData.imgurl);
        }
    }
}
