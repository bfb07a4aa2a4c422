/*
 * Binds recommended TV videos into a list built on BasicListAdapter. It uses a layout with a
 * subtitle, and the ViewHolder finds its child views once per holder. onBind fills them from each
 * TvVideoContentDataSet: a generated thumbnail URL, the title, a subtitle, the running time, an
 * optional clip-type badge and an adult icon. Tapping the thumbnail frame hands the vod id and vod
 * type to VideoPlayerListManager.getVideoDataList and sends an analytics event under the pick
 * category.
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

public class TvRecommendListAdapter extends BasicListAdapter {

    public TvRecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the subtitle variant of the video item layout, whatever the viewType.
        return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_subtitle_item));
    }

    /**
     * This holder has the same shape as the clip list's holder, plus a subtitle and a badge view.
     */
    public static class ViewHolder extends BasicViewHolder<TvVideoContentDataSet> {
        MainContent156x87FrameLayout mLayout;

        RoundImageView contentImage;
        TextView contentTitle;
        TextView contentSubTitle;
        TextView contentRunningTitme;
        TextView contentBadge;
        ImageView contentIconAdult;

        /**
         * Lookups happen once per holder; only item-specific values are set in onBind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mLayout = (MainContent156x87FrameLayout) itemView.findViewById(R.id.thumb_layout);
            contentImage = (RoundImageView) itemView.findViewById(R.id.content_image);
            contentTitle = (TextView) itemView.findViewById(R.id.content_title_text);
            contentSubTitle = (TextView) itemView.findViewById(R.id.content_sub_title_text);
            contentRunningTitme = (TextView) itemView.findViewById(R.id.content_running_time);
            contentBadge = (TextView) itemView.findViewById(R.id.content_badge);
            contentIconAdult = (ImageView) itemView.findViewById(R.id.image_adult_icon);

            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final TvVideoContentDataSet dataSet, int position, List<Object> partialChanges) {
            MSMetisLog.d("BasicListAdapter", "onBind");

            // The thumbnail URL comes from the image id, the fixed string "327_184" and the image
            // date, as in the clip adapter.
            String imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
            contentImage.downloadImage(imgUrl, R.drawable.n_default_video_img);

            contentTitle.setText(dataSet.getVodtitle());
            // The program title is preferred. A null or empty program title falls back to the
            // artist names, so programtitle "" with ARTIST_NMS "A, B" shows "A, B".
            if (dataSet.getProgramtitle() != null && !dataSet.getProgramtitle().equals("")) {
                contentSubTitle.setText(dataSet.getProgramtitle());
            } else {
                contentSubTitle.setText(dataSet.getARTIST_NMS());
            }

            contentRunningTitme.setVisibility(View.VISIBLE);
            contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

            // The badge shows the clip type's own text and appears only when that text is
            // non-empty. It is hidden otherwise, so a recycled holder does not keep an old badge.
            if (dataSet.getCliptype() != null && !dataSet.getCliptype().equals("")) {
                contentBadge.setVisibility(View.VISIBLE);
                contentBadge.setText(dataSet.getCliptype());
            } else {
                contentBadge.setVisibility(View.GONE);
            }

            // Only an adult flag of exactly "Y" shows the icon; any other value, including null,
            // hides it.
            if (dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")) {
                contentIconAdult.setVisibility(View.VISIBLE);
            } else {
                contentIconAdult.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so taps on a recycled holder act on the item
            // bound last.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSet != null) {
                        // The same call and arguments are used as in the clip adapter; only the
                        // analytics category and label differ.
                        VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(), dataSet.getVodid(), dataSet.getVodgb(), true);

                        // 발신
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_tv_pick),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_tv_pick));

                    }
                }
            });
        }
    }
}
