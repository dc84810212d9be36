/*
 * Deletes, in the background, each subfolder whose date.txt was last modified more than the given
 * number of whole days ago; subfolders without date.txt and plain files are kept.
 */
package business;

import android.os.AsyncTask;

import common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: ExpiredCleaner
 */
final class ExpiredCleaner extends AsyncTask<Void, Void, Void> {
    final int days;
    final String dirPath;

    /**
     * Description: 删除过期资源 异步线程
     *
     * @param days    过期时效
     * @param dirPath 需要删除资源的目录
     */
    ExpiredCleaner(int days, String dirPath) {
        this.days = days;
        this.dirPath = dirPath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A days value of zero or less turns cleanup off.
        if (days >= 1) {
            File filesDir = new File(dirPath);
            if (filesDir.exists()) {
                File[] files = filesDir.listFiles();
                if (files != null) {
                    List<File> deleteList = new ArrayList<>();
                    for (File aFile : files) {//遍历文件
                        if (aFile.isDirectory()) {//目录
                            File file = new File(aFile + File.separator + "date.txt");
                            if (file.exists()) {
                                long time = file.lastModified();
                                // Integer division floors the age to whole days: a stamp touched
                                // 3.5 days ago counts as 3, so with days 3 the folder stays until
                                // 4 full days pass.
                                int elapsedDays = (int) ((System.currentTimeMillis() - time) / 1000 / 60 / 60 / 24);
                                if (elapsedDays > days) {//超过过期天数的目录删除
                                    deleteList.add(aFile);
                                }
                            }
                        }
                    }
                    // Deletion starts only after the scan has finished.
                    for (File file1 : deleteList) {
                        FileUtils.deleteDirectory(file1, true);
                    }
                }
            }
        }
        return null;
    }

}
