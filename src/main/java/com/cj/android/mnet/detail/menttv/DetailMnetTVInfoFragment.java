/*
 * Shows the information tab for an Mnet TV program inside a parallax scroll host. Once the host
 * activity exists, a loading dialog appears and a request is sent to a URL built from the
 * "program_id" argument. The completion handler dismisses the dialog. It then either binds the
 * parsed program into the views, or on any failure broadcasts "broad_action_video" and shows an
 * error dialog chosen by network state. The host activity must implement MnetTVInfoListener, which
 * receives the parsed program after the views are filled.
 */
package com.cj.android.mnet.detail.menttv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.network.request.response.JsonResponse;
import com.fenretra.app.lib.parser.ProgramInfoParser;

import java.util.HashMap;

/**
 * 
 * 상세화면 - Mnet TV 동영상 정보
 * 
 */
public class DetailMnetTVInfoFragment extends ParallaxScrollViewTabHolderFragment {
	
	View rootView = null;
	private DownloadImageView thumbnail;
	private TextView programName;
	private TextView genreText;
	private TextView infoText;
	private TextView introText;
	private FrameLayout homepageButton;
	/**
	 * Tab index from the "position" argument; 0 when no arguments are given.
	 */
	private int position;
	/**
	 * Created in onActivityCreated and set to null once a response arrives, so each request gets a
	 * fresh dialog.
	 */
	private LoadingDialog loadingDialog = null;
	String programId = "";
	
	MnetTVInfoListener listener = null;
	private ScrollViewX scrollView;
	Context context = null;
	
	public interface MnetTVInfoListener{
		public void updateMnetTVInfo(ListItemData object);
	}
	
	@Override
	protected void onTabShown() {
		
	}

	@Override
	protected void onScrollViewScroll(ScrollViewX scrollView, int l, int t, int oldl, int oldt) {
		
	}

	/**
	 * Checks the dataset again with DataChecker, parses it into an MnetTVProgramInfoDataSet, fills
	 * every view, tells the listener, then sets up the homepage button.
	 */
	void bindData(MnetJsonDataSet dataSet) {
		if(dataSet != null) {
			if(DataChecker.checkData(context , dataSet , true)) {
				ProgramInfoParser parser = new ProgramInfoParser();
				MnetTVProgramInfoDataSet object = (MnetTVProgramInfoDataSet) parser.parseData(dataSet);
				
				String pName = object.getProgramnm();
				String pGenre = object.getGenrenm();
				String pOnAirInfo = object.getBroadoriginair();
				String pImageId = object.getIMG_ID();
				String pImageDt = object.getIMG_DT();
				String pInfoText = object.getProgramintro();
				final String pHompageUrl = object.getOfficial_homepage_url();
				
				String atOnAir = "";
				
				// Blank values and the literal text "null" both count as missing; for example "
				// null " trims to "null", so atOnAir stays "" and the info line shows empty.
				if(pOnAirInfo != null && !pOnAirInfo.trim().equals("") && !pOnAirInfo.trim().equals("null")) {
					atOnAir = pOnAirInfo;
				}
				String image_url = ImageUrlBuilder.getVodImageUrl(pImageId , "327_184", pImageDt);
								
				thumbnail.downloadImage(image_url);
				programName.setText(pName);
				
				// The genre view is hidden rather than left blank when the genre is missing, using
				// the same blank-or-"null" rule.
				if(pGenre == null || pGenre.trim().equals("") || pGenre.trim().equals("null")) {
					genreText.setVisibility(View.GONE);
				} else {
					genreText.setVisibility(View.VISIBLE);
					genreText.setText(pGenre);
				}
				
				infoText.setText(atOnAir);
				
				if(pInfoText != null) {
					// The intro is read as HTML, so markup in the server text is rendered instead
					// of shown as tags; a null intro leaves the view untouched.
					introText.setText(Html.fromHtml(pInfoText));
				}
				
				if(listener != null) {
					// The listener receives the parsed program only after the views are filled.
					listener.updateMnetTVInfo(object);
				}

				// Without a usable URL the button is hidden; otherwise it gets a click listener
				// with that URL, and its visibility is left as the layout sets it.
				if(pHompageUrl == null || pHompageUrl.trim().equals("") || pHompageUrl.trim().equals("null")) {
					homepageButton.setVisibility(View.GONE);
				} else {
					homepageButton.setOnClickListener(new HomepageClickListener(this, pHompageUrl));
				}
			}
		}	
	}

