/*
 * Sends playlist add, edit and delete requests to the server, or writes add and edit straight to
 * the local playlist database when the type is "03". Each do method sets the mode flags and copies
 * its inputs into fields, then starts a MnetRequestor with this object as the callback. The
 * callback methods build the URL and JSON body from those same fields, so they use whatever the
 * most recent do call stored. Results go to the registered listener through
 * onChangeMakeButtonStatus and onInsertResult.
 */
package com.cj.android.mnet.playlist.manager;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallbackJsonParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of one pending edit, and the requestor reads that state back
 * through the callback methods below.
 */
public class PlaylistEditManager implements MSDataCallbackJsonParams {
    private static final String TAG = PlaylistEditManager.class.getSimpleName();
    private Context mContext;
    private MnetRequestor mRequestor;
    private LoadingDialog loadingDialog;
    private OnPlaylistEditManagerListener mListener;
    /**
     * Playlist numbers to delete; the delete body iterates this list, so it must not be null in
     * delete mode.
     */
    private ArrayList<Integer> mPlaylistIds;
    private ArrayList<Integer> mPublicListIds;
    /**
     * Stays null for add and delete, so only an update hands edited values back to the listener.
     */
    private ArrayList<String> mModifyData;
    private String mTitle;
    /**
     * Playlist type code; "03" keeps the work local, and "01" or "02" also get a play_cd on
     * update.
     */
    private String mType;
    private String mPublic;
    private String mThemes;
    private String mThemesName;
    private String mTags;
    /**
     * "03" is the local-only type; PRIVATE and PUBLIC are appended to the type code to form
     * play_cd.
     */
    private final String MOBILE;
    private final String PRIVATE;
    private final String PUBLIC;
    private String mPlayNo;
    /**
     * Together with isUpdateMode, selects the request mode; isUpdateMode takes precedence when
     * both are true.
     */
    private boolean isAdd;
    private boolean isUpdateMode;

    public PlaylistEditManager(Context context) {
        super();
        mContext = null;
        mRequestor = null;
        loadingDialog = null;
        mListener = null;
        mPlaylistIds = null;
        mPublicListIds = null;
        mModifyData = null;

        mTitle = null;
        mType = null;
        mPublic = null;
        mThemes = null;
        mThemesName = null;
        mTags = null;

        MOBILE = "03";
        PRIVATE = "00";
        PUBLIC = "01";
        mPlayNo = null;

        isAdd = false;
        isUpdateMode = false;
        mContext = context;
    }

    /**
     * Type must not be null. For "03" nothing is sent and the listener is not called. Unlike add
     * and update, this reuses an existing requestor.
     */
    public void doDelete(String type, ArrayList<Integer> ids, ArrayList<Integer> publicIds) {
        isAdd = false;
        isUpdateMode = false;
        mModifyData = null;
        mPlaylistIds = ids;
        mPublicListIds = publicIds;
        mType = type;
        if(!mType.equals(MOBILE)) {
            if (null == mRequestor) {
                mRequestor = new MnetRequestor();
            }
            mRequestor.request(mContext, this, loadingDialog);
        }
    }

    /**
     * A local playlist gets its timestamp and an empty-title fallback here, while a server add
     * gets its title fallback when the body is built.
     */
    public void doInsert(String title, String type, boolean isPublic, String themes, String tags) {
        isAdd = true;
        isUpdateMode = false;
        mModifyData = null;
        mTitle = title;
        mType = type;
        mPublic = isPublic ? PUBLIC : PRIVATE;
        mThemes = themes;
        mTags = tags;

        if(!mType.equals(MOBILE)) {
            // A new requestor is created for each add.
            mRequestor = null;
            mRequestor = new MnetRequestor();
            mRequestor.request(mContext, this, loadingDialog);
        } else {
            Date today = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String dateString = dateFormat.format(today);

            // A null or empty title becomes Utils.getCurrentTimeTitle().
            if (null == mTitle || mTitle.length() <= 0) {
                mTitle = Utils.getCurrentTimeTitle();
            }
            String[] args = {mTitle, "0", "0", null, dateString, dateString};
            PlaylistDbQueryManager.addPlaylistMobileList(mContext, args);

            // The local add reports with null data and null modify values.
            if(mListener != null) {
                mListener.onInsertResult(null, null);
            }
        }
    }

    /**
     * isAdd is not cleared, but update mode wins in both the URL and the body.
     */
    public void doUpdate(String title, String play_no, String play_gb, boolean isPublic, String themes, String cm_no, String tags) {
        isUpdateMode = true;
        mTitle = title;
        mPlayNo = play_no;
        mType = play_gb;
        mPublic = isPublic ? PUBLIC : PRIVATE;
        mThemes = themes;
        mThemesName = cm_no;
        mTags = tags;

        // Order is title, public code, cm_no, tags, and it is passed to onInsertResult after a
        // server update.
        mModifyData = new ArrayList<String>();
        mModifyData.add(mTitle);
        mModifyData.add(mPublic);
        mModifyData.add(mThemesName);
        mModifyData.add(mTags);

        if(!mType.equals(MOBILE)) {
            mRequestor = null;
            mRequestor = new MnetRequestor();
            mRequestor.request(mContext, this, loadingDialog);
        } else {
            // The local update stores a date without a time, and it writes only the title and
            // date. The public flag, themes and tags are not saved locally.
            Date today = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateString = dateFormat.format(today);

            if (null == mTitle || mTitle.length() <= 0) {
                mTitle = Utils.getCurrentTimeTitle();
            }
            PlaylistDbQueryManager.updatePlaylistMobileList(mContext, mPlayNo, mTitle, dateString);

            if(mListener != null) {
                mListener.onInsertResult(null, null);
            }
        }
    }

