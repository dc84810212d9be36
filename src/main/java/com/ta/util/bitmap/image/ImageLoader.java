/*
 * Loads bitmaps from http urls, numeric resource IDs or local paths. Results are kept as soft
 * references in two memory caches keyed by the size followed by the url: a static one shared by
 * all loaders and filled only by promoteCache, and one per loader. load checks both caches, and on
 * a miss it starts a task that decodes a resource, a local file or the disk-cache file of an http
 * url. When an http url has no cache file, the url is published to the main thread, which starts a
 * second task to download, decode, cache and save it. Results reach the callback through
 * deliverResult, and after stop, late results are recycled instead.
 */
package com.ta.util.bitmap.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.ta.common.AndroidVersionCheckUtils;
import com.ta.common.TAStringUtils;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.ta.util.cache.TAExternalOverFroyoUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    /**
     * Filled only by promoteCache; stop never recycles its bitmaps.
     */
    private static HashMap<String, SoftReference<Bitmap>> staticBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    
    /**
     * Prefixes whose disk cache directory has already been trimmed in this process.
     */
    private static List<String> registeredKeys = new ArrayList<String>();

    /**
     * Per-loader memory cache; getCached drops entries whose bitmap was collected or recycled.
     */
    Map<String, SoftReference<Bitmap>> bitmapCache;

    Context context;
    
    /**
     * Cleared by stop and never set again. A stopped loader starts no new tasks and recycles
     * results that still arrive.
     */
    boolean running = true;

    public ImageLoader(Context context) {
        this.context = context;
        // Filled by the loading threads while the main thread reads it.
        bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    }

    public static interface Callback {
        void onLoaded(String path, Bitmap bitmap);
    }

    /**
     * Touching the modification time on each lookup makes trimDiskCache, which deletes the oldest
     * files first, keep recently used files.
     */
    public static File getCacheFile(String imagePath, String pathPrefix, Context context) {
        File cacheDir = TAExternalOverFroyoUtils.getDiskCacheDir(context, pathPrefix);

        String fileName = TAStringUtils.toCacheFileName(imagePath);

        File file = new File(cacheDir, fileName);

        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }
    
   

    /**
     * Works like getCacheFile but places the file under the root cache directory and builds its
     * name with the given suffix.
     */
    public static File getCacheFileWithSuffix(String imagePath, String pathPrefix, Context context, String ft) {
        File cacheDir = TAExternalOverFroyoUtils.getDiskCacheRootDir(context, pathPrefix);

        String fileName = TAStringUtils.toCacheFileNameWithSuffix(imagePath, ft);

        File file = new File(cacheDir, fileName);

        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    public static File getJpegCacheFile(String imagePath, String pathPrefix, Context context) {
        return getCacheFileWithSuffix(imagePath, pathPrefix, context, ".jpg");
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Runs on the thread pool when the platform supports it. The response is decoded before
     * anything is stored, so bytes that do not decode are neither cached nor written to disk. The
     * disk file is named from the url alone, so loads of one url at different sizes share that
     * file while their memory entries differ.
     */
    final void loadAsync(final String filePrefix, final int maxSize, final Callback callback, final String path, final String url) {

        final ImageAsyncTask task = new ImageAsyncTask(this, callback, url, path) {

            @Override
            protected Bitmap downloadBitmap(Void... voids) {

                byte[] bytes = null;
                Bitmap bitmap = null;

                if (running) {
                    if (url.startsWith("http")) {
                        try {

                            bytes = HttpTools.fetchBytes(url, null, 1);

                            Bitmap decoded = null;
                            if (bytes != null) {
                                decoded = BitmapTools.decodeSampledBytes(bytes, maxSize, maxSize);
                            }

                            if (decoded != null) {
                                bitmapCache.put(path, new SoftReference<Bitmap>(decoded));
                                BitmapTools.writeBytesToFile(bytes, getCacheFile(url, filePrefix, context).getAbsolutePath());
                                bitmap = decoded;
                            }
                        }
                        catch (OutOfMemoryError e) {
                            // Running out of memory requests a collection and yields null, so the
                            // callback is not called for this load.
                            runGc();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return bitmap;
            }

           
        };
        if (AndroidVersionCheckUtils.supportsExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            task.execute();
        }

    }

    final void runGc() {
        System.gc();
    }
    
    
    /**
     * Returns null for a missing key. An entry whose bitmap was collected or recycled is removed,
     * so the next load starts a new decode.
     */
    private Bitmap getCached(final String path, Map<String, SoftReference<Bitmap>> bitmapCache) {
        if (bitmapCache.containsKey(path)) {
            Bitmap bitmap = bitmapCache.get(path).get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            } 
            else {
                bitmapCache.remove(path);
            }
        }

        return null;
    }
    
    /**
     * Only the first call for each prefix trims its directory to 50 MB. load calls this on every
     * request, and later calls return at once.
     */
    public static void registerUsage(String filePrefix, Context context) {
        if (!registeredKeys.contains(filePrefix)) {
            registeredKeys.add(filePrefix);
        } 
        else {
            return;
        }
        trimDiskCache(TAExternalOverFroyoUtils.getDiskCacheDir(context, filePrefix).getAbsolutePath(), 50);
    }
    
    /**
     * Runs on a background task; file sizes are summed in bytes and compared in whole megabytes.
     */
    public static void trimDiskCache(final String dirPath, final int maxMbSize) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                    File dir = new File(dirPath);
                    if (dir.exists()) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            int totalSize = 0;
                            for (File file : files) {
                                totalSize += file.length();
                            }

                            // Integer division drops the fraction: 50.9 MB counts as 50 and does
                            // not exceed a limit of 50.
                            boolean exceedsMaxSize = totalSize / (1024 * 1024) > maxMbSize;

                            // Also trims when external storage has less than 50 MB usable,
                            // whatever the directory size.
                            boolean lowSpace = 50 > TAExternalOverFroyoUtils.getUsableSpaceBytes(Environment.getExternalStorageDirectory()) / (1024 * 1024);

                            // The trim deletes 40 percent of the entries plus one, oldest first:
                            // 25 files give (int)(10 + 1) = 11. An empty listing gives 1, which
                            // the bounds check below skips. Subdirectories count toward that
                            // number but are not deleted.
                            if (exceedsMaxSize || lowSpace) {

                                /* 삭제 되야할 파일의 개수를 구한다 */
                                int deleteCount = (int) (files.length * 0.4 + 1);

                                Arrays.sort(files, new FileLastModifSort());

                                for (int i = 0; i < deleteCount; i++) {
                                    /* 수정된 지 오래된 파일부터 삭제 */
                                    if (i < files.length && files[i].isFile()) {
                                        files[i].delete();
                                    }
                                }

                            }

                        }
                    }
                return null;
            }
        };

        if (AndroidVersionCheckUtils.supportsExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
        else {
            task.execute((Void[]) null);
        }

    }
    
    /* 파일을 마지막 수정 시간의 오름차순으로 정렬한다 */
    public static class FileLastModifSort implements Comparator {
        public int compareByModified(File first, File second) {
            long lastModifiedA = first.lastModified();
            long lastModifiedB = second.lastModified();
            return lastModifiedA > lastModifiedB ? 1 : lastModifiedA == lastModifiedB ? 0 : -1;
        }

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByModified((File)lhs, (File)rhs);
		}
    }

    /**
     * Returns a cached bitmap at once, or null. On a miss with a non-empty url and a running
     * loader, a task decodes in the background. The callback receives the url and the bitmap only
     * if the decode or the follow-up download succeeds.
     */
    public Bitmap load(final String url, String filePrefix, final int maxSize, final Callback callback) {
        
        registerUsage(filePrefix, context);
        Bitmap bitmap = null;
        // Example: size 1200 and url photo.jpg give the key 1200photo.jpg, so each size of one url
        // is cached separately.
        final String path = maxSize + url;
        
        /* bitmap 의 cache 검사 */
        bitmap = getCached(path, staticBitmapCache);
        
        if (bitmap == null){
            
            /* bitmap 의 다시 cache 여부 검사 */
            bitmap = getCached(path, bitmapCache);

            if (bitmap == null) {
                if (url != null && !"".equals(url)) {
                   if(running) {
                       ImageAsyncTask task = new ImageAsyncTask(this, callback, url, path) {

                           @Override
                           protected Bitmap decodeInBackground(Void... params) {
                               Bitmap converted = null;
                               if (running) {
                                   try {
                                       if (url.startsWith("http")) {
                                           /* 저장하고자 하는 파일의 절대 경로를 리턴 */
                                           String absolutePath = getCacheFile(url, filePrefix, context).getAbsolutePath();
                                           /* 해당 경로의 파일을 bitmap 으로 변환 */
                                           converted = BitmapTools.decodeSampledFile(absolutePath, maxSize, maxSize);
                                           if (converted != null) {
                                               bitmapCache.put(path, new SoftReference<Bitmap>(converted));
                                           } else {
                                               /* 캐시 파일이 없으면 main UI thread 에서 다운로드를 시작하도록 url 을 보낸다 */
                                               publishProgress(url);
                                           }
                                       } else {
                                           /* 리소스 ID 또는 로컬 파일 경로인 경우 */
                                           if (TAStringUtils.isNumeric(url)) {
                                               // A numeric url is taken as a drawable resource ID
                                               // of this context.
                                               converted = TAResizerBitmapHandler.decodeSampledResource(context.getResources(), Integer.valueOf(url), maxSize,maxSize);
                                           } else {
                                               converted = TAResizerBitmapHandler.decodeSampledFile( url.startsWith("file://") ? url.replace("file://","") : url, maxSize, maxSize);
                                           }

                                           if (converted != null) {
                                               bitmapCache.put(path, new SoftReference<Bitmap>(converted));
                                           }
                                       }
                                   } catch (OutOfMemoryError e) {
                                       runGc();
                                   }
                               }

                               return converted;
                           }

                           @Override
                           protected void onPathResolved(String... values) {
                               // This task itself returns null because its download step is not
                               // overridden, so only the task started here can deliver a bitmap.
                               loadAsync(filePrefix, maxSize, callback, path, values[0]);
                           }

                       };

                       // Uses the default executor, unlike downloads, which go to the thread pool
                       // where supported.
                       task.execute();
                   }
                } 
            }
        }

        return bitmap;
    }

    /**
     * After stop the loader starts no new tasks. Tasks already running finish, and deliverResult
     * recycles their results.
     */
    public void stop() {
        running = false;
        for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
            // A bitmap promoted to the static cache outlives this loader.
            if (!staticBitmapCache.containsKey(entry.getKey())) {
                recycleBitmap(entry.getValue().get());
            }
        }
        bitmapCache.clear();
    }

    /**
     * Copies this loader's entry for the key maxWidth + path into the static cache, where every
     * loader looks first and which stop never recycles. Nothing happens if the entry is missing or
     * its bitmap was collected.
     */
    public void promoteCache(String path, int maxWidth) {

        String fullPath = maxWidth + path;

        if (bitmapCache.containsKey(fullPath)) {

            Bitmap bitmap = bitmapCache.get(fullPath).get();

            if (bitmap != null) {
                staticBitmapCache.put(fullPath, new SoftReference<Bitmap>(bitmap));
                
            }

        }

    }

    /**
     * path holds the url reported to the callback, and fullPath holds the memory-cache key.
     * Subclasses override decodeInBackground or downloadBitmap, and the download step runs only
     * when decoding returns null.
     */
    abstract static class ImageAsyncTask extends AsyncTask<Void, String, Bitmap> {
        final ImageLoader loader;
        private Callback callback;
        private String path;
        private String fullPath;

        public ImageAsyncTask(ImageLoader loader, Callback callback, String path, String fullPath) {
            this.loader = loader;
            this.callback = callback;
            this.path = path;
            this.fullPath = fullPath;
        }
        

        @Override
        protected void onProgressUpdate(String... values) {
            onPathResolved(values);
        }
        

        /* background thread 에서 publishProgress() 함수를 호출하면 main UI thread 에서 실행된다 */
        protected void onPathResolved(String... values) {}

        protected Bitmap decodeInBackground(Void... params) { 
              return null;
        }
        
        protected Bitmap downloadBitmap(Void... bitmap) {
            return null;
        }
        
        /**
         * Runs on the main thread. A null bitmap is never delivered, so failed loads produce no
         * callback. When the loader has been stopped, the bitmap just cached under fullPath is
         * removed and recycled instead.
         */
        protected void deliverResult(Bitmap bitmap) {
            if (bitmap != null) {
                if (loader.running) {
                    if (callback != null) {
                        callback.onLoaded(path, bitmap);
                    }
                } 
                else {
                    if (loader.bitmapCache.containsKey(fullPath)) {
                        Bitmap removedBitmap = loader.bitmapCache.remove(fullPath).get();
                        loader.recycleBitmap(removedBitmap);
                    }
                }
            }
        }
        
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = decodeInBackground(params);
            if (bitmap == null) {
                bitmap = downloadBitmap(params);
            }
            return bitmap;
        }
        
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }
    }
}
