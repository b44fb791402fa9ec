/*
 * Holds one payload reference that cannot be reassigned after construction.
 */
package media.loader;

public final class ViewState {
    public final Object payload;

    public ViewState(Object payload) {
        this.payload = payload;
    }
}
