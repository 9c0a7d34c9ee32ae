/*
 * Tests HttpHelper.get against a throwaway local server, with BaseLibManager initialised so the
 * library's host points at it. Each request's callback writes into a Result, and await pumps the
 * Robolectric main looper until one callback has run. The tests cover parsing into Item, query
 * encoding, a missing data field, error codes and their messages, a 401 that reaches the
 * listener's tokenOut, and refusal of a duplicate request while the first is in flight.
 */
package com.zendador.android.base_lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendador.android.base_lib.BaseLibManager;
import com.zendador.android.base_lib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HttpHelper's envelope handling against a JDK server on 127.0.0.1: each path answers a fixed
 * status and body.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /**
     * The type named in the callback; fields are named as in the JSON, so
     * {"name":"idol","count":3} gives name "idol" and count 3.
     */
    public static class Item {
        public String name;
        public int count;
    }

    private HttpServer server;
    private String base;
    /**
     * Every message the listener's tokenOut received, so tests can check how many calls came and
     * with what text.
     */
    private final List<String> tokenOuts = new ArrayList<>();
    /**
     * The raw query of each request, in arrival order; null for a request without one.
     */
    private final List<String> queries = new ArrayList<>();

    /** Records one callback result: the parsed data, or the failure code and message. */
    private class Result<T> {
        /**
         * Only one side is filled: data on success, or code and message on failure; done marks
         * that either callback ran.
         */
        T data;
        Integer code;
        String message;
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", 200, "{\"code\":200,\"data\":{\"name\":\"idol\",\"count\":3}}");
        answer("/empty", 200, "{\"code\":200}");
        answer("/error", 200, "{\"code\":20004,\"message\":\"server text\"}");
        answer("/nomessage", 200, "{\"code\":500}");
        answer("/expired", 401, "{\"code\":401,\"message\":\"expired\"}");
        answer("/slow", 200, "{\"code\":200,\"data\":{\"name\":\"late\",\"count\":1}}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // The host address is read from base, the test server's URL; tokenOut only records its
        // message so tests can count the calls.
        BaseLibManager.init(app, new BaseLibManager.BaseLibListener() {
            @Override
            public String getHostServerAddr() {
                return base;
            }

            @Override
            public boolean isProd() {
                return false;
            }

            @Override
            public boolean isOnlineServer() {
                return false;
            }

            @Override
            public void tokenOut(Context context, String message) {
                tokenOuts.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        // A new server is made in every setUp, so each test stops its own at once without waiting
        // for open exchanges.
        server.stop(0);
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // The 500 ms delay keeps /slow in flight long enough for a second identical request to
            // be made before it ends.
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
            }
            // Recorded before the reply is sent, so the query is already in the list when the
            // client's callback runs.
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which differs from the character count for
            // non-ASCII bodies.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private Result<Item> get(String path) {
        return get(path, null);
    }

    private Result<Item> get(String path, Map<String, Object> params) {
        final Result<Item> result = new Result<>();
        // done is set after the other fields in both callbacks, so once await sees it the result
        // is complete.
        HttpHelper.getInstance().get(base + path, params, new ResponseCallback<Item>() {
            @Override
            public void onSuccess(Item data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailure(int status, String message) {
                result.code = status;
                result.message = message;
                result.done = true;
            }
        });
        return result;
    }

    /**
     * Polls for up to 10 seconds; idle() runs whatever is queued on the main looper, so callbacks
     * posted there can run, and the short sleep gives the network thread time.
     */
    private void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test with "callback reached" when neither callback ran before the deadline.
        assertEquals("callback reached", true, result.done);
    }

    @Test
    public void successParsesDataIntoTheCallbacksType() throws Exception {
        Result<Item> ok = get("/ok");
        await(ok);
        assertEquals("idol", ok.data.name);
        assertEquals(3, ok.data.count);
        assertNull(ok.code);

        // a value with &, = and # reaches the server whole
        Result<Item> keyword = get("/ok", Map.of("keyword", "R&B #1=top"));
        await(keyword);
        String query = queries.get(queries.size() - 1);
        // One part after splitting on & means the & inside "R&B #1=top" was encoded; sent raw it
        // would give two parts, "keyword=R" and "B #1=top".
        assertEquals(query, 1, query.split("&").length);
        assertEquals("keyword=R&B #1=top", URLDecoder.decode(query, StandardCharsets.UTF_8));

        Result<Item> empty = get("/empty");
        await(empty);
        // A code 200 envelope without data still ends in onSuccess, with data left null.
        assertNull(empty.code);
        assertNull(empty.data);
    }

    @Test
    public void errorCodesReachOnFailureWithTheirMessages() throws Exception {
        Result<Item> known = get("/error");
        await(known);
        assertEquals(Integer.valueOf(20004), known.code);
        // The message is the library's own text for code 20004, not the body's "server text".
        assertEquals("验证码错误", known.message);

        // a body without a message cannot be read: it is reported as a conversion failure
        Result<Item> broken = get("/nomessage");
        await(broken);
        // -101 with the conversion-failure text; neither this nor the previous error called
        // tokenOut.
        assertEquals(Integer.valueOf(-101), broken.code);
        assertEquals("数据转换异常", broken.message);
        assertEquals(0, tokenOuts.size());
    }

    @Test
    public void unauthorizedReachesTheListenersTokenOut() throws Exception {
        Result<Item> expired = get("/expired");
        await(expired);
        // HTTP 401 gives status 401 to onFailure and calls tokenOut once, with the library's
        // token_out_data string rather than the body's message.
        assertEquals(Integer.valueOf(401), expired.code);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, tokenOuts.size());
        assertEquals(app.getString(R.string.token_out_data), tokenOuts.get(0));
    }

    @Test
    public void anIdenticalRequestInFlightIsRefused() throws Exception {
        Result<Item> first = get("/slow");
        // Made while the first /slow is still waiting on the server, so it is refused with -102
        // and the first still gets its data.
        Result<Item> repeat = get("/slow");
        await(repeat);
        assertEquals(Integer.valueOf(-102), repeat.code);
        await(first);
        assertEquals("late", first.data.name);

        // once the first call has ended the same request goes through again
        Result<Item> again = get("/slow");
        await(again);
        assertEquals("late", again.data.name);
    }
}