    @Override
    public void onDataCancelRequest() {
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
        // With no listener the response is dropped, and the button status is not changed.
        if (mListener == null) {
            return;
        }

        // The button is re-enabled before any checks, so it is re-enabled even when the response
        // is null or fails the check.
        mListener.onChangeMakeButtonStatus(true);

        if (httpResponse != null) {
            MnetJsonDataSet jsonPlaylists = Utils.createMnetJsonDataSet(httpResponse);
            // A failed check returns without onInsertResult, so the listener gets no result.
            if (!ResponseDataCheck.checkData(mContext, jsonPlaylists, false)) {
                return;
            }
            mListener.onInsertResult(jsonPlaylists, mModifyData);
        }
    }

    @Override
    public String onGetDataRequestUrl() {
        // Checked in this order: update mode picks the update URL for mPlayNo, then isAdd picks
        // insert, and anything else is delete.
        return isUpdateMode ? MnetApiSetEx.getInstance().getMyPlaylistUpdateUrl(mPlayNo) : isAdd ? MnetApiSetEx.getInstance().getMyPlaylistInsertUrl() : MnetApiSetEx.getInstance().getMyPlaylistDeleteUrl();
    }

    @Override
    public JSONObject onGetDataRequestParametersJson() {
        StringBuilder sb = new StringBuilder();
        StringBuilder publicListIds = new StringBuilder();
        JSONObject jsonObject = new JSONObject();

        if(isUpdateMode) {
            try {
                jsonObject.put("title", mTitle);
                // For example, type "01" marked public sends play_cd "0101"; other types send no
                // play_cd on update.
                if ("01".equals(mType) || "02".equals(mType)) {
                    jsonObject.put("play_cd", mType + mPublic);
                }
                jsonObject.put("themes", mThemes);
                jsonObject.put("tags", mTags);
            } catch (JSONException e) {
                MSMetisLog.e(TAG, "JSONException", e);
            }
        } else if (!isAdd) { // 삭제
            // Joins the ids with commas, so [12, 34] becomes "12,34" and an empty list sends "".
            for (int i = 0; i < mPlaylistIds.size(); i++) {
                sb.append(mPlaylistIds.get(i));
                if (i != mPlaylistIds.size() - 1) {
                    sb.append(",");
                }
            }

            // The second list goes in ori_play_no and is joined the same way; it must also be
            // non-null.
            for (int i = 0; i < mPublicListIds.size(); i++) {
                publicListIds.append(mPublicListIds.get(i));
                if (i != mPublicListIds.size() - 1) {
                    publicListIds.append(",");
                }
            }

            try {
                jsonObject.put("play_no", sb.toString());
                jsonObject.put("ori_play_no", publicListIds.toString());
            } catch (JSONException e) {
                MSMetisLog.e(TAG, "JSONException", e);
            }
        } else { // 추가
            try {
                // A missing title is filled here, and the field is overwritten so the stored title
                // matches what was sent.
                if(null == mTitle || mTitle.length() <= 0) {
                    mTitle = Utils.getCurrentTimeTitle();
                }
                jsonObject.put("title", mTitle);
                jsonObject.put("play_gb", mType);
                jsonObject.put("play_cd", mType + mPublic);
                jsonObject.put("themes", mThemes);
                jsonObject.put("tags", mTags);
                // Reads the profile image URL of the current user data for each add.
                jsonObject.put("profile_img_url", CNUserDataManager.getInstance().getUserData(mContext).getProfileImageUrl());
            } catch (JSONException e) {
                MSMetisLog.e(TAG, "JSONException", e);
            }
        }
        return jsonObject;
    }

    @Override
    public int onGetDataRequestMethod() {
        // The same method code is used for add, update and delete.
        return 1;
    }

    /**
     * Set this before calling a do method, because the local paths call the listener at once and
     * completion is ignored without one.
     */
    public void setOnPlaylistEditManagerListener(OnPlaylistEditManagerListener listener) {
        mListener = listener;
    }

    public interface OnPlaylistEditManagerListener {

        /**
         * 플레이리스트 데이터 리퀘스트 이후 button 클릭 가능 여부
         */
        void onChangeMakeButtonStatus(boolean b);

        /**
         * 플레이리스트 추가/수정/삭제 이후 호출.
         */
        void onInsertResult(MnetJsonDataSet obj, ArrayList<String> modifyData);
    }
}
