/*
 * Shows the menu tutorial, which closes when the main layout or the close image is tapped. The
 * home-setting highlight image can be shifted by margins once the dialog is built.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialMenuDialog extends Dialog {

	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	private ImageView mImageHomeSetting;
	
	public TutorialMenuDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialMenuDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
	/**
	 * The lookups below depend on setContentView running first, because findViewById only finds
	 * views inside this content.
	 */
	public void initView() {
		this.setContentView(R.layout.tutorial_menu);
		
		mLayoutMain = (RelativeLayout)findViewById(R.id.layout_main);
		mLayoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialMenuDialog.this.dismiss();
			}
		});
		
		mImageClose = (ImageView)findViewById(R.id.tutorial_close);
		mImageClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialMenuDialog.this.dismiss();
			}
		});
		
		mImageHomeSetting = (ImageView)findViewById(R.id.tutorial_menu_homesetting);
	}
	
	/**
	 * Moves mImageHomeSetting by replacing its right and top margins in pixels. Its other params
	 * and rules stay as the layout set them.
	 */
	public void setHomeEditImageMargin(int rightMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageHomeSetting.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargind;
		mImageHomeSetting.setLayoutParams(params);
	}
}
