/*
 * Adds no method of its own; implementing it means implementing ViewHolder.release.
 */
package media.loader;

/** A releasable is a view holder too: release(ref) is the same call. */
public interface Releasable extends ViewHolder {
    @Override
    void release(Object ref);
}
