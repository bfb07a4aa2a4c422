/*
 * Base for library tab fragments that load a list off the UI thread and then show either that list
 * or an empty-state panel. onActivityCreated reads the tab index, lets the subclass bind its views
 * through initView, then starts loading through getMusic. DataAsync calls the subclass's
 * getDataDoInBackground on a worker thread and createList on the UI thread, so subclasses fill
 * data in the first and bind views in the second. The list, adapter and views are reached through
 * getters a subclass may override, and the empty panel is laid out again whenever the orientation
 * changes.
 */
package com.cj.android.mnet.playlist.library.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.playlist.library.activity.PlaylistCommonLibraryActivity;
import com.cj.android.mnet.playlist.library.adapter.BaseLibraryListAdapter;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 보관함 탭에서 사용되었던 Fragments들의 공통됨 부분 선언 레이아웃 선언, 데이터 선언
 *
 */
public abstract class LibraryCommonFragment extends Fragment {
    
    // 리스트 스크롤이 발생할수 있는 아이템 최대 카운트
    protected int LIST_FOOTER_VISIBLE_MAX_COUNT = 15;
    // schema
    protected View layout;
    /**
     * Empty-state container and label are set by subclasses in initView, and isShowNoListLayout
     * switches between them and the ListView.
     */
    private LinearLayout layout_empty;
    private ListView listView;
    private PlaylistCommonLibraryActivity libraryActivity;
    private TextView nolist_label;
    
    // data
    private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>(); // 보관함
    // 리스트
    private DataAsync dataAsync = null;
    /**
     * Stays null until a subclass creates it in createList; getSelectCount reports 0 while it is
     * null.
     */
    private BaseLibraryListAdapter mAdapter = null; // 보관함 아답터
    protected ListViewFooter mFooter = null;
    /**
     * Tab position read from the arguments under SCHEMA.KEY.INDEX; subclasses use it to put their
     * item count into the activity.
     */
    private int index = 0; // 리스트 갯수를 set하기 위한 변수..
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The fragment must be created with an arguments Bundle holding the index; initView has to
        // run before getMusic because createList reads the views it binds.
        setIndex(getArguments().getInt(SCHEMA.KEY.INDEX));
        setDataAsync(null);
        initView();
        getMusic();
        
