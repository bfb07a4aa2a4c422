/*
 * Fills one row of a popular-creator list with a profile image, nickname, playlist and follower
 * counts, title, update date and ranking. getItemView inflates the row layout only when no
 * recycled view is passed, and caches its child views in a ViewHolder stored as the view's tag. It
 * then reads the PopularCreatorDataSet at the same position in the inherited mDataList.
 * Placeholder icons cycle with the row position, and the underline is shown on the last row and
 * hidden on the others.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;

/**
 * 인기 크리에이터 list Adapter
 * 
 */
public class PopularCreatorListAdapter extends BaseListAdapter
{
	private static final String TAG = PopularCreatorListAdapter.class.getSimpleName();
	/**
	 * Placeholder icons chosen by position modulo the array length, so position 13 uses index 3
	 * and neighbouring rows get different icons.
	 */
	private int[] no_user_icon = { R.drawable.no_user_icon_01, R.drawable.no_user_icon_02, R.drawable.no_user_icon_03, R.drawable.no_user_icon_04, R.drawable.no_user_icon_05, R.drawable.no_user_icon_06, R.drawable.no_user_icon_07, R.drawable.no_user_icon_08, R.drawable.no_user_icon_09, R.drawable.no_user_icon_10 };

	public PopularCreatorListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Recycled rows reuse the holder from the tag and keep the previous row's contents, so
		// every field below is set again, including blanks.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.popular_creator_list_item, null);

			holder = new ViewHolder();
			holder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_user_profile);
			holder.mTextUserName = (TextView) convertView.findViewById(R.id.text_user_name);
			holder.mTextPlaylistCount = (TextView) convertView.findViewById(R.id.text_playlist_count);
			holder.mTextFollowerCount = (TextView) convertView.findViewById(R.id.text_follower_count);
			holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_title);
			holder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.text_update_date);
			holder.mTextRanking = (TextView) convertView.findViewById(R.id.text_item_ranking);
			holder.mUnderLine = convertView.findViewById(R.id.under_line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		PopularCreatorDataSet dataSet = (PopularCreatorDataSet) mDataList.get(position);
		if (dataSet != null)
		{
			holder.mImageView.setDefaultImageResId(no_user_icon[position % no_user_icon.length]);
			holder.mImageView.downloadImageCircle(dataSet.getProfileImgUrlFull(), no_user_icon[position % no_user_icon.length]);

			// The literal string "null" counts as a missing nickname, and the text is cleared so a
			// recycled row does not keep the old name.
			if (dataSet.getNickname() != null && !"".equals(dataSet.getNickname()) && !"null".equals(dataSet.getNickname()))
			{
				holder.mTextUserName.setText(dataSet.getNickname());
			}
			else
			{
				holder.mTextUserName.setText("");
			}

			holder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getPlayListCnt())));
			holder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getFollowerCnt())));
			holder.mTextTitle.setText(dataSet.getTitle());
			String updateDt = dataSet.getUpdateDt();
			if (updateDt == null || "".equals(updateDt) || "null".equals(updateDt))
			{
				updateDt = "";
			}
			else
			{
				// Characters 0-3, 5-6 and 8-9 are read as year, month and day, so a value shaped
				// like "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD".
				try
				{
					if (updateDt != null)
						updateDt = (updateDt.substring(0, 4) + ".") + (updateDt.substring(5, 7) + ".") + updateDt.substring(8, 10);
				}
				catch (Exception e)
				{
					// A value shorter than ten characters throws StringIndexOutOfBoundsException,
					// and the unformatted value is shown instead.
					Log.e(TAG, e == null ? "DateFormat ParseException" : e.toString());
					updateDt = dataSet.getUpdateDt();
				}
			}
			holder.mTextUpdateDate.setText(updateDt);
			holder.mTextRanking.setText(String.valueOf(dataSet.getRanking()));
			// Only the final row shows the underline; other rows hide it explicitly because a
			// recycled view may still show it.
			if (position == getCount() - 1 && holder.mUnderLine != null)
			{
				holder.mUnderLine.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mUnderLine.setVisibility(View.GONE);
			}
		}
		else
		{
			// A null entry leaves the row's previous contents in place, and only a debug line is
			// logged.
			MSMetisLog.d("--------------------------------------");
		}
		return convertView;
	}

	/**
	 * View holder
	 * 
	 */
	class ViewHolder
	{
		private DownloadImageView mImageView = null;
		private TextView mTextUserName = null;
		private TextView mTextPlaylistCount = null;
		private TextView mTextFollowerCount = null;
		private TextView mTextTitle = null;
		private TextView mTextUpdateDate = null;
		private TextView mTextRanking = null;
		private View mUnderLine = null;

	}
}
