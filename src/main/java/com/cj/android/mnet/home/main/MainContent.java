/*
 * Holds the settings for one main-page section: title style and texts, content kind, row and
 * column counts, list adapter, data set and optional custom view. Values come in through one of
 * two positional constructors, and MainContentBuilder.build always calls the fourteen-argument
 * one. After construction only the view type can change, through setmViewType. Getters hand back
 * the stored references themselves, so the same list, adapter or view may be shared with whoever
 * built this object.
 */
package com.cj.android.mnet.home.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MainContent {
    /**
     * Stays -1 unless the fourteen-argument constructor or setmViewType supplies another value.
     */
    private int mViewType = -1;
    private int mTitleType = 0;
    private int mContentType = 0;
    /**
     * Both constructors overwrite the row and column, so these defaults of 1 never survive
     * construction; a caller passing 0 gets 0.
     */
    private int mRow = 1;
    private int mColumn = 1;

    private String mTitleText;
    private ArrayList<String> mStubMenus;
    private BasicListAdapter mBasicListAdapter;
    private Object mDataSet;
    private View mCustomView;

    private String mSubTitleText;
    private Drawable mSubTitleIcon;
    private String mMoreBtnText;
    private String mSubMoreBtnText;

    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    /**
     * Arguments are positional and several neighbours share a type, so swapping row and column, or
     * title type and content type, compiles without error and silently changes the layout values.
     */
    public MainContent(int mViewType, int mTitleType, String mTitleText, ArrayList<String> mStubMenus, int mContentType, BasicListAdapter mBasicListAdapter,
                       int mRow, int mColumn, Object mDataSet, View mCustomView, String mSubTitleText, Drawable mSubTitleIcon,  String mMoreBtnText, String mSubMoreBtnText) {
        this.mViewType = mViewType;
        this.mTitleType = mTitleType;
        this.mContentType = mContentType;
        this.mStubMenus = mStubMenus;
        this.mTitleText = mTitleText;
        this.mBasicListAdapter = mBasicListAdapter;
        this.mRow = mRow;
        this.mColumn = mColumn;
        this.mDataSet = mDataSet;
        this.mCustomView = mCustomView;
        this.mSubTitleText = mSubTitleText;
        this.mSubTitleIcon = mSubTitleIcon;
        this.mMoreBtnText = mMoreBtnText;
        this.mSubMoreBtnText = mSubMoreBtnText;
    }

    /**
     * Same as the constructor above minus the view type, so mViewType keeps its default of -1.
     */
    public MainContent(int mTitleType, String mTitleText, ArrayList<String> mStubMenus, int mContentType, BasicListAdapter mBasicListAdapter,
                       int mRow, int mColumn, Object mDataSet, View mCustomView, String mSubTitleText, Drawable mSubTitleIcon,  String mMoreBtnText, String mSubMoreBtnText) {
        this.mTitleType = mTitleType;
        this.mContentType = mContentType;
        this.mStubMenus = mStubMenus;
        this.mTitleText = mTitleText;
        this.mBasicListAdapter = mBasicListAdapter;
        this.mRow = mRow;
        this.mColumn = mColumn;
        this.mDataSet = mDataSet;
        this.mCustomView = mCustomView;
        this.mSubTitleText = mSubTitleText;
        this.mSubTitleIcon = mSubTitleIcon;
        this.mMoreBtnText = mMoreBtnText;
        this.mSubMoreBtnText = mSubMoreBtnText;
    }

    public int getTitleType() {
        return mTitleType;
    }

    public int getContentType() {
        return mContentType;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public BasicListAdapter getBasicListAdapter() {
        return mBasicListAdapter;
    }

    public int getRow() { return mRow; }

    public int getColumn() { return mColumn; }

    /**
     * Returns the list held by this object, so adding or removing entries through the result
     * changes this content too.
     */
    public ArrayList<String> getStubMenus() { return mStubMenus; }

    /**
     * Typed as Object, so the caller has to cast it, and a wrong cast only fails at run time with
     * a ClassCastException.
     */
    public Object getDataSet() { return mDataSet; }

    public View getCustomView() { return mCustomView; }

    public String getSubTitleText() {
        return mSubTitleText;
    }

    public Drawable getSubTitleIcon() {
        return mSubTitleIcon;
    }

    public String getMoreBtnText() {
        return mMoreBtnText;
    }

    public String getSubMoreBtnText() {
        return mSubMoreBtnText;
    }
}
