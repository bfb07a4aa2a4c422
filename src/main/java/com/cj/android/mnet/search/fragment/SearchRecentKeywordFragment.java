/*
 * Keeps the user's recent search keywords as a JSON string array in private SharedPreferences and
 * shows them in a list. onAttach stores the host as both context and listener, and onCreate opens
 * the preferences, so onAttach must run first. onActivityCreated loads the array into a fresh
 * adapter. Each change writes the whole array back and rebinds the adapter. A tap on a row sends
 * its keyword to the listener. The per-row buttons either copy the keyword into the activity's
 * search box or delete that entry, and the footer clears every entry.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.search.SearchActivity;
import com.fenretra.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchRecentKeywordFragment extends Fragment {

    /**
     * Preference file name and key under which the array is stored as JSON text.
     */
    public static final String SEARCH_RECENT_PREFS_NAME = "SearchRecentPrefs";
    public static final String SEARCH_RECENT_PREFS_KEY = "RecentArray";

    private ListView mListView = null;
    private SearchRecentListAdatper adapter = null;
    /**
     * In-memory copy of the stored array. The adapter and the delete and fill methods all index
     * into it.
     */
    private JSONArray mJsonArray = null;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    private OnKeywordClickListener mListener = null;
    private Context mContext = null;

    /**
     * Implemented by the host activity to receive the clicked keyword and the recent keyword count.
     */
    public interface OnKeywordClickListener {

        public void onKeywordClick(String keyword);
        public void getRecentKeyWordCount(int keywordCount);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement OnKeywordClickListener, or this cast throws.
        mListener = (OnKeywordClickListener) activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mContext, which is set in onAttach, so it depends on onAttach having run first.
        prefs = mContext.getSharedPreferences(SEARCH_RECENT_PREFS_NAME, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_recent_keyword_fragment, container, false);

        mListView = (ListView) view.findViewById(R.id.list_recent);
        mEmptyView = view.findViewById(android.R.id.empty);
        mListView.setEmptyView(mEmptyView);
        
        View listFooter = inflater.inflate(R.layout.search_recent_list_footer, null);
        TextView tv = (TextView) listFooter.findViewById(R.id.search_recent_footer);
        SpannableStringBuilder addressText = new SpannableStringBuilder(mContext.getResources().getString(R.string.search_recent_list_all_delete_message));
        // Colours characters from index 5 up to, but not including, index 9 of the footer message.
        // The message resource must be at least 9 characters long, or setSpan throws.
        addressText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color10)), 5, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(addressText);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteAllRecentData();
            }
        });

        // The footer is added before setAdapter, as ListView on older platform versions requires.
        // It is not selectable, so only its TextView's click listener reacts.
        mListView.addFooterView(listFooter, null, false);
        // On first creation the adapter is still null, and loadRecentData sets the real one later.
        // A retained instance re-attaches its previous adapter here.
        mListView.setAdapter(adapter);

        return view;
    }

    /**
     * Assigned in onCreateView and also used by onConfigurationChanged to reapply padding.
     */
    private View mEmptyView = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        
        loadRecentData();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The top margin is read again because the dimension resource can differ between
        // configurations.
        if(mEmptyView != null) {
            int top = mContext.getResources().getDimensionPixelOffset(R.dimen.search_recent_empty_top_margin);
            mEmptyView.setPadding(0, top, 0, 0);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores an empty array and commits it synchronously.
     */
    private void createTestData() {
        mJsonArray = new JSONArray();
        prefsEditor.putString(SEARCH_RECENT_PREFS_KEY, mJsonArray.toString());
        prefsEditor.commit();
    }

    private void loadRecentData() {

        try {
            // If nothing is stored yet, the default text is not a JSON array, so parsing throws.
            // The exception is logged and mJsonArray keeps its earlier value.
            mJsonArray = new JSONArray(prefs.getString(SEARCH_RECENT_PREFS_KEY, "{}"));
        } catch (JSONException e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        // When no array is held, an empty one is saved instead, and no adapter is created on this
        // call.
        if (mJsonArray == null) {
            createTestData();
        } else {
            adapter = new SearchRecentListAdatper(mContext);
            adapter.setRecentArray(mJsonArray);
            mListView.setAdapter(adapter);
            if(mListener != null) {
                // Reports the count only from this method. Deletions do not send an updated count.
                mListener.getRecentKeyWordCount(adapter.getCount());
            }
        }

    }

    /**
     * Removes one entry by index, then saves and rebinds. For example, ["a","b","c"] with pos 1
     * becomes ["a","c"]. An index at or beyond the length removes nothing, but the array is still
     * rewritten.
     */
    private void deleteRecentData(int pos) {
        
        ArrayList<String> makeJsonString = new ArrayList<String>();
        int arySize = mJsonArray.length();

        if (arySize > 0) {
            if (arySize > pos) {
                for (int i = 0; i < arySize; i++) {
                    try {
                        makeJsonString.add(mJsonArray.getString(i));
                    } catch (JSONException e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }
                }
                makeJsonString.remove(pos);
            }
        }

        // The whole array is rebuilt, saved and rebound, so storage, mJsonArray and the adapter
        // stay identical.
        mJsonArray = new JSONArray(makeJsonString);
        prefsEditor.putString(SEARCH_RECENT_PREFS_KEY, mJsonArray.toString());
        prefsEditor.commit();
        adapter.setRecentArray(mJsonArray);
        adapter.notifyDataSetChanged();
    }

    /**
     * After copying and removing every element, the saved array is always empty.
     */
    private void deleteAllRecentData() {
        
        ArrayList<String> makeJsonString = new ArrayList<String>();
        int arySize = mJsonArray.length();
        
        if (arySize > 0) {
            for (int i = 0; i < arySize; i++) {
                try {
                    makeJsonString.add(mJsonArray.getString(i));
                } catch (JSONException e) {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
            for (int i = 0; i < arySize; i++) {
                makeJsonString.remove(0);
            }
        }
        
        mJsonArray = new JSONArray(makeJsonString);
        prefsEditor.putString(SEARCH_RECENT_PREFS_KEY, mJsonArray.toString());
        prefsEditor.commit();
        adapter.setRecentArray(mJsonArray);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the keyword at this index into the activity's search box. A bad index is only logged.
     */
    private void fillRecentDataToEditBox(int pos) {
        try {
            ((SearchActivity) mContext).setSearchKeyWord(mJsonArray.getString(pos), false);
        } catch (JSONException e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Reads rows straight from the JSONArray it is given. setRecentArray must be called before the
     * list asks for getCount.
     */
    private class SearchRecentListAdatper extends BaseListAdapter {

        private JSONArray jArray;

        public SearchRecentListAdatper(Context ctx) {
            super(ctx);
        }

        @Override
        public int getCount() {
            return jArray.length();
        }

        public void setRecentArray(JSONArray ary) {
            jArray = ary;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent) {
            SearchRecentViewHolder holder = null;
            
            // Listeners are attached only when a row is first inflated. Recycled rows reuse them
            // through the holder stored in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_recent_list_item, null);
                holder = new SearchRecentViewHolder();
                holder.createViewHolder(convertView);
                convertView.setTag(holder);
                
                convertView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        if (mListener != null) {
                            try {
                                ((SearchActivity) mContext).sendAnalyricsEvent(getString(R.string.category_search), getString(R.string.action_input), getString(R.string.label_search_history));
                                // Reads the position from the holder at click time, so a recycled
                                // row sends the keyword it currently shows.
                                mListener.onKeywordClick(jArray.getString(((SearchRecentViewHolder) v.getTag()).mPosition));
                            } catch (JSONException e) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                        }
                    }
                });
            } else {
                holder = (SearchRecentViewHolder) convertView.getTag();
            }

            // Updated on every bind, so the row and button listeners act on the row's current
            // position.
            holder.mPosition = position;
            try {
                holder.mRecentTextView.setText(jArray.getString(position));
            } catch (JSONException e) {
                MSMetisLog.e(getClass().getName(), e);
            }

            return convertView;
        }

    }

    /**
     * Holds one row's views. Button clicks go to the fragment's fill and delete methods with the
     * position of the latest bind.
     */
    private class SearchRecentViewHolder {

        /**
         * Position of the row last bound to these views. All three click handlers read it.
         */
        private int mPosition;

        private TextView mRecentTextView = null;
        private ImageView mRecentFillButton = null;
        private ImageView mRecentDelButton = null;

        public void createViewHolder(View view) {

            mRecentTextView = (TextView) view.findViewById(R.id.text_search_recent);
            mRecentFillButton = (ImageView) view.findViewById(R.id.button_searcrh_recent_fill);
            mRecentDelButton = (ImageView) view.findViewById(R.id.button_searcrh_recent_del);
            
            // The fill button copies the keyword into the search box without going through the
            // listener, while the delete button changes the stored list.
            mRecentFillButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fillRecentDataToEditBox(mPosition);
                }
            });

            mRecentDelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteRecentData(mPosition);
                }
            });
        }
    }

}
