/*
 * Decodes Base64 text to bytes with android.util.Base64 DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package com.evdeto.utils.codec;

import android.util.Base64;

/**
 * Decodes the share links the server sends Base64-encoded.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
