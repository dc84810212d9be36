/*
 * Shows the result of a finished track from the Music passed as "obj" and the "isAdd" flag, then
 * leads home, to sharing, or to the player again. Each of the three buttons starts its next screen
 * and then closes this one.
 */
package com.selnedex.magicalwave.controller.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bean.Music;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;
import com.selnedex.magicalwave.controller.music.MusicActivity;
import com.ta.BaseNewActivity;

import common.DateUtil;

/**
 * A track listened to the end: what, when and how long, with the way home, to share, or to
 * listen again. "isAdd" says today is a new practice day.
 */
public class FinishedActivity extends BaseNewActivity implements View.OnClickListener {

    private Music music;

    @Override
    protected String getTitleText() {
        return "练习完成";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished);
        Bundle extras = getIntent().getExtras();
        // The extras must carry the Music, and its source must be set for the name; a missing
        // Bundle or Music fails here.
        music = (Music) extras.getSerializable("obj");
        boolean isAdd = extras.getBoolean("isAdd", false);
        ((TextView) findViewById(R.id.date)).setText(DateUtil.formatNow("yyyy-MM-dd"));
        ((TextView) findViewById(R.id.sub_name)).setText(music.getSource().getName());
        ((TextView) findViewById(R.id.scores)).setText(DateUtil.formatDuration(music.getTime()));
        ((TextView) findViewById(R.id.trainTime)).setText(isAdd ? "今天是新的练习日，练习天数 +1" : "今天已练习过");
        // All three buttons use this activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.replay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home) {
            Intent intent = new Intent(this, IndexTabActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing home screen and finishes the
            // screens above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.share) {
            // Shares the course or single the track belongs to, not the track itself.
            SharedActivity.start(this, music.getSourceSup());
        } else if (id == R.id.replay) {
            Intent intent = new Intent(this, MusicActivity.class);
            // A replay hands over the track's source as "obj" and its parent as "father".
            intent.putExtra("obj", music.getSource());
            intent.putExtra("father", music.getSourceSup());
            startActivity(intent);
        }
        // Runs on every click, so this screen leaves the back stack whichever way the user goes.
        finish();
    }
}
