/*
 * Declares an empty search activity class with no members or behaviour.
 */
package com.cj.android.mnet.home.search;

public class SearchActivity {}
