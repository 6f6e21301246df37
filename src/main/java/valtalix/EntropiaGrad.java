/*
 * Both ucz overloads convert the labels into the shared arrays klasy (±1) and idx (0/1), then call
 * the private ucz. That method counts the classes and, only when both are present, runs uczLosowo,
 * uczGradient and przypisanie in that order. All stages share wagi, the current weights, and bWagi
 * with bOc, the best weights found so far and their score. Every candidate is scored by
 * ocenRozwiazanieEntropia, and a candidate is kept only when its score is lower than bOc. testuj
 * reads klasyLicz and decyzje, which only ucz sets, so ucz must run before testuj.
 */
package valtalix;

import Jama.Matrix;

import java.util.Random;

/**
 * Liniowy klasyfikator binarny z aktywacja tanh, uczony przez
 * minimalizacje entropii (losowo, a nastepnie metoda Newtona).
 */
public class EntropiaGrad {

    /**
     * Number of features per row; wagi has dim+1 entries, and the last one is the threshold.
     */
    private int dim;
    
    private double dane[][];
    /**
     * Labels as +1 or -1, used as targets and as signs in the accuracy count.
     */
    private double klasy[];
    /**
     * Labels as 0 or 1, used as array indices into the per-class accumulators.
     */
    private int idx[];
    /**
     * Training rows per class; a zero in either slot means training is skipped and testuj answers
     * with a constant.
     */
    private int klasyLicz[];
    
    /**
     * decyzje[0] answers for non-negative outputs and decyzje[1] for negative outputs.
     */
    private boolean decyzje[];
    
    private double wagi[];
    private double bWagi[];
    
    /**
     * Lowest entropy score seen so far; bWagi holds the weights that reached it.
     */
    private double bOc;
    
    /**
     * Static, so these settings apply to every instance.
     */
    public static int losoweCykle = 1000;
    public static int gradientoweCykle = 1000;
    
    public static boolean glosno = false;
    /**
     * Scales the linear sum before tanh. A raw sum of 0.05 becomes 1.0, giving tanh of about 0.76,
     * so outputs saturate quickly.
     */
    private double mnoznik = 20.0;
    
    public static boolean uczenieGradientowe = true;
    
    private Random r;
    
    public EntropiaGrad(int seed) {
        // A fixed seed makes the random search repeat exactly for the same data.
        r = new Random(seed);
    }
    /**
     * 
     * @param dane
     * @param kl
     *            musi byc 0 bądz 1
     */
    public void ucz(double[][] dane, int[] kl) {
        // konwersja etykiet
        this.dane = dane;
        // Any label other than 1 is treated as class 0.
        klasy = new double[kl.length];
        idx = new int[kl.length];
        for (int i = 0; i < kl.length; i++) {
            klasy[i] = kl[i] == 1 ? +1.0 : -1.0;
            idx[i] = kl[i] == 1 ? 1 : 0;
        }

        // wlasciwa nauka
        dim = this.dane[0].length;
        ucz();
    }
    
    public void ucz(double[][] dane, boolean[] kl) {
        // konwersja etykiet
        this.dane = dane;
        klasy = new double[kl.length];
        idx = new int[kl.length];
        for (int i = 0; i < kl.length; i++) {
            klasy[i] = kl[i] ? +1.0 : -1.0;
            idx[i] = kl[i] ? 1 : 0;
        }

        // wlasciwa nauka
        dim = this.dane[0].length;
        ucz();
    }
    
    private void ucz() {
        klasyLicz = new int[2];
        for (int i = 0; i < klasy.length; i++)
            klasyLicz[idx[i]]++;
        
        // With a single class, wagi and decyzje stay unset; testuj then answers from klasyLicz
        // alone.
        if (klasyLicz[0] == 0 || klasyLicz[1] == 0) {
            return;
        }
        
        uczLosowo();
        if (uczenieGradientowe) {
            uczGradient();
        }
        przypisanie();
    }
    
    private void losujWagi() {
        for (int i = 0; i < wagi.length; i++) {
            // Each weight is drawn uniformly from [-1, 1).
            wagi[i] = r.nextDouble() * 2 - 1.0;
        }
    }
    
    private void zapiszWagi() {
        for (int i = 0; i < wagi.length; i++) {
            bWagi[i] = wagi[i];
        }
    }
    private void przywrocWagi() {
        for (int i = 0; i < wagi.length; i++) {
            wagi[i] = bWagi[i];
        }
    }

