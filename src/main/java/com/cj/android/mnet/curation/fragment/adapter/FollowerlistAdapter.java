/*
 * Binds follower rows with a circular profile image, nickname, playlist and follower counts,
 * playlist title and update date. A ViewHolder cached in the row tag is refilled for each non-null
 * item. Text fields that are null, empty or the literal "null" are shown blank, so recycled rows
 * never keep stale text. A null item leaves the recycled row unchanged.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.FollowerlistDataSet;

public class FollowerlistAdapter extends BaseListAdapter {
    private static final String TAG = FollowerlistAdapter.class.getSimpleName();


    public FollowerlistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.followerlist_list_item, null);

            holder = new ViewHolder();
            holder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_user_profile);
            holder.mTextUserName = (TextView) convertView.findViewById(R.id.text_user_name);
            holder.mTextPlaylistCount = (TextView) convertView.findViewById(R.id.text_playlist_count);
            holder.mTextFollowerCount = (TextView) convertView.findViewById(R.id.text_follower_count);
            holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.text_update_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FollowerlistDataSet item = (FollowerlistDataSet) mDataList.get(position);
        if (item != null) {
            // The default image is set before the circular download, and the same drawable is
            // passed as its fallback.
            holder.mImageView.setDefaultImageResId(R.drawable.no_user_93);
            holder.mImageView.downloadImageCircle(item.getProfileImgUrl(), R.drawable.no_user_93);

            //유저이름
            if(item.getNickname() != null && !"".equals(item.getNickname()) && !"null".equals(item.getNickname())){
                // The nickname is shown only when it is non-null, non-empty and not "null".
                // Otherwise the field is cleared.
                holder.mTextUserName.setText(item.getNickname());
            }else{
                holder.mTextUserName.setText("");
            }
            // Both integer counts are converted to strings and formatted through
            // MSStringUtil.getNumberFormat.
            holder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(item.getPlayListCnt())));
            holder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(item.getFollowerCnt())));

            //플리이름
            if(item.getTitle() != null && !"".equals(item.getTitle()) && !"null".equals(item.getTitle())){
                // The title follows the same rule as the nickname: null, empty or "null" clears
                // the field.
                holder.mTextTitle.setText(item.getTitle());
            }else{
                holder.mTextTitle.setText("");
            }

            //업데이트 날짜
            String strUpdateDt = item.getUpdateDt();
            // Only a real date value is reformatted. Null, empty or "null" falls through to a
            // blank date.
            if(strUpdateDt != null && !"".equals(strUpdateDt) && !"null".equals(strUpdateDt)){
                 // 날짜형식 변환
                if (strUpdateDt != null) {
                    try {
                        // A value shaped "YYYY-MM-DD..." becomes "YYYY.MM.DD". Strings shorter
                        // than 10 characters throw, and the raw value is logged and shown.
                        strUpdateDt = strUpdateDt.substring(0, 4) + "." + strUpdateDt.substring(5, 7) + "."
                                + strUpdateDt.substring(8, 10);
                    } catch (Exception e) {
                        Log.e(TAG, e == null ? "DateFormat ParseException" : e.toString());
                        strUpdateDt = item.getUpdateDt();
                    }
                }
            }else{
                // A blank string is set explicitly so a recycled row does not keep the previous
                // item's date.
                strUpdateDt = "";
            }
            holder.mTextUpdateDate.setText(strUpdateDt);
        }

        return convertView;
    }

    class ViewHolder {
        private DownloadImageView mImageView = null;
        private TextView mTextUserName = null;
        private TextView mTextPlaylistCount = null;
        private TextView mTextFollowerCount = null;
        private TextView mTextTitle = null;
        private TextView mTextUpdateDate = null;
    }

}
