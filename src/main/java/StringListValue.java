import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

public class StringListValue extends BaseValue {

    protected ArrayList<String> items = new ArrayList<>();

    public StringListValue() {
    }

    @Override
    public String getLabel() {
        return strings[1];
    }

    public StringListValue(String label) throws Exception {
        try {
            if (label.length() < 1) {
                throw new Exception(strings[0]);
            }
            this.message = label;
            validate();
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public StringListValue(String message, int itemCount) throws Exception {
        try {
            if (message.length() < 1) {
                throw new Exception(strings[0]);
            }
            this.message = message;
            for (int i = 0; i < itemCount; i++) {
                items.add("");
            }
            validate();
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public void removeAt(int index) {
        try {
            items.remove(index);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void sortItems(int length) {
        try {
            Collections.sort(items);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void writeTo(RandomAccessFile raf) throws Exception {
        try {
            raf.writeInt(92876464);
            raf.writeInt(1000);
            raf.writeUTF(message);
            raf.writeInt(items.size());
            for (int i = 0; i < items.size(); i++) {
                raf.writeUTF(items.get(i));
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public void readFrom(RandomAccessFile raf) throws Exception {
        try {
            items.clear();
            int marker = raf.readInt();
            if (marker != 92876464) {
                throw new Exception(strings[3]);
            }
            int version = raf.readInt();
            if (version != 1000) {
                throw new Exception(strings[2]);
            }
            message = raf.readUTF();
            int count = raf.readInt();
            for (int i = 0; i < count; i++) {
                items.add(raf.readUTF());
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public BaseValue copy() {
        try {
            StringListValue cc = new StringListValue(message, items.size());
            for (int i = 0; i < items.size(); i++) {
                cc.setString(i, items.get(i));
            }
            cc.validate();
            return cc;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return null;
    }

    @Override
    public ValueType getValueType() {
        return ValueType.Text;
    }

    /**
     * Grows the list with five spare empty items when index n is out of range.
     */
    protected void ensureSize(int n) throws Exception {
        try {
            if (n >= items.size()) {
                int alloc = n - items.size() + 5;
                for (int i = 0; i < alloc; i++) {
                    items.add("");
                }
            }

        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }


    @Override
    public void setBoolean(int index, boolean value) throws Exception {
        try {
            setString(index, Boolean.toString(value));
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public boolean getBoolean(int index) throws Exception {
        try {
            String tst = getItem(index);
            return Boolean.parseBoolean(tst);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public void setInt(int index, int value) throws Exception {
        try {
            setString(index, Integer.toString(value));
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public int getInt(int index) throws Exception {
        try {
            String tst = getItem(index);
            return Integer.parseInt(tst);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public void setFloat(int index, float value) throws Exception {
        try {
            setString(index, Float.toString(value));
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public float getFloat(int index) throws Exception {
        try {
            String tst = getItem(index);
            return Float.parseFloat(tst);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    @Override
    public void setDouble(int index, double value) throws Exception {
        try {
            setString(index, Double.toString(value));
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }

    }

    @Override
    public double getDouble(int index) throws Exception {
        try {
            String tst = getItem(index);
            return Double.parseDouble(tst);
        } catch (Exception ex) {
            return -9999.0;
        }
    }

    @Override
    public void setString(int index, String value) throws Exception {
        try {
            ensureSize(index);
            items.set(index, value);
            markChanged(index);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public String getString(int index, int depth) throws Exception {
        return getItem(index);
    }

    @Override
    public String getItem(int index) throws Exception {
        try {
            ensureSize(index);
            return items.get(index);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    private static final String[] strings;

    static {
        String[] localStrings = new String[4];
        String key = "dXMaKI0i9TLBdbb?W\\N}[U\u007foU(F00Z[G}Te\u0018otA+[\\_G*qYaP)]R::m=,";
        char chars[] = key.toCharArray();
        int j = 0;
        int t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 28;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 68;
                    break;
                case 3:
                    j = 59;
                    break;
                default:
                    j = 85;
                    break;
            }
            switch (t) {
                case 0:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
            }
        }
        localStrings[0] = String.valueOf(chars).intern();
        key = "6Kgg\u0019hF2K<<4~{\nFYNNWm^->C";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 28;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 68;
                    break;
                case 3:
                    j = 59;
                    break;
                default:
                    j = 85;
                    break;
            }
            switch (t) {
                case 0:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
            }
        }
        localStrings[1] = String.valueOf(chars).intern();
        key = "\u007f\u0004l=|E;3\u0002)\u0003VU7v?9;d$0!\u0011kx+MFI>pO:L\\Dzd\u007fhC";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 28;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 68;
                    break;
                case 3:
                    j = 59;
                    break;
                default:
                    j = 85;
                    break;
            }
            switch (t) {
                case 0:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
            }
        }
        localStrings[2] = String.valueOf(chars).intern();
        key = "1GY\u0018<N7'o}.3\\mLg\"V'[*0~NF";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 28;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 68;
                    break;
                case 3:
                    j = 59;
                    break;
                default:
                    j = 85;
                    break;
            }
            switch (t) {
                case 0:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ j);
                    break;
            }
        }
        localStrings[3] = String.valueOf(chars).intern();
        strings = localStrings;
    }
    
}
