package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo): one call of an RFC function, with its import
 * parameters and its table parameters, which execute fills.
 */
public interface JCoFunction {

    JCoParameterList getImportParameterList();

    JCoParameterList getTableParameterList();

    /** Runs the function on the destination's SAP system with the import values set so far. */
    void execute(JCoDestination destination) throws JCoException;

}
