/*
 * Trains and evaluates one classifier per annotation on features derived from content-based image
 * retrieval results, then prints macro-averaged precision, recall and F-score. Feature tables are
 * rows of SimLimit neighbour slots, set to wT where the slot's neighbour carries the annotation
 * and to wF otherwise, with one boolean label per row. Here files are selected by suffix alone,
 * and every neighbour except the query itself is used. For each annotation, a new EntropiaGrad is
 * fed the training rows and labels through ucz. testuj is then applied to each test row, and its
 * answers are counted against the true labels.
 */
package valtalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

public class GradientEntropyTest {
    /**
     * Folder of ".annot" files; main sets it first, and GetAnnotationFile resolves every lookup
     * against it.
     */
    private static String AnnotationPath;
    /**
     * Parses the first line of an annotation file as whitespace-separated integer indices; a
     * missing first line yields an empty list.
     */
    private static List<Integer> GetAnnotationsFromFile(File file) throws Exception {
        List<Integer> list = new LinkedList<>();
        BufferedReader readFile = new BufferedReader(new FileReader(file));
        StringTokenizer Tokens = new StringTokenizer(Objects.toString(readFile.readLine(), ""));
        while (Tokens.hasMoreTokens())
            list.add(Integer.parseInt(Tokens.nextToken()));
        readFile.close();
        return list;
    }
    private static List<Integer> GetAnnotationsForFile(File file) throws Exception {
        return GetAnnotationsFromFile(GetAnnotationFile(file));
    }
    /**
     * Keeps the name up to and including its last ".png" and adds ".annot", so
     * "img1.png.feat.cluster_50" maps to AnnotationPath/img1.png.annot.
     */
    private static File GetAnnotationFile(File ImgFile) {
        String Temp = ImgFile.getName();
        int Res = Temp.lastIndexOf(".png");
        Temp = Temp.substring(0, Res + 4);
        return new File(AnnotationPath, Temp + ".annot");
    }
    public static void main(String[] args) {
        try {
            //extracting arguments
            //0 - absolute path of CBIR folder
            //1 - absolute path of annotation file folder
            //2 - absolute path of test query set directory
            //3 - number of annotations
            //4 - number of non-query images to be ranked
            //5 - number of clusters
            //6 - feature file extension
            //7 - value of T
            //8 - value of F
            String CBIRPath = args[0];
            AnnotationPath = args[1];
            File Queries = new File(args[2]);
            int Annotations = Integer.parseInt(args[3]);
            int SimLimit = Integer.parseInt(args[4]);
            int Clusters = Integer.parseInt(args[5]);
            String Extension = args[6];
            double wT = Double.parseDouble(args[7]);
            double wF = Double.parseDouble(args[8]);
            String FullExtension = Extension + ".cluster_" + Clusters;
            
            WebCBIR CBIR = new WebCBIR(args[0], "");
            
            //create data structures
            System.out.print("[?] Building data structures... ");
            List<File> TrainingFiles = new ArrayList<>();
            // There is no annotation check here, so every selected file and every neighbour it
            // returns must have an annotation file. Otherwise FileReader throws
            // FileNotFoundException, and the run ends in the catch below.
            for (File file : (new File(CBIRPath, "files-out")).listFiles())
                if (file.getName().endsWith(FullExtension))
                    TrainingFiles.add(file);
        
            List<File> TestFiles = new ArrayList<>();
            for (File f : Queries.listFiles())
                if(f.getName().endsWith(FullExtension))
                    TestFiles.add(f);
        
            // Indexed as [annotation][file row][neighbour slot], with every slot prefilled with wF
            // so that unfilled slots read as wF instead of 0.
            double[][][] TrainingData = new double[Annotations][TrainingFiles.size()][SimLimit];
            boolean[][] TrainingClass = new boolean[Annotations][TrainingFiles.size()];
            for (int a = 0; a < Annotations; a++)
                for (int b = 0; b < TrainingFiles.size(); b++) {
                    TrainingClass[a][b] = false;
                    for (int c = 0; c < SimLimit; c++)
                        TrainingData[a][b][c] = wF;
                }
        
            double[][][] TestData = new double[Annotations][TestFiles.size()][SimLimit];
            boolean[][] TestClass = new boolean[Annotations][TestFiles.size()];
            for (int a = 0; a < Annotations; a++)
                for (int b = 0; b < TestFiles.size(); b++) {
                    TestClass[a][b] = false;
                    for (int c = 0; c < SimLimit; c++)
                        TestData[a][b][c] = wF;
                }
            
            System.out.println("[DONE]");
            
            //reading data
            System.out.println("[?] Filling data structures...");
            System.out.println("\t[-] Filling training set...");
            int N = 0;
            for (File f : TrainingFiles) {
                System.out.println("\t[-] Now reading: " + f.getName());
                //extract all similarities
                List<WebCBIR.Ordered<String>> Similarity = CBIR.compareAllToQuery(f.getAbsolutePath(), Clusters);
                //store annotation of the query
                List<Integer> AnnotationList = GetAnnotationsForFile(f);
                // Annotation indices must be below Annotations, or this array write throws.
                for (Integer i : AnnotationList)
                    TrainingClass[i][N] = true;
                //go through list and form values
                int M = 0;
                for (WebCBIR.Ordered<String> o : Similarity) {
                    if (M >= SimLimit)
                        break;
                    // Only the query's own entry is skipped; every other entry takes the next slot
                    // until SimLimit slots are filled.
                    if (f.getName().equalsIgnoreCase(o.get()))
                        continue;
                    //store annotations of each image
                    AnnotationList = GetAnnotationsForFile(new File(o.get()));
                    for (Integer i : AnnotationList)
                        TrainingData[i][N][M] = wT;
                    M++;
                }
                N++;
            }
            // Test rows restart at zero and follow TestFiles order, matching the second index of
            // TestData.
            N = 0;
            System.out.println("\t[-] Filling test set...");
            for (File f : TestFiles) {
                System.out.println("\t[-] Now reading: " + f.getName());
                //extract all similarities
                List<WebCBIR.Ordered<String>> Similarity = CBIR.compareAllToQuery(f.getAbsolutePath(), Clusters);
                //store annotation of the query
                List<Integer> AnnotationList = GetAnnotationsForFile(f);
                for (Integer i : AnnotationList)
                    TestClass[i][N] = true;
                //go through list and form values
                int M = 0;
                for (WebCBIR.Ordered<String> o : Similarity) {
                    if (M >= SimLimit)
                        break;
                    if (f.getName().equalsIgnoreCase(o.get()))
                        continue;
                    //store annotations of each image
                    AnnotationList = GetAnnotationsForFile(new File(o.get()));
                    for (Integer i : AnnotationList)
                        TestData[i][N][M] = wT;
                    M++;
                }
                N++;
            }
            
            // Running sums of per-annotation precision and recall, plus how many annotations
            // contributed to each, used for a macro average.
            double Precision = 0.0;
            int PrecisionN = 0;
            double Recall = 0.0;
            int RecallN = 0;
            
            //learning
            System.out.println("[?] Collecting results...");
            for(int i = 0; i < Annotations; i++) {
                System.out.println("\t[?] Annotation index: " + i);
                int TP = 0, FN = 0, FP = 0;
                // A new instance per annotation, given only that annotation's training table and
                // labels.
                EntropiaGrad Test = new EntropiaGrad(0);
                
                //calculate raw data
                Test.ucz(TrainingData[i], TrainingClass[i]);
                for(int t = 0; t < TestFiles.size(); t++) {
                    // A true answer counts as TP or FP according to the real label. A false answer
                    // counts as FN only when the label is true. True negatives are never needed by
                    // the two measures.
                    if(Test.testuj(TestData[i][t])) {
                        if(TestClass[i][t]) TP++; else FP++;
                    }
                    else
                    if(TestClass[i][t]) FN++;
                }
                
                //calculate results
                if(TP + FP > 0) {
                    double PartialPrecision = (double)TP/(TP+FP);
                    System.out.println("\t\t[?] Precision: " + PartialPrecision);
                    Precision += PartialPrecision;
                    PrecisionN++;
                }
                else
                    System.out.println("\t\t[!] Could not calculate Precision!");
                // Recall is undefined when no test row carries the annotation; for example, TP 3
                // and FN 3 give 0.5.
                if(TP + FN > 0) {
                    double PartialRecall = (double)TP/(TP+FN);
                    System.out.println("\t\t[?] Recall:    " + PartialRecall);
                    Recall += PartialRecall;
                    RecallN++;
                }
                else
                    System.out.println("\t\t[!] Could not calculate Recall!");
            }
            // If no annotation contributed, 0.0/0 makes the average NaN, and the F-score below
            // follows.
            Precision = Precision / PrecisionN;
            Recall = Recall / RecallN;
            // F1 is the harmonic mean of the averaged precision and recall, not an average of
            // per-annotation F-scores; with 0.75 and 0.5 it is 0.75/1.25 = 0.6.
            double F1 = ((2.0 * Precision * Recall) / (Precision + Recall));
            System.out.println("[!] Results:");
            System.out.println("\t[-] Precision: " + Precision);
            System.out.println("\t[-] Recall:    " + Recall);
            System.out.println("\t[-] F-score:   " + F1);
        }
        catch(Exception Ex) {
            // Any failure stops the whole evaluation; the message is printed before the stack
            // trace.
            System.out.println(Ex.getMessage());
            Ex.printStackTrace();
        }
    }
}
