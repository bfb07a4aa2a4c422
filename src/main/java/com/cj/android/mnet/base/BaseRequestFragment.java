/*
 * Base fragment that runs one data request at a time through an MnetRequestor, with itself as the
 * callback. requestData cancels any pending requestor before starting a new one and can show a
 * loading view first. Completion hides the loading view and releases the requestor, and a cancel
 * callback stops it. Subclasses supply how loading is shown and hidden.
 */
package com.cj.android.mnet.base;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.cj.android.mnet.common.widget.dialog.FragmentLoadingDialog;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.HashMap;

public abstract class BaseRequestFragment extends Fragment implements MSDataCallback
{
	/**
	 * Loading 창
	 */
	protected FragmentLoadingDialog loading	= null;
	
	/**
	 * 네트워크 요청자
	 */
	protected MnetRequestor mMnetRequestor	= null;
	
	/**
	 * Handler
	 */
	protected Handler mHandler				= new Handler();

	/**
	 * 데이터 요청하기
	 */
	protected void requestData()
	{
		// Fragments default to no loading view, unlike the activity base, which defaults to
		// showing one.
		requestData(false);
	}

	/**
	 * 데이터 요청하기
	 * 
	 */
	protected void requestData(boolean pLoading)
	{
		if( null != mMnetRequestor )
		{
			// A repeated call cancels the pending request before replacing it, so only one
			// requestor is held at a time.
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		mMnetRequestor = new MnetRequestor();
		
		if( pLoading )
		{
			showLoading();
			mMnetRequestor.request(getActivity(), this);
		}
		else
		{
			mMnetRequestor.request(getActivity(), this);
		}
	}

	/**
	 * 데이터 요청 취소하기
	 */
	protected void cancelRequest()
	{
		hideLoading();
		
		if( null != mMnetRequestor )
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
	}

	/**
	 * Loading Dialog 보여주기
	 */
	protected abstract void showLoading();
		
	/**
	 * Loading Dialog 숨기기
	 */
	protected abstract void hideLoading();

	@Override
	public HashMap<String, String> onGetDataRequestHeaders()
	{
		// Returns null; a subclass overrides this to supply request headers.
		return null;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse pSimpleHttpResponse)
	{
		hideLoading();

		if( null != mMnetRequestor )
		{
			// The requestor is only dropped here, not cancelled, because this callback marks a
			// finished request.
			mMnetRequestor = null;
		}
	}
	
	@Override
	public void onDataCancelRequest()
	{
		if( null != mMnetRequestor )
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
	}
}
