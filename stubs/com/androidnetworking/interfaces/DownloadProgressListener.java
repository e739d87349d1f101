// Stand-in for Fast Android Networking's DownloadProgressListener, written for this project.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
