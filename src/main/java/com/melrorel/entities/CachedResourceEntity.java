package com.melrorel.entities;

import com.melrorel.utils.IO;

/**
 * A remote file and the local directory (under the app's storage folder) it is cached in.
 */
public class CachedResourceEntity {

    private final String url;
    private final String localDirectory;

    public CachedResourceEntity(String url, String localDirectory) {
        this.url = url;
        this.localDirectory = localDirectory;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }

    /**
     * The cached file's path relative to the storage folder, as IO.downloadFile names it.
     */
    public String getLocalPath() {
        return localDirectory + "/" + IO.getFileName(url);
    }
}
