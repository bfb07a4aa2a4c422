/*
 * Shows one of three static service guide pages, chosen by the position argument. A wide layout is
 * used when the screen is landscape and Utils.isBroad holds, and the first page has a separate
 * layout when MSTelecomUtil.isOptimuVu holds.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.R;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.fenretra.app.lib.Utils;

public class ServiceGuideFragment extends Fragment{
    private int mPosition;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            // Bundle.getInt returns 0 when the key is missing, so the first page is the default.
            mPosition = args.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare FrameLayout hosts the page so addLayout can replace its content.
        FrameLayout frameLayout = new FrameLayout(mContext);
        addLayout(inflater, frameLayout);
        return frameLayout;
        
    }
    
    private void addLayout(LayoutInflater inflater, ViewGroup viewGroup) {
    	// Any previous page is removed before the new one is added.
    	viewGroup.removeAllViewsInLayout();
    	
    	View view = null;
    	switch(mPosition) {
    	case 0:
    		if(isLandScape() && Utils.isBroad(mContext) ) {
    			view = inflater.inflate(R.layout.service_guide_fragment1_broad, null);
    		} else if (MSTelecomUtil.isOptimuVu()) {
    			view = inflater.inflate(R.layout.vu_service_guide_fragment1, null);
    		} else {
    			view = inflater.inflate(R.layout.service_guide_fragment1, null);
    		}
    		break;
    	case 1:
    		if(isLandScape() && Utils.isBroad(mContext) ) {
    			view = inflater.inflate(R.layout.service_guide_fragment2_broad, null);
    		} else {
    			view = inflater.inflate(R.layout.service_guide_fragment2, null);
    		}
    		break;
    	case 2:
    		if(isLandScape() && Utils.isBroad(mContext) ) {
    			view = inflater.inflate(R.layout.service_guide_fragment3_broad, null);
    		} else {
    			view = inflater.inflate(R.layout.service_guide_fragment3, null);
    		}
    		break;
    	}
    	
    	viewGroup.addView(view);
    }
    
 	private boolean isLandScape() {
 		// Landscape here means width strictly greater than height, so a square screen counts as
 		// portrait.
 		if( MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext) ) {
 			return true;
 		}

 		return false;
 	}
}
