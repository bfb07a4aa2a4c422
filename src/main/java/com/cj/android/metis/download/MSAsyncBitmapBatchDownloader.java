package com.cj.android.metis.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.cj.android.metis.http.MSHttpManager;
import com.cj.android.metis.log.MSMetisLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

//=============================================================================================================
//	MSAsyncBitmapBatchDownloader
//-------------------------------------------------------------------------------------------------------------
//
//*************************************************************************************************************
/**
 * Downloads a set of Bitmap on a AsyncTask
 */
//*************************************************************************************************************
public class MSAsyncBitmapBatchDownloader
{
//=============================================================================================================
//	Constants
//-------------------------------------------------------------------------------------------------------------
	private final int CONNECTION_TIMEOUT = 10000;


//=============================================================================================================
//	Members
//-------------------------------------------------------------------------------------------------------------

	private Context mContext = null;
	private ArrayList<String> mUrlList = null;
	/**
	 * Created lazily on the first URL added with a view. It stays null for batches without views.
	 */
	private ArrayList<ImageView> mImageViewList = null;
	/**
	 * Null until download() starts a task, and reset to null when a task completes normally.
	 */
	private ImageDownloadAsyncTask mImageDownloadAsyncTask = null;
	/**
	 * May be null. Every callback checks it before calling.
	 */
	private CNAsyncBitmapBatchDownloaderEventListener mListener = null;
	private MSImageFileCache mImageFilCache = null;

