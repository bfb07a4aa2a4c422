/*
 * Title bar for curation screens with a title, left and right menu buttons, and a search button
 * that starts hidden. Left taps go to the registered listener, while right and search taps
 * navigate directly. The right button checks the stored user data for a code and, when there is
 * none, offers login before opening the playlist screen. The title row swallows touches, and
 * setters let the host change the title text, text and background colour, and button visibility or
 * image.
 */
package com.cj.android.mnet.curation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;

/**
 * Curation > 성별/연령별, 테마별 상단 제목 Layout Class
 */

public class CurationTopTitleLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView mButtonLeft = null;
    private ImageView mButtonRight = null;
    private ImageView mButtonSearch = null;
    RelativeLayout mCurationTopTitleLayout = null;
    private TextView mTextTitle = null;

    private OnCurationTopTitleLayoutListener mListener = null;

    public CurationTopTitleLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public CurationTopTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public CurationTopTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Inflates the layout into this view and wires the buttons to onClick; all three constructors
     * call it.
     */
    private void registerHandler(Context context) {
        LayoutInflater.from(context).inflate(R.layout.curation_top_title_layout, this, true);

        mButtonLeft = (ImageView) findViewById(R.id.button_left_menu);
        mButtonLeft.setOnClickListener(this);

        mButtonRight = (ImageView) findViewById(R.id.button_right_menu);
        mButtonRight.setOnClickListener(this);

        mButtonSearch = (ImageView) findViewById(R.id.button_search);
        mButtonSearch.setOnClickListener(this);
        // Stays hidden until onSearchButtonVisible is called.
        mButtonSearch.setVisibility(View.GONE);
        mTextTitle = (TextView) findViewById(R.id.text_common_title);
        mCurationTopTitleLayout = (RelativeLayout) findViewById(R.id.curation_top_title_layout);
        /**
         * 제목 영역의 touch 이벤트를 소비하여 뒤쪽 View로 전달되지 않게 함.
         */
        mCurationTopTitleLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    public void setTitle(int resID) {
        mTextTitle.setText(resID);
    }

    public void setTitleTextColor(int color) {
        mTextTitle.setTextColor(color);
    }

    /**
     * Builds an opaque colour from 0–255 components. ColorDrawable.getColor exists only from
     * Honeycomb, so older versions draw the drawable into a 1x1 ARGB_8888 bitmap and read back its
     * single pixel; both paths give the value of Color.rgb(r, g, b).
     */
    @SuppressLint("NewApi")
    public void setTitleTextColor(int r, int g, int b) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(r, g, b));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            colorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            colorDrawable.draw(canvas);
            int clr = bitmap.getPixel(0, 0);
            // The bitmap exists only for that one pixel read, so it is recycled straight away.
            bitmap.recycle();
            mTextTitle.setTextColor(clr);
        } else {
            mTextTitle.setTextColor(colorDrawable.getColor());
        }
    }

    public void setTitleColor(int color) {
        mCurationTopTitleLayout.setBackgroundColor(color);
    }

    public void setRightMenuButtonView(boolean isView) {
        // INVISIBLE rather than GONE, so the hidden button still takes up its space in the layout.
        mButtonRight.setVisibility(isView ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftMenuButtonView(boolean isView) {
        mButtonLeft.setVisibility(isView ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnCurationTopTitleLayoutListener(OnCurationTopTitleLayoutListener lisetner) {
        mListener = lisetner;
    }

    public void setLeftButtonImage(int resID) {
        mButtonLeft.setImageResource(resID);
    }

    public void onSearchButtonVisible() {
        if (mButtonSearch != null) {
            mButtonSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the search button itself, so the host can change it beyond what the setters offer.
     */
    public ImageView getSearchButtion() {
        return mButtonSearch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left_menu:
                if (mListener != null) {
                    mListener.onLeftMenuButtonClick();
                }
                break;
            case R.id.button_right_menu:
                // An mcode that is null or empty is treated as not logged in.
                String mCode = CNUserDataManager.getInstance().getUserData(getContext()).getMcode();
                if (mCode == null || mCode.length() <= 0) {
                    String message = getResources().getString(R.string.playlist_no_login_popup_text);
                    // OK opens login with request code 1000; Cancel also opens the playlist
                    // screen, so the user reaches it whether or not they log in.
                    CommonMessageDialog.show(getContext(), getContext().getString(R.string.playlist_delete), message,
                            CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                                @Override
                                public void onPopupOK() {
                                    // [선곡표 탭] 로그인 페이지로 이동한다.
                                    NavigationUtils.goto_LoginActivity(getContext(), 1000);
                                }
                            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                                @Override
                                public void onPopupCancel() {//[Cancel]
                                    NavigationUtils.goto_PlaylistActivity(getContext());
                                }
                            });
                } else {
                    // Logged-in users go straight to the playlist screen.
                    NavigationUtils.goto_PlaylistActivity(getContext());
                }
                break;
            case R.id.button_search:
                // Search opens without any login check.
                NavigationUtils.goto_SearchActivity(getContext());
                break;
            default:
                break;
        }
    }

    public interface OnCurationTopTitleLayoutListener {
        public void onLeftMenuButtonClick();
    }
}
