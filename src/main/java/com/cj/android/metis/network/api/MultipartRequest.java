/*
 * Builds a multipart/form-data POST body once, in the constructor, from a map whose values are
 * File or String objects, and hands the raw response text to a listener. One boundary string per
 * instance is used both in the Content-Type from getBodyContentType and in every part delimiter,
 * so the two must stay in step. Response bytes are decoded with the charset named in Content-Type,
 * falling back to ISO-8859-1.
 */
package com.cj.android.metis.network.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cj.android.metis.log.MSMetisLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private byte[] multipartBody;
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Field initializers run before the constructor body, so boundary and mimeType are already set
     * when buildMultipartEntity writes the delimiters.
     */
    private final String boundary = "androidclient-" + System.currentTimeMillis();
    private final String mimeType = "multipart/form-data; boundary=" + boundary;


    public MultipartRequest(String url,
                            Map<String, Object> multipartParams,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        //设置是否使用缓存
        this.setShouldCache(false);
        // An IOException while building is logged and leaves multipartBody null; getBody then
        // throws, so Volley hands the failure to the error listener and sends nothing.
        buildMultipartEntity(multipartParams);
    }


    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }


    /**
     * Same decoding as StringRequestImpl, whose parseCharset it reuses; an unsupported charset
     * name falls back to the platform default.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, StringRequestImpl.parseCharset(response.headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
    }



    private void buildMultipartEntity(Map<String, Object> multipartParams) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try{
            // A value whose class is exactly File becomes a file part; every other value is cast
            // to String, so a null value or a non-String object throws outside the IOException
            // handler.
            for(String key : multipartParams.keySet()) {
                Object multipartObject = multipartParams.get(key);
                Class multipartObjectClass = multipartObject.getClass();
                if(File.class ==multipartObjectClass){
                    File file = (File) multipartObject;
                    buildPart(dos, file, key, file.getName());
                }else {
                    String textFile = (String) multipartObject;
                    buildPart(dos,key,textFile);
                }
            }
            // The closing delimiter is the boundary wrapped in two hyphens on both sides and must
            // follow the last part.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // Only reached when every part was written, so a half-built body is never stored.
            multipartBody = bos.toByteArray();
        }catch (IOException e){
            MSMetisLog.e(getClass().getName(),e);
        }
    }

    @Override
    public String getBodyContentType() {
        return mimeType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (multipartBody == null) {
            throw new IllegalStateException("multipart body could not be built");
        }
        return multipartBody;
    }

    private void buildPart(DataOutputStream dos, File file, String key,String paramsName) throws  IOException{
        dos.writeBytes(twoHyphens + boundary + lineEnd);
        // The header is written as UTF-8 bytes because writeBytes keeps only the low byte of each
        // char and would mangle non-ASCII file names; no Content-Type line is sent for file parts.
        dos.write(("Content-Disposition: form-data; name=\""+ key +"\"; filename=\"" + paramsName + "\"" + lineEnd).getBytes("UTF-8"));
        dos.writeBytes(lineEnd);
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // Each read is capped at 1 MiB and sized by available(). A 2.5 MiB file is read as 1
            // MiB, 1 MiB and 0.5 MiB, then a zero-length read returns 0 and ends the loop. An
            // empty file writes no bytes.
            int  bufferSize = 1024 * 1024;
            int bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, bufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
        } finally {
            fileInputStream.close();
        }
        dos.writeBytes(lineEnd);
    }

    /**
     * Key and header lines go through writeBytes, one byte per char, while the value is encoded as
     * UTF-8 to match the declared charset.
     */
    private void buildPart(DataOutputStream out,String key,String value) throws IOException{
        out.writeBytes(twoHyphens + boundary + lineEnd);
        out.writeBytes("Content-Disposition: form-data; name=\"" + key
                + "\"" + lineEnd);
        out.writeBytes("Content-Type: text/plain; charset=UTF-8" + lineEnd);
        out.writeBytes(lineEnd);
        out.write(value.getBytes("UTF-8"));
        out.writeBytes(lineEnd);
    }

}
