package com.cj.android.metis.download;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.cj.android.metis.log.MSMetisLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Image Cache file
 */
public class MSImageFileCache {

	/**
	 * Interface of the methode to start after the clear of cache.
	 *
	 */
	public static interface ClearCacheTaskCallback{
		/**
		 * Called after finish clearing the cache.
		 * @param deletedSize Size, that was deleted in bytes.
		 */
		public void clearFinished(boolean userCanceled, long deletedSize);
	}

	/**
	 * Interface of the methode to start after finish the measure of cache.
	 *
	 */
	public static interface MeasureCacheTaskCallback{
		/**
		 * Called when cache was measured.
		 * @param size size of cache in bytes.
		 */
		public void measureFinished(boolean userCanceled, long size);
	}

	private static MSImageFileCache instance = null;
	private static final boolean USE_EXTERNAL = true;
	private File cacheDir = null;
	public String CACHE_SUBDIR = "/metis/cache";

	private int cntCacheWriteError = 0;
	private boolean clearCanceled = false;
	private boolean measureCanceled = false;

	private MSImageFileCache(Context context) {
		CACHE_SUBDIR = "/Android/data/" + context.getPackageName() + "/cache";
		prepareCacheDir(context);
	}

	private MSImageFileCache(Context context, String cacheSubDir) {
		CACHE_SUBDIR = cacheSubDir;
		prepareCacheDir(context);
	}

	/**
	 * Set/Change the cache folder.
	 * <p>
	 * The folder is only stored; it is not created here.
	 * @param folder the path on external storage (sd card), relative to Environment.getExternalStorageDirectory()
	 */
	public void setCacheDir(String folder){
		// The current cacheDir is unchanged until prepareCacheDir runs again.
		CACHE_SUBDIR = folder;
	}

	/**
	 * Set/Change the cache folder.
	 * <p>
	 * If the cache folder does not exists, it will be created immediately.
	 * @param context Context
	 * @param folder the path on external storage (sd card), relative to Environment.getExternalStorageDirectory()
	 */
	public void setCacheDir(Context context, String folder){
		CACHE_SUBDIR = folder;
		prepareCacheDir(context);
	}

	private File prepareCacheDir(Context context){
		File tmpCacheDir = new File(Environment.getExternalStorageDirectory(), CACHE_SUBDIR);
		if(!tmpCacheDir.exists()){
			tmpCacheDir.mkdirs();
		}
		// mkdirs can fail, for example when storage is unmounted. cacheDir is replaced only when
		// the directory exists, so a failed attempt keeps the previous value, which may be null.
		if(tmpCacheDir.exists()) {
			cacheDir = tmpCacheDir;
		}
		if(MSMetisLog.isDebugLevel()) {
			if(cacheDir != null){
				MSMetisLog.d(cacheDir.getPath());
			}
		}
		return cacheDir;
	}

	public static MSImageFileCache getInstance(Context context) {
		if (instance == null) {
			synchronized (MSImageFileCache.class) {
				if (instance == null) {
					instance = new MSImageFileCache(context);
				}
			}
		}
		// If the directory could not be prepared, or was disabled after write errors, every
		// getInstance call retries.
		if (instance.cacheDir == null){
			synchronized (MSImageFileCache.class) {
				if (instance.cacheDir == null){
					instance.prepareCacheDir(context);
				}
			}
		}
		return instance;
	}

	/**
	 * cacheSubDir is used only when the instance is first created. An existing instance keeps its
	 * directory.
	 */
	public static MSImageFileCache getInstance(Context context, String cacheSubDir) {
		if (instance == null) {
			synchronized (MSImageFileCache.class) {
				if (instance == null) {
					instance = new MSImageFileCache(context, cacheSubDir);
				}
			}
		}
		if (instance.cacheDir == null){
			synchronized (MSImageFileCache.class) {
				if (instance.cacheDir == null){
					instance.prepareCacheDir(context);
				}
			}
		}
		return instance;
	}

	public static void purgeInstance() {
		if (instance != null) {
			synchronized (MSImageFileCache.class) {
				instance = null;
			}
		}
	}

	public static String getFilename(String url){
		// The name is the decimal String.hashCode of the URL and may be negative, e.g. "-1234".
		return "" + url.hashCode();
	}

	public static String getTmpFilename(String url){
		return "" + getFilename(url) + ".tmp";
	}

	public Bitmap getImage(String url){
		Bitmap bitmap = null;
		if(cacheDir != null && url != null){
			File file = new File(cacheDir, getFilename(url));
			if(file.exists()){
				try{
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}catch (OutOfMemoryError oome) {
					MSMetisLog.e("ImageFileCache OutOfMemoryError");
				}catch (Exception ex) {
					MSMetisLog.e("ImageFileCache", ex);
				}
			}
		}

		return bitmap;
	}

