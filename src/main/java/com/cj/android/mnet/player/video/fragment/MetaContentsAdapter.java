/*
 * Builds the rows of a video player's side list, either recommended videos or related videos, on
 * top of BasicListAdapter. getItemViewType picks a row kind from the contents type given to the
 * constructor, the position and, for related lists, the item's group-title flag.
 * doCreateViewHolder then inflates the matching holder, and each holder's onBind fills its views
 * from a dataset. Video rows read the VideoPlayerListManager singleton to mark the item now
 * playing, and the toggle row writes that manager's auto-next flag. Taps go out through one
 * MetaEventClickListener, which must be set with setOnMetaEventClickListener before a video row is
 * tapped.
 */
package com.cj.android.mnet.player.video.fragment;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.TitleDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 비디오 플레이어 메타 콘텐츠 리스트 어댑터
 */
public class MetaContentsAdapter extends BasicListAdapter {
    public static final String TAG = "SearchAllAdapter";

    /**
     * Contents type given to the constructor; it picks the row rules in getItemViewType, and any
     * value other than RECOMMEND or RELATION makes every position report -1.
     */
    public static final int CONTENTS_TYPE_RECOMMEND = 0;
    public static final int CONTENTS_TYPE_RELATION = 1;
    public static final int CONTENTS_TYPE_COMMENT = 2;


    /**
     * View-type codes returned by getItemViewType and switched on in doCreateViewHolder, which has
     * cases for six of them: title text, toggle title, video, list-up, subtitle and empty.
     */
    public static final int HOLDER_TYPE_TITLE_TEXT = 0;
    public static final int HOLDER_TYPE_TITLE_TOGGLE= 1;
    public static final int HOLDER_TYPE_ALBUM = 2;
    public static final int HOLDER_TYPE_VIDEO = 3;
    public static final int HOLDER_TYPE_COMMENT = 4;
    public static final int HOLDER_TYPE_LISTUP = 5;
    public static final int HOLDER_TYPE_SUBTITLE = 6;
    public static final int HOLDER_TYPE_EMPTY = 7;
    /**
     * The single receiver of play, toggle, list-up and playlist-change taps; it stays null until
     * setOnMetaEventClickListener is called.
     */
    private MetaEventClickListener mMetaEventClickListener;


