/*
 * Builds .annot files and an "index;label" dictionary from a semicolon-separated CSV. The first
 * field names the image and the last field holds labels joined by underscores. Labels get numbers
 * in first-seen order through one shared map, and case is kept, so "Cat" and "cat" get different
 * numbers. For example, "12;x;cat_dog" with both labels new writes "0 1 " to 12.png.annot. Any
 * error is printed, and the process still exits with status 0.
 */
package welrero;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SilesiaAnnotationBuilder {

	public static void main(String[] args) {
		String SavePath = "C:\\NEKST\\album-anotacja\\";
		String DictionaryPath = "C:\\NEKST\\album-valtalix\\annotation.list";
		String CSVPath = "C:\\NEKST\\anotacje_poprawki_I_ETAP_dolny_slask.csv";
		HashMap<String,Integer> AnotationMap = new HashMap<String,Integer>();
		int NewAnotation = 0;
		try {
			
			BufferedReader CSVRead = new BufferedReader(new FileReader(new File(CSVPath)));
			PrintWriter ListWrite = new PrintWriter(new FileWriter(DictionaryPath));
			boolean FirstDone = false;
			String Line;
			while((Line = CSVRead.readLine()) != null) {
				StringTokenizer Tokens = new StringTokenizer(Line,";");
				String Anotations = null;
				// Unlike the space-separated builder, the name is used as it is, with no slash
				// replacement.
				String FileName = Tokens.nextToken() + ".png.annot";
				PrintWriter AnotationWrite = new PrintWriter(new FileWriter(SavePath + FileName));
				System.out.println("Constructing:       " + FileName);
				// Only the last field is kept, and any middle fields are skipped.
				while(Tokens.hasMoreTokens()) {
					Anotations = Tokens.nextToken();
				}
				System.out.println("Anotation variable: " + Anotations);
				// A line with a single field leaves Anotations null, so this tokenizer throws and
				// the catch below ends the whole run.
				StringTokenizer AnotationTokens = new StringTokenizer(Anotations,"_");
				while(AnotationTokens.hasMoreTokens()) {
					String CurrentAnotation = AnotationTokens.nextToken();
					Integer AnotationIndex = AnotationMap.get(CurrentAnotation);
					if(AnotationIndex == null) {
						AnotationIndex = NewAnotation;
						AnotationMap.put(CurrentAnotation, NewAnotation);
						// A newline goes before each entry except the first, so the dictionary has
						// no trailing newline.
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
		}
		finally {
			// Exits with 0 even after an error has been printed.
			System.exit(0);
		}
	}
	
}
