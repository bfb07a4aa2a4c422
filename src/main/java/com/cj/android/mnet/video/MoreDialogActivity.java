/*
 * An activity shown as a menu for one video, offering four rows: add the video to a playlist, open
 * settings, share it, or open its detail screen. onCreate reads a video id and an optional
 * VideoDataSet parcel from the intent, and when the parcel is present its id replaces the plain
 * id. Without the parcel, the share row is disabled and save and detail do nothing. Save and share
 * need a logged-in user; otherwise a confirm dialog starts login with REQUEST_ADD_PLAYLIST or
 * REQUEST_SHARE, and onActivityResult retries the action once the user is logged in. Most other
 * returned results finish the activity.
 */
package com.cj.android.mnet.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MoreDialogActivity extends Activity {
	/**
	 * These request codes tell onActivityResult which action was waiting for login.
	 */
	private static final int REQUEST_ADD_PLAYLIST		= 8000;
	private static final int REQUEST_SHARE				= 9000;
	private static final int REQUEST_SETTING			= 1000;
	private static final int RESULT_SETTING_FINISH		= 2222;

	private LinearLayout layout_btn_save		= null;
	private LinearLayout layout_btn_hd			= null;
	private LinearLayout layout_btn_share		= null;
	private LinearLayout layout_btn_video		= null;

	/**
	 * Starts empty so that getMvId never returns null unless a caller sets null.
	 */
	private String       mvId					= "";
	private VideoDataSet videoDataSet;

	/**
	 * Extra names that callers must use when putting the id and the video parcel into the starting
	 * intent.
	 */
	public static final class SCHEMA {
		public static final class KEY {
			public static final String	MVID		  = "mvId";
			public static final String	PARCELABLE_ITEM = "parcelable_item";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_more_dialogactivity);

		if (getIntent() != null) {
			if (getIntent().getStringExtra(MoreDialogActivity.SCHEMA.KEY.MVID) != null)
				setMvId(getIntent().getStringExtra(MoreDialogActivity.SCHEMA.KEY.MVID));

			// The parcel is read after the plain id extra, so its getVideoID() overwrites any mvId
			// set above.
			if (getIntent().getParcelableExtra(MoreDialogActivity.SCHEMA.KEY.PARCELABLE_ITEM) != null) {
				setVideoDataSet((VideoDataSet) getIntent().getParcelableExtra(MoreDialogActivity.SCHEMA.KEY.PARCELABLE_ITEM));
				setMvId(getVideoDataSet().getVideoID());
			}
		}

		initView();
		initFucntion();
	}

	/**
	 * Builds the prefix for the playlist song id. For example, type "MV" gives "MV_", so with mvId
	 * "123" doAddVideoItem stores "MV_123". Type "CL" gives "CL_", and any other type or a missing
	 * dataset gives "".
	 */
	private String getVideoGB() {
		String str = "";
		if (videoDataSet != null) {
			if (videoDataSet.getVideoGB().equals("MV")) {
				str = "MV_";
			} else if (videoDataSet.getVideoGB().equals("CL")) {
				str = "CL_";
			}
		}
		return str;
	}

	private void initView() {
		layout_btn_save 	 = (LinearLayout) findViewById(R.id.layout_btn_save);
		layout_btn_hd 	 	 = (LinearLayout) findViewById(R.id.layout_btn_hd);
		layout_btn_share 	 = (LinearLayout) findViewById(R.id.layout_btn_share);
		layout_btn_video 	 = (LinearLayout) findViewById(R.id.layout_btn_video);

		// Sharing needs the dataset's title, subtitle and image, so the row stays inert when no
		// parcel arrived.
		if (getVideoDataSet() == null) {
			layout_btn_share.setEnabled(false);
			layout_btn_share.setClickable(false);
			layout_btn_share.setFocusable(false);
		} else {
			layout_btn_share.setEnabled(true);
			layout_btn_share.setClickable(true);
			layout_btn_share.setFocusable(true);
		}
	}

	private void initFucntion() {
		layout_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoginCheck(REQUEST_ADD_PLAYLIST, true)) {
					doAddVideoItem();
				}
			}
		});

		layout_btn_hd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings is launched with request code 0, which matches no case in
				// onActivityResult, so returning from it reaches finish().
				NavigationUtils.goto_SettingActivityForResult(MoreDialogActivity.this, 0);

				sendClickAnalyricsEvent(R.string.label_video_player_label_setting);
			}
		});

		layout_btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLoginCheck(REQUEST_SHARE, true)) {
					requestShare();
				}
			}
		});

		layout_btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen opens only for "MV" (key "mv_id") or "CL" (key "clip_id"), but
				// the menu closes in every case.
				if (videoDataSet != null) {
					if (videoDataSet.getVideoGB().equals("MV")) {
						NavigationUtils.goto_DetailVideoActivity(MoreDialogActivity.this, "mv_id", mvId, getVideoDataSet().getImageUrl());
					} else if (videoDataSet.getVideoGB().equals("CL")) {
						NavigationUtils.goto_DetailVideoActivity(MoreDialogActivity.this, "clip_id", mvId, getVideoDataSet().getImageUrl());
					}
				}
				closeDialog();
			}
		});
	}

	/**
	 * Builds one ShareItem whose type follows the video type. Any type other than MV or CL leaves
	 * it null, and the method returns without opening the share screen.
	 */
	private void requestShare() {
		if (getVideoDataSet() != null) {
			ShareItem shareItem = null;
			if (videoDataSet.getVideoGB().equals("MV")) {
				shareItem = new ShareItem(ShareItem.TYPE.MV, String.valueOf(getVideoDataSet().getVideoID()), getVideoDataSet().getTitle(), getVideoDataSet().getSubTitle(), "",
						getVideoDataSet().getImageUrl());
			} else if (videoDataSet.getVideoGB().equals("CL")) {
				shareItem = new ShareItem(ShareItem.TYPE.CLIP, String.valueOf(getVideoDataSet().getVideoID()), getVideoDataSet().getTitle(), getVideoDataSet().getSubTitle(), "",
						getVideoDataSet().getImageUrl());
			}

			if (shareItem == null)
				return;

			ArrayList<ShareItem> shareList = new ArrayList<ShareItem>();
			shareList.add(shareItem);

			NavigationUtils.goto_ShareDialogActivity(this, shareList);
		}
	}

	private void closeDialog() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void doAddVideoItem() {
		// Needs videoDataSet, whose fields fill the single playlist entry; without it nothing is offered.
		if (videoDataSet == null) {
			return;
		}
		// The user's mcode is read here, which relies on callers having passed the login check
		// first.
		String     mcode       = CNUserDataManager.getInstance().getUserData(this).getMcode();

		PlaylistMiniDialog dialog = new PlaylistMiniDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

		// Cancelling the playlist picker closes this whole menu, not just the picker.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
			}
		});

		dialog.setType("02", "02");
		dialog.setMcode(mcode);

		ArrayList<PlaylistDbDataSet> selectedItemsDataSet = new ArrayList<PlaylistDbDataSet>();

		PlaylistDbDataSet _PlaylistDbDataSet = new PlaylistDbDataSet();

		// The id combines the type prefix with mvId, which onCreate set from the parcel, so both
		// describe the same video.
		_PlaylistDbDataSet.setSongId(getVideoGB() + getMvId());
		_PlaylistDbDataSet.setSongName(videoDataSet.getTitle());
		_PlaylistDbDataSet.setSongDurationTime(videoDataSet.getDurationTime());
		_PlaylistDbDataSet.setArtistId(videoDataSet.getArtistID());
		_PlaylistDbDataSet.setArtistName(videoDataSet.getSubTitle());
		_PlaylistDbDataSet.setAlbumId(videoDataSet.getAlbumID());
		_PlaylistDbDataSet.setAlbumName("");
		_PlaylistDbDataSet.setFlagAdult(videoDataSet.getAdultFlag());
		_PlaylistDbDataSet.setListOrder("0");
		_PlaylistDbDataSet.setCreateDateTime("");
		_PlaylistDbDataSet.setImgUrl(videoDataSet.getImageUrl());

		selectedItemsDataSet.add(_PlaylistDbDataSet);

		dialog.setSelectedItemsDataSet(selectedItemsDataSet);
		dialog.show();
	}

	/**
	 * Returns true at once for a logged-in user. Otherwise it returns false so the caller does not
	 * act, and, if isVisibleDialog is set, it shows an OK/CANCEL prompt. OK starts login with
	 * requestCode, whose result comes back through onActivityResult; CANCEL closes the menu.
	 * onActivityResult passes false so that a failed login does not prompt a second time.
	 */
	boolean isLoginCheck(final int requestCode, boolean isVisibleDialog) {
		boolean _IS_LOGIN = CNUserDataManager.getInstance().isLogin(this);
		if (_IS_LOGIN)
			return _IS_LOGIN;

		if (isVisibleDialog) {
			CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login),
					CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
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
		return _IS_LOGIN;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login codes return without finishing even when the user is still logged out, so the
		// menu stays open. REQUEST_SETTING returns only when its result is RESULT_SETTING_FINISH,
		// and every other request code or result reaches finish().
		switch (requestCode) {
			case REQUEST_ADD_PLAYLIST:
				if (isLoginCheck(REQUEST_ADD_PLAYLIST, false))
					doAddVideoItem();
				return;
			case REQUEST_SHARE:
				if (isLoginCheck(REQUEST_SHARE, false))
					requestShare();
				return;

			case REQUEST_SETTING:
				if (resultCode == RESULT_SETTING_FINISH) {
					return;
				}
				break;
		}
		finish();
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

	/**
	 * Sends the category, action and label unchanged to the shared tracker instance.
	 */
	private void sendAnalyricsEvent(String category, String action, String label) {
		GoogleAnalyticsTracker _GoogleAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
		_GoogleAnalyticsTracker.sendEvent(this, category, action, label);
	}

	private String getAnalyricsScreenName() 					{ return getResources().getString(R.string.label_video_player_screen); }

	/**
	 * The category is the video player screen name and the action is the click string, so only the
	 * label differs between rows.
	 */
	private void sendClickAnalyricsEvent(int resId__Label) 		{
		String sLabel = getResources().getString(resId__Label);
		sendAnalyricsEvent(getAnalyricsScreenName(), getResources().getString(R.string.label_video_player_action_click), sLabel);
	}

	/**
	 * Prefers a non-empty mvId and falls back to the dataset's id; a null or empty result is
	 * normalised to "".
	 */
	private String getAnalyricsMediaId() {
		String mvid = "";
		if (getMvId() != null && !getMvId().equals(""))
			mvid = getMvId();
		else if (videoDataSet != null)
			mvid = videoDataSet.getVideoID();
		else
			mvid = "";

		if (mvid == null || mvid.equals(""))
			mvid = "";
		return mvid;
	}
}
