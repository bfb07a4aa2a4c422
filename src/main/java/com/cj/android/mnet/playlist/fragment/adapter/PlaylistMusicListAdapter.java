/*
 * Binds playlist song rows for a list and handles playing, selecting and deleting them, for two
 * row types: PlaylistDbDataSet and PlaylistIndividualSongDataSet. getItemView recycles rows
 * through ViewHolder, sends each item to setTempMusicData or setDetailMusicData by its type, and
 * sets divider lines by position. Every tappable row view reports to the single onClick, which
 * finds its row through the position stored as the view's tag. Selection, edit mode and the
 * per-item info panel state live on the data items, and each change ends in notifyDataSetChanged
 * so the next bind repaints it. Deletion ids are collected only between setEditMode(true), which
 * creates the id lists, and setEditMode(false) or the init methods, which drop them;
 * setInfoForPlay supplies the type, name and number that playback uses.
 */
package com.cj.android.mnet.playlist.fragment.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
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
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;

import java.util.ArrayList;

/**
 * <pre>
 *  DesPrition : 플레이리스트 곡 목록 어댑터
 * </pre>
 */

public class PlaylistMusicListAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * <b>Description:</b>
     * 곡 정보 영역 애니메이션 시간(ms)
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Holder of the row bound most recently by getItemView. It is reassigned on every call, so
     * outside that call it does not stand for any particular row.
     */
    protected ViewHolder holder = null;

    /**
     * Receives selection, refresh and visibility callbacks, and stays null when the one-argument
     * constructor is used. selectAll and doDeletePlayList call it without a null check, so they
     * need a listener to be set.
     */
    private OnPlaylistMusicListAdapterListener mMusicListAdapterListener = null;

    /**
     * <b>Description:</b>
     * 리스트 타이틀에 적용될 Text 색상
     */
    private ColorStateList mTitleTextColors = null;

    /**
     * <b>Description:</b>
     * 리스트 서브타이틀에 적용될 Text 색상
     */
    private ColorStateList mSubTitleTextColors = null;

    /**
     * Ids of rows removed by doDeletePlayList: getId() for PlaylistDbDataSet rows and getSongid()
     * for PlaylistIndividualSongDataSet rows. It is non-null only from setEditMode(true) until
     * setEditMode(false) or initDeleteItemsId.
     */
    private ArrayList<String> mSelectedItemsId = null;

    /**
     * Song ids of removed rows, filled by doDeletePlayList alongside mSelectedItemsId.
     * setEditMode(true) creates it and setEditMode(false) or initCompareItemsSongId drops it.
     */
    private ArrayList<String> mSelectedItemsSongId = null;

    /**
     * CONTENT_SEQ values of removed PlaylistIndividualSongDataSet rows; deleting PlaylistDbDataSet
     * rows adds nothing here. It has the same lifetime as the other two id lists.
     */
    private ArrayList<String> mSelectedItemsContentSeq = null;

    /**
     * Full, unfiltered list used to build the play queue for PlaylistIndividualSongDataSet rows,
     * while mDataList may hold only a subset. getOriginalDataSet falls back to getDataSetList()
     * when this was never set.
     */
    private ArrayList<MSBaseDataSet> mOriginalDataSet = null;

    /**
     * Playlist number from setInfoForPlay. It becomes the play list id of queued items and is part
     * of the playing check for PlaylistIndividualSongDataSet rows.
     */
    private int mPlayNo = 0;

    /**
     * Name passed to the player and formatted into the toast shown when playback starts.
     */
    private String mListName = null;

    /**
     * Play type from setInfoForPlay. "01" and "03" choose the player call and the play mode in
     * isCurrentPlaying, and only "01" lets the play icon overlay appear on selected rows.
     */
    private String mType = null;

    /**
     * Thumbnail size, used as the size string for MSMnetImageUrlGen and, parsed to an int, as the
     * resize width for covers loaded from a path.
     */
    private String mThumbNailSize = "125";

    /**
     * Type for which the start-of-play toast was last shown. The toast appears only when mType
     * differs from it, so repeated plays of one type show it once; because it starts empty, the
     * first successful play always shows it.
     */
    private String mSaveType = "";

    /**
     * In edit mode a thumbnail tap toggles selection instead of playing, every row passes
     * isCheckAllow, and the info icon is not clickable.
     */
    private boolean isEditMode = false;

    /**
     * Callbacks the hosting screen implements. getFirstVisiblePos and getVisibleCount let the
     * adapter decide whether a row whose info panel it closes is currently on screen.
     */
    public interface OnPlaylistMusicListAdapterListener {
        /**
         * Called by selectAll with the value it was asked to apply, even when some rows could not
         * be selected.
         */
        void onSelectAll(boolean isSelectAll);

        /**
         * Called by doDeletePlayList with the number of rows left after removal.
         */
        void onRefresh(int itemCount);

        /**
         * Called after a tap on the thumbnail in edit mode or on the row body.
         */
        void onItemSelect();

        /**
         * Start of the visible range. The adapter treats indices from this value up to this value
         * plus getVisibleCount(), both ends included, as on screen.
         */
        int getFirstVisiblePos();

        int getVisibleCount();
    }

    /**
     * <pre>
     *  DesPrition : 뷰 홀더
     * </pre>
     */
    public class ViewHolder {
        /** 선택모드에서 사용되는 뷰 (어둡게 처리) */
        private View mViewDim = null;

        /** 재생 아이콘 Layout */
        private FrameLayout mPlayThumb = null;

        /** 스트리밍 타입 표시 TextView */
        private TextView mTextStreamingType = null;

        /** 앨범 커버이미지 ImageView */
        private DownloadImageView mImageThumb = null;

        /** 뮤직 정보 커버이미지 ImageView */
        private DownloadImageView mImageRightThumb = null;

        /** 성인 표시 ImageView */
        private ImageView mImageAdult = null;

        /** 뮤직 정보 보기 이미지 ImageView */
        private ImageView mImageInfo = null;

        /** 백그라운드 라인 ImageView */
        private ImageView mImageBackLine = null;

        /** 디바이더 라인 LinearLayout */
        private LinearLayout mImageLine = null;

        /** 디바이더 첫줄 라인 LinearLayout */
        private LinearLayout mImageFirstLine = null;

        /** 디바이더 마지막줄 라인 LinearLayout */
        private LinearLayout mImageLastLine = null;

        /** 정보창 디바이더 첫줄 LinearLayout */
        private LinearLayout mImageInfoFirstLine = null;

        /** 정보창 디바이더 마지막줄 LinearLayout */
        private LinearLayout mImageInfoLastLine = null;

        /** 정보창 디바이더 라인 LinearLayout */
        private LinearLayout mImageInfoLine = null;

        /** 곡 타이틀 TextView */
        private TextView mTextTitle = null;

        /** 가수 - 앨범 TextView */
        private TextView mTextSubTitle = null;

        /** 곡 정보 메인 RelativeLayout */
        private RelativeLayout mLayoutItemInfoMain = null;

        /** 곡 정보 GroupView */
        private LinearLayout mLayoutListInfo = null;

        /** 곡 정보 이동 버튼 song LinearLayout */
        private LinearLayout mLayoutInfoSong = null;

        /** 곡 정보 이동 버튼 song  Image */
        private ImageView mLayoutInfoSongImg = null;

        /** 곡 정보 이동 버튼 song  Text */
        private TextView mLayoutInfoSongTxt = null;

        /** 곡 정보 이동 버튼 album LinearLayout */
        private LinearLayout mLayoutInfoAlbum = null;

        /** 곡 정보 이동 버튼 album Image */
        private ImageView mLayoutInfoAlbumImg = null;

        /** 곡 정보 이동 버튼 album Text */
        private TextView mLayoutInfoAlbumTxt = null;

        /** 곡 정보 이동 버튼 artist LinearLayout */
        private LinearLayout mLayoutInfoArtist = null;

        /** 곡 정보 이동 버튼 artist Image */
        private ImageView mLayoutInfoArtistImg = null;

        /** 곡 정보 이동 버튼 artist Text */
        private TextView mLayoutInfoArtistTxt = null;

        /** 곡 정보 이동 버튼 Video LinearLayout */
        private LinearLayout mLayoutInfoVideo = null;

        /** 곡 정보 이동 버튼 Video Image */
        private ImageView mLayoutInfoVideoImg = null;

        /** 곡 정보 이동 버튼 Video Text */
        private TextView mLayoutInfoVideoTxt = null;
    }

    /**
     * <b>Description:</b>
     * PlaylistMusicListAdapter 생성자
     */
    public PlaylistMusicListAdapter(Context context) {
        // Leaves the listener and both title color lists null.
        super(context);
    }

    /**
     * <b>Description:</b>
     * PlaylistMusicListAdapter 생성자
     */
    public PlaylistMusicListAdapter(Context context, OnPlaylistMusicListAdapterListener listener) {
        super(context);
        mMusicListAdapterListener = listener;

        // Loads the selectable text colors used for rows that are not playing. Any exception is
        // swallowed, leaving whichever lists were not yet loaded null.
        try {
            mTitleTextColors = context.getResources().getColorStateList(R.color.selector_title_text_color);
            mSubTitleTextColors = context.getResources().getColorStateList(R.color.selector_sub_text_color);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up every row view once per inflated layout and registers this adapter as the click
     * listener on the thumbnail, info icon, right thumbnail, row body and the four info buttons.
     * onClick tells them apart by view id and finds the row through the position tag set during
     * binding. It also hides the dim view, play icon and adult icon and shows the info group;
     * binding overrides these per row.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {


        holder.mViewDim = convertView.findViewById(R.id.image_choice_view);
        holder.mViewDim.setVisibility(View.GONE);

        holder.mPlayThumb = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_icon);
        holder.mPlayThumb.setVisibility(View.GONE);

        holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
        // Thumbnail taps either toggle selection or start playback, depending on isEditMode.
        holder.mImageThumb.setOnClickListener(this);

        holder.mImageAdult = (ImageView) convertView.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);

        holder.mImageInfo = (ImageView) convertView.findViewById(R.id.image_item_info);
        holder.mImageInfo.setOnClickListener(this);

        holder.mImageRightThumb = (DownloadImageView) convertView.findViewById(R.id.image_info_right_thumb);
        // The right thumbnail sits in the info panel; tapping it requests the panel to close.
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


        holder.mLayoutListInfo = (LinearLayout) convertView.findViewById(R.id.layout_list_info);
        // The info group starts visible, which corresponds to the closed panel state 1.
        holder.mLayoutListInfo.setVisibility(View.VISIBLE);

        holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
        // Tapping the row body toggles selection in any mode.
        holder.mLayoutItemInfoMain.setOnClickListener(this);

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
     * Reuses the ViewHolder stored in the view's tag when a recycled view is given; otherwise it
     * inflates music_list_item and builds a new holder. Each item is checked for its own type, so
     * an item of another MSBaseDataSet type gets no data binding and keeps what the recycled row
     * last showed, though its dividers are still set.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The holder is tagged on the view so later getItemView calls can skip the
            // findViewById lookups.
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mDataList.get(position) instanceof PlaylistDbDataSet) {
            PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(position);

            if (dataSet != null) {
                setTempMusicData(position, holder, dataSet);
            }
        } else if (mDataList.get(position) instanceof PlaylistIndividualSongDataSet) {
            PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(position);

            if (dataSet != null) {
                setDetailMusicData(position, holder, dataSet);
            }
        }

        // Sets dividers by position: the first row shows only the first-line dividers, the last
        // row the last-line and regular ones, and middle rows only the regular ones. With five
        // rows, index 0 takes the first branch, 4 the second and 1 to 3 the third. A single-row
        // list matches the first branch, so its last-line dividers stay hidden.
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
     * Fills a row from a PlaylistDbDataSet. It sets the playing highlight, title and artist-album
     * text, cover and format label by content type, adult state, which info buttons respond,
     * selection state, the edit-mode icon, and the opening or closing of the info panel.
     */
    private void setTempMusicData(int position, ViewHolder holder, PlaylistDbDataSet dataSet) {
        if (dataSet != null) {
            // A row that is playing gets color10 text and never shows the play icon overlay. Other
            // rows use the selector colors, and the overlay appears only for type "01" on a
            // selected row outside edit mode.
            if (isCurrentPlaying(dataSet)) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
                holder.mPlayThumb.setVisibility(View.GONE);
            } else {
                holder.mImageThumb.setIsPlaying(false);
                holder.mTextTitle.setTextColor(mTitleTextColors);
                holder.mTextSubTitle.setTextColor(mSubTitleTextColors);

                if ("01".equals(mType)) {
                    holder.mPlayThumb.setVisibility(dataSet.isSelected() && !isEditMode ? View.VISIBLE : View.GONE);
                } else {
                    holder.mPlayThumb.setVisibility(View.GONE);
                }
            }

            holder.mTextTitle.setText(dataSet.getSongName());

            // Builds the subtitle from the artist, then " - " and the album when one exists.
            // Artist "A" with album "B" gives "A - B"; with a null or empty album the result is
            // just "A".
            String albumTitle = "";

            if (dataSet.getAlbumName() != null && dataSet.getAlbumName().length() > 0) {
                albumTitle = " - " + dataSet.getAlbumName();
            }

            holder.mTextSubTitle.setText(dataSet.getArtistName() + albumTitle);


            String contentTypeText = "";
            String albumPath = "";
            // mThumbNailSize must parse as an int, since it also serves as the resize width.
            int w = Integer.valueOf(mThumbNailSize);
            // contentType defaults to 1 when the item has none, which leads to the default branch.
            // A non-numeric value makes parseInt throw.
            int contentType = 1;

            if (dataSet.getContentType() != null) {
                contentType = Integer.parseInt(dataSet.getContentType());
            }

            switch (contentType) {
                // Content type 3 takes its cover from the path LocalMedaiProviderManager returns
                // for the album id, falling back to no_album_76 when that path is null or empty.
                case 3:
                    albumPath = LocalMedaiProviderManager.getinstance().getFilePath(mContext, dataSet.getAlbumId());

                    if (albumPath != null && !albumPath.equals("")) {
                        holder.mImageThumb.downloadImageResize(albumPath, w, R.drawable.no_album_76_mini);
                        holder.mImageRightThumb.downloadImageResize(albumPath, w, R.drawable.no_album_76_mini);
                    } else {
                        holder.mImageThumb.setImageResource(R.drawable.no_album_76);
                        holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
                    }

                    // The format label is CDQ when the MIME type contains "flac" and MP3 in every
                    // other case, including a null MIME type.
                    contentTypeText = dataSet.getMimeType(mContext, dataSet.getContentUri(), dataSet.getSongId());
                    if (contentTypeText != null && contentTypeText.contains("flac")) {
                        contentTypeText = mContext.getResources().getString(R.string.CDQ);
                    } else {
                        contentTypeText = mContext.getResources().getString(R.string.MP3);
                    }

                    break;

                // Types 2, 4 and 5 all get the DRM label and a cover read from a file named by the
                // album id under DownLoadFileUtil.getDrmCoverArtDir().
                case 2:
                case 4:
                case 5:
                    contentTypeText = mContext.getResources().getString(R.string.DRM);

                    albumPath = DownLoadFileUtil.getDrmCoverArtDir() + "/" +dataSet.getAlbumId();

                    if (albumPath != null && !albumPath.equals("")) {
                        holder.mImageThumb.downloadImageResize(albumPath, w, R.drawable.no_album_76_mini);
                        holder.mImageRightThumb.downloadImageResize(albumPath, w, R.drawable.no_album_76_mini);
                    } else {
                        holder.mImageThumb.setImageResource(R.drawable.no_album_76);
                        holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
                    }

                    break;

                // Any other type, including the default 1, loads both covers from the album image
                // URL and leaves contentTypeText empty, which hides the format label below.
                default:
                    holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumId(), mThumbNailSize), R.drawable.no_album_76_mini);
                    holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumId(), mThumbNailSize), R.drawable.no_album_76_mini);
                    break;
            }

            // Position tags let onClick map a tapped view back to its row. They are rewritten on
            // every bind because a recycled view moves between positions.
            holder.mImageThumb.setTag(position);

            if (contentTypeText.length() > 0) {
                holder.mTextStreamingType.setVisibility(View.VISIBLE);
                holder.mTextStreamingType.setText(contentTypeText);
            } else {
                holder.mTextStreamingType.setVisibility(View.GONE);
            }

            // This runs after the playing-state colors, so for a playing row the title ends with
            // one of these selectors while the subtitle keeps color10. The dim selector marks rows
            // that fail the adult check.
            if (!MusicUtils.isAdultSongUseEnable(mContext, dataSet.getFlagAdult(), false, false, true)) {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            } else {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }

            // The adult icon shows only for the flag value "Y"; null or any other value hides it.
            if ("Y".equals(dataSet.getFlagAdult())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            holder.mImageInfo.setTag(position);
            holder.mImageRightThumb.setTag(position);
            holder.mLayoutItemInfoMain.setTag(position);
            holder.mLayoutInfoSong.setTag(position);
            holder.mLayoutInfoArtist.setTag(position);
            holder.mLayoutInfoAlbum.setTag(position);
            holder.mLayoutInfoVideo.setTag(position);

            // The song, album and artist buttons respond only when their id is non-empty and the
            // content type is not 3. A dimmed button also loses its click listener, so taps on it
            // do nothing; type-3 rows therefore have all four buttons dimmed.
            if (dataSet.getSongId() != null && !dataSet.getSongId().equals("") && contentType != 3) {
                holder.mLayoutInfoSongImg.setImageResource(R.drawable.selector_list_music_ic);
                holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoSong.setOnClickListener(this);
            } else {
                holder.mLayoutInfoSongImg.setImageResource(R.drawable.list_music_dim_ic);
                holder.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoSong.setOnClickListener(null);
            }

            if (dataSet.getAlbumId() != null && !dataSet.getAlbumId().equals("") && contentType != 3) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            } else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }

            if (dataSet.getArtistId() != null && !dataSet.getArtistId().equals("") && contentType != 3) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            } else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }

            // The video button responds when the flag is present and is anything other than "N".
            if (dataSet.getRelationVodFlag() != null && !dataSet.getRelationVodFlag().equals("N") && contentType != 3) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);
            } else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }

            // Selection state is pushed into the row body and both text views so their selectors
            // draw the selected look.
            holder.mLayoutItemInfoMain.setSelected(dataSet.isSelected());
            holder.mTextTitle.setSelected(dataSet.isSelected());
            holder.mTextSubTitle.setSelected(dataSet.isSelected());

            // In edit mode the info icon is made unclickable and swapped for the playlist icon;
            // otherwise a tap on it opens the info panel through onClick.
            if(isEditMode){
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
            }

            // 정보창 상태: 2 = 열림, 1 = 닫힘
            if (dataSet.mInfoOpenPreState != dataSet.mInfoOpenCurrentState) {
                // When the requested state differs from the last drawn one, the change is animated
                // once and the last drawn state is updated so later binds do not replay it. For
                // example, pre 1 and current 2 run itemOptionMenuOpen and set pre to 2; the next
                // bind finds them equal and just hides the info group.
                if (dataSet.mInfoOpenCurrentState == 2) {
                    dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);
                } else {
                    dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            } else {
                // The states already match, so visibility is set directly and a recycled view
                // shows the right state without any animation.
                if (dataSet.mInfoOpenCurrentState == 2) {
                    holder.mLayoutListInfo.setVisibility(View.GONE);
                } else {
                    holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Binds a PlaylistIndividualSongDataSet much as setTempMusicData does. It always loads covers
     * from the album URL and does not set the play icon overlay, the format label or the song
     * button, which keep what createViewHolder or an earlier bind gave them.
     */
    private void setDetailMusicData(int position, ViewHolder holder, PlaylistIndividualSongDataSet dataSet) {

        if (dataSet != null) {
            holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumid(), mThumbNailSize), R.drawable.no_album_76_mini);
            holder.mImageThumb.setTag(position);

            // The playing check here uses CONTENT_SEQ and mPlayNo rather than the row id.
            if (isCurrentPlaying(dataSet)) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
            } else {
                holder.mImageThumb.setIsPlaying(false);
                holder.mTextTitle.setTextColor(mTitleTextColors);
                holder.mTextSubTitle.setTextColor(mSubTitleTextColors);
            }

            holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumid(), mThumbNailSize), R.drawable.no_album_76_mini);
            holder.mTextTitle.setText(dataSet.getSongnm());

            String albumTitle = "";

            if (dataSet.getAlbumnm() != null && dataSet.getAlbumnm().length() > 0) {
                albumTitle = " - " + dataSet.getAlbumnm();
            }

            // The subtitle uses the same artist plus " - album" rule as for PlaylistDbDataSet
            // rows.
            holder.mTextSubTitle.setText(dataSet.getARTIST_NMS() + albumTitle);

            // The title is dimmed when Andstgb equals "0" or the adult check fails, the same rule
            // isCheckAllow applies outside edit mode. As in setTempMusicData, this overrides the
            // playing title color.
            if ((dataSet.getAndstgb() != null && dataSet.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            } else {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }

            // The adult icon shows only for the flag value "Y".
            if ("Y".equals(dataSet.getAdultflg())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            holder.mImageInfo.setTag(position);
            holder.mImageRightThumb.setTag(position);
            holder.mLayoutItemInfoMain.setTag(position);
            holder.mLayoutInfoSong.setTag(position);
            holder.mLayoutInfoArtist.setTag(position);
            holder.mLayoutInfoAlbum.setTag(position);
            holder.mLayoutInfoVideo.setTag(position);

            // The album button responds whenever an album id is present; there is no content-type
            // condition for these rows.
            if (dataSet.getAlbumid() != null && !dataSet.getAlbumid().equals("")) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            } else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }

            // The artist button is dimmed for a null or empty id and also when the id equals
            // "2407".
            if (dataSet.getARTIST_IDS() != null && !dataSet.getARTIST_IDS().equals("") && !dataSet.getARTIST_IDS().equals("2407")) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            } else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }

            // The video button responds when the flag is present and is anything other than "N".
            if (dataSet.getRelvodflg() != null && !dataSet.getRelvodflg().equals("N")) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);
            } else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }

            holder.mLayoutItemInfoMain.setSelected(dataSet.isSelected());
            holder.mTextTitle.setSelected(dataSet.isSelected());
            holder.mTextSubTitle.setSelected(dataSet.isSelected());

            if(isEditMode){
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
            }

            // The info panel follows the same one-time animation rule as in setTempMusicData.
            if (dataSet.mInfoOpenPreState != dataSet.mInfoOpenCurrentState) {
                if (dataSet.mInfoOpenCurrentState == 2) {
                    dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);
                } else {
                    dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            } else {
                if (dataSet.mInfoOpenCurrentState == 2) {
                    holder.mLayoutListInfo.setVisibility(View.GONE);
                } else {
                    holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns true only while audio is playing and AudioPlayListManager reports this song as the
     * current one, matched by play mode, playlist number and row id. Type "01" maps to mode 0 and
     * "03" to mode 2, and any other type keeps mode 0. getId() must be numeric or parseInt throws.
     */
    private boolean isCurrentPlaying(PlaylistDbDataSet dataSet) {
        boolean isSame = false;
        int songId = 0;
        int playNo = 0;
        int playMode = 0;

        if (dataSet != null && MediaSessionHelperImpl.isAudioPlaying()) {
            songId = Integer.parseInt(dataSet.getId());

            // The playlist number comes from getParentId and stays 0 when the item has none.
            if (dataSet.getParentId() != null) {
                playNo = Integer.parseInt(dataSet.getParentId());
            }

            if ("01".equals(mType)) {
                playMode = 0;
            } else if ("03".equals(mType)) {
                playMode = 2;
            }

            if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(playMode, playNo, songId)) {
                isSame = true;
            }
        }

        return isSame;
    }

    /**
     * Checks whether the row is playing by its CONTENT_SEQ in mode 1 with mPlayNo as the playlist
     * number. A null sequence or the literal text "null" counts as not playing.
     */
    private boolean isCurrentPlaying(PlaylistIndividualSongDataSet dataSet) {
        boolean isSame = false;
        int songId = 0;
        int playMode = 0;

        if (dataSet != null && MediaSessionHelperImpl.isAudioPlaying()) {

            if (dataSet.getCONTENT_SEQ() != null && !"null".equals(dataSet.getCONTENT_SEQ())) {
                songId = Integer.parseInt(dataSet.getCONTENT_SEQ());

                playMode = 1;

                if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(playMode, mPlayNo, songId)) {
                    isSame = true;
                }
            }
        }

        return isSame;
    }

    /**
     * Removes every selected row from mDataList and records their ids for the caller to delete.
     * setEditMode(true) must have run first, because it creates the lists that receive the ids.
     * The first row decides the item type and every row is cast to it; afterwards all selections
     * are cleared and onRefresh reports the remaining count.
     */
    public void doDeletePlayList(Context context) {
        int dataSize = 0;

        if (mDataList != null && mDataList.size() > 0) {

            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                dataSize = mDataList.size();

                // Walks backward so removing index i does not shift rows not yet visited. With
                // rows 1 and 3 selected, row 3 is removed first, so ids are recorded in reverse
                // list order: first the id of row 3, then that of row 1.
                for (int i = dataSize - 1; i >= 0; i--) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                    if (dataSet != null && dataSet.isSelected()) {
                        mDataList.remove(i);
                        mSelectedItemsId.add(dataSet.getId());
                        mSelectedItemsSongId.add(dataSet.getSongId());
                    }
                }

            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                dataSize = mDataList.size();

                // Same backward walk for PlaylistIndividualSongDataSet rows. Song id, CONTENT_SEQ
                // and the id entry are all appended at the end of their lists, and getSongid()
                // fills both id lists.
                for (int i = dataSize - 1; i >= 0; i--) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                    if (dataSet != null && dataSet.isSelected()) {
                        mDataList.remove(i);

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

            // selectAll(false) runs on the shortened list and itself calls onSelectAll(false) and
            // notifyDataSetChanged before onRefresh is reached.
            selectAll(false);
            mMusicListAdapterListener.onRefresh(mDataList.size());
        }
    }

    /**
     * Switches edit mode. true starts fresh, empty id lists and false drops them to null, so ids
     * collected by doDeletePlayList must be read before leaving edit mode. Each item receives the
     * flag, an open info panel is closed, and the list is redrawn.
     */
    public void setEditMode(boolean b) {
        int dataSize = 0;
        isEditMode = b;

        if (b) {
            mSelectedItemsId = new ArrayList<String>();
            mSelectedItemsSongId = new ArrayList<String>();
            mSelectedItemsContentSeq = new ArrayList<String>();
        } else {
            mSelectedItemsId = null;
            mSelectedItemsSongId = null;
            mSelectedItemsContentSeq = null;
        }

        if (mDataList != null) {
            dataSize = mDataList.size();

            if (dataSize > 0) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                        if (dataSet != null) {
                            dataSet.setEditMode(isEditMode);

                            // Closes the first open info panel found and stops the loop there,
                            // relying on at most one panel being open. If that row lies outside
                            // the visible range, its last drawn state is also set to closed, so no
                            // close animation plays when it scrolls back in. For example, first
                            // visible 10 and count 6 treat indices 10 to 16 as visible, so a panel
                            // at index 20 closes without animation.
                            if (dataSet.mInfoOpenCurrentState == 2) {
                                dataSet.mInfoOpenCurrentState = 1;

                                if (mMusicListAdapterListener != null) {
                                    int firstVisiblePos = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleCount = mMusicListAdapterListener.getVisibleCount();

                                    // 화면에 보이지 않는 항목은 닫기 애니메이션 없이 닫힘 처리
                                    if (!(i >= firstVisiblePos && i <= firstVisiblePos + visibleCount)) {
                                        dataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                break;

                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    // Same edit-flag and panel-closing handling for PlaylistIndividualSongDataSet
                    // rows.
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                        if (dataSet != null) {
                            dataSet.setEditMode(isEditMode);

                            if (dataSet.mInfoOpenCurrentState == 2) {
                                dataSet.mInfoOpenCurrentState = 1;

                                if (mMusicListAdapterListener != null) {
                                    int firstVisiblePos = mMusicListAdapterListener.getFirstVisiblePos();
                                    int visibleCount = mMusicListAdapterListener.getVisibleCount();

                                    if (!(i >= firstVisiblePos && i <= firstVisiblePos + visibleCount)) {
                                        dataSet.mInfoOpenPreState = 1;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The redraw makes the bind methods apply the new edit-mode icon and run the close
        // animation for a visible panel that was just closed.
        super.notifyDataSetChanged();
    }

    /**
     * A row may be selected or played when in edit mode, or when MusicUtils' adult check passes
     * for its adult flag.
     */
    private boolean isCheckAllow(PlaylistDbDataSet item) {
        return isEditMode || MusicUtils.isAdultSongUseEnable(mContext, item.getFlagAdult(), false, false, true);
    }

    /**
     * Outside edit mode a PlaylistIndividualSongDataSet row is refused when Andstgb is "0" or the
     * adult check fails. In edit mode every row is allowed.
     */
    private boolean isCheckAllow(PlaylistIndividualSongDataSet item) {
        boolean allow = true;
        if (!isEditMode) {
            if (item.getAndstgb() != null && item.getAndstgb().equals("0")) {
                allow = false;
            } else if (!MusicUtils.isAdultSongUseEnable(mContext, item.getAdultflg(), false, false, true)) {
                allow = false;
            }
        }

        return allow;
    }

    /**
     * With false, clears every row's selection. With true, selects only the rows isCheckAllow
     * accepts, so outside edit mode blocked rows stay unselected. When mDataList is null nothing
     * happens and the listener is not called.
     */
    public void selectAll(boolean b) {
        int dataSize = 0;

        if (mDataList != null) {
            dataSize = mDataList.size();

            if (dataSize > 0) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                        if (dataSet != null) {
                            if (!b) {
                                dataSet.setSelected(false);
                            } else {
                                if (!b || !isCheckAllow(dataSet)) {
                                    dataSet.setSelected(false);
                                } else {
                                    dataSet.setSelected(b);
                                }
                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                        if (dataSet != null) {
                            if (!b) {
                                dataSet.setSelected(false);
                            } else {
                                if (!b || !isCheckAllow(dataSet)) {
                                    dataSet.setSelected(false);
                                } else {
                                    dataSet.setSelected(b);
                                }
                            }
                        }
                    }
                }
            }

            // The listener receives the requested value, not whether every row was actually
            // selected.
            mMusicListAdapterListener.onSelectAll(b);

            super.notifyDataSetChanged();
        }
    }

    /**
     * Counts selected rows, using the first row's type to cast the rest. A null or empty list
     * gives 0.
     */
    public int getSelectedCount() {
        int selectCount = 0;
        int dataSize = 0;

        if (mDataList != null) {
            dataSize = mDataList.size();

            if (dataSize > 0) {
                if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                        if (dataSet != null && dataSet.isSelected()) {
                            selectCount++;
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                    for (int i = 0; i < dataSize; i++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                        if (dataSet != null && dataSet.isSelected()) {
                            selectCount++;
                        }
                    }
                }
            }
        }

        return selectCount;
    }

    /**
     * Converts selected rows into MusicPlayItem objects in list order and returns null when
     * mDataList is null. PlaylistDbDataSet rows carry the content URI and content type, while
     * PlaylistIndividualSongDataSet rows carry the relation video flag instead. The list needs at
     * least one row, since its first element decides the type.
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemList() {
        ArrayList<MusicPlayItem> itemList = null;
        int dataSize = 0;

        if (mDataList != null) {
            itemList = new ArrayList<MusicPlayItem>();

            dataSize = mDataList.size();

            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                for (int i = 0; i < dataSize; i++) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                    if (dataSet != null && dataSet.isSelected()) {
                        MusicPlayItem item = new MusicPlayItem();

                        item.setSongId(dataSet.getSongId());
                        item.setSongName(dataSet.getSongName());
                        item.setArtistId(dataSet.getArtistId());
                        item.setArtistName(dataSet.getArtistName());
                        item.setAlbumId(dataSet.getAlbumId());
                        item.setAlbumName(dataSet.getAlbumName());
                        item.setFlagAdult(dataSet.getFlagAdult());
                        item.setConentUri(dataSet.getContentUri());

                        // A missing content type becomes 1, matching the default used when binding
                        // the row.
                        if (dataSet.getContentType() != null) {
                            item.setContentType(Integer.parseInt(dataSet.getContentType()));
                        } else {
                            item.setContentType(1);
                        }

                        item.setCDQSaleFlag(dataSet.getCdqSqleFlag());
                        itemList.add(item);
                    }
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
                for (int i = 0; i < dataSize; i++) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                    if (dataSet != null && dataSet.isSelected()) {
                        MusicPlayItem item = new MusicPlayItem();

                        item.setSongId(dataSet.getSongid());
                        item.setSongName(dataSet.getSongnm());
                        item.setArtistId(dataSet.getARTIST_IDS());
                        item.setArtistName(dataSet.getARTIST_NMS());
                        item.setAlbumId(dataSet.getAlbumid());
                        item.setAlbumName(dataSet.getAlbumnm());
                        item.setFlagAdult(dataSet.getAdultflg());
                        item.setRelationVodFlag(dataSet.getRelvodflg());
                        item.setCDQSaleFlag(dataSet.getCdq_sale_flg());
                        itemList.add(item);
                    }
                }
            }
        }

        return itemList;
    }

    /**
     * Works like getSelectedPlaylistMusicItemList for PlaylistDbDataSet rows, but leaves out items
     * that MusicPlayItem.isMP3() reports as MP3. For PlaylistIndividualSongDataSet rows it returns
     * an empty list.
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemListNoMp3() {
        ArrayList<MusicPlayItem> itemList = null;
        int dataSize = 0;
        MusicPlayItem item;

        if (mDataList != null) {
            itemList = new ArrayList<MusicPlayItem>();

            dataSize = mDataList.size();

            if (mDataList.get(0) instanceof PlaylistDbDataSet) {
                for (int i = 0; i < dataSize; i++) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                    if (dataSet != null && dataSet.isSelected()) {
                        item = new MusicPlayItem();

                        item.setSongId(dataSet.getSongId());
                        item.setSongName(dataSet.getSongName());
                        item.setArtistId(dataSet.getArtistId());
                        item.setArtistName(dataSet.getArtistName());
                        item.setAlbumId(dataSet.getAlbumId());
                        item.setAlbumName(dataSet.getAlbumName());
                        item.setFlagAdult(dataSet.getFlagAdult());
                        item.setConentUri(dataSet.getContentUri());

                        if (dataSet.getContentType() != null) {
                            item.setContentType(Integer.parseInt(dataSet.getContentType()));
                        } else {
                            item.setContentType(1);
                        }

                        item.setCDQSaleFlag(dataSet.getCdqSqleFlag());

                        // The content type and MIME data must be set on the item before isMP3() is
                        // asked.
                        if (!item.isMP3()) {
                            itemList.add(item);
                        }
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Stops any running animation on the info group before a new one starts, since a recycled row
     * may still be in the middle of a slide.
     */
    private void clearHolderAnimation(ViewHolder holder) {
        holder.mLayoutListInfo.clearAnimation();
    }

    /**
     * <b>Description:</b>
     * 곡 정보 영역을 밀어내는 애니메이션 후 숨김
     */
    private void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);

        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int musicChartListItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation anim = new TranslateAnimation(0, screenWidth - musicChartListItemHeight, 0, 0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.GONE);
            }
        });
        anim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(anim);
    }

    /**
     * <b>Description:</b>
     * 곡 정보 영역을 다시 보이게 하며 원위치로 되돌리는 애니메이션
     */
    private void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);

        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int musicChartListItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        TranslateAnimation anim = new TranslateAnimation(screenWidth - musicChartListItemHeight, 0, 0, 0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        anim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(anim);
    }

    /**
     * Handles taps on every row view, choosing the action by view id. Each case reads the row
     * index from the position tag set during binding and acts on the item at that index in
     * mDataList.
     */
    @Override
    public void onClick(View v) {
        Integer pos = 0;
        ArrayList<MusicPlayItem> itemList = null;

        switch (v.getId()) {
            case R.id.image_music_thumb:

                // In edit mode a thumbnail tap toggles selection when isCheckAllow accepts the
                // row, and onItemSelect fires only when a toggle happened.
                if (isEditMode) {
                    pos = (Integer) v.getTag();

                    if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                        if (dataSet != null && isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();

                            if (mMusicListAdapterListener != null) {
                                mMusicListAdapterListener.onItemSelect();
                            }
                        }
                    } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                        if (dataSet != null && isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();

                            if (mMusicListAdapterListener != null) {
                                mMusicListAdapterListener.onItemSelect();
                            }
                        }
                    }

                    // The redraw repaints the selection state on the row.
                    super.notifyDataSetChanged();

                } else {
                    // Outside edit mode the thumbnail starts playback of the tapped row.
                    pos = (Integer) v.getTag();
                    itemList = new ArrayList<MusicPlayItem>();

                    if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                        if (dataSet != null && isCheckAllow(dataSet)) {
                            MusicPlayItem item = new MusicPlayItem();

                            // getId() must be numeric; the parsed value is the id type "01" passes
                            // to playTempPlayListFromPlaylist.
                            item.setID(Integer.parseInt(dataSet.getId()));
                            item.setPlayListId(mPlayNo);
                            item.setSongId(dataSet.getSongId());
                            item.setSongName(dataSet.getSongName());
                            item.setSongDurationTime(dataSet.getSongDurationTime());
                            item.setArtistId(dataSet.getArtistId());
                            item.setArtistName(dataSet.getArtistName());
                            item.setAlbumId(dataSet.getAlbumId());
                            item.setAlbumName(dataSet.getAlbumName());
                            item.setFlagAdult(dataSet.getFlagAdult());
                            item.setConentUri(dataSet.getContentUri());

                            item.setMimeType(dataSet.getMimeType());

                            // Bitrate is copied only when present and TextUtils.isDigitsOnly
                            // accepts it; otherwise the item keeps its default.
                            if (dataSet.getBitrate() != null && TextUtils.isDigitsOnly(dataSet.getBitrate())) {
                                item.setBitrate(Integer.valueOf(dataSet.getBitrate()));
                            }

                            if (dataSet.getContentType() != null) {
                                item.setContentType(Integer.parseInt(dataSet.getContentType()));
                            } else {
                                item.setContentType(1);
                            }

                            item.setCDQSaleFlag(dataSet.getCdqSqleFlag());

                            itemList.add(item);

                            boolean isPlaying = false;
                            String message = "";

                            message = mContext.getResources().getString(R.string.playlist_listen_selected_music, mListName);

                            // Type "01" plays by row id through playTempPlayListFromPlaylist, and
                            // type "03" passes a one-item list to playLocalPlayList; any other
                            // type plays nothing. mType must already be set through
                            // setInfoForPlay, because equals is called on it. On success the toast
                            // appears only when this type differs from mSaveType, and the tapped
                            // thumbnail is marked playing at once.
                            if (mType.equals("01")) {
                                isPlaying = AudioPlayListManager.getInstance(mContext).playTempPlayListFromPlaylist(item.getID());

                                if (isPlaying) {
                                    if (!mSaveType.equals(mType)) {
                                        CommonToast.showToastMessage(mContext, message);
                                    }

                                    ((DownloadImageView) v).setIsPlaying(true);
                                    mSaveType = mType;
                                }
                            } else if (mType.equals("03")) {
                                isPlaying = AudioPlayListManager.getInstance(mContext).playLocalPlayList(mPlayNo, mListName, itemList);

                                if (isPlaying) {
                                    if (!mSaveType.equals(mType)) {
                                        CommonToast.showToastMessage(mContext, message);
                                    }

                                    ((DownloadImageView) v).setIsPlaying(true);
                                    mSaveType = mType;
                                }
                            }
                        }
                    } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {

                        // Queues the whole original list rather than only the rows shown, then
                        // starts at the tapped row's place in it.
                        ArrayList<MSBaseDataSet> searchResultList = getDataSetList();
                        ArrayList<MSBaseDataSet> originalDataList = getOriginalDataSet();
                        PlaylistIndividualSongDataSet dataSet = null;

                        int originalDataSetSize = originalDataList.size();
                        boolean isPlaying = false;

                        // chosenSongId holds the tapped index in the shown list, not a song id.
                        int chosenSongId = pos;
                        int position = 0;
                        int playNo = mPlayNo;
                        String listName = mListName;

                        String message = "";

                        if (mDataList.get(pos) != null && isCheckAllow((PlaylistIndividualSongDataSet) mDataList.get(pos))) {

                            // 검색 결과가 아닌 전체 목록을 재생 목록으로 구성
                            for (int i = 0; i < originalDataSetSize; i++) {
                                dataSet = (PlaylistIndividualSongDataSet) originalDataList.get(i);
                                MusicPlayItem item = new MusicPlayItem();

                                if (dataSet != null) {
                                    // An item whose CONTENT_SEQ is null or the text "null" keeps
                                    // its default id.
                                    if (dataSet.getCONTENT_SEQ() != null && !"null".equals(dataSet.getCONTENT_SEQ())) {
                                        item.setID(Integer.parseInt(dataSet.getCONTENT_SEQ()));
                                    }
                                    item.setPlayListId(playNo);
                                    item.setSongId(dataSet.getSongid());
                                    item.setSongName(dataSet.getSongnm());
                                    item.setSongDurationTime(dataSet.getRunningtime());
                                    item.setArtistId(dataSet.getARTIST_IDS());
                                    item.setArtistName(dataSet.getARTIST_NMS());
                                    item.setAlbumId(dataSet.getAlbumid());
                                    item.setAlbumName(dataSet.getAlbumnm());
                                    item.setFlagAdult(dataSet.getAdultflg());
                                    item.setRelationVodFlag(dataSet.getRelvodflg());
                                    item.setCDQSaleFlag(dataSet.getCdq_sale_flg());
                                    itemList.add(item);
                                }
                            }

                            dataSet = (PlaylistIndividualSongDataSet) searchResultList.get(chosenSongId);

                            // 선택한 곡의 전체 목록 내 위치 찾기
                            PlaylistIndividualSongDataSet dataSet2 = null;
                            // Finds the tapped row in the original list by CONTENT_SEQ; if no
                            // entry matches, playback starts at 0. For example, a filter shows
                            // three rows, the user taps index 1, and its sequence sits at index 7
                            // of the original list, so position becomes 7.
                            for (int i = 0; i < originalDataSetSize; i++) {
                                dataSet2 = (PlaylistIndividualSongDataSet) originalDataList.get(i);
                                if (TextUtils.equals(dataSet2.getCONTENT_SEQ(), dataSet.getCONTENT_SEQ())) {
                                    position = i;
                                    break;
                                }
                            }

                            // A successful start shows the toast under the same mSaveType rule as
                            // the PlaylistDbDataSet branch.
                            isPlaying = AudioPlayListManager.getInstance(mContext).playPlayList(playNo, listName, itemList, position);

                            if (isPlaying) {
                                if (!mSaveType.equals(mType)) {
                                    message = mContext.getResources().getString(R.string.playlist_listen_selected_music, mListName);
                                    CommonToast.showToastMessage(mContext, message);
                                }
                                ((DownloadImageView) v).setIsPlaying(true);

                                mSaveType = mType;
                            }
                        }
                    }

                    // Every thumbnail tap outside edit mode clears all selections afterwards,
                    // whether or not playback started.
                    selectAll(false);
                }
                break;

            // Tapping the row body toggles selection in any mode, subject to isCheckAllow, and
            // notifies onItemSelect even when nothing changed.
            case R.id.list_item_info_main:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataSet != null && isCheckAllow(dataSet)) {
                        dataSet.toggleSelection();
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataSet != null && isCheckAllow(dataSet)) {
                        dataSet.toggleSelection();
                    }
                }

                if (mMusicListAdapterListener != null) {
                    mMusicListAdapterListener.onItemSelect();
                }

                super.notifyDataSetChanged();
                break;

            // The song, album, artist and video buttons open detail screens for the row's id.
            // Buttons dimmed during binding had their listener removed, so their taps never reach
            // these cases.
            case R.id.button_info_song:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongId());
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongid());
                    }
                }
                break;

            case R.id.button_info_album:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumId());
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumid());
                    }
                }
                break;

            case R.id.button_info_artist:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtistId());
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getARTIST_IDS());
                    }
                }
                break;

            case R.id.button_info_video:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        // The video screen is opened for the song id under the key "song_id".
                        NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", dataSet.getSongId(), "");
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataSet != null) {
                        NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", dataSet.getSongid(), "");
                    }
                }
                break;

            // Requests the row's panel to close. The next bind sees the state differ from the last
            // drawn one and runs the close animation.
            case R.id.image_info_right_thumb:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataItem = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataItem != null) {
                        dataItem.mInfoOpenCurrentState = 1;
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataItem = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataItem != null) {
                        dataItem.mInfoOpenCurrentState = 1;
                    }
                }
                super.notifyDataSetChanged();
                break;

            // Requests this row's panel to open and closes the first other open panel, marking it
            // closed without animation when it is off screen. The loop stops there, relying on at
            // most one panel being open at a time.
            case R.id.image_item_info:
                pos = (Integer) v.getTag();

                if (mDataList.get(pos) instanceof PlaylistDbDataSet) {
                    PlaylistDbDataSet dataItem = (PlaylistDbDataSet) mDataList.get(pos);

                    if (dataItem != null) {
                        dataItem.mInfoOpenCurrentState = 2;
                    }

                    // 다른 항목의 열린 정보창은 닫음
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        if (i != pos) {
                            PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                            if (dataSet != null) {
                                if (dataSet.mInfoOpenCurrentState == 2) {
                                    dataSet.mInfoOpenCurrentState = 1;

                                    if (mMusicListAdapterListener != null) {
                                        int firstVisiblePos = mMusicListAdapterListener.getFirstVisiblePos();
                                        int visibleCount = mMusicListAdapterListener.getVisibleCount();

                                        if (!(i >= firstVisiblePos && i <= firstVisiblePos + visibleCount)) {
                                            dataSet.mInfoOpenPreState = 1;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else if (mDataList.get(pos) instanceof PlaylistIndividualSongDataSet) {
                    PlaylistIndividualSongDataSet dataItem = (PlaylistIndividualSongDataSet) mDataList.get(pos);

                    if (dataItem != null) {
                        dataItem.mInfoOpenCurrentState = 2;
                    }

                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        if (i != pos) {
                            PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                            if (dataSet != null) {
                                if (dataSet.mInfoOpenCurrentState == 2) {
                                    dataSet.mInfoOpenCurrentState = 1;

                                    if (mMusicListAdapterListener != null) {
                                        int firstVisiblePos = mMusicListAdapterListener.getFirstVisiblePos();
                                        int visibleCount = mMusicListAdapterListener.getVisibleCount();

                                        if (!(i >= firstVisiblePos && i <= firstVisiblePos + visibleCount)) {
                                            dataSet.mInfoOpenPreState = 1;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // The redraw lets the bind methods run the open animation for this row and the
                // close animation for a visible row that was just closed.
                super.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Returns the field itself; it is null outside edit mode or after initDeleteItemsId.
     */
    public ArrayList<String> getDeleteItemsId() {
        return mSelectedItemsId;
    }

    /**
     * Clears and then drops the list. Recording ids again through doDeletePlayList needs another
     * setEditMode(true).
     */
    public void initDeleteItemsId() {
        if (mSelectedItemsId != null) {
            mSelectedItemsId.clear();
            mSelectedItemsId = null;
        }
    }

    /**
     * Song ids recorded by doDeletePlayList, with the same lifetime as getDeleteItemsId.
     */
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
     * CONTENT_SEQ values recorded for deleted PlaylistIndividualSongDataSet rows; null outside
     * edit mode or after initDeletedItemsSeq.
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
     * Sets the play context. It should be called before any thumbnail play tap or playing check,
     * since both read mType.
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
     * Falls back to getDataSetList() when no original list was set, so without setOriginalDataSet
     * the play queue is built from the current list.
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
     * Returns the index of the first selected row, or 0 when none is selected, which looks the
     * same as the first row being selected. The first element decides the type, so mDataList must
     * be non-empty.
     */
    public int getCurrentPosition() {
        int position = 0;

        if (mDataList.get(0) instanceof PlaylistDbDataSet) {
            for (int i = 0; i < mDataList.size(); i++) {
                PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);

                if (dataSet != null && dataSet.isSelected()) {
                    position = i;
                    break;
                }
            }
        } else if (mDataList.get(0) instanceof PlaylistIndividualSongDataSet) {
            for (int i = 0; i < mDataList.size(); i++) {
                PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                if (dataSet != null && dataSet.isSelected()) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }
}
