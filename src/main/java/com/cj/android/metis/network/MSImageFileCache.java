/*
 * Keeps decoded bitmaps as files on external storage, one file per URL, named by the URL's hash
 * and held by a lazily created singleton. Writes go to a temporary file that is renamed only after
 * compression succeeds, and reads decode that file back. A staleness check compares a file's
 * modification time with a caller timestamp and deletes older files. Measuring and clearing walk
 * the directory's files and can be stopped midway through flags; two AsyncTask classes run them
 * off the UI thread, show a dialog and report to a callback. CACHE_SUBDIR is static, so every
 * constructor and setCacheDir call changes the path for all users.
 */
package com.cj.android.metis.network;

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

///////////////////////////////////////////////////////////////////////////////
//
// 	Description:
//	Local cache for image resources.
//
//	The cache lives on the external storage, by default in
//  /Android/data/<PackageName>/cache
//
///////////////////////////////////////////////////////////////////////////////

public class MSImageFileCache {

	private static final boolean USE_EXTERNAL = true;

	/**
	 * Path relative to the external storage root; because it is static, the default constructor
	 * and both setCacheDir overloads replace it for every caller.
	 */
	public static String CACHE_SUBDIR = "/metis/cache";

	private static MSImageFileCache instance = null;

	/**
	 * Null until the directory exists, and set back to null after too many write errors; every
	 * read, write, measure and clear method treats null as cache unavailable.
	 */
	private File cacheDir = null;

	/**
	 * Counts only FileNotFoundException failures in setImage, and is reset to zero when it passes
	 * 20 and the cache is disabled.
	 */
	private int cntCacheWriteError = 0;

	/**
	 * Checked on each pass of clearCache's loop; cancelClearCache sets it and clearCache resets it
	 * on entry, so a cancel only stops a clear that is already running.
	 */
	private boolean clearCanceled = false;

	/**
	 * Same protocol as clearCanceled, but for length and cancelMeasureCache.
	 */
	private boolean measureCanceled = false;

	// Constructor
	private MSImageFileCache(Context ctx) {

		// Cache dir: /Android/data/<PackageName>/cache
		CACHE_SUBDIR = "/Android/data/" + ctx.getPackageName() + "/cache";

		// Create the cache directory
		prepareCacheDir(ctx);
	}

    // Constructor
    private MSImageFileCache(Context ctx, String cacheSubDir) {

        // Unlike the default constructor, keeps the caller's path as given, e.g. "/myapp/images"
        // becomes that folder under the external storage root.
        CACHE_SUBDIR = cacheSubDir;

        // Create the cache directory
        prepareCacheDir(ctx);
    }

    /**
     * Only changes the path; cacheDir still points at the old directory until prepareCacheDir runs
     * again, here only via the two-argument overload or when getInstance finds cacheDir null.
     */
    public void setCacheDir(String cacheSubDir) {

        CACHE_SUBDIR = cacheSubDir;
    }

    public void setCacheDir(Context ctx, String cacheSubDir) {

        CACHE_SUBDIR = cacheSubDir;

        // Create the cache directory
        prepareCacheDir(ctx);
    }

	// Prepare the cache directory on the external storage
	private File prepareCacheDir(Context ctx) {

        // Resolved from whatever CACHE_SUBDIR holds at call time.
        File tmpDir = new File(Environment.getExternalStorageDirectory(), CACHE_SUBDIR);

		if (!tmpDir.exists())
            tmpDir.mkdirs();
        // Checked again because mkdirs can fail; on failure cacheDir keeps its previous value,
        // which is null on first use.
        if (tmpDir.exists())
            cacheDir = tmpDir;

        if (MSMetisLog.isDebugLevel() && (cacheDir != null))
            MSMetisLog.d(cacheDir.getPath());

        return cacheDir;
    }

