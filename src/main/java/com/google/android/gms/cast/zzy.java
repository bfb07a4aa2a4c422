/*
 * Runnable that keeps a service and a NotificationSettings and, when run, passes both to
 * access$7900, so that call happens on whatever thread executes it.
 */
package com.google.android.gms.cast;

final class zzy
        implements Runnable {

    /**
     * CastRemoteDisplayLocalService 對象
     */
    private CastRemoteDisplayLocalService zzb;

    private CastRemoteDisplayLocalService.NotificationSettings zza;

    zzy(CastRemoteDisplayLocalService service,
        CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzb = service;
        this.zza = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$7900(zzb, zza);
    }
}
