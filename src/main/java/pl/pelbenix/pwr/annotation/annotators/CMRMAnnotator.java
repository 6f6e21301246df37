/*
 * Groups training feature vectors into clusters and scores dictionary words for a new item from
 * cluster and word counts. train turns every vector of every training item into a Weka instance,
 * clusters them with FarthestFirst and keeps a per-item histogram of cluster hits, then
 * precomputes word counts, cluster totals and a smoothed word value for each word and item.
 * annotate builds the same histogram for the test vectors, stores a per-item product in pbCache
 * and averages word value times that product over items. train must run before annotate.
 */
package pl.pelbenix.pwr.annotation.annotators;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

import weka.clusterers.Clusterer;
import weka.clusterers.FarthestFirst;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Implementation of CMRM annotator.
 */
public class CMRMAnnotator implements IAnnotator, IAnnotatorFactory {

    private Clusterer clusterer;
    private int numOfClusters;

    private double alpha; // smoothing coeff
    private double beta; // smoothing coeff

    /**
     * Number of clusters the clusterer actually built; it sizes every histogram.
     */
    private int blobCount;

    /**
     * Index j matches imageAnnotations; entry b counts that item's vectors assigned to cluster b.
     */
    private List<int[]> blobs; // of images
    private int[] testBlobs; // of test data
    private List<IFeatureVectorSet> imageFeatures = null;

    private List<List<String>> imageAnnotations = null;

    /**
     * pwjCache[w][j] holds getPwJ(w, j), filled at the end of train; pbCache[j] holds the product
     * for item j from the last annotate.
     */
    private double[][] pwjCache;
    private double[] pbCache;
    private List<String> words; // ordered!!!

    public CMRMAnnotator(int numOfClusters) {
        this.numOfClusters = numOfClusters;
        alpha = 1e-6; // smoothing coeff
        beta = 2e-7; // smoothing coeff
    }

    @Deprecated
    private FastVector buildAttributes(int count) {
        // Numeric attributes named a0 to a(count-1), one per feature dimension.
        FastVector attrs = new FastVector(count);
        for (int i = 0; i < count; i++)
            attrs.addElement(new Attribute("a" + i));
        return attrs;
    }

    @Deprecated
    private Instance buildInstance(Instances instances, IFeatureVectorSet features, int feature) {
        // Copies the vector at position feature into a new instance of the same length, tied to
        // instances when that is not null.
        Instance instance = new Instance(features.get(feature).length);
        if (instances != null)
            instance.setDataset(instances);
        int index = 0;
        for (int i = 0; i < features.get(feature).length; i++) {
            instance.setValue(index++, features.get(feature)[i]);
        }
        return instance;
    }

