/*
 * Checks, by reflecting over every public method of AnalyticsApi, that ForwardingAnalytics hands
 * each call to its delegate with the same arguments. It also checks that the delegate's result
 * comes back unchanged. A dynamic proxy records each call and answers with a value chosen from the
 * return type, so most methods have a distinctive expected result.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;
import java.lang.reflect.*;
import java.util.*;
import measurement.AnalyticsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardingAnalyticsTest {
    /**
     * Builds a return value that differs by method where the type allows it: the method name as a
     * String, a List element or a Map key, fixed numbers for int and long, and null for anything
     * else, including void.
     */
    private static Object answer(Method m) {
        Class<?> r = m.getReturnType();
        return r == int.class ? 7 : r == long.class ? 8L : r == String.class ? m.getName()
                : r == List.class ? List.of(m.getName()) : r == Map.class ? Map.of(m.getName(), 1) : null;
    }

    @Test
    public void passesEveryCallToTheDelegate() throws Exception {
        List<Object> calls = new ArrayList<>();
        AnalyticsApi delegate = (AnalyticsApi) Proxy.newProxyInstance(AnalyticsApi.class.getClassLoader(),
                new Class<?>[] {AnalyticsApi.class}, (p, m, args) -> {
                    // A call without arguments arrives with null args, which is stored as an empty
                    // list so it matches List.of(args) for an empty array below.
                    calls.add(List.of(m, args == null ? List.of() : List.of(args)));
                    return answer(m);
                });
        ForwardingAnalytics f = new ForwardingAnalytics(delegate);
        for (Method m : AnalyticsApi.class.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                // Booleans get true, Bundle parameters get a new Bundle, and every other parameter
                // gets a string such as a0.
                args[i] = types[i] == boolean.class ? true : types[i] == Bundle.class ? new Bundle() : "a" + i;
            }
            assertEquals(answer(m), m.invoke(f, args));
            // Taking the oldest record keeps calls in step with the loop, so a missing or extra
            // delegate call shows up as a mismatch.
            assertEquals(List.of(m, List.of(args)), calls.remove(0));
        }
    }
}
