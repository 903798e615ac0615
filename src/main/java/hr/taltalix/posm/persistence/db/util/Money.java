/*
 * Value type for amounts. Every factory and every arithmetic result goes through the single
 * constructor, which fixes the scale at two decimals. Because the scale is always the same,
 * BigDecimal.equals, hashCode and compareTo agree: 1.5 and 1.50 both become 1.50.
 */
package hr.taltalix.posm.persistence.db.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Immutable amount with two decimals, rounded HALF_UP. It carries no currency sign: its text is
 * the plain number that goes into the fiscal XML, the ZKI and the receipts.
 */
public final class Money implements Serializable, Comparable<Money> {

    private static final long serialVersionUID = 1L;
    private static final int SCALE = 2;
    private static final RoundingMode ROUNDING = RoundingMode.HALF_UP;

    public static final Money ZERO = hrk(BigDecimal.ZERO);
    public static final Money HUNDRED = hrk(100);

    private final BigDecimal amount;

    private Money(BigDecimal amount) {
        // HALF_UP rounds a tie away from zero: 2.345 becomes 2.35 and -2.345 becomes -2.35.
        this.amount = amount.setScale(SCALE, ROUNDING);
    }

    public static Money hrk(BigDecimal amount) {
        return new Money(amount);
    }

    public static Money hrk(Integer amount) {
        return new Money(BigDecimal.valueOf(amount));
    }

    public static Money hrk(double amount) {
        // BigDecimal.valueOf(double) starts from the double's shortest decimal text, so 0.1 gives
        // 0.10.
        return new Money(BigDecimal.valueOf(amount));
    }

    public Money add(Money other) {
        return new Money(amount.add(other.amount));
    }

    public Money subtract(Money other) {
        return new Money(amount.subtract(other.amount));
    }

    public Money multiply(Money other) {
        // Two two-decimal factors give four decimals, which are rounded back to two: 1.25 times
        // 1.25 is 1.5625, stored as 1.56.
        return new Money(amount.multiply(other.amount));
    }

    public Money divide(Money other) {
        // The quotient is rounded inside divide, so 1.00 / 3.00 gives 0.33 instead of throwing for
        // a non-terminating result; a zero divisor still throws ArithmeticException.
        return new Money(amount.divide(other.amount, SCALE, ROUNDING));
    }

    public Money abs() {
        return new Money(amount.abs());
    }

    public Money negate() {
        return new Money(amount.negate());
    }

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public int compareTo(Money other) {
        return amount.compareTo(other.amount);
    }

    public String toPlainNumberString() {
        return amount.toPlainString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Money && amount.equals(((Money) o).amount);
    }

    @Override
    public int hashCode() {
        return amount.hashCode();
    }

    @Override
    public String toString() {
        return toPlainNumberString();
    }
}
