package pl.pelbenix.pwr.imagechannel;

import java.io.Serializable;

/**
 * This interface describes pixels
 * The interface contains at least two dimensions (of all pixel, IImageChannel)
 * There will be symbolic constants for indicating dimensions, these can be used with the 
 * vector functions in IImageChannel
 */
public interface IPixel extends Serializable {
	// Symbolic constants for dimensions
	
	// It might be possible that we need a Z -value for 3D data, or Z for the 
	// third dimension (if 3D (voxel) and fourth dimension origin for 4D data
	
	// Symbolic constants for the first, second and third dimension
	public static final int X = 0;
	/**
	 * Index into the int[] position arrays taken by IImageChannel, so position[Y] is the vertical
	 * coordinate.
	 */
	public static final int Y = 1;
	/**
	 * Third entry for volumetric data; IImageChannel itself exposes only X and Y sizes.
	 */
	public static final int Z = 2;
}
