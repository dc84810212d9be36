package com.ta.util.cache;

import android.content.Context;

import java.io.File;

/**
 * Container for file cache settings; only the parameter holder is defined here.
 */
public class TAFileCache {

    // Holds the cache options.
    public static class TACacheParams {

        public File cacheDir;

        /**
         * 1024 * 1024 * 5 is 5242880 bytes, and the disk default below is 10485760 bytes.
         */
        public int memoryCacheSize = 1024 * 1024 * 5; // Default memory cache size
        public int diskCacheSize = 1024 * 1024 * 10; // Default disk cache size
        public int maxEntryCount = 100;//max entry count 100
        public boolean memoryCacheEnabled = true; // Default memory cache enabled
        public boolean diskCacheEnabled = true; // Default disk cache enabled
        public boolean clearOnStart = false; // Default off
        public boolean recycleOnExit = false; // Default off

        /**
         * Resolves the directory once at construction, creating it on disk if it is missing.
         */
        public TACacheParams(Context context, String uniqueName) {
            cacheDir = TAExternalOverFroyoUtils.getDiskCacheDir(context, uniqueName);
        }
    }
}
