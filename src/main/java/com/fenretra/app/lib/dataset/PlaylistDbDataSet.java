/*
 * Holds one playlist track row as stored locally, plus edit-mode flags and an info-panel open
 * state kept as two public ints. Most accessors just read or write a String field. getArtistName
 * instead rewrites its field through getTextToken on every read. The getMimeType that takes a
 * context resolves a MIME type once and caches it in mMimeType, while the no-argument getMimeType
 * only returns that cache, so it yields null until the three-argument version has found a type.
 */
package com.fenretra.app.lib.dataset;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;

import java.io.File;

/**
 * DB에 들어가는 데이터셋부분
 * 
 */

public class PlaylistDbDataSet implements MSBaseDataSet {
	
	private String id = null;
	private String parentId = null;
	private String songId = null;
	private String songName = null;
	private String songDurationTime = null;
	private String artistId = null;
	private String artistName = null;
	private String albumId = null;
	private String albumName = null;
	private String albumArtUrl = null;
	private String flagAdult = null;
	private String contentType = null;
	private String contentUri = null;
	private String listOrder = null;
	private String createDateTime = null;
	private String bitrate = null;
	private String cdqSqleFlag = null;
	private String relationVodFlag = null;
	private String imgUrl = null;
	private String contentSeq = null;

	private String mMimeType = null;
	private String vrFlag = null;

	// edit 모드 관련
	private boolean isSelected;   // 선택 여부
	/**
	 * Both flags start false; toggleSelection flips isSelected without looking at isEditMode, so
	 * the two stay independent.
	 */
	private boolean isEditMode;   // 편집모드

	/**
	 * 이전 정보 열림 상태
	 */
	public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
	/**
	 * 현재 정보 열림 상태
	 */
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;

	/**
	 * These values, 1 and 2, are what mInfoOpenPreState and mInfoOpenCurrentState hold; both
	 * fields start at the closed value and, being public, can be written directly without any
	 * setter.
	 */
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSongId() {
		return songId;
	}
	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongName() {
		return songName;
	}
	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getSongDurationTime() {
		return songDurationTime;
	}
	public void setSongDurationTime(String songDurationTime) {
		this.songDurationTime = songDurationTime;
	}

	public String getArtistId() {
		return artistId;
	}
	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getArtistName() {
		// The converted text is written back, so a null field becomes an empty string after the
		// first read, and later reads find no ♩ left to split: "A♩B" becomes "A, B" on the first
		// call and stays "A, B" after.
		artistName = getTextToken(artistName);
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getAlbumId() {
		return albumId;
	}
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumArtUrl() {
		return albumArtUrl;
	}
	public void setAlbumArtUrl(String albumArtUrl) {
		this.albumArtUrl = albumArtUrl;
	}

	public String getFlagAdult() {
		return flagAdult;
	}
	public void setFlagAdult(String flagAdult) {
		this.flagAdult = flagAdult;
	}

	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentUri() {
		return contentUri;
	}
	public void setContentUri(String contentUri) {
		this.contentUri = contentUri;
	}

	public String getListOrder() {
		return listOrder;
	}
	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}
	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getBitrate() {
		return bitrate;
	}
	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getCdqSqleFlag() {
		return cdqSqleFlag;
	}
	public void setCdqSqleFlag(String cdqSqleFlag) {
		this.cdqSqleFlag = cdqSqleFlag;
	}

	public String getRelationVodFlag() {
		return relationVodFlag;
	}
	public void setRelationVodFlag(String relationVodFlag) {
		this.relationVodFlag = relationVodFlag;
	}

	public String getContentSeq() {
		return contentSeq;
	}
	public void setContentSeq(String contentSeq) {
		this.contentSeq = contentSeq;
	}

	// edit 모드 관련. 선택 관련.
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	// edit 모드 관련. 편집 관련.
	public boolean isEditMode() {
		return isEditMode;
	}
	public void setEditMode(boolean editMode) {
		isEditMode = editMode;
	}

	// edit 모드 관련. 토글링
	public void toggleSelection() {
		isSelected = !isSelected;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVrFlag() {
		return vrFlag;
	}
	public void setVrFlag(String vrFlag) {
		this.vrFlag = vrFlag;
	}

	/**
	 * 문자열을 "♩" 기준으로 Token나눈다음 ", "로 이어 반환
	 */
	String getTextToken(String item) {
		String result = "";
		String separator = "";
		if(item == null) return "";

		// split drops trailing empty tokens, so "A♩" yields just "A", while a leading ♩ keeps an
		// empty first token and "♩A" turns into ", A".
		String[] tokens = item.split("♩");
		if(tokens == null) return "";
		for (int i=0; i< tokens.length; i++) {
			separator = i == 0 ? "" : ", ";
			result = result + separator + tokens[i];
		}
		// A result that is blank after trimming, or that reads null as text, is replaced by an
		// empty string, so " " and "null" both come back as "".
		result = result == null || //
				result.trim().equals("") || //
				(result != null && result.trim().equals("null")) //
				? "" : result; //
		return result;
	}

	public String getMimeType() {
		return mMimeType;
	}

	public String getMimeType(Context context, String dataPath, String id) {
		// A cached type is returned without any lookup; a miss leaves mMimeType null, so the next
		// call tries again.
		if(mMimeType == null) {
			try {
				File f = new File(dataPath);
				// The extension is taken from the absolute path; only when none comes back does
				// the code fall back to the media store.
				String ext = MimeTypeMap.getFileExtensionFromUrl(f.getAbsolutePath());
				if(ext != null && ext.length() > 0) {
					mMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				} else {
					// Looks up the audio row whose _id matches the given id and reads the
					// mime_type column of the first row; the cursor is closed in finally even if
					// reading fails.
					Cursor csr = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=?", new String[] { id }, null);
					if(csr != null) {
						try {
							if(csr.moveToFirst()) {
								mMimeType = csr.getString(csr.getColumnIndex("mime_type"));
							}
						} finally {
							csr.close();
						}
					}
				}
			} catch (Exception e) {
				// Any exception, such as new File throwing on a null dataPath, is swallowed here
				// and logged only at debug level, so the method returns null rather than failing.
				if(MSMetisLog.isDebugLevel()) MSMetisLog.e(this.getClass().getName(), e);
			}
		}

		return mMimeType;
	}
}
