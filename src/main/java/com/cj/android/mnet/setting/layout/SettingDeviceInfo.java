/*
 * A single registered-device row showing the model name, an in-use marker, an optional date line,
 * and delete and modify actions. The constructors inflate the layout and wire the two actions
 * once. setDeviceInfo binds a RegDevicesItem and switches each part on or off from that item's
 * flags and the current-device code. Both click handlers read the bound item and the listener when
 * the tap happens, so setDeviceInfo and setOnDeviceClickListener must both be called before the
 * row can be tapped.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.RegDevicesItem;

public class SettingDeviceInfo extends RelativeLayout {

	protected TextView mDeviceName = null;
	protected TextView mDeviceUsed = null;
	protected TextView mDeviceModifyData = null;
	protected TextView mDeviceDelete = null;
	protected TextView mDeviceModify = null;

	/**
	 * Set by setDeviceInfo and read only inside the click handlers, so rebinding the row changes
	 * which device a later tap refers to.
	 */
	private RegDevicesItem regDevicesItem;
	private SettingDeviceInfoLayout.OnDeviceClickListener  listener;

	public SettingDeviceInfo(Context context) {
		super( context );
		registerHandler( context );
	}

	public SettingDeviceInfo(Context context, AttributeSet attrs) {
		super( context, attrs );
		registerHandler( context );
	}

	public SettingDeviceInfo(Context context, AttributeSet attrs, int defStyle) {
		super( context, attrs, defStyle );
		registerHandler( context );
	}

	protected void registerHandler( Context context ) {
 		LayoutInflater inflater = LayoutInflater.from( context );
		inflater.inflate( R.layout.setting_device_info_layout, this, true );

		mDeviceName = (TextView) findViewById( R.id.setting_device_name );
        mDeviceUsed = (TextView) findViewById( R.id.setting_device_uesd );
        mDeviceModifyData = (TextView) findViewById( R.id.setting_device_modify_date );
        mDeviceDelete = (TextView) findViewById( R.id.setting_device_delete );
        mDeviceDelete.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Delete hands the listener the whole item.
            	listener.onDeviceDelete( regDevicesItem );
            }
        });
        mDeviceModify = (TextView) findViewById( R.id.setting_device_modify );
        mDeviceModify.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Modify passes only the item's sequence number, not the item.
				listener.onDeviceModify( regDevicesItem.getSeq() );
			}
		});
	}

	/**
	 * Stored, not applied to any view; the delete and modify handlers look it up at click time.
	 */
	public void setOnDeviceClickListener( SettingDeviceInfoLayout.OnDeviceClickListener listener ) {
		this.listener = listener;
	}

    public void setDeviceInfo(RegDevicesItem data, String currentDevice) {
        regDevicesItem = data;

        mDeviceName.setText( data.getModel() );

        // currentDevice가 "U"가 아니면서 편집가능일때만 수정 버튼 보이기
        if ( currentDevice.equals("U") ) {
        	mDeviceModify.setVisibility( View.GONE );
        } else {
        	// Only the exact string "Y" shows the modify action; any other value, including
        	// lowercase "y" or an empty string, hides it.
        	if ( regDevicesItem.getEditableyn().equals("Y")) {
        		mDeviceModify.setVisibility( View.VISIBLE );
        	} else {
        		mDeviceModify.setVisibility( View.GONE );
        	}
        }
        
        // 현재 이용 중인 단말 표기
        if ( data.getUsedeviceyn().equals("N") ) {
        	mDeviceUsed.setVisibility( View.GONE );
        } else {
        	mDeviceUsed.setVisibility( View.VISIBLE );
        }
        // 날짜가 있을 때만 표시
        if ( data.getInitdt() != null && !data.getInitdt().equals("null") && !data.getInitdt().equals("") ) {
        	mDeviceModifyData.setVisibility( View.VISIBLE );
        	// The date text is substituted into the resource string pattern through String.format,
        	// so that pattern must contain a matching placeholder.
        	mDeviceModifyData.setText( String.format( getResources().getString( R.string.setting_download_device_modify_date ), data.getInitdt() ) );
        } else {
        	mDeviceModifyData.setVisibility( View.GONE );
        }

    }
}
