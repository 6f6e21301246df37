/*
 * Describes a two-dimensional weight grid with a factor, a bias and half sizes, which masked
 * operators read around each pixel.
 */
package pl.pelbenix.pwr.imagechannel.filter;

public interface IMask {

    public float getSum();
    
    public void calculateFactorFromMask();
    
    public int getXSize();

    public int getYSize();

    public int getHalfXSize();

    public int getHalfYSize();

    public float getBias();

    public float getFactor();

    public void setFactor(float value);

    public float getValue(int i, int j);

    public void setValue(int i, int j, float value);
}
