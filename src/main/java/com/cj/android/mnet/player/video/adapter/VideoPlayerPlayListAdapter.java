/*
 * Binds video data sets to the player's playlist rows and highlights the row being played. The
 * caller hands over the list through setDataSetList and reports playback through setPlayerStatus.
 * That method stores the state code and position, and refreshes the list only when either one
 * changed. getView marks the matching row with the play or pause icon and highlight colours, and
 * remembers its holder. This lets setCurrentItemDuration rewrite that row's duration text directly
 * without rebinding the list.
 */
package com.cj.android.mnet.player.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.video.CustromTextView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class VideoPlayerPlayListAdapter extends BaseAdapter
{
    private Context mContext = null;
    /**
     * getView casts items to VideoDataSet, so the list is expected to hold only that type.
     */
    private ArrayList<MSBaseDataSet> mItemList;
    private LayoutInflater mInflater = null;
    /**
     * Holder of the row last bound as the playing row; setCurrentItemDuration writes through it.
     */
    private ViewHolder currentHolder = null;
    
    /**
     * Both start at -1, so no row is highlighted until setPlayerStatus reports a position of zero
     * or more.
     */
    private int mPlayerStatus = -1;
    private int mPlayPosition = -1;
    
    public VideoPlayerPlayListAdapter(Context context)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSetList(ArrayList<MSBaseDataSet> itemList)
    {
        this.mItemList = itemList;
    }
    
    private class ViewHolder
    {
        /**
         * Position this holder was last bound to. Because rows are recycled, it tells whether
         * currentHolder still shows the playing item.
         */
        private int position                                = -1;
        private DownloadImageView mImageThumb               = null;
        private ImageView image_adult_icon                  = null;
        private ImageView mPlayerToggle                     = null;
        private CustromTextView mTextTitle                  = null;
        private CustromTextView mTextSubTitle               = null;
        private CustromTextView mDuration                   = null;
        private LinearLayout image_video_play_curver        = null;
        private LinearLayout image_first_line               = null;
        private LinearLayout image_last_line                = null;
    }
    
    public void createViewHolder(View view, ViewHolder holder)
    {
        holder.mImageThumb = (DownloadImageView)view.findViewById(R.id.image_video_thumb);
        holder.image_adult_icon = (ImageView)view.findViewById(R.id.image_adult_icon);
        holder.image_adult_icon.setVisibility(View.GONE);
        holder.mPlayerToggle = (ImageView)view.findViewById(R.id.image_video_play);
        holder.mTextTitle = (CustromTextView)view.findViewById(R.id.text_item_title);
        holder.mTextSubTitle = (CustromTextView)view.findViewById(R.id.text_item_sub_title);
        holder.mDuration = (CustromTextView)view.findViewById(R.id.text_duration);
        holder.image_video_play_curver = (LinearLayout)view.findViewById(R.id.image_video_play_curver);
        holder.image_first_line = (LinearLayout)view.findViewById(R.id.image_first_line);
        holder.image_last_line = (LinearLayout)view.findViewById(R.id.image_last_line);
    }
    
    @Override
    public int getCount()
    {
        // A list that was never set counts as empty, so no rows are requested.
        return  null != mItemList ? mItemList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null != mItemList ? mItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (view == null) 
        {
            view = mInflater.inflate(R.layout.video_player_playlist_type_playlist_item, null);
            holder = new ViewHolder();
            createViewHolder(view, holder);
            view.setTag(holder);
        } 
        else 
        {
            holder = (ViewHolder) view.getTag();
        }

        VideoDataSet dataSet = (VideoDataSet)mItemList.get(position);
        if (dataSet != null)
        {
            // A URL containing http is loaded directly, and other values are expanded through
            // MSMnetImageUrlGen.getVodImageUrl. A missing or empty URL shows the no_video_93_48
            // placeholder.
            if(dataSet.getImageUrl() != null && !dataSet.getImageUrl().equals("")) 
            {
                String imageUrl = dataSet.getImageUrl();
                
                if ( imageUrl.contains("http") )
                {
                    holder.mImageThumb.downloadImage(dataSet.getImageUrl()); 
        
                }
                else
                {
                    String img = MSMnetImageUrlGen.getVodImageUrl(imageUrl, "218_123", null);
                    holder.mImageThumb.downloadImage(img);
                    
                }
              
            }else{
                
                holder.mImageThumb.setImageResource( R.drawable.no_video_93_48);
                
            }
            
            holder.mTextTitle.setText(dataSet.getTitle());
            
            if(dataSet.getSubTitle() != null && !dataSet.getSubTitle().equals("") && !dataSet.getSubTitle().equals("null")){
                
                holder.mTextSubTitle.setText(dataSet.getSubTitle());
                
            }else{
                
               holder.mTextSubTitle.setText("");
            }
            
            // For items where isAdultSongUseEnable returns false, this dim colour stays on a
            // non-playing row, because the later reset to color2 applies only to usable items. The
            // playing row overrides it with color10.
            if (! MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultFlag(), false, false, true))
            {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            }
            else
            {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }
            
            if (dataSet.getAdultFlag() != null && dataSet.getAdultFlag().equals("Y"))
            {
                holder.image_adult_icon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.image_adult_icon.setVisibility(View.GONE);
            }
            
            // A missing duration shows "--:--"; otherwise getDurationStr shortens the text.
            if (dataSet.getDurationTime() != null && !dataSet.getDurationTime().equals(""))
            {
                holder.mDuration.setText(getDurationStr(dataSet.getDurationTime()));
            }
            else
            {
                holder.mDuration.setText("--:--");
            }
        }
        
        holder.position = position;
        holder.mImageThumb.setTag(Integer.valueOf(position));
        // Only the row matching the reported play position gets the toggle icon, the highlight
        // colours and the cover layout, and its holder is kept in currentHolder.
        if (getmPlayPosition() > -1 && getmPlayPosition() == position)
        {
            holder.mPlayerToggle.setVisibility(View.VISIBLE);
            this.currentHolder = holder;
            // player state codes: 2-5 show the pause icon, the others the play icon
            switch (getmPlayerStatus())
            {
                case 0 :
                case 1 :
                    holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video);
                    break;
                case 2 :
                case 3 :
                case 4 :
                case 5 :
                    holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video_pause);
                    break;
                // Codes 6 and 7 continue into the 8 to 10 group, so they end with the same play
                // icon.
                case 6 :
                case 7 :
                    holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video);
                case 8 :
                case 9 :
                case 10 :
                    holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video);
                    break;
                // Unlisted state codes keep whatever icon the toggle view already had.
                default :
                    break;
            }
            holder.mTextTitle.setTextColor(this.mContext.getResources().getColor(R.color.color10));
            holder.mTextSubTitle.setTextColor(this.mContext.getResources().getColor(R.color.color10));
            holder.mDuration.setTextColor(this.mContext.getResources().getColor(R.color.color5));
            holder.image_video_play_curver.setVisibility(View.VISIBLE);
        }
        else
        {
            // Non-playing rows rewrite the duration and colours. This way a recycled former
            // playing row loses its highlight and any live duration text written through
            // setCurrentItemDuration.
            if (dataSet != null && dataSet.getDurationTime() != null && !dataSet.getDurationTime().equals(""))
            {
                holder.mDuration.setText(getDurationStr(dataSet.getDurationTime()));
            }
            else
            {
                holder.mDuration.setText("--:--");
            }
            holder.mPlayerToggle.setVisibility(View.GONE);
            if (dataSet == null || MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultFlag(), false, false, true))
            {
                holder.mTextTitle.setTextColor(this.mContext.getResources().getColor(R.color.color2));
            }
            holder.mTextSubTitle.setTextColor(this.mContext.getResources().getColor(R.color.color5));
            holder.mDuration.setTextColor(this.mContext.getResources().getColor(R.color.color5));
            holder.image_video_play_curver.setVisibility(View.GONE);
        }
        
        // A single item shows only the last line. Otherwise the first row shows neither line, the
        // last row shows both, and middle rows show only the first line. For three items that is
        // none, then first only, then both.
        if (mItemList.size() == 1)
        {
            holder.image_first_line.setVisibility(View.GONE);
            holder.image_last_line.setVisibility(View.VISIBLE);
            
        }
        else
        {
            if (position == 0)
            {
                holder.image_first_line.setVisibility(View.GONE);
                holder.image_last_line.setVisibility(View.GONE);
            }
            else if (position == (mItemList.size() - 1))
            {
                holder.image_first_line.setVisibility(View.VISIBLE);
                holder.image_last_line.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.image_first_line.setVisibility(View.VISIBLE);
                holder.image_last_line.setVisibility(View.GONE);
            }
        }
        
        return view;
    }

    /**
     * Drops a leading zero-hour field from a colon-separated duration. "00:03:25" splits into
     * three parts with "00" first, so parts 1 and 2 are joined into "03:25". "01:03:25" and
     * two-part values such as "03:25" are returned unchanged.
     */
    private String getDurationStr(String durationTime)
    {
        String[] duration = durationTime.split(":");
        
        String result = "";
        if (duration.length > 2)
        {
            if (duration[0].equals("00"))
            {
                for (int i = 1; i < duration.length; i++)
                {
                    if (i == (duration.length - 1))
                    {
                        result+= duration[i];
                    }
                    else
                    {
                        result+= duration[i]+":";
                    }
                }
            }
            else
            {
                result = durationTime;
            }
        }
        else
        {
            result = durationTime;
        }
        
        return result;
    }
    
    /**
     * 현재 재생의 상태값을 받고, 리스트를 업데이트 함
     * @param playPosition 재생 중인 포지션
     */
    public void setPlayerStatus(int playerStatus, int playPosition)
    {
        // Comparing before storing lets repeated reports of the same state and position skip
        // notifyDataSetChanged, which avoids rebinding every visible row on each update.
        boolean isChange = false;
        if (playPosition != getmPlayPosition() || getmPlayerStatus() != playerStatus)
        {
            isChange = true;
        }

        setmPlayerStatus(playerStatus);
        setmPlayPosition(playPosition);
        
        if (isChange)
        {
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * 현재 재생 중의 길이를 업데이트 시킴
     */
    public void setCurrentItemDuration(int currentIndex, String duration)
    {
        // The text changes only if the kept holder is still bound to currentIndex. After
        // scrolling, that holder may show another item, and then nothing is written until the next
        // getView binds the playing row.
        if (currentHolder != null && currentHolder.position == currentIndex)
        {
            currentHolder.mDuration.setText(duration);
        }
    }
    
    
    public int getmPlayerStatus()
    {
        return mPlayerStatus;
    }

    public void setmPlayerStatus(int mPlayerStatus)
    {
        this.mPlayerStatus = mPlayerStatus;
    }

    public int getmPlayPosition()
    {
        return mPlayPosition;
    }

    public void setmPlayPosition(int mPlayPosition)
    {
        this.mPlayPosition = mPlayPosition;
    }
}