        // The footer's go-first action scrolls the list back to position 0.
        mFooter = new ListViewFooter(getContext());
        mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                getListView().setSelection(0);
            }
        });
        
    }
    
    /**
     * Cancels any load still running, with interruption, and starts a new DataAsync, because an
     * AsyncTask instance can be executed only once.
     */
    public void getMusic() {
        if (getDataAsync() != null) {
            getDataAsync().cancel(true);
            setDataAsync(null);
        }
        
        if (getDataAsync() == null) {
            setDataAsync(new DataAsync());
        }
        getDataAsync().execute();
    }
    
    public BaseLibraryListAdapter getmAdapter() {
        return mAdapter;
    }
    
    public void setmAdapter(BaseLibraryListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }
    
    public ArrayList<MSBaseDataSet> getmPlayList() {
        return mPlayList;
    }
    
    public void setmPlayList(ArrayList<MSBaseDataSet> mPlayList) {
        this.mPlayList = mPlayList;
    }
    
    public ListView getListView() {
        return listView;
    }
    
    public void setListView(ListView listView) {
        this.listView = listView;
    }
    
    protected abstract void createList();
    
    protected abstract void initView();
    
    protected abstract String emptyStr();
    
    abstract void getDataDoInBackground(Void... params);
    
    /**
     * 리스트가 없을 경우 noList 레이아웃 고정 show
     * 
     **/
    protected void isShowNoListLayout(int configureOrientation) {
        // 재생목록이 없는 경우 예외처리
        
        if ((getmPlayList() != null) && (getmPlayList().size() > 0)) {
            getLayout_empty().setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        } else {
            // With no items, the label gets the subclass's emptyStr text, the list is hidden and
            // the panel is laid out for the given orientation; any other orientation value leaves
            // the panel as it was, and a null panel skips all of this.
            if (getLayout_empty() != null) {
                
                getNolist_label().setText(emptyStr());
                
                getListView().setVisibility(View.GONE);
                switch (configureOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    port_noListLayout();
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    land_noListLayout();
                    break;
                }
            }
        }
    }
    
    /**
     * 세로모드일때 empty view 컨트롤
     * 
     */
    protected void port_noListLayout() {
        
        // Portrait shows the empty image and the footer spacer text, then places the message
        // vertically through top padding.
        ImageView nolist_img = (ImageView) layout.findViewById(R.id.nolist_img);
        nolist_img.setVisibility(View.VISIBLE);
        
        TextView layout_footer_h = (TextView) layout.findViewById(R.id.layout_footer_h);
        layout_footer_h.setVisibility(View.VISIBLE);
        
        getLayout_empty().setVisibility(View.VISIBLE);
        // A spec of 0 is MeasureSpec UNSPECIFIED, so the panel and scroll view report their
        // natural heights instead of being constrained.
        getLayout_empty().measure(0, 0);
        
        LinearLayout layout_nolist = (LinearLayout) layout.findViewById(R.id.layout_nolist);
        LinearLayout layout_rootnolist = (LinearLayout) layout.findViewById(R.id.layout_rootnolist);
        ScrollView scroll_nolist = (ScrollView) layout.findViewById(R.id.scroll_nolist);
        
        int paddingLeft = layout_rootnolist.getPaddingLeft();
        int paddingRight = layout_rootnolist.getPaddingRight();
        
        // Resets the top padding to 0 before the measure below, so each call computes the offset
        // from a zero start; the bottom padding is the playlist_listview_footer_empty_height
        // dimension.
        layout_rootnolist.setPadding(paddingLeft, 0, paddingRight,
                getResources().getDimensionPixelSize(R.dimen.playlist_listview_footer_empty_height));
        
        scroll_nolist.measure(0, 0);
        // The top offset is the scroll view's height minus the message block's; for example 900 px
        // against 300 px gives a 600 px top padding.
        int result = scroll_nolist.getMeasuredHeight() - layout_nolist.getMeasuredHeight();
        layout_rootnolist.setPadding(paddingLeft, result, paddingRight,
                getResources().getDimensionPixelSize(R.dimen.playlist_listview_footer_empty_height));
        
    }
    
    /**
     * 가로모드일때 empty view 컨트롤
     * 
     */
    protected void land_noListLayout() {
        // Landscape hides the image and the footer spacer and uses zero bottom padding, but
        // computes the top offset the same way as portrait.
        layout.findViewById(R.id.nolist_img).setVisibility(View.GONE);
        
        getLayout_empty().setVisibility(View.VISIBLE);
        getLayout_empty().measure(0, 0);
        
        LinearLayout layout_nolist = (LinearLayout) layout.findViewById(R.id.layout_nolist);
        LinearLayout layout_rootnolist = (LinearLayout) layout.findViewById(R.id.layout_rootnolist);
        ScrollView scroll_nolist = (ScrollView) layout.findViewById(R.id.scroll_nolist);
        
        int paddingLeft = layout_rootnolist.getPaddingLeft();
        int paddingRight = layout_rootnolist.getPaddingRight();
        
        layout_rootnolist.setPadding(paddingLeft, 0, paddingRight, 0);
        
        scroll_nolist.measure(0, 0);
        int result = scroll_nolist.getMeasuredHeight() - layout_nolist.getMeasuredHeight();
        layout_rootnolist.setPadding(paddingLeft, result, paddingRight, 0);
        
        TextView layout_footer_h = (TextView) layout.findViewById(R.id.layout_footer_h);
        layout_footer_h.setVisibility(View.GONE);
    }
    
    /**
     * Number of rows the adapter marks selected, or 0 before any adapter exists.
     */
    public int getSelectCount() {
        if (mAdapter != null) {
            return mAdapter.getSelectedCount();
        }
        return 0;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public static final class SCHEMA {
        public static final class KEY {
            public static final String INDEX = "index";
        }
    }
    
    /**
     * Runs the subclass's load on a worker thread, then builds the list on the UI thread and
     * clears the field so the next getMusic starts a new task.
     */
    private class DataAsync extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected Void doInBackground(Void... params) {
            getDataDoInBackground(params);
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            createList();
            setDataAsync(null);
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
    
    /**
     * Does nothing until both the footer and the ListView exist.
     */
    protected void removeFooterView() {
        if ((mFooter != null) && (getListView() != null)) {
            mFooter.remove(getListView());
        }
    }
    
    /**
     * Creates the footer if it does not exist yet, and passes it the current item count only when
     * the list is non-empty and the ListView is bound.
     */
    protected void addFooterView() {
        if (mFooter == null) {
            mFooter = new ListViewFooter(getContext());
        }
        
        if((getmPlayList().size() > 0) && (getListView() != null)) {
            mFooter.show(getmPlayList().size(), getListView());
        }
    }
    
    public LinearLayout getLayout_empty() {
        return layout_empty;
    }
    
    public void setLayout_empty(LinearLayout layout_empty) {
        this.layout_empty = layout_empty;
    }
    
    public TextView getNolist_label() {
        return nolist_label;
    }
    
    public void setNolist_label(TextView nolist_label) {
        this.nolist_label = nolist_label;
    }
    
    public DataAsync getDataAsync() {
        return dataAsync;
    }
    
    public void setDataAsync(DataAsync dataAsync) {
        this.dataAsync = dataAsync;
    }
    
    /**
     * Lays out the empty-state panel again for the new orientation, since portrait and landscape
     * pad it differently.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        int orientaion = newConfig.orientation;
        isShowNoListLayout(orientaion);
    }
    
}
