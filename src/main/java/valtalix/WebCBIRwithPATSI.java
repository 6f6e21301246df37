/*
 * Annotates a query image from a ranking of similar images, as made by the parent's
 * compareAllToQuery. The constructor scans every .annot file to size the score array as one past
 * the largest annotation index seen. annotateQuery skips the query's own entry in the ranking.
 * Each of the next k entries adds the transfer function's value for its rank and distance to each
 * of its annotations. It optionally logs the scores, then keeps the annotations that beat a
 * threshold: the per-annotation threshold once LoadTArray has run, or t otherwise.
 */
package valtalix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * PATSI annotation over the WebCBIR index: each of the k images most similar
 * to the query gives each of its annotations the transfer value of its rank;
 * the annotations scoring above the threshold t (or above their own threshold
 * loaded by LoadTArray) are the query's annotation.
 */
public class WebCBIRwithPATSI extends WebCBIR {

    /** An annotation with its score and index. */
    public static class OrderedWithIndex<T> extends Ordered<T> {
        private int index;

        public OrderedWithIndex(T element, double value, int index) {
            super(element, value);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private File annotationFolder;
    private TransferFunction tf;
    private double t;
    private int k;
    private double[] tArray;
    private BufferedWriter log;
    private int annotations;

    public WebCBIRwithPATSI(String databaseRoot, String unusedRoot, String annotationFolder, TransferFunction tf, double t, int k) throws IOException {
        super(databaseRoot, unusedRoot);
        this.annotationFolder = new File(annotationFolder);
        this.tf = tf;
        this.t = t;
        this.k = k;
        // annotations starts at 0, so a folder with no .annot tokens leaves it at 0, and
        // annotateQuery then returns an empty list.
        for (File file : this.annotationFolder.listFiles()) {
            if (file.getName().endsWith(".annot")) {
                for (int a : readAnnotations(file)) {
                    annotations = Math.max(annotations, a + 1);
                }
            }
        }
    }

    private static List<Integer> readAnnotations(File file) throws IOException {
        List<Integer> list = new ArrayList<>();
        // Only the first line is read; an empty file gives "" and so an empty list, and a token
        // that is not an integer throws NumberFormatException.
        StringTokenizer tokens = new StringTokenizer(Files.readAllLines(file.toPath()).stream().findFirst().orElse(""));
        while (tokens.hasMoreTokens()) {
            list.add(Integer.parseInt(tokens.nextToken()));
        }
        return list;
    }

    /** The annotation indices in annotationFolder/<name up to .png>.png.annot. */
    public List<Integer> getAnnotationsForFile(File file) throws IOException {
        String name = file.getName();
        // Keeps the name up to and including its last ".png", so "x.png.sift.cluster_100" looks up
        // "x.png.annot".
        name = name.substring(0, name.lastIndexOf(".png") + 4);
        return readAnnotations(new File(annotationFolder, name + ".annot"));
    }

    /** Thresholds for each annotation, one a line. */
    public void LoadTArray(String file, int annotations) throws IOException {
        List<String> lines = Files.readAllLines(new File(file).toPath());
        // Replaces the count from the constructor so that scores and tArray have the same length;
        // the file needs at least that many lines.
        this.annotations = annotations;
        tArray = new double[annotations];
        for (int i = 0; i < annotations; i++) {
            tArray[i] = Double.parseDouble(lines.get(i).trim());
        }
    }

    public void BegginLogging(BufferedWriter log) {
        this.log = log;
    }

    public void StopLogging() {
        this.log = null;
    }

    public List<OrderedWithIndex<String>> annotateQuery(String queryFile, List<Ordered<String>> ranking) throws IOException {
        double[] scores = new double[annotations];
        String queryName = new File(queryFile).getName();
        int rank = 0;
        // Ranks count only entries other than the query, starting at 1. With ranking [query, A, B,
        // C] and k = 2, A gets rank 1, B rank 2, and C ends the loop.
        for (Ordered<String> o : ranking) {
            if (queryName.equalsIgnoreCase(o.get())) {
                continue;
            }
            if (++rank > k) {
                break;
            }
            // o.get() is a bare file name, and only that name is used to find the .annot file;
            // each index must be below annotations or the array access throws.
            for (int a : getAnnotationsForFile(new File(o.get()))) {
                scores[a] += tf.TF(rank, o.getValue());
            }
        }
        if (log != null) {
            // Writes one line per query: the query path, then every score, each after a ';'; the
            // caller owns and closes the writer.
            log.write(queryFile);
            for (double score : scores) {
                log.write(";" + score);
            }
            log.newLine();
        }
        List<OrderedWithIndex<String>> result = new ArrayList<>();
        for (int a = 0; a < annotations; a++) {
            // The comparison is strict, so a score equal to its threshold is dropped.
            if (scores[a] > (tArray != null ? tArray[a] : t)) {
                result.add(new OrderedWithIndex<>(queryFile, scores[a], a));
            }
        }
        return result;
    }
}
