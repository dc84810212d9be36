/*
 * Robolectric tests for the 我的 tab and the screens its rows open: practice record, favourites
 * plan, badges, feedback, the update check in settings, and sharing. The helpers keep steps short:
 * opened takes the next started intent's class name, start builds an activity and waits one
 * second, stored writes a source and a stored state to the database, swipeLeft sends a
 * down-move-up gesture, and tapSetting clicks a settings row by its title. Database rows and the
 * user on WaveAppliction are set before the screen that shows them is built.
 */
package com.selnedex.magicalwave.controller.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.BackendServer;

import bean.Finishlog;
import bean.HeartDict;
import bean.Source;
import bean.State;

import business.SourceDbBz;
import business.StateDbBz;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.Wait;
import com.selnedex.magicalwave.controller.detail.SharedActivity;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;

import com.selnedex.magicalwave.StandIn;


import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public final StandIn standIn = new StandIn();

    static String opened(Activity from) {
        // Removes the oldest started intent; null means nothing was started, as for a separator
        // row.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // One second of looper and wall time, for screens that load from the server or database
        // when created.
        Wait.run(1000);
        return activity;
    }

    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        Wait.run(500);
        ListView rows = (ListView) tabs.findViewById(R.id.lv);
        // the header, then the rows of MineFragment.DATAS
        rows.performItemClick(null, 0, 0);
        // With no user, the header leads to the login dialog, and so does the VIP row below.
        assertEquals(LoginDialogActivity.class.getName(), opened(tabs));
        // Positions are 1 plus the DATAS ordinal to step over the header, so reordering the enum
        // moves the clicked rows with it.
        rows.performItemClick(null, 1 + MineFragment.DATAS.Vip.ordinal(), 0);
        assertEquals(LoginDialogActivity.class.getName(), opened(tabs));
        rows.performItemClick(null, 1 + MineFragment.DATAS.Plan.ordinal(), 0);
        Intent plan = shadowOf(tabs).getNextStartedActivity();
        assertEquals(StateActivity.class.getName(), plan.getComponent().getClassName());
        // The plan row opens StateActivity titled 练习计划, the same title the favourites test passes.
        assertEquals("练习计划", plan.getStringExtra("title"));
        rows.performItemClick(null, 1 + MineFragment.DATAS.Log.ordinal(), 0);
        assertEquals(PlayFinishedLogActivity.class.getName(), opened(tabs));
        rows.performItemClick(null, 1 + MineFragment.DATAS.Badge.ordinal(), 0);
        assertEquals(BadgeActivity.class.getName(), opened(tabs));
        rows.performItemClick(null, 1 + MineFragment.DATAS.Message.ordinal(), 0);
        assertEquals(ContactUsActivity.class.getName(), opened(tabs));
        rows.performItemClick(null, 1 + MineFragment.DATAS.Setting.ordinal(), 0);
        assertEquals(SettingsMActivity.class.getName(), opened(tabs));
        // a separator row opens nothing
        rows.performItemClick(null, 1 + MineFragment.DATAS.Empty1.ordinal(), 0);
        assertEquals(null, opened(tabs));
    }

    @Test
    public void aFinishedListenShowsInThePracticeRecord() throws Exception {
        PlayFinishedLogActivity record = start(PlayFinishedLogActivity.class, new Intent());
        // The record starts empty.
        assertEquals(0, record.adapter.getCount());
        Finishlog log = new Finishlog();
        log.setSourceId("101");
        log.setSourceSubId("101");
        log.setSourceSubName("Evening Rain");
        log.setCurrentTime(6.0);
        // The log is written straight to the database, not through the player.
        new StateDbBz().recordListenAndCompare(null, log);
        // The broadcast action is the screen's class name; the screen is expected to reload its
        // list when it receives it.
        record.sendBroadcast(new Intent(PlayFinishedLogActivity.class.getName()));
        Wait.run(500);
        assertEquals(1, record.adapter.getCount());
        ListView list = (ListView) record.findViewById(R.id.lv);
        // getView is called directly, with no layout, to read the first row's text; one recorded
        // listen gives 1 practice day.
        TextView days = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_vip);
        assertEquals("1\n总练习天数(天)", days.getText().toString());
    }

    static Source stored(long id, String name) {
        // Saves the source with no tag and flag 0, and a State marking it stored and not bought;
        // flag 0 rows are what listSourcesByFlag(null, 0) counts later.
        Source source = new Source();
        source.setId(id);
        source.setName(name);
        source.setFlag(0);
        source.setUpdatetime(new Date(0));
        new SourceDbBz().saveOrUpdateList(Arrays.asList(source), null);
        State state = new State();
        state.setSourceId(id + "");
        state.setIsStored(true);
        state.setIsBuy(false);
        new StateDbBz().saveState(state);
        return source;
    }

    static void swipeLeft(ListView list, int x, int y) {
        // A down at x, a move 60 px left after 50 ms and an up 150 px left after 100 ms, all with
        // the same downTime t so they form one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 150, y, 0));
    }

    @Test
    public void aSwipedFavouriteIsRemovedAfterTheWarning() throws Exception {
        stored(101, "Evening Rain");
        stored(102, "Ocean Breath");
        StateActivity plan = start(StateActivity.class, new Intent().putExtra("title", "练习计划"));
        assertEquals(2, plan.adapter.getCount());
        ListView list = (ListView) plan.findViewById(R.id.listView);
        // An exact 320x400 size gives the rows real widths, so the swipe can start 5 px from the
        // first row's right edge.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        swipeLeft(list, list.getChildAt(0).getWidth() - 5, list.getChildAt(0).getTop() + 10);
        // The swipe shows a warning; its positive button confirms the removal.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.run(300);
        // Both the list and the database drop from two favourites to one.
        assertEquals(1, plan.adapter.getCount());
        assertEquals(1, new StateDbBz().listSourcesByFlag(null, 0).size());
    }

    @Test
    public void badgesAreListedEarnedOnesUnlocked() throws Exception {
        // Two badge entries: the earned one with value 5,0 and the locked one with 0,3.
        HeartDict earned = new HeartDict();
        earned.setId(1L);
        earned.setCode("badge");
        earned.setName("First steps");
        earned.setValue("5,0");
        HeartDict locked = new HeartDict();
        locked.setId(2L);
        locked.setCode("badge");
        locked.setName("Three days");
        locked.setValue("0,3");
        // syncDicts writes on the open writable connection, which is closed before the screen
        // opens.
        db.SQLighterDb conn = db.Bootstrap.getInstance().getWritableDb();
        new business.DictDbBz().syncDicts(Arrays.asList(earned, locked), conn);
        conn.closeWritable(false);
        bean.UserBean user = new bean.UserBean();
        user.setNumId("u1");
        // The user's totals, 10.0 time and 1 listener count, are what the badge screen compares
        // with the badge values.
        user.setTimeTotal(10.0);
        user.setNumTotalListener(1);
        com.selnedex.magicalwave.WaveAppliction.instance.setUser(user);

        BadgeActivity badges = start(BadgeActivity.class, new Intent());
        GridView grid = (GridView) badges.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // getWeekFlag is 1 for the earned badge and null for the locked one.
        assertEquals(1, (int) ((HeartDict) grid.getAdapter().getItem(0)).getWeekFlag());
        assertEquals(null, ((HeartDict) grid.getAdapter().getItem(1)).getWeekFlag());
        // a row handed on from the first badge shows no minutes for the days-only one
        View row = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        // The reused row must have its text reset to empty rather than keep the first badge's
        // text.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_dynamic_title)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        ContactUsActivity contact = start(ContactUsActivity.class, new Intent());
        // Saving with empty text shows a toast asking for feedback and sends nothing.
        contact.findViewById(R.id.btnSave).performClick();
        assertEquals("请写下您的反馈和建议", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.tv_content)).setText("More rain, please.");
        contact.findViewById(R.id.btnSave).performClick();
        // With text, the send goes to the server; its answer gives the thank-you toast and
        // finishes the screen.
        Wait.run(1500);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
    }

    static void tapSetting(SettingsMActivity settings, String title) {
        // Laying out at 320x600 makes the rows bind so a view holder can be found.
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 600);
        // A title missing from menuTitles gives -1, findViewHolderForAdapterPosition then returns
        // null, and the click throws.
        int position = Arrays.asList(settings.menuTitles).indexOf(title);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theUpdateCheckOffersANewerVersionOrSaysThereIsNone() throws Exception {
        SettingsMActivity settings = start(SettingsMActivity.class, new Intent());
        tapSetting(settings, "检测更新");
        Wait.run(1500);
        // The server's answer offers a newer version, shown in a dialog whose message holds its
        // notes.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Scenes for every hour, and a smoother player.",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.dismiss();

        // this build is the newest: none found
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
        tapSetting(settings, "检测更新");
        Wait.run(1500);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // a failed check says nothing of the version
        ShadowToast.reset();
        standIn.server.stop();
        tapSetting(settings, "检测更新");
        Wait.run(1500);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A new server is started and stored on the rule in place of the stopped one.
        standIn.server = BackendServer.start();
    }

    @Test
    public void theShareScreenSharesASourceOrTheApp() throws Exception {
        SettingsMActivity settings = start(SettingsMActivity.class, new Intent());
        tapSetting(settings, "推荐给好友");
        Intent app = shadowOf(settings).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), app.getComponent().getClassName());
        // Recommending the app opens SharedActivity with no "share" extra.
        assertEquals(null, app.getSerializableExtra("share"));

        Source source = new Source();
        source.setName("Evening Rain");
        source.setDesc("Soft rain");
        source.setUrl("http://x/101");
        // Starting with a source opens the same screen.
        SharedActivity.start(settings, source);
        assertEquals(SharedActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The app-share intent, with no source, builds the screen.
        SharedActivity share = start(SharedActivity.class, app);
        share.findViewById(R.id.share_session).performClick();
        // Without WeChat installed, sharing to a session shows a toast and finishes the screen.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
