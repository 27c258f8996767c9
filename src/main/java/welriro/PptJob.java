/*
 * Holds package-visible settings whose defaults the constructor sets: x_ScalePj and y_ScalePj 100,
 * angPj 0, opaPj 0.5, and x_SizePj and y_SizePj 1; the boolean flags start false.
 */
package welriro;

public class PptJob 
{
    String imFiPj;
    String imDiPj;
    String imAllPj;    
    String outFiPj;    
    String outDiPj;
    String outAllPj;
    
    boolean doFlPj;    
    boolean fitWidthPj = false;
    boolean distoPj = false;
    boolean overLayPj = false;
    int angPj;
    float opaPj;
    int x_ScalePj;
    int x_SizePj;
    int y_ScalePj;
    int y_SizePj;
        
    PptJob()
    {
        x_ScalePj = 100;
        y_ScalePj = 100;
        angPj = 0;       
        opaPj = 0.5f;
        x_SizePj = 1;
        y_SizePj = 1;     
    }    
}
