package pl.pelbenix.pwr.imagechannel.skeletonization;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

/**
 * The class should detect end points in already skeletonized vessel.
 */
public class TerminationDetector implements IOperator2P<IROI,IROI,IImageChannel> 
{
	/**
	 * Returns a new ROI, sized to the channel, holding the end points of roi. Neighbours are read
	 * from channel, not from roi.
	 */
	@Override
	public IROI apply(IROI roi, IImageChannel channel) 
	{
		List<int[]> coords = roi.getROICoordinates();
	
		// new termination list
		ROIPixels r = new ROIPixels(channel.getXSize(), channel.getYSize());
		boolean[] checks = new boolean[9];
		
		// for all skeleton coords
		for(int[] coord : coords)
		{
			int counter = 0;
			int c = 0;
			
			int x = coord[0];
			int y = coord[1];
			
		
			// Border pixels are skipped so neighbour reads stay in range, and an end on the border
			// is never reported.
			if( x <= 0 || y <= 0 ||
				x >= channel.getXSize() - 1 ||
				y >= channel.getYSize() - 1)
				continue;

			// n1 n2 n3
			// n8 c  n4
			// n7 n6 n5
			// 8-neighbourhood
			checks[0] = channel.getValue(x - 1, y + 1) > 0.5f;
			checks[1] = channel.getValue(x + 0, y + 1) > 0.5f;
			checks[2] = channel.getValue(x + 1, y + 1) > 0.5f;
			checks[3] = channel.getValue(x + 1, y + 0) > 0.5f;
			checks[4] = channel.getValue(x + 1, y - 1) > 0.5f;
			checks[5] = channel.getValue(x + 0, y - 1) > 0.5f;
			checks[6] = channel.getValue(x - 1, y - 1) > 0.5f;
			checks[7] = channel.getValue(x - 1, y + 0) > 0.5f;
			
			// Repeats n1 so checks[c+1] compares n8 with n1.
			checks[8] = channel.getValue(x - 1, y + 1) > 0.5f;
			
			// calculate if it is termination
			for(c = 0; c < 8; ++c)
			{
				// Example: a line end with only n4 lit gives 1, and two touching neighbours n3 and
				// n4 also give 1. An isolated pixel, or one with all eight neighbours lit, gives
				// 0.
				if(checks[c] == false && checks[c+1] == true)
				{
					counter++;
				}
			}
			
			// exactly one transition around the pixel marks an end point
			if(counter == 1)
			{
				r.quickAdd(x, y);
			}
		}
		
		return r;
	}
}
