/*
 * Provides an action bar for library lists with a select-all toggle, a listen button, a more
 * button and a prev/next pair with a name label. setAdapter registers the bar as the adapter's
 * selection listener, so the adapter can update the select-all button while the bar drives the
 * adapter's selectAll. Taps are forwarded to three optional listener interfaces, each null-checked
 * before use. The more button and the prev/next row start hidden: the row appears once its
 * listener is set, and the more button once SetMoreBtn_IsVisible is called.
 */
package com.cj.android.mnet.playlist.library.actionBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.library.adapter.BaseLibraryListAdapter;
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalSongListAdapter;
import com.cj.android.mnet.playlist.library.adapter.LibrarySmartListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

public class LibraryItemActionBar extends RelativeLayout implements BaseLibraryListAdapter.OnPlaylistLibraryItemSelectionListener, View.OnClickListener {
	private Context mContext = null;
	
	/**
	 * Package-private fields, reachable by other classes in this package.
	 */
	RelativeLayout mLayout;
	TextView mButtonSelectAll = null;
	TextView mButtonListen = null;
	RelativeLayout mRelativeLayoutSongDomaincd = null;
	ImageView mButtonPrev = null;
	ImageView mButtonNext = null;
	TextView mTextViewDomaincdName = null;
	ImageView mButtonMore = null;
	
	private OnItemActionBarSongDomaincdListener mSongDomaincdListener = null;
	private BaseLibraryListAdapter mAdapter = null;
	private OnItemActionBarLinstener mListener = null;
	private OnItemActionBarMoreListener mMoreListener = null;
	
	public LibraryItemActionBar(Context context) {
		super(context);
		registerHandler(context);
	}
	
