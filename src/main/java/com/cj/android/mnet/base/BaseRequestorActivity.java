/*
 * Base activity that runs one data request at a time through an MnetRequestor. By default it shows
 * a LoadingDialog while the request runs and passes that dialog to the requestor.
 */
package com.cj.android.mnet.base;

import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

public abstract class BaseRequestorActivity extends BaseActivity implements MSDataCallback
{
	/**
	 * 네트워크 요청자
	 */
	protected MnetRequestor mMnetRequestor	= null;
	
	/**
	 * Loading 창
	 */
	protected LoadingDialog mLoadingDialog = null;

	/**
	 * 데이터 요청하기
	 */
	protected void requestData()
	{
		requestData(true);
	}

	/**
	 * 데이터 요청하기
	 * 
	 */
	protected void requestData(boolean pLoading)
	{
		if( null != mMnetRequestor )
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		mMnetRequestor = new MnetRequestor();
		
		if( pLoading )
		{
			showLoading();
			// showLoading runs first so that mLoadingDialog is non-null when it is handed to the
			// requestor.
			mMnetRequestor.request(this, this, mLoadingDialog);
		}
		else
		{
			mMnetRequestor.request(this, this);
		}
	}

	/**
	 * Loading Dialog 보여주기
	 */
	protected void showLoading()
	{
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.show();
	}
		
	/**
	 * Loading Dialog 숨기기
	 */
	protected void hideLoading()
	{
		if( null != mLoadingDialog )
		{
			mLoadingDialog.dismiss();
		}
		
		// Clearing the field makes the next showLoading build a fresh dialog instead of reusing
		// the dismissed one.
		mLoadingDialog = null;
	}
}
