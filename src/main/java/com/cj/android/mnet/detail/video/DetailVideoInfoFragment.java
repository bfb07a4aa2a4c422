/*
 * Shows the detail information for one music video or one clip inside a tab of a parallax scroll
 * holder. onCreate reads the content type and id from the arguments, onCreateView inflates the
 * layout and looks up every view, and onActivityCreated shows a loading dialog and starts the main
 * request. onDataRequestCompleted routes the parsed response by type to onMvDataLoaded or
 * onClipDataLoaded. These fill the artist block (a single thumbnail or a grid), the genres, the
 * related album or program, and the report and request buttons, then pass the item to the host
 * activity through MvClipInfoListener. The follow-up album or program request fills in a date
 * later, and every response callback dismisses and clears the shared loadingDialog.
 */
package com.cj.android.mnet.detail.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.data.ListItemData;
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
import com.fenretra.app.lib.NavigationDrawerApiHelper;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.DetailClipInfoParser;
import com.fenretra.app.lib.parser.DetailVideoInfoParser;
import com.fenretra.app.lib.request.JsonGetRequest;
import com.fenretra.app.lib.request.OnCommonDataRequestListener;
import com.fenretra.app.lib.request.response.json.JsonResponse;

import java.util.HashMap;

/**
 * Acts as the click listener for the fixed artist thumbnail, the related-info block and the album
 * thumbnail. Grid images and the report and request buttons get their own anonymous listeners.
 */
public class DetailVideoInfoFragment extends ParallaxScrollViewTabHolderFragment implements OnClickListener {
    /**
     * The grid always has 4 rows, so it holds 16 cells with 4 columns or 24 with 6 columns.
     */
    final int maxArtistRows = 4;
    /**
     * initViews sets this from the orientation before initArtistViews uses it to size the grid
     * arrays, so it must be set first.
     */
    int artistColumns = 4;

    final String mvFromValue = "MV";
    final String clipFromValue = "CL";

    private ScrollViewX scrollView;
    LinearLayout reportLayout;
    LinearLayout requestLayout;

    /**
     * Inflated in onCreateView. Every view lookup goes through it, so initViews can only run after
     * inflation.
     */
    View rootView = null;

    // Artist
    TextView artistTypeView = null;
    View artistInfoView = null;

    LinearLayout baseInfoLayout = null;
    DownloadImageView thumbnailImage = null;
    TextView nameView = null;
    TextView info0View = null;
    TextView info00View = null;
    ImageView division0View = null;
    LinearLayout genreLayout0 = null;
    TextView info1View = null;
    ImageView division1View = null;
    TextView info10View = null;
    LinearLayout genreLayout1 = null;
    TextView info2View = null;
    ImageView division2View = null;
    TextView info20View = null;

    /**
     * Indexed by row, then by column. Row containers are found by a row-numbered id, and cells by
     * a column-numbered id inside each row.
     */
    View[] multiArtistAllLayouts = null;
    LinearLayout[][] multiArtistLayouts = null;
    DownloadImageView[][] multiArtistImages = null;
    TextView[][] multiArtistNames = null;

    // Relation
    TextView relationTitleView = null;
    LinearLayout relationInfoLayout = null;
    DownloadImageView albumThumbnail = null;
    TextView albumNameView = null;
    TextView albumInfo0View = null;
    TextView albumInfo1View = null;

    private LoadingDialog loadingDialog = null;
    /**
     * Set from the clip data. A click on the related-info block navigates only when this is not
     * blank.
     */
    String programId;
    /**
     * Expected to be "mv_id" or "clip_id". It picks the URL, the parser and the handler. The empty
     * default matches neither branch, so nothing is bound until the arguments are read.
     */
    String fromType = "";
    /**
     * Read from the arguments under the key named by fromType.
     */
    String contentId = "";
    /**
     * Taken from the "position" argument and returned by getTabPosition.
     */
    private int position;

    /**
     * Read by onClick for the fixed thumbnail, which opens the first entry only when this is not
     * null.
     */
    String[] artistIds = null;
    /**
     * Set in onMvDataLoaded. Before that it is null, and the album thumbnail click does nothing.
     */
    String albumId = null;

    /**
     * The attached activity, cast in onAttach. It receives each loaded item with its counts.
     */
    MvClipInfoListener listener = null;

    /**
     * The attached activity. It is used for dialogs, broadcasts, navigation, requests and the
     * package name in getIdentifier lookups.
     */
    Context context = null;

    /**
     * The host activity must implement this, because onAttach casts to it and any other activity
     * causes a ClassCastException. The MV path passes the total video count at index 0, and the
     * clip path passes a single zero.
     */
    public interface MvClipInfoListener {
        void updateMvClipInfo(ListItemData listItemData, int[] counts);
    }

    /**
     * The scroll hooks from the holder base class do nothing here.
     */
    @Override
    protected void onScrollStarted() {
    }

    @Override
    protected void onScrollChanged(ScrollViewX scrollView, int l, int t, int oldl, int oldt) {
    }

