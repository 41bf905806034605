/*
 * Holds a config message with a version, detail, label and description, each set field flagged by
 * a bit in presenceBits. Static setters write a field and set its bit, invokeOperation maps
 * operation codes to instances, a builder or schema data, and the static block creates and
 * registers the default instance.
 */
package app.talriro;

public final class ServiceConfig extends MessageLiteBase implements Dispatchable {
    private static final ServiceConfig defaultInstance;
    /**
     * Bit 1 marks version, bit 2 label and bit 8 detail.
     */
    private int presenceBits;
    private int version;
    private Detail detail;
    private String label = "";
    private String description = "";

    public static void setEnabled(ServiceConfig serviceConfig) {
        serviceConfig.version = 1;
        serviceConfig.presenceBits |= 1;
    }

    @Override
    public final Object invokeOperation(int operation, Object arg, Object arg2) {
        int i2 = operation - 1;
        // Operation 1 yields 1, 3 schema info, 4 a new instance, 5 a builder and 6 the default; 2
        // and any other code yield null.
        return i2 != 0 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? i2 != 5 ? null : defaultInstance : new Builder(null) : new ServiceConfig() : new SchemaInfo(defaultInstance, "", new Object[]{"", "", ValueVerifier.INSTANCE, "", "", ""}) : (byte) 1;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.createBuilder();
    }

    public static ServiceConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static void setLabel(ServiceConfig serviceConfig, String label) {
        // A null label throws here, before the bit or field changes.
        label.getClass();
        serviceConfig.presenceBits |= 2;
        serviceConfig.label = label;
    }

    public static void setDetail(ServiceConfig serviceConfig, Detail detail) {
        serviceConfig.detail = detail;
        serviceConfig.presenceBits |= 8;
    }

    static {
        ServiceConfig serviceConfig = new ServiceConfig();
        defaultInstance = serviceConfig;
        MessageLiteBase.registerDefaultInstance(ServiceConfig.class, serviceConfig);
    }
}
