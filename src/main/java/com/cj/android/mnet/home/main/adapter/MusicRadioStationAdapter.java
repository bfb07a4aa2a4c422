/*
 * Shows radio stations as tiles, binding each RadioStationItem to one layout whatever the view
 * type. onBind shows and wires a tile only when the item has a usable channel id, and otherwise
 * makes the tile invisible. A tap first goes through isLoginCheck, which prompts for login when
 * the user is signed out. Then, in a MainActivity context, it starts the station's radio playlist
 * through RadioPlaylistHelper and records an analytics event.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.home.main.MainActivity;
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

public class MusicRadioStationAdapter extends BasicListAdapter {

    public MusicRadioStationAdapter(Context context) {
        super(context);
    }

    /**
     * Ignores viewType, so every row uses radio_station_item and this adapter's ViewHolder.
     */
    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateLayout(parent, R.layout.radio_station_item));
    }


    public static class ViewHolder extends BasicViewHolder<RadioStationItem> {

        LinearLayout mMainLayout;
        MainContentBaseFrameLayout mLayout;
        RoundImageView albumImage;
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);
            mMainLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mLayout = (MainContentBaseFrameLayout) itemView.findViewById(R.id.thumb_layout);
            albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
            title = (TextView) itemView.findViewById(R.id.title_text);
            // Crop scaling is set once when the holder is created, so a rebind does not need to
            // repeat it.
            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBind(final RadioStationItem radioStationItem, int position, List<Object> payLoad) {

            // A channel id of null, "" or "0" counts as no station. Such an item is made
            // INVISIBLE, not GONE, so the tile keeps its layout space. For example, id "0" hides
            // the tile but leaves a gap where it would be.
            if(radioStationItem.getChannelid() != null && !radioStationItem.getChannelid().equals("") && !radioStationItem.getChannelid().equals("0")){

                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isLoginCheck runs first, so the login dialog can appear even when the
                        // context is not a MainActivity. Playback only starts when both conditions
                        // hold.
                        if(isLoginCheck(mView.getContext()) && mView.getContext() instanceof MainActivity){
                            // The channel id must be a decimal integer string, since it is parsed
                            // with Integer.parseInt. The channel title is passed along with it and
                            // is also used as the analytics label.
                            new RadioPlaylistHelper(mView.getContext()).playRadioPlaylist(Integer.parseInt(radioStationItem.getChannelid()), radioStationItem.getChanneltit());
                            GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_radio),mView.getContext().getString(R.string.action_tab), radioStationItem.getChanneltit());

                        }

                    }
                });

                mMainLayout.setVisibility(View.VISIBLE);
                albumImage.downloadImage(radioStationItem.getImgurl());
                title.setText(radioStationItem.getChanneltit());

            }else{
                mMainLayout.setVisibility(View.INVISIBLE);
            }
        }
    }



    /**
     * Returns whether the user is logged in. When not, it also shows an OK/Cancel dialog and
     * returns false at once, without waiting for the answer, so the tap that called it does
     * nothing more. OK opens the login screen, and Cancel does nothing further.
     */
    static boolean isLoginCheck(final Context context) {
        boolean isLogin = CNUserDataManager.getInstance().isLogin(context);
        if (!isLogin) {
            // common dialog
            CommonMessageDialog.show(context,
                    context.getString(R.string.alert),
                    context.getString(R.string.login_alert_need_to_login),
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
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
            return isLogin;
        }
        return isLogin;
    }
}