    @Override
    protected void onScrollStopped() {
    }

    /**
     * Must run after rootView is inflated and after onCreate has read fromType, because the album
     * thumbnail size depends on the type.
     */
    void initViews() {
        // Reset on each call, so a rebuild after rotation picks 6 columns in landscape and 4
        // otherwise.
        artistColumns = 4;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 가로 모드일때
            artistColumns = 6;
        }

        artistTypeView = (TextView) rootView.findViewById(R.id.tv_artist_type);
        initArtistViews();

        // 연관 정보
        relationTitleView = (TextView) rootView.findViewById(R.id.tv_relation_title);
        relationInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_relation_info_layout);
        relationInfoLayout.setOnClickListener(this);

        albumThumbnail = (DownloadImageView) rootView.findViewById(R.id.div_album_program_thumbnail);
        // By default the album thumbnail uses the artist thumbnail dimensions. For an MV both
        // sides are replaced by the square song-artist size.
        int albumThumbnailSize = (int) getResources().getDimension(R.dimen.detail_video_info_artist_thumbnail_img_width);
        int albumThumbnailHeight = (int) getResources().getDimension(R.dimen.detail_video_info_artist_thumbnail_img_height);
        int albumThumbnailRightMargin = (int) getResources().getDimension(R.dimen.detail_video_album_program_thumbnail_right_margin);

        if(fromType.equals("mv_id")) {
            //앨범인 경우 사이즈가 커진다.
            albumThumbnailSize = (int) getResources().getDimension(R.dimen.detail_song_info_artist_img_size);
            albumThumbnailHeight = (int) getResources().getDimension(R.dimen.detail_song_info_artist_img_size);
        }

        // New LinearLayout params replace the ones from XML, so the size and right margin come
        // only from these dimensions.
        LinearLayout.LayoutParams thumbnailLayoutParams = new LinearLayout.LayoutParams(albumThumbnailSize, albumThumbnailHeight);
        thumbnailLayoutParams.rightMargin = albumThumbnailRightMargin;
        albumThumbnail.setLayoutParams(thumbnailLayoutParams);
        albumThumbnail.setOnClickListener(this);

        albumNameView = (TextView) rootView.findViewById(R.id.tv_album_program_name);

        albumInfo0View = (TextView) rootView.findViewById(R.id.tv_album_program_info_0);
        albumInfo1View = (TextView) rootView.findViewById(R.id.tv_album_program_info_1);

        scrollView = (ScrollViewX) rootView.findViewById(R.id.sv_detail_video_info_scroll);
        reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
        requestLayout = (LinearLayout) rootView.findViewById(R.id.ll_request);
    }

    /**
     * Looks up the single-artist views and builds the grid arrays at the current artistColumns. In
     * landscape, each row container must contain cell ids with suffixes up to 5. A missing id
     * gives null from findViewById, and the setTag call then throws.
     */
    void initArtistViews() {
        // Old references are dropped before they are looked up again from the new rootView.
        artistInfoView = null;

        baseInfoLayout = null;
        thumbnailImage = null;
        nameView = null;
        info0View = null;
        genreLayout0 = null;
        info1View = null;
        division1View = null;
        info10View = null;
        genreLayout1 = null;
        info2View = null;
        division2View = null;
        info20View = null;

        multiArtistAllLayouts = null;
        multiArtistLayouts = null;
        multiArtistImages = null;
        multiArtistNames = null;

        // Artist
        artistInfoView = rootView.findViewById(R.id.ic_artist_info);
        baseInfoLayout = (LinearLayout) artistInfoView.findViewById(R.id.ll_base_thumbnail_info_layout);
        thumbnailImage = (DownloadImageView) artistInfoView.findViewById(R.id.div_thumbnail);
        thumbnailImage.setOnClickListener(this);

        nameView = (TextView) artistInfoView.findViewById(R.id.tv_name);

        info0View = (TextView) artistInfoView.findViewById(R.id.tv_info_0);
        info00View = (TextView) artistInfoView.findViewById(R.id.tv_info_0_0);
        division0View = (ImageView) artistInfoView.findViewById(R.id.iv_info_0_division);
        genreLayout0 = (LinearLayout) artistInfoView.findViewById(R.id.ll_genre_layout_0);

        info1View = (TextView) artistInfoView.findViewById(R.id.tv_info_1);
        division1View = (ImageView) artistInfoView.findViewById(R.id.iv_info_1_division);
        info10View = (TextView) artistInfoView.findViewById(R.id.tv_info_1_0);
        genreLayout1 = (LinearLayout) artistInfoView.findViewById(R.id.ll_genre_layout_1);

        info2View = (TextView) artistInfoView.findViewById(R.id.tv_info_2);
        division2View = (ImageView) artistInfoView.findViewById(R.id.iv_info_2_division);
        info20View = (TextView) artistInfoView.findViewById(R.id.tv_info_2_0);

        // MultiArtist
        multiArtistAllLayouts = new View[maxArtistRows];
        multiArtistLayouts = new LinearLayout[maxArtistRows][artistColumns];
        multiArtistImages = new DownloadImageView[maxArtistRows][artistColumns];
        multiArtistNames = new TextView[maxArtistRows][artistColumns];

        for (int rows = 0; rows < maxArtistRows; rows++) {
            // Row container ids are built by name with the row number. Every row starts GONE, and
            // the bind methods show only the rows they need.
            int allLayout = getResources().getIdentifier("ic_multi_artist_all_layout_" + rows, "id", context.getPackageName());
            multiArtistAllLayouts[rows] = artistInfoView.findViewById(allLayout);
            multiArtistAllLayouts[rows].setVisibility(View.GONE);
            for (int columns = 0; columns < artistColumns; columns++) {
                // Each row reuses the same column ids. That is why the lookup runs inside the row
                // container rather than on rootView.
                int rid = getResources().getIdentifier("ll_multi_artist_layout_" + columns, "id", context.getPackageName());
                multiArtistLayouts[rows][columns] = (LinearLayout) multiArtistAllLayouts[rows].findViewById(rid);

                int index = rows * artistColumns + columns;
                // The layout tag holds only the column number, not the flat index.
                multiArtistLayouts[rows][columns].setTag(columns);
                multiArtistLayouts[rows][columns].setOnClickListener(this);

                rid = getResources().getIdentifier("div_multiatist_img_" + columns, "id", context.getPackageName());
                multiArtistImages[rows][columns] = (DownloadImageView) multiArtistAllLayouts[rows].findViewById(rid);

                rid = getResources().getIdentifier("tv_multiatist_name_" + columns, "id", context.getPackageName());
                multiArtistNames[rows][columns] = (TextView) multiArtistAllLayouts[rows].findViewById(rid);

                // INVISIBLE, unlike GONE, keeps each cell's space in the row. Binding turns on
                // only the cells that have data.
                multiArtistLayouts[rows][columns].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An existing dialog is reused. It is shown before the request, and each response callback
        // dismisses it and sets it to null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();

        // Starts the main request through the base class. This class supplies the URL in
        // onGetDataRequestUrl and gets the result in onDataRequestCompleted.
        requestData(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;

        listener = (MvClipInfoListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Each case acts only for its matching fromType. Exceptions from navigation are caught and
        // logged, so a bad id does not end the screen.
        switch (v.getId()) {
            case R.id.div_thumbnail : { 
                if(fromType.equals("mv_id")) {
                    try {
                        if(artistIds != null) {
                            // Opens the detail screen of the first artist id.
                            NavigationHelper.goto_DetailArtistActivity(context, artistIds[0]);
                        }
                    }
                    catch (Exception e) {
                        Logger.e(getClass().getName(), e);
                    }
                }

                break;
            }
            case R.id.ll_relation_info_layout: { 
                // The related-info block leads somewhere only for clips, where it opens the
                // program's clip tab.
                if(fromType.equals("clip_id")) {
                    // 프로그램 아이템 클릭
                    if(programId != null && !programId.trim().equals("")) {
                        NavigationHelper.goto_DetailMnetTVActivity(context, programId, "program_clip_tab");
                    }
                }
                break;
            }
            case R.id.div_album_program_thumbnail: {
                // The album thumbnail opens the album only for MVs, and only after albumId has
                // been set.
                if(fromType.equals("mv_id")) {
                    try {
                        if(albumId != null) {
                            NavigationHelper.goto_DetailAlbumActivity(context, albumId);
                        }
                    }
                    catch (Exception e) {
                        Logger.e(getClass().getName(), e);
                    }
                }
                break;
            }
        }
    }

    /**
     * Nothing is recomputed here. The column count changes only when initViews runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "from" names the key that holds the id. For example, from = "clip_id" gives contentId =
        // bundle.getString("clip_id"). With no arguments, both stay empty and onGetDataRequestUrl
        // returns "".
        Bundle bundle = getArguments();
        if (bundle == null) {
        }
        else {
            fromType = bundle.getString("from");
            contentId = bundle.getString(fromType);

            position = getArguments().getInt("position");

            Logger.d("1=============    From    ==============>>" + fromType);
            Logger.d("2============= mContentID ==============>>" + contentId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here. The fragment system adds it.
        rootView = inflater.inflate(R.layout.detail_vod_info_fragment, container, false);

        // initViews needs rootView, so it must follow the inflate call.
        initViews();

        return rootView;
    }

    @Override
    public void onDataRequestCompleted(JsonResponse response) {
        // The dialog is dismissed first on every path, including failures.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        // A null response, a failed checkData or a null data set each end in showNetworkError.
        if (response != null) {
            MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(response);

            if (DataChecker.checkData(context, dataSet, true) == true) {
                if (dataSet == null) {
                    showNetworkError();
                }
                else {
                    // A fromType other than "mv_id" or "clip_id" binds nothing, though the dialog
                    // is already gone.
                    if (fromType.equals("mv_id")) {
                        onMvDataLoaded(dataSet);
                    }
                    else if (fromType.equals("clip_id")) {
                        onClipDataLoaded(dataSet);
                    }
                }
            }
            else {
                showNetworkError();
            }
        }
        else { // 데이터 로딩 실패 처리
            showNetworkError();
        }
    }

    @Override
    public void onDestroyView() {
        // clearViews runs before the base class tears down the view.
        clearViews();
        super.onDestroyView();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {

        // The main request sends no extra parameters.
        return null;
    }

    @Override
    public int onGetDataRequestMethod() {

        // Returns 0, the same value the follow-up requests pass as the first argument to
        // JsonGetRequest.
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        // Stays "" when fromType is neither "mv_id" nor "clip_id".
        String url = "";

        if (fromType.equals("mv_id")) {
            url = ApiUrlProvider.getInstance().getDetailMVUrl(contentId);
        }
        else if (fromType.equals("clip_id")) {
            url = ApiUrlProvider.getInstance().getDetailClipUrl(contentId);
        }

        return url;
    }

    /**
     * Returns a one-element array. It holds VIDEO_TOT_CNT from the info object, or 0 when the info
     * object or the key is missing. Any exception is logged, and the count stays 0.
     */
    int[] parseVideoCount(MnetJsonDataSet mnetJsonDataSet) {
        int[] videoCount = new int[1];

        try {
            if (mnetJsonDataSet.getinfoJsonObj() != null) {
                videoCount[0] = mnetJsonDataSet.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0);
            }
        }
        catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }

        return videoCount;
    }

    /**
     * Binds in this order: video count, parsed item, section label, artists, genres, album
     * thumbnail, name and artist line. Then it starts the album date request, notifies the
     * listener, and wires the report and request buttons.
     */
    void onMvDataLoaded(MnetJsonDataSet mnetJsonDataSet) {
        int[] videoCount = parseVideoCount(mnetJsonDataSet);

        DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) new DetailVideoInfoParser().parseData(mnetJsonDataSet);

        String thisArtist = getResources().getString(R.string.detail_song_this_artist);
        artistTypeView.setText(thisArtist);

        bindMvInfo(detailVideoInfoDataSet);
        bindGenres(detailVideoInfoDataSet);

        // Saved before the request so the album thumbnail click can use it.
        albumId = detailVideoInfoDataSet.getAlbumid();

        String imgUrl = ImageUrlBuilder.getAlbumImageUrl(albumId, "160", detailVideoInfoDataSet.getIMG_DT());
        albumThumbnail.downloadImage(imgUrl);

        albumNameView.setText(detailVideoInfoDataSet.getAlbumnm());
        // For example, "A♩B" shows as "A, B".
        albumInfo0View.setText(joinNames(detailVideoInfoDataSet.getARTIST_NMS())); // 아티스트

        // Fills albumInfo1View with the release date when the second response arrives.
        requestMusicAlbum(detailVideoInfoDataSet.getAlbumid());
        if(listener != null) {
            listener.updateMvClipInfo(detailVideoInfoDataSet, videoCount);
        }

        // The report dialog has three buttons. The positive button calls customer service, and the
        // negative callback gets the pressed view. Only btn_set_1_negative acts, by opening mail,
        // and any other negative button just closes the dialog.
        reportLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MessageDialog messageDialog = MessageDialog.create(context, getString(R.string.message_dialog_message_mv_error),
                        new String[]{getString(R.string.message_dialog_button_call_us), getString(R.string.message_dialog_button_ask_us), getString(R.string.message_dialog_button_cansel)}, new MessageDialog.OnCommonMessageDialogButtonListener() {
                            public void onMessageDialogPositive() {
                                NavigationDrawerApiHelper.callCustomerService();
                            }

                            public void onMessageDialogNegative(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_set_1_negative: {
                                        // ACTION_SENDTO with a mailto URI opens a mail app
                                        // addressed to the help desk, with the app name as the
                                        // subject. NEW_TASK is added because the intent is started
                                        // from the stored context.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","helpdesk@service.example",null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_1));
                                        context.startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        });
                messageDialog.setMessageGravity(Gravity.CENTER);
                messageDialog.show();
            }
        });

        // The request button is shown and wired only when getAndstgb is "0". Otherwise it keeps
        // its layout visibility. The popup gets "from" and the id under that key, the same shape
        // onCreate reads.
        if(detailVideoInfoDataSet.getAndstgb().equals("0")) {
            requestLayout.setVisibility(View.VISIBLE);
            requestLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailPopupDialogActivity.class);
                    intent.putExtra("from", "mv_id");
                    intent.putExtra("mv_id", contentId);
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * More than one id selects the grid, and anything else selects the single thumbnail.
     * splitValues never returns an empty array, so missing ids also take the single branch.
     */
    void bindMvInfo(DetailVideoInfoDataSet detailVideoInfoDataSet) {
        String[] ids = splitValues(detailVideoInfoDataSet.getARTIST_IDS());
        String[] names = splitValues(detailVideoInfoDataSet.getARTIST_NMS());

        if (ids.length > 1) {
            // 베이스 정보
            baseInfoLayout.setVisibility(View.GONE);

            // Multi Artist Layout 보이게 함
            int totalCount = ids.length;
            // Caps the count at the grid size. For example, 30 ids in landscape are cut to 6 × 4 =
            // 24.
            totalCount = (totalCount < (artistColumns*maxArtistRows)) ? totalCount : (artistColumns*maxArtistRows);

            // Rows are rounded up. With 10 ids and 4 columns, 10 / 4 = 2 with remainder 2, which
            // gives 3 rows and maxColumns [4, 4, 2].
            int totalRows = totalCount / artistColumns;
            if (totalCount % artistColumns > 0) {
                totalRows++;
            }

            int[] maxColumns = new int[totalRows];
            for (int i = 0; i < totalRows; i++) {
                maxColumns[i] = artistColumns;

                if (i == (totalRows - 1)) {
                    if (totalCount % artistColumns > 0) {
                        maxColumns[i] = (totalCount % artistColumns);
                    }
                }
            }

            for (int i = 0; i < totalRows; i++) {
                multiArtistAllLayouts[i].setVisibility(View.VISIBLE);
                for (int j = 0; j < maxColumns[i]; j++) {
                    multiArtistLayouts[i][j].setVisibility(View.VISIBLE);

                    // The flat index maps a cell back to the lists. With 4 columns, row 2 column 1
                    // reads index 9.
                    int index = i * artistColumns + j;
                    String imgUrl = ImageUrlBuilder.getArtistImageUrl(ids[index], "480", detailVideoInfoDataSet.getIMG_DT());
                    multiArtistImages[i][j].downloadImageCircle(imgUrl);

                    // Copied into a final local so the anonymous listener can capture this cell's
                    // id.
                    final String finalId = ids[index];
                    multiArtistImages[i][j].setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            NavigationHelper.goto_DetailArtistActivity(context, finalId);
                        }
                    });

                    // Names are read at the same index as ids, so the name list must follow the
                    // same order and be at least as long.
                    multiArtistNames[i][j].setText(names[index]);
                }
            }
        }
        else {
            baseInfoLayout.setVisibility(View.VISIBLE);
            thumbnailImage.setVisibility(View.VISIBLE);
            // The single-artist case hides every grid row.
            for (int i = 0; i < multiArtistAllLayouts.length; i++) {
                multiArtistAllLayouts[i].setVisibility(View.GONE);
            }
            // Here the whole ids string is used as one artist id, with image size "181".
            String imgUrl = ImageUrlBuilder.getArtistImageUrl(detailVideoInfoDataSet.getARTIST_IDS(), "181", detailVideoInfoDataSet.getIMG_DT());
            thumbnailImage.downloadImageCircle(imgUrl);
            final String mvDataSetARTIST_IDS = detailVideoInfoDataSet.getARTIST_IDS();
            thumbnailImage.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NavigationHelper.goto_DetailArtistActivity(context, mvDataSetARTIST_IDS);
                }
            });
        }

        // 아래 아티스트 이름은 무조건 나온다.

        String artistName = joinNames(detailVideoInfoDataSet.getARTIST_NMS());
        // In the MV path the joined names are always shown, whatever the branch above.
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(artistName);

        // 1. 성별이 없을 경우 아티스트 이름만 보여주고 성별은 처리하지 않음
        String artistGender = "";
        if(detailVideoInfoDataSet != null) {
            if(detailVideoInfoDataSet.getArtistItemList() != null && detailVideoInfoDataSet.getArtistItemList().size() > 0) {
                // The gender comes from the first ArtistItem. It stays empty when the list is
                // missing or empty.
                artistGender = ((ArtistItem) detailVideoInfoDataSet.getArtistItemList().get(0)).getArtistgender();
            }
        }
        info0View.setText(artistGender);

        // artist type이 없어도 0번째가 data가 있으면 info는 내려간다.
        if(detailVideoInfoDataSet.getArtistItemList() != null && detailVideoInfoDataSet.getArtistItemList().size() > 0) {
            // The separator and the artist type are shown whenever a first item exists, even if
            // its type is empty.
            division0View.setVisibility(View.VISIBLE);
            info00View.setVisibility(View.VISIBLE);
            info00View.setText(((ArtistItem) detailVideoInfoDataSet.getArtistItemList().get(0)).getArtisttype());
        }
    }

    /**
     * Genre paths are ">"-separated. A first item whose path splits into exactly 3 parts and
     * contains ", " is read as two paths joined by ", ". For example, "A>B, C>D" splits into "A",
     * "B, C", "D". That case
     * goes to bindMultiGenres, and the second ArtistItem is not used.
     */
    void bindGenres(DetailVideoInfoDataSet detailVideoInfoDataSet) {
        if (detailVideoInfoDataSet != null && detailVideoInfoDataSet.getArtistItemList() != null) {
            if (detailVideoInfoDataSet.getArtistItemList().size() != 0) { // 0번째 장르 존재
                // The first genre row appears whenever there is at least one ArtistItem.
                genreLayout0.setVisibility(View.VISIBLE);

                String genrenms = ((ArtistItem) detailVideoInfoDataSet.getArtistItemList().get(0)).getGenrenms().trim();
                String[] genresTmp = genrenms.split(">");

                info1View.setText(genresTmp[0]);

                if (genresTmp.length == 3 && genrenms.contains(", ")) {
                    bindMultiGenres(((ArtistItem) detailVideoInfoDataSet.getArtistItemList().get(0)).getGenrenms());
                }
                else {
                    // Exactly two segments show the second segment as well. One segment, or more
                    // than two without ", ", shows only the first.
                    if (genresTmp.length == 2) {
                        division1View.setVisibility(View.VISIBLE);
                        info10View.setVisibility(View.VISIBLE);
                        info10View.setText(genresTmp[1]);
                    }

                    // Only the second ArtistItem fills the second genre row.
                    if (detailVideoInfoDataSet.getArtistItemList().size() > 1) { // 1번째 장르 존재
                        genreLayout1.setVisibility(View.VISIBLE);

                        genrenms = ((ArtistItem) detailVideoInfoDataSet.getArtistItemList().get(1)).getGenrenms().trim();
                        genresTmp = genrenms.split(">");

                        info2View.setText(genresTmp[0]);

                        // ">" 단위로 2개 이상이면 info20View에 "2단계" 를 넣고, info20View 의 visibility를 지정
                        if (genresTmp.length > 1) {
                            division2View.setVisibility(View.VISIBLE);
                            info20View.setVisibility(View.VISIBLE);
                            info20View.setText(genresTmp[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * The section is labeled as appearing artists. The single-artist block and name line are
     * hidden, so artists appear only in the grid. The program becomes the related item, and the
     * listener gets a count of 0.
     */
    void onClipDataLoaded(MnetJsonDataSet mnetJsonDataSet) {
        if (mnetJsonDataSet != null) {
            DetailClipInfoDataSet detailClipInfoDataSet = (DetailClipInfoDataSet) new DetailClipInfoParser().parseData(mnetJsonDataSet);

            // 1. 아티스트 출연 정보
            String asdf = getResources().getString(R.string.appear);
            artistTypeView.setText(asdf);

            baseInfoLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);

            bindAppearArtists(detailClipInfoDataSet.getARTIST_IDS(), detailClipInfoDataSet.getARTIST_NMS(), detailClipInfoDataSet.getIMG_DT());

            // 2. 관련 프로그램 정보
            String program = getResources().getString(R.string.program);
            relationTitleView.setText(program);

            // Set before requestProgram so the related-info click can use it as soon as binding
            // ends.
            programId = detailClipInfoDataSet.getProgramid();
            requestProgram(detailClipInfoDataSet);

            // Java fills new int arrays with 0, so clips always report a video count of 0.
            int[] videoCount = new int[1];

            if(listener != null) {
                listener.updateMvClipInfo(detailClipInfoDataSet, videoCount);
            }

            // Same three-button report dialog as the MV path, with the clip error message.
            reportLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    MessageDialog messageDialog = MessageDialog.create(context, getString(R.string.message_dialog_message_clip_error),
                            new String[]{getString(R.string.message_dialog_button_call_us), getString(R.string.message_dialog_button_ask_us), getString(R.string.message_dialog_button_cansel)}, new MessageDialog.OnCommonMessageDialogButtonListener() {
                                public void onMessageDialogPositive() {
                                    NavigationDrawerApiHelper.callCustomerService();
                                }

                                public void onMessageDialogNegative(View v) {
                                    switch (v.getId()) {
                                        case R.id.btn_set_1_negative:
                                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","helpdesk@service.example",null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_1));
                                            context.startActivity(intent);
                                            break;
                                    }
                                }
                            });
                    messageDialog.setMessageGravity(Gravity.CENTER);
                    messageDialog.show();
                }
            });

            // Same visibility rule as the MV request button, but it passes "clip_id" and its id.
            if(detailClipInfoDataSet.getAndstgb().equals("0")) {
                requestLayout.setVisibility(View.VISIBLE);
                requestLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailPopupDialogActivity.class);
                        intent.putExtra("from", "clip_id");
                        intent.putExtra("clip_id", contentId);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * A second request with empty parameters. Its response is parsed with DetailVideoInfoParser,
     * and the RDT date is formatted into albumInfo1View. It dismisses loadingDialog only if it is
     * still set. The URL and parameters go to the constructor, and the listener's getters return
     * null or 0.
     */
    void requestMusicAlbum(String albumId) {
        HashMap<String, String> hashMapParams = new HashMap<String, String>();

        String detailMusicArtisrUrl = ApiUrlProvider.getInstance().getMusicAlbumUrl(albumId);

        JsonGetRequest getRequest = new JsonGetRequest(0, hashMapParams, detailMusicArtisrUrl);
        getRequest.request(context, new OnCommonDataRequestListener() {
            @Override
            public void onDataRequestCompleted(JsonResponse json) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;

                if (json != null) {
                    MnetJsonDataSet dataSets = DataSetFactory.createMnetJsonDataSet(json);

                    if (dataSets != null) {
                        DetailVideoInfoParser musicAlbumDataSet = new DetailVideoInfoParser();
                        DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) musicAlbumDataSet.parseData(dataSets);

                        // For example, an RDT of "20150312" shows as "2015.03.12".
                        String formatedDate = formatDate(detailVideoInfoDataSet.getRDT());
                        albumInfo1View.setText(formatedDate);
                    }
                }
            }

            @Override
            public HashMap<String, String> onGetDatRequestParameters() {
                 
                return null;
            }

            @Override
            public int onGetDataRequestMethod() {
                 
                return 0;
            }

            @Override
            public String onGetDataRequestUrl() {
                 
                return null;
            }
        });
    }

    /**
     * Fetches the program by its id and, as in the album path, writes the formatted RDT date into
     * albumInfo1View. Parse errors are caught and logged, so the date line keeps its previous
     * text.
     */
    void requestProgram(DetailClipInfoDataSet detailClipInfoDataSet) {
        HashMap<String, String> params = new HashMap<>();
        String url = ApiUrlProvider.getInstance().getProgramUrl(detailClipInfoDataSet.getProgramid());

        final JsonGetRequest request = new JsonGetRequest(0, params, url);
        request.request(context, new OnCommonDataRequestListener() {
            public HashMap<String, String> onGetDatRequestParameters() {
                return null;
            }

            public int onGetDataRequestMethod() {
                return 0;
            }

            public String onGetDataRequestUrl() {
                return null;
            }

            public void onDataRequestCompleted(JsonResponse json) {
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;

                if (json != null) {
                    MnetJsonDataSet dataSets = DataSetFactory.createMnetJsonDataSet(json);

                    if (dataSets != null) {
                        try {
                            DetailVideoInfoParser musicAlbumDataSet = new DetailVideoInfoParser();

                            if (dataSets != null) {
                                DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) musicAlbumDataSet.parseData(dataSets);

                                String formatedDate = formatDate(detailVideoInfoDataSet.getRDT());
                                albumInfo1View.setText(formatedDate);
                            }
                        }
                        catch (Exception e) {
                            Logger.e(getClass().getName(), e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits two genre paths joined by ", " and shows each in its own row. For "A>B, C>D", row 0
     * shows "A" and "B", and row 1 shows "C" and "D". The caller checks for ", ", which guarantees
     * the second element exists.
     */
    void bindMultiGenres(String gendergroup) {
        // ", "로 구분된 두 장르를 각각 ">" 단위로 나누어 표시
        String[] tracks = gendergroup.split(", ");

        String[] firstGenres = tracks[0].split(">");

        info1View.setText(firstGenres[0]);

        if (firstGenres.length == 2) {
            division1View.setVisibility(View.VISIBLE);
            info10View.setVisibility(View.VISIBLE);
            info10View.setText(firstGenres[1]);
        }

        genreLayout1.setVisibility(View.VISIBLE);

        // Only the first two segments of the second path are shown.
        String[] secondGenre = tracks[1].split(">");

        info2View.setText(secondGenre[0]);

        if (secondGenre.length > 1) {
            division2View.setVisibility(View.VISIBLE);
            info20View.setVisibility(View.VISIBLE);
            info20View.setText(secondGenre[1]);
        }
    }

    /**
     * Turns a ♩-separated list into a comma-separated one. For example, "A♩B♩C" becomes "A, B, C".
     * A null input, or a result that is blank or the literal "null", gives "".
     */
    String joinNames(String gendergroup) {
        if (gendergroup == null) {
            return "";
        }
        String finalTitle = "";

        String[] tracks = gendergroup.split("♩");
        if (tracks == null) {
            return "";
        }
        for (int i = 0; i < tracks.length; i++) {
            String postfix = ", ";
            if (i == 0) {
                postfix = "";
            }
            finalTitle += (postfix + tracks[i]);
        }

        if (finalTitle == null || finalTitle.trim().equals("") || finalTitle.trim().equals("null")) {
            return "";
        }
        else {
            return finalTitle;
        }
    }

    /**
     * Splits a ♩-separated list. For example, "12♩34" gives ["12", "34"]. A null, blank or literal
     * "null" input gives [""], so callers always get at least one element and must test it for
     * emptiness.
     */
    String[] splitValues(String ids) {
        String[] idsArray;

        if (ids == null || ids.trim().equals("") || ids.trim().equals("null")) {
            idsArray = new String[] {
                ""
            };
        }
        else {
            idsArray = ids.split("♩");
        }

        return idsArray;
    }

    /**
     * Lays out appearing artists with the same row math as bindMvInfo, using 4 rows. A single
     * empty id hides the header and the whole artist block. Each image tag holds its flat index,
     * and the click opens the thumbnail viewer at that index.
     */
    void bindAppearArtists(String ids, String names, String dbDt) {
        String[] idsArray = splitValues(ids);
        String[] namesArray = splitValues(names);

        int totalCount = idsArray.length;
        // The literal 4 here matches maxArtistRows. For example, 20 ids with 4 columns are capped
        // at 16.
        totalCount = (totalCount < (artistColumns*4)) ? totalCount : (artistColumns*4);

        int totalRows = totalCount / artistColumns;
        if (totalCount % artistColumns > 0) {
            totalRows++;
        }

        int[] maxColumns = new int[totalRows];
        for (int i = 0; i < totalRows; i++) {
            maxColumns[i] = artistColumns;

            if (i == (totalRows - 1)) {
                if (totalCount % artistColumns > 0) {
                    maxColumns[i] = (totalCount % artistColumns);
                }
            }
        }
        // [""] from splitValues means no artists, so the section is hidden instead of showing one
        // blank cell.
        if(totalCount == 1 && idsArray[0].length() == 0) {
            artistTypeView.setVisibility(View.GONE);
            artistInfoView.setVisibility(View.GONE);
        }
        else {

            for (int i = 0; i < totalRows; i++) {
                multiArtistAllLayouts[i].setVisibility(View.VISIBLE);
                for (int j = 0; j < maxColumns[i]; j++) {
                    multiArtistLayouts[i][j].setVisibility(View.VISIBLE);

                    int index = i * artistColumns + j;
                    String imgUrl = ImageUrlBuilder.getArtistImageUrl(idsArray[index], "130", dbDt);
                    multiArtistImages[i][j].downloadImageCircle(imgUrl);
                    // Unlike the layout tag, which holds only the column, this tag stores the flat
                    // index so the listener can find the artist.
                    multiArtistImages[i][j].setTag(index);
                    // Only cells with a non-empty image URL become clickable.
                    if (imgUrl != null && imgUrl.length() > 0) {
                        multiArtistImages[i][j].setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                int index = (Integer) v.getTag();

                                try {
                                    int imageSize = 0;
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // In landscape the size is the smaller side minus the
                                        // close-button width. For example, a 300 × 200 view with a
                                        // 40 px button gives 160. In portrait the view width is
                                        // used.
                                        imageSize = (v.getWidth() > v.getHeight()) ? v.getHeight() - (int) getResources().getDimension(R.dimen.detail_image_viewer_close_btn_width) : v.getWidth()
                                                - (int) getResources().getDimension(R.dimen.detail_image_viewer_close_btn_width);
                                    }
                                    else {
                                        imageSize = v.getWidth();
                                    }
                                    // The full id array goes to the viewer, so the tagged index
                                    // stays valid even when the grid cap hid some artists.
                                    NavigationHelper.goto_ThumbnailViewerFragment(context, idsArray, index, imageSize, "180", "Y");
                                }
                                catch (Exception e) {
                                    Logger.e(getClass().getName(), e);
                                }
                            }
                        });
                    }

                    multiArtistNames[i][j].setText(namesArray[index]);
                }
            }
        }
    }

    @Override
    protected ScrollViewX getScrollView() {
        // Gives the parallax base class this tab's scroll view, found in initViews.
        return scrollView;
    }

    @Override
    protected int getTabPosition() {
        return position;
    }

    /**
     * Formats the first eight characters as yyyy.MM.dd, and anything after the day is appended
     * unchanged. For example, "20150312" gives "2015.03.12" and "2015031210" gives "2015.03.1210".
     * Shorter non-blank input is returned as is, and null or blank gives "".
     */
    String formatDate(String date) {
        String formatedDate = "";

        if (date == null || date.trim().equals("")) {
            formatedDate = "";
        }
        else {
            formatedDate = date;
            if (date.length() >= 8) { // yyyyMMdd
                formatedDate = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
            }
        }

        return formatedDate;
    }

    void showNetworkError() {
        // The "broad_action_video" broadcast is sent before any dialog, on both paths.
        Intent intent = new Intent();
        intent.setAction("broad_action_video");
        context.sendBroadcast(intent);

        boolean networkStatus;
        networkStatus = NetworkUtil.getNetworkStatus(context);
        // With no network, a network-error alert is shown. Otherwise the failure is shown as a
        // no-data alert. Both listeners are empty, so OK only closes the dialog.
        if (networkStatus == false) {
            MessageDialog.show(context, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK, new MessageDialog.OnCommonMessageDialogListener() {

                public void onMessageDialogPositive() {

                }

                public void onMessageDialogNegative() {
                }
            }, null);

        }
        else {
            String asd = getResources().getString(R.string.alert);
            String asdfsd = getResources().getString(R.string.relation_info_no_data);

            MessageDialog messageDialog = new MessageDialog(context, asd, asdfsd, MessageDialog.ButtonType.OK);
            messageDialog.setOnCommonMessageDialogPositiveListener(new MessageDialog.OnCommonMessageDialogListener() {

                public void onMessageDialogPositive() {
                }

                public void onMessageDialogNegative() {
                }
            });

            messageDialog.show();
        }
    }
}
