/*
 * Converts Money values to plain number strings for JSefa CSV and parses them back as HRK amounts
 * via Money.hrk.
 */
package hr.taltalix.posm.persistence.data.domain.csv;

import hr.taltalix.posm.persistence.db.util.Money;

import java.math.BigDecimal;

import org.jsefa.common.converter.SimpleTypeConverter;

public class MoneyTypeConverter implements SimpleTypeConverter {
    public static SimpleTypeConverter create() {
        return new MoneyTypeConverter();
    }

    private MoneyTypeConverter() {
    }

    @Override
    public String toString(Object value) {
        Money m = (Money) value;
        return m.toPlainNumberString();
    }

    @Override
    public Object fromString(String s) {
        return Money.hrk(parseString(s));
    }

    protected BigDecimal parseString(String s) {
        // Accepts a decimal comma: "12,50" becomes "12.50" and then BigDecimal 12.50; text that is
        // still not a number throws NumberFormatException.
        if (s.contains(","))
            s = s.replaceAll(",", ".");
        return new BigDecimal(s);
    }
}
