/*
 * Builds per-annotation CSV feature tables from content-based image retrieval results, for a
 * training set and a test set. main keeps feature files whose names end in the given extension
 * plus cluster suffix and that have an annotation file. For each one it asks WebCBIR for similar
 * images and marks, per annotation, which of the first SimLimit accepted neighbours carry that
 * annotation. Rows follow file-list order and are written as one CSV pair per annotation.
 * AnnotationPath must be set from the arguments before any annotation lookup, since
 * GetAnnotationFile resolves against it.
 */
package valtalix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

public class GradientEntropyDataExtractor {
    /**
     * Folder of ".annot" files; it is null until main assigns it, so the annotation helpers only
     * work after that assignment.
     */
    private static String AnnotationPath;
    /**
     * Reads only the first line of an annotation file and parses its whitespace-separated tokens
     * as integer annotation indices; an empty file yields an empty list, and a non-numeric token
     * throws NumberFormatException, which ends the run.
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
     * Keeps the name up to and including its last ".png" and appends ".annot", so
     * "img1.png.feat.cluster_50" maps to AnnotationPath/img1.png.annot; only the name is used, so
     * any directory part of the argument is ignored.
     */
    private static File GetAnnotationFile(File ImgFile) {
        String Temp = ImgFile.getName();
        int Res = Temp.lastIndexOf(".png");
        Temp = Temp.substring(0, Res + 4);
        return new File(AnnotationPath, Temp + ".annot");
    }
    private static boolean AnnotationExists(File CheckThis) {
        return GetAnnotationFile(CheckThis).exists();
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
            // With extension "feat" and 50 clusters, only names ending in "feat.cluster_50" are
            // picked up.
            String FullExtension = Extension + ".cluster_" + Clusters;

            WebCBIR CBIR = new WebCBIR(args[0], "");
            
            //create data structures
            System.out.print("[?] Building data structures... ");
            List<File> TrainingFiles = new ArrayList<>();
            // listFiles returns null when the folder cannot be listed, and the resulting
            // NullPointerException ends the run in the catch below. Files without an annotation
            // file are left out, since GetAnnotationsForFile would fail on them later.
            for (File file : (new File(CBIRPath, "files-out")).listFiles())
                if(file.getName().endsWith(FullExtension) && AnnotationExists(file))
                        TrainingFiles.add(file);
        
            List<File> TestFiles = new ArrayList<>();
            for (File f : Queries.listFiles())
                if(f.getName().endsWith(FullExtension) && AnnotationExists(f))
                    TestFiles.add(f);
        
            // Indexed as [annotation][file row][neighbour slot]. Every slot starts at wF, so a
            // slot that never gets a neighbour with that annotation reads as wF rather than Java's
            // default 0. This includes slots left over when fewer than SimLimit neighbours
            // qualify.
            double[][][] TrainingData = new double[Annotations][TrainingFiles.size()][SimLimit];
            boolean[][] TrainingClass = new boolean[Annotations][TrainingFiles.size()];
            for(int a = 0; a < Annotations; a++)
                for(int b = 0; b < TrainingFiles.size(); b++) {
                    TrainingClass[a][b] = false;
                    for (int c = 0; c < SimLimit; c++)
                        TrainingData[a][b][c] = wF;
                }
        
            double[][][] TestData = new double[Annotations][TestFiles.size()][SimLimit];
            boolean[][] TestClass = new boolean[Annotations][TestFiles.size()];
            for(int a = 0; a < Annotations; a++)
                for(int b = 0; b < TestFiles.size(); b++) {
                    TestClass[a][b] = false;
                    for (int c = 0; c < SimLimit; c++)
                        TestData[a][b][c] = wF;
                }
            
            System.out.println("[DONE]");
            
            //reading data
            System.out.println("[?] Filling data structures...");
            System.out.println("\t[-] Filling training set...");
            int N = 0;
            for(File f : TrainingFiles) {
                System.out.println("\t[-] Now reading: " + f.getName());
                //extract all similarities
                List<WebCBIR.Ordered<String>> Similarity = CBIR.compareAllToQuery(f.getAbsolutePath(), Clusters);
                //store annotation of the query
                List<Integer> AnnotationList = GetAnnotationsForFile(f);
                // Each annotation index must lie in 0..Annotations-1, or the array write throws
                // and ends the run.
                for(Integer i : AnnotationList)
                    TrainingClass[i][N] = true;
                //go through list and form values
                int M = 0;
                // The list is consumed in the order WebCBIR returns it, so slot M holds the M-th
                // accepted neighbour in that order.
                for(WebCBIR.Ordered<String> o : Similarity) {
                    if(M >= SimLimit)
                        break;
                    // The query's own entry and neighbours without an annotation file are skipped
                    // without using a slot. For example, with SimLimit 2 and entries [query,
                    // unannotated, A, B, C], A fills slot 0, B fills slot 1, and the loop stops
                    // before C.
                    if(f.getName().equalsIgnoreCase(o.get()) || !AnnotationExists(new File(o.get())))
                        continue;
                    //store annotations of each image
                    AnnotationList = GetAnnotationsForFile(new File(o.get()));
                    for(Integer i : AnnotationList)
                        TrainingData[i][N][M] = wT;
                    M++;
                }
                N++;
            }
            // Test rows are numbered from zero again, in TestFiles order, matching the second
            // index of TestData.
            N = 0;
            System.out.println("\t[-] Filling test set...");
            for(File f : TestFiles) {
                System.out.println("\t[-] Now reading: " + f.getName());
                //extract all similarities
                List<WebCBIR.Ordered<String>> Similarity = CBIR.compareAllToQuery(f.getAbsolutePath(), Clusters);
                //store annotation of the query
                List<Integer> AnnotationList = GetAnnotationsForFile(f);
                for(Integer i : AnnotationList)
                    TestClass[i][N] = true;
                //go through list and form values
                int M = 0;
                for(WebCBIR.Ordered<String> o : Similarity) {
                    if(M >= SimLimit)
                        break;
                    if(f.getName().equalsIgnoreCase(o.get()) || !AnnotationExists(new File(o.get())))
                        continue;
                    //store annotations of each image
                    AnnotationList = GetAnnotationsForFile(new File(o.get()));
                    for(Integer i : AnnotationList)
                        TestData[i][N][M] = wT;
                    M++;
                }
                N++;
            }
            // mkdir creates only this last folder level under the CBIR folder.
            File SaveFolder = new File(new File(CBIRPath), "sim-extracted");
            if(!SaveFolder.exists())
                SaveFolder.mkdir();
            for(int i = 0; i < Annotations; i++) {
                System.out.println("[!] Saving files for annotation: " + i);
                File USaveFile = new File(SaveFolder, "u.a" + i + ".csv");
                File TSaveFile = new File(SaveFolder, "t.a" + i + ".csv");
                BufferedWriter UOut = new BufferedWriter(new FileWriter(USaveFile));
                for(int j = 0; j < TrainingData[i].length; j++) {
                    for(int k = 0; k < TrainingData[i][j].length; k++)
                        UOut.write(TrainingData[i][j][k] + ";");
                    if(TrainingClass[i][j]) UOut.write("T"); else UOut.write("F");
                    UOut.newLine();
                }
                UOut.close();
                BufferedWriter TOut = new BufferedWriter(new FileWriter(TSaveFile));
                for(int j = 0; j < TestData[i].length; j++) {
                    for(int k = 0; k < TestData[i][j].length; k++)
                        TOut.write(TestData[i][j][k] + ";");
                    if(TestClass[i][j]) TOut.write("T"); else TOut.write("F");
                    TOut.newLine();
                }
                TOut.close();
            }
            System.out.println("[!] Done");
        }
        catch(Exception Ex) {
            // Any failure, from a bad argument to an unreadable file, ends the run here with a
            // stack trace; CSV files written before the failure stay on disk.
            Ex.printStackTrace();
        }
    }
}
