/*
 * Abstract base that adds nothing to AnalyticsApi; both analytics classes here extend it.
 */
package app.analytics;

import measurement.AnalyticsApi;

public abstract class BaseAnalytics implements AnalyticsApi {

}
