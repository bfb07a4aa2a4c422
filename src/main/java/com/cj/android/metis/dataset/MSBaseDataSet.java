package com.cj.android.metis.dataset;

/*
 * Marker interface for data set types.
 * */
public interface MSBaseDataSet {
}
