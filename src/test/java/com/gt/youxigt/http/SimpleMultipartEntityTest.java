/*
 * Posts a SimpleMultipartEntity with one text part and one file part to a local HttpServer. The
 * server's handler splits the body on the boundary named in Content-Type and records each part's
 * content. It also records the file part's filename and answers with a success JSON body. The test
 * waits for the gtJsonHttpResponseHandler callback to fill result, then checks each part byte for
 * byte. The server is stopped in finally whether or not the checks pass.
 */
package com.gt.youxigt.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gt.youxigt.Wait;
import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;

/** The multipart body the app posts (new topic, profile) is read by a server as its parts. */
@RunWith(RobolectricTestRunner.class)
public class SimpleMultipartEntityTest {

    @Test
    public void textAndFilePartsArriveAtTheServer() throws Exception {
        Map<String, String> parts = new HashMap<>();
        // Port 0 lets the system pick a free port on the loopback address; the URL reads it back
        // from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // split the body on the boundary the request's Content-Type names
            String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
            // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the
            // string split and can be turned into bytes again exactly.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // Splitting on "--" plus the boundary leaves the preamble in sections[0] and the
            // closing "--" at the start of the last section, with the parts in between.
            String[] sections = body.split("--" + Pattern.quote(boundary));
            assertTrue(sections[sections.length - 1].startsWith("--"));
            for (int i = 1; i < sections.length - 1; i++) {
                // A part's headers end at the first blank line; its content runs from there up to
                // the CRLF that comes before the next delimiter, hence the length minus 2.
                int split = sections[i].indexOf("\r\n\r\n");
                // A file part also carries filename, which is stored under the key "filename" next
                // to the part's own content.
                Matcher m = Pattern.compile("name=\"(\\w+)\"(; filename=\"(.+?)\")?").matcher(sections[i].substring(0, split));
                m.find();
                parts.put(m.group(1), sections[i].substring(split + 4, sections[i].length() - 2));
                if (m.group(3) != null) parts.put("filename", m.group(3));
            }
            byte[] answer = "{\"state\":\"ok\",\"msg\":\"发布成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            byte[] picture = new byte[256];
            // Bytes 0 to 255 cover every byte value, so any text re-encoding of the file part
            // would show in the comparison.
            for (int i = 0; i < picture.length; i++) picture[i] = (byte) i;
            SimpleMultipartEntity entity = new SimpleMultipartEntity();
            entity.addPart("title", "新帖子");
            entity.addPart("pics", "img0.jpg", new ByteArrayInputStream(picture), "image/jpeg", true);
            // A one-element array lets the callback lambda hand its result back to the test
            // thread.
            JsonResult[] result = new JsonResult[1];
            new AsyncHttpClient().post(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/group.do?act=addTalk", entity,
                    entity.getContentType().getValue(), new gtJsonHttpResponseHandler(r -> result[0] = r));
            Wait.until(() -> result[0] != null);

            assertTrue(result[0].success);
            // The body was read one byte per char, so the title's bytes are read again as UTF-8 to
            // get the text that was sent.
            assertEquals("新帖子", new String(parts.get("title").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            assertEquals("img0.jpg", parts.get("filename"));
            assertArrayEquals(picture, parts.get("pics").getBytes(StandardCharsets.ISO_8859_1));
        } finally {
            server.stop(0);
        }
    }
}
