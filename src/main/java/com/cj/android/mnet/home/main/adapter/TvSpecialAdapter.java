/*
 * Pages groups of special TV videos for a ViewPager. Each page shows up to two videos, taken from
 * the first two entries of the group's sublist. For each slot, instantiateItem fills the
 * thumbnail, title, subtitle, running time and adult icon, and wires a tap on the thumbnail to
 * VideoPlayerListManager plus an analytics event. A slot with no sublist entry uses a newly
 * created empty TvVideoContentDataSet, so no image is downloaded and its text bindings read that
 * empty object. The group list passed in is kept by reference and is also exposed through
 * getArrayList.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.TvSpecialContentDataSet;
import com.fenretra.app.lib.dataset.TvVideoContentDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class TvSpecialAdapter extends PagerAdapter {

    /**
     * The inflater is the adapter's only Context, which both click handlers use for navigation and
     * analytics.
     */
    LayoutInflater mInflater = null;
    ArrayList<TvSpecialContentDataSet> arrayList = new ArrayList<TvSpecialContentDataSet>();
    /**
     * All ten view fields are reassigned on each instantiateItem, so they hold only the last
     * page's views.
     */
    RoundImageView contentImage;
    TextView contentTitle;
    TextView contentSubTitle;
    TextView contentRunningTitme;
    ImageView contentIconAdult;
    RoundImageView contentImage2;
    TextView contentTitle2;
    TextView contentSubTitle2;
    TextView contentRunningTitme2;
    ImageView contentIconAdult2;

    public TvSpecialAdapter(Context c, ArrayList<TvSpecialContentDataSet> arrayList) {
        mInflater = LayoutInflater.from(c);
        this.arrayList = arrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, final int position) {
        View v = mInflater.inflate(R.layout.main_tv_special_item, null);

        contentImage = (RoundImageView) v.findViewById(R.id.content_image);
        contentTitle = (TextView) v.findViewById(R.id.content_title);
        contentSubTitle = (TextView) v.findViewById(R.id.content_sub_title);
        contentRunningTitme = (TextView) v.findViewById(R.id.content_running_time);
        contentIconAdult = (ImageView) v.findViewById(R.id.image_adult_icon);

        // dataSet starts as an empty object so the getters below always have a target. It is
        // replaced by sublist entry 0 only when the sublist is non-null and non-empty; only then
        // is an image downloaded.
        TvVideoContentDataSet dataSet = new TvVideoContentDataSet();
        if (arrayList.get(position).getSublist() != null && arrayList.get(position).getSublist().size() > 0) {
            dataSet = arrayList.get(position).getSublist().get(0);
            String imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
            contentImage.downloadImage(imgUrl, R.drawable.n_default_specialvideo_img);
        }

        // The running time is shown for the slot even when dataSet is the empty object.
        contentRunningTitme.setVisibility(View.VISIBLE);
        contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

        if (dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")) {
            contentIconAdult.setVisibility(View.VISIBLE);
        } else {
            contentIconAdult.setVisibility(View.GONE);
        }

        // dataSet is reassigned above, so it is copied into a final local for the anonymous
        // listener to capture.
        final TvVideoContentDataSet finalDataSet = dataSet;
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the second slot, this check does not also require a vod id.
                if (finalDataSet != null) {
                    VideoPlayerListManager.getInstance().getVideoDataList(mInflater.getContext(), finalDataSet.getVodid(), finalDataSet.getVodgb(), true);

                    // 발신
                    GoogleAnalyticsTracker.getInstance().sendEvent(
                            mInflater.getContext(),
                            GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mInflater.getContext().getString(R.string.category_350_tv_special),
                            mInflater.getContext().getString(R.string.action_tab),
                            mInflater.getContext().getString(R.string.label_350_tv_special));
                }
            }
        });

        // The title is taken from whichever dataset fills the slot, including the empty one.
        contentTitle.setText(dataSet.getVodtitle());
        // The subtitle source depends on vodgb: "MV" shows the artist names and any other non-null
        // value shows the program title. A null vodgb leaves the subtitle text as the layout sets
        // it.
        if (dataSet.getVodgb() != null) {
            if (dataSet.getVodgb().equals("MV")) {
                contentSubTitle.setText(dataSet.getARTIST_NMS());
            } else {
                contentSubTitle.setText(dataSet.getProgramtitle());
            }
        }

        // The second slot repeats the first slot's steps against its own view ids.
        contentImage2 = (RoundImageView) v.findViewById(R.id.content_image2);
        contentTitle2 = (TextView) v.findViewById(R.id.content_title2);
        contentSubTitle2 = (TextView) v.findViewById(R.id.content_sub_title2);
        contentRunningTitme2 = (TextView) v.findViewById(R.id.content_running_time2);
        contentIconAdult2 = (ImageView) v.findViewById(R.id.image_adult_icon2);

        // dataSet2 starts empty, as dataSet does, so the getters below never run on null.
        TvVideoContentDataSet dataSet2 = new TvVideoContentDataSet();
        // Index 1 needs a size above 1. A group with a one-entry sublist fills only the first
        // slot, and the second keeps the empty object with no image download.
        if (arrayList.get(position).getSublist() != null && arrayList.get(position).getSublist().size() > 1) {
            dataSet2 = arrayList.get(position).getSublist().get(1);
            String imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet2.getImgid(), "327_184", dataSet2.getIMG_DT());
            contentImage2.downloadImage(imgUrl, R.drawable.n_default_specialvideo_img);
        }

        contentRunningTitme2.setVisibility(View.VISIBLE);
        contentRunningTitme2.setText(Utils.getRunningTimeType(dataSet2.getRunningtime()));

        contentTitle2.setText(dataSet2.getVodtitle());
        if (dataSet2.getVodgb() != null) {
            if (dataSet2.getVodgb().equals("MV")) {
                contentSubTitle2.setText(dataSet2.getARTIST_NMS());
            } else {
                contentSubTitle2.setText(dataSet2.getProgramtitle());
            }
        }

        if (dataSet2.getAdultflg() != null && dataSet2.getAdultflg().equals("Y")) {
            contentIconAdult2.setVisibility(View.VISIBLE);
        } else {
            contentIconAdult2.setVisibility(View.GONE);
        }

        final TvVideoContentDataSet finalDataSet2 = dataSet2;
        contentImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in the second slot runs only when its dataset carries a vod id.
                if (finalDataSet2 != null && finalDataSet2.getVodid() != null) {
                    VideoPlayerListManager.getInstance().getVideoDataList(mInflater.getContext(), finalDataSet2.getVodid(), finalDataSet2.getVodgb(), true);

                    // 발신
                    GoogleAnalyticsTracker.getInstance().sendEvent(
                            mInflater.getContext(),
                            GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mInflater.getContext().getString(R.string.category_350_tv_special),
                            mInflater.getContext().getString(R.string.action_tab),
                            mInflater.getContext().getString(R.string.label_350_tv_special));
                }
            }
        });



        // The finished page view is added to the pager and returned as its key.
        pager.addView(v, 0);

        return v;
    }

    @Override
    public int getCount() {
        // getCount reads the same list that getArrayList returns, so edits made through it change
        // the page count.
        return arrayList.size();
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        // The view removed is the one instantiateItem created for this position.
        pager.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View pager, Object obj) {
        // Pages are matched to their views by identity.
        return pager == obj;
    }

    /**
     * This returns the adapter's own list, not a copy, so changes to it change what the adapter
     * reads.
     */
    public ArrayList<TvSpecialContentDataSet> getArrayList() {
        return this.arrayList;
    }

}
