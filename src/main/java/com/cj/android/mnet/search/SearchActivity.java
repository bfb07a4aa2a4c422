/*
 * Runs the search screen, where one container frame shows a keyword view while the input is empty,
 * an auto-complete view while the user types, and a result view once a search is submitted. A
 * search can come from the keyboard action, a keyword tap, voice recognition or a keyword passed
 * in the launching intent. The text watcher and the isAutoSearching flag decide which fragment
 * replaces the frame on each edit, so paths that set the text themselves clear the flag first.
 * Each submitted term is recorded by addRecentData, which rewrites a JSON list of recent terms in
 * shared preferences, before the result fragment is shown. Voice search checks the microphone
 * permission, pauses playing audio through a broadcast and toggles it back when the recognizer
 * returns.
 */
package com.cj.android.mnet.search;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.search.fragment.AppControlFragment;
import com.cj.android.mnet.search.fragment.SearchAutoFragment;
import com.cj.android.mnet.search.fragment.SearchKeywordFragment;
import com.cj.android.mnet.search.fragment.SearchRecentKeywordFragment;
import com.cj.android.mnet.search.fragment.SearchResultFragment;
import com.cj.android.mnet.search.fragment.SearchResultSelectListFragment;
import com.cj.enm.chmadi.lib.search.CMSearchResultListFragment;
import com.fenretra.app.R;
import com.fenretra.core.crypto.HOYA;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BasePlayerActivity implements View.OnClickListener, SearchRecentKeywordFragment.OnKeywordClickListener ,
		SearchResultSelectListFragment.onSearchKeywordListener,CMSearchResultListFragment.onCMSearchKeywordListener{

	// 검색 규칙 : 검색(EditText)창이 빈공간일 경우에는 키워드뷰, 값이 있다면 자동검색뷰, 검색버튼을 눌렀을때 결과검색뷰
	public static final int CURRENT_SEARCH_VIEW_KEYWORD = 1;
	/**
	 * setFragmentTransaction handles only this value, KEYWORD and AUTO_KEYWORD; any other view
	 * value makes it do nothing.
	 */
	public static final int CURRENT_SEARCH_VIEW_RESULT = 2;
	public static final int CURRENT_SEARCH_VIEW_AUTO_KEYWORD = 3;
	public static final int CURRENT_SEARCH_VIEW_ADMIN_CONTROL = 4;

	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; it differs from
	 * REQUEST_CODE_VOICE_RECOGNITION, so the two callbacks cannot be confused.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * Read from the intent extras, defaulting to 0, and handed to each new result fragment through
	 * setTebPosition.
	 */
	private int mTabPosition = 0;
	private int mTabSubPosition = 0;

	/**
	 * Set from the intent and by setSearchKeyWord, but getSearchKeyword and getCMSearchKeyword
	 * return the live input text, not this field.
	 */
	public String mSearchKeyword = null;

	private ImageView mButtonBack = null;
	private ImageView mButtonSearchCancel = null;
	private Button mButtonVoiceSearch = null;
	private EditText mEditSearchInput = null;

	/**
	 * Mirrors the last onPlayerHide value, so the admin path knows whether the player must be
	 * shown again.
	 */
	private boolean isPlayerHide = false;
	/**
	 * While true, every non-blank edit swaps in a new auto-complete fragment. In this class it
	 * becomes true again only through setIsAutoSearching or the non-submitting branch of
	 * setSearchKeyWord.
	 */
	private boolean isAutoSearching = true;

	protected FragmentTransaction mFragmentTransaction = null;

	private SearchAutoFragment mSearchAutoFragment = null;
	private SearchKeywordFragment mSearchKeywordFragment = null;
	private SearchResultFragment mSearchResultFragment = null;
	private LinearLayout mLinearSearchTextLayout = null;

	private final int REQUEST_CODE_VOICE_RECOGNITION = 1;
	/**
	 * Set when audio was playing as voice search started; the recognizer result or the failure
	 * path clears it and broadcasts a play toggle to resume playback.
	 */
	private boolean isPlayed = false;
	private SharedPreferences prefs = null;
	/**
	 * One editor is kept for the activity's life and reused by each addRecentData call.
	 */
	private SharedPreferences.Editor prefsEditor = null;

	private InputMethodManager mImm = null;

	// ==========================================================================//
	// Initialize
	// ==========================================================================//
	@Override
	protected int getContentViewID() {
		return R.layout.search_new_activity;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getString(R.string.screen_search);
	}

	@Override
	protected void initView() {

		// intent extras
		final Bundle extras = this.getIntent().getExtras();
		// Without extras the tab positions stay 0 and the keyword stays null, so the keyword view
		// is shown.
		if (extras != null) {
			this.mTabPosition = extras.getInt("tabPosition", 0);
			this.mTabSubPosition = extras.getInt("tabSubPosition", 0);
			mSearchKeyword = extras.getString("keyword");
		}

		// 검색창 레이아웃
		mLinearSearchTextLayout = (LinearLayout) findViewById(R.id.ll_search_text);
		mLinearSearchTextLayout.setOnClickListener(this);

		// 뒤로가기 버튼
		this.mButtonBack = (ImageView) this.findViewById(R.id.button_back);
		this.mButtonBack.setOnClickListener(this);

		// 검색 취소 버튼 - 입력창의 모든 텍스트를 삭제
		this.mButtonSearchCancel = (ImageView) this.findViewById(R.id.button_search_cancel);
		this.mButtonSearchCancel.setOnClickListener(this);

		// 음성검색 버튼
		this.mButtonVoiceSearch = (Button) this.findViewById(R.id.button_voice_search);
		this.mButtonVoiceSearch.setOnClickListener(this);

		// 검색텍스트 입력창
		this.mEditSearchInput = (EditText) this.findViewById(R.id.edit_search_input);
		this.mEditSearchInput.addTextChangedListener(new SearchInputTextWatcher());
		this.mEditSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank or whitespace-only input is cleared instead of searched; the watcher
					// then shows the keyword view.
					if (SearchActivity.this.mEditSearchInput.getText().toString().trim().length() > 0) {
						// This exact input opens the password dialog instead of a search, and
						// shows the player again if it was hidden.
						if ("com.fenretra.android.admin".equals(SearchActivity.this.mEditSearchInput.getText().toString().trim())) {
							onAdminMode();
							if(isPlayerHide) {
								onPlayerHide(false);
							}
						} else {
							addRecentData();
							setFragmentTransaction(CURRENT_SEARCH_VIEW_RESULT, SearchActivity.this.mEditSearchInput.getText().toString().trim());

							// analytics event
							sendAnalyricsEvent(getString(R.string.category_search), getString(R.string.action_input), getString(R.string.label_search_all));
						}
					} else {
						SearchActivity.this.mEditSearchInput.setText("");
					}
					// Reported as handled for any search action, even a blank one, so the
					// keyboard's default action does not also run.
					handled = true;
				}
				return handled;
			}
		});

		// 디바이스 최근 검색어 저장소.
		this.prefs = getSharedPreferences("SearchRecentPrefs", MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();

		// 키보드 핸들러
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 초기 검색키워드. 검색창에 자동으로 입력됨.
		if (this.mSearchKeyword != null && this.mSearchKeyword.length() > 0) {
			this.setSearchKeyWord(this.mSearchKeyword, true);
		} else {
			this.setFragmentTransaction(CURRENT_SEARCH_VIEW_KEYWORD, "");
		}
	}

	// ==========================================================================//
	// Event Listener
	// ==========================================================================//
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_back:
				finish();
				break;

			case R.id.button_voice_search:
				startVoiceRecognitionActivity();
				// analytics event
				sendAnalyricsEvent(getString(R.string.category_search), getString(R.string.action_input), getString(R.string.label_search_voice));
				break;

			case R.id.button_search_cancel:
				this.mEditSearchInput.setText("");
				break;

			case R.id.ll_search_text:
				// Tapping anywhere on the search bar raises the keyboard for the input box.
				if(mImm != null && mEditSearchInput != null) {
					mImm.showSoftInput(mEditSearchInput, InputMethodManager.SHOW_IMPLICIT);
				}
				break;
		}
	}

	@Override
	public void onKeywordClick(String keyword) {
		// Null or empty keywords are ignored. The flag is cleared before setText so the watcher
		// does not swap in the auto-complete view, and setText must run before addRecentData
		// because that method reads the box.
		if (keyword != null && !keyword.equals("")) {
			isAutoSearching = false;
			mEditSearchInput.setText(keyword);

			addRecentData();

			setFragmentTransaction(CURRENT_SEARCH_VIEW_RESULT, keyword);

		}
	}

	// ==========================================================================//
	// Utility Methods
	// ==========================================================================//
	public void setFragmentTransaction(int view, String keyword) {
		// Each call builds a new fragment and replaces whatever fills frame_container.
		// commitAllowingStateLoss lets this run from text callbacks even after state is saved, but
		// such a change can be lost on restore. The keyword argument is used only by the
		// auto-complete branch.
		if (view == CURRENT_SEARCH_VIEW_KEYWORD) {
			this.mSearchKeywordFragment = new SearchKeywordFragment();
			this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			this.mFragmentTransaction.replace(R.id.frame_container, mSearchKeywordFragment);
			this.mFragmentTransaction.commitAllowingStateLoss();

		} else if (view == CURRENT_SEARCH_VIEW_RESULT) {
			// The keyboard is hidden before the result view replaces the frame.
			mImm.hideSoftInputFromWindow(mEditSearchInput.getWindowToken(), 0);
			this.mSearchResultFragment = new SearchResultFragment();
			this.mSearchResultFragment.setTebPosition(mTabPosition, mTabSubPosition);
			this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			this.mFragmentTransaction.replace(R.id.frame_container, mSearchResultFragment);
			this.mFragmentTransaction.commitAllowingStateLoss();

		} else if (view == CURRENT_SEARCH_VIEW_AUTO_KEYWORD) {
			this.mSearchAutoFragment = new SearchAutoFragment();
			this.mSearchAutoFragment.setKeywordText(keyword);
			this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			this.mFragmentTransaction.replace(R.id.frame_container, mSearchAutoFragment);
			this.mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * With true the keyword is placed in the box, recorded and searched. With false it only fills
	 * the box and raises the keyboard; the flag is cleared around setText so no auto-complete view
	 * appears, then set again for typing. Null clears the box, and the watcher then shows the
	 * keyword view.
	 */
	public void setSearchKeyWord(String keyword, boolean isSetFragmentCurrentView) {
		this.mSearchKeyword = keyword;
		if (this.mSearchKeyword != null) {
			if (isSetFragmentCurrentView) {
				this.mEditSearchInput.setText(mSearchKeyword);
				try {
					// setSelection throws if the index is past the text the box actually holds, so
					// failures are logged instead of crashing.
					this.mEditSearchInput.setSelection(mSearchKeyword.length());
				} catch (Exception e) {
					MSMetisLog.e("EditSearchInput Error", e);
				}
				isAutoSearching = false;
				addRecentData();
				setFragmentTransaction(CURRENT_SEARCH_VIEW_RESULT, mSearchKeyword);
			} else {
				isAutoSearching = false;
				this.mEditSearchInput.setText(mSearchKeyword);
				try {
					this.mEditSearchInput.setSelection(mSearchKeyword.length());
				} catch (Exception e) {
					MSMetisLog.e("EditSearchInput Error", e);
				}
				mImm.showSoftInput(mEditSearchInput, InputMethodManager.SHOW_IMPLICIT);
				isAutoSearching = true;
			}
		} else {
			this.mEditSearchInput.setText("");
		}
	}

	/**
	 * Reacts to every edit, typed or set in code. Typing "ab" with auto search on replaces the
	 * frame twice, each time with a fresh auto-complete fragment holding the whole text.
	 */
	private class SearchInputTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().trim().length() > 0) {
				if (isAutoSearching) {
					setFragmentTransaction(CURRENT_SEARCH_VIEW_AUTO_KEYWORD, s.toString());
				}
				mButtonSearchCancel.setVisibility(View.VISIBLE);
			} else {
				mButtonSearchCancel.setVisibility(View.GONE);
				setFragmentTransaction(CURRENT_SEARCH_VIEW_KEYWORD, s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int cnt) {

		}
	}

	/**
	 * Builds a new array with the current text first, followed by older entries in order.
	 * Case-insensitive duplicates of the new term are dropped. Stored ["b","A","c"] with "a" typed
	 * becomes ["a","b","c"]. The text is saved untrimmed; only an exactly empty box is skipped.
	 */
	private void addRecentData() {
		String keyword = this.mEditSearchInput.getText().toString();

		// 공백텍스트는 저장하지 않음
		if (keyword.equals("")) {
			return;
		}

		try {
			// Moving the cursor to the end and dropping focus is in try so a selection error still
			// lets the term be saved.
			this.mEditSearchInput.setSelection(keyword.length());
			this.mEditSearchInput.clearFocus();
		} catch (Exception e) {
			MSMetisLog.e("EditSearchInput Error : ", e);
		}

		// 기존 검색어 배열
		JSONArray sourceArray = null;
		try {
			// A missing key reads as an empty array. Corrupt JSON is logged and leaves sourceArray
			// null, so only the new term is saved.
			sourceArray = new JSONArray(prefs.getString("RecentArray", "[]"));
		} catch (JSONException e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		// 저장할 새로운 배열
		JSONArray targetArray = new JSONArray();

		int count = 1;
		try {
			targetArray.put(0, keyword);
		} catch (JSONException e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		if (sourceArray != null) {
			// 10개까지만 표시
			int totalCount = sourceArray.length();
			// Only a list of exactly 10 is cut to 9 before copying. Ten stored terms without a
			// match give 1 + 9 = 10 entries; with one match among them the result has 1 + 8 = 9.
			if (totalCount == 10) {
				totalCount = 9;
			}
			for (int i = 0; i < totalCount; i++) {
				try {
					String temp = sourceArray.getString(i);

					// 같은 검색어는 중복 저장하지 않음
					if (temp.toLowerCase().equals(keyword.toLowerCase())) {
						continue;
					}
					targetArray.put(count, temp);
					count++;
				} catch (JSONException e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		}

		// 최근 검색어 저장소. 쉐어드
		this.prefsEditor.putString("RecentArray", targetArray.toString());
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		this.prefsEditor.commit();

	}

	/**
	 * When the fragment reports zero recent keywords, the current keyword fragment is switched to
	 * pager tab 1. Only the most recently created keyword fragment is reached.
	 */
	@Override
	public void getRecentKeyWordCount(int counter) {
		if (counter == 0) {
			if (this.mSearchKeywordFragment != null) {
				this.mSearchKeywordFragment.setTabPager(1);
			}
		}
	}

	/**
	 * Both listener callbacks return the box text as typed, untrimmed.
	 */
	@Override
	public String getSearchKeyword() {
		return mEditSearchInput.getText().toString();
	}
	@Override
	public String getCMSearchKeyword() {
		return mEditSearchInput.getText().toString();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Playback is toggled back before the result code is checked, so it resumes even when
		// recognition is cancelled. On success the first match fills the box with auto search off,
		// is recorded and is searched.
		switch (requestCode) {
			case REQUEST_CODE_VOICE_RECOGNITION: {
				if (isPlayed) {
					isPlayed = false;
					sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE"));
				}
				if (resultCode == RESULT_OK) {
					// Populate the matches with the String values the recognition engine thought it heard
					ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (matches != null && matches.size() > 0) {
						isAutoSearching = false;
						this.mEditSearchInput.setText(matches.get(0));
						try {
							this.mEditSearchInput.setSelection(matches.get(0).length());
						} catch (Exception e) {
							MSMetisLog.e("EditSearchInput Error", e);
						}
						addRecentData();

						setFragmentTransaction(CURRENT_SEARCH_VIEW_RESULT, "");
					}
				}
				break;
			}
			default:
				break;
		}

		// The base class still receives every request code, including the voice one.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPlayerHide(boolean b) {
		isPlayerHide = b;
		super.onPlayerHide(b);
	}

	public void setOnPlayerHide(boolean b) {
		onPlayerHide(b);
	}

	/**
	 * Shows a dialog that cannot be cancelled and takes a numeric password. When HOYA.encode of
	 * the entry equals a fixed string, an AppControlFragment receiving the entry under "pass"
	 * replaces the frame with a plain commit; any other entry just closes the dialog.
	 */
	private void onAdminMode() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText edit = new EditText(this);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		builder.setTitle("INSERT PASSWORD ");
		builder.setCancelable(false);
		builder.setView(edit).setPositiveButton("signin", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str = edit.getText().toString();
				if ((str != null) && (str.trim().length() > 0)) {
					if ("HGzeR2WXxkh3".equals(HOYA.encode(str))) {
						AppControlFragment f = new AppControlFragment();
						f.getArguments();
						Bundle bundle = new Bundle();
						bundle.putString("pass", str);
						f.setArguments(bundle);

						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.replace(R.id.frame_container, f);
						transaction.commit();
					}
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void setIsAutoSearching(boolean autoSearching) {
		this.isAutoSearching = autoSearching;
	}

	/**
	 * A granted permission starts the recognizer, otherwise the explanation dialog is shown. Any
	 * exception, such as ActivityNotFoundException when no activity can take the speech intent,
	 * resumes paused playback and offers a link to get voice search; cancelling that dialog closes
	 * the screen.
	 */
	private void startVoiceRecognitionActivity() {
		try {
			if (checkPermission()) {
				startSpeechSearch();
			} else {
				requestMicPermission();
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
			if (isPlayed) {
				isPlayed = false;
				sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE"));
			}
			CommonMessageDialog dlg = new CommonMessageDialog(this, getString(R.string.alert), getString(R.string.search_msg_no_voicesearch), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
			dlg.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {
					try {
						Intent intent = null;
						// Devices at FROYO or later get one link string, older ones the other.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.search_voicesearch_market_uri_froyo)));
						} else {
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.search_voicesearch_market_uri)));
						}
						startActivity(intent);
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
						// If the link cannot be opened, an error dialog is shown and its OK closes
						// the screen.
						CommonMessageDialog.show(SearchActivity.this, getString(R.string.alert), getString(R.string.alert_etc_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								SearchActivity.this.finish();
							}
						}, null);
					}
				}
			});

			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					SearchActivity.this.finish();
				}
			});
			dlg.show();
		}
	}

	private void startSpeechSearch() {
		// The pause is recorded in isPlayed so the result or failure path can toggle playback
		// back.
		if (MediaSessionHelperImpl.isAudioPlaying()) {
			isPlayed = true;
			sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.PAUSE"));
		}

		Intent testIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// Free-form model for open-ended phrases rather than fixed commands.
		testIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		startActivityForResult(testIntent, REQUEST_CODE_VOICE_RECOGNITION);
	}

	/**
	 * The result is true only if every permission in the array, here RECORD_AUDIO alone, is
	 * granted.
	 */
	private boolean checkPermission() {
		String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
		boolean isNotPermisionSetter = false;
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				isNotPermisionSetter = true;
			}
		}
		return !isNotPermisionSetter;
	}

	/**
	 * An explanation dialog appears before the system request. Choosing no does nothing, so voice
	 * search stays unstarted until the button is pressed again.
	 */
	private void requestMicPermission() {
		new android.app.AlertDialog.Builder(this).setMessage(getString(R.string.permission_request_dialog_mic))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(
								SearchActivity.this,
								new String[]{Manifest.permission.RECORD_AUDIO},
								REQUEST_CODE_ASK_PERMISSIONS
						);
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
	}

	/**
	 * After a grant, startVoiceRecognitionActivity runs again and rechecks the permission. A
	 * denial or an empty result array does nothing.
	 */
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startVoiceRecognitionActivity();
			}
		}
	}
}
