package valtalix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.basic.Sortable;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.distance.L1HistogramDistance;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;

/**
 * Bag-of-visual-words image index: the folder databaseRoot/files-out holds one
 * feature file per image, named <image>.png<ext>.cluster_<K>, with the image's
 * visual word indices in [0, K), whitespace separated. Images are compared by
 * the L1 distance of their normalized word histograms.
 */
public class WebCBIR {

    /** A compared file's name with its distance; ascending by distance. */
    public static class Ordered<T> extends Sortable<T> {
        public Ordered(T element, double value) {
            super(element, value);
        }
    }

    protected File database;

    private L1HistogramDistance distance = new L1HistogramDistance();

    /** The second root is not used: the index lies under databaseRoot alone. */
    public WebCBIR(String databaseRoot, String unusedRoot) {
        this.database = new File(databaseRoot, "files-out");
    }

    protected IHistogram1D readHistogram(File file, int clusters) throws IOException {
        IHistogram1D histogram = new SimpleHistogram(clusters);
        // Tokens are split on whitespace. A token that is not an integer throws
        // NumberFormatException out of this method.
        StringTokenizer words = new StringTokenizer(new String(Files.readAllBytes(file.toPath())));
        while (words.hasMoreTokens()) {
            int word = Integer.parseInt(words.nextToken());
            histogram.setValue(word, histogram.getValue(word) + 1);
        }
        return new HistogramNormalizer(histogram).apply();
    }

    /**
     * All the index files with the query's ending, from the most similar to the
     * query (the query itself included).
     */
    public List<Ordered<String>> compareAllToQuery(String queryFile, int clusters) throws IOException {
        String name = new File(queryFile).getName();
        // The ending is everything after the first ".png", so "a.png.x.cluster_100" gives
        // ".x.cluster_100". With no ".png" in the name, indexOf gives -1 and the ending starts at
        // the fourth character.
        String ending = name.substring(name.indexOf(".png") + 4);
        IHistogram1D query = readHistogram(new File(queryFile), clusters);
        List<Ordered<String>> result = new ArrayList<>();
        // If files-out is missing or not a directory, listFiles returns null and the loop throws
        // NullPointerException.
        for (File file : database.listFiles()) {
            // Only files of the same kind and word count as the query are compared. The query's
            // own file matches as well when it lies in the folder.
            if (file.getName().endsWith(ending)) {
                result.add(new Ordered<>(file.getName(), distance.applyDouble(query, readHistogram(file, clusters))));
            }
        }
        // Ascending distance, so the nearest file comes first.
        Collections.sort(result);
        return result;
    }
}
