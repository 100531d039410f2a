/*
 * An eagerly created singleton whose init installs an OkDownload instance built on the application
 * context.
 */
package com.ixravia.vbet;

import com.liulishuo.okdownload.OkDownload;

/**
 * Sets up, once, the download engine that DownloadResourceService uses.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private boolean initialized;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The synchronized method and the flag let several threads call init while only the first call
     * builds the instance.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        OkDownload.setSingletonInstance(new OkDownload.Builder(ImWebApplication.getAppContext()).build());
        initialized = true;
    }
}
