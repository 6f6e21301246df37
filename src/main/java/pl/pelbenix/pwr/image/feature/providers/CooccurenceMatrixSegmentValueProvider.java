/*
 * Describes the texture of a segment in each channel with seven statistics of a co-occurrence
 * matrix. The matrix is built with 32 levels from the segment's pixels only and analyzed by JIU's
 * TextureAnalysis. Each statistic is divided by a factor from the image size and the matrix
 * dimension, then clamped to 0..1. The result holds seven values per channel, grouped channel by
 * channel. The names assume three channels called Red, Green and Blue, in that order.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.jiu.color.analysis.TextureAnalysis;
import net.sourceforge.jiu.color.data.CoOccurrenceMatrix;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.imagechannel.cooccurrence.CreateMaskedCooccurrenceMatrix;
import pl.pelbenix.pwr.roi.IROI;

public class CooccurenceMatrixSegmentValueProvider implements IFeatureProvider {

    @Override
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {
        // For three channels this gives 21 values; index keeps advancing across channels.
        float[] values = new float[imageData.getNumberOfChannels() * 7];

        int index = 0;
        for (int i = 0; i < imageData.getNumberOfChannels(); i++) {
            CoOccurrenceMatrix matrix = new CreateMaskedCooccurrenceMatrix(32).apply(imageData.getChannel(i), segment);
            TextureAnalysis analysis = new TextureAnalysis();
            analysis.setMatrix(matrix);
            try {
                analysis.process();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            // The factor uses the whole image's size, not the segment's; a 100x100 image gives
            // 40000.
            double norm = imageData.getXSize() * imageData.getYSize() * 4;

            double normCorrelation = analysis.getCorrelation();
            // With norm 40000, ln(norm) is about 10.6, so entropy is divided by about 424000.
            double normEntropy = analysis.getEntropy() / (norm * Math.log(norm));
            double normHomogenity = analysis.getHomogeneity() / norm;
            // With a dimension of 32, contrast is divided by 1024 times norm.
            double normContrast = analysis.getContrast() / (matrix.getDimension() * matrix.getDimension() * norm);
            double normDissimilarity = analysis.getDissimilarity() / (matrix.getDimension() * norm);
            double normEnergy = analysis.getEnergy() / (norm * norm);
            double normSum = analysis.getSum() / norm;

            // Values outside 0..1, such as a negative correlation, become 0 or 1; a NaN passes
            // through Math.min and Math.max unchanged.
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normCorrelation));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normEntropy));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normHomogenity));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normContrast));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normDissimilarity));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normEnergy));
            values[index++] = (float) Math.max(0.0, Math.min(1.0, normSum));
        }
        return values;
    }

    @Override
    public String[] getProvidedFeatureNames() {
        String base = "CoOccurMtx_";
        // The order of these names must match the order in which values are written above.
        String[] features = new String[] { "Correlation", "Entropy", "Homogenity", "Contrast", "Dissimilarity", "Energy", "Sum" };
        // These three names are fixed whatever channel count the image has.
        String[] spaces = new String[] { "Red", "Green", "Blue" };

        List<String> all = new ArrayList<String>();
        for (String space : spaces) {
            for (String feature : features) {
                String name = base + feature + "_" + space;
                all.add(name);
            }
        }

        return all.toArray(new String[0]);
    }

    @Override
    public List<String> getRequestedElements() {
        return null;
    }

}
