/*
 * Checks that a home branch list shows cached sources when the server can't be reached, replaces
 * them with the server's list once it answers, and shows that list again from the cache on the
 * next start with no server. No StandIn rule is used: the test starts and stops its own
 * BackendServer and points PoolHelper either at it or at a local port where it expects no answer.
 * names reads the adapter's private sources field by reflection so rows can be compared by name.
 */
package com.selnedex.magicalwave.controller.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import bean.Source;

import business.SourceDbBz;

import com.selnedex.magicalwave.Wait;
import com.selnedex.magicalwave.adapter.IndexBranceAdapter;

import http.PoolHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    static List<String> names(IndexBranceAdapter adapter) throws Exception {
        // Reflection ties this helper to the field name sources; if IndexBranceAdapter renames it,
        // getDeclaredField throws NoSuchFieldException.
        Field field = IndexBranceAdapter.class.getDeclaredField("sources");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        // The cast is unchecked; a field of another element type fails only when a row is read.
        for (Source source : (List<Source>) field.get(adapter)) {
            names.add(source.getName());
        }
        return names;
    }

    @Test
    public void homeListShowsTheCacheThenTheStandInsList() throws Exception {
        // A life-tagged source with flag 0 and sort 1, saved under life, is the only cached row
        // before the screen opens.
        Source cached = new Source();
        cached.setId(900L);
        cached.setName("Cached track");
        cached.setTags("life");
        cached.setFlag(0);
        cached.setSort(1);
        cached.setUpdatetime(new Date(0));
        new SourceDbBz().saveOrUpdateList(new ArrayList<>(Arrays.asList(cached)), "life");
        // Requests go to port 9 on the local host, where the test expects no answer, so the screen
        // has only its cache.
        PoolHelper.setBaseUrl("http://127.0.0.1:9");

        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        Wait.run(1000);
        IndexLeFragment home = (IndexLeFragment) tabs.getSupportFragmentManager().findFragmentByTag("首页");
        // The home fragment is found by its tab tag 首页; its pager holds life at index 0 and zen at
        // index 1.
        IndexBranchFragment life = (IndexBranchFragment) home.pagerAdapter.fragments.get(0);
        // the stand-in isn't reached: the cached row and the "more" row
        assertEquals(Arrays.asList("Cached track", "全部单曲 乐只等你"), names(life.adapter));

        BackendServer server = BackendServer.start();
        PoolHelper.setBaseUrl(server.getBaseUrl());
        IndexBranchFragment zen = (IndexBranchFragment) home.pagerAdapter.fragments.get(1);
        // Calling loadRemoteSources directly refreshes both branches from the newly started server
        // without rebuilding the activity.
        life.loadRemoteSources();
        zen.loadRemoteSources();
        Wait.run(1500);
        List<String> names = names(life.adapter);
        List<String> zenNames = names(zen.adapter);
        // The server stops right after both lists are read, so the restart below can only use the
        // cache.
        server.stop();
        assertEquals("Evening Rain", names.get(0));
        assertTrue(names.contains("全部单曲 乐只等你"));
        assertTrue(!names.contains("Cached track"));

        // the next start, the stand-in gone, shows those lists again from the cache
        PoolHelper.setBaseUrl("http://127.0.0.1:9");
        tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        Wait.run(1000);
        home = (IndexLeFragment) tabs.getSupportFragmentManager().findFragmentByTag("首页");
        // Both lists must match in content and in order.
        assertEquals(names, names(((IndexBranchFragment) home.pagerAdapter.fragments.get(0)).adapter));
        assertEquals(zenNames, names(((IndexBranchFragment) home.pagerAdapter.fragments.get(1)).adapter));
    }
}
