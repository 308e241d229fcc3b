/*
 * Checked error SCR.defineTypeOfTimers throws when monitored timers disagree on type.
 */
package miveVik;

/**
 * SCR specification exception
 */
public final class LanneVanException extends Exception {
	private static final long serialVersionUID = 1L;

	public LanneVanException(String message) {
		super(message);
	}

}
