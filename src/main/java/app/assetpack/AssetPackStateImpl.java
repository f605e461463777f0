/*
 * Immutable value object for one asset pack's download state: name, status, error code, bytes
 * downloaded, total bytes and transfer percentage. These are exposed through the accessors that
 * AssetPackState declares. Equality reads those accessors from any AssetPackState, so an instance
 * can equal a state of another subclass that holds the same six values.
 */
package app.assetpack;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class AssetPackStateImpl extends AssetPackState {
    public final String name;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int transferProgressPercentage;

    /**
     * Rejects a null name up front, because equals, hashCode and toString dereference it without a
     * check.
     */
    public AssetPackStateImpl(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage) {
        if (name != null) {
            this.name = name;
            this.status = status;
            this.errorCode = errorCode;
            this.bytesDownloaded = bytesDownloaded;
            this.totalBytesToDownload = totalBytesToDownload;
            this.transferProgressPercentage = transferProgressPercentage;
            return;
        }
        throw new NullPointerException("Null name");
    }

    @Override
    public final long c() {
        return this.bytesDownloaded;
    }

    @Override
    public final int d() {
        return this.errorCode;
    }

    @Override
    public final String e() {
        return this.name;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AssetPackState) {
            AssetPackState state = (AssetPackState) object;
            // Checks each field against the accessor this class overrides to return it: e for
            // name, f for status, d for errorCode, c for bytesDownloaded, g for total bytes and h
            // for percentage. The name is compared with equals and the numbers with ==.
            if (this.name.equals(state.e()) && this.status == state.f() && this.errorCode == state.d() && this.bytesDownloaded == state.c() && this.totalBytesToDownload == state.g() && this.transferProgressPercentage == state.h()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int f() {
        return this.status;
    }

    @Override
    public final long g() {
        return this.totalBytesToDownload;
    }

    @Override
    public final int h() {
        return this.transferProgressPercentage;
    }

    @Override
    public final int hashCode() {
        long bytes = this.bytesDownloaded;
        // Each long folds its high 32 bits into its low 32, the same value Long.hashCode gives.
        // The six field values are then mixed with the 1000003 multiplier.
        int downloadedHash = (int) (bytes ^ bytes >>> 32);
        bytes = this.totalBytesToDownload;
        int totalHash = (int) (bytes ^ bytes >>> 32);
        return (((((this.name.hashCode() ^ 1000003) * 1000003 ^ this.status) * 1000003 ^ this.errorCode) * 1000003 ^ downloadedHash) * 1000003 ^ totalHash) * 1000003 ^ this.transferProgressPercentage;
    }

    public final String toString() {
        String name = this.name;
        int status = this.status;
        int errorCode = this.errorCode;
        long bytesDownloaded = this.bytesDownloaded;
        long totalBytesToDownload = this.totalBytesToDownload;
        int transferProgressPercentage = this.transferProgressPercentage;
        // The name length plus 185 is only a size hint; the builder grows if the numbers run
        // longer.
        StringBuilder stringBuilder = new StringBuilder(name.length() + 185);
        stringBuilder.append("AssetPackState{name=");
        stringBuilder.append(name);
        stringBuilder.append(", status=");
        stringBuilder.append(status);
        stringBuilder.append(", errorCode=");
        stringBuilder.append(errorCode);
        stringBuilder.append(", bytesDownloaded=");
        stringBuilder.append(bytesDownloaded);
        stringBuilder.append(", totalBytesToDownload=");
        stringBuilder.append(totalBytesToDownload);
        stringBuilder.append(", transferProgressPercentage=");
        stringBuilder.append(transferProgressPercentage);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
