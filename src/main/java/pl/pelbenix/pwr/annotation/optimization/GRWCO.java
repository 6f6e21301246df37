package pl.pelbenix.pwr.annotation.optimization;

import java.util.List;

/**
 * GRWCO.
 *
 */
public class GRWCO implements IAnnotatorOptimizer {

    /**
     * Parameter for stop rule of the optimization.
     */
    private int stopParameter;

    /**
     * Stepping parameter.
     */
    private double epsilon;

    /**
     * Function minimal value.
     */
    private double minFunctionValue;

    /**
     * Keeps the information about the number of iterations between the last improvement of result.
     */
    private int lastImprovement = 0;

    /**
     * Set of factors that minimize the criterion.
     */
    private double[] minFactors;

    /**
     * Maximal number of iterations of the optimization.
     */
    public int maxEvals = 1000000000;

    /**
     * Index of last iteration of optimization.
     */
    public int lastIter = 0;

    /**
     * Ctror.
     */
    public GRWCO() {
        stopParameter = 10;
        epsilon = 1.00;
    }

    /**
     * Ctror.
     * 
     * @param stopParameter S parameter
     */
    public GRWCO(int stopParameter) {
        this.stopParameter = stopParameter;
        epsilon = 1.00;
    }

    /**
     * Ctror.
     * 
     * @param stopParameter S parameter
     * @param epsilon E parameter
     */
    public GRWCO(int stopParameter, double epsilon) {
        this.stopParameter = stopParameter;
        this.epsilon = epsilon;
    }

    /**
     * Calculate the value of the optimization function.
     *
     * @param dictionary list of all words used
     * @param expected expected number of occurrences of each word
     * @param resulted found number of occurrences of each word
     * @return sum of relative shortfalls of found words
     */
    private double calculateOptimizationFunctionValue(List<String> dictionary, double[] expected, double[] resulted) {
        double sum = 0;
        for (int w = 0; w < dictionary.size(); w++) {
            if (expected[w] > 0) {
                // Each term is the relative shortfall, in the range 0 to 1. Overshoot costs
                // nothing, and words with expected 0 are skipped, which also avoids dividing by
                // zero. For example, expected 4 and resulted 1 give 0.75.
                double norm = 1.00 / expected[w];
                double delta = norm * Math.max(expected[w] - resulted[w], 0);
                sum = sum + delta;
            }
        }
        return sum;
    }

    /**
     * Calculates the function value.
     *
     * @param dictionary list of all words used
     * @param expected expected number of occurrences of each word
     * @param resulted found number of occurrences of each word
     * @return function value now being minimized
     */
    private double executeOptimalizationRoutines(List<String> dictionary, double[] expected, double[] resulted) {
        double functionValue = calculateOptimizationFunctionValue(dictionary, expected, resulted);
        return functionValue;
    }

    /**
     * Setup the multiplication factors that minimize the criterion.
     *
     * @param factors source vector of factors
     */
    private void setupMinFactors(double[] factors) {
        for (int w = 0; w < factors.length; w++) {
            minFactors[w] = factors[w];
        }
    }

    /**
     * Calculate the step used for the current iteration.
     *
     * @param annotations known annotations of files
     * @param word current simplex coordinate index
     * @param calculatedProbs dictionary words per file image
     * @param minProbs minimal probabilities per file
     * @param increaseRequest how many words do we want to add to the annotations
     *
     * @return the z value
     */
    private double calculateStep(List<List<String>> annotations, int word, double[][] calculatedProbs, double[] minProbs, int increaseRequest) {


        // The ratio of the last pick is returned: the increaseRequest-th smallest factor by which
        // the word must grow to enter that many more files. singleIteration always passes at least
        // 1.
        double smallestProb = -1;

        // generate new images by subsequent processing following the current
        // direction (dictionary word)
        for (int j = 0; j < increaseRequest; j++) {
            smallestProb = -1;
            // foundImage is used as an index, so at least increaseRequest files must have a
            // positive entry for the word.
            int foundImage = -1;

            // for each file find the smallest factor needed to get the current word accepted
            for (int i = 0; i < annotations.size(); i++) {
                // buildOnIndexes negated the words it chose, so only files that did not pick this
                // word are candidates.
                if (calculatedProbs[i][word] > 0) {
                    // factor by which the word probability must grow to reach the minimal accepted probability of the file
                    double requiredChange = minProbs[i] / calculatedProbs[i][word];

                    // For example, a minimal accepted value of 0.2 and a current value of 0.1 give
                    // a factor of 2. The smallest factor wins and that file is zeroed for the next
                    // round.
                    if ((smallestProb) < 0 || requiredChange < smallestProb) {
                        smallestProb = requiredChange;
                        foundImage = i;
                    }
                }
            }

            // process the selected file - set its selected element interest (as
            // it is selected, we can remove it for further tests)
            calculatedProbs[foundImage][word] = 0.00;
        }
        return smallestProb;
    }


