/*
 * Logs in to KakaoStory and posts notes, photos or links, reporting results through
 * OnKakaoStoryListener. The constructor starts the session at once: an already opened session goes
 * straight to a profile request, otherwise a KakaoStoryLoginDialog is shown with this object as
 * its SessionCallback. Login success is only reported once requestMe gets the user profile.
 * Posting methods fill a parameter builder and funnel into requestPost; link and photo posts first
 * make a service call and post from its success handler. Failures of those service calls reach
 * onKakakPostingFail through MyKakaoStoryHttpResponseHandler.
 */
package com.fenretra.app.lib.sns.kakaostory;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.kakao.APIErrorResult;
import com.kakao.BasicKakaoStoryPostParamBuilder;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoStoryHttpResponseHandler;
import com.kakao.KakaoStoryLinkInfo;
import com.kakao.KakaoStoryService;
import com.kakao.LinkKakaoStoryPostParamBuilder;
import com.kakao.MeResponseCallback;
import com.kakao.MyStoryInfo;
import com.kakao.NoteKakaoStoryPostParamBuilder;
import com.kakao.PhotoKakaoStoryPostParamBuilder;
import com.kakao.Session;
import com.kakao.SessionCallback;
import com.kakao.UserManagement;
import com.kakao.UserProfile;
import com.kakao.exception.KakaoException;
import com.kakao.helper.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KakaoStoryManager implements SessionCallback {
    
    public interface OnKakaoStoryListener {
        public void onKakaoLoginSuccess();
        public void onKakaoLoginFail(String errMsg);
        public void onKakakPostingSuccess();
        public void onKakakPostingFail(String errMsg);
    }
    
    /**
     * Created only when the constructor finds no open session; null otherwise, hence the null
     * checks before dismissing.
     */
    private KakaoStoryLoginDialog mKakaoLoginDialog;
    
    private Context mContext;
    /**
     * Called without null checks throughout, so a listener must be supplied.
     */
    private OnKakaoStoryListener mListenr;
    
    public KakaoStoryManager(Context contenxt, OnKakaoStoryListener listenr) {
        this.mContext = contenxt;
        this.mListenr = listenr;
        
        // When initializeSession returns true nothing else happens here, and the outcome is left
        // to the onSessionOpened and onSessionClosed callbacks registered as this.
        if (!Session.initializeSession(mContext, this)) {
            if (Session.getCurrentSession().isOpened())
                onSessionOpened();
            else {
                mKakaoLoginDialog = new KakaoStoryLoginDialog(mContext, this);
                mKakaoLoginDialog.show();
            }
        }
    }
    
    private void requestMe() {
        // Login counts as successful only after the profile request succeeds: the profile is
        // cached, the login dialog dismissed if showing, then onKakaoLoginSuccess called. Not
        // signed up reports a null message; both failure paths put the error result in the
        // message.
        UserManagement.requestMe(new MeResponseCallback() {

            @Override
            protected void onSuccess(UserProfile userProfile) {
                Logger.getInstance().d("UserProfile : " + userProfile);

                userProfile.saveUserToCache();

                if(mKakaoLoginDialog != null && mKakaoLoginDialog.isShowing()) mKakaoLoginDialog.dismiss();
                mListenr.onKakaoLoginSuccess();
            }
            
            @Override
            protected void onNotSignedUp() {
                mListenr.onKakaoLoginFail(null);
            }

            @Override
            protected void onSessionClosedFailure(final APIErrorResult errorResult) {
                String errMsg = "failed to get user info. msg=" + errorResult;
                mListenr.onKakaoLoginFail(errMsg);
            }

            @Override
            protected void onFailure(final APIErrorResult errorResult) {
                String errMsg = "failed to get user info. msg=" + errorResult;
                mListenr.onKakaoLoginFail(errMsg);
            }
        });
    }

    /**
     * Also reached directly from the constructor when the session is already open.
     */
    @Override
    public void onSessionOpened() {
        requestMe();
    }

    /**
     * Reached from the session and from the dialog's back press; the exception is not passed on,
     * so the listener gets a null message here.
     */
    @Override
    public void onSessionClosed(KakaoException exception) {
        if(mKakaoLoginDialog != null && mKakaoLoginDialog.isShowing()) mKakaoLoginDialog.dismiss();
        mListenr.onKakaoLoginFail(null);
    }
    
    public void requestPostNote(String noteContent) {
        
        NoteKakaoStoryPostParamBuilder postParamBuilder = new NoteKakaoStoryPostParamBuilder(noteContent);
        requestPost(KakaoStoryService.StoryType.NOTE, postParamBuilder);
    }
    
    public void uploadImagePostion (final String content, String imgUrl) {
        try {
            // The upload sends the contents of this list; on success the returned image URLs are
            // posted as a photo story with content.
            final List<File> files = new ArrayList<File>();
            
            KakaoStoryService.requestMultiUpload(new MyKakaoStoryHttpResponseHandler<String[]>() {

                private void deleteTempFiles() {
                }

                @Override
                protected void onHttpSuccess(String[] imageURLs) {
                    try {
                        // A null or empty URL array only shows a toast; nothing is posted and no
                        // listener method is called.
                        if (imageURLs == null || imageURLs.length == 0) {
                            Toast.makeText(mContext, "failed to upload image.\nkakaoStoryUpload=null", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "succeeded to upload image.\n" + Arrays.toString(imageURLs), Toast.LENGTH_SHORT).show();
                            requestPostPhoto(content, imageURLs);
                        }
                    } finally { deleteTempFiles(); }
                }

                // Each failure override keeps the shared reporting through super and then runs
                // deleteTempFiles in finally, so it runs even if the listener throws.
                @Override
                protected void onHttpSessionClosedFailure(final APIErrorResult errorResult) {
                    try {
                        super.onHttpSessionClosedFailure(errorResult);
                    } finally { deleteTempFiles(); }
                }

                @Override
                protected void onNotKakaoStoryUser() {
                    try {
                        super.onNotKakaoStoryUser();
                    } finally { deleteTempFiles(); }
                }

                @Override
                protected void onFailure(final APIErrorResult errorResult) {
                    try {
                        super.onFailure(errorResult);
                    } finally { deleteTempFiles(); }
                }
            }, files);
        } catch (Exception e) {
            // An exception while starting the upload is shown as a toast only, without a listener
            // call.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    public void sendStoryPosting(final String content, String linkUrl) {
        // Fetches the link's preview info first; only a non-null, valid result goes on to
        // requestPostLink, otherwise a toast is shown and the listener is not called.
        KakaoStoryService.requestGetLinkInfo(new MyKakaoStoryHttpResponseHandler<KakaoStoryLinkInfo>() {
            @Override
            protected void onHttpSuccess(KakaoStoryLinkInfo kakaoStoryLinkInfo) {
                if (kakaoStoryLinkInfo == null || !kakaoStoryLinkInfo.isValidResult()) {
                    Toast.makeText(mContext, "failed to get link info.\nkakaoStoryLinkInfo=null", Toast.LENGTH_SHORT).show();
                } else {
                    requestPostLink(content, kakaoStoryLinkInfo);
                }
            }


        }, linkUrl);
    }
    
    public void requestPostPhoto(String photoContent, String[] imageURLs) {
        // The builder is finished by requestPost, which adds the shared app parameters before
        // building.
        PhotoKakaoStoryPostParamBuilder postParamBuilder = new PhotoKakaoStoryPostParamBuilder(imageURLs);
        postParamBuilder.setContent(photoContent);
        
        requestPost(KakaoStoryService.StoryType.PHOTO, postParamBuilder);
    }
    
    public void requestPostLink(String linkContent, KakaoStoryLinkInfo kakaoStoryLinkInfo) {
        LinkKakaoStoryPostParamBuilder postParamBuilder = new LinkKakaoStoryPostParamBuilder(kakaoStoryLinkInfo);
        postParamBuilder.setContent(linkContent);
        
        requestPost(KakaoStoryService.StoryType.LINK, postParamBuilder);
    }
    
    /**
     * Adds the same execute and market parameters for Android and iOS to any story type, builds
     * the bundle and posts it. Only success is overridden here; failures report through the base
     * handler. A KakaoParameterException from build is shown as a toast and nothing is sent.
     */
    private void requestPost(final KakaoStoryService.StoryType storyType, BasicKakaoStoryPostParamBuilder postParamBuilder) {
        final String execParam = "place=1111";
        final String marketParam = "referrer=kakaostory";
        
        postParamBuilder
            .setAndroidExecuteParam(execParam)
            .setIOSExecuteParam(execParam)
            .setAndroidMarketParam(marketParam)
            .setIOSMarketParam(marketParam);
        
        try {
            Bundle parameters = postParamBuilder.build();

            KakaoStoryService.requestPost(storyType, new MyKakaoStoryHttpResponseHandler<MyStoryInfo>() {
                @Override
                protected void onHttpSuccess(MyStoryInfo myStoryInfo) {
                    mListenr.onKakakPostingSuccess();
                }
            }, parameters);
        } catch (KakaoParameterException e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Base response handler for the upload, link-info and post calls in this class: subclasses
     * supply onHttpSuccess, while session-closed, not-a-KakaoStory-user and other failures each
     * become onKakakPostingFail with a message.
     */
    private abstract class MyKakaoStoryHttpResponseHandler<T> extends KakaoStoryHttpResponseHandler<T> {

        @Override
        protected void onHttpSessionClosedFailure(final APIErrorResult errorResult) {
            String errMsg = "failed to close session. msg=" + errorResult;
            mListenr.onKakakPostingFail(errMsg);
        }

        @Override
        protected void onNotKakaoStoryUser() {
            String errMsg = "not KakaoStory user";
            mListenr.onKakakPostingFail(errMsg);
        }

        @Override
        protected void onFailure(final APIErrorResult errorResult) {
            String errMsg = "MyKakaoStoryHttpResponseHandler : failure : " + errorResult;
            mListenr.onKakakPostingFail(errMsg);
        }
    }
}
