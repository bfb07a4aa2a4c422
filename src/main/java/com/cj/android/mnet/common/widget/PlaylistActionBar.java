/*
 * Header bar for a playlist list screen that switches between a default mode (item count, edit and
 * search buttons) and an edit mode (select-all and done buttons). The host sets the bar type
 * first, then the adapter with the list total, which fixes the count shown. The type decides how
 * many null rows sit at the top of the adapter's data list: two for non-mobile types and one for
 * mobile. Entering edit mode strips those rows and leaving it puts them back. Taps are reported
 * through broadcasts with EDIT or SEARCH actions and through the registered listener.
 */
package com.cj.android.mnet.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistAdapter;
import com.fenretra.app.R;

public class PlaylistActionBar extends LinearLayout implements View.OnClickListener {
    public static enum PlaylistActionBarType {
        MUSIC, VIDEO, SUBSCRIPTION, MOBILE
    }

    /**
     * Read by setAdapter, changeActionBarToEditMode and onClick, so setPlaylistActionBarType must
     * be called before setAdapter for the count and title to match the type; it defaults to MUSIC.
     */
    private PlaylistActionBarType mType = PlaylistActionBarType.MUSIC;
    private Context mContext = null;

    public LinearLayout mLayoutDefaultMode = null;

    private TextView mTextTotalListNumber = null;
    private TextView mTextEdit = null;
    private TextView mTextSearch = null;

    private TextView mTextCompletedEdit = null;

    public LinearLayout mLayoutDefaultEditMode = null;

    private Button mButtonSelectAll = null;

    private BaseListAdapter mAdapter = null;
    private OnPlaylistItemActionBarListener mListener = null;

    /**
     * Count shown in the header; for MUSIC and VIDEO it is one more than the total passed to
     * setAdapter, which is why the empty threshold for those types is below 2 rather than 0.
     */
    private int mItemCount = 0;

    /**
     * Set by changeActionBarToEditMode; isSearchMode is set true by a search tap and cleared only
     * through setSearchMode.
     */
    private boolean isEditMode = false;
    private boolean isSearchMode = false;

    public PlaylistActionBar(Context context) {
        super(context);
        registerHandler(context);
    }

    public PlaylistActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    @SuppressLint("NewApi")
    public PlaylistActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    public void setPlaylistActionBarType(PlaylistActionBarType type) {
        mType = type;
    }

    private void registerHandler(Context context) {
        mContext = context;

        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.playlist_default_action_bar, this, true);

        mLayoutDefaultMode = (LinearLayout) findViewById(R.id.playlist_default_action_bar_layout);
        mLayoutDefaultMode.setVisibility(View.VISIBLE);

        mTextTotalListNumber = (TextView) findViewById(R.id.playlist_total_list_number);
        String title = mContext.getResources().getString(R.string.playlist_music);
        String totalCount = "0";
        // Starts at 0 with the music title until setAdapter supplies the real count and type.
        mTextTotalListNumber.setText(mContext.getResources().getString(R.string.playlist_total_list_number, totalCount, title));

        mTextEdit = (TextView) findViewById(R.id.playlist_edit);
        mTextEdit.setOnClickListener(this);

        mTextSearch = (TextView) findViewById(R.id.playlist_search);
        mTextSearch.setOnClickListener(this);

        mLayoutDefaultEditMode = (LinearLayout) findViewById(R.id.playlist_default_edit_mode_layout);
        mLayoutDefaultEditMode.setVisibility(View.GONE);

        mButtonSelectAll = (Button) findViewById(R.id.playlist_edit_mode_button_select_all);
        mButtonSelectAll.setOnClickListener(this);

