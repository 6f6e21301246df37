package registration;

import numericalMethods.function.nmDoubleArrayParametrized;
import numericalMethods.function.nmDoubleValued;

/**
 * The function Powell's method minimizes for RegisterMI: the negative mutual
 * information between the reference and the image moved by the parameters
 * {x translation, y translation, rotation in degrees about the centre}. The
 * joint histogram takes, for each reference pixel that falls inside the image,
 * the moved image's grey value interpolated bilinearly there, so the value
 * changes smoothly with the parameters.
 */
public class SearchMI implements nmDoubleArrayParametrized, nmDoubleValued {

    protected float min;
    protected float scale;
    protected float [] reference;
    protected float [] image;
    protected int width;
    protected int height;
    protected int bins;
    protected double [] p=new double[3];

    public SearchMI(float min,float max,float scale,float [] reference,float [] image,int width){
        this.min=min;
        this.scale=scale;
        this.reference=reference;
        this.image=image;
        this.width=width;
        this.height=reference.length/width;
        this.bins=bin(max)+1;
    }

    protected int bin(float value){
        return (int)((value-min)*scale);
    }

    public int getDoubleArrayParameterLength(){
        return p.length;
    }

    public void setDoubleArrayParameter(double [] p,int offset){
        System.arraycopy(p,offset,this.p,0,this.p.length);
    }

    public double getDoubleValue(){
        double [][] joint=new double[bins][bins];
        double cos=Math.cos(Math.toRadians(p[2]));
        double sin=Math.sin(Math.toRadians(p[2]));
        double cx=(width-1)/2.0, cy=(height-1)/2.0;
        double total=0;
        for(int y=0;y<height;y++)
            for(int x=0;x<width;x++){
                double fx=cos*(x-cx)-sin*(y-cy)+cx+p[0];
                double fy=sin*(x-cx)+cos*(y-cy)+cy+p[1];
                if(fx<0||fy<0||fx>width-1||fy>height-1)
                    continue;
                int ix=Math.min((int)fx,width-2), iy=Math.min((int)fy,height-2);
                double dx=fx-ix, dy=fy-iy;
                double v=(1-dy)*((1-dx)*image[iy*width+ix]+dx*image[iy*width+ix+1])
                        +dy*((1-dx)*image[(iy+1)*width+ix]+dx*image[(iy+1)*width+ix+1]);
                joint[bin(reference[y*width+x])][bin((float)v)]++;
                total++;
            }
        if(total==0)
            return 0;
        double [] pr=new double[bins], pi=new double[bins];
        for(int a=0;a<bins;a++)
            for(int b=0;b<bins;b++){
                joint[a][b]/=total;
                pr[a]+=joint[a][b];
                pi[b]+=joint[a][b];
            }
        double mi=0;
        for(int a=0;a<bins;a++)
            for(int b=0;b<bins;b++)
                if(joint[a][b]>0)
                    mi+=joint[a][b]*Math.log(joint[a][b]/(pr[a]*pi[b]));
        return -mi;
    }
}
