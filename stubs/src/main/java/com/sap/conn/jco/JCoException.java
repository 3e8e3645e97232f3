package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo), which is not served by any package registry here:
 * the checked error of an RFC connection or call. Callers read only getMessage().
 */
public class JCoException extends Exception {

    public JCoException(String key, String message) {
        super(key + ": " + message);
    }

}
