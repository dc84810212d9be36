/*
 * Hosts a DescVipFragment in the container view and hands it this activity's intent extras as its
 * arguments, so what the screen shows depends entirely on those extras.
 */
package com.selnedex.magicalwave.controller.detail;

import android.os.Bundle;

import com.ta.BaseNewActivity;
import com.selnedex.magicalwave.R;

public class DescVipActivity extends BaseNewActivity {

    protected int getLayoutId() {
        return 2130903048;
    }

    @Override
    protected String getTitleText() {
        return "描述界面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setTitle("");

        DescVipFragment fragment = new DescVipFragment();
        // If the intent carried no extras, the fragment receives null arguments and finishes this
        // activity.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
