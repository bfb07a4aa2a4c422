package com.fenretra.app;

import android.content.Context;
import android.content.Intent;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.gcm.GCMNavigator;
import com.cj.android.mnet.gcm.GCMNotificationDataSet;
import com.cj.android.mnet.gcm.PushTransaction;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class GCMIntentService extends GCMBaseIntentService {
	/*
	 * GCM Sender ID
	 */
	public static final String GCM_PROJECT_ID = "994479290363";
	public GCMIntentService() {
		// Android creates services through the no-argument constructor, so this one must pass the
		// fixed sender ID on.
		this(GCM_PROJECT_ID);
	}
	/*
	 * GCM Project_number 설정
	 */
	public GCMIntentService(String GCM_PROJECT_ID) {
		
		super(GCM_PROJECT_ID);	
	}
	/**
	 * 메시지 수신시
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		try{
			//세션 설저오플래그 변경 
			MnetApplication.getInstance().setSessionThreadFlag(false);		
		}catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}
		// This is kept in its own try so a failure setting the session flag does not stop the
		// message from being handled.
		try{
			MSMetisLog.d("gcm onMessage");
			String title = intent.getStringExtra("title");
			String link = intent.getStringExtra("link");
			
			// Intents with any other action are ignored, even if they carry a title and link.
			if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
				GCMNotificationDataSet notifyMsg = new GCMNotificationDataSet();
				if (notifyMsg.parse(title, link)) {
					new GCMNavigator(context).action(notifyMsg);
				}
			}
		}catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	/**
	 * 복구 가능한 에러 발생
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		MSMetisLog.d("gcm onRecoverableError:"+errorId);
		return super.onRecoverableError(context, errorId);
	}
	/**
	 * 복구 할 수 없는 에러 발생
	 */
	@Override
	protected void onError(Context context, String errorId) {
	}
	/**
	 * GCM 에서 보내준 등록ID 를 이용하여 APP Server에 등록 처리시작
	 */
	@Override
	protected void onRegistered(Context context, String regId) {
		try{
			MSMetisLog.d("gcm onRegistered: " + regId);
			if(ConfigDataUtils.isGCMUse()){
				new PushTransaction().send(context, PushTransaction.TYPE_ON);
			}else{
				new PushTransaction().send(context, PushTransaction.TYPE_OFF);
			}
		}catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}

	}
	/**
	 * 등록 해제(GCM) - Service단에서 자동 처리 완료시
	 */
	@Override
	protected void onUnregistered(Context context, String regId) {
		try{
			MSMetisLog.d("gcm onUnregistered: " + regId);
			if(GCMRegistrar.isRegisteredOnServer(context)){
				// The flag is cleared before sending, so a repeated unregister sends TYPE_OFF only once,
				// and it stays cleared even if the send throws.
				GCMRegistrar.setRegisteredOnServer(context, false);
				new PushTransaction().send(context, PushTransaction.TYPE_OFF);
			}
		}catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}
	}
}
