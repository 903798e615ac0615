/*
 * JPA entity for table LOGGING_EVENT storing one message under a code. Callers build instances
 * through createLoggingEvent, which rejects null arguments. The package-private no-argument
 * constructor is left for the persistence provider. Equality uses sifra and message, not id.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.Preconditions;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Access(AccessType.FIELD)
@Entity
@Table(name = "LOGGING_EVENT")
public class LoggingEvent {

	public static final String ID = "ID";
	public static final String SIFRA = "SIFRA";
	public static final String MESSAGE = "MESSAGE";

	/**
	 * Starts at 0 before the provider assigns a generated value.
	 */
	@GeneratedValue
	@Id
	@Column(name = ID, nullable = false, unique = true)
	private Long id = 0l;

	@Basic
	@Column(name = SIFRA, nullable = false)
	@NotNull
	@Size(min = 2)
	private String sifra;

	@Basic
	@Column(name = MESSAGE, nullable = false)
	@NotNull
	@Size(min = 2)
	private String message;

	LoggingEvent() {
		super();
	}

	private LoggingEvent(final String sifra, final String message) {
		this.sifra = Preconditions.checkNotNull(sifra);
		this.message = Preconditions.checkNotNull(message);
	}

	public static LoggingEvent createLoggingEvent(final String sifra, final String message) {
		return new LoggingEvent(sifra, message);
	}

	public Long getId() {
		return id;
	}

	public String getSifra() {
		return sifra;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final LoggingEvent that = (LoggingEvent) o;

		if (!message.equals(that.message)) {
			return false;
		}
		if (!sifra.equals(that.sifra)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = sifra.hashCode();
		result = 31 * result + message.hashCode();
		return result;
	}

}
