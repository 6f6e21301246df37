/*
 * Stand-in for Java Advanced Imaging's javax.media.jai.RenderedOp, which no
 * registry serves: the image an operation of JAI.create gives, held in memory.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage {

	public RenderedOp(BufferedImage image) {
		super(image.getColorModel(), image.getRaster(), image
				.isAlphaPremultiplied(), null);
	}

	public BufferedImage getAsBufferedImage() {
		return this;
	}
}
