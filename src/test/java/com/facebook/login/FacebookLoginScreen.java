package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Collections;

/**
 * Plays Facebook's login screen (FacebookActivity) for tests: answers the login request the SDK's
 * LoginManager started with the token of the account that signed in, as that screen does.
 */
public final class FacebookLoginScreen {
    private FacebookLoginScreen() {
    }

    public static Intent signedIn(Intent started, String token, String userId) {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId,
                Collections.<String>emptySet(), null, AccessTokenSource.WEB_VIEW, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        return new Intent().putExtras(result);
    }
}
