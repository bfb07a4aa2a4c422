/*
 * Shows theme music cards and opens each one's linked content on tap. onBind sets the image from
 * the item's URL, the title, the nickname in the artist line, and a divider that is hidden for the
 * first row. A tap with a non-null link type logs an analytics event, packs the link into a
 * BannerDataSet and hands it to BannerManager.showDetailContent.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MainContentCommonDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class ThemeMusicListAdapter extends BasicListAdapter {

    public ThemeMusicListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and holder for every view type.
        return new ViewHolder(inflateLayout(parent, R.layout.main_music_thememusic_item));
    }


    public static class ViewHolder extends BasicViewHolder<MainContentCommonDataSet> {

        FrameLayout mLayout;
        RoundImageView mAlbumImg;
        TextView mArtist;
        TextView mTitle;
        LinearLayout mLine;


        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (FrameLayout) itemView.findViewById(R.id.thumb_layout);
            mAlbumImg = (RoundImageView) itemView.findViewById(R.id.album_image);
            mArtist = (TextView) itemView.findViewById(R.id.artist);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mLine = (LinearLayout) itemView.findViewById(R.id.line);
        }

        @Override
        public void onBind(final MainContentCommonDataSet dataSet, int position, List<Object> payLoad) {
            MSMetisLog.d("ChartViewHolder", "onBind" + position);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a link type the tap does nothing, not even the analytics event.
                    if (dataSet != null && dataSet.getLinktype() != null) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_music_theme),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_music_theme));

                        BannerDataSet set = new BannerDataSet();
                        // The type string joins the link type and the content id with "|". For
                        // example, link type X and content id 7 give "X|7", and a null content id
                        // becomes the text "null" through string concatenation.
                        set.type = dataSet.getLinktype() + "|" + dataSet.getContentid();
                        set.linkurl = dataSet.getLinkurl();
                        set.title = dataSet.getTitle();
                        BannerManager.showDetailContent(mView.getContext(), set);
                    }
                }
            });
            mAlbumImg.downloadImage( dataSet.getImgurl());
            // The scale type is reset on every bind, after the download call.
            mAlbumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mTitle.setText(dataSet.getTitle());
            mArtist.setText(dataSet.getNICKNAME());

            // Only the first row hides its line, so lines sit between cards and never above the
            // first one. Because holders are reused, both branches must set the visibility.
            if (position == 0) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
