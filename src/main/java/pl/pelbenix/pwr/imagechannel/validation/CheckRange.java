/*
 * Validation operator whose two methods report true without inspecting any data.
 */
package pl.pelbenix.pwr.imagechannel.validation;

import pl.pelbenix.pwr.basic.IBooleanOperator;

public class CheckRange implements IBooleanOperator
{
    public boolean applyBoolean()
    {
        return true;
    }

    public Boolean apply()
    {
        return new Boolean(applyBoolean());
    }
}
