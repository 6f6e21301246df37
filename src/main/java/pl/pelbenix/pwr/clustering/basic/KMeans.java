/*
 * Runs k-means over rows of float features and gives each row the index of its nearest centre.
 * cluster picks starting centres through the overridable selectInitializationFeature, then repeats
 * assign, save, recompute mean and count down until the pass budget runs out or no centre
 * coordinate changes. The centres, the previous centres and the assignment array are instance
 * state shared by these steps, so one instance should run one clustering at a time. getCluster and
 * getClusterCentres read the centres left by the last run.
 */
package pl.pelbenix.pwr.clustering.basic;

import java.io.Serializable;
import java.util.Random;

import pl.pelbenix.pwr.clustering.IClusterer;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import pl.pelbenix.pwr.vector.distance.IDistance;

/**
 * Basic KMeans algorithm. It might be used as: new KMeans(4).cluster(data);
 * 
 *
 */
public class KMeans implements IClusterer, Serializable {
	private static final long serialVersionUID = -3182678094113726518L;

	/**
	 * One row per cluster, each row as long as a feature vector; getClusterCentres returns this
	 * array itself, not a copy.
	 */
	protected float[][] clusterCentres;
	
	/**
	 * Second buffer that is swapped with clusterCentres each pass, so it holds the previous
	 * centres that checkStop compares against and that empty clusters fall back to.
	 */
	private float[][] oldClusterCentres;
	
	private int numberOfClusters;
	private int featureVectorLength;
	private float[][] trainingData;
	private int[] attachToClusters;
	/**
	 * Remaining pass count; nextIter decrements it once per pass before checkStop reads it.
	 */
	private int startIter;
	protected IDistance distanceFunction;

    protected Random random = new Random();
	
	/**
	 * Uses Euclidean distance and 100 iterations.
	 * 
	 * @param numberOfClusters how many clusters to find.
	 */
    public KMeans(int numberOfClusters) {
        this(numberOfClusters, new EuclideanDistance(), 100);
    }

	/**
	 * 
	 * @param numberOfClusters how many clusters to find.
	 * @param distanceFunction distance function used to compute similarity/distance between vectors.
	 * @param iterations how many iterations process.
	 */
    public KMeans(int numberOfClusters, IDistance distanceFunction, int iterations) {
        this.numberOfClusters = numberOfClusters;
		startIter = iterations;
		this.distanceFunction = distanceFunction;
    }

	
	public void setNumberOfIterations(int iters) {
		this.startIter = iters;
	}
	
    /**
     * Selects the feature vector used to initialize a cluster centre. Subclasses may override it.
     * 
     * @param i which cluster should be initialized
     */
    protected float[] selectInitializationFeature(float[][] features, int i) {
        // The same row may be drawn more than once, so two clusters can start at one point;
        // because ties go to the lower index, the later of the two then gets no members and stays
        // where it is.
        int index = random.nextInt(features.length);
        return features[index];
    }

    
	private void initializeClusters(){
		
		clusterCentres = new float[numberOfClusters][featureVectorLength];
		oldClusterCentres = new float[numberOfClusters][featureVectorLength];
		
		for(int c=0; c<numberOfClusters; c++){
            float[] features = selectInitializationFeature(trainingData, c);
			// Copies the values instead of keeping the row reference, because recalculateClusters
			// writes into these arrays and would otherwise change the training data.
			for(int f=0; f<featureVectorLength; f++){
				clusterCentres[c][f] = features[f];
			}
		}
	}
	
	/**
	 * The assignment array is reused while the sample count stays the same, so an array that
	 * cluster returned earlier is overwritten in place.
	 */
	private void attachToClusters(){
		//wyznaczanie nastepnych przynaleznosci do klastrow
		if(attachToClusters == null || attachToClusters.length != trainingData.length)
			attachToClusters = new int[trainingData.length];
		
		float[] clusterDistance = new float[numberOfClusters]; //do indywidualnego przydzielenia wzorca
		for(int i=0; i<trainingData.length; i++){
			float[] trainingExample = trainingData[i];
			double minDistance = Double.MAX_VALUE;
			int selectedCluster = 0;
			
			for(int c=0; c<numberOfClusters; c++){
				float[] clusterCenter = clusterCentres[c];
				float distance = distanceFunction.dist(clusterCenter, trainingExample);
				clusterDistance[c] = distance;
				// A strict comparison keeps the first of equally near centres, so ties go to the
				// lowest cluster index; a NaN distance never wins.
				if(clusterDistance[c]<minDistance){
					minDistance = clusterDistance[c];
					selectedCluster = c;
				}
			}
			attachToClusters[i] = selectedCluster;
		}
	}
	
