package com.sap.conn.jco;

/**
 * STAND-IN for the SAP Java Connector (JCo): the import or table parameters of a function call.
 * Iterating gives one field per parameter.
 */
public interface JCoParameterList extends Iterable<JCoField> {

    /** Sets an import parameter; an unknown name throws IllegalArgumentException. */
    void setValue(String name, String value);

    /** The named table parameter; an unknown name throws IllegalArgumentException. */
    JCoTable getTable(String name);

    /** The parameter as text; a table parameter is rendered with a header line and one line a row. */
    String getString(String name);

}
