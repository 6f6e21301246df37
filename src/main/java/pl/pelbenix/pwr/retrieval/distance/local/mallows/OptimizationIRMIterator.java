package pl.pelbenix.pwr.retrieval.distance.local.mallows;

import pl.pelbenix.pwr.retrieval.distance.local.irm.IIRMIterator;

/**
 * Implementacja optymalizacyjna iteratora rozwiązującego problem transportowy <br>
 * 1. Rozwiązanie początkowe (wierzchołek) otrzymywane za pomocą Algorytmu Zachodniego Wierzchołka<br>
 * 2. Wyznaczenie macierzy bilansów dla rozwiązania <br>
 * 3. Zmiana macierzy alokacji dla bilansów ujemnych <br>
 * 
 */
public class OptimizationIRMIterator implements IIRMIterator {

	/**
	 * Overwrites significanceMatrix with a starting plan and then makes one improving pass. p1 and
	 * p2 are consumed: on return each holds whatever weight was left unassigned.
	 */
	@Override
	public void iterate(double[][] distanceMatrix,	double[][] significanceMatrix, double[] p1, double[] p2) 
	{
		//1. rozwiązanie początkowe (wierzchołek)
		this.NWcorner(significanceMatrix, distanceMatrix, p1, p2);
		double[][] b;
		//2. sprawdzenie rozwiązania
		b = this.bilans(significanceMatrix, distanceMatrix);
		//3. zmiana bazy, poprawa wierzchołka
		this.min(b, significanceMatrix);
		
		
	}
	
	//wartosci bilansów, jesli min < 0 to poprawa celu
	private void min(double[][] b, double[][] sig)
	{
		for(int i=0; i<b.length; i++)
		{
			for(int j=0; j<b.length; j++)
			{
				// The small tolerance keeps rounding noise from triggering a swap. Only a strictly
				// negative balance lowers the total cost.
				if (b[i][j] < -0.000001)
				{
					// A flat index stands for cell (index / columns, index % columns). With 3
					// columns, index 7 is row 2, column 1.
					int wiersz_i = i / sig[0].length;
					int wiersz_j = j / sig[0].length;
					int kolumna_i = i - wiersz_i * sig[0].length;
					int kolumna_j = j - wiersz_j * sig[0].length;
					
					// Moving the smaller of the two cells keeps every entry non-negative.
					double val = Math.min(sig[wiersz_i][kolumna_i], sig[wiersz_j][kolumna_j]);
					if(val > 0.0)
						this.changeSig(sig, wiersz_i, kolumna_i, wiersz_j, kolumna_j, val);
				}
			}
		}
	}
	
	//tworzy macierz bilansow
	private double[][] bilans(double[][] sig, double[][] dist)
	{
		// The balance matrix has one row and one column per cell. A 10x10 plan gives 100x100 =
		// 10,000 entries. sig and dist must have the same shape.
		int len = sig.length * sig[0].length;
		double[][] b = new double[len][len];
		
		for(int i=0; i<len; i++)
		{
			for(int j=0; j<len; j++)
			{
				int wiersz_i = i / dist[0].length;
				int wiersz_j = j / dist[0].length;
				int kolumna_i = i - wiersz_i * dist[0].length;
				int kolumna_j = j - wiersz_j * dist[0].length;
				
				//wartosci komorek
				b[i][j] = -dist[wiersz_i][kolumna_i] - dist[wiersz_j][kolumna_j] + dist[wiersz_i][kolumna_j] + dist[wiersz_j][kolumna_i];
			}
		}
		return b;
	}

	//Algorytm Zachodniego Wierzchołka - rozwiązanie początkowe
	//przydziela mniejszą z wag wiersza i kolumny i odejmuje ją od obu
	private void NWcorner(double[][] sig, double[][] dist, double[] p1, double[] p2)
	{
		for(int i=0; i<dist.length; i++)
		{
			for(int j=0; j<dist[0].length; j++)
			{
				// Example: p1[0]=0.6 and p2[0]=0.4 give sig[0][0]=0.4, then p1[0]=0.2 and p2[0]=0.
				double minP = Math.min(p1[i], p2[j]);		
				sig[i][j] = minP;
				
				p1[i] -= minP;
				p2[j] -= minP;
			}
		}
	}
	
	//zmiana bazy
	private void changeSig(double[][] sig, int i, int j, int x, int y, double val)
	{
		// Each touched row and column gains and loses val, so all row and column sums stay
		// unchanged.
		sig[i][j] -= val;
		sig[i][y] += val;
		sig[x][j] += val;
		sig[x][y] -= val;
	}

}
