/*
 * Keeps one named set of key/value preferences mirrored in two stores: the app's private
 * SharedPreferences, and a MySharedPreferences taken from a TransactionXMLFile in a directory on
 * external storage. The constructor opens both stores and reconciles them by copying one whole
 * side over the other. It chooses the direction from the "t" timestamps, or from the "t2"
 * timestamps in primaryInternal mode. putString and remove stage changes in editors that are
 * created lazily. Those changes are written by commit(), which can also be triggered from
 * prepareEditors or getString through commitExternal. getString reads the internal store first and
 * falls back to the external one.
 */
package com.ta.utdid2.core.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 保证数据持久化的实体类。
 */
public class PersistentConfiguration {
        /**
         * Time of the last internal commit, stamped by commit() in non-primaryInternal mode.
         * putString and remove refuse this key, and in that mode the constructor compares its two
         * copies to choose the copy direction.
         */
        public static final String         TIMESTAMP        = "t";
        /**
         * Second timestamp, written at construction. In primaryInternal mode it decides the copy
         * direction instead of t. putString only guards t, so callers can overwrite this key.
         */
        public static final String         TIMESTAMP2       = "t2";
        private String                     preferencesName  = "";
        private String                     dirName          = "";
        private boolean                    autoSync         = false;
        
        /**
         * Both flags are set once, from the storage state seen by the constructor. commit() does
         * not refresh them, so prepareEditors still relies on the construction-time
         * externalWritable.
         */
        private boolean                    externalReadable = false;
        private boolean                    externalWritable = false;
        
        private SharedPreferences          internalPrefs    = null;
        private MySharedPreferences        externalPrefs    = null;
        /**
         * Editors are created on the first put or remove and are never reset to null. Staged
         * changes therefore pile up in them until commit() writes them.
         */
        private SharedPreferences.Editor   internalEditor   = null;
        private MySharedPreferences.MyEditor externalEditor   = null;
        private Context                    context          = null;
        /**
         * Also set as a side effect of openTransactionFile. commit() reloads externalPrefs from
         * this file.
         */
        private TransactionXMLFile         externalFile     = null;
        /**
         * false means the side with the larger t wins, and a tie copies internal to external. true
         * means the t2 rules in the constructor apply and commit() does not stamp t.
         */
        private boolean                    primaryInternal  = false;
        
