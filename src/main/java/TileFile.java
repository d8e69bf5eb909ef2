import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * maintains the contents of a single tile.
 *
 */
public class TileFile {

    /** marker written at the start of every persisted tile */
    private static final int PERSISTED_SYNC_TEST = 838383;
    /** format id written after the marker */
    private static final int PERSISTED_TILE_FORMAT_ID = 1000;

    /**
     * item that performs file name resolution for this instance.
     */
    final TileCache pathResolver;

    public double originX, originY;
    /**
     * grid cell within overall grid
     */
    public int cellX, cellY;
    public boolean loaded;
    public int entryCount;          // may contain a different number of entries than the entries array
    public ArrayList<Reading> entries;

    private static final String[] Words;

    static {
        String[] encoded = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };
        Words = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            Words[n] = decode(encoded[n]);
        }
    }

    /**
     * xor-decodes a stored string, cycling through five key values.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int k;
            switch (n % 5) {
                case 0:
                    k = 14;
                    break;
                case 1:
                    k = 112;
                    break;
                case 2:
                    k = 20;
                    break;
                case 3:
                    k = 108;
                    break;
                default:
                    k = 57;
                    break;
            }
            chars[n] = (char) (chars[n] ^ k);
        }
        return new String(chars).intern();
    }

    /**
     * creates a new instance without associating it to any
     * persisted representation
     */
    public TileFile(TileCache resolver) {
        pathResolver = resolver;
        entryCount = 0;
        entries = new ArrayList<>();

        // allow saving of this instance
        loaded = true;
    }

    /**
     * create the tile from a file path in storage.  subsequent updates
     * to the contents can be persisted via appendEntries
     *
     * @param verbose if *true*, read the stored entries and write status
     * messages about tile content to the default output stream (System.out).
     * otherwise only the header is read.
     */
    public TileFile(TileCache resolver, String filepath, boolean verbose) {
        pathResolver = resolver;
        entryCount = 0;
        entries = new ArrayList<>();

        loaded = true;

        try {
            // only marked as loaded once the header has been read successfully
            loaded = false;
            RandomAccessFile fin = new RandomAccessFile(filepath, Words[1]);

            int t = fin.readInt();
            if (t != TileFile.PERSISTED_SYNC_TEST) {
                fin.close();
                return;
            }

            // read the remaining header values as they were written
            // to storage, with minimal processing
            int formatid = fin.readInt();
            if (formatid != TileFile.PERSISTED_TILE_FORMAT_ID) {
                fin.close();
                return;
            }
            entryCount = fin.readInt();
            originX = fin.readDouble();
            originY = fin.readDouble();
            cellX = fin.readInt();
            cellY = fin.readInt();
            if (verbose) {
                String b = String.format(Words[3],
                    cellX, cellY, entryCount);

                System.out.println(b);

                for (int n = 0; n < entryCount; n++) {
                    // report entries missing from a truncated file
                    if (fin.getFilePointer() < fin.length()) {
                        entries.add(new Reading(fin));
                    } else {
                        String c = String.format(Words[2],
                            n, entryCount);

                        System.out.println(c);
                    }
                }
            }

            fin.close();
            loaded = true;
        } catch (Exception ex) {
            ErrorLog.log(ex);

            loaded = false;
        }
    }

    public void uploadToBuffer(Context context) {
        try {
            context.setReady(false);
            int uid = context.getSchema().addColumn(Words[5],
                Words[7], ValueType.Int);
            int vid = context.getSchema().addColumn(Words[5],
                Words[6], ValueType.Int);
            int rid = context.getSchema().addColumn(Words[5],
                Words[8], ValueType.Int);

            float[] workWeights = new float[10];
            for (Reading p : entries) {
                Record rec = context.addRow();

                rec.getValues().setInt(uid, p.u);
                rec.getValues().setInt(vid, p.v);
                rec.getValues().setInt(rid, p.r);

                if (p.strength.length != workWeights.length) {
                    workWeights = new float[p.strength.length];
                }
                p.fillWeights(workWeights);

                rec.getMetrics().setWeights(workWeights, workWeights.length);

                rec.getMetrics().setStart(p.mainValue);
                rec.getMetrics().setStep(p.extraValue);
            }
        } catch (Exception ave) {
            ErrorLog.log(ave);
        }
    }

    //==========================================
    // tile saving
    //==========================================
    /**
     * saves the header of a tile to storage, or removes the stored tile when
     * it has no entries.  contents that should be appended to the tile are
     * added subsequently by calling appendEntries()
     */
    public void saveHeader() {
        try {
            String pathname = pathResolver.tileName(cellX, cellY);
            if (entryCount < 1) {
                // no content, don't write to storage
                if (FileUtil.exists(pathname)) {
                    FileUtil.delete(pathname);
                }
                return;
            }

            RandomAccessFile fout = new RandomAccessFile(pathname, Words[1]);
            fout.writeInt(PERSISTED_SYNC_TEST);
            fout.writeInt(PERSISTED_TILE_FORMAT_ID);
            fout.writeInt(entryCount);
            fout.writeDouble(originX);
            fout.writeDouble(originY);
            fout.writeInt(cellX);
            fout.writeInt(cellY);
            fout.close();

            String b = String.format(Words[0],
                cellX, cellY, entryCount, entries.size());
            System.out.println(b);
        } catch (Exception ave) {
            ErrorLog.log(ave);
        }
    }

    /**
     * appends the tile entries to the header that was added by saveHeader,
     * writing a header first if the file does not exist yet.
     */
    public void appendEntries() {
        try {
            // nothing to add, prevent any file writing
            if (entries.size() < 1) {
                return;
            }

            String pathname = pathResolver.tileName(cellX, cellY);
            if (!FileUtil.exists(pathname)) {
                RandomAccessFile fout = new RandomAccessFile(pathname, Words[1]);
                fout.writeInt(PERSISTED_SYNC_TEST);
                fout.writeInt(PERSISTED_TILE_FORMAT_ID);
                fout.writeInt(entryCount);
                fout.writeDouble(originX);
                fout.writeDouble(originY);
                fout.writeInt(cellX);
                fout.writeInt(cellY);
                fout.close();
            }
            File file = new File(pathname);

            RandomAccessFile fout = new RandomAccessFile(pathname, Words[1]);
            fout.seek(file.length());
            for (Reading p : entries) {
                p.write(fout);
            }
            fout.close();

            entryCount += entries.size();

            String c = String.format(Words[4],
                cellX, cellY, entryCount, entries.size());
            System.out.println(c);

            entries.clear();
        } catch (Exception ive) {
            ErrorLog.log(ive);
        }
    }

}
