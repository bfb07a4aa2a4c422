/*
 * Displays one artist's profile tab inside a tabbed parallax scroll container: profile lines, a
 * grid of member photos, a related-artists button, a collapsible introduction and a report link.
 * Views are looked up once per created view, and a sized grid of member slots is built for the
 * current orientation. Data arrives from the host through updateContent, which either stores it
 * until the view exists or fills each section in turn and then pads the page height.
 * m_cArtistDataSet is the shared state: onCreateView replays it, and the related-artist click
 * reads the name from it. Scroll events tell the host activity when the header area has been
 * scrolled past or returned to.
 */
package com.cj.android.mnet.detailnew.artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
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
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <PRE>
 *      Artist
 * </PRE>
 */
public class DetailArtistInfoFragment extends ParallaxScrollViewTabHolderFragment implements View.OnClickListener {

    /**
     * Read from the "position" argument and returned by getPosition; stays 0 when no arguments
     * were given.
     */
    private int mPosition; // 상위에서 전달되는 탭 위치
    private DetailArtistInfoDataSet mDetailArtistInfoDataSet;

    // parallaxScroll
    private boolean isTopScroll = false;

    /********************
     *   Include Data
     *********************/

    //include artist info
    View m_icArtist_info;
    /**
     * Views inside the artist-info include; period, gender, type, genre, and the section-title
     * label are written by ArtistBaseInfoDataSetting.
     */
    DownloadImageView divThumbnail;
    TextView m_tvName;
    TextView m_tvInfo_0;
    TextView m_tvInfo_0_0;
    TextView m_tvInfo_0_1;
    TextView m_tvInfo_1;
    TextView m_tvArtist_type;

    /**
     * Birthday/formation row: label, value and country, with dividers toggled together with the
     * values they separate.
     */
    LinearLayout m_llInfo_Layout_3;
    TextView m_tvInfo_3;
    ImageView m_ivInfo_3_division;
    TextView m_tvInfo_3_0;
    TextView m_tvInfo_3_1;
    ImageView m_ivInfo_3_1_division;

    LinearLayout m_llInfo_Layout_4;
    TextView m_tvInfo_4;
    ImageView m_ivInfo_4_division;
    TextView m_tvInfo_4_0;

    LinearLayout m_llInfo_Layout_5; // 활동기간


    //include multi info
    View[] m_vMulti_Artist_All_Layout;
    /**
     * Member-grid views indexed [group][slot]; the first dimension holds one entry per
     * multi-artist group layout and the second holds MULTI_ARTIST_HEIGHT slots, so these arrays
     * are rebuilt whenever the slot count changes.
     */
    LinearLayout[][] m_llMulti_Artist_layout;
    DownloadImageView[][] m_divMulti_Atist_img;
    TextView[][] m_tvMultiatist_name;

    /**
     * Number of member groups in the layout; together with MULTI_ARTIST_HEIGHT it caps how many
     * members can be shown (16 in portrait, 24 in landscape).
     */
    final int MULTI_ARTIST_WIDTH = 4;
    /**
     * Slots per group; set to 4 or 6 by InitView before the grid arrays are sized, so it must
     * never exceed the number of slot ids present in the layout.
     */
    int MULTI_ARTIST_HEIGHT = 4;


    View rootView = null;
    /**
     * Spacer at the bottom of the page whose height updateContent stretches so the content reaches
     * at least the screen height.
     */
    private View emptySizeView;
    ScrollViewX m_svAlbum_Info_Scroll = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Latest data given to updateContent, kept even before the fragment is added so onCreateView
     * can render it later.
     */
    DetailArtistInfoDataSet m_cArtistDataSet = null;
    /**
     * Artist id from the "artist_id" argument; used for the related-artists screen and the report
     * query.
     */
    String mArtistID = "";
    Context mContext = null;

    FrameLayout m_flRelation_Artist_Btn;
    TextView m_tvRelation_Artist_Btn_See_Text;

    TextView m_tvArtist_Introduce_Content;
    TextView m_tvArtist_Introduce_Title;

    private LinearLayout m_llAlbum_Info_Report;

