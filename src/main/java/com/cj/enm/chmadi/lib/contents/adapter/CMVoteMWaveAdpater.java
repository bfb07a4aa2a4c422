/*
 * Binds vote entries to rows that show a title, a thumbnail and each entry's share of all votes as
 * a percentage with one decimal. The constructor sums every item's count once into
 * mTotalVoteCount, and getView divides the row's count by that total. The list must not change
 * after construction for the percentages to stay consistent. Row views are reused through a view
 * holder kept in each row's tag.
 */
package com.cj.enm.chmadi.lib.contents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentVoteListItem;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMVoteMWaveAdpater extends BaseAdapter {

    private Context mContext;
    private ArrayList<CMPTContentVoteListItem> mItems;
    /**
     * Holds the sum of all counts as a double, so the division in getView is floating-point rather
     * than integer.
     */
    private double mTotalVoteCount;

    public CMVoteMWaveAdpater(Context mContext, ArrayList<CMPTContentVoteListItem> items) {

        mItems = items;
        this.mContext = mContext;

        for (int i = 0; i < mItems.size(); i++) {

            // Each count is a numeric string; a non-numeric one makes Double.valueOf throw, and
            // the adapter cannot be built.
            mTotalVoteCount += Double.valueOf(mItems.get(i).getmWaveCount());
        }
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
            convertView = layoutInflater.inflate(R.layout.cm_item_pt_vote_mwave, parent, false);

            // 홀더를 생성해 줍니다.
            holder = new ViewHolder();

            holder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
            holder.mTvPercent = (CMTextView) convertView.findViewById(R.id.tv_percent);
            holder.mIvVoteCheck = (ImageView) convertView.findViewById(R.id.iv_vote_check);

            convertView.setTag(holder);
        } else {
            // 뷰홀더를 사용합니다. (데이터 갱신을 꼭 해줍니다.)
            holder = (ViewHolder) convertView.getTag();
        }

        CMPTContentVoteListItem item = mItems.get(position);

        holder.mTvTitle.setText(item.getmWaveTitle());

        // A count of exactly "0" is shown directly, which also avoids dividing 0 by a zero total
        // when every count is zero and printing NaN.
        if(item.getmWaveCount().equals("0")){

            holder.mTvPercent.setText("0.0%");
        }else{

            // For counts 30 and 10 the total is 40, so the first row gets 30 / 40 * 100 = 75.0 and
            // shows "75.0%"; String.format uses the default locale, so the decimal separator
            // follows it.
            double percent = (Double.valueOf(item.getmWaveCount()) / mTotalVoteCount) * 100.0d;
            holder.mTvPercent.setText(String.format("%.1f", percent) +"%");
        }

        int width = mContext.getResources().getDimensionPixelSize(R.dimen.item_vote_mwave_thumbnail_width);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.item_vote_mwave_thumbnail_height);

        holder.mIvThumbnail.downloadListItemImageFixResize(item.getImgUrl(), width, height, CMNetworkImageView.ViewMode.CENTER_CROP, false);

        return convertView;
    }

    private class ViewHolder {

        CMNetworkImageView mIvThumbnail;
        CMTextView mTvTitle;
        CMTextView mTvPercent;
        ImageView mIvVoteCheck;
    }
}
