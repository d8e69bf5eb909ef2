/*
 * Header record of title, author, version and flags that is read from or written to a
 * RandomAccessFile in one fixed layout, identified by format version 1000. Both directions use the
 * same field order, two modified-UTF strings followed by two 4-byte ints, so a write followed by a
 * read at the same position round-trips. Any other format version raises an exception with a fixed
 * message. Read and write failures are logged and then rethrown.
 */
import java.io.RandomAccessFile;

public class FileHeader
{
    final Owner owner;
    public static boolean verbose = false;

    public String title;
    public String author;
    public int flags;
    public int version;
    public int handle;

    /**
     * Message of the exception for an unsupported format version, produced at class load by XORing
     * each char with a key chosen by its position modulo 5.
     */
    private static final String versionError;

    static
    {
        char[] b = "".toCharArray();

        for (int i = 0; i < b.length; i++)
        {
            char c = b[i];
            int m;

            switch (i % 5)
            {
                case 0:
                    m = 95;
                    break;

                case 1:
                    m = 83;
                    break;

                case 2:
                    m = 89;
                    break;

                case 3:
                    m = 23;
                    break;

                default:
                    m = 97;
                    break;
            }

            b[i] = (char)(c ^ m);
        }

        versionError = new String(b).intern();
    }

    /**
     * Fields get defaults first and are then overwritten by the arguments; handle stays -9999
     * because no argument sets it.
     */
    public FileHeader(Owner owner, String title, String author, int version, int flags)
    {
        this.owner = owner;
        this.title = "";
        this.author = "";
        this.flags = 0;
        this.version = 1000;
        this.handle = -9999;

        this.title = title;
        this.author = author;
        this.version = version;
        this.flags = flags;
    }
    /**
     * Reads from the file's current position and leaves it just after flags; expectedVersion
     * selects the layout and is not compared with the version field that is read.
     */
    public FileHeader(Owner owner, RandomAccessFile file, int expectedVersion) throws Exception
    {
        this.owner = owner;
        this.title = "";
        this.author = "";
        this.flags = 0;
        this.version = 1000;
        this.handle = -9999;

        try
        {
            if (expectedVersion == 1000)
            {
                this.title = file.readUTF();
                this.author = file.readUTF();
                this.version = file.readInt();
                this.flags = file.readInt();
            }
            else
            {
                throw new Exception(versionError);
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    /**
     * Writes at the file's current position, in the order the reading constructor expects.
     */
    public void write(RandomAccessFile file, int formatVersion) throws Exception
    {
        try
        {
            if (formatVersion == 1000)
            {
                file.writeUTF(title);
                file.writeUTF(author);
                file.writeInt(version);
                file.writeInt(flags);
            }
            else
            {
                throw new Exception(versionError);
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }
}
// end class
