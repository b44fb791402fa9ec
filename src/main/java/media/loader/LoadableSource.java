/*
 * load hands back a Guava ListenableFuture at once; its value or failure arrives when the future
 * completes.
 */
package media.loader;

import com.google.common.util.concurrent.ListenableFuture;

public interface LoadableSource<S> {
    ListenableFuture<S> load();
}
