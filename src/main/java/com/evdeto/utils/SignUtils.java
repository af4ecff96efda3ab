/*
 * Builds a request signature from a parameter map. Values are joined in key order and a constant
 * suffix is appended. The UTF-8 bytes are passed to HexEncoder, and the result is lowercased.
 */
package com.evdeto.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SignUtils {
    public static String buildSignature(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Set<String> keysSet = params.keySet();
        // Values are appended in the order of their sorted keys
        List keysList = new ArrayList(keysSet);
        Collections.sort(keysList);
        Iterator iter = keysList.iterator();
        while (iter.hasNext()) {
            // Keys are not included, and a null value appends the text "null"; for {b=2, a=1} the
            // joined string is "12" before the suffix.
            sb.append(params.get(iter.next()));
        }

        sb.append("YOUR_SIGN_SECRET");

        String signature = null;
        try {
            signature = HexEncoder.encode(sb.toString().getBytes("utf-8"))
                    .toLowerCase();
        } catch (UnsupportedEncodingException e) {
            signature = HexEncoder.encode(sb.toString().getBytes()).toLowerCase();
        }
        return signature;
    }
}
