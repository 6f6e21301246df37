/*
 * For each annotation, finds a threshold on per-image transfer values that best separates images
 * carrying that annotation from the rest, and writes the thresholds one per line. main reads a
 * semicolon-separated file whose rows hold an image path followed by AnnotN values. It looks up
 * each image's annotation file and splits every column into true and false value lists. Candidate
 * thresholds are midpoints between neighbouring sorted values. Each candidate is scored by
 * FindEntropy or FindFScore, as UseEntropy selects, and BalanceSets, NonWeightedEntropy and Beta
 * adjust those scores.
 */
package valtalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

public class TransferValueFinder {
    
    public static void main(String[] args) {
        
        // Arguments in order: the value file to read, the threshold file to write, the annotation
        // folder, the balance flag, the number of annotations, and how many sorted values to scan
        // per annotation.
        File TMATFile = new File(args[0]);
        File TENTFile = new File(args[1]);
        File AnnotFolder = new File(args[2]);
        
        // Must be set before any scoring, since FindEntropy reads this static field.
        BalanceSets = Boolean.parseBoolean(args[3]);
        
        int AnnotN = Integer.parseInt(args[4]);
        int FileN = Integer.parseInt(args[5]);
        
        // One list per annotation column: all values, values from images carrying the annotation,
        // and values from all other images.
        ArrayList<Double>[] AllValues = new ArrayList[AnnotN];
        ArrayList<Double>[] TrueValues = new ArrayList[AnnotN];
        ArrayList<Double>[] FalseValues = new ArrayList[AnnotN];
        
        for(int i = 0; i < AnnotN; i++) {
            AllValues[i] = new ArrayList<>();
            TrueValues[i] = new ArrayList<>();
            FalseValues[i] = new ArrayList<>();
        }
        
        try {
            
            //reading tmat format
            System.out.println("Reading data...");
            
            BufferedReader Reader = new BufferedReader(new FileReader(TMATFile));
            String Line;
            LinkedList<Integer> TrueAnnotations;
            
            Line = Reader.readLine();
            while(Line != null) {
                StringTokenizer TMATTokens, AnnotTokens;
                TMATTokens = new StringTokenizer(Line, ";");
                
                String FileName;
                File AnnotFile;
                String AnnotLine;
                
                // The first token is a path. Its name is cut after the first ".png" and ".annot"
                // is added, so a name "a.png.x" looks up AnnotFolder/a.png.annot.
                FileName = new File(TMATTokens.nextToken()).getName();
                FileName = FileName.substring(0, FileName.indexOf(".png") + 4);
                AnnotFile = new File(AnnotFolder, FileName + ".annot");
                TrueAnnotations = new LinkedList<>();
                
                //collecting annotations for this element
                BufferedReader TempRead = new BufferedReader(new FileReader(AnnotFile));
                AnnotLine = TempRead.readLine();
                TempRead.close();
                // Only the first line of the annotation file is used, split on spaces; a missing
                // line gives no annotations.
                AnnotTokens = new StringTokenizer(Objects.toString(AnnotLine, ""), " ");
                
                System.out.print("Processing: " + FileName);
                while(AnnotTokens.hasMoreTokens()) {
                    // A duplicate index is kept once, so the count checked below is of distinct
                    // annotations.
                    int Current = Integer.parseInt(AnnotTokens.nextToken());
                    if(!TrueAnnotations.contains(Current))
                        TrueAnnotations.add(Current);
                }       
                System.out.print(", found " + TrueAnnotations.size() + " annotations");
                System.out.println();
                
                //collecting TMAT for this element
                int Added = 0;
                for(int i = 0; i < AnnotN; i++) {
                    // Each row must carry at least AnnotN values after the path, or nextToken
                    // throws NoSuchElementException.
                    double T = Double.parseDouble(TMATTokens.nextToken());
                    AllValues[i].add(T);
                    if(TrueAnnotations.contains(i)) {
                        Added++;
                        TrueValues[i].add(T);
                    }
                    else
                        FalseValues[i].add(T);
                }
                
                //annotations outside the TMAT columns are an error
                if(Added != TrueAnnotations.size())
                    throw new Exception(Added + " vs. " + TrueAnnotations.size());
                
                //reading
                Line = Reader.readLine();
                
            }
            Reader.close();
            
            System.out.println("Done");
            System.out.println();
            //sorting
            System.out.println("Sorting transfer value lists...");
            //sorting lists
            for(int i = 0; i < AnnotN; i++)
                Collections.sort(AllValues[i]);
            System.out.println("Done");
            System.out.println();
            
            
            //calculating ranges for tranformation
            if(UseEntropy)
                System.out.println("Finding minimal entropy...");
            else
                System.out.println("Finding maximal F-Score...");
            double Accumulator = 0.0;
            PrintWriter Save = new PrintWriter(TENTFile);
            for(int i = 0; i < AnnotN; i++) {
                if(UseEntropy) {
                    double BestT = 0.0;
                    double BestEntropy = Double.POSITIVE_INFINITY;
                    // FileN must not exceed the number of rows read, or get(t) throws. With sorted
                    // values 0.1, 0.3, 0.6 and FileN 3, the candidates are 0.2 and 0.45. Using <=
                    // keeps the later, larger candidate on ties.
                    for(int t = 1; t < FileN; t++) {
                        double CurrentT = (AllValues[i].get(t) + AllValues[i].get(t-1))/2.0;
                        double CurrentEntropy = FindEntropy(TrueValues[i], FalseValues[i], CurrentT);
                        if(CurrentEntropy <= BestEntropy) {
                            BestEntropy = CurrentEntropy;
                            BestT = CurrentT;
                        }
                    }

                    // The F-score at the entropy-chosen threshold is reported and added to the
                    // printed average.
                    double CurrentFScore = FindFScore(TrueValues[i], FalseValues[i], BestT);
                    //no true positives above the chosen threshold
                    if(CurrentFScore == 0.0)
                        BestT = Double.POSITIVE_INFINITY;

                    Save.println(BestT);
                    System.out.println("Annotation " + i + ": " + BestT + ", with F-score: " + CurrentFScore + ", Entropy: " + BestEntropy);

                    Accumulator += CurrentFScore;
                }
                else { //F-score
                    double BestT = 0.0;
                    double BestFScore = 0.0;
                    for(int t = 1; t < FileN; t++) {
                        double CurrentT = (AllValues[i].get(t) + AllValues[i].get(t-1))/2.0;
                        double CurrentFScore = FindFScore(TrueValues[i], FalseValues[i], CurrentT);
                        // Because of >=, the later candidate wins ties, and a score of 0 still
                        // replaces the starting 0.0.
                        if(CurrentFScore >= BestFScore) {
                            BestFScore = CurrentFScore;
                            BestT = CurrentT;
                        }
                    }
                    
                    if(BestFScore == 0.0)
                        BestT = Double.POSITIVE_INFINITY;

                    Save.println(BestT);
                    System.out.println("Annotation " + i + ": " + BestT + ", with F-score: " + BestFScore);

                    Accumulator += BestFScore;
                }
                
            }
            Save.close();
            
            System.out.println();
            // The average covers all annotations, including those given an infinite threshold with
            // a score of 0.
            System.out.println("Average: " + (Accumulator/AnnotN));
            
        }
        catch(Exception Ex) {
            Ex.printStackTrace();
        }
        
    }
    
