/*
 * Runs the DV, OSG and MM operation factories against a StandInServer started fresh for each test.
 * Each factory points at its own path under the server's base URL and uses a token the server
 * issued. Every operation is started with run() and reports into an Outcome, whose fields the test
 * reads as soon as run() returns, so the tests depend on the operations calling back before run()
 * ends. The tests cover a listing with a refused token, an upload followed by a resumed download,
 * and importing, searching and counting messages.
 */
package com.bridato.lcc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Repositories;
import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.mm.model.ImportResults;
import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.mm.model.Messages;
import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.lcc.osg.OSGOperationFactory;
import com.bridato.lcc.osg.model.Content;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.Platform;
import com.bridato.lcc.platform.android.AndroidPlatformFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** The LCC clients (DV, OSG, MM) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LccClientTest {

    private StandInServer server;
    private String token;

    /** Keeps what the operation reported. */
    private static final class Outcome implements LCCCallback {
        /**
         * Each callback overwrites its field, so an Outcome holds only the latest response, error
         * and transferred count.
         */
        LCCResponse response;
        Throwable error;
        long progress;

        @Override
        public void onResponse(LCCResponse response) {
            this.response = response;
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
        }

        @Override
        public void onProgress(long transferred, long total) {
            // Keeps the last transferred value; the download test expects it to reach the full
            // 100000 bytes, counting those already on disk.
            progress = transferred;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        // Issued after start, so each test gets a token that the new server accepts.
        token = server.getStore().issueAccessToken("alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Configuration configuration(String area) {
        final Map<String, String> settings = new HashMap<String, String>();
        // The area ("dv", "osg" or "mm") is appended to the base URL, so each factory talks to its
        // own part of the server.
        settings.put("defaultServer", server.getBaseUrl() + area);
        settings.put("authorizationHttpHeaderName", "Authorization");
        settings.put("authorizationHttpHeaderValue", "NWB token=\"{token}\" authVersion=\"1.0\"");
        return new Configuration() {
            @Override
            public String getProperty(String key) {
                // Keys not put above give null from the map.
                return settings.get(key);
            }
        };
    }

    private Platform platform(Configuration configuration) {
        return AndroidPlatformFactory.createPlatform(RuntimeEnvironment.getApplication(), configuration);
    }

    @Test
    public void dvListsRepositoriesAndReportsARefusedToken() {
        Configuration configuration = configuration("dv");
        DVOperationFactory factory = new DVOperationFactory(platform(configuration), configuration, null, null);
        factory.setUserId("alice");
        factory.setToken(token);
        Outcome outcome = new Outcome();
        factory.getRepositoriesRequest(null, outcome).run();
        Repositories repositories = (Repositories) outcome.response.getResult();
        assertEquals("Device", repositories.getRepositoryList().get(0).getName());

        // A token the server never issued, so the same request now fails with status 401 and an
        // error body whose first code is also 401.
        factory.setToken("expired");
        Outcome refused = new Outcome();
        factory.getRepositoriesRequest(null, refused).run();
        assertEquals(401, ((LCCException) refused.error).getStatusCode());
        assertEquals(Integer.valueOf(401),
                ((com.bridato.lcc.dv.model.Error) ((com.bridato.lcc.dv.model.Errors) ((LCCException) refused.error).getObject())
                        .getErrors().get(0)).getCode());
    }

    @Test
    public void osgUploadThenDownloadResumesAPartialFileFrom206() throws Exception {
        Configuration configuration = configuration("osg");
        OSGOperationFactory factory = new OSGOperationFactory(platform(configuration), configuration, null, null);
        factory.setUser("alice");
        factory.setToken(token);
        byte[] data = new byte[100000];
        for (int i = 0; i < data.length; i++) {
            // The cast keeps the low 8 bits of i*31, a pattern that repeats every 256 bytes; for
            // example, i = 9 gives 279, stored as 23.
            data[i] = (byte) (i * 31);
        }
        File source = File.createTempFile("upload", ".bin");
        Files.write(source.toPath(), data);
        Outcome upload = new Outcome();
        factory.createUploadOperation(source.getPath(), "application/octet-stream", Boolean.TRUE, null, upload).run();
        Content content = (Content) upload.response.getResult();
        assertEquals(Long.valueOf(data.length), content.getSize());

        File target = File.createTempFile("download", ".bin");
        FileOutputStream partial = new FileOutputStream(target);
        // The first 40000 bytes are already in the target, so the download is expected to fetch
        // only the rest and answer 206 Partial Content, and the file must end up equal to the full
        // data.
        partial.write(data, 0, 40000);
        partial.close();
        Outcome download = new Outcome();
        factory.createDownloadOperation(content.getUrl(), target.getPath(), null, download).run();
        assertEquals(206, download.response.getStatusCode());
        assertEquals(data.length, download.progress);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void mmImportsSearchesAndCountsMessages() {
        Configuration configuration = configuration("mm");
        MMOperationFactory factory = new MMOperationFactory(platform(configuration), configuration, null, null);
        factory.setUserId("alice");
        factory.setAccessToken(token);
        Messages messages = new Messages();
        for (String body : Arrays.asList("hello", "world")) {
            Message m = new Message();
            m.setType("sms");
            m.setDirection("in");
            m.setSender("+15550001");
            m.setBody(body);
            // Both bodies have length 5, so both messages get a created time of 1005 ms and a
            // received time of 2005 ms after the epoch.
            m.setCreatedDate(new Date(1000L + body.length()));
            m.setReceivedDate(new Date(2000L + body.length()));
            messages.getMessages().add(m);
        }
        Outcome imported = new Outcome();
        factory.importMessages(messages, null, imported).run();
        ImportResults results = (ImportResults) imported.response.getContent();
        assertEquals(2, results.getResults().size());

        Outcome found = new Outcome();
        // Asks for up to 10 sms messages in ascending order; both imported ones must come back,
        // with ids set by the server.
        factory.searchMessages(10, new String[] {"sms"}, null, null, "asc", null, found).run();
        Messages page = (Messages) found.response.getContent();
        assertEquals(2, page.getMessages().size());
        assertNotNull(page.getMessages().get(0).getId());

        Outcome counted = new Outcome();
        factory.getMessagesCounts(null, counted).run();
        assertEquals(Integer.valueOf(2), ((MessagesCounts) counted.response.getContent()).getSmsCount());
        // Neither the search nor the count reported an error.
        assertTrue(found.error == null && counted.error == null);
    }
}
