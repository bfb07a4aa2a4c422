package com.cj.android.mnet.setting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenretra.app.R;

/**
 * 동영상 설정 화면: only the video quality section of the settings (SettingVideoLayout).
 * */
public class VideoHdSettingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.video_hd_setting_fragment, container, false);
	}
}
