/*
 * Runnable that passes a message with the current zzr value to access$8000. If zzr is false, it
 * also passes a not-started message to access$8600 and calls stopSelf on the service.
 */
package com.google.android.gms.cast;

final class zzv
        implements Runnable {

    /**
     * CastRemoteDisplayLocalService 對象
     */
    private CastRemoteDisplayLocalService zza;

    zzv(CastRemoteDisplayLocalService service) {
        this.zza = service;
    }

    @Override
    public final void run() {
        boolean started = this.zza.zzr;
        // 59 is only the starting capacity; the StringBuilder grows if the text is longer.
        String message = new StringBuilder(59).append("onCreate after delay. The local service been started: ").append(started).toString();
        CastRemoteDisplayLocalService.access$8000(zza, message);
        if (!this.zza.zzr) {
            CastRemoteDisplayLocalService.access$8600(this.zza, "The local service has not been been started, stopping it");
            this.zza.stopSelf();
        }
    }
}
