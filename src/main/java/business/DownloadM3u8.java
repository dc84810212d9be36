package business;

import bean.SuccessNum;

import common.Constants;
import common.FileUtils;
import common.LogUtils;

import http.DefaultThreadPool;
import http.FileAsyncRunnable;
import http.ParseFileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Title: DownloadM3u8
 * <p>
 * Description: 下载流媒体的M3U8服务器下载
 * </p>
 */
public class DownloadM3u8 {
    /**
     * 当前M3U8文件请求路径
     */
    String url;
    /**
     * 去掉"&"之后参数的请求路径
     */
    String key;
    /**
     * 当前M3U8文件存放地址
     */
    String dirPath;
    /**
     * 当前原始M3U8文件名
     */
    String fileName;
    /**
     * 当前本地化M3U8文件
     */
    File nativeFile;
    /**
     * 当前原始M3U8文件
     */
    File m3u8File;

    /**
     * Description: 下载流媒体的M3U8服务器下载
     *
     * @param url 下载url
     * @param dir M3U8文件存放根目录
     */
    public DownloadM3u8(String url, String dir) {
        this.url = url;
        int plan = url.indexOf("&");
        this.key = url.substring(0, -1 == plan ? url.length() : plan);
        String id = Constants.toFileName(key);
        this.dirPath = dir + File.separator + id;
        this.fileName = id + ".m3u8";
        // The fetched playlist and the rewritten one share a folder, the latter prefixed with
        // 'native_'.
        this.nativeFile = new File(dirPath, "native_" + fileName);
        this.m3u8File = new File(dirPath, fileName);
    }

    /**
     * Description: 清理大于设定天数的文件
     *
     * @param dirPath 需要遍历的目录
     * @param days    需要删除的天数
     */
    public static void clearExpired(String dirPath, int days) {
        // The scan runs as an AsyncTask, so this returns before any folder is removed.
        new ExpiredCleaner(days, dirPath).execute();
    }

    /**
     * Description: 下载M3U8文件中定义的TS文件资源
     */
    final void downloadSegments() {
        StringBuilder builder = new StringBuilder();
        // readPlaylist also fills builder; every SegmentCallback gets that same builder and its
        // text becomes the native playlist.
        List<String> list = ParseFileCallBack.readPlaylist(dirPath, fileName, url, builder);
        if (list != null) {
            LogUtils.info("list", list.toString());
            // One counter sized to the segment count is shared by all callbacks, and only the
            // callback for which addNum returns true writes the native playlist.
            SuccessNum successNum = new SuccessNum(list.size());
            for (String child : list) {
                String tsName = FileUtils.fileNameWithExtension(child, "ts");
                SegmentCallback callback = new SegmentCallback(this, successNum, builder, child, tsName);
                FileAsyncRunnable runnable = new FileAsyncRunnable<>(child, dirPath, tsName, callback);
                DefaultThreadPool.getInstance().submit(runnable, fileName);
            }
        }
    }

    /**
     * Description: 获得当前M3U8本地化文件的请求地址
     *
     * @return 请求地址
     */
    public String getLocalUrl() {
        // Null until both playlists exist, which also covers the time while segments are still
        // downloading.
        boolean exists = nativeFile.exists() && m3u8File.exists();
        return exists ? "file://" + nativeFile.getAbsolutePath() : null;
    }

    /**
     * Description: 判断是否需要重新下载
     *
     * @param timeStamp 当前时间戳
     * @return 是否需要重新下载
     */
    public boolean needUpdate(long timeStamp) {
        File file = new File(dirPath + File.separator + "date.txt");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean result = true;
        if (file.exists()) {
            // Touching date.txt on each check resets the age ExpiredCleaner measures, so folders
            // in use are not pruned.
            file.setLastModified(System.currentTimeMillis());
            try {
                FileInputStream stream = new FileInputStream(file);
                String content = FileUtils.readStreamToString(stream);
                stream.close();
                // Stored '1700' with timeStamp 1700 gives false; 1800, unreadable or non-numeric
                // content leaves result true.
                if (content != null && Long.valueOf(content) == timeStamp) {
                    result = false;
                }
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (result) {
            //删除当前目录下的文件
            boolean isDelete = FileUtils.deleteDirectory(new File(dirPath), false);
            LogUtils.info("isDelete", isDelete + "");
            // Written after the deletion, so the next call with the same timeStamp returns false.
            FileUtils.writeBytesToFile((timeStamp + "").getBytes(), dirPath, file.getName());
        }
        return result;
    }

    /**
     * 下载M3U8文件中列表文件
     */
    public void start() {
        if (!m3u8File.exists()) {//m3u8文件不存在,开启线程从远端下载,成功后再下载本地化文件资源
            PlaylistCallback callback = new PlaylistCallback(this);
            FileAsyncRunnable runnable = new FileAsyncRunnable<>(url, dirPath, fileName, callback);
            DefaultThreadPool.getInstance().execute(runnable);
        } else {
            // An existing playlist skips the fetch and goes straight to the segments.
            downloadSegments();
        }
    }
}
