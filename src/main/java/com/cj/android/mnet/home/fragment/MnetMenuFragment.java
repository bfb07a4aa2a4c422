/*
 * Builds the app's slide-out left menu and turns taps on its entries into navigation, analytics
 * events and calls back to the host activity. onAttach stores the host both as a MenuCallback and
 * as the Context that later casts to Activity or HomeActivity rely on. onCreateView inflates the
 * layout, keeps references to the menu rows and routes their clicks to the single onClick switch.
 * onStart calls setInfoView, which shows either the logged-out buttons or the logged-in name row.
 * Most click branches close the menu and log an event, then post the navigation 300 ms later on a
 * new Handler.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.tutorial.TutorialDialog2;
import com.cj.android.mnet.common.widget.TrimmedTextView;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.home.HomeActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.login.UserManager;

/**
 * Shared listener for every menu row; each row's view id selects one branch of onClick, so a new
 * row needs both a setOnClickListener call in onCreateView and a matching case there.
 */
public class MnetMenuFragment extends Fragment implements View.OnClickListener{

	/**
	 * Host callback, null until onAttach runs; every call through it in onClick is guarded by a
	 * null check.
	 */
	MenuCallback menuListener = null;
	/**
	 * Host activity saved in onAttach and used both as a Context and, by cast, as Activity or
	 * HomeActivity; it stays null before attachment, so setInfoView and onClick need the fragment
	 * attached first.
	 */
	Context context;

	private ImageView logoImage = null;
	
	/**
	 * Row with the login and register buttons, shown only while no user is logged in.
	 */
	private LinearLayout loginLayout = null;
	/**
	 * Row showing the logged-in user's name; it is clickable and leads to the user-info screen.
	 */
	private RelativeLayout loggedInLayout = null;
	
	private LinearLayout loginButton = null;
	private LinearLayout registButton = null;
	/**
	 * Receives the spannable name text that setInfoView builds, with an ellipsis span on the name
	 * part only.
	 */
	private TrimmedTextView loginInfoText = null;

	private LinearLayout myTuneLayout = null;
	private LinearLayout onAirLayout = null;
	private LinearLayout videoLayout = null;
	private LinearLayout homeListLayout = null;
	private LinearLayout newMusicLayout = null;
	private LinearLayout chartLayout = null;
	private LinearLayout mnetTvLayout = null;
	private LinearLayout genreMusicLayout = null;
	private LinearLayout publicPlaylistLayout = null;
	private LinearLayout recommendMusicLayout = null;
	private LinearLayout superMusicRoomLayout = null;
	private LinearLayout eventLayout = null;
	private LinearLayout moreMnetLayout = null;
	private LinearLayout managerListLayout = null;
	private LinearLayout customerCenterLayout = null;
	/**
	 * Package-private and also returned by getHomeEditTextView, so code outside this class can
	 * reach the home-edit label.
	 */
	TextView homeEditView = null;
	private ImageView searchImage = null;
	
	private LinearLayout ticketLayout = null;
	private LinearLayout settingLayout = null;
	private LinearLayout membershipLayout = null;

	TutorialDialog2 appHelper;
	private View chartLineView;

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement MenuCallback,
		// so every host must implement it.
		menuListener = (MenuCallback)activity;

		context = activity;	
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View returnView = inflater.inflate(R.layout.v2_mnet_menu_fragment, container, false);

