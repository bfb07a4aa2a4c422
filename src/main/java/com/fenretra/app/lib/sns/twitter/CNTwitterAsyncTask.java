/*
 * Runs one OAuth-signed HTTP request to a Twitter endpoint on a background thread and reports the
 * outcome to a CNTwitterAsyncTaskCallback on the UI thread. The caller builds the task with a URL,
 * a raw query string, a method code and an OAuthConsumer, then calls execute. onPreExecute shows
 * the optional loading dialog. doInBackground sends a GET or POST through getClient or postClient
 * and wraps the reply with MSHttpResponse. onPostExecute turns the status code and JSON body into
 * a callback, then dismisses the dialog; a cancelled task goes through onCancelled instead. Extra
 * name/value pairs can be attached with addPersistParams and read back by whoever holds the task.
 */
package com.fenretra.app.lib.sns.twitter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse;
import com.cj.android.metis.log.MSMetisLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import oauth.signpost.OAuthConsumer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class CNTwitterAsyncTask extends AsyncTask<String, Integer, SimpleHttpResponse>
{
    /**
     * Codes passed to onTwitterDataAsyncTaskRequestError; onPostExecute picks one from the status
     * code, from a null result or from a body that does not parse as JSON.
     */
    public static final int ERROR_CODE_FAIL = 2;
    public static final int ERROR_CODE_CALCEL = 3;
    public static final int ERROR_CODE_NO_CONNECTION = 4;
    public static final int ERROR_CODE_BAD_REQUEST = 5;
    public static final int ERROR_CODE_SERVER_ERROR = 6;
    public static final int ERROR_CODE_AUTH_EXPIRE = 7;
    public static final int ERROR_CODE_CHECKING_SYTEM = 8;
    public static final int ERROR_CODE_PARSING_ERROR = 9;

    private static final String HTTP_REQUEST_CHARSET = "UTF-8";
    /**
     * Milliseconds, used for both the connect timeout and the socket read timeout, so each stage
     * gives up after 15 seconds.
     */
    private static final int HTTP_REQUEST_TIMEOUT = 15000;

    private Dialog mLoadingDialog = null;
    /**
     * The constructor always overwrites this default; a value other than 1 or 2 sends no request
     * at all.
     */
    private int mHttpMethod = 2;
    private CNTwitterAsyncTaskCallback mCallback = null;
    private String mUrl = null;
    /**
     * Raw query string in name=value&name=value form; for GET it is appended to the URL unchanged,
     * so it must already be percent-encoded.
     */
    private String mParameters = null;

    /**
     * Signs each request just before it is sent; if it is null, the sign call throws, the
     * exception is caught, and the request ends with a null response.
     */
    private OAuthConsumer mOauthConsumer = null;

    /**
     * Created on the first addPersistParams call; nothing else in this class reads it, so it only
     * carries values for code that keeps a reference to the task.
     */
    private HashMap<String, String> mPersistParams = null;

    public CNTwitterAsyncTask(Context context, CNTwitterAsyncTaskCallback callback, Dialog loadingDialog,
            int httpMethod, String url, String parameters, OAuthConsumer consumer)
    {
        mLoadingDialog = loadingDialog;
        mCallback = callback;
        mHttpMethod = httpMethod;
        mUrl = url;
        mParameters = parameters;
        mOauthConsumer = consumer;
    }

    /**
     * Runs on the UI thread before doInBackground; the callback is told first, then the loading
     * dialog appears.
     */
    protected void onPreExecute()
    {
        if (mCallback != null)
            mCallback.onTwitterDataAsyncTaskPreRequest();

        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    /**
     * After cancel, AsyncTask calls this instead of onPostExecute, so the dialog has to be closed
     * here as well; Dialog.cancel also fires the dialog's cancel listener, if one is set, before
     * dismissing it.
     */
    protected void onCancelled()
    {
        if (mLoadingDialog != null)
            mLoadingDialog.cancel();

        if (mCallback != null)
            mCallback.onTwitterDataAsyncTaskCancelRequest();
    }

    /**
     * The varargs given to execute are ignored; everything comes from the constructor fields. With
     * no callback or no URL, no request is made and null is returned. onPostExecute then reports
     * SERVER_ERROR if a callback exists, or only dismisses the dialog if it does not.
     */
    @Override
    protected SimpleHttpResponse doInBackground(String... params)
    {
        HttpResponse response = null;
        SimpleHttpResponse resonseResult = null;

        if ((mCallback != null) && (mUrl != null)) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d("Url: " + mUrl);
                if (mParameters != null) {
                    MSMetisLog.d("Params: " + mParameters);
                }
            }

            // 1 = POST, 2 = GET
            if (mHttpMethod == 1)
                response = postClient(mUrl, mParameters);
            else if (mHttpMethod == 2)
                response = getClient(mUrl, mParameters);

            // A request that failed with an exception arrives here as a null response; how that is
            // wrapped is left to MSHttpResponse.
            resonseResult = MSHttpResponse.getInstance().getResonseResult(response);
        }

        return resonseResult;
    }

    /**
     * Builds the URL as actionUrl?params, so the query is part of what the consumer signs. Any
     * exception, including a timeout or a signing failure, is swallowed and null is returned.
     * Example: actionUrl "/path" and params "count=20" give "/path?count=20", while null params
     * leave "/path" unchanged.
     */
    private HttpResponse getClient(String actionUrl, String params)
    {
        HttpResponse resp = null;
        String url = actionUrl;
        try
        {
            if (params != null)
            {
                url = url + "?" + params;
            }

            HttpParams optionalParams = new BasicHttpParams();

            HttpProtocolParams.setVersion(optionalParams, org.apache.http.HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(optionalParams, HTTP_REQUEST_CHARSET);
            // Turns off Expect: 100-continue, so the client sends the request in one go instead of
            // waiting for an interim 100 reply from the server.
            HttpProtocolParams.setUseExpectContinue(optionalParams, false);
            HttpConnectionParams.setConnectionTimeout(optionalParams, HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(optionalParams, HTTP_REQUEST_TIMEOUT);

            HttpGet httpget = new HttpGet(url);

            httpget.setParams(optionalParams);

            // Signing has to come after the URL is final and before execute, because it adds the
            // OAuth Authorization header computed from the URL.
            mOauthConsumer.sign(httpget);

            HttpClient client = new DefaultHttpClient();

            resp = client.execute(httpget);
        }
        catch (Exception e)
        {
            if (MSMetisLog.isDebugLevel())
            {
                e.printStackTrace();
            }
        }

        return resp;
    }

    /**
     * Sends params as the POST body and returns null on any exception, with nothing logged. Each
     * &-separated piece is split on '=', and its value is URL-decoded; the pairs are then
     * re-encoded as an application/x-www-form-urlencoded body. Pieces with no value, such as
     * "flag" or "a=", are left out. Example: "status=hello%20world&lang=en" becomes the pairs
     * (status, "hello world") and (lang, "en").
     */
    private HttpResponse postClient(String actionUrl, String params)
    {
        HttpResponse resp = null;
        try
        {
            HttpEntity entity = null;
            HttpParams optionalParams = new BasicHttpParams();

            HttpProtocolParams.setVersion(optionalParams, org.apache.http.HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(optionalParams, HTTP_REQUEST_CHARSET);
            HttpProtocolParams.setUseExpectContinue(optionalParams, false);
            HttpConnectionParams.setConnectionTimeout(optionalParams, HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(optionalParams, HTTP_REQUEST_TIMEOUT);

            if ((params != null) && (params.length() > 0)) {
                String querys[] = params.split("&");
                String variables[] = null;
                ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();

                if ((querys != null) && (querys.length > 0)) {
                    for (int nLoop = 0; nLoop < querys.length; nLoop++) {
                        variables = querys[nLoop].split("=");

                        if ((variables != null) && (variables.length > 1)) {
                            paramsList.add(new BasicNameValuePair(variables[0], URLDecoder.decode(variables[1], "UTF-8")));
                        }
                    }
                }

                // If no piece yielded a pair, the original string is sent unchanged as a plain
                // UTF-8 text body.
                if (paramsList.size() > 0)
                    entity = new UrlEncodedFormEntity(paramsList, "UTF-8");
                else
                    entity = new StringEntity(params, HTTP_REQUEST_CHARSET);
            }

            HttpPost httppost = new HttpPost(actionUrl);
            httppost.setParams(optionalParams);

            // With null or empty params, the POST goes out with no body.
            if (entity != null)
                httppost.setEntity(entity);

            // The entity is attached before signing, so a form body is already on the request when
            // the consumer computes the signature.
            mOauthConsumer.sign(httppost);

            HttpClient client = new DefaultHttpClient();

            resp = client.execute(httppost);
        }
        catch (Exception e)
        {
        }

        return resp;
    }

    /**
     * Maps the status to exactly one callback. 200 goes to completed, or to a data error if the
     * JSON has a non-empty "error". 10000 maps to NO_CONNECTION, 400/404 to BAD_REQUEST, 500 to
     * SERVER_ERROR, 10002 to AUTH_EXPIRE and 401 to unauthorized. Anything else is a data error. A
     * non-JSON body for 401 or other codes gives PARSING_ERROR. A null result counts as SERVER_ERROR.
     */
    protected void onPostExecute(SimpleHttpResponse result)
    {
        if (result != null)
        {
            if (MSMetisLog.isDebugLevel())
            {
                MSMetisLog.d("HttpStatusCode: " + result.getHttpStatusCode());
                MSMetisLog.d("HttpResponseBody: " + result.getHttpResponseBodyAsString());
            }
            int httpSatusCode = result.getHttpStatusCode();
            if (httpSatusCode == 200)
            {
                try
                {
                    JSONObject body = new JSONObject(result.getHttpResponseBodyAsString());
                    // optString returns an empty string when "error" is missing, so only a
                    // non-empty value turns a 200 into a data error. For example,
                    // {"error":"Invalid token"} goes to onTwitterDataAsyncTaskDataError with code
                    // 200 and the parsed body.
                    String errorReason = body.optString("error");
                    if ((errorReason != null) && (errorReason.length() > 0))
                    {
                        if (mCallback != null)
                            mCallback.onTwitterDataAsyncTaskDataError(httpSatusCode, errorReason, body);
                    }
                    else
                    {
                        if (mCallback != null)
                            mCallback.onTwitterDataAsyncTaskRequestCompleted(body);
                    }
                }
                catch (Exception e)
                {
                    if (MSMetisLog.isErrorLevel())
                        MSMetisLog.e(getClass().getName(), e);

                    if (mCallback != null)
                        mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_PARSING_ERROR);
                }
            }
            else if (httpSatusCode == 10000)
            {
                if (mCallback != null)
                    mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_NO_CONNECTION);
            }
            else if ((httpSatusCode == 400)
                    || (httpSatusCode == 404))
            {
                if (mCallback != null)
                    mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_BAD_REQUEST);
            }
            else if (httpSatusCode == 500)
            {
                if (mCallback != null)
                    mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_SERVER_ERROR);
            }
            else if (httpSatusCode == 10002)
            {
                if (mCallback != null)
                    mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_AUTH_EXPIRE);
            }
            else if (httpSatusCode == 401)
            {
                // With no callback, the body is not parsed, and a 401 only leads to the dialog
                // being dismissed below.
                if (mCallback != null) {

                    try {
                        // If the body does not parse as JSON, ERROR_CODE_PARSING_ERROR is reported,
                        // and the dialog is still dismissed below.
                        JSONObject body = new JSONObject(result.getHttpResponseBodyAsString());
                        String errorReason = body.optString("error");
                        mCallback.onTwitterDataAsyncTaskUnauthorizedError(httpSatusCode, errorReason);
                    } catch (Exception e) {
                        mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_PARSING_ERROR);
                    }


                }

            }
            else
            {
                if (mCallback != null)
                {
                    try
                    {
                        // optString yields "" when "error" is absent, so errorReason may be empty
                        // here. As with 401, a non-JSON body is reported as ERROR_CODE_PARSING_ERROR.
                        JSONObject body = new JSONObject(result.getHttpResponseBodyAsString());
                        String errorReason = body.optString("error");
                        mCallback.onTwitterDataAsyncTaskDataError(httpSatusCode, errorReason, body);
                    }
                    catch (Exception e) {
                        mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_PARSING_ERROR);
                    }
                }
            }
        }
        else if (mCallback != null)
            mCallback.onTwitterDataAsyncTaskRequestError(ERROR_CODE_SERVER_ERROR);

        // Reached after every branch, including parse failures, so the dialog shown in
        // onPreExecute is closed once the callback returns.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    /**
     * For each finished request exactly one of completed, request error, data error or
     * unauthorized is called.
     */
    public interface CNTwitterAsyncTaskCallback
    {
        /**
         * Called on the UI thread from onPreExecute, before the loading dialog is shown.
         */
        public void onTwitterDataAsyncTaskPreRequest();

        /**
         * body is the parsed JSON of a 200 reply whose "error" field is missing or empty.
         */
        public void onTwitterDataAsyncTaskRequestCompleted(JSONObject body);

        /**
         * errorCode is one of the ERROR_CODE_ constants of this class.
         */
        public void onTwitterDataAsyncTaskRequestError(int errorCode);

        /**
         * Called from onCancelled after the loading dialog is cancelled; onPostExecute does not
         * run for a cancelled task.
         */
        public void onTwitterDataAsyncTaskCancelRequest();

        /**
         * nHttpCode is 200 when the JSON carried an "error", or else any status without its own
         * branch; errorReason can be empty in the second case.
         */
        public void onTwitterDataAsyncTaskDataError(int nHttpCode, String errorReason, JSONObject errorBody);

        /**
         * errorCode receives the HTTP status, which is 401 on this path, and errorReason receives
         * the "error" field or an empty string.
         */
        public void onTwitterDataAsyncTaskUnauthorizedError(int errorCode, String errorReason);

    }

    /**
     * A repeated name replaces its earlier value; the map is created on first use.
     */
    public void addPersistParams(String paramName, String paramVariable)
    {
        if (mPersistParams == null)
            mPersistParams = new HashMap<String, String>();

        mPersistParams.put(paramName, paramVariable);
    }

    /**
     * Returns null both when nothing was ever added and when the name is missing.
     */
    public String getPersisitParam(String paramName)
    {
        return (mPersistParams != null) ? mPersistParams.get(paramName) : null;
    }

    /**
     * Counts distinct names; it is 0 before any addPersistParams call.
     */
    public int getPersisParamCount()
    {
        return ((mPersistParams != null) ? mPersistParams.size() : 0);
    }
}
