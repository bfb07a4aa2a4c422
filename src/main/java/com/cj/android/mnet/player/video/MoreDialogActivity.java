/*
 * A dialog-style activity offering four actions for one video: save to a playlist, open settings,
 * share, and open the video detail screen. onCreate reads a plain id and an optional parcelled
 * VideoDataSet from the intent, then enables or disables share and wires the buttons. Save and
 * share need a login. When logged out, a prompt leads to login with request code 8000 or 9000, and
 * onActivityResult retries the action without prompting again. Cancelling, and most other activity
 * results, finish the activity.
 */
package com.cj.android.mnet.player.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.PlaylistMiniDialog;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class MoreDialogActivity extends Activity {
	private LinearLayout layout_btn_save = null;
	private LinearLayout layout_btn_hd = null;
	private LinearLayout layout_btn_share = null;
	private LinearLayout layout_btn_video = null;

	private String mvId = "";
	private VideoDataSet videoDataSet;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_more_dialogactivity); // 구성한 layout 파일
        if (getIntent() != null){
	        // The plain id is read first, so a parcelled data set later overwrites it with its own
	        // video id.
	        if (getIntent().getStringExtra(SCHEMA.KEY.MVID) != null){
	        	setMvId(getIntent().getStringExtra(SCHEMA.KEY.MVID));
	        }
	        if (getIntent().getParcelableExtra(SCHEMA.KEY.PARCELABLE_ITEM) != null){
	        	setVideoDataSet((VideoDataSet) getIntent().getParcelableExtra(SCHEMA.KEY.PARCELABLE_ITEM));
	    		setMvId(getVideoDataSet().getVideoID());
	        }
        }
        initView();
        initFucntion();
    }

	/**
	 * Gives "MV_" or "CL_" by video type, and "" for other types or when no data set exists. For
	 * example, an MV with id 123 yields the song id "MV_123".
	 */
	private String getVideoGB() {
		String result = "";
		if(videoDataSet != null) {
			if(videoDataSet.getVideoGB().equals("MV")) result = "MV_";
			else if(videoDataSet.getVideoGB().equals("CL")) result = "CL_";
		}
		return result;
	}
	
	private void initView(){
		layout_btn_save = (LinearLayout)findViewById(R.id.layout_btn_save);
		layout_btn_hd = (LinearLayout)findViewById(R.id.layout_btn_hd);
		layout_btn_share = (LinearLayout)findViewById(R.id.layout_btn_share);
		layout_btn_video = (LinearLayout)findViewById(R.id.layout_btn_video);
		// Share is turned off without a data set because requestShare needs the title, subtitle
		// and image from it.
		if(getVideoDataSet() == null){
			layout_btn_share.setEnabled(false);
			layout_btn_share.setClickable(false);
			layout_btn_share.setFocusable(false);
		}else{
			layout_btn_share.setEnabled(true);
			layout_btn_share.setClickable(true);
			layout_btn_share.setFocusable(true);
		}
	}
	
	private void initFucntion(){
		layout_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck(8000, true)){
					doAddVideoItem();
				}
			}
		});
		
		// Settings is opened with request code 0, which reaches the default branch of
		// onActivityResult and so finishes this activity on return.
		layout_btn_hd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_SettingActivityForResult(MoreDialogActivity.this, 0);
				sendClickAnalyricsEvent(R.string.label_video_player_label_setting);
			}
		});

		layout_btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoginCheck(9000, true)){
					requestShare();
				}				
			}
		});
		
		// MV videos open the detail screen under the "mv_id" key and CL videos under "clip_id".
		// Other types, or a missing data set, do nothing.
		layout_btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoDataSet != null) {
					if (videoDataSet.getVideoGB().equals("MV")) {
						NavigationUtils.goto_DetailVideoActivity(MoreDialogActivity.this, "mv_id", mvId, getVideoDataSet().getImageUrl());
					} else if (videoDataSet.getVideoGB().equals("CL")) {
						NavigationUtils.goto_DetailVideoActivity(MoreDialogActivity.this, "clip_id", mvId, getVideoDataSet().getImageUrl());
					}
				}
			}
		});
	}

	private void requestShare(){
		if(getVideoDataSet() != null){
			ShareItem item = null;
			// For a video type other than MV or CL, item stays null and the method returns without
			// showing a dialog.
			if(videoDataSet.getVideoGB().equals("MV")) {
				item = new ShareItem(ShareItem.TYPE.MV, String.valueOf(getVideoDataSet().getVideoID()), getVideoDataSet().getTitle(), getVideoDataSet().getSubTitle(), "", getVideoDataSet().getImageUrl());
			} else if(videoDataSet.getVideoGB().equals("CL")) {
				item = new ShareItem(ShareItem.TYPE.CLIP, String.valueOf(getVideoDataSet().getVideoID()), getVideoDataSet().getTitle(), getVideoDataSet().getSubTitle(), "", getVideoDataSet().getImageUrl());
			}
			if(item == null) return;
			ArrayList<ShareItem> items = new ArrayList<ShareItem>();
			items.add(item);
			ShareDialog shareDialog = new ShareDialog(this, items);
			shareDialog.show();
		}
	}

	private void closeDialog(){
		finish();
	}
	
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}
    
	/**
	 * Offers the video as a single-item playlist entry in the playlist picker. Cancelling the
	 * picker closes this screen. Does nothing without videoDataSet; the logged-in user data must be available.
	 */
	public void doAddVideoItem() {
		if (videoDataSet == null) {
			return;
		}
		String mCode = CNUserDataManager.getInstance().getUserData(this).getMcode();
		String type = "02";
		PlaylistMiniDialog miniDialog = new PlaylistMiniDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		miniDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
			}
		});
		miniDialog.setType(type, type);
		miniDialog.setMcode(mCode);
		ArrayList<PlaylistDbDataSet> arrDataSet = new ArrayList<PlaylistDbDataSet>();
		PlaylistDbDataSet dataSet = new PlaylistDbDataSet();
		// The song id carries the type prefix from getVideoGB, so MV and CL entries are told apart
		// in the playlist.
		dataSet.setSongId(getVideoGB()+getMvId());
		dataSet.setSongName(videoDataSet.getTitle());
		dataSet.setSongDurationTime(videoDataSet.getDurationTime());
		dataSet.setArtistId(videoDataSet.getArtistID());
		dataSet.setArtistName(videoDataSet.getSubTitle());
		dataSet.setAlbumId(videoDataSet.getAlbumID());
		dataSet.setAlbumName("");
		dataSet.setFlagAdult(videoDataSet.getAdultFlag());
		// The list holds a single entry, so its order is 0.
		dataSet.setListOrder("0");
		dataSet.setCreateDateTime("");
		dataSet.setImgUrl(videoDataSet.getImageUrl());
		arrDataSet.add(dataSet);

		miniDialog.setSelectedItemsDataSet(arrDataSet);
		miniDialog.show();
	}
	
	/**
	 * Returns the login state at once. When logged out and isShow is true, it also shows an
	 * OK/cancel prompt: OK starts login with requestCode, and cancel closes this activity. Callers
	 * act only on a true result.
	 */
	boolean isLoginCheck(final int requestCode, boolean isShow){
		boolean bResult = false;
		bResult = CNUserDataManager.getInstance().isLogin(this);
		if(bResult == false && isShow) {
			CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {
					NavigationUtils.goto_LoginActivity(MoreDialogActivity.this, requestCode);
				}
			}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
				@Override
				public void onPopupCancel() {
					closeDialog();
				}
			});			
		}
		return bResult;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Save (8000) and share (9000) re-check the login silently and run the action only if the
		// login succeeded.
		switch (requestCode) {
		case 8000: //저장
			if(isLoginCheck(8000, false)){
				doAddVideoItem();
			}
			break;
			
		case 9000: //공유
			if(isLoginCheck(9000, false))
				requestShare();			
			break;
			
		// Result 1000 keeps this activity open only when resultCode is 2222; any other result
		// finishes it.
		case 1000: 
			if(resultCode != 2222){
				finish();
			}
			break;
			
		//페이스북 연동	
		case 64206: {
			// Forwarded to the active Facebook session; a non-OK result is passed on as
			// RESULT_CANCELED with no data.
			if(resultCode == RESULT_OK) {
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			} else {
				Session.getActiveSession().onActivityResult(this, requestCode, RESULT_CANCELED, null);
			}			
			break;
		}
		// Any other request code, including 0 from settings, closes the activity.
		default:
			finish();
			break;
		}
	}

	/**
	 * Intent extra keys read in onCreate: the plain video id and the parcelled VideoDataSet.
	 */
	public static final class SCHEMA {
		public static final class KEY {
			public static final String MVID = "mvId";
			public static final String PARCELABLE_ITEM = "parcelable_item";
		}
	}
	
	public String getMvId() {
		return mvId;
	}

	public void setMvId(String mvId) {
		this.mvId = mvId;
	}	

	public VideoDataSet getVideoDataSet() {
		return videoDataSet;
	}

	public void setVideoDataSet(VideoDataSet videoDataSet) {
		this.videoDataSet = videoDataSet;
	}
	
    private void sendAnalyricsEvent(String category, String action, String label){
    	EasyTracker cEasyTracker = EasyTracker.getInstance(this);
		cEasyTracker.send(MapBuilder.createEvent(category, action, label, null).build());
    }
    
	/**
	 * The screen name is a string resource formatted with the media id.
	 */
	private String getAnalyricsScreenName(){
		return getResources().getString(R.string.label_video_player_screen, getAnalyricsMediaId());
	}
	
	private void sendClickAnalyricsEvent(int labelRid){
		String label = getResources().getString(labelRid);
		String category = getAnalyricsScreenName();
		String action = getResources().getString(R.string.label_video_player_action_click);
		sendAnalyricsEvent(category, action, label);
	}

	/**
	 * Prefers a non-empty mvId, then the data set's video id, and turns null into "".
	 */
	private String getAnalyricsMediaId(){
    	String mediaId = "";
    	if(getMvId() != null && !getMvId().equals("")){
    		mediaId = getMvId();
    	}else if(videoDataSet != null){
    		mediaId = videoDataSet.getVideoID();
    	}
    	if(mediaId == null || mediaId.equals("")){
    		mediaId = "";
    	}
    	return mediaId;
    }
}
