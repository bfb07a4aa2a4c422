/*
 * Turns a list of song data sets into song rows, or, when built in no-data mode, into one
 * empty-state view whose height is fitted to the space below the screen's headers. getItemView
 * inflates or reuses a row, binds it through setData and then picks divider visibility from the
 * row's position. Taps go to onClick, which changes selection or info-panel state on the data sets
 * and calls notifyDataSetChanged, so every change reaches the screen through the next setData
 * pass. The selection and playlist helpers walk mDataList from the base class, skip rows flagged
 * as recommended, and use the same availability test (isCheckAllow) as the tap handlers.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * The adapter is the click listener for every clickable view in a row. setData tags each of those
 * views with its row position, and onClick reads that tag back to index mDataList.
 */
public class MusicListAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Compared with each item's adult flag in setData and in both AdultCheck methods; only the
     * AdultCheck methods trim the flag first.
     */
    final protected String FLAG_ADULT = "Y";
    /**
     * The three title values that setData compares with an item's title to build the group heading
     * text; any other title leaves the heading empty.
     */
    final String OTHER_LIST = "otherlist";
    final String COMPOSE_LIST = "composelist";
    final String WRITE_LIST = "writelist";
    protected Context mContext = null;
    /**
     * Rank-change codes matched against getRankintericon in setData; a null or unknown code clears
     * the chart icon.
     */
    private static final String RANKING_HOLDING = "H";
    private static final String RANKING_DOWN = "D";
    private static final String RANKING_UP = "U";
    private static final String RANKING_NEW = "N";
    /**
     * In milliseconds, as TranslateAnimation.setDuration expects; shared by the open and close
     * slides of the info panel.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;
    /**
     * Called only by checkSongListAllCheck.
     */
    private OnSongItemSelectionListener mListener = null;
    /**
     * Set only by the two-argument constructor. It receives select-all and item-select callbacks
     * and supplies the visible range that onClick uses when it closes another row's info panel.
     */
    private OnMusicListAdapterListener mAdapterListener = null;
    /**
     * When set, it enables the now-playing highlight in setData, and under the list-change play
     * type it takes thumbnail taps instead of the adapter playing the song itself.
     */
    private OnTouchThumbnailListener mOnTouchThumbnailListener = null;
    /**
     * Read in createViewHolder when a row is first inflated and again in setData on every bind.
     */
    private boolean mShowChartNumber = false;
    private boolean mShowTitleInfo = false;
    /**
     * Chooses which analytics event a thumbnail play sends; the search and genre branches also
     * split it on "_" and add its second part to the label.
     */
    private String mFragmentName = "";
    /**
     * Appended to the labels of the genre-rebirth analytics events.
     */
    private int mFragmentContentId = 0;
    /**
     * When true, every position returns the empty-state view and mDataList is never read by
     * getItemView.
     */
    boolean m_bNoData = false;
    /**
     * Picks the empty-state message and which detail header height is subtracted; the values
     * handled are "song_id", "album_id" and "artist_id".
     */
    String m_strFrom = "";

    /**
     * Receives the tapped row's position, taken from the thumbnail's tag.
     */
    public interface OnTouchThumbnailListener {
        void OnTouchThumbnail(int index);
    }

    public void setOnTouchThumbnailListener(OnTouchThumbnailListener listener) {
        mOnTouchThumbnailListener = listener;
    }

    /**
     * Told whether every selectable row is selected, as computed by checkSongListAllCheck.
     */
    public interface OnSongItemSelectionListener {
        void onSongItemSelectAll(boolean bAll);
    }

    /**
     * Caches the views of one music_list_item row; it is stored as the row view's tag so that
     * recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public LinearLayout mSubTitle_Layout = null;
        public View mSubTitle_Up_Line_1 = null;
        public RelativeLayout mSubTitle_Up_Line_2 = null;
        public TextView mtvSongGroup_Title = null;
        public DownloadImageView mImageThumb = null;
        public DownloadImageView mImageRightThumb = null;
        public ImageView mImageAdult = null;
        public ImageView mImageInfo = null;
        public ImageView mImageBackLine = null;
        public LinearLayout mImageLine = null;
        public LinearLayout mImageFirstLine = null;
        public LinearLayout mImageLastLine = null;
        public LinearLayout mImageInfoFirstLine = null;
        public LinearLayout mImageInfoLastLine = null;
        public LinearLayout mImageInfoLine = null;
        public LinearLayout mTextChartNoLayout = null;
        public TextView mTextChartNo = null;
        public ImageView mTextChartIcon = null;
        public TextView mTextChartUpDown = null;
        public TextView mTextTitle = null;
        public TextView mTextSubTitle = null;
        public ImageView mTitleInfo = null;
        public RelativeLayout mLayoutItemInfoMain = null;
        public LinearLayout mLayoutListInfo = null;
        public LinearLayout mLayoutInfoSong = null;
        public LinearLayout mLayoutInfoAlbum = null;
        public ImageView mLayoutInfoAlbumImg = null;
        public TextView mLayoutInfoAlbumTxt = null;
        public LinearLayout mLayoutInfoArtist = null;
        public ImageView mLayoutInfoArtistImg = null;
        public TextView mLayoutInfoArtistTxt = null;
        public LinearLayout mLayoutInfoVideo = null;
        public ImageView mLayoutInfoVideoImg = null;
        public TextView mLayoutInfoVideoTxt = null;
        /**
         * These two are private but still reachable from the adapter, because Java lets an
         * enclosing class read an inner class's private fields; they show the total play count
         * badge.
         */
        private LinearLayout mLayoutManyCount = null;
        private TextView mTextManyCount = null;
    }

    /**
     * getFirstVisiblePos and getVisibleCount are queried by onClick to tell whether a row whose
     * panel is being closed is off screen.
     */
    public interface OnMusicListAdapterListener {
        public void onSelectAll(boolean bAll);
        public void onItemSelect();
        public int getFirstVisiblePos();
        public int getVisibleCount();
    }

    /**
     * Data mode with no listeners, so select-all and item-select callbacks are skipped.
     */
    public MusicListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The only constructor that sets mAdapterListener.
     */
    public MusicListAdapter(Context context, OnMusicListAdapterListener listener) {
        super(context);
        mContext = context;
        mAdapterListener = listener;
    }

    /**
     * The only constructor that can turn on no-data mode; strFrom is later compared with equals,
     * so it must not be null.
     */
    public MusicListAdapter(Context context, String strFrom, boolean bNoData) {
        super(context);
        mContext = context;
        m_strFrom = strFrom;
        m_bNoData = bNoData;
    }

    public void setOnSongItemSelectionListener(OnSongItemSelectionListener listener) {
        mListener = listener;
    }

    public void setFragmentName(String name) {
        mFragmentName = name;
    }

    public void setFragmentContentId(int resId) {
        mFragmentContentId = resId;
    }

    /**
     * A setter despite its name. Call it before rows are inflated, because createViewHolder
     * applies chart-number visibility only once per new row view.
     */
    public void isShowChartNumber(boolean bFlag) {
        mShowChartNumber = bFlag;
    }

    /**
     * The title badge shows only when this is true and the item's title flag equals "Y".
     */
    public void isShowTitleInfo(boolean bFlag) {
        mShowTitleInfo = bFlag;
    }

    /**
     * Looks up one row's views and registers the adapter as click listener on the thumbnail, info
     * button, right thumbnail, main area and the four info buttons. setData later clears or
     * restores the album, artist and video listeners for each item. The adult icon starts hidden
     * and the info layout visible; setData overrides both on every bind.
     */
    public void createViewHolder(View view, ViewHolder holder) {
        holder.mSubTitle_Layout = (LinearLayout) view.findViewById(R.id.ll_subtitle_layout);
        holder.mSubTitle_Up_Line_1 = view.findViewById(R.id.subtitle_up_line_1);
        holder.mSubTitle_Up_Line_2 = (RelativeLayout) view.findViewById(R.id.subtitle_up_line_2);
        holder.mtvSongGroup_Title = (TextView) view.findViewById(R.id.tv_song_group_title);
        holder.mImageThumb = (DownloadImageView) view.findViewById(R.id.image_music_thumb);
        holder.mImageThumb.setOnClickListener(this);
        holder.mImageAdult = (ImageView) view.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);
        holder.mImageInfo = (ImageView) view.findViewById(R.id.image_item_info);
        holder.mImageInfo.setOnClickListener(this);
        holder.mImageRightThumb = (DownloadImageView) view.findViewById(R.id.image_info_right_thumb);
        holder.mImageRightThumb.setOnClickListener(this);
        holder.mImageBackLine = (ImageView) view.findViewById(R.id.image_back_line);
        holder.mImageLine = (LinearLayout) view.findViewById(R.id.image_line);
        holder.mImageFirstLine = (LinearLayout) view.findViewById(R.id.image_first_line);
        holder.mImageLastLine = (LinearLayout) view.findViewById(R.id.image_last_line);
        holder.mImageInfoFirstLine = (LinearLayout) view.findViewById(R.id.info_image_first_line);
        holder.mImageInfoLastLine = (LinearLayout) view.findViewById(R.id.info_image_last_line);

        holder.mImageInfoLine = (LinearLayout) view.findViewById(R.id.info_image_line);
        holder.mTextChartNo = (TextView) view.findViewById(R.id.text_chart_no);
        holder.mTextChartIcon = (ImageView) view.findViewById(R.id.chart_icon);
        holder.mTextChartUpDown = (TextView) view.findViewById(R.id.text_chart_updown);
        holder.mTextChartNoLayout = (LinearLayout) view.findViewById(R.id.chart_number_layout);
        // Visibility is fixed here for the life of this row view; setData sets only the text,
        // colour and selected state.
        if (mShowChartNumber) {
            holder.mTextChartNo.setVisibility(View.VISIBLE);
            holder.mTextChartNoLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTextChartNo.setVisibility(View.GONE);
            holder.mTextChartNoLayout.setVisibility(View.GONE);
        }
        holder.mTitleInfo = (ImageView) view.findViewById(R.id.img_title_info);
        holder.mTextTitle = (TextView) view.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) view.findViewById(R.id.text_item_sub_title);
        holder.mLayoutListInfo = (LinearLayout) view.findViewById(R.id.layout_list_info);
        // Default state; setData hides it while the item's info panel is open.
        holder.mLayoutListInfo.setVisibility(View.VISIBLE);
        holder.mLayoutItemInfoMain = (RelativeLayout) view.findViewById(R.id.list_item_info_main);
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        holder.mLayoutInfoSong = (LinearLayout) view.findViewById(R.id.button_info_song);
        holder.mLayoutInfoSong.setOnClickListener(this);
        holder.mLayoutInfoAlbum = (LinearLayout) view.findViewById(R.id.button_info_album);
        holder.mLayoutInfoAlbum.setOnClickListener(this);
        holder.mLayoutInfoAlbumImg = (ImageView) view.findViewById(R.id.button_info_album_ic);
        holder.mLayoutInfoAlbumTxt = (TextView) view.findViewById(R.id.button_info_album_txt);
        holder.mLayoutInfoArtist = (LinearLayout) view.findViewById(R.id.button_info_artist);
        holder.mLayoutInfoArtist.setOnClickListener(this);
        holder.mLayoutInfoArtistImg = (ImageView) view.findViewById(R.id.button_info_artist_ic);
        holder.mLayoutInfoArtistTxt = (TextView) view.findViewById(R.id.button_info_artist_txt);
        holder.mLayoutInfoVideo = (LinearLayout) view.findViewById(R.id.button_info_video);
        holder.mLayoutInfoVideo.setOnClickListener(this);
        holder.mLayoutInfoVideoImg = (ImageView) view.findViewById(R.id.button_info_video_ic);
        holder.mLayoutInfoVideoTxt = (TextView) view.findViewById(R.id.button_info_video_txt);

        holder.mLayoutManyCount = (LinearLayout) view.findViewById(R.id.layout_many_count);
        holder.mTextManyCount = (TextView) view.findViewById(R.id.tv_many_count);

    }

    /**
     * Returns the empty-state view in no-data mode; otherwise it reuses convertView when given,
     * binds the item at pos, and sets divider visibility so the first row draws only the top lines
     * and the last (or only) row draws the bottom lines.
     */
    @Override
    public View getItemView(int pos, View convertView, ViewGroup viewgroup) {
        ViewHolder holder = null;
        MusicSongDataSet set = null;
        if (m_bNoData) {
            // A fresh view is inflated on every call and convertView is ignored in this mode. The
            // LayoutParams cast further down requires no_data_layout's parent in that layout to be
            // a LinearLayout.
            View Nodataview = mInflater.inflate(R.layout.no_data_list_new_item, null);
            TextView no_data_text = (TextView) Nodataview.findViewById(R.id.tv_no_data_text);
            String strText = mContext.getResources().getString(R.string.no_detail_song);
            // 화면 높이에서 상단 영역과 상세 헤더 높이를 뺀 값으로 빈 데이터 영역 높이를 정함.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Height is the display height in pixels from Display.getHeight.
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Both dimensions are resolved to float pixels and their sum is truncated to int.
            int topHeight = (int) (mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.panel_height));
            int resultHeight = 0;

            // Example in portrait: height 1920, song header 600, top title 150 and panel 170 give
            // topHeight 320 and resultHeight 1920 − (600 + 320) = 1000. Any other source value
            // keeps the default message and leaves resultHeight at 0.
            if (m_strFrom.equals("song_id")) {
                strText = mContext.getResources().getString(R.string.no_detail_relation_song);
                resultHeight = (int) (height - (mContext.getResources().getDimension(R.dimen.detail_song_header_height) + topHeight));
            }
            else if (m_strFrom.equals("album_id")) {
                resultHeight = (int) (height - (mContext.getResources().getDimension(R.dimen.detail_album_header_height) + topHeight));
            }
            else if (m_strFrom.equals("artist_id")) {
                resultHeight = (int) (height - (mContext.getResources().getDimension(R.dimen.detail_artist_header_height) + topHeight));
            }
            no_data_text.setText(strText);
            int rotation = display.getRotation();
            // In landscape this replaces the earlier value. The tab height is added and then
            // subtracted, so the result is close to height minus the top title height. Example:
            // height 1080, tab 100.5, top 150 gives (int) 1180.5 = 1180 minus (int) 250.5 = 250,
            // which is 930.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                float result = height + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height);
                resultHeight = (int) result - (int) (mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
            }
            LinearLayout no_data_layout = (LinearLayout) Nodataview.findViewById(R.id.no_data_layout);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) no_data_layout.getLayoutParams();
            // In portrait with an unmatched source this sets the empty area to zero height.
            param.height = resultHeight;
            no_data_layout.setLayoutParams(param);
            return Nodataview;
        }
        else {
            // A new row builds its holder once and stores it as the tag; a recycled row gets it
            // back from the tag.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.music_list_item, null);
                holder = new ViewHolder();
                createViewHolder(convertView, holder);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each element must be a MusicSongDataSet or the cast throws. A null element skips
            // setData, so a recycled row keeps its earlier content while the dividers below still
            // update.
            set = (MusicSongDataSet) mDataList.get(pos);
            if (null != set) {
                setData(pos, holder, set);
            }

            // A one-row list uses the same divider set as a last row.
            if (mDataList.size() == 1) {
                holder.mImageLine.setVisibility(View.VISIBLE);
                holder.mImageBackLine.setVisibility(View.VISIBLE);
                holder.mImageFirstLine.setVisibility(View.GONE);
                holder.mImageLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoFirstLine.setVisibility(View.GONE);
                holder.mImageInfoLine.setVisibility(View.VISIBLE);
            }
            else if (pos == 0) {
                holder.mImageLine.setVisibility(View.GONE);
                holder.mImageBackLine.setVisibility(View.GONE);
                holder.mImageFirstLine.setVisibility(View.VISIBLE);
                holder.mImageLastLine.setVisibility(View.GONE);
                holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
                holder.mImageInfoLastLine.setVisibility(View.GONE);
                holder.mImageInfoLine.setVisibility(View.GONE);
            }
            else if (pos == mDataList.size() - 1) {
                holder.mImageLine.setVisibility(View.VISIBLE);
                holder.mImageBackLine.setVisibility(View.VISIBLE);
                holder.mImageFirstLine.setVisibility(View.GONE);
                holder.mImageLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoFirstLine.setVisibility(View.GONE);
                holder.mImageInfoLine.setVisibility(View.VISIBLE);
            }
            else {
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
    }

    /**
     * Binds one item into a possibly recycled holder. Each visual property is set on every path,
     * so no value from an earlier item stays behind. It also advances the item's info-panel state,
     * which onClick changes.
     */
    private void setData(int pos, ViewHolder holder, MusicSongDataSet set) {
        if (null != set) {
            // Reset first because a recycled row may still show a heading from an earlier item.
            holder.mSubTitle_Layout.setVisibility(View.GONE);
            if (set.isbTitel()) {
                holder.mSubTitle_Layout.setVisibility(View.VISIBLE);
                String category = "";
                // getTitle must be non-null whenever isbTitel is true, since equals is called on
                // it.
                if (set.getTitle().equals(OTHER_LIST)) {
                    category = mContext.getResources().getString(R.string.this_song_other_version) + "  " + set.getSubtitle_cnt();
                }
                else if (set.getTitle().equals(COMPOSE_LIST)) {
                    // Joins composers with ", "; for example ["A", "B", "C"] gives "A, B, C", and
                    // the heading becomes "A, B, C <compose text>  <count>" with two spaces before
                    // the count.
                    StringBuilder composerList = new StringBuilder();
                    for (int i = 0; i < set.getComposerItemList().size(); i++) {
                        composerList.append(set.getComposerItemList().get(i));
                        if (i < set.getComposerItemList().size() - 1) {
                            composerList.append(", ");
                        }
                    }
                    category = composerList.toString() + " " + mContext.getResources().getString(R.string.compose_popular) + "  " + set.getSubtitle_cnt();
                }
                else if (set.getTitle().equals(WRITE_LIST)) {
                    StringBuilder writerList = new StringBuilder();
                    for (int i = 0; i < set.getWriterItemList().size(); i++) {
                        writerList.append(set.getWriterItemList().get(i));
                        if (i < set.getWriterItemList().size() - 1) {
                            writerList.append(", ");
                        }
                    }
                    category = writerList.toString() + " " + mContext.getResources().getString(R.string.write_popular) + "  " + set.getSubtitle_cnt();
                }

                // A heading on the first row uses the first top-line variant; headings further
                // down use the second.
                if (pos == 0) {
                    holder.mSubTitle_Up_Line_1.setVisibility(View.VISIBLE);
                    holder.mSubTitle_Up_Line_2.setVisibility(View.GONE);
                }
                else {
                    holder.mSubTitle_Up_Line_1.setVisibility(View.GONE);
                    holder.mSubTitle_Up_Line_2.setVisibility(View.VISIBLE);
                }
                holder.mtvSongGroup_Title.setText(category);
            }

            // The now-playing highlight needs all four conditions: a thumbnail listener is set,
            // the song is playing, the play type is list-change and the current playlist is not
            // the temporary one.
            if (mOnTouchThumbnailListener != null && isCurrentPlaying(set) && ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE && ConfigDataUtils.getCurrentPlayListType() != AudioPlayListManager.PLAY_LIST_TYPE_TEMP) {
                holder.mImageThumb.setIsPlaying(true);
                holder.mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
                holder.mTextSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color10));
            }
            else {
                holder.mImageThumb.setIsPlaying(false);
                // Dims the title on the same two conditions that make isCheckAllow false, so a
                // dimmed row is one that cannot be selected or played by a tap.
                if ((set.getAndstgb() != null && set.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, set.getAdultflg(), false, false, true)) {
                    holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
                }
                else {
                    holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }
                holder.mTextSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.selector_sub_text_color));
            }
            // The same album image URL, with size argument "125", is loaded into both thumbnails.
            // The tag gives the position to the thumbnail handler in onClick.
            holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(set.getAlbumid(), "125", set.getIMG_DT()));
            holder.mImageThumb.setTag(pos);
            holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(set.getAlbumid(), "125", set.getIMG_DT()));
            // The base class's marquee manager is keyed by row position.
            mMarqueeManager.setMarqueeState(mContext, set, holder.mTextTitle, pos);

            holder.mTextTitle.setText(set.getSongnm());

            holder.mTextSubTitle.setText(MusicUtils.getAlbumInfo(set));

            if (FLAG_ADULT.equals(set.getAdultflg())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            }
            else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            // 전체 재생수 표시
            if (set.getTotalcnt() != null) {
                holder.mLayoutManyCount.setVisibility(View.VISIBLE);
                String tempNum = set.getTotalcnt();
                // Drops the last three digits instead of rounding: "12345" becomes "12K", "1999"
                // becomes "1K", and "999" stays as it is.
                if (tempNum.length() > 3) {
                    tempNum = tempNum.substring(0, tempNum.length() - 3) + "K";
                }
                holder.mTextManyCount.setText(tempNum);
            }
            else
                holder.mLayoutManyCount.setVisibility(View.GONE);

            // 차트 순위 표시 여부
            if (mShowChartNumber) {
                holder.mTextChartNo.setText(set.getRanking());
                // parseInt throws NumberFormatException on a non-numeric rank. Any parsed value
                // below 4, including 0, gets the highlight colour.
                if (set.getRanking() != null && Integer.parseInt(set.getRanking()) < 4) {
                    holder.mTextChartNo.setTextColor(mContext.getResources().getColor(R.color.color10));
                }
                else {
                    holder.mTextChartNo.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                }

                // N shows the new icon, U and D show an arrow plus the change amount, H shows the
                // no-change icon, and anything else clears the icon.
                if (set.getRankintericon() != null && set.getRankintericon().equals(RANKING_NEW)) {
                    holder.mTextChartIcon.setImageResource(R.drawable.chart_new);
                    holder.mTextChartUpDown.setVisibility(View.GONE);
                }
                else if (set.getRankintericon() != null && set.getRankintericon().equals(RANKING_UP)) {
                    holder.mTextChartIcon.setImageResource(R.drawable.chart_up);
                    holder.mTextChartUpDown.setVisibility(View.VISIBLE);
                    holder.mTextChartUpDown.setText(set.getRankinter());
                }
                else if (set.getRankintericon() != null && set.getRankintericon().equals(RANKING_DOWN)) {
                    holder.mTextChartIcon.setImageResource(R.drawable.chart_down);
                    holder.mTextChartUpDown.setVisibility(View.VISIBLE);
                    holder.mTextChartUpDown.setText(set.getRankinter());
                }
                else if (set.getRankintericon() != null && set.getRankintericon().equals(RANKING_HOLDING)) {
                    holder.mTextChartIcon.setImageResource(R.drawable.chart_zero);
                    holder.mTextChartUpDown.setVisibility(View.GONE);
                }
                else {
                    holder.mTextChartIcon.setImageDrawable(null);
                    holder.mTextChartUpDown.setVisibility(View.GONE);
                }
            }

            // The badge is hidden unless title info is enabled and the item's title flag is
            // exactly "Y".
            if (!mShowTitleInfo || set.getTitleflg() == null || !set.getTitleflg().equals("Y")) {
                holder.mTitleInfo.setVisibility(View.GONE);
            }
            else {
                holder.mTitleInfo.setVisibility(View.VISIBLE);
            }

            // Tags must be reset on every bind because recycled views move between positions, and
            // onClick indexes mDataList by these tags.
            holder.mImageInfo.setTag(pos);
            holder.mImageRightThumb.setTag(pos);
            holder.mLayoutItemInfoMain.setTag(pos);
            holder.mLayoutInfoSong.setTag(pos);
            holder.mLayoutInfoArtist.setTag(pos);
            holder.mLayoutInfoAlbum.setTag(pos);
            holder.mLayoutInfoVideo.setTag(pos);

            // 각 버튼 활성화 제어
            if (set.getAlbumid() != null && !set.getAlbumid().equals("")) {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.selector_list_album_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoAlbum.setOnClickListener(this);
            }
            else {
                holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
                holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoAlbum.setOnClickListener(null);
            }
            // The artist button is enabled from ARTIST_IDS when that is non-empty and not the one
            // excluded id; otherwise the first entry of the artist list is checked the same way.
            // onClick tries the list first and ARTIST_IDS second.
            if (set.getARTIST_IDS() != null && !set.getARTIST_IDS().equals("") && !set.getARTIST_IDS().equals("2407")) {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoArtist.setOnClickListener(this);
            }
            else if (set.getArtistItemList() != null && set.getArtistItemList().size() > 0) {
                if (set.getArtistItemList().get(0).getArtistid() != null && !set.getArtistItemList().get(0).getArtistid().equals("") && !set.getArtistItemList().get(0).getArtistid().equals("2407")) {
                    holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
                    holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                    holder.mLayoutInfoArtist.setOnClickListener(this);
                }
                else {
                    holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                    holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                    holder.mLayoutInfoArtist.setOnClickListener(null);
                }
            }
            else {
                holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
                holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoArtist.setOnClickListener(null);
            }
            // The video button is enabled for any non-null flag other than "N".
            if (set.getRelvodflg() != null && !set.getRelvodflg().equals("N")) {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
                holder.mLayoutInfoVideo.setOnClickListener(this);
            }
            else {
                holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
                holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mLayoutInfoVideo.setOnClickListener(null);
            }
            // The selected state drives the row's selector drawables and, when shown, the chart
            // number colour.
            holder.mLayoutItemInfoMain.setSelected(set.isSelected());

            if (mShowChartNumber) {
                holder.mTextChartNo.setSelected(set.isSelected());
            }

            // The two state fields form a small state machine. When they differ, the matching
            // slide runs once and the previous state is synced to the current one; when they
            // match, visibility is set with no animation. Example: a tap sets current to OPEN
            // while previous is CLOSE; the next bind runs the open slide and stores OPEN, and
            // later binds just keep the layout GONE.
            if (set.mInfoOpenPreState != set.mInfoOpenCurrentState) {
                if (set.mInfoOpenCurrentState == MusicSongDataSet.ITEM_INFO_STATE_OPEN) {
                    set.mInfoOpenPreState = set.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);
                }
                else {
                    set.mInfoOpenPreState = set.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            }
            else {
                if (set.mInfoOpenCurrentState == MusicSongDataSet.ITEM_INFO_STATE_OPEN) {
                    holder.mLayoutListInfo.setVisibility(View.GONE);
                }
                else {
                    holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    String getTextToken(String name) {
        String artistText = "";

        if (name == null) {
            return artistText;
        }

        String[] tempToken = name.split("\u2669");
        if (tempToken == null) {
            return artistText;
        }
        else {
            for (int i = 0; i < tempToken.length; i++) {
                artistText += i == 0 ? "" : ", ";
                artistText += tempToken[i];
            }
        }

        return artistText;
    }

    /**
     * Stops any slide still running on this holder, which may come from the holder's use for
     * another position, before a new one starts.
     */
    private void clearHolderAnimation(final ViewHolder holder) {
        holder.mLayoutListInfo.clearAnimation();
    }

    /**
     * Slides the info layout right by the screen width minus one item height over 200 ms and hides
     * it when the slide ends. Example: a 1080 px screen and 180 px item slide it 900 px. No
     * fill-after is set, so the view's final state comes only from the GONE set in onAnimationEnd.
     */
    private void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation holderAnimation = new TranslateAnimation(0, screenWidth - itemHeight, 0, 0);
        holderAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holderAnimation.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(holderAnimation);
    }

    /**
     * The reverse of the open slide. The layout is made visible as the slide starts, so it moves
     * in from the right, for example from 900 px back to 0.
     */
    private void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation holderAnimation = new TranslateAnimation(screenWidth - itemHeight, 0, 0, 0);
        holderAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                holder.mLayoutListInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holderAnimation.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(holderAnimation);
    }

    /**
     * True unless MusicUtils reports the item's adult flag as not usable for the current user,
     * with the same arguments setData uses for dimming.
     */
    private boolean checkAdult(MusicSongDataSet set) {
        boolean isAllow = true;

        if (!MusicUtils.isAdultSongUseEnable(mContext, set.getAdultflg(), false, false, true)) {
            isAllow = false;
        }

        return isAllow;
    }

    /**
     * A row is available only when its andstgb is not "0" and it passes the adult check.
     * Selection, select-all, play-all and tap-to-play all use this test.
     */
    private boolean isCheckAllow(MusicSongDataSet set) {
        boolean isAllow = false;
        if (set.getAndstgb() != null && set.getAndstgb().equals("0")) {
            isAllow = false;
        }
        else {
            isAllow = checkAdult(set);
        }
        return isAllow;
    }

    /**
     * Selecting marks every available, non-recommended row and records its index with the marquee
     * manager. Deselecting clears every row. In both cases the listener is told and the list is
     * refreshed, even when the list is empty.
     */
    public void selectAll(boolean bSelect) {
        if (mDataList != null && mDataList.size() > 0) {
            // Cleared first so that only indices added in this pass stay marked as selected.
            mMarqueeManager.clearList();
            for (int i = 0, size = mDataList.size(); i < size; i++) {
                MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);
                if (set != null) {
                    // Deselect reaches every row, recommended ones included.
                    if (!bSelect) {
                        set.setSelected(false);
                        continue;
                    }

                    // Recommended rows keep whatever selection state they already had during a
                    // select-all.
                    if (set.getRecomflg() != null && set.getRecomflg().equals("Y")) {
                        continue;
                    }
                    else {
                        if (isCheckAllow(set)) {
                            set.setSelected(bSelect);
                            mMarqueeManager.addSelectedIndex(i);
                        }
                        else {
                            set.setSelected(false);
                        }
                    }
                }
            }

            // The listener runs before the refresh, so it sees the updated selection flags.
            if (mAdapterListener != null) {
                mAdapterListener.onSelectAll(bSelect);
            }
            super.notifyDataSetChanged();
        }
        else {
            if (mAdapterListener != null) {
                mAdapterListener.onSelectAll(bSelect);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Reports false as soon as one available, non-recommended row is unselected. It also reports
     * false when the list has rows but none is selected, for example when every row is recommended
     * or unavailable. An empty list reports true, and a null list reports false.
     */
    public void checkSongListAllCheck() {
        boolean bSelect = true;

        if (mListener != null) {
            if (mDataList == null) {
                mListener.onSongItemSelectAll(false);
            }
            else {
                int selectedCnt = 0;
                int size = mDataList.size();
                for (int i = 0; i < size; i++) {
                    MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);

                    if (set != null) {
                        if (set.getRecomflg() != null && set.getRecomflg().equals("Y")) {
                            continue;
                        }
                        else if (!set.isSelected()) {
                            // Breaking here means selectedCnt only counts rows before this one,
                            // which does not matter because bSelect is already false.
                            if (isCheckAllow(set)) {
                                bSelect = false;
                                break;
                            }
                        }
                    }

                    // Recommended rows skip this count through the continue above, so they are
                    // never counted.
                    if (set != null && set.isSelected()) {
                        selectedCnt++;
                    }
                }

                if (size > 0 && selectedCnt == 0) {
                    mListener.onSongItemSelectAll(false);
                }
                else {
                    mListener.onSongItemSelectAll(bSelect);
                }
            }
        }
    }

    /**
     * Counts every element, including null and recommended rows.
     */
    public int getItemTotalCnt() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Counts selected rows. Any exception during the walk, such as a failed cast, is logged and
     * the method returns 0 instead of a partial count.
     */
    public int getSelectedCount() {
        if (mDataList != null) {
            int nCnt = 0;
            for (int i = 0, nSize = mDataList.size(); i < nSize; i++) {
                try {
                    MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);
                    if (set != null && set.isSelected()) {
                        nCnt++;
                    }
                }
                catch (Exception e) {
                    MSMetisLog.e(this.getClass().getName(), e);
                    return 0;
                }
            }
            MSMetisLog.d("1================Music Select=========================@@@===>" + nCnt);
            return nCnt;
        }
        else
            return 0;
    }

    /**
     * Builds play items in list order from selected rows that have a song id. Only the selection
     * flag is checked here; availability is not tested again. Returns null when there is no list.
     */
    public ArrayList<MusicPlayItem> getSelectdMusicItemList() {
        if (mDataList != null) {
            ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
            for (int i = 0, nSize = mDataList.size(); i < nSize; i++) {
                MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);

                if (set != null && set.isSelected() && set.getSongid() != null) {
                    musicList.add(AudioPlayerUtil.makeMusicPlayItem(set));
                }
            }
            return musicList;
        }
        else
            return null;
    }

    /**
     * Counts non-null rows whose andstgb is not "0", whether or not they are selected.
     */
    public int getAndstgbSelectedCount() {
        if (mDataList != null) {
            int count = 0;
            for (int i = 0, nSize = mDataList.size(); i < nSize; i++) {
                MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);
                if (set != null) {
                    if (!set.getAndstgb().equals("0"))
                        count++;
                }
            }

            return count;
        }
        else
            return 0;
    }

    /**
     * Builds play items from every available, non-recommended row with a song id, whatever its
     * selection state; returns null when there is no list.
     */
    public ArrayList<MusicPlayItem> getAlldMusicItemList() {
        if (mDataList != null) {
            ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
            for (int i = 0, nSize = mDataList.size(); i < nSize; i++) {
                MusicSongDataSet set = (MusicSongDataSet) mDataList.get(i);
                if (set != null) {
                    if (set.getRecomflg() != null && set.getRecomflg().equals("Y")) {
                        continue;
                    }
                    else if (isCheckAllow(set)) {
                        if (set.getSongid() != null) {
                            musicList.add(AudioPlayerUtil.makeMusicPlayItem(set));
                        }
                    }
                }
            }
            return musicList;
        }
        else
            return null;
    }

    /**
     * Dispatches on the clicked view's id and reads the row position from the tag that setData set
     * on that view.
     */
    @Override
    public void onClick(View v) {
        Integer pos;
        switch (v.getId()) {
            case R.id.image_music_thumb:
                pos = (Integer) v.getTag();
                // Under the list-change play type, a set listener takes the tap; otherwise the
                // song plays directly if it passes isCheckAllow.
                if (mOnTouchThumbnailListener != null && ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE) {
                    mOnTouchThumbnailListener.OnTouchThumbnail(pos);
                }
                else {
                    MusicSongDataSet set = (MusicSongDataSet) mDataList.get(pos);
                    if (set != null && isCheckAllow(set)) {
                        // Plays a one-item playlist made from this row only.
                        ArrayList<MusicPlayItem> playList = new ArrayList<MusicPlayItem>(1);
                        playList.add(AudioPlayerUtil.makeMusicPlayItem(set));

                        AudioPlayListManager.getInstance(mContext).playPlayList(playList);

                        // The label is "<songid>_<songnm>" when both are present, and stays empty
                        // otherwise.
                        String GALabelStr = "";
                        if (set.getSongid() != null && set.getSongnm() != null) {
                            GALabelStr = set.getSongid() + "_" + set.getSongnm();
                        }

                        // One analytics event is sent, chosen by mFragmentName; a name that
                        // matches no branch sends none.
                        if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
                            if (GALabelStr != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_newmusic), mContext.getString(R.string.action_ma_newmusic_list_play), GALabelStr);
                            }
                        }
                        else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
                            if (GALabelStr != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_genrerebirth), mContext.getString(R.string.action_ma_genrerebirth_list_play), GALabelStr + "_" + mFragmentContentId);
                            }
                        }
                        else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
                            // The second "_"-separated part of the fragment name is appended; for
                            // example a name "x_y" gives the label "<songid>_<songnm>_y".
                            String label = GALabelStr;
                            String[] token = mFragmentName.split("_");
                            if (token.length > 0) {
                                label = GALabelStr + "_" + token[1];
                            }

                            if (GALabelStr != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_search), mContext.getString(R.string.action_ma_search_list_play), label);
                            }
                        }
                        else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
                            if (GALabelStr != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_albuminfo), mContext.getString(R.string.action_ma_albuminfo_in_list_play), GALabelStr);
                            }
                        }
                        else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
                            if (GALabelStr != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_artistinfo), mContext.getString(R.string.action_ma_artistinfo_in_list_play), GALabelStr);
                            }
                        }
                        else if (mFragmentName.startsWith("1_")) {
                            // The "1_" names send the genre new-list action and the "2_" names the
                            // genre top-list action, with the second name part mapped through
                            // Common.getGenreLabel.
                            if (GALabelStr != null) {
                                String label = GALabelStr;
                                String[] tempLabel = mFragmentName.split("_");
                                if (tempLabel.length > 0) {
                                    label = GALabelStr + "_" + Common.getGenreLabel(tempLabel[1]);
                                }
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_genre), mContext.getString(R.string.action_ma_genre_new_list_play), label);
                            }
                        }
                        else if (mFragmentName.startsWith("2_")) {
                            if (GALabelStr != null) {
                                String label = GALabelStr;
                                String[] tempLabel = mFragmentName.split("_");
                                if (tempLabel.length > 0) {
                                    label = GALabelStr + "_" + Common.getGenreLabel(tempLabel[1]);
                                }
                                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_genre), mContext.getString(R.string.action_ma_genre_top_list_play), label);
                            }
                        }
                    }
                }
                break;
            // Only marks the panel closed; the rebind sees current CLOSE against previous OPEN and
            // runs the close slide.
            case R.id.image_info_right_thumb:
                pos = (Integer) v.getTag();
                MusicSongDataSet set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {
                    set.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;
                }
                notifyDataSetChanged();
                break;
            // Toggles selection only for an available row and keeps the marquee index set in step
            // with it. onItemSelect is still called after a tap on an unavailable row.
            case R.id.list_item_info_main:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set && isCheckAllow(set)) {

                    set.toggleSelection();

                    if (set.isSelected()) {
                        mMarqueeManager.addSelectedIndex(pos);

                        // Only a new selection in the genre-rebirth fragment is logged; deselects
                        // are not.
                        if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
                            GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_genrerebirth), mContext.getString(R.string.action_ma_genrerebirth_select_song), set.getSongid() + "_" + set.getSongnm() + "_" + mFragmentContentId);
                        }
                    }
                    else {
                        mMarqueeManager.removeSelectedIndex(pos);
                    }

                    notifyDataSetChanged();
                }

                /* 선택 곡 갯수 출력 처리 */
                if (mAdapterListener != null) {
                    mAdapterListener.onItemSelect();
                }
                break;
            // Opens this row's panel and closes at most one other open row, because the loop stops
            // at the first one it finds.
            case R.id.image_item_info:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {
                    set.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_OPEN;
                }

                // 다른 항목에 열려 있던 정보 영역의 상태를 닫힘으로 초기화
                for (int i = 0, size = mDataList.size(); i < size; i++) {
                    if (i == pos.intValue()) continue;

                    set = (MusicSongDataSet) mDataList.get(i);
                    if (set != null && set.mInfoOpenCurrentState == MusicSongDataSet.ITEM_INFO_STATE_OPEN) {
                        set.mInfoOpenCurrentState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;

                        if (mAdapterListener != null) {
                            int nFirstPos = mAdapterListener.getFirstVisiblePos();
                            int nEnd = mAdapterListener.getVisibleCount();

                            // A closed row outside the visible range [first, first + count] also
                            // gets its previous state set to CLOSE, so no close slide runs later
                            // when it scrolls into view. A visible row keeps previous OPEN, so its
                            // rebind runs the slide. Example: first 10 and count 6 treat rows 10
                            // to 16 as visible.
                            if (i < nFirstPos || i > nFirstPos + nEnd) {
                                set.mInfoOpenPreState = MusicSongDataSet.ITEM_INFO_STATE_CLOSE;
                            }
                        }
                        break;
                    }
                }

                notifyDataSetChanged();
                break;
            // The song, album and video buttons each open a detail screen for the row's ids.
            case R.id.button_info_song:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {
                    NavigationUtils.goto_DetailSongActivity(mContext, set.getSongid());
                }
                break;
            case R.id.button_info_album:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {
                    NavigationUtils.goto_DetailAlbumActivity(mContext, set.getAlbumid());
                }
                break;
            case R.id.button_info_video:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", set.getSongid(), "");
                }
                break;
            case R.id.button_info_artist:
                pos = (Integer) v.getTag();
                set = (MusicSongDataSet) mDataList.get(pos);
                if (null != set) {

                    if (set.getArtistItemList() != null && set.getArtistItemList().size() > 0) {
                        // Several artists open a chooser dialog, and one artist goes straight to
                        // its detail page. ARTIST_IDS is used only when the artist list is missing
                        // or empty.
                        if (set.getArtistItemList().size() > 1) {
                            Common.showArtistListDialog(mContext, set.getArtistItemList());
                        }
                        else if (set.getArtistItemList().get(0).getArtistid() != null) {
                            NavigationUtils.goto_DetailArtistActivity(mContext, set.getArtistItemList().get(0).getArtistid());
                        }
                    }
                    else if (set.getARTIST_IDS() != null && set.getARTIST_IDS().length() > 0) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, set.getARTIST_IDS());
                    }
                }
                break;
        }
    }

    /**
     * True means the item is blocked: it is flagged adult and the user is not both marked adult
     * and adult-authenticated. Any exception, such as a missing tag or a null user, is logged and
     * gives false.
     */
    boolean AdultCheck(View view) {
        boolean BAdult = false;
        try {
            Integer pos = (Integer) view.getTag();
            MusicSongDataSet set = (MusicSongDataSet) mDataList.get(pos);
            CNUserData userInfo = CNUserDataManager.getInstance().getUserData(mContext);

            if (set.getAdultflg() != null && set.getAdultflg().trim().equals(FLAG_ADULT)) {
                if (set.getAdultflg() != null && set.getAdultflg().trim().equals(FLAG_ADULT) && userInfo.isAdultYN() && CNAuthUserUtil.isAdultAuth(mContext)) {
                    BAdult = false;
                }
                else
                    BAdult = true;
            }
        }
        catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
        return BAdult;
    }

    /**
     * Same test as the View overload, with the position passed directly.
     */
    boolean AdultCheck(int pos) {
        boolean BAdult = false;
        try {
            MusicSongDataSet set = (MusicSongDataSet) mDataList.get(pos);
            CNUserData userInfo = CNUserDataManager.getInstance().getUserData(mContext);

            if (set.getAdultflg() != null && set.getAdultflg().trim().equals(FLAG_ADULT)) {
                if (set.getAdultflg() != null && set.getAdultflg().trim().equals(FLAG_ADULT) && userInfo.isAdultYN() && CNAuthUserUtil.isAdultAuth(mContext)) {
                    BAdult = false;
                }
                else
                    BAdult = true;
            }
        }
        catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
        return BAdult;
    }

    /**
     * Removes selected rows from the end of the list backwards, so each removal shifts only
     * indices already visited. Example: with rows 1 and 3 selected, row 3 goes first and row 1
     * still points to the right item. selectAll(false) then clears the remaining rows and tells
     * the listener before the refresh.
     */
    public void doDeleteMusicList(Context context) {
        int pos;
        for (pos = mDataList.size() - 1; pos >= 0; pos--) {
            MusicSongDataSet data = (MusicSongDataSet) mDataList.get(pos);
            if (data.isSelected()) {
                mDataList.remove(pos);
            }
        }
        selectAll(false);
        notifyDataSetChanged();
    }

    /**
     * True only while audio is playing and the item's song id is neither null nor the literal
     * "null"; the playlist manager then decides whether that id is the one playing.
     */
    private boolean isCurrentPlaying(MusicSongDataSet mutListItem) {
        if (mutListItem == null) {
            return false;
        }

        boolean bCompletePlaying = MediaSessionHelperImpl.isAudioPlaying();

        if (bCompletePlaying && mutListItem.getSongid() != null && !"null".equals(mutListItem.getSongid())) {
            return AudioPlayListManager.getInstance(mContext).isPlayPlaySongId(mutListItem.getSongid());
        }

        return false;
    }
}
