/*
 * Binds playlist video rows for an Android list and carries out the playlist edit operations on
 * the inherited item list mDataList, whose entries are VideoDataSet or
 * PlaylistIndividualVideoDataSet objects. getItemView inflates or recycles a row, fills a
 * ViewHolder through setTempVideoData or setIndividualVideoData, and tags each clickable child
 * with its row position so onClick can find the item again. Selection, edit-mode and panel-open
 * state live on the item objects, while the isEditMode field is set by setEditMode and also
 * rewritten on every row bind. Delete, move, duplicate-removal and select-all methods change
 * mDataList in place, keep the shared VideoPlayerList current index in step where positions shift,
 * and report back through OnPlaylistVideoListAdapterListener.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.PlaylistTempListActivity;
import com.cj.android.mnet.playlist.PlaylistVideoListActivity;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * One adapter instance is the click and long-click listener for every row child, so a single
 * onClick dispatches on the view id and reads the row position from the view's tag.
 */
public class PlaylistVideoListAdapter extends BaseListAdapter implements
        View.OnClickListener, View.OnLongClickListener {
    private final String FLAG_TRUE = "Y";
    /**
     * Length in milliseconds of each slide or fade step that opens or closes a row's option panel;
     * the close sequence chains a fade and a slide, so it runs for twice this value.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Holder of the row most recently created or recycled in getItemView. clickAbleView and
     * requestCurrentPlayItemChcek read this field rather than a parameter, so it must already
     * point at the new holder when createViewHolder runs.
     */
    protected ViewHolder holder = null;
    private OnPlaylistVideoListAdapterListener mVideoAdapterListener = null;
    /**
     * Shared player list instance, fetched once here and read for the currently playing index.
     */
    private VideoPlayerList videoPlayerList;

    /**
     * Keys collected by the delete and duplicate-removal methods. VideoDataSet deletions add the
     * decimal list position, for example "3", while PlaylistIndividualVideoDataSet deletions and
     * duplicate removals add vodgb + "_" + vodid. setEditMode(false) and the init methods set it
     * back to null.
     */
    private ArrayList<String> mSelectedItemsId = null;
    /**
     * Allocated and reset together with the other two key lists; read through
     * getCompareItemsVideoId.
     */
    private ArrayList<String> mSelectedItemsVideoId = null;
    /**
     * CONTENT_SEQ values of removed PlaylistIndividualVideoDataSet items, appended in the same
     * order as their keys in mSelectedItemsId.
     */
    private ArrayList<String> mSelectedItemsContentSeq = null;

    /**
     * Snapshot of the list handed in by setOriginalDataSet; when none was given,
     * getOriginalDataSet fills it lazily from getDataSetList.
     */
    private ArrayList<MSBaseDataSet> mOriginalDataSet = null;

    /**
     * Set by setEditMode, but setTempVideoData and setIndividualVideoData overwrite it with the
     * bound item's own flag. Between binds it therefore holds the flag of the last row drawn, and
     * isCheckAllow, selectAll and onClick branch on that value.
     */
    private boolean isEditMode = false;
    private boolean isPlayVideo = false;
    /**
     * When true, setIndividualVideoData prefixes titles with a category tag chosen from vodgb and
     * clipgb.
     */
    private boolean isCelebRelated = false;

    /**
     * Compared with CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO to decide whether play and
     * select taps send analytics events.
     */
    private String mFragmentName = "";

    /**
     * Stores the callback listener and takes the process-wide VideoPlayerList instance, which the
     * play index adjustments in the delete methods also use.
     */
    public PlaylistVideoListAdapter(Context context, OnPlaylistVideoListAdapterListener listener) {
        super(context);
        this.mVideoAdapterListener = listener;
        videoPlayerList = VideoPlayerList.getInstance(mContext);
    }

    /**
     * Callbacks from this adapter to its host screen. The adapter calls onRefresh, onMoveRefresh,
     * onSelectAll, onItemSelect, onItemLongClick and doDeleteItems. Every call except the one in
     * onLongClick, the one in doRemoveDuplication and the non-edit call to doDeleteItems is
     * guarded by a null check.
     */
    public interface OnPlaylistVideoListAdapterListener {
        public int getFirstVisiblePos();

        public int getVisibleCount();

        public void onPlayPlaylist(int position);

        /**
         * Receives the remaining item count after a delete, a refresh delete or a duplicate
         * removal that removed something.
         */
        public void onRefresh(int count);

        /**
         * Receives the item count after any doEditMovePlaylist call; moves never change the count.
         */
        public void onMoveRefresh(int count);

        /**
         * Called at the end of every selectAll on a non-null list with the same flag, including
         * the selectAll(false) calls that follow deletions.
         */
        public void onSelectAll(boolean isChecked);

        /**
         * Called after a tap on a thumbnail, play button or info panel has processed that row's
         * selection.
         */
        public void onItemSelect();

        /**
         * Called from onLongClick when the info panel of any row is long-pressed.
         */
        public void onItemLongClick();
        /**
         * Called by doDeletePlayList instead of onRefresh when the adapter is not in edit mode.
         */
        public void doDeleteItems();
    }

    /**
     * Child views of one row, stored as the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    protected class ViewHolder {
        public LinearLayout mLayoutMain = null;
        public RelativeLayout mLayoutItemInfoMain = null;
        public DownloadImageView mImageRightThumb = null;
        public DownloadImageView mImageThumb = null;
        public TextView mTextRunningTime = null;
        public LinearLayout mLayoutPlayBtn = null;
        public ImageView mImageAdult = null;
        public ImageView mImageVR = null;
        public TextView mTextTitle = null;
        public TextView mTextSubTitle = null;
        public TextView mTextSubTitle2 = null;
        public ImageView mImageInfo = null;
        public ImageView mImageBackLine = null;
        public LinearLayout mImageLine = null;
        public LinearLayout mImageFirstLine = null;
        public LinearLayout mImageLastLine = null;
        public ImageView mImageMask = null;
        public LinearLayout mLayoutInfoSong = null;
        public LinearLayout mLayoutInfoAlbum = null;
        public LinearLayout mLayoutInfoArtist = null;
        public LinearLayout mLayoutInfoVideo = null;
    }

    /**
     * Looks up the children of a freshly inflated row into holder and wires their listeners. The
     * adult and VR badges start hidden and are shown per item during binding. The final
     * clickAbleView call works on the holder field, which getItemView has already set to this same
     * object.
     */
    public void createViewHolder(View viewBase, ViewHolder holder) {

        holder.mLayoutMain = (LinearLayout) viewBase.findViewById(R.id.layout_video_main);

        holder.mLayoutItemInfoMain = (RelativeLayout) viewBase.findViewById(R.id.list_item_info_main);
        // A long press on the info panel goes to onLongClick, which only forwards it to the
        // listener.
        holder.mLayoutItemInfoMain.setOnLongClickListener(this);

        holder.mImageRightThumb = (DownloadImageView) viewBase.findViewById(R.id.image_info_right_thumb);
        holder.mImageThumb = (DownloadImageView) viewBase.findViewById(R.id.image_video_thumb);
        holder.mTextRunningTime = (TextView) viewBase.findViewById(R.id.text_video_running_time);
        holder.mLayoutPlayBtn = (LinearLayout) viewBase.findViewById(R.id.ll_video_running_time);
        holder.mImageAdult = (ImageView) viewBase.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);

        holder.mImageVR = (ImageView) viewBase.findViewById(R.id.image_vr_icon);
        holder.mImageVR.setVisibility(View.GONE);

        holder.mTextTitle = (TextView) viewBase.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) viewBase.findViewById(R.id.text_item_sub_title);
        holder.mTextSubTitle2 = (TextView) viewBase.findViewById(R.id.text_item_sub_title2);
        holder.mImageInfo = (ImageView) viewBase.findViewById(R.id.image_item_info);

        holder.mLayoutInfoSong = (LinearLayout) viewBase.findViewById(R.id.button_info_song);
        holder.mLayoutInfoAlbum = (LinearLayout) viewBase.findViewById(R.id.button_info_album);
        holder.mLayoutInfoArtist = (LinearLayout) viewBase.findViewById(R.id.button_info_artist);
        holder.mLayoutInfoVideo = (LinearLayout) viewBase.findViewById(R.id.button_info_video);
        holder.mImageMask = (ImageView) viewBase.findViewById(R.id.image_mask);
        holder.mImageBackLine = (ImageView) viewBase.findViewById(R.id.image_back_line);
        holder.mImageLine = (LinearLayout) viewBase.findViewById(R.id.image_line);
        holder.mImageFirstLine = (LinearLayout) viewBase.findViewById(R.id.image_first_line);
        holder.mImageLastLine = (LinearLayout) viewBase.findViewById(R.id.image_last_line);

        // Must stay after the lookups above, because clickAbleView dereferences the views just
        // assigned.
        clickAbleView();

    }

    /**
     * Registers this adapter as click listener on nine children of the holder field: both
     * thumbnails, the info panel, the play button, the info arrow and the four info buttons.
     * Binding tags the same nine views with the row position, so any view added here also needs a
     * tag there, or the Integer cast in onClick fails.
     */
    protected void clickAbleView() {
        holder.mImageThumb.setOnClickListener(this);
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        holder.mImageRightThumb.setOnClickListener(this);
        holder.mLayoutPlayBtn.setOnClickListener(this);
        holder.mImageInfo.setOnClickListener(this);

        holder.mLayoutInfoSong.setOnClickListener(this);
        holder.mLayoutInfoAlbum.setOnClickListener(this);
        holder.mLayoutInfoArtist.setOnClickListener(this);
        holder.mLayoutInfoVideo.setOnClickListener(this);

    }

    /**
     * Returns the row view for position. A null convertView is inflated and given a new holder; a
     * recycled one supplies its holder through the tag. Either way the holder field is updated
     * before binding, and the divider views are chosen from position and list size after the data
     * is bound.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_list_item, parent, false);
            // Assigned to the field before createViewHolder, because clickAbleView inside it reads
            // the field.
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are bound by runtime type; an entry of any other type gets no data binding but
        // still gets the divider handling below.
        MSBaseDataSet mVideoData = mDataList.get(position);
        if (mVideoData != null) {
            if (mVideoData instanceof VideoDataSet) {
                VideoDataSet dataSet = (VideoDataSet) mDataList.get(position);
                if (dataSet != null) {
                    setTempVideoData(position, holder, dataSet);
                }
            } else if (mVideoData instanceof PlaylistIndividualVideoDataSet) {
                PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(position);
                if (dataset != null) {
                    setIndividualVideoData(position, holder, dataset);
                }
            }
        }

        // Divider layout: a single-item list shows both first and last lines; position 0 shows
        // only the first line; the last position shows the middle, back and last lines; every
        // other row shows only the middle and back lines. With 4 items, position 3 takes the third
        // branch and positions 1 and 2 the fourth.
        if (mDataList.size() == 1) {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.GONE);

        } else if (position == mDataList.size() - 1) {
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

        return convertView;
    }

    /**
     * Gives the three title texts color10 when the row at position is the index VideoPlayerList
     * reports as playing, and restores the selector colors for any other row. Nothing is changed
     * while that index is negative. It paints the holder field, so it applies to the row being
     * bound.
     */
    private void requestCurrentPlayItemChcek(int position) {

        if (videoPlayerList.getCurrentPlayItemIndex() > -1) {
            boolean isCurrentItem = videoPlayerList.getCurrentPlayItemIndex() == position ? true : false;
            Resources resources = mContext.getResources();

            if (isCurrentItem) {
                holder.mTextTitle.setTextColor(resources.getColor(R.color.color10));
                holder.mTextSubTitle.setTextColor(resources.getColor(R.color.color10));
                holder.mTextSubTitle2.setTextColor(resources.getColor(R.color.color10));
            } else {
                //일반색상으로 돌려준다.
                holder.mTextTitle.setTextColor(resources.getColorStateList(R.color.selector_title_text_color));
                holder.mTextSubTitle.setTextColor(resources.getColorStateList(R.color.selector_sub_text_color));
                holder.mTextSubTitle2.setTextColor(resources.getColorStateList(R.color.selector_sub_text_color));
            }
        }
    }

    /**
     * Fills holder from a VideoDataSet: thumbnails, title, subtitle, running time, adult and VR
     * badges, position tags, selection look, edit-mode icon and the option panel state. The panel
     * state is read from the item's current and previous open values, and the previous value is
     * updated here, so binding also changes the item.
     */
    private void setTempVideoData(int position, ViewHolder holder, VideoDataSet dataset) {
        if (dataset != null) {
            // Open state 1 shows the info panel; any other value hides it.
            boolean isOpen = dataset.getmInfoOpenCurrentState() == 1 ? true : false;
            holder.mLayoutItemInfoMain.setVisibility(isOpen ? View.VISIBLE : View.GONE);

            // A download is started only for a non-null, non-empty URL, with the no_video
            // placeholder given to downloadImage.
            if (dataset.getImageUrl() != null && !dataset.getImageUrl().equals("")) {
                holder.mImageThumb.downloadImage(dataset.getImageUrl(), R.drawable.no_video_102_51);
                holder.mImageRightThumb.downloadImage(dataset.getImageUrl(), R.drawable.no_video_102_51);
            }
            holder.mTextTitle.setText(dataset.getTitle());
            holder.mTextSubTitle.setText(dataset.getSubTitle());
            // Formatted by getRunningTimeType, for example "00:04:10" is shown as "04:10".
            holder.mTextRunningTime.setText(getRunningTimeType(dataset.getDurationTime()));

            String date = dataset.getCreateDt();
            if (date != null && !date.equals("") && !date.equals("null")) {
                holder.mTextSubTitle2.setVisibility(View.VISIBLE);
                holder.mTextSubTitle2.setText(date);
            } else
                holder.mTextSubTitle2.setVisibility(View.GONE);

            holder.mTextSubTitle2.setVisibility(View.GONE);

            // Position tags let onClick map a tapped child back to its entry in mDataList.
            holder.mImageThumb.setTag(position);
            holder.mLayoutInfoSong.setTag(position);
            holder.mLayoutInfoAlbum.setTag(position);

            //성인 음원 제한
            if (!MusicUtils.isAdultSongUseEnable(mContext, dataset.getAdultFlag(), false, false, true)) {
                // Titles of items that MusicUtils.isAdultSongUseEnable rejects are drawn with the
                // dimmed selector; isCheckAllow applies the same test when blocking their
                // selection.
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            } else {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }

            // The adult badge follows the item's adult flag directly, so a flag of "Y" shows it
            // even when the title is not dimmed.
            if ("Y".equals(dataset.getAdultFlag())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            if ("Y".equals(dataset.getVrFlag())) {
                holder.mImageVR.setVisibility(View.VISIBLE);
            } else {
                holder.mImageVR.setVisibility(View.GONE);
            }

            holder.mLayoutPlayBtn.setTag(position);
            holder.mImageInfo.setTag(position);
            holder.mLayoutItemInfoMain.setTag(position);

            holder.mImageRightThumb.setTag(position);
            holder.mLayoutInfoArtist.setTag(position);
            holder.mLayoutInfoVideo.setTag(position);

            // Mirrors the item's selection onto both layouts so their state-list backgrounds draw
            // the checked look.
            holder.mLayoutMain.setSelected(dataset.isSelected());
            holder.mLayoutItemInfoMain.setSelected(dataset.isSelected());

            // The field takes this item's own flag, so the last bound row decides edit-mode
            // behavior elsewhere until setEditMode runs again.
            isEditMode = dataset.isEditMode();

            // In edit mode the info arrow becomes the list icon and stops being clickable, so it
            // no longer opens the detail screen.
            if (isEditMode) {
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_video_list_arrow);
            }

            // An open animation runs only when the state changed since the last bind: state 2
            // slides the row open, any other new value closes it. The previous state is set to the
            // current one first, so a later rebind of the same item takes the else branch and only
            // sets visibility, without replaying the animation.
            if (dataset.getmInfoOpenPreState() != dataset.getmInfoOpenCurrentState()) {
                if (dataset.getmInfoOpenCurrentState() == 2) {
                    dataset.setmInfoOpenPreState(dataset.getmInfoOpenCurrentState());
                    itemOptionMenuOpen(holder);
                } else {
                    dataset.setmInfoOpenPreState(dataset.getmInfoOpenCurrentState());
                    itemOptionMenuClose(holder);
                }
            } else {
                // With no change, state 2 keeps the main layout hidden, matching where
                // itemOptionMenuOpen leaves it, and any other state keeps it shown.
                if (dataset.getmInfoOpenCurrentState() == 2) {
                    holder.mLayoutMain.setVisibility(View.GONE);
                } else {
                    holder.mLayoutMain.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Fills holder from a PlaylistIndividualVideoDataSet. It follows setTempVideoData step by
     * step, with these differences: thumbnails come from MSMnetImageUrlGen.getVodImageUrl with
     * size "327_184" and the image date, the title may carry a category prefix, the subtitle
     * depends on vodgb, the release date is reformatted, and an andstgb of "0" also dims the
     * title.
     */
    private void setIndividualVideoData(int position, ViewHolder holder, PlaylistIndividualVideoDataSet dataSet) {
        if (dataSet != null) {
            boolean isOpen = dataSet.getmInfoOpenCurrentState() == 1 ? true : false;
            holder.mLayoutItemInfoMain.setVisibility(isOpen ? View.VISIBLE : View.GONE);

            // Both thumbnails load the same generated URL, and only when an image id is present.
            if (dataSet.getImgid() != null && !dataSet.getImgid().equals("")) {
                holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT()));
                holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT()));
            }
            // Prefix rule: vodgb "MV" adds "[MV] "; vodgb "CL" adds "[본편] " when clipgb is "1" and
            // "[클립] " otherwise.
            if (isCelebRelated) {

                if ("MV".equals(dataSet.getVodgb())) {
                    holder.mTextTitle.setText("[MV] " + dataSet.getVodtitle());
                } else if ("CL".equals(dataSet.getVodgb())) {
                    if ("1".equals(dataSet.getClipgb())) {
                        holder.mTextTitle.setText("[본편] " + dataSet.getVodtitle());
                    } else {
                        holder.mTextTitle.setText("[클립] " + dataSet.getVodtitle());
                    }
                }
            } else {
                holder.mTextTitle.setText(dataSet.getVodtitle());
            }

            // MV items show their artist names, CL items their program title.
            if ("MV".equals(dataSet.getVodgb())) {
                holder.mTextSubTitle.setText(dataSet.getARTIST_NMS());
            } else if ("CL".equals(dataSet.getVodgb())) {
                holder.mTextSubTitle.setText(dataSet.getProgramtitle());
            }

            holder.mImageThumb.setTag(position);
            holder.mLayoutInfoSong.setTag(position);
            holder.mLayoutInfoAlbum.setTag(position);
            holder.mTextRunningTime.setText(getRunningTimeType(dataSet.getRunningtime()));

            // getDataType turns an eight-character value such as "12345678" into "1234.56.78".
            String date = dataSet.getReleaseymd();
            if (date != null && !date.equals("") && !date.equals("null")) {
                holder.mTextSubTitle2.setVisibility(View.VISIBLE);
                holder.mTextSubTitle2.setText(getDataType(date));
            } else
                holder.mTextSubTitle2.setVisibility(View.GONE);

            // Dimmed when andstgb is exactly "0" or the adult check fails; isCheckAllow uses the
            // same two tests to refuse selection outside edit mode.
            if (((dataSet.getAndstgb() != null) && (dataSet.getAndstgb().equals("0")))
                    || !MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            } else {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }

            if ("Y".equals(dataSet.getAdultflg())) {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            if ("Y".equals(dataSet.getVrFlag())) {
                holder.mImageVR.setVisibility(View.VISIBLE);
            } else {
                holder.mImageVR.setVisibility(View.GONE);
            }

            holder.mLayoutPlayBtn.setTag(position);
            holder.mImageInfo.setTag(position);
            holder.mLayoutItemInfoMain.setTag(position);

            holder.mImageRightThumb.setTag(position);
            holder.mLayoutInfoArtist.setTag(position);
            holder.mLayoutInfoVideo.setTag(position);

            holder.mLayoutMain.setSelected(dataSet.isSelected());
            holder.mLayoutItemInfoMain.setSelected(dataSet.isSelected());

            isEditMode = dataSet.isEditMode();

            if (isEditMode) {
                holder.mImageInfo.setClickable(false);
                holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
            } else {
                holder.mImageInfo.setClickable(true);
                holder.mImageInfo.setImageResource(R.drawable.selector_video_list_arrow);
            }

            // Same open/close transition handling as setTempVideoData: animate once on a change,
            // then only set visibility on later binds.
            if (dataSet.getmInfoOpenPreState() != dataSet.getmInfoOpenCurrentState()) {
                if (dataSet.getmInfoOpenCurrentState() == 2) {
                    dataSet.setmInfoOpenPreState(dataSet.getmInfoOpenCurrentState());
                    itemOptionMenuOpen(holder);
                } else {
                    dataSet.setmInfoOpenPreState(dataSet.getmInfoOpenCurrentState());
                    itemOptionMenuClose(holder);
                }
            } else {
                if (dataSet.getmInfoOpenCurrentState() == 2) {
                    holder.mLayoutMain.setVisibility(View.GONE);
                } else {
                    holder.mLayoutMain.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Removes every selected item from mDataList, collects their keys into freshly allocated
     * lists, shifts the shared player's current index for removed VideoDataSet rows, clears all
     * selections and reports the new count. The context argument is not read; mContext is used
     * instead.
     */
    public void doEditDeletePlayList(Context context) {
        boolean isCurrent = false;
        mSelectedItemsId = new ArrayList<String>();
        mSelectedItemsVideoId = new ArrayList<String>();
        mSelectedItemsContentSeq = new ArrayList<String>();

        if (mDataList != null && mDataList.size() > 0) {
            // Walking from the end means removing index i never shifts any index still to be
            // visited, so each recorded position is the item's position before the delete began.
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                if (mDataList.get(i) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            mDataList.remove(i);
                            // VideoDataSet rows record their old position as a decimal string,
                            // which the index adjustment below parses back.
                            mSelectedItemsId.add(Integer.toString(i));
                            isCurrent = true;
                        }
                    }
                } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            mDataList.remove(i);
                            // Both branches append at the end of the list, so keys keep the order
                            // of removal, from the bottom of the list upward.
                            if (mSelectedItemsId.size() > 0) {
                                mSelectedItemsId.add(mSelectedItemsId.size(), dataset.getVodgb() + "_" + dataset.getVodid());
                            } else {
                                mSelectedItemsId.add(dataset.getVodgb() + "_" + dataset.getVodid());
                            }
                            if (mSelectedItemsContentSeq.size() > 0) {
                                mSelectedItemsContentSeq.add(mSelectedItemsContentSeq.size(), dataset.getCONTENT_SEQ());
                            } else {
                                mSelectedItemsContentSeq.add(dataset.getCONTENT_SEQ());
                            }
                        }
                    }
                }
            }
            //역순이라 List Refine시 앞쪽이 index Rolling이 됨으로
            //위치 조정.
            if (isCurrent) {
                // The new current index is the old one minus the count of removed positions below
                // it. Example: current index 5, removed positions 7 and 2 give downIndex 1, so the
                // index becomes 4. A removed position equal to the current index is not counted,
                // so the index then names the item that followed it.
                int currentIndex = VideoPlayerList.getInstance(mContext).getCurrentPlayItemIndex();

                int downIndex = 0;
                for (int i = 0; i < mSelectedItemsId.size(); i++) {
                    int ids = Integer.parseInt(mSelectedItemsId.get(i));
                    if (ids < currentIndex) {
                        downIndex++;
                    }
                }
                VideoPlayerList.getInstance(mContext).setCurrentIndex(currentIndex - downIndex);
            }
            // Clears every selection and notifies onSelectAll(false) before the refresh callback.
            selectAll(false);
            if (null != mVideoAdapterListener) {
                mVideoAdapterListener.onRefresh(mDataList.size());
            }
        }
    }

    /**
     * Moves all selected items as one block: type 0 to the top, 1 up one step, 2 down one step, 3
     * to the bottom; any other type moves nothing but still notifies. Each case keeps the selected
     * items in their relative order, and the shared player's current index is not touched here.
     * The context argument is not read.
     */
    public void doEditMovePlaylist(Context context, int type) {
        switch (type) {
            case 0: {//맨상단으로 이동.
                // j is the next free slot at the top. Removing at i and inserting at j (j <= i)
                // shifts the already visited rows right by one, so index i + 1 is still the next
                // unvisited row. Example: [A, B*, C, D*] becomes [B, A, C, D*] and then [B, D, A,
                // C].
                for (int i = 0, j = 0; i < mDataList.size(); i++) {

                    if (mDataList.get(i) instanceof VideoDataSet) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                mDataList.remove(i);
                                mDataList.add(j, dataset);
                                j++;
                            }
                        }
                    } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                mDataList.remove(i);
                                mDataList.add(j, dataset);
                                j++;
                            }
                        }
                    }
                }
                break;
            }
            case 1: {//한칸 위로 이동.
                // j counts selected items seen so far. When j equals i, every row above is
                // selected, so the item is already packed at the top and stays. Example: [A*, B*,
                // C, D*]: A is at index 0, B has j == i, and only D moves, giving [A, B, D, C].
                for (int i = 0, j = 0; i < mDataList.size(); i++) {

                    if (mDataList.get(i) instanceof VideoDataSet) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                if (i > 0 && j != i) {
                                    mDataList.remove(i);
                                    mDataList.add(i - 1, dataset);
                                }
                                j++;
                            }
                        }
                    } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                if (i > 0 && j != i) {
                                    mDataList.remove(i);
                                    mDataList.add(i - 1, dataset);
                                }
                                j++;
                            }
                        }
                    }
                }
                break;
            }
            case 2: {//한칸 아래로 이동.
                // Mirror of the upward case, walking from the bottom: j counts selected items met
                // from the end, and an item with size - 1 - j == i belongs to a selected block
                // already at the bottom and stays. Example: [A*, B, C*, D*] becomes [B, A*, C*,
                // D*].
                for (int i = mDataList.size() - 1, j = 0; i >= 0; i--) {

                    if (mDataList.get(i) instanceof VideoDataSet) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {

                                if (i < mDataList.size() - 1 && ((mDataList.size() - 1 - j) != i)) {
                                    mDataList.remove(i);
                                    mDataList.add(i + 1, dataset);
                                }
                                j++;
                            }
                        }
                    } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {

                                if (i < mDataList.size() - 1 && ((mDataList.size() - 1 - j) != i)) {
                                    mDataList.remove(i);
                                    mDataList.add(i + 1, dataset);
                                }
                                j++;
                            }
                        }
                    }
                }
                break;
            }
            case 3: {//맨 아래로 이동.
                // j is the next free slot at the bottom. Removing at i and inserting at j (j >= i)
                // shifts only rows below i, which were already visited. Example: [A*, B, C*, D]
                // becomes [A, B, D, C] and then [B, D, A, C].
                for (int i = mDataList.size() - 1, j = mDataList.size() - 1; i >= 0; i--) {

                    if (mDataList.get(i) instanceof VideoDataSet) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                mDataList.remove(i);
                                mDataList.add(j, dataset);
                                j--;
                            }
                        }
                    } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                mDataList.remove(i);
                                mDataList.add(j, dataset);
                                j--;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Called for every type value, including ones that moved nothing.
        if (null != mVideoAdapterListener) {
            mVideoAdapterListener.onMoveRefresh(mDataList.size());
        }
    }

    /**
     * Removes every selected item like doEditDeletePlayList and then pushes the remaining list
     * back into VideoPlayerList storage for the temp list and video list screens. Afterwards it
     * either resets the key lists and calls onRefresh (edit mode) or hands over to the listener's
     * doDeleteItems. An empty or null list returns at once with no callbacks. The context argument
     * is not read.
     */
    public void doDeletePlayList(Context context) {

        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        boolean isCurrent = false;
        mSelectedItemsId = new ArrayList<String>();
        mSelectedItemsVideoId = new ArrayList<String>();
        mSelectedItemsContentSeq = new ArrayList<String>();

        if (mDataList != null && mDataList.size() > 0) {
            // Reverse walk for the same reason as in doEditDeletePlayList: recorded positions stay
            // the pre-delete positions.
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                if (mDataList.get(i) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            mDataList.remove(i);
                            mSelectedItemsId.add(Integer.toString(i));
                            isCurrent = true;
                        }
                    }
                } else if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            mDataList.remove(i);
                            if (mSelectedItemsId.size() > 0) {
                                mSelectedItemsId.add(mSelectedItemsId.size(), dataset.getVodgb() + "_" + dataset.getVodid());
                            } else {
                                mSelectedItemsId.add(dataset.getVodgb() + "_" + dataset.getVodid());
                            }
                            if (mSelectedItemsContentSeq.size() > 0) {
                                mSelectedItemsContentSeq.add(mSelectedItemsContentSeq.size(), dataset.getCONTENT_SEQ());
                            } else {
                                mSelectedItemsContentSeq.add(dataset.getCONTENT_SEQ());
                            }
                        }
                    }
                }
            }
        }
        //역순이라 List Refine시 앞쪽이 index Rolling이 됨으로
        //위치 조정.
        if (isCurrent) {
            // Same shift as in doEditDeletePlayList. Example: current index 3 with removed
            // positions 1 and 0 becomes 1.
            int currentIndex = VideoPlayerList.getInstance(mContext).getCurrentPlayItemIndex();

            int downIndex = 0;
            for (int i = 0; i < mSelectedItemsId.size(); i++) {
                int ids = Integer.parseInt(mSelectedItemsId.get(i));
                if (ids < currentIndex) {
                    downIndex++;
                }
            }
            VideoPlayerList.getInstance(mContext).setCurrentIndex(currentIndex - downIndex);

            // The temp list is rebuilt only when removeTempPlaylistAll reports a positive count.
            // Every remaining entry is cast to VideoDataSet, so in this path the list must hold
            // only that type.
            if (VideoPlayerList.getInstance(mContext).removeTempPlaylistAll() > 0) {
                ArrayList<VideoDataSet> tempVideoList = new ArrayList<VideoDataSet>();
                for (int i = 0; i < getDataSetList().size(); i++) {
                    VideoDataSet vd = (VideoDataSet) getDataSetList().get(i);
                    tempVideoList.add(vd);
                }
                VideoPlayerList.getInstance(mContext).addVideoTempListItems(mContext, tempVideoList);
                CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_toast);
                if (mContext instanceof PlaylistTempListActivity) {
                    PlaylistTempListActivity activity = (PlaylistTempListActivity) mContext;
                    // Reloads the temp list screen ordered by the "SORT.LIST_ORDER" key so it
                    // shows the rebuilt storage.
                    activity.loadListData("SORT.LIST_ORDER");
                }
            }
        }

        // On the video list screen the activity's doDeleteItems runs first. Then, if
        // removeAllForEditComplete cleared any stored entries, the remaining items are converted
        // through VideoPlayListManager.makeVideoDataSet and inserted again.
        if (mContext instanceof PlaylistVideoListActivity) {
            ((PlaylistVideoListActivity) mContext).doDeleteItems();
            if (VideoPlayerList.getInstance(mContext).removeAllForEditComplete() > 0) {
                ArrayList<Object> tempVideoList = new ArrayList<Object>();
                for (int i = 0; i < getDataSetList().size(); i++) {
                    Object vd = getDataSetList().get(i);
                    tempVideoList.add(vd);
                }
                VideoPlayerList.getInstance(mContext).insertVideoListItems(mContext, VideoPlayListManager.getInstance().makeVideoDataSet(tempVideoList));
            }
        }

        // In edit mode the collected keys are dropped before onRefresh, so getDeleteItemsId
        // returns null afterwards. Outside edit mode the lists are kept, so the listener's
        // doDeleteItems can still read them through the getters.
        if (isEditMode) {
            selectAll(false);
            initDeleteItemsId();
            initDeletedItemsSeq();
            initCompareItemsVideoId();

            if (null != mVideoAdapterListener) {
                mVideoAdapterListener.onRefresh(mDataList.size());
            }
        } else {
            this.mVideoAdapterListener.doDeleteItems();
        }
    }

    /**
     * Removes the selected PlaylistIndividualVideoDataSet entries only, walking backwards so
     * indices stay valid, without collecting keys or touching the player index, and then clears
     * selection and reports the remaining count.
     */
    public void doDeletePlayListRefresh() {
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (mDataList.get(i) instanceof PlaylistIndividualVideoDataSet) {
                PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                if (dataset != null) {
                    if (dataset.isSelected()) {
                        mDataList.remove(i);
                    }
                }
            }
        }
        selectAll(false);
        if (null != mVideoAdapterListener) {
            mVideoAdapterListener.onRefresh(mDataList.size());
        }
    }

    /**
     * Keeps the last occurrence of each video id and returns how many earlier copies were removed.
     * Each pass pops the last entry, deletes every remaining entry with the same id, and prepends
     * the popped entry to desDataList, so survivors keep their relative order. Example: [A1, B,
     * A2] gives [A2] after the first pass and [B, A2] after the second, returning 1. Keys of the
     * removed copies are appended to mSelectedItemsId, and for individual items their CONTENT_SEQ
     * too.
     */
    public int doRemoveDuplication() {
        ArrayList<MSBaseDataSet> desDataList = new ArrayList<MSBaseDataSet>();

        int totalDeleted = 0;

        while (mDataList.size() != 0) {
            // The branch is chosen by the type of the first entry, and every entry is then cast to
            // that type.
            if (mDataList.get(0) instanceof VideoDataSet) {
                // The popped entry is the survivor for its id; the inner loop only removes copies
                // above it.
                VideoDataSet removedData = (VideoDataSet) mDataList.remove(mDataList.size() - 1);
                String removedVideoID = removedData.getVideoID();

                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    VideoDataSet data = (VideoDataSet) mDataList.get(i);

                    if (removedVideoID.equals(data.getVideoID())) {
                        mSelectedItemsId.add(data.getVideoGB() + "_" + data.getVideoID());
                        mDataList.remove(i);
                        totalDeleted++;
                    }
                }
                desDataList.add(0, removedData);
            } else if (mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
                PlaylistIndividualVideoDataSet removedData = (PlaylistIndividualVideoDataSet) mDataList.remove(mDataList.size() - 1);
                String removedVideoID = removedData.getVodid();

                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    PlaylistIndividualVideoDataSet data = (PlaylistIndividualVideoDataSet) mDataList.get(i);

                    if (removedVideoID.equals(data.getVodid())) {
                        mSelectedItemsId.add(data.getVodgb() + "_" + data.getVodid());
                        mSelectedItemsContentSeq.add(data.getCONTENT_SEQ());
                        mDataList.remove(i);
                        totalDeleted++;
                    }
                }
                desDataList.add(0, removedData);
            }
        }

        // mDataList is empty here, so it becomes the deduplicated list in the original order.
        mDataList.addAll(desDataList);

        // Selection is cleared and the listener told only when at least one copy was removed.
        if (totalDeleted > 0) {
            selectAll(false);
            mVideoAdapterListener.onRefresh(mDataList.size());
        }

        return totalDeleted;
    }

    /**
     * Turns edit mode on or off for the adapter and for every item, then redraws. Entering edit
     * mode allocates empty key lists; leaving sets all three to null, so callers must not read or
     * append to them afterwards.
     */
    public void setEditMode(boolean flag) {
        this.isEditMode = flag;

        if (isEditMode) {
            mSelectedItemsId = new ArrayList<String>();
            mSelectedItemsVideoId = new ArrayList<String>();
            mSelectedItemsContentSeq = new ArrayList<String>();
        } else {
            mSelectedItemsId = null;
            mSelectedItemsVideoId = null;
            mSelectedItemsContentSeq = null;
        }

        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                // The item type is taken from the first entry and every entry is cast to it.
                if (mDataList.get(0) instanceof VideoDataSet) {

                    for (int i = 0; i < size; i++) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            dataset.setEditMode(isEditMode);
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {

                    for (int i = 0; i < size; i++) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            dataset.setEditMode(isEditMode);
                        }
                    }
                }
            }
        }
        // Redraw so each row rebinds with its new edit flag and icon.
        super.notifyDataSetChanged();

    }

    /**
     * 음원 정보가 비정상이거나 성인컨텐츠의 경우 체크가 되지 않도록 한다.
     *
     * @param songData
     */
    private boolean isCheckAllow(VideoDataSet songData) {
        // 편집 모드일 경우는 잠금 여부와 지역재생 여부에 상관 없이 처리 되야 함.
        if (isEditMode) {
            return true;
        }

        // 성인 컨텐츠를 사용할 수 없으면 체크 불가.
        if (!MusicUtils.isAdultSongUseEnable(mContext, songData.getAdultFlag(), false, false, true)) {
            return false;
        }

        return true;
    }

    /**
     * Same rule as the VideoDataSet overload with one extra gate: outside edit mode an andstgb of
     * exactly "0" refuses selection, matching the dimmed title drawn in setIndividualVideoData.
     */
    private boolean isCheckAllow(PlaylistIndividualVideoDataSet songData) {
        // 편집 모드일 경우는 잠금 여부와 지역재생 여부에 상관 없이 처리 되야 함.
        if (isEditMode) {
            return true;
        }

        if (songData.getAndstgb() != null && songData.getAndstgb().equals("0")) {
            return false;
        }

        // 성인 컨텐츠를 사용할 수 없으면 체크 불가.
        if (!MusicUtils.isAdultSongUseEnable(mContext, songData.getAdultflg(), false, false, true)) {
            return false;
        }

        return true;
    }

    /**
     * Sets or clears the selection of every item, then notifies onSelectAll(flag) and redraws.
     * Clearing ignores all checks. Selecting marks every item in edit mode; outside it, items that
     * isCheckAllow rejects are actively unselected. As in setEditMode, the type of the first entry
     * decides the cast for all entries.
     */
    public void selectAll(boolean flag) {
        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                if (mDataList.get(0) instanceof VideoDataSet) {

                    for (int i = 0; i < size; i++) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (!flag) {
                                dataset.setSelected(false);
                            } else {
                                if (isEditMode) {
                                    dataset.setSelected(flag);
                                } else {
                                    if (isCheckAllow(dataset)) {
                                        dataset.setSelected(flag);
                                    } else {
                                        dataset.setSelected(false);
                                    }
                                }
                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
                    for (int i = 0; i < size; i++) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (!flag) {
                                dataset.setSelected(false);
                            } else {
                                if (isEditMode) {
                                    dataset.setSelected(flag);
                                } else {
                                    if (isCheckAllow(dataset)) {
                                        dataset.setSelected(flag);
                                    } else {
                                        dataset.setSelected(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (null != mVideoAdapterListener) {
                mVideoAdapterListener.onSelectAll(flag);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Counts selected items, casting every entry to the type of the first one; a null or empty
     * list gives 0.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                if (mDataList.get(0) instanceof VideoDataSet) {
                    for (int i = 0; i < size; i++) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                selectedCount++;
                            }
                        }
                    }
                } else if (mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
                    for (int i = 0; i < size; i++) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        if (dataset != null) {
                            if (dataset.isSelected()) {
                                selectedCount++;
                            }
                        }
                    }
                }
            }
        }
        return selectedCount;
    }

    /**
     * Returns the selected items in list order, cast by the type of the first entry, or null when
     * mDataList is null.
     */
    public ArrayList<Object> getSelectedPlaylistVideoItemList() {
        if (mDataList != null) {
            ArrayList<Object> list = new ArrayList<Object>();

            int size = mDataList.size();

            if (mDataList.get(0) instanceof VideoDataSet) {
                for (int i = 0; i < size; i++) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            list.add(dataset);
                        }
                    }
                }
            } else if (mDataList.get(0) instanceof PlaylistIndividualVideoDataSet) {
                for (int i = 0; i < size; i++) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                    if (dataset != null) {
                        if (dataset.isSelected()) {
                            list.add(dataset);
                        }
                    }
                }
            }

            return list;
        }
        return null;
    }

    /**
     * Returns every non-null entry of either supported type in list order, skipping other types,
     * or null when mDataList is null.
     */
    public ArrayList<Object> getAllVideoItemList() {

        if (mDataList != null) {

            ArrayList<Object> list = new ArrayList<Object>();

            int size = mDataList.size();

            for (int i = 0; i < size; i++) {

                MSBaseDataSet dataset = mDataList.get(i);
                if (dataset != null) {
                    if (dataset instanceof VideoDataSet) {
                        list.add(dataset);
                    } else if (dataset instanceof PlaylistIndividualVideoDataSet) {
                        list.add(dataset);
                    }
                }
            }

            return list;
        }
        return null;
    }

    //----------------------------- Mode Controll  ---------------------------

    private void clearHolderAnimation(ViewHolder holder) {
        // Stops any slide or fade still running on the row so a new open or close starts from a
        // clean state.
        holder.mLayoutMain.clearAnimation();
        holder.mImageMask.clearAnimation();
    }

    /**
     * Slides the main layout right by the screen width minus the list item height, then fades the
     * mask in and hides the main layout. Example: a 1080 px screen and a 150 px item height give a
     * 930 px slide, leaving one item-height strip uncovered.
     */
    private void itemOptionMenuOpen(ViewHolder holder) {

        clearHolderAnimation(holder);
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int actionBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation translate = new TranslateAnimation(0, screenWidth - actionBarHeight, 0, 0);

        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation aniAlpha = new AlphaAnimation(0.0f, 1.0f);
                aniAlpha.setDuration(ITEM_ANIMATION_DURATION);
                holder.mImageMask.startAnimation(aniAlpha);
                // Hidden only after the slide ends, so the slide itself stays visible;
                // setTempVideoData and setIndividualVideoData keep the same hidden state on later
                // binds.
                holder.mLayoutMain.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translate.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutMain.startAnimation(translate);
    }

    /**
     * Reverses itemOptionMenuOpen in two chained steps: the mask fades out with the main layout
     * hidden, and when the fade ends the main layout slides back from the same offset to its
     * resting place.
     */
    private void itemOptionMenuClose(ViewHolder holder) {

        clearHolderAnimation(holder);
        AlphaAnimation aniAlpha = new AlphaAnimation(1.0f, 0.0f);
        aniAlpha.setDuration(ITEM_ANIMATION_DURATION);
        aniAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Kept hidden while the mask fades so it does not show at its resting place before
                // the slide back starts.
                holder.mLayoutMain.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The offset is computed again with the same formula as itemOptionMenuOpen, so the
                // slide back starts where the open slide ended.
                int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
                int actionBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
                TranslateAnimation translate = new TranslateAnimation(screenWidth - actionBarHeight, 0, 0, 0);
                translate.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible only as the slide starts, so it appears at the offset and
                        // moves back into place.
                        holder.mLayoutMain.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                translate.setDuration(ITEM_ANIMATION_DURATION);
                holder.mLayoutMain.startAnimation(translate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        holder.mImageMask.startAnimation(aniAlpha);
    }

    /**
     * Every tapped child carries its row position as an Integer tag set during binding; each case
     * reads that tag to fetch the item from mDataList.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image_video_thumb:
            case R.id.ll_video_running_time: {

                // In edit mode a thumbnail or play tap toggles selection, if isCheckAllow allows
                // it, instead of playing.
                if (isEditMode) {
                    Integer integerMode = (Integer) view.getTag();
                    if (mDataList.get(integerMode) instanceof VideoDataSet) {
                        VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode);
                        if (dataset != null) {
                            if (isCheckAllow(dataset)) {
                                dataset.toggleSelection();
                            }
                            if (null != mVideoAdapterListener) {
                                mVideoAdapterListener.onItemSelect();
                            }
                        }
                    } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                        if (dataset != null) {
                            if (isCheckAllow(dataset)) {
                                dataset.toggleSelection();
                            }
                            if (null != mVideoAdapterListener) {
                                mVideoAdapterListener.onItemSelect();
                            }
                        }
                    }
                    super.notifyDataSetChanged();
                } else {
                    // Outside edit mode the tap starts playback through VideoPlayerListManager. A
                    // VideoDataSet row supplies its id and type only when the context is
                    // PlaylistTempListActivity; otherwise the empty strings are passed.
                    String CurrentVideoID = "";
                    String CurrentVideoGB = "";
                    String itemName = "";
                    Integer integerMode = (Integer) view.getTag();
                    if (mDataList.get(integerMode) instanceof VideoDataSet) {
                        if (mContext instanceof PlaylistTempListActivity) {
                            VideoDataSet playVideoDataSet = (VideoDataSet) mDataList.get(integerMode);
                            itemName = playVideoDataSet.getVideoGB() + "_" + playVideoDataSet.getVideoID() + "_" + playVideoDataSet.getTitle();
                            CurrentVideoID = playVideoDataSet.getVideoID();
                            CurrentVideoGB = playVideoDataSet.getVideoGB();
                        }
                    } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                        PlaylistIndividualVideoDataSet playVideoDataSet = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                        itemName = playVideoDataSet.getVodgb() + "_" + playVideoDataSet.getVodid() + "_" + playVideoDataSet.getVodtitle();
                        CurrentVideoID = playVideoDataSet.getVodid();
                        CurrentVideoGB = playVideoDataSet.getVodgb();
                    }
                    VideoPlayerListManager.getInstance().getVideoDataList(mContext, CurrentVideoID, CurrentVideoGB, true);

                    // The analytics label is type_id_title, sent only for the playlist detail
                    // fragment.
                    if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_video_detail), mContext.getString(R.string.action_ma_playlist_detail_list_play), itemName);
                    }

                }

            }
            break;
            // A tap on the info panel toggles selection. In edit mode the toggle is unconditional;
            // outside edit mode it happens only when isCheckAllow allows it, and an analytics
            // event is sent only for a newly selected item in the detail fragment while a listener
            // is set.
            case R.id.list_item_info_main: {

                Integer integerMode = (Integer) view.getTag();
                if (mDataList.get(integerMode) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        if (isEditMode) {
                            dataset.toggleSelection();
                            if (null != mVideoAdapterListener) {
                                mVideoAdapterListener.onItemSelect();
                            }
                        } else if (isCheckAllow(dataset)) {
                            dataset.toggleSelection();
                            if (null != mVideoAdapterListener) {
                                if (dataset.isSelected() && mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_video_detail), mContext.getString(R.string.action_ma_playlist_detail_list_select_video), dataset.getVideoID() + "_" + dataset.getTitle());
                                }
                                mVideoAdapterListener.onItemSelect();
                            }
                        }
                    }
                } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        if (isEditMode) {
                            dataset.toggleSelection();
                            if (null != mVideoAdapterListener) {
                                mVideoAdapterListener.onItemSelect();
                            }
                        } else if (isCheckAllow(dataset)) {
                            dataset.toggleSelection();
                            if (null != mVideoAdapterListener) {
                                if (dataset.isSelected() && mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_video_detail), mContext.getString(R.string.action_ma_playlist_detail_list_select_video), dataset.getVodid() + "_" + dataset.getVodtitle());
                                }
                                mVideoAdapterListener.onItemSelect();
                            }
                        }
                    }
                }
                super.notifyDataSetChanged();
            }
            break;
            // Sets the item's open state to 1 and redraws, so on rebind the info panel becomes
            // visible.
            case R.id.image_info_right_thumb: {

                Integer integerMode = (Integer) view.getTag();
                if (mDataList.get(integerMode) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        dataset.setmInfoOpenCurrentState(1);
                    }
                } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        dataset.setmInfoOpenCurrentState(1);
                    }
                }
                super.notifyDataSetChanged();
            }
            break;
            // Opens the video detail screen with a type key mapped from the item type code: "MV"
            // to "mv_id", "CL" to "clip_id", anything else to "song_id". A null code on an
            // individual item also maps to "song_id".
            case R.id.image_item_info: {
                Integer integerMode = (Integer) view.getTag();
                MSBaseDataSet baseDataSet = mDataList.get(integerMode);
                if (baseDataSet instanceof VideoDataSet) {
                    VideoDataSet videoDataSet = (VideoDataSet) baseDataSet;
                    String type = "";
                    if (videoDataSet.getVideoGB().equals("MV")) {
                        type = "mv_id";
                    } else if (videoDataSet.getVideoGB().equals("CL")) {
                        type = "clip_id";
                    } else {
                        type = "song_id";
                    }

                    NavigationUtils.goto_DetailVideoActivity(mContext, type, videoDataSet.getVideoID(), "");
                } else if (baseDataSet instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet videoDataSet = (PlaylistIndividualVideoDataSet) baseDataSet;
                    String type = "";
                    if (videoDataSet.getVodgb() != null) {
                        if (videoDataSet.getVodgb().equals("MV")) {
                            type = "mv_id";
                        } else if (videoDataSet.getVodgb().equals("CL")) {
                            type = "clip_id";
                        } else {
                            type = "song_id";
                        }
                    } else {
                        type = "song_id";
                    }

                    NavigationUtils.goto_DetailVideoActivity(mContext, type, String.valueOf(videoDataSet.getVodid()), "");
                }
                super.notifyDataSetChanged();
            }
            break;
            // Opens the song detail screen for the row's song id.
            case R.id.button_info_song: {
                Integer integerMode = (Integer) view.getTag();
                if (mDataList.get(integerMode) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataset.getSongID());
                    }
                } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailSongActivity(mContext, dataset.getSongid());
                    }
                }
                break;
            }
            // Opens the album detail screen for the row's album id.
            case R.id.button_info_album:
                Integer integerMode = (Integer) view.getTag();
                if (mDataList.get(integerMode) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataset.getAlbumID());
                    }
                } else if (mDataList.get(integerMode) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataset.getAlbumid());
                    }
                }
                break;
            // Opens the artist detail screen; individual items pass their ARTIST_IDS value.
            case R.id.button_info_artist:
                Integer integerMode1 = (Integer) view.getTag();
                if (mDataList.get(integerMode1) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode1);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataset.getArtistID());
                    }
                } else if (mDataList.get(integerMode1) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode1);
                    if (dataset != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataset.getARTIST_IDS());
                    }
                }
                break;
            // Opens the video detail screen with an image reference: VideoDataSet rows always use
            // "song_id" with their image URL, while individual rows map vodgb like the info arrow
            // and pass imgid.
            case R.id.button_info_video:
                Integer integerMode2 = (Integer) view.getTag();
                String type = "";
                if (mDataList.get(integerMode2) instanceof VideoDataSet) {
                    VideoDataSet dataset = (VideoDataSet) mDataList.get(integerMode2);
                    if (dataset != null) {
                        type = "song_id";
                        NavigationUtils.goto_DetailVideoActivity(mContext, type, dataset.getVideoID(), dataset.getImageUrl());
                    }
                } else if (mDataList.get(integerMode2) instanceof PlaylistIndividualVideoDataSet) {
                    PlaylistIndividualVideoDataSet dataset = (PlaylistIndividualVideoDataSet) mDataList.get(integerMode2);
                    if (dataset != null) {
                        if (dataset.getVodgb().equals("MV")) {
                            type = "mv_id";
                        } else if (dataset.getVodgb().equals("CL")) {
                            type = "clip_id";
                        } else {
                            type = "song_id";
                        }
                        NavigationUtils.goto_DetailVideoActivity(mContext, type, dataset.getVodid(), dataset.getImgid());
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Formats an eight-character value by inserting dots after the fourth and sixth characters,
     * for example "12345678" becomes "1234.56.78". Anything after the eighth character stays
     * attached to the last part, so "1234567890" gives "1234.56.7890". Shorter values come back
     * unchanged, and null or blank input gives "".
     */
    String getDataType(String dataType) {
        if (dataType != null && !dataType.trim().equals("")) {
            if (dataType.length() < 8)
                return dataType;
            else
                return dataType.substring(0, 4) + "." + dataType.substring(4, 6) + "." + dataType.substring(6);
        } else
            return "";
    }

    /**
     * Drops a zero hour from an H:M:S value, for example "00:03:25" becomes "03:25", while
     * "01:03:25" and two-part values such as "03:25" are returned unchanged. Null, "" or "null" in
     * any case gives "--:--". In a three-part value the hour part must be numeric, since
     * Integer.valueOf throws otherwise.
     */
    private String getRunningTimeType(String runtime) {
        if (runtime != null && !runtime.equals("") && !runtime.equalsIgnoreCase("null")) {
            String[] runTime = runtime.split(":");
            if (runTime.length == 3) {  // 00:00:00
                int hour = Integer.valueOf(runTime[0]);
                if (hour == 0) {
                    runtime = runTime[1] + ":" + runTime[2];
                }
            }
        } else {
            runtime = "--:--";
        }
        return runtime;
    }

    /**
     * Keys collected by the last delete or duplicate removal; null after setEditMode(false) or
     * initDeleteItemsId.
     */
    public ArrayList<String> getDeleteItemsId() {
        return mSelectedItemsId;
    }

    /**
     * Empties and drops the key list; a later delete allocates a fresh one.
     */
    public void initDeleteItemsId() {
        if (mSelectedItemsId != null) {
            mSelectedItemsId.clear();
            mSelectedItemsId = null;
        }
    }

    public ArrayList<String> getCompareItemsVideoId() {
        return mSelectedItemsVideoId;
    }

    public void initCompareItemsVideoId() {
        if (mSelectedItemsVideoId != null) {
            mSelectedItemsVideoId.clear();
            mSelectedItemsVideoId = null;
        }
    }

    /**
     * CONTENT_SEQ values paired with the keys from getDeleteItemsId; null after setEditMode(false)
     * or initDeletedItemsSeq.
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
     * Stored as given, not copied.
     */
    public void setOriginalDataSet(ArrayList<MSBaseDataSet> originData) {
        this.mOriginalDataSet = originData;
    }

    /**
     * When no snapshot was set, falls back to getDataSetList and caches that result, so later
     * changes made through it show up here.
     */
    public ArrayList<MSBaseDataSet> getOriginalDataSet() {
        if (mOriginalDataSet == null)
            mOriginalDataSet = getDataSetList();
        return mOriginalDataSet;
    }

    public boolean isPlayVideo() {
        return isPlayVideo;
    }

    /**
     * Takes effect the next time rows are bound, since the prefix is applied in
     * setIndividualVideoData.
     */
    public void setIsCelebRelated(boolean flag) {
        this.isCelebRelated = flag;
    }

    /**
     * Returning false leaves the long press unconsumed, so Android still delivers the normal click
     * when the finger lifts and the info panel's click handling runs as well.
     */
    @Override
    public boolean onLongClick(View v) {
        mVideoAdapterListener.onItemLongClick();

        return false;
    }

    /**
     * Read by onClick to decide whether to send analytics events.
     */
    public void setFragmentName(String mFragmentName) {
        this.mFragmentName = mFragmentName;
    }
}
