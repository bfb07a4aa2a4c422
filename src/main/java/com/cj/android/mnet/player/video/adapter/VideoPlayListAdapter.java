/*
 * Binds each video data set in the list to a recycled row and handles taps on a row. Each row
 * shows a thumbnail, duration, title, subtitle, adult marker and divider lines. getItemView
 * inflates or reuses a row and fills its ViewHolder through createViewHolder; setTempVideoData
 * then writes the data and tags the tappable views with the row position. onClick reads that tag
 * back: a row tap moves the shared VideoPlayerList to the chosen entry and finishes the host
 * activity with RESULT_OK, and a tap on the info icon opens the video detail screen.
 */
package com.cj.android.mnet.player.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

public class VideoPlayListAdapter extends BaseListAdapter implements View.OnClickListener
{



    /**
     * Adult flag value compared with VideoDataSet.getAdultFlag(); calling equals on this constant
     * means a null flag simply counts as not adult.
     */
    private final String FLAG_ADULT = "Y";
    
    

    /**
     * Holder of the row most recently bound in getItemView. clickAbleView reads this field, so it
     * must point at the new holder before createViewHolder runs.
     */
    protected ViewHolder holder = null;
    
    private Activity activity;
    
    
    public VideoPlayListAdapter(final Context context)
    {
        super(context);
        
        // Kept as an Activity so onClick can set the result and finish it; a context that is not
        // an Activity makes this cast throw ClassCastException.
        activity = (Activity)context;
        
        
        
    }
    
    
    
    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
     * stored in each row view's tag.
     */
    protected class ViewHolder
    {
        public TextView text_duration = null;
        public LinearLayout mLayoutMain = null;
        
        public RelativeLayout mLayoutItemInfoMain = null;
        
        public DownloadImageView mImageRightThumb = null;
        
        public DownloadImageView mImageThumb = null;
        
        public ImageView mImagePlay = null;
        
        public ImageView mImageAdult = null;
        
        public TextView mTextTitle = null;
        
        public TextView mTextSubTitle = null;
        
        public ImageView mImageInfo = null;
        
        public ImageView mImageBackLine = null;
        
        public LinearLayout mImageLine = null;
        
        public LinearLayout mImageFirstLine = null;
        
        public LinearLayout mImageLastLine = null;
        
        public ImageView mImageMask = null;
     
        public LinearLayout mLayoutInfoSong = null;
        
        public LinearLayout mLayoutInfoAlbum = null;
        
        public LinearLayout mLayoutInfoArtist = null;
        
        public LinearLayout mLayoutInfoVideo = null;
    }

    /**
     * Looks up the child views of a freshly inflated videoplaylist_item row. The adult icon starts
     * hidden, and clickAbleView then registers listeners through the holder field, which
     * getItemView sets to this same object beforehand.
     */
    public void createViewHolder(View view,final ViewHolder holder)
    {
        holder.text_duration = (TextView)view.findViewById(R.id.text_duration);
        holder.mLayoutMain = (LinearLayout)view.findViewById(R.id.layout_video_main);
        
        holder.mLayoutItemInfoMain = (RelativeLayout)view.findViewById(R.id.list_item_info_main);
        
        holder.mImageRightThumb = (DownloadImageView)view.findViewById(R.id.image_info_right_thumb);
        holder.mImageThumb = (DownloadImageView)view.findViewById(R.id.image_video_thumb);
        
        holder.mImagePlay = (ImageView)view.findViewById(R.id.image_video_play);
        
        holder.mImageAdult = (ImageView)view.findViewById(R.id.image_adult_icon);
        holder.mImageAdult.setVisibility(View.GONE);
     
        
        holder.mTextTitle = (TextView)view.findViewById(R.id.text_item_title);
        
        holder.mTextSubTitle = (TextView)view.findViewById(R.id.text_item_sub_title);

        holder.mImageInfo = (ImageView)view.findViewById(R.id.image_item_info);
        
        holder.mLayoutInfoSong = (LinearLayout)view.findViewById(R.id.button_info_song);
        
        holder.mLayoutInfoAlbum = (LinearLayout)view.findViewById(R.id.button_info_album);

        holder.mLayoutInfoArtist = (LinearLayout)view.findViewById(R.id.button_info_artist);
        
        holder.mLayoutInfoVideo = (LinearLayout)view.findViewById(R.id.button_info_video);
        holder.mImageMask = (ImageView)view.findViewById(R.id.image_mask);
        
        holder.mImageBackLine = (ImageView)view.findViewById(R.id.image_back_line);
        holder.mImageLine = (LinearLayout)view.findViewById(R.id.image_line);
        holder.mImageFirstLine = (LinearLayout)view.findViewById(R.id.image_first_line);
        holder.mImageLastLine = (LinearLayout)view.findViewById(R.id.image_last_line);
         
        clickAbleView();
    }
    
    
    /**
     * Only the item body and the info icon get this adapter as a listener; the other tagged views
     * get no click handling here.
     */
    protected void clickAbleView()
    {
        holder.mLayoutItemInfoMain.setOnClickListener(this);
        
        holder.mImageInfo.setOnClickListener(this);
        
        
        
    }
    
