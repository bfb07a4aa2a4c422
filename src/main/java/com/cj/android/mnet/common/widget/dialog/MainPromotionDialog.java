/*
 * Shows a promotion image with a close button and a check control. The check records, in the
 * private PromotionPrefs preferences, when the user checked it and which link the promotion
 * pointed to. setPromotionImg and setPromotionData must be called before the dialog is shown:
 * onCreate puts the bitmap into the image view, and the click handler reads the data's link URL.
 * getMainPromotionCheck and getMainPromotionUrl read the same preferences back for callers.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainMenuDataSet;

import java.util.Calendar;

public class MainPromotionDialog extends Dialog implements View.OnClickListener {

    public static final String SHAREDFILE_PROMOTION_NAME = "PromotionPrefs";

    public static final String PROMOTION_DATE_KEY = "PromotionDateKey";

    public static final String PROMOTION_URL = "PromotionUrlKey";

    private Context mContext;

    private ImageView mPromotionImg;

    private ImageView mCheckBtn;

    private TextView mCheckText;

    private ImageView mCloseBtn;

    private Bitmap mImg;

    private MainMenuDataSet.MainPromotionDataSet mPromotionData;
    
    public MainPromotionDialog(Context context) {
        super(context);

        mContext = context;

    }

    public void setPromotionImg(Bitmap img) {
        mImg = img;
    }

    public void setPromotionData(MainMenuDataSet.MainPromotionDataSet data) {
        mPromotionData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_promotion_dialog);

        mPromotionImg = (ImageView) findViewById(R.id.home_promotion_img);
        mPromotionImg.setOnClickListener(this);
        mPromotionImg.setImageBitmap(mImg);

        mCheckBtn = (ImageView) findViewById(R.id.home_promotion_check);
        mCheckBtn.setOnClickListener(this);

        mCloseBtn = (ImageView) findViewById(R.id.home_promotion_close);
        mCloseBtn.setOnClickListener(this);
        
        mCheckText = (TextView) findViewById(R.id.home_promotion_check_text);
        mCheckText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home_promotion_img:
                // Tapping the image opens the promotion link in the web view but leaves the dialog
                // open.
                NavigationUtils.goto_WebView(mContext, mPromotionData.mLinkUrl, null, "");
                break;
            case R.id.home_promotion_check_text:// 체크 텍스트 클릭시에도 체크 버튼과 같이 처리
            case R.id.home_promotion_check:
                // The check mark's selected state is what records the toggle. Each tap flips it
                // and immediately writes the new state, so the stored time and URL follow what is
                // on screen.
                if (mCheckBtn.isSelected()) {
                    mCheckBtn.setSelected(false);
                } else {
                    mCheckBtn.setSelected(true);
                }

                setMainPromotionCheck(mContext, mCheckBtn.isSelected(), mPromotionData.mLinkUrl);
                break;
            case R.id.home_promotion_close:
                dismiss();
                break;
        }
    }

    /**
     * Checking stores the current time in milliseconds together with the link URL. Unchecking
     * stores 0 and an empty URL, which getMainPromotionCheck treats as never checked.
     */
    public void setMainPromotionCheck(Context context, boolean b, String url) {
        SharedPreferences pref=context.getSharedPreferences(SHAREDFILE_PROMOTION_NAME,
                                                            Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit;

        // 체크 시점의 Time 을 기록한다.
        if (b) {
            if (pref != null) {
                long setTimeL = 0;
                edit=pref.edit();
                setTimeL = Calendar.getInstance().getTimeInMillis(); //Calendar.getInstance() method 자체는 current time 을 알아오므로 Time 을 구하여 기록하도록 함.   
                edit.putLong(PROMOTION_DATE_KEY, setTimeL);
                // commit writes synchronously, so a following read of the preferences sees the new
                // time.
                edit.commit();
                
                setMainPromotionUrl(context, url);
            }
        } else {
            if (pref != null) {
                edit=pref.edit();
                edit.putLong(PROMOTION_DATE_KEY,0);
                edit.commit();
                
                setMainPromotionUrl(context, "");
            }            
        }        
    }

    public boolean getMainPromotionCheck(Context context) {
        boolean isShow = false;
        SharedPreferences pref=context.getSharedPreferences(SHAREDFILE_PROMOTION_NAME,
                                                            Activity.MODE_PRIVATE);

        // 체크 후 3일이 지나지 않았으면 true
        if(pref!=null) {
            long savedTimeL = 0;
            savedTimeL= pref.getLong(PROMOTION_DATE_KEY, 0);
            if ( savedTimeL == 0 ) { // 체크 기록이 없는 경우
                return false; 
            }
            
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(savedTimeL);
            Calendar todayCal = Calendar.getInstance();

            long milis1 = todayCal.getTimeInMillis();
            long milis2 = cal.getTimeInMillis();

            long diff = milis1 - milis2;

            long diffSecond = diff / 1000;
            // Elapsed time is truncated to whole days. Checked 71 hours ago gives 255,600,000 ms,
            // then 255,600 s, then 2 days, so the result is true; at 72 hours it becomes 3 and
            // false. A clock set back before the saved time gives a negative difference and also
            // true.
            long days = diffSecond / (24 * 60 * 60);
            
            if (days < 3) {
                isShow = true;
            }
        }

        return isShow;
    }

    /**
     * Overwrites the stored promotion link. An empty string is written when the check is cleared.
     */
    public void setMainPromotionUrl(Context context, String url) {
        SharedPreferences pref=context.getSharedPreferences(SHAREDFILE_PROMOTION_NAME,
                                                            Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        
        edit=pref.edit();
        edit.putString(PROMOTION_URL, url);
        edit.commit();
    }

    public String getMainPromotionUrl(Context context) {
        String url;
        SharedPreferences pref=context.getSharedPreferences(SHAREDFILE_PROMOTION_NAME,
                                                            Activity.MODE_PRIVATE);
        // Returns an empty string when no link was ever saved or the check was cleared.
        url = pref.getString(PROMOTION_URL, "");

        return url;
    }

}
