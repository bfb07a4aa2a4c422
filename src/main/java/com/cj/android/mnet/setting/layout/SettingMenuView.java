/*
 * Lays out one settings row: a title, an optional status text and an optional description inflated
 * into this layout, where the title and the status can each carry a trailing arrow drawable.
 * Callers fill the row through the setters and attach a click action to the whole row.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class SettingMenuView extends LinearLayout {
	
	protected TextView mTitle = null;
	protected TextView mStatus = null;
	protected TextView mDescription = null;
	
	public SettingMenuView(Context context) {
		super(context);
		registerHandler(context);
	}
	
	public SettingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public SettingMenuView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    registerHandler(context);
	}

	/**
	 * Called from every constructor; it inflates into this view so the three text views can be
	 * found, and sets the row's pressed-state background.
	 */
	protected void registerHandler(Context context) {
		
		LayoutInflater.from(context).inflate(R.layout.setting_menu_layout, this, true);
		
		mTitle = (TextView) findViewById(R.id.setting_menu_title);
		mStatus = (TextView) findViewById(R.id.setting_menu_status);
		mDescription = (TextView) findViewById(R.id.setting_menu_description);
		

		this.setBackgroundResource(R.drawable.selector_setting_menu);
	}
	
	public void setMenuTitle(int textId ,boolean arrow) {
		mTitle.setText(textId);
		if( arrow) {
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_all_arrow, 0);	
		} else {
			mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	/**
	 * Setting a status makes the status view visible; passing false for arrow clears any
	 * right-hand drawable set earlier, so a row can be refreshed in place.
	 */
	public void setMenuStatus(CharSequence text ,boolean arrow) {
		mStatus.setVisibility(View.VISIBLE);
		mStatus.setText(text);
		if( arrow) {
			mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_all_arrow, 0);	
		} else {
			mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	public void setMenuStatus(int textId ,boolean arrow) {
		mStatus.setVisibility(View.VISIBLE);
		mStatus.setText(textId);
		if( arrow) {
			mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_all_arrow, 0);	
		} else {
			mStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	public void setMenuDescription(int textId) {
		mDescription.setVisibility(View.VISIBLE);
		mDescription.setText(textId);
	}
	
	public void setMenuDescription(String text) {
		mDescription.setVisibility(View.VISIBLE);
		mDescription.setText(text);
	}
	
	/**
	 * Both this and setOnTitleClickListener set the listener of the whole row, so a later call
	 * replaces an earlier one, and null removes it.
	 */
	public void setOnStatusClickListener(OnClickListener listener) {
		
		this.setOnClickListener(listener);
	}
	
	public void setOnTitleClickListener(OnClickListener listener) {
		this.setOnClickListener(listener);
	}
}
