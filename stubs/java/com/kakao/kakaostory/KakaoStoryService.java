// Stand-in for the Kakao SDK's com.kakao.kakaostory.KakaoStoryService (not served). A post needs an open Kakao
// session, which never opens here, so every post ends as "session closed".
package com.kakao.kakaostory;

import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;

import java.util.Map;

public class KakaoStoryService {
    private static final KakaoStoryService instance = new KakaoStoryService();

    public static KakaoStoryService getInstance() {
        return instance;
    }

    public void requestPostLink(StoryResponseCallback<MyStoryInfo> callback, String url, String content,
                                PostRequest.StoryPermission permission, boolean sharable,
                                Map<String, String> androidExecParams, Map<String, String> iosExecParams,
                                Map<String, String> androidMarketParams, Map<String, String> iosMarketParams) {
        callback.onSessionClosed(new ErrorResult(-401, "session is closed"));
    }
}
