/*
 * Fills the info tab of a detail page for either a music video or a clip, choosing the branch from
 * the "from" argument. That argument's value is also the key that holds the content ID. Data
 * arrives in two ways: as the response handed to onDataRequestCompleted for the URL from
 * onGetDataRequestUrl, or pushed in through updateMVContent and updateCLIPContent, which hold it
 * in pending fields until onCreateView can apply it. InitView must run before any filling, because
 * it binds every view field and sizes the artist grid arrays by screen orientation. Follow-up
 * requests fill the album release date or the program block later, and the scroll offset switches
 * the host activity's title layout.
 */
package com.cj.android.mnet.detailnew.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.parser.DetailArtistInfoDataParser;
import com.fenretra.app.lib.parser.DetailClipInfoDataParser;
import com.fenretra.app.lib.parser.DetailVideoInfoDataParser;
import com.fenretra.app.lib.parser.MusicAlbumInfoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor.MnetJsonDataSimpleCallback;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the relation row, the single-artist thumbnail and the
 * album/program thumbnail, and tells them apart by view ID in onClick.
 */
public class DetailVideoInfoFragment extends ParallaxScrollViewTabHolderFragment implements OnClickListener {

	public interface OnDetailVodInfoFragmentListener {
		public void updateMvClipInfo(MSBaseDataSet hcbds, final int[] tot);
	}

	/**
	 * Number of grid rows: the outer index i of the grid arrays, one ic_multi_artist_all_layout_N
	 * include per row.
	 */
	final int MULTI_ARTIST_WIDTH = 4;
	/**
	 * Cells per grid row. InitView resets it to 4, or 6 in landscape, so the grid holds at most 16
	 * or 24 artists.
	 */
	int MULTI_ARTIST_HEIGHT = 4;

	/**
	 * Content-type codes sent with service requests and matching the content_gb value in the
	 * report page query.
	 */
	final String MV = "MV"; 
	final String CL = "CL"; 

	View rootView = null;

	DownloadImageView m_divAlbum_Program_Thumbnail;
	TextView m_tvArtist_Type = null;
	View m_icArtist_Info = null;

	LinearLayout m_llBaseInfo_Layout = null, m_llGenre_Layout_0, m_llGenre_Layout_1;
	DownloadImageView m_divThumbnail = null;
	TextView m_tvName = null, m_tvInfo_0, m_tvInfo_1, m_tvInfo_2, m_tvInfo_0_0, m_tvInfo_1_0, m_tvInfo_2_0;
	ImageView m_ivInfo_0_Division, m_ivInfo_1_division, m_ivInfo_2_division;

	/**
	 * The grid arrays are all indexed [row][cell] and are rebuilt by IncludeImgSetting each time
	 * the view is created.
	 */
	LinearLayout[][] m_llMulti_Artist_layout;
	DownloadImageView[][] m_divMulti_Atist_img;
	TextView[][] m_tvMultiatist_name;
	View[] m_vMulti_Artist_All_Layout;

	LinearLayout m_llRelation_Info_Layout;
	TextView m_tvRelation_Title = null;
	TextView m_tvAlbum_Program_Name;
	TextView m_tvAlbum_Program_Info_0;
	TextView m_tvAlbum_Program_Info_1;

	private LoadingDialog mLoadingDialog = null;

	/**
	 * Either "mv_id" or "clip_id". The empty default keeps the equals checks false when no
	 * arguments were given.
	 */
	String mFrom = "";
	String mContentID = "";
	private int mPosition;

	LinearLayout m_llVideo_Info_Report, m_llVideo_Info_Request;
	/** Alubm ID.*/
	String m_strAlbumID = null;

	/**
	 * Filled from the program response and read by the relation-row click, which does nothing
	 * while this is null or blank.
	 */
	String mStrProgramID;
	String[] m_strAtistID = null;

	Context mContext = null;
	/**
	 * Data sets pushed before the fragment was added. onCreateView checks the MV one first, so it
	 * wins if both are set.
	 */
	private DetailVideoInfoDataSet mPendingMv = null;
	private DetailClipInfoDataSet mPendingClip = null;

