/*
 * Shows one curation playlist entry as a thumbnail and title, and opens that playlist's detail
 * screen when the row is tapped. The click handler reads the item that setData stored, so setData
 * must be called before the row is tapped. The item is held as a CurationItem cast from the
 * generic dataset.
 */
package com.cj.android.mnet.home.fragment.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.CurationItem;

/**
 *  큐레이션 > 플레이리스트
 */
@SuppressWarnings("unused")
public class CurationPlayListLayout extends LinearLayout implements View.OnClickListener {

	/* Context */
	private Context context = null;

	/* View */
	private LinearLayout mainLayout = null;
	private DownloadImageView thumbImage = null;
	private TextView titleText = null;
	private TextView subText = null;

	private CurationItem curationItem = null;

	/* Constructor */
	public CurationPlayListLayout(Context context) {
		super(context);
		initView(context);
	}
	public CurationPlayListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.curation_mnetplaylist_list_item,this,true);

		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		thumbImage = (DownloadImageView) findViewById(R.id.image_mnet_playlist);
		titleText = (TextView) findViewById(R.id.text_mnet_playlist_title);

		// The listener is registered once, at inflation, on the whole row container rather than on
		// the thumbnail or title.
		mainLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_layout:
				// 플레이리스트 상세
				NavigationUtils.goto_PlaylistDetailListActivity(context, curationItem.getPLAY_NO()+"", "01", true, true);
				break;

			default:
				break;
		}
	}

	public void setData(MSBaseDataSet itemData) {
		if (itemData != null) {
			// A non-null argument must be a CurationItem, or the cast throws ClassCastException. A
			// null argument leaves the previous item and its views untouched.
			curationItem = (CurationItem) itemData;
			if (curationItem != null) {

				thumbImage.downloadImage(curationItem.getimg_url());
				titleText.setText(curationItem.getsong_title());
			}
		}
	}
}
