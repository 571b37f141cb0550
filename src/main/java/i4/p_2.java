package i4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: each value is a type byte (0 null, 1 true, 2 false, 3 Integer, 4 Long,
 * 5 Double, 6 String, 7 byte[], 8 List, 9 Map) and its big-endian content; sizes are ints.
 */
public class p_2 {
    public static final p_2 a_3 = new p_2();

    public ByteBuffer a(Object message) {
        return e(message);
    }

    /** Decodes a message; an empty one is null. */
    public Object b(ByteBuffer message) {
        return message == null || !message.hasRemaining() ? null : d(message);
    }

    /** Encodes the values one after another. */
    public ByteBuffer e(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object value : values) {
                c(out, value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    void c(DataOutputStream out, Object value) throws IOException {
        if (value == null || value instanceof Boolean) {
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(5);
            out.writeDouble((Double) value);
        } else if (value instanceof String || value instanceof byte[]) {
            byte[] b = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 6 : 7);
            out.writeInt(b.length);
            out.write(b);
        } else if (value instanceof List) {
            out.write(8);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                c(out, item);
            }
        } else if (value instanceof Map) {
            out.write(9);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                c(out, entry.getKey());
                c(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    /** Reads one value at the buffer's position. */
    public Object d(ByteBuffer in) {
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
            case 5:
                return in.getDouble();
            case 6:
            case 7: {
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return type == 6 ? new String(b, StandardCharsets.UTF_8) : b;
            }
            case 8: {
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(d(in));
                }
                return list;
            }
            case 9: {
                int size = in.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(d(in), d(in));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
