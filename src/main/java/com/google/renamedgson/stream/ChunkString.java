/*
 * The app's own small string builder for one-off log lines: it is sized up front, appends values
 * in a chain, and burnAfterReading hands out the text and empties the builder so the same instance
 * can build the next line.
 */
package com.google.renamedgson.stream;

public final class ChunkString {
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
