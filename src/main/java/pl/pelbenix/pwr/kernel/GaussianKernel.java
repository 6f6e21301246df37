/*
 * Evaluates a multivariate Gaussian exp(-0.5 * |x/beta|^2) divided by a normalising constant,
 * which is either fixed to 1 or worked out from the length of the first vector passed to
 * applyDouble.
 */
package pl.pelbenix.pwr.kernel;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class GaussianKernel implements IDoubleOperator1P<double[]>
{

	private double beta;

    private double constant;

	public GaussianKernel(final double beta)
	{
		this.beta = beta;
        // NaN marks the constant as not yet computed.
        constant = Double.NaN;
	}

    public GaussianKernel(final double beta, final boolean useFactor)
    {
        this.beta = beta;
        // With useFactor false the constant is 1, so results come out unnormalised.
        this.constant = useFactor ? Double.NaN : 1.0;
    }

    private void precalculateConstant(final int dimensions)
    {
        final double x = Math.sqrt((2 * Math.PI) * beta * beta);
        // Gives (sqrt(2*pi)*beta)^dimensions; for beta = 1 and two dimensions this is 2*pi, about
        // 6.283.
        constant = Math.pow(x, dimensions);
    }

	private double oldKernel(final double[] vector)
	{
		double kernel = 1.0;

		for (int l = 0; l < vector.length; l++)
		{
			double r = vector[l] / beta;

			r *= r;

			final double k = Math.exp(-0.5 * r) / constant;

			kernel *= k;
		}

		return kernel;
	}

    public double applyDouble(double[] vector)
    {
        double r = 0 ;

        for (int l = 0; l < vector.length; l++)
        {
            double x = vector[l] / beta;
            x *= x;
            r += x;
        }
        r = Math.exp(-0.5 * r);

        // The constant is set by the first call's vector length and reused for later calls
        // whatever their length.
        if (Double.isNaN(constant))
        {
            precalculateConstant(vector.length);
        }

        r = r / constant;

        return r;  
    }

	public Double apply(double[] vector)
	{
        return applyDouble(vector);
	}

}
