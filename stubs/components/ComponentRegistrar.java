// Stand-in for the components SDK's registrar: makes a component from a container.
package components;

public interface ComponentRegistrar {
    Object create(ComponentContainer container);
}
