/*
 * Orders the text blocks of a page into reading order by recursive cutting: Sort finds a text
 * block whose right edge (CutX) or bottom edge (CutY) leaves a clean gap, splits the list there,
 * sorts both halves and joins them first-before-second. When no cut exists it falls back to
 * ordering by top edge. Boxes are read as [left, top, right, bottom], and GetBounds gives the
 * enclosing box that the cut searches test against. The static Num and Verbose fields only drive
 * indented trace output shared across all recursive calls. main runs the sorter over a folder of
 * pages and scores each result against hand-made order labels.
 */
package dokumenty.dekompozycja;

import dokumenty.Element;
import dokumenty.SerializatorElementow;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;

/**
 * Klasa realizuje algorytm podziału dokumentu na podelementy i wyznaczenie kolejności tych podelementów.
 **/

public class SzeregowanieParagrafow
{
	/**
	 * Shared by every call, so it is incremented before and decremented after each pair of
	 * recursive Sort calls; the trace lines of nested cuts then print deeper indentation.
	 */
	private static int Num = 0;	// poziom zagłębienia w rekurencji - służy to printowania na ekranie.
	public static boolean Verbose = false;	// ustawione true powoduje wypisywanie informacji tekstowych na temat bieżącego przebiegu aanlizy obrazu.
	
	/**
	 * Returns the text elements in reading order, trying a column cut first, then a row cut, then
	 * a plain top-edge sort. OtherElements are never returned; they only veto cuts that would
	 * slice through them. Line should be lowercase, because it is compared against lowercased
	 * types. Header is only passed on to the recursive calls.
	 */
	public static List<Element> Sort( 	
			List<Element> TextElements, 	// lista paragrafów do posortowania.
			List<Element> OtherElements, 	// lista pozostałych elementów dokumentu (np. rysunków).
			String Header, 					// klasa elementów stanowiących nagłówek stron dokumentu.
			String Line 					// klasa elementów stanowiących 'boczne' linie graficzne dokumentu.
		)	
	{			
		List<Element> SortedText = null;
		
		if (TextElements.size()==0)		// jeśli lista paragrafów do posortowania jest pusta, zwracamy pustą listę posortowanych paragrafów.
		{
			SortedText = new ArrayList<Element>();
		} 
		else if (TextElements.size()==1)	// jeśli lista paragrafów do posortowania zawiera pojedynczy paragraf, to jest on jedynym paragrafem posortowanym.
		{
			// The same list object is returned, not a copy.
			SortedText = TextElements;
		} 
		else		// dla list zawierających co naujmniej dwa paragrafy uruchamiana jest procedura dzielenia.
		{
			boolean FoundSolution = false;
			
			// Bounds is only needed from here on, where the list has at least two elements, so the
			// MAX/MIN start values of GetBounds are always replaced.
			int[] Bounds = GetBounds(TextElements);		// pozycje krańców wszystkich paragrafów.
			
			//********************************************************
			// próba dzielenia w pionie (x).
			
			if (!FoundSolution)
			{
				Element CutElement = CutX(TextElements, OtherElements, Bounds, Line);
				if (CutElement!=null)
				{
					FoundSolution = true;
					
					List<Element> Left = new ArrayList<Element>();
					List<Element> Right = new ArrayList<Element>();
					
					for (Element Current: TextElements)
					{
						// Splits on the cut element's right edge, and the cut element itself goes
						// left. CutX guarantees that no block straddles this x, so every block
						// with a larger right edge also starts to the right of it. The block
						// reaching Bounds[2] lands in Right, so both halves are non-empty and the
						// recursion always shrinks.
						if (Current.pobierzPudelko()[2] <= CutElement.pobierzPudelko()[2])
						{
							Left.add(Current);
						}
						else
						{
							Right.add(Current);
						}
					}
					
					if( Verbose) System.out.print("\t\t");
					if( Verbose) for (int i=0; i<Num; i++) System.out.print(" ");
					if( Verbose) System.out.println("XCut: "+Left.size()+"/"+Right.size()+" with: "+CutElement.pobierzPudelko()[2]+" bound: "+Bounds[2]);
					
					Num++;
					
					// The left column is placed before the right one; Join gets no middle element
					// because the cut element is already inside Left.
					SortedText = Join( Sort(Left, OtherElements, Header, Line), null, Sort(Right, OtherElements, Header, Line) );
					
					Num--;
				}
			}
			
			//********************************************************
			// próba dzielenia wzdłuż osi (y).
			
			if (!FoundSolution)
			{
				Element CutElement = CutY(TextElements, OtherElements, Bounds);
				if (CutElement!=null)
				{
					FoundSolution = true;
					
					List<Element> Top = new ArrayList<Element>();
					List<Element> Bottom = new ArrayList<Element>();

					for (Element Current: TextElements)
					{
						// Same split rule as the column cut, on bottom edges: blocks ending at or
						// above the cut element's bottom come first.
						if (Current.pobierzPudelko()[3] <= CutElement.pobierzPudelko()[3])
						{
							Top.add(Current);
						}
						else
						{
							Bottom.add(Current);
						}
					}
					
					if( Verbose) System.out.print("\t\t");
					if( Verbose) for (int i=0; i<Num; i++) System.out.print(" ");
					if( Verbose) System.out.println("YCut: "+Top.size()+"/"+Bottom.size()+" with: "+CutElement.pobierzPudelko()[3]+" bound: "+Bounds[3]);
					
					Num++;
					
					SortedText = Join( Sort(Top, OtherElements, Header, Line), null, Sort(Bottom, OtherElements, Header, Line) );
					
					Num--;
				}
			}
			
			//********************************************************
			// jeśli żadna ze wszystkich metod nie zadziałała, to robimy zwyczajne sortowanie po współrzędnej (y) uszeregowanie paragrafów.
			
			if (!FoundSolution)
			{
				if( Verbose) System.out.print("\t\t");
				if( Verbose) for (int i=0; i<Num; i++) System.out.print(" ");
				if( Verbose) System.out.println("HSort: "+TextElements.size());
				
				// SortByHeight removes every element from the list it receives, so the list passed
				// into Sort, or a half built here, is left empty.
				SortedText = SortByHeight(TextElements);
			}
		}
		
		return SortedText;
	}
	