    /**
     * 생성자
     */
    public MetaContentsAdapter(Context context, int contentsType) {
        super(context);
        // The context is passed to super and also stored in mContext, which the holders here do
        // not read; they reach resources through mView.getContext() instead.
        this.mContext = context;
        // This assignment runs after the field initializer on mContentType, so it replaces the
        // RECOMMEND default.
        mContentType = contentsType;
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);
        // Each code maps to one holder class and one layout; a code with no case here, such as the
        // -1 from getItemViewType, reaches the default branch.
        switch (viewType) {
            case HOLDER_TYPE_TITLE_TEXT:
                return new TitleTypeViewHolder(inflateLayout(parent,TitleTypeViewHolder.TITLE_LAYOUT));
            case HOLDER_TYPE_SUBTITLE :
                return new SubTitleTypeViewHolder(inflateLayout(parent,SubTitleTypeViewHolder.TITLE_LAYOUT));
            case HOLDER_TYPE_LISTUP:
                return new ListUpTypeViewHolder(inflateLayout(parent,R.layout.videoplayer_listview_footer));
            case HOLDER_TYPE_VIDEO:
                return new VideoTypeViewHolder(inflateLayout(parent,R.layout.videoplayer_list_item));
            case HOLDER_TYPE_TITLE_TOGGLE:
                return new ToggleTitleTypeViewHolder(inflateLayout(parent,ToggleTitleTypeViewHolder.TITLE_LAYOUT));
            case HOLDER_TYPE_EMPTY:
                return new EmptyTypeViewHolder(inflateLayout(parent,EmptyTypeViewHolder.TITLE_LAYOUT));
            default:
                return null;
        }
    }

    /**
     * The RECOMMEND default holds only until the constructor body assigns the real type.
     */
    private int mContentType = CONTENTS_TYPE_RECOMMEND;
    @Override
    public int getItemViewType(int position) {
        // In a recommend list the toggle title is tested first, so a list with a single item shows
        // only the toggle row. With five items, position 0 is the toggle, position 4 is the
        // list-up footer, and positions 1 to 3 are videos.
        if (mContentType == CONTENTS_TYPE_RECOMMEND) {
            if (position == 0) {
                return HOLDER_TYPE_TITLE_TOGGLE;
            } else if(position == getItemCount() - 1) {
                return HOLDER_TYPE_LISTUP;
            } else {
                return HOLDER_TYPE_VIDEO;
            }
        } else if (mContentType == CONTENTS_TYPE_RELATION) {

            // A related list with one item shows the empty row. Otherwise a group-title
            // MusicVideoDataSet is tested before the last-position check, so a group title in the
            // last slot shows as a subtitle rather than the footer.
            if(getItemCount() == 1){
                return HOLDER_TYPE_EMPTY;
            }else
            if (getItem(position) instanceof MusicVideoDataSet && ((MusicVideoDataSet)getItem(position)).isGroupTitle()) {
                return HOLDER_TYPE_SUBTITLE;
            } else if(position == getItemCount() - 1) {
                return HOLDER_TYPE_LISTUP;
            } else {
                return HOLDER_TYPE_VIDEO;
            }
        }
        return -1;
    }
    
    /**
     * Joins the parts of a ♩-separated string with ", ", for example "A♩B♩C" becomes "A, B, C".
     * Null gives "", and because String.split drops trailing empty parts, "A♩" gives just "A".
     */
    static String getTextToken(String text){
		if(text == null)
			return "";
		
		String [] token = text.split("♩");
		if(token == null)
			return "";
		
		String result="";
		for(int i = 0; i< token.length;i++){
			// Only the first part goes in without a leading ", ", so the joined text has
			// separators only between parts.
			result += (i==0?"": ", ") + token[i];
		}
		
		return result;
	}

    public static class TitleTypeViewHolder extends BasicViewHolder<MSBaseDataSet> {
        public static int TITLE_LAYOUT = R.layout.common_title_item;
        /**
         * 타이틀 텍스트
         */
        private TextView mTitle;
        /**
         * 더보기 버튼
         */
        private TextView mMore;
        /**
         * 여백 뷰
         */
        private View mMarginView;

        /**
         * 생성자
         * @param view
         */
        public TitleTypeViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mMore = (TextView) view.findViewById(R.id.tv_more);
            mMarginView = view.findViewById(R.id.view_margin);

        }

        @Override
        public void onBind(final MSBaseDataSet data, int position,List<Object> payloads) {
            // Casting null succeeds, so the null check below still guards the setters; non-null
            // data of any type other than TitleDataSet throws ClassCastException here.
            TitleDataSet dataSet = (TitleDataSet) data;
            MSMetisLog.d(TAG, dataSet+"");
            if (data != null) {
                mTitle.setText(dataSet.getTitle());
                mMore.setText(dataSet.getMoretext());
                // The margin view takes space only when the dataset asks for it; GONE removes it
                // from layout rather than just hiding it.
                if (dataSet.getIsmargin()) {
                    mMarginView.setVisibility(View.VISIBLE);
                } else {
                    mMarginView.setVisibility(View.GONE);
                }
            }

        }
    }
    public static class SubTitleTypeViewHolder extends BasicViewHolder<MSBaseDataSet> {
        public static int TITLE_LAYOUT = R.layout.common_subtitle_item;
        
        private TextView mTitle;
        /**
         * 생성자
         * @param view
         */
        public SubTitleTypeViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
        }

        @Override
        public void onBind(final MSBaseDataSet data, int position,List<Object> payloads) {
            // Shows the group name and its count joined by a space, for example group "Live" with
            // count 3 gives "Live 3". Data that is not a MusicVideoDataSet leaves the text as it
            // was.
            if (data != null) {
            	if(data instanceof MusicVideoDataSet) {
            		MusicVideoDataSet musicvideoDataSet = (MusicVideoDataSet)data;
            		String groupName = musicvideoDataSet.getStrGroupName();
        		    int nCount = musicvideoDataSet.getnGroupCnt();
            		mTitle.setText(groupName+" "+nCount);
            	}
            }

            
        }
    }
    
    /**
     * Placeholder row for a related list that holds only one item; its layout carries all of its
     * content, so onBind sets nothing.
     */
    public static class EmptyTypeViewHolder extends BasicViewHolder<MSBaseDataSet> {
        public static int TITLE_LAYOUT = R.layout.common_empty_item;
        
        private TextView mTitle;
        /**
         * 생성자
         * @param view
         */
        public EmptyTypeViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
        }

        @Override
        public void onBind(final MSBaseDataSet data, int position,List<Object> payloads) {
        }
    }
    
    public static class ToggleTitleTypeViewHolder extends BasicViewHolder<MSBaseDataSet> {
        public static int TITLE_LAYOUT = R.layout.meta_toggle_title_item;
        /**
         * 타이틀 텍스트
         */
        private TextView mTitle;
        /**
         * 자동재생 토글 버튼
         */
        private ImageView mButton;
        /**
         * 생성자
         * @param view
         */
        public ToggleTitleTypeViewHolder(View view) {
            super(view);
            // The button's selected state stands for auto-next play being on. It starts selected
            // here, and VideoPlayerListManager is only told of a change when the button is tapped.
            mButton = (ImageView) view.findViewById(R.id.meta_toggle_auto_playt_btn);
            // 기본값은 선택 상태
            mButton.setSelected(true);


        }

        @Override
        public void onBind(final MSBaseDataSet data, int position,List<Object> payloads) {
            // Each bind replaces the listener, so one holder never stacks handlers. A tap flips
            // the selected state and pushes the new value to the singleton manager.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mButton.isSelected()){
                        mButton.setSelected(false);
                        VideoPlayerListManager.getInstance().setAutoNextPlay(false);
                    }else{
                        mButton.setSelected(true);
                        VideoPlayerListManager.getInstance().setAutoNextPlay(true);
                    }
                }
            });

            
        }
    }
    
    /**
     * An inner class rather than a static one so that its tap handlers can reach the adapter's
     * mMetaEventClickListener.
     */
    public class VideoTypeViewHolder extends BasicViewHolder<MSBaseDataSet> implements
            View.OnClickListener {
        public int VIDEO_LAYOUT = R.layout.videoplayer_list_item;
        /**
         * 썸네일
         */
        private RoundImageView mImageThumb = null;
        /**
         * 재생시간
         */
        private TextView mTextRunningTime = null;
        /**
         * 재생시간 레이아웃
         */
        private LinearLayout mLayoutPlayBtn = null;
        /**
         * 배지(VR 또는 19세 아이콘)
         */
        private ImageView mImageBadge = null;
        /**
         * 타이틀
         */
        private TextView mTextTitle = null;
        /**
         * 서브타이틀
         */
        private TextView mTextSubTitle = null;

        /**
         * 배경라인
         */
        private ImageView mImageBackLine = null;
        
        /**
         * 라인
         */
        private LinearLayout mImageLine = null;
        /**
         * 첫번째 라인
         */
        private LinearLayout mImageFirstLine = null;
        /**
         * 마지막 라인
         */
        private LinearLayout mImageLastLine = null;
        /**
         * 아이템 컨텐츠 레이아웃
         */
        private LinearLayout mLayoutItemContent = null;

        /**
         * 배지
         */
        private TextView mTextBadge = null;
        
        /**
         * 재생아이콘
         */
        private ImageView mPlayerState = null;
        

        public VideoTypeViewHolder(View v) {
            super(v);
            mLayoutItemContent = (LinearLayout) v
                    .findViewById(R.id.layout_item_contents);
            mImageThumb = (RoundImageView) v.findViewById(R.id.image_video_thumb);
            mTextRunningTime = (TextView) v.findViewById(R.id.text_video_running_time);
            mLayoutPlayBtn = (LinearLayout) v.findViewById(R.id.ll_video_running_time);
            mImageBadge = (ImageView) v.findViewById(R.id.image_badge_icon);
            // The badge starts hidden; onBind shows it only when the item carries a VR or adult
            // flag.
            mImageBadge.setVisibility(View.GONE);
            mTextTitle = (TextView) v.findViewById(R.id.text_item_title);
            mTextSubTitle = (TextView) v.findViewById(R.id.text_item_sub_title);

            mImageBackLine = (ImageView) v.findViewById(R.id.image_back_line);

            mImageLine = (LinearLayout) v.findViewById(R.id.image_line);

            mImageFirstLine = (LinearLayout) v.findViewById(R.id.image_first_line);
            mImageLastLine = (LinearLayout) v.findViewById(R.id.image_last_line);
            mTextBadge = (TextView) v.findViewById(R.id.content_badge);
            mPlayerState = (ImageView) v.findViewById(R.id.player_state_ic);
        }

        /**
         * Drops a zero hour from an "h:m:s" time, so "00:03:25" becomes "03:25", while "01:02:03"
         * and a two-part "3:25" pass through unchanged. Null, "" or the text "null" give the
         * "--:--" placeholder.
         */
        public String getRunningTimeType(String time){
            String result = "";
            if((time==null) || (time.equals("")) || (time.equalsIgnoreCase("null"))){
                return "--:--";
            }

            String[] timeArr = time.split(":");
            if(timeArr.length == 3){
                // A non-numeric hour part makes Integer.valueOf throw NumberFormatException, which
                // ends the bind that called this.
                int hour = Integer.valueOf(timeArr[0]);

                if(hour == 0){
                    result = timeArr[1] + ":" + timeArr[2];
                }else{
                    result = time;
                }

            }else{
                result = time;
            }

            return result;
        }

        /**
         * Puts dots after the fourth and sixth characters of a digit string, so "12345678" becomes
         * "1234.56.78". Longer strings keep everything after the sixth character in the last part,
         * strings shorter than 8 come back unchanged, and blank or null input gives "".
         */
        public String getDataType(String str){
            if(str==null || str.trim().equals(""))
                return "";
            if(str.length() < 8)
                return str;
            return str.substring(0,4)+"."+str.substring(4,6)+"."+str.substring(6);
        }

        @Override
        public void onBind(MSBaseDataSet data, int position,List<Object> payloads) {
            // Four dataset kinds are handled, each with its own image, text and tap target. Any
            // other kind changes no view, but it still gets the row click listener set at the end.
            if(data instanceof VideoDataSet){
                final VideoDataSet dataSet = (VideoDataSet) data;
                // An item without a video ID returns before anything in the row is rebound,
                // including the row click listener at the end of this method.
                if(dataSet.getVideoID() == null){
                    return;
                }
                // The dataset is kept as the tag of the content layout, so code holding only that
                // view can find the row's item.
                mLayoutItemContent.setTag(dataSet);
                if (data != null) {
                    mImageThumb.downloadImage(dataSet.getImageUrl());
                    mTextTitle.setText(dataSet.getTitle());
                    mTextTitle.setMaxLines(2);

                    mTextRunningTime.setText(getRunningTimeType(dataSet.getDurationTime()));
                    if(dataSet.getSubTitle() != null) {
                        mTextSubTitle.setText(dataSet.getSubTitle());
                    } else {
                        mTextSubTitle.setText("");
                    }
                    // VR takes precedence over adult: an item flagged both ways shows only the VR
                    // icon.
                    if(dataSet.getVrFlag() != null && dataSet.getVrFlag().equals("Y")) {
                        mImageBadge.setImageResource(R.drawable.meta_title_vr_icon);
                        mImageBadge.setVisibility(View.VISIBLE);
                    }
                    else if(dataSet.getAdultFlag() != null && dataSet.getAdultFlag().equals("Y")){
                        mImageBadge.setImageResource(R.drawable.meta_title_19_icon);
                        mImageBadge.setVisibility(View.VISIBLE);
                    }else {
                        mImageBadge.setVisibility(View.GONE);
                    }

                    mTextBadge.setVisibility(View.VISIBLE);
                    // "MV" items get the music-video label, and "CL" items get the program label
                    // when their CL sub-type is "1" or the clip label otherwise. Any other code
                    // leaves whatever label the recycled view last had.
                    if(dataSet.getVideoGB().equals("MV")){
                        mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_musicvideo_title));
                    }else if(dataSet.getVideoGB().equals("CL")){
                        if(dataSet.getVideoCLGB()!=null && dataSet.getVideoCLGB().equals("1")){
                            mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_main_prgram));
                        }else{
                            mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_main_clip));
                        }
                    }

                    // Items are matched to the one now playing by ID. The playing row gets
                    // selected text, a dimmed thumbnail and a state icon in place of the badge and
                    // running time. Manager status 2 picks the pause drawable, and any other
                    // status picks the play drawable.
                    if(VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getID() == dataSet.getID()) {
                        mTextTitle.setSelected(true);
                        mTextSubTitle.setSelected(true);
                        mImageThumb.showDimmedOveray();
                        mPlayerState.setVisibility(View.VISIBLE);
                        mTextBadge.setVisibility(View.GONE);
                        mTextRunningTime.setVisibility(View.GONE);
                        if(VideoPlayerListManager.getInstance().getStatus() == 2){
                            mPlayerState.setImageResource(R.drawable.vodlist_thumb_playing_pause);
                        }else{
                            mPlayerState.setImageResource(R.drawable.vodlist_thumb_playing_play);
                        }
                    }else{
                        mTextTitle.setSelected(false);
                        mTextSubTitle.setSelected(false);
                        mPlayerState.setVisibility(View.GONE);
                        mTextBadge.setVisibility(View.VISIBLE);
                        mTextRunningTime.setVisibility(View.VISIBLE);
                    }

                    mImageThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the playing item asks the listener to toggle playback, and
                            // tapping any other item asks it to play that ID. No null check is
                            // made, so the listener must already be set.
                            if(VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getID() == dataSet.getID()){
                                mMetaEventClickListener.onToggleVideo();
                            }else{
                                mMetaEventClickListener.onPlayVideo(dataSet.getID());
                            }
                        }
                    });
                }


            }else if(data instanceof MusicVideoDataSet){
                final MusicVideoDataSet dataSet = (MusicVideoDataSet)data;
                // The thumbnail address is built from the image ID, the fixed size key "327_184"
                // and the image date. The HD live and playlist branches below use the same key.
                mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()));

                mTextTitle.setText(dataSet.getMvtitle());
                mTextTitle.setMaxLines(2);

                mTextRunningTime.setText(getRunningTimeType(dataSet.getRunningtime()));
                // Artist names arrive ♩-separated and are shown comma-joined through getTextToken.
                mTextSubTitle.setText(getTextToken(dataSet.getARTIST_NMS()));
                if(dataSet.getVrFlag() != null && dataSet.getVrFlag().equals("Y")) {
                    mImageBadge.setImageResource(R.drawable.meta_title_vr_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }
                else if(dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")){
                    mImageBadge.setImageResource(R.drawable.meta_title_19_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }else {
                    mImageBadge.setVisibility(View.GONE);
                }


                mTextBadge.setVisibility(View.VISIBLE);
                mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_musicvideo_title));

            
                // Music-video rows in this list are never marked as playing, so the playing-state
                // views are forced back to their idle look.
                mTextTitle.setSelected(false);
                mTextSubTitle.setSelected(false);
                mPlayerState.setVisibility(View.GONE);
                mTextBadge.setVisibility(View.VISIBLE);
                mTextRunningTime.setVisibility(View.VISIBLE);

                mImageThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping this row asks the listener to switch playlists, with the
                        // music-video ID and the "MV" kind.
                        mMetaEventClickListener.onChangePlaylist(dataSet.getMvid(), "MV");
                    }
                });
            }else if(data instanceof HDLiveDataSet){
                final HDLiveDataSet dataSet = (HDLiveDataSet)data;
                mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184", dataSet.IMG_DT));
                mTextTitle.setText(dataSet.cliptitle);
                mTextTitle.setMaxLines(2);

                mTextRunningTime.setText(getRunningTimeType(dataSet.runningtime));
                mTextSubTitle.setText(dataSet.programtitle);
                if(dataSet.vrFlag != null && dataSet.vrFlag.equals("Y")) {
                    mImageBadge.setImageResource(R.drawable.meta_title_vr_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }
                else if(dataSet.adultflg != null && dataSet.adultflg.equals("Y")){
                    mImageBadge.setImageResource(R.drawable.meta_title_19_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }else {
                    mImageBadge.setVisibility(View.GONE);
                }


                mTextBadge.setVisibility(View.VISIBLE);
                mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_main_clip));

            
                mTextTitle.setSelected(false);
                mTextSubTitle.setSelected(false);
                mPlayerState.setVisibility(View.GONE);
                mTextBadge.setVisibility(View.VISIBLE);
                mTextRunningTime.setVisibility(View.VISIBLE);

                mImageThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The numeric clip ID is passed as text with the "CL" kind.
                        mMetaEventClickListener.onChangePlaylist(String.valueOf(dataSet.clipid), "CL");
                    }
                });
                
            }
            else if(data instanceof PlaylistIndividualVideoDataSet){
            	final PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet)data;
                mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT()));
                mTextTitle.setText(dataSet.getVodtitle());
                mTextTitle.setMaxLines(2);

                mTextRunningTime.setText(getRunningTimeType(dataSet.getRunningtime()));
                // For music-video entries the subtitle is the raw artist-name string, not joined
                // through getTextToken; other entries show the program title instead.
                if(dataSet.getVodgb().equals("MV")){
                	mTextSubTitle.setText(dataSet.getARTIST_NMS());
                } else {
                	mTextSubTitle.setText(dataSet.getProgramtitle());
                }
                if(dataSet.getVrFlag() != null && dataSet.getVrFlag().equals("Y")) {
                    mImageBadge.setImageResource(R.drawable.meta_title_vr_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }
                else if(dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y")){
                    mImageBadge.setImageResource(R.drawable.meta_title_19_icon);
                    mImageBadge.setVisibility(View.VISIBLE);
                }else {
                    mImageBadge.setVisibility(View.GONE);
                }


                mTextBadge.setVisibility(View.VISIBLE);
                if(dataSet.getVodgb().equals("MV")){
                	mTextBadge.setText(mView.getContext().getResources().getString(R.string.music_video));
                } else {
                	mTextBadge.setText(mView.getContext().getResources().getString(R.string.mnet_tv_main_clip));
                }

            
                mTextTitle.setSelected(false);
                mTextSubTitle.setSelected(false);
                mPlayerState.setVisibility(View.GONE);
                mTextBadge.setVisibility(View.VISIBLE);
                mTextRunningTime.setVisibility(View.VISIBLE);

                mImageThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry's own kind code is passed along, so the listener gets whatever
                        // vodgb holds, not a fixed "MV" or "CL".
                        mMetaEventClickListener.onChangePlaylist(dataSet.getVodid(), dataSet.getVodgb());
                    }
                });
            }

            // Registering the holder itself routes taps on the text area to onClick, which
            // forwards them to the thumbnail's per-type listener.
            mLayoutItemContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on the row's title area does what a tap on its picture does (the picture's
            // listener is set per row type in bind).
            if (view == mLayoutItemContent) {
                // performClick runs whatever listener the last bind put on the thumbnail, so a row
                // tap and a picture tap behave the same.
                mImageThumb.performClick();
                return;
            }
            // The picture plays the item only for MusicVideoDataSet or HDLiveDataSet tags that pass
            // isCheckAllow.
            switch (view.getId()) {
                case R.id.image_video_thumb:
                    if(view.getTag() instanceof MusicVideoDataSet){
                        MusicVideoDataSet dataSet = (MusicVideoDataSet)view.getTag();
                        boolean bIsAdultCertify = false;
                        if(isCheckAllow(dataSet))
                            bIsAdultCertify = true;
                        if(bIsAdultCertify)
                        {
                            ArrayList<Object> listData = new ArrayList<>(1);
                            listData.add(view.getTag());

                            // The tag is wrapped in a one-item list so that the play-list manager
                            // can convert it to VideoDataSet entries; a null result means nothing
                            // is played.
                            ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(listData);
                            if(videoDataSetList != null) {
                                VideoPlayListManager.getInstance().playFromVideoList(mView.getContext(), videoDataSetList, null);
                            }
                        }
                    }else if(view.getTag() instanceof HDLiveDataSet){
                        HDLiveDataSet dataSet = (HDLiveDataSet)view.getTag();
                        
                        boolean bIsAdultCertify = false;
                        if(isCheckAllow(dataSet))
                            bIsAdultCertify = true;
                        if(bIsAdultCertify)
                        {
                            ArrayList<Object> listData = new ArrayList<>(1);
                            listData.add(view.getTag());

                            ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(listData);
                            if(videoDataSetList != null) {
                                VideoPlayListManager.getInstance().playFromVideoList(mView.getContext(), videoDataSetList, null);
                            }
                        }            	
                    }
                    break;

            }

        }

        /**
         * An item is allowed only when its andstgb code is not "0" and the adult check passes.
         */
        public boolean isCheckAllow(MusicVideoDataSet data) {
            if (!data.getAndstgb().equals("0") && checkAdult(data)) {
                return true;
            }
            else {
                return false;
            }
        }

        /**
         * Items not flagged "Y" pass directly. Flagged items pass only if
         * MusicUtils.isAdultSongUseEnable approves them, called with the flag and the fixed
         * options false, false, true.
         */
        public boolean checkAdult(MusicVideoDataSet data) {
            if (!data.getAdultflg().equals("Y") ||
                    MusicUtils.isAdultSongUseEnable(mView.getContext(),
                            data.getAdultflg(), false, false, true)) {
                return true;
            }

            return false;
        }

        /**
         * Same rule as the MusicVideoDataSet overload, with the numeric andstgb compared against
         * 0.
         */
        public boolean isCheckAllow(HDLiveDataSet data) {
            if (data.andstgb != 0 && checkAdult(data)) {
                return true;
            }
            else {
                return false;
            }
        }

        /**
         * Same adult rule as the MusicVideoDataSet overload, reading the public adultflg field.
         */
        public boolean checkAdult(HDLiveDataSet data) {
            if (!data.adultflg.equals("Y") ||
                    MusicUtils.isAdultSongUseEnable(mView.getContext(),
                    		data.adultflg, false, false, true)) {
                return true;
            }

            return false;
        }

    }

    /**
     * Keeps one listener and replaces any previous one; the video holders call it without null
     * checks.
     */
    public void setOnMetaEventClickListener(MetaEventClickListener metaListener){
        mMetaEventClickListener = metaListener;
    }
    /**
     * Playlist row: either a collage of album covers or a single video thumbnail, plus title,
     * owner nickname, hashtag lines, item count and favorite and lock icons.
     */
    public class PlaylistTypeViewHolder extends BasicViewHolder<MSBaseDataSet>{
        public int PLAYLIST_LAYOUT = R.layout.search_playlist_list_item;

        /**
         * 플레이리스트 LAYOUT
         */
        private LinearLayout mLayoutPlaylist = null;
        /**
         * default
         */
        private ImageView mImageDefault = null;
        /**
         * Album 썸네일
         */
        private AlbumImageView mAlbumImagePlaylist = null;
        /**
         * VOD 썸네일
         */
        private DownloadImageView mVideoImagePlaylist = null;
        /**
         * 타이틀
         */
        private TextView mTextPlaylistTitle = null;

        private TextView mTextPlaylistSubTitle = null;

        private TextView mTextPlaylistTheme = null;

        private TextView mTextPlaylistTag = null;
        /**
         * 곡수
         */
        private TextView mTextSongCnt = null;

        /**
         * 좋아요
         */
        private ImageView mImageFavorite = null;
        /**
         * Lock
         */
        private ImageView mImageLock = null;
        /**
         * 비디오 아이콘
         */
        private ImageView mImageVideo = null;

        /**
         * Line
         */
        private ImageView mLastLine = null;

        public PlaylistTypeViewHolder(View v) {
            super(v);
            mLayoutPlaylist = (LinearLayout)v.findViewById(R.id.layout_playlist);
            mImageDefault = (ImageView) v.findViewById(R.id.image_playlist_default);
            mAlbumImagePlaylist = (AlbumImageView) v.findViewById(R.id.image_playlist_album);
            mVideoImagePlaylist = (DownloadImageView) v.findViewById(R.id.image_playlist_video);

            mTextPlaylistTitle = (TextView) v.findViewById(R.id.text_playlist_title);
            mTextSongCnt = (TextView) v.findViewById(R.id.text_playlist_items);
            mImageFavorite = (ImageView) v.findViewById(R.id.image_playlist_favorite);
            mImageLock = (ImageView) v.findViewById(R.id.image_playlist_lock);
            mImageVideo = (ImageView) v.findViewById(R.id.image_playlist_video_icon);
            mLastLine = (ImageView) v.findViewById(R.id.list_line_last);


            mTextPlaylistSubTitle = (TextView) v.findViewById(R.id.text_playlist_sub_title);
            mTextPlaylistTheme = (TextView) v.findViewById(R.id.text_playlist_theme);
            mTextPlaylistTag = (TextView) v.findViewById(R.id.text_playlist_tag);

            // Everything optional starts hidden and the count starts at "0"; onBind then shows
            // what each playlist needs.
            mImageDefault.setVisibility(View.GONE);
            mAlbumImagePlaylist.setVisibility(View.GONE);
            mAlbumImagePlaylist.setIsPlaying(false);
            mVideoImagePlaylist.setVisibility(View.GONE);
            mImageFavorite.setVisibility(View.GONE);
            mImageLock.setVisibility(View.GONE);
            mImageVideo.setVisibility(View.GONE);
            mTextPlaylistTitle.setText("");
            mTextSongCnt.setText("0");
        }

        @Override
        public void onBind(MSBaseDataSet data, int position, List<Object> payloads) {
            final PlaylistDataSet dataSet = (PlaylistDataSet)data;

            // With no album IDs or image dates, four "0" entries stand in so that the collage
            // arrays still have four slots.
            String[] albumIdArr = new String[]{"0","0","0","0"};
            if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0)
                albumIdArr = dataSet.getALBUM_IDS().split("♩");

            // Image dates are read by the same index as album IDs, so IMG_DT must split into at
            // least as many parts as ALBUM_IDS.
            String[] imgDtArr = new String[]{"0","0","0","0"};
            if (dataSet.getIMG_DT() != null && dataSet.getIMG_DT().length() > 0)
                imgDtArr = dataSet.getIMG_DT().split("♩");

            // The cover size depends on the number of covers. One or two covers all get "240".
            // With three, the first gets "240" and the other two get "95", for example
            // {"240","95","95"}. With four, all get "95", and five or more leave the sizes null.
            String[] albumImgSizeArr = new String[albumIdArr.length];
            for(int i = 0; i<albumIdArr.length; i++){
                if(albumIdArr.length == 1 || albumIdArr.length == 2)
                    albumImgSizeArr[i] = "240";
                else if(albumIdArr.length == 3) {
                    if (i == 0)
                        albumImgSizeArr[i] = "240";
                    else
                        albumImgSizeArr[i] = "95";
                }
                else if(albumIdArr.length == 4)
                    albumImgSizeArr[i] = "95";
            }

            // Play type "01" builds one album-image URL per cover for the collage. Any other type
            // shows the default color behind a single video thumbnail built from the first ID.
            if(dataSet.getPLAY_GB().equals("01")) {
                mVideoImagePlaylist.setVisibility(View.GONE);
                mImageVideo.setVisibility(View.GONE);
                mAlbumImagePlaylist.setVisibility(View.VISIBLE);
                String imageUrl[] = new String[albumIdArr.length];
                for(int i = 0; i< albumIdArr.length; i++){
                    imageUrl[i] = MSMnetImageUrlGen.getAlbumImageUrl(albumIdArr[i], albumImgSizeArr[i], imgDtArr[i]);
                }
                mAlbumImagePlaylist.setImage(imageUrl);
            }else{
                mAlbumImagePlaylist.setVisibility(View.GONE);
                mImageDefault.setVisibility(View.VISIBLE);
                mImageDefault.setBackgroundColor(mView.getContext().getResources().getColor(R.color.color2));

                mVideoImagePlaylist.setVisibility(View.VISIBLE);
                mImageVideo.setVisibility(View.VISIBLE);
                mVideoImagePlaylist.downloadImage(MSMnetImageUrlGen.getVodImageUrl(albumIdArr[0],"327_184"));
            }

            mTextSongCnt.setVisibility(View.VISIBLE);
            mTextSongCnt.setText(dataSet.getLIST_CNT());

            if(dataSet.getFAVORITE_FLG() != null && dataSet.getFAVORITE_FLG().equalsIgnoreCase("Y"))
                mImageFavorite.setVisibility(View.VISIBLE);
            else
                mImageFavorite.setVisibility(View.GONE);

            // The lock icon follows the part of the play code after its first two characters:
            // "0201" gives "01" and hides the lock, while "0202" shows it. A code shorter than two
            // characters throws StringIndexOutOfBoundsException.
            if(dataSet.getPLAY_CD().substring(2,dataSet.getPLAY_CD().length()).equals("01")){
                mImageLock.setVisibility(View.GONE);
            }else{
                mImageLock.setVisibility(View.VISIBLE);
            }

            // The title may carry HTML markup, which Html.fromHtml renders as styled text.
            mTextPlaylistTitle.setText(Html.fromHtml(dataSet.getTITLE()));
            mLayoutPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the playlist detail screen with the playlist number and play type,
                    // both boolean options set to true.
                    NavigationUtils.goto_PlaylistDetailListActivity(mView.getContext(), dataSet.getPLAY_NO(), dataSet.getPLAY_GB(), true, true);
                }
            });
            mTextPlaylistSubTitle.setText(dataSet.getNICKNAME());
            String theme = "";
            // A comma-separated theme becomes hashtags joined by spaces, so "pop,dance" shows
            // "#pop #dance". The theme view is written only when a theme exists.
            if((dataSet.getTHEME() == null) || (dataSet.getTHEME().equals(""))){
                theme = "";
            }else {
                String[] name = dataSet.getTHEME().split(",");
                for(int i = 0; i<name.length; i++){
                    if(i>0)
                        theme += " ";
                    theme += '#'+name[i];

                }
                mTextPlaylistTheme.setText(theme);
            }

            String tag = "";
            if(dataSet.getTAG() != null && !dataSet.getTAG().equals("")) {
                // When a theme is present the tag text gets a leading space, so with theme "pop"
                // and tags "a,b" the tag view shows " #a #b".
                if(theme.length() > 0)
                    tag += " ";

                String[] name = dataSet.getTAG().split(",");
                for(int i = 0; i<name.length; i++){
                    if(i>0)
                        tag += " ";
                    tag += '#'+name[i];
                }
                mTextPlaylistTag.setText(tag);
            }
        }
    }

    /**
     * Footer row whose button asks the listener to scroll the list back to the top.
     */
    public class ListUpTypeViewHolder extends BasicViewHolder<MSBaseDataSet> {
        public int TITLE_LAYOUT = R.layout.videoplayer_listview_footer;
        /**
         * 리스트 위로 버튼
         */
        private LinearLayout mButton;
        /**
         * 생성자
         * @param view
         */
        public ListUpTypeViewHolder(View view) {
            super(view);
            mButton = (LinearLayout) view.findViewById(R.id.listview_up_layout);

        }

        @Override
        public void onBind(final MSBaseDataSet data, int position,List<Object> payloads) {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked for null here, so this button does nothing before
                    // setOnMetaEventClickListener is called.
                    if(mMetaEventClickListener != null){
                        mMetaEventClickListener.onListUp();
                    }
                }
            });
        }
    }
    
    /**
     * Callbacks for video row taps: play another item by ID, toggle playback of the item now
     * playing, return to the top of the list, or switch playlists to an item identified by ID and
     * kind.
     */
    public interface MetaEventClickListener{
        void onPlayVideo(int videoID);
        
        void onToggleVideo();

        void onListUp();

        /**
         * videoGb is "MV" or "CL" from music-video and HD live rows, and the entry's own vodgb
         * from individual playlist entries.
         */
        void onChangePlaylist(String videoId, String videoGb);
    }

}
