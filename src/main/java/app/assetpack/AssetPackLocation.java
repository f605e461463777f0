/*
 * Value object for a pack location with storage method 0, holding a path and an assets path.
 * Equality and hashing follow the PackLocation accessors, so an instance equals any PackLocation
 * that reports storage method 0 and the same two strings, whatever that object's class.
 */
package app.assetpack;

public final class AssetPackLocation extends PackLocation {
    public final String path;
    public final String assetsPath;

    public AssetPackLocation(String path, String assetsPath) {
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override
    public final String assetsPath() {
        return assetsPath;
    }

    @Override
    public final int packStorageMethod() {
        return 0;
    }

    @Override
    public final String path() {
        return path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PackLocation) {
            PackLocation other = (PackLocation) obj;
            if (other.packStorageMethod() == 0) {
                String path = this.path;
                if (path == null ? other.path() == null : path.equals(other.path())) {
                    String assetsPath = this.assetsPath;
                    String otherAssetsPath = other.assetsPath();
                    return assetsPath == null ? otherAssetsPath == null : assetsPath.equals(otherAssetsPath);
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String path = this.path;
        // A null path hashes as 0, which matches the null handling in equals.
        int hashCode = path == null ? 0 : path.hashCode();
        String assetsPath = this.assetsPath;
        // 0xd5009d89 is (1000003 ^ packStorageMethod) * 1000003 for a storage method of 0.
        return (hashCode ^ 0xd5009d89) * 1000003 ^ (assetsPath != null ? assetsPath.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String path = this.path;
        String assetsPath = this.assetsPath;
        int length = String.valueOf(path).length();
        int length2 = String.valueOf(assetsPath).length();
        // String.valueOf turns a null field into "null" for the length count; the total is only a
        // capacity hint, and the builder grows if the text runs longer.
        StringBuilder sb = new StringBuilder(length + 68 + length2);
        sb.append("AssetPackLocation{packStorageMethod=");
        sb.append(0);
        sb.append(", path=");
        sb.append(path);
        return text.StringBuilderUtil.appendAndBuild(sb, ", assetsPath=", assetsPath, "}");
    }
}