	/**
	 * Builds a new list holding First, then Middle when it is not null, then Second, and leaves
	 * both input lists unchanged.
	 */
	private static List<Element> Join 		// funkcja łączy listy paragrafów (dla paragrafów reprezentowanych jako obiekty klasy Element).
	(
			List<Element> First, 		// pierwsza lista.
			Element Middle, 			// element, na którym lista jest podzielona (porzydatne do tych metod sortowania tekstu, które dzielą go na dwa fragmenty w oparciu o pojedynczy element).
			List<Element> Second 		// druga lista
	)
	{
		List<Element> Joined = new ArrayList<Element>();
		
		for (Element Current: First) 
		{
			Joined.add(Current);
		}
		
		if (Middle != null) 
		{
			Joined.add(Middle);
		}
		
		for (Element Current: Second) 
		{
			Joined.add(Current);
		}
		
		return Joined;
	}
	
	/**
	 * Selection sort by top edge. Each pass scans the remaining elements for the smallest top y,
	 * moves it to the output and removes it from SortThis. This takes quadratic time, and the
	 * input list ends up empty.
	 */
	private static List<Element> SortByHeight 	// funkcja sortuje paragrafy (reprezentowane jako obiekty klasy Element)
			(
			List<Element> SortThis 	// lista paragrafów do posortowania (na końcu zostanie pusta).
			)
	{
		List<Element> Sorted = new ArrayList<Element>();
		
		while (SortThis.size() > 0) 							// dopóki lista nieposortowana nie jest pusta...
		{
			Element Current = null;
			int CurrentY = Integer.MAX_VALUE;
			
			for (Element E: SortThis) 
			{
				// The comparison is strict, so among blocks with equal top y the one earliest in
				// the list is taken first.
				if (E.pobierzPudelko()[1] < CurrentY) 		// jeśli paragraf jest wyżej od zapamiętanego dotychczas najwyżej położonego...
				{
					CurrentY = E.pobierzPudelko()[1];		// to go wybieramy.
					Current = E;
				}
			}
			
			SortThis.remove(Current);
			Sorted.add(Current);
		}
		
		return Sorted;
	}
	
