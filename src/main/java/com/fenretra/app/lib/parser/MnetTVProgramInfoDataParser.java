/*
 * Copies TV program details from a JSON object into a new MnetTVProgramInfoDataSet. The input
 * comes either from the data object's "onair" child (parseOnairData) or from the info object
 * (parseData). Every key is read with optString, so absent keys become "" and no parse step throws
 * on missing values.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import org.json.JSONObject;

public class MnetTVProgramInfoDataParser implements MnetDataParser{
	
	/**
	 * Expects non-null jsonData with a data object. An absent "onair" child still yields an empty
	 * data set rather than null.
	 */
	public MSBaseDataSet parseOnairData(MnetJsonDataSet jsonData) {
		JSONObject jsonObj = jsonData.getdataJsonObj();

		return  parse(jsonObj.optJSONObject("onair"));

	}
	

	/**
	 * Each call builds a new data set, so results from separate calls never share state. A null
	 * argument returns that new instance with no fields set.
	 */
	public MSBaseDataSet parse(JSONObject jsonObj) {
		MnetTVProgramInfoDataSet programInfoDataSet = new MnetTVProgramInfoDataSet();
		if (jsonObj != null) {
			programInfoDataSet.setProgramid(jsonObj.optString("programid"));
			programInfoDataSet.setProgramnm(jsonObj.optString( "programnm"));
			programInfoDataSet.setOnairflg(jsonObj.optString( "onairflg"));
			programInfoDataSet.setProgramtypecd(jsonObj.optString( "programtypecd"));
			programInfoDataSet.setProgramtypenm(jsonObj.optString( "programtypenm"));
			programInfoDataSet.setBroadcastinfo(jsonObj.optString( "broadcastinfo"));
			programInfoDataSet.setProgramintro(jsonObj.optString( "programintro"));
			programInfoDataSet.setGenrecd(jsonObj.optString( "genrecd"));
			programInfoDataSet.setGenrenm(jsonObj.optString( "genrenm"));
			programInfoDataSet.setSubgenrecd(jsonObj.optString( "subgenrecd"));
			programInfoDataSet.setSubgenrenm(jsonObj.optString( "subgenrenm"));
			programInfoDataSet.setOfficial_homepage_url(jsonObj.optString( "official_homepage_url"));
			programInfoDataSet.setLikecnt(jsonObj.optString( "likecnt"));
			programInfoDataSet.setPopularcnt(jsonObj.optString("popularcnt"));
			programInfoDataSet.setViewcnt(jsonObj.optString("viewcnt"));
			programInfoDataSet.setHeadcopy(jsonObj.optString("headcopy"));
			programInfoDataSet.setBroadoriginair(jsonObj.optString("broadoriginair"));
			programInfoDataSet.setBroadstartymd(jsonObj.optString("broadstartymd"));
			programInfoDataSet.setBroadendymd(jsonObj.optString("broadendymd"));

			programInfoDataSet.setIMG_ID(jsonObj.optString("IMG_ID"));
			programInfoDataSet.setIMG_DT(jsonObj.optString("IMG_DT"));
			programInfoDataSet.setAPICODE(jsonObj.optString("APICODE"));

			}
		
		return  programInfoDataSet;
	}



	/**
	 * Returns null only when jsonData itself is null. Otherwise the info object is parsed, and an
	 * absent info object still gives an empty data set.
	 */
	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet jsonData) {
		if(jsonData != null){
			JSONObject jsonObject = jsonData.getinfoJsonObj();
			return parse(jsonObject);
		}else {
			return null;
		}
	}


}
