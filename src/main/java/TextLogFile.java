import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;

public class TextLogFile {

    protected String filePath;
    protected ArrayList<String> lines;

    public TextLogFile(String path) {
        lines = new ArrayList<>();
        try {
            this.filePath = path;
            if (!FileUtil.exists(path)) {
                return;
            }
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            String line = reader.readLine();
            while (line != null) {
                lines.add(line);
                line = reader.readLine();
            }
            reader.close();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void fillModel(DefaultListModel<String> model) {
        try {
            model.clear();
            for (String line : lines) {
                model.addElement(line);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void addLine(String line) {
        try {
            lines.add(line);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void appendTimestamped(String line) {
        try {
            String date = new Date().toString();
            lines.add(date + strings[1] + line);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void appendWithSeparator(String line) {
        try {
            String date = new Date().toString();
            line = date + strings[1] + line;
            lines.add(strings[0]);
            lines.add(line);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void save() {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
            for (String line : lines) {
                writer.write(line);
                writer.newLine();
            }
            writer.close();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static {
        String[] localStrings = new String[2];
        String key = "J$\u0005lOnw]h3Wm{XwSo=H~qgJW";
        char chars[] = key.toCharArray();
        int j = 0;
        int t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 49;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 52;
                    break;
                case 3:
                    j = 50;
                    break;
                default:
                    j = 19;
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
        key = "\bJ'jIA4*\u001e',\u0011\u001c\u0004(M>/JblbB";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 49;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 52;
                    break;
                case 3:
                    j = 50;
                    break;
                default:
                    j = 19;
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
        strings = localStrings;
    }
    
}
