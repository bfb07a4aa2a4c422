/*
 * Keeps one shared download state: a FIFO queue of pending items, a list of failed items, the item
 * being downloaded now and a logout flag. Callers push items, then startDownload launches
 * DownLoadService and shows a toast with the queue size. pop takes items from the front one at a
 * time and records each as current, while error and errorAll disable, uncheck and move items into
 * the error list.
 */
package com.cj.android.mnet.download;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.service.DownLoadService;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;
import java.util.Collection;

public class DownLoadServiceManager {
    private static DownLoadServiceManager dm;

    /**
     * Creates the instance lazily, checking for null again inside the class lock so two threads
     * that both pass the first check still create one instance.
     */
    public static DownLoadServiceManager getInstance() {
    	if(dm==null) {
    		synchronized (DownLoadServiceManager.class) {
    			if(dm==null){
    				dm=new DownLoadServiceManager();
    			}
			}
    	}
    	
    	return dm;
    }

    /**
     * Set to true by startDownload; setRun is the way to clear it.
     */
    static boolean isRun = false;
    public static boolean isRun(){return isRun;}
    public static void setRun(boolean run){isRun=run;}

    private ArrayList<MusicPlayItem> downLoadQueueList = new ArrayList<MusicPlayItem>();
    private ArrayList<MusicPlayItem> downLoadErrorList = new ArrayList<MusicPlayItem>();
    private MusicPlayItem mCurrentDownItem = null;
    private boolean mIsLogout = false;

    public ArrayList<MusicPlayItem> getDownLoadQueueList() {
    	return this.downLoadQueueList;
    }

    public ArrayList<MusicPlayItem> getDownLoadErrorList() {
    	return this.downLoadErrorList;
    }

    /**
     * 전체 다운로드 취소
     */
    public void cancel(){
        downLoadQueueList.clear();
        downLoadErrorList.clear();
    }
    
    /**
     * 다운로드 취소(단일 곡)
     * @param index
     */
    public boolean cancel(int index) {
    	// Valid indexes are 0 to size minus 1; with three queued items, cancel(3) returns false
    	// and leaves the queue unchanged.
    	if(index >= 0 && queueCount()>index){
    		downLoadQueueList.remove(index);
    		return true;
    	}
    	return false;
    }

    /**
     * 다운로드 큐 사이즈
     * @return
     */
    public int queueCount() {
        return downLoadQueueList.size();
    }

    /**
     * 다운로드 오류 발생했을 경우
     * @param item
     */
    public void error(MusicPlayItem item){
    	// Does not touch the queue, so callers pass an item already taken out by pop.
    	item.setEnable(false);
    	item.setChecked(false);
    	downLoadErrorList.add(item);
    }
    
    /**
     * 다운로드 큐에 아이템 추가
     * @param app
     * @param collection
     */
    public void push(Context app, Collection<? extends MusicPlayItem> collection) {
        if(collection != null && collection.size() > 0) {
            // Appends in order without checking for duplicates; a null or empty collection is
            // ignored.
            downLoadQueueList.addAll(collection);
        }
    }

    /**
     * 다운로드 서비스 시작
     * @param context
     */
    public void startDownload(Context context){
        ArrayList<MusicPlayItem> queue = downLoadQueueList;
        // With an empty queue no service starts, no toast appears and isRun keeps its value.
        if(queue != null && queue.size() > 0) {
            context.startService(new Intent(context, DownLoadService.class));
            CommonToast.showToastMessage(context, context.getString(R.string.download_msg_start, queue.size()), Toast.LENGTH_SHORT);
            isRun = true;
        }
    }

    /**
     * 다운로드 큐 리스트의 첫번째 아이템을 가져옴
     * @return
     */
    public MusicPlayItem pop() {
    	// Cleared first so currentDownItem reports null once the queue runs dry.
    	mCurrentDownItem = null;
        if(queueCount() > 0) {
            mCurrentDownItem = downLoadQueueList.remove(0);
        }
        return mCurrentDownItem;
    }

    /**
     * 현재 다운로드 중인 아이템
     * @return
     */
    public MusicPlayItem currentDownItem(){
        return mCurrentDownItem;
    }

    /**
     * 주어진 아이템과 큐에 남은 모든 아이템을 오류 처리
     */
    public boolean errorAll(MusicPlayItem item){
    	error(item);
    	// Drains the queue; given one item plus two queued, errorCount rises by three and the
    	// current item ends as null.
    	while(true) {
            MusicPlayItem i = pop();
            if(i==null) break;
            error(i);
        }
    	return true;
    }

    public int errorCount() {
    	return downLoadErrorList.size();
    }

    public void doLogout() {
    	mIsLogout = true;
    }

    public boolean isLogout() {
    	return mIsLogout;
    }
}
