/*
 * Renders a feature vector set as text, one line per vector, with each value followed by a space
 * and, unless compact, left-padded to a 35-character column; an optional header line of attribute
 * names comes first.
 */
package pl.pelbenix.pwr.feature.io;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.system.Consts;

/**
 * A simple transformation from set of feature vectors to String.
 * 
 */
public class StoreFeaturesAsText implements IOperator1P<String, IFeatureVectorSet> {

    /**
     * When true and the set has attribute names, a header row precedes the first vector.
     */
    private boolean serializeNames;
    /**
     * Skips column padding, leaving values separated by single spaces.
     */
    private boolean compact;

    public StoreFeaturesAsText(boolean serializeNames, boolean compact) {
        this.serializeNames = serializeNames;
        this.compact = compact;
    }

    private void appendLine(StringBuilder builder, float values[]) {
        for (int i = 0; i < values.length; i++) {
            // The trailing space counts toward the 35-character width, so 1.5 becomes "1.5 " and
            // is then padded to 35.
            String item = String.valueOf(values[i]) + " ";

            if (!compact) {
                while (item.length() < 35) {
                    item = Consts.BLANK + item;
                }
            }

            builder.append(item);
        }

    }

    /**
     * @param features set of feature vectors
     * @return the vectors as text, one per line
     */
    public String apply(IFeatureVectorSet features) {

        StringBuilder builder = new StringBuilder();

        String[] attributes = features.getAttributes();

        for (int i = 0; i < features.size(); i++) {

            if (serializeNames) {
                // Because the header is written inside the loop at i == 0, an empty set gets no
                // header at all.
                if (attributes != null && i == 0) {
                    for (int f = 0; f < attributes.length; f++) {
                        String item = attributes[f] + " ";
                        if (!compact) {
                            while (item.length() < 35) {
                                item = Consts.BLANK + item;
                            }
                        }
                        builder.append(item);
                    }
                    builder.append(Consts.NEW_LINE);
                }
            }

            appendLine(builder, features.get(i));
            builder.append(Consts.NEW_LINE);
        }

        return builder.toString();
    }

}
