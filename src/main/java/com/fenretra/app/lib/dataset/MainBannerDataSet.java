/*
 * Holds one banner's title, image URL, link URL and type as public strings, all null until
 * assigned.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;

public class MainBannerDataSet implements MSBaseDataSet, Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read stored instances after compatible
     * class changes.
     */
    private static final long serialVersionUID = -134298973438730987L;
    public String title = null;
    public String imgurl = null;
    public String linkurl = null;
    public String type = null;
}
