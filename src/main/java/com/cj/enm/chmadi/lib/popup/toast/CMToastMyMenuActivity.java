/*
 * Shows a brief toast-like screen confirming that a bookmark or like was added or removed, then
 * closes itself after 2000 ms. Two boolean extras drive it, and both default to true when absent.
 * isBookMark picks the layout and the icon family, and checkFlag picks the on or off image with
 * the insert or delete message. The close timer is started in onResume and cancelled in onPause.
 * It calls onBackPressed so the exit uses the same fade.
 */
package com.cj.enm.chmadi.lib.popup.toast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.R;

public class CMToastMyMenuActivity extends Activity{

    private final Handler mHandler = new Handler();

    /**
     * Closes the screen through onBackPressed so the fade transition is applied on exit.
     */
    private final Runnable mCloseRunnable = new Runnable() {

        @Override
        public void run() {
            CMToastMyMenuActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the fade applies to this activity's entry.
        overridePendingTransition(R.anim.cm_activity_show_alpha, R.anim.cm_activity_hide_alpha);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing isBookMark extra defaults to true, so without extras the bookmark layout and
        // bookmark-on message appear.
        if (intent.getBooleanExtra("isBookMark", true)) {
            setContentView(R.layout.cm_dialog_toast_book_mark);
        }else{
            setContentView(R.layout.cm_dialog_toast_like);
        }

        ImageView thumbnail = (ImageView)findViewById(R.id.iv_thumbnail);
        TextView title = (TextView)findViewById(R.id.tv_title);

        if (intent.getBooleanExtra("isBookMark", true)) {
            if (intent.getBooleanExtra("checkFlag", true)) {
                thumbnail.setBackgroundResource(R.drawable.popup_bookmark_on);
                title.setText(R.string.cm_string_popup_toast_book_mark_insert);
            }else{
                thumbnail.setBackgroundResource(R.drawable.popup_bookmark_off);
                title.setText(R.string.cm_string_popup_toast_book_mark_delete);
            }
        }else{
            if (intent.getBooleanExtra("checkFlag", true)) {
                thumbnail.setBackgroundResource(R.drawable.popup_like_on);
                title.setText(R.string.cm_string_popup_toast_like_insert);
            }else{
                thumbnail.setBackgroundResource(R.drawable.popup_like_off);
                title.setText(R.string.cm_string_popup_toast_like_delete);
            }
        }
    }

    /**
     * Removing first keeps only one pending close. After a pause and resume the full 2000 ms
     * restarts rather than continuing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.removeCallbacks(mCloseRunnable);
        mHandler.postDelayed(mCloseRunnable, 2000);
    }

    /**
     * Cancels the timer so onBackPressed is not run while the activity is paused.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mCloseRunnable);
        super.onPause();
    }

    /**
     * The transition call follows super.onBackPressed, which finishes the activity, so the fade
     * applies to the exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.cm_activity_show_alpha, R.anim.cm_activity_hide_alpha);
    }

    /**
     * Consumes every key, including Back, so the default back handling never runs; only the timer
     * closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