    /**
     * Creates vector of indexes of words in given file data according to the indicated simplex direction.
     *
     * @param probs buffer for the corrected probabilities of the file
     * @param indexes indexes of the selected words, terminated by -1
     * @param wordCount how many words to select
     * @param probability word probabilities of the file
     * @param correctionFactors current simplex position (coordinates)
     * @return indexes as described above
     */
    public int[] buildOnIndexes(double[] probs, int[] indexes, int wordCount, double[] probability, double[] correctionFactors) {
        // indexes needs wordCount + 1 slots. The -1 ends readers' loops when all wordCount words
        // are found.
        indexes[wordCount] = -1;

        // Example: probability [0.1, 0.5, 0.3], all factors 1 and wordCount 2 give indexes [1, 2,
        // -1] and probs [0.1, -0.5, -0.3].
        for (int w = 0; w < probs.length; w++) { // initialize probabilities for the file being processed in given iteration with correction factors
            probs[w] = probability[w] * correctionFactors[w];
        }

        // select the words one by one
        for (int i = 0; i < wordCount; i++) {
            // This is set before the search, so an early stop leaves -1 right after the last
            // chosen word.
            indexes[i] = -1;
            double pMax = 0d;
            int pIndex = 0;

            // find word selecting criterion value
            for (int w = 0; w < probability.length; w++) {
                // Strict > keeps the lowest index on ties and ignores non-positive values. When
                // nothing positive remains, pIndex stays 0 on a non-positive value and the loop
                // ends.
                if (probs[w] > pMax) {
                    pMax = probs[w];
                    pIndex = w;
                }
            }

            if (probs[pIndex] > 0) { // element selected for the image is the greatest.
                indexes[i] = pIndex;
                probs[pIndex] = -probs[pIndex]; // negate it, thus it will not be selected again
            } else {
                i = wordCount; // no more positive words, stop the loop
            }
        }
        return indexes;
    }


    /**
     * Evaluate the current factors and move them one step.
     *
     * @param dictionary dictionary contains words which can be possibly selected
     * @param resulted resulted function, because it is number of found words over all files (sum(1)..sum(w))
     * @param expected expected number of words to be found - a vector
     * @param maxAchevable max achievable for each of dictionary words
     * @param multFactors  correction factors to be verified
     * @param calculatedProbs our proposed new probabilities - we do optimization based on those values
     * @param indexes where to be written the selected word
     * @param probs file encoded matrix
     * @param annotations annotation for the given file
     * @param iter what is the current iteration of the algorithm (solver) when running
     * @return is it enough optimization? if so, true
     */
    private boolean singleIteration(List<String> dictionary, double[] resulted, double[] expected, int[] maxAchevable, double[] multFactors, double[][] calculatedProbs, int[] indexes, double[][] probs, List<List<String>> annotations, int iter) {
        for (int w = 0; w < dictionary.size(); w++) {
            resulted[w] = 0.00; // clear sums
        }

        // Words are picked in descending order, so the last absolute value written is the smallest
        // accepted one. A file that picked nothing keeps 0.
        double[] minProbs = new double[annotations.size()];

        for (int i = 0; i < annotations.size(); i++) { // process each file

            // This rewrites calculatedProbs[i]. Annotation sizes must not exceed the dictionary
            // size, since indexes holds dictionary.size() + 1 entries.
            buildOnIndexes(calculatedProbs[i], indexes, annotations.get(i).size(), probs[i], multFactors); // given multiplication factors, find the annotation for the image

            for (int w = 0; indexes[w] != -1; w++) { // calculate successive words in annotation
                resulted[indexes[w]]++; // calculate summary for each word in dictionary (objective function)
                minProbs[i] = Math.abs(calculatedProbs[i][indexes[w]]);// we keep the minimal probability of accepted word in prob file
            }
        }

        double functionValue = executeOptimalizationRoutines(dictionary, expected, resulted);

        lastImprovement++; // temp last improvement (will be set to 0 if we found better solution than current best)

        // had we found better solution than our current best solution
        if (functionValue < minFunctionValue) {
            // The comparison is strict, so an equal value does not reset lastImprovement.
            minFunctionValue = functionValue;
            setupMinFactors(multFactors);
            int changedCount = 0;
            for (int i = 0; i < dictionary.size(); i++) {
                if (multFactors[i] != 1) {
                    changedCount++;
                }
            }
            System.out.println("Min Fx = " + functionValue + ", Iter = " + iter + ", Changed = " + changedCount + ", noChangeIters = " + lastImprovement);
            lastImprovement = 0;

        }

        int minRatioIndex = -1; // < 0 means termination, no more increases
        // Starting at 0 means only words with a positive shortfall can be chosen; words already at
        // or above expected are never moved.
        double minRatio = 0;//: sic! must be set to 0 to make sense
        // select the dictionary coordinate with the greatest relative shortfall
        for (int w = 0; w < dictionary.size(); w++) {
            // only words that are expected can decrease the function value
            if (expected[w] > 0) {

                if (resulted[w] < maxAchevable[w]) {  // information if given value has a chance of decreasing
                    double wordRatio = (1.00 / expected[w]) * Math.max(expected[w] - resulted[w], 0);

                    if (wordRatio > minRatio) {
                        minRatio = wordRatio;
                        minRatioIndex = w;
                    }

                }
            }
        }

        // stop the algorithm when no coordinate can be improved
        boolean stop = true;

        // For example, 50 words with stopParameter 10 allow 500 iterations without improvement.
        if (minRatioIndex >= 0) {
            // observation: if size(dictionary) * stopParameter iterations are executed and
            // still nothing better comes out, we stop
            if (lastImprovement < dictionary.size() * stopParameter) {
                stop = false;
            } else {
                System.out.println("Iteration termination");
            }

        } else {
            System.out.println("Delta termination");
        }


        if (!stop) {
            // how many more occurrences of the selected word are wanted
            int increaseRequest = (Math.min((int) expected[minRatioIndex], maxAchevable[minRatioIndex]) - (int) resulted[minRatioIndex]);

            // increaseRequest is at least 1 here; for example, expected 5, achievable 3 and
            // resulted 1 give 2. Multiplying the factor by stepValue only brings the word level
            // with the minimal accepted value. Adding epsilon lifts it above that value, since
            // selection needs strictly greater. For example, factor 1, step 2 and epsilon 1 give
            // 3.
            double stepValue = calculateStep(annotations, minRatioIndex, calculatedProbs, minProbs, increaseRequest);

            // Move the simplex in minRatioIndex direction by the step value
            multFactors[minRatioIndex] = (multFactors[minRatioIndex] * stepValue) + epsilon;


        }
        return stop;
    }

