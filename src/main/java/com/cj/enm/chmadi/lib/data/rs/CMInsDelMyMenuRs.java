/*
 * Carries the inherited message and result code plus one CMInsDelMyMenuInfo object; it has no data
 * payload field, and its accessors only read and write these fields.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMInsDelMyMenuInfo;

//-------------------------------------------------------------------------------------------------
public class CMInsDelMyMenuRs extends CMBaseData {
    /**
     * Package-private with no annotation, so its JSON key follows Gson's field naming rather than
     * a fixed name; it stays null when no matching entry is parsed.
     */
    CMInsDelMyMenuInfo info;

    //---------------------------------------------------------------------------------------------
    @Override
    public String getMessage() {
        // Delegates unchanged to CMBaseData; the override adds no behavior.
        return super.getMessage();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public String getResultCode() {
        return super.getResultCode();
    }

    //---------------------------------------------------------------------------------------------
    public CMInsDelMyMenuInfo getInfo() {
        return info;
    }

    //---------------------------------------------------------------------------------------------
    public void setInfo(CMInsDelMyMenuInfo info) {
        // Stores the reference as given, so null clears the info and later changes to the passed
        // object show through getInfo.
        this.info = info;
    }
}