        /**
         * With a null context, internalPrefs stays null and the external store is skipped. Every
         * later read then returns "" and nothing is stored.
         */
        public PersistentConfiguration(Context context, String dirName, String preferencesName, boolean autoSync,
                                       boolean primaryInternal) {
                
                this.autoSync = autoSync;
                this.primaryInternal = primaryInternal;
                
                this.preferencesName = preferencesName;
                this.dirName = dirName;
                this.context = context;
                
                long internalTimestamp = 0;
                if (null != context) {
                        internalPrefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
                        internalTimestamp = internalPrefs.getLong(TIMESTAMP, 0);
                }
                
                long externalTimestamp = 0;
                
                String state = null;
                try {
                        // A failure to read the storage state is printed and swallowed, and the
                        // null state is then treated like unmounted storage.
                        state = Environment.getExternalStorageState();
                }
                catch (Exception e) {
                        e.printStackTrace();
                }
                
                // 根据外存储状态确定读写能力
                if (!StringUtils.isEmpty(state)) {
                        if (state.equals(Environment.MEDIA_MOUNTED)) {  // 外部存储设备可被读写
                                externalReadable = true;
                                externalWritable = true;
                        }
                        else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {  // 外部存储设备只能被读
                                externalReadable = true;
                                externalWritable = false;
                        }
                        else {  // 外部存储设备既不可读也不可写
                                externalReadable = false;
                                externalWritable = false;
                        }
                }
                else {
                        externalReadable = false; // state为空，则文件不可被读写
                        externalWritable = false;
                }
                
                // The do/while(false) works as a breakable block. Each break ends reconciliation
                // early and falls through to the t2 stamping after the loop.
                do {
                        if (!externalReadable && !externalWritable) {
                                break;
                        }
                        // This check also ensures internalPrefs is non-null for the copies and
                        // reopens below.
                        if (null == context || StringUtils.isEmpty(dirName)) {
                                break;
                        }
                        
                        externalFile = openTransactionFile(dirName);
                        if (null == externalFile) {
                                break;
                        }
                        
                        // Any exception while opening the external store ends reconciliation with
                        // externalTimestamp still 0.
                        try {
                                externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                externalTimestamp = externalPrefs.getLong(TIMESTAMP, 0);
                        }
                        catch (Exception e) {
                                break;
                        }
                        
                        try {
                                // 两个时间戳不等则保持两文件数据一致
                                if (!primaryInternal) {
                                        // These three tests cover every pair of longs, so in
                                        // non-primaryInternal mode the block always ends inside
                                        // this branch. The t2 rules below therefore run only when
                                        // primaryInternal is true. Example: internal t 900 and
                                        // external t 500 copies internal over external.
                                        if (internalTimestamp > externalTimestamp) {
                                                // copy from internal to external
                                                copyToExternal(internalPrefs, externalPrefs);
                                                // The external store is reloaded from the file after
                                                // its contents were cleared and rewritten.
                                                externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                                break;
                                        }
                                        else if (internalTimestamp < externalTimestamp) {
                                                // copy from external to internal
                                                copyToInternal(externalPrefs, internalPrefs);
                                                // The internal store is reopened by name after it
                                                // was cleared and refilled from external.
                                                internalPrefs = context
                                                                              .getSharedPreferences(preferencesName,
                                                                                                    Context.MODE_PRIVATE);
                                                break;
                                        }
                                        else if (internalTimestamp == externalTimestamp) {
                                                // copy from internal to external
                                                copyToExternal(internalPrefs, externalPrefs);
                                                externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                                break;
                                        }
                                }
                                
                                // primaryInternal 模式下改为比较 t2 时间戳
                                internalTimestamp = internalPrefs.getLong(TIMESTAMP2, 0);
                                externalTimestamp = externalPrefs.getLong(TIMESTAMP2, 0);
                                
                                // Worked cases: internal t2 100 with external 200 copies internal
                                // out, while internal 300 with external 200 copies external in. So
                                // when both values are nonzero, the smaller t2 wins. A zero on one
                                // side means that side is replaced, and equal values (both zero
                                // included) copy internal out.
                                if (internalTimestamp < externalTimestamp && internalTimestamp > 0) {// 同步内到外
                                        // copy from internal to external
                                        copyToExternal(internalPrefs, externalPrefs);
                                        externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                        break;
                                }
                                
                                if (internalTimestamp > externalTimestamp && externalTimestamp > 0) {// 同步外到内
                                        // copy from external to internal
                                        copyToInternal(externalPrefs, internalPrefs);
                                        internalPrefs = context.getSharedPreferences(preferencesName,
                                                                                     Context.MODE_PRIVATE);
                                        break;
                                }
                                
                                if (internalTimestamp == 0 && externalTimestamp > 0) {// 同步外到内
                                        // copy from external to internal
                                        copyToInternal(externalPrefs, internalPrefs);
                                        internalPrefs = context.getSharedPreferences(preferencesName,
                                                                                     Context.MODE_PRIVATE);
                                        break;
                                }
                                
                                if (externalTimestamp == 0 && internalTimestamp > 0) {// 同步内到外
                                        // copy from internal to external
                                        copyToExternal(internalPrefs, externalPrefs);
                                        externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                        break;
                                }
                                
                                if (internalTimestamp == externalTimestamp) {// 同步内到外
                                        // copy from internal to external
                                        copyToExternal(internalPrefs, externalPrefs);
                                        externalPrefs = externalFile.getMySharedPreferences(preferencesName, Context.MODE_PRIVATE);
                                        break;
                                }
                        }
                        catch (Exception e) {
                                // A failure while copying ends reconciliation without rethrowing.
                                break;
                        }
                } while (false);
                
                // 时间戳相同且不为零时数据已同步，无需写入 t2
                if ((internalTimestamp == externalTimestamp) && internalTimestamp != 0 && externalTimestamp != 0) {// 文件同步
                        // Example: both sides at t 500 (or t2 500 in primaryInternal mode) return
                        // here without writing t2. A block that broke early left externalTimestamp
                        // at 0, so it never returns here.
                        return;
                }
                
                long currentTimeMillis = System.currentTimeMillis();
                // In non-primaryInternal mode, t2 is restamped whenever the early return was not
                // taken. In primaryInternal mode it is restamped only when both compared values
                // are 0. The locals are not refreshed after a copy, so a run that copied can still
                // reach this stamping.
                if (!this.primaryInternal || (this.primaryInternal && (internalTimestamp == 0 && externalTimestamp == 0))) { // 覆盖
                        if (null != internalPrefs) {
                                SharedPreferences.Editor editor = internalPrefs.edit();
                                editor.putLong(TIMESTAMP2, currentTimeMillis);
                                editor.commit();
                        }
                        // External write errors are swallowed, so a failing external store does
                        // not abort construction.
                        try {
                                if (null != externalPrefs) {
                                        MySharedPreferences.MyEditor editor = externalPrefs.edit();
                                        editor.putLong(PersistentConfiguration.TIMESTAMP2, currentTimeMillis);
                                        editor.commit();
                                }
                        }
                        catch (Exception e) {
                        }
                }
        }
        
