package com.cj.enm.chmadi.lib.base;

/**
 * 콘텐츠 Id에 대한 콜백 리스너 입니다.
 */
public interface OnContentIdCallBackListener {
    /**
     * Both methods receive the contentId that was sent, identifying which item finished.
     */
    void onResult(String contentId);
    void onError(String contentId);
}
