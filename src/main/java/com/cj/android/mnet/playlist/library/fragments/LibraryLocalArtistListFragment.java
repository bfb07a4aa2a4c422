/*
 * Artist tab of the local-library playlist screen, built the same way as the album tab: artist
 * rows from LocalMedaiProviderManager are loaded in the background, then bound to a ListView with
 * its own index bar, or replaced by the empty panel. Its private list overrides the base getters,
 * so footer and empty-state logic count artists.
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
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalArtistListAdapter;
import com.cj.android.mnet.playlist.library.ui.MyIndexBar;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 보관함-재생목록 Local Artist Fragment
 * 
 */
public class LibraryLocalArtistListFragment extends LibraryCommonFragment {
    /**
     * Own list instance; the base class reaches it only through getmPlayList.
     */
    private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>();
    private MyIndexBar myIndexBar = null;
    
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
        // Binds the artist layout's empty panel, label, list and index bar; layout must already be
        // inflated by onCreateView.
        setLayout_empty((LinearLayout) layout.findViewById(R.id.local_artist_layout_empty));
        getLayout_empty().setVisibility(View.GONE);
        setNolist_label((TextView) layout.findViewById(R.id.nolist_label));
        setListView((ListView) layout.findViewById(R.id.localartist_list));
        myIndexBar = (MyIndexBar) layout.findViewById(R.id.my_index_bar_artist);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.playlist_library_local_artist_fragment, container, false);
        return layout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    protected void createList() {
        setDataAsync(null);
        // An empty result hides the index bar; otherwise the adapter is created once and refreshed
        // on later loads before the bar is pointed at the list and adapter.
        if (getmPlayList().size() > 0) {
            if (getmAdapter() == null) {
                setmAdapter(new LibraryLocalArtistListAdapter(getContext()));
                addFooterView();
                getmAdapter().setDataSetList(getmPlayList());
                getListView().setAdapter(getmAdapter());
            } else {
                addFooterView(); 
                getmAdapter().setDataSetList(getmPlayList());
                getmAdapter().notifyDataSetChanged();
            }
            myIndexBar.setVisibility(View.VISIBLE);
            myIndexBar.setListView(getListView(),(LibraryLocalArtistListAdapter)getmAdapter());
        }else{
            myIndexBar.setVisibility(View.GONE);
        }
        isShowNoListLayout(getResources().getConfiguration().orientation);
    }
    
    @Override
    void getDataDoInBackground(Void... params) {
        getmPlayList().clear();
        // Worker-thread load: replaces the list with the provider's artist rows and records their
        // count in the activity's array slot for this tab.
        setmPlayList(LocalMedaiProviderManager.getinstance().getArtistDatas(getActivity()));
        ((PlaylistCommonLibraryActivity)getActivity()).getLocalListCount()[getIndex()] = getmPlayList().size();
    }
    
    @Override
    protected String emptyStr() {
        // Uses the same no-songs string resource as the album tab.
        return getContext().getResources().getString(R.string.playlist_library_songnolist);
    }
}
