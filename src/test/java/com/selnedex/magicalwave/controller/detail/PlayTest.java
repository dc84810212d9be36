/*
 * Robolectric tests for the detail and player flow: opening a source, tapping its track, playing
 * it through MusicPlayService, the lock on paid tracks, and playing a kept copy when the server is
 * gone. open first loads the life and zen home lists through InterfaceBz and waits for both
 * callbacks, then reads the source by id with SourceDbBz.loadSource and builds the detail activity
 * with it under "obj". network sets the connection type the app sees, which the tests switch
 * mid-way, and tapTrack lays out the track list so a row can be clicked. setUp calls
 * StandIn.loadConfig before every test.
 */
package com.selnedex.magicalwave.controller.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import bean.Music;
import bean.Source;

import business.InterfaceBz;
import business.StateDbBz;

import com.selnedex.magicalwave.Wait;
import com.selnedex.magicalwave.controller.config.BadgeShowActivity;
import com.selnedex.magicalwave.controller.music.MusicActivity;
import com.selnedex.magicalwave.controller.music.MusicPlayService;
import com.selnedex.magicalwave.controller.settings.LoginDialogActivity;

import http.IResult;
import com.selnedex.magicalwave.StandIn;


import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * JUnit needs a rule field to be public and non-static; the offline test replaces its server
     * field after stopping it.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity being built.
        StandIn.loadConfig();
    }

    static void network(int type) {
        // Replaces the active network with a connected one of the given ConnectivityManager type,
        // such as TYPE_WIFI or TYPE_MOBILE; calling it again switches the type for everything that
        // asks afterwards.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The detail screen of a source from the stand-in, its tracks listed. */
    static <T extends SourceBaseActivity> T open(Class<T> cls, long id) throws Exception {
        // Counts down once per home code; onError never counts down, so a failed load makes the
        // await below return false after 10 s and the assertion fail.
        final CountDownLatch done = new CountDownLatch(2);
        for (String code : new String[] {"life", "zen"}) {
            InterfaceBz.loadHome(code, new IResult<java.util.List<Source>>() {
                @Override
                public void onSuccess(java.util.List<Source> result) {
                    done.countDown();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A short extra wait lets work queued on the main looper by the callbacks run before the
        // database is read.
        Wait.run(300);
        Source source = new business.SourceDbBz().loadSource(id);
        // The source read back by id is passed as "obj", the extra the detail screens read.
        T activity = Robolectric.buildActivity(cls, new Intent().putExtra("obj", source)).setup().get();
        Wait.run(1500);
        return activity;
    }

    static void tapTrack(SourceBaseActivity detail, int position) {
        RecyclerView list = detail.recyclerView;
        list.measure(0, 0);
        // Laying out at 320x400 makes RecyclerView bind its rows; a position not laid out gives a
        // null view holder and the click throws.
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aFreeSinglePlaysToItsEndAndTheListenIsRecorded() throws Exception {
        // On Wi-Fi the player starts without the question that the mobile-network test answers.
        network(ConnectivityManager.TYPE_WIFI);
        // 101 is the free single Evening Rain, with one track.
        SourceSingleActivity detail = open(SourceSingleActivity.class, 101);
        assertEquals("Evening Rain", detail.tvTitle.getText().toString());
        assertEquals(1, detail.recyclerView.getAdapter().getItemCount());
        tapTrack(detail, 0);
        Intent toPlayer = shadowOf(detail).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), toPlayer.getComponent().getClassName());

        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, toPlayer).setup().get();
        Wait.run(200);
        // Robolectric records startService calls without creating the service, so the service is
        // created here after the player is up.
        org.robolectric.android.controller.ServiceController<MusicPlayService> service =
                Robolectric.buildService(MusicPlayService.class).create();
        Wait.run(1500);
        // 6 minutes of the track
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        Wait.run(2500);

        Intent finished = null;
        Intent badge = null;
        // Drains every started intent: first waits up to 10 s for one with Wait.nextStarted, then
        // takes the rest from the player's queue until it is empty, so the finished screen and the
        // badge screen may arrive in either order.
        for (Intent started = Wait.nextStarted(player); started != null; started = shadowOf(player).getNextStartedActivity()) {
            if (started.getComponent().getClassName().equals(FinishedActivity.class.getName())) {
                finished = started;
            } else if (started.getComponent().getClassName().equals(BadgeShowActivity.class.getName())) {
                badge = started;
            }
        }
        // The finished screen receives the played Music, id 101.
        assertEquals(101L, (long) ((Music) finished.getSerializableExtra("obj")).getId());
        // six minutes earn the five-minute badge
        assertEquals("First steps", ((bean.HeartDict) badge.getSerializableExtra("obj")).getName());
        // Exactly one practice log was written for the listen.
        assertEquals(1, new StateDbBz().loadPractice(null).getLogs().size());
        // The detail screen's state now lists 101 as finished.
        assertTrue(detail.state.isContainFinishId(101L));
        service.destroy();
    }

    @Test
    public void aCourseListsItsTracksAndOpensOne() throws Exception {
        // 201 is a course with two tracks.
        SourceActivity course = open(SourceActivity.class, 201);
        assertEquals(2, course.recyclerView.getAdapter().getItemCount());
        tapTrack(course, 0);
        Intent toPlayer = shadowOf(course).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player gets the tapped track 2011 as "obj" and its course 201 as "father".
        assertEquals(2011L, (long) ((Source) toPlayer.getSerializableExtra("obj")).getId());
        assertEquals(201L, (long) ((Source) toPlayer.getSerializableExtra("father")).getId());
        // the course remembers the track last opened
        assertEquals("2011", course.state.getPreClickId());
    }

    @Test
    public void aPaidTrackStaysLockedForAGuestAndForAnUnpaidUser() throws Exception {
        // 103 is a paid single.
        SourceSingleActivity paid = open(SourceSingleActivity.class, 103);
        tapTrack(paid, 0);
        Intent asked = shadowOf(paid).getNextStartedActivity();
        // With no user, the tap asks for login instead of opening the player.
        assertEquals(LoginDialogActivity.class.getName(), asked.getComponent().getClassName());

        bean.UserBean user = new bean.UserBean();
        user.setNumId("13800000000");
        // This user has no VIP end time, which makes isValid false (see
        // vipIsValidOnlyBeforeItsEndTime), so the track stays locked.
        com.selnedex.magicalwave.WaveAppliction.instance.setUser(user);
        tapTrack(paid, 0);
        Wait.run(300);
        // No screen opens; a DescVipDialog is shown under the tag desc_vip.
        assertNull(shadowOf(paid).getNextStartedActivity());
        assertTrue(paid.getSupportFragmentManager().findFragmentByTag("desc_vip") instanceof DescVipDialog);
        // buying: the order is placed, the payment never completes, the track stays locked
        paid.btnBuy.performClick();
        Wait.run(1500);
        assertTrue(!paid.state.getIsBuy());

        // the offer screen opened with nothing to show closes, and goes without a crash
        org.robolectric.android.controller.ActivityController<DescVipActivity> offer =
                Robolectric.buildActivity(DescVipActivity.class, new Intent()).setup();
        assertTrue(offer.get().isFinishing());
        offer.destroy();
    }

    @Test
    public void offWifiThePlayerAsksFirstAndACachedTrackPlaysOffline() throws Exception {
        // On a mobile connection the player asks before playing.
        network(ConnectivityManager.TYPE_MOBILE);
        SourceSingleActivity detail = open(SourceSingleActivity.class, 106);
        tapTrack(detail, 0);
        Intent toPlayer = shadowOf(detail).getNextStartedActivity();
        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, toPlayer).setup().get();
        Wait.run(300);
        // The latest dialog is that question; its positive button accepts playing over mobile
        // data.
        android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        ((android.support.v7.app.AlertDialog) question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.run(200);
        // After accepting, the play/pause view carries the tag play.
        assertEquals("play", player.findViewById(com.selnedex.magicalwave.R.id.ivPlayOrPause).getTag());

        // on Wi-Fi the service keeps a copy of what it streams
        network(ConnectivityManager.TYPE_WIFI);
        // The same player is served again on Wi-Fi, with a newly created service.
        org.robolectric.android.controller.ServiceController<MusicPlayService> service =
                Robolectric.buildService(MusicPlayService.class).create();
        // The copy is looked for under the lezhi/music folder of the disk cache root.
        java.io.File cache = com.ta.util.cache.TAExternalOverFroyoUtils.getDiskCacheRootDir(player, "lezhi/music");
        boolean copied = false;
        // Polls up to 300 times at 50 ms, about 15 s, for any subfolder holding a file named
        // native_ plus the folder's name plus .m3u8; listFiles returns null while the folder does
        // not exist, so an empty array is used then.
        for (int i = 0; i < 300 && !copied; i++) {
            Wait.run(50);
            java.io.File[] dirs = cache.listFiles();
            for (java.io.File dir : dirs == null ? new java.io.File[0] : dirs) {
                copied |= new java.io.File(dir, "native_" + dir.getName() + ".m3u8").exists();
            }
        }
        assertTrue(copied);
        service.destroy();

        // with the backend gone, the track opened again from its detail screen plays from that copy
        standIn.server.stop();
        // The same detail screen is tapped again, and its new intent builds a second player.
        tapTrack(detail, 0);
        MusicActivity offline = Robolectric.buildActivity(MusicActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Wait.run(200);
        service = Robolectric.buildService(MusicPlayService.class).create();
        Wait.run(1500);
        // With the server stopped, the 03:00 total time shows the track was read from the local
        // copy.
        assertEquals("03:00", ((android.widget.TextView) offline.findViewById(com.selnedex.magicalwave.R.id.tvTimeSum)).getText().toString());
        service.destroy();
        // A new server is started and stored on the rule in place of the stopped one.
        standIn.server = BackendServer.start();
    }
}
