package com.cj.android.mnet.player.video;

import android.content.Context;
import android.media.AudioManager;

import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.HashMap;

/**
 * Helpers of the video player: stream token parameters, content flags, quality setting and time text.
 */
public class PlayUtil {

	/**
	 * Parameters of the VOD stream token request. The media id is the video id and type joined by
	 * an underscore, e.g. "12345_MV".
	 */
	public static HashMap<String, String> getRequestStreamParam(Context context, VideoDataSet playItem) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", StreamTokenDataSet.REQ_CODE_VOD);
		params.put("mediaid", playItem.getVideoID() + "_" + playItem.getVideoGB());
		params.put("bitrate", String.valueOf(getSettingVideoBitrate(context)));
		params.put("udid", MSTelecomUtil.getDeviceId(context));
		params.put("enc", MSTelecomUtil.isSecurityDeviceId());
		return params;
	}

	public static HashMap<String, String> addParameter(HashMap<String, String> params, String key, String value) {
		params.put(key, value);
		return params;
	}

	/**
	 * The Wi-Fi quality on Wi-Fi, otherwise the mobile quality.
	 */
	public static int getSettingVideoBitrate(Context context) {
		if (MSNetworkUtil.isNetworkConnect(context, "wifi")) {
			return ConfigDataUtils.getVodWifiQuality();
		}
		return ConfigDataUtils.getVodQuality();
	}

	/**
	 * Both a phone call and communication mode block playback.
	 */
	public static boolean isPhoneUseCall(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager != null && (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION);
	}

	public static boolean isVRContent(VideoDataSet playItem) {
		return playItem != null && "Y".equals(playItem.getVrFlag());
	}

	public static boolean isAdultContent(VideoDataSet playItem) {
		return playItem != null && "Y".equals(playItem.getAdultFlag());
	}

	/**
	 * Milliseconds as mm:ss, with hours from 60 minutes on (3725000 gives 01:02:05).
	 */
	public static String getTimeString(int pTime) {
		int totalSecond = pTime / 1000;
		int minute = totalSecond / 60;
		int second = totalSecond % 60;
		if (minute > 59) {
			return String.format("%02d:%02d:%02d", minute / 60, minute % 60, second);
		}
		return String.format("%02d:%02d", minute, second);
	}
}
