/*
 * Measures how well WebCBIRwithPATSI annotates query files by comparing the annotation indices it
 * returns with the indices it lists as expected for each file. Only files in the query folder
 * whose names end in the extension plus ".cluster_" plus the cluster count are processed. The
 * per-annotation tallies are written to test.cmat, and macro-averaged precision, recall and
 * F-score are printed. The calls run in a fixed order: construct Anot, optionally call LoadTArray,
 * call BegginLogging with the test.tmat writer, query every file, call StopLogging, then close
 * that writer.
 */
package valtalix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class AnnotatorTest {

    
    public AnnotatorTest() {
    }
    
    public static void main(String[] args) throws Exception {       

        // Exactly eight arguments are required; any other count prints the usage text and exits
        // with status 0.
        if (args.length != 8) {
            System.out.println("Parameters:");
            System.out.println("java -jar Annotest.jar [queries] [database] [annotations] [cluster number] [annotation number] [cluster type] [t/tarray] [k]");
            System.out.println("For example:");
            System.out.println("java - jar Annotest.jar");
            System.out.println("/home/www/temp/workspace/visible/collections/zabytki-anot/files-out");
            System.out.println("/home/www/temp/workspace/visible/collections/zabytki-anot");
            System.out.println("/home/www/temp/workspace/visible/collections/zabytki-anot/files-annot");
            System.out.println("50000 273 .rootsift256");
            System.out.println("0.9 19");
            System.exit(0);
        }
        
        File queryFolder = new File(args[0]);
        
        // Each numeric argument is parsed directly, so a non-numeric value throws
        // NumberFormatException.
        int Clusters = Integer.parseInt(args[3]);
        int Annotations = Integer.parseInt(args[4]);
        String Extension = args[5];
        File TransferArray = new File(args[6]);
        
        boolean LoadArray = false;
        
        // args[6] is either a path to a transfer array file or the threshold t
        double t;
        // When args[6] names an existing file, t is fixed at 0.0 and the array is loaded once Anot
        // exists.
        if (!TransferArray.exists()) {
            t = Double.parseDouble(args[6]);
        } else {
            t = 0.0;
            LoadArray = true;
        }
        
        int k = Integer.parseInt(args[7]);
        
        // For example, ".rootsift256" with 50000 clusters gives the suffix
        // ".rootsift256.cluster_50000".
        String FullExtension = Extension + ".cluster_" + Clusters;
        
        // For each annotation index, R counts returned results, E counts expected ones and C
        // counts correct ones. Every index coming from Anot must lie in 0..Annotations-1, or the
        // increment throws ArrayIndexOutOfBoundsException.
        int R[] = new int[Annotations];
        int E[] = new int[Annotations];
        int C[] = new int[Annotations];
        
        WebCBIRwithPATSI Anot = new WebCBIRwithPATSI(args[1], "", args[2], new RankTransferFunction(), t, k);
        
        if (LoadArray) {
            Anot.LoadTArray(args[6], Annotations);
        }
      
        int N = 0;
        
        System.out.println("[?] Scanning folder...");
        
        // The file goes in the working directory, and FileWriter truncates any earlier content.
        File tFile = new File("test.tmat");
        if (!tFile.exists()) {
            tFile.createNewFile();
        }
        
        BufferedWriter TMatFile = new BufferedWriter(new FileWriter(tFile.getAbsoluteFile()));
       
        // Anot receives the writer before any query runs, and the writer is closed only after
        // StopLogging.
        Anot.BegginLogging(TMatFile);
        
        // listFiles returns null when args[0] is not a readable directory, and the loop then
        // throws NullPointerException.
        for (File file : queryFolder.listFiles()) {
            if (file.getName().endsWith(FullExtension)) {
                N++;
                System.out.println("\t[-] Current file: [" + N + "] - " + file.getName());
               
                List<Integer> fE = Anot.getAnnotationsForFile(file);
                for (Integer annotation : fE) {
                    E[annotation]++;
                }
                
                // The comparison against all images uses the cluster count, and its result is
                // turned into annotations for the same file path.
                List<WebCBIRwithPATSI.OrderedWithIndex<String> > fR = Anot.annotateQuery(file.getAbsolutePath(), Anot.compareAllToQuery(file.getAbsolutePath(), Clusters));
                for (WebCBIRwithPATSI.OrderedWithIndex<String> result : fR) {
                    R[result.getIndex()]++;
                }
                
                // A returned index counts as correct when it appears among the expected indices. A
                // duplicated returned index raises both R and C twice.
                for (WebCBIRwithPATSI.OrderedWithIndex<String> match : fR) {
                    if (fE.contains(match.getIndex())) {
                        C[match.getIndex()]++;
                    }
                }
            }
        }
        
        Anot.StopLogging();
        TMatFile.close();
        
        System.out.println("[?] Finished processing " + N + " files...");
        System.out.println("[?] Calculating results...");
        
        int PrecisionN = 0;
        int RecallN = 0;
        
        double PrecisionAcc = 0;
        double RecallAcc = 0;
        
        int WordsOmmitedP = 0;
        int WordsOmmitedR = 0;
        
        File cFile = new File("test.cmat");
        if (!cFile.exists()) {
            cFile.createNewFile();
        }
        
        BufferedWriter CMatFile = new BufferedWriter(new FileWriter(cFile.getAbsoluteFile()));
        // Writes one semicolon-separated row per annotation, headed by this line.
        CMatFile.write("Annotation;E;R;C\n");
        for (int i = 0; i < Annotations; i++) {
            CMatFile.write(i + ";" + E[i] + ";" + R[i] + ";" + C[i] + "\n");
        }
        CMatFile.close();
        
        // Averages per annotation rather than per file. For example, E=4, R=5, C=2 gives recall
        // 0.5 and precision 0.4. An annotation with E=0 or R=0 is left out of that average and
        // counted as omitted instead.
        for (int i = 0; i < Annotations; i++) {
            if (E[i] != 0) {
                RecallAcc += (double)C[i] / (double)E[i];
                RecallN++;
            } else {
                WordsOmmitedR++;
            }
            
            if (R[i] != 0) {
                PrecisionAcc += (double)C[i] / (double)R[i];
                PrecisionN++;
            } else {
                WordsOmmitedP++;
            }
        }
        
        // If every R or every E is zero, the division is 0/0 and the printed value is NaN.
        double Precision = PrecisionAcc / PrecisionN;
        double Recall = RecallAcc / RecallN;
        // Harmonic mean: precision 0.4 and recall 0.5 give 2*0.2/0.9, about 0.444.
        double FScore = 2.0 * (Precision * Recall) / (Precision + Recall);
        
        System.out.println("\tPrecision: " + Precision);
        System.out.println("\tRecall:    " + Recall);
        System.out.println("\tF-Score:   " + FScore);
        System.out.println("\tOmmited:   " + WordsOmmitedP + "/" + WordsOmmitedR);
    }
}
