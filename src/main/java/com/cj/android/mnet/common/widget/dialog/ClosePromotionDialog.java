/*
 * Shows a full-screen promotion dialog with an image and a close button. Callers pass the image
 * and promotion data through the setters before showing it. Tapping the image opens the promotion
 * link in a web view with the user's auth token, and tapping close dismisses the dialog.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MainMenuDataSet;

public class ClosePromotionDialog extends Dialog implements android.view.View.OnClickListener{

	private Context mContext;
	private ImageView mPromotionImg;
	private ImageView mCloseBtn;
	private Bitmap mImg;
	
	private MainMenuDataSet.MainClosePromotionDataSet mPromotionData;
	
	public ClosePromotionDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	/**
	 * Must be set before the dialog is first shown, because onCreate reads it once; a null image
	 * leaves the layout's default in place.
	 */
	public void setPromotionImg( Bitmap img){
		mImg = img; 
	}
	
	public void setPromotionData( MainMenuDataSet.MainClosePromotionDataSet promotionData){
		mPromotionData = promotionData; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.close_promotion_dialog);
		
		mPromotionImg = (ImageView) findViewById(R.id.home_promotion_img); 
		mPromotionImg.setOnClickListener(this);
		
		if( mImg != null ) mPromotionImg.setImageBitmap(mImg);
		
		mCloseBtn = (ImageView) findViewById(R.id.home_promotion_close);
		mCloseBtn.setOnClickListener(this);
		
		// Sizes the window to fill the screen instead of wrapping the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_promotion_close:
			
			dismiss();
			break;
			
		case R.id.home_promotion_img:
			
			// The web view receives "token=" followed by the current user's auth key. The dialog
			// stays open while the link opens, and mPromotionData must have been set.
			String msg = "token="+CNUserDataManager.getInstance().getUserData(mContext).getAuthKey();
			NavigationUtils.goto_WebViewPromotion(mContext, mPromotionData.popupLinkUrl, msg, "");
			
			break;

		default:
			break;
		}
	}
	
}
