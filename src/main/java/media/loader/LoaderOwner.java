/*
 * Each owner creates one Target when built and keeps it; seekTo stores any long, negative
 * included, exactly as given.
 */
package media.loader;

public final class LoaderOwner {
    public final Target target = new Target();

    /** What the owner loads from; a seek moves its position. */
    public static final class Target {
        public long positionUs;

        public void seekTo(long positionUs) {
            this.positionUs = positionUs;
        }
    }
}
