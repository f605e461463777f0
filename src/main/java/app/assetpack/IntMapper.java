/*
 * Single-method callback that maps one int value to another.
 */
package app.assetpack;

public interface IntMapper {
    public int apply(int value);
}
