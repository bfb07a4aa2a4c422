/*
 * Shows an artist's photos either as a grid of thumbnails or as a swipeable full-size pager with
 * an "n/total" indicator. initViews wires the views and starts the request, whose URL comes from
 * the "artist_id" extra. onDataRequestCompleted parses the response with Gson into photoList,
 * which both inner adapters read directly, so the adapters are attached only once that list is
 * non-empty. The view-type toggle and grid item clicks switch modes through listMode and
 * showListMode, and any failed or empty response ends in showErrorDialog.
 */
package com.cj.android.mnet.detail.artist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.Logger;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.AtistDetailPhoto_DataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.http.request.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ArtistDetailPhoto extends BaseRequestorActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageView closeButton = null;
	GridView gridView = null;
	ViewPager viewPager = null;
	LinearLayout zoomOrListLayout = null;
	ImageView viewTypeIcon = null;
	TextView viewTypeText = null;
	TextView pageText = null;
	
	
	
	/**
	 * Stays empty unless the launching intent carries an "artist_id" extra; onGetDataRequestUrl
	 * builds the request from it.
	 */
	String artistId = "";
	/**
	 * Shared by PhotoGridAdapter and PhotoPagerAdapter. It is null until a response has been
	 * parsed.
	 */
	ArrayList<AtistDetailPhoto_DataSet> photoList = null;
	PhotoPagerAdapter pagerAdapter = null;
	/**
	 * True while the pager is shown and the grid is hidden, despite the name.
	 */
	boolean listMode = false;
	/**
	 * One-based page number: pager index = currentPage - 1, and the indicator shows it over
	 * photoList.size().
	 */
	int currentPage = 1;
	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.artistdetailphoto;
	}

	@Override
	protected void initViews() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if(b!=null)
		{
			artistId = b.getString("artist_id");
		}
		
		WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay();
		
		closeButton = (ImageView) findViewById(R.id.iv_detail_artistphoto_close);
		closeButton.setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.gv_artist_photo_gridview);
		gridView.setOnItemClickListener(this);
		
		// Only landscape is set here (6 columns); otherwise the layout's own column count applies
		// until onConfigurationChanged runs.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			gridView.setNumColumns(6);
		}
		viewPager = (ViewPager) findViewById(R.id.vp_photo_pager);
		
		zoomOrListLayout = (LinearLayout) findViewById(R.id.ll_zoom_or_list_layout);
		
		viewTypeIcon = (ImageView) findViewById(R.id.iv_view_type_icon);
		viewTypeIcon.setOnClickListener(this);
		viewTypeText = (TextView) findViewById(R.id.tv_view_type_text);
		viewTypeText.setOnClickListener(this);
		
		pageText = (TextView) findViewById(R.id.tv_artist_photo_page);
		
		// The listener is built on this activity so page changes can reach its state.
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		
		
		// The reply is handled in onDataRequestCompleted.
		requestData(true);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
		case R.id.iv_detail_artistphoto_close :
			finish();
			break;
		case R.id.iv_view_type_icon:
		// The icon and the text act as one toggle button.
		case R.id.tv_view_type_text:
			// Default label for the branch that returns to the grid; the else branch replaces it.
			String texType = getResources().getString(R.string.zoomview);
			// Pager showing, so return to the grid and hide the pager and its page indicator.
			if(listMode)
			{
				listMode = false;
				gridView.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				pageText.setVisibility(View.GONE);
				viewTypeIcon.setImageResource(R.drawable.selector_detail_photo_zoom_ic);
			}
			else
			{
				texType =getResources().getString(R.string.listtypeview);
				showListMode();
			}
			viewTypeText.setText(texType);
			break;
		default:
			break;
		}
		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Guards against a configuration change arriving before initViews has found the grid.
		if(gridView!=null)
		{
			// Portrait uses 3 columns and landscape 6; any other orientation leaves the count as
			// it is.
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				gridView.setNumColumns(3);
			}
			else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				gridView.setNumColumns(6);
			}
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getArtisDetailPhototUrl(artistId);
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		// A null response, a failed DataChecker check and an empty photo list all end in the same
		// showErrorDialog path.
		if(jsonResponse!=null)
		{
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(jsonResponse);
			boolean checkData = DataChecker.checkData(this, dataSet, true);
			if(checkData)
			{
				Gson gson = new Gson();
				JSONArray jsDataSet = dataSet.getDataJsonArray();
				// Gson needs the full generic type to build the ArrayList elements as
				// AtistDetailPhoto_DataSet rather than plain maps.
				ArtistPhotoTypeToken typeToken = new ArtistPhotoTypeToken(this);
				Type type = typeToken.getType();
				photoList = gson.fromJson(jsDataSet.toString(), type);
				
				// Adapters are set only for a non-empty list, because their getCount calls
				// photoList.size().
				if(photoList!=null&&photoList.size()!=0)
				{
					PhotoGridAdapter adapter = new PhotoGridAdapter(this);
					gridView.setAdapter(adapter);
					
					pagerAdapter = new PhotoPagerAdapter(this);
					viewPager.setAdapter(pagerAdapter);
				}
				else
				{
					showErrorDialog();
				}
				
			}
			else
			{
				showErrorDialog();
			}
		}
		else
		{
			showErrorDialog();
		}
	}

	@Override
	public void onDataCancelRequest() {
		
	}
	
	void showErrorDialog() {
		try {
			// Offline shows the network error dialog; online means the server had no photos, so
			// the no-data dialog is shown with its own positive and dismiss listeners.
			if (!NetworkUtil.getNetworkStatus(this)) {
				MessageDialog.show(this, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK, new NetworkErrorDialogListener(this), null);
			} else {
				String titleText = getResources().getString(R.string.alert);
				String messageText = getResources().getString(R.string.relation_info_no_data);
				MessageDialog messageDialog = new MessageDialog(this, titleText, messageText, MessageDialog.ButtonType.OK);
				messageDialog.setOnCommonMessageDialogPositiveListener(new NoDataDialogListener(this));
				messageDialog.setOnDismissListener(new NoDataDialogDismissListener(this));
				messageDialog.show();
			}
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}
	}
	
	
	void showListMode()
	{
		listMode = true;
		// Resets to the first photo every time the pager mode is entered; onItemClick moves to
		// another page afterwards.
		currentPage = 1;
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setCurrentItem(currentPage-1);
		gridView.setVisibility(View.GONE);
		pageText.setVisibility(View.VISIBLE);
		viewTypeIcon.setImageResource(R.drawable.selector_detail_photo_list_ic);
		// With no photos the indicator is hidden instead of showing "1/0".
		if(photoList ==null || photoList.size()==0)
		{
			pageText.setVisibility(View.GONE);
		}
		else
		{
			// For example, 12 photos gives "1/12".
			String page = currentPage+"/"+photoList.size();
			pageText.setText(page);
		}
	}
	
	class PhotoPagerAdapter extends PagerAdapter
	{
		LayoutInflater inflater = null;
		/**
		 * Holds only the image of the most recently instantiated page.
		 */
		DownloadImageView imageView = null;
		public PhotoPagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			
			View itemView = inflater.inflate(R.layout.artist_photo_zoom_pager_item, null);
			imageView = (DownloadImageView) itemView.findViewById(R.id.div_artist_zoom_img);
			// The container tag is overwritten with each new page's image view.
			container.setTag(imageView);
			// Pager pages request the "610" size of the image, where the grid uses "240".
			String imageUrl = ImageUrlBuilder.getArtistImageUrl(photoList.get(position).getIMG_ID(), "610", true, photoList.get(position).getIMG_DT());
			imageView.downloadImage(imageUrl);
			((ViewPager)container).addView(itemView, 0);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is also its own key object, so a direct identity check is enough.
			return view == object;
		}
		
	}

	class PhotoGridAdapter extends BaseAdapter
	{
		LayoutInflater inflater = null;
		public PhotoGridAdapter(Context c) {
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public AtistDetailPhoto_DataSet getItem(int position) {
			return photoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder = null;
			// A recycled convertView already carries its holder in its tag, so inflation and
			// lookup are skipped.
			if(convertView ==null)
			{
				holder = new GridViewHolder();
				convertView = inflater.inflate(R.layout.artistdetail_photo_gridview_item, null);
				
				holder.imageView = (DownloadImageView) convertView.findViewById(R.id.div_detail_artist_photo_img);
				convertView.setTag(holder);
			}
			else
			{
				holder = (GridViewHolder) convertView.getTag();
			}
			// Sets the thumbnail URL on every bind, so a recycled cell gets the image of its new
			// position.
			String imageUrl = ImageUrlBuilder.getArtistImageUrl(photoList.get(position).getIMG_ID(), "240", true, photoList.get(position).getIMG_DT());
			holder.imageView.downloadImage(imageUrl);
			return convertView;
		}
		
		
		private class GridViewHolder
		{
			DownloadImageView imageView = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against clicks before initViews has found the pager.
		if(viewPager!=null)
		{
			// showListMode first jumps to page 0; the grid position then selects the same photo,
			// since both adapters index photoList.
			showListMode();
			viewTypeText.setText(getResources().getString(R.string.listtypeview));
			viewPager.setCurrentItem(position);
		}
	}
	
}
