// Stand-in for the components SDK's factory: makes a component from a container.
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
