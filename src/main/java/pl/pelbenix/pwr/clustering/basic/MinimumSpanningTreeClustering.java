/*
 * Groups samples by cutting a minimum spanning tree. cluster builds a VectorDistanceFullGraph from
 * the data and distance function, gets a tree from PrimMST, removes the heaviest edges
 * numOfClusters - 1 times, and then labels the remaining connected parts with FindUnion. The
 * labels are renumbered densely from 0 and kept, together with the training data, so getCluster
 * can give a new sample the label of its nearest training sample.
 */
package pl.pelbenix.pwr.clustering.basic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.clustering.IClusterer;
import pl.pelbenix.pwr.graph.INonDirectedGraph;
import pl.pelbenix.pwr.graph.algo.FindUnion;
import pl.pelbenix.pwr.graph.algo.PrimMST;
import pl.pelbenix.pwr.graph.model.FixedNodeNonDirectedGraph;
import pl.pelbenix.pwr.graph.model.VectorDistanceFullGraph;
import pl.pelbenix.pwr.graph.model.parts.Edge;
import pl.pelbenix.pwr.vector.distance.IDistance;

public class MinimumSpanningTreeClustering implements IClusterer, Serializable {
    private static final long serialVersionUID = -4872457551310551644L;

    private float[][] trainingData;
    private IDistance distance;

    private int numOfClusters;
    private INonDirectedGraph fullDistanceGraph;
    private FixedNodeNonDirectedGraph minimumSpanningTree;
    private int[] clusterAssigment;

    public MinimumSpanningTreeClustering(IDistance distance, int numOfClusters) {
        this.distance = distance;
        this.numOfClusters = numOfClusters;
    }

    private void buildPrimMST() {
        PrimMST mst = new PrimMST();
        this.minimumSpanningTree = mst.apply(this.fullDistanceGraph);
    }

    private void removeLongestEdge() {
        Edge longest = null;
        double maxDistance = Double.NEGATIVE_INFINITY;

        // Scans every remaining edge; strict greater-than keeps the first of equally heavy edges,
        // and a tree with no edges is left unchanged.
        int edges = minimumSpanningTree.getNumberOfEdges();
        for (int i = 0; i < edges; i++) {
            Edge edge = minimumSpanningTree.getEdge(i);
            double distance = edge.getWeight();
            if (distance > maxDistance) {
                maxDistance = distance;
                longest = edge;
            }
        }

        if (longest != null) {
            minimumSpanningTree.removeEdge(longest.getNodeA(), longest.getNodeB());
        }
    }

    private void removeLongestEdges() {
        // remove longest edge number of cluster - 1 times
        for (int k = 0; k < this.numOfClusters - 1; k++) {
            this.removeLongestEdge();
        }
    }

    private void generateClusters() {
        removeLongestEdges();
    }

    private void prepareClusterAssigment() {
        FindUnion findUnion = new FindUnion();
        this.clusterAssigment = findUnion.apply(minimumSpanningTree);

        // some number should be reassigned, because number of clusters is less
        // than vertexes
        Map<Integer, Integer> clusterMapping = new HashMap<Integer, Integer>();
        // Gives labels new numbers from 0 in order of first appearance; for example, FindUnion
        // labels [7,7,2,7,2] become [0,0,1,0,1].
        for (int i = 0; i < clusterAssigment.length; i++) {
            int origCluster = this.clusterAssigment[i];
            if (!clusterMapping.containsKey(origCluster)) {
                clusterMapping.put(origCluster, clusterMapping.size());
            }
        }

        for (int i = 0; i < clusterAssigment.length; i++) {
            int origCluster = this.clusterAssigment[i];
            int mappedCluster = clusterMapping.get(origCluster);

            this.clusterAssigment[i] = mappedCluster;
        }
    }

    @Override
    public int[] cluster(float[][] data) {
        this.trainingData = data;

        System.out.println("Building distance graph...");
        this.fullDistanceGraph = new VectorDistanceFullGraph(this.trainingData, distance);

        System.out.println("Building minimum spanning tree...");
        this.buildPrimMST();

        System.out.println("Generating clusters...");
        this.generateClusters();


        System.out.println("Preparing clusters assigment...");
        this.prepareClusterAssigment();

        System.out.println("Done.");

        return this.clusterAssigment;
    }
    
    private int findNearestNeighbor(float[] featureVector) {
        int minIndex = 0;
        double minValue = Double.MAX_VALUE;
        
        // Linear scan over all training samples; the strict comparison keeps the lowest index
        // among equally near samples.
        for(int i = 0; i < this.trainingData.length; i++){
            float[] vector = this.trainingData[i];
            double distValue = this.distance.dist(vector, featureVector);
            
            if(distValue < minValue) {
                minValue = distValue;
                minIndex = i;
            }
        }
        
        return minIndex;
    }

    @Override
    public int[] getClustersAssignment() {
        return this.clusterAssigment;
    }

    @Override
    public int getCluster(float[] featureVector) {
        // Depends on cluster having run, because both the training data and the assignment come
        // from that call.
        int nearestIndex = this.findNearestNeighbor(featureVector);
        return this.clusterAssigment[nearestIndex];
    }

    @Override
    public String toString() {
        return "MSTClusterer("+this.numOfClusters+")";
    }

}
