/*
 * Binds the main content list for a RecyclerView, choosing one of three row layouts from each
 * item's display type and filling in tags, title, thumbnail and bookmark state. A row tap opens
 * the content, either through the SDK adaptor in the Mnet app or by starting CMPTActivity. A
 * bookmark tap is handed, by position, to the OnCMBookMarkClickListener given at construction.
 * getItemViewType and onCreateViewHolder work as a pair: the view type is the row's position,
 * which onCreateViewHolder uses as an index into the items.
 */
package com.cj.enm.chmadi.lib.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentListItem;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMListAdapter extends RecyclerView.Adapter<CMListAdapter.MainViewHolder> {

    private Context mContext;
    private ArrayList<CMMainContentListItem> mItems;

    private MainViewHolder viewHolder;
    private OnCMBookMarkClickListener mOnCMBookMarkClickListener;
    public CMListAdapter(Context context, ArrayList<CMMainContentListItem> items, final OnCMBookMarkClickListener onCMBookMarkClickListener) {
        this.mContext = context;
        this.mItems = items;
        this.mOnCMBookMarkClickListener = onCMBookMarkClickListener;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // viewType is a list position here, so the item at that position picks the layout: "01"
        // the first, "02" the second, "03" and any other value the third. With one type per
        // position, a recycled holder only comes back for that same position.
        if("01".equals(mItems.get(viewType).getDisplayType())) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cm_item_main_list_type_first, parent, false);
        }
        else if("02".equals(mItems.get(viewType).getDisplayType())) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cm_item_main_list_type_second, parent, false);
        }
        else if("03".equals(mItems.get(viewType).getDisplayType())) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cm_item_main_list_type_third, parent, false);
        }
        else {
            view = LayoutInflater.from(mContext).inflate(R.layout.cm_item_main_list_type_third, parent, false);
        }


        viewHolder = new MainViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        // 클릭
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handled only when Utils.isClicking returns false. The content is then opened the
                // same way as from the banner: through the Mnet adaptor, or through CMPTActivity
                // with a "contentId" extra and CLEAR_TOP.
                if(!Utils.isClicking()) {

                    if(CMSDK.getInstance().isMnetApp()) {
                        CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mItems.get(position).getContentId());
                    }
                    else {
                        Intent intent = new Intent(mContext, CMPTActivity.class);
                        intent.putExtra("contentId", mItems.get(position).getContentId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }

                }

            }
        });

        // 북마크
        holder.mIvBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!Utils.isClicking()) {
                    // The listener gets only the index into mItems, not the item.
                    mOnCMBookMarkClickListener.OnClick(position);
                }

            }
        });

        // 태그
        if(!Utils.isStringEmpty(mItems.get(position).getTagTxtKor())) {

            String tags[] = mItems.get(position).getTagTxtKor().split(",");

            holder.mTvSubTag.setVisibility(View.GONE);

            for(int tagCnt = 0; tagCnt < tags.length; tagCnt++) {

               if(tagCnt == 0)
               {
                   if(!Utils.isStringEmpty(tags[tagCnt]))
                   {
                       holder.mTvTag.setText(tags[tagCnt]);
                       holder.mTvTag.setVisibility(View.VISIBLE);
                   }
                   else holder.mTvTag.setVisibility(View.GONE);

               }
               else {
                   if(!Utils.isStringEmpty(tags[tagCnt]))
                   {
                       holder.mTvSubTag.setText(tags[tagCnt]);
                       holder.mTvSubTag.setVisibility(View.VISIBLE);
                   }
                   else holder.mTvSubTag.setVisibility(View.GONE);
               }

            }

        }
        else {
            holder.mTvTag.setVisibility(View.GONE);
            holder.mTvSubTag.setVisibility(View.GONE);
        }

        // 타이틀
        holder.mTvTitle.setText(mItems.get(position).getTitle());
        int w;
        // Every branch below assigns both sizes. getDimension returns a float that the int cast
        // truncates, so 120.7px becomes 120. Types other than "02" and "03" get the first type's
        // size.
        int h = (int)mContext.getResources().getDimension(R.dimen.item_main_list_first_thumbnail_height);

        // 썸네일
        if("01".equals(mItems.get(position).getDisplayType())) {
            w = (int)mContext.getResources().getDimension(R.dimen.item_main_list_first_thumbnail_width);
            h = (int)mContext.getResources().getDimension(R.dimen.item_main_list_first_thumbnail_height);
        }
        else if("02".equals(mItems.get(position).getDisplayType())) {
            w = (int)mContext.getResources().getDimension(R.dimen.item_main_list_second_thumbnail_width);
            h = (int)mContext.getResources().getDimension(R.dimen.item_main_list_second_thumbnail_height);

            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.fragment_main_list_spacing);

        }
        else if("03".equals(mItems.get(position).getDisplayType())) {
            w = (int)mContext.getResources().getDimension(R.dimen.item_main_list_third_thumbnail_width);
            h = (int)mContext.getResources().getDimension(R.dimen.item_main_list_third_thumbnail_height);
        }
        else {
            w = (int)mContext.getResources().getDimension(R.dimen.item_main_list_first_thumbnail_width);
            h = (int)mContext.getResources().getDimension(R.dimen.item_main_list_first_thumbnail_height);
        }

        // The thumbnail is center-cropped to the size chosen for the row's display type.
        holder.mIvThumbnail.downloadListItemImageFixResize(mItems.get(position).getThumbnailUrl(), w, h, CMNetworkImageView.ViewMode.CENTER_CROP, true);

        // "N" shows the off icon and "Y" the on icon; any other value leaves the current
        // background as it is.
        if("N".equals(mItems.get(position).getKeepYn()))
        {
            holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_off);
        }
        else if("Y".equals(mItems.get(position).getKeepYn()))
        {
            holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_on);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, which is what lets
        // onCreateViewHolder index mItems with viewType.
        return position;
    }

    /**
     * Caches the row's child views once per inflated layout. All three layouts are looked up by
     * the same ids.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlItem;
        private CMNetworkImageView mIvThumbnail;
        private ImageView mIvBookMark;
        private CMTextView mTvTitle;
        private TextView mTvTag;
        private TextView mTvSubTag;
        private FrameLayout mFlSize;

        public MainViewHolder(View itemView) {
            super(itemView);

            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mIvThumbnail = (CMNetworkImageView) itemView.findViewById(R.id.iv_thumbnail);
            mIvBookMark = (ImageView) itemView.findViewById(R.id.iv_book_mark);
            mTvTitle = (CMTextView) itemView.findViewById(R.id.tv_title);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mTvSubTag = (TextView) itemView.findViewById(R.id.tv_sub_tag);
           mFlSize = (FrameLayout)itemView.findViewById(R.id.fl_size);



        }

    }

    /**
     * Called with the row position when a bookmark icon is tapped.
     */
    public interface OnCMBookMarkClickListener {
         void OnClick(int position);
    }

}
