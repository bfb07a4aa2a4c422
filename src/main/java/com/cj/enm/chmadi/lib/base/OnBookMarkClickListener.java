/*
 * Single-method callback that receives an int position when invoked.
 */
package com.cj.enm.chmadi.lib.base;

public interface OnBookMarkClickListener {
    void OnBookMarkClick(int position);
}
