/*
 * Lists artists related to a given artist in a grid screen. initView reads the artist id and name
 * from the launching intent, sets up the top bar and the heading, then sends the request whose URL
 * is built from the id. Gson turns the response's JSON data array into ArtistItem objects held in
 * the artists field. The inner grid adapter reads that field directly for its count, its items and
 * each cell's round image and name. A null response, a rejected dataset or an empty list shows an
 * error dialog whose wording depends on network state.
 */
package com.cj.android.mnet.detail.artist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.android.metis.log.Logger;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.request.response.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 
 * 연관 아티스트
 * 
 */
public class RelationArtistActivity extends BaseRequestorActivity implements CommonTopTitleLayout.TopTitleListener{

	private CommonTopTitleLayout titleLayout = null;
	private TextView titleText = null;
	private GridView gridView = null;
	private ArtistGridAdapter adapter = null;
	
	/**
	 * These default to empty strings but become null if the intent has extras without these keys,
	 * since Bundle.getString returns null for a missing key.
	 */
	private String artistId = "";
	private String artistName = "";
	
	/**
	 * Shared with ArtistGridAdapter; it must be assigned before the adapter is set on the grid.
	 */
	ArrayList<ArtistItem> artists = null;
	
	@Override
	protected String getScreenName() {
		return null;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.relation_artist_layout;
	}

	@Override
	protected void initView() {
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			artistId = bundle.getString("artist_id");
			artistName = bundle.getString("artist_name");
		}

		
		titleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		titleLayout.setTitle(R.string.relation_artist);
		titleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		titleLayout.setRightMenuButtonView(false);
		titleLayout.setOnCommonTopTitleLayoutListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_relation_artist);
		StringBuilder sb = new StringBuilder();
		// Heading is the artist name, a space, then the relation_artist string, for example "Name"
		// plus that label.
		sb.append(artistName).append(" ").append(getResources().getString(R.string.relation_artist));
		
		titleText.setText(sb.toString());
		
		gridView = (GridView) findViewById(R.id.gv_relation_artist_gridview);
		// Set before data arrives so the listener is in place once the adapter is attached.
		gridView.setOnItemClickListener(itemClickListener);
		
		// Sent last, once gridView exists for onDataRequestCompleted to fill.
		requestData(true);
	
	}

	AdapterView.OnItemClickListener itemClickListener = new RelationArtistItemClickListener(this);
	
	/**
	 * 네트워크 오류 또는 데이터가 없을 경우 오류 다이얼로그를 표시한다.
	 *
	 */
	void showErrorDialog() {
		try {
			// 네트워크 문제인 경우
			if(!NetworkUtil.getNetworkStatus(this)) {
				MessageDialog.show(this, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK, new RelationNetworkErrorListener(this), null);
			} else {

				// 데이터 없을 경우
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.relation_info_no_data);
				
				MessageDialog dialog = new MessageDialog(this, title, message, MessageDialog.ButtonType.OK);
				
				dialog.setOnCommonMessageDialogPositiveListener(new RelationNoDataListener(this));
				
				dialog.show();
			}
			
		} catch (Exception e) {
			// Any exception while building or showing the dialog is logged and not rethrown.
			Logger.e(getClass().getName(), e);
		}
	}
	
	@Override
	public void onDataCancelRequest() {
		
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		if(jsonResponse != null) {
			
			MnetJsonDataSet dataset = DataSetFactory.createMnetJsonDataSet(jsonResponse);
			if(DataChecker.checkData(this, dataset, true)) {
				
				Gson gson = new Gson();
				JSONArray dataArray = dataset.getDataJsonArray();
				
				if(dataArray != null) {
					// ArtistListTypeToken supplies the generic list type, which Gson needs in
					// order to build ArtistItem elements rather than untyped maps.
					Type type = new ArtistListTypeToken(this).getType();
					artists = gson.fromJson(dataArray.toString(), type);
					
					if(artists != null && artists.size() != 0) {
						// A new adapter is made on each successful response; it reads artists, so
						// it must follow the assignment above.
						adapter = new ArtistGridAdapter(this);
						gridView.setAdapter(adapter);
					} else {
						// A parsed list that is null or has size 0 is handled like a failed
						// request.
						showErrorDialog();
					}
					
					Logger.d("1============Relation Artist Total ===>"+artists.size());
				} 
				
			} else {
				showErrorDialog();
			}
			
		} else {
			showErrorDialog();
		}
		
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// No parameters or headers are sent; the artist id travels in the URL.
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
		return ApiUrlProvider.getInstance().getRelationArtistUrl(artistId);
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		// The back button in the top bar closes this screen.
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}
	
	class ArtistGridAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		
		public ArtistGridAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return artists.size();
		}

		@Override
		public ArtistItem getItem(int position) {
			return artists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just the positions, since the items carry no id used here.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GridItemHolder holder = null;
			
			// View-holder pattern: a new cell is inflated and its child views cached in the tag
			// only when the grid offers no view to reuse.
			if(view == null) {
				holder = new GridItemHolder();
				view = inflater.inflate(R.layout.relation_artist_gridview_item, null);
				
				holder.image = (DownloadImageView) view.findViewById(R.id.div_relation_artist_img);
				holder.nameText = (TextView) view.findViewById(R.id.tv_relation_artist_name);
				
				view.setTag(holder);
			} else {
				holder = (GridItemHolder) view.getTag();
			}
			
			// The image URL is built from the artist id, the fixed size argument "130" and the
			// image date.
			String imageUrl = ImageUrlBuilder.getArtistImageUrl(artists.get(position).getArtistid() , "130" , artists.get(position).getIMG_DT());
			// Recycled cells are always rebound to the current position's image and name, so stale
			// content from reuse is overwritten.
			holder.image.downloadImageCircle(imageUrl);
			holder.nameText.setText(artists.get(position).getArtistnm());
			
			return view;
		}
		
		private class GridItemHolder {
			DownloadImageView image = null;
			TextView nameText = null;
		}
	}
}
