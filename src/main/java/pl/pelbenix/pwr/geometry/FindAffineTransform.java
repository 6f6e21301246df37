package pl.pelbenix.pwr.geometry;

import Jama.Matrix;

import pl.pelbenix.pwr.IOperator3P;

public class FindAffineTransform 
implements IOperator3P<double[], int[], int[], int[]> {
	
	private float[][] coordSet1;
	private float[][] coordSet2;
	
	public FindAffineTransform(float[][] coordSet1, float[][] coordSet2) {
		this.coordSet1 = coordSet1;
		this.coordSet2 = coordSet2;
	}

	/**
	 * index1[0] - index of a point in the 1st coordinate set
	 * index1[1] - index of a point in the 2nd coordinate set
	 * index2[0] - index of a point in the 1st coordinate set
	 * index2[1] - index of a point in the 2nd coordinate set
	 * index3[0] - index of a point in the 1st coordinate set
	 * index3[1] - index of a point in the 2nd coordinate set
	 */
	@Override
	public double[] apply(int[] index1, int[] index2, int[] index3) {
		// Each point pair fills two rows. The x row uses columns 0, 2 and 4, and the y row uses
		// columns 1, 3 and 5. So the six unknowns come out interleaved in the solution vector.
		double[][] srcCoords = new double[6][6];
		double[][] dstCoords = new double[6][1];
		
		srcCoords[0][0] = coordSet1[index1[0]][0];
		srcCoords[0][2] = coordSet1[index1[0]][1];
		srcCoords[0][4] = 1;
		
		srcCoords[1][1] = coordSet1[index1[0]][0];
		srcCoords[1][3] = coordSet1[index1[0]][1];
		srcCoords[1][5] = 1;
		
		srcCoords[2][0] = coordSet1[index2[0]][0];
		srcCoords[2][2] = coordSet1[index2[0]][1];
		srcCoords[2][4] = 1;
		
		srcCoords[3][1] = coordSet1[index2[0]][0];
		srcCoords[3][3] = coordSet1[index2[0]][1];
		srcCoords[3][5] = 1;
		
		srcCoords[4][0] = coordSet1[index3[0]][0];
		srcCoords[4][2] = coordSet1[index3[0]][1];
		srcCoords[4][4] = 1;
		
		srcCoords[5][1] = coordSet1[index3[0]][0];
		srcCoords[5][3] = coordSet1[index3[0]][1];
		srcCoords[5][5] = 1;
		
		dstCoords[0][0] = coordSet2[index1[1]][0];
		dstCoords[1][0] = coordSet2[index1[1]][1];
		dstCoords[2][0] = coordSet2[index2[1]][0];
		dstCoords[3][0] = coordSet2[index2[1]][1];
		dstCoords[4][0] = coordSet2[index3[1]][0];
		dstCoords[5][0] = coordSet2[index3[1]][1];
		
		Matrix srcCoordMatrix = new Matrix(srcCoords);
		Matrix dstCoordMatrix = new Matrix(dstCoords);
		
		// Jama throws a RuntimeException if this matrix is singular, which happens when the three
		// source points are collinear or repeated.
		Matrix inverseCoordMatrix = srcCoordMatrix.inverse();
		
		Matrix affineMatrix = inverseCoordMatrix.times(dstCoordMatrix);
		
		double[][] affineArray = affineMatrix.getArray();
		
		// Reorders the interleaved solution into two rows: x' = t[0]x + t[1]y + t[2] and y' =
		// t[3]x + t[4]y + t[5]. A pure shift by (2,3) gives {1,0,2,0,1,3}.
		double[] transform = new double[] {
			affineArray[0][0], affineArray[2][0], affineArray[4][0],
			affineArray[1][0], affineArray[3][0], affineArray[5][0]
		};
		
		return transform;
	}

}
