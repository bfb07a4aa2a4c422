/*
 * Defines the shared base for library list adapters: it holds two optional callback listeners that
 * hosts use to receive select-all, item selection and refresh events and to report the list's
 * visible window. Subclasses must supply the row view, click handling, the selected count and
 * select-all. The base adds a helper that turns a codec number into a display label through the
 * adapter context's string resources.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

public abstract class BaseLibraryListAdapter extends BaseListAdapter implements View.OnClickListener {

	private OnPlaylistLibraryItemSelectionListener itemSelectionListener = null;
	private OnPlaylistLibrarylistAdapterListener librarylistAdapterListener;

    public BaseLibraryListAdapter(Context context) {
        super(context);
    }

	@Override
	public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public interface OnPlaylistLibraryItemSelectionListener {
        void onLibraryItemSelectAll(boolean b);
    }

    /**
     * Host-side callbacks; besides events, an adapter can ask the host for its visible row count
     * and its first visible position.
     */
    public interface OnPlaylistLibrarylistAdapterListener {
		void onSelectAll(boolean selected);
		void onItemSelect();
		void onRefresh();


        int getVisibleCount();

        int getFirstVisiblePos();
    }

    /***
     * Get the OnPlaylistLibraryItemSelectionListener listener
     */
    public OnPlaylistLibraryItemSelectionListener getItemSelectionListener() {
        return this.itemSelectionListener;
    }

    /***
     * Set the OnPlaylistLibraryItemSelectionListener listener
     */
    public void setItemSelectionListener(OnPlaylistLibraryItemSelectionListener listener) {
        this.itemSelectionListener = listener;
    }

	public OnPlaylistLibrarylistAdapterListener getLibrarylistAdapterListener() {
		return librarylistAdapterListener;
	}

	public void setLibrarylistAdapterListener(OnPlaylistLibrarylistAdapterListener librarylistAdapterListener) {
		this.librarylistAdapterListener = librarylistAdapterListener;
	}

	// Maps a codec type to the label shown for the item's content type
	protected String getContentType(int codecType, MusicPlayItem item) {
		// Codecs 1 and 6 give the stream label; 2, 4, 5 and 11 give the DRM label; 3 and 10 give
		// FLAC or MP3; any other code gives an empty string.
		switch (codecType) {
			case 1:
			case 6:
				return mContext.getResources().getString(R.string.STREAM);
			case 3:
			case 10:
				// A null MIME type, or one without "flac" in it, falls back to MP3; a type of
				// audio/flac gives FLAC.
				return item.getMimeType(mContext) != null && item.getMimeType(mContext).contains("flac") ?
						mContext.getResources().getString(R.string.FLAC) : mContext.getResources().getString(R.string.MP3);
			case 2:
			case 4:
			case 5:
				return mContext.getResources().getString(R.string.DRM);
			case 11:
				return mContext.getResources().getString(R.string.DRM);
		}
		return "";
	}

	public abstract int getSelectedCount();

	@Override
	public abstract void onClick(View v);

	public abstract void selectAll(boolean selected);
}
