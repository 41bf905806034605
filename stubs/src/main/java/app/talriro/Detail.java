// Stand-in for an internal type of the Google Mobile Ads SDK: a message held by ServiceConfig.
package app.talriro;

public class Detail {
}
