/*
 * Constants for the IAP flow: action and request codes, product ids, the 40-character title limit,
 * and the plugin mode string.
 */
package com.cj.android.mnet.tstoreiap;

import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;

public class TStoreIapConstants {

    public static final String ACTION_TICKET_CHANGE = "ACTION_TICKET_CHANGE";
    public static final int REQUEST_CODE_TSTORE_IAP_BUY = 257;

    private static final String TSTORE_IAP_RELEASE = "release";
    private static final String TSTORE_IAP_DEV = "development";

    public static final String AID = "YOUR_TSTORE_APP_ID";
    public static final String CDQ_PID ="0910006191";
    public static final int MAX_TITLE_LENGTH = 40;

    /**
     * Returns "release" only when the billing API mode is LIVE; any other mode gives
     * "development".
     */
    public static String getIAPMode() {
        if (MnetApiSetEx.getInstance().getApiModeBill() == MnetApiSet.ApiMode.LIVE) {
            return TSTORE_IAP_RELEASE;
        } else {
            return TSTORE_IAP_DEV;
        }
    }
}
