/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2;

import android.content.Context;

import unnamed.HttpDownloader;

/** Settings of the download manager: parallel downloads, progress interval and the HTTP downloader. */
public final class FetchConfiguration {

    public final Context appContext;
    public final boolean loggingEnabled;
    public final int concurrentLimit;
    public final HttpDownloader httpDownloader;
    /**
     * Stored but never read in this stub, whose FetchImpl sends no progress updates, unlike
     * Fetch2, which spaces its progress reports to listeners by this interval.
     */
    public final long progressReportingIntervalMillis;

    public FetchConfiguration(Builder builder) {
        this.appContext = builder.context.getApplicationContext();
        this.loggingEnabled = builder.loggingEnabled;
        this.concurrentLimit = builder.concurrentLimit;
        this.httpDownloader = builder.httpDownloader;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
    }

    public static final class Builder {
        public final Context context;
        public boolean loggingEnabled;
        public int concurrentLimit = 1;
        public HttpDownloader httpDownloader = new HttpDownloader();
        public long progressReportingIntervalMillis = 2000L;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(HttpDownloader downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            this.progressReportingIntervalMillis = millis;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
