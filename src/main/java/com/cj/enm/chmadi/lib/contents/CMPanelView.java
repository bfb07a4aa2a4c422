/*
 * Holds the expanded description panel used by the image and link views. It inflates its layout
 * and shows the iv_player_dumy image only on the player screen. It exposes the description text,
 * scroll view and close area to its owner. The owning views call setPanelDescription with the item
 * description and pass getPanelClose to the sliding layout as its drag view.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;

public class CMPanelView extends FrameLayout {

    private Context mContext;
    private LinearLayout mLlPanelClose;
    private TextView mTvContentDescription;
    private ScrollView mSvPanel;
    private ImageView mIvPlayerDumy;
    private View mRootView;

    /**
     * Each constructor stores the context before setView, because setView inflates through
     * mContext.
     */
    public CMPanelView(Context context) {
        super(context);
        this.mContext = context;
        setView();
    }

    public CMPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setView();
    }

    public CMPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setView();
    }


    protected void setView() {
        // Inflating with this as the root attaches the layout, so lookups through mRootView reach
        // the panel's children.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_panel, this);
        mTvContentDescription = (TextView) mRootView.findViewById(R.id.tv_content_description);
        mLlPanelClose = (LinearLayout) mRootView.findViewById(R.id.ll_cm_panel_close);
        mSvPanel = (ScrollView) mRootView.findViewById(R.id.sv_cm_panel);
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);

        if (CMSDK.getInstance().isPlayerScreen()){
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }
    }

    protected void showView() {

    }

    public ScrollView getScrollPanel() {
        return mSvPanel;
    }

    public void setPanelDescription(String contentDescription) {
        mTvContentDescription.setText(contentDescription);
    }

    /**
     * The owning views register this area as the sliding layout's drag handle.
     */
    public LinearLayout getPanelClose() {
        return mLlPanelClose;
    }
}
