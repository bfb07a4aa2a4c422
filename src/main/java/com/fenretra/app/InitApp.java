/*
 * Shows a splash screen, stops on rooted devices, hands one kind of deep link to another activity,
 * and otherwise checks Google Play services and then asks for missing runtime permissions one at a
 * time before opening the home activity. mStartTime is taken in onCreate, and goMain uses it so
 * the splash stays up at least LODING_TIME. The permission walk is shared state: checkPermission
 * fills mArrDenyPermissions, requestPermission advances mCurrentPermissionCount, and
 * onRequestPermissionsResult uses that count to pick the next entry or to finish with goMain.
 */
package com.fenretra.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSCheckRootingUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.IntroListManager;
import com.cj.android.mnet.tutorial.permission.PermissionInfoDialog;
import com.cj.android.mnet.tutorial.permission.PermissionNoticeDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.IntroDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class InitApp extends Activity {

    /**
     * Minimum splash time in milliseconds; goMain waits out whatever part of it has not yet
     * passed.
     */
    final long LODING_TIME = 2000;
    /**
     * Set in onCreate after the rooting check, so time spent in the Play services and permission
     * dialogs counts toward LODING_TIME.
     */
    long mStartTime = 0;
    /**
     * Counts the permission prompts already shown, which is also the index of the next entry to
     * request in mArrDenyPermissions.
     */
    int mCurrentPermissionCount = 0;
    /**
     * Permissions not granted at check time, in the order checkPermission tests them.
     */
    ArrayList<String> mArrDenyPermissions;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null or empty list the plain splash layout is used and no image is loaded.
        ArrayList<IntroDataSet> listIntroData = IntroListManager.queryMenuData(this);
        if (listIntroData != null && listIntroData.size() > 0) {
            setContentView(R.layout.splash_350);
            // The shuffle makes index 0 a random entry on each launch; with three entries each one
            // has an equal chance.
            Collections.shuffle(listIntroData);

            if (listIntroData.get(0) != null) {
                IntroDataSet introDataSet = listIntroData.get(0);

                ImageView imgSplash = (ImageView) findViewById(R.id.splash_image);
                // The image is only replaced when a non-empty file name is set; if the file is
                // missing or cannot be decoded, the view gets a null bitmap.
                if (introDataSet.getLocalFileName() != null && !introDataSet.getLocalFileName().equals("")) {
                    imgSplash.setImageBitmap(readImageToCacheStorage(introDataSet.getLocalFileName()));
                }
            }
        } else {
            setContentView(R.layout.splash);
        }

        if (MSTelecomUtil.isLGCTNDevice(this)) {
            findViewById(R.id.image_lg_icon).setVisibility(View.VISIBLE);
        }

        // Rooting 된 디바이스인 경우 어플을 실행 시키지 않고 종료 시킨다.
        if (MSCheckRootingUtil.isDevideRooted()) {
            CommonToast.showToastMessage(this, getString(R.string.alert_fail_rooted_device));
            // Returning here skips the start time, the deep link, Play services and permissions,
            // so home is never opened.
            finish();
            return;
        }

        if (ConfigDataUtils.getFloatingLyricPermission()) {
            ConfigDataUtils.setFloatingLyricPlayer(true);
        }

        mStartTime = SystemClock.elapsedRealtime();

        //카카오톡 내부 링크
        Uri uri = getIntent().getData();
        // When the launching Uri's host equals the checked literal and it has a link parameter,
        // that parameter is parsed as a new Uri and forwarded, and this activity ends without any
        // Play services or permission checks.
        if (uri != null) {
            String scheme = uri.getHost();
            String param = uri.getQueryParameter("link");
            if (scheme != null && scheme.equals("kakaolink") && param != null) {
                Intent intent = new Intent(this, MnetBroadcastReceiverActivity.class);
                intent.setData(Uri.parse(param));
                startActivity(intent);
                finish();
                return;
            }
        }

        // The permission flow starts only when Play services is available; otherwise the dialog
        // from checkPlayServices is left on screen and home is not opened from here.
        if (checkPlayServices()) {
            checkPermission();
        }
    }

    /**
     * Returns null if the path does not exist or decodeFile cannot decode it; any exception is
     * caught and also gives null.
     */
    public Bitmap readImageToCacheStorage(String url) {

        Bitmap downloaded_img = null;
        try {
            File file = new File(url);
            if (!file.exists()) {
                return null;
            }

            downloaded_img = BitmapFactory.decodeFile(url);
        } catch (Exception e) {
        }

        return downloaded_img;
    }

    private void goMain() {
        final long currnetTS = SystemClock.elapsedRealtime();

        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(mStartTime + "------" + currnetTS + "==> " + (currnetTS - mStartTime));
        }

        // For example, a start of 1000 and a now of 1500 give a delta of 500, so home opens after
        // 1500 ms; a delta above 2000 opens it at once.
        final long delta = (currnetTS - mStartTime);
        if (delta > LODING_TIME)
            isWhereActivity();
        else {
            // A Handler made with no arguments runs on this thread's looper, so the delayed call
            // stays on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isWhereActivity();
                }
            }, LODING_TIME - delta);
        }
    }

    private void isWhereActivity() {
        // finish() follows so the splash is not left on the back stack behind home.
        NavigationUtils.goto_HomeActivity(this);

        finish();
    }

    private void checkPermission() {

        String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        mArrDenyPermissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // Each permission that is not granted is queued, keeping the array order.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mArrDenyPermissions.add(permissions[i]);
            }
        }

        // If anything is missing, a notice dialog comes first: completing it requests the first
        // queued permission, and cancelling closes the activity. If nothing is missing, go
        // straight to goMain.
        if (mArrDenyPermissions.size() > 0) {

            PermissionNoticeDialog.show(InitApp.this, new PermissionNoticeDialog.onPermissionResultListener() {
                @Override
                public void onCompleteNotice() {
                    requestPermission(mArrDenyPermissions.get(0));
                }

                @Override
                public void onCancelNotice() {
                    finish();
                }
            });

        } else
            goMain();
    }

    private void requestPermission(final String permission) {

        // The count is raised before the dialog, so the result callback reads it as the next
        // index. With two queued permissions: the first prompt sets it to 1, a grant asks for
        // index 1 and sets it to 2, and the next grant finds 2 < 2 false and calls goMain.
        mCurrentPermissionCount++;

        // The message depends on the permission. Yes asks the system, No shows the guide, and the
        // dialog cannot be dismissed without choosing one.
        new AlertDialog.Builder(this)
                .setMessage(permission == "android.permission.READ_PHONE_STATE" ? getString(R.string.permission_request_dialog_call) :
                        permission == "android.permission.WRITE_EXTERNAL_STORAGE" ? getString(R.string.permission_request_dialog_access_storage) : null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(InitApp.this, new String[]{permission}, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPermissionGuide();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Request code that the result callback matches to tell its own permission requests from
     * others.
     */
    final private int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Each request carries one permission, so only the first result is read; empty
                // results do nothing and the flow stops there.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (mCurrentPermissionCount < mArrDenyPermissions.size()) {
                            requestPermission(mArrDenyPermissions.get(mCurrentPermissionCount));
                        } else
                            goMain();
                    } else {
                        // A denial shows the guide, and this flow does not go on to home.
                        showPermissionGuide();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showPermissionGuide() {
        new PermissionInfoDialog(this).show();
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows the Play services dialog; any
     * other error shows an OK/Cancel message whose OK opens the Play services store page and whose
     * Cancel does nothing. Both error paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                CommonMessageDialog.show(this,
                        getString(R.string.alert),
                        getString(R.string.play_service_need_update_msg),
                        CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                        new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                            @Override
                            public void onPopupOK() {
                                NavigationUtils.goto_PlayServiceMarketDetailPage(InitApp.this);
                            }
                        }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                    @Override
                    public void onPopupCancel() {

                    }
                });
            }
            return false;
        }

        return true;
    }
}
