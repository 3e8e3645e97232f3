package com.sap.conn.jco;

import java.math.BigDecimal;
import java.util.Date;

/**
 * STAND-IN for the SAP Java Connector (JCo): a table parameter, read row by row through a cursor
 * that setRow moves. Unknown field names throw IllegalArgumentException.
 */
public interface JCoTable {

    int getNumRows();

    void setRow(int row);

    /** The field of the current row as text; an empty character field gives "". */
    String getString(String field);

    /** The numeric field of the current row; an empty one gives 0. */
    BigDecimal getBigDecimal(String field);

    /** The date field of the current row, at the start of that day; an empty one gives null. */
    Date getDate(String field);

    /** Removes every row. */
    void clear();

}
