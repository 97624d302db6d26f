/*
 * Source of a version string; each implementation decides where the string comes from.
 */
package fingerprint.test;

public interface VersionProvider {
    String getVersion();
}