        mTextCompletedEdit = (TextView) findViewById(R.id.playlist_edit_mode_completed);
        mTextCompletedEdit.setOnClickListener(this);
    }

    public void setOnPlaylistItemActionBarListener(OnPlaylistItemActionBarListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the adapter and recomputes the header. Example: a MUSIC bar with totalCount 5 shows
     * 6, while a MOBILE bar with 5 shows 5. A SUBSCRIPTION bar matches no branch, so the count
     * stays 0 and the format gets a null title.
     */
    public void setAdapter(BaseListAdapter adapter, int totalCount) {
        mAdapter = adapter;
        mItemCount = 0;
        String title = null;
        if (mType == PlaylistActionBarType.MUSIC) {
            mItemCount = totalCount + 1;
            title = mContext.getResources().getString(R.string.playlist_music);
        } else if (mType == PlaylistActionBarType.VIDEO) {
            mItemCount = totalCount + 1;
            title = mContext.getResources().getString(R.string.playlist_video);
        } else if (mType == PlaylistActionBarType.MOBILE) {
            mItemCount = totalCount;
            title = mContext.getResources().getString(R.string.playlist_mobile);
            // Search is hidden for the mobile type only, and no branch here shows it again.
            mTextSearch.setVisibility(View.GONE);
        }
        mTextTotalListNumber.setText(mContext.getString(R.string.playlist_total_list_number, Integer.valueOf(mItemCount), title));
    }

    /**
     * Requires setAdapter to have been given a PlaylistAdapter, since every path casts mAdapter to
     * it. Entering edit mode drops the leading null rows so that only real items are listed;
     * leaving puts them back and recounts.
     */
    public void changeActionBarToEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;

        if (isEditMode == true) {
            if (mType != PlaylistActionBarType.MOBILE) {
                // Index 1 is removed before index 0 so the second removal still hits the original
                // first row; with a size of 2 or less nothing is removed.
                if (((PlaylistAdapter) mAdapter).getDataSetList().size() > 2) {
                    ((PlaylistAdapter) mAdapter).getDataSetList().remove(1);
                    ((PlaylistAdapter) mAdapter).getDataSetList().remove(0);
                }
            } else {
                // Mobile lists carry a single leading row, removed only when at least one other
                // item follows it.
                if (((PlaylistAdapter) mAdapter).getDataSetList().size() > 1) {
                    ((PlaylistAdapter) mAdapter).getDataSetList().remove(0);
                }
            }
            ((PlaylistAdapter) mAdapter).notifyDataSetChanged();

            mLayoutDefaultMode.setVisibility(View.GONE);
            mLayoutDefaultEditMode.setVisibility(View.VISIBLE);
        } else {
            // Re-inserts the leading nulls whatever the current list size: two for non-mobile
            // types and one for mobile.
            if (mType != PlaylistActionBarType.MOBILE) {
                ((PlaylistAdapter) mAdapter).getDataSetList().add(0, null);
                ((PlaylistAdapter) mAdapter).getDataSetList().add(1, null);
            } else {
                ((PlaylistAdapter) mAdapter).getDataSetList().add(0, null);
            }
            ((PlaylistAdapter) mAdapter).notifyDataSetChanged();

            mLayoutDefaultMode.setVisibility(View.VISIBLE);
            mLayoutDefaultEditMode.setVisibility(View.GONE);

            mItemCount = 0;
            String title = null;
            if (mType == PlaylistActionBarType.MUSIC) {
                title = mContext.getResources().getString(R.string.playlist_music);
            } else if (mType == PlaylistActionBarType.VIDEO) {
                title = mContext.getResources().getString(R.string.playlist_video);
            } else if (mType == PlaylistActionBarType.MOBILE) {
                title = mContext.getResources().getString(R.string.playlist_mobile);
            }
            // Counts every row but one. Example: 3 real items plus 2 nulls give 4 for MUSIC or
            // VIDEO, matching setAdapter with totalCount 3; for MOBILE, 3 items plus 1 null give
            // 3.
            mItemCount = ((PlaylistAdapter) mAdapter).getDataSetList().size() - 1;
            mTextTotalListNumber.setText(mContext.getString(R.string.playlist_total_list_number, Integer.valueOf(mItemCount), title));

            // Clears any selection made during edit mode and resets the select-all button text.
            unselectAll();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is routed by view id to one of the four views wired in registerHandler.
        switch (v.getId()) {
            case R.id.playlist_edit: {
                // The list counts as empty when a MOBILE bar has count 0, or another type has
                // count below 2, meaning setAdapter got totalCount 0.
                boolean isNoList = false;
                if (mType == PlaylistActionBarType.MOBILE) {
                    isNoList = (mItemCount == 0 ? true : false);
                } else {
                    isNoList = (mItemCount < 2 ? true : false);
                }

                if (isNoList == false) {
                    changeActionBarToEditMode(true);

                    // Edit mode is switched locally first, then announced with an EDIT broadcast
                    // whose EDIT_MODE extra is true.
                    Intent intent = new Intent();
                    intent.setAction("EDIT");
                    intent.putExtra("EDIT_MODE", true);
                    mContext.sendBroadcast(intent);
                } else {
                    CommonMessageDialog.show(mContext, null, mContext.getString(R.string.playlist_edit_list_zero), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                }
                break;
            }
            case R.id.playlist_search:
                // Uses the same threshold as the edit button, more than 0 items for MOBILE and
                // more than 1 otherwise; on an empty list the tap does nothing and shows no
                // message.
                if (mItemCount > (mType == PlaylistActionBarType.MOBILE ? 0 : 1)) {
                    isSearchMode = true;
                    Intent intent = new Intent();
                    intent.setAction("SEARCH");
                    intent.putExtra("SEARCH_MODE", isSearchMode);
                    // SEARCH_TYPE is 0 for a MUSIC adapter and 1 for VIDEO; for any other or null
                    // adapter type the extra is left out.
                    if (((PlaylistAdapter) mAdapter).getPlaylistAdapterTypeMode() != null) {
                        if (((PlaylistAdapter) mAdapter).getPlaylistAdapterTypeMode().equals(PlaylistAdapter.PlaylistAdapterType.MUSIC)) {
                            intent.putExtra("SEARCH_TYPE", 0);
                        } else if (((PlaylistAdapter) mAdapter).getPlaylistAdapterTypeMode().equals(PlaylistAdapter.PlaylistAdapterType.VIDEO)) {
                            intent.putExtra("SEARCH_TYPE", 1);
                        }
                    }
                    mContext.sendBroadcast(intent);
                }
                break;
            case R.id.playlist_edit_mode_button_select_all:
                // Toggles by the button's selected state; an adapter reporting no rows shows a
                // message instead of toggling.
                if (mAdapter.getCount() > 0) {
                    if (mButtonSelectAll.isSelected()) {
                        unselectAll();
                    } else {
                        selectAll();
                    }
                } else {
                    CommonMessageDialog.show(mContext, null, mContext.getString(R.string.playlist_edit_no_list), CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {

                                }
                            }, null);
                    return;
                }
                break;
            // Only announces the end of edit mode and tells the listener; the bar stays in edit
            // mode until changeActionBarToEditMode(false) is called. mListener is called directly,
            // so a listener must be registered before this button is tapped.
            case R.id.playlist_edit_mode_completed: {
                Intent intent = new Intent();
                intent.setAction("EDIT");
                intent.putExtra("EDIT_MODE", false);
                mContext.sendBroadcast(intent);

                mListener.onEditCompleted();
                break;
            }
        }
    }

    /**
     * Marks every adapter row selected, flips the button to its unselect state and notifies the
     * listener; the adapter step runs only for a PlaylistAdapter.
     */
    private void selectAll() {
        if (mAdapter != null && mAdapter instanceof PlaylistAdapter) {
            ((PlaylistAdapter) mAdapter).selectAll(true);
        }

        mButtonSelectAll.setSelected(true);
        mButtonSelectAll.setText(R.string.unselect_all);

        if (mListener != null) {
            mListener.onSelectAll();
        }
    }

    /**
     * Mirror of selectAll: clears the adapter selection, restores the select-all text and calls
     * onUnselectAll.
     */
    private void unselectAll() {
        if (mAdapter != null && mAdapter instanceof PlaylistAdapter) {
            ((PlaylistAdapter) mAdapter).selectAll(false);
        }

        mButtonSelectAll.setSelected(false);
        mButtonSelectAll.setText(R.string.select_all);

        if (mListener != null) {
            mListener.onUnselectAll();
        }
    }

    /**
     * Unlike selectAll and unselectAll, this changes only the button's state and text; the adapter
     * and listener are not called.
     */
    public void setAllSelect(boolean select) {
        mButtonSelectAll.setSelected(select);
        mButtonSelectAll.setText(select ? R.string.unselect_all : R.string.select_all);
    }

    /**
     * Callbacks to the host for select-all changes and for the done button.
     */
    public interface OnPlaylistItemActionBarListener {
        public void onSelectAll();

        public void onUnselectAll();

        public void onRefresh();

        public void onEditCompleted();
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
}
