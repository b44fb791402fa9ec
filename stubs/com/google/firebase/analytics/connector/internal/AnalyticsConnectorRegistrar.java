// Stand-in for the analytics connector's registrar: its factory hands out the container's analytics API.
package com.google.firebase.analytics.connector.internal;

import components.ComponentContainer;
import measurement.AnalyticsApi;

public class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(ComponentContainer container) {
        // Firebase's own lambda builds the connector from the container's app, context and
        // subscriber; this stub returns the container's AnalyticsApi instead.
        return container.get(AnalyticsApi.class);
    }
}
