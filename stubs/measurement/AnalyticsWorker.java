// Stand-in for the analytics SDK's worker: keeps in memory what it is handed, for the tasks to read back.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsWorker extends EventHelper {
    public final Map<List<String>, List<Bundle>> conditionalProperties = new ConcurrentHashMap<>();
    public final Map<List<String>, List<UserPropertyValue>> userProperties = new ConcurrentHashMap<>();
    public final List<List<Object>> events = new CopyOnWriteArrayList<>();
    public volatile Bundle defaultEventParameters;
    public volatile long defaultEventParametersTime;
    private final String appInstanceId = UUID.randomUUID().toString();
    /** The app's GMP app id, set where measurement is configured; null until then. */
    public volatile String gmpAppId;

    public AnalyticsWorker(Measurement measurement) { super(measurement); }

    public void setDefaultEventParameters(Bundle bundle, long time) {
        defaultEventParameters = bundle;
        defaultEventParametersTime = time;
    }

    public void logEvent(String origin, String name, Bundle bundle) { events.add(Arrays.asList(origin, name, bundle)); }

    public void setConditionalUserProperty(String origin, String name, Bundle bundle) {
        conditionalProperties.computeIfAbsent(Arrays.asList(origin, name), k -> new CopyOnWriteArrayList<>()).add(bundle);
    }

    public String getAppInstanceId() { return appInstanceId; }

    public String getGmpAppId() { return gmpAppId; }
}
