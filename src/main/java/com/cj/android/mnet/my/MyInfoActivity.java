/*
 * Shows the signed-in user's profile screen, with name, nickname and a circular profile image,
 * plus rows for info edit, identity certification, adult certification, account linking and
 * withdrawal, each of which opens a web view or a dialog. A profile image change goes from a list
 * dialog to the gallery or the camera, then through a system crop activity that writes into a temp
 * file on external storage, then to an upload request whose returned image URL is saved by a
 * profile update call. Successful server changes end in sessonUpdate, which refreshes the session
 * and re-runs setUserProfileData to redraw; a failed refresh logs the user out. mImageCaptureUri
 * and mPhotoFile carry the image between activity results, so the capture or pick step must run
 * before crop and upload. mRequestCode, read from the launching intent, decides the result
 * returned when the user leaves.
 */
package com.cj.android.mnet.my;

import android.Manifest;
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
import android.widget.RelativeLayout;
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
 * Serves as the top-title listener for the back button and as the click listener for the info rows
 * and the nickname layout.
 */
public class MyInfoActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, View.OnClickListener
{
	protected CommonTopTitleLayout	mCommonTopTitleLayout 	= null;
	/**
	 * Passed to web views that change profile data, so their OK result triggers a session refresh;
	 * when this activity was itself started with this code, leaving it returns RESULT_OK.
	 */
	public static final int REQ_CODE_PROFILE_UPDATED = 516;
	
	private RelativeLayout mLayoutMyInfoEdit;				// 내 정보 변경
	private RelativeLayout mLayoutMyInfoCertify;			// 본인 인증
	private RelativeLayout mLayoutMyInfoAdult;				// 성인 인증
	private RelativeLayout mLayoutMyInfoTransfer;			// CJ 계정 연동
	private RelativeLayout mLayoutMyInfoLeave;				// 탈퇴 안내
	
	private DownloadImageView mProfileThumb;				// 프로필 이미지
	private ImageView mCameraImage;						// 카메라 이미지
	private TextView mTextUserName;						// 유저명 텍스트
	
	private LinearLayout mUserNickNameLayout;				// 유저 닉네임 Layout
	private TextView mTextUserNickName; 					// 유저 닉네임 Textview
	/**
	 * Filled by setUserProfileImage from one of two string-array resources, depending on whether a
	 * profile image URL exists. It is null until setUserProfileData has run. The listener below
	 * maps item.value 0, 1 and 2 to gallery, camera and delete.
	 */
	private String[] profileImageChangeType 	= null;		// 프로필 이미지 변경 타입
	private CNUserDataManager userDataManager 	= null;
	/**
	 * Read once in initView and not reassigned anywhere in this class, so every redraw in
	 * setUserProfileData reads this same object.
	 */
	private CNUserData userData 				= null;

	protected LoadingDialog loadingDialog = null;
	
	/**
	 * Set to true only when request 515 comes back with RESULT_OK; decides between RESULT_OK and
	 * RESULT_CANCELED when the activity was opened with 515.
	 */
	private boolean mIsAdultAuthCertificated 	= false;	// 성인인증
	/**
	 * Stays -1 when the launching intent has no "requestCode" extra, so neither exit handler sets
	 * a result.
	 */
	private int mRequestCode					= -1;		// requestcode
	
	// 카메라, 갤러리, 이미지 삭제에 대한 request code
	private static final int REQ_CODE_PICK_IMAGE 				= 0;
	private static final int REQ_CODE_CAMERA 					= 1;
	private static final int REQ_CODE_DELETE_PROFILE_IMAGE 		= 2;
	private static final int REQ_CODE_CAMERA_CROP 				= 3;
	/**
	 * Passed to the withdrawal web view; onActivityResult has no case for it, so that result is
	 * ignored.
	 */
	private static final int REQ_CODE_MEMBER_OUT 				= 4;
	
