/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * the members the app calls, doing the real work. A pattern is a list of needle positions in
 * pattern units (1 unit = 0.1 mm, y growing downwards), each with a command.
 */
package embroidery;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmbPattern {
    public static final int STITCH = 0;
    public static final int JUMP = 1;
    public static final int TRIM = 2;
    public static final int STOP = 3;
    public static final int END = 4;
    public static final int COLOR_CHANGE = 5;

    /** Told whenever the pattern's content or the way it is drawn changes. */
    public interface Listener {
        void onPatternChanged();
    }

    /** What a file's header says; count is the number of stitch records. */
    public static class Header {
        public int count;

        public Header(int count) {
            this.count = count;
        }
    }

    public String name;
    public Header header;
    public List<Listener> listeners;
    /** One thread per colour block, once prepare() has run. */
    public final List<EmbThread> threads = new ArrayList<>();

    private float[] xs = new float[64];
    private float[] ys = new float[64];
    private int[] commands = new int[64];
    private int size;
    /** How wide EmbDrawer draws the thread, in pattern units. */
    float threadWidth = 3f;

    public void add(float x, float y, int command) {
        if (size == xs.length) {
            xs = Arrays.copyOf(xs, size * 2);
            ys = Arrays.copyOf(ys, size * 2);
            commands = Arrays.copyOf(commands, size * 2);
        }
        xs[size] = x;
        ys[size] = y;
        commands[size++] = command;
    }

    public int size() {
        return size;
    }

    public float getX(int i) {
        return xs[i];
    }

    public float getY(int i) {
        return ys[i];
    }

    public int getCommand(int i) {
        return commands[i];
    }

    /** Takes the content of a pattern that a reader returned; null (no reader) leaves this one as it is. */
    public void load(EmbPattern loaded) {
        if (loaded != null) {
            copyFrom(loaded);
        }
    }

    /** Copies the content of other into this pattern; the listeners stay those of this pattern. */
    public void copyFrom(EmbPattern other) {
        name = other.name;
        header = other.header == null ? null : new Header(other.header.count);
        xs = Arrays.copyOf(other.xs, other.xs.length);
        ys = Arrays.copyOf(other.ys, other.ys.length);
        commands = Arrays.copyOf(other.commands, other.commands.length);
        size = other.size;
        threadWidth = other.threadWidth;
        threads.clear();
        for (EmbThread thread : other.threads) {
            threads.add(new EmbThread(thread.getColor()));
        }
        notifyChanged();
    }

    /** Gives every colour block a thread; the threads already there keep their colours. */
    public void prepare() {
        int blocks = colorCount();
        while (threads.size() > blocks) {
            threads.remove(threads.size() - 1);
        }
        while (threads.size() < blocks) {
            threads.add(new EmbThread(EmbThread.DEFAULT_COLORS[threads.size() % EmbThread.DEFAULT_COLORS.length]));
        }
    }

    /** As prepare(), and draws the thread threadWidth units wide. */
    public void prepare(int threadWidth) {
        prepare();
        this.threadWidth = threadWidth;
    }

    /** Shows the thread as wide as it looks at this zoom level (in pattern units) and tells the listeners. */
    public void zoom(int level) {
        threadWidth = level;
        notifyChanged();
    }

    /** The bounds of the stitched points, written into bounds (a new RectF when null) and returned. */
    public RectF computeBounds(RectF bounds) {
        RectF r = bounds == null ? new RectF() : bounds;
        r.setEmpty();
        boolean first = true;
        for (int i = 0; i < size; i++) {
            if (commands[i] != STITCH) {
                continue;
            }
            if (first) {
                r.set(xs[i], ys[i], xs[i], ys[i]);
                first = false;
            } else {
                r.union(xs[i], ys[i]);
            }
        }
        return r;
    }

    public int countOf(int command) {
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (commands[i] == command) {
                count++;
            }
        }
        return count;
    }

    /** The number of colour blocks: one more than the colour changes, none for an empty pattern. */
    public int colorCount() {
        return size == 0 ? 0 : countOf(COLOR_CHANGE) + 1;
    }

    /** A copy to hand to a writer, ending with END. */
    public EmbPattern toExportPattern() {
        EmbPattern export = new EmbPattern();
        export.copyFrom(this);
        if (size == 0 || commands[size - 1] != END) {
            export.add(size == 0 ? 0 : xs[size - 1], size == 0 ? 0 : ys[size - 1], END);
        }
        return export;
    }

    private void notifyChanged() {
        if (listeners != null) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPatternChanged();
            }
        }
    }
}
