/*
 * Fills the significance matrix greedily. It repeatedly takes the cheapest still-available cell,
 * gives it as much weight as both its row weight p1 and its column weight p2 can spare, and takes
 * that weight from both. To avoid scanning the whole matrix each round, it keeps each row's
 * cheapest available column and rescans only the row just used. The loop ends once either weight
 * vector adds up to zero or no available cell is left. p1 and p2 are used up in place.
 */
package pl.pelbenix.pwr.retrieval.distance.local.irm;

import pl.pelbenix.pwr.matrix.factory.BooleanMatrixFactory;
import pl.pelbenix.pwr.matrix.fill.FillBooleanMatrix;
import pl.pelbenix.pwr.vector.basic.SumDoubleVector;

public class FastIRMIterator implements IIRMIterator {

	@Override
	public void iterate(double[][] distanceMatrix,
			double[][] significanceMatrix, double[] p1, double[] p2) {
		
		// Every cell starts available and is marked unavailable once it has received weight.
		boolean[][] availabilityMatrix = new FillBooleanMatrix(true).apply(new BooleanMatrixFactory().apply(distanceMatrix));
		
		double p1Sum = 1;
		double p2Sum = 1;
		SumDoubleVector vectorSummer = new SumDoubleVector();
		
		double[] minValue = new double[distanceMatrix.length];
		int[] minIndex = new int[distanceMatrix.length];
		
		// For each row, store the smallest distance and its column; a row with no columns keeps
		// infinity and index -1.
		for (int i = 0; i < distanceMatrix.length; i++){
			minValue[i] = Double.POSITIVE_INFINITY;
			minIndex[i] = -1;
			
			for (int j = 0; j < distanceMatrix[i].length; j++){				
				if (distanceMatrix[i][j] < minValue[i]){
					minValue[i] = distanceMatrix[i][j];
					minIndex[i] = j;
				}
			}			
		}
		
		int[] coords = new int[2];
		
		while ((p1Sum > 0) && (p2Sum > 0)) {
			double minimum = Double.POSITIVE_INFINITY;
			int minimumIndex = -1;			
			
			for (int i = 0; i < minValue.length; i++){
				if (minValue[i] < minimum){
					minimum = minValue[i];
					minimumIndex = i;
				}
			}

			// If every stored minimum is infinite, no available cell is left, so the loop ends
			// even if weight remains.
			if (minimumIndex == -1)
				break;
			
			coords[0] = minimumIndex;
			coords[1] = minIndex[minimumIndex];
			
			// For example, a row weight of 0.5 and a column weight of 0.25 gives 0.25, leaving
			// 0.25 on the row and using up the column.
			double minP = Math.min(p1[coords[0]], p2[coords[1]]);
				
			significanceMatrix[coords[0]][coords[1]] = minP;
			
			// A row weight smaller than the column weight means this step uses up the row, so the
			// row's other available cells get 0; otherwise, including a tie, the column's other
			// cells are set to 0.
			if (p1[coords[0]] < p2[coords[1]]) {
				//Zero the matrix where p2 > p1
				for (int j = 0; j < p2.length; j++) {
					if (j != coords[1]){
						if (availabilityMatrix[coords[0]][j])
							significanceMatrix[coords[0]][j] = 0;
					}							
				}				
			} else {			
				//Zero the matrix where p1 > p2
				for (int i = 0; i < p1.length; i++) {
					if (i != coords[0]){
						if (availabilityMatrix[i][coords[1]])
							significanceMatrix[i][coords[1]] = 0;
					}							
				}			
			}			
			
			//Maintain p1,p2
			p1[coords[0]] = p1[coords[0]] - minP;
			p2[coords[1]] = p2[coords[1]] - minP;
			
			availabilityMatrix[coords[0]][coords[1]] = false;
			
			//Test stopping conditions
			p1Sum = vectorSummer.apply(p1);
			// The sums are recomputed in full each round, and the loop ends once either side's
			// weight is all used.
			p2Sum = vectorSummer.apply(p2);
			
			//Find next minimum
			minValue[minimumIndex] = Double.POSITIVE_INFINITY;
			minIndex[minimumIndex] = -1;
			
			for (int j = 0; j < distanceMatrix[minimumIndex].length; j++) {
				if (availabilityMatrix[minimumIndex][j]){
					if (distanceMatrix[minimumIndex][j] < minValue[minimumIndex]){
						minValue[minimumIndex] = distanceMatrix[minimumIndex][j];
						minIndex[minimumIndex] = j;
					}						
				}					
			}
			
		}
		
	}

}
