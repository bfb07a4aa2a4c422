/*
 * Binds today's TV programs into a list built on BasicListAdapter, one TvOnairInfoContentDataSet
 * per row. The holder shows the item's image, taken straight from its image URL, and the program
 * name. Tapping the frame opens the program's detail screen through NavigationUtils and then sends
 * an analytics event.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContent156x87FrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.TvOnairInfoContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TvTodayProgramListAdapter extends BasicListAdapter {

    public TvTodayProgramListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the same layout as the clip adapter, but only the frame, image and title are
        // bound.
        return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_item));
    }

    /**
     * The holder is typed to TvOnairInfoContentDataSet; it finds three views once and reuses them.
     */
    public static class ViewHolder extends BasicViewHolder<TvOnairInfoContentDataSet> {
        MainContent156x87FrameLayout mLayout;

        RoundImageView contentImage;
        TextView contentTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            mLayout = (MainContent156x87FrameLayout) itemView.findViewById(R.id.thumb_layout);
            contentImage = (RoundImageView) itemView.findViewById(R.id.content_image);
            contentTitle = (TextView) itemView.findViewById(R.id.content_title_text);

            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final TvOnairInfoContentDataSet dataSet, int position, List<Object> partialChanges) {
            MSMetisLog.d("BasicListAdapter", "onBind");

            // Unlike the vod adapters, no URL is generated here; the item's image URL is used as
            // given.
            contentImage.downloadImage(dataSet.getImgurl(), R.drawable.n_default_video_img);
            contentTitle.setText(dataSet.getProgramnm());

            // The listener is reset per bind, so a recycled holder opens the item bound last.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The program id and the string "program_info_tab" are passed to the detail
                    // screen. The analytics event is sent after this navigation call.
                    NavigationUtils.goto_DetailMnetTVActivity(mView.getContext(), dataSet.getProgramid(), "program_info_tab");

                    // 발신
                    GoogleAnalyticsTracker.getInstance().sendEvent(
                            mView.getContext(),
                            GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_tv_today_program),
                            mView.getContext().getString(R.string.action_tab),
                            mView.getContext().getString(R.string.label_350_tv_today_program));
                }
            });
        }
    }
}
