package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the PLDroid player's options, which no registry serves: named settings, kept as
 * given.
 */
public class AVOptions {

    final Map<String, Object> values = new HashMap<String, Object>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }
}
