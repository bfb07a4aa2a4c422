/*
 * Header for a public playlist detail screen: setDataSet fills the texts and cover image from a
 * DetailPlaylistDataSet and adds the action and follow child views. Order matters: setDataSet must
 * run before requestToServer, which asks the action view for counts, and the first onLikeCount
 * reply then starts the follow view's status check. The class is the delegate for both child
 * views; it shows toasts on follow changes and sends analytics events through the hosting
 * DetailPublicPlaylistActivity, which the context must be.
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

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.curation.DetailPublicPlaylistActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;

public class DetailPublicPlaylistHeaderLayout extends FrameLayout implements DetailPlaylistCommonActionLayout.DetailPlaylistCommonActionLayoutDelegate, DetailPlaylistCommonFollowLayout.DetailPlaylistCommonFollowLayoutDelegate {

	private static final String TAG = DetailPublicPlaylistHeaderLayout.class.getSimpleName();
	
	private ShareDialog mShareDialog;

	private TextView mTextUsersPlaylist; // 00님의 플레이 리스트
	private TextView mTextLikeCount;
	private TextView mTextTag;
	private TextView mTextCreatedDate;
	private TextView mTextLastUpdateDate;

	private DownloadImageView mImageBig;

	private LinearLayout mLayoutTag;

	private DetailPlaylistDataSet mDetailPlaylistDataSet;

	private DetailPlaylistCommonActionLayout mDetailPlaylistCommonActionLayout;
	private DetailPlaylistCommonFollowLayout mDetailPlaylistCommonFollowLayout;

	/**
	 * Set by the first onLikeCount, so the follow check runs once per header rather than on every
	 * later count update.
	 */
	private boolean isFirstCreatedRequest = false;
	
	public DetailPublicPlaylistHeaderLayout(Context context) {
		super(context);

		registerHandler(context);
	}

	public DetailPublicPlaylistHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		registerHandler(context);
	}

	public DetailPublicPlaylistHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		registerHandler(context);
	}

	/**
	 * Only inflation and view lookups happen here; the child layouts are added in setDataSet
	 * because they need the data set.
	 */
	private void registerHandler(Context context) {

		LayoutInflater.from(context).inflate(R.layout.layout_public_playlist_detail_header, this, true);

		mTextUsersPlaylist = (TextView) findViewById(R.id.text_users_playlist);
		mImageBig = (DownloadImageView) findViewById(R.id.image_thumb_big);
		
		mImageBig.setFailImage(R.drawable.no_big_album_360);
		
		mTextLikeCount = (TextView) findViewById(R.id.text_like_count);
		mLayoutTag = (LinearLayout) findViewById(R.id.layout_tag);
		mTextTag = (TextView) findViewById(R.id.text_tag);
		mTextCreatedDate = (TextView) findViewById(R.id.text_created_date);
		mTextLastUpdateDate = (TextView) findViewById(R.id.text_last_update_date);
	}

	public void setDataSet(DetailPlaylistDataSet detailPlaylistDataSet) {

		mDetailPlaylistDataSet = detailPlaylistDataSet;

		String nickname = "";
		// Null and the literal string null both count as no nickname, so the title then shows an
		// empty name.
		if (mDetailPlaylistDataSet.getNickname() != null && !"null".equals(mDetailPlaylistDataSet.getNickname())) {
			
			nickname = mDetailPlaylistDataSet.getNickname();
		}

		mTextUsersPlaylist.setText(getContext().getString(R.string.public_playlist_users_playlist, nickname));
		
		String albumId = "";
		String imgDt = "";
		
		if (mDetailPlaylistDataSet.getAlbumId() != null && !"".equals(mDetailPlaylistDataSet.getAlbumId())) {
			
			// AlbumId and ImgDt may hold several values joined by ♩, and only the first of each is
			// used for the cover; for example, a1♩a2 gives a1.
			String[] albumIds = mDetailPlaylistDataSet.getAlbumId().split("♩");
			if (albumIds != null && albumIds.length > 0) {
				
				albumId = albumIds[0];
			}
		}
		
		if (mDetailPlaylistDataSet.getImgDt() != null && !"".equals(mDetailPlaylistDataSet.getImgDt())) {
			
			String[] imgDts = mDetailPlaylistDataSet.getImgDt().split("♩");
			if (imgDts != null && imgDts.length > 0) {
				
				imgDt = imgDts[0];
			}
		}

		// Play type 01 requests an album image with size 480; any other value, including null,
		// requests a video image with size 327_184.
		if("01".equals(mDetailPlaylistDataSet.getPlayGb())) {
			
			mImageBig.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(albumId, "480", imgDt));
			
		} else {

			mImageBig.downloadImage(MSMnetImageUrlGen.getVodImageUrl(albumId, "327_184", imgDt));
			
		}

		mTextLikeCount.setText(String.valueOf(mDetailPlaylistDataSet.getLikeCnt()));

		String theme = mDetailPlaylistDataSet.getTheme();
		String tag = mDetailPlaylistDataSet.getTag();
		
		// Empty, null and the string null all become empty. A comma is added after the theme only
		// when a tag also exists, so theme A with tag B shows A,B, and either one alone shows with
		// no comma.
		if (theme == null || "".equals(theme) || "null".equals(theme)){
			
			theme = "";
		}
		
		if (tag == null || "".equals(tag) || "null".equals(tag)) {
			
			tag = "";
		} else {
			
			if (!"".equals(theme))
				theme += ",";
		}
		
		// After that step this test reduces to: show the tag row when either part is non-empty,
		// and hide it otherwise.
		if ((tag != null && !"".equals(tag) && !"null".equals(tag)) || (theme != null && !"".equals(theme) && !"null".equals(theme))) {
			
			mTextTag.setText(theme + tag);
			
			mLayoutTag.setVisibility(View.VISIBLE);
		} else {
			
			mTextTag.setText("");
			
			mLayoutTag.setVisibility(View.GONE);
		}
		
		mTextCreatedDate.setText(getDateFormat(mDetailPlaylistDataSet.getCreateDt()));
		mTextLastUpdateDate.setText(getDateFormat(mDetailPlaylistDataSet.getUpdateDt()));

		mDetailPlaylistCommonActionLayout = new DetailPlaylistCommonActionLayout(getContext(), mDetailPlaylistDataSet);
		mDetailPlaylistCommonActionLayout.setDelegate(this);
		LinearLayout commonLayout = (LinearLayout) findViewById(R.id.common_layout);
		commonLayout.addView(mDetailPlaylistCommonActionLayout);

		// The follow view gets the maker code here, and its button stays disabled until the check
		// started from onLikeCount replies.
		mDetailPlaylistCommonFollowLayout = new DetailPlaylistCommonFollowLayout(getContext(),
				mDetailPlaylistDataSet.getMCode());
		mDetailPlaylistCommonFollowLayout.setDelegate(this);
		LinearLayout commonFollowLayout = (LinearLayout) findViewById(R.id.common_follow_layout);
		commonFollowLayout.addView(mDetailPlaylistCommonFollowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Must run after setDataSet, which creates the action layout used here.
	 */
	public void requestToServer() {

		mDetailPlaylistCommonActionLayout.Detail_Cnt_All_Request();

	}

	// show date like 2011.07.06
	private String getDateFormat(String date) {
		// Takes characters 0-3, 5-6 and 8-9, so 2011-07-06 10:00 gives 2011.07.06. A string
		// shorter than 10 characters throws, is logged and is returned unchanged, and null or
		// empty input is also returned unchanged.
		String result = date;
		try {
			if (date != null && date.length() > 0) {
				result = date.substring(0, 4) + "." + date.substring(5, 7) + "." + date.substring(8, 10);
			}
		} catch (Exception e) {
			Log.e(TAG, e == null ? "date parsing error" : e.toString());
		}
		return result;
	}

	@Override
	public void onLikeCount(String likeCount) {
		
		mTextLikeCount.setText(likeCount);
		
		// The follow check waits for the first count reply and then runs only once.
		if (!isFirstCreatedRequest) {
			isFirstCreatedRequest = true;
			
			mDetailPlaylistCommonFollowLayout.Follow_Check_Request();
		}
	}
	
	@Override
	public void follow() {
		
		Toast.makeText(getContext(), R.string.follow_add_playlist_artist_message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void unFollow() {
		
		Toast.makeText(getContext(), R.string.follow_delete_playlist_artist_message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * These analytics calls cast the context to DetailPublicPlaylistActivity. The category is the
	 * detail category string followed by the maker code.
	 */
	@Override
	public void onClickLikeButton() {
		
		((DetailPublicPlaylistActivity) getContext()).sendAnalyricsEvent(getContext().getString(R.string.category_open_playlist_detail) + String.valueOf(mDetailPlaylistDataSet.getMCode()), getContext().getString(R.string.action_click), getContext().getString(R.string.label_open_playlist_detail_like));
	}

	@Override
	public void onFollowButtonClick() {
		
		((DetailPublicPlaylistActivity) getContext()).sendAnalyricsEvent(getContext().getString(R.string.category_open_playlist_detail) + String.valueOf(mDetailPlaylistDataSet.getMCode()), getContext().getString(R.string.action_click), getContext().getString(R.string.label_open_playlist_detail_subscribe));
	}
	
	@Override
	public void onClickCommentButton() {
		
		((DetailPublicPlaylistActivity) getContext()).sendAnalyricsEvent(getContext().getString(R.string.category_open_playlist_detail) + String.valueOf(mDetailPlaylistDataSet.getMCode()), getContext().getString(R.string.action_click), getContext().getString(R.string.label_open_playlist_detail_comment));
	}

}
