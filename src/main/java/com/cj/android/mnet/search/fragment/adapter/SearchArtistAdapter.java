/*
 * Renders artist search results as list rows and lets each row's radio icon start playback of that
 * artist's representative songs. Binding goes through a private view holder stored in the row tag.
 * The holder's click listener calls playForPlaylist, which fetches the artist detail over a GET
 * request, keeps only the songs that pass the streaming and adult checks, and hands the list to
 * the shared AudioPlayListManager. Artist IDs and names arrive as strings joined by a separator
 * character, so two helpers either take the first token or join all tokens with commas.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.DetailArtistInfoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;

public class SearchArtistAdapter extends BaseListAdapter {
    public SearchArtistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The holder is created and stored in the row tag once per inflated view; later binds read
        // it back instead of repeating the findViewById lookups.
        SearchArtistViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.search_artist_list_item, null);
            holder = new SearchArtistViewHolder();
            holder.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchArtistViewHolder) convertView.getTag();
        }
        ArtistItem artistDataSet = (ArtistItem) this.mDataList.get(position);
        // A null list entry is not bound, so a recycled row keeps whatever it showed before.
        if (artistDataSet != null) {
            holder.setArtistDataSet(artistDataSet);
        }
        // 0 and 8 are View.VISIBLE and View.GONE. Only the final row (index size - 1) shows the
        // bottom line, and every other row hides it explicitly because it may be a recycled final
        // row.
        if (position == this.mDataList.size() - 1) {
            holder.setLastLineVisible(0);
        } else {
            holder.setLastLineVisible(8);
        }
        return convertView;
    }

    /**
     * Requests the artist detail for artistId and turns its representative songs into a playable
     * list. Every failure path (null response, failed check, unparsable data, or the play call
     * returning false) ends in the same "no songs" message dialog. artistName is used only in the
     * success toast.
     */
    private void playForPlaylist(String artistId, final String artistName, final int nPlayOrder) {
        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, null, MnetApiSetEx.getInstance().getDetailArtistUrl(artistId));
        MnetSimpleRequestor.MnetJsonDataSimpleCallback callback =  new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // The callback runs after the request finishes, so mContext is read through the
                // outer adapter instance at that time.
                if (dataSet != null) {
                    // checkData receives true as its third argument and decides whether the
                    // response can be used; a false result goes to the same dialog as a null
                    // response.
                    if(ResponseDataCheck.checkData(SearchArtistAdapter.this.mContext, dataSet, true)) {
                        DetailArtistInfoDataSet detailArtistInfoDataSet = new DetailArtistInfoDataSet();
                        DetailArtistInfoDataSet result = (DetailArtistInfoDataSet) new DetailArtistInfoDataParser().parseData(dataSet);
                        if (result != null) {
                            ArrayList<MusicPlayItem> playlist = new ArrayList<>();
                            // Walks the representative songs in order. Entries that are null or
                            // fail isStreamEnable are skipped, so the playlist can be shorter than
                            // the source list.
                            for (int j = 0; j < result.getArtistDelegateSong().size(); j++) {
                                MusicSongDataSet dataset = result.getArtistDelegateSong().get(j);
                                if (dataset != null && SearchArtistAdapter.this.isStreamEnable(dataset)) {
                                    // Each song's artist IDs and names are cut down to their first
                                    // token before the play item is built, so a song with several
                                    // artists is played under the first one only.
                                    dataset.setARTIST_IDS(SearchArtistAdapter.this.getFirstTokenString(dataset.getARTIST_IDS()));
                                    dataset.setARTIST_NMS(SearchArtistAdapter.this.getFirstTokenString(dataset.getARTIST_NMS()));
                                    MusicPlayItem playitem = AudioPlayerUtil.makeMusicPlayItemArtist(dataset);
                                    // The play item's ID is its index in the unfiltered song list,
                                    // not in the playlist. If songs 0 to 3 arrive and song 1 is
                                    // skipped, the IDs are 0, 2 and 3.
                                    playitem.setID(j);
                                    playlist.add(playitem);
                                }
                            }
                            // This fixed negative play number is both written into the dataset's
                            // PLAY_NO and passed to the play call below.
                            int nPlayNa = -30;
                            PlaylistDataSet playlistDataSet = new PlaylistDataSet();
                            playlistDataSet.setPLAY_NO(String.valueOf(nPlayNa));
                            String strPlaylistName = SearchArtistAdapter.this.mContext.getResources().getString(R.string.detail_content_function_radio_artist);
                            // The toast names every artist in artistName, joined with ", " by
                            // getTextToken.
                            String strToast = SearchArtistAdapter.this.mContext.getResources().getString(R.string.playlist_listen_favorite_artist, new Object[]{SearchArtistAdapter.this.getTextToken(artistName)});
                            // LIST_CNT records how many songs survived the filter, not how many
                            // came back from the server.
                            playlistDataSet.setLIST_CNT(String.valueOf(playlist.size()));
                            // A true result from the play call shows the toast; false, which can
                            // include an empty filtered list, falls through to the "no songs"
                            // dialog.
                            if (AudioPlayListManager.getInstance(SearchArtistAdapter.this.mContext).playIndivisualPlayList(4, nPlayNa, strPlaylistName, playlist, 0)) {
                                CommonToast.showToastMessage(SearchArtistAdapter.this.mContext, strToast);
                            } else {
                                CommonMessageDialog.show(SearchArtistAdapter.this.mContext, SearchArtistAdapter.this.mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                            }
                        } else {
                            CommonMessageDialog.show(SearchArtistAdapter.this.mContext, SearchArtistAdapter.this.mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                        }
                    } else {
                        CommonMessageDialog.show(SearchArtistAdapter.this.mContext, SearchArtistAdapter.this.mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    }
                } else {
                    CommonMessageDialog.show(SearchArtistAdapter.this.mContext, SearchArtistAdapter.this.mContext.getResources().getString(R.string.radio_artist_song_none), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                }
            }
        };

        // The request is sent here, and all of the handling above runs later in the callback.
        simpleRequestor.request(this.mContext, callback);
    }

    /**
     * Returns the text before the first separator, or the whole string when there is none. "A♩B"
     * gives "A", and null gives "". Any exception is logged and yields "".
     */
    String getFirstTokenString(String playlist) {
        String result = "";
        if (playlist == null) {
            return "";
        }
        try {
            String[] strTokens = playlist.split("\u2669");
            if (strTokens == null) {
                return result;
            }
            return strTokens[0];
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            return result;
        }
    }

    /**
     * A song is streamable unless its Andstgb value is "0". Songs whose adult flag is exactly "Y"
     * additionally need the current user to pass the adult check. getAndstgb is called on the
     * value without a null check.
     */
    boolean isStreamEnable(MusicSongDataSet musicSongDataSet) {
        if (musicSongDataSet.getAndstgb().equals("0")) {
            return false;
        }
        if (!"Y".equals(musicSongDataSet.getAdultflg())) {
            return true;
        }
        return CNAuthUserUtil.isAdultAuth(this.mContext);
    }

    /**
     * Joins all separator-delimited tokens with ", ". "A♩B♩C" becomes "A, B, C", a string without
     * the separator comes back unchanged, and null gives "".
     */
    String getTextToken(String playlist) {
        String result = "";
        if (playlist == null) {
            return "";
        }
        String[] strTokens = playlist.split("\u2669");
        if (strTokens == null) {
            return result;
        }
        for (int i = 0; i < strTokens.length; i++) {
            // The first token gets no leading comma, and each later token is prefixed with ", ".
            result = new StringBuilder().append(result).append(i == 0 ? "" : ", ").append(strTokens[i]).toString();
        }
        return result;
    }

    /**
     * Caches one row's views and binds an ArtistItem to them. The radio icon's click is the only
     * entry point to playback in this adapter.
     */
    private class SearchArtistViewHolder {
        DownloadImageView mArtistImage;
        TextView mArtistName;
        TextView mArtistPeriod;
        TextView mArtistCountry;
        TextView mArtistType;
        LinearLayout mLastLine;
        ImageView mArtistRadio;

        private SearchArtistViewHolder() {
            this.mArtistImage = null;
            this.mArtistName = null;
            this.mArtistPeriod = null;
            this.mArtistCountry = null;
            this.mArtistType = null;
            this.mLastLine = null;
            this.mArtistRadio = null;
        }

        /**
         * createViewHolder must run before any setter, because the setters use these fields
         * directly.
         */
        public void createViewHolder(View v) {
            this.mArtistImage = (DownloadImageView) v.findViewById(R.id.image_search_artist);
            this.mArtistName = (TextView) v.findViewById(R.id.text_search_artist_name);
            this.mArtistPeriod = (TextView) v.findViewById(R.id.text_search_artist_period);
            this.mArtistCountry = (TextView) v.findViewById(R.id.text_search_artist_country);
            this.mArtistType = (TextView) v.findViewById(R.id.text_search_artist_type);
            this.mLastLine = (LinearLayout) v.findViewById(R.id.layout_list_line_last);
            this.mArtistRadio = (ImageView) v.findViewById(R.id.iv_search_artist_radio);
        }

        /**
         * Writes the artist name, the country, the gender and the artist type into the row's four
         * text views, in that order, then loads a circular image at size "130" and wires the radio
         * icon.
         */
        public void setArtistDataSet(ArtistItem artistDataSet) {
            // A final copy is needed so the anonymous click listener can capture the item.
            final ArtistItem artistDataSet2 =  artistDataSet;
            this.mArtistName.setText(artistDataSet.getArtistNm());
            this.mArtistPeriod.setText(artistDataSet.getCountry());
            this.mArtistCountry.setText(artistDataSet.getGender());
            this.mArtistType.setText(artistDataSet.getArtisttype());
            this.mArtistImage.downloadImageCircle(MSMnetImageUrlGen.getArtistImageUrl(artistDataSet.getArtistId(), "130", artistDataSet.getIMG_DT()));
            // A new listener replaces the previous one on each bind, so a recycled row always
            // plays the artist it currently shows. The play order argument is fixed at 0.
            this.mArtistRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchArtistAdapter.this.playForPlaylist(artistDataSet2.getArtistId(), artistDataSet2.getArtistNm(), 0);
                }
            });
        }

        public void setLastLineVisible(int visibility) {
            this.mLastLine.setVisibility(visibility);
        }
    }
}
