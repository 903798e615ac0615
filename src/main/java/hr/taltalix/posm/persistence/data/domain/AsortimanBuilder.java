/*
 * Fluent builder for Asortiman. create() returns a fresh AsortimanFieldsBuilder, and each setter
 * stores one value and returns that same builder for chaining. The inner create() then checks that
 * every field is non-null before calling the public eight-argument Asortiman constructor. The
 * amounts default to zero, so id, sifra, naziv, mjestoTroskaId and nacinPotrosnjeId must be set
 * explicitly.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;

public class AsortimanBuilder {

	public static AsortimanFieldsBuilder create() {
		return new AsortimanFieldsBuilder();
	}

	public static class AsortimanFieldsBuilder {
		private Integer id;
		private String sifra;
		private String naziv;
		private Integer nacinPotrosnjeId;
		private Integer mjestoTroskaId;
		private BigDecimal pc = BigDecimal.ZERO;
		private BigDecimal pdv = BigDecimal.ZERO;
		private BigDecimal ppot = BigDecimal.ZERO;

		public AsortimanFieldsBuilder setId(final Integer id) {
			this.id = id;
			return this;
		}

		public AsortimanFieldsBuilder setSifra(final String sifra) {
			this.sifra = sifra;
			return this;
		}

		public AsortimanFieldsBuilder setNaziv(final String naziv) {
			this.naziv = naziv;
			return this;
		}

		public AsortimanFieldsBuilder setMjestoTroskaId(final Integer mjestoTroskaId) {
			this.mjestoTroskaId = mjestoTroskaId;
			return this;
		}

		public AsortimanFieldsBuilder setNacinPotrosnjeId(final Integer nacinPotrosnjeId) {
			this.nacinPotrosnjeId = nacinPotrosnjeId;
			return this;
		}

		public AsortimanFieldsBuilder setPc(final BigDecimal pc) {
			this.pc = pc;
			return this;
		}

		public AsortimanFieldsBuilder setPdv(final BigDecimal pdv) {
			this.pdv = pdv;
			return this;
		}

		public AsortimanFieldsBuilder setPpot(final BigDecimal ppot) {
			this.ppot = ppot;
			return this;
		}

		public Asortiman create() {
			// The single & evaluates every null test instead of stopping at the first. Any null,
			// including an amount explicitly set to null, makes checkState throw
			// IllegalStateException with this message. For example, a chain that sets everything
			// except id fails here.
			Preconditions.checkState(id != null & sifra != null & naziv != null & mjestoTroskaId != null & nacinPotrosnjeId != null
					& pc != null & pdv != null & ppot != null, "Null value. Did you fill all the setters?");
			// Arguments follow the public constructor's pc, pdv, ppot order. The result has no
			// apiVersion.
			return new Asortiman(id, sifra, naziv, pc, pdv, ppot, mjestoTroskaId, nacinPotrosnjeId);
		}
	}

}
