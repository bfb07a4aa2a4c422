/*
 * Binds recommended content items to rows that show a title, a thumbnail and a bookmark toggle,
 * and reuses row views through a view holder stored in each row's tag. All bookmark views share
 * one click listener. getView stores the row position in the bookmark's tag, and the listener
 * reads it back and forwards it to the registered OnBookMarkClickListener. setIsFade sets the fade
 * flag used for thumbnail loading and applies to rows bound after the call.
 */
package com.cj.enm.chmadi.lib.contents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentRecommendListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMRecommendAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CMPTContentRecommendListItem> mItems;
    private OnBookMarkClickListener mOnBookMarkClickListener;
    /**
     * Passed as the last argument to every thumbnail download; it starts as true.
     */
    private boolean mIsFade = true;

    public CMRecommendAdapter(Context context, ArrayList<CMPTContentRecommendListItem> items) {

        mContext = context;
        mItems = items;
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
        if(convertView == null){

            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.cm_item_common_info, parent, false);

            // 홀더를 생성해 줍니다.
            holder = new ViewHolder();

            holder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.mIvBookMark = (ImageView) convertView.findViewById(R.id.iv_book_mark);
            holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        }else{
            // 뷰홀더를 사용합니다. (데이터 갱신을 꼭 해줍니다.)
            holder = (ViewHolder) convertView.getTag();
        }

        CMPTContentRecommendListItem item = mItems.get(position);

        holder.mTvTitle.setText(item.getTitle());

        int width = mContext.getResources().getDimensionPixelSize(R.dimen.item_common_info_thumbnail_width);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.item_common_info_thumbnail_height);

        holder.mIvThumbnail.downloadListItemImageFixResize(item.getThumbnailUrl(), width, height, CMNetworkImageView.ViewMode.CENTER_CROP, mIsFade);

        // Any keep flag other than "Y", null included, draws the off icon; both cases are set
        // because the row may be recycled from a bookmarked item.
        if("Y".equals(item.getKeepYn())){

            holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_on);
        }else{

            holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_off);
        }

        // The position is tagged again on every bind, since a recycled bookmark view still carries
        // the position of the row it last showed.
        holder.mIvBookMark.setTag(position);
        holder.mIvBookMark.setOnClickListener(mOnClickListener);

        return convertView;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void setOnBookMarkClickListener(OnBookMarkClickListener listener){

        mOnBookMarkClickListener = listener;
    }

    public void setIsFade(boolean isFade){

        mIsFade = isFade;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // When Utils.isClicking() reports true, the tap is dropped before any position is
            // read.
            if(Utils.isClicking()){

                return;
            }

            // Unboxes the Integer stored by getView, so this relies on the tag having been set
            // during binding.
            int position = (int) v.getTag();

            // With no listener registered, the tap does nothing.
            if(mOnBookMarkClickListener != null){

                mOnBookMarkClickListener.OnBookMarkClick(position);
            }
        }
    };

    private class ViewHolder{

        CMNetworkImageView mIvThumbnail;
        ImageView mIvBookMark;
        CMTextView mTvTitle;
    }
}
