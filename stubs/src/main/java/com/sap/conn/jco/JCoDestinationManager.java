package com.sap.conn.jco;

import cn.ixmevo.yudao.stubs.sap.SapStubDestination;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

/**
 * STAND-IN for the SAP Java Connector (JCo): looks a destination up by name through the
 * DestinationDataProvider registered with Environment, as the real connector does.
 */
public final class JCoDestinationManager {

    private JCoDestinationManager() {
    }

    public static JCoDestination getDestination(String name) throws JCoException {
        if (Environment.provider() == null) {
            throw new JCoException("JCO_ERROR_CONFIGURATION", "no DestinationDataProvider is registered");
        }
        Properties properties = Environment.provider().getDestinationProperties(name);
        if (properties == null) {
            throw new JCoException("JCO_ERROR_CONFIGURATION", "destination " + name + " does not exist");
        }
        return new SapStubDestination(name, properties);
    }

}
