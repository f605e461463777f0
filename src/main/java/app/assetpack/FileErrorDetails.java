/*
 * Immutable ObjectStack subtype that adds an error code, a byte offset, a path and a message to
 * the id and name passed to the ObjectStack constructor.
 */
package app.assetpack;

import net.rentarex.ObjectStack;

public final class FileErrorDetails extends ObjectStack {

    public final int errorCode;

    public final long offset;

    public final String path;

    public final String message;

    public FileErrorDetails(int id, String name, int errorCode, long offset, String path, String message) {
        super(id, name);
        this.errorCode = errorCode;
        this.offset = offset;
        this.path = path;
        this.message = message;
    }
}
