// Stand-in for the components SDK's container: hands out the components it was given, by type.
package components;

public class ComponentContainer {
    private final Object[] components;

    public ComponentContainer(Object... components) { this.components = components; }

    public <T> T get(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) return type.cast(component);
        }
        return null;
    }
}
