/*
 * The engine sits one level down, in a Reference created with the holder and never replaced.
 * release nulls it there, so everyone sharing that reference sees it gone; releasing twice does
 * nothing more.
 */
package media.loader;

/** Holds a reference to an engine until it is released. */
public final class EngineHolder {
    public final Reference reference;

    public EngineHolder(Object engine) {
        this.reference = new Reference(engine);
    }

    public static final class Reference {
        public Object engine;

        Reference(Object engine) {
            this.engine = engine;
        }

        public void release() {
            engine = null;
        }
    }
}
