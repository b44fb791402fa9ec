/*
 * Wraps a seek request as a Runnable that holds an owner and a position in microseconds, and when
 * run passes that position to the owner's target through seekTo; nothing happens until some thread
 * calls run.
 */
package media.loader;

public final class SeekTask implements Runnable {

    public final LoaderOwner owner;

    public final long positionUs;

    public SeekTask(LoaderOwner owner,
                    long positionUs) {
        this.owner = owner;
        this.positionUs = positionUs;
    }

    @Override
    public void run() {
        final LoaderOwner owner = this.owner;
        final long positionUs = this.positionUs;
        // Reads the platform constant; the value itself is unused.
        final int sdkInt = PlatformInfo.SDK_INT;
        owner.target.seekTo(positionUs);
    }
}
