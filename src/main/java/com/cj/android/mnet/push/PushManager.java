/*
 * Wraps ContentResolver calls on PushListProvider's push-list URI as static helpers for reading,
 * adding, updating and deleting stored push items. The two query methods walk the returned cursor,
 * turn each row into a PushItem through makeMenuItem, close the cursor in a finally block and
 * return the list. A query exception is logged and swallowed, so callers get a list that may be
 * empty or partly filled. Inserts go through makeContentValue, which maps a PushItem's fields to
 * named columns.
 */
package com.cj.android.mnet.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.provider.PushListProvider;
import com.fenretra.app.lib.dataset.PushItem;

import java.util.ArrayList;

/**
 * 
 * PushManager
 * 
 * PushListProvider 질의를 대행함.
 * 
 */
public class PushManager {
	
	private static final String TAG = "PushManager";

	/**
	 * 전체 Push 아이템을 질의함.
	 */
	public static ArrayList<MSBaseDataSet> queryPushData(Context context)
	{
		Cursor cursor = null;
		ArrayList<MSBaseDataSet> pushArray = new ArrayList<MSBaseDataSet>();
		
		try {
			// A null projection returns every column, which makeMenuItem reads by position; rows
			// come newest id first.
			cursor = context.getContentResolver().query(PushListProvider.PUSH_LIST_CONTENT_URI,
						null, null, null, "id DESC");

			if (cursor != null && cursor.moveToFirst()) {
				do {
					PushItem item = makeMenuItem(cursor);
					if(item != null)
						pushArray.add(item);
				} while (cursor.moveToNext());
			}
		} catch(Exception e) {
			// Rows added before the failure stay in the returned list.
			MSMetisLog.e(TAG, e);
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return pushArray;
	}
	
	/**
	 * open_flg가 N인 Push 아이템을 질의함.
	 */
	public static ArrayList<MSBaseDataSet> queryPushData(Context context, String open_flg)
	{
		Cursor cursor = null;
		ArrayList<MSBaseDataSet> pushArray = new ArrayList<MSBaseDataSet>();
		
		try {
			cursor = context.getContentResolver().query(PushListProvider.PUSH_LIST_CONTENT_URI,
				null, "open_flg='N'", null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					PushItem item = makeMenuItem(cursor);
					if(item != null)
						pushArray.add(item);
				} while (cursor.moveToNext());
			}
		} catch(Exception e) {
			MSMetisLog.e(TAG, e);
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return pushArray;
	}
	
	/**
	 * Push 아이템 하나를 추가함.
	 */
	public static Uri insertPushData(Context context, MSBaseDataSet push_item)
	{
		ContentResolver cr = context.getContentResolver();
		// The item must be a PushItem, or the cast throws ClassCastException.
		ContentValues cv = makeContentValue((PushItem) push_item);
	
		return cr.insert(PushListProvider.PUSH_LIST_CONTENT_URI, cv);
	}
	
	/**
	 * Push 아이템의 open_flg 값을 업데이트 함.
	 */
	public static int updatePushData(Context context, int id, String col)
	{
		// p1. set
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("open_flg", col);
	
		// p2. where
		String whereClause = String.format("%s = %s", "id", id);
	
		return cr.update(PushListProvider.PUSH_LIST_CONTENT_URI, cv, whereClause, null);
	}
	
	/**
	 * 전체 Push 아이템을 삭제함.
	 */
	public static int removetAllPushData(Context context)
	{
		ContentResolver cr = context.getContentResolver();
		
		// A null selection matches every row; the count of deleted rows is returned.
		return cr.delete(PushListProvider.PUSH_LIST_CONTENT_URI, null, null);
	}
	
	/**
	 * id 값에 해당하는 Push 아이템을 삭제함.
	 */
	public static int removePushData(Context context, int id)
	{
		ContentResolver cr = context.getContentResolver();
		String whereClause = "id=" + id;
		
		return cr.delete(PushListProvider.PUSH_LIST_CONTENT_URI, whereClause, null);
	}
	
	/*
	 * handy methods.
	 */
	public static ContentValues makeContentValue(PushItem item)
	{
		// The id is not put, so the provider or database decides the new row's id.
		ContentValues cv = new ContentValues();
		cv.put("type", item.getType());
		cv.put("title", item.getTitle());
		cv.put("message", item.getMessage());
		cv.put("url", item.getUrl());
		cv.put("img_id", item.getImg_id());
		cv.put("img_dt", item.getImg_dt());
		cv.put("open_flg", item.getOpen_flg());
		cv.put("create_dt", item.getCreate_dt());
		cv.put("uriScheme", item.getUriScheme());
		
		return cv;
	}
	
	public static PushItem makeMenuItem(Cursor cursor)
	{
		if(cursor == null)
			return null;
		
		PushItem item = new PushItem();
	
		// Reads columns 0 to 9 by index, so it depends on the table's column order being id,
		// title, message, type, url, img_id, img_dt, open_flg, create_dt, uriScheme.
		item.setId(cursor.getInt(0));
		item.setTitle(cursor.getString(1));
		item.setMessage(cursor.getString(2));
		item.setType(cursor.getString(3));
		item.setUrl(cursor.getString(4));
		item.setImg_id(cursor.getString(5));
		item.setImg_dt(cursor.getString(6));
		item.setOpen_flg(cursor.getString(7));
		item.setCreate_dt(cursor.getString(8));
		item.setUriScheme(cursor.getString(9));
		
		return item;
	}
}
