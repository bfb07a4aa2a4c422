/*
 * Abstract base for main-screen rows that share a title header. The constructor finds the header's
 * title, subtitle and more-text views and routes clicks on the subtitle and the two more labels to
 * hooks that are empty by default. Subclasses fill the header through the set and show helpers
 * while binding. They can also hang a row-specific menu off the header's ViewStub through
 * inflateMenu, which inflates it once and then reuses it.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

public abstract class DefaultViewHolder<Data> extends BasicViewHolder<Data> {
    View stubView;

    TextView mainTitleText;
    TextView mainMoreText;
    TextView subTitleText;
    TextView subMoreText;

    LinearLayout titleView;
    LinearLayout mainTitleView;
    LinearLayout mainTitleTextView;
    LinearLayout subTitleView;

    ViewStub titleViewStub;

    /**
     * The item layout must contain sub_title_text, main_more_text and sub_more_text, since
     * listeners are attached to them at once; the other views are only stored here.
     */
    public DefaultViewHolder(View view) {
        super(view);

        titleView = (LinearLayout) view.findViewById(R.id.title_layout);
        mainTitleView = (LinearLayout) view.findViewById(R.id.main_title_layout);
        mainTitleTextView = (LinearLayout) view.findViewById(R.id.main_title_text_layout);
        subTitleView = (LinearLayout) view.findViewById(R.id.sub_title_layout);
        mainTitleText = (TextView)view.findViewById(R.id.main_title_text);
        mainMoreText = (TextView)view.findViewById(R.id.main_more_text) ;
        subTitleText = (TextView)view.findViewById(R.id.sub_title_text);
        subMoreText = (TextView)view.findViewById(R.id.sub_more_text) ;

        titleViewStub = (ViewStub)view.findViewById(R.id.sub_menu_layout);
        subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubTitleClick();
            }
        });

        mainMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMainMoreClick();
            }
        });

        subMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubMoreClick();
            }
        });

    }

    /**
     * Empty click hooks; a subclass overrides the ones its header uses.
     */
    protected void onSubTitleClick() {

    }

    protected void onMainMoreClick() {

    }

    protected void onSubMoreClick() {

    }

    /**
     * text must be non-null, since contains is called on it. The text is set before makeSplitTitle
     * runs because an override such as MainContentViewHolder's reads it back from mainTitleText.
     */
    protected void setMainTitle(String text) {
        mainTitleText.setText(text);

        if (text.contains(mView.getContext().getString(R.string.main_title_similar_song))) {
            // The first matching resource string wins; when neither matches, an empty split text
            // is passed.
            makeSplitTitle(mView.getContext().getString(R.string.main_title_similar_song));
        } else if(text.contains(mView.getContext().getString(R.string.main_title_artist_popular))){
            makeSplitTitle(mView.getContext().getString(R.string.main_title_artist_popular));
        }else{
            makeSplitTitle("");
        }
    }
    protected void makeSplitTitle(String splitText){

    }

    /**
     * Sets the title from a string resource without the split-title check.
     */
    protected void setMainTitle(int id) {
        mainTitleText.setText(id);
    }

    protected void setMainMoreText(String text) {
        showMainMoreText();
        mainMoreText.setText(text);
    }

    protected void setSubTitle(String text) {
        setSubTitle(text, null);
    }

    /**
     * Both branches set the compound drawable and the colour, so a recycled view never keeps the
     * icon or colour of an earlier bind. With an icon, the icon sits at the left and the text uses
     * color12; without one, the icon is cleared and the text uses color13.
     */
    protected void setSubTitle(String text, Drawable drawable) {
        showSubTitleView();
        subTitleText.setText(text);

        if (drawable != null) {
            subTitleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            subTitleText.setTextColor(ContextCompat.getColor(subTitleText.getContext(), R.color.color12));
        } else {
            subTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            subTitleText.setTextColor(ContextCompat.getColor(subTitleText.getContext(), R.color.color13));
        }
    }

    protected void setSubMoreText(String text) {
        showSubMoreText();
        subMoreText.setText(text);
    }

    /**
     * These show helpers only ever set VISIBLE; nothing in this class hides those views again.
     */
    protected void showSubTitleView() {
        subTitleView.setVisibility(View.VISIBLE);
    }

    protected void showMainMoreText() {
        mainMoreText.setVisibility(View.VISIBLE);
    }

    protected void showSubMoreText() {
        subMoreText.setVisibility(View.VISIBLE);
    }

    protected void setVisibleTitieView(int visible) {
        titleView.setVisibility(visible);
    }

    protected void setVisibleMainTitleView(int visible){
        mainTitleView.setVisibility(visible);
    }

    /**
     * A ViewStub can be inflated only once, so the first call fixes the layout, and later calls
     * return that same view whatever layoutId they pass.
     */
    protected View inflateMenu(int layoutId) {
        if (stubView == null) {
            titleViewStub.setLayoutResource(layoutId);
            stubView = titleViewStub.inflate();
        }
        return stubView;
    }
}
