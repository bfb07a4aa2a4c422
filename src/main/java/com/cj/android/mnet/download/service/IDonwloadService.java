/*
 * Defines a Binder contract for reading the state of a download (counts, progress, title, sizes,
 * status, pause flag), controlling it (pause, restart, cancel) and adding or removing a callback.
 * The service side extends Stub, whose onTransact maps each incoming code to the matching abstract
 * method and writes an exception header followed by the result. Clients get their object from
 * Stub.asInterface. That is the Stub itself in the same process, or otherwise a Proxy that writes
 * the descriptor token, sends the code and waits for the reply. Both sides share the same code
 * constants and must write and read values in the same order.
 */
package com.cj.android.mnet.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 다운로드 서비스 인터페이스
 *
 */
public interface IDonwloadService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IDonwloadService {
        /**
         * Written as the first item of every request and checked by enforceInterface on arrival;
         * it must be equal on both sides, or every call fails.
         */
        private static final java.lang.String DESCRIPTOR = "com.cj.android.mnet.download.service.IDonwloadService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface returns it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDonwloadService interface,
         * generating a proxy if needed.
         */
        public static IDonwloadService asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls skip parceling entirely;
            // the instanceof check guards against another interface registered under this
            // descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDonwloadService))) {
                return ((IDonwloadService) iin);
            }
            // Otherwise the binder is wrapped in a new Proxy on each call to asInterface.
            return new IDonwloadService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so cancel is
         * FIRST_CALL_TRANSACTION + 10. Inserting one in the middle shifts every later code, and
         * client and service then disagree unless both use the new numbering.
         */
        static final int TRANSACTION_totalDownCount = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_currentDownCount = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getTitle = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getTargetFileSize = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getCurrentFileSize = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isPause = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_restart = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_registerCallBack = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_unregisterCallBack = (IBinder.FIRST_CALL_TRANSACTION + 12);

        /**
         * Runs once per incoming call; returning true tells the binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query without an enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_totalDownCount: {
                    // enforceInterface throws SecurityException when the request's token is not
                    // this descriptor, so no method runs for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.totalDownCount();
                    // The exception header goes before the result because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_currentDownCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.currentDownCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getProgress();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTitle: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeString accepts null, so a null title reaches the client as null.
                    String _result = this.getTitle();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTargetFileSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Sizes travel as doubles; the proxy reads them with readDouble at the same
                    // position.
                    double _result = this.getTargetFileSize();
                    reply.writeNoException();
                    reply.writeDouble(_result);
                    return true;
                }
                case TRANSACTION_getCurrentFileSize: {
                    data.enforceInterface(DESCRIPTOR);
                    double _result = this.getCurrentFileSize();
                    reply.writeNoException();
                    reply.writeDouble(_result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isPause: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPause();
                    reply.writeNoException();
                    // The boolean goes as int 1 or 0, and the proxy treats any nonzero int as
                    // true.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void calls reply with only the exception header.
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the binder the proxy wrote, which is null when no callback was passed,
                    // and wraps it as a callback interface.
                    IDonwloadRemoteCallBack _arg0 = IDonwloadRemoteCallBack.Stub.asInterface(
                            data.readStrongBinder());
                    this.registerCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    IDonwloadRemoteCallBack _arg0 = IDonwloadRemoteCallBack.Stub.asInterface(
                            data.readStrongBinder());
                    // Unregistering decodes the binder the same way as registering.
                    this.unregisterCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder in another process. Every method obtains two parcels, writes
         * the token and any argument, and transacts synchronously. It then reads the exception
         * header and the result, and recycles both parcels.
         */
        private static class Proxy implements IDonwloadService {
            /**
             * Binder of the remote Stub; asBinder returns it.
             */
            private IBinder mRemote;

            /**
             * Keeps the binder as given; asInterface has already turned a null binder away.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The same descriptor that every request written by this proxy starts with.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int totalDownCount() throws RemoteException {
                // Parcels come from a pool; the finally block returns them even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token goes first so that enforceInterface on the service side accepts
                    // the request.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so the thread blocks until the service
                    // replies.
                    mRemote.transact(Stub.TRANSACTION_totalDownCount, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; when there is none,
                    // reading continues at the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int currentDownCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_currentDownCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getProgress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProgress, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getTitle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTitle, _data, _reply, 0);
                    _reply.readException();
                    // Null when the service returned a null title.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public double getTargetFileSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTargetFileSize, _data, _reply, 0);
                    _reply.readException();
                    // Read as a double, matching writeDouble in onTransact.
                    _result = _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public double getCurrentFileSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentFileSize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPause, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    // There is no result to read; this step only surfaces an exception from the
                    // service side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_restart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallBack(IDonwloadRemoteCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder, or null when cb is null, for the Stub to decode
                    // in its registerCallBack case.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallBack(IDonwloadRemoteCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder the same way as registration.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method below can throw RemoteException when called through a Proxy and the binder
     * transaction fails.
     */
    public int totalDownCount() throws RemoteException;

    public int currentDownCount() throws RemoteException;

    public int getProgress() throws RemoteException;

    public String getTitle() throws RemoteException;

    public double getTargetFileSize() throws RemoteException;

    public double getCurrentFileSize() throws RemoteException;

    public int getStatus() throws RemoteException;

    public boolean isPause() throws RemoteException;

    public void pause() throws RemoteException;

    public void restart() throws RemoteException;

    public void cancel() throws RemoteException;

    /**
     * The callback crosses processes as a binder, encoded by the proxy and decoded in onTransact.
     */
    public void registerCallBack(IDonwloadRemoteCallBack cb) throws RemoteException;

    public void unregisterCallBack(IDonwloadRemoteCallBack cb) throws RemoteException;
}
