/*
 * Banner image view that adds tap handling to the download behaviour of DownloadImageView. Both
 * constructors register the view as its own click listener. setData stores the BannerDataSet that
 * onClick passes, with the context, to BannerManager.showDetailContent. setData must be given a
 * BannerDataSet because it casts.
 */
package com.cj.android.mnet.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.lib.dataset.BannerDataSet;

/**
 * main top banner image 다운로드
 */
public class MainTopBannerView extends DownloadImageView implements View.OnClickListener {
    private BannerDataSet mDataSet;
    private Context mContext;

    public MainTopBannerView(Context context) {
        super(context);

        mContext = context;
        setOnClickListener(this);
    }

    public MainTopBannerView(Context context, AttributeSet set) {
        super(context, set);

        mContext = context;
        setOnClickListener(this);
    }

    public void setData(MSBaseDataSet dataSet) {
        mDataSet = (BannerDataSet) dataSet;
    }

    @Override
    public void onClick(View v) {
        // Until setData is called, mDataSet is null, and that null is what gets passed.
        BannerManager.showDetailContent(mContext, mDataSet);
    }
}
