/*
 * A settings row built from an inflated layout holding a title, a description and a button. Each
 * constructor inflates the layout and caches the three child views, so the setters work right
 * after construction. Callers pass string resource ids to set the title, the description and the
 * button label. The click listener is attached to the inner button, not to the row itself.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class SettingButtonView extends LinearLayout {

    protected Context		mContext = null;
    protected TextView		mTitle = null;
    protected Button		mButton = null;
    protected TextView		mDescription = null;
    protected OnClickListener	listener;

    public SettingButtonView( Context context ) {
        super( context );
        registerHandler( context );
    }

    public SettingButtonView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        registerHandler( context );
    }

    public SettingButtonView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        registerHandler( context );
    }

    /**
     * Attaches the inflated children directly under this LinearLayout (attachToRoot true), so
     * findViewById on this view finds them without a wrapper layout.
     */
    protected void registerHandler( Context context ) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from( context );
        inflater.inflate( R.layout.setting_button_layout, this, true );
        mTitle = (TextView) findViewById( R.id.setting_toggle_title );
        mButton = (Button) findViewById( R.id.setting_button );
        mDescription = (TextView) findViewById( R.id.setting_toggle_description);
    }

    public void setTitle( int row ) {
        mTitle.setText( row );
    }

    /**
     * Makes the description visible every time it is set, so it appears only on rows whose caller
     * supplies one.
     */
    public void setDescription( int row ) {
    	mDescription.setVisibility( View.VISIBLE );
    	mDescription.setText( row );
    }

    /**
     * Despite the name, this sets the button's label from the resource id and registers the
     * listener on the inner button, so a tap anywhere else on the row fires nothing.
     */
    public void setOnClickListener( int row, OnClickListener listener ) {
        mButton.setText( row );
        mButton.setOnClickListener( listener );
    }

    public void setButtonEnable( boolean enable ) {
        mButton.setEnabled( enable );
    }

}