    // 더보기, 숨기기 버튼
    private FrameLayout m_flAlbum_Info_More;
    /**
     * Footer spacer shown in place of the More button when there is no button to show; both
     * related-artist and intro logic toggle it.
     */
    private FrameLayout m_flAlbum_Info_More_None;
    private TextView m_tvMore_Btn_Text; // 더보기 숨기기
    private ImageView m_ivInfo_0_0_Division;


    /********************
     *   Init
     *********************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every resource lookup, dialog and navigation call goes through this context, so those
        // methods only work after attachment.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, which would replace the empty
            // default.
            mArtistID = bundle.getString("artist_id");
            mPosition = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_artist_info_fragment, container, false);
        InitView();
        // the artist's info may have come before the pager added this page (or before its view was made anew)
        if (m_cArtistDataSet != null) {
            updateContent(m_cArtistDataSet);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        cancelRequest();
        super.onDestroyView();
    }

    void InitView() {
        // Reset on every view creation because a recreated view may be in a different orientation;
        // landscape gets six slots per group. This must run before IncludeImgSetting, which sizes
        // the arrays from this value.
        MULTI_ARTIST_HEIGHT = 4;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MULTI_ARTIST_HEIGHT = 6;
        }

        IncludeImgSetting();

        emptySizeView = rootView.findViewById(R.id.empty_size_view);
        m_svAlbum_Info_Scroll = (ScrollViewX) rootView.findViewById(R.id.sv_detail_artist_info_scroll);
        m_flRelation_Artist_Btn = (FrameLayout) rootView.findViewById(R.id.fl_relation_artist_btn);
        m_flRelation_Artist_Btn.setOnClickListener(this);
        m_tvRelation_Artist_Btn_See_Text = (TextView) rootView.findViewById(R.id.tv_relation_artist_see_text);
        m_tvArtist_Introduce_Content = (TextView) rootView.findViewById(R.id.tv_artist_introduce_content);
        m_tvArtist_Introduce_Title = (TextView) rootView.findViewById(R.id.tv_artist_introduce_title);

        m_flAlbum_Info_More = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more);
        m_flAlbum_Info_More_None = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more_none);
        m_tvMore_Btn_Text = (TextView) rootView.findViewById(R.id.tv_more_btn_text);
        // The label text is the toggle's state: it is compared against the more and hide strings,
        // so ShowText_Hide and ShowText_All must keep setting those exact strings.
        m_flAlbum_Info_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_more = m_tvMore_Btn_Text.getText().toString().trim();
                String str_more_org = getResources().getString(R.string.more).trim();
                String str_hide = getResources().getString(R.string.hide).trim();

                if (str_more.equals(str_more_org))
                    ShowText_All();
                else if (str_more.equals(str_hide))
                    ShowText_Hide();
                return;
            }
        });
    }

    void IncludeImgSetting() {
        m_icArtist_info = null;
        divThumbnail = null;
        m_tvName = null;
        m_tvInfo_0 = null;
        m_tvInfo_1 = null; //장르

        m_vMulti_Artist_All_Layout = null;
        m_llMulti_Artist_layout = null;
        m_divMulti_Atist_img = null;
        m_tvMultiatist_name = null;
        // Arrays are allocated fresh so their second dimension matches the current
        // MULTI_ARTIST_HEIGHT.
        m_vMulti_Artist_All_Layout = new View[4];
        m_llMulti_Artist_layout = new LinearLayout[4][MULTI_ARTIST_HEIGHT];
        m_divMulti_Atist_img = new DownloadImageView[4][MULTI_ARTIST_HEIGHT];
        m_tvMultiatist_name = new TextView[4][MULTI_ARTIST_HEIGHT];

        m_icArtist_info = rootView.findViewById(R.id.ic_artist_info);
        divThumbnail = (DownloadImageView) m_icArtist_info.findViewById(R.id.div_thumbnail);
        divThumbnail.setVisibility(View.GONE);

        m_tvName = (TextView) m_icArtist_info.findViewById(R.id.tv_name);
        m_tvInfo_0 = (TextView) m_icArtist_info.findViewById(R.id.tv_info_0);

        m_tvInfo_0_0 = (TextView) m_icArtist_info.findViewById(R.id.tv_info_0_0);
        m_tvInfo_0_1 = (TextView) m_icArtist_info.findViewById(R.id.tv_info_0_1);
        m_tvInfo_1 = (TextView) m_icArtist_info.findViewById(R.id.tv_info_1); //장르
        m_ivInfo_0_0_Division = (ImageView) m_icArtist_info.findViewById(R.id.iv_info_0_0_division);
        m_tvArtist_type = (TextView) m_icArtist_info.findViewById(R.id.tv_artist_type);

        //신고하기
        m_llAlbum_Info_Report = (LinearLayout) rootView.findViewById(R.id.ll_report);


        m_llInfo_Layout_3 = (LinearLayout) rootView.findViewById(R.id.ll_info_layout_3);
        m_tvInfo_3 = (TextView) rootView.findViewById(R.id.tv_info_3);
        m_ivInfo_3_division = (ImageView) rootView.findViewById(R.id.iv_info_3_division);
        m_tvInfo_3_0 = (TextView) rootView.findViewById(R.id.tv_info_3_0);
        m_ivInfo_3_1_division = (ImageView) rootView.findViewById(R.id.iv_info_3_1_division);
        m_tvInfo_3_1 = (TextView) rootView.findViewById(R.id.tv_info_3_1);

        m_llInfo_Layout_4 = (LinearLayout) rootView.findViewById(R.id.ll_info_layout_4);
        m_tvInfo_4 = (TextView) rootView.findViewById(R.id.tv_info_4);
        m_ivInfo_4_division = (ImageView) rootView.findViewById(R.id.iv_info_4_division);
        m_tvInfo_4_0 = (TextView) rootView.findViewById(R.id.tv_info_4_0);

        m_llInfo_Layout_5 = (LinearLayout) rootView.findViewById(R.id.ll_info_layout_5);


        int m_iR_id;
        for (int i = 0; i < MULTI_ARTIST_WIDTH; i++) {
            //View Init
            m_iR_id = getResources().getIdentifier("ic_multi_artist_all_layout_" + i, "id", mContext.getPackageName());

            m_vMulti_Artist_All_Layout[i] = m_icArtist_info.findViewById(m_iR_id);
            m_vMulti_Artist_All_Layout[i].setVisibility(View.GONE);

            for (int height = 0; height < MULTI_ARTIST_HEIGHT; height++) {
                //layout Init
                m_iR_id = getResources().getIdentifier("ll_multi_artist_layout_" + height, "id", mContext.getPackageName());
                m_llMulti_Artist_layout[i][height] = (LinearLayout) m_vMulti_Artist_All_Layout[i].findViewById(m_iR_id);
                int artistArrayCount = MULTI_ARTIST_HEIGHT;
                // The tag stores the slot index within its group.
                m_llMulti_Artist_layout[i][height].setTag(Integer.valueOf(height));
                m_llMulti_Artist_layout[i][height].setOnClickListener(this);

                //img Init
                m_iR_id = getResources().getIdentifier("div_multiatist_img_" + height, "id", mContext.getPackageName());
                m_divMulti_Atist_img[i][height] = (DownloadImageView) m_vMulti_Artist_All_Layout[i].findViewById(m_iR_id);

                //Text Init
                m_iR_id = getResources().getIdentifier("tv_multiatist_name_" + height, "id", mContext.getPackageName());
                m_tvMultiatist_name[i][height] = (TextView) m_vMulti_Artist_All_Layout[i].findViewById(m_iR_id);
                // Slots start INVISIBLE so they keep their space in a partly filled group;
                // ArtistPictureDataSetting makes the used ones visible.
                m_llMulti_Artist_layout[i][height].setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns album, song, video and photo totals in that order; a missing key yields 0 and a
     * missing info object yields all zeros, as does an exception after partial filling for the
     * remaining entries.
     */
    int[] ListTabCnt(MnetJsonDataSet m_cJsonDataSet_Total) {
        int[] iBaseCnt = new int[4];

        try {
            if (m_cJsonDataSet_Total.getinfoJsonObj() == null)
                return iBaseCnt;

            iBaseCnt[0] = m_cJsonDataSet_Total.getinfoJsonObj().optInt("ALBUM_TOT_CNT", 0);
            iBaseCnt[1] = m_cJsonDataSet_Total.getinfoJsonObj().optInt("SONG_TOT_CNT", 0);
            iBaseCnt[2] = m_cJsonDataSet_Total.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0);
            iBaseCnt[3] = m_cJsonDataSet_Total.getinfoJsonObj().optInt("PHOTO_TOT_CNT", 0);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        return iBaseCnt;
    }


