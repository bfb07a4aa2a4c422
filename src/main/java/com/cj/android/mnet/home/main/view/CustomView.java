package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the home section views (top banner, footer): a container that subclasses inflate their
 * layout into, and that takes its section data through setData.
 */
public class CustomView extends FrameLayout {

    protected Context mContext;

    public CustomView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 섹션 데이터를 넘긴다. 데이터가 필요 없는 뷰는 아무것도 하지 않는다.
     */
    public void setData(Object object) {
    }
}
