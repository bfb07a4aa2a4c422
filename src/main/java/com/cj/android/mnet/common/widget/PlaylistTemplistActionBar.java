/*
 * A two-row action bar for playlist screens. The default row offers select all, edit, search and a
 * view-all button; the edit row offers done, sort and remove duplicates. Every constructor
 * inflates and binds the children through registerHandler, and the bar itself is the click
 * listener for all of them. onClick either acts on the host's adapter (selecting items or starting
 * playback) or forwards the click to the host listener. Set the adapter and listener before the
 * user can click. Set the sort and duplicate flags before calling changeActionBarToEditMode(true),
 * because that method reads them.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.adapter.PlayListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * One onClick implementation serves every child control, telling them apart by view id.
 */
public class PlaylistTemplistActionBar extends LinearLayout implements View.OnClickListener {

    /**
     * The host implements these callbacks and does the real edit, sort, dedupe and search work;
     * the bar only forwards clicks and switches its own rows.
     */
    public interface OnPlaylistTemplistActionBarLinstener {
        public void onEdit();
        public void onEditCompleted();
        public void onViewAll();
        void doRemoveDuplication();
        void doSort();

        /**
         * onClick sets isSearchMode to true just before this call, so the argument is always true
         * when it comes from the search button.
         */
        public abstract void onSearchButtonClick(boolean isClick);
        void onMoreButtonClick();
    }

    /**
     * Row shown outside edit mode; changeActionBarToEditMode swaps it with
     * mLayoutTemplistDefaultEditMode.
     */
    private LinearLayout mLayoutTemplistDefault = null;
    private TextView mButtonSelectAll = null;
    private TextView mButtonViewAll = null;
    private TextView mTextEdit = null;
    private TextView mTextSearch = null;

    private LinearLayout mLayoutTemplistDefaultEditMode = null;
    private TextView mEditComplateText = null;
    private TextView mSortText = null;
    private TextView mRemoveDuplicationText = null;

    /**
     * Although it is named for sorting, this view is bound to R.id.button_more and its click
     * reaches onMoreButtonClick, not doSort.
     */
    private ImageView mSortBtn;

    /**
     * The adapter belongs to the host. selectAll, unselectAll and the view-all playback act only
     * on PlaylistMusicListAdapter, PlaylistVideoListAdapter and PlayListAdapter; any other type is
     * left untouched.
     */
    private BaseListAdapter mAdapter = null;
    private OnPlaylistTemplistActionBarLinstener mListener = null;
    private String mType = null;
    private int mWhereActivity = 1;
    /**
     * Only changeActionBarToEditMode writes this flag; isEditMode() reports it.
     */
    private boolean isEditMode = false;
    /**
     * The search click sets this to true, and only setSearchMode sets it back.
     */
    private boolean isSearchMode = false;
    private Context mContext = null;

    /**
     * All three constructors end in registerHandler, so the children are bound whether the view is
     * built in code or from XML.
     */
    public PlaylistTemplistActionBar(Context context) {
        super(context);
        registerHandler(context);
    }

    public PlaylistTemplistActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public PlaylistTemplistActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Read only inside changeActionBarToEditMode(true), so a change takes effect the next time
     * edit mode is entered.
     */
    boolean isEditModeInRemoveDuplicationMode = false;
    public void  setEditModeInRemoveDuplicationMode(boolean isEditModeInRemoveDuplicationMode){
        this.isEditModeInRemoveDuplicationMode = isEditModeInRemoveDuplicationMode;
    }

    /**
     * Like the duplicate flag, this controls whether the sort text appears, and only on the next
     * entry into edit mode.
     */
    boolean isEditModeInSort = false;
    public void  setEditModeInSort(boolean isEditModeInSort){
        this.isEditModeInSort = isEditModeInSort;
    }

    /**
     * The layout is inflated with attachToRoot true, so the children become children of this
     * LinearLayout and findViewById can resolve them here.
     */
    private void registerHandler(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.playlist_templist_action_bar, this, true);
        mButtonSelectAll = (TextView) findViewById(R.id.playlist_templist_button_select_all);
        mButtonSelectAll.setOnClickListener(this);

        mButtonViewAll = (TextView) findViewById(R.id.playlist_templist_button_view_all);
        // The view-all button starts hidden, and both setType overloads keep it GONE.
        mButtonViewAll.setVisibility(View.GONE);

