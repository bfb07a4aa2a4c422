/*
 * AIDL-style Binder interface through which the download service pushes (type, progress) messages
 * to clients. Stub is the receiving side: it checks the interface token, reads two ints and calls
 * MessageCallBack. Proxy is the sending side: it writes the same token and ints into a Parcel and
 * sends them as a one-way transaction. asInterface chooses between the local object and a new
 * Proxy.
 */
package com.cj.android.mnet.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDonwloadRemoteCallBack extends IInterface { 
	public abstract class Stub extends Binder implements IDonwloadRemoteCallBack {
		private static final String DESCRIPTOR = "com.cj.android.mnet.download.service.IDonwloadRemoteCallBack";
		/**
		 * Transaction code shared by Proxy and onTransact. Both sides must use the same value for
		 * the call to be dispatched.
		 */
		static final int TRANSACTION_MessageCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IDonwloadRemoteCallBack interface,
		 * generating a proxy if needed.
		 */
		public static IDonwloadRemoteCallBack asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A Binder from the same process returns its own object here, so calls skip
			// marshalling. Otherwise a Proxy wraps the remote Binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDonwloadRemoteCallBack))) {
				return ((IDonwloadRemoteCallBack) iin);
			}
			return new IDonwloadRemoteCallBack.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_MessageCallBack: {
				// Rejects parcels not written with this interface's token. The ints are read in
				// the order Proxy wrote them: type first, then progress.
				data.enforceInterface(DESCRIPTOR);
				int type;
				type = data.readInt();
				int progress;
				progress = data.readInt();
				this.MessageCallBack(type,progress);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IDonwloadRemoteCallBack {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void MessageCallBack(int type,int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					_data.writeInt(progress);
					// FLAG_ONEWAY with a null reply parcel means the sender does not wait for the
					// client to handle the message.
					mRemote.transact(Stub.TRANSACTION_MessageCallBack, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// The parcel is recycled in finally so it returns to the pool even if transact
					// throws.
					_data.recycle();
				}
			}
		}
	}

	public void MessageCallBack(int type, int progress) throws RemoteException;
}
