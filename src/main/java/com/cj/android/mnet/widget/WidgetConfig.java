/*
 * Constants for a home-screen music widget: the standard app-widget update broadcast action, seven
 * request codes for the widget's buttons, and fifteen resource tables. Every table holds six
 * entries, so one index from 0 to 5 picks a matching background colour, logo, button drawable and
 * text colour from each table. An index outside that range throws ArrayIndexOutOfBoundsException.
 */
package com.cj.android.mnet.widget;

import com.fenretra.app.R;

public class WidgetConfig {

    /**
     * Same string as AppWidgetManager.ACTION_APPWIDGET_UPDATE, the broadcast Android sends when
     * widgets need redrawing.
     */
    public static final String ACTION	= "android.appwidget.action.APPWIDGET_UPDATE";
    /**
     * The seven codes run from 1000 to 1006 and must stay distinct. PendingIntents that differ
     * only by request code count as separate, so a shared code could make one button's intent
     * replace another's.
     */
    public static final int WIDGET_REQUEST_CODE_MAIN	= 1000;
    public static final int WIDGET_REQUEST_CODE_SETTING	= 1001;
    public static final int WIDGET_REQUEST_CODE_REPEAT	= 1002;
    public static final int WIDGET_REQUEST_CODE_SHUFFLE	= 1003;
    public static final int WIDGET_REQUEST_CODE_PLAY	= 1004;
    public static final int WIDGET_REQUEST_CODE_PREV	= 1005;
    public static final int WIDGET_REQUEST_CODE_NEXT	= 1006;

	/**
	 * The order of this array sets the index that every other table follows. For example, index 2
	 * gives widget_bg_color_white here, selector_widget_prev_white in WIDGET_PREV_BUTTON and
	 * widget_mint_shuffle in WIDGET_SHUFFLE_OFF.
	 */
	public static final int[] WIDGET_SKIN_COLOR = {
		R.color.widget_bg_color_black
		, R.color.widget_bg_color_gray
		, R.color.widget_bg_color_white
    	, R.color.widget_bg_color_pink
    	, R.color.widget_bg_color_mint
        , R.color.widget_bg_color_albumart_cover

    };
    /**
     * Only indexes 2 and 3 use a dim drawable other than the mint one.
     */
    public static final int[] WIDGET_PREV_BUTTON_DIM = {
    	R.drawable.widget_mint_back_dim
    	, R.drawable.widget_mint_back_dim
    	, R.drawable.widget_white_back_dim
    	, R.drawable.widget_pink_back_dim
    	, R.drawable.widget_mint_back_dim
    	, R.drawable.widget_mint_back_dim

	};

    public static final int[] WIDGET_LOGO = {
    	R.drawable.widget_mnet_logo_p
    	, R.drawable.widget_mnet_logo_p
    	, R.drawable.widget_mnet_logo_p
    	, R.drawable.widget_mnet_logo
    	, R.drawable.widget_mnet_logo
    	, R.drawable.widget_mnet_logo_p
	};

    /**
     * Shuffle off and shuffle on are separate tables; the on table uses the "_pre" drawables, and
     * index 2 pairs white with mint across the two.
     */
    public static final int[] WIDGET_SHUFFLE_OFF = {
		R.drawable.widget_white_shuffle
        , R.drawable.widget_white_shuffle
        , R.drawable.widget_mint_shuffle
        , R.drawable.widget_pink_shuffle
        , R.drawable.widget_white_shuffle
        , R.drawable.widget_white_shuffle
	};

    public static final int[] WIDGET_SHUFFLE_ON = {
    	R.drawable.widget_mint_shuffle_pre
        , R.drawable.widget_mint_shuffle_pre
        , R.drawable.widget_white_shuffle_pre
        , R.drawable.widget_mint_shuffle_pre
        , R.drawable.widget_mint_shuffle_pre
        , R.drawable.widget_mint_shuffle_pre

	};

