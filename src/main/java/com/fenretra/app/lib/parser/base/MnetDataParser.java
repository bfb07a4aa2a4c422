/*
 * Parser contract that turns one JSON data set into a single base data-set object.
 */
package com.fenretra.app.lib.parser.base;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;

public interface MnetDataParser extends MnetBaseDataParser {
    MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet);
}
