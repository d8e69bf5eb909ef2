/*
 * Swing helpers for setting the application frame's cursor, for setting enabled state or
 * background colour down a component tree, and for parsing numbers from text clamped to a range.
 * The cursor and tree helpers pass failures to ErrorLog.report, while the parsing helpers fall
 * back to a default value.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class UiUtil {
   /**
    * Static value that the recursive helpers read once on entry; when it is non-zero they stop
    * after the first child.
    */
   public static int busy;

   /**
    * cursorType is a Cursor predefined constant such as Cursor.WAIT_CURSOR; without a frame the
    * call does nothing.
    */
   public static void setCursorType(int cursorType) {
      try {
         JFrame appFrame = AppHolder.getInstance().getFrame();
         if (appFrame == null) {
            return;
         }

         appFrame.setCursor(Cursor.getPredefinedCursor(cursorType));
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Applies the state to the component first and then depth-first to every descendant, since each
    * child call passes recursive as true.
    */
   public static void setEnabledRecursive(Component component, boolean enabled, boolean recursive) {
      int busy = UiUtil.busy;

      try {
         if (component == null) {
            return;
         }

         component.setEnabled(enabled);
         if (!recursive || !(component instanceof Container)) {
            return;
         }

         Component[] components = ((Container)component).getComponents();
         if (components == null) {
            return;
         }

         for(Component item : components) {
            setEnabledRecursive(item, enabled, true);
            if (busy != 0) {
               break;
            }
         }
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Same walk as setEnabledRecursive, applying the colour instead of the enabled state.
    */
   public static void setBackgroundRecursive(Component component, Color color, boolean recursive) {
      int busy = UiUtil.busy;

      try {
         if (component == null) {
            return;
         }

         component.setBackground(color);
         if (!recursive || !(component instanceof Container)) {
            return;
         }

         Component[] components = ((Container)component).getComponents();
         if (components == null) {
            return;
         }

         for(Component item : components) {
            setBackgroundRecursive(item, color, true);
            if (busy != 0) {
               break;
            }
         }
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Out-of-range numbers are clamped, while unparsable text, including null, returns defaultValue
    * unclamped; with a range of 0 to 100, "250" gives 100 and "abc" gives the default.
    */
   public static int parseIntClamped(String text, int defaultValue, int minValue, int maxValue) {
      try {
         int value = Integer.parseInt(text);
         if (value > maxValue) {
            return maxValue;
         } else {
            return value < minValue ? minValue : value;
         }
      } catch (Exception e) {
         return defaultValue;
      }
   }

   /**
    * Writes the clamped or default value back into the field so its text shows the value the
    * caller uses; with a range of 0 to 10, "-5" becomes "0".
    */
   public static int clampIntField(JTextField field, int defaultValue, int minValue, int maxValue) {
      try {
         int value = Integer.parseInt(field.getText());
         if (value > maxValue) {
            field.setText(Integer.toString(maxValue));
            return maxValue;
         } else if (value < minValue) {
            field.setText(Integer.toString(minValue));
            return minValue;
         } else {
            return value;
         }
      } catch (Exception e) {
         // A second failure, such as a null field, is ignored so that the default is still
         // returned.
         try {
            field.setText(Integer.toString(defaultValue));
         } catch (Exception ignored) {
         }

         return defaultValue;
      }
   }

   /**
    * Double.parseDouble accepts "NaN", which fails both comparisons and is returned as is.
    */
   public static double clampDoubleField(JTextField field, double defaultValue, double minValue, double maxValue) {
      try {
         double value = Double.parseDouble(field.getText());
         if (value > maxValue) {
            field.setText(Double.toString(maxValue));
            return maxValue;
         } else if (value < minValue) {
            field.setText(Double.toString(minValue));
            return minValue;
         } else {
            return value;
         }
      } catch (Exception e) {
         try {
            field.setText(Double.toString(defaultValue));
         } catch (Exception ignored) {
         }

         return defaultValue;
      }
   }

   /**
    * Works like parseIntClamped but for doubles; with a range of 0.0 to 1.0, "2.5" gives 1.0.
    */
   public static double parseDoubleClamped(String text, double defaultValue, double minValue, double maxValue) {
      try {
         double value = Double.parseDouble(text);
         if (value > maxValue) {
            return maxValue;
         } else {
            return value < minValue ? minValue : value;
         }
      } catch (Exception e) {
         return defaultValue;
      }
   }
}
