/*
 * Binds a list of playlist items to list-view rows, one row per item, and reuses row views through
 * a view holder kept in each row's tag. getView inflates a row only when no recycled view is
 * passed in. It then fills in the title, the artist line, a thumbnail sized from dimension
 * resources, and an adult icon from the item at that position. The item list is held by reference,
 * so the caller owns it, and its current size is what getCount reports.
 */
package com.cj.enm.chmadi.lib.contents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentPlayListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMPlaylistAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CMPTContentPlayListItem> mItems;

    public CMPlaylistAdapter(Context mContext, ArrayList<CMPTContentPlayListItem> items) {

        mItems = items;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {

        return mItems.size();
    }

    @Override
    public Object getItem(int position) {

        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.cm_item_pt_playlist, parent, false);

            // 홀더를 생성해 줍니다.
            holder = new ViewHolder();

            // Views are looked up once per inflated row and cached in the holder, so recycled rows
            // skip findViewById.
            holder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
            holder.mTvSubTitle = (CMTextView) convertView.findViewById(R.id.tv_sub_title);
            holder.mIvAdultIcon = (ImageView) convertView.findViewById(R.id.iv_adult_icon);

            convertView.setTag(holder);
        } else {
            // 뷰홀더를 사용합니다. (데이터 갱신을 꼭 해줍니다.)
            holder = (ViewHolder) convertView.getTag();
        }
        CMPTContentPlayListItem item = mItems.get(position);

        holder.mTvTitle.setText(item.getSongNm());
        // Every ♩ in the artist string becomes a comma and a space, so "A♩B" shows as "A, B"; a
        // null artist string would throw here.
        holder.mTvSubTitle.setText(item.getArtistNms().replace("♩", ", "));
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.item_playlist_thumbnail_width);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.item_playlist_thumbnail_height);
        String imageUrl = Utils.getClipURL(item.getAlbumId(), "ALBUM", "55");

        holder.mIvThumbnail.downloadListItemImageFixResize(imageUrl, width, height, CMNetworkImageView.ViewMode.CENTER_CROP, true);


        // Both branches set visibility because a recycled row may still show the icon from its
        // previous item; any flag other than "Y", null included, hides it.
        if ("Y".equals(item.getAdultFlg())) {

            holder.mIvAdultIcon.setVisibility(View.VISIBLE);

        } else {

            holder.mIvAdultIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {

        CMNetworkImageView mIvThumbnail;
        CMTextView mTvTitle;
        CMTextView mTvSubTitle;
        ImageView mIvAdultIcon;
    }
}
