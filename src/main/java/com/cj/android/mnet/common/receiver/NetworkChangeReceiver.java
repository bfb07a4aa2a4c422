package com.cj.android.mnet.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 네트워크 연결 상태 에 대한 broadcast receiver
 */
public abstract class NetworkChangeReceiver extends BroadcastReceiver
{
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// The intent's contents are ignored, so subclasses must query the current connection state
		// themselves.
		NetworkChangeReceiver.this.onNetworkCahnged();
	}

	public abstract void onNetworkCahnged();

}
