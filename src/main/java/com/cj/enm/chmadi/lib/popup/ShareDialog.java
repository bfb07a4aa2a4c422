/*
 * Shows a full-screen translucent share panel for one content item and hands the chosen target to
 * the SDK adaptor along with the item's id, title and thumbnail URL. onCreate inflates the layout,
 * tags each share control with an SNSNAME value, and then calls setSNSButtonStatus. That method
 * enables each SNS button only when its bit is set in the SDK's SNS property, and the two Kakao
 * buttons also need their app package installed. onClick reads the clicked view's tag, calls the
 * matching adaptor method and dismisses the dialog.
 */
package com.cj.enm.chmadi.lib.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.util.Utils;

public class ShareDialog extends Dialog implements View.OnClickListener {


    /**
     * Each share control carries one of these values as its view tag, and onClick switches on that
     * tag to pick the adaptor call, so a new target needs both a tag in onCreate and a case in
     * onClick.
     */
    public enum SNSNAME {
        FACEBOOK,
        TWITTER,
        KAKAOTALK,
        KAKAOSTORY,
        LINKCOPY,
        MORE
    }

    private Context mContext;
    private LinearLayout mLayout;
    private CMPTContentInfo mInfo;

    ImageButton mFacebookBtn;
    ImageButton mTwitterBtn;
    ImageButton mKakaoTalkBtn;
    ImageButton mKakaoStoryBtn;

    private FrameLayout mBackBtn;

    public RelativeLayout mMainLayout;

    /**
     * Set in onClick from the clicked view's tag just before the adaptor call.
     */
    private SNSNAME mCurrentSNSType;

    private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
    private static final String KAKAOSTORY_PACKAGE = "com.kakao.story";

    /**
     * The translucent, title-less theme lets the dialog's parent layout fill the window, and the
     * info must be non-null because onClick reads its id, title and thumbnail.
     */
    public ShareDialog(Context context, CMPTContentInfo info) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mInfo = info;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.cm_share_dialog);
        mMainLayout = (RelativeLayout)findViewById(R.id.share_parent_layout);
        // Any touch event delivered to the parent layout dismisses the dialog; returning false
        // leaves the event unconsumed.
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                ShareDialog.this.dismiss();
                return false;
            }
        });
        mLayout = (LinearLayout)findViewById(R.id.share_dialog);

        mBackBtn = (FrameLayout)findViewById(R.id.share_back_btn);

        mFacebookBtn = (ImageButton)findViewById(R.id.share_facebook_btn);
        mFacebookBtn.setTag(SNSNAME.FACEBOOK);
        mFacebookBtn.setOnClickListener(this);

        mKakaoTalkBtn = (ImageButton)findViewById(R.id.share_kakaotalk_btn);
        mKakaoTalkBtn.setTag(SNSNAME.KAKAOTALK);
        // Both Kakao buttons start disabled with no click listener; setSNSButtonStatus attaches
        // the listener only when the SNS flag is set and the app is installed.
        mKakaoTalkBtn.setEnabled(false);

        mTwitterBtn = (ImageButton)findViewById(R.id.share_twitter_btn);
        mTwitterBtn.setTag(SNSNAME.TWITTER);
        mTwitterBtn.setOnClickListener(this);

        mKakaoStoryBtn = (ImageButton)findViewById(R.id.share_kakaostory_btn);
        mKakaoStoryBtn.setTag(SNSNAME.KAKAOSTORY);
        mKakaoStoryBtn.setEnabled(false);

        TextView linkCopyBtn = (TextView)findViewById(R.id.share_link_copy_btn);
        linkCopyBtn.setTag(SNSNAME.LINKCOPY);
        linkCopyBtn.setOnClickListener(this);

        TextView moreBtn = (TextView)findViewById(R.id.share_more_btn);
        moreBtn.setTag(SNSNAME.MORE);
        moreBtn.setOnClickListener(this);

        // Must run after every button field above is assigned, since it dereferences them.
        setSNSButtonStatus();

    }

    /**
     * Views with the back-button or parent-layout id close the dialog without sharing; every other
     * view reaching here is treated as a share control.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.share_back_btn || view.getId() == R.id.share_parent_layout) {
            this.dismiss();
            return;
        }

        // Hides the button panel before the adaptor call, so the panel is gone even if the share
        // opens another screen first.
        mLayout.setVisibility(View.GONE);

        // Every view wired to this listener is tagged in onCreate; an untagged view would yield
        // null and the switch would throw NullPointerException.
        mCurrentSNSType = (SNSNAME)view.getTag();

        switch(mCurrentSNSType) {
            case FACEBOOK:
                CMSDK.getInstance().getAdaptor().shareFacebook(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl(), "", "");
                break;
            case TWITTER:
                CMSDK.getInstance().getAdaptor().shareTwitter(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl(), "", "");
                break;
            case KAKAOTALK:
                CMSDK.getInstance().getAdaptor().shareKakao(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl());
                break;
            case KAKAOSTORY:
                CMSDK.getInstance().getAdaptor().shareKakaoStory(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl());
                break;
            case LINKCOPY:
                CMSDK.getInstance().getAdaptor().shareLinkCopy(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl());
                break;
            case MORE:
                CMSDK.getInstance().getAdaptor().shareMore(mContext, mInfo.getContentId(), mInfo.getTitle(), mInfo.getThumbnailUrl());
                break;
        }

        // Reached after every share case, so the dialog never stays open after a target is chosen.
        this.dismiss();
    }

    /**
     * Tests one bit per service against the SDK's SNS property; for example, a property with only
     * the Twitter bit set enables Twitter and leaves Facebook disabled.
     */
    public void setSNSButtonStatus() {

        ImageView dim_fb = (ImageView)findViewById(R.id.share_facebook_dim);
        ImageView dim_kt = (ImageView)findViewById(R.id.share_kakaotalk_dim);
        ImageView dim_tw = (ImageView)findViewById(R.id.share_twitter_dim);
        ImageView dim_ks = (ImageView)findViewById(R.id.share_kakaostory_dim);


        // When the bit is clear the button stays disabled and its dim overlay stays visible; only
        // the enabled branch hides the overlay.
        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_FACEBOOK) == 0) {
            mFacebookBtn.setEnabled(false);
        } else {
            mFacebookBtn.setEnabled(true);
            dim_fb.setVisibility(View.GONE);
        }

        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_TWITTER) == 0) {
            mTwitterBtn.setEnabled(false);
        } else {
            mTwitterBtn.setEnabled(true);
            dim_tw.setVisibility(View.GONE);
        }


        // Kakao Story needs both the property bit and the installed package; if either is missing
        // the button is disabled and keeps no click listener.
        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_KAKAOSTORY) == 0) {
        	mKakaoStoryBtn.setEnabled(false);
        } else {
            if (Utils.isInastalledApp(mContext, KAKAOSTORY_PACKAGE)) {
            	mKakaoStoryBtn.setEnabled(true);
                dim_ks.setVisibility(View.GONE);
                mKakaoStoryBtn.setOnClickListener(this);
            } else {
            	mKakaoStoryBtn.setEnabled(false);
            }
        }

        // Same two checks as Kakao Story, using the KakaoTalk bit and package.
        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_KAKAO) == 0) {
            mKakaoTalkBtn.setEnabled(false);
        } else {
            if (Utils.isInastalledApp(mContext, KAKAOTALK_PACKAGE)) {
                mKakaoTalkBtn.setEnabled(true);
                dim_kt.setVisibility(View.GONE);
                mKakaoTalkBtn.setOnClickListener(this);
            } else {
                mKakaoTalkBtn.setEnabled(false);
            }
        }
    }
}
