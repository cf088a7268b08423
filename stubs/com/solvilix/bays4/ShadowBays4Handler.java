// Stand-in for the native bays4 library (libbays5.so) behind com.solvilix.bays4.Bays4Handler's
// native methods, which can't be had: a Robolectric shadow (src/test/resources/robolectric.properties
// names it and instruments com.solvilix.bays4), so there is no library to load. handle encodes a
// string as Base64 of its UTF-8 bytes; convert and the stream decode that encoding back.
package com.solvilix.bays4;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Bays4Handler.class)
public class ShadowBays4Handler {

    @Implementation
    protected static void init(Context ctx, Bays4Handler.Starter starter) {
    }

    @Implementation
    protected static String handle(String in) {
        return Base64.encodeToString(in.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Implementation
    protected static String convert(String in) {
        return new String(Base64.decode(in, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Implementation
    protected static InputStream nativeDecodeStream(char[] in, int offset, int length) {
        return new ByteArrayInputStream(Base64.decode(new String(in, offset, length), Base64.NO_WRAP));
    }
}
