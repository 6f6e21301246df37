/*
 * Computes the Integrated Region Matching distance between two sets of feature vectors.
 * applyDouble runs three steps in order. First it builds the pairwise distance matrix. Next it
 * builds a significance matrix: each vector gets an equal share of weight, and an IIRMIterator
 * spreads that weight across the cells. Last it adds up distance times significance over all
 * cells. The steps are public so the matrices in between can be inspected, but each step needs the
 * output of the one before it. The no-argument constructor pairs Euclidean distance with
 * FastIRMIterator.
 */
package pl.pelbenix.pwr.retrieval.distance.local.irm;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.matrix.MultiplyDoubleMatrixElements;
import pl.pelbenix.pwr.matrix.SumDoubleMatrixElements;
import pl.pelbenix.pwr.matrix.distance.DistanceMatrix;
import pl.pelbenix.pwr.matrix.factory.DoubleMatrixFactory;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import pl.pelbenix.pwr.vector.distance.IDistance;

/**
 * <p> This is Integrated Region Matching distance implementation<p>
 */
public class IRMDistance implements IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet>, Serializable{

	private IDistance distanceMeasure;
	private IIRMIterator iterator;	
	/**
	 * Built once from the distance measure and reused for every comparison.
	 */
	private DistanceMatrix distanceMatrix;

	public IRMDistance(){
		this(new EuclideanDistance(), new FastIRMIterator());
	}
	
	/**
	 * IRM constructor with parameterized distance measure and iterator
	 * 
	 * @param distanceMeasure
	 * @param iterator
	 */
	public IRMDistance(IDistance distanceMeasure, IIRMIterator iterator){		
		this.distanceMeasure = distanceMeasure;
		this.iterator = iterator;
		this.distanceMatrix = new DistanceMatrix(this.distanceMeasure);
	}
	
	/**
	 * Builds distance matrix
	 * 
	 * @param vectors1
	 * @param vectors2
	 * @return distance matrix
	 */
	public double[][] buildDistanceMatrix(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2){
		double[][] distanceMatrix = this.distanceMatrix.apply(vectors1, vectors2);
		
		return distanceMatrix;
	}
	
	/**
	 * Builds significance matrix
	 * 
	 * @param vectors1
	 * @param vectors2
	 * @param distanceMatrix
	 * @return significance matrix
	 */
	public double[][] buildSignificanceMatrix(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2, double[][] distanceMatrix){
		// Created from the distance matrix so the iterator can write a weight at the same
		// coordinates as each distance.
		double[][] significanceMatrix = new DoubleMatrixFactory().apply(distanceMatrix);
		
		double[] p1 = new double[vectors1.size()];
		double[] p2 = new double[vectors2.size()];
		
		//Initialize weights uniformly
		for (int i = 0; i < p1.length; i++) {			
			// Each vector gets 1/size, so each side's weights add up to 1; for example, four
			// vectors get 0.25 each.
			p1[i] = 1.0 / p1.length;
		}		
		
		for (int j = 0; j < p2.length; j++) {
			p2[j] = 1.0 / p2.length;	
		}		
		
		//iterate, fills the matrix
		this.iterator.iterate(distanceMatrix, significanceMatrix, p1, p2);
		
		// p1 and p2 are local arrays, so the iterator may use them up in place; only the matrix it
		// filled is returned.
		return significanceMatrix;
	}
	
	/**
	 * Calculates the distance.
	 * 
	 * @param distanceMatrix
	 * @param significanceMatrix
	 * @return distance
	 */
	public double calculateDistance(double[][] distanceMatrix, double[][] significanceMatrix){
		// The matrices are multiplied cell by cell and then totalled; for example, distances 2 and
		// 5 with weights 0.5 each give 1 + 2.5 = 3.5.
		double[][] multiplied = new MultiplyDoubleMatrixElements().apply(distanceMatrix, significanceMatrix);
		
		return new SumDoubleMatrixElements().applyDouble(multiplied);			
	}
	
	@Override
	public double applyDouble(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) {		
		
		double[][] distanceMatrix = this.buildDistanceMatrix(vectors1, vectors2);
		
		double[][] significanceMatrix = this.buildSignificanceMatrix(vectors1, vectors2, distanceMatrix);
		
		double distance = this.calculateDistance(distanceMatrix, significanceMatrix);
		
		return distance;
	}

	@Override
	public Double apply(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) {		
				
		// Boxes the primitive result, so it is never null.
		return this.applyDouble(vectors1, vectors2);
	}
	
	@Override
	public String toString(){
		// The label names only the vector distance, not the iterator.
		return new StringBuilder("IntegratedRegionMatching(")
			.append(this.distanceMeasure.toString())
			.append(")").toString();
	}
	
}
