/*
 * Stand-in for the app's web site, which is not part of this code and can't be had: a small HTTP
 * server on 127.0.0.1 that serves a folder of files (the home page, course packages, images, PDFs,
 * videos) and takes the multipart uploads the app sends, answering with the stored file's URL as
 * {"result":1,"url":"..."} (result 0 when the request held no file). A request for X.zip with no
 * such file is answered with the folder X zipped on the fly, so course packages are kept as their
 * source files.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SiteServer implements HttpHandler {

    private final File root;
    private final File uploads;
    private HttpServer server;

    /** Serves the files under root; uploads are stored under root/uploads. */
    public SiteServer(File root) {
        this.root = root;
        this.uploads = new File(root, "uploads");
    }

    public SiteServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address of a path on this server, e.g. url("/index.html"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String stored = storeUpload(exchange);
                String json = stored == null ? "{\"result\":0}"
                        : "{\"result\":1,\"url\":\"" + url("/uploads/" + stored) + "\"}";
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            File folder = new File(file.getPath().replaceAll("\\.zip$", ""));
            if (file.getPath().startsWith(root.getCanonicalPath()) && file.getName().endsWith(".zip")
                    && !file.isFile() && folder.isDirectory()) {
                send(exchange, 200, "application/zip", zip(folder));
                return;
            }
            if (!file.getPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    /** Stores the first file part of a multipart/form-data body; returns its stored name, or null. */
    private String storeUpload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int part = indexOf(body, boundary, 0);
        while (part >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), part);
            int next = indexOf(body, boundary, part + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, part, headersEnd - part, StandardCharsets.UTF_8);
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                String fileName = new File(headers.substring(name + 10, headers.indexOf('"', name + 10))).getName();
                String stored = System.currentTimeMillis() + "_" + (fileName.isEmpty() ? "file" : fileName);
                uploads.mkdirs();
                OutputStream out = new FileOutputStream(new File(uploads, stored));
                out.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
                out.close();
                return stored;
            }
            part = next;
        }
        return null;
    }

    /** The folder's files as a zip whose root is the folder; the same bytes on every call. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        addToZip(out, folder, "");
        out.close();
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            ZipEntry entry = new ZipEntry(prefix + f.getName() + (f.isDirectory() ? "/" : ""));
            entry.setTime(946684800000L);
            out.putNextEntry(entry);
            if (f.isFile()) {
                out.write(Files.readAllBytes(f.toPath()));
            }
            out.closeEntry();
            if (f.isDirectory()) {
                addToZip(out, f, entry.getName());
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
