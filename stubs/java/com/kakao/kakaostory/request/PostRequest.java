// Stand-in for the Kakao SDK's com.kakao.kakaostory.request.PostRequest (not served).
package com.kakao.kakaostory.request;

public class PostRequest {
    public enum StoryPermission {
        PUBLIC, FRIEND, ONLY_ME
    }
}