    @Override
    public double[] optimize(double[] initialFactors, double[][] probs, List<List<String>> annotations, List<String> dictionary) {
        // Progress is kept in instance fields, so one instance runs one optimization at a time.
        boolean stop = false;
        // Each term is at most 1, so this is above any reachable value while fewer than a million
        // words are expected, and the first pass always records a best.
        minFunctionValue = 1000000d;

        // find how many files can achieve each word at best
        int[] maxAchevable = new int[dictionary.size()];
        for (int w = 0; w < dictionary.size(); w++) {
            maxAchevable[w] = 0;
        }
        // A word can be picked only where its probability is positive, so this counts the most
        // files that can ever get it. Rows of probs must not be longer than the dictionary.
        for (int i = 0; i < probs.length; i++) {
            for (int j = 0; j < probs[i].length; j++) {
                if (probs[i][j] > 0) {
                    maxAchevable[j]++;
                }
            }
        }

        double[] expected = new double[dictionary.size()];
        double[] resulted = new double[dictionary.size()];
        minFactors = new double[dictionary.size()];
        // Keeps minFactors defined even when maxEvals is 0 and no pass runs.
        setupMinFactors(initialFactors); // initially, minFactors should hold initialFactors


        // count how many expected components for which word are found in all files
        for (int i = 0; i < annotations.size(); i++) {
            for (String word : annotations.get(i)) {
                // Annotation words outside the dictionary are ignored.
                int index = dictionary.indexOf(word);
                if (index >= 0) {
                    expected[index]++;
                }
            }
        }

        int iter = 0; // how many iterations carried
        double[][] calculatedProbs = new double[annotations.size()][dictionary.size()];
        int[] indexes = new int[dictionary.size() + 1];

        // calculate it all until stop or termination criterion reached
        while (!stop && iter < maxEvals) {
            // initialFactors is moved in place; only minFactors holds the best point.
            stop = singleIteration(dictionary, resulted, expected, maxAchevable, initialFactors, calculatedProbs, indexes, probs, annotations, iter);
            iter++;
        }
        lastIter = iter;
        // correct so all factors sum up to 1.0
        double sum = 0d;
        // Example: best factors [1, 3] are returned as [0.25, 0.75].
        for (int w = 0; w < dictionary.size(); w++) {
            sum = sum + minFactors[w];
        }
        for (int w = 0; w < dictionary.size(); w++) {
            minFactors[w] = minFactors[w] / sum;
        }
        System.out.println("Last iteration = " + iter + ", found value = " + minFunctionValue);
        return minFactors;
    }

    @Override
    public int getNumberOfSplits() {
        return 2;
    }

    @Override
    public String toString() {
        // Gives for example "GRWCO(S=10,E=1.0,P=2)".
        String name = "GRWCO";
        String params = "S=" + stopParameter + ",E=" + epsilon + ",P=" + getNumberOfSplits();
        name = name + "(" + params + ")";
        return name;
    }
}
