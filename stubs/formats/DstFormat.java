/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * Tajima DST. A 512-byte text header, then 3-byte records whose bits add +-1, 3, 9, 27 and 81
 * to x and y (y grows upwards in the file); the third byte also flags jumps (0x80) and colour
 * changes (0xC0). 00 00 F3 ends the design. A trim is written as a jump that does not move.
 */
package formats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import embroidery.EmbPattern;

final class DstFormat implements EmbFormats.Format {
    private static final int HEADER_SIZE = 512;
    private static final int MAX_STEP = 121;
    /** Bits of the three record bytes for x: {byte, mask, value}. */
    private static final int[][] X_BITS = {{0, 0x01, 1}, {0, 0x02, -1}, {0, 0x04, 9}, {0, 0x08, -9},
            {1, 0x01, 3}, {1, 0x02, -3}, {1, 0x04, 27}, {1, 0x08, -27}, {2, 0x04, 81}, {2, 0x08, -81}};
    private static final int[][] Y_BITS = {{0, 0x80, 1}, {0, 0x40, -1}, {0, 0x20, 9}, {0, 0x10, -9},
            {1, 0x80, 3}, {1, 0x40, -3}, {1, 0x20, 27}, {1, 0x10, -27}, {2, 0x20, 81}, {2, 0x10, -81}};

    @Override
    public EmbPattern read(InputStream in) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        if (EmbFormats.readFully(in, header, HEADER_SIZE) < HEADER_SIZE) {
            throw new IOException("Not a DST file: the header is cut short");
        }
        EmbPattern pattern = new EmbPattern();
        String text = new String(header, StandardCharsets.ISO_8859_1);
        Matcher label = Pattern.compile("LA:(.{0,16})\r").matcher(text);
        if (label.find()) {
            pattern.name = label.group(1).trim();
        }
        Matcher count = Pattern.compile("ST:\\s*(\\d+)").matcher(text);
        byte[] record = new byte[3];
        float x = 0;
        float y = 0;
        int records = 0;
        while (EmbFormats.readFully(in, record, 3) == 3) {
            int b2 = record[2] & 0xFF;
            if (b2 == 0xF3) {
                pattern.add(x, y, EmbPattern.END);
                break;
            }
            int dx = decode(record, X_BITS);
            int dy = decode(record, Y_BITS);
            x += dx;
            y -= dy;
            records++;
            if ((b2 & 0xC0) == 0xC0) {
                pattern.add(x, y, EmbPattern.COLOR_CHANGE);
            } else if ((b2 & 0x80) != 0) {
                pattern.add(x, y, dx == 0 && dy == 0 ? EmbPattern.TRIM : EmbPattern.JUMP);
            } else {
                pattern.add(x, y, EmbPattern.STITCH);
            }
        }
        pattern.header = new EmbPattern.Header(count.find() ? Integer.parseInt(count.group(1)) : records);
        return pattern;
    }

    private static int decode(byte[] record, int[][] bits) {
        int value = 0;
        for (int[] bit : bits) {
            if ((record[bit[0]] & bit[1]) != 0) {
                value += bit[2];
            }
        }
        return value;
    }

    @Override
    public void write(EmbPattern pattern, OutputStream out) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int x = 0;
        int y = 0;
        int records = 0;
        int colorChanges = 0;
        int minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (int i = 0; i < pattern.size(); i++) {
            int command = pattern.getCommand(i);
            if (command == EmbPattern.END) {
                break;
            }
            int tx = Math.round(pattern.getX(i));
            int ty = -Math.round(pattern.getY(i));
            // Moves longer than one record allows go first as jumps.
            while (Math.abs(tx - x) > MAX_STEP || Math.abs(ty - y) > MAX_STEP) {
                int dx = clamp(tx - x);
                int dy = clamp(ty - y);
                body.write(encode(dx, dy, 0x80), 0, 3);
                x += dx;
                y += dy;
                records++;
            }
            int flags = command == EmbPattern.STITCH ? 0 : command == EmbPattern.COLOR_CHANGE || command == EmbPattern.STOP ? 0xC0 : 0x80;
            colorChanges += flags == 0xC0 ? 1 : 0;
            body.write(encode(tx - x, ty - y, flags), 0, 3);
            x = tx;
            y = ty;
            records++;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        body.write(new byte[]{0, 0, (byte) 0xF3}, 0, 3);
        String name = pattern.name == null ? "" : pattern.name;
        String header = String.format(Locale.ROOT,
                "LA:%-16.16s\rST:%7d\rCO:%3d\r+X:%5d\r-X:%5d\r+Y:%5d\r-Y:%5d\rAX:+%5d\rAY:+%5d\rMX:+%5d\rMY:+%5d\rPD:******\r\u001a",
                name, records, colorChanges, maxX, -minX, maxY, -minY, x, y, 0, 0);
        byte[] head = new byte[HEADER_SIZE];
        Arrays.fill(head, (byte) ' ');
        byte[] text = header.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(text, 0, head, 0, text.length);
        out.write(head);
        body.writeTo(out);
    }

    private static int clamp(int d) {
        return Math.max(-MAX_STEP, Math.min(MAX_STEP, d));
    }

    private static byte[] encode(int dx, int dy, int flags) {
        byte[] record = {0, 0, (byte) (0x03 | flags)};
        encode(record, dx, X_BITS);
        encode(record, dy, Y_BITS);
        return record;
    }

    /** Balanced ternary: each of 81, 27, 9, 3, 1 is added, subtracted or left out. */
    private static void encode(byte[] record, int value, int[][] bits) {
        for (int p = 81; p >= 1; p /= 3) {
            int sign = value > p / 2 ? 1 : value < -p / 2 ? -1 : 0;
            if (sign != 0) {
                for (int[] bit : bits) {
                    if (bit[2] == sign * p) {
                        record[bit[0]] |= (byte) bit[1];
                    }
                }
                value -= sign * p;
            }
        }
    }
}
