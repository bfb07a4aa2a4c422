/*
 * Wraps the "ticketInfo" object from the response's data object into a list with at most one
 * regular ticket data set, decoded by Gson.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RegularTicketDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyTicketDataParser implements MnetArrayDataParser
{
	public MyTicketDataParser() {
    }

    /**
     * Takes a JSON object rather than an array, because the ticket is a single object under a
     * named key.
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONObject jsonObj_data) {
        if (jsonObj_data != null) {
            Gson gson = new Gson();
            // The list exists before the key lookup, so a missing "ticketInfo" returns an empty
            // list; only a null data object returns null.
            ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();

            JSONObject jsonObj_data_item = jsonObj_data.optJSONObject("ticketInfo");

            if (jsonObj_data_item != null) {
                // Gson maps the ticket object's keys onto RegularTicketDataSet fields.
                RegularTicketDataSet data = gson.fromJson(jsonObj_data_item.toString(), RegularTicketDataSet.class);
                msDataSets.add(data);
            }

            return msDataSets;
        }
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Reads the data object, not the data array, of the response.
        return parseArrayData(parserDataSet.getdataJsonObj());
    }
}
