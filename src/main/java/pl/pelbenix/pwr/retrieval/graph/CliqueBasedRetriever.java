/*
 * Holds a distance evaluator, a list of image signatures and a ranker sized to the number of
 * results. It builds the full matrix of pairwise distances lazily, taking it from a cache file
 * named after the evaluator and data set when one exists, otherwise computing and saving it.
 */
package pl.pelbenix.pwr.retrieval.graph;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.file.BinarySerializer;
import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.retrieval.RetrievalDistanceRanker;
import pl.pelbenix.pwr.retrieval.RetrievalResult;

public class CliqueBasedRetriever implements IOperator1P<List<RetrievalResult>, ImageSignature>
{
	private int numberOfResults;
	private RetrievalDistanceRanker ranker;
	/**
	 * Its toString becomes part of the cache file name, so evaluators printing the same text share
	 * cached matrices.
	 */
	private IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator;
	private List<ImageSignature> dataSet;
	private double[][] distanceMatrix;

	public CliqueBasedRetriever(IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator, List<ImageSignature> dataSet, int numberOfResults)
	{
		this.numberOfResults = numberOfResults;
		this.distanceEvaluator = distanceEvaluator;
		this.dataSet = dataSet;
		this.ranker = new RetrievalDistanceRanker(this.numberOfResults);
	}
	
	private File getStorageFile()
	{
		// The list hash is order-sensitive, so reordering the same images yields a different file.
		return new File("H:\\cache\\matrix_" + this.distanceEvaluator + "_"
				+ this.dataSet.stream().map(ImageSignature::getName).collect(Collectors.toList()).hashCode() + "_" + this.dataSet.size() + ".bin");
	}
	
	private void storeDistanceMatrix()
	{
		File matrixFile = this.getStorageFile();
		
		// An existing file is left untouched, so a matrix is written only once per name.
		if(!matrixFile.exists())
		{
			BinarySerializer.serializeObject(matrixFile, distanceMatrix);
		}
	}
	
	private void restoreDistanceMatrix()
	{
		File matrixFile = this.getStorageFile();
		
		if(matrixFile.exists())
		{
			distanceMatrix = (double[][])BinarySerializer.deserializeObject(matrixFile);
		}
	}
	
	private void initialize()
	{
		// Tried in order: matrix already in memory, then the cache file, then full computation.
		if(distanceMatrix != null) return;
		
		this.restoreDistanceMatrix();
		
		if(distanceMatrix != null) return;
		
		distanceMatrix = new double[dataSet.size()][dataSet.size()];
		
		for(int i = 0;i < dataSet.size();i++)
		{
			if(i % 100 == 0) System.out.println("Initializing " + i + " of " + dataSet.size() + "...");
			
			// Only j up to i is evaluated and mirrored, so the evaluator is assumed symmetric; for
			// 3 images that is 6 calls instead of 9, diagonal included.
			for(int j = 0;j <= i;j++)
			{
				double distance = this.distanceEvaluator.apply(this.dataSet.get(i), this.dataSet.get(j)).doubleValue();
				
				distanceMatrix[i][j] = distance;
				distanceMatrix[j][i] = distance;
			}
		}
		
		this.storeDistanceMatrix();
		
		System.out.println("Initialization completed.");
	}
	
	@Override
	public List<RetrievalResult> apply(ImageSignature query) 
	{
		return null;
	}
}
