/*
 * Renders a scrollable list of video rows for three kinds of entries (music videos, HD live clips
 * and program info) or, when built with the no-data flag, a single placeholder row sized to fill
 * the screen. getItemView reuses rows through a ViewHolder, checks the runtime type of each
 * mDataList entry and hands it to a matching binder that fills the text, thumbnail, badges and
 * selection state. Each binder stores the row position as a tag on its clickable views, and
 * onClick reads that tag back to find the entry again. A thumbnail tap starts playback and logs an
 * analytics event whose category and action come from mFragmentName. A tap on the row body toggles
 * selection or opens program detail, and the info icon opens video detail.
 */
package com.cj.android.mnet.mnettv.fragment.adapter;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Row selection lives in the isSelect field of each data set, not in the adapter, so it survives
 * rebinding and is read back by the binders on every getItemView call.
 */
public class MnetTVVideoAdapter extends VideoListAdapter implements View.OnClickListener
{
	/**
	 * Caches the child views of one inflated row and is stored as that row's tag, so a recycled
	 * convertView skips repeated findViewById lookups.
	 */
	private class ViewHolder
	{
		private LinearLayout mLayoutMain = null;
		private ImageView mImageDivisionTopLine = null;
		private DownloadImageView mImageThumb = null;
		private TextView mTextTitle = null;
		private TextView mTextSubtitle = null;
		private TextView mTextSubtitle2 = null;
		private LinearLayout mLayoutPlayBtn = null;
		private TextView mTextRunningTime = null;
		private ImageView mImageAdult = null;
		private ImageView mImageVR = null;
		private ImageView mImageInfo = null;
	}

	/**
	 * The adapter calls onItemSelect after a single row toggles and onSelectAll after selectAll,
	 * in both cases only when a listener was supplied.
	 */
	public interface OnMusicListAdapterListener
	{
		void onItemSelect();

		void onSelectAll(boolean isAllSelected);

		int getVisibleCount();

		int getFirstVisiblePos();
	}

	/**
	 * Read only by setHDLiveDataSet, where it decides how the title and subtitle of an HD live row
	 * are built; defaults to CLIP.
	 */
	public enum AdapterType
	{
		CHART, CLIP, PROGRAM
	}

	private OnMusicListAdapterListener mAdapterListener = null;

	/**
	 * When true, every row is the placeholder whatever mDataList holds; only the boolean
	 * constructor sets it.
	 */
	boolean m_bNoData = false;

	/**
	 * Compared as FLAG_TRUE.equals(flag), so a null adult or VR flag counts as not set instead of
	 * throwing.
	 */
	protected final String FLAG_TRUE = "Y";

	private AdapterType mAdapterType = AdapterType.CLIP;

	// Tracker 에 남길 fragment 이름.
	private String mFragmentName = "";

	/**
	 * No listener and type CLIP, so selection changes are not reported to anyone.
	 */
	public MnetTVVideoAdapter(Context context)
	{
		super(context);

		mContext = context;
	}

	/**
	 * Keeps the default CLIP type; the listener receives selection callbacks.
	 */
	public MnetTVVideoAdapter(Context context, OnMusicListAdapterListener listener)
	{
		super(context);

		mAdapterListener = listener;
	}

	/**
	 * Both a listener and an explicit row type; CHART and PROGRAM differ from CLIP only in HD live
	 * rows.
	 */
	public MnetTVVideoAdapter(Context context, OnMusicListAdapterListener listener, AdapterType type)
	{
		super(context);

		mAdapterListener = listener;
		mAdapterType = type;
	}

	/**
	 * Explicit row type without a listener.
	 */
	public MnetTVVideoAdapter(Context context, AdapterType type)
	{
		super(context);

		mAdapterType = type;
	}

	/**
	 * Passing true makes getItemView return only the placeholder row.
	 */
	public MnetTVVideoAdapter(Context context, boolean bNoData)
	{
		super(context);

		mContext = context;
		m_bNoData = bNoData;
	}

