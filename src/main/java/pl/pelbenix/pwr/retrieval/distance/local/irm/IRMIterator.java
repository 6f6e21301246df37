/*
 * Performs the same greedy weight assignment as FastIRMIterator, but finds each step's cheapest
 * available cell by scanning the whole distance matrix through MinimumDoubleMaskedMatrixElement
 * under the availability mask. Each step therefore costs a full matrix scan instead of one row
 * rescan. p1 and p2 are used up in place, and the loop checks only whether either weight vector
 * still adds up to more than zero.
 */
package pl.pelbenix.pwr.retrieval.distance.local.irm;

import pl.pelbenix.pwr.matrix.basic.MinimumDoubleMaskedMatrixElement;
import pl.pelbenix.pwr.matrix.factory.BooleanMatrixFactory;
import pl.pelbenix.pwr.matrix.fill.FillBooleanMatrix;
import pl.pelbenix.pwr.vector.basic.SumDoubleVector;

/**
 * Basic version of iterator, not optimized.
 * Deprecated for FastIRM
 * 
 */
@Deprecated
public class IRMIterator implements IIRMIterator {

	@Override
	public void iterate(double[][] distanceMatrix,
			double[][] significanceMatrix, double[] p1, double[] p2) {
		
		boolean[][] availabilityMatrix = new FillBooleanMatrix(true).apply(new BooleanMatrixFactory().apply(distanceMatrix));
		
		double p1Sum = 1;
		double p2Sum = 1;
		SumDoubleVector vectorSummer = new SumDoubleVector();
		
		//Main loop with stopping condition
		while ((p1Sum > 0) && (p2Sum > 0)) {

			// The returned pair is used as row then column, so it indexes p1 and p2 respectively.
			int[] coords = new MinimumDoubleMaskedMatrixElement().apply(distanceMatrix, availabilityMatrix);
			double minP = Math.min(p1[coords[0]], p2[coords[1]]);
				
			significanceMatrix[coords[0]][coords[1]] = minP;
			
			// A row weight smaller than the column weight means this step uses up the row, so its
			// other available cells get 0; otherwise, including a tie, the column is cleared.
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
				
			// Marking the cell unavailable keeps the next masked scan from choosing it again.
			availabilityMatrix[coords[0]][coords[1]] = false;
			
			//Test stopping conditions
			p1Sum = vectorSummer.apply(p1);
			p2Sum = vectorSummer.apply(p2);
			
		}
		
	}

}
