import java.awt.Color;

public class DoubleRangeField extends ValidatingTextField {

    protected double minValue = 0D;
    protected double maxValue = 0D;
    protected boolean rangeEnabled = false;

    protected void setRange(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        rangeEnabled = true;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public boolean isRangeEnabled() {
        return rangeEnabled;
    }

    public void clearRange() {
        rangeEnabled = false;
    }

    /**
     * Creates an empty field for double values
     */
    public DoubleRangeField() {
        super(ValueType.Double);
        try {
            this.setText("");
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public double clampValue(double defaultValue) {
        try {
            if (!modified) {
                suppressEvents = true;
                this.setText(Double.toString(defaultValue));
                modified = true;
                this.setForeground(Color.black);
                suppressEvents = false;
                return defaultValue;
            }
            double number = Double.parseDouble(getText());
            if (!rangeEnabled) {
                return number;
            }
            if (number < minValue) {
                suppressEvents = true;
                this.setText(Double.toString(minValue));
                modified = true;
                this.setForeground(Color.black);
                suppressEvents = false;
                return minValue;
            }
            if (number > maxValue) {
                suppressEvents = true;
                this.setText(Double.toString(maxValue));
                modified = true;
                this.setForeground(Color.black);
                suppressEvents = false;
                return maxValue;
            }
            return number;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
        return defaultValue;
    }

    @Override
    public boolean checkValue() {
        double v = 0D;
        try {
            v = Double.parseDouble(getText());
        } catch (Exception e) {
            message = strings[0];
            this.setForeground(Color.red);
            return false;
        }
        if (!rangeEnabled) {
            this.setForeground(Color.black);
            return true;
        }
        if (!(v < minValue) && !(v > maxValue)) {
            this.setForeground(Color.black);
            return true;
        }
        this.setForeground(Color.red);
        message = strings[1];
        return false;
    }

    private static final String[] strings;

    static {
        String[] localStrings = new String[2];
        String key = "b9V\";'(\nT/2&u\u0017{sJC$I~\u0000#o";
        char chars[] = key.toCharArray();
        int j = 0;
        int t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 3;
                    break;
                case 1:
                    j = 25;
                    break;
                case 2:
                    j = 76;
                    break;
                case 3:
                    j = 122;
                    break;
                default:
                    j = 43;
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
        key = "\u0003d?{\"U/z21+{sxR0";
        chars = key.toCharArray();
        j = 0;
        t = 0;
        for (int i = 0; i < chars.length; i++) {
            t = i % 5;
            switch (t) {
                case 0:
                    j = 3;
                    break;
                case 1:
                    j = 25;
                    break;
                case 2:
                    j = 76;
                    break;
                case 3:
                    j = 122;
                    break;
                default:
                    j = 43;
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
