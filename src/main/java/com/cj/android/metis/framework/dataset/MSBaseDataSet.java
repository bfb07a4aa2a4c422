package com.cj.android.metis.framework.dataset;

/**
 * MSBaseDataSet.java
 * 
 * Base dataset choice parsed data set.
 * 
 */
public interface MSBaseDataSet {

}
