// Stand-in for the UpYun upload SDK's policy/signature helper, which no registry serves: the
// policy is the Base64 of the parameters as "key=value&..." text and the signature is the MD5 hex
// of "policy&secret". The stand-in upload does not check either.
package com.upyun.block.api.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class UpYunUtils {
    public static String getPolicy(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return Base64.encodeToString(sb.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String getSignature(Map<String, Object> params, String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((getPolicy(params) + "&" + secret).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
