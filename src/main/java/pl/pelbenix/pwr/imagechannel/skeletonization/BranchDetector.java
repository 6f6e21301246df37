package pl.pelbenix.pwr.imagechannel.skeletonization;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

/**
 * The class detect branch in vessels.
 */
public class BranchDetector implements IOperator2P<IROI,IROI,IImageChannel> 
{
	/**
	 * Simple check function if the given pixel is branch or not
	 * @param coord
	 * @param channel
	 * @return
	 */
	private boolean checkPixel(int[] coord, IImageChannel channel)
	{
		// Unlike apply, any three or more lit neighbours count, whatever their arrangement, and
		// border pixels are not skipped.
		int count = 0;
		int x = coord[0];
		int y = coord[1];
		
		// 8-neighbourhood
		if(channel.getValue(x - 1, y + 1) > 0.5f)
			count++;
		if(channel.getValue(x + 0, y + 1) > 0.5f)
			count++;
		if(channel.getValue(x + 1, y + 1) > 0.5f)
			count++;
		if(channel.getValue(x + 1, y + 0) > 0.5f)
			count++;
		if(channel.getValue(x + 1, y - 1) > 0.5f)
			count++;
		if(channel.getValue(x + 0, y - 1) > 0.5f)
			count++;
		if(channel.getValue(x - 1, y - 1) > 0.5f)
			count++;
		if(channel.getValue(x - 1, y + 0) > 0.5f)
			count++;

		// if have more than 2 neighbour return true
		if(count > 2){
			return true;
		}

		return false;
	}
	
	/**
	 * return only branch points
	 */
	public List<int[]> apply2(IROI roi,IImageChannel channel) 
	{
		List<int[]> coords = roi.getROICoordinates();

		// new branch  list
		List<int[]> list = new ArrayList<int[]>();
		
		// for all skeleton coords
		for(int[] coord : coords)
		{
			// if pixel is a branch add it to the list
			if(this.checkPixel(coord,channel))
			{
				list.add(coord);
			}
		}

		return list;		
	}
	
	/**
	 * Returns all branch points as a new ROI
	 */
	@Override
	public IROI apply(IROI roi, IImageChannel channel) 
	{
		List<int[]> coords = roi.getROICoordinates();
	
		// new branch  list
		ROIPixels r = new ROIPixels(channel.getXSize(), channel.getYSize());
		boolean[] checks = new boolean[9];
		
		// for all skeleton coords
		for(int[] coord : coords)
		{
			int sequances = 0;
			int maxSequances = 0;
			int counter = 0;
			int lit = 0;
			int c = 0;
			
			int x = coord[0];
			int y = coord[1];
			
		
			// Border pixels are skipped so every x±1, y±1 read below stays inside the channel.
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
			
			// Repeats n1 so the transition loop can compare n8 with n1 through checks[c+1].
			checks[8] = channel.getValue(x - 1, y + 1) > 0.5f;
			
			// get max sequance of true checks
			for(int i = 0; i < 8 * 2; ++i)
			{
				// Walking the ring twice lets a run that wraps from n8 to n1 be counted whole.
				// With all eight neighbours lit the result is 16.
				if(checks[i % 8])
				{
					sequances++;
					maxSequances = Math.max(maxSequances, sequances);
				}
				else
				{
					sequances = 0;
				}
			}
			
			// calculate if it is branch
			for(c = 0; c < 8; ++c)
			{
				// Counts false-to-true steps, one per separate run of lit neighbours. This gives 2
				// inside a line and 3 at a fork, e.g. with n2, n5 and n7 lit.
				if(checks[c] == false && checks[c+1] == true)
				{
					counter++;
				}
				if(checks[c] == true)
				{
					lit++;
				}
			}
			
			// branch if more than 2 transitions, more than 5 lit neighbours or a run longer than 3
			if(counter > 2 || lit > 5 || maxSequances > 3)
			{
				r.quickAdd(x, y);
			}
		}
		
		return r;
	}
	
	
}
