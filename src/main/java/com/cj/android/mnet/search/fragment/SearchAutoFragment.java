/*
 * Shows auto-complete keyword suggestions in a ListView and hands a tapped suggestion to
 * SearchActivity as the new search. onCreateView creates a SearchKeywordManager in MAIN mode and
 * asks it for suggestions for mKeyWord. Results return through onSearchKeywordResult, which fills
 * the SearchAutoKeywordAdapter and passes it the same keyword. setKeywordText must be called
 * before onCreateView, because the suggestion request is sent only there. The empty view's image
 * and top padding follow the orientation, both at creation and on each configuration change.
 */
package com.cj.android.mnet.search.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.search.SearchActivity;
import com.cj.android.mnet.search.fragment.adapter.SearchAutoKeywordAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchKeywordManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;

import java.util.ArrayList;

public class SearchAutoFragment extends Fragment implements View.OnClickListener, SearchKeywordManager.OnSearchKeywordManagerListener {
    
    private Context mContext = null;
    
    private ListView mListView = null;
    private SearchAutoKeywordAdapter mAdapter = null;
    
    private View mEmptyView = null;
    private ImageView mEmptyImageView = null;
    private TextView mEmptyTextView = null;
    
    private String mKeyWord = "";
    
    private SearchKeywordManager mSearchKeywordManager = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext is taken here because onCreateView needs it for the manager and the adapter.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_auto_keyword_fragment, container, false);
        
        mSearchKeywordManager = new SearchKeywordManager(mContext,this);
        mSearchKeywordManager.setSearchKeywordManagerType(SearchKeywordManager.SearchKeywordManagerType.MAIN);
        // The request goes out with whatever mKeyWord holds now, which is "" if setKeywordText has
        // not been called yet.
        mSearchKeywordManager.requestSearchKeyword(mKeyWord);
        
        mAdapter = new SearchAutoKeywordAdapter(mContext);
        mListView = (ListView) v.findViewById(R.id.list_search_auto_keyword);
        mListView.setOnItemClickListener(new SearchAutoKeywordItemClickListener());
        mListView.setAdapter(mAdapter);
        
        mEmptyView        = v.findViewById(android.R.id.empty);
        mEmptyImageView   = (ImageView) v.findViewById(R.id.image_empty);
        mEmptyTextView    = (TextView) v.findViewById(R.id.text_empty_msg);
        
        // The empty view starts hidden; setEmptyView below lets the ListView show it whenever the
        // adapter has no rows.
        mEmptyView.setVisibility(View.GONE);
        // Registering a listener, even an empty one, makes the empty view clickable, so taps on it
        // are consumed instead of reaching views underneath.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            
            }
        });
        
        // Orientation is inferred from screen size here rather than from a Configuration. For
        // example, a 1920 by 1080 screen counts as landscape: the image is hidden and the top
        // padding removed.
        if(MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)) {
            mEmptyImageView.setVisibility(View.GONE);
            if(mEmptyView != null) {
                mEmptyView.setPadding(0, 0, 0, 0);
            }
        }else {
            mEmptyImageView.setVisibility(View.VISIBLE);
            if(mEmptyView != null) {
                int top = getResources().getDimensionPixelOffset(R.dimen.search_result_empty_view_top_margin);
                mEmptyView.setPadding(0, top, 0, 0);
            }
        }
        
        mListView.setEmptyView(mEmptyView);
        return v;
    }
   
    /**
     * 키워드 세팅
     * @param keyWord
     */
    public void setKeywordText(String keyWord) {
        mKeyWord = keyWord;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the same landscape and portrait rules as onCreateView but reads the reported
        // orientation; it also resets the empty text's top margin, which creation does not.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mEmptyImageView.setVisibility(View.GONE);
            if(mEmptyView != null) {
                mEmptyView.setPadding(0, 0, 0, 0);
            }
        }else {
            mEmptyImageView.setVisibility(View.VISIBLE);
            if(mEmptyView != null) {
                int top = getResources().getDimensionPixelOffset(R.dimen.search_result_empty_view_top_margin);
                mEmptyView.setPadding(0, top, 0, 0);
            }
        }
        
        if(mEmptyTextView != null) {
            int top = getResources().getDimensionPixelOffset(R.dimen.search_auto_keyword_empty_text_top_margin);
            // The cast requires the empty text's parent to be a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmptyTextView.getLayoutParams(); 
            lp.topMargin = top;
            mEmptyTextView.setLayoutParams(lp);
        }
        
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * 자동완성 클릭 리스너.
     */
    private class SearchAutoKeywordItemClickListener implements AdapterView.OnItemClickListener {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter's list directly; a null entry is ignored.
            SearchKeywordDataSet searchKeywordDataSet = (SearchKeywordDataSet) mAdapter.getDataSetList().get(position);
            // A non-null entry first logs an analytics event, then passes the keyword to
            // SearchActivity with true. Both casts require the host activity to be SearchActivity.
            if(searchKeywordDataSet != null) {
                ((SearchActivity) getActivity()).sendAnalyricsEvent(getString(R.string.category_search),getString(R.string.action_input),getString(R.string.label_search_all));
                ((SearchActivity) getActivity()).setSearchKeyWord(searchKeywordDataSet.getKeyword(), true);
            }
            
        }
        
    }
    
    @Override
    public void onSearchKeywordResult(ArrayList<MSBaseDataSet> data) {
        // A null result is ignored, leaving the previous suggestions on screen. Otherwise the
        // keyword and list are set before notifyDataSetChanged redraws the rows.
        if (data != null) {
            mAdapter.setSearchKeyword(mKeyWord);
            mAdapter.setDataSetList(data);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onClick(View v) {
    
    }
    
}