	private ScrollViewX m_svVideo_Info_Scroll;
	/**
	 * Records which side of the header threshold the scroll is on, so the activity is told only
	 * once per crossing.
	 */
	private boolean isTopScroll = false;
	/**
	 * Filler view whose height updateMVContent and updateCLIPContent set from the measured content
	 * height.
	 */
	private View emptySizeView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity serves as the context for resources, requests and dialogs, and
		// Dialog_NoData later casts it back to Activity to finish it.
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		if(args != null){
			// The ID is stored under the key named by "from": for example, from = "mv_id" means
			// the ID is read from the "mv_id" entry.
			mFrom = args.getString("from");
			mContentID = args.getString(mFrom);
			mPosition = args.getInt("position");
			MSMetisLog.d("1=============    From    ==============>>"+mFrom);
			MSMetisLog.d("2============= mContentID ==============>>"+mContentID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.detail_vod_info_fragment, container, false);

		// Views must be bound before pending data is applied, since both update methods write
		// straight into these fields.
		InitView();
		// the video's info may have come before the pager added this page
		if (mPendingMv != null) {
			updateMVContent(mPendingMv);
		} else if (mPendingClip != null) {
			updateCLIPContent(mPendingClip);
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Runs the inherited cancelRequest before the view hierarchy is released by the
		// superclass.
		cancelRequest();
		super.onDestroyView();
	}

	/**
	 * Builds every view reference for a newly inflated rootView. The orientation check must come
	 * first, because IncludeImgSetting sizes its arrays and its ID lookups from
	 * MULTI_ARTIST_HEIGHT.
	 */
	void InitView(){
		MULTI_ARTIST_HEIGHT = 4;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			MULTI_ARTIST_HEIGHT = 6;
		}

		m_tvArtist_Type = (TextView)rootView.findViewById(R.id.tv_artist_type);

		IncludeImgSetting();
		
		emptySizeView = rootView.findViewById(R.id.empty_size_view);

		m_tvRelation_Title = (TextView)rootView.findViewById(R.id.tv_relation_title);

		m_llRelation_Info_Layout = (LinearLayout)rootView.findViewById(R.id.ll_relation_info_layout);
		m_llRelation_Info_Layout.setOnClickListener(this);

		m_divAlbum_Program_Thumbnail = (DownloadImageView)rootView.findViewById(R.id.div_album_program_thumbnail);
		// The defaults give the clip's program thumbnail size, and the MV branch below switches to
		// the square song-artist size for album art.
		int width = (int) getResources().getDimension(R.dimen.detail_video_info_artist_thumbnail_img_width);
		int height = (int) getResources().getDimension(R.dimen.detail_video_info_artist_thumbnail_img_height);
		int marginRight = (int) getResources().getDimension(R.dimen.detail_video_album_program_thumbnail_right_margin);
		if(mFrom.equals("mv_id")){
			width = (int) getResources().getDimension(R.dimen.detail_song_info_artist_img_size);
			height = (int) getResources().getDimension(R.dimen.detail_song_info_artist_img_size);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.rightMargin = marginRight;
		m_divAlbum_Program_Thumbnail.setLayoutParams(params);
		m_divAlbum_Program_Thumbnail.setOnClickListener(this);

		m_tvAlbum_Program_Name = (TextView)rootView.findViewById(R.id.tv_album_program_name);
		m_tvAlbum_Program_Info_0 = (TextView)rootView.findViewById(R.id.tv_album_program_info_0);
		m_tvAlbum_Program_Info_1 = (TextView)rootView.findViewById(R.id.tv_album_program_info_1);

		m_svVideo_Info_Scroll = (ScrollViewX) rootView.findViewById(R.id.sv_detail_video_info_scroll);

		m_llVideo_Info_Report = (LinearLayout)rootView.findViewById(R.id.ll_report);

		m_llVideo_Info_Request = (LinearLayout)rootView.findViewById(R.id.ll_request);
	}

	/**
	 * Clears and then rebinds the artist block. Grid views are found by name: row i is the include
	 * ic_multi_artist_all_layout_i, and inside it cell j is ll_multi_artist_layout_j with its
	 * image and name. Landscape therefore needs cell IDs up to _5 in the layout.
	 */
	void IncludeImgSetting(){
		m_icArtist_Info = null;
		m_llBaseInfo_Layout = null;
		m_divThumbnail = null;
		m_tvName = null;
		m_tvInfo_0 = null;
		m_llGenre_Layout_0 = null;
		m_tvInfo_1 = null;
		m_ivInfo_1_division = null;
		m_tvInfo_1_0 = null;
		m_llGenre_Layout_1 = null;
		m_tvInfo_2 = null;
		m_ivInfo_2_division = null;
		m_tvInfo_2_0 = null;

		m_vMulti_Artist_All_Layout = null;
		m_llMulti_Artist_layout = null;
		m_divMulti_Atist_img = null;
		m_tvMultiatist_name = null;

		m_icArtist_Info = rootView.findViewById(R.id.ic_artist_info);

		m_llBaseInfo_Layout = (LinearLayout)m_icArtist_Info.findViewById(R.id.ll_base_thumbnail_info_layout);

		m_divThumbnail = (DownloadImageView)m_icArtist_Info.findViewById(R.id.div_thumbnail);
		m_divThumbnail.setOnClickListener(this);

		m_tvName = (TextView)m_icArtist_Info.findViewById(R.id.tv_name);

		m_tvInfo_0 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_0);
		m_tvInfo_0_0 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_0_0);
		m_ivInfo_0_Division = (ImageView)m_icArtist_Info.findViewById(R.id.iv_info_0_division);
		m_llGenre_Layout_0 = (LinearLayout)m_icArtist_Info.findViewById(R.id.ll_genre_layout_0);
		m_tvInfo_1 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_1);
		m_ivInfo_1_division = (ImageView)m_icArtist_Info.findViewById(R.id.iv_info_1_division);
		m_tvInfo_1_0 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_1_0);
		m_llGenre_Layout_1 = (LinearLayout)m_icArtist_Info.findViewById(R.id.ll_genre_layout_1);
		m_tvInfo_2 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_2);
		m_ivInfo_2_division = (ImageView)m_icArtist_Info.findViewById(R.id.iv_info_2_division);
		m_tvInfo_2_0 = (TextView)m_icArtist_Info.findViewById(R.id.tv_info_2_0);

		m_vMulti_Artist_All_Layout = new View[MULTI_ARTIST_WIDTH];
		m_llMulti_Artist_layout = new LinearLayout[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
		m_divMulti_Atist_img = new DownloadImageView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];
		m_tvMultiatist_name = new TextView[MULTI_ARTIST_WIDTH][MULTI_ARTIST_HEIGHT];

		for(int i=0; i<MULTI_ARTIST_WIDTH; i++){
			int id_0 = getResources().getIdentifier("ic_multi_artist_all_layout_"+i, "id", mContext.getPackageName());
			m_vMulti_Artist_All_Layout[i] = m_icArtist_Info.findViewById(id_0);
			// Rows start GONE and cells INVISIBLE. The fill methods show only the rows and cells
			// that hold data, while hidden cells in a partial row still keep their space.
			m_vMulti_Artist_All_Layout[i].setVisibility(View.GONE);
			for(int j=0; j<MULTI_ARTIST_HEIGHT; j++){
				int id_1 = getResources().getIdentifier("ll_multi_artist_layout_"+j, "id", mContext.getPackageName());
				m_llMulti_Artist_layout[i][j] = (LinearLayout)m_vMulti_Artist_All_Layout[i].findViewById(id_1);
				// Each cell layout is tagged with its column index j, so cells in different rows
				// share tag values.
				m_llMulti_Artist_layout[i][j].setTag(j);
				m_llMulti_Artist_layout[i][j].setOnClickListener(this);

				int id_2 = getResources().getIdentifier("div_multiatist_img_"+j, "id", mContext.getPackageName());
				m_divMulti_Atist_img[i][j] = (DownloadImageView)m_vMulti_Artist_All_Layout[i].findViewById(id_2);

				int id_3 = getResources().getIdentifier("tv_multiatist_name_"+j, "id", mContext.getPackageName());
				m_tvMultiatist_name[i][j] = (TextView)m_vMulti_Artist_All_Layout[i].findViewById(id_3);

				m_llMulti_Artist_layout[i][j].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public String onGetDataRequestUrl() {
		String url = "";

		if(mFrom.equals("mv_id")){
			url = MnetApiSetEx.getInstance().getDetailMVUrl(mContentID);
		}else if(mFrom.equals("clip_id")){
			url = MnetApiSetEx.getInstance().getDetailClipUrl(mContentID);
		}

		return url;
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
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// The dialog is dismissed and dropped before the response is inspected, so every path
		// below, failing ones included, ends with no loading dialog.
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;

		// A null response, a failed ResponseDataCheck or a null data set all go to Dialog_NoData.
		// A valid set is routed by mFrom, and an unknown mFrom does nothing.
		if (response != null) {
			MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet,true)) {
				if(mnetJsonDataSet == null){
					Dialog_NoData();
					return; 
				}

				if(mFrom.equals("mv_id")){
					MV_ResponseData(mnetJsonDataSet);
				}else if(mFrom.equals("clip_id")){
					Clip_ResponseData(mnetJsonDataSet);
				}
			} else {
				Dialog_NoData();
				return;
			}
		} else {
			Dialog_NoData();
			return;
		}
	}

	/**
	 * Returns a one-slot array holding VIDEO_TOT_CNT from the info object. The slot stays 0 when
	 * that object is missing, when the key is absent, or when any exception is logged.
	 */
	int[] ListTabCnt(MnetJsonDataSet result){
		int[] tot = new int[1];

		try {
			JSONObject  apiResult =  result.getinfoJsonObj();
			if(apiResult == null) return tot;

			tot[0] =apiResult.optInt("VIDEO_TOT_CNT", 0);

		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		return tot;
	}

	/**
	 * Sends the broad_action_video broadcast before either dialog appears. When the network is
	 * down it shows the network-error alert, and otherwise the no-data alert. Pressing OK in
	 * either one finishes the hosting activity.
	 */
	void Dialog_NoData(){
		Intent intent = new Intent();
		intent.setAction("broad_action_video");
		mContext.sendBroadcast(intent);

		//네트워크 오류일때...
		if (!MSNetworkUtil.getNetworkStatus(mContext)) {
			CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {
					((Activity)mContext).finish();
				}
			}, null);

			return;
		}

		String title = getResources().getString(R.string.alert);
		String contents = getResources().getString(R.string.relation_info_no_data);
		CommonMessageDialog dialog = new CommonMessageDialog(mContext, title, contents, CommonMessageDialogMode.OK);
		dialog.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
			@Override
			public void onPopupOK() {
				((Activity)mContext).finish();
			}
		});
		dialog.show();
	}

	/**
	 * Fills the MV layout from the base-class response: the artist label, the artist block and
	 * genres, album art sized 160 with a comma-joined artist line, then the release date, which
	 * arrives later through its own request.
	 */
	void MV_ResponseData(MnetJsonDataSet mnetJsonDataSet){
		int[] tot = ListTabCnt(mnetJsonDataSet);

		DetailVideoInfoDataSet result = (DetailVideoInfoDataSet) new DetailVideoInfoDataParser().parseData(mnetJsonDataSet);
		String strArtisType = getResources().getString(R.string.detail_song_this_artist);
		m_tvArtist_Type.setText(strArtisType);

		ArtistInfoSetting(result);
		GenreViewSetting(result);

		m_strAlbumID = result.getAlbumid();
		String albumImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(m_strAlbumID, "160", result.getIMG_DT());
		m_divAlbum_Program_Thumbnail.downloadImage(albumImgUrl);

		m_tvAlbum_Program_Name.setText(result.getAlbumnm());

		m_tvAlbum_Program_Info_0.setText(getTextTokenToComma(result.getARTIST_NMS()));

		AlbumReleaseDateSetting(result.getAlbumid());

		m_llVideo_Info_Report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_WebView(mContext,"http://www.music-portal.example/common/popup/report/index.asp",
						"content_gb=MV&content_id="+mContentID, mContext.getString(R.string.error_request));
			}
		});

		// Only the value "0" shows the request row. Any other value leaves that row's visibility
		// as it was.
		if(result.getAndstgb().equals("0")){
			m_llVideo_Info_Request.setVisibility(View.VISIBLE);

			m_llVideo_Info_Request.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.SendServiceRequest_Request(mContext, MV, mContentID);
				}
			});
		}
	}

	void ArtistInfoSetting(DetailVideoInfoDataSet result){
		String[] strAtistID_Arr = getTokenText(result.getARTIST_IDS());
		String[] strAtistNM_Arr = getTokenText(result.getARTIST_NMS());

		if(strAtistID_Arr.length <= 1){
			m_llBaseInfo_Layout.setVisibility(View.VISIBLE);
			m_divThumbnail.setVisibility(View.VISIBLE);

			for(int i=0; i<m_vMulti_Artist_All_Layout.length; i++){
				m_vMulti_Artist_All_Layout[i].setVisibility(View.GONE);
			}

			String artistImgURL = MSMnetImageUrlGen.getArtistImageUrl(result.getARTIST_IDS(), "181", result.getIMG_DT());
			m_divThumbnail.downloadImageCircle(artistImgURL);

			final String strArtistID = result.getARTIST_IDS();
			m_divThumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.goto_DetailArtistActivity(mContext, strArtistID);
				}
			});
		}else{
			m_llBaseInfo_Layout.setVisibility(View.GONE);

			// Caps the count at the grid size, then finds how many rows it needs. Example in
			// portrait (4 cells per row) with 10 artists: 10/4 = 2 full rows, plus 1 because 10%4
			// = 2, so nTotLine = 3 and nLayLine = {4, 4, 2}. With 20 artists the cap of 16 gives
			// four full rows.
			int nArtisCnt = strAtistID_Arr.length >= MULTI_ARTIST_HEIGHT*MULTI_ARTIST_WIDTH ? MULTI_ARTIST_HEIGHT*MULTI_ARTIST_WIDTH:strAtistID_Arr.length;
			int nDataLine1 = nArtisCnt/MULTI_ARTIST_HEIGHT;
			int nDataLine2 = nArtisCnt%MULTI_ARTIST_HEIGHT > 0 ? 1:0;

			int nTotLine = nDataLine1 + nDataLine2;
			int nLayLine[] = new int[nTotLine];

			for(int i=0; i<nTotLine; i++){
				nLayLine[i] = MULTI_ARTIST_HEIGHT;

				if(i== nTotLine -1){
					// Only the last row shortens, and only when the count is not an exact multiple
					// of the row size.
					if(nArtisCnt%MULTI_ARTIST_HEIGHT > 0)
						nLayLine[i] = nArtisCnt%MULTI_ARTIST_HEIGHT;
				}
			}

			for(int i=0; i<nTotLine; i++){

				m_vMulti_Artist_All_Layout[i].setVisibility(View.VISIBLE);
				for(int j=0; j<nLayLine[i]; j++){
					m_llMulti_Artist_layout[i][j].setVisibility(View.VISIBLE);

					// Row-major index: in portrait, row 2 cell 1 is artist 2*4+1 = 9.
					int index = (i*MULTI_ARTIST_HEIGHT)+j;
					String artistImgURL = MSMnetImageUrlGen.getArtistImageUrl(strAtistID_Arr[index], "480", result.getIMG_DT());
					m_divMulti_Atist_img[i][j].downloadImageCircle(artistImgURL);

					final String strArtistID = strAtistID_Arr[index];
					m_divMulti_Atist_img[i][j].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(strArtistID == null) return;
							NavigationUtils.goto_DetailArtistActivity(mContext, strArtistID);
						}
					});

					m_tvMultiatist_name[i][j].setText(strAtistNM_Arr[index]);
				}
			}
		}

		// The comma-joined name line is set in both branches, even when the single-artist layout
		// is hidden.
		String strArtistName = getTextTokenToComma(result.getARTIST_NMS());
		m_tvName.setVisibility(View.VISIBLE);
		m_tvName.setText(strArtistName);

		// Gender and type come from the first artist item as given, and the gender is not mapped
		// through getSex. With no items, the gender text is cleared and the type view keeps its
		// state.
		String strInfo_0 = "";
		if(result != null){
			if(result.getArtistItemList() != null && result.getArtistItemList().size() > 0){
				strInfo_0 = result.getArtistItemList().get(0).getArtistgender();
			}
		}
		m_tvInfo_0.setText(strInfo_0);

		if(result.getArtistItemList() != null && result.getArtistItemList().size() > 0){
			m_ivInfo_0_Division.setVisibility(View.VISIBLE);

			m_tvInfo_0_0.setVisibility(View.VISIBLE);
			m_tvInfo_0_0.setText(result.getArtistItemList().get(0).getArtisttype());
		}
	}

	/**
	 * Genre text is split on ">". For example "A>B" gives two parts and shows A, a divider and B.
	 * Two genres packed into one string, such as "A>B, C>D", split into three parts ("A", "B, C",
	 * "D"). That case, with a ", " present, is passed whole to TwoGenre_ViewSetting, which
	 * overwrites the text set here.
	 */
	void GenreViewSetting(DetailVideoInfoDataSet result){
		if(result == null || result.getArtistItemList() == null || result.getArtistItemList().size() == 0) return;

		m_llGenre_Layout_0.setVisibility(View.VISIBLE);

		String[] GenreName = result.getArtistItemList().get(0).getGenrenms().trim().split(">");
		m_tvInfo_1.setText(GenreName[0]);

		if(GenreName.length == 3 && result.getArtistItemList().get(0).getGenrenms().contains(", ")){
			TwoGenre_ViewSetting(result.getArtistItemList().get(0).getGenrenms());
			return;
		}else if(GenreName.length == 2){
			m_ivInfo_1_division.setVisibility(View.VISIBLE);
			m_tvInfo_1_0.setVisibility(View.VISIBLE);
			m_tvInfo_1_0.setText(GenreName[1]);
		}

		// The second genre slot shows the second artist's genre, but only when the packed
		// two-genre case above did not return early.
		if(result.getArtistItemList().size() > 1){
			m_llGenre_Layout_1.setVisibility(View.VISIBLE);

			String[] GenreName2 = result.getArtistItemList().get(1).getGenrenms().trim().split(">");
			m_tvInfo_2.setText(GenreName2[0]);

			if(GenreName2.length > 1){
				m_ivInfo_2_division.setVisibility(View.VISIBLE);
				m_tvInfo_2_0.setVisibility(View.VISIBLE);
				m_tvInfo_2_0.setText(GenreName2[1]);
			}
		}
	}

	/**
	 * Splits on ", " first and then on ">" in each half, filling the first and second genre slots.
	 * The input must contain ", ", or workName[1] does not exist.
	 */
	void TwoGenre_ViewSetting(String strGenre){
		String[] workName = strGenre.split(", ");
		String[] workName_0 = workName[0].split(">");
		m_tvInfo_1.setText(workName_0[0]);
		if(workName_0.length == 2){
			m_ivInfo_1_division.setVisibility(View.VISIBLE);
			m_tvInfo_1_0.setVisibility(View.VISIBLE);
			m_tvInfo_1_0.setText(workName_0[1]);
		}

		m_llGenre_Layout_1.setVisibility(View.VISIBLE);
		String[] workName_1 = workName[1].split(">");
		m_tvInfo_2.setText(workName_1[0]);
		if(workName_1.length > 1){
			m_ivInfo_2_division.setVisibility(View.VISIBLE);
			m_tvInfo_2_0.setVisibility(View.VISIBLE);
			m_tvInfo_2_0.setText(workName_1[1]);
		}
	}

	/**
	 * Requests artist detail for the first ID in m_strAtistID, then sets the gender text through
	 * getSex and shows the type with its divider when the type is non-empty.
	 */
	void ArtistTypeSetting(){
		String artistTypeUrl = "";
		HashMap<String, String> parms = new HashMap<String, String>();

		artistTypeUrl = MnetApiSetEx.getInstance().getDetailArtistUrl(m_strAtistID[0]);

		MnetSimpleRequestor dataRequestor = new MnetSimpleRequestor(Request.Method.GET, parms, artistTypeUrl);
		dataRequestor.request(mContext, new MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(
					MnetJsonDataSet mnetJsonDataSet) {
				if(mnetJsonDataSet == null) return;

				String apiResultCode = mnetJsonDataSet.getApiResultCode();
				if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet,true)) {
					DetailArtistInfoDataSet result = (DetailArtistInfoDataSet) new DetailArtistInfoDataParser().parseData(mnetJsonDataSet);

					String strArtistGen = getSex(result.getGender()) + " | " + result.getArtisttype() ;

					m_tvInfo_0.setText(getSex(result.getGender()));
					if(result.getArtisttype() != null && !result.getArtisttype().equals("")){
						m_ivInfo_0_Division.setVisibility(View.VISIBLE);

						m_tvInfo_0_0.setVisibility(View.VISIBLE);
						m_tvInfo_0_0.setText(result.getArtisttype());
					}
				}
			}
		});
	}

	/**
	 * Compares the trimmed code against three fixed values, each of which picks a string resource.
	 * Null and any other code give "".
	 */
	String getSex(String gen){
		String strGender = "";

		if(gen == null) return "";

		if(gen.trim().equals("0301")){
			strGender = getResources().getString(R.string.man);
		}else if(gen.trim().equals("0302")){
			strGender = getResources().getString(R.string.woman);
		}else if(gen.trim().equals("0303")){
			strGender = getResources().getString(R.string.mixed);
		}

		return strGender;
	}

	/**
	 * Requests album info by ID and writes the formatted release date into the second album line
	 * when the response passes ResponseDataCheck. A null or failed response leaves the line as it
	 * was.
	 */
	void AlbumReleaseDateSetting(String albumid){
		String artistTypeUrl = "";
		HashMap<String, String> parms = new HashMap<String, String>();

		artistTypeUrl = MnetApiSetEx.getInstance().getMusicAlbumUrl(albumid);

		MnetSimpleRequestor dataRequestor = new MnetSimpleRequestor(Request.Method.GET, parms, artistTypeUrl);
		dataRequestor.request(mContext, new MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(
					MnetJsonDataSet mnetJsonDataSet) {
				if(mnetJsonDataSet == null) return;

				String apiResultCode = mnetJsonDataSet.getApiResultCode();
				if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet,true)) {
					MusicAlbumInfoDataSet tmpMusicAlbumInfoDataSet = (MusicAlbumInfoDataSet) new MusicAlbumInfoDataParser().parseData(mnetJsonDataSet);

					m_tvAlbum_Program_Info_1.setText(getDataType(tmpMusicAlbumInfoDataSet.getReleaseymd()));
					tmpMusicAlbumInfoDataSet = null;
				}
			}
		});
	}

	/**
	 * Strings of 8 or more characters are returned as the first four, ".", the next two, ".", and
	 * the rest, so "12345678" becomes "1234.56.78". Shorter strings come back unchanged, and null
	 * or blank gives "".
	 */
	String getDataType(String releaseymd){
		String str = "";

		if(releaseymd == null || releaseymd.trim().equals("")) return str;

		if(releaseymd.length() < 8){
			return releaseymd;
		}else{
			return releaseymd.substring(0, 4) + "." + releaseymd.substring(4, 6) + "." + releaseymd.substring(6);
		}
	}

	/**
	 * Fills the clip layout: the appearing-artist label and grid, with the single-artist layout
	 * and name line hidden, then the "program" relation title and a program request that fills the
	 * lower block later.
	 */
	void Clip_ResponseData(MnetJsonDataSet mnetJsonDataSet){
		if(mnetJsonDataSet == null) return;

		DetailClipInfoDataSet result = (DetailClipInfoDataSet) new DetailClipInfoDataParser().parseData(mnetJsonDataSet);
		String strArtisType = getResources().getString(R.string.appear);
		m_tvArtist_Type.setText(strArtisType);

		m_llBaseInfo_Layout.setVisibility(View.GONE);
		m_tvName.setVisibility(View.GONE);

		AppearInfoDataSetting(result.getARTIST_IDS(), result.getARTIST_NMS(), result.getIMG_DT());

		String strProgram = getResources().getString(R.string.program);
		m_tvRelation_Title.setText(strProgram);

		ProgramInfoSetting(result);

		m_llVideo_Info_Report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_WebView(mContext,"http://www.music-portal.example/common/popup/report/index.asp",
						"content_gb=CL&content_id="+mContentID, mContext.getString(R.string.error_request));
			}
		});

		if(result.getAndstgb().equals("0")){
			m_llVideo_Info_Request.setVisibility(View.VISIBLE);

			m_llVideo_Info_Request.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.SendServiceRequest_Request(mContext, CL, mContentID);
				}
			});
		}
	}

	/**
	 * Fetches the program and fills its 327_184 image, name, genre and broadcast time. It also
	 * stores programid, which enables the relation-row click. Until this completes, mStrProgramID
	 * stays null and that click does nothing.
	 */
	void ProgramInfoSetting(DetailClipInfoDataSet result){
		HashMap<String, String> parms = new HashMap<String, String>();
		String programUrl = MnetApiSetEx.getInstance().getProgramUrl(result.getProgramid());
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, parms, programUrl);
		requestor.request(mContext, new MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
				if(mnetJsonDataSet == null) return;
				
				if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet,true)) {
					JSONObject apiResult =  mnetJsonDataSet.getinfoJsonObj();
					if(apiResult == null) return;

					String strProgramName = apiResult.optString("programnm", "");
					String strGenreName = apiResult.optString("genrenm", "");
					String strBroadTime = apiResult.optString("broadoriginair", "");
					String strImgID = apiResult.optString("IMG_ID", "");
					String strImgDT = apiResult.optString("IMG_DT", "");
					mStrProgramID = apiResult.optString("programid", "");

					// Blank text and the literal text "null" both count as no value.
					if(strBroadTime == null || strBroadTime.trim().equals("") || strBroadTime.trim().equals("null")){
						strBroadTime = "";
					}
					String strImgUrl = MSMnetImageUrlGen.getVodImageUrl(strImgID, "327_184", strImgDT);
					m_divAlbum_Program_Thumbnail.downloadImage(strImgUrl);
					m_tvAlbum_Program_Name.setText(strProgramName);

					// A missing genre hides the genre line completely instead of showing it empty.
					if(strGenreName == null || strGenreName.trim().equals("") || strGenreName.trim().equals("null")){
						m_tvAlbum_Program_Info_0.setVisibility(View.GONE);
					}else{
						m_tvAlbum_Program_Info_0.setVisibility(View.VISIBLE);
						m_tvAlbum_Program_Info_0.setText(strGenreName);
					}

					m_tvAlbum_Program_Info_1.setText(strBroadTime);
				}
				
			}
		});
	}

	/**
	 * Fills the grid for a clip with the same row math as ArtistInfoSetting, using 130 images, and
	 * each cell's image is tagged with its flat index.
	 */
	void AppearInfoDataSetting(String artistId, String ArtistNm, String IMG_DT){

		final String[] albumid_col = getTokenText(artistId);
		final String[] album_col = getTokenText(ArtistNm);

		int appearTotalCnt = albumid_col.length >= MULTI_ARTIST_HEIGHT*MULTI_ARTIST_WIDTH ? MULTI_ARTIST_HEIGHT*MULTI_ARTIST_WIDTH:albumid_col.length;
		// Same result as the two-step form in ArtistInfoSetting. Example in landscape (6 per row)
		// with 7 artists: 7/6 = 1, plus 1 for the remainder, gives 2 rows with nTotColSub = {6,
		// 1}.
		int nTotRow = appearTotalCnt/MULTI_ARTIST_HEIGHT + (appearTotalCnt%MULTI_ARTIST_HEIGHT > 0 ? 1 : 0);
		int nTotColSub[] = new int[nTotRow];

		for(int i=0; i<nTotRow; i++){
			nTotColSub[i] = MULTI_ARTIST_HEIGHT;

			if(i == nTotColSub.length -1){
				if(appearTotalCnt%MULTI_ARTIST_HEIGHT > 0)
					nTotColSub[i] = appearTotalCnt%MULTI_ARTIST_HEIGHT;
			}
		}

		// getTokenText returns [""] for a missing ID list, which shows up here as one empty ID. In
		// that case the label and the whole artist block are hidden.
		if(appearTotalCnt == 1 && albumid_col[0].length() == 0){
			m_tvArtist_Type.setVisibility(View.GONE);
			m_icArtist_Info.setVisibility(View.GONE);
		}else{
			for(int i=0; i<nTotRow; i++){
				m_vMulti_Artist_All_Layout[i].setVisibility(View.VISIBLE);

				for(int j=0; j<nTotColSub[i]; j++){
					m_llMulti_Artist_layout[i][j].setVisibility(View.VISIBLE);

					final int index = i*MULTI_ARTIST_HEIGHT+j;
					String artistImgURL = MSMnetImageUrlGen.getArtistImageUrl(albumid_col[index], "130", IMG_DT);
					m_divMulti_Atist_img[i][j].downloadImageCircle(artistImgURL);
					m_divMulti_Atist_img[i][j].setTag(index);
					// The click handler is attached only when an image URL was built. index is
					// final, so each handler keeps its own cell's artist.
					if(artistImgURL != null && artistImgURL.length() > 0 ){
						m_divMulti_Atist_img[i][j].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								NavigationUtils.goto_DetailArtistActivity(mContext, albumid_col[index]);
							}
						});
					}
					m_tvMultiatist_name[i][j].setText(album_col[index]);
				}
			}
		}
	}

	String[] getTokenText(String strArtisType){
		String[] strArtisType_Arr;

		if(strArtisType == null || strArtisType.trim().equals("") || strArtisType.trim().equals("null")){
			strArtisType_Arr = new String[1];
			strArtisType_Arr[0] = "";
		}else{
			strArtisType_Arr = strArtisType.split("\u2669");
		}

		return strArtisType_Arr;
	}

	String getTextTokenToComma(String str){
		String str_Arr[] = null;
		String strArtisType = "";

		if(str == null) return "";

		str_Arr = str.split("\u2669");
		if(str_Arr.length > 0) {
			for(int i=0; i<str_Arr.length; i++){
				strArtisType += i==0 ? "":", ";
				strArtisType += str_Arr[i];
			}
		}

		if(strArtisType == null || strArtisType.trim().equals("") || strArtisType.trim().equals("null"))
			strArtisType = "";

		return strArtisType;
	}

	/**
	 * Each case checks mFrom first, so a view only acts in the content type it belongs to.
	 */
	@Override
	public void onClick(View v) {
		View view = v;
		switch (view.getId()) {
		case R.id.ll_relation_info_layout:
			// Opens the program's clip tab only for clips, and only after ProgramInfoSetting has
			// stored an ID.
			if(!mFrom.equals("clip_id")) return;

			if(mStrProgramID == null || mStrProgramID.trim().equals("")) return;

			NavigationUtils.goto_DetailMnetTVActivity(mContext, mStrProgramID, "program_clip_tab");
			break;
		case R.id.div_thumbnail:
			if(!mFrom.equals("mv_id")) return;

			try {
				// Only m_strAtistID[0] is used. The try block logs anything thrown by the lookup
				// or the navigation.
				if(m_strAtistID != null){
					NavigationUtils.goto_DetailArtistActivity(mContext, m_strAtistID[0]);
				}
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			break;
		case R.id.div_album_program_thumbnail:
			// Album detail opens only for MVs once an album ID has been set by the MV fill.
			if(!mFrom.equals("mv_id")) return;

			try {
				
				if(m_strAlbumID != null){
					NavigationUtils.goto_DetailAlbumActivity(mContext, m_strAlbumID);
				}
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Category text for this video: the video-category string followed by the content ID.
	 */
	String getAnalCategroy() {
		return getString(R.string.category_video) + mContentID;
	}

	@Override
	protected ScrollViewX getScrollView() {
		return m_svVideo_Info_Scroll;
	}

	@Override
	protected int getPosition() {
		return mPosition;
	}

	@Override
	protected void onScrollForParallax(ScrollViewX scrollView, int l, int t, int oldl, int oldt) {
		// The threshold is the header-info height. Crossing downward passes null to the activity,
		// crossing back passes "onLeaveTop", and scrolling within one side sends nothing.
		if(t>=getResources().getDimensionPixelSize(R.dimen.detail_content_header_info_height)){
			if(!isTopScroll){
				if(getActivity() instanceof DetailContentActivity){
					((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
				}
				isTopScroll = true;
			}
		}else{
			if(isTopScroll){
				if(getActivity() instanceof DetailContentActivity){
					((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
				}
				isTopScroll = false;
			}
		}
	}

	/**
	 * Info that comes before the fragment is attached is kept and shown from onCreateView, because
	 * the steps below need its resources and views.
	 */
	public void updateMVContent(DetailVideoInfoDataSet infoDataSet){
		// A null data set is stored too, and onCreateView skips it. The pending field is never
		// cleared, so a later recreation of the view applies it again.
		if(!isAdded()){
			mPendingMv = infoDataSet;
			return;
		}

		if(infoDataSet == null){
			return;
		}
		
		String strArtisType = getResources().getString(R.string.detail_song_this_artist);
		m_tvArtist_Type.setText(strArtisType);

		ArtistInfoSetting(infoDataSet);
		GenreViewSetting(infoDataSet);

		m_strAlbumID = infoDataSet.getAlbumid();
		String albumImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(m_strAlbumID, "160", infoDataSet.getIMG_DT());
		m_divAlbum_Program_Thumbnail.downloadImage(albumImgUrl);

		m_tvAlbum_Program_Name.setText(infoDataSet.getAlbumnm());

		m_tvAlbum_Program_Info_0.setText(getTextTokenToComma(infoDataSet.getARTIST_NMS()));

		AlbumReleaseDateSetting(infoDataSet.getAlbumid());
		
		// Measures the filled view at its natural size and sizes the filler from it: filler =
		// screen height − (content − header tab + tab strip + top title). Example: 1920 − (1000 −
		// 400 + 120 + 150) = 1050. A result of zero or less leaves the filler unchanged. Text
		// filled later by the album request is not part of this measurement.
		int  layoutHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		rootView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int vHeight = rootView.getMeasuredHeight();
		int emptySizeHeight = layoutHeight - (vHeight - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) 
				+ getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
				+ getResources().getDimensionPixelSize(R.dimen.common_top_title_height));
		
		if(emptySizeHeight > 0){
			emptySizeView.setLayoutParams(new LinearLayout.LayoutParams(0, emptySizeHeight));
		}

		m_llVideo_Info_Report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_WebView(mContext,"http://www.music-portal.example/common/popup/report/index.asp",
						"content_gb=MV&content_id="+mContentID, mContext.getString(R.string.error_request));
			}
		});

		// The MV request row follows the same rule as MV_ResponseData: it is shown only for "0".
		if(infoDataSet.getAndstgb().equals("0")){
			m_llVideo_Info_Request.setVisibility(View.VISIBLE);

			m_llVideo_Info_Request.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.SendServiceRequest_Request(mContext, MV, mContentID);
				}
			});
		}
	}
	
	/**
	 * Same steps as Clip_ResponseData, plus the filler sizing, kept for onCreateView when it comes before the fragment is attached.
	 */
	public void updateCLIPContent(DetailClipInfoDataSet infoDataSet){
		// Same early return as updateMVContent. If only a clip is pending, onCreateView replays
		// it.
		if(!isAdded()){
			mPendingClip = infoDataSet;
			return;
		}
		
		if(infoDataSet == null){
			return;
		}
		
		String strArtisType = getResources().getString(R.string.appear);
		m_tvArtist_Type.setText(strArtisType);

		m_llBaseInfo_Layout.setVisibility(View.GONE);
		m_tvName.setVisibility(View.GONE);

		AppearInfoDataSetting(infoDataSet.getARTIST_IDS(), infoDataSet.getARTIST_NMS(), infoDataSet.getIMG_DT());

		ProgramInfoSetting(infoDataSet);
		
		// The filler is sized before the program request completes, so the program block here
		// holds its earlier contents.
		int  layoutHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		rootView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int vHeight = rootView.getMeasuredHeight();
		int emptySizeHeight = layoutHeight - (vHeight - getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height) 
				+ getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
				+ getResources().getDimensionPixelSize(R.dimen.common_top_title_height));
		
		if(emptySizeHeight > 0){
			emptySizeView.setLayoutParams(new LinearLayout.LayoutParams(0, emptySizeHeight));
		}
		
		m_llVideo_Info_Report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_WebView(mContext,"http://www.music-portal.example/common/popup/report/index.asp",
						"content_gb=CL&content_id="+mContentID, mContext.getString(R.string.error_request));
			}
		});

		if(infoDataSet.getAndstgb().equals("0")){
			m_llVideo_Info_Request.setVisibility(View.VISIBLE);

			m_llVideo_Info_Request.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Common.SendServiceRequest_Request(mContext, CL, mContentID);
				}
			});
		}
		
		// Unlike Clip_ResponseData, the relation title is set last here. No step above reads it.
		String strProgram = getResources().getString(R.string.program);
		m_tvRelation_Title.setText(strProgram);
		
	}
}
