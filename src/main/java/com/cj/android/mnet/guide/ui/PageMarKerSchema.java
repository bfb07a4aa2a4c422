/*
 * Holds the shared settings for the page indicator that PageMarker builds. Several fields are
 * plain mutable statics, so a change made by one indicator is seen by every other one.
 */
package com.cj.android.mnet.guide.ui;

import com.fenretra.app.R;

public class PageMarKerSchema {
	
	/**
	 * Overwritten by each call to PageMarker.init with the current page count.
	 */
	static public int PAGECOUNT				= 0;
	/**
	 * When the limit mode is on, no more than this many markers are drawn.
	 */
	static public int LIMITPAGECOUNT 		= 5;
	/**
	 * Tag that PageMarker.setting uses to tell marker layouts apart from the spacer views that are
	 * tagged "blank".
	 */
	static public final String MARKERTAG		= "marker";
	static public final int    DEFAULTMARKERRESID	= R.drawable.indicator_02;
	static public final int    SELECTEDMARKERRESID	= R.drawable.indicator_01;
	static public final String PAGEPOSITION		= "position";
	static public final int MARKERWSIZE		= 20;
	static public final int MARKERHSIZE		= 20;
	static public final int MARKERSELECTEDWSIZE		= 20;
	static public final int MARKERSELECTEDHSIZE		= 20;	
	static public int MARKERSIZE			= 25;
	static public int MARKERTEXTSIZE		= 10;
	static public int MARKERTEXTSELECTEDSIZE = 15;
	static public int MARKERTEXTCOLOR		= 0xffffffff;
	static public int MARKERTEXTAREASIZE			= 25;
	static public int MARKERLISTLENGTHTEXTSIZE   = 10;
	static public int MARKERLISTLENGTHTEXTCOLOR  = 0xffffffff;
	static public int MARKERLISTLENGTHTEXTAREASIZE = 30;
	static public final String BLANKRTAG = "blank";
}
