/*
 * Exercises QuecHttp against the cloud stub with a freshly signed-in account. signIn creates the
 * account in the session's user domain and saves the stub's issued token pair with TokenManager;
 * userInfo asks for the user info asynchronously and waits for the callback. The first test checks
 * the returned uid and the headers the stub saw on the last userInfo call. The second expires all
 * access tokens in the stub first and checks that one request yields a refresh and a retry
 * carrying the new token.
 */
package com.galrenex.app.quecnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galrenex.app.quecnetwork.v2.QuecHttp;
import com.galrenex.app.usersdk.service.ApiUrls;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.oem.config.QuecOemAppConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import session.UserSession;
import ServiceRegistry.TokenManager;
import cloud.CloudStub;
import http.HttpMethod;

import org.junit.Test;

/** The app's cloud calls: QuecHttp through the client the start registers, with the app's headers and token. */
public class QuecHttpTest extends AppWithCloud {

    /** Signs a new account in the way the app keeps a login: the token pair goes to TokenManager. */
    private static CloudStub.Account signIn() {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        // Each entry is a map with token and expirationTime; saveToken takes both tokens, then
        // both expiry times, access before refresh.
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        return account;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static QuecResult<Map> userInfo() throws InterruptedException {
        AtomicReference<QuecResult<Map>> result = new AtomicReference<>();
        // The callback may run on another thread; the AtomicReference makes its result visible to
        // the waiting thread.
        QuecHttp.INSTANCE.requestAsync(ApiUrls.INSTANCE.getQueryUserInfo(), HttpMethod.GET, Map.class, null, null,
                result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void callReachesTheCloudWithTheAppsHeadersAndReturnsItsData() throws Exception {
        CloudStub.Account account = signIn();
        QuecResult<Map> result = userInfo();
        assertTrue(result.getMsg(), result.isSuccess());
        // uid is compared as a double, the number type the decoded map holds.
        assertEquals((double) account.uid, result.getData().get("uid"));
        CloudStub.Call call = cloud.last("/v2/enduser/enduserapi/userInfo");
        assertEquals(TokenManager.INSTANCE.getToken2(), call.header("Authorization"));
        assertEquals(String.valueOf(QuecOemAppConfig.INSTANCE.getConfigId()), call.header("appId"));
        assertEquals(QuecOemAppConfig.INSTANCE.getBasic().getAppVersion(), call.header("appVersion"));
        assertEquals("android", call.header("appSystemType"));
        // Only the presence of the language header is checked.
        assertTrue(call.header("X-Q-Language") != null);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        CloudStub.Account account = signIn();
        String expired = TokenManager.INSTANCE.getToken2();
        cloud.expireAccessTokens();
        int before = cloud.received().size();
        QuecResult<Map> result = userInfo();
        assertTrue(result.getMsg(), result.isSuccess());
        assertEquals((double) account.uid, result.getData().get("uid"));
        // Only this call and its refresh: work another test left running may still reach the cloud.
        List<CloudStub.Call> calls = cloud.received().subList(before, cloud.received().size()).stream()
                .filter(c -> c.path.endsWith("/userInfo") || c.path.endsWith("/refreshToken"))
                .collect(java.util.stream.Collectors.toList());
        // Three calls in order: userInfo with the expired token, the refresh, then userInfo
        // retried with the new token.
        assertEquals(3, calls.size());
        assertTrue(calls.get(1).path.endsWith("/refreshToken"));
        assertEquals(expired, calls.get(0).header("Authorization"));
        assertEquals(TokenManager.INSTANCE.getToken2(), calls.get(2).header("Authorization"));
        assertNotEquals(expired, TokenManager.INSTANCE.getToken2());
    }
}
