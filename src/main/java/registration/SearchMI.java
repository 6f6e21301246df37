package registration;

import numericalMethods.function.nmDoubleArrayParametrized;
import numericalMethods.function.nmDoubleValued;

/**
 * The function Powell's method minimizes for RegisterMI: the negative mutual
 * information between the reference and the image moved by the parameters
 * {x translation, y translation, rotation in degrees about the centre}. The
 * joint histogram is built by partial volume interpolation, so the value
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
                int ix=(int)Math.floor(fx), iy=(int)Math.floor(fy);
                double dx=fx-ix, dy=fy-iy;
                int r=bin(reference[y*width+x]);
                for(int j=0;j<2;j++)
                    for(int i=0;i<2;i++){
                        int sx=ix+i, sy=iy+j;
                        if(sx<0||sy<0||sx>=width||sy>=height)
                            continue;
                        double w=(i==0?1-dx:dx)*(j==0?1-dy:dy);
                        joint[r][bin(image[sy*width+sx])]+=w;
                        total+=w;
                    }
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
