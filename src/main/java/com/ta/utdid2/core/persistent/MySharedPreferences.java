package com.ta.utdid2.core.persistent;

import java.util.Map;

/**
 * 该文件来自utdid系统组件，一个能保持数据持久化的组件。
 */
public interface MySharedPreferences {
        
        /**
         * Editor for the values of a {@link MySharedPreferences} object.
         */
        public interface MyEditor {
                
                /**
                 * Set a Long value in the preferences editor, to be written
                 * back once commit is called.
                 * 
                 * @param key The name of the preference to modify.
                 * @param value The new value for the preference.
                 */
                MyEditor putLong(String key, long value);
                
                /**
                 * Mark in the editor to remove <em>all</em> values from the
                 * preferences.
                 */
                MyEditor clear();
                
                /**
                 * Mark in the editor that a preference value should be removed,
                 * which will be done in the actual preferences once commit is
                 * called.
                 * 
                 * @param key The name of the preference to remove.
                 */
                MyEditor remove(String key);
                
                MyEditor putString(String key, String value);
                
                MyEditor putInt(String key, int value);
                
                MyEditor putFloat(String key, float value);
                
                MyEditor putBoolean(String key, boolean value);
                
                /**
                 * Writes the changes made in this editor back to the preferences.
                 * 
                 * @return true if the changes were written.
                 */
                boolean commit();
        }
        
        /**
         * Retrieve an editor to modify the values in the preferences object.
         * Changes show up only after commit is called on the editor.
         */
        MyEditor edit();
        
        /**
         * Retrieve all values from the preferences.
         */
        Map<String, ?> getAll();
        
        long getLong(String key, long defaultValue);
        
        String getString(String key, String defaultValue);
        
        boolean commit();
}
