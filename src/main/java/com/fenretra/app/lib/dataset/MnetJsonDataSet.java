/*
 * Parses one API response JSON object into separate parts. The constructor hands the result and
 * object to the superclass, then reads resultCode, info and message. When RETCODE is present,
 * RETCODE and RETMSG override the return code and the message. The data and common members are
 * sorted into an array slot or an object slot by their actual JSON type. After construction,
 * callers read the outcome through the getters or the public fields; each setter only overwrites
 * its own field.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.log.MSMetisLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MnetJsonDataSet extends JsonDataSet
{
    // Result code - Success
    public final static String API_RESULT_CODE_SUCCESS = "S0000";

    // Result code - common
    public final static String API_RESULT_CODE_FAIL_GENERAL = "EGE00";          //default fail
    /**
     * These codes are plain strings to be matched against getApiResultCode(); the constructor
     * keeps whatever resultCode text arrives, including values not listed here.
     */
    public final static String API_RESULT_CODE_ROUTINE_INSPECTION = "EGE01";
    public final static String API_RESULT_CODE_DB_ERROR = "EGE02";
    public final static String API_RESULT_CODE_PARAMETER = "EGE03";
    public final static String API_RESULT_CODE_EXCEPTION = "EGE04";

    // Result code - auth
    public final static String API_RESULT_CODE_FAIL_AUTH = "EOA00";             //default fail
    public final static String API_RESULT_CODE_FAIL_LOGIN = "EOA01";
    public final static String API_RESULT_CODE_FAIL_LOGIN_CTN = "EOA02";
    public final static String API_RESULT_CODE_FAIL_LOGIN_CTN_TMPID = "EOA04";
    public final static String API_RESULT_CODE_FAIL_NOT_REGIST = "EOA05";
    public final static String API_RESULT_CODE_FAIL_MEMBER_ERROR = "EOA06";
    public final static String API_RESULT_CODE_FAIL_CJONE_AUTH_ERROR = "EOA07";
    public final static String API_RESULT_CODE_FAIL_QUIESCENCE_ERROR = "EOA08";
    public final static String API_RESULT_CODE_FAIL_EMAIL_AUTH_ERROR = "EOA11";

    // Result code - member
    public final static String API_RESULT_CODE_FAIL_MEMBER_OUT = "EMA01";

    // Result code - 쓰기 관련
    public final static String API_RESULT_CODE_FAIL_WRITE_OVER = "ELT00";          //default fail
    public final static String API_RESULT_CODE_FAIL_WRITE_BLOCK = "EOA00";

    /**
     * Starts as the success code, but the constructor overwrites it for any non-null jObj;
     * optString yields an empty string for a missing key, so a response without resultCode ends
     * with an empty code rather than S0000.
     */
    private String apiResultCode = API_RESULT_CODE_SUCCESS;
    /**
     * Holds the RETCODE text as a String; it is set only when RETCODE is non-empty and stays null
     * otherwise.
     */
    public String returnJsonObj = null;
    public JSONObject infoJsonObj = null;
    public JSONArray dataJsonArray = null;		//생성자에서 data가 array일때 넣어준다.
    public JSONObject dataJsonObj = null;		//생성자에서 data가 object일때 넣어준다.
    /**
     * Assigned on every non-null response, and empty when encrypt_data is absent; it is kept as
     * raw text and not parsed here.
     */
    public String genieDataJsonObj = null;		//암호화 데이터 (encrypt_data)
    private JSONArray commonJsonArray = null;		//생성자에서 common가 array일때 넣어준다.
    private JSONObject commonJsonObj = null;		//생성자에서 common가 object일때 넣어준다.
    public String message = null;

    /**
     * A null jObj leaves every field at its initial value: the success code and null members.
     * Example: {"resultCode":"EOA01","message":"m","data":[1,2]} gives apiResultCode EOA01,
     * message m, a two-item dataJsonArray and a null dataJsonObj.
     */
    public MnetJsonDataSet(int result, JSONObject jObj)
    {
        super(result, jObj);

        if (jObj != null)
        {
            this.setApiResultCode(jObj.optString("resultCode"));
            this.setInfoJsonObj(jObj.optJSONObject("info"));
            this.setMessage(jObj.optString("message"));

            // RETCODE takes priority: when it is non-empty, RETMSG replaces the message read just
            // above, even when RETMSG is missing and so yields an empty string.
            if( ! jObj.optString("RETCODE").equals("") && jObj.optString("RETCODE").length() > 0 ) {
                this.setReturnJsonObj(jObj.optString("RETCODE"));
                this.setMessage(jObj.optString("RETMSG"));
            }

            // 데이터 부분이 JSONArray 인 경우 보내준다.
            try{
                // Both lookups are needed because data may be either type; the opt methods return
                // null for a missing key or a wrong type, so at most one of the pair is non-null.
                JSONArray datas = jObj.optJSONArray("data");
                JSONObject data = jObj.optJSONObject("data");

                genieDataJsonObj = jObj.optString("encrypt_data");

                JSONArray common = jObj.optJSONArray("common");
                JSONObject common1 = jObj.optJSONObject("common");
                // The array is checked first, and the else means dataJsonObj is never set when
                // data is an array.
                if( datas != null ){
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d("MnetJsonDataSet data is JSONArray");
                    this.setDataJsonArray(datas);
                }
                else if (data != null){
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d("MnetJsonDataSet data is JSONObject");
                    this.setdataJsonObj(data);
                }

                // Unlike data, common is checked with two independent ifs; a key holds one value,
                // so still only one of the two slots is filled.
                if( common != null ){
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d("MnetJsonDataSet common is JSONArray");
                    this.setCommonJsonArray(common);
                }
                if( common1 != null ){
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d("MnetJsonDataSet common is JSONObject");
                    this.setCommonJsonObj(common1);
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so this block never propagates it; fields
                // not reached before the throw keep their null defaults.
                MSMetisLog.e(getClass().getName(), e);
            }
        }
    }

    public String getApiResultCode()
    {
        return apiResultCode;
    }

    public void setApiResultCode(String apiResultCode)
    {
        this.apiResultCode = apiResultCode;
    }

    public JSONObject getinfoJsonObj() {
        return infoJsonObj;
    }

    public String getMessage() {
        return message;
    }

    public void setReturnJsonObj(String ret) {
        this.returnJsonObj = ret;
    }

    public void setInfoJsonObj(JSONObject ret) {
        this.infoJsonObj =  ret;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public JSONArray getDataJsonArray() {
        return dataJsonArray;
    }

    public void setDataJsonArray(JSONArray ret) {
        this.dataJsonArray = ret;
    }

    public JSONObject getdataJsonObj() {
        return dataJsonObj;
    }

    public void setdataJsonObj(JSONObject ret) {
        this.dataJsonObj = ret;
    }

    public JSONArray getCommonJsonArray() {
        return commonJsonArray;
    }

    public void setCommonJsonArray(JSONArray commonJsonArray) {
        this.commonJsonArray = commonJsonArray;
    }

    public JSONObject getCommonJsonObj() {
        return commonJsonObj;
    }

    public void setCommonJsonObj(JSONObject commonJsonObj) {
        this.commonJsonObj = commonJsonObj;
    }

    /**
     * Returns the RETCODE string, not a JSON object, or null when the response had none.
     */
    public String getReturnJsonObj() {
        return returnJsonObj;
    }
}
