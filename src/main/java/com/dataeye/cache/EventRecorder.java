/*
 * Turns the outcome of one operation into an OssRecord and hands it to CacheFactory for caching.
 */
package com.dataeye.cache;

import com.dataeye.model.OssRecord;

public class EventRecorder {
    public static void recordEvent(String eventId, String eventName, boolean result, long cost, long size, String errorMsg) {
        OssRecord e = new OssRecord();
        e.eventId = Utils.trimToEmpty(eventId);
        e.eventName = eventName;
        // Each record counts exactly one attempt, as either one success or one failure.
        if (result) {
            e.failureCount = 0;
            e.successCount = 1;
        } else {
            e.failureCount = 1;
            e.successCount = 0;
        }
        e.errorMessage = Utils.trimToEmpty(errorMsg);
        e.cost = cost;
        e.size = size;
        CacheFactory.cacheRecord(e);
    }
}
