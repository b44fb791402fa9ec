// Stand-in for the SDK's provider of the app instance id.
package events;

public interface InstanceIdProvider {
    Object getAppInstanceId();
}
