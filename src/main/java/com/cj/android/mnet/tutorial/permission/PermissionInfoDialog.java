/*
 * Shows a dialog that explains a permission is needed and, when its single OK button is tapped,
 * opens the system app-details settings page for the package "com.fenretra.app" and then finishes
 * the hosting activity. Pressing back also finishes that activity, so either way out of the dialog
 * closes the screen behind it. Both paths cast the constructor's context to Activity, so that
 * context must be an Activity.
 */
package com.cj.android.mnet.tutorial.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.fenretra.app.R;

public class PermissionInfoDialog extends Dialog implements OnClickListener {

    private Context mContext = null;

    private Button buttonPositive = null;

    private OnCommonImageDialogPositiveListener mPositiveListener = null;

    public PermissionInfoDialog(Context context) {
        super(context, R.style.PermissionInfoThemeDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_info_dialog);

        buttonPositive = (Button) findViewById(R.id.button_dialog_ok);
        buttonPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The settings page is started through mContext before the host activity is finished.
        goSetting();
        ((Activity) mContext).finish();
    }

    /**
     * Callback - onPopupOK.
     */
    public interface OnCommonImageDialogPositiveListener {
        public abstract void onPopupOK();
    }
    
    @Override
    public void onBackPressed() {
    	// super.onBackPressed() cancels the dialog, and finishing the host keeps the user from
    	// landing on the screen that needed the permission.
    	super.onBackPressed();
    	((Activity) mContext).finish();
    }
    
    private int mPreviousOrientation = 0;
	private int currentOrientation = 0;
	private boolean isChangedOrientation = false;
    
    ImageView imageMessage = null;
    
    private void goSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The data URI names the package whose details page opens; it is a fixed string rather
        // than one read from the context.
        intent.setData(Uri.parse("package:" + "com.fenretra.app"));
        mContext.startActivity(intent);
    }
}
