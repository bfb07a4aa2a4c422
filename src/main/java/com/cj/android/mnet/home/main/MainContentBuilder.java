/*
 * Collects section settings through chained setters, each returning the same builder, and turns
 * them into a MainContent on build. Title and content kinds are plain int constants listed below,
 * and no setter checks the values it receives. A builder with no setters called yields title type
 * 0, content type 0, a 1 by 1 grid and view type -1.
 */
package com.cj.android.mnet.home.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

/**
 * 메인 페이지의 각 컨텐츠 타입을 정의한 모델인 MainContent를 생성하기 위한 MainContentBuilder
 */
public class MainContentBuilder {
    //타이틀 타입을 정의한다.
    public static final int TITLE_TYPE_ONLY = 0; //타이틀만 제공된다.
    public static final int TITLE_TYPE_MORE_BTN = 1; //더보기 버튼이 포함된 타이틀이다.
    public static final int TITLE_TYPE_MORE_BTN_STUB = 2; //더보기 버튼과 스텁버튼을 가진 타이틀이다.
    public static final int TITLE_TYPE_MORE_BTN_SUB = 3; //더보기 버튼과 서브 타이틀이 존재하는 타이틀이다.
    public static final int TITLE_TYPE_NONE = 4; //타이틀이 사용되지 않는다.
    public static final int TITLE_TYPE_SUB_TITLE_MORE_BTN = 5; //서브타이틀과 더보기 버튼 모두 존재한다.
    public static final int TITLE_TYPE_NONE_MORE_BTN_SUB_TITLE = 6;
    public static final int TITLE_TYPE_SUB_TITLE = 7; //서브 타이틀만 존재한다.

    //컨텐츠 타입을 정의한다.
    public static final int CONTENT_TYPE_CUSTOM = 0; //커스텀 뷰타입의 컨텐츠이다.
    public static final int CONTENT_TYPE_SCROLL = 1; //스크롤이 가능한 리스트 컨텐츠이다.
    public static final int CONTENT_TYPE_PAGER = 2; //페이지네이션이 가능한 리스트 컨텐츠이다.

    /**
     * These defaults match those of MainContent, so an unset value here means the same as an unset
     * value there.
     */
    private int mTitleType = 0;
    private int mContentType = 0;
    private int mRow = 1;
    private int mColumn = 1;
    private int mViewType = -1;

    //리사이클러뷰의 어댑터
    private BasicListAdapter mBasicListAdapter;
    private String mTitleText = null;
    //데이터 모델
    private ArrayList<String> mStubMenus;
    private Object mDataSet;
    //커스텀 뷰타입
    private View mCustomView;
    private String mSubTitleText;
    private Drawable mSubTitleIcon;
    private String mMoreBtnText;
    private String mSubMoreBtnText;

    public MainContentBuilder() {
    }

    /**
     * Sets only the two kinds; every other value keeps its default until a setter changes it.
     */
    public MainContentBuilder(int titleType, int contentType) {
        this.mTitleType = titleType;
        this.mContentType = contentType;
    }

    public MainContentBuilder setAdapter(BasicListAdapter adapter) {
        this.mBasicListAdapter = adapter;
        return this;
    }

    public MainContentBuilder setViewType(int viewType) {
        this.mViewType = viewType;
        return this;
    }

    public MainContentBuilder setTitleText(String titleText) {
        this.mTitleText = titleText;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list also show up in any MainContent
     * already built from this builder.
     */
    public MainContentBuilder setStubStrigs(ArrayList<String> stubStrings) {
        this.mStubMenus = stubStrings;
        return this;
    }

    public MainContentBuilder setData(Object dataSet) {
        mDataSet = dataSet;
        return this;
    }

    public MainContentBuilder setRow(int row) {
        mRow = row;
        return this;
    }

    public MainContentBuilder setColumn(int column) {
        mColumn = column;
        return this;
    }

    public MainContentBuilder setCustomView(View view) {
        mCustomView = view;
        return this;
    }

    public MainContentBuilder setSubTitleText(String subTitle){
        mSubTitleText = subTitle;
        return this;
    }

    public MainContentBuilder setSubTitleIcon(Drawable icon){
        mSubTitleIcon = icon;
        return this;
    }

    public MainContentBuilder setMoreBtnText(String text){
        mMoreBtnText = text;
        return this;
    }

    public MainContentBuilder setSubMoreBtnText(String text){
        mSubMoreBtnText = text;
        return this;
    }

    /**
     * Each call creates a new MainContent from the current values, so the builder can be reused.
     * Numbers and strings are fixed at that point, but the list, adapter, data set, view and icon
     * are shared references. The view type is always passed, so it is -1 when setViewType was
     * never called.
     */
    public MainContent build() {
        return new MainContent(mViewType, mTitleType, mTitleText, mStubMenus, mContentType, mBasicListAdapter, mRow, mColumn, mDataSet, mCustomView, mSubTitleText, mSubTitleIcon,  mMoreBtnText, mSubMoreBtnText);
    }
}
