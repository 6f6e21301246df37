package pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity;

/**
 * 
 * To calculate this index, we sum the angular deviations between each pixel of 
 * the skeleton of a vessel,and divide it by the number of pixels in the vessel. 
 * The index then is the mean value of all the pixels of the vessel.
 * 0 –given straight vessel; the higher the index value, the more tortuous the 
 * examined vascular structure is.
 *
 */
public class SumOfAnglesMetricTortuosity {

	
}
