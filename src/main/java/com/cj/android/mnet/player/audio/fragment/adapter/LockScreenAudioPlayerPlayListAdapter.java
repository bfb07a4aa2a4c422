/*
 * Binds the play list on the lock-screen player into rows of art, title, artist and adult badge,
 * with a lyrics button on the current song. Each bind asks AudioPlayListManager for the current
 * play item and picks one of three styles. The matching row is highlighted, with full-opacity art,
 * an inner frame and a marquee title. Other rows are dimmed. When there is no current item, every
 * row is drawn plainly at full opacity. Rows are recycled through a ViewHolder in the view tag, so
 * every branch resets colors, alpha, frame, lyrics button and marquee. setDataSetList replaces the
 * list and refreshes.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.LockScreenPlayerActivity;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

public class LockScreenAudioPlayerPlayListAdapter extends BaseAdapter {

    Context mContext = null;
    LayoutInflater mInflater = null;
    ArrayList<MSBaseDataSet> mItemList;

    public LockScreenAudioPlayerPlayListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSetList(ArrayList<MSBaseDataSet> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Runs once per inflated row; the adult badge stays hidden until getView decides its
     * visibility.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {
        holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_music_thumb);
        holder.mImageThumbInnerFrame = (ImageView) convertView.findViewById(R.id.image_music_thumb_innerframe);
        holder.mImageAdult = (ImageView) convertView.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);

        holder.mPlayerToggle = (ImageView) convertView.findViewById(R.id.image_player_toggle);
        holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
        holder.mTextTimeInfo = (TextView) convertView.findViewById(R.id.text_item_info);
        holder.mLyrics=(ImageView) convertView.findViewById(R.id.button_lyrics);
    }

    public int getCount() {
        return (mItemList != null ? mItemList.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (mItemList != null ? mItemList.get(position) : null);
    }

    /**
     * The row id is the item's ID, which requires every entry to be a MusicPlayItem.
     */
    @Override
    public long getItemId(int position) {
        return ((MusicPlayItem) mItemList.get(position)).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.audio_player_lockscreen_playlist_item, null);
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MusicPlayItem currentDS = (MusicPlayItem) mItemList.get(position);
        if (currentDS != null) {
            String albumImageUrl = AudioPlayerUtil.getAlbumArtURI(currentDS, "80").toString();
            // no_album_130 is passed as the default image for the thumbnail.
            holder.mImageThumb.downloadImage(albumImageUrl, R.drawable.no_album_130);
            holder.mTextTitle.setText(currentDS.getSongName());
            holder.mTextSubTitle.setText(currentDS.getArtistName());

            // The badge shows only when the content type is not 3 and the adult flag equals "Y".
            if (currentDS.getContentType() != 3) {
                if(currentDS.getFlagAdult() != null && currentDS.getFlagAdult().equals("Y")) {
                    holder.mImageAdult.setVisibility(View.VISIBLE);
                } else {
                    holder.mImageAdult.setVisibility(View.GONE);
                }
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }
            // The current item is fetched on every bind, so the highlight follows playback only
            // after the list is redrawn.
            MusicPlayItem playItem=AudioPlayListManager.getInstance(mContext).getPlayItem();
            if (playItem != null){
                if(playItem.getID() == currentDS.getID()) {
                    holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
                    holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
                    holder.mImageThumbInnerFrame.setVisibility(View.VISIBLE);
                    Utils.setMarquee(holder.mTextTitle,true);
                    // ImageView.setImageAlpha exists from API 16 onward; older devices use
                    // setAlpha(int) with the same 0 to 255 scale.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                        holder.mImageThumb.setImageAlpha(255);
                    }else{
                        holder.mImageThumb.setAlpha(255);
                    }

                    // The lyrics button appears only when LyricManager holds a full lyric list,
                    // and a fresh listener is attached on each bind.
                    if (LyricManager.getInstance().getFullRealLyricList() != null) {
                        holder.mLyrics.setVisibility(View.VISIBLE);
                        holder.mLyrics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click is forwarded only when the adapter's context is a
                                // LockScreenPlayerActivity; with any other context it does
                                // nothing.
                                if(mContext instanceof LockScreenPlayerActivity){
                                    ((LockScreenPlayerActivity)mContext).onLyricClick();
                                }
                            }
                        });
                    }else{
                        holder.mLyrics.setVisibility(View.GONE);
                        holder.mLyrics.setOnClickListener(null);
                    }
                } else {
                    // Non-current rows draw their art at alpha 128, about half of full opacity.
                    // The lyrics listener is cleared so a row recycled from the highlighted one
                    // cannot open lyrics.
                    holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.lockscreen_list_item_disable_title));
                    holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.lockscreen_list_item_disable_artist));
                    holder.mImageThumbInnerFrame.setVisibility(View.GONE);
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                        holder.mImageThumb.setImageAlpha(128);
                    }else{
                        holder.mImageThumb.setAlpha(128);
                    }
                    holder.mLyrics.setVisibility(View.GONE);
                    holder.mLyrics.setOnClickListener(null);
                    Utils.setMarquee(holder.mTextTitle,false);
                }
            } else {
                // With no current item, no row is dimmed or framed; only the plain colors differ
                // from the highlighted style.
                holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color6));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.mImageThumbInnerFrame.setVisibility(View.GONE);
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                    holder.mImageThumb.setImageAlpha(255);
                }else{
                    holder.mImageThumb.setAlpha(255);
                }
                holder.mLyrics.setVisibility(View.GONE);
                holder.mLyrics.setOnClickListener(null);
                Utils.setMarquee(holder.mTextTitle,false);
            }
        }
        return convertView;
    }

    /**
     * Caches row sub-views so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        public DownloadImageView mImageThumb = null;
        public ImageView mImageThumbInnerFrame = null;
        public ImageView mImageAdult = null;
        public ImageView mPlayerToggle = null;
        public TextView mTextTitle = null;
        public TextView mTextSubTitle = null;
        public TextView mTextTimeInfo = null;
        public ImageView mLyrics;
    }
}
