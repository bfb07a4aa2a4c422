package com.cj.android.metis.framework.parser;

/**
 * MSBaseDataParser.java
 * 
 * Base Data parser.
 * 
 */
public interface MSBaseDataParser {

}
