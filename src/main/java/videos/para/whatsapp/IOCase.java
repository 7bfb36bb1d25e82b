package videos.para.whatsapp;

import java.io.Serializable;

/**
 * Enumeration of IO case sensitivity.
 */
public final class IOCase implements Serializable {

	/** The serialization version. */
	private static final long serialVersionUID = -6343169151696340687L;

	/**
	 * The constant for case sensitive regardless of operating system.
	 */
	public static final IOCase SENSITIVE = new IOCase("Sensitive", true);

	/**
	 * The constant for case insensitive regardless of operating system.
	 */
	public static final IOCase INSENSITIVE = new IOCase("Insensitive", false);

	/**
	 * The constant for case sensitivity determined by the current operating
	 * system: insensitive on Windows, sensitive elsewhere.
	 */
	public static final IOCase SYSTEM = new IOCase("System", !FilenameUtils.isSystemWindows());

	/**
	 * Factory method to create an IOCase from a name.
	 *
	 * @param name
	 *                 the name to find
	 * @return the factory instance
	 */
	public static IOCase forName(final String name) {
		// The comparisons call equals on the constant's name, so a null name matches none and
		// reaches the exception.
		if (IOCase.SENSITIVE.name.equals(name)) {
			return IOCase.SENSITIVE;
		}
		if (IOCase.INSENSITIVE.name.equals(name)) {
			return IOCase.INSENSITIVE;
		}
		if (IOCase.SYSTEM.name.equals(name)) {
			return IOCase.SYSTEM;
		}
		throw new IllegalArgumentException("Invalid IOCase name: " + name);
	}

	/** The case's name. */
	private final String name;

	/** The case's sensitivity. */
	private final transient boolean caseSensitive;

	/**
	 * Constructs a new instance.
	 *
	 * @param name
	 *                        the name
	 * @param caseSensitive
	 *                        the case-sensitivity
	 */
	private IOCase(final String name, final boolean caseSensitive) {
		this.name = name;
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Resolves a deserialized instance to the matching shared constant.
	 *
	 * @return the resolved object
	 */
	private Object readResolve() {
		// Returns the shared constant so that == comparisons still hold after deserialization.
		// caseSensitive is transient and would otherwise come back as false.
		return forName(name);
	}

	/**
	 * Gets a string representation of the operation.
	 *
	 * @return the name of this IOCase
	 */
	@Override
	public String toString() {
		return name;
	}
}
