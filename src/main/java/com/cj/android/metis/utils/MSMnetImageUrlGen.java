/*
 * Builds image URLs for artist, album and VOD content under BASE_IMAGE_URL. Each public overload
 * fixes the content type and passes an original-image flag and an update date, or their defaults,
 * to generateUrl, which derives two folder levels from the numeric content ID. Invalid IDs produce
 * null rather than an exception.
 */
package com.cj.android.metis.utils;

public class MSMnetImageUrlGen {
    
	protected static final String BASE_IMAGE_URL = com.fenretra.app.lib.api.ServerSetting.url("http://images.example/clipimage/");
	/**
	 * Type codes select the path segment; any other value adds no type segment.
	 */
	protected static final int TYPE_ARTIST = 1;
	protected static final int TYPE_ALBUM = 2;
	protected static final int TYPE_VOD = 3;
	
 	/**
 	 * Layout: base, type segment, optional Other/, resolution, two three-digit folders, then
 	 * contentId.jpg. Example: ID 12345, album type and resolution 300 give base +
 	 * album/300/000/012/12345.jpg.
 	 */
 	protected static String generateUrl(String contentId, int type, String resolution, boolean bOriginalUrl, String updateDate)
	{
		if (contentId == null) return null;
		
		int len = contentId.length();
		if (len <= 0) {
			return null;
		}
		
		String folderNameL1 = null;
		String folderNameL2 = null;
		
		try {
			// The ID is zero-padded to nine digits only to name the folders; the file name keeps
			// contentId as passed. A non-numeric ID or one outside int range throws here and
			// yields null.
			String fmt = String.format("%1$09d", Integer.parseInt(contentId));
			folderNameL1 = fmt.substring(0, 3);
			folderNameL2 = fmt.substring(3, 6);
			
		} catch (Exception e) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(BASE_IMAGE_URL);
		if (type == TYPE_ARTIST) {
			sb.append("artist/");
		} else if (type == TYPE_ALBUM) {
			sb.append("album/");
		} else if (type == TYPE_VOD) {
			sb.append("vod/");
		}
		
		if (bOriginalUrl) {
			sb.append("Other/");
		}
		sb.append(resolution);
		sb.append("/");
		sb.append(folderNameL1);
		sb.append("/");
		sb.append(folderNameL2);
		sb.append("/");
		sb.append(contentId);
		sb.append(".jpg");
		if(updateDate != null)
		{
		    // updateDate is appended as given, without URL encoding.
		    sb.append("?updateDate=").append(updateDate);
		}
		return sb.toString();
	}
	
	public static String getArtistImageUrl(String contentId, String resolution) {
		return generateUrl(contentId, TYPE_ARTIST, resolution, false, null);
	}
	
	public static String getArtistImageUrl(String contentId, String resolution, boolean bOriginalUrl) {
		return generateUrl(contentId, TYPE_ARTIST, resolution, bOriginalUrl, null);
	}
	
	public static String getAlbumImageUrl(String contentId, String resolution) {
		return generateUrl(contentId, TYPE_ALBUM, resolution, false, null);
	}
	
	public static String getAlbumImageUrl(String contentId, String resolution, boolean bOriginalUrl) {
		return generateUrl(contentId, TYPE_ALBUM, resolution, bOriginalUrl, null);
	}
	
	public static String getVodImageUrl(String contentId, String resolution) {
		return generateUrl(contentId, TYPE_VOD, resolution, false, null);
	}
	
	public static String getVodImageUrl(String contentId, String resolution, boolean bOriginalUrl) {
		return generateUrl(contentId, TYPE_VOD, resolution, bOriginalUrl, null);
	}

	public static String getArtistImageUrl(String contentId, String resolution, String updateDate) {
        return generateUrl(contentId, TYPE_ARTIST, resolution, false, updateDate);
    }
    
    public static String getArtistImageUrl(String contentId, String resolution, boolean bOriginalUrl, String updateDate) {
        return generateUrl(contentId, TYPE_ARTIST, resolution, bOriginalUrl, updateDate);
    }
    
    public static String getAlbumImageUrl(String contentId, String resolution, String updateDate) {
        return generateUrl(contentId, TYPE_ALBUM, resolution, false, updateDate);
    }
    
    public static String getAlbumImageUrl(String contentId, String resolution, boolean bOriginalUrl, String updateDate) {
        return generateUrl(contentId, TYPE_ALBUM, resolution, bOriginalUrl, updateDate);
    }
    
    public static String getVodImageUrl(String contentId, String resolution, String updateDate) {
        return generateUrl(contentId, TYPE_VOD, resolution, false, updateDate);
    }
    
    public static String getVodImageUrl(String contentId, String resolution, boolean bOriginalUrl, String updateDate) {
        return generateUrl(contentId, TYPE_VOD, resolution, bOriginalUrl, updateDate);
    }
}
