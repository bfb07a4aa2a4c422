/*
 * Binds the player's play list into rows that show album art, the song title, "artist - album", an
 * adult badge and a duration. Rows are recycled through a ViewHolder stored in the view tag, so
 * getView rewrites every holder field on each bind to clear state left by the previous row. The
 * row that AudioPlayListManager reports as the playing song is highlighted and its title marquees.
 * Its thumbnail shows a playing state only while MediaSessionHelperImpl reports audio playing.
 * setDataSetList and replaceItem refresh the list, and setPlayerStatus refreshes only when status
 * or play id changes.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

public class ListPlayerPlayListAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext = null;
    LayoutInflater mInflater = null;
    ArrayList<MSBaseDataSet> mItemList;

    /**
     * Last values passed to setPlayerStatus; the first call notifies unless it passes exactly 0
     * and -1.
     */
    int mPlayerStatus = 0;
    int mPlayId = -1;

    public ListPlayerPlayListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSetList(ArrayList<MSBaseDataSet> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Runs once per inflated row; the adult badge starts hidden and getView sets its visibility on
     * every bind.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {
        holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
        holder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);

        holder.mPlayerToggle = (ImageView)convertView.findViewById(R.id.image_player_toggle);
        holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
        holder.mTextTimeInfo = (TextView)convertView.findViewById(R.id.text_item_info);
    }

    public int getCount() {
        return (mItemList != null ? mItemList.size() : 0);
    }

    @Override
    public MSBaseDataSet getItem(int position) {
        return (mItemList != null ? mItemList.get(position) : null);
    }

    /**
     * The row id is the item's own ID, which requires every entry to be a MusicPlayItem.
     */
    @Override
    public long getItemId(int position) {
        return ((MusicPlayItem)mItemList.get(position)).getID();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.audio_player_playlist_type_playlist_item, null);
            holder = new ViewHolder();
            createViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        MusicPlayItem currentDS = (MusicPlayItem)mItemList.get(position);
        if (currentDS != null) {
            String albumImageUrl = AudioPlayerUtil.getAlbumArtURI(currentDS, "80").toString();
            // Highlighting is read from the manager and the media session at bind time, so rows
            // change only after notifyDataSetChanged redraws them.
            if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(currentDS.getID())) {
                if (MediaSessionHelperImpl.isAudioPlaying()) {
                    holder.mImageThumb.setIsPlaying(true);
                    Utils.setMarquee(holder.mTextTitle, true);
                } else {
                    holder.mImageThumb.setIsPlaying(false);
                    Utils.setMarquee(holder.mTextTitle, false);
                }
                // The toggle icon is hidden in both branches.
                holder.mPlayerToggle.setVisibility(View.GONE);
                holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
            } else {
                Utils.setMarquee(holder.mTextTitle, false);
                holder.mPlayerToggle.setVisibility(View.GONE);
                holder.mImageThumb.setIsPlaying(false);
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
                holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color5));
            }
            holder.mImageThumb.downloadImage(albumImageUrl, R.drawable.no_album_130);
            holder.mTextTitle.setText(currentDS.getSongName());
            holder.mTextSubTitle.setText(currentDS.getArtistName() + " - " + currentDS.getAlbumName());

            // The badge shows only when the content type is not 3 and the adult flag equals "Y"; a
            // null or any other flag hides it.
            if (currentDS.getContentType() != 3) {
                if(currentDS.getFlagAdult() != null && currentDS.getFlagAdult().equals("Y")) {
                    holder.mImageAdult.setVisibility(View.VISIBLE);
                } else {
                    holder.mImageAdult.setVisibility(View.GONE);
                }
            } else {
                holder.mImageAdult.setVisibility(View.GONE);
            }

            String durationTime = currentDS.getSongDurationTime();
            // A missing value, including the literal text "null", falls back to "00:00".
            if (durationTime == null || durationTime.length() == 0 || "null".equals(durationTime)) {
                durationTime = "00:00";
            } else {
                // Only an all-digit string is reformatted through getTimeString; text such as
                // "03:35" is shown unchanged. If the conversion throws, the error is logged and
                // the raw digits are shown.
                if (TextUtils.isDigitsOnly(durationTime)) {
                    try {
                        durationTime = AudioPlayerUtil.getTimeString(Float.parseFloat(durationTime));
                    }catch(Exception e){
                        MSMetisLog.e(getClass().getName(),e);
                    }
                }
            }
            holder.mTextTimeInfo.setText(durationTime);
        }
        return convertView;
    }

    public void setPlayerStatus(int status, int playId) {
        boolean isNeedNotifyDataSetChanged = true;
        // Example: calling (1, 42) twice notifies only once; a later (2, 42) notifies again
        // because the status differs.
        if (playId == mPlayId && mPlayerStatus == status) {
            isNeedNotifyDataSetChanged = false;
        }
        mPlayerStatus = status;
        mPlayId = playId;
        if (isNeedNotifyDataSetChanged == true) {
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps one entry in place and keeps the list size. Positions at or past the end are ignored,
     * and with no list getCount is 0, so nothing changes. A negative position throws inside remove
     * and is only logged.
     */
    public void replaceItem(int position, MusicPlayItem item) {
        try{
            if(position < getCount()) {
                mItemList.remove(position);
                mItemList.add(position, item);
                notifyDataSetChanged();
            }
        }catch(Exception e){
            MSMetisLog.e(getClass().getName(),e);
        }
    }

    @Override
    public void onClick(View v) {}

    /**
     * Caches row sub-views so findViewById runs once per inflated row instead of on every bind.
     */
    public class ViewHolder {
        public DownloadImageView mImageThumb = null;
        public ImageView mImageAdult = null;
        public ImageView mPlayerToggle = null;
        public TextView mTextTitle = null;
        public TextView mTextSubTitle = null;
        public TextView mTextTimeInfo = null;
    }
}
