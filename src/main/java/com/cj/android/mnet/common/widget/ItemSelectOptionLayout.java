/*
 * Implements a bar of action buttons shown over a list with selectable rows: listen or watch, add
 * to a playlist, download, share, cancel likes, delete, and reorder. Every button is wired to
 * onClick. onClick disables all the buttons for 500 ms, then dispatches on the button id and on
 * the runtime type of the adapter given through setAdapter. Most branches read that adapter's
 * current selection and hand it to an audio or video player, the playlist dialog, a download
 * helper or a share screen, or they call the adapter's own delete and move methods.
 * setItemSelectOptionMode decides which buttons are visible, and setFragmentName supplies the
 * screen key that four analytics builders map to a category, action and label. Add and share first
 * require a logged-in user; add warns when the selection exceeds the playlist dialog's item limit,
 * and share stops above 100 items.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.adapter.DetailVideoListAdapter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.download.DownLoadManager.DownLoadSelectListener;
import com.cj.android.mnet.history.fragment.adapter.HistoryVideoListAdapter;
import com.cj.android.mnet.mnettv.fragment.adapter.MnetTVVideoAdapter;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.adapter.PlayListAdapter;
import com.cj.android.mnet.playlist.adapter.MusicPlaylistAdapter;
import com.cj.android.mnet.playlist.adapter.MyVideoPlaylistAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.adapter.VideoPlaylistAdapter;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.cj.android.mnet.playlist.library.adapter.LibraryLocalSongListAdapter;
import com.cj.android.mnet.playlist.library.adapter.LibrarySmartListAdapter;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.ShareItem.TYPE;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson.MnetJsonDataSimpleCallback;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so the single onClick below serves all twelve buttons and its
 * id switch is the one dispatch point for every action.
 */
public class ItemSelectOptionLayout extends LinearLayout implements OnClickListener{
	// defines
	private static final String ITEMTYPE_MUSIC = "01";
	/**
	 * ITEMTYPE_MUSIC above, this code and ITEMTYPE_LIBRARY are item-type codes that doAddItem
	 * hands to PlaylistMiniDialog.setType as its first argument. doAddItem starts from
	 * ITEMTYPE_VIDEO, and its local-library branch also reuses ITEMTYPE_LIBRARY as the list type.
	 */
	private static final String ITEMTYPE_VIDEO = "02";
	private static final String ITEMTYPE_LIBRARY = "04";
	public static final int REQUEST_CODE_NEED_TO_LOGIN = 0x1010; 
	/**
	 * List-type codes passed as the second argument of setType. In doAddItem, song-based adapters
	 * choose the music code and video adapters choose the video code.
	 */
	private static final String LISTTYPE_MUSIC_MOBLIE_PLAYLIST = "01";
	private static final String LISTTYPE_VIDEO_MOBLIE_PLAYLIST = "02";

	// members
	private Context mContext = null;
	/**
	 * Each button is a LinearLayout looked up by id in registerHandler. Every constructor runs
	 * that lookup, so these fields are set before any public method can be called.
	 */
	private LinearLayout mButtonDelete = null;
	private LinearLayout mButtonListen = null;
	private LinearLayout mButtonAdd = null;
	private LinearLayout mButtonDownload = null;
	private LinearLayout mButtonShare = null;
	private LinearLayout mButtonLikeCancel = null;
	private LinearLayout mButtonDeleteIcon = null;
	private LinearLayout mButtonMoveUpTop = null;
	private LinearLayout mButtonMoveUp = null;
	private LinearLayout mButtonMoveDown = null;
	private LinearLayout mButtonMoveDownBottom = null;
	private LinearLayout mButtonMoveDelete = null;
	
	/**
	 * Supplies both the selection and the per-type operations; almost every action tests its
	 * runtime class with instanceof, so a new adapter type needs its own branch in each action
	 * that should support it. It stays null until setAdapter is called, and most actions then do
	 * nothing.
	 */
	private BaseListAdapter mAdapter = null;
	/**
	 * Drives button visibility and, in doDownloadItem, which adapter getter supplies the songs. It
	 * is MUSIC until setItemSelectOptionMode changes it.
	 */
	private ItemSelectOptionMode mMode = ItemSelectOptionMode.MUSIC;
	/**
	 * Scratch values for one analytics event, shared by the four createGA methods; each of them
	 * clears all three first and then fills them from mFragmentName.
	 */
	String category = ""; 
	String action = "";
	String label = ""; 
	private ShareDialog mShareDialog;
	/**
	 * When true, playlist video playback reads every item of the PlaylistVideoListAdapter instead
	 * of only the selected ones. Only doPlaylistVideoPlayltem sets it, and nothing here resets it,
	 * so the value carries over to later listen taps.
	 */
	private boolean isAllView = false;
    /**
     * Becomes true once setDetailListFromPlaylistVideo has started playback and is not cleared
     * anywhere in this class; isSelectedVideoPlay exposes it.
     */
    private boolean isSelectedVideoPlay = false;

	/**
	 * Set only by getShareItems(boolean). When true, the PlaylistMusicListAdapter branch of
	 * getShareItems uses the selection without MP3 items. It keeps its last value for later
	 * shares, including calls to the no-argument getShareItems.
	 */
	private boolean isIncludeMp3 = false;
	/**
	 * Screen key compared by the createGA methods, exactly or by prefix; set through
	 * setFragmentName.
	 */
	private String mFragmentName = "";

	/**
	 * All three constructors funnel into registerHandler, so the child views and click listeners
	 * exist whether the bar is built in code or inflated from XML.
	 */
	public ItemSelectOptionLayout(Context context) {
		super(context);		
		registerHandler(context);
	}

