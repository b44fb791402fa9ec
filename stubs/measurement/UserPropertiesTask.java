// Stand-in for the analytics SDK's task that reads the worker's user properties of an origin and name.
package measurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class UserPropertiesTask implements Runnable {
    private final AnalyticsWorker worker;
    private final AtomicReference<Object> ref;
    private final String origin;
    private final String name;

    public UserPropertiesTask(AnalyticsWorker worker, AtomicReference<Object> ref, String origin, String name,
            boolean includeInternal) {
        this.worker = worker;
        this.ref = ref;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public void run() {
        ref.set(new ArrayList<>(worker.userProperties.getOrDefault(Arrays.asList(origin, name), Collections.emptyList())));
    }
}