	// Create the unique instance of this class.
	public static MSImageFileCache getInstance(Context ctx) {

		// Create singleton instance
		if (instance == null) {

			// Double-checked creation: the inner test stops a thread that waited on the lock from
			// building a second instance.
			synchronized (MSImageFileCache.class) {

				if (instance == null)
					instance = new MSImageFileCache(ctx);
			}
		}

		// Check the cache directory. It may be necessary after it was disabled
		if (instance.cacheDir == null) {

			// Retries directory setup on every call while cacheDir is null, e.g. after setImage
			// disabled the cache or an earlier mkdirs failed.
			synchronized (MSImageFileCache.class) {

				if (instance.cacheDir == null)
					instance.prepareCacheDir(ctx);
			}
		}

		return instance;
	}

    // Create the unique instance of this class with specified cache dir.
    public static MSImageFileCache getInstance(Context ctx, String cacheSubDir) {

        // Create singleton instance
        if (instance == null) {

            // Only the first getInstance call decides the path; once an instance exists,
            // cacheSubDir is ignored here.
            synchronized (MSImageFileCache.class) {

                if (instance == null)
                    instance = new MSImageFileCache(ctx, cacheSubDir);
            }
        }

        // Check the cache directory. It may be necessary after it was disabled
        if (instance.cacheDir == null) {

            synchronized (MSImageFileCache.class) {

                if (instance.cacheDir == null)
                    instance.prepareCacheDir(ctx);
            }
        }

        return instance;
    }

	// To clear the instance
	public static void purgeInstance() {

		// Drops the singleton so the next getInstance runs a constructor again, which also
		// overwrites CACHE_SUBDIR.
		if (instance != null) {

			synchronized (MSImageFileCache.class) {

				instance = null;
			}
		}
	}

	/**
	 * The name is the URL's String.hashCode in decimal, so it may start with a minus sign.
	 */
	public static String getFilename(String url) {

		return "" + url.hashCode();
	}

	/**
	 * Name of the partial file setImage writes before renaming it to the getFilename name.
	 */
	public static String getTmpFilename(String url) {

		return getFilename(url) + ".tmp";
	}

	////////////////////////
	// Get Image
	////////////////////////
	public Bitmap getImage(String url) {

		Bitmap retBmp = null;
		
		if ((cacheDir != null) && (url != null)) {

			File f = new File(cacheDir, getFilename(url));

            if (f.exists()) {
                try {
                    // decodeFile returns null for data it cannot decode; OutOfMemoryError is an
                    // Error, not an Exception, so it needs its own catch to stop it from
                    // propagating out of a large decode.
                    retBmp = BitmapFactory.decodeFile(f.getAbsolutePath());
                } catch (OutOfMemoryError oome) {
                    MSMetisLog.e("ImageFileCache OutOfMemoryError");
                } catch (Exception ex) {
                    MSMetisLog.e("ImageFileCache", ex);
                }
            }
		}

        return retBmp;
    }

	////////////////////////////////
	// Check Outdated Cache Image
	////////////////////////////////
    public boolean isCacheOldImage(String url, long upDateTimestamp) {

        // Stays true when the cache is disabled or url is null, so callers then treat the image as
        // stale.
        boolean isCacheOldImage = true;

        if ((cacheDir != null) && (url != null)) {

            // New file handle
            File fileName = new File(cacheDir, getFilename(url));

            // A missing cache file is not reported as outdated
            isCacheOldImage = false;

            if (fileName.exists()) {

                try {
                    long modifyDateTimestamp = fileName.lastModified();

                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d("Metis", "File... modifyDateTimestamp... " + modifyDateTimestamp);
                        MSMetisLog.d("Metis", "Server... upDateTimestamp..... " + upDateTimestamp);
                    }

                    // lastModified is in milliseconds since the epoch, so the caller's timestamp
                    // must use that unit; e.g. file 1000 and server 2000 deletes the file and
                    // returns true, while equal values count as current.
                    if (modifyDateTimestamp < upDateTimestamp) {

                        // Delete the old file in this case
                        fileName.delete();

                        isCacheOldImage = true;

                    } else {

                        isCacheOldImage = false;
                    }

                } catch (Exception ex) {
                    MSMetisLog.e("ImageFileCache", ex);
                }
            }
        }

