// Stand-in for the Twitter kit's com.twitter.sdk.android.core.services.StatusesService (not served). Posting
// needs a signed-in Twitter session, which never exists here, so an update fails.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {
    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                       Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                       String mediaIds, Callback<Tweet> cb) {
        cb.failure(new TwitterException("No active Twitter session"));
    }
}