	/**
	 * Returns the enclosing box of all elements as {min left, min top, max right, max bottom}. For
	 * an empty list it keeps the MAX/MIN start values.
	 */
	private static int[] GetBounds 			// funkcja obliczająca pozycje krańców dla wszystkich paragrafów na liście paragrafów wejściowych.
			(List<Element> TextElements		// lista paragrafów dla których obliczane są krańce.
			)
	{
		int Return[] = new int[4];
		
		Return[0] = Integer.MAX_VALUE;
		Return[1] = Integer.MAX_VALUE;
		Return[2] = Integer.MIN_VALUE;
		Return[3] = Integer.MIN_VALUE;
		
		for (Element Current : TextElements) 
		{
			if (Current.pobierzPudelko()[0] < Return[0]) 
			{
				Return[0] = Current.pobierzPudelko()[0];
			}
			if (Current.pobierzPudelko()[1] < Return[1]) 
			{
				Return[1] = Current.pobierzPudelko()[1];
			}
			if (Current.pobierzPudelko()[2] > Return[2]) 
			{
				Return[2] = Current.pobierzPudelko()[2];
			}
			if (Current.pobierzPudelko()[3] > Return[3]) 
			{
				Return[3] = Current.pobierzPudelko()[3];
			}
		}
		return Return;
	}
	
	/**
	 * Looks for the first text element whose type equals Header, ignoring case, that passes two
	 * vetoes, and returns it or null. The first veto checks the other text elements against its
	 * top and bottom. The second checks OtherElements against both the text bounds and its own
	 * vertical span, skipping it when its own type equals Line.
	 */
	private static Element CutH(List<Element> TextElements, List<Element> OtherElements, int[] Bounds, String Header, String Line) 	// funkcja splitująca w poziomie po elemencie nagłówka.
	{
		Element Return = null;
		for (Element Current : TextElements) 
		{
			if (Current.pobierzTyp().compareToIgnoreCase(Header) == 0) 
			{
				boolean Found = true;
				for (Element Try : TextElements) {
					if (Current.pobierzPudelko()[1] >= Try.pobierzPudelko()[3]
							&& Current.pobierzPudelko()[3] <= Try.pobierzPudelko()[1]) 
					{
						Found = false;
						break;
					}
				}
				if (Found) {
					for (Element Try : OtherElements) 
					{
						if (Bounds[0] > Try.pobierzPudelko()[2] 
								&& Bounds[2] < Try.pobierzPudelko()[0]
								&& Bounds[1] > Try.pobierzPudelko()[3] 
								&& Bounds[3] < Try.pobierzPudelko()[1]
								&& Current.pobierzPudelko()[1] >= Try.pobierzPudelko()[3]
								&& Current.pobierzPudelko()[3] <= Try.pobierzPudelko()[1]
								&& !Current.pobierzTyp().toLowerCase().equals(Line)) 
						{
							Found = false;
							break;
						}
					}
				}
				if (Found) {
					Return = Current;
					break;
				}
			}
		}
		return Return;
	}
	
	/**
	 * Returns the first text block whose right edge is a clean vertical gap, or null. The
	 * rightmost blocks are skipped because cutting at Bounds[2] would leave an empty right half.
	 */
	private static Element CutX(List<Element> TextElements, List<Element> OtherElements, int[] Bounds, String Line) 	// funkcja splitująca w pionie po paragrafie (dla ramek z linią pionową)
	{
		Element Return = null;
		for (Element Current : TextElements) 
		{
			int Temp = Current.pobierzPudelko()[2];
			if (Temp < Bounds[2]) 
			{
				boolean Found = true;
				for (Element Try : TextElements) 
				{
					// Try straddles the gap when its left edge is at or before Temp and its right
					// edge is after it. Current never blocks itself, because its right edge equals
					// Temp. Example: for A [0,0,100,50] and B [120,0,220,50], Temp=100 lies before
					// B's left edge of 120, so A is chosen and the two blocks split.
					if (Temp < Try.pobierzPudelko()[2] && Temp >= Try.pobierzPudelko()[0]) 
					{
						Found = false;
						break;
					}
				}
				if (Found) 
				{
					for (Element Try : OtherElements) 
					{
						// A non-text element only blocks the cut when it is not of the Line class,
						// overlaps the text bounds box and straddles the gap. Vertical rules
						// between columns therefore do not prevent a column split.
						if (!Try.pobierzTyp().toLowerCase().equals(Line)
								&& Bounds[0] < Try.pobierzPudelko()[2] 
								&& Bounds[2] > Try.pobierzPudelko()[0]
								&& Bounds[1] < Try.pobierzPudelko()[3] 
								&& Bounds[3] > Try.pobierzPudelko()[1]
								&& Temp < Try.pobierzPudelko()[2]
								&& Temp >= Try.pobierzPudelko()[0]) 
						{
							Found = false;
							break;
						}
					}
				}
				if (Found) 
				{
					Return = Current;
					break;
				}
			}
		}
		return Return;
	}
	
