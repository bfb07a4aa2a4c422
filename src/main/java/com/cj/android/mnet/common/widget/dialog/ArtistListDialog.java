/*
 * A transparent dialog lists artists, each row showing a name and a circular photo. Tapping a row
 * opens that artist's detail screen and closes the dialog. Callers fill the list with addItem
 * before the dialog is first shown, because onCreate sizes the dialog from the item count and
 * hands the same list to the adapter. Tapping the back area outside the list also dismisses it.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.ArtistItem;

import java.util.ArrayList;

public class ArtistListDialog extends Dialog implements View.OnClickListener{

	private ArtistListDialog mDialog;

	/**
	 * Backing list shared with the adapter. Items added after onCreate are in the list, but the
	 * adapter is not notified and the height has already been fixed.
	 */
	public ArrayList<ArtistItem> listItems = new ArrayList<ArtistItem>();	
	
	/** View **/
	private LinearLayout layoutDialog;
	private FrameLayout layoutBack;
	public ListView listview;
	
	/** Extra **/
	private listDialogArrayAdapter arAdapter;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public ArtistListDialog(Context context) {
		super(context, R.style.ArtistListTransparent);
		
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialog = this;
		super.setContentView(R.layout.artist_list_dialog);
		setCanceledOnTouchOutside(true);
		
		layoutDialog = (LinearLayout) findViewById(R.id.artist_list_dialog);
		layoutBack = (FrameLayout) findViewById(R.id.layout_back);
		layoutBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// dialog height size
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutDialog.getLayoutParams();
		// With fewer than 3 artists the dialog is one row-height shorter than the standard height;
		// 0, 1 or 2 items all get the reduced height.
		if (listItems.size() < 3) {
			params.height = mContext.getResources().getDimensionPixelSize(R.dimen.artist_list_dialog_height) - mContext.getResources().getDimensionPixelSize(R.dimen.artist_list_dialog_height_row);
		} else {
			params.height = mContext.getResources().getDimensionPixelSize(R.dimen.artist_list_dialog_height);
		}
		layoutDialog.setLayoutParams(params);
		
		// The row layout id passed here is used only by the superclass; getView inflates its own
		// rows.
		arAdapter = new listDialogArrayAdapter(mContext, R.layout.artist_list_dialog_list_row, listItems);
		listview = (ListView)findViewById(R.id.artistList);
		listview.setAdapter(arAdapter);
	}

	/**
	 * Appends the list when it is not null; duplicates are kept and a null list is ignored.
	 */
	public void addItem( ArrayList<ArtistItem> list) {
		
		if ( list != null )
			listItems.addAll(list);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		default:
			break;
		}
	}
	
	public class listDialogArrayAdapter extends ArrayAdapter<ArtistItem> {
		
		private ArrayList<ArtistItem> items = new ArrayList<ArtistItem>();

		public listDialogArrayAdapter(Context context, int textViewResourceId, ArrayList<ArtistItem> list) {
			super(context, textViewResourceId, list);
			items = list;
		}
		
		@Override
		public ArtistItem getItem(int position) {
			// items is the list passed to the constructor, so positions match the dialog's
			// listItems.
			if (items != null) {
				return items.get(position);
			} else {
				return null;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;			
			String artistImageUrl;			
			
			// Standard view-holder reuse: a row is inflated and its child views looked up only
			// when no recycled view is offered.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.artist_list_dialog_list_row, null);
				holder = new ViewHolder();
				
				holder.listArtistLayout = ((LinearLayout) convertView.findViewById(R.id.popup_list_row_layout));				
				holder.listArtistName = ((TextView) convertView.findViewById(R.id.tv_artist_name));
				holder.listArtistImage = ((DownloadImageView) convertView.findViewById(R.id.iv_artist_image));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.listArtistName.setText((getItem(position)).getArtistNm());
			// Asks the image URL generator for the artist image at size "130"; while loading or on
			// failure the no-artist drawable is shown.
			artistImageUrl = MSMnetImageUrlGen.getArtistImageUrl(getItem(position).getArtistId(), "130");
			holder.listArtistImage.downloadImageCircle(artistImageUrl, R.drawable.meta_noartist_img);	
			
			// The listener is set on every bind, so a recycled row always opens the artist at its
			// current position rather than the one it first showed.
			holder.listArtistLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NavigationUtils.goto_DetailArtistActivity(mContext, getItem(position).getArtistId());
					dismiss();
				}

			});			 		
			
			return convertView;
		}
		class ViewHolder {
			LinearLayout listArtistLayout = null;
			DownloadImageView listArtistImage = null;
			TextView listArtistName = null;
		}

	}
}
