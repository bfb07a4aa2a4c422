/*
 * Inner adapter for the theme section, which the activity builds with two columns. It binds
 * RadioStationItem cells like the genre adapter, with the same channel id check, login gate,
 * playlist start and analytics event. It also sets a top margin on cells at odd positions. It has
 * its own copy of isLoginCheck with the same behavior.
 */
package com.cj.android.mnet.radio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.service.helper.RadioPlaylistHelper;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.RadioStationItem;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class RadioStationThemeAdapter extends BasicListAdapter {
    public RadioStationThemeAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateLayout(parent, R.layout.radio_station_item));
    }

    /**
     * One theme cell; it uses the same view ids as the genre cell because both inflate
     * radio_station_item.
     */
    public static class ViewHolder extends BasicViewHolder<RadioStationItem> {

        LinearLayout mMainLayout;
        MainContentBaseFrameLayout mLayout;
        RoundImageView albumImage;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.layout);
            mLayout = itemView.findViewById(R.id.thumb_layout);
            albumImage = itemView.findViewById(R.id.album_image);
            title = itemView.findViewById(R.id.title_text);

            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final RadioStationItem radioStationItem, int position, List<Object> payloads) {
            // Same usable-id rule as the genre cell: non-null, non-empty and not "0"; anything
            // else hides the cell.
            if (radioStationItem.getChannelid() != null && !radioStationItem.getChannelid().equals("") && !radioStationItem.getChannelid().equals("0")) {
                mMainLayout.setVisibility(View.VISIBLE);
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLoginCheck(mView.getContext())) {
                            // The id is parsed and playback starts only after isLoginCheck returns
                            // true.
                            new RadioPlaylistHelper(mView.getContext()).playRadioPlaylist(Integer.parseInt(radioStationItem.getChannelid()), radioStationItem.getChanneltit());
                            GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_ma_radio_detail),
                                    mView.getContext().getString(R.string.action_radio_ch), mView.getContext().getString(R.string.label_350_music_radio_listen, radioStationItem.getChanneltit()));
                        }
                    }
                });


                albumImage.downloadImage(radioStationItem.getImgurl());
                title.setText(radioStationItem.getChanneltit());
                // Odd positions get a top margin of v350_main_music_theme_line_layout_height and
                // even ones get 0; e.g. positions 1 and 3 are offset, while 0 and 2 are not. Both
                // branches set the value because a recycled holder keeps the margin from its
                // previous position.
                if (position % 2 == 1) {
                    ((LinearLayout.LayoutParams) mLayout.getLayoutParams()).topMargin = mView.getResources().getDimensionPixelSize(R.dimen.v350_main_music_theme_line_layout_height);
                } else {
                    ((LinearLayout.LayoutParams) mLayout.getLayoutParams()).topMargin = 0;
                }
            } else {
                // The top margin is left unchanged when the cell is hidden.
                mMainLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true when the user is logged in. Otherwise it shows an OK/Cancel prompt whose OK
     * opens the login screen, and returns false at once.
     */
    static boolean isLoginCheck(final Context context) {
        boolean result = CNUserDataManager.getInstance().isLogin(context);
        if (!result) {
            CommonMessageDialog.show(context, context.getString(R.string.alert), context.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(context);
                        }
                    },
                    new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {
                        }
                    }
            );
        }
        return result;
    }

}
