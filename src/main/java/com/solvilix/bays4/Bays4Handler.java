/*
 * Static entry point to native routines. init hands the context and a path name to a Starter; the
 * default Starter builds a ProcessFilter and calls load. decodeStream range-checks its arguments
 * before calling the native decoder.
 */
package com.solvilix.bays4;

import android.content.Context;

import java.io.InputStream;

import mj.ProcessFilter;

public class Bays4Handler {

    private static class DefaultStarter implements Starter {
        @Override
        public void start(Context context, String... paths) {
            new ProcessFilter("bays4", paths).load(context);

        }
    }

    public static void init(Context ctx){
        init(ctx,new DefaultStarter());
    }

    public static void init(Context ctx, Starter starter){
        starter.start(ctx, "bays5");
    }

    public static InputStream decodeStream(char[] in, int offset, int length){
        if (in == null) {
            return null;
        }
        int end = offset + length;
        // The check for end below zero catches int overflow: offset 10 with length
        // Integer.MAX_VALUE wraps end negative, so the call throws.
        if (offset < 0 || end > in.length || end < 0) {
            throw new IndexOutOfBoundsException("decodeStream index out of range");
        }

        return nativeDecodeStream(in, offset, length);
    }
    public static native String handle(String in);
    public static native String convert(String in);

    private static native InputStream nativeDecodeStream(char[] in, int offset, int length);

    public interface Starter {
        void start(Context ctx, String...paths);
    }


}
