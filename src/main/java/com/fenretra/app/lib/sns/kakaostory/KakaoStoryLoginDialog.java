/*
 * Full-screen translucent dialog holding a Kakao login button whose session callback is supplied
 * by the creator; backing out is reported to that same callback as a closed session with a null
 * exception.
 */
package com.fenretra.app.lib.sns.kakaostory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.kakao.SessionCallback;
import com.kakao.widget.LoginButton;
import com.fenretra.app.R;

public class KakaoStoryLoginDialog extends Dialog {        
    public KakaoStoryLoginDialog mDialog;
    private Context mContext;
    private LoginButton mLoginBtn;
    private SessionCallback mSessionCallback;
    private KakaoStoryManager mManager;
    
    public KakaoStoryLoginDialog(final Context context, final SessionCallback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mDialog = this;
        mSessionCallback = callback;
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kakaostory_login_dialog);

        mLoginBtn = (LoginButton)findViewById(R.id.kakaostory_login_btn);
        // The button reports login results straight to the creator's callback, not to the dialog.
        mLoginBtn.setLoginSessionCallback(mSessionCallback);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the callback that login ended; KakaoStoryManager answers with
        // onKakaoLoginFail(null).
        mSessionCallback.onSessionClosed(null);
    }
}
