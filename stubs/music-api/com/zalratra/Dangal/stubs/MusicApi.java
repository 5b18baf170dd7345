/*
 * Replacement for the music API (stubs/, not the real server): an HTTP server on 127.0.0.1 that
 * answers every request under /music/api/ with the catalogue in stubs/music-api/catalogue.json,
 * and serves the catalogue's pictures from stubs/music-api/images/. The app keeps its host name;
 * runs point the JVM's http.proxyHost and http.proxyPort at this server.
 */
package com.zalratra.Dangal.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MusicApi {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/music/api/", exchange -> send(exchange, "catalogue.json"));
        server.createContext("/images/", exchange -> send(exchange, exchange.getRequestURI().getPath()));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void send(HttpExchange exchange, String file) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get("stubs/music-api", file));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
