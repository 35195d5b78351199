package obnelio.smartcabtechnologies.mobility.Remote;

/**
 * Retrofit interface for Google's web APIs. No screen calls a method of it yet.
 */
public interface IGoogleAPI {
}
