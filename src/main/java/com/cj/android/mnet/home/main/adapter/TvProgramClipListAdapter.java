/*
 * Binds new TV clip items into a list built on BasicListAdapter. doCreateViewHolder inflates the
 * video item layout, and the nested ViewHolder looks up its child views once. onBind then fills
 * those views for each TvVideoContentDataSet it is given. A thumbnail URL is generated from the
 * item's image id and image date, and the title, formatted running time and an adult icon are
 * shown. Tapping the thumbnail frame passes the clip's vod id and vod type to
 * VideoPlayerListManager.getVideoDataList and logs an analytics event.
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
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.TvVideoContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TvProgramClipListAdapter extends BasicListAdapter {

    public TvProgramClipListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_item));
    }

    /**
     * The holder is typed to TvVideoContentDataSet, so onBind receives each item already as that
     * type.
     */
    public static class ViewHolder extends BasicViewHolder<TvVideoContentDataSet> {
        MainContent156x87FrameLayout mLayout;

        RoundImageView contentImage;
        TextView contentTitle;
        TextView contentRunningTitme;
        ImageView contentIconAdult;

        /**
         * Child views are looked up once per holder and reused on every bind. The scale type does
         * not depend on the item, so it is set here rather than in onBind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mLayout = (MainContent156x87FrameLayout) itemView.findViewById(R.id.thumb_layout);
            contentImage = (RoundImageView) itemView.findViewById(R.id.content_image);
            contentTitle = (TextView) itemView.findViewById(R.id.content_title_text);
            contentRunningTitme = (TextView) itemView.findViewById(R.id.content_running_time);
            contentIconAdult = (ImageView) itemView.findViewById(R.id.image_adult_icon);

            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final TvVideoContentDataSet dataSet, int position, List<Object> partialChanges) {
            MSMetisLog.d("BasicListAdapter", "onBind");

            // The URL is built from the image id, the fixed string "327_184" and the image date.
            String imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
            contentImage.downloadImage(imgUrl, R.drawable.n_default_video_img);

            contentTitle.setText(dataSet.getVodtitle());
            // Visibility is set on every bind, whatever the running time value is.
            contentRunningTitme.setVisibility(View.VISIBLE);
            contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

            // The check is null-safe and only the exact string "Y" shows the icon; null, "N" or
            // "y" hide it. The else branch matters because a recycled holder may still show the
            // icon from an earlier item.
            if (dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")) {
                contentIconAdult.setVisibility(View.VISIBLE);
            } else {
                contentIconAdult.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind, so a tap on a reused holder always
            // refers to the item bound last.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSet != null) {
                        // The captured dataSet is the bound item; the context comes from mView.
                        VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(), dataSet.getVodid(), dataSet.getVodgb(), true);

                        // 발신
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_tv_new_clip),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_tv_new_clip));

                    }
                }
            });
        }
    }
}