	/**
	 * If true, the URL list and the associated image views are cleared once the task has been completed.
	 */
	private boolean mAutoClearData = false;


//=============================================================================================================
//	Constructors
//-------------------------------------------------------------------------------------------------------------

//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public MSAsyncBitmapBatchDownloader(Context context, CNAsyncBitmapBatchDownloaderEventListener listener, boolean autoClear)
//	MSAsyncBitmapBatchDownloader
//*************************************************************************************************************
/**
 * Creates a new instance of the downloader
 * @param context the context
 * @param listener the listener invoked on particular events
 * @param autoClear if true, the URL list will be cleared automatically
 */
//*************************************************************************************************************
public MSAsyncBitmapBatchDownloader(Context context, CNAsyncBitmapBatchDownloaderEventListener listener, boolean autoClear)
{
	mContext = context;
	mUrlList = new ArrayList<String>();
	// The cache instance comes from a shared getInstance call, so bitmaps stored here are visible
	// to other users of that cache.
	mImageFilCache = MSImageFileCache.getInstance(context);
	mListener = listener;
	mAutoClearData = autoClear;
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public MSAsyncBitmapBatchDownloader(Context context, CNAsyncBitmapBatchDownloaderEventListener listener)
//	MSAsyncBitmapBatchDownloader
//*************************************************************************************************************
/**
 * Creates a new instance of the downloader
 * @param context the context
 * @param listener the listener invoked on particular events
 */
//*************************************************************************************************************
public MSAsyncBitmapBatchDownloader(Context context, CNAsyncBitmapBatchDownloaderEventListener listener)
{
	this(context, listener, false);
}



//=============================================================================================================
//	Public Methods
//-------------------------------------------------------------------------------------------------------------

//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void addUrl(String url)
//	addUrl
//*************************************************************************************************************
/**
 * Add an URL to the batch
 * <p>
 * <b>Important:</b>
 * <br>
 * If auto clear is enabled, <u>the URL list is cleared</u> once a batch dowload ends. <br>
 * You should add new URL before performing the new dowload.
 * @param url the URL
 */
//*************************************************************************************************************
public void addUrl(String url)
{
	// Null and empty URLs are dropped here. The array overload below does not filter them.
	if ((url != null) && (url.length() > 0))
	{
		mUrlList.add(url);
		padImageViewList(mUrlList.size());
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void addUrl(String url, ImageView imgView)
//	addUrl
//*************************************************************************************************************
/**
 * Add an URL to the batch
 * <p>
 * <b>Important:</b>
 * <br>
 * If auto clear is enabled, <u>the URL list is cleared</u> once a batch dowload ends. <br>
 * You should add new URL before performing the new dowload.
 * @param url the URL
 * @param imgView imageView to associate to the download
 */
//*************************************************************************************************************
public void addUrl(String url, ImageView imgView)
{
	// The URL and the view are added together or not at all, which keeps their indices equal.
	if ((url != null) && (url.length() > 0) && (imgView != null))
	{
		mUrlList.add(url);

		if (mImageViewList == null)
		{
			mImageViewList = new ArrayList<ImageView>();
			padImageViewList(mUrlList.size() - 1);
		}

		mImageViewList.add(imgView);
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void addUrl(ArrayList<String> urlList)
//	addUrl
//*************************************************************************************************************
/**
 * Add an array of URL to the batch
 * <p>
 * <b>Important:</b>
 * <br>
 * If auto clear is enabled, <u>the URL list is cleared</u> once a batch dowload ends. <br>
 * You should add new URL before performing the new dowload.
 * @param urlList
 */
//*************************************************************************************************************
public void addUrl(ArrayList<String> urlList)
{
	if (urlList != null)
	{
		mUrlList.addAll(urlList);
		padImageViewList(mUrlList.size());
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void addUrl(String[] urlList)
//	addUrl
//*************************************************************************************************************
/**
 * Add an array of URL to the batch
 * <p>
 * <b>Important:</b>
 * <br>
 * If auto clear is enabled, <u>the URL list is cleared</u> once a batch dowload ends. <br>
 * You should add new URL before performing the new dowload.
 * @param urlList
 */
//*************************************************************************************************************
public void addUrl(String[] urlList)
{
	if (urlList != null)
	{
		int cnt = urlList.length;
		for (int i=0; i<cnt; i++)
		{
			// Entries are copied as they are, including null or empty strings. Empty strings later
			// publish a null bitmap.
			mUrlList.add(urlList[i]);
			padImageViewList(mUrlList.size());
		}
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void clearUrl()
//	clearUrl
//*************************************************************************************************************
/**
 * Clear the URL list
 */
//*************************************************************************************************************
public void clearUrl()
{
	mUrlList.clear();

	if (mImageViewList != null)
	{
		mImageViewList.clear();
		// Setting the list to null lets the next addUrl(String, ImageView) start a fresh list.
		mImageViewList = null;
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void cancel()
//	cancel
//*************************************************************************************************************
/**
 * Cancel the current task
 */
//*************************************************************************************************************
public void cancel()
{
	if (mImageDownloadAsyncTask != null)
	{
		if (!mImageDownloadAsyncTask.isCancelled())
		{
			// Passing true interrupts the background thread, which can break a blocking read. The
			// reference is kept so a later download() can check it.
			mImageDownloadAsyncTask.cancel(true);
		}
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public int getUrlCount()
//	getUrlCount
//*************************************************************************************************************
/**
 * Get URL count
 * @return URL count
 */
//*************************************************************************************************************
public int getUrlCount()
{
	return mUrlList.size();
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public void download()
//	download
//*************************************************************************************************************
/**
 * Start the bitmap downloading
 */
//*************************************************************************************************************
public void download()
{
	// With an empty list nothing starts, and any running task is left untouched.
	if (mUrlList.size() > 0)
	{

		if (mImageDownloadAsyncTask != null)
		{
			if (!mImageDownloadAsyncTask.isCancelled())
			{
				// Starting a new batch cancels the running one with interruption. The old task
				// then receives onCancelled instead of onPostExecute.
				mImageDownloadAsyncTask.cancel(true);
			}
		}

		mImageDownloadAsyncTask = new ImageDownloadAsyncTask();
		// The task receives a copy of the URL list as its parameters.
		mImageDownloadAsyncTask.execute(mUrlList.toArray(new String[mUrlList.size()]));
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	public boolean isRunning()
//	isRunning
//*************************************************************************************************************
/**
 * Check if a dowload is currently running.
 * @return true if the downloader is currently running
 */
//*************************************************************************************************************
public boolean isRunning()
{
	// After cancel() the task reference is kept, but this returns false because the task reports
	// cancelled. After normal completion onPostExecute nulls the reference.
	return ((mImageDownloadAsyncTask != null) && (!mImageDownloadAsyncTask.isCancelled()));
}


/**
 * Fills the view list with null entries up to the given size, if the list exists.
 */
private void padImageViewList(int size)
{
	while ((mImageViewList != null) && (mImageViewList.size() < size))
	{
		mImageViewList.add(null);
	}
}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	private Bitmap downloadBitmap(String url)
//	downloadBitmap
//*************************************************************************************************************
/**
 * Performs the downloading of a bitmap from an http URL, a content URI or a file path.
 *
 * @param url the URL of the bitmap to download
 * @return the downloaded bitmap or null if an error occurs
 */
//*************************************************************************************************************
private Bitmap downloadBitmap(String url)
{
	Bitmap bitmap = null;

	if ((url != null) && (url.length() > 0))
	{
		// This prefix also matches https URLs. Anything that starts with neither "http" nor
		// "content" is treated as a local file path.
		if (url.startsWith("http"))
		{
			// HttpClient is used below API 8, or whenever the HTTP manager has URL connections
			// disabled. Otherwise HttpURLConnection is used.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) || (!MSHttpManager.getInstance().isEnableUrlConnection()))
			{
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = null;

				try
				{
					// Entities written as "&amp;" are turned into "&" before the request, so URLs
					// copied from HTML-escaped text still resolve.
					httpGet = new HttpGet(url.replaceAll("&amp;", "&"));

					// Timeout
					httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(CONNECTION_TIMEOUT));
					httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(CONNECTION_TIMEOUT));

					HttpResponse httpResponse = httpClient.execute(httpGet);

					// 200 represents HTTP OK
					if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
					{
						HttpEntity entity = httpResponse.getEntity();
						if (entity != null)
						{
							InputStream inputStream = null;
							try
							{
								inputStream = entity.getContent();
								if (inputStream != null)
								{
									bitmap = BitmapFactory.decodeStream(new MSImageDownloader.FlushedInputStream(inputStream));

									if (bitmap != null)
									{
										// The cache key is the URL as given, before the "&amp;"
										// replacement, so it matches the lookup in doInBackground.
										mImageFilCache.setImage(url, bitmap);
									}
								}
							}
							finally
							{
								if (inputStream != null)
								{
									try
									{
										inputStream.close();
									}
									catch (Exception e)
									{
									}
								}

								// Consuming the entity releases the underlying connection even
								// when decoding failed or the stream could not be closed.
								entity.consumeContent();
							}
						}
					}
					else
					{
						if (MSMetisLog.isDebugLevel())
						{
							MSMetisLog.e("CNAsyncBitmapBatchDownloader", "Error " + httpResponse.getStatusLine().getStatusCode() + " while retrieving bitmap from " + url);
						}

					}
				}
				catch(Exception e)
				{
					// Aborting the request stops a transfer that may still be in progress after an
					// exception.
					if (httpGet != null)
					{
						httpGet.abort();
					}
					bitmap = null;			// Return null if an error occured
				}
				finally
				{
					httpClient.getConnectionManager().shutdown();
				}
			}
			else // API >= 8 (FROYO) with URL connection enabled
			{
				URL fileUrl = null;
				HttpURLConnection httpConn = null;

				try
				{
					fileUrl = new URL(url.replaceAll("&amp;", "&"));

					httpConn = (HttpURLConnection)fileUrl.openConnection();
					httpConn.setDoOutput(false);
					httpConn.setDoInput(true);
					httpConn.setRequestMethod("GET");

					// Timeout
					httpConn.setConnectTimeout(CONNECTION_TIMEOUT);
					// Both limits are 10000 ms. The read limit applies to each blocking read
					// rather than to the whole transfer, so a slow but steady server can take
					// longer.
					httpConn.setReadTimeout(CONNECTION_TIMEOUT);

					httpConn.connect();

					int responseCode = httpConn.getResponseCode();

					if(responseCode == HttpURLConnection.HTTP_OK)
					{
						InputStream inputStream = null;
						try
						{
							inputStream = httpConn.getInputStream();
							if (inputStream != null)
							{
								bitmap = BitmapFactory.decodeStream(new MSImageDownloader.FlushedInputStream(inputStream));

								if (bitmap != null)
								{
									mImageFilCache.setImage(url, bitmap);
								}
							}
						}
						finally
						{
							if (inputStream != null)
							{
								try
								{
									inputStream.close();
								}
								catch (Exception e)
								{
								}
							}

							if (httpConn != null)
							{
								try
								{
									httpConn.disconnect();
								}
								catch (Exception e)
								{
								}
							}
						}
					}
					else
					{
						if (MSMetisLog.isDebugLevel())
						{
							MSMetisLog.e("ImageDownloader", "Error " + responseCode + " while retrieving bitmap from " + url);
						}
					}
				}
				catch (Exception e)
				{
					if (MSMetisLog.isDebugLevel())
					{
						e.printStackTrace();
					}
					bitmap = null;			// Return null if an error occured
				}
				finally
				{
					if (httpConn != null)
					{
						httpConn.disconnect();
					}
				}
			}
		}
		else if (url.startsWith("content"))
		{
			ParcelFileDescriptor fileDescriptor = null;

			try
			{
				Uri contentUri = Uri.parse(url);
				BitmapFactory.Options options = new BitmapFactory.Options();

				fileDescriptor = mContext.getContentResolver().openFileDescriptor(contentUri, "r");
				// If openFileDescriptor returns null, the NullPointerException is caught below and
				// the result is null.
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (Exception ex)
			{
				bitmap = null;
			}
			finally
			{
				if (fileDescriptor != null)
				{
					try
					{
						fileDescriptor.close();
					}
					catch (IOException e)
					{
					}
					catch (Exception ex)
					{
					}
				}
			}
		}
		else
		{
			try
			{
				// A missing or undecodable file yields null rather than an exception.
				bitmap = BitmapFactory.decodeFile(url);
			}
			catch (Exception e)
			{
				bitmap = null;
			}
		}
	}

	return (bitmap);
}


//=============================================================================================================
//	Inner classes
//-------------------------------------------------------------------------------------------------------------

//*************************************************************************************************************
/**
 * Executes the image download on a separate thread
 */
//*************************************************************************************************************
protected class ImageDownloadAsyncTask extends AsyncTask<String, Object, Integer>
{
	@Override
	protected void onPreExecute()
	{
	}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	protected void onPostExecute(Integer result)
//	onPostExecute
//*************************************************************************************************************
	/**
	 * Called when the task has completed and the UI Thread is back
	 */
//*************************************************************************************************************
	@Override
	protected void onPostExecute(Integer result)
	{
		if (mListener != null)
		{
			mListener.onAllImageDownloadCompleted();
		}

		// The listener runs before the task reference is dropped and before auto clear, so it
		// still sees the full URL list. A batch started from inside onAllImageDownloadCompleted
		// would have its task reference nulled here and, with auto clear, its URL list emptied.
		mImageDownloadAsyncTask = null;

		if (mAutoClearData)
		{
			clearUrl();
		}
	}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	protected void onProgressUpdate(Object... progressInfos)
//	onProgressUpdate
//*************************************************************************************************************
	/**
	 * Called when an image has been downloaded
	 * @param progressInfos progression informations
	 */
//*************************************************************************************************************
	@Override
	protected void onProgressUpdate(Object... progressInfos)
	{
		// The three elements are the index, the URL and the bitmap, matching publishProgress in
		// doInBackground.
		if ((progressInfos != null) && (progressInfos.length > 2))
		{
			// ProgressInfos content
			// 0 OBJECT (Integer) Index of the URL in the batch
			// 1 OBJECT (String) Resulting bitmap URL
			// 2 OBJECT (Bitmap) Resulting bitmap
			Integer objInt = (Integer)progressInfos[0];

			if (objInt != null)
			{
				if (mImageViewList != null)
				{
					// The view is looked up by the URL's position in mUrlList. A URL added by the
					// other overloads holds a null entry in the view list.
					ImageView imageView = mImageViewList.get(objInt);
					if (imageView != null)
					{
						BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), (Bitmap)progressInfos[2]);
						imageView.setImageDrawable(drawable);
					}
				}

				if (mListener != null)
				{
					mListener.onImageDownloadCompleted(objInt.intValue(), (String)progressInfos[1], (Bitmap)progressInfos[2]);
				}
			}
			else
			{
				if (mListener != null)
				{
					mListener.onImageDownloadCompleted(-1, (String)progressInfos[1], (Bitmap)progressInfos[2]);
				}
			}
		}
	}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	protected Integer doInBackground(String... params)
//	doInBackground
//*************************************************************************************************************
	/**
	 * Actual task body, execute on background thread
	 * @param params the URLs of the batch
	 */
//*************************************************************************************************************
	@Override
	protected Integer doInBackground(String... params)
	{
		if (params != null)
		{
			// The URLs are a copy taken when the batch started, so URLs added or cleared while the
			// task runs do not affect this batch.
			int cnt = params.length;

			Bitmap tmpBitmap = null;
			String url = null;

			for (int i=0; i<cnt; i++)
			{
				url = params[i];

				// A null entry, possible only through the array overloads, is skipped without
				// publishing. The index i still advances, so later entries keep their positions.
				if (url != null)
				{
					// The cache is checked first, so a URL fetched in an earlier batch costs no
					// network access. Only the http branch of downloadBitmap stores into the
					// cache.
					tmpBitmap = mImageFilCache.getImage(url);

					if (tmpBitmap == null)
					{
						// Fetch the bitmap
						tmpBitmap = downloadBitmap(url);
					}

					// The bitmap is null when the cache has no entry and the fetch failed.
					// Listeners and image views must accept null. A cancelled task's updates are
					// not delivered by AsyncTask.
					publishProgress(i, url, tmpBitmap);
				}
			}
		}

		return (0);
	}


//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//	protected void onCancelled()
//	onCancelled
//*************************************************************************************************************
/**
 * Called when the downloader is stopped.
 */
//*************************************************************************************************************
@Override
protected void onCancelled()
{
}
}


//*************************************************************************************************************
/**
 * Defines the callbacks used by the bitmap downloader
 */
//*************************************************************************************************************
public interface CNAsyncBitmapBatchDownloaderEventListener
{
	/**
	 * idx is the URL's position in the batch, or -1 when no index is known. bitmap is null when
	 * loading failed.
	 */
	public void onImageDownloadCompleted(int idx, String url, Bitmap bitmap);
	/**
	 * Called on the UI thread once per completed batch, not for a cancelled one.
	 */
	public void onAllImageDownloadCompleted();
}


}
