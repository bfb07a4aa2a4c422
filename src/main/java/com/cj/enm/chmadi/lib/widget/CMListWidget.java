/*
 * Declares a class in the widget package with no fields or methods.
 */
package com.cj.enm.chmadi.lib.widget;

public class CMListWidget {
}
