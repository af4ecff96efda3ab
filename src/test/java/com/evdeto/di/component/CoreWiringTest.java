/*
 * Runs the app's real AppComponent under Robolectric and sends requests through its UserApi to the
 * test server. It checks that a login reply is parsed, that the sid set in UserSession is what
 * authorises later calls, and that server-side failures reach a ResultCallback. Every call goes
 * through the same chain the screens use: io scheduler, cache, errorTransformer,
 * loadingTransformer. All tests share the one component held by AndroidApplication and the static
 * UserSession, so each test sets the sid it needs.
 */
package com.evdeto.di.component;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.model.person.LoginParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.adapter.rxjava.Result;
import rx.schedulers.Schedulers;

/** The app's component, its OkHttp/Retrofit stack and ApiTransformers against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoreWiringTest {

    /**
     * This is the same instance getComponent returns, as the first test checks.
     */
    private final AppComponent component = AndroidApplication.getAppComponent();

    /**
     * With no callback, the helper waits until a reply arrives and returns it. With a callback it
     * returns at once, usually null, and the caller waits on the callback instead, because a
     * failure emits no reply.
     */
    private <T> T call(rx.Observable<Result<T>> request, ResultCallback<T> failed) {
        AtomicReference<T> reply = new AtomicReference<>();
        // The error transformer works on the raw Result<T>, and the loading transformer then
        // yields T, which is what reply holds.
        request.subscribeOn(Schedulers.io()).cache()
                .compose(failed == null ? ApiTransformers.<Result<T>>errorTransformer()
                        : ApiTransformers.<Result<T>>errorTransformer(failed))
                .compose(ApiTransformers.<T>loadingTransformer())
                .subscribe(reply::set);
        if (failed == null) await("reply", () -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void loginReachesTheServerAndTheSidCookieCarriesTheSession() {
        assertSame(component, AndroidApplication.getComponent());
        Map<String, Object> user = TestSupport.newUser("core");
        UserApi api = component.userApiProvider.get();

        // login takes the user's unionId and an empty second argument; the reply's userId and
        // username must match what the server created.
        LoginParser login = call(api.login((String) user.get("unionId"), ""), null);
        assertEquals(((Number) user.get("userId")).longValue(), login.getUserId());
        assertEquals("core", login.getUsername());

        // homeInfo needs a session: the cookie jar sends the sid kept in UserSession
        UserSession.setSid(login.getSid());
        // Without the setSid above, the server would refuse this call, as the last test shows with
        // code 401.
        HomeInfoParser info = call(api.homeInfo(String.valueOf(login.getUserId())), null);
        assertEquals("core", info.getUsername());
        assertEquals(login.getUserId(), info.getUserId());
    }

    @Test
    public void aBusinessFailureGoesToTheCallbackAndNotToTheScreen() {
        AtomicReference<SuperParser> failure = new AtomicReference<>();
        LoginParser login = call(component.userApiProvider.get().login(TestSupport.uniqueId("nobody"), ""),
                new ResultCallback<LoginParser>() {
                    @Override
                    public void onResult(SuperParser result) {
                        failure.set(result);
                    }
                });
        await("failure callback", () -> failure.get() != null);
        // A login with an unknown unionId is a business failure reported with code 1002. That
        // value reaches only the callback, so the helper returns null.
        assertEquals(1002, failure.get().getCode());
        assertNull(login);
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheCallbackHearsIt() {
        // Both the in-memory sid and the stored preference are cleared, so nothing left by another
        // test can authorise the call.
        UserSession.setSid("");
        TestSupport.settings().edit().putString("sid", "").commit();
        AtomicReference<SuperParser> failure = new AtomicReference<>();
        call(component.userApiProvider.get().homeInfo("1"), new ResultCallback<HomeInfoParser>() {
            @Override
            public void onResult(SuperParser result) {
                failure.set(result);
            }
        });
        await("failure callback", () -> failure.get() != null);
        assertEquals(401, failure.get().getCode());
    }
}
