/*
 * Reads a space-separated list in which each line is an image name followed by labels. It writes
 * one .annot file of label numbers per line. It also builds a dictionary file of "number;label"
 * entries. Numbers are given in first-seen order through one map shared by all lines, so a label
 * keeps its number across files. Paths are fixed in the code.
 */
package welrero;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ICPRAnotationBuilder {

	/*
	 * Does not required any command line arguments
	 */
	
	public static void main(String[] args) {
		String SavePath = "C:\\NEKST\\icpr-anotacja\\";
		String DictionaryPath = "C:\\NEKST\\icpr-valtalix\\annotation.list";
		String CSVPath = "C:\\NEKST\\OverworkedAnno(1).txt";
		HashMap<String,Integer> AnotationMap = new HashMap<String,Integer>();
		int NewAnotation = 0;
		try {
			
			BufferedReader CSVRead = new BufferedReader(new FileReader(new File(CSVPath)));
			PrintWriter ListWrite = new PrintWriter(new FileWriter(DictionaryPath));
			boolean FirstDone = false;
			String Line;
			while((Line = CSVRead.readLine()) != null) {
				StringTokenizer Tokens = new StringTokenizer(Line," ");
				// Slashes become dashes to give a flat file name: "a/b x y" gives "a-b.png.annot",
				// and a repeated name overwrites the earlier file.
				String FileName = Tokens.nextToken().replace('/','-') + ".png.annot";
				PrintWriter AnotationWrite = new PrintWriter(new FileWriter(SavePath + FileName));
				System.out.println("Constructing: " + FileName);
				System.out.println("Line:         " + Line);
				while(Tokens.hasMoreTokens()) {
					// Lowercasing makes "Cat" and "cat" share one number.
					String CurrentAnotation = Tokens.nextToken().toLowerCase().trim();
					Integer AnotationIndex = AnotationMap.get(CurrentAnotation);
					if(AnotationIndex == null) {
						AnotationIndex = NewAnotation;
						AnotationMap.put(CurrentAnotation, NewAnotation);
						// A newline is written before every entry except the first, so the
						// dictionary has no trailing newline.
						if(FirstDone) {
							ListWrite.println();
						}
						FirstDone = true;
						ListWrite.print(NewAnotation + ";" + CurrentAnotation);
						AnotationWrite.print(NewAnotation + " ");
						System.out.println(CurrentAnotation +" ("+NewAnotation+") NEW!");
						NewAnotation++;
						
					}
					else {
						AnotationWrite.print(AnotationIndex + " ");
						System.out.println(CurrentAnotation +" ("+AnotationIndex+")");
					}
				}
				AnotationWrite.close();
			}
			CSVRead.close();
			ListWrite.close();
		}
		catch(Exception Ex) {
			System.out.println("ERROR:");
			Ex.printStackTrace();
			// System.exit halts the JVM here, so the finally block does not run and the status
			// stays 1; a normal run ends with 0.
			System.exit(1);
		}
		finally {
			System.exit(0);
		}
	}
	
}
