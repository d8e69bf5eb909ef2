/*
 * Manages grid tiles kept as files in one directory, each a TileFile with integer cell indices and
 * an origin equal to those indices times cellSize. The constructor and reload rebuild the list
 * from matching files on disk. configure empties the directory and sets cellSize and radius, which
 * load needs to bin each context row into its nearest cell as a Reading. trimMemory and refresh
 * write collected entries and headers back to the files. selectNearest, next and previous pick one
 * tile, reopen it by name, upload it into the context and record it in current, currentIndex,
 * currentX and currentY.
 */
import java.io.File;
import java.util.ArrayList;

public class TileCache {

  public TileCache(String path) {
    try {
      directory = path;
      reload();
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
    }
  }

  protected String directory;
  protected double cellSize;
  protected double radius;
  public double minValue = 0;
  public double maxValue = 20000;
  /**
   * columns and capacity are replaced from the first accepted row's metric count; rows stays 10,
   * and columns is derived from it.
   */
  protected int columns = 10;
  protected int rows = 10;
  protected int capacity = 200;
  /**
   * Stays true until load accepts its first row; configure sets it back to true.
   */
  protected boolean firstRun = true;
  protected ArrayList<TileFile> items = new ArrayList<TileFile>();
  public TileFile current = null;
  public double currentX;
  public double currentY;
  public int currentIndex = 0;

  public int size() {
    try {
      return items.size();
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return 0;
    }
  }

  public double getX(int pos) {
    try {
      return items.get(pos).originX;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return 0;
    }
  }

  public double getY(int pos) {
    try {
      return items.get(pos).originY;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return 0;
    }
  }

  public boolean hasItems() {
    return items.size() >= 1;
  }

  public boolean selectNearest(double mouseX, double mouseY, Context context) {
    try {
      // The context is marked not ready and current is cleared first, so an empty list or a failed
      // selection leaves no tile chosen.
      context.setReady(false);
      current = null;
      if (items.size() < 1) {
        return false;
      }
      double diff;
      double bestdiff = 1.0e40;
      TileFile nearest = null;
      currentIndex = 0;
      // Linear scan by squared distance; a later tile must be strictly closer to win, so ties keep
      // the earlier one. Example: tiles at (0,0) and (100,0) with the mouse at (60,0) give 3600
      // and 1600, so index 1 is chosen.
      for (int i = 0; i < items.size(); i++) {
        TileFile test = items.get(i);
        {
          double dx = test.originX - mouseX;
          double dy = test.originY - mouseY;
          diff = dx * dx + dy * dy;
        }
        if (diff < bestdiff) {
          bestdiff = diff;
          nearest = test;
          currentIndex = i;
        }
        if (flag) {
          break;
        }
      }
      // The chosen tile is reopened from its file name rather than taken from the list entry.
      String name = tileName(nearest.cellX, nearest.cellY);
      current = new TileFile(this, name, true);
      current.uploadToBuffer(context);
      currentX = current.originX;
      currentY = current.originY;
      return true;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      current = null;
      return false;
    }
  }

  public void next(Context context) {
    try {
      context.setReady(false);
      current = null;
      if (items.size() < 1) {
        return;
      }
      currentIndex += 1;
      // Wraps to the start: with three items, index 2 advances to 0.
      if (currentIndex >= items.size()) {
        currentIndex = 0;
      }
      TileFile test = items.get(currentIndex);
      String name = tileName(test.cellX, test.cellY);
      current = new TileFile(this, name, true);
      current.uploadToBuffer(context);
      currentX = current.originX;
      currentY = current.originY;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      current = null;
    }
  }

  public void previous(Context context) {
    try {
      context.setReady(false);
      current = null;
      if (items.size() < 1) {
        return;
      }
      currentIndex -= 1;
      // Wraps to the end: with three items, index 0 steps back to 2.
      if (currentIndex < 0) {
        currentIndex = items.size() - 1;
      }
      TileFile test = items.get(currentIndex);
      String name = tileName(test.cellX, test.cellY);
      current = new TileFile(this, name, true);
      current.uploadToBuffer(context);
      currentX = current.originX;
      currentY = current.originY;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      current = null;
    }
  }

  public void reload() {
    try {
      items.clear();
      File rootDir = new File(directory);
      // If the directory does not exist, listFiles returns null, the loop throws, and the error is
      // reported with items left empty.
      File[] files = rootDir.listFiles();
      TileFile newFile;
      String fullPath;
      for (int i = 0; i < files.length; i++) {
        fullPath = files[i].getAbsolutePath();
        if (files[i].isFile()) {
          // Only regular files whose path ends with lookup entry 10 are used; such a file that
          // does not load is deleted from disk, not just skipped.
          if (fullPath.endsWith(lookupStrings[10])) {
            newFile = new TileFile(this, fullPath, false);
            if (newFile.loaded) {
              items.add(newFile);
            }
            else {
              files[i].delete();
            }
          }
        }
        if (flag) {
          break;
        }
      }
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
    }
  }

  protected String tileName(int x, int y) {
    try {
      // The format receives the directory and both cell indices, so a tile can be reopened from
      // its cell alone; null is returned if formatting fails.
      return String.format(lookupStrings[9], directory, x, y);
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return null;
    }
  }

