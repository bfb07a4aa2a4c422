/*
 * Shows the logged-in user's profile screen and lets the user change the profile picture, the
 * nickname and several account settings. initView binds the views and click handlers, then
 * setUserProfileData fills the name, nickname, certification row, adult row and picture from the
 * cached user data. A picture change runs from a list dialog to the gallery or camera, then to a
 * crop activity, then to an upload, after which updateImageInfo records the new URL and
 * sessonUpdate refreshes the session; a successful refresh re-runs setUserProfileData. Nickname
 * edits, and web pages opened with request code 516, end in the same refresh. The fields
 * mPhotoFile and mImageCaptureUri carry the temporary image from one activity result to the next,
 * so each step depends on the one before it having set them.
 */
package com.cj.android.mnet.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.UserNickNameEditDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleImageUploadRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the title-bar listener, whose left button closes the screen, and as the single click
 * listener shared by most rows. onClick dispatches on the view id.
 */
public class MyProfileActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, View.OnClickListener {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Both a gallery pick
     * and a camera shot lead on to REQ_CODE_CAMERA_CROP, and only a finished crop starts the
     * upload.
     */
    private static final int REQ_CODE_PICK_IMAGE = 0;
    private static final int REQ_CODE_CAMERA = 1;
    private static final int REQ_CODE_DELETE_PROFILE_IMAGE = 2;
    private static final int REQ_CODE_CAMERA_CROP = 3;
    private static final int REQ_CODE_MEMBER_OUT = 4;
    /**
     * Passed to the info-edit and certification web pages. An OK result refreshes the session and
     * redraws the profile. The adult-auth page uses the literal 515, so this value must stay
     * different from it.
     */
    private static final int REQ_CODE_PROFILE_UPDATED = 516;
    /**
     * Labels for the picture menu. setUserProfileImage picks one of two string arrays, depending
     * on whether the user has a picture URL. The field stays null until setUserProfileData has
     * run, and the positions of the labels match the case values 0, 1 and 2 in
     * profileImageListener.
     */
    private String[] profileImageChangeType = null;
    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private DownloadImageView mProfileThumb = null;
    private TextView mUserName = null;
    private View mUserNameBar=null;
    private TextView mUserNickName = null;
    private ImageView mNickEdit;
    /**
     * Both are read once in initView and not reloaded afterwards, so the handlers below work on
     * that snapshot of the user data.
     */
    private CNUserDataManager userDataManager = null;
    private CNUserData userData = null;

    private TextView mLayoutMyInfoEdit;
    private LinearLayout mLayoutMyInfoCertify;
    private LinearLayout mLayoutMyInfoAdult;
    private TextView mLayoutMyInfoTransfer;
    private TextView mLayoutMyInfoLeave;
    private TextView mProfileCameraEdit;

    protected LoadingDialog loadingDialog = null;

    /**
     * Set to true when the adult-auth page (request 515) returns OK.
     */
    private boolean mIsAdultAuthCertificated = false;

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123; // 카메라 권한 요청 결과는 onRequestPermissionsResult 에서 이 값으로 처리한다.
    private int mRequestCode = -1;

