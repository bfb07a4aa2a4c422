/*
 * Renders each curation item as a row with an image, two titles, a category label chosen from
 * parent_id and a formatted song count. Row views are recycled, with their child views cached in a
 * ViewHolder stored as the view's tag.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.CurationItem;

public class CuraionMusicStyleTodayPlaylistAdapter extends BaseListAdapter {
    public CuraionMusicStyleTodayPlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        // The row is inflated and looked up once; a recycled view takes its cached holder back
        // from the tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.curation_musicstyle_today_list_item, null);
            
            holder = new ViewHolder();
            holder.mImageMnetPlaylist = (DownloadImageView)convertView.findViewById(R.id.image_mnet_playlist);
            holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_mnet_playlist_title);
            holder.mTextTitle2 = (TextView)convertView.findViewById(R.id.text_mnet_playlist_title2);
            holder.parent_id = (TextView)convertView.findViewById(R.id.parent_id);
            holder.music_count = (TextView)convertView.findViewById(R.id.music_count);
            holder.mUnderLine = convertView.findViewById(R.id.under_line);
            // The holder's position is set on both paths so it matches the row currently bound to
            // the view.
            holder.position = position;
            
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
            holder.position = position;
        }
        
        // Every element of mDataList must be a CurationItem, because the cast throws for any other
        // type.
        CurationItem item = (CurationItem)mDataList.get(position);
        if(item != null) {
            holder.mImageMnetPlaylist.downloadImage( item.getimg_url());
            holder.mTextTitle.setText(item.getitem_name());
            holder.mTextTitle2.setText(item.getsong_title());
            
            // parent_id values 1 to 5 select five category labels, and any other value falls back
            // to the same label as 5.
            switch (item.getparent_id()) {
            case 1: 
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_life));
            	break;
            case 2: 
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_style));
            	break;
            case 3: 
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_place));
            	break;
            case 4: 
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_mania));
            	break;
            case 5: 
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_people));
            	break;
            default :
            	holder.parent_id.setText(mContext.getString(R.string.music_styler_people));
            	break;
            }
            // The song count is formatted by MSStringUtil.getNumberFormat and placed into the
            // song_count_all string.
            holder.music_count.setText(mContext.getString(R.string.song_count_all, MSStringUtil.getNumberFormat(String.valueOf(item.getsong_cnt()))));
            
            // Only the last row shows the underline; other rows hide it explicitly because a
            // recycled view may still have it visible.
            if(position == getCount() - 1 && holder.mUnderLine != null) holder.mUnderLine.setVisibility(View.VISIBLE);
            else holder.mUnderLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        int position;
        private DownloadImageView mImageMnetPlaylist = null;
        private TextView mTextTitle = null;
        private TextView mTextTitle2 = null;
        private TextView parent_id = null;
        private TextView music_count = null;
        private View mUnderLine = null;
    }
}
