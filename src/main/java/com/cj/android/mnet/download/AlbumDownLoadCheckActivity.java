/*
 * Shows the songs of a multi-item purchase and queues them all for download. initView sets up the
 * title bar, hides the tabs and buttons this flow does not use, and calls loadData. loadData reads
 * the pay id and pay type from the launching Intent, requests the album download info API, turns
 * the reply into MusicPlayItem entries in mDataList, and binds them to the inner list adapter. The
 * download button runs doDownLoad, which needs a non-empty list and a registered device, then
 * pushes the whole list to DownLoadServiceManager, opens the download screen and finishes.
 * mDataList is the shared state: the callback replaces it, and the adapter and doDownLoad read it.
 */
package com.cj.android.mnet.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.network.api.Requester;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.ApiCallBack;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetApiDataSet;
import com.fenretra.app.lib.dataset.MnetApiInfoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 다운로드 다건일경우 받는 화면
 */
public class AlbumDownLoadCheckActivity extends BaseActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, View.OnClickListener
{
	/**
	 * Title bar whose listener is this activity, so its left (back) button ends up in
	 * onLeftMenuButtonClick and closes the screen.
	 */
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	/** IO Unit Data */
	private Requester 				mRequester 		= null;
	
	/** Intent 수신 파라메터 : 결제 key */
	public static final String INTENT_PARAM_NAME_PAY_KEY = "payid";

	/** Intent 수신 파라메터 : 결제 Type */
	public static final String INTENT_PARAM_NAME_PAY_TYPE_KEY = "paytype";
	
	/** 총갯수 표시용 Text */
	private TextView mTitleTotalCountText = null;
	
	/** 리스트 */
	private ListView mListDownload = null;

	/** 리스트 데이터 */
	private ArrayList<MusicPlayItem> mDataList = new ArrayList<MusicPlayItem>();

