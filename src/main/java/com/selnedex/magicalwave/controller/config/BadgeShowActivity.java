package com.selnedex.magicalwave.controller.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import bean.HeartDict;

import com.ta.BaseNewActivity;
import com.ta.common.DensityUtil;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.selnedex.magicalwave.R;

import common.FileUtils;

import java.io.File;

/**
 * 类描述:解锁徽章显示
 */
public class BadgeShowActivity extends BaseNewActivity {

    ImageHelper imageHelper;

    @Override
    protected String getTitleText() {
        return "徽章达成，显示界面";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fragment_fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_congratulation);
        imageHelper = new ImageHelper(this);
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        TextView textView = (TextView) findViewById(R.id.text);
        // Half the screen width is used as the starting upward offset of the badge bounce.
        int screenWidth = DensityUtil.getScreenWidth(this) / 2;

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras there is no badge to show, so the screen closes at once.
            onBackPressed();
        } else {
            HeartDict heartDict = (HeartDict) bundle.getSerializable("obj");
            assert heartDict != null;
            assert textView != null;
            textView.setText("恭喜，解锁徽章\"" + heartDict.getName() + "\"!");

            // The badge image is first looked up in the local disk cache under a file name derived
            // from its URL with a "jpg" extension.
            File file = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, "lezhi/index");
            String name = FileUtils.fileNameWithExtension(heartDict.getUrl(), "jpg");

            imageHelper.display(imageView, file.getAbsolutePath() + File.separator + name,
                    new BadgeShowActivity$1(this, imageView, heartDict, screenWidth));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the image helper's resources; BadgeShowActivity$1 still uses it when the load
        // result arrives.
        imageHelper.release();
        super.onDestroy();
    }
}
