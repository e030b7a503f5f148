/*
 * Stand-in for a cast receiver, a TV on the network (the device is not rebuilt). It answers the
 * Cast stand-in's discoveries (a datagram on VideoCastManager.DISCOVERY_PORT) with the port of its
 * control server and its name, and plays what it is told: load fetches the media from its url;
 * its playback is a clock that runs while playing and stops at the media's duration. Control, over
 * HTTP on loopback: /load?url&type&duration&position&play, /play, /pause, /seek?position, /stop,
 * /status; each answers the status "<playing> <position>".
 */
package standin.server;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CastReceiver {

    private final String name;
    private final DatagramSocket discovery;
    private final HttpServer control;
    private String mediaUrl;
    private byte[] media;
    private int duration;
    private int positionAtMark;
    private long markTime;
    private boolean playing;

    public CastReceiver(String name) throws IOException {
        this.name = name;
        discovery = new DatagramSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(VideoCastManager.DISCOVERY_PORT));
        control = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        control.createContext("/", this::handle);
    }

    public CastReceiver start() {
        control.start();
        Thread answering = new Thread(this::answerDiscoveries, "cast receiver " + name);
        answering.setDaemon(true);
        answering.start();
        return this;
    }

    public void stop() {
        discovery.close();
        control.stop(0);
    }

    private void answerDiscoveries() {
        byte[] buffer = new byte[512];
        try {
            while (true) {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                discovery.receive(query);
                if ("CAST-DISCOVER".equals(new String(query.getData(), 0, query.getLength(), StandardCharsets.UTF_8))) {
                    byte[] answer = (control.getAddress().getPort() + " " + name).getBytes(StandardCharsets.UTF_8);
                    discovery.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String command = exchange.getRequestURI().getPath().substring(1);
        if ("load".equals(command)) {
            mediaUrl = q.get("url");
            media = fetch(mediaUrl);
            duration = Integer.parseInt(q.get("duration"));
            mark(Integer.parseInt(q.get("position")), Boolean.parseBoolean(q.get("play")));
        } else if ("play".equals(command) && mediaUrl != null) {
            mark(getPosition(), true);
        } else if ("pause".equals(command)) {
            mark(getPosition(), false);
        } else if ("seek".equals(command)) {
            mark(Integer.parseInt(q.get("position")), playing);
        } else if ("stop".equals(command)) {
            mediaUrl = null;
            media = null;
            mark(0, false);
        }
        byte[] status = (isPlaying() + " " + getPosition()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, status.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(status);
        }
    }

    private void mark(int position, boolean play) {
        positionAtMark = position;
        markTime = System.currentTimeMillis();
        playing = play;
    }

    /** The media at the url, as the receiver streams it; null when it can't be had. */
    private static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    /** The bytes of the media it plays, as fetched from its url. */
    public synchronized byte[] getMedia() {
        return media;
    }

    public synchronized boolean isPlaying() {
        getPosition();
        return playing;
    }

    /** Where its playback is, in milliseconds; at the media's duration it stops. */
    public synchronized int getPosition() {
        if (!playing) {
            return positionAtMark;
        }
        int position = positionAtMark + (int) (System.currentTimeMillis() - markTime);
        if (duration > 0 && position >= duration) {
            mark(duration, false);
            return duration;
        }
        return position;
    }
}
