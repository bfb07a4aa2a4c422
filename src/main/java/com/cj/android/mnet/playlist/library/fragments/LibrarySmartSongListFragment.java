/*
 * Lists songs from the app's MrProvider content provider whose conent_type is 2, 4 or 5, with
 * select-all and a two-way sort. getDataDoInBackground sets the DRM user, queries the provider
 * ordered by mSortKey, turns each row into a LibraryPlaylistDataSet through makeMusicPlayItem and
 * stores the count in the host activity. createList then binds the list to a
 * LibrarySmartListAdapter, creating it on the first call and refreshing it afterwards. Sorting
 * switches mSortKey between newest-first and the character-class order built by
 * getOrderByHangleEnEtc before loading again, and selectAll keeps the bottom player, option layout
 * and both action bars in step.
 */
package com.cj.android.mnet.playlist.library.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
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
import com.cj.android.mnet.playlist.library.adapter.LibrarySmartListAdapter;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.cj.android.mnet.provider.MrProvider;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.drm.DRMManager;

import java.util.ArrayList;

public class LibrarySmartSongListFragment extends LibraryCommonFragment implements
        BaseLibraryListAdapter.OnPlaylistLibrarylistAdapterListener, AbsListView.OnScrollListener {

    public final int PAGE_SIZE_DEFAULT = 100;

    private LibraryItemActionBar mActionBar = null;
    private LibraryItemActionBar mActionBarHeader = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private RecommendMsuicItemlayout mRecommendMsuicItemlayout = null;
    /**
     * Set in onAttach and used for the adapter, resources, content resolver and DRM setup, so
     * those steps need the fragment to be attached first.
     */
    private Context mContext;
    private LinearLayout libarary_action_barline = null;

    private OnBottomPlayerViewControlListener mListener = null;

    private int mSortSelect = 0;
    /**
     * Passed as the ORDER BY of the provider query; the default puts the newest create_datetime
     * first, and showSortDialog replaces it.
     */
    private String mSortKey = "create_datetime desc";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnBottomPlayerViewControlListener.
        mListener = (OnBottomPlayerViewControlListener) activity;
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.playlist_library_smart_music_fragment, container, false);
        return layout;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Nothing is found or wired when onCreateView has not inflated the layout.
        if (layout != null) {
            libarary_action_barline = (LinearLayout) layout.findViewById(R.id.libarary_action_barline);
            setLayout_empty((LinearLayout) layout.findViewById(R.id.smart_song_layout_empty));
            setNolist_label((TextView) layout.findViewById(R.id.nolist_label));
            getLayout_empty().setVisibility(View.GONE);
            mItemSelectOptionLayout = (ItemSelectOptionLayout) layout.findViewById(R.id.layout_item_select_option);
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_LIBRARY_MUSIC);

            mActionBar = (LibraryItemActionBar) layout.findViewById(R.id.libarary_action_bar);

            mActionBar.setOnItemActionBarLinstener(new LibraryActionBarListener());
            mActionBar.setVisibility(View.GONE);
            mActionBar.SetMoreBtn_IsVisible(true);
            mActionBar.setOnItemActionBarMoreListener(moreListener);

            // Built in code with the same listeners as mActionBar so selectAll can keep both check
            // states equal.
            mActionBarHeader = new LibraryItemActionBar(this.getContext());

            mActionBarHeader.setOnItemActionBarLinstener(new LibraryActionBarListener());
            mActionBarHeader.SetMoreBtn_IsVisible(true);
            mActionBarHeader.setOnItemActionBarMoreListener(moreListener);

            setListView((FastScrollListView) layout.findViewById(R.id.smartmusic_list));
            getListView().setOnScrollListener(this);
        }
    }

    // 선택된 아이템 갯수
    @Override
    public int getSelectCount() {
        // Returns 0 until the first createList has created the adapter.
        if (getmAdapter() != null) return ((LibrarySmartListAdapter) getmAdapter()).getSelectedCount();
        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The threshold is 1 with a recommend layout set and 0 without, so with none, the bar
        // follows only whether the list has items.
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

    /**
     * Checked hides the bottom player and shows the option layout, unchecked does the reverse;
     * both action bars take the same all-select state.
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

    @Override
    public void onItemSelect() {

        // selectAll runs first with the all-selected test, and then the real selected count
        // overrides its player and option-layout changes. Example: with 2 of 5 selected,
        // selectAll(false) hides the option layout, and the next lines hide the player and show
        // the layout again.
        int selectedCount = getmAdapter().getSelectedCount();
        int listCount = getmAdapter().getCount();

        selectAll(selectedCount == listCount);

        if (mListener != null)
            mListener.onPlayerHide(((LibrarySmartListAdapter) getmAdapter()).getSelectedCount() > 0);

        mItemSelectOptionLayout.setVisibility(((LibrarySmartListAdapter) getmAdapter()).getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getFirstVisiblePos() {
        // Header rows are subtracted so the value indexes the data; position 4 with one header
        // gives 3.
        return getListView().getFirstVisiblePosition() - getListView().getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // Example: first position 4, last position 15 and one header give (15 - 4) - 1 = 10.
        return (getListView().getLastVisiblePosition() - getListView().getFirstVisiblePosition()) - getListView().getHeaderViewsCount();
    }

    @Override
    public void onSelectAll(boolean isChecked) {

        selectAll(isChecked);

    }

    public LibraryPlaylistDataSet makeMusicPlayItem(Cursor cursor) {
        // Columns 0 to 14 are read by position, which relies on the provider returning all columns
        // in that order for the null projection used in getDataDoInBackground.
        if (cursor == null) return null;
        LibraryPlaylistDataSet mpItem = new LibraryPlaylistDataSet();
        mpItem.setID(cursor.getInt(0));
        mpItem.setSongId(cursor.getString(1));
        mpItem.setSongName(cursor.getString(2));
        mpItem.setSongDrationTime(cursor.getString(3));
        mpItem.setArtistId(cursor.getString(4));
        mpItem.setArtistName(cursor.getString(5));
        mpItem.setAlbumId(cursor.getString(6));
        mpItem.setAlbumName(cursor.getString(7));
        mpItem.setAlbumartUrl(cursor.getString(8));
        mpItem.setFlagAdult(cursor.getString(9));
        mpItem.setContentType(cursor.getInt(10));
        mpItem.setConentUri(cursor.getString(11));
        mpItem.setListOrder(cursor.getInt(12));
        mpItem.setCreateDatetime(cursor.getString(13));
        mpItem.setBitrate(cursor.getInt(14));

        // cdq_sale is looked up by name, and getColumnIndexOrThrow throws IllegalArgumentException
        // if the column is missing; a null or empty value becomes "N".
        String aCDQSaleFlag = cursor.getString(cursor.getColumnIndexOrThrow("cdq_sale"));
        if (aCDQSaleFlag != null && aCDQSaleFlag.length() > 0) mpItem.setCDQSaleFlag(aCDQSaleFlag);
        else mpItem.setCDQSaleFlag("N");

        // Every row built here starts enabled; the method returns null only for a null cursor.
        mpItem.setEnable(true);
        return mpItem;
    }

    @Override
    protected void createList() {

        // setDataAsync(null) comes first; the rest of the method reads getmPlayList().
        setDataAsync(null);

        if (getmPlayList().size() > 0) {

            // The footer is added on every non-empty load, before the adapter is created or
            // refreshed.
            addFooterView();

            // One adapter is created and wired to the list view, action bar and option layout;
            // later loads only pass it the new list, since getDataDoInBackground replaces the list
            // object each time.
            if (getmAdapter() == null) {
                this.setmAdapter(new LibrarySmartListAdapter(mContext, this));
                getmAdapter().setDataSetList(getmPlayList());
                getListView().setAdapter(getmAdapter());
                mActionBar.setAdapter(getmAdapter());
                mItemSelectOptionLayout.setAdapter(getmAdapter());
            } else {
                getmAdapter().setDataSetList(getmPlayList());
                getmAdapter().notifyDataSetChanged();
            }

            mActionBar.setVisibility(View.VISIBLE);
            libarary_action_barline.setVisibility(View.GONE);
        } else {
            mActionBar.setVisibility(View.GONE);
            libarary_action_barline.setVisibility(View.VISIBLE);
        }
        // Empty-state handling depends on the orientation; then the activity title shows the song
        // count.
        isShowNoListLayout(mContext.getResources().getConfiguration().orientation);
        ((PlaylistCommonLibraryActivity) getActivity()).setCurrentTitle(getmPlayList().size());
    }

    @Override
    public void onRefresh() {

        // The list is rebuilt, and then the option layout is hidden whatever the selection was.
        createList();
        if (mItemSelectOptionLayout != null) mItemSelectOptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    void getDataDoInBackground(Void... params) {

        LibraryPlaylistDataSet mpItem = null;

        // The DRM manager is given the current user id before any row is read.
        DRMManager.getInstance(mContext).setUser(CNUserDataManager.getInstance().getUserData(mContext).getUserId());

        ContentResolver res = mContext.getContentResolver();
        // The filter and mSortKey go to the provider as raw SQL fragments; a null cursor leaves
        // the list empty.
        Cursor c = res.query(MrProvider.CONTENT_URI, null, "conent_type in (2, 4, 5)", null, mSortKey);

        // A new list replaces the old reference, so the adapter keeps the previous list until
        // createList or the sort dialog hands it the new one.
        setmPlayList(new ArrayList<MSBaseDataSet>());
        // When moveToFirst returns false on an empty result the do-while is skipped, and the
        // cursor is closed either way.
        if (c != null && c.moveToFirst()) {
            do {
                mpItem = makeMusicPlayItem(c);
                if (mpItem != null) getmPlayList().add(mpItem);
            } while (c.moveToNext());
        }
        if (c != null) c.close();

        // The count goes into the activity's smart-list array at this fragment's index only when
        // both the activity and the array exist.
        if (((PlaylistCommonLibraryActivity) getActivity()) != null && ((PlaylistCommonLibraryActivity) getActivity()).getSmartListCount() != null)
            ((PlaylistCommonLibraryActivity) getActivity()).getSmartListCount()[getIndex()] = getmPlayList().size();
        // Fast scroll turns on at 50 or more rows and is not turned off here.
        if (getmPlayList().size() >= 50) getListView().setFastScrollEnabled(true);
    }

    @Override
    protected String emptyStr() {
        return this.getContext().getResources().getString(R.string.playlist_library_songnolist);
    }

    LibraryItemActionBar.OnItemActionBarMoreListener moreListener = new LibraryItemActionBar.OnItemActionBarMoreListener() {
        @Override
        public void onMoreButtonClick() {
            showSortDialog();
        }
    };

    /**
     * Smart 곡리스트 정렬방식 선택
     */
    private void showSortDialog() {

        new RadioSelectDialog(this.getContext(), R.array.library_list_sorting, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
            @Override
            public void onSelectItem(int position) {
                mSortSelect = position;

                // mSortKey is set before getMusic() because the provider query in
                // getDataDoInBackground reads it, and the adapter is then handed the list and
                // notified; any other position only resets mSortSelect to 0.
                switch (position) {
                    case 0:
                        getmPlayList().clear();
                        mSortKey = "create_datetime desc";
                        getMusic();
                        getmAdapter().setDataSetList(getmPlayList());
                        getmAdapter().notifyDataSetChanged();
                        break;

                    case 1:
                        getmPlayList().clear();
                        // Orders song_name by the class of its first character first, and by
                        // localized collation only inside each class.
                        mSortKey = getOrderByHangleEnEtc("song_name");
                        getMusic();
                        getmAdapter().setDataSetList(getmPlayList());
                        getmAdapter().notifyDataSetChanged();
                        break;
                    default:
                        mSortSelect = 0;
                }
            }
        }).show();

    }

    private String getOrderByHangleEnEtc(String aColumn) {

        StringBuilder aOrderByQuery = new StringBuilder();
        aOrderByQuery.append("case ");
        aOrderByQuery.append("when substr( " + aColumn + " ,1, 1) BETWEEN '\u3131' AND '\uD7A3'");
        aOrderByQuery.append(" then 1 when substr( " + aColumn + " , 1, 1) BETWEEN 'A' AND 'Z'");
        aOrderByQuery.append(" then 2 when substr( " + aColumn + " , 1, 1) BETWEEN 'a' AND 'z'");
        aOrderByQuery.append(" then 3 else 4 end, " + aColumn + " COLLATE LOCALIZED ASC");

        return aOrderByQuery.toString();
    }

}
