/*
 * Shows recommended or related songs in the same row layout as the chart list, always with the
 * rank block hidden and no cap on the row count. A tap on the row opens the song detail screen. A
 * tap on the album art plays that single song and sends one analytics event, chosen by the source
 * value set through setFrom. Any other source value sends no event.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class MeSongListAdapter extends BasicListAdapter {

    /**
     * Source ids that are compared with mFrom when the album art is tapped. They are neither final
     * nor read-only, so a reassignment anywhere changes every comparison.
     */
    public static int FROM_RECOMMEND = 0;
    public static int FROM_SIMILAR1 = 1;
    public static int FROM_SIMILAR2 = 2;
    public static int FROM_ARTIST = 3;
    /**
     * Starts at 0, which equals FROM_RECOMMEND. An adapter that is never given setFrom reports
     * taps as recommend events.
     */
    private int mFrom;

    public MeSongListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged, so unlike the chart adapter every loaded item is
        // shown.
        return super.getItemCount();
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartViewHolder(inflateLayout(parent, R.layout.main_chart_list_item));
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * An inner (non-static) class, so the click listener reads the adapter's mFrom at tap time. A
     * setFrom call made after binding still changes the event that later taps send.
     */
    public class ChartViewHolder extends BasicViewHolder<MusicSongDataSet> {
        LinearLayout mLayout;
        View mLine;
        View mLine2;
        RoundImageView mAlbumImg;
        TextView mArtist;
        LinearLayout mRankLayout;
        TextView mTitle;
        TextView mRank;
        ImageView mRankIc;
        TextView mRankDiff;
        ImageView mAdultIc;

        public ChartViewHolder(View itemView) {
            super(itemView);

            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mLine = itemView.findViewById(R.id.line);
            mLine2 = itemView.findViewById(R.id.line2);
            mAlbumImg = (RoundImageView) itemView.findViewById(R.id.album_image);
            mArtist = (TextView) itemView.findViewById(R.id.artist);
            mRankLayout = (LinearLayout) itemView.findViewById(R.id.rank_layout);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mRank = (TextView) itemView.findViewById(R.id.rank);
            mRankIc = (ImageView) itemView.findViewById(R.id.rank_ic);
            mRankDiff = (TextView) itemView.findViewById(R.id.rank_diffrent);
            mAdultIc = (ImageView) itemView.findViewById(R.id.image_adult_icon);
        }

        @Override
        public void onBind(final MusicSongDataSet dataSet, int position, List<Object> payloads) {
            MSMetisLog.d("ChartViewHolder", "onBind" + position);

            // Listeners are set again on each bind so a recycled row acts on the song it now
            // shows.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.goto_DetailSongActivity(mView.getContext(), dataSet.getSongid());
                }
            });

            mAlbumImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MusicPlayItem> items = new ArrayList<>();
                    items.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));

                    // Playback starts before the analytics event. Each source sends its own
                    // category and label strings with the same action_tab action.
                    AudioPlayListManager.getInstance(mView.getContext()).playPlayList(items);

                    // A value of 4 or more, or a negative value, matches no branch: the song still
                    // plays but no event is sent.
                    if (mFrom == FROM_RECOMMEND) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_me_you_music),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_me_you_music));
                    } else if (mFrom == FROM_SIMILAR1) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_me_song1),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_me_song1));
                    } else if (mFrom == FROM_SIMILAR2) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_me_song2),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_me_song2));
                    } else if (mFrom == FROM_ARTIST) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_me_artist_song),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_me_artist_song));
                    }

                }
            });
            mAlbumImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(
                    String.valueOf(dataSet.getAlbumid()), "240"));
            mTitle.setText(dataSet.getSongnm());
            mArtist.setText(MusicUtils.getArtistName(dataSet.getArtinfo()));

            // The rank block is always hidden because these lists have no chart position.
            mRankLayout.setVisibility(View.GONE);

            // Positions 0, 3, 6 and so on show mLine and hide mLine2, and every other position
            // does the reverse. Both are set on each bind so recycled rows stay consistent.
            if (position % 3 == 0) {
                mLine.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
            }

            // Only the exact value "Y" shows the adult badge. A null getAdultflg() would throw
            // here.
            if (dataSet.getAdultflg().equals("Y")) {
                mAdultIc.setVisibility(View.VISIBLE);
            } else {
                mAdultIc.setVisibility(View.GONE);
            }
        }
    }
}
