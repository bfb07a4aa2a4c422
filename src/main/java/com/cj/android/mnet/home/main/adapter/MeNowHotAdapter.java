/*
 * Shows genre tiles, each with album art and a genre name, in rows inflated from
 * radio_station_item. Binding a tile with a valid album id makes it visible and routes taps: the
 * "REAL" code opens the music chart and any other code opens that genre's list. The holder also
 * has helpers that fetch 100 songs (the hourly chart, or a genre's list), turn them into play
 * items and start playback. The playlist-play-type setting decides whether playback goes through a
 * named individual playlist with a toast or replaces the play list directly.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.data.MeGenreDataSet;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MeNowHotAdapter extends BasicListAdapter {
    /**
     * Static, so it is shared by every instance and overwritten by each new adapter. Storing the
     * application context rather than the caller's context keeps a destroyed Activity from being
     * held.
     */
    private static Context nContext;

    public MeNowHotAdapter(Context context) {
        super(context);

        nContext = context.getApplicationContext();
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateLayout(parent, R.layout.radio_station_item));

    }

    /**
     * A static nested class, so it holds no reference to the adapter. All context comes from
     * mView.
     */
    public static class ViewHolder extends BasicViewHolder<MeGenreDataSet> {
        LinearLayout mMainLayout;
        MainContentBaseFrameLayout mLayout;
        RoundImageView albumImage;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mLayout = (MainContentBaseFrameLayout) itemView.findViewById(R.id.thumb_layout);
            albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
            title = (TextView) itemView.findViewById(R.id.title_text);
            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final MeGenreDataSet dataSet, int position, List<Object> payloads) {
            // A non-positive album id blanks the tile with INVISIBLE, which keeps its space in the
            // layout, and skips the rest of binding.
            if (dataSet.getALBUM_ID() <= 0) {
                mMainLayout.setVisibility(View.INVISIBLE);
                return;
            }
            // Visibility is set back explicitly because a recycled holder may have been made
            // INVISIBLE by an earlier bind.
            mMainLayout.setVisibility(View.VISIBLE);
            albumImage.downloadImage(MSMnetImageUrlGen
                    .getAlbumImageUrl(String.valueOf(dataSet.getALBUM_ID()), "160", String.valueOf(dataSet.getIMG_DT())));

            title.setText(dataSet.getGENRE_NM());

            //홈화면의 지금 많이듣는 음악 버튼
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getGENRE_CD() must be non-null here. Any code other than "REAL" is passed on
                    // with the genre name, the major flag and true.
                    if (dataSet.getGENRE_CD().equals("REAL")) {
                        NavigationUtils.goto_MusicChartActivity(mView.getContext());
                    } else {
                        NavigationUtils.goto_GenreListActivity(mView.getContext(), dataSet.getGENRE_CD(),
                                dataSet.getGENRE_NM(), dataSet.getMAJOR_FLG(), true);
                    }
                }
            });
        }


        private void doPlayTop100(final String title) {
            // Requests the hourly chart, stamped with the network operator and the current hour.
            String url = MnetApiSetEx.getInstance().getMusicChartUrl("hourly");

            HashMap<String, String> options = new HashMap<>();
            options.put("mnc", MSTelecomUtil.getNetworkOperator(mView.getContext()));

            // Formats the current local time down to the hour. A call at 14:37 ends in "14", so
            // all calls within the same hour send the same date value.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHH");
            options.put("date", fmt.format(new Date(System.currentTimeMillis())));
            // Asks for the first page, holding 100 entries.
            options.put("page_size", String.valueOf(100));
            options.put("page_num", String.valueOf(1));

            MnetSimpleRequestor simpleRequestor =
                    new MnetSimpleRequestor(Request.Method.GET, options, url);
            simpleRequestor.request(mView.getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                    // A null response or any result code other than "S0000" ends silently, with no
                    // playback and no message.
                    if (response == null) return;

                    if (response.getApiResultCode().equalsIgnoreCase("S0000")) {
                        MusicSongDataParser parser = new MusicSongDataParser();
                        ArrayList<MSBaseDataSet> arrDataSet = parser.parseArrayData(response);

                        // Drops the first parsed entry before building play items, so a full page
                        // of 100 gives 99 songs. An empty parse result makes remove(0) throw.
                        arrDataSet.remove(0);
                        ArrayList<MusicPlayItem> items = new ArrayList<MusicPlayItem>();
                        // IDs are assigned 0..n-1 in list order. The cast assumes the parser
                        // yields only MusicSongDataSet entries.
                        for (int i = 0; i < arrDataSet.size(); i++) {
                            items.add(AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) arrDataSet.get(i)));
                            items.get(i).setID(i);
                        }
                        // The configured play type picks the route: a named individual playlist
                        // with a confirmation toast, or a direct replacement of the current play
                        // list.
                        if(ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE) {
                            playForPlaylist(mView.getContext(), items, title);
                        } else {
                            AudioPlayListManager.getInstance(mView.getContext()).playPlayList(items);
                        }
                    }
                }
            });
        }

        private void genreTop100(String mCategoryText, final String title) {
            // Fetches the first 100 songs of the given category with ordtype 2. Unlike
            // doPlayTop100 it sends no operator or date and keeps every parsed entry.
            String url = MnetApiSetEx.getInstance().getGenreListUrl(mCategoryText);

            HashMap<String, String> options = new HashMap<>();
            options.put("ordtype", String.valueOf(2));
            options.put("page_num", String.valueOf(1));
            options.put("page_size", String.valueOf(100));

            MnetSimpleRequestor simpleRequestor =
                    new MnetSimpleRequestor(Request.Method.GET, options, url);

            simpleRequestor.request(mView.getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                    if (response == null)
                        return;

                    if (response.getApiResultCode().equalsIgnoreCase("S0000")) {
                        MusicSongDataParser parser = new MusicSongDataParser();

                        ArrayList<MSBaseDataSet> arrDataSet = parser.parseArrayData(response);

                        ArrayList<MusicPlayItem> items = new ArrayList<MusicPlayItem>();
                        for (int i = 0; i < arrDataSet.size(); i++) {
                            items.add(AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) arrDataSet.get(i)));
                            items.get(i).setID(i);
                        }
                        if(ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE) {
                            playForPlaylist(mView.getContext(), items, title);
                        } else {
                            AudioPlayListManager.getInstance(mView.getContext()).playPlayList(items);
                        }
                    }

                }
            });

        }

        /**
         * playIndivisualPlayList receives 4 and -30 (the value also stored as PLAY_NO), along with
         * the given name, the songs and 0. The toast is shown only when that call returns true.
         */
        private void playForPlaylist(Context context, ArrayList<MusicPlayItem> listPlay, String playlistName) {
            PlaylistDataSet playlistDataSet = new PlaylistDataSet();
            playlistDataSet.setPLAY_NO(String.valueOf(-30));

            // The message is the playlist_listen_all_music string with playlistName filled in,
            // resolved through the passed-in context.
            String textGenreTop = context.getResources().getString(R.string.playlist_listen_all_music, playlistName);
            playlistDataSet.setLIST_CNT(String.valueOf(listPlay.size()));
            if (AudioPlayListManager.getInstance(mView.getContext()).
                    playIndivisualPlayList(4,
                            -30,
                            playlistName,
                            listPlay,
                            0)) {
                CommonToast.showToastMessage(mView.getContext(), textGenreTop);
            }

        }
    }
}