        /**
         * 将内存中的数据写到外存
         */
        private void copyToExternal(SharedPreferences internal, MySharedPreferences external) {
                if ((null == internal) || (null == external)) {
                        return;
                }
                
                MySharedPreferences.MyEditor editor = external.edit();
                if (null == editor) {
                        return;
                }
                editor.clear();
                
                Map<String, ?> data = internal.getAll();
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        if (v instanceof String) {
                                editor.putString(k, (String) v);
                        }
                        else if (v instanceof Integer) {
                                editor.putInt(k, (Integer) v);
                        }
                        else if (v instanceof Long) {
                                editor.putLong(k, (Long) v);
                        }
                        else if (v instanceof Float) {
                                editor.putFloat(k, (Float) v);
                        }
                        else if (v instanceof Boolean) {
                                editor.putBoolean(k, (Boolean) v);
                        }
                }
                editor.commit();
        }
        
        /**
         * Mirror of copyToExternal: it clears the internal store and refills it from
         * external.getAll(), committing once. The same type limits apply, and a null store or
         * editor is a no-op.
         */
        private void copyToInternal(MySharedPreferences external, SharedPreferences internal) {
                if ((null == internal) || (null == external)) {
                        return;
                }
                
                SharedPreferences.Editor editor = internal.edit();
                if (null == editor) {
                        return;
                }
                editor.clear();
                
                Map<String, ?> data = external.getAll();
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        
                        if (v instanceof String) {
                                editor.putString(k, (String) v);
                        }
                        else if (v instanceof Integer) {
                                editor.putInt(k, (Integer) v);
                        }
                        else if (v instanceof Long) {
                                editor.putLong(k, (Long) v);
                        }
                        else if (v instanceof Float) {
                                editor.putFloat(k, (Float) v);
                        }
                        else if (v instanceof Boolean) {
                                editor.putBoolean(k, (Boolean) v);
                        }
                }
                
                editor.commit();
        }
        
        /**
         * The removal is only staged and reaches the stores when commit() runs. Empty keys and t
         * are ignored, so the commit timestamp cannot be deleted.
         */
        public void remove(String key) {
                if (StringUtils.isEmpty(key)) {
                        return;
                }
                else if (key.equals(TIMESTAMP)) {
                        return;
                }
                
                prepareEditors();
                
                if (null != internalEditor) {
                        internalEditor.remove(key);
                }
                
                if (null != externalEditor) {
                        externalEditor.remove(key);
                }
        }
        
        /**
         * The value is staged in both editors, but the external editor exists only if storage was
         * writable at construction. getString reads the stores, not the editors, so the new value
         * shows up only after a commit.
         */
        public void putString(String key, String value) {
                if (StringUtils.isEmpty(key) || key.equals(TIMESTAMP)) {
                        return;
                }
                
                prepareEditors();
                
                if (null != internalEditor) {
                        internalEditor.putString(key, value);
                }
                if (null != externalEditor) {
                        externalEditor.putString(key, value);
                }
        }
        
        /**
         * Returns false when no external store is open. If the external store's commit reports
         * false, this class's full commit() runs as a fallback, writing all staged changes and
         * stamping t. commit() never calls back here, so there is no recursion.
         */
        private boolean commitExternal() {
                boolean result = false;
                
                if (null != externalPrefs) {
                        boolean commitResult = externalPrefs.commit();
                        if (!commitResult) {
                                commit();
                        }
                        result = commitResult;
                }
                
                return result;
        }
        
        /**
         * Besides returning the new file, this stores it in externalFile, which commit() later
         * reads.
         */
        private TransactionXMLFile openTransactionFile(String dirName) {
                File dir = getExternalDir(dirName);
                if (null == dir) {
                        return null;
                }
                
                externalFile = new TransactionXMLFile(dir.getAbsolutePath());
                return externalFile;
        }
        
        /**
         * The editors are prepared before commitExternal runs. A fallback commit() inside
         * commitExternal therefore flushes changes staged earlier, but not the one the caller is
         * about to make.
         */
        private void prepareEditors() {
                if (null == internalEditor && null != internalPrefs) {
                        internalEditor = internalPrefs.edit();
                }
                
                if (externalWritable && null == externalEditor && null != externalPrefs) {
                        externalEditor = externalPrefs.edit();
                }
                commitExternal();
        }
        
        /**
         * Example: a storage root of /mnt/sdcard and dirName abc give /mnt/sdcard/abc. The result
         * of mkdirs is ignored, so the returned directory may not exist. The method returns null
         * only when the storage root is null.
         */
        private File getExternalDir(String dirName) {
                File sd = Environment.getExternalStorageDirectory();
                File dir = null;
                if (null != sd) {
                        dir = new File(String.format("%s%s%s", sd.getAbsolutePath(), File.separator, dirName));
                        if (!dir.exists()) {
                                dir.mkdirs();
                        }
                }
                
                return dir;
        }
        
        /**
         * Returns false if any editor commit reports failure, and true otherwise, including when
         * nothing was staged.
         */
        public boolean commit() {
                boolean result = true;
                
                long currentTimeMillis = System.currentTimeMillis();
                
                if (null != internalEditor) {
                        // Only the internal side receives the new t. Example: both stores at t 500
                        // after construction and a commit at 900 leave external at 500. The next
                        // constructor then sees 900 > 500 and copies internal over external.
                        if (!primaryInternal && null != internalPrefs) {
                                internalEditor.putLong(TIMESTAMP, currentTimeMillis);
                        }
                        if (!internalEditor.commit()) {
                                result = false;
                        }
                }
                
                if (null != internalPrefs && null != context) {
                        internalPrefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
                }
                String state = null;
                try {
                        state = Environment.getExternalStorageState();
                }
                catch (Exception e) {
                        e.printStackTrace();
                }
                if (!StringUtils.isEmpty(state)) {
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                                // 如果之前不能被读写则重新初始化
                                if (null == externalPrefs) {
                                        TransactionXMLFile transactionFile = openTransactionFile(dirName);
                                        
                                        if (null != transactionFile) {
                                                externalPrefs = transactionFile
                                                                               .getMySharedPreferences(preferencesName,
                                                                                          Context.MODE_PRIVATE);
                                                
                                                if (!primaryInternal) {
                                                        copyToExternal(internalPrefs, externalPrefs);
                                                }
                                                else {
                                                        copyToInternal(externalPrefs, internalPrefs);
                                                }
                                                
                                                externalEditor = externalPrefs.edit();
                                        }
                                }
                                else {
                                        if (null != externalEditor && !externalEditor.commit()) {
                                                result = false;
                                        }
                                }
                        }
                        // After writing, the external store is reloaded from its file, with errors
                        // ignored. On a read-only mount this happens only when a store was already
                        // open.
                        if (state.equals(Environment.MEDIA_MOUNTED)
                                        || (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && (null != externalPrefs))) {
                                try {
                                        if (null != externalFile) {
                                                externalPrefs = externalFile
                                                                               .getMySharedPreferences(preferencesName,
                                                                                          Context.MODE_PRIVATE);
                                        }
                                }
                                catch (Exception e) {
                                }
                        }
                }
                
                return result;
        }
        
        public String getString(String key) {
                // May flush all staged changes through the commit() fallback before reading.
                commitExternal();
                
                String result = "";
                
                if (null != internalPrefs) {
                        result = internalPrefs.getString(key, "");
                        // An empty internal value falls through to the external store. Example: a
                        // key absent internally and "abc" externally returns "abc". When neither
                        // store has the key, the result is "".
                        if (!StringUtils.isEmpty(result)) {
                                return result;
                        }
                }
                
                if (null != externalPrefs) {
                        result = externalPrefs.getString(key, "");
                }
                else {
                        result = "";
                }
                
                return result;
        }
}
