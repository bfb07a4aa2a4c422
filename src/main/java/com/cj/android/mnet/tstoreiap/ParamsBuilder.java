/*
 * Collects key/value pairs in insertion order and joins them as key=value, separated by &. A key
 * put twice keeps its first position but takes the last value.
 */
package com.cj.android.mnet.tstoreiap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 원스토어 결제 요청 문자열 생성 (key=value 를 & 로 연결, 넣은 순서대로)
 */
public class ParamsBuilder {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public ParamsBuilder put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are appended as given, with no URL encoding, and a null value is
            // written as the text "null".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
