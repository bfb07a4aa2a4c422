/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.cj.android.mnet.home.main.data;

public class DramaDataSet
{
}
