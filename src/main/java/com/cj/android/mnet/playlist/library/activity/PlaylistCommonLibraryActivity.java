/*
 * Base for the playlist library screens: onCreate reads a title and a list type from the launching
 * intent, then picks tab titles and sizes per-tab count arrays before handing on to the base
 * player activity. initView binds the back, close and title views that setTitle and
 * setCurrentTitle later use. Back paths finish with result 2222 and a "TYPE" extra. The close
 * button, and a child that closed, finish with ALLCLOSE so a stack of these screens closes
 * together.
 */
package com.cj.android.mnet.playlist.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.fenretra.app.R;

public abstract class  PlaylistCommonLibraryActivity extends BasePlayerActivity{
	
	protected ImageButton button_back, button_close;
	private TextView title;
	
	private String titleStr = "";
	/**
	 * Holds one of the SCHEMA.VALUE constants; subclasses switch on it to decide which fragments
	 * to build.
	 */
	protected int LISTTYPE;
	private String[] mTitles = null;
	/**
	 * The count arrays start empty and are resized in onCreate; their entries stay null until a
	 * setter supplies new arrays.
	 */
	private Integer[] LocalListCount = new Integer[]{};
	private Integer[] SmartListCount = new Integer[]{};
	
	public static final class SCHEMA {
		public static final class KEY {
			public static final String ID = "id" ;
			
			public static final String TITLESTR = "titleStr";
			public static final String LISTTYPE = "listType";
		}
		
		public static final class VALUE {
			public static final int SMART_LIST = 0;
			public static final int LOCAL_LIST = 1;
			public static final int CONSTANT_MY_LOCAL_ARTIST = 2;
			public static final int CONSTANT_MY_LOCAL_ALBUM = 3;
		}
		
		public static final class RESULTCODE {
			public static final int ALLCLOSE = 9999;
		}
	}
	
	@Override
	protected abstract int getContentViewID();
	@Override
	protected abstract String getAnalyricsScreenName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleStr = getIntent().getStringExtra(SCHEMA.KEY.TITLESTR);
		// A missing extra yields 0, which is SMART_LIST.
		LISTTYPE = getIntent().getIntExtra(SCHEMA.KEY.LISTTYPE, 0);
		
		// This runs before super.onCreate so titles and counts are ready for any code that call
		// runs.
		switch (LISTTYPE) {
		case SCHEMA.VALUE.SMART_LIST:
			setmTitles(getResources().getStringArray(R.array.librarysmart_pager_title));
			SmartListCount = new Integer[getmTitles().length];
			break;

		case SCHEMA.VALUE.LOCAL_LIST:
			setmTitles(getResources().getStringArray(R.array.librarylocal_pager_title));
			LocalListCount = new Integer[getmTitles().length];
			break;

		// Artist and album share one case: a single count slot and no titles, so mTitles stays
		// null.
		case SCHEMA.VALUE.CONSTANT_MY_LOCAL_ARTIST:
			
		case SCHEMA.VALUE.CONSTANT_MY_LOCAL_ALBUM:
			LocalListCount = new Integer[1];
			break;
		}
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void initView() {
		button_back = (ImageButton)findViewById(R.id.button_back);
		button_close = (ImageButton)findViewById(R.id.button_close);
		title = (TextView)findViewById(R.id.title);
	}
	
	public void setCurrentTitle(int selectCount){
		String countStr = "";
		// For example, 3 gives " 3" after the title, while 0 or less gives an empty font span so
		// only titleStr shows.
		countStr = selectCount > 0 ? " " + String.valueOf(selectCount) : ""; 
		// getColor returns an int, so the color attribute holds its decimal text.
		countStr = "<font size = '20' color = '" + getResources().getColor(R.color.color10) + "'>" + countStr + "</font>";
	   	String temp = titleStr + countStr;
	   	title.setText(Html.fromHtml(temp));
	}
	
	protected void initFuction() {
		setTitle();
		
	}
	
	/**
	 * Needs initView to have set button_back and button_close first.
	 */
	protected void setTitle() {
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userFinish();
			}
		});
		
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ALLCLOSE tells the caller to close as well.
				setResult(SCHEMA.RESULTCODE.ALLCLOSE);
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		userFinish();
	}
	
	/**
	 * Result 2222 with TYPE "03" is not ALLCLOSE, so the caller is not asked to close.
	 */
	protected void userFinish() {
		Intent intent = new Intent();
		intent.putExtra("TYPE", "03");
		setResult(2222, intent);
		finish();
	}
	
	/**
	 * Does nothing here; a subclass with several pages overrides it.
	 */
	public void requestAllRefresh(){};
	
	public String[] getmTitles() {
		return mTitles;
	}
	public void setmTitles(String[] mTitles) {
		this.mTitles = mTitles;
	}
	public Integer[] getLocalListCount() {
		return LocalListCount;
	}
	public void setLocalListCount(Integer[] localListCount) {
		LocalListCount = localListCount;
	}
	public Integer[] getSmartListCount() {
		return SmartListCount;
	}
	public void setSmartListCount(Integer[] smartListCount) {
		SmartListCount = smartListCount;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch(requestCode) {
		// A child started with request 4000 that closed with ALLCLOSE makes this screen pass
		// ALLCLOSE on and finish, so the close cascades.
		case 4000: // 모든 닫기 처리
			if( resultCode ==  SCHEMA.RESULTCODE.ALLCLOSE) {
				setResult(SCHEMA.RESULTCODE.ALLCLOSE);
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}

	}
}
