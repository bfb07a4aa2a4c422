/*
 * A comment input bar: an EditText with a hint and a register button, inflated from
 * layout_comment_header into this LinearLayout. Construction inflates the layout, finds the views
 * and wires their listeners through ControlView. A TextWatcher caps the trimmed input at a byte
 * limit by putting back the text from before the edit. On register, blank input shows a toast;
 * otherwise the keyboard is hidden and the trimmed text goes to the OnCommentHeaderListener. A
 * touch on the input clears the hint and asks the listener to scroll to the top.
 */
package com.cj.android.mnet.detailnew.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;

public class CommentHeaderLayout extends LinearLayout {

    /**
     * Kept from construction and used for the empty-comment toast and for looking up the input
     * method service.
     */
    private Context mContext = null;

    private OnCommentHeaderListener commentHeaderListener = null;

    private EditText m_etComment_Input = null;

    private Button m_btComment_Register_Btn = null;

    /**
     * Limit in bytes, not characters, checked against the trimmed text.
     */
    private final int COMMENT_INPUT_TEXT_CHECK = 300;

    String hintReview = "";

    public CommentHeaderLayout(Context context) {
        super(context);

        registerHandler(context);
    }

    public CommentHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerHandler(context);
    }

    public CommentHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        registerHandler(context);
    }

    public void setOnCommentHeaderListener(OnCommentHeaderListener listener) {
        this.commentHeaderListener = listener;
    }

    private void registerHandler(Context context) {

        this.mContext = context;

        // Attaching to this layout lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_header, this, true);

        hintReview = getResources().getString(R.string.detail_album_review_input_hint_text);

        m_etComment_Input = (EditText) findViewById(R.id.et_comment_input);
        m_etComment_Input.setHint(hintReview);
        // Returning false leaves the touch to the EditText, so focus and cursor still work.
        m_etComment_Input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_etComment_Input.setHint("");
                return false;
            }
        });

        m_btComment_Register_Btn = (Button) findViewById(R.id.bt_comment_register_btn);

        // Must run after both views are found, because it sets listeners on them.
        ControlView();
    }

    void ControlView() {

        m_btComment_Register_Btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimming means whitespace-only input counts as empty and shows the toast.
                String comment_text = m_etComment_Input.getText().toString().trim();
                if (comment_text == null || "".equals(comment_text) || comment_text.length() == 0) {
                    CommonToast.showToastMessage(mContext, R.string.alert_empty_comment, Toast.LENGTH_SHORT);
                } else {
                    // The keyboard is hidden before the listener shows its confirm dialog.
                    InputMethodManager mgr = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(m_etComment_Input.getWindowToken(), 0);

                    String content = m_etComment_Input.getText().toString().trim();
                    commentHeaderListener.onShowAddConfirmDoalog(content);

                }
            }
        });

        // A view holds one touch listener, so this one replaces the one set in registerHandler;
        // touches now also call onScrollMoveToTop.
        m_etComment_Input.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                m_etComment_Input.setHint("");
                commentHeaderListener.onScrollMoveToTop();

                return false;
            }
        });

        m_etComment_Input.addTextChangedListener(new TextWatcher() {

            // Text as it was before the current edit, saved by beforeTextChanged, which runs
            // before onTextChanged.
            String strCur = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Revert to the previous text when the input exceeds the byte limit
                String str = s.toString().trim();
                // String.getBytes uses the platform default charset, UTF-8 on Android, so an ASCII
                // letter counts 1 byte and most Hangul syllables count 3; 100 syllables reach 300
                // and the 101st is rejected.
                if (str.getBytes().length > COMMENT_INPUT_TEXT_CHECK) {
                    // setText fires this watcher again, but the restored text normally fits the
                    // limit, so it is not reverted a second time.
                    m_etComment_Input.setText(this.strCur);
                    // Moves the cursor to the end, since setText resets the selection.
                    m_etComment_Input.setSelection(m_etComment_Input.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                this.strCur = s.toString();
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Callbacks to the host: scroll to the top on touch, and confirm the trimmed comment on
     * register.
     */
    public interface OnCommentHeaderListener {
        public void onScrollMoveToTop();

        public void onShowAddConfirmDoalog(String content);
    }

    public void onClearEditText() {
        if (m_etComment_Input != null) {
            // Only the text is cleared; the hint removed on touch is not put back here.
            m_etComment_Input.setText("");
        }
    }

    public void setHintReview(String strHint) {
        // Replaces hintReview; within this class the field is read only when the hint is first set
        // during construction.
        this.hintReview = strHint;
    }
}