	public boolean isCacheOldImage(String url, long cacheFileActualTime){
		boolean isOld = false;
		if(cacheDir != null && url != null){
			File file = new File(cacheDir, getFilename(url));
			if(file.exists()){
				try{
					if(MSMetisLog.isDebugLevel()){
						MSMetisLog.d("MetisLibrary", "File... modifyDateTimestamp... " + file.lastModified());
						MSMetisLog.d("MetisLibrary", "Server... upDateTimestamp..... " + cacheFileActualTime);
					}

					// Both values are milliseconds since the epoch. A stale file is deleted here,
					// so a later getImage for this URL returns null.
					if(file.lastModified() < cacheFileActualTime){
						file.delete();
						isOld = true;
					}
				}catch (Exception ex) {
					MSMetisLog.e("ImageFileCache", ex);
				}
			}
		} else {
			// With no cache directory or a null URL, the image is reported old so the caller
			// fetches it again.
			isOld = true;
		}

		return isOld;
	}

	public void setImage(String url, Bitmap image){
		if(cacheDir != null && url != null && image != null){
			File tmpFile = new File(cacheDir, getTmpFilename(url));
			File saveFile = new File(cacheDir, getFilename(url));


			FileOutputStream out = null;
			boolean written = false;

			try {
				out = new FileOutputStream(tmpFile);

				// PNG is chosen only when the URL ends in exactly ".png" or ".PNG". Any other
				// ending, including ".Png" or a query string, is written as JPEG at quality 100.
				if (url.length()>4 && ((url.substring(url.length()-4, url.length()).equals(".png")) ||
						(url.substring(url.length()-4, url.length()).equals(".PNG")))) {
					written = image.compress(Bitmap.CompressFormat.PNG, 100, out);
				} else {
					written = image.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}

			} catch (FileNotFoundException fnfe) {
				MSMetisLog.e("ImageFileCache", "setImage() " + fnfe.getMessage());
				cntCacheWriteError++;
				// The count is never reset by a successful write, so the 21st failure over the
				// instance's life disables the cache. With cacheDir null, get, set and age checks
				// do nothing until getInstance prepares the directory again.
				if(cntCacheWriteError > 20) {
					cntCacheWriteError = 0;
					cacheDir = null;
					MSMetisLog.e("ImageFileCache", "Cache was been disabled");
				}
			} catch (Exception e) {
				MSMetisLog.e("ImageFileCache   " + e.getMessage());
			} finally {
				try {
					if(out != null) out.close();
				} catch (Exception e) {
				}
			}

			// getImage reads only the final name, so writing to a .tmp file and renaming it here
			// keeps a half-written file from being decoded.
			if (written) {
				tmpFile.renameTo(saveFile);
			} else {
				tmpFile.delete();
			}
		}
	}

	public File getCacheDir() {
		return cacheDir;
	}

	public void cancelClearCache(){
		clearCanceled = true;
	}

	/***
	 * Delete all cache files in the cache directory.
	 * @return Size of deleted cache in bytes.
	 */
	public long clearCache(){
		long deletedCacheSize = -1;
		if(cacheDir != null && cacheDir.exists()) {
			deletedCacheSize = 0;
			// The flag is cleared first so an earlier cancel does not stop this run.
			clearCanceled = false;
			File[] filesToDelete = cacheDir.listFiles();
			// The class lock is held for the whole loop, so getInstance and purgeInstance wait
			// whenever they need it.
			synchronized (MSImageFileCache.class) {
				// cancelClearCache stops the loop before the next file. The result then counts
				// only the files handled so far, and -1 means there was no directory.
				for (int i=0; i<filesToDelete.length && clearCanceled == false; i++) {
					deletedCacheSize += filesToDelete[i].length();
					filesToDelete[i].delete();
				}
			}
		}
		return deletedCacheSize;
	}

	public void cancelMeasureCache(){
		measureCanceled = true;
	}

	/**
	 * Length in bytes.
	 * @return -1 if method call failed, otherwise the length in bytes will be returned.
	 */
	public long length() {
		return length(-1);
	}

