package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Static helpers that show the bookmark on or off toast with a custom layout, centred on screen.
 */
public class PlaylistBookmarkToast
{
	/**
	 * 북마크 토스트 메세지
	 */
	private static Toast mToast = null;
	
	/**
	 * 토스트 메세지 보여지게 하기(북마크 on)
	 * @param context
	 * @param text	: 보여지는 문구
	 */
	public static void showBookmarkOnToast(Context context, String text)
	{
		showBookmarkOnToast(context, text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 토스트 메세지 보여지게 하기(북마크 on)
	 * @param context
	 * @param text	: 보여지는 문구
	 * @param lengthType	: 토스트 메세지가 보여지는 시간
	 */
	public static void showBookmarkOnToast(Context context, String text, int lengthType)
	{
		context = context.getApplicationContext();
		PlaylistBookmarkToastLayout toastLayout = new PlaylistBookmarkToastLayout(context); 
		// setText must come first, because setFavoriteOnToast copies the stored text into the
		// view.
		toastLayout.setText(text);
		toastLayout.setFavoriteOnToast();
		
		// One Toast is shared by all calls, so a new message replaces the one on screen. The
		// duration is set on every call from lengthType.
		if(mToast == null)
		{
			mToast = new Toast(context);
		}
		mToast.setDuration(lengthType);
		mToast.setView(toastLayout);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
	/**
	 * 토스트 메세지 보여지게 하기(북마크 off)
	 * @param context
	 * @param text	: 보여지는 문구
	 */
	public static void showBookmarkOffToast(Context context, String text)
	{
		showBookmarkOffToast(context, text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 토스트 메세지 보여지게 하기(북마크 off)
	 * @param context
	 * @param text	: 보여지는 문구
	 * @param lengthType	: 토스트 메세지가 보여지는 시간
	 */
	public static void showBookmarkOffToast(Context context, String text, int lengthType)
	{
		context = context.getApplicationContext();
		PlaylistBookmarkToastLayout toastLayout = new PlaylistBookmarkToastLayout(context); 
		toastLayout.setText(text);
		toastLayout.setFavoriteOffToast();
		
		if(mToast == null)
		{
			mToast = new Toast(context);
		}
		mToast.setDuration(lengthType);
		
		mToast.setView(toastLayout);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();		
	}
}
