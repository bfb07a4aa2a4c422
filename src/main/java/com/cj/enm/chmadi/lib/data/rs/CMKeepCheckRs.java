/*
 * Holds the inherited message and result code, a plain CMBaseInfo, and a list of CMKeepCheckItem
 * entries read from the JSON key "data"; getters and setters expose the fields directly with no
 * checks.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMKeepCheckItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMKeepCheckRs extends CMBaseData {
    CMBaseInfo info;
    /**
     * The annotation fixes the JSON key to "data" whatever field naming policy Gson uses.
     */
    @SerializedName("data")
    ArrayList<CMKeepCheckItem> data;

    //---------------------------------------------------------------------------------------------
    public CMBaseInfo getInfo() {
        return info;
    }

    //---------------------------------------------------------------------------------------------
    public void setInfo(CMBaseInfo info) {
        this.info = info;
    }

    //---------------------------------------------------------------------------------------------
    public ArrayList<CMKeepCheckItem> getData() {
        // Returns the live list, so edits by a caller change this object; null if the key was
        // absent.
        return data;
    }

    //---------------------------------------------------------------------------------------------
    public void setData(ArrayList<CMKeepCheckItem> data) {
        this.data = data;
    }
}
