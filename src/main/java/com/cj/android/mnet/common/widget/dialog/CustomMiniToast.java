/*
 * Shows a short message as a toast along the bottom edge of the screen at full width, using a
 * custom layout inflated anew on each showToast call. A spacer view in that layout is shown or
 * hidden by a boolean read from private shared preferences. The private show then applies gravity,
 * duration and view to this toast before showing it.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenretra.app.R;

public class CustomMiniToast extends Toast {

    private Context mContext;
    private LinearLayout layoutDialog;
    private CustomMiniToast mDialog;
    private LayoutInflater mInflater;
    private View mView;
    private View mEmptyView;
    private TextView mTextViewContent;

    public CustomMiniToast(Context context) {
        super(context);
        mContext = context;
    }

    public void showToast(String text, int duration) {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.toast_mini_dialog, null);
        mTextViewContent = (TextView) mView.findViewById(R.id.tv_toast_content);
        mTextViewContent.setText(text);
        mEmptyView = mView.findViewById(R.id.view_empty);

        // When the key is absent, the default false keeps the spacer visible; only a stored true
        // hides it.
        SharedPreferences dataPiece = mContext.getSharedPreferences("MNET_MAIN_OPEN_MINIPLAYER_DATA", Context.MODE_PRIVATE);
        boolean flagBottomPlayer = dataPiece.getBoolean("MNET_MAIN_OPEN_MINIPLAYER_FLG", false);
        if(flagBottomPlayer) {
            mEmptyView.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
        }
        show(this, mView, duration);
    }

    private void show(Toast toast, View view, int duration) {
        // Zero offsets put the toast flush with the bottom, and FILL_HORIZONTAL stretches it
        // across the width.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    private boolean isUseSoftNavigation(Context context) {
        boolean hasSoftwareKeys = false;
        int id = context.getApplicationContext().getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasSoftwareKeys = context.getApplicationContext().getResources().getBoolean(id);
        } else { // check for keys
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
            hasSoftwareKeys = !hasBackKey || !hasHomeKey;
        }
        return hasSoftwareKeys;
    }
}
