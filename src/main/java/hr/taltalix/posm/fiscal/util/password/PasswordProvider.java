/*
 * Abstraction for obtaining a password string, so callers need no implementation class.
 */
package hr.taltalix.posm.fiscal.util.password;

public interface PasswordProvider {

	String getPassword();
}
