/*
 * Shows a full-screen translucent dialog for editing a nickname, prefilled with the text given to
 * the constructor. onCreate sets up the edit field, a byte-length input filter, and a watcher that
 * caps the trimmed text by its KSC5601 byte count. It also sets up the OK and cancel buttons. OK
 * passes the text to the delegate set through setOnUserNickNameEditDialogDelegate, while cancel
 * and back tell the delegate to dismiss. The soft keyboard is shown in onStart and hidden on
 * dismiss or when the background layout is touched.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cj.android.mnet.common.filter.ByteLengthFilter;
import com.fenretra.app.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class UserNickNameEditDialog extends Dialog implements View.OnTouchListener{
    /**
     * Receives the dialog's result: send gets the edited nickname, or an empty string for
     * whitespace-only input, and dismiss is called on cancel or back.
     */
    public interface UserNickNameEditDialogDelegate {
        void send(String comment);
        void dismiss();
    }
    /**
     * Largest byte count the trimmed text may have in KSC5601, where an ASCII character takes one
     * byte and a Hangul syllable two, so ten ASCII letters or five syllables fit.
     */
    private static final int COMMENT_INPUT_TEXT_CHECK = 10;

    Button buttonNegative;
    Button buttonPositive;

    private String mContent;
    private Context mContext;

    private EditText mEditText;
    private UserNickNameEditDialogDelegate mUserNickNameEditDialogDelegate;

    private RelativeLayout mLayout; // 수정완료 버튼 포함한 레이아웃

    private final int MAX_BYTES = 60;

    public UserNickNameEditDialog(Context context, String content) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContent = content;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.user_nick_name_edit_dialog);

        mLayout = (RelativeLayout) findViewById(R.id.nick_name_edit_dialog_layout);

        mLayout.setOnTouchListener(this);

        mEditText = (EditText) findViewById(R.id.user_nick_name_write_dialog_message);
        mEditText.requestFocus();
        mEditText.setText(mContent);

        // setFilters replaces any filters declared in the layout, so this array is the field's
        // only filter.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new ByteLengthFilter(MAX_BYTES, "KSC5601");
        mEditText.setFilters(filterArray);

        mEditText.addTextChangedListener(new TextWatcher() {
            String strCur = "";
            boolean reverting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strCur = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (reverting) {
                    return;
                }

                // Leading and trailing spaces never count toward the limit; if the charset is
                // unsupported, bytCur stays empty and no check is made.
                String comment = s.toString().trim();
                byte[] bytCur = new byte[0];
                try {
                    bytCur = comment.getBytes("KSC5601");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Over the limit, an alert is shown and the new input is cut to fit.
                if (bytCur.length > COMMENT_INPUT_TEXT_CHECK) {
                    CommonMessageDialog.show(mContext, mContext.getString(R.string.user_nickname_char_alert), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                        }
                    }, null);

                    // Characters are dropped from the end of the new input until the trimmed text
                    // fits, so a paste is cut to the limit and a character typed mid-name is the one
                    // removed.
                    StringBuilder text = new StringBuilder(s);
                    // end is one past the last inserted character. Example with the limit of 10:
                    // pasting xyz after abcdefgh gives start 8, count 3 and end 11. Deleting index
                    // 10 leaves abcdefghxy at 10 bytes, so the loop stops with end at 10. The end
                    // > start guard means text that existed before this change is never deleted.
                    int end = start + count;
                    while (end > start && text.toString().trim().getBytes(Charset.forName("KSC5601")).length > COMMENT_INPUT_TEXT_CHECK) {
                        text.deleteCharAt(--end);
                    }
                    // setText calls onTextChanged again, which returns at once while reverting.
                    reverting = true;
                    mEditText.setText(text);
                    reverting = false;
                    // Puts the caret after the kept part of the new input.
                    mEditText.setSelection(end);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonPositive = (Button) findViewById(R.id.button_dialog_ok);
        // OK does nothing unless a delegate is set; otherwise it sends the untrimmed text, or an
        // empty string when only whitespace was typed, then closes the dialog.
        buttonPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserNickNameEditDialogDelegate != null) {
                    if (mEditText.getText().toString().trim().length() == 0) {
                        mUserNickNameEditDialogDelegate.send("");
                    } else {
                        mUserNickNameEditDialogDelegate.send(mEditText.getText().toString());
                    }
                    dismiss();
                }
            }
        });

        buttonNegative = (Button) findViewById(R.id.button_dialog_cancel);
        // Cancel closes the dialog in every case, notifying the delegate first when one is set.
        buttonNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserNickNameEditDialogDelegate != null) {
                    mUserNickNameEditDialogDelegate.dismiss();
                }

                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnUserNickNameEditDialogDelegate(UserNickNameEditDialogDelegate delegate) {
        mUserNickNameEditDialogDelegate = delegate;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mUserNickNameEditDialogDelegate != null) {
            mUserNickNameEditDialogDelegate.dismiss();
        }
        dismiss();
    }

    /**
     * Before the window starts, the dialog is set to resize above the keyboard and keep it shown,
     * and the keyboard is requested for the edit field.
     */
    @Override
    protected void onStart() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
        super.onStart();
    }

    /**
     * The keyboard is hidden through the edit field's window token before super.dismiss detaches
     * the window; the mode change drops the always-visible state set in onStart.
     */
    @Override
    public void dismiss() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * A touch on the background layout hides the keyboard; returning false leaves the event to the
     * view's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        return false;
    }
}
