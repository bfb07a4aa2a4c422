/*
 * Builds multipart/form-data POST requests over HttpURLConnection and returns the status code and
 * body as an MSHttpResponse.SimpleHttpResponse, or null on any failure. Each upload method follows
 * the same path: configure the connection, copy caller headers, write one part per non-null
 * parameter with File values streamed from disk, close the body, then read the whole response
 * through readBytesFromInputStream. The upload methods differ in the file part's Content-Type.
 * fileUploadEx also streams in chunks, reports progress to a listener and honours the mIsCanceled
 * flag that cancelUpload sets on the shared instance.
 */
package com.cj.android.metis.http;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * One shared instance is handed out by getInstance, so mIsCanceled is shared by every caller of
 * that instance.
 */
public class MSHttpUpload {
	/**
	 * Created when the class loads, so getInstance normally returns it without entering the
	 * synchronized block.
	 */
	private static volatile MSHttpUpload cnHttpUpload = new MSHttpUpload();

	/**
	 * Double-checked creation on a volatile field; with the eager initializer above, the inner
	 * branch runs only if the field is null.
	 */
	public static MSHttpUpload getInstance() {
		if(null == cnHttpUpload){
			synchronized (MSHttpManager.class) {
				if(null==cnHttpUpload){
					cnHttpUpload = new MSHttpUpload();
				}
			}
		}
		return cnHttpUpload;
	}

	private static final String TAG = "CNHttpUpload";

	/**
	 * Used for both the connect and read timeouts, in milliseconds (60 seconds).
	 */
	private static final int TIMEOUT = 60000;
	/**
	 * Size of the file copy buffer, and in fileUploadEx also the chunk length passed to
	 * setChunkedStreamingMode.
	 */
	private int BUFFER_SIZE = 1024;
	private int COMPRESSQUALITY = 90; // 압축 품질(홈피)

	/**
	 * Multipart lines end in CRLF; fileUploadEx writes the same "\r\n" and "--" literals inline
	 * instead of using these fields.
	 */
	private String lineEnd = "\r\n";
	private String twoHyphens = "--";

	public final static int SERVER_RESPONSE_ERROR_OK = 200; // 리턴코드 성공일때

	public final static int FILE_BUFFER_SIZE = 1024;
	public final static int READ_BUFFER_SIZE = 1024;
	public final static int MAX_BUFFER_SIZE = 65536; // 64*1024 

	public final static int HOMEPYURL = 1; // URL 을 홈피 : 1 로 사용
	public final static int BLOGURL = 2; // URL 을 블로그 : 2 로 사용

	/**
	 * Set by cancelUpload and read only by fileUploadEx, which clears it whenever it returns null
	 * because of a cancel.
	 */
	private boolean mIsCanceled = false;

	/**
	 * Reads the stream to its end in 1024-byte reads into a buffer that starts at 65536 bytes,
	 * drops a leading UTF-8 BOM, and returns null if any exception is thrown.
	 */
	private byte[] readBytesFromInputStream(InputStream is){

		try {
			ByteArrayBuffer baf = new ByteArrayBuffer(MAX_BUFFER_SIZE);

			byte[] buf = new byte[READ_BUFFER_SIZE];
			int read = 0;
			boolean isFirst = true;
			// The loop stops when read returns -1 at end of stream, and also on a zero-length
			// read.
			while ((read = is.read(buf, 0, READ_BUFFER_SIZE)) > 0) {
				int dataStartIndex = 0; 
				int dataSize = read;
				
				// 첫 블록의 UTF-8 BOM(EF BB BF) 제거
				if(isFirst) {
					// The BOM is looked for only in the first read and only if it returned at
					// least 3 bytes; for example, a first read of 10 bytes starting EF BB BF
					// appends just the 7 bytes from index 3.
					if (read >= 3 && (buf[0]&0xFF) == 0xEF && (buf[1]&0xFF) == 0xBB && (buf[2]&0xFF) == 0xBF) {
						dataStartIndex += 3;
						dataSize -= 3;
					}
					isFirst = false;
				}
				
				baf.append(buf, dataStartIndex, dataSize);
			}

			return baf.toByteArray();

		} catch (Exception e) {
			if(MSMetisLog.isErrorLevel()) {
				MSMetisLog.e("HttpUtility.readBytesFromInputStream", e.toString());
			}
		}

		return null;
	}

