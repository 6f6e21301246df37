package registration;

/**
 * Base of the registration methods: finds the parameters that align an image
 * with the reference image.
 */
public abstract class Register {

    protected float [] reference;

    protected float [] mask;

    protected int width;

    protected float [] estimate;

    /**
     * @return the estimate of the parameters that align image with reference
     */
    public abstract float[] register(float[] image);
}
