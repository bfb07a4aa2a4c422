/*
 * Parser contract that turns one JSON data set into a list of base data-set objects.
 */
package com.fenretra.app.lib.parser.base;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;

import java.util.ArrayList;

public interface MnetArrayDataParser extends MnetBaseDataParser {
    ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet);
}
