/*
 * Shows a spacer row whose margin view is shown or collapsed according to the Boolean carried as
 * the row's data set.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.MainContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.List;

public class EmptyViewHolder extends BasicViewHolder<MainContent> {
    public static int EMPTY_LAYPUT = R.layout.main_empty_layout;

    private View mViewMargin = null;

    public EmptyViewHolder(View view) {
        super(view);
        mViewMargin = view.findViewById(R.id.view_margin);
    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {

        // The data set must be a non-null Boolean, since both the cast and the unboxing in the if
        // depend on it. False uses GONE, so the margin takes no space.
        Boolean isDraw = (Boolean) item.getDataSet();

        if (isDraw) {
            mViewMargin.setVisibility(View.VISIBLE);
        } else {
            mViewMargin.setVisibility(View.GONE);
        }
    }
}
