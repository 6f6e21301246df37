/*
 * Parses text into a double matrix: apply cuts the text into lines using the Consts.NEW_LINE
 * delimiters, applyLine splits each line on whitespace and parses each token with
 * Double.parseDouble, and DoubleListToArray converts the values to a row. Lines of different
 * length give a jagged matrix. Any token that fails to parse makes apply return null.
 */
package pl.pelbenix.pwr.matrix.io;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.system.Consts;
import pl.pelbenix.pwr.vector.basic.DoubleListToArray;

public class RestoreMatrixFromText implements IOperator1P<double[][], String>
{
    private DoubleListToArray listToArray = new DoubleListToArray();
    
    private double[] applyLine(String line)
    {
        // Splits on whitespace using StringTokenizer's default delimiter set.
        StringTokenizer tokenizer = new StringTokenizer(line);
        List<Double> values = new ArrayList<Double>();

        while (tokenizer.hasMoreTokens())
        {
            String sValue = tokenizer.nextToken();
            try 
            {
                double dValue = Double.parseDouble(sValue);
                values.add(Double.valueOf(dValue));
            }
            catch (Exception ex) 
            { 
                // The stack trace is printed, and null tells apply to discard all rows read so
                // far.
                ex.printStackTrace();
                return null; 
            } 
        }
        return listToArray.apply(values); 
    }   
    
    public double[][] apply(String text)
    {
        // Consecutive separators are skipped, so empty lines yield no rows, but a whitespace-only
        // line becomes an empty row.
        StringTokenizer tokenizer = new StringTokenizer(text, Consts.NEW_LINE);
        List<double[]> rows = new ArrayList<double[]>();

        while (tokenizer.hasMoreTokens())
        {
            String line = tokenizer.nextToken();
            double[] vector = applyLine(line);
            if (vector == null)
                return null;
            
            rows.add(vector);
        }   
        
        // The zero-length array only fixes the element type; empty text yields a matrix with zero
        // rows.
        double[][] matrix = rows.toArray(new double[0][]);
        return matrix;
    }

}
