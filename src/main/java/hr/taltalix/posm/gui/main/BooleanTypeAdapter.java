/*
 * Gson deserializer that maps the strings D and N, in either letter case, to TRUE and FALSE, and
 * rejects anything else with JsonParseException; so "d" yields TRUE and "yes" fails the parse.
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

	@Override
	public Boolean deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		final String value = json.getAsString();
		if (value.equalsIgnoreCase("D")) {
			return Boolean.TRUE;
		} else if (value.equalsIgnoreCase("N")) {
			return Boolean.FALSE;
		} else {
			throw new JsonParseException("Invalid value " + value);
		}
	}

}
