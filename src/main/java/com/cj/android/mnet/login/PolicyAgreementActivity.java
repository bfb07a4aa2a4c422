/*
 * Hosts the policy agreement flow. initView sets up a title bar with a close button and puts
 * PolicyAgreementFragment into frame_container. That fragment later calls showResultFragment with
 * the server reply, which swaps in PolicyAgreementResultFragment. Closing before the result page
 * asks for confirmation and logs the user out. onBackPressed sends the back key down that same
 * close path while the close button is visible, and behaves normally once the result page has
 * hidden it.
 */
package com.cj.android.mnet.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.login.fragment.PolicyAgreementFragment;
import com.cj.android.mnet.login.fragment.PolicyAgreementResultFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;

public class PolicyAgreementActivity extends BaseActivity {
	
	private FragmentTransaction mPolicyAgreementViewFR = null;
	private PolicyAgreementFragment mPolicyAgreementFragment = null;
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void initView() {
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.policy_agreement);
		mCommonTopTitleLayout.setLeftMenuButtonView(false);
        
		mCommonTopTitleLayout.setEnableCloseRightButton(true);
		mCommonTopTitleLayout.setRightButtonImage(R.drawable.selector_playlist_close_ic);
		// Confirming logs the user out with the flag false. It then passes the same clicked view
		// to the title layout's own onClick, so the title bar's usual right-button handling still
		// runs, but only after the logout. Cancel has a null listener and changes nothing.
		mCommonTopTitleLayout.getRightButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                CommonMessageDialog.show(PolicyAgreementActivity.this,
                        getString(R.string.policy_agreement_close_alert_msg),
                        CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, 
                        new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            
                            @Override
                            public void onPopupOK() {
                                CNAuthUserUtil.logout(PolicyAgreementActivity.this, false);
                                mCommonTopTitleLayout.onClick(v);
                            }
                        }, null);
            }
        });
		
		mPolicyAgreementFragment = new PolicyAgreementFragment();
		mPolicyAgreementViewFR = getSupportFragmentManager().beginTransaction();
		mPolicyAgreementViewFR.replace(R.id.frame_container, mPolicyAgreementFragment);
		mPolicyAgreementViewFR.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The six strings are stored under keys named exactly like the parameters, so
	 * PolicyAgreementResultFragment must read those same keys. A new transaction is started
	 * because the one from initView has already been committed and cannot be reused.
	 */
	public void showResultFragment(final String regDate, final String agrYN, final String mnetFlg, 
	        final String mtuneFlg, final String mwaveFlg, final String broadcastFlg) {
		mPolicyAgreementViewFR = getSupportFragmentManager().beginTransaction();
		
		PolicyAgreementResultFragment resultFrag = new PolicyAgreementResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("regDate", regDate);
		bundle.putString("agrYN", agrYN);
		bundle.putString("mnetFlg", mnetFlg);
		bundle.putString("mtuneFlg", mtuneFlg);
		bundle.putString("mwaveFlg", mwaveFlg);
		bundle.putString("broadcastFlg", broadcastFlg);
		resultFrag.setArguments(bundle);
		mPolicyAgreementViewFR.replace(R.id.frame_container, resultFrag);
		mPolicyAgreementViewFR.commit();
		
		mCommonTopTitleLayout.setTitle(R.string.policy_agreement_completion);
		mCommonTopTitleLayout.setRightMenuButtonView(false);			//우측 상단 닫기버튼 제거
	}
    
    @Override
    public void onBackPressed() {
    	// The right button's visibility acts as the page flag, which is why showResultFragment has
    	// to hide it for back to leave normally. While the button is visible, back goes through
    	// the same confirm-and-logout dialog as tapping it.
    	if(mCommonTopTitleLayout.getRightButton().getVisibility() == View.VISIBLE) {
    		// 우측 닫기 버튼 있음 -> 정책 동의 페이지
    		mCommonTopTitleLayout.getRightButton().performClick();
    	}else{
    		// 정책 동의 결과 페이지
    		super.onBackPressed();
    	}
    }
    
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}
	
	@Override
	protected int getContentViewID() {
		return R.layout.policy_agreement_activity;
	}
}
