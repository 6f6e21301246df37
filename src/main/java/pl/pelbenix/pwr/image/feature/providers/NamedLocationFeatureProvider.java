/*
 * Reports what fraction of a segment's coordinates falls in each of five regions. The center
 * region is a rectangle half the image's width and height. The other four are triangles outside
 * it, cut by the image's two diagonals. Weights are ignored, and each coordinate lands in exactly
 * one region.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.roi.IROI;

public class NamedLocationFeatureProvider implements IFeatureProvider {

    @Override
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {

        float top = 0, bottom = 0, left = 0, right = 0, center = 0;
        float centerX = imageData.getXSize() / 2F;
        float centerY = imageData.getYSize() / 2F;
        // In a 200x100 image a pixel is center when |x-100| < 50 and |y-50| < 25.
        float centerDistanceX = imageData.getXSize() / 4F;
        float centerDistanceY = imageData.getYSize() / 4F;
        
        List<int[]> coords = segment.getROICoordinates();
        for (int[] coord : coords) {
            int positionX = coord[0];
            int positionY = coord[1];
            
            float distanceX = Math.abs(centerX - positionX);
            float distanceY = Math.abs(centerY - positionY);
            
            if (distanceX < centerDistanceX && distanceY < centerDistanceY) {
                center++;
             } else if (positionX * imageData.getYSize() >= positionY * imageData.getXSize()) { // diagonals of the image, not of a square
                if (positionX * imageData.getYSize() + positionY * imageData.getXSize() <= imageData.getXSize() * imageData.getYSize()) {
                    top++;
                } else {
                    right++;
                }
            } else {
                if (positionX * imageData.getYSize() + positionY * imageData.getXSize() <= imageData.getXSize() * imageData.getYSize()) {
                    left++;
                } else {
                    bottom++;
                }
            }
        }
        
        // An empty segment divides 0 by 0, making all five values NaN.
        top /= coords.size();
        bottom /= coords.size();
        left /= coords.size();
        right /= coords.size();
        center /= coords.size();
        
        return new float[] { top, bottom, left, right, center };
    }

    @Override
    public String[] getProvidedFeatureNames() {
        return new String[] { "Top_Location", "Bottom_Location", "Left_Location", "Right_Location", "Center_Location" };
    }

    @Override
    public List<String> getRequestedElements() {
        return null;
    }

}
