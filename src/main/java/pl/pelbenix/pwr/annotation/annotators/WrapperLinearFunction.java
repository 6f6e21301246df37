/*
 * Computes an objective and its gradient over per-word scaling factors for held-out annotator
 * scores. Each image's weighted scores are normalized to sum to one, summed per word, and rescaled
 * by total annotations over image count to give r. value averages ((r-e)/e)^2 over the words whose
 * true count e exceeds r. grad and value both refresh the cached pSum first, because oValue and
 * oDelta read it.
 */
package pl.pelbenix.pwr.annotation.annotators;

public class WrapperLinearFunction implements IFunction {

	private double[][] results;
	private boolean[][] words;
	private int dict;

	private double[] eVal;

	private double[] pSum;
	private double oSum;
	private double eSum;

	public WrapperLinearFunction(double[][] results, boolean[][] words) {

		this.results = results;
		this.words = words;

		// words needs at least one row, and the width of that row sets the dictionary size.
		dict = this.words[0].length;

		eVal = new double[dict];

		// eVal[w] counts the test images annotated with w; eSum is their total and oSum is the
		// image count.
		for (int w = 0; w < eVal.length; ++w) {
			for (int i = 0; i < this.words.length; ++i) {
				if (this.words[i][w]) {
					eVal[w]++;
				}
			}
		}

		this.eSum = eSum();
		this.oSum = this.results.length;

		pSum = new double[this.results.length];

	}

	public double[] fix(double[] vector) {
		for (int i = 0; i < vector.length; ++i) {
			if (vector[i] < 0) {
				vector[i] = 0;
			}
		}
		return vector;
	}

	private double pSum(int image, double[] vector) {
		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			value += results[image][w] * vector[w];
		}
		return value;
	}

	private double oValue(int word, double[] vector) {
		double value = 0d;
		for (int i = 0; i < this.results.length; ++i) {
			value += results[i][word] * vector[word] / pSum[i];
		}
		return value;
	}

	private double eSum() {
		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			value += eVal[w];
		}
		return value;
	}

	// output value derivative
	private double oDelta(int word, double[] vector) {
		double value = 0d;
		for (int i = 0; i < results.length; ++i) {
			double pSum = this.pSum[i];
			value += (results[i][word] * (1 - vector[word] * results[i][word]
					/ pSum))
					/ pSum;
		}
		return value;
	}

	private double rValue(int word, double[] vector) {
		// Because each image's shares sum to one, the rValue of all words sum to eSum; for
		// example, 2 images with 3 annotations scale each oValue by 1.5.
		return oValue(word, vector) * eSum / oSum;
	}

	// expected value derivative
	private double rDelta(int word, double[] vector, double[] dOV) {
		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			// The loop sums eVal to eSum, so the result is dOV[word]*eSum/oSum, which mirrors
			// rValue.
			value += eVal[w] * (dOV[word] / oSum);
		}
		return value;
	}

	public double[] grad(double[] vector) {
		// final output vector
		for (int i = 0; i < results.length; ++i) {
			this.pSum[i] = pSum(i, vector);
		}
		// derivatives output vector
		double[] dOV = new double[dict];
		for (int w = 0; w < dict; ++w) {
			dOV[w] = oDelta(w, vector);
		}

		double[] grad = new double[vector.length];
		// compute gradient
		for (int w = 0; w < grad.length; ++w) {

			double e = eVal[w];
			if (e > 0) {
				double r = rValue(w, vector);
				if (r < e) {
					double dR = rDelta(w, vector, dOV);
					grad[w] = (2 * (r - e) * dR) / (e * e) / results.length;
				}
			}
		}
		return grad;
	}

	public double value(double[] vector) {

		for (int i = 0; i < results.length; ++i) {
			this.pSum[i] = pSum(i, vector);
		}

		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			double e = eVal[w];
			if (e > 0) {
				double r = rValue(w, vector);
				if (r < e) {
					// Only under-prediction adds to the value: e = 4 with r = 2 adds 0.25, while r
					// at or above e adds nothing.
					value += ((r - e) * (r - e)) / (e * e);
				}
			}
		}
		value /= results.length;
		return value;
	}

}
