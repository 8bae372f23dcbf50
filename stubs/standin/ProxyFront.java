// Stand-in for the network between the app and the SDK servers: an HTTPS proxy (CONNECT host:443,
// then TLS with the stand-in's certificate) on 127.0.0.1. Each POST goes to the stand-in server of
// its host; anything else gets 404.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class ProxyFront {
    private final Map<String, StandIns.Backend> backends;
    private final SSLContext tls;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "standin-front");
        thread.setDaemon(true);
        return thread;
    });

    ProxyFront(Map<String, StandIns.Backend> backends, String keyStore, String password) throws Exception {
        this.backends = backends;
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        Provider provider = conscrypt();
        tls = provider == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", provider);
        tls.init(keys.getKeyManagers(), null, null);
    }

    /** Robolectric installs Conscrypt first, and the JDK's own server TLS then fails: serve with Conscrypt. */
    private static Provider conscrypt() {
        Provider provider = Security.getProvider("Conscrypt");
        if (provider != null) {
            return provider;
        }
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    void listen(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    final Socket socket = server.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-accept-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            plain.setSoTimeout(30000);
            InputStream in = plain.getInputStream();
            String line = readLine(in);
            readHeaders(in);
            String[] parts = line.split(" ");
            if (parts.length < 2 || !"CONNECT".equals(parts[0])) {
                respond(plain.getOutputStream(), HttpURLConnection.HTTP_BAD_METHOD, "text/plain", "CONNECT only");
                return;
            }
            String target = parts[1];
            int colon = target.lastIndexOf(':');
            String host = colon < 0 ? target : target.substring(0, colon);
            int port = colon < 0 ? 443 : Integer.parseInt(target.substring(colon + 1));
            OutputStream out = plain.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // Unlike a real CONNECT proxy, which opens a connection to host:port and relays bytes,
            // this front dials nothing and ends the tunnel's TLS itself. The port is used only to
            // name the peer for the TLS socket, and one request is answered per tunnel before it
            // closes.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, port, true)) {
                secure.setUseClientMode(false);
                InputStream tunnel = secure.getInputStream();
                exchange(secure, tunnel, readLine(tunnel), readHeaders(tunnel), host);
            }
        } catch (IOException | RuntimeException e) {
            // the client sees the connection end
        }
    }

    private void exchange(Socket socket, InputStream in, String line, Map<String, String> headers, String host)
            throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return;
        }
        URI uri = URI.create(parts[1]);
        String body = new String(readBody(in, headers), StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        StandIns.Backend backend = backends.get(host.toLowerCase(Locale.ROOT));
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        if ("POST".equals(parts[0]) && backend != null) {
            String reply;
            try {
                reply = backend.answer(path, StandIns.parseQuery(uri.getRawQuery()), body.trim());
            } catch (RuntimeException e) {
                respond(out, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e));
                return;
            }
            if (reply == null) {
                respond(out, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such service");
            } else {
                respond(out, HttpURLConnection.HTTP_OK, "text/plain; charset=utf-8", reply);
            }
        } else {
            respond(out, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
        }
    }

    private static void respond(OutputStream out, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + code + (code == HttpURLConnection.HTTP_OK ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** Both SDKs send a fixed-length body. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] data = in.readNBytes(length);
        if (data.length < length) {
            throw new IOException("body cut short");
        }
        return data;
    }
}
