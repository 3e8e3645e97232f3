package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo): one parameter of a parameter list.
 */
public interface JCoField {

    String getName();

}
