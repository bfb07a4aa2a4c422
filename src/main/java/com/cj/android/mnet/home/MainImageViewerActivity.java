/*
 * Full-screen viewer that loads the image named by the "url" extra with Picasso and closes when
 * the close button is tapped. A PhotoViewAttacher is wrapped around the image view only in
 * Picasso's success callback, so a failed load leaves a plain view without one.
 */
package com.cj.android.mnet.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenretra.app.R;
import com.fenretra.app.lib.photoview.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MainImageViewerActivity extends Activity {
    private String url;
    private ImageView mImageView;
    private ImageView mImageViewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_click);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry an extras bundle holding the "url" string.
        url = bundle.getString("url");

        mImageView = (ImageView) findViewById(R.id.click_image);
        mImageViewClose = (ImageView) findViewById(R.id.iv_close);

        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        Picasso.with(this).load(url).into(mImageView, new Callback() {
            @Override
            public void onSuccess() {
                mAttacher = new PhotoViewAttacher(mImageView);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Null until the image loads; the field keeps the attacher referenced after onSuccess returns.
     */
    PhotoViewAttacher mAttacher;

}
