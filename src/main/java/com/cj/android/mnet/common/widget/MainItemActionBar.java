/*
 * Inflates a toolbar layout and turns its clicks either into actions on a music list adapter or
 * into callbacks to the listener registered for that button. The song buttons act on the adapter
 * directly. Select-all toggles every row, selected-listen and listen-all hand items to the audio
 * playlist manager, and selected-add builds playlist records and opens a playlist dialog after a
 * login check. The video and new-album buttons work as tab groups: each click is forwarded to its
 * listener, and then one button of the group is marked selected. setAdapter must be called before
 * the song buttons do anything, and the host shows only the buttons it needs through the
 * Set..._IsVisible methods.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.adapter.MainMusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Acts as the click listener for every button; onClick dispatches on the clicked view's id.
 */
public class MainItemActionBar extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	RelativeLayout mLinearLayoutMainActionBar;

	Button mButtonAllListen;
	TextView mButtonSelectAll = null;
	TextView mButtonSelectAllListen = null;
	TextView mButtonSelectAdd = null;

	Button mButtonMore;

	Button mButtonPop;
	Button mButtonRecent;

	// 비디오
	Button mButtonProgramMain;
	Button mButtonProgram;
	Button mButtonClip;
	
	Button mButtonMusicStyler;
	
	// 신보
	Button mButtonTotal;
	Button mButtonKorea;
	Button mButtonGlobal;
	
	/**
	 * Both values are passed to PlaylistMiniDialog.setType in doAddItem, as the list type and the
	 * item type.
	 */
	private static final String LISTTYPE_MUSIC_MOBLIE_PLAYLIST = "01";
	private static final String ITEMTYPE_MUSIC = "01";
	/**
	 * The list whose selection state the song buttons read and change; it is cast to
	 * MainMusicListAdapter wherever it is used.
	 */
	private BaseListAdapter mAdapter = null;
	
	private OnMainItemActionBarMoreListener mMoreListener = null;
	private OnMainItemActionBarPopListener mPopListener = null;
	private OnMainItemActionBarRecentListener mRecentListener = null;
	private OnMainItemActionBarProgramListener mProgramListener = null;
	private OnMainItemActionBarClipListener mClipListener = null;
	private OnMainItemActionBarProgramMainListener mProgramMainListener = null;
	private OnMainItemActionBarMusicStylerListener mMusicStylerListener = null;
	private OnMainItemActionBarNewAlbumTotalListener mNewAlbumTotalListener = null;
	private OnMainItemActionBarNewAlbumKoreaListener mNewAlbumKoreaListener = null;
	private OnMainItemActionBarNewAlbumGlobalListener mNewAlbumGlobalListener = null;

	/**
	 * Notified when the select-all button switches the whole list on or off; setAllSelect does not
	 * call it.
	 */
	private OnItemMainActionBarLinstener mListener = null;

	////////////////////////////////////////////////////
	public interface OnMainItemActionBarMoreListener {
		public void onMoreButtonClick();
	}

	public interface OnMainItemActionBarPopListener {
		public void onPopButtonClick();
	}

	public interface OnMainItemActionBarRecentListener {
		public void onRecentButtonClick();
	}
	public interface OnMainItemActionBarProgramMainListener {
		public void onProgramMainButtonClick();
	}
	public interface OnMainItemActionBarProgramListener {
		public void onProgramButtonClick();
	}
	public interface OnMainItemActionBarClipListener {
		public void onClipButtonClick();
	}
	public interface OnMainItemActionBarMusicStylerListener {
		public void onMusicStylerButtonClick();
	}
	public interface OnMainItemActionBarNewAlbumTotalListener {
		public void onNewAlbumTotalButtonClick();
	}
	public interface OnMainItemActionBarNewAlbumKoreaListener {
		public void onNewAlbumKoreaButtonClick();
	}
	public interface OnMainItemActionBarNewAlbumGlobalListener {
		public void onNewAlbumGlobalButtonClick();
	}

	////////////////////////////////////////////////////
	public interface OnItemMainActionBarLinstener {
		public void onSelectAll();
		public void onUnselectAll();
	}
	
	/**
	 * This is the only setter for mListener; a later call replaces the earlier listener, and null
	 * stops the notifications.
	 */
	public void setOnItemMainActionBarLinstener(OnItemMainActionBarLinstener l) {
		mListener = l;
	}

	/**
	 * Compared with the real-chart fragment name to decide whether selected-listen sends an
	 * analytics event; it starts empty, so no event is sent until a matching name is set.
	 */
	private String mFragmentName = "";

	////////////////////////////////////////////////////

	public MainItemActionBar(Context context) {
		super(context);

		registerHandler(context);
	}

	public MainItemActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public MainItemActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	/**
	 * All three constructors share this method. It inflates main_action_bar, looks up every
	 * button, registers this bar as their click listener and marks the default tab of each group
	 * (popular, program, total) as selected. It runs before any setter, so every listener starts
	 * out null.
	 */
	private void registerHandler(Context context) {
		mContext = context;

		// Passing this with attach set to true makes the layout's views children of the bar, which
		// lets the findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.main_action_bar, this, true);

		// The cast requires ll_main_action_bar to be a RelativeLayout in the layout file, even
		// though this class extends LinearLayout.
		mLinearLayoutMainActionBar = (RelativeLayout) findViewById(R.id.ll_main_action_bar);

		mButtonAllListen = (Button) findViewById(R.id.button_all_listen);
		// The three select buttons are looked up as TextView, so the layout may use any TextView
		// subclass for them.
		mButtonSelectAll = (TextView) findViewById(R.id.button_select_all);
		mButtonSelectAllListen = (TextView) findViewById(R.id.button_select_all_listen);
		mButtonSelectAdd = (TextView) findViewById(R.id.button_select_add);
		mButtonMore = (Button) findViewById(R.id.button_main_more);
		
		mButtonPop = (Button) findViewById(R.id.button_video_pop);
		mButtonRecent = (Button) findViewById(R.id.button_video_new);
		mButtonProgramMain = (Button) findViewById(R.id.button_video_prg_main);
		mButtonProgram = (Button) findViewById(R.id.button_video_prg);
		mButtonClip = (Button) findViewById(R.id.button_video_lc);
		
		mButtonMusicStyler = (Button) findViewById(R.id.button_music_styler);
		
		mButtonTotal = (Button) findViewById(R.id.button_newalbum_total);
		mButtonKorea = (Button) findViewById(R.id.button_newalbum_korea);
		mButtonGlobal = (Button) findViewById(R.id.button_newalbum_global);

		mButtonAllListen.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
		
		mButtonPop.setOnClickListener(this);
		mButtonPop.setSelected(true);
		
		mButtonRecent.setOnClickListener(this);
		
		mButtonProgram.setOnClickListener(this);
		mButtonProgram.setSelected(true);
		
		mButtonClip.setOnClickListener(this);
		
		mButtonProgramMain.setOnClickListener(this);
		
		mButtonMusicStyler.setOnClickListener(this);
		
		mButtonTotal.setOnClickListener(this);
		mButtonTotal.setSelected(true);
		mButtonKorea.setOnClickListener(this);
		mButtonGlobal.setOnClickListener(this);

		mButtonSelectAll.setOnClickListener(this);
		mButtonSelectAllListen.setOnClickListener(this);
		mButtonSelectAdd.setOnClickListener(this);

		// 윗바를 눌렀을(터치) 때 터치이벤트가 전달되면 액션이 진행될 수 있으므로 리스너
		mLinearLayoutMainActionBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true also means no click handling runs on the bar's own background.
				return true;
			}
		});
	}

	////////////////////////////////////////////////////
	public void setOnMainItemActionBarMoreListener(OnMainItemActionBarMoreListener l) {
		// Each setter keeps one listener. Passing null turns off that button's callback and, for
		// tab buttons, also turns off its selection change.
		mMoreListener = l;
	}

	public void setOnMainItemActionBarPopListener(OnMainItemActionBarPopListener l) {
		mPopListener = l;
	}

	public void setOnMainItemActionBarRecentListener(OnMainItemActionBarRecentListener l) {
		mRecentListener = l;
	}
	public void setOnMainItemActionBarProgramMainListener(OnMainItemActionBarProgramMainListener l) {
		mProgramMainListener = l;
	}
	public void setOnMainItemActionBarProgramListener(OnMainItemActionBarProgramListener l) {
		mProgramListener = l;
	}
	public void setOnMainItemActionBarClipListener(OnMainItemActionBarClipListener l) {
		mClipListener = l;
	}
	public void setOnMainItemActionBarMusicStylerListener(OnMainItemActionBarMusicStylerListener l) {
		mMusicStylerListener = l;
	}
	public void setOnMainItemActionBarNewAlbumTotalListener(OnMainItemActionBarNewAlbumTotalListener l) {
		mNewAlbumTotalListener = l;
	}
	public void setOnMainItemActionBarNewAlbumGlobalListener(OnMainItemActionBarNewAlbumGlobalListener l) {
		mNewAlbumGlobalListener = l;
	}
	public void setOnMainItemActionBarNewAlbumKoreaListener(OnMainItemActionBarNewAlbumKoreaListener l) {
		mNewAlbumKoreaListener = l;
	}
	
	////////////////////////////////////////////////////

	public void setAdapter(BaseListAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * The hidden state here is INVISIBLE, so the more button keeps its space; the other visibility
	 * setters use GONE instead.
	 */
	public void SetMoreBtn_IsVisible(boolean isview) {
		mButtonMore.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonMore.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * This setter and the ones like it first make the view visible and then hide it only when
	 * isview is false, so calling them repeatedly in either direction gives the expected state.
	 */
	public void SetAllListen_IsVisible(boolean isview) {
		mButtonAllListen.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonAllListen.setVisibility(View.GONE);
	}

	public void SetPopBtn_IsVisible(boolean isview) {
		mButtonPop.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonPop.setVisibility(View.GONE);
	}

	public void SetRecentBtn_IsVisible(boolean isview) {
		mButtonRecent.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonRecent.setVisibility(View.GONE);
	}

	public void SetProgramMainBtn_IsVisible(boolean isview) {
		mButtonProgramMain.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonProgramMain.setVisibility(View.GONE);
	}
	
	public void SetProgramBtn_IsVisible(boolean isview) {
		mButtonProgram.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonProgram.setVisibility(View.GONE);
	}
	
	public void SetClipBtn_IsVisible(boolean isview) {
		mButtonClip.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonClip.setVisibility(View.GONE);
	}
	
	public void SetMusicStyler_IsVisible(boolean isview) {
		mButtonMusicStyler.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonMusicStyler.setVisibility(View.GONE);
	}

	public void SetNewAlbumTotal_IsVisible(boolean isview) {
		mButtonTotal.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonTotal.setVisibility(View.GONE);
	}
	
	public void SetNewAlbumKorea_IsVisible(boolean isview) {
		mButtonKorea.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonKorea.setVisibility(View.GONE);
	}
	
	public void SetNewAlbumGlobal_IsVisible(boolean isview) {
		mButtonGlobal.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonGlobal.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces the music-styler label and invalidates the button so that it redraws.
	 */
	public void SetMusicStyler_ChangeText(String text) {
		mButtonMusicStyler.setText(text);
		mButtonMusicStyler.invalidate();
	}

	public void SetSelectAll_IsVisible(boolean isview) {
		mButtonSelectAll.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonSelectAll.setVisibility(View.GONE);
	}
	
	public void SetSelectAllListen_IsVisible(boolean isview) {
		mButtonSelectAllListen.setVisibility(View.VISIBLE);
		if (!isview)
			mButtonSelectAllListen.setVisibility(View.GONE);
	}
	
	public void setSelectAdd_IsVisible(boolean isview) {
		mButtonSelectAdd.setVisibility(View.VISIBLE);
		if(!isview)
			mButtonSelectAdd.setVisibility(View.GONE);
	}
	
	public void setFragmentName(String name){
		mFragmentName = name;
	}
	
	////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// actionbar
		case R.id.button_select_all:
			// Compares the selected count with the size of the full item list. If every item is
			// already selected, the click clears the selection; otherwise it selects all. For
			// example, 3 of 5 selected leads to selectAll, and 5 of 5 leads to unselectAll. This
			// case casts without an instanceof check, so the adapter must be a
			// MainMusicListAdapter here.
			if (((MainMusicListAdapter)mAdapter).getSelectedCount() == ((MainMusicListAdapter)mAdapter).getAlldMusicItemList().size()) 
				unselectAll();
			else 
				selectAll();
			break;
		case R.id.button_select_all_listen:
			if (mAdapter != null && mAdapter instanceof MainMusicListAdapter) {
				// The analytics event is sent only for the real-chart fragment, and always before
				// playback starts.
				if(mFragmentName.equals(CommonConstants.NAME_FRAGMENT_REALCHART))
					GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
							mContext.getString(R.string.category_ma_home), mContext.getString(R.string.action_ma_home_chart_toolbar),
							mContext.getString(R.string.label_selected_listen));
				doMusicPlayItem();
			}
			break;
		case R.id.button_all_listen:
			// instanceof is false for null, so the button does nothing while no adapter is set.
			if (mAdapter instanceof MainMusicListAdapter) {
				// Returns without playing when getAndstgbSelectedCount is zero or less. Otherwise
				// it plays the whole item list, not only the selected rows, and leaves the
				// selection unchanged.
				if (((MainMusicListAdapter) mAdapter).getAndstgbSelectedCount() <= 0)
					return;
				ArrayList<MusicPlayItem> playItem = ((MainMusicListAdapter) mAdapter).getAlldMusicItemList();
				AudioPlayListManager.getInstance(mContext).playPlayList(playItem);
			}
			break;
		case R.id.button_select_add:
			if (mAdapter != null && mAdapter instanceof MainMusicListAdapter) {
				// The playlist dialog opens only for a logged-in user; otherwise IsLoginCheck
				// shows its prompt and nothing is added.
				if(IsLoginCheck())
					doAddItem();
			}
			break;
		case R.id.button_main_more:
			if (mMoreListener != null)
				mMoreListener.onMoreButtonClick();
			break;
		case R.id.button_video_pop:
			// The tab state changes only when a listener is registered; without one, the click
			// leaves the group's selection as it was.
			if (mPopListener != null){
				mPopListener.onPopButtonClick();
				mButtonPop.setSelected(true);
				mButtonRecent.setSelected(false);
				
			}
			break;
		case R.id.button_video_new:
			if (mRecentListener != null){
				mRecentListener.onRecentButtonClick();
				mButtonPop.setSelected(false);
				mButtonRecent.setSelected(true);
				
			}
			break;
		// Program-main, program and clip form one group: the clicked button is selected and the
		// other two are cleared.
		case R.id.button_video_prg_main:
			if (mProgramMainListener != null){
				mProgramMainListener.onProgramMainButtonClick();
				mButtonProgramMain.setSelected(true);
				mButtonProgram.setSelected(false);
				mButtonClip.setSelected(false);
			}
			break;
		case R.id.button_video_prg:
			if (mProgramListener != null){
				mProgramListener.onProgramButtonClick();
				mButtonProgramMain.setSelected(false);
				mButtonProgram.setSelected(true);
				mButtonClip.setSelected(false);
			}
			break;	
		case R.id.button_video_lc:
			if (mClipListener != null){
				mClipListener.onClipButtonClick();
				mButtonProgramMain.setSelected(false);
				mButtonProgram.setSelected(false);
				mButtonClip.setSelected(true);
			}
			break;
		case R.id.button_music_styler:
			if (mMusicStylerListener != null)
				mMusicStylerListener.onMusicStylerButtonClick();
			break;
		// Total, Korea and global form the new-album group, and they follow the same one-selected
		// rule as the video tabs.
		case R.id.button_newalbum_total:
			if (mNewAlbumTotalListener != null){
				mNewAlbumTotalListener.onNewAlbumTotalButtonClick();
				mButtonTotal.setSelected(true);
				mButtonKorea.setSelected(false);
				mButtonGlobal.setSelected(false);
			}
			break;	
		case R.id.button_newalbum_korea:
			if (mNewAlbumKoreaListener != null){
				mNewAlbumKoreaListener.onNewAlbumKoreaButtonClick();
				mButtonTotal.setSelected(false);
				mButtonKorea.setSelected(true);
				mButtonGlobal.setSelected(false);
			}
			break;
		case R.id.button_newalbum_global:
			if (mNewAlbumGlobalListener != null){
				mNewAlbumGlobalListener.onNewAlbumGlobalButtonClick();
				mButtonTotal.setSelected(false);
				mButtonKorea.setSelected(false);
				mButtonGlobal.setSelected(true);
			}
			break;
		}
	}
	
	/**
	 * Selects every adapter row, switches the button to its unselect-all state and text, and then
	 * notifies mListener. The button changes even when no music adapter is set.
	 */
	private void selectAll() {
		if (mAdapter != null && mAdapter instanceof MainMusicListAdapter) {
			((MainMusicListAdapter) mAdapter).selectAll(true);
		}
        
		mButtonSelectAll.setSelected(true);
		mButtonSelectAll.setText(R.string.unselect_all);

		if (mListener != null)
			mListener.onSelectAll();
	}
	/**
	 * Mirrors selectAll: it clears every row, restores the select-all text and notifies mListener
	 * through onUnselectAll.
	 */
	private void unselectAll() {
		if (mAdapter != null && mAdapter instanceof MainMusicListAdapter) {
			((MainMusicListAdapter) mAdapter).selectAll(false);
		}

		mButtonSelectAll.setSelected(false);
		mButtonSelectAll.setText(R.string.select_all);

		if (mListener != null)
			mListener.onUnselectAll();
	}
	
	/**
	 * Syncs only the button's look and text with a selection made elsewhere; neither the adapter
	 * nor mListener is touched.
	 */
	public void setAllSelect(boolean isSelect) {
		mButtonSelectAll.setSelected(isSelect);
		mButtonSelectAll.setText(isSelect ? R.string.unselect_all : R.string.select_all);
	}

	/**
	 * Plays the adapter's selected items. When the playlist manager reports success, the selection
	 * is cleared and the selected-listen and selected-add buttons are hidden; on failure, both
	 * stay as they were.
	 */
	public void doMusicPlayItem() {
		if (mAdapter != null) {
			ArrayList<MusicPlayItem> playItem = ((MainMusicListAdapter) mAdapter).getSelectdMusicItemList();
			boolean isSuccess = AudioPlayListManager.getInstance(mContext).playPlayList(playItem);

			if (isSuccess) {
				((MainMusicListAdapter) mAdapter).selectAll(false);
				SetSelectAllListen_IsVisible(false);
				setSelectAdd_IsVisible(false);
			}
		}
	}
	
	public void doAddItem() {
		ArrayList<PlaylistDbDataSet> playlistItems = new ArrayList<PlaylistDbDataSet>();
		if (mAdapter instanceof MainMusicListAdapter) {
			// Walks the full data set instead of a selected-items list, copying each selected
			// MusicSongDataSet into a new playlist record; null rows and unselected rows are
			// skipped.
			int  totalCount = ((MainMusicListAdapter) mAdapter).getDataSetList().size();
			
			for(int i=0;i<totalCount;i++){
				MusicSongDataSet dataSet = (MusicSongDataSet) ((MainMusicListAdapter)mAdapter).getDataSetList().get(i);
				PlaylistDbDataSet playlistObj = new PlaylistDbDataSet();
				if(dataSet != null && dataSet.isSelected()){
					playlistObj.setSongId(dataSet.getSongid());
					playlistObj.setSongName(dataSet.getSongnm());
					playlistObj.setSongDurationTime(dataSet.getRunningtime());
					// Only the first artist is copied; a song with no artist list leaves the
					// artist fields unset.
					if(dataSet.getArtistItemList() != null && dataSet.getArtistItemList().size() > 0){
						ArtistItem item = dataSet.getArtistItemList().get(0);
						playlistObj.setArtistId(item.getArtistId());
						playlistObj.setArtistName(item.getArtistNm());
					}
					playlistObj.setAlbumId(dataSet.getAlbumid());
					playlistObj.setAlbumName(dataSet.getAlbumnm());
					playlistObj.setFlagAdult(dataSet.getAdultflg());
					playlistObj.setListOrder("0");
					playlistObj.setCreateDateTime("");
					// The content type is 6 when hb_st_flg equals "1" and 1 otherwise, stored as a
					// string. For example, flag "1" gives "6", and a null flag gives "1".
					playlistObj.setContentType(Integer.toString((dataSet.getHb_st_flg()!= null && dataSet.getHb_st_flg().equals("1")) ? 6 : 1));
					// Uses getCdq_sale_flg and falls back to getCDQSaleFlag when that value is
					// null.
					playlistObj.setCdqSqleFlag(dataSet.getCdq_sale_flg() != null ? 
							dataSet.getCdq_sale_flg() : dataSet.getCDQSaleFlag());
					playlistObj.setRelationVodFlag(dataSet.getRelvodflg());
					playlistItems.add(playlistObj);
				}
			}
		}
		
		// Reads the member code from the stored user data; onClick calls doAddItem only after
		// IsLoginCheck has passed.
		String Mcode = CNUserDataManager.getInstance().getUserData(mContext)
				.getMcode();
		final PlaylistMiniDialog dialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setType(LISTTYPE_MUSIC_MOBLIE_PLAYLIST, ITEMTYPE_MUSIC);
		dialog.setMcode(Mcode);
		// The dialog receives copies made above, so later changes to the adapter's selection do
		// not alter these records.
		dialog.setSelectedItemsDataSet(playlistItems);
		// Cancelling the dialog clears the list selection and hides selected-listen and
		// selected-add, the same cleanup that doMusicPlayItem does after successful playback.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				
				if (mAdapter instanceof MainMusicListAdapter) {
					((MainMusicListAdapter) mAdapter).selectAll(false);
				}
				
				SetSelectAllListen_IsVisible(false);
				setSelectAdd_IsVisible(false);
			}

		});
		dialog.show();
	}
	
	/**
	 * Returns true at once for a logged-in user. Otherwise it shows an OK/Cancel prompt whose OK
	 * button opens the login screen, and it returns false without waiting for the answer.
	 */
	boolean IsLoginCheck(){
		boolean login = CNUserDataManager.getInstance().isLogin(mContext);
		if(login)
			return login;
		
		CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
			
			@Override
			public void onPopupOK() {
				NavigationUtils.goto_LoginActivity(mContext);
			}
		}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
			
			@Override
			public void onPopupCancel() {
			}
		});
		
		return login;
	}
}
