// Stand-in for the Cast framework's com.google.android.gms.cast.framework.SessionProvider (not served).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
