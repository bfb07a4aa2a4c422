package com.cj.android.metis.framework.resultset;

/**
 * BaseResultSet
 */
public interface MSBaseResultSet {
}