    /**
     * item.value is the index of the chosen menu label: 0 opens the gallery, 1 opens the camera
     * and 2 deletes the picture. Each choice sends the same analytics event before acting.
     */
    private ListDialog.ListDialogSelectListener profileImageListener = new ListDialog.ListDialogSelectListener() {
        @Override
        public void onPopupItemClick(ListDialog.ListItem item) {
            switch (item.value) {
                case 0:
                    sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
                    // The user key counts as missing when it is null, empty or the literal text
                    // "null". In that case a toast appears and nothing is launched, because the
                    // upload and the profile update both send this key.
                    if(userData==null || userData.getGInmeUserKey()==null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey())){
                        CommonToast.showToastMessage(getApplicationContext(), R.string.alert_auth_error, Toast.LENGTH_SHORT);
                        return;
                    }
                    startGallery();
                    break;
                case 1:
                    sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
                    if(userData==null || userData.getGInmeUserKey()==null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey())){
                        CommonToast.showToastMessage(getApplicationContext(),R.string.alert_auth_error,Toast.LENGTH_SHORT);
                        return;
                    }
                    // The camera needs the runtime CAMERA permission. Without it, an explanation
                    // dialog is shown first, and startCamera runs later from
                    // onRequestPermissionsResult if the user grants it.
                    boolean hasPermission = checkPermission();
                    if(hasPermission){
                        startCamera();
                    }else{
                        requestCameraPermission();
                    }
                    break;
                case 2:
                    sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
                    // Deleting needs no picker. It sends an empty URL through the same update call
                    // used after an upload.
                    deleteProfileImage();
                    break;
            }
        }
    };

    /**
     * Shared between startCamera and the activity results. They hold the temporary JPEG and the
     * FileProvider content URI that the camera and the crop activity write into.
     */
    private Uri mImageCaptureUri = null;
    private File mPhotoFile = null;

    private UserNickNameEditDialog mUserNickNameEditDialog;


    /**
     * Receives the text entered in the nickname dialog and forwards it to requestSyncNameChange.
     * Closing the dialog needs no clean-up.
     */
    UserNickNameEditDialog.UserNickNameEditDialogDelegate mUserNickNameEditDialogDelegate = new UserNickNameEditDialog.UserNickNameEditDialogDelegate() {
        @Override
        public void send(String c) {
            requestSyncNameChange(c);
        }

        @Override
        public void dismiss() {

        }
    };




    @Override
    protected int getContentViewID() {
        return R.layout.my_profile_activity;
    }

    @Override
    protected void initView() {
        if(!CNUserDataManager.getInstance().isLogin(this)){
            finish();
        }

        userDataManager = CNUserDataManager.getInstance();
        userData = userDataManager.getUserData(this);

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.profile);
        mCommonTopTitleLayout.onPushButtonVisible();
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_profile_pre);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mProfileThumb = (DownloadImageView) findViewById(R.id.profile_thumb);

        findViewById(R.id.button_logout).setOnClickListener(this);
        findViewById(R.id.button_my_ticket).setOnClickListener(this);
        findViewById(R.id.layout_my_listen_history).setOnClickListener(this);
        findViewById(R.id.layout_my_buy_music).setOnClickListener(this);

        findViewById(R.id.layout_my_download_manager).setOnClickListener(this);
        findViewById(R.id.layout_my_coupon).setOnClickListener(this);

        mLayoutMyInfoEdit = (TextView)findViewById(R.id.layout_myinfo_info_edit);
        mLayoutMyInfoEdit.setOnClickListener(this);
        mLayoutMyInfoCertify = (LinearLayout)findViewById(R.id.layout_myinfo_certify);
        mLayoutMyInfoCertify.setOnClickListener(this);
        mLayoutMyInfoAdult = (LinearLayout)findViewById(R.id.layout_myinfo_adult);
        mLayoutMyInfoAdult.setOnClickListener(this);
        mLayoutMyInfoTransfer = (TextView)findViewById(R.id.layout_myinfo_transfer);
        mLayoutMyInfoTransfer.setOnClickListener(this);
        mLayoutMyInfoLeave = (TextView)findViewById(R.id.layout_myinfo_leave);
        mLayoutMyInfoLeave.setOnClickListener(this);

        mProfileCameraEdit = (TextView)findViewById(R.id.profile_camera_edit);
        // The camera button ignores taps while the user key is missing; setUserProfileData also
        // hides it in that case. A valid tap opens the menu built from profileImageChangeType.
        mProfileCameraEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userData==null || userData.getGInmeUserKey()==null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey())){
                    return;
                }
                onListDialog(profileImageChangeType, profileImageListener);
            }
        });

        // Fills every field from userData and also picks the picture menu labels, so it has to run
        // after all the assignments above.
        setUserProfileData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_profile);
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void onClick(View v) {
        // The nickname edit icon (layout_user_nick_name) gets this listener only from
        // setUserProfileData, and only when a nickname exists.
        switch (v.getId()) {
            case R.id.layout_my_listen_history:
                NavigationUtils.goto_RecentListenActivity(this);
                break;
            case R.id.layout_my_buy_music:
                NavigationUtils.goto_MyBuyMusicListActivity(this);
                break;
            case R.id.layout_my_download_manager:
                NavigationUtils.goto_DownloadActivity(this, true);
                break;
            case R.id.layout_my_coupon:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_profile_coupon));
                NavigationUtils.goto_WebView(this, MnetApiSetEx.getInstance().getCouponListUrl(), null, "");
                break;
            case R.id.button_my_ticket:
                NavigationUtils.goto_WebView(this, MnetApiSetEx.getInstance().getTicketListUrl(), null, "");
                break;
            case R.id.button_logout:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_logout));
                CNAuthUserUtil.logout(this);
                break;
            case R.id.layout_myinfo_info_edit:
                if(CNUserDataManager.getInstance().isLogin(this)){
                    // Opens the info-edit web page with the member's mcode and certType as the
                    // query, e.g. "mcode=" + mcode + "&certType=" + certType. Request code 516
                    // makes the screen refresh when the page returns OK.
                    NavigationUtils.goto_WebView(this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoEdit(), "mcode=" + userData.getMcode() + "&certType=" + userData.getCertType(), getResources().getString(R.string.myinfo_info_edit), true, REQ_CODE_PROFILE_UPDATED);
                }
                break;
            case R.id.layout_myinfo_certify:
                if(CNUserDataManager.getInstance().isLogin(this)){
                    NavigationUtils.goto_WebView(this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthName(), CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameParameter(), getResources().getString(R.string.myinfo_info_certify), true, REQ_CODE_PROFILE_UPDATED);
                }
                break;
            case R.id.layout_myinfo_adult:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_profile_adult));
                // The adult-auth page opens only for users whose CiAuthYN is "Y". Everyone else
                // first gets an OK/CANCEL dialog, and OK opens the real-name certification page
                // with request code 516.
                if(userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y")) {
                    NavigationUtils.goto_WebView(this, MnetApiSet.URL_ADULT_AUTH, MnetApiSet.PARAM_ADULT_AUTH, getResources().getString(R.string.adult_auth), true, 515);
                } else {
                    CommonMessageDialog myAlert = new CommonMessageDialog(this, getString(R.string.alert), getString(R.string.adult_auth_need_real_certificate), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                    myAlert.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_WebView(MyProfileActivity.this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthName(), CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameParameter(), getResources().getString(R.string.myinfo_info_certify), true, REQ_CODE_PROFILE_UPDATED);
                        }
                    });
                    // A failure while showing the dialog is logged instead of being thrown out of
                    // the click handler.
                    try {
                        myAlert.show();
                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }
                }
                break;
            case R.id.layout_myinfo_transfer:
                if(CNUserDataManager.getInstance().isLogin(this)){
                    // Opened without a request code, so returning from this page neither refreshes
                    // the session nor redraws the screen.
                    NavigationUtils.goto_WebView(this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoTransfer(), "mcode=" + userData.getMcode() + "&certType=" + userData.getCertType(), getResources().getString(R.string.change_member));
                }
                break;
            case R.id.layout_myinfo_leave:
                // Leaving the membership first asks the server which page to open; see
                // requestMemberOutCheck.
                requestMemberOutCheck();
                break;
            case R.id.layout_user_nick_name:
                if(CNUserDataManager.getInstance().isLogin(this)) {
                    showWriteDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so a backed-out gallery, camera or crop step
        // never reaches the upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A gallery pick returns a content URI. The chosen image is first copied into a new
            // temp file, and then the crop is started.
            case REQ_CODE_PICK_IMAGE:
                if (data != null) {
                    mImageCaptureUri = data.getData();
                    try {
                        mPhotoFile = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File file = mPhotoFile;
                    try {
                        // If the copy throws, the error is only logged and the crop still starts.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        try {
                            copyToFile(inputStream, file);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }

                    // The crop input is set from the gallery URI before mImageCaptureUri is
                    // replaced. Swapping these two steps would make the crop read the empty temp
                    // file.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(mImageCaptureUri, "image/*");

                    if (mPhotoFile != null) {
                        mImageCaptureUri = FileProvider.getUriForFile(this, "com.fenretra.app.provider", mPhotoFile);
                    }
                    // Every activity able to handle the crop intent gets read and write access to
                    // the FileProvider URI. Without this, the crop app could not write into the
                    // app's temp file.
                    List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : list) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getApplicationContext().grantUriPermission(packageName, mImageCaptureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // aspectX and aspectY of 1 ask for a square crop. EXTRA_OUTPUT sends the
                    // cropped image back into the temp file behind mImageCaptureUri.
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", 1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent, REQ_CODE_CAMERA_CROP);
                }
                break;
            case REQ_CODE_CAMERA:
                // startCamera already made the camera write its photo to mImageCaptureUri, so the
                // crop reads from and writes to that same URI.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(mImageCaptureUri, "image/*");

                List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : list) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getApplicationContext().grantUriPermission(packageName, mImageCaptureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                startActivityForResult(intent, REQ_CODE_CAMERA_CROP);
                break;
            case REQ_CODE_CAMERA_CROP: {
                // The upload sends mPhotoFile, which the crop overwrote through EXTRA_OUTPUT. The
                // path from the result data is null when no data came back.
                Uri imageUri = (data != null) ? data.getData() : null;
                uploadProfileImage(imageUri != null ? imageUri.getPath() : null);
                break;
            }
            case 515: // 성인 인증 완료
                mIsAdultAuthCertificated = true;
                sessonUpdate();
                break;
            case REQ_CODE_PROFILE_UPDATED:
                sessonUpdate();
                break;
        }

        // For 516 the screen is also redrawn at once from the cached data; sessonUpdate redraws it
        // again if the refresh succeeds. Request 515 needs nothing further here.
        switch (requestCode) {
            case 515:
                break;
            case REQ_CODE_PROFILE_UPDATED:
                setUserProfileData();
                break;
        }
    }

    /**
     * The presence check reads the user data from CNUserDataManager, while the URL is built from
     * the cached userData. The URL is the download base plus the stored image path plus the fixed
     * query "&rt=480&c=480", and it is drawn as a circle with the no_user_115 placeholder.
     */
    private void setUserProfileImage() {
        if (CNUserDataManager.getInstance().getUserData(this).getProfileImageUrl() != null && CNUserDataManager.getInstance().getUserData(this).getProfileImageUrl().length() > 0) {
            String profileUrl = MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + userData.getProfileImageUrl() + "&rt=480&c=480";
            mProfileThumb.downloadImageCircle(profileUrl, R.drawable.no_user_115);
            // With a picture, the menu gets the array that offers deletion as well; without one,
            // it gets the noimage array.
            profileImageChangeType = getResources().getStringArray(R.array.setting_profile_image);
        } else {
            mProfileThumb.setImageDrawable(getResources().getDrawable(R.drawable.no_user_115));
            profileImageChangeType = getResources().getStringArray(R.array.setting_profile_image_noimage);
        }
    }

    /**
     * Posts the temp file as "userfile" together with the user key, while a loading dialog is
     * shown. The URL the server returns in profileImgUrl inside the info object is then saved by
     * updateImageInfo. A null response, a missing info object or an empty URL end the flow
     * silently.
     */
    private void uploadProfileImage(String path) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userfile", mPhotoFile);
        params.put("userKey", userData.getGInmeUserKey());

        new MnetSimpleImageUploadRequestor(MnetApiSet.URL_MY_PROFILE_UPLOAD_IMAGE, params).request(this, new MnetSimpleImageUploadRequestor.MnetUploadDataSimpleCallback() {
            @Override
            public void onRequestUploadCompleted(MSHttpResponse.SimpleHttpResponse response) {
                MSMetisLog.d("MnetSimpleImageUploadRequestor onRequestUploadCompleted ");
                if (response != null) {
                    MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
                    JSONObject object = dataSet.getinfoJsonObj();
                    if (object != null) {
                        String url = object.optString("profileImgUrl");
                        if(url != null && url.length() > 0){
                            updateImageInfo(url);
                        }
                    }
                }
            }
        }, new LoadingDialog(this));
    }

    private void deleteProfileImage() {
        updateImageInfo("");
    }

    /**
     * Shared by upload and delete: a GET to the profile update endpoint with type "P" and the new
     * URL, which is empty for a delete. requestSyncNameChange uses the same endpoint with type
     * "N".
     */
    private void updateImageInfo(String url){

        HashMap<String, String> params = new HashMap<>();
        params.put("gInmeUserKey", userData.getGInmeUserKey());
        params.put("profile_img_url", url);
        params.put("type", "P");

        String updateProfileImageUrl = CNAuthApiSetEx.getInstance().getMyProfileUpdate();
        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, params, updateProfileImageUrl);

        simpleRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                if (mnetJsonDataSet != null) {
                    JSONObject object = mnetJsonDataSet.getinfoJsonObj();
                    // optInt returns 0 when isAppliedToMnet is missing, so only an explicit 1
                    // counts as success. Any other answer is only logged, and the screen keeps its
                    // old picture.
                    if (object != null && object.optInt("isAppliedToMnet") == 1) {
                        sessonUpdate();
                    } else {
                        MSMetisLog.d("updateImageInfo onRequestJsonDataCompleted fail");
                    }
                }
            }
        });
    }

    /**
     * Does nothing when there is no network or the user is logged out, and then the screen is not
     * redrawn. A failed refresh logs the user out and shows a dialog whose OK opens the home
     * screen; a successful one redraws the profile.
     */
    private void sessonUpdate() {
        if ( MSNetworkUtil.getNetworkStatus(getApplicationContext()) && CNAuthUserUtil.isLogined(getApplicationContext()) ) {
            UserSessionUpdateManager mngr = new UserSessionUpdateManager(getApplicationContext(), new UserSessionUpdateManager.SessionUpdateListener() {

                @Override
                public void onSessionUpdateResult(boolean isSuccess) {

                    if (!isSuccess) {
                        // 재로그인 필요


                        CNAuthUserUtil.logout(MyProfileActivity.this);
                        try {
                            CommonMessageDialog.show(MyProfileActivity.this, getString(R.string.login_alert_session_update_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_HomeActivity(MyProfileActivity.this);
                                }


                            }, null);
                        } catch (Exception e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }
                    } else {
                        // 세션 업데이트 성공
                        setUserProfileData();
                    }
                }
            });
            mngr.updateSession();
        }
    }

    /**
     * The list shows the given labels plus a cancel button. The listener receives the picked item,
     * whose value is its position.
     */
    protected void onListDialog(String[] data, ListDialog.ListDialogSelectListener listener) {
        ListDialog listDialog = new ListDialog(this);
        listDialog.setButtonText(getString(R.string.cancel));
        listDialog.addItem(data);
        listDialog.setOnItemClickListener(listener);
        listDialog.show();
    }

    /**
     * Creates the temp JPEG and its FileProvider URI before launching the camera, so EXTRA_OUTPUT
     * makes the camera save the full photo into that file. If the file cannot be created, the
     * method returns without opening the camera.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            mPhotoFile = createImageFile();
            if (mPhotoFile != null) {
                mImageCaptureUri = FileProvider.getUriForFile(MyProfileActivity.this, "com.fenretra.app.provider", mPhotoFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, REQ_CODE_CAMERA);
    }

    /**
     * Asks any image picker for one image; its content URI comes back under REQ_CODE_PICK_IMAGE.
     */
    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
    }

    /**
     * Wraps a new temp file in a FileProvider URI under the same authority string, and returns
     * null if the file cannot be created.
     */
    private Uri createSaveCropFile() {
        Uri uri;

        try {
            uri = FileProvider.getUriForFile(this, "com.fenretra.app.provider", createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    /**
     * Copies in 4 KiB chunks until read returns -1. A zero-length read writes nothing and loops
     * again. Returns true when the copy completes and false after a logged IOException. The output
     * stream is closed here, and the caller closes the input.
     */
    private boolean copyToFile(InputStream inputStream, File file) {
        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024];
                int read;
                while ((read = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                outputStream.close();
            }

            return true;
        } catch (IOException e) {
            MSMetisLog.e(getClass().getName(), e);
        }
        return false;
    }

    /**
     * The files go into a "profile" folder under the external storage root, which is created if
     * absent. The name is "tmp_" plus the current milliseconds, and createTempFile adds its own
     * unique digits and ".jpg". If the folder still does not exist, createTempFile throws an
     * IOException, which the callers catch.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "tmp_" + String.valueOf(System.currentTimeMillis());
        File path = new File(Environment.getExternalStorageDirectory() + "/profile/");
        if (!path.exists()) {
            path.mkdirs();
        }
        return File.createTempFile(imageFileName, ".jpg", path);
    }

    /**
     * Called only from setUserProfileData, for certType "A6" users who are not adult. It sends
     * fixed category and action codes with the member's mcode. An emailAuth of "N" hides the adult
     * row. Any other value, including a missing one because optString returns "", shows the row
     * unless adult auth is already done.
     */
    private void onRequestAuthCheck() {
        String url = CNAuthApiSetEx.getInstance().getSNSAuthUrl();
        HashMap<String, String> methodParam = new HashMap<>();
        methodParam.put("catcode","LMC");
        methodParam.put("actcode","LMC001");
        methodParam.put("req_body_temp",CNUserDataManager.getInstance().getUserData(this).getMcode());

        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, methodParam, url);
        simpleRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                if (ResponseDataCheck.checkData(MyProfileActivity.this, response)) {
                    JSONObject obj = response.getdataJsonObj();
                    if (obj != null) {
                        if(obj.optString("emailAuth").equals("N")){
                            mLayoutMyInfoAdult.setVisibility(View.GONE);
                        }else{
                            if (!CNAuthUserUtil.isAdultAuth(MyProfileActivity.this)) {
                                mLayoutMyInfoAdult.setVisibility(View.VISIBLE);
                            } else {
                                // 이미 인증을 받았으니 안보여준다.
                                mLayoutMyInfoAdult.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }, new LoadingDialog(this));
    }

    /**
     * A GET with no parameters returns the leave page URL and a Y/N flag in the data object. With
     * "Y", a confirm dialog appears, and its OK opens the page, logs out and closes this screen.
     * Otherwise the page opens directly. A missing field or data object throws inside the try, the
     * error is logged and no page opens.
     */
    private  void requestMemberOutCheck(){
        String url = MnetApiSetEx.getInstance().getMemberOutCheckUrl();
        HashMap<String, String> methodParam = new HashMap<>();
        MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET, methodParam, url);

        mRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                if (ResponseDataCheck.checkData(MyProfileActivity.this, response, null)) {
                    JSONObject obj = response.getdataJsonObj();
                    try {
                        final String url = obj.getString("url");
                        String cjFlag = obj.getString("isCJONE");
                        if( cjFlag.equals("Y")){
                            CommonMessageDialog myAlert = new CommonMessageDialog(MyProfileActivity.this, getString(R.string.alert), getString(R.string.alert_cjone_member_out), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                            myAlert.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_WebView(MyProfileActivity.this, url, null, getString(R.string.member_out), true, REQ_CODE_MEMBER_OUT);
                                    CNAuthUserUtil.logout(getApplicationContext(), false);
                                    finish();
                                }
                            });
                            myAlert.setOnCommonMessageDialogNegativeListener(new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                                @Override
                                public void onPopupCancel() {
                                }
                            });
                            try {
                                myAlert.show();
                            } catch (Exception e) {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                        } else {
                            NavigationUtils.goto_WebView(MyProfileActivity.this, url, null, getString(R.string.member_out), true, REQ_CODE_MEMBER_OUT);
                        }
                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }
                }

            }
        });

    }
    /**
     * The dialog starts filled with the current nickname, and its send callback starts the name
     * change.
     */
    public void showWriteDialog() {
        mUserNickNameEditDialog = new UserNickNameEditDialog(this, userData.getUserNickName());
        mUserNickNameEditDialog.setOnUserNickNameEditDialogDelegate(mUserNickNameEditDialogDelegate);
        mUserNickNameEditDialog.show();
    }

    /**
     * A successful answer refreshes the session, and the refresh redraws the nickname. Any other
     * answer shows a save-error toast.
     */
    private void requestSyncNameChange(String c) {
        String url = CNAuthApiSetEx.getInstance().getMyProfileUpdate();
        HashMap<String, String> methodParam = new HashMap<>();
        methodParam.put("type","N");
        methodParam.put("gInmeUserKey",userData.getGInmeUserKey());
        methodParam.put("username",c);

        MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET, methodParam, url);
        mRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                if( ResponseDataCheck.checkData(MyProfileActivity.this, mnetJsonDataSet, null) ){
                    sessonUpdate();
                } else {
                    CommonToast.showToastMessage(getApplicationContext(), R.string.alert_nick_name_change_save_error, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Applies the visibility rules. The camera button is hidden without a user key. A CiAuthYN of
     * "Y" shows the name, shows its bar and hides the certify row. The adult row depends on
     * certType, isAdultYN and whether adult auth is done. The nickname row appears only for a
     * non-empty nickname.
     */
    public void setUserProfileData() {
        if(userData==null || userData.getGInmeUserKey()==null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey())){
            mProfileCameraEdit.setVisibility(View.GONE);
        }

        if(userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y")) {
            mUserName = (TextView) findViewById(R.id.user_name);
            mUserName.setText(userData.getUserName());
            findViewById(R.id.user_name_bar).setVisibility(View.VISIBLE );

            mLayoutMyInfoCertify.setVisibility(View.GONE);
            if ("A6".equals(userData.getCertType())) {
                if (userData.isAdultYN()) {
                    if (CNAuthUserUtil.isAdultAuth(this)) {
                        mLayoutMyInfoAdult.setVisibility(View.GONE);
                    } else {
                        mLayoutMyInfoAdult.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The server answer arrives after this method has finished, so the visibility
                    // chosen in onRequestAuthCheck replaces whatever the later blocks set for the
                    // adult row.
                    onRequestAuthCheck();
                }
            } else {
                if (userData.isAdultYN()) {
                    if (CNAuthUserUtil.isAdultAuth(this)) {
                        mLayoutMyInfoAdult.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Applies only to users who are neither adult-authenticated nor adult. Non-SNS members
        // always lose the adult row here; SNS members lose it only when CiAuthYN is "Y".
        if (!CNAuthUserUtil.isAdultAuth(this) && !CNAuthUserUtil.isAdult(this)) {
            if (CNAuthUserUtil.isSNSMember(this)) {
                if ( userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y")) {
                    mLayoutMyInfoAdult.setVisibility(View.GONE);
                }
            } else {
                mLayoutMyInfoAdult.setVisibility(View.GONE);
            }

        }

        if( userData != null && userData.getUserNickName() != null && !userData.getUserNickName().equals("")) {
            mUserNickName = (TextView) findViewById(R.id.user_nick_name);
            mUserNickName.setText(userData.getUserNickName());
            mUserNickName.setVisibility(View.VISIBLE);
            // The edit icon gets the activity as its click listener, and onClick opens the
            // nickname dialog for its id.
            mNickEdit = (ImageView)findViewById(R.id.layout_user_nick_name);
            mNickEdit.setVisibility(View.VISIBLE);
            mNickEdit.setOnClickListener(this);
        }
        setUserProfileImage();
    }

    /**
     * Checks each permission in the array, which holds only CAMERA, and returns false if any one
     * is not granted.
     */
    private boolean checkPermission() {
        boolean hasPermission = true;
        String checkPermission[] = new String[1];
        checkPermission[0] = android.Manifest.permission.CAMERA;
        for (int i = 0 ; i < checkPermission.length ; i++) {
            if ( ContextCompat.checkSelfPermission(this, checkPermission[i]) != PackageManager.PERMISSION_GRANTED ) {
               hasPermission = false;
            }
        }

        return hasPermission;
    }

    /**
     * Explains the camera request before asking the system. Yes starts the system prompt with
     * REQUEST_CODE_ASK_PERMISSIONS. No closes the dialog, and the camera is not started.
     */
    private void requestCameraPermission() {
       new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_request_dialog_camera))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String permissions[] = new String[1];
                        permissions[0] = android.Manifest.permission.CAMERA;
                        ActivityCompat.requestPermissions(MyProfileActivity.this, permissions, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
        }
    }


}
