// Stand-in for the analytics SDK's base of its helpers: the measurement it belongs to.
package measurement;

public class EventHelper {
    public final Measurement measurement;

    public EventHelper(Measurement measurement) { this.measurement = measurement; }
}
