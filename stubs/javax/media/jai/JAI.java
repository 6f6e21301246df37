/*
 * Stand-in for Java Advanced Imaging's javax.media.jai.JAI, which no registry
 * serves. It does the operations the project calls with javax.imageio and
 * java.awt: "stream" (a FileSeekableStream) and "fileload" (a path) read an
 * image, "scale" resizes one; null when the image can't be read.
 */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.sun.media.jai.codec.FileSeekableStream;

public class JAI {

	public static RenderedOp create(String operation, Object parameter) {
		File file;
		if ("stream".equalsIgnoreCase(operation)) {
			file = ((FileSeekableStream) parameter).getFile();
		} else if ("fileload".equalsIgnoreCase(operation)) {
			file = new File((String) parameter);
		} else {
			throw new IllegalArgumentException(operation);
		}
		try {
			BufferedImage image = ImageIO.read(file);
			return image == null ? null : new RenderedOp(image);
		} catch (IOException ex) {
			return null;
		}
	}

	public static RenderedOp create(String operation, ParameterBlock params) {
		if (!"scale".equalsIgnoreCase(operation)) {
			throw new IllegalArgumentException(operation);
		}
		BufferedImage source = (BufferedImage) params.getRenderedSource(0);
		float sx = params.getFloatParameter(0);
		float sy = params.getFloatParameter(1);
		AffineTransform transform = AffineTransform.getTranslateInstance(
				params.getFloatParameter(2), params.getFloatParameter(3));
		transform.scale(sx, sy);
		BufferedImage scaled = new BufferedImage(Math.max(1,
				Math.round(source.getWidth() * sx)), Math.max(1,
				Math.round(source.getHeight() * sy)), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				((Interpolation) params.getObjectParameter(4))
						.getRenderingHint());
		g.drawImage(source, transform, null);
		g.dispose();
		return new RenderedOp(scaled);
	}
}
