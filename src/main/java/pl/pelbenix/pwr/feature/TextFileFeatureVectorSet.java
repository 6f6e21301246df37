package pl.pelbenix.pwr.feature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Feature vectors read once, in the constructor, from a text file of space-separated numbers.
 * Attribute names are not kept, so getAttributes gives null.
 */
public class TextFileFeatureVectorSet implements IFeatureVectorSet {

  private File file;
  /**
   * 0 for .txt files and 1 otherwise; it selects how many header lines read() skips.
   */
  private int  type;
  private float descriptor[][] = null;

  /**
   * 
   * @param featureFile input File
   */
  public TextFileFeatureVectorSet(File featureFile) {
    this.file = featureFile;
    // The name is lower-cased first, so ".TXT" also counts as one header line.
    this.type = detectType(file.getName().toLowerCase());
    read();
  }

  /**
   * 
   * @param name lower-case file name
   * @return 0 .txt - one header line, 1 otherwise - two header lines
   */
  private int detectType(String name) {
    if (name.endsWith(".txt")) {
      return 0;
    }
    return 1;
  }

  private void read() {
    List<float[]> features = new ArrayList<float[]>();

    String str = null;

    int lineNumber = 1;
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(this.file));

      // Skip the header lines
      if (this.type == 0) { // 0 - .txt one line to skip
        str = in.readLine();
      }
      else { // 1 - two lines to skip
        str = in.readLine();
        str = in.readLine();
      }

      // Read all the rest lines
      while ((str = in.readLine()) != null) {

        lineNumber++;

        // Read the line and get the values as a list of tokens
        String trim = str.trim();
        // Splits on runs of spaces only. Tabs stay inside a token, so that token fails to parse.
        // An empty line yields one empty token and is dropped.
        String[] sub = trim.split("[ ]+");

        // Convert tokens to float and insert it into the array
        float[] desc = new float[sub.length];
        // A line with any unparsable or NaN token is dropped whole, and reading goes on. Row
        // lengths are not checked, so rows may differ in length.
        boolean correct = true;
        for (int i = 0; i < desc.length; i++) {
          try {
            desc[i] = Float.parseFloat(sub[i]);
          }
          catch (NumberFormatException nfe) {
            System.err.println("File: " + this.file.getName());
            System.err.println("Number expected, found: " + sub[i]);
            correct = false;
          }
          // Catches tokens that parse to NaN. After a parse failure the slot stays 0, so this
          // check does not report it a second time.
          if (Float.isNaN(desc[i])) {
            System.err.println("File: " + this.file.getName());
            System.err.println("Nan feature value.");
            correct = false;
          }
        }
        // Add new descriptor to the list
        if (correct) {
          features.add(desc);
        }
      }

    }
    catch (Exception e) {
      System.err.println("Problem in file: " + this.file.getPath());
      System.err.println("Line(" + lineNumber + "): " + str);
      e.printStackTrace();
      throw new IllegalArgumentException("Problem in file: " + this.file.getPath(), e);
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception ex) {
          // ignored on close
        }
      }
    }

    this.descriptor = features.toArray(new float[0][]);
    features = null;
    System.gc();
  }

  @Override
  public int size() {
    if (this.descriptor == null) {
      read();
    }
    return this.descriptor.length;
  }

  @Override
  public float[] get(int i) {
    if (this.descriptor == null) {
      read();
    }
    return this.descriptor[i];
  }

  @Override
  public String[] getAttributes() {
    return null;
  }

  @Override
  public float[][] getAll() {
    // Returns the internal array itself; changing it changes this set.
    return this.descriptor;
  }

}
