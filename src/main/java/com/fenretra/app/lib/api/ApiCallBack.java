/*
 * Supplies the default request headers for API callbacks: the referer value always, and the
 * signed-in user's auth token under uinfo when a user is logged in.
 */
package com.fenretra.app.lib.api;

import com.cj.android.metis.network.api.RequestCallBack;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.requestor.MnetRequestor;

import java.util.HashMap;
import java.util.Map;

/**
 * Token 값 관리 <br/>
 * 
 */
public abstract class ApiCallBack<RESULT> extends RequestCallBack<RESULT> {

  @Override
  public Map getDefaultHeader() {
    Map header = new HashMap();
    header.put("ureferer", MnetRequestor.getMnetRefererValue());

    // Logged-out requests carry no uinfo header at all.
    if(CNUserDataManager.getInstance().isLogin(MnetApplication.getContext())){
      // token 값 세팅
      header.put("uinfo", CNUserDataManager.getInstance().getUserData(MnetApplication.getContext()).getAuthToken());
    }
    return header;
  }
}
