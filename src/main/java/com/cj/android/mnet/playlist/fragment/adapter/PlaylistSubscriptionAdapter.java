/*
 * Fills each list row with one PlaylistSubscriptionDataSet from the inherited data list, using a
 * single row layout and a ViewHolder kept as the row's tag so recycled rows skip the view lookups.
 * The mode field decides in setData how the image is shown. In MUSIC_STYLER mode, the default, the
 * image is square with a stroke. In USER mode it is a circular profile image with the stroke
 * hidden. The title, counts, description and update date are filled the same way in both modes.
 * Set the mode before rows are bound, because rows already on screen keep their current look until
 * getItemView binds them again.
 */
package com.cj.android.mnet.playlist.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;

public class PlaylistSubscriptionAdapter extends BaseListAdapter {

    /**
     * Read only in setData, so a change takes effect row by row as rows are rebound.
     */
    private PlaylistSubscriptionAdapterType mType = PlaylistSubscriptionAdapterType.MUSIC_STYLER;

    private PlaylistSubscriptionDataSet mDataSet = null;
    /**
     * Shared across calls and overwritten on each getItemView, so it only ever refers to the row
     * bound most recently.
     */
    private ViewHolder holder = null;

    public PlaylistSubscriptionAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getItemView(int position, View pConvertView, ViewGroup pParent) {
        // A new row is inflated without being attached, leaving attachment to the list, and its
        // child views are looked up once and cached in the tag.
        if (pConvertView == null) {
            holder = new ViewHolder();

            pConvertView = mInflater.inflate(R.layout.playlist_subscription_music_styler_list_item, pParent, false);
            holder.mImageDownloadView = (DownloadImageView) pConvertView.findViewById(R.id.playlist_subscription_styler_image);
            holder.mImageStroke = (ImageView) pConvertView.findViewById(R.id.playlist_subscription_image_stroke);
            holder.mTextTitle = (TextView) pConvertView.findViewById(R.id.playlist_subscription_styler_title);
            holder.mTextItemNumber = (TextView) pConvertView.findViewById(R.id.playlist_subscription_styler_icon_item_number);
            holder.mTextFollowingNubmer = (TextView) pConvertView.findViewById(R.id.playlist_subscription_styler_icon_following);
            holder.mTextDescription = (TextView) pConvertView.findViewById(R.id.playlist_subscription_styler_description);
            holder.mTextUpdateDate = (TextView) pConvertView.findViewById(R.id.playlist_subscription_styler_date);

            // Gives a fresh row the date label formatted with an empty date, so that label stays
            // when the row's data entry is null.
            holder.mTextUpdateDate.setText(mContext.getResources().getString(R.string.playlist_subscription_user_update_text, ""));

            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }

        // Null entries are not bound, so a recycled row keeps whatever the previous position put
        // in it.
        if (mDataList.get(position) != null) {
            mDataSet = (PlaylistSubscriptionDataSet) mDataList.get(position);
            this.setData(position, holder, mDataSet);
        }

        return pConvertView;
    }

    public PlaylistSubscriptionAdapterType getPlaylistSubscriptionAdapterTypeMode() {
        return mType;
    }

    public void setPlaylistSubscriptionAdapterTypeMode(PlaylistSubscriptionAdapterType mode) {
        mType = mode;
    }

    public enum PlaylistSubscriptionAdapterType {
        MUSIC_STYLER, USER;
    }

    private void setData(int position, ViewHolder holder, PlaylistSubscriptionDataSet pDataSet) {
        if (pDataSet == null) {
            return;
        }

        // The default album image is set before any download, so the row keeps it when the URL is
        // null, empty or the text "null".
        if (mType == PlaylistSubscriptionAdapterType.MUSIC_STYLER) {
            holder.mImageStroke.setVisibility(View.VISIBLE);
            String imgUrl = pDataSet.getImg_url();
            holder.mImageDownloadView.setDefaultImageResId(R.drawable.no_album_91);
            if (imgUrl != null && imgUrl.length() != 0 && !"null".equals(imgUrl)) {
                holder.mImageDownloadView.downloadImage(pDataSet.getImg_url());
            }
        } else if (mType == PlaylistSubscriptionAdapterType.USER) { // 사용자
            // Only a null profile URL skips the circular download; an empty string is still passed
            // on.
            holder.mImageDownloadView.setDefaultImageResId(R.drawable.no_user_93);
            holder.mImageStroke.setVisibility(View.GONE);
            if (pDataSet.getPROFILE_IMG_URL() != null) {
                holder.mImageDownloadView.downloadImageCircle(pDataSet.getPROFILE_IMG_URL());
            }
        }
        holder.mTextTitle.setText(pDataSet.getNICKNAME());
        holder.mTextItemNumber.setText(pDataSet.getPLAY_LIST_CNT());
        holder.mTextFollowingNubmer.setText(pDataSet.getFOLLOWER_CNT());
        holder.mTextDescription.setText(pDataSet.getPLAY_TITLE());

        // Only the part before the first space is kept, so a value shaped like "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy-MM-dd". A null date formats the label with "", as on a fresh
        // row.
        String updateDate = "";
        if (pDataSet.getUPDATE_DT() != null) {
            updateDate = pDataSet.getUPDATE_DT().split(" ")[0];
        }
        holder.mTextUpdateDate.setText(mContext.getResources().getString(R.string.playlist_subscription_user_update_text, updateDate));
    }

    /**
     * Holds the row's child views so they are found once per inflated row.
     */
    private class ViewHolder {
        private DownloadImageView mImageDownloadView = null;
        private ImageView mImageStroke = null;
        private TextView mTextTitle = null;
        private TextView mTextItemNumber = null;
        private TextView mTextFollowingNubmer = null;
        private TextView mTextDescription = null;
        private TextView mTextUpdateDate = null;
    }
}
