/*
 * Empty marker interface; implementing it adds no methods.
 */
package media.loader;

public interface Disposable {
}
