// Stand-in for an internal type of the Google Mobile Ads SDK: a message builder.
package app.talriro;

public class Builder {
    public Builder(Object unused) {
    }
}
