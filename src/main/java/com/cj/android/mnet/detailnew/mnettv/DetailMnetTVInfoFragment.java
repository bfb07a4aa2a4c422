/*
 * Shows one TV program's details in a parallax pager tab: thumbnail, name, genre, broadcast info,
 * an escaped introduction and a homepage link. The arguments give the program id and the tab
 * position, which the parallax base class reads through getPosition, along with the scroll view
 * from getScrollView. updateContent keeps the latest program info and fills the views only while
 * the fragment is added; onCreateView applies the kept info once the views exist. Scrolling past
 * the header height makes the hosting DetailContentActivity switch its top title, one call per
 * crossing. Dialog_NoData sends a broadcast, then shows a network-error or no-data dialog whose OK
 * finishes the activity.
 */
package com.cj.android.mnet.detailnew.mnettv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;

public class DetailMnetTVInfoFragment extends ParallaxScrollViewTabHolderFragment {

    private TextView m_tvProgram_Name, m_tvProgram_Info_0, m_tvProgram_Info_1, m_tvProgram_Introduce, m_tvProgram_Introduce_Text;

    private DownloadImageView m_divProgram_Thumbnail;

    private FrameLayout m_flGo_To_Hompage;

    private ScrollViewX m_svVideo_Info_Scroll;

    /**
     * Spacer whose height updateContent sets so short content can still scroll.
     */
    private View emptySizeView;
    View rootView = null;
    private LoadingDialog mLoadingDialog = null;

    /**
     * Tab index from the "position" argument, returned by getPosition.
     */
    private int mPosition;

    String mProgramID = "";

    Context mContext = null;

    /**
     * True once the scroll is at or past the header height, so the activity is only notified when
     * the threshold is crossed, not on every scroll event.
     */
    private boolean isTopScroll = false;

    // the program's info when it came before the pager added this page
    private MnetTVProgramInfoDataSet mKeptInfo = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity; Dialog_NoData casts it back to Activity to finish it.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the id stays "" and the position stays 0.
        if (bundle != null) {
            mProgramID = bundle.getString("program_id");
            mPosition = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_mnet_tv_fragment, container, false);
        // Must run before updateContent, which writes into the views found here.
        InitView();
        if (mKeptInfo != null) {
            updateContent(mKeptInfo);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the base class tears the view down.
        cancelRequest();
        super.onDestroyView();
    }

