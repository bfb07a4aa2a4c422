/*
 * Binds discovery rows of TV music stories from MusicStylerDataSet items. Each row shows a
 * downloaded image with no_album_91 as its fallback, an HTML-rendered title, a hashtag line built
 * from theme and tag, a like count and a dotted date. Rows reuse a ViewHolder stored in the view
 * tag, and the bottom line appears only on the last row.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;

import java.util.ArrayList;

/**
 * 디스커버리 TV음악이야기 목록
 *
 */

public class TvMusicAdapter extends BaseListAdapter {
	private static final String TAG = TvMusicAdapter.class.getSimpleName();
	
	public TvMusicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tv_music_list_item, null);
			holder = new ViewHolder();
			holder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_tv_music);
			holder.mImageView.setFailImage(R.drawable.no_album_91);
			holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_tv_music_title);
			holder.mTextLikeCount = (TextView) convertView.findViewById(R.id.text_tv_music_like_count);
			holder.mTextTag = (TextView) convertView.findViewById(R.id.text_tv_music_tag);
			holder.mTextDate = (TextView) convertView.findViewById(R.id.text_tv_music_date);
			holder.mUnderLine = convertView.findViewById(R.id.under_line);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		MusicStylerDataSet item = (MusicStylerDataSet) mDataList.get(position);
		if (item != null) {		
			holder.mImageView.downloadImage(item.getImgUrl(), R.drawable.no_album_91);
			// Passing the title through Html.fromHtml renders any markup in it as styled text
			// instead of showing raw tags.
			holder.mTextTitle.setText(Html.fromHtml(item.getTitle()));
			
			String tag = item.getTag();
			String theme = item.getTheme();
			ArrayList<String> arrTag = null;
			ArrayList<String> arrTheme = null;
			
			String[] strTheme;
			// Theme and tag are each split on commas, and every piece is prefixed with "#". Themes
			// come first, then tags, each followed by a space. For example, theme "a,b" and tag
			// "c" give "#a #b #c ". Null, empty or "null" values are skipped.
			if(theme != null && !"".equals(theme) && !"null".equals(theme)){
				arrTheme = new ArrayList<String>();
				strTheme = theme.split(",");
				for (int i = 0; i < strTheme.length; i++) {
					arrTheme.add("#"+strTheme[i]);
				}
			}
			if(tag != null && !"".equals(tag) && !"null".equals(tag)){
				arrTag = new ArrayList<String>();
				
				strTheme = tag.split(",");
				for (int i = 0; i < strTheme.length; i++) {
					arrTag.add("#"+strTheme[i]);
				}
			}
			
			// When neither a theme nor a tag is usable, the tag view is hidden rather than left
			// showing the text of a recycled row.
			if(arrTag != null || arrTheme != null){
				StringBuilder sbThemeTag = new StringBuilder(); 
				if(arrTheme != null && arrTheme.size() > 0){
					for (int i = 0; i < arrTheme.size(); i++) {
						sbThemeTag.append(arrTheme.get(i) + " ");
					}
				}
				if(arrTag != null && arrTag.size() > 0){
					for (int i = 0; i < arrTag.size(); i++) {
						sbThemeTag.append(arrTag.get(i) + " ");
					}
				}
				holder.mTextTag.setText(sbThemeTag.toString());
				holder.mTextTag.setVisibility(View.VISIBLE);
			}else{
				holder.mTextTag.setVisibility(View.GONE);
			}
			holder.mTextLikeCount.setText(String.valueOf(item.getLikeCnt()));
			
			// Keeps characters 0–3, 5–6 and 8–9 joined by dots. With no length check, an empty or
			// short string throws, and the raw value is kept.
			String upDt = item.getUpdateDt();
			if(upDt != null){
				try{
					upDt = upDt.substring(0, 4) +"."+ upDt.substring(5, 7) +"."+ upDt.substring(8, 10);
				}
				catch(Exception e){
					Log.e(TAG, e.toString());
					upDt = item.getUpdateDt();
				}
			}
			holder.mTextDate.setText(upDt);
			
			// Only the last row shows the bottom line; every other row hides it, because a
			// recycled view may have shown it before.
			if(position == (getCount()-1) && holder.mUnderLine != null) {
				holder.mUnderLine.setVisibility(View.VISIBLE);
			}
			else {
				holder.mUnderLine.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * Holds child views looked up once per inflated row, so that rebinding avoids repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		private DownloadImageView mImageView = null;
		private TextView mTextTitle = null;
		private TextView mTextLikeCount = null;
		private TextView mTextTag = null;
		private TextView mTextDate = null;
		private View mUnderLine = null;
	}
}
