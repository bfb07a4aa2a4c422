/*
 * Abstract base for one guide page that picks its layout by name when the view is created. The
 * "where" argument chooses the source: 0 reads GuideManager.pageNames, adding a "vu_" prefix when
 * MSTelecomUtil.isOptimuVu() is true, and any other value reads subPageNames. The "index" argument
 * selects the entry, and the name is resolved to a layout resource and inflated. Subclasses supply
 * initView, which runs once the activity is created, and the start and end animation hooks that
 * the hosting activity calls as pages change.
 */
package com.cj.android.mnet.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.utils.MSTelecomUtil;

public abstract class CommonGuidePageFragment extends Fragment {
    private Activity guideActivity;

    private int index = 0;
    private int where = 0; // 0:뷰페이저 1:서브페이저
    protected View layout;

    private Context context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The attaching activity is kept as the context returned by getContext.
        setContext(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values come from the arguments bundle that GuideManager's factory methods attach.
        // The index must lie inside the chosen name array.
        setIndex(getArguments().getInt(GuideManager.SCHEMA.INDEX));
        setWhere(getArguments().getInt(GuideManager.SCHEMA.WHERE));
        String layout_name = "";

        switch(getWhere()){
            case 0:
                layout_name = GuideManager.pageNames[getIndex()];
                if (MSTelecomUtil.isOptimuVu()) {
                    layout_name = "vu_" + layout_name;
                }
                break;
            default:
                layout_name = GuideManager.subPageNames[getIndex()];
                break;
        }

        // getIdentifier returns 0 when no layout has that name, so a layout named exactly
        // layout_name must exist in the app package.
        int resId = getActivity().getResources().getIdentifier(layout_name,"layout", getActivity().getPackageName());
        layout = inflater.inflate(resId, container, false );

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclasses can look up views in layout here.
        initView();
    }
    public int getIndex(){
        return index;
    }
    public void setIndex(int index){
        this.index = index;
    }

    abstract public void initView();

    abstract public void startAnimation();

    abstract public void endAnimation();

    /**
     * Optional hooks that do nothing unless a subclass overrides them.
     */
    public void animationStart(){};
    public void animationEnd(){};

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public Activity getGuideActivity() {
        return guideActivity;
    }

    public void setGuideActivity(Activity guideActivity) {
        this.guideActivity = guideActivity;
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }

}
