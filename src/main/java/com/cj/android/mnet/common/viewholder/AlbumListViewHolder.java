/*
 * Binds one album row of a list. createViewHolder must run first on the inflated row view to look
 * up its child views; setAlbumDataSet then fills the thumbnail, title, artist line and an optional
 * type and release-date strip. The release date goes through getDataParser, which turns a compact
 * year, month and day string into a dotted form and drops zero parts. setVisibleLine and
 * setLastVisibleLine toggle the two separator layouts independently of each other.
 */
package com.cj.android.mnet.common.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;

public class AlbumListViewHolder{

    private DownloadImageView mImageAlbumThumb = null;
    private ImageView mImageAdult = null;
    private TextView mTextTitle = null;
    private TextView mTextSubTitle = null;
    private LinearLayout mLine = null;
    private LinearLayout mLastLine = null;

    private LinearLayout mLinearAlbumType = null;
    private TextView mTextAlbumType = null;

    private ImageView mImageDivisionBar = null;
    private TextView mTextAlbumRelease = null;

    public void createViewHolder(View v) {
        mImageAlbumThumb = (DownloadImageView)v.findViewById(R.id.image_album_thumb);
        mImageAdult = (ImageView)v.findViewById(R.id.image_adult_icon);
        // The adult badge is hidden each time the holder is created, and no other method here
        // makes it visible.
        mImageAdult.setVisibility(View.GONE);
        mTextTitle = (TextView)v.findViewById(R.id.text_item_title);
        mTextSubTitle = (TextView)v.findViewById(R.id.text_item_sub_title);
        mLine = (LinearLayout)v.findViewById(R.id.layout_list_line);
        mLastLine = (LinearLayout)v.findViewById(R.id.layout_list_last_line);

        mLinearAlbumType = (LinearLayout)v.findViewById(R.id.ll_album_layout);
        mTextAlbumType = (TextView)v.findViewById(R.id.tv_album_type);

        mImageDivisionBar = (ImageView)v.findViewById(R.id.iv_info_0_division);
        mTextAlbumRelease = (TextView)v.findViewById(R.id.tv_album_release_date);
    }

    public void setAlbumDataSet(MusicAlbumDataSet musicAlbumDataSet) {
        // A null data set leaves every view as it was, so a reused row keeps whatever the previous
        // album put there.
        if (musicAlbumDataSet != null) {
            String imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(
                    musicAlbumDataSet.getAlbumid(), "160", musicAlbumDataSet.getImg_dt());
            mImageAlbumThumb.downloadImage(imgUrl);
            mTextTitle.setText(musicAlbumDataSet.getAlbumnm());
            mTextSubTitle.setText(MusicUtils.getArtistName(musicAlbumDataSet.getArtistItemList()));

            // The type strip appears only when an album type exists. Inside it, the division bar
            // and release text depend on the release date separately, so an album with a type but
            // no date shows just the type.
            if (musicAlbumDataSet.getAlbumtype() != null) {
                mLinearAlbumType.setVisibility(View.VISIBLE);
                mTextAlbumType.setText(musicAlbumDataSet.getAlbumtype());

                if (musicAlbumDataSet.getReleaseymd() != null) {
                    mImageDivisionBar.setVisibility(View.VISIBLE);
                    mTextAlbumRelease.setText(getDataParser(musicAlbumDataSet.getReleaseymd()));
                } else {
                    mImageDivisionBar.setVisibility(View.GONE);
                    mTextAlbumRelease.setText("");
                }
            } else {
                // With no type, the release views are left as they were, because the whole strip
                // that holds them is hidden.
                mLinearAlbumType.setVisibility(View.GONE);
            }

        }
    }

    public void setVisibleLine(boolean isVisible) {
        if(isVisible){
            mLine.setVisibility(View.VISIBLE);
        }else{
            mLine.setVisibility(View.GONE);
        }
    }

    public void setLastVisibleLine(boolean isVisible){
        if(isVisible){
            mLastLine.setVisibility(View.VISIBLE);
        }else{
            mLastLine.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a release date of 8, 6 or 4 characters as year.month.day, year.month or year, and
     * returns "" for any other length. For example, "20190321" gives "2019.03.21", "201903" gives
     * "2019.03" and "2019" gives "2019". The argument must not be null; setAlbumDataSet checks
     * this before calling.
     */
    public String getDataParser(String releaseymd) {
        if (releaseymd.equals("")) {
            return "";
        }

        String year = "";
        String month = "";
        String day = "";

        if (releaseymd.length() == 8) {
            year = releaseymd.substring(0, 4);
            month = releaseymd.substring(4, 6);
            day = releaseymd.substring(6, 8);
        } else if (releaseymd.length() == 6) {
            year = releaseymd.substring(0, 4);
            month = releaseymd.substring(4, 6);
            day = "00";
        } else if (releaseymd.length() == 4) {
            year = releaseymd.substring(0, 4);
            month = "00";
            day = "00";
        } else {
            year = "0000";
            month = "00";
            day = "00";
        }

        StringBuilder builder = new StringBuilder();

        // Each part is appended only if the one before it was. A zero month therefore hides the
        // day even when the day is set: "20190015" gives "2019".
        if (!year.equals("0000")) {
            builder.append(year);

            if (!month.equals("00")) {
                builder.append(".");
                builder.append(month);

                if (!day.equals("00")) {
                    builder.append(".");
                    builder.append(day);
                }
            }
        }

        return builder.toString();
    }
}
