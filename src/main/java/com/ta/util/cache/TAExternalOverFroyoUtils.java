package com.ta.util.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.ta.common.AndroidVersionCheckUtils;

import java.io.File;

/**
 * Class containing some static utility methods.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TAExternalOverFroyoUtils {

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false otherwise.
     */
    public static boolean isExternalStorageRemovable() {
        // Environment.isExternalStorageRemovable only exists from Gingerbread on, so older systems
        // are treated as removable.
        if (AndroidVersionCheckUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
        // Builds the same per-package path that the platform uses for external app cache.
        String cachePath = "/Android/data/" + context.getPackageName() + "/cache/";
        File cache = new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
        if (!cache.exists()) {
            // A mkdirs failure is ignored, so the returned directory may not exist.
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Check how much usable space is available at a given path.
     *
     * @param path The path to check
     * @return The space available in bytes
     */
    public static long getUsableSpaceBytes(File path) {
        // File.getUsableSpace needs Gingerbread; older systems fall back to StatFs block counts.
        if (AndroidVersionCheckUtils.hasGingerbread()) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        long blocksize = stats.getBlockSize();
        long blocksCount = stats.getAvailableBlocks();
        // Both factors are longs, so the product does not overflow int, e.g. 4096 bytes times
        // 1000000 blocks gives 4096000000.
        return blocksize * blocksCount;
    }

    /**
     * Get a usable cache directory (external if available, internal otherwise).
     *
     * @param context    The context to use
     * @param uniqueName A unique directory name to append to the cache dir
     * @return The cache dir
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !isExternalStorageRemovable() ? getExternalCacheDir(context).getPath() :
                        context.getCacheDir().getPath();

        // The name is appended as a path segment, so an empty name yields the cache dir itself.
        File cacheFile = new File(cachePath + File.separator + uniqueName);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * Get a usable directory (under the external storage root if available, internal cache dir otherwise).
     *
     * @param context    The context to use
     * @param uniqueName A unique directory name to append to the root dir
     * @return The directory
     */
    public static File getDiskCacheRootDir(Context context, String uniqueName) {
        // Check if media is mounted or storage is built-in, if so, try and use external storage root
        // otherwise use internal cache dir
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !isExternalStorageRemovable() ? Environment.getExternalStorageDirectory().getPath() :
                        context.getCacheDir().getPath();

        // Unlike getDiskCacheDir this sits directly under the external storage root, not the app
        // cache folder.
        File cacheFile = new File(cachePath + File.separator + uniqueName);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }
}
