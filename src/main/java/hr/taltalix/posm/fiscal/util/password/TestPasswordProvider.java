/*
 * Alternative PasswordProvider returning its own fixed string; it carries no scope annotation.
 */
package hr.taltalix.posm.fiscal.util.password;

class TestPasswordProvider implements PasswordProvider {

	@Override
	public String getPassword() {
		return "TEST_KEYSTORE_PASSWORD_PLACEHOLDER";
	}
}
