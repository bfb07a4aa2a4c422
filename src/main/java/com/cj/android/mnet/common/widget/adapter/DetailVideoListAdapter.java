/*
 * Adapts a list of video entries of two kinds, MusicVideoDataSet and HDLiveDataSet, held in the
 * inherited mDataList, into list rows. getItemView either inflates a placeholder row sized to the
 * space left on screen, when built with bNoData true, or binds a recycled row through a ViewHolder
 * to one of two setters chosen by the entry's runtime type. The adapter is also the click listener
 * for every row control: each bind stores the row position as a view tag, and onClick reads it
 * back to toggle selection, open a detail screen, start playback or close an item's info panel.
 * Selection lives in each entry's isSelect field, is limited by isCheckAllow, and is reported to
 * an optional OnVideoListAdapterListener.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * desc   : 비디오 상세 목록 어댑터 클래스
 */
public class DetailVideoListAdapter extends BaseListAdapter implements View.OnClickListener
{
    /**
     * Flag value that the adult and VR checks compare case-insensitively against the entries'
     * string flags.
     */
    protected final String FLAG_TRUE = "Y";

    /**
     * Length in milliseconds of each step of the slide and fade animations that open and close a
     * row's info panel.
     */
    private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Optional callback receiver; null unless one of the listener constructors is used, in which
     * case selectAll and row-selection clicks call it.
     */
    private OnVideoListAdapterListener mAdapterListener = null;

    public Context mContext=null;

	/**
	 * When true, getItemView ignores the data and renders only the no-data placeholder.
	 */
	boolean m_bNoData=false;

    /**
     * Which detail screen hosts the list; getItemView matches it against fixed keys such as
     * "song_id" and "album_id" to choose the header height and the placeholder text.
     */
    String 	mFrom = "";
    /**
     * Chooses how setHDLiveDataSet builds the title and subtitle; stays CLIP unless a constructor
     * passes another type.
     */
    private AdapterType mAdapterType = AdapterType.CLIP;
    /**
     * Set through setFragmentName; onClick compares it with fragment-name constants to pick which
     * analytics event a play tap sends.
     */
    private String mFragmentName = "";
    /**
     * constructor
     *
     * @param context context
     */
    public DetailVideoListAdapter(Context context)
    {
        // The listener stays null and the type stays CLIP, so selection changes are not reported
        // to anyone.
        super(context);
        this.mContext = context;
    }

    /**
     * constructor
     *
     * @param context     context
     * @param adapterType adapterType
     */
    public DetailVideoListAdapter(Context context, AdapterType adapterType)
    {
        // Same as the context-only constructor, but HDLive titles follow the given type.
        super(context);
        this.mContext = context;
        this.mAdapterType = adapterType;
    }

    /**
     * constructor
     *
     * @param context         context
     * @param adapterListener adapterListener
     */
    public DetailVideoListAdapter(Context context, OnVideoListAdapterListener adapterListener)
    {
        // Keeps the default CLIP type while selection changes are reported to the listener.
        super(context);
        this.mContext = context;
        this.mAdapterListener = adapterListener;
    }

    /**
     * constructor
     *
     * @param context         context
     * @param adapterListener adapterListener
     */
    public DetailVideoListAdapter(Context context, OnVideoListAdapterListener adapterListener, AdapterType adapterType)
    {
        super(context);
        this.mContext = context;
        this.mAdapterListener = adapterListener;
        this.mAdapterType = adapterType;
    }

	/**
	 * constructor
	 *
	 * @param context
	 * @param from
	 * @param bNoData
	 */
	public DetailVideoListAdapter(Context context, String from, boolean bNoData)
	{
		// The only constructor that sets the no-data mode and the source key; listener and type
		// keep their defaults.
		super(context);

        this.mContext = context;
		this.m_bNoData = bNoData;
		this.mFrom = from;
	}