    private void odwrocWagi() {
        for (int i = 0; i < wagi.length; i++) {
            wagi[i] = -wagi[i];
        }
    }
    
    private void uczLosowo() {
        // The all-zero starting weights are saved first, so they are restored when no random draw
        // scores better.
        wagi = new double[dim + 1];
        bWagi = new double[dim + 1];
        
        zapiszWagi();
        
        bOc = Double.POSITIVE_INFINITY;
        
        // Najpierw uczenie losowo
        for (int i = 0; i < losoweCykle; i++) {
            losujWagi();
            double oc = ocenRozwiazanieEntropia();
            // A NaN score fails this comparison, so such a draw is never kept.
            if (oc < bOc) {
                zapiszWagi();
                bOc = oc;
            }
            if (glosno) System.out.println("L" + i + " " + bOc + " " + oc);
        }
        
        // Leaves the best random weights in wagi as the starting point for uczGradient.
        przywrocWagi();
    }
    
    private void uczGradient() {
        boolean newton = true;
        double initBeta = 10.0;
        double beta = initBeta;
        
        double k = 1.0e-3;
                
        int iter = 0;
        int bezZmian = 0;    
        // Stops after 20 consecutive steps without improvement or after gradientoweCykle
        // iterations. k is the diagonal damping: it starts at 1e-3, is multiplied by 0.1 after
        // each improvement and by 10 after each failure.
        while (bezZmian < 20 && iter < gradientoweCykle) {
            // Every step starts from the best weights, so a rejected step is dropped and retried
            // with a larger k.
            przywrocWagi();
            // do wyznaczenia kierunku
            double p = 0.;
            double n = 0.;
            double I = dane.length;
            double fp = 0.;
            double fn = 0.;
            double fi = 0.;
            double gxp[] = new double[wagi.length];
            double gxn[] = new double[wagi.length];
            double gxi[] = new double[wagi.length];
            double hxp[][] = new double[wagi.length][wagi.length];
            double hxn[][] = new double[wagi.length][wagi.length];
            double hxi[][] = new double[wagi.length][wagi.length];
            double grad[] = new double[wagi.length];
            double grd2[] = new double[wagi.length];
            double hess[][] = new double[wagi.length][wagi.length];

            // LICZENIE POCZATKOWE
            for (int d = 0; d < dane.length; d++) {
                double l = liniowy(dane[d], wagi);
                double f = aktywacja(l);
                // l already contains mnoznik, so the derivative of the output with respect to a
                // weight w is g times that weight's input. h follows the same rule for second
                // derivatives.
                double g = aktywacjaPrim(l) * mnoznik;
                double h = aktywacjaBis(l) * mnoznik * mnoznik;
                if (klasy[d] > 0) {
                    p++;
                } else {
                    n++;
                }
                fi += f;
                if (klasy[d] > 0) {
                    fp += f;
                } else {
                    fn += f;
                }

                for (int w = 0; w < wagi.length; w++) {
                    // The threshold weight is subtracted in liniowy, so its input is -1.
                    double xw = (w == wagi.length - 1 ? -1.0 : dane[d][w]);
                    gxi[w] += g * xw;

                    if (klasy[d] > 0) {
                        gxp[w] += g * xw;
                    } else {
                        gxn[w] += g * xw;
                    }
                }
                
                if (newton) {
                    for (int w1 = 0; w1 < wagi.length; w1++) {
                        double xw = (w1 == wagi.length - 1 ? -1.0 : dane[d][w1]);
                        for (int v = 0; v < wagi.length; v++) {
                            double xv = (v == wagi.length - 1 ? -1.0 : dane[d][v]);
                            hxi[w1][v] += h * xw * xv;

                            if (klasy[d] > 0) {
                                hxp[w1][v] += h * xw * xv;
                            } else {
                                hxn[w1][v] += h * xw * xv;
                            }
                        }
                    }
                }
            }

            // Soft masses: each positive row sends (f+1)/2 to the positive output, so fEpp =
            // (fp+p)/2. fEnp = (p-fp)/2 is the mass the positives send to the negative output, and
            // fEpk and fEnk are the totals over all rows.
            double fEpp = 1. / 2. * fp + 1. / 2. * p;
            // A non-positive mass gets log -1, which makes the (log+1) factor zero and removes
            // that term from the gradient.
            double fEppL = fEpp > 0 ? Math.log(fEpp) : -1.0;
            double fEpn = 1. / 2. * fn + 1. / 2. * n;
            double fEpnL = fEpn > 0 ? Math.log(fEpn) : -1.0;
            double fEpk = 1. / 2. * fi + 1. / 2. * I;
            double fEpkL = fEpk > 0 ? Math.log(fEpk) : -1.0;

            double fEnp = 1. / 2. * p - 1. / 2. * fp;
            double fEnpL = fEnp > 0 ? Math.log(fEnp) : -1.0;
            double fEnn = 1. / 2. * n - 1. / 2. * fn;
            double fEnnL = fEnn > 0 ? Math.log(fEnn) : -1.0;
            double fEnk = 1. / 2. * I - 1. / 2. * fi;
            double fEnkL = fEnk > 0 ? Math.log(fEnk) : -1.0;

            for (int w = 0; w < wagi.length; w++) {
                // Uses d(x ln x)/dw = x'(ln x + 1) with x' = ±gx/2. The result is the gradient of
                // the same entropy that ocenRozwiazanieEntropia computes as sig.
                double gEpp = 1.0 / 2.0 * gxp[w] * (fEppL + 1);
                double gEpn = 1.0 / 2.0 * gxn[w] * (fEpnL + 1);
                double gEpk = 1.0 / 2.0 * gxi[w] * (fEpkL + 1);
                double gEp = -(gEpp + gEpn - gEpk) / I;

                double gEnp = -1.0 / 2.0 * gxp[w] * (fEnpL + 1);
                double gEnn = -1.0 / 2.0 * gxn[w] * (fEnnL + 1);
                double gEnk = -1.0 / 2.0 * gxi[w] * (fEnkL + 1);
                double gEn = -(gEnp + gEnn - gEnk) / I;

                grad[w] = gEp + gEn;
            }

            if (newton) {
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    for (int v = 0; v < wagi.length; v++) {

                        // Uses d²(x ln x) = x''(ln x + 1) + x'²/x, where x'' = ±hx/2 and x'²/x =
                        // gx·gx/(4x).
                        double hEpp = 1.0 / 2.0 * hxp[w1][v] * (fEppL + 1)
                                + 1.0 / 4.0 * gxp[w1] * gxp[v] / fEpp;
                        double hEpn = 1.0 / 2.0 * hxn[w1][v] * (fEpnL + 1)
                                + 1.0 / 4.0 * gxn[w1] * gxn[v] / fEpn;
                        double hEpk = 1.0 / 2.0 * hxi[w1][v] * (fEpkL + 1)
                                + 1.0 / 4.0 * gxi[w1] * gxi[v] / fEpk;
                        double hEp = -(hEpp + hEpn - hEpk) / I;

                        // ujemne
                        double hEnp = -1.0 / 2.0 * hxp[w1][v] * (fEnpL + 1)
                                + 1.0 / 4.0 * gxp[w1] * gxp[v] / fEnp;
                        double hEnn = -1.0 / 2.0 * hxn[w1][v] * (fEnnL + 1)
                                + 1.0 / 4.0 * gxn[w1] * gxn[v] / fEnn;
                        double hEnk = -1.0 / 2.0 * hxi[w1][v] * (fEnkL + 1)
                                + 1.0 / 4.0 * gxi[w1] * gxi[v] / fEnk;
                        double hEn = -(hEnp + hEnn - hEnk) / I;
                        
                        hess[w1][v] = hEp + hEn;
                    }
                }

                // dodaje do przekatnej stala k
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    hess[w1][w1] += k;
                }
                
                // A large k makes the step close to the gradient divided by k, a short gradient
                // step. A small k gives an almost pure Newton step.
                Matrix hM = new Matrix(hess);
                // Macierz jednostkowa zostaje, gdy Hessianu nie da sie odwrocic
                Matrix ihM = Matrix.identity(wagi.length, wagi.length);
                try {
                    // If inversion throws, the identity matrix stays, and the step is the plain
                    // gradient.
                    ihM = hM.inverse();                
                } catch (Exception e) { };
                
                double inverseHess[][] = ihM.getArray();
                
                // grd2 = H⁻¹·grad, the Newton step that is subtracted from the weights below.
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    double delta = 0;
                    for (int v = 0; v < wagi.length; v++) {
                        delta += inverseHess[w1][v] * grad[v];
                    }
                    grd2[w1] = delta;
                }
            }

            if (newton) {
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    double delta = grd2[w1];
                    wagi[w1] = wagi[w1] - delta;
                }
            } else {
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    double delta = grad[w1] * beta;
                    wagi[w1] = wagi[w1] - delta;
                }
            }
            boolean improve = false;
            double oc = ocenRozwiazanieEntropia();
            // Only a strict decrease counts, so an equal score adds one to bezZmian.
            if (oc < bOc) {
                zapiszWagi();
                bOc = oc;
                beta = initBeta; // resetowanie dlugosci
                improve = true;
                bezZmian = 0; // do zakonczenia jesli nie poprawia sie pare razy
                
                k *= 0.1;
            } else {
                beta *= 0.5;
                bezZmian++;
                
                k *= 10;
            }
            
            // print is fixed at false here, so the HESS and GRAD dump is printed only if this line
            // changes.
            boolean print = false;
            if (print && glosno) {
                System.out.print("HESS:");
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    System.out.print(((float) grd2[w1]) + "   ");
                }
                System.out.println();
                System.out.print("GRAD:");
                for (int w1 = 0; w1 < wagi.length; w1++) {
                    System.out.print(((float) grad[w1]) + "   ");
                }
                System.out.println();
                
            }
            
            if (glosno) {
                if (newton) {
                    System.out.println("H" + iter + " " + bOc + " " + oc + " " + improve
                        + " " + (float) k);
                } else {
                    System.out.println("G" + iter + " " + bOc + " " + oc + " " + improve
                            + " " + (float) beta);
                
                }
            }
            iter++;
        }
        // Leaves the best weights found, not the weights from the last step.
        przywrocWagi();
    }
    
    private void przypisanie() {

        double[] zliczenieP = new double[2];
        double[] zliczenieN = new double[2];
        
        for (int d = 0; d < dane.length; d++) {
            double l = liniowy(dane[d], wagi);
            double f = aktywacja(l);
            // Splits each output into a positive share p and a negative share n, with p + n = 1.
            double p = (f + 1.0) * 0.5;
            double n = (1.0 - f) * 0.5;
            int idx = this.idx[d];
            zliczenieP[idx] += p;
            zliczenieN[idx] += n;            
        }
        
        // Averages each class's shares, dividing by class size plus one.
        zliczenieP[0] /= (klasyLicz[0]+1);
        zliczenieN[0] /= (klasyLicz[0]+1);
        zliczenieP[1] /= (klasyLicz[1]+1);
        zliczenieN[1] /= (klasyLicz[1]+1);
        
        decyzje = new boolean[2];
        // Example: class 0 has 3 rows with p summing to 0.3, giving 0.075, and class 1 has 4 rows
        // with p summing to 3.5, giving 0.7. decyzje[0] becomes true, so non-negative outputs
        // predict class 1.
        if (zliczenieP[1] >= zliczenieP[0]) {
            decyzje[0] = true;
        } else {
            decyzje[0] = false;
        }
        if (zliczenieN[1] >= zliczenieN[0]) {
            decyzje[1] = true;
        } else {
            decyzje[1] = false;
        }
    }

    
    /**
     * Class-balanced squared error: each class adds its mean of (label - output)², so the result
     * lies between 0 and 8.
     */
    private double ocenRozwiazanieWDelta() {
        double MSE = 0;
        int cnt[] = new int[2];
        for (int i = 0; i < dane.length; i++) {
            cnt[idx[i]] = cnt[idx[i]] + 1;
        }
        for (int i = 0; i < dane.length; i++) {
            double wektor[] = dane[i];
            double p = testujSmooth(wektor);
            double mse = (klasy[i] - p) * (klasy[i] - p);
            
            MSE += mse / cnt[idx[i]];
        }
        return MSE;
    }
    
    private double ocenRozwiazanieEntropia() {
        double pp[] = new double[2];
        double pn[] = new double[2];
        double cnt[] = new double[2];
        double dct[] = new double[2];
        int accP = 0;
        int accN = 0;
        double n = dane.length;
        for (int i = 0; i < dane.length; i++) {
            double wektor[] = dane[i];
            double p = testujSmooth(wektor);
            int idx = this.idx[i];
            // pp[c] and pn[c] hold the soft mass that class c sends to the positive and negative
            // output. dct holds the totals for each output.
            pp[idx] += (p + 1.0) * 0.5;
            pn[idx] += (1.0 - p) * 0.5;
            
            dct[1] += (p + 1.0) * 0.5;
            dct[0] += (1.0 - p) * 0.5;
          
            if (p * klasy[i] > 0) {
                accP++;
            } else {
                accN++;
            }
            cnt[idx] += 1.0;
        }
        // sig is the conditional entropy of the class given the output, written without
        // normalising: -(Σ m ln m - D ln D)/n.
        double sep = -(pp[1] * Math.log(pp[1]) + pp[0] * Math.log(pp[0]) - dct[1] * Math.log(dct[1]))/n;
        double sen = -(pn[1] * Math.log(pn[1]) + pn[0] * Math.log(pn[0]) - dct[0] * Math.log(dct[0]))/n;
        double sig = sep + sen;
        
        for (int i = 0; i < 2; i++) {
            pp[i] /= dct[1];
            pn[i] /= dct[0];
        }
        // Example: pp = [1, 3] normalises to [0.25, 0.75], and ep = -(0.25 ln 0.25 + 0.75 ln
        // 0.75), about 0.562.
        double ep = -pp[0]*Math.log(pp[0])-pp[1]*Math.log(pp[1]);
        double en = -pn[0]*Math.log(pn[0])-pn[1]*Math.log(pn[1]);
        
        
        double mse = ocenRozwiazanieWDelta();
        
        // Output entropies weighted by their share of all rows; this is 0 when each output side
        // holds rows of one class only.
        double ig = dct[1] / n * ep + dct[0] / n * en;
        
        if (glosno) {
            System.out.format("%7.3f %7.3f %7.3f %7.3f %7.3f %7.3f %7.3f %7.3f %7.3f %d %d\n", pp[0], pn[0], pp[1], pn[1], ep, en, ig, sig, mse, accP, accN);
        }
        
        // kontrola zgodnosci dwoch sposobow liczenia entropii
        double delta = Math.abs(sig-ig);
        // sig and ig are equal in theory, so a gap above 1e-5 ends the process with status 0. A
        // zero mass makes both values NaN; the comparison is then false, and the NaN score is
        // never accepted as a best.
        if (delta > 1.0e-5) {
            System.err.println("BLAD SIG: " + delta + ". Przerywam!");
            System.exit(0);
            
        }
        return ig;
    }
    
    private double testujSmooth(double[] dane) {
        double l = liniowy(dane, wagi);
        return aktywacja(l);
    }
    
    /**
     * Obliczanie funkcji.
     * 
     * @param dane
     * @return
     */
    public boolean testuj(double[] dane) {
        // Both checks read klasyLicz, which exists only after ucz.
        if (klasyLicz[1] == 0) {
            return false; // zawsze blad typu II = 1 
        }
        if (klasyLicz[0] == 0) {
            return true; // zawsze blad typu I = 1
        }

        int decyzja=0;
        
        double wart = testujSmooth(dane);
        
        // An output of exactly 0 counts as non-negative and uses decyzje[0].
        if (wart < 0) {
            decyzja = 1;
        }
        
        return decyzje[decyzja];
    }
    /**
     * Adds the first cechy.length weight·feature products, subtracts the next weight as the
     * threshold, then scales. For example, cechy [0.5, 0.2] with wagi [0.4, -1, 0.1] gives (0.2 -
     * 0.2 - 0.1)·20 = -2, and tanh of that is about -0.964.
     */
    public double liniowy(double cechy[], double wagi[]) {
        double res = 0;
        for (int i = 0; i < cechy.length; i++) {
            res += cechy[i] * wagi[i];
        }
        res -= wagi[cechy.length];
        return res * mnoznik;
    }
    public double aktywacja(double liniowy) {
        return Math.tanh(liniowy);
    }
    /**
     * Peaks at 1 when l = 0 and approaches 0 for large |l|, so saturated rows barely move the
     * gradient.
     */
    public double aktywacjaPrim(double liniowy) {
        // 1 - tanh(x)^2
        return 1 - Math.tanh(liniowy) * Math.tanh(liniowy);
    }
    public double aktywacjaBis(double liniowy) {
        // x --> t=tgh(x)
        // f''(x) = dt/dx * d/dt ((1 - t^2 ))
        // f''(x) = (1 - t*t) * (0 - 2 * t)
        // f''(x) = -2 * t * (1 - t*t)
        return 2 * Math.tanh(liniowy)*(Math.tanh(liniowy)*Math.tanh(liniowy)-1);
    }
}
