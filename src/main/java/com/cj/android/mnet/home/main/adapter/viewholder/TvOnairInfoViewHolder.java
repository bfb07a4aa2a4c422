/*
 * Shows the current broadcast title on the main screen and starts live playback when its layout is
 * tapped. onBind keeps the latest non-null TvOnairInfoContentDataSet, sets the title text and
 * installs a click listener. A tap logs an analytics event and asks an OnAirManager for the
 * stream. On success it builds the token URL from the StreamTokenDataSet and opens the on-air
 * player with it.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.mnettv.OnAirManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.TvOnairInfoContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TvOnairInfoViewHolder extends BasicViewHolder<MainContent> {

    public static int ONAIR_INFO_LAYPUT = R.layout.main_tv_onair_info_layout;
    /**
     * Kept across binds. A bind with a null data set reuses the previous one, and the title and
     * click listener are left untouched until a non-null set has arrived.
     */
    private TvOnairInfoContentDataSet mOnairDataSet;
    private LinearLayout mLayoutOnairInfo;
    private TextView mTextTitle;

    public TvOnairInfoViewHolder(View view) {
        super(view);

        mLayoutOnairInfo = (LinearLayout) view.findViewById(R.id.layout_onair_info);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);

    }

    @Override
    public void onBind(MainContent mainContent, int position, List<Object> loadMore) {
        TvOnairInfoContentDataSet onairInfoContentDataSet = (TvOnairInfoContentDataSet) mainContent.getDataSet();

        if (onairInfoContentDataSet != null) {
            mOnairDataSet = onairInfoContentDataSet;
        }

        if (mOnairDataSet != null) {
            mTextTitle.setText(mOnairDataSet.getBroadtitle());
            // Each bind installs a new listener that replaces the old one. The listener holds no
            // data itself; it only starts a stream request.
            mLayoutOnairInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                            mView.getContext().getString(R.string.category_350_tv_on_air),
                            mView.getContext().getString(R.string.action_tab),
                            mView.getContext().getString(R.string.label_350_tv_on_air));

                    // A new manager is made for each tap. It is read back inside its own callback,
                    // which is why it must be final.
                    final OnAirManager manager = new OnAirManager(mLayoutOnairInfo.getContext());
                    manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {
                        @Override
                        public void onStreamResult(boolean successful) {
                            // A failed request does nothing here: no player opens and this code
                            // shows no message.
                            if (successful) {
                                StreamTokenDataSet onairItem = manager.getStreamDataSet();
                                String url = onairItem.getTokenUrl(mLayoutOnairInfo.getContext(), false);
                                NavigationUtils.goto_OnAirPlayerActivity(mLayoutOnairInfo.getContext(), url);
                            }
                        }
                    });

                    manager.requestOnAirUrl();
                }
            });
        }
    }
}
