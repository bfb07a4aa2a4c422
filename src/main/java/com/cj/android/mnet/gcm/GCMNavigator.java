/*
 * Turns a parsed push payload into a stored push-list record and a system notification. Either
 * action overload checks the GCM switch in ConfigDataUtils and accepts only payloads whose URI
 * scheme is mnetmobile. It then saves the record through PushManager to get its row id, and builds
 * an intent for MnetBroadcastReceiverActivity that carries the URI and that id. Finally it hands
 * off to sendNotification, which picks a GCMNotification layout by payload type. Any exception
 * along the way is logged and swallowed, so a failure at any step leaves no notification.
 */
package com.cj.android.mnet.gcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.push.PushManager;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.PushItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GCMNavigator {
	
	/**
	 * Used both for the database insert and for building and posting notifications, for the whole
	 * life of this object.
	 */
	private Context mContext;
	
	public GCMNavigator(Context context) {
		mContext = context;
	}
	
	public void action(GCMNotificationDataSet dataSet) {
		
		try
		{
			if(ConfigDataUtils.isGCMUse())
			{
				// An empty uri_scheme parses to a URI with a null scheme, so the payload fails the
				// scheme check below and is dropped.
				Uri vUri = Uri.parse(dataSet.getUriScheme());
				String scheme = vUri.getScheme();
				
				//scheme이 " mnetmobile" 이 아닌것은 사용하지 않는다.
				if ("mnetmobile".equals(scheme)) {
					
				    // The insert happens before the notification is built, so the row id can
				    // travel in the intent as the push_id extra.
				    long push_id = sendPushListDb(dataSet);
					
					Intent notificationIntent = new Intent(mContext, MnetBroadcastReceiverActivity.class);
					notificationIntent.setData(vUri);
					notificationIntent.putExtra("push", true);
					notificationIntent.putExtra("push_id", push_id);
					
					// Only the artist-like type tags the intent, with the type in string form,
					// e.g. "4".
					if(dataSet.getType() == GCMNotificationDataSet.TYPE_ARTIST_LIKE_NORMAL)
						notificationIntent.putExtra("type", "" + dataSet.getType());
					
					sendNotification(dataSet, notificationIntent);
				}
			}
		}
		catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}
		
	}
	
	/**
	 * Same flow as action(dataSet), except the intent also carries userId under the label extra.
	 */
	public void action(GCMNotificationDataSet dataSet, String userId) {
		try
		{
			if(ConfigDataUtils.isGCMUse())
			{
				Uri vUri = Uri.parse(dataSet.getUriScheme());
				String scheme = vUri.getScheme();
				
				//scheme이 " mnetmobile" 이 아닌것은 사용하지 않는다.
				if ("mnetmobile".equals(scheme)) {
					
				    long push_id = sendPushListDb(dataSet);
					
					Intent notificationIntent = new Intent(mContext, MnetBroadcastReceiverActivity.class);
					notificationIntent.setData(vUri);
					notificationIntent.putExtra("push", true);
					notificationIntent.putExtra("label", userId);
					notificationIntent.putExtra("push_id", push_id);
					
					if(dataSet.getType() == GCMNotificationDataSet.TYPE_ARTIST_LIKE_NORMAL)
						notificationIntent.putExtra("type", "" + dataSet.getType());
					
					sendNotification(dataSet, notificationIntent);
				}
			}
		}
		catch(Exception e){
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	/**
	 * Copies the payload into a PushItem with nulls turned into empty strings, marks it unopened
	 * with flag N and stamps it with today's date as eight digits (yyyyMMdd). The id is read from
	 * the last segment of the URI that PushManager returns. A null URI or a non-numeric segment
	 * throws, action catches it, and no notification is shown.
	 */
	private long sendPushListDb(GCMNotificationDataSet data)
	{
		PushItem item = new PushItem();
		item.setTitle(MSStringUtil.checkNull(data.getTitle(), ""));
		item.setType(data.getType()+"");
		item.setUrl(MSStringUtil.checkNull(data.getBannberURL(), ""));
		item.setMessage(MSStringUtil.checkNull(data.getMessage(), ""));
		item.setImg_id(MSStringUtil.checkNull(data.getImgId(), ""));
		item.setImg_dt(MSStringUtil.checkNull(data.getImgDt(), ""));
		item.setUriScheme(MSStringUtil.checkNull(data.getUriScheme(), ""));
		item.setOpen_flg("N");
		
		@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String dateString = formatter.format(new Date());
		
		item.setCreate_dt(MSStringUtil.checkNull(dateString, "0"));
		Uri resultUri = PushManager.insertPushData(mContext, item);	
		
		return Long.valueOf(resultUri.getLastPathSegment());
	}
	
	
	/**
	 * Unrecognised types fall back to the plain layout. The popup type shows nothing at all, not
	 * even a plain notification, while car mode is on.
	 */
	private void sendNotification(GCMNotificationDataSet data, Intent intent) {
		
		int type = data.getType();
		
		switch(type)
		{
		case GCMNotificationDataSet.TYPE_ARTIST_LIKE_NORMAL: //좋아요 알림
			new GCMNotification().notificationArtistLikeNormal(mContext, data.getTitle(), data.getMessage(), data.getImgId(), data.getImgDt(), intent);
			break;
			
		case GCMNotificationDataSet.TYPE_POPUP:
			if(!isCarAppRunning())
				new GCMNotification().notificationWithPopup(mContext, data.getTitle(), data.getMessage(), data.getBannberURL(), intent);
			break;
			
		case GCMNotificationDataSet.TYPE_BIGBANNER:
			new GCMNotification().notificationWithBigPicture(mContext, data.getTitle(), data.getMessage(), data.getBannberURL(), intent);
			break;
			
		case GCMNotificationDataSet.TYPE_BIGTEXT:
			new GCMNotification().notificationWithBigText(mContext, data.getTitle(), data.getMessage(), intent);
			break;
			
		case GCMNotificationDataSet.TYPE_NORMAL:
			new GCMNotification().notificationNormal(mContext, data.getTitle(), data.getMessage(), intent);
			break;
			
		case GCMNotificationDataSet.TYPE_UNKNOWN:
		default:
			new GCMNotification().notificationNormal(mContext, data.getTitle(), data.getMessage(), intent);
			break;
		}
	}
	
	/**
	 * 차량 모드  사용 여부 체크
	 */	
	private boolean isCarAppRunning()
	{
		boolean isCarMode = false;
		
		try {
			// Up to API 22 the car_mode_on flag is read from system settings, and on later
			// versions from secure settings; any non-zero value means car mode.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				int car_mode = Settings.System.getInt(mContext.getContentResolver(), "car_mode_on");
				isCarMode = car_mode != 0;
			}
			else {
				int car_mode = Settings.Secure.getInt(mContext.getContentResolver(), "car_mode_on");
				isCarMode = car_mode != 0;
			}
		}
		catch(Settings.SettingNotFoundException e){
			// A device without the setting counts as not in car mode, so popups still show.
			return false;
		}
		
		return isCarMode;
	}
}
