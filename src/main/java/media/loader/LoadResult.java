/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package media.loader;

public interface LoadResult {
}
