/*
 * Stores a square grid of float weights, with one size for both axes, plus a divisor factor and a
 * bias. Filters fill the grid with setValue, then set the factor, often to the sum of the weights,
 * before ConvolutionOperator reads it.
 */
package pl.pelbenix.pwr.imagechannel.filter;

public class Mask implements IMask {

    private int size;

    private float[][] values;

    private float factor;

    private float bias;

    /**
     * The factor starts at 1 and the bias at 0, so a fresh mask divides by 1 and all its weights
     * are zero.
     */
    public Mask(int size) {
        this.size = size;
        this.values = new float[this.size][this.size];
        this.factor = 1;
        this.bias = 0;
    }
    
    /**
     * Adds every cell of the size-by-size grid.
     */
    @Override
    public float getSum() {
        float sum = 0.f;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                sum += values[x][y];
            }
        }
        return sum;
    }
    
    /**
     * Sets the factor to the sum of mask values.
     * Overrides the factor value.
     */
    @Override
    public void calculateFactorFromMask() {
        factor = getSum();
    }

    @Override
    public int getXSize() {
        return size;
    }

    @Override
    public int getYSize() {
        return size;
    }

    /**
     * Integer division gives the radius around the centre: size 5 gives 2, so offsets run from -2
     * to 2.
     */
    @Override
    public int getHalfXSize() {
        return size / 2;
    }

    @Override
    public int getHalfYSize() {
        return size / 2;
    }

    @Override
    public float getBias() {
        return bias;
    }

    @Override
    public float getFactor() {
        return factor;
    }

    @Override
    public void setFactor(float value) {
        factor = value;
    }

    @Override
    public float getValue(int i, int j) {
        return values[i][j];
    }

    @Override
    public void setValue(int i, int j, float value) {
        values[i][j] = value;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mask[");
        sb.append(size);
        sb.append("]");
        return sb.toString();
    }

}
