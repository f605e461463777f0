/*
 * ObjectStack subtype that carries an int index and a long byte count beside its id and name.
 */
package app.assetpack;

import net.rentarex.ObjectStack;

public final class FileProgressResult extends ObjectStack {

    public final int index;

    public final long bytes;

    public FileProgressResult(int id, String name, int index, long bytes) {
        super(id, name);
        this.index = index;
        this.bytes = bytes;
    }

}
