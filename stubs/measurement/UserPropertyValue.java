// Stand-in for the analytics SDK's user property: a name and its value, which may be absent.
package measurement;

public class UserPropertyValue {
    public final String name;
    private final Object value;

    public UserPropertyValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() { return value; }
}
