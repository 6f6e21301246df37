/*
 * Named collection of per-image descriptors, kept in six maps keyed by descriptor name: float
 * vectors, feature vector sets, density operators, word lists, 2D double arrays and arbitrary
 * objects. The set methods store under the fixed key DEFAULT and overwrite any earlier value. The
 * add methods refuse a name that is already present and return false, leaving the first value in
 * place. Identity rests on the name alone, so two signatures with the same name are equal whatever
 * descriptors they hold.
 */
package pl.pelbenix.pwr.image.basic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class ImageSignature implements Serializable{
	private static final long serialVersionUID = 1643825997065854584L;
	
	/**
	 * Key used by the set methods and the no-argument getters; adding under the name "default"
	 * therefore fills the same slot those getters read.
	 */
	private static final String DEFAULT = "default";
	
	private String name;
	
    //Signatures
    private Map<String,float[]> globalSignatures;//Global signature per image
    private Map<String,IFeatureVectorSet> localSignatures;//Local signature
    private Map<String,IDoubleOperator1P<double[]>> pdfSignature;//PDF signature of image
    private Map<String,Object> externalSignatures;//Any external signature
    private Map<String,List<String>> textSignatures;//Text signature - list of words
    private Map<String,double[][]> dependencySignatures;
	
    
    /**
     * Creates every map except globalSignatures. The name must be non-null, because hashCode and
     * equals call methods on it.
     */
    public ImageSignature(String name) {
    	this.name = name;
    	localSignatures = new HashMap<String,IFeatureVectorSet>();
    	pdfSignature = new HashMap<String,IDoubleOperator1P<double[]>>();
    	externalSignatures = new HashMap<String,Object>();
    	textSignatures = new HashMap<String,List<String>>();
    	dependencySignatures = new HashMap<String,double[][]>();
    }
    
    public String getName() {
    	return name;
    }
    
	public void setGlobalSignature(float[] value) {
    	// globalSignatures is created here on first use rather than in the constructor, which is
    	// why both getters check it for null and return null until something is stored.
    	if (globalSignatures == null) globalSignatures = new HashMap<String,float[]>();
		globalSignatures.put(DEFAULT, value);
	}

	public boolean addGlobalSignature(String name, float[] value) {
    	if (globalSignatures == null) globalSignatures = new HashMap<String,float[]>();
    	// Duplicate name: nothing is stored and the earlier vector stays. For example, add("h", a)
    	// followed by add("h", b) returns true, then false, and getGlobalSignature("h") still
    	// returns a.
    	if (globalSignatures.containsKey(name)) return false;
    	globalSignatures.put(name, value);
    	return true;
	}
	
	public float[] getGlobalSignature() {
		if (globalSignatures == null) return null;
		return globalSignatures.get(DEFAULT);
	}
	
	public float[] getGlobalSignature(String name) {
		if (globalSignatures == null) return null;
		return globalSignatures.get(name);
	}
	
	
    /**
     * Overwrites any earlier default value, unlike addLocalSignature, which never replaces an
     * existing entry.
     */
    public void setLocalSignature(IFeatureVectorSet value) {
		localSignatures.put(DEFAULT, value);
	}

	public boolean addLocalSignature(String name, IFeatureVectorSet value) {
    	if (localSignatures.containsKey(name)) return false;
		localSignatures.put(name, value);
		return true;
	}
	
	public IFeatureVectorSet getLocalSignature() {
		return localSignatures.get(DEFAULT);
	}
	
	public IFeatureVectorSet getLocalSignature(String name) {
		return localSignatures.get(name);
	}
	

	public void setPDFSignature(IDoubleOperator1P<double[]> value) {
		pdfSignature.put(DEFAULT, value);
	}

	public boolean addPDFSignature(String name, IDoubleOperator1P<double[]> value) {
    	if (pdfSignature.containsKey(name)) return false;
		pdfSignature.put(name, value);
		return true;
	}
	
	public IDoubleOperator1P<double[]> getPDFSignature() {
		return pdfSignature.get(DEFAULT);
	}
	
	public IDoubleOperator1P<double[]> getPDFSignature(String name) {
		return pdfSignature.get(name);
	}
	
	
	public void setTextSignature(List<String> value) {
		textSignatures.put(DEFAULT, value);
	}

	public boolean addTextSignature(String name, List<String> value) {
    	if (textSignatures.containsKey(name)) return false;
		textSignatures.put(name, value);
		return true;
	}
	
	public List<String> getTextSignature() {
		return textSignatures.get(DEFAULT);
	}
	
	public List<String> getTextSignature(String name) {
		return textSignatures.get(name);
	}

	
	/**
	 * Dependency and external signatures have no default slot and can only be reached by name.
	 */
	public boolean addDependencySignature(String name, double[][] value) {
    	if (dependencySignatures.containsKey(name)) return false;
		dependencySignatures.put(name, value);
		return true;
	}
	
	public double[][] getDependencySignature(String name) {
		return dependencySignatures.get(name);
	}
	
	
	public boolean addExternalSignature(String name, Object value) {
    	if (externalSignatures.containsKey(name)) return false;
		externalSignatures.put(name, value);
		return true;
	}
	
	public Object getExternalSignature(String name) {
		return externalSignatures.get(name);
	}
	
	/**
	 * Hash and equality both use only name, so they stay consistent, and a HashSet keeps one
	 * signature per name regardless of its stored descriptors.
	 */
	public int hashCode() {
        return name.hashCode();
    }
    
    public boolean equals(Object o) {
        if (o instanceof ImageSignature) {
        	ImageSignature is = (ImageSignature)o;
            return name.equals(is.name);
        } else return false;
    } 
    
}
