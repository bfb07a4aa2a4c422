/*
 * Sends one HTTP request and turns its outcome into a MSHttpResponse.SimpleHttpResponse, going
 * either through HttpURLConnection builders or HttpClient builders in MSHttpRequest. A lazily
 * created singleton picks the path once, in its constructor, from the SDK level. requestData first
 * checks connectivity through the static helpers, then dispatches on the method code and hands the
 * result to the MSHttpResponse singleton. Failures become fixed codes: an exception gives the
 * server-error result, and no connection gives the roaming result or the network-error result.
 */
package com.cj.android.metis.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cj.android.metis.log.MSMetisLog;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * HttpManager - Http 통신 관리(HttpClient, HttpURLConnection)
 */
public class MSHttpManager {
	/**
	 * requestData compares its method argument to these codes; any other value matches no branch
	 * and leaves the returned response null.
	 */
	public final static int HTTP_METHOD_POST = 1;
	public final static int HTTP_METHOD_GET = 2;
	public final static int HTTP_METHOD_DELETE = 3;
	public final static int HTTP_METHOD_PUT = 4;

	/**
	 * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
	 * lock still sees a fully constructed instance.
	 */
	private static volatile MSHttpManager httpManager = null;
	private boolean isEnabledUrlConnection = false;

	/**
	 * private constructs - Gingerbread(SDK 9) 이상에서는 HttpURLConnection 사용
	 */
	private MSHttpManager() {
		// On SDK 9 and above the HttpURLConnection path is enabled. Because requestData also
		// requires FROYO (8), the effective rule is SDK 9 or above; on SDK 8 the flag is false and
		// HttpClient is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			this.setEnableUrlConnection(true);
		} else {
			this.setEnableUrlConnection(false);
		}
	}

	public static MSHttpManager getInstance() {
		// The first check avoids locking once the instance exists; the second, inside the lock,
		// stops two threads that both saw null from each building an instance.
		if (httpManager == null) {
			synchronized (MSHttpManager.class) {
				if (httpManager == null) {
					httpManager = new MSHttpManager();
				}
			}
		}
		return httpManager;
	}

	private void setEnableUrlConnection(boolean isUse) {
		if (isUse) {
			// The property is JVM-wide, so keep-alive is turned off for every HttpURLConnection in
			// the process, not only this class's. It is never reset when the flag is false.
			System.setProperty("http.keepAlive", "false");
		}
		isEnabledUrlConnection = isUse;
	}

	/**
	 * HttpURLConnection을 사용할지 여부를 리턴
	 * 
	 * @return isEnabledUrlConnection
	 */
	public boolean isEnableUrlConnection() {
		return isEnabledUrlConnection;
	}

	/**
	 * network status가 connected인 경우를 통신 + HttpGet,Post,Delete,Put
	 * 
	 * @param context
	 * @param method
	 * @param url
	 * @param httpHeaders
	 *            : Request header value
	 * @param jsonParams
	 *            : request param
	 * @return response : MSHttpResponse.SimpleHttpResponse
	 */
	public MSHttpResponse.SimpleHttpResponse requestData(Context context, int method, String url,
			HashMap<String, String> httpHeaders, HashMap<String, String> jsonParams) {
		// Stays null when the method code matches none of the four branches.
		MSHttpResponse.SimpleHttpResponse response = null;

		if (MSMetisLog.isDebugLevel()) {
			if (url != null) {
				MSMetisLog.d("url = " + url);
			}
			if (jsonParams != null) {
				MSMetisLog.d("parameter = " + jsonParams.toString());
			}
		}

		// check network
		if (MSHttpManager.getNetworkStatus(context) == true) {
			// Any exception from building the request or reading the response, runtime ones
			// included, is mapped to RESPONSE_NO_SERVER_ERROR (10003) at the catch below.
			try {
				HttpResponse httpResponse = null;
				// Given the constructor, this is true only on SDK 9 and above.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && isEnabledUrlConnection) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d("Enabled HttpURLConnection");
					}
					if (method == HTTP_METHOD_GET) {
						// GET
						HttpURLConnection conn = MSHttpRequest.getHttpURLConnection(url, httpHeaders, jsonParams);
						// getResonseResult(conn) disconnects the connection in its finally block.
						// It returns null if an exception escapes its outer try, for example from
						// getResponseCode.
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					} else if (method == HTTP_METHOD_POST) {
						// POST
						HttpURLConnection conn = MSHttpRequest.postHttpURLConnection(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					} else if (method == HTTP_METHOD_DELETE) {
						// DELETE
						HttpURLConnection conn = MSHttpRequest.deleteHttpURLConnection(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					} else if (method == HTTP_METHOD_PUT) {
						// PUT
						HttpURLConnection conn = MSHttpRequest.putHttpURLConnection(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					}
				} else {
					if (method == HTTP_METHOD_GET) {
						// GET
						httpResponse = MSHttpRequest.getClient(url, httpHeaders, jsonParams);
						// When httpResponse is null, getResonseResult returns null. If reading the
						// entity fails, the result has the status code and an empty body.
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					} else if (method == HTTP_METHOD_POST) {
						// POST
						httpResponse = MSHttpRequest.postClient(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					} else if (method == HTTP_METHOD_DELETE) {
						// DELETE
						httpResponse = MSHttpRequest.deleteClient(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					} else if (method == HTTP_METHOD_PUT) {
						// PUT
						httpResponse = MSHttpRequest.putClient(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					}
				}
			} catch (Exception e) {
				// Whatever partial result was built is discarded and replaced with the 10003
				// result.
				response = MSHttpResponse.getInstance().getResponseServerErrorResult();
			}
		} else {
			// network was disconnected
			if (isNetworkRoaming(context) == true) {
				// set networkRoaming
				response = MSHttpResponse.getInstance().getResponseNetworkRoamingResult();
			} else {
				// check network
				response = MSHttpResponse.getInstance().getResponseNetworkErrorResult();
			}
		}

		// Null only when the network is connected but the method code is unhandled, or the
		// response reader returned null.
		return response;
	}

	/**
	 * network status가 connected인 경우를 통신 + HttpPost,Put
	 * 
	 * @param context
	 * @param method
	 * @param url
	 * @param httpHeaders
	 * @param jsonParams
	 * @return response : MSHttpResponse.SimpleHttpResponse
	 */
	public MSHttpResponse.SimpleHttpResponse requestData(Context context, int method, String url,
			HashMap<String, String> httpHeaders, JSONObject jsonParams) {
		// This overload sends a JSON body and handles only POST and PUT; GET or DELETE leave the
		// response null.
		MSHttpResponse.SimpleHttpResponse response = null;

		if (MSMetisLog.isDebugLevel()) {
			if (url != null) {
				MSMetisLog.d("url = " + url);
			}
			if (jsonParams != null) {
				MSMetisLog.d("parameter = " + jsonParams.toString());
			}
		}

		// check network
		if (MSHttpManager.getNetworkStatus(context) == true) {
			try {
				HttpResponse httpResponse = null;
				// Same path selection as the map-based overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && isEnabledUrlConnection) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d("Enabled HttpURLConnection");
					}
					if (method == HTTP_METHOD_POST) {
						// POST
						HttpURLConnection conn = MSHttpRequest.postHttpURLConnection(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					} else if (method == HTTP_METHOD_PUT) {
						// PUT
						HttpURLConnection conn = MSHttpRequest.putHttpURLConnection(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(conn);
					}
				} else {
					if (method == HTTP_METHOD_POST) {
						// POST
						httpResponse = MSHttpRequest.postClient(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					} else if (method == HTTP_METHOD_PUT) {
						// PUT
						httpResponse = MSHttpRequest.putClient(url, httpHeaders, jsonParams);
						response = MSHttpResponse.getInstance().getResonseResult(httpResponse);
					}
				}
			} catch (Exception e) {
				// Same mapping: any exception gives the 10003 result.
				response = MSHttpResponse.getInstance().getResponseServerErrorResult();
			}
		} else {
			// network was disconnected
			if (isNetworkRoaming(context) == true) {
				// set networkRoaming
				response = MSHttpResponse.getInstance().getResponseNetworkRoamingResult();
			} else {
				// check network
				response = MSHttpResponse.getInstance().getResponseNetworkErrorResult();
			}
		}

		return response;
	}
	
	/**
	 * network status
	 * 
	 * @param context
	 * @return mobile, wifi, WiMAX, bluetooth, ethernet 중 하나라도 connected인 경우 true
	 */
	@SuppressWarnings("deprecation")
	public static boolean getNetworkStatus(Context context) {
		// cm is used without a null check, so it must be available from the given context.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device does not have, hence the null
		// checks below.
		NetworkInfo netInfo_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo netInfo_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo netInfo_bluetooth = null;
		NetworkInfo netInfo_ethernet = null;

		// Bluetooth and ethernet are only queried from HONEYCOMB_MR2 (13) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			netInfo_bluetooth = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
			netInfo_ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		}

		boolean isConnected = false;

		// If both mobile and wifi info are null, the method returns false without checking WiMAX,
		// bluetooth or ethernet. For example, a device reporting only ethernet is treated as
		// disconnected.
		if (netInfo_mobile != null || netInfo_wifi != null) {
			// Types are tried in order: mobile, wifi, WiMAX, bluetooth, ethernet. The first one in
			// State.CONNECTED returns true; CONNECTING and other states count as not connected.
			try {
				if (netInfo_mobile != null) {
					NetworkInfo.State mobile = netInfo_mobile.getState();
					if (NetworkInfo.State.CONNECTED == mobile) {
						isConnected = true;
						return isConnected;
					}
				}
				if (netInfo_wifi != null) {
					NetworkInfo.State wifi = netInfo_wifi.getState();

					if (NetworkInfo.State.CONNECTED == wifi) {
						isConnected = true;
						return isConnected;
					}
				}
				if (isWiMAXNetworkConnected(cm)) {
					isConnected = true;
					return isConnected;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					if (netInfo_bluetooth != null) {
						NetworkInfo.State bluetooth = netInfo_bluetooth.getState();
						if (NetworkInfo.State.CONNECTED == bluetooth) {
							isConnected = true;
							return isConnected;
						}
					}
					if (netInfo_ethernet != null) {
						NetworkInfo.State ethernet = netInfo_ethernet.getState();
						if (NetworkInfo.State.CONNECTED == ethernet) {
							isConnected = true;
							return isConnected;
						}
					}
				}

			} catch (Exception e) {
				// The exception is swallowed and the method returns false unless a type was
				// already found connected.
				e.printStackTrace();
			}
		}

		return isConnected;
	}

	/**
	 * Looks only at TYPE_MOBILE and returns true just for State.CONNECTED; wifi and other types
	 * are ignored.
	 */
	@SuppressWarnings("deprecation")
	public static boolean get3GMobileNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		boolean isConnected = false;

		if (netInfo_mobile != null) {
			NetworkInfo.State mobile = netInfo_mobile.getState();
			if (NetworkInfo.State.CONNECTED == mobile) {
				isConnected = true;
			}
		}
		return isConnected;
	}

	/**
	 * Check WiMax networkConnected Check Device Android Version(Build.Version)
	 * must be over SDK(2.2:Build.VERSION_CODES.FROYO=8) Check NetworkInfo must
	 * be over conntectivityManager0's WiMax is not CONNECTED
	 * 
	 * @param connectivityManager
	 * @return WiMAX가 connected인 경우 true
	 */
	private static boolean isWiMAXNetworkConnected(ConnectivityManager connectivityManager) {
		// Below FROYO, or when WiMAX info is absent, the result is false; otherwise it is
		// NetworkInfo.isConnected().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check networkRoaming
	 * 
	 * @param context
	 * @return networkRoaming:true
	 */
	private static boolean isNetworkRoaming(Context context) {
		// Called only after no network was found connected. It separates the roaming result
		// (10001) from the plain no-connection result (10000). The telephony service must be
		// present in the context.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.isNetworkRoaming() == true) {
			return true;
		} else {
			return false;
		}
	}

}
