/*
 * Parses text into a float matrix: apply splits the text into lines on Consts.NEW_LINE, applyLine
 * splits each line on whitespace and parses every token as a float, and FloatListToArray turns
 * each line's values into a row. Rows may differ in length. One unparsable token makes the whole
 * result null.
 */
package pl.pelbenix.pwr.matrix.io;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.system.Consts;
import pl.pelbenix.pwr.vector.basic.FloatListToArray;

public class RestoreFloatMatrixFromText implements IOperator1P<float[][], String>
{
    private FloatListToArray listToArray = new FloatListToArray();
    
    private float[] applyLine(String line)
    {
        // The default StringTokenizer delimiters are space, tab, newline, carriage return and form
        // feed.
        StringTokenizer tokenizer = new StringTokenizer(line);
        List<Float> values = new ArrayList<Float>();

        while (tokenizer.hasMoreTokens())
        {
            String sValue = tokenizer.nextToken();
            try 
            {
                float fValue = Float.parseFloat(sValue);
                values.add(Float.valueOf(fValue));
            }
            catch (Exception ex) 
            { 
                // The parse error is printed, and null tells apply to abandon the whole matrix.
                ex.printStackTrace();
                return null; 
            } 
        }
        return listToArray.apply(values); 
    }   
    
    public float[][] apply(String text)
    {
        // Adjacent separators produce no token, so blank lines add no row, while a line of only
        // spaces yields a zero-length row.
        StringTokenizer tokenizer = new StringTokenizer(text, Consts.NEW_LINE);
        List<float[]> rows = new ArrayList<float[]>();

        while (tokenizer.hasMoreTokens())
        {
            String line = tokenizer.nextToken();
            float[] vector = applyLine(line);
            if (vector == null)
                return null;
            
            rows.add(vector);
        }   
        
        // Empty text gives a matrix with zero rows; the zero-length array only supplies the
        // element type.
        float[][] matrix = rows.toArray(new float[0][]);
        return matrix;
    }

}
