// Stand-in for an internal type of the Google Mobile Ads SDK: a message or its builder.
package app.talriro;

public interface Dispatchable {
}
