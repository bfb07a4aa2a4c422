/*
 * Hosts the home screen: a main content page with a left drawer menu beside it. initView reads the
 * launch extras and places MainFragment in frame_container and MnetMenuFragment in frame_menu. It
 * also attaches layout listeners and acts on any player, profile or my-info request in the extras.
 * The back key is handled in layers: first the expanded sliding panel, then an open drawer, then a
 * press-twice-to-exit window of 3 seconds. On every resume the drawer lock follows network
 * availability, so the menu cannot be opened while offline.
 */
package com.cj.android.mnet.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.util.DisplayUtil;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.toast.ToastHelper;
import com.cj.android.mnet.home.fragment.MainFragment;
import com.cj.android.mnet.home.fragment.MnetMenuFragment;
import com.cj.android.mnet.tutorial.TutorialDialog2;
import com.cj.android.mnet.tutorial.TutorialPreferences;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationHelper;

/**
 * 메인 화면을 처리하는 Activity 클래스 입니다.<br>
 * 좌측메뉴(DrawerLayout)를 함께 처리합니다.<br>
 */
public class HomeActivity extends BasePlayerActivity implements MainFragment.LeftMenuListener, MnetMenuFragment.MenuCallback, HomeActivityListener {
    MainFragment mainFragment = null;
    private MnetMenuFragment menuFragment = null;
    private DrawerLayout   drawerLayout = null;
    private FragmentTransaction fragmentTransaction = null;

    /**
     * Which page occupies frame_container; 1 is the main fragment, and onBackPressed and
     * onHDMusicView switch any other value back to 1.
     */
    private int mainViewType = 1; // 1: HDMusic
    /**
     * Non-null only during the 3-second window after a first back press; a second press inside
     * that window exits the activity.
     */
    private ExitResetTask pendingExitTask = null;
    private Handler       handler = null;
    
    ImageView miniPlayerAlbumImage;
    TextView homeEditText;
    boolean tutorialShowing = false;
    TutorialDialog2 tutorialDialog;
    
	/**
	 * Shows the menu tutorial at most once, and only when the preference flag is set and the menu
	 * fragment already exposes its edit text view, so menuFragment must have been created by
	 * initView first.
	 */
	public void checkShowingTutorial() {
		boolean homeEditTutorial = TutorialPreferences.getTutorialMenuPrefs(this);
		homeEditText = menuFragment.getHomeEditTextView();
		if(homeEditTutorial && homeEditText != null) {
			homeEditText.getViewTreeObserver().addOnGlobalLayoutListener(tutorialLayoutListener);
			tutorialDialog = new TutorialDialog2(this, android.R.style.Theme_Translucent_NoTitleBar);
			tutorialDialog.setOnDismissListener(new TutorialDismissListener(this));
			tutorialDialog.show();
			
			// Window coordinates include the status bar, so its height is subtracted below. For
			// example, with width 1080, x 900, view width 100 and margin 20 the right offset is
			// 60; with y 300, status bar 60 and margin 20 the top offset is 220.
			int[] position = new int[2];
			homeEditText.getLocationInWindow(position);
			int screenWidth = DisplayUtil.getScreenWidth(this);
			int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
			int margin = getResources().getDimensionPixelSize(R.dimen.tutorial_home_edit_top_padding);

			if(tutorialDialog != null)
				tutorialDialog.setHomeEditImageMargin(screenWidth - position[0] - homeEditText.getMeasuredWidth() - margin, position[1] - statusBarHeight - margin);

			// Clearing the flag is what keeps later calls from showing the dialog again.
			TutorialPreferences.setTutorialMenuPrefs(this, false);
		}
	}

    /**
     * Both listeners are built with this activity at field initialisation, so they exist before
     * initView registers them.
     */
    ViewTreeObserver.OnGlobalLayoutListener tutorialLayoutListener = new TutorialLayoutListener(this);
    ViewTreeObserver.OnGlobalLayoutListener albumLayoutListener = new AlbumLayoutListener(this);
    
  /**
  * Intent extra 에 따라 플레이어, 프로필 또는 내 정보 화면을 엽니다.
 * @param intent 
  */
    private void handleLaunchIntent(Intent intent) {
    	if (intent != null) {
    		if (intent.getBooleanExtra("PLAYER_OPEN", false)) {
        		// A local handler, separate from the field that the exit timer in onBackPressed
        		// uses.
        		Handler handler = new Handler();
        		handler.postDelayed(new PlayerOpenTask(this), 1000);
        	} else if (intent.getBooleanExtra("PROFILE", false)) {
        		NavigationHelper.goto_MyProfileActivity(this);
        	} else if (intent.getBooleanExtra("MYINFO", false)) {
        		NavigationHelper.goto_MyInfoActivity(this);
        	}
    	}
    }
    
	/**
	 * 종료 안내 후 대기 상태를 해제합니다.
	 */
	private class ExitResetTask implements Runnable {
		@Override
		public void run() {
			HomeActivity.this.pendingExitTask = null;
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.home_activity;
	}
	
