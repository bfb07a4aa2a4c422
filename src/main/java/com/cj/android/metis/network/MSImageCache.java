/*
 * Serves bitmaps to the Volley image loader from a shared file cache, and on a miss decodes local
 * images itself. Keys carry the wanted size as a "#W<width>#H<height>" prefix before the address.
 * That prefix is split off, the image at the address is decoded with a sample size from
 * computeScale, and the result is stored back under the full key so the next lookup hits the
 * cache.
 */
package com.cj.android.metis.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.android.volley.toolbox.ImageLoader;
import com.cj.android.metis.log.MSMetisLog;

public class MSImageCache implements ImageLoader.ImageCache {

	
	private Context mContext;
	private MSImageFileCache mFileCache;
	
	public MSImageCache(Context context){
		mContext = context;
		// Every later use of the file cache checks it for null before calling it.
		mFileCache = MSImageFileCache.getInstance(mContext);
	}
	
	@Override
	public Bitmap getBitmap(String pUrl) {
		// A key whose address starts with http:// or https:// is only looked up and never decoded locally.
		if(pUrl.matches("(?s)[^/]*https?://.*")){//web
			return mFileCache != null?mFileCache.getImage(pUrl):null;
		}
		
		Bitmap bitmap = mFileCache != null?mFileCache.getImage(pUrl):null;
		if (bitmap != null)
			return bitmap;
		
		try {
			if (pUrl.contains("content://")) {
				int pos = pUrl.indexOf("content://");
				String pre = pUrl.substring(0, pos);
				String imgUrl = pUrl.substring(pos);
				int stIdxW = pre.indexOf("#W") + 2;
				int stIdxH = pre.indexOf("#H");
				int reqWidth = Integer.valueOf(pre.substring(stIdxW, stIdxH));
				int reqHeight = Integer.valueOf(pre.substring(stIdxH + 2));
				
				bitmap = loadLocalBitMap(imgUrl, reqWidth, reqHeight);
				if (bitmap != null) {
					putBitmap(pUrl, bitmap);
				}
			} else if (pUrl.contains("file://")) {
				int pos = pUrl.indexOf("file://");
				String pre = pUrl.substring(0, pos);
				String imgUrl = pUrl.substring(pos);
				int stIdxW = pre.indexOf("#W") + 2;
				int stIdxH = pre.indexOf("#H");
				int reqWidth = Integer.valueOf(pre.substring(stIdxW, stIdxH));
				int reqHeight = Integer.valueOf(pre.substring(stIdxH + 2));
				
				bitmap = loadLocalBitMap(imgUrl, reqWidth, reqHeight);
				if (bitmap != null) {
					putBitmap(pUrl, bitmap);
				}
			} else {
				int pos = pUrl.indexOf("/");
				if (pos > -1) {
					String pre = pUrl.substring(0, pos);
					String imgUrl = pUrl.substring(pos);
					int stIdxW = pre.indexOf("#W") + 2;
					int stIdxH = pre.indexOf("#H");
					int reqWidth = Integer.valueOf(pre.substring(stIdxW,stIdxH));
					int reqHeight = Integer.valueOf(pre.substring(stIdxH + 2));
					
					bitmap = loadLocalBitMap("file://" + imgUrl, reqWidth,reqHeight);
					if (bitmap != null) {
						putBitmap(pUrl, bitmap);
					}
				}
			}
		} catch (Exception ex) {
			if (MSMetisLog.isDebugLevel()) {
				// The Exception overload is chosen here, so the class name is logged as the
				// message with the exception attached.
				MSMetisLog.e(getClass().getName(), ex);
			}
		}
		
		return bitmap;
	}

	@Override
	public void putBitmap(String pUrl, Bitmap pBitmap) {
		if(mFileCache != null){
			mFileCache.setImage(pUrl, pBitmap);
		}
	}

	private Bitmap loadLocalBitMap(final String pUrl, final int pReqWidth,
			final int pReqHeight) {

		ParcelFileDescriptor fd = null;
		try {
			Uri uri = Uri.parse(pUrl);
			// In order to take advantage of this optimization you first decode
			// the images bounds. The Options object returned
			// from this decode allows access to the original image dimensions,
			// which may be useful in many situations
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options without allocating pixels; the
			// second pass decodes with the sample size derived from them.
			options.inJustDecodeBounds = true;
			fd = mContext.getContentResolver().openFileDescriptor(uri, "r");
			BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null,
					options);

			// Calculate inSampleSize
			options.inSampleSize = computeScale(options.outWidth, options.outHeight, 
							pReqWidth, pReqHeight);
			// Decode the bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
					fd.getFileDescriptor(), null, options);
			
			return bitmap;
		} catch (Exception ex) {
			MSMetisLog.e(getClass().getName(), ex);
		} finally {
			try {
				if (fd != null)
					fd.close();
			} catch (Exception ex) {
				MSMetisLog.e(getClass().getName(), ex);
			}
		}
		return null;
	}

	private int computeScale(int pOrignalWidth, int pOrignalHeight,
			int pReqWidth, int pReqHeight) {
		// The larger requested side drives the scale: a 1600x1200 image with a 200x100 request
		// returns 1600 / 200 = 8, while a non-positive request or an image no larger than the
		// request returns 1.
		int inSampleWidth = Math.max(pReqWidth, pReqHeight);
		if (inSampleWidth <= 0) {
			return 1;
		}
		if (pOrignalHeight > pReqHeight || pOrignalWidth > pReqWidth) {
			return pOrignalWidth/ inSampleWidth;
		}
		return 1;
	}
}
