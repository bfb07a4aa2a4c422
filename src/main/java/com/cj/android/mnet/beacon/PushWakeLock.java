/*
 * Declares an empty class with no fields or methods.
 */
package com.cj.android.mnet.beacon;

public class PushWakeLock
{
}
