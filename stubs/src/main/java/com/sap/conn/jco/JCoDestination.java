package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo): an RFC destination, i.e. the SAP system that the
 * settings behind SapConnector name. Here it is the stand-in SAP system of this machine
 * (cn.ixmevo.yudao.stubs.sap.SapStubSystem).
 */
public interface JCoDestination {

    /** Opens the connection and gives the function repository; fails when SAP is not reached. */
    JCoRepository getRepository() throws JCoException;

    /** Checks that the SAP system is reached and the logon is accepted. */
    void ping() throws JCoException;

}
