/*
 * Shows the current live broadcast as a list header with a thumbnail, a title and a start-to-end
 * time. Tapping the thumbnail opens the live TV detail screen with a freshly fetched stream URL.
 * setOnAirDataSet fills the views and enables the tap. onClick first disconnects an active cast
 * session once the user confirms, then asks OnAirRequester for the stream URL and stores it on the
 * held broadcast before navigating. show and remove attach and detach this view as a ListView
 * header.
 */
package com.cj.android.mnet.home.fragment.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.player.chromecast.CastManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.mnettv.OnAirRequester;
import com.fenretra.app.R;
import com.fenretra.app.lib.ActivityNavigator;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;

/**
 * 설명 : Mnet.tv 생방송 영역
 *
 */
public class MainListViewContentHeader extends LinearLayout implements View.OnClickListener{

	private DownloadImageView thumbImage;
	private TextView titleText, timeText;

	private MnetTVOnairDataSet onAirData;


	/* Constructor */
	public MainListViewContentHeader(Context context) {
		super(context);
		initView(context);
	}

	public MainListViewContentHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public MainListViewContentHeader(Context context, AttributeSet attrs,
									 int defStyle) {
		super(context, attrs, defStyle);
		initView(context);


	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		thumbImage = (DownloadImageView) findViewById(R.id.image_onair_thumb);
		titleText = (TextView) findViewById(R.id.tv_onair_title);
		timeText = (TextView) findViewById(R.id.tv_onair_time);

	}

	protected int getLayout() {
		return R.layout.main_listview_content_header;
	}

	@Override
	public void onClick(View v) {

		//ccl 처리
		if (CastManager.getInstance().isConnected()) {
			MessageDialog.show(getContext(), getContext().getString(R.string.ccl_disconnect_from_video),
					MessageDialog.ButtonType.OK_CANCEL, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						CastManager.getInstance().disconnect();

						OnAirRequester mOnAirRequester = new OnAirRequester(getContext());
						mOnAirRequester.setOnAirStreamListener(new OnAirRequester.OnAirStreamListener() {
							@Override
							public void onAirStreamUrlError() {

							}

							@Override
							public void onAirStreamUrl(final String streamUrl) {
								((Activity) getContext()).runOnUiThread(new Runnable() {
									public void run() {
										if (onAirData != null) {
											onAirData.setStreamUrl(streamUrl);
										}
										// Navigation happens even when no broadcast data was set,
										// and in that case a null dataset is passed on.
										ActivityNavigator.goto_MnetTVDetailActivity(getContext(), null, onAirData, false, false);
									}
								});
							}
						});

						mOnAirRequester.requestOnAirUrl();


					}
				}
			}, null);
		} else {
			OnAirRequester mOnAirRequester = new OnAirRequester(getContext());
			mOnAirRequester.setOnAirStreamListener(new OnAirRequester.OnAirStreamListener() {
				@Override
				public void onAirStreamUrlError() {

				}

				@Override
				public void onAirStreamUrl(final String streamUrl) {
					((Activity) getContext()).runOnUiThread(new Runnable() {
						public void run() {
							if (onAirData != null) {
								onAirData.setStreamUrl(streamUrl);
							}
							ActivityNavigator.goto_MnetTVDetailActivity(getContext(), null, onAirData, false, false);
						}
					});
				}
			});

			mOnAirRequester.requestOnAirUrl();
		}
	}

	/* Custom Method */
	public void remove(ListView listView) {
		// Removal is attempted only when the list has at least one header view.
		if (listView != null && listView.getHeaderViewsCount() > 0) {
			listView.removeHeaderView(this);
		}

	}

	// 데이터 세팅
	public void setOnAirDataSet(MnetTVOnairDataSet dataSet) {
		this.onAirData = dataSet;

		if(onAirData != null){

			thumbImage.downloadImage(dataSet.getImgurl());
			titleText.setText(onAirData.getBroadtitle());
			// The characters at indices 11 to 15 are taken as the clock time, so a value shaped
			// like "YYYY-MM-DD HH:MM:SS" yields "HH:MM". A string shorter than 16 characters
			// throws StringIndexOutOfBoundsException.
			String startTime = onAirData.getBroadstart().substring(11, 16);
			String endTime = onAirData.getBroadend().substring(11, 16);

			timeText.setText(startTime + " ~ " + endTime);

			// The thumbnail gets its click listener only after data arrives, so it does nothing
			// before the first non-null dataset.
			thumbImage.setOnClickListener(this);
		}
	}

	// Header 붙이기
	public void show(int position, ListView listView) {

		if (position >= 0) {

			// A negative position skips this method entirely; otherwise the header is added while
			// the list has at most one header view.
			if (listView.getHeaderViewsCount() <= 1) {
				listView.addHeaderView(this);
				listView.setHeaderDividersEnabled(false);
			}
		}
	}

}
