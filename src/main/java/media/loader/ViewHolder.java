/*
 * One-method contract for releasing the payload the caller passes in.
 */
package media.loader;

public interface ViewHolder {
    void release(Object payload);
}
