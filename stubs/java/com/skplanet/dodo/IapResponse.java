// Stand-in for the OneStore IAP SDK's com.skplanet.dodo.IapResponse (not served): the body of a billing answer.
package com.skplanet.dodo;

import java.nio.charset.Charset;

public class IapResponse {
    private final byte[] content;

    public IapResponse(byte[] content) {
        this.content = content;
    }

    public int getContentLength() {
        return content == null ? 0 : content.length;
    }

    public String getContentToString() {
        return content == null ? "" : new String(content, Charset.forName("UTF-8"));
    }
}
