package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import bean.Account;
import bean.Source;

import http.DefaultThreadPool;
import http.IResult;
import com.selnedex.magicalwave.StandIn;

import http.PoolHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

    /** Waits for a request's callback, which comes on a pool thread. */
    static class Result<T> implements IResult<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        Exception error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done.countDown();
        }

        /** The answer, once the request's task has also cached it. */
        Result<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            while (DefaultThreadPool.arrayExecutor.getActiveCount() > 0) {
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void sourceListComesInPagesAndIsCached() throws Exception {
        Result<List<Source>> first = new Result<List<Source>>();
        InterfaceBz.loadSourceList("life", 1, null, null, first);
        assertEquals(10, first.await().value.size());
        Result<List<Source>> second = new Result<List<Source>>();
        InterfaceBz.loadSourceList("life", 2, null, null, second);
        assertEquals(5, second.await().value.size());

        Source last = second.value.get(0);
        Source cached = new SourceDbBz().loadSource(last.getId());
        assertNotNull(cached);
        assertEquals(last.getName(), cached.getName());

        Result<List<Source>> home = new Result<List<Source>>();
        InterfaceBz.loadHome("zen", home);
        home.await();
        // the home rows are cached under their code, as the home tab reads them back
        assertEquals(3, new SourceDbBz().listByTags("zen").size());
    }

    @Test
    public void loginIsRefusedForAWrongPasswordAndAcceptedForTheRightOne() throws Exception {
        Result<Account> wrong = new Result<Account>();
        InterfaceBz.login("13800000000", "nope", null, "3", null, wrong);
        assertNull(wrong.await().value);
        assertEquals("wrong password", wrong.error.getMessage());

        Result<Account> right = new Result<Account>();
        InterfaceBz.login("13800000000", "wave2026", null, "3", null, right);
        assertNotNull(right.await().value.getToken());
        assertEquals("Demo", right.value.getNick());
    }

    @Test
    public void anErrorStatusReachesOnError() throws Exception {
        Result<Boolean> upload = new Result<Boolean>();
        InterfaceBz.uploadPractice(new bean.Practice(), upload);
        assertEquals("please log in", upload.await().error.getMessage());
    }
}
