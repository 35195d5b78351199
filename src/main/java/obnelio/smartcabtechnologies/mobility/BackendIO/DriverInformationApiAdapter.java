/*
 * Declares an empty class with no fields or methods.
 */
package obnelio.smartcabtechnologies.mobility.BackendIO;

public class DriverInformationApiAdapter {
}