  public void configure(double cellSize, double radius) {
    try {
      // Resets the in-memory list and selection, then deletes every regular file in the directory
      // but no subdirectory, before storing the new grid settings.
      items.clear();
      current = null;
      firstRun = true;
      final File rootDir = new File(directory);
      File[] files = rootDir.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile()) {
          files[i].delete();
        }
        if (flag) {
          break;
        }
      }
      this.cellSize = cellSize;
      this.radius = radius;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
    }
  }

  protected TileFile tileAt(double x, double y) throws Exception {
    try {
      // Adding 0.5 before floor rounds to the nearest cell. Example: with cellSize 100, x = 149
      // gives cell 1, x = 150 gives 2 and x = -51 gives -1.
      int cellX = (int)Math.floor(0.5 + x / cellSize);
      int cellY = (int)Math.floor(0.5 + y / cellSize);
      TileFile test;
      for (int i = 0; i < items.size(); i++) {
        test = items.get(i);
        if (test.cellX == cellX && test.cellY == cellY) {
          return test;
        }
        if (flag) {
          break;
        }
      }
      // When no tile has this cell yet, a new one is created at the cell origin and appended, so
      // later rows in the same cell reuse it.
      TileFile candidate = new TileFile(this);
      candidate.cellX = cellX;
      candidate.cellY = cellY;
      candidate.originX = candidate.cellX * cellSize;
      candidate.originY = candidate.cellY * cellSize;
      items.add(candidate);
      return candidate;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      throw ex;
    }
  }

  public void refresh() throws Exception {
    try {
      current = null;
      // Forces every tile to write its entries and headers, writes the headers once more, then
      // rebuilds the list from disk.
      trimMemory(true);
      for (TileFile test: items) {
        test.saveHeader();
        if (flag) {
          break;
        }
      }
      reload();
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      throw ex;
    }
  }

  public void load(Context context) throws Exception {
    try {
      // The schema column indexes are looked up after prepare runs on the context and are reused
      // for every row.
      DataQueries.prepare(context);
      int xPosition = context.getSchema().indexOf(lookupStrings[6], lookupStrings[2]);
      int yPosition = context.getSchema().indexOf(lookupStrings[3], lookupStrings[0]);
      int field = context.getSchema().indexOf(lookupStrings[1], lookupStrings[8]);
      int xPoint = context.getSchema().indexOf(lookupStrings[1], lookupStrings[5]);
      int yPoint = context.getSchema().indexOf(lookupStrings[1], lookupStrings[7]);
      int zPoint = context.getSchema().indexOf(lookupStrings[1], lookupStrings[4]);
      float[] data = new float[10];
      Record test;
      double value, x, y, dist, dx, dy;
      TileFile targetCell;
      Metrics metrics;
      int pixX, pixY, pixZ;
      Reading index;
      for (int i = 0; i < context.getRowCount(); i++) {
        test = context.getRow(i);
        value = test.getValues().getDouble(field);
        x = test.getValues().getDouble(xPoint);
        y = test.getValues().getDouble(yPoint);
        targetCell = tileAt(x, y);
        dx = targetCell.originX - x;
        dy = targetCell.originY - y;
        dist = Math.sqrt(dx * dx + dy * dy);
        // Distance is measured from the row to its cell's origin; a row farther than radius, with
        // a value outside minValue to maxValue, or with no metrics is dropped.
        if (dist < radius) {
          if (value >= minValue && value <= maxValue) {
            metrics = test.getMetrics();
            if (metrics.getCount() > 0) {
              if (firstRun) {
                firstRun = false;
                capacity = metrics.getCount();
                // Integer division: a first count of 95 with 10 rows gives 10 columns, and a count
                // of 100 gives 11.
                columns = 1 + (int)(capacity / rows);
              }
              if (data.length != metrics.getCount()) {
                data = new float[metrics.getCount()];
              }
              metrics.copyTo(data);
              pixX = test.getValues().getInt(xPosition);
              pixY = test.getValues().getInt(yPosition);
              pixZ = test.getValues().getInt(zPoint);
              index = new Reading(pixX, pixY, pixZ, metrics.getStart(), metrics.getStep(), columns, rows, data);
              targetCell.entries.add(index);
            }
          }
        }
        if (flag) {
          break;
        }
      }
      // After all rows, entries are written out only if the total across tiles has reached 20000.
      trimMemory(false);
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      throw ex;
    }
    if (ErrorLog.flag) {
      flag = !flag;
    }
  }

  public void trimMemory(boolean saveFirst) throws Exception {
    try {
      // Without saveFirst, the call returns early while fewer than 20000 entries are held in
      // total; with it, every tile is written regardless.
      if (saveFirst == false) {
        int total = 0;
        for (TileFile test: items) {
          total += test.entries.size();
          if (flag) {
            break;
          }
        }
        if (total < 20000) {
          return;
        }
      }
      for (TileFile test: items) {
        test.appendEntries();
        test.saveHeader();
        if (flag) {
          break;
        }
      }
      System.gc();
      System.gc();
      System.gc();
      System.gc();
      System.gc();
      System.gc();
      System.gc();
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      throw ex;
    }
  }
  public static boolean flag = false;
  // Lookup strings, stored XOR-masked and unmasked once at class load.
  private static final String[] lookupStrings;
  static {
    final String[] rawStrings = {
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
    };
    for (int i = 0; i < rawStrings.length; i++) {
      rawStrings[i] = unmask(rawStrings[i]);
    }
    lookupStrings = rawStrings;
  }

  private static String unmask(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 94;
          break;
        case 1:
          mask = 100;
          break;
        case 2:
          mask = 45;
          break;
        case 3:
          mask = 42;
          break;
        default:
          mask = 42;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

}
