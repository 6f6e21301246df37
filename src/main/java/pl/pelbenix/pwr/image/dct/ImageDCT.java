/*
 * Splits the luminance channel of a YUV image into 8x8 blocks and runs a forward DCT and
 * quantization on each block through ObradorDCT. The quantized coefficients go into a new channel
 * of the image's size, shifted and scaled toward 0..1. main loads an image and converts it to YUV.
 * It then transforms it at quality 100 and saves the coefficient channel as a gray RGB image.
 */
package pl.pelbenix.pwr.image.dct;

import java.io.File;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IYUVImage;
import pl.pelbenix.pwr.image.converter.RGBtoYUVConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class ImageDCT {

    /**
     * Built once from the quality and reused for every block.
     */
    private ObradorDCT dctOperator;

    public ImageDCT(int quality) {
        dctOperator = new ObradorDCT(quality);
    }

    public IImageChannel apply(IYUVImage image) {

        // One buffer serves every block; all 64 cells are overwritten before each transform.
        float[][] dctInput = new float[8][8];
        IImageChannel output = new ImageChannel(image.getSize());
        for (int x = 0; x < image.getXSize(); x += 8) {
            for (int y = 0; y < image.getYSize(); y += 8) {

                for (int dx = 0; dx < 8; dx++) {
                    for (int dy = 0; dy < 8; dy++) {
                        // the last pixel repeated past the edge
                        dctInput[dx][dy] = image.getLuminanceYChannel().getValue(Math.min(x + dx, image.getXSize() - 1), Math.min(y + dy, image.getYSize() - 1)) * 255f;
                    }
                }
                double[][] dctValues = dctOperator.forwardDCT(dctInput);
                int[][] quantizedValues = dctOperator.quantizeBlock(dctValues, 0);

                // Adding 1024 and dividing by 2048 maps coefficient -1024 to 0, 0 to 0.5 and 1024
                // to 1.
                for (int dx = 0; dx < 8; dx++) {
                    for (int dy = 0; dy < 8; dy++) {
                        // Edge blocks reach past the image, so those writes are skipped; for a
                        // width of 20, the block at x=16 writes only columns 16 to 19.
                        if (output.inRange(x + dx, y + dy))
                            output.setValue(x + dx, y + dy, (quantizedValues[dx][dy] + 1024) / 2048f);
                    }
                }
            }
        }
        return output;
    }

    public static void main(String[] args) {

        GenericLoader loader = new GenericLoader("D:/Temp/dct/input.png");
        IRGBImage rgbImage = loader.apply();

        IYUVImage yuvImage = new RGBtoYUVConverter().apply(rgbImage);
        IImageChannel dctChannel = new ImageDCT(100).apply(yuvImage);

        // The single coefficient channel fills all three color slots, giving a gray image.
        IRGBImage outputImage = new RGBImage(dctChannel, dctChannel, dctChannel);

        new GenericSaver(outputImage, new File("D:/Temp/dct/output.png")).apply();
    }
}
