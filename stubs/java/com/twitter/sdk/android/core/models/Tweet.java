// Stand-in for the Twitter kit's com.twitter.sdk.android.core.models.Tweet (not served).
package com.twitter.sdk.android.core.models;

public class Tweet {
}
