// Stand-in for SpigotMC's plain-text version lookup and the metrics service, on this machine only:
// every GET answers the given version as plain text; every POST body is printed and answered 200.
// Start: java -cp gguessr-stubs-1.0.jar standin.ServiceStandIn PORT VERSION
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class ServiceStandIn {
    /** The version each GET answers. */
    public volatile String version;
    /** Each POST body received, in order. */
    public final List<String> posts = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Answers on this port of the loopback address (0: any free port). */
    public ServiceStandIn(int port, String version) throws IOException {
        this.version = version;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String getAddress() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] answer = new byte[0];
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .lines().collect(Collectors.joining("\n"));
            posts.add(body);
            System.out.println("POST " + exchange.getRequestURI() + " " + body);
        } else {
            answer = version.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ServiceStandIn service = new ServiceStandIn(Integer.parseInt(args[0]), args[1]);
        System.out.println("Answering version " + args[1] + " at " + service.getAddress());
    }
}
