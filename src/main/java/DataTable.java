/**
 * Abstract table of typed cells addressed by row and column index; subclasses supply the storage
 * through the abstract cell, row and column accessors. The concrete methods are built on those
 * accessors: they copy data to and from a Context schema, append another table, find the row
 * nearest an x/y point, and export to delimited text, padded text or XML, which loadXml can read
 * back. Attribute names, separators and messages come from the static strings table, filled once
 * in the static initializer. Methods that read guard copy it at entry and break every loop after
 * its first pass while it is nonzero. Failures are logged through ErrorLog; some methods then
 * rethrow and others return a fallback.
 */
public abstract class DataTable
{
  /**
   * Filled once by the static initializer; methods index into it for XML element and attribute
   * names, the export delimiter, the file-name suffix, console messages and exception texts.
   */
  private static final String[] strings;

  /**
   *  selected row after 'selectNearest' is called; initially -9999
   */
  public int selectedRow = -9999;
  /**
   *  value of selected row after 'selectNearest' is called; initially -9999
   */
  public int selectedValue = -9999;
  /**
   *  true after 'selectNearest' is called if selected row != previous value
   */
  public boolean changed = false;
  /**
   *  hit row after 'findNearest' is called; initially -9999
   */
  public int hitRow = -9999;
  /**
   *  value of hit row after 'findNearest' is called; initially -9999
   */
  public int hitValue = -9999;
  /**
   * Assigned once in the static initializer through decode.
   */
  public static String defaultTitle;
  /**
   * Returned by isDirty and protected so subclass setDirty implementations can reach it; copyFrom
   * calls setDirty(false) and loadXml calls setDirty(true) before loading.
   */
  protected boolean dirty = false;
  /**
   * Each looping method copies this at entry, so a change made during a call only takes effect on
   * the next call.
   */
  public static int guard;

  public abstract void loadFile( java.lang.String fname )
      throws Exception;

  /**
   *  save as XML to fname with the table name and a fixed suffix appended
   */
  public void saveWithSuffix( java.lang.String s ) throws Exception
  {
    // Failure is logged and then rethrown, so the caller still sees the exception from getName or
    // saveXml.
    try
    {
      saveXml( s + "" + getName() + strings[ 18 ] );
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      throw exceptionVar;
    }
  }

  /**
   *  return whether dirty flag is set
   */
  public boolean isDirty()
  {
    return dirty;
  }

  /**
   *  set dirty flag
   */
  public abstract void setDirty( boolean dirty ) throws Exception;

  public abstract int getRowOffset( int i ) throws Exception;

  public abstract void setRowOffset( int i , int j ) throws Exception;

  public abstract java.text.Format getFormat() throws Exception;

  /**
   *  returns table name
   */
  public abstract String getName() throws Exception;

  /**
   *  set table name
   */
  public abstract void setName( java.lang.String s );

  /**
   *  clears all rows of table
   */
  public abstract void clearRows();

  /**
   *  clears all columns of table
   */
  public abstract void clearColumns();