    /**
     * Builds one row. In no-data mode a fresh placeholder is inflated on every call and
     * convertView is ignored; otherwise the row is reused through its ViewHolder and bound by
     * setMusicVideoData or setHDLiveDataSet depending on the entry's class.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
		if(this.m_bNoData) 
		{
			// Inflated with a null parent, so the placeholder's height is forced below through its
			// LayoutParams instead of being taken from the layout's own root attributes.
			final View view = mInflater.inflate(R.layout.no_data_list_new_item, null);
			TextView tv_no_data_text= (TextView) view.findViewById(R.id.tv_no_data_text);
						
			// Default placeholder text; it is replaced only for the video-type sources below.
			String sNoDataText = this.mContext.getResources().getString(R.string.no_detail_video);

			Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Width is read but only the height feeds the placeholder size.
			int displayWidth = display.getWidth();
			int displayHeight = display.getHeight();
			float contentHeight = 0;
			float titleBarheight = this.mContext.getResources().getDimension(R.dimen.common_top_title_height);
			float panelheight = this.mContext.getResources().getDimension(R.dimen.panel_height);

			// The sum is truncated to a whole number before being stored back as a float, so
			// fractional pixels of the two dimensions are dropped.
			contentHeight = (int) (titleBarheight + panelheight);

			int contentWidth =  0;
			float headerHeight = 0;
			// For each known source the placeholder height is the screen height minus that
			// screen's header, the title bar and the panel. For example, 1920 px screen, 600 px
			// header, 144 px title bar and 168 px panel give 1920 - (600 + 312) = 1008. An unknown
			// source leaves it at 0.
			if(mFrom.equals("song_id") || mFrom.equals("mv_id")|| mFrom.equals("clip_id") || mFrom.equals("program_id"))
			{
				headerHeight = this.mContext.getResources().getDimension(R.dimen.detail_song_header_height);
				contentWidth = (int) (displayHeight - (headerHeight + contentHeight));
				
				// Only song_id keeps the default text; the other video-related sources get the
				// related-video message.
				if(mFrom.equals("mv_id")|| mFrom.equals("clip_id") || mFrom.equals("program_id"))
				{
					sNoDataText = this.mContext.getResources().getString(R.string.no_detail_relation_video);
				}
			}
			else if(mFrom.equals("album_id"))
			{
				headerHeight = this.mContext.getResources().getDimension(R.dimen.detail_album_header_height);
				contentWidth = (int) (displayHeight - (headerHeight + contentHeight));
			}
			else if(mFrom.equals("artist_id"))
			{
				headerHeight = this.mContext.getResources().getDimension(R.dimen.detail_artist_header_height);
				contentWidth = (int) (displayHeight - (headerHeight + contentHeight));
			}
			
			tv_no_data_text.setText(sNoDataText);
			
			// Rotation, not the width/height ratio, decides landscape; in landscape the height
			// worked out above is replaced entirely.
			int orientation = display.getRotation();
			
			if(orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270)
			{
				// Landscape height is the screen height plus the tab strip height, minus the title
				// bar and tab strip, which cancels the tab strip out. For example, 1080 + 120 -
				// (144 + 120) = 936, so it ends up as screen height minus title bar.
				float scrollableHeight = displayHeight;
				float screenContentHeight = 0;
				float tab_pager_height = this.mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height);
				scrollableHeight += tab_pager_height;
				titleBarheight = this.mContext.getResources().getDimension(R.dimen.common_top_title_height);
				screenContentHeight = titleBarheight + tab_pager_height;
				
				contentWidth = (int) scrollableHeight - (int) screenContentHeight;
			}
			
			// Assumes no_data_layout sits inside a LinearLayout, since its params are cast to
			// LinearLayout.LayoutParams.
			LinearLayout no_data_layout 		= (LinearLayout) view.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams params 	= (LinearLayout.LayoutParams) no_data_layout.getLayoutParams();
			params.height          				= contentWidth;
			no_data_layout.setLayoutParams(params);	
			return view;
		}
		else 
		{
			ViewHolder holder=null;
			
			View view = convertView;

			// A new row is inflated and all its child views are looked up once; reused rows take
			// the cached holder from their tag.
			if(view == null)
			{
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.video_list_item, null);

		        holder.mSubtitle_Up_Line_1    	= view.findViewById(R.id.subtitle_up_line_1);
		        holder.mSubtitle_Up_Line_2    	= (RelativeLayout) view.findViewById(R.id.subtitle_up_line_2);
		        holder.mLayoutSubTitle			= 	(LinearLayout)	view.findViewById(R.id.ll_subtitle_layout);
		        holder.mtvGroupTitle			=	(TextView)	view.findViewById(R.id.tv_video_group_title);
		        holder.mLayoutMain				= 	(LinearLayout)	view.findViewById(R.id.layout_video_main);
		        holder.mLayoutItemInfoMain		= 	(RelativeLayout) view.findViewById(R.id.list_item_info_main);
		        // Click listeners are attached once at inflation. This works across reuse because
		        // each listener is this adapter and every bind rewrites the position tags that
		        // onClick reads.
		        holder.mLayoutItemInfoMain.setOnClickListener(this);
		        holder.mImageRightThumb			= 	(DownloadImageView) view.findViewById(R.id.image_info_right_thumb);
		        holder.mImageRightThumb.setOnClickListener(this);
		        holder.mImageThumb				= 	(DownloadImageView)	view.findViewById(R.id.image_video_thumb);
		        holder.mTextRunningTime			= 	(TextView)	view.findViewById(R.id.text_video_running_time);
		        holder.mLayoutPlayBtn			= 	(LinearLayout)	view.findViewById(R.id.ll_video_running_time);
		        holder.mImageAdult				= 	(ImageView)		view.findViewById(R.id.image_adult_icon);
		        // Adult and VR badges start hidden; the setters show them per entry on every bind.
		        holder.mImageAdult.setVisibility(View.GONE);
		        holder.mImageVR					= 	(ImageView)		view.findViewById(R.id.image_vr_icon);
		        holder.mImageVR.setVisibility(View.GONE);
		        holder.mTextTitle				= 	(TextView)	view.findViewById(R.id.text_item_title);
		        holder.mTextSubTitle			= 	(TextView)	view.findViewById(R.id.text_item_sub_title);
		        holder.mTextSubTitle2			= 	(TextView)	view.findViewById(R.id.text_item_sub_title2);
		        holder.mImageInfo				= 	(ImageView)	view.findViewById(R.id.image_item_info);
		        holder.mImageInfo.setOnClickListener(this);
		        holder.mLayoutInfoSong			= 	(LinearLayout)	view.findViewById(R.id.button_info_song);
		        holder.mLayoutInfoSong.setOnClickListener(this);
		        holder.mLayoutInfoAlbum			= 	(LinearLayout)	view.findViewById(R.id.button_info_album);
		        holder.mLayoutInfoAlbum.setOnClickListener(this);
		        holder.mLayoutInfoArtist		= 	(LinearLayout)	view.findViewById(R.id.button_info_artist);
		        holder.mLayoutInfoArtist.setOnClickListener(this);
		        holder.mLayoutInfoVideo			= 	(LinearLayout)	view.findViewById(R.id.button_info_video);
		        holder.mLayoutInfoVideo.setOnClickListener(this);
		        holder.mImageMask				= 	(ImageView)		view.findViewById(R.id.image_mask);
		        holder.mLayout_Line				= 	(LinearLayout)		view.findViewById(R.id.image_line);
		        holder.mLayout_LastLine			= 	(LinearLayout)		view.findViewById(R.id.image_last_line);

				// The holder is stored as the view tag so a recycled convertView can be rebound
				// without repeated findViewById calls.
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)view.getTag();
			}

			// Rows whose entry is null or of another class are returned with whatever a recycled
			// view last showed.
			MSBaseDataSet baseDataSet = mDataList.get(position);
			
	        if(baseDataSet != null)
	        {
	        	
	        	if(baseDataSet instanceof MusicVideoDataSet)
	        	{
	        		setMusicVideoData(holder, (MusicVideoDataSet)baseDataSet, position);
	        	}
	        	else if(baseDataSet instanceof HDLiveDataSet)
	        	{
	        		
	        		setHDLiveDataSet(holder, (HDLiveDataSet)baseDataSet, position);
	        	}
	        	
	        	// Reset first because recycled rows keep the state of the entry they showed
	        	// before; only the final position shows the closing line.
	        	holder.mLayout_LastLine.setVisibility(View.GONE);
	        	
	        	if(mDataList.size() - 1 == position)
	        	{
		        	holder.mLayout_LastLine.setVisibility(View.VISIBLE);
	        	}
	        }
		
			return view;
		}
	}

	/**
	 * set the video data
	 * 
	 * @param holder
	 * @param dataSet
	 * @param position
	 */
    private void setHDLiveDataSet(ViewHolder holder, HDLiveDataSet dataSet,
			int position) {

		// Binds an HDLive entry: group header, thumbnail, running time, a date line, title and
		// subtitle by adapter type, text color by permission, adult and VR badges, and selection
		// state. Each visibility is set on both branches because the holder may carry state from
		// another entry.
		if(dataSet != null) {
			
			
			// The item separator is shown by default and hidden just below for rows that start a
			// group.
			holder.mLayout_Line.setVisibility(View.VISIBLE);
	   		
    		if(dataSet.isGroupTitle) {
    			
    			
    			holder.mLayoutSubTitle.setVisibility(View.VISIBLE);
    			// Header text is the group name, two spaces, then the group count.
    			String strGroupTitle = dataSet.strGroupName + "  " + dataSet.nGroupCnt;
    			holder.mtvGroupTitle.setText(strGroupTitle);
		    	// Only the very first row uses the first top-line style; group headers further
		    	// down use the second.
		    	if(position == 0)
		    	{
		    		holder.mSubtitle_Up_Line_1.setVisibility(View.VISIBLE);			
		    		holder.mSubtitle_Up_Line_2.setVisibility(View.GONE);
		    	}
		    	else
		    	{
		    		holder.mSubtitle_Up_Line_1.setVisibility(View.GONE);
		    		holder.mSubtitle_Up_Line_2.setVisibility(View.VISIBLE);
		    	}
    			
    			holder.mLayout_Line.setVisibility(View.INVISIBLE);
    		}
    		else {
    			
    			holder.mLayoutSubTitle.setVisibility(View.GONE);
    		}
			
	   		holder.mImageInfo.setVisibility(View.VISIBLE);
	   		// Tags hold the position that onClick uses to find this entry in mDataList.
	   		holder.mLayoutItemInfoMain.setTag(position);
	   		// Thumbnail URL is built from the image id and date at the fixed size key "327_184".
	   		holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184", dataSet.IMG_DT));

			holder.mImageThumb.setTag(position);
			holder.mImageThumb.setOnClickListener(this);

	   		holder.mLayoutPlayBtn.setTag(position);	
	   		
	   		String broRunTime	= null;
	   		broRunTime = dataSet.brorun;
	   		
	   		// The broadcast running time is preferred; an empty or null value falls back to the
	   		// general running time before formatting.
	   		if(broRunTime == null || broRunTime.equals("")) {
	   			broRunTime = dataSet.runningtime;
	   		}
	   		holder.mTextRunningTime.setText(getRunningTimeType(broRunTime));
	   		
	   		//----------------- datasetsubtitle2 
	   		String brodatetime = null;
   		
	   		// Date text falls back in order: broadcast date, then board date, then release date,
	   		// each used only when the one before is null or empty.
	   		brodatetime = dataSet.broymd;
	   		
	   		if(brodatetime == null || brodatetime.equals("")) {

	   			brodatetime = dataSet.boardymd;
	   		}
   		
	   		if(brodatetime == null || brodatetime.equals("")) {

	   			brodatetime = dataSet.releaseymd;
	   		}
	   		
	   		// The literal text "null" is treated as missing, in addition to null and empty, so the
	   		// date line is hidden.
	   		if( brodatetime != null && !brodatetime.equals("") && !brodatetime.equals("null"))
	   		{
	   			holder.mTextSubTitle2.setVisibility(View.VISIBLE);
	   			holder.mTextSubTitle2.setText(getDataType(brodatetime));
	   		}
	   		else 
	   		{
	   			holder.mTextSubTitle2.setVisibility(View.GONE);
	   		}
	   		
	   		// CHART rows choose title and subtitle by the trimmed gubun code: "MV" shows artist
	   		// names, "PRG" shows the program title, and any other code shows only the title. gubun
	   		// must be non-null here or trim() throws.
	   		if(this.mAdapterType == AdapterType.CHART)
	   		{
	   			StringBuilder titleBuilder = new StringBuilder();
		   		if(dataSet.gubun.trim().equals("MV"))
		   		{
		   			titleBuilder.append(dataSet.vodtitle);
		   			
		   			//sub title 값을 셋팅한다.
		   			holder.mTextSubTitle.setVisibility(View.VISIBLE);
					String text = MusicUtils.getArtistName(dataSet.mArtistInfo);
					
					// An artist text that is null, empty or "null" hides the subtitle instead of
					// showing a blank line.
					if(text == null || text.equals("") || text.equals("null"))
						holder.mTextSubTitle.setVisibility(View.GONE);
					else 
						holder.mTextSubTitle.setText(text);
					
					
		   		}
		   		else if(dataSet.gubun.trim().equals("PRG"))
		   		{
		   			titleBuilder.append(dataSet.vodtitle);
		   			
		   			//sub title 값을 셋팅한다.
		   			holder.mTextSubTitle.setVisibility(View.VISIBLE);
					String text = dataSet.programtitle;
					
					if(text == null || text.equals("") || text.equals("null"))
						holder.mTextSubTitle.setVisibility(View.GONE);
					else 
						holder.mTextSubTitle.setText(text);
		   		}
		   		else
		   		{
		   			titleBuilder.append(dataSet.vodtitle);
		   		}
			   		
				holder.mTextTitle.setText(titleBuilder);
	   		}
   			else if(this.mAdapterType == AdapterType.CLIP)
   			{
   				// CLIP, PROGRAM and M2 all use the clip title with the program title as subtitle;
   				// only PROGRAM adds an episode prefix.
   				holder.mTextTitle.setText(dataSet.cliptitle);
   				//sub title 값을 셋팅한다.
	   			holder.mTextSubTitle.setVisibility(View.VISIBLE);
				String text = dataSet.programtitle;
				
				if(text == null || text.equals("") || text.equals("null"))
					holder.mTextSubTitle.setVisibility(View.GONE);
				else 
					holder.mTextSubTitle.setText(text);
   			}
   			else if(this.mAdapterType == AdapterType.PROGRAM)
   			{
   				String titleText = dataSet.cliptitle;
   				// A positive episode number is put in brackets before the clip title; zero or
   				// negative keeps the plain title.
   				if(dataSet.clipepisode > 0)
   					titleText = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
   				
   				//sub title 값을 셋팅한다.
	   			holder.mTextSubTitle.setVisibility(View.VISIBLE);
				String text = dataSet.programtitle;
				
				holder.mTextTitle.setText(titleText);
				
				if(text == null || text.equals("") || text.equals("null"))
					holder.mTextSubTitle.setVisibility(View.GONE);
				else 
					holder.mTextSubTitle.setText(text);
   			}
   			else if(this.mAdapterType == AdapterType.M2)
   			{
   				holder.mTextTitle.setText(dataSet.cliptitle);
   				//sub title 값을 셋팅한다.
	   			holder.mTextSubTitle.setVisibility(View.VISIBLE);
				String text = dataSet.programtitle;
				
				if(text == null || text.equals("") || text.equals("null"))
					holder.mTextSubTitle.setVisibility(View.GONE);
				else 
					holder.mTextSubTitle.setText(text);
   			}
   			
   			// The plain and selected colors set here are replaced on every bind by one of the two
   			// color state lists just below.
   			holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_color));
   			
