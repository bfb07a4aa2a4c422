/*
 * Supplies cast settings: a fixed application ID string and a null target activity; everything
 * else comes from CastOptionsProvider.
 */
package com.fenretra.app;

import com.cj.android.metis.player.cast.CastOptionsProvider;

/**
 * The type chrome cast options provider.
 */
public class MnetCastOptionsProvider extends CastOptionsProvider {
    private final String CHROME_CAST_APPLICATION_ID = "CAST_APP_ID";

    @Override
    public String getAppId() {
        return CHROME_CAST_APPLICATION_ID;
    }

    @Override
    public String getTargetActivity() {
        return null;
    }
}
