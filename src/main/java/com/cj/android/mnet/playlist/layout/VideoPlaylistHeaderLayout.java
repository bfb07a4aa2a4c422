/*
 * Shows a header with two video tiles: a now-playing tile filled from a PlaylistLastDataset and a
 * like tile filled from a PlaylistLikeDataset, each with a thumbnail and an item count. The
 * constructors inflate the layout and bind clicks, then queue a delayed task that sizes both
 * thumbnails from the screen width. setData fills whichever tiles have data and clamps each count
 * at MAX_PAGE_LIKE_SIZE. A tap logs an analytics event through the hosting PlaylistMainActivity,
 * then opens a detail list when the user is logged in and offers a login dialog otherwise.
 * requestLikeList fetches liked videos and hands them to the player singletons as a server
 * playlist.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistLastDataset;
import com.fenretra.app.lib.dataset.PlaylistLikeDataset;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.HistoryVideoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlaylistHeaderLayout extends FrameLayout implements View.OnClickListener {
	private static final String TAG = VideoPlaylistHeaderLayout.class.getSimpleName();
	
	/**
	 * Upper bound for the counts shown in setData and the page size used by requestLikeList.
	 */
	private final int MAX_PAGE_LIKE_SIZE = 1000;
	
	/**
	 * onClick casts this to PlaylistMainActivity, so the view must be hosted by that activity.
	 */
	private Context mContext;
	
	private LinearLayout mNowPlayingLayout;
	private LinearLayout mLikeLayout;
	private ImageView mNowPlayingPlayBtn;
	private ImageView mLikePlayBtn;
	private RoundImageView mNowPlayingThumb;
	private RoundImageView mLikeThumb;
	private TextView mNowPlayingCount;
	private TextView mLikeCount;
	private TextView mRecentlyText;
	private TextView mLikeText;
	
	public VideoPlaylistHeaderLayout(Context context) {
		super(context);
		registerHandler(context);
	}
	
	public VideoPlaylistHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public VideoPlaylistHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	/**
	 * Inflating with attachToRoot true makes the layout a child of this FrameLayout, so
	 * findViewById on this view finds the inflated children.
	 */
	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.video_playlist_header_layout, this, true);
		mNowPlayingLayout = (LinearLayout) findViewById(R.id.playlist_header_nowplaying);
		mNowPlayingLayout.setOnClickListener(this);
		mLikeLayout = (LinearLayout) findViewById(R.id.playlist_header_like);
		mLikeLayout.setOnClickListener(this);
		mNowPlayingThumb = (RoundImageView) findViewById(R.id.image_nowplaying_thumb);
		mLikeThumb = (RoundImageView) findViewById(R.id.image_like_thumb);
		mNowPlayingCount = (TextView) findViewById(R.id.playlist_header_nowplaying_count);
		mLikeCount = (TextView) findViewById(R.id.playlist_header_like_count);
		mRecentlyText = (TextView) findViewById(R.id.my_video_recently_text);
		mLikeText = (TextView) findViewById(R.id.my_video_like_text);

		// The thumbnails are not resized in the constructor; setLayoutSize runs once, 300 ms
		// later, through this view's message queue.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setLayoutSize();
			}
		}, 300);
	}

	public void setLayoutSize(){
		// Thumbnails take half the usable width at a 1.8:1 aspect ratio
		int width = mContext.getResources().getDisplayMetrics().widthPixels - (int)mContext.getResources().getDimension(R.dimen.mymusic_header_item_margin) - (int)mContext.getResources().getDimension(R.dimen.mymusic_header_item_padding);
		// The cast requires both thumbnails to sit inside a RelativeLayout; with width 1080 px,
		// margin 32 and padding 16, width is 1032, each thumb is 516 wide and (516/1.8) truncates
		// to 286 high.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNowPlayingThumb.getLayoutParams();
		params.width = width/2;
		params.height = (int) ((width/2f)/1.8f);
		mNowPlayingThumb.setLayoutParams(params);

		// The like thumbnail copies the first thumbnail's size so both tiles match.
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mLikeThumb.getLayoutParams();
		params2.width = params.width;
		params2.height = params.height;
		mLikeThumb.setLayoutParams(params2);
	}
	
	/**
	 * Either argument may be null, and that tile then keeps its previous content; the clamp writes
	 * back into the caller's dataset, so a total of 1500 becomes 1000 there as well as on screen.
	 */
	public void setData(PlaylistLikeDataset likedata, PlaylistLastDataset lastdata) {
		VideoPlayerList.getInstance(mContext).getTempVideoList();

		if(lastdata != null){
			if (lastdata.getLastTotalCount() >= MAX_PAGE_LIKE_SIZE) {
				lastdata.setLastTotalCount(MAX_PAGE_LIKE_SIZE);
			}

			// The default image is passed as both the placeholder and the failure image, unlike
			// the like thumbnail, which uses the overload without them.
			mNowPlayingThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(lastdata.getImgid(), "327_184"), R.drawable.n_default_video_img, R.drawable.n_default_video_img);
			// The count is the raw number followed by the count string resource, for example 1000
			// plus that suffix.
			mNowPlayingCount.setText(lastdata.getLastTotalCount() + mContext.getResources().getString(R.string.count));

		}
		
		if(likedata != null) {
			mLikeThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(likedata.getImgID(), "327_184"));
			if (likedata.getLikeTotalCount() >= MAX_PAGE_LIKE_SIZE) {
				likedata.setLikeTotalCount(MAX_PAGE_LIKE_SIZE);
			}
			mLikeCount.setText(likedata.getLikeTotalCount() + mContext.getResources().getString(R.string.count));
		}
	}
	
	/**
	 * Both branches send the same analytics category and action and differ only in label and
	 * target list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playlist_header_nowplaying:
				((PlaylistMainActivity)mContext).sendAnalyricsEvent(((PlaylistMainActivity)mContext).getString(R.string.category_playlist_video), ((PlaylistMainActivity)mContext).getString(R.string.action_click), ((PlaylistMainActivity)mContext).getString(R.string.label_playlist_nowplaying));

				if (CNAuthUserUtil.isLogined(mContext)) {
					// Opens the detail list with playlist number -2 and code "02"; the like tile
					// passes -1, the same number requestLikeList stores as PLAY_NO.
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, String.valueOf(-2), "02");
				} else {
					showLoginDialog();
				}
			break;
		case R.id.playlist_header_like:
				((PlaylistMainActivity)mContext).sendAnalyricsEvent(((PlaylistMainActivity)mContext).getString(R.string.category_playlist_video), ((PlaylistMainActivity)mContext).getString(R.string.action_click), ((PlaylistMainActivity)mContext).getString(R.string.label_playlist_like));

				if (CNAuthUserUtil.isLogined(mContext)) {
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, String.valueOf(-1), "02");
				} else {
					showLoginDialog();
				}
			break;
		default:
			break;
		}
	}
	
	/**
	 * OK opens the login screen with request code 1000, so the result returns to the activity
	 * under that code; Cancel only closes the dialog.
	 */
	private void showLoginDialog() {
		CommonMessageDialog.show(mContext, mContext.getString(R.string.alert)
				, mContext.getString(R.string.login_alert_need_to_login)
				, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
				, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						NavigationUtils.goto_LoginActivity(mContext, 1000);
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {
                        // Nothing to do.
                    }
                });
	}

	@SuppressWarnings("unused")
	private void requestLikeList() {
		final MnetApiSetEx mnetApiSetEx = MnetApiSetEx.getInstance();
		String url = mnetApiSetEx.getHistoryLikeVideo();

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("page_num", String.valueOf(1));
		parameters.put("page_size", String.valueOf(MAX_PAGE_LIKE_SIZE));

		MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, parameters, url);
		
		simpleRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
				// 1. 응답 결과 처리
				if (ResponseDataCheck.checkData(mContext, jsonDataSet, true) == false) {
					// When checkData rejects the response, nothing is parsed and no playback
					// starts.
					return;
				}
				
				// 2. 정상적인 응답
				// 2.1. 응답 데이터 파싱
				HistoryVideoDataParser parser = new HistoryVideoDataParser();
				ArrayList mMyVideosList = parser.parseArrayData(jsonDataSet);

				// 2.2. 파싱에 의한 결과 처리
				if (mMyVideosList != null) {
					// A new list receives the parsed items before conversion to VideoDataSet, so
					// makeVideoDataSet does not get the parser's list itself.
					ArrayList tempVideoList = new ArrayList<>();
					tempVideoList.addAll(mMyVideosList);

					ArrayList<VideoDataSet> videoList = VideoPlayListManager.getInstance().makeVideoDataSet(tempVideoList);
					PlaylistDataSet playset = new PlaylistDataSet();
					// A non-null but empty parse result still reaches this point, giving LIST_CNT
					// "0" and an empty playlist.
					playset.setLIST_CNT("" + mMyVideosList.size());
					playset.setTITLE(getResources().getString(R.string.playlist_video_header_like));
					playset.setPLAY_GB("02");
					playset.setPLAY_CD("0201");
					playset.setPLAY_NO(String.valueOf(-1));
					// The playlist info is stored in both player singletons before
					// playFromServerVideoList is called.
					VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(playset);
					VideoPlayerList.getInstance(mContext).setPlaylistTitle(playset.getTITLE());
					VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(playset);
					VideoPlayListManager.getInstance().playFromServerVideoList(mContext, videoList, false, true, null);

				} else {
					// Reached only when the parser returns null.
					CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
				}
			}
		});
	}
}
