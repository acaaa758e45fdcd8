/*
 * Background thread that retries uploads on a fixed backoff schedule. It runs a full upload once
 * the SDK is initialized and a history-only upload before that.
 */
package com.dataeye.cache;

public class RetryThread extends Thread {
    // Delays measured from the start; each step sleeps only the difference to the previous one.
    private static int[] retryIntervals = new int[]{1000, 5000, 11000, 31000};
    private volatile boolean running = false;

    /**
     * Example: sleeps of 1000, 4000, 6000 and 20000 ms put the four attempts about 1, 5, 11 and 31
     * seconds after start. An interrupted sleep is logged and the attempt still runs. stopRetry
     * takes effect after the current sleep and skips that attempt.
     */
    protected Object runRetries() {
        int i = 0;
        while (i < retryIntervals.length && running) {
            try {
                int interval = retryIntervals[i];
                if (i >= 1) {
                    interval = retryIntervals[i] - retryIntervals[i - 1];
                }
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (running) {
                if (CacheFactory.sdkInitialized) {
                    CacheFactory.uploadAsync(false);
                } else {
                    CacheFactory.uploadHistoryDataAsync();
                }
                i++;
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException;
     * another round of retries needs a new instance.
     */
    public void startRetry() {
        running = true;
        start();
    }

    public void stopRetry() {
        running = false;
    }

    @Override
    public void run() {
        super.run();
        runRetries();
    }
}
