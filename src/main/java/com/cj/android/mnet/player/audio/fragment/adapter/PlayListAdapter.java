/*
 * Adapter for a playlist screen that binds MusicPlayItem rows from the inherited mDataList into
 * the music_list_item layout and handles every tap on them. Rows carry two kinds of per-item
 * state, the selected flag and a pair of info-panel states, which getItemView turns into
 * visibility, colours and slide animations. The click handler and the bulk methods (delete, move,
 * duplicate removal, select all) change mDataList or those flags and then report back through
 * OnPlaylistMusicListAdapterListener or notifyDataSetChanged so the list redraws. The delete id
 * lists must be created, by setEditMode(true) or doEditDeletePlaylist, before doRemoveDuplication
 * appends to them.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

/**
 * One instance serves as the click and long-click listener for every row's views; onClick tells
 * them apart by view id and finds the row through the Integer position stored in each view's tag
 * by setMusicPlayData.
 */
public class PlayListAdapter extends BaseListAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holder of the row bound most recently; getItemView replaces it on every call, so it only
     * points at the row currently being filled.
     */
    protected ViewHolder holder = null;

    /**
     * In edit mode the adult check is skipped, the info icon is not clickable, thumbnail taps
     * toggle selection instead of playing, and the play overlay of rows other than the current one
     * stays hidden.
     */
    private boolean isEditMode = false;

    private OnPlaylistMusicListAdapterListener mMusicListAdapterListener = null;

    /**
     * Song ids of removed items, kept in the same order as mDeleteItemIds so index k of both lists
     * names the same item; created by setEditMode(true) and doEditDeletePlaylist, set to null by
     * setEditMode(false).
     */
    ArrayList<String> mDeleteItemSongids;

    /**
     * Playlist entry ids (getID as text) of removed items, filled in step with mDeleteItemSongids.
     */
    ArrayList<String> mDeleteItemIds;

    private String mFragmentName = "";

    /**
     * Caches the lookups of one inflated row so a recycled row needs no further findViewById
     * calls; stored in the row's tag.
     */
    public class ViewHolder {
        private View mViewDim = null;
        private FrameLayout mPlayThumb = null;
        private TextView mTextStreamingType = null;
        private DownloadImageView mImageThumb = null;
        private DownloadImageView mImageRightThumb = null;
        private ImageView mImageAdult = null;
        private ImageView mImageInfo = null;
        private ImageView mImageBackLine = null;
        private LinearLayout mImageLine = null;
        private LinearLayout mImageFirstLine = null;
        private LinearLayout mImageLastLine = null;
        private LinearLayout mImageInfoFirstLine = null;
        private LinearLayout mImageInfoLastLine = null;
        private LinearLayout mImageInfoLine = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private RelativeLayout mLayoutItemInfoMain = null;
        private RelativeLayout mLayoutListInfoMore = null;
        private LinearLayout mLayoutListInfo = null;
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
    }

    /**
     * Length in milliseconds of the slide that opens or closes a row's info panel.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Callbacks to the hosting screen; the adapter calls onRefresh, onSelectAll and
     * onItemLongClick without a null check, so those paths need the two-argument constructor.
     */
    public interface OnPlaylistMusicListAdapterListener {
        void onRefresh(int nListCount);

        /**
         * Called after doEditMovePlaylist with the unchanged list size.
         */
        void onMoveRefresh(int nListCount);

        void onItemSelect();

        void onSelectAll(boolean bIsChecked);

        void onItemLongClick();

        /**
         * Together with getVisibleCount, lets the adapter tell whether a row whose panel it closes
         * is on screen and should animate.
         */
        int getFirstVisiblePos();

        int getVisibleCount();

    }


    public interface OnPlaylistTemplistSongItemSelectionListener {
        void onSongItemSelectAll(boolean bIsChecked);
    }

    public PlayListAdapter(Context context) {
        super(context);
    }

    public PlayListAdapter(Context context, OnPlaylistMusicListAdapterListener listener) {
        super(context);
        mMusicListAdapterListener = listener;
    }

    /**
     * Binds every view of a new row into the holder, sets this adapter as listener of the tappable
     * ones and sets the start visibility: dim layer, play overlay, adult icon and info panel
     * hidden, plain info row shown.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {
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
    }

    /**
     * Reuses the holder kept in a recycled row's tag or inflates a new row, fills it from the item
     * at rowPosition, then picks which divider views show for the row's place in the list.
     */
    @Override
    public View getItemView(int rowPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row with whatever it showed before; only the dividers below are
        // updated.
        MusicPlayItem item = (MusicPlayItem) mDataList.get(rowPosition);
        if (item != null) {
            setMusicPlayData(rowPosition, holder, item);
        }


        // The first row shows only its top divider; a one-item list also takes this branch, so its
        // single row never gets the last-row dividers.
        if (rowPosition == 0) {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.GONE);

            holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
            holder.mImageInfoLastLine.setVisibility(View.GONE);
            holder.mImageInfoLine.setVisibility(View.GONE);
        } else if (rowPosition == mDataList.size() - 1) {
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
     * Fills one row from its item; because rows are recycled, each branch sets both the on and the
     * off state of every view it touches rather than relying on the layout defaults.
     */
    private void setMusicPlayData(int position, ViewHolder holder, MusicPlayItem item) {

        // Streaming art address at size "80"; for a local file it may be replaced below by a path
        // from the local media provider.
        String albumArtPath = AudioPlayerUtil.getAlbumArtURI(item, "80").toString();

        // Local files get a format label and all four info buttons dimmed and detached from the
        // click listener, so taps on them do nothing.
        if (item.isMP3()) {
            if (item.getAlbumId() != null) {
                albumArtPath = LocalMedaiProviderManager.getinstance().getFilePath(mContext, item.getAlbumId());
            }

            holder.mTextStreamingType.setVisibility(View.VISIBLE);
            // The MIME type is read twice; any type containing "flac" shows the CDQ label,
            // anything else, including a null type, shows MP3.
            if (item.getMimeType(mContext) != null && item.getMimeType(mContext).contains("flac")) {
                holder.mTextStreamingType.setText(R.string.CDQ);
            } else {
                holder.mTextStreamingType.setText(R.string.MP3);
            }

            // Setting the listener to null here matters because a recycled row may still carry the
            // listener attached for a streaming item.
            holder.mLayoutInfoSongImg.setImageResource(R.drawable.list_music_dim_ic);
            holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoSong.setOnClickListener(null);

            holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
            holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoAlbum.setOnClickListener(null);

            holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
            holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoArtist.setOnClickListener(null);

            holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
            holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoVideo.setOnClickListener(null);
        } else {
            // Streaming items show the DRM label only when isDRM is true and hide the label
            // otherwise.
            if (item.isDRM()) {
                holder.mTextStreamingType.setVisibility(View.VISIBLE);
                holder.mTextStreamingType.setText(R.string.player_content_type_drm);
            } else {
                holder.mTextStreamingType.setVisibility(View.GONE);
            }

            // The song button is always active for streaming items; the album, artist and video
            // buttons are active only when their data is present.
            holder.mLayoutInfoSongImg.setImageResource(R.drawable.selector_list_music_ic);
            holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
            holder.mLayoutInfoSong.setOnClickListener(this);

            // An album id that is null or empty dims the album button, since there would be
            // nothing to open.
            if (item.getAlbumId() != null && !item.getAlbumId().equals("")) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            } else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }

            if (item.getArtistId() != null && !item.getArtistId().equals("")) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            } else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }

            // The video button is active only for a relation flag that is present, non-empty and
            // not "N"; for example "Y" enables it and "N" dims it.
            if (item.getRelationVodFlag() != null && !item.getRelationVodFlag().equals("") && !item.getRelationVodFlag().equals("N")) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);
            } else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }
        }

        // The row of the song the playlist manager reports as current gets the highlight colour in
        // both texts whatever its selection.
        if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(item.getID())) {
            if (MediaSessionHelperImpl.isAudioPlaying()) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mPlayThumb.setVisibility(View.GONE);
            } else {
                holder.mImageThumb.setIsPlaying(false);
                // While paused, the current row shows the play overlay only if it is selected;
                // during playback the thumbnail's own playing state replaces the overlay.
                holder.mPlayThumb.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            }
            holder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
            holder.mTextSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
        } else {
            holder.mImageThumb.setIsPlaying(false);
            holder.mTextTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_title_text_color));
            holder.mTextSubTitle.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_sub_text_color));
            // Other rows use the selector colour lists, so their text follows the selected state
            // set further down, and show the overlay only when selected outside edit mode.
            holder.mPlayThumb.setVisibility(item.isSelected() && !isEditMode ? View.VISIBLE : View.GONE);
        }
        // A null or empty path shows the placeholder at once; otherwise both thumbnails load the
        // path and keep the same placeholder until it arrives.
        if (albumArtPath == null || albumArtPath.equals("")) {
            holder.mImageThumb.setImageResource(R.drawable.no_album_76);
            holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
        } else {
            holder.mImageThumb.downloadImage(albumArtPath, R.drawable.no_album_76);
            holder.mImageRightThumb.downloadImage(albumArtPath, R.drawable.no_album_76);
        }

        // The marquee state is set for this position before the new title text goes in.
        mMarqueeManager.setMarqueeState(mContext, item, holder.mTextTitle, position);
        holder.mTextTitle.setText(item.getSongName());
        holder.mTextSubTitle.setText(item.getArtistName() + " - " + item.getAlbumName());

        // Each tappable view gets the row position so onClick can look the item up in mDataList;
        // positions are rewritten on each bind, so they stay right after moves and deletes
        // followed by a redraw.
        holder.mImageThumb.setTag(Integer.valueOf(position));
        holder.mImageInfo.setTag(Integer.valueOf(position));
        holder.mImageRightThumb.setTag(Integer.valueOf(position));
        holder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));

        holder.mLayoutInfoSong.setTag(Integer.valueOf(position));
        holder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
        holder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));
        holder.mLayoutInfoVideo.setTag(Integer.valueOf(position));

        // The adult icon shows only for a flag of exactly "Y" and a content type other than 3.
        if (item.getContentType() != 3 && item.getFlagAdult() != null && item.getFlagAdult().equals("Y")) {
            holder.mImageAdult.setVisibility(View.VISIBLE);
        } else {
            holder.mImageAdult.setVisibility(View.GONE);
        }

        holder.mLayoutItemInfoMain.setSelected(item.isSelected());
        holder.mTextTitle.setSelected(item.isSelected());
        holder.mTextSubTitle.setSelected(item.isSelected());
        // In edit mode the info icon switches to the list drawable and stops taking taps.
        if (isEditMode) {
            holder.mImageInfo.setClickable(false);
            holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
        } else {
            holder.mImageInfo.setClickable(true);
            holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
        }

        // An info state of 2 means the panel is open. When the current state differs from the
        // previous one the change is animated, then the previous state is updated so a later
        // redraw of this row does not replay the slide.
        if (item.getmInfoOpenPreState() != item.getmInfoOpenCurrentState()) {
            if ((item.getmInfoOpenCurrentState() == 2)) {
                itemOptionMenuOpen(holder);
            } else {
                itemOptionMenuClose(holder);
            }

            item.setmInfoOpenPreState(item.getmInfoOpenCurrentState());
        } else {
            // States already agree, so the panel is set straight to its open or closed layout, for
            // example when a scrolled-back row is bound again.
            if ((item.getmInfoOpenCurrentState() == 2)) {
                holder.mLayoutListInfo.setVisibility(View.GONE);
                holder.mLayoutListInfoMore.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                holder.mLayoutListInfoMore.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns the live list, which is null outside edit mode until doEditDeletePlaylist creates
     * it.
     */
    public ArrayList<String> getDeleteItemSongids() {
        return mDeleteItemSongids;
    }


    public ArrayList<String> getDeleteItemIds() {
        return mDeleteItemIds;
    }

    /**
     * Starts both delete id lists afresh, so ids recorded earlier by doRemoveDuplication are
     * dropped, then removes every selected item from mDataList and records its song id and entry
     * id.
     */
    public void doEditDeletePlaylist(Context context) {

        mDeleteItemSongids = new ArrayList<String>();
        mDeleteItemIds = new ArrayList<String>();

        // Walking from the end keeps removals from shifting rows not yet visited; the id lists
        // therefore end up in reverse list order, for example [A*,B,C*] records C then A.
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
            if (item != null && item.isSelected()) {
                mDeleteItemSongids.add(item.getSongId());
                mDeleteItemIds.add(String.valueOf(item.getID()));
                mDataList.remove(i);
            }
        }

        // Clears any remaining selections and redraws before the host learns the new size.
        selectAll(false);
        mMusicListAdapterListener.onRefresh(mDataList.size());
    }


    /**
     * Moves the selected items as a block: count 0 to the top, 1 up one place, 2 down one place, 3
     * to the bottom; any other count changes nothing but still calls onMoveRefresh. Selected items
     * keep their order among themselves.
     */
    public void doEditMovePlaylist(Context context, int count) {
        ArrayList<Integer> index = new ArrayList<Integer>();
        int j = 0;
        switch (count) {
            // j is the next free slot at the top; each selected item is taken out and put at j.
            // For [A,B*,C,D*] B goes to 0 and D to 1, giving [B,D,A,C]. Because j never exceeds i,
            // unvisited rows keep their indices.
            case 0:
                for (int i = 0; i < mDataList.size(); i++) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null && item.isSelected()) {
                        mDataList.remove(i);
                        mDataList.add(j, item);
                        j++;
                    }
                }
                break;
            // Each selected item swaps with the row above it. j counts selected items seen so far,
            // so an item with j equal to i sits in a block already packed at the top and stays;
            // [A*,B*,C] is left unchanged, while [A,B*,C,D*] becomes [B,A,D,C].
            case 1:
                for (int i = 0; i < mDataList.size(); i++) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null && item.isSelected()) {
                        if (i > 0 && j != i) {
                            mDataList.remove(i);
                            mDataList.add(i - 1, item);
                        }
                        j++;
                    }
                }
                break;
            // Mirror of case 1 from the bottom: size-1-j is where the next selected item would sit
            // if the block were packed at the end, and such items stay. [A*,B,C*,D] becomes
            // [B,A,D,C].
            case 2:
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null && item.isSelected()) {
                        if (i < mDataList.size() - 1 && (mDataList.size() - 1 - j) != i) {
                            mDataList.remove(i);
                            mDataList.add(i + 1, item);
                        }
                        j++;
                    }
                }
                break;
            // j is the next free slot from the bottom. For [A*,B,C*,D] C goes to index 3 and A to
            // index 2, giving [B,D,A,C]; after each remove the list is one shorter, so adding at j
            // stays within bounds.
            case 3:
                j = mDataList.size() - 1;
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null && item.isSelected()) {
                        mDataList.remove(i);
                        mDataList.add(j, item);
                        j--;
                    }
                }
                break;
            default:
                break;
        }
        // The size is unchanged by a move; the host redraws with it.
        mMusicListAdapterListener.onMoveRefresh(mDataList.size());
    }

    /**
     * Requires the adapter's context to be an AudioPlayListActivity, which performs the deletion
     * itself.
     */
    public void doDeletePlayList(Context context) {
        ((AudioPlayListActivity) mContext).doDeleteItem();
    }

    /**
     * Removes later-detected duplicates (same song id and same content type) and returns how many
     * were removed, recording each removed item in the delete id lists, which must already exist.
     * The last copy of a song is kept, unless an earlier copy is the one now playing, in which
     * case that copy is kept instead.
     */
    public int doRemoveDuplication() {
        boolean isDupFree = false;

        int index;
        int num = 0;
        String line = "";
        int contentType = 0;
        // Entry id of the playing item; a copy with this id is never removed.
        int currentId = AudioPlayListManager.getInstance(mContext).getCurrentId();

        ArrayList<MusicPlayItem> tempPlaylistItem = new ArrayList<>();

        // The loop drains mDataList from the end one item at a time and collects survivors in
        // tempPlaylistItem, so it ends when mDataList is empty.
        while (!isDupFree) {
            index = -1;

            if (mDataList.size() == 0) {
                isDupFree = true;
            } else {
                // Takes the last remaining item and compares it with everything still before it.
                MusicPlayItem itemData = (MusicPlayItem) mDataList.remove(mDataList.size() - 1);
                line = itemData.getSongId();
                contentType = itemData.getContentType();
                MSMetisLog.d("doRemoveDuplication  check   " + line);

                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    MusicPlayItem checkItemData = (MusicPlayItem) mDataList.get(i);
                    MSMetisLog.d("doRemoveDuplication " + i + " check   " + checkItemData.getSongId());
                    // Example: for [X1,Y,X2] with nothing playing, X2 is taken, X1 matches and is
                    // removed, and the result is [Y,X2] with a count of 1.
                    if (line.equals(checkItemData.getSongId()) && contentType == checkItemData.getContentType()) {
                        // If the earlier copy is playing, the taken item is the one recorded and
                        // dropped; index marks that, and the playing copy stays to be taken later.
                        // For [X1,Y,X2] with X1 playing the result is [X1,Y].
                        if (checkItemData.getID() == currentId) {
                            mDeleteItemSongids.add(itemData.getSongId());
                            mDeleteItemIds.add(String.valueOf(itemData.getID()));
                            num++;
                            index = i;
                        } else {
                            mDeleteItemSongids.add(checkItemData.getSongId());
                            mDeleteItemIds.add(String.valueOf(checkItemData.getID()));
                            mDataList.remove(i);
                            num++;
                            MSMetisLog.d(i + " check remove " + line + " from " + i);
                        }
                    }
                }

                // Survivors go to the front of the temporary list, which rebuilds them in their
                // original relative order.
                if (index <= -1) {
                    tempPlaylistItem.add(0, itemData);
                }
            }

        }

        // mDataList is empty here, so this puts back exactly the surviving items.
        mDataList.addAll(tempPlaylistItem);

        // With no duplicates the selection is left alone and no refresh is sent.
        if (num > 0) {
            selectAll(false);
            mMusicListAdapterListener.onRefresh(mDataList.size());
        }

        return num;
    }

    /**
     * Switching mode creates or drops the delete id lists, closes the one open info panel and
     * redraws.
     */
    public void setEditMode(boolean enable) {
        isEditMode = enable;
        // Entering edit mode always starts with empty id lists; leaving it sets them to null, so
        // the getters return null afterwards.
        if (isEditMode) {
            mDeleteItemSongids = new ArrayList<String>();
            mDeleteItemIds = new ArrayList<String>();
        } else {
            mDeleteItemSongids = null;
            mDeleteItemIds = null;
        }

        if (mDataList != null) {
            int count = mDataList.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    // Closes the open panel by setting its state to 1; getItemView then animates
                    // the close for this row.
                    if (item != null && item.getmInfoOpenCurrentState() == 2) {
                        item.setmInfoOpenCurrentState(1);

                        if (mMusicListAdapterListener != null) {
                            int firstIndex = mMusicListAdapterListener.getFirstVisiblePos();
                            int visibleCount = mMusicListAdapterListener.getVisibleCount();

                            // Off-screen rows are closed without animation
                            if (i >= firstIndex && i <= firstIndex + visibleCount) {
                            } else {
                                item.setmInfoOpenPreState(1);
                            }
                        }

                        // Only the first open panel is closed; the info-icon handler already keeps
                        // at most one open.
                        break;
                    }
                }
            }
        }

        // Redraws even when the list is null or empty, so the edit-mode change to icons and
        // overlays always shows.
        super.notifyDataSetChanged();
    }

    /**
     * Edit mode allows every item. Otherwise an item flagged "Y" is blocked for users who are not
     * adults. An item with no flag is allowed.
     */
    private boolean isCheckAllow(MusicPlayItem itemData) {
        boolean isAllow = true;
        if (isEditMode) return true;
        if ("Y".equals(itemData.getFlagAdult()) && !CNAuthUserUtil.isAdult(mContext)) {
            isAllow = false;
        }

        return isAllow;
    }

    /**
     * Clearing unselects every item; selecting marks only those isCheckAllow accepts and records
     * each selected position with the marquee manager. A null list does nothing; an empty list
     * still notifies the host and redraws.
     */
    public void selectAll(boolean isChecked) {
        if (mDataList != null) {
            int count = mDataList.size();
            if (count > 0) {
                // The marquee list is rebuilt from scratch so it matches the new selection
                // exactly.
                mMarqueeManager.clearList();
                for (int i = 0; i < count; i++) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null) {
                        if (!isChecked) {
                            item.setSelected(false);
                        } else {
                            if (isCheckAllow(item)) {
                                item.setSelected(isChecked);
                                mMarqueeManager.addSelectedIndex(i);
                            } else {
                                item.setSelected(false);
                            }
                        }
                    }
                }
            }

            // Reports the requested state, even when some items could not be selected.
            mMusicListAdapterListener.onSelectAll(isChecked);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Counts selected items, skipping null entries; returns 0 for a null or empty list.
     */
    public int getSelectedCount() {
        int count = 0;
        if (mDataList != null) {
            int itemCount = mDataList.size();
            if (itemCount > 0) {
                for (int i = 0; i < itemCount; i++) {
                    MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                    if (item != null && item.isSelected()) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Clear holder animation.
     *
     * @param holder the holder
     */
    private void clearHolderAnimation(final ViewHolder holder) {
        holder.mLayoutListInfo.clearAnimation();
    }

    /**
     * Slides the plain info layout to the right to reveal the options layout beneath it, leaving a
     * strip as wide as one item's height; any running slide on the row is cancelled first.
     */
    private void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);
        int moveRange = 0;
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int listHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        // For example a 1080 px screen and a 180 px item height give a 900 px slide.
        moveRange = screenWidth - listHeight;

        TranslateAnimation moveRightAnim = new TranslateAnimation(0, moveRange, 0, 0);

        moveRightAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The options layout must be visible as the slide starts so it shows while the
                // front layout moves away.
                holder.mLayoutListInfoMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end position, so the layout is hidden at the end
                // rather than jumping back over the options.
                holder.mLayoutListInfo.setVisibility(View.GONE);
            }
        });

        moveRightAnim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(moveRightAnim);
    }

    /**
     * Reverse of itemOptionMenuOpen: the plain info layout slides from the same offset back to its
     * place and the options layout is hidden when it arrives.
     */
    private void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);
        int moveRange = 0;
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int listHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        moveRange = screenWidth - listHeight;

        TranslateAnimation moveLeftAnim = new TranslateAnimation(moveRange, 0, 0, 0);
        moveLeftAnim.setAnimationListener(new Animation.AnimationListener() {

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

        moveLeftAnim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(moveLeftAnim);
    }

    /**
     * Every branch reads the row position from the tapped view's tag, set during binding, and
     * looks the item up in mDataList.
     */
    @Override
    public void onClick(View v) {
        MSMetisLog.d("v.getId()" + v.getId());
        switch (v.getId()) {
            case R.id.list_item_info_main: {
                // A tap on the row body toggles selection when allowed, keeps the marquee
                // positions in step, and forces an item that is not allowed back to unselected.
                int pos = (Integer) v.getTag();
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(pos);
                if (isCheckAllow(itemData)) {
                    itemData.toggleSelected();
                    if (itemData.isSelected()) {
                        mMarqueeManager.addSelectedIndex(pos);
                    } else {
                        mMarqueeManager.removeSelectedIndex(pos);
                    }
                } else {
                    itemData.setSelected(false);
                }

                if (mMusicListAdapterListener != null) {
                    mMusicListAdapterListener.onItemSelect();
                }

                super.notifyDataSetChanged();
            }
            break;
            // The thumbnail selects in edit mode and plays otherwise.
            case R.id.image_music_thumb: {
                int pos = (Integer) v.getTag();
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(pos);

                // No isCheckAllow call is needed here, since it allows everything in edit mode.
                if (isEditMode) {
                    if (itemData != null) {
                        itemData.toggleSelected();
                        if (mMusicListAdapterListener != null) {
                            mMusicListAdapterListener.onItemSelect();
                        }
                    }

                    super.notifyDataSetChanged();
                } else {
                    if (isCheckAllow(itemData)) {
                        // Tapping the current song sends a play/pause media button intent instead
                        // of restarting it.
                        if (AudioPlayListManager.getInstance(mContext).getCurrentId() == itemData.getID()) {
                            try {
                                PendingIntent reactivatePI = MediaButtonReceiver.buildMediaButtonPendingIntent(mContext, PlaybackStateCompat.ACTION_PLAY_PAUSE);
                                reactivatePI.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A shuffle mode of 1 reshuffles the playlist before the tapped item
                            // starts.
                            int shuffle = ConfigDataUtils.getAudioShuffleMode();
                            if (shuffle == 1) {
                                AudioPlayListManager.getInstance(mContext).shuffle(shuffle);
                            }
                            AudioPlayListManager.getInstance(mContext).doPlay(itemData.getID());
                        }

                        // After a play request all selections are cleared and the host is told the
                        // list size.
                        selectAll(false);
                        mMusicListAdapterListener.onRefresh(mDataList.size());
                    }
                }
            }
            break;
            // Opens this row's panel and closes the one other open panel; off-screen rows get
            // their previous state set too, so they appear closed without a slide when scrolled
            // back.
            case R.id.image_item_info: {
                int pos = (Integer) v.getTag();
                final MusicPlayItem itemData = (MusicPlayItem) mDataList.get(pos);

                if (itemData != null) {
                    itemData.setmInfoOpenCurrentState(2);
                }

                // The loop skips pos so the row just opened is not closed again.
                int count = mDataList.size();
                for (int i = 0; i < count; i++) {
                    if (i != pos) {
                        MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
                        if (item != null && item.getmInfoOpenCurrentState() == 2) {
                            item.setmInfoOpenCurrentState(1);

                            if (mMusicListAdapterListener != null) {
                                int firstIndex = mMusicListAdapterListener.getFirstVisiblePos();
                                int visibleCount = mMusicListAdapterListener.getVisibleCount();

                                // Off-screen rows are closed without animation
                                if (i >= firstIndex && i <= firstIndex + visibleCount) {
                                } else {
                                    item.setmInfoOpenPreState(1);
                                }
                            }

                            break;
                        }
                    }
                }

                super.notifyDataSetChanged();
            }
            break;
            // Closes this row's panel; getItemView sees the state change and plays the closing
            // slide.
            case R.id.image_info_right_thumb: {
                int pos = (Integer) v.getTag();
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(pos);
                if (itemData != null) {
                    itemData.setmInfoOpenCurrentState(1);
                }

                super.notifyDataSetChanged();
            }
            break;
            // The four detail buttons only open a screen when their item is non-null; binding
            // detaches dimmed buttons, so those never reach here.
            case R.id.button_info_song: {
                int position = (Integer) (v.getTag());
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(position);
                if (itemData != null) {
                    NavigationUtils.goto_DetailSongActivity(mContext, itemData.getSongId());
                }
            }
            break;
            case R.id.button_info_album: {
                int position = (Integer) (v.getTag());
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(position);
                if (itemData != null) {
                    NavigationUtils.goto_DetailAlbumActivity(mContext, itemData.getAlbumId());
                }
            }
            break;
            case R.id.button_info_artist: {
                int position = (Integer) (v.getTag());
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(position);
                if (itemData != null) {
                    NavigationUtils.goto_DetailArtistActivity(mContext, itemData.getArtistId());
                }
            }
            break;

            // The video screen is opened by song id, passing the key "song_id" and an empty last
            // argument.
            case R.id.button_info_video: {
                int position = (Integer) (v.getTag());
                MusicPlayItem itemData = (MusicPlayItem) mDataList.get(position);
                if (itemData != null) {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", itemData.getSongId(), "");
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Returns the selected items in list order in a new list holding the same item objects.
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemList() {
        ArrayList<MusicPlayItem> list = new ArrayList<>();
        int count = mDataList.size();
        for (int i = 0; i < count; i++) {
            MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
            if (item.isSelected()) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Returns a new list holding every item of mDataList in order; the items themselves are
     * shared.
     */
    public ArrayList<MusicPlayItem> getAllPlaylistMusicItemList() {
        ArrayList<MusicPlayItem> list = new ArrayList<>();
        int count = mDataList.size();
        for (int i = 0; i < count; i++) {
            list.add((MusicPlayItem) mDataList.get(i));
        }

        return list;
    }


    /**
     * Returns false so the long press is not consumed and the row's click handling can still
     * follow.
     */
    @Override
    public boolean onLongClick(View v) {
        mMusicListAdapterListener.onItemLongClick();
        return false;
    }

    public void setFragmentName(String tag) {
        mFragmentName = tag;
    }

}
