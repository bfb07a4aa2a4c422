/*
 * A banner view that inflates channel_madi_banner into itself and finds a foreground and a
 * background DownloadImageView. Once setBannerDataSet receives a non-null data set, which must be
 * a BannerDataSet, both images download from its URLs and the foreground becomes clickable.
 * Tapping it hands that banner to BannerManager.showDetailContent.
 */
package com.cj.enm.chmadi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;

/**
 * Channel MADI 배너 레이아웃.
 */
public class ChannelMADIBannerLayout extends FrameLayout implements View.OnClickListener {

    public interface OnMainMiddleBannerListener {
        public void onGoMove();
    }

    /**
     * Set through setOnMainMiddleBannerListener; the click handler below does not call it.
     */
    private OnMainMiddleBannerListener mListener = null;

    private DownloadImageView mImageAd, mImageBg;
    private MSBaseDataSet mBannerDataSet;
    private BannerDataSet mBannerData;
    private int mPosition;

    public ChannelMADIBannerLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChannelMADIBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnMainMiddleBannerListener(OnMainMiddleBannerListener listener) {
        mListener = listener;
    }

    protected int getLayout() {
        return R.layout.channel_madi_banner;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findViewById works on it directly. A subclass can override getLayout, but its layout must
     * still contain both banner ids.
     */
    protected void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayout(), this, true);
        mImageAd = (DownloadImageView) findViewById(R.id.main_middle_banner);
        mImageBg = (DownloadImageView) findViewById(R.id.main_middle_banner_bg);

    }


    /**
     * A null argument clears the stored data set but leaves the old images, banner and click
     * listener in place. A non-null value that is not a BannerDataSet throws ClassCastException at
     * the cast.
     */
    public void setBannerDataSet(MSBaseDataSet dataSet) {
        mBannerDataSet = dataSet;
        if (mBannerDataSet != null) {
            mBannerData = (BannerDataSet) mBannerDataSet;
            mImageAd.downloadImage(mBannerData.imgurl);
            // The click listener is attached only after data arrives, so a banner without data
            // does not respond to taps.
            mImageAd.setOnClickListener(this);
            mImageBg.downloadImage(mBannerData.bgImgurl);
        }
    }

    public MSBaseDataSet getBannerDataSet() {
        return mBannerDataSet;
    }

    public void setBannerPosition(int position) {
        // Stored only; nothing in this class reads it.
        mPosition = position;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Only the foreground image is registered for clicks, so this is the only case. It
            // opens the detail content for the last BannerDataSet passed in.
            case R.id.main_middle_banner:
                BannerManager.showDetailContent(getContext(), mBannerData);
                break;
        }

    }
}
