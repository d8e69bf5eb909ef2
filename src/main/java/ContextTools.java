import java.util.ArrayList;

public class ContextTools
{
    /**
     * records first .. first+count-1, on the same schema
     */
    public static Context subset(Context context, int first, int count)
    {
        Context result = new Context(context.getSchema());
        // last is clipped to the row count, so a count running past the end gives fewer records;
        // first 20 with count 10 on 25 records gives 5.
        int last = Math.min(first + count, context.getRowCount());
        for (int i = first; i < last; i++)
        {
            // The subset holds the same Record objects as the source, so changing a record in one
            // changes it in both.
            result.rows.add(context.getRow(i));
        }
        return result;
    }

    /**
     * index of every record that marks startText
     */
    public static ArrayList<Integer> findRuns(Context context, String startText, String endText) throws Exception
    {
        ArrayList<Integer> runs = new ArrayList<>();
        for (int i = 0; i < context.getRowCount(); i++)
        {
            if (marks(context, i, startText))
            {
                runs.add(i);
            }
        }
        return runs;
    }

    /**
     * records from first up to and including the next one that marks endText
     */
    public static Context extractRun(Context context, String startText, String endText, int first) throws Exception
    {
        // The search for endText starts after first. With no end marker, last stops at the final
        // record, so the run reaches the end of the data.
        int last = first + 1;
        while (last < context.getRowCount() - 1 && !marks(context, last, endText))
        {
            last++;
        }
        return subset(context, first, last - first + 1);
    }

    // true when one of the record's schema columns reads exactly text
    protected static boolean marks(Context context, int row, String text) throws Exception
    {
        BaseValue values = context.getRow(row).getValues();
        for (int i = 0; i < context.getSchema().columns.size(); i++)
        {
            // Calling equals on text makes a null item a non-match; a null text throws.
            if (text.equals(values.getItem(i)))
            {
                return true;
            }
        }
        return false;
    }
}
// end class
