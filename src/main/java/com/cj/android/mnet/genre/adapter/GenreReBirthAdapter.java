/*
 * Binds GenreRebirthDataSet rows into a list, each showing a large image, a genre name and a
 * title. Tapping the image opens the detail screen for that entry's sequence value. When m_bNoData
 * is true, every row is instead a newly inflated placeholder whose height is the screen height
 * minus header and panel sizes, with the header chosen by m_strFrom. Normal rows reuse views
 * through a ViewHolder kept in the view's tag.
 */
package com.cj.android.mnet.genre.adapter;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.GenreRebirthDataSet;

/**
 * 리셋 뉴스 어댑터
 *
 *
 */
public class GenreReBirthAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * When true, getItemView returns the placeholder row and does not read mDataList.
     */
    boolean m_bNoData = false;
    /**
     * Selects which header height the placeholder subtracts, and for "song_id" a different
     * message; the empty default matches none of the branches.
     */
    String m_strFrom = "";

    private class ViewHolder {
        DownloadImageView mBigImage = null; 					// 이미지
        TextView mTextViewGenreType = null; 					// 타입
        TextView mTextViewGenreTitle = null; 					// 타이틀
    }

    public GenreReBirthAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        if(m_bNoData) {
            // The placeholder is inflated on every call and convertView is not reused, so recycled
            // row views never reach this branch.
            View view = mInflater.inflate(R.layout.no_data_list_item, null);
            TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data_text);
            String strNoData = mContext.getResources().getString(R.string.no_detail_song);

            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display 	 = wm.getDefaultDisplay();
            int _displayWidth = display.getWidth();
            int _displayHeight = display.getHeight();
            float _actionBarHeight = mContext.getResources().getDimension(R.dimen.common_top_title_height);
            float _episodeTabHeight = mContext.getResources().getDimension(R.dimen.panel_height);
            // The title bar height and the panel height are summed, then subtracted from the
            // screen height together with the header height below.
            int panelHeight = (int) (_actionBarHeight + _episodeTabHeight);

            // If m_strFrom matches no branch, nHeight stays 0 unless the rotation check below
            // replaces it.
            int nHeight = 0;
            if(m_strFrom.equals("song_id")) {
                strNoData = mContext.getResources().getString(R.string.no_detail_relation_song);
                // Example: a display height of 1920, a header of 600 and a panel sum of 300 give
                // (int)(1920 - 900) = 1020 px for the placeholder.
                nHeight = (int) ( _displayHeight - (mContext.getResources().getDimension(R.dimen.detail_song_header_height) + panelHeight));
            } else if(m_strFrom.equals("album_id")) {
                nHeight = (int) ( _displayHeight - (mContext.getResources().getDimension(R.dimen.detail_album_header_height) + panelHeight));
            } else if(m_strFrom.equals("artist_id")) {
                nHeight = (int) ( _displayHeight - (mContext.getResources().getDimension(R.dimen.detail_artist_header_height) + panelHeight));
            }
            tvNoData.setText(strNoData);

            // In landscape the earlier height is overwritten. The tab height is both added and
            // subtracted, so the result is the display height minus the title bar height; for
            // example, (1080 + 48) - (int)(100 + 48) = 980.
            int _rotationDegree = display.getRotation();
            if (_rotationDegree == Surface.ROTATION_90 || _rotationDegree == Surface.ROTATION_270) {
                float _pagerSlidingTabHeight = mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height);
                nHeight = (int) (_displayHeight + _pagerSlidingTabHeight) - (int) (_actionBarHeight + _pagerSlidingTabHeight);
            }

            LinearLayout layoutNoData = (LinearLayout) view.findViewById(R.id.no_data_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutNoData.getLayoutParams();
            layoutParams.height = nHeight;
            layoutNoData.setLayoutParams(layoutParams);

            return view;
        }

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.genre_rebirth_list_item, null);

            holder = new ViewHolder();

            holder.mBigImage = (DownloadImageView) convertView.findViewById(R.id.image_thumb_big);
            holder.mTextViewGenreType = (TextView) convertView.findViewById(R.id.tv_genre_type);
            holder.mTextViewGenreTitle = (TextView) convertView.findViewById(R.id.tv_genre_title);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are cast to GenreRebirthDataSet, so mDataList must hold only that type.
        GenreRebirthDataSet item = (GenreRebirthDataSet) mDataList.get(position);

        holder.mBigImage.downloadImage(item.getIMG_MOBILE());
        holder.mTextViewGenreType.setText(item.getGENRE_NM());
        holder.mTextViewGenreTitle.setText(item.getTITLE());

        holder.mBigImage.setOnClickListener(this);
        // The item is tagged on the image so onClick can read which entry was tapped.
        holder.mBigImage.setTag(item);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        GenreRebirthDataSet item = (GenreRebirthDataSet) view.getTag();

        // A view whose tag holds no entry is ignored.
        if (item != null) {

            NavigationUtils.goto_DetailGenreReBirthActivity(mContext, item.getSEQ());
        }
    }
}
