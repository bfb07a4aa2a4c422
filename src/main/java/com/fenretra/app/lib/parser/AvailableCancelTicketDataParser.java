/*
 * Decodes the "batchpay" object of the response's data object with Gson into an
 * AvailableCancelTicketDataSet and returns it in a one-element list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.AvailableCancelTicketDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class AvailableCancelTicketDataParser implements MnetArrayDataParser{

	public ArrayList<MSBaseDataSet> parseArrayData(JSONObject obj) {
		// A null object gives null, but an object without "batchpay" gives an empty list, so
		// callers see two different "nothing" results.
		ArrayList<MSBaseDataSet> arg = null;
		if(obj != null){
			arg = new ArrayList<MSBaseDataSet>();
			
			Gson gson = new Gson();
			JSONObject childObj = obj.optJSONObject("batchpay");
			if(childObj != null){
				AvailableCancelTicketDataSet val = gson.fromJson(childObj.toString() ,AvailableCancelTicketDataSet.class);
				arg.add(val);
			}
		}
		return arg;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet obj) {
		return parseArrayData(obj.getdataJsonObj());
	}
}
