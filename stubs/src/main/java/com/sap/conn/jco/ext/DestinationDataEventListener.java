package com.sap.conn.jco.ext;

/**
 * STAND-IN for the SAP Java Connector (JCo): told by a DestinationDataProvider when a destination's
 * properties change; this stand-in sends no events.
 */
public interface DestinationDataEventListener {
}
