// Stand-in for the ads SDK's remote result callback.
package remote;

public final class ResultCallback<T> {

    public ResultCallback(T result) {
    }
}
