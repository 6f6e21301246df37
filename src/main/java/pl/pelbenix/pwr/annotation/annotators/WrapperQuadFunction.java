/*
 * Computes an objective over a linear and a quadratic coefficient per word, packed in one vector
 * of length 2*dict. Index w holds a word's linear coefficient and index w+dict holds its quadratic
 * one. Each score r becomes a*r + b*r*r, and the results are normalized per image and rescaled as
 * in the linear form. value averages the squared relative error against the true word counts,
 * whether r is over or under e. grad and value refresh the cached pSum before it is read.
 */
package pl.pelbenix.pwr.annotation.annotators;

public class WrapperQuadFunction implements IFunction {

	private double[][] results;
	private boolean[][] words;
	private int dict;

	private double[] eVal;

	private double[] pSum;
	private double oSum;
	private double eSum;

	public WrapperQuadFunction(double[][] results, boolean[][] words) {

		this.results = results;
		this.words = words;

		dict = this.words[0].length;

		eVal = new double[dict];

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

	// extracts values for linear term
	private double linearTerm(double[] vector, int w) {
		return vector[w];
	}

	// extracts values for quadratic term
	private double quadraticTerm(double[] vector, int w) {
		return vector[w + dict];
	}

	private double eSum() {
		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			value += eVal[w];
		}
		return value;
	}

	// value of the image output for the particular word
	private double pValue(int image, int word, double[] vector) {

		// The modulo maps either half to its word; for example, with dict 10, index 13 gives word
		// 3.
		int wMod = word % dict;

		double value = results[image][wMod] * linearTerm(vector, wMod)
				+ results[image][wMod] * results[image][wMod]
				* quadraticTerm(vector, wMod);

		return value;
	}

	// function probability output of the image
	private double pSum(int image, double[] vector) {
		double value = 0d;

		for (int w = 0; w < dict; ++w) {
			value += pValue(image, w, vector);
		}

		return value;
	}

	// function probability output of the image derivative
	private double pDelta(int image, int word) {

		// This is the derivative of the image sum with respect to one parameter: r for a linear
		// parameter and r*r for a quadratic one.
		if (word < dict) {
			return results[image][word];
		} else {
			return (results[image][word - dict] * results[image][word - dict]);
		}
	}

	// output value derivative
	private double oDelta(int word, double[] vector) {
		double value = 0d;
		for (int i = 0; i < results.length; ++i) {

			double pSum = this.pSum[i];
			double pValue = pValue(i, word, vector);
			double pDelta = pDelta(i, word);

			// This is the quotient rule for pValue/pSum; it holds because the parameter enters
			// pSum only through this word's own pValue.
			value += pDelta / pSum - pValue * pDelta / (pSum * pSum);

		}
		return value;
	}

	// expected value derivative
	private double rDelta(int word, double[] vector, double[] dOV) {
		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			value += eVal[w] * (dOV[word] / oSum);
		}
		return value;
	}

	public double[] fix(double[] vector) {
		for (int i = 0; i < vector.length; ++i) {
			if (vector[i] < 0) {
				vector[i] = 0;
			}
		}
		return vector;
	}

	// gradient of the error function
	public double[] grad(double[] vector) {
		// final output vector
		for (int i = 0; i < results.length; ++i) {
			this.pSum[i] = pSum(i, vector);
		}
		// derivatives output vector
		double[] dOV = new double[vector.length];
		// One derivative is computed per parameter in both halves, so dOV has length 2*dict.
		for (int w = 0; w < vector.length; ++w) {
			dOV[w] = oDelta(w, vector);
		}

		double[] grad = new double[vector.length];
		// compute gradient
		for (int w = 0; w < grad.length; ++w) {

			int wMod = w % dict;
			if (eVal[wMod] > 0) {
				double r = rValue(wMod, vector);
				double dR = rDelta(w, vector, dOV);
				// The gradient applies whenever the word occurs at all, so both over- and
				// under-prediction pull on the parameter.
				grad[w] = (2 * (r - eVal[wMod]) * dR)
						/ (eVal[wMod] * eVal[wMod]);
			}
		}
		return grad;
	}

	// output value of the functin
	private double oValue(int word, double[] vector) {
		double value = 0d;

		for (int i = 0; i < results.length; ++i) {
			value += pValue(i, word, vector) / pSum[i];
		}

		return value;
	}

	// expected value of the function
	private double rValue(int word, double[] vector) {
		return oValue(word, vector) * eSum / oSum;
	}

	// optimized functions value
	public double value(double[] vector) {

		for (int i = 0; i < results.length; ++i) {
			this.pSum[i] = pSum(i, vector);
		}

		double value = 0d;
		for (int w = 0; w < dict; ++w) {
			double e = eVal[w];

			if (e > 0) {
				double r = rValue(w, vector);
				// For example, e = 4 with either r = 6 or r = 2 adds 0.25 before the average over
				// images.
				value += ((r - e) * (r - e)) / (e * e);
			}

		}

		value /= results.length;

		return value;
	}

}
