/*
 * Adapter for a list of watched-video history rows. getItemView inflates or reuses a row, caches
 * its child views in a ViewHolder, and setHistoryLikeVideoDataSet binds one HistoryVideoDataSet to
 * them, tagging each clickable child with the row position. onClick reads that tag back to index
 * mDataList, so tags are refreshed on every bind. Selection lives in each item's isSelect flag,
 * which selectAll, checkVideoListAllCheck, getSelectedCount and doDeleteVideoListRefresh read or
 * change; items rejected by isCheckAllow are never selected by selectAll or a row tap. Comparing
 * an item's previous and current info state drives the slide and fade animations that hide the
 * main row behind its option menu.
 */
package com.cj.android.mnet.history.fragment.adapter;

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
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class HistoryVideoListAdapter extends BaseListAdapter implements View.OnClickListener
{
    /**
     * Marks a set flag in item fields such as the adult and VR flags; calling equals on the
     * constant means a null field simply reads as not set.
     */
    protected final String FLAG_TRUE = "Y";
    /**
     * Receives the result of checkVideoListAllCheck; while it is null that method does nothing at
     * all.
     */
    private OnHistoryVideoItemSelectionListener mListener = null;

    /**
     * Milliseconds for each step of the open and close animations; both run two chained steps, so
     * a full open or close takes about twice this.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;
    /**
     * Callback telling the host whether every selectable item is currently selected.
     */
    public interface OnHistoryVideoItemSelectionListener {
        void onHistoryVideoItemSelectAll(boolean isSelectAll);
    }
    /**
     * With this constructor mAdapterListener stays null, so selectAll and row taps report to no
     * host through it.
     */
    public HistoryVideoListAdapter(Context context) {
        super(context);
    }
    public void setOnVideoItemSelectionListener(OnHistoryVideoItemSelectionListener listener) {
        mListener = listener;
    }
    /**
     * Optional host callback: selectAll calls onSelectAll and each tap on a row's info area calls
     * onItemSelect.
     */
    private OnHistoryLikeVideoListAdapterListener mAdapterListener = null;
    public HistoryVideoListAdapter(Context context, OnHistoryLikeVideoListAdapterListener listener) {
        super(context);
        mAdapterListener = listener;
    }

    /**
     * Host hooks; of these, this adapter calls onItemSelect and onSelectAll.
     */
    public interface OnHistoryLikeVideoListAdapterListener {

        public int getVisibleCount();

        public int getFirstVisiblePos();

        public void onItemSelect();

        public void onSelectAll(boolean isSelect);

    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A fresh row starts with adult and VR icons hidden; binding then shows them per item.
            convertView = mInflater.inflate(R.layout.video_list_item, null);

            viewHolder.mLayoutMain = (LinearLayout)convertView.findViewById(R.id.layout_video_main);

            viewHolder.mLayoutItemInfoMain = (RelativeLayout)convertView.findViewById(R.id.list_item_info_main);
            // The adapter itself handles every clickable child and tells them apart in onClick by
            // view id, so no per-row listener objects are created.
            viewHolder.mLayoutItemInfoMain.setOnClickListener(this);

            viewHolder.mImageRightThumb = (DownloadImageView)convertView.findViewById(R.id.image_info_right_thumb);
            viewHolder.mImageRightThumb.setOnClickListener(this);

            viewHolder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_video_thumb);
            viewHolder.mImageThumb.setOnClickListener(this);

            viewHolder.mTextRunningTime = (TextView)convertView.findViewById(R.id.text_video_running_time);

            viewHolder.mLayoutPlayBtn = (LinearLayout)convertView.findViewById(R.id.ll_video_running_time);
            viewHolder.mLayoutPlayBtn.setOnClickListener(this);


            viewHolder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
            viewHolder.mImageAdult.setVisibility(View.GONE);
            viewHolder.mImageVR = (ImageView)convertView.findViewById(R.id.image_vr_icon);
            viewHolder.mImageVR.setVisibility(View.GONE);

            viewHolder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
            viewHolder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
            viewHolder.mTextSubTitle2 = (TextView)convertView.findViewById(R.id.text_item_sub_title2);

            viewHolder.mImageInfo = (ImageView)convertView.findViewById(R.id.image_item_info);
            viewHolder.mImageInfo.setOnClickListener(this);


            viewHolder.mLayoutInfoSong = (LinearLayout)convertView.findViewById(R.id.button_info_song);
            viewHolder.mLayoutInfoSong.setOnClickListener(this);
            viewHolder.mLayoutInfoAlbum = (LinearLayout)convertView.findViewById(R.id.button_info_album);
            viewHolder.mLayoutInfoAlbum.setOnClickListener(this);
            viewHolder.mLayoutInfoArtist = (LinearLayout)convertView.findViewById(R.id.button_info_artist);
            viewHolder.mLayoutInfoArtist.setOnClickListener(this);
            viewHolder.mLayoutInfoVideo = (LinearLayout)convertView.findViewById(R.id.button_info_video);
            viewHolder.mLayoutInfoVideo.setOnClickListener(this);

            viewHolder.mImageMask = (ImageView)convertView.findViewById(R.id.image_mask);

            viewHolder.mLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);

            // Keeping the holder on the row lets recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // mDataList must hold only HistoryVideoDataSet entries or this cast throws; a null entry
        // leaves a recycled row showing whatever it last displayed.
        HistoryVideoDataSet itemData = (HistoryVideoDataSet)mDataList.get(position);
        if (itemData != null) {
            setHistoryLikeVideoDataSet(viewHolder, itemData, position);
        }

        return convertView;
    }

    /**
     * Joins the names of a "♩"-separated string with ", ", so "A♩B" becomes "A, B"; null or empty
     * input gives an empty string.
     */
    private String getArtistName(String artistName) {

        String strReturn = "";
        if (artistName != null && artistName.length() > 0) {
            String[] strings = artistName.split("♩");
            if(strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    strReturn = strReturn + (i == 0 ? "" : ", ") + strings[i];
                }
            }
        }

        return strReturn;
    }

    /**
     * The info area shows only while the item's info state is CLOSE; the option menu state is
     * handled by the animations at the end of this method.
     */
    private void setHistoryLikeVideoDataSet(ViewHolder viewHolder, HistoryVideoDataSet item, int position) {
        if(item != null) {
            viewHolder.mLayoutItemInfoMain.setVisibility(item.mInfoOpenCurrentState == HistoryVideoDataSet.ITEM_INFO_STATE_CLOSE ? View.VISIBLE : View.GONE);
            // Both thumbnails load the same image URL at size "327_184".
            viewHolder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(item.getImgid()), "327_184", String.valueOf(item.getIMG_DT())));
            viewHolder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(item.getImgid()), "327_184", String.valueOf(item.getIMG_DT())));

            // Music videos show their joined artist names as subtitle, any other type shows the
            // program title; a null type string would throw here.
            if (item.getVodgb().equals("MV")) {
                viewHolder.mTextTitle.setText(item.getVodtitle());
                viewHolder.mTextSubTitle.setText(getArtistName(item.getARTIST_NMS()));
            } else {
                viewHolder.mTextTitle.setText(item.getVodtitle());
                viewHolder.mTextSubTitle.setText(item.getProgramtitle());
            }

            // The release date is hidden when null, empty or the literal text "null"; otherwise
            // getDataType formats it, so "20190305" shows as "2019.03.05".
            String releaseymd = item.getReleaseymd();
            if(releaseymd != null && !releaseymd.equals("") && !releaseymd.equals("null") ){
                viewHolder.mTextSubTitle2.setVisibility(View.VISIBLE);
                viewHolder.mTextSubTitle2.setText(this.getDataType(releaseymd));
            }else{
                viewHolder.mTextSubTitle2.setVisibility(View.GONE);
            }

            viewHolder.mTextRunningTime.setText(item.getRunningtime());
            // Every clickable child gets the current position, so after recycling onClick still
            // indexes the item now bound to the row.
            viewHolder.mImageThumb.setTag(Integer.valueOf(position));

            viewHolder.mLayoutInfoSong.setTag(Integer.valueOf(position));
            viewHolder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));

            // Same test as isCheckAllow, so a dimmed title marks a row that cannot be selected.
            if (item.getAndstgb() != 0 && MusicUtils.isAdultSongUseEnable(mContext, item.getAdultflg(), false, false, true)) {
                viewHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            } else {
                viewHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            }

            if(FLAG_TRUE.equals(item.getAdultflg())) {
                viewHolder.mImageAdult.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImageAdult.setVisibility(View.GONE);
            }

            if(FLAG_TRUE.equals(item.getVrFlag())) {
                viewHolder.mImageVR.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mImageVR.setVisibility(View.GONE);
            }

            viewHolder.mLayoutPlayBtn.setTag(Integer.valueOf(position));

            viewHolder.mImageInfo.setTag(Integer.valueOf(position));


            viewHolder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));
            viewHolder.mImageRightThumb.setTag(Integer.valueOf(position));
            viewHolder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
            viewHolder.mLayoutInfoVideo.setTag(Integer.valueOf(position));
            // Selection is mirrored onto both the main layout and the info area so their selector
            // backgrounds show it.
            if(item.isSelect){
                viewHolder.mLayoutMain.setSelected(true);
                viewHolder.mLayoutItemInfoMain.setSelected(item.isSelect);
            }else{
                viewHolder.mLayoutMain.setSelected(false);
                viewHolder.mLayoutItemInfoMain.setSelected(false);
            }

            // state 2: option menu is opened over the item
            if (item.mInfoOpenPreState != item.mInfoOpenCurrentState) {
                // On a state change the matching animation plays once; copying the current state
                // into the previous one first means later binds of this item take the else branch
                // and only set visibility.
                if (item.mInfoOpenCurrentState == HistoryVideoDataSet.ITEM_INFO_STATE_OPEN) {
                    item.mInfoOpenPreState = item.mInfoOpenCurrentState;
                    itemOptionMenuOpen(viewHolder);
                } else {
                    item.mInfoOpenPreState = item.mInfoOpenCurrentState;
                    itemOptionMenuClose(viewHolder);

                }
            } else {
                // With no state change nothing animates, so scrolling or notifyDataSetChanged
                // never replays an animation, and a recycled view still gets the visibility
                // matching this item.
                if (item.mInfoOpenCurrentState == HistoryVideoDataSet.ITEM_INFO_STATE_OPEN) {
                    // info status가 Open 상태이고, 외부의 Redraw Event에 의해 bindview되는 경우 현 Layout을 GONE 처리해야 함.
                    viewHolder.mLayoutMain.setVisibility(View.GONE);
                } else {
                    viewHolder.mLayoutMain.setVisibility(View.VISIBLE);
                }
            }

            // Only the final row shows the closing divider line.
            if (position == (mDataList.size() - 1)) {
                viewHolder.mLastLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLastLine.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void addDataList(ArrayList<MSBaseDataSet> list) {
        if (mDataList == null) {
            mDataList = list;
        } else {
            mDataList.addAll(list);
        }
    }

    /**
     * Counts items whose isSelect flag is set; gives 0 when no list has been set.
     */
    public int getSelectedCount() {
        int nSelectedCnt = 0;

        if (mDataList != null) {
            int nSize = mDataList.size();
            for (int i = 0; i < nSize; i++) {
                HistoryVideoDataSet data = (HistoryVideoDataSet)mDataList.get(i);
                if (data != null && data.isSelect) {
                    nSelectedCnt += 1;
                }
            }
        }

        return nSelectedCnt;
    }

    /**
     * Returns a new list of the selected items in list order: null when no data list exists, empty
     * when nothing is selected.
     */
    public ArrayList<Object> getSelectedVideoItemList() {
        if (mDataList != null) {
            ArrayList<Object> selectedItemList = new ArrayList<Object>();

            int nSize = mDataList.size();
            for(int i=0; i<nSize; i++) {
                HistoryVideoDataSet item = (HistoryVideoDataSet)mDataList.get(i);
                if(item != null) {
                    if(item.isSelect()) {
                        selectedItemList.add(item);
                    }
                }
            }

            return selectedItemList;
        }
        return null;
    }

    /**
     * Copies all non-null items into a new list, or returns null when no data list exists.
     */
    public ArrayList<Object> getAllVideoItemList() {
        if (mDataList != null) {
            ArrayList<Object> allItemList = new ArrayList<Object>();
            int nSize = mDataList.size();
            for(int i=0; i<nSize; i++) {
                HistoryVideoDataSet item = (HistoryVideoDataSet)mDataList.get(i);
                if(item != null) {
                    allItemList.add(item);
                }
            }

            return allItemList;
        }
        return null;
    }

    /**
     * Clearing resets every item; selecting sets only items passing isCheckAllow and forces the
     * rest to false. onSelectAll is called inside the loop once per entry, so a three-item list
     * reports three times and an empty list never reports, followed by a single redraw.
     */
    public void selectAll(boolean isSelect) {
        if(mDataList != null) {

            int nSize = mDataList.size();
            for (int i=0; i<nSize; i++) {
                HistoryVideoDataSet item = (HistoryVideoDataSet)mDataList.get(i);
                if (item != null) {
                    if(!isSelect) {
                        item.isSelect = false;
                    } else {
                        if (isCheckAllow(item)) {
                            item.isSelect = isSelect;
                        } else {
                            item.isSelect = false;
                        }
                    }
                }

                if (mAdapterListener != null) {
                    mAdapterListener.onSelectAll(isSelect);
                }
            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * Reports true only when no selectable item is left unselected and at least one item is
     * selected. The loop stops at the first unselected selectable item, so the count is partial
     * then, but isSelectAll is already false. An empty list reports true, and a missing list
     * reports false.
     */
    public void checkVideoListAllCheck() {
        if (mListener != null) {
            if (mDataList != null) {
                boolean isSelectAll = true;
                int nSelectCount = 0;
                int nSize = mDataList.size();

                for(int i=0; i<nSize; i++) {
                    HistoryVideoDataSet item = (HistoryVideoDataSet)mDataList.get(i);
                    if(item != null) {
                        if(!item.isSelect()) {
                            if(isCheckAllow(item)) {
                                isSelectAll = false;
                                break;
                            }
                        }
                    }

                    if(item!=null) {
                        if (item.isSelect()) {
                            nSelectCount += 1;
                        }
                    }
                }

                // Covers lists where nothing could be selected: two items both rejected by
                // isCheckAllow finish the loop with isSelectAll still true and a count of 0, and
                // this turns the result to false.
                if ((nSize > 0) && (nSelectCount == 0)) {
                    isSelectAll = false;
                }

                mListener.onHistoryVideoItemSelectAll(isSelectAll);
            } else {
                mListener.onHistoryVideoItemSelectAll(false);
            }
        }
    }

    /**
     * Stops any animation still running on the row's main layout and mask so a new open or close
     * starts from a clean state.
     */
    private void clearHolderAnimation(final ViewHolder holder) {
        holder.mLayoutMain.clearAnimation();
        holder.mImageMask.clearAnimation();
    }
    /**
     * Slides the main layout right by the screen width minus a dimension resource, then fades the
     * mask in and hides the main layout; for a 1080 px screen and a 200 px dimension the slide
     * covers 880 px.
     */
    private void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);
        int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int whiteAreaWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
        TranslateAnimation translate = new TranslateAnimation(0, screenWidth - whiteAreaWidth, 0, 0);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(ITEM_ANIMATION_DURATION);
                holder.mImageMask.startAnimation(alphaAnimation);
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
     * Reverse of the open sequence: the main layout is hidden while the mask fades out, then
     * slides back from the same offset to 0 and becomes visible as that slide starts.
     */
    private void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(ITEM_ANIMATION_DURATION);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                holder.mLayoutMain.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
                int whiteAreaWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
                TranslateAnimation translate = new TranslateAnimation(screenWidth - whiteAreaWidth, 0, 0, 0);
                translate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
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
        holder.mImageMask.startAnimation(alphaAnimation);
    }

    /**
     * Child views looked up once per inflated row and reused on every later bind.
     */
    private class ViewHolder {
        private LinearLayout mLayoutMain = null;
        private RelativeLayout mLayoutItemInfoMain = null;
        private DownloadImageView mImageRightThumb = null;
        private DownloadImageView mImageThumb = null;
        public TextView mTextRunningTime = null;
        public LinearLayout mLayoutPlayBtn = null;
        private ImageView mImageAdult = null;
        private ImageView mImageVR = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextSubTitle2 = null;
        private ImageView mImageInfo = null;
        private ImageView mImageMask = null;
        private LinearLayout mLayoutInfoSong = null;
        private LinearLayout mLayoutInfoAlbum = null;
        private LinearLayout mLayoutInfoArtist = null;
        private LinearLayout mLayoutInfoVideo= null;
        private LinearLayout mLastLine = null;
    }

    /**
     * An item is selectable only when getAndstgb is nonzero and checkAdult passes; row taps,
     * selectAll and checkVideoListAllCheck all use this test.
     */
    private boolean isCheckAllow(HistoryVideoDataSet item) {

        if (item.getAndstgb() == 0) {
            return false;
        }

        return checkAdult(item);
    }

    /**
     * Passes the item's adult flag with fixed false, false, true arguments to
     * MusicUtils.isAdultSongUseEnable and returns its answer unchanged.
     */
    private boolean checkAdult(HistoryVideoDataSet item) {
        if (MusicUtils.isAdultSongUseEnable(mContext, item.getAdultflg(), false, false, true) == false) {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {

        Integer pos = null;
        HistoryVideoDataSet itemData = null;

        switch (v.getId()) {

            case R.id.image_video_play:
            case R.id.ll_video_running_time:
                pos = (Integer)v.getTag();

                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if (itemData != null) {
                    // The single item is wrapped in a list because makeVideoDataSet converts
                    // lists; only the first converted entry's ID and type go to the player, so an
                    // empty result would throw on get(0).
                    ArrayList<Object> historyRealList = new ArrayList<Object>(1);
                    historyRealList.add(itemData);

                    ArrayList<VideoDataSet> playVideoItemList = VideoPlayListManager.getInstance().makeVideoDataSet(historyRealList);
                    VideoPlayerListManager.getInstance().getVideoDataList(mContext, playVideoItemList.get(0).getVideoID(), playVideoItemList.get(0).getVideoGB(),true);
                }

                break;

            case R.id.list_item_info_main:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if(itemData != null) {
                    // Blocked items are not toggled, but onItemSelect still fires afterwards,
                    // including when the entry is null.
                    if (isCheckAllow(itemData)) {
                        itemData.toggleSelection();
                        notifyDataSetChanged();
                    }
                }
                if (mAdapterListener != null) {
                    mAdapterListener.onItemSelect();
                }
                break;

            case R.id.image_item_info:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if (itemData != null) {
                    String name;
                    // Any type other than "CL" opens with key "mv_id" here, while the video button
                    // below uses "mv_id" only for type "MV".
                    if(!itemData.getVodgb().equals("CL")){
                        name = "mv_id";
                    }else{
                        name = "clip_id";
                    }

                    NavigationUtils.goto_DetailVideoActivity(mContext,name, String.valueOf(itemData.getVodid()), "");
                }
                break;

            case R.id.button_info_song:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if (itemData != null) {
                    NavigationUtils.goto_DetailSongActivity(mContext, String.valueOf(itemData.getSongid()));
                }
                break;
            case R.id.button_info_album:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if (itemData != null) {
                    NavigationUtils.goto_DetailAlbumActivity(mContext, String.valueOf(itemData.getAlbumid()));
                }
                break;
            case R.id.button_info_artist:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);
                if (itemData != null) {

                    if(itemData.getARTIST_IDS() != null) {
                        // Only the first ID of the "♩"-separated list is opened; a null ID string
                        // opens nothing.
                        String[] list = itemData.getARTIST_IDS().split("♩");

                        if (list != null && list.length > 0) {
                            NavigationUtils.goto_DetailArtistActivity(mContext, list[0]);
                        }
                    }
                }
                break;

            case R.id.button_info_video:
                pos = (Integer)v.getTag();
                itemData = (HistoryVideoDataSet)mDataList.get(pos);

                if (itemData != null) {
                    if(itemData.getVodgb().equals("MV")) {
                        NavigationUtils.goto_DetailVideoActivity(mContext, "mv_id", String.valueOf(itemData.getVodid()), "");
                    } else {
                        NavigationUtils.goto_DetailVideoActivity(mContext, "clip_id", String.valueOf(itemData.getVodid()), "");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns "--:--" for null, empty or "null" input; "00:03:45" becomes "03:45", "01:02:03"
     * stays as is, and any value without exactly three parts is returned unchanged. A non-numeric
     * hour part throws NumberFormatException.
     */
    private String getRunningTimeType(final String runningTime) {
        String reReturnRunningTime = runningTime;
        if(runningTime==null || runningTime.equals("") || runningTime.equalsIgnoreCase("null")){
            reReturnRunningTime = "--:--";
        }else{
            String[] temp = runningTime.split(":");
            if(temp.length==3){
                if(Integer.valueOf(temp[0])==0){
                    reReturnRunningTime = temp[1]+":"+temp[2];
                }else{
                    reReturnRunningTime = runningTime;
                }
            }
        }
        return reReturnRunningTime;
    }

    /**
     * Inserts dots after the fourth and sixth characters, so "20190305" becomes "2019.03.05";
     * anything after the sixth character stays in the last group. Blank input gives an empty
     * string, and input shorter than eight characters comes back unchanged.
     */
    public String getDataType(String dataTime) {
        if(dataTime == null || dataTime.trim().equals("")) {
            return "";
        } else {
            if(dataTime.length() < 8) {
                return dataTime;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(dataTime.substring(0, 4));
            builder.append(".");
            builder.append(dataTime.substring(4, 6));
            builder.append(".");
            builder.append(dataTime.substring(6));
            return builder.toString();
        }
    }

    /**
     * Removes every selected item, then selectAll(false) clears the remaining flags, notifies the
     * host and redraws the list once; the data list must already be set.
     */
    public void doDeleteVideoListRefresh() {
        HistoryVideoDataSet item;
        int nTotalCnt = mDataList.size();

        // Walking backwards keeps unvisited indexes stable: removing index 1 going forward would
        // shift the old index 2 down into 1, and that item would be skipped.
        for(int i=nTotalCnt-1; i>=0; i--) {
            item = (HistoryVideoDataSet)mDataList.get(i);
            if(item != null) {
                if(item.isSelect()) {
                    mDataList.remove(i);
                }
            }
        }

        selectAll(false);
    }
}
