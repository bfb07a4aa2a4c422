/*
 * Presents a compose screen for sharing to a social service: a title chosen from the
 * ShareDialog.SNSNAME value, an optional thumbnail, the shared content, and an input box for a
 * comment of at most 300 bytes. For FACEBOOK it also shows an audience picker whose choice is kept
 * in mShareType as "A", "F" or "M". OK passes the comment and share type to the registered
 * delegate and closes; cancel and back call the delegate's dismiss and close. onStart, onTouch and
 * dismiss control the soft keyboard: it is forced open when the dialog starts and hidden when the
 * background is touched or the dialog closes.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;

public class ShareWriteDialog extends Dialog implements OnTouchListener {

    /**
     * Maximum comment size, measured in bytes rather than characters by the text watcher.
     */
    private static final int COMMENT_INPUT_TEXT_CHECK = 300;
    /**
     * Must be one of the four handled values; onCreate switches on it, and a null value would
     * throw there.
     */
    private ShareDialog.SNSNAME mTitle;
    private String mThumbUrl;
    private String mContent;
    private EditText mEditText;
    private RelativeLayout mLayout;
    private ImageView mImageShareFacebookTypeAllType;
    private ImageView mImageShareFacebookTypeFriendType;
    private ImageView mImageShareFacebookTypeMeType;
    private LinearLayout mShareFaceBookTypeMyLayout;
    private LinearLayout mShareFaceBookTypeAllLayout;
    private LinearLayout mShareFaceBookTypeFriendLayout;
    private TextView mTextShareFaceBookType;
    private ShareWriteDialogDelegate mShareWriteDialogDelegate;
    /**
     * Audience code sent with the message: "A" by default, changed to "F" or "M" by the picker
     * rows.
     */
    private String mShareType;
    private LinearLayout mShareFacebookTypeLayout;
    private LinearLayout mShareFacebookLayout;

    public interface ShareWriteDialogDelegate {
        /**
         * send data
         * 
         * @param message
         *            comment message
         * @param type
         *            share type
         */

        public void send(String message, String type);

        /**
         * exit write dialog
         */
        public void dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the arguments; the views are built in onCreate.
     */
    public ShareWriteDialog(Context context, ShareDialog.SNSNAME title, String thumbUrl, String message) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
        mThumbUrl = thumbUrl;
        mContent = message;
    }

    public void setOnShareWriteDialogDelegate(ShareWriteDialogDelegate shareWriteDialogDelegate) {
        mShareWriteDialogDelegate = shareWriteDialogDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_write_dialog);

        mShareFacebookLayout = (LinearLayout) findViewById(R.id.ll_share_facebook_layout);
        mShareFacebookTypeLayout = (LinearLayout) findViewById(R.id.ll_share_facebook_type_layout);

        // The audience list starts hidden and opens when the Facebook row is tapped.
        mShareFacebookTypeLayout.setVisibility(View.GONE);

        mImageShareFacebookTypeAllType = (ImageView) findViewById(R.id.iv_share_select_all_type);
        mImageShareFacebookTypeFriendType = (ImageView) findViewById(R.id.iv_share_select_friend_type);
        mImageShareFacebookTypeMeType = (ImageView) findViewById(R.id.iv_share_select_my_type);

        // The default selection is the all-audience option, which matches the label and the
        // mShareType value "A" set just below.
        mImageShareFacebookTypeAllType.setSelected(true);
        mImageShareFacebookTypeFriendType.setSelected(false);
        mImageShareFacebookTypeMeType.setSelected(false);

        mTextShareFaceBookType = (TextView) findViewById(R.id.tv_share_facebook_type);
        mTextShareFaceBookType.setText(getContext().getResources().getString(R.string.share_facebook_type)
                + getContext().getResources().getString(R.string.share_facebook_type_all));
        mShareType = "A";

        mShareFaceBookTypeAllLayout = (LinearLayout) findViewById(R.id.ll_share_facebook_select_all_layout);
        // Each picker row selects its own icon, clears the other two, rewrites the label, closes
        // the list and sets the matching code, so icon, label and code always agree.
        mShareFaceBookTypeAllLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mImageShareFacebookTypeAllType.setSelected(true);
                mImageShareFacebookTypeFriendType.setSelected(false);
                mImageShareFacebookTypeMeType.setSelected(false);

                mTextShareFaceBookType.setText(getContext().getResources()
                        .getString(R.string.share_facebook_type)
                        + getContext().getResources().getString(R.string.share_facebook_type_all));
                mShareFacebookTypeLayout.setVisibility(View.GONE);
                mShareType = "A";

            }
        });

        mShareFaceBookTypeFriendLayout = (LinearLayout) findViewById(R.id.ll_share_facebook_select_friend_layout);
        mShareFaceBookTypeFriendLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mImageShareFacebookTypeAllType.setSelected(false);
                mImageShareFacebookTypeFriendType.setSelected(true);
                mImageShareFacebookTypeMeType.setSelected(false);

                mTextShareFaceBookType.setText(getContext().getResources().getString(R.string.share_facebook_type)
                        + getContext().getResources().getString(R.string.share_facebook_type_friend));

                mShareFacebookTypeLayout.setVisibility(View.GONE);
                mShareType = "F";

            }
        });

        mShareFaceBookTypeMyLayout = (LinearLayout) findViewById(R.id.ll_share_facebook_select_my_layout);
        mShareFaceBookTypeMyLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mImageShareFacebookTypeAllType.setSelected(false);
                mImageShareFacebookTypeFriendType.setSelected(false);
                mImageShareFacebookTypeMeType.setSelected(true);

                mTextShareFaceBookType.setText(getContext().getResources().getString(R.string.share_facebook_type)
                        + getContext().getResources().getString(R.string.share_facebook_type_my));

                mShareFacebookTypeLayout.setVisibility(View.GONE);
                mShareType = "M";

            }
        });

        // Tapping the Facebook row only opens the list; picking an entry closes it again.
        mShareFacebookLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareFacebookTypeLayout.setVisibility(View.VISIBLE);
            }
        });

        TextView textViewTitle = (TextView) findViewById(R.id.text_dialog_title);
        // Only FACEBOOK shows the audience row. The other three services hide it, so mShareType
        // stays "A" for them.
        switch (mTitle) {
        case FACEBOOK:
            textViewTitle.setText(R.string.facebook);
            mShareFacebookLayout.setVisibility(View.VISIBLE);
            break;
        case TWITTER:
            textViewTitle.setText(R.string.twitter);
            mShareFacebookLayout.setVisibility(View.GONE);
            break;
        case KAKAOTALK:
            textViewTitle.setText(R.string.kakaotalk);
            mShareFacebookLayout.setVisibility(View.GONE);
            break;
        case KAKAOSTORY:
            textViewTitle.setText(R.string.kakaostroy);
            mShareFacebookLayout.setVisibility(View.GONE);
            break;
        }

        // thumb
        DownloadImageView thumbView = (DownloadImageView) findViewById(R.id.share_write_dialog_thumb);
        // Without a URL, the thumbnail view is removed from the layout rather than showing an
        // empty image.
        if (mThumbUrl != null) {
            thumbView.downloadImage(mThumbUrl);
        } else {
            thumbView.setVisibility(View.GONE);
        }

        // text
        TextView textView = (TextView) findViewById(R.id.share_write_dialog_text);
        textView.setText(mContent);

        // menu layout
        mLayout = (RelativeLayout) findViewById(R.id.share_write_dialog_layout);
        mLayout.setOnTouchListener(this);

        // message
        mEditText = (EditText) findViewById(R.id.share_write_dialog_message);
        mEditText.requestFocus();
        // Reverts any edit that pushes the text past COMMENT_INPUT_TEXT_CHECK bytes.
        mEditText.addTextChangedListener(new TextWatcher() {
            String strCur = "";

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each change, used to roll back an edit that goes
                // over the limit.
                strCur = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // getBytes uses the platform default charset, so a multi-byte character counts for
                // several bytes. In UTF-8, a 299-byte text plus one 3-byte character reaches 302
                // bytes and is rejected.
                byte[] bytes = str.getBytes();
                if (bytes.length > COMMENT_INPUT_TEXT_CHECK) {
                    // Restoring the snapshot fires this watcher again. The cursor returns to
                    // start, where the rejected edit began; start is an offset in the old text, so
                    // it always lies inside the restored text.
                    mEditText.setText(strCur);
                    mEditText.setSelection(start);
                }
            }
        });

        // buttons
        Button button1 = (Button) findViewById(R.id.button_dialog_ok);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Send.
                if (mShareWriteDialogDelegate != null) {
                    // Whitespace-only input is sent as an empty string; any other text is sent
                    // untrimmed. The dialog closes only when a delegate is set, so with none, OK
                    // does nothing.
                    if (mEditText.getText().toString().trim().length() == 0)
                        mShareWriteDialogDelegate.send("", mShareType);
                    else
                        mShareWriteDialogDelegate.send(mEditText.getText().toString(), mShareType);
                    dismiss();
                }
            }
        });

        Button button2 = (Button) findViewById(R.id.button_dialog_cancel);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel.
                if (mShareWriteDialogDelegate != null) {
                    // The delegate is told before the dialog closes; the OK path closes without
                    // calling the delegate's dismiss.
                    mShareWriteDialogDelegate.dismiss();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back follows the cancel path: the delegate's dismiss is called and the dialog is closed.
        super.onBackPressed();
        // Cancel.
        if (mShareWriteDialogDelegate != null) {
            mShareWriteDialogDelegate.dismiss();
        }
        dismiss();
    }

    @Override
    protected void onStart() {
        // Before the dialog starts, the keyboard is forced visible and the window resizes around
        // it, so the comment box focused in onCreate gets input at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);

        super.onStart();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the edit box's window token before the window goes away.
        // mEditText is set in onCreate, so this needs onCreate to have run.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the dialog layout hides the keyboard. Returning false lets the touch go on to
        // other handlers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

        return false;
    }
}
