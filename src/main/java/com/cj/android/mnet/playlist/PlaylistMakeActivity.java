/*
 * Collects a playlist title, a public flag, a mobile flag, theme choices and free-text tags, then
 * passes them to PlaylistEditManager to create or update a playlist. onCreate reads the intent
 * extras, where TYPE chooses music, video or mobile and create or modify. initView builds the
 * screen and replays saved checkbox states through performClick. requestThemeInfo then loads
 * curation themes, builds theme groups in updateView and chains requestEventInfo for an optional
 * event banner. The make button joins the static mMapCode codes and the cleaned tags.
 * onInsertResult broadcasts MINI_PLAYLIST, sets result 2222 and finishes after a 400 ms delay. The
 * two checkbox flags are saved to SharedPreferences in onUserLeaveHint and removed on back.
 */
package com.cj.android.mnet.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.receiver.NetworkChangeReceiver;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.playlist.layout.PlaylistMakeThemeLayout;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.CurationThemeItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.CurationThemeDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistMakeActivity extends Activity implements View.OnClickListener, PlaylistEditManager.OnPlaylistEditManagerListener {
	private static final String TAG = PlaylistMakeActivity.class.getSimpleName();
	
	/**
	 * Static, so its contents outlive any single activity instance until cleared. This class only
	 * joins it into the comma-separated code string on make, and clears it on a successful result
	 * and on back.
	 */
	public static ArrayList<String> mMapCode = new ArrayList<String>();
	/**
	 * Base type codes. Each modify code is its base code followed by "04", and onCreate sets
	 * isModifyMode for those three.
	 */
	private final String MUSIC = "01";
	private final String VIDEO = "02";
	private final String MOBILE = "03";
	
	private final String MUSIC_MODIFY = "0104";
	private final String VIDEO_MODIFY = "0204";
	private final String MOBILE_MODIFY = "0304";
	
	/**
	 * Shared limits: at most 5 tags and 100 characters. The tag watcher and the make handler both
	 * enforce them.
	 */
	private final int MAX_ADD_TAG_NUMBER = 5;
	private final int MAX_TAG_LENGH = 100;
	
	/**
	 * Set to 4 in portrait and 6 in landscape. It is read only when updateView builds the theme
	 * layouts, so a later change does not reflow layouts that already exist.
	 */
	private int MAX_ITEM_IN_ROW = 4;
	
	private InputMethodManager mInputMethodManager = null;
	private PlaylistEditManager mPlaylistEditManager = null;

	private MnetSimpleRequestor mRequester = null;
	private LoadingDialog mLoadingDialog = null;

	private PlaylistMakePreferenceManager mPlaylistMakePreferenceManager = null;
	
	private LinearLayout mLayoutThemeMain		= null;
	private LinearLayout mLayoutShowPlaylist	= null;
	private LinearLayout mLayoutTheme			= null;
	private LinearLayout mLayoutMake			= null;
	private LinearLayout mLayoutMobile			= null;
	private LinearLayout mLayoutMobileDescriptionMake	= null;
	private LinearLayout mLayoutMobileDescriptionModify	= null;
	
	private LinearLayout mLayoutEvent			= null;
	private LinearLayout mLayoutEventBtn		= null;
	
	private EditText mEditTitle					= null;
	private EditText mEditEtcTag				= null;
	
	private TextView mTextTitle					= null;
	private TextView mTextMobilePlaylist		= null;
	private TextView mTextShowPlaylist			= null;
	private TextView mTextMake					= null;
	private TextView mTextDescription			= null;

	private CheckBox mCheckBoxMobile			= null;
	private CheckBox mCheckBoxShowPlaylist		= null;
	
	private ImageButton mBackButton				= null;
	
	private View mViewTopLine					= null;
	/**
	 * One layout per theme group. It stays null until the theme response arrives, which is why the
	 * modify branch of the make handler checks it for null.
	 */
	private PlaylistMakeThemeLayout mPlaylistMakeThemeLayout[] = null;
	private ArrayList<MSBaseDataSet> mThemeData = null;
	
	private BannerDataSet mEventBanner;
	
	/**
	 * Filled from the intent extras in onCreate. mTitle and mLock become "" when absent, but
	 * mType, mPlayNo, mOriginalTags and mOriginalThemes may stay null.
	 */
	private String mTitle = null;
	private String mLock = null;
	private String mType = null;
	private String mPlayNo = null;
	private String mOriginalTags = null;
	private String mOriginalThemes[] = null;
	
	/**
	 * These flags mirror the public and mobile checkboxes. They change only in onClick, and
	 * PlaylistMakePreferenceManager saves them.
	 */
	private boolean isOnPublic = false;
	private boolean isOnMobilePlaylist = false;
	private boolean isModifyMode = false;
	private boolean isLibrary = false;
	
	/**
	 * Reads isOnPublic and isOnMobilePlaylist straight from the enclosing activity, so it saves
	 * whatever the checkboxes show at the moment it is called. Both getters return false when
	 * nothing is stored.
	 */
	class PlaylistMakePreferenceManager {
		private final String PLAYLIST_MAKE_PREFS_NAME = "PlaylistMakePrefs";
		private final String PLAYLIST_MAKE_PREFS_KEY_PUBLIC = "isPublic";
		private final String PLAYLIST_MAKE_PREFS_KEY_MOBILE = "isOnMobile";
		
		private SharedPreferences prefs = null;
		private SharedPreferences.Editor prefsEditor = null;
		
		public void setPlaylistMakeStatus(Context context) {
			prefs = context.getSharedPreferences(PLAYLIST_MAKE_PREFS_NAME, Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean(PLAYLIST_MAKE_PREFS_KEY_PUBLIC, isOnPublic);
			prefsEditor.putBoolean(PLAYLIST_MAKE_PREFS_KEY_MOBILE, isOnMobilePlaylist);
			// commit writes synchronously, so the values are on disk before onUserLeaveHint
			// continues.
			prefsEditor.commit();
		}
		
		public boolean getPlaylistMakePublicStatus(Context context){
			prefs = context.getSharedPreferences(PLAYLIST_MAKE_PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getBoolean(PLAYLIST_MAKE_PREFS_KEY_PUBLIC, false);
		}
		
		public boolean getPlaylistMakeMobileStatus(Context context){
			prefs = context.getSharedPreferences(PLAYLIST_MAKE_PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getBoolean(PLAYLIST_MAKE_PREFS_KEY_MOBILE, false);
		}
		
		public void removePreference(Context context){
			// Reuses the editor left by an earlier setPlaylistMakeStatus call, or else opens a new
			// one on the same preferences file.
			if(prefsEditor == null){
				prefsEditor = context.getSharedPreferences(PLAYLIST_MAKE_PREFS_NAME, Context.MODE_PRIVATE).edit();
			}

			prefsEditor.remove(PLAYLIST_MAKE_PREFS_KEY_PUBLIC);
			prefsEditor.remove(PLAYLIST_MAKE_PREFS_KEY_MOBILE);
			prefsEditor.commit();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.playlist_make_activity);
		
		Bundle bundle = getIntent().getExtras();
		// Absent TITLE or LOCK become "" so later equals calls and setText get a string.
		mTitle = (bundle.getString("TITLE") != null) ? bundle.getString("TITLE") : "";
		mLock = (bundle.getString("LOCK") != null) ? bundle.getString("LOCK") : "";
		mType = bundle.getString("TYPE");
		mPlayNo = bundle.getString("PLAY_NO");
		mOriginalTags = bundle.getString("TAG");
		mOriginalThemes = bundle.getStringArray("THEME");
		isLibrary = bundle.getBoolean("IS_LIBRARY");
		
		// Turns the raw TYPE extra into one of the six constants. Any other value leaves mType as
		// given, with isModifyMode false, and no initView branch matches it.
		if(mType.equals("01")){
			mType = MUSIC;
		}else if(mType.equals("02")){
			mType = VIDEO;
		}else if(mType.equals("03")){
			mType = MOBILE;
		}else if(mType.equals("0104")){
			mType = MUSIC_MODIFY;
			isModifyMode = true;
		}else if(mType.equals("0204")){
			mType = VIDEO_MODIFY;
			isModifyMode = true;
		}else if(mType.equals("0304")){
			mType = MOBILE_MODIFY;
			isModifyMode = true;
		}
		
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mPlaylistMakePreferenceManager = new PlaylistMakePreferenceManager();
		
		initView();

		// MOBILE_MODIFY hides the public and theme sections, so themes are not fetched.
		// mPlaylistMakeThemeLayout then stays null and no event banner is requested.
		if(!mType.equals(MOBILE_MODIFY)){
			requestThemeInfo();
		}
	}

	private void initView() {
		mBackButton = (ImageButton)findViewById(R.id.button_back);
		mBackButton.setOnClickListener(this);
		
		mTextTitle = (TextView) findViewById(R.id.text_playlist_title);

		/* initialize title EditText */
		mEditTitle = (EditText)findViewById(R.id.playlist_make_input_title);
		mEditTitle.setText(mTitle);
		// Puts the cursor after the preset title.
		mEditTitle.setSelection(mEditTitle.length());
		
		/* initialize mobile playlist checkbox */
		mLayoutMobile = (LinearLayout)findViewById(R.id.playlist_make_mobile_button_layout);
		
		mTextMobilePlaylist = (TextView)findViewById(R.id.playlist_make_mobile_playlist_text);
		
		mTextDescription = (TextView)findViewById(R.id.playlist_make_description);
		
		mCheckBoxMobile = (CheckBox)findViewById(R.id.playlist_make_check_mobile_playlist);
		// The box starts unchecked, so each later performClick checks it and runs onClick. That
		// keeps isOnMobilePlaylist and the section visibility in step with the box.
		mCheckBoxMobile.setChecked(false);
		mCheckBoxMobile.setOnClickListener(this);
		
		mLayoutMobileDescriptionMake = (LinearLayout)findViewById(R.id.playlist_make_description_layout);
		mLayoutMobileDescriptionModify = (LinearLayout)findViewById(R.id.playlist_modify_description_layout);
		
		/* initialize public playlist layout */
		mLayoutShowPlaylist = (LinearLayout)findViewById(R.id.playlist_make_show_layout);
		mLayoutTheme = (LinearLayout)findViewById(R.id.playlist_make_theme_layout);
		// The theme section stays hidden until the public box is checked.
		mLayoutTheme.setVisibility(View.GONE);
		
		mTextShowPlaylist = (TextView)findViewById(R.id.playlist_make_playlist_show_text);
		
		mViewTopLine = findViewById(R.id.playlist_make_playlist_top_line);
		
		/* initialize show playlist checkbox */
		mCheckBoxShowPlaylist = (CheckBox)findViewById(R.id.playlist_make_check_show_playlist);
		mCheckBoxShowPlaylist.setChecked(false);
		mCheckBoxShowPlaylist.setOnClickListener(this);
		
		/* initialize etc tag input */
		mEditEtcTag = (EditText)findViewById(R.id.playlist_make_input_etc);
		// When the tag limit is passed, only the last character is cut, and text over the length
		// limit is cut to that limit. The setText call fires this watcher again, so the shortened
		// text is checked once more.
		mEditEtcTag.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String addText = mEditEtcTag.getText().toString();
				
				// Empty text needs no check, and getTagSize would return 0 for it anyway.
				if(addText.length() > 0){
					// getTagSize counts a trailing separator as an extra tag. Typing a separator
					// after the fifth tag therefore already gives 6, and the last character is
					// cut.
					if(getTagSize(addText) > MAX_ADD_TAG_NUMBER){
						String message = getResources().getString(R.string.playlist_make_selected_tag_over_5);
						CommonMessageDialog.show(PlaylistMakeActivity.this, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
						addText = addText.substring(0, addText.length() -1);
						mEditEtcTag.setText(addText);

						int pos = mEditEtcTag.getText().length();
						mEditEtcTag.setSelection(pos);
					}


					// Runs on addText as left by the tag-count check, so both limits can apply in
					// one pass.
					if(addText.length() > MAX_TAG_LENGH){
						String message = getResources().getString(R.string.playlist_make_selected_tag_text_length_over);
						CommonMessageDialog.show(PlaylistMakeActivity.this, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
						addText = addText.substring(0, MAX_TAG_LENGH);
						mEditEtcTag.setText(addText);

						int pos = mEditEtcTag.getText().length();
						mEditEtcTag.setSelection(pos);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		
		/* initialize make button layout */
		mLayoutMake = (LinearLayout)findViewById(R.id.playlist_make_make);
		mLayoutMake.setOnClickListener(this);
		
		mLayoutEvent = (LinearLayout)findViewById(R.id.event_layout);
		// Hidden until requestEventInfo finds a banner.
		mLayoutEvent.setVisibility(View.GONE);
		
		mLayoutEventBtn = (LinearLayout)findViewById(R.id.goto_event_view);
		mLayoutEventBtn.setOnClickListener(this);
		
		mTextMake = (TextView)findViewById(R.id.playlist_make_make_text);
		
		/* for playlist type UI */
		if(mType != null){
			if(mType.equals(MUSIC)){
				mCheckBoxMobile.setSelected(false);
				mCheckBoxMobile.setEnabled(true);

				mTextMake.setText(getResources().getString(R.string.playlist_make_make));
				
				if(mPlaylistMakePreferenceManager != null){
					// For new music playlists, the mobile box is checked when the saved mobile
					// flag is set, when the user is not logged in, or when opened from the
					// library. Checking it hides the public and theme sections through onClick.
					if(mPlaylistMakePreferenceManager.getPlaylistMakeMobileStatus(this) || !CNAuthUserUtil.isLogined(this)
							|| isLibrary){
						mCheckBoxMobile.performClick();
					}
					
					// Replays the saved public flag, which checks the box and shows the theme
					// section.
					if(mPlaylistMakePreferenceManager.getPlaylistMakePublicStatus(this)){
						mCheckBoxShowPlaylist.performClick();
					}
				}
				
				
			}else if(mType.equals(VIDEO)){
				mTextTitle.setText(getResources().getString(R.string.playlist_make_video));
				// Video playlists have no mobile option, so the mobile row and its description are
				// hidden.
				mLayoutMobile.setVisibility(View.GONE);
				mLayoutMobileDescriptionMake.setVisibility(View.GONE);
				
				mTextMake.setText(getResources().getString(R.string.playlist_make_make));
				
				/* remove top line. */
				mViewTopLine.setVisibility(View.GONE);
				
				if(mPlaylistMakePreferenceManager != null){
					if(mPlaylistMakePreferenceManager.getPlaylistMakePublicStatus(this)){
						mCheckBoxShowPlaylist.performClick();
					}
				}
			}else if(mType.equals(MOBILE)){
				// This first click checks the box. The saved-mobile click below runs only while
				// the box is unchecked, so it does not toggle it off. If the user is not logged in,
				// onClick re-checks it and shows the login dialog.
				mCheckBoxMobile.performClick();
				mCheckBoxMobile.setEnabled(true);
				
				mTextMake.setText(getResources().getString(R.string.playlist_make_make));
				
				if(mPlaylistMakePreferenceManager != null){
					if(mPlaylistMakePreferenceManager.getPlaylistMakeMobileStatus(this) && !mCheckBoxMobile.isChecked()){
						mCheckBoxMobile.performClick();
					}
					
					if(mPlaylistMakePreferenceManager.getPlaylistMakePublicStatus(this)){
						mCheckBoxShowPlaylist.performClick();
					}
				}
			}else if(mType.equals(MUSIC_MODIFY)){
				mTextTitle.setText(getResources().getString(R.string.playlist_make_modify));
				mLayoutMobile.setVisibility(View.GONE);
								
				mLayoutMobileDescriptionMake.setVisibility(View.GONE);
				
				mTextMake.setText(getResources().getString(R.string.playlist_make_make));
				
				/* remove top line. */
				mViewTopLine.setVisibility(View.GONE);
				
				// mLock was turned from null into "" in onCreate, so this equals call always has a
				// string to compare. The saved public flag below checks the box only if it is still unchecked.
				if(mLock.equals(getResources().getString(R.string.playlist_lock_off))){
					mCheckBoxShowPlaylist.performClick();
				}
				
				if(mPlaylistMakePreferenceManager != null){
					if(mPlaylistMakePreferenceManager.getPlaylistMakeMobileStatus(this) && mLayoutMobile.getVisibility() == View.VISIBLE){
						mCheckBoxMobile.performClick();
					}
					
					if(mPlaylistMakePreferenceManager.getPlaylistMakePublicStatus(this) && !mCheckBoxShowPlaylist.isChecked()){
						mCheckBoxShowPlaylist.performClick();
					}
				}

				mTextMake.setText(getResources().getString(R.string.playlist_make_modify_complete));
			}else if(mType.equals(VIDEO_MODIFY)){
				// This branch has no isChecked guard on the saved public flag. When the lock-off
				// click and the saved flag both apply, the two clicks leave the public box
				// unchecked.
				mTextTitle.setText(getResources().getString(R.string.playlist_make_video_modify));
				mLayoutMobile.setVisibility(View.GONE);
				mLayoutMobileDescriptionMake.setVisibility(View.GONE);

				mTextMake.setText(getResources().getString(R.string.playlist_make_make));
				
				/* remove top line. */
				mViewTopLine.setVisibility(View.GONE);

				if(mLock.equals(getResources().getString(R.string.playlist_lock_off))){
					mCheckBoxShowPlaylist.performClick();
				}
								
				if(mPlaylistMakePreferenceManager != null){
					if(mPlaylistMakePreferenceManager.getPlaylistMakePublicStatus(this)){
						mCheckBoxShowPlaylist.performClick();
					}
				}
				
				mTextMake.setText(getResources().getString(R.string.playlist_make_modify_complete));
			}else if(mType.equals(MOBILE_MODIFY)){
				mTextTitle.setText(getResources().getString(R.string.playlist_make_modify));
				mLayoutMobile.setVisibility(View.GONE);
				mLayoutShowPlaylist.setVisibility(View.GONE);
				mLayoutMobileDescriptionMake.setVisibility(View.GONE);
				// Shows the modify description and rebinds mTextDescription to its text view, so
				// later color changes in onClick apply to that view.
				mLayoutMobileDescriptionModify.setVisibility(View.VISIBLE);
				
				mTextDescription = (TextView)findViewById(R.id.playlist_modify_description);
				
				mTextMake.setText(getResources().getString(R.string.playlist_make_modify_complete));
			}
		}

		/* initialize max item list. */
		Configuration configuration = getResources().getConfiguration();
		// Any orientation other than portrait or landscape keeps the current value, which starts
		// at 4.
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			MAX_ITEM_IN_ROW = 4;
		} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			MAX_ITEM_IN_ROW = 6;
		}
	}
	
	/**
	 * 테마 정보 요청 메소드
	 */
	private void requestThemeInfo() {
		// The dialog is created lazily and set back to null when the response arrives, so each
		// call shows a fresh one.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(PlaylistMakeActivity.this);
		}
		mLoadingDialog.show();

		String changeUrl = MnetApiSetEx.getInstance().getCurationThemeUrl();
		// Kept in a field so onDestroy can cancel it. requestEventInfo replaces it, so only the
		// latest request can be cancelled.
		mRequester = new MnetSimpleRequestor(Request.Method.GET, null, changeUrl);
		mRequester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;
				
				// On a failed check, updateView and the event request are both skipped, and no
				// theme layouts are built.
				if (!ResponseDataCheck.checkData(PlaylistMakeActivity.this, jsonData, true))
					return;

				CurationThemeDataParser themeDataParser = new CurationThemeDataParser();
				ArrayList<MSBaseDataSet> themeDataList = themeDataParser.parseArrayData(jsonData);
				// If parsing gives null, the earlier mThemeData is kept and used by updateView.
				if (themeDataList != null) {
					if (mThemeData != null) {
						mThemeData.clear();
						mThemeData = null;
					}
					mThemeData = themeDataList;
				}
				
				// The theme views are built first, and the event banner request starts only after
				// that.
				updateView();
				
				requestEventInfo();
			}
		});
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void updateView() {
		// themeMap holds one group as index → [type, title, code, name], and alTheme lists the
		// groups in arrival order. Grouping only compares with the previous item, so types A, A,
		// B, A give three groups of sizes 2, 1 and 1.
		LinkedHashMap<Integer, Object> themeMap = new LinkedHashMap<Integer, Object>();
		ArrayList<Object> alTheme = new ArrayList<Object>();
		
		String strChkType = null;
		String strType = "";
		String strTitle = "";
		String strName = "";
		String strCode = "";
		int listIndex = 0;
		int cnt = 0;
		for(int i=0; i<mThemeData.size(); i++) {
			CurationThemeItem eachItem = (CurationThemeItem) mThemeData.get(i);
			strType = eachItem.getTheme_type();
			if (eachItem.getTheme_title() != null && eachItem.getTheme_title().length() >= 1) {
				strTitle = eachItem.getTheme_title();
			} else {
				strTitle = "";
			}
			strName = eachItem.getTheme_name();
			strCode = eachItem.getTheme_code();
			
			// a new theme type starts a new group
			if ((strChkType != null) && (strChkType.equals(strType) == false)) {
				alTheme.add(cnt++, themeMap);
				themeMap = new LinkedHashMap<Integer, Object>();
				listIndex = 0;
			}
			
			ArrayList<String> arrData = new ArrayList<String>();
			arrData.add(strType);
			arrData.add(strTitle);
			arrData.add(strCode);
			arrData.add(strName);
			
			themeMap.put(listIndex++, arrData);
			
			// The last item closes the open group. An empty mThemeData gives no groups and a
			// zero-length layout array.
			if (i == mThemeData.size() - 1) {
				alTheme.add(cnt++, themeMap);
			}
			strChkType = strType;
		}
		
		mLayoutThemeMain = (LinearLayout) findViewById(R.id.playlist_make_theme);
		
		int nGridMarginTop = (int) getResources().getDimension(R.dimen.playlist_make_gridview_top_margin);
		int nToggleMarginTop = (int) getResources().getDimension(R.dimen.playlist_make_toggle_top_margin);
		int nTextSize = (int) getResources().getDimension(R.dimen.playlist_make_text_size);
		
		int cntTheme = alTheme.size();
		mPlaylistMakeThemeLayout = new PlaylistMakeThemeLayout[cntTheme];
		for (int i=0; i<cntTheme; i++) {
			// The group heading is the title, at position 1, of the group's first item. It is ""
			// when that item has a blank title.
			String strClassTitle = ((LinkedHashMap<Integer, ArrayList<String>>) alTheme.get(i)).get(0).get(1).toString();
			ArrayList<String> alName = null;
			alName = new ArrayList<String>();
			for (int j=0; j<((LinkedHashMap<Integer, ArrayList<String>>) alTheme.get(i)).size(); j++ ) {
				alName.add(((LinkedHashMap<Integer, ArrayList<String>>) alTheme.get(i)).get(j).get(3).toString());
			}
			ArrayList<String> alCode = null;
			alCode = new ArrayList<String>();
			for (int j=0; j<((LinkedHashMap<Integer, ArrayList<String>>) alTheme.get(i)).size(); j++ ) {
				alCode.add(((LinkedHashMap<Integer, ArrayList<String>>) alTheme.get(i)).get(j).get(2).toString());
			}
			
			String[] arrName = new String[alName.size()];
			// Both arrays take the name count, since every item added one name and one code.
			String[] arrCode = new String[alName.size()];
			for (int j=0; j<alName.size(); j++) {
				arrName[j] = alName.get(j).toString();
				arrCode[j] = alCode.get(j).toString();
			}
			
			// toggle title
			TextView textClass = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			lp.bottomMargin = nGridMarginTop;
			lp.topMargin = nToggleMarginTop;
			textClass.setLayoutParams(lp);
			textClass.setText(strClassTitle);
			textClass.setTextColor(getResources().getColor(R.color.color2));
			textClass.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextSize);
			textClass.setTypeface(Typeface.DEFAULT_BOLD);
			mLayoutThemeMain.addView(textClass);
			
			mPlaylistMakeThemeLayout[i] = new PlaylistMakeThemeLayout(this);
			mPlaylistMakeThemeLayout[i].setMaxItemInRow(MAX_ITEM_IN_ROW);
			// mOriginalThemes is passed so the layout can preselect the playlist's current themes.
			// In create mode it may be null.
			mPlaylistMakeThemeLayout[i].setItems(arrName, arrCode, mOriginalThemes);
			mLayoutThemeMain.addView(mPlaylistMakeThemeLayout[i]);
			// Runs once per group and sets the same original tags each time. Each call fires the
			// tag watcher, so the limits apply to preset tags too.
			mEditEtcTag.setText(mOriginalTags);
		}
	}
	
	@Override
	public void onInsertResult(MnetJsonDataSet jsonData, ArrayList<String> mapCode) {
		// The broadcast is sent before the result is checked, so it goes out even when the server
		// reports failure.
		Intent intent = new Intent();
		intent.setAction("MINI_PLAYLIST");
		sendBroadcast(intent);
		
		if(jsonData != null){
			try {
				JSONObject result = jsonData.getResultJsonObj();
				if (result != null) {
					String resultCode = result.optString("resultCode");
					String message = result.optString("message");
					// Any code other than S0000 shows the server message as a toast and keeps the
					// screen open.
					if (!resultCode.equals("S0000")) {
						CommonToast.showToastMessage(this, "["+ message +"]");
						return;
					}

					mMapCode.clear();
					
					// Makes the returned type match the mobile flag: MUSIC becomes MOBILE when the
					// flag is on, and MOBILE becomes MUSIC when it is off. VIDEO and the modify
					// codes pass through unchanged.
					if(VIDEO.equals(mType)){
						mType = VIDEO;
					}else if(MUSIC.equals(mType)){
						mType = MUSIC;		
						
						if(isOnMobilePlaylist){
							mType = MOBILE;	
						}
					}else if(MOBILE.equals(mType)){
						mType = MOBILE;	
						
						if(!isOnMobilePlaylist){
							mType = MUSIC;
						}
					}

					Intent returnData = new Intent();
					returnData.putExtra("DATA", mapCode);
					returnData.putExtra("TYPE", mType);
					
					// The caller receives result code 2222 with the codes from the manager under
					// DATA and the final type under TYPE.
					setResult(2222, returnData);
					finishWithDelay();
				}
			} catch (Exception e) {
				MSMetisLog.e(TAG, "Exception", e);
			}
		}else{
			// A null jsonData still counts as success here. The result carries ACTION MAKE and a
			// type taken only from the mobile flag.
			mMapCode.clear();
			
			String type;
			if (!isOnMobilePlaylist) {
				type = MUSIC;
			} else {
				type = MOBILE;
			}
			
			Intent returnData = new Intent();
			returnData.putExtra("ACTION", "MAKE");
			returnData.putExtra("TYPE", type);
			
			setResult(2222, returnData);
			finishWithDelay();
		}
	}

	@Override
	public void onChangeMakeButtonStatus(boolean status) {
		// Lets PlaylistEditManager turn the make button back on after onClick disabled it.
		mLayoutMake.setEnabled(status);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			onBackPressed();
			break;
		case R.id.goto_event_view:
			if(mEventBanner != null){
				BannerManager.showDetailContent(this, mEventBanner);
			}
			
			break;
		case R.id.playlist_make_check_mobile_playlist:
			// CompoundButton.performClick toggles the box before calling this listener, so
			// isChecked already holds the new state.
			isOnMobilePlaylist = mCheckBoxMobile.isChecked();
			
			if(isOnMobilePlaylist){
				mLayoutShowPlaylist.setVisibility(View.GONE);
				mLayoutTheme.setVisibility(View.GONE);

				mTextMobilePlaylist.setTextColor(getResources().getColor(R.color.color2));
				mTextDescription.setTextColor(getResources().getColor(R.color.color5));
			} else {
				// Unchecking is refused when the user is not logged in: the box is checked again,
				// the flag is kept true, and a login dialog is shown.
				if(!CNAuthUserUtil.isLogined(this)){
					mCheckBoxMobile.setChecked(true);
					isOnMobilePlaylist = mCheckBoxMobile.isChecked();
					CommonMessageDialog.show(this, getResources().getString(R.string.playlist_make_no_login), 
							CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					return;
				}
				
				mLayoutShowPlaylist.setVisibility(View.VISIBLE);
				
				// Leaving mobile mode shows the theme section again only if the playlist is
				// public.
				if (isOnPublic) {
					mLayoutTheme.setVisibility(View.VISIBLE);
				}
				mTextMobilePlaylist.setTextColor(getResources().getColor(R.color.color6));
				mTextDescription.setTextColor(getResources().getColor(R.color.color7));
			}
			break;
		case R.id.playlist_make_check_show_playlist:
			isOnPublic = mCheckBoxShowPlaylist.isChecked();
			
			if (isOnPublic) {
				mTextShowPlaylist.setTextColor(getResources().getColor(R.color.color2));
				mLayoutTheme.setVisibility(View.VISIBLE);
			} else {
				mTextShowPlaylist.setTextColor(getResources().getColor(R.color.color6));
				mLayoutTheme.setVisibility(View.GONE);
			}
			break;
		case R.id.playlist_make_make:
			String title = mEditTitle.getText().toString().trim();
			// A blank title is refused for public playlists. Private ones get a title from
			// Utils.getCurrentTimeTitle.
			if (title == null || title.length() <= 0) {
				if (isOnPublic) {
					CommonMessageDialog messageDialog = new CommonMessageDialog(PlaylistMakeActivity.this, 
							getString(R.string.alert), 
							getString(R.string.alert_playlist_make_empty_text_with_on_public),
							CommonMessageDialog.CommonMessageDialogMode.OK);
					messageDialog.show();
					return;
				}

				title = Utils.getCurrentTimeTitle();
			}

			StringBuilder plsCode = new StringBuilder();
			// Joins the codes with commas, so ["a","b"] gives "a,b" and an empty list gives "".
			for(int i=0; i<mMapCode.size(); i++){
				plsCode.append(mMapCode.get(i).toString());
				
				if (i < mMapCode.size() - 1) {
					plsCode.append(",");
				}
			}
			String arrayCode = plsCode.toString();
		
			String etcTag = mEditEtcTag.getText().toString();
			StringBuilder constructedTag = new StringBuilder();
			String tag = "";
			
			if(etcTag != null){
				// Each check strips one leading space, period, comma or slash, so at most two are
				// removed. For example "..x" becomes "x".
				if(etcTag.startsWith(" ") || etcTag.startsWith(".") || etcTag.startsWith(",") || etcTag.startsWith("/")){
					etcTag = etcTag.substring(1, etcTag.length());
				}
				
				if(etcTag.startsWith(" ") || etcTag.startsWith(".") || etcTag.startsWith(",") || etcTag.startsWith("/")){
					etcTag = etcTag.substring(1, etcTag.length());
				}
				
				// Spaces become commas, so both serve as separators. Tokens that are blank after
				// trimming are dropped, so ",a  b," gives [a, b].
				etcTag = etcTag.replaceAll(" ", ",");
				
				if(etcTag.length() > 0){
					ArrayList<String> array = new ArrayList<String>();
					String[] tokens = etcTag.split(",");
					
					for(int i=0; i<tokens.length; i++){
						if(tokens[i] != null && !(tokens[i].trim().equals(""))){
							array.add(tokens[i].toString());
						}
					}
					
					// Keeps only the first 5 tags. For example, 7 tokens send tags 1 to 5.
					int max = 5;
					if(array.size() < MAX_ADD_TAG_NUMBER){
						max = array.size();
					}
					
					for(int i=0; i<max; i++){
						// Tags longer than 100 characters are cut to 100, and a tag of exactly 100
						// is unchanged. The comma goes between tags only, so there is none at the
						// end.
						if(array.get(i).toString().length() >= MAX_TAG_LENGH){
							constructedTag.append(array.get(i).toString().substring(0, MAX_TAG_LENGH));
						}else{
							constructedTag.append(array.get(i).toString());
						}
							
						if(i != max - 1){
							constructedTag.append(",");
						}
					}
					
					tag = constructedTag.toString();
				}
			}

			// A new manager is made on every press. The listener is set before doUpdate or
			// doInsert so that callbacks reach this activity.
			mPlaylistEditManager = new PlaylistEditManager(this);
			mPlaylistEditManager.setOnPlaylistEditManagerListener(this);

			if(isModifyMode){
				// Maps each modify code back to its base code for the update call. MUSIC is the
				// default when none matches.
				String type = MUSIC;
				
				if(mType.equals(MUSIC) || mType.equals(MUSIC_MODIFY)){
					type = MUSIC;
				}else if(mType.equals(VIDEO) || mType.equals(VIDEO_MODIFY)){
					type = VIDEO;
				}else if(mType.equals(MOBILE) || mType.equals(MOBILE_MODIFY)){
					type = MOBILE;
				}
				
				StringBuilder themeName = new StringBuilder();
				String selectedThemeName = "";
				// Collects the selected theme names from every group in key order, each followed
				// by a comma. The last comma is then removed, so "Rock," and "Jazz," become
				// "Rock,Jazz". Themes are sent only on update.
				if(mPlaylistMakeThemeLayout != null){
					for(int i=0; i<mPlaylistMakeThemeLayout.length; i++){
						if(mPlaylistMakeThemeLayout[i].getSelectedName().size() > 0){
							Iterator<Integer> it = mPlaylistMakeThemeLayout[i].getSelectedName().keySet().iterator();
							int index = -1;
							while (it.hasNext()) {
								index = it.next();
								themeName.append(mPlaylistMakeThemeLayout[i].getSelectedName().get(index).toString());
								themeName.append(",");
							}
						}
					}

					if(themeName.toString().length() > 1){
						selectedThemeName = themeName.toString().substring(0, themeName.toString().length() -1);
					}
				}
				mPlaylistEditManager.doUpdate(title, mPlayNo, type, isOnPublic, arrayCode,
						selectedThemeName, tag);
			}else{
				// On insert, the mobile box decides between MOBILE and MUSIC whatever the starting
				// type. VIDEO stays unchanged when the box is off.
				if (isOnMobilePlaylist) {
					mType = MOBILE;
				}
				
				if(MOBILE.equals(mType) && !isOnMobilePlaylist){
					mType = MUSIC;
				}
				
				mPlaylistEditManager.doInsert(title, mType, isOnPublic, arrayCode, tag);
			}

			// The button stays disabled until onChangeMakeButtonStatus turns it on again.
			mLayoutMake.setEnabled(false);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back clears the shared codes and deletes the saved flags, so the flags carry over only
		// after onUserLeaveHint saved them.
		mMapCode.clear();
		
		if(mPlaylistMakePreferenceManager != null){
			mPlaylistMakePreferenceManager.removePreference(this);
		}
		
		finishWithDelay();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MSMetisLog.d(TAG, "onConfigurationChanged()");
		
		/* initialize max item list. */
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			MAX_ITEM_IN_ROW = 4;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			MAX_ITEM_IN_ROW = 6;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onUserLeaveHint() {
		// Saves the current flags when the user leaves, for example with Home. The next initView
		// replays them.
		mPlaylistMakePreferenceManager.setPlaylistMakeStatus(this);
		super.onUserLeaveHint();
	}

	public void onDestroy() {
		if (mRequester != null) {
			// Cancels whichever request was started last, the theme request or the event request.
			mRequester.cancelRequest();
			mRequester = null;
		}

		super.onDestroy();
	}
	
	private void finishWithDelay(){
		// Hides the keyboard at once. finish and the slide-right transition follow 400 ms later on
		// the main thread.
		mInputMethodManager.hideSoftInputFromWindow(mEditTitle.getWindowToken(), 0);
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}, 400);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The network state is applied again on each resume. The receiver is active only between
		// onResume and onPause.
		setNetworkOnOffMode();
		registerNetworkChangeReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterNetworkCahngeReceiver();
	}
	
	/** Network on/off change receiver */
	private NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver() {
		@Override
		public void onNetworkCahnged() {
			setNetworkOnOffMode();
		}
	};
	
	/**
	 * Registration errors are logged and not thrown, so the screen works without live network
	 * updates.
	 */
	private void registerNetworkChangeReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(mNetworkChangeReceiver, filter);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * Errors such as unregistering a receiver that is not registered are logged and ignored.
	 */
	private void unregisterNetworkCahngeReceiver() {
		try {
			unregisterReceiver(mNetworkChangeReceiver);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	public void setNetworkOnOffMode() {
		// Only the MUSIC and MOBILE create screens react to network changes. Video and modify
		// screens return here.
		if (mType == null || (!mType.equals(MUSIC) && !mType.equals(MOBILE)))
			return;
		
		if (MSNetworkUtil.getNetworkStatus(this)) {
			mCheckBoxMobile.setClickable(true);
		} else {
			// When offline, the type is forced to MOBILE, the box is checked through a click
			// (which runs onClick and hides the public and theme sections), and the box is locked.
			// When back online it becomes clickable again, but mType stays MOBILE.
			mType = MOBILE;
			if (mPlaylistMakePreferenceManager != null) {
				if (!mCheckBoxMobile.isChecked()) {
					mCheckBoxMobile.performClick();
				}
				mCheckBoxMobile.setClickable(false);
			}
		}
	}
	
	/**
	 * Runs only after a successful theme response, as the last step of the loading chain. It
	 * stores a single banner for the event button.
	 */
	private void requestEventInfo() {
		String changeUrl = MnetApiSetEx.getInstance().getPlaylistEventInfoUrl();
		mRequester = new MnetSimpleRequestor(Request.Method.GET, null, changeUrl);
		mRequester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
				if (!ResponseDataCheck.checkData(PlaylistMakeActivity.this, jsonData, true))
					return;

				JSONObject dataJsonObj = jsonData.getdataJsonObj();
				if(jsonData.getdataJsonObj() != null){
					try{
						// getJSONArray throws when playListBanner is missing, and the catch only
						// logs it. Only the first banner is used, and the event layout appears
						// only when that entry is an object.
						JSONArray listObject = dataJsonObj.getJSONArray("playListBanner");
						if(listObject.length() > 0){
							JSONObject obj = listObject.optJSONObject(0);
							if(obj != null){
								BannerDataSet eventInfo = new BannerDataSet();							
								eventInfo.title = obj.optString("title");
								eventInfo.linkurl = obj.optString("linkurl");
								eventInfo.type = obj.optString("type");
								
								mEventBanner = eventInfo;
								mLayoutEvent.setVisibility(View.VISIBLE);
							}
						}
					}catch(Exception e){
						MSMetisLog.e(this.getClass().getSimpleName(), e.getMessage());
					}
					
				}

			}
		});
	}
	
	/**
	 * Counts tags like the make handler does but strips only one leading separator. Spaces become
	 * commas, non-blank tokens are counted, and a trailing separator adds one. For example "a b c
	 * d e " becomes "a,b,c,d,e,", which gives 5 tokens plus 1, so 6.
	 */
	private int getTagSize(String addText){
		if(addText != null){
			if(addText.startsWith(" ") || addText.startsWith(".") || addText.startsWith(",") || addText.startsWith("/")){
				addText = addText.substring(1, addText.length());
			}
			
			if(addText.length() > 0){
				addText = addText.replaceAll(" ", ",");
				
				String[] tokens = addText.split(",");
				int maxLength = 0;
				for(int i=0; i<tokens.length; i++){
					if(tokens[i] != null && !(tokens[i].trim().equals(""))){
						maxLength++;
					}
				}

				if(addText.endsWith(" ") || addText.endsWith(",")){
					maxLength += 1;
				}

				// Returns 0 for null text or text that is empty after stripping, which is under
				// the limit.
				return maxLength;
			}else{
				return 0;
			}
		}
		return 0;
	}
}
