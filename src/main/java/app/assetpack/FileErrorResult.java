/*
 * Like FileErrorDetails but without a path: an ObjectStack carrying an error code, a byte offset
 * and a message besides its id and name.
 */
package app.assetpack;

import net.rentarex.ObjectStack;

public final class FileErrorResult extends ObjectStack {

    public final int errorCode;

    public final long offset;

    public final String message;

    public FileErrorResult(int id, String name, int errorCode, long offset, String message) {
        super(id, name);
        this.errorCode = errorCode;
        this.offset = offset;
        this.message = message;
    }
}
