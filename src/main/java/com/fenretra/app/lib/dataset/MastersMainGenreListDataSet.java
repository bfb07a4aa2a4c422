/*
 * Holds one genre entry: a code, a name and a ranking. Unset ints read 0 and the name reads null.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MastersMainGenreListDataSet implements MSBaseDataSet {
	
	private int genre_cd = 0;
	private String genre_nm = null;
	private int ranking = 0;
	
	public int getGenre_cd() {
		return genre_cd;
	}
	public void setGenre_cd(int genre_cd) {
		this.genre_cd = genre_cd;
	}
	public String getGenre_nm() {
		return genre_nm;
	}
	public void setGenre_nm(String genre_nm) {
		this.genre_nm = genre_nm;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

}
