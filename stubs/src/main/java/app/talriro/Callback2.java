// Stand-in for an internal type of the Google Mobile Ads SDK: a result callback.
package app.talriro;

public interface Callback2 {
    void onResult(Object result);
}