        mLayoutTemplistDefault = (LinearLayout) findViewById(R.id.playlist_templist_edit_default_layout);
        mTextEdit = (TextView) findViewById(R.id.playlist_templist_edit);
        mTextEdit.setOnClickListener(this);

        mTextSearch = (TextView) findViewById(R.id.playlist_templist_search);
        mTextSearch.setOnClickListener(this);

        mLayoutTemplistDefaultEditMode = (LinearLayout) findViewById(R.id.playlist_templist_edit_mode_layout);
        mEditComplateText = (TextView) findViewById(R.id.text_edit_mode_completed);
        mSortText = (TextView) findViewById(R.id.text_edit_mode_sort);
        mRemoveDuplicationText = (TextView) findViewById(R.id.text_edit_mode_remove_duplication);

        mEditComplateText.setOnClickListener(this);
        mSortText.setOnClickListener(this);
        mRemoveDuplicationText.setOnClickListener(this);

        // The more button starts hidden and gets no click listener until setSortBtnEnable is
        // called.
        mSortBtn = (ImageView) findViewById(R.id.button_more);
        mSortBtn.setVisibility(View.GONE);
    }

    /**
     * setType
     *
     * @param type "02" : VOD type
     */
    public void setType(String type) {
        mType = type;
        // Calling equals on the literal means a null type does not throw; it falls into the
        // non-VOD branch.
        if ("02".equals(mType)) {
            // The button stays GONE in both branches. Only its label, its click handler and the
            // duplicate-removal label depend on the type.
            mButtonViewAll.setVisibility(View.GONE);
            mButtonViewAll.setText(mContext.getResources().getString(R.string.view_all));
            mButtonViewAll.setOnClickListener(this);
            mRemoveDuplicationText.setText(mContext.getString(R.string.playlist_edit_mode_remove_vod_duplication));
        } else {
            mButtonViewAll.setVisibility(View.GONE);
            mButtonViewAll.setText(mContext.getResources().getString(R.string.all_listen));
            mButtonViewAll.setOnClickListener(this);
            mRemoveDuplicationText.setText(mContext.getString(R.string.playlist_edit_mode_remove_duplication));
        }
    }

    /**
     * setType
     *
     * @param type          "02" : VOD type
     * @param whereActivity 1 : "모아듣기,모아보기" 버튼이 안보임
     */
    public void setType(String type, int whereActivity) {
        // whereActivity selects a branch but is not stored; mWhereActivity keeps its initial
        // value.
        mType = type;

        if ("02".equals(mType)) {
            if (whereActivity == 1) {
                mButtonViewAll.setVisibility(View.GONE);
                // The view-all handler is cleared here, but a later setEnable(true) attaches this
                // bar to the button again whatever the type.
                mButtonViewAll.setOnClickListener(null);
                mRemoveDuplicationText.setText(mContext.getString(R.string.playlist_edit_mode_remove_vod_duplication));
            } else {
                mButtonViewAll.setVisibility(View.GONE);
                mButtonViewAll.setText(mContext.getResources().getString(R.string.view_all));
                mButtonViewAll.setOnClickListener(this);
                mRemoveDuplicationText.setText(mContext.getString(R.string.playlist_edit_mode_remove_vod_duplication));
            }
        } else {
            // For non-VOD types the duplicate-removal label is not set here, so it keeps whatever
            // text it had before.
            mButtonViewAll.setVisibility(View.GONE);
            mButtonViewAll.setOnClickListener(null);
        }
    }

    /**
     * setEnable
     *
     * @param isEnable enables or disables click handling of the action bar buttons
     */
    public void setEnable(boolean isEnable) {
        // Only the four default-row controls are affected; the edit-row texts and the more button
        // keep their handlers.
        if (!isEnable) {
            mButtonSelectAll.setOnClickListener(null);
            mButtonViewAll.setOnClickListener(null);
            mTextEdit.setOnClickListener(null);
            mTextSearch.setOnClickListener(null);
        } else {
            mButtonSelectAll.setOnClickListener(this);
            mButtonViewAll.setOnClickListener(this);
            mTextEdit.setOnClickListener(this);
            mTextSearch.setOnClickListener(this);
        }
    }

    public void setOnPlaylistTemplistActionBarLinstener(OnPlaylistTemplistActionBarLinstener listener) {
        mListener = listener;
    }

    /**
     * setAdapter
     *
     * @param adapter playlist template list adapter
     */
    public void setAdapter(BaseListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * changeActionBarToEditMode switches between the default layout and the edit mode layout
     */
    public void changeActionBarToEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (this.isEditMode) {
            mLayoutTemplistDefault.setVisibility(View.GONE);

            // The view-all button is hidden again on entry, so nothing from the default row shows
            // in edit mode.
            mButtonViewAll.setVisibility(View.GONE);
            mLayoutTemplistDefaultEditMode.setVisibility(View.VISIBLE);

            // The duplicate-removal and sort texts show only when the host enabled them beforehand
            // through the setEditModeIn… setters.
            if (isEditModeInRemoveDuplicationMode) {
                mRemoveDuplicationText.setVisibility(View.VISIBLE);
            } else {
                mRemoveDuplicationText.setVisibility(View.GONE);
            }

            if(isEditModeInSort){
                mSortText.setVisibility(VISIBLE);
            }else{
                mSortText.setVisibility(GONE);
            }

        } else {
            mLayoutTemplistDefault.setVisibility(View.VISIBLE);
            mLayoutTemplistDefaultEditMode.setVisibility(View.GONE);
            // Leaving edit mode clears every adapter selection and resets the select-all button to
            // its unselected label.
            unselectAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_templist_button_select_all:
                // mAdapter is used here without a null check, so setAdapter must run before this
                // button can be clicked.
                if (mAdapter.getCount() > 0) {
                    // The button's selected state records whether everything is currently
                    // selected, so each click toggles between selectAll and unselectAll.
                    if (mButtonSelectAll.isSelected()) {
                        unselectAll();
                    } else {
                        selectAll();
                    }
                } else {
                    // With an empty list, a message dialog with a single OK button appears, and
                    // its OK handler does nothing.
                    CommonMessageDialog.show(mContext, null, mContext.getString(R.string.playlist_edit_no_list), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                        }
                    }, null);
                }
                break;

            case R.id.playlist_templist_button_view_all:
                if (mAdapter != null) {

                    // An analytics event is sent only for these two fragment names. With the
                    // default empty mFragmentName, playback still runs but no event is sent.
                    if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)){
                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext()
                                , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                                , mContext.getString(R.string.category_ma_playlist_music_detail)
                                , mContext.getString(R.string.action_ma_playlist_detail_toolbar)
                                , mContext.getString(R.string.label_all_listen));
                    }else if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)){

                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext()
                                , GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER
                                , mContext.getString(R.string.category_ma_playlist_video_detail)
                                , mContext.getString(R.string.action_ma_playlist_detail_toolbar)
                                , mContext.getString(R.string.label_all_listen));
                    }

                    // Music adapters hand their full item list straight to the audio manager.
                    // Video items are first converted by makeVideoDataSet, and playback is skipped
                    // if that returns null.
                    if (mAdapter instanceof PlaylistMusicListAdapter) {
                        ArrayList<MusicPlayItem> allMusic = ((PlaylistMusicListAdapter) mAdapter).getAllPlaylistMusicItemList();
                        AudioPlayListManager.getInstance(mContext).playPlayList(allMusic);
                    } else if (mAdapter instanceof PlayListAdapter) {
                        ArrayList<MusicPlayItem> allMusic = ((PlayListAdapter) mAdapter).getAllPlaylistMusicItemList();
                        AudioPlayListManager.getInstance(mContext).playPlayList(allMusic);
                    } else if (mAdapter instanceof PlaylistVideoListAdapter) {
                        ArrayList<Object> allVideo = ((PlaylistVideoListAdapter) mAdapter).getAllVideoItemList();

                        ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(allVideo);

                        if(videoDataSetList != null) {
                            VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null);
                        }
                    }
                    // onViewAll is called for any non-null adapter, even one whose type matched
                    // none of the branches above.
                    mListener.onViewAll();
                }
                break;
            case R.id.playlist_templist_edit:
                // The bar switches itself into edit mode before telling the host, so the host sees
                // the edit row already in place.
                changeActionBarToEditMode(true);
                mListener.onEdit();
                break;
            case R.id.playlist_templist_search:
                isSearchMode = true;
                mListener.onSearchButtonClick(isSearchMode);
                break;
            case R.id.text_edit_mode_completed:
                // This click does not leave edit mode. The rows swap back only when
                // changeActionBarToEditMode(false) is called.
                mListener.onEditCompleted();
                break;
            case R.id.text_edit_mode_remove_duplication:
                mListener.doRemoveDuplication();
                break;
            case R.id.text_edit_mode_sort:
                mListener.doSort();
                break;
            case R.id.button_more:
                mListener.onMoreButtonClick();
                break;
        }
    }

    /**
     * Asks the adapter to select every item, then reads back the selected count. For example, if
     * five items report five selected, the button flips to its unselect state. An unrecognised
     * adapter leaves count at 0, so the button stays unchanged.
     */
    private void selectAll() {
        int count = 0;
        if (mAdapter != null) {
            if (mAdapter instanceof PlaylistMusicListAdapter) {
                ((PlaylistMusicListAdapter) mAdapter).selectAll(true);
                count = ((PlaylistMusicListAdapter) mAdapter).getSelectedCount();
            } else if (mAdapter instanceof PlaylistVideoListAdapter) {
                ((PlaylistVideoListAdapter) mAdapter).selectAll(true);
                count = ((PlaylistVideoListAdapter) mAdapter).getSelectedCount();
            } else if (mAdapter instanceof PlayListAdapter) {
                ((PlayListAdapter) mAdapter).selectAll(true);
                count = ((PlayListAdapter) mAdapter).getSelectedCount();
            }
        }
        if (count > 0) {
            mButtonSelectAll.setSelected(true);
            mButtonSelectAll.setText(R.string.unselect_all);
        }
    }

    /**
     * Unlike selectAll, this resets the button whatever the adapter type, and also when there is
     * no adapter.
     */
    private void unselectAll() {
        if (mAdapter != null) {
            if (mAdapter instanceof PlaylistMusicListAdapter) {
                ((PlaylistMusicListAdapter) mAdapter).selectAll(false);
            } else if (mAdapter instanceof PlaylistVideoListAdapter) {
                ((PlaylistVideoListAdapter) mAdapter).selectAll(false);
            } else if (mAdapter instanceof PlayListAdapter) {
                ((PlayListAdapter) mAdapter).selectAll(false);
            }
        }
        mButtonSelectAll.setSelected(false);
        mButtonSelectAll.setText(R.string.select_all);
    }

    /**
     * Changes only the button's state and label, not the adapter. The host can use it to keep the
     * button in step after items are selected one by one.
     */
    public void setAllSelect(boolean isClick) {
        mButtonSelectAll.setSelected(isClick);
        mButtonSelectAll.setText(isClick ? R.string.unselect_all : R.string.select_all);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
    }

    /**
     * Hiding the search text also stops it from being clicked, since GONE views receive no
     * touches.
     */
    public void setSearchModeEnable(boolean isEnable) {
        mTextSearch.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    public void setEdidModeEnable(boolean isEnable) {
        mTextEdit.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * The click listener is attached on every call, even when hiding. A GONE button cannot be
     * clicked, so it has no effect until the button is shown.
     */
    public void setSortBtnEnable(boolean isEnable) {
        mSortBtn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mSortBtn.setOnClickListener(this);
    }

    /**
     * Affects only the default row; the edit row keeps its own visibility.
     */
    public void setEditLayoutVisibility(int visibility) {
        if(mLayoutTemplistDefault != null) {
            mLayoutTemplistDefault.setVisibility(visibility);
        }
    }

    public void setButtonViewAllVisibility(boolean isVisible) {
        if(mButtonViewAll != null) {
            mButtonViewAll.setVisibility(View.GONE);
        }
    }

    /**
     * Notifies the host of edit mode without swapping rows, unlike the edit click, which also
     * calls changeActionBarToEditMode(true).
     */
    public void doEditMode() {
        mListener.onEdit();
    }

    /**
     * Compared against the playlist detail fragment names when view-all is clicked to choose the
     * analytics category.
     */
    private String mFragmentName = "";
    public void setFragmentName(String fragmentName) {
        mFragmentName = fragmentName;
    }
}
