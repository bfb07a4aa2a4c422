/*
 * Lists songs from the device's local media store for one library tab, narrowed by a type and id
 * passed as fragment arguments, with select-all and sort controls. getDataDoInBackground fills
 * mPlayList from LocalMedaiProviderManager and records its size in the host activity; createList
 * then binds that list to a LibraryLocalSongListAdapter, creating the adapter on the first call
 * and refreshing it on later ones. Selection changes from the adapter or from either action bar go
 * through selectAll, which keeps the bottom player, the option layout and both action bars in
 * step. The host activity has to implement OnBottomPlayerViewControlListener and be a
 * PlaylistCommonLibraryActivity.
 */
package com.cj.android.mnet.playlist.library.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.listview.FastScrollListView;
import com.cj.android.mnet.music.layout.RecommendMsuicItemlayout;
import com.cj.android.mnet.playlist.library.actionBar.LibraryItemActionBar;
import com.cj.android.mnet.playlist.library.activity.PlaylistCommonLibraryActivity;
import com.cj.android.mnet.playlist.library.adapter.BaseLibraryListAdapter;
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalSongListAdapter;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;

import java.util.ArrayList;

public class LibraryLocalSongListFragment extends LibraryCommonFragment implements
        BaseLibraryListAdapter.OnPlaylistLibrarylistAdapterListener, AbsListView.OnScrollListener {

    /**
     * Argument keys and type values; a fragment built without arguments, or without TYPE, falls
     * back to CONSTANT_MY_LOCAL_DEFAULT with a null id.
     */
    public final static class SCHEMA {
        public static final class KEY {
            public final static String TYPE = "type";
            public final static String ID = "id";
        }

        public static final class VALUE {
            public final static int CONSTANT_MY_LOCAL_DEFAULT = 0;
            public final static int CONSTANT_MY_LOCAL_ARTIST = 1;
            public final static int CONSTANT_MY_LOCAL_ALBUM = 2;
        }
    }

    private LibraryItemActionBar mActionBar = null;
    private LibraryItemActionBar mActionBarHeader = null;
    private LinearLayout libarary_action_barline = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private RecommendMsuicItemlayout mRecommendMsuicItemlayout = null;
    /**
     * Set from the arguments in onActivityCreated and passed, together with id, to every
     * getSongDatas call.
     */
    private int type = SCHEMA.VALUE.CONSTANT_MY_LOCAL_DEFAULT;
    private String id = null;
    /**
     * Index of the sort option last chosen, used to preselect the radio dialog; 0 means the
     * provider's default order and 1 means title order.
     */
    private int mSortSelect = 0;

    private OnBottomPlayerViewControlListener mListener = null;

    /**
     * Each load clears the current list and then replaces the reference with the provider's new
     * list, so the adapter has to be handed the new list through setDataSetList.
     */
    private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>();

    @Override
    public ArrayList<MSBaseDataSet> getmPlayList() {
        return mPlayList;
    }

    @Override
    public void setmPlayList(ArrayList<MSBaseDataSet> playList) {
        this.mPlayList = playList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement OnBottomPlayerViewControlListener.
        mListener = (OnBottomPlayerViewControlListener) activity;
    }

    @Override
    protected void initView() {

        // The empty layout, action bar and option layout start hidden; createList and onScroll
        // decide their visibility once data has loaded.
        libarary_action_barline = (LinearLayout) layout.findViewById(R.id.libarary_action_barline);
        setLayout_empty((LinearLayout) layout.findViewById(R.id.local_song_layout_empty));
        getLayout_empty().setVisibility(View.GONE);
        setNolist_label((TextView) layout.findViewById(R.id.nolist_label));

        mItemSelectOptionLayout = (ItemSelectOptionLayout) layout.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_LIBRARY_MUSIC);

        mActionBar = (LibraryItemActionBar) layout.findViewById(R.id.libarary_action_bar);
        mActionBar.setOnItemActionBarLinstener(new LibraryActionBarListener());
        mActionBar.setVisibility(View.GONE);
        mActionBar.SetMoreBtn_IsVisible(true);
        mActionBar.setOnItemActionBarMoreListener(moreListener);

        // mActionBarHeader is built in code rather than found in the layout, with the same
        // listeners as mActionBar, so selectAll can keep its check state matching the other bar.
        mActionBarHeader = new LibraryItemActionBar(this.getContext());
        mActionBarHeader.setOnItemActionBarLinstener(new LibraryActionBarListener());
        mActionBarHeader.SetMoreBtn_IsVisible(true);
        mActionBarHeader.setOnItemActionBarMoreListener(moreListener);

        setListView((FastScrollListView) layout.findViewById(R.id.localmusic_list));
        // Scroll events come back to this fragment so onScroll can show the action bar only while
        // the list has items.
        getListView().setOnScrollListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.playlist_library_local_song_fragment, container, false);
        return layout;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before the superclass call; when they are absent, type and id keep
        // their defaults.
        if (getArguments() != null) {
            type = getArguments().getInt(SCHEMA.KEY.TYPE, SCHEMA.VALUE.CONSTANT_MY_LOCAL_DEFAULT);
            id = getArguments().getString(SCHEMA.KEY.ID);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void createList() {
        // setDataAsync(null) runs first; everything below reads getmPlayList(), which
        // getDataDoInBackground fills.
        setDataAsync(null);
        if (getmPlayList().size() > 0) {
            // The adapter is created once and wired to the list view, the action bar and the
            // option layout; later calls only pass it the new list and notify, because the list
            // reference changes on every load.
            if (getmAdapter() == null) {
                this.setmAdapter(new LibraryLocalSongListAdapter(getContext(), this));
                addFooterView();
                getmAdapter().setDataSetList(getmPlayList());
                getListView().setAdapter(getmAdapter());
                mActionBar.setAdapter(getmAdapter());
                mItemSelectOptionLayout.setAdapter(getmAdapter());
            } else {
                addFooterView();
                getmAdapter().setDataSetList(getmPlayList());
                getmAdapter().notifyDataSetChanged();
            }

            mActionBar.setVisibility(View.VISIBLE);
            libarary_action_barline.setVisibility(View.GONE);
        } else {
            mActionBar.setVisibility(View.GONE);
            libarary_action_barline.setVisibility(View.VISIBLE);
        }
        // Empty-state handling depends on the current orientation; afterwards the activity title
        // gets the song count and requestAllRefresh is sent to the activity.
        isShowNoListLayout(getResources().getConfiguration().orientation);
        if (getmPlayList() != null) {
            ((PlaylistCommonLibraryActivity) getActivity()).setCurrentTitle(getmPlayList().size());
        } else {
            ((PlaylistCommonLibraryActivity) getActivity()).setCurrentTitle(0);
        }
        ((PlaylistCommonLibraryActivity) getActivity()).requestAllRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The threshold is 1 when a recommend layout is set and 0 otherwise, so with none, any
        // scroll position shows the bar whenever the list is non-empty.
        if (firstVisibleItem >= ((mRecommendMsuicItemlayout == null) ? 0 : 1)) {
            if (getmPlayList().size() > 0) {
                mActionBar.setVisibility(View.VISIBLE);
            } else {
                mActionBar.setVisibility(View.GONE);
            }
        } else {
            mActionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelect() {

        // Example: with 10 songs and 3 selected, selectAll(false) unchecks both bars, hides the
        // option layout and un-hides the player, and the two lines after it then hide the player
        // and show the option layout again from the real count of 3. Those lines must follow
        // selectAll, or a partial selection would leave the option layout hidden.
        int selectedCount = getmAdapter().getSelectedCount();
        int listCount = getmAdapter().getCount();

        selectAll(selectedCount == listCount);

        if (mListener != null) mListener.onPlayerHide(((LibraryLocalSongListAdapter) getmAdapter()).getSelectedCount() > 0);

        mItemSelectOptionLayout.setVisibility(((LibraryLocalSongListAdapter) getmAdapter()).getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getFirstVisiblePos() {
        // Header rows are subtracted so the result indexes the data list; a first visible position
        // of 3 with one header gives 2.
        return getListView().getFirstVisiblePosition() - getListView().getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // Example: first position 3, last position 12 and one header give (12 - 3) - 1 = 8.
        return (getListView().getLastVisiblePosition() - getListView().getFirstVisiblePosition()) - getListView().getHeaderViewsCount();
    }

    @Override
    public void onRefresh() {
        // The adapter has removed files from the media store: read the list again.
        getMusic();
    }

    @Override
    public void onSelectAll(boolean isChecked) {

        selectAll(isChecked);

    }

    private class LibraryActionBarListener implements LibraryItemActionBar.OnItemActionBarLinstener {

        @Override
        public void onUnselectAll() {
            selectAll(false);
        }

        @Override
        public void onSelectAll() {
            selectAll(true);
        }

    }

    LibraryItemActionBar.OnItemActionBarMoreListener moreListener = new LibraryItemActionBar.OnItemActionBarMoreListener() {
        @Override
        public void onMoreButtonClick() {
            showSortDialog();
        }
    };

    /**
     * Shared by the adapter, both action bars and onItemSelect. Checked hides the bottom player
     * and shows the selection options, unchecked does the reverse, and both action bars get the
     * same all-select state.
     */
    private void selectAll(boolean isChecked) {

        if (isChecked) {
            if (mListener != null) mListener.onPlayerHide(true);
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mActionBar.setAllSelect(true);
            mActionBarHeader.setAllSelect(true);
        } else {
            if (mListener != null) mListener.onPlayerHide(false);
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mActionBar.setAllSelect(false);
            mActionBarHeader.setAllSelect(false);
        }

    }

    @Override
    void getDataDoInBackground(Void... params) {

        // The provider is asked with an empty sort string here, the same as sort option 0 in
        // showSortDialog.
        getmPlayList().clear();
        setmPlayList(LocalMedaiProviderManager.getinstance().getSongDatas(getActivity(), type, id, ""));
        ((PlaylistCommonLibraryActivity) getActivity()).getLocalListCount()[getIndex()] = getmPlayList().size();
        // Fast scrolling is turned on at 50 or more songs and is not turned off here when a later
        // load returns fewer.
        if (getmPlayList().size() >= 50) getListView().setFastScrollEnabled(true);
    }

    @Override
    protected String emptyStr() {
        return this.getContext().getResources().getString(R.string.playlist_library_songnolist);
    }

    /**
     * 로컬 곡리스트 정렬방식 선택
     */
    private void showSortDialog() {

        new RadioSelectDialog(this.getContext(), R.array.library_list_sorting, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
            @Override
            public void onSelectItem(int position) {
                mSortSelect = position;
                // The reload runs inline in the dialog callback, after which the adapter is handed
                // the new list; any position other than 0 or 1 only resets mSortSelect to 0 and
                // leaves the list as it is.
                switch (position) {
                    case 0:
                        getmPlayList().clear();
                        setmPlayList(LocalMedaiProviderManager.getinstance().getSongDatas(getActivity(), type, id, ""));
                        getmAdapter().setDataSetList(getmPlayList());
                        getmAdapter().notifyDataSetChanged();
                        break;

                    case 1:
                        getmPlayList().clear();
                        // Passing "title" asks the provider for that order, while the fragment's
                        // type and id filter stays the same.
                        setmPlayList(LocalMedaiProviderManager.getinstance().getSongDatas(getActivity(), type, id, "title"));
                        getmAdapter().setDataSetList(getmPlayList());
                        getmAdapter().notifyDataSetChanged();
                        break;
                    default:
                        mSortSelect = 0;
                }
            }
        }).show();

    }

}
