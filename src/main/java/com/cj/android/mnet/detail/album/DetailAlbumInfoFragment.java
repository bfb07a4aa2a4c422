/*
 * Shows the information tab of an album detail screen, filled from album JSON that the base class
 * fetches from the URL built from albumId. The calls run in lifecycle order: onAttach stores the
 * context and the host activity as the update listener, onCreate reads the fragment arguments, and
 * onCreateView inflates the layout and caches every view in initViews. When the request finishes,
 * onDataRequestCompleted parses the response and passes the album and its song and video counts to
 * the activity. It then fills the artist thumbnails, company rows, genre and intro text, or shows
 * a network or no-data dialog on failure.
 */
package com.cj.android.mnet.detail.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.Logger;
import com.cj.android.metis.network.NetworkUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.parser.MusicAlbumInfoParser;
import com.fenretra.app.lib.request.http.response.JsonResponse;

import java.util.HashMap;

public class DetailAlbumInfoFragment extends ParallaxScrollViewTabHolderFragment implements View.OnClickListener {

    /**
     * Tab index read from the "position" argument in onCreate and handed to the parallax base
     * class through getPosition.
     */
    private int position;

    /**
     * Container for the single-artist thumbnail; bindArtists hides it when there is more than one
     * artist and shows it otherwise.
     */
    private LinearLayout baseThumbnailLayout;

    final int maxMultiArtistRows = 4;                   // 멀티 아티스트 최대 표시 줄수
    /**
     * Indexed [row][column] like the arrays below, each filled by initViews with
     * maxMultiArtistRows rows of artistsPerRow cells, so the grid holds at most 4 x 4 = 16
     * artists.
     */
    private View[] multiArtistLayouts;                  // 각 줄 Layout 의 Container(최대 4개)
    private LinearLayout[][] multiArtistItemLayouts;    // arrayContainer 각각 아이템 최대개수만큼 Layout 의 Container
    private DownloadImageView[][] multiArtistImages;    // 이미지

    private TextView[][] multiArtistNames;  // 이름

    private ScrollViewX scrollView;

    TextView introText;
    private FrameLayout moreLayout;
    private FrameLayout moreNoneLayout;
    TextView moreButtonText;

    private LinearLayout reportLayout;
    private LinearLayout requestLayout;

    private LinearLayout planningLayout;
    private LinearLayout companyLayout;

    View artistInfoView;
    DownloadImageView artistThumbnail;
    TextView artistNameText;

    LinearLayout genreLayout0;
    TextView genreTitleText;
    ImageView genreDivider1;
    TextView genreText;
    ImageView genreDivider2;
    TextView genreSubText;

    LinearLayout genreLayout1;
    TextView infoTitle2Text;
    ImageView infoDivider2;
    TextView infoText2;

    TextView planningTitleText;
    ImageView planningDivider;
    TextView planningText;

    TextView distributeTitleText;
    ImageView distributeDivider;
    TextView distributeText;

    /**
     * Cells per grid row; initViews sizes the arrays with it and bindArtists uses it to split ids
     * into rows, so the layout must define this many indexed cells per row.
     */
    int artistsPerRow = 4; // 한줄에 4묶음 표현

    /**
     * Set from the "album_id" argument; it builds the request URL and is the target when the
     * thumbnail click opens the album screen.
     */
    String albumId = null;
    private String fromScreen = null;
    private FrameLayout emptyHeaderLayout = null; // Header 빈 레이아웃
    private OnAlbumInfoUpdateListener listener = null;

    TextView artistTitleText = null; // 아티스트 title

    /**
     * Set in onDataRequestCompleted to the line-gap dimension plus the intro TextView height at
     * that moment.
     */
    int introLayoutHeight = 0; // 하단 TextView

    View rootView = null;

    /**
     * Full intro text kept so expandIntro can restore it after collapseIntro has shortened the
     * view.
     */
    String albumIntro = "";
    Context context = null;
    private LoadingDialog loadingDialog = null;
    /**
     * The handler receives empty message 0 once the intro text has been set in
     * onDataRequestCompleted.
     */
    Handler handler = new AlbumInfoHandler(this);

