/*
 * Inflates the music home footer into this view and makes each of its four text links open a fixed
 * web page in the app's web view through NavigationUtils.goto_WebView. The listeners use the
 * inherited mContext rather than the Context handed to initView, and they read it when the link is
 * tapped.
 */
package com.cj.android.mnet.home.main.view.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.home.main.view.CustomView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class MusicFooterLayout extends CustomView {
    
    /**
     * The four footer links are found once in initView, and each one only gets its own click
     * listener there.
     */
    private TextView mTextFooterAgree = null;
    private TextView mTextFooterProcess = null;
    private TextView mTextFooterCenter = null;
    private TextView mTextFooterFtc = null;
    
    
    public MusicFooterLayout(Context context) {
        super(context);
        initView(context);
    }

    public MusicFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * Both constructors call this after super, so the layout is inflated into this view once per
     * instance with attachToRoot true. Whatever getLayout returns must contain all four
     * tv_footer_* ids, because each lookup result is used right away to set a listener.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        
        mTextFooterAgree = (TextView) findViewById(R.id.tv_footer_agreement);
        // Opens the terms-of-service page. The next three listeners are built the same way and
        // differ only in the fixed address they open.
        mTextFooterAgree.setOnClickListener(new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
                NavigationUtils.goto_WebView(mContext, "http://user.musicservice.example/common/rules/tos.html?siteCode=S20");
            }
        });
        
        mTextFooterProcess = (TextView) findViewById(R.id.tv_footer_process);
        mTextFooterProcess.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NavigationUtils.goto_WebView(mContext, "http://user.musicservice.example/common/rules/privacy.html?siteCode=S20");
            }
        });
        
        mTextFooterCenter = (TextView) findViewById(R.id.tv_footer_center);
        mTextFooterCenter.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NavigationUtils.goto_WebView(mContext, "https://help.musicservice.example/index.asp");
            }
        });
        
        mTextFooterFtc = (TextView) findViewById(R.id.tv_footer_ftc);
        mTextFooterFtc.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NavigationUtils.goto_WebView(mContext, "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000&apv_perm_no=");
            }
        });
        
    }

    /**
     * This is protected so a subclass can supply a different layout, as long as that layout keeps
     * the same four view ids.
     */
    protected int getLayout() {
        return R.layout.main_music_footer_layout;
    }
}
