// Stand-in for an internal type of the Google Mobile Ads SDK: a check of an enum field's values.
package app.talriro;

public enum ValueVerifier {
    INSTANCE
}
