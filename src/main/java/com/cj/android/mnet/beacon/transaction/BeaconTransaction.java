/*
 * Sends one beacon request and reports its parsed result. send builds the parameter map, then
 * hands MnetRequestor a callback that supplies the URL, method and parameters. On completion the
 * callback parses the response into a BeaconDataSet of the same type. A true parse goes to
 * onTransactionSuccess and a false one to onTransactionError, on whatever listener is set when the
 * response arrives.
 */
package com.cj.android.mnet.beacon.transaction;

import android.content.Context;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.HashMap;

public class BeaconTransaction {

    public static final int SEND_TYPE_HISTORY = 1;
    public static final int SEND_TYPE_DATA = 2;

    private final String PRAM_UUID = "uuid";
    private final String PRAM_MAJOR= "major_key";
    private final String PRAM_MINOR = "minor_key";
    private final String PRAM_DEVICE_KEY = "device_key";
    private final String PRAM_MASTER_SEQ = "master_seq";
    private final String PRAM_STATUS = "status";

    private BeaconTransactionListener mListener;

    public void setListener(BeaconTransactionListener listener){
        mListener = listener;
    }

    /**
     * History requests send uuid, major, minor and device key, and data requests add master_seq
     * and status.
     */
    public void send(final Context context, final int type, String masterSeq, String uuid, int major, int minor, int status){
        final HashMap<String, String> param = new HashMap<>();
        // uuid and device key are left out when null rather than sent empty.
        if(uuid != null)
            param.put(PRAM_UUID, uuid);
        param.put(PRAM_MAJOR, Integer.toString(major));
        param.put(PRAM_MINOR, Integer.toString(minor));
        String deviceId = MSTelecomUtil.getDeviceId(context);
        if(deviceId != null)
            param.put(PRAM_DEVICE_KEY, deviceId);
        if(type == SEND_TYPE_DATA) {
            param.put(PRAM_MASTER_SEQ, masterSeq);
            param.put(PRAM_STATUS, Integer.toString(status));
        }

        MnetRequestor mnetRequestor= new MnetRequestor();

        mnetRequestor.request(context, new MSDataCallback() {
            @Override
            public void onDataRequestCompleted(final MSHttpResponse.SimpleHttpResponse simpleHttpResponse) {
                final BeaconDataSet dataSet = new BeaconDataSet(type);
                // The listener is read when the response arrives, so it must be set before the
                // request completes; with none set, the result is dropped.
                if(dataSet.parse(context, simpleHttpResponse) == true){
                    if(mListener != null)
                        mListener.onTransactionSuccess(dataSet);
                }else{
                    if(mListener != null)
                        mListener.onTransactionError(dataSet);
                }
            }

            @Override
            public void onDataCancelRequest() {
            }

            @Override
            public String onGetDataRequestUrl() {
                // The type chooses the endpoint: SEND_TYPE_DATA uses the show-data URL and every
                // other value the history URL.
                if(type == SEND_TYPE_DATA) {
                    return MnetApiSetEx.getInstance().getBeaconShowDataUrl();
                } else {
                    return MnetApiSetEx.getInstance().getBeaconShowHistoryUrl();
                }
            }

            @Override
            public int onGetDataRequestMethod() {
                return 0;
            }

            @Override
            public HashMap<String, String> onGetDatRequestParameters() {
                return param;
            }

            @Override
            public HashMap<String, String> onGetDataRequestHeaders() {
                // No extra headers are supplied.
                return null;
            }
        });
    }
}
