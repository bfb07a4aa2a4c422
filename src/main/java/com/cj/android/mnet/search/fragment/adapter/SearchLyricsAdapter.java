/*
 * Renders lyric search results as rows showing the song name, the artist names joined with commas,
 * and the lyrics converted from HTML, with every case-insensitive match of the current keyword
 * coloured. The keyword is held by the adapter, set at construction or replaced by
 * setLyricsKeyword, and handed to the view holder on each bind. The divider under a row is shown
 * only for the final row.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicLyricsDataSet;

public class SearchLyricsAdapter extends BaseListAdapter
{
	private String keyword = null;
	public SearchLyricsAdapter(Context context, String keyword)
	{
		super(context);
		this.keyword = keyword;
	}
	
	public void setLyricsKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		SearchLyricsViewHolder holder;
 		
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.search_lyrics_list_item, null);
			holder = new SearchLyricsViewHolder();
			holder.createViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchLyricsViewHolder) convertView.getTag();
		}
		
		MusicLyricsDataSet musicLyricsDataSet = (MusicLyricsDataSet) mDataList.get(position);
		
		// A null entry skips binding, so a recycled row keeps its previous content, although the
		// last-line visibility is still updated below.
		if(musicLyricsDataSet != null)
		{
			holder.setLyricsDataSet(musicLyricsDataSet, this.keyword);
		}
		
		// Only the row at index size - 1 shows the bottom line; every other row sets GONE
		// explicitly because it may be a recycled final row.
		if(position == mDataList.size() - 1)
		{
			holder.setLastLineVisible(View.VISIBLE);
		}
		else
		{
			holder.setLastLineVisible(View.GONE);
		}

		return convertView;
	}
	
	private class SearchLyricsViewHolder
	{
		TextView mLyricsSongName = null;
		TextView mLyricsArtistName = null;
		TextView mLyrics = null;
		LinearLayout mLastLine = null;
		String mKeyword = null;
		
		public void createViewHolder(View v)
		{
			mLyricsSongName = (TextView) v.findViewById(R.id.text_lyrics_song_name);
			mLyricsArtistName = (TextView) v.findViewById(R.id.text_lyrics_artist);
			mLyrics = (TextView) v.findViewById(R.id.text_lyrics);
			mLastLine = (LinearLayout) v.findViewById(R.id.layout_list_line_last);
		}
		
		public void setLyricsDataSet(MusicLyricsDataSet musicLyricsDataSet, String keyword)
		{
			// The keyword must be non-null here, because it is lowercased on every bind before any
			// matching.
			mKeyword = keyword.toLowerCase();
			mLyricsSongName.setText(musicLyricsDataSet.getSongnm());
			
			// Multiple artist names are stored with a separator character, which is shown as ", ".
			// A missing or empty value clears the view so a recycled row does not keep an old
			// name.
			if(musicLyricsDataSet.getARTIST_NMS() != null && musicLyricsDataSet.getARTIST_NMS().length() > 0 )
			{
				mLyricsArtistName.setText(musicLyricsDataSet.getARTIST_NMS().replace("\u2669", ", "));
			}
			else
			{
				mLyricsArtistName.setText("");
			}

			String strTemp = musicLyricsDataSet.getLyrics();
			try
			{
				String stripped = strTemp.replaceAll("s/<(.*?)>//g","");
				// Html.fromHtml turns the lyric markup into plain text. If any step throws, the
				// exception is logged and the lyrics are used as received.
				stripped = Html.fromHtml(stripped).toString();
				strTemp = stripped;
			}
			catch (Exception e)
			{
				MSMetisLog.e(this.getClass().getName(),  e);
			}

			SpannableStringBuilder keywordstrbuilder = new SpannableStringBuilder(strTemp);
			String targetStr = strTemp.toLowerCase();
			int index;
			int length = mKeyword.length();
			int start = targetStr.indexOf(mKeyword);
			// Highlighting runs only when the keyword is non-empty and occurs at least once.
			if (start > -1 && length > 0)
			{
				// The loop stops once it has passed the last occurrence. For keyword "la" in "La
				// la", lastIndex is 4, spans cover 0-2 and 3-5, and the search from 5 returns -1.
				int lastIndex = targetStr.lastIndexOf(mKeyword) + 1;

				// highlight every case-insensitive occurrence of the search keyword
				while(start < lastIndex && start > -1)
				{
					ForegroundColorSpan cs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color10));
					index = start + length;
					keywordstrbuilder.setSpan(cs, start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = targetStr.indexOf(mKeyword, index);
				}
			}

			mLyrics.setText(keywordstrbuilder);
		}
		
		public void setLastLineVisible(int visible)
		{
			mLastLine.setVisibility(visible);
		}
	}
}
