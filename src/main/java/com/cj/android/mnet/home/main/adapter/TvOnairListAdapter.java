/*
 * Pages a list of on-air TV items for a ViewPager, building one card per position with an image
 * and a title. When the pager destroys a page, its view is removed again. The list passed to the
 * constructor is kept by reference, and every lookup reads it at the time of use. Tapping a card's
 * image reads the item at that position, sends an analytics event and opens its detail through
 * BannerManager with a BannerDataSet built from the item's fields.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.TvOnairContentDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class TvOnairListAdapter extends PagerAdapter {

    /**
     * The inflater is also the only Context this adapter holds; the click handler calls getContext
     * on it for the analytics strings and for navigation.
     */
    LayoutInflater mInflater = null;
    ArrayList<TvOnairContentDataSet> arrayList = new ArrayList<TvOnairContentDataSet>();
    /**
     * These two fields are overwritten on every instantiateItem, so they point at the most
     * recently created page's views, not at any particular position.
     */
    DownloadImageView contentImage;
    TextView contentTitle;

    public TvOnairListAdapter(Context c, ArrayList<TvOnairContentDataSet> arrayList) {
        mInflater = LayoutInflater.from(c);
        this.arrayList = arrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, final int position) {
        // The view is inflated with no parent; it is attached to the pager only by addView below.
        View v = mInflater.inflate(R.layout.main_tv_onair_item, null);
        contentImage = (DownloadImageView) v.findViewById(R.id.content_image);
        contentTitle = (TextView) v.findViewById(R.id.content_title_text);

        // The item at this position must exist; get throws for a position outside the list.
        contentImage.downloadImage(arrayList.get(position).getCONTENT2_IMG(), R.drawable.n_default_video_img);
        contentTitle.setText(arrayList.get(position).getMAIN_TITLE());
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is final and captured, so the lookup happens at tap time. The event
                // fires and the detail opens only for a non-null entry with a non-null content
                // type; otherwise the tap does nothing.
                if (arrayList.get(position) != null) {
                    // 발신
                    if (arrayList.get(position).getCONTENT2_TYPE() != null) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mInflater.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mInflater.getContext().getString(R.string.category_350_tv_a2),
                                mInflater.getContext().getString(R.string.action_tab),
                                mInflater.getContext().getString(R.string.label_350_tv_a2));

                        // Only the type, link URL and title fields are filled before the set is
                        // passed to BannerManager.showDetailContent.
                        BannerDataSet bannerDataSet = new BannerDataSet();
                        // Type and id are joined with "|", so type "Live" and id "17" give
                        // "Live|17".
                        bannerDataSet.type = arrayList.get(position).getCONTENT2_TYPE() + "|" + arrayList.get(position).getCONTENT2_ID();
                        bannerDataSet.linkurl = arrayList.get(position).getCONTENT2_URL();
                        bannerDataSet.title = arrayList.get(position).getMAIN_TITLE();
                        BannerManager.showDetailContent(mInflater.getContext(), bannerDataSet);
                    }

                }
            }
        });
        // The inflated view is both added to the pager and returned as the page's key object.
        pager.addView(v, 0);

        return v;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return arrayList.size();
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        // The object is the view returned by instantiateItem, so removing it detaches that page.
        pager.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View pager, Object obj) {
        // The page key is the view itself, so an identity check matches a view to its page.
        return pager == obj;
    }
}
