// Stand-in for the Kakao SDK's com.kakao.kakaolink.v2.KakaoLinkService (not served). KakaoLink hands the
// message to KakaoTalk; when KakaoTalk is not installed the send fails.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
    private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(KAKAOTALK_PACKAGE);
        if (launch == null) {
            callback.onFailure(new ErrorResult(-777, "KakaoTalk is not installed"));
            return;
        }
        // Where the SDK sends a KakaoLink message, this shares the template's plain text with
        // KakaoTalk and reports success once it starts.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(KAKAOTALK_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, template.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callback.onSuccess(new KakaoLinkResponse());
    }
}
