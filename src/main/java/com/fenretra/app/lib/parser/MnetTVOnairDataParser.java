/*
 * Reads TV on-air responses into MnetTVOnairDataSet objects in three ways. The single-program
 * paths (parseOnairData, parse, parseOnairHDData, parseData) copy keys by hand into one data set
 * held in a field, so each call overwrites and returns that same instance. onairHDparse copies the
 * same keys into a fresh instance each time. The array paths map each element of the "onair" or
 * "week" array with Gson into new objects. For "week", each element is also labelled with a
 * weekday according to its array position.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairWeekDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MnetTVOnairDataParser implements MnetDataParser, MnetArrayDataParser{
	/**
	 * This instance is shared by parse and parseOnairData across calls on one parser. Fields
	 * written by an earlier call, such as banner fields, stay set on a later call that does not
	 * write them.
	 */
	MnetTVOnairDataSet programInfoDataSet = new MnetTVOnairDataSet();
	
	/**
	 * Expects non-null jsonData with a data object. Chat, like, nickname and banner fields go into
	 * the shared data set first, then parse adds the "onair" program fields to that same object
	 * and returns it.
	 */
	public MSBaseDataSet parseOnairData(MnetJsonDataSet jsonData) {
		JSONObject jsonObj = jsonData.getdataJsonObj();

		try {
		    programInfoDataSet.setChatURL(jsonObj.optString("CHAT_URL"));
		    programInfoDataSet.setChatRoom(jsonObj.optString("CHAT_ROOM"));
		    programInfoDataSet.setLikeCnt(jsonObj.optString("LIKE_CNT"));
		    programInfoDataSet.setLikeChk(jsonObj.optString("LIKE_CHK"));
		    programInfoDataSet.setNICKNAME(jsonObj.optString("NICKNAME"));


            // Unlike the optString reads above, getString throws JSONException when any banner key
            // is missing. The catch below then skips the remaining banner fields, but those set
            // before the missing key keep their new values.
            if(jsonObj.optJSONObject("banner") != null) {


            	programInfoDataSet.setSeq(jsonObj.optJSONObject("banner").getString("SEQ"));
                programInfoDataSet.setMobileimgurl(jsonObj.optJSONObject("banner").getString("AND_IMG"));

                programInfoDataSet.setMobileurl(jsonObj.optJSONObject("banner").getString("MOBILE_URL"));
                programInfoDataSet.setDisplayflg(jsonObj.optJSONObject("banner").getString("DISPLAY_FLG"));
                programInfoDataSet.setSdate(jsonObj.optJSONObject("banner").getString("S_DATE"));
                programInfoDataSet.setEdate(jsonObj.optJSONObject("banner").getString("E_DATE"));

                programInfoDataSet.setBannerType(jsonObj.optJSONObject("banner").getString("AND_URL"));
                programInfoDataSet.setBannerTitle(jsonObj.optJSONObject("banner").getString("LC_TITLE"));
            }
		} catch (Exception e) {
			// The failure is only logged, so the method still goes on to parse the "onair" object.
			MSMetisLog.e(getClass().getName(), e);
		}
		
		// If "onair" is absent, parse receives null and returns the shared data set with only the
		// fields set above.
		return  parse(jsonObj.optJSONObject("onair"));

	}
	

	/**
	 * Each key is read with optString, so absent keys overwrite the earlier value with "". A null
	 * argument writes nothing and returns the shared instance unchanged.
	 */
	public MSBaseDataSet parse(JSONObject jsonObj) {
		
		if (jsonObj != null) {
			programInfoDataSet.setBroadtitle(jsonObj.optString("broadtitle"));
			programInfoDataSet.setBroadymd(jsonObj.optString( "broadymd"));
			programInfoDataSet.setBroadhhmm(jsonObj.optString( "broadhhmm"));
			programInfoDataSet.setBroadstart(jsonObj.optString( "broadstart"));
			programInfoDataSet.setBroadend(jsonObj.optString( "broadend"));
			programInfoDataSet.setRunningTime(jsonObj.optString( "runningTime"));
			programInfoDataSet.setImgurl(jsonObj.optString( "imgurl"));
			programInfoDataSet.setOfficial_homepage_url(jsonObj.optString( "official_homepage_url"));
			programInfoDataSet.setProgramid(jsonObj.optString( "programid"));
			programInfoDataSet.setProgramnm(jsonObj.optString( "programnm"));
			programInfoDataSet.setProgramgrade(jsonObj.optString( "programgrade"));
			programInfoDataSet.setARTIST_IDS(jsonObj.optString( "ARTIST_IDS"));
			programInfoDataSet.setARTIST_NMS(jsonObj.optString( "ARTIST_NMS"));
			programInfoDataSet.setTrailerid(jsonObj.optString( "trailerid"));
			programInfoDataSet.setClipid(jsonObj.optString( "clipid"));
			programInfoDataSet.setCcyn(jsonObj.optString( "ccyn"));
			programInfoDataSet.setDvyn(jsonObj.optString( "dvyn"));
			programInfoDataSet.setSlyn(jsonObj.optString( "slyn"));
			programInfoDataSet.setOriginyn(jsonObj.optString( "originyn"));
			programInfoDataSet.setLiveyn(jsonObj.optString( "liveyn"));
			programInfoDataSet.setBroadgrade(jsonObj.optString( "broadgrade"));

			programInfoDataSet.setONAIR_FLG(jsonObj.optString("ONAIR_FLG"));
			programInfoDataSet.setIMG_ID(jsonObj.optString("IMG_ID"));
			programInfoDataSet.setIMG_DT(jsonObj.optString("IMG_DT"));
			programInfoDataSet.setAPICODE(jsonObj.optString("APICODE"));

		}

		return programInfoDataSet;
	}
	/**
	 * HD프로그램 상세 
	 * @param jsonData
	 * @return
	 */
	public MSBaseDataSet parseOnairHDData(MnetJsonDataSet jsonData) {

		
		// This reads the info object's "onairInfo", not the data object. The result goes through
		// the shared-instance parse, not onairHDparse, so it is written into the same object as
		// other calls. getinfoJsonObj must not return null here.
		return parse(jsonData.getinfoJsonObj().optJSONObject("onairInfo"));
	}
	
	/**
	 * Copies the same keys as parse but into a new MnetTVOnairDataSet, so the result is
	 * independent of the shared field and of other calls. A null argument yields an empty new
	 * instance.
	 */
	public MSBaseDataSet onairHDparse(JSONObject jsonObj) {
		MnetTVOnairDataSet tvOnairDataSet = new MnetTVOnairDataSet();

		if (jsonObj != null) {
			tvOnairDataSet.setBroadtitle(jsonObj.optString("broadtitle"));
			tvOnairDataSet.setBroadymd(jsonObj.optString( "broadymd"));
			tvOnairDataSet.setBroadhhmm(jsonObj.optString( "broadhhmm"));
			tvOnairDataSet.setBroadstart(jsonObj.optString( "broadstart"));
			tvOnairDataSet.setBroadend(jsonObj.optString( "broadend"));
			tvOnairDataSet.setRunningTime(jsonObj.optString( "runningTime"));
			tvOnairDataSet.setImgurl(jsonObj.optString( "imgurl"));
			tvOnairDataSet.setOfficial_homepage_url(jsonObj.optString( "official_homepage_url"));
			tvOnairDataSet.setProgramid(jsonObj.optString( "programid"));
			tvOnairDataSet.setProgramnm(jsonObj.optString( "programnm"));
			tvOnairDataSet.setProgramgrade(jsonObj.optString( "programgrade"));
			tvOnairDataSet.setARTIST_IDS(jsonObj.optString( "ARTIST_IDS"));
			tvOnairDataSet.setARTIST_NMS(jsonObj.optString( "ARTIST_NMS"));
			tvOnairDataSet.setTrailerid(jsonObj.optString( "trailerid"));
			tvOnairDataSet.setClipid(jsonObj.optString( "clipid"));
			tvOnairDataSet.setCcyn(jsonObj.optString( "ccyn"));
			tvOnairDataSet.setDvyn(jsonObj.optString( "dvyn"));
			tvOnairDataSet.setSlyn(jsonObj.optString( "slyn"));
			tvOnairDataSet.setOriginyn(jsonObj.optString( "originyn"));
			tvOnairDataSet.setLiveyn(jsonObj.optString( "liveyn"));
			tvOnairDataSet.setBroadgrade(jsonObj.optString( "broadgrade"));

			tvOnairDataSet.setONAIR_FLG(jsonObj.optString("ONAIR_FLG"));
			tvOnairDataSet.setIMG_ID(jsonObj.optString("IMG_ID"));
			tvOnairDataSet.setIMG_DT(jsonObj.optString("IMG_DT"));
			tvOnairDataSet.setAPICODE(jsonObj.optString("APICODE"));
		}
		
		return  tvOnairDataSet;
	}

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet jsonData) {
		if(jsonData != null){
			// parseData reads the info object, not the data object, and fills the shared instance
			// through parse.
			JSONObject jsonObject = jsonData.getinfoJsonObj();
			return parse(jsonObject);
		}else {
			return null;
		}
	}
	
	 /**
	  * A null or empty array gives an empty list, never null. Each object element is mapped by
	  * Gson into its own new MnetTVOnairDataSet, and non-object elements are skipped.
	  */
	 public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jArr) {
	        ArrayList<MSBaseDataSet> resultDataSetList = new ArrayList<MSBaseDataSet>();

	        if (jArr != null) {
	            int count = jArr.length();
	            if (count > 0) {
	                Gson gson = new Gson();
	                for (int index = 0; index < count; index++) {
	                    JSONObject jObj = jArr.optJSONObject(index);
	                    if (jObj != null) {
	                        MnetTVOnairDataSet mnetTVListDataSet = gson.fromJson(jObj.toString(), MnetTVOnairDataSet.class);

	                        resultDataSetList.add(mnetTVListDataSet);
	                    }
	                }
	            }
	        }

	        return resultDataSetList;
	    }

	@Override
	 public  ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonData) {
	        JSONObject jsonObj = jsonData.getdataJsonObj();

	        JSONArray jsonArr = null;
	        try {
	            // getJSONArray throws when "onair" is missing or not an array. In that case this
	            // overload returns null, while an empty array gives an empty list, so callers must
	            // handle both.
	            jsonArr = jsonObj.getJSONArray("onair");
	        } catch (Exception e) {
	            MSMetisLog.e(getClass().getName(), e);
	            return null;
	        }

	        return parseArrayData(jsonArr);
	    }
	
	/**
	 * Same mapping as parseArrayData, but into MnetTVOnairWeekDataSet. The weekday label depends
	 * on the array index, not on the position in the result list. For example, if element 2 is not
	 * an object, the list holds six entries and no entry is labelled 수.
	 */
	public ArrayList<MSBaseDataSet> parseArrayWeekData(JSONArray jArr) {
        ArrayList<MSBaseDataSet> resultDataSetList = new ArrayList<MSBaseDataSet>();

        if (jArr != null) {
            int count = jArr.length();
            if (count > 0) {
                Gson gson = new Gson();
                for (int index = 0; index < count; index++) {
                    JSONObject jObj = jArr.optJSONObject(index);
                    if (jObj != null) {
                    	
                    	// Elements at index 7 or higher get no label from the chain below and keep
                    	// whatever Gson set for dayofweek.
                    	MnetTVOnairWeekDataSet mnetTVListDataSet = gson.fromJson(jObj.toString(), MnetTVOnairWeekDataSet.class);

						// 배열 순서대로 월요일부터 일요일까지의 요일을 지정
						if(index == 0) mnetTVListDataSet.setDayofweek("월");
						else if(index == 1) mnetTVListDataSet.setDayofweek("화");
						else if(index == 2) mnetTVListDataSet.setDayofweek("수");
						else if(index == 3) mnetTVListDataSet.setDayofweek("목");
						else if(index == 4) mnetTVListDataSet.setDayofweek("금");
						else if(index == 5) mnetTVListDataSet.setDayofweek("토");
						else if(index == 6) mnetTVListDataSet.setDayofweek("일");

                        resultDataSetList.add(mnetTVListDataSet);
                    }
                }
            }
        }

        return resultDataSetList;
    }
	
	public  ArrayList<MSBaseDataSet> parseArrayWeekData(MnetJsonDataSet jsonData) {
	        JSONObject jsonObj = jsonData.getdataJsonObj();

	        JSONArray jsonArr = null;
	        try {
	            // A missing or non-array "week" key is logged and gives null rather than an empty
	            // list.
	            jsonArr = jsonObj.getJSONArray("week");
	        } catch (Exception e) {
	            MSMetisLog.e(getClass().getName(), e);
	            return null;
	        }

	        return parseArrayWeekData(jsonArr);
	    }

}
