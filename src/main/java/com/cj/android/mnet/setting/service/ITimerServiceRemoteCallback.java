/*
 * Binder interface with a single one-way method, valueChanged, which ITimerService uses to send a
 * registered client a running flag and a long value. On the receiving side the Stub unpacks the
 * boolean, sent as an int, and then the long, in that order, and calls valueChanged. On the
 * sending side the Proxy packs them and sends without waiting for a reply. asInterface returns the
 * local object within one process and a Proxy otherwise.
 */
package com.cj.android.mnet.setting.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 타이머 서비스 Callback 인터페이스
 *
 */
public interface ITimerServiceRemoteCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ITimerServiceRemoteCallback {
        /**
         * Must equal the token that the Proxy writes, or enforceInterface rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.cj.android.mnet.setting.service.ITimerServiceRemoteCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITimerServiceRemoteCallback interface,
         * generating a proxy if needed.
         */
        public static ITimerServiceRemoteCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITimerServiceRemoteCallback))) {
                return ((ITimerServiceRemoteCallback) iin);
            }
            return new ITimerServiceRemoteCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_valueChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // No reply is written here because the call is one-way and the caller passes no
                // reply parcel.
                case TRANSACTION_valueChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // The read order, int then long, must mirror the write order in
                    // Proxy.valueChanged.
                    _arg0 = (0 != data.readInt());
                    long _arg1;
                    _arg1 = data.readLong();
                    this.valueChanged(_arg0, _arg1);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITimerServiceRemoteCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void valueChanged(boolean isTimerRunning,
                                     long stopNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isTimerRunning) ? (1) : (0)));
                    _data.writeLong(stopNum);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so the
                    // sender is not held up by a slow client, and exceptions on the receiving side
                    // are not reported back.
                    mRemote.transact(Stub.TRANSACTION_valueChanged, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    public void valueChanged(boolean isTimerRunning, long stopNum) throws RemoteException;
}
