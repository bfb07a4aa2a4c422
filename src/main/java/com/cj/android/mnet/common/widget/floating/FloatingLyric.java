/*
 * Overlay view that shows the current and next lyric line with a close button.
 * FloatingLayoutManager sets its text and position. The close button calls the manager's
 * setVisibleFloatingLayout(false), which removes the view and, when the permission flag is set,
 * also turns the floating lyric option off.
 */
package com.cj.android.mnet.common.widget.floating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class FloatingLyric extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    TextView mLyricText;
    TextView mLyricTextNext;
    ImageButton mCloseButton;

    public FloatingLyric(Context context){
        super(context);
        initView();
    }

    private void initView(){
        // Inflating with attachToRoot true makes the layout's children part of this view, so the
        // lookups below find them before setLyric or setLyricNext is called.
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_lyric, this, true);

        mLyricText          = findViewById(R.id.lyricText);
        mLyricTextNext      = findViewById(R.id.lyricTextNext);
        mCloseButton        = findViewById(R.id.closeButton);

        mCloseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.closeButton){
            FloatingLayoutManager.getInstance().setVisibleFloatingLayout(false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    public void setLyric(String lyric){
        mLyricText.setText(lyric);
    }

    public void setLyricNext(String lyric){
        mLyricTextNext.setText(lyric);
    }


}
