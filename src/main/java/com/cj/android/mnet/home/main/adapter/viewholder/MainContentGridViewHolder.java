/*
 * Abstract base for main-screen rows that show a titled header above a nested RecyclerView, where
 * every child item gets a fixed top offset. Each bind sets the title; for content type 1 or 2 it
 * then attaches the adapter returned by setChildAdapter and passes the row data to
 * setChildDataSet, and type 2 also makes the nested list a horizontal grid. The title type then
 * picks the header parts. Type 2 builds a text menu whose taps re-highlight the chosen entry,
 * scroll the nested list back to the start and call onClickStub.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.home.main.MainContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MainContentGridViewHolder extends DefaultViewHolder<MainContent> {
    public static int RECYCLER_GRID_LAYOUT = R.layout.main_content_recycler_view_grid_layout;
    public static final String TAG = "MainContentViewHolder";

    protected RecyclerView mListView;
    private ArrayList<TextView> mArrStubTextviews;

    public MainContentGridViewHolder(View view) {
        super(view);

        // R.id.list_album is the nested list; addItemDecoration below also needs it to be present.
        mListView = (RecyclerView) view.findViewById(R.id.list_album);
        if(mListView != null)
            mListView.setHasFixedSize(true);

        int spanCount = 2;
        int spacing = view.getContext().getResources().getDimensionPixelSize(R.dimen.common_default_margin);
        boolean includeEdge = true;
        // Added in the constructor, which runs once per holder, because binds repeat; adding it in
        // onBind would stack another decoration on every rebind.
        mListView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge,0));
    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {
        seletItem(item);
    }

    /**
     * The title is set first so every title type starts from it; content types other than 1 and 2
     * attach no adapter here.
     */
    void seletItem(MainContent item){
        setMainTitle(item.getTitleText());
        if(item.getContentType()==2){
            // For a horizontal GridLayoutManager the span count is the number of rows. With
            // getRow() at 2, items 0 and 1 fill the first column and items 2 and 3 the next;
            // getColumn() goes to setPagerMode.
            mListView.setLayoutManager(new GridLayoutManager(mListView.getContext(), item.getRow(), GridLayoutManager.HORIZONTAL, false));
            //Pager Mode Switching
            setPagerMode(mListView, item.getColumn());

            // The adapter is attached before setChildDataSet receives the row's data set.
            mListView.setAdapter(setChildAdapter(item.getBasicListAdapter()));
            setChildDataSet(item.getDataSet());

        }else if(item.getContentType()==1) {
            // Type 1 keeps whatever layout manager the list already has; only the adapter and the
            // data are replaced.
            mListView.setAdapter(setChildAdapter(item.getBasicListAdapter()));
            setChildDataSet(item.getDataSet());
        }

        // Title types: 0 shows the title only; 1 adds the more label; 2 adds the more label and
        // the text menu; 3 adds a subtitle with an optional icon and an optional sub more label; 4
        // hides title_layout; 5 and 6 add a subtitle with its sub more label, with the main title
        // row shown or hidden. Other values leave just the title.
        switch (item.getTitleType()) {
            case 0: {
                setMainTitle(item.getTitleText());
            }
            break;
            case 1: {
                showMainMoreText();
                // A null more text keeps whatever text the label had before.
                if(item.getMoreBtnText()!=null){
                    setMainMoreText(item.getMoreBtnText());
                }
            }
            break;
            case 2: {
                showMainMoreText();
                if(item.getMoreBtnText()!=null){
                    setMainMoreText(item.getMoreBtnText());
                }
                makeStubMenu(item.getStubMenus());
            }
            break;
            case 3: {
                showMainMoreText();
                setSubTitle(item.getSubTitleText(), item.getSubTitleIcon());

                if(item.getMoreBtnText()!=null){
                    setMainMoreText(item.getMoreBtnText());
                }

                if(item.getSubMoreBtnText()!=null) {
                    showSubMoreText();
                    setSubMoreText(item.getSubMoreBtnText());
                }
            }
            break;
            case 4: {
                setVisibleTitieView(View.GONE);
            }
            break;
            case 5: {
                setVisibleMainTitleView(View.VISIBLE);
                setSubTitle(item.getSubTitleText());
                showSubMoreText();

            }
            break;
            case 6: {
                setVisibleMainTitleView(View.GONE);
                setSubTitle(item.getSubTitleText());
                showSubMoreText();
            }
            break;

        }
    }

    /**
     * The stub is inflated on the first call only. Clearing its children drops the entries of a
     * previous bind, and the left margin is set again on every call.
     */
    private void makeStubMenu(ArrayList<String> stubList) {
        LinearLayout linearLayout = (LinearLayout) inflateMenu(R.layout.main_content_stub_menu).findViewById(R.id.layout);
        linearLayout.removeAllViews();
        ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).leftMargin = (int) linearLayout.getContext().getResources().getDimension(R.dimen.common_default_margin);

        // For a null or empty list the menu stays empty and mArrStubTextviews is not replaced.
        if (stubList != null && stubList.size() > 0) {

            mArrStubTextviews = new ArrayList<>();

            for (int i = 0; i < stubList.size(); i++) {
                TextView textView = new TextView(linearLayout.getContext());
                if(i==0) {
                    textView.setTypeface(null, Typeface.BOLD);
                }else{
                    textView.setTypeface(null, Typeface.NORMAL);
                }
                textView.setText(stubList.get(i));
                textView.setTextColor(linearLayout.getContext().getResources().getColor(R.color.color13));
                linearLayout.addView(textView);
                mArrStubTextviews.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListView.scrollToPosition(0);
                        TextView clickText = (TextView) view;
                        if(mArrStubTextviews != null) {
                            for (int i = 0; i < mArrStubTextviews.size(); i++) {
                                // Entries are matched by their text, so two entries with the same
                                // label turn bold together.
                                if (mArrStubTextviews.get(i).getText().toString().equals(clickText.getText().toString())) {
                                    mArrStubTextviews.get(i).setTypeface(null, Typeface.BOLD);
                                } else {
                                    mArrStubTextviews.get(i).setTypeface(null, Typeface.NORMAL);
                                }
                            }
                        }
                        onClickStub(clickText.getText().toString());
                    }
                });

                // Skips the dot only after the last entry. For 3 entries, i = 2 > 1 skips, giving
                // text, dot, text, dot, text.
                if (i > stubList.size() - 2) {
                    continue;
                }

                ImageView point = new ImageView(linearLayout.getContext());
                point.setImageResource(R.drawable.n_sorting_dot);
                linearLayout.addView(point);
            }
        }
    }
    /**
     * View Holder 내부의 서브 메뉴가 Click 되었을 때 내부에서 추가적으로 처리를 해야 하는 경우
     *
     * @param text String Click한 Text
     */
    protected void onClickStub(String text) {

    }

    /**
     * Receives the row's adapter and returns the one to attach to the nested list.
     */
    public abstract BasicListAdapter setChildAdapter(BasicListAdapter adapter);

    public abstract void setChildDataSet(Object o);

    /**
     * On a move event it asks the nested list's parent not to intercept, so a horizontal drag
     * stays in the nested list. Returning false still lets the nested list handle the event
     * itself.
     */
    RecyclerView.OnItemTouchListener horizontalRecyclerViewListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if(e.getAction() == MotionEvent.ACTION_MOVE){
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    };

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        private int headerNum;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.headerNum = headerNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);

            // Every item gets a 20-pixel top offset and no side or bottom offset, whatever the
            // constructor arguments.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 20;
            outRect.bottom = 0;
        }
    }
}
