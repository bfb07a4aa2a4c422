/*
 * Turns the "UseList" array in the response's data object into a list of ticket-use data sets.
 * Gson maps each object element. Then each element's "subdata" array is decoded item by item into
 * sub data objects, and the resulting list is set on its parent. Null input or an empty or missing
 * "UseList" gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MyUseTicketDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyUseTicketDataParser implements MnetArrayDataParser {
    public MyUseTicketDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONObject jsonObj_data) {
        if (jsonObj_data != null) {
            Gson gson = new Gson();
            // optJSONArray gives null when "UseList" is missing or is not an array, which leads to
            // the null result.
            JSONArray jsonArr_UseList = jsonObj_data.optJSONArray("UseList");

            if (jsonArr_UseList != null) {
                int length = jsonArr_UseList.length();

                if (length > 0) {
                    // Created only for a non-empty list, so no entries means null, not an empty
                    // list.
                    ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();

                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj_data_item = jsonArr_UseList.optJSONObject(i);

                        // Non-object entries in "UseList" are skipped.
                        if (jsonObj_data_item != null) {
                            MyUseTicketDataSet dataSet = gson.fromJson(jsonObj_data_item.toString(), MyUseTicketDataSet.class);
                            JSONArray jsonArr_subdata = jsonObj_data_item.optJSONArray("subdata");

                            // A missing or empty "subdata" array leaves the sub list unset on that
                            // data set.
                            if (jsonArr_subdata != null && jsonArr_subdata.length() > 0) {
                                ArrayList<MyUseTicketDataSet.UseTicketSubData> subList = new ArrayList<MyUseTicketDataSet.UseTicketSubData>();

                                // Each "subdata" element becomes one sub item, in array order.
                                for (int j = 0; j < jsonArr_subdata.length(); j++) {
                                    JSONObject jsonObj_data_subdata_item = jsonArr_subdata.optJSONObject(j);
                                    MyUseTicketDataSet.UseTicketSubData data_subdataSet = gson.fromJson(jsonObj_data_subdata_item.toString(), MyUseTicketDataSet.UseTicketSubData.class);
                                    subList.add(data_subdataSet);
                                }

                                dataSet.setSubList(subList);
                            }

                            msDataSets.add(dataSet);
                        }
                    }
                    // A "UseList" of 2 objects yields 2 data sets, each with its own sub list when
                    // it has subdata.
                    return msDataSets;
                }
            }
        }

        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Reads the response's data object, where "UseList" is stored.
        return parseArrayData(parserDataSet.getdataJsonObj());
    }
}
