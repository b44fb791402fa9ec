// Stand-in for the analytics SDK's API interface: the calls the app's analytics classes implement.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    void beginSession(String name);

    void endSession(String name);

    void logEvent(String origin, String name, Bundle bundle);

    List getConditionalUserProperties(String origin, String name);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setDefaultEventParameters(Bundle bundle);

    void setConditionalUserProperty(String origin, String name, Bundle bundle);

    long getTimestamp();

    int getMaxUserProperties(String appId);

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();
}
