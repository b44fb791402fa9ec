/*
 * Maps any Throwable to null, whatever its type; one shared raw INSTANCE serves every result type
 * because it holds no state.
 */
package media.loader;

import com.google.common.base.Function;

/** Turns a failed load into the fallback result: no result. */
public final class FallbackHolder<S> implements Function<Throwable, S> {
    @SuppressWarnings("rawtypes")
    public static final FallbackHolder INSTANCE = new FallbackHolder();

    @Override
    public S apply(Throwable failure) {
        return null;
    }
}