    /**
     * Resizes the blank header that sits under the parallax header; emptyHeaderLayout is only set
     * by initViews, so this must not run before onCreateView.
     */
    public void setPlaceHolderViewHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyHeaderLayout
                .getLayoutParams();
        lp.height = height;
        emptyHeaderLayout.setLayoutParams(lp);
    }

    String joinArtistNames(String artistNames) {
        String names = "";
        if (artistNames == null)
            return names;

        String copy = artistNames;
        String[] names2 = copy.split("\u2669");
        if (names2 == null)
            return names;
        for (int i = 0; i < names2.length; i++) {
            String sep = ", ";
            if (i == 0) {
                sep = "";
            }
            names = names + sep + names2[i];
        }
        if (names2.length > 1) {
            artistNameText.setVisibility(View.GONE);
        }
        // A blank result or the literal text "null" from the server becomes an empty string, so no
        // placeholder word is ever displayed.
        if ((names == null) || (names.trim().equals("")) || (names.trim().equals("null"))) {
            names = "";
        }
        return names;
    }

    @Override
    protected void onScrollChanged(ScrollViewX scrollView, int l, int t, int oldl, int oldt) {
    }

    /**
     * Chooses the multi-artist grid when ARTIST_IDS holds more than one id, and the single
     * circular thumbnail otherwise. It then sets the joined names and shows or hides the planning
     * and distribution rows.
     */
    void bindArtists(MusicAlbumInfoDataSet set) {

        String[] ids = splitArtistIds(set.getARTIST_IDS());
        String[] android = splitArtistIds(set.getARTIST_NMS());

        // Ids and names are split with the same separator and read with the same index k, so the
        // two lists are expected to line up one to one.
        if (ids.length > 1) {
            baseThumbnailLayout.setVisibility(View.GONE);

            int maxItems = ids.length;

            // 최대표시개수 초과시 최대개수 고정
            if (maxItems >= artistsPerRow * maxMultiArtistRows) {
                // 최대개수
                maxItems = artistsPerRow * maxMultiArtistRows;
            }

            // 아이템들중 최대 표시할 줄수
            int maxRow = maxItems / artistsPerRow;
            // Rounds the row count up. With 6 ids, 6/4 = 1 and the remainder 2 adds a row, so
            // maxRow = 2. With 20 ids the cap gives 16 and exactly 4 rows.
            if (maxItems % artistsPerRow > 0) {
                maxRow++;
            }

            // Items per row: each row is full except the last, which gets the remainder. For 6 ids
            // this gives [4, 2].
            int[] eachRowCount = new int[maxRow];

            // 각 디스플레이 할 Row 에 전체 아이템중 각각의 Row 별 개수 구하기
            for (int i = 0; i < eachRowCount.length; i++) {
                eachRowCount[i] = artistsPerRow;
                if (i == eachRowCount.length - 1) {
                    if (maxItems % artistsPerRow > 0) {
                        eachRowCount[i] = (maxItems % artistsPerRow);
                    }
                }
            }

            // 조회된 열개수만큼 디스플레이 Row 별 실제표시
            for (int i = 0; i < eachRowCount.length; i++) {
                // Row Visible
                multiArtistLayouts[i].setVisibility(View.VISIBLE);

                // NUMBER OF EACH ROW
                for (int j = 0; j < eachRowCount[i]; j++) {
                    // Layout Item Visible
                    multiArtistItemLayouts[i][j].setVisibility(View.VISIBLE);

                    // Flat index into ids and names. Row 1, column 1 gives k = 1*4 + 1 = 5, the
                    // sixth artist. Cells beyond eachRowCount stay INVISIBLE, as initViews left
                    // them.
                    int k = i * artistsPerRow + j;

                    // Thumbnail
                    String thumbnail = ImageUrlBuilder.getArtistImageUrl(ids[k], "480",
                            set.getIMG_DT());
                    // The grid requests the "480" image size, while the single thumbnail below
                    // requests "181".
                    multiArtistImages[i][j].downloadImageCircle(thumbnail);
                    final String artist_ids = ids[k];
                    multiArtistImages[i][j].setOnClickListener(new MultiArtistClickListener(DetailAlbumInfoFragment.this, artist_ids));

                    // Artsit Name
                    String artistNm = android[k];
                    multiArtistNames[i][j].setText(artistNm);
                }
            }
        } else {

            // With one id the whole ARTIST_IDS string is used as that id, and all grid rows are
            // set to GONE in case an earlier bind showed them.
            baseThumbnailLayout.setVisibility(View.VISIBLE);
            // 기존 레이아웃 in
            artistThumbnail.setVisibility(View.VISIBLE);
            // 추가 멀티레이아웃 out
            for (int i = 0; i < multiArtistLayouts.length; i++) {
                multiArtistLayouts[i].setVisibility(View.GONE);
            }

            // Thumbnail
            String thumbnail = ImageUrlBuilder.getArtistImageUrl(set.getARTIST_IDS(), "181",
                    set.getIMG_DT());
            artistThumbnail.downloadImageCircle(thumbnail);
            final String artist_ids = set.getARTIST_IDS();
            artistThumbnail.setOnClickListener(new SingleArtistClickListener(this, artist_ids));
        }

        // ARTIST NAME.
        String names = joinArtistNames(set.getARTIST_NMS());
        artistNameText.setText(names);

        // 성별추출 - 현재미사용
        String s = "";
        if (set != null && set.getArtistItemList() != null && set.getArtistItemList().size() > 0) {
            ArtistItem artist = (ArtistItem) set.getArtistItemList().get(0);
            s = artist.getArtistgender();
        }

        // planningcompanynm
        if (set.getPlanningcompanynm() != null && set.getPlanningcompanynm().length() > 0
                && !set.getPlanningcompanynm().equals("null")) {
            // The row is shown only when the company name is non-null, non-empty and not the text
            // "null". Otherwise the whole planning layout is hidden.
            planningTitleText.setText(getString(R.string.info_album_planing));
            planningDivider.setVisibility(View.VISIBLE);
            planningText.setVisibility(View.VISIBLE);
            planningText.setText(set.getPlanningcompanynm());
        } else {
            planningLayout.setVisibility(View.GONE);
        }

        // distributecompanynm
        if (set.getDistributecompanynm() != null && set.getDistributecompanynm().length() > 0
                && !set.getDistributecompanynm().equals("null")) {
            // Same rule as the planning row, applied to the distribution company and its own
            // layout.
            distributeTitleText.setText(getString(R.string.info_album_distribute));
            distributeDivider.setVisibility(View.VISIBLE);
            distributeText.setVisibility(View.VISIBLE);
            distributeText.setText(set.getDistributecompanynm());
        } else {
            companyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns {song count, video count} read from the response's info object. Both stay 0 when the
     * object or a key is missing.
     */
    int[] getSongAndVideoCounts(MnetJsonDataSet dataSet) {
        int[] counts = new int[2];
        if (dataSet.getinfoJsonObj() != null) {
            counts[0] = dataSet.getinfoJsonObj().optInt("SONG_TOT_CNT", 0); // 곡개수
            counts[1] = dataSet.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0); // 비디오개수
        }
        return counts;
    }

    @Override
    protected void showLoading() {
        // A dialog is created lazily, and a new one after each hideLoading because that clears the
        // field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Shows the genre row only when genre names are present. Otherwise the row keeps whatever
     * visibility the inflated layout gave it.
     */
    void bindGenre(MusicAlbumInfoDataSet set) {
        if (set != null) {
            if (set.getGenrenms() != null && set.getGenrenms().length() != 0) {
                genreLayout0.setVisibility(View.VISIBLE);
                genreTitleText.setText(getString(R.string.info_album_genre));
                genreDivider1.setVisibility(View.VISIBLE);

                // GENRE NAME
                genreText.setText(set.getGenrenms());
            }
        }
    }

    /**
     * Returns null for a null input instead of an empty array, so callers reading .length need a
     * non-null value.
     */
    String[] splitArtistIds(String artist_id) {
        if (artist_id == null) {
            return null;
        } else {
            return artist_id.split("\u2669");
        }
    }

    @Override
    protected ScrollViewX getScrollView() {
        return scrollView;
    }

    @Override
    protected int getPosition() {
        return position;
    }

    /**
     * Caches views from rootView, so it must run after inflation and after onAttach, because it
     * uses context for getPackageName. The multi-artist views are found by name with an index
     * suffix. Row views are ic_multi_artist_all_layout_i, and inside each row the same cell ids
     * with suffixes 0 to 3 are reused, which is why each cell lookup starts from its row view.
     */
    void initViews() {
        try {
            artistTitleText = (TextView) rootView
                    .findViewById(com.fenretra.app.R.id.tv_artist_title);
            artistInfoView = rootView.findViewById(com.fenretra.app.R.id.ic_artist_info);
            artistThumbnail = (DownloadImageView) artistInfoView
                    .findViewById(com.fenretra.app.R.id.div_thumbnail);

            baseThumbnailLayout = (LinearLayout) rootView
                    .findViewById(com.fenretra.app.R.id.ll_base_thumbnail_info_layout);

            artistNameText = (TextView) artistInfoView.findViewById(com.fenretra.app.R.id.tv_name);

            genreTitleText = (TextView) artistInfoView.findViewById(com.fenretra.app.R.id.tv_info_1);

            artistTitleText.setVisibility(View.VISIBLE);
            artistInfoView.setVisibility(View.VISIBLE);

            emptyHeaderLayout = (FrameLayout) rootView
                    .findViewById(com.fenretra.app.R.id.layout_empty_header);

            genreLayout0 = (LinearLayout) rootView
                    .findViewById(com.fenretra.app.R.id.ll_genre_layout_0);
            // This lookup from rootView replaces the value of genreTitleText found inside
            // artistInfoView a few lines above.
            genreTitleText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_1);
            genreDivider1 = (ImageView) rootView.findViewById(com.fenretra.app.R.id.iv_info_1_division);
            genreText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_1_0);
            genreDivider2 = (ImageView) rootView.findViewById(com.fenretra.app.R.id.iv_info_1_0_division);
            genreSubText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_1_1);

            genreLayout1 = (LinearLayout) rootView
                    .findViewById(com.fenretra.app.R.id.ll_genre_layout_1);
            infoTitle2Text = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_2);
            infoDivider2 = (ImageView) rootView.findViewById(com.fenretra.app.R.id.iv_info_2_division);
            infoText2 = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_2_0);

            planningLayout = (LinearLayout) rootView.findViewById(com.fenretra.app.R.id.planing_layout);
            planningTitleText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_3);
            planningDivider = (ImageView) rootView.findViewById(com.fenretra.app.R.id.iv_info_3_division);
            planningText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_3_0);

            companyLayout = (LinearLayout) rootView.findViewById(com.fenretra.app.R.id.company_layout);
            distributeTitleText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_4);
            distributeDivider = (ImageView) rootView
                    .findViewById(com.fenretra.app.R.id.iv_info_4_division);
            distributeText = (TextView) rootView.findViewById(com.fenretra.app.R.id.tv_info_4_0);

            // 멀티 아티스트 설정
            multiArtistLayouts = new View[maxMultiArtistRows];
            multiArtistItemLayouts = new LinearLayout[maxMultiArtistRows][artistsPerRow];
            multiArtistImages = new DownloadImageView[maxMultiArtistRows][artistsPerRow];
            multiArtistNames = new TextView[maxMultiArtistRows][artistsPerRow];

            Logger.d("1========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + maxMultiArtistRows);
            Logger.d("2========@@@@@@@@@@===========MULTI_ARTIST_WIDTH============>>" + artistsPerRow);

            // LinearLayout 4개(maxMultiArtistRows) 가져옴.
            for (int i = 0; i < maxMultiArtistRows; i++) {
                int msgViewId = getResources().getIdentifier(
                        "ic_multi_artist_all_layout_" + i, "id", context.getPackageName());
                multiArtistLayouts[i] = artistInfoView.findViewById(msgViewId);
                // Rows start GONE and cells start INVISIBLE, so only what bindArtists turns on is
                // visible. INVISIBLE cells keep their space, so a short last row stays aligned.
                multiArtistLayouts[i].setVisibility(View.GONE);

                // 한Row 별 콘텐츠개수 : artistsPerRow
                for (int j = 0; j < artistsPerRow; j++) {
                    Logger.d(i + "=======" + j
                            + "================MULTI IMG==========>>>>");

                    int msgViewId2 = getResources().getIdentifier(
                            "ll_multi_artist_layout_" + j, "id", context.getPackageName());
                    multiArtistItemLayouts[i][j] = (LinearLayout) multiArtistLayouts[i].findViewById(msgViewId2);

                    int k = i * artistsPerRow + j;
                    // The tag holds only the column index j, so the same tag value repeats in
                    // every row.
                    multiArtistItemLayouts[i][j].setTag(j);
                    multiArtistItemLayouts[i][j].setOnClickListener(this);

                    msgViewId2 = getResources().getIdentifier(
                            "div_multiatist_img_" + j, "id", context.getPackageName());
                    multiArtistImages[i][j] = (DownloadImageView) multiArtistLayouts[i]
                            .findViewById(msgViewId2);

                    msgViewId2 = getResources().getIdentifier(
                            "tv_multiatist_name_" + j, "id", context.getPackageName());
                    multiArtistNames[i][j] = (TextView) multiArtistLayouts[i]
                            .findViewById(msgViewId2);

                    multiArtistItemLayouts[i][j].setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.e(this.getClass().getName(), e);
        }

        // introText
        introText = (TextView) rootView.findViewById(R.id.tv_detail_album_info);
        scrollView = (ScrollViewX) rootView.findViewById(R.id.sv_detail_album_info_scroll);
        moreLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more);
        moreNoneLayout = (FrameLayout) rootView.findViewById(R.id.fl_detail_info_more_none);
        moreButtonText = (TextView) rootView.findViewById(R.id.tv_more_btn_text);
        moreLayout.setOnClickListener(new MoreClickListener(this));

        // Report
        reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
        // Request
        requestLayout = (LinearLayout) rootView.findViewById(R.id.ll_request);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public float getpixels(float dp) {
        Resources r = getResources();
        int px = (int) (dp * r.getDisplayMetrics().density + 0.5f);

        return px;
    }

    /**
     * Despite the name, it first broadcasts "broad_action_song" and "broad_action_video", then
     * shows a network-error dialog when there is no connection and a no-data alert otherwise.
     */
    void showErrorDialog() {

        try {
            {
                Intent intent = new Intent();
                intent.setAction("broad_action_song");
                context.sendBroadcast(intent);
                intent = new Intent();
                intent.setAction("broad_action_video");
                context.sendBroadcast(intent);
            }
            if (!NetworkUtil.getNetworkStatus(context)) {

                MessageDialog.show(context,
                        getString(R.string.alert_network_error), MessageDialog.ButtonType.OK,
                        new ErrorDialogOkListener(this), null);

            } else {
                String errorMessageTitle = getResources()
                        .getString(R.string.alert);
                String errorMessage = getResources().getString(
                        R.string.relation_info_no_data);

                MessageDialog h1 = new MessageDialog(context, errorMessageTitle,
                        errorMessage, com.cj.android.mnet.common.widget.dialog.MessageDialog.ButtonType.OK);
                h1.setOnCommonMessageDialogPositiveListener(new NoDataDialogListener(this));
                h1.show();
            }
        } catch (Exception e) {
            Logger.e(this.getClass().getName(), e);
        }

    }

    /**
     * Limits the intro to 15 lines with a trailing ellipsis and shows the "more" button in place
     * of the no-button spacer.
     */
    void collapseIntro() {
        if (introText != null) {
            introText.setMaxLines(15);
            introText.setEllipsize(TextUtils.TruncateAt.END);

            // MORE Button Location
            moreLayout.setVisibility(View.VISIBLE);
            moreNoneLayout.setVisibility(View.GONE);

            // MORE Button Text
            String more = getResources().getString(R.string.more);
            moreButtonText.setText(more);
        }
    }

    /**
     * Restores the stored full intro with no line limit or ellipsis and relabels the button
     * "hide". The button stays visible, so the text can be collapsed again.
     */
    void expandIntro() {
        if (introText != null) {
            introText.setText(albumIntro);
            introText.setMaxLines(Integer.MAX_VALUE);
            introText.setEllipsize(null);

            // MORE Button Text
            String more = getResources().getString(R.string.hide);
            moreButtonText.setText(more);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTabEnabled(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        context = activity;
        // The host activity must implement OnAlbumInfoUpdateListener, or this cast throws
        // ClassCastException.
        listener = (OnAlbumInfoUpdateListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Only the div_thumbnail id opens the album screen for albumId. Any other clicked id, such
        // as the grid cells that also register this listener, does nothing here.
        switch (v.getId()) {
            case R.id.div_thumbnail:
                // goto_DetailAlbumActivity(Context context, String albumId)
                NavigationHelper.goto_DetailAlbumActivity(context, albumId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, albumId stays null and position stays 0.
        Bundle args = getArguments();
        if (args != null) {
            albumId = args.getString("album_id");
            fromScreen = args.getString("from");
            position = args.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, so the fragment manager adds the view. rootView must
        // be set before initViews reads from it.
        rootView = inflater.inflate(
                com.fenretra.app.R.layout.detail_album_info_fragment,
                container, false);

        Logger.d("1==========================Tablet======####+=================>" + DataSetFactory.isTablet(context));
        initViews();

        return rootView;
    }

    /**
     * On valid data it parses the album, notifies the listener with the parsed album and counts,
     * binds the views and sets the intro. A null response or failed data check shows the error
     * dialog instead. In every case the base implementation runs last.
     */
    @Override
    public void onDataRequestCompleted(JsonResponse jsonResponse) {
        if (jsonResponse != null) {
            MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(jsonResponse);

            if (DataChecker.checkData(context, dataSet, true)) {

                MusicAlbumInfoDataSet parsedDataSet = (MusicAlbumInfoDataSet) new MusicAlbumInfoParser()
                        .parseData(dataSet);

                int[] counts = getSongAndVideoCounts(dataSet);

                if (parsedDataSet != null && listener != null) {
                    listener.updateAlbumInfo(parsedDataSet, counts);
                }
                // Binding errors are caught and logged, so the intro text below is still processed
                // even if the artist or genre binding fails.
                try {
                    bindArtists(parsedDataSet);
                    // Report
                    reportLayout.setOnClickListener(new ReportClickListener(this));

                    // Request 요청하기(음원미지원)
                    if (parsedDataSet.getSONG_SERVICE_CNT().equals("0")) {
                        requestLayout.setVisibility(View.VISIBLE);
                        requestLayout.setOnClickListener(new RequestClickListener(this));
                    }
                    bindGenre(parsedDataSet);
                } catch (Exception e) {
                    Logger.e(this.getClass().getName(), e);
                }

                // Description
                albumIntro = parsedDataSet != null ? parsedDataSet.getAlbumintro() : null;

                // textview 사이 세로간격(space)
                // detail_album_info_line_gap
                int lineheight = getResources().getDimensionPixelSize(
                        R.dimen.detail_album_info_line_gap);
                introLayoutHeight = lineheight + introText.getHeight();

                // The intro is set, and the handler notified, only when the text is non-null,
                // non-blank and not the literal "null".
                if ((albumIntro != null) && (!albumIntro.trim().equals("null"))
                        && (!albumIntro.trim().equals(""))) {
                    introText.setText(albumIntro);
                    handler.sendEmptyMessage(0);
                }
            } else {
                showErrorDialog();
            }
        } else {
            showErrorDialog();
        }

        super.onDataRequestCompleted(jsonResponse);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the request the base class may still have running, so its completion cannot
        // reach a destroyed fragment.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /**
     * No extra parameters are sent, because the album id already travels in the URL from
     * onGetDataRequestUrl.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return new HashMap<String, String>();
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        return ApiUrlProvider.getInstance().getMusicAlbumUrl(albumId);
    }

    /**
     * The host activity receives the parsed album and a two-element count array, with songs at
     * index 0 and videos at index 1.
     */
    public interface OnAlbumInfoUpdateListener {
        public void updateAlbumInfo(MusicAlbumInfoDataSet albumInfo, int[] count);
    }
}
