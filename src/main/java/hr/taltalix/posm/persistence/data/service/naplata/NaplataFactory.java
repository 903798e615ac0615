/*
 * Declares creation of the fiscal and non-fiscal payment managers.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

public interface NaplataFactory {
    NaplataManager createFiskaliziranaNaplataManager();
    NaplataManager createNefiskaliziranaNaplataManager();
}
