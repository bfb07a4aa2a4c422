/*
 * Opens the video quality screen through the for-result navigation with request code 0, picks the
 * last of the four Wi-Fi choices and confirms it. It then checks both the value ConfigDataUtils
 * stores and the label on the same row, without reopening the screen.
 */
package com.cj.android.mnet.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;

import com.fenretra.app.testsupport.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The video quality screen the video player's "more" menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityVideoHdTest {

    @Test
    public void theChosenWifiVideoQualityIsStoredAndShown() {
        SettingActivityVideoHd screen = BrowseScreens.open(SettingActivityVideoHd.class,
                host -> NavigationUtils.goto_SettingActivityForResult(host, 0));
        BrowseScreens.idle();
        ViewGroup wifi = screen.findViewById(R.id.setting_streaming_wifi);

        AppStart.tap(AppStart.scrollTo(wifi));
        Dialog choose = ShadowDialog.getLatestDialog();
        ViewGroup rows = choose.findViewById(R.id.radio_select_item_layout);
        // Exactly four choices are expected, so index 3 is the last and highest one.
        assertEquals(4, rows.getChildCount());
        AppStart.tap(AppStart.scrollTo(rows.getChildAt(3)));
        AppStart.tap(AppStart.scrollTo(choose.findViewById(R.id.radio_select_ok_btn)));

        // The stored 5120 must appear on the same row as "5 Mbps", so the label is updated in
        // place once OK is pressed.
        assertEquals(5120, ConfigDataUtils.getVodWifiQuality());
        assertEquals("5 Mbps", ((TextView) wifi.findViewById(R.id.setting_menu_status)).getText().toString());
    }
}