		logoImage = (ImageView)returnView.findViewById(R.id.iv_mnet_logo);
		logoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		
		loginLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_login_layout);
		// Both login rows start hidden; onStart runs setInfoView after this, which makes exactly
		// one of them visible based on the current login state.
		loginLayout.setVisibility(View.GONE);
		
		loggedInLayout = (RelativeLayout)returnView.findViewById(R.id.ll_menu_login_ok_layout);
		loggedInLayout.setOnClickListener(this);
		loggedInLayout.setVisibility(View.GONE);		 
		
		loginButton = (LinearLayout)returnView.findViewById(R.id.ll_menu_login_button);
		loginButton.setOnClickListener(this);
		registButton = (LinearLayout)returnView.findViewById(R.id.ll_menu_regist_button);
		registButton.setOnClickListener(this);
		
		// Display-only: this view gets no click listener; clicks on the name area are handled by
		// loggedInLayout.
		loginInfoText = (TrimmedTextView)returnView.findViewById(R.id.tv_menu_login_info);	
		
		myTuneLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_mytune);
		myTuneLayout.setOnClickListener(this);
		onAirLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_onair);
		onAirLayout.setOnClickListener(this);
		videoLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_video);
		videoLayout.setOnClickListener(this);

		homeListLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_home);
		homeListLayout.setOnClickListener(this);
		newMusicLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_newmusic);
		newMusicLayout.setOnClickListener(this);
		chartLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_chart);
		chartLayout.setOnClickListener(this);
		mnetTvLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_mnettv);
		mnetTvLayout.setOnClickListener(this);
		genreMusicLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_genremusic);
		genreMusicLayout.setOnClickListener(this);
		
		publicPlaylistLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_publicplaylist);
		publicPlaylistLayout.setOnClickListener(this);
		recommendMusicLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_recommusic);
		recommendMusicLayout.setOnClickListener(this);
		superMusicRoomLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_supermusicroom);
		superMusicRoomLayout.setOnClickListener(this);
		eventLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_event);
		eventLayout.setOnClickListener(this);
		
		moreMnetLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_moremnet);
		moreMnetLayout.setOnClickListener(this);
		
		managerListLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_manager_list);
		managerListLayout.setOnClickListener(this);
		
		customerCenterLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_list_customer_center);
		customerCenterLayout.setOnClickListener(this);
		

		homeEditView = (TextView)returnView.findViewById(R.id.tv_menu_list_home_edit);
		homeEditView.setOnClickListener(this);
		
		searchImage = (ImageView)returnView.findViewById(R.id.ll_menu_search);
		searchImage.setOnClickListener(this);
		
		ticketLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_ticket);
		ticketLayout.setOnClickListener(this);
		settingLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_setting);
		settingLayout.setOnClickListener(this);
		membershipLayout = (LinearLayout)returnView.findViewById(R.id.ll_menu_membership);
		membershipLayout.setOnClickListener(this);
		

		chartLineView = returnView.findViewById(R.id.chart_line);
			
		return returnView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-running the check on every start refreshes the header when the user comes back from
		// the login, join or user-info screens with a changed login state.
		setInfoView();
	}
	
	/**
	 * Returns null until onCreateView has run, because the field is only assigned there.
	 */
	public TextView getHomeEditTextView(){
		return homeEditView;
	}
	
	/**
	 * Marks the entire string with TrimmedTextView's end-ellipsis span. SPAN_INCLUSIVE_EXCLUSIVE
	 * excludes text inserted at the span's end, so a suffix appended afterwards stays outside the
	 * span. For example, a 10-character name part followed by a 3-character suffix gives a span
	 * over 0..10 while 10..13 stays plain.
	 */
	private CharSequence buildEllipsizedText(String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(TrimmedTextView.EllipsisType.ELLIPSIS_AT_END, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
	 
	
	public void setInfoView(){
		// Login state is read fresh from UserManager on each call rather than cached here, so
		// calling this again always matches the current session.
		if(UserManager.getInstance().isLogin(context)){
			loginLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			SpannableStringBuilder spannableText = new SpannableStringBuilder();
			// The formatted name string is run through Html.fromHtml and then toString, which
			// drops any markup styling and leaves plain text; the only span left is the ellipsis
			// span added by buildEllipsizedText.
			spannableText.append( buildEllipsizedText( Html.fromHtml( context.getResources().getString(R.string.slidemenu_login_name_result, UserManager.getInstance().getUserData(context).getUserName())).toString()) );
			// Appended after the spanned name, so the suffix is never trimmed when the name is
			// shortened to fit.
			spannableText.append( context.getResources().getString(R.string.slidemenu_login_name_suffix) );
			
			loginInfoText.setText(spannableText);
		}else{				
			
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);		
		}
	}


	@Override
	public void onClick(View v) {
		// Guards against a null view before v.getId() is read.
		if(v != null){
			switch (v.getId()) {
			case R.id.ll_menu_login_button:					
				if(menuListener != null){
					// Asks the host to close the menu first; the Handler below delays the screen
					// change by 300 ms, so the new activity is not started in the same step as the
					// close request.
					menuListener.closeLeftMenu();
				}
				// A Handler created here binds to the thread running onClick, the UI thread, so
				// the Runnable runs on the main looper after the 300 ms delay. No analytics event
				// is sent for the login button.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_LoginActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_regist_button:					
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
					  , ((HomeActivity)context).getString(R.string.action_click)
					  , ((HomeActivity)context).getString(R.string.label_left_menu_join)
				);
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_JoinActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_login_ok_layout:					
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				// Login state is checked again at tap time because the session may have changed
				// since setInfoView last drew this row; if the user is logged out, only the menu
				// closes.
				if(UserManager.getInstance().isLogin(context)){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							NavigationHelper.goto_MyInfoActivity((Activity)context);
						}
					}, 300);
				}
				break;
			case R.id.ll_menu_mytune:	
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
				      , ((HomeActivity)context).getString(R.string.action_click)
				      , ((HomeActivity)context).getString(R.string.label_left_menu_mytune)
				);
				
				// This branch opens its screen right away, with no 300 ms delay. A logged-in user
				// goes straight to the discovery screen; otherwise a confirm dialog is shown
				// instead.
				if(UserManager.getInstance().isLogin(context)){
					NavigationHelper.goto_DiscoveryActivity(context, true);
				}
				else{
					// Copies the field into a final local so the anonymous handlers capture the
					// Context held at tap time, not whatever the field holds later.
					final Context mContext = context;

					MessageDialog.show(context
							,mContext.getString(R.string.alert)
							, mContext.getString(R.string.login_alert_need_to_login)
							, MessageDialog.ButtonType.OK_CANCEL
							, new Handler(){
								// OK handler: whatever message the dialog delivers, the user is
								// sent to the login screen.
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									NavigationHelper.goto_LoginActivity((Activity)mContext);
								};
							}
							, new Handler(){
								// Cancel handler: it only calls the base implementation, so
								// cancelling closes the dialog without any navigation.
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
								};
							}
							);
				}
				break;
			case R.id.ll_menu_onair:	
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_onair)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_OnairAcivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_video:	
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_videoplayer)
						);	
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Passes a fixed string argument to the video list navigation; it is the
						// only branch that passes a string instead of an int or nothing.
						NavigationHelper.goto_VideoListActivity((Activity)context, "MV");
					}
				}, 300);
				break;
			case R.id.ll_menu_list_home:	
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_home)
						);

				// The home entry does not start an activity; after the close request it tells the
				// host, through a second null-guarded callback, to show its home view.
				if(menuListener != null){
					menuListener.onHDMusicView();
				}
				
				break;
			case R.id.tv_menu_list_home_edit:	
				
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_home_edit)
						);
				
				// Opens the same settings screen as the ll_menu_setting branch; only the analytics
				// label differs between the two entries.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {						
						NavigationHelper.goto_MainSettingActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_search:	
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				// Search closes the menu and navigates without logging an analytics event.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_SearchActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_newmusic:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_newmusic)
						);				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The new-music screen is opened with argument 0.
						NavigationHelper.goto_NewMusicsActivity((Activity)context, 0);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_chart:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_chart)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The chart entry and the genre entry both open the chart activity; this
						// branch passes 0 and the genre branch passes 1, so the same screen opens
						// with a different argument.
						NavigationHelper.goto_ChartActivity((Activity)context, 0);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_mnettv:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_mnettv)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The TV list is opened with argument 0.
						NavigationHelper.goto_TvListActivity((Activity)context, 0);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_genremusic:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_genre)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {		
						// Same navigation method as the chart entry, but with argument 1.
						NavigationHelper.goto_ChartActivity((Activity)context, 1);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_publicplaylist:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_open_playlist)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The public-playlist entry opens the shared playlists screen; no argument
						// is passed.
						NavigationHelper.goto_SharePlaylistsActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_recommusic:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_curation)
						);				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logged under the curation label, then opens the recommended-music
						// screen.
						NavigationHelper.goto_RecommMusicActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_supermusicroom:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_CDQ)
						);	
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logged under its own label, then opens the music rooms screen.
						NavigationHelper.goto_MusicRoomsActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_event:	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}

				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_events)
						);	
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logged under the events label, then opens the event list.
						NavigationHelper.goto_EventListActivity((Activity)context);
					}
				}, 300);
				break;			
			case R.id.ll_menu_list_moremnet:
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}

				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_moremnet)
						);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logged under its own label, then opens the more-Mnet screen.
						NavigationHelper.goto_MoreMnetActivity((Activity)context);
					}
				}, 300);
				break;
			case R.id.ll_menu_list_manager_list:

				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_notice)
						);	
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logged under the notice label, then opens the manager list screen.
						NavigationHelper.goto_ManagerListActivity((Activity)context);
					}
				}, 300);
				break;			
			case R.id.ll_menu_list_customer_center:

				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_help)
						);
				if(menuListener != null){
					menuListener.closeLeftMenu();	
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_CustomerCenterActivity((Activity)context);
					}
				}, 300);
				break;			
			case R.id.ll_menu_ticket:					
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_purchase)
						);
				// Logged under the purchase label, then opens the ticket box screen after the
				// usual delay.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						NavigationHelper.goto_TicketBoxActivity((Activity)context);
					}
				}, 300);
				break;	
			case R.id.ll_menu_setting:					
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}	
				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_setting)
						);			
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Second route to the settings screen, shared with the home-edit label.
						NavigationHelper.goto_MainSettingActivity((Activity)context);
					}
				}, 300);
				break;
				
				
			// Closes the menu and logs the membership event with the same category and action as
			// the other entries, differing only in its label.
			case R.id.ll_menu_membership:					
				if(menuListener != null){
					menuListener.closeLeftMenu();
				}

				((HomeActivity)context).sendAnalyricsEvent(
						((HomeActivity)context).getString(R.string.category_left_menu)
						, ((HomeActivity)context).getString(R.string.action_click)
						, ((HomeActivity)context).getString(R.string.label_left_menu_membership)
						);
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 300);
				

				break;		
			}
		}
	}

	/**
	 * Contract the host activity must implement, enforced by the cast in onAttach. In this class,
	 * closeLeftMenu is requested by every menu entry, and onHDMusicView is requested by the home
	 * entry right after its close request.
	 */
	public interface MenuCallback{
		public void closeLeftMenu();
		public void onHDMusicView();
		public void onHDMusicRefreshView();
	}
}
