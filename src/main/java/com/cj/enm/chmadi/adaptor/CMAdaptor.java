/*
 * Connects the chmadi module's adaptor interface to the host app. It converts chmadi item types
 * into host MusicPlayItem and PlaylistDataSet objects and hands them to the audio playlist
 * manager. It also forwards navigation, user-session and analytics calls to host helpers, and
 * starts CMShareSns with a type code for sharing. Two methods go over the network: adding or
 * removing a playlist posts a JSON body and reports back through the caller's listener, while
 * playing a playlist first fetches its tracks and starts playback from the response callback. The
 * only shared state is mGotoDialog, which the parse-error path and the dialog handler both read
 * and write.
 */
package com.cj.enm.chmadi.adaptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPlaylistDataItem;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CMAdaptor implements com.cj.enm.chmadi.lib.adaptor.CMAdaptor {
	/**
	 * Holds the most recently shown no-network dialog. showGoToNoNetworkDialog replaces it and
	 * mHandlerNetworkDialog dismisses it, so both work through this one reference.
	 */
	protected CMDialog mGotoDialog = null;

	@Override
	public void playNowPlaying(Context context, ArrayList<CMMusicPlayItem> playItems) {
		// Copies each chmadi item field by field into a host MusicPlayItem, keeping the input
		// order. An empty input list produces an empty list, which is still handed to
		// playPlayList.
		ArrayList<MusicPlayItem> mPlayItems = new ArrayList<MusicPlayItem>();
		for (int i = 0; i < playItems.size(); i++) {
			MusicPlayItem temp = new MusicPlayItem();

			temp.setSongId(playItems.get(i).getSongId());
			temp.setSongName(playItems.get(i).getSongName());
			temp.setAlbumId(playItems.get(i).getAlbumId());
			temp.setAlbumName(playItems.get(i).getAlbumName());
			temp.setAnddlgb(playItems.get(i).getAnddlgb());
			temp.setAndstgb(playItems.get(i).getAndstgb());
			temp.setArtistId(playItems.get(i).getArtistId());
			temp.setArtistName(playItems.get(i).getArtistName());
			temp.setCDQSaleFlag(playItems.get(i).getmCDQSaleFlag());
			temp.setFlagAdult(playItems.get(i).getFlagAdult());
			temp.setSongDurationTime(playItems.get(i).getSongDurationTime());
			mPlayItems.add(temp);
		}
		AudioPlayListManager.getInstance(context).playPlayList(mPlayItems);
	}

	@Override
	public void playPlayList(Context context, CMPlaylistDataItem cmPlaylistDataItem, String from) {
		// Playback is deferred: requestListItems fetches the tracks and starts playback only
		// inside its response callback, so this method returns before anything plays.
		requestListItems(context, cmPlaylistDataItem,from);
	}

	@Override
	public void addPlayList(Context context, String contentId, String title, final onCMPlayListAddCListener onCMPlayListAddCListener) {
		// The state "Y" selects the insert endpoint and is echoed back to the listener on success.
		requestPublicPlaylistAddDel(context, contentId, title, "Y", onCMPlayListAddCListener);
	}

	@Override
	public void removePlayList(Context context, String contentId, String title, final onCMPlayListAddCListener onCMPlayListAddCListener) {
		// The state "N" selects the delete endpoint and is echoed back to the listener on success.
		requestPublicPlaylistAddDel(context, contentId, title, "N", onCMPlayListAddCListener);
	}

	@Override
	public void puaseAODPlayer(Context context) {
		MediaSessionHelperImpl.doAudioPlayerPause(context);
	}

	@Override
	public void gotoPlaylist(Context context) {
		NavigationUtils.goto_PlaylistActivity(context);
	}

	@Override
	public void shareFacebook(Context context, String contentId, String activityType, String trackTitle, String albumThumb, String shareMsg) {
		Intent intent = new Intent(context,CMShareSns.class);
		// The "F" and "T" variants put six extras, including screenType and commentContent. The
		// four-argument share methods below put only contentId, title and thumbnailUrl.
		intent.putExtra("type", "F");
		intent.putExtra("screenType", albumThumb);
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", activityType);
		intent.putExtra("thumbnailUrl", trackTitle);
		intent.putExtra("commentContent", shareMsg);
		context.startActivity(intent);
	}

	@Override
	public void shareTwitter(Context context, String contentId, String activityType, String trackTitle, String albumThumb, String shareMsg) {
		Intent intent = new Intent(context,CMShareSns.class);
		intent.putExtra("type", "T");
		intent.putExtra("screenType", albumThumb);
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", activityType);
		intent.putExtra("thumbnailUrl", trackTitle);
		intent.putExtra("commentContent", shareMsg);
		context.startActivity(intent);
	}

	@Override
	public void shareKakao(Context context, String contentId, String trackTitle, String albumThumb) {
		Intent intent = new Intent(context,CMShareSns.class);
		// Same intent shape as shareKakaoStory, shareLinkCopy and shareMore; only the type code
		// differs ("KT", "KS", "LC", "MO"), and CMShareSns branches on it.
		intent.putExtra("type", "KT");
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", trackTitle);
		intent.putExtra("thumbnailUrl", albumThumb);
		context.startActivity(intent);
	}

	@Override
	public void shareKakaoStory(Context context, String contentId, String trackTitle, String albumThumb) {
		Intent intent = new Intent(context,CMShareSns.class);
		intent.putExtra("type", "KS");
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", trackTitle);
		intent.putExtra("thumbnailUrl", albumThumb);
		context.startActivity(intent);
	}

	@Override
	public void shareLinkCopy(Context context, String contentId, String trackTitle, String albumThumb) {
		Intent intent = new Intent(context,CMShareSns.class);
		intent.putExtra("type", "LC");
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", trackTitle);
		intent.putExtra("thumbnailUrl", albumThumb);
		context.startActivity(intent);
	}

	@Override
	public void shareMore(Context context, String contentId, String trackTitle, String albumThumb) {
		Intent intent = new Intent(context,CMShareSns.class);
		intent.putExtra("type", "MO");
		intent.putExtra("contentId", contentId);
		intent.putExtra("title", trackTitle);
		intent.putExtra("thumbnailUrl", albumThumb);
		context.startActivity(intent);
	}

	@Override
	public boolean isAdultStatus(Context context) {
		return CNUserDataManager.getInstance().isAdult(context);
	}

	@Override
	public boolean isLoginStatus(Context context) {
		return CNUserDataManager.getInstance().isLogin(context);
	}

	@Override
	public String getGmCode(Context context) {
		// The user data is looked up through the application context, not the context argument.
		return CNUserDataManager.getInstance().getUserData(MnetApplication.getContext()).getMcode();
	}

	@Override
	public void gotoLogin(Context activity, int flag) {
		NavigationUtils.goto_LoginActivity(activity, flag);
	}

	@Override
	public void gotoAdult(Context context, boolean taskClear, int requestCode) {
		// Opens the adult-authentication web page titled from string resources, passing
		// requestCode through so a calling activity can receive the result.
		NavigationUtils.goto_WebView(context, MnetApiSet.URL_ADULT_AUTH, MnetApiSet.PARAM_ADULT_AUTH, context.getResources().getString(R.string.adult_auth), true, requestCode);
	}

	@Override
	public String getMyProfileImageUrl(Context context) {
		return CNUserDataManager.getInstance().getUserData(context).getProfileImageUrlFull();
	}

	@Override
	public String getSessionKey(Context context) {
		return CNUserDataManager.getInstance().getUserData(MnetApplication.getContext()).getAuthToken();
	}

	@Override
	public boolean isAdultAuthStatus(Context context) {
		return CNAuthUserUtil.isAdultAuth(context);
	}

	@Override
	public String getHttpHdrRefererInfo(Context context) {
		return MnetRequestor.getMnetRefererValue();
	}

	@Override
	public void gotoMnetPTView(Context mContext, String mContentId) {
		Intent intent = new Intent(mContext, CMPTActivity.class);
		intent.putExtra("contentId", mContentId);
		// With CLEAR_TOP, if CMPTActivity is already in the task, the activities above it are
		// finished and that instance receives the intent, instead of another copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	@Override
	public void gotoSchemeUrl(Context context, String schemeUrl) {
		// Only URIs whose scheme is "chmadi" are acted on. The host selects the action, and for
		// the detail hosts the last path segment is the id; for example, host "albuminfo" with
		// path "/123" opens album detail for "123". Any other scheme, an unknown host, or a
		// missing id is ignored silently.
		Uri uri = Uri.parse(schemeUrl);
		String host = uri.getHost();
		String lastPath = uri.getLastPathSegment();
		String scheme = uri.getScheme();
		if (scheme != null && host != null && scheme.equals("chmadi")) {
			if (host.equals("promotion")) {
				// Under host "promotion", a last segment of "webview" opens the url query
				// parameter in the in-app web view, and "browser" opens it in an external browser;
				// any other segment does nothing.
				if (lastPath != null && "webview".equals(lastPath)) {
					String url = uri.getQueryParameter("url");
					String isFull = uri.getQueryParameter("isFull");
					// Only the exact value "Y" takes the full-screen branch; an absent, empty or
					// other value falls to the plain web view call.
					if (isFull != null && isFull.length() > 0 && isFull.equals("Y")) {
						NavigationUtils.goto_WebView(context, url, null, "", false, -1, false);
					} else {
						NavigationUtils.goto_WebView(context, url, null, "");
					}
				} else if (lastPath != null && "browser".equals(lastPath)) {
					String url = uri.getQueryParameter("url");
					String packageName = uri.getQueryParameter("package");
					// A missing or empty package parameter falls back to the single-target
					// goto_Web overload.
					if (packageName != null && packageName.length() > 0) {
						NavigationUtils.goto_Web(context, url, packageName);
					} else {
						NavigationUtils.goto_Web(context, url);
					}
				}
			} else if (host.equals("purchase")) {
				// The purchase host ignores the path and query and opens the ticket purchase flow.
				TicketBuyManager.getInstance().goTicketBuy(context);
			} else if (host.equals("albuminfo") && lastPath != null) {
				NavigationUtils.goto_DetailAlbumActivity(context, lastPath);
			} else if (host.equals("artistinfo") && lastPath != null) {
				NavigationUtils.goto_DetailArtistActivity(context, lastPath);
			} else if (host.equals("songinfo") && lastPath != null) {
				NavigationUtils.goto_DetailSongActivity(context, lastPath);
			}
		}
	}

	@Override
	public void gotoSongDetail(Context context, String songId) {
		NavigationUtils.goto_DetailSongActivity(context, songId);
	}

	@Override
	public void gotoAlbumDetail(Context context, String albumId) {
		NavigationUtils.goto_DetailAlbumActivity(context, albumId);
	}

	@Override
	public void gotoArtistDetail(Context context, String artistId) {
		NavigationUtils.goto_DetailArtistActivity(context, artistId);
	}

	@Override
	public void sendEvent(Context context, String category, String action, String label) {
		// A new tracker is created on every call; this class keeps no analytics state.
		GoogleAnalyticsTracker tracker = new GoogleAnalyticsTracker();
		tracker.sendEvent(context, category, action, label);
	}

	@Override
	public void sendScreenName(Context context, String screenName) {
		GoogleAnalyticsTracker tracker = new GoogleAnalyticsTracker();
		tracker.sendScreenName(context, screenName);
	}

	private void requestPublicPlaylistAddDel(Context context, String contentId, String title, final String state, final onCMPlayListAddCListener onCMPlayListAddCListener) {
		// Builds the request body with title stored as ori_play_no and contentId as ori_mcode. If
		// a put fails, the error is only logged and the request still goes out with whatever
		// fields were set.
		JSONObject musicJson = new JSONObject();
		try {
			musicJson.put("ori_play_no", title);
			musicJson.put("ori_mcode", contentId);
		} catch (Exception e) {
			CMLog.e(getClass().getName(), e);
		}
        String apiUrl = (("Y".equals(state)) ? Constant.CM_PLAYLIST_INSERT : Constant.CM_PLAYLIST_DELETE);
		new MnetSimpleRequestorJson(1, musicJson, apiUrl).request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet json) {
				// A null response is reported as onError with an empty message, so the listener
				// always gets exactly one of onError or onResult per callback.
				if (json == null) {
					onCMPlayListAddCListener.onError("");
					return;
				}

				String apiResultCode = json.getApiResultCode();
				// Any result code other than "S0000" after trimming, including a missing one,
				// counts as failure. For example, " S0000 " succeeds, while "E1001" calls
				// onError("").
				if (apiResultCode == null || apiResultCode.trim().equals("S0000") == false) {
					onCMPlayListAddCListener.onError("");
					return;
				}
				// The listener receives the same "Y" or "N" that chose the endpoint, so one
				// listener can tell an add from a remove.
				if ("Y".equals(state)) {
					onCMPlayListAddCListener.onResult("Y");
				} else {
					onCMPlayListAddCListener.onResult("N");
				}

			}
		});
    }

    private void requestListItems(final Context context, final CMPlaylistDataItem cmPlaylistDataItem, String from) {
        // The endpoint suffix is derived from from. The query asks for page 1 with page_size 500,
        // so only the first 500 tracks of a playlist are fetched and played.
        String suffix = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(from);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_num", "1");
        params.put("page_size", "500");
        params.put("ordtype", "1");
        new MnetSimpleRequestor(Request.Method.GET, params, suffix).request(context, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet json) {
				// If checkData rejects the response, the callback returns without playing anything
				// or showing the dialog below.
				if (ResponseDataCheck.checkData(context, json, true) == false) {
					return;
				}
				try {
					// The playlist metadata comes from the caller's item, not from the response;
					// only the tracks are read from the JSON array.
					PlaylistDataSet vo = new PlaylistDataSet();
					vo.setPLAY_NO(cmPlaylistDataItem.getPlayNo());
					vo.setMCODE(cmPlaylistDataItem.getmCode());
					vo.setTITLE(cmPlaylistDataItem.getTitle());
					vo.setPLAY_GB(cmPlaylistDataItem.getPlayGb());
					vo.setPLAY_CD(cmPlaylistDataItem.getPlayCd());
					vo.setUPDATE_DT(cmPlaylistDataItem.getUpdateDt());
					vo.setLIST_CNT(cmPlaylistDataItem.getListCnt());
					vo.setALBUM_IDS(cmPlaylistDataItem.getAlbumIds());
					vo.setIMG_DT(cmPlaylistDataItem.getImgDt());
					vo.setCREATE_DT(cmPlaylistDataItem.getCreateDt());
					vo.setFAVORITE_FLG(cmPlaylistDataItem.getFavoriteFlg());
					vo.setVIEW_CNT(cmPlaylistDataItem.getViewCnt());
					vo.setTHEME(cmPlaylistDataItem.getTheme());
					vo.setTAG(cmPlaylistDataItem.getTag());
					vo.setPROFILE_IMG_URL(cmPlaylistDataItem.getProfileImgUrl());
					vo.setNICKNAME(cmPlaylistDataItem.getNickname());
					vo.setLIKE_CNT(cmPlaylistDataItem.getLikeCnt());
					vo.setIS_CELEB_FLG(cmPlaylistDataItem.getIsCelebFlg());



					ArrayList<MusicPlayItem> musicPlayItems = new ArrayList<MusicPlayItem>();
					// Each array element becomes one MusicPlayItem. A missing key throws
					// JSONException, which logs the error, shows the no-network dialog and skips
					// only that track while the loop continues. A value that is not an Integer for
					// CONTENT_SEQ, anddlgb or andstgb throws ClassCastException instead, which
					// escapes to the outer catch and stops playback entirely.
					for (int i = 0; i < json.getDataJsonArray().length(); i++) {
						try {
							MusicPlayItem item = new MusicPlayItem();
							JSONObject obj = (JSONObject) json.getDataJsonArray().get(i);
							item.setID((Integer) obj.get("CONTENT_SEQ"));
							item.setSongId(obj.get("songid").toString());
							item.setSongName(obj.get("songnm").toString());
							item.setArtistId(obj.get("ARTIST_IDS").toString());
							item.setArtistName(obj.get("ARTIST_NMS").toString());
							item.setAlbumId(obj.get("albumid").toString());
							item.setAlbumName(obj.get("albumnm").toString());
							item.setSongDurationTime(obj.get("runningtime").toString());
							item.setFlagAdult(obj.get("adultflg").toString());
							item.setAnddlgb((Integer) obj.get("anddlgb"));
							item.setAndstgb((Integer) obj.get("andstgb"));
							item.setCDQSaleFlag(obj.get("cdq_sale_flg").toString());
							musicPlayItems.add(item);
						} catch (JSONException e) {
							CMLog.e("CMAdaptor requestListItems", e);
							showGoToNoNetworkDialog(context);
						}
					}


					// Playback starts with whatever tracks parsed, possibly none, and then a toast
					// built from the playlist title is shown.
					AudioPlayListManager.getInstance(context).playIndivisualPlayList(4, vo, musicPlayItems);
					String songeRepeatPlayList = context.getResources().getString(R.string.playlist_listen_selected_music, cmPlaylistDataItem.getTitle());
					CommonToast.showToastMessage(context, songeRepeatPlayList);
                } catch (Exception e) {
					CMLog.e("CMAdaptor requestListItems", e);
                    showGoToNoNetworkDialog(context);
                }
            }
        });
    }

    private void showGoToNoNetworkDialog(Context mContext) {
		// Dismisses any earlier dialog before replacing the reference, so a dialog still on screen
		// is not left without a handle.
		if (mGotoDialog != null) {
			mGotoDialog.dismiss();
		}
		// Passing mHandlerNetworkDialog routes the dialog's button result back into this class,
		// where it dismisses the dialog held in mGotoDialog.
		mGotoDialog = CMDialog.showNoNetworkErrorDialog(mContext, new ResponseError(1, ""),
                mHandlerNetworkDialog);
    }

    // Dismisses the no-network dialog when its button is clicked (message 1)
    private final Handler mHandlerNetworkDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages other than RESULT_OK are ignored. The field keeps the dismissed dialog,
                // and the next showGoToNoNetworkDialog call dismisses it again before replacing
                // it.
                case CMDialog.RESULT_OK:
                    if (mGotoDialog != null) {
                        mGotoDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
