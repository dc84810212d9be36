/*
 * Robolectric tests that drive the browsing screens against the server held by the StandIn rule: a
 * list built from a category, from a scene entry or from a "more" row, the find tab's category
 * grid, the scene picker, and a web page shown by WebActivity. Each test builds an activity from
 * an intent with one extra, lets looper and real time pass through Wait.run so background loads
 * and their main-thread callbacks can finish, then checks adapter contents and the intent started
 * by a click. openList is the shared way into DetailListActivity and waits 2.5 s after setup
 * before returning.
 */
package com.selnedex.magicalwave.controller.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import backend.BackendServer;

import bean.HeartCategoxy;
import bean.HeartDict;
import bean.Source;

import business.SourceDbBz;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.Wait;
import com.selnedex.magicalwave.controller.config.SceneActivity;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;
import com.selnedex.magicalwave.controller.settings.WebActivity;
import com.ta.util.customview.WebViewCustom;

import com.selnedex.magicalwave.StandIn;

import http.PoolHelper;

import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * JUnit needs a rule field to be public and non-static; a new instance is made for each test,
     * and the banner test reads its server field for the page URL.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    static DetailListActivity openList(Serializable obj) throws InterruptedException {
        // The bean goes under "obj", the same key the find tab and scene list put on the
        // DetailListActivity intents they start, so it must be Serializable.
        Intent intent = new Intent().putExtra("obj", obj);
        DetailListActivity activity = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        // 2.5 s in 50 ms steps of both looper and wall time, so the first page request and its
        // main-thread callback complete before the caller asserts.
        Wait.run(2500);
        return activity;
    }

    @Test
    public void categoryListLoadsItsSecondPageAtTheEnd() throws Exception {
        // Code life and id 1 are also the keys used at the end to read the cached rows back.
        HeartCategoxy sleep = new HeartCategoxy();
        sleep.setId(1L);
        sleep.setCode("life");
        sleep.setName("睡眠");
        DetailListActivity list = openList(sleep);
        assertEquals("睡眠", list.getTitle().toString());
        // The first page holds 10 sources from the server.
        assertEquals(10, list.adapter.getCount());
        assertEquals("Evening Rain", list.adapter.getItem(0).getName());

        // scrolled to the end: the second page follows
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Selecting index 9, the last of the 10 rows, reaches the end of the list; the 2 s wait
        // below lets the next page arrive, taking the count from 10 to 11.
        listView.setSelection(9);
        Wait.run(2000);
        assertEquals(11, list.adapter.getCount());
        // A click with a null view on row 0 is enough to reach the item listener, which opens a
        // single source in SourceSingleActivity.
        listView.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the oldest recorded intent, so each intent can be read
        // only once.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SourceSingleActivity.class.getName(), opened.getComponent().getClassName());
        // what the stand-in gave is cached for the category
        assertEquals(11, new SourceDbBz().listByTagAndCategory("life", 1L).size());
    }

    @Test
    public void sceneListHoldsTheSourcesOfItsState() throws Exception {
        HeartDict rest = new HeartDict();
        // A dict entry with code sences opens a scene list; its value rest is the state every
        // listed source must carry.
        rest.setCode("sences");
        rest.setName("Time to rest");
        rest.setValue("rest");
        DetailListActivity list = openList(rest);
        assertEquals(7, list.adapter.getCount());
        // Every row is checked, not just the first, so one source without the state fails the
        // test.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            assertTrue(list.adapter.getItem(i).getStates().contains("rest"));
        }
    }

    @Test
    public void moreRowListsTheCoursesOfItsHomeTab() throws Exception {
        Source more = new Source();
        // Flag -1 with category zen builds the "more" row that the list expects to expand into
        // zen's two courses.
        more.setFlag(-1);
        more.setCategoryName("zen");
        more.setName("全部课程 乐只等你");
        DetailListActivity list = openList(more);
        // The title is the name's text before the space: 全部课程 from 全部课程 乐只等你.
        assertEquals("全部课程", list.getTitle().toString());
        assertEquals(2, list.adapter.getCount());
        assertEquals("Seven Days of Calm", list.adapter.getItem(0).getName());
        assertEquals("The Still Mind", list.adapter.getItem(1).getName());
    }

    @Test
    public void findTabShowsTheCategoriesItKeepsAndOpensOne() throws Exception {
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ((android.widget.TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("发现");
        // The tab tagged 发现 loads its categories after being selected, hence the 2 s wait.
        Wait.run(2000);
        RecyclerView grid = (RecyclerView) tabs.findViewById(R.id.gridView);
        // the title row (type 1) is left out
        assertEquals(3, grid.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null and the click throws.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), opened.getComponent().getClassName());
        // Position 0 is the first category, and the list screen receives it whole under "obj".
        assertEquals("睡眠", ((HeartCategoxy) opened.getSerializableExtra("obj")).getName());
    }

    @Test
    public void scenesAreListedAndOpenTheirList() throws Exception {
        StandIn.loadConfig();
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        Wait.run(1500);
        // tv_fenlei starts SceneActivity; the recorded intent is reused below so the scene screen
        // gets the same extras.
        tabs.findViewById(R.id.tv_fenlei).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        SceneActivity scenes = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
        Wait.run(500);
        RecyclerView list = (RecyclerView) scenes.findViewById(R.id.scene_list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(scenes).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), opened.getComponent().getClassName());
        // Scenes hand a HeartDict, not a HeartCategoxy, to the list screen.
        assertTrue(opened.getSerializableExtra("obj") instanceof HeartDict);
    }

    @Test
    public void bannerPageIsLoadedThroughThePageCacheAndReloaded() throws Exception {
        // The URL points at the StandIn rule's server, so the page text comes from it.
        String url = standIn.server.getBaseUrl() + "/heart/bannerview?id=1";
        Intent intent = new Intent().putExtra("url", url).putExtra("isShare", true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        Wait.run(2000);
        WebViewCustom webView = (WebViewCustom) web.findViewById(R.id.webView);
        // The page is expected to reach the WebView through loadDataWithBaseURL with the requested
        // URL as base; the shadow returns null if that method was never called.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(url, page.baseUrl);
        assertTrue(page.data.contains("Seven nights of rest"));

        ((com.ta.util.customview.IRefreshLayout) web.findViewById(R.id.pullLayout)).startRefresh();
        Wait.run(1500);
        // The shadow is read again because the refresh makes a new loadDataWithBaseURL call.
        page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("Seven nights of rest"));
    }
}
