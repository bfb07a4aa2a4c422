/*
 * Builds a multipart/form-data body from a map of parameters once, in the constructor, and hands
 * Volley those prebuilt bytes and a matching Content-Type. Each map entry becomes one part: an
 * exact File value is streamed as a file part, and any other value is cast to String and written
 * as a UTF-8 text part. A closing boundary then ends the body. The server's reply is turned into a
 * SimpleHttpResponse by the shared MSHttpResponse instance and passed to the listener.
 */
package com.fenretra.app.lib.requestor.network.requestor;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 각각의 RAW 데이터를 포함하는 전송 요청에 대한 정보를 관리하는 클래스. Network General Communication Class.<br>
 * 요청에 대한 결과는 MSHttpResponse.SimpleHttpResponse 로 전달된다.
 * 
 * @see MSJsonRequestor
 * @see MSRequestor
 * @see MSHttpResponse
 * @see MSHttpResponse.SimpleHttpResponse
 */
public class MSMultipartRequestor extends Request<MSHttpResponse.SimpleHttpResponse> {

    private final Response.Listener<MSHttpResponse.SimpleHttpResponse> mListener;

    /**
     * Stays null when building the body hits an IOException, which makes getBody throw.
     */
    private byte[] multipartBody;

    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Fixed per instance and reused by mimeType, so the Content-Type header and the body
     * delimiters always match.
     */
    private final String boundary = "androidclient-" + System.currentTimeMillis();

    private final String mimeType = "multipart/form-data; boundary=" + boundary;

    /**
     * Multipart Data parameter
     * 
     * @param method
     * @param url
     * @param params
     * @param listener
     * @param errorListener
     */
    public MSMultipartRequestor(int method, String url, HashMap<String, Object> params,
            Response.Listener<MSHttpResponse.SimpleHttpResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        
        mListener = listener;
        setShouldCache(false);

        // The body is encoded here, so changes to params after construction do not reach the
        // request.
        buildMultipartEntity(params);
    }

    private void buildMultipartEntity(HashMap<String, Object> params) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            // Parts follow HashMap iteration order, so their order in the body is not defined.
            Iterator<String> keys = params.keySet().iterator();

            while (keys.hasNext()) {
                String key = keys.next();
                Object val = params.get(key);

                // Exact class match: a File subclass goes to the String branch. A value that is
                // neither a File nor a String throws ClassCastException, which the IOException
                // catch does not stop, so it leaves the constructor.
                Class<?> c = val.getClass();

                if (File.class == c) {
                    File value = (File) val;
                    buildPart(dos, value, key, value.getName());
                } else {
                    buildPart(dos, key, (String) val);
                }
            }

            // Closing delimiter; with boundary "androidclient-123" this writes
            // "--androidclient-123--\r\n".
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            multipartBody = bos.toByteArray();
        } catch (IOException e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    @Override
    public String getBodyContentType() {
        return mimeType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Turns a body that failed to build into an immediate error instead of sending an empty
        // request.
        if (multipartBody == null) {
            throw new IllegalStateException("multipart body could not be built");
        }
        return multipartBody;
    }

    @Override
    protected void deliverResponse(MSHttpResponse.SimpleHttpResponse response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<MSHttpResponse.SimpleHttpResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(MSHttpResponse.getInstance().getResonseResult(response),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Writes the delimiter and the raw text with no part headers, so the caller's text must supply
     * its own headers and blank line.
     */
    private void buildPart(DataOutputStream dataOutputStream, String text) throws IOException {

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes(text);
        dataOutputStream.writeBytes(lineEnd);
    }

    private void buildPart(DataOutputStream dataOutputStream, File value, String name, String fileName)
            throws IOException {
        
        FileInputStream fileInputStream = null;

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        // writeBytes keeps only the low byte of each char, so name and fileName go out as single
        // bytes per character.
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);

        try {
            final int maxBufferSize = 1024 * 1024;

            // If opening or reading the file fails, the exception is logged and the part keeps its
            // headers but gets no content and no closing line break.
            fileInputStream = new FileInputStream(value);
            // Chunks are sized by available(), capped at 1 MB. When available() reaches 0 the next
            // read asks for 0 bytes and returns 0, which ends the loop.
            int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            dataOutputStream.writeBytes(lineEnd);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }

    private void buildPart(DataOutputStream dataOutputStream, byte[] value, String fileName) throws IOException {

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        // This overload always uses the field name "uploaded_file", whatever fileName is.
        dataOutputStream.writeBytes(
                "Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);

        final int maxBufferSize = 1024 * 1024;

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(value);
        int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }

        dataOutputStream.writeBytes(lineEnd);
    }

    private void buildPart(DataOutputStream dataOutputStream, String name, String value) throws IOException {

        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        // Encoded as UTF-8 bytes so non-ASCII field names survive, unlike the writeBytes lines
        // around it.
        dataOutputStream.write(("Content-Disposition: form-data; name=\"" + name + "\"" + lineEnd).getBytes("UTF-8"));
        dataOutputStream.writeBytes("Content-Type: text/plain; charset=UTF-8" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        // The value and its trailing line break are UTF-8, matching the charset declared in the
        // part's Content-Type.
        dataOutputStream.write((value + lineEnd).getBytes("UTF-8"));
    }
}
