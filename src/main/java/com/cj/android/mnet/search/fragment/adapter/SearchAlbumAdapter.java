/*
 * Renders album search results as list rows. Each row view keeps an AlbumListViewHolder in its tag
 * for reuse, and the closing divider is drawn only under the final row.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.viewholder.AlbumListViewHolder;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;

public class SearchAlbumAdapter extends BaseListAdapter
{

	public SearchAlbumAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		AlbumListViewHolder holder;
		
		// A new row is inflated and gets its holder once. A recycled row reuses the holder from
		// its tag, so each bind writes over the previous item's values.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.album_list_item, null);
			holder = new AlbumListViewHolder();
			holder.createViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AlbumListViewHolder) convertView.getTag();
		}
		
		MusicAlbumDataSet musicAlbumDataSet = (MusicAlbumDataSet) mDataList.get(position);
		
		if(musicAlbumDataSet != null)
		{
			holder.setAlbumDataSet(musicAlbumDataSet);
		}
		
		// Only the row at index size - 1 gets the last line. With 3 albums, position 2 shows it,
		// while positions 0 and 1 explicitly clear it, because a recycled row may have shown it
		// before.
		if(position == mDataList.size() - 1)
		{
			holder.setLastVisibleLine(true);
		}
		else
		{
			holder.setLastVisibleLine(false);
		}

		return convertView;
	}
}
