/*
 * Walks a one-pixel-wide path from one of its two endpoints and picks control points spaced by
 * walked length. TerminationDetector supplies the endpoints, and null is returned unless there are
 * exactly two. controlChannel marks visited pixels so the walk never steps back, and path pixels
 * are those above 0.5 in pathChannel.
 */
package pl.pelbenix.pwr.imagechannel.shapeanalysis;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.imagechannel.skeletonization.TerminationDetector;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

public class ExtractPathControlPoints implements IOperator<IROI> {
	
	private IROI path;
	private IImageChannel pathChannel;
	private IImageChannel controlChannel;
	private double step;
	
	public ExtractPathControlPoints(IROI path, IImageChannel pathChannel, double step) {
		super();
		this.path = path;
		this.pathChannel = pathChannel;
		this.step = step;
	}
	
	private int foundXCoord;
	private int foundYCoord;
	
	/**
	 * Each qualifying neighbour is marked, and the last one in call order becomes the next
	 * position, so at a fork the other branch is marked but not walked.
	 */
	private void processCoord(int x, int y) {
		if (pathChannel.getValue(x, y) > 0.5f && controlChannel.getValue(x, y) < 1.0f) {
			foundXCoord = x;
			foundYCoord = y;
			controlChannel.setValue(x, y, 1.0f);
		}
	}

	public IROI apply() {
		controlChannel = new ImageChannelFactory(pathChannel).apply();
		TerminationDetector tdetector = new TerminationDetector();
		IROI terminations = tdetector.apply(path, pathChannel);
		List<int[]> terminationCoords = terminations.getROICoordinates();
		if (terminationCoords.size() != 2) return null;
		int [] coord = terminationCoords.get(0);
		int x = coord[0];
		int y = coord[1];
		controlChannel.setValue(coord, 1.0f);
		
		double length = step;
		List<int[]> filteredPoints = new ArrayList<int[]>();
		
		boolean terminate = false;
		filteredPoints.add(new int[]{x, y});
		while (!terminate) {
			// Straight moves cost 1 and diagonal ones the square root of 2. With step 3, three
			// straight moves leave 0 and the fourth makes it -1, so the point four units along is
			// recorded and the budget resets.
			if (length < 0)  {
				filteredPoints.add(new int[]{x, y});
				length = step;
			}
			foundXCoord = -1;
			foundYCoord = -1;
			
			processCoord(x, y + 1);
			processCoord(x, y - 1);
			processCoord(x + 1, y);
			processCoord(x - 1, y);
			processCoord(x + 1, y + 1);
			processCoord(x + 1, y - 1);
			processCoord(x - 1, y + 1);
			processCoord(x - 1, y - 1);
			
			if (foundXCoord != -1) {
				boolean diagonal = foundXCoord != x && foundYCoord != y;
				x = foundXCoord;
				y = foundYCoord;
				if (diagonal) {
					length -= Math.sqrt(2);
				} else {
					length -= 1;
				}
			} else {
				terminate = true;
				// Adds the last pixel unless it was just recorded in this same iteration, in which
				// case length was reset to step; a single-pixel walk adds nothing here.
				if (length < step) {
					filteredPoints.add(new int[]{x, y});
				}
			}
			
		}
		return new ROIPixels(pathChannel.getXSize(), pathChannel.getYSize(), filteredPoints);
	}

}
