/*
 * Lists three label and value rows: the app name, the version name and the site address. The rows
 * go through AboutUsAdapter into the layout's list view.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.widget.ListView;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.AboutUsAdapter;
import com.ta.BaseNewActivity;
import com.ta.common.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于我们: the app's name, version and contacts.
 */
public class AboutUsActivity extends BaseNewActivity {

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    /**
     * Each row is a two-entry map under the keys "title" and "value", sized for exactly those two
     * entries.
     */
    private static Map<String, String> row(String title, String value) {
        Map<String, String> row = new HashMap<>(2);
        row.put("title", title);
        row.put("value", value);
        return row;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows are added in the order of app, version, then site.
        rows.add(row("应用", getString(R.string.app_name)));
        rows.add(row("版本", DeviceUtils.getVersionName(this)));
        rows.add(row("官网", "app-site.example"));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new AboutUsAdapter(this, rows));
    }
}
