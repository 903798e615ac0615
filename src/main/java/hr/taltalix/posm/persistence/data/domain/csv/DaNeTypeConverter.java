/*
 * Maps booleans to D and N and back for JSefa CSV fields; instances come only from create.
 */
package hr.taltalix.posm.persistence.data.domain.csv;

import org.jsefa.common.converter.SimpleTypeConverter;

public class DaNeTypeConverter implements SimpleTypeConverter {
    public static SimpleTypeConverter create() {
        return new DaNeTypeConverter();
    }

    private DaNeTypeConverter() {
    }

    @Override
    public String toString(Object value) {
        // Only a Boolean true or the text "true", in any case, gives D; null and everything else
        // give N.
        if (Boolean.valueOf(String.valueOf(value)))
            return "D";
        return "N";
    }

    @Override
    public Object fromString(String s) {
        if (s.equalsIgnoreCase("d"))
            return true;
        return false;
    }
}
