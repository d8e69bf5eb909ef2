import java.util.ArrayList;

public class RangeIndex {

    public String title = "";
    protected Context source = null;
    public ArrayList<DataChunk> ranges = new ArrayList<>();

    public String getRangeLabel(int ir) {
        try {
            return ranges.get(ir).label;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
        return strings[3];
    }

    public void loadAll() throws Exception {
        try {
            title = strings[0];
            ranges.clear();
            if (source == null) {
                return;
            }
            DataChunk cc = new DataChunk(this);
            cc.data = source;
            cc.label = strings[1];
            ranges.add(cc);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void loadChunks(int len) throws Exception {
        try {
            title = strings[2];
            ranges.clear();
            if (source == null) {
                return;
            }
            len = Math.min(1000, Math.max(10, len));
            for (int i = 0; i < source.getRowCount(); i += len) {
                DataChunk cc = new DataChunk(this);
                cc.data = ContextTools.subset(source, i, len);
                cc.label = Integer.toString(i + 1) + "" + Integer.toString(i + cc.data.getRowCount());
                ranges.add(cc);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void loadRange(String startS, String endS) throws Exception {
        try {
            title = startS + "" + endS;
            ranges.clear();
            if (source == null) {
                return;
            }
            ArrayList<Integer> runs = ContextTools.findRuns(source, startS, endS);
            if (runs.size() < 1) {
                return;
            }
            for (int ir : runs) {
                DataChunk cc = new DataChunk(this);
                cc.runIndex = ir;
                cc.data = ContextTools.extractRun(source, startS, endS, ir);
                cc.label = String.format(strings[4], ir, cc.data.getRowCount());
                ranges.add(cc);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public Context getSource() {
        return source;
    }

    public void setSource(Context source) {
        try {
            ranges.clear();
            this.source = source;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static {
        String[] localStrings = new String[5];
        String key = "q^Ov%[T-@\u0003t&D\u0015t;Kk^92(&I\nwez\u0011&GsbN+/#~m\u001f>R<}!H\u007fw\u0011ZrK@Oa~)t^paH\u0019*\u0018d";
        char chars[] = key.toCharArray();
        int j = 0;
        int t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 78;
                    break;
                case 1:
                    j = 19;
                    break;
                case 2:
                    j = 114;
                    break;
                case 3:
                    j = 109;
                    break;
                default:
                    j = 111;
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
        key = "L'g#_43:jb]^xq1,>\b";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 78;
                    break;
                case 1:
                    j = 19;
                    break;
                case 2:
                    j = 114;
                    break;
                case 3:
                    j = 109;
                    break;
                default:
                    j = 111;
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
        key = "PVy\u0018w - !M|\u0013:\u0017:'5idNr`u<}]uNUsKsI";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 78;
                    break;
                case 1:
                    j = 19;
                    break;
                case 2:
                    j = 114;
                    break;
                case 3:
                    j = 109;
                    break;
                default:
                    j = 111;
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
        key = "/,-vxv`#pcix";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 78;
                    break;
                case 1:
                    j = 19;
                    break;
                case 2:
                    j = 114;
                    break;
                case 3:
                    j = 109;
                    break;
                default:
                    j = 111;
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
        key = "/9YJTBM6/#WMUCZNUR#0WdT";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 78;
                    break;
                case 1:
                    j = 19;
                    break;
                case 2:
                    j = 114;
                    break;
                case 3:
                    j = 109;
                    break;
                default:
                    j = 111;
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
        localStrings[4] = String.valueOf(chars).intern();
        strings = localStrings;
    }
    
}
