/*
 * Shows music videos as cards and opens a video on tap. onBind fills the thumbnail, title, artist
 * text, running time and adult icon from a MusicVideoDataSet. It also sets a click listener that
 * passes the video's id, with type "MV", to VideoPlayerListManager and then logs an analytics
 * event. Every view type gets the same holder and layout.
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
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class MusicVideoListAdapter extends BasicListAdapter {

    public MusicVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateLayout(parent, R.layout.main_music_music_video_item));
    }


    public static class ViewHolder extends BasicViewHolder<MusicVideoDataSet> {

        MainContent156x87FrameLayout mLayout;

        RoundImageView albumImage;
        TextView albumTitle;
        TextView albumArtist;
        ImageView adultIcon;
        TextView runningTime;


        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (MainContent156x87FrameLayout) itemView.findViewById(R.id.thumb_layout);
            albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
            albumTitle = (TextView) itemView.findViewById(R.id.album_title_text);
            albumArtist = (TextView) itemView.findViewById(R.id.album_artist_text);

            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The default video drawable is set as the background once per holder, not on each
            // bind.
            albumImage.setBackgroundResource(R.drawable.n_default_video_img);

            adultIcon = (ImageView) itemView.findViewById(R.id.image_adult_icon);
            runningTime = (TextView) itemView.findViewById(R.id.content_running_time);

        }

        @Override
        public void onBind(final MusicVideoDataSet dataSet, int position, List<Object> payLoad) {
            MSMetisLog.d("BasicListAdapter", "onBind");
            // The listener captures this bind's dataSet, so a recycled holder opens whichever
            // video it was last bound to.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataSet != null) {

                        VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(), dataSet.getMvid(), "MV", true);

                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_music_mv),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_music_mv));
                    }
                }
            });


            // The thumbnail URL is built from the image id and image date with the fixed size
            // "327_184".
            albumImage.downloadImage( MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()));
            albumTitle.setText(dataSet.getMvtitle());
            // Artist names arrive joined by ♩, and replacing it gives a comma list. For example,
            // "A♩B" becomes "A, B".
            albumArtist.setText(dataSet.getARTIST_NMS().replace("♩", ", "));

            // The raw running time goes through Utils.getRunningTimeType before it is displayed.
            runningTime.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

            // Only the exact value "Y" shows the icon. Null or any other value uses GONE, so the
            // icon takes no space.
            if (dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")) {
                adultIcon.setVisibility(View.VISIBLE);
            } else {
                adultIcon.setVisibility(View.GONE);
            }
        }
    }
}
