/*
 * Builds one page of a service guide. The "position" argument chooses between three layouts. Each
 * position has a separate layout for landscape broad screens, and position 0 also has a variant
 * for the OptimuVu device. The chosen layout goes inside a new FrameLayout each time the view is
 * created.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;

public class ServiceGuideFragment extends Fragment {

	private Context mContext = null;
	private int mPosition;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arg = getArguments();
		if (arg != null) {
			// A missing key reads as 0, and with no arguments at all mPosition keeps its default
			// of 0, so the first guide page is shown.
			mPosition = arg.getInt("position");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		
		FrameLayout layout = new FrameLayout(mContext);
		addLayout(inflater, layout);
		return layout;
	}
	
	
	private void addLayout(LayoutInflater inflater, ViewGroup container) {
		
		// Clears the container before adding the page, so at most one guide layout is in it.
		container.removeAllViewsInLayout();
		
		View v = null;
		
		switch (mPosition) {
		case 0:
			// The broad layout needs both a landscape screen and Utils.isBroad. Otherwise portrait
			// or narrow screens use the normal layout or the OptimuVu one.
			if(isLandScape() && Utils.isBroad(mContext)){
				v = inflater.inflate(R.layout.service_guide_fragment1_broad, null);
			}else{
				// OptimuVu 를 위한 ServiceGuide 레이아웃
				if(MSTelecomUtil.isOptimuVu())
					v = inflater.inflate(R.layout.vu_service_guide_fragment1, null);
				else
					v = inflater.inflate(R.layout.service_guide_fragment1, null);
			}
			break;
		case 1:
			if(isLandScape() && Utils.isBroad(mContext)){
				v = inflater.inflate(R.layout.service_guide_fragment2_broad, null);
			}else{
				v = inflater.inflate(R.layout.service_guide_fragment2, null);
			}
			break;
		case 2:
			if(isLandScape() && Utils.isBroad(mContext)){
				v = inflater.inflate(R.layout.service_guide_fragment3_broad, null);
			}else{
				v = inflater.inflate(R.layout.service_guide_fragment3, null);
			}
			break;
		}
		
		container.addView(v);
	}
	
	private boolean isLandScape() {
		// Landscape means strictly wider than tall, so a square screen counts as portrait.
		return MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext);
	}
}
