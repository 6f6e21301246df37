/*
 * Measures how round a segment is. The area is the segment's coordinate count. The perimeter is
 * estimated from a Sobel edge response on a channel drawn from the segment. The result is
 * 2·sqrt(π·area)/perimeter, and area and perimeter are printed on stdout for each call.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.edges.Sobel;
import pl.pelbenix.pwr.imagechannel.roi.ROIToChannel;
import pl.pelbenix.pwr.imagechannel.statistic.ImageChannelMean;
import pl.pelbenix.pwr.roi.IROI;

public class ModifiedMalinowskaCoefficientProvider implements IFeatureProvider {

    
    //zmodyfikowany wspolczynnik Malinowskiej
    private double zmodyfikowanyWspolczynnikMalinowskiej(double pole, double obwod) {
        // For a disc of radius r, area πr² and perimeter 2πr give 2πr/(2πr) = 1. A zero perimeter
        // gives Infinity, or NaN when the area is also 0.
        return 2 * Math.sqrt(Math.PI * pole) / obwod;
    }
    
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {
        IImageChannel fieldChannel = new ROIToChannel(segment).apply();
        IImageChannel obwodChannel = new Sobel(1f).apply(fieldChannel);
        
        double pole = segment.getROICoordinates().size();
        // The mean edge value is scaled by fieldChannel.getMaxIndex() to get back an edge total
        // over the channel.
        double obwod = new ImageChannelMean().apply(obwodChannel) * fieldChannel.getMaxIndex();
        System.out.println("Pole: " + pole + ", obwod:" + obwod);
        float zawartoscWgwiazdki = (float)zmodyfikowanyWspolczynnikMalinowskiej(pole,obwod);
        float[] result = new float[] { zawartoscWgwiazdki};
        
        return result;
    }

    public String[] getProvidedFeatureNames() {
        return new String[] { "SEG_MOD_COEFF_MALINOWSKA" };
    }

    public List<String> getRequestedElements() {
        return null;
    }

}
