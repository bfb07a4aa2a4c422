/*
 * Loads and downsizes bitmaps from HTTP URLs and content URIs, records JPEG files in the media
 * store, and reports the app cache directory. The URI loaders share one pattern: a bounds-only
 * decode reads the source size, a power-of-two sample factor is chosen against the limits, then
 * the stream is reopened and decoded for real, sometimes followed by an exact rescale. The URL
 * loaders open a connection with fixed timeouts, decode, and can scale to a requested width or
 * height. Exceptions are caught inside each loader rather than thrown to callers.
 */
package com.cj.android.metis.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.cj.android.metis.log.MSMetisLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MSImageUtility {
    /**
     * Suffix appended to the title to form the display name that saveMediaMeta stores.
     */
    private final static String     FILE_EXTENSION = ".jpg";
    
    /**
     * Guarantees a trailing separator so callers can append a file name directly; a path without
     * one gets File.separator added.
     */
    public static String getCacheBasePath(Context context) {
        File cacheFile = getCacheBaseFile(context);
        String cacheFilePath = cacheFile.getPath();
        if (!cacheFilePath.endsWith(File.separator)) {
            cacheFilePath = cacheFilePath + File.separator;
        }
        
        return cacheFilePath;
    }
    
    public static File getCacheBaseFile(Context context) {
        return context.getCacheDir();
    }
    
    public static String getResizedImageURL(String originalURL, int width, int height)
    {
    	return originalURL;
    }
    
    /**
     * Passing -1 for both sizes leaves Options null, so the image comes back at its decoded size.
     */
    public static BitmapDrawable getBitmapDrawableFromURL(String strUrl) {		
    	return getBitmapDrawableFromURL(strUrl, -1,-1);
    }
    
    public static BitmapDrawable getBitmapDrawableFromURL(String strUrl, int outputWidth, int outputHeight) {

		URL url = null;
		HttpURLConnection con = null;
		InputStream is = null;
		BitmapDrawable bd = null;
		
		if (strUrl != null) {
			try {			
				url = new URL(strUrl);
		        con = (HttpURLConnection)url.openConnection ();
		        // Timeouts are in milliseconds: 8 seconds to connect, 80 seconds for reads.
		        con.setConnectTimeout(8000);
		        con.setReadTimeout(80000);
		        
		        con.connect ();
		        is = con.getInputStream ();
		        
		        Options op = null;
		        // Scaling happens only when at least one size differs from -1; a side left at -1
		        // is then derived from the other so the aspect ratio is kept.
		        if(outputWidth != -1 || outputHeight != -1)
		        {
		        	op = new Options();
		        	op.outWidth = outputWidth;
		        	op.outHeight = outputHeight;
		        }
				Bitmap bm = BitmapFactory.decodeStream (is,null,op);
				if (bm != null && op != null)
				{
					// Example: a 400x200 bitmap with outputWidth 100 and outputHeight -1 gives w =
					// 100 and h = 200 * 100 / 400 = 50.
					int w = outputWidth != -1 ? outputWidth : bm.getWidth() * outputHeight / bm.getHeight();
					int h = outputHeight != -1 ? outputHeight : bm.getHeight() * outputWidth / bm.getWidth();
					bm = Bitmap.createScaledBitmap(bm, w, h, true);
				}
				
				if (bm != null)
				{
					bd = new BitmapDrawable(bm);
				}
	        } catch (Exception ex) {
	        } finally {
				// Runs on success and failure alike, so the stream is closed and the connection
				// released even when decoding throws; bd is then still null and null is returned.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) { }
				}
				if (con != null) {
					con.disconnect ();
				}
			}
		}
		return bd;
	}
    
    /**
     * Instance method, unlike the other loaders, so callers need an MSImageUtility object. Decodes
     * at full size with sample size 1, then applies the same -1 aspect-ratio scaling as
     * getBitmapDrawableFromURL; exceptions are logged and whatever bm holds at that point is
     * returned.
     */
    public Bitmap getBitmapFromURL(String strUrl, int outputWidth, int outputHeight) {
        URL url = null;
        HttpURLConnection con = null;
        InputStream is = null;
        Bitmap bm = null;

        if (strUrl != null) {
            try {           
                url = new URL(strUrl);
                con = (HttpURLConnection)url.openConnection ();
                con.setConnectTimeout(8000);
                con.setReadTimeout(80000);
                con.connect ();
                is = con.getInputStream ();
                
                Options op = null;
                if(outputWidth != -1 || outputHeight != -1)
                {
                    op = new Options();
                    op.outWidth = outputWidth;
                    op.outHeight = outputHeight;
                }
                    
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize=1;
                bm = BitmapFactory.decodeStream (is,null,opt);
                if (bm != null && op != null)
                {
                    int w = outputWidth != -1 ? outputWidth : bm.getWidth() * outputHeight / bm.getHeight();
                    int h = outputHeight != -1 ? outputHeight : bm.getHeight() * outputWidth / bm.getWidth();
                    bm = Bitmap.createScaledBitmap(bm, w, h, true);
                }
            } catch (Exception ex) {
                MSMetisLog.e("MetisLibrary", "CNImageUtility.... getBitmapFromURL... " + ex);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) { }
                }
                if (con != null) {
                    con.disconnect ();
                }
            }
        }
        return bm;
    }
    /**
     * Inserts one row describing the file at filePath into the external images table of
     * MediaStore; the date taken is the current time and the row URI that insert returns is
     * discarded.
     */
    public static void saveMediaMeta(ContentResolver resolver, String title, String filePath, long fileSize) {  
        long mCurrentDate = System.currentTimeMillis();
        
        ContentValues values = new ContentValues();
        values.put(Media.TITLE, title);
        values.put(Media.DISPLAY_NAME, title + FILE_EXTENSION);
        values.put(Media.DATE_TAKEN, mCurrentDate);
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.DATA, filePath);
        values.put(Media.SIZE, fileSize);
        
        resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
       
    }
    
    /**
     * Returns a bitmap downsampled by a power-of-two factor that fits the limits, enlarged further
     * by quality, or null when the URI cannot be opened or decoding throws.
     */
    public static Bitmap getResizedImageData(Context context, Uri uri, int limitedWidth, int limitedHeight, int quality) {
            
        InputStream is = null;
        Bitmap resizedBitmap = null;
        try  {

            is = context.getContentResolver().openInputStream(uri);
            
            Options op = new Options();
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, op);
            
            int width = op.outWidth;
            int height = op.outHeight;
            
            int resize = 1;
            // Doubles the sample factor until both scaled sides fit the limits. Example: 3000x2000
            // with limits 800x600 tries 1 and 2, then 4, where 750 <= 800 and 500 <= 600, so
            // resize is 4.
            while (true) {
                if ((width / resize <= limitedWidth) && (height / resize <= limitedHeight)) {
                    break;
                }
                else {
                    resize *= 2;
                }
            }
             
             // search original image resize value
             resize = (resize * (quality + 15)) / 15;
             
             // The factor grows with quality: with resize 4, quality 0 keeps 4 and quality 15
             // gives 4 * 30 / 15 = 8, so a higher quality value decodes a smaller bitmap.
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inSampleSize = resize;
             
             System.gc();
             
            // The bounds pass has read through the first stream, so it is closed and the URI
            // reopened so that the pixel decode starts from the first byte.
            is.close();
            is = null;
             is = context.getContentResolver().openInputStream(uri);
             resizedBitmap = BitmapFactory.decodeStream(is, null, options);
             
             return resizedBitmap;
          }
          catch (FileNotFoundException FNFE){
              MSMetisLog.e("getResizedImageData", "FileNotFoundException");
          }
          catch (Exception e) {
              MSMetisLog.e("getResizedImageData", "Exception");
          }
          finally {
             if (is != null) {
                 try {
                     is.close();
                 } catch (IOException e) { }
             }
             
        }
        return resizedBitmap;
    }
    
    /**
     * Same sampling as the five-argument overload; when realWidth is positive the result is then
     * rescaled to exactly realWidth wide with its height kept in proportion. Any exception,
     * including one from the rescale, yields null.
     */
    public static Bitmap getResizedImageData(Context context, Uri uri, int limitedWidth, int limitedHeight, int quality, int realWidth) {
        
        InputStream is = null;
        Bitmap resizedBitmap = null;
        
        try  {
            
            is = context.getContentResolver().openInputStream(uri);
            
            Options op = new Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, op);
        
            int width = op.outWidth;
            int height = op.outHeight;
    
            // calculate picture size and real size      
            int resize = 1;
            
            while (true) {
                if ((width / resize <= limitedWidth) && (height / resize <= limitedHeight)) {
                    break;
                }
                else {
                    resize *= 2;
                }
            }
            
             // search original image resize value
             resize = (resize * (quality + 15)) / 15;
            
             // calculate picture zoom
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inSampleSize = resize;

             System.gc();
             
             is.close();
             is = null;
             is = context.getContentResolver().openInputStream(uri);
             resizedBitmap = BitmapFactory.decodeStream(is, null, options);
             
             // Example: a decoded 750x500 bitmap with realWidth 300 gives ratio 500 / 750 ≈ 0.667
             // and height (int)(300 * 0.667) = 200.
             if (realWidth > 0)
             {
                 // recalculate image size
                 int morgedWidth = resizedBitmap.getWidth();
                 float morgedRatio = (float) resizedBitmap.getHeight() / morgedWidth;
                 int morgedHeight = (int)(realWidth * morgedRatio);
                 
                 resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, realWidth, morgedHeight, true);
                 return resizedBitmap;
             }
             return resizedBitmap;
        }
        catch (FileNotFoundException FNFE)
        {
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if (is != null) {
                try {
                    System.gc();
                    is.close();
                } catch (IOException e) { }
            }
        }
        
        return null;
    }

    /**
     * Bounds only the width: the sample factor keeps the decoded width at most twice realWidth,
     * then the bitmap is scaled to realWidth when the source is wider. OutOfMemoryError is caught
     * as well and yields null.
     */
    public static Bitmap getResizedImageData(Context context, Uri uri, int realWidth )
    {
        InputStream is = null;
        Bitmap resizedBitmap = null;
        
        final int limitRate = 2;
        final int limitedWidth = realWidth * limitRate ;
      
        try  {
            
            is = context.getContentResolver().openInputStream(uri);
            
            Options op = new Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, op);
        
            int width = op.outWidth;
            int height = op.outHeight;
    
            // calculate picture size and real size      
            int resize = 1;
            
            // Example: a 2000x1500 source with realWidth 300 has limit 600; widths 2000 and 1000
            // are too wide and 500 fits, so resize is 4.
            while (true) 
            {
                if (width / resize <= limitedWidth) {
                    break;
                }
                else {
                    resize *= 2;
                }
            }
            
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d("CommonUtility", "getResizedImageData()1 src=" + width + "*" + height + " resize=" + resize);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = resize;
            
            System.gc();
                
            is.close();
            is = null;
            is = context.getContentResolver().openInputStream(uri);
            resizedBitmap = BitmapFactory.decodeStream(is, null, options);
             
             // Compares against the original width, not the decoded one: the 2000x1500 example
             // decodes to 500x375 and is then scaled to 300 x (int)(300 * 0.75) = 300x225.
             if (realWidth < width)
             {
                 // recalculate image size
                 int morgedWidth = resizedBitmap.getWidth();
                 float morgedRatio = (float) resizedBitmap.getHeight() / morgedWidth;
                 int morgedHeight = (int)(realWidth * morgedRatio);

                 if (MSMetisLog.isDebugLevel()) {
                     MSMetisLog.d("CommonUtility", "getResizedImageData()2 dst=" + (realWidth) + "*" + (morgedHeight));
                 }
                  
                 resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, realWidth, morgedHeight, true);
                 return resizedBitmap;
             }
             return resizedBitmap;
        }
        catch (OutOfMemoryError e)
        {
            System.gc();
        }
        catch (FileNotFoundException FNFE)
        {
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if (is != null) {
                try {
                    System.gc();
                    is.close();
                } catch (IOException e) { }
            }
        }
        return null;
    }

    /**
     * Reads only the file header, so callers get outWidth and outHeight without loading pixels;
     * null is returned only if an exception is thrown.
     */
    public static Options getBitmapOptions(String filepath) {
        Options opt = null;
        
        try {
            opt = new Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, opt);
            
        }
        catch (Exception e) {
            opt = null;
        }
        
        return opt;
    }
}
