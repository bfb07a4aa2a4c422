/*
 * Builds a video hub screen. On setup it binds views from several included layouts and fires one
 * network request. On the response it parses an on-air banner and eight JSON arrays into list
 * fields, and updateView draws each section from them: two-slot rows for music, recommended and
 * popular videos, up to four channel program images, and a tabbed recent-update list stretched to
 * its full content height. Tab clicks only change a mode field and redraw their own section. Each
 * clickable item carries its data set as its view tag, and onClick dispatches on view ID and tag
 * type to play, open a detail screen or navigate.
 */
package com.cj.android.mnet.mnettv;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.adapter.MnetTVMainVideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistVideoDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.HDLiveDataParser;
import com.fenretra.app.lib.parser.MnetTVOnairDataParser;
import com.fenretra.app.lib.parser.MnetTVProgramInfoDatasParser;
import com.fenretra.app.lib.parser.MusicVideoDataParser;
import com.fenretra.app.lib.parser.PublicPlaylistVideoDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own network callback, title-bar listener and click listener, so all request
 * hooks, title events and item clicks come back to the methods below.
 */
public class MnetTVMainActivity extends BasePlayerActivity implements 
		CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataCallback, View.OnClickListener{
	/**
	 * Public string constants for program states; nothing in this class reads them.
	 */
	public static final String MNET_TV_NOWPROGRAM = "now"; 	
	public static final String MNET_TV_ENDPROGRAM = "end"; 	
		
	private CommonTopTitleLayout mCommonTopTitleLayout = null;		
	
	private DownloadImageView mImageProgram = null;
	private RelativeLayout mRlTopProgramInfo =null;
	private TextView mTextOnairTitle = null;	
	private ImageView mImagePlayBtn = null;
	private TextView mTextAirtime = null;
	private RelativeLayout mLlTimetable = null;
	
	//Mv layout.
	private final int MV_TAB_NEW = 0;
	private final int MV_TAB_POPULAR = 1;
	/**
	 * Selected music video tab, either MV_TAB_NEW (0) or MV_TAB_POPULAR (1). The raw value is also
	 * passed to the music video list screen from the more button, so these numbers must stay in
	 * step with that screen.
	 */
	private int mCurrentMvTabMode = 0;
	private TextView mTextMvTabNew = null;
	private TextView mTextMvTabPopular = null;

	private Button mButtonMvMore = null;
	
	private View mIcMusicVideo = null;
	private LinearLayout mLlMvItem = null;
	private DownloadImageView mImageMv = null;
	private TextView mTextMvRunningTime = null;
	private TextView mTextMvTitle = null;
	private TextView mTextMvSubTitle = null;
	private ImageView mImageMvLine = null;
	private ImageView mImageMvAdult = null;
	
	private LinearLayout mLlMvItem2 = null;
	private DownloadImageView mImageMv2 = null;
	private TextView mTextMvRunningTime2 = null;
	private TextView mTextMvTitle2 = null;
	private TextView mTextMvSubTitle2 = null;
	private ImageView mImageMvLine2 = null;
	private ImageView mImageMvAdult2 = null;	
	//End
	
	//Video Recommend layout.
	private View mIcVideoRecom = null;
	private LinearLayout mLlVideoRecomItem = null;
	private DownloadImageView mImageVideoRecom = null;
	private TextView mTextVideoRecomRunningTime = null;
	private TextView mTextVideoRecomTitle = null;
	private TextView mTextVideoRecomSubTitle = null;
	private ImageView mImageVideoRecomLine = null;
	private ImageView mImageVideoRecomAdult = null;

	private LinearLayout mLlVideoRecomItem2 = null;
	private DownloadImageView mImageVideoRecom2 = null;
	private TextView mTextVideoRecomRunningTime2 = null;
	private TextView mTextVideoRecomTitle2 = null;
	private TextView mTextVideoRecomSubTitle2 = null;
	private ImageView mImageVideoRecomLine2 = null;
	private ImageView mImageVideoRecomAdult2 = null;
	//End
	
	//Video Popular layout.
	private View mIcVideoPopular = null;
	private LinearLayout mLlVideoPopularItem = null;
	private DownloadImageView mImageVideoPopular = null;	
	private TextView mTextVideoPopularRunningTime = null;
	private TextView mTextVideoPopularTitle = null;
	private TextView mTextVideoPopularSubTitle = null;
	private ImageView mImageVideoPopularLine = null;
	private ImageView mImageVideoPopularAdult = null;

	private LinearLayout mLlVideoPopularItem2 = null;
	private DownloadImageView mImageVideoPopular2 = null;	
	private TextView mTextVideoPopularRunningTime2 = null;
	private TextView mTextVideoPopularTitle2 = null;
	private TextView mTextVideoPopularSubTitle2 = null;
	private ImageView mImageVideoPopularLine2 = null;
	private ImageView mImageVideoPopularAdult2 = null;
	//End

	//Channel Mnet Program layout.
	private View mIcMnetTVprogram = null;
	private Button mButtonMnetProgramMore = null;
	/**
	 * Parallel four-slot arrays: index i of the item layouts and of the images belong to the same
	 * channel program cell, filled in order from mChannelMnetPrgram.
	 */
	private LinearLayout[] mLlMnetProgramItem = null;						
	private DownloadImageView[] mImageMnetProgram = null;	
		
	//Update video Tab layout.
	private final int UPDATE_VIDEO_TAB_CLIP = 0;
	private final int UPDATE_VIDEO_TAB_PROGRAM = 1;
	private final int UPDATE_VIDEO_TAB_LIVE = 2;
	/**
	 * Selected recent-update tab (0 clip, 1 program, 2 live). It picks which list the shared
	 * adapter shows, which screen the more button opens, and the suffix of the adapter's fragment
	 * name.
	 */
	private int mCurrentUpdateVideoTabMode = UPDATE_VIDEO_TAB_CLIP;		
	private TextView mTextUpdateVideoTabClip = null;
	private TextView mTextUpdateVideoTabProgram = null;
	private TextView mTextUpdateVideoTabLive = null;
	private ListView mUpdateVideoListView = null;	
	private FrameLayout mImageUpdateVideoMore = null;
	/**
	 * Created lazily on the first non-null update list and reused afterwards; only its data list
	 * is swapped when the tab changes.
	 */
	private MnetTVMainVideoListAdapter mUpdateVideoAdapter = null;
	
	private LoadingDialog mLoadingDialog = null;

	/**
	 * Holds the in-flight request so a new call to requestMnetTvMain can cancel it first.
	 */
	private MnetRequestor mRequestor = null;
	
	/**
	 * Kept after parsing so the play button click can build its analytics label from the current
	 * program.
	 */
	private MSBaseDataSet mOnairDataSet = null;
	/**
	 * These lists stay null until the first successful response. Each update method returns early
	 * on null, so drawing before data arrives leaves the layout untouched.
	 */
	private ArrayList<MSBaseDataSet> mMvNewDataList = null;
	private ArrayList<MSBaseDataSet> mMvFavoriteDataList = null;
	private ArrayList<MSBaseDataSet> mVideoRecomDataList = null;
	private ArrayList<MSBaseDataSet> mVideoPopularDataList = null;
	private ArrayList<MSBaseDataSet> mChannelMnetPrgram = null;	
	private ArrayList<MSBaseDataSet> mUpdateClipDataList = null;
	private ArrayList<MSBaseDataSet> mUpdateProgramDataList = null;
	private ArrayList<MSBaseDataSet> mUpdateLiveDataList = null;

	/**
	 * Redraws every section because image heights are derived from the current display width and
	 * the update list height is measured from item views, and both change on rotation.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateView();
    }	
	
	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.BasePlayerActivity#initView()
	 */
	@Override
	protected void initView() {		
		// Binds the title bar, the on-air banner, the tab headers and every section's item views,
		// then starts the data request as the last step so the views exist before the response can
		// draw into them.
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);		
		mCommonTopTitleLayout.setTitle(R.string.mnet_tv_title);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);		
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);		
		mCommonTopTitleLayout.onSearchButtonVisible(View.VISIBLE);
		
		mImageProgram = (DownloadImageView)findViewById(R.id.image_background);
		mRlTopProgramInfo = (RelativeLayout)findViewById(R.id.layout_top_programinfo);		
		mTextOnairTitle = (TextView)findViewById(R.id.text_onair_title);
		mImagePlayBtn = (ImageView)findViewById(R.id.image_play_btn);
		mImagePlayBtn.setOnClickListener(this);
		mTextAirtime = (TextView)findViewById(R.id.text_program_airtime);
		mLlTimetable = (RelativeLayout)findViewById(R.id.layout_timetable);
		mLlTimetable.setOnClickListener(this);
		
		mTextMvTabNew = (TextView)findViewById(R.id.text_mv_tab_new);
		mTextMvTabNew.setOnClickListener(this);
		mTextMvTabPopular = (TextView)findViewById(R.id.text_mv_tab_popular);
		mTextMvTabPopular.setOnClickListener(this);
		mButtonMvMore = (Button)findViewById(R.id.button_mv_more);
		mButtonMvMore.setOnClickListener(this);
		
		mIcMusicVideo = findViewById(R.id.layout_music_video);
		// The three video sections reuse the same item layout, so the child IDs repeat. Each
		// lookup goes through that section's own root view; an activity-wide findViewById would
		// return only the first match.
		mLlMvItem = (LinearLayout)mIcMusicVideo.findViewById(R.id.ll_item);
		mImageMv = (DownloadImageView)mIcMusicVideo.findViewById(R.id.image_video);
		mTextMvRunningTime = (TextView)mIcMusicVideo.findViewById(R.id.text_video_running_time);
		mTextMvTitle = (TextView)mIcMusicVideo.findViewById(R.id.text_video_title);
		mTextMvSubTitle = (TextView)mIcMusicVideo.findViewById(R.id.text_video_artist);
		mImageMvLine = (ImageView)mIcMusicVideo.findViewById(R.id.image_layout_line);
		mImageMvAdult = (ImageView)mIcMusicVideo.findViewById(R.id.img_video_adult);
		
		mLlMvItem2 = (LinearLayout)mIcMusicVideo.findViewById(R.id.ll_item2);
		mImageMv2 = (DownloadImageView)mIcMusicVideo.findViewById(R.id.image_video2);
		mTextMvRunningTime2 = (TextView)mIcMusicVideo.findViewById(R.id.text_video_running_time2);
		mTextMvTitle2 = (TextView)mIcMusicVideo.findViewById(R.id.text_video_title2);
		mTextMvSubTitle2 = (TextView)mIcMusicVideo.findViewById(R.id.text_video_artist2);
		mImageMvLine2 = (ImageView)mIcMusicVideo.findViewById(R.id.image_layout_line2);
		mImageMvAdult2 = (ImageView)mIcMusicVideo.findViewById(R.id.img_video_adult2);
		
		mIcVideoRecom = findViewById(R.id.layout_video_recommand);
		mLlVideoRecomItem = (LinearLayout)mIcVideoRecom.findViewById(R.id.ll_item);
		mImageVideoRecom = (DownloadImageView)mIcVideoRecom.findViewById(R.id.image_video);
		mTextVideoRecomRunningTime = (TextView)mIcVideoRecom.findViewById(R.id.text_video_running_time);
		mTextVideoRecomTitle = (TextView)mIcVideoRecom.findViewById(R.id.text_video_title);
		mTextVideoRecomSubTitle = (TextView)mIcVideoRecom.findViewById(R.id.text_video_artist);
		mImageVideoRecomLine = (ImageView)mIcVideoRecom.findViewById(R.id.image_layout_line);
		mImageVideoRecomAdult = (ImageView)mIcVideoRecom.findViewById(R.id.img_video_adult);

		mLlVideoRecomItem2 = (LinearLayout)mIcVideoRecom.findViewById(R.id.ll_item2);
		mImageVideoRecom2 = (DownloadImageView)mIcVideoRecom.findViewById(R.id.image_video2);
		mTextVideoRecomRunningTime2 = (TextView)mIcVideoRecom.findViewById(R.id.text_video_running_time2);
		mTextVideoRecomTitle2 = (TextView)mIcVideoRecom.findViewById(R.id.text_video_title2);
		mTextVideoRecomSubTitle2 = (TextView)mIcVideoRecom.findViewById(R.id.text_video_artist2);
		mImageVideoRecomLine2 = (ImageView)mIcVideoRecom.findViewById(R.id.image_layout_line2);
		mImageVideoRecomAdult2 = (ImageView)mIcVideoRecom.findViewById(R.id.img_video_adult2);

		mIcVideoPopular = findViewById(R.id.layout_video_popular);
		mLlVideoPopularItem = (LinearLayout)mIcVideoPopular.findViewById(R.id.ll_item);
		mImageVideoPopular = (DownloadImageView)mIcVideoPopular.findViewById(R.id.image_video);		
		mTextVideoPopularRunningTime = (TextView)mIcVideoPopular.findViewById(R.id.text_video_running_time);
		mTextVideoPopularTitle = (TextView)mIcVideoPopular.findViewById(R.id.text_video_title);
		mTextVideoPopularSubTitle = (TextView)mIcVideoPopular.findViewById(R.id.text_video_artist);
		mImageVideoPopularLine = (ImageView)mIcVideoPopular.findViewById(R.id.image_layout_line);
		mImageVideoPopularAdult = (ImageView)mIcVideoPopular.findViewById(R.id.img_video_adult);

		mLlVideoPopularItem2 = (LinearLayout)mIcVideoPopular.findViewById(R.id.ll_item2);
		mImageVideoPopular2 = (DownloadImageView)mIcVideoPopular.findViewById(R.id.image_video2);		
		mTextVideoPopularRunningTime2 = (TextView)mIcVideoPopular.findViewById(R.id.text_video_running_time2);
		mTextVideoPopularTitle2 = (TextView)mIcVideoPopular.findViewById(R.id.text_video_title2);
		mTextVideoPopularSubTitle2 = (TextView)mIcVideoPopular.findViewById(R.id.text_video_artist2);
		mImageVideoPopularLine2 = (ImageView)mIcVideoPopular.findViewById(R.id.image_layout_line2);
		mImageVideoPopularAdult2 = (ImageView)mIcVideoPopular.findViewById(R.id.img_video_adult2);
		
		mIcMnetTVprogram = findViewById(R.id.layout_mnet_tv_program_layout);
		mButtonMnetProgramMore = (Button)findViewById(R.id.button_mnet_program_more);
		mButtonMnetProgramMore.setOnClickListener(this);
		
		// The channel section has exactly four fixed cells; updateChannelMnetProgram never fills
		// more than this array length.
		mLlMnetProgramItem = new LinearLayout[4];
		mLlMnetProgramItem[0] = (LinearLayout)mIcMnetTVprogram.findViewById(R.id.ll_item);
		mLlMnetProgramItem[1] = (LinearLayout)mIcMnetTVprogram.findViewById(R.id.ll_item2);
		mLlMnetProgramItem[2] = (LinearLayout)mIcMnetTVprogram.findViewById(R.id.ll_item3);
		mLlMnetProgramItem[3] = (LinearLayout)mIcMnetTVprogram.findViewById(R.id.ll_item4);

		mImageMnetProgram = new DownloadImageView[4];
		mImageMnetProgram[0] = (DownloadImageView)mIcMnetTVprogram.findViewById(R.id.ll_channel_image);
		mImageMnetProgram[1] = (DownloadImageView)mIcMnetTVprogram.findViewById(R.id.ll_channel_image2);
		mImageMnetProgram[2] = (DownloadImageView)mIcMnetTVprogram.findViewById(R.id.ll_channel_image3);
		mImageMnetProgram[3] = (DownloadImageView)mIcMnetTVprogram.findViewById(R.id.ll_channel_image4);

		
		mTextUpdateVideoTabClip = (TextView)findViewById(R.id.text_recent_update_tab_clip);
		mTextUpdateVideoTabClip.setOnClickListener(this);
		mTextUpdateVideoTabProgram = (TextView)findViewById(R.id.text_recent_update_tab_program);
		mTextUpdateVideoTabProgram.setOnClickListener(this);
		mTextUpdateVideoTabLive = (TextView)findViewById(R.id.text_recent_update_tab_live);
		mTextUpdateVideoTabLive.setOnClickListener(this);
		mUpdateVideoListView = (ListView)findViewById(R.id.list_recent_update);
		mImageUpdateVideoMore = (FrameLayout)findViewById(R.id.image_tvmain_updatevideo_more);
		mImageUpdateVideoMore.setOnClickListener(this);
		// Only one request is made, and all sections are drawn when its result arrives in
		// onDataRequestCompleted.
		requestMnetTvMain();
	}

	/**
	 * Starts, or restarts, loading the screen data. The loading dialog is made once and reused
	 * across calls.
	 */
	private void requestMnetTvMain() {
		if(mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(this);			
		}
		// Cancels any earlier request so a late response from it cannot overwrite this one.
		if(mRequestor != null)
		{
			mRequestor.cancelRequest();
		}
		mRequestor = null;
		mRequestor = new MnetRequestor();
		// The activity is passed in both leading positions; as the callback it supplies the URL,
		// parameters, headers and method, and it receives the result in onDataRequestCompleted.
		mRequestor.request(this, this, mLoadingDialog);
	}
	
	/**
	 * Handles the single response: validates it, fills the banner, parses every section into its
	 * list field, then redraws. If the check fails, nothing is parsed and the previous fields and
	 * views stay as they were.
	 */
	@Override
	public void onDataRequestCompleted(
			MSHttpResponse.SimpleHttpResponse response) {
		MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
		// The check is given this activity and true; any response it rejects ends handling here.
		if(ResponseDataCheck.checkData(this, jsonDataSet, true) == false)
		{
			return;
		}
		
		//Parse onair data
		MnetTVOnairDataParser parser = new MnetTVOnairDataParser();
		// The parser result is typed as the base data set, so the banner is filled only when it is
		// the on-air subtype.
		mOnairDataSet = parser.parseOnairData(jsonDataSet);

			if(mOnairDataSet != null  &&	mOnairDataSet instanceof MnetTVOnairDataSet)
			{
				MnetTVOnairDataSet onairDataSet = (MnetTVOnairDataSet)mOnairDataSet;
				mImageProgram.downloadImage(onairDataSet.getImgurl());
				mTextOnairTitle.setText(onairDataSet.getBroadtitle());
				//(on air) time.substring(11,16)
				String startTime = onairDataSet.getBroadstart().substring(11, 16);
				String endTime = onairDataSet.getBroadend().substring(11, 16);

				mTextAirtime.setText(startTime +" ~ "+ endTime);
				mRlTopProgramInfo.setVisibility(View.VISIBLE);		
				mImagePlayBtn.setVisibility(View.VISIBLE);
			}
			
			MusicVideoDataParser musicParser = new MusicVideoDataParser();
			JSONObject dataObj = jsonDataSet.getdataJsonObj();			
			// optJSONArray returns null for a missing key, so each list depends on how its parser
			// treats a null array; update methods skip null lists.
			mMvNewDataList =  musicParser.parseArrayData(dataObj.optJSONArray("mvNew"));
			mMvFavoriteDataList =  musicParser.parseArrayData(dataObj.optJSONArray("mvFavorite"));
			
			PublicPlaylistVideoDataParser videoParser =  new PublicPlaylistVideoDataParser();
			mVideoRecomDataList = videoParser.parseArrayData(dataObj.optJSONArray("videoRecom"));
			
			HDLiveDataParser hdLiveParser = new HDLiveDataParser();
			// One HD live parser instance is reused for the popular list and all three
			// recent-update tabs, since they share the same item type.
			mVideoPopularDataList = hdLiveParser.parseArrayData(dataObj.optJSONArray("videoPopular"));
			
			mUpdateClipDataList = hdLiveParser.parseArrayData(dataObj.optJSONArray("updateClip"));
			mUpdateProgramDataList = hdLiveParser.parseArrayData(dataObj.optJSONArray("updatePrg"));
			mUpdateLiveDataList = hdLiveParser.parseArrayData(dataObj.optJSONArray("updateLive"));
			
			MnetTVProgramInfoDatasParser mnetTVParser = new MnetTVProgramInfoDatasParser();
			// The channel program list feeds the four circular images in updateChannelMnetProgram.
			mChannelMnetPrgram = mnetTVParser.parseArrayData(dataObj.optJSONArray("nowProgram"));
			
			// Drawing happens only after every list field is assigned, so each section sees data
			// from the same response.
			updateView();
					
		
	}
	
	/**
	 * Redraws all five sections from the stored lists. It is shared by the response handler and by
	 * configuration changes.
	 */
	private void updateView() {
		updateMusicVideo();
		updateRecommendVideo();
		updatePopularVideo();
		updateChannelMnetProgram();
		updateUpdateVideo();
		
		// Resets the title layout's own scroll offset to the origin after the sections are
		// redrawn.
		mCommonTopTitleLayout.scrollTo(0, 0);
	}
	
	
	/**
	 * Highlights the selected tab by swapping color1 and color2 between text and background, then
	 * shows the first one or two entries of that tab's list.
	 */
	public void updateMusicVideo() {
		if(mCurrentMvTabMode == MV_TAB_NEW)
		{
			mTextMvTabNew.setTextColor(getResources().getColor(R.color.color1));
			mTextMvTabNew.setBackgroundColor(getResources().getColor(R.color.color2));
			mTextMvTabPopular.setTextColor(getResources().getColor(R.color.color6));
			mTextMvTabPopular.setBackgroundColor(getResources().getColor(R.color.color1));
			// Tab colors change even when the list is empty, but the item slots keep whatever they
			// showed before.
			if(mMvNewDataList == null || mMvNewDataList.size() < 1)
			{
				return;
			}
			// With one entry the second slot receives null and is hidden; with two or more only
			// indexes 0 and 1 are shown.
			if(mMvNewDataList.size() == 1)
			{
				updateMusicVideoLayout((MusicVideoDataSet)mMvNewDataList.get(0), null);
			}
			else
			{
				updateMusicVideoLayout((MusicVideoDataSet)mMvNewDataList.get(0), (MusicVideoDataSet)mMvNewDataList.get(1));
			}
		}
		else
		{
			mTextMvTabNew.setTextColor(getResources().getColor(R.color.color6));
			mTextMvTabNew.setBackgroundColor(getResources().getColor(R.color.color1));
			mTextMvTabPopular.setTextColor(getResources().getColor(R.color.color1));
			mTextMvTabPopular.setBackgroundColor(getResources().getColor(R.color.color2));
			if(mMvFavoriteDataList == null || mMvFavoriteDataList.size() < 1)
			{
				return;
			}
			if(mMvFavoriteDataList.size() == 1)
			{
				updateMusicVideoLayout((MusicVideoDataSet)mMvFavoriteDataList.get(0), null);
			}
			else
			{
				updateMusicVideoLayout((MusicVideoDataSet)mMvFavoriteDataList.get(0), (MusicVideoDataSet)mMvFavoriteDataList.get(1));
			}
		}
	}	
	
	/**
	 * Fills the two music video slots. A null data set hides its slot with INVISIBLE, which keeps
	 * the row's space so the other slot does not shift.
	 */
	public void updateMusicVideoLayout(MusicVideoDataSet dataSet, MusicVideoDataSet dataSet2) {
		if(dataSet != null)
		{
			mLlMvItem.setVisibility(View.VISIBLE);
			// The image URL comes from the lowercase image ID if it is non-empty, otherwise from
			// IMG_ID. If both are empty, the data set's existing imgurl is used unchanged.
			if(dataSet.getImgid() != null && dataSet.getImgid().equals("") == false) {
				dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
			}else if(dataSet.getIMG_ID() != null && dataSet.getIMG_ID().equals("") == false) {
				dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
			}
			mImageMv.downloadImage(dataSet.imgurl);
			// Height is width / 3.9, truncated: on a 1080-pixel-wide display that gives 276
			// pixels. The same params object is then applied to the image and its line overlay so
			// both share this height.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageMv.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageMv.setLayoutParams(layoutParams);
			mImageMvLine.setLayoutParams(layoutParams);
			// The tag lets onClick find this item's data set and type, and so decide whether to
			// play it or open its detail.
			mImageMv.setTag(dataSet);
			mImageMv.setOnClickListener(this);
			mTextMvTitle.setText(dataSet.getMvtitle());
			mTextMvTitle.setTag(dataSet);
			mTextMvTitle.setOnClickListener(this);
			mTextMvRunningTime.setText(getRunningTimeType(dataSet.runningtime));
			String subValue = dataSet.getARTIST_NMS();	
			// Artist names come joined by a separator character, which is replaced with ", " for
			// display.
			if(subValue != null) subValue = subValue.replace("\u2669", ", ");
			// Falls back to mvsubtitle when the artist string is null, blank, or the literal text
			// "null".
			if(subValue == null || subValue.trim().equals("") || subValue.equalsIgnoreCase("null"))
			{
				mTextMvSubTitle.setText(dataSet.mvsubtitle);
				mTextMvSubTitle.setTag(dataSet);
			}
			else
			{
				mTextMvSubTitle.setText(subValue);				
				mTextMvSubTitle.setTag(dataSet);
			}
			// The adult badge shows when either adult flag field equals "Y"; both fields are read
			// with equals, so each must be non-null here.
			if (dataSet.adultfg.equals("Y") == true || dataSet.adultflg.equals("Y") == true) {
				mImageMvAdult.setVisibility(View.VISIBLE);
			}else {
				mImageMvAdult.setVisibility(View.GONE);
			}
			mTextMvSubTitle.setOnClickListener(this);
		}
		else
		{
			mLlMvItem.setVisibility(View.INVISIBLE);
		}
		
		if(dataSet2 != null)
		{
			mLlMvItem2.setVisibility(View.VISIBLE);
			if(dataSet2.getImgid() != null && dataSet2.getImgid().equals("") == false) {
				dataSet2.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet2.getImgid(), "327_184", dataSet2.getIMG_DT());
			}else if(dataSet2.getIMG_ID() != null && dataSet2.getIMG_ID().equals("") == false) {
				dataSet2.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet2.getIMG_ID(), "327_184", dataSet2.getIMG_DT());
			}			
			mImageMv2.downloadImage(dataSet2.imgurl);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageMv2.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageMv2.setLayoutParams(layoutParams);
			mImageMvLine2.setLayoutParams(layoutParams);
			mImageMv2.setTag(dataSet2);
			mImageMv2.setOnClickListener(this);
			mTextMvTitle2.setText(dataSet2.getMvtitle());
			mTextMvTitle2.setTag(dataSet2);
			mTextMvTitle2.setOnClickListener(this);
			mTextMvRunningTime2.setText(getRunningTimeType(dataSet2.runningtime));
			String subValue = dataSet2.getARTIST_NMS();
			if(subValue != null) subValue = subValue.replace("\u2669", ", ");
			if(subValue == null || subValue.trim().equals("") || subValue.equalsIgnoreCase("null"))
			{
				mTextMvSubTitle2.setText(dataSet2.mvsubtitle);
				mTextMvSubTitle2.setTag(dataSet2);
			}
			else
			{
				mTextMvSubTitle2.setText(subValue);				
				mTextMvSubTitle2.setTag(dataSet2);
			}
			if (dataSet2.adultfg.equals("Y") == true || dataSet2.adultflg.equals("Y") == true) {
				mImageMvAdult2.setVisibility(View.VISIBLE);
			}else {
				mImageMvAdult2.setVisibility(View.GONE);
			}
			mTextMvSubTitle2.setOnClickListener(this);
		}
		else
		{
			mLlMvItem2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows the first two recommended playlist videos. An empty or null list returns before any
	 * slot changes.
	 */
	public void updateRecommendVideo() {
		if(mVideoRecomDataList == null || mVideoRecomDataList.size() < 1)
		{
			return;
		}
		
		PublicPlaylistVideoDataSet dataSet = (PublicPlaylistVideoDataSet)mVideoRecomDataList.get(0);
		PublicPlaylistVideoDataSet dataSet2 = null;
		// The second slot is filled only when at least two entries exist; otherwise dataSet2 stays
		// null and that slot is hidden below.
		if(mVideoRecomDataList.size() >= 2)
		{
			dataSet2 = (PublicPlaylistVideoDataSet) mVideoRecomDataList.get(1);
		}

		if(dataSet != null)
		{
			mLlVideoRecomItem.setVisibility(View.VISIBLE);
			// Image ID and date are turned into strings with String.valueOf before building the
			// URL, unlike the other sections, which pick between two ID fields.
			mImageVideoRecom.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(dataSet.getImgId()), "327_184", String.valueOf(dataSet.getImgDt())));
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageVideoRecom.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageVideoRecom.setLayoutParams(layoutParams);
			mImageVideoRecomLine.setLayoutParams(layoutParams);
			mImageVideoRecom.setTag(dataSet);
			mImageVideoRecom.setOnClickListener(this);
			mTextVideoRecomRunningTime.setText(getRunningTimeType(dataSet.getRunningTime()));
			StringBuilder title = new StringBuilder();
			title.append(dataSet.getVodTitle());
			String subValue = dataSet.getArtistNms();
			// Artist separators become ", " with no null check, so getArtistNms must return a
			// string for each item.
			subValue = subValue.replace("\u2669", ", ");
			mTextVideoRecomSubTitle.setText(subValue);
			mTextVideoRecomTitle.setText(title);			
			mTextVideoRecomTitle.setTag(dataSet);
			mTextVideoRecomSubTitle.setTag(dataSet);
			// Only getAdultFlg decides the badge here: "Y" shows it, any other value hides it.
			if (dataSet.getAdultFlg().equals("Y") == true || dataSet.getAdultFlg().equals("Y") == true) {
				mImageVideoRecomAdult.setVisibility(View.VISIBLE);
			}else {
				mImageVideoRecomAdult.setVisibility(View.GONE);
			}
			mTextVideoRecomTitle.setOnClickListener(this);
			mTextVideoRecomSubTitle.setOnClickListener(this);
		}
		else
		{
			mLlVideoRecomItem.setVisibility(View.INVISIBLE);
		}
		if(dataSet2 != null)
		{
			mLlVideoRecomItem2.setVisibility(View.VISIBLE);
			mImageVideoRecom2.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(dataSet2.getImgId()), "327_184", String.valueOf(dataSet2.getImgDt())));
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageVideoRecom2.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageVideoRecom2.setLayoutParams(layoutParams);
			mImageVideoRecomLine2.setLayoutParams(layoutParams);
			mImageVideoRecom2.setTag(dataSet2);
			mImageVideoRecom2.setOnClickListener(this);
			mTextVideoRecomRunningTime2.setText(getRunningTimeType(dataSet2.getRunningTime()));
			StringBuilder title = new StringBuilder();
			title.append(dataSet2.getVodTitle());
			String subValue = dataSet2.getArtistNms();
			subValue = subValue.replace("\u2669", ", ");
			mTextVideoRecomSubTitle2.setText(subValue);
			mTextVideoRecomTitle2.setText(title);			
			mTextVideoRecomTitle2.setTag(dataSet2);
			mTextVideoRecomSubTitle2.setTag(dataSet2);
			if (dataSet2.getAdultFlg().equals("Y") == true || dataSet2.getAdultFlg().equals("Y") == true) {
				mImageVideoRecomAdult2.setVisibility(View.VISIBLE);
			}else {
				mImageVideoRecomAdult2.setVisibility(View.GONE);
			}
			mTextVideoRecomTitle2.setOnClickListener(this);
			mTextVideoRecomSubTitle2.setOnClickListener(this);
		}
		else
		{
			mLlVideoRecomItem2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows the first two popular HD videos, using the clip title as the title and the program
	 * title as the subtitle.
	 */
	public void updatePopularVideo() {
		if(mVideoPopularDataList == null || mVideoPopularDataList.size() < 1)
		{
			return;
		}
		
		HDLiveDataSet dataSet = (HDLiveDataSet)mVideoPopularDataList.get(0);
		HDLiveDataSet dataSet2 = null;
		if(mVideoPopularDataList.size() >= 2)
		{
			dataSet2 = (HDLiveDataSet) mVideoPopularDataList.get(1);
		}
		
		if(dataSet != null)
		{
			mLlVideoPopularItem.setVisibility(View.VISIBLE);
			// The numeric imgid becomes a string and "0" counts as having no ID, so for example
			// imgid 0 with a non-empty IMG_ID builds the URL from IMG_ID instead.
			if(Integer.toString(dataSet.imgid) != null && Integer.toString(dataSet.imgid).equals("0") == false) {
				dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(Integer.toString(dataSet.imgid), "327_184", dataSet.IMG_DT);
			}else if(dataSet.IMG_ID != null && dataSet.IMG_ID.equals("") == false) {
				dataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184", dataSet.IMG_DT);
			}			
			mImageVideoPopular.downloadImage(dataSet.imgurl);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageVideoPopular.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageVideoPopular.setLayoutParams(layoutParams);
			mImageVideoPopularLine.setLayoutParams(layoutParams);
			mImageVideoPopular.setTag(dataSet);
			mImageVideoPopular.setOnClickListener(this);
			mTextVideoPopularRunningTime.setText(getRunningTimeType(dataSet.runningtime));
			mTextVideoPopularTitle.setText(dataSet.cliptitle);
			mTextVideoPopularSubTitle.setText(dataSet.programtitle);
			mTextVideoPopularTitle.setTag(dataSet);
			mTextVideoPopularSubTitle.setTag(dataSet);
			if (dataSet.adultfg.equals("Y") == true || dataSet.adultflg.equals("Y") == true) {
				mImageVideoPopularAdult.setVisibility(View.VISIBLE);
			}else {
				mImageVideoPopularAdult.setVisibility(View.GONE);
			}
			mTextVideoPopularTitle.setOnClickListener(this);
			mTextVideoPopularSubTitle.setOnClickListener(this);
		}
		else
		{
			mLlVideoPopularItem.setVisibility(View.INVISIBLE);
		}
		if(dataSet2 != null)
		{
			mLlVideoPopularItem2.setVisibility(View.VISIBLE);
			if(Integer.toString(dataSet2.imgid) != null && Integer.toString(dataSet2.imgid).equals("0") == false) {
				dataSet2.imgurl = MSMnetImageUrlGen.getVodImageUrl(Integer.toString(dataSet2.imgid), "327_184", dataSet2.IMG_DT);
			}else if(dataSet2.IMG_ID != null && dataSet2.IMG_ID.equals("") == false) {
				dataSet2.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet2.IMG_ID, "327_184", dataSet2.IMG_DT);
			}			
			mImageVideoPopular2.downloadImage(dataSet2.imgurl);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageVideoPopular2.getLayoutParams();
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			layoutParams.height = (int) ((double) widthPixels / 3.9);
			mImageVideoPopular2.setLayoutParams(layoutParams);
			mImageVideoPopularLine2.setLayoutParams(layoutParams);
			mImageVideoPopular2.setTag(dataSet2);
			mImageVideoPopular2.setOnClickListener(this);
			mTextVideoPopularRunningTime2.setText(getRunningTimeType(dataSet2.runningtime));
			mTextVideoPopularTitle2.setText(dataSet2.cliptitle);
			mTextVideoPopularSubTitle2.setText(dataSet2.programtitle);
			mTextVideoPopularTitle2.setTag(dataSet2);
			mTextVideoPopularSubTitle2.setTag(dataSet2);
			if (dataSet2.adultfg.equals("Y") == true || dataSet2.adultflg.equals("Y") == true) {
				mImageVideoPopularAdult2.setVisibility(View.VISIBLE);
			}else {
				mImageVideoPopularAdult2.setVisibility(View.GONE);
			}
			mTextVideoPopularTitle2.setOnClickListener(this);
			mTextVideoPopularSubTitle2.setOnClickListener(this);
		}
		else
		{
			mLlVideoPopularItem2.setVisibility(View.INVISIBLE);
		}
				
	}
	
	/**
	 * Fills up to four channel program cells. Cells beyond the list size keep their previous
	 * state, and null entries are skipped.
	 */
	public void updateChannelMnetProgram() {
		if(mChannelMnetPrgram == null)
		{
			return;
		}
		
		// Both bounds are needed: with six programs only indexes 0 to 3 are drawn, and with two
		// only indexes 0 and 1 are read.
		for(int i=0; i < mLlMnetProgramItem.length && i < mChannelMnetPrgram.size(); i++)
		{
			MnetTVProgramInfoDataSet dataSet = (MnetTVProgramInfoDataSet)mChannelMnetPrgram.get(i);
			if(dataSet != null)
			{
				mLlMnetProgramItem[i].setVisibility(View.VISIBLE);
				// These cells load the image through downloadImageCircle, unlike the rectangular
				// video thumbnails above.
				mImageMnetProgram[i].downloadImageCircle(MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()));
				mImageMnetProgram[i].setTag(dataSet);
				mImageMnetProgram[i].setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Highlights the selected recent-update tab with the same color swap as the music video tabs,
	 * then loads that tab's list. A mode value outside 0 to 2 changes nothing.
	 */
	public void updateUpdateVideo() {
		switch(mCurrentUpdateVideoTabMode)
		{
		case UPDATE_VIDEO_TAB_CLIP:
			mTextUpdateVideoTabClip.setTextColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabClip.setBackgroundColor(getResources().getColor(R.color.color2)); 
			mTextUpdateVideoTabProgram.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabProgram.setBackgroundColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabLive.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabLive.setBackgroundColor(getResources().getColor(R.color.color1));
			updateUpdateVideoLayout(mUpdateClipDataList);			
			break;
		case UPDATE_VIDEO_TAB_PROGRAM:
			mTextUpdateVideoTabClip.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabClip.setBackgroundColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabProgram.setTextColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabProgram.setBackgroundColor(getResources().getColor(R.color.color2)); 
			mTextUpdateVideoTabLive.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabLive.setBackgroundColor(getResources().getColor(R.color.color1));
			updateUpdateVideoLayout(mUpdateProgramDataList);			
			break;
		case UPDATE_VIDEO_TAB_LIVE:
			mTextUpdateVideoTabClip.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabClip.setBackgroundColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabProgram.setTextColor(getResources().getColor(R.color.color6)); 
			mTextUpdateVideoTabProgram.setBackgroundColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabLive.setTextColor(getResources().getColor(R.color.color1)); 
			mTextUpdateVideoTabLive.setBackgroundColor(getResources().getColor(R.color.color2));
			updateUpdateVideoLayout(mUpdateLiveDataList);			
			break;
		}
	}

	/**
	 * Puts a list into the shared adapter and sets the ListView's height to the total height of
	 * all its rows, so every row is laid out at once instead of the list scrolling on its own. A
	 * null list leaves the current contents showing.
	 */
	public void updateUpdateVideoLayout(ArrayList<MSBaseDataSet> list) {
		if(list == null)
		{
			return;
		}
		mCommonTopTitleLayout.setEnabled(false);
		mUpdateVideoListView.setFocusable(false);
		// The first call creates and attaches the adapter; later calls replace its list and notify
		// it, so the ListView keeps the same adapter object.
		if(mUpdateVideoAdapter == null)
		{
			mUpdateVideoAdapter = new MnetTVMainVideoListAdapter(this);
			mUpdateVideoAdapter.setDataSetList(list);
			mUpdateVideoListView.setAdapter(mUpdateVideoAdapter);
		}
		else
		{
			mUpdateVideoAdapter.setDataSetList(list);
			mUpdateVideoAdapter.notifyDataSetChanged();
		}

		int totalHeight = 0;
		// Each row is built with a fresh view and measured at most the ListView's current width
		// with unbounded height, then the measured heights are added up.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(mUpdateVideoListView.getWidth(), View.MeasureSpec.AT_MOST);  
		for (int i = 0; i < mUpdateVideoAdapter.getCount(); i++) {
			View listItem = mUpdateVideoAdapter.getView(i, null, mUpdateVideoListView);
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mUpdateVideoListView.getLayoutParams();					
		// Adds one divider between each pair of rows: three 100-pixel rows with 2-pixel dividers
		// give 300 + 2 * 2 = 304 pixels.
		params.height = totalHeight + (mUpdateVideoListView.getDividerHeight() * (mUpdateVideoAdapter.getCount() - 1));
		mUpdateVideoListView.setLayoutParams(params);
		mUpdateVideoListView.requestLayout();
		mCommonTopTitleLayout.setEnabled(true);
		// The fragment name ends with the tab mode, for example "_1" for the program tab, so each
		// tab is reported under its own name.
		mUpdateVideoAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_HDVIDEO_RECENT_UPDATE +"_"+ mCurrentUpdateVideoTabMode);
	}
	
	/**
	 * Nothing to clean up when the request is cancelled; fields keep their last values.
	 */
	@Override
	public void onDataCancelRequest() {

	}

	@Override
	public String onGetDataRequestUrl() {
		// The URL comes from the shared API settings singleton and is the only request input this
		// screen supplies.
		return MnetApiSetEx.getInstance().getMnetTVMain();		
	}

	/* (non-Javadoc)
	 * @see com.fenretra.app.lib.requestor.network.callback.MSDataCallback#onGetDatRequestParameters()
	 */
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// No request parameters are sent.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenretra.app.lib.requestor.network.callback.MSDataCallback#onGetDataRequestHeaders()
	 */
	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		// No extra headers are sent.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenretra.app.lib.requestor.network.callback.MSDataCallback#onGetDataRequestMethod()
	 */
	@Override
	public int onGetDataRequestMethod() {
		// Returns method code 0 to the requestor; its meaning is defined by the requestor.
		return 0;
	}


	/** (non-Javadoc)
	 * @see com.cj.android.mnet.base.BasePlayerActivity#getAnalyricsScreenName()
	 */
	@Override
	protected String getAnalyricsScreenName() {
		// Screen name reported to the base class for analytics.
		return getResources().getString(R.string.screen_mnet_tv);
	}
	
	/* (non-Javadoc)
	 * @see com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener#onLeftMenuButtonClick()
	 */
	@Override
	public void onLeftMenuButtonClick() {
		// The title bar's left button acts as the back key.
		onBackPressed();
	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener#onTopCenterImageLogoButtonClick()
	 */
	@Override
	public void onTopCenterImageLogoButtonClick() {

	}

	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Analytics label, filled in per branch below; it stays empty where no branch sets it.
		String label = "";
		switch (v.getId())
		{
		// Asks for the on-air stream and opens the player only when the listener reports success,
		// passing the stream token URL.
		case R.id.image_play_btn:
			OnAirManager manager = new OnAirManager(this);
			// The listener reads its result back from the same manager instance, so the manager
			// must stay referenced until the callback fires.
			manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {
				@Override
				public void onStreamResult(boolean isSuccess) {
					if(isSuccess)
					{
						StreamTokenDataSet streamDataSet = manager.getStreamDataSet();
						NavigationUtils.goto_OnAirPlayerActivity(MnetTVMainActivity.this, streamDataSet.getTokenUrl(getApplicationContext(), false));
					}
				}
			});			
			manager.requestOnAirUrl();
				// The analytics event is sent whether or not the stream request succeeds. Its
				// label is "programid_programnm", or empty when the program ID is null.
				if(mOnairDataSet != null  &&	mOnairDataSet instanceof MnetTVOnairDataSet)
				{
					MnetTVOnairDataSet onairDataSet = (MnetTVOnairDataSet)mOnairDataSet;
					if(onairDataSet.getProgramid() != null) {
						label = onairDataSet.getProgramid() + "_" + onairDataSet.getProgramnm();
					}
					sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_hdvideo),
							getString(R.string.action_ma_hdvideo_onair),label);
				}
				
			break;
		// Timetable area opens the schedule screen.
		case R.id.layout_timetable:
			NavigationUtils.goto_MnetTVScheduleActivity(this);
			break;
		// Tab clicks only set the mode and redraw their own section; no new request is made, since
		// all tab lists came in the first response.
		case R.id.text_mv_tab_new:			
			mCurrentMvTabMode = MV_TAB_NEW;
			updateMusicVideo();
			break;
		case R.id.text_mv_tab_popular:			
			mCurrentMvTabMode = MV_TAB_POPULAR;
			updateMusicVideo();
			break;
		case R.id.text_recent_update_tab_clip:			
			mCurrentUpdateVideoTabMode = UPDATE_VIDEO_TAB_CLIP;
			updateUpdateVideo();
			break;
		case R.id.text_recent_update_tab_program:			
			mCurrentUpdateVideoTabMode = UPDATE_VIDEO_TAB_PROGRAM;
			updateUpdateVideo();
			break;
		case R.id.text_recent_update_tab_live:			
			mCurrentUpdateVideoTabMode = UPDATE_VIDEO_TAB_LIVE;
			updateUpdateVideo();
			break;
		
		// The more button follows the current recent-update tab: clip opens the program video
		// screen with 0, program opens it with 1, and live opens the concert screen.
		case R.id.image_tvmain_updatevideo_more:
			if(mCurrentUpdateVideoTabMode == UPDATE_VIDEO_TAB_CLIP)
			{
				NavigationUtils.goto_MnetTVProgramVideoActivity(this, 0);
			}
			else if(mCurrentUpdateVideoTabMode == UPDATE_VIDEO_TAB_PROGRAM)
			{
				NavigationUtils.goto_MnetTVProgramVideoActivity(this, 1);
			}
			else
			{
				NavigationUtils.goto_MnetTVConcertActivity(this);
			}
			break;
		// Both image IDs are shared by the music, recommended and popular sections, so the tag's
		// type decides which branch runs and which analytics action is sent.
		case R.id.image_video:
		case R.id.image_video2:
			String value = "";
		// Music video items send the current tab's list action and "mvid_title" as the value, once
		// isCheckAllow passes.
		if(v.getTag() instanceof MusicVideoDataSet){
			MusicVideoDataSet item = (MusicVideoDataSet)v.getTag();
			if(item != null){
				if(isCheckAllow(item)){
					if(mCurrentMvTabMode == MV_TAB_NEW)
						label = getString(R.string.action_ma_hdvideo_mv_new_list);
					else if(mCurrentMvTabMode == MV_TAB_POPULAR)
						label = getString(R.string.action_ma_hdvideo_mv_pop_list);

					if(item.getMvid()!=null) {
						value = item.getMvid()+"_"+ item.getMvtitle();
					}
					sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_hdvideo),
							label,value);
					// The item is wrapped in a one-element list and converted; the first resulting
					// entry's video ID and type are used to request playback.
					ArrayList<Object> array = new ArrayList<Object>(1);
					array.add(item);
					
					ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(array);
					VideoPlayerListManager.getInstance().getVideoDataList(this, videoDataSetList.get(0).getVideoID(), videoDataSetList.get(0).getVideoGB(), true);
				}
			}
		}else if(v.getTag() instanceof HDLiveDataSet){
			// HD live items build the value as "vodid_vodtitle" only when vodid is positive,
			// otherwise it stays empty.
			HDLiveDataSet item = (HDLiveDataSet)v.getTag();
			if(item != null){
				if(isCheckAllow(item)){
					if(item.vodid > 0){
						value = item.vodid+"_"+ item.vodtitle;
					}
					sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_hdvideo),
							getString(R.string.action_ma_hdvideo_recom_list),value);
					ArrayList<Object> array = new ArrayList<Object>(1);
					array.add(item);
					
					ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(array);
					VideoPlayerListManager.getInstance().getVideoDataList(this, videoDataSetList.get(0).getVideoID(), videoDataSetList.get(0).getVideoGB(), true);
				}
			}
		}else if(v.getTag() instanceof PublicPlaylistVideoDataSet){
			// Playlist items follow the same flow as the HD live branch but send a different
			// analytics action and log the vod ID at debug level.
			PublicPlaylistVideoDataSet item = (PublicPlaylistVideoDataSet)v.getTag();
			if(item != null){
				if(isCheckAllow(item)){
					if(item.getVodId() > 0){
						value = item.getVodId()+"_"+ item.getVodTitle();
					}
					sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_hdvideo),
							getString(R.string.action_ma_hdvideo_many_watch_list),value);
					ArrayList<Object> array = new ArrayList<Object>(1);
					array.add(item);
					
					ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(array);
					if(MSMetisLog.isDebugLevel()) {
						MSMetisLog.d(String.valueOf(item.getVodId()));
					}
					VideoPlayerListManager.getInstance().getVideoDataList(this, videoDataSetList.get(0).getVideoID(), videoDataSetList.get(0).getVideoGB(), true);
				}
			}
		}
			break;
		// Title and artist text open the detail screen for the tagged item instead of playing it.
		case R.id.text_video_title:
		case R.id.text_video_title2:
		case R.id.text_video_artist:
		case R.id.text_video_artist2:
			if(v.getTag() instanceof MusicVideoDataSet)
			{
				MusicVideoDataSet dataSet = (MusicVideoDataSet)v.getTag();
				if(dataSet == null)
				{
					return;
				}
				NavigationUtils.goto_DetailVideoActivity(this, "mv_id", dataSet.getMvid(), "");
			}
			else if(v.getTag() instanceof HDLiveDataSet)
			{
				HDLiveDataSet dataSet = (HDLiveDataSet)v.getTag();
				if(dataSet == null)
				{
					return;
				}
				// HD live items use vodid, or clipid when vodid is 0, and always open with the
				// "clip_id" key.
				int videoId = 0;
				if(dataSet.vodid == 0) {
					videoId = dataSet.clipid;
				}else {
					videoId = dataSet.vodid;
				}
				NavigationUtils.goto_DetailVideoActivity(this, "clip_id", String.valueOf(videoId), "");
			}
			else if(v.getTag() instanceof PublicPlaylistVideoDataSet)
			{
				PublicPlaylistVideoDataSet dataSet = (PublicPlaylistVideoDataSet)v.getTag();
				if(dataSet == null)
				{
					return;
				}
				// Playlist items open with "mv_id" for type "MV" or "clip_id" for "CL",
				// case-insensitive; any other type does nothing.
				if(dataSet.getVodGb().equalsIgnoreCase("MV"))
				{
					NavigationUtils.goto_DetailVideoActivity(this, "mv_id", String.valueOf(dataSet.getVodId()), "");
				}
				else if(dataSet.getVodGb().equalsIgnoreCase("CL"))
				{
					NavigationUtils.goto_DetailVideoActivity(this, "clip_id", String.valueOf(dataSet.getVodId()), "");					
				}
			}
			break;			
		case R.id.button_mv_more:
			// The music video list screen opens on the tab index currently selected here.
			NavigationUtils.goto_MnetTVMusicVideoActivity(this, mCurrentMvTabMode);
			break;
		case R.id.button_mnet_program_more:
			NavigationUtils.goto_MnetTVChannelMnetActivity(this);
			break;
		// Channel program images open that program's detail screen on its info tab.
		case R.id.ll_channel_image:
		case R.id.ll_channel_image2:
		case R.id.ll_channel_image3:
		case R.id.ll_channel_image4:
			if(v.getTag() instanceof MnetTVProgramInfoDataSet)
			{
				MnetTVProgramInfoDataSet dataSet = (MnetTVProgramInfoDataSet)v.getTag();
				if(dataSet == null)
				{
					return;
				}
				NavigationUtils.goto_DetailMnetTVActivity(this, dataSet.getProgramid(), "program_info_tab");
			}
			break;
		
		}
	}
	
	/**
	 * Formats a running time for display: "00:04:12" becomes "04:12", "01:02:03" stays as is, and
	 * a value without three colon-separated parts is returned unchanged. Null, empty, or the
	 * literal "null" become "--:--".
	 */
	private String getRunningTimeType(String time_len){
		if(time_len != null && time_len.equals("") == false && time_len.equalsIgnoreCase("null") == false){
			String[] time_lens = time_len.split(":");
			// The hour part is dropped only when it parses to 0. A non-numeric hour part makes
			// Integer.valueOf throw NumberFormatException.
			if(time_lens.length == 3){
				if(Integer.valueOf(time_lens[0]) == 0){
					time_len = time_lens[1]+":"+time_lens[2];
				}
			}
		}else{
			time_len = "--:--";
		}
		return time_len;
	}

	/**
	 * Allows playback of a playlist video only when its andStgb value is non-zero and it passes
	 * the adult check.
	 */
	private boolean isCheckAllow(PublicPlaylistVideoDataSet item)
	{
		if(item.getAndStgb() == 0) {
			return false;
		}
		if(checkAdult(item) == false) {
			return false;
		}	
		return true;
	}

	/**
	 * Delegates the adult check to the shared utility with the item's adult flag and this argument
	 * pattern (false, false, true).
	 */
	private boolean checkAdult(PublicPlaylistVideoDataSet item)
	{
		boolean isPass = MusicUtils.isAdultSongUseEnable(this, item.getAdultFlg(), false, false, true);
		if(isPass == false)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Same gate for HD live items, reading the andstgb field directly; 0 blocks playback.
	 */
	private boolean isCheckAllow(HDLiveDataSet item)
	{
		if(item.andstgb == 0) {
			return false;
		}
		if(checkAdult(item) == false) {
			return false;
		}	
		return true;
	}

	/**
	 * Differs from the playlist check only in passing true as the fourth argument to the adult
	 * utility.
	 */
	private boolean checkAdult(HDLiveDataSet item)
	{
		boolean isPass = MusicUtils.isAdultSongUseEnable(this, item.adultflg, false, true, true);
		if(isPass == false)
		{
			return false;
		}
		return true;
	}
	
	public boolean isCheckAllow(MusicVideoDataSet item)
	{
		// Here andstgb is a string; only the exact text "0" blocks, and a null value passes this
		// step.
		if("0".equals(item.getAndstgb())) {
			return false;
		}
		if(checkAdult(item) == false) {
			return false;
		}	
		return true;
	}

	public boolean checkAdult(MusicVideoDataSet item)
	{
		// Items whose adult flag is not "Y" pass without calling the adult utility; only "Y" items
		// are checked there. A null flag throws, since equals is called on it.
		return !item.getAdultflg().equals("Y") || MusicUtils.isAdultSongUseEnable(this, item.getAdultflg(), false, false, true);
	}	
	
	/**
	 * Layout resource the base class inflates before initView binds into it.
	 */
	@Override
	protected int getContentViewID() {
		return R.layout.mnet_tv_main_activity;
	}
}