   			if(dataSet.isSelect){
   				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
   			}
   			
   			// Same test that isCheckAllow applies to HDLive entries, so rows that cannot be
   			// selected get the dim color list and selectable rows the normal one.
   			if(dataSet.andstgb != 0  && MusicUtils.isAdultSongUseEnable(mContext,dataSet.adultflg, false,false,true))
   			{
   				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
   			}
   			else
   			{
   				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
   			}
   			
    		// The badge shows when either of the two adult flag fields is "Y" in any case; a null
    		// flag simply counts as not set.
    		if(FLAG_TRUE.equalsIgnoreCase(dataSet.adultflg)||FLAG_TRUE.equalsIgnoreCase(dataSet.adultfg))
    		{
    			holder.mImageAdult.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			holder.mImageAdult.setVisibility(View.GONE);
    		}

    		if(FLAG_TRUE.equalsIgnoreCase(dataSet.vrFlag))
			{
				holder.mImageVR.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mImageVR.setVisibility(View.GONE);
			}

   			
	   		holder.mImageInfo.setTag(position);	
	   		
	        // Selected state on both layouts lets their selectors and the title color list follow
	        // the entry's isSelect value.
	        if(dataSet.isSelect){
	        	holder.mLayoutMain.setSelected(true);
	        }else{
	        	holder.mLayoutMain.setSelected(false);
	        }
	        holder.mLayoutItemInfoMain.setSelected(dataSet.isSelect);
		}
	}
    
    /*
     *  Music vidieo 셋팅
     */
    private void setMusicVideoData(ViewHolder holder, MusicVideoDataSet musicDataSet, int position){
    	
    	// Binds a music video entry, sharing most steps with the HDLive setter but also drawing
    	// the right-side thumbnail, setting the extra info-button tags and driving the slide
    	// animation of the info panel from the entry's open state.
    	if(musicDataSet != null)
    	{
    		holder.mLayout_Line.setVisibility(View.VISIBLE);
    		// Unlike the HDLive setter, a group header here always uses the first top-line style,
    		// whatever the position.
    		if(musicDataSet.isGroupTitle) {
    			
    			holder.mLayoutSubTitle.setVisibility(View.VISIBLE);
    			String strGroupTitle = musicDataSet.strGroupName + "  " + musicDataSet.nGroupCnt;
    			holder.mtvGroupTitle.setText(strGroupTitle);
		    	holder.mSubtitle_Up_Line_1.setVisibility(View.VISIBLE);			
		    	holder.mSubtitle_Up_Line_2.setVisibility(View.GONE);
    			holder.mLayout_Line.setVisibility(View.INVISIBLE);
    		}
    		else {
    			
    			holder.mLayoutSubTitle.setVisibility(View.GONE);
    		}
			
	   		holder.mImageInfo.setVisibility(View.VISIBLE);
	   		// The clickable info row is shown only while the entry's panel is closed.
	   		holder.mLayoutItemInfoMain.setVisibility(musicDataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_CLOSE ? View.VISIBLE: View.GONE);
	   		// Both thumbnails load the same URL, one for the main row and one for the open panel.
	   		holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(musicDataSet.getIMG_ID(), "327_184", musicDataSet.getIMG_DT()));
	   		holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(musicDataSet.getIMG_ID(), "327_184", musicDataSet.getIMG_DT()));
	   		holder.mImageThumb.setOnClickListener(this);
	   		holder.mLayoutPlayBtn.setTag(position);	
	   		// Music videos use only runningtime; there is no broadcast-time fallback here.
	   		holder.mTextRunningTime.setText(getRunningTimeType(musicDataSet.runningtime));
	   		holder.mTextTitle.setText(musicDataSet.getMvtitle());
	   		//sub title 값을 셋팅한다.
	   		holder.mTextSubTitle.setVisibility(View.VISIBLE);
			// An artist text that is null, empty or "null" hides the subtitle line.
			String text = MusicUtils.getArtistName(musicDataSet.artistItemList);
			
			if(text == null || text.equals("") || text.equals("null"))
				holder.mTextSubTitle.setVisibility(View.GONE);
			else 
				holder.mTextSubTitle.setText(text);
			
	   		//----------------- datasetsubtitle2 
	   		String brodatetime = null;
   		
	   		// Only the release date is used for the date line, with the same missing-value rules
	   		// as the HDLive setter.
	   		brodatetime = musicDataSet.releaseymd;
	   		
	   		if( brodatetime != null && !brodatetime.equals("") && !brodatetime.equals("null"))
	   		{
	   			holder.mTextSubTitle2.setVisibility(View.VISIBLE);
	   			holder.mTextSubTitle2.setText(getDataType(brodatetime));
	   		}
	   		else 
	   		{
	   			holder.mTextSubTitle2.setVisibility(View.GONE);
	   		}
	   		
   			holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_color));
   			
   			if(musicDataSet.isSelect){
   				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
   			}
   			// Dimmed exactly when isCheckAllow would refuse the entry: andstgb equal to "0", or
   			// the adult policy check failing.
   			if((musicDataSet.getAndstgb() != null && musicDataSet.getAndstgb().equals("0")) || !MusicUtils.isAdultSongUseEnable(mContext, musicDataSet.getAdultflg(), false, false, true))
	   		{
   				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
	   		}
	   		else
	   		{
	   			holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
	   		}
    		
    		
    		// Positions are stored on every control whose click onClick handles, including the
    		// info buttons that only this setter fills in.
    		holder.mImageThumb.setTag(position);
    		holder.mLayoutInfoSong.setTag(position);
    		holder.mLayoutInfoAlbum.setTag(position);

    		if(FLAG_TRUE.equalsIgnoreCase(musicDataSet.adultflg)||FLAG_TRUE.equalsIgnoreCase(musicDataSet.adultfg))
    		{
    			holder.mImageAdult.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			holder.mImageAdult.setVisibility(View.GONE);
    		}

    		if(FLAG_TRUE.equalsIgnoreCase(musicDataSet.vrFlag))
			{
				holder.mImageVR.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mImageVR.setVisibility(View.GONE);
			}

	   		holder.mImageInfo.setTag(position);	
	   		holder.mLayoutItemInfoMain.setTag(position);	
	   		holder.mImageRightThumb.setTag(position);
	   		holder.mLayoutInfoArtist.setTag(position);	
	   		holder.mLayoutInfoVideo.setTag(position);	
	   		
	        if(musicDataSet.isSelect){
	        	holder.mLayoutMain.setSelected(true);
	        }else{
	        	holder.mLayoutMain.setSelected(false);
	        }
	        holder.mLayoutItemInfoMain.setSelected(musicDataSet.isSelect);

	        // The animation runs only on the first bind after the open state changes. Copying the
	        // current state into the previous state before animating means later rebinds of the
	        // same entry skip the animation and just set visibility in the else branch.
	        if(musicDataSet.mInfoOpenPreState != musicDataSet.mInfoOpenCurrentState)
	        {
	        	if(musicDataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN)
	        	{
	        		// Open: the main layout slides aside, then the mask fades in.
	        		musicDataSet.mInfoOpenPreState = musicDataSet.mInfoOpenCurrentState;
	        		itemOptionMenuOpen(holder);	        		
	        	}
	        	else
	        	{
	        		// Close: the mask fades out, then the main layout slides back.
	        		musicDataSet.mInfoOpenPreState = musicDataSet.mInfoOpenCurrentState;
	        		itemOptionMenuClose(holder);
	        	}
	        }
	        else
	        {
	        	// When there is no change, the main layout is hidden while open and shown while
	        	// closed, which matches how each animation sequence ends.
	        	if(musicDataSet.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN)
	        	{
	        		holder.mLayoutMain.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		holder.mLayoutMain.setVisibility(View.VISIBLE);
	        	}
	        	
	        }
	        
    	}
    }
    
    /**
     * Returns every non-null entry of the two video classes in list order, skipping other types;
     * returns null, not an empty list, when no data was ever set.
     */
    public ArrayList<Object> getAllVideoItemList() {

        if(mDataList != null) {
        	ArrayList<Object> aryVideoItem = new ArrayList<Object>();
        	
        	int totalCnt = mDataList.size();
        	for(int i = 0; i < totalCnt; i++)
        	{
        		MSBaseDataSet baseDataSet = mDataList.get(i);
        		if(baseDataSet != null)
        		{
        			if(baseDataSet instanceof MusicVideoDataSet)
        			{
        				aryVideoItem.add((MusicVideoDataSet)baseDataSet);
        			}
        			else if(baseDataSet instanceof HDLiveDataSet)
        			{
        				aryVideoItem.add((HDLiveDataSet)baseDataSet);
        			}
        		}
        	}
        	
            return aryVideoItem;
        }
        
        return null;
    }
    
    /**
     * The first call adopts the caller's list itself, so later changes to that list show in the
     * adapter; later calls append. No change notification is sent, so callers must trigger a
     * refresh.
     */
    @Override
    public void addDataList(ArrayList<MSBaseDataSet> dataSets)
    {
        if(this.mDataList == null)
        {
            this.mDataList = dataSets;
        }
        else
        {
            this.mDataList.addAll(dataSets);
        }
    }

    /**
     * Count of entries in the data list, nulls included; 0 when no list was set.
     */
    public int getItemTotalCnt() {
    	if(mDataList == null) {
    		return 0;
    	}
    	return mDataList.size();
    }
    
    /**
     * Counts entries of either video class whose isSelect is true, skipping nulls and other
     * classes. Returns 0 when there is no list.
     */
    public int getSelectedCount() {

    	if(mDataList != null) {
			int selectedcount = 0;
			int totalCnt = mDataList.size();

			for(int i = 0; i < totalCnt; i++)
			{
				MSBaseDataSet baseDataSet = mDataList.get(i);
				if(baseDataSet != null)
				{

					if(baseDataSet instanceof MusicVideoDataSet)
					{
						MusicVideoDataSet dataSet = ((MusicVideoDataSet)baseDataSet);
						if(dataSet.isSelect) {

							selectedcount++;
						}

					}
					else if(baseDataSet instanceof HDLiveDataSet)
					{
						HDLiveDataSet dataSet = ((HDLiveDataSet)baseDataSet);
						if(dataSet.isSelect) {

							selectedcount++;
						}
					}
					
				}
			}

			MSMetisLog.d("1================Video Select=========================@@@===>"+selectedcount);
			return selectedcount;
		}
    	
    	return 0;
    	
    }

    /**
     * 행 전체 선택/해제
     */
    public void selectAll(boolean isCheck) {

    	// When there is no data list, nothing changes and neither the listener nor the refresh
    	// runs.
    	if(mDataList != null) {
  		
	    	int totalCnt = mDataList.size();
	    	
	    	for(int i = 0; i < totalCnt; i++)
	    	{
	    		boolean isAllow = false;

	    		MSBaseDataSet baseDataSet = mDataList.get(i);

	    		if(baseDataSet != null)
	    		{

	    			// Clearing deselects every entry unconditionally. Selecting sets isSelect only
	    			// where isCheckAllow allows and forces it false elsewhere, so a select-all
	    			// never leaves a blocked entry selected.
	    			if(baseDataSet instanceof MusicVideoDataSet)
	    			{
	    				if(!isCheck)
	    				{
	    					((MusicVideoDataSet)baseDataSet).isSelect = false;
	    				}
	    				else
	    				{
	    					MusicVideoDataSet videoDataSet = (MusicVideoDataSet)baseDataSet;
	    					isAllow = true;

	    					isAllow = isCheckAllow(videoDataSet);

	    					if(isAllow)
	    					{
	    						videoDataSet.isSelect = isCheck;
	    					}
	    					else
	    					{
	    						videoDataSet.isSelect = false;
	    					}
	    				}
	    			}
	    			else if(baseDataSet instanceof HDLiveDataSet)
	    			{

	    				if(!isCheck) {
	    					((HDLiveDataSet)baseDataSet).isSelect = false;
	    				}
	    				else 
	    				{
	    					HDLiveDataSet videoDataSet = (HDLiveDataSet)baseDataSet;
	    					isAllow = true;
	    					isAllow = isCheckAllow(videoDataSet);

	    					if(isAllow)
	    					{
	    						videoDataSet.isSelect = isCheck;
	    					}
	    					else
	    					{
	    						videoDataSet.isSelect = false;
	    					}
	    				}

	    			}
	    		}

	    	}

	    	// The listener is told after all flags change, so it already sees the new counts if it
	    	// calls getSelectedCount.
	    	if(mAdapterListener != null)
	    	{
	    		mAdapterListener.onSelectAll(isCheck);
	    	}

	    	// Redraws every row so checkboxes and title colors reflect the new selection flags.
	    	super.notifyDataSetChanged();
    	
    	}
    }
    
   
    /**
     * Stops any animation still running on the main layout and the mask, so a new open or close
     * sequence does not overlap an earlier one on the same recycled views.
     */
    private void clearHolderAnimation(ViewHolder holder)
    {
    	holder.mLayoutMain.clearAnimation();
    	holder.mImageMask.clearAnimation();
    }
    
    /**
     * Slides the main layout right by the screen width minus one list-item height, then fades the
     * mask in and hides the main layout. For example, a 1080 px screen and a 180 px item height
     * give a 900 px slide, leaving a 180 px strip.
     */
    private void itemOptionMenuOpen(final ViewHolder holder)
    {
    	clearHolderAnimation(holder);
    	
    	//메인 레이아웃을 오른쪽으로 이동 시킨다.
		int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
		// The list-item height dimension is used as the width of the strip left showing after the
		// slide.
		int infoImageSize= mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
		int margin = 0;
		
		
		TranslateAnimation transAni = new TranslateAnimation(0, screenWidth - infoImageSize + margin, 0, 0);
		
		transAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// The fade and the hide are chained in onAnimationEnd so they start only after the
			// slide finishes, giving 2 × 200 ms in total.
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//mask 레이아웃이 Fade In 되는 효과를 준다.
				AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
				alphaAni.setDuration(ITEM_ANIMATION_DURATION);
				holder.mImageMask.startAnimation(alphaAni);
				
				//메인 레이아웃이 사라진다.
				holder.mLayoutMain.setVisibility(View.GONE);
				
			}
		});
		transAni.setDuration(ITEM_ANIMATION_DURATION);
		
		holder.mLayoutMain.startAnimation(transAni);
    }

    /**
     * Reverse of the open sequence: fades the mask out, then slides the main layout from the open
     * offset back to 0. The main layout is hidden while the mask fades and made visible again when
     * the slide back starts.
     */
    private void itemOptionMenuClose(final ViewHolder holder)
    {
    	clearHolderAnimation(holder);
    	//mask 레이아웃 Fade OUT 처리한다.
    	AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
    	alphaAni.setDuration(ITEM_ANIMATION_DURATION);
		
    	alphaAni.setAnimationListener(new Animation.AnimationListener() {
			
			// Hidden at the start of the fade so the main layout does not show at its old place
			// while the mask is still fading.
			@Override
			public void onAnimationStart(Animation animation) {
				
				//메인 레이아웃이 사라진다.
				holder.mLayoutMain.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//메인 레이아웃을 처음 위치로 이동 시킨다.
				int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
				int infoImageSize= mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);
				
				int margin = 0;
				TranslateAnimation transAni = new TranslateAnimation(screenWidth - infoImageSize + margin, 0, 0, 0);
				transAni.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
						//메인 레아이웃을 보이게 처리한다.
						holder.mLayoutMain.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				transAni.setDuration(ITEM_ANIMATION_DURATION);
				holder.mLayoutMain.startAnimation(transAni);
			}
		});
    	// Only the fade is started here; the slide back starts from the fade's end callback.
    	holder.mImageMask.startAnimation(alphaAni);
    }
    
    /**
     * Caches the child views of one row so rebinding a recycled row skips findViewById; created
     * once per inflated row and stored in its tag.
     */
    private class ViewHolder{
    	
    	private View mSubtitle_Up_Line_1 = null;
    	private RelativeLayout mSubtitle_Up_Line_2 = null;
    	private LinearLayout mLayoutSubTitle=null;
    	private TextView mtvGroupTitle=null;
    	private LinearLayout mLayoutMain=null;
    	/**
    	 * Clickable info row; its tag holds the position, and a tap toggles the entry's selection.
    	 */
    	private RelativeLayout mLayoutItemInfoMain=null;
    	/**
    	 * Right-side thumbnail shown on the open info panel; a tap closes the panel.
    	 */
    	private DownloadImageView mImageRightThumb=null;
    	private TextView mTextRunningTime=null;
    	private LinearLayout mLayoutPlayBtn=null;
    	private DownloadImageView mImageThumb=null;
    	private ImageView mImageAdult=null;
		private ImageView mImageVR=null;
		private TextView mTextTitle=null;
    	private TextView mTextSubTitle=null;
    	private TextView mTextSubTitle2=null;
		private ImageView mImageInfo=null;
    	/**
    	 * Overlay that fades in when the info panel opens and out when it closes.
    	 */
    	private ImageView mImageMask=null;
    	private LinearLayout mLayoutInfoSong=null;
    	private LinearLayout mLayoutInfoAlbum=null;
    	private LinearLayout mLayoutInfoArtist=null;
    	private LinearLayout mLayoutInfoVideo=null;
    	/**
    	 * Separator under each item; hidden, but still taking space, on rows that start a group.
    	 */
    	private LinearLayout mLayout_Line=null;
    	/**
    	 * Closing line shown only under the final row.
    	 */
    	private LinearLayout mLayout_LastLine=null;
    }
	
    /**
     * Caution! : OnVideoListAdapterListener 구현한다. 
     * 
     */
    public interface OnVideoListAdapterListener{
    	
    	/**
    	 * selection event 
    	 */
    	public void onItemSelect();
    	
    	/**
    	 * select all 
    	 * @param isCheck
    	 */
    	public void onSelectAll(boolean isCheck);
    	
    	/**
    	 * get first visible Position
    	 */
    	public int getFirstVisiblePos();
    	
    	/**
    	 * 보이는 아이템 갯수 리턴
    	 */
    	public int getVisibleCount();
    }
    
    
    /**
     * Dispatches by view id. Every case reads the row position from the view's tag set during
     * binding and looks up the entry in mDataList; a view without an Integer tag would fail the
     * unboxing cast.
     */
    @Override
    public void onClick(View v) {
    	
    	MusicVideoDataSet musicVideoDataSet=null;
    	HDLiveDataSet hdLiveDataSet=null;
    	
    	int position = 0;
    	
    	int id = v.getId();
    	MSBaseDataSet baseDataSet=null;
    	switch(id){

		// Closing the info panel: the state is set to CLOSE and the list refreshed, so
		// setMusicVideoData sees the state change and plays the close animation. The direct cast
		// assumes only music video rows carry this control's tag.
		case R.id.image_info_right_thumb:
			position = (Integer) v.getTag();
			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);

			if(musicVideoDataSet != null)
			{
				musicVideoDataSet.mInfoOpenCurrentState = MusicVideoDataSet.ITEM_INFO_STATE_CLOSE;
			}
			notifyDataSetChanged();
			break;

    	// Opens the video detail screen, keyed by "mv_id" with the music video id, or by "clip_id"
    	// with the clip id as text.
    	case R.id.image_item_info:
    		
			position = (Integer) v.getTag();

    		baseDataSet = mDataList.get(position);
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
            	musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);

            	if(musicVideoDataSet == null) {
            		return;
            	}

				String vodID = musicVideoDataSet.getMvid();

				NavigationUtils.goto_DetailVideoActivity(this.mContext, "mv_id", vodID, "");
            }
    		else if(baseDataSet instanceof HDLiveDataSet)
            {
            	hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);

            	if(hdLiveDataSet == null) {
            		return;
            	}
				String clipId = "";
				try
				{
					// Converting the numeric clip id to text; if it failed, clipId would stay
					// empty and the navigation would still run.
					clipId = Integer.toString(hdLiveDataSet.clipid);
				}catch (Exception e)
				{
					MSMetisLog.e(this.getClass().getName(), e);
				}
				NavigationUtils.goto_DetailVideoActivity(this.mContext, "clip_id", clipId, "");
            }
    		
			break;
		
    	// Row tap: the entry's selection flips only when isCheckAllow permits, but the listener's
    	// onItemSelect is called in every case, including when nothing changed.
    	case R.id.list_item_info_main:
    		
			position = (Integer) v.getTag();
    		baseDataSet = mDataList.get(position);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
    			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    			
    			if(musicVideoDataSet == null) {
            		return; 
            	}
    			
    			if(isCheckAllow(musicVideoDataSet))
        		{
	            	musicVideoDataSet.toggleSelection();
	    			notifyDataSetChanged();
        		}
            }
            else if(baseDataSet instanceof HDLiveDataSet)
            {
                hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
                
                if(hdLiveDataSet == null) {
            		return; 
            	}
                
                if(isCheckAllow(hdLiveDataSet))
        		{
                	hdLiveDataSet.toggleSelection();
            		notifyDataSetChanged();
        		}
            }
    		
    		if(mAdapterListener != null){
    			mAdapterListener.onItemSelect();
			}
    		break;
    		
    	// Play tap: for an allowed entry it builds an "id_title" label for analytics plus the id
    	// and a type code, "MV" for music videos or "CL" for clips, then asks
    	// VideoPlayerListManager to load and play that video.
    	case R.id.image_video_thumb:
    		
    		position = (Integer) v.getTag();
    		baseDataSet = mDataList.get(position); 
    		String strType = "";
    		String strMvid="";
    		String strTitle = "";
    		ArrayList<Object> aryVideoData = new ArrayList<Object>();
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
    			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    			
        		if(isCheckAllow(musicVideoDataSet))
        		{
        			if(musicVideoDataSet == null) {
        				return; 
        			}
        			strTitle = musicVideoDataSet.getMvid() + "_" + musicVideoDataSet.getMvtitle();
        			strMvid = musicVideoDataSet.getMvid();
        			aryVideoData.add(musicVideoDataSet);
        			strType = "MV";
        		}
            }
    		else if(baseDataSet instanceof HDLiveDataSet)
            {
            	hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);

            	if(isCheckAllow(hdLiveDataSet))
        		{
	            	if(hdLiveDataSet == null) {
	    				return; 
	    			}
					strTitle = hdLiveDataSet.clipid + "_" + hdLiveDataSet.cliptitle;
	    			strMvid = String.valueOf(hdLiveDataSet.clipid);
	    			aryVideoData.add(hdLiveDataSet);
	    			strType = "CL";
        		}
            }
    		
    		// The analytics action depends on which detail fragment hosts the list; a name
    		// matching no constant sends no event.
    		if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL))
    		{
				GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_vod_info), mContext.getString(R.string.action_ma_video_origin_list_play), strTitle);
    		}
    		else if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP))
    		{
    			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_vod_info), mContext.getString(R.string.action_ma_video_clip_list_play), strTitle);
    		}
    		else if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO))
    		{
    			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_clip_info), mContext.getString(R.string.action_ma_video_vod_info_rel_list_play), strTitle);
    		}
    		
    		
    		MSMetisLog.d("2===============Play Button============>"+aryVideoData.size());
    		// Playback is requested whatever the fragment name; the final argument is passed as
    		// true.
    		VideoPlayerListManager.getInstance().getVideoDataList(this.mContext, strMvid, strType,true);
    		
    		break;

    	// Song, album and artist buttons open the matching detail screen using ids from a music
    	// video entry.
    	case R.id.button_info_song:
    		position = (Integer) v.getTag();
    		baseDataSet = mDataList.get(position);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
    			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    			
    			if(musicVideoDataSet == null) {
            		return; 
            	}
    			
    			NavigationUtils.goto_DetailSongActivity(this.mContext, musicVideoDataSet.getSongid());
            }
            else if(baseDataSet instanceof HDLiveDataSet)
            {
                hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
                
                if(hdLiveDataSet == null) {
            		return; 
            	}
            }
    		
			break;

		case R.id.button_info_album:
			position = (Integer) v.getTag();
    		baseDataSet = mDataList.get(position);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
    			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    			
    			if(musicVideoDataSet == null) {
            		return; 
            	}
    			
    			NavigationUtils.goto_DetailAlbumActivity(this.mContext, musicVideoDataSet.getAlbumid());
            }
            else if(baseDataSet instanceof HDLiveDataSet)
            {
                hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
                
                if(hdLiveDataSet == null) {
            		return; 
            	}
            }
			break;
			
        case R.id.button_info_artist:
			position = (Integer) v.getTag();
    		baseDataSet = mDataList.get(position);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
    			musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    			
    			if(musicVideoDataSet == null) {
            		return; 
            	}

				// The artist screen receives the whole artist id field as returned by
				// getARTIST_IDS.
				NavigationUtils.goto_DetailArtistActivity(this.mContext, musicVideoDataSet.getARTIST_IDS());
            }
            else if(baseDataSet instanceof HDLiveDataSet)
            {
                hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
                
                if(hdLiveDataSet == null) {
            		return; 
            	}
            }
			break;
			
		// Same navigation as the info icon case, but first skips the lookup when the entry at the
		// position is null.
		case R.id.button_info_video:
			position = (Integer) v.getTag();
			
    		if(mDataList.get(position) != null ){
    			
    			baseDataSet = mDataList.get(position);
    			
    			if(baseDataSet instanceof MusicVideoDataSet)
                {
                	musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
    				if(musicVideoDataSet == null) {
                		return; 
                	}

    				String mvId = musicVideoDataSet.getMvid();

    				NavigationUtils.goto_DetailVideoActivity(this.mContext, "mv_id", mvId, "");
    				
                }
    			else if(baseDataSet instanceof HDLiveDataSet)
                {
                	hdLiveDataSet = (HDLiveDataSet)mDataList.get(position);

                	if(hdLiveDataSet == null) {
                		return; 
                	}
					String clipId = "";
					try
					{
						clipId = Integer.toString(hdLiveDataSet.clipid);
					}catch (Exception e)
					{
						MSMetisLog.e(this.getClass().getName(), e);
					}
					NavigationUtils.goto_DetailVideoActivity(this.mContext, "clip_id", clipId, "");
    			}
    		}
			break;
		default: 
    		
    		break;
    	}
    	
    }
    
    /**
     * 성인 콘텐츠 접근 제한 여부를 체크 한다.
     * @param v
     */
    boolean AdultCheck(View v)
    {
        // Returns true when the tapped entry is flagged adult and the user is not both marked
        // adult and authorised for adult content. Non-adult entries, null entries, entries of
        // other classes and any exception, such as a null flag field or a missing tag, all give
        // false.
        try{

            Integer position = (Integer)v.getTag();

    		MSBaseDataSet baseDataSet = mDataList.get(position);

			CNUserData userData = CNUserDataManager.getInstance().getUserData(this.mContext);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
            	MusicVideoDataSet musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
            
            	if(musicVideoDataSet == null) {
            		return false; 
            	}
            	
            	// Both adult flag fields are checked with adultfg first; a null adultfg throws,
            	// and the catch below turns that into false.
            	if( (musicVideoDataSet.adultfg.equalsIgnoreCase("Y") || musicVideoDataSet.adultflg.equalsIgnoreCase("Y")) )
            	{
            		
            		if (userData.isAdultYN() && ConfigDataUtils.isAdultAuth())
            		{
            			return false;
            		}
            		else
            		{
            			return true;
            		}
            	}	

            }
    		else if(baseDataSet instanceof HDLiveDataSet)
            {
            	HDLiveDataSet hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
            
            	if(hdLiveDataSet == null) {
            		return false; 
            	}

            	if( (hdLiveDataSet.adultfg.equalsIgnoreCase("Y") || hdLiveDataSet.adultflg.equalsIgnoreCase("Y")) )
            	{
            		if (userData.isAdultYN() && ConfigDataUtils.isAdultAuth())
            		{
            			return false;
            		}
            		else
            		{
            			return true;
            		}
            	}	
            }
           
        }
        catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
        }

        return false;
    }
    
    
    /**
     * 성인 콘텐츠 접근 제한 여부를 체크 한다.
     * @param position
     */
    boolean AdultCheck(int position)
    {
        // Same rule as the view-based check but takes the position directly and asks
        // CNAuthUserUtil, not ConfigDataUtils, whether adult authentication holds.
        try{

    		MSBaseDataSet baseDataSet = mDataList.get(position);

			CNUserData userData = CNUserDataManager.getInstance().getUserData(this.mContext);
    		
    		if(baseDataSet instanceof MusicVideoDataSet)
            {
            	MusicVideoDataSet musicVideoDataSet = (MusicVideoDataSet) mDataList.get(position);
            
            	if(musicVideoDataSet == null) {
            		return false; 
            	}
            	
            	if( (musicVideoDataSet.adultfg.equalsIgnoreCase("Y") || musicVideoDataSet.adultflg.equalsIgnoreCase("Y")) )
            	{
            		if (userData.isAdultYN() && CNAuthUserUtil.isAdultAuth(this.mContext))
            		{
            			return false;
            		}
            		else
            		{
            			return true;
            		}
            	}	

            }
    		else if(baseDataSet instanceof HDLiveDataSet)
            {
            	HDLiveDataSet hdLiveDataSet = (HDLiveDataSet) mDataList.get(position);
            
            	if(hdLiveDataSet == null) {
            		return false; 
            	}

            	if( (hdLiveDataSet.adultfg.equalsIgnoreCase("Y") || hdLiveDataSet.adultflg.equalsIgnoreCase("Y")) )
            	{
            		if (userData.isAdultYN() && CNAuthUserUtil.isAdultAuth(this.mContext))
            		{
            			return false;
            		}
            		else
            		{
            			return true;
            		}
            	}	
            }
        }
        catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
        }

        return false;
    }
    
    /**
     *  곡 데이터가 선택 가능한지 체크 한다.
     * @param musicVideoDataSet
     */
    private boolean isCheckAllow(MusicVideoDataSet musicVideoDataSet) {
    	
    	// An availability code of "0" blocks selection and playback at once; a null code passes on
    	// to the adult policy check.
    	if("0".equals(musicVideoDataSet.getAndstgb())) {
    		return false;
    	}
    	
    	return checkAdult(musicVideoDataSet);
    	
    }
    
    /**
     *  성인곡 정책에 따라서 성인곡을 체크 한다.
     * @param musicVideoDataSet
     */
    private boolean checkAdult(MusicVideoDataSet musicVideoDataSet) {
    	// True when the adult-content policy allows this entry's adult flag; the three boolean
    	// arguments are the same ones the row color check uses, so both agree.
    	if(!MusicUtils.isAdultSongUseEnable(this.mContext, musicVideoDataSet.getAdultflg(), false, false, true))
		{
			return false;
		}
		
		return true;
    }
    
    /**
     *  곡 데이터가 선택 가능한지 체크 한다.
     * @param musicVideoDataSet
     */
    private boolean isCheckAllow(HDLiveDataSet musicVideoDataSet) {
    	
    	// For HDLive entries the availability code is numeric; 0 blocks selection, any other value
    	// moves on to the adult check.
    	if(musicVideoDataSet.andstgb == 0) {
    		return false;
    	}
    	
    	return checkAdult(musicVideoDataSet);
    	
    }
    
    /**
     *  성인곡 정책에 따라서 성인곡을 체크 한다.
     * @param musicVideoDataSet
     */
    private boolean checkAdult(HDLiveDataSet musicVideoDataSet) {
    	// Uses only adultflg, not adultfg, so the badge, which looks at both, can appear on a row
    	// that this check still allows.
    	if(!MusicUtils.isAdultSongUseEnable(this.mContext, musicVideoDataSet.adultflg, false, false, true))
		{
			return false;
		}
		
		return true;
    }

    
    /**
     * Selection  선택된 곡 리스트를 반환한다.
     */
    public ArrayList<MusicPlayItem> getSelectdMusicItemList() {

    	if(mDataList != null) {

            ArrayList<MusicPlayItem> aryAudioItem = new ArrayList<MusicPlayItem>();

            int totalCnt = mDataList.size();
            for(int i = 0; i < totalCnt; i++)
            {
            	MusicVideoDataSet musicVideoDataSet = (MusicVideoDataSet) mDataList.get(i);

				if(musicVideoDataSet == null) {
					continue;
				}

            	if(musicVideoDataSet.isSelect)
            	{
            	}
            }
    		
    		return aryAudioItem;
    	}

        return null;

    }
    
    /**
     * Selection  선택된 곡 리스트를 반환한다.
     */
    public ArrayList<Object> getSelectdVideoItemList() {

    	// Collects the selected entries of either video class in list order and returns them, or
    	// null when there is no list.
    	if(mDataList != null) 
    	{
    		int 		totalCnt 		= 0;
    		boolean 	bSelect			= false;
    		Object 		tempData		= null;
    		Object 		videoData		= null;
    		totalCnt 	= mDataList.size();
    		
    		ArrayList<Object> 	selectedData 	= new ArrayList<Object>();

    		for(int i = 0; i < totalCnt; i++)
    		{
    			// Reset for each element so an entry of another class, or a null, is never added
    			// even though videoData keeps the previous value.
    			bSelect = false;
    			tempData = mDataList.get(i);

    			// Music videos are read through isSelect() and HDLive entries through the field
    			// directly.
    			if(tempData instanceof MusicVideoDataSet)
    			{
    				videoData = (MusicVideoDataSet)tempData;
    				bSelect = ((MusicVideoDataSet)videoData).isSelect();
    			}
    			else if(tempData instanceof HDLiveDataSet)
    			{
    				videoData = (HDLiveDataSet)tempData;
    				bSelect = ((HDLiveDataSet)videoData).isSelect;
    			}

    			if(bSelect)
    			{
    				selectedData.add(videoData);
    			}
    		}
    		
    		return selectedData;
    	}

    	return null;

    }
    
    
	/**
	 * Title layouts for HDLive rows: CHART uses the VOD title and a subtitle chosen by gubun; CLIP
	 * and M2 use the clip title with the program title; PROGRAM also adds the episode number.
	 */
	public enum AdapterType
	{
		CHART,CLIP,PROGRAM,M2
	}
	
	
	/**
	 * Formats a running time for display. Null, empty or "null" in any case becomes "--:--". A
	 * three-part "h:m:s" value with a zero hour drops the hour, so "00:03:45" becomes "03:45"
	 * while "01:03:45" and "3:45" are kept as they are.
	 */
	private String getRunningTimeType(String runningTime){
		
		if(runningTime == null || runningTime.equals("") || runningTime.equalsIgnoreCase("null"))
		{
			runningTime = "--:--";
		}
		else
		{
			String strTemp[] = runningTime.split(":");
			
			if(strTemp.length == 3)
			{
				// The hour part must be numeric; otherwise Integer.valueOf throws
				// NumberFormatException, which this method does not catch.
				int nTemp = Integer.valueOf(strTemp[0]);
				if(nTemp == 0)
				{
					runningTime = strTemp[1]+":"+strTemp[2];
				}
	
			}
		}
		
		return runningTime;
	}
	
	/**
	 * Inserts dots into an 8-digit date: "12345678" becomes "1234.56.78". Text shorter than 8
	 * characters is returned unchanged, blank text gives an empty string, and anything past the
	 * sixth character stays in the last part.
	 */
	String getDataType(String data){
		if(data == null || data.trim().equals(""))
			return "";
		else{
			if(data.length() < 8)
				return data;
			else
				return data.substring(0,4)+"."+data.substring(4,6)+"."+data.substring(6);
		}
		
	}
	
	/**
	 * Sets the name onClick uses to choose the analytics event for play taps; it can be changed at
	 * any time and takes effect on the next tap.
	 */
	public void setFragmentName(String fragment_name)
	{
		mFragmentName   = fragment_name;
	}
	
	
}
