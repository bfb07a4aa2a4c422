package com.cj.android.mnet.home.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * 네트워크 에러 화면. Shown by MainActivity over its pages when the device is offline; retry
 * refreshes the home screen, which removes this page again once the network is back.
 */
public class MainNetworkErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_network_error_fragment, container, false);

        TextView retryText = (TextView) view.findViewById(R.id.main_network_error_text_retry);
        retryText.setText(Html.fromHtml(getString(R.string.alert_main_network_error)));

        view.findViewById(R.id.main_network_error_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onRefresh();
                }
            }
        });
        return view;
    }
}
