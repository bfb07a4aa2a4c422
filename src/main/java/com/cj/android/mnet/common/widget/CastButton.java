/*
 * Declares an empty class with no fields or methods.
 */
package com.cj.android.mnet.common.widget;

public class CastButton {
}
