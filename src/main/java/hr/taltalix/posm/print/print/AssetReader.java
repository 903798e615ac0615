/*
 * Abstraction for reading a named file's full text, reporting failure as IOException.
 */
package hr.taltalix.posm.print.print;

import java.io.IOException;

public interface AssetReader {

    String readFileContents(String filename) throws IOException;

}