	/**
	 * This is the row counterpart of CutX, testing bottom edges against top edges. Unlike CutX, it
	 * lets every non-text element that overlaps the bounds and crosses the line block the cut,
	 * whatever its type.
	 */
	private static Element CutY(List<Element> TextElements, List<Element> OtherElements, int[] Bounds) 	// funkcja splitująca w poziomie po paragrafie (dla ramek z linią poziomą)
	{
		Element Return = null;
		for (Element Current : TextElements) 
		{
			int Temp = Current.pobierzPudelko()[3];
			if (Temp < Bounds[3]) 
			{
				boolean Found = true;
				for (Element Try : TextElements) 
				{
					if (Temp < Try.pobierzPudelko()[3] 
							&& Temp >= Try.pobierzPudelko()[1]) 
					{
						Found = false;
						break;
					}
				}
				if (Found) 
				{
					for (Element Try : OtherElements) 
					{
						if (Bounds[0] < Try.pobierzPudelko()[2] 
								&& Bounds[2] > Try.pobierzPudelko()[0]
								&& Bounds[1] < Try.pobierzPudelko()[3] 
								&& Bounds[3] > Try.pobierzPudelko()[1]
								&& Temp < Try.pobierzPudelko()[3]
								&& Temp >= Try.pobierzPudelko()[1]) 
						{
							Found = false;
							break;
						}
					}
				}
				if (Found) 
				{
					Return = Current;
					break;
				}
			}
		}
		return Return;
	}
	
