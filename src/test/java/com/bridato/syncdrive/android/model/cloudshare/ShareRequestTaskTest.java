/*
 * Drives share requests through ShareRequestTask and share lists through ShareDataEndPointImpl
 * against a StandInServer restarted for each test. managerFor builds a ShareManager for one user:
 * the server issues that user a token, a proxy AuthenticationManager hands out the user id and the
 * token, and requests go to the server's cs/ path. The task and the endpoint report through
 * callbacks, so run, list and the unviewed query all wait in await, idling the main looper until a
 * callback has stored a value. Shares synced for a user are read back from the device through a
 * second CsDaoOperation.
 */
package com.bridato.syncdrive.android.model.cloudshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.api.db.dao.CsDaoOperation;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.minonia.cloudshare.api.ShareDefinitionParameters;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/**
 * Shares made through ShareRequestTask, with people or by public link, and the shares
 * list that ShareDataEndPointImpl loads, against the stand-in server; synced shares are kept on the
 * device for the share notification; the unviewed shares query (the unviewed count's) leaves out
 * those opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareRequestTaskTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShareManager managerFor(final String user) {
        // Each call issues a new token, so every manager built here carries its own.
        final String token = server.getStore().issueAccessToken(user);
        // The proxy answers getUserUid with the user and getAccessToken with the token. Any other
        // method returning boolean gets false, since null cannot be unboxed to a primitive
        // boolean, and every remaining method gets null.
        AuthenticationManager auth = (AuthenticationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AuthenticationManager.class}, (proxy, method, args) ->
                        method.getName().equals("getUserUid") ? user
                                : method.getName().equals("getAccessToken") ? token
                                : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ShareManager.ServiceBuilderProvider where = new ShareManager.ServiceBuilderProvider() {
            @Override
            public String getBaseUrl() {
                // Every share request goes under cs/ on this test's server.
                return server.getBaseUrl() + "cs/";
            }

            @Override
            public String getClientVersion() {
                return "test";
            }
        };
        // Only logging, the auth proxy, the URL provider, the HTTP helper and a CsDaoOperation on
        // the application are supplied; the other collaborators are null.
        return new ShareManager(new LogImpl(), null, auth, null, null, where, new HttpRequestHelper(new LogImpl(), null),
                null, new CsDaoOperation(RuntimeEnvironment.getApplication(), new LogImpl()), null);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s; on
        // timeout it returns null, so a caller sees null when no callback came.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    private DescriptionContainer<ShareDescriptionItem> list(ShareManager manager, String type) throws Exception {
        final AtomicReference<DescriptionContainer<ShareDescriptionItem>> page = new AtomicReference<>();
        ListQueryDto query = new ListQueryDto();
        query.setTypeOfItem(type);
        // Asks for items 1 to 10 of the list of the given type.
        query.setStartItem(1);
        query.setEndItem(10);
        new ShareDataEndPointImpl(new LogImpl(), manager).requestItems(query,
                new AbstractListGuiCallback<DescriptionContainer<ShareDescriptionItem>>(new LogImpl()) {
                    @Override
                    public void handleListGUICallback(boolean isFinal, int statusCode,
                            DescriptionContainer<ShareDescriptionItem> results, boolean sortVisible) {
                        // Every delivery overwrites the value, but await returns at the first
                        // non-null one, so the first page delivered is the one checked.
                        page.set(results);
                    }
                });
        return await(page);
    }

    @Test
    public void aCreatedShareIsListedForItsOwnerAndItsMember() throws Exception {
        DescriptionItem photo = new DescriptionItem();
        photo.setContentToken("res-1");
        photo.setFileName("beach.jpg");
        // Creates a share of one photo with one member, made by the owner.
        Object result = run(managerFor("alice"),
                ShareRequestParams.forCreateShare("hi", Arrays.asList("bob@example.com"), Arrays.asList(photo)));
        assertTrue(String.valueOf(result), result instanceof ShareRequestResult);
        ShareDescriptionItem created = ((ShareRequestResult) result).share;
        assertNotNull(created.getContentToken());

        DescriptionContainer<ShareDescriptionItem> byAlice = list(managerFor("alice"), "SHARE_BY_ME");
        assertEquals(1, byAlice.getTotalCount());
        assertEquals(created.getContentToken(), byAlice.getResultList().get(0).getContentToken());
        // The owner's list holds the new share, with its photo's file name as the sample of the
        // first resource group.
        assertEquals("beach.jpg", byAlice.getResultList().get(0).getResourceSummaryGroups().get(0).getSample().getName());

        // The member sees the share in the list of the type passed here, and a user outside the
        // share sees none.
        assertEquals(1, list(managerFor("bob@example.com"), "SHRE_WITH_ME").getTotalCount());
        assertEquals(0, list(managerFor("carol"), "SHARE").getTotalCount());
    }

    @Test
    public void aPublicShareComesBackWithItsPublicLinkAndAStrangerCannotOpenIt() throws Exception {
        Object result = run(managerFor("alice"), ShareRequestParams.publicShare(Arrays.asList("res-2")));
        // The share created public comes back with a first link whose rel is public.
        ShareDescriptionItem share = ((ShareRequestResult) result).shareDescriptionItem;
        assertEquals("public", share.getLinks().get(0).getRel());

        // A user who is neither owner nor member asks for the share by its token and gets a
        // ShareModelException with code 404.
        Object failure = run(managerFor("carol"), ShareRequestParams.forGetShare(share.getContentToken()));
        assertEquals("404", ((ShareModelException) failure).getCode());
    }

    @Test
    public void sharesSyncedWithTheUserAreKeptOnTheDeviceByDirection() throws Exception {
        DescriptionItem photo = new DescriptionItem();
        photo.setContentToken("res-3");
        Object result = run(managerFor("alice"),
                ShareRequestParams.forCreateShare(null, Arrays.asList("bob@example.com"), Arrays.asList(photo)));
        String uid = ((ShareRequestResult) result).share.getContentToken();

        // Syncs the member's inbound shares into the device store, passing 100 as the last
        // argument.
        managerFor("bob@example.com").syncShares("inbound", null, null, 100);
        CsDaoOperation kept = new CsDaoOperation(RuntimeEnvironment.getApplication(), new LogImpl());
        // A separate CsDaoOperation on the same application reads the share back under inbound and
        // finds nothing under outbound for it.
        List<?> inbound = kept.queryShares("inbound", null, null, 1, true, null, uid);
        assertEquals(uid, ((ShareDescriptionItem) inbound.get(0)).getContentToken());
        assertTrue(kept.queryShares("outbound", null, null, 1, true, null, uid).isEmpty());
    }

    @Test
    public void theUnviewedSharesQueryLeavesOutAShareOnceItIsOpened() throws Exception {
        String[] uids = new String[2];
        for (int i = 0; i < uids.length; i++) {
            DescriptionItem photo = new DescriptionItem();
            photo.setContentToken("res-" + (4 + i));
            uids[i] = ((ShareRequestResult) run(managerFor("alice"), ShareRequestParams.forCreateShare(null,
                    Arrays.asList("bob@example.com"), Arrays.asList(photo)))).share.getContentToken();
        }
        // Only the first share is synced for the member, with true; afterwards the unviewed query
        // must return just the second.
        managerFor("bob@example.com").syncShare(uids[0], true);

        ShareDefinitionParameters unviewed = new ShareDefinitionParameters();
        // Applies the unviewed filter to the member's list type used below.
        unviewed.setFilter("unviewed");
        ShareQueryDto query = new ShareQueryDto();
        query.setShareDefinitionParameters(unviewed);
        query.setTypeOfItem("SHRE_WITH_ME");
        query.setStartItem(1);
        query.setEndItem(10);
        final AtomicReference<List<ShareDescriptionItem>> found = new AtomicReference<>();
        new ShareDataEndPointImpl(new LogImpl(), managerFor("bob@example.com")).queryShares(query,
                new AbstractGuiCallback<List<ShareDescriptionItem>>(new LogImpl()) {
                    @Override
                    public void onSuccess(List<ShareDescriptionItem> shares) {
                        found.set(shares);
                    }
                });
        assertEquals(1, await(found).size());
        // The remaining share is the one made from res-5.
        assertEquals(uids[1], found.get().get(0).getContentToken());
    }

    private Object run(ShareManager manager, ShareRequestParams params) throws Exception {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        // Success and failure both land in the same reference, so callers tell them apart by type:
        // ShareRequestResult or ShareModelException.
        ShareResultHandler handler = new ShareResultHandler() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(ShareRequestResult result) {
                outcome.set(result);
            }

            @Override
            public void onFail(ShareModelException error) {
                outcome.set(error);
            }
        };
        // The outcome is read through await, which idles the main looper until the handler has
        // stored a result or an error.
        new ShareRequestTask(new LogImpl(), new ShareRequest(manager, handler)).execute(params);
        return await(outcome);
    }
}
