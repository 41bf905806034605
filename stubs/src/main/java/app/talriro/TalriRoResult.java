// Stand-in for an internal type of the Google Mobile Ads SDK: the result ResultCallback receives.
package app.talriro;

public class TalriRoResult {
}
