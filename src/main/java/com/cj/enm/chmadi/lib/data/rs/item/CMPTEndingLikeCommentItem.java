/*
 * Carries the single LIKE_COUNT value Gson reads from a response object, as a string that is null
 * when the key is absent.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTEndingLikeCommentItem {

    @SerializedName("LIKE_COUNT")
    String likeCount;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
