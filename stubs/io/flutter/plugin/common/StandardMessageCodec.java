// Stand-in for the Flutter engine's StandardMessageCodec (the engine is not available here): a
// self-contained tagged binary encoding of null, Boolean, Integer/Short/Byte, Long, Float/Double,
// String, byte[], int[], long[], double[], List and Map, so messages round-trip in-process.
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6,
            STRING = 7, BYTES = 8, INTS = 9, LONGS = 10, DOUBLES = 11, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encodeMessage(@Nullable Object message) {
        if (message == null) {
            return null;
        }
        Writer w = new Writer();
        w.value(message);
        return ByteBuffer.wrap(w.bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public Object decodeMessage(@Nullable ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer in = message.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(in);
        if (in.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted: trailing bytes");
        }
        return value;
    }

    private static final class Writer {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ByteBuffer scratch = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

        /**
         * Sizes of strings, arrays, lists and maps pass through here as four bytes, unlike
         * Flutter's codec, which writes a size below 254 in one byte and larger ones after a 254
         * or 255 marker byte.
         */
        void i32(int v) {
            scratch.clear();
            bytes.write(scratch.putInt(v).array(), 0, 4);
        }

        void i64(long v) {
            scratch.clear();
            bytes.write(scratch.putLong(v).array(), 0, 8);
        }

        void value(Object v) {
            if (v == null) {
                bytes.write(NULL);
            } else if (v instanceof Boolean) {
                bytes.write((Boolean) v ? TRUE : FALSE);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                bytes.write(INT);
                i32(((Number) v).intValue());
            } else if (v instanceof Long) {
                bytes.write(LONG);
                i64((Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                // No padding goes before the eight bytes, unlike Flutter's codec, which aligns
                // doubles and the int, long and double arrays to their element size, so these
                // bytes do not match the engine's format.
                bytes.write(DOUBLE);
                i64(Double.doubleToLongBits(((Number) v).doubleValue()));
            } else if (v instanceof CharSequence) {
                bytes.write(STRING);
                byte[] utf8 = v.toString().getBytes(StandardCharsets.UTF_8);
                i32(utf8.length);
                bytes.write(utf8, 0, utf8.length);
            } else if (v instanceof byte[]) {
                byte[] a = (byte[]) v;
                bytes.write(BYTES);
                i32(a.length);
                bytes.write(a, 0, a.length);
            } else if (v instanceof int[]) {
                int[] a = (int[]) v;
                bytes.write(INTS);
                i32(a.length);
                for (int x : a) i32(x);
            } else if (v instanceof long[]) {
                long[] a = (long[]) v;
                bytes.write(LONGS);
                i32(a.length);
                for (long x : a) i64(x);
            } else if (v instanceof double[]) {
                double[] a = (double[]) v;
                bytes.write(DOUBLES);
                i32(a.length);
                for (double x : a) i64(Double.doubleToLongBits(x));
            } else if (v instanceof List) {
                List<?> list = (List<?>) v;
                bytes.write(LIST);
                i32(list.size());
                for (Object o : list) value(o);
            } else if (v instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) v;
                bytes.write(MAP);
                i32(map.size());
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    value(e.getKey());
                    value(e.getValue());
                }
            } else {
                // BigInteger and float[] end up here with an exception, unlike Flutter's codec,
                // which has its own tags for them.
                throw new IllegalArgumentException("Unsupported value: '" + v + "' of type '" + v.getClass() + "'");
            }
        }
    }

    private static Object readValue(ByteBuffer in) {
        if (!in.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted: missing value");
        }
        byte type = in.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return Boolean.TRUE;
            case FALSE: return Boolean.FALSE;
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case DOUBLE: return in.getDouble();
            case STRING: {
                byte[] utf8 = new byte[in.getInt()];
                in.get(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] a = new byte[in.getInt()];
                in.get(a);
                return a;
            }
            case INTS: {
                int[] a = new int[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getInt();
                return a;
            }
            case LONGS: {
                long[] a = new long[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getLong();
                return a;
            }
            case DOUBLES: {
                double[] a = new double[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getDouble();
                return a;
            }
            case LIST: {
                int n = in.getInt();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) list.add(readValue(in));
                return list;
            }
            case MAP: {
                int n = in.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) map.put(readValue(in), readValue(in));
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: unknown type " + type);
        }
    }
}
