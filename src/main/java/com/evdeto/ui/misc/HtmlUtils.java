/*
 * URL-decodes text as UTF-8, turning '+' into spaces, and parses the result as HTML into styled
 * text.
 */
package com.evdeto.ui.misc;

import android.text.Html;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HtmlUtils {

    public static Spanned fromEncodedHtml(String text) {
        return Html.fromHtml(urlDecode(text));
    }

    public static String urlDecode(String text) {
        // Returned as is when the charset is unsupported, so the caller gets an empty string in
        // that case.
        String decoded = "";
        try {
            decoded = URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }
}
