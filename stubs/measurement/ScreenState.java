// Stand-in for the analytics SDK's recorded screen: its name and class.
package measurement;

public class ScreenState {
    public final String screenName;
    public final String screenClass;

    public ScreenState(String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
