/*
 * Shows new albums as cards with an optional event or hot badge. onBind copies a
 * MainContentNewAlbumDataSet into the card: an album image built from the album id at size "240",
 * the album name, the artist names joined into one line, and the badge text. A tap records an
 * analytics event and then opens the album detail screen for that album id. A null item is skipped
 * entirely, so no listener or text is set for it.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MainContentNewAlbumDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class NewMusicAdapter extends BasicListAdapter {

    public NewMusicAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same album layout and holder.
        return new AlbumViewHolder(inflateLayout(parent, R.layout.main_music_new_album_item));
    }


    public static class AlbumViewHolder extends BasicViewHolder<MainContentNewAlbumDataSet> {

        LinearLayout mLayout;
        RoundImageView albumImage;
        TextView albumTitle;
        TextView albumArtist;
        TextView contentBadge;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
            albumTitle = (TextView) itemView.findViewById(R.id.album_title_text);
            albumArtist = (TextView) itemView.findViewById(R.id.album_artist_text);
            contentBadge = (TextView) itemView.findViewById(R.id.content_badge);
        }

        @Override
        public void onBind(final MainContentNewAlbumDataSet dataSet, int position, List<Object> payLoad) {
            MSMetisLog.d("BasicListAdapter", "onBind");
            if (dataSet != null) {
                // The listener captures this bind's dataSet, so rebinding a recycled holder
                // replaces it with the new album.
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                                mView.getContext(),
                                GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mView.getContext().getString(R.string.category_350_music_new_music),
                                mView.getContext().getString(R.string.action_tab),
                                mView.getContext().getString(R.string.label_350_music_new_music));
                        // The numeric album id is passed on as a string, and the analytics event
                        // above is sent before navigation starts.
                        NavigationUtils.goto_DetailAlbumActivity(mView.getContext(), String.valueOf(dataSet.getAlbumid()));
                    }
                });


                // The album id is turned into a string for the URL builder, and
                // n_default_thememusic_img is handed to downloadImage together with the URL.
                albumImage.downloadImage( MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumid()), "240"), R.drawable.n_default_thememusic_img);
                albumTitle.setText(dataSet.getAlbumnm());
                // Joins artist names with ", " and adds no trailing separator, so A, B, C gives
                // "A, B, C". With a null or empty list the artist text is cleared.
                if (dataSet.getArtistItemList() != null && dataSet.getArtistItemList().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < dataSet.getArtistItemList().size(); i++) {
                        sb.append(dataSet.getArtistItemList().get(i).getArtistNm());
                        // The separator is added after every index except size minus one. With two
                        // names, only index 0 gets ", ", and a single name gets none.
                        if (i < dataSet.getArtistItemList().size() - 1) {
                            sb.append(", ");
                        }
                    }
                    albumArtist.setText(sb.toString());
                } else {
                    // The text is cleared explicitly because the holder is reused, so setting ""
                    // stops the previous album's artists from staying on screen.
                    albumArtist.setText("");
                }

                // The event flag wins over the hot flag, and only "Y" counts. When neither flag is
                // "Y", the badge is hidden.
                if (dataSet.getEventflg() != null && dataSet.getEventflg().equals("Y")) {
                    // 이벤트
                    contentBadge.setVisibility(View.VISIBLE);
                    contentBadge.setText(mView.getContext().getString(R.string.main_new_music_event));
                } else if (dataSet.getHotflg() != null && dataSet.getHotflg().equals("Y")) {
                    // 핫
                    contentBadge.setVisibility(View.VISIBLE);
                    contentBadge.setText(mView.getContext().getString(R.string.main_new_music_hot));
                } else {
                    contentBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}
