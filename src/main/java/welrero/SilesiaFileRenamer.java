/*
 * Moves album images to new names taken from the same CSV. The first field gives the new base
 * name, saved as .jpg in the album folder. The second field gives the old path relative to the
 * base folder. Missing files are reported, and the run pauses for input.
 */
package welrero;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class SilesiaFileRenamer {

	public static void main(String[] args) {
		String AlbumPath = "C:\\NEKST\\";
		String SavePath = "C:\\NEKST\\album\\";
		String CSVPath = "C:\\NEKST\\anotacje_poprawki_I_ETAP_dolny_slask.csv";
		try {
			
			BufferedReader CSVRead = new BufferedReader(new FileReader(new File(CSVPath)));
			String Line;
			while((Line = CSVRead.readLine()) != null) {
				StringTokenizer Tokens = new StringTokenizer(Line,";");
				// For example, "12;sub\img.jpg" moves sub\img.jpg under the base folder to 12.jpg
				// in the album folder.
				String NewFileName = SavePath + Tokens.nextToken() + ".jpg";
				String OldFileName = AlbumPath + Tokens.nextToken();
				System.out.print("Checking for file: " + OldFileName + "... ");
				File OldFile = new File(OldFileName);
				if(OldFile.exists()) {
					System.out.println("Ok!");
					// renameTo reports failure by returning false, so the loop goes on to the next
					// line.
					if(OldFile.renameTo(new File(NewFileName))) {
						System.out.println("Renamed to: " + NewFileName);
					}
					else {
						System.out.println("Could not save file as: " + NewFileName);
					}
				}
				else {
					System.out.println("Could not find file!");
					// Blocks until a byte arrives on standard input, so the operator can see which
					// file is missing before continuing.
					System.in.read();
				}
			}
			CSVRead.close();
		}
		catch(Exception Ex) {
			System.out.println("ERROR:");
			Ex.printStackTrace();
		}
		finally {
			// Exits with 0 whether or not an error happened.
			System.exit(0);
		}
	}
	
}
