/*
 * Checks how CMBaseRequest sends replies to its two callbacks. Each test uses an anonymous
 * subclass that stores whatever arrives in the shared one-slot array, and polls until it is
 * filled. The first test signs in and posts a keep check with the session key header, expecting a
 * parsed result. It then signs out and posts a bookmark insert without that header, expecting an
 * error with code 100. The second test asks for a multipart upload of a file that does not exist
 * and expects error code -1.
 */
package com.cj.enm.chmadi.lib.base;

import static org.junit.Assert.assertEquals;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.MagazineScreens;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.data.rs.CMInsDelMyMenuRs;
import com.cj.enm.chmadi.lib.data.rs.CMKeepCheckRs;
import com.fenretra.app.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module's replies (CMBaseData): only result code S0000 reaches onResult; another code
 * (here the server's "login required" for a bookmark without a session) goes to onError with 100.
 */
@RunWith(RobolectricTestRunner.class)
public class CMBaseRequestTest {

    /**
     * One-element array so the anonymous callbacks can write the reply and the test thread can
     * poll it; it holds either a parsed response or a ResponseError.
     */
    private final Object[] got = new Object[1];

    @Test
    public void successCodeGivesResultOtherCodeGivesError() throws Exception {
        // hana keeps 5002 only
        MagazineScreens.login("hana@example.com", "hana1234");
        CMBaseRequest<CMKeepCheckRs> check = new CMBaseRequest<CMKeepCheckRs>() {
            @Override
            public void onResult(CMKeepCheckRs response) {
                got[0] = response;
            }

            @Override
            public void onError(ResponseError error) {
                got[0] = error;
            }
        };
        // The signed-in user's session key travels in the uinfo header; the insert further down
        // sends none, which is what makes the server refuse it.
        check.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(RuntimeEnvironment.getApplication()));
        check.doJsonPost(Constant.CM_KEEP_CHECK, new JSONObject().put("contentIds", "5001,5002"));
        // Polls until one of the callbacks fills the slot, giving up after 10000 ms.
        TestServer.idleUntil(() -> got[0] != null, 10000);
        // The cast only holds if onResult ran; had the check ended in onError, the slot would hold
        // a ResponseError and this line would throw.
        CMKeepCheckRs rs = (CMKeepCheckRs) got[0];
        assertEquals("S0000", rs.getResultCode());
        assertEquals(1, rs.getData().size());
        assertEquals("5002", rs.getData().get(0).getContentId());

        MagazineScreens.logout();
        // Cleared so the next wait does not stop at once on the previous reply.
        got[0] = null;
        CMBaseRequest<CMInsDelMyMenuRs> insert = new CMBaseRequest<CMInsDelMyMenuRs>() {
            @Override
            public void onResult(CMInsDelMyMenuRs response) {
                got[0] = response;
            }

            @Override
            public void onError(ResponseError error) {
                got[0] = error;
            }
        };
        insert.doJsonPost(Constant.CM_BOOK_MARK_INSERT, new JSONObject().put("contentId", "5001"));
        TestServer.idleUntil(() -> got[0] != null, 10000);
        // The refusal reaches onError rather than onResult, and its error code is 100.
        assertEquals(100, ((ResponseError) got[0]).getErrorCode());
    }

    @Test
    public void anUploadWhoseFileCannotBeReadEndsInOnError() {
        CMBaseRequest<CMInsDelMyMenuRs> upload = new CMBaseRequest<CMInsDelMyMenuRs>() {
            @Override
            public void onResult(CMInsDelMyMenuRs response) {
                got[0] = response;
            }

            @Override
            public void onError(ResponseError error) {
                got[0] = error;
            }
        };
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        // Nothing in the test creates this file in the cache directory, so reading it for the
        // upload fails.
        params.put("image", new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        upload.doMultiPartUpdload(Constant.CM_BOOK_MARK_INSERT, params);
        TestServer.idleUntil(() -> got[0] != null, 10000);
        // A file that cannot be read is reported through onError with code -1, not a server code.
        assertEquals(-1, ((ResponseError) got[0]).getErrorCode());
    }
}
