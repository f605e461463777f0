/*
 * A fixed-capacity last-in-first-out stack over an Object array. push stores at index size and
 * returns false when the array is full instead of growing it. pop returns null when the stack is
 * empty. The default constructor allots 256 slots.
 */
package net.rentarex;

public class ObjectStack {
    public int size;
    public final Object items;

    public final Object pop() {
        int index = size;
        if (index <= 0) {
            return null;
        }
        index--;
        Object item = ((Object[]) this.items)[index];
        ((Object[]) this.items)[index] = null;
        this.size = index;
        return item;
    }

    public final boolean push(final Object item) {
        int index = size;
        if (index < ((Object[]) items).length) {
            ((Object[]) items)[index] = item;
            size = index + 1;
            return true;
        }
        return false;
    }

    public ObjectStack() {
        items = new Object[256];
    }

    public ObjectStack(int size, String items) {
        this.size = size;
        this.items = items;
    }
}
