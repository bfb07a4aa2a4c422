/*
 * Runs a two-step agreement screen. In the first step the terms checkbox is required, and the same
 * confirm button then switches to a second step with optional privacy use and four SMS consent
 * toggles. The SMS toggles, the all-agree button and the optional privacy item are kept consistent
 * by setSelectAllChoicePrivacy and checkSelectAllChoicePrivacy, and each view's selected state is
 * the only store of those choices. Confirming the second step sends all choices in one GET
 * request. A successful reply goes to PolicyAgreementActivity.showResultFragment, and any failure
 * shows a network error dialog.
 */
package com.cj.android.mnet.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.login.PolicyAgreementActivity;
import com.cj.android.mnet.login.layout.PolicyWebviewLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyAgreementFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Set in onAttach before super runs. It is used for dialogs, tab colors and the request.
     */
    private Context mContext;
    
    /**
     * These are the step values held in mCurrentMode. The fragment starts on the terms step, and
     * only a confirm tap with the terms box checked moves it forward. Nothing in this class moves
     * it back.
     */
    private final int MODE_POLICY_AGREEMENT = 0;
    private final int MODE_MARKETING_AGREEMENT = 1;
    private int mCurrentMode = MODE_POLICY_AGREEMENT;
    
    private TextView mTabPolicyText = null;
    private TextView mTabMarketingText = null;
    private View mTabPolicyUnderLine = null;
    private View mTabMarketingUnderLine = null;
    private PolicyWebviewLayout mLayoutTermsCondition = null;
    private PolicyWebviewLayout mLayoutChoiceUsingPrivacy = null;
    private ImageView mBtnChoiceAllAgreement = null;
    private LinearLayout mBtnConfirm = null;
    private TextView mTextConfirm = null;
    
    /**
     * These are the two step bodies, and chagneCurrentMode shows one of them and hides the other.
     */
    private LinearLayout mLayoutPolicyAgreement = null;
    private LinearLayout mLayoutMarketingAgreement = null;
    /**
     * These are the four SMS consent toggles. The isSelected state of each is the consent itself,
     * and it is read when smsAgree is built.
     */
    private TextView mMnetSMS = null;
    private TextView mMtuneSMS = null;
    private TextView mBroadcastSMS = null;
    private TextView mMwaveSMS = null;
    
    @Override
    public void onAttach(Activity activity) {
        
        mContext = activity;
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View layoutView =  inflater.inflate(R.layout.policy_agreement_fragment, container,false);
        
        mTabPolicyText = (TextView)layoutView.findViewById(R.id.policy_agreement_text);
        
        mTabMarketingText = (TextView)layoutView.findViewById(R.id.policy_agreement_marketing_text);
        
        mTabPolicyUnderLine = layoutView.findViewById(R.id.policy_agreement_underline);
        
        mTabMarketingUnderLine = layoutView.findViewById(R.id.policy_agreement_marketing_underline);
        
        mBtnChoiceAllAgreement = (ImageView) layoutView.findViewById(R.id.marketing_all_agreement_btn);
        mBtnChoiceAllAgreement.setOnClickListener(this);
        
        mLayoutTermsCondition = (PolicyWebviewLayout) layoutView.findViewById(R.id.layout_terms_condition);
        mLayoutTermsCondition.setTitleText(getString(R.string.policy_agreement_terms_conditions));
        // Each PolicyWebviewLayout pairs a title with a page address from CNAuthApiSetEx, and its
        // selection is read back with getCheckBoxSelected.
        mLayoutTermsCondition.setWebViewUrl(CNAuthApiSetEx.getInstance().getPolicyTermsAndConditions());
        
        mLayoutChoiceUsingPrivacy = (PolicyWebviewLayout) layoutView.findViewById(R.id.layout_choice_using_privacy);
        mLayoutChoiceUsingPrivacy.setTitleText(getString(R.string.policy_agreement_choice_privacy_using));
        mLayoutChoiceUsingPrivacy.setWebViewUrl(CNAuthApiSetEx.getInstance().getChoiceUsingPrivacy());
        mLayoutChoiceUsingPrivacy.setPolicyWebviewListener(new PolicyWebviewLayout.PolicyWebviewLayoutListener() {
            
            @Override
            public void onSelected(boolean select) {
               
                // Unchecking the optional privacy item also clears all four SMS choices and the
                // all-agree button, because SMS consent is only allowed under it. Checking it
                // changes nothing else.
                if (!select){
                    setSelectAllChoicePrivacy(false);
                }
            }
        });
        
        mBtnConfirm = (LinearLayout) layoutView.findViewById(R.id.policy_agreement_confirm_layout);
        mBtnConfirm.setOnClickListener(this);
        mTextConfirm = (TextView)layoutView.findViewById(R.id.policy_agreement_confirm_text);
        mLayoutPolicyAgreement = (LinearLayout) layoutView.findViewById(R.id.policy_agreement_body_layout);
        mLayoutMarketingAgreement = (LinearLayout) layoutView.findViewById(R.id.policy_agreement_marketing_body_layout);
        mMnetSMS = (TextView)layoutView.findViewById(R.id.policy_agreement_mnet_music_service_sms);
        mMtuneSMS = (TextView)layoutView.findViewById(R.id.policy_agreement_mtune_music_service_sms);
        mBroadcastSMS = (TextView)layoutView.findViewById(R.id.policy_agreement_broadcast_service_sms);
        mMwaveSMS = (TextView)layoutView.findViewById(R.id.policy_agreement_mwave_music_service_sms);
        
        // Each SMS toggle flips its own selected state only while the optional privacy item is
        // checked. Otherwise checkSMSClickable shows an alert and nothing changes. After a flip,
        // the all-agree button is worked out again from the four states.
        mMnetSMS.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (checkSMSClickable()) {
                    mMnetSMS.setSelected(!mMnetSMS.isSelected());
                    checkSelectAllChoicePrivacy();
                }
            }
        });
        
        mMtuneSMS.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (checkSMSClickable()) {
                    mMtuneSMS.setSelected(!mMtuneSMS.isSelected());
                    checkSelectAllChoicePrivacy();
                }
            }
        });
        
        mBroadcastSMS.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (checkSMSClickable()) {
                    mBroadcastSMS.setSelected(!mBroadcastSMS.isSelected());
                    checkSelectAllChoicePrivacy();
                }
            }
        });
        
        mMwaveSMS.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (checkSMSClickable()) {
                    mMwaveSMS.setSelected(!mMwaveSMS.isSelected());
                    checkSelectAllChoicePrivacy();
                }
            }
        });
        
        return layoutView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * When the optional privacy item is unchecked, this shows an OK-only alert and returns false.
     * The alert's OK does nothing, so the user has to check that item and tap again.
     */
    public boolean checkSMSClickable() {
        
        if(!mLayoutChoiceUsingPrivacy.getCheckBoxSelected()){
            CommonMessageDialog.show(mContext, getString(R.string.policy_agreement_choice_privacy_alert_msg), 
                    CommonMessageDialog.CommonMessageDialogMode.OK, 
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        
                        @Override
                        public void onPopupOK() {
                        }
                    }, null);
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.marketing_all_agreement_btn) {
            
            // The new value is the opposite of the button's current state. For example, when the
            // button is unselected, one tap selects all four SMS toggles, the button and the
            // optional privacy item together, and a second tap clears them all.
            boolean isSelected = !mBtnChoiceAllAgreement.isSelected();
            
            setSelectAllChoicePrivacy(isSelected);
            
            mLayoutChoiceUsingPrivacy.setSelection(isSelected);
            
        } else if (viewId == R.id.policy_agreement_confirm_layout) {

            // The confirm button serves both steps. On the terms step it checks only the required
            // terms box, and on the marketing step it submits.
            if(mCurrentMode == MODE_POLICY_AGREEMENT) {
                
                if (!mLayoutTermsCondition.getCheckBoxSelected()) {
                    
                    // The alert text comes from a format string with the terms title filled in.
                    // Returning here keeps the terms step on screen.
                    CommonMessageDialog.show(mContext, getString(R.string.policy_agreement_alert_msg,
                            getString(R.string.policy_agreement_terms_conditions)),
                            CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                
                                @Override
                                public void onPopupOK() {
                                }
                            }, null);
                    return;
                }
               // The mode must change before chagneCurrentMode runs, because that method reads
               // mCurrentMode to choose which views, button text and tab colors to show.
               mCurrentMode = MODE_MARKETING_AGREEMENT;
               chagneCurrentMode();
            }
			else if (mCurrentMode == MODE_MARKETING_AGREEMENT){
                requestAgreeLgtmpTerms();
            }
        }
    }
    
    /**
     * If all four are selected, everything is turned on. If none are selected, everything is
     * turned off. Any mix only clears the all-agree button and leaves each SMS choice as the user
     * set it; for example, selecting only mMnetSMS reaches the last branch.
     */
    public void checkSelectAllChoicePrivacy() {
        
        if( mMnetSMS.isSelected() && mMtuneSMS.isSelected() && mBroadcastSMS.isSelected() && mMwaveSMS.isSelected()) {
            setSelectAllChoicePrivacy(true);
        } else if (!mMnetSMS.isSelected() && !mMtuneSMS.isSelected() && !mBroadcastSMS.isSelected() && !mMwaveSMS.isSelected()) {
            setSelectAllChoicePrivacy(false);
        } else if (!mMnetSMS.isSelected() || !mMtuneSMS.isSelected() || !mBroadcastSMS.isSelected() || !mMwaveSMS.isSelected()) {
            mBtnChoiceAllAgreement.setSelected(false);
        }
    }
    
    /**
     * Sets the all-agree button and all four SMS toggles to one value without touching the
     * optional privacy item.
     */
    public void setSelectAllChoicePrivacy(boolean isSelected) {
        mBtnChoiceAllAgreement.setSelected(isSelected);
        mMnetSMS.setSelected(isSelected);
        mMtuneSMS.setSelected(isSelected);
        mBroadcastSMS.setSelected(isSelected);
        mMwaveSMS.setSelected(isSelected);
    }
    
    /**
     * Each mode shows one body and hides the other, and sets the confirm text. The active tab gets
     * color2 for both its text and its underline, and the other tab gets color6 text with a color7
     * underline. Any other mode value changes nothing.
     */
    public void chagneCurrentMode(){
        if(mCurrentMode == MODE_POLICY_AGREEMENT){
            mLayoutPolicyAgreement.setVisibility(View.VISIBLE);
            mLayoutMarketingAgreement.setVisibility(View.GONE);
            mTextConfirm.setText(getString(R.string.policy_agreement_next_step));
            
			mTabPolicyText.setTextColor(ContextCompat.getColor(mContext, R.color.color2));
			mTabPolicyUnderLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color2));
			mTabMarketingText.setTextColor(ContextCompat.getColor(mContext, R.color.color6));
			mTabMarketingUnderLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color7));
        }
        else if(mCurrentMode == MODE_MARKETING_AGREEMENT) {
            mLayoutPolicyAgreement.setVisibility(View.GONE);
            mLayoutMarketingAgreement.setVisibility(View.VISIBLE);
            mTextConfirm.setText(getString(R.string.ok));
            mTabPolicyText.setTextColor(ContextCompat.getColor(mContext, R.color.color6));
			mTabPolicyUnderLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color7));

			mTabMarketingText.setTextColor(ContextCompat.getColor(mContext, R.color.color2));
			mTabMarketingUnderLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color2));
        }
    }

	/**
	 * 음악 실청자 동의약관 등록
	 */
	private void requestAgreeLgtmpTerms() {

        // The request carries three parameters: the current user's mcode, termsAgree as Y or N
        // from the optional privacy item, and smsAgree as five Y/N letters.
        String url = CNAuthApiSetEx.getInstance().getAgreeLgtmpTermsUrl();
        HashMap<String, String> params = new HashMap<>();
		
		String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		String termsAgree = mLayoutChoiceUsingPrivacy.getCheckBoxSelected() ? "Y" : "N";
		// 순서: mnet, 고정 "N", broadcast, mwave, mtune
		String smsAgree = (mMnetSMS.isSelected() ? "Y" : "N") + "N" +
		        (mBroadcastSMS.isSelected() ? "Y" : "N") + (mMwaveSMS.isSelected() ? "Y" : "N") +
		        (mMtuneSMS.isSelected() ? "Y" : "N");

		// For example, if mMnetSMS and mMwaveSMS are selected and the other two are not, smsAgree
		// is "YNNYN": Y for mnet, the fixed N, N for broadcast, Y for mwave and N for mtune.
		params.put("mcode", mcode);
		params.put("termsAgree", termsAgree);
		params.put("smsAgree", smsAgree);

        // The callback has two outcomes. A null result, a code other than S0000 or an empty data
        // array shows the network error alert. Otherwise the first data object is passed to the
        // result page.
        MnetSimpleRequestor dataRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        dataRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
				if (result == null) {
					showNetworkErrorAlert();
				} else {
					String code = result.getApiResultCode();
					// Only S0000 counts as success, with surrounding spaces ignored. A null code
					// is treated as failure.
					if (code != null && code.trim().equals("S0000")) {

						try {
							JSONArray resultArray = result.getDataJsonArray();
							if (resultArray != null && resultArray.length() > 0) {
								JSONObject dataObject = resultArray.optJSONObject(0);
								// optString does not throw for a missing key, so absent fields do
								// not stop the result page from opening.
								String regDate = dataObject.optString("regDate");
								String agrYN = dataObject.optString("agrYN");
								String mnetFlg = dataObject.optString("mnetFlg");
								String mtuneFlg = dataObject.optString("mtuneFlg");
								String mwaveFlg = dataObject.optString("mwaveFlg");
								String broadcastFlg = dataObject.optString("broadcastFlg");

								// The result page is shown only when the host is
								// PolicyAgreementActivity. Under any other host, or once detached
								// so that getActivity is null, a successful reply shows nothing.
								if(getActivity() instanceof PolicyAgreementActivity) {
									((PolicyAgreementActivity)getActivity()).showResultFragment(regDate, agrYN, mnetFlg, mtuneFlg, mwaveFlg, broadcastFlg);
								}
							} else {
								showNetworkErrorAlert();
							}
						} catch (Exception e) {
							// An exception while parsing or while showing the result is only
							// logged, and the user gets no alert.
							MSMetisLog.e(getClass().getName(), e);
						}
					} else {
						showNetworkErrorAlert();
					}
				}
            }
        });
    }

    /**
     * All three failure paths of the request use this. The dialog has only an OK button, which
     * does nothing, so the user stays on the marketing step and can confirm again.
     */
    public void showNetworkErrorAlert() {
        // A reply that arrives after the fragment has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }
    	CommonMessageDialog.show(mContext,
                getString(R.string.policy_agreement_network_error_alert_msg),
                CommonMessageDialog.CommonMessageDialogMode.OK,
                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                    }
                }, null);
    }
}