	/**
	 * Returns either the placeholder row or a bound item row; the item branch relies on mDataList
	 * having an entry at position.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		if (m_bNoData)
		{
			// Inflated fresh on each call instead of reusing convertView, so a placeholder view is
			// never mistaken for an item row carrying a ViewHolder tag.
			convertView = mInflater.inflate(R.layout.no_data_list_item, null);
			TextView tvNoDataText = (TextView)convertView.findViewById(R.id.tv_no_data_text);

			String strNoDataString = mContext.getResources().getString(R.string.no_detail_video);
			WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int nDisplayWidth = display.getWidth();
			int nDisplayHeight = display.getHeight();

			float fCommonTopDefaultHeaderHeight = mContext.getResources().getDimension(R.dimen.common_top_title_height);
			float fCommonTopDefaultPanelHeight = mContext.getResources().getDimension(R.dimen.panel_height);
			float fCommonTopSliderHeight = mContext.getResources().getDimension(R.dimen.mnet_tv_header_height);

			// Portrait gap is the display height minus header, panel and slider heights, e.g. 1920
			// - (150 + 160 + 400) = 1210 pixels.
			int nFooPlayerViewHeight = (int)(fCommonTopDefaultHeaderHeight + fCommonTopDefaultPanelHeight);
			float fTemp = (nDisplayHeight - (fCommonTopSliderHeight + nFooPlayerViewHeight));
			int nFooPlayerViewGap = (int)fTemp;

			float fIconHeight = mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height);

			tvNoDataText.setText(strNoDataString);

			// In landscape the tab height is added and then taken back out with the title height,
			// so the gap reduces to display height minus title height, e.g. 1080 + 100 - (150 +
			// 100) = 930.
			if ((display.getRotation() == Surface.ROTATION_90) || (display.getRotation() == Surface.ROTATION_270))
			{
				nFooPlayerViewGap = (int)(nDisplayHeight + (mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height)));

				nFooPlayerViewHeight = (int)(fCommonTopDefaultHeaderHeight + fIconHeight);

				nFooPlayerViewGap -= nFooPlayerViewHeight;
			}

			tvNoDataText.setText(strNoDataString);

			// The no_data_layout params object gets the computed height and is then assigned to
			// the text view, so the text view takes that height.
			LinearLayout linear = (LinearLayout)convertView.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linear.getLayoutParams();
			params.height = nFooPlayerViewGap;
			tvNoDataText.setLayoutParams(params);

			return convertView;
		}
		else
		{
			// The holder is created only for a freshly inflated row; a recycled row returns its
			// holder through getTag.
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.mnet_tv_video_list_item, null);
				holder = new ViewHolder();
				holder.mLayoutMain = (LinearLayout)convertView.findViewById(R.id.layout_mnet_tv_video_layout);
				holder.mLayoutMain.setOnClickListener(this);
				holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_thumb);
				holder.mImageDivisionTopLine = (ImageView)convertView.findViewById(R.id.top_division_line);
				holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_title);
				holder.mTextSubtitle = (TextView)convertView.findViewById(R.id.text_subtitle);
				holder.mTextSubtitle2 = (TextView)convertView.findViewById(R.id.text_subtitle2);
				holder.mLayoutPlayBtn = (LinearLayout)convertView.findViewById(R.id.ll_video_running_time);
				holder.mTextRunningTime = (TextView)convertView.findViewById(R.id.text_video_running_time);
				holder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
				holder.mImageVR = (ImageView)convertView.findViewById(R.id.image_vr_icon);
				holder.mImageInfo = (ImageView)convertView.findViewById(R.id.image_item_info);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			// Visibility is set in both cases because a recycled view that was once row 0 would
			// otherwise keep the top divider.
			if (position == 0) holder.mImageDivisionTopLine.setVisibility(View.VISIBLE);
			else holder.mImageDivisionTopLine.setVisibility(View.GONE);

			// A null entry, or a type other than the three below, returns the view without binding
			// anything new.
			MSBaseDataSet dataSet = mDataList.get(position);
			if (dataSet != null)
			{
				if (dataSet instanceof MusicVideoDataSet)
				{
					setMusicVideoData(holder, (MusicVideoDataSet)dataSet, position);
				}
				else if (dataSet instanceof HDLiveDataSet)
				{
					setHDLiveDataSet(holder, (HDLiveDataSet)dataSet, position);
				}
				else if (dataSet instanceof MnetTVProgramInfoDataSet)
				{
					setMnetTVProgramInfoDataSet(holder, (MnetTVProgramInfoDataSet)dataSet, position);
				}
			}
			return convertView;
		}
	}

	/**
	 * The thumbnail, row body and info icon all carry an Integer position tag set by the binders,
	 * and each case uses it to index mDataList.
	 */
	@Override
	public void onClick(View clickView)
	{
		// 썸네일 클릭 시 Tracker 에 보내줄 category
		String category = "";
		// 썸네일 클릭 시 Tracker 에 보내줄 action
		String action = "";
		// 썸네일 클릭 시 Tracker 에 보내줄 label
		String label = "";

		Integer integerIndex;

		switch (clickView.getId())
		{
			// Only music video and HD live binders attach this listener, so program rows never
			// reach this case.
			case R.id.image_thumb:
				integerIndex = (Integer)(clickView.getTag());
				MSBaseDataSet dataSet = mDataList.get(integerIndex);
				if (dataSet instanceof MusicVideoDataSet)
				{
					MusicVideoDataSet musicDataSet = (MusicVideoDataSet)dataSet;
					// Playback starts only for allowed entries; the entry is wrapped in a
					// one-element list because makeVideoDataSet converts a list, and the id and
					// type of its first result are used for the request.
					if (isCheckAllow(musicDataSet))
					{
						ArrayList<Object> tempList = new ArrayList<Object>(1);
						tempList.add(dataSet);
						ArrayList<VideoDataSet> list = VideoPlayListManager.getInstance().makeVideoDataSet(tempList);

						// The label stays empty when mvid is null, so the event is still sent with
						// a blank label.
						if (musicDataSet.getMvid() != null)
						{
							label = musicDataSet.getMvid() + "_" + musicDataSet.getMvtitle();
						}

						if (list != null)
						{
							VideoPlayerListManager.getInstance().getVideoDataList(mContext, list.get(0).getVideoID(), list.get(0).getVideoGB(), true);
						}
					}
				}
				else if (dataSet instanceof HDLiveDataSet)
				{
					HDLiveDataSet livaDataSet = (HDLiveDataSet)dataSet;
					if (isCheckAllow(livaDataSet))
					{
						ArrayList<Object> tempList = new ArrayList<Object>(1);
						tempList.add(dataSet);
						ArrayList<VideoDataSet> list = VideoPlayListManager.getInstance().makeVideoDataSet(tempList);

						label = livaDataSet.clipid + "_" + livaDataSet.cliptitle;

						if (list != null)
						{
							VideoPlayerListManager.getInstance().getVideoDataList(mContext, list.get(0).getVideoID(), list.get(0).getVideoGB(), true);
						}
					}
				}

				// Category and action come from the prefix of mFragmentName and from its second
				// "_"-separated token: "NEW" (or "CLIP" for clip lists) picks one action and any
				// other token picks the other. The event below is sent after this even if playback
				// was refused, with empty strings for any part that did not match.
				if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO))
				{
					category = mContext.getString(R.string.category_ma_musicvideo);
					String fragmentNameArry[] = mFragmentName.split("_");
					if (fragmentNameArry.length > 0)
					{
						if (fragmentNameArry[1].equals("NEW"))
						{
							action = mContext.getString(R.string.action_ma_musicvideo_new_list_play);
						}
						else
						{
							action = mContext.getString(R.string.action_ma_musicvideo_pop_list_play);
						}
					}
				}
				else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CLIP))
				{
					category = mContext.getString(R.string.category_ma_videoclip);
					String fragmentNameArry[] = mFragmentName.split("_");
					if (fragmentNameArry.length > 0)
					{
						if (fragmentNameArry[1].equals("CLIP"))
						{
							action = mContext.getString(R.string.action_ma_video_clip_list_play);
						}
						else
						{
							action = mContext.getString(R.string.action_ma_video_origin_list_play);
						}
					}
				}
				else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CONCERT))
				{
					category = mContext.getString(R.string.category_ma_videoconcert);
					String fragmentNameArry[] = mFragmentName.split("_");
					if (fragmentNameArry.length > 0)
					{
						if (fragmentNameArry[1].equals("NEW"))
						{
							action = mContext.getString(R.string.action_ma_video_concert_new_list_play);
						}
						else
						{
							action = mContext.getString(R.string.action_ma_video_concert_pop_list_play);
						}
					}
				}

				GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, action, label);
				break;
			// The row body opens program detail for program rows; for music video and HD live rows
			// it flips selection only when the entry is allowed.
			case R.id.layout_mnet_tv_video_layout:
				integerIndex = (Integer)(clickView.getTag());

				dataSet = mDataList.get(integerIndex);

				if (dataSet instanceof MnetTVProgramInfoDataSet)
				{
					// [Mnet TV] 프로그램 정보 상세 페이지 인텐트 실행
					NavigationUtils.goto_DetailMnetTVActivity(mContext, ((MnetTVProgramInfoDataSet)dataSet).getProgramid(), "program_clip_tab");
				}
				else if (dataSet instanceof MusicVideoDataSet)
				{
					MusicVideoDataSet musicDataSet = (MusicVideoDataSet)dataSet;
					if (isCheckAllow(musicDataSet))
					{
						musicDataSet.toggleSelection();
						// Redraws so the toggled isSelect shows through setSelected in the binder
						// before the listener hears of the change.
						notifyDataSetChanged();
						if (mAdapterListener != null) mAdapterListener.onItemSelect();
					}
					;

				}
				else if (dataSet instanceof HDLiveDataSet)
				{
					HDLiveDataSet livaDataSet = (HDLiveDataSet)dataSet;
					if (isCheckAllow(livaDataSet))
					{
						livaDataSet.toggleSelection();
						notifyDataSetChanged();
						if (mAdapterListener != null) mAdapterListener.onItemSelect();
					}
					;

				}
				break;
			// The detail screen is keyed by "mv_id" with the music video id, or by "clip_id" with
			// the numeric clip id turned into a string.
			case R.id.image_item_info:
				integerIndex = (Integer)(clickView.getTag());

				dataSet = mDataList.get(integerIndex);

				if (dataSet instanceof MusicVideoDataSet)
				{
					// [음악 > 뮤직비디오 / HD 영상] 상세 정보 인텐트 실행
					NavigationUtils.goto_DetailVideoActivity(mContext, "mv_id", ((MusicVideoDataSet)dataSet).getMvid(), "");
				}
				else if (dataSet instanceof HDLiveDataSet)
				{
					// [음악 > 뮤직비디오 / HD 영상] 상세 정보 인텐트 실행
					NavigationUtils.goto_DetailVideoActivity(mContext, "clip_id", String.valueOf(((HDLiveDataSet)dataSet).clipid), "");
				}
				break;
		}
	}

	/**
	 * Program rows hide the play button and info icon and set no thumbnail listener, so a tap on
	 * them only reaches the row body case.
	 */
	private void setMnetTVProgramInfoDataSet(ViewHolder holder, MnetTVProgramInfoDataSet dataSet, int nPosition)
	{
		if (dataSet == null) return;

		holder.mLayoutMain.setTag(nPosition);

		holder.mLayoutPlayBtn.setVisibility(View.GONE);

		// Same fixed "327_184" argument as the other binders, built from this entry's image id and
		// date.
		String strImageUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
		holder.mImageThumb.downloadImage(strImageUrl);

		holder.mTextTitle.setText(dataSet.getProgramnm());

		String subTitle = dataSet.getHeadcopy();

		// Null, blank and the literal text "null" all count as missing and hide the subtitle.
		if (subTitle == null || subTitle.trim().equals("") || subTitle.trim().equals("null"))
		{
			holder.mTextSubtitle.setVisibility(View.GONE);
		}
		else
		{
			holder.mTextSubtitle.setVisibility(View.VISIBLE);
			holder.mTextSubtitle.setText(subTitle);
		}

		String subTitleCopy = "";

		subTitleCopy = dataSet.getBroadoriginair();

		// A missing air date becomes empty text, but unlike the first subtitle the view keeps its
		// visibility.
		if (subTitleCopy == null || subTitleCopy.trim().equals("") || subTitleCopy.trim().equals("null"))
		{
			subTitleCopy = "";
		}

		holder.mTextSubtitle2.setText(subTitleCopy);

		holder.mImageInfo.setVisibility(View.GONE);
	}

	/**
	 * Fills a music video row and wires the thumbnail and info icon to this adapter's onClick.
	 */
	private void setMusicVideoData(ViewHolder mHolder, MusicVideoDataSet dataSet, int nPosition)
	{
		if (dataSet == null)
		{
			return;
		}
		mHolder.mLayoutMain.setTag(nPosition);

		MusicVideoDataSet musicDataSet = dataSet;

		// The URL is built from imgid if present, otherwise from IMG_ID. If both are empty, the
		// imgurl already on the data set is used. The result is written back into the data set.
		if (dataSet.getImgid() != null && !dataSet.getImgid().equals(""))
		{
			musicDataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getImgid(), "327_184", dataSet.getIMG_DT());
		}
		else
		{
			if (dataSet.getIMG_ID() != null && !dataSet.getIMG_ID().equals(""))
			{
				musicDataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
			}
		}

		mHolder.mImageThumb.downloadImage(musicDataSet.imgurl);
		mHolder.mTextTitle.setText(musicDataSet.getMvtitle());

		mHolder.mLayoutPlayBtn.setVisibility(View.VISIBLE);
		mHolder.mImageThumb.setOnClickListener(this);
		mHolder.mLayoutPlayBtn.setTag(nPosition);
		String strRuntime = dataSet.runningtime;
		mHolder.mTextRunningTime.setText(getRunningTimeType(strRuntime));

		// Shows artist names when the artist list is non-empty, otherwise the entry's own
		// mvsubtitle.
		if (musicDataSet.artistItemList != null && musicDataSet.artistItemList.size() > 0)
		{
			String strSubTitle = MusicUtils.getArtistName(musicDataSet.artistItemList);
			mHolder.mTextSubtitle.setText(strSubTitle);
		}
		else
		{
			mHolder.mTextSubtitle.setText(musicDataSet.mvsubtitle);
		}

		String broadoriginair = musicDataSet.releaseymd;

		// The release date is hidden when it is null, empty or the text "null", otherwise
		// formatted through getDataType.
		if (broadoriginair == null || broadoriginair.equals("") || broadoriginair.equals("null"))
		{
			mHolder.mTextSubtitle2.setVisibility(View.GONE);
		}
		else
		{
			mHolder.mTextSubtitle2.setVisibility(View.VISIBLE);
			mHolder.mTextSubtitle2.setText(getDataType(broadoriginair));
		}
		mHolder.mImageThumb.setTag(nPosition);

		// The title gets the normal color only when andstgb is not "0" (null counts as not "0")
		// and the adult check passes; andstgb "0" always dims it.
		if ((dataSet.getAndstgb() == null || !dataSet.getAndstgb().equals("0")) && MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true))
		{
			mHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
		}
		else
		{
			mHolder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
		}

		if (FLAG_TRUE.equals(dataSet.getAdultflg()))
		{
			mHolder.mImageAdult.setVisibility(View.VISIBLE);
		}
		else
		{
			mHolder.mImageAdult.setVisibility(View.GONE);
		}

		if (FLAG_TRUE.equals(dataSet.getVrFlag()))
		{
			mHolder.mImageVR.setVisibility(View.VISIBLE);
		}
		else
		{
			mHolder.mImageVR.setVisibility(View.GONE);
		}

		// setSelected lets the row's selector drawables show the stored isSelect state after
		// recycling.
		if (musicDataSet.isSelect)
		{
			mHolder.mLayoutMain.setSelected(true);
		}
		else
		{
			mHolder.mLayoutMain.setSelected(false);
		}

		// The info icon is shown with its position tag and listener so onClick can open the detail
		// screen.
		mHolder.mImageInfo.setVisibility(View.VISIBLE);
		mHolder.mImageInfo.setTag(nPosition);
		mHolder.mImageInfo.setOnClickListener(this);
	}

	/**
	 * Fills an HD live row; how the title and subtitle are built depends on mAdapterType.
	 */
	private void setHDLiveDataSet(ViewHolder holder, HDLiveDataSet dataSet, int nPosition)
	{
		if (dataSet == null) return;

		holder.mLayoutMain.setTag(nPosition);
		HDLiveDataSet liveDataSet = dataSet;

		// imgid is an int, so 0 means no id and the code falls back to the IMG_ID string; if that
		// is empty too, the existing imgurl is used.
		if (Integer.toString(dataSet.imgid) != null && !Integer.toString(dataSet.imgid).equals("0"))
		{
			liveDataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(Integer.toString(dataSet.imgid), "327_184", dataSet.IMG_DT);
		}
		else
		{
			if (dataSet.IMG_ID != null && !dataSet.IMG_ID.equals(""))
			{
				liveDataSet.imgurl = MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184", dataSet.IMG_DT);
			}
		}

		holder.mImageThumb.downloadImage(liveDataSet.imgurl);
		holder.mImageThumb.setTag(nPosition);

		holder.mLayoutPlayBtn.setVisibility(View.VISIBLE);
		holder.mImageThumb.setOnClickListener(this);
		holder.mLayoutPlayBtn.setTag(nPosition);
		// Running time prefers brorun and falls back to runningtime when brorun is null or empty.
		String strRuntime = dataSet.brorun;
		if (strRuntime == null || strRuntime.equals(""))
		{
			strRuntime = dataSet.runningtime;
		}
		holder.mTextRunningTime.setText(getRunningTimeType(strRuntime));

		// Date fallback chain: broymd, then boardymd, then releaseymd; the first non-null,
		// non-empty value wins. The literal "null" is checked only at the end, so broymd holding
		// "null" stops the chain and hides the line.
		String broadoriginair = dataSet.broymd;

		if (broadoriginair == null || broadoriginair.equals(""))
		{
			broadoriginair = dataSet.boardymd;
		}

		if (broadoriginair == null || broadoriginair.equals(""))
		{
			broadoriginair = dataSet.releaseymd;
		}

		if (broadoriginair == null || broadoriginair.equals("") || broadoriginair.equals("null"))
		{
			holder.mTextSubtitle2.setVisibility(View.GONE);
		}
		else
		{
			holder.mTextSubtitle2.setVisibility(View.VISIBLE);
			holder.mTextSubtitle2.setText(getDataType(broadoriginair));
		}

		// CHART always titles with vodtitle; the trimmed gubun picks the subtitle: "MV" gives
		// artist names, "PRG" gives the program title, and anything else clears it.
		if (mAdapterType == AdapterType.CHART)
		{
			StringBuilder sb = new StringBuilder();
			if (dataSet.gubun.trim().equals("MV"))
			{
				sb.append(dataSet.vodtitle);
				holder.mTextSubtitle.setText(MusicUtils.getArtistName(dataSet.mArtistInfo));
			}
			else if (dataSet.gubun.trim().equals("PRG"))
			{
				sb.append(dataSet.vodtitle);
				holder.mTextSubtitle.setText(dataSet.programtitle);
			}
			else
			{
				sb.append(dataSet.vodtitle);
				holder.mTextSubtitle.setText("");
			}
			holder.mTextTitle.setText(sb);
		}
		else if (mAdapterType == AdapterType.CLIP)
		{
			// A positive episode number is put in front of the title, e.g. episode 12 of "Live"
			// becomes "[12화] Live"; the program title is set without changing visibility.
			String clipTitle = dataSet.cliptitle;
			if (dataSet.clipepisode > 0)
			{
				clipTitle = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
			}
			holder.mTextTitle.setText(clipTitle);
			holder.mTextSubtitle.setText(dataSet.programtitle);
		}
		else if (mAdapterType == AdapterType.PROGRAM)
		{
			// Same title rule as CLIP, but the subtitle is made visible first and then hidden
			// again when the program title is missing, so recycled rows are reset.
			String clipTitle = dataSet.cliptitle;
			if (dataSet.clipepisode > 0)
			{
				clipTitle = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
			}
			holder.mTextTitle.setText(clipTitle);

			holder.mTextSubtitle.setVisibility(View.VISIBLE);
			String subTitle = dataSet.programtitle;

			if (subTitle == null || subTitle.equals("") || subTitle.equals("null"))
			{
				holder.mTextSubtitle.setVisibility(View.GONE);
			}
			else
			{
				holder.mTextSubtitle.setText(subTitle);
			}
		}

		// Mirrors the music video rule with an int field: andstgb 0 or a failed adult check dims
		// the title.
		if (liveDataSet.andstgb == 0 || !MusicUtils.isAdultSongUseEnable(mContext, liveDataSet.adultflg, false, false, true))
		{
			holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
		}
		else
		{
			holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
		}

		if (FLAG_TRUE.equals(dataSet.adultflg))
		{
			holder.mImageAdult.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mImageAdult.setVisibility(View.GONE);
		}

		if (FLAG_TRUE.equals(dataSet.vrFlag))
		{
			holder.mImageVR.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mImageVR.setVisibility(View.GONE);
		}

		if (liveDataSet.isSelect)
		{
			holder.mLayoutMain.setSelected(true);
		}
		else
		{
			holder.mLayoutMain.setSelected(false);
		}

		holder.mImageInfo.setVisibility(View.VISIBLE);
		holder.mImageInfo.setTag(nPosition);
		holder.mImageInfo.setOnClickListener(this);
	}

	/**
	 * Clears isSelect on every music video and HD live entry when bSelected is false. When true,
	 * it sets it only on entries passing isCheckAllow and clears the rest. Other entry types are
	 * left alone. A null list returns without notifying the listener.
	 */
	@Override
	public void selectAll(boolean bSelected)
	{
		if (mDataList == null) return;

		int nSize = mDataList.size();

		for (int i = 0; i < nSize; i++)
		{
			MSBaseDataSet dataSet = mDataList.get(i);
			if (dataSet != null)
			{
				if (dataSet instanceof MusicVideoDataSet)
				{
					if (!bSelected)
					{
						((MusicVideoDataSet)dataSet).isSelect = false;
					}
					else
					{
						MusicVideoDataSet musicData = ((MusicVideoDataSet)dataSet);
						if (isCheckAllow(musicData)) musicData.isSelect = bSelected;
						else musicData.isSelect = false;
					}
				}
				else if (dataSet instanceof HDLiveDataSet)
				{
					if (!bSelected)
					{
						((HDLiveDataSet)dataSet).isSelect = false;
					}
					else
					{
						HDLiveDataSet liveDataSet = ((HDLiveDataSet)dataSet);
						if (isCheckAllow(liveDataSet)) liveDataSet.isSelect = bSelected;
						else liveDataSet.isSelect = false;
					}
				}
			}
		}
		// The listener is told before the redraw, with the requested flag even if some entries
		// were refused.
		if (mAdapterListener != null) mAdapterListener.onSelectAll(bSelected);
		super.notifyDataSetChanged();
	}

	// 썸네일 클릭 시 Tracker 에 보내줄 fragment 이름 set 해주기.
	public void setFragmentName(String strName)
	{
		// Read on each thumbnail click, not when set; onClick calls startsWith on it, so it must
		// not be null.
		mFragmentName = strName;
	}
}
