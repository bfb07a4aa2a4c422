/*
 * Reads download-entitlement data from the first object of a response's data array. parseData
 * fills a DownInfoDataSet with counters and per-media flags. parseLGTData(MnetJsonDataSet) fills
 * the richer DownInfoDataSetLGT. parseLGTData(DownInfoDataSetLGT) maps such a result onto the
 * fields of the plain DownInfoDataSet. Parse exceptions are logged, not rethrown.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.dataset.DownInfoDataSet;
import com.fenretra.app.lib.dataset.DownInfoDataSetLGT;
import com.fenretra.app.lib.dataset.DownInfoSubDataSet;
import com.fenretra.app.lib.dataset.DownInfoSubDataSetLGT;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNDownInfoParser implements MnetDataParser {

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet data) {
		// This stays null unless the first array element is an object. So null data, an empty
		// array or a non-object first element all return null.
		MSBaseDataSet objDataSet = null;
		
		if(data != null){
			try {
				final JSONArray dataArray = data.getDataJsonArray();
				// Only index 0 is read; later elements are ignored.
				final JSONObject dataObj = dataArray.optJSONObject(0);
				if(dataObj != null){
					DownInfoDataSet dataSet = new DownInfoDataSet();
					// The opt getters give 0 for a missing number and an empty string for a
					// missing key, so absent counters read as zero instead of failing.
					dataSet.setResult(dataObj.optInt("result"));
					dataSet.setMsg(dataObj.optString("msg"));					
					dataSet.setTotalCount(dataObj.optInt("totalCnt"));
					dataSet.setItem(dataObj.optString("item"));
					dataSet.setRemainCnt(dataObj.optInt("remainCnt"));
					dataSet.setBuyCnt(dataObj.optInt("buyCnt"));	
					dataSet.setDownNCnt(dataObj.optInt("downNCnt"));
					dataSet.setFreeCnt(dataObj.optInt("freeCnt"));
					
					final JSONArray listArray = dataObj.optJSONArray("list");
					if(listArray != null){		
						ArrayList<DownInfoSubDataSet> list = new ArrayList<DownInfoSubDataSet>();
						for(int i=0; i<listArray.length(); i++){
							// getJSONObject and getString throw on a non-object entry or a missing
							// mediaid, downFlag or buyFlag. objDataSet is assigned only after the
							// loop, so the catch then returns null for the whole response, not
							// just for that entry.
							final JSONObject listObj = listArray.getJSONObject(i);
							
							DownInfoSubDataSet subDataSet = new DownInfoSubDataSet();
							
							subDataSet.setMediaid(listObj.getString("mediaid"));
							// freeFlag defaults to -1 when absent, unlike the other numbers here,
							// which default to 0. This keeps a missing flag apart from an explicit
							// 0.
							subDataSet.setFreeFlag(listObj.optInt("freeFlag", -1));
							subDataSet.setDownFlag(listObj.getString("downFlag"));							
							subDataSet.setBuyFlag(listObj.getString("buyFlag"));							
							subDataSet.setDownCount(listObj.optInt("downCount"));
							
							list.add(subDataSet);
						}
						dataSet.setList(list);
					}
					objDataSet = dataSet;
				}
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			} 
		}
		
		return objDataSet;
	}
	
	
	
	/**
     * LGT  parser
     * @param data
     * @return DownInfoDataSetLGT
     */
    public  DownInfoDataSetLGT parseLGTData(MnetJsonDataSet data) {
    	DownInfoDataSetLGT dataSet = null;
          
           try
           {
                // Any exception here is logged and the current value of dataSet is returned.
                final JSONArray jsonData = data.getDataJsonArray();
                final JSONObject jsonTemp = jsonData.optJSONObject(0);
                
                if(jsonTemp != null){
                	
                	dataSet = new DownInfoDataSetLGT();
                	dataSet.setResult(jsonTemp.optInt("result"));
                	dataSet.setMsg(jsonTemp.optString("msg"));
                	// downProcType defaults to 1, not 0, when the key is missing.
                	dataSet.setDownProcType(jsonTemp.optInt("downProcType",  1));
                	dataSet.setType(jsonTemp.optString("type"));
                	dataSet.setItem(jsonTemp.optString("item"));
                	dataSet.setTotalCnt(jsonTemp.optInt("totalCnt"));
                	dataSet.setRemainCnt(jsonTemp.optInt("remainCnt"));
                	dataSet.setBuyCnt(jsonTemp.optInt("buyCnt"));
                	dataSet.setFreeCnt(jsonTemp.optInt("freeCnt"));
                	dataSet.setDownNCnt(jsonTemp.optInt("downNCnt"));
                	dataSet.setBillCnt(jsonTemp.optInt("billCnt"));
                	
                	// getJSONArray throws when "list" is absent. dataSet is already assigned by
                	// then, so the method returns the header fields with no list set.
                	final JSONArray arrJsonList = jsonTemp.getJSONArray("list");
                	if(arrJsonList != null){
                		ArrayList<DownInfoSubDataSetLGT> list = new ArrayList<DownInfoSubDataSetLGT>();
                		for(int i=0; i<arrJsonList.length(); i++){
                			final JSONObject objTemp2 = arrJsonList.getJSONObject(i);
                			// optString gives an empty string rather than null, so entries missing
                			// mediaid or prd_type are detected with isNull and skipped.
                			if(objTemp2 != null && !objTemp2.isNull("mediaid") && !objTemp2.isNull("prd_type")){
                				DownInfoSubDataSetLGT listitem = new DownInfoSubDataSetLGT();
                				listitem.setMediaid(objTemp2.optString("mediaid"));
                				listitem.setTitle(objTemp2.optString("title"));
                				listitem.setArtist(objTemp2.optString("artist"));
                				listitem.setPrd_name(objTemp2.optString("prd_name"));
                				listitem.setPrd_type(objTemp2.optString("prd_type"));
                				listitem.setPlay_time(objTemp2.optString("play_time"));
                				// optDouble gives NaN when file_size is absent or not numeric.
                				listitem.setFile_size(objTemp2.optDouble("file_size"));
                				listitem.setPrice(objTemp2.optInt("price"));
                				listitem.setPeriod(objTemp2.optString("period"));
                				listitem.setFreeFlag(objTemp2.optInt("freeFlag"));
                				listitem.setDownFlag(objTemp2.optString("downFlag"));
                				listitem.setBuyFlag(objTemp2.optString("buyFlag"));
                				
                				list.add(listitem);
                			}
                		}
                		dataSet.setList(list);
                	}
               }
            
           }
           catch (Exception e) {
        	   MSMetisLog.e(getClass().getName(), e);
           }
           
           return dataSet;
   }
    
    /**
     * LGT Item 을 일반 다운로드 가능부분으로 변경
     * @param obj
     * @return DownInfoDataSet
     */
    public DownInfoDataSet parseLGTData(DownInfoDataSetLGT obj){
    	// Copies only the fields the plain types share. type, downProcType, billCnt and the
    	// per-item title, artist, product, time, size, price and period are dropped, and downCount
    	// is left unset.
    	DownInfoDataSet dataSet = new DownInfoDataSet();
    	
    	dataSet.setResult(obj.getResult());
    	dataSet.setMsg(obj.getMsg());
    	dataSet.setTotalCount(obj.getTotalCnt());
    	dataSet.setItem(obj.getItem());
    	dataSet.setRemainCnt(obj.getRemainCnt());
    	dataSet.setBuyCnt(obj.getBuyCnt());
    	dataSet.setDownNCnt(obj.getDownNCnt());
    	dataSet.setFreeCnt(obj.getFreeCnt());
    	
    	ArrayList<DownInfoSubDataSetLGT> objList = obj.getList();

    	ArrayList<DownInfoSubDataSet> arg = new ArrayList<DownInfoSubDataSet>();
    	
    	
    	// Each LGT item maps to one plain item in the same order, so list size and positions carry
    	// over. The source list must be set, because it is iterated directly.
    	for(DownInfoSubDataSetLGT item : objList){ 
    		DownInfoSubDataSet subDataSet = new DownInfoSubDataSet();
			
    		subDataSet.setMediaid(item.getMediaid());
			subDataSet.setFreeFlag(item.getFreeFlag());
			subDataSet.setDownFlag(item.getDownFlag());							
			subDataSet.setBuyFlag(item.getBuyFlag());							
			
			arg.add(subDataSet);
    	}
    	
    	dataSet.setList(arg);
    	
    	return dataSet;
    }
}
