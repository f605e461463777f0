/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * Melco EXP. Two signed bytes (dx, dy; y grows upwards in the file) per stitch; 0x80 starts a
 * control record: 80 01 00 00 colour change, 80 04 dx dy jump, 80 80 07 00 trim. The file ends
 * with the design.
 */
package formats;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import embroidery.EmbPattern;

final class ExpFormat implements EmbFormats.Format {
    private static final int MAX_STEP = 127;

    @Override
    public EmbPattern read(InputStream in) throws IOException {
        EmbPattern pattern = new EmbPattern();
        byte[] pair = new byte[2];
        float x = 0;
        float y = 0;
        int records = 0;
        while (EmbFormats.readFully(in, pair, 2) == 2) {
            int command = EmbPattern.STITCH;
            if ((pair[0] & 0xFF) == 0x80) {
                int control = pair[1] & 0xFF;
                if (EmbFormats.readFully(in, pair, 2) < 2) {
                    break;
                }
                if (control == 0x01) {
                    command = EmbPattern.COLOR_CHANGE;
                } else if (control == 0x80) {
                    command = EmbPattern.TRIM;
                } else {
                    command = EmbPattern.JUMP;
                }
                if (command != EmbPattern.JUMP) {
                    pair[0] = 0;
                    pair[1] = 0;
                }
            }
            x += pair[0];
            y -= pair[1];
            pattern.add(x, y, command);
            records++;
        }
        pattern.add(x, y, EmbPattern.END);
        pattern.header = new EmbPattern.Header(records);
        return pattern;
    }

    @Override
    public void write(EmbPattern pattern, OutputStream out) throws IOException {
        int x = 0;
        int y = 0;
        for (int i = 0; i < pattern.size(); i++) {
            int command = pattern.getCommand(i);
            if (command == EmbPattern.END) {
                break;
            }
            if (command == EmbPattern.COLOR_CHANGE || command == EmbPattern.STOP) {
                out.write(new byte[]{(byte) 0x80, 0x01, 0, 0});
                continue;
            }
            if (command == EmbPattern.TRIM) {
                out.write(new byte[]{(byte) 0x80, (byte) 0x80, 0x07, 0});
                continue;
            }
            int tx = Math.round(pattern.getX(i));
            int ty = -Math.round(pattern.getY(i));
            // Moves longer than one record allows go first as jumps.
            while (Math.abs(tx - x) > MAX_STEP || Math.abs(ty - y) > MAX_STEP) {
                int dx = Math.max(-MAX_STEP, Math.min(MAX_STEP, tx - x));
                int dy = Math.max(-MAX_STEP, Math.min(MAX_STEP, ty - y));
                out.write(new byte[]{(byte) 0x80, 0x04, (byte) dx, (byte) dy});
                x += dx;
                y += dy;
            }
            if (command == EmbPattern.JUMP) {
                out.write(new byte[]{(byte) 0x80, 0x04});
            }
            out.write(new byte[]{(byte) (tx - x), (byte) (ty - y)});
            x = tx;
            y = ty;
        }
    }
}
