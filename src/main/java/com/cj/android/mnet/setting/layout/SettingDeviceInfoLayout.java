/*
 * A list of registered devices plus a register-new-device area. setDeviceInfo clears the list and
 * builds one SettingDeviceInfo row for each dataset entry that has both a model and a vendor, with
 * a separator line between rows. The register area is then shown only while the list holds fewer
 * than MAX_REG_DEVICES child views. The OnDeviceClickListener is handed to each row as the row is
 * built, so it has to be set before setDeviceInfo for the rows to report taps. The register text
 * forwards its taps through the same listener.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.RegDevicesDataSet;
import com.fenretra.app.lib.dataset.RegDevicesItem;

import java.util.ArrayList;

public class SettingDeviceInfoLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Compared with the child count of deviceList, which counts separators too. One device gives 1
     * child, so the register area stays visible. Two devices give row, line and row, which is 3
     * children, so it is hidden. No valid devices give 0, so it stays visible.
     */
    private static final int	MAX_REG_DEVICES = 2;
	private LinearLayout		deviceList = null;
	private LinearLayout		deviceRegist = null;
	private TextView			regDevice = null;
	
    private OnDeviceClickListener listener;

    public SettingDeviceInfoLayout( Context context ) {
        super( context );
        registerHandler( context );
    }

    public SettingDeviceInfoLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        registerHandler( context );
    }

    public SettingDeviceInfoLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        registerHandler( context );
    }

    protected void registerHandler( Context context ) {
        LayoutInflater inflater = LayoutInflater.from( context );
        inflater.inflate( R.layout.setting_device_layout, this, true );
        deviceList = (LinearLayout) findViewById( R.id.device_list );
        deviceRegist = (LinearLayout) findViewById( R.id.device_regist );
        regDevice = (TextView) findViewById( R.id.setting_device_regist );
        regDevice.setOnClickListener( this );
    }

    public void setDeviceInfo( RegDevicesDataSet dataset ) {
        ArrayList<RegDevicesItem> deviceInfo = dataset.mDeviceInfo;

        // Clearing first lets setDeviceInfo be called again with fresh data without doubling the
        // rows.
        if ( deviceList.getChildCount() > 0 ) {
            deviceList.removeAllViews();
        }

        for ( RegDevicesItem item : deviceInfo ) {
            // Entries rejected by availableDeviceInfo produce no row and no separator and do not
            // count toward the limit.
            if ( availableDeviceInfo( item ) ) {
                // A separator goes in front of every row except the first, so none appears at the
                // top or bottom.
                if ( deviceList.getChildCount() > 0 ) {
                    deviceList.addView( setLineView() );
                }
                SettingDeviceInfo deviceData = new SettingDeviceInfo( getContext() );
                deviceData.setDeviceInfo( item, dataset.currentDevice );
                // Passes the listener as it is now; calling setOnClickListener later does not
                // reach rows already built.
                deviceData.setOnDeviceClickListener( listener );
                deviceList.addView( deviceData );
            }
        }
        if ( deviceList.getChildCount() < MAX_REG_DEVICES ) {
            deviceRegist.setVisibility( View.VISIBLE );
        } else {
            deviceRegist.setVisibility( View.GONE );
        }
    }

    /**
     * Builds a full-width divider whose height comes from the setting_sub_seperator dimension and
     * whose color is color7.
     */
    private View setLineView() {
        View lineView = new View( getContext() );

        // The MATCH_PARENT height given here is replaced on the next line by the dimension value.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        params.height = getResources().getDimensionPixelOffset( R.dimen.setting_sub_seperator );
        lineView.setLayoutParams( params );

        lineView.setBackgroundColor( getContext().getResources().getColor( R.color.color7 ) );
        return lineView;
    }

    /**
     * A device needs both a model and a vendor that are neither null nor empty; missing either one
     * skips it.
     */
    private boolean availableDeviceInfo( RegDevicesItem device ) {
        if ( device.getModel() == null || device.getModel().equals( "" )) {
            return false;
        }
        if ( device.getVender() == null || device.getVender().equals( "" )) {
            return false;
        }
        return true;
    }

    public interface OnDeviceClickListener {
        void onDeviceDelete( RegDevicesItem data );
        void onDeviceModify( int itemId );
        void onDeviceRegist();
    }

    @Override
    public void onClick( View v ) {
    	// With no listener set, taps on the register text are dropped.
    	if ( listener == null ) return;

        switch ( v.getId() ) {
        case R.id.setting_device_regist :
            listener.onDeviceRegist();
            break;
        }
    }

    /**
     * Takes an OnDeviceClickListener, so it overloads rather than replaces
     * View.setOnClickListener; the layout's own view click listener is untouched.
     */
    public void setOnClickListener( OnDeviceClickListener listener ) {
        this.listener = listener;
    }
}