	/**
	 * No analytics screen name is supplied for this screen.
	 */
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.download_check_activity;
	}

	@Override
	protected void initView() 
	{
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		mCommonTopTitleLayout.setTitle(R.string.download_type_pay_mp3_title);// 다운로드
		mCommonTopTitleLayout.setRightMenuButtonView(false);
		mTitleTotalCountText = (TextView)findViewById(R.id.text_title_total_count);
		mListDownload = (ListView)findViewById(R.id.list_download);

		findViewById(R.id.button_download).setOnClickListener(this);
		
		// The count tab, its divider line and the ticket-info tab are hidden, leaving the total
		// count text and the song list visible.
		findViewById(R.id.layout_download_info_count_tab).setVisibility(View.GONE);
		findViewById(R.id.image_download_info_line).setVisibility(View.GONE);
		findViewById(R.id.layout_download_info_ticket_info_tab).setVisibility(View.GONE);

		// With the LGT and buy-ticket buttons hidden, button_download is the only action and is
		// the one wired to onClick.
		findViewById(R.id.button_lgt_download).setVisibility(View.GONE);
		findViewById(R.id.button_buy_ticket).setVisibility(View.GONE);
		
		// The info request starts as soon as the views are set up, so the list fills in
		// asynchronously after the screen appears.
		loadData();
	}
	
	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

    /**
     * 다건 상태 조회 API
     */
    void loadData()
    {
    	final Intent intent 	= getIntent();
    	final Map<String, String>		params		= new HashMap<String, String>();
    	
    	// The API params reuse the Intent extra names as their keys. Both extras must be present,
    	// because new String on a null extra throws before any request is made.
    	params.put(INTENT_PARAM_NAME_PAY_KEY, new String(intent.getStringExtra(INTENT_PARAM_NAME_PAY_KEY)));
    	params.put(INTENT_PARAM_NAME_PAY_TYPE_KEY, new String(intent.getStringExtra(INTENT_PARAM_NAME_PAY_TYPE_KEY)));
    	
    	// Once copied into params, the extras are removed from the Intent, so the values stay only
    	// in the map that the callback returns.
    	intent.removeExtra(INTENT_PARAM_NAME_PAY_KEY);
    	intent.removeExtra(INTENT_PARAM_NAME_PAY_TYPE_KEY);

	    // 다운로드 Loading 팝업
	    final LoadingDialog loading = new LoadingDialog(this);
		
		// callback
		ApiCallBack<MnetApiDataSet<MnetApiInfoDataSet, ArrayList<MusicSongDataSet>>> callback = new ApiCallBack<MnetApiDataSet<MnetApiInfoDataSet, ArrayList<MusicSongDataSet>>>() 
		{
			@Override
			public void onResponse(MnetApiDataSet<MnetApiInfoDataSet, ArrayList<MusicSongDataSet>> data) 
			{
				// 데이터 체크
				if (ResponseDataCheck.checkData(AlbumDownLoadCheckActivity.this, data, false) == false) 
				{
					// On a failed data check the loading popup is closed, and the list and adapter
					// are left as they were.
					loading.dismiss();
					return;
				}
				
				loading.dismiss();
				// Replaces mDataList with play items made from the response songs. The adapter and
				// doDownLoad both read this field.
				mDataList = AudioPlayerUtil.makeMusicPlayItem(data.getData());
				
				// An empty or null result shows an OK-only alert, and pressing OK closes the
				// screen, so no empty list is ever bound.
				if( mDataList == null || mDataList.size() == 0 )
				{
					// Exception 팝업
					CommonMessageDialog.show(AlbumDownLoadCheckActivity.this, R.string.alert, R.string.download_item_empty_mag, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							AlbumDownLoadCheckActivity.this.finish();
						}
					}, null);
					return;
				}
				
				for( MusicPlayItem item: mDataList )
				{
					// Each item gets content type 3 before it is shown or queued for download.
					item.setContentType(3);
				}
				
				// The song count fills the header string, so a reply with 12 songs passes 12 as
				// the format argument.
				mTitleTotalCountText.setText(getString(R.string.download_ticket_tab_label_0,mDataList.size()));
				
				DownloadCheckListAdapter adapter = new DownloadCheckListAdapter(AlbumDownLoadCheckActivity.this);
				// The adapter is given the same list object as mDataList, and getItemView reads
				// rows back through mDataList by position.
				adapter.setDataSetList((ArrayList) mDataList);
				mListDownload.setAdapter(adapter);
			}

			@Override
			public void onError(ResponseError error) 
			{
				loading.dismiss();
				
				showErrorDialog(error, true);
			}

			@Override
			public String getUrl() {
            	return MnetApiSetEx.getInstance().getAlbumDownloadInfoUrl();
			}

			@Override
			public Map<String, String> getParams() {
				return params;
			}
		};

		// Shown before the request starts. It is dismissed in onError, and in onResponse whether
		// or not the data check passes.
		loading.show();
		// A new Requester is made for each load and kept in mRequester.
		mRequester = new Requester();
		mRequester.request(callback);
    }
    
    
	@Override
	public void onClick(View v) 
	{
		// Only the download button is handled here; clicks from any other view are ignored.
		switch(v.getId())
		{
			case R.id.button_download:
				doDownLoad();//다운로드 받기
				break;
		}		
	}
	
	private void doDownLoad()
	{
		// mDataList starts as an empty list, so a click that comes before the response arrives
		// also takes this path: a toast, then the screen closes.
		if( mDataList == null || mDataList.size() == 0 )
		{
			// Exception 팝업
			CommonToast.showToastMessage(this, R.string.download_item_empty_mag);
			finish();
			return;
		}

		// For an unregistered device, the dialog's result either reruns doDownLoad from the top
		// (which checks the list and registration again) or closes the screen.
		if( CNUserDataManager.getInstance().isRegDevice(this) == false )
		{
			DeviceCheckDialog.show(this,new DeviceCheckDialog.onDeviceCheckDialogResultListener() {
				
				@Override
				public void onDeviceRegistResult(boolean isRegistDevice) {
					if( isRegistDevice )
					{
						doDownLoad();
					}
					else
					{
						finish();
					}
				}
			});
			
			return;
		}
		
		// The whole list is queued in one push. This screen then finishes, so Back from the
		// download screen does not return here. The download folder is made first, as the
		// per-song path (DownLoadManager) does.
		com.fenretra.app.lib.DownLoadFileUtil.checkLocalFileSavePath();
		DownLoadServiceManager.getInstance().push(this, mDataList);
		NavigationUtils.goto_DownloadActivity(this);
		finish();
	}
	
	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder
	{
		private DownloadImageView mImageThumb = null;
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;
		private TextView mTextPrice = null;
		private TextView mTextDownCount = null;
		private ImageView mImgDownCount = null;
		private ImageView mImageAdult = null;
		private ImageView mImageDel = null;
	}
	
	/**
	 * List adapter whose rows show the thumbnail, song name and artist name of the matching entry
	 * in the activity's mDataList.
	 */
	public class DownloadCheckListAdapter extends BaseListAdapter
	{

		public DownloadCheckListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// New rows are inflated and their adult and delete icons are hidden once. Recycled
			// rows come from this same adapter, so those icons stay hidden.
			if( convertView == null )
			{
				convertView = mInflater.inflate(R.layout.download_list_item, null);
				holder = new ViewHolder();

				holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
				holder.mTextTitle	= (TextView)convertView.findViewById(R.id.text_item_title);
				holder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
				holder.mImageAdult	= (ImageView)convertView.findViewById(R.id.image_adult_icon);
				holder.mImageAdult.setVisibility(View.GONE);

				// 가격표시창
				holder.mTextPrice =(TextView)convertView.findViewById(R.id.text_price);
				
				// 다운로드 가능갯수
				holder.mTextDownCount =(TextView)convertView.findViewById(R.id.down_count);
				holder.mImgDownCount =(ImageView)convertView.findViewById(R.id.down_count_img);
				
				holder.mImageDel = (ImageView) convertView.findViewById(R.id.image_item_del);
				holder.mImageDel.setVisibility(View.GONE);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A null entry keeps whatever the recycled row last showed, since its views are only
			// set when the item is non-null.
			MusicPlayItem item = AlbumDownLoadCheckActivity.this.mDataList.get(position);
			if( item != null )
			{
				// The thumbnail URL is built from the album id with size "160".
				String strImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumId(),"160", null);
				holder.mImageThumb.downloadImage(strImgUrl);

				holder.mTextTitle.setText(item.getSongName());
		 		holder.mTextSubTitle.setText(item.getArtistName());
			}
			
			
			return convertView;
		}
		
	}
}
