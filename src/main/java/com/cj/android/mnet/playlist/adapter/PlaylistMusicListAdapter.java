/*
 * Drives a playlist song list whose rows are bound from either a locally stored entry
 * (PlaylistDbDataSet) or a server entry (PlaylistIndividualSongDataSet); most list-wide operations
 * let the first element decide which type every row is cast to. getItemView reuses a ViewHolder,
 * then setTempMusicData or setDetailMusicData paint the thumbnail, text colours, badges and a
 * slide-out option menu whose open state lives on each data item as a current and previous value.
 * onClick reads the row position back from view tags and then toggles selection, starts playback,
 * opens the menu or opens a detail screen. Edit operations reorder, delete and dedupe rows in
 * place and collect the affected ids in three lists for the caller. Results go back through
 * OnPlaylistMusicListAdapterListener, which also reports the visible window of the list.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * List adapter for playlist songs, backed by either PlaylistDbDataSet or PlaylistIndividualSongDataSet items.
 */
public class PlaylistMusicListAdapter extends BaseListAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holder of the row bound most recently by getItemView; the field is overwritten on every
     * call, so methods that need a particular row's views take the holder as a parameter instead.
     */
    protected ViewHolder holder = null;
    /**
     * Length in milliseconds of the option-menu slide animations started in itemOptionMenuOpen and
     * itemOptionMenuClose.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Receives refresh, selection, long-press and play callbacks and supplies the visible window
     * of the list; the one-argument constructor leaves it null.
     */
    private OnPlaylistMusicListAdapterListener mMusicListAdapterListener = null;
    /**
     * Ids gathered by doDeletePlayList and doRemoveDuplication for the caller to act on: row ids
     * for stored entries, song ids for server entries. setEditMode(true) starts a fresh list,
     * while setEditMode(false) and initDeleteItemsId drop it.
     */
    private ArrayList<String> mSelectedItemsId = null;
    /**
     * Song ids gathered alongside mSelectedItemsId; doDeletePlayList fills it for both row types,
     * doRemoveDuplication only for stored entries.
     */
    private ArrayList<String> mSelectedItemsSongId = null;
    /**
     * Content sequence values of gathered server entries; stored entries never add to it.
     */
    private ArrayList<String> mSelectedItemsContentSeq = null;
    /**
     * List handed in through setOriginalDataSet, or taken from getDataSetList the first time
     * getOriginalDataSet runs while this is still null.
     */
    private ArrayList<MSBaseDataSet> mOriginalDataSet = null;
    /**
     * Play number from setInfoForPlay. It is the list id passed to isPlayPlaySong for server
     * entries, the value -20 turns on the count badge, and any non-zero value together with
     * playlist play type 1 sends thumbnail taps to onPlayAudioPlaylist.
     */
    private int mPlayNo = 0;
    private String mListName = null;
    /**
     * Type code from setInfoForPlay. The values "01" and "03" change the playing highlight, the
     * action of a thumbnail tap and the audio type used in isCurrentPlaying; stored-entry rows
     * call mType.equals in those places, so it must be set before such a row is shown as playing
     * or is tapped.
     */
    private String mType = null;
    /**
     * Thumbnail size, passed as text to the album image URL builder and parsed to the number 125
     * for resizing local and DRM cover art.
     */
    private String mThumbNailSize = "125";

    private String mSaveType = "";

    /**
     * Set by setFromPublicPlaylist; makes isCurrentPlaying ask for audio type 4 instead of 1 when
     * matching server entries.
     */
    private boolean mIsFromPubliclist = false;

    /**
     * In edit mode a thumbnail tap toggles selection instead of playing, isCheckAllow accepts
     * every row, doDeletePlayList removes the rows itself, and the info icon becomes an
     * unclickable list icon.
     */
    private boolean isEditMode = false;

    /**
     * Starts as an empty string so the equals calls in onClick's analytics checks always have a
     * non-null receiver.
     */
    private String mFragmentName = "";

    public PlaylistMusicListAdapter(Context context) {
        super(context);
    }

    public PlaylistMusicListAdapter(Context context, OnPlaylistMusicListAdapterListener listener) {
        super(context);

        mMusicListAdapterListener = listener;
    }

    public void setFromPublicPlaylist(boolean isFrom) {
        mIsFromPubliclist = isFrom;
    }

    /**
     * Binds the item views into the holder.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {
        // Runs once per inflated row. Click and long-click listeners attached here stay with the
        // view for its lifetime; which row a tap belongs to is decided later from the position tag
        // each bind writes. The dim view, play icon, adult icon and option menu start hidden and
        // the info layer visible, and the bind methods adjust them per row.
        holder.mViewDim = convertView.findViewById(R.id.image_choice_view);
        holder.mViewDim.setVisibility(View.GONE);
        holder.mPlayThumb = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_icon);
        holder.mPlayThumb.setVisibility(View.GONE);
        holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
        holder.mImageThumb.setOnClickListener(this);
        holder.mImageAdult = (ImageView) convertView.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);
        holder.mImageInfo = (ImageView) convertView.findViewById(R.id.image_item_info);
        holder.mImageInfo.setOnClickListener(this);
        holder.mImageRightThumb = (DownloadImageView) convertView.findViewById(R.id.image_info_right_thumb);
        holder.mImageRightThumb.setOnClickListener(this);
        holder.mImageBackLine = (ImageView) convertView.findViewById(R.id.image_back_line);
        holder.mImageLine = (LinearLayout) convertView.findViewById(R.id.image_line);
        holder.mImageFirstLine = (LinearLayout) convertView.findViewById(R.id.image_first_line);
        holder.mImageLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);
        holder.mImageInfoFirstLine = (LinearLayout) convertView.findViewById(R.id.info_image_first_line);
        holder.mImageInfoLastLine = (LinearLayout) convertView.findViewById(R.id.info_image_last_line);
        holder.mImageInfoLine = (LinearLayout) convertView.findViewById(R.id.info_image_line);
        holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
        holder.mTextStreamingType = (TextView) convertView.findViewById(R.id.streaming_type);
        holder.mLayoutListInfoMore = (RelativeLayout) convertView.findViewById(R.id.layout_list_info_more);
        holder.mLayoutListInfoMore.setVisibility(View.GONE);
        holder.mLayoutListInfo = (LinearLayout) convertView.findViewById(R.id.layout_list_info);
        holder.mLayoutListInfo.setVisibility(View.VISIBLE);
        holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        holder.mLayoutItemInfoMain.setOnLongClickListener(this);
        holder.mLayoutInfoSong = (LinearLayout) convertView.findViewById(R.id.button_info_song);
        holder.mLayoutInfoSong.setOnClickListener(this);
        holder.mLayoutInfoSongImg = (ImageView) convertView.findViewById(R.id.button_info_song_ic);
        holder.mLayoutInfoSongTxt = (TextView) convertView.findViewById(R.id.button_info_song_txt);
        holder.mLayoutInfoAlbum = (LinearLayout) convertView.findViewById(R.id.button_info_album);
        holder.mLayoutInfoAlbum.setOnClickListener(this);
        holder.mLayoutInfoAlbumImg = (ImageView) convertView.findViewById(R.id.button_info_album_ic);
        holder.mLayoutInfoAlbumTxt = (TextView) convertView.findViewById(R.id.button_info_album_txt);
        holder.mLayoutInfoArtist = (LinearLayout) convertView.findViewById(R.id.button_info_artist);
        holder.mLayoutInfoArtist.setOnClickListener(this);
        holder.mLayoutInfoArtistImg = (ImageView) convertView.findViewById(R.id.button_info_artist_ic);
        holder.mLayoutInfoArtistTxt = (TextView) convertView.findViewById(R.id.button_info_artist_txt);
        holder.mLayoutInfoVideo = (LinearLayout) convertView.findViewById(R.id.button_info_video);
        holder.mLayoutInfoVideo.setOnClickListener(this);
        holder.mLayoutInfoVideoImg = (ImageView) convertView.findViewById(R.id.button_info_video_ic);
        holder.mLayoutInfoVideoTxt = (TextView) convertView.findViewById(R.id.button_info_video_txt);

        // The count badge keeps the layout's own visibility until setDetailMusicData sets it;
        // setTempMusicData never touches these two views.
        holder.mLayoutManyCount = (LinearLayout) convertView.findViewById(R.id.layout_many_count);
        holder.mTextManyCount = (TextView) convertView.findViewById(R.id.tv_many_count);
    }

    /**
     * Binds one row: reuses the holder stored in the view tag when the list recycles a view, fills
     * it from whichever data type sits at that position, then picks the divider lines for a first,
     * last or middle row.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder built and attached as the tag; otherwise the tag already holds the holder made
        // for that view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);

            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An entry of any other type, or a null entry, skips data binding and keeps whatever a
        // recycled view last showed, but still gets its dividers below.
        if (mDataList.get(position) instanceof PlaylistDbDataSet) {
            PlaylistDbDataSet dataset = (PlaylistDbDataSet) mDataList.get(position);
            if (dataset != null) {
                setTempMusicData(position, holder, dataset);
            }

        } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
            PlaylistIndividualSongDataSet dataset = (PlaylistIndividualSongDataSet) mDataList.get(position);
            if (dataset != null) {
                setDetailMusicData(position, holder, dataset);
            }

        }

        // Position 0 is tested before the last-row check, so a one-row list shows only the
        // first-row lines. Example with 5 rows: position 0 gets the first lines, positions 1 to 3
        // the regular and back lines, and position 4 the regular and back lines plus the last
        // lines.
        if (position == 0) {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.GONE);

            holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
            holder.mImageInfoLastLine.setVisibility(View.GONE);
            holder.mImageInfoLine.setVisibility(View.GONE);
        } else if (position == mDataList.size() - 1) {
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.VISIBLE);

            holder.mImageInfoLastLine.setVisibility(View.VISIBLE);
            holder.mImageInfoFirstLine.setVisibility(View.GONE);
            holder.mImageInfoLine.setVisibility(View.VISIBLE);
        } else {
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.GONE);

            holder.mImageInfoFirstLine.setVisibility(View.GONE);
            holder.mImageInfoLastLine.setVisibility(View.GONE);
            holder.mImageInfoLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Fills the row from a locally stored playlist entry.
     */
    private void setTempMusicData(int position, ViewHolder holder, PlaylistDbDataSet dataset) {
        // thumb image
        if (dataset != null) {

            // The playing highlight needs the song to be playing right now; with type "03" it also
            // needs playlist play type 1, with "01" it does not. Highlighted rows get colour10
            // text and lose the play icon, and every other row falls to the else branch.
            if (isCurrentPlaying(dataset) && ConfigDataUtils.getPlaylistPlayType() == 1
                    && mType.equals("03")) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
                holder.mTextSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
                holder.mPlayThumb.setVisibility(View.GONE);
            } else if (isCurrentPlaying(dataset) && mType.equals("01")) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
                holder.mTextSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
                holder.mPlayThumb.setVisibility(View.GONE);
            } else {
                holder.mImageThumb.setIsPlaying(false);
                // Outside the highlight, a song the adult check rejects gets the dimmed title
                // colours, so it stays listed but looks unavailable.
                if (!MusicUtils.isAdultSongUseEnable(mContext, dataset.getFlagAdult(), false, false, true)) {
                    holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
                } else {
                    holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }
                holder.mTextSubTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_sub_text_color));
                // Only rows of type "01" show the play icon, and only while selected and outside
                // edit mode; every other type keeps it hidden.
                if ("01".equals(mType)) {
                    holder.mPlayThumb.setVisibility(dataset.isSelected() && !isEditMode ? View.VISIBLE : View.GONE);
                } else {
                    holder.mPlayThumb.setVisibility(View.GONE);
                }
            }

            // The marquee manager gets the row and its position; selectAll and row taps keep its
            // list of selected indices in step with the data.
            mMarqueeManager.setMarqueeState(mContext, dataset, holder.mTextTitle, position);
            holder.mTextTitle.setText(dataset.getSongName());
            // The album name is appended after " - " only when it is non-empty: artist "A" with
            // album "B" shows "A - B", an empty album shows just "A".
            String artistAlbum = (dataset.getAlbumName() != null && dataset.getAlbumName().length() > 0) ? " - " + dataset.getAlbumName() : "";
            holder.mTextSubTitle.setText(dataset.getArtistName() + artistAlbum);

            // Parses the thumbnail size text, giving 125 with the default, for the resize calls
            // below; a non-numeric value throws NumberFormatException.
            int thumbSize = Integer.valueOf(mThumbNailSize);
            // A missing content type counts as 1 and so falls to the default branch, which loads
            // the album image from the server by album id; a non-numeric type throws
            // NumberFormatException.
            int contentType = dataset.getContentType() != null ? Integer.parseInt(dataset.getContentType()) : 1;
            String streamingType = "";
            switch (contentType) {
                case 3:
                    // local file: cover art comes from the media provider
                    String contentStringUri = LocalMedaiProviderManager.getinstance().getFilePath(mContext, dataset.getAlbumId());
                    // A null or empty path from the media provider means no local cover is known,
                    // so the full-size placeholder is set directly instead of attempting a load.
                    if (contentStringUri != null && !contentStringUri.equals("")) {
                        holder.mImageThumb.downloadImageResize(contentStringUri, thumbSize, R.drawable.no_album_76_mini);
                        holder.mImageRightThumb.downloadImageResize(contentStringUri, thumbSize, R.drawable.no_album_76_mini);
                    } else {
                        holder.mImageThumb.setImageResource(R.drawable.no_album_76);
                        holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
                    }

                    // The label is picked from the file's MIME type: any type containing "flac"
                    // shows the CDQ string, and everything else, a null type included, shows the
                    // MP3 string.
                    String mimeType = dataset.getMimeType(mContext, dataset.getContentUri(), dataset.getSongId());
                    if (mimeType != null && mimeType.contains("flac")) {
                        streamingType = mContext.getResources().getString(R.string.CDQ);
                    } else
                        streamingType = mContext.getResources().getString(R.string.MP3);
                    break;
                case 2:
                case 4:
                case 5:
                    // DRM download: cover art is stored in the DRM cover art directory
                    streamingType = mContext.getResources().getString(R.string.DRM);
                    // The cover path is the DRM cover art directory plus "/" plus the album id,
                    // loaded and resized to thumbSize with the mini placeholder as fallback.
                    String filePath = DownLoadFileUtil.getDrmCoverArtDir() + "/" + dataset.getAlbumId();
                    if (filePath != null && !filePath.equals("")) {
                        holder.mImageThumb.downloadImageResize(filePath, thumbSize, R.drawable.no_album_76_mini);
                        holder.mImageRightThumb.downloadImageResize(filePath, thumbSize, R.drawable.no_album_76_mini);
                    } else {
                        holder.mImageThumb.setImageResource(R.drawable.no_album_76);
                        holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
                    }
                    break;
                // Server content, including the default type 1, loads both thumbnails from the
                // album image URL at mThumbNailSize and leaves streamingType empty.
                default:
                    holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataset.getAlbumId(), mThumbNailSize), R.drawable.no_album_76_mini);
                    holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataset.getAlbumId(), mThumbNailSize), R.drawable.no_album_76_mini);
                    break;
            }

            // Each clickable view gets the row position as its tag, rewritten on every bind
            // because recycled views move between positions; onClick casts the tag back to Integer
            // to find the data item.
            holder.mImageThumb.setTag(Integer.valueOf(position));

            // streamingType stays empty only on the server branch, so the label is shown for local
            // and DRM files alone.
            if (streamingType.length() > 0) {
                holder.mTextStreamingType.setVisibility(View.VISIBLE);
                holder.mTextStreamingType.setText(streamingType);
            } else {
                holder.mTextStreamingType.setVisibility(View.GONE);
            }

            // Only the exact flag "Y" shows the adult icon; null or any other value hides it.
            if ("Y".equals(dataset.getFlagAdult())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            holder.mImageInfo.setTag(Integer.valueOf(position));
            holder.mImageRightThumb.setTag(Integer.valueOf(position));
            holder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));
            holder.mLayoutInfoSong.setTag(Integer.valueOf(position));
            holder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
            holder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));
            holder.mLayoutInfoVideo.setTag(Integer.valueOf(position));

            // The song button is live only when there is a song id and the entry is not a local
            // file (type 3); otherwise it gets the dim icon and colour and its listener is
            // cleared, so a tap does nothing. The album, artist and video buttons below follow the
            // same pattern.
            if (dataset.getSongId() != null && !dataset.getSongId().equals("") && contentType != 3) {
                holder.mLayoutInfoSongImg.setImageResource(R.drawable.selector_list_music_ic);
                holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoSong.setOnClickListener(this);
            } else {
                holder.mLayoutInfoSongImg.setImageResource(R.drawable.list_music_dim_ic);
                holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoSong.setOnClickListener(null);
            }


            if (dataset.getAlbumId() != null && !dataset.getAlbumId().equals("") && contentType != 3) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            } else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }

            if (dataset.getArtistId() != null && !dataset.getArtistId().equals("") && contentType != 3) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            } else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }

            // The video button counts as available for any non-null relation flag other than "N",
            // again excluding local files.
            if (dataset.getRelationVodFlag() != null && !dataset.getRelationVodFlag().equals("N") && contentType != 3) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);

            } else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }

            // The selected state drives the selector colour lists applied above, so title and
            // subtitle colours follow selection without further code.
            holder.mLayoutItemInfoMain.setSelected(dataset.isSelected());
            holder.mTextTitle.setSelected(dataset.isSelected());
            holder.mTextSubTitle.setSelected(dataset.isSelected());

            // In edit mode the info icon is made unclickable and shows the list icon, so the
            // option menu cannot be opened while editing.
            if (isEditMode) {
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
            }

            // state 2 = option menu open, 1 = closed
            if (dataset.mInfoOpenPreState != dataset.mInfoOpenCurrentState) {
                // When the two states differ, the previous state is updated first and then the
                // slide runs, so the next bind of the same row sees equal states and only sets
                // visibility. Example: a tap sets current to 2 while previous is 1; this bind
                // animates the menu open and stores 2 as previous.
                if (dataset.mInfoOpenCurrentState == 2) {
                    dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);
                } else {
                    dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            } else {
                // States already match, so no animation runs: the info layer is hidden for an open
                // menu and shown for a closed one.
                if (dataset.mInfoOpenCurrentState == 2) {
                    holder.mLayoutListInfo.setVisibility(View.GONE);
                } else {
                    holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the row from a server playlist entry.
     */
    private void setDetailMusicData(int position, ViewHolder holder, PlaylistIndividualSongDataSet dataset) {
        // Same layout work as setTempMusicData for server entries, except that cover art always
        // comes from the album image URL and there is no streaming label or content-type
        // branching.
        if (dataset != null) {
            // thumb image
            holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataset.getAlbumid(), mThumbNailSize),
                    R.drawable.no_album_76_mini);
            holder.mImageThumb.setTag(Integer.valueOf(position));

            // The highlight needs the song to be playing and playlist play type 1, with no check
            // of mType; the play icon is not changed here.
            if (isCurrentPlaying(dataset) && ConfigDataUtils.getPlaylistPlayType() == 1) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
            } else {
                holder.mImageThumb.setIsPlaying(false);
                // A title is dimmed when getAndstgb is exactly "0" or the adult check fails, the
                // same two conditions isCheckAllow applies outside edit mode.
                if ((dataset.getAndstgb() != null && dataset.getAndstgb().equals("0"))
                        || !MusicUtils.isAdultSongUseEnable(mContext, dataset.getAdultflg(), false, false, true)) {
                    holder.mTextTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_title_text_dim_color));
                } else {
                    holder.mTextTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_title_text_color));
                }
                holder.mTextSubTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_sub_text_color));
            }

            holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataset.getAlbumid(), mThumbNailSize),
                    R.drawable.no_album_76_mini);

            mMarqueeManager.setMarqueeState(mContext, dataset, holder.mTextTitle, position);
            holder.mTextTitle.setText(dataset.getSongnm());
            String artistAlbum = (dataset.getAlbumnm() != null && dataset.getAlbumnm().length() > 0) ? " - " + dataset.getAlbumnm() : "";
            holder.mTextSubTitle.setText(dataset.getARTIST_NMS() + artistAlbum);

            if ("Y".equals(dataset.getAdultflg())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            // The count badge appears only when a total count exists and mPlayNo is -20; every
            // other row hides it.
            if (dataset.getTotalcnt() != null && mPlayNo == -20) {
                holder.mLayoutManyCount.setVisibility(View.VISIBLE);
                String totalcount = dataset.getTotalcnt();
                // show thousands with a "K" suffix
                if (totalcount.length() > 3) {
                    // Values longer than three digits drop their last three digits and gain "K",
                    // truncating rather than rounding: "12345" becomes "12K", "1999" becomes "1K",
                    // and "999" stays "999".
                    totalcount = totalcount.substring(0, (totalcount.length() - 3)) + "K";
                }
                holder.mTextManyCount.setText(totalcount);
            } else {
                holder.mLayoutManyCount.setVisibility(View.GONE);
            }


            // Same position tagging as for stored entries; every onClick case depends on it.
            holder.mImageInfo.setTag(Integer.valueOf(position));
            holder.mImageRightThumb.setTag(Integer.valueOf(position));
            holder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));
            holder.mLayoutInfoSong.setTag(Integer.valueOf(position));
            holder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
            holder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));
            holder.mLayoutInfoVideo.setTag(Integer.valueOf(position));

            // Server rows leave the song button as createViewHolder set it. The album button is
            // live whenever an album id exists, without the local-file exclusion used for stored
            // entries.
            if (dataset.getAlbumid() != null && !dataset.getAlbumid().equals("")) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            } else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }


            // Besides a missing or empty id, one fixed artist id string is also treated as having
            // no artist link, which dims the button.
            if (dataset.getARTIST_IDS() != null && !dataset.getARTIST_IDS().equals("") && !dataset.getARTIST_IDS().equals("2407")) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            } else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }

            // Same availability rule for the video button as for stored entries: any non-null
            // relation flag other than "N".
            if (dataset.getRelvodflg() != null && !dataset.getRelvodflg().equals("N")) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);
            } else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }

            holder.mLayoutItemInfoMain.setSelected(dataset.isSelected());
            holder.mTextTitle.setSelected(dataset.isSelected());
            holder.mTextSubTitle.setSelected(dataset.isSelected());

            if (isEditMode) {
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
            }

            // state 2 = option menu open, 1 = closed
            if (dataset.mInfoOpenPreState != dataset.mInfoOpenCurrentState) {
                // Same one-shot animation scheme as for stored entries, keyed by this item's
                // mInfoOpenPreState and mInfoOpenCurrentState.
                if (dataset.mInfoOpenCurrentState == 2) {
                    dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);
                } else {
                    dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            } else {
                if (dataset.mInfoOpenCurrentState == 2) {
                    holder.mLayoutListInfo.setVisibility(View.GONE);
                } else {
                    holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True only while audio is playing and AudioPlayListManager reports this row's parent id and
     * id as the current song for the audio type derived from mType.
     */
    private boolean isCurrentPlaying(PlaylistDbDataSet dataset) {
        if (dataset == null) {
            return false;
        }

        if (!MediaSessionHelperImpl.isAudioPlaying()) {
            return false;
        }

        // The row id must be numeric or parseInt throws NumberFormatException; a missing parent id
        // is passed as 0.
        int id = Integer.parseInt(dataset.getId());
        int parentId = (dataset.getParentId() != null) ? Integer.parseInt(dataset.getParentId()) : 0;
        // Maps the type code to an audio type: "01" gives 0, "03" gives 2, and anything else, null
        // included, gives 0.
        int audioType = "01".equals(mType) ? 0 : ("03".equals(mType)) ? 2 : 0;
        if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(audioType, parentId, id)) {
            return true;
        }
        return false;
    }

    /**
     * Server entries are matched by content sequence within the list numbered mPlayNo, using audio
     * type 4 for public playlists and 1 otherwise.
     */
    private boolean isCurrentPlaying(PlaylistIndividualSongDataSet dataset) {
        if (dataset == null) {
            return false;
        }

        if (!MediaSessionHelperImpl.isAudioPlaying()) {
            return false;
        }

        // A null content sequence, or the literal text "null", leaves nothing to match, so the
        // answer is false before any parsing.
        if (dataset.getCONTENT_SEQ() == null || "null".equals(dataset.getCONTENT_SEQ())) {
            return false;
        }

        int contentSeq = Integer.parseInt(dataset.getCONTENT_SEQ());
        if (mIsFromPubliclist) {
            if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(4, mPlayNo, contentSeq)) {
                return true;
            }
        } else {
            if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(1, mPlayNo, contentSeq)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the selected items for deletion; in edit mode they are also removed from the list.
     */
    public void doDeletePlayList(Context context) {
        // A null or empty list does nothing at all, not even a callback.
        if (mDataList != null && mDataList.size() > 0) {
            // The three lists are created together when missing, so a call outside edit mode still
            // has somewhere to record ids; existing lists keep earlier entries and new ids are
            // appended.
            if (mSelectedItemsId == null) {
                mSelectedItemsId = new ArrayList<>();
                mSelectedItemsSongId = new ArrayList<>();
                mSelectedItemsContentSeq = new ArrayList<>();
            }
            // The first element decides the type for the whole list and every other element is
            // cast to it, so the list must hold only one of the two types.
            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                int size = mDataList.size();
                // Walking from the end means a removal leaves the unvisited lower indices in
                // place. Ids are therefore recorded last row first: with rows 1 and 3 selected,
                // row 3 is recorded before row 1.
                for (int index = size - 1; index >= 0; index--) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(index);
                    if (dataSet != null && dataSet.isSelected()) {
                        if (isEditMode) {
                            mDataList.remove(index);
                        }
                        // Stored entries record their row id and song id; the content sequence
                        // list gets nothing from them.
                        mSelectedItemsId.add(dataSet.getId());
                        mSelectedItemsSongId.add(dataSet.getSongId());
                    }
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                int size = mDataList.size();
                for (int index = size - 1; index >= 0; index--) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                    if (dataSet != null && dataSet.isSelected()) {

                        if (isEditMode) {
                            mDataList.remove(index);
                        }

                        // Inserting at size() appends exactly like add, so both branches append;
                        // each selected server entry records its song id in both id lists and its
                        // content sequence in the third.
                        if (mSelectedItemsId.size() > 0) {
                            mSelectedItemsId.add(mSelectedItemsId.size(), dataSet.getSongid());
                        } else {
                            mSelectedItemsId.add(dataSet.getSongid());
                        }

                        if (mSelectedItemsSongId.size() > 0) {
                            mSelectedItemsSongId.add(mSelectedItemsSongId.size(), dataSet.getSongid());
                        } else {
                            mSelectedItemsSongId.add(dataSet.getSongid());
                        }

                        if (mSelectedItemsContentSeq.size() > 0) {
                            mSelectedItemsContentSeq.add(mSelectedItemsContentSeq.size(), dataSet.getCONTENT_SEQ());
                        } else {
                            mSelectedItemsContentSeq.add(dataSet.getCONTENT_SEQ());
                        }
                    }
                }
            }

            // In edit mode the rows are already gone, so selection is cleared and the listener
            // refreshed with the new count; outside edit mode the list is left unchanged and the
            // listener's doDeleteItems is called, with the collected ids available through the
            // getters.
            if (isEditMode) {
                selectAll(false);
                mMusicListAdapterListener.onRefresh(mDataList.size());
            } else {
                mMusicListAdapterListener.doDeleteItems();
            }
        }
    }

    /**
     * Moves the selected items: 0 = to the top, 1 = one up, 2 = one down, 3 = to the end.
     */
    public void doEditMovePlaylist(Context context, int mode) {
        new ArrayList<String>();

        // Each case keeps the relative order of the selected rows; a mode outside 0 to 3 moves
        // nothing but still calls onMoveRefresh.
        int index;
        switch (mode) {
            // index is the next free slot at the top. Removing at index2 and inserting at index
            // shifts the rows between them down by one, so the row after index2 stays at index2 +
            // 1 and the forward scan misses nothing. Example: a,B,c,D with B and D selected
            // becomes B,a,c,D, then B,D,a,c.
            case 0: // to the top
                index = 0;
                for (int index2 = 0; index2 < mDataList.size(); index2++) {
                    if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet playlistDbDataSet = (PlaylistDbDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        mDataList.remove(index2);
                        mDataList.add(index, playlistDbDataSet);
                    } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet playlistDbDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        mDataList.remove(index2);
                        mDataList.add(index, playlistDbDataSet);
                    } else {
                        continue;
                    }
                    index++;
                }
                break;
            // index counts selected rows seen so far; when it equals index2 the selected rows form
            // an unbroken run from the top, which cannot move up, so they stay. Example: A,B,c,D
            // with A, B and D selected keeps A and B, and D swaps with c, giving A,B,D,c.
            case 1: // one up
                index = 0;
                for (int index2 = 0; index2 < mDataList.size(); index2++) {
                    if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet playlistDbDataSet = (PlaylistDbDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        if (index2 > 0 && index != index2) {
                            mDataList.remove(index2);
                            mDataList.add(index2 - 1, playlistDbDataSet);
                        }
                    } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet playlistDbDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        if (index2 > 0 && index != index2) {
                            mDataList.remove(index2);
                            mDataList.add(index2 - 1, playlistDbDataSet);
                        }
                    } else {
                        continue;
                    }
                    index++;
                }
                break;
            // Mirror of the move up, scanning from the end. removeCount counts selected rows seen;
            // a selected row at size - 1 - removeCount belongs to an unbroken run at the bottom
            // and stays. Example: a,B,c,D with B and D selected keeps D, and B swaps with c,
            // giving a,c,B,D.
            case 2: // one down
                int removeCount = 0;
                for (int index2 = mDataList.size() - 1; index2 >= 0; index2--) {
                    if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet playlistDbDataSet = (PlaylistDbDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        if (index2 < mDataList.size() - 1 && ((mDataList.size() - 1) - removeCount) != index2) {
                            mDataList.remove(index2);
                            mDataList.add(index2 + 1, playlistDbDataSet);
                        }
                    } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet playlistDbDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        if (index2 < mDataList.size() - 1 && ((mDataList.size() - 1) - removeCount) != index2) {
                            mDataList.remove(index2);
                            mDataList.add(index2 + 1, playlistDbDataSet);
                        }
                    } else {
                        continue;
                    }
                    removeCount++;
                }
                break;
            // index is the next free slot at the bottom. Removing at i and inserting at index,
            // which is never below i, shifts the rows between them up by one while the row at i -
            // 1 stays put for the next pass. Example: A,b,C,d with A and C selected becomes
            // A,b,d,C, then b,d,A,C.
            case 3: // to the end
                index = mDataList.size() - 1;
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet playlistDbDataSet = (PlaylistDbDataSet) mDataList.get(i);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        mDataList.remove(i);
                        mDataList.add(index, playlistDbDataSet);
                    } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet playlistDbDataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);
                        if (playlistDbDataSet == null || !playlistDbDataSet.isSelected()) {
                            continue;
                        }
                        mDataList.remove(i);
                        mDataList.add(index, playlistDbDataSet);
                    } else {
                        continue;
                    }
                    index--;
                }
                break;
        }
        // The adapter does not call notifyDataSetChanged here; it reports the unchanged size
        // through onMoveRefresh.
        mMusicListAdapterListener.onMoveRefresh(mDataList.size());
    }

    /**
     * Removes the selected items from the list.
     */
    public void doDeleteSelectData() {
        // Removes selected rows without recording any ids, clearing selection or calling the
        // listener; the backward walk keeps lower indices valid while removing.
        if (mDataList != null && mDataList.size() > 0) {
            int size = mDataList.size();
            for (int index2 = size - 1; index2 >= 0; index2--) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(index2);
                    if (dataSet != null && dataSet.isSelected()) {
                        mDataList.remove(index2);
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                    if (dataSet != null && dataSet.isSelected()) {
                        mDataList.remove(index2);
                    }
                }
            }
        }

    }

    /**
     * Removes duplicate songs from the list, keeping the entry that is currently playing.
     *
     * @return the number of removed duplicates
     */
    public int doRemoveDuplication() {
        // Id of the song now playing, compared with the row id for stored entries and the content
        // sequence for server entries, so the playing copy of a duplicated song is the one kept.
        int mediaId = AudioPlayListManager.getInstance(mContext).getCurrentId();

        // Survivors collect here, each inserted at the front, so taking rows from the end rebuilds
        // them in their original order.
        ArrayList<MSBaseDataSet> subList = new ArrayList<>();


        // Counts dropped rows. Their ids go to mSelectedItemsId plus mSelectedItemsSongId for
        // stored entries or mSelectedItemsContentSeq for server entries, so those lists must
        // exist, as they do after setEditMode(true) or doDeletePlayList.
        int removeCount = 0;
        // take items from the end and compare them with the remaining ones
        while (mDataList.size() != 0) {
            // Stays -1 unless a remaining copy is the playing one; in that case the row just taken
            // is the one discarded.
            int samePosition = -1;

            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                // The taken row is compared with every remaining row from the end down. A copy
                // that is not playing is removed from mDataList and recorded, and removing at i
                // while walking down leaves lower indices valid. Example: X(id 5), Y, X(id 9) with
                // nothing playing: X9 is taken and X5 removed, then Y is taken, giving Y, X9 and a
                // count of 1.
                PlaylistDbDataSet playlistDbDataSet = (PlaylistDbDataSet) mDataList.remove(mDataList.size() - 1);
                String similarElement = playlistDbDataSet.getSongId();
                int subListSize = mDataList.size() - 1;

                for (int i = subListSize; i >= 0; i--) {
                    PlaylistDbDataSet subDbDataSet = (PlaylistDbDataSet) mDataList.get(i);
                    String songId = subDbDataSet.getSongId();
                    if (similarElement.equals(songId)) {
                        // keep the currently playing entry and drop the taken one instead
                        if (subDbDataSet.getId().equals(String.valueOf(mediaId))) {
                            // Example: X(id 5), Y, X(id 9) with id 5 playing: X9 is taken and
                            // recorded as removed, X5 stays in mDataList and is taken later with
                            // no copies left, so the result is X5, Y.
                            mSelectedItemsId.add(playlistDbDataSet.getId());
                            mSelectedItemsSongId.add(playlistDbDataSet.getSongId());
                            removeCount++;
                            samePosition = i;
                        } else {
                            mSelectedItemsId.add(subDbDataSet.getId());
                            mSelectedItemsSongId.add(subDbDataSet.getSongId());
                            mDataList.remove(i);
                            removeCount++;
                            MSMetisLog.d(i + " check remove " + similarElement + " from " + i);
                        }
                    }

                }

                // Only a taken row with no playing copy left behind survives into subList.
                if (samePosition > -1) {
                    continue;
                } else {
                    subList.add(0, playlistDbDataSet);
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                // Server entries follow the same steps, matching by song id and recognising the
                // playing copy by content sequence.
                PlaylistIndividualSongDataSet playlistDbDataSet = (PlaylistIndividualSongDataSet) mDataList.remove(mDataList.size() - 1);
                String similarElement = playlistDbDataSet.getSongid();
                int subListSize = mDataList.size() - 1;

                for (int i = subListSize; i >= 0; i--) {
                    PlaylistIndividualSongDataSet subDbDataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);
                    String songId = subDbDataSet.getSongid();
                    if (similarElement.equals(songId)) {
                        // keep the currently playing entry and drop the taken one instead
                        if (subDbDataSet.getCONTENT_SEQ().equals(String.valueOf(mediaId))) {
                            mSelectedItemsId.add(playlistDbDataSet.getSongid());
                            mSelectedItemsContentSeq.add(String.valueOf(playlistDbDataSet.getCONTENT_SEQ()));
                            removeCount++;
                            samePosition = i;
                        } else {
                            mSelectedItemsId.add(subDbDataSet.getSongid());
                            mSelectedItemsContentSeq.add(String.valueOf(subDbDataSet.getCONTENT_SEQ()));
                            mDataList.remove(i);
                            removeCount++;
                            MSMetisLog.d(i + " check remove " + similarElement + " from " + i);
                        }
                    }
                }

                if (samePosition > -1) {
                    continue;
                } else {
                    subList.add(0, playlistDbDataSet);
                }
            }
        }

        // mDataList is empty once the loop ends, so adding subList back leaves exactly the
        // surviving rows in order.
        mDataList.addAll(subList);

        // The listener hears about the change only when something was removed; the count is
        // returned either way.
        if (removeCount > 0) {
            selectAll(false);
            mMusicListAdapterListener.onRefresh(mDataList.size());
        }

        return removeCount;
    }

    /**
     * Entering or leaving edit mode replaces all three id lists, so any ids collected before are
     * dropped.
     */
    public void setEditMode(boolean mode) {
        isEditMode = mode;

        if (isEditMode) {
            mSelectedItemsId = new ArrayList<>();
            mSelectedItemsSongId = new ArrayList<>();
            mSelectedItemsContentSeq = new ArrayList<>();
        } else {
            mSelectedItemsId = null;
            mSelectedItemsSongId = null;
            mSelectedItemsContentSeq = null;
        }

        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                // Each row learns the mode and any open option menu is marked closed. Rows inside
                // the window the listener reports keep previous state 2, so their next bind
                // animates the close; rows outside get previous state 1 and bind closed without
                // animation. Example: first visible 10 and count 5 animate rows 10 to 15, while
                // row 16 is reset silently.
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    for (int index2 = 0; index2 < size; index2++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(index2);
                        if (dataSet != null) {
                            dataSet.setEditMode(mode);
                            if (dataSet.mInfoOpenCurrentState == 2) {
                                dataSet.mInfoOpenCurrentState = 1;
                                if (mMusicListAdapterListener != null) {
                                    int firstVisible = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleIndex = mMusicListAdapterListener.getVisibleCount();
                                    // rows off screen close without animation
                                    if (index2 < firstVisible || index2 > firstVisible + visibleIndex) {
                                        dataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                continue;
                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    for (int index2 = 0; index2 < size; index2++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                        if (dataSet != null) {
                            dataSet.setEditMode(mode);
                            if (dataSet.mInfoOpenCurrentState == 2) {
                                dataSet.mInfoOpenCurrentState = 1;
                                if (mMusicListAdapterListener != null) {
                                    int firstVisible = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleIndex = mMusicListAdapterListener.getVisibleCount();
                                    // rows off screen close without animation
                                    if (index2 < firstVisible || index2 > firstVisible + visibleIndex) {
                                        dataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                continue;
                            }
                        }
                    }
                }
            }
        }
        // The notify rebinds the rows, which shows the edit icons and plays the pending close
        // animations.
        super.notifyDataSetChanged();
    }

    /**
     * In edit mode any row may be selected; otherwise a row the adult check rejects may not.
     */
    private boolean isCheckAllow(PlaylistDbDataSet dataSet) {
        if (isEditMode) {
            return true;
        } else {
            if (!MusicUtils.isAdultSongUseEnable(mContext, dataSet.getFlagAdult(), false, false, true)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Outside edit mode a server entry is also refused when getAndstgb is exactly "0".
     */
    private boolean isCheckAllow(PlaylistIndividualSongDataSet dataSet) {
        if (isEditMode) {
            return true;
        } else {
            if (dataSet.getAndstgb() != null && dataSet.getAndstgb().equals("0")) {
                return false;
            }

            if (!MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Selects or deselects all items.
     */
    public void selectAll(boolean mode) {
        // Deselecting clears every row. Selecting sets only rows isCheckAllow accepts and clears
        // the rest, rebuilding the marquee manager's selected indices from scratch.
        if (mDataList != null) {
            int selectCount = 0;
            int size = mDataList.size();
            if (size > 0) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    mMarqueeManager.clearList();
                    for (int index2 = 0; index2 < size; index2++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(index2);
                        if (dataSet != null) {
                            if (!mode) {
                                dataSet.setSelected(false);
                            } else {
                                if (isCheckAllow(dataSet)) {
                                    dataSet.setSelected(mode);
                                    mMarqueeManager.addSelectedIndex(index2);
                                    selectCount++;
                                } else {
                                    dataSet.setSelected(false);
                                }
                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    mMarqueeManager.clearList();
                    for (int index2 = 0; index2 < size; index2++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(index2);
                        if (dataSet != null) {
                            if (!mode) {
                                dataSet.setSelected(false);
                            } else {
                                if (isCheckAllow(dataSet)) {
                                    dataSet.setSelected(mode);
                                    mMarqueeManager.addSelectedIndex(index2);
                                    selectCount++;
                                } else {
                                    dataSet.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
            // The listener and notify run when deselecting, or when at least one row got selected;
            // a select-all that finds no allowed row, or an empty list, sends no callback and no
            // notify.
            if (selectCount > 0 || !mode) {
                mMusicListAdapterListener.onSelectAll(mode);
                super.notifyDataSetChanged();
            }
        }
    }


    /**
     * Counts the selected items.
     *
     * @return the number of selected items
     */
    public int getSelectedCount() {
        // Returns 0 for a null or empty list or a first element of neither type; otherwise counts
        // selected non-null rows.
        if (mDataList != null) {
            int selectCount = 0;
            int size = mDataList.size();
            if (size > 0) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    for (int index = 0; index < size; index++) {
                        PlaylistDbDataSet mSongDataSet = (PlaylistDbDataSet) mDataList.get(index);
                        if (mSongDataSet != null) {
                            if (mSongDataSet.isSelected()) {
                                selectCount++;
                            }
                        }
                    }

                    return selectCount;
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    for (int index = 0; index < size; index++) {
                        PlaylistIndividualSongDataSet mSongDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                        if (mSongDataSet != null) {
                            if (mSongDataSet.isSelected()) {
                                selectCount++;
                            }
                        }
                    }

                    return selectCount;
                }
            }
        }

        return 0;
    }

    /**
     * Builds play items from the selected entries.
     *
     * @return the selected playlist music item list
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemList() {
        // Builds play items for selected rows in list order. The first element picks the type, so
        // the list must not be empty; a null list returns null.
        if (mDataList != null) {
            ArrayList<MusicPlayItem> playList = new ArrayList<>();
            int size = mDataList.size();
            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                for (int index = 0; index < size; index++) {
                    PlaylistDbDataSet mSongDataSet = (PlaylistDbDataSet) mDataList.get(index);
                    if (mSongDataSet != null) {
                        if (mSongDataSet.isSelected()) {

                            MusicPlayItem musicPlayItem = new MusicPlayItem();
                            musicPlayItem.setSongId(mSongDataSet.getSongId());
                            musicPlayItem.setSongName(mSongDataSet.getSongName());
                            musicPlayItem.setArtistId(mSongDataSet.getArtistId());
                            musicPlayItem.setArtistName(mSongDataSet.getArtistName());
                            musicPlayItem.setAlbumId(mSongDataSet.getAlbumId());
                            musicPlayItem.setAlbumName(mSongDataSet.getAlbumName());
                            musicPlayItem.setFlagAdult(mSongDataSet.getFlagAdult());
                            musicPlayItem.setConentUri(mSongDataSet.getContentUri());
                            // A missing content type becomes 1, the same default the row binding
                            // uses.
                            musicPlayItem.setContentType(mSongDataSet.getContentType() != null ? Integer.parseInt(mSongDataSet.getContentType()) : 1);
                            musicPlayItem.setCDQSaleFlag(mSongDataSet.getCdqSqleFlag());
                            playList.add(musicPlayItem);
                        }
                    }
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                for (int index = 0; index < size; index++) {
                    PlaylistIndividualSongDataSet mSongDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                    if (mSongDataSet != null) {
                        if (mSongDataSet.isSelected()) {
                            // Server rows carry the relation video flag instead of a content URI
                            // and content type.
                            MusicPlayItem musicPlayItem = new MusicPlayItem();
                            musicPlayItem.setSongId(mSongDataSet.getSongid());
                            musicPlayItem.setSongName(mSongDataSet.getSongnm());
                            musicPlayItem.setArtistId(mSongDataSet.getARTIST_IDS());
                            musicPlayItem.setArtistName(mSongDataSet.getARTIST_NMS());
                            musicPlayItem.setAlbumId(mSongDataSet.getAlbumid());
                            musicPlayItem.setAlbumName(mSongDataSet.getAlbumnm());
                            musicPlayItem.setFlagAdult(mSongDataSet.getAdultflg());
                            musicPlayItem.setRelationVodFlag(mSongDataSet.getRelvodflg());
                            musicPlayItem.setCDQSaleFlag(mSongDataSet.getCdq_sale_flg());
                            playList.add(musicPlayItem);
                        }
                    }
                }
            }

            return playList;
        }

        return null;
    }

    /**
     * Builds play items from the selected entries, leaving out MP3 files.
     *
     * @return the selected items that are not MP3
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemListNoMp3() {
        // Only stored entries are converted, so a list of server entries yields an empty result.
        // Whether an item counts as MP3 is left to MusicPlayItem.isMP3, asked after all fields are
        // filled.
        if (mDataList != null) {
            ArrayList<MusicPlayItem> playList = new ArrayList<>();
            int size = mDataList.size();
            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                for (int index = 0; index < size; index++) {
                    PlaylistDbDataSet mSongDataSet = (PlaylistDbDataSet) mDataList.get(index);
                    if (mSongDataSet != null) {
                        if (mSongDataSet.isSelected()) {

                            MusicPlayItem musicPlayItem = new MusicPlayItem();
                            musicPlayItem.setSongId(mSongDataSet.getSongId());
                            musicPlayItem.setSongName(mSongDataSet.getSongName());
                            musicPlayItem.setArtistId(mSongDataSet.getArtistId());
                            musicPlayItem.setArtistName(mSongDataSet.getArtistName());
                            musicPlayItem.setAlbumId(mSongDataSet.getAlbumId());
                            musicPlayItem.setAlbumName(mSongDataSet.getAlbumName());
                            musicPlayItem.setFlagAdult(mSongDataSet.getFlagAdult());
                            musicPlayItem.setConentUri(mSongDataSet.getContentUri());
                            musicPlayItem.setContentType(mSongDataSet.getContentType() != null ? Integer.parseInt(mSongDataSet.getContentType()) : 1);
                            musicPlayItem.setCDQSaleFlag(mSongDataSet.getCdqSqleFlag());
                            if (!musicPlayItem.isMP3()) {
                                playList.add(musicPlayItem);
                            }
                        }
                    }
                }
            }

            return playList;
        }
        return null;
    }

    /**
     * Builds play items from all entries.
     *
     * @return All playlist music item list
     */
    public ArrayList<MusicPlayItem> getAllPlaylistMusicItemList() {
        // Like the selected version, but converts every non-null row regardless of selection.
        if (mDataList != null) {
            ArrayList<MusicPlayItem> playList = new ArrayList<>();
            int size = mDataList.size();
            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                for (int index = 0; index < size; index++) {
                    PlaylistDbDataSet mSongDataSet = (PlaylistDbDataSet) mDataList.get(index);
                    if (mSongDataSet != null) {
                        MusicPlayItem musicPlayItem = new MusicPlayItem();
                        musicPlayItem.setSongId(mSongDataSet.getSongId());
                        musicPlayItem.setSongName(mSongDataSet.getSongName());
                        musicPlayItem.setArtistId(mSongDataSet.getArtistId());
                        musicPlayItem.setArtistName(mSongDataSet.getArtistName());
                        musicPlayItem.setAlbumId(mSongDataSet.getAlbumId());
                        musicPlayItem.setAlbumName(mSongDataSet.getAlbumName());
                        musicPlayItem.setFlagAdult(mSongDataSet.getFlagAdult());
                        musicPlayItem.setConentUri(mSongDataSet.getContentUri());
                        musicPlayItem.setContentType(mSongDataSet.getContentType() != null ? Integer.parseInt(mSongDataSet.getContentType()) : 1);
                        musicPlayItem.setCDQSaleFlag(mSongDataSet.getCdqSqleFlag());
                        playList.add(musicPlayItem);
                    }
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                for (int index = 0; index < size; index++) {
                    PlaylistIndividualSongDataSet mSongDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                    if (mSongDataSet != null) {
                        MusicPlayItem musicPlayItem = new MusicPlayItem();
                        musicPlayItem.setSongId(mSongDataSet.getSongid());
                        musicPlayItem.setSongName(mSongDataSet.getSongnm());
                        musicPlayItem.setArtistId(mSongDataSet.getARTIST_IDS());
                        musicPlayItem.setArtistName(mSongDataSet.getARTIST_NMS());
                        musicPlayItem.setAlbumId(mSongDataSet.getAlbumid());
                        musicPlayItem.setAlbumName(mSongDataSet.getAlbumnm());
                        musicPlayItem.setFlagAdult(mSongDataSet.getAdultflg());
                        musicPlayItem.setRelationVodFlag(mSongDataSet.getRelvodflg());
                        musicPlayItem.setCDQSaleFlag(mSongDataSet.getCdq_sale_flg());
                        playList.add(musicPlayItem);
                    }
                }
            }

            return playList;
        }

        return null;
    }

    /**
     * Cancels any slide still running on the info layer so a new animation does not start on top
     * of an unfinished one.
     */
    private void clearHolderAnimation(ViewHolder holder) {
        holder.mLayoutListInfo.clearAnimation();
    }

    /**
     * ItemOptionMenuOpen.
     */
    private void itemOptionMenuOpen(ViewHolder holder) {
        // The info layer slides right from its place by the screen width minus the item-height
        // dimension; for example 1080 px and 168 px give 912 px over 200 ms. The menu is shown as
        // the slide starts and the info layer hidden when it ends.
        clearHolderAnimation(holder);
        int startX = MSDensityScaleUtil.getScreenWidth(mContext);
        int translateSize = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation translateAnim = new TranslateAnimation(0, startX - translateSize, 0, 0);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The listener uses the holder parameter, which shadows the holder field, so a
                // later bind of another row cannot redirect it.
                holder.mLayoutListInfoMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.GONE);
            }
        });
        translateAnim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(translateAnim);
    }

    /**
     * ItemOptionMenuClose.
     */
    private void itemOptionMenuClose(ViewHolder holder) {
        // Reverse of the open slide: the info layer returns from the same offset, becomes visible
        // as it starts, and the menu is hidden once it has slid back.
        clearHolderAnimation(holder);
        int startX = MSDensityScaleUtil.getScreenWidth(mContext);
        int translateSize = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation translateAnim = new TranslateAnimation(startX - translateSize, 0, 0, 0);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.mLayoutListInfoMore.setVisibility(View.GONE);
            }
        });
        translateAnim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(translateAnim);
    }

    @Override
    public void onClick(View v) {
        // Each handled view carries its row position as a tag written during bind; every case
        // reads it back and checks the item type at that position.
        int viewId = v.getId();

        switch (viewId) {
            // Tapping the thumbnail inside the open menu marks the row closed; the notify rebinds
            // it and the state mismatch plays the close animation.
            case R.id.image_info_right_thumb: {
                Integer position = (Integer) v.getTag();
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        dataSet.mInfoOpenCurrentState = 1;
                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        dataSet.mInfoOpenCurrentState = 1;
                    }
                }
                super.notifyDataSetChanged();
                break;
            }
            case R.id.image_music_thumb: {
                // In edit mode the thumbnail acts as a check box: allowed rows toggle selection,
                // the listener is told, and the case ends without playing.
                if (isEditMode) {
                    Integer position = (Integer) v.getTag();
                    if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                        if (dataSet != null && isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();

                            if (mMusicListAdapterListener != null) {
                                mMusicListAdapterListener.onItemSelect();
                            }
                        }
                    } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                        if (dataSet != null && isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();

                            if (mMusicListAdapterListener != null) {
                                mMusicListAdapterListener.onItemSelect();
                            }
                        }
                    }
                    super.notifyDataSetChanged();
                    break;
                }

                Integer position = (Integer) v.getTag();

                String log = "";
                // With a non-zero play number and playlist play type 1, playback of the tapped
                // position is left to the listener; otherwise a one-song list is built here.
                if (mPlayNo != 0 && ConfigDataUtils.getPlaylistPlayType() == 1) {
                    mMusicListAdapterListener.onPlayAudioPlaylist(position);
                } else {
                    ArrayList<MusicPlayItem> musicPlayList = new ArrayList<>();

                    if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                        if (dataSet != null && isCheckAllow(dataSet)) {
                            MusicPlayItem musicPlayItem = AudioPlayerUtil.makeMusicPlayItem(dataSet);
                            musicPlayList.add(musicPlayItem);
                            // For type "01" shuffle is applied first when the shuffle mode is 1,
                            // then the song is played from the stored playlist by its item id, and
                            // the thumbnail is marked playing only if that call returned true. For
                            // "03" the one-song list is played directly.
                            if (mType.equals("01")) {
                                if (ConfigDataUtils.getAudioShuffleMode() == 1) {
                                    AudioPlayListManager.getInstance(mContext).shuffle(1);
                                }
                                if (AudioPlayListManager.getInstance(mContext).playTempPlayListFromPlaylist(musicPlayList.get(0).getID())) {
                                    ((DownloadImageView) v).setIsPlaying(true);
                                }
                            } else if (mType.equals("03")) {
                                AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayList);
                            }
                            // The log text is song id, underscore, song name, and stays empty when
                            // the row was refused.
                            log += dataSet.getSongId() + "_" + dataSet.getSongName();
                        }
                    } else if (mDataList.get(position) != null && mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                        if (isCheckAllow((PlaylistIndividualSongDataSet) mDataList.get(position))) {
                            MusicPlayItem musicPlayItem = AudioPlayerUtil.makeMusicPlayItem(dataSet);
                            musicPlayList.add(musicPlayItem);
                            AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayList);
                            if (dataSet != null) {
                                log += dataSet.getSongid() + "_" + dataSet.getSongnm();
                            }
                        }
                    }

                    // The play event is sent only from the detail music fragment and never for
                    // type "03"; afterwards all selection is cleared, which also notifies the
                    // list.
                    if ((mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) && !"03".equals(mType)) {

                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                mContext.getString(R.string.category_ma_playlist_music_detail),
                                mContext.getString(R.string.action_ma_playlist_detail_list_play),
                                log);
                    }
                    selectAll(false);
                }
                break;
            }
            case R.id.list_item_info_main: {
                Integer position = (Integer) v.getTag();
                // Tapping the row body toggles selection for allowed rows and keeps the marquee
                // manager's selected indices matching; a refused row changes nothing, yet the
                // listener is still told and the list refreshed.
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null && isCheckAllow(dataSet)) {
                        dataSet.toggleSelection();

                        if (dataSet.isSelected()) {
                            mMarqueeManager.addSelectedIndex(position);
                        } else {
                            mMarqueeManager.removeSelectedIndex(position);
                        }

                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null && isCheckAllow(dataSet)) {
                        dataSet.toggleSelection();

                        if (dataSet.isSelected()) {
                            mMarqueeManager.addSelectedIndex(position);

                            // Selecting, not deselecting, a server entry in the detail music
                            // fragment sends a select event, except for type "03".
                            if ((mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) && !"03".equals(mType)) {

                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                        mContext.getString(R.string.category_ma_playlist_music_detail),
                                        mContext.getString(R.string.action_ma_playlist_detail_list_select_song),
                                        dataSet.getSongid() + "_" + dataSet.getSongnm());
                            }
                        } else {
                            mMarqueeManager.removeSelectedIndex(position);
                        }
                    }
                }

                if (mMusicListAdapterListener != null) {
                    mMusicListAdapterListener.onItemSelect();
                }
                super.notifyDataSetChanged();
                break;
            }
            case R.id.image_item_info: {
                Integer position = (Integer) v.getTag();
                // Opens this row's menu and closes an open menu on another row; the loop stops at
                // the first other open menu it finds. Off-screen rows are closed without
                // animation, as in setEditMode.
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        dataSet.mInfoOpenCurrentState = 2;
                    }

                    // close the option menu that is open on another row
                    int size = mDataList.size();
                    // Every row is cast to the stored entry type, relying on the list holding that
                    // one type only.
                    for (int index = 0; index < size; index++) {
                        if (index != position) {
                            PlaylistDbDataSet subDataSet = (PlaylistDbDataSet) mDataList.get(index);
                            if (subDataSet != null && subDataSet.mInfoOpenCurrentState == 2) {
                                subDataSet.mInfoOpenCurrentState = 1;
                                if (mMusicListAdapterListener != null) {
                                    int firstVisible = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleIndex = mMusicListAdapterListener.getVisibleCount();
                                    if (index < firstVisible || index > firstVisible + visibleIndex) {
                                        subDataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                break;
                            }
                        }
                    }

                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        dataSet.mInfoOpenCurrentState = 2;
                    }

                    // close the option menu that is open on another row
                    int size = mDataList.size();
                    for (int index = 0; index < size; index++) {
                        if (index != position) {
                            PlaylistIndividualSongDataSet subDataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                            if (subDataSet != null && subDataSet.mInfoOpenCurrentState == 2) {
                                subDataSet.mInfoOpenCurrentState = 1;
                                if (mMusicListAdapterListener != null) {
                                    int firstVisible = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleIndex = mMusicListAdapterListener.getVisibleCount();
                                    if (index < firstVisible || index > firstVisible + visibleIndex) {
                                        subDataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                super.notifyDataSetChanged();
                break;
            }
            case R.id.button_info_song: {
                // Opens the song detail screen for the row's song id; stored local files never get
                // here, because bind clears this button's listener for them.
                Integer position = (Integer) v.getTag();
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongId());
                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongid());
                    }
                }
                break;
            }
            case R.id.button_info_artist: {
                Integer position = (Integer) v.getTag();
                // Stored entries open the artist screen by artist id. For server entries an artist
                // info list with more than one entry opens a chooser dialog, a shorter list uses
                // its first entry's artist id, and without the list getARTIST_IDS is passed as it
                // is.
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtistId());
                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        if (dataSet.getArtinfo() != null) {
                            if (dataSet.getArtinfo().size() > 1) {
                                Common.showArtistListDialog(mContext, dataSet.getArtinfo());
                            } else {
                                NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtinfo().get(0).getArtistId());
                            }
                        } else {
                            NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getARTIST_IDS());
                        }
                    }
                }
                break;
            }
            case R.id.button_info_album: {
                // Album detail opens by album id for either type; stored local files never reach
                // it since their album listener is cleared at bind.
                Integer position = (Integer) v.getTag();
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumId());
                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumid());
                    }
                }
                break;
            }
            case R.id.button_info_video: {
                // Opens the video detail screen with the key "song_id", the row's song id and an
                // empty last argument, for both row types.
                Integer position = (Integer) v.getTag();
                if (mDataList.get(position) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", dataSet.getSongId(), "");

                    }
                } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", dataSet.getSongid(), "");

                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later collection keeps appending to what the
     * caller holds.
     */
    public ArrayList<String> getDeleteItemsId() {
        return mSelectedItemsId;
    }

    public void initDeleteItemsId() {
        // Clears the list before dropping the reference, so a caller still holding the list from
        // getDeleteItemsId sees it emptied; the other two init methods work the same way.
        if (mSelectedItemsId != null) {
            mSelectedItemsId.clear();
            mSelectedItemsId = null;
        }
    }

    public ArrayList<String> getCompareItemsSongId() {
        return mSelectedItemsSongId;
    }

    public void initCompareItemsSongId() {
        if (mSelectedItemsSongId != null) {
            mSelectedItemsSongId.clear();
            mSelectedItemsSongId = null;
        }
    }

    /**
     * Holds content sequences of server entries only; stored entries never add to it.
     */
    public ArrayList<String> getDeletedItemsSeq() {
        return mSelectedItemsContentSeq;
    }

    public void initDeletedItemsSeq() {
        if (mSelectedItemsContentSeq != null) {
            mSelectedItemsContentSeq.clear();
            mSelectedItemsContentSeq = null;
        }
    }

    /**
     * Sets the values the bind and click paths read, so it should run before the list is shown.
     */
    public void setInfoForPlay(String type, String listName, int playNo) {
        mType = type;
        mListName = listName;
        mPlayNo = playNo;
    }

    public String getType() {
        return mType;
    }

    public void setOriginalDataSet(ArrayList<MSBaseDataSet> dataSet) {
        mOriginalDataSet = dataSet;
    }

    /**
     * Falls back to the adapter's current data list the first time it is read while nothing was
     * set, and keeps that reference from then on.
     */
    public ArrayList<MSBaseDataSet> getOriginalDataSet() {
        if (mOriginalDataSet == null) {
            mOriginalDataSet = getDataSetList();
        }
        return mOriginalDataSet;
    }

    public String getListName() {
        return mListName;
    }

    public int getPlayNo() {
        return mPlayNo;
    }

    /**
     * Finds the position of the first selected item.
     *
     * @return the position of the first selected item, or 0 if none is selected
     */
    public int getCurrentPosition() {
        // Returns the index of the first selected row, or 0 when none is selected, which looks the
        // same as a selection at row 0; the first element picks the type, so the list must not be
        // empty.
        int cur = 0;
        if (mDataList.get(0) instanceof PlaylistDbDataSet) {
            for (int index = 0; index < mDataList.size(); index++) {
                PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(index);
                if (dataSet != null && dataSet.isSelected()) {
                    cur = index;
                    break;
                }
            }
        } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
            for (int index = 0; index < mDataList.size(); index++) {
                PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(index);
                if (dataSet != null && dataSet.isSelected()) {
                    cur = index;
                    break;
                }
            }
        }
        return cur;
    }

    /**
     * PlaylistMusicListAdapterListener
     */
    public interface OnPlaylistMusicListAdapterListener {

        /**
         * onRefresh.
         */
        void onRefresh(int total);

        /**
         * onMoveRefresh.
         */
        void onMoveRefresh(int total);

        /**
         * DoDeleteItems.
         */
        void doDeleteItems();

        /**
         * ItemSelect.
         */
        void onItemSelect();

        /**
         * SelectAll.
         */
        void onSelectAll(boolean flag);

        /**
         * ItemLongClick.
         */
        void onItemLongClick();

        /**
         * onPlayAudioPlaylist
         */
        public void onPlayAudioPlaylist( int position );

        /**
         * Number of visible rows, used with getFirstVisiblePos to decide whether closing a row's
         * menu is animated or done silently.
         */
        int getVisibleCount();

        /**
         * Index of the first visible row; a menu on a row before it, or more than getVisibleCount
         * rows after it, closes without animation.
         */
        int getFirstVisiblePos();
    }

    /**
     * A long press on a row body only notifies the listener. Returning false reports it as not
     * consumed, so the framework can still deliver the tap to onClick when the finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {

        mMusicListAdapterListener.onItemLongClick();

        return false;
    }

    /**
     * Read only by the analytics checks in onClick.
     */
    public void setFragmentName(String name) {
        mFragmentName = name;
    }

    /**
     * Viewholder
     */
    public class ViewHolder {
        private View mViewDim = null;
        /**
         * Play icon over the thumbnail, shown for selected type "01" rows outside edit mode.
         */
        private FrameLayout mPlayThumb = null;
        private ImageView mImageInfo = null;
        /**
         * Tapped to play the row or, in edit mode, to toggle its selection.
         */
        private DownloadImageView mImageThumb = null;
        /**
         * Thumbnail inside the option menu; tapping it closes the menu.
         */
        private DownloadImageView mImageRightThumb = null;
        private ImageView mImageBackLine = null;
        private LinearLayout mImageFirstLine = null;
        private LinearLayout mImageLastLine = null;
        private LinearLayout mImageLine = null;
        private LinearLayout mImageInfoFirstLine = null;
        private LinearLayout mImageInfoLastLine = null;
        private LinearLayout mImageInfoLine = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextStreamingType = null;
        /**
         * Count badge, shown only for server entries when mPlayNo is -20.
         */
        private LinearLayout mLayoutManyCount = null;

        private TextView mTextManyCount = null;

        private RelativeLayout mLayoutItemInfoMain = null;
        /**
         * Layer that slides away when the option menu opens and stays hidden while the menu is
         * open.
         */
        private LinearLayout mLayoutListInfo = null;
        /**
         * Shown at the start of the open slide and hidden at the end of the close slide.
         */
        private RelativeLayout mLayoutListInfoMore = null;
        // layoutinfo more
        private LinearLayout mLayoutInfoSong = null;
        private ImageView mLayoutInfoSongImg = null;
        private TextView mLayoutInfoSongTxt = null;

        private LinearLayout mLayoutInfoAlbum = null;
        private ImageView mLayoutInfoAlbumImg = null;
        private TextView mLayoutInfoAlbumTxt = null;

        private LinearLayout mLayoutInfoArtist = null;
        private ImageView mLayoutInfoArtistImg = null;
        private TextView mLayoutInfoArtistTxt = null;

        private LinearLayout mLayoutInfoVideo = null;
        private ImageView mLayoutInfoVideoImg = null;
        private TextView mLayoutInfoVideoTxt = null;
        /**
         * Adult icon, visible only when the row's adult flag is exactly "Y".
         */
        private ImageView mImageAdult = null;
    }


}
