package com.cj.android.mnet.playlist;

import android.content.Context;

import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallbackJsonParams;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates, deletes and updates playlists. Type "03" (MOBILE) is handled directly in the local
 * database. Any other type goes to the server through MnetRequestor, with this object as the
 * request callback. Every listener call is guarded, so a missing listener only suppresses
 * notification.
 */
public class PlaylistEditManager implements MSDataAsyncTaskCallbackJsonParams {
	private static final String TAG = PlaylistEditManager.class.getSimpleName();
	private final String MOBILE = "03";
	private final String PRIVATE = "00";
	private final String PUBLIC = "01";
	private Context mContext = null;
	private MnetRequestor mRequestor = null;
	private LoadingDialog loadingDialog = null;
	private OnPlaylistEditManagerListener mListener = null;
	private ArrayList<String> mListIds = null;
	private ArrayList<String> mModifyData = null; // update data
	private String mTitle = null; // title
	private String mType = null; // play_gb
	private String mPublic = null; // public( 00(private), 01(public) )
	private String mThemes = null; // themes
	private String mThemesName = null; //themes name
	private String mTags = null;
	private String mPlayNo = null;
	private boolean isAdd = false;
	private boolean isUpdateMode = false; // add 된 리스트인지 update 된 리스트 인지 구분

	/**
	 * Constructor
	 * @param context Context
	 */
	public PlaylistEditManager(Context context) {
		mContext = context;
	}

	/*==============================================================================================================================*/
	/* Public Methods
	/*==============================================================================================================================*/

