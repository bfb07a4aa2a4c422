/*
 * Shows the result of a policy agreement. When the view is built, it reads a registration date, an
 * overall agree or disagree answer and four per-service flags from the fragment arguments, and
 * renders them into the inflated layout. The date becomes year, month and day text in the title.
 * The answer picks one of two explanation strings, rendered as HTML. Each flag equal to "Y" marks
 * the matching SMS text view as selected. The confirm button is the only interaction and finishes
 * the hosting activity; the other lifecycle overrides just call through to the superclass.
 */
package com.cj.android.mnet.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class PolicyAgreementResultFragment extends Fragment implements View.OnClickListener
{
	// 종료 버튼
	private LinearLayout mBtnConfirm = null;
	private TextView mTextTitle = null;
	private TextView mTextArgeeYN = null; 
	
	private Context mContext = null;
	
	private String mRegDate = null;
	private String mAgrYN = null;
	private String mMnetFlg = null;
	private String mMtuneFlg = null;
	private String mBroadcastFlg = null;
	private String mMwaveFlg = null;

	private TextView mMnetSMS = null;
	private TextView mMtuneSMS = null;
	private TextView mBroadcastSMS = null;
	private TextView mMwaveSMS = null;

	@Override
	public void onAttach(Activity activity) 
    {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		View view = inflater.inflate(R.layout.policy_agreement_result_fragment, container, false);
		
		mBtnConfirm =  (LinearLayout)view.findViewById(R.id.policy_agreement_result_confirm_layout);
		// The fragment itself handles the click, and onClick tells the button apart by its view
		// id.
		mBtnConfirm.setOnClickListener(this);
		
		
		mTextTitle = (TextView) view.findViewById(R.id.policy_agreement_result_text);
		mTextArgeeYN = (TextView) view.findViewById(R.id.policy_agreement_result_event_text);
		
		mMnetSMS = (TextView) view.findViewById(R.id.policy_agreement_result_mnet_music_service_sms);
		mMtuneSMS = (TextView) view.findViewById(R.id.policy_agreement_result_mtune_music_service_sms);
		mBroadcastSMS = (TextView) view.findViewById(R.id.policy_agreement_result_broadcast_service_sms);
		mMwaveSMS = (TextView) view.findViewById(R.id.policy_agreement_result_mwave_music_service_sms);

		// Without arguments every field stays null and the layout keeps its inflated texts and
		// unselected states.
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			mRegDate = bundle.getString("regDate");
			mAgrYN = bundle.getString("agrYN");
			mMnetFlg = bundle.getString("mnetFlg");
			mMtuneFlg = bundle.getString("mtuneFlg");
			mBroadcastFlg = bundle.getString("broadcastFlg");
			mMwaveFlg = bundle.getString("mwaveFlg");

			// Takes the part of regDate before the first space and splits it on hyphens, so a
			// value shaped "YYYY-MM-DD hh:mm:ss" yields three parts: year, month and day.
			String[] strs = mRegDate.substring(0,mRegDate.indexOf(" ")).split("-");
			// The title is set only when exactly three parts come out; any other shape leaves the
			// layout's default title text.
			if(strs != null && strs.length ==3)
			{
				// The three parts are joined with the Korean year, month and day markers and
				// passed as the format argument of the result string resource.
				mTextTitle.setText(getResources().getString(R.string.policy_agreement_result, strs[0] + "년 " + strs[1] + "월 " + strs[2] + "일"));
			}
			
			// Only exactly "Y" or "N" changes the explanation; null or any other value leaves the
			// text view as inflated.
			if(mAgrYN != null)
			{
				if(mAgrYN.equals("Y"))
				{
					// The agree label is substituted into the explanation format, and the result
					// is parsed as HTML so that markup inside the string resource is rendered.
					mTextArgeeYN.setText(Html.fromHtml(getResources().getString(R.string.policy_agreement_result_explanation,getResources().getString(R.string.policy_agreement_result_agree))));
				}
				else if(mAgrYN.equals("N"))
				{
					mTextArgeeYN.setText(Html.fromHtml(getResources().getString(R.string.policy_agreement_result_explanation,getResources().getString(R.string.policy_agreement_result_disagree))));
				}
			}
			
			// Each of the four service flags works the same way: only an exact "Y" selects its
			// view, whose selected state drives its look, and nothing here ever clears the
			// selection.
			if(mMnetFlg != null && mMnetFlg.equals("Y"))
			{
				mMnetSMS.setSelected(true);
			}
			
			if(mMtuneFlg != null && mMtuneFlg.equals("Y"))
			{
				mMtuneSMS.setSelected(true);
			}
			
			if(mBroadcastFlg != null && mBroadcastFlg.equals("Y"))
			{
				mBroadcastSMS.setSelected(true);
			}
			
			if(mMwaveFlg != null && mMwaveFlg.equals("Y"))
			{
				mMwaveSMS.setSelected(true);
			}
		}
	
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle bundle)
	{
	   	super.onActivityCreated(bundle);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.policy_agreement_result_confirm_layout)
		{
			// Confirming ends the whole host activity rather than removing only this fragment.
			getActivity().finish();
		}
	}

}
