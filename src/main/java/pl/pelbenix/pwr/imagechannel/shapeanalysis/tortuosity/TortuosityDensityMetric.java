package pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity;

/**
 * 
 * The number of vessel crossings an axis line per unit length drawn midway between the optic 
 * disc margin and fovea centralis.
 *
 */
public class TortuosityDensityMetric {


}
