/*
 * Completion listener for a Task that stops the remote display. On success it passes a stopped
 * message to access$8000. On failure it passes a failure message and, if zzf.get() is non-null,
 * sends that Callbacks a Status error built from code 2200 + 2. In both cases it finishes by
 * calling access$8400 with null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa
        implements OnCompleteListener<Void> {

    /**
     * 被引用 CastRemoteDisplayLocalService 對象
     */
    private CastRemoteDisplayLocalService zza;

    zzaa(CastRemoteDisplayLocalService service) {
        this.zza = service;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            CastRemoteDisplayLocalService.access$8000(zza, "remote display stopped");
        } else {
            CastRemoteDisplayLocalService.access$8000(zza, "Unable to stop the remote display, result unsuccessful");
            if (zza.zzf.get() != null) {
                CastRemoteDisplayLocalService.Callbacks callbacks = (CastRemoteDisplayLocalService.Callbacks) zza.zzf.get();
                int statusCode = 2200 + 2;
                Status status = new Status(statusCode);
                callbacks.onRemoteDisplaySessionError(status);
            }
        }
        CastRemoteDisplayLocalService.access$8400(zza, null);
    }
}
