/*
 * Shows a banner from a BannerDataSet as two downloaded images, a foreground ad image and a
 * background image, inside the layout returned by getLayout(). setBannerDataSet stores the data
 * and starts both downloads. It also makes the foreground image clickable, and a click hands the
 * stored banner to BannerManager.showDetailContent with this view's context.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.BannerManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;

/**
 * 메인 페이지에서 사용되는 배너 이미지.
 * <br> {@link DownloadImageView}를 사용해서, 이미지를 처리한다.
 */
public class MainMiddleBannerLayout extends FrameLayout implements View.OnClickListener {

    private DownloadImageView mImageAd, mImageBg;
    private MSBaseDataSet mBannerDataSet;    //배너 Dataset
    private BannerDataSet mBannerData;
    private int mPosition;
    private OnMainMiddleBannerListener mListener = null;

    public MainMiddleBannerLayout(final Context context) {
        super(context);
        initView(context);
    }

    public MainMiddleBannerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 리스너 인스턴스를 설정한다.
     * @param listener
     */
    public void setOnMainMiddleBannerListener(final OnMainMiddleBannerListener listener) {
        this.mListener = listener;
    }

    protected void initView(final Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        mImageAd = (DownloadImageView) findViewById(R.id.main_middle_banner);
        mImageBg = (DownloadImageView) findViewById(R.id.main_middle_banner_bg);
    }

    /**
     * 배너 DataSet을 세팅한다
     * @param mDataSet
     */
    public void setBannerDataSet(final MSBaseDataSet mDataSet) {
        mBannerDataSet = mDataSet;
        // A null data set leaves the previous data and images untouched. A non-null one must
        // really be a BannerDataSet, or the cast throws ClassCastException.
        if (mBannerDataSet != null) {
            mBannerData = (BannerDataSet) mBannerDataSet;
            mImageAd.downloadImage(mBannerData.imgurl);
            // The click listener is attached only after data has arrived, so mBannerData is
            // already set whenever onClick can run for this image.
            mImageAd.setOnClickListener(this);
            mImageBg.downloadImage(mBannerData.bgImgurl);
        }
    }

    /**
     * 포지션 값 설정하기.
     *
     * @param position
     */
    public void setBannerPosition(final int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.main_middle_banner:
                // Passes the most recently set banner; a later setBannerDataSet call changes what
                // a click opens.
                BannerManager.showDetailContent(getContext(), mBannerData);
                break;
        }
    }

    /*---------------------------------------------------------------------------
     *	Utility method.
     *--------------------------------------------------------------------------*/
    public void removeUpDownPadding() {
        // Requires R.id.banner_layout in the inflated layout, or findViewById returns null and
        // this throws.
        findViewById(R.id.banner_layout).setPadding(0, 0, 0, 0);
    }

    protected int getLayout() {
        return R.layout.main_middle_banner;
    }

    public interface OnMainMiddleBannerListener {

        void onGoMove();

    }
}
