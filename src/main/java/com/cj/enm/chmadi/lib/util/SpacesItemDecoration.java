/*
 * Gives every RecyclerView item half the space on its left and right, so neighbours sit a full
 * space apart. Each item also gets a full space below it, or above it when the button flag is set.
 */
package com.cj.enm.chmadi.lib.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean mBtnFlag;

    public SpacesItemDecoration(int space , boolean btnFlag) {
        this.space = space;
        this.mBtnFlag = btnFlag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = space/2;
        outRect.right = space/2;

        if(!mBtnFlag){
            outRect.bottom = space;
        }else{
            outRect.top = space;
        }
    }
}