	public LibraryItemActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public LibraryItemActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.music_action_bar, this, true);
		
		mLayout = (RelativeLayout) findViewById(R.id.action_bar_layout);
		// Returning true consumes every touch on the bar's background so it does not pass to views
		// beneath; child buttons still get their clicks because touches reach children first.
		mLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		
		mButtonSelectAll = (TextView) findViewById(R.id.button_select_all);
		mButtonSelectAll.setOnClickListener(this);
		
		mButtonListen = (TextView) findViewById(R.id.button_all_listen);
		mButtonListen.setOnClickListener(this);

		mButtonMore = (ImageView) findViewById(R.id.button_more);
		mButtonMore.setOnClickListener(this);
		mButtonMore.setVisibility(View.GONE);
		
		mRelativeLayoutSongDomaincd = (RelativeLayout) findViewById(R.id.layout_song_domaincd);
		mRelativeLayoutSongDomaincd.setVisibility(View.GONE);
		mButtonPrev = (ImageView) findViewById(R.id.button_prev);
		mButtonPrev.setOnClickListener(this);
		mButtonNext = (ImageView) findViewById(R.id.button_next);
		mButtonNext.setOnClickListener(this);
		mTextViewDomaincdName = (TextView) findViewById(R.id.text_domaincd_name);
	}

	/**
	 * A false argument gives INVISIBLE, which keeps the button's space, unlike the GONE set at
	 * inflation.
	 */
	public void SetMoreBtn_IsVisible(boolean isVisible){
		mButtonMore.setVisibility(View.VISIBLE);

		if(!isVisible){
			mButtonMore.setVisibility(View.INVISIBLE);
		}
	}

	public void SetButtonSelectAll_IsVisible(boolean isVisible){
		mButtonSelectAll.setVisibility(View.VISIBLE);

		if(!isVisible){
			mButtonSelectAll.setVisibility(View.INVISIBLE);
		}
	}
	public void SetButtonListen_IsVisible(boolean isVisible) {
		mButtonListen.setVisibility(View.VISIBLE);
		if(!isVisible){
			mButtonListen.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Returns a View visibility constant, GONE until SetMoreBtn_IsVisible has been called.
	 */
	public int getMoreBtn_IsVisible(){
		return mButtonMore.getVisibility();
	}

	/**
	 * Only true changes the text; false leaves the current label in place.
	 */
	public void changePlayBtnText(boolean isViewAll){
		if(isViewAll){
			mButtonListen.setText(R.string.view_all);
		}
	}

	public void setOnItemActionBarLinstener(OnItemActionBarLinstener listener) {
		mListener = listener;
	}
	
	public void setOnItemActionBarMoreListener(OnItemActionBarMoreListener listener) {
		mMoreListener = listener;
	}
	
	/**
	 * Setting any listener, even null, makes the prev/next row visible.
	 */
	public void setOnItemActionBarSongDomaincdListener(OnItemActionBarSongDomaincdListener listener) {
		mSongDomaincdListener = listener;
		mRelativeLayoutSongDomaincd.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The adapter must be non-null, since the bar registers itself on it at once.
	 */
	public void setAdapter(BaseLibraryListAdapter adapter) {
		mAdapter = adapter;
		mAdapter.setItemSelectionListener(this);
	}
	
	public void setText_RightButton(String s){
		mButtonListen.setText(s);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.button_select_all:
			// The button's selected state decides the direction; it is also set by
			// onLibraryItemSelectAll and setAllSelect, so it follows the adapter.
			if (mButtonSelectAll.isSelected()) {
				unselectAll();
			} else {
				selectAll();
			}
			break;
		case R.id.button_all_listen:
			if(mAdapter != null){
				ArrayList<MusicPlayItem> list = null;
				// Only these two adapter types supply the full item list for playback; for other
				// subclasses list stays null when passed on.
				if(mAdapter instanceof LibrarySmartListAdapter) {
					list = ((LibrarySmartListAdapter)mAdapter).getAlldMusicItemList();
				} else if (mAdapter instanceof LibraryLocalSongListAdapter) {
					list = ((LibraryLocalSongListAdapter)mAdapter).getAlldMusicItemList();
				}

				AudioPlayListManager.getInstance(mContext).playPlayList(list);
			}
			break;
		case R.id.button_more:
			if(mMoreListener != null) {
				mMoreListener.onMoreButtonClick();
			}
			break;
		case R.id.button_prev:
			if(mSongDomaincdListener != null) {
				mSongDomaincdListener.onDomaincdPrev();
			}
			break;
		case R.id.button_next:
			if(mSongDomaincdListener != null) {
				mSongDomaincdListener.onDomaincdNext();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Order is adapter first, then the button's state and text, then mListener.
	 */
	private void selectAll() {
		if(mAdapter != null) {
			mAdapter.selectAll(true);
		}
		mButtonSelectAll.setSelected(true);
		mButtonSelectAll.setText(R.string.unselect_all);
		if(mListener != null) {
			mListener.onSelectAll();
		}
	}
	
	private void unselectAll() {
		if(mAdapter != null) {
			mAdapter.selectAll(false);
		}
		mButtonSelectAll.setSelected(false);
		mButtonSelectAll.setText(R.string.select_all);
		if(mListener != null) {
			mListener.onUnselectAll();
		}
	}
	
	/**
	 * Called by the adapter; only the button changes, and neither the adapter nor mListener is
	 * notified.
	 */
	@Override
	public void onLibraryItemSelectAll(boolean isSelectAll) {
		if(isSelectAll) {
			mButtonSelectAll.setSelected(true);
			mButtonSelectAll.setText(R.string.unselect_all);
		} else {
			mButtonSelectAll.setSelected(false);
			mButtonSelectAll.setText(R.string.select_all);
		}
	}
	
	/**
	 * Same button update as onLibraryItemSelectAll, for callers outside the adapter.
	 */
	public void setAllSelect(boolean isSelect) {
		mButtonSelectAll.setSelected(isSelect);
		mButtonSelectAll.setText(isSelect?R.string.unselect_all:R.string.select_all);
	}
	
	public void setSongDomaincdName(String domaincdName) {
		mTextViewDomaincdName.setText(domaincdName);
	}
	
	/**
	 * Receives taps on the more button when one is set.
	 */
	public interface OnItemActionBarMoreListener {
		public void onMoreButtonClick();
	}
	
	/**
	 * Receives taps on the prev and next buttons of the row shown by
	 * setOnItemActionBarSongDomaincdListener.
	 */
	public interface OnItemActionBarSongDomaincdListener {
		public void onDomaincdPrev();
		public void onDomaincdNext();
	}

	/**
	 * Notified after the select-all button itself changes the adapter's selection.
	 */
	public interface OnItemActionBarLinstener {
		public void onSelectAll();
		public void onUnselectAll();
	}
}
