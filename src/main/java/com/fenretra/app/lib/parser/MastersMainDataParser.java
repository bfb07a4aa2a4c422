/*
 * Maps a response's data object onto MastersMainDataSet with Gson, matching keys to fields by
 * reflection. The method returns null when the response, its data object or the mapped result is
 * null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.MastersMainDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 마스터스 정보 데이터 파서
 *
 *
 */
public class MastersMainDataParser implements MnetDataParser {

    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet jsonData){

        if (jsonData != null) {
            JSONObject jsonObj = jsonData.getdataJsonObj();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();

            if (jsonObj != null) {
                // The data object is converted to text and handed to Gson, which fills
                // MastersMainDataSet fields whose names match the keys.
                Type type = new TypeToken<MastersMainDataSet>(){}.getType();
                MastersMainDataSet mapDataSet = gson.fromJson(jsonObj.toString(), type);
                if (mapDataSet != null) {
                    return mapDataSet;
                }
            }
        }
        return null;
    }
}
