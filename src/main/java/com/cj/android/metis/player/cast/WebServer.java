/*
 * A NanoHTTPD server on port 8080 that lets a Cast receiver fetch media files and album art from
 * this device. createMediaUrl and createAlbumArtUrl build URLs from the device's first
 * non-loopback IPv4 address and register each target in servedTargets. serve answers only for
 * registered targets, choosing by request path. Album art is opened through the ContentResolver
 * and sent chunked. Media is opened as a file path, and Range headers are honoured.
 */
package com.cj.android.metis.player.cast;

import android.content.Context;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebServer extends NanoHTTPD {
	public static final String TAG = "WebServer";

	final static String DEFAULT_PARAMS_ENCODING = "UTF-8";

	public final static int PORT = 8080;

	/**
	 * request url: "<base url>/<path name>?<param name>=<encoded target uri>"
	 */
	final static String BASE_URL_FORMAT = "%s/%s?%s=%s";

	public static final String PARAM_NAME_URI = "uri";
	public static final String PATH_NAME_ALBUM_ART = "albumart";
	public static final String PATH_NAME_ALBUM_MEDIA = "media";

	/** the target uris handed out by createAlbumArtUrl and createMediaUrl: the only ones served */
	private static final Set<String> servedTargets = Collections.synchronizedSet(new HashSet<String>());

	private Context context;

	public WebServer(Context context) {
		super(PORT);
		this.context = context;
	}

	@Override
	public Response serve(IHTTPSession session) {
		Map<String, String> files = new HashMap<String, String>();
		Method method = session.getMethod();
		// Bodies are parsed only for PUT and POST. A parse failure returns 500, or the status
		// carried by the ResponseException.
		if (Method.PUT.equals(method) || Method.POST.equals(method)) {
			try {
				session.parseBody(files);
			} catch (IOException ioe) {
				return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
			} catch (ResponseException re) {
				return newFixedLengthResponse(re.getStatus(), MIME_PLAINTEXT, re.getMessage());
			}
		}

		String uriString = session.getUri();
		Uri targetUri = Uri.parse(session.getParms().get(PARAM_NAME_URI));
		MSMetisLog.d(TAG, "serve uriString : %s  ,targetUri :  %s ", uriString, targetUri);
		// The raw uri parameter must match a registered string exactly. Anything else falls
		// through to the fallback message at the end.
		if (targetUri != null && servedTargets.contains(session.getParms().get(PARAM_NAME_URI))) {
			// Dispatch matches substrings of the request path, and albumart is tested first.
			if (uriString.contains(PATH_NAME_ALBUM_ART)) {
				InputStream isBitmap = null;
				try {
					// The target is opened as a content URI. Its length is not known up front, so
					// the stream is sent with chunked encoding.
					isBitmap = context.getContentResolver().openInputStream(targetUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
				}
				return newChunkedResponse(Response.Status.OK, "image/jpg", isBitmap);
			} else if (uriString.contains(PATH_NAME_ALBUM_MEDIA)) {

				Map<String, String> headers = session.getHeaders();

				try {
					// The Range header is looked up under its lower-case name.
					if ((headers != null) && (headers.get("range") != null)) {
						// Only the path component of the target URI is used, and it is opened as a
						// plain file.
						return getPartialResponse(targetUri.getPath(), "audio/mp3", headers.get("range"));
					} else {
						// full content response
						return getFullResponse(targetUri.getPath(), "audio/mp3");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
				} catch (IOException e) {
					e.printStackTrace();
					return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
				}

			}
		}
		MSMetisLog.d(TAG, "serve Fail  uriString : %s  ,targetUri :  %s ", uriString, targetUri);

		// Requests that are unregistered or unrecognised all get this fixed text.
		return newFixedLengthResponse("Find Resource Fail.....");
	}

	private Response getFullResponse(String url, String mimeType) throws FileNotFoundException {
		MSMetisLog.d(TAG, "getFullResponse  filePath : %s  ,mimeType :  %s,rangeHeader :  %s ", url, mimeType);
		File targetFile = new File(url);
		// The file length sets the response length. A missing file throws here and becomes a 404
		// in serve.
		FileInputStream mFile = new FileInputStream(targetFile);
		return newFixedLengthResponse(Response.Status.OK, mimeType, mFile, targetFile.length());
	}

	// returns HTTP 206, or 200 with the whole file when the range is unsatisfiable
	private Response getPartialResponse(String url, String mimeType, String rangeHeader) throws IOException {

		MSMetisLog.d(TAG, "getPartialResponse  filePath : %s  ,mimeType :  %s,rangeHeader :  %s ", url, mimeType, rangeHeader);

		File targetFile = new File(url);
		// strip the "bytes=" prefix from the range
		String rangeValue = rangeHeader.trim().substring("bytes=".length());
		long fileLength = targetFile.length();
		long start, end;
		if (rangeValue.startsWith("-")) {
			// suffix range such as -500: the last 500 bytes
			end = fileLength - 1;
			// For a suffix range on a 1000-byte file, "-300" gives start 700 and end 999. A suffix
			// larger than the file is clamped to start 0.
			start = fileLength - Long.parseLong(rangeValue.substring("-".length()));
			if (start < 0) {
				start = 0;
			}
		} else {
			String[] range = rangeValue.split("-");
			start = Long.parseLong(range[0]);
			// An open-ended "100-" splits into one element, so end becomes fileLength - 1.
			end = (range.length > 1) ? Long.parseLong(range[1]) : fileLength - 1;
		}
		// An end beyond the file is clamped to its last byte.
		if (end > fileLength - 1) {
			end = fileLength - 1;
		}
		if (start <= end) {
			long contentLength = end - start + 1;
			FileInputStream fileInputStream = new FileInputStream(targetFile);
			fileInputStream.skip(start);
			// For "bytes=100-199" on a 1000-byte file: start 100, end 199, contentLength 100, sent
			// with Content-Range "bytes 100-199/1000".
			Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, fileInputStream, contentLength);
			response.addHeader("Content-Length", contentLength + "");
			response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + fileLength);
			response.addHeader("Content-Type", mimeType);

			MSMetisLog.d(TAG, "getPartialResponse Case 1 bytes %s-%s / %s", start, end, contentLength);
			return response;
		} else {
			// An unsatisfiable range such as "bytes=2000-" on a 1000-byte file gives start 2000
			// and end 999, so the whole file is sent with 200.
			FileInputStream fileInputStream = new FileInputStream(targetFile);
			MSMetisLog.d(TAG, "getPartialResponse Case 2  bytes %s-%s / %s", start, end, fileLength);
			return newFixedLengthResponse(Response.Status.OK, mimeType, fileInputStream, fileLength);
		}
	}

	public static String getIPAddress(boolean useIPv4) {
		try {
			// The first address that matches in enumeration order is returned. Any exception while
			// enumerating is swallowed and leads to the empty result.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// An address counts as IPv4 when its text has no colon.
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop
																// IPv6 zone
																// suffix
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
		return "";
	}

	public static String createAlbumArtUrl(String targetPath) {
		URL url = getBaseUrl();
		if (url != null) {
			try {
				servedTargets.add(targetPath);
				return String.format(BASE_URL_FORMAT, url, PATH_NAME_ALBUM_ART, PARAM_NAME_URI, URLEncoder.encode(targetPath, DEFAULT_PARAMS_ENCODING));
			} catch (UnsupportedEncodingException e) {
				// ignore this
			}
		}
		// The result is null when no base URL could be built.
		return null;
	}

	public static String createMediaUrl(String targetPath) {
		URL url = getBaseUrl();
		if (url != null) {
			try {
				servedTargets.add(targetPath);
				return String.format(BASE_URL_FORMAT, url, PATH_NAME_ALBUM_MEDIA, PARAM_NAME_URI, URLEncoder.encode(targetPath, DEFAULT_PARAMS_ENCODING));
			} catch (UnsupportedEncodingException e) {
				// ignore this
			}
		}

		return null;
	}

	public static URL getBaseUrl() {
		try {
			// The empty file part leaves the URL ending at the port, and the path name and query
			// are appended by BASE_URL_FORMAT.
			return new URL("http", getIPAddress(true), PORT, "");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
