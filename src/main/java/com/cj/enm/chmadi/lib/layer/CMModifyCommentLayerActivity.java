/*
 * Editor layer for an existing comment: it opens with the keyboard showing and the old text
 * loaded, and hands the edited text back to the caller. The send button first checks login. It
 * then shows a two-button confirm dialog, or a one-button notice if the text is empty. Both
 * dialogs answer through Handlers by message code. Only OK in the confirm Handler sets RESULT_OK
 * with the new content and finishes; is_sns_share, comment_id and position travel back unchanged
 * from the intent. A TextWatcher switches the send image between its on and off drawables as the
 * field gains or loses text.
 */
package com.cj.enm.chmadi.lib.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.util.Utils;

public class CMModifyCommentLayerActivity extends CMBaseActivity {

    private EditText mEvContent;
    private ImageView mBtnSend;
    private String mParentContent = "", mContent, mIsSnsShare = "", mCommentId = "", mPosition = "";
    private CMDialog mCommonDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_layout_activity_modify_comment);
        // Asks for the soft keyboard to be visible as soon as the layer opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        mBtnSend = findViewById(R.id.iv_send);
        mEvContent = findViewById(R.id.ev_content);

        // getStringExtra yields null for a missing extra, which replaces the "" field defaults;
        // these values are returned exactly as received.
        mParentContent = getIntent().getStringExtra("content");
        mIsSnsShare = getIntent().getStringExtra("is_sns_share");
        mCommentId = getIntent().getStringExtra("comment_id");
        mPosition = getIntent().getStringExtra("position");

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isClicking()) {
                    return;
                }

                // Login is checked when send is tapped, not when the layer opens, so a user who is
                // logged out at that moment gets the login dialog.
                if (CMSDK.getInstance().getAdaptor().isLoginStatus(CMModifyCommentLayerActivity.this)) {
                    // mContent is captured at tap time, and the OK handler returns this captured
                    // text even if the field changes while the dialog is open.
                    mContent = mEvContent.getText().toString();

                    // Only a zero-length text is refused; a text of only spaces is not empty and
                    // goes to the confirm dialog.
                    if (!mContent.isEmpty()) {
                        String popupContent = getResources().getString(R.string.cm_string_ending_modify);
                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                        String negBtnText = getResources().getString(R.string.cm_string_common_cancel);
                        mCommonDialog = CMDialog.showCommonDialog(CMModifyCommentLayerActivity.this, popupContent, posBtnText, negBtnText, mHandlerCommonTwoButtonPopup);
                    } else {
                        String popupContent = getResources().getString(R.string.cm_string_ending_empty);
                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                        mCommonDialog = CMDialog.showCommonDialog(CMModifyCommentLayerActivity.this, popupContent, posBtnText, null, mHandlerCommonOneButtonPopup);
                    }

                } else {
                    showGoToLoginDialog();
                }
            }
        });

        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field rather than charSequence; both hold the same text at this point.
                if (!mEvContent.getText().toString().isEmpty()) {
                    mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_on);
                } else {
                    mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_off);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The watcher is already registered, so loading the old comment here runs onTextChanged
        // and the send button starts in its on state for non-empty text.
        mEvContent.setText(mParentContent);
        // Puts the cursor at the end of the loaded text.
        mEvContent.setSelection(mEvContent.length());
    }

    /**
     * setView and showView do nothing here; onCreate performs all setup.
     */
    protected void setView() {

    }

    protected void showView() {

    }

    /**
     * Both Handlers dismiss mCommonDialog, which always holds the dialog most recently shown by
     * the send button.
     */
    private final Handler mHandlerCommonTwoButtonPopup = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    mCommonDialog.dismiss();
                    break;
                case CMDialog.RESULT_OK:
                    Intent intent = new Intent();
                    intent.putExtra("is_sns_share", mIsSnsShare);
                    intent.putExtra("content", mContent);
                    intent.putExtra("comment_id", mCommentId);
                    intent.putExtra("position", mPosition);
                    setResult(Activity.RESULT_OK, intent);
                    // finish only schedules the close, so the dismiss after it still runs in this
                    // same message.
                    finish();
                    mCommonDialog.dismiss();
                    break;
            }
        }
    };

    private final Handler mHandlerCommonOneButtonPopup = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    mCommonDialog.dismiss();
                    break;
                // Either answer to the empty-text notice only dismisses it, leaving the editor
                // open for another try.
                case CMDialog.RESULT_OK:
                    mCommonDialog.dismiss();
                    break;
            }
        }
    };
}
