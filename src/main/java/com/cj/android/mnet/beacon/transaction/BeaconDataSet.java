/*
 * Holds the result of one beacon request. parse reads the HTTP response into a JSON data set and
 * stores its result code and message. It then fills either the history fields (major, minor,
 * status, master sequence) or the display fields (title, message, image and link URLs), according
 * to the type given to the constructor. BeaconTransaction creates one per response and hands it to
 * its listener, and the fields of the other type stay at 0 or null.
 */
package com.cj.android.mnet.beacon.transaction;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import org.json.JSONObject;

/**
 * 비콘 정보 수신 후 파싱을 담당 및 제공
 */
public class BeaconDataSet {

    private int mResultCode;
    private String mResultMessage;

    private int mMajor;
    private int mMinor;
    private int mStatus;
    private String mMasterSeq;

    private String mTitle;
    private String mMessage;
    private String mImageURL;
    private String mLinkURL;

    /**
     * JSON keys read in parse; the major and minor keys differ from the request parameter names
     * BeaconTransaction sends.
     */
    private final String KEY_MAJOR = "MAJOR_KEY";
    private final String KEY_MINOR = "MINOR_KEY";
    private final String KEY_STATUS = "STATUS";

    private final String KEY_TITLE = "TITLE";
    private final String KEY_MESSAGE = "MESSAGE";
    private final String KEY_IMG_URL = "IMG_URL";
    private final String KEY_LINK_URL = "LINK_URL";
    private final String KEY_MASTER_SEQ = "MASTER_SEQ";

    private int mType;

    /**
     * Status values; parse stores the raw STATUS number without checking it against these.
     */
    public static final int STATUS_UNKOWN = 0;
    public static final int STATUS_ENTER = 1;
    public static final int STATUS_EXIT = 2;

    /**
     * For a type that is neither send type, parse reads no data fields but still returns true when
     * the data object exists.
     */
    public BeaconDataSet(int type){
        mType = type;
    }

    public boolean parse(Context context, MSHttpResponse.SimpleHttpResponse response){
        try{

            MSMetisLog.d("Beacon", response.getHttpResponseBodyAsString());

            // Result code and message are stored before checkData, so onTransactionError can show
            // the message when the check fails.
            MnetJsonDataSet set = Utils.createMnetJsonDataSet(response);
            mResultCode = set.getDatasetResultCode();
            mResultMessage = set.getMessage();

            if(ResponseDataCheck.checkData(context, set, true)){
                JSONObject object = set.getdataJsonObj();
                if(object != null){
                    if(mType == BeaconTransaction.SEND_TYPE_HISTORY) {
                        // optInt yields 0 for a missing key, which the service treats as no
                        // beacon.
                        mMajor = object.optInt(KEY_MAJOR);
                        mMinor = object.optInt(KEY_MINOR);
                        mStatus = object.optInt(KEY_STATUS);
                        mMasterSeq = object.optString(KEY_MASTER_SEQ, "");
                    } else if(mType == BeaconTransaction.SEND_TYPE_DATA) {
                        mTitle = object.optString(KEY_TITLE, "");
                        mMessage = object.optString(KEY_MESSAGE, "");
                        mImageURL = object.optString(KEY_IMG_URL, "");
                        mLinkURL = object.optString(KEY_LINK_URL,"");
                    }
                    // Returning true needs a passing checkData and a non-null data object; any
                    // exception, including from a null response, leads to false.
                    return true;
                }
            }
        } catch(Exception e){
            MSMetisLog.e(getClass().getName(), e);
        }
        return false;
    }

    public int getMajor(){
        return mMajor;
    }

    public int getMinor(){
        return mMinor;
    }

    public int getStatus(){
        return mStatus;
    }

    public String getTitle(){
        return mTitle;
    }

    public String getMessage(){
        return mMessage;
    }

    public String getImageURL(){
        return mImageURL;
    }

    public String getLinkURL(){
        return mLinkURL;
    }

    public String getMasterSeq(){
        return mMasterSeq;
    }

    public int getType(){
        return mType;
    }

    public int getResultCode(){
        return mResultCode;
    }

    public String geResultMessage() {
        return mResultMessage;
    }
}
