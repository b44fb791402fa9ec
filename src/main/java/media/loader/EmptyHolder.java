/*
 * Final class with no fields; every instance carries no state.
 */
package media.loader;

public final class EmptyHolder {

    public EmptyHolder(int unused) {
    }
}
