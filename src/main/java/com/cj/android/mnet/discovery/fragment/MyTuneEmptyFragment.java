/*
 * Shows an empty-state screen with one button that opens the home activity and closes the current
 * one. The layout depends on screen shape: the broad variant is used only when the screen is not
 * wider than it is tall and Utils.isBroad is true.
 */
package com.cj.android.mnet.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;

public class MyTuneEmptyFragment extends Fragment implements View.OnClickListener {



	private Context mContext;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
        // For example, a 1920x1080 screen counts as landscape and gets the standard layout even
        // when isBroad is true.
        if(this.isLandScape() || !Utils.isBroad(mContext)){
            view = inflater.inflate(R.layout.mytune_empty_fragment, null);
        }else{
            view = inflater.inflate(R.layout.mytune_empty_fragment_broad, null);
        }
		Button btn = (Button)view.findViewById(R.id.button_go_to_hd_music);
		btn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_go_to_hd_music) {
			goToHdMusic();
		}
	}


    /**
     * The cast holds because mContext is the Activity passed to onAttach. Finishing after
     * navigating takes this screen off the back stack.
     */
    private void goToHdMusic(){
        NavigationUtils.goto_HomeActivity(this.mContext);
        ((Activity) this.mContext).finish();
    }

	private boolean isLandScape() {
		int orientation = MSDensityScaleUtil.getScreenWidth(this.mContext);
		int orientationType = 0;
		orientationType = MSDensityScaleUtil.getScreenHeight(this.mContext);
		// Compares the screen width with its height. A square screen gives false, so it is treated
		// as not landscape.
		return (orientation > orientationType) ? true : false;
	}

}
