/*
 * Supplies the shared behavior for song rows in library playlists. It binds a row layout's views
 * into a holder, counts and toggles the checked state of data items, and slides a row's info panel
 * aside to open or close its option buttons. createViewHolder wires the thumbnail, info and option
 * buttons to this adapter's own click handler, and isVisibleinfoButton later dims and detaches the
 * album, artist and video buttons when an item lacks the matching data. Selection changes also
 * rebuild the inherited marquee manager's selected indexes and notify the library-list listener.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;

public class BaseLibrarySongListAdapter extends BaseLibraryListAdapter {

    /**
     * Length in milliseconds of both the open slide and the close slide of a row's info panel.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Holder of the row being bound; lineCheckForPosition reads this field instead of taking a
     * holder argument, so the caller must point it at the current row first.
     */
    protected ViewHolder holder = null;
    protected LibraryPlaylistDataSet mDataSet = null;
    /**
     * Read only when a holder is built; it starts false and no code here changes it, so chart
     * numbers start hidden.
     */
    private boolean mShowChartNumber = false;

    public BaseLibrarySongListAdapter(Context context) {
        super(context);
    }

    /**
     * Looks up each child view once for a newly inflated row so rebinding can reuse the
     * references. One adapter handles every click, so onClick has to tell the views apart by id.
     * The layout must contain each id used with a setter here, or the call that follows the lookup
     * throws.
     */
    public void createViewHolder(View v, ViewHolder holder) {
        holder.mSubTitle_Layout = (LinearLayout) v.findViewById(R.id.ll_subtitle_layout);
        holder.mSubTitle_Up_Line_1 = v.findViewById(R.id.subtitle_up_line_1);

        holder.mSubTitle_Up_Line_2 = (RelativeLayout) v.findViewById(R.id.subtitle_up_line_2);

        holder.mtvSongGroup_Title = (TextView) v.findViewById(R.id.tv_song_group_title);
        holder.mImageThumb = (DownloadImageView) v.findViewById(R.id.image_music_thumb);
        holder.mImageThumb.setOnClickListener(this);
        holder.mImageAdult = (ImageView) v.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);
        holder.mImageInfo = (ImageView) v.findViewById(R.id.image_item_info);
        holder.mImageInfo.setOnClickListener(this);
        holder.mImageRightThumb = (DownloadImageView) v.findViewById(R.id.image_info_right_thumb);
        holder.mImageRightThumb.setOnClickListener(this);
        holder.mImageBackLine = (ImageView) v.findViewById(R.id.image_back_line);
        holder.mImageLine = (LinearLayout) v.findViewById(R.id.image_line);
        holder.mImageFirstLine = (LinearLayout) v.findViewById(R.id.image_first_line);
        holder.mImageLastLine = (LinearLayout) v.findViewById(R.id.image_last_line);
        holder.mImageInfoFirstLine = (LinearLayout) v.findViewById(R.id.info_image_first_line);
        holder.mImageInfoLastLine = (LinearLayout) v.findViewById(R.id.info_image_last_line);
        holder.mImageInfoLine = (LinearLayout) v.findViewById(R.id.info_image_line);
        holder.mTextChartNo = (TextView) v.findViewById(R.id.text_chart_no);
        // Visibility is fixed when the holder is built; a holder that already exists keeps its
        // setting.
        holder.mTextChartNo.setVisibility(mShowChartNumber ? View.VISIBLE : View.GONE);
        holder.mTextTitle = (TextView) v.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) v.findViewById(R.id.text_item_sub_title);
        holder.mLayoutListInfo = (LinearLayout) v.findViewById(R.id.layout_list_info);
        // New rows start with the info panel shown, which is the closed state of the option menu.
        holder.mLayoutListInfo.setVisibility(View.VISIBLE);
        holder.mLayoutItemInfoMain = (RelativeLayout) v.findViewById(R.id.list_item_info_main);
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        holder.mLayoutInfoSong = (LinearLayout) v.findViewById(R.id.button_info_song);
        holder.mLayoutInfoSong.setOnClickListener(this);
        holder.mLayoutInfoSongImg = (ImageView) v.findViewById(R.id.button_info_song_ic);
        holder.mLayoutInfoSongTxt = (TextView) v.findViewById(R.id.button_info_song_txt);
        holder.mLayoutInfoAlbum = (LinearLayout) v.findViewById(R.id.button_info_album);
        holder.mLayoutInfoAlbum.setOnClickListener(this);
        holder.mLayoutInfoAlbumImg = (ImageView) v.findViewById(R.id.button_info_album_ic);
        holder.mLayoutInfoAlbumTxt = (TextView) v.findViewById(R.id.button_info_album_txt);
        holder.mLayoutInfoArtist = (LinearLayout) v.findViewById(R.id.button_info_artist);
        holder.mLayoutInfoArtist.setOnClickListener(this);
        holder.mLayoutInfoArtistImg = (ImageView) v.findViewById(R.id.button_info_artist_ic);
        holder.mLayoutInfoArtistTxt = (TextView) v.findViewById(R.id.button_info_artist_txt);
        holder.mLayoutInfoVideo = (LinearLayout) v.findViewById(R.id.button_info_video);
        holder.mLayoutInfoVideo.setOnClickListener(this);
        holder.mLayoutInfoVideoImg = (ImageView) v.findViewById(R.id.button_info_video_ic);
        holder.mLayoutInfoVideoTxt = (TextView) v.findViewById(R.id.button_info_video_txt);
        holder.streaming_type = (TextView) v.findViewById(R.id.streaming_type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Counts the non-null items whose checked flag is set; a null list gives 0 and null entries
     * are skipped.
     */
    public int getSelectedCount() {
        int count = 0;

        if (mDataList == null) {
            return count;
        }

        int len = mDataList.size();

        for (int i = 0; i < len; i++) {
            // Every entry must be a LibraryPlaylistDataSet, or this cast throws.
            LibraryPlaylistDataSet d = (LibraryPlaylistDataSet)mDataList.get(i);
            if (d != null) {
                if (d.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    public void selectAll(boolean allSelect) {
        if (mDataList != null) {
            // The marquee selection is rebuilt from scratch. After a deselect it stays empty;
            // after a select it holds exactly the indexes of the enabled items.
            mMarqueeManager.clearList();

            int len = mDataList.size();

            for (int i = 0; i < len; i++) {
                LibraryPlaylistDataSet it = (LibraryPlaylistDataSet)mDataList.get(i);
                if (it != null) {
                    // Disabled items keep whatever checked state they had, and their indexes are
                    // not added.
                    if (it.getEnable()) {
                        it.setChecked(allSelect);

                        if (allSelect) {
                            mMarqueeManager.addSelectedIndex(i);
                        }

                        // Fires once for each enabled item, not once per call, so the listener
                        // must be set whenever an enabled item exists. With three enabled items,
                        // selecting all records indexes 0, 1 and 2 and fires onSelectAll(true)
                        // three times.
                        getLibrarylistAdapterListener().onSelectAll(allSelect);
                    }
                }
            }
            // Redraws the rows so the new check states show.
            super.notifyDataSetChanged();
        }
    }

    /*************************************************************************
     * SetEditMode
     *
     * @param editing - true : called on editing mode false :called on normal
     *                mode Description : refreshes the list
     *************************************************************************/
    public void setEditMode(boolean editing) {

        if (mDataList != null) {
            int len = mDataList.size();

            for (int i = 0; i < len; i++) {
                LibraryPlaylistDataSet item = (LibraryPlaylistDataSet)mDataList.get(i);

            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Passes the item's adult flag to MusicUtils with fixed option flags and returns its answer
     * unchanged.
     */
    protected boolean checkAdult(LibraryPlaylistDataSet item) {
        // Adult Track
        if (!MusicUtils.isAdultSongUseEnable(mContext, item.getFlagAdult(), false, false, true)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The adult check is the only condition here; an item may be checked exactly when that check
     * passes.
     */
    protected boolean isCheckAllow(LibraryPlaylistDataSet item) {

        boolean chk = checkAdult(item);
        if (chk == false) {
            return false;
        }

        return true;
    }

    private void clearHolderAnimation(final ViewHolder holder) {
        // Cancels any slide still running on the panel, so a new open or close starts from a known
        // position and does not overlap the old one.
        holder.mLayoutListInfo.clearAnimation();
    }

    /**
     * Slides the info panel right by the screen width minus the item-height dimension, then hides
     * it.
     */
    protected void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);

        final int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int HeaderRightWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        TranslateAnimation animation;
        // With a 1080-pixel screen and a 144-pixel dimension, the panel moves 936 pixels to the
        // right over 200 ms.
        animation = new TranslateAnimation(0, screenWidth - HeaderRightWidth, 0, 0);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation without fill-after snaps the view back when it ends. Hiding the
                // panel here is what keeps it out of view.
                holder.mLayoutListInfo.setVisibility(View.GONE);
            }

        });
        animation.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(animation);
    }

    /**
     * Reverses the open slide: the panel starts at the same offset and moves back to zero, so it
     * ends at its laid-out position.
     */
    protected void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);

        final int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int HeaderRightWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        TranslateAnimation animation;
        animation = new TranslateAnimation(screenWidth - HeaderRightWidth, 0, 0, 0);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The open slide left the panel GONE, and a GONE view is not drawn, so it must be
                // made visible before the slide can show.
                holder.mLayoutListInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        animation.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
    }

    /*************************************************************************
     * item Info button visibiity chacking
     *
     * @param holder Description
     *************************************************************************/
    protected void isVisibleinfoButton(ViewHolder holder, LibraryPlaylistDataSet lpds) {
        // The album button needs a non-empty album id. The artist button needs a non-empty artist
        // id other than "2407". The video button needs a relation flag that is neither null nor
        // "N". Any button that meets its condition is left as it is.
        if (lpds.getAlbumId() == null || lpds.getAlbumId().equals("")) {
            holder.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
            holder.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoAlbum.setOnClickListener(null);
        }
        if (lpds.getArtistId() == null || lpds.getArtistId().equals("") || lpds.getArtistId().equals("2407")) {
            holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
            holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoArtist.setOnClickListener(null);
        }

        if (lpds.getRelationVodFlag() == null || lpds.getRelationVodFlag().equals("N")) {
            holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
            holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
            holder.mLayoutInfoVideo.setOnClickListener(null);
        }
    }

    /**
     * Line check for adapter position
     */
    protected void lineCheckForPosition(int curPosition) {
        // With more than one item, the first row shows the top lines, the last row shows the
        // closing lines, and middle rows show only the separators; a single item shows both first
        // and last lines. For five items, position 0 gets the first lines, position 4 the last
        // lines, and positions 1 to 3 the plain separator.
        if (mDataList.size() > 1) {
            if (curPosition == 0) {
                holder.mImageLine.setVisibility(View.GONE);
                holder.mImageBackLine.setVisibility(View.GONE);
                holder.mImageFirstLine.setVisibility(View.VISIBLE);
                holder.mImageLastLine.setVisibility(View.GONE);
                holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
                holder.mImageInfoLine.setVisibility(View.GONE);
            } else if (curPosition == mDataList.size() - 1) {
                holder.mImageLine.setVisibility(View.VISIBLE);
                holder.mImageBackLine.setVisibility(View.VISIBLE);
                holder.mImageFirstLine.setVisibility(View.GONE);
                holder.mImageLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoLastLine.setVisibility(View.VISIBLE);
                holder.mImageInfoFirstLine.setVisibility(View.GONE);
                holder.mImageInfoLine.setVisibility(View.VISIBLE);
            } else {
                holder.mImageLine.setVisibility(View.VISIBLE);
                holder.mImageBackLine.setVisibility(View.VISIBLE);
                holder.mImageFirstLine.setVisibility(View.GONE);
                holder.mImageLastLine.setVisibility(View.GONE);
                holder.mImageInfoFirstLine.setVisibility(View.GONE);
                holder.mImageInfoLastLine.setVisibility(View.GONE);
                holder.mImageInfoLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.VISIBLE);
            holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
            holder.mImageInfoLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's child views; one is created for each inflated row and filled by
     * createViewHolder.
     */
    protected class ViewHolder {
        public DownloadImageView mImageThumb = null;
        public DownloadImageView mImageRightThumb = null;
        public ImageView mImageAdult = null;
        public ImageView mImageInfo = null;
        public ImageView mImageBackLine = null;
        public RelativeLayout mLayoutItemInfoMain = null;
        public LinearLayout mLayoutListInfo = null;
        public LinearLayout mSubTitle_Layout = null;
        public View mSubTitle_Up_Line_1 = null;
        public RelativeLayout mSubTitle_Up_Line_2 = null;
        public TextView mtvSongGroup_Title = null;

        public ImageView mChartNoLayout = null;
        public TextView mTextChartNo = null;
        public TextView mTextTitle = null;
        public TextView mTextSubTitle = null;
        public LinearLayout mImageLine = null;
        public LinearLayout mImageFirstLine = null;
        public LinearLayout mImageLastLine = null;
        public LinearLayout mImageInfoFirstLine = null;
        public LinearLayout mImageInfoLastLine = null;
        public LinearLayout mImageInfoLine = null;
        public LinearLayout mLayoutInfoSong = null;
        public LinearLayout mLayoutInfoAlbum = null;
        public ImageView mLayoutInfoAlbumImg = null;
        public TextView mLayoutInfoAlbumTxt = null;
        public LinearLayout mLayoutInfoArtist = null;
        public ImageView mLayoutInfoArtistImg = null;
        public TextView mLayoutInfoArtistTxt = null;
        public LinearLayout mLayoutInfoVideo = null;
        public ImageView mLayoutInfoVideoImg = null;
        public TextView mLayoutInfoVideoTxt = null;
        public ImageView mLayoutInfoSongImg = null;
        public TextView mLayoutInfoSongTxt = null;
        public TextView streaming_type = null;
    }

}
