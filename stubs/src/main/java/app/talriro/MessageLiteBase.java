// Stand-in for an internal type of the Google Mobile Ads SDK: the base of its small generated messages.
package app.talriro;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageLiteBase {
    private static final Map<Class<?>, MessageLiteBase> defaults = new HashMap<>();

    public static void registerDefaultInstance(Class<?> type, MessageLiteBase instance) {
        defaults.put(type, instance);
    }

    /** Operation 5 asks the message for a new builder. */
    protected abstract Object invokeOperation(int operation, Object arg, Object arg2);

    public Object createBuilder() {
        return invokeOperation(5, null, null);
    }
}
