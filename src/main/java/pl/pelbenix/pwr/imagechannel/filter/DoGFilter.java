package pl.pelbenix.pwr.imagechannel.filter;

/**
 * Difference of gaussians filter.
 * 
 */
public class DoGFilter extends ConvolutionOperator {

    /**
     * Version UID (generated).
     */
    private static final long serialVersionUID = -6346878076308076454L;

    /**
     * Basic constructor.
     * 
     * @param maskSize
     *            size of mask
     * @param r1
     *            radius of first gaussian
     * @param r2
     *            radius of second gaussian
     */
    public DoGFilter(int maskSize, int r1, int r2) {
        // Each gaussian is normalised to unit volume, so their difference sums to about zero over
        // a large enough mask.
        mask = new Mask(maskSize);
        for (int x = 0; x < mask.getXSize(); x++) {
            for (int y = 0; y < mask.getYSize(); y++) {
                // Scales the radius so the gaussian falls to 1/255 of its peak there: stdev = r /
                // sqrt(2 ln 255). For r1 1 this gives about 0.300, and for r2 2 about 0.601.
                double stdev1 = Math.sqrt((-(r1 * r1) / (2 * Math
                        .log(1.0 / 255))));
                double stdev2 = Math.sqrt((-(r2 * r2) / (2 * Math
                        .log(1.0 / 255))));
                mask.setValue(x, y, DoG(x - mask.getHalfXSize(), y
                        - mask.getHalfYSize(), stdev1, stdev2));
            }
        }
        // A factor of 1 applies the weights unscaled on the full-mask path.
        mask.setFactor(1);
    }

    /**
     * Simple constructor.
     */
    public DoGFilter() {
        this(9, 1, 2);
    }

    /**
     * Difference of gaussian calculation method.
     * 
     * @param x
     *            x value
     * @param y
     *            y value
     * @param stdev1
     *            standard deviation of first gaussian
     * @param stdev2
     *            standard deviation of second gaussian
     * @return calculated value
     */
    protected float DoG(int x, int y, double stdev1, double stdev2) {
        double exp1 = -(x * x + y * y) / (2 * stdev1 * stdev1);
        double e1 = Math.pow(Math.E, exp1);
        double exp2 = -(x * x + y * y) / (2 * stdev2 * stdev2);
        double e2 = Math.pow(Math.E, exp2);
        return (float) (e1 / (2 * Math.PI * stdev1 * stdev1) - e2
                / (2 * Math.PI * stdev2 * stdev2));
    }

}
