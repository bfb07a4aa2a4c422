/*
 * Shows one banner row on the main screen. Each bind takes the row's BannerDataSet, downloads its
 * background and foreground images into two DownloadImageView layers, and keeps the data set for
 * the click handler. A tap on the foreground image first reports an analytics event whose category
 * depends on the banner's origin tab. It then hands the same data set to BannerManager to open its
 * detail content.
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

public class BannerViewHolder extends BasicViewHolder<MainContent> {
    /**
     * Layout resource for this row; its item view must contain the banner_bg and banner views
     * looked up in the constructor.
     */
    public static int BANNER_LAYPUT = R.layout.main_banner_layout;

    private DownloadImageView mDownloadImageViewBg = null;
    private DownloadImageView mDownloadImageView = null;

    /**
     * Last banner bound to this holder; the click listener reads it at tap time, so a tap acts on
     * the most recent bind.
     */
    private BannerDataSet mBannerData;

    public BannerViewHolder(View itemView) {
        super(itemView);
        mDownloadImageViewBg = (DownloadImageView) itemView.findViewById(R.id.banner_bg);
        mDownloadImageView = (DownloadImageView) itemView.findViewById(R.id.banner);

        mDownloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking event depends on the tab the banner is shown in
                if (mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("MUSIC")) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_music_mid_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                } else if (mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("TV")) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_tv_mid_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                } else if (mBannerData.getMyFrom() != null && mBannerData.getMyFrom().equals("ME")) {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_me_mid_banner),
                            mView.getContext().getString(R.string.action_tab),
                            mBannerData.title);
                }
                // Runs after whichever event was sent. An origin other than MUSIC, TV or ME, or a
                // null origin, sends no event but still opens the detail content.
                BannerManager.showDetailContent(view.getContext(), mBannerData);
            }
        });

    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {
        BannerDataSet dataSet = (BannerDataSet) item.getDataSet();

        // A null data set leaves the previous banner in place, so a reused holder shows its last
        // images again instead of clearing them.
        if (dataSet != null) {
            mBannerData = dataSet;
        }

        if (mBannerData != null) {
            mDownloadImageViewBg.downloadImage(mBannerData.bgImgurl);
            mDownloadImageView.downloadImage(mBannerData.imgurl);
        }

    }
}
