package hr.taltalix.posm.gui.util;

import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Range;

import edu.umd.cs.mtc.MultithreadedTestCase;
import edu.umd.cs.mtc.TestFramework;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Console {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    /**
     * With this method you can simulate local multiple processes executing one
     * logic unit. Logic unit is "runTest()" method within given
     * MultithreadedTestCase implementation. <p/> With TestFramework.* class
     * you can parallelize your logic in order to expose concurrency problems
     * (race conditions, deadlocks, starvations etc).
     *
     * @param testCase Implementation of MultithreadedTestCase
     */
    public static void runLoopWithProgress(MultithreadedTestCase testCase) throws Throwable {
        // Ten iterations, each running the test case 10 times, for 100 runs in total.
        final Range<Integer> range = Range.closed(1, 10);
        BigInteger count = BigInteger.ZERO;
        for (final Integer number : ContiguousSet.create(range, DiscreteDomain.integers())) {
            TestFramework.runManyTimes(testCase, 10);
            final StringBuilder builder = new StringBuilder();
            // The bar is 50 characters wide with `number` '=' marks. Iteration 3 prints "|==="
            // plus 47 spaces and a closing "|".
            int steps = number;
            int barSize = 50;
            if (number > barSize) {
                steps = number - (number / barSize) * barSize;
            }
            builder.append("|");
            for (int i = 0; i < barSize; i++) {
                builder.append(String.format("%s", steps <= i ? " " : "="));
            }
            builder.append("|");
            if (number % 100 == 0) {
                builder.append(String.format(" %s K", number / 100));
            }
            // count is printed before it is incremented, so the first line shows 0.
            System.out.println(String.format("\r %s, Test runs (X 10) -> %s", builder.toString(), count));
            count = count.add(BigInteger.ONE);
        }

    }
}
