package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * The pipAdInfo object of the stream token reply (read by Gson): result 0 means an ad is to be
 * played, described by data.
 */
public class StreamPIPDataset implements MSBaseDataSet {
    int result;
    StreamPipAdInfo data;

    public int getResult() {
        return result;
    }

    public StreamPipAdInfo getData() {
        return data;
    }
}
