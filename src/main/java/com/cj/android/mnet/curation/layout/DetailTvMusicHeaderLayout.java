/*
 * Builds the header for a TV music playlist detail screen. The layout is inflated once when the
 * view is constructed. setDataSet then fills the like count, tag row, large image and formatted
 * creation date from a DetailPlaylistDataSet, and attaches an action layout and a follow layout
 * that both call back into this view. requestToServer asks the action layout for its counts, and
 * only the first onLikeCount reply starts a follow-state check, so the follow request always waits
 * for the count request. Like, follow and comment clicks send analytics events through the hosting
 * DetailTvMusicActivity, and follow changes show a short toast.
 */
package com.cj.android.mnet.curation.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.curation.DetailTvMusicActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;

public class DetailTvMusicHeaderLayout extends FrameLayout implements
				DetailPlaylistCommonActionLayout.DetailPlaylistCommonActionLayoutDelegate,
				DetailPlaylistCommonFollowLayout.DetailPlaylistCommonFollowLayoutDelegate{	
	private static final String TAG = DetailTvMusicHeaderLayout.class.getSimpleName();
	
	/* Data */
	private boolean isFirstCreatedRequest = false;
	
	/*Layout */
	private DownloadImageView mImageBig;
	private TextView mTextLikeCount;
	private LinearLayout mLayoutTag;
	private TextView mTextTag;
	private TextView mTextCreatedDate;
	/**
	 * Assigned only by setDataSet; the click callbacks read its play number, so they assume
	 * setDataSet has already run.
	 */
	private DetailPlaylistDataSet mMusicStylerDataSet;
	/**
	 * Created in setDataSet and used by requestToServer, so requestToServer must not be called
	 * before setDataSet.
	 */
	private DetailPlaylistCommonActionLayout mDetailPlaylistCommonHeaderLayout;
	/**
	 * Created in setDataSet; onLikeCount uses it to start the follow check.
	 */
	private DetailPlaylistCommonFollowLayout mDetailPlaylistCommonFollowLayout;
	
	public DetailTvMusicHeaderLayout(Context context) {
		super(context);
		// All three constructors go through registerHandler, so the child views exist however the
		// view is created.
		registerHandler(context);
	}

	public DetailTvMusicHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	public DetailTvMusicHeaderLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context pContext) {
		// Passing true attaches the inflated layout to this view, so the findViewById calls below
		// search inside it.
		LayoutInflater.from(pContext).inflate(R.layout.layout_tv_music_detail_header, this, true);
		
		mImageBig = (DownloadImageView) findViewById(R.id.image_thumb_big);
		// Registers the placeholder image to show when a download fails.
		mImageBig.setFailImage(R.drawable.no_big_album_360);
		
		mTextLikeCount = (TextView)this.findViewById(R.id.text_like_count);
		mLayoutTag = (LinearLayout)this.findViewById(R.id.layout_tag);
		mTextTag = (TextView)this.findViewById(R.id.text_tag);
		mTextCreatedDate = (TextView)this.findViewById(R.id.text_date);
	}
	
	public void setDataSet(DetailPlaylistDataSet pStylerDataSet) {
		mMusicStylerDataSet = pStylerDataSet;
		
		/* 좋아요 */
		mTextLikeCount.setText(String.valueOf(mMusicStylerDataSet.getLikeCnt()));
		
		/* tag 정보 */
		String tagResult = mMusicStylerDataSet.getTag();
	    // A null, empty or literal "null" tag hides the whole tag row instead of showing blank
	    // text or the word null.
	    if( tagResult != null && (!"".equals(tagResult)) && !"null".equals(tagResult))
	    {
	    	mTextTag.setText(tagResult);
	    	mLayoutTag.setVisibility(View.VISIBLE);
	    }
	    else 
	    {
	    	mTextTag.setText("");
		    mLayoutTag.setVisibility(View.GONE);
	    }
		
		/* 큰 이미지 */
		String imgUrl = mMusicStylerDataSet.getImgUrl();
		// The same three cases leave no image to download, so the placeholder is shown directly.
		if ( imgUrl != null && (!"".equals(imgUrl)) && !"null".equals(imgUrl)) {
			mImageBig.downloadImage(imgUrl);
		}
		else {
			mImageBig.setImageResource(R.drawable.no_big_album_360);
		}
		
		/*등록일*/
		mTextCreatedDate.setText(this.getDateFormat(mMusicStylerDataSet.getCreateDt()));
		
		/*heder action*/
		mDetailPlaylistCommonHeaderLayout = new DetailPlaylistCommonActionLayout(getContext(), mMusicStylerDataSet);
		mDetailPlaylistCommonHeaderLayout.setDelegate(this);
		final LinearLayout commonLayout = (LinearLayout)findViewById(R.id.common_layout);
		// Each call to setDataSet adds one more action layout here, and the field keeps only the
		// latest one.
		commonLayout.addView(mDetailPlaylistCommonHeaderLayout);
		
		/*follow action*/
		mDetailPlaylistCommonFollowLayout = new DetailPlaylistCommonFollowLayout(getContext(), mMusicStylerDataSet.getMCode());
		mDetailPlaylistCommonFollowLayout.setDelegate(this);
		final LinearLayout commonFollowLayout = (LinearLayout)findViewById(R.id.common_follow_layout);
		// The follow layout fills its container, which is sized by the header layout file.
		commonFollowLayout.addView(mDetailPlaylistCommonFollowLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void requestToServer() {
		mDetailPlaylistCommonHeaderLayout.Detail_Cnt_All_Request();
	}
	
	/**
	 * Keeps characters 0–3, 5–6 and 8–9 and joins them with dots. For example, input shaped
	 * "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD". Null and empty input are returned unchanged.
	 */
	private String getDateFormat(String pDate) {
		String lDate = pDate;
		if (lDate != null ) {
			try {
				if (pDate.length() > 0) {
					lDate = pDate.substring(0, 4) + "." + pDate.substring(5, 7) + "." + pDate.substring(8, 10);
				}
			} catch (Exception e) {
				// A non-empty string shorter than ten characters makes substring throw; the error
				// is logged and the raw string is returned.
				Log.e(TAG, e==null?"date parsing error":e.toString());
				lDate = pDate;
			}
		}
		
		return lDate;
	}
	
	/**
	 * implements of DetailPlaylistCommonActionLayoutDelegate
	 */
	@Override
	public void onLikeCount(String pValue) {
		mTextLikeCount.setText(pValue);
		
		// Only the first like-count reply starts the follow check. Later count updates just
		// refresh the text.
		if (!isFirstCreatedRequest) {
			isFirstCreatedRequest = true;
			mDetailPlaylistCommonFollowLayout.Follow_Check_Request();
		}
	}
	
	/**
	 * implements of DetailPlaylistCommonFollowLayout.DetailPlaylistCommonFollowLayoutDelegate
	 */
	@Override
	public void follow() {
		// Reports the result of a follow action from the follow layout with a short toast.
		Toast.makeText(getContext(), R.string.follow_add_playlist_theme_message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void unFollow() {
		Toast.makeText(getContext(), R.string.follow_delete_playlist_theme_message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The analytics category is the detail category string with the play number appended. The cast
	 * requires this view's context to be a DetailTvMusicActivity, or it throws ClassCastException.
	 */
	@Override
	public void onClickLikeButton() {
		/* 좋아요 클릭 GA */
		((DetailTvMusicActivity)getContext()).sendAnalyricsEvent(((DetailTvMusicActivity)getContext()).getString(R.string.category_tvmusic_detail)+ String.valueOf(mMusicStylerDataSet.getPlayNo()),
				((DetailTvMusicActivity)getContext()).getString(R.string.action_click),
				((DetailTvMusicActivity)getContext()).getString(R.string.label_tvmusic_detail_like)
				);
	}
	
	@Override
	public void onFollowButtonClick() {
		/* 구독하기 클릭 GA */
		((DetailTvMusicActivity)getContext()).sendAnalyricsEvent(((DetailTvMusicActivity)getContext()).getString(R.string.category_tvmusic_detail) + String.valueOf(mMusicStylerDataSet.getPlayNo()),
				((DetailTvMusicActivity)getContext()).getString(R.string.action_click),
				((DetailTvMusicActivity)getContext()).getString(R.string.label_tvmusic_detail_subscribe)
				);
	}

	@Override
	public void onClickCommentButton() {
		/* 댓글 클릭 GA */
		((DetailTvMusicActivity)getContext()).sendAnalyricsEvent(((DetailTvMusicActivity)getContext()).getString(R.string.category_tvmusic_detail) + String.valueOf(mMusicStylerDataSet.getPlayNo()),
				((DetailTvMusicActivity)getContext()).getString(R.string.action_click),
				((DetailTvMusicActivity)getContext()).getString(R.string.label_tvmusic_detail_comment)
				);
	}
}
