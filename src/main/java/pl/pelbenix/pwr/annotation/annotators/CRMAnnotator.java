/*
 * Scores each dictionary word for a test item by averaging, over training items, a smoothed word
 * value times a kernel likelihood of the test vectors. train stores the lists, precomputes per
 * word the share of training items whose caption contains it, and builds a Gaussian kernel from
 * beta. annotate computes one likelihood per training item in prPrecalc, then forms the per-word
 * averages in dictionary order. train must run before annotate.
 */
package pl.pelbenix.pwr.annotation.annotators;

import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.kernel.GaussianKernel;

public class CRMAnnotator implements IAnnotator, IAnnotatorFactory {

    private double beta;
    private double mu;

    private double[] pvPrecalc;

    private List<String> dictionary;
    private List<IFeatureVectorSet> trainingData;
    private List<List<String>> trainingAnnotations;

    private IDoubleOperator1P<double[]> kernel;

    public CRMAnnotator() {
        // Defaults are mu 0.00005 and beta 0.2.
        this(0.00005, 0.2);
    }

    public CRMAnnotator(double mu, double beta) {
        this.mu = mu;
        this.beta = beta;
    }

    private void pvPrecalculate() {
        pvPrecalc = new double[dictionary.size()];
        int index = 0;
        for (String word : dictionary) {
            double sum = 0;
            for (List<String> annotated : trainingAnnotations) {
                if (annotated.contains(word)) {
                    sum++;
                }
            }
            // Divides by the number of training items, so a word in 5 of 100 captions gives 0.05.
            pvPrecalc[index++] = sum / trainingData.size();
        }
    }

    @Override
    public void train(List<String> dictionary, List<IFeatureVectorSet> trainingVectors, List<List<String>> trainingAnnotations) {
        this.dictionary = dictionary;
        this.trainingData = trainingVectors;
        this.trainingAnnotations = trainingAnnotations;
        pvPrecalculate();
        kernel = new GaussianKernel(beta, false);
    }

    @Override
    public double[] annotate(IFeatureVectorSet imageVectors) {
        double[] prPrec = prPrecalc(imageVectors);
        double[] result = new double[dictionary.size()];
        int w = 0;
        for (String word : dictionary) {
            double sum = 0;
            for (int j = 0; j < trainingData.size(); j++) {
                double pwj = getPvJ(word, w, j);
                double pr = prPrec[j];
                pwj *= pr;
                sum += pwj;
            }
            sum /= trainingData.size();
            result[w++] = sum;
        }
        return result;
    }

    private double[] prPrecalc(IFeatureVectorSet testFeatures) {
        double[] prPrec = new double[trainingData.size()];
        for (int j = 0; j < trainingData.size(); j++) {
            double pr = 1;
            // Product over all test vectors of their mean kernel value against item j; an empty
            // test set leaves 1.
            for (int r = 0; r < testFeatures.size(); r++) {
                double prj = getPgJ(r, j, testFeatures);
                pr *= prj;
            }
            prPrec[j] = pr;
        }
        return prPrec;
    }

    /**
     * Computes (mu*pv + presence)/(mu + caption length): a present word with pv 0.1 and a 4-word
     * caption gives 1.000005/4.00005, about 0.25.
     */
    private double getPvJ(String word, int v, int j) {
        double value1 = ((mu * pv(v)) + NvJ(word, v, j));
        double value2 = (mu + trainingAnnotations.get(j).size());
        return value1 / value2;
    }

    private double NvJ(String word, int v, int j) {
        List<String> classes = trainingAnnotations.get(j);
        if (classes.contains(word))
            return 1.0;
        else
            return 0.0;
    }

    private double pv(int v) {
        return pvPrecalc[v];
    }

    private double getPgJ(int g, int j, IFeatureVectorSet testFeatures) {
        double sum = 0;
        float[] xAr = testFeatures.get(g);
        double[] tAr = new double[xAr.length];
        // Averages the kernel over the differences to each of item j's vectors. tAr is reused, and
        // only as many entries of each training vector are read as the test vector has. An item
        // with no vectors gives 0.0/0, which is NaN.
        for (int r = 0; r < trainingData.get(j).size(); r++) {
            float[] xiAr = trainingData.get(j).get(r);
            for (int a = 0; a < tAr.length; a++) {
                tAr[a] = xAr[a] - xiAr[a];
            }
            double kernel = this.kernel.applyDouble(tAr);
            sum += kernel;
        }
        return sum / trainingData.get(j).size();
    }

    @Override
    public String toString() {
        return "CRM";
    }

    // factory_method
    @Override
    public IAnnotator getAnnotator() {
        // New instance with the same mu and beta; no training state is copied.
        return new CRMAnnotator(mu, beta);
    }

}
