/*
 * Bundles the result lists of a combined search into one object, one list per content kind, each
 * reached through its own setter and getter. Every list starts as null and is created only by
 * whoever calls a setter, so a reader has to treat null as never supplied rather than as an empty
 * result. Since the class implements MSBaseDataSet itself, the whole bundle can be passed wherever
 * a single MSBaseDataSet item is accepted.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class SearchAllDataSet implements MSBaseDataSet{

	/*
	 * 통합검색 리스트 아래는 각 리스트 데이터셋 확장형 노래
	 */
	private ArrayList<MSBaseDataSet> 	mMusicSongArrayList 		= null;
	// 통합검색 리스트 확장형 음악앨범
	private ArrayList<MSBaseDataSet> 	mAlbumArrayList 			= null;
	// 통합검색 리스트 확장형 아티스트
	private ArrayList<MSBaseDataSet> 	mArtistArrayList 			= null;

	/**
	 * The video list has no comment of its own; like every list here it is typed by the base
	 * interface, so nothing stops an item of another kind from being added.
	 */
	private ArrayList<MSBaseDataSet> 	mMvArrayList 				= null;
	// 통합검색 리스트 확장형 클립
	private ArrayList<MSBaseDataSet> 	mClipArrayList 				= null;
	// 통합검색 리스트 확장형 엠넷TV
	private ArrayList<MSBaseDataSet> 	mMnetTVArrayList 			= null;
	// 통합검색 리스트 확장형 가사
	private ArrayList<MSBaseDataSet> 	mLyricsArrayList 			= null;
	// 통합검색 리스트 확장형 플레일리스트 노래
	private ArrayList<MSBaseDataSet> 	mPlaylistSongArrayList 		= null;
	// 통합검색 리스트 확장형 플레일리스트 동영상
	private ArrayList<MSBaseDataSet> 	mPlaylistVideoArrayList 	= null;

	/**
	 * Setters keep the caller's list reference instead of a copy, and getters return that same
	 * reference, so edits made through either side are seen by both.
	 */
	public void setmAlbumArrayList(ArrayList<MSBaseDataSet> mAlbumArrayList) {
		this.mAlbumArrayList = mAlbumArrayList;
	}


	public ArrayList<MSBaseDataSet> getmAlbumArrayList() {
		return mAlbumArrayList;
	}

	/*
	 * 통합검색 리스트 확장형 아티스트
	 */

	public void setmArtistArrayList(ArrayList<MSBaseDataSet> mArtistArrayList) {
		this.mArtistArrayList = mArtistArrayList;
	}

	public ArrayList<MSBaseDataSet> getmArtistArrayList() {
		return mArtistArrayList;
	}

	public void setmLyricsArrayList(ArrayList<MSBaseDataSet> mLyricsArrayList) {
		this.mLyricsArrayList = mLyricsArrayList;
	}

	public ArrayList<MSBaseDataSet> getmLyricsArrayList() {
		return mLyricsArrayList;
	}

	public void setmMusicSongArrayList(ArrayList<MSBaseDataSet> mMusicSongArrayList) {
		this.mMusicSongArrayList = mMusicSongArrayList;
	}

	public ArrayList<MSBaseDataSet> getmMusicSongArrayList() {
		return mMusicSongArrayList;
	}

	public void setmPlaylistSongArrayList(ArrayList<MSBaseDataSet> mPlaylistSongArrayList) {
		this.mPlaylistSongArrayList = mPlaylistSongArrayList;
	}


	public ArrayList<MSBaseDataSet> getmPlaylistSongArrayList() {
		return mPlaylistSongArrayList;
	}

	public void setmPlaylistVideoArrayList(ArrayList<MSBaseDataSet> mPlaylistVideoArrayList) {
		this.mPlaylistVideoArrayList = mPlaylistVideoArrayList;
	}


	public ArrayList<MSBaseDataSet> getmPlaylistVideoArrayList() {
		return mPlaylistVideoArrayList;
	}

	public void setmMvArrayList(ArrayList<MSBaseDataSet> mMvArrayList) {
		this.mMvArrayList = mMvArrayList;
	}

	public ArrayList<MSBaseDataSet> getmMvArrayList() {
		return mMvArrayList;
	}

	public void setmClipArrayList(ArrayList<MSBaseDataSet> mClipArrayList) {
		this.mClipArrayList = mClipArrayList;
	}


	public ArrayList<MSBaseDataSet> getmClipArrayList() {
		return mClipArrayList;
	}

	public ArrayList<MSBaseDataSet> getmMnetTVArrayList() {
		return mMnetTVArrayList;
	}

	public void setmMnetTVArrayList(ArrayList<MSBaseDataSet> mMnetTVArrayList) {
		this.mMnetTVArrayList = mMnetTVArrayList;
	}
}