    @Override
    public void train(List<String> dictionary, List<IFeatureVectorSet> trainingVectors, List<List<String>> trainingAnnotations) {
        // Skips retraining only when both lists are the very same objects as last time; equal
        // contents in new lists still retrain.
        if (imageAnnotations == trainingAnnotations && imageFeatures == trainingVectors)
            return;
        // Zero means automatic: a 50-word dictionary gives 100 clusters.
        if (numOfClusters == 0)
            numOfClusters = dictionary.size() * 2;
        System.out.println("Training CMRM Annotator...");
        imageAnnotations = trainingAnnotations;
        imageFeatures = trainingVectors;
        this.words = dictionary;
        System.out.println("Words = " + words.size());
        // Dimension comes from the first vector of the first item, so training needs at least one
        // item holding at least one vector.
        FastVector attributes = buildAttributes(imageFeatures.get(0).get(0).length);
        Instances instances = new Instances("features", attributes, 1000);
        System.out.println("CMRM Creating SET");
        for (int i = 0; i < imageFeatures.size(); i++) {
            IFeatureVectorSet features = imageFeatures.get(i);
            for (int j = 0; j < features.size(); j++) {
                Instance instance = buildInstance(instances, features, j);
                instance.setDataset(instances);
                instances.add(instance);
            }
        }
        System.out.println("CMRM Training Clusterer");
        FarthestFirst ff = new FarthestFirst();
        // Any clusterer exception during training prints its stack trace and ends the process
        // through System.exit(0).
        try {
            ff.setNumClusters(numOfClusters);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
        clusterer = ff;
        try {
            clusterer.buildClusterer(instances);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
        try {
            blobCount = clusterer.numberOfClusters();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
        System.out.println("CMRM Creating Blobs");
        long t = System.currentTimeMillis();
        blobs = new ArrayList<int[]>();
        System.out.println("Blob count: " + blobCount);
        for (int i = 0; i < imageFeatures.size(); i++) {
            // Histogram of cluster hits for item i: three vectors, two in cluster 0 and one in
            // cluster 4, give b[0]=2 and b[4]=1.
            int[] b = new int[blobCount];
            IFeatureVectorSet features = imageFeatures.get(i);
            for (int j = 0; j < features.size(); j++) {
                Instance instance = buildInstance(instances, features, j);
                try {
                    int cluster = clusterer.clusterInstance(instance);
                    b[cluster]++;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.exit(0);
                }
            }
            blobs.add(b);
        }
        long t2 = System.currentTimeMillis();
        System.out.println("Blobs generation: " + (t2 - t));
        System.out.println("Precalculating words in T");
        t = System.currentTimeMillis();
        precalculateWordInT();
        t2 = System.currentTimeMillis();
        System.out.println("Word precalc: " + (t2 - t));
        System.out.println("Precalculating blobs in T");
        t = System.currentTimeMillis();
        precalculateBlobInT();
        t2 = System.currentTimeMillis();
        System.out.println("Blob precalc: " + (t2 - t));
        System.out.println("Done...");
        // Must follow both precalculations, since getPwJ reads wordCountsPrecalc through wordInT.
        pwjCache = new double[words.size()][imageAnnotations.size()];
        for (int j = 0; j < imageAnnotations.size(); j++) {
            for (int w = 0; w < words.size(); w++) {
                pwjCache[w][j] = getPwJ(w, j);
            }
        }
    }

    /**
     * Mean over training items j of pwjCache[w][j] times pbCache[j]; pbCache is filled only by
     * annotate, so this needs a prior annotate call.
     */
    public double getWordProb(int w) {
        double sum = 0;
        for (int j = 0; j < imageAnnotations.size(); j++) {
            double pwj = pwjCache[w][j];
            double pb = 1;
            pb = pbCache[j]; // CMRM1
            pwj *= pb;
            sum += pwj;
        }
        sum /= imageAnnotations.size();
        return sum;
    }

    /**
     * Blends the item's share of cluster b with the cluster's total divided by the training item
     * count, weighted 1-beta and beta.
     */
    public double getPbJ(int b, int j) {
        double J = getJ(j);
        double T = getT();
        double v = blobInJ(b, j) / J;
        double v2 = blobInT(b) / T;
        double val = (1 - beta) * v + (beta) * v2;
        return val;
    }

    /**
     * A caption of 3 words and 7 vectors gives J=10, so a present word gives 0.1; a word in 5 of
     * 100 captions gives 0.05, and with alpha 1e-6 the result is about 0.1. J and T are doubles,
     * so the divisions are floating point.
     */
    public double getPwJ(int w, int j) {
        double J = getJ(j);
        double T = getT();
        double v = wordInJ(w, j) / J;
        double v2 = wordInT(w) / T;
        double val = (1 - alpha) * v + (alpha) * v2;
        return val;
    }

    /**
     * Caption length plus the number of the item's vectors, which is the sum of its histogram.
     */
    public int getJ(int j) {
        return imageAnnotations.get(j).size() + IntStream.of(blobs.get(j)).sum();
    }

    public int getT() {
        return imageAnnotations.size();
    }

    /**
     * Presence only: a word repeated in a caption still gives 1.
     */
    public int wordInJ(int w, int j) {
        List<String> caption = imageAnnotations.get(j);
        String word = words.get(w);
        if (caption.contains(word))
            return 1;
        return 0;
    }

    private int[] wordCountsPrecalc = null;

    /**
     * Counts every occurrence across captions, so repeats within one caption add more than one;
     * words outside the dictionary are ignored.
     */
    private void precalculateWordInT() {
        wordCountsPrecalc = new int[words.size()];
        for (int i = 0; i < imageAnnotations.size(); i++) {
            List<String> caption = imageAnnotations.get(i);
            for (int w = 0; w < caption.size(); w++) {
                String word = caption.get(w);
                int dictIndex = words.indexOf(word);
                if (dictIndex >= 0)
                    wordCountsPrecalc[dictIndex]++;
            }
        }
    }

    public int wordInT(int w) {
        return wordCountsPrecalc[w];
    }

    public int blobInJ(int b, int j) {
        int[] imageBlobs = blobs.get(j);
        return imageBlobs[b];
    }

    private int[] blobCountsPrecalc = null;

    /**
     * Total vectors assigned to each cluster over all training items.
     */
    private void precalculateBlobInT() {
        blobCountsPrecalc = new int[blobCount];
        for (int b = 0; b < blobCount; b++) {
            int count = 0;
            for (int i = 0; i < blobs.size(); i++) {
                int[] imageBlobs = blobs.get(i);
                count += imageBlobs[b];
            }
            blobCountsPrecalc[b] = count;
        }
    }

    public int blobInT(int b) {
        return blobCountsPrecalc[b];
    }

    @Override
    public double[] annotate(IFeatureVectorSet testFeatures) {
        testBlobs = new int[blobCount];
        FastVector attributes = buildAttributes(imageFeatures.get(0).get(0).length);
        Instances instances = new Instances("features", attributes, 1000);
        for (int j = 0; j < testFeatures.size(); j++) {
            Instance instance = buildInstance(instances, testFeatures, j);
            try {
                int cluster = clusterer.clusterInstance(instance);
                testBlobs[cluster]++;
            } catch (Exception e) {
                System.err.println(e);
                System.err.println(e.getLocalizedMessage());
                System.err.println(e.getMessage());
                e.printStackTrace();
                // A clustering failure here returns null rather than ending the process as train
                // does.
                return null;
            }
        }
        pbCache = new double[imageAnnotations.size()];
        for (int j = 0; j < imageAnnotations.size(); j++) {
            double pb = 1;
            // Multiplies getPbJ(b, j) raised to each cluster's test count over the clusters the
            // test item hits: two test vectors in a cluster with value 0.2 contribute 0.04.
            // Clusters with no hits leave the product alone, so an empty test set yields 1.
            for (int b = 0; b < blobCount; b++) {
                if (testBlobs[b] > 0) {
                    double pbj = getPbJ(b, j);
                    pb = pb * Math.pow(pbj, testBlobs[b]);
                }
                // Written on every cluster pass, so after the loop it holds the full product.
                pbCache[j] = pb; // CMRM1
            }
        }
        double[] p = new double[words.size()];
        for (int w = 0; w < words.size(); w++) {
            p[w] = getWordProb(w);
        }
        return p;
    }

    // factory_method
    @Override
    public IAnnotator getAnnotator() {
        // Copies the current cluster setting; on an instance that already trained with 0 this is
        // the derived count, not 0.
        return new CMRMAnnotator(numOfClusters);
    }

    @Override
    public String toString() {
        String name = "CMRM";
        // Gives CMRM(C=AUTO) when the count is 0, otherwise e.g. CMRM(C=20).
        String param = "C=" + (numOfClusters == 0 ? "AUTO" : numOfClusters);
        return name + "(" + param + ")";
    }
}
