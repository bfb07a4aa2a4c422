package com.cj.android.metis.http;

import com.android.volley.NetworkResponse;
import com.cj.android.metis.log.MSMetisLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Codes 10000 and above are local results that no server sends. SimpleHttpResponse is a non-static
 * inner class, so instances are built through getInstance().
 */
public class MSHttpResponse {
	
	/**
	 * http response status code
	 */
	public final static int 	HTTP_STATUS_OK 			  								= 200;
	public final static int 	HTTP_STATUS_BAD_REQUEST 								= 400;
	public final static int 	HTTP_STATUS_UNAUTHORIZED 								= 401;
	public final static int 	HTTP_STATUS_FORBIDDEN 									= 403;
	public final static int 	HTTP_STATUS_NOT_FOUND 									= 404;
	public final static int 	HTTP_STATUS_INTERNAL_SERVER_ERROR 						= 500;
	public final static int 	HTTP_STATUS_SERVICE_UNAVAILABLE 						= 503;
	
	/**
	 * http response 실패
	 */
	public final static int 	HTTP_STATUS_FAIL 				  	 	 			    				= 0;
	
	/**
	 * network error
	 */
	public final static int		HTTP_STATUS_NO_CONNECTION								= 10000;
	public final static int		HTTP_STATUS_ROAMING_CAN_NOT_3G							= 10001;
	
	/**
	 * 현재 액세스 토큰이 만료됬는지, 에러인지 판단하기 위해 사용하는 에러 코드 
	 */
	public final static int 	RESPONSE_NO_EXPIRE_TOKEN 							 		= 10002;
	public final static int 	RESPONSE_NO_SERVER_ERROR 									= 10003;
	
	/**
	 * 읽어들일 버퍼의 크기
	 */
	private static final int RESPONSE_READ_BUFFER_SIZE = 1024;
	/**
	 * This is only the initial capacity; ByteArrayBuffer grows past 64 KB. Reads go in 1 KB
	 * chunks.
	 */
	private static final int RESPONSE_READ_BUFFER_SIZE_MAX = 1024 * 64;
	
	private static volatile MSHttpResponse httpResponse = new MSHttpResponse();

	private MSHttpResponse() {
	
	}

	public static MSHttpResponse getInstance() {
		// Locks MSHttpManager.class, the same monitor MSHttpManager.getInstance uses. The field is
		// set eagerly, so the null branch runs only if it is cleared.
		synchronized (MSHttpManager.class) {
			if (httpResponse == null) {
				httpResponse = new MSHttpResponse();
			}
		}
		return httpResponse;
	}

	public SimpleHttpResponse getResonseResult(HttpResponse clientResponse) {
		SimpleHttpResponse response = null;

		if (clientResponse != null) {
			InputStream is = null;
			try {
				is = clientResponse.getEntity().getContent();
				byte[] responseBody = null;

				responseBody = readBytesFromInputStream(is);

				is.close();

				response = new SimpleHttpResponse(clientResponse.getStatusLine()
						.getStatusCode(), responseBody, clientResponse.getAllHeaders());
			} catch (Exception e) {

				// After a read failure, or when there is no entity, the body is empty.
				int statusCode = clientResponse.getStatusLine().getStatusCode();
				if (statusCode != -1) {
					response = new SimpleHttpResponse(statusCode, "");
				}

			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}

		}
		return response;
	}
	
	public SimpleHttpResponse getResonseResult(NetworkResponse ns) {
		SimpleHttpResponse response = null;

		// ns must be non-null. A missing body, or an empty body on a non-2xx status, replaces
		// ns.statusCode with RESPONSE_NO_SERVER_ERROR.
		int statusCode = ns.statusCode;
		if (MSMetisLog.isDebugLevel()) {
			MSMetisLog.d("statusCode  : " + statusCode);
		}
		
		if (ns.data != null && (ns.data.length > 0 || (statusCode >= 200 && statusCode < 300))) {
			response = new SimpleHttpResponse(statusCode, ns.data, ns.headers);
		} else {
			// network error 
			response = getResponseServerErrorResult();
		}

		return response;
	}