    /**
     * Entropy minimisation when true, F-score maximisation when false; main reads this flag but
     * never sets it.
     */
    public static boolean UseEntropy = true;
    
    /**
     * Scores threshold T by the entropy of the split into values above T (predicted true) and
     * values at or below T. For example, TP 2, FP 2, FN 0 and TN 4 give 0.5 times 1 bit for the
     * upper side and 0 for the pure lower side, so the result is 0.5.
     */
    public static double FindEntropy(List<Double> True, List<Double> False, double T) {
        
        //entropy based version using gain
        
        int TP = 0, TN = 0, FP = 0, FN = 0;
        
        for(Double D : True) {
            if(D > T)
                TP++;
            else
                FN++;
        }
        for(Double D : False) {
            if(D > T)
                FP++;
            else
                TN++;
        }
        
        // Scales counts so both classes weigh the same: with 2 true and 6 false values, the
        // true-side counts are multiplied by 6 and the false-side counts by 2, so each class then
        // totals 12.
        if(BalanceSets) {
            TP = TP * False.size();
            FN = FN * False.size();
            TN = TN * True.size();
            FP = FP * True.size();
        }
        
        // A zero count contributes 0, the limit of p·log p, which also keeps log(0) out of the
        // sum. Each side's term is weighted by its share of all samples unless NonWeightedEntropy
        // is set.
        double EntropyA1 = TP > 0 ? ((double)TP / (double)(TP + FP)) * Math.log((double)TP / (double)(TP + FP))/Math.log(2) : 0;
        double EntropyA2 = FP > 0 ? ((double)FP / (double)(TP + FP)) * Math.log((double)FP / (double)(TP + FP))/Math.log(2) : 0;
        double EntropyA = (NonWeightedEntropy ? 1 : ((double)(TP + FP) / (double)(TP + FP + FN + TN))) * (EntropyA1 + EntropyA2);
        
        double EntropyB1 = FN > 0 ? ((double)FN / (double)(FN + TN)) * Math.log((double)FN / (double)(FN + TN))/Math.log(2) : 0;
        double EntropyB2 = TN > 0 ? ((double)TN / (double)(FN + TN)) * Math.log((double)TN / (double)(FN + TN))/Math.log(2) : 0;
        double EntropyB = (NonWeightedEntropy ? 1 : ((double)(FN + TN) / (double)(TP + FP + FN + TN))) * (EntropyB1 + EntropyB2);
        
        // The p·log2 p sums are never positive, so negating them gives a non-negative entropy,
        // which main minimises.
        return -(EntropyA + EntropyB); //invert sign to adjust for gains
        
    }
    
    /**
     * Beta weights recall against precision in FindFScore; NonWeightedEntropy and BalanceSets only
     * affect FindEntropy.
     */
    public static double Beta = 1;
    public static boolean NonWeightedEntropy = false;
    public static boolean BalanceSets = false;
    
    /**
     * Computes the F-beta score of predicting true for values strictly above T; with Beta 1, TP 3,
     * FN 1 and FP 2 it gives 6/9 ≈ 0.667.
     */
    public static double FindFScore(List<Double> True, List<Double> False, double T) {
        
        int TP = 0, TN = 0, FP = 0, FN = 0;
        
        for(Double D : True) {
            if(D > T)
                TP++;
            else
                FN++;
        }
        for(Double D : False) {
            if(D > T)
                FP++;
            else
                TN++;
        }
        
        double Return = ((1 + Beta * Beta) * TP) / ((1 + Beta * Beta) * TP + Beta * Beta * FN + FP);
        
        // The denominator is zero only when TP, FN and FP are all zero, which gives 0/0 = NaN.
        // Double.equals treats NaN as equal to NaN, so this case returns 0.0.
        if(new Double(Return).equals(Double.NaN))
            return 0.0;
        else
            return Return;
    }
    
}
