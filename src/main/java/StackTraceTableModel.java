/*
 * Presents an exception's stack trace as a Swing table with one row per frame and four columns:
 * class name, file name, line number and method name. The trace and a timestamp string are
 * captured once at construction. The row and column counts drop to zero when no trace was
 * obtained. Cells that are out of range or fail return an empty string, and headers that fail
 * return a fallback entry. Header labels come from a string table unmasked once when the class
 * loads.
 */
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class StackTraceTableModel extends AbstractTableModel {
  
  public Exception exception;
  public String timestamp;
  protected StackTraceElement[] stackTrace;

  public StackTraceTableModel(Exception exception) {
    try {
      this.exception = exception;
      // If the exception is null, getStackTrace throws inside the try, the error is printed, and
      // stackTrace stays null, so the model reports zero rows and zero columns.
      timestamp = (new Date()).toString();
      stackTrace = this.exception.getStackTrace();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public StackTraceElement[] getStackTrace() {
    return stackTrace;
  }

  public int getRowCount() {
    if (stackTrace == null) {
      return 0;
    }
    else {
      return stackTrace.length;
    }
  }

  public int getColumnCount() {
    final int QUANTITY_OF_COLUMNS = 4;
    if (stackTrace == null) {
      return 0;
    }
    else {
      return QUANTITY_OF_COLUMNS;
    }
  }

  public Object getValueAt(int row, int column) {
    try {
      // Return blank when there is no valid exception.
      if (stackTrace == null) {
        return "";
      }
      // Validate the row.
      if (row < 0 || row >= getRowCount()) {
        return "";
      }
      // validate the column.
      if (column < 0 || column >= 4) {
        return "";
      }
      // Provide the contents of each cell.
      if (column == 0) {
        return stackTrace[row].getClassName();
      }
      else if (column == 1) {
        return stackTrace[row].getFileName();
      }
      else if (column == 2) {
        // The line number is turned into a string, so a negative value from a frame without line
        // information also appears as text.
        return Integer.toString(stackTrace[row].getLineNumber());
      }
      else if (column == 3) {
        return stackTrace[row].getMethodName();
      }
      else {
        return "";
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return "";
    }
  }
  
  public String getColumnName(int column) {
    try {
      if (column == 0) {
        // Columns 0 and 1 take entries 1 and 2, column 2 entry 0 and column 3 entry 4; any other
        // column gets entry 3, and a failed lookup gets entry 5.
        return lookupStrings[1];
      }
      else if (column == 1) {
        return lookupStrings[2];
      }
      else if (column == 2) {
        return lookupStrings[0];
      }
      else if (column == 3) {
        return lookupStrings[4];
      }
      else {
        return lookupStrings[3];
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return lookupStrings[5];
    }  
  }
  
  // Display strings, stored XOR-masked and unmasked once at class load.
  private static final String[] lookupStrings;
  static {
    final String[] rawStrings = {
      "", /* 0 */
      "", /* 1 */
      "", /* 2 */
      "", /* 3 */
      "", /* 4 */
      "", /* 5 */
    };
    for (int i = 0; i < rawStrings.length; i++) {
      rawStrings[i] = unmask(rawStrings[i]);
    }
    lookupStrings = rawStrings;
  }

  /**
   * Each character is XORed with a key chosen by its position modulo 5, and the result is
   * interned.
   */
  private static String unmask(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 37;
          break;
        case 1:
          mask = 69;
          break;
        case 2:
          mask = 69;
          break;
        case 3:
          mask = 38;
          break;
        default:
          mask = 3;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
}