	@Override
	protected void onTabHidden() {
		
	}
	
	@Override
	protected ScrollViewX getTabScrollView() {
		return scrollView;
	}

	@Override
	protected int getTabPosition() {
		return position;
	}

	/**
	 * Must run after rootView is inflated; every later call reads these fields.
	 */
	void bindViews() {
		thumbnail = (DownloadImageView) rootView.findViewById(R.id.div_program_thumbnail);
		programName = (TextView) rootView.findViewById(R.id.tv_program_name);
		genreText = (TextView) rootView.findViewById(R.id.tv_program_info_0);
		infoText = (TextView) rootView.findViewById(R.id.tv_program_info_1);
		introText = (TextView) rootView.findViewById(R.id.tv_detail_program_info);
		homepageButton = (FrameLayout) rootView.findViewById(R.id.fl_go_to_hompage);
		scrollView = (ScrollViewX) rootView.findViewById(R.id.sv_detail_video_info_scroll);
	}
	
	void showErrorDialog() {
		final Intent BroadcastIntent = new Intent();
		// Sends an intent with action "broad_action_video" to any registered receiver before the
		// dialog is shown.
		BroadcastIntent.setAction("broad_action_video");
		context.sendBroadcast(BroadcastIntent);
		
		
		// The network state picks the dialog: no connection gives the network-error message,
		// otherwise the no-data message.
		if(!NetworkUtil.getNetworkStatus(context)) {	// 네트워크가 끊긴 경우
			MessageDialog.show(context, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK, new TVInfoNetworkErrorListener(this), null);
		} else {						// 데이터 없을 경우
			String title = getResources().getString(R.string.alert);
			String message = getResources().getString(R.string.relation_info_no_data);
			MessageDialog dialog = new MessageDialog(context, title, message, MessageDialog.ButtonType.OK);
			dialog.setOnCommonMessageDialogPositiveListener(new TVInfoNoDataListener(this));
			
			dialog.show();
		}
		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A dialog is created only when none is held, then shown for the request that follows.
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		
		loadingDialog.show();
		
		requestData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Throws ClassCastException if the host activity does not implement MnetTVInfoListener.
		listener = (MnetTVInfoListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argument = getArguments();
		if(argument != null) {
			// programId becomes null if arguments exist without this key; it is passed to
			// getProgramUrl.
			programId = argument.getString("program_id");
			position = argument.getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_mnet_tv_fragment, container, false);
		bindViews();
		return rootView;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		// Dismissed first so the loading dialog never stays up behind an error dialog or the bound
		// data.
		if (loadingDialog != null) loadingDialog.dismiss();
		loadingDialog = null;
		
		if(jsonResponse != null) {
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(jsonResponse);
			if(DataChecker.checkData(context , dataSet , true)) {
				// Every failure path here, whether a null response, a rejected dataset or a null
				// dataset, ends in showErrorDialog.
				if (dataSet == null) {
					showErrorDialog();
				} else {
					bindData(dataSet);
				}
				
			} else {
				showErrorDialog();
			}
		} else {
			showErrorDialog();
		}

	}
	
	@Override
	public void onDestroyView() {
		// Stops the pending request before the views that bindData writes to are destroyed.
		cancelDataRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Sends no query parameters; the program id is carried in the URL.
		return null;
	}
	
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getProgramUrl(programId);
	}
	

}