	/**
	 * Length in bytes.
	 * Aborts the iteration if maxLength is reached!
	 * @param maxLength The maximum length to search for. -1 to ignore
	 * @return -1 if method call failed, otherwise the length in bytes will be returned or (maxLength) in case its reached.
	 */
	public long length(int maxLength) {
		if(cacheDir != null && cacheDir.exists()) {
			long deletedCacheSize = 0;
			measureCanceled = false;
			File[] filesToCalc = cacheDir.listFiles();
			for (int i=0; i<filesToCalc.length && measureCanceled == false; i++) {
				deletedCacheSize += filesToCalc[i].length();
				// This caps the result, e.g. maxLength 1000 with files of 600 and 500 returns 1000
				// after the second file.
				if((maxLength > -1) && (deletedCacheSize > maxLength)) {
					return maxLength;
				}
			}
			return deletedCacheSize;
		}
		return -1;
	}

	// ================================================== //
	// ==== AsyncTasks ================================== //
	// ================================================== //
	/**
	 * Use the {@link #execute()} method to start the task.
	 * This task will <b>NOT</b> cancel itself, if the Loading Dialog is canceled by the user. 
	 *
	 */
	public static class ClearCacheTask extends AsyncTask<Void, Void, Long> implements DialogInterface.OnCancelListener{
		private Dialog loadingDialog = null;
		private Context context = null;
		private ClearCacheTaskCallback callback = null;
		private MSImageFileCache cache = null;
		private boolean userCanceled = false;

		public ClearCacheTask(Context context, ClearCacheTaskCallback callback, Dialog loadingDialog) {
			this.context = context;
			this.callback = callback;
			// The shared instance is used, so a directory set earlier through another getInstance
			// call applies here.
			this.cache = MSImageFileCache.getInstance(context);
			this.loadingDialog = loadingDialog;
		}

		/**
		 * Use this constructor to use the default ProgressDialog.
		 * @param context
		 * @param callback
		 */
		public ClearCacheTask(Context context, ClearCacheTaskCallback callback) {
			this(context, callback, null);
		}

		@Override
		protected void onPreExecute() {
			// Only the default dialog gets this task as its cancel listener. A supplied dialog
			// must be wired to onCancel by the caller.
			if(loadingDialog == null){
				ProgressDialog dialog = new ProgressDialog(context);
				dialog.setMessage("Please wait...");
				dialog.setOnCancelListener(this);
				loadingDialog = dialog;
			}
			loadingDialog.show();
		}

		@Override
		protected Long doInBackground(Void... args) {
			return cache.clearCache();
		}

		@Override
		protected void onPostExecute(Long result) {
			try {
				// Dismiss errors are ignored so the callback still runs.
				if((loadingDialog != null) && (loadingDialog.isShowing())) loadingDialog.dismiss();
			} catch (Exception e) {
			}
			if(callback != null) {
				try {
					callback.clearFinished(userCanceled, result);
				} catch (Exception e) {
					MSMetisLog.e("ImageFileCache ClearCacheTask.onPostExecute()", e);
				}
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			if((loadingDialog != null) && (loadingDialog.isShowing())) loadingDialog.dismiss();
			// The task keeps running, and the result holds the bytes deleted before the cancel.
			if(cache != null) cache.cancelClearCache();
			userCanceled = true;
		}

	}

	/**
	 * Use the {@link #execute()} method to start the task.
	 *
	 */
	public static class MeasureCacheTask extends AsyncTask<Void, Void, Long> implements DialogInterface.OnCancelListener {

		private Dialog  loadingDialog = null;
		private MeasureCacheTaskCallback callback = null;
		private MSImageFileCache cache = null;
		private boolean userCanceled = false;

		public MeasureCacheTask(Context context, MeasureCacheTaskCallback callback, Dialog loadingDialog) {
			this.callback = callback;
			this.cache = MSImageFileCache.getInstance(context);
			this.loadingDialog = loadingDialog;
		}

		/**
		 * Use this constructor to measure without a loading dialog.
		 * @param context
		 * @param callback
		 */
		public MeasureCacheTask(Context context, MeasureCacheTaskCallback callback) {
			this(context, callback, null);
		}

		@Override
		protected void onPreExecute() {
			if(loadingDialog != null) loadingDialog.show();
		}

		@Override
		protected Long doInBackground(Void... args) {
			return cache.length();
		}

		@Override
		protected void onPostExecute(Long result) {
			if((loadingDialog != null) && (loadingDialog.isShowing())) loadingDialog.dismiss();
			if(callback != null) {
				try {
					callback.measureFinished(userCanceled, result);
				} catch (Exception e) {
					MSMetisLog.e("ImageFileCache MeasureCacheTask.onPostExecute()", e);
				}
			}
		}


		@Override
		public void onCancel(DialogInterface dialog) {
			if((loadingDialog != null) && (loadingDialog.isShowing())) loadingDialog.dismiss();
			// The size is still measured to the end; only the callback flag changes.
			userCanceled = true;
		}
	}
}
