/*
 * Declares one close method taking an untyped factory; as a single-method interface it also fits a
 * lambda.
 */
package media.loader;

public interface Closeable {

    void close(Object factory);
}
