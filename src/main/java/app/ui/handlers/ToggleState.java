package app.ui.handlers;

import app.assetpack.g1_2;

/**
 * Wraps a boolean-returning function as the callback interface; equality and
 * hash code follow the wrapped function.
 */
public final class ToggleState implements k1.b_2.a_2, ma.d_2 {

    public final la.a_2 source;

    @Override
    public final boolean equals(Object o) {
        // Equality covers any object implementing both interfaces, judged by its a() result
        // against source.
        return o instanceof k1.b_2.a_2 && o instanceof ma.d_2 && g1_2
            .b(source, ((ma.d_2) o).a());
    }

    @Override
    public final int hashCode() {
        return source.hashCode();
    }

    public ToggleState(final la.a_2 source) {this.source = source;}

    @Override
    public final da.a_2<?> a() {
        return this.source;
    }

    @Override
    public final boolean b() {
        // A null or non-Boolean result throws here.
        return (boolean) source.c();
    }

}
