/*
 * Runs HttpClientManager, ApiClient and NetIpCityUtils against a local HttpServer bound to a free
 * loopback port. The server echoes each request as method, URI and body, so each assertion
 * compares a response body with the request that caused it. Preferences are cleared before and
 * after each test so a cached IP from one test does not reach the next.
 */
package app.net.http.api.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pelrevo.NetIpCityUtils;
import app.pelrevo.Prefs;
import app.pelrevo.PrefsHelper;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientManagerTest {
    /**
     * Created anew in startServer and stopped in stopServer, so each test gets its own port.
     */
    private HttpServer server;
    private String base;

    // A loopback server that answers "METHOD PATH BODY"
    @Before
    public void startServer() throws IOException {
        // The store outlives a test's Application, and every hidden key is the same (""): start empty
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.prefs.edit().clear().commit();
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[1024];
                // Copies the whole request body in 1024-byte chunks until read reports the end of
                // the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // For a request with no body the answer ends in a space, as in "GET /api ".
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes();
                // The exact length is sent as the content length, so the client reads the answer
                // to its end.
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        // The numeric loopback address is used so the client connects to the same interface the
        // server bound.
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        PrefsHelper.prefs.edit().clear().commit();
    }

    @Test
    public void requestsReachTheServerAndAnswersComeBack() {
        HttpClientManager manager = HttpClientManager.getInstance();
        // The query's separators are hidden (""), so key and value join the path
        HttpResponse get = manager.getForString(base + "/get", Collections.singletonMap("a", "1"));
        assertEquals(200, get.getCode());
        // The parameter lands in the path as /geta1, and the empty body leaves a trailing space.
        assertEquals("GET /geta1 ", get.getBody());
        assertEquals("POST /text hello", manager.postTextForString(base + "/text", "hello").getBody());
        assertEquals("POST /bin raw", manager.postBytesForString(base + "/bin", "raw".getBytes()).getBody());
        // postBytes returns the raw answer in its bytes field rather than as a string body, so the
        // echo is compared byte for byte.
        assertArrayEquals("POST /bytes raw".getBytes(), manager.postBytes(base + "/bytes", "raw".getBytes()).bytes);

        ApiClient api = new ApiClient();
        assertEquals("GET /api ", api.get(base + "/api").getBody());
        assertEquals("GET /apik2 ", api.getWithParams(base + "/api", Collections.singletonMap("k", "2")).getBody());
        assertEquals("POST /api hi", api.postText(base + "/api", "hi").getBody());
    }

    @Test
    public void getAsyncAnswersThroughTheListenerAlsoOnFailure() throws Exception {
        final AtomicReference<HttpResponse> answer = new AtomicReference<HttpResponse>();
        final CountDownLatch done = new CountDownLatch(1);
        // The listener counts down a latch, so the test waits at most ten seconds for the callback
        // on whichever thread delivers it.
        ApiClient.ResponseListener listener = new ApiClient.ResponseListener() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.set(response);
                done.countDown();
            }
        };
        HttpClientManager.getInstance().getAsync(base + "/async", null, listener, "tag");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("GET /async ", answer.get().getBody());

        // With the server stopped the next call cannot connect, yet the listener must still be
        // called.
        server.stop(0);
        final CountDownLatch failed = new CountDownLatch(1);
        HttpClientManager.getInstance().getAsync(base + "/async", null, new ApiClient.ResponseListener() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.set(response);
                failed.countDown();
            }
        }, "tag");
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // A failed async call gives a response whose code is HttpClientManager.initialStatus and
        // whose body is null.
        assertEquals(HttpClientManager.initialStatus, answer.get().getCode());
        assertNull(answer.get().getBody());
        // A failed call gives an empty answer
        assertEquals(0, HttpClientManager.getInstance().postTextForString(base + "/x", "t").getCode());
    }

    @Test
    public void ipLookupTakesTheErrorPathAndKeepsTheCachedAnswer() {
        // The lookup's address is hidden (""): no request is made and nothing is cached
        NetIpCityUtils.getInstance().fetchIpInfo();
        // An empty string, not null, is what the getter returns when nothing is cached.
        assertEquals("", NetIpCityUtils.getInstance().getCachedIp());

        // Writing an IP under the shared key creates a cached answer. The failed lookup leaves it
        // in place, and the city is read from the same key, so it equals the IP.
        Prefs.putString("", "10.1.2.3");
        NetIpCityUtils.getInstance().fetchIpInfo();
        assertEquals("10.1.2.3", NetIpCityUtils.getInstance().getCachedIp());
        assertEquals("10.1.2.3", NetIpCityUtils.getInstance().getCachedCity());
    }
}