        return isCacheOldImage;
    }

	////////////////////////
	// Store Image
	////////////////////////
	public void setImage(String url, Bitmap bmp) {

		// Writing under a .tmp name and renaming only after compress succeeds keeps getImage from
		// decoding a half-written file under the final name.
		if ((cacheDir != null) && (url != null) && (bmp != null)) {

			// Temp. file handle
			File fileTmp = new File(cacheDir, getTmpFilename(url));

			// New file handle
			File fileNew = new File(cacheDir, getFilename(url));

			// Write image to tmp file
			FileOutputStream out = null;
			boolean written = false;

			try {
				out = new FileOutputStream(fileTmp);

				// Picks PNG only for URLs ending in exactly .png or .PNG, e.g. "a.png" gives PNG
				// while "a.Png" or "a.png?x=1" gives JPEG; PNG ignores the quality value because
				// it is lossless.
				if ((url.length() > 4) && 
					(url.substring(url.length() - 4, url.length()).equals(".png") || url.substring(url.length() - 4, url.length()).equals(".PNG")))
					written = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				else
					written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

			} catch (FileNotFoundException fnfex) {
				MSMetisLog.e("ImageFileCache", "setImage() " + fnfex.getMessage());
				// On the 21st such error (count above 20) cacheDir becomes null, which disables
				// every method until getInstance prepares the directory again.
				cntCacheWriteError++;
				// Disable the cache after too many write errors
				if (cntCacheWriteError > 20) {
					cntCacheWriteError = 0;
					cacheDir = null;
					MSMetisLog.e("ImageFileCache", "Cache was been disabled");
				}
			} catch (Exception ex) {
				MSMetisLog.e("ImageFileCache   " + ex.getMessage());
			} finally {
                // Closed before the rename so the compressed bytes are flushed into the temp file
                // first.
                try { if (out != null) out.close(); } catch (Exception ignored) {}
			}
			
			// Rename file
			if (written)
				fileTmp.renameTo(fileNew);
		}
	}

	// Get cache directory
	public File getCacheDir() {

		return cacheDir;
	}

	public void cancelClearCache() {

		clearCanceled = true;
	}

	public long clearCache() {

		// Stays -1 when there is no directory; otherwise it is the byte total of the files
		// visited.
		long sizeCleared = -1;

		if (cacheDir != null && cacheDir.exists()) {

            clearCanceled = false;
            File[] files = cacheDir.listFiles();
            sizeCleared = 0;

            // Holds the same class lock as getInstance and purgeInstance while deleting.
            synchronized (MSImageFileCache.class) {

                for (int i = 0; i < files.length && false == clearCanceled; i++) {
                    // The length is read before delete and added whether or not delete succeeds,
                    // e.g. files of 2048 and 4096 bytes give 6144.
                    sizeCleared += files[i].length();

                    files[i].delete();
                }
            }

		} else {
			// Do nothing if directory not exists
		}

		return sizeCleared;
	}

    /**
     * Called on the UI thread; imageCacheSize is -1 when the directory is missing.
     */
    public interface MeasureCacheTaskCallback {
        void measureFinished(boolean canceled, long imageCacheSize);
    }

	/**
	 * Measures off the UI thread; it does not register itself on the dialog, so the caller must
	 * set it as the dialog's OnCancelListener for onCancel to run.
	 */
	public static class MeasureCacheTask extends AsyncTask<Void, Void, Long> implements DialogInterface.OnCancelListener {

		private Dialog loadingDialog = null;
		private MeasureCacheTaskCallback callback = null;
		private MSImageFileCache cache = null;

		private boolean canceled = false;

		public MeasureCacheTask(Context ctx, MeasureCacheTaskCallback callback, Dialog loadingDialog) {

			this.callback = callback;
			// Uses the default-path getInstance, so it measures whichever directory the singleton
			// already has.
			this.cache = MSImageFileCache.getInstance(ctx);
			this.loadingDialog = loadingDialog;
		}

		public MeasureCacheTask(Context ctx, MeasureCacheTaskCallback callback) {

			this(ctx, callback, null);
		}

		@Override
		protected void onPreExecute() {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		}

		@Override
		protected Long doInBackground(Void... params) {
			// Unbounded measure; a dialog cancel sets only this task's flag, so the walk runs to
			// its end.
			return cache.length();
		}

		@Override
		protected void onPostExecute(Long result) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (callback != null) {
				try {
					callback.measureFinished(canceled, result);
				} catch (Exception e) {
					MSMetisLog.e("ImageFileCache MeasureCacheTask.onPostExecute()", e);
				}
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			// onPostExecute still runs afterwards and reports the size with canceled set to true.
			canceled = true;
		}
	}

	public void cancelMeasureCache() {

		measureCanceled = true;
	}

	public long length() {

		return length(-1);
	}

	/**
	 * A cap of -1 means no limit; otherwise the sum stops once it passes the cap and the cap is
	 * returned, e.g. files of 300 and 400 bytes with cap 500 return 500 after the second file.
	 */
	public long length(int maxValueToMeasure) {

		long size = -1;

		if (cacheDir != null && cacheDir.exists()) {

			measureCanceled = false;
			File[] files = cacheDir.listFiles();
			size = 0;

			for (int i = 0; i < files.length && false == measureCanceled; i++) {
				size += files[i].length();
				if (maxValueToMeasure > -1 && size > maxValueToMeasure) {
					return maxValueToMeasure;
				}
			}

		} else {
			// Do nothing if directory not exists
		}

		return size;
	}

    public interface ClearCacheTaskCallback {
        void clearFinished(boolean canceled, long sizeCleared);
    }

	/**
	 * Unlike MeasureCacheTask, it builds a cancellable ProgressDialog when none is given and
	 * registers itself as its cancel listener, so cancelling reaches cancelClearCache.
	 */
	public static class ClearCacheTask extends AsyncTask<Void, Void, Long> implements DialogInterface.OnCancelListener {

		private Dialog loadingDialog = null;
		private Context context = null;
		private ClearCacheTaskCallback callback = null;
		private MSImageFileCache cache = null;

		private boolean canceled = false;

		public ClearCacheTask(Context ctx, ClearCacheTaskCallback callback, Dialog loadingDialog) {

			this.context = ctx;
			this.callback = callback;
			this.cache = MSImageFileCache.getInstance(ctx);
			this.loadingDialog = loadingDialog;
		}

		public ClearCacheTask(Context ctx, ClearCacheTaskCallback callback) {

			this(ctx, callback, null);
		}

		@Override
		protected void onPreExecute() {
			if (loadingDialog == null) {
				// TODO Internationalisation
				loadingDialog = new ProgressDialog(context);
		        ((ProgressDialog)loadingDialog).setMessage("Please wait...");
		        ((ProgressDialog)loadingDialog).setOnCancelListener(this);
			}
			loadingDialog.show();
		}

		@Override
		protected Long doInBackground(Void... params) {
			return cache.clearCache();
		}

		@Override
		protected void onPostExecute(Long result) {
			try {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			} catch (Exception ex) {
				// Dialog no more available
			}
			if (callback != null) {
				try {
					callback.clearFinished(canceled, result);
				} catch (Exception e) {
					MSMetisLog.e("ImageFileCache ClearCacheTask.onPostExecute()", e);
				}
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();

			// Sets the flag that clearCache's loop checks; files already deleted stay deleted, and
			// the result reports only their total.
			if (cache != null)
				cache.cancelClearCache();

			canceled = true;
		}
	}
}
