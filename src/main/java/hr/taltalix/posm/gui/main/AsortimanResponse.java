/*
 * Gson-mapped response whose JSON field asortiman holds the Asortiman list; the getter returns the
 * stored list reference.
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.domain.Asortiman;

import java.util.List;

public class AsortimanResponse {

	@SerializedName("asortiman")
	private final List<Asortiman> asortiman;

	public AsortimanResponse(final List<Asortiman> asortiman) {
		this.asortiman = asortiman;
	}

	public List<Asortiman> getAsortiman() {
		return asortiman;
	}

}
