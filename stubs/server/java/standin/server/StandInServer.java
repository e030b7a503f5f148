/*
 * Stand-in for the cloud back end the app talks to (ATP sign-in, DV, OSG, MM, SNC config, cloud share,
 * GCM notifier, CSAB, WSG/NAB, web pages). One small HTTP server on loopback; its port is the "standin.port"
 * system property or the first argument (default 8089). It keeps what clients send in a Store and
 * answers from it. Each area is one handler file (AtpHandler, DvHandler, ...): to add an area, write a
 * BaseHandler subclass and register it in start().
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final Store store;
    private final FileLock portLock;

    public StandInServer(int port) throws IOException {
        store = new Store();
        // Test runs of one machine take turns on a fixed port, which the app's configuration names.
        portLock = port == 0 ? null : FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-" + port + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/atp", new AtpHandler(store));
        server.createContext("/snc", new SncHandler(store, this));
        server.createContext("/dv", new DvHandler(store));
        server.createContext("/osg", new OsgHandler(store));
        server.createContext("/cs", new CsHandler(store));
        server.createContext("/csab", new CsabHandler(store));
        server.createContext("/wsg", new WsgHandler(store));
        server.createContext("/dvsync", new VaultSyncHandler(store));
        server.createContext("/playlists", new PlaylistHandler(store));
        server.createContext("/mm", new MmHandler(store));
        server.createContext("/notifier", new GcmHandler(store));
        server.createContext("/pages", new PagesHandler(store));
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    /** Stops answering but keeps the port's turn, as a cloud out of reach: no other run answers there. */
    public void stopAnswering() {
        server.stop(0);
    }

    public void stop() {
        server.stop(0);
        try {
            if (portLock != null) {
                portLock.channel().close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:8089/ . */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        StandInServer s = new StandInServer(port).start();
        System.out.println("Stand-in server on " + s.getBaseUrl());
    }
}
