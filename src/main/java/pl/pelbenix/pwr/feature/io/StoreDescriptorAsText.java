/*
 * Joins a list of strings into one line of fixed-width columns, with nothing between items.
 */
package pl.pelbenix.pwr.feature.io;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.system.Consts;

public class StoreDescriptorAsText implements IOperator1P<String, List<String>> {

    public String apply(List<String> featureDescriptor) {
        StringBuilder builder = new StringBuilder();
        String item;
        for (int f = 0; f < featureDescriptor.size(); f++) {
            item = featureDescriptor.get(f);
            // Prepends Consts.BLANK until the item reaches 35 characters; longer items pass
            // unchanged.
            while (item.length() < 35) {
                item = Consts.BLANK + item;
            }
            builder.append(item);
        }
        return builder.toString();
    }

}
