// Stand-in for an internal type of the Google Mobile Ads SDK: the field layout of a message.
package app.talriro;

public class SchemaInfo {
    public SchemaInfo(Object message, String info, Object[] objects) {
    }
}