    @Override
    public void onClick(View v)
    {
        
       
       // Each clickable view carries its row position as an Integer tag, set in setTempVideoData;
       // the tag exists only if that row was bound with a non-null data set.
       Integer pos = (Integer)v.getTag();
       
       switch (v.getId())
       {
       
       case  R.id.list_item_info_main:
           
        // shuffle mode 0: the list order is used directly
        if(VideoPlayerList.getInstance(mContext).getShuffleMode() == 0){
            
            VideoPlayerList.getInstance(mContext).setCurrentIndex(pos);
        }else{
            
            // With shuffle on, the displayed position is first converted through
            // getOrderListIndexPos, so the player index follows the shuffled play order rather
            // than the list order.
            VideoPlayerList.getInstance(mContext).setCurrentIndex(VideoPlayerList.getInstance(mContext).getOrderListIndexPos(pos));
            
        }
        
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
           

            
            
          break;
          
       case R.id.image_item_info:
          
           VideoDataSet dataSet = (VideoDataSet)mDataList.get(pos.intValue());
           // The detail id type defaults to song_id; a videoGB of "MV" selects mv_id and "CL"
           // selects clip_id. For example, an MV entry opens the detail screen with type mv_id and
           // its video id.
           String type = "song_id";
           
           if(dataSet != null){
               
               String videoGB = dataSet.getVideoGB();
               
               if(videoGB.equals("MV"))
               {
                   type = "mv_id";
               }
               else if(videoGB.equals("CL"))
               {
                   type = "clip_id";
               }
         
           NavigationUtils.goto_DetailVideoActivity(mContext, type, dataSet.getVideoID(),dataSet.getImageUrl());
         
           }
           
          break;
       
       
       }
       
       
    }
        
    @Override
    public View getItemView(int position, View convertView, ViewGroup viewgroup)
    {
        // A null convertView means there is no row to recycle, so a new one is inflated and given
        // a fresh holder stored in its tag. Otherwise the stored holder is reused and its views
        // are overwritten below.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.videoplaylist_item, viewgroup, false);

            holder = new ViewHolder();
            createViewHolder(convertView,holder);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        
        
        VideoDataSet dataSet = (VideoDataSet)mDataList.get(position);
        
        
        if (dataSet != null)
        {
        	setTempVideoData(position,holder,dataSet);	
        }
        
        
        
        // Hides the info icon on every row after binding, overriding the clickable state set in
        // setTempVideoData.
        holder.mImageInfo.setVisibility(View.GONE);
        
        
        // The divider lines depend on the row's place in the list. The first row shows only the
        // first-row line; the last row shows the line, the back line and the last-row line; middle
        // rows show the line and the back line. With a single item, position 0 is also the last,
        // and this first branch wins.
        if(position == 0){
            
            holder.mImageLine.setVisibility(View.GONE);
            holder.mImageBackLine.setVisibility(View.GONE);
            holder.mImageFirstLine.setVisibility(View.VISIBLE);
            holder.mImageLastLine.setVisibility(View.GONE);
            
        }else if(position == (mDataList.size()-1)){
            
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.VISIBLE);
            
        }else{
            
            holder.mImageLine.setVisibility(View.VISIBLE);
            holder.mImageBackLine.setVisibility(View.VISIBLE);
            holder.mImageFirstLine.setVisibility(View.GONE);
            holder.mImageLastLine.setVisibility(View.GONE);
                   
        }
       
        
        
