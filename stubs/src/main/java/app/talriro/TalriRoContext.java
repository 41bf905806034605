// Stand-in for an internal type of the Google Mobile Ads SDK: a context handed to ResultCallback.
package app.talriro;

public class TalriRoContext {
}
