/*
 * Aligns an image to a fixed reference. The constructor stores the reference and caches its min
 * and max. register combines those with the image's range, builds a SearchMI over it, and runs
 * nmPowell.search from a zero-started parameter vector. The result is kept in estimate for
 * toString.
 */
package registration;

import bijnum.BIJmatrix;
import bijnum.BIJmi;

import numericalMethods.calculus.minimizing.nmPowell;

public class RegisterMI extends Register {
    
    protected float [] minmaxref;
    
    protected double precision=0.001;
    
    public RegisterMI(){
    }
    public RegisterMI(float [] reference,int width){
        this.reference=reference;
        this.mask=null;
	this.width=width;
        // register reads minmaxref, so it needs an object built by this constructor; the
        // no-argument one leaves it unset.
        minmaxref=BIJmatrix.minmax(reference);
    }

    public float[] register(float[] image) {
        
        float[] minmaxim=BIJmatrix.minmax(image);
        // The shared range covers both images: an image in [10,200] and a reference in [0,180]
        // give [0,200].
        float min=Math.min(minmaxim[0],minmaxref[0]); //we take min and max values for both pictures
        float max=Math.max(minmaxim[1],minmaxref[1]);
        float scale=BIJmi.getNiceScale(min,max);
        SearchMI f=new SearchMI(min,max,scale,reference,image,width);
        double[] p=new double[f.getDoubleArrayParameterLength()];
        
        p[0]=0;
        p[1]=0;
        p[2]=0;
        
        f.setDoubleArrayParameter(p,0);
        precision=0.001;
        // p is read back as the estimate after both calls, so the second search starts from
        // whatever the first left in p.
        nmPowell.search(p,precision,f,f,200,false);
        nmPowell.search(p,precision,f,f,200,false);
        
        estimate=new float[p.length];
        for(int i=0;i<p.length;i++)
            estimate[i]=(float)p[i];
        
        return estimate;
    }
    
    /**
     * Lists the last estimate separated by tabs, with a trailing tab; it needs register to have
     * run.
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<estimate.length;i++){
            sb.append(estimate[i]);
            sb.append("\t");
        }
        return sb.toString();
    }
    
}
