/*
 * Shows an interlude screen for one HeartDict. onCreate reads the dict, a file path and a
 * description from the fragment arguments. onActivityCreated then fills the button with the dict's
 * name and sets the date fields and the description. showSeconds updates a countdown label when it
 * is called from outside. Tapping the button hands the dict back to the hosting LodingActivity.
 */
package com.selnedex.magicalwave.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bean.HeartDict;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseFragment;
import com.selnedex.magicalwave.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述:间场
 */
public class LodingFragment extends BaseFragment {

    private HeartDict heartDict;
    String filePath;
    String desc;

    @Bind(R.id.tvContent)
    TextView tvContent;

    @Bind(R.id.tvMonth)
    TextView tvMonth;

    @Bind(R.id.tvDay)
    TextView tvDay;

    @Bind(R.id.tvTime)
    TextView tvTime;

    @Bind(R.id.btnScene)
    Button btnScene;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loding;
    }

    /**
     * Negative values show as zero, so -3 gives "0s" and 12 gives "12s". Nothing happens while
     * tvTime is still null.
     */
    public void showSeconds(int seconds) {
        if (tvTime != null)
            tvTime.setText(((seconds < 0) ? 0 : seconds) + "s");
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnScene.setText(heartDict.getName());

        Date date = new Date();

        // The Chinese-locale "MMM-dd" text is split on "-". The first part, with its spaces
        // removed, becomes the month and the second part becomes the day. With fewer than two
        // parts, month stays empty and tvDay keeps its current text.
        String m = new SimpleDateFormat("MMM-dd", Locale.CHINA).format(date);
        String month = "";
        String[] sp = m.split("-");
        if (sp.length > 1) {
            month = sp[0].replaceAll(" ", "");
            tvDay.setText(sp[1]);
        }

        String englishMonth = new SimpleDateFormat("MMM", Locale.ENGLISH).format(date);
        // Produces two lines: the Chinese-locale month, then the English abbreviation followed by
        // a period, such as "Mar." in March.
        tvMonth.setText(String.format(Locale.getDefault(), "%s\n%s.", month, englishMonth));
        tvContent.setText(desc == null ? "改变从心开始" : desc);
    }

    @OnClick({R.id.btnScene})
    public void onClick(View view) {
        if (view.getId() == R.id.btnScene) {
            // The cast requires the fragment to be hosted by a LodingActivity.
            LodingActivity activity = (LodingActivity) getActivity();
            activity.setDict(heartDict);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            heartDict = (HeartDict) bundle.getSerializable("obj");
            filePath = bundle.getString("filePath");
            desc = bundle.getString("desc");
        }
    }

}
