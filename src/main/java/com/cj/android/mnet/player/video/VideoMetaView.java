/*
 * Fills a player's metadata panel for a music video, a clip or a playlist, with one setter per
 * kind. Each setter binds the title, header, thumbnail, badge and click handlers to views that
 * registerHandler looks up once from the inflated layout. Like counts arrive asynchronously, and
 * the like button's selected state decides whether the next tap registers or cancels a like. The
 * open button toggles a detail section. For clips, that section holds an artist grid whose height
 * is reported through OnChangedArtistHeightListener so the host can resize. Share, add, report and
 * like actions first go through isLoginCheck, which shows a login dialog when the user is signed
 * out.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.parser.MnetTVProgramInfoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class VideoMetaView extends LinearLayout {
	/**
	 * Set in registerHandler and used later for toasts, dialogs, inflating chips and navigation.
	 */
	private Context mContext;
	
	private LinearLayout mMVlayout;
	private LinearLayout mProgramLayout;
	
	private TextView mTitleView;	
	private TextView mMVArtistView;	
	private TextView mMVSubTextView;
	
	private TextView mProgramTitle;
	private TextView mProgramSubTitle;

	private DownloadImageView mThumb;
	private RoundImageView mProgramThumb;
	
	// like view
	private TextView mLikeView;
	
	// badge
	private ImageView mBadgeView;

	// listener
	private ImageView mOpenBtnView;
	private TextView mReportView; 
	private TextView mShareView;
	private TextView mAddView;
	
	// mv Open layout
	private LinearLayout mMVMetaDetailLayout;
	private LinearLayout mMVMetaDetailAlbumLayout;
	private TextView mMVMetaDeatilTitleView;
	private RoundImageView mMVMetaDetailThumbView;
	private TextView mMVMetaDetailSubView;
	private TextView mMVMetaDetailEmptyLayout;
	
	// clip Open layout
	private LinearLayout mCLMetaDetailLayout;
	private GridView mCLMetaDetailArtistLayout;
	private TextView mCLMetaDetailEmptyLayout;
	private LinearLayout mCLMetaDetailMoreLayout;
	
	// playlist Open layout
	private LinearLayout mPlaylistMetaDetailLayout;
	private TextView mPlaylistMetaDetialEmptyLayout;

	private FlexboxLayout mFlexboxLayout;
	private RelativeLayout mActionBar;
	/**
	 * Optional. When it is null, every height notice in initView and in the clip open toggle is
	 * skipped.
	 */
	private OnChangedArtistHeightListener mOnChangedArtistHeightListener;
	
	/**
	 * Every constructor ends in registerHandler, so all view fields are filled before any
	 * set*MetaData call.
	 */
	public VideoMetaView(Context context) {
		super(context);
		registerHandler(getContext());
	}

	public VideoMetaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(getContext());
	}
	
	public VideoMetaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		registerHandler(getContext());
	}
	
	/**
	 * Read at call or tap time, not copied, so a listener set after a setter still receives later
	 * height changes.
	 */
	public void setonChangedArtistHeight(OnChangedArtistHeightListener listener) {
		mOnChangedArtistHeightListener = listener;
	}

	/**
	 * Inflates video_meta_layout into this view and caches each child view. The setters below
	 * assume these lookups found their views.
	 */
	protected void registerHandler(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Because attachToRoot is true, inflate returns this view itself, so these lookups search
		// the whole attached layout.
		final View rootView = inflater.inflate(R.layout.video_meta_layout, this,
				true);
		
		mMVlayout = (LinearLayout)rootView.findViewById(R.id.video_meta_musicvideo_layout);
		mProgramLayout = (LinearLayout)rootView.findViewById(R.id.video_meta_program_layout);
		
		mTitleView = (TextView)rootView.findViewById(R.id.video_meta_title);
		mMVArtistView = (TextView)rootView.findViewById(R.id.video_meta_musicvideo_artist_name);
		mMVSubTextView = (TextView)rootView.findViewById(R.id.video_meta_musicvideo_artist_sub_title);
		
		mProgramTitle = (TextView)rootView.findViewById(R.id.video_meta_program_artist_name);			
		mProgramSubTitle = (TextView)rootView.findViewById(R.id.video_meta_program_artist_sub_title);
		
		mThumb = (DownloadImageView)rootView.findViewById(R.id.mv_thumbnail);
		mProgramThumb = (RoundImageView)rootView.findViewById(R.id.cl_thumbnail);

		mLikeView = (TextView)rootView.findViewById(R.id.video_meta_like_btn);

		mBadgeView = (ImageView)rootView.findViewById(R.id.video_meta_badge);

		mOpenBtnView = (ImageView)rootView.findViewById(R.id.video_meta_open_btn);
		mReportView = (TextView)rootView.findViewById(R.id.video_meta_report_btn);
		mShareView = (TextView)rootView.findViewById(R.id.video_meta_share_btn);
		mAddView = (TextView)rootView.findViewById(R.id.video_meta_add_btn);

		mMVMetaDetailLayout = (LinearLayout)rootView.findViewById(R.id.mv_detail_meta_layout);
		mMVMetaDetailAlbumLayout = (LinearLayout)rootView.findViewById(R.id.meta_mv_detail_album_layout);
		mMVMetaDeatilTitleView = (TextView)rootView.findViewById(R.id.meta_mv_detail_album_title);		
		mMVMetaDetailThumbView = (RoundImageView)rootView.findViewById(R.id.meta_mv_detail_album_thumb);
		mMVMetaDetailSubView = (TextView)rootView.findViewById(R.id.meta_mv_detail_album_sub);
		mMVMetaDetailEmptyLayout = (TextView)rootView.findViewById(R.id.meta_mv_empty_view);
		
		mCLMetaDetailLayout = (LinearLayout)rootView.findViewById(R.id.cl_detail_meta_layout);
		mCLMetaDetailArtistLayout = (GridView)rootView.findViewById(R.id.meta_cl_detail_artist_layout);
		mCLMetaDetailEmptyLayout = (TextView)rootView.findViewById(R.id.meta_cl_empty_view);
		mCLMetaDetailMoreLayout = (LinearLayout)rootView.findViewById(R.id.meta_cl_more_view); 
		
		mPlaylistMetaDetailLayout = (LinearLayout)rootView.findViewById(R.id.playlist_detail_meta_layout);
		mPlaylistMetaDetialEmptyLayout = (TextView)rootView.findViewById(R.id.meta_playlist_empty_view);

		mFlexboxLayout = (FlexboxLayout)rootView.findViewById(R.id.flexbox_layout);		
		mActionBar = (RelativeLayout)rootView.findViewById(R.id.action_bar);	
		
	}

	/**
	 * Receives either a pixel height computed in the clip open toggle or LayoutParams.WRAP_CONTENT
	 * when the artist area should size itself.
	 */
	public interface OnChangedArtistHeightListener {
		public void setHeight(int height);
	}

	/**
	 * Calls initView first so the detail section, title line limit, report button and host height
	 * start collapsed, whatever the previous content left behind.
	 */
	public void setMusicVideoMetaData(final DetailVideoInfoDataSet data) {
		initView();
		
		mMVlayout.setVisibility(VISIBLE);
		mProgramLayout.setVisibility(GONE);
		mAddView.setVisibility(VISIBLE);
		
		mTitleView.setText(data.getMvtitle());
		// The date part comes from getDataType; a releaseymd of "12345678" shows as "1234.56.78".
		mMVSubTextView.setText(getContext().getResources().getString(R.string.music_video) + " · " + getDataType(data.getReleaseymd()));
		
		// For null, blank or "null" input, getTokenText returns a one-element array holding "", so
		// index 0 exists in those cases. The id and name lists are split on the same separator.
		String artistIDs[] = getTokenText(data.getARTIST_IDS());
		String artistmms[] = getTokenText(data.getARTIST_NMS());

		mMVArtistView.setText(artistmms[0]);
		mMVArtistView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole ARTIST_IDS string, not just the first id shown in the
				// thumbnail.
				NavigationUtils.goto_DetailArtistActivity(getContext(), data.getARTIST_IDS());
			}
		});
		// Only the first artist's id picks the circular thumbnail; vod_thumb_artist is the
		// drawable passed alongside the URL.
		mThumb.downloadImageCircle(MSMnetImageUrlGen.getArtistImageUrl(artistIDs[0], "480"), R.drawable.vod_thumb_artist);
		mThumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_DetailArtistActivity(getContext(), data.getARTIST_IDS());
			}
		});
		
		// The VR flag is checked first, so a video flagged both VR and adult shows only the VR
		// badge. Both flags must be exactly "Y".
		if(data.getVrFlag() != null && data.getVrFlag().equals("Y")) {
			mBadgeView.setImageResource(R.drawable.meta_title_vr_icon);
			mBadgeView.setVisibility(VISIBLE);
		} else if(data.getAdultflg() != null && data.getAdultflg().equals("Y")) {
			mBadgeView.setImageResource(R.drawable.meta_title_19_icon);
			mBadgeView.setVisibility(VISIBLE);
		} else {
			mBadgeView.setVisibility(GONE);
		}
		
		// The album row needs both a non-empty id and a non-empty name; otherwise the empty-state
		// text takes its place.
		if(data.getAlbumid() != null && data.getAlbumid().length() > 0
				&& data.getAlbumnm() != null && data.getAlbumnm().length() > 0) {
			mMVMetaDetailAlbumLayout.setVisibility(VISIBLE);
			mMVMetaDetailEmptyLayout.setVisibility(GONE);
			mMVMetaDetailThumbView.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(data.getAlbumid(), "160"));
			mMVMetaDeatilTitleView.setText(data.getAlbumnm());
			mMVMetaDetailSubView.setText(artistmms[0] + " · " + getDataType(data.getReleaseymd()));

			mMVMetaDetailThumbView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.goto_DetailAlbumActivity(getContext(), data.getAlbumid());
				}
			});
			mMVMetaDeatilTitleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.goto_DetailAlbumActivity(getContext(), data.getAlbumid());
				}
			});			
		} else {
			mMVMetaDetailAlbumLayout.setVisibility(GONE);
			mMVMetaDetailEmptyLayout.setVisibility(VISIBLE);
		}	
		
		// The "mv_id" alias makes the like calls build an "MV_"-prefixed id, and "MV" is the
		// content_gb sent to the report page.
		requestVideoLikeCount("mv_id", data.getMvid());
		setLikeBtnClickListener("mv_id", data.getMvid());
		setReportClickListener("MV", data.getMvid());
		
		// The toggle reads the detail layout's current visibility. Since initView set it to GONE,
		// the first tap opens it, raises the title limit to 3 lines and shows the report button.
		mOpenBtnView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMVMetaDetailLayout.getVisibility() == View.VISIBLE) {
					mMVMetaDetailLayout.setVisibility(View.GONE);
					mTitleView.setMaxLines(2);
					mReportView.setVisibility(View.INVISIBLE);
					mOpenBtnView.setImageResource(R.drawable.player_meta_open);
				} else {
					mMVMetaDetailLayout.setVisibility(View.VISIBLE);
					mTitleView.setMaxLines(3);
					mReportView.setVisibility(View.VISIBLE);
					mOpenBtnView.setImageResource(R.drawable.player_meta_close);
				}								
			}
		});
		
		mShareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					ArrayList<ShareItem> array = new ArrayList<ShareItem>();
					// Shares a single-item list built from the video's id, title, artist names and
					// image id.
					array.add(new ShareItem(ShareItem.TYPE.MV, data.getMvid(), data.getMvtitle(), data.getARTIST_NMS(), data.getIMG_ID()));
					
					NavigationUtils.goto_ShareDialogActivity(mContext, array);
				}
			}
		});

		mAddView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					// data is a DetailVideoInfoDataSet, so the music-video overload of
					// doAddVideoItem runs.
					doAddVideoItem(data);
				}
			}
		});
	}
	
	/**
	 * Same flow as setMusicVideoMetaData, but it shows the program header, and the detail section
	 * holds an artist grid instead of an album row.
	 */
	public void setClipMetaData(final DetailClipInfoDataSet data) {
		initView();
		
		mMVlayout.setVisibility(GONE);
		mProgramLayout.setVisibility(VISIBLE);
		mAddView.setVisibility(VISIBLE);
		
		mTitleView.setText(data.getCliptitle());
		mProgramTitle.setText(data.getProgramtitle());
		// Comparing from the literal side keeps a null clipgb from throwing; any value other than
		// "1", null included, gets the clip label.
		if("1".equals(data.getClipgb()))
			mProgramSubTitle.setText(getContext().getResources().getString(R.string.mnet_tv_main_prgram) + " · " + getDataType(data.getBoardymd()));
		else
			mProgramSubTitle.setText(getContext().getResources().getString(R.string.mnet_tv_main_clip) + " · " + getDataType(data.getBoardymd()));		
		// The program thumbnail fills in later, when the program info request returns.
		requestMnetTvInfo(mProgramThumb, data.getProgramid());

		mProgramThumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_DetailMnetTVActivity(getContext(), data.getProgramid(), "program_info_tab");
			}
		});
		
		if(data.getVrFlag() != null && data.getVrFlag().equals("Y")) {
			mBadgeView.setImageResource(R.drawable.meta_title_vr_icon);
			mBadgeView.setVisibility(VISIBLE);
		} else if(data.getAdultflg() != null && data.getAdultflg().equals("Y")) {
			mBadgeView.setImageResource(R.drawable.meta_title_19_icon);
			mBadgeView.setVisibility(VISIBLE);
		} else {
			mBadgeView.setVisibility(GONE);
		}	
		
		requestVideoLikeCount("clip_id", data.getClipid());
		setLikeBtnClickListener("clip_id", data.getClipid());
		setReportClickListener("CL", data.getClipid());
		
		mOpenBtnView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing tells the host to wrap content and rebuilds the grid with at most 8
				// artists, so reopening starts collapsed even after "more" was used.
				if(mCLMetaDetailLayout.getVisibility() == View.VISIBLE) {
					mCLMetaDetailLayout.setVisibility(View.GONE);
					mReportView.setVisibility(View.INVISIBLE);
					mOpenBtnView.setImageResource(R.drawable.player_meta_open);
					if(mOnChangedArtistHeightListener != null)					
						mOnChangedArtistHeightListener.setHeight(LayoutParams.WRAP_CONTENT);
					makeClipArtistLayout(data.getArtistItemList(), false);
				} else {					
					mCLMetaDetailLayout.setVisibility(View.VISIBLE);
					mTitleView.setMaxLines(3);
					mReportView.setVisibility(View.VISIBLE);
					mOpenBtnView.setImageResource(R.drawable.player_meta_close);
					// A fixed height and the "more" row are used only when a listener exists and
					// there are over 8 artists. The height adds the program header, title, detail
					// title, bottom margin, action bar, "more" row and two artist rows of the
					// 2-line item height, enough for the first 8 at four per row.
					if(mOnChangedArtistHeightListener != null && data.getArtistItemList() != null && data.getArtistItemList().size() > 8) {
						mCLMetaDetailMoreLayout.setVisibility(VISIBLE);			
						mOnChangedArtistHeightListener.setHeight(mProgramLayout.getHeight() + mTitleView.getHeight() + (int)getResources().getDimension(R.dimen.video_player_detail_title_height) 
								+ (int)getResources().getDimension(R.dimen.video_player_detail_bottom_margin) + mActionBar.getHeight() + (int)getResources().getDimension(R.dimen.video_player_detail_more_height) 
								+ (int)getResources().getDimension(R.dimen.video_player_artist_item_height_2line) * 2);
						mCLMetaDetailMoreLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mCLMetaDetailMoreLayout.setVisibility(GONE);
								makeClipArtistLayout(data.getArtistItemList(), true);
								
								// Ceiling of size / 4: 9 artists give 2 + 1 = 3 rows, and 12 give
								// 3 + 0 = 3 rows. The "more" row is hidden, so its height is left
								// out here.
								int lineCount = data.getArtistItemList().size() / 4 + (data.getArtistItemList().size() % 4 > 0 ? 1 : 0);								
								mOnChangedArtistHeightListener.setHeight(mProgramLayout.getHeight() + mTitleView.getHeight() + (int)getResources().getDimension(R.dimen.video_player_detail_title_height) 
										+ (int)getResources().getDimension(R.dimen.video_player_detail_bottom_margin) + mActionBar.getHeight() + (int)getResources().getDimension(R.dimen.video_player_artist_item_height) * lineCount);
							}
						});						
					} else if(mOnChangedArtistHeightListener != null) { 
						mOnChangedArtistHeightListener.setHeight(LayoutParams.WRAP_CONTENT);
					}					
				}								
			}
		});
		
		mShareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					ArrayList<ShareItem> array = new ArrayList<ShareItem>();
					array.add(new ShareItem(ShareItem.TYPE.CLIP, data.getClipid(), data.getCliptitle(), data.getProgramtitle(), data.getIMG_ID()));
					
					NavigationUtils.goto_ShareDialogActivity(mContext, array);
				}
			}
		});
		
		mAddView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					doAddVideoItem(data);
				}
			}
		});
		
		// The first render always shows the collapsed grid of at most 8 artists, or the
		// empty-state text.
		makeClipArtistLayout(data.getArtistItemList(), false);
	}
	
	/**
	 * Reuses the music-video header for the playlist owner's nickname and profile image. The
	 * badge, the report button and the add button are hidden for playlists.
	 */
	public void setPlaylistMetaData(final PlaylistDataSet data) {
		mMVlayout.setVisibility(VISIBLE);
		mProgramLayout.setVisibility(GONE);
		
		mTitleView.setText(data.getTITLE());
		// getDate prefers the update date over the creation date.
		mMVSubTextView.setText(getContext().getResources().getString(R.string.playlist) + " · " + getDate(data));
		mMVArtistView.setText(data.getNICKNAME());
		mMVArtistView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// MCODE is parsed as an int only when the user taps; a non-numeric value throws
				// NumberFormatException at that point.
				NavigationUtils.goto_UserPublicPlaylistActivity(getContext(), Integer.parseInt(data.getMCODE()));
			}
		});
		// The image URL is a fixed profile-download base joined with the playlist's
		// PROFILE_IMG_URL path.
		mThumb.downloadImageCircle(MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + data.getPROFILE_IMG_URL());
		mThumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_UserPublicPlaylistActivity(getContext(), Integer.parseInt(data.getMCODE()));
			}
		});
		mBadgeView.setVisibility(GONE);
		
		requestPlaylistCountAll(data.getPLAY_NO());
		// The three-argument overload is chosen, so likes go through requestPlayklistLike with
		// MCODE as follower_mcode.
		setLikeBtnClickListener("play_list_type", data.getPLAY_NO(), data.getMCODE());
		
		mReportView.setVisibility(View.INVISIBLE);
		mOpenBtnView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPlaylistMetaDetailLayout.getVisibility() == View.VISIBLE) {
					mPlaylistMetaDetailLayout.setVisibility(View.GONE);
					mTitleView.setMaxLines(2);
					mOpenBtnView.setImageResource(R.drawable.player_meta_open);
				} else {
					mPlaylistMetaDetailLayout.setVisibility(View.VISIBLE);
					mTitleView.setMaxLines(3);
					mOpenBtnView.setImageResource(R.drawable.player_meta_close);
				}								
			}
		});
		
		mShareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					ArrayList<ShareItem> array = new ArrayList<ShareItem>();
					// The video id and image come from the entry currently playing in
					// VideoPlayerListManager, not from the playlist data.
					array.add(new ShareItem(ShareItem.TYPE.PLAYLIST, data.getPLAY_NO(), data.getTITLE(), null, VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID()
							, VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getImageUrl(), data.getNICKNAME(), data.getPLAY_GB()));

					NavigationUtils.goto_ShareDialogActivity(mContext, array);
				}
			}
		});
		
		mAddView.setVisibility(View.GONE);
		
		// Theme and tag chips fill the playlist detail section, or its empty-state text.
		makePlaylistThemeLayout(data);
	}	

	/**
	 * Splits a multi-value field on "♩"; for example, "A♩B" gives ["A", "B"].
	 */
	String[] getTokenText(String text) {
		if(text == null || text.trim().equals("") || text.trim().equals("null")) {
			String [] token = new String[1];
			token[0] = "";
			return token;
		} else {
			return text.split("♩");
		}
	}

	/**
	 * Formats an 8-digit stamp as dotted groups of 4, 2 and the rest: "12345678" becomes
	 * "1234.56.78", and "1234567890" becomes "1234.56.7890". Null or blank input gives "", and
	 * input shorter than 8 characters is returned unchanged.
	 */
	String getDataType(String datatype) {
		if(datatype == null || datatype.trim().equals(""))
			return "";

		if(datatype.length() < 8)
			return datatype;

		return datatype.substring(0, 4) + "." + datatype.substring(4, 6) + "." + datatype.substring(6);
	}
	
	// 좋아요 수 갖고오기
	private void requestVideoLikeCount(final String alias, final String idno) {
		// The map stays empty; the request is a plain GET with the id in the URL.
		HashMap<String, String> map = new HashMap<String, String>();
				
		// Only "mv_id" and "clip_id" are mapped; any other alias leaves the id empty.
		String id = "";
		if(alias.equals("mv_id"))
			id = "MV_" + idno;
		else if(alias.equals("clip_id"))
			id = "CL_" + idno;		
		
		String url = MnetApiSetEx.getInstance().getVodCntAll(id);
		
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, map, url);
		requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				if (response == null) {
					return;
				}

				String code = response.getApiResultCode();
				// Only a result code of exactly "S0000" after trimming updates the count; other
				// codes and a null code are ignored without feedback.
				if (code != null && code.trim().equals("S0000")) {
					try {		
						JSONObject jObj = response.getdataJsonObj();
						if(jObj != null) {
							// optString gives "" for a missing key. Any non-blank LIKE_CHK other
							// than "0" marks the button as liked; any other value clears the
							// selected state.
							String count = jObj.optString("LIKE_CNT");
							mLikeView.setText(count);
							String islike = jObj.optString("LIKE_CHK");
							mLikeView.setSelected(islike != null && !islike.trim().equals("") &&
									!islike.trim().equals("0"));
						}
					} catch(Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
			}
		});
	}
	
	// 좋아요 등록/취소
	private void isLikeRequest(final int islike, final String alias, final String idno) {
		// A JSON body of the form {"id": "MV_<id>"} or {"id": "CL_<id>"}. A failure to build it is
		// logged, and the request is still sent.
		JSONObject json = new JSONObject();
		try {
			String id = "";
			if(alias.equals("mv_id")) 
				id = "MV_" + idno;
			else if(alias.equals("clip_id")) 
				id = "CL_" + idno;			
			json.put("id", id);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		String url = "";
		if(islike == 0) {
			// 좋아요 취소
			url = MnetApiSetEx.getInstance().getVideoIsDelLikeUrl();
		} else { 
			// 좋아요 등록
			url = MnetApiSetEx.getInstance().getVideoIsSelLikeUrl();
		}
		
		// 1 is Volley's Request.Method.POST value.
		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, json, url);
		requestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				if (response == null) {
					return;
				}

				String code = response.getApiResultCode();
				if (code != null && code.trim().equals("S0000")) {				
					// The count is re-requested and the button flipped locally right away with a
					// toast. When the refetch returns, it sets the selected state again from
					// LIKE_CHK.
					requestVideoLikeCount(alias, idno);
					if(!mLikeView.isSelected()) {
						mLikeView.setSelected(true);
						CommonToast.showToastMessage(mContext, R.string.main_player_like_on);
					} else {
						mLikeView.setSelected(false);
						CommonToast.showToastMessage(mContext, R.string.main_player_like_off);
					}
				}
			}
		});
	}

	// 플레이리스트 좋아요 등록/취소
	private void requestPlayklistLike(final int islike, final String play_no, final String follower_mcode) {
		// The body carries the playlist number as id together with the owner code passed in as
		// follower_mcode.
		JSONObject json = new JSONObject();
		try {
			json.put("id", play_no);
			json.put("follower_mcode", follower_mcode);			
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);			
		}
		
		String url = "";
		if(islike == 0) {
			// 좋아요 취소
			url = MnetApiSetEx.getInstance().getPlaylistIsSelLikeUrl();
			url = MnetApiSetEx.getInstance().getPlaylistIsDelLikeUrl();
		} else { 
			// 좋아요 등록
			url = MnetApiSetEx.getInstance().getPlaylistIsSelLikeUrl();
		}
		
		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, json, url);
		requestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				if (response == null) {
					return;
				}
				String code = response.getApiResultCode();
				if (code != null && code.trim().equals("S0000")) {
					// 좋아요 갯수 다시 가져오기				
					requestPlaylistCountAll(play_no);				
					// Like the video version, selection flips right away; the count refetch above
					// later overwrites it from LIKE_CHK.
					if(!mLikeView.isSelected()) {
						mLikeView.setSelected(true);
						CommonToast.showToastMessage(mContext, R.string.main_player_playlist_like_on);
					} else {
						mLikeView.setSelected(false);
						CommonToast.showToastMessage(mContext, R.string.main_player_playlist_like_off);
					}
				}
			}
		});
	}	
	
	// 플레이리스트 좋아요 갯수 가져오기
	private void requestPlaylistCountAll(final String play_no) {
		// Fetches the playlist's like count and the user's like flag, reading LIKE_CNT and
		// LIKE_CHK the same way as requestVideoLikeCount.
		HashMap<String, String> map = new HashMap<String, String>();			
		
		String url = MnetApiSetEx.getInstance().getPlaylistCntAll(play_no);
		
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, map, url);
		requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				if (response == null) {
					return;
				}

				String code = response.getApiResultCode();
				if (code != null && code.trim().equals("S0000")) {
					try {		
						JSONObject jObj = response.getdataJsonObj();
						String count = jObj.optString("LIKE_CNT");
						mLikeView.setText(count);
						String islike = jObj.optString("LIKE_CHK");
						mLikeView.setSelected(islike != null && !islike.trim().equals("") &&
								!islike.trim().equals("0"));
					} catch(Exception e) {
						MSMetisLog.e("IndividualListTopLayout", "Exception", e);
					}
				}
			}
		});		
	}

	
	/**
	 * Returns true at once for a signed-in user. Otherwise it shows an OK/Cancel dialog whose OK
	 * opens the login screen with request code 100, and it returns false so the caller skips its
	 * action.
	 */
	boolean isLoginCheck() {
		boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);
		if(isLogin)
			return isLogin;

		CommonMessageDialog.show(mContext,
				mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login),
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
			@Override
			public void onPopupOK() {
				NavigationUtils.goto_LoginActivity(mContext, 100);
			}
		}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
			@Override
			public void onPopupCancel() {
			}
		});

		return isLogin;					
	}

	/**
	 * Builds a single PlaylistDbDataSet for the video, using an "MV_"-prefixed id as the song id
	 * and the album fields from the video, and hands it to PlaylistMiniDialog for the signed-in
	 * user's member code.
	 */
	public void doAddVideoItem(DetailVideoInfoDataSet data) {
		String mcode = CNUserDataManager.getInstance().getUserData(getContext()).getMcode();					

		PlaylistMiniDialog dialog = new PlaylistMiniDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setType("02", "02");
		dialog.setMcode(mcode);
		ArrayList<PlaylistDbDataSet> mItem = new ArrayList<PlaylistDbDataSet>();
		PlaylistDbDataSet item = new PlaylistDbDataSet ();
		item.setSongId("MV_" + data.getMvid());
		item.setSongName(data.getMvtitle());
		item.setSongDurationTime(data.getRunningtime());
		item.setArtistId(data.getARTIST_IDS());
		item.setArtistName(data.getARTIST_NMS());
		item.setAlbumId(data.getAlbumid());
		item.setAlbumName(data.getAlbumnm());
		item.setFlagAdult(data.getAdultflg());
		item.setListOrder("0");
		item.setCreateDateTime("");        
		// The image URL is built from the video id itself.
		item.setImgUrl(MSMnetImageUrlGen.getVodImageUrl(data.getMvid(), "327_184"));

		mItem.add(item);

		dialog.setSelectedItemsDataSet(mItem);
		dialog.show();
	}

	/**
	 * Clip version: the id gets the "CL_" prefix, program id and title fill the album fields, and
	 * the image is built from IMG_ID.
	 */
	public void doAddVideoItem(DetailClipInfoDataSet data) {
		String mcode = CNUserDataManager.getInstance().getUserData(getContext()).getMcode();					

		PlaylistMiniDialog dialog = new PlaylistMiniDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setType("02", "02");
		dialog.setMcode(mcode);
		ArrayList<PlaylistDbDataSet> mItem = new ArrayList<PlaylistDbDataSet>();
		PlaylistDbDataSet item = new PlaylistDbDataSet ();
		item.setSongId("CL_" + data.getClipid());
		item.setSongName(data.getCliptitle());
		item.setSongDurationTime(data.getBoardymd());
		item.setArtistId(data.getARTIST_IDS());
		item.setArtistName(data.getARTIST_NMS());
		item.setAlbumId(data.getProgramid());
		item.setAlbumName(data.getProgramtitle());
		item.setFlagAdult(data.getAdultflg());
		item.setListOrder("0");
		item.setCreateDateTime("");        
		item.setImgUrl(MSMnetImageUrlGen.getVodImageUrl(data.getIMG_ID(), "327_184"));

		mItem.add(item);

		dialog.setSelectedItemsDataSet(mItem);
		dialog.show();
	}

	/**
	 * Rebinding replaces any earlier listener, so the last setter called decides which content_gb
	 * and content_id the report page receives.
	 */
	public void setReportClickListener(final String gb, final String id) {
		mReportView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {					
					String url = "http://www.videoservice.example/common/popup/report/index.asp";
					// The type and id go to the web view as a query-style string; for example,
					// "MV" and "42" give "content_gb=MV&content_id=42".
					String params = "content_gb=" + gb + "&content_id=" + id;
					NavigationUtils.goto_WebView(mContext, url, params, mContext.getString(R.string.error_request));
				}
			}
		});
	}
	
	/**
	 * The current selected state picks the action: selected sends 0 (cancel), unselected sends 1
	 * (register).
	 */
	public void setLikeBtnClickListener(final String alias, final String idno) {
		mLikeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					if(mLikeView.isSelected()) { 
						// 좋아요 취소
						isLikeRequest(0, alias, idno);
					} else { 
						// 좋아요 등록
						isLikeRequest(1, alias, idno);
					}
				}
			}
		});
	}	
		
	// playlist
	public void setLikeBtnClickListener(final String alias, final String idno, final String follower_mcode) {
		mLikeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck()) {
					if(mLikeView.isSelected()) { 
						// 좋아요 취소
						requestPlayklistLike(0, idno, follower_mcode);
					} else { 
						// 좋아요 등록
						requestPlayklistLike(1, idno, follower_mcode);										
					}
				} 
			}
		});
	}
	 
	/**
	 * Looks up the program's image id and image date, then loads that image into the given view.
	 * Responses that checkData rejects, or that parse to null, leave the image unchanged.
	 */
	void requestMnetTvInfo(final RoundImageView imageView, final String programID) {
		String url = MnetApiSetEx.getInstance().getProgramUrl(programID);		
		final MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, null, url);
		request.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
				if (response == null) {
					return;
				}
				if (!ResponseDataCheck.checkData(mContext, response, true))
					return;
				
				MnetTVProgramInfoDataSet set = (MnetTVProgramInfoDataSet)new MnetTVProgramInfoDataParser().parseData(response);				
				if (set != null) {
					imageView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(set.getIMG_ID(), "327_184", set.getIMG_DT()));
				}
			}
		});		 
	}

	private void makeClipArtistLayout(ArrayList<ArtistItem> list, boolean more) {
		if (list != null && list.size() > 0) {
			mCLMetaDetailEmptyLayout.setVisibility(GONE);
			mCLMetaDetailArtistLayout.setVisibility(VISIBLE);
			// Consuming ACTION_MOVE keeps the grid from scrolling on drags. The visible rows are
			// instead controlled by the list size and the height the host is given.
			mCLMetaDetailArtistLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_MOVE) { 
						return true;
					}	
					return false;
				}
			});
			
			// Over 8 artists: the first 8 unless more is true, then all of them. With 8 or fewer,
			// more has no effect.
			if (list.size() > 8) {
				ClipArstistGridAdapter playerListAdapter;
				if (!more) {
					ArrayList<ArtistItem> newList = new ArrayList<ArtistItem>();
					for (int i = 0; i < 8; i++) {
						newList.add(list.get(i));
					}
					
					playerListAdapter = new ClipArstistGridAdapter(getContext(), newList);
					mCLMetaDetailArtistLayout.setAdapter(playerListAdapter);
				} else {
					playerListAdapter = new ClipArstistGridAdapter(getContext(), list);
					mCLMetaDetailArtistLayout.setAdapter(playerListAdapter);
				}			
			} else {
				ClipArstistGridAdapter playerListAdapter = new ClipArstistGridAdapter(getContext(), list);
				mCLMetaDetailArtistLayout.setAdapter(playerListAdapter);
			}
		} else {
			mCLMetaDetailArtistLayout.setVisibility(GONE);
			mCLMetaDetailEmptyLayout.setVisibility(VISIBLE);
		}
	}
	
	private void makePlaylistThemeLayout(final PlaylistDataSet item) {
		// Clearing first keeps chips from a previous playlist from piling up.
		mFlexboxLayout.removeAllViews();

		// Html.fromHtml decodes entities and markup in the stored text before it is split on
		// commas.
		String theme = item.getTHEME() != null ? Html.fromHtml(item.getTHEME()).toString() : "";
		String tag = item.getTAG() != null ? Html.fromHtml(item.getTAG()).toString() : "";

		if(theme != null && !"".equals(theme) && !"null".equals(theme)) {
			String array[] = theme.split(",");

			for(int i = 0; i < array.length; i++) {
				String text = "";
				// Each comma piece without "#" becomes "#piece"; a piece that already contains "#"
				// gets empty text.
				if(array[i].contains("#"))
					text = "" ;
				else
					text = "#" + array[i];
				TextView button = (TextView) LayoutInflater.from(mContext).inflate(
						R.layout.main_content_today_tag_item_layout, mFlexboxLayout, false);	

				button.setText(text);
				button.setTag(text);
				final String fText = text;							
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Theme chips open the theme screen with every "#" stripped, so "#piece"
						// is sent as "piece".
						NavigationUtils.goto_ThemeActivity(mContext, fText.replaceAll("#", ""));
					}
				}); 
				mFlexboxLayout.addView(button); 

				// Inflating with the parent gives FlexboxLayout.LayoutParams, so the cast holds.
				// The top margin is moved to the bottom so chips space downward.
				FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams)button.getLayoutParams();
				params.bottomMargin = params.getMarginTop();		
				params.topMargin = 0;
			}
		}

		if(tag != null && !"".equals(tag) && !"null".equals(tag)) {
			String array1[] = tag.split(",");

			for(int i = 0; i < array1.length; i++) {
				String text = "";
				if(array1[i].contains("#"))
					text = "" ;
				else
					text = "#" + array1[i];
				TextView button = (TextView) LayoutInflater.from(mContext).inflate(
						R.layout.main_content_today_tag_item_layout, mFlexboxLayout, false);	

				button.setText(text);
				button.setTag(text);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tag chips read their own text at tap time and strip "#" and "," before
						// searching with the trimmed keyword.
						String keyword = ((TextView)v).getText().toString().replaceAll("#", "").replaceAll(",", "");
						NavigationUtils.goto_SearchActivity(mContext, 0, 0, keyword.trim());
					}
				}); 		  

				mFlexboxLayout.addView(button); 

				FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams)button.getLayoutParams();
				params.bottomMargin = params.getMarginTop();		
				params.topMargin = 0;
			}
		}

		// The empty-state text shows when neither field produced any chip.
		if (mFlexboxLayout.getChildCount() == 0) {
			mFlexboxLayout.setVisibility(GONE);
			mPlaylistMetaDetialEmptyLayout.setVisibility(VISIBLE);
		} else {
			mFlexboxLayout.setVisibility(VISIBLE);
			mPlaylistMetaDetialEmptyLayout.setVisibility(GONE);
		}
	}
	
	/**
	 * Holds the list it is given as is, so getCount and getView follow whatever the caller passed,
	 * whether the first 8 or all artists.
	 */
	public class ClipArstistGridAdapter extends BaseAdapter {
		private ArrayList<ArtistItem> mItems = new ArrayList<ArtistItem>();
		private Context mContext;

		public ClipArstistGridAdapter(Context context, ArrayList<ArtistItem> lists) {
			mItems = lists;
			mContext = context;
		}

	    @Override
		public int getCount() {
			return mItems.size();
		}

	    @Override
		public Object getItem(int position) {
			return mItems.get(position);
		}
	    
	    @Override
		public long getItemId(int position) {
	        return 0;
	    }

	    /**
	     * Inflates a row only when there is no recycled view, and keeps its lookups in a
	     * ViewHolder tag. The thumbnail click listener is rebound on every call, so a recycled row
	     * opens the artist now at this position.
	     */
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        ViewHolder holder;
	        
	        if (view == null) {
	            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	            view = inflater.inflate(R.layout.video_meta_artist_item_layout, parent, false);
				                
				holder = new ViewHolder();
				holder.mThumb = (DownloadImageView)view.findViewById(R.id.div_thumbnail);
				holder.mArtistName = (TextView)view.findViewById(R.id.tv_name);
				view.setTag(holder);
	        } else {
				holder = (ViewHolder) view.getTag();
			}			
			
			final ArtistItem item = mItems.get(position);			
			holder.mArtistName.setText(item.getArtistNm());			
			String url = MSMnetImageUrlGen.getArtistImageUrl(item.getArtistId(), "480", item.getIMG_DT());
			holder.mThumb.downloadImageCircle(url, R.drawable.vod_thumb_artist);
			holder.mThumb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.goto_DetailArtistActivity(getContext(), item.getArtistId());
				}
			});
	        
	        return view;
	    }
	    
	    private class ViewHolder {
			public TextView mArtistName;	    	
			public DownloadImageView mThumb;
	    }
	}
	
	/**
	 * Puts the panel back in its collapsed state before new content is bound and tells the host to
	 * wrap content.
	 */
	public void initView() {
		mMVMetaDetailLayout.setVisibility(View.GONE);
		mCLMetaDetailLayout.setVisibility(View.GONE);
		mTitleView.setMaxLines(2);
		mReportView.setVisibility(View.INVISIBLE);
		mOpenBtnView.setImageResource(R.drawable.player_meta_open);
		if(mOnChangedArtistHeightListener != null)
			mOnChangedArtistHeightListener.setHeight(LayoutParams.WRAP_CONTENT);
	}	
	
	/**
	 * Keeps the part before the first space and replaces "-" with ".", so "1234-56-78 12:34:56"
	 * becomes "1234.56.78". A non-empty update date wins; otherwise the creation date, possibly
	 * "", is returned.
	 */
	private String getDate(PlaylistDataSet item) {
		String create_dt = "";
		String update_dt = "";

		if(item.getCREATE_DT() != null)	{
			create_dt = item.getCREATE_DT().split(" ")[0];
			if(create_dt == null || create_dt.length() <= 0) 
				create_dt = "";
			else {
				if(create_dt.contains("-"))
					create_dt = create_dt.replaceAll("-", ".");
			}
		}
		
		if(item.getUPDATE_DT() != null) {
			update_dt = item.getUPDATE_DT().split(" ")[0];
			if(update_dt == null || update_dt.length() <= 0) 
				update_dt = "";
			else {
				if(update_dt.contains("-"))
					update_dt = update_dt.replaceAll("-", ".");
			}			
		}
		
		if(update_dt != null && update_dt.length() > 0)
			return update_dt;
		return create_dt;
	}
}