    void NoDataAlrimDialog() {
        try {
            Intent updateIntent = new Intent();
            updateIntent.setAction("broad_action_album");
            mContext.sendBroadcast(updateIntent);

            updateIntent = new Intent();
            updateIntent.setAction("broad_action_song");
            mContext.sendBroadcast(updateIntent);

            updateIntent = new Intent();
            updateIntent.setAction("broad_action_video");
            mContext.sendBroadcast(updateIntent);

            // Offline, the network-error dialog is shown instead of the no-data dialog; either one
            // finishes the activity when OK is pressed.
            if (!MSNetworkUtil.getNetworkStatus(mContext)) {
                CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        ((Activity) mContext).finish();
                    }
                }, null);
                return;
            }

            String alert = getResources().getString(R.string.alert);
            String popup_msg = getResources().getString(R.string.relation_info_no_data);

            CommonMessageDialog d = new CommonMessageDialog(mContext, alert, popup_msg, CommonMessageDialog.CommonMessageDialogMode.OK);
            d.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    ((Activity) mContext).finish();
                }
            });
            d.show();
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }


    void ArtistBaseInfoDataSetting(DetailArtistInfoDataSet cDataSet) {
        String strType = cDataSet.getArtisttype();
        String m_Title = getArtistType_Title(strType);
        m_tvArtist_type.setText(m_Title);
        m_tvArtist_type.setVisibility(View.VISIBLE);

        m_tvName.setVisibility(View.GONE);

        String strGender = null;
        // A non-empty period fills m_tvInfo_0 and shows the period row; an empty one hides the row
        // here and the text view further down.
        if (cDataSet.getPeriod() != null && !cDataSet.getPeriod().equals("")) {
            strGender = cDataSet.getPeriod();
            m_tvInfo_0.setText(strGender);
            m_llInfo_Layout_5.setVisibility(View.VISIBLE);
        } else {
            m_llInfo_Layout_5.setVisibility(View.GONE);
        }


        // Gender codes are turned into text by getSex; the view is only ever made visible here, so
        // an empty gender leaves the layout default.
        if (cDataSet.getGender() != null && !cDataSet.getGender().trim().equals("")) {
            m_tvInfo_0_0.setVisibility(View.VISIBLE);
            m_tvInfo_0_0.setText(getSex(cDataSet.getGender()));
        }

        if (cDataSet.getPeriod() != null && !cDataSet.getPeriod().equals("")) {
        } else {
            m_tvInfo_0.setVisibility(View.GONE);
        }

        if (cDataSet.getArtisttype() != null && !cDataSet.getArtisttype().trim().equals("")) {
            m_ivInfo_0_0_Division.setVisibility(View.VISIBLE);
            m_tvInfo_0_1.setVisibility(View.VISIBLE);
            m_tvInfo_0_1.setText(cDataSet.getArtisttype());
        }

        strGender = cDataSet.getGenre();
        m_tvInfo_1.setText(strGender);

        //Info_3

        if (cDataSet.getArtisttype() != null) {
            m_llInfo_Layout_3.setVisibility(View.VISIBLE);
            m_ivInfo_3_division.setVisibility(View.VISIBLE);
            m_tvInfo_3_0.setVisibility(View.VISIBLE);
            // Solo artists show a full birthday through getDataType, e.g. "19930516" becomes
            // "1993.05.16"; other types show the organize label with only the year, "1993". A
            // blank value or eight zeros hides the value and its divider.
            if (cDataSet.getArtisttype().equals(getString(R.string.solo))) {
                m_tvInfo_3.setText(getString(R.string.birthday));
                if (cDataSet.getBirthday() == null || cDataSet.getBirthday().trim().equals("") || cDataSet.getBirthday().trim().equals("00000000")) {
                    m_tvInfo_3_0.setVisibility(View.GONE);
                    m_ivInfo_3_1_division.setVisibility(View.GONE);
                } else {
                    m_tvInfo_3_0.setText(getDataType(cDataSet.getBirthday()));
                    m_ivInfo_3_1_division.setVisibility(View.VISIBLE);
                }
            } else {
                m_tvInfo_3.setText(getString(R.string.organize));
                if (cDataSet.getBirthday() == null || cDataSet.getBirthday().trim().equals("") || cDataSet.getBirthday().trim().equals("00000000")) {
                    m_tvInfo_3_0.setVisibility(View.GONE);
                    m_ivInfo_3_1_division.setVisibility(View.GONE);
                } else {
                    m_tvInfo_3_0.setText(getDataYearType(cDataSet.getBirthday()));
                    m_ivInfo_3_1_division.setVisibility(View.VISIBLE);
                }
            }

            // Country is shown only when non-blank; otherwise its view keeps the layout default.
            if (cDataSet.getCountry() == null || cDataSet.getCountry().trim().equals("")) {
            } else {
                m_tvInfo_3_1.setVisibility(View.VISIBLE);
                m_tvInfo_3_1.setText(cDataSet.getCountry());
            }
        } else {
            m_llInfo_Layout_3.setVisibility(View.GONE);
        }
        //Info_4
        String strDebutInfo = "";
        // The debut row is hidden entirely when the date is blank or eight zeros.
        if (cDataSet.getDebut() == null || cDataSet.getDebut().trim().equals("") || cDataSet.getDebut().trim().equals("00000000")) {
            m_llInfo_Layout_4.setVisibility(View.GONE);
            m_tvInfo_4.setVisibility(View.GONE);
            m_ivInfo_4_division.setVisibility(View.GONE);
            m_tvInfo_4_0.setVisibility(View.GONE);
        } else {
            m_llInfo_Layout_4.setVisibility(View.VISIBLE);
            m_tvInfo_4.setVisibility(View.VISIBLE);
            m_ivInfo_4_division.setVisibility(View.VISIBLE);
            m_tvInfo_4_0.setVisibility(View.VISIBLE);


            // Builds "year, album, song": with debut "20080301", album A and song B the text is
            // "2008, A, B". The song is appended only when an album is present, and the literal
            // text "null" counts as missing.
            strDebutInfo = strDebutInfo + cDataSet.getDebut().substring(0, 4);
            if (cDataSet.getDebutalbumnm() == null || cDataSet.getDebutalbumnm().trim().equals("") || cDataSet.getDebutalbumnm().trim().equals("null")) {
            } else {
                strDebutInfo = strDebutInfo + ", ";
                strDebutInfo = strDebutInfo + cDataSet.getDebutalbumnm();
                if (cDataSet.getDebutsongnm() == null || cDataSet.getDebutsongnm().trim().equals("") || cDataSet.getDebutsongnm().trim().equals("null")) {
                } else {
                    strDebutInfo = strDebutInfo + ", ";
                    strDebutInfo = strDebutInfo + cDataSet.getDebutsongnm();
                }
            }
            m_tvInfo_4_0.setText(strDebutInfo);
        }
    }


    /**
     * Marks every match of regex in source with a bar image span, e.g. each "|" match for a
     * pattern such as "\\|" is drawn as the centered bar; the text characters stay in place under
     * the span.
     */
    private SpannableString getSpannableString(String regex, String source) {
        SpannableString s = new SpannableString(source);

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new CenteredImageSpan(getContext(), R.drawable.detail_text_bar),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }

    /**
     * Image span that keeps the line's own font metrics and draws the image shifted so its center
     * lines up with the text instead of resting on the baseline.
     */
    public class CenteredImageSpan extends ImageSpan {
        private WeakReference<Drawable> mDrawableRef;

        public CenteredImageSpan(Context context, final int resourceId) {
            super(context, resourceId);
        }

        // Redefined locally because it is a private member from DynamicDrawableSpan
        private Drawable getCachedDrawable() {
            // The drawable is held weakly and rebuilt with getDrawable once it has been collected,
            // so both getSize and draw always receive a drawable.
            WeakReference<Drawable> wr = mDrawableRef;
            Drawable d = null;

            if (wr != null)
                d = wr.get();

            if (d == null) {
                d = getDrawable();
                mDrawableRef = new WeakReference<>(d);
            }

            return d;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable b = getCachedDrawable();
            // The width reported to the layout is the drawable's right bound, so the span takes
            // exactly the image's width.
            Rect rect = b.getBounds();

            // fm is null when only the width is requested; when present, copying the paint's
            // metrics keeps the line height from growing to fit the image.
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
                fm.top = pfm.top;
                fm.bottom = pfm.bottom;
            }

            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getCachedDrawable();
            canvas.save();

            final int height = b.getIntrinsicHeight();
            final int fontSize = paint.getFontMetricsInt().ascent;
            final int fontSizes = paint.getFontMetricsInt().descent;

            // Vertical offset worked through: bottom 100, bounds bottom 20, height 20, ascent -30,
            // descent 8 gives 80 + (20 - 8 - 30) / 2 = 80 - 9 = 71 as the image's top.
            canvas.translate(x, ((bottom - b.getBounds().bottom) + ((height - fontSizes) + fontSize) / 2));

            b.draw(canvas);
            canvas.restore();
        }
    }



    void ArtistPictureDataSetting(DetailArtistInfoDataSet cDataSet) {
        String strArtistType = cDataSet.getArtisttype();

        ArrayList<ArtistItem> ArtistMemberList = cDataSet.getArtistMemberItems();
        // With no members the grid keeps every group GONE.
        if (ArtistMemberList == null || ArtistMemberList.size() == 0) {
            return;
        }

        int multArtistCount = ArtistMemberList.size();

        // The member count is capped at groups times slots.
        if (multArtistCount >= MULTI_ARTIST_WIDTH * MULTI_ARTIST_HEIGHT) {
            multArtistCount = MULTI_ARTIST_WIDTH * MULTI_ARTIST_HEIGHT;
        }

        // Ceiling division; with 10 members and 4 slots: 10 / 4 = 2, remainder 2 adds one, so 3
        // groups with counts [4, 4, 2]. In landscape with 6 slots the same list gives [6, 4].
        int rowCount = multArtistCount / MULTI_ARTIST_HEIGHT;

        if (multArtistCount % MULTI_ARTIST_HEIGHT > 0) {
            rowCount += 1;
        }

        int[] counts = new int[rowCount];

        //count setting
        for (int i = 0; i < counts.length; i++) {
            counts[i] = MULTI_ARTIST_HEIGHT; // 열 크기 지정. (멤버)
            if (i == rowCount - 1) {
                if (multArtistCount % MULTI_ARTIST_HEIGHT > 0) {
                    counts[i] = multArtistCount % MULTI_ARTIST_HEIGHT;
                }
            }
        }

        //data setting
        for (int i = 0; i < counts.length; i++) {
            m_vMulti_Artist_All_Layout[i].setVisibility(View.VISIBLE);
            for (int j = 0; j < counts[i]; j++) {
                m_llMulti_Artist_layout[i][j].setVisibility(View.VISIBLE);
                // Members fill one group before the next: group i slot j is list entry
                // MULTI_ARTIST_HEIGHT * i + j.
                ArtistItem cArtistItem = ArtistMemberList.get(MULTI_ARTIST_HEIGHT * i + j);

                // Captured as final so each slot's click listener opens that member's own detail
                // page.
                final String strArtistID = cArtistItem.getArtistid();
                // The image URL is built with a "480" size argument and downloaded into a circular
                // view.
                String strImg = MSMnetImageUrlGen.getArtistImageUrl(strArtistID, "480", cArtistItem.getIMG_DT());
                m_divMulti_Atist_img[i][j].downloadImageCircle(strImg);
                m_divMulti_Atist_img[i][j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, strArtistID);
                    }
                });
                m_tvMultiatist_name[i][j].setText(cArtistItem.getArtistnm());
            }
        }
    }

    /**
     * Solo maps to the activity title, group to the member title, and any other type to an empty
     * string; the input must be non-null because it is trimmed.
     */
    String getArtistType_Title(String strType) {
        if (strType.trim().equals(mContext.getResources().getString(R.string.solo)))
            return mContext.getResources().getString(R.string.activity);
        else if (strType.trim().equals(mContext.getResources().getString(R.string.group)))
            return mContext.getResources().getString(R.string.member);
        else
            return "";
    }

    void RelationArtistBtnDataSetting(DetailArtistInfoDataSet cDataSet) {
        // Without related artists the button is hidden and the footer spacer shown; otherwise only
        // the label text changes, as in "<text>(3)" for three items.
        if (cDataSet.getArtistRelationItems() == null || cDataSet.getArtistRelationItems().size() == 0) {
            m_flRelation_Artist_Btn.setVisibility(View.GONE);
            if (m_flAlbum_Info_More_None != null)
                m_flAlbum_Info_More_None.setVisibility(View.VISIBLE);
            return;
        }

        String str = mContext.getResources().getString(R.string.relation_artist_see);
        String m_str_count = Integer.toString(cDataSet.getArtistRelationItems().size());
        str = str + "(" + m_str_count + ")";

        m_tvRelation_Artist_Btn_See_Text.setText(str);
    }

    void ArtistIntroductionDataSetting(DetailArtistInfoDataSet cDataSet) {
        // The literal text "null" is treated like a missing intro, hiding both title and content.
        if (cDataSet.getArtistintro() == null || cDataSet.getArtistintro().trim().equals("null") || cDataSet.getArtistintro().trim().equals("")) {
            m_tvArtist_Introduce_Title.setVisibility(View.GONE);
            m_tvArtist_Introduce_Content.setVisibility(View.GONE);
        } else {
            m_tvArtist_Introduce_Content.setText(cDataSet.getArtistintro());
            // 줄 수는 레이아웃 이후에 확인
            m_cHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created at field initialization, so it posts to the thread that builds the fragment; the
     * message is handled after the current work on that queue finishes.
     */
    Handler m_cHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                MSMetisLog.d("1===============Line==================###########====>" + m_tvArtist_Introduce_Content.getLineCount());
                int lineCount = m_tvArtist_Introduce_Content.getLineCount();
                // Introductions of 15 lines or fewer are left at full length and the More button
                // stays in its layout default state.
                if (lineCount <= 15) {
                    return;
                }

                ShowText_Hide();
            }
        }
    };

    /**
     * Collapses to 15 lines with a trailing ellipsis, shows the More button, hides the footer
     * spacer and sets the label that the toggle listener compares against.
     */
    void ShowText_Hide() {
        if (m_tvArtist_Introduce_Content == null) {
            return;
        }
        m_tvArtist_Introduce_Content.setMaxLines(15);
        m_tvArtist_Introduce_Content.setEllipsize(TextUtils.TruncateAt.END);
        m_flAlbum_Info_More.setVisibility(View.VISIBLE);
        if (m_flAlbum_Info_More_None != null) {
            m_flAlbum_Info_More_None.setVisibility(View.GONE);
        }

        String str_more = mContext.getResources().getString(R.string.more);
        m_tvMore_Btn_Text.setText(str_more);
    }

    /**
     * Removes the line cap and ellipsis; the button stays visible with the hide label so the next
     * click collapses again.
     */
    void ShowText_All() {
        if (m_tvArtist_Introduce_Content == null) {
            return;
        }
        m_tvArtist_Introduce_Content.setMaxLines(Integer.MAX_VALUE);
        m_tvArtist_Introduce_Content.setEllipsize(null);

        String str_hide = mContext.getResources().getString(R.string.hide);
        m_tvMore_Btn_Text.setText(str_hide);
    }


    /**
     * 로딩 보여주기
     */
    @Override
    protected void showLoading() {
        // Created lazily; because hideLoading drops the reference, each show after a hide builds a
        // new dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    /**
     * 로딩 감추기
     */
    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Only the related-artists button is handled here; it needs stored data because the artist
        // name is passed along with the id.
        int m_iId = v.getId();

        if (m_iId == R.id.fl_relation_artist_btn) {
            try {
                if (m_cArtistDataSet != null)
                    NavigationUtils.goto_RelationrtistActivity(mContext, mArtistID, m_cArtistDataSet.getArtistnm());
            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
            return;
        }
    }

    @Override
    protected ScrollViewX getScrollView() {
        return m_svAlbum_Info_Scroll;
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    @Override
    protected void onScrollForParallax(ScrollViewX scrollView, int x, int y, int oldX, int oldY) {
        // The threshold is the header info height in pixels; isTopScroll makes the activity hear
        // only each crossing, with null when scrolling past and "onLeaveTop" when returning above.
        if (y >= getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_height)) {
            if (!isTopScroll) {
                if (getActivity() instanceof DetailContentActivity) {
                    ((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(null);
                }

                isTopScroll = true;
            }
        } else {
            if (isTopScroll) {
                if (getActivity() instanceof DetailContentActivity) {
                    ((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
                }

                isTopScroll = false;
            }
        }
    }


    /**
     * Strings shorter than 8 characters come back unchanged; longer ones become "YYYY.MM." plus
     * everything from index 6, so "19930516" gives "1993.05.16".
     */
    String getDataType(String mStr) {

        if (mStr == null || mStr.trim().equals("")) {
            return "";
        }

        if (mStr.length() < 8) {
            return mStr;
        } else {
            String str = mStr.substring(0, 4);
            str += ".";
            str = str + mStr.substring(4, 6);
            str += ".";
            str = str + mStr.substring(6);

            return str;
        }
    }

    /**
     * Returns the first four characters of an 8+ character date, e.g. "19930516" gives "1993";
     * shorter input is returned as is.
     */
    String getDataYearType(String mStr) {
        if (mStr == null || mStr.trim().equals("")) {
            return "";
        }

        if (mStr.length() < 8) {
            return mStr;
        } else {
            return mStr.substring(0, 4);
        }
    }

    /**
     * 상위에서 호출시 디테일 정보 업데이트
     */
    public void updateContent(DetailArtistInfoDataSet info) {
        // Info that comes before the pager has added this page is kept and shown from onCreateView.
        if (!isAdded() && info != null) {
            m_cArtistDataSet = info;
            return;
        }
        // If no data arrived, the album, song and video broadcasts are sent and a dialog is shown.
        // Pressing OK finishes the host activity.
        if (info == null) {
            NoDataAlrimDialog();
            return;
        }

        // Stored before filling so the related-artist click and later view recreation use this
        // data.
        m_cArtistDataSet = info;

        ArtistBaseInfoDataSetting(info);
        ArtistPictureDataSetting(info);
        RelationArtistBtnDataSetting(info);
        ArtistIntroductionDataSetting(info);

        int displayHeight = mContext.getResources().getDisplayMetrics().heightPixels; //전체 높이

        // Measured with unspecified specs so the result is the full content height, not the
        // visible height.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int mScrrollViewItemHeight = rootView.getMeasuredHeight();

        // Worked example: measured 1200, tab 150, sliding tab 120, title 140 gives 1310; on a
        // 1920-pixel display the spacer becomes 610. A zero or negative result leaves the spacer's
        // current height.
        int mContentHeight = mScrrollViewItemHeight - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) +
                getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) +
                getResources().getDimensionPixelSize(R.dimen.common_top_title_height);

        int mEmptySizeViewHeight = displayHeight - mContentHeight;
        if (mEmptySizeViewHeight > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, mEmptySizeViewHeight);
            emptySizeView.setLayoutParams(params);
        }

        // The report link opens a web view with the query "content_gb=AR&content_id=" followed by
        // the artist id.
        m_llAlbum_Info_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String m_str_query = "";
                String url = "http://www.music-portal.example/common/popup/report/index.asp"; // 신고 팝업
                m_str_query = "content_gb=AR&content_id=" + mArtistID;
                NavigationUtils.goto_WebView(mContext, url, m_str_query, mContext.getString(R.string.error_request));
                return;
            }
        });
    }

    /**
     * Codes are trimmed and mapped to the man, woman and mixed strings; null or any other code
     * gives an empty string.
     */
    String getSex(String strSex) {
        if (strSex == null)
            return "";

        String mstr = "";
        if (strSex.trim().equals("0301"))
            mstr = getResources().getString(R.string.man);
        else if (strSex.trim().equals("0302"))
            mstr = getResources().getString(R.string.woman);
        else if (strSex.trim().equals("0303"))
            mstr = getResources().getString(R.string.mixed);

        return mstr;
    }

    /**
     * Callback shape pairing a data set with an int array of counts.
     */
    public interface OnDetailAtistInfoFragmentListener {
        void updateAtistInfo(DetailArtistInfoDataSet content, int[] counts);
    }
}
