/*
 * Builds the slide-out left menu. The header switches between login buttons and a logged-in
 * profile panel, and below it sit a row of shortcut buttons and a list whose rows come from the
 * main_menu_title string array. onCreateView wires the views and fills the list, then onStart
 * resolves a display name and calls setInfoView to choose the header, grade styling and push
 * badge. Clicks on header buttons and list rows send an analytics event for some targets and
 * navigate elsewhere, then ask the host through OnMainMenuListener to close the menu. The host
 * must register that listener before any tap, and must call setEventFlg before the view is built
 * for the membership badge to show.
 */
package com.cj.android.mnet.home.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.home.main.data.MainTitleDataSet;
import com.cj.android.mnet.push.PushManager;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Host callback; both click handlers call it without a null check, so setOnMainMenuListener
     * must run before the user can tap anything.
     */
    private OnMainMenuListener mListener = null;


    private LinearLayout mLoginLayout;
    private LinearLayout mUserInfoLayout;
    private DownloadImageView mThumb;
    private TextView mRegistBtn;
    private TextView mLoginBtn;
    private TextView mFindBtn;
    private TextView mUserNameView;
    private DownloadImageView mUserThumb;
    private TextView mUserGrade;
    private ImageView mUserGradeIc;

    private LinearLayout mOnairBtn;
    private LinearLayout mVideoPlayerBtn;
    private LinearLayout mM2Btn;
    private RelativeLayout mMemberShipBtn;
    private LinearLayout mTicketBtn;
    private LinearLayout mSettingBtn;
    private TextView mTextviewPushCount;
    private FrameLayout mPushBoxBtn;
    private ImageView mMemberShipNewFlg;

    private ListView mListView;
    private MainMenuListAdapter mMainMenuListAdapter;

    /**
     * Display name picked in onStart and already cut to NAME_TEXT_LENGTH_MAX bytes; setInfoView
     * reads it, so it stays null until onStart has run.
     */
    private String mUserName = null;
    /**
     * A byte budget in EUC-KR, not a character count: ten ASCII letters fit, or five two-byte
     * Hangul syllables.
     */
    private static final int NAME_TEXT_LENGTH_MAX = 10;

    /**
     * Only the exact value "Y" turns a badge on; both start empty, so no badge shows until
     * setEventFlg supplies flags.
     */
    private String mEventFlg = "";
    private String mMemberShipFlg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.main_menu_fragment, container, false);

        mLoginLayout = (LinearLayout) layout.findViewById(R.id.login_layout);
        mUserInfoLayout = (LinearLayout) layout.findViewById(R.id.user_info_layout);
        // Consumes clicks on the user info area
        mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mThumb = (DownloadImageView) layout.findViewById(R.id.login_thumb);
        mThumb.setOnClickListener(this);
        mThumb.downloadImageCircle("", R.drawable.n_profile_thumb_logout);

        mUserThumb = (DownloadImageView) layout.findViewById(R.id.user_thumb);
        mUserThumb.setOnClickListener(this);

        mUserNameView = (TextView) layout.findViewById(R.id.user_name);
        mUserNameView.setOnClickListener(this);
        mUserGrade = (TextView) layout.findViewById(R.id.user_grade_text);
        mUserGrade.setOnClickListener(this);
        mUserGradeIc = (ImageView) layout.findViewById(R.id.user_grade_ic);
        mListView = (ListView) layout.findViewById(R.id.listview);
        // The adapter is created here but only gets its rows after the title loop below, just
        // before being attached to the list.
        mMainMenuListAdapter = new MainMenuListAdapter(getContext());


        mLoginBtn = (TextView) layout.findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);

        mRegistBtn = (TextView) layout.findViewById(R.id.regist_btn);
        mRegistBtn.setOnClickListener(this);

        mFindBtn = (TextView) layout.findViewById(R.id.find_btn);
        mFindBtn.setOnClickListener(this);


        //ListView
        ArrayList<MSBaseDataSet> dataSetList = new ArrayList<>();

        // Each title becomes one row, and the order of this array also decides what each row does,
        // because the adapter's click handler matches titles by array index.
        String[] mainMenuTitle = getResources().getStringArray(R.array.main_menu_title);

        for (int i = 0; i < mainMenuTitle.length; i++) {
            MainTitleDataSet dataSet = new MainTitleDataSet();
            dataSet.setTitle(mainMenuTitle[i]);
            dataSetList.add(dataSet);
        }

        mMainMenuListAdapter.setDataSetList(dataSetList);
        mListView.setAdapter(mMainMenuListAdapter);

        mOnairBtn = (LinearLayout) layout.findViewById(R.id.onair_btn);
        mOnairBtn.setOnClickListener(this);

        mVideoPlayerBtn = (LinearLayout) layout.findViewById(R.id.video_player_btn);
        mVideoPlayerBtn.setOnClickListener(this);

        mM2Btn = (LinearLayout) layout.findViewById(R.id.m2_btn);
        mM2Btn.setOnClickListener(this);

        mMemberShipBtn = (RelativeLayout) layout.findViewById(R.id.ll_menu_membership);
        mMemberShipBtn.setOnClickListener(this);

        mTicketBtn = (LinearLayout) layout.findViewById(R.id.ll_menu_ticket);
        mTicketBtn.setOnClickListener(this);

        mSettingBtn = (LinearLayout) layout.findViewById(R.id.ll_menu_setting);
        mSettingBtn.setOnClickListener(this);

        mTextviewPushCount = (TextView) layout.findViewById(R.id.tv_menu_login_push_count);

        mPushBoxBtn = (FrameLayout) layout.findViewById(R.id.tv_menu_login_push_image);
        mPushBoxBtn.setOnClickListener(this);

        mMemberShipNewFlg = (ImageView) layout.findViewById(R.id.iv_membership_new);
        // The membership flag is read only here, so a flag set after the view is built has no
        // effect until the view is recreated; this code only ever makes the badge visible.
        if (mMemberShipFlg != null && mMemberShipFlg.equals("Y")) {
            mMemberShipNewFlg.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Name fallback order is nickname, then real name, then user name, with empty strings
        // treated as missing; with nickname "" and real name "Kim", "Kim" is used.
        CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());
        if (userData.getUserNickName() != null && userData.getUserNickName().length() > 0) {
            mUserName = userData.getUserNickName();
        } else {
            if (userData.getUserRealName() != null && userData.getUserRealName().length() > 0) {
                mUserName = userData.getUserRealName();
            } else {
                mUserName = userData.getUserName();
            }
        }

        // A null or empty name skips trimming, since subString would fail on null.
        if (mUserName != null && mUserName.length() > 0) {
            mUserName = subString(mUserName, 0, NAME_TEXT_LENGTH_MAX);
        }

        // Must run after mUserName is set, because the header text is built from it; running it on
        // every start also refreshes login state and the push badge after returning from other
        // screens.
        setInfoView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnMainMenuListener(OnMainMenuListener listener) {
        mListener = listener;
    }

    /**
     * 회원정보 View를 설정한다.
     */

    public void setInfoView() {

        // getContext() is null once the fragment is detached, and then the login-buttons branch is
        // taken instead of touching user data.
        if (getContext() != null && CNUserDataManager.getInstance().isLogin(getContext())) {
            mLoginLayout.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
            CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());

            if (userData.getProfileImageUrl() != null && userData.getProfileImageUrl().length() > 0) {
                // The stored profile path is appended to the download base URL with size
                // parameters rt=480 and c=480.
                String imageURL = MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + userData.getProfileImageUrl() + "&rt=480&c=480";
                mUserThumb.downloadImageCircle(imageURL, R.drawable.n_profile_thumb_logout);
            } else {
                mUserThumb.downloadImageCircle("", R.drawable.n_profile_thumb_logout);
            }

            mUserNameView.setText(getString(R.string.main_menu_user_name, mUserName));

            // Grades match exactly and case-sensitively: "" gets the default styling, and a null
            // or unrecognised grade leaves the previous background, text and icon as they were.
            if (userData.getMembergrade() != null) {
                if (userData.getMembergrade().equals("")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_default));
                    mUserGrade.setText(getString(R.string.user_grade_default));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_general);
                }
                else if (userData.getMembergrade().equals("Silver")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_silver));
                    mUserGrade.setText(getString(R.string.user_grade_silver));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_silver);
                } else if (userData.getMembergrade().equals("Pink")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_pink));
                    mUserGrade.setText(getString(R.string.user_grade_pink));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_pink);
                } else if (userData.getMembergrade().equals("Gold")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_gold));
                    mUserGrade.setText(getString(R.string.user_grade_gold));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_gold);
                } else if (userData.getMembergrade().equals("Diamond")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_diamond));
                    mUserGrade.setText(getString(R.string.user_grade_diamond));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_diamond);
                } else if (userData.getMembergrade().equals("Platinum")) {
                    mUserInfoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.user_grade_platinum));
                    mUserGrade.setText(getString(R.string.user_grade_platinum));
                    mUserGradeIc.setImageResource(R.drawable.n_grade_icon_platinum);
                }
            }
            ArrayList<MSBaseDataSet> pushdataSetList;
            // Queries push records with the flag "N"; only the number of results is used, for the
            // badge.
            pushdataSetList = PushManager.queryPushData(getContext(), "N");

            if (pushdataSetList != null && pushdataSetList.size() > 0) {

                String pushText;
                // The badge caps at two characters: 3 records show "3", 12 records show "9+".
                if (pushdataSetList.size() > 9)
                    pushText = "9+";
                else
                    pushText = String.valueOf(pushdataSetList.size());

                mTextviewPushCount.setVisibility(View.VISIBLE);
                mTextviewPushCount.setText(pushText);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // when the count appears.
                mTextviewPushCount.setVisibility(View.INVISIBLE);
            }
        } else {
            // Logged out, or no context: only the login and registration area is shown.
            mLoginLayout.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 버튼 클릭에 대한 처리를 하는 Callback이다.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            // Every case navigates from the fragment's context; after the switch the menu is
            // closed whatever id was tapped.
            switch (view.getId()) {
                case R.id.regist_btn:
                    sendAnalyricsEvent(R.string.label_left_menu_join);

                    String registUrl = CNAuthApiSetEx.getInstance().getMobileWebRegisterUrl();
                    // Builds the registration parameter from a fixed code and the token-return
                    // URL, and passes it to the web view together with the registration URL.
                    String cookieVal = CNAuthApiSetEx.getInstance().getMobileWebRegisterParameter("S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl());
                    NavigationUtils.goto_WebViewNormal(getContext(), registUrl, cookieVal, "mobile_reg");
                    break;

                case R.id.login_btn:
                case R.id.login_thumb:
                    // Opens login with request code 1001; the logged-out thumbnail behaves the
                    // same as the login button.
                    NavigationUtils.goto_LoginActivity(getContext(), 1001);
                    break;

                case R.id.find_btn:
                    NavigationUtils.goto_Web(getContext(), CNAuthApiSetEx.getInstance().getMobileWebFindIdPwUrl());
                    break;

                case R.id.user_thumb:
                case R.id.user_name:
                    NavigationUtils.goto_MyProfileActivity(getContext());
                    break;

                case R.id.video_player_btn:
                    NavigationUtils.goto_PlaylistActivity(getContext());
                    break;

                case R.id.onair_btn:
                    sendAnalyricsEvent(R.string.label_left_menu_chart);
                    NavigationUtils.goto_MusicChartActivity(getContext(), "new_music_tab");
                    break;

                case R.id.m2_btn:
                    NavigationUtils.goto_RadioStationActivity(getContext());
                    break;
                // Tapping the grade text opens the same membership page as the membership button.
                case R.id.user_grade_text:
                case R.id.ll_menu_membership:
                    sendAnalyricsEvent(R.string.label_left_menu_membership);
                    NavigationUtils.goto_WebView(getContext(), com.fenretra.app.lib.api.ServerSetting.url(getString(R.string.membership_web_url)), null, getString(R.string.slidemenu_membership));
                    break;
                case R.id.ll_menu_ticket:
                    sendAnalyricsEvent(R.string.label_left_menu_purchase);
                    TicketBuyManager.getInstance().goTicketBuy(getContext());
                    break;
                case R.id.ll_menu_setting:
                    sendAnalyricsEvent(R.string.label_left_menu_setting);
                    NavigationUtils.goto_SettingActivity(getContext());
                    break;
                case R.id.tv_menu_login_push_image:
                    NavigationUtils.goto_MyPushListActivity(getContext());
                    break;
                default:
                    break;
            }
            // Reached for every non-null view, including ids the switch ignores, so any tap here
            // closes the menu.
            mListener.closeLeftMenu();
        }
    }

    /**
     * Stores both flags for later reads: the event flag is checked on every row bind, the
     * membership flag only in onCreateView, so call this before the view is created.
     */
    public void setEventFlg(String eventFlg, String memberShipFlg) {
        mEventFlg = eventFlg;
        mMemberShipFlg = memberShipFlg;
    }

    /**
     * Sends one analytics event with the left-menu category and click action; the argument is the
     * string resource id of the label, resolved with getString.
     */
    private void sendAnalyricsEvent(int action) {
        GoogleAnalyticsTracker.getInstance().sendEvent(getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                getString(R.string.category_left_menu), getString(R.string.action_click), getString(action));

    }

    /**
     * List adapter for the title rows; it is an inner class so it can read mEventFlg and mListener
     * and call the fragment's navigation helpers.
     */
    public class MainMenuListAdapter extends BaseListAdapter implements View.OnClickListener {

        public MainMenuListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard holder reuse: a new row is inflated and its child views cached in a tag,
            // and a recycled row reuses the cached views.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.main_menu_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.mLayoutTitle = (LinearLayout) convertView.findViewById(R.id.layout_title);
                viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);

                viewHolder.mNew = (ImageView) convertView.findViewById(R.id.iv_new_ic);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The cast relies on every item being a MainTitleDataSet, as built in onCreateView.
            MainTitleDataSet dataSet = (MainTitleDataSet) mDataList.get(position);

            viewHolder.mTitle.setText(dataSet.getTitle());
            // The row's title is stored as the tag so onClick can tell which row was tapped
            // without knowing its position.
            viewHolder.mLayoutTitle.setTag(dataSet.getTitle());
            viewHolder.mLayoutTitle.setOnClickListener(this);

            // The new icon is set both ways because rows are recycled; otherwise a reused row
            // could keep a stale icon. Only the row whose title equals this hard-coded literal
            // shows it, and only when the event flag is "Y".
            if (dataSet.getTitle().equals("이벤트") && mEventFlg.equals("Y")) {
                viewHolder.mNew.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mNew.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public void onClick(View view) {
            // Reloads the same string array and matches the tapped title by index, so reordering
            // the array changes which action a row triggers.
            String[] mainMenuTitle = MainMenuFragment.this.getResources().getStringArray(R.array.main_menu_title);
            String tag = view.getTag().toString();
            if (tag != null) {
                // Index 0 does not navigate; it asks the host to refresh.
                if (tag.equals(mainMenuTitle[0])) {
                    mListener.onRefresh();
                } else if (tag.equals(mainMenuTitle[1])) {
                    sendAnalyricsEvent(R.string.label_left_menu_newmusic);
                    NavigationUtils.goto_NewMusicActivity(MainMenuFragment.this.getContext(), "new_music_tab");
                } else if (tag.equals(mainMenuTitle[2])) {
                    sendAnalyricsEvent(R.string.label_left_menu_chart);
                    NavigationUtils.goto_MusicChartActivity(MainMenuFragment.this.getContext(), "new_music_tab");
                } else if (tag.equals(mainMenuTitle[3])) { // 장르
                    sendAnalyricsEvent(R.string.label_left_menu_genre);
                    NavigationUtils.goto_GenreActivity(MainMenuFragment.this.getContext());
                } else if (tag.equals(mainMenuTitle[4])) {
                    sendAnalyricsEvent(R.string.label_left_menu_curation);
                    NavigationUtils.goto_MainPlaylistActivity(MainMenuFragment.this.getContext());
                } else if (tag.equals(mainMenuTitle[5])) {
                    sendAnalyricsEvent(R.string.label_left_menu_magazine);
                    // The page URL is passed through ServerSetting.url before opening it in a web
                    // view.
                    NavigationUtils.goto_WebView(MainMenuFragment.this.getContext(), com.fenretra.app.lib.api.ServerSetting.url("http://m.fenretra.com/magazine"));
                } else if (tag.equals(mainMenuTitle[6])) {
                    sendAnalyricsEvent(R.string.label_left_menu_events);
                    NavigationUtils.goto_WebViewNormal(MainMenuFragment.this.getContext(), com.fenretra.app.lib.api.ServerSetting.url(getString(R.string.event_web_url)), getString(R.string.event_web_parameter), getString(R.string.event));
                } else if (tag.equals(mainMenuTitle[7])) {
                    sendAnalyricsEvent(R.string.label_left_menu_notice);
                    NavigationUtils.goto_WebViewNormal(MainMenuFragment.this.getContext(), com.fenretra.app.lib.api.ServerSetting.url(getString(R.string.notice_web_url)), getString(R.string.notice_web_parameter), getString(R.string.notice));
                } else if (tag.equals(mainMenuTitle[8])) {//고객센터
                    sendAnalyricsEvent(R.string.label_left_menu_help);
                    NavigationUtils.goto_WebView(MainMenuFragment.this.getContext(), com.fenretra.app.lib.api.ServerSetting.url(getString(R.string.online_service_center_url)), "", getString(R.string.service_center));
                }
            }

            // Like the header handler, any row tap ends by closing the menu, even if no title
            // matched.
            mListener.closeLeftMenu();
        }

        /**
         * Caches the row's child views so getItemView avoids repeated findViewById calls on
         * recycled rows.
         */
        private class ViewHolder {
            private LinearLayout mLayoutTitle;
            private TextView mTitle;
            private ImageView mNew;
        }
    }

    /**
     * 문자열을 지정한 바이트 길이로 자른다.
     */
    private String subString(String str, int start, int end) {
        // Despite working over bytes, both counters count characters, so they can be used directly
        // as String indices in substring.
        int count_start = 0;
        int count_end = 0;

        try {
            // In EUC-KR an ASCII character is one byte in 0..127 and a Korean character is two
            // bytes that read as negative in Java, which is what the range test below relies on.
            byte[] str_byte = str.getBytes("EUC-KR");
            int origin_span = str_byte.length;

            // Converts the start position in bytes to a character index by stepping one byte for
            // ASCII and two for others; with start 0, as in onStart, it stops at once and
            // count_start is 0.
            for (int i = 0; i < origin_span; i++) { //인덱스가 시작지점과 같아졌을때 루프 종료
                if (start > i) {
                    if (str_byte[i] <= 127 && str_byte[i] >= 0) { //아스키 코드이면 1바이트
                        count_start++;
                    } else { //아니면 2바이트
                        count_start++;
                        i++;//인덱스를 한개 더 증가시킨다.
                    }
                }else {
                    break;
                }
            }

            // Turns the byte length into an end byte position counted from the start.
            end += count_start;

            count_end = count_start;
            // A two-byte character that begins on the last allowed byte is still counted, so
            // "abcdefghi" followed by two Hangul gives 10 characters, 11 bytes; six Hangul (12
            // bytes) stop after 5 characters.
            for (int i = count_start; i < end; i++) {
                if (str_byte[i] <= 127 && str_byte[i] >= 0) { //아스키 코드이면 1바이트
                    count_end++;
                } else { //아니면 2바이트
                    count_end++;
                    i++;
                }
            }

        } catch (Exception e) {
        }
        // If the string is shorter than the budget, reading past the byte array throws, the
        // exception is swallowed and count_end holds the characters already counted, so the whole
        // string comes back; "abc" gives "abc".
        return str.substring(count_start, count_end);
    }

    /**
     * Returns the login state at once; when logged out it also shows an OK/Cancel dialog whose OK
     * opens login and whose Cancel does nothing, without waiting for the user's choice.
     */
    boolean isLoginCheck() {
        boolean result = CNUserDataManager.getInstance().isLogin(getContext());
        if (!result)
            CommonMessageDialog.show(getContext(), getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    NavigationUtils.goto_LoginActivity(MainMenuFragment.this.getContext());
                }
            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                @Override
                public void onPopupCancel() {

                }
            });
        return result;
    }

    /**
     * Implemented by the host: closeLeftMenu runs after every tap handled here, and onRefresh runs
     * when the first list row is tapped.
     */
    public interface OnMainMenuListener {
        void closeLeftMenu();

        void onRefresh();
    }

}
