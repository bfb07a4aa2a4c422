/*
 * Shows a full-screen translucent dialog with one text field, prefilled with existing text and
 * capped by byte length, and hands the entered text with a comment id to a delegate when the
 * button is pressed. The delegate comes from a constructor argument or, in the two-string
 * constructor, from the context if it implements the interface. onCreate builds the views and
 * listeners, onStart raises the soft keyboard, and dismiss lowers it before closing. Sending does
 * not close the dialog; that is left to the delegate.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;

public class CommentDialog extends Dialog {

    /**
     * Delegate인터페이스를 정의한다. 전송버튼이 눌려졌을때 send 메서드가 호출되어진다.
     */
    public interface CommentDialogDelegate {
        void send(String commentId, String content);
    }

    /**
     * Interface(Delegate) 변수
     */
    private CommentDialogDelegate mCommentDialogDelegate;

    /**
     * 접수버튼
     */
    private Button mButtonUpdate;

    /**
     * 코멘트 입력 필드
     */
    private EditText mEditTextComment;

    /**
     * Passed back unchanged to the delegate; null when the delegate-only constructor is used.
     */
    private String mCommentId;

    /**
     * Initial field text, placed in the field once in onCreate.
     */
    private String mContent;

    /**
     * Upper bound on the byte length of the text, as counted by String.getBytes() with the
     * platform default charset.
     */
    private static final int COMMENT_INPUT_TEXT_CHECK = 300;

    /**
     * 생성자 생성자를 통해 DialogDelegate 설정.
     *
     * @param context
     */
    public CommentDialog(Context context, CommentDialogDelegate commentDialogDelegate) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mCommentDialogDelegate = commentDialogDelegate;
    }

    public CommentDialog(Context context, String commentId, String content) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        // If the context is not a delegate, the send button does nothing, not even the
        // empty-comment toast.
        if (context instanceof CommentDialogDelegate) {
            mCommentDialogDelegate = (CommentDialogDelegate) context;
        }

        mCommentId = commentId;
        mContent = content;
    }

    /**
     * 생성자 생성자를 통해 DialogDelegate 설정.
     *
     * @param context
     */
    public CommentDialog(Context context, String commentId, String content, CommentDialogDelegate commentDialogDelegate) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mCommentDialogDelegate = commentDialogDelegate;
        mCommentId = commentId;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set window layout
        setContentView(R.layout.comment_dialog);

        // Set dialog elements
        mEditTextComment = (EditText) findViewById(R.id.edittext_comment);
        mEditTextComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mButtonUpdate = (Button) findViewById(R.id.button_update);
        mEditTextComment.setText(mContent);
        // Puts the cursor after the prefilled text.
        mEditTextComment.setSelection(mEditTextComment.getText().length());
        mEditTextComment.requestFocus();

        mEditTextComment.addTextChangedListener(new TextWatcher() {
            // Text as it stood before the current edit; this is what gets restored when an edit
            // goes over the limit.
            String strCur = "";

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts bytes, not characters: with UTF-8, 299 ASCII bytes plus one Korean
                // syllable (3 bytes) makes 302, which is over 300, so the edit is undone. The
                // setText call re-enters this watcher, but the restored text is within the limit,
                // so it stops there.
                byte[] temp = s.toString().getBytes();
                // 입력 바이트 수가 제한을 넘으면 직전 텍스트로 되돌린다.
                if (temp.length > COMMENT_INPUT_TEXT_CHECK) {
                    mEditTextComment.setText(strCur);
                    mEditTextComment.setSelection(mEditTextComment.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strCur = s.toString();
            }

            public void afterTextChanged(Editable s) { }
        });

        // Set button callback
        mButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 코멘트 전송
                if (mCommentDialogDelegate != null) {

                    // Blank or whitespace-only input gets a toast instead; text that passes is
                    // sent untrimmed.
                    if (mEditTextComment.getText() != null && !"".equals(mEditTextComment.getText().toString().trim()) && mEditTextComment.getText().toString().trim().length() != 0) {
                        mCommentDialogDelegate.send(mCommentId, mEditTextComment.getText().toString());
                    } else { /*-- 코멘트 입력 없음 --*/
                        CommonToast.showToastMessage(getContext(), R.string.alert_empty_comment, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onStart()
     */
    @Override
    protected void onStart() {

        // Set before super.onStart so the window opens with the keyboard shown; showSoftInput then
        // asks for it on the field that took focus in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTextComment, 0);

        super.onStart();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {

        // The keyboard is hidden while the field still has a window token, which it loses once
        // super.dismiss removes the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);

        super.dismiss();
    }
}
