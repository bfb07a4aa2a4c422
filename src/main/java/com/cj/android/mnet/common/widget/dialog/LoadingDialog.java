/*
 * Builds a transparent loading dialog whose image starts a rotate animation as soon as it is
 * constructed, leaving showing it to the caller. The variants add a message from a string resource
 * and a cancel listener.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretra.app.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {

        super(context, R.style.Transparent);

        this.setContentView(R.layout.progress_loading);

        this.showLoading(context);

    }

    public LoadingDialog(Context context, int id) {

        super(context, R.style.Transparent);

        this.setContentView(R.layout.progress_loading);

        // Only this path fills and reveals the message view, so the plain constructor shows the
        // image alone.
        TextView text = (TextView) this.findViewById(R.id.text_loading);
        text.setText(id);
        text.setVisibility(View.VISIBLE);

        this.showLoading(context);

    }

    public LoadingDialog(Context context, DialogInterface.OnCancelListener cancel) {

        // Delegates with the default loading string, so the cancel listener is attached by the
        // constructor below.
        this(context, R.string.loading, cancel);

        this.setContentView(R.layout.progress_loading);

        this.showLoading(context);

    }

    public LoadingDialog(Context context, int id, DialogInterface.OnCancelListener cancel) {

        this(context, id);

        this.setOnCancelListener(cancel);

    }
    
	private void showLoading(Context context) {	
		ImageView loadingImage = (ImageView)findViewById(R.id.image_loading);      
		Animation rotateLoading = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
		loadingImage.startAnimation(rotateLoading);

	}
}