	/**
	 * Runs the sorter on each page image in a fixed folder and prints per-file and summary
	 * accuracy.
	 */
	public static void main 			// funkcja główna, do demonstracji działania szeregowania paragrafów:
	(String[] args
	) 
	{
		Verbose = true;
	
		List<String> HeaderClasses = new ArrayList<String>();
		List<String> TitleClasses = new ArrayList<String>();
		List<String> ContentClasses = new ArrayList<String>();
		List<String> FooterClasses = new ArrayList<String>();
		
		HeaderClasses.add("pageheader");
		
		TitleClasses.add("title");
		TitleClasses.add("author");
		TitleClasses.add("abstract");
		
		ContentClasses.add("paragraph");
		ContentClasses.add("header");
		ContentClasses.add("enumeration");
		ContentClasses.add("mathregion");
		
		FooterClasses.add("pagefooter");
		
		String Source = "C:\\NEKST\\Temp";
		
		// Each image is paired with two element files read by extension. ".expected" holds typed
		// regions, and ".order" holds regions labelled with single letters that give their true
		// reading order.
		List<File> Images = new ImageFolderScanner().apply(new File(Source));
		
		SerializatorElementow ExpectedGetter = new SerializatorElementow(".expected");
		SerializatorElementow OrderGetter = new SerializatorElementow(".order");
		
		System.out.println("Files found: "+Images.size());
		System.out.println();
		
		String CorrectOrder = "abcdefghijklmnoprstuwyz";
		
		int FilesProcessed = 0;
		int FilesProcessedCorrectly = 0;
		int TotalEditDistance = 0;
		
		int[] DistanceMatrix = new int[10];
				
		for (File CurrentFile : Images)
		{
			System.out.println("\tProcessing file: "+CurrentFile);
			
			List<Element> ExpectedElements = ExpectedGetter.wczytaj(CurrentFile);
			List<Element> OrderElements = OrderGetter.wczytaj(CurrentFile);
			
			List<Element> HeaderElements = new LinkedList<Element>(); 
			List<Element> TitleElements = new LinkedList<Element>(); 
			List<Element> ContentElements = new LinkedList<Element>(); 
			List<Element> FooterElements = new LinkedList<Element>(); 
			List<Element> OtherElements = new LinkedList<Element>(); 
			List<Element> OrderedContentElements = new LinkedList<Element>(); 
			
			// Types are lowercased before lookup, so the class lists must be written in lowercase.
			// Anything outside the four groups counts as an obstacle for the cuts.
			for (Element CurrentElement: ExpectedElements)
			{
				if (HeaderClasses.contains(CurrentElement.pobierzTyp().toLowerCase()))
				{
					HeaderElements.add(CurrentElement);
				}
				else if (TitleClasses.contains(CurrentElement.pobierzTyp().toLowerCase()))
				{
					TitleElements.add(CurrentElement);
				}
				else if (ContentClasses.contains(CurrentElement.pobierzTyp().toLowerCase()))
				{
					ContentElements.add(CurrentElement);
				}
				else if (FooterClasses.contains(CurrentElement.pobierzTyp().toLowerCase()))
				{
					FooterElements.add(CurrentElement);
				}
				else 
				{
					OtherElements.add(CurrentElement);
				}
			}
			
			// Only single-character types are treated as order labels; other entries in the order
			// file are ignored.
			for (Element CurrentElement: OrderElements)
			{
				if (CurrentElement.pobierzTyp().length()==1)
				{
					OrderedContentElements.add(CurrentElement);
				}
			}
			
			// A file is only scored when both files have the same number of elements, the content
			// and label counts agree, and there is some content.
			if ( ExpectedElements.size() == OrderElements.size() && ContentElements.size() == OrderedContentElements.size() && ContentElements.size() > 0)
			{
				FilesProcessed++;
				
				List<Element> Sorted = Sort(ContentElements, OtherElements, "header", "line");
				
				String OrderText = "";
				
				for (Element CurrentElement: Sorted)
				{
					double CurrentDistance = Double.POSITIVE_INFINITY;
					Element CorespondingElement = null;
					
					// The nearest label is found by Euclidean distance between top-left corners.
					// Example: corners (10,20) and (13,24) give sqrt(9+16)=5. The letter of the
					// nearest label is appended to the produced order.
					for (Element OrderedElement: OrderedContentElements)
					{
						double Distance = (OrderedElement.pobierzPudelko()[0]-CurrentElement.pobierzPudelko()[0])*(OrderedElement.pobierzPudelko()[0]-CurrentElement.pobierzPudelko()[0]);
						Distance += (OrderedElement.pobierzPudelko()[1]-CurrentElement.pobierzPudelko()[1])*(OrderedElement.pobierzPudelko()[1]-CurrentElement.pobierzPudelko()[1]);
						Distance = Math.sqrt(Distance);
						
						if (Distance < CurrentDistance)
						{
							CurrentDistance = Distance;
							CorespondingElement = OrderedElement;
						}
					}
					
					OrderText += CorespondingElement.pobierzTyp();
				}
				
				// The expected order is the prefix of CorrectOrder with the same length as the
				// produced order, so labels must be consecutive letters of that string. substring
				// also requires that no more than its length are produced.
				String CurrentCorrectOrder = CorrectOrder.substring(0, OrderText.length());
				int EditDistance = LevenshteinDistance.damlev(OrderText, CurrentCorrectOrder);
				TotalEditDistance += EditDistance;
				
				// DistanceMatrix is a histogram of per-file distances in ten buckets, with the
				// last bucket holding every distance of 9 or more. A distance of 12, for example,
				// is counted in bucket 9 and printed as "9+".
				DistanceMatrix[Math.min(EditDistance, DistanceMatrix.length - 1)]++;
				
				System.out.println("\t\tSorted order:  "+OrderText);
				System.out.println("\t\tCorrect order: "+CurrentCorrectOrder);
				System.out.println("\t\tEdit distance: "+EditDistance);
				
				if (EditDistance==0)
				{
					FilesProcessedCorrectly++;
				}
			}
			else
			{
				System.out.println("\t\tSkipping file, element number different for .expected and .order file!");
			}
		}
		System.out.println();
		System.out.println("Files processed:           "+FilesProcessed+" out of "+Images.size());
		System.out.println("Files processed correctly: "+FilesProcessedCorrectly+" out of "+FilesProcessed);
		// This prints the mean distance per scored file; with no scored files, the double division
		// yields NaN.
		System.out.println("Total edit distance:       "+((double)TotalEditDistance/(double)FilesProcessed));
		
		for (int i=0; i<10; i++)
		{
			if (DistanceMatrix[i]>0)
				System.out.println("Edit distance = "+i+(i < DistanceMatrix.length - 1 ? ":         " : "+:        ")+DistanceMatrix[i]);
		}		
	}
	
	
}
