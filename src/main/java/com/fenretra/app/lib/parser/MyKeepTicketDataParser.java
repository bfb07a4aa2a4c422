/*
 * Reads the KeepList array out of a reply's data object and turns each object in it into a
 * MyKeepTicketDataSet with Gson, going through the object's JSON text. The MnetJsonDataSet
 * overload only unwraps the data object and hands it to the JSONObject overload, which does all
 * the work.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MyKeepTicketDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the KeepList array (tickets kept for later, beside the UseList of tickets in use) into
 * kept-ticket entries.
 */
public class MyKeepTicketDataParser implements MnetArrayDataParser {
    public MyKeepTicketDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONObject jsonObj_data) {
        if (jsonObj_data != null) {
            JSONArray jsonArr_KeepList = jsonObj_data.optJSONArray("KeepList");

            if (jsonArr_KeepList != null && jsonArr_KeepList.length() > 0) {
                Gson gson = new Gson();
                ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();

                // Entries that are not JSON objects give null from optJSONObject and are skipped,
                // so the result can be shorter than the array. For example, [{...}, 5, {...}]
                // yields two items.
                for (int i = 0; i < jsonArr_KeepList.length(); i++) {
                    JSONObject jsonObj_data_item = jsonArr_KeepList.optJSONObject(i);

                    if (jsonObj_data_item != null) {
                        // One Gson instance is made per call and reused for every item in the
                        // array.
                        msDataSets.add(gson.fromJson(jsonObj_data_item.toString(), MyKeepTicketDataSet.class));
                    }
                }
                return msDataSets;
            }
        }

        // Null input, a missing KeepList and an empty KeepList all yield null.
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // parserDataSet itself must not be null. Its data object may be null, which the other
        // overload turns into a null result.
        return parseArrayData(parserDataSet.getdataJsonObj());
    }
}
