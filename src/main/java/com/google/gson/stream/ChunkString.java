/*
 * The app's own small string builder for one-off log lines: it is sized up front, appends values
 * in a chain, and burnAfterReading hands out the text and empties the builder so the same instance
 * can build the next line.
 */
package com.google.gson.stream;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.io.IOException;

/*
 * Also the type of the protected payloads the listening API sends (VocabBaseApi.EncryptedData):
 * read from JSON as the payload's text. The real payloads' decoder is not in the tree; the
 * backend stand-in sends the text as it is.
 */
@JsonAdapter(ChunkString.JsonText.class)
public final class ChunkString {

    /** Reads a JSON string (null stays null) into a ChunkString holding its text, and writes it back. */
    public static final class JsonText extends TypeAdapter<ChunkString> {
        @Override
        public void write(JsonWriter out, ChunkString value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public ChunkString read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            return new ChunkString(text.length()).append(text);
        }
    }

    private final StringBuilder builder;

    public ChunkString(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public ChunkString append(String value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

    public ChunkString append(char value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(int value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(boolean value) {
        builder.append(value);
        return this;
    }

    /** Returns the text built so far and empties the builder. */
    public String burnAfterReading() {
        String text = builder.toString();
        builder.setLength(0);
        return text;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
