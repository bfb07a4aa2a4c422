// Stand-in for the Kakao SDK's com.kakao.kakaostory.callback.StoryResponseCallback (not served).
package com.kakao.kakaostory.callback;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public abstract class StoryResponseCallback<T> extends ResponseCallback<T> {
    public abstract void onNotKakaoStoryUser();

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();
}