	/**
	 * DataOutputStream.writeBytes keeps only the low eight bits of each char, so text that may be
	 * non-ASCII is passed as UTF-8 bytes to the byte[] overload instead.
	 */
	private void writeStream(DataOutputStream os, String value) throws IOException{
		os.writeBytes(value);
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(value);
		}
	}

	/**
	 * At debug level the logged copy is decoded with the platform default charset; file contents
	 * bypass this method and are never logged.
	 */
	private void writeStream(DataOutputStream os, byte[] value) throws IOException{
		os.write(value);
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(new String(value));
		}
	}

	/**
	 * POST 방식으로 파일 업로드
	 * 
	 * @param remoteUrl
	 *            업로드 URL주솟
	 * @param postParameters
	 *            파라메터 <파라메터이름, 파라메터값, ...>
	 */
	public MSHttpResponse.SimpleHttpResponse fileUpload(Context context, String remoteUrl, Map<String, String> headerValues,
			Map<String, Object> postParameters) {

		// Any failure while opening or configuring the connection returns null before headers or
		// body are touched.
		HttpURLConnection conn = null;
		try {
			URL connectUrl = new URL(remoteUrl);

			conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
		} catch (Exception e) {
			MSMetisLog.e(TAG, e.getMessage(), e);
			e.printStackTrace();
			if(conn!=null) {
				conn.disconnect();
				conn =null;
			}
			return null;
		}

		// Caller headers are applied before connect, because request properties cannot be changed
		// once the connection is open.
		if(null != headerValues){
			for (String key : headerValues.keySet()) {
				Object obj = headerValues.get(key);
				conn.setRequestProperty(key, (String)obj);
			}
		}

		if (null != postParameters) {
			BufferedInputStream bis = null;
			DataOutputStream dos = null;
			// The boundary is built from the current time in milliseconds and appears in the
			// Content-Type header and in every part delimiter.
			String boundary = "__boundary_"
					+ Calendar.getInstance().getTimeInMillis() + "__";
			try {
				conn.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + boundary);

				// Content-Type must be set before this call; after it, getOutputStream opens the
				// request body.
				conn.connect();

				dos = new DataOutputStream(conn.getOutputStream());

				Iterator<String> keys = postParameters.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = postParameters.get(key);
					// Null values are skipped, so they produce no part and no delimiter.
					if (value == null) {
						continue;
					}
					writeStream(dos, twoHyphens + boundary + "\r\n");
					Class<?> cls = value.getClass();
					// Only an object whose class is exactly File gets a file part; a subclass of
					// File falls through to the text branch and is sent as its toString.
					if (File.class == cls) {
						File file = (File) value;

						// A missing file still produces a part, with an empty filename and no
						// content bytes.
						if(file.exists()==false){
							writeStream(dos, "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"\"" + lineEnd);
							writeStream(dos, "Content-Type: application/octet-stream" + lineEnd);
							writeStream(dos, lineEnd);
						}else{
							// The header line goes through UTF-8 bytes so that non-ASCII key or
							// file names are not cut to their low bytes.
							writeStream(dos, ("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
									+ file.getName() + "\"" + lineEnd).getBytes("UTF-8"));
							writeStream(dos, "Content-Type: application/octet-stream" + lineEnd);
							writeStream(dos, lineEnd);

							bis = new BufferedInputStream(new FileInputStream(
									file));
							int bytes = 0;
							byte[] buff = new byte[BUFFER_SIZE];
							// The file is copied in BUFFER_SIZE reads straight to the body,
							// without debug logging.
							while ((bytes = bis.read(buff)) != -1) {
								dos.write(buff, 0, bytes);
							}
							bis.close();
							bis = null;
						}
					} else {
						writeStream(dos, "Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
						writeStream(dos, "Content-Type: text/plain; charset=UTF-8" + lineEnd);
						writeStream(dos, lineEnd);
						// Non-file values are sent as their toString text, encoded as UTF-8.
						writeStream(dos, value.toString().getBytes("UTF-8"));
					}

					writeStream(dos, lineEnd);
				}

				// The closing delimiter adds a trailing "--" to the boundary and ends the
				// multipart body.
				writeStream(dos, twoHyphens + boundary + twoHyphens + lineEnd);

				dos.flush();
				dos.close();
				dos = null;
			} catch (Exception e) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e.getMessage(), e);
				}
				conn.disconnect();
				conn =null;
				return null;
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// With no parameters the request is sent with an empty body.
			try {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());

				dos.flush();
				dos.close();
				dos = null;
			} catch (Exception e) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e.getMessage(), e);
				}
				conn.disconnect();
				conn =null;
				return null;
			}
		}

		InputStream is = null;
		try {
			// HttpURLConnection.getInputStream throws for status codes of 400 and above, so those
			// responses end in the catch block and the method returns null.
			int respcode = conn.getResponseCode();
			is = conn.getInputStream();
			byte[] body = readBytesFromInputStream(is);
			// A null from readBytesFromInputStream means the read failed; the finally block still
			// closes the stream and disconnects.
			if (body == null) return null;
			// 사용 끝낸후 바로닫음
			is.close();
			is = null;
			return MSHttpResponse.getInstance(). new SimpleHttpResponse(respcode, body);
		} catch (Exception e) {
			if (MSMetisLog.isErrorLevel()) {
				MSMetisLog.e(TAG, e.getMessage(), e);
			}
			// Whatever this second status lookup returns, the catch path ends in null, either here
			// or at the final return.
			try {
				int respcode = conn.getResponseCode();
				if (respcode != -1) return null;
			} catch (IOException e1) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e1.toString());
				}
				return null;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The connection is disconnected on every exit after the request is written, whether
			// it succeeds or not.
			conn.disconnect();
			conn =null;
		}

		return null;
	}

	/**
	 * POST 방식으로 파일 업로드 (파일 Content-Type: image/pjpeg)
	 * 
	 * @param remoteUrl
	 *            업로드 URL주솟
	 * @param postParameters
	 *            파라메터 <파라메터이름, 파라메터값, ...>
	 */
	public MSHttpResponse.SimpleHttpResponse cloneFileUploadImage(Context context, String remoteUrl, Map<String, String> headerValues,
			Map<String, Object> postParameters) {
		// Same flow as fileUpload; the differences are that file parts are labelled image/pjpeg
		// and the file part header is written through writeBytes, not as UTF-8 bytes.
		HttpURLConnection conn = null;
		try {
			URL connectUrl = new URL(remoteUrl);

			conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
		} catch (Exception e) {
			MSMetisLog.e(TAG, e.getMessage(), e);
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
			return null;
		}

		if (null != headerValues) {
			for (String key : headerValues.keySet()) {
				conn.setRequestProperty(key, headerValues.get(key));
			}
		}

		if (null != postParameters) {
			BufferedInputStream bis = null;
			DataOutputStream dos = null;
			String boundary = "__boundary_" + Calendar.getInstance().getTimeInMillis() + "__";
			try {
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

				conn.connect();

				dos = new DataOutputStream(conn.getOutputStream());

				Iterator<String> keys = postParameters.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = postParameters.get(key);
					if (value == null) {
						continue;
					}
					writeStream(dos, twoHyphens + boundary + "\r\n");
					Class<?> cls = value.getClass();
					if (File.class == cls) {
						File file = (File) value;

						if(file.exists()==false){
							writeStream(dos, "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"\"" + lineEnd );
							// Missing files still get an image/pjpeg header with an empty filename
							// and no content.
							writeStream(dos, "Content-Type: image/pjpeg" + lineEnd);
							writeStream(dos, lineEnd);
						}else{
							writeStream(dos, "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"" + lineEnd);
							writeStream(dos, "Content-Type: image/pjpeg" + lineEnd);
							writeStream(dos, lineEnd);

							bis = new BufferedInputStream(new FileInputStream(file));
							int bytes = 0;
							byte[] buff = new byte[BUFFER_SIZE];
							while ((bytes = bis.read(buff)) != -1) {
								dos.write(buff, 0, bytes);
							}
							bis.close();
							bis = null;
						}
					} else {
						writeStream(dos, "Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
						writeStream(dos, "Content-Type: text/plain; charset=UTF-8" + lineEnd);
						writeStream(dos, lineEnd);
						writeStream(dos, value.toString().getBytes("UTF-8"));
					}

					writeStream(dos, lineEnd);
				}

				writeStream(dos, twoHyphens + boundary + twoHyphens + lineEnd);

				dos.flush();
				dos.close();
				dos = null;
			} catch (Exception e) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e.getMessage(), e);
				}
				conn.disconnect();
				conn = null;
				return null;
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// With no parameters an empty body is sent, as in fileUpload.
			try {
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				dos.flush();
				dos.close();
				dos = null;
			} catch (Exception e) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e.getMessage(), e);
				}
				conn.disconnect();
				conn = null;
				return null;
			}
		}

		InputStream is = null;
		try {
			int respcode = conn.getResponseCode();
			is = conn.getInputStream();
			byte[] body = readBytesFromInputStream(is);
			if (body == null) return null;

			// 사용 끝낸후 바로 닫음
			is.close();
			is = null;
			return MSHttpResponse.getInstance(). new SimpleHttpResponse(respcode, body);
		} catch (Exception e) {
			if (MSMetisLog.isErrorLevel()) {
				MSMetisLog.e(TAG, e.getMessage(), e);
			}
			try {
				int respcode = conn.getResponseCode();
				if (respcode != -1) return null;
			} catch (IOException e1) {
				if (MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(TAG, e1.toString());
				}
				return null;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			conn.disconnect();
			conn =null;
		}

		return null;
	}
	
	/**
	 * Callbacks from fileUploadEx on the calling thread: connecting, then connected, then one
	 * progress call after each chunk of a file part is written.
	 */
	public interface OnCNHttpUploadEventListener {
		public void onCNHttpUploadConnecting();

		public void onCNHttpUploadConnected();
		
		/**
		 * writeSize is the cumulative byte count for the current file, and totalSize is that
		 * file's length as read before sending.
		 */
		public void onCNHttpUploadProgress(long writeSize, long totalSize,
				boolean isCanceled);
	}

	/**
	 * Only sets the flag, so it takes effect at the next check inside fileUploadEx.
	 */
	public void cancelUpload() {
		mIsCanceled = true;
	}

	/**
	 * Takes the same parameters as fileUpload plus a file Content-Type and an optional listener,
	 * and returns null on failure or cancel.
	 */
	public MSHttpResponse.SimpleHttpResponse fileUploadEx(Context context, String url, Map<String, String> headerValues, 
			Map<String, Object> postParameters, final String fileContentType, final OnCNHttpUploadEventListener listener) {
		// A cancel requested before the call is consumed here: the flag is cleared and no
		// connection is made.
		if(mIsCanceled) {
			mIsCanceled = false;
			return null;
		}
		String _fileContentType=fileContentType;
		// A null or empty content type falls back to application/octet-stream for file parts.
		if(_fileContentType==null || _fileContentType.length()==0) _fileContentType="application/octet-stream";
		if(null!=listener)listener.onCNHttpUploadConnecting();

		HttpURLConnection conn = null;
		try{
			URL connectUrl = new URL(url);

			conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Chunked streaming sends the body in 1024-byte chunks as it is written, without
			// buffering it whole to compute a Content-Length.
			conn.setChunkedStreamingMode(BUFFER_SIZE);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
		}catch(Exception e){
			if(conn!=null) {
				conn.disconnect();
				conn=null;
			}
			if(MSMetisLog.isErrorLevel()) {
				MSMetisLog.e(getClass().getName(),e);
			}
			return null;
		}

		// A cancel that arrives while the connection is being configured stops here, before the
		// connected callback.
		if(mIsCanceled) {
			mIsCanceled = false;
			conn.disconnect();
			conn=null;
			return null;
		}
		// Fired after the connection object is configured but before headers are set and before
		// connect, so no bytes have been sent yet.
		if(null!=listener)listener.onCNHttpUploadConnected();

		if(null != headerValues){
			for (String key : headerValues.keySet()) {
				Object obj = headerValues.get(key);
				conn.setRequestProperty(key, (String)obj);
			}
		}

		if(null != postParameters){
			BufferedInputStream bis=null;
			DataOutputStream dos =null;
			String boundary = "__boundary_"+Calendar.getInstance().getTimeInMillis()+"__";
			try{
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
				conn.connect();
				
				dos = new DataOutputStream(conn.getOutputStream());
				
				Iterator<String> keys = postParameters.keySet().iterator();
				while(keys.hasNext()){
					String key = keys.next();
					Object value = postParameters.get(key);
					if(null==value) {
						// A cancel seen while skipping a null value leaves the loop; the closing
						// delimiter is still written below.
						if(mIsCanceled)
							break;
						continue;
					}
					writeStream(dos, "--"+boundary+"\r\n");
					Class<?> cls = value.getClass();
					if(File.class==cls){
						File file = (File)value;

						if(file.exists()==false){
							writeStream(dos, "Content-Disposition: form-data; name=\""+key+"\"; filename=\"\"\r\n");
							writeStream(dos, "Content-Type: "+_fileContentType+"\r\n\r\n");
						}else{
							long fileSize=file.length();
							writeStream(dos, "Content-Disposition: form-data; name=\""+key+"\"; filename=\""+file.getName()+"\"\r\n");
							writeStream(dos, "Content-Type: "+_fileContentType+"\r\n\r\n");

							bis = new BufferedInputStream(new FileInputStream(file));
							int bytes=0;
							byte[] buff = new byte[BUFFER_SIZE];
							long totalReadBytes=0;

							// The read happens before the cancel check, so a chunk read just after
							// a cancel is dropped and the file part ends short.
							while((bytes=bis.read(buff))!=-1 && mIsCanceled == false){
								dos.write(buff,0,bytes);
								if(null!=listener){
									totalReadBytes+=bytes;
									// The byte count grows only when a listener is present; for a
									// 2500-byte file the calls report 1024, 2048 and 2500 of 2500.
									listener.onCNHttpUploadProgress(totalReadBytes, fileSize, mIsCanceled);
								}
							}
							bis.close();
							bis=null;
						}
					}else{
						writeStream(dos, "Content-Disposition: form-data; name=\""+key+"\"\r\n");
						writeStream(dos, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
						writeStream(dos, value.toString().getBytes("UTF-8"));
					}
					writeStream(dos, "\r\n");

					// A cancel stops writing further parameters after the current part is closed.
					if(mIsCanceled)
						break;
				}
				writeStream(dos, "--"+boundary+"--\r\n");
				dos.flush();
				dos.close();
				dos=null;
			}catch(Exception e){
				if(MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(getClass().getName(),e);
				}
				conn.disconnect();
				conn=null;
				return null;
			}finally{
				if(bis!=null){try{bis.close();}catch(IOException e){}}
				if(dos!=null){try{dos.close();}catch(IOException e){}}
			}
		}else{
			try{
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				dos.flush();
				dos.close();
				dos=null;
			}catch (Exception e) {
				if(MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(getClass().getName(),e);
				}
				conn.disconnect();
				conn=null;
				return null;
			}
		}
		
		// A cancel during the body is handled here: the flag is cleared and the response is never
		// read.
		if(mIsCanceled) {
			mIsCanceled = false;
			conn.disconnect();
			conn=null;
			return null;
		}

		InputStream is=null;
		try{
			// From here on the response is handled as in fileUpload, so error statuses and read
			// failures also return null.
			int respcode = conn.getResponseCode();
			is = conn.getInputStream();
			byte[] body = readBytesFromInputStream(is);
			if (body == null) return null;
			is.close();
			is =null;
			
			return MSHttpResponse.getInstance(). new SimpleHttpResponse(respcode, body);
		}catch (Exception e) {
			if(MSMetisLog.isErrorLevel()) {
				MSMetisLog.e(getClass().getName(),e);
			}
			try{
				int respcode = conn.getResponseCode();
				if(respcode!=-1) return null;
			}catch(IOException e1){
				if(MSMetisLog.isErrorLevel()) {
					MSMetisLog.e(getClass().getName(),e);
				}
				return null;
			}
		}finally{
			if(is!=null){try{is.close();}catch(IOException e){}}
			conn.disconnect();
			conn=null;
		}

		return null;
	}
}
