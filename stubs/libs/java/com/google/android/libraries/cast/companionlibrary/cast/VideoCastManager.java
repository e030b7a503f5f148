/*
 * Stand-in for the Cast companion library's VideoCastManager
 * (com.google.android.libraries.cast.companionlibrary.cast, not served by any registry; Google
 * Cast devices are not rebuilt): the one manager of the process, set up by initialize with the
 * receiver application, its namespace, volume step and features. It finds the cast receivers on
 * the device's Wi-Fi network: a discovery datagram broadcast there on DISCOVERY_PORT, which each
 * receiver answers with "<port> <name>", the port of its control server and its name. A device
 * picked by name is connected, and what it plays is the receiver's: the manager sends it
 * load, play, pause, seek and stop, and asks it for its status ("<playing> <position>"). A
 * receiver that no longer answers is a lost connection.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCastManager {

    /** The port on which cast receivers hear discoveries. */
    public static final int DISCOVERY_PORT = 8009;
    /** How long a discovery waits for answers, and how long its answers stand. */
    private static final int DISCOVERY_MILLIS = 200;
    private static final long FOUND_MILLIS = 3000;

    private static VideoCastManager instance;

    private final Context context;
    private final String applicationId;
    private final Class<?> targetActivity;
    private final String dataNamespace;
    private double volumeStep = 0.05;
    private int capabilities;

    private VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        this.context = context;
        this.applicationId = applicationId;
        this.targetActivity = targetActivity;
        this.dataNamespace = dataNamespace;
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
            Class<?> targetActivity, String dataNamespace) {
        if (instance == null) {
            instance = new VideoCastManager(context.getApplicationContext(), applicationId, targetActivity, dataNamespace);
        }
        return instance;
    }

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("No VideoCastManager instance was found, did you forget to initialize it?");
        }
        return instance;
    }

    public VideoCastManager setVolumeStep(double volumeStep) {
        this.volumeStep = volumeStep;
        return this;
    }

    public VideoCastManager enableFeatures(int capabilities) {
        this.capabilities = capabilities;
        return this;
    }

    private final List<VideoCastConsumer> consumers = new CopyOnWriteArrayList<>();
    /** The devices the last discovery found: name -> its receiver's control address. */
    private final Map<String, String> found = new LinkedHashMap<>();
    private long foundAt;
    private String deviceName;
    private String receiver;
    private String mediaUrl;
    private String contentType;
    private int duration;
    private boolean finishTold;

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumer consumer) {
        consumers.remove(consumer);
    }

    /** The names of the cast devices on the device's Wi-Fi network. */
    public synchronized List<String> getDeviceNames() {
        if (System.currentTimeMillis() - foundAt > FOUND_MILLIS) {
            discover();
        }
        return new ArrayList<>(found.keySet());
    }

    private void discover() {
        found.clear();
        foundAt = System.currentTimeMillis();
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress network = wifiBroadcastAddress();
            if (network == null) {
                return;
            }
            socket.setBroadcast(true);
            byte[] query = "CAST-DISCOVER".getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(query, query.length, network, DISCOVERY_PORT));
            byte[] buffer = new byte[512];
            for (long left = DISCOVERY_MILLIS; left > 0; left = foundAt + DISCOVERY_MILLIS - System.currentTimeMillis()) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.setSoTimeout((int) left);
                socket.receive(answer);
                String[] device = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).split(" ", 2);
                found.put(device[1], "http://" + answer.getAddress().getHostAddress() + ":" + device[0] + "/");
            }
        } catch (SocketTimeoutException e) {
            // every receiver there has answered
        } catch (IOException e) {
            // no network to look on
        }
    }

    /** The broadcast address of the Wi-Fi network the device is on; null when it is on none. */
    private InetAddress wifiBroadcastAddress() throws IOException {
        WifiInfo wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int ip = wifi != null ? wifi.getIpAddress() : 0;
        if (ip == 0) {
            return null;
        }
        InetAddress address = InetAddress.getByAddress(new byte[] {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
        NetworkInterface network = NetworkInterface.getByInetAddress(address);
        for (InterfaceAddress on : network != null ? network.getInterfaceAddresses() : new ArrayList<InterfaceAddress>()) {
            if (on.getAddress().equals(address)) {
                if (on.getBroadcast() != null) {
                    return on.getBroadcast();
                }
                int host = on.getNetworkPrefixLength() == 0 ? -1 : (1 << (32 - on.getNetworkPrefixLength())) - 1;
                int all = Integer.reverseBytes(ip) | host;
                return InetAddress.getByAddress(new byte[] {(byte) (all >> 24), (byte) (all >> 16), (byte) (all >> 8), (byte) all});
            }
        }
        return null;
    }

    /** The route chosen in the cast menu: connects to the device of that name. */
    public void onDeviceSelected(String name) {
        synchronized (this) {
            receiver = found.get(name);
            deviceName = receiver != null ? name : null;
        }
        for (VideoCastConsumer consumer : consumers) {
            if (deviceName != null) {
                consumer.onApplicationConnected();
            } else {
                consumer.onFailed("No cast device " + name + " on the network");
            }
        }
    }

    public void disconnect() {
        if (deviceName != null) {
            stop();
            lose();
        }
    }

    private void lose() {
        synchronized (this) {
            deviceName = null;
            receiver = null;
        }
        for (VideoCastConsumer consumer : consumers) {
            consumer.onDisconnected();
        }
    }

    public boolean isConnected() {
        return deviceName != null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** Sends the receiver a command; its answer, or null when it no longer answers (the connection is lost). */
    private String command(String command) {
        String to;
        synchronized (this) {
            to = receiver;
        }
        if (to == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(to + command).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    answer.write(b);
                }
                return answer.toString("UTF-8");
            }
        } catch (IOException e) {
            lose();
            return null;
        }
    }

    public void loadMedia(String url, String contentType, int duration, boolean autoPlay, int position) {
        if (!isConnected()) {
            for (VideoCastConsumer consumer : consumers) {
                consumer.onFailed("No cast device is connected");
            }
            return;
        }
        this.mediaUrl = url;
        this.contentType = contentType;
        this.duration = duration;
        this.finishTold = false;
        try {
            command("load?url=" + URLEncoder.encode(url, "UTF-8") + "&type=" + URLEncoder.encode(String.valueOf(contentType), "UTF-8")
                    + "&duration=" + duration + "&position=" + position + "&play=" + autoPlay);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void play() {
        command("play");
    }

    public void pause() {
        command("pause");
    }

    public void seek(int position) {
        command("seek?position=" + position);
    }

    public void stop() {
        command("stop");
        mediaUrl = null;
    }

    public boolean isRemoteMediaPlaying() {
        String[] status = status();
        return status != null && Boolean.parseBoolean(status[0]);
    }

    /** Where the receiver is; its reaching the end is told to the consumers once. */
    public int getCurrentMediaPosition() {
        String[] status = status();
        int position = status != null ? Integer.parseInt(status[1]) : 0;
        if (status != null && duration > 0 && position >= duration && !finishTold) {
            finishTold = true;
            for (VideoCastConsumer consumer : consumers) {
                consumer.onMediaFinished();
            }
        }
        return position;
    }

    private String[] status() {
        String status = command("status");
        return status != null ? status.trim().split(" ") : null;
    }

    public int getMediaDuration() {
        return duration;
    }
}
