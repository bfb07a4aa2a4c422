/*
 * Binder interface for a timer service: register and unregister a callback, ask whether the timer
 * is running, and start or stop it. Stub is the receiving side: onTransact checks the interface
 * token, unpacks the arguments and calls the matching method on the implementing subclass. Proxy
 * is the calling side: each method writes the token and arguments into a Parcel, sends it with the
 * same transaction code, then reads back any exception and result. asInterface chooses between
 * them, returning the local object when the binder lives in this process and a Proxy otherwise.
 */
package com.cj.android.mnet.setting.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 타이머 서비스 인터페이스
 *
 */
public interface ITimerService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ITimerService {
        /**
         * The token that each Proxy call writes and each Stub case enforces; both sides must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.cj.android.mnet.setting.service.ITimerService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Lets queryLocalInterface on this binder return the object itself, which asInterface
            // uses to skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITimerService interface,
         * generating a proxy if needed.
         */
        public static ITimerService asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before using
            // it.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITimerService))) {
                return ((ITimerService) iin);
            }
            return new ITimerService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Stub and Proxy must agree on these codes; they are offsets from FIRST_CALL_TRANSACTION,
         * so reordering them changes the wire format for both sides.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isTimerDoing = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_startTimer = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stopTimer = (IBinder.FIRST_CALL_TRANSACTION + 4);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the system's descriptor query and is answered with the
                // descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface compares the token written by writeInterfaceToken with
                    // DESCRIPTOR and throws if they differ.
                    data.enforceInterface(DESCRIPTOR);
                    ITimerServiceRemoteCallback _arg0;
                    // The callback arrives as a binder and is wrapped, so the service can call
                    // back into the client across processes; a null binder yields a null callback.
                    _arg0 = ITimerServiceRemoteCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.registerCallback(_arg0);
                    // Writing the no-exception header is what lets the caller's readException
                    // return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ITimerServiceRemoteCallback _arg0;
                    _arg0 = ITimerServiceRemoteCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTimerDoing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isTimerDoing();
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 or 0; Proxy treats any nonzero value as
                    // true.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_startTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopTimer();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITimerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so it can be passed back
                // across Binder.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(
                    ITimerServiceRemoteCallback cb) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data,
                            _reply, 0);
                    // readException rethrows, in this thread, an exception that the remote side
                    // wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(
                    ITimerServiceRemoteCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTimerDoing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isTimerDoing, _data,
                            _reply, 0);
                    _reply.readException();
                    // The read order must mirror the Stub: the exception header first, then the
                    // int result.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void startTimer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startTimer, _data, _reply,
                            0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTimer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopTimer, _data, _reply,
                            0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void registerCallback(ITimerServiceRemoteCallback cb) throws RemoteException;

    public void unregisterCallback(ITimerServiceRemoteCallback cb) throws RemoteException;

    public boolean isTimerDoing() throws RemoteException;

    public void startTimer() throws RemoteException;

    public void stopTimer() throws RemoteException;
}
