/*
 * Shows an on-air comment hint image that the caller can shift by margins. The dialog dismisses
 * itself on a timer that starts in initView.
 */
package com.cj.android.mnet.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenretra.app.R;

public class TutorialOnairCommentDialog extends Dialog {

	private ImageView mImageOnairComment;
	
	private RelativeLayout mLayoutMain;
	private ImageView mImageClose;
	
	public TutorialOnairCommentDialog(Context context) {
		super(context);
		initView();
	}

	public TutorialOnairCommentDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
	public void initView() {
		this.setContentView(R.layout.tutorial_onair_comment);
		mImageOnairComment = (ImageView) findViewById(R.id.tutorial_onair_comment);
		
		// Closes by itself after a short delay instead of on touch.
		Handler handler = new Handler();
		// new Handler() binds to the Looper of the constructing thread, so the dialog must be
		// built on a looper thread. The 3000 ms count starts at construction, not at show().
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				TutorialOnairCommentDialog.this.dismiss();
			}
		}, 3000);
	}
	
	public void setOnairCommentImageMargin(int rightMargin, int topMargind) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mImageOnairComment.getLayoutParams();
		params.rightMargin = rightMargin;
		params.topMargin = topMargind;
		mImageOnairComment.setLayoutParams(params);
	}
}
