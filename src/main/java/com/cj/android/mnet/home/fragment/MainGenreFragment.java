/*
 * Shows the genre list as one child page of MainFragment. On attach it registers with the parent
 * as an observer. onCreateView looks up its page position under "genremusic", prepares the list
 * and a footer seeded with the parent's first banner, and calls initRequest. onActivityCreated
 * requests page 1 of 100 genres, showing a loading dialog while the request runs. Each accepted
 * response is parsed by GenreParser and appended to genreList, and populateList adds the header
 * once and installs a fresh adapter. update() swaps the footer banner when the parent reports this
 * page's position.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.genre.layout.MainGenreItemLayout;
import com.cj.android.mnet.home.fragment.adapter.GenreListAdapter;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.request.result.JsonResponse;
import com.fenretra.app.lib.parser.GenreParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MainGenreFragment extends BaseRequestFragment implements ChildFragmentObserver, MainListViewFooter.OnListViewFooterListener {

    private Context context;
    
    private ListView listView;
    
    private LoadingDialog loadingDialog;
    
    private ArrayList<ListItemData> genreList;
    
    private GenreListAdapter genreAdapter;
    
    private ListItemData item;
    
    /*
     * bottom banner
     */
    private MainListViewFooter listFooter = null;

    /**
     * Index of this page among the parent's children; update() repeats the lookup while it is 0.
     */
    private int genrePosition = 0;
    
    private MainGenreItemLayout genreHeader = null;

    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    
    /**
     * The dialog is created lazily; hideProgressDialog nulls it, so each request shows a new
     * dialog.
     */
    @Override
    protected void showProgressDialog() {
        if( loadingDialog == null ) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    protected void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData(false);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        ((MainFragment) getParentFragment()).registerObserver(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        genrePosition = ((MainFragment) getParentFragment()).getChildFragmentPosition("genremusic");
        
        View v = inflater.inflate(R.layout.main_genre_list_fragment, container, false);
        listView = (ListView)v.findViewById(R.id.scroll);
        // An empty StateListDrawable draws nothing, so tapped rows show no selection highlight.
        listView.setSelector(new StateListDrawable() );

        // footer 
        // set banner data!!
        listFooter = new MainListViewFooter(context);
        listFooter.setBannerDataSet(((MainFragment) getParentFragment()).getBannerDataSet(0));
        listFooter.isVisibleBanner(true);
        listFooter.isVisibleTopMove(false);
        listFooter.isVisibleFooterNone(true);
        listFooter.setOnListViewFooterListener(this);
        initRequest();

        return v;
    }


    /**
     * The header is added only while genreHeader is null, which onDestroyView resets so a
     * recreated list gets it again. A new adapter is built on every call over the accumulated
     * list.
     */
    private void populateList() {
        
        if( genreHeader == null ) {
            genreHeader = new MainGenreItemLayout(context);
            genreHeader.setBarVisibility();
            listView.addHeaderView(genreHeader);
        }
        
        if (genreAdapter != null) {
            genreAdapter = null;
        }
        
        // Footer layout depends on the current total item count.
        listFooter.show(genreList.size(), listView);
        genreAdapter = new GenreListAdapter(context);
        genreAdapter.setDataSetList(genreList);

        listView.setAdapter(genreAdapter);
    }
    

    @Override
    public void onDataRequestCompleted(JsonResponse result) {
        super.onDataRequestCompleted(result);
        MnetJsonDataSet  dataSet = DataSetFactory.createMnetJsonDataSet(result);
        
        if (DataChecker.checkData(context, dataSet, true)) {
            ArrayList<ListItemData> list = new GenreParser().parseArrayData(dataSet);

            if( list != null ) {
                // The first response adopts the parsed list; later ones append, so 10 items and
                // then 5 give a list of 15.
                if( genreList == null ) {
                    genreList = list;
                } else {
                    genreList.addAll(list);
                }    
            }
            if( genreList != null ) {
                populateList();
            }
        }
    }
    
    @Override
    public void onGoFirst() {
        listView.setSelection(0);
    }

    
    @Override
    public void onDestroyView() {
        
        // Clearing the header and the list makes a recreated view start empty and add its header
        // again.
        releaseRequest();
        genreHeader = null;
        genreList = null;
        super.onDestroyView();
    }
    

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        
        // Always page 1 with a page size of 100.
        params.put("page_num", String.valueOf(1));
        params.put("page_size", String.valueOf(100));
        
        return params;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {       
        ApiUrlProvider   provider = ApiUrlProvider.getInstance();
        
        return provider.getGenreUrl();
    }

    @Override
    public void update(int position, int pos) {
        if( genrePosition == 0 )
            genrePosition = ((MainFragment) getParentFragment()).getChildFragmentPosition("genremusic");
        
        if( genrePosition == position ) {
            item = ((MainFragment) getParentFragment()).getBannerDataSet(pos);
            
            if( item != null )
                listFooter.setBannerDataSet( item );
        }
    }

}
