/*
 * Renders each music styler entry as a row with an image, title, song title and creation date,
 * rewriting the date from dashes to dots. Row views are recycled, with their child views cached in
 * a ViewHolder stored as the view's tag.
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

public class CurationMusicStylePlaylistAdapter extends BaseListAdapter {
    private static final String TAG = CurationMusicStylePlaylistAdapter.class.getSimpleName();

    public CurationMusicStylePlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.curation_music_styler_list_item, null);

            holder = new ViewHolder();
            holder.mImageView = (DownloadImageView)convertView.findViewById(R.id.image_music_styler);
            // The fallback image is set once at inflation, since the holder's image view is reused
            // for later rows.
            holder.mImageView.setFailImage(R.drawable.no_album_91);
            holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_music_styler_title);
            holder.mTextSongTitle = (TextView)convertView.findViewById(R.id.text_music_styler_song_title);
            holder.mTextDate = (TextView)convertView.findViewById(R.id.text_music_styler_date);
            holder.mUnderLine = convertView.findViewById(R.id.under_line);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every element of mDataList must be a MusicStylerDataSet, because the cast throws for any
        // other type.
        MusicStylerDataSet item = (MusicStylerDataSet)mDataList.get(position);
        if(item != null) {
            holder.mImageView.downloadImage(item.getImgUrl());
            holder.mTextTitle.setText(item.getTitle());

            String songTitle = item.getSongTitle();
            // A null title, an empty one or the literal text "null" all display as blank.
            if(songTitle == null || "".equals(songTitle) || "null".equals(songTitle)) songTitle = "";

            holder.mTextSongTitle.setText(songTitle);

            String strCreatedDt = item.getCreateDt();

            if(strCreatedDt != null) {
                try {
                    // "yyyy-MM-dd..." -> "yyyy.MM.dd" by plain substrings
                    String strYear = strCreatedDt.substring(0, 4);
                    // Characters 0-3, 5-6 and 8-9 are taken without checking the separators at 4
                    // and 7, so any string of ten or more characters is rewritten in this form.
                    String strMonth = strCreatedDt.substring(5, 7);
                    String strDay = strCreatedDt.substring(8, 10);
                    strCreatedDt = strYear + "." + strMonth + "." + strDay;
                }
                catch (Exception e) {
                    Log.e(TAG, e == null ? "DateFormat ParseException" : e.toString());
                    strCreatedDt = item.getCreateDt();
                }
            }

            // A null creation date is passed through as is.
            holder.mTextDate.setText(strCreatedDt);

            // Only the last row shows the underline; others hide it because a recycled view may
            // still have it visible.
            if(position == getCount() - 1 && holder.mUnderLine != null) holder.mUnderLine.setVisibility(View.VISIBLE);
            else holder.mUnderLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private DownloadImageView mImageView = null;
        private TextView mTextTitle = null;
        private TextView mTextSongTitle = null;
        private TextView mTextDate = null;
        private View mUnderLine = null;
    }
}