	public ItemSelectOptionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);	
		registerHandler(context);
	}

	public ItemSelectOptionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		registerHandler(context);
	}
	

	
	/**
	 * Keeps the context for dialogs, strings and managers. It then inflates the button layout into
	 * this view and caches each button by id. Last, it enables all buttons with this view as their
	 * listener.
	 */
	private void registerHandler(Context context) {	
		mContext = context;
		
		// The inflate must come before the findViewById calls, which search this view's children.
		// Because attachToRoot is true, the layout's views become children of this LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.item_select_option_layout, this, true);
		// Each id has to exist in item_select_option_layout; a missing one leaves a null field,
		// and setOnButtonClicklistener would then throw on it.
		mButtonDelete = (LinearLayout)findViewById(R.id.button_select_delete);
		mButtonListen = (LinearLayout)findViewById(R.id.button_select_listen);
		mButtonAdd= (LinearLayout)findViewById(R.id.button_select_add);
		mButtonDownload= (LinearLayout)findViewById(R.id.button_select_download);
		mButtonShare= (LinearLayout)findViewById(R.id.button_select_share);
		mButtonLikeCancel = (LinearLayout)findViewById(R.id.button_select_like_cancel);
		mButtonDeleteIcon = (LinearLayout)findViewById(R.id.button_icon_select_delete);
		mButtonMoveUpTop = (LinearLayout)findViewById(R.id.button_icon_select_move_up_top);
		mButtonMoveUp = (LinearLayout)findViewById(R.id.button_icon_select_move_up);
		mButtonMoveDown = (LinearLayout)findViewById(R.id.button_icon_select_move_down);
		mButtonMoveDownBottom = (LinearLayout)findViewById(R.id.button_icon_select_move_down_bottom);
		mButtonMoveDelete = (LinearLayout)findViewById(R.id.button_icon_select_move_delete);
		
		// The bar starts enabled; onClick turns this off and back on to block repeated taps.
		setOnButtonClicklistener(true);
	}

	/**
	 * When true, attaches this view as the listener and enables every button. When false, it
	 * removes the listeners and disables the buttons, so a tap during that time does nothing. Both
	 * halves list the same twelve buttons; a button missing from either half would escape the
	 * debounce in onClick.
	 */
	private void setOnButtonClicklistener(boolean isEnabled) {
		
		if(isEnabled){
			mButtonDelete.setOnClickListener(this);
			mButtonListen.setOnClickListener(this);
			mButtonAdd.setOnClickListener(this);
			mButtonDownload.setOnClickListener(this);
			mButtonShare.setOnClickListener(this);
			mButtonDeleteIcon.setOnClickListener(this);
			mButtonLikeCancel.setOnClickListener(this);
			mButtonMoveUpTop.setOnClickListener(this);
			mButtonMoveUp.setOnClickListener(this);
			mButtonMoveDown.setOnClickListener(this);
			mButtonMoveDownBottom.setOnClickListener(this);
			mButtonMoveDelete.setOnClickListener(this);
			
			mButtonDelete.setEnabled(true);
			mButtonListen.setEnabled(true);
			mButtonAdd.setEnabled(true);
			mButtonDownload.setEnabled(true);
			mButtonShare.setEnabled(true);
			mButtonDeleteIcon.setEnabled(true);
			mButtonLikeCancel.setEnabled(true);
			mButtonMoveUpTop.setEnabled(true);
			mButtonMoveUp.setEnabled(true);
			mButtonMoveDown.setEnabled(true);
			mButtonMoveDownBottom.setEnabled(true);
			mButtonMoveDelete.setEnabled(true);
		}else{
			mButtonDelete.setOnClickListener(null);
			mButtonListen.setOnClickListener(null);
			mButtonAdd.setOnClickListener(null);
			mButtonDownload.setOnClickListener(null);
			mButtonShare.setOnClickListener(null);
			mButtonDeleteIcon.setOnClickListener(null);
			mButtonLikeCancel.setOnClickListener(null);
			mButtonMoveUpTop.setOnClickListener(null);
			mButtonMoveUp.setOnClickListener(null);
			mButtonMoveDown.setOnClickListener(null);
			mButtonMoveDownBottom.setOnClickListener(null);
			mButtonMoveDelete.setOnClickListener(null);
			
			mButtonDelete.setEnabled(false);
			mButtonListen.setEnabled(false);
			mButtonAdd.setEnabled(false);
			mButtonDownload.setEnabled(false);
			mButtonShare.setEnabled(false);
			mButtonDeleteIcon.setEnabled(false);
			mButtonLikeCancel.setEnabled(false);
			mButtonMoveUpTop.setEnabled(false);
			mButtonMoveUp.setEnabled(false);
			mButtonMoveDown.setEnabled(false);
			mButtonMoveDownBottom.setEnabled(false);
			mButtonMoveDelete.setEnabled(false);
			
		}
	}

	/**
	 * Call this before any button is used. Only the reference is stored, so each action reads the
	 * adapter's selection as it is at tap time.
	 */
	public void setAdapter(BaseListAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * Stores the mode and sets each button's visibility for it. Some branches also change the
	 * listen button's label text. The delete icon is first hidden, and only some modes show it
	 * again. A button that a branch leaves untouched keeps whatever visibility it had, so
	 * switching modes can carry state across; for example, MUSIC never touches the text delete
	 * button.
	 */
	public void setItemSelectOptionMode(ItemSelectOptionMode mode) {
		mMode = mode;
		// Reset first so the delete icon shows only in modes that set it VISIBLE below. To
		// override it, call setVisibileDeleteButton after this method.
		mButtonDeleteIcon.setVisibility(GONE);
		// Video modes hide listen and download and keep add and share. The listen label text is
		// still switched to the view_select string while that button is hidden.
		if((mMode == ItemSelectOptionMode.VIDEO) || (mMode == ItemSelectOptionMode.PLAYLIST_VIDEO_EXCEPT_DELETE)){
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.view_select));

		}else if(mMode == ItemSelectOptionMode.PLAYLIST_VIDEO){
			// Same as VIDEO, plus the delete icon.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonDeleteIcon.setVisibility(VISIBLE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.view_select));
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_DELETE){
			// Delete-only bar: just the text delete button remains, and the delete icon stays
			// hidden from the reset above.
			mButtonDelete.setVisibility(VISIBLE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(GONE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(GONE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_MOVE_DELETE){
			// Reorder mode: only the four move buttons and the move-delete button are visible;
			// onClick maps their taps to position codes 0 to 3. The delete icon keeps the GONE set
			// at the top.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(GONE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(GONE);
			mButtonLikeCancel.setVisibility(View.GONE);
			
			mButtonMoveUpTop.setVisibility(View.VISIBLE);
			mButtonMoveUp.setVisibility(View.VISIBLE);
			mButtonMoveDown.setVisibility(View.VISIBLE);
			mButtonMoveDownBottom.setVisibility(View.VISIBLE);
			mButtonMoveDelete.setVisibility(View.VISIBLE);
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_MUSIC){
			// Full playlist music bar: listen, add, download, share and the delete icon are shown,
			// and the text delete button is hidden.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(VISIBLE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonDeleteIcon.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE){
			// Same buttons as PLAYLIST_MUSIC minus the delete icon; like-cancel is not touched
			// here, so it keeps its previous visibility.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(VISIBLE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE){
			// Temporary playlists drop the listen button. This variant leaves the delete icon
			// hidden, while PLAYLIST_TEMP_MUSIC below shows it.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(View.GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC){
			// Temporary playlist with the delete icon shown.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonDeleteIcon.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_LIBRARY_MUSIC){
			// Library songs cannot be downloaded or shared from this bar; listen, add and the
			// delete icon remain.
			mButtonDelete.setVisibility(View.GONE);
			mButtonListen.setVisibility(View.VISIBLE);
			mButtonAdd.setVisibility(View.VISIBLE);
			mButtonDownload.setVisibility(View.GONE);
			mButtonShare.setVisibility(View.GONE);
			mButtonDeleteIcon.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.MUSIC){
			// Default mode: listen, add, download and share are shown, and the listen label is set
			// to select_listen. The text delete button and the delete icon are not made visible
			// here.
			mButtonListen.setVisibility(VISIBLE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.select_listen));

		}else if(mMode == ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO){
			// Same buttons as PLAYLIST_VIDEO; the EXCEPT_DELETE variant below differs only by
			// hiding the delete icon.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonDeleteIcon.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO_EXCEPT_DELETE){
			// Video playlist without the delete icon.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonDeleteIcon.setVisibility(View.GONE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			
		}else if(mMode == ItemSelectOptionMode.MAIN_SETTING){
			// Settings screen: only the text delete button shows, relabelled with setting_confirm,
			// so tapping it still runs the delete path in onClick.
			mButtonDelete.setVisibility(VISIBLE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(GONE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(GONE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.button_delete_text)).setText(getResources().getString(R.string.setting_confirm));
			
		}else if(mMode == ItemSelectOptionMode.DETAIL_ARTIST){
			// Same visible set and label as MUSIC.
			mButtonListen.setVisibility(VISIBLE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.select_listen));
		
		}else if((mMode == ItemSelectOptionMode.PLAYLIST_AUDIO_LIKE) || (mMode == ItemSelectOptionMode.MUSIC_LIKE)){
			// Song like lists add the like-cancel button to the MUSIC set.
			mButtonListen.setVisibility(VISIBLE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(VISIBLE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.VISIBLE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.select_listen));
			
		}else if(mMode == ItemSelectOptionMode.PLAYLIST_VIDEO_LIKE){
			// Video likes: only add, share and like-cancel are visible.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.VISIBLE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.view_select));

		}else if(mMode == ItemSelectOptionMode.PLAYLIST_VIDEO_RECENT){
			// Recently watched videos: only add and share are visible.
			mButtonDelete.setVisibility(GONE);
			mButtonListen.setVisibility(GONE);
			mButtonAdd.setVisibility(VISIBLE);
			mButtonDownload.setVisibility(GONE);
			mButtonShare.setVisibility(VISIBLE);
			mButtonLikeCancel.setVisibility(View.GONE);
			mButtonMoveUpTop.setVisibility(View.GONE);
			mButtonMoveUp.setVisibility(View.GONE);
			mButtonMoveDown.setVisibility(View.GONE);
			mButtonMoveDownBottom.setVisibility(View.GONE);
			mButtonMoveDelete.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_select_listen)).setText(getResources().getString(R.string.view_select));
		}
	}

	/**
	 * Dispatches a button tap. All buttons are disabled at once and re-enabled 500 ms later, so a
	 * double tap cannot run an action twice. The re-enable is posted before any early return, so a
	 * failed login check still restores the buttons. The id then selects the action, and within it
	 * the adapter's runtime type selects the implementation; an adapter type with no branch makes
	 * that action do nothing.
	 */
	@Override
	public void onClick(View v) {
		setOnButtonClicklistener(false);
		// new Handler() binds to the looper of the thread running onClick, which for a view click
		// is the UI thread, so the re-enable runs there too.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setOnButtonClicklistener(true);
			}
		}, 500);
		
		switch (v.getId()) {
		// Listen/watch: the analytics event is logged first, then the adapter type picks the
		// player path. The event is sent even when no branch below matches, and both library
		// adapters share doDetailListFromLibrary.
		case R.id.button_select_listen:
			if (mAdapter != null) {
				createGASelectListen(); //GA
				if (mAdapter instanceof MusicListAdapter) {
					doMusicPlayItem();
				} else if(mAdapter instanceof VideoListAdapter) {
					doVideoPlayItem();
				} else if(mAdapter instanceof DetailVideoListAdapter) {
					doDetailVideoList();
				} else if(mAdapter instanceof LibrarySmartListAdapter) {
					doDetailListFromLibrary();
				} else if(mAdapter instanceof LibraryLocalSongListAdapter) {
					doDetailListFromLibrary();
				} else if(mAdapter instanceof HistoryVideoListAdapter) {
					doDetailListFromHistoryVideo();
				} else if(mAdapter instanceof PlaylistMusicListAdapter) {
					doPlayPlaylistSongItem();
				} else if(mAdapter instanceof PlaylistVideoListAdapter) {
					doPlaylistVideoPlayItem();
				}
			}
			break;
		// Add requires login. When IsLoginCheck fails it has already shown the login prompt, so
		// returning ends the tap with no analytics event.
		case R.id.button_select_add:
			if(IsLoginCheck() == false){
				return;
			}
			createGASelectAdd(); //GA
			// Each branch passes the adapter's selected count to a limit check. At or under the
			// limit doAddItem runs at once; over it, doAddItem runs only if the user taps OK.
			if (mAdapter != null) {
				if (mAdapter instanceof MusicListAdapter) {
					isSelectedSongItemOver500(((MusicListAdapter) mAdapter).getSelectedCount());

				} else if (mAdapter instanceof VideoListAdapter) {
					isSelectedVideoItemOver500(((VideoListAdapter) mAdapter).getSelectedCount());

				} else if (mAdapter instanceof PlaylistMusicListAdapter) {
					isSelectedSongItemOver500(((PlaylistMusicListAdapter) mAdapter).getSelectedCount());

				} else if (mAdapter instanceof PlaylistVideoListAdapter) {
					isSelectedVideoItemOver500FromPlaylistVideo(((PlaylistVideoListAdapter) mAdapter).getSelectedCount());

				} else if (mAdapter instanceof DetailVideoListAdapter) {
					isSelectedVideoItemOver500(((DetailVideoListAdapter) mAdapter).getSelectedCount());

				} else if(mAdapter instanceof LibrarySmartListAdapter) {
					isSelectedSongItemOver500(((LibrarySmartListAdapter) mAdapter).getSelectedCount());

				} else if(mAdapter instanceof LibraryLocalSongListAdapter) {
					isSelectedSongItemOver500(((LibraryLocalSongListAdapter) mAdapter).getSelectedCount());

				} else if (mAdapter instanceof HistoryVideoListAdapter) {
					isSelectedVideoItemOver500FromHistoryVideo(((HistoryVideoListAdapter) mAdapter).getSelectedCount());

				} else if(mAdapter instanceof PlayListAdapter) {
					isSelectedSongItemOver500(((PlayListAdapter) mAdapter).getSelectedCount());
				}
			}			
			break;
			
		// Download has no login check of its own here; doDownloadItem performs it and shows the
		// same login prompt.
		case R.id.button_select_download:
			createGASelectDownload(); //GA
			doDownloadItem();
			break;
			
		// Share also requires login; the return skips both the analytics event and the share.
		case R.id.button_select_share:
			if(IsLoginCheck() == false){
				return;
			}
			createGAShare(); //GA
			if (mAdapter != null) {
				if (mAdapter instanceof PlaylistMusicListAdapter) {
					// Playlist songs may include local MP3 items, so they are counted to decide
					// whether the share must leave some out.
					ArrayList<MusicPlayItem> playItem = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
					int totalCount = playItem.size();
					int mp3count = 0;
					for(int i = 0; i < playItem.size(); i++){
						if(playItem.get(i).isMP3() == true){
							mp3count++;
						}
					}
					
					// No MP3 in the selection: share the whole selection, subject to the 100-item
					// limit, and stop.
					if(mp3count == 0){
						// The adapter's selected count, not the list size above, is what the limit
						// check sees.
						if (!limitShareSize(((PlaylistMusicListAdapter) mAdapter).getSelectedCount())) {
							NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
						}
						return;
					}
					
					// Count left after removing MP3s; for 5 selected rows with 2 MP3s this is 3,
					// and that is the number checked against the limit after confirmation.
					final int selectedShareItem = totalCount - mp3count;
					
					//MP3 제외해야할 경우
					if(totalCount == mp3count){
						String message = mContext.getResources().getString(R.string.playlist_shared_all_mp3_cdq);
						CommonMessageDialog.show(mContext, message, CommonMessageDialogMode.OK, null, null);
						return;
					}else if ((mp3count != 0) && (totalCount > mp3count)){
						String message = mContext.getResources().getString(R.string.playlist_shared_some_mp3_cdq);
						CommonMessageDialog.show(mContext, message, CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {
							
							@Override
							public void onPopupOK() {
								// Runs later on OK, using the count captured in the final local
								// above.
								if (!limitShareSize(selectedShareItem)) {
									NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems(true));
								}
							}
						}, null);
					}

				} else if (mAdapter instanceof MusicListAdapter) {
					// The remaining adapters share their selection directly when it holds at most
					// 100 items.
					if (!limitShareSize(((MusicListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}
				} else if (mAdapter instanceof VideoListAdapter) {
					if (!limitShareSize(((VideoListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}
				} else if (mAdapter instanceof PlaylistVideoListAdapter) {
					if (!limitShareSize(((PlaylistVideoListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}					
				} else if (mAdapter instanceof DetailVideoListAdapter) {
					if (!limitShareSize(((DetailVideoListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}
				} else if (mAdapter instanceof HistoryVideoListAdapter) {
					if (!limitShareSize(((HistoryVideoListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}
				} else if (mAdapter instanceof PlayListAdapter) {
					if (!limitShareSize(((PlayListAdapter) mAdapter).getSelectedCount())) {
						NavigationUtils.goto_ShareDialogActivity(mContext, getShareItems());
					}
				} 
			}
			break;
			
		// Unlike add and share, no login check comes before this request.
		case R.id.button_select_like_cancel:
			doLikeCancelItem();
			break;

		// The text delete button and the move-bar delete share one handler. Two adapter types
		// provide their own edit-mode delete; every other type goes through doDeletePlayList.
		case R.id.button_select_delete:
		case R.id.button_icon_select_move_delete:
			if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doEditDeletePlaylist(mContext);
			} else if(mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doEditDeletePlayList(mContext);
			} else {
				doDeletePlayList(mContext);
			}

			break;
			
		// The four move buttons pass a position code: top 0, up 1, down 2, bottom 3. The same code
		// reaches whichever adapter method performs the move.
		case R.id.button_icon_select_move_up_top:
			if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doEditMovePlaylist(mContext, 0);
			} else if(mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doEditMovePlaylist(mContext, 0);
			} else {
				doEditMovePlaylist(mContext, 0);
			}

			break;
			
		case R.id.button_icon_select_move_up:
			if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doEditMovePlaylist(mContext, 1);
			} else if(mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doEditMovePlaylist(mContext, 1);
			} else {
				doEditMovePlaylist(mContext, 1);
			}

			break;
			
		case R.id.button_icon_select_move_down:
			if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doEditMovePlaylist(mContext, 2);
			} else if(mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doEditMovePlaylist(mContext, 2);
			} else {
				doEditMovePlaylist(mContext, 2);
			}

			break;
			
		case R.id.button_icon_select_move_down_bottom:
			if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doEditMovePlaylist(mContext, 3);
			} else if(mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doEditMovePlaylist(mContext, 3);
			} else {
				doEditMovePlaylist(mContext, 3);
			}
			
			break;
			
		// The delete icon calls the adapters' normal doDeletePlayList, not the edit-mode variants
		// the text delete uses for PlayListAdapter and PlaylistVideoListAdapter.
		case R.id.button_icon_select_delete:
			if (mAdapter instanceof LibrarySmartListAdapter) {
				doDeletePlayLibraryList(mContext);

			} else if(mAdapter instanceof LibraryLocalSongListAdapter) {
				doDeletePlayLibraryList(mContext);

			} else if (mAdapter instanceof PlayListAdapter) {
				((PlayListAdapter)mAdapter).doDeletePlayList(mContext);

			}else if (mAdapter instanceof PlaylistMusicListAdapter) {
				((PlaylistMusicListAdapter)mAdapter).doDeletePlayList(mContext);

			}else if (mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter)mAdapter).doDeletePlayList(mContext);	
			}
			
			break;
		}
	}
	
	 /**
	  * Returns true at once for a logged-in user. Otherwise it shows an OK/CANCEL prompt whose OK
	  * opens the login screen, and returns false without waiting for the answer. The caller must
	  * stop, and the user taps again after logging in.
	  */
	 boolean IsLoginCheck(){
		// The login state is read fresh on every call from the user data manager singleton.
		boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);
		if(isLogin == true){
			return isLogin;
		}
		
		CommonMessageDialog.show(mContext, 
				mContext.getString(R.string.alert),
				mContext.getString(R.string.login_alert_need_to_login),
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						NavigationUtils.goto_LoginActivity(mContext);
					}
				}, new OnCommonMessageDialogNegativeListener() {
					
					@Override
					public void onPopupCancel() {
						
					}
				});
		// Still false here; the dialog only schedules navigation to login on OK.
		return isLogin;
	 }
	 
	/**
	 * Compares the selected song count with PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST. Above
	 * it, an OK/CANCEL dialog whose message is formatted with that limit twice asks first, and
	 * only OK calls doAddItem. A count equal to or below the limit adds without a prompt.
	 */
	private void isSelectedSongItemOver500(int selectedMusicItemCount){
		if(selectedMusicItemCount > PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST){
			String message = mContext.getResources().getString(R.string.playlist_item_add_selected_item_over_500,PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST,PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST);
			CommonMessageDialog.show(mContext, null, message, CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {
				
				@Override
				public void onPopupOK() {
					doAddItem();
				}
			}, null);
		}else{
			doAddItem();
		}
	}

	/**
	 * Video counterpart of the song check, differing only in the message string. It is reached
	 * from video, detail video, history and playlist video adds.
	 */
	private void isSelectedVideoItemOver500(int selectedMusicItemCount){
        if(selectedMusicItemCount > PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST){
            String message = mContext.getResources().getString(R.string.playlist_item_add_selected_video_item_over_500,PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST,PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST);
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {

                @Override
                public void onPopupOK() {
                    doAddItem();
                }
            }, null);
        }else{
            doAddItem();
        }
    }

	/**
	 * Downloads the selected songs through DownLoadManager for a logged-in user, or shows the
	 * login prompt otherwise. In the playlist-style modes listed below, the songs come from
	 * PlayListAdapter or PlaylistMusicListAdapter. Every other mode casts the adapter to
	 * MusicListAdapter, so those modes require that adapter type.
	 */
	public void doDownloadItem() {
		if (mAdapter != null) {
			
			// Read once per tap; after logging in the user must tap download again.
			boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);
			ArrayList<MusicPlayItem> musicPlayItemList  = null;
			if(isLogin == true){	
				// These are the modes whose rows are playlist items. If the adapter is neither of
				// the two types named below, musicPlayItemList is still null when it reaches
				// doDown.
				if(mMode == ItemSelectOptionMode.PLAYLIST_MUSIC ||
		                	mMode == ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC ||
		                	mMode == ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE ||
		                	mMode == ItemSelectOptionMode.PLAYLIST_AUDIO_LIKE || 
		                	mMode == ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE){
		               
		               if(mAdapter instanceof PlayListAdapter){
		            	   musicPlayItemList = ((PlayListAdapter) mAdapter).getSelectedPlaylistMusicItemList();

		               }else if(mAdapter instanceof PlaylistMusicListAdapter){
		            	   musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
		               }         
		        }else{
		        	 // Non-playlist modes read MusicListAdapter's selection; a different adapter
		        	 // here makes the cast throw ClassCastException.
		        	 musicPlayItemList = ((MusicListAdapter) mAdapter).getSelectdMusicItemList();
		        }
			
				// The result listener is empty, so this bar does nothing with the download
				// outcome.
				DownLoadManager.getInstance().doDown(mContext, musicPlayItemList, new DownLoadSelectListener() {
					@Override
					public void onDownLoadResult(boolean isOk) {
					}
				});
			}else{
				CommonMessageDialog.show(mContext, 
						mContext.getString(R.string.alert),
						mContext.getString(R.string.login_alert_need_to_login),
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								NavigationUtils.goto_LoginActivity(mContext);
							}
						}, new OnCommonMessageDialogNegativeListener() {
							
							@Override
							public void onPopupCancel() {
								
							}
						});
			}
		}
	}

	/**
	 * Builds a comma-separated id string from the selection and posts it as the id field of a JSON
	 * body to the song or video like-removal URL. On a reply whose trimmed result code is S0000,
	 * it shows the favorite-off toast and lets the adapter remove or refresh rows. Songs use their
	 * song ids; videos use prefixed ids, so MV 12 and CL 34 give "MV_12,CL_34". A null reply or
	 * any other code leaves the list unchanged.
	 */
	public void doLikeCancelItem() {
		StringBuilder stringBuilder = new StringBuilder();
		String url = "";
		if (mAdapter != null) {
			if (mAdapter instanceof MusicListAdapter) {
				ArrayList<MusicPlayItem> musicPlayItemList = ((MusicListAdapter) mAdapter).getSelectdMusicItemList();
				// A null selection skips both the id string and the URL, yet the request below is
				// still built and sent.
				if (musicPlayItemList != null) {
					for (int i = 0; i < musicPlayItemList.size(); ++i) {
						stringBuilder.append(musicPlayItemList.get(i).getSongId());
						// The separator goes only between entries, so ids 7, 8 and 9 become
						// "7,8,9".
						if (i < musicPlayItemList.size() - 1) {
							stringBuilder.append(",");
						}
					}

					// Both song adapters use the same song URL; the two video branches below use
					// the video URL.
					url = MnetApiSetEx.getInstance().getSongIsMultiDelLikeUrl();
				}

			} else if(mAdapter instanceof PlaylistMusicListAdapter){
				ArrayList<MusicPlayItem> musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
				if (musicPlayItemList != null) {
					for (int i = 0; i < musicPlayItemList.size(); ++i) {
						stringBuilder.append(musicPlayItemList.get(i).getSongId());
						if (i < musicPlayItemList.size() - 1) {
							stringBuilder.append(",");
						}
					}
					
					url = MnetApiSetEx.getInstance().getSongIsMultiDelLikeUrl();
				}
				
			}else if(mAdapter instanceof PlaylistVideoListAdapter){
				ArrayList<Object> musicVideoItemList = ((PlaylistVideoListAdapter) mAdapter).getSelectedPlaylistVideoItemList();
				if (musicVideoItemList != null) {
					for (int i = 0; i < musicVideoItemList.size(); ++i) {
						// ids are prefixed with the video type (MV_ / CL_)
						if (musicVideoItemList.get(i) instanceof PlaylistIndividualVideoDataSet) {
							PlaylistIndividualVideoDataSet individualVideo = (PlaylistIndividualVideoDataSet) musicVideoItemList.get(i);
							// Rows whose own selected flag is false are skipped, even though they
							// came from the selected list.
							if (individualVideo.isSelected() == false) {
								continue;
							}
							// Any vodgb other than "MV" gets the CL_ prefix; a null vodgb would
							// throw at this equals call.
							if (individualVideo.getVodgb().equals("MV")) {
								stringBuilder.append("MV_");
							} else {
								stringBuilder.append("CL_");
							}
							stringBuilder.append(individualVideo.getVodid());

							if (i < musicVideoItemList.size() - 1) {
								stringBuilder.append(",");
							}
						}
					}

					url = MnetApiSetEx.getInstance().getVideoIsMultiDelLikeUrl();
				}
				
			}else if (mAdapter instanceof HistoryVideoListAdapter) {
				ArrayList<Object> musicVideoItemList = ((HistoryVideoListAdapter) mAdapter).getSelectedVideoItemList();
				if (musicVideoItemList != null) {
					for (int i = 0; i < musicVideoItemList.size(); ++i) {
						// ids are prefixed with the video type (MV_ / CL_)
						if (musicVideoItemList.get(i) instanceof HistoryVideoDataSet) {
							HistoryVideoDataSet musicVideoItem = (HistoryVideoDataSet) musicVideoItemList.get(i);
							if (musicVideoItem.isSelect() == false) {
								continue;
							}
							if (musicVideoItem.getVodgb().equals("MV")) {
								stringBuilder.append("MV_");
							} else {
								stringBuilder.append("CL_");
							}
							stringBuilder.append(musicVideoItem.getVodid());

							if (i < musicVideoItemList.size() - 1) {
								stringBuilder.append(",");
							}
						}
					}

					url = MnetApiSetEx.getInstance().getVideoIsMultiDelLikeUrl();
				}
			}
		}

		// A failed put is only logged, and the request still goes out with whatever body exists.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("id", stringBuilder.toString());

		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		// The callback runs after the request completes and checks mAdapter's type at that moment,
		// so replacing the adapter in between changes which list gets updated.
		new MnetSimpleRequestorJson(1, jsonObject, url).request(mContext, new MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if (dataSet == null) {
					return;
				}

				String resultCode = dataSet.getApiResultCode();
				// A missing result code, or any code other than S0000 after trimming, ends the
				// callback before the toast.
				if (resultCode == null || !resultCode.trim().equals("S0000")) {
					return;
				}

				// The toast comes first; then the adapter drops or refreshes the affected rows
				// according to its type. Another adapter type only gets the toast.
				FavoriteToast.showFavoriteOffToast(mContext);
				
				if (mAdapter instanceof MusicListAdapter) {
					((MusicListAdapter) mAdapter).doDeleteMusicList(mContext);
				} else if(mAdapter instanceof PlaylistMusicListAdapter) {
					((PlaylistMusicListAdapter) mAdapter).doDeletePlayList(mContext);
				} else if (mAdapter instanceof HistoryVideoListAdapter) {
					((HistoryVideoListAdapter) mAdapter).doDeleteVideoListRefresh();
				}  else if (mAdapter instanceof PlaylistVideoListAdapter) {
					((PlaylistVideoListAdapter) mAdapter).doDeletePlayListRefresh();
				}
			}
		});
	}

	/**
	 * Hands MusicListAdapter's selected songs to AudioPlayListManager and clears the selection
	 * only when playPlayList returns true, so a refused play keeps the user's picks.
	 */
	public void doMusicPlayItem() {
		MSMetisLog.d("doMusicPlayItem");

		if (mAdapter != null) {
			if (mAdapter instanceof MusicListAdapter) {
				ArrayList<MusicPlayItem> musicPlayItemList = ((MusicListAdapter) mAdapter).getSelectdMusicItemList();
				if (AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayItemList)) {
					((MusicListAdapter) mAdapter).selectAll(false);
				}
			}
		}
	}

	/**
	 * Converts VideoListAdapter's selected rows with makeVideoDataSet and plays them, clearing the
	 * selection only when playback reports true. The cast has no type check, so only call this
	 * with that adapter.
	 */
	public void doVideoPlayItem() {
		MSMetisLog.d("doVidePlayItem");

		if (mAdapter != null) {
			ArrayList<Object> musicVideoItemList = ((VideoListAdapter) mAdapter).getSelectdVideoItemList();
			// A null conversion result skips playback and keeps the selection.
			ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(musicVideoItemList);
			if (videoDataSetList != null) {
				if (VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null)) {
					((VideoListAdapter) mAdapter).selectAll(false);
				}
			}
		}
	}

	/**
	 * Sets isAllView before playing, so both playback paths read every item instead of the
	 * selection. The flag stays set for later listen taps.
	 */
	public void doPlaylistVideoPlayltem(boolean isAll) {
		this.isAllView = isAll;
		doPlaylistVideoPlayItem();
	}

	/**
	 * The class of the first element decides the path. VideoDataSet rows are copied and played
	 * directly, while PlaylistIndividualVideoDataSet rows are converted in
	 * setDetailListFromPlaylistVideo. A null or empty list, or a first element of another class,
	 * plays nothing. Only the converted path clears the selection and sets isSelectedVideoPlay.
	 */
	public void doPlaylistVideoPlayItem() {
		MSMetisLog.d("doPlaylistVideoPlayItem");

		if (mAdapter != null) {
			ArrayList<Object> dataSetList = null;
			if (isAllView) {
				dataSetList = ((PlaylistVideoListAdapter) mAdapter).getAllVideoItemList();

			} else {
				dataSetList = ((PlaylistVideoListAdapter) mAdapter).getSelectedPlaylistVideoItemList();
			}

			ArrayList<VideoDataSet> videoDataSetList = new ArrayList<VideoDataSet>();
			if(dataSetList != null && dataSetList.size() > 0){
				// Every element is cast to VideoDataSet, so the whole list must hold that type,
				// not just index 0.
				if(dataSetList.get(0) instanceof VideoDataSet){
					for(int i = 0; i < dataSetList.size(); i++){
						videoDataSetList.add((VideoDataSet) dataSetList.get(i));
					}

					VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null);

				}else if(dataSetList.get(0) instanceof PlaylistIndividualVideoDataSet){
					setDetailListFromPlaylistVideo();
				}
			}
		}
	}
	
	/**
	 * Fetches the same list again (all items or the selection, per isAllView) and converts it with
	 * makeVideoDataSet, then plays it. After playback starts, isSelectedVideoPlay is set and a
	 * selection-based play clears the selection. The playFromVideoList result is not checked,
	 * unlike the other play paths.
	 */
	private void setDetailListFromPlaylistVideo() {
		ArrayList<Object> musicVideoItemList = new ArrayList<Object>();
		ArrayList<Object> dataSetList = null;
		if (isAllView) {
			dataSetList = ((PlaylistVideoListAdapter) mAdapter).getAllVideoItemList();
		} else {
			dataSetList = ((PlaylistVideoListAdapter) mAdapter).getSelectedPlaylistVideoItemList();
		}
		ArrayList<VideoDataSet> videoDataSetList = new ArrayList<VideoDataSet>();
		// Each element is cast to PlaylistIndividualVideoDataSet, matching the first-element check
		// in doPlaylistVideoPlayItem that led here.
		for (int i = 0; i < dataSetList.size(); i++) {
			musicVideoItemList.add((PlaylistIndividualVideoDataSet) dataSetList.get(i));
		}
		videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(musicVideoItemList);
		if (videoDataSetList != null) {
			VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null);
			isSelectedVideoPlay = true;
			if (!isAllView) {
				((PlaylistVideoListAdapter) mAdapter).selectAll(false);
			}
		} 
	}

	/**
	 * Reports whether setDetailListFromPlaylistVideo has started playback; once true it stays true
	 * for this view.
	 */
	public boolean isSelectedVideoPlay() {
		return isSelectedVideoPlay;
	}


	/**
	 * Plays DetailVideoListAdapter's selected music items through the audio player and clears the
	 * selection when playPlayList returns true. For that adapter, the listen button uses
	 * doDetailVideoList instead.
	 */
	public void doDetailVideoItem() {

		if (mAdapter != null) {
			ArrayList<MusicPlayItem> musicPlayItemList = ((DetailVideoListAdapter) mAdapter).getSelectdMusicItemList();
			if (AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayItemList)) {
				((DetailVideoListAdapter) mAdapter).selectAll(false);
			}
		}
	}

	/**
	 * Delegates to the adapter's own doDeletePlayList for six adapter types. These calls use the
	 * context argument, except PlayListAdapter, which receives mContext; any other adapter type is
	 * ignored.
	 */
	public void doDeletePlayList(Context context) {
		MSMetisLog.d("doDeletePlayList");

		if (mAdapter != null) {
			if (mAdapter instanceof MusicPlaylistAdapter) {
				((MusicPlaylistAdapter) mAdapter).doDeletePlayList(context);

			} else if (mAdapter instanceof VideoPlaylistAdapter) {
				((VideoPlaylistAdapter) mAdapter).doDeletePlayList(context);
			} else if (mAdapter instanceof MyVideoPlaylistAdapter) {
				((MyVideoPlaylistAdapter) mAdapter).doDeletePlayList(context);

			}else if (mAdapter instanceof PlaylistMusicListAdapter) {
				((PlaylistMusicListAdapter) mAdapter).doDeletePlayList(context);

			} else if (mAdapter instanceof PlaylistVideoListAdapter) {
				((PlaylistVideoListAdapter) mAdapter).doDeletePlayList(context);
			
			} else if(mAdapter instanceof PlayListAdapter) {
			    ((PlayListAdapter) mAdapter).doDeletePlayList(mContext);
            }
		}
	}
	
	/**
	 * The move reaches the adapter only when it is a PlaylistMusicListAdapter and not a
	 * MusicPlaylistAdapter or VideoPlaylistAdapter. movepotion is the 0 to 3 code from onClick.
	 */
	public void doEditMovePlaylist(Context context, int movepotion){
		MSMetisLog.d("doEditMovePlaylist");
		
		if(mAdapter != null && !(mAdapter instanceof MusicPlaylistAdapter) && !(mAdapter instanceof VideoPlaylistAdapter)){
			if(mAdapter instanceof PlaylistMusicListAdapter){
				((PlaylistMusicListAdapter) mAdapter).doEditMovePlaylist(context, movepotion);
			}
		}
	}
	
	/**
	 * Deletes the checked rows of either library adapter through that adapter's doDeletePlayList;
	 * other types do nothing.
	 */
	public void doDeletePlayLibraryList(Context context) {
		MSMetisLog.d("doDeletePlayLibraryList");

		if(mAdapter != null){
			if (mAdapter instanceof LibrarySmartListAdapter) {
				((LibrarySmartListAdapter)mAdapter).doDeletePlayList(context);
			} else if (mAdapter instanceof LibraryLocalSongListAdapter) {
				((LibraryLocalSongListAdapter)mAdapter).doDeletePlayList(context);
			}
		}
	}

	/**
	 * Converts the adapter's selected rows into PlaylistDbDataSet records, picks item and list
	 * type codes, and opens PlaylistMiniDialog with them and the user's mcode. Each adapter type
	 * has its own field mapping, and video ids go in the song-id field as type code, underscore,
	 * then video id. Cancelling the dialog clears the adapter's selection. The dialog opens even
	 * when no row was selected.
	 */
	public void doAddItem() {
		//send data
		ArrayList<PlaylistDbDataSet> setList = new ArrayList<PlaylistDbDataSet>();
		// These defaults hold only where a branch does not set its own values; the final else
		// branch always forces ITEMTYPE_MUSIC.
		String listType = LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
		String itemType = ITEMTYPE_VIDEO;

		if (mAdapter instanceof MusicListAdapter) { //음악
			listType = LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
			itemType = ITEMTYPE_MUSIC;
			MusicListAdapter adapter = ((MusicListAdapter) mAdapter);
			// getDataSetList is read on every pass, and each row is cast to MusicSongDataSet, so
			// the list may hold only that type or nulls.
			for(int i = 0 ; i < adapter.getDataSetList().size(); i++){
				MusicSongDataSet data = (MusicSongDataSet) adapter.getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				// A record is created for every row but added only for selected ones; null rows
				// are skipped.
				if(data == null){
					continue;
				}

				if(data.isSelected() == true){
					playlistDbDataSet.setSongId(data.getSongid());
					playlistDbDataSet.setSongName(data.getSongnm());
					playlistDbDataSet.setSongDurationTime(data.getRunningtime());
					playlistDbDataSet.setArtistId(data.getARTIST_IDS());
					playlistDbDataSet.setArtistName(data.getARTIST_NMS());
					playlistDbDataSet.setAlbumId(data.getAlbumid());
					playlistDbDataSet.setAlbumName(data.getAlbumnm());
					playlistDbDataSet.setFlagAdult(data.getAdultflg());
					// New entries get list order "0" and an empty creation time.
					playlistDbDataSet.setListOrder("0");
					playlistDbDataSet.setCreateDateTime("");
					// Content type comes from hb_st_flg: "1" gives "6", and anything else,
					// including null, gives "1".
					playlistDbDataSet.setContentType(Integer.toString((data.getHb_st_flg() != null && data.getHb_st_flg().equals("1")) ? 6 : 1));
					// Prefers the cdq_sale_flg field and falls back to the CDQSaleFlag getter when
					// it is null.
					playlistDbDataSet.setCdqSqleFlag(data.getCdq_sale_flg() != null ? data.getCdq_sale_flg() : data.getCDQSaleFlag());
					playlistDbDataSet.setRelationVodFlag(data.getRelvodflg());
					
					setList.add(playlistDbDataSet);
				}
			}

		}else if(mAdapter instanceof PlaylistMusicListAdapter){
			listType = LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
			PlaylistMusicListAdapter adapter = ((PlaylistMusicListAdapter) mAdapter);
			// Here the item type comes from the adapter instead of a fixed constant.
			itemType = adapter.getType();

			// The first element's class chooses the mapping, so the list must be non-empty and
			// hold one type. PlaylistDbDataSet rows are added as they are, and the other row type
			// is copied field by field.
			if(adapter.getDataSetList().get(0) instanceof PlaylistDbDataSet){
				for(int i = 0 ; i < adapter.getDataSetList().size(); i++){
					PlaylistDbDataSet data = (PlaylistDbDataSet) adapter.getDataSetList().get(i);
					if(data == null){
						continue;
					}

					if(data.isSelected() == true){
						setList.add(data);
					}
				}
			}else if(adapter.getDataSetList().get(0) instanceof PlaylistIndividualSongDataSet){
				for(int i = 0 ; i < adapter.getDataSetList().size(); i++){
					PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) adapter.getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data == null){
						continue;
					}

					if(data.isSelected() == true){
						playlistDbDataSet.setSongId(data.getSongid());
						playlistDbDataSet.setSongName(data.getSongnm());
						playlistDbDataSet.setSongDurationTime(data.getRunningtime());
						playlistDbDataSet.setArtistId(data.getARTIST_IDS());
						playlistDbDataSet.setArtistName(data.getARTIST_NMS());
						playlistDbDataSet.setAlbumId(data.getAlbumid());
						playlistDbDataSet.setAlbumName(data.getAlbumnm());
						playlistDbDataSet.setFlagAdult(data.getAdultflg());
						playlistDbDataSet.setListOrder("0");
						playlistDbDataSet.setCreateDateTime("");
						playlistDbDataSet.setContentType(Integer.toString((data.getHb_st_flg() != null && data.getHb_st_flg().equals("1")) ? 6 : 1));
						playlistDbDataSet.setCdqSqleFlag(data.getCdq_sale_flg());
						playlistDbDataSet.setRelationVodFlag(data.getRelvodflg());
						
						setList.add(playlistDbDataSet);
					}
				}
			}	

		}else if(mAdapter instanceof PlaylistVideoListAdapter) {
			// Video playlist rows use the video list type; itemType keeps its ITEMTYPE_VIDEO
			// default unless the individual-video branch sets it.
			listType = LISTTYPE_VIDEO_MOBLIE_PLAYLIST;
			// The size is read once, so the list must not change during the loop.
			int listSize = ((PlaylistVideoListAdapter) mAdapter).getDataSetList().size();

			// Again the first element decides the row class, and every element is cast to it.
			if(((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(0) instanceof VideoDataSet){

				for(int i = 0 ; i < listSize; i++){
					VideoDataSet data = (VideoDataSet) ((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelected() == true){
							// The video id goes in the song-id slot as type code, underscore, then
							// id: type "MV" with id "100" gives "MV_100".
							playlistDbDataSet.setSongId(data.getVideoGB() + "_" + data.getVideoID());
							playlistDbDataSet.setSongName(data.getTitle());
							playlistDbDataSet.setSongDurationTime(data.getDurationTime());
							playlistDbDataSet.setArtistId(data.getArtistID());
							playlistDbDataSet.setArtistName(data.getSubTitle());
							playlistDbDataSet.setAlbumId(data.getAlbumID());
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult(data.getAdultFlag());
							// Unlike the other video branches, this one keeps the row's own list
							// order.
							playlistDbDataSet.setListOrder(String.valueOf(data.getListOrder()));
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setRelationVodFlag(data.getVideoRelFlag());
							playlistDbDataSet.setImgUrl(data.getImageUrl());
							playlistDbDataSet.setVrFlag(data.getVrFlag());

							setList.add(playlistDbDataSet);
						}
					}

				}
			} else if(((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(0) instanceof PlaylistIndividualVideoDataSet) {

				int size = ((PlaylistVideoListAdapter) mAdapter).getDataSetList().size();

				for (int i = 0; i < size; i++) {
					PlaylistIndividualVideoDataSet data = (PlaylistIndividualVideoDataSet) ((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelected() == true){
							// Setting the code per selected row keeps it at the same value as its
							// default.
							itemType = ITEMTYPE_VIDEO;
							playlistDbDataSet.setSongId(data.getVodgb() + "_" + data.getVodid());
							playlistDbDataSet.setSongName(data.getVodtitle());
							playlistDbDataSet.setSongDurationTime(data.getRunningtime());
							playlistDbDataSet.setArtistId(data.getARTIST_IDS());
							// Artist names win; the program title is used only when the names are
							// null or empty, and with neither the artist name is left unset.
							if( data.getARTIST_NMS()!= null && data.getARTIST_NMS().length() > 0 ) {
								playlistDbDataSet.setArtistName(data.getARTIST_NMS());
							}else if( data.getProgramtitle()!= null && data.getProgramtitle().length() > 0 ) {
								playlistDbDataSet.setArtistName(data.getProgramtitle());
							}
							playlistDbDataSet.setAlbumId(data.getAlbumid());
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult(data.getAdultflg());
							playlistDbDataSet.setListOrder("0");
							// This branch keeps the row's creation time instead of an empty one.
							playlistDbDataSet.setCreateDateTime(data.getCreatedt());
							playlistDbDataSet.setImgUrl(data.getImgid());
							playlistDbDataSet.setVrFlag(data.getVrFlag());

							setList.add(playlistDbDataSet);
						}
					}
				}
			}
		}else if(mAdapter instanceof DetailVideoListAdapter) {
			listType = LISTTYPE_VIDEO_MOBLIE_PLAYLIST;
			itemType = ITEMTYPE_VIDEO;

			int listSize = ((DetailVideoListAdapter) mAdapter).getDataSetList().size();
			for(int i=0; i < listSize; i++){

				// Rows of other classes are ignored. Music videos get an MV_ prefix, and clips
				// below get a CL_ prefix.
				if(((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof MusicVideoDataSet){
					MusicVideoDataSet data = (MusicVideoDataSet)((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelect() == true){
							playlistDbDataSet.setSongId("MV_"+data.getMvid());
							playlistDbDataSet.setSongName(data.getMvtitle());
							playlistDbDataSet.setSongDurationTime(data.getRunningtime());
							playlistDbDataSet.setArtistId(data.getARTIST_IDS());
							playlistDbDataSet.setArtistName(data.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(data.getAlbumid());
							playlistDbDataSet.setAlbumName(data.getAlbumnm());
							playlistDbDataSet.setFlagAdult(data.getAdultfg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setVrFlag(data.getVrFlag());
							
							// Image source order: imgurl if non-null, else imgid if non-empty,
							// else IMG_ID.
							if(data.getImgurl()!=null){
								playlistDbDataSet.setImgUrl(data.getImgurl());
							}else if(data.imgid != null && data.imgid.equals("") == false){
								playlistDbDataSet.setImgUrl(data.imgid);
							}else{
								playlistDbDataSet.setImgUrl(data.IMG_ID);
							}

							setList.add(playlistDbDataSet);
						}
					}
				}else if(((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof HDLiveDataSet){

					HDLiveDataSet data = (HDLiveDataSet)((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelect == true){
							playlistDbDataSet.setSongId("CL_"+Integer.toString(data.clipid)); // 현재 클립 타입은 CL_ +클립ID 이다.
							playlistDbDataSet.setSongName(data.cliptitle);
							playlistDbDataSet.setSongDurationTime(data.runningtime);
							playlistDbDataSet.setArtistId(data.ARTIST_IDS);
							playlistDbDataSet.setArtistName(data.programtitle);
							playlistDbDataSet.setAlbumId("");
							playlistDbDataSet.setAlbumName("");
							// Uses adultfg unless it is null, blank or the text "null", and then
							// falls back to adultflg.
							playlistDbDataSet.setFlagAdult((data.adultfg != null && !data.adultfg.trim().equals("") && !data.adultfg.trim().equals("null")) ? data.adultfg : data.adultflg);
							playlistDbDataSet.setVrFlag(data.vrFlag);
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							
							// Image source order for clips: imgurl if non-null, else the numeric
							// imgid when it is positive, else IMG_ID.
							if(data.imgurl != null){
								playlistDbDataSet.setImgUrl(data.imgurl);
							}else if(data.imgid > 0){
								playlistDbDataSet.setImgUrl(String.valueOf(data.imgid));
							}else{
								playlistDbDataSet.setImgUrl(data.IMG_ID);
							}

							setList.add(playlistDbDataSet);
						}
					}
				}
			}

		} else if(mAdapter instanceof LibrarySmartListAdapter) {
			listType = LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
			itemType = ITEMTYPE_MUSIC;
			LibrarySmartListAdapter adapter = ((LibrarySmartListAdapter) mAdapter);
			for(int i = 0 ; i < adapter.getDataSetList().size(); i++){

				LibraryPlaylistDataSet data = (LibraryPlaylistDataSet) adapter.getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if(data == null){
					continue;
				}

				if(data.isChecked() == true){
					playlistDbDataSet.setSongId(data.getSongId());
					playlistDbDataSet.setSongName(data.getSongName());

					// The duration string is parsed as milliseconds and formatted by
					// getTimeString; a null or empty value leaves the duration unset.
					if(data.getSongDurationTime() != null && !data.getSongDurationTime().equals("")){
						playlistDbDataSet.setSongDurationTime(getTimeString(Integer.parseInt(data.getSongDurationTime())));
					}

					playlistDbDataSet.setArtistId(data.getArtistId());
					playlistDbDataSet.setArtistName(data.getArtistName());
					playlistDbDataSet.setAlbumId(data.getAlbumId());
					playlistDbDataSet.setAlbumName(data.getAlbumName());
					playlistDbDataSet.setFlagAdult(data.getFlagAdult());
					playlistDbDataSet.setListOrder(Integer.toString(data.getListOrder()));
					playlistDbDataSet.setContentType(Integer.toString(data.getContentType()));
					playlistDbDataSet.setCreateDateTime(data.getCreateDatetime());
					playlistDbDataSet.setBitrate(Integer.toString(data.getBitrate()));
					playlistDbDataSet.setCdqSqleFlag(data.getCDQSaleFlag());
					playlistDbDataSet.setRelationVodFlag(data.getRelationVodFlag());
					
					setList.add(playlistDbDataSet);
				}
			}

		} else if(mAdapter instanceof LibraryLocalSongListAdapter) {
			// Local songs use ITEMTYPE_LIBRARY as the list type. They also store the content URI
			// and an album art path from LocalMedaiProviderManager.
			listType = ITEMTYPE_LIBRARY;
			itemType = ITEMTYPE_MUSIC;
			LibraryLocalSongListAdapter adapter = ((LibraryLocalSongListAdapter) mAdapter);
			for(int i = 0 ; i < adapter.getDataSetList().size(); i++){

				LibraryPlaylistDataSet data = (LibraryPlaylistDataSet) adapter.getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if(data == null){
					continue;
				}

				if(data.isChecked() == true){
					playlistDbDataSet.setSongId(data.getSongId());
					playlistDbDataSet.setSongName(data.getSongName());

					// Unlike the smart-list branch, this parses without an empty check, so the
					// duration must be a numeric string or parseInt throws NumberFormatException.
					playlistDbDataSet.setSongDurationTime(getTimeString(Integer.parseInt(data.getSongDurationTime())));

					playlistDbDataSet.setArtistId(data.getArtistId());
					playlistDbDataSet.setArtistName(data.getArtistName());
					playlistDbDataSet.setAlbumId(data.getAlbumId());
					playlistDbDataSet.setAlbumName(data.getAlbumName());
					playlistDbDataSet.setFlagAdult(data.getFlagAdult());
					playlistDbDataSet.setContentType(Integer.toString(data.getContentType()));
					playlistDbDataSet.setContentUri(data.getConentUri());
					// The album art path is looked up by album id for every selected row.
					playlistDbDataSet.setAlbumArtUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, data.getAlbumId()));
					playlistDbDataSet.setListOrder(Integer.toString(data.getListOrder()));
					playlistDbDataSet.setCreateDateTime(data.getCreateDatetime());
					playlistDbDataSet.setBitrate(Integer.toString(data.getBitrate()));
					playlistDbDataSet.setCdqSqleFlag(data.getCDQSaleFlag());
					playlistDbDataSet.setRelationVodFlag(data.getRelationVodFlag());
					playlistDbDataSet.setRelationVodFlag(data.getRelationVodFlag());
					
					setList.add(playlistDbDataSet);
				}
			}

		} else if(mAdapter instanceof VideoListAdapter) { //비디오
			// Starts from getSelectdVideoItemList, yet each row's selection flag is still checked
			// before it is added.
			listType = LISTTYPE_VIDEO_MOBLIE_PLAYLIST;

			VideoListAdapter videoListAdapter = ((VideoListAdapter) mAdapter);
			ArrayList<Object> musicVideoItemList = videoListAdapter.getSelectdVideoItemList();

			for(int i=0; i < musicVideoItemList.size(); i++){

				if (musicVideoItemList.get(i) instanceof MusicVideoDataSet){

					MusicVideoDataSet data = (MusicVideoDataSet)musicVideoItemList.get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelect() == true){
							itemType = ITEMTYPE_VIDEO;
							playlistDbDataSet.setSongId("MV_"+data.getMvid());
							playlistDbDataSet.setSongName(data.getMvtitle());
							playlistDbDataSet.setSongDurationTime(data.getRunningtime());
							playlistDbDataSet.setArtistId(data.getARTIST_IDS());
							playlistDbDataSet.setArtistName(data.getARTIST_NMS());
							playlistDbDataSet.setAlbumId(data.getAlbumid());
							playlistDbDataSet.setAlbumName(data.getAlbumnm());
							playlistDbDataSet.setFlagAdult(data.getAdultflg());
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							playlistDbDataSet.setVrFlag(data.getVrFlag());
							
							if(data.getImgurl()!=null){
								playlistDbDataSet.setImgUrl(data.getImgurl());
							}else if(data.imgid != null && data.imgid.equals("") == false){
								playlistDbDataSet.setImgUrl(data.imgid);
							}else{
								playlistDbDataSet.setImgUrl(data.IMG_ID);
							}

							setList.add(playlistDbDataSet);
						}
					}
				}else if (musicVideoItemList.get(i) instanceof HDLiveDataSet){

					HDLiveDataSet data = (HDLiveDataSet)musicVideoItemList.get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data != null){
						if(data.isSelect == true){
							itemType = ITEMTYPE_VIDEO;
							playlistDbDataSet.setSongId("CL_"+Integer.toString(data.clipid)); // 현재 클립 타입은 CL_ +클립ID 이다.
							playlistDbDataSet.setSongName(data.cliptitle);
							playlistDbDataSet.setSongDurationTime(data.runningtime);
							playlistDbDataSet.setArtistId(data.ARTIST_IDS);
							playlistDbDataSet.setArtistName(data.programtitle);
							playlistDbDataSet.setAlbumId("");
							playlistDbDataSet.setAlbumName("");
							playlistDbDataSet.setFlagAdult((data.adultfg != null && !data.adultfg.trim().equals("") && !data.adultfg.trim().equals("null")) ? data.adultfg : data.adultflg);
							playlistDbDataSet.setVrFlag(data.vrFlag);
							playlistDbDataSet.setListOrder("0");
							playlistDbDataSet.setCreateDateTime("");
							
							if(data.imgurl != null){
								playlistDbDataSet.setImgUrl(data.imgurl);
							}else if(data.imgid > 0){
								playlistDbDataSet.setImgUrl(String.valueOf(data.imgid));
							}else{
								playlistDbDataSet.setImgUrl(data.IMG_ID);
							}

							setList.add(playlistDbDataSet);
						}
					}
				}
			}
		}else if(mAdapter instanceof HistoryVideoListAdapter){
			listType = LISTTYPE_VIDEO_MOBLIE_PLAYLIST;

			HistoryVideoListAdapter videoListAdapter = ((HistoryVideoListAdapter) mAdapter);
			for(int i=0; i < videoListAdapter.getDataSetList().size(); i++){

				HistoryVideoDataSet data = (HistoryVideoDataSet) videoListAdapter.getDataSetList().get(i);
				PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
				if(data != null){
					if(data.isSelect() == true){
						itemType = ITEMTYPE_VIDEO;
						// History ids follow the same prefix rule, using vodgb as given: "CL" with
						// 55 gives "CL_55".
						playlistDbDataSet.setSongId(data.getVodgb() + "_" + String.valueOf(data.getVodid()));
						playlistDbDataSet.setSongName(data.getVodtitle());
						playlistDbDataSet.setSongDurationTime(data.getRunningtime());
						playlistDbDataSet.setArtistId(data.getARTIST_IDS());
						playlistDbDataSet.setArtistName(data.getARTIST_NMS());
						playlistDbDataSet.setAlbumId(String.valueOf(data.getAlbumid()));
						playlistDbDataSet.setAlbumName("");
						playlistDbDataSet.setFlagAdult(data.getAdultflg());
						playlistDbDataSet.setListOrder("0");
						playlistDbDataSet.setCreateDateTime("");
						// The image id is stored in string form.
						playlistDbDataSet.setImgUrl(data.getImgid()+"");
						playlistDbDataSet.setVrFlag(data.getVrFlag());

						setList.add(playlistDbDataSet);
					}
				}
			}
		}else {
			// PlayListAdapter rows are MusicPlayItems. Any other adapter type reaching this else
			// leaves setList empty.
			if(mAdapter instanceof PlayListAdapter) {
				listType = LISTTYPE_MUSIC_MOBLIE_PLAYLIST;
				PlayListAdapter adapter = ((PlayListAdapter) mAdapter);
				for(int i = 0 ; i < adapter.getDataSetList().size(); i++){
					MusicPlayItem data = (MusicPlayItem) adapter.getDataSetList().get(i);
					PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
					if(data == null){
						continue;
					}

					if(data.isSelected() == true){
						playlistDbDataSet.setSongId(String.valueOf(data.getSongId()));
						playlistDbDataSet.setSongName(data.getSongName());
						playlistDbDataSet.setSongDurationTime(data.getSongDurationTime());
						playlistDbDataSet.setArtistId(data.getArtistId());
						playlistDbDataSet.setArtistName(data.getArtistName());
						playlistDbDataSet.setAlbumId(String.valueOf(data.getAlbumId()));
						playlistDbDataSet.setAlbumName(data.getAlbumName());
						playlistDbDataSet.setFlagAdult(data.getFlagAdult());
						playlistDbDataSet.setContentUri(data.getConentUri());
						playlistDbDataSet.setListOrder("0");
						playlistDbDataSet.setCreateDateTime("");
						playlistDbDataSet.setContentType(Integer.toString(data.getContentType()));
						playlistDbDataSet.setBitrate(Integer.toString(data.getBitrate()));
						playlistDbDataSet.setCdqSqleFlag(data.getCDQSaleFlag());
						playlistDbDataSet.setRelationVodFlag(data.getRelationVodFlag());

						setList.add(playlistDbDataSet);
					}
				}
			}
			// Every adapter reaching the final else is treated as music, whether or not it matched
			// PlayListAdapter.
			itemType = ITEMTYPE_MUSIC;
		}

		// mcode comes from stored user data; the add paths in onClick reach here only after
		// IsLoginCheck has passed.
		String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();

		// Uses the platform's translucent, title-less theme.
		PlaylistMiniDialog dialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		// Item type goes first and list type second.
		dialog.setType(itemType, listType);
		dialog.setMcode(mcode);
		dialog.setSelectedItemsDataSet(setList);
		// Only cancellation clears the selection here. This listener also handles
		// MnetTVVideoAdapter, which has no branch in the add dispatch in onClick.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mAdapter instanceof MusicListAdapter) {
					((MusicListAdapter) mAdapter).selectAll(false);
				} else if(mAdapter instanceof PlaylistMusicListAdapter) {
					((PlaylistMusicListAdapter) mAdapter).selectAll(false);
				} else if(mAdapter instanceof PlaylistVideoListAdapter) {
					((PlaylistVideoListAdapter) mAdapter).selectAll(false);
				} else if(mAdapter instanceof DetailVideoListAdapter) {
					((DetailVideoListAdapter) mAdapter).selectAll(false);
				} else if(mAdapter instanceof LibrarySmartListAdapter) {
					((LibrarySmartListAdapter)mAdapter).selectAll(false);
				} else if(mAdapter instanceof LibraryLocalSongListAdapter) {
					((LibraryLocalSongListAdapter)mAdapter).selectAll(false);
				} else if(mAdapter instanceof VideoListAdapter) {
					((VideoListAdapter)mAdapter).selectAll(false);
				} else if(mAdapter instanceof HistoryVideoListAdapter) {
					((HistoryVideoListAdapter)mAdapter).selectAll(false);
				} else if(mAdapter instanceof PlayListAdapter) {
				    ((PlayListAdapter)mAdapter).selectAll(false);
                } else if(mAdapter instanceof MnetTVVideoAdapter) {
					((MnetTVVideoAdapter)mAdapter).selectAll(false);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Reduced add for a MusicListAdapter: it copies ids, names, album data and the adult flag of
	 * selected rows, but no duration, content type or sale flags. It casts without a type check
	 * and sets no cancel listener, so the selection remains after a cancel.
	 */
	public void doAddSongItem() {
		
		//send data
		ArrayList<PlaylistDbDataSet> setList = new ArrayList<PlaylistDbDataSet>();
		String listType = "01";

		MusicListAdapter adapter = ((MusicListAdapter) mAdapter);
		for(int i = 0 ; i < adapter.getDataSetList().size(); i++){

			MusicSongDataSet data = (MusicSongDataSet) adapter.getDataSetList().get(i);
			PlaylistDbDataSet playlistDbDataSet = new PlaylistDbDataSet();
			if(data == null){
				continue;
			}

			if(data.isSelected() == true){
				playlistDbDataSet.setSongId(data.getSongid());
				playlistDbDataSet.setSongName(data.getSongnm());
				playlistDbDataSet.setArtistId(data.getARTIST_IDS());
				playlistDbDataSet.setArtistName(data.getARTIST_NMS());
				playlistDbDataSet.setAlbumId(data.getAlbumid());
				playlistDbDataSet.setAlbumName(data.getAlbumnm());
				playlistDbDataSet.setFlagAdult(data.getAdultflg());
				playlistDbDataSet.setListOrder("0");
				playlistDbDataSet.setCreateDateTime("");
				
				setList.add(playlistDbDataSet);
			}
		}

		String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();

		PlaylistMiniDialog dialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		// The same "01" code fills both the item-type and list-type arguments.
		dialog.setType(listType, listType);
		dialog.setMcode(mcode);
		dialog.setSelectedItemsDataSet(setList);
		dialog.show();
	}

	/**
	 * Collects the detail adapter's selected music videos and clips in list order and converts
	 * them with makeVideoDataSet. It then plays them and clears the selection only when
	 * playFromVideoList returns true.
	 */
	void doDetailVideoList(){
		ArrayList<Object> musicVideoItemList = new ArrayList<Object>();

		int listSize = ((DetailVideoListAdapter) mAdapter).getDataSetList().size();
		for(int i=0; i < listSize; i++){

			if(((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof MusicVideoDataSet){
				MusicVideoDataSet data = (MusicVideoDataSet)((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
				if(data != null){
					if(data.isSelect() == true){
						musicVideoItemList.add(data);
					}
				}

			}
			else if(((DetailVideoListAdapter) mAdapter).getDataSetList().get(i) instanceof HDLiveDataSet){
				HDLiveDataSet data = (HDLiveDataSet) ((DetailVideoListAdapter) mAdapter).getDataSetList().get(i);
				if(data != null){
					if(data.isSelect == true){
						musicVideoItemList.add(data);
					}

				}
			}
			
			
		}

		// Conversion and playback run even when nothing was selected; the play result alone
		// decides whether the selection is cleared.
		ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(musicVideoItemList);
		if (VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null)) {
			((DetailVideoListAdapter) mAdapter).selectAll(false);
		}
	}

	/**
	 * Both library adapters supply ready MusicPlayItem lists, and the selection is cleared only
	 * when AudioPlayListManager accepts them.
	 */
	private void doDetailListFromLibrary(){
		MSMetisLog.d("doDeletePlayLibraryList");

		if(mAdapter != null){
			
			 ArrayList<MusicPlayItem> selectMusicList = new ArrayList<MusicPlayItem>();
			 
			if (mAdapter instanceof LibrarySmartListAdapter) {
				selectMusicList = ((LibrarySmartListAdapter)mAdapter).getSelectdlistItemList();
				if (AudioPlayListManager.getInstance(mContext).playPlayList(selectMusicList)) {
					((LibrarySmartListAdapter)mAdapter).selectAll(false);
				}
			} else if (mAdapter instanceof LibraryLocalSongListAdapter) { 
				selectMusicList = ((LibraryLocalSongListAdapter)mAdapter).getSelectdlistItemList();
				if (AudioPlayListManager.getInstance(mContext).playPlayList(selectMusicList)) {
					((LibraryLocalSongListAdapter)mAdapter).selectAll(false);
				}
			}
		}
	}

	
	/**
	 * Builds and plays the history selection only when an adapter is set.
	 */
	private void  doDetailListFromHistoryVideo(){
		MSMetisLog.d("doDetailListFromHistoryVideo");
		if(mAdapter != null){
			setDetailListFromHistoryVideo();
		}
	}
 
	/**
	 * Adds every selected history row, music video or clip alike, converts the rows with
	 * makeVideoDataSet and plays them. The getVodgb().equals call needs a non-null vodgb on each
	 * selected row.
	 */
	private void setDetailListFromHistoryVideo() {
		ArrayList<Object> musicVideoItemList = new ArrayList<Object>();

		int listSize = ((HistoryVideoListAdapter) mAdapter).getDataSetList().size();
		for(int i=0; i < listSize; i++){

			HistoryVideoDataSet data = (HistoryVideoDataSet)((HistoryVideoListAdapter) mAdapter).getDataSetList().get(i);
			if(data != null){
				if(data.isSelect() == true){
					if(data.getVodgb().equals("CL")){
						musicVideoItemList.add(data);
					}else{
						musicVideoItemList.add(data);
					}
				}
			}
		}
	
		
		ArrayList<VideoDataSet> videoDataSetList = VideoPlayListManager.getInstance().makeVideoDataSet(musicVideoItemList);
		if (VideoPlayListManager.getInstance().playFromVideoList(mContext, videoDataSetList, null)) {
			((HistoryVideoListAdapter) mAdapter).selectAll(false);
		}
	}
	
	/**
	 * Applies the video limit check only when the adapter is a HistoryVideoListAdapter, which the
	 * caller in onClick already ensures.
	 */
	private void isSelectedVideoItemOver500FromHistoryVideo(int selectedItemCount){

		if(mAdapter instanceof HistoryVideoListAdapter){
			isSelectedVideoItemOver500(selectedItemCount);
		}
	}

	/**
	 * Either row class leads to the same video limit check. Reading index 0 still requires a
	 * non-empty list.
	 */
	private void isSelectedVideoItemOver500FromPlaylistVideo(int selectedItemCount){

		if(mAdapter instanceof PlaylistVideoListAdapter){
			if(((PlaylistVideoListAdapter) mAdapter).getDataSetList().get(0) instanceof PlaylistIndividualVideoDataSet){
				isSelectedVideoItemOver500(selectedItemCount);
			}else{
				isSelectedVideoItemOver500(selectedItemCount);
			}
		}
	}
	
	/**
	 * Requires a PlaylistMusicListAdapter with at least one row. Either supported row class plays
	 * the adapter's selected MusicPlayItems; any other first-row class plays nothing.
	 */
	private void doPlayPlaylistSongItem(){
		if(mAdapter.getDataSetList().get(0) instanceof PlaylistDbDataSet){
			ArrayList<MusicPlayItem> musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
			if (AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayItemList)) {
				((PlaylistMusicListAdapter) mAdapter).selectAll(false);
			}
		}else if(mAdapter.getDataSetList().get(0) instanceof PlaylistIndividualSongDataSet){
			ArrayList<MusicPlayItem> musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
			if (AudioPlayListManager.getInstance(mContext).playPlayList(musicPlayItemList)) {
				((PlaylistMusicListAdapter) mAdapter).selectAll(false);
			}
		}
	}

	/**
	 * Records the MP3 choice in isIncludeMp3 before building the list, and the flag stays set for
	 * later calls.
	 */
	private ArrayList<ShareItem> getShareItems(boolean isIncludeMp3){
		this.isIncludeMp3 = isIncludeMp3;
		return getShareItems();
	}
 	
	/**
	 * Turns the current selection into ShareItems that carry a type (SONG, MV or CLIP), id, title,
	 * artist text and an album or image id. A null adapter or an unlisted type gives an empty
	 * list. Clip versus MV is decided per source: history rows are MV only when vodgb is "MV", and
	 * playlist video rows are CLIP only when it is "CL". An unknown code therefore defaults
	 * differently in the two branches.
	 */
	private ArrayList<ShareItem> getShareItems() {

		ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

		if (mAdapter != null) {
			if (mAdapter instanceof MusicListAdapter) {
				ArrayList<MusicPlayItem> musicPlayItemList = null;
				musicPlayItemList = ((MusicListAdapter) mAdapter).getSelectdMusicItemList();
				
				// The loop reads the size directly, so getSelectdMusicItemList must not return
				// null here.
				for (int i = 0; i < musicPlayItemList.size(); ++i) {
					shareItems.add(new ShareItem(TYPE.SONG, musicPlayItemList.get(i).getSongId(), musicPlayItemList.get(i).getSongName(), musicPlayItemList.get(i).getArtistName(), musicPlayItemList.get(i).getAlbumId()));
				}

			} else if (mAdapter instanceof VideoListAdapter) {
				ArrayList<Object> musicVideoItemList = ((VideoListAdapter) mAdapter).getSelectdVideoItemList();
				
				for (int i = 0; i < musicVideoItemList.size(); ++i) {
					if (musicVideoItemList.get(i) instanceof MusicVideoDataSet) {
						MusicVideoDataSet musicVideoItem = (MusicVideoDataSet) musicVideoItemList.get(i);
						
						// The thumbnail prefers IMG_ID and falls back to imgid when that is null
						// or empty.
						String thumbImgId = musicVideoItem.getIMG_ID();
	
						if (thumbImgId == null || thumbImgId.equals("")) {
							thumbImgId = musicVideoItem.getImgid();
						}
						
						shareItems.add(new ShareItem(TYPE.MV, musicVideoItem.getMvid(), musicVideoItem.getMvtitle(),
								musicVideoItem.getARTIST_NMS(), thumbImgId));

					} else if (musicVideoItemList.get(i) instanceof HDLiveDataSet) {
						HDLiveDataSet hdLiveDataSet = (HDLiveDataSet) musicVideoItemList.get(i);
						
						// The clip thumbnail prefers IMG_ID and falls back to the numeric imgid in
						// string form.
						String thumbImgId = hdLiveDataSet.IMG_ID;

						if (thumbImgId == null || thumbImgId.equals("")) {
							thumbImgId = String.valueOf(hdLiveDataSet.imgid);
						}
						
						shareItems.add(new ShareItem(TYPE.CLIP, String.valueOf(hdLiveDataSet.clipid),
								hdLiveDataSet.cliptitle, hdLiveDataSet.ARTIST_NMS, thumbImgId));

					}
				}

			} else if (mAdapter instanceof DetailVideoListAdapter) {
				// The selected list is fetched again on every access. This branch uses IMG_ID with
				// no fallback.
				int listSize = ((DetailVideoListAdapter) mAdapter).getSelectdVideoItemList().size();
				
				for (int i = 0; i < listSize; ++i) {
					if (((DetailVideoListAdapter) mAdapter).getSelectdVideoItemList().get(i) instanceof MusicVideoDataSet) {
						MusicVideoDataSet data = (MusicVideoDataSet) ((DetailVideoListAdapter) mAdapter).getSelectdVideoItemList().get(i);
						shareItems.add(new ShareItem(TYPE.MV, data.getMvid(),data.getMvtitle(),data.getARTIST_NMS(), data.getIMG_ID()));

					} else if (((DetailVideoListAdapter) mAdapter).getSelectdVideoItemList().get(i) instanceof HDLiveDataSet) {
						HDLiveDataSet data = (HDLiveDataSet) ((DetailVideoListAdapter) mAdapter).getSelectdVideoItemList().get(i);
						shareItems.add(new ShareItem(TYPE.CLIP, Integer.toString(data.clipid), data.cliptitle,data.ARTIST_NMS, data.IMG_ID));

					}
				}

			} else if (mAdapter instanceof HistoryVideoListAdapter) {
				ArrayList<Object> musicVideoItemList = ((HistoryVideoListAdapter) mAdapter).getSelectedVideoItemList();
				
				for (int i = 0; i < musicVideoItemList.size(); ++i) {
					// Every selected history row is cast to HistoryVideoDataSet.
					HistoryVideoDataSet historyVideoDataSet = (HistoryVideoDataSet) musicVideoItemList.get(i);
					
					if (historyVideoDataSet.getVodgb().equals("MV")) {
						shareItems.add(new ShareItem(TYPE.MV, String.valueOf(historyVideoDataSet.getVodid()), historyVideoDataSet.getVodtitle(), historyVideoDataSet.getARTIST_NMS(), String.valueOf(historyVideoDataSet.getImgid())));

					} else {
						shareItems.add(new ShareItem(TYPE.CLIP, String.valueOf(historyVideoDataSet.getVodid()), historyVideoDataSet.getVodtitle(), historyVideoDataSet.getARTIST_NMS(), String.valueOf(historyVideoDataSet.getImgid())));
					}
				}

			} else if (mAdapter instanceof PlaylistMusicListAdapter) {
				ArrayList<MusicPlayItem> musicPlayItemList = new ArrayList<MusicPlayItem>();
				// When isIncludeMp3 is true, the list without MP3 items is used, which matches the
				// confirmed count from onClick.
				if(isIncludeMp3 == false){
					musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
				}else{
					musicPlayItemList = ((PlaylistMusicListAdapter) mAdapter).getSelectedPlaylistMusicItemListNoMp3();
				}
				
				for (int i = 0; i < musicPlayItemList.size(); ++i) {
					MusicPlayItem item = musicPlayItemList.get(i);
					shareItems.add(new ShareItem(TYPE.SONG, item.getSongId(),
							item.getSongName(), item.getArtistName(),
							item.getAlbumId()));
				}

			} else if (mAdapter instanceof PlaylistVideoListAdapter) {
				ArrayList<Object> musicVideoItemList = ((PlaylistVideoListAdapter) mAdapter).getSelectedPlaylistVideoItemList();
				
				for (int i = 0; i < musicVideoItemList.size(); ++i) {
					if (musicVideoItemList.get(i) instanceof VideoDataSet) {
						VideoDataSet videoDataSet = (VideoDataSet) musicVideoItemList.get(i);
						
						TYPE type = TYPE.MV;
						
						// A null type code keeps the MV default.
						if (videoDataSet.getVideoGB() != null && videoDataSet.getVideoGB().equals("CL")) {
							type = TYPE.CLIP;
						}
						
						// This constructor form takes a null album id and the image URL instead of
						// an image id.
						shareItems.add(new ShareItem(type, videoDataSet.getVideoID(), videoDataSet.getTitle(), videoDataSet.getSubTitle(), null, videoDataSet.getImageUrl()));

					} else if (musicVideoItemList.get(i) instanceof PlaylistIndividualVideoDataSet){
						PlaylistIndividualVideoDataSet individualVideo = (PlaylistIndividualVideoDataSet) musicVideoItemList.get(i);
						
						TYPE type = TYPE.MV;
						
						if (individualVideo.getVodgb() != null && individualVideo.getVodgb().equals("CL")) {
							type = TYPE.CLIP;
						}
						
						shareItems.add(new ShareItem(type,individualVideo.getVodid(), individualVideo.getVodtitle(), individualVideo.getARTIST_NMS(), individualVideo.getImgid()));

					} 
				}
			} else if (mAdapter instanceof PlayListAdapter) {
				// PlayListAdapter drops MP3 items on every share. The playlist music adapter does
				// so only after the user confirms in onClick.
				ArrayList<MusicPlayItem> musicPlayItemList = ((PlayListAdapter) mAdapter).getSelectedPlaylistMusicItemList();
				for (int i = 0; i < musicPlayItemList.size(); ++i) {
					
					MusicPlayItem item = musicPlayItemList.get(i);
					
					// local MP3 files are not shared
					if(item.isMP3() == true){
						continue;
					}
					
					shareItems.add(new ShareItem(TYPE.SONG, item.getSongId(),
							item.getSongName(), item.getArtistName(),
							item.getAlbumId()));
					
				}
			}
		}

		return shareItems;
	}
	
	/**
	 * Returns true when more than 100 items would be shared, which tells the caller to stop, and
	 * shows an OK-only message. A count of 100 returns false and 101 returns true. The OK listener
	 * does nothing beyond letting the dialog close.
	 */
	private boolean limitShareSize(int shareItemSize) {
		
		if (shareItemSize > 100) {
			CommonMessageDialog.show(mContext, 
					null,
					mContext.getString(R.string.share_limit_msg),
					CommonMessageDialog.CommonMessageDialogMode.OK,
					new OnCommonMessageDialogPositiveListener() {
						
						@Override
						public void onPopupOK() {
							
						}
					}, null);

			return true;
		} else {
			
			return false;
		}
	}

	/**
	 * Formats milliseconds as minutes and seconds, dropping leftover milliseconds: 215500 gives
	 * 215 seconds, which is 3 minutes 35 seconds, "03:35". Minutes are not wrapped into hours, so
	 * 6000000 gives "100:00".
	 */
	private String getTimeString(int duration) {
		String timeString = "";
		// Integer division, so 59999 ms gives 59 seconds.
		int sec = duration / 1000;
		int min = sec / 60;
		int sec2 = sec % 60;

		// %02d pads each part to at least two digits: 5 minutes 7 seconds gives "05:07".
		timeString = String.format("%02d:%02d", min, sec2);

		return timeString;
	}
	
	/**
	 * Maps mFragmentName to an analytics category, action and label for the listen button, and
	 * sends the event only when a label was set. Exact-name checks come before prefix checks, and
	 * the first match wins. For list, search and genre keys, the second "_"-separated token
	 * refines the action or label. Music screens use the listen label and video screens use the
	 * watch label.
	 */
	private void createGASelectListen() {
		
		// Reset so values from an earlier event cannot leak into this one.
		category = "";
		action = "";
		label = "";
		
		// selected 듣기
		if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
			category = mContext.getString(R.string.category_ma_newmusic);
			action = mContext.getString(R.string.action_ma_newmusic_selected_menu);
			label = mContext.getString(R.string.label_selected_listen);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
			category = mContext.getString(R.string.category_ma_albuminfo);
			action = mContext.getString(R.string.action_ma_albuminfo_selected_menu);
			label = mContext.getString(R.string.label_selected_listen);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
			category = mContext.getString(R.string.category_ma_artistinfo);
			action = mContext.getString(R.string.action_ma_artistinfo_selected_menu);
			label = mContext.getString(R.string.label_selected_listen);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) {
			category = mContext.getString(R.string.category_ma_playlist_music_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_listen);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_playlist_video_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_watch);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
			label = mContext.getString(R.string.label_selected_watch);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
			label = mContext.getString(R.string.label_selected_watch);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_clip_info);
			action = mContext.getString(R.string.action_ma_video_vod_info_rel_selected_menu);
			label = mContext.getString(R.string.label_selected_watch);

		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO)) {
			// A second token of "NEW" selects the new-list action, and any other token selects the
			// pop action.
			category = mContext.getString(R.string.category_ma_musicvideo);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_musicvideo_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_musicvideo_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_watch);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CLIP)) {
			category = mContext.getString(R.string.category_ma_videoclip);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("CLIP")) {
					action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_watch);
				
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CONCERT)) {
			category = mContext.getString(R.string.category_ma_videoconcert);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_video_concert_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_concert_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_watch);

		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
			// Search appends the raw second token to the label without mapping it.
			category = mContext.getString(R.string.category_ma_search);
			action = mContext.getString(R.string.action_ma_search_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_listen) + "_" + nameAttrs[1];
			}
		} else if (mFragmentName.startsWith("1_")) {
			// Keys starting with "1_" use the genre-new action and "2_" the genre-top action. For
			// "1_ABC", split gives ["1","ABC"], and the label becomes the listen label, "_", and
			// Common.getGenreLabel("ABC").
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_new_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_listen) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} else if (mFragmentName.startsWith("2_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_top_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_listen) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} 

		// Nothing is sent when no branch set a label, so screens without a matching key are not
		// tracked.
		if (label != null && label.length() > 0) {
			sendGoogleAnalyticsEvent(category, action, label);
		}

	}
	
	/**
	 * Same mapping as the listen builder, using the add label, plus a genre-rebirth screen key
	 * that the listen builder lacks.
	 */
	private void createGASelectAdd() {
		
		category = "";
		action = "";
		label = "";

		// selected 담기
		if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
			category = mContext.getString(R.string.category_ma_newmusic);
			action = mContext.getString(R.string.action_ma_newmusic_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
			category = mContext.getString(R.string.category_ma_genrerebirth);
			action = mContext.getString(R.string.action_ma_genrerebirth_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
			category = mContext.getString(R.string.category_ma_albuminfo);
			action = mContext.getString(R.string.action_ma_albuminfo_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
			category = mContext.getString(R.string.category_ma_artistinfo);
			action = mContext.getString(R.string.action_ma_artistinfo_selected_menu);
			label = mContext.getString(R.string.label_selected_add);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) {
			category = mContext.getString(R.string.category_ma_playlist_music_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_add);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_playlist_video_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_clip_info);
			action = mContext.getString(R.string.action_ma_video_vod_info_rel_selected_menu);
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO)) {
			category = mContext.getString(R.string.category_ma_musicvideo);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_musicvideo_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_musicvideo_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CLIP)) {
			category = mContext.getString(R.string.category_ma_videoclip);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("CLIP")) {
					action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CONCERT)) {
			category = mContext.getString(R.string.category_ma_videoconcert);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_video_concert_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_concert_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_add);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
			category = mContext.getString(R.string.category_ma_search);
			action = mContext.getString(R.string.action_ma_search_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_add) + "_" + nameAttrs[1];
			}
		} else if (mFragmentName.startsWith("1_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_new_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_add) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} else if (mFragmentName.startsWith("2_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_top_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_add) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} 
		
		if (label != null && label.length() > 0) {
			sendGoogleAnalyticsEvent(category, action, label);
		}
		
	}
	
	/**
	 * Covers only the music screens, search and genre keys; video screen keys leave the label
	 * empty, so no event is sent.
	 */
	private void createGASelectDownload() {
		
		category = "";
		action = "";
		label = "";

		if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
			category = mContext.getString(R.string.category_ma_newmusic);
			action = mContext.getString(R.string.action_ma_newmusic_selected_menu);
			label = mContext.getString(R.string.label_selected_download);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
			category = mContext.getString(R.string.category_ma_genrerebirth);
			action = mContext.getString(R.string.action_ma_genrerebirth_selected_menu);
			label = mContext.getString(R.string.label_selected_download);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
			category = mContext.getString(R.string.category_ma_albuminfo);
			action = mContext.getString(R.string.action_ma_albuminfo_selected_menu);
			label = mContext.getString(R.string.label_selected_download);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
			category = mContext.getString(R.string.category_ma_artistinfo);
			action = mContext.getString(R.string.action_ma_artistinfo_selected_menu);
			label = mContext.getString(R.string.label_selected_download);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) {
			category = mContext.getString(R.string.category_ma_playlist_music_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_download);

		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
			category = mContext.getString(R.string.category_ma_search);
			action = mContext.getString(R.string.action_ma_search_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_download) + "_" + nameAttrs[1];
			}
		} else if (mFragmentName.startsWith("1_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_new_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_download) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} else if (mFragmentName.startsWith("2_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_top_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_download) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} 
		
		if (label != null && label.length() > 0) {
			sendGoogleAnalyticsEvent(category, action, label);
		}
		
	}
	
	/**
	 * Matches the add builder's screens, using the share label.
	 */
	private void createGAShare() {
		
		category = "";
		action = "";
		label = "";

		if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_NEWMUSIC)) {
			category = mContext.getString(R.string.category_ma_newmusic);
			action = mContext.getString(R.string.action_ma_newmusic_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH)) {
			category = mContext.getString(R.string.category_ma_genrerebirth);
			action = mContext.getString(R.string.action_ma_genrerebirth_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ALBUMINFO)) {
			category = mContext.getString(R.string.category_ma_albuminfo);
			action = mContext.getString(R.string.action_ma_albuminfo_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_ARTISTINFO)) {
			category = mContext.getString(R.string.category_ma_artistinfo);
			action = mContext.getString(R.string.action_ma_artistinfo_selected_menu);
			label = mContext.getString(R.string.label_selected_share);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC)) {
			category = mContext.getString(R.string.category_ma_playlist_music_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_share);

		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_playlist_video_detail);
			action = mContext.getString(R.string.action_ma_playlist_detail_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
				
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP)) {
			category = mContext.getString(R.string.category_ma_vod_info);
			action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
			
		} else if (mFragmentName.equals(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO)) {
			category = mContext.getString(R.string.category_ma_clip_info);
			action = mContext.getString(R.string.action_ma_video_vod_info_rel_selected_menu);
			label = mContext.getString(R.string.label_selected_share);
			
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO)) {
			category = mContext.getString(R.string.category_ma_musicvideo);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_musicvideo_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_musicvideo_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_share);			
				
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CLIP)) {
			category = mContext.getString(R.string.category_ma_videoclip);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("CLIP")) {
					action = mContext.getString(R.string.action_ma_video_clip_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_origin_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_share);			
				
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_LIST_CONCERT)) {
			category = mContext.getString(R.string.category_ma_videoconcert);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				if (nameAttrs[1].equals("NEW")) {
					action = mContext.getString(R.string.action_ma_video_concert_new_selected_menu);
				} else {
					action = mContext.getString(R.string.action_ma_video_concert_pop_selected_menu);
				}
			}
			label = mContext.getString(R.string.label_selected_share);
				
		} else if (mFragmentName.startsWith(CommonConstants.NAME_FRAGMENT_SEARCH)) {
			category = mContext.getString(R.string.category_ma_search);
			action = mContext.getString(R.string.action_ma_search_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_share) + "_" + nameAttrs[1];
			}
		} else if (mFragmentName.startsWith("1_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_new_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_share) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} else if (mFragmentName.startsWith("2_")) {
			category = mContext.getString(R.string.category_ma_genre);
			action = mContext.getString(R.string.action_ma_genre_top_selected_menu);
			String[] nameAttrs = mFragmentName.split("_");
			if (nameAttrs.length > 0) {
				label = mContext.getString(R.string.label_selected_share) + "_" + Common.getGenreLabel(nameAttrs[1]);
			}
		} 

		if (label != null && label.length() > 0) {
			sendGoogleAnalyticsEvent(category, action, label);
		}
	}
	
	/**
	 * Sends through the ROLL_UP_TRACKER using the application context.
	 */
	private void sendGoogleAnalyticsEvent(String category,String action,String label){
		GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), 
				GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, 
				category, action, label);
	}

	
	/**
	 * Set this before any tap so analytics can match the screen. A null name would make each
	 * createGA method throw on its first equals call.
	 */
	public void setFragmentName(String name) {
		mFragmentName = name;
	}
	
	/**
	 * Overrides the delete icon's visibility. setItemSelectOptionMode resets the icon to GONE, so
	 * call this afterwards.
	 */
	public void setVisibileDeleteButton(boolean isVisibility){
		if(mButtonDeleteIcon != null){
			if(isVisibility == true){
				mButtonDeleteIcon.setVisibility(View.VISIBLE);
			}else{
				mButtonDeleteIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Button layouts for setItemSelectOptionMode, which has a visibility branch for every
	 * constant. PLAYLIST_MUSIC, PLAYLIST_TEMP_MUSIC, PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE,
	 * PLAYLIST_AUDIO_LIKE and PLAYLIST_MUSIC_EXCEPT_DELETE also make doDownloadItem read from the
	 * playlist adapters.
	 */
	public enum ItemSelectOptionMode {
		MUSIC,
		VIDEO,
		PLAYLIST_DELETE,
		PLAYLIST_MUSIC,
		PLAYLIST_MUSIC_EXCEPT_DELETE,
		PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE,
		PLAYLIST_TEMP_MUSIC,
		PLAYLIST_VIDEO,
		PLAYLIST_VIDEO_EXCEPT_DELETE,
		PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO,
		PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO_EXCEPT_DELETE,
		PLAYLIST_LIBRARY_MUSIC,
		/**
		 * Shows only the text delete button, with the setting_confirm text.
		 */
		MAIN_SETTING,
        DETAIL_ARTIST,
        PLAYLIST_AUDIO_LIKE,
        PLAYLIST_VIDEO_LIKE,
        PLAYLIST_VIDEO_RECENT,
        MUSIC_LIKE,
        /**
         * The only mode that shows the move buttons.
         */
        PLAYLIST_MOVE_DELETE,
	}
}
