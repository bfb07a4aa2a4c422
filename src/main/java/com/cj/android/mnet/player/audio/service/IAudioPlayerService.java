/*
 * Binder interface to the audio player service. Callers get an IAudioPlayerService from
 * asInterface, which hands back the service object itself within one process and a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel, sends
 * them under a fixed transaction code, then reads back the exception status and any result.
 * Stub.onTransact on the service side checks the token, reads the arguments in the same order,
 * calls the matching method and writes the reply. Both sides must agree on codes, argument order
 * and reply layout.
 */
package com.cj.android.mnet.player.audio.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 오디오 플레이어 서비스 인터페이스
 *
 */
public interface IAudioPlayerService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IAudioPlayerService {
        /**
         * Written as the token at the start of every Proxy call and checked by enforceInterface in
         * onTransact. It is also the answer to INTERFACE_TRANSACTION. If one side uses a different
         * value, every call fails the check.
         */
        private static final java.lang.String DESCRIPTOR = "com.cj.android.mnet.player.audio.service.IAudioPlayerService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAudioPlayerService interface,
         * generating a proxy if needed.
         */
        public static IAudioPlayerService asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Within one process the binder is the Stub itself, so calls go straight to the
            // service object with no parcelling.
            if (((iin != null) && (iin instanceof IAudioPlayerService))) {
                return ((IAudioPlayerService) iin);
            }
            // In another process every call goes through a Proxy that parcels it.
            return new IAudioPlayerService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position. Proxy and onTransact
         * share these constants, so both sides need the same list. Inserting a method in the
         * middle shifts every code after it.
         */
        static final int TRANSACTION_registerCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallBack = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDuration = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPosition = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBufferingPercentage = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isBookletShow = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getMediaPlayerState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_doCommendAction = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_seek = (IBinder.FIRST_CALL_TRANSACTION + 8);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Dispatches on the code the Proxy sent. An unknown code falls through to
            // Binder.onTransact, which does not handle this interface's calls.
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR, without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallBack: {
                    // Every call case starts with enforceInterface, which reads the token the
                    // Proxy wrote first and rejects a parcel meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is wrapped by the callback's own
                    // Stub.asInterface, so it may be a local object or a proxy back to the caller.
                    AudioPlayerRemoteCallback _arg0 = AudioPlayerRemoteCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.registerCallBack(_arg0);
                    // The no-exception status is written before any result, because the Proxy
                    // calls readException before reading values.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    AudioPlayerRemoteCallback _arg0 = AudioPlayerRemoteCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.unregisterCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBufferingPercentage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBufferingPercentage();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isBookletShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isBookletShow();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; the Proxy reads any non-zero value as true.
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getMediaPlayerState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMediaPlayerState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_doCommendAction: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single string the Proxy wrote, which may be null.
                    String _arg0 = data.readString();
                    this.doCommendAction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(DESCRIPTOR);
                    // The seek target is the single int the Proxy wrote.
                    int _arg0 = data.readInt();
                    this.seek(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a service in another process: it holds the remote binder and turns each
         * call into one transact.
         */
        private static class Proxy implements IAudioPlayerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this object, so handing the interface on passes
                // the service's binder.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder.
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder())
                            : (null)));
                    // Flags 0 make the call synchronous: it blocks until the service side has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
                    // Rethrows an exception the service side wrote in place of the no-exception
                    // status, before anything else is read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    // The result is read after the status, in the same order onTransact wrote
                    // them.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The return sits outside the try, so it runs only when every read succeeded and
                // both parcels are already recycled.
                return _result;
            }

            @Override
            public int getPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPosition, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getBufferingPercentage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as getDuration: token out, then status and one int back.
                    mRemote.transact(Stub.TRANSACTION_getBufferingPercentage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isBookletShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBookletShow, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMediaPlayerState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state comes back as a raw int; this layer neither checks nor maps its
                    // values.
                    mRemote.transact(Stub.TRANSACTION_getMediaPlayerState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void doCommendAction(String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null action is written as a null string and reaches doCommendAction on the
                    // service side as null.
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_doCommendAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seek(int seek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is passed as given; this layer checks no range.
                    _data.writeInt(seek);
                    mRemote.transact(Stub.TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Both the service (through Stub) and Proxy implement these methods. Every method declares
     * RemoteException, which a Proxy call throws when the transaction to the other process fails.
     */
    public void registerCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException;

    public void unregisterCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException;

    public int getDuration() throws RemoteException;

    public int getPosition() throws RemoteException;

    public int getBufferingPercentage() throws RemoteException;

    public boolean isBookletShow() throws RemoteException;

    public int getMediaPlayerState() throws RemoteException;

    public void doCommendAction(String action) throws RemoteException;

    public void seek(int seek) throws RemoteException;
}
