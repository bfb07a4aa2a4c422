/*
 * Binds TV music rows with a downloaded image, title, tags, like count, update date and a bottom
 * line under the last row. Views are cached in a ViewHolder stored in the row's tag and refilled
 * for each item. A null item leaves the recycled row unchanged.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;

public class CurationTvMusicAdapter extends BaseListAdapter {
    private static final String TAG = CurationTvMusicAdapter.class.getSimpleName();

    public CurationTvMusicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.curation_tv_music_list_item, null);

            holder = new ViewHolder();
            holder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_tv_music);
            // The fail image is set once when the row is inflated and stays with the recycled
            // view.
            holder.mImageView.setFailImage(R.drawable.no_album_91);
            holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_tv_music_title);
            holder.mTextLikeCount = (TextView) convertView.findViewById(R.id.text_tv_music_like_count);
            holder.mTextTag = (TextView) convertView.findViewById(R.id.text_tv_music_tag);
            holder.mTextDate = (TextView) convertView.findViewById(R.id.text_tv_music_date);
            holder.mUnderLine = convertView.findViewById(R.id.under_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is cast to MusicStylerDataSet, so the list must hold only that type or null.
        MusicStylerDataSet item = (MusicStylerDataSet) mDataList.get(position);
        if (item != null) {
            holder.mImageView.downloadImage(item.getImgUrl(), R.drawable.no_album_91);
            holder.mTextTitle.setText(item.getTitle());

            String tag = "";
            try{
                // Tag separators become commas, so "a♩b" shows as "a,b". If this throws, as with a
                // null tag, the raw value is shown.
                tag = item.getTag().replace("♩", ",");
            }catch(Exception e){
                tag = item.getTag();
            }
            holder.mTextTag.setText(tag);
            // The like count is shown as a plain integer string, without number formatting.
            holder.mTextLikeCount.setText(String.valueOf(item.getLikeCnt()));

            String strUpdateDt = item.getUpdateDt();
            // 날짜형식 변환
            if (strUpdateDt != null) {
                try {
                    // A value shaped "YYYY-MM-DD..." becomes "YYYY.MM.DD". Strings shorter than 10
                    // characters throw, and the raw value is logged and shown.
                    strUpdateDt = strUpdateDt.substring(0, 4) + "." + strUpdateDt.substring(5, 7) + "."
                                    + strUpdateDt.substring(8, 10);
                } catch (Exception e) {
                    Log.e(TAG, e == null ? "DateFormat ParseException" : e.toString());
                    strUpdateDt = item.getUpdateDt();
                }
            }
            holder.mTextDate.setText(strUpdateDt);

            // The bottom line is shown only under the last row and hidden on every other row.
            if (position == getCount() - 1 && holder.mUnderLine != null) {
                holder.mUnderLine.setVisibility(View.VISIBLE);
            } else {
                holder.mUnderLine.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private DownloadImageView mImageView = null;
        private TextView mTextTitle = null;
        private TextView mTextLikeCount = null;
        private TextView mTextTag = null;
        private TextView mTextDate = null;
        private View mUnderLine = null;
    }

}