	// 프로필 이미지 선택 팝업 Listener
	private ListDialog.ListDialogSelectListener profileImageListener = new ListDialog.ListDialogSelectListener()
	{
		@Override
		public void onPopupItemClick(ListDialog.ListItem item)
		{
			// Any value other than 0, 1 or 2 is ignored.
			switch (item.value)
			{
			case 0:		// 갤러리 에서 사진 선택
			{
				sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
				// A user key that is null, empty or the literal text "null" counts as missing; the
				// auth-error toast is shown instead of opening the gallery.
				if(userData == null || userData.getGInmeUserKey() == null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey()))
					CommonToast.showToastMessage(getApplicationContext(),  R.string.alert_auth_error, Toast.LENGTH_SHORT);
				else
					startGallery();
			}
				break;

			case 1:		// 카메라로 사진 촬영
			{
				sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
				if(userData == null || userData.getGInmeUserKey() == null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey()))
					CommonToast.showToastMessage(getApplicationContext(),  R.string.alert_auth_error, Toast.LENGTH_SHORT);
				else
				{
					// Capture needs the runtime CAMERA permission. Without it, a rationale dialog
					// asks first, and onRequestPermissionsResult starts the camera only if the
					// permission is granted.
					if (checkPermission())
					{
						startCamera();
					} else {
						requestCameraPermission();
					}
				}
			}
				break;

			case 2:		// 이미지 삭제
			{
				sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_image));
				// Unlike gallery and camera, deletion has no user-key check; it sends an empty
				// image URL through updateImageInfo.
				deleteProfileImage();
			}
				break;

			default:
				break;
			}


		}
	};
	
	// 카메라 사용시 이미지 uri
	private Uri mImageCaptureUri = null;

	// tmp 이미지 파일
	private File mPhotoFile = null;
	
	@Override
	protected void initView() 
	{
		// finish() only schedules closing, so the rest of initView still runs for a logged-out
		// user.
		if(!CNUserDataManager.getInstance().isLogin(MyInfoActivity.this))
			finish();
		
		// Kept so that onBackPressed and onLeftMenuButtonClick can report a result matching how
		// the activity was launched.
		mRequestCode = getIntent().getIntExtra("requestCode", -1);
		
		userDataManager = CNUserDataManager.getInstance();
		userData = userDataManager.getUserData(MyInfoActivity.this);

		// 타이틀 세팅
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		mCommonTopTitleLayout.setTitle(R.string.my_info);

		// 프로필 이미지 세팅
		mProfileThumb = (DownloadImageView) findViewById(R.id.div_profile);
		mProfileThumb.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without a usable user key the tap is ignored. Otherwise the list comes from
				// profileImageChangeType, which setUserProfileData filled at the end of initView.
				if(userData == null || userData.getGInmeUserKey() == null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey()))
					return;
				else
					onListDialog(profileImageChangeType, profileImageListener);
			}
		});
		
		// 유저 이름, 닉네임 세팅
		mTextUserName = (TextView) findViewById(R.id.tv_myinfo_user_name);
		// Hidden until setUserProfileData finds CI auth "Y" and shows the real name.
		mTextUserName.setVisibility(View.GONE);
		
		mTextUserNickName =(TextView) findViewById(R.id.tv_myinfo_user_nick_name);
		mUserNickNameLayout = (LinearLayout) findViewById(R.id.layout_user_nick_name);
		// Hidden until setUserProfileData finds a non-empty nickname.
		mUserNickNameLayout.setVisibility(View.GONE);
		
		mCameraImage = (ImageView)findViewById(R.id.profile_camera);
												
		mLayoutMyInfoEdit = (RelativeLayout) findViewById(R.id.layout_myinfo_info_edit);
		mLayoutMyInfoEdit.setOnClickListener(this);
		
		mLayoutMyInfoCertify = (RelativeLayout) findViewById(R.id.layout_myinfo_certify);
		mLayoutMyInfoCertify.setOnClickListener(this);
		
		mLayoutMyInfoAdult = (RelativeLayout) findViewById(R.id.layout_myinfo_adult);
		mLayoutMyInfoAdult.setOnClickListener(this);
		
		mLayoutMyInfoTransfer = (RelativeLayout) findViewById(R.id.layout_myinfo_transfer);
		mLayoutMyInfoTransfer.setOnClickListener(this);
		
		mLayoutMyInfoLeave = (RelativeLayout) findViewById(R.id.layout_myinfo_leave);
		mLayoutMyInfoLeave.setOnClickListener(this);

		// 유저 프로필 데이타 셋팅
		setUserProfileData();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() 
	{
	}

	@Override
	public void onLeftMenuButtonClick() 
	{
		Intent intent = getIntent();
		// Same result logic as onBackPressed, so keep the two in step. Opened with 515 and adult
		// auth returned OK gives RESULT_OK; opened with 515 without it gives RESULT_CANCELED; any
		// other code sets no result before finish().
		switch (mRequestCode) {
		case 515 		:	// 성인 인증 요청으로 진입한 경우
			if (mIsAdultAuthCertificated == true) {
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED, intent);
			}
			break;
		case MyInfoActivity.REQ_CODE_PROFILE_UPDATED 		: setResult(RESULT_OK, intent); 	break;

		default 		:
			break;
		}

		finish();
	}

	@Override
	protected void onResume() 
	{
		// The refresh after super runs on every resume, including returns from web views, the
		// camera and the crop activity, so edits made elsewhere are redrawn.
		super.onResume();

		// 내 프로필 정보 업데이트 ( 닉네임 )
		sessonUpdate();
	}
	
	// 유저 프로필 이미지 설정
	private void setUserProfileImage()
	{
		// Tests the URL on data fetched fresh from the manager, but builds the address from the
		// userData field. A stored value "abc" becomes URL_MY_PROFILE_DOWNLOAD_IMAGE +
		// "abc&rt=480&c=480".
		if (CNUserDataManager.getInstance().getUserData(MyInfoActivity.this).getProfileImageUrl()!= null && CNUserDataManager.getInstance().getUserData(MyInfoActivity.this).getProfileImageUrl().length() > 0)
		{
			String url = MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + userData.getProfileImageUrl() + "&rt=480&c=480";
			mProfileThumb.downloadImageCircle(url, R.drawable.no_user_115);
			
			// The list array chosen here sets which options the image dialog shows; the no-image
			// array is used when there is nothing to delete.
			profileImageChangeType = getResources().getStringArray(R.array.setting_profile_image);
		} else {
			mProfileThumb.setImageDrawable(getResources().getDrawable(R.drawable.no_user_115));
			
			profileImageChangeType = getResources().getStringArray(R.array.setting_profile_image_noimage);
		}
	}
	
	// 프로필 이미지 업로드
	private void uploadProfileImage( final String _profileImgPath)
	{
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Uploads mPhotoFile, the temp file the crop activity wrote into; it is null if no capture
		// or pick has set it yet.
		requestParams.put("userfile", mPhotoFile);
		requestParams.put("userKey", userData.getGInmeUserKey());

		MnetSimpleImageUploadRequestor requestor = new MnetSimpleImageUploadRequestor(MnetApiSet.URL_MY_PROFILE_UPLOAD_IMAGE, requestParams);
		LoadingDialog loadingDialog = new LoadingDialog(this);
		// On a response, reads profileImgUrl from the info object and saves it through
		// updateImageInfo. A null response, a missing info object or an empty URL ends the flow
		// with no message.
		requestor.request(this, new MnetSimpleImageUploadRequestor.MnetUploadDataSimpleCallback()
		{
			@Override
			public void onRequestUploadCompleted(MSHttpResponse.SimpleHttpResponse simpleHttpResponse)
			{
				MSMetisLog.d("MnetSimpleImageUploadRequestor onRequestUploadCompleted ");
				if (simpleHttpResponse != null)
				{
					MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(simpleHttpResponse);
					JSONObject resps = mnetJsonDataSet.getinfoJsonObj();

					if (resps != null)
					{
						String profileImgUrl = resps.optString("profileImgUrl");
						if (profileImgUrl != null && profileImgUrl.length() > 0)
							updateImageInfo(profileImgUrl);
					}

				}

			}
		}, loadingDialog);
	}
	
	private void deleteProfileImage()
	{
		updateImageInfo("");
	}
	
	/**
	 * Sends type "P" with the given path as a GET profile update; an empty path clears the image.
	 * Success needs the info object's applied flag to equal 1. optInt gives 0 for a missing key,
	 * so a missing flag counts as failure and is only logged.
	 */
	private void updateImageInfo(final String profileImgPath)
	{
		// 프로필 정보 업데이트 API 호출
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("gInmeUserKey", userData.getGInmeUserKey());
		requestParams.put("profile_img_url", profileImgPath);
		requestParams.put("type", "P");
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, requestParams, CNAuthApiSetEx.getInstance().getMyProfileUpdate());
		requestor.request(MyInfoActivity.this,new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if (mnetJsonDataSet != null)
				{
					// json
					JSONObject resp = mnetJsonDataSet.getinfoJsonObj();
					if (resp != null && resp.optInt("isAppliedToMnet") == 1) {
						sessonUpdate();	// 변경 정보를 수정하고 자신의 프로필 데이타를 다시 받아야 한다.
					} else {
						MSMetisLog.d("updateImageInfo onRequestJsonDataCompleted fail");
					}
				}
			}
		});
	}
	
	/**
	 * Does nothing, with no message, unless the network is up and the user is logged in. A failed
	 * refresh logs out and shows a dialog whose OK goes home; any exception from showing it is
	 * logged. A successful refresh redraws through setUserProfileData.
	 */
	private void sessonUpdate()
	{
		if (MSNetworkUtil.getNetworkStatus(getApplicationContext()) == true && CNAuthUserUtil.isLogined(getApplicationContext()))
		{
			UserSessionUpdateManager updateManager = new UserSessionUpdateManager(getApplicationContext(), new UserSessionUpdateManager.SessionUpdateListener()
			{
				@Override
				public void onSessionUpdateResult(boolean result)
				{
					if (result == false)
					{
						CNAuthUserUtil.logout(MyInfoActivity.this);
						
						try
						{
							CommonMessageDialog.show(MyInfoActivity.this, getString(R.string.login_alert_session_update_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
							{
								@Override
								public void onPopupOK()
								{
									NavigationUtils.goto_HomeActivity(MyInfoActivity.this);
								}
							}, null);
						}
						catch (Exception e)
						{
							 MSMetisLog.e(this.getClass().getName(), e);
						}
					} else {
						setUserProfileData();
					}
				}
			});

			updateManager.updateSession();
		}
	}
	
	// 이미지 설정
	protected void onListDialog(String[] list, ListDialog.ListDialogSelectListener selectListener)
	{
		// Cancel is the only button; choosing an item goes to selectListener.
		ListDialog listDialog = new ListDialog(this);
		listDialog.setButtonText(getString(R.string.cancel));
		listDialog.addItem(list);
		listDialog.setOnItemClickListener(selectListener);
		listDialog.show();
	}
	
	// 카메라 촬영
	private void startCamera()
	{
		// Creates a temp file and a FileProvider content URI for it, so the camera writes the full
		// image there. The REQ_CODE_CAMERA result then crops that same URI, and the upload sends
		// the same file.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try
		{
			mPhotoFile = createImageFile();
			if (mPhotoFile != null)
			{
				mImageCaptureUri = FileProvider.getUriForFile(this, "com.fenretra.app.provider", mPhotoFile);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}

		// If createImageFile threw, the camera is not started.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(cameraIntent, REQ_CODE_CAMERA);
	}
	
	// 갤러리에서 이미지 선택
	private void startGallery()
	{
		
		// The picked item's content URI comes back in data.getData(), which is handled in the
		// REQ_CODE_PICK_IMAGE case.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
	}
	
	// 이미지 crop 후 저장 할 임시 파일명 생성
	private Uri createSaveCropFile()
	{
		// Returns null when the temp file cannot be created, since the IOException is only
		// printed.
		Uri uri = null;
		try
		{
			uri = FileProvider.getUriForFile(this, "com.fenretra.app.provider", createImageFile());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return uri;
	}
	
	// copy to file
	private boolean copyToFile(InputStream inputStream, File destFile)
	{
		// Copies in 4096-byte chunks until read returns -1; a 10,000-byte image takes reads of
		// 4096, 4096 and 1808. The output is closed in finally, the caller closes the input, and
		// any IOException returns false.
		try
		{
			OutputStream out = new FileOutputStream(destFile);
			try
			{
				// Transfer bytes from in to out
				byte[] buf = new byte[4096];
				int len;
				while ((len = inputStream.read(buf)) >= 0)
				{
					out.write(buf, 0, len);
				}
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			MSMetisLog.e(this.getClass().getName(),e);
			return false;
		}
		return true;
	}

	/**
	 * Makes a file such as tmp_<millis><random digits>.jpg in a "profile" folder under external
	 * storage, creating the folder if needed; createTempFile adds the random part, so two calls in
	 * the same millisecond still differ.
	 */
	private File createImageFile() throws IOException
	{
		String imageFileName = "tmp_" + String.valueOf(System.currentTimeMillis());
		File storageDir = new File(Environment.getExternalStorageDirectory() + "/profile/");
		
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);

		return image;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancel, ends handling here; a cancelled 515 therefore
		// leaves mIsAdultAuthCertificated false.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode)
		{
		// 갤러리에서 이미지 선택
		case REQ_CODE_PICK_IMAGE:
		{
			// Copies the picked content into a fresh temp file, then has the crop activity read
			// the picked item and write into that temp file, so mPhotoFile holds the cropped image
			// at upload.
			if (data != null)
			{
				mImageCaptureUri = data.getData();
				try
				{
					mPhotoFile = createImageFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return;
				}
				File dest = mPhotoFile;
				InputStream inputStream = null;
				boolean copied = false;
				try
				{
					inputStream = getContentResolver().openInputStream(data.getData());
					copied = copyToFile(inputStream, dest);
				}
				catch (FileNotFoundException e)
				{
					MSMetisLog.e(this.getClass().getName(),e);
				}
				finally
				{
					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (IOException e)
						{
							MSMetisLog.e(this.getClass().getName(),e);
						}
					}
				}
				// A failed copy stops the flow before crop, and no message is shown.
				if (!copied)
					return;
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				// The crop input is set while mImageCaptureUri still holds the picked URI; only
				// after that is it replaced by the temp file's URI, which becomes the crop output
				// below.
				cropIntent.setDataAndType(mImageCaptureUri, "image/*");

				if(mPhotoFile != null)
				{
					mImageCaptureUri = FileProvider.getUriForFile(this, "com.fenretra.app.provider", mPhotoFile);
				}
								
				// The grant is given on the temp file's content URI, which is the crop output the
				// handler must write.
				List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : list)
				{
					// you must grant permission to all activities that will handle this intent (https://developer.android.com/reference/android/content/Intent.html#addFlags%28int%29)
					getApplicationContext().grantUriPermission(resolveInfo.activityInfo.packageName, mImageCaptureUri,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				
				// aspectX and aspectY of 1 ask the crop activity for a square selection.
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("scale", 1);
				cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				startActivityForResult(cropIntent, REQ_CODE_CAMERA_CROP);
			}
		}
		break;
		// 카메라로 사진 촬영
		case REQ_CODE_CAMERA:
		{
			// The camera has already written into mPhotoFile through mImageCaptureUri. The crop
			// reads and writes that same URI, so the cropped image replaces the photo in place.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(mImageCaptureUri, "image/*");

			List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : list)
			{
				// you must grant permission to all activities that will handle this intent (https://developer.android.com/reference/android/content/Intent.html#addFlags%28int%29)
				getApplicationContext().grantUriPermission(resolveInfo.activityInfo.packageName, mImageCaptureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("scale", 1);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			startActivityForResult(cropIntent, REQ_CODE_CAMERA_CROP);
		}
		break;

		case REQ_CODE_CAMERA_CROP:
		{
			// The returned path may be null; the upload reads mPhotoFile, which the crop wrote
			// through EXTRA_OUTPUT.
			Uri photoUri = (data != null) ? data.getData() : null;
			String path = (photoUri != null) ? photoUri.getPath() : null;
			uploadProfileImage(path);
		}
		break;
		
		case 515 : // 성인 인증 이후 갱신 요청
			// Records the successful adult certification for the exit result before refreshing the
			// displayed state.
			mIsAdultAuthCertificated = true;
			sessonUpdate();
			break;
		case MyInfoActivity.REQ_CODE_PROFILE_UPDATED :	// 본인 인증, 내 정보 변경 이후 갱신 요청
			sessonUpdate();
			break;
		}

	}

	/**
	 * 회원 탈퇴 체크
	 */
	private void requestMemberOutCheck()
	{
		// Makes a GET with no parameters. The data object's "url" and its account-type flag are
		// read with getString, so a missing key throws, is caught and logged, and no navigation
		// happens.
		String apiUrl = MnetApiSetEx.getInstance().getMemberOutCheckUrl();
		
		HashMap<String, String> requestParams = new HashMap<String, String>();
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, requestParams, apiUrl);
		requestor.request(MyInfoActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if (ResponseDataCheck.checkData(MyInfoActivity.this, mnetJsonDataSet, null))
				{
					JSONObject resp = mnetJsonDataSet.getdataJsonObj();
					try
					{
						final String url = resp.getString("url"); 
						// For flag "Y", a confirm dialog comes first. OK opens the withdrawal
						// page, logs out without the extra flow and finishes; Cancel does nothing.
						if (resp.getString("isCJONE").equals("Y")) // CJ ONE 사용
						{
							// 회원 탈퇴 경고 후 회원탈퇴페이지로 이동할 수 있도록 사전 처리해야 함.
							CommonMessageDialog dialog = new CommonMessageDialog(MyInfoActivity.this, getString(R.string.alert), getString(R.string.alert_cjone_member_out), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
							dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
							{
								@Override
								public void onPopupOK()
								{
									// The web view is started before logout and finish(), so
									// withdrawal continues there after this screen closes.
									NavigationUtils.goto_WebView(MyInfoActivity.this, url, null, getString(R.string.member_out), true, MyInfoActivity.REQ_CODE_MEMBER_OUT);
									// 회원 로그아웃 처리
									CNAuthUserUtil.logout(getApplicationContext(), false);
									finish();
								}
								
							});
							
							dialog.setOnCommonMessageDialogNegativeListener(new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
							{
								@Override
								public void onPopupCancel() 
								{
								}
							});
							
							try 
							{
								dialog.show();
							} catch (Exception e) {
								MSMetisLog.e(getClass().getName(), e);
							}
						}
						else
						{
							NavigationUtils.goto_WebView(MyInfoActivity.this, url, null, getString(R.string.member_out), true, MyInfoActivity.REQ_CODE_MEMBER_OUT);
						}
					}
					catch (Exception e) 
					{
						MSMetisLog.e(getClass().getName(), e);
					}
				}
			}
		});
	}
	
	@Override
	protected int getContentViewID()
	{
		return R.layout.my_info_activity;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// 내 정보 변경
		case R.id.layout_myinfo_info_edit:
		{
			if(CNUserDataManager.getInstance().isLogin(MyInfoActivity.this))
			{
				// Sends a query such as "mcode=X&certType=Y" built from userData; an OK result
				// triggers a session refresh through REQ_CODE_PROFILE_UPDATED.
				NavigationUtils.goto_WebView(MyInfoActivity.this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoEdit(), "mcode=" + userData.getMcode() + "&certType=" + userData.getCertType(), getResources().getString(R.string.myinfo_info_edit), true, MyInfoActivity.REQ_CODE_PROFILE_UPDATED);
			}
		}
		break;
		
		// 본인 인증
		case R.id.layout_myinfo_certify:
		{
			if(CNUserDataManager.getInstance().isLogin(MyInfoActivity.this))
			{
				NavigationUtils.goto_WebView(MyInfoActivity.this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthName(), CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameParameter(), getResources().getString(R.string.myinfo_info_certify), true, MyInfoActivity.REQ_CODE_PROFILE_UPDATED);
			}
		}
		break;
		// 성인 인증
		case R.id.layout_myinfo_adult:
		{
			sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_click), getString(R.string.label_profile_adult));
			// Adult certification opens only when CI auth is "Y"; otherwise the dialog offers
			// identity certification first, with the profile-updated request code.
			if(userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y"))
			{
				NavigationUtils.goto_WebView(MyInfoActivity.this, MnetApiSet.URL_ADULT_AUTH, MnetApiSet.PARAM_ADULT_AUTH, getResources().getString(R.string.adult_auth), true, 515);
			} else
			{
				CommonMessageDialog dialog = new CommonMessageDialog(MyInfoActivity.this, getString(R.string.alert), getString(R.string.adult_auth_need_real_certificate), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
				dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
				{
					@Override
					public void onPopupOK()
					{
						// 본인 인증 을 다시 해야 함. 기존 사용자도 처리할 수 있도록...
						NavigationUtils.goto_WebView(MyInfoActivity.this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthName(), CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameParameter(), getResources().getString(R.string.myinfo_info_certify), true, MyInfoActivity.REQ_CODE_PROFILE_UPDATED);
					}
				});
				try {
					dialog.show();
				} catch (Exception e) {
					MSMetisLog.e(this.getClass().getName(), e);
				}
			}
		}
		break;
		// CJ계정 연동
		case R.id.layout_myinfo_transfer:
		{
			if(CNUserDataManager.getInstance().isLogin(MyInfoActivity.this))
			{
				// No request code is passed, so onActivityResult does no refresh; the onResume
				// refresh still runs on return.
				NavigationUtils.goto_WebView(MyInfoActivity.this, CNAuthApiSetEx.getInstance().getMyProfileMyInfoTransfer(), "mcode=" + userData.getMcode() + "&certType=" + userData.getCertType(), getResources().getString(R.string.change_member));
			}
		}
		break;

		// 회원탈퇴 안내
		case R.id.layout_myinfo_leave:
		{
			requestMemberOutCheck();
		}
		break;

		// 닉네임 변경
		case R.id.layout_user_nick_name:
		{
			// This layout receives clicks only after setUserProfileData has found a nickname and
			// attached this listener.
			if(CNUserDataManager.getInstance().isLogin(this))
				showWriteDialog();
		}
		break;
		}
	}
	
	public void setUserProfileData()
	{
		// Hides the camera badge when the user key is null, empty or "null", matching the
		// thumbnail tap check.
		if(userData == null || userData.getGInmeUserKey() == null || "".equals(userData.getGInmeUserKey()) || "null".equals(userData.getGInmeUserKey()))
			mCameraImage.setVisibility(View.GONE);
		
		// Visibility is only changed in some branches, and this runs on every refresh, so a row
		// keeps its earlier state when no branch touches it.
		if(userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y"))
		{
			mTextUserName.setVisibility(View.VISIBLE);
			mTextUserName.setText(userData.getUserName());
			
			mLayoutMyInfoCertify.setVisibility(View.GONE);

			// For cert type "A6" with the adult flag set, the adult row shows only until adult
			// auth is done. Without the flag, the server check in onRequestAuthCheck decides,
			// after the response arrives.
			if("A6".equals(userData.getCertType())) {
				if(userData.isAdultYN())
				{
					if(CNAuthUserUtil.isAdultAuth(MyInfoActivity.this))
						mLayoutMyInfoAdult.setVisibility(View.GONE);
					else
						mLayoutMyInfoAdult.setVisibility(View.VISIBLE);
				} else {
					onRequestAuthCheck();
				}
			} else {
				if(userData.isAdultYN() && CNAuthUserUtil.isAdultAuth(MyInfoActivity.this)) {
					mLayoutMyInfoAdult.setVisibility(View.GONE);
				}
			}
		} 
		
		// When the user is neither adult-authed nor adult: non-SNS members always lose the adult
		// row, and SNS members lose it only when CI auth is "Y".
		if(!CNAuthUserUtil.isAdultAuth(MyInfoActivity.this) && !CNAuthUserUtil.isAdult(MyInfoActivity.this))
		{
			if(CNAuthUserUtil.isSNSMember(MyInfoActivity.this))
			{
				if(userData != null && userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y"))
					mLayoutMyInfoAdult.setVisibility(View.GONE);
			} else
				mLayoutMyInfoAdult.setVisibility(View.GONE);
		}
		
		// A null or empty nickname leaves the layout in its earlier state, which is GONE after
		// initView.
		if(userData != null && userData.getUserNickName() != null && !userData.getUserNickName().equals(""))
		{
			mUserNickNameLayout.setVisibility(View.VISIBLE);
			mUserNickNameLayout.setOnClickListener(this);
			mTextUserNickName.setText(userData.getUserNickName());
		}

		// Runs last, so profileImageChangeType is set before the thumbnail can open the list.
		setUserProfileImage();
	}
	
	// 성인 인증 상태 체크
	private void onRequestAuthCheck()
	{
		String apiUrl = CNAuthApiSetEx.getInstance().getSNSAuthUrl();
		
		// param
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// These fixed codes and the user's mcode are sent as they stand; the request shows a
		// LoadingDialog while it runs.
		requestParams.put("catcode", "LMC");
		requestParams.put("actcode", "LMC001");
		requestParams.put("req_body_temp", CNUserDataManager.getInstance().getUserData(MyInfoActivity.this).getMcode());

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, requestParams, apiUrl);
		requestor.request(MyInfoActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if (ResponseDataCheck.checkData(MyInfoActivity.this, mnetJsonDataSet))
				{
					JSONObject jsonObject = mnetJsonDataSet.getdataJsonObj();
					if (jsonObject != null)
					{
						// emailAuth(인증정보),ciAuth(인증값이 있는지 여부), name(이름)
						String emailAuth = jsonObject.optString("emailAuth");

						// optString gives "" for a missing key, so only an explicit "N" hides the
						// row. Any other value shows it unless adult auth is already done.
						if(emailAuth.equals("N"))
							mLayoutMyInfoAdult.setVisibility(View.GONE);
						else
						{
							if(!CNAuthUserUtil.isAdultAuth(MyInfoActivity.this))
								mLayoutMyInfoAdult.setVisibility(View.VISIBLE);
							else
								mLayoutMyInfoAdult.setVisibility(View.GONE);
						}
					}
				}
			}
		}, new LoadingDialog(MyInfoActivity.this));
	}
	
    public void showWriteDialog() 
    {
    	// Opens the dialog prefilled with the current nickname; a confirmed entry comes back
    	// through the delegate's send.
    	mUserNickNameEditDialog = new  UserNickNameEditDialog(this, userData.getUserNickName());
		mUserNickNameEditDialog.setOnUserNickNameEditDialogDelegate(mUserNickNameEditDialogDelegate);
		mUserNickNameEditDialog.show();
    }
    
  //닉네임 변경
  	private void requestSyncNameChange(String _userNickName)
  	{
  		// Sends type "N" with the new name as a GET profile update. A passing response refreshes
  		// the session so the label redraws; otherwise an error toast is shown.
  		String syncUrl = CNAuthApiSetEx.getInstance().getMyProfileUpdate();

  		HashMap<String, String> requestParams = new HashMap<String, String>();
  		requestParams.put("type", "N");
  		requestParams.put("gInmeUserKey", userData.getGInmeUserKey());

  		requestParams.put("username", _userNickName);
  		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, requestParams, syncUrl);
  		requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
  		{
  			@Override
  			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
  			{
  				if (ResponseDataCheck.checkData(MyInfoActivity.this, mnetJsonDataSet, null))
  				{
  					sessonUpdate();
  				}
  				else{
  					CommonToast.showToastMessage(getApplicationContext(), R.string.alert_nick_name_change_save_error, Toast.LENGTH_SHORT);
  				}
  			}
  		});
  	}
  	
  // 닉네임 변경 다이얼로그의 입력 결과를 전달받는 delegate
   UserNickNameEditDialog.UserNickNameEditDialogDelegate mUserNickNameEditDialogDelegate = new UserNickNameEditDialog.UserNickNameEditDialogDelegate()
  {
      @Override
      public void send(String nickName)
      {
      	// Forwards the entered text as is; no checks are made on it here.
      	requestSyncNameChange(nickName);

      }
      
      @Override
      public void dismiss()
      {
      }
       
  };
  
  /**
   * Reassigned on each showWriteDialog call, so it refers to the most recent dialog.
   */
  private UserNickNameEditDialog mUserNickNameEditDialog;

	@Override
	public void onBackPressed() 
	{
		Intent intent = getIntent();
		// Same result rules as onLeftMenuButtonClick; super.onBackPressed then closes the activity
		// with whatever result was set.
		switch (mRequestCode) {
			case 515 		:	// 성인 인증 요청으로 진입한 경우
				if (mIsAdultAuthCertificated == true) {
					setResult(RESULT_OK, intent);
				} else {
					setResult(RESULT_CANCELED, intent);
				}
				break;

			case MyInfoActivity.REQ_CODE_PROFILE_UPDATED:
				setResult(RESULT_OK, intent);
				break;
			default 		:
				break;
		}

		super.onBackPressed();
	}

	@Override
	protected String getAnalyricsScreenName() {
		// Returns null as this screen's analytics name.
		return null;
	}

	/**
	 * 카메라 사용을 위한 권한 체크
	 */
	private boolean checkPermission()
	{
		// Returns false if any permission in the array is not granted; today the array holds only
		// CAMERA.
		boolean canCall = true;

		String[] permissionArray  =
				{
						Manifest.permission.CAMERA
				};
		for(int i=0; i<permissionArray.length; i++)
		{
			if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED)
			{
				canCall = false;
			}
		}

		return canCall;
	}

	/**
	 * Matched only in onRequestPermissionsResult to continue into startCamera.
	 */
	private final static int REQUEST_CODE_ASK_PERMISSIONS = 123;

	private void requestCameraPermission()
	{
		// The rationale dialog is shown before every system request; No closes it without asking.
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.permission_request_dialog_camera))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						ActivityCompat.requestPermissions(MyInfoActivity.this,
								new String[] { Manifest.permission.CAMERA },
								REQUEST_CODE_ASK_PERMISSIONS);
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				})
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			case REQUEST_CODE_ASK_PERMISSIONS:
				// An empty grantResults, as from an interrupted request, does nothing; only index
				// 0 is checked because one permission is requested.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					startCamera();
				}
				break;
				default:
					break;
		}
	}

}
