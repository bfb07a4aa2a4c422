/*
 * Supplies the pages of a ViewPager banner, one page per CMMainContentBannerItem in the list
 * passed in. instantiateItem inflates each page on demand, fills it with the item's mobile image
 * and title, makes it open that item's content on tap, and adds it to the pager. destroyItem
 * removes it again. The page view itself is returned as the page key, which isViewFromObject
 * matches by identity.
 */
package com.cj.enm.chmadi.lib.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentBannerItem;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMBannerAdapter extends PagerAdapter
{
    private Context mContext;
    private ArrayList<CMMainContentBannerItem> mItems;


    public CMBannerAdapter(Context context, ArrayList<CMMainContentBannerItem> items)
    {

        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        ViewPager pager = (ViewPager) container;
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.cm_item_main_banner, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mIvThumbnail = (CMNetworkImageView)view.findViewById(R.id.iv_thumbnail);
        viewHolder.mTvTitle = (CMTextView)view.findViewById(R.id.tv_title);

        // The image is requested at the full display width and the fixed banner height taken from
        // resources, fitted with CENTER_INSIDE.
        int displayWidth = Utils.getDisplayWidth(mContext);
        int displayHeight = mContext.getResources().getDimensionPixelSize(R.dimen.item_main_banner_thumbnail_height);

        viewHolder.mIvThumbnail.downloadListItemImageFixResize(mItems.get(position).getImgUrlMob(), displayWidth, displayHeight, CMNetworkImageView.ViewMode.CENTER_INSIDE, true);
        viewHolder.mTvTitle.setText(mItems.get(position).getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is handled only when Utils.isClicking returns false. Inside the Mnet app
                // the SDK adaptor opens the content. Otherwise CMPTActivity starts with the item's
                // id as the "contentId" extra, and CLEAR_TOP drops any activities above an
                // existing CMPTActivity in the task.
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

        pager.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        // The page count follows the list size, so the list must not be null.
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj)
    {
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ViewPager pager = (ViewPager) container;
        View view = (View) object;
        // Undoes the addView done in instantiateItem. Without it the pager would keep every page
        // it ever created as a child.
        pager.removeView(view);
    }

    private class ViewHolder
    {
        private CMNetworkImageView mIvThumbnail;
        private CMTextView mTvTitle;


    }
}