	public SimpleHttpResponse getResonseResult(HttpURLConnection conn) {
		SimpleHttpResponse response = null;

		if (conn != null) {
			InputStream is = null;

			try {
				MSMetisLog.d("getResponseCode : " + conn.getResponseCode());

				Map<String, String> headers = new HashMap<String, String>();
				// The loop stops at the first null value; fields with a null key, such as the
				// status line at index 0, are skipped. Repeated keys keep only the last value.
				int i = -1;
				String headerKey = "";
				String headerValue = "";
				while (true) {
					i += 1;
					headerKey = conn.getHeaderFieldKey(i);
					headerValue = conn.getHeaderField(i);
					if (headerValue == null) {
						break;
					}
					if (headerKey != null) {
						headers.put(headerKey, headerValue);
					}
				}

				byte[] responseBody = null;
				int responseCode = conn.getResponseCode();
				try {
					// Codes 400 and above read the error stream, others the input stream. If reading
					// fails the inner catch swallows it. The response then carries the code with a
					// null body.
					if (responseCode >= 400) {
						is = conn.getErrorStream();
					} else {
						is = conn.getInputStream();
					}
					responseBody = readBytesFromInputStream(is);

					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d(new String(responseBody));
					}

					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				response = new SimpleHttpResponse(responseCode, responseBody, headers);

			} catch (Exception e) {
				if (MSMetisLog.isDebugLevel()) {
					e.printStackTrace();
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (conn != null) {
					// The connection is always disconnected, so it cannot be read again after
					// this.
					conn.disconnect();
				}
			}
		}
		return response;
	}

	public SimpleHttpResponse getResponseNetworkErrorResult() {
		// Error results carry an empty body, not null, so isBodyNull is false for them.
		return new SimpleHttpResponse(HTTP_STATUS_NO_CONNECTION, "");
	}

	public SimpleHttpResponse getResponseNetworkRoamingResult() {
		return new SimpleHttpResponse(HTTP_STATUS_ROAMING_CAN_NOT_3G, "");
	}

	public SimpleHttpResponse getResponseServerErrorResult() {
		return new SimpleHttpResponse(RESPONSE_NO_SERVER_ERROR, "");
	}

	public SimpleHttpResponse getResponseErrorResult(int httpStatusCode, String httpResponseBody) {
		return new SimpleHttpResponse(httpStatusCode, httpResponseBody);
	}

	/*
	 * 특정 바이트만큼 읽어들이는 것이 아니라 데이터가 오는 만큼 읽어들여서 바이트 배열로 반환
	 */
	private static byte[] readBytesFromInputStream(InputStream inputStream) {
		byte[] result = null;
		try {
			ByteArrayBuffer buffer = new ByteArrayBuffer(RESPONSE_READ_BUFFER_SIZE_MAX);
			byte[] readBytes = new byte[RESPONSE_READ_BUFFER_SIZE];
			int readBytesSize = 0;
			boolean checkBomHeader = true;
			while ((readBytesSize = inputStream.read(readBytes, 0, readBytes.length)) > 0) {
				int bufferOffset = 0;
				int writingSize = readBytesSize;
				// 첫 번째 읽기에서 UTF-8 BOM(EF BB BF)을 건너뜀
				if(checkBomHeader){					
					// The BOM is stripped only when the first read returns at least 3 bytes. A
					// first read of 1024 bytes starting EF BB BF appends 1021.
					if(readBytesSize >= 3 && (readBytes[0] & 0xff) == 0xEF && (readBytes[1] & 0xff) == 0xBB && (readBytes[2] & 0xff) == 0xBF){						
						bufferOffset += 3;
						writingSize -= 3;
					}
					checkBomHeader = false;
				}
				buffer.append(readBytes, bufferOffset, writingSize);
			}
			// Any read error returns null and drops the bytes already read.
			result = buffer.toByteArray();
		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * 응답을 client에서 사용하기 쉬운 형태로 재구성한 클래스
	 */
	public class SimpleHttpResponse {
		private int httpStatusCode;
		private byte[] httpResponseBody;
		private Map<String,String> httpHeaders = null;

		public SimpleHttpResponse(int httpStatusCode, String httpResponseBody) {
			this.httpStatusCode = httpStatusCode;
			// Converts with the platform default charset. A null string throws
			// NullPointerException.
			this.httpResponseBody = httpResponseBody.getBytes();
		}

		public SimpleHttpResponse(int httpStatusCode, byte[] httpResponseBody) {
			this.httpStatusCode = httpStatusCode;
			this.httpResponseBody = httpResponseBody;
		}

		public SimpleHttpResponse(int httpStatusCode, byte[] httpResponseBody, Header[] headers) {
			this(httpStatusCode, httpResponseBody);

			if (headers != null) {
				httpHeaders = new HashMap<String,String>();
				for (int i = 0; i < headers.length; i++) {
					Header header = headers[i];
					httpHeaders.put(header.getName(), header.getValue());
				}
			}
		}

		public SimpleHttpResponse(int httpStatusCode, byte[] httpResponseBody, Map<String,String> headers) {
			this(httpStatusCode, httpResponseBody);

			if (headers != null) {
				// The map is stored by reference, not copied.
				httpHeaders = headers;
			}
		}

		public int getHttpStatusCode() {
			return this.httpStatusCode;
		}

		public byte[] getHttpResponseBody() {
			return this.httpResponseBody;
		}

		public boolean isBodyNull() {
			if (this.httpResponseBody == null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * 응답이 파일이 아니라 문자열인 경우 바이트 배열을 다시 문자열로 복원
		 * 
		 * @return 응답 문자열, 응답이 없으면 null
		 */
		public String getHttpResponseBodyAsString() {
			String result = null;
			if (httpResponseBody != null) {
				result = new String(httpResponseBody);
			}
			return result;
		}

		public ByteArrayInputStream getHttpResponseBodyAsInputStream() {
			ByteArrayInputStream result = null;
			if (httpResponseBody != null) {
				result = new ByteArrayInputStream(httpResponseBody);
			}
			return result;
		}
		
		public Map<String,String> getHeaders(){
			return this.httpHeaders;
		}
	}

}