    void InitView() {
        // Each lookup needs rootView, so this only runs after the inflate in onCreateView.
        m_divProgram_Thumbnail = (DownloadImageView) rootView.findViewById(R.id.div_program_thumbnail);

        m_tvProgram_Name = (TextView) rootView.findViewById(R.id.tv_program_name);
        m_tvProgram_Info_0 = (TextView) rootView.findViewById(R.id.tv_program_info_0);
        m_tvProgram_Info_1 = (TextView) rootView.findViewById(R.id.tv_program_info_1);
        m_tvProgram_Introduce = (TextView) rootView.findViewById(R.id.tv_program_introduce);
        m_tvProgram_Introduce_Text = (TextView) rootView.findViewById(R.id.tv_detail_program_info);

        m_flGo_To_Hompage = (FrameLayout) rootView.findViewById(R.id.fl_go_to_hompage);

        m_svVideo_Info_Scroll = (ScrollViewX) rootView.findViewById(R.id.sv_detail_video_info_scroll);

        emptySizeView = rootView.findViewById(R.id.empty_size_view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    void Dialog_NoData() {
        // The broadcast goes out before either dialog, whatever the network state.
        Intent i = new Intent();
        i.setAction("broad_action_video");
        mContext.sendBroadcast(i);

        // network error or no data dialog; both close the activity
        if (!MSNetworkUtil.getNetworkStatus(mContext)) {
            CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    ((Activity) mContext).finish();
                }
            }, null);
        } else {
            String title, message = "";
            title = getResources().getString(R.string.alert);
            message = getResources().getString(R.string.relation_info_no_data);
            CommonMessageDialog dialog = new CommonMessageDialog(mContext, title, message, CommonMessageDialog.CommonMessageDialogMode.OK);
            dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                @Override
                public void onPopupOK() {
                    ((Activity) mContext).finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected ScrollViewX getScrollView() {
        // Null until InitView has run.
        return m_svVideo_Info_Scroll;
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onScrollForParallax(ScrollViewX scrollView, int scollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example with a header height of 200 px: scrollY 250 switches the title once with null
        // and sets the flag; further scrolls above 200 do nothing; scrolling back to 150 sends
        // "onLeaveTop" once and clears the flag.
        if (scrollY >= getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_height)) {
            if (isTopScroll == false) {
                // instanceof also fails when getActivity is null, so a detached fragment skips the
                // call.
                if (getActivity() instanceof DetailContentActivity) {
                    ((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(null);
                }
                isTopScroll = true;
            }
        } else {
            if (isTopScroll == true) {
                if (getActivity() instanceof DetailContentActivity) {
                    ((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
                }
                isTopScroll = false;
            }
        }
    }

    public void updateContent(MnetTVProgramInfoDataSet item) {
        // Fragment.getResources() throws when the fragment is not added: info that comes before the
        // pager has added this page is shown from onCreateView. All info is kept so a recreated
        // view shows it again. A null item is ignored.
        if (item != null) {
            mKeptInfo = item;
        }
        if (!isAdded()) {
            return;
        }
        if (item != null) {
            String program_Name = "";
            String program_Info_0 = "";
            String program_Info_1 = "";
            String img_ID = "";
            String IMG_DT = "";
            String program_Introduce_Text = "";

            program_Name = item.getProgramnm();
            program_Info_0 = item.getGenrenm();
            program_Info_1 = item.getBroadoriginair();
            img_ID = item.getIMG_ID();
            IMG_DT = item.getIMG_DT();
            program_Introduce_Text = item.getProgramintro();
            final String strHompageURL = item.getOfficial_homepage_url();
            // Null, blank and the literal string "null" all count as no broadcast info, and an
            // empty string is shown.
            if (program_Info_1 == null || program_Info_1.trim().equals("") || program_Info_1.trim().equals("null")) {
                program_Info_1 = "";
            }

            // Builds the thumbnail URL from the image id and date with the "327_184" size.
            String thumb_url = MSMnetImageUrlGen.getVodImageUrl(img_ID, "327_184", IMG_DT);
            m_divProgram_Thumbnail.downloadImage(thumb_url);

            m_tvProgram_Name.setText(program_Name);

            // The genre line is hidden by the same empty test instead of showing blank.
            if (program_Info_0 == null || program_Info_0.trim().equals("") || program_Info_0.trim().equals("null")) {
                m_tvProgram_Info_0.setVisibility(View.GONE);
            } else {
                m_tvProgram_Info_0.setVisibility(View.VISIBLE);
                m_tvProgram_Info_0.setText(program_Info_0);
            }

            m_tvProgram_Info_1.setText(program_Info_1);

            // The introduction is hidden only for null or the literal "null"; a blank string still
            // shows the section.
            if (program_Introduce_Text != null && !program_Introduce_Text.equals("null")) {
                m_tvProgram_Introduce.setVisibility(View.VISIBLE);

                // The order matters. Stripping "<br>" comes before escaping, or it would show up
                // as literal text. Escaping "<" and ">" makes any other markup display as text.
                // Newlines become "<br/>" last, so fromHtml renders them as line breaks. For
                // example, "a<b>\nc" becomes "a&lt;b&gt;<br/>c".
                program_Introduce_Text = program_Introduce_Text.replaceAll("<br>", "").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "<br/>");

                m_tvProgram_Introduce_Text.setText(Html.fromHtml(program_Introduce_Text));
            } else {
                m_tvProgram_Introduce.setVisibility(View.GONE);
            }
            // The link frame is hidden when the URL is empty; otherwise a click opens the URL,
            // which is final so the listener can capture it.
            if (strHompageURL == null || strHompageURL.trim().equals("") || strHompageURL.trim().equals("null")) {
                m_flGo_To_Hompage.setVisibility(View.GONE);
            } else {
                m_flGo_To_Hompage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigationUtils.goto_Web(mContext, strHompageURL);
                    }
                });
            }

            // Pad the bottom so the content can scroll up to the collapsed header
            int minHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            // Measuring with UNSPECIFIED gives the content's natural height, without the parent's
            // limits.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int height_info = rootView.getMeasuredHeight();
            // Example: measured 1000, header tab 300, sliding tab 100, top title 150 gives 1000 -
            // 300 + 100 + 150 = 950; on a 1920 px screen the spacer becomes 970 px.
            height_info = height_info - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) + getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
                    + getResources().getDimensionPixelSize(R.dimen.common_top_title_height);

            int Height = minHeight - height_info;

            // When the content already fills the screen, the spacer keeps its current layout.
            if (Height > 0) {
                // Width 0 because the spacer only adds height.
                emptySizeView.setLayoutParams(new LinearLayout.LayoutParams(0, Height));
            }

        }
    }
}
