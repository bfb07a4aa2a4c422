/*
 * Holds one series record that Gson reads from JSON: each @SerializedName key fills the matching
 * field by reflection, and the class has no logic beyond plain getters and setters. Names and
 * thumbnail URLs come in five parallel variants keyed by the suffixes KOR, ENG, JAP, SCH and TCH.
 * A caller picks the pair whose suffix it wants and must handle null when the response omits that
 * key.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMMainContentSeriesItem {
   /**
    * ROWNUM is held as a String, so a numeric JSON value arrives as its text, and a caller that
    * sorts or compares by it must parse it first and cope with null.
    */
   @SerializedName("ROWNUM")
   String rowNum;
   @SerializedName("SERIES_ID")
   String seriesId;
   @SerializedName("NAME_KOR")
   String nameKor;
   @SerializedName("NAME_ENG")
   String nameEng;
   @SerializedName("NAME_JAP")
   String nameJap;
   @SerializedName("NAME_SCH")
   String nameSch;
   @SerializedName("NAME_TCH")
   String nameTch;
   @SerializedName("THUMBNAIL_URL_KOR")
   String thumbnailUrlKor;
   @SerializedName("THUMBNAIL_URL_ENG")
   String thumbnailUrlEng;
   @SerializedName("THUMBNAIL_URL_JAP")
   String thumbnailUrlJap;
   @SerializedName("THUMBNAIL_URL_SCH")
   String thumbnailUrlSch;
   @SerializedName("THUMBNAIL_URL_TCH")
   String thumbnailUrlTch;
   /**
    * CREATE_DT stays an unparsed String; this class does no date conversion.
    */
   @SerializedName("CREATE_DT")
    String createDt;

   public String getRowNum() {
      return rowNum;
   }

   public void setRowNum(String rowNum) {
      this.rowNum = rowNum;
   }

   public String getSeriesId() {
      return seriesId;
   }

   public void setSeriesId(String seriesId) {
      this.seriesId = seriesId;
   }

   public String getNameKor() {
      return nameKor;
   }

   public void setNameKor(String nameKor) {
      this.nameKor = nameKor;
   }

   public String getNameEng() {
      return nameEng;
   }

   public void setNameEng(String nameEng) {
      this.nameEng = nameEng;
   }

   public String getNameJap() {
      return nameJap;
   }

   public void setNameJap(String nameJap) {
      this.nameJap = nameJap;
   }

   public String getNameSch() {
      return nameSch;
   }

   public void setNameSch(String nameSch) {
      this.nameSch = nameSch;
   }

   public String getNameTch() {
      return nameTch;
   }

   public void setNameTch(String nameTch) {
      this.nameTch = nameTch;
   }

   public String getThumbnailUrlKor() {
      return thumbnailUrlKor;
   }

   public void setThumbnailUrlKor(String thumbnailUrlKor) {
      this.thumbnailUrlKor = thumbnailUrlKor;
   }

   public String getThumbnailUrlEng() {
      return thumbnailUrlEng;
   }

   public void setThumbnailUrlEng(String thumbnailUrlEng) {
      this.thumbnailUrlEng = thumbnailUrlEng;
   }

   public String getThumbnailUrlJap() {
      return thumbnailUrlJap;
   }

   public void setThumbnailUrlJap(String thumbnailUrlJap) {
      this.thumbnailUrlJap = thumbnailUrlJap;
   }

   public String getThumbnailUrlSch() {
      return thumbnailUrlSch;
   }

   public void setThumbnailUrlSch(String thumbnailUrlSch) {
      this.thumbnailUrlSch = thumbnailUrlSch;
   }

   public String getThumbnailUrlTch() {
      return thumbnailUrlTch;
   }

   public void setThumbnailUrlTch(String thumbnailUrlTch) {
      this.thumbnailUrlTch = thumbnailUrlTch;
   }

   public String getCreateDt() {
      return createDt;
   }

   public void setCreateDt(String createDt) {
      this.createDt = createDt;
   }
}
