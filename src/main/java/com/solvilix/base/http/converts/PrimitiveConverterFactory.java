/*
 * Retrofit converters for plain-text bodies: a String or a boxed primitive declared as the response
 * type is read from the body text, and one sent as @Body goes out as text/plain. SBClient registers
 * it before the Gson factory, so these types never reach Gson. Void and ResponseBody are handled by
 * Retrofit itself.
 */
package com.solvilix.base.http.converts;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends Converter.Factory {
    /**
     * Each request body built here is labelled UTF-8 plain text.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    private PrimitiveConverterFactory() {
    }

    public static PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Types are matched by identity on the exact Class, so a parameterized or any other type
        // falls through to the final null.
        if (type == String.class) {
            // ResponseBody.string reads the whole body into memory as one String and closes the
            // body.
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        // Boolean.valueOf never throws: any text other than "true", with case ignored, gives
        // false, so "1" or " true" reads as false.
        if (type == Boolean.class || type == boolean.class) {
            return (Converter<ResponseBody, Boolean>) body -> Boolean.valueOf(text(body));
        }
        if (type == Byte.class || type == byte.class) {
            return (Converter<ResponseBody, Byte>) body -> Byte.valueOf(text(body));
        }
        // An empty body or a body such as "ab" fails the call with this IOException.
        if (type == Character.class || type == char.class) {
            return (Converter<ResponseBody, Character>) body -> {
                String text = text(body);
                if (text.length() != 1) {
                    throw new IOException("Expected body of length 1 for Character conversion but was " + text.length());
                }
                return text.charAt(0);
            };
        }
        // Double.valueOf and Float.valueOf trim surrounding whitespace and accept forms such as
        // "1e3". The integer parsers do not trim, so "5\n", or "200" read as a Byte, throws
        // NumberFormatException.
        if (type == Double.class || type == double.class) {
            return (Converter<ResponseBody, Double>) body -> Double.valueOf(text(body));
        }
        if (type == Float.class || type == float.class) {
            return (Converter<ResponseBody, Float>) body -> Float.valueOf(text(body));
        }
        if (type == Integer.class || type == int.class) {
            return (Converter<ResponseBody, Integer>) body -> Integer.valueOf(text(body));
        }
        if (type == Long.class || type == long.class) {
            return (Converter<ResponseBody, Long>) body -> Long.valueOf(text(body));
        }
        if (type == Short.class || type == short.class) {
            return (Converter<ResponseBody, Short>) body -> Short.valueOf(text(body));
        }
        // Null tells Retrofit to ask the next registered factory.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The same set of types as the response side, so a String or primitive sent as a body
        // never reaches Gson.
        if (type == String.class
                || type == Boolean.class || type == boolean.class
                || type == Byte.class || type == byte.class
                || type == Character.class || type == char.class
                || type == Double.class || type == double.class
                || type == Float.class || type == float.class
                || type == Integer.class || type == int.class
                || type == Long.class || type == long.class
                || type == Short.class || type == short.class) {
            // String.valueOf writes the value as text, so an Integer 42 is sent as "42" and a char
            // 'c' as "c".
            return (Converter<Object, RequestBody>) value -> RequestBody.create(String.valueOf(value), MEDIA_TYPE);
        }
        return null;
    }

    /**
     * Reads the entire body into memory and closes it.
     */
    private static String text(ResponseBody body) throws IOException {
        return body.string();
    }
}
