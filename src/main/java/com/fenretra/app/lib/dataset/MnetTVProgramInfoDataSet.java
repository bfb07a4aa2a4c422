/*
 * Carries one program's details as String fields plus a local artist list, and implements
 * Parcelable so Android can flatten it into a Parcel and rebuild it. writeToParcel writes 24
 * strings in a fixed order. CREATOR rebuilds an object through the Parcel constructor, which calls
 * readFromParcel to read them back in that same order. The two sequences must stay aligned field
 * for field, because any one-sided insertion or reordering shifts every later value into the wrong
 * field. artistItemList is never written, so a copy rebuilt from a Parcel has it null.
 */
package com.fenretra.app.lib.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MnetTVProgramInfoDataSet implements MSBaseDataSet, Parcelable{
	/**
	 * Every String field below goes through the Parcel; adding one means adding it at the same
	 * position in both writeToParcel and readFromParcel.
	 */
	private String programid	= null;
	private String programnm 	= null;
	private String onairflg 	= null;
	private String programtypecd	= null;
	private String programtypenm 	= null;
	private String broadcastinfo 	= null;
	private String programintro	= null;
	private String genrecd 		= null;
	private String genrenm 		= null;
	private String subgenrecd 		= null;
	private String subgenrenm 		= null;
	private String official_homepage_url 		= null;
	private String likecnt 		= null;
	private String popularcnt 		= null;
	private String viewcnt 		= null;
	private String headcopy 	= null;
	
	private String broadoriginair = null;
	private String broadstartymd = null;
	private String broadendymd =null;
	
	private String IMG_ID = null;
	private String IMG_DT = null;
	private String APICODE = null;
	private String resultCode = null;
	private String message = null;
	
	/**
	 * Not part of the Parcel data, so it reads as null after any rebuild from a Parcel until it is
	 * set again.
	 */
	private ArrayList<ArtistItem> artistItemList =null;	//로컬변수
	
	
	/**
	 * Leaves all fields null, for filling through the setters instead of from a Parcel.
	 */
	public MnetTVProgramInfoDataSet(){
	}
	
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; the Parcel must be
	 * positioned at the start of this object's data.
	 */
	public MnetTVProgramInfoDataSet(Parcel in) 
	{
		readFromParcel(in);
	}
	
	public String getProgramid() {
		return programid;
	}
	public void setProgramid(String programid) {
		this.programid = programid;
	}
	public String getProgramnm() {
		return programnm;
	}
	public void setProgramnm(String programnm) {
		this.programnm = programnm;
	}
	public String getOnairflg() {
		return onairflg;
	}
	public void setOnairflg(String onairflg) {
		this.onairflg = onairflg;
	}
	public String getProgramtypecd() {
		return programtypecd;
	}
	public void setProgramtypecd(String programtypecd) {
		this.programtypecd = programtypecd;
	}
	public String getProgramtypenm() {
		return programtypenm;
	}
	public void setProgramtypenm(String programtypenm) {
		this.programtypenm = programtypenm;
	}
	public String getBroadcastinfo() {
		return broadcastinfo;
	}
	public void setBroadcastinfo(String broadcastinfo) {
		this.broadcastinfo = broadcastinfo;
	}
	public String getProgramintro() {
		return programintro;
	}
	public void setProgramintro(String programintro) {
		this.programintro = programintro;
	}
	public String getGenrecd() {
		return genrecd;
	}
	public void setGenrecd(String genrecd) {
		this.genrecd = genrecd;
	}
	public String getGenrenm() {
		return genrenm;
	}
	public void setGenrenm(String genrenm) {
		this.genrenm = genrenm;
	}
	public String getSubgenrecd() {
		return subgenrecd;
	}
	public void setSubgenrecd(String subgenrecd) {
		this.subgenrecd = subgenrecd;
	}
	public String getSubgenrenm() {
		return subgenrenm;
	}
	public void setSubgenrenm(String subgenrenm) {
		this.subgenrenm = subgenrenm;
	}
	public String getOfficial_homepage_url() {
		return official_homepage_url;
	}
	public void setOfficial_homepage_url(String official_homepage_url) {
		this.official_homepage_url = official_homepage_url;
	}
	public String getLikecnt() {
		return likecnt;
	}
	public void setLikecnt(String likecnt) {
		// Counts such as likecnt, popularcnt and viewcnt are stored as text with no numeric check.
		this.likecnt = likecnt;
	}
	public String getPopularcnt() {
		return popularcnt;
	}
	public void setPopularcnt(String popularcnt) {
		this.popularcnt = popularcnt;
	}

	public String getViewcnt() {
		return viewcnt;
	}

	public void setViewcnt(String viewcnt) {
		this.viewcnt = viewcnt;
	}
	
	
	public String getHeadcopy() {
		return headcopy;
	}


	public void setHeadcopy(String headcopy) {
		this.headcopy = headcopy;
	}


	public String getIMG_ID() {
		return IMG_ID;
	}


	public void setIMG_ID(String iMG_ID) {
		IMG_ID = iMG_ID;
	}


	public String getIMG_DT() {
		return IMG_DT;
	}


	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}


	public String getBroadoriginair() {
		return broadoriginair;
	}


	public void setBroadoriginair(String broadoriginair) {
		this.broadoriginair = broadoriginair;
	}


	public String getBroadstartymd() {
		return broadstartymd;
	}


	public void setBroadstartymd(String broadstartymd) {
		this.broadstartymd = broadstartymd;
	}


	public String getBroadendymd() {
		return broadendymd;
	}


	public void setBroadendymd(String broadendymd) {
		this.broadendymd = broadendymd;
	}


	public String getAPICODE() {
		return APICODE;
	}


	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}


	public String getResultCode() {
		return resultCode;
	}


	/**
	 * Unlike the artist list, resultCode and message are carried in the Parcel data.
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}

	

	/**
	 * Returns the stored list reference itself, so changes made through it show up in this object.
	 */
	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}


	/**
	 * Keeps the caller's list reference without copying it; passing null clears it.
	 */
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}


	/* Parcelable interface implementation */
	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, none of them file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the layout that readFromParcel must follow. writeString accepts
		// null and readString returns it as null, so unset fields survive a round trip.
		dest.writeString(this.programid);
		dest.writeString(this.programnm);
		dest.writeString(this.onairflg);
		dest.writeString(this.programtypecd);
		dest.writeString(this.programtypenm);
		dest.writeString(this.broadcastinfo);
		dest.writeString(this.programintro);
		dest.writeString(this.genrecd);
		dest.writeString(this.genrenm);
		dest.writeString(this.subgenrecd);
		dest.writeString(this.subgenrenm);
		dest.writeString(this.official_homepage_url);
		dest.writeString(this.likecnt);
		dest.writeString(this.popularcnt);
		dest.writeString(this.viewcnt);
		dest.writeString(this.headcopy);		
		dest.writeString(this.broadoriginair);
		dest.writeString(this.broadstartymd);
		dest.writeString(this.broadendymd);
		dest.writeString(this.IMG_ID);
		dest.writeString(this.IMG_DT);
		dest.writeString(this.APICODE);
		dest.writeString(this.resultCode);
		// artistItemList is deliberately absent from this sequence, so it is not carried across.
		dest.writeString(this.message);
	}

	/**
	 * Each readString consumes the next value. Swapping genrecd and genrenm here alone would put
	 * the name into genrecd and the code into genrenm, with no error raised.
	 */
	private void readFromParcel(Parcel src) 
	{
		this.setProgramid(src.readString());
		this.setProgramnm(src.readString());
		this.setOnairflg(src.readString());
		this.setProgramtypecd(src.readString());
		this.setProgramtypenm(src.readString());
		this.setBroadcastinfo(src.readString());
		this.setProgramintro(src.readString());
		this.setGenrecd(src.readString());
		this.setGenrenm(src.readString());
		this.setSubgenrecd(src.readString());
		this.setSubgenrenm(src.readString());
		this.setOfficial_homepage_url(src.readString());
		this.setLikecnt(src.readString());
		this.setPopularcnt(src.readString());
		this.setViewcnt(src.readString());
		this.setHeadcopy(src.readString());
		this.setBroadoriginair(src.readString());
		this.setBroadstartymd(src.readString());
		this.setBroadendymd(src.readString());
		this.setIMG_ID(src.readString());
		this.setIMG_DT(src.readString());
		this.setAPICODE(src.readString());
		this.setResultCode(src.readString());
		this.setMessage(src.readString());
	}
		
	/**
	 * Android finds this public static field by the name CREATOR when unparceling, so renaming it
	 * or narrowing its visibility stops rebuilding.
	 */
	public static final Parcelable.Creator<MnetTVProgramInfoDataSet> CREATOR
    = new Parcelable.Creator<MnetTVProgramInfoDataSet>()
	{
		@Override
		public MnetTVProgramInfoDataSet[] newArray(int size) {
			// Returns an array of the requested size with every slot null, to be filled by the
			// caller.
			return new MnetTVProgramInfoDataSet[size];
		}
		
		@Override
		public MnetTVProgramInfoDataSet createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, which reads through readFromParcel.
			return new MnetTVProgramInfoDataSet(in); 
		}
	};
}
