package com.sap.conn.jco.ext;

/**
 * STAND-IN for the SAP Java Connector (JCo): holds the one DestinationDataProvider of the process.
 */
public final class Environment {

    private static DestinationDataProvider provider;

    private Environment() {
    }

    /** Registers the provider; a second one while another is registered is refused. */
    public static synchronized void registerDestinationDataProvider(DestinationDataProvider dataProvider) {
        if (provider != null && provider != dataProvider) {
            throw new IllegalStateException("a DestinationDataProvider is already registered");
        }
        provider = dataProvider;
    }

    public static synchronized void unregisterDestinationDataProvider(DestinationDataProvider dataProvider) {
        if (provider == dataProvider) {
            provider = null;
        }
    }

    /** The registered provider, or null (used by the stand-in's JCoDestinationManager). */
    public static synchronized DestinationDataProvider provider() {
        return provider;
    }

}
