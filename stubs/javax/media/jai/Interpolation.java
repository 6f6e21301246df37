/*
 * Stand-in for Java Advanced Imaging's javax.media.jai.Interpolation, which no
 * registry serves: names the interpolation used by JAI.create("scale", ...).
 */
package javax.media.jai;

import java.awt.RenderingHints;

public class Interpolation {

	public static final int INTERP_NEAREST = 0;
	public static final int INTERP_BILINEAR = 1;
	public static final int INTERP_BICUBIC = 2;

	private static final Object[] HINTS = {
			RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR,
			RenderingHints.VALUE_INTERPOLATION_BILINEAR,
			RenderingHints.VALUE_INTERPOLATION_BICUBIC };

	private final int type;

	private Interpolation(int type) {
		this.type = type;
	}

	public static Interpolation getInstance(int type) {
		return new Interpolation(type);
	}

	Object getRenderingHint() {
		return HINTS[type];
	}
}
