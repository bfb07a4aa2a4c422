/*
 * Binds a mixed list of music-video and live/clip video entries to list rows, reusing each row's
 * child views through a holder kept in the row's tag. getItemView picks a binder by the entry's
 * runtime type and then sets the divider lines from the row's position. The binders store the
 * position as a tag on clickable children, and the single onClick handler reads it back to find
 * the entry in mDataList. Selection lives on the entries' isSelect flags, so select-all, toggling,
 * counting and collecting all read and write the same state. Music-video rows also carry a pair of
 * open/close states that the binder compares on each bind to decide whether to animate the row or
 * just apply the final layout.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;

import java.util.ArrayList;

public class VideoListAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Length in ms of each slide or fade step; a full close runs two steps one after another, 400
     * ms.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Chooses how live/clip rows (HDLiveDataSet) fill their title and subtitle; music-video rows
     * ignore it.
     */
    public enum AdapterType {
        CHART,
        CLIP,
        PROGRAM
    }

    /**
     * Callbacks to the hosting screen: onSelectAll comes from selectAll, and onItemSelect follows
     * a successful selection toggle in onClick.
     */
    public interface OnMusicListAdapterListener {
        void onSelectAll(boolean isCheckBtn);

        void onItemSelect();

        int getFirstVisiblePos();

        int getVisibleCount();
    }

    /**
     * Value of adultflg and vrFlag that turns the matching icon on; the comparison is made on this
     * constant, so any other value, including null, leaves the icon off.
     */
    protected final String FLAG_TRUE = "Y";
    /**
     * Optional: every use is null-checked, so constructors without a listener are allowed.
     */
    private OnMusicListAdapterListener mAdapterListener = null;
    private AdapterType mAdapterType = AdapterType.CLIP;

    /**
     * Without a type argument, live rows use CLIP formatting; without a listener, the selection
     * callbacks are simply not made.
     */
    public VideoListAdapter(Context _context) {
        super(_context);
    }

    public VideoListAdapter(Context _context, AdapterType type) {
        super(_context);
        mAdapterType = type;
    }

    public VideoListAdapter(Context _context, OnMusicListAdapterListener listener) {
        super(_context);
        mAdapterListener = listener;
    }

    public VideoListAdapter(Context _context, OnMusicListAdapterListener listener, AdapterType type) {
        super(_context);
        mAdapterListener = listener;
        mAdapterType = type;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A row is inflated only when no recycled view is given. Click listeners are attached here
        // once, all pointing at this adapter, and stay with the view through reuse.
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.video_list_item, null);
            holder.mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_video_main);

            holder.mLayoutItemInfoMain = (RelativeLayout) view.findViewById(R.id.list_item_info_main);
            holder.mLayoutItemInfoMain.setOnClickListener(this);

            holder.mImageRightThumb = (DownloadImageView) view.findViewById(R.id.image_info_right_thumb);
            holder.mImageRightThumb.setOnClickListener(this);

            holder.mImageThumb = (DownloadImageView) view.findViewById(R.id.image_video_thumb);
            holder.mTextRunningTime = (TextView) view.findViewById(R.id.text_video_running_time);
            holder.mLayoutPlayBtn = (LinearLayout) view.findViewById(R.id.ll_video_running_time);
            holder.mImageAdult = (ImageView) view.findViewById(R.id.image_adult_icon);
            // Adult and VR icons start hidden; the binders show them per entry.
            holder.mImageAdult.setVisibility(View.GONE);

            holder.mImageVR = (ImageView) view.findViewById(R.id.image_vr_icon);
            holder.mImageVR.setVisibility(View.GONE);

            holder.mTextTitle = (TextView) view.findViewById(R.id.text_item_title);
            holder.mTextSubTitle = (TextView) view.findViewById(R.id.text_item_sub_title);
            holder.mTextSubTitle2 = (TextView) view.findViewById(R.id.text_item_sub_title2);

            holder.mImageInfo = (ImageView) view.findViewById(R.id.image_item_info);
            holder.mImageInfo.setOnClickListener(this);

            holder.mLayoutInfoSong = (LinearLayout) view.findViewById(R.id.button_info_song);
            holder.mLayoutInfoSong.setOnClickListener(this);

            holder.mLayoutInfoAlbum = (LinearLayout) view.findViewById(R.id.button_info_album);
            holder.mLayoutInfoAlbum.setOnClickListener(this);

            holder.mLayoutInfoArtist = (LinearLayout) view.findViewById(R.id.button_info_artist);
            holder.mLayoutInfoArtist.setOnClickListener(this);

            holder.mLayoutInfoVideo = (LinearLayout) view.findViewById(R.id.button_info_video);
            holder.mLayoutInfoVideo.setOnClickListener(this);

            holder.mImageMask = (ImageView) view.findViewById(R.id.image_mask);
            holder.mImageBackLine = (ImageView) view.findViewById(R.id.image_back_line);
            holder.mImageLine = (LinearLayout) view.findViewById(R.id.image_line);
            holder.mImageFirstLine = (LinearLayout) view.findViewById(R.id.image_first_line);
            holder.mImageLastLine = (LinearLayout) view.findViewById(R.id.image_last_line);

            holder.mTextBadge = (TextView) view.findViewById(R.id.content_badge);

            // The holder rides in the row's tag, so a recycled view skips all the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Null entries and entries of any other type skip binding, so the row's children keep
        // their previous content.
        MSBaseDataSet dataSet = mDataList.get(position);

        if (dataSet != null) {
            if (dataSet instanceof MusicVideoDataSet) {
                setMusicVideoData(holder, (MusicVideoDataSet) dataSet, position);
            } else if (dataSet instanceof HDLiveDataSet) {
                setHDLiveDataSet(holder, (HDLiveDataSet) dataSet, position);
            }
        }

        // Dividers by position: the first row shows only the first-line strip, the last row shows
        // the line, back line and last-line strip, and rows between show the line and back line.
        // With one item, position 0 is also the last, but the first branch wins, so the last-line
        // strip stays hidden.
        if (position == 0) {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.GONE);
        } else if (position == (mDataList.size() - 1)) {
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.VISIBLE);
        } else {
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Cached child views of one inflated row; each row view has one holder, reused for whatever
     * entry that row shows next.
     */
    private class ViewHolder {
        private LinearLayout mLayoutMain = null;
        private RelativeLayout mLayoutItemInfoMain = null;

        private DownloadImageView mImageRightThumb = null;
        private DownloadImageView mImageThumb = null;
        private TextView mTextRunningTime = null;
        private LinearLayout mLayoutPlayBtn = null;
        private ImageView mImageAdult = null;
        private ImageView mImageVR = null;

        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextSubTitle2 = null;

        private ImageView mImageInfo = null;
        private ImageView mImageBackLine = null;
        private LinearLayout mImageLine = null;
        private LinearLayout mImageFirstLine = null;
        private LinearLayout mImageLastLine = null;
        private ImageView mImageMask = null;

        private LinearLayout mLayoutInfoSong = null;
        private LinearLayout mLayoutInfoAlbum = null;
        private LinearLayout mLayoutInfoArtist = null;
        private LinearLayout mLayoutInfoVideo = null;
        private TextView mTextBadge = null;
    }

    /**
     * Fills a row from a live/clip entry, with the title and subtitle chosen by mAdapterType.
     * Because the row may be recycled from another entry, the visibility of each optional view is
     * set on both branches.
     */
    private void setHDLiveDataSet(ViewHolder holder, HDLiveDataSet dataSet, int position) {

        if (dataSet == null) {
            return;
        }
        // Forced back on because a recycled row may have been hidden by a music-video entry whose
        // info state was open.
        holder.mLayoutMain.setVisibility(View.VISIBLE);
        // The numeric imgid wins unless it is 0; otherwise a non-empty IMG_ID is used. If neither
        // applies, imgurl keeps the value the entry already had.
        if (Integer.toString(dataSet.imgid) != null && !(Integer.toString(dataSet.imgid).equals("0"))) {
            dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(Integer.toString(dataSet.imgid), "327_184", dataSet.IMG_DT);
        } else if (dataSet.IMG_ID != null && !(dataSet.IMG_ID.equals(""))) {
            dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184", dataSet.IMG_DT);
        }
        holder.mImageThumb.downloadImage(dataSet.imgurl);

        // The thumbnail's tag and listener are set on every bind, since onClick reads this tag to
        // find the entry.
        holder.mImageThumb.setTag(position);
        holder.mImageThumb.setOnClickListener(this);
        holder.mLayoutPlayBtn.setTag(position);

        // brorun is preferred; a null or empty brorun falls back to runningtime.
        String runningTime = dataSet.brorun;
        if (runningTime == null || runningTime.equals("")) {
            runningTime = dataSet.runningtime;
        }
        holder.mTextRunningTime.setText(getRunningTimeType(runningTime));

        // Date falls through broymd, then boardymd, then releaseymd, taking the first non-empty
        // one; the literal string "null" counts as missing only in the final check.
        String dateTimeYmd = dataSet.broymd;
        if (dateTimeYmd == null || dateTimeYmd.equals("")) {
            dateTimeYmd = dataSet.boardymd;
        }
        if (dateTimeYmd == null || dateTimeYmd.equals("")) {
            dateTimeYmd = dataSet.releaseymd;
        }
        if (dateTimeYmd == null || dateTimeYmd.equals("") || dateTimeYmd.equals("null")) {
            holder.mTextSubTitle2.setVisibility(View.GONE);
        } else {
            holder.mTextSubTitle2.setVisibility(View.VISIBLE);
            holder.mTextSubTitle2.setText(getDataType(dateTimeYmd));
        }

        if (mAdapterType == AdapterType.CHART) {
            StringBuilder builder = new StringBuilder();
            // gubun is trimmed before comparing, so " MV " matches too. The title is vodtitle in
            // each case; only the subtitle varies. gubun must not be null here.
            if (dataSet.gubun.trim().equals("MV")) {
                builder.append(dataSet.vodtitle);
                holder.mTextSubTitle.setText(MusicUtils.getArtistName(dataSet.mArtistInfo));
            } else if (dataSet.gubun.trim().equals("PRG")) {
                builder.append(dataSet.vodtitle);
                holder.mTextSubTitle.setText(dataSet.programtitle);
            } else {
                builder.append(dataSet.vodtitle);
                holder.mTextSubTitle.setText("");
            }
            holder.mTextTitle.setText(builder);

        } else if (mAdapterType == AdapterType.CLIP) {
            holder.mTextTitle.setText(dataSet.cliptitle);
            holder.mTextSubTitle.setText(dataSet.programtitle);

        } else if (mAdapterType == AdapterType.PROGRAM) {
            String title = dataSet.cliptitle;

            // A positive episode number prefixes the title: clipepisode 3 with cliptitle "Live"
            // gives "[3화] Live"; 0 or less keeps the bare clip title.
            if (dataSet.clipepisode > 0) {
                title = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
            }
            holder.mTextTitle.setText(title);

            // Reset first because a recycled row may have hidden the subtitle for an earlier entry
            // without a program title.
            holder.mTextSubTitle.setVisibility(View.VISIBLE);
            String episodeStr = dataSet.programtitle;
            if (episodeStr == null || episodeStr.equals("") || episodeStr.equals("null")) {
                holder.mTextSubTitle.setVisibility(View.GONE);
            } else {
                holder.mTextSubTitle.setText(episodeStr);
            }
        }

        // Normal title color only when andstgb is non-zero and the adult check passes; otherwise
        // the dimmed color.
        if (dataSet.andstgb != 0 && MusicUtils.isAdultSongUseEnable(mContext, dataSet.adultflg, false, false, true)) {
            holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
        } else {
            holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
        }

        if (FLAG_TRUE.equals(dataSet.adultflg)) {
            holder.mImageAdult.setVisibility(View.VISIBLE);
        } else {
            holder.mImageAdult.setVisibility(View.GONE);
        }

        if (FLAG_TRUE.equals(dataSet.vrFlag)) {
            holder.mImageVR.setVisibility(View.VISIBLE);
        } else {
            holder.mImageVR.setVisibility(View.GONE);
        }
        // Position tags for the info icon and the info area, read back in onClick.
        holder.mImageInfo.setTag(position);
        holder.mLayoutItemInfoMain.setTag(position);

        if (dataSet.isSelect) {
            holder.mLayoutMain.setSelected(true);
        } else {
            holder.mLayoutMain.setSelected(false);
        }

        // The badge shows cliptype text as given; null or empty hides it.
        if (dataSet.cliptype != null && !dataSet.cliptype.equals("")) {
            holder.mTextBadge.setVisibility(View.VISIBLE);
            holder.mTextBadge.setText(dataSet.cliptype);
        } else {
            holder.mTextBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a row from a music-video entry, including the right thumbnail and the info buttons,
     * and plays or applies the entry's open/close state on the row.
     */
    private void setMusicVideoData(ViewHolder holder, MusicVideoDataSet dataSet, int position) {
        if (dataSet == null) {
            return;
        }

        // The info area is visible only while the entry's current state is CLOSE, so an open row
        // cannot be toggled for selection through it.
        holder.mLayoutItemInfoMain.setVisibility(dataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_CLOSE ? View.VISIBLE : View.GONE);

        /** 썸네일 URL 설정 */
        if (dataSet.getImgid() != null && !dataSet.getImgid().equals("")) {
            dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
        } else if (dataSet.getIMG_ID() != null && !dataSet.getIMG_ID().equals("")) {
            dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
        }
        // Both thumbnails load the same URL; if neither id was set, the entry's earlier imgurl is
        // used.
        holder.mImageThumb.downloadImage(dataSet.imgurl);
        holder.mImageRightThumb.downloadImage(dataSet.imgurl);


        /** 곡명 설정 */
        holder.mTextTitle.setText(dataSet.getMvtitle());
        holder.mImageThumb.setOnClickListener(this);
        holder.mLayoutPlayBtn.setTag(position);

        /** 러닝타임 및 타입 설정 */
        holder.mTextRunningTime.setText(getRunningTimeType(dataSet.runningtime));

        /** 아티스트명 or 부제 설정 */
        if (dataSet.artistItemList != null && dataSet.artistItemList.size() > 0) {
            // Artist names come from artistItemList when it has items; otherwise mvsubtitle is
            // shown.
            holder.mTextSubTitle.setText(MusicUtils.getArtistName(dataSet.artistItemList));
        } else {
            holder.mTextSubTitle.setText(dataSet.mvsubtitle);
        }

        /** 날짜 설정 */
        String releaseymd = dataSet.releaseymd;
        // Values of 8 or more characters get dots from getDataType; null, empty or the literal
        // "null" hide the second subtitle.
        if (releaseymd == null || releaseymd.equals("") || releaseymd.equals("null")) {
            holder.mTextSubTitle2.setVisibility(View.GONE);
        } else {
            holder.mTextSubTitle2.setVisibility(View.VISIBLE);
            holder.mTextSubTitle2.setText(getDataType(releaseymd));
        }

        holder.mImageThumb.setTag(position);
        holder.mLayoutInfoSong.setTag(position);
        holder.mLayoutInfoAlbum.setTag(position);

        // Title is dimmed when andstgb is "0" or the adult check fails; a null andstgb does not
        // count as "0" here.
        if ((dataSet.getAndstgb() != null && dataSet.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
            holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
        } else {
            holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
        }

        /** Adult Flag 설정 */
        if (FLAG_TRUE.equals(dataSet.getAdultflg())) {
            holder.mImageAdult.setVisibility(View.VISIBLE);
        } else {
            holder.mImageAdult.setVisibility(View.GONE);
        }

        /** VR Flag 설정 */
        if (FLAG_TRUE.equals(dataSet.getVrFlag())) {
            holder.mImageVR.setVisibility(View.VISIBLE);
        } else {
            holder.mImageVR.setVisibility(View.GONE);
        }

        // Together with the tags above, every child with a click listener gets the current
        // position, so onClick resolves the entry shown now, not the one the recycled row held
        // before.
        holder.mImageInfo.setTag(position);
        holder.mLayoutItemInfoMain.setTag(position);
        holder.mImageRightThumb.setTag(position);
        holder.mLayoutInfoArtist.setTag(position);
        holder.mLayoutInfoVideo.setTag(position);

        // Selection is mirrored on both the main layout and the info area so both selectors draw
        // the checked state.
        if (dataSet.isSelect) {
            holder.mLayoutMain.setSelected(true);
            holder.mLayoutItemInfoMain.setSelected(dataSet.isSelect);
        } else {
            holder.mLayoutMain.setSelected(false);
            holder.mLayoutItemInfoMain.setSelected(false);
        }

        // mInfoOpenPreState records the state last drawn. When it differs from the current state,
        // it is updated first and the matching animation runs once; later binds of the same entry,
        // such as after scrolling, find the two equal and only set the final visibility. Example:
        // onClick sets current to CLOSE while pre is OPEN, so the next bind runs
        // itemOptionMenuClose and sets pre to CLOSE.
        if (dataSet.mInfoOpenPreState != dataSet.mInfoOpenCurrentState) {
            if (dataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN) {
                dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                itemOptionMenuOpen(holder);
            } else {
                dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                itemOptionMenuClose(holder);
            }
        } else {
            if (dataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN) {
                holder.mLayoutMain.setVisibility(View.GONE);
            } else {
                holder.mLayoutMain.setVisibility(View.VISIBLE);
            }
        }

        // Music-video rows always show the badge with a fixed label, unlike live rows, whose badge
        // depends on cliptype.
        holder.mTextBadge.setVisibility(View.VISIBLE);
        holder.mTextBadge.setText("뮤직비디오");
    }

    /**
     * The first call adopts the given list object itself as mDataList; later calls append to it.
     * Nothing is redrawn here, so the caller must call notifyDataSetChanged. A null argument on an
     * existing list makes addAll throw NullPointerException.
     */
    @Override
    public void addDataList(ArrayList<MSBaseDataSet> dataList) {
        if (mDataList == null) {
            mDataList = dataList;
        } else {
            mDataList.addAll(dataList);
        }
    }

    /**
     * Counts entries of either video type with isSelect set; nulls and other types are skipped,
     * and a null list gives 0.
     */
    public int getSelectedCount() {
        int selectedCount = 0;

        if (mDataList != null) {

            int size = mDataList.size();

            for (int index = 0; index < size; index++) {
                MSBaseDataSet dataSet = mDataList.get(index);
                if (dataSet != null) {
                    if (dataSet instanceof MusicVideoDataSet) {
                        if (((MusicVideoDataSet) dataSet).isSelect) {
                            selectedCount++;
                        }
                    } else if (dataSet instanceof HDLiveDataSet) {
                        if (((HDLiveDataSet) dataSet).isSelect) {
                            selectedCount++;
                        }
                    }
                }
            }
        }

        return selectedCount;
    }

    /**
     * Clearing deselects every video entry unconditionally; selecting sets only the entries that
     * pass isCheckAllow and clears the rest. The list is redrawn once, after the loop.
     */
    public void selectAll(boolean isSelect) {
        if (mDataList != null) {
            int count = mDataList.size();

            for (int index = 0; index < count; index++) {
                MSBaseDataSet dataSet = mDataList.get(index);

                if (dataSet != null) {
                    if (dataSet instanceof MusicVideoDataSet) {
                        if (!isSelect) {
                            ((MusicVideoDataSet) dataSet).isSelect = false;
                        } else {
                            MusicVideoDataSet mvdataSet = (MusicVideoDataSet) dataSet;
                            if (isCheckAllow(mvdataSet)) {
                                mvdataSet.isSelect = isSelect;
                            } else {
                                mvdataSet.isSelect = false;
                            }
                        }
                    } else if (dataSet instanceof HDLiveDataSet) {
                        if (!isSelect) {
                            ((HDLiveDataSet) dataSet).isSelect = false;
                        } else {
                            HDLiveDataSet hdDataSet = (HDLiveDataSet) dataSet;
                            if (isCheckAllow(hdDataSet)) {
                                hdDataSet.isSelect = isSelect;
                            } else {
                                hdDataSet.isSelect = false;
                            }
                        }
                    }
                }

                // This callback sits inside the loop, so it fires once per list entry with the
                // same argument, for example three times for a three-item list and never for an
                // empty one.
                if (mAdapterListener != null) {
                    mAdapterListener.onSelectAll(isSelect);
                }
            }

            // Also runs for an empty list; a null list skips both the loop and the redraw.
            super.notifyDataSetChanged();
        }
    }

    /**
     * Stops any slide or fade still attached to a reused holder before a new animation starts on
     * the same views.
     */
    private void clearHolderAnimation(ViewHolder holder) {
        holder.mLayoutMain.clearAnimation();
        holder.mImageMask.clearAnimation();
    }

    /**
     * Opening slides the main layout right by the screen width minus one item height; when the
     * slide ends, the mask fades in over another ITEM_ANIMATION_DURATION and the main layout is
     * hidden. Example: a 1080 px screen and a 180 px item height give a 900 px slide.
     */
    private void itemOptionMenuOpen(final ViewHolder holder) {

        clearHolderAnimation(holder);

        int width = MSDensityScaleUtil.getScreenWidth(mContext);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        Animation animation = new TranslateAnimation(0.f, (width - height), 0, 0.f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
                animation.setDuration(ITEM_ANIMATION_DURATION);
                holder.mImageMask.startAnimation(animation);
                // Hidden once the slide ends, because a TranslateAnimation without fill-after does
                // not keep its end position.
                holder.mLayoutMain.setVisibility(View.GONE);
            }
        });
        animation.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutMain.startAnimation(animation);
    }

    /**
     * Closing reverses the opening. The mask fades out while the main layout stays hidden; then
     * the main layout is shown at the slid-out offset and slides back to 0. The two steps run one
     * after another, 2 × ITEM_ANIMATION_DURATION = 400 ms in total.
     */
    private void itemOptionMenuClose(final ViewHolder holder) {

        clearHolderAnimation(holder);

        AlphaAnimation animation = new AlphaAnimation(1.f, 0.f);
        animation.setDuration(ITEM_ANIMATION_DURATION);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // Kept hidden for the whole fade; it reappears only when the slide back starts.
                holder.mLayoutMain.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Offsets are read again at the end of the fade, using the same screen width minus
                // item height as the opening slide.
                int width = MSDensityScaleUtil.getScreenWidth(mContext);
                int height = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
                Animation animation = new TranslateAnimation((width - height), 0.f, 0, 0.f);

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        holder.mLayoutMain.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                });
                animation.setDuration(ITEM_ANIMATION_DURATION);
                holder.mLayoutMain.startAnimation(animation);

            }
        });
        holder.mImageMask.startAnimation(animation);
    }

    /**
     * An entry may be selected or played only when andstgb is not "0" and checkAdult passes;
     * getAndstgb() must be non-null because equals is called on it.
     */
    public boolean isCheckAllow(MusicVideoDataSet dataSet) {

        if (dataSet.getAndstgb().equals("0"))
            return false;

        return checkAdult(dataSet);
    }

    /**
     * True for any entry whose flag is not "Y"; adult-flagged entries pass only when
     * MusicUtils.isAdultSongUseEnable agrees. A null adult flag makes equals throw.
     */
    public boolean checkAdult(MusicVideoDataSet dataSet) {
        return !dataSet.getAdultflg().equals("Y") || MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true);
    }

    /**
     * The same rule for live/clip entries, where andstgb is an int and 0 blocks the entry.
     */
    public boolean isCheckAllow(HDLiveDataSet dataSet) {
        if (dataSet.andstgb == 0)
            return false;

        return checkAdult(dataSet);
    }

    /**
     * The same adult rule on the adultflg field, which must not be null.
     */
    public boolean checkAdult(HDLiveDataSet dataSet) {
        return !dataSet.adultflg.equals("Y") || MusicUtils.isAdultSongUseEnable(mContext, dataSet.adultflg, false, false, true);
    }

    /**
     * Returns null when no list has been set; otherwise a new list, possibly empty, of the
     * selected video entries in list order. Music videos are read through isSelect(), live entries
     * through the isSelect field.
     */
    public ArrayList<Object> getSelectdVideoItemList() {

        ArrayList<Object> videoList = null;
        if (mDataList != null) {
            videoList = new ArrayList<Object>();
            int count = mDataList.size();

            for (int index = 0; index < count; index++) {
                MSBaseDataSet dataSet = mDataList.get(index);
                if (dataSet != null) {
                    if (dataSet instanceof MusicVideoDataSet) {
                        if (((MusicVideoDataSet) dataSet).isSelect()) {
                            videoList.add(dataSet);
                        }
                    } else if (dataSet instanceof HDLiveDataSet) {
                        if (((HDLiveDataSet) dataSet).isSelect) {
                            videoList.add(dataSet);
                        }
                    }
                }
            }
        }
        return videoList;
    }

    /**
     * The same collection without the selection filter: every non-null video entry of either type,
     * or null when mDataList is null.
     */
    public ArrayList<Object> getAllVideoItemList() {

        ArrayList<Object> videoList = null;
        if (mDataList != null) {
            videoList = new ArrayList<Object>();
            int count = mDataList.size();

            for (int index = 0; index < count; index++) {
                MSBaseDataSet dataSet = mDataList.get(index);
                if (dataSet != null) {
                    if (dataSet instanceof MusicVideoDataSet) {
                        videoList.add(dataSet);
                    } else if (dataSet instanceof HDLiveDataSet) {
                        videoList.add(dataSet);
                    }
                }
            }
        }
        return videoList;
    }

    /**
     * One handler serves all clickable children. Each case reads the row position from the view's
     * tag, set during binding, and looks the entry up in mDataList.
     */
    @Override
    public void onClick(View v) {
        Integer cPosition = null;
        switch (v.getId()) {
            case R.id.list_item_info_main: //아이템 선택
                cPosition = (Integer) v.getTag();
                // Toggling is silently ignored for entries that isCheckAllow rejects; on success
                // the list is redrawn and the host is told through onItemSelect.
                MSBaseDataSet baseDataSet = mDataList.get(cPosition); {
                    if (baseDataSet instanceof MusicVideoDataSet) {
                        MusicVideoDataSet dataSet = (MusicVideoDataSet) baseDataSet;

                        if (isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();
                            notifyDataSetChanged();

                            if (mAdapterListener != null) {
                                mAdapterListener.onItemSelect();
                            }
                        }
                    } else if (baseDataSet instanceof HDLiveDataSet) {
                        HDLiveDataSet dataSet = (HDLiveDataSet) baseDataSet;

                        if (isCheckAllow(dataSet)) {
                            dataSet.toggleSelection();
                            notifyDataSetChanged();

                            if (mAdapterListener != null) {
                                mAdapterListener.onItemSelect();
                            }
                        }
                    }
                }
                break;

            // Only the current state changes here; the redraw makes setMusicVideoData see it
            // differ from mInfoOpenPreState and run the close animation.
            case R.id.image_info_right_thumb: //옵션버튼 닫기
                cPosition = (Integer) v.getTag();
                MusicVideoDataSet dataSet = (MusicVideoDataSet) mDataList.get(cPosition);
                if (dataSet != null) {
                    dataSet.mInfoOpenCurrentState = MusicVideoDataSet.ITEM_INFO_STATE_CLOSE;
                }
                notifyDataSetChanged();
                break;

            // The song, album and artist buttons each open the matching detail screen with the
            // entry's own id.
            case R.id.button_info_song: //곡정보
                cPosition = (Integer) v.getTag();
                dataSet = (MusicVideoDataSet) mDataList.get(cPosition);
                if (dataSet != null) {
                    NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongid());
                }
                break;

            case R.id.button_info_album: //앨범정보
                cPosition = (Integer) v.getTag();
                dataSet = (MusicVideoDataSet) mDataList.get(cPosition);
                if (dataSet != null) {
                    NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumid());
                }
                break;

            case R.id.button_info_artist: //아티스트 정보
                cPosition = (Integer) v.getTag();
                dataSet = (MusicVideoDataSet) mDataList.get(cPosition);
                if (dataSet != null) {
                    NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getARTIST_IDS());
                }
                break;

            case R.id.button_info_video: //비디오 정보
                cPosition = (Integer) v.getTag();
                dataSet = (MusicVideoDataSet) mDataList.get(cPosition);

                break;

            // Playback goes through VideoPlayerListManager: music videos by mvid with type "MV",
            // live entries by clipid with type "CL". Entries that fail isCheckAllow do nothing.
            case R.id.image_video_thumb: //썸네일 선택
                cPosition = (Integer) v.getTag();
                baseDataSet = mDataList.get(cPosition);
                if (baseDataSet instanceof MusicVideoDataSet) {
                    MusicVideoDataSet videoDataSet = (MusicVideoDataSet) baseDataSet;
                    if (isCheckAllow(videoDataSet)) {
                        VideoPlayerListManager.getInstance().getVideoDataList(mContext, videoDataSet.getMvid(), "MV", true);
                    }

                } else if (baseDataSet instanceof HDLiveDataSet) {
                    HDLiveDataSet liveDataSet = (HDLiveDataSet) baseDataSet;

                    if (isCheckAllow(liveDataSet)) {
                        VideoPlayerListManager.getInstance().getVideoDataList(mContext, String.valueOf(liveDataSet.clipid), "CL", true);
                    }
                }
                break;

            // Opens the video detail screen keyed by "mv_id" or "clip_id", depending on the entry
            // type; no isCheckAllow check applies here.
            case R.id.image_item_info: //정보 옵션
                cPosition = (Integer) v.getTag();
                baseDataSet = mDataList.get(cPosition);

                if (baseDataSet instanceof MusicVideoDataSet) {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "mv_id", ((MusicVideoDataSet) baseDataSet).getMvid(), "");

                } else if (baseDataSet instanceof HDLiveDataSet) {
                    NavigationUtils.goto_DetailVideoActivity(mContext, "clip_id", String.valueOf(((HDLiveDataSet) baseDataSet).clipid), "");
                }
                break;
        }
    }

    /**
     * Drops a zero hour field: "00:03:45" splits into three parts with hour 0 and becomes "03:45",
     * while "01:03:45" and "03:45" come back unchanged. Null, empty or "null" in any case give
     * "--:--". A three-part value whose first part is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String getRunningTimeType(String runningTime) {
        String playTime = null;

        if (runningTime == null || runningTime.equals("") || runningTime.equalsIgnoreCase("null")) {
            playTime = "--:--";
            return playTime;
        }
        String[] splitTime = runningTime.split(":");
        if (splitTime.length == 3 && Integer.valueOf(splitTime[0]) == 0) {
            runningTime = splitTime[1] + ":" + splitTime[2];
        }

        return runningTime;
    }

    /**
     * Inserts dots after the fourth and sixth characters: "12345678" becomes "1234.56.78". Blank
     * input gives an empty string, and fewer than 8 characters are returned as they are. Anything
     * after the eighth character stays attached to the last group, so "1234567890" gives
     * "1234.56.7890".
     */
    public String getDataType(String date) {
        if (date == null || date.trim().equals(""))
            return "";
        if (date.length() < 8)
            return date;
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
    }
}
