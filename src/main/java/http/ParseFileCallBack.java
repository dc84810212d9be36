/*
 * Streams an HTTP response body into a sibling file with a .download suffix. When the server
 * answers 206 it resumes at rangeStart, and it renames the file to the target only once the
 * written bytes reach the expected total. Callers set rangeStart and the task before parse,
 * because parse reads one and polls the other for interruption on each chunk. The static helpers
 * rewrite a playlist into a caller's buffer and save text to a file.
 */
package http;

import common.Constants;
import common.FileUtils;
import common.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：解析文件返回信息
 */
public class ParseFileCallBack<T> implements IParse<T> {
    /**
     * Finished file; its existence alone makes isDownloaded true.
     */
    private File targetFile;
    public File tempFile;
    /**
     * Byte offset already held in tempFile; kept only when the reply is 206, otherwise forced to 0
     * so the body is written from the start.
     */
    private long rangeStart;
    private AsyncBaseRunnable task;

    /**
     * 文件回调
     *
     * @param parent 父地址
     * @param child  子地址
     */
    public ParseFileCallBack(String parent, String child) {
        super();
        File rootDesc = new File(parent);
        if (!rootDesc.exists()) {
            LogUtils.info("rootDesc.mkdirs()", "" + rootDesc.mkdirs());
        }
        targetFile = new File(parent, child);
        tempFile = new File(parent, child + ".download");

    }

    public boolean isDownloaded() {
        return targetFile.exists();
    }

    @Override
    public T parse(InputStream in, HttpURLConnection con) throws IOException {
        int responseCode = con.getResponseCode();
        long contentLength = con.getContentLength();
        long contentSize;
        if (responseCode == 206) {// 断点下载
            // Expected final size: with 4000 bytes on disk and a 206 body of 6000 bytes, the total
            // is 10000.
            contentSize = contentLength + rangeStart;
        } else {// 全新下载
            rangeStart = 0;
            contentSize = contentLength + rangeStart;
        }

        // A finished file of exactly the expected size ends the call before any body byte is read.
        if (targetFile.exists() && contentSize == targetFile.length()) {
            LogUtils.info("parse", "文件已存在");
            return null;
        }
        byte[] buff = new byte[1024];
        int len = 0;
        // Mode rw keeps the existing content, and the seek puts new bytes right after the part
        // already on disk.
        RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
        raf.seek(rangeStart);
        long progress = 0;
        long timeCurrent = 0;
        long timeNew = System.currentTimeMillis();
        try {
        while (!task.isInterrupted()) {
            len = in.read(buff);
            if (len == -1) {
                break;
            }
            progress += len;
            raf.write(buff, 0, len);
            timeCurrent = System.currentTimeMillis();
            // Progress is reported at most about once a second, as an absolute offset against the
            // full size.
            if (timeCurrent - timeNew > 1000) {
                onProgress(rangeStart + progress, contentSize);
                timeNew = timeCurrent;
            }
        }
        } finally {
            raf.close();
        }
        // An interrupted or short transfer skips the rename and leaves the temp file in place for
        // a later resume.
        if (rangeStart + progress == contentSize) {
            boolean rename = tempFile.renameTo(targetFile);
            LogUtils.info(getClass().getSimpleName(), "改名:" + rename);
        }
        return null;
    }

    protected void onProgress(long current, long total) {
    }

    @Override
    public void reset() {

    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setTask(AsyncBaseRunnable task) {
        this.task = task;
    }

    public static List<String> readPlaylist(String folder, String fileName, String urlRoot, StringBuilder buff) {
        try {
            List<String> result = new ArrayList<>();
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(folder, fileName))));
            try {
            String line = "";
            int hrefIndex = urlRoot.lastIndexOf("/") + 1;
            String href = urlRoot.substring(0, hrefIndex);
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.length() <= 0) {
                    buff.append(line + "\r\n");
                } else {
                    if (!line.startsWith("http")) {

                        line = href + line;
                    }
                    result.add(line);
                    String name = FileUtils.fileNameWithExtension(line,"ts");
                    if (!(Constants.useRelativePath)) {
                        buff.append("file://" + folder + "/");
                    }
                    buff.append(name + "\r\n");
                }

            }
            } finally {
                in.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file's whole content; failures are printed, never thrown.
     */
    public static void writeText(String folder, String fileName, String text) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(new File(folder, fileName)));
            out.write(text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
