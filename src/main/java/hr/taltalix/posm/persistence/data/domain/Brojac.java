/*
 * JPA entity for table BROJAC holding a running number, rbr, for each pair of name and year; the
 * table constraint makes that pair unique. create builds an unsaved instance with rbr at zero and
 * id left for the provider to generate. The setters let the persistence layer or callers change
 * each column. equals and hashCode use only naziv and godina, matching the unique key, so changes
 * to id or rbr do not alter identity.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.MoreObjects;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Access(AccessType.FIELD)
@Entity
@Table(name = "BROJAC", uniqueConstraints = @UniqueConstraint(columnNames = { Brojac.NAZIV, Brojac.GODINA }))
public class Brojac {

	public static final String ID = "ID";

	public static final String NAZIV = "NAZIV";

	public static final String RBR = "RBR";

	public static final String GODINA = "GODINA";

	public static final String RACUN_BROJAC = "RACUN_BROJAC";

	@Id
	@GeneratedValue
	@Column(name = ID, nullable = false)
	private Integer id;

	@Basic
	@Column(name = NAZIV, nullable = false)
	private String naziv;

	// A new counter starts at 0. Nothing in this class increments it; the next value is written
	// through setRbr.
	@Basic
	@Column(name = RBR, nullable = false)
	private Long rbr = 0l;

	@Basic
	@Column(name = GODINA, nullable = false)
	private Integer godina;

	public Brojac() {
	}

	// Private, so code creates counters through create. JPA uses the public no-argument
	// constructor.
	private Brojac(final String naziv, final Integer godina) {
		this.naziv = naziv;
		this.godina = godina;
	}

	public static Brojac create(final String naziv, final Integer godina) {
		return new Brojac(naziv, godina);
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(final String naziv) {
		this.naziv = naziv;
	}

	public Long getRbr() {
		return rbr;
	}

	public void setRbr(final Long rbr) {
		this.rbr = rbr;
	}

	public Integer getGodina() {
		return godina;
	}

	public void setGodina(final Integer godina) {
		this.godina = godina;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final Brojac brojac = (Brojac) o;

		if (!godina.equals(brojac.godina)) {
			return false;
		}
		if (!naziv.equals(brojac.naziv)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = naziv.hashCode();
		result = 31 * result + godina.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("id", id).add("naziv", naziv).add("rbr", rbr).add("godina", godina).toString();
	}

}
