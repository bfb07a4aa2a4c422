/*
 * A SettingToggleView variant whose taps are allowed or refused by its own enabled flag and,
 * optionally, by a login check. setEnabled records the flag and swaps the icon background, and
 * onClick chooses what happens on each tap. When enabled and login is not required or the user is
 * logged in, the tap goes to the parent toggle. Otherwise the OnDisableClickEvent listener is told
 * about the refused tap and the parent never sees it.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNUserDataManager;

public class SettingDisableClickToggleView extends SettingToggleView {
    
    protected OnDisableClickEvent    listener;

    /**
     * Starts false, so until setEnabled(true) is called every tap takes the disabled branch of
     * onClick.
     */
    private boolean mEnabled;

    private boolean mIsLoginCheck = false;
	
	public SettingDisableClickToggleView( Context context ) {
		super( context );
	}

	public SettingDisableClickToggleView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public SettingDisableClickToggleView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}
	
	@Override
	public void setEnabled( boolean enable ) {
	    // Only this field and the icon background change; the View's own enabled state is left as
	    // is, so taps keep arriving and onClick decides what to do.
	    mEnabled = enable;
        if ( enable ) {
            mIcon.setBackgroundResource( R.drawable.player_eq_off_btn );
        } else {
            mIcon.setBackgroundResource( R.drawable.player_eq_off_d_btn );
        }
    }

	@Override
	public void onClick( View v ) {
	    if ( mEnabled ) {
            // Both branches register this view again as the icon's click listener before doing
            // anything else.
            mIcon.setOnClickListener( SettingDisableClickToggleView.this );
            // The login check applies only after setLoginCheck(true), and only while enabled. A
            // logged-out user's tap is reported with false and returns before super.onClick, so
            // the toggle does not change.
            if ( mIsLoginCheck ) {
                if ( !CNUserDataManager.getInstance().isLogin( getContext() ) ) {
                    listener.onDisableClickLoginEvent( false );
                    return;
                }
            }
            super.onClick( v );
        } else {
            mIcon.setOnClickListener( SettingDisableClickToggleView.this );
            if ( listener != null ) {
                // Reports the refused tap; the value passed is the current flag, which in this
                // branch is always false.
                listener.onDisableClickEvent( mEnabled );
            }
        }
	}
	
	public interface OnDisableClickEvent {
        void onDisableClickEvent( boolean status );
        void onDisableClickLoginEvent( boolean login );
    }
	
	public void setOnDisableClickEvent( OnDisableClickEvent listener ) {
        this.listener = listener;
    }
	
	/**
	 * Turns on the login check that onClick makes before passing an enabled tap to the parent
	 * toggle.
	 */
	public void setLoginCheck( boolean isLoginCheck ) {
	    mIsLoginCheck = isLoginCheck;
	}
}
