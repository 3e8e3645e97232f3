package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo): the function repository of a destination.
 */
public interface JCoRepository {

    /** A new, empty call of the named RFC function, or null when the system has no such function. */
    JCoFunction getFunction(String name) throws JCoException;

}
