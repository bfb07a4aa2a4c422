/*
 * A list footer built on ListViewFooter that supplies its own layout through the getLayout
 * override and lets callers replace the text of one TextView in it.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.ListViewFooter;
import com.fenretra.app.R;

public class UserListFooter extends ListViewFooter
{

	public UserListFooter(Context context)
	{
		super(context);
	}

	public UserListFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public UserListFooter(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Looks the TextView up by id on each call, so if the layout in place lacks that id,
	 * findViewById returns null and setText throws a NullPointerException.
	 */
	public void setText(String strText)
	{	
		((TextView) findViewById(R.id.playlist_user_public_playlist_text)).setText(strText);
	}
	
	/**
	 * Overrides the base class hook to name this footer's own layout resource.
	 */
	@Override
	protected int getLayout()
	{
		return R.layout.playlist_user_listview_footer;
	}
}
