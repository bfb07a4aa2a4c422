/*
 * Builds the header of a music styler playlist detail screen from one DetailPlaylistDataSet: a
 * type label, a large image, the like count, the song title, and two child bars for
 * like/share/comment and follow. setDataSet must run first: it fills the views and creates both
 * child bars with this header as their delegate. requestToServer then asks the action bar for
 * counts, and each reply comes back through onLikeCount. Only the first reply also starts the
 * follow-status check. Button callbacks from the child bars send analytics events through the
 * hosting activity.
 */
package com.cj.android.mnet.curation.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.curation.DetailMusicStylerActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;

/**
 * 플레이리스트 상세 화면의 헤더 View
 */
public class DetailMusicStylerHeaderLayout extends FrameLayout implements
		DetailPlaylistCommonActionLayout.DetailPlaylistCommonActionLayoutDelegate,
		DetailPlaylistCommonFollowLayout.DetailPlaylistCommonFollowLayoutDelegate {
	
	/**
	 * Kept from setDataSet so the click callbacks can read the play number later.
	 */
	private DetailPlaylistDataSet mMusicStylerDataSet;
	
	private TextView mTextMusicStylerType;
	
	private DownloadImageView mImageBig;
	
	private TextView mTextLikeCount;
	
	private TextView mTextSongTitle;
	
	private DetailPlaylistCommonActionLayout mDetailPlaylistCommonHeaderLayout;
	
	private ShareDialog mShareDialog;
	
	/**
	 * Set on the first onLikeCount, so the follow check runs once per header instance even though
	 * counts arrive again after each like toggle.
	 */
	private boolean isFirstCreatedRequest = false;
	
	private DetailPlaylistCommonFollowLayout mDetailPlaylistCommonFollowLayout;
	
	/**
	 * All three constructors call registerHandler, so the view is built the same way from code or
	 * from XML.
	 */
	public DetailMusicStylerHeaderLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	public DetailMusicStylerHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public DetailMusicStylerHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		// attachToRoot is true, so the inflated children sit inside this FrameLayout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_music_styler_detail_header, this, true);
		mImageBig = (DownloadImageView)findViewById(R.id.image_thumb_big);
		
		int width = MSDensityScaleUtil.getDisplayWidth(context);
		// The fallback image is scaled to the full display width.
		mImageBig.setFailImageResizeExpand(R.drawable.no_big_album_360, width);
		
		mTextMusicStylerType = (TextView)findViewById(R.id.text_music_styler_type);
		
		mTextLikeCount = (TextView)findViewById(R.id.text_like_count);
		
		mTextSongTitle = (TextView)findViewById(R.id.text_song_title);
	}
	
	/**
	 * Precondition: musicStylerDataSet is non-null, since it is read at once. Each call creates
	 * new action and follow bars and appends them to their containers.
	 */
	public void setDataSet(DetailPlaylistDataSet musicStylerDataSet) {
		mMusicStylerDataSet = musicStylerDataSet;
		
		String typeName = "";
		String playCd = mMusicStylerDataSet.getPlayCd();
		String[] typeNameArray = getContext().getResources().getStringArray(R.array.music_styler_tab);

	    // Play codes "0410" to "0450" pick entries 1 to 5 of the music_styler_tab array, so "0430"
	    // gives typeNameArray[3]. Any other code, null included, leaves typeName empty, and entry
	    // 0 is never read here.
	    if("0410".equals(playCd)) {
	    	typeName = typeNameArray[1];
	    } else if("0420".equals(playCd)) {
	    	typeName = typeNameArray[2];
	    	
	    } else if("0430".equals(playCd)) {
	    	typeName = typeNameArray[3];
	    	
	    } else if("0440".equals(playCd)) {
	    	typeName = typeNameArray[4];
	    	
	    } else if("0450".equals(playCd)) {
	    	typeName = typeNameArray[5];
	    }
		mTextMusicStylerType.setText(getContext().getString(R.string.music_styler_type, typeName));
		
		// 이미지
		String imgUrl = mMusicStylerDataSet.getImgUrl();
		// A null, empty or literal "null" URL shows the placeholder drawable instead of starting a
		// download.
		if(imgUrl == null || "".equals(imgUrl) || "null".equals(imgUrl)) {
			mImageBig.setImageResource(R.drawable.no_big_album_360);
		} else {
			mImageBig.downloadImage(imgUrl);
		}
		
		// 좋아요 카운트
		mTextLikeCount.setText(String.valueOf(mMusicStylerDataSet.getLikeCnt()));
		
		// 곡 제목
		String songTitle = mMusicStylerDataSet.getSongTitle();
		// Only null or the literal "null" is blanked; an empty title is shown as is.
		if(songTitle == null || "null".equals(songTitle)) {
			mTextSongTitle.setText("");
		} else {
			mTextSongTitle.setText(mMusicStylerDataSet.getSongTitle());
		}
		
		// The action bar shares this dataset, and its delegate is this header so its results
		// arrive in onLikeCount and the click callbacks below.
		mDetailPlaylistCommonHeaderLayout = new DetailPlaylistCommonActionLayout(getContext(), mMusicStylerDataSet);
		mDetailPlaylistCommonHeaderLayout.setDelegate(this);
		LinearLayout commonLayout = (LinearLayout)findViewById(R.id.common_layout);
		commonLayout.addView(mDetailPlaylistCommonHeaderLayout);
		// The follow bar is keyed by the dataset's MCode, and its "more" button is hidden in this
		// header.
		mDetailPlaylistCommonFollowLayout = new DetailPlaylistCommonFollowLayout(getContext(), mMusicStylerDataSet.getMCode());
		mDetailPlaylistCommonFollowLayout.setDelegate(this);
		mDetailPlaylistCommonFollowLayout.setButtonMoreVisible(false);
		LinearLayout commonFollowLayout = (LinearLayout)findViewById(R.id.common_follow_layout);
		commonFollowLayout.addView(mDetailPlaylistCommonFollowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Must follow setDataSet, because the action bar is created there. The reply arrives in
	 * onLikeCount.
	 */
	public void requestToServer() {
		mDetailPlaylistCommonHeaderLayout.Detail_Cnt_All_Request();
	}
	
	@Override
	public void onLikeCount(String likeCount) {
		mTextLikeCount.setText(likeCount);
		if(isFirstCreatedRequest == false) {	
			isFirstCreatedRequest = true;
			mDetailPlaylistCommonFollowLayout.Follow_Check_Request();
		}
	}
	
	@Override
	public void follow() {
		Toast.makeText(getContext(), R.string.follow_add_playlist_theme_message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void unFollow() {
		Toast.makeText(getContext(), R.string.follow_delete_playlist_theme_message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The context must be a DetailMusicStylerActivity or the cast throws ClassCastException. The
	 * category is the category string with the play number appended, so play number 123 gives that
	 * string followed by "123".
	 */
	@Override
	public void onClickLikeButton() {
		((DetailMusicStylerActivity)getContext()).sendAnalyricsEvent(
				((DetailMusicStylerActivity)getContext()).getString(R.string.category_musicstyler_detail) + mMusicStylerDataSet.getPlayNo(),
				((DetailMusicStylerActivity)getContext()).getString(R.string.action_click),
				((DetailMusicStylerActivity)getContext()).getString(R.string.label_musicstyler_detail_like)
				);
	}

	/**
	 * Same event shape as the like click, with the subscribe label.
	 */
	@Override
	public void onFollowButtonClick() {
		((DetailMusicStylerActivity)getContext()).sendAnalyricsEvent(
				((DetailMusicStylerActivity)getContext()).getString(R.string.category_musicstyler_detail) + mMusicStylerDataSet.getPlayNo(),
				((DetailMusicStylerActivity)getContext()).getString(R.string.action_click),
				((DetailMusicStylerActivity)getContext()).getString(R.string.label_musicstyler_detail_subscribe)
				);
	}

	/**
	 * Same event shape as the like click, with the comment label.
	 */
	@Override
	public void onClickCommentButton() {
		((DetailMusicStylerActivity)getContext()).sendAnalyricsEvent(
				((DetailMusicStylerActivity)getContext()).getString(R.string.category_musicstyler_detail) + mMusicStylerDataSet.getPlayNo(),
				((DetailMusicStylerActivity)getContext()).getString(R.string.action_click),
				((DetailMusicStylerActivity)getContext()).getString(R.string.label_musicstyler_detail_comment)
				);
	}
	
}