        return convertView;

    }
    
    
    
    /**
     * Writes one data set into the holder. Each field is set in both directions (text or empty,
     * visible or gone, selected or not), so a recycled row keeps nothing from the item it showed
     * before.
     */
    private void setTempVideoData(int position ,ViewHolder holder,VideoDataSet dataSet)
    {
    	
        if (dataSet != null)
        {
        	holder.text_duration.setText(dataSet.getDurationTime());
        	if(dataSet.getImageUrl() != null && !dataSet.getImageUrl().equals("")) 
        	{
        	    String imageUrl = dataSet.getImageUrl();
        	    
        	    // A URL containing http is used as given. Any other value is passed to
        	    // MSMnetImageUrlGen.getVodImageUrl with the "218_123" argument to build the image
        	    // URL. Both thumbnails receive the same image.
        	    if ( imageUrl.contains("http") )
        	    {
        	        holder.mImageThumb.downloadImage(dataSet.getImageUrl());  
        	        holder.mImageRightThumb.downloadImage(dataSet.getImageUrl());
        
        	    }
        	    else
        	    {
        	        String img = MSMnetImageUrlGen.getVodImageUrl(imageUrl, "218_123", null);
        	        holder.mImageThumb.downloadImage(img);
        	        holder.mImageRightThumb.downloadImage(img);
        	        
        	        
        	    }
        	  
        	}else{
        	    
        		// The placeholder is set on both thumbnails, so a recycled row shows no old image.
        		holder.mImageThumb.setImageResource( R.drawable.no_video_93_48);
        		holder.mImageRightThumb.setImageResource( R.drawable.no_video_93_48);
        		
        	}
        	
        	
        	   
        	
         	holder.mTextTitle.setText(dataSet.getTitle());
         	
         	// A subtitle that is null, empty or the literal text "null" leaves the subtitle blank.
         	if(dataSet.getSubTitle() != null && !dataSet.getSubTitle().equals("") && !dataSet.getSubTitle().equals("null")){
         	    
         	    holder.mTextSubTitle.setText(dataSet.getSubTitle());
         	    
         	}else{
         	    
         	   holder.mTextSubTitle.setText("");
         	}
         	
         	
            holder.mImageThumb.setTag(Integer.valueOf(position));
            
            holder.mLayoutInfoSong.setTag(Integer.valueOf(position));
            
            holder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));
            // Items for which isAdultSongUseEnable returns false get the dim title colour; the
            // others get the normal one.
            if (!MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultFlag(), false, false, true))
            {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
            }
            else
            {
                holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
            }
            
            if (FLAG_ADULT.equals(dataSet.getAdultFlag()))
            {
                holder.mImageAdult.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mImageAdult.setVisibility(View.GONE);
            }
            holder.mImagePlay.setTag(Integer.valueOf(position));
            
            holder.mImageInfo.setTag(Integer.valueOf(position));
            
            holder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));
            
            holder.mImageRightThumb.setTag(Integer.valueOf(position));
            
            holder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
            
            holder.mLayoutInfoVideo.setTag(Integer.valueOf(position));
            
            // The row layout and the item body both follow the data set's selected flag, so the
            // selection shows again when the row scrolls back into view.
            if (dataSet.isSelected())
           {
           
               holder.mLayoutMain.setSelected(true);
               
               holder.mLayoutItemInfoMain.setSelected(dataSet.isSelected());
           }
           else
           {
               
               holder.mLayoutMain.setSelected(false);
               holder.mLayoutItemInfoMain.setSelected(false);
                  }

           holder.mImageInfo.setClickable(true);
           holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
           
        }
    }
    
}
