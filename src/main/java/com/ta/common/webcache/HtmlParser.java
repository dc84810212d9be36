/*
 * Loads a page for WebViewCustom with an on-disk cache. The background step takes the HTML from
 * the cached file or from the network; in the network case every img gets a placeholder src, a
 * local src_link and the original ori_link, and the rewritten HTML is saved. Progress messages
 * then drive the WebView on the UI thread: "0" loads the HTML, "1" swaps in one finished image by
 * script, "2" swaps all. loadStage starts at 1 and is doubled by the page-loaded callback and by
 * the end of the downloads, so only the later of the two sees 4 and runs the full swap.
 */
package com.ta.common.webcache;

import android.content.Context;
import android.os.AsyncTask;

import common.LogUtils;
import com.ta.common.StringUtils;
import com.ta.common.TAStringUtils;
import com.ta.util.bitmap.image.ImageLoader;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.ta.util.customview.WebViewCustom;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser extends AsyncTask<Boolean, String, String> {
    private String url;
    private Context context;
    private WebViewCustom webView;

    /**
     * Relative cache folder; each page gets a subfolder named by its cacheKey.
     */
    public static final String WEB_CACHE_PATH = "lezhi" + File.separator
            + "web" + File.separator;
    private File cacheDir;
    /**
     * Set to the URL of the first image in the download list when it is reported; the page-loaded
     * callback re-sends its swap.
     */
    String currentImageUrl;
    /**
     * 1 at start, 2 after either the page load or the downloads, 4 after both.
     */
    int loadStage;
    /**
     * Original image URLs still to download, filled by either rewrite method.
     */
    private List<String> imageUrls;
    private String cacheKey;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers the threads from 1 in creation order.
            return new Thread(r, "AsyncTask #" + threadCounter.getAndIncrement());
        }
    };
    /**
     * At most three threads and three waiting tasks; when all are busy and the queue is full, a
     * new task evicts the oldest waiting one, which then never runs.
     */
    public static final Executor executor = new ThreadPoolExecutor(3, 3, 0L,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue(3), threadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public HtmlParser(WebViewCustom webView, String htmlData, Context context) {
        super();
        this.webView = webView;
        this.context = context;
        loadStage = 1;
        url = htmlData;
        imageUrls = new ArrayList<String>();
        // The key comes from the page URL with an empty suffix and names both the cache directory
        // and the cached HTML file.
        cacheKey = TAStringUtils.toKey(htmlData, "");
        cacheDir = TAExternalOverFroyoUtils.getDiskCacheRootDir(context,
                WEB_CACHE_PATH + cacheKey);
        this.webView.setCallback(new WebViewCustom.OnCallback() {

            @Override
            public void onPageLoaded() {
                // Doubles loadStage, re-sends the swap for currentImageUrl and asks for the full
                // swap, which only acts if the downloads already finished.
                loadStage = loadStage << 1;
                publishProgress("1", currentImageUrl, "0");
                publishProgress("2", "");
            }
        });
    }

    /**
     * 设置缓存图片为本地路径
     */
    private void restoreLocalImages(Document data) {
        Elements imgs = data.select("img");
        if (imgs != null) {
            // An image whose cached file exists at src_link points straight at it; any other keeps
            // its placeholder and its ori_link is queued for download.
            for (Element link : imgs) {
                String srcLink = link.attr("src_link");
                File file = new File(srcLink.replaceFirst("file://", ""));
                if (!file.exists()) {
                    String imgUrl = link.attr("ori_link");
                    imageUrls.add(imgUrl);
                } else {
                    link.attr("src", srcLink);
                }
            }
        }
    }

    /**
     * 用占位图替换图片地址，并记录本地缓存路径和原始地址
     */
    private void rewriteImagesForCache(Document data) {
        Elements imgs = data.select("img");
        if (imgs != null) {
            for (Element link : imgs) {
                String imgUrl = link.attr("src");
                imageUrls.add(imgUrl);
                String name = TAStringUtils.toFileName(imgUrl);
                String srcLink = "file://" + cacheDir.getAbsolutePath()
                        + File.separator + name;
                link.attr("src", "file:///android_asset/ico_empty_content.png");
                link.attr("src_link", srcLink);
                link.attr("ori_link", imgUrl);
            }
        }
    }

    public int copyStream(InputStream inputStream, RandomAccessFile dest) throws IOException {
        // Returns -1 when either side is null; otherwise copies in 8 KB chunks and returns the
        // byte count.
        if ((inputStream == null) || (dest == null)) {
            return -1;
        }
        BufferedInputStream in = new BufferedInputStream(inputStream, 8 * 1024);
        int totalRead = 0;
        byte[] buffer = new byte[8 * 1024];
        try {
            // Writing starts at the current end, so bytes are appended to anything already in the
            // file.
            dest.seek(dest.length());
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                dest.write(buffer, 0, read);
                totalRead += read;
            }
        } finally {
            // Both streams are closed even when copying fails; errors while closing are ignored.
            try {
                dest.close();
                in.close();
            } catch (IOException e) {
            }
        }
        return totalRead;
    }

    @Override
    protected String doInBackground(Boolean... useCache) {
        LogUtils.verbose("url_web_htmlparser", url + "");
        if (url == null || isCancelled()) {
            return null;
        }
        // With no argument the cache is read; passing false forces a network fetch and overwrites
        // the cached HTML.
        boolean readCache = true;
        if (useCache != null && useCache.length > 0) {
            readCache = useCache[0];
        }

        Document doc = null;
        String data = null;
        File htmlFile = ImageLoader.getCacheFileWithSuffix(url, WEB_CACHE_PATH + cacheKey,
                context, ".html");
        LogUtils.verbose("url_htmlFile", htmlFile.getAbsolutePath());
        if (readCache && htmlFile.exists()) {
            try {
                // The page URL is the base URI, so relative links in the cached file resolve as on
                // the original page.
                doc = Jsoup.parse(htmlFile, "UTF-8", url);
                if (isCancelled()) {
                    return null;
                }

                // 读取本地图片
                restoreLocalImages(doc);

                data = doc.html();

                publishProgress("0", data);

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure ends the task with null; no network fetch or download follows.
                return null;
            }
        } else {
            try {
                // Ten-second timeout; a fetch error leaves doc null and the check below ends the
                // task.
                doc = Jsoup.connect(url).timeout(10 * 1000).get();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isCancelled() || doc == null) {
                return null;
            }

            rewriteImagesForCache(doc);
            data = doc.html();

            // 缓存HTML文件
            BufferedOutputStream bos;
            try {
                // The saved copy already carries the placeholder attributes, so the next cached
                // load only needs restoreLocalImages.
                bos = new BufferedOutputStream(new FileOutputStream(htmlFile));
                try {
                    bos.write(data.getBytes());
                } finally {
                    bos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            publishProgress("0", doc.html());
        }

        // 下载图片
        if (!StringUtils.isEmptyList(imageUrls) && !isCancelled()) {
            // Reached only with images to fetch; loadStage is doubled once every download attempt
            // has ended, failed ones included. Without images the task returns null, and cached
            // pages whose images all exist already point at local files.
            downloadImages(imageUrls);
            loadStage = loadStage << 1;
            publishProgress("2", "");
            return "success";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (isCancelled() || webView == null) {
            return;
        }
        if ("success".equals(result)) {
        }

        // Reports progress 100 whether the result is "success" or null.
        webView.getClent().onProgressChanged(webView, 100);
    }

    public void downloadImages(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        HttpClient client = new DefaultHttpClient();
        HttpGet get = null;
        HttpParams params = client.getParams();
        // Ten-second limits on waiting for a pooled connection, reading and connecting.
        ConnManagerParams.setTimeout(params, 10000L);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        // Starts at -1 so the first URL gets index 0, which marks it as currentImageUrl in stage
        // "1".
        int count = -1;

        for (String url : urls) {
            count += 1;
            if (isCancelled()) {
                client.getConnectionManager().shutdown();
                return;
            }

            try {
                File file = ImageLoader.getJpegCacheFile(url, WEB_CACHE_PATH
                        + cacheKey, webView.getContext());
                File tempFile = new File(cacheDir, file.getName() + ".download");

                // Images already cached are reported right away without a request.
                if (file.exists()) {
                    publishProgress("1", url, count + "");
                    continue;
                }

                get = new HttpGet(url);
                get.addHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36");
                HttpResponse response = client.execute(get);
                // A leftover temp file is cleared because copyStream appends to the end of the
                // file.
                if (tempFile.exists()) {
                    tempFile.delete();
                    tempFile.createNewFile();
                }

                RandomAccessFile baf = null;
                // With no Content-Length the total is -1 and the copied bytes are not checked
                // against it; otherwise a mismatch skips the image.
                long total = response.getEntity().getContentLength();
                baf = new RandomAccessFile(tempFile, "rw");

                int totalRead = copyStream(response.getEntity().getContent(), baf);
                if (totalRead + 0l != total && total != -1) {
                    LogUtils.verbose("Download incomplete", "Download incomplete: "
                            + totalRead + " != " + total);
                    continue;
                }
                // The image reaches its final name only after a complete copy, so a partial
                // download never sits at the cache path; an incomplete one stays as the temp file
                // and is replaced on the next attempt.
                tempFile.renameTo(file);
                publishProgress("1", url, count + "");

            } catch (Exception e) {
                // A failure on one image is logged and the loop moves on to the next.
                e.printStackTrace();
            }
        }
        client.getConnectionManager().shutdown();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Messages need at least a flag and one value; stage "1" also reads a third.
        if (isCancelled() || webView == null || values == null
                || values.length <= 1) {
            return;
        }

        // flag==0 显示页面. flag==1 更新图片
        if ("0".equals(values[0])) {
            // Empty HTML loads nothing and just marks progress complete.
            if (StringUtils.isEmpty(values[1])) {
                webView.getClent().onProgressChanged(webView, 100);
                return;
            }

            // The page URL is both base and history URL, so relative links in the HTML resolve
            // against it.
            webView.loadDataWithBaseURL(url, values[1], "text/html", "utf-8",
                    url);
        } else if ("1".equals(values[0])) {
            if ("0".equals(values[2])) {
                currentImageUrl = values[1];
            }
            // 转义后再拼入 JS 字符串
            String imageUrl = String.valueOf(values[1]).replace("\\", "\\\\").replace("\"", "\\\"");
            // Only img elements whose ori_link equals this URL get their src_link as src; e.g. a
            // URL containing a"b is embedded as a\"b so the string literal stays closed.
            webView.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName(\"img\"); "
                    + "for(var i=0;i<objs.length;i++) "
                    + "{      var imgSrc = objs[i].getAttribute(\"src_link\");     "
                    + "var imgOriSrc = objs[i].getAttribute(\"ori_link\");     "
                    + "if(imgOriSrc == \"" + imageUrl + "\"){"
                    + "         objs[i].setAttribute(\"src\",imgSrc);" + "    }"
                    + "}" + "})()");

        } else if ("2".equals(values[0])) {
            // 页面加载完成且图片下载完成（loadStage 翻倍两次）后才统一替换
            if (loadStage != 4) {
                return;
            }
            // Swaps every img that has a src_link, whether or not a stage "1" message covered it.
            webView.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName(\"img\"); "
                    + "for(var i=0;i<objs.length;i++) "
                    + " {    var imgSrc = objs[i].getAttribute(\"src_link\"); "
                    + "    if(null != imgSrc){"
                    + "         objs[i].setAttribute(\"src\",imgSrc);"
                    + "    }"
                    + "}"
                    + "})()");
        }
    }
}