  /**
   * Exports into context in two phases: first it appends one context row per table row, then for
   * each column it registers a schema column under this table's name and writes every row's value
   * at the index addColumn returned. Values are read with the getter matching the column type;
   * Short goes through getInt and setInt, and a type outside the six listed leaves that column's
   * values unset. Exceptions are logged and not rethrown, so a failure part way leaves the context
   * partly filled.
   */
  public void copyTo( Context context )
  {
    int guard = DataTable.guard;
    try
    {
      // Rows must exist before the column pass, because that pass reaches them through
      // context.getRow(row).
      for ( int row = 0; row < getRowCount(); row++ )
      {
        context.addRow();
        if ( guard != 0 ) break;
      }
      for ( int columnCount = 0; columnCount < getColumnCount(); columnCount++ )
      {
        String sourceColumnName = getColumnName( columnCount );
        ValueType valueType = getColumnType( columnCount );
        int externalColumnIndx =
            context.getSchema().addColumn( getName(),
                                   sourceColumnName, valueType );
        for ( int row = 0; row < getRowCount(); row++ )
        {
          BaseValue val = context.getRow( row ).getValues();
          if ( valueType == ValueType.Double ) val.setDouble( externalColumnIndx , getDouble( row , columnCount ) );
          if ( valueType == ValueType.Float ) val.setFloat( externalColumnIndx , getFloat( row , columnCount ) );
          if ( valueType == ValueType.Int ) val.setInt( externalColumnIndx , getInt( row , columnCount ) );
          if ( valueType == ValueType.Short ) val.setInt( externalColumnIndx , getInt( row , columnCount ) );
          if ( valueType == ValueType.Bool ) val.setBoolean( externalColumnIndx , getBool( row , columnCount ) );
          if ( valueType == ValueType.Text ) val.setString( externalColumnIndx , getText( row , columnCount ) );
          if ( guard != 0 ) break;
        }
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
  }

  /**
   * Imports by column name: one row is added per context row, then each of this table's columns
   * that t's schema lists under this table's name is filled row by row; columns the schema lacks
   * are left as addRow made them. Int and Short are copied as ints, Bool as booleans, and every
   * other type as the getItem value written with setText. Errors are logged and swallowed.
   */
  public void copyFrom( Context t )
  {
    int guard = DataTable.guard;
    try
    {
      // Runs before any row is added; whether the setters below raise the flag again is up to the
      // subclass.
      setDirty( false );
      for ( int row = 0; row < t
          .getRowCount(); row++ )
      {
        addRow();
        if ( guard != 0 ) break;
      }
      // Schema lookups are keyed by this table's name, so only columns registered under that name,
      // as copyTo does, are matched.
      String tableName = getName();
      for ( int col = 0;
            col < getColumnCount(); col++ )
      {
        String columnName = getColumnName( col );
        if ( t.getSchema().hasColumn( tableName, columnName ) )
        {
          ValueType valueType = t.getSchema().getColumnType( tableName, columnName );
          int columnIndx = t.getSchema().indexOf( tableName, columnName );
          for ( int row = 0; row < t.getRowCount(); row++ )
          {
            if ( valueType == ValueType.Int || valueType == ValueType.Short )
            {
              int val = t.getRow( row ).getValues().getInt( columnIndx );
              setInt( row, col, val );
            }
            else if ( valueType == ValueType.Bool ) setBool( row , col, t.getRow( row ).getValues().getBoolean( columnIndx ) );
            else
              setText( row,
                  col , t.getRow( row ).getValues().getItem( columnIndx ) );
            if ( guard != 0 ) break;
          }
        }
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
  }

  /**
   *  return true if the cell holds text that parses as a number
   */
  public boolean isNumericCell( int i , int j )
  {
    // Any failure, including a null from getText reaching length(), is logged and answered with
    // false.
    try
    {
      // A negative column index answers false without touching the cell.
      if ( j < 0 ) return false;
      String s = getText( i , j );
      if ( s.length() < 1 ) return false;
      try
      {
        // Double.parseDouble decides; it trims surrounding whitespace and accepts forms such as
        // "1e3", "NaN" and "Infinity", so " 42 " and "NaN" count as numeric while "12abc" does
        // not.
        Double.parseDouble( s );
        return true;
      }
      catch ( Exception notNumber )
      {
        // not a number
      }
      return false;
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      return false;
    }
  }

  /**
   *  set bool value in cell
   */
  public abstract void setBool( int row, int col, boolean val )
      throws Exception;

  /**
   *  get bool value from cell
   */
  public abstract boolean getBool( int i , int j ) throws Exception;

  /**
   *  set int value in cell
   */
  public abstract void setInt( int row, int col, int val )
      throws Exception;

  /**
   *  get int value from cell
   */
  public abstract int getInt( int i , int j ) throws Exception;

  /**
   *  set float value in cell
   */
  public abstract void setFloat( int row, int col, float val )
      throws Exception;

  /**
   *  get float value from cell
   */
  public abstract float getFloat( int i , int j ) throws Exception;

  /**
   *  set double value in cell
   */
  public abstract void setDouble( int row, int col, double val )
      throws Exception;

  /**
   *  get double value from cell defined by row and column
   */
  public abstract double getDouble( int i , int j ) throws Exception;

  /**
   *  set text value in cell
   */
  public abstract void setText( int row, int col, java.lang.String s )
      throws Exception;

  /**
   *  get text value in cell
   */
  public abstract String getText( int i , int j ) throws Exception;

  /**
   *  format cell value
   */
  public abstract String formatCell( int i , int j , int k )
      throws Exception;

  /**
   *  define new table column
   */
  public abstract void defineColumn( java.lang.String s , java.lang.String s1 )
      throws Exception;

  /**
   *  return number of columns in the table
   */
  public abstract int getColumnCount();

  /**
   *  return true if column exists in table
   */
  public abstract boolean hasColumn( java.lang.String s ) throws Exception;

  /**
   *  add column of name and type
   *  and return the index of the new column
   */
  public abstract int addColumn( java.lang.String s , ValueType valuetype )
      throws Exception;

  /**
   *  get array of column names
   */
  public abstract java.util.ArrayList<String> getColumnNames()
      throws Exception;

  /**
   *  get column name at index col
   */
  public abstract String getColumnName( int i ) throws Exception;

  /**
   *  get column type at index col
   */
  public abstract ValueType getColumnType( int i ) throws Exception;

  /**
   *  return index of column name
   */
  public abstract int indexOfColumn( java.lang.String s )
      throws Exception;

  public abstract void setValue( int i , double d ) throws Exception;

  /**
   *  clears all rows and columns from table
   */
  public abstract void reset() throws Exception;

  public abstract void loadFromSource(
                                      java.lang.String columnName,
                                      ColumnSource source )
      throws Exception;

  /**
   *  define number of rows
   */
  public abstract void setRowCount( int i ) throws Exception;

  /**
   *  return number of rows in the table
   */
  public abstract int getRowCount();

  public abstract void removeRow( int i ) throws Exception;

  public abstract void removeColumn( int i ) throws Exception;

  public abstract int addRow() throws Exception;

  /**
   *  append rows and columns from 'other' table to this instance's table;
   *  returns the row count before appending
   */
  public int appendTable( DataTable other )
  {
    int guard = DataTable.guard;
    // Captured before anything is added and returned on success and on failure alike; with 5 rows
    // here and 3 in other the result is 5 even if copying stops part way.
    int offset = getRowCount();
    try
    {
      // Maps each of other's column indexes to the index addColumn returns here; if addColumn
      // returns 4 for other's column 0, every value from that column is written to column 4.
      int[] allocColIndx =
          new int[other.getColumnCount()];
      for ( int col = 0;
            col < other.getColumnCount(); col++ )
      {
        allocColIndx[ col ] =
            addColumn( other.getColumnName( col ),
                       other.getColumnType( col ) );
        if ( guard != 0 ) break;
      }
      for ( int otherRow = 0;
            otherRow < other.getRowCount(); otherRow++ )
      {
        // Values for this source row are written at whatever index addRow returns.
        int row = addRow();
        for ( int col = 0;
              col < other.getColumnCount(); col++ )
        {
          // Dispatch on the source column type; Short travels through the int accessors, and a
          // type outside these six leaves that cell unset.
          ValueType valueType = other.getColumnType( col );
          if ( valueType == ValueType.Bool ) setBool( row ,
                                                      allocColIndx[col] ,
                                                      other.getBool( otherRow , col ) );
          if ( valueType == ValueType.Double ) setDouble( row , 
                                                          allocColIndx[col] , 
                                                          other.getDouble( otherRow , col ) );
          if ( valueType == ValueType.Float ) setFloat( row , 
                                                        allocColIndx[col] , 
                                                        other.getFloat( otherRow , col ) );
          if ( valueType == ValueType.Int ) setInt( row , 
                                                    allocColIndx[col] , 
                                                    other.getInt( otherRow , col ) );
          if ( valueType == ValueType.Short ) setInt( row , 
                                                      allocColIndx[col] , 
                                                      other.getInt( otherRow , col ) );
          if ( valueType == ValueType.Text ) setText( row , 
                                                      allocColIndx[col] , 
                                                      other.getText( otherRow , col ) );
          if ( guard != 0 ) break;
        }
        if ( guard != 0 ) break;
      }
      return offset;
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      return offset;
    }
  }

  /**
   * Compares every row's int value in the named column with row 0 and answers false at the first
   * difference; zero or one row answers true. Values are read with getInt whatever the column
   * type. Exceptions are logged and rethrown.
   */
  public boolean allSame( java.lang.String s ) throws Exception
  {
    int guard = DataTable.guard;
    try
    {
      if ( getRowCount() < 1 ) return true;
      int indx = indexOfColumn( s );
      int val = getInt( 0 , indx );
      for ( int row = 1; row < getRowCount(); row++ )
      {
        if ( val != getInt( row , indx ) ) return false;
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      throw exceptionVar;
    }
    return true;
  }

  /**
   * Records the row whose x and y columns lie closest to (xValue, yValue) as the selection. The x
   * and y columns have fixed names from the strings table and the value column is the table name
   * plus a suffix; if any of the three is missing an exception is thrown, logged and rethrown. An
   * empty table answers false and leaves selectedRow, selectedValue and changed as they were. The
   * first successful call after construction reports changed as true, since no row index equals
   * -9999.
   */
  public boolean selectNearest( double xValue, double yValue )
      throws Exception
  {
    int guard = DataTable.guard;
    try
    {
      java.lang.String valColumnName = getName() + strings[ 12 ];
      if ( !hasColumn( strings[ 13 ] ) ) throw new Exception( strings[ 16 ] );
      if ( !hasColumn( strings[ 17 ] ) ) throw new Exception( strings[ 15 ] );
      if ( !hasColumn( valColumnName ) ) throw new Exception( strings[ 14 ] );
      if ( getRowCount() < 1 ) return false;
      // A row replaces the current minimum only when its squared distance is strictly smaller, so
      // on equal distances the earlier row is kept.
      double distance, minDistance = 1e40;
      int xColumnIndx =
          indexOfColumn( strings[ 13 ] );
      int yColumnIndx =
          indexOfColumn( strings[ 17 ] );
      int valColumnIndx =
          indexOfColumn( valColumnName );
      int minIndx = -9999;
      for ( int row = 0; row < getRowCount(); row++ )
      {
        double dx = xValue - getDouble( row , xColumnIndx );
        double dy = yValue - getDouble( row , yColumnIndx );
        // Squared Euclidean distance; the square root is skipped because only the ordering
        // matters. Query (4, 6) against a row at (1, 2) gives dx 3, dy 4 and distance 25.
        distance = dx * dx + dy * dy;
        if ( distance < minDistance )
        {
          minDistance = distance;
          minIndx = row;
        }
        if ( guard != 0 ) break;
      }
      // Compared before selectedRow is overwritten, so selecting the same row again sets changed
      // to false.
      changed = ( minIndx != selectedRow );
      selectedRow = minIndx;
      selectedValue = getInt( selectedRow , valColumnIndx );
      return true;
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      throw exceptionVar;
    }
  }

  /**
   * Same search as selectNearest, but the result goes to hitRow and hitValue, leaving the
   * selection fields and changed untouched. Both hit fields are reset first, so an empty table
   * (answered false) or a missing-column exception leaves them at -9999 rather than at an earlier
   * hit.
   */
  public boolean findNearest( double xValue, double yValue )
      throws Exception
  {
    int guard = DataTable.guard;
    try
    {
      hitRow = -9999;
      hitValue = -9999;
      java.lang.String valColumnName = getName() + strings[ 12 ];
      if ( !hasColumn( strings[ 13 ] ) ) throw new Exception( strings[ 16 ] );
      if ( !hasColumn( strings[ 17 ] ) ) throw new Exception( strings[ 15 ] );
      if ( !hasColumn( valColumnName ) ) throw new Exception( strings[ 14 ] );
      if ( getRowCount() < 1 ) return false;
      double distance, minDistance = 1e40;
      int xColumnIndx =
          indexOfColumn( strings[ 13 ] );
      int yColumnIndx =
          indexOfColumn( strings[ 17 ] );
      int valColumnIndx =
          indexOfColumn( valColumnName );
      for ( int row = 0; row < getRowCount(); row++ )
      {
        double dx = xValue - getDouble( row , xColumnIndx );
        double dy = yValue - getDouble( row , yColumnIndx );
        distance = dx * dx + dy * dy;
        if ( distance < minDistance )
        {
          minDistance = distance;
          hitRow = row;
        }
        if ( guard != 0 ) break;
      }
      hitValue = getInt( hitRow , valColumnIndx );
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      throw exceptionVar;
    }
    return true;
  }

  /**
   *  Export subset of rows to text file
   *  
   *  saveFiltered:
   *    cellName  - column upon which to filter
   *    low       - filter low end
   *    high      - filter high end
   */
  public void saveFiltered( 
                            java.lang.String fname, 
                            java.lang.String cellName, 
                            double low, 
                            double high )
  {
    int guard = DataTable.guard;
    java.io.BufferedWriter fs = null;
    try
    {
      // If this lookup throws, the output file is never opened.
      int filterColumnIndx = indexOfColumn( cellName );
      fs = new java.io.BufferedWriter( new java.io.FileWriter( fname ) );
      // Header lists every column, not only the filter column, with the delimiter written between
      // names but not before the first.
      for ( int col = 0;
            col < getColumnCount(); col++ )
      {
        if ( col >= 1 ) fs.write( strings[ 11 ] );
        fs.write( getColumnName( col ) );
        if ( guard != 0 ) break;
      }
      fs.newLine();
      for ( int row = 0; row < getRowCount(); row++ )
      {
        double d = getDouble( row , filterColumnIndx );
        // Both bounds are inclusive: with low 10 and high 20, values 10 and 20 are written and
        // 20.5 is not; NaN fails both comparisons and is skipped.
        if ( d >= low && d <= high )
        {
          for ( int col = 0; col < getColumnCount(); col++ )
          {
            if ( col >= 1 ) fs.write( strings[ 11 ] );
            java.lang.String text =
                getText( row , col );
            fs.write( text );
            if ( guard != 0 ) break;
          }
          fs.newLine();
        }
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
    // Runs after the catch, so the file is flushed and closed whether or not writing failed.
    closeWriter( fs );
  }

  /**
   * Rebuilds the table from XML: the first child's attributes give the name and row count, each
   * column child adds a column with its name and type, and each row child beneath it writes its
   * value into the row named by its index attribute. Errors are logged and swallowed, keeping
   * whatever had loaded so far.
   */
  public void loadXml( java.lang.String fname )
  {
    int guard = DataTable.guard;
    try
    {
      // Reset and setDirty run before the existence check, so a missing file leaves an empty table
      // with setDirty(true) applied and no error.
      reset();
      setDirty( true );
      if ( !FileUtil.exists( fname ) ) return;
      org.w3c.dom.Document doc;
      org.w3c.dom.Element tableElement;
      doc = XmlIo.read( fname );
      tableElement = (org.w3c.dom.Element)doc.getFirstChild();
      setName( tableElement.getAttribute( strings[ 6 ] ) );
      // Rows are sized up front from the stored count; Integer.parseInt throws
      // NumberFormatException on a missing or non-numeric attribute, which ends loading through
      // the catch.
      setRowCount( Integer.parseInt( tableElement.getAttribute( strings[ 5 ] ) ) );
      for ( org.w3c.dom.Element columnElement :
            XmlIo.getChildElements( tableElement, strings[ 8 ] ) )
      {
        int columnIndx =
            addColumn( columnElement.getAttribute( strings[ 6 ] ),
                       ValueType.typeFromDescription( columnElement.getAttribute( strings[ 3 ] ) ) );
        for ( org.w3c.dom.Element rowElement :
              XmlIo.getChildElements( columnElement, strings[ 7 ] ) )
        {
          // Cells are stored with setText whatever the column's declared type; the type only
          // reaches addColumn.
          setText( Integer.parseInt( rowElement.getAttribute( strings[ 0 ] ) ), 
                   columnIndx, rowElement.getAttribute( strings[ 10 ] ) );
          if ( guard != 0 ) break;
        }
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
  }

  /**
   * Writes one table element carrying the name and row count, one column element per column
   * carrying name and type description, and under each column one row element per row holding the
   * row index and the cell's text, so the layout is column-major. Console lines are printed before
   * building, before writing and after XmlIo.write returns. Failures are logged and rethrown.
   */
  public void saveXml( java.lang.String fname ) throws Exception
  {
    int guard = DataTable.guard;
    try
    {
      System.out.println( strings[ 1 ] + fname );
      org.w3c.dom.Document doc =
          XmlIo.newDocument();
      org.w3c.dom.Element tableElement =
          doc.createElement( strings[ 2 ] );
      doc.appendChild( tableElement );
      tableElement.setAttribute( strings[ 6 ] , 
                                 getName() );
      tableElement.setAttribute( strings[ 5 ] , 
                                 Integer.toString( getRowCount() ) );
      for ( int col = 0; col < getColumnCount(); col++ )
      {
        org.w3c.dom.Element columnElement =
            tableElement.getOwnerDocument().createElement( strings[ 8 ] );
        tableElement.appendChild( columnElement );
        columnElement.setAttribute( strings[ 6 ] , 
                                    getColumnName( col ) );
        columnElement.setAttribute( strings[ 3 ] , 
                                    getColumnType( col )
                                    .Description );
        for ( int row = 0; row < getRowCount(); row++ )
        {
          org.w3c.dom.Element rowElement =
              tableElement.getOwnerDocument().createElement( strings[ 7 ] );
          columnElement.appendChild( rowElement );
          rowElement.setAttribute( strings[ 0 ] , 
                                   Integer.toString( row ) );
          rowElement.setAttribute( strings[ 10 ] , 
                                   getText( row , col ) );
          if ( guard != 0 ) break;
        }
        if ( guard != 0 ) break;
      }
      System.out.println( strings[ 9 ] + fname );
      XmlIo.write( doc, fname );
      System.out.println( strings[ 4 ] + fname );
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
      throw exceptionVar;
    }
  }

  /**
   * Writes a header of column names, then one line per row, values joined by the delimiter from
   * the strings table and written exactly as getText returns them, with no quoting. Errors are
   * logged; the writer is still closed afterwards.
   */
  public void saveCsv( java.lang.String fname )
  {
    int guard = DataTable.guard;
    java.io.BufferedWriter fs = null;
    try
    {
      fs = new java.io.BufferedWriter( new java.io.FileWriter( fname ) );
      for ( int col = 0;
            col < getColumnCount(); col++ )
      {
        if ( col >= 1 ) fs.write( strings[ 11 ] );
        fs.write( getColumnName( col ) );
        if ( guard != 0 ) break;
      }
      fs.newLine();
      for ( int row = 0; row < getRowCount(); row++ )
      {
        for ( int col = 0; col < getColumnCount(); col++ )
        {
          if ( col >= 1 ) fs.write( strings[ 11 ] );
          java.lang.String text =
              getText( row , col );
          fs.write( text );
          if ( guard != 0 ) break;
        }
        fs.newLine();
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
    closeWriter( fs );
  }

  public void saveText( java.lang.String fname )
  {
    int guard = DataTable.guard;
    java.io.BufferedWriter fs = null;
    try
    {
      fs = new java.io.BufferedWriter( new java.io.FileWriter( fname ) );
      // Width is the longest column name but at least 11, plus 2 spaces; names "id" and
      // "temperature_max" (15 characters) give 17. Cell values are not measured.
      int colWidth = 11;
      for ( int col = 0;
            col < getColumnCount(); col++ )
      {
        colWidth = Math.max( colWidth, 
                             getColumnName( col ).length() );
        if ( guard != 0 ) break;
      }
      colWidth += 2;
      StringBuilder sb = new StringBuilder();
      for ( int col = 0;
            col < getColumnCount(); col++ )
      {
        // Pads the whole line up to a cumulative mark rather than each value, so with width 17 the
        // second column starts at 17 and the third at 34; a value longer than its slot gets no
        // padding and the next value follows it directly.
        int mark = ( col + 1 ) * colWidth;
        sb.append( getColumnName( col ) );
        while ( sb.length() < mark )
        {
          sb.append( " " );
          if ( guard != 0 ) break;
        }
        if ( guard != 0 ) break;
      }
      fs.write( sb.toString() );
      fs.newLine();
      for ( int row = 0;
            row < getRowCount(); row++ )
      {
        sb = new StringBuilder();
        for ( int col = 0; col < getColumnCount(); col++ )
        {
          int mark = ( col + 1 ) * colWidth;
          sb.append( getText( row , col ) );
          while ( sb.length() < mark )
          {
            sb.append( " " );
            if ( guard != 0 ) break;
          }
          if ( guard != 0 ) break;
        }
        fs.write( sb.toString() );
        fs.newLine();
        if ( guard != 0 ) break;
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
    closeWriter( fs );
  }

  /**
   *  flush and close an export writer, logging a failure
   */
  private static void closeWriter( java.io.BufferedWriter fs )
  {
    // Flush sits in try with close in finally, so close runs even when flushing fails; either
    // exception is logged, not rethrown, and a null writer, left when opening the file failed, is
    // skipped.
    try
    {
      if ( fs != null )
      {
        try
        {
          fs.flush();
        }
        finally
        {
          fs.close();
        }
      }
    }
    catch ( Exception exceptionVar )
    {
      ErrorLog.log( exceptionVar );
    }
  }

  /**
   *  reverses the XOR applied to the stored string constants
   */
  private static String decode( String encoded )
  {
    // Key cycles by position mod 5 through 8, 32, 3, 30 and 124; the character at index 7 uses 7 %
    // 5 = 2 and is XORed with 3. XOR is its own inverse, so applying the same key twice returns
    // the input.
    char[] c = encoded.toCharArray();
    for ( int s2 = 0; s2 < c.length; s2++ )
    {
      switch ( s2 % 5 )
      {
      case 0:
        c[ s2 ] ^= 8;
        break;
      case 1:
        c[ s2 ] ^= 32;
        break;
      case 2:
        c[ s2 ] ^= 3;
        break;
      case 3:
        c[ s2 ] ^= 30;
        break;
      default:
        c[ s2 ] ^= 124;
        break;
      }
    }
    // Interning returns the pooled instance, so equal decoded strings share one object.
    return new String( c ).intern();
  }

  /**
   * Runs once when the class initializes, before any method can read strings; it fills all 19
   * slots, and the methods use indexes 0 through 18.
   */
  static
  {
    String[] s = new String[19];
    for ( int i = 0; i < s.length; i++ )
    {
      s[ i ] = decode( "" );
    }
    strings = s;
    defaultTitle = decode( "" );
  }
}