    /**
     * Repeat has three tables, off, on and one; take the entry from whichever table matches the
     * current repeat state, at the same skin index.
     */
    public static final int[] WIDGET_REPEAT_OFF = {
		R.drawable.widget_white_repeat
    	, R.drawable.widget_white_repeat
    	, R.drawable.widget_mint_repeat
		, R.drawable.widget_pink_repeat
		, R.drawable.widget_white_repeat
        , R.drawable.widget_white_repeat
	};

    public static final int[] WIDGET_REPEAT_ON = {
        R.drawable.widget_mint_repeat_pre
        , R.drawable.widget_mint_repeat_pre
        , R.drawable.widget_white_repeat_pre
        , R.drawable.widget_mint_repeat_pre
        , R.drawable.widget_mint_repeat_pre
        , R.drawable.widget_mint_repeat_pre

    };


    public static final int[] WIDGET_REPEAT_ONE = {
        R.drawable.widget_mint_repeat1_pre
        , R.drawable.widget_mint_repeat1_pre
        , R.drawable.widget_white_repeat1_pre
        , R.drawable.widget_mint_repeat1_pre
        , R.drawable.widget_mint_repeat1_pre
        , R.drawable.widget_mint_repeat1_pre

    };

    /**
     * In the prev, play, pause and next selector tables, index 2 is the only entry that uses a
     * white variant; every other index uses the mint one.
     */
    public static final int[] WIDGET_PREV_BUTTON = {
    	R.drawable.selector_widget_prev_mint
    	, R.drawable.selector_widget_prev_mint
    	, R.drawable.selector_widget_prev_white
		, R.drawable.selector_widget_prev_mint
		, R.drawable.selector_widget_prev_mint
        , R.drawable.selector_widget_prev_mint
	};

    public static final int[] WIDGET_PLAY_BUTTON = {
    	R.drawable.selector_widget_play_mint
        , R.drawable.selector_widget_play_mint
        , R.drawable.selector_widget_play_white
		, R.drawable.selector_widget_play_mint
		, R.drawable.selector_widget_play_mint
        , R.drawable.selector_widget_play_mint
	};

    public static final int[] WIDGET_PAUSE_BUTTON = {
    	R.drawable.selector_widget_pause_mint
        , R.drawable.selector_widget_pause_mint
        , R.drawable.selector_widget_pause_white
		, R.drawable.selector_widget_pause_mint
		, R.drawable.selector_widget_pause_mint
        , R.drawable.selector_widget_pause_mint
	};

    public static final int[] WIDGET_NEXT_BUTTON = {
    	R.drawable.selector_widget_next_mint
        , R.drawable.selector_widget_next_mint
        , R.drawable.selector_widget_next_white
		, R.drawable.selector_widget_next_mint
		, R.drawable.selector_widget_next_mint
        , R.drawable.selector_widget_next_mint
	};

    /**
     * These two text tables hold color resources, not drawables, so read them as colours. At index
     * 4 both take widget text from color2 and color4.
     */
    public static final int[] WIDGET_ALBUM_TITLE_TEXT = {
    	R.color.color1
    	, R.color.color1
    	, R.color.color2
		, R.color.color1
		, R.color.color2
        , R.color.color1

	};

    public static final int[] WIDGET_ARTIST_TEXT = {
    	R.color.color6
    	, R.color.color6
    	, R.color.color4
		, R.color.color7
		, R.color.color4
        , R.color.color6
	};

    /**
     * The setting icon is white at every index except 3 (pink) and 4 (mint).
     */
    public static final int[] WIDGET_SETTING_BUTTON = {
		R.drawable.widget_white_setting_ic
    	, R.drawable.widget_white_setting_ic
    	, R.drawable.widget_white_setting_ic
		, R.drawable.widget_pink_setting_ic
		, R.drawable.widget_mint_setting_ic
        , R.drawable.widget_white_setting_ic

	};


}
