/*
 * The reply of the fiscal service: error state and text, JIR, and echo text.
 */
package hr.taltalix.posm.fiscal;

/*
    Odgovor fiskalnog servisa.
*/

public interface Response {

    String getGreske();

    boolean hasError();

    String getJir();

    String getEchoString();
}
