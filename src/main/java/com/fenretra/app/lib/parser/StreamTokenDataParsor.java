/*
 * Reads a streaming token response by mapping only the first object of the response's data array,
 * key by key, into a StreamTokenDataSet. Absent numeric keys fall back to 0, and absent string
 * keys to the optString default. An optional logtime array becomes a list of StreamLogTime
 * entries, and an optional pipAdInfo object is mapped with Gson. Any exception during parsing is
 * logged and turns into a null result.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.StreamLogTime;
import com.fenretra.app.lib.dataset.StreamPIPDataset;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamTokenDataParsor implements MnetDataParser {
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet) {
        if (jsonDataSet == null)
            return null;

        Gson gson = new Gson();

        try {
            // If the response has no data array, the call on it below throws, and the catch turns
            // that into a null return.
            JSONArray jsonArray = jsonDataSet.getDataJsonArray();
            // Only index 0 is read and later elements are ignored; a missing or non-object first
            // element leads to the null return.
            JSONObject object = jsonArray.optJSONObject(0);

            if (object != null) {
                StreamTokenDataSet tokenSet = new StreamTokenDataSet();
                tokenSet.setResult(object.optInt("result"));
                tokenSet.setMsg(object.optString("msg"));
                tokenSet.setCode(object.optString("code"));
                tokenSet.setUrl(object.optString("url"));
                tokenSet.setToken(object.optString("token"));
                tokenSet.setUrlEx(object.optString("urlEx"));
                tokenSet.setLgt_mvDown(object.optString("lgt_mvDown"));
                tokenSet.setSongRegDt(object.optString("songRegDt"));
                tokenSet.setListenerCnt(object.optInt("listenerCnt", 0));
                // JSON keys and setter names do not line up one to one here and below (updatedt
                // feeds setPwdUptDt), so check the key when changing a field.
                tokenSet.setPwdUptDt(object.optLong("updatedt", 0));
                tokenSet.setPpsExistflag(object.optInt("nPPSExistFlag", 0));
                tokenSet.setPpsFlag(object.optInt("hb_st_flg", 0));
                tokenSet.setPpsRemainCount(object.optInt("nPPSRemainCnt", 0));
                tokenSet.setAodPlatformType(object.optInt("nPlatFormType", 0));
                tokenSet.setAodSType(object.optInt("nAodSType", 0));
                tokenSet.setPpsChargeNo(object.optLong("nPPSChargeNo", 0));
                tokenSet.setBitrate(object.optInt("bitrate", 0));
                tokenSet.setMediaid(object.optString("mediaid"));
                tokenSet.setSessionUpdate(object.optInt("session_update", 0));
                tokenSet.setCpId(object.optInt("cp_id", 0));
                tokenSet.setBookleFlag(object.optString("bookleFlag"));
                tokenSet.setPipVodFlag(object.optString("pipVodFlag"));
                tokenSet.setFullStreamFlag(object.optInt("fullStreamFlag", 0));

                JSONArray logtimeArray = object.optJSONArray("logtime");

                // An absent or empty logtime array leaves the token set's log time untouched
                // rather than setting an empty list.
                if (logtimeArray != null && logtimeArray.length() > 0) {

                    ArrayList<StreamLogTime> logTimes = new ArrayList<StreamLogTime>();

                    for (int i = 0; i < logtimeArray.length(); i++) {

                        // Each entry becomes a StreamLogTime in the WAIT state; optInt falls back
                        // to zero, so [30, "x"] gives times 30 and 0.
                        logTimes.add(new StreamLogTime(logtimeArray.optInt(i), StreamLogTime.FLAG.WAIT));
                    }
                    tokenSet.setLogTime(logTimes);
                }

                // Without a pipAdInfo object, the token set is returned with no PIP ad info attached.
                JSONObject pipAdObj = object.optJSONObject("pipAdInfo");
                if (pipAdObj == null) {
                    return tokenSet;
                }

                // Gson maps the pipAdInfo fields by name onto StreamPIPDataset.
                StreamPIPDataset streamPIPDataset = gson.fromJson(pipAdObj.toString(), StreamPIPDataset.class);
                tokenSet.setPipAdInfo(streamPIPDataset);

                return tokenSet;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Failures from the JSON calls or from Gson are logged under this class name and fall
            // through to the null return.
            MSMetisLog.e(getClass().getName(), e);
        }
        return null;
    }
}
