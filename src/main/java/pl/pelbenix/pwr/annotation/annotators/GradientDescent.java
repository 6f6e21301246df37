package pl.pelbenix.pwr.annotation.annotators;

/**
 * This class allows for simple gradient descent optimization
 */
public class GradientDescent {

	/**
	 * The alpha parameter
	 */
	private double alpha;
	
	/**
	 * Precision - the squared second norm of vector difference, that once we reach below this value the optimization is considered complete
	 */
	private double eps2;
	
	/**
	 * The basic constructor
	 * @param alpha - the alpha parameter
	 * @param eps - the precision parameter
	 */
	public GradientDescent(double alpha, double eps) {
		this.alpha = alpha;
		// Stores the square so it can be compared directly with len2 and dist2 without square
		// roots. For example, eps 0.01 is stored as 0.0001.
		this.eps2 = eps * eps;
	}
	
	/**
	 * Vector's length, squared
	 * @param vec the vector
	 * @return squared length
	 */
	private double len2(double[] vec) {
		double dist = 0;
		for(int i = 0; i < vec.length; i++) {
			dist += vec[i] * vec[i];
		}
		return dist;
	}
	
	/**
	 * Distance between the two vectors, squared
	 * @param v1 the first vector
	 * @param v2 the second vector
	 * @return squared distance
	 */
	private double dist2(double[] v1, double[] v2) {
		double dist = 0;
		for(int i = 0; i < v1.length; i++) {
			dist += (v1[i] - v2[i])*(v1[i] - v2[i]);
		}
		return dist;
	}
	
	/**
	 * Tests whether to stop or not
	 * @param grad the gradient
	 * @param current the current solution
	 * @param newSolution the proposed new solution
	 * @return TRUE if should stop, FALSE otherwise
	 */
	private boolean stopTest(double[] grad, double[] current, double[] newSolution) {
		if(len2(grad) < eps2) {
			return true;
		}
		if(dist2(current, newSolution) < eps2) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Optimize the given function
	 * @param function the function
	 * @param start the starting point
	 * @return the best solution found
	 */
	public double[] optimize(IFunction function, double[] start) {
		// current is the start array itself. Accepted steps overwrite it, so the caller's array
		// changes and the same array is returned.
		double curAlpha = alpha;
		double[] current = start;
		double[] newSolution = new double[current.length];
		
		int iter = 0;
		
		while(true) {
			double[] grad = function.grad(current);
			double value = function.value(current);
			
			if(iter % 100 == 0) {
				System.out.println("Value(" + (iter) + "): " + value + ", Step: " + (curAlpha));
			}
			
			for(int i = 0; i < grad.length; i++) {
				newSolution[i] = current[i] - grad[i] * curAlpha;
			}
			
			// fix the new solution
			newSolution = function.fix(newSolution);
			
			// stopping conditions
			if(stopTest(grad, current, newSolution) || iter > 50000) {
				// iter is tested before it is incremented, so the search ends at iter 50001 at the
				// latest. The last accepted point is returned, not the proposed one.
				return current;
			}
			
			// do the descent only, when we get a gradient which is better...
			double newValue = function.value(newSolution);
			// A step that does not lower the value is rejected and the step size shrinks by 10%.
			// The gradient is then recomputed at the same point. The step size never grows again.
			if(newValue >= value) {
				curAlpha *= 0.9;
			} else {
				for(int i = 0; i < current.length; i++) {
					current[i] = newSolution[i];
				}
			}

			iter++;
		}
	}
}
