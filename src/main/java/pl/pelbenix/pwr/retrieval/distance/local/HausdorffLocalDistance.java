/*
 * Computes a symmetric Hausdorff distance between two sets of feature vectors. A full distance
 * matrix is built once. Then, for each vector in either set, the distance to its nearest vector in
 * the other set is found, and the largest of these nearest distances is returned.
 */
package pl.pelbenix.pwr.retrieval.distance.local;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.matrix.distance.DistanceMatrix;
import pl.pelbenix.pwr.vector.distance.IDistance;

public class HausdorffLocalDistance implements IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet>{
	private IDistance distanceMeasure;	
	private DistanceMatrix distanceMatrix;
	
	public HausdorffLocalDistance(IDistance distanceMeasure) {
		this.distanceMeasure = distanceMeasure;
		// The matrix builder is created once and reused, and the loops below index its result as
		// [vectors1 index][vectors2 index].
		this.distanceMatrix = new DistanceMatrix(this.distanceMeasure);

	}	

	public Double apply(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) {
		return this.applyDouble(vectors1, vectors2);
	}


	public double applyDouble(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2){		
		double distanceMatrix[][] = this.distanceMatrix.apply(vectors1, vectors2);
		
		// Starting at 0 means that when one set is empty, the other set's minima stay at
		// Double.MAX_VALUE and that value is returned.
		double max = 0;
		
		for (int i = 0; i < vectors1.size(); i++) {
			double min = Double.MAX_VALUE;
			for (int j = 0; j < vectors2.size(); j++) {
				if (distanceMatrix[i][j] < min)
					min = distanceMatrix[i][j];
			}
			
			if (min > max){			
				max = min;
			}
		}
		
		// The second pass reads the matrix by column, giving each vectors2 element its nearest
		// vectors1 distance; for example, row minima {1,4} and column minima {2,3} give 4.
		for (int i = 0; i < vectors2.size(); i++) {
			double min = Double.MAX_VALUE;
			for (int j = 0; j < vectors1.size(); j++) {
				if (distanceMatrix[j][i] < min)
					min = distanceMatrix[j][i];
			}
			
			if (min > max){			
				max = min;
			}
		}
		
		return max;
	}
	
	public String toString(){
		return new StringBuilder("HausdorffLocalDistance(")
			.append(distanceMeasure.toString())
			.append(")").toString();
	}


}
