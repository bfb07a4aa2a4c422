package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMTextView;

public class CMTextTypeView extends CMBaseView {

    private FrameLayout mFlMainArea;
    private LinearLayout mLlScrollArea;
    private CMTextView mTvOrigin;
    private TextView mTvDescription;
    private TextView mTvBuy;
    private ImageView mIvPlayerDumy;

    /**
     * Field initializers, including mOnClickListener, run after super(...) returns and before
     * setView(), so the listener already exists when setView attaches it.
     */
    public CMTextTypeView(Context context, CMPTContentItem content, int position, CMPTAdapter.OnCMItemClickListener onCMItemClickListener) {
        super(context, content, position, onCMItemClickListener);
        setView();
    }

    public CMTextTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public CMTextTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    @Override
    protected void setView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_text, this);
        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mLlScrollArea = (LinearLayout) mRootView.findViewById(R.id.ll_scroll_area);
        mTvOrigin = (CMTextView) mRootView.findViewById(R.id.tv_origin);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mTvBuy = (TextView) mRootView.findViewById(R.id.tv_buy);
        mTvBuy.setOnClickListener(mOnClickListener);
        mFlMainArea.setOnClickListener(mOnClickListener);
        mLlScrollArea.setOnClickListener(mOnClickListener);
        mTvDescription.setOnClickListener(mOnClickListener);

        // The iv_player_dumy image is shown only when CMSDK reports isPlayerScreen; with GONE it
        // also gives up its layout space.
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        if(CMSDK.getInstance().isPlayerScreen()){
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }

        // Content is bound only after every view reference has been found, since showView writes
        // into them.
        showView();
    }

    @Override
    protected void setPanel() {

    }

    @Override
    protected void showView() {
        if (!Utils.isStringEmpty(mContent.getCopyright())) {
            mTvOrigin.setText(mContent.getCopyright());
        }

        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
        }

        if (!Utils.isStringEmpty(mContent.getBtnTxt())) {
            mTvBuy.setText(mContent.getBtnTxt());
            mTvBuy.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift when there is no button text.
            mTvBuy.setVisibility(INVISIBLE);
        }
    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // All taps are ignored while Utils.isClicking() returns true.
            if (!Utils.isClicking()) {
                if (v.getId() == mTvBuy.getId()) {
                    // Only a link with a host and a scheme that equals "chmadi" exactly
                    // (case-sensitive) is acted on. A chmadi link with host purchase first checks
                    // login and shows the login dialog when logged out. A chmadi link with any
                    // other host goes straight to gotoSchemeUrl. Any other scheme, or a missing
                    // host, does nothing.
                    if(!Utils.isStringEmpty(mContent.getBtnAppLinkUrl())){
                        Uri url = Uri.parse(mContent.getBtnAppLinkUrl());
                        String host = url.getHost();
                        String scheme = url.getScheme();

                        if(scheme != null && host != null) {
                            if (scheme.equals("chmadi")) {
                                if (host.equals("purchase")) {
                                    if (!CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                                        showGoToLoginDialog();
                                    } else {
                                        CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                    }
                                } else {
                                    CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                }
                            }
                        }
                    }
                } else if (v.getId() == mFlMainArea.getId() ||
                        v.getId() == mLlScrollArea.getId() ||
                        v.getId() == mTvDescription.getId()) {
                    // All three body areas report the same adapter position, mMyPosition.
                    mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                }
            }
        }
    };
}
