/*
 * Binds chart songs into rows of a RecyclerView list and shows at most 36 rows however many items
 * are loaded. doCreateViewHolder inflates main_chart_list_item for every row and wraps it in a
 * ChartViewHolder. onBind fills in the title, artist, album art, adult badge and rank block, and
 * alternates the divider lines by position. A tap on the row opens the song detail screen. A tap
 * on the album art plays that song alone and sends an analytics event.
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

public class MainChartListAdapter extends BasicListAdapter {
    /**
     * The row cap. getItemCount uses the literal 36 instead of this constant, so the two must be
     * changed together.
     */
    private static final int MUSIC_CHART_MAX_COUNT = 36;
    /**
     * Movement codes compared against getRankintericon(). Each code picks a rank icon and decides
     * whether the rank-change number is shown.
     */
    private static final String RANKING_DOWN = "D";
    private static final String RANKING_HOLDING = "H";
    private static final String RANKING_NEW = "N";
    private static final String RANKING_UP = "U";

    public MainChartListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Caps the list length: 50 loaded items give 36 rows. With 20 items, or a null list, the
        // base adapter's own count is returned.
        if (getAllItem() != null && getAllItem().size() > 36) {
            return 36;
        }

        return super.getItemCount();
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartViewHolder(inflateLayout(parent, R.layout.main_chart_list_item));
    }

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
            mLayout = itemView.findViewById(R.id.layout);
            mLine = itemView.findViewById(R.id.line);
            mLine2 = itemView.findViewById(R.id.line2);
            mAlbumImg = itemView.findViewById(R.id.album_image);
            mArtist = itemView.findViewById(R.id.artist);
            mRankLayout = itemView.findViewById(R.id.rank_layout);
            mTitle = itemView.findViewById(R.id.title);
            mRank = itemView.findViewById(R.id.rank);
            mRankIc = itemView.findViewById(R.id.rank_ic);
            mRankDiff = itemView.findViewById(R.id.rank_diffrent);
            mAdultIc = itemView.findViewById(R.id.image_adult_icon);
        }

        @Override
        public void onBind(final MusicSongDataSet dataSet, int position, List<Object> payloads) {
            MSMetisLog.d("ChartViewHolder", "onBind" + position);

            // Listeners are set again on every bind because holders are recycled. This way each
            // closure captures the song now bound to the row, not one bound earlier.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationUtils.goto_DetailSongActivity(mView.getContext(), dataSet.getSongid());
                }
            });

            mAlbumImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback gets a one-item list, so only the tapped song is played.
                    ArrayList<MusicPlayItem> items = new ArrayList<>();
                    items.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));

                    AudioPlayListManager.getInstance(mView.getContext()).playPlayList(items);

                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(),
                            GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_music_chart),
                            mView.getContext().getString(R.string.action_tab),
                            mView.getContext().getString(R.string.label_350_music_chart));
                }
            });
            mAlbumImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumid()),
                    "240"));
            mTitle.setText(dataSet.getSongnm());
            mArtist.setText(MusicUtils.getArtistName(dataSet.getArtinfo()));

            // A null ranking hides the whole rank block. When a ranking is present,
            // getRankintericon() is used without a null check, so it must be non-null.
            if (dataSet.getRanking() != null) {
                mRankLayout.setVisibility(View.VISIBLE);
                // This text is a placeholder. For up and down it is replaced by getRankinter(),
                // and for new and holding the field is hidden.
                mRankDiff.setText(dataSet.getRankduring());
                mRank.setText(dataSet.getRanking());

                if (dataSet.getRankintericon().equals(RANKING_NEW)) {
                    mRankIc.setImageResource(R.drawable.n_music_main_rank_new_icon);
                    mRankDiff.setVisibility(View.INVISIBLE);
                } else if (dataSet.getRankintericon().equals(RANKING_UP)) {
                    mRankIc.setImageResource(R.drawable.n_music_main_rank_up_icon);
                    // Up and down movements each set their own text colour. The up branch takes a
                    // plain colour and the down branch a colour state list.
                    mRankDiff.setTextColor(mView.getResources().getColor(R.color.color14));
                    mRankDiff.setVisibility(View.VISIBLE);
                    mRankDiff.setText(dataSet.getRankinter());
                } else if (dataSet.getRankintericon().equals(RANKING_DOWN)) {
                    mRankIc.setImageResource(R.drawable.n_music_main_rank_down_icon);
                    mRankDiff.setVisibility(View.VISIBLE);
                    mRankDiff.setTextColor(mView.getResources().getColorStateList(R.color.color20));
                    mRankDiff.setText(dataSet.getRankinter());
                } else if (dataSet.getRankintericon().equals(RANKING_HOLDING)) {
                    mRankIc.setImageResource(R.drawable.n_music_main_rank_holding_icon);
                    mRankDiff.setVisibility(View.INVISIBLE);
                }
            } else {
                mRankLayout.setVisibility(View.GONE);
            }

            // Positions 0, 3, 6 and so on show mLine and hide mLine2, while positions 1, 2, 4, 5
            // do the reverse. Both visibilities are set on every bind so a recycled row never
            // keeps the wrong line.
            if (position % 3 == 0) {
                mLine.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
            }

            // Only the exact value "Y" shows the adult badge. getAdultflg() must not return null,
            // or equals would throw.
            if (dataSet.getAdultflg().equals("Y")) {
                mAdultIc.setVisibility(View.VISIBLE);
            } else {
                mAdultIc.setVisibility(View.GONE);
            }
        }
    }
}
