// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastButtonFactory (not served). The
// button's route list comes from the shared CastContext, which finds no device by itself.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastContext.getSharedInstance(context);
    }
}
