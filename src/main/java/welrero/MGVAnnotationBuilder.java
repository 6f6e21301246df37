package welrero;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MGVAnnotationBuilder {

	//This takes no command line arguments and has all addresses easily changeable
	public static void main(String[] args) throws Exception {

		File Index = new File("C:\\NEKST\\MGV\\mgv-bow\\files-annot\\annotation.list");	//TAKE EACH FILE AND SAVE IT HERE
		File Folder = new File("C:\\NEKST\\MGV\\mgv-bow\\png");		//FROM HERE, TAKE ALL PNG FILES
		PrintWriter IndexOut = new PrintWriter(Index);
		int N = 0;
		HashMap<String,Integer> WordIndex = new HashMap<String, Integer>();
		
		//LOOPING THROUGH EACH FILE FROM THE FOLDER
		for(File CurrentFile : Folder.listFiles()) {
			
			if(CurrentFile.getName().endsWith(".png")) {
				
				PrintWriter FileOut = new PrintWriter("C:\\NEKST\\MGV\\mgv-bow\\files-annot\\" + CurrentFile.getName() + ".annot");
				System.out.println("Currently processing: " + CurrentFile.getName());
				// Split on '_'. A token is recorded only while another one follows, so the last
				// token (still carrying ".png") is never indexed. For example, "a_b_c.png" gives a
				// and b.
				StringTokenizer Tokens = new StringTokenizer(CurrentFile.getName(),"_");
				String CurrentToken = Tokens.nextToken();
				
				while(Tokens.hasMoreTokens()) {
					System.out.print(CurrentToken + " -> ");
					if(!WordIndex.containsKey(CurrentToken)) {
						WordIndex.put(CurrentToken, N);
						// Dictionary lines are "index;word", numbered in first-seen order, which
						// follows listFiles order.
						IndexOut.println(N + ";" + CurrentToken);
						FileOut.print(N + " ");
						System.out.println(N+" (Newly added!)");
						N++;
					}
					else {
						System.out.println(WordIndex.get(CurrentToken));
						FileOut.print(WordIndex.get(CurrentToken) + " ");
					}
					CurrentToken = Tokens.nextToken();
				}
				System.out.println();
				FileOut.close();
			}
		}
		IndexOut.close();
	}
	
}
