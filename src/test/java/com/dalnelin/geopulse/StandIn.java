package com.dalnelin.geopulse;

import clojure.java.api.Clojure;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

/**
 * Test helper: runs the Citadel stand-in once for the test run over a temporary data folder, points
 * the clients at it, and makes organizations there as copies of the sample "demo" organization.
 */
public final class StandIn {
    private static Path data;
    private static HttpServer server;

    private StandIn() {}

    public static synchronized String url() throws IOException {
        if (server == null) {
            data = Files.createTempDirectory("citadel-data");
            Clojure.var("clojure.core", "require").invoke(Clojure.read("citadel-stand-in.server"));
            Clojure.var("clojure.core", "require").invoke(Clojure.read("outpost-commons.citadel"));
            server = (HttpServer) Clojure.var("citadel-stand-in.server", "start").invoke(0L, data.toString());
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        setHost(url);
        return url;
    }

    public static void setHost(String host) {
        Clojure.var("outpost-commons.citadel", "set-citadel-host!").invoke(host);
    }

    /** The folder of organization id, a copy of the sample demo organization with org.edn edited. */
    public static Path org(String id, UnaryOperator<String> edit) throws IOException {
        url();
        Path dir = data.resolve(id);
        Files.createDirectories(dir);
        try (Stream<Path> files = Files.list(Paths.get("stubs/citadel/sample/demo"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        editFile(dir.resolve("org.edn"), edit);
        return dir;
    }

    /** The text of every telemetry report that the stand-in has kept so far. */
    public static String reports() throws IOException {
        StringBuilder all = new StringBuilder();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (f.getParent().getFileName().toString().equals("telemetry")) {
                    all.append(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).append('\n');
                }
            }
        }
        return all.toString();
    }

    public static void editFile(Path file, UnaryOperator<String> edit) throws IOException {
        Files.write(file, edit.apply(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
            .getBytes(StandardCharsets.UTF_8));
    }

    public static String tempDir() throws IOException {
        return Files.createTempDirectory("geopulse-client").toString();
    }

    /** Waits up to timeoutMs for condition, and returns whether it holds. */
    public static boolean await(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
        return true;
    }
}
