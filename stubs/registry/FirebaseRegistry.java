// Stand-in for the SDK's flag registry: one flag whose value it keeps in memory.
package registry;

public final class FirebaseRegistry {
    public static final FirebaseRegistry instance = new FirebaseRegistry();
    private final Flag flag = new Flag();

    public Flag flags() { return flag; }

    public static final class Flag {
        private volatile Object value;

        public Object value() { return value; }

        public void set(Object value) { this.value = value; }
    }
}
