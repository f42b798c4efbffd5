/*
 * Tests utility classes under Robolectric with a plain Application. ACache keeps strings with and
 * without a save time, GetTimeAgo turns second or millisecond timestamps into relative texts, and
 * DateUtil formats timestamps in the local zone. DownloadUtil is checked for reporting failure
 * through its listener. Only the download test starts ApiStandIn.
 */
package com.welrolor.lm.utils;

import android.app.Application;
import android.content.Context;

import com.welrolor.lm.Host;
import com.welrolor.lm.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The list caches (ACache with 72 h / 3 day markers), the time texts of goods and merchant rows, and
 * the update's download of a file the server lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void aCacheKeepsValuesUntilTheirSaveTimeEnds() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ACache cache = ACache.get(context);
        cache.put("plain", "2023-12-03");
        // The marker gets a 1 second save time and the list 72 × 3600 = 259200 seconds, so after
        // the 1.1 s sleep only the marker has run out.
        cache.put("marker", "isNeedUpdateCache1", 1);
        cache.put("list", "[{\"id\":1}]", 72 * 3600);
        // A second ACache.get on the same context still reads what the first handle stored.
        assertEquals("2023-12-03", ACache.get(context).getAsString("plain"));
        assertEquals("isNeedUpdateCache1", cache.getAsString("marker"));
        assertNull(cache.getAsString("absent"));

        // 1100 ms is just past the marker's 1 s save time; a shorter sleep could leave it
        // readable.
        Thread.sleep(1100);
        assertNull(cache.getAsString("marker"));
        assertEquals("[{\"id\":1}]", cache.getAsString("list"));
        // Putting the expired key again with a 60 s save time makes it readable once more.
        cache.put("marker", "again", 60);
        assertEquals("again", cache.getAsString("marker"));
    }

    @Test
    public void timeAgoTakesSecondsOrMillis() {
        long now = System.currentTimeMillis();
        long seconds = now / 1000;
        assertEquals("刚刚", GetTimeAgo.getTimeAgo((int) (seconds - 10)));
        assertEquals("5分钟前", GetTimeAgo.getTimeAgo(seconds - 5 * 60 - 2));
        assertEquals("3小时前", GetTimeAgo.getTimeAgo(now - 3 * 3600 * 1000L - 1000));
        assertEquals("昨天", GetTimeAgo.getTimeAgo(seconds - 30 * 3600));
        assertEquals("4天前", GetTimeAgo.getTimeAgo(seconds - 4 * 86400 - 60));
        // Sixty days back is past every relative text, so the expected result is the plain
        // yyyy-MM-dd date.
        long old = now - 60 * 86400 * 1000L;
        assertEquals(DateUtil.timeStamp2Date(old, "yyyy-MM-dd"), GetTimeAgo.getTimeAgo(old));
    }

    @Test
    public void downloadOfAFileTheServerLacksFails() throws Exception {
        ApiStandIn.start();
        AtomicReference<String> outcome = new AtomicReference<>();
        // The URL names a file the backend does not hold; outcome stays null until one of the
        // callbacks sets it.
        DownloadUtil.getInstance().download("https://download-api.example/apk/missing.apk", "apk", "missing.apk", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File file) {
                outcome.set("saved " + file);
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                outcome.set("failed");
            }
        });
        // The result arrives asynchronously, so the test waits for either callback before
        // asserting.
        Host.await("the download", () -> outcome.get() != null);
        assertEquals("failed", outcome.get());
    }

    @Test
    public void dateUtilFormatsLocalTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current milliseconds, so the built time is exactly 08:05:09.000 local
        // time.
        calendar.clear();
        calendar.set(2023, Calendar.DECEMBER, 3, 8, 5, 9);
        long millis = calendar.getTimeInMillis();
        assertEquals("2023-12-03", DateUtil.timeStamp2Date(millis, "yyyy-MM-dd"));
        // The String overload takes seconds, hence millis / 1000, and uses the full date-time
        // pattern; the text "null" is expected to give an empty string.
        assertEquals("2023-12-03 08:05:09", DateUtil.timeStamp2Date(millis / 1000 + ""));
        assertEquals("", DateUtil.timeStamp2Date("null"));
    }
}
