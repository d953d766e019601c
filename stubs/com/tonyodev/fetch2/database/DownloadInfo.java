/* Stand-in for Fetch2's DownloadInfo (the stored record of one download). */
package com.tonyodev.fetch2.database;

import unnamed.DownloadError;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;

public class DownloadInfo implements DownloadItem {

    public int id;
    public String namespace = "LibGlobalFetchLib";
    public String url;
    public String file;
    public volatile DownloadStatus status = DownloadStatus.NONE;
    public volatile DownloadError error = DownloadError.NONE;
    public volatile long downloaded;
    public volatile long total = -1L;
    public int autoRetryAttempts;
    public int autoRetryMaxAttempts;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    @Override
    public DownloadError getError() {
        return error;
    }

    public void setError(DownloadError error) {
        this.error = error;
    }

    /**
     * Progress is downloaded*100/total, truncated, so 250 of 1000 bytes gives 25. A COMPLETED
     * download gives 100 even while total is -1, whereas Fetch2 works progress out from the byte
     * counts alone and gives -1 for an unknown total.
     */
    @Override
    public int getProgress() {
        if (status == DownloadStatus.COMPLETED) {
            return 100;
        }
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public int getAutoRetryAttempts() {
        return autoRetryAttempts;
    }

    public void setAutoRetryAttempts(int attempts) {
        this.autoRetryAttempts = attempts;
    }

    public int getAutoRetryMaxAttempts() {
        return autoRetryMaxAttempts;
    }
}
