/*
 * Supplies threads for loader tasks; each thread runs the given task under the same fixed name.
 */
package media.loader;

import java.util.concurrent.ThreadFactory;

public final class LoaderThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Loader:ExtractorMediaPeriod");
    }
}
