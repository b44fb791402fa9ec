/*
 * Passes each AnalyticsApi call unchanged to a wrapped delegate and returns its result. It adds no
 * threading rules, timeouts, checks or state of its own beyond rejecting a null delegate at
 * construction. Because it extends BaseAnalytics, it can stand wherever that type is expected
 * while the real work happens in any AnalyticsApi, such as AnalyticsImpl.
 */
package app.analytics;

import android.os.Bundle;

import measurement.AnalyticsApi;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ForwardingAnalytics extends BaseAnalytics {

  public final AnalyticsApi delegate;

  public ForwardingAnalytics(AnalyticsApi delegate) {
    // Rejecting null here makes a bad wrapper fail at construction, not on its first forwarded
    // call.
    Objects.requireNonNull(delegate, "null reference");
    this.delegate = delegate;
  }

  @Override
  public final void endSession(String name) {
    delegate.endSession(name);
  }

  @Override
  public final void beginSession(String name) {
    delegate.beginSession(name);
  }

  @Override
  public final void logEvent(String origin, String name, Bundle bundle) {
    delegate.logEvent(origin, name, bundle);
  }

  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    // Thread restrictions, timeouts and empty-result behavior are entirely the delegate's.
    return delegate.getConditionalUserProperties(origin, name);
  }

  @Override
  public final Map getUserProperties(String origin, String name, boolean includeInternal) {
    return delegate.getUserProperties(origin, name, includeInternal);
  }

  @Override
  public final void setDefaultEventParameters(Bundle bundle) {
    delegate.setDefaultEventParameters(bundle);
  }

  @Override
  public final void setConditionalUserProperty(String origin, String name, Bundle bundle) {
    delegate.setConditionalUserProperty(origin, name, bundle);
  }

  @Override
  public final long getTimestamp() {
    return delegate.getTimestamp();
  }

  @Override
  public final int getMaxUserProperties(String appId) {
    return delegate.getMaxUserProperties(appId);
  }

  @Override
  public final String getAppInstanceId() {
    return delegate.getAppInstanceId();
  }

  @Override
  public final String getCurrentScreenName() {
    return delegate.getCurrentScreenName();
  }

  @Override
  public final String getCurrentScreenClass() {
    return delegate.getCurrentScreenClass();
  }

  @Override
  public final String getGmpAppId() {
    return delegate.getGmpAppId();
  }
}
