// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastContext (not served). Like the
// framework it reads the app's OptionsProvider from the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME. It finds
// no Cast device on the network by itself: the state stays NO_DEVICES_AVAILABLE until a session starts.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<CastStateListener>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context, CastOptions castOptions) {
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager(this);
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        // Unlike the Cast framework, which throws IllegalStateException when this is called off
        // the main thread, this stub makes no thread check.
        if (sharedInstance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Only getCastOptions is read from the provider; the framework also calls
            // getAdditionalSessionProviders, which this stub never does.
            sharedInstance = new CastContext(app, loadOptionsProvider(app).getCastOptions(app));
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (name == null) {
                throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
            }
            return (OptionsProvider) Class.forName(name).newInstance();
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void setCastState(int state) {
        if (castState != state) {
            castState = state;
            for (CastStateListener l : castStateListeners) {
                l.onCastStateChanged(state);
            }
        }
    }
}