	private void recalculateClusters(){
		//wyzerowanie centrow klastrow
		for(int c=0; c<numberOfClusters; c++){
			for(int f=0; f<featureVectorLength; f++)
				clusterCentres[c][f] = 0f;
		}
		
		//dodanie punktow do wszystkich klastrow
		int[] clusterCounts = new int[numberOfClusters];
		for(int i=0; i<trainingData.length; i++){
			float[] trainingExample = trainingData[i];
			int selectedCluster = attachToClusters[i];
			for(int f=0; f<featureVectorLength; f++)
				clusterCentres[selectedCluster][f] += trainingExample[f];
			clusterCounts[selectedCluster]++;
		}
		
		//wyliczenie srednich (srodkow nowych klastrow)
		for(int c=0; c<numberOfClusters; c++){
			// Divides each sum by its member count; for example, members 4, 5 and 7 give a centre
			// of 16/3, about 5.33. An empty cluster would divide by zero, so it copies its
			// previous centre instead.
			if(clusterCounts[c]>0)
				for(int f=0; f<featureVectorLength; f++){
					clusterCentres[c][f] /= clusterCounts[c];
					// The count is positive here, so NaN can only come from NaN or opposite
					// infinities among the inputs.
					if(Double.isNaN(clusterCentres[c][f])){
						System.err.println("KMeans failure on cluster centers. NaN present.");
						throw new IllegalStateException("KMeans failure on cluster centers. NaN present.");
					}
				}
			else //pusty klaster zostaje w poprzednim miejscu
				System.arraycopy(oldClusterCentres[c], 0, clusterCentres[c], 0, featureVectorLength);
		}
	}
	
	private void memorizeOldClusterCentres(){
		// Swaps instead of copying: the current centres become the old ones, and clusterCentres
		// now holds stale values that recalculateClusters zeroes before use.
		float[][] temp = oldClusterCentres;
		oldClusterCentres = clusterCentres;
		clusterCentres = temp;
	}
	
	private boolean checkStop(){
		// The counter has already been decremented, so a start value of 100 allows at most 100
		// passes; the loop can end earlier once no coordinate has moved.
		if(startIter==0) return false; //czlowiek ustalil iteracje

		//porownanie wspolrzednych osrodkow
		for(int c=0; c<numberOfClusters; c++)
			for(int f=0; f<featureVectorLength; f++)
				if(clusterCentres[c][f] != oldClusterCentres[c][f])
					return true; //jesli chociaz jedna wspolrzedna klastra sie zmienila to nie zatrzymuj sie
		return false; //zaden klaster nie przesunal sie na nastepna iteracje to zatrzymaj sie
	}
	
	private void nextIter(){
		startIter--;
	}
	
	public void printResultData(){
		// Reassigns against the final centres, which can differ from the assignment that cluster
		// returned, because the last pass recomputed centres after assigning; the shared array is
		// overwritten.
		attachToClusters();
		for(int c=0; c<numberOfClusters; c++){
			System.out.println("Cluster "+c);
			for(int i=0; i<trainingData.length; i++){
				if(attachToClusters[i]==c){
					System.out.print(i+" -- ");
					for(int f=0; f<featureVectorLength; f++)
						System.out.print(trainingData[i][f]+"  ");
					System.out.println();
				}
			}
		}
	}

	public float[][] getClusterCentres() {
		return clusterCentres;
	}

	@Override
	public int[] cluster(float featureVectors[][]) {
		trainingData = featureVectors;
		// The feature length is taken from the first row, so empty input fails here and every row
		// must be at least this long.
		featureVectorLength = trainingData[0].length;
		
		initializeClusters();
		
		// Order matters: recalculateClusters needs fresh assignments, and it needs the saved
		// centres for clusters that end up empty.
		do {
			attachToClusters();
			memorizeOldClusterCentres();
			recalculateClusters();
			nextIter();
		} while (checkStop());
		
		return attachToClusters;
	}

	@Override
	public int[] getClustersAssignment() {
		return attachToClusters;
	}

	@Override
	public int getCluster(float[] sample) {
        // Uses the same nearest-centre rule as attachToClusters, and needs centres set by a
        // previous cluster call.
        float minDistance = Float.MAX_VALUE;
        int selectedCluster = 0;

        for(int c=0; c<numberOfClusters; c++){
            float[] clusterCenter = clusterCentres[c];
            float distance = distanceFunction.dist(clusterCenter, sample);
            if(distance < minDistance){
                minDistance = distance;
                selectedCluster = c;
            }
        }

        return selectedCluster;
	}

	
	@Override
	public String toString() {
	    return "KMeans("+numberOfClusters+")";
	}

	public static void main(String[] args) {
		float[][] testData = new float[10][1];
		testData[0][0] = 5;
		testData[1][0] = 4;
		testData[2][0] = -1;
		testData[3][0] = -3;
		testData[4][0] = -2;
		testData[5][0] = 6;
		testData[6][0] = 7;
		testData[7][0] = -4;
		testData[8][0] = -2;
		testData[9][0] = 4;
		
		KMeans kmeans = new KMeans(4);
		kmeans.cluster(testData);
		kmeans.printResultData();
	}
}
