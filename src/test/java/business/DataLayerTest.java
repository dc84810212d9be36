/*
 * Runs the data layer under Robolectric against the app's own database: the source cache and its
 * filtered lists, listen logging with badges and totals, the schema upgrade, the connection pool
 * and parsing of server replies. Each test writes its rows through the business classes and reads
 * them back through the same classes. Helpers build sources with values derived from their id and
 * flatten results to id lists so order can be asserted.
 */
package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.selnedex.magicalwave.platform.DbPoolImpl;

import bean.Finishlog;
import bean.HeartDict;
import bean.Practice;
import bean.Source;
import bean.State;

import com.google.gson.reflect.TypeToken;
import db.Bootstrap;
import db.SQLighterDb;
import db.SQLighterRs;

import http.ParseJsonCallBack;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bean.SelnedexReslut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** The upgrade the application started in the background has run. */
    static void awaitStartUpgrade() throws InterruptedException {
        // The serial executor runs its tasks one at a time in order, so when this no-op runs,
        // every task queued before it has finished; the test fails if that takes over ten seconds.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** An install of an old version: tables without the later columns. */
    static void oldTables(SQLighterDb db) throws Exception {
        // DbUpgrade is dropped and not recreated, and the other two tables come back with only id
        // and one column.
        for (String table : new String[] {"Source", "UserBean", "DbUpgrade"}) {
            db.executeChange("drop table if exists " + table);
        }
        db.executeChange("create table Source (id integer primary key, name text)");
        db.executeChange("create table UserBean (id integer primary key, numId text)");
    }

    /**
     * Values follow the id: id 3 gives name "s3", desc "desc 3" and updatetime 3000 ms.
     */
    static Source source(long id, String tags, int flag, int sort) {
        Source s = new Source();
        s.setId(id);
        s.setName("s" + id);
        s.setDesc("desc " + id);
        s.setTags(tags);
        s.setFlag(flag);
        s.setSort(sort);
        s.setUpdatetime(new Date(1000L * id));
        return s;
    }

    /**
     * Keeps iteration order, so the assertions check order as well as membership.
     */
    static List<Long> ids(Collection<Source> sources) {
        List<Long> ids = new ArrayList<Long>();
        for (Source s : sources) {
            ids.add(s.getId());
        }
        return ids;
    }

    @Test
    public void homeListIsCachedAndReadBackInItsOrder() {
        SourceDbBz db = new SourceDbBz();
        // Flags 0, 1, 0, 2 and sorts 5, 1, 5, 9: source 4 (flag 2) is dropped, source 2 (flag 1)
        // comes first, then 3 and 1, which tie on flag 0 and sort 5 and fall back to id
        // descending.
        db.saveOrUpdateList(Arrays.asList(source(1, "life", 0, 5), source(2, "life", 1, 1),
                source(3, "life", 0, 5), source(4, "life", 2, 9)), "life");

        // flag desc, sort desc, id desc; finished ones (flag 2) left out
        assertEquals(Arrays.asList(2L, 3L, 1L), ids(db.listByTags("life")));
        assertEquals("desc 3", db.loadSource(3L).getDesc());

        // a later list without source 1 drops it from the home cache, the row itself stays
        db.saveOrUpdateList(Arrays.asList(source(2, "life", 1, 1), source(3, "life", 0, 5)), "life");
        assertEquals(Arrays.asList(2L, 3L), ids(db.listByTags("life")));
        // Source 1 is no longer listed but can still be loaded by id.
        assertNotNull(db.loadSource(1L));
    }

    @Test
    public void listsByCategoryFlagAndStateKeepTheirFilters() {
        SourceDbBz db = new SourceDbBz();
        Source a = source(11, "zen", 1, 1);
        a.setCategory(7L);
        a.setStates("12,30");
        Source b = source(12, "zen", 0, 2);
        b.setCategory(8L);
        b.setStates("3");
        Source track = source(13, "zen", 2, 0);
        track.setCategory(11L);
        track.setStage(1);
        // Passed with null tags here, unlike the first test.
        db.saveOrUpdateList(Arrays.asList(a, b, track), null);

        // Only source 11 is in category 7.
        assertEquals(Arrays.asList(11L), ids(db.listByTagAndCategory("zen", 7L)));
        // Source 11 has flag 1 and source 13 has flag 2, so flag 0 leaves only source 12.
        assertEquals(Arrays.asList(12L), ids(db.listByTagAndFlag("zen", 0)));
        // Only source 11 has 30 among its states; source 12 holds just "3".
        assertEquals(Arrays.asList(11L), ids(db.listByStates("30")));
        // The category is passed as text; source 13 is the only one with flag 2.
        assertEquals(Arrays.asList(13L), ids(db.listFinishedByCategory("11")));

        // A single quote in the content must come back unchanged, which would not hold if the text
        // ended up inside a quoted SQL literal.
        db.updateContent(12L, "it's new");
        assertEquals("it's new", db.loadSource(12L).getContent());
    }

    @Test
    public void finishedListenUpdatesStateLogTotalsAndFindsTheBadge() {
        HeartDict badge = new HeartDict();
        badge.setId(1L);
        badge.setCode("badge");
        badge.setName("first day");
        badge.setValue("0,1");
        HeartDict scene = new HeartDict();
        scene.setId(2L);
        scene.setCode("sences");
        scene.setType("08:00-9");
        SQLighterDb db = Bootstrap.getInstance().getWritableDb();
        // an entry with a malformed time range does not undo the others
        new DictDbBz().syncDicts(Arrays.asList(badge, scene), db);
        // Done with the writable connection before the business classes below use the database.
        db.closeWritable(false);

        Finishlog log = new Finishlog();
        log.setSourceId("100");
        log.setSourceSubId("101");
        log.setSourceSubName("track");
        log.setCurrentTime(10.0);
        log.setFlag(1);
        StateDbBz stateDb = new StateDbBz();
        // The first listen to track 101 of source 100 for 10 seconds should create a state holding
        // 101, start the practice log and return the badge now earned.
        HeartDict shown = stateDb.recordListenAndCompare(null, log);

        assertNotNull(shown);
        assertEquals("first day", shown.getName());
        State state = stateDb.findStateByNumAndSource("100", null, null);
        assertNotNull(state.getId());
        assertTrue(state.isContainFinishId(101L));
        Practice practice = stateDb.loadPractice(null);
        assertEquals(1, practice.getLogs().size());
        assertEquals(10.0, practice.getTotalTimes(), 0.001);
        assertEquals(1, practice.getTotalDays());

        // the same track again: one log counted twice, the day not counted again, no new badge
        Finishlog again = new Finishlog();
        again.setSourceId("100");
        again.setSourceSubId("101");
        again.setCurrentTime(3.0);
        // Totals add up: 10.0 + 3.0 = 13.0 seconds over one log with a count of 2, and a null
        // return means no new badge.
        assertNull(stateDb.recordListenAndCompare(null, again));
        practice = stateDb.loadPractice(null);
        assertEquals(1, practice.getLogs().size());
        assertEquals(2, (int) practice.getLogs().get(0).getTotalListenerNum());
        assertEquals(13.0, practice.getTotalTimes(), 0.001);
        assertEquals(1, practice.getTotalDays());
    }

    @Test
    public void upgradeAddsMissingColumnsOnce() throws Exception {
        // Waits for the upgrade started in the background so it cannot run in between the table
        // changes below.
        awaitStartUpgrade();
        SQLighterDb db = Bootstrap.getInstance().getWritableDb();
        oldTables(db);
        db.closeWritable(false);

        DbUpgradeBz upgrade = new DbUpgradeBz();
        upgrade.upgradeDb();
        // A second run on the upgraded tables must neither fail nor change anything.
        upgrade.upgradeDb();

        db = Bootstrap.getInstance().getWritableDb();
        // These inserts only succeed if the upgrade added the states, persons, todayFlag,
        // timeTotal and numTotalListener columns.
        db.executeChange("insert into Source (id, states, persons) values (1, '3', 2)");
        db.executeChange("insert into UserBean (todayFlag, timeTotal, numTotalListener) values ('x', 1.5, 2)");
        SQLighterRs rs = db.query("select grade from DbUpgrade");
        assertTrue(rs.moveToNext());
        assertEquals(4, (int) rs.getInt(0));
        // Exactly one row after two runs: the second run added no row of its own.
        assertFalse(rs.moveToNext());
        rs.close();
        db.closeWritable(false);
    }

    @Test
    public void poolHandsOutLiveConnectionsAndClosesOnlyIdleOnes() throws Exception {
        DbPoolImpl pool = new DbPoolImpl(RuntimeEnvironment.getApplication());
        SQLighterDb first = pool.getConnection();
        // Closed by the caller, so the pool must not hand this one out again as live.
        first.close();
        SQLighterDb replaced = pool.getConnection();
        SQLighterDb second = pool.getConnection();
        // closeAll(true) also closes connections that are still handed out.
        pool.closeAll(true);
        assertFalse(replaced.isOpen());
        assertFalse(second.isOpen());

        // a full pool waits for a connection to come back and closes none that are in use
        pool.init();
        final List<SQLighterDb> held = new ArrayList<SQLighterDb>();
        // Twenty are held, which the test treats as a full pool.
        for (int i = 0; i < 20; i++) {
            held.add(pool.getConnection());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                // Another thread gives one back after 300 ms, which is what lets the getConnection
                // below return.
                held.get(0).closeWritable(false);
            }
        }).start();
        assertNotNull(pool.getConnection());
        assertTrue(held.get(1).isOpen());
    }

    /**
     * Wraps ParseJsonCallBack with the given Type and feeds it the UTF-8 bytes of the text,
     * passing null as the second argument.
     */
    static <T> T parse(final Type type, String json) throws Exception {
        ParseJsonCallBack<T> parser = new ParseJsonCallBack<T>() {
            @Override
            protected Type getType() {
                return type;
            }
        };
        return parser.parse(new ByteArrayInputStream(json.getBytes("UTF-8")), null);
    }

    @Test
    public void replyIsParsedIntoDataOrIntoItsMessage() throws Exception {
        // The anonymous TypeToken subclass keeps the full generic type, list element type
        // included, for parsing.
        Type type = new TypeToken<SelnedexReslut<List<Source>>>() {
        }.getType();
        List<Source> sources = parse(type,
                "{\"status\":200,\"message\":\"ok\",\"data\":[{\"id\":5,\"name\":\"n\",\"updatetime\":86400000}]}");
        assertEquals(5L, (long) sources.get(0).getId());
        // The number in updatetime becomes a Date with that same millisecond value.
        assertEquals(86400000L, sources.get(0).getUpdatetime().getTime());

        for (String failed : new String[] {"{\"status\":500,\"message\":\"busy\"}",
                "{\"status\":200,\"message\":\"busy\",\"data\":null}"}) {
            try {
                parse(type, failed);
                fail(failed);
            } catch (Exception e) {
                assertEquals("busy", e.getMessage());
            }
        }
    }
}
