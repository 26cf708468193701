/* Stand-in for the game platform's SDK server behind CommonData.BaseUrl (not to be had here), on the
 * JDK's HTTP server; not part of the app. data/ename_to_id/ answers from stubs/server/ename_to_id.properties;
 * every other request is recorded (path and decoded query) and printed. */
package com.dalmeza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Properties enameToId = new Properties();
    private final HttpServer server;

    /** Starts on the loopback address; port 0 takes a free one. */
    public SdkServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/ename_to_id.properties"), StandardCharsets.UTF_8)) {
            enameToId.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String answer = "{\"err_code\":\"0\"}";
        if (uri.getPath().equals("/data/ename_to_id/")) {
            String id = enameToId.getProperty(param(uri.getQuery(), "ename"));
            answer = id == null ? "{\"err_code\":\"1\",\"msg\":\"unknown ename\"}"
                    : "{\"err_code\":\"0\",\"data\":{\"id\":\"" + id + "\"}}";
        } else {
            String request = uri.getPath() + "?" + uri.getQuery();
            requests.add(request);
            System.out.println("SDK server got " + request);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
