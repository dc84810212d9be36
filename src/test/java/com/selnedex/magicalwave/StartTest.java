/*
 * Drives the app's start screens, push notices, splash picture choice and image cache under
 * Robolectric, with the StandIn rule pointing the app at a local backend for each test. Activities
 * are built from the intents that earlier screens started, so each test follows the same path a
 * user would take. Several tests keep state between steps inside one test, such as the guide
 * having been passed or a picture having been shown today.
 */
package com.selnedex.magicalwave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;

import backend.BackendServer;

import bean.HeartDict;
import bean.HeartdayDict;
import bean.Source;

import business.ChooseScence;
import business.ConfigBz;
import business.DictDayBz;
import business.DictDbBz;

import com.selnedex.magicalwave.controller.LodingActivity;
import com.selnedex.magicalwave.controller.detail.SourceActivity;
import com.selnedex.magicalwave.controller.detail.SourceSingleActivity;
import com.selnedex.magicalwave.controller.guide.GuideActivity;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;
import com.selnedex.magicalwave.controller.settings.WebActivity;
import com.ta.util.bitmap.image.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import db.Bootstrap;
import db.SQLighterDb;

import http.PoolHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void splashLeadsToTheGuideOnAFirstRunAndToTheTabsAfterwards() throws Exception {
        LodingActivity splash = Robolectric.buildActivity(LodingActivity.class).setup().get();
        Intent next = Wait.nextStarted(splash);
        // A fresh application has not shown the guide yet, so the splash must go there.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        Wait.run(500);
        // each guide page shows its picture
        android.widget.ImageView picture = (android.widget.ImageView) guide.findViewById(R.id.iv);
        assertNotNull(picture.getDrawable());
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        Wait.run(100);
        guide.findViewById(R.id.btnGo).performClick();
        next = Wait.nextStarted(guide);
        assertEquals(IndexTabActivity.class.getName(), next.getComponent().getClassName());
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class, next).setup().get();
        // The tab screen must have built its TabHost with a tab widget.
        TabWidget tabWidget = ((android.widget.TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget();
        assertNotNull(tabWidget);

        // A second splash in the same app, after the guide was passed, must skip it.
        splash = Robolectric.buildActivity(LodingActivity.class).setup().get();
        next = Wait.nextStarted(splash);
        assertEquals(IndexTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds a notice with a fixed title and text, an extra "type" and at most one more extra,
     * delivers it through PushAgent and returns the intent it started, which may be null.
     */
    static Intent deliver(String type, String key, String value) throws InterruptedException {
        UMessage message = new UMessage();
        message.title = "Evening Rain";
        message.text = "Soft rain";
        Map<String, String> extra = new HashMap<>();
        extra.put("type", type);
        if (key != null) {
            extra.put(key, value);
        }
        message.extra = extra;
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverNotification(message);
        return Wait.nextStarted(null);
    }

    @Test
    public void aPushNoticeOpensTheScreenItsTypeNames() throws Exception {
        // Type "0" opens the splash.
        assertEquals(LodingActivity.class.getName(), deliver("0", null, null).getComponent().getClassName());

        Intent single = deliver("1", "sourceId", "101");
        assertEquals(SourceSingleActivity.class.getName(), single.getComponent().getClassName());
        // The source handed to the screen carries the id from the extras and the notice title as
        // its name.
        Source source = (Source) single.getSerializableExtra("obj");
        assertEquals(101L, (long) source.getId());
        assertEquals("Evening Rain", source.getName());

        // Type "2" with a source id opens SourceActivity.
        assertEquals(SourceActivity.class.getName(), deliver("2", "sourceId", "201").getComponent().getClassName());

        Intent web = deliver("3", "url", "http://127.0.0.1/page");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Type "3" opens WebActivity and passes the address on unchanged.
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));

        // a source notice without a usable id, or a page that is no web address, opens the app
        assertEquals(LodingActivity.class.getName(), deliver("1", "sourceId", "abc").getComponent().getClassName());
        assertEquals(LodingActivity.class.getName(), deliver("3", "url", "ftp://x").getComponent().getClassName());
        // no extras: nothing opens
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverNotification(new UMessage());
        assertNull(Wait.nextStarted(null));
    }

    @Test
    public void splashPictureIsTheDaySignsOnceADayElseARandomStartPicture() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        HeartDict scene = new HeartDict();
        scene.setId(1L);
        scene.setCode("sences");
        scene.setName("All day");
        // The time range covers the whole day, so this scene applies whenever the test runs.
        scene.setType("00:00-23:59;0");
        HeartDict start = new HeartDict();
        start.setId(2L);
        start.setCode("rompic");
        start.setType("00:00-23:59;0");
        start.setUrl("http://x/start.jpg");
        HeartdayDict day = new HeartdayDict();
        day.setId(3L);
        day.setCode("daysign");
        day.setName("Words of the day");
        day.setUrl("http://x/day.jpg");
        day.setStarttime("2000-01-01 00:00:00");
        // The day sign's validity window covers any date the test could run on.
        day.setEndtime("2999-01-01 00:00:00");
        SQLighterDb db = Bootstrap.getInstance().getWritableDb();
        new DictDbBz().syncDicts(Arrays.asList(scene), db);
        new DictDbBz().syncDicts(Arrays.asList(start), db);
        new DictDayBz().syncDays(Arrays.asList(day), db);
        db.closeWritable(false);
        // Empty files named after the last part of each URL stand in the cache directory for the
        // downloaded pictures.
        assertTrue(new File(dir, "day.jpg").createNewFile());
        assertTrue(new File(dir, "start.jpg").createNewFile());

        // The anonymous callback cannot assign locals, so it records the path and words in this
        // array.
        final String[] chosen = new String[2];
        ChooseScence record = new ChooseScence() {
            @Override
            public void onChosen(HeartDict scence, String path, String words) {
                chosen[0] = path;
                chosen[1] = words;
            }

            @Override
            public void onSkip() {
                chosen[0] = "skipped";
            }
        };
        ConfigBz config = new ConfigBz();
        config.chooseScencePic(dir.getAbsolutePath(), record, 0);
        // With mode 0 and nothing shown yet, the day sign's file is chosen and its name is passed
        // as the words.
        assertEquals(new File(dir, "day.jpg").getAbsolutePath(), chosen[0]);
        assertEquals("Words of the day", chosen[1]);

        // shown today already: skipped; asked for another picture: a start picture
        config.chooseScencePic(dir.getAbsolutePath(), record, 0);
        assertEquals("skipped", chosen[0]);
        // With mode 2 the start picture is chosen even though the day sign was already shown
        // today.
        config.chooseScencePic(dir.getAbsolutePath(), record, 2);
        assertEquals(new File(dir, "start.jpg").getAbsolutePath(), chosen[0]);
    }

    @Test
    public void aPictureKeptForAllScreensOutlivesTheLoaderThatMadeIt() throws Exception {
        // The picture is named by its resource id written as text.
        String picture = String.valueOf(R.mipmap.desc_vip);
        ImageLoader first = new ImageLoader(RuntimeEnvironment.getApplication());
        first.load(picture, "SOLO", 100, null);
        Wait.run(500);
        first.promoteCache(picture, 100);
        // The first loader promotes the picture to the shared cache and is then stopped.
        first.stop();
        Bitmap kept = new ImageLoader(RuntimeEnvironment.getApplication()).load(picture, "SOLO", 100, null);
        assertNotNull(kept);
        // A new loader gets the promoted bitmap back, and stopping the first one must not have
        // recycled it.
        assertFalse(kept.isRecycled());
    }
}
