/*
 * Serializes values to and from a compact binary form. encodeValues writes each value through
 * writeValue into one growing byte array, and readValue reads one value back from the buffer's
 * position, recursing for list items and map entries. Multi-byte numbers are written
 * byte-reversed, because DataOutputStream is big-endian. readValue then reads them after setting
 * the buffer to little-endian, and readSize relies on that order. The shared INSTANCE holds no
 * state.
 */
package plugin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: each value is a type byte (0 null, 1 true, 2 false, 3 Integer, 4 Long,
 * 6 Double, 7 String, 8 byte[], 12 List, 13 Map) and its little-endian content; a Double starts at a
 * multiple of 8 bytes; a size is one byte below 254, else 254 and 2 bytes, or 255 and 4 bytes.
 */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    public ByteBuffer encodeMessage(Object message) {
        return encodeValues(message);
    }

    /** Decodes a message; an empty one is null. */
    public Object decodeMessage(ByteBuffer message) {
        // A null buffer or one with no bytes left decodes as null, as does the single type byte 0
        // that encodeMessage(null) produces.
        return message == null || !message.hasRemaining() ? null : readValue(message);
    }

    /** Encodes the values one after another. */
    public ByteBuffer encodeValues(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object value : values) {
                writeValue(out, value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null || value instanceof Boolean) {
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            // DataOutputStream writes the high byte first, so the value is reversed beforehand: 1
            // goes out as 01 00 00 00.
            out.writeInt(Integer.reverseBytes((Integer) value));
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong(Long.reverseBytes((Long) value));
        } else if (value instanceof Double) {
            out.write(6);
            // Pads with zeros until the output so far is a multiple of 8, counted from the start
            // of this encodeValues call; a lone Double is its type byte, 7 padding bytes and 8
            // data bytes, 16 in all.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            out.writeLong(Long.reverseBytes(Double.doubleToLongBits((Double) value)));
        } else if (value instanceof String || value instanceof byte[]) {
            // A String's size is its UTF-8 byte count, not its char count.
            byte[] b = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 7 : 8);
            writeSize(out, b.length);
            out.write(b);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    void writeSize(DataOutputStream out, int size) throws IOException {
        // For example, 300 is written as 254 then 2C 01, and sizes above 65535 use 255 and four
        // bytes.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.writeShort(Short.reverseBytes((short) size));
        } else {
            out.write(255);
            out.writeInt(Integer.reverseBytes(size));
        }
    }

    int readSize(ByteBuffer in) {
        int size = in.get() & 0xff;
        // getChar reads the two bytes as an unsigned 0..65535, and both reads use the
        // little-endian order that readValue has already set.
        return size < 254 ? size : size == 254 ? in.getChar() : in.getInt();
    }

    /** Reads one value at the buffer's position. */
    public Object readValue(ByteBuffer in) {
        // The order is set on the caller's buffer and stays set after the call.
        in.order(ByteOrder.LITTLE_ENDIAN);
        byte type = in.get();
        switch (type) {
            case 0:
                return null;
            case 1:
            case 2:
                return type == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 6:
                // Rounds the position up to the next multiple of 8, for example 5 to 8, which
                // matches the writer's padding when the buffer starts where encoding started.
                in.position((in.position() + 7) / 8 * 8);
                return in.getDouble();
            case 7:
            case 8: {
                byte[] b = new byte[readSize(in)];
                in.get(b);
                return type == 7 ? new String(b, StandardCharsets.UTF_8) : b;
            }
            case 12: {
                int size = readSize(in);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case 13: {
                int size = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // The key is read before its value, and a repeated key keeps the later value.
                    map.put(readValue(in), readValue(in));
                }
                return map;
            }
            default:
                // Any other type byte, such as 5 or 9, is rejected.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
