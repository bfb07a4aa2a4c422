/*
 * Static helpers shared across screens. One sends a service request to the API and reports the
 * outcome in a toast. One maps genre codes to display labels. The rest build list dialogs anchored
 * to the bottom of the screen, each applying the same window layout before filling and showing the
 * dialog. No state is kept between calls.
 */
package com.cj.android.mnet.common;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.ArtistListDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

public class Common {
    private static final String TAG = "Common";

    /**
     * Sends content_gb and content_id as GET parameters to the service-request URL. In the
     * callback, a null data set is ignored and the result code is trimmed before comparison. Only
     * the success and already-requested codes produce a toast; EGE03 and any other code stay
     * silent. mContext must still be usable when the callback runs, since it supplies the strings
     * and hosts the toast.
     */
    public static void SendServiceRequest_Request(final Context mContext, String contentGb, String contentId) {
        HashMap<String, String> data = new HashMap<String, String>();
        try {
            data.put("content_gb", contentGb);
            data.put("content_id", contentId);
        } catch (Exception e) {
            MSMetisLog.e(TAG, e);
        }
        // The URL is read from the shared API set singleton at call time.
        String url = MnetApiSetEx.getInstance().getSendServiceRequestUrl();

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, data, url);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet resultDataSet) {
                if (resultDataSet == null) {
                    return;
                }
                String resultCode = resultDataSet.getApiResultCode();
                MSMetisLog.d("1=====================SendServiceRequest Result======================>>" + resultCode);
                if (resultCode != null && resultCode.trim().equals("S0000")) { // 정상 처리
                    CommonToast.showToastMessage(mContext, mContext.getString(R.string.service_request_ok_text), Toast.LENGTH_SHORT);
                } else if (resultCode != null && resultCode.trim().equals("EGE03")) { // 이상 처리: 안내 없음
                } else if (resultCode != null && resultCode.trim().equals("EGE00")) { // 이미요청
                    CommonToast.showToastMessage(mContext, mContext.getString(R.string.service_request_already_text), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Matches the whole code exactly and case-sensitively, so genreCode must be non-null. For
     * example, "0101" hits its own entry rather than the "01" parent, because equals compares the
     * full string. Unknown codes return an empty string, which callers should treat as having no
     * label.
     */
    public static String getGenreLabel(String genreCode) {
        if (genreCode.equals("01"))
            return "가요";
        if (genreCode.equals("0101"))
            return "발라드";
        if (genreCode.equals("0102"))
            return "댄스";
        if (genreCode.equals("0103"))
            return "국내 힙합";
        if (genreCode.equals("0104"))
            return "국내 록";
        if (genreCode.equals("02"))
            return "팝";
        if (genreCode.equals("0202"))
            return "힙합";
        if (genreCode.equals("0203"))
            return "록";
        if (genreCode.equals("0204"))
            return "일렉트로니카";
        if (genreCode.equals("09"))
            return "클래식";
        if (genreCode.equals("08"))
            return "J-POP";
        if (genreCode.equals("04"))
            return "재즈";
        if (genreCode.equals("07"))
            return "월드뮤직";
        if (genreCode.equals("06"))
            return "OST";
        if (genreCode.equals("0601"))
            return "TV OST";
        if (genreCode.equals("0602"))
            return "영화 음악";
        if (genreCode.equals("0603"))
            return "뮤지컬";
        if (genreCode.equals("1101"))
            return "CCM";
        if (genreCode.equals("SM05"))
            return "트로트";
        if (genreCode.equals("1401"))
            return "인디뮤직";
        return "";
    }

    /**
     * Window attributes are first copied from the dialog, so only the width, height, gravity and
     * animation style change. They are applied before items are added and the dialog is shown. Any
     * exception while building or showing the dialog is logged and swallowed, so the caller gets
     * no sign that nothing appeared.
     */
    public static void showArtistListDialog(Context context, ArrayList<ArtistItem> artistList) {
        try{
            final ArtistListDialog dialog = new ArtistListDialog(context);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM; //Show the dialog in bottom.
            lp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(lp);
            dialog.addItem(artistList);
            dialog.show();
        }catch(Exception e){
            MSMetisLog.e(e.getMessage());
        }
    }

    /**
     * Uses the same layout as the artist dialog but has no exception handling, so failures reach
     * the caller. This overload passes only the list type to the dialog.
     */
    public static void showActionSheetListDialog(Context context, final int listType,
                                                 final ArrayList<String> items) {
        final ActionSheetListDialog dialog = new ActionSheetListDialog(context, listType);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; //Show the dialog in bottom.
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.addItem(items);
        dialog.show();
    }

    /**
     * Adds a click listener, which is handed to the dialog constructor.
     */
    public static void showActionSheetListDialog(Context context, final int listType,
                                                 final ArrayList<String> items, final ActionSheetListDialog.OnClickActionSheetListner listner) {
        final ActionSheetListDialog dialog = new ActionSheetListDialog(context, listType, listner);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; //Show the dialog in bottom.
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.addItem(items);
        dialog.show();
    }

    /**
     * Also forwards start and end unchanged to the dialog constructor, together with the listener.
     */
    public static void showActionSheetListDialog(Context context, final int listType, final ArrayList<String> items,
                                                 int start, int end, final ActionSheetListDialog.OnClickActionSheetListner listner) {
        final ActionSheetListDialog dialog = new ActionSheetListDialog(context, listType, start, end, listner);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; //Show the dialog in bottom.
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.addItem(items);
        dialog.show();
    }
}