	/**
	 * 플레이리스트 번호 목록 처리 (mobile 은 DB 에서 삭제)
	 * @param type String
	 * @param listIds ArrayList<String>
	 */
	public void doInsert(String type, ArrayList<String> listIds) {
		isAdd = false;
		isUpdateMode = false;
		mListIds = listIds;
		mType = type;
		// mobile 이라면 DB 에서 처리하고 끝 나머지는 url 만든 후 requestor로 보냄
		if (mType.equals(MOBILE)) { 
			// Mobile ids must be numeric strings, or parseInt throws. An empty list deletes
			// nothing.
			int[] temp = new int[listIds.size()];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = Integer.parseInt(listIds.get(i).toString());
			}
			int i = PlaylistDbQueryManager.deleteMobileList(mContext, temp);
			// The listener is notified only when at least one row was deleted.
			if (i > 0 && mListener != null) {
				mListener.onInsertResult(null, null);
			}
		} else{
			// A server request is started here with a fresh requestor, as the other entry points
			// always replace the requestor.
			mRequestor = new MnetRequestor();
			mRequestor.request(mContext, this, loadingDialog);
		}
	}

	/**
	 * 새 플레이리스트 생성
	 * @param title String
	 * @param type String
	 * @param isPub boolean
	 * @param themes String
	 * @param tags String
	 */
	public void doInsert(String title, String type, boolean isPub, String themes, String tags) {
		isAdd = true;
		isUpdateMode = false;
		mTitle = title;
		mType = type;
		mPublic = isPub ? PUBLIC : PRIVATE; // 00(private), 01(public)
		mThemes = themes;
		mTags = tags;
		
		if (!mType.equals(MOBILE)) { // mobile 이면 db에 insert 하고 끝 나머지는 url 만든 후 requestor 로 보냄
			mRequestor = null;
			mRequestor = new MnetRequestor();
			mRequestor.request( mContext, this, loadingDialog );
		} 
		else {
			String listOrder = null;
			Date today = new Date();
			SimpleDateFormat date = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault());
			String createDate = date.format(today);
			if (mTitle == null || mTitle.length() <= 0 ) {
				mTitle = Utils.getCurrentTimeTitle();
			}
			// The order of this array is the column order addPlaylistMobileList expects. It holds
			// the title, two "0" values, a null list order, and the same yyyy-MM-dd date as both
			// created and updated date.
			String[] strArr = { mTitle, "0", "0", listOrder, createDate, createDate };
			PlaylistDbQueryManager.addPlaylistMobileList(mContext, strArr);
			if (mListener != null) {
				mListener.onInsertResult(null, null);
			}
		}
	}

	/**
	 * modify
	 * @param title String
	 * @param playNo String
	 * @param gb String
	 * @param isPub boolean
	 * @param themes String
	 * @param themesName String
	 * @param tags String
	 */
	public void doUpdate( String title, String playNo, String gb,
			boolean isPub, String themes, String themesName, String tags ) {
		
		isUpdateMode = true;
		mTitle = title;
		mPlayNo = playNo;
		mType = gb;
		mPublic = isPub ? PUBLIC : PRIVATE; // 00(private), 01(public)
		mThemes = themes;
		mThemesName = themesName;
		mTags = tags;
		// 순서는 title, public, themes name, tags
		mModifyData = new ArrayList<String>();
		mModifyData.add(mTitle); // title
		mModifyData.add(mPublic); // public
		mModifyData.add(mThemesName); // themes name
		mModifyData.add(mTags); // tags

		if (!mType.equals(MOBILE)) { //mobile 이면 DB 에 처리하고 끝 나머지는 url 만든 후 requestor 로 보냄
			mRequestor = null;
			mRequestor = new MnetRequestor();
			mRequestor.request( mContext, this, loadingDialog );
		} 
		else {
			Date today = new Date();
			SimpleDateFormat date = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault());
			String updateDate = date.format(today);
			if ( mTitle == null || mTitle.length() <= 0 ) {
				mTitle = Utils.getCurrentTimeTitle();
			}
			// Only the title and date are stored locally. Public flag, themes and tags apply only
			// to server playlists.
			PlaylistDbQueryManager.updatePlaylistMobileList(mContext, mPlayNo,
					mTitle, updateDate);
			if (mListener != null) {
				mListener.onInsertResult(null, null);
			}
		}
	}

	// ===============================================================================
	// implement MSDataAsyncTaskCallbackJsonParams
	// ===============================================================================
	@Override
	public void onDataAsyncTaskCancelRequest() { }
	
	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 1;
	}
	
	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		String url;
		if (isUpdateMode) {
			url = MnetApiSetEx.getInstance().getMyPlaylistUpdateUrl(mPlayNo);
		} else {
			url = MnetApiSetEx.getInstance().getMyPlaylistInsertUrl();
		}
		return url;
	}
	
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestHeaders() {
		return null;
	}
	
	@Override
	public JSONObject onGetDataAsyncTaskRequestParametersJson() {
		// On a JSONException the error is only logged, and the partly filled object is still sent.
		StringBuilder tempSb = new StringBuilder();
		JSONObject jsonParam = new JSONObject();
		
		if (isUpdateMode) {
			try {
				jsonParam.put("title", mTitle);
				if ("01".equals(mType) || "02".equals(mType)) {
					// play_cd joins the type and the public flag. For example, type "01" with a
					// public playlist gives "0101". On update it is only sent for types "01" and
					// "02".
					jsonParam.put("play_cd", mType + mPublic);
				}
				jsonParam.put("themes", mThemes);
				jsonParam.put("tags", mTags);
			} catch (JSONException e) {
				MSMetisLog.e(TAG, "JSONException", e);
			}
		} 
		else {
			if (!isAdd) {
				// Joins the ids with commas. For example, ["5", "9"] gives "5,9", and an empty
				// list gives "".
				for (int i = 0; i < mListIds.size(); i++) {
					tempSb.append(mListIds.get(i));
					if (i != mListIds.size() - 1) {
						tempSb.append(",");
					}
				}
				try {
					jsonParam.put("play_no", tempSb.toString());
				} catch (JSONException e) {
					MSMetisLog.e(TAG, "JSONException", e);
				}
			} else {
				try {
					// An empty title is replaced by a generated time title, the same rule as the
					// mobile path.
					if (mTitle == null || mTitle.length() <= 0) {
						mTitle = Utils.getCurrentTimeTitle();
					}
					jsonParam.put("title", mTitle);
					jsonParam.put("play_gb", mType);
					jsonParam.put("play_cd", mType + mPublic);
					jsonParam.put("themes", mThemes);
					jsonParam.put("tags", mTags);
					jsonParam.put("profile_img_url",
							CNUserDataManager.getInstance()
									.getUserData(mContext).getProfileImageUrl());
				} catch (JSONException e) {
					MSMetisLog.e(TAG, "JSONException", e);
				}
			}
		}
		return jsonParam;
	}
	
	@Override
	public void onDataAsyncTaskRequestCompleted( MSHttpResponse.SimpleHttpResponse result ) {
		if (mListener != null) {
			// The make button is re-enabled before the result is checked, so a null or rejected
			// response still unlocks it.
			mListener.onChangeMakeButtonStatus(true);
		}

		if (result != null) {
			MnetJsonDataSet responseData = Utils.createMnetJsonDataSet( result );
			if (ResponseDataCheck.checkData( mContext, responseData, false ) ) {
				if (mListener != null) {
					// mModifyData is null for inserts and deletes.
					mListener.onInsertResult(responseData, mModifyData);
				}
			}
		}
	}

	// ===============================================================================
	// 인터페이스 collection
	// ===============================================================================
	/**
	 * The Interface OnPlaylistEditManagerListener.
	 */
	public interface OnPlaylistEditManagerListener {
		/**
		 * On change make button status.
		 *
		 * @param isEnabled boolean
		 */
		void onChangeMakeButtonStatus(boolean isEnabled);
		
		/**
		 * On insert result.
		 *
		 * @param responseData the response data
		 */
		void onInsertResult(MnetJsonDataSet responseData, ArrayList<String> list);
	}
	
	/**
	 * Sets the on playlist edit manager listener.
	 *
	 * @param listener the new on playlist edit manager listener
	 */
	public void setOnPlaylistEditManagerListener(
			OnPlaylistEditManagerListener listener) {
		mListener = listener;
	}
}