	@Override
	protected String getScreenTitle() {
		return getString(R.string.screen_hdmusic);
	}
	
	@Override
	protected void lockDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
	
	@Override
	protected void unlockDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	
	@Override
	protected void initView() {
	    
	    // Extras are absent when the activity is launched plainly; in that case launch-intent
	    // handling is skipped and the main view is used.
	    Bundle args = getIntent().getExtras();

	    if( args != null ) {
		String viewType = args.getString("main_view_type");
		
		if( "hdmusic".equals(viewType) ) {
		    mainViewType = 1;	
		}
		
		handleLaunchIntent(getIntent());
	    }else {
	    	mainViewType = 1;
	    }
		
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		
		mainFragment = new MainFragment();
		// The same extras, possibly null, are handed to MainFragment as its arguments.
		mainFragment.setArguments(args);
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		if( mainViewType == 1 ) {
		    fragmentTransaction.replace(R.id.frame_container, mainFragment);	
		}
		
		// The commit is only scheduled, so the fragment views do not exist yet when the following
		// lines run.
		fragmentTransaction.commit();
		
		menuFragment = new MnetMenuFragment();
		FragmentTransaction menuTransaction = getSupportFragmentManager().beginTransaction();
		menuTransaction.replace(R.id.frame_menu, menuFragment);
		menuTransaction.commit();
		
		miniPlayerAlbumImage = getMiniPlayerAlbumImageView();
		miniPlayerAlbumImage.getViewTreeObserver().addOnGlobalLayoutListener(albumLayoutListener);
		
		miniPlayerHelper = new MiniPlayerHelper(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1000 with RESULT_OK opens the playlist screen, and 1001 with RESULT_OK refreshes
		// the main fragment; every result is still passed to super afterwards.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				NavigationHelper.goto_PlaylistActivity(this);
			}
		} else if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				if (mainFragment != null && mainViewType == 1) {
					mainFragment.onRefresh(true);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// An expanded sliding panel takes precedence: the base class handles the press, typically
		// by collapsing the panel.
		if (slidingUpPanel.isPanelExpanded()) {
			super.onBackPressed();
		} else if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawers();
		} else if (mainViewType == 2) {
			onHDMusicView();
			return;
		} else {
			// Second press within 3 seconds: the pending reset is cancelled on the same handler
			// that posted it, the toast is removed, and the activity exits.
			if (this.pendingExitTask != null) {
				handler.removeCallbacks(this.pendingExitTask);
				this.pendingExitTask = null;
				ToastHelper.removeToastMessage();
				super.onBackPressed();
			} else {
				ToastHelper.showToastMessage(this, R.string.home_exit_message);
				this.pendingExitTask = new ExitResetTask();
				// A new handler is created per window and kept in the field, so removeCallbacks
				// above targets the handler that posted the task.
				this.handler = new Handler();
				this.handler.postDelayed(this.pendingExitTask, 3000);
				return;
			}
		}
	}
	
	@Override
	public void onHDMusicRefreshView() {
	    drawerLayout.closeDrawers();
	    mainFragment.onRefresh(true);
	}
	
	@Override
	public void onHDMusicView() {
	    drawerLayout.closeDrawers();
	    
	    // The replace and the analytics screen-name change happen only when another view is
	    // showing, so repeated calls do not re-commit or re-log.
	    if( mainViewType != 1 ) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.frame_container, mainFragment);
		fragmentTransaction.commit();
		mainViewType = 1;
	
		changeAnalyticsScreenName(getString(R.string.screen_hdmusic));
	    }
	}

	@Override
	public void closeLeftMenu() {
		drawerLayout.closeDrawers();
	}
	
	@Override
	public void onLeftMenuToggle() {
		if( drawerLayout.isDrawerOpen(Gravity.START) ) {
			drawerLayout.closeDrawers();
		}else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		// "hdmusic" restarts a fresh HomeActivity that carries only the view type and an optional
		// main_view_seq, and this instance finishes, so any other extras are dropped. Any other
		// intent is handled in place by handleLaunchIntent.
		String viewType = intent.getStringExtra("main_view_type");
		
		if ("hdmusic".equals(viewType)) {
			mainViewType = 1;
			Intent newIntent = new Intent(getApplicationContext(), HomeActivity.class);
			newIntent.putExtra("main_view_type", "hdmusic");
			
			if( intent.getStringExtra("main_view_seq") != null ) {
				newIntent.putExtra("main_view_seq", intent.getStringExtra("main_view_seq"));
			}
			
			startActivity(newIntent);
			finish();
		} else {
			handleLaunchIntent(intent);
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The drawer lock is reapplied on every resume because the network state may have changed
		// while the activity was paused.
		setNetworkOnOffMode();
		if (this.drawerLayout != null) {
			this.drawerLayout.computeScroll();
		}
	}
	
	/**
	 * Offline locks the drawer closed and online unlocks it; drawerLayout must already be set by
	 * initView.
	 */
	public void setNetworkOnOffMode() {
		if (NetworkUtil.getNetworkStatus(this)) {
			this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}
}
