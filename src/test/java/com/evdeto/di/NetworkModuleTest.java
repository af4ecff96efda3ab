/*
 * Checks, in plain JUnit, the steps every API call passes through: NetworkModule.parseQuery
 * turning a form body into a map, SignUtils.buildSignature over that map, the interceptor that
 * rewrites each request, and the DateAdapter's text format. The intercept helper drives the real
 * interceptor through a reflective Chain proxy. The proxy hands out one request and captures
 * whatever is passed to proceed, so the body test reads exactly what would be sent. The expected
 * signature is rebuilt from the same map rather than written out, so the test follows
 * AppContext.buildVersion.
 */
package com.evdeto.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdeto.AppContext;
import com.evdeto.data.json.DateAdapter;
import com.evdeto.utils.SignUtils;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;

import org.junit.Test;

/** The rules every request rests on: form parsing, signing, the appended fields, dates. */
public class NetworkModuleTest {

    /**
     * Lower-case two-digit hex of each UTF-8 byte, used to spell out the expected signature; for
     * example "31" becomes "3331".
     */
    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void parseQueryDecodesEachFieldAndKeepsEmptyOnes() {
        // The last pair has no "=" and the one before has nothing after its "="; both must come
        // back as empty strings, not null or missing.
        HashMap<String, String> map = NetworkModule.parseQuery("content=%E5%81%A5%E8%BA%AB&pageNo=1&avatar=&flag");
        assertEquals("健身", map.get("content"));
        assertEquals("1", map.get("pageNo"));
        assertEquals("", map.get("avatar"));
        assertEquals("", map.get("flag"));
        // an encoded "&" or "=" belongs to its value, as the server reads the body
        assertEquals("Tom&Jerry=1", NetworkModule.parseQuery("username=Tom%26Jerry%3D1&sex=1").get("username"));
        // A null body yields an empty map rather than an exception.
        assertTrue(NetworkModule.parseQuery(null).isEmpty());
    }

    @Test
    public void signatureIsTheHexOfTheValuesInKeyOrderWithTheSecret() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "7");
        params.put("buildVersion", "3");
        params.put("platform", "1");
        // The values are joined in key order (buildVersion, platform, userId), giving "3", "1",
        // "7"; the secret is appended and the whole string hex-encoded.
        assertEquals(hex("317YOUR_SIGN_SECRET"), SignUtils.buildSignature(params));
    }

    /**
     * The proxy answers request() with the given request and records the argument of proceed().
     * Every other Chain method returns null, and the interceptor's own return value is ignored.
     * The result is therefore whatever the interceptor passed on, or null if it never proceeded.
     */
    private static Request intercept(Request request) throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("request")) return request;
                    if (method.getName().equals("proceed")) sent.set((Request) args[0]);
                    return null;
                });
        new NetworkModule().createInterceptor().intercept(chain);
        return sent.get();
    }

    @Test
    public void everyRequestIsAFormPostWithTheSignatureAppended() throws Exception {
        // The interceptor stamps the build version itself, so the expected body and signature must
        // use the same value.
        String v = String.valueOf(AppContext.buildVersion);
        Request form = new Request.Builder().url("http://127.0.0.1/x")
                .post(new FormBody.Builder().add("userId", "7").build()).build();
        Request sent = intercept(form);
        // The signature covers the form fields plus platform and buildVersion, but not clientSign
        // itself.
        HashMap<String, String> signed = new HashMap<>();
        signed.put("userId", "7");
        signed.put("platform", "1");
        signed.put("buildVersion", v);
        assertEquals("POST", sent.method());
        // Order matters: the original fields come first, then clientSign, platform and
        // buildVersion.
        assertEquals("userId=7&clientSign=" + SignUtils.buildSignature(signed) + "&platform=1&buildVersion=" + v,
                NetworkModule.bodyToString(sent.body()));

        // a GET without a body becomes a POST whose body starts with the appended fields
        Request get = intercept(new Request.Builder().url("http://127.0.0.1/y").build());
        assertEquals("POST", get.method());
        assertTrue(NetworkModule.bodyToString(get.body()).startsWith("clientSign="));
    }

    @Test
    public void datesAreWrittenAndReadInTheServersPattern() throws Exception {
        DateAdapter adapter = new DateAdapter();
        Date date = adapter.fromJson("2016-05-04 13:02:01");
        assertEquals("2016-05-04 13:02:01", adapter.toJson(date));
    }
}
