// Stand-in for an internal type of the Google Mobile Ads SDK: a listener handed to ResultCallback.
package app.talriro;

public interface TalriRoListener {
}
