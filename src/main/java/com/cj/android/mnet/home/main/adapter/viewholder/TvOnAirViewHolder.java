/*
 * Shows the main screen's on-air channels as a swipeable pager with an underline indicator. Each
 * bind builds a new TvOnairListAdapter from the content's channel list and installs it on the
 * pager. It then attaches the indicator to the pager and sets it not to fade.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cj.android.mnet.common.widget.pageindicator.UnderlinePageIndicator;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.TvOnairListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Main 화면의 On-Air  adapter
 */
public class TvOnAirViewHolder extends BasicViewHolder<MainContent>{
    public static final String TAG = "TvOnAirViewHolder";

    public static int ONAIR_PAGER_LAYOUT = R.layout.main_tv_onair_pager_layout;
    private ViewPager mPager;
    private UnderlinePageIndicator mIndicator;

    private TvOnairListAdapter mAdapter;

    public TvOnAirViewHolder(View view) {
        super(view);

        mPager = (ViewPager) view.findViewById(R.id.onair_pager);
        mIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    public void onBind(MainContent content, int position, List<Object> loadMore) {
        ArrayList channelData = (ArrayList) content.getDataSet();

        // Each bind replaces the previous adapter with a fresh one rather than updating it.
        mAdapter = new TvOnairListAdapter(mPager.getContext(), channelData);
        mPager.setAdapter(mAdapter);

        mIndicator.setViewPager(mPager);
        mIndicator.setFades(false);
    }

}
