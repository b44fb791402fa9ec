/*
 * Implements the analytics API on top of a Measurement instance. Session calls go to its event
 * logger, and event, default-parameter and conditional-property writes go to its worker. The two
 * property reads hand a task to the measurement executor, then block the caller until
 * runWithTimeout returns, with a 5000 ms limit, and read the result from an AtomicReference the
 * task fills. Both reads return an empty result with a warning when called on the worker thread or
 * the main thread. Screen name and class come from the shared screen state, which may be absent.
 */
package app.analytics;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import common.Preconditions;

import measurement.AnalyticsWorker;
import measurement.ConditionalPropertiesTask;
import measurement.EventHelper;
import measurement.ListUtils;
import measurement.Measurement;
import measurement.ScreenState;
import measurement.ThreadUtils;
import measurement.UserPropertiesTask;
import measurement.UserPropertyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsImpl extends BaseAnalytics {

  public final Measurement measurement;
  /**
   * Taken once from measurement in the constructor. Most methods use this field, but logEvent
   * calls measurement.getWorker() again.
   */
  public final AnalyticsWorker worker;

  public AnalyticsImpl(Measurement measurement) {
    // Fails fast here, before getWorker would be called on a null measurement.
    Objects.requireNonNull(measurement, "null reference");
    this.measurement = measurement;
    worker = measurement.getWorker();
  }

  @Override
  public final void endSession(String name) {
    // The end time is the clock's elapsedRealtime reading; beginSession reads the same clock, so
    // both readings are on one scale.
    measurement.getEventLogger().endSession(name, measurement.clock.elapsedRealtime());
  }

  @Override
  public final void beginSession(String name) {
    measurement.getEventLogger().beginSession(name, measurement.clock.elapsedRealtime());
  }

  /**
   * Must be called off both the worker thread and the main thread; waits up to 5 seconds for the
   * result.
   */
  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    List list;
    AnalyticsWorker worker = this.worker;
    // Checked first, so a call from the worker thread gets an empty list at once, without queuing
    // any task.
    if (worker.measurement.executor().isOnWorkerThread()) {
      worker.measurement.logger().warnLogger.warn(
          "Cannot get conditional user properties from analytics worker thread");
      list = new ArrayList(0);
    } else {
      Objects.requireNonNull(worker.measurement);
      // Checked second; a caller on the main thread also gets an empty list and never waits.
      if (ThreadUtils.isMainThread()) {
        worker.measurement.logger().warnLogger.warn(
            "Cannot get conditional user properties from main thread");
        list = new ArrayList(0);
      } else {
        // The task puts its result here. If it is still null after runWithTimeout returns, the
        // read is treated as timed out.
        AtomicReference atomicReference = new AtomicReference();
        worker.measurement.executor().runWithTimeout(atomicReference, 5000L,
            "get conditional user properties",
            new ConditionalPropertiesTask(worker, atomicReference, origin, name));
        List list2 = (List) atomicReference.get();
        // A null result is logged with a null value and becomes an empty list, so callers never
        // receive null.
        if (list2 == null) {
          worker.measurement.logger().warnLogger.warnWithValue(
              "Timed out waiting for get conditional user properties", null);
          list = new ArrayList();
        } else {
          list = ListUtils.copyOf(list2);
        }
      }
    }
    return list;
  }

  /**
   * Must be called off both the worker thread and the main thread; waits up to 5 seconds for the
   * result. Properties without a value are left out.
   */
  @Override
  public final Map getUserProperties(String origin, String name, boolean includeInternal) {
    Map map;
    AnalyticsWorker worker = this.worker;
    if (worker.measurement.executor().isOnWorkerThread()) {
      worker.measurement.logger().warnLogger.warn(
          "Cannot get user properties from analytics worker thread");
      map = Collections.emptyMap();
    } else {
      Objects.requireNonNull(worker.measurement);
      if (ThreadUtils.isMainThread()) {
        worker.measurement.logger().warnLogger.warn(
            "Cannot get user properties from main thread");
        map = Collections.emptyMap();
      } else {
        AtomicReference atomicReference = new AtomicReference();
        worker.measurement.executor().runWithTimeout(atomicReference, 5000L,
            "get user properties",
            new UserPropertiesTask(worker, atomicReference, origin, name, includeInternal));
        // The task's result is a list of UserPropertyValue, turned into a name-to-value map below.
        List list = (List) atomicReference.get();
        if (list != null) {
          // Sized to the property count. With 3 properties, one of them with a null value, the map
          // ends with 2 entries. A later property with the same name replaces an earlier one.
          ArrayMap arrayMap = new ArrayMap(list.size());
          int numUserProperties = list.size();
          int i = 0;
          while (i < numUserProperties) {
            UserPropertyValue userProperty = (UserPropertyValue) list.get(i);
            Object value = userProperty.getValue();
            if (value != null) {
              arrayMap.put(userProperty.name, value);
            }
            ++i;
          }
          map = arrayMap;
        } else {
          // includeInternal is logged as the value, so the warning shows which kind of read timed
          // out.
          worker.measurement.logger().warnLogger.warnWithValue(
              "Timed out waiting for handle get user properties, includeInternal", includeInternal);
          // Callers get an empty map on timeout, not null.
          map = Collections.emptyMap();
        }
      }
    }
    return map;
  }

  @Override
  public final void setDefaultEventParameters(Bundle bundle) {
    AnalyticsWorker worker = this.worker;
    // The defaults are stamped with the clock's now() reading, taken at the moment of this call.
    worker.setDefaultEventParameters(bundle, worker.measurement.clock.now());
  }

  @Override public final int getMaxUserProperties(String appId) {
    EventHelper analyticsWorker = worker;
    Objects.requireNonNull(analyticsWorker);
    // appId goes through Preconditions.checkNotEmpty, together with the null checks on the worker
    // and its measurement. Any appId that passes gets the fixed limit 25.
    Preconditions.checkNotEmpty(appId);
    Objects.requireNonNull(analyticsWorker.measurement);
    return 25;
  }

  @Override public final String getCurrentScreenName() {
    // With no ScreenState set, this returns null instead of throwing; getCurrentScreenClass does
    // the same.
    ScreenState state = worker.measurement.screenState().state;
    return state != null ? state.screenName : null;
  }

  @Override public final String getCurrentScreenClass() {
    ScreenState state = worker.measurement.screenState().state;
    return state != null ? state.screenClass : null;
  }

  @Override public final void logEvent(String origin, String name, Bundle bundle) {
    measurement.getWorker().logEvent(origin, name, bundle);
  }

  @Override public final void setConditionalUserProperty(String origin, String name, Bundle bundle) {
    worker.setConditionalUserProperty(origin, name, bundle);
  }

  @Override public final long getTimestamp() {
    // Time comes from the config object, not from measurement.clock like the session and
    // default-parameter calls.
    return measurement.getConfig().currentTimeMillis();
  }

  @Override public final String getAppInstanceId() {
    return worker.getAppInstanceId();
  }

  @Override public final String getGmpAppId() {
    return worker.getGmpAppId();
  }
}
