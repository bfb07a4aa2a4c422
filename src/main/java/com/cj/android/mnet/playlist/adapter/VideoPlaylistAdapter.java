/*
 * Binds video-playlist rows with a thumbnail, a title, an item count, a bookmark toggle, the
 * creator's name, and edit-mode selection marks, and carries out the network actions those rows
 * trigger. Tapping the play icon fetches the playlist's videos and starts playback; if the public
 * playlist is closed, it instead offers to delete it through PlaylistEditManager. Tapping the
 * bookmark sends a favorite request. Selection is stored on each PlaylistDataSet. doDeletePlayList
 * moves the selected rows out of the list and into mSelectedItems, which getDeleteItems exposes
 * and initDeleteItemsId resets. The add-dialog flag picks the row layout when a view is inflated,
 * so it must be set before the list is first drawn.
 */
package com.cj.android.mnet.playlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class VideoPlaylistAdapter extends BaseListAdapter implements PlaylistEditManager.OnPlaylistEditManagerListener {

    /**
     * Notified by doDeletePlayList after selected rows have been removed from the list.
     */
    public static interface OnPlayListAdapterListener {
        public void onRefresh();
    }

    /**
     * View references cached in each row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        DownloadImageView mThumb;
        FrameLayout mPlayIcon;
        FrameLayout mMakeIcon;
        TextView mTitle;
        TextView mSubTitle;
        ImageView mBookMark;
        TextView mCreator;
        ImageView mChiceBtn;
        LinearLayout mLastLine;
    }

    /**
     * Stays null with the one-argument constructor. doDeletePlayList calls it without a null
     * check, so deleting requires the three-argument constructor.
     */
    private OnPlayListAdapterListener mAdapterListener = null;
    private PlaylistDataSet mDataSet = null;
    /**
     * Created lazily and filled by doDeletePlayList. Removed rows pile up here across calls until
     * initDeleteItemsId drops them.
     */
    private ArrayList<PlaylistDataSet> mSelectedItems = null;
    private ViewHolder holder = null;

    /**
     * Picks the add-item layout, turns row 0 into a "make new playlist" entry, and disables
     * bookmark taps.
     */
    private boolean mIsAddDialog = false;
    private boolean mIsEditMode = false;
    private String mFragmentName = "";
    /**
     * Used only to delete a closed public playlist after confirmation; it is null with the
     * one-argument constructor.
     */
    private PlaylistEditManager mManager;

    public VideoPlaylistAdapter(Context context) {
        super(context);
    }

    public VideoPlaylistAdapter(Context context, OnPlayListAdapterListener listener, PlaylistEditManager manager) {
        super(context);
        mAdapterListener = listener;
        mManager = manager;
    }

    /**
     * Affects only views inflated after the call, because recycled views keep the layout they were
     * inflated with.
     */
    public void setAddDialog(boolean isAdd) {
        mIsAddDialog = isAdd;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            holder = new ViewHolder();
            if (!mIsAddDialog) {
                convertView = mInflater.inflate(R.layout.video_playlist_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.video_playlist_add_item, parent, false);
            }

            holder.mThumb = (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
            holder.mPlayIcon = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_icon);
            holder.mMakeIcon = (FrameLayout) convertView.findViewById(R.id.layout_playlist_play_make);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_item_title);
            holder.mSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
            holder.mBookMark = (ImageView) convertView.findViewById(R.id.image_item_bookmark);
            holder.mCreator = (TextView) convertView.findViewById(R.id.text_item_sub_title_creator);
            holder.mChiceBtn = (ImageView) convertView.findViewById(R.id.image_choice_view);
            holder.mLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mDataList.get(position) != null) {
            mDataSet = (PlaylistDataSet) mDataList.get(position);

            setData(position, holder, mDataSet);
        }

        return convertView;
    }

    private void setData(final int position, ViewHolder holder, final PlaylistDataSet data) {
        if (data != null) {
            // Recycled views may still carry an earlier row's play listener. It is cleared first
            // and set again only when the row has album ids.
            holder.mPlayIcon.setOnClickListener(null);
            holder.mPlayIcon.setClickable(false);

            if(data.getALBUM_IDS() != null && data.getALBUM_IDS().length() > 0) {
                // The first id in the separator-joined list supplies the thumbnail, with IMG_DT
                // passed to the URL builder.
                String [] imgIds = data.getALBUM_IDS().split("\u2669");

                if (imgIds!=null && imgIds.length>0) {
                    holder.mThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(imgIds[0], "327_184", data.getIMG_DT()));
                    // A public playlist (PLAY_LIST_GB 2) plays only while open. When it is closed,
                    // an OK/cancel dialog deletes it through mManager with type "02", an empty
                    // first list and its play number. A PLAY_NO that is not numeric makes
                    // Integer.parseInt throw.
                    holder.mPlayIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(data != null) {
                                if(data.getPLAY_LIST_GB() == 2) {
                                    if(isOpenPublicPlaylist(data.getPLAY_CD())) {
                                        requestListItems(data);
                                    }
                                    else {
                                        String messsage = mContext.getResources().getString(R.string.playlist_list_public_delete_popup_text);
                                        CommonMessageDialog.show(mContext, null,
                                                messsage,
                                                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                                    @Override
                                                    public void onPopupOK() {

                                                        ArrayList<Integer> deleteItemIdList = new ArrayList<>();
                                                        deleteItemIdList.add(Integer.parseInt(data.getPLAY_NO()));
                                                        mManager.doDelete("02", new ArrayList<>(), deleteItemIdList);
                                                    }
                                                }, null);

                                    }
                                }
                                else {
                                    requestListItems(data);
                                }

                                // The analytics event is sent only when setFragmentName was given
                                // the video-playlist fragment name; it is sent whichever branch
                                // above ran.
                                if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_VIDEO)) {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                                            mContext.getString(R.string.category_ma_playlist), mContext.getString(R.string.action_ma_playlist_video_list_play),
                                            data.getPLAY_NO());
                                }
                            }
                        }
                    });
                }
                else {
                    holder.mThumb.setImageResource(R.drawable.no_video_102_51);
                }
            }
            else {
                holder.mThumb.setImageResource(R.drawable.no_video_102_51);
            }

            holder.mTitle.setText(data.getTITLE());

            // A closed public playlist gets the dimmed title colour; every other row gets the
            // normal one.
            if(data.getPLAY_LIST_GB() == 2 && !isOpenPublicPlaylist(data.getPLAY_CD())) {
                holder.mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            }
            else {
                holder.mTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }

            String count = data.getLIST_CNT() + mContext.getResources().getString(R.string.count);
            holder.mSubTitle.setText(count);

            // Sends the opposite of the current selected state. The view changes only after the
            // server confirms, through the flag update and redraw in requestFavorite.
            holder.mBookMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mBookMark.isSelected()) {
                        requestFavorite(false, data);
                    } else {
                        requestFavorite(true, data);
                    }
                }
            });

            if(data.getPLAY_LIST_GB() == 2) {
                String creator = mContext.getResources().getString(R.string.playlist_item_creator) + " " + data.getNICKNAME();
                holder.mCreator.setText(creator);
                holder.mCreator.setVisibility(View.VISIBLE);
            }
            else {
                holder.mCreator.setVisibility(View.GONE);
            }

            // Edit mode hides the bookmark and play controls; the choice mark follows each row's
            // own selected flag.
            if(mIsEditMode){
                holder.mBookMark.setVisibility(View.GONE);
                holder.mPlayIcon.setVisibility(View.GONE);

                if(data.isSelected()){
                    holder.mChiceBtn.setVisibility(View.VISIBLE);

                } else {
                    holder.mChiceBtn.setVisibility(View.GONE);
                }

            } else {

                holder.mChiceBtn.setVisibility(View.GONE);

                holder.mBookMark.setVisibility(View.VISIBLE);

                if (data.getFAVORITE_FLG() != null && data.getFAVORITE_FLG().equals("Y")) {
                    holder.mBookMark.setSelected(true);
                } else {
                    holder.mBookMark.setSelected(false);
                }

                holder.mThumb.setIsPlaying(false);

                // The play icon is also hidden when the count is exactly the string "0".
                if (mIsAddDialog || data.getLIST_CNT().equals("0")) {
                    holder.mPlayIcon.setVisibility(View.GONE);
                } else {
                    holder.mPlayIcon.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the edit-mode block, so in the add dialog it overrides the visibility set
            // there. Row 0 becomes the "make" entry with a coloured blank thumbnail, and on other
            // rows the bookmark shows only as a mark for rows already selected.
            if (mIsAddDialog) {
                if (position == 0) {
                    holder.mThumb.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    holder.mThumb.setImageDrawable(null);

                    holder.mMakeIcon.setVisibility(View.VISIBLE);
                    holder.mSubTitle.setVisibility(View.GONE);

                    String title = mContext.getResources().getString(R.string.playlist_add_make_title);
                    holder.mTitle.setText(title);

                    holder.mBookMark.setVisibility(View.GONE);
                } else {
                    holder.mMakeIcon.setVisibility(View.GONE);
                    holder.mSubTitle.setVisibility(View.VISIBLE);

                    if (holder.mBookMark.isSelected()) {
                        holder.mBookMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBookMark.setVisibility(View.GONE);
                    }
                }
                // Bookmarks in the add dialog cannot be tapped.
                holder.mBookMark.setOnClickListener(null);
            }

            // Only the final row draws the bottom line.
            if(position == (mDataList.size()-1)){
                holder.mLastLine.setVisibility(View.VISIBLE);
            } else {
                holder.mLastLine.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onChangeMakeButtonStatus(boolean isOn) {
    }

    /**
     * Null rows are skipped; the list is redrawn once after all flags are set.
     */
    public void selectAll(boolean isChoice) {
        if (mDataList != null) {
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PlaylistDataSet data = (PlaylistDataSet) mDataList.get(i);
                if(data != null) {
                    data.setSelected(isChoice);
                }
            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 when the list is null.
     */
    public int getSelectedCount() {
        int selectedCount = 0;

        if (mDataList != null) {
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PlaylistDataSet data = (PlaylistDataSet) mDataList.get(i);
                if(data != null && data.isSelected()) {
                    selectedCount ++;
                }
            }

            return selectedCount;
        }

        return 0;
    }

    // 딜리트 대상아이템 파악
    public void doDeletePlayList(Context context) {
        if(mSelectedItems == null) {
            mSelectedItems = new ArrayList<PlaylistDataSet>();
        }

        // Removing index i shifts only later elements, so walking downward keeps the indexes still
        // to visit valid. Example: with rows 0-2 and rows 1 and 2 selected, i=2 is removed first,
        // then i=1, and row 0 remains. A null entry here throws, unlike in selectAll.
        for(int i = mDataList.size() - 1; i >= 0 ; --i) { // index 문제 발생 가능, 리버스 처리 할 것

            PlaylistDataSet data = (PlaylistDataSet) mDataList.get(i);
            if(data.isSelected()) {
                mDataList.remove(i);
                mSelectedItems.add(data);
            }
        }

        // Clears the flags on the rows that remain; the removed rows keep selected=true inside
        // mSelectedItems.
        selectAll(false);

        notifyDataSetChanged();
        mAdapterListener.onRefresh();
    }

    /**
     * Returns the live list, not a copy, and creates an empty one if none exists.
     */
    public ArrayList<PlaylistDataSet> getDeleteItems() {
        if(mSelectedItems == null) {
            mSelectedItems = new ArrayList<PlaylistDataSet>();
        }
        return mSelectedItems;
    }

    /**
     * Empties the list in place before dropping it, so a list obtained earlier from getDeleteItems
     * becomes empty too.
     */
    public void initDeleteItemsId() {
        if(null != mSelectedItems) {
            mSelectedItems.clear();
        }
        mSelectedItems = null;
    }

    /**
     * The result code is parsed as a JSON object; a parse failure is only logged.
     */
    @Override
    public void onInsertResult(MnetJsonDataSet result, ArrayList<String> addedItems) {
        if(result != null) {
            try {
                new JSONObject(result.getApiResultCode()).optString("resultCode").equals("S0000");
            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
    }

    /**
     * Posts {"favorite_flg": "Y" or "N"} for the playlist. On "S0000" (after trimming) it updates
     * the local flag, shows a toast and redraws. A null result is ignored, and any other code
     * shows the server's message in a dialog.
     */
    private void requestFavorite(final boolean isSetFavorite, final PlaylistDataSet data) {

        JSONObject object = new JSONObject();

        try {
            object.put("favorite_flg", (isSetFavorite ? "Y" : "N"));
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String requestUrl = MnetApiSetEx.getInstance().getPlaylistFavoriteUrl(data.getPLAY_NO());

        // Method code 1 is Volley's Request.Method.POST.
        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, object, requestUrl);
        requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                String resultCode;

                if (result == null) {
                    return;
                }

                resultCode = result.getApiResultCode();

                if (resultCode != null && resultCode.trim().equals("S0000")) {

                    if (isSetFavorite == false) {
                        data.setFAVORITE_FLG("N");
                        CommonToast.showToastMessage(mContext, mContext.getResources().getString(R.string.playlist_bookmark_video_off_toast));
                        notifyDataSetChanged();

                    } else {
                        data.setFAVORITE_FLG("Y");
                        CommonToast.showToastMessage(mContext, mContext.getResources().getString(R.string.playlist_bookmark_video_on_toast));
                        notifyDataSetChanged();
                    }

                } else {
                    String errorMessage = result.getMessage();
                    CommonMessageDialog.show(mContext, errorMessage, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                }
            }
        });
    }

    /**
     * Requests only the first page, of up to 500 items, parsed with type "02" and converted to
     * VideoDataSet. LIST_CNT is overwritten with the converted count, and the playlist is
     * registered as current in VideoPlayerList and VideoPlayerListManager before playback starts.
     * A failed checkData returns without playing.
     */
    private void requestListItems(final PlaylistDataSet data) {

        String url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(data.getPLAY_NO());
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("page_num", "1");
        parms.put("page_size", "500");
        parms.put("ordtype", "1");
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, parms, url);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

                if (ResponseDataCheck.checkData(mContext, result, true) == false) {
                    return;
                }

                ArrayList<MSBaseDataSet> list = new PlaylistIndividualItemDataParser("02").parseArrayData(result);

                if (list != null) {
                    ArrayList<Object> dataList = new ArrayList<Object>();
                    dataList.addAll(list);
                    ArrayList<VideoDataSet> movInfoArray = VideoPlayListManager.getInstance().makeVideoDataSet(dataList);
                    data.setLIST_CNT(String.valueOf(movInfoArray.size()));

                    VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(data);

                    VideoPlayerList.getInstance(mContext).setPlaylistTitle(data.getTITLE());
                    VideoPlayerListManager.getInstance()
                            .setCurrentVideoPlaylistInfoDataSet(data);
                    // Public playlists use the publish-playlist player path; all others use the
                    // server-video-list path.
                    if (data.getPLAY_LIST_GB() == 2) {
                        VideoPlayListManager.getInstance().playFromPublishPlayList(
                                mContext, movInfoArray, null);
                    } else {
                        VideoPlayListManager.getInstance().playFromServerVideoList(
                                mContext, movInfoArray, false, true, null);
                    }
                }
            }
        });
    }

    /**
     * Redraws all rows so the edit-mode controls appear or disappear at once.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Only a 4-character code ending in "00" is treated as closed. For example, "AB00" gives
     * false, while "AB10", null or a code of any other length gives true.
     */
    public boolean isOpenPublicPlaylist(String code) {
        boolean isOpen = true;
        if(code == null) {
            isOpen = true;
        }
        else if(code.length() != 4) {
            isOpen = true;
        }
        else if(code.substring(2, 4).equals("00")) {
            isOpen = false;
        }

        return isOpen;
    }

    /**
     * Used only to decide whether the play-tap analytics event is sent.
     */
    public void setFragmentName(String fragmentClassName) {
        mFragmentName = fragmentClassName;
    }
}
