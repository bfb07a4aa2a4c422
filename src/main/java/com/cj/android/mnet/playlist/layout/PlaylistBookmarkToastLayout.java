package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * Toast content: an icon and a message. Only the icon differs between the on and off variants.
 */
public class PlaylistBookmarkToastLayout extends LinearLayout
{
	/**
	 * 멤버 변수
	 */
	private ImageView mImageToast = null;
	private TextView mTextToast = null;
	private String mText = null;
	
	/**
	 * 생성자
	 * @param context
	 */
	public PlaylistBookmarkToastLayout(Context context)
	{
		super(context);
		registerHandler(context);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public PlaylistBookmarkToastLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerHandler(context);
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PlaylistBookmarkToastLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	/**
	 * xml 정의 및 필요한 디자인 정의
	 * @param context
	 */
	private void registerHandler(Context context)
	{
		// Both variants inflate the same layout.
		LayoutInflater.from(context).inflate(R.layout.playlist_bookmark_on_toast, this, true);
		mImageToast = (ImageView) findViewById(R.id.image_bookmark_toast);
		mTextToast = (TextView) findViewById(R.id.text_bookmark_toast);
	}
	
	/**
	 * 북마크 된 경우에 toast 표시
	 */
	public void setFavoriteOnToast()
	{
		mImageToast.setImageResource(R.drawable.playlist_bookmark_notice);
		// Shows mText as it is when this is called. setText alone does not update the view.
		mTextToast.setText(mText);
	}
	
	/**
	 * 북마크 해제 된 경우에 toast 표시
	 */
	public void setFavoriteOffToast()
	{
		mImageToast.setImageResource(R.drawable.playlist_bookmark_cancel_notice);
		mTextToast.setText(mText);
	}
	
	/**
	 * 보여질 토스트 내용 정의
	 * @param text
	 */
	public void setText(String text)
	{
		// Only stores the text. It reaches the TextView on the next setFavoriteOnToast or
		// setFavoriteOffToast call.
		mText = text;
	}
}
