/*
 * Defines a one-way Binder callback that sends an alarm status code and a message string across
 * processes, using the standard AIDL stub and proxy pattern. The receiving side subclasses Stub
 * and implements onAlarm. The sending side wraps the IBinder it got through asInterface. That
 * returns the attached local object when the binder lives in the same process, or a Proxy
 * otherwise. The Proxy writes the descriptor token, then the int, then the string, and onTransact
 * reads them back in that same order under the same transaction code.
 */
package com.cj.android.mnet.player.audio.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AudioPlayerRemoteCallback extends IInterface {
    public abstract void onAlarm(int _alarmStatus, String message) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements AudioPlayerRemoteCallback {
        private static final String DESCRIPTOR = "com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback";
        static final int TRANSACTION_onAlarm = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AudioPlayerRemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This only finds the object attached in the constructor when the binder lives in this
            // process, so local calls skip parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin!=null && iin instanceof AudioPlayerRemoteCallback) {
                return (AudioPlayerRemoteCallback)iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onAlarm: {
                    // This checks the token written by writeInterfaceToken on the proxy side; the
                    // reads that follow must keep the int-then-string order the proxy writes.
                    data.enforceInterface(DESCRIPTOR);
                    int _alarmStatus = data.readInt();
                    String message = data.readString();
                    this.onAlarm(_alarmStatus, message);
                    return true;
                }
            }

            // Any other code falls through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AudioPlayerRemoteCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onAlarm(int _alarmStatus, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(_alarmStatus);
                    _data.writeString(message);
                    // FLAG_ONEWAY makes the transaction asynchronous, so no reply parcel is used
                    // and the caller does not wait for the remote onAlarm to finish.
                    mRemote.transact(TRANSACTION_onAlarm, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
