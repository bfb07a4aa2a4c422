/*
 * Renders autocomplete keyword suggestions and colours each case-insensitive occurrence of the
 * typed keyword inside every suggestion. setSearchKeyword must be called with a non-null keyword
 * before rows are drawn, because each bind lowercases it.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;

public class SearchAutoKeywordAdapter extends BaseListAdapter
{
	private Context mContext = null;
	private String mKeyword;
	
	public SearchAutoKeywordAdapter(Context context)
	{
		super(context);
		
		mContext = context;
	}
	
	public void setSearchKeyword(String keyword)
	{
		mKeyword = keyword;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		SearchAutoKeywordViewHolder holder;
 		
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.search_auto_keyword_list_item, null);
			holder = new SearchAutoKeywordViewHolder();
			holder.createViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchAutoKeywordViewHolder) convertView.getTag();
		}
		
		SearchKeywordDataSet keywordSet = (SearchKeywordDataSet) mDataList.get(position);
		
		// A null entry leaves a recycled row's previous text in place.
		if(keywordSet != null)
		{
			holder.setSearchAutoKeywordSet(keywordSet.getKeyword());
		}

		return convertView;
	}
	
	private class SearchAutoKeywordViewHolder
	{
		private TextView mAutoKeywordTextView = null;
		
		public void createViewHolder(View v)
		{
			mAutoKeywordTextView = (TextView)v.findViewById(R.id.text_search_auto_keyword);
		}
		
		public void setSearchAutoKeywordSet(String keyword)
		{
			// Both the keyword and the suggestion are lowercased, so matching ignores case while
			// the spans are applied to the original text.
			String lowerCaseKeyword = mKeyword.toLowerCase();
			
			// The view is cleared first because the styled text is appended below, and a recycled
			// row would otherwise keep its old text.
			mAutoKeywordTextView.setText("");

			SpannableStringBuilder sb = new SpannableStringBuilder(keyword);
			String targetStr = keyword.toLowerCase();
			int index, start = targetStr.indexOf(lowerCaseKeyword);
			int length = lowerCaseKeyword.length();

			// highlight every case-insensitive occurrence of the search keyword
			while(length > 0 && start > -1)
			{
				ForegroundColorSpan cs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color10));
				index = start + length;
				sb.setSpan(cs, start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = targetStr.indexOf(lowerCaseKeyword, index);
			}

			mAutoKeywordTextView.append(sb);
		}
	}
}
