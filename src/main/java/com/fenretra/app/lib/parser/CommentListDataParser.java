/*
 * Decodes each object of a comment array with Gson into a CommentListDataSet. It then sets
 * nineteen fields again from the same object with optString. Those fields end up holding the JSON
 * value as a string, or an empty string when the key is missing, whatever Gson had set. Non-object
 * entries are skipped, and a null or empty array returns null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.CommentListDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListDataParser implements MnetArrayDataParser {

	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray obj) {
		if(obj != null){
			final int totalCnt = obj.length();
			if (totalCnt > 0) {
				ArrayList<MSBaseDataSet> arg = new ArrayList<MSBaseDataSet>();
				Gson gson = new Gson();
				
				JSONObject childObj;
				for (int i = 0; i < totalCnt; i++) {
					childObj = obj.optJSONObject(i);
					if (childObj != null) {
						CommentListDataSet item = gson.fromJson(childObj.toString(), CommentListDataSet.class);
						// optString turns numbers and booleans into their string form, so numeric
						// JSON values such as LIKE_COUNT still land in these string setters.
						item.setSEQ(childObj.optString("SEQ"));
						item.setCONTENT_ID(childObj.optString("CONTENT_ID"));
						item.setCOMMENT_ID(childObj.optString("COMMENT_ID"));
						item.setUSER_NAME(childObj.optString("USER_NAME"));
						item.setGMCODE(childObj.optString("GMCODE"));
						item.setUSER_TYPE(childObj.optString("USER_TYPE"));
						item.setLIKE_COUNT(childObj.optString("LIKE_COUNT"));
						item.setCREATE_DT(childObj.optString("CREATE_DT"));
						item.setUSER_PHOTO(childObj.optString("USER_PHOTO"));
						item.setISSNSSHARES(childObj.optString("ISSNSSHARES"));
						item.setGRADE(childObj.optString("GRADE"));
						item.setCOMMENT_TEXT(childObj.optString("COMMENT_TEXT"));
						item.setCOMMENT_ATTACH_URL(childObj.optString("COMMENT_ATTACH_URL"));
						item.setCOMMENT_ATTACH_TYPE(childObj.optString("COMMENT_ATTACH_TYPE"));
						item.setATTACH_THUMB_URL(childObj.optString("ATTACH_THUMB_URL"));
						item.setATTACH_THUMB_TITLE(childObj.optString("ATTACH_THUMB_TITLE"));
						item.setATTACH_THUMB_DESC(childObj.optString("ATTACH_THUMB_DESC"));
						item.setCREATE_DT_TS(childObj.optString("CREATE_DT_TS"));
						item.setREPLY_CNT(childObj.optString("REPLY_CNT"));
						
						arg.add(item);						
					}
				}

				// This can hold fewer items than totalCnt when entries were skipped. If no entry
				// is an object, the result is an empty list rather than null.
				return arg;
			}
		}
		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet obj) {
		return parseArrayData(obj.getDataJsonArray());
	}

}
