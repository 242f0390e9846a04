/*
 * Plain stand-in of the Alipay statistics receiver: HTTP on 127.0.0.1 (ephemeral port), takes POSTed
 * records, keeps them in arrival order and answers with the record's length.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatisticReceiver {
    public final List<String> records = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StatisticReceiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            records.add(body);
            byte[] answer = ("{\"received\":" + body.length() + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stat";
    }

    public void stop() {
        server.stop(0);
    }
}
