package com.britenix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.britenix.android.imagecache.ImageFactory;
import com.britenix.android.imagecache.ImageTask;
import com.britenix.android.imagecache.ImageTaskExecutor;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tools.ActivityManagerTool;
import com.britenix.android.tools.Tools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The framework against a loopback server: requests into beans, the activity stack, the image cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {
    /**
     * Each test gets its own server; stopServer stops it so the next test's port and handlers
     * start clean.
     */
    private HttpServer server;
    private String base;
    /**
     * JUnit builds a new test instance per test method, so the count starts at zero in each test;
     * imageCacheRoundTrip expects exactly 1 and then 2.
     */
    private final AtomicInteger imageHits = new AtomicInteger();

    /**
     * JSON objects under "shop" and "shops" are filled into this bean through its setters; "B" and
     * "C" carry no distance, so theirs stays 0.
     */
    public static class Shop {
        private String name;
        private double distance;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getDistance() { return distance; }
        public void setDistance(double distance) { this.distance = distance; }
    }

    /**
     * Only setters are given, and the test reads the fields directly. "count" arrives as the
     * string "2" and is expected as int 2. The extra "other" key has no setter, and the test
     * expects the parse to succeed anyway.
     */
    public static class Result {
        private String result, echo;
        private int count;
        private Shop shop;
        private List<Shop> shops;
        private String[] tags;
        public void setResult(String result) { this.result = result; }
        public void setEcho(String echo) { this.echo = echo; }
        public void setCount(int count) { this.count = count; }
        public void setShop(Shop shop) { this.shop = shop; }
        public void setShops(List<Shop> shops) { this.shops = shops; }
        public void setTags(String[] tags) { this.tags = tags; }
    }

    /**
     * Supplies the address, form parameters and model object to the task, and keeps whichever of
     * success or fail the task reports so tests can assert on it afterwards.
     */
    static class Helper extends ConnectNetHelper {
        final String url;
        Object success;
        ErrorInfo fail;

        Helper(Activity activity, String url) {
            // The supplied headers always carry token t-9; the server echoes it after "|" in
            // "echo", so a missing header would show up as "null" there.
            super(a -> {
                HashMap<String, String> h = new HashMap<String, String>();
                h.put("token", "t-9");
                return h;
            }, activity);
            this.url = url;
        }

        @Override public String initServerUrl() { return url; }
        @Override public HashMap<String, String> initParameter() {
            HashMap<String, String> m = new HashMap<String, String>();
            // A non-ASCII value with a space checks that the form encoding and the server's UTF-8
            // URL decoding round-trip to the same text.
            m.put("q", "店 1");
            return m;
        }
        @Override public Object getModel() { return new Result(); }
        @Override public void requestSuccess(Object result) { success = result; }
        @Override public void requestNetDataFail(ErrorInfo error) { fail = error; }
    }

    public static class IndexActivity extends Activity {
    }

    public static class TabActivity extends Activity {
    }

    @Before
    public void startServer() throws IOException {
        // The 4x3 size is what lets later assertions (width 4, height 3) recognise this image
        // after a download or a file read.
        Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/shop", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Takes everything after the first "q="; this works because q is the only parameter
            // Helper sends.
            String q = URLDecoder.decode(form.substring(form.indexOf("q=") + 2), "UTF-8");
            ex.getResponseHeaders().add("sid", "s-1");
            // The reply mixes a string-typed number, a nested object, an object list, a string
            // array and an unknown key, so one request covers each mapping case.
            reply(ex, 200, ("{\"result\":\"0\",\"count\":\"2\",\"echo\":\"" + q + "|" + ex.getRequestHeaders().getFirst("token")
                    + "\",\"shop\":{\"name\":\"A\",\"distance\":1.5},\"shops\":[{\"name\":\"B\"},{\"name\":\"C\"}],"
                    + "\"tags\":[\"x\",\"y\"],\"other\":1}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/fail", ex -> reply(ex, 500, "oops".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/img.png", ex -> {
            imageHits.incrementAndGet();
            reply(ex, 200, png.toByteArray());
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Declares the exact body length before writing, and close ends the exchange so the client
     * sees a complete response.
     */
    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * Builds a started activity for the task, waits up to ten seconds for its background work,
     * then runs the main looper. Callbacks the task posts to the main thread only run when the
     * looper is idled, so skipping that step would leave success and fail both null.
     */
    private Helper request(String url) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Helper helper = new Helper(activity, url);
        DataRequestTask task = new DataRequestTask(activity, helper);
        task.execute(4, helper.initParameter(), helper.initParser(), helper.initServerUrl(), helper.getModel());
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void requestFillsBean() throws Exception {
        Helper helper = request(base + "/shop");
        assertNull(helper.fail);
        Result r = (Result) helper.success;
        assertEquals("0", r.result);
        assertEquals(2, r.count);
        assertEquals("店 1|t-9", r.echo);
        assertEquals("A", r.shop.getName());
        assertEquals(1.5, r.shop.getDistance(), 0);
        assertEquals(2, r.shops.size());
        assertEquals("C", r.shops.get(1).getName());
        assertArrayEquals(new String[]{"x", "y"}, r.tags);
        String sid = null;
        // Header names are matched case-insensitively, as HTTP treats them.
        for (Header h : helper.getResponseHeader()) if (h.getName().equalsIgnoreCase("sid")) sid = h.getValue();
        assertEquals("s-1", sid);
    }

    @Test
    public void failingRequestsReachFail() throws Exception {
        Helper helper = request(base + "/fail");
        assertNull(helper.success);
        assertEquals(ErrorInfo.HTTP_ERROR, helper.fail.errorCode);

        // Binding and then closing gives a port with nothing listening, so the connection is
        // refused. The test expects that to map to NET_ERROR, distinct from the HTTP_ERROR a 500
        // gives.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        helper = request("http://127.0.0.1:" + closed.getLocalPort() + "/x");
        assertNull(helper.success);
        assertEquals(ErrorInfo.NET_ERROR, helper.fail.errorCode);
    }

    @Test
    public void activityStack() {
        ActivityManagerTool m = ActivityManagerTool.getActivityManager();
        // exit first clears any activities left on the shared static stack by earlier tests.
        m.exit();
        ActivityManagerTool.indexActivity = IndexActivity.class;
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Activity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        m.add(index);
        m.add(other);
        m.add(tab);
        // Bottom activities are registered by class; the test expects tab to count and a plain
        // Activity not to.
        m.setBottomActivities(TabActivity.class);
        assertTrue(m.isBottomActivity(tab));
        assertFalse(m.isBottomActivity(other));

        // back from a tab screen finishes everything above the home screen
        m.backIndex(tab);
        assertTrue(tab.isFinishing());
        assertTrue(other.isFinishing());
        assertFalse(index.isFinishing());

        // with no home screen on the stack, it is started
        m.removeActivity(index);
        Activity tab2 = Robolectric.buildActivity(TabActivity.class).setup().get();
        m.add(tab2);
        m.backIndex(tab2);
        // With the home class set but absent from the stack, backIndex starts it and finishes
        // tab2.
        assertEquals(IndexActivity.class.getName(), shadowOf(tab2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab2.isFinishing());
        assertFalse(index.isFinishing());

        // Re-adding index lets exit finish it. The two static assignments after it restore state
        // other tests in the same JVM would otherwise inherit.
        m.add(index);
        m.exit();
        assertTrue(index.isFinishing());
        ActivityManagerTool.indexActivity = null;
        ActivityManagerTool.bottomActivities.remove(TabActivity.class);
    }

    @Test
    public void imageCacheRoundTrip() throws Exception {
        String url = base + "/img.png";
        // A directory under the app's cache dir keeps the saved file inside the test sandbox.
        String dir = new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), "imgs").getPath();
        ImageFactory factory = new ImageFactory();
        Bitmap first = factory.getAsynchronousImage(url, true, dir);
        assertEquals(4, first.getWidth());
        assertSame(first, factory.getCachedImage(url));
        // The file name comes from Tools.getFileNameFromURL, the same derivation the cache uses to
        // find it again.
        assertTrue(new File(dir, Tools.getFileNameFromURL(url)).isFile());

        // another screen's cache reads the saved file instead of downloading again
        ImageFactory second = new ImageFactory();
        // A new factory starts with an empty memory cache, yet gets the image without a second
        // hit, so it must have read the saved file; imageHits stays at 1.
        assertNull(second.getCachedImage(url));
        assertEquals(3, second.getAsynchronousImage(url, true, dir).getHeight());
        assertEquals(1, imageHits.get());

        // The test expects recycling to both recycle the bitmap and drop it from the memory cache.
        factory.recycleBitmaps();
        assertTrue(first.isRecycled());
        assertNull(factory.getCachedImage(url));

        // the task thread downloads when nothing is saved
        final Bitmap[] loaded = new Bitmap[1];
        final CountDownLatch done = new CountDownLatch(1);
        final ImageFactory third = new ImageFactory();
        new ImageTaskExecutor().addNewTask(new ImageTask(url) {
            @Override
            public void execute() {
                // With false and an empty directory the test expects a fresh download, which moves
                // imageHits from 1 to 2.
                loaded[0] = third.getAsynchronousImage(getUrl(), false, "");
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(4, loaded[0].getWidth());
        assertEquals(2, imageHits.get());
    }
}
