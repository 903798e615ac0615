package hr.taltalix.posm.persistence.data.service.maticnipodaci;

/**
 * Vrste maticnih podataka koji se dohvacaju iz datoteka:
 * ASO (asortimani), KON (konobari), VPL (vrste plaćanja), VLA (vlasnici), KAS (kase)
 * 
 */
public enum TipDatoteke {
	/**
	 * ordinal() follows this declaration order, so reordering changes it.
	 */
	ASO,
	KON,
	VPL,
	VLA,
	KAS
}
