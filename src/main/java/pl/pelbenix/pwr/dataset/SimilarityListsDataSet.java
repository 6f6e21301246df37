/*
 * Loads a text file once, at construction, into a list of groups: one group per non-empty line,
 * holding that line's whitespace-separated words in order.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.file.text.DeserializeText;

/**
 * Initialized with list of lists of similar images. Every line corresponds to a
 * single group. 
 */
public class SimilarityListsDataSet implements IGroupSet<String> {
	private File file;

	private List<List<String>> groups;

	public SimilarityListsDataSet(String file) {
		this.file = new File(file);
		load();
	}

	private List<String> parseLine(String line) {
		List<String> group = new ArrayList<String>();
		// The line "a.jpg b.jpg c.jpg" becomes a group of three names. Words keep their case, and
		// leading whitespace adds an empty first word.
		String[] words = line.split("[ \t]+");
		for (String word : words) {
			group.add(word);
		}
		return group;
	}

	private void load() {
		groups = new ArrayList<List<String>>();
		DeserializeText dt = new DeserializeText(file);
		String text = dt.apply();
		// Blank lines are skipped because CR and LF are both delimiters, so group indexes count
		// only non-empty lines.
		StringTokenizer st = new StringTokenizer(text, "\r\n");
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			groups.add(parseLine(line));
		}
	}

	@Override
	public List<String> getGroup(int i) {		
		return groups.get(i);
	}

	@Override
	public int size() {
		return groups.size();
	}
}
