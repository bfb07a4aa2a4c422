/*
 * Fills a schedule list with one row per MnetTVOnairDataSet, or, when the adapter is built with
 * the flag set, with a single no-data row sized to fill the space left on screen. getItemView
 * reuses rows through a ViewHolder stored as the view tag, shows a thumbnail frame only for rows
 * marked on air, and switches badge icons from single-letter flag fields. Each clickable view
 * carries its data set as its tag, so onClick reads that tag back: the thumbnail asks for a stream
 * URL and opens the player on success, and the text area opens the program detail screen when a
 * program id exists. getStringLengthToPixel measures a title so that long titles can be capped at
 * a share of the screen width.
 */
package com.cj.android.mnet.mnettv.fragment.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.mnettv.OnAirManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public class MnetTVScheduleAdapter extends BaseListAdapter implements View.OnClickListener {
	
	
	/**
	 * When true, every position renders the no-data row and mDataList is never read.
	 */
	boolean m_bNoData = false;

	/**
	 * Context 설정<br>
	 * 
	 * @param context
	 *            액티비티 정보 컨텍스트
	 */
	public MnetTVScheduleAdapter(Context context) {
		super(context);
		// Kept for resource lookups and for launching screens from onClick.
		mContext = context;
	}
	
	/**
	 * Context 설정<br>
	 * 
	 * @param context
	 *            액티비티 정보 컨텍스트
	 */
	public MnetTVScheduleAdapter(Context context, boolean bData) {
		super(context);
		mContext = context;
		// Passing true here makes every row show the empty-state message instead of schedule data.
		m_bNoData = bData;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		if(m_bNoData) {
			// The no-data row is inflated new on every call, ignoring convertView, and gets no
			// ViewHolder tag.
			convertView = mInflater.inflate(R.layout.no_data_list_item, null);

			TextView noDataTextView = (TextView) convertView.findViewById(R.id.tv_no_data_text);
			
			String noDataText = mContext.getResources().getString(R.string.no_detail_video);
			Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getWidth();
			int cHeight = display.getHeight();
			int defaultHeight = (int) (mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.panel_height));
			// The available height is the screen height minus the header, title and panel heights;
			// for example, a 1920 screen with a 300 header, a 150 title and a 120 panel gives 1920
			// - (300 + 270) = 1350.
			int dataHeight = (int) (cHeight - (mContext.getResources().getDimension(R.dimen.mnet_tv_header_height) + defaultHeight));

			noDataTextView.setText(noDataText);

			// In landscape the height becomes cHeight + tab height - (title + tab height), which
			// comes to cHeight minus the title height; for example, 1080 with a 150 title gives
			// 930.
			if (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270) {
				int landWidth = (int) (cHeight + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
				dataHeight = landWidth - (int) (mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
			}

			noDataTextView.setText(noDataText);

			LinearLayout noDataLinearLayout = (LinearLayout) convertView.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDataLinearLayout.getLayoutParams();
			params.height = dataHeight;

			// The params object read from the container is handed to the text view, so the
			// computed height is applied to the text view.
			noDataTextView.setLayoutParams(params);

			// List Item View를 반환한다
			return convertView;			
		}
		
		
		ViewHolder holder;

		// Recycled rows get their holder back from the tag, so the findViewById lookups run only
		// once per inflated row.
		if (convertView == null) {

			// 레이아웃을 인플레이션
			convertView = mInflater.inflate(R.layout.mnet_tv_schedule_list_item, null);

			holder = new ViewHolder();
			// 멤버 변수 초기화
			holder.mImageOnair = (DownloadImageView) convertView.findViewById(R.id.image_program_onair);
			holder.mImageOnairMask = (LinearLayout) convertView.findViewById(R.id.image_program_onair_mask);
			holder.mImageTextLayout = (LinearLayout) convertView.findViewById(R.id.ll_program_text_layout);
			holder.mTextProgramTitle = (TextView) convertView.findViewById(R.id.text_title);
			holder.mTextProgramDate = (TextView) convertView.findViewById(R.id.text_time);
			holder.mImageViewOriginIcon = (ImageView) convertView.findViewById(R.id.iv_origin_icon);
			holder.mImageViewReViewIcon = (ImageView) convertView.findViewById(R.id.iv_review_icon);
			holder.mImageViewG15Icon = (ImageView) convertView.findViewById(R.id.iv_g15_icon);
			holder.mImageViewG19Icon = (ImageView) convertView.findViewById(R.id.iv_g19_icon);
			holder.mImageViewLiveIcon = (ImageView) convertView.findViewById(R.id.iv_live_icon);
			holder.mImageViewCommentIcon = (ImageView) convertView.findViewById(R.id.iv_comment_icon);
			holder.mImageViewSubTitleIcon = (ImageView) convertView.findViewById(R.id.iv_subtitle_icon);
			holder.mImageViewSignIcon = (ImageView) convertView.findViewById(R.id.iv_sign_icon);
			
			holder.mImageViewMoreIcon = (ImageView) convertView.findViewById(R.id.iv_more_icon);
			
			holder.mFrameLayout = (FrameLayout) convertView.findViewById(R.id.frame_video_thumb);
			holder.mTextOnAirTitle = (TextView) convertView.findViewById(R.id.tv_onair_title);
			holder.mTextOnAirTime = (TextView) convertView.findViewById(R.id.tv_onair_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 데이터의 위치값으로 현재 데이터 정보를 가져옴
		final MnetTVOnairDataSet mTvDataSet = (MnetTVOnairDataSet) mDataList.get(position);

		// A null entry returns the row without binding anything to it.
		if (mTvDataSet  != null) {
			
			// 온에어 채널 표시 체크
			if("Y".equals(mTvDataSet.getIsonair())) {
				holder.mImageOnair.downloadImage(mTvDataSet.getImgurl());
				holder.mFrameLayout.setVisibility(View.VISIBLE);
				holder.mImageOnairMask.setVisibility(View.VISIBLE);
				
				holder.mImageTextLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_background));

				holder.mTextOnAirTitle.setText(mTvDataSet.getBroadtitle());
				// substring(11, 16) takes characters 11 to 15, the HH:mm part of a value shaped
				// like "yyyy-MM-dd HH:mm:ss"; a shorter string throws
				// StringIndexOutOfBoundsException, which nothing here catches.
				String broadStartDate = mTvDataSet.getBroadstart().substring(11, 16);
				String broadEndDate = mTvDataSet.getBroadend().substring(11, 16);
				
				holder.mTextOnAirTime.setText(broadStartDate + " ~ " + broadEndDate);
				
				// 클릭 리스너를 붙인다.
				holder.mImageOnair.setTag(mTvDataSet);
				holder.mImageOnair.setOnClickListener(this);
				
				
			} else {
				holder.mFrameLayout.setVisibility(View.GONE);
				holder.mImageOnairMask.setVisibility(View.GONE);
				
				holder.mImageTextLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
			}
			
			// The text area is tagged and listened on every row, whether or not it is on air.
			holder.mImageTextLayout.setTag(mTvDataSet);
			holder.mImageTextLayout.setOnClickListener(this);
			
			// 프로그램 제목
			holder.mTextProgramTitle.setText(mTvDataSet.getBroadtitle());

			try {
				
				int viewWidth = mContext.getResources().getDisplayMetrics().widthPixels;
				int viewHeight = mContext.getResources().getDisplayMetrics().heightPixels;
				
				int imageWidth = 0;
				// A width-to-height ratio above 1 is treated as landscape and caps the title at
				// 60% of the width, otherwise at 45%; for example, a 1080-pixel-wide portrait
				// screen gives (int)(1080 * 0.45) = 486.
				if( ((float)viewWidth/viewHeight) > 1.0f) {
					imageWidth = (int) (((double) viewWidth) * 0.60); // 전체 비율의 60%를 점유 할 수 있도록
				} else {
					imageWidth = (int) (((double) viewWidth) * 0.45); // 전체 비율의 45%를 점유 할 수 있도록
				}
				
				
				
				// A title measured wider than the cap gets its existing params narrowed to the
				// cap; any other title gets fresh WRAP_CONTENT params, which replace whatever
				// params the layout gave it.
				if(mTvDataSet.getBroadtitle() != null && getStringLengthToPixel(holder.mTextProgramTitle, mTvDataSet.getBroadtitle()) > imageWidth) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.mTextProgramTitle.getLayoutParams();
					params.width = imageWidth;
					holder.mTextProgramTitle.setLayoutParams(params);					
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					holder.mTextProgramTitle.setLayoutParams(params);
				}
			} catch(Exception e) {
				// Any exception in the sizing step is logged and the rest of the row is still
				// bound.
				MSMetisLog.e(getClass().getName(), e);
			}

			
			// 방송 시각 
			holder.mTextProgramDate.setText(mTvDataSet.getBroadhhmm());
			

			// 자막
			if (mTvDataSet.getCcyn() != null) {
				// Each badge below is shown only when its flag is exactly "Y", and null or any
				// other value hides it; both branches set visibility, so a recycled row never
				// carries a badge over from its previous item.
				if ("Y".equals(mTvDataSet.getCcyn())) {
					holder.mImageViewSubTitleIcon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewSubTitleIcon.setVisibility(View.GONE);
				}
			} else {
				holder.mImageViewSubTitleIcon.setVisibility(View.GONE);
			}
			
			// 댓글
			if (mTvDataSet.getDvyn() != null) {
				if ("Y".equals(mTvDataSet.getDvyn())) {
					holder.mImageViewCommentIcon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewCommentIcon.setVisibility(View.GONE);					
				}
			} else {
				holder.mImageViewCommentIcon.setVisibility(View.GONE);
			}
			
			// 사인회
			if (mTvDataSet.getSlyn() != null) {
				if ("Y".equals(mTvDataSet.getSlyn())) {
					holder.mImageViewSignIcon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewSignIcon.setVisibility(View.GONE);					
				}
			} else {
				holder.mImageViewSignIcon.setVisibility(View.GONE);
			}
			
			//라이브
			if (mTvDataSet.getLiveyn() != null) {
				if ("Y".equals(mTvDataSet.getLiveyn())) {
					holder.mImageViewLiveIcon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewLiveIcon.setVisibility(View.GONE);					
				}
			} else {
				holder.mImageViewLiveIcon.setVisibility(View.GONE);
			}
			
			// 원본 / 재방송
			if(mTvDataSet.getOriginyn() != null) {
				// "Y" shows the original icon, any other non-null value shows the rerun icon, and
				// null hides both.
				if("Y".equals(mTvDataSet.getOriginyn())) {
					holder.mImageViewOriginIcon.setVisibility(View.VISIBLE);
					holder.mImageViewReViewIcon.setVisibility(View.GONE);
					
				} else {
					holder.mImageViewOriginIcon.setVisibility(View.GONE);
					holder.mImageViewReViewIcon.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mImageViewOriginIcon.setVisibility(View.GONE);
				holder.mImageViewReViewIcon.setVisibility(View.GONE);
			}
			
			
			// 시청 등급
			if(mTvDataSet.getBroadgrade() != null) {
				// Grades are compared as strings, so only "15" or "19" show an icon and any other
				// grade hides both.
				if("15".equals(mTvDataSet.getBroadgrade())) {
					holder.mImageViewG15Icon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewG15Icon.setVisibility(View.GONE);
				}
				
				if("19".equals(mTvDataSet.getBroadgrade())) {
					holder.mImageViewG19Icon.setVisibility(View.VISIBLE);
					
				} else {
					holder.mImageViewG19Icon.setVisibility(View.GONE);
				}
				
			} else {
				holder.mImageViewG15Icon.setVisibility(View.GONE);
				holder.mImageViewG19Icon.setVisibility(View.GONE);
			}
			
			// 상세 보기 아이콘
			if(mTvDataSet.getProgramid() != null) {
				// Matches the onClick rule: the detail screen opens only when a program id exists.
				holder.mImageViewMoreIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mImageViewMoreIcon.setVisibility(View.GONE);
			}
			
			
		}
		// List Item View를 반환한다
		return convertView;
	}

	@Override
	public void onClick(View v) {
	
		// Both listened views are tagged with their row's data set in getItemView.
		final MnetTVOnairDataSet mTvDataSet = (MnetTVOnairDataSet) v.getTag();
		
		switch (v.getId()) {
		case R.id.image_program_onair:
			// A new OnAirManager is made per click, and the listener is attached before
			// requestOnAirUrl so the result has somewhere to go; the callback reads the stream
			// data back from that same manager.
			final OnAirManager manager = new OnAirManager(mContext);
			manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {

				@Override
				public void onStreamResult(boolean isOk) {
					if(isOk) {
						// The analytics label is "programid_programnm", or empty when there is no
						// program id.
						String label = mTvDataSet.getProgramid() != null ? mTvDataSet.getProgramid() + "_" + mTvDataSet.getProgramnm() : "";
						GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, 
								mContext.getString(R.string.category_ma_schedule), mContext.getString(R.string.action_ma_schedule_onair), label);
						StreamTokenDataSet streamDataSet = manager.getStreamDataSet();
						// The player is opened only after a successful stream result, using the
						// token URL from the manager's stream data.
						NavigationUtils.goto_OnAirPlayerActivity(mContext, streamDataSet.getTokenUrl(mContext, false));
					}
				}
			});
			manager.requestOnAirUrl();
			
			break;
		case R.id.ll_program_text_layout:
			if(mTvDataSet.getProgramid() != null) {
				// Opens the program detail screen on its "program_clip_tab" tab.
				NavigationUtils.goto_DetailMnetTVActivity(mContext, mTvDataSet.getProgramid(), "program_clip_tab");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds one row's child views so that binding a recycled row needs no further findViewById
	 * lookups.
	 */
	private class ViewHolder {
		private LinearLayout mImageOnairMask = null;
		private LinearLayout mImageTextLayout = null;

		private FrameLayout mFrameLayout;
		
		
		private DownloadImageView mImageOnair = null;

		private TextView mTextProgramTitle = null;
		private TextView mTextProgramDate = null;
		
		private ImageView mImageViewOriginIcon;
		private ImageView mImageViewReViewIcon;
		private ImageView mImageViewG15Icon;
		private ImageView mImageViewG19Icon;
		private ImageView mImageViewCommentIcon;
		private ImageView mImageViewLiveIcon;
		private ImageView mImageViewSubTitleIcon;
		private ImageView mImageViewSignIcon;

		private ImageView mImageViewMoreIcon;
		
		
		private TextView mTextOnAirTitle;
		private TextView mTextOnAirTime;
		
		private View mViewNone;
	}
	
	/**
	 * Returns the pixel width of the rectangle that bounds the text's glyphs, measured with the
	 * text view's own paint; a null text would throw, so getItemView checks for null before
	 * calling it.
	 */
	public int getStringLengthToPixel(TextView textView, String text) {

		int leng = 0;

		Rect bound = new Rect();
		textView.getPaint().getTextBounds(text, 0, text.length(), bound);

		leng = bound.width();

		return leng;

	}
	
}
