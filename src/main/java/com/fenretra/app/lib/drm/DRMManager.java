/*
 * Wraps a DRM library's local server as a process-wide singleton. It opens protected media files,
 * reads their licenses and embedded metadata, installs licenses for the current user and opens
 * playback sessions. The constructor reads the device ID and starts the server. Every public
 * operation that needs the server first calls checkServer, which rebuilds it if the first start
 * failed. setUser runs before session, license-check and install work so the server acts for the
 * logged-in user, and only one playback session is kept in mDrmSession at a time.
 */
package com.fenretra.app.lib.drm;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.metis.utils.MSSecurity;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.provider.MrProvider;
import com.markany.drm.xsync.DRMFile;
import com.markany.drm.xsync.DRMServer;
import com.markany.drm.xsync.DRMSession;
import com.markany.drm.xsync.LicenseData;
import com.markany.drm.xsync.LicenseResult;
import com.markany.drm.xsync.LicenseType;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class DRMManager {

	/**
	 * Sent as the ver parameter of the user data that installLicense passes to the license install
	 * call.
	 */
	public static final int LINCENSE_VERSION = 2;

	/**
	 * Lazily created singleton, assigned once by getInstance.
	 */
	private static DRMManager mDRMManager;

	/**
	 * Null until createDRMServer succeeds; checkServer retries creation on demand, so methods must
	 * not assume it is set.
	 */
	private DRMServer mDRMServer = null;

	/**
	 * The single open playback session: replaced by openSession and cleared by closeSession.
	 */
	private DRMSession mDrmSession = null;

	// 디바이스 아이디를 가져와서 사용한다.
	private String deviceKey = null;

	/**
	 * Also called directly by getDRMMetaInfo with a null directory to classify a file by its name
	 * suffix, not only for directory listings.
	 */
	final FilenameFilter SMART_FREE_FILE_FILTER = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith("mneta");
		}
	};

	/**
	 * Accepts both suffixes that the two filters below tell apart.
	 */
	final FilenameFilter MR_FILE_FILTER = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith("mnetmrl") || name.endsWith("mnetmru");
		}
	};

	final FilenameFilter MR_LIMIT_FILE_FILTER = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith("mnetmrl");
		}
	};

	final FilenameFilter MR_UNLIMIT_FILE_FILTER = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith("mnetmru");
		}
	};

	/**
	 * Last user ID handed to the server, so setUser can skip the call when the same user is set
	 * again.
	 */
	private String serverUserId = null;

	/**
	 * Failures are logged and swallowed, leaving mDRMServer null; later calls retry through
	 * checkServer.
	 */
	public DRMManager(Context context) {
		try {
			deviceKey = MSTelecomUtil.getDeviceId(context, false);
			mDRMServer = createDRMServer();
		} catch (Exception ex) {
			MSMetisLog.e(getClass().getName(), ex);
		}
	}

	/**
	 * Double-checked locking builds only one instance when first calls race; only the first
	 * caller's context is used to read the device ID.
	 */
	public static DRMManager getInstance(Context context) {
		if (mDRMManager == null) {
			synchronized (DRMManager.class) {
				if (mDRMManager == null) {
					mDRMManager = new DRMManager(context);
				}
			}
		}
		return mDRMManager;
	}

	@SuppressWarnings("static-access")
	private DRMServer createDRMServer() {
		// If the DRMServer constructor throws, null is returned and the caller must retry later.
		DRMServer server = null;
		try {
			server = new DRMServer("/", DownLoadFileUtil.getDrmDir());
			server.SetTimeServer(MnetApiSetEx.getInstance().getDRMTimeServer());
			// The device key is flagged as secured only when isSecurityDeviceId returns "Y".
			server.SetDeviceKey(deviceKey, ("Y".equals(MSTelecomUtil
					.isSecurityDeviceId()) ? true : false));
			// One specific device model serves mneta files with a video MIME type; every other
			// model gets audio/mp4.
			if ("LG-LU3000".equals(Build.MODEL)) {
				server.SetMimeType("mneta", "video/mp4");
			} else {
				server.SetMimeType("mneta", "audio/mp4");
			}
			server.SetTimeOut(4000, 4000);
			server.Start(40000, 40100);
		} catch (Exception e) {
			if (MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}
		return server;
	}

	/**
	 * Returns false only when the server is still missing after one more creation attempt.
	 */
	public boolean checkServer() {
		if (mDRMServer == null) {
			mDRMServer = createDRMServer();
		}
		if (mDRMServer == null) {
			return false;
		}
		return true;
	}

	public void setUser(String newUser) {
		if (!checkServer())
			return;

		if (newUser == null)
			return;

		// Calls SetUserID only when the user changes, e.g. setting "a" twice makes one server
		// call.
		if ((serverUserId == null) || (!newUser.equals(serverUserId))) {
			serverUserId = newUser;
			mDRMServer.SetUserID(serverUserId);
		}
	}

	/**
	 * drm db를 reset한다.
	 * */
	public void dbReset() {
		if (!checkServer())
			return;

		mDRMServer.DBRenewal();
	}

	/**
	 * openSession을 해준다.
	 * 
	 * @param path
	 *            세션을 열 경로
	 * 
	 * */
	public StreamSession openSession(Context context, String path) {
		// Drops any earlier session first, so at most one session stays open.
		closeSession();

		StreamSession session = new StreamSession();
		// Reading the file's metadata with lyrics also gates the session: null (server
		// unavailable, file not opened or no embedded metadata) ends the call before a session is
		// opened.
		MusicPlayItem playItem = getFileInfo(path, true);

		if (playItem == null)
			return null;
		if (!checkServer())
			return null;
		CNUserData cnData = CNUserDataManager.getInstance().getUserData(
				context);
		setUser(cnData.getUserId());

		// Opened under the "Default" profile; a failed open is retried once.
		mDrmSession = mDRMServer.OpenSession("Default", path);

		if (mDrmSession == null) {
			closeSession();
			mDrmSession = mDRMServer.OpenSession("Default", path);
		}

		// Status is false when both opens fail; otherwise licenseType is always set, but status,
		// URL, dates and lyrics are filled only for unlimited or term licenses.
		if (mDrmSession == null) {
			session.status = false;
		} else {
			LicenseData data = getLicenseData(mDrmSession);
			session.licenseType = data.getLicenseType();
			switch (session.licenseType) {
			case LICENSE_UNLIMITED:
			case LICENSE_TERM:
				session.status = true;
				session.sessionUrl = mDrmSession.GetUrl();
				session.drmStartDate = playItem.getDrmStartDate();
				session.drmEndDate = playItem.getDrmEndDate();
				session.fullLyric = playItem.getFullLyric();
				session.realLyric = playItem.getRealLyric();
				break;
			}
			// The license object is released once its type has been copied into the session.
			data.delete();
		}
		// sessionUrl is still null here when no playable license was found.
		info("openSession : " + session.sessionUrl);

		return session;
	}

	/**
	 * 현재의 열려진 DRM Session을 가져온다.
	 * 
	 * @return DRMSession
	 * */
	public DRMSession getCurrentSession() {
		return mDrmSession;
	}

	/**
	 * 열려진 DRM Session을 닫는다.
	 * */
	public void closeSession() {

		// Only an opened session is closed through the server and deleted; the reference is
		// dropped even if the server cannot be restored.
		if (mDrmSession != null && mDrmSession.isOpened()) {
			if (checkServer()) {
				mDRMServer.CloseSession(mDrmSession);
				mDrmSession.delete();
			}
			mDrmSession = null;
		}
	}

	/**
	 * 재생의 유무를 판별한다.
	 * 
	 * @param path
	 *            체크할 경로
	 * @param userId
	 *            유저아이디
	 * @param requestType
	 *            플레이어가 실제 요청하는 타입 (4 : DRM)
	 * 
	 * */
	public boolean isDRMExistPlay(String path, String userId, int requestType) {
		// The user is set before the path check, so it changes even for an empty path.
		setUser(userId);
		if (TextUtils.isEmpty(path))
			return false;
		LicenseData data = getLicenseData(path);

		if (data == null)
			return false;

		LicenseType licenseType = data.getLicenseType();

		/* requestType == 4 */
		if (requestType == 4) {
			if (licenseType != LicenseType.LICENSE_UNLIMITED
					&& licenseType != LicenseType.LICENSE_TERM) {
				data.delete();
				return false;
			}
		} else {
			if (licenseType == LicenseType.LICENSE_INVALID_UID
					|| licenseType == LicenseType.LICENSE_IS_NOT_DRM_FILE) {
				data.delete();
				return false;
			}
		}
		data.delete();
		return true;
	}

	/**
	 * 세션의 라이센스데이터를 가져온다.
	 * */
	private LicenseData getLicenseData(DRMSession session) {
		LicenseData data = new LicenseData();
		// A return of -1 means no license could be read, and null is returned.
		if (session.GetLicense(data) == -1) {
			return null;
		}
		return data;
	}

	/**
	 * 파일의 라이센스데이터를 가져온다.
	 * */
	private LicenseData getLicenseData(DRMFile file) {
		LicenseData data = new LicenseData();
		if (file == null)
			return null;
		if (file.GetLicense(data) == -1) {
			return null;
		}
		return data;
	}

	/**
	 * 파일의 라이센스데이터를 가져온다.
	 * */
	public LicenseData getLicenseData(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		if (!checkServer())
			return null;
		// The file is opened only to read its license and is deleted before returning; the
		// returned LicenseData belongs to the caller, who deletes it as isDRMExistPlay does.
		DRMFile file = mDRMServer.OpenFile(path);
		if (file == null)
			return null;
		LicenseData data = getLicenseData(file);
		file.delete();
		return data;
	}

	/**
	 * 파일의 메타데이터를 가져온다.
	 * 
	 * @param path
	 *            파일 경로
	 * @param withLyrics
	 *            lyrics데이터 포함 유무
	 * */
	public MusicPlayItem getFileInfo(String path, boolean withLyrics) {
		if (!checkServer())
			return null;

		DRMFile file = mDRMServer.OpenFile(path);
		if (file == null)
			return null;

		LicenseData licenseData = new LicenseData();
		// The read result is not checked; whatever the library fills in is used by getDRMMetaInfo.
		file.GetLicense(licenseData);

		// Metadata is copied into the item before the file and license are released in the order
		// Close, license delete, CloseFile, file delete.
		MusicPlayItem item = getDRMMetaInfo(file, licenseData, withLyrics);
		file.Close();
		licenseData.delete();
		mDRMServer.CloseFile(file);
		file.delete();
		return item;
	}

	/**
	 * DRM정보를 가져온다.
	 * */
	private MusicPlayItem getDRMMetaInfo(DRMFile file, LicenseData licenseData,
			boolean withLyrics) {
		String fileName = file.GetFilePath();
		LicenseType licenseType = licenseData.getLicenseType();
		int contentType;

		// Suffix picks the content type: "a.mnetmru" fails the first two filters and gets 5,
		// "a.mnetmrl" gets 4, and names with none of the suffixes fall back to 2 like mneta.
		if (SMART_FREE_FILE_FILTER.accept(null, fileName)) {
			contentType = 2;
		} else if (MR_LIMIT_FILE_FILTER.accept(null, fileName)) {
			contentType = 4;
		} else if (MR_UNLIMIT_FILE_FILTER.accept(null, fileName)) {
			contentType = 5;
		} else {
			contentType = 2;
		}

		MusicPlayItem item = null;

		// Metadata is a UTF-8 JSON header stored as the file's custom data; with length 0 or
		// unparsable JSON the method returns null.
		int length = file.GetCustomDataLength();
		if (length > 0) {
			byte[] content = new byte[length];
			file.GetCustomData(content);

			try {
				String jsonString = new String(content, "utf-8");

				JSONObject headerObject = new JSONObject(jsonString);

				item = new MusicPlayItem();
				// optString yields "" for missing keys, so absent header fields become empty
				// strings rather than null.
				item.setSongId(headerObject.optString("songid"));
				item.setSongName(headerObject.optString("songName"));
				item.setArtistId(headerObject.optString("artistid"));
				item.setArtistName(headerObject.optString("artistName"));
				item.setAlbumId(headerObject.optString("albumid"));
				item.setAlbumName(headerObject.optString("albumName"));
				item.setAlbumartUrl(headerObject.optString("albumImg"));
				item.setContentType(contentType);
				item.setConentUri(null);
				item.setCreateDatetime(licenseData.getLastModified());
				item.setDrmStartDate(licenseData.getStartDate());
				item.setDrmEndDate(licenseData.getEndDate());
				// Lyrics stay unset when withLyrics is false, as installLicense requests.
				if (withLyrics) {
					item.setFullLyric(headerObject.optString("totLyrics"));
					item.setRealLyric(headerObject.optString("rtLyrics"));
				}

				// The item is playable only for an unlimited or term license.
				if (licenseType == LicenseType.LICENSE_UNLIMITED
						|| licenseType == LicenseType.LICENSE_TERM) {
					item.setEnable(true);
				} else {
					item.setEnable(false);
				}

				// The license UID is recorded as the DRM user for every type except LICENSE_NO.
				if (licenseType != LicenseType.LICENSE_NO) {
					item.setDrmUserId(licenseData.getUID());
				}
			} catch (UnsupportedEncodingException e) {
				MSMetisLog.e(getClass().getName(), e);
			} catch (JSONException e) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}

		info("getDRMMetaInfo END");
		return item;
	}

	/**
	 * 라이센스를 삭제한다.
	 * 
	 * @param path
	 *            경로
	 * @return boolean 삭제 결과
	 * */
	public boolean deleteLicense(String path) {
		info("deleteLicense " + path);
		boolean result = false;
		// True only when the server is available and DeleteLicense returns a non-negative code.
		if (checkServer()) {
			DRMFile file = mDRMServer.OpenFile(path);
			LicenseData licenseData = new LicenseData();
			file.GetLicense(licenseData);

			int resultCode = mDRMServer.DeleteLicense(licenseData);

			result = resultCode > -1;
		}
		return result;
	}

	/**
	 * 라이센스를 인스톨한다.
	 * 
	 * @return boolean 인스톨 결과
	 */
	public boolean installLicense(Context context, String filePath,
			MusicPlayItem musicPlayItem) {
		if (!checkServer())
			return false;

		boolean result = false;
		CNUserData cnData = CNUserDataManager.getInstance().getUserData(
				context);
		String mcode = cnData.getMcode();
		setUser(cnData.getUserId());
		// The suffix picks the requested license type: "x.mnetmrl" gives 1, "x.mnetmru" gives 2,
		// any other name 0.
		DRMFile file = mDRMServer.OpenFile(filePath);
		LicenseResult resultCode = new LicenseResult();

		int licenseType = 0;
		if (filePath.endsWith("mnetmrl")) {
			licenseType = 1;
		} else if (filePath.endsWith("mnetmru")) {
			licenseType = 2;
		}

		// For example mcode M1 and an mnetmru file give
		// "mcode=M1&licenseType=2&ver=2&spcode=...&token=...".
		String userData = "mcode=" + mcode + "&licenseType=" + licenseType
				+ "&ver=" + LINCENSE_VERSION + "&spcode=" + MnetRequestor.getMnetRefererValue() + "&token=" + cnData.getAuthToken();
		int returnCode = file.InstallLicense(resultCode, userData);

		LicenseData licenseData = new LicenseData();
		// The license is read back after the install; the result below depends on this license,
		// and returnCode is only logged.
		file.GetLicense(licenseData);

		// Debug-only report: an encrypted device key is shown as its SHA-256 hash, and user data
		// is cut right after "&token=" with "***" appended, so "...&token=abc" prints as
		// "...&token=***".
		if (MSMetisLog.isDebugLevel()) {
			// 로그에는 인증 토큰을 남기지 않는다.
			String logUserData = userData.substring(0,
					userData.indexOf("&token=") + "&token=".length()) + "***";
			StringBuffer buffer = new StringBuffer();
			try {
				buffer.append("License URL     : "
						+ "http://drm.example/mr/roIssuer.asp?domain="
						+ licenseData.getDomain() + "&user="
						+ licenseData.getUID() + "&cid="
						+ licenseData.getCID() + "&devkey="
						+ (licenseData.getEncrypted()?MSSecurity.sha256hash(licenseData.getDeviceKey()):licenseData.getDeviceKey()) + "&enc="
						+ (licenseData.getEncrypted() ? "Y" : "N") + "&"
						+ logUserData + "\n");
				buffer.append("Return  Code : "
						+ Integer.toHexString(returnCode) + "\n");
				buffer.append("UID :  : " + licenseData.getUID() + "\n");
				buffer.append("CID :  : " + licenseData.getCID() + "\n");
				buffer.append("StartDate : " + licenseData.getStartDate() + "\n");
				buffer.append("EndDate : " + licenseData.getEndDate() + "\n");
				buffer.append("LicenseType : " + licenseData.getLicenseType() + "\n");

				info(buffer.toString());
			} catch (NoSuchAlgorithmException ignored) {
				ignored.printStackTrace();
			}
		}

		// Metadata is rebuilt from the installed file without lyrics, then bitrate, CDQ sale flag
		// and adult flag are copied from the caller's item because getDRMMetaInfo does not set
		// them.
		MusicPlayItem musicItem = getDRMMetaInfo(file, licenseData, false);

		musicItem.setBitrate(musicPlayItem.getBitrate());
		musicItem.setCDQSaleFlag(musicPlayItem.getCDQSaleFlag());
		musicItem.setFlagAdult(musicPlayItem.getFlagAdult());

		file.delete();

		// Only a term or unlimited license adds a row to the provider and makes the result true.
		if ((licenseData.getLicenseType() == LicenseType.LICENSE_TERM)
				|| (licenseData.getLicenseType() == LicenseType.LICENSE_UNLIMITED)) {

			/* MRProvider에 저장된다. */
			ContentValues values = AudioPlayerUtil.makeContentValue(musicItem);
			values.remove("id");
			values.remove("playlist_id");
			values.remove("relationVodFlag");

			context.getContentResolver().insert(MrProvider.CONTENT_URI, values);

			result = true;
		}

		licenseData.delete();

		return result;
	}

	/**
	 * 앨범이미지를 가져온다.
	 * */

	public void getAlbumArt(String url) {

		// Saves the 480-size album image for url under the external storage "mnet/coverart"
		// folder, named by url itself.
		String sdCard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String serverPath = sdCard + "/mnet/coverart";
		String localPath = serverPath + "/" + url;
		InputStream is = null;
		FileOutputStream fos = null;
		byte[] byteBuffer = new byte[1024];
		try {
			if (MSMemoryStatus.isMakeExist(serverPath)) {
				File file = new File(localPath);
				String basePath = new File(serverPath).getCanonicalPath()
						+ File.separator;
				// The base path ends with a separator, so a url such as "../x" resolving outside
				// the folder, or into a sibling like "coverart2", returns without downloading.
				if (!file.getCanonicalPath().startsWith(basePath)) {
					return;
				}
				String coverartURL = MSMnetImageUrlGen
						.getAlbumImageUrl(
								url, "480");
				try {
					Response response = new OkHttpClient().newCall(new Request.Builder()
							.url(coverartURL).get().build()).execute();

					is = response.body().byteStream();
					fos = new FileOutputStream(file);
					// Copies in 1024-byte chunks until read returns 0 or -1.
					while (true) {
						int len = is.read(byteBuffer);
						if (len <= 0 || len == -1) {
							break;
						} else {
							fos.write(byteBuffer, 0, len);
						}
					}
					fos.flush();
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (Exception e) {
					// Download failures are only logged, and only at debug level.
					if (MSMetisLog.isDebugLevel())
						MSMetisLog.e(getClass().getName(), e);
				}
			}
		} catch (Exception e) {
			if (MSMetisLog.isDebugLevel())
				MSMetisLog.e(getClass().getName(), e);
		}

	}

	/**
	 * Logs only at debug level, under the tag "DRMManager".
	 */
	public void info(String msg) {
		if (MSMetisLog.isDebugLevel())
			MSMetisLog.d("DRMManager", msg);
	}

}
