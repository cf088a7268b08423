/*
 * Retrofit converters over Gson: a request body is written as JSON by the
 * given Gson, and a response body is read back into the declared type with the same Gson, so the
 * naming policy set in SBClient applies both ways.
 */
package com.solvilix.base.http.converts.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * A null Gson is rejected here, when the factory is built, rather than when the first request
     * is made.
     */
    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Accepts any type, so this factory takes every type that no earlier factory claimed;
        // getAdapter throws IllegalArgumentException for a type Gson cannot handle.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestConverter<>(gson, adapter);
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // charStream decodes using the charset of the body's Content-Type and falls back to
            // UTF-8 when none is given.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                // An empty body makes the read fail with EOFException.
                T result = adapter.read(jsonReader);
                // Only whitespace may follow the value: a body like {"a":1}{"b":2} fails the call
                // instead of returning its first object.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // The body is closed on success and on every failure, so a parse error still
                // releases the body.
                value.close();
            }
        }
    }

    private static final class RequestConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The JSON is written into an in-memory okio Buffer through a UTF-8 writer, which
            // matches the charset declared in MEDIA_TYPE.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's pending characters into the buffer; reading
            // the buffer before this could miss the end of the JSON.
            jsonWriter.close();
            // The bytes are moved out of the buffer into an immutable byte string, so the body has
            // a known length and can be written again.
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        }
    }
}
