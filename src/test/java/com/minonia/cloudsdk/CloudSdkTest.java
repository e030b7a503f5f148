/*
 * Runs the cloud SDK end to end under Robolectric against a StandInServer that is started fresh
 * for each test and stopped afterwards. Before the SDK is created, setUp writes the server's base
 * URL, with a per-service path, into the "api_config" preferences. Every SDK operation answers
 * through a callback, so each test hands it a callback that completes a Waiter and then blocks on
 * await, which returns the result or rethrows the reported exception. Most tests sign in before
 * their storage calls, and several assertions read the server's store directly rather than going
 * back through the SDK.
 */
package com.minonia.cloudsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** The cloud SDK's jobs (sign-in, folders, files, groupspaces) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudSdkTest {

    /**
     * Created and started in setUp and stopped in tearDown, so no test sees another test's users,
     * files, tokens or playlists.
     */
    private StandInServer server;
    /**
     * Created only after the preferences are written, and closed through CloudSDK.closeInstance in
     * tearDown, so each test gets a new instance.
     */
    private CloudSDK sdk;

    /** Waits for one operation's outcome. */
    private static class Waiter<T> {
        /**
         * Count of one: whichever of end or fail runs first releases await, and a later call still
         * overwrites its field but no longer affects the latch.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the callback thread writes these fields while the test thread reads
         * them after the latch opens.
         */
        volatile T result;
        volatile Exception error;

        void end(T value) {
            result = value;
            done.countDown();
        }

        void fail(Exception e) {
            error = e;
            done.countDown();
        }

        /**
         * Waits at most 20 seconds and fails with "no answer" if neither end nor fail was called;
         * if both fields were set, the error wins over the result.
         */
        T await() throws Exception {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            if (error != null) {
                // Rethrown as it is, so a test can catch the SDK's own exception type, as
                // aWrongPasswordIsRefusedWithItsStatus does with AuthenticationException.
                throw error;
            }
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The base URL is read only after start, because the next lines build every service
        // address from it.
        server = new StandInServer(0).start();
        Application context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor settings = context.getSharedPreferences("api_config", 0).edit();
        // Each service gets its own path under the same base: dv/ for storage, atp/ for both login
        // addresses, cs/ and playlists/; commit writes synchronously, so the values are in place
        // before the SDK is created two lines below.
        settings.putString("serverUrl", base + "dv/").putString("atpUrl", base + "atp/").putString("globalAtpUrl", base + "atp/")
                .putString("csUrl", base + "cs/").putString("playlistsServerUrl", base + "playlists/").commit();
        sdk = CloudSDK.createInstance(context, new LogImpl());
        // Gives the shared object a DataStorage built on the test context, with every other
        // service argument null.
        com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl.getInstance().setServices(null, null,
                new com.minonia.storage.DataStorage(null, context, null, null, null, null, null, null, null, null), null, null, null);
    }

    @After
    public void tearDown() throws Exception {
        // The SDK instance is closed before the server it talks to is stopped.
        CloudSDK.closeInstance();
        server.stop();
    }

    /** Ends the waiter with an authentication's answer. */
    private static IAuthenticationManager.IAuthenticationCallback ending(final Waiter<IAuthenticationInfo> waiter) {
        // Success completes the waiter with the authentication info, and an
        // AuthenticationException goes to fail, so await rethrows it.
        return new IAuthenticationManager.IAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationInfo info) {
                waiter.end(info);
            }

            @Override
            public void onError(AuthenticationException e) {
                waiter.fail(e);
            }
        };
    }

    /**
     * Logs in with the LOGIN key and the fixed password the tests share, and blocks until the
     * answer; tests also call it again to read fresh access info after creating a groupspace.
     */
    private IAuthenticationInfo signIn(String user) throws Exception {
        final Waiter<IAuthenticationInfo> waiter = new Waiter<IAuthenticationInfo>();
        sdk.getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, user, "secret",
                ending(waiter));
        return waiter.await();
    }

    /** Ends the waiter with the item an operation ends with. */
    private static final class Recorder implements IPDFileStorageManager.IPDFileStorageCallback,
            IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback {
        /**
         * One Recorder serves one operation: onStart and onProgress are ignored, and only onEnd or
         * onError completes the waiter.
         */
        final Waiter<IPDItem> waiter = new Waiter<IPDItem>();

        @Override
        public void onStart(String requestId, IPDKey key) {
        }

        @Override
        public void onProgress(String requestId, IPDKey key, IPDStorageProgressInfo progressInfo) {
        }

        @Override
        public void onEnd(String requestId, IPDItem item) {
            waiter.end(item);
        }

        @Override
        public void onError(String requestId, IPDKey key, PDStorageManagerException e) {
            waiter.fail(e);
        }
    }

    /**
     * Lists the children of key with a page size of 10 and returns their names sorted, so
     * assertions do not depend on the server's order; only the current page is read, so with more
     * than ten children the rest are not returned.
     */
    private static List<String> names(IPDBrowsableManager manager, IPDKey key) throws Exception {
        final Waiter<IPaginatedList> waiter = new Waiter<IPaginatedList>();
        manager.retrieveContentList(key, null, 10, null, new IPDBrowsableManager.IPDBrowsableCallback() {
            @Override
            public void onStart(String requestId, IPDKey key) {
            }

            @Override
            public void onProgress(String requestId, IPDKey key, int loadedItems, int totalItems, IPage page) {
            }

            @Override
            public void onProgressItem(String requestId, IPDItem item, int position, EPDStatus status) {
            }

            @Override
            public void onEnd(String requestId, IPDKey key, IPaginatedList list) {
                waiter.end(list);
            }

            @Override
            public void onError(String requestId, IPDKey key, PDBrowsableManagerException e) {
                waiter.fail(e);
            }
        });
        List<String> names = new ArrayList<String>();
        // await rethrows a PDBrowsableManagerException reported through onError before any page is
        // read.
        for (IPDItem item : waiter.await().getCurrentPage().getItems()) {
            names.add(item.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void signInCreatesAFolderAndRefreshesARefusedToken() throws Exception {
        IAuthenticationInfo info = signIn("alice");
        assertEquals("alice", info.getUserid());
        // The signed-in user must carry access info with a token under the id "1".
        assertNotNull(info.getAccessInfo("1").getAccessToken());

        IPDFolderStorageManager folders = (IPDFolderStorageManager) sdk.getPDStorageManager(null, EDataClassKey.FOLDER);
        Recorder created = new Recorder();
        // The root folder key is built from the path "/" with a null first argument.
        IPDFolderKey root = folders.createFolderKey(null, "/");
        folders.create(new com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem(folders.createFolderKey(null, "Photos")), root,
                (IPDStorageManager.IPDStorageCallback) created);
        // onEnd delivers the created item, whose name must match the folder key's name.
        assertEquals("Photos", created.waiter.await().getName());

        // Wiping the server's access tokens makes the token the SDK holds unknown to the server,
        // so the listing below passes only if the SDK gets a new token and repeats the request, as
        // the test name states.
        server.getStore().accessTokens.clear();
        assertTrue(names(folders, root).contains("Photos"));
    }

    @Test
    public void uploadsDownloadsAndDeletesAFile() throws Exception {
        signIn("alice");
        IPDFileStorageManager files = (IPDFileStorageManager) sdk.getPDStorageManager(null, EDataClassKey.FILE);
        // 300000 bytes, so the transfer spans more than one 65536-byte block.
        byte[] data = new byte[300000];
        for (int i = 0; i < data.length; i++) {
            // i % 251 repeats 0..250 with a period of 251, which no power of two divides; the byte
            // at index 251 is 0 and at 300 is 49, so a shifted, dropped or doubled block shows up
            // in the comparison below.
            data[i] = (byte) (i % 251);
        }
        File local = File.createTempFile("beach", ".jpg");
        Files.write(local.toPath(), data);
        Recorder uploaded = new Recorder();
        // createItem takes the local file, the remote name and the modification time; the upload
        // is started with the two null arguments as shown and is expected at /beach.jpg.
        files.create(files.createItem(local, "beach.jpg", local.lastModified()), null, null, uploaded);
        IPDFileItem stored = (IPDFileItem) uploaded.waiter.await();
        // The stored size must equal the 300000 bytes written.
        assertEquals(data.length, stored.getSize());

        final Waiter<File> downloaded = new Waiter<File>();
        // retrieveContent reports the downloaded copy as a local File through onEnd.
        files.retrieveContent(stored.getKey(), new IPDFileStorageManager.IPDFileContentCallback() {
            @Override
            public void onStart(String requestKey, IPDFileKey file) {
            }

            @Override
            public void onProgress(String requestKey, IPDFileKey file, IPDStorageProgressInfo progressInfo) {
            }

            @Override
            public void onEnd(String requestKey, IPDFileKey file, File localFile) {
                downloaded.end(localFile);
            }

            @Override
            public void onError(String requestKey, IPDFileKey file, PDStorageManagerException e) {
                downloaded.fail(e);
            }
        });
        // The download must match the upload byte for byte.
        assertArrayEquals(data, Files.readAllBytes(downloaded.await().toPath()));

        Recorder deleted = new Recorder();
        // expunge takes a list of keys; here the list holds the one uploaded file.
        files.expunge(Collections.singletonList(stored.getKey()), deleted);
        deleted.waiter.await();
        // The server store is looked up by user, the "SyncDrive" repository and the path, and must
        // no longer hold the file.
        assertNull(server.getStore().get("alice", "SyncDrive", "/beach.jpg"));
    }

    /** A picture whose name holds a space goes up as a picture. */
    @Test
    public void aPictureNamedWithASpaceIsUploadedAsAPicture() throws Exception {
        signIn("alice");
        IPDFileStorageManager files = (IPDFileStorageManager) sdk.getPDStorageManager(null, EDataClassKey.FILE);
        // A fresh temporary directory keeps the file name exactly "my beach.jpg", which
        // File.createTempFile would extend with a random part.
        File local = new File(Files.createTempDirectory("camera").toFile(), "my beach.jpg");
        Files.write(local.toPath(), new byte[1000]);
        Recorder uploaded = new Recorder();
        // The remote name is the empty string, yet the test expects image/jpeg for the
        // space-containing local name.
        files.create(files.createItem(local, "", local.lastModified()), null, null, uploaded);
        assertEquals("image/jpeg", ((IPDFileItem) uploaded.waiter.await()).getMimeType());
    }

    @Test
    public void createsAGroupspaceAddsAMemberAndDeletesIt() throws Exception {
        signIn("alice");
        IPDGroupspaceStorageManager groupspaces = (IPDGroupspaceStorageManager) sdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
        Recorder created = new Recorder();
        // createItem takes the groupspace name and a numeric second argument.
        groupspaces.create(groupspaces.createItem("Family", 1000000L), created);
        IPDGroupspaceItem family = (IPDGroupspaceItem) created.waiter.await();
        // The user who creates the groupspace must be reported as its owner.
        assertTrue(family.isOwner());

        final Waiter<IPDGroupspaceItem> added = new Waiter<IPDGroupspaceItem>();
        // One member item with READWRITE permission; the test reads back only its email.
        List<IPDMemberItem> bob = Collections.singletonList(
                groupspaces.createMemberItem("Bob", "B", "+15550002", "bob@example.com", EPDPermission.READWRITE));
        // The third argument is the invitation text, and onEnd returns the updated groupspace
        // rather than the member.
        groupspaces.addMembers(family, bob, "join us", new IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback() {
            @Override
            public void onEnd(String requestId, IPDGroupspaceItem item) {
                added.end(item);
            }

            @Override
            public void onError(String requestId, IPDKey key, PDStorageManagerException e) {
                added.fail(e);
            }
        });
        // The returned groupspace's first member must be the one just added.
        assertEquals("bob@example.com", added.await().getMemberList().get(0).getEmail());
        // A null key lists all of the user's groupspaces, so exactly one is expected here.
        assertEquals(Collections.singletonList("Family"), names(groupspaces, null));
        // The groupspace's repository key name is its repository id.
        String repositoryId = family.getRepositoryKey().getName();
        // A second sign-in must return access info for the new groupspace's repository under that
        // id.
        assertEquals(repositoryId, signIn("alice").getAccessInfo(repositoryId).getId());

        Recorder deleted = new Recorder();
        // This expunge takes a single key, unlike the file manager's list of keys.
        groupspaces.expunge(family.getKey(), deleted);
        deleted.waiter.await();
        // After deletion the listing of all groupspaces must be empty.
        assertEquals(Collections.<String>emptyList(), names(groupspaces, null));
    }
    @Test
    public void aWrongPasswordIsRefusedWithItsStatus() throws Exception {
        // A valid sign-in comes first, so the second attempt differs from it only in the password.
        signIn("alice");
        final Waiter<IAuthenticationInfo> waiter = new Waiter<IAuthenticationInfo>();
        sdk.getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, "alice", "wrong",
                ending(waiter));
        try {
            waiter.await();
            // Reached only if await returns normally, meaning the wrong password was accepted.
            org.junit.Assert.fail("signed in with a wrong password");
        } catch (AuthenticationException e) {
            // The exception carries both the SDK error code and the HTTP status, and both are
            // checked.
            assertEquals(com.minonia.cloudsdk.api.CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED, e.getCode());
            assertEquals(401, e.getHttpCode());
        }
    }

    @Test
    public void aSignedOutUserIsAnsweredOnAPasswordReset() throws Exception {
        // The password is put straight into the server store and no sign-in happens, so the reset
        // request is made while signed out.
        server.getStore().passwords.put("alice", "secret");
        final Waiter<Boolean> waiter = new Waiter<Boolean>();
        sdk.getAuthenticationManager().forgotPassword(EAuthenticationKey.EMAIL, "alice",
                new IAuthenticationManager.IForgotPasswordCallback() {
                    @Override
                    public void onSuccess(List<com.minonia.cloudsdk.api.authentication.EAuthenticationTransportType> transports,
                            List<com.minonia.cloudsdk.api.authentication.IAuthenticationChallenge> challenges) {
                        // The returned transports and challenges are ignored: only a successful
                        // answer is checked.
                        waiter.end(true);
                    }

                    @Override
                    public void onError(AuthenticationException e) {
                        waiter.fail(e);
                    }
                });
        assertTrue(waiter.await());
    }

    @Test
    public void aPasswordUpdateSetsTheNewPassword() throws Exception {
        signIn("alice");
        final Waiter<IAuthenticationInfo> waiter = new Waiter<IAuthenticationInfo>();
        // The user name is passed twice and the old and new passwords in between, with the
        // PASSWORD code key.
        sdk.getAuthenticationManager().updatePassword(com.minonia.cloudsdk.api.authentication.EAuthenticationCodeKey.PASSWORD,
                "alice", "secret", "newer", "alice", ending(waiter));
        waiter.await();
        // The change is checked in the server store, not by signing in again.
        assertEquals("newer", server.getStore().passwords.get("alice"));
    }

    @Test
    public void anAlbumIsListedPageByPageAndSearchAndUsageSeeItsFile() throws Exception {
        signIn("alice");
        IPDFileStorageManager files = (IPDFileStorageManager) sdk.getPDStorageManager(null, EDataClassKey.FILE);
        File local = File.createTempFile("beach", ".jpg");
        // 1234 bytes, so the usage check at the end can compare against this exact size.
        Files.write(local.toPath(), new byte[1234]);
        Recorder uploaded = new Recorder();
        files.create(files.createItem(local, "beach.jpg", local.lastModified()), null, null, uploaded);
        uploaded.waiter.await();

        // The playlist is created with a raw HTTP POST to the server's playlists path, because the
        // test goes around the SDK for this step.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl()
                + "playlists/user/alice/playlist").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The Authorization header carries a token the server store issues for the user, in the
        // form that server expects.
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken("alice") + "\" authVersion=\"1.0\"");
        // The playlist holds two repository paths, and only the first of them was uploaded above.
        c.getOutputStream().write(("<playlistDefinition><name>Summer</name><type>gallery</type>"
                + "<repositoryPath>SyncDrive:/beach.jpg</repositoryPath><repositoryPath>SyncDrive:/sea.jpg</repositoryPath>"
                + "</playlistDefinition>").getBytes("UTF-8"));
        String answer = new String(readAll(c.getInputStream()), "UTF-8");
        // 5 is the length of "<uid>": in "<r><uid>42</uid></r>" the tag starts at 3, so the id
        // runs from 8 to 10 and is "42"; without a uid element, substring throws
        // StringIndexOutOfBoundsException.
        String uid = answer.substring(answer.indexOf("<uid>") + 5, answer.indexOf("</uid>"));

        IPDBrowsableManager albums = (IPDBrowsableManager) sdk.getPDStorageManager(null, EDataClassKey.ALBUM);
        final Waiter<IPaginatedList> first = new Waiter<IPaginatedList>();
        // The album key is built from the uid and the album path; a page size of 1 splits the two
        // entries into two pages.
        albums.retrieveContentList(((com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumStorageManager) albums).createAlbumKey(uid, "/Summer"),
                null, 1, null, new BrowseEnd(first));
        IPaginatedList list = first.await();
        assertEquals(2, list.getNumberOfPages());
        assertEquals("beach.jpg", list.getCurrentPage().getItems().getItem(0).getName());
        final Waiter<IPaginatedList> second = new Waiter<IPaginatedList>();
        // nextPage loads the following page asynchronously and hands it to onSuccess.
        list.nextPage(new com.minonia.cloudsdk.api.IPDPaginatedListCallback() {
            @Override
            public void onSuccess(IPaginatedList next) {
                second.end(next);
            }

            @Override
            public void onError(com.minonia.cloudsdk.api.CloudSDKException error) {
                second.fail(error);
            }

            @Override
            public void onProgress(int totalPages, int progress, IPage page) {
            }

            @Override
            public void onProgressItem(IPDItem item, int positionInPage, EPDStatus status) {
            }
        });
        // The second entry is listed even though nothing was uploaded at that path.
        assertEquals("sea.jpg", second.await().getCurrentPage().getItems().getItem(0).getName());

        final Waiter<IPaginatedList> found = new Waiter<IPaginatedList>();
        // The sort string, leading space included, is passed exactly as written, with 10 results
        // per page and default search options.
        sdk.getPDSearchManager().search("beach", " versionCreated DESC", 10, new com.minonia.cloudsdk.api.pdsearch.PDSearchOption(),
                new com.minonia.cloudsdk.api.pdsearch.IPDSearchManager.IPDSearchCallback() {
                    @Override
                    public void onSuccess(IPaginatedList result) {
                        found.end(result);
                    }

                    @Override
                    public void onError(com.minonia.cloudsdk.api.pdsearch.PDSearchManagerException e) {
                        found.fail(e);
                    }
                });
        assertEquals("beach.jpg", found.await().getCurrentPage().getItems().getItem(0).getName());

        final Waiter<com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo> usage = new Waiter<com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo>();
        files.getInfo(new IPDStorageManager.IPDStorageInfoCallback() {
            @Override
            public void onEnd(com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo info) {
                usage.end(info);
            }

            @Override
            public void onError(PDStorageManagerException e) {
                usage.fail(e);
            }
        });
        // Only the 1234-byte upload exists for this user, because the server starts empty for each
        // test.
        assertEquals(1234, usage.await().getUsed());
    }

    @Test
    public void retrievesTheConfiguration() throws Exception {
        // Configuration is fetched without any sign-in, and only a non-null answer is required.
        final Waiter<com.minonia.cloudsdk.api.configuration.IConfigInfo> waiter = new Waiter<com.minonia.cloudsdk.api.configuration.IConfigInfo>();
        sdk.getConfigurationManager().retrieveConfig(null, new com.minonia.cloudsdk.api.configuration.IConfigurationManager.IConfigurationCallback() {
            @Override
            public void onSuccess(com.minonia.cloudsdk.api.configuration.IConfigInfo info) {
                waiter.end(info);
            }

            @Override
            public void onError(com.minonia.cloudsdk.api.configuration.ConfigurationException e) {
                waiter.fail(e);
            }
        });
        assertNotNull(waiter.await());
    }

    /**
     * Reads until read returns -1, since read returns 0 only for an empty buffer, and collects all
     * bytes read.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Ends the waiter with the listing. */
    private static final class BrowseEnd implements IPDBrowsableManager.IPDBrowsableCallback {
        /**
         * Same listing callback as the one inside names, kept as a class so a test can choose its
         * own page size and read the whole list.
         */
        private final Waiter<IPaginatedList> waiter;

        BrowseEnd(Waiter<IPaginatedList> waiter) {
            this.waiter = waiter;
        }

        @Override
        public void onStart(String requestId, IPDKey key) {
        }

        @Override
        public void onProgress(String requestId, IPDKey key, int loadedItems, int totalItems, IPage page) {
        }

        @Override
        public void onProgressItem(String requestId, IPDItem item, int position, EPDStatus status) {
        }

        @Override
        public void onEnd(String requestId, IPDKey key, IPaginatedList list) {
            waiter.end(list);
        }

        @Override
        public void onError(String requestId, IPDKey key, PDBrowsableManagerException e) {
            waiter.fail(e);
        }
    
}
}
