/*
 * Binds a tag section: it sets the section title and rebuilds a FlexboxLayout with one inflated
 * TextView per theme in the item's MeContentThemeDataSet. Each tag shows a '#'-prefixed label and,
 * when tapped, opens the theme screen with every '#' stripped from that label. All the work
 * happens in onBind, with no child adapter involved.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.data.MeContentThemeDataSet;
import com.cj.android.mnet.home.main.data.MeThemeDataSet;
import com.google.android.flexbox.FlexboxLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeTodayTagViewHolder extends BasicViewHolder<MainContent> {
    private Context mContext;
    public static int TAG_LAYOUT = R.layout.main_content_today_tag_layout;
    private FlexboxLayout mLayout;
    private TextView mainTitleText;
    public MeTodayTagViewHolder(View itemView) {
        super(itemView);
        mLayout = (FlexboxLayout) itemView.findViewById(R.id.layout);
        mainTitleText = (TextView) itemView.findViewById(R.id.main_title_text);
    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {
        mContext = mView.getContext();

        mainTitleText.setText(item.getTitleText());
        ArrayList<MeThemeDataSet> themeDateSet = ((MeContentThemeDataSet) item.getDataSet()).getData();
        // Cleared on every bind because a reused holder still has the tags of its previous item;
        // without this, tags would pile up.
        mLayout.removeAllViews();
        if (themeDateSet != null && themeDateSet.size() > 0) {
            for (int i = 0; i < themeDateSet.size(); i++) {
                MeThemeDataSet theme = themeDateSet.get(i);
                // themes already carrying a '#' are shown as they are
                String themeTAG = theme.getTHEME().contains("#") ? theme.getTHEME() : "#" + theme.getTHEME();
                // Inflated with attachToRoot false so the view gets FlexboxLayout params from
                // mLayout, while the add itself happens explicitly below.
                TextView themeView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.main_content_today_tag_item_layout, mLayout, false);
                themeView.setText(themeTAG);
                themeView.setTag(themeTAG);
                themeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a theme "rock" or "#rock", the label is "#rock" and the theme screen
                        // receives "rock".
                        NavigationUtils.goto_ThemeActivity(mContext, themeTAG.replaceAll("#",""));
                    }
                });
                mLayout.addView(themeView);
                // The params are only read after addView; the item's top margin is moved to the
                // bottom, so a top margin of 8 becomes bottom 8 and top 0.
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) themeView.getLayoutParams();
                lp.bottomMargin = lp.getMarginTop();
                lp.topMargin = 0;
            }
        }
    }
}
