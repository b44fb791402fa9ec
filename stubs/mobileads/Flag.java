// Stand-in for the ads SDK's flag: a name and its default value.
package mobileads;

public final class Flag<T> {

    final String name;
    final T defaultValue;

    Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
