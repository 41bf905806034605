/*
 * A Volley error listener that ignores every error. It holds no state, so the single INSTANCE can
 * be reused.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
