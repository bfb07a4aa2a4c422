/*
 * Binds rows of a video list where each entry is either a music-video record or a live/clip
 * record, filling a recycled row with thumbnail, titles, running time, date and adult icon.
 * getItemView inflates or reuses a row and then dispatches on the record's runtime type to one of
 * two binders. Those binders tag the clickable views with the row position, and onClick reads that
 * tag back to open a detail screen or to start playback after store and adult checks. Each
 * play-area click then sends an analytics event whose action comes from the fragment name given
 * through setFragmentName. Music-video records also carry an open/closed info state, and a change
 * in that state between binds runs slide and fade animations.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MnetTVMainVideoListAdapter extends BaseListAdapter implements View.OnClickListener {
	/**
	 * Flag value that marks a record as adult content; both record types' adult flags are compared
	 * against it.
	 */
	protected final String FLAG_ADULT="Y";
	/**
	 * Milliseconds for each slide and fade step of the option-menu animations.
	 */
	private static final int ITEM_ANIMATION_DURATION = 200;
	/**
	 * Chooses how setHDLiveDataSet builds titles for live/clip rows; the constructor sets it to
	 * CLIP.
	 */
	private AdapterType mAdapterType;
	/**
	 * Read by onClick to pick the analytics action. It starts empty so that startsWith has a
	 * non-null string before setFragmentName is called.
	 */
	private String mFragmentName;

	/**
	 * CHART titles by the record's gubun category, CLIP and PROGRAM show episode-prefixed clip
	 * titles, and PROGRAM also hides a missing program title.
	 */
	public enum AdapterType {
		CHART,
		CLIP,
		PROGRAM
	};


	public MnetTVMainVideoListAdapter(Context context) {
		super(context);
		mAdapterType = AdapterType.CLIP;
		mFragmentName = "";
	}

	/**
	 * The holder is built once per inflated row and kept as the view's tag, so a reused row skips
	 * every findViewById. The info area's listener is attached only here because this one adapter
	 * instance handles clicks for every row.
	 */
	public View getItemView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mnet_tv_main_video_list_item,
					null);
			holder.mLayoutMain = (LinearLayout) convertView.findViewById(R.id.layout_video_main);
			holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
			holder.mLayoutItemInfoMain.setOnClickListener(this);

			holder.mImageThumb = (DownloadImageView) convertView
					.findViewById(R.id.image_video_thumb);
			holder.mTextRunningTime = (TextView) convertView
					.findViewById(R.id.text_video_running_time);
			holder.mLayoutPlayBtn = (LinearLayout) convertView
					.findViewById(R.id.ll_video_running_time);
			holder.mImageAdult = (ImageView) convertView
					.findViewById(R.id.image_adult_icon);
			// Starts hidden; each binder then shows or hides it from the record's adult flag.
			holder.mImageAdult.setVisibility(View.GONE);
			holder.mTextTitle = (TextView) convertView
					.findViewById(R.id.text_item_title);
			holder.mTextSubTitle = (TextView) convertView
					.findViewById(R.id.text_item_sub_title);
			holder.mTextSubTitle2 = (TextView) convertView
					.findViewById(R.id.text_item_sub_title2);

			holder.mImageMask = (ImageView) convertView
					.findViewById(R.id.image_mask);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Null records and records of any other type get no binding, so the row keeps what it
		// showed for its previous record.
		MSBaseDataSet dataset = mDataList.get(position);
		if (dataset != null) {
			if (dataset instanceof MusicVideoDataSet) {
				setMusicVideoData(holder, (MusicVideoDataSet) dataset,
						position);
			} else if (dataset instanceof HDLiveDataSet) {
				setHDLiveDataSet(holder, (HDLiveDataSet) dataset, position);
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's sub-views so that lookups happen once per inflated row instead of on every
	 * bind.
	 */
	private class ViewHolder {
		private LinearLayout mLayoutMain = null;
		private RelativeLayout mLayoutItemInfoMain = null;
		private DownloadImageView mImageThumb = null;
		private TextView mTextRunningTime = null;
		private LinearLayout mLayoutPlayBtn = null;
		private ImageView mImageAdult = null;
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;
		private TextView mTextSubTitle2 = null;
		private ImageView mImageMask = null;
	}
	 /**
	  * Builds a 327_184 thumbnail URL from the numeric imgid, or from IMG_ID when imgid is 0, and
	  * stores it on the record's imgurl. A record with neither id keeps whatever imgurl it already
	  * had. It then fills running time, date, titles by mAdapterType, title colour and adult icon.
	  */
	 private void setHDLiveDataSet(ViewHolder holder, HDLiveDataSet dataSet,
								   int currentPostion) {
		 if (dataSet != null) {
			 String imgUrl = null;
			 // Only imgid equal to 0 takes the IMG_ID path. For example, imgid 512 builds the URL
			 // from "512", while imgid 0 with a non-empty IMG_ID builds it from IMG_ID.
			 if ((Integer.toString(dataSet.imgid) == null)
				|| (Integer.toString(dataSet.imgid).equals("0"))) {
				 if ((dataSet.IMG_ID != null) && (!dataSet.IMG_ID.equals(""))) {
					 imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.IMG_ID, "327_184",
						dataSet.IMG_DT);
					 dataSet.imgurl = imgUrl;
				 }
			 } else {
				 imgUrl = MSMnetImageUrlGen.getVodImageUrl(
					Integer.toString(dataSet.imgid), "327_184",
					dataSet.IMG_DT);
				 dataSet.imgurl = imgUrl;
			 }

			 // Loads the cached URL, which may be null or left from an earlier bind when no id was
			 // usable.
			 holder.mImageThumb.downloadImage(dataSet.imgurl);
			 holder.mImageThumb.setTag(currentPostion);
			 // The listener and tag are set on every bind so that onClick resolves this record's
			 // position, not the position the row had when it was inflated.
			 holder.mLayoutPlayBtn.setOnClickListener(this);
			 holder.mLayoutPlayBtn.setTag(currentPostion);

			 // The broadcast running time is used first; the general runningtime fills in only
			 // when it is null or empty.
			 String runtime = dataSet.brorun;
			 if (runtime == null || runtime.equals("")) {
				 runtime = dataSet.runningtime;
			 }
			 holder.mTextRunningTime.setText(getRunningTimeType(runtime));

			 // The date falls back from broadcast date to board date to release date. An empty
			 // result, or the literal text "null", hides the second subtitle.
			 String dataType = dataSet.broymd;
			 if (dataType == null || dataType.equals("")) {
				 dataType = dataSet.boardymd;
			 }

			 if (dataType == null || dataType.equals("")) {
				 dataType = dataSet.releaseymd;
			 }

			 if (dataType == null || dataType.equals("") || dataType.equals("null")) {
				 holder.mTextSubTitle2.setVisibility(View.GONE);
			 } else {
				 holder.mTextSubTitle2.setVisibility(View.VISIBLE);
				 holder.mTextSubTitle2.setText(getDataType(dataType));
			 }

			 // CHART always titles with vodtitle. gubun "MV" puts artist names in the subtitle and
			 // "PRG" puts the program title there; other values leave the subtitle as the recycled
			 // row had it. gubun must be non-null because trim is called on it.
			 if (mAdapterType == AdapterType.CHART) {
				 StringBuilder sb = new StringBuilder();
				 if (dataSet.gubun.trim().equals("MV")) {
					 sb.append(dataSet.vodtitle);
					 holder.mTextSubTitle.setText(MusicUtils
						.getArtistName(dataSet.mArtistInfo));
				 } else if (dataSet.gubun.trim().equals("PRG")) {
					 sb.append(dataSet.vodtitle);
					 holder.mTextSubTitle.setText(dataSet.programtitle);
				 } else {
					 sb.append(dataSet.vodtitle);
				 }
				 holder.mTextTitle.setText(sb);
			 } else if (mAdapterType == AdapterType.CLIP) {
				 String title = dataSet.cliptitle;
				 // Episodes above zero put the episode number in brackets before the clip title; 0
				 // or negative shows the bare title.
				 if (dataSet.clipepisode > 0) {
					 title = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
				 }

				 holder.mTextTitle.setText(title);
				 holder.mTextSubTitle.setText(dataSet.programtitle);
			 } else if (mAdapterType == AdapterType.PROGRAM) {
				 String title = dataSet.cliptitle;
				 if (dataSet.clipepisode > 0) {
					 title = String.format("[%s화] %s", dataSet.clipepisode, dataSet.cliptitle);
				 }

				 holder.mTextTitle.setText(title);

				 // Visibility is reset first because a recycled row may have hidden this view for
				 // an earlier record.
				 holder.mTextSubTitle.setVisibility(View.VISIBLE);
				 String programTitle = dataSet.programtitle;
				 if (programTitle == null || programTitle.equals("") || programTitle.equals("null")) {
					 holder.mTextSubTitle.setVisibility(View.GONE);
				 } else {
					 holder.mTextSubTitle.setText(programTitle);
				 }
			 }

			 // The title uses color7 when andstgb is 0 or the adult-use check fails, and color2
			 // otherwise. The adult check runs for every flag value here, not only for adult
			 // records.
			 if (dataSet.andstgb == 0
				|| !MusicUtils.isAdultSongUseEnable(mContext, dataSet.adultflg,
				false, false, true)) {
				 holder.mTextTitle.setTextColor(mContext.getResources()
					.getColorStateList(R.color.color7));
			 } else {
				 holder.mTextTitle.setTextColor(mContext.getResources()
					.getColorStateList(R.color.color2));
			 }

			 // 성인이면 성이콘을 보여준다.
			 if (FLAG_ADULT.equals(dataSet.adultflg)) {
				 holder.mImageAdult.setVisibility(View.VISIBLE);
			 } else {
				 holder.mImageAdult.setVisibility(View.GONE);
			 }
			 // onClick reads this tag to pick the record for the detail screen.
			 holder.mLayoutItemInfoMain.setTag((Integer) currentPostion);
		 }
	 }

	/**
	 * Binds music-video records the same way, with these differences: imgid is a string and null
	 * or empty means IMG_ID is used. The subtitle comes from the artist list or mvsubtitle, and
	 * the date comes only from releaseymd. The open/closed info state drives the animations.
	 */
	private void setMusicVideoData(ViewHolder holder, final MusicVideoDataSet dataset,
			int currentPostion) {
		if (dataset != null) {
			// The info area shows only while the item's current state is closed.
			holder.mLayoutItemInfoMain
					.setVisibility((dataset.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_CLOSE) ? View.VISIBLE
							: View.GONE);
			String imgUrl = null;
			if (dataset.getImgid() == null || dataset.getImgid().equals("")) {
				if (dataset.getIMG_ID() != null
						&& (!dataset.getIMG_ID().equals(""))) {
					imgUrl = MSMnetImageUrlGen.getVodImageUrl(
							dataset.getIMG_ID(), "327_184",
							dataset.getIMG_DT());
					dataset.imgurl = imgUrl;
				}
			} else {
				imgUrl = MSMnetImageUrlGen.getVodImageUrl(dataset.getImgid(),
						"327_184", dataset.getIMG_DT());
				dataset.imgurl = imgUrl;
			}
			holder.mImageThumb.downloadImage(dataset.imgurl);
			holder.mTextTitle.setText(dataset.getMvtitle());
			holder.mLayoutPlayBtn.setOnClickListener(this);
			holder.mLayoutPlayBtn.setTag(currentPostion);

			holder.mTextRunningTime.setText(getRunningTimeType(dataset.runningtime));

			// With no artists the stored subtitle text is shown; otherwise the names built from
			// artistItemList are shown.
			if ((dataset.artistItemList == null)
					|| (dataset.artistItemList.size() <= 0)) {
				holder.mTextSubTitle.setText(dataset.mvsubtitle);
			} else {
				holder.mTextSubTitle.setText(MusicUtils
						.getArtistName(dataset.artistItemList));
			}

			String dataType = dataset.releaseymd;
			if (dataType == null || dataType.equals("") || dataType.equals("null")) {
				holder.mTextSubTitle2.setVisibility(View.GONE);
			} else {
				holder.mTextSubTitle2.setVisibility(View.VISIBLE);
				holder.mTextSubTitle2.setText(getDataType(dataType));
			}

			holder.mImageThumb.setTag((Integer) currentPostion);

			// Only a non-null "0" store flag forces color7 on its own; a null flag falls through
			// to the adult check.
			if ((dataset.getAndstgb() != null && dataset.getAndstgb().equals("0"))
					|| !MusicUtils.isAdultSongUseEnable(mContext,
							dataset.getAdultflg(), false, false, true)) {
				holder.mTextTitle.setTextColor(mContext.getResources()
						.getColorStateList(R.color.color7));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources()
						.getColorStateList(R.color.color2));
			}

			// 성인이면 성이콘을 보여준다.
			if (FLAG_ADULT.equals(dataset.getAdultflg())) {
				holder.mImageAdult.setVisibility(View.VISIBLE);
			} else {
				holder.mImageAdult.setVisibility(View.GONE);
			}

			holder.mLayoutItemInfoMain.setTag((Integer) currentPostion);

			// When the previous and current states differ, the previous state is synced before
			// animating, so a later rebind of the same record does not replay the animation. When
			// they match, visibility is set directly with no animation.
			holder.mLayoutMain.setSelected(false);
			// State 2 means the option menu is open for this item
			if (dataset.mInfoOpenPreState != dataset.mInfoOpenCurrentState) {
				if (dataset.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN) {
					dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
					itemOptionMenuOpen(holder);
				} else {
					dataset.mInfoOpenPreState = dataset.mInfoOpenCurrentState;
					itemOptionMenuClose(holder);
				}
			} else {
				if (dataset.mInfoOpenCurrentState == MusicVideoDataSet.ITEM_INFO_STATE_OPEN) {
					holder.mLayoutMain.setVisibility(View.GONE);
				} else {
					holder.mLayoutMain.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The first call adopts the caller's list object as mDataList, so later appends also grow that
	 * same list.
	 */
	@Override
	public void addDataList(ArrayList<MSBaseDataSet> dataSet) {
		if (mDataList == null)
			mDataList = dataSet;
		else
			mDataList.addAll(dataSet);
	}

	/**
	 * Cancels any animation still running on a recycled row before a new one starts on it.
	 */
	private void clearHolderAnimation(final ViewHolder holder) {
		holder.mLayoutMain.clearAnimation();
		holder.mImageMask.clearAnimation();
	}

	/**
	 * Slides the main layout right by screen width minus item height over 200 ms, then fades the
	 * mask in and hides the main layout. For example, a 1080 px screen and a 180 px item height
	 * give a 900 px slide.
	 */
	private void itemOptionMenuOpen(final ViewHolder holder) {
		clearHolderAnimation(holder);
		int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
		int itemHeight = mContext
				.getResources()
				.getDimensionPixelSize(R.dimen.music_chart_list_item_height);
		TranslateAnimation ta = new TranslateAnimation(0, screenWidth
				- itemHeight, 0, 0);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				aa.setDuration(ITEM_ANIMATION_DURATION);
				holder.mImageMask.startAnimation(aa);
				holder.mLayoutMain.setVisibility(View.GONE);
			}
		});
		ta.setDuration(ITEM_ANIMATION_DURATION);
		holder.mLayoutMain.startAnimation(ta);
	}

	/**
	 * Runs the opening steps in reverse. The mask fades out over 200 ms and the main layout is
	 * hidden when the fade starts. When the fade ends, the main layout reappears and slides back
	 * from screenWidth minus itemHeight to 0.
	 */
	private void itemOptionMenuClose(final ViewHolder holder) {
		clearHolderAnimation(holder);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(ITEM_ANIMATION_DURATION);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				holder.mLayoutMain.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int screenWidth = MSDensityScaleUtil
						.getScreenWidth(mContext);
				int itemHeight = mContext
						.getResources()
						.getDimensionPixelSize(
								R.dimen.music_chart_list_item_height);
				TranslateAnimation ta = new TranslateAnimation(
						screenWidth - itemHeight, 0, 0, 0);
				ta.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						holder.mLayoutMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				ta.setDuration(ITEM_ANIMATION_DURATION);
				holder.mLayoutMain.startAnimation(ta);
			}
		});
		holder.mImageMask.startAnimation(aa);
	}

	/**
	 * A store flag of "0" blocks playback, and any other value defers to the adult check;
	 * "0".equals also handles a null flag.
	 */
	private boolean isCheckAllow(MusicVideoDataSet dataSet) {
		if ("0".equals(dataSet.getAndstgb())) {
			return false;
		}

		return checkAdult(dataSet);
	}

	/**
	 * Blocks only adult records that fail the adult-use check. getAdultflg must be non-null
	 * because equals is called on it.
	 */
	private boolean checkAdult(MusicVideoDataSet dataSet) {
		// 성인이면 성인체크
		if (dataSet.getAdultflg().equals(FLAG_ADULT)
				&& !MusicUtils.isAdultSongUseEnable(mContext,
						dataSet.getAdultflg(), false, false, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Same rule for live/clip records, where the store flag is numeric and 0 blocks playback.
	 */
	private boolean isCheckAllow(HDLiveDataSet dataSet) {
		if (dataSet.andstgb == 0) {
			return false;
		}

		return checkAdult(dataSet);
	}

	private boolean checkAdult(HDLiveDataSet dataSet) {
		// 성인이면 성인체크
		if (dataSet.adultflg.equals(FLAG_ADULT)
				&& !MusicUtils.isAdultSongUseEnable(mContext,
						dataSet.adultflg, false, false, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Each case reads the row position from the view tag set during binding and indexes mDataList
	 * with it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.list_item_info_main: {
				Integer position = (Integer) view.getTag();
				MSBaseDataSet obj = mDataList.get(position);

				// Music videos open the detail screen keyed by mv_id; live/clip records are keyed
				// by clip_id.
				if (obj instanceof MusicVideoDataSet) {
					NavigationUtils.goto_DetailVideoActivity(
							mContext,
							"mv_id",
							((MusicVideoDataSet) obj).getMvid(),
							"");
				} else if (obj instanceof HDLiveDataSet) {
					NavigationUtils.goto_DetailVideoActivity(
							mContext,
							"clip_id",
							String.valueOf(((HDLiveDataSet) obj).clipid),
							"");
				}
			}
			break;

			case R.id.button_info_video: {
				Integer position = (Integer) view.getTag();
				MusicVideoDataSet dataSet = (MusicVideoDataSet) mDataList.get(position);
				break;
			}

			// The play area starts playback of a single record and reports the click.
			case R.id.ll_video_running_time: {
				Integer position = (Integer) view.getTag();
				MSBaseDataSet obj = mDataList.get(position);
				String gaAction = "";
				// The second underscore-separated segment of the fragment name picks the action:
				// "0" gives the clip list action, "1" the video list action, and anything else the
				// concert list action. A name without the prefix leaves the action empty.
				if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_HDVIDEO_RECENT_UPDATE)) {
					String[] splitStr = mFragmentName.split("_");
					if (splitStr.length > 0) {
						if (splitStr[1].equals("0")) {
							gaAction = mContext.getString(R.string.action_ma_hdvideo_last_update_clip_list);
						}

						else if (splitStr[1].equals("1")) {
							gaAction = mContext.getString(R.string.action_ma_hdvideo_last_update_video_list);
						}

						else {
							gaAction = mContext.getString(R.string.action_ma_hdvideo_last_update_concert_list);
						}
					}
				}
				String gaLabel = "";
				if (obj instanceof MusicVideoDataSet) {
					MusicVideoDataSet dataSet = (MusicVideoDataSet) obj;
					if (isCheckAllow(dataSet)) {
						// The record is wrapped in a one-element list because makeVideoDataSet
						// takes a list. The first converted entry's id and type are handed to the
						// player list manager.
						ArrayList<Object> list = new ArrayList<Object>(1);
						list.add(obj);

						ArrayList<VideoDataSet> videoList = VideoPlayListManager.getInstance()
								.makeVideoDataSet(list);
						gaLabel = dataSet.getMvid() + "_" + dataSet.getMvtitle();
						if (videoList != null) {
							VideoPlayerListManager.getInstance()
									.getVideoDataList(
											mContext,
											videoList.get(0).getVideoID(),
											videoList.get(0).getVideoGB(), true);
						}
					}
				} else if (obj instanceof HDLiveDataSet) {
					HDLiveDataSet dataSet = (HDLiveDataSet) obj;
					if (isCheckAllow(dataSet)) {
						ArrayList<Object> list = new ArrayList<Object>(1);
						list.add(obj);

						ArrayList<VideoDataSet> videoList = VideoPlayListManager.getInstance()
								.makeVideoDataSet(list);
						gaLabel = dataSet.clipid + "_" + dataSet.cliptitle;
						if (videoList != null) {
							VideoPlayerListManager.getInstance()
									.getVideoDataList(
											mContext,
											videoList.get(0).getVideoID(),
											videoList.get(0).getVideoGB(), true);
						}
					}
				}

				// Sent on every play-area click, including refused ones, which carry an empty
				// label.
				GoogleAnalyticsTracker.getInstance().sendEvent(
					mContext,
					GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
					mContext.getString(R.string.category_ma_hdvideo),
					gaAction,
					gaLabel
				);
			}
			break;
			}
	}

	/**
	 * A null, empty or "null" value gives "--:--". A three-part time with hour 0 drops the hour,
	 * so "00:04:12" becomes "04:12" while "01:04:12" is kept. Other shapes, such as "4:12", come
	 * back unchanged.
	 */
	private String getRunningTimeType(String runningTime) {
		String result = runningTime;
		if (runningTime == null || runningTime.equals("")
				|| runningTime.equalsIgnoreCase("null")) {
			result = "--:--";
		} else {
			String strTime[] = runningTime.split(":");
			if (strTime.length == 3) {
				int hour = Integer.valueOf(strTime[0]);
				if (hour == 0) {
					result = strTime[1] + ":" + strTime[2];
				}
			}
		}
		return result;
	}

	/**
	 * Values of eight or more characters are split 4, 2 and the rest with dots, so 12345678
	 * becomes 1234.56.78. Shorter values come back unchanged, and blank or null gives "".
	 */
	String getDataType(String dataType) {
		String result = "";
		if (dataType != null && !dataType.trim().equals("")) {
			if (dataType.length() < 8) {
				result = dataType;
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(dataType.substring(0, 4));
				sb.append(".");
				sb.append(dataType.substring(4, 6));
				sb.append(".");
				sb.append(dataType.substring(6));
				result = sb.toString();
			}
		}
		return result;
	}

	/**
	 * Sets the name that onClick uses to choose the analytics action.
	 */
	public void setFragmentName(String fragmentName) {
		mFragmentName = fragmentName;
	}
}
