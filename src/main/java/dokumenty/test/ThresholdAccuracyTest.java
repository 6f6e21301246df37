/*
 * Measures how well the boxes in one set of element files match those in another, image by image,
 * and prints precision, recall and F-score for each image and as averages. main checks the
 * arguments, lowercases the tags and calls Test. For each scanned image, Test loads both element
 * lists, keeps only elements whose type is among the tags, and classifies each pixel as true or
 * false positive or negative using the chosen Rules and a grey-level threshold. The counts become
 * an FScore, whose precision and recall are summed into running totals and averaged at the end.
 */
package dokumenty.test;

import dokumenty.Element;
import dokumenty.SerializatorElementow;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 *
 * BIG TODO: Optimize element -> pixel querying in global measure case (squares)
 * TODO: Optimize element marking in global measure case (update pixel info, not whole int[]
 * TODO: Checking ColourThreshold requires many checks, should be done easier
 * TODO: Clear the mess here
 */
public class ThresholdAccuracyTest
{

	/**
	 * Omited marks a pixel that the scoring loops do not count.
	 */
	private enum PixelStatus
    {

		Omited, TruePositive, TrueNegative, FalsePositive, FalseNegative
	};

	/**
	 * Decides how one pixel is scored, from three flags: whether it lies in an expected box,
	 * whether it lies in a result box, and whether its grey value is below the colour threshold.
	 */
	private abstract class Rules
    {

		abstract PixelStatus Check(boolean Expected, boolean Result, boolean Threshold);
	};

	private class MichalRules extends Rules
    {

		@Override
		public PixelStatus Check(boolean Expected, boolean Result, boolean Threshold)
        {
			// Under the RULESA rules, a pixel at or above the threshold is never counted, whatever
			// the boxes say.
			if (!Threshold)
            {
				return PixelStatus.Omited;
			}

			if ((!Expected) && (!Result))
            {
				return PixelStatus.TrueNegative;
			}
			if (Expected && Result)
            {
				return PixelStatus.TruePositive;
			}
			if (Expected && !Result)
            {
				return PixelStatus.FalseNegative;
			}
			if (!Expected && Result)
            {
				return PixelStatus.FalsePositive;
			}

			return PixelStatus.Omited;
		}
	}

	private class MariuszRules extends Rules
    {

		@Override
		public PixelStatus Check(boolean Expected, boolean Result, boolean Threshold)
        {
			// Under the RULESB rules, a pixel inside a result box is scored even when it is at or
			// above the threshold, so every result pixel can count as a true or false positive.
			if (!Result && !Threshold)
            {
				return PixelStatus.Omited;
			}
			if (!Expected && !Result)
            {
				return PixelStatus.TrueNegative;
			}
			if (Expected && Result)
            {
				return PixelStatus.TruePositive;
			}
			if (Expected && !Result)
            {
				return PixelStatus.FalseNegative;
			}
			if (!Expected && Result)
            {
				return PixelStatus.FalsePositive;
			}

			return PixelStatus.Omited;
		}
	}

	/**
	 * Holds one precision and recall pair, either computed from pixel counts or given directly, as
	 * with the per-file edge cases and the final averages.
	 */
	private class FScore
    {

		private float Precision;
		private float Recall;

		public FScore(float Precision, float Recall)
        {
			this.Precision = Precision;
			this.Recall = Recall;
		}

		/**
		 * Example: TP=8, FP=2, FN=8 gives precision 8/10 = 0.8 and recall 8/16 = 0.5.
		 */
		public FScore(float TP, float FP, float FN)
        {
			Precision = TP / (TP + FP);
			Recall = TP / (TP + FN);
			// A zero denominator makes the float division above give NaN, so these checks replace
			// that with 0.
			if (TP + FP == 0)
            {
				Precision = 0f;
			}
			if (TP + FN == 0)
            {
				Recall = 0f;
			}
		}

		public float GetPrecision()
        {
			return Precision;
		}

		public float GetRecall()
        {
			return Recall;
		}

		/**
		 * BetaSquare above 1 weights recall more heavily. With BetaSquare=1, precision 0.8 and
		 * recall 0.5 give 2*0.4/1.3 ≈ 0.615, their harmonic mean.
		 */
		public float GetFScore(float BetaSquare)
        {
			return (1 + BetaSquare) * ((Precision * Recall) / (Precision * BetaSquare + Recall));
		}

		public float GetFScore()
        {
			return GetFScore(1f);
		}
	}

	/**
	 * Treats the box as [minX, minY, maxX, maxY] and returns width times height from the
	 * coordinate differences.
	 */
	private int Field(int[] box)
    {
		return (box[2] - box[0]) * (box[3] - box[1]);
	}

	/**
	 * Example: [0,0,10,10] and [5,5,20,20] overlap in [5,5,10,10], whose Field is 25. Boxes that
	 * only touch along an edge give null.
	 */
	private int[] Intersection(Element e1, Element e2)
    {
		int[] p1 = e1.pobierzPudelko();
		int[] p2 = e2.pobierzPudelko();

		//Mathematical intersection of two rectangles
		int minX = Math.max(p1[0], p2[0]);
		int maxX = Math.min(p1[2], p2[2]);
		int minY = Math.max(p1[1], p2[1]);
		int maxY = Math.min(p1[3], p2[3]);
		if (minX < maxX && minY < maxY)
        {
			return new int[]
                   {
                       minX, minY, maxX, maxY
                   };
		}
		return null;
	}

	/**
	 * Returns the smallest box enclosing both elements. When one element is null, it returns the
	 * other's box, which lets one-to-one mode scan an expected box that no result overlapped.
	 */
	private int[] Sum(Element e1, Element e2)
    {
		if (e1 == null)
        {
			return e2.pobierzPudelko();
		}
		if (e2 == null)
        {
			return e1.pobierzPudelko();
		}

		int[] p1 = e1.pobierzPudelko();
		int[] p2 = e2.pobierzPudelko();

		int minX = Math.min(p1[0], p2[0]);
		int maxX = Math.max(p1[2], p2[2]);
		int minY = Math.min(p1[1], p2[1]);
		int maxY = Math.max(p1[3], p2[3]);

		return new int[]
               {
                   minX, minY, maxX, maxY
               };
	}

	/**
	 * Tags must already be lowercase, because element types are lowercased before they are
	 * compared with them, so uppercase tags match nothing.
	 */
	public void Test(final String ImageLocationArgument, final String RulesType, final String[] Tags) throws IllegalArgumentException
    {
		float ColourThreshold = 0.9f;
		boolean OneToOne = false;

		Rules CurrentRules;
		
		// The rule name is matched without regard to case. A -1TO1 suffix switches from scoring
		// the union of all boxes to pairing each expected element with one result element. Any
		// other value throws IllegalArgumentException, which main reports as a usage error.
		if (RulesType.equalsIgnoreCase("RULESA"))
        {
			CurrentRules = new MichalRules();
		} else if (RulesType.equalsIgnoreCase("RULESB"))
        {
			CurrentRules = new MariuszRules();
		} else if (RulesType.equalsIgnoreCase("RULESA-1TO1"))
        {
			CurrentRules = new MichalRules();
			OneToOne = true;
		} else if (RulesType.equalsIgnoreCase("RULESB-1TO1"))
        {
			CurrentRules = new MariuszRules();
			OneToOne = true;
		} else
        {
			throw new IllegalArgumentException();
		}

		final String ImageLocation = ImageLocationArgument;
		final String ExpectedExtension = ".expected";
		final String ResultExtension = ".images";

		// One tag list filters both the expected and the result elements.
		String[] ExpectedTags = Tags;
		String[] ResultTags = Tags;

		List<String> ExpectedTagsList = new LinkedList<String>();
		for (String CurrentString : ExpectedTags)
        {
			ExpectedTagsList.add(CurrentString);
		}

		List<String> ResultTagsList = new LinkedList<String>();
		for (String CurrentString : ResultTags)
        {
			ResultTagsList.add(CurrentString);
		}

		System.out.println("Begining Accuracy Test...");

		List<File> Images = new ImageFolderScanner().apply(new File(ImageLocation));

		// Each loader reads the element list stored beside an image under its own extension.
		SerializatorElementow ExpectedGetter = new SerializatorElementow(ExpectedExtension);
		SerializatorElementow ResultGetter = new SerializatorElementow(ResultExtension);

		// Precision and recall are summed per file, with separate counts, because a file with no
		// expected or no result elements adds to only one of the two averages.
		float Precision = 0f;
		float Recall = 0f;
		int PrecisionNum = 0;
		int RecallNum = 0;

		IImageChannel CurrentImage;

		System.out.println("Files found: " + Images.size());

		for (File CurrentFile : Images)
        {
			long Begin = System.currentTimeMillis();

			
			int TP = 0;
			int FP = 0;
			int FN = 0;
			

			System.out.println("\tProcessing file: " + CurrentFile);

			List<Element> ExpectedElements = ExpectedGetter.wczytaj(CurrentFile);
			List<Element> ResultElements = ResultGetter.wczytaj(CurrentFile);

			LinkedList<Element> FilteredExpectedElements = new LinkedList<Element>();
			for (Element CurrentElement : ExpectedElements)
            {
				if (ExpectedTagsList.contains(CurrentElement.pobierzTyp().toLowerCase()))
                {
					FilteredExpectedElements.add(CurrentElement);
				}
			}

			LinkedList<Element> FilteredResultElements = new LinkedList<Element>();
			for (Element CurrentElement : ResultElements)
            {
				if (ResultTagsList.contains(CurrentElement.pobierzTyp().toLowerCase()))
                {
					FilteredResultElements.add(CurrentElement);
				}
			}

			System.out.println("\t\tChosen expected elements: " + FilteredExpectedElements.size() + " of " + ExpectedElements.size());
			System.out.println("\t\tChosen result elements:   " + FilteredResultElements.size() + " of " + ResultElements.size());

			FScore CurrentScore = new FScore(0f, 0f);

			// If both filtered lists are empty, the file adds to neither average. If only the
			// expected list is empty, it adds a precision of 0. If only the result list is empty,
			// it adds a recall of 0.
			if (FilteredExpectedElements.size() == 0 || FilteredResultElements.size() == 0)
            {
				if (FilteredExpectedElements.size() == 0 && FilteredResultElements.size() == 0)
                {
					System.out.println("\t\tNo expected or result elements found, skipping");
					CurrentScore = new FScore(Float.NaN, Float.NaN);
				} else if (FilteredExpectedElements.size() == 0)
                {
					System.out.println("\t\tNo expected elements found");
					CurrentScore = new FScore(0f, Float.NaN);
					Precision += CurrentScore.GetPrecision();
					PrecisionNum++;


				} else
                {
					System.out.println("\t\tNo result elements found");
					CurrentScore = new FScore(Float.NaN, 0f);
					Recall += CurrentScore.GetRecall();
					RecallNum++;

				}
			} else
            {
				// The image is loaded and converted to grey only when both lists have elements;
				// its size bounds the scan and its values feed the threshold test.
				CurrentImage = (new RGBtoGSConverter(new GenericLoader(CurrentFile).apply()).apply()).getGrayChannel();


				if (OneToOne)
                {

					// For each expected element, the best match is the result element with the
					// largest overlap area. On a tie, the earlier element is kept. When nothing
					// overlaps, BestResultElement stays null, and the scan of the expected box
					// then counts no result pixels.
					for (Element CurrentExpectedElement : FilteredExpectedElements)
                    {
						Element BestResultElement = null;
						int IntersectionField = 0;

						for (Element CurrentResultElement : FilteredResultElements)
                        {
							int[] CurrentIntersection = Intersection(CurrentExpectedElement, CurrentResultElement);
							if (CurrentIntersection != null)
                            {
								int CurrentResult = Field(CurrentIntersection);
								if (CurrentResult > IntersectionField)
                                {
									IntersectionField = CurrentResult;
									BestResultElement = CurrentResultElement;
								}
							}
						}

						PixelStatus CurrentPixel;

						int[] Box = Sum(CurrentExpectedElement, BestResultElement);

						// Boxes include their max coordinates, hence the +1. The range is clipped
						// to the image so that boxes reaching past its edges cannot index outside
						// it.
						for (int x = Math.max(0, Box[0]); x < Math.min(CurrentImage.getXSize(), Box[2] + 1); x++)
                        {
							for (int y = Math.max(0, Box[1]); y < Math.min(CurrentImage.getYSize(), Box[3] + 1); y++)
                            {
								// Membership is tested only against this expected element and its
								// best match, so other result boxes covering the same pixel do not
								// count here.
								CurrentPixel = (CurrentRules.Check(BelongsTo(x, y, CurrentExpectedElement), BelongsTo(x, y, BestResultElement), (CurrentImage.getValue(x, y) < ColourThreshold)));
								if (CurrentPixel == PixelStatus.TruePositive)
                                {
									TP++;
								} else if (CurrentPixel == PixelStatus.FalseNegative)
                                {
									FN++;
								} else if (CurrentPixel == PixelStatus.FalsePositive)
                                {
									FP++;

								}
							}
						}
					}
				} else
                {
					// Global mode scores every pixel of the image once, against the union of all
					// filtered expected boxes and the union of all filtered result boxes.
					for (int x = 0; x < CurrentImage.getXSize(); x++)
                    {
						for (int y = 0; y < CurrentImage.getYSize(); y++)
                        {
								PixelStatus CurrentPixel = CurrentRules.Check(BelongsTo(x, y, FilteredExpectedElements), BelongsTo(x, y, FilteredResultElements), (CurrentImage.getValue(x, y) < ColourThreshold));
								if (CurrentPixel == PixelStatus.TruePositive)
                                {
									TP++;
								} else if (CurrentPixel == PixelStatus.FalseNegative)
                                {
									FN++;
								} else if (CurrentPixel == PixelStatus.FalsePositive)
                                {
									FP++;

								}
							}
						}
				}	
				// Both averages gain one entry for every file that reaches scoring.
				CurrentScore = new FScore(TP, FP, FN);
				Precision += CurrentScore.GetPrecision();
				Recall += CurrentScore.GetRecall();
				PrecisionNum++;

				RecallNum++;

			}

			System.out.println("\t\tCurrent precision:          " + CurrentScore.GetPrecision());
			System.out.println("\t\tCurrent recall:             " + CurrentScore.GetRecall());
			System.out.println("\t\tCurrent F-score:            " + CurrentScore.GetFScore());

			long End = System.currentTimeMillis();
			System.out.println("\t\tProcessing time:            " + (End - Begin) + "ms");

		}

		// The totals are macro averages: each file weighs the same, however many pixels it has.
		FScore TotalScore = new FScore(Precision / PrecisionNum, Recall / RecallNum);
		System.out.println("Total precision: " + TotalScore.GetPrecision());
		System.out.println("Total recall:    " + TotalScore.GetRecall());
		System.out.println("Total F-score:   " + TotalScore.GetFScore());
		System.out.println();
		System.out.println("Temporary score results:");
		System.out.println(Precision + " " + PrecisionNum + " " + Recall + " " + RecallNum);
	}

	public static void main(String[] args)
    {
		System.out.println("TAC build: 08.06.2011");

		try
        {
			// At least three arguments are needed: the image folder path, the rule name, and one
			// or more tags.
			if (args.length < 3)
            {
				throw new IllegalArgumentException();
			}

			String[] Tags = new String[args.length - 2];
			for (int i = 0; i < Tags.length; i++)
            {
				Tags[i] = args[i + 2].toLowerCase();
			}

			new ThresholdAccuracyTest().Test(args[0], args[1], Tags);
		} catch (IllegalArgumentException Ex)
        {
			System.out.println("Illegal execution arguments!");
			System.out.println("Should be: java -Xmx1024m -Xms512m -jar TAC.jar [database path] [RULESA|RULESB] [tag list]");
		}
	}

	/**
	 * Returns true if any box contains the point, with edges inclusive. The matching element is
	 * moved to the front of the list, so the next pixel, which is usually in the same box, finds
	 * it on the first check. The list passed in is reordered by this call.
	 */
	private boolean BelongsTo(int x, int y, LinkedList<Element> Elements)
    {
		for (Element CurrentElement : Elements)
        {
			int[] Box = CurrentElement.pobierzPudelko();
			if ((Box[0] <= x) && (Box[1] <= y) && (Box[2] >= x) && (Box[3] >= y))
            {
				// The loop is left straight after this change, so the iteration never continues
				// over the altered list.
				Elements.remove(CurrentElement);
				Elements.addFirst(CurrentElement);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns false for null, which is how an expected element with no matching result counts no
	 * result pixels.
	 */
	private boolean BelongsTo(int x, int y, Element CurrentElement)
    {
		if (CurrentElement == null)
        {
			return false;
		}

		int[] Box = CurrentElement.pobierzPudelko();
		if ((Box[0] <= x) && (Box[1] <= y) && (Box[2] >= x) && (Box[3] >= y))
        {
			return true;
		}
		return false;
	}

}
