/*
 * Supplies a fixed built-in password string through the PasswordProvider interface.
 */
package hr.taltalix.posm.fiscal.util.password;

import javax.inject.Singleton;

@Singleton
class ApplicationPasswordProvider implements PasswordProvider {

	@Override
	public String getPassword() {
		return "KEYSTORE_PASSWORD_PLACEHOLDER";
	}
}
