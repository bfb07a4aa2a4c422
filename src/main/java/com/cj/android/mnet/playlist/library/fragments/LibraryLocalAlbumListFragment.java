/*
 * Album tab of the local-library playlist screen: album rows from LocalMedaiProviderManager are
 * loaded on the base class's worker thread, then shown in a ListView with an index bar, or the
 * empty panel appears when there are none. It keeps its own list behind the overridden
 * getmPlayList and setmPlayList, so the base class's footer and empty-state logic read this list.
 */
package com.cj.android.mnet.playlist.library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.playlist.library.activity.PlaylistCommonLibraryActivity;
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalAlbumListAdapter;
import com.cj.android.mnet.playlist.library.ui.MyIndexBar;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 보관함-재생목록 Local Album Fragment
 * 
 */
public class LibraryLocalAlbumListFragment extends LibraryCommonFragment {
    public final int PAGE_SIZE_DEFAULT = 100;
    private MyIndexBar myIndexBar = null;
    /**
     * Shadows the base list; every base-class read goes through the overridden getter, so this is
     * the list that counts.
     */
    private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>();
    
    @Override
    public ArrayList<MSBaseDataSet> getmPlayList() {
        return mPlayList;
    }
    
    @Override
    public void setmPlayList(ArrayList<MSBaseDataSet> mPlayList) {
        this.mPlayList = mPlayList;
    }

    @Override
    protected void initView() {
        // Called from the base onActivityCreated, after onCreateView has inflated layout; the
        // panel starts hidden until createList decides.
        setLayout_empty((LinearLayout) layout.findViewById(R.id.local_album_layout_empty));
        getLayout_empty().setVisibility(View.GONE);
        setNolist_label((TextView) layout.findViewById(R.id.nolist_label));
        setListView((ListView) layout.findViewById(R.id.localalbum_list));
        myIndexBar = (MyIndexBar)layout.findViewById(R.id.my_index_bar_album);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.playlist_library_local_album_fragment, container, false);
        return layout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    protected void createList() {
        setDataAsync(null);
        // The first load creates the adapter and attaches it; later loads reuse it and only swap
        // in the new list and notify. The index bar is wired to the list only when there are
        // items, and the empty-state check runs in both cases.
        if (getmPlayList().size() > 0) {
            if (getmAdapter() == null) {
                setmAdapter(new LibraryLocalAlbumListAdapter(getContext()));
                addFooterView();
                getmAdapter().setDataSetList(getmPlayList());
                getListView().setAdapter(getmAdapter());
            } else {
                addFooterView(); 
                getmAdapter().setDataSetList(getmPlayList());
                getmAdapter().notifyDataSetChanged();
            }
            myIndexBar.setVisibility(View.VISIBLE);
            myIndexBar.setListView(getListView(),(LibraryLocalAlbumListAdapter)getmAdapter());
        }else{
            myIndexBar.setVisibility(View.GONE);
        }
        isShowNoListLayout(getResources().getConfiguration().orientation);
    }
    
    @Override
    void getDataDoInBackground(Void... params) {
        getmPlayList().clear();
        // Runs on the worker thread; the provider's result replaces the list, and its size is then
        // written into the activity's local count array at this tab's index.
        setmPlayList(LocalMedaiProviderManager.getinstance().getAlbumDatas(getActivity()));
        ((PlaylistCommonLibraryActivity)getActivity()).getLocalListCount()[getIndex()] = getmPlayList().size();
    }
    
    @Override
    protected String emptyStr() {
        return getContext().getResources().getString(R.string.playlist_library_songnolist);
    }
}
