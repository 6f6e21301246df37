package pl.pelbenix.pwr.imagechannel.filter;

public class LoGFilter extends ConvolutionOperator {  

    /**
     * Version UID (generated).
     */
    private static final long serialVersionUID = -1028501487222518392L;
    
    /**
     * Scale applied to each LoG value before truncation to an integer weight.
     */
    protected int multiplayer = 500000;
    
    /**
     * Laplacian of Gaussian mask constructor.
     * 
     * @param maskSize
     *            size of mask
     * @param stdev
     *            standard deviation
     */
    public LoGFilter(int maskSize, double stdev) {
        mask = new Mask(maskSize);
        for (int x = 0; x < mask.getXSize(); x++)
            for (int y = 0; y < mask.getYSize(); y++) {
                // The int cast truncates each weight. At the centre, with stdev 3, LoG is
                // -1/(π·81) ≈ -0.00393, which becomes -1964.
                mask.setValue(x, y, (int)(multiplayer * LoG(x - mask.getHalfXSize(), y - mask.getHalfYSize(), stdev)));
            }
        mask.setFactor(multiplayer); // the mask sums to about zero: undo the integer scale only
    }
    
    /**
     * Simple constructor.
     */
    public LoGFilter() {
        this(31, 3);
    }
    
    /**
     * Standard Laplacian of Gaussian mask calculation.
     * 
     * @param stddev standard deviation
     * @param x x value
     * @param y y value
     * @return LoG calculated value
     */
    protected double LoG(int x, int y, double stddev) {
        double exp = -(x*x+y*y)/(2*stddev*stddev);
        double exp2 = Math.pow(Math.E, exp);
        double el1 = -1/(Math.PI*stddev*stddev*stddev*stddev);
        double el2 = (1-((x*x+y*y)/(2*stddev*stddev)) );
        return (el1*el2*exp2);
    }
}
