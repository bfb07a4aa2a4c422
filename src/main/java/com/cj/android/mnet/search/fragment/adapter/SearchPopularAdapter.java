/*
 * Shows the popular search keyword ranking, one row per SearchKeywordDataSet, with rank, keyword,
 * change value and a trend icon, reusing row views through a holder kept in the row's tag. Each
 * bind also wires the row's fill button to pass that row's keyword to
 * SearchActivity.setSearchKeyWord, so the adapter's context must be a SearchActivity.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.search.SearchActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;

public class SearchPopularAdapter extends BaseListAdapter {

	public SearchPopularAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View retView = convertView;
		SearchPopularViewHolder holder = null;
		if (retView == null) {
			retView = mInflater.inflate(R.layout.search_popular_list_item, null);
			holder = new SearchPopularViewHolder();
			holder.createViewHolder(retView);
			retView.setTag(holder);
		} else {
			holder = (SearchPopularViewHolder)retView.getTag();
		}

		// There is no null check here, so each entry must be a non-null SearchKeywordDataSet.
		SearchKeywordDataSet dataSet = (SearchKeywordDataSet)mDataList.get(position);
		holder.setPopularData(dataSet);

		return retView;
	}

	private class SearchPopularViewHolder {

        private TextView mPopularRankTextView = null;
        private TextView mPopularKeywordTextView = null;
        private ImageView mPopularFlgImageView = null;
        private TextView mPopularChangeTextView = null;
        private ImageView mRecentFillButton = null;

        /**
         * Runs once per inflated row; setPopularData then reuses the found views on every bind.
         */
        public void createViewHolder(View retView) {

            mPopularRankTextView = (TextView) retView.findViewById(R.id.text_popular_rank);
            mPopularKeywordTextView = (TextView) retView.findViewById(R.id.text_popular_keyword);
            mPopularFlgImageView = (ImageView) retView.findViewById(R.id.image_popular_flg);
            mPopularChangeTextView = (TextView) retView.findViewById(R.id.text_popular_change);
            mRecentFillButton = (ImageView) retView.findViewById(R.id.button_searcrh_recent_fill);
        }

        public void setPopularData(SearchKeywordDataSet dataSet) {
        	mPopularRankTextView.setText(Integer.toString(dataSet.getRank()));
        	mPopularKeywordTextView.setText(dataSet.getKeyword());
        	mPopularChangeTextView.setText(Integer.toString(dataSet.getChange()));
        	
        	// Flg "U" shows the up icon, "D" the down icon, and any other value the unchanged
        	// icon; Flg must not be null.
        	if(dataSet.getFlg().equals("U")){
        		mPopularFlgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_list_icon_up));
        	}else if(dataSet.getFlg().equals("D")){
        		mPopularFlgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_list_icon_down));
        	}else{
        		mPopularFlgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_list_icon_same));
        	}
        	// Captured in a final local so the listener, replaced on each bind, sends the keyword
        	// of the row's current data rather than one from an earlier use of a recycled row.
        	final String strKeyword = dataSet.getKeyword();
        	mRecentFillButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((SearchActivity)mContext).setSearchKeyWord(strKeyword, false);
				}
			});
        }
	}

}
