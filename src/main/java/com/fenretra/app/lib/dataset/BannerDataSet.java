/*
 * Holds banner data in public fields and implements Parcelable so it can pass through an Android
 * Parcel. writeToParcel writes seven strings, and the Parcel constructor, which CREATOR calls,
 * reads them back in the same order. Besides the bitmaps, myFrom and tagType are left out, so a
 * copy made from a parcel has myFrom "" and tagType false.
 */
package com.fenretra.app.lib.dataset;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class BannerDataSet implements MSBaseDataSet, Parcelable {
	public String title = null;
	public String imgurl = null;
	public String bgImgurl = null;
	/**
	 * Starts as "N", but a parcel round trip copies whatever was written, so a null here comes
	 * back as null.
	 */
	public String specialType = "N";
	public String specialImgurl = null;
	public String linkurl = null;
	public String type = null;
	
	// bitmaps are not written to the parcel
	public Bitmap img = null;
	public Bitmap bgImg = null;
	
	public String myFrom = "";
	
	public boolean tagType = false;
	
	public BannerDataSet() {}

	/**
	 * The reads must match writeToParcel field for field. A null Parcel leaves every field at its
	 * default.
	 */
	public BannerDataSet(Parcel src) {
		if(src != null) {
			this.title = src.readString();
			this.imgurl = src.readString();
			this.bgImgurl = src.readString();
			this.specialType = src.readString();
			this.specialImgurl = src.readString();
			this.linkurl = src.readString();
			this.type = src.readString();
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the parcel layout, so a new field must be read at the same
		// position in the Parcel constructor.
		dest.writeString(title);
		dest.writeString(imgurl);
		dest.writeString(bgImgurl);
		dest.writeString(specialType);
		dest.writeString(specialImgurl);
		dest.writeString(linkurl);
		dest.writeString(type);
	}

	public static final Parcelable.Creator<BannerDataSet> CREATOR = new Creator<BannerDataSet>() {
		
		@Override
		public BannerDataSet[] newArray(int size) {
			return new BannerDataSet[size];
		}
		
		@Override
		public BannerDataSet createFromParcel(Parcel source) {
			return new BannerDataSet(source);
		}
	};

	/**
	 * @return the img
	 */
	public Bitmap getImg() {
		return img;
	}

	/**
	 * @param img the img to set
	 */
	public void setImg(Bitmap img) {
		this.img = img;
	}

	/**
	 * @return the bgImg
	 */
	public Bitmap getBgImg() {
		return bgImg;
	}

	/**
	 * @param bgImg the bgImg to set
	 */
	public void setBgImg(Bitmap bgImg) {
		this.bgImg = bgImg;
	}

	/**
	 * @return the myFrom
	 */
	public String getMyFrom() {
		return myFrom;
	}

	/**
	 * @param myFrom the myFrom to set
	 */
	public void setMyFrom(String myFrom) {
		this.myFrom = myFrom;
	}

	/**
	 * @return the tagType
	 */
	public boolean isTagType() {
		return tagType;
	}

	/**
	 * @param tagType the tagType to set
	 */
	public void setTagType(boolean tagType) {
		this.tagType = tagType;
	}
}
