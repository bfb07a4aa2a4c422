/*
 * Binds genre names to cells that are each a third of the screen width after a margin is
 * subtracted. The whole item layout carries its data set as a tag, so a tap opens the genre list
 * screen for that genre.
 */
package com.cj.android.mnet.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MastersMainGenreListDataSet;

/**
 * @description Masters 메인 장르 아답터 클래스
 */

public class MastersMainGenreListAdapter extends BaseListAdapter implements View.OnClickListener {
	
	private class ViewHolder {
		private LinearLayout mLlItem = null;
		private TextView mTextGenreListType = null;
	}
	
	public MastersMainGenreListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getItemView(int pos, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		ViewHolder viewHolder = null;
		if(v == null){
			v = mInflater.inflate(R.layout.masters_main_genrelist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mLlItem = (LinearLayout)v.findViewById(R.id.ll_item);
			viewHolder.mTextGenreListType = (TextView)v.findViewById(R.id.masters_genrelist_text);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)v.getTag();
		}
		
		final MastersMainGenreListDataSet dataset = (MastersMainGenreListDataSet)mDataList.get(pos);
		
		if(dataset  != null)
		{

			// The listener and tag go on the whole item layout, so a tap anywhere in the cell
			// counts.
			viewHolder.mLlItem.setOnClickListener(this);
			viewHolder.mLlItem.setTag(dataset);	
			
			viewHolder.mTextGenreListType.setText(dataset.getGenre_nm());              // 장르명

			/*
			 *  스크린 사이즈에 따라 include 뷰의 레이아웃 비율 맞게 셋팅
			 */ 
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.mLlItem.getLayoutParams();
			int mTotDecartTextPadding = (int)mContext.getResources().getDimension(R.dimen.masters_main_genrelist_item_total_margin_size);			
			// For example, a 1080 px screen with a 30 px margin gives 350 px per cell.
			params.width = (mContext.getResources().getDisplayMetrics().widthPixels - mTotDecartTextPadding) / 3;
	        viewHolder.mLlItem.setLayoutParams(params); 
		}
		
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_item:
			MastersMainGenreListDataSet dataSet = (MastersMainGenreListDataSet)v.getTag();
			if(dataSet  != null) {
				// Navigates only when there is a name and the genre code is positive; the code is
				// sent as a decimal string together with the name.
				if(dataSet.getGenre_nm() != null && dataSet.getGenre_cd() > 0) {
					NavigationUtils.goto_MastersGenreListActivity(mContext, String.valueOf(dataSet.getGenre_cd()), dataSet.getGenre_nm() );
				}
			}
			break;
		}
	}

}
