/*
 * Runnable that keeps a service and a boolean and, when run, hands both to access$8100.
 */
package com.google.android.gms.cast;

final class zzx
        implements Runnable {

    /**
     * CastRemoteDisplayLocalService 對象
     */
    private CastRemoteDisplayLocalService zzb;

    private boolean zza;

    zzx(CastRemoteDisplayLocalService service, boolean enabled) {
        this.zzb = service;
        this.zza = enabled;
    }

    @Override
    public final void run() {

        CastRemoteDisplayLocalService.access$8100(zzb, zza);
    }
}
