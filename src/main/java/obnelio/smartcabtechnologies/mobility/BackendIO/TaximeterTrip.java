/*
 * Trip record used by UserClient both as the body posted to Save_Trip and as the declared response
 * of TripStart and Save_Trip. It has no naming annotations, so a field-based converter such as
 * Gson uses each snake_case field name as the JSON key, and renaming a field changes what is sent
 * and read. The fields are public and also have accessors; a converter reads the fields directly.
 * The primitive fields cannot be null, so a key missing from a response reads as 0, 0.0 or false.
 */
package obnelio.smartcabtechnologies.mobility.BackendIO;

public class TaximeterTrip {
    /**
     * An int, so a missing or null id in a response becomes 0, which cannot be told apart from a
     * real id of 0.
     */
    public int id_service;
    public String recipient;
    public String recipient_phone;

    /**
     * Defaults to false on the no-arg path, so a trip built that way is sent unpublished unless it
     * is set explicitly.
     */
    public boolean published;
    /**
     * Free text with no check against a set of allowed values.
     */
    public String status;

    /**
     * Dates are passed as preformatted strings; nothing here parses or validates them, so the
     * sender's format goes out unchanged.
     */
    public String pickup_date;
    public String pickup_location;
    public String pickup_city;
    public String pickup_address;
    public String pickup_detail;
    public String pickup_state;
    public String pickup_country;
    public String pickup_zipcode;

    /**
     * Only a setter is declared for this field, so it is read through the public field.
     */
    public String dropoff_date;
    public String dropoff_location;
    public String dropoff_city;
    public String dropoff_address;
    public String dropoff_detail;
    public String dropoff_state;
    public String dropoff_country;
    public String dropoff_zipcode;

    /**
     * miles, base_price and driver_price are independent doubles, and nothing here ties either
     * price to the distance or to each other.
     */
    public double miles;
    public String instructions;
    public double base_price;
    public double driver_price;

    /**
     * A plain int, unlike the Integer ids in the Gson-mapped records, so an unset value is 0
     * rather than null.
     */
    public int id_trip_type_company_taxi_company;
    public String trip_type_code;
    /**
     * The numeric id and the code string beside it are stored separately, and nothing keeps them
     * consistent.
     */
    public int id_type_of_request;
    public String type_of_request_code;

    /**
     * Lets a converter create an empty instance before it fills fields; every field starts at 0,
     * 0.0, false or null.
     */
    public TaximeterTrip() {
    }

    /**
     * The positional constructor takes 29 arguments, many of them consecutive Strings, so swapping
     * two of them, such as pickup_city and pickup_address, still compiles and silently stores each
     * value in the other's field. Each argument goes to the field of the same name, in declaration
     * order.
     */
    public TaximeterTrip(int id_service, String recipient, String recipient_phone, boolean published, String status, String pickup_date, String pickup_location, String pickup_city, String pickup_address, String pickup_detail, String pickup_state, String pickup_country, String pickup_zipcode, String dropoff_date, String dropoff_location, String dropoff_city, String dropoff_address, String dropoff_detail, String dropoff_state, String dropoff_country, String dropoff_zipcode, double miles, String instructions, double base_price, double driver_price, int id_trip_type_company_taxi_company, String trip_type_code, int id_type_of_request, String type_of_request_code) {
        this.id_service = id_service;
        this.recipient = recipient;
        this.recipient_phone = recipient_phone;
        this.published = published;
        this.status = status;
        this.pickup_date = pickup_date;
        this.pickup_location = pickup_location;
        this.pickup_city = pickup_city;
        this.pickup_address = pickup_address;
        this.pickup_detail = pickup_detail;
        this.pickup_state = pickup_state;
        this.pickup_country = pickup_country;
        this.pickup_zipcode = pickup_zipcode;
        this.dropoff_date = dropoff_date;
        this.dropoff_location = dropoff_location;
        this.dropoff_city = dropoff_city;
        this.dropoff_address = dropoff_address;
        this.dropoff_detail = dropoff_detail;
        this.dropoff_state = dropoff_state;
        this.dropoff_country = dropoff_country;
        this.dropoff_zipcode = dropoff_zipcode;
        this.miles = miles;
        this.instructions = instructions;
        this.base_price = base_price;
        this.driver_price = driver_price;
        this.id_trip_type_company_taxi_company = id_trip_type_company_taxi_company;
        this.trip_type_code = trip_type_code;
        this.id_type_of_request = id_type_of_request;
        this.type_of_request_code = type_of_request_code;
    }

    public int getId_service() {
        return id_service;
    }

    public void setId_service(int id_service) {
        this.id_service = id_service;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getRecipient_phone() {
        return recipient_phone;
    }

    public void setRecipient_phone(String recipient_phone) {
        this.recipient_phone = recipient_phone;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public void setDropoff_date(String dropoff_date) {
        this.dropoff_date = dropoff_date;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getPickup_city() {
        return pickup_city;
    }

    public void setPickup_city(String pickup_city) {
        this.pickup_city = pickup_city;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getPickup_detail() {
        return pickup_detail;
    }

    public void setPickup_detail(String pickup_detail) {
        this.pickup_detail = pickup_detail;
    }

    public String getPickup_state() {
        return pickup_state;
    }

    public void setPickup_state(String pickup_state) {
        this.pickup_state = pickup_state;
    }

    public String getPickup_country() {
        return pickup_country;
    }

    public void setPickup_country(String pickup_country) {
        this.pickup_country = pickup_country;
    }

    public String getPickup_zipcode() {
        return pickup_zipcode;
    }

    public void setPickup_zipcode(String pickup_zipcode) {
        this.pickup_zipcode = pickup_zipcode;
    }

    public String getDropoff_location() {
        return dropoff_location;
    }

    public void setDropoff_location(String dropoff_location) {
        this.dropoff_location = dropoff_location;
    }

    public String getDropoff_city() {
        return dropoff_city;
    }

    public void setDropoff_city(String dropoff_city) {
        this.dropoff_city = dropoff_city;
    }

    public String getDropoff_address() {
        return dropoff_address;
    }

    public void setDropoff_address(String dropoff_address) {
        this.dropoff_address = dropoff_address;
    }

    public String getDropoff_detail() {
        return dropoff_detail;
    }

    public void setDropoff_detail(String dropoff_detail) {
        this.dropoff_detail = dropoff_detail;
    }

    public String getDropoff_state() {
        return dropoff_state;
    }

    public void setDropoff_state(String dropoff_state) {
        this.dropoff_state = dropoff_state;
    }

    public String getDropoff_country() {
        return dropoff_country;
    }

    public void setDropoff_country(String dropoff_country) {
        this.dropoff_country = dropoff_country;
    }

    public String getDropoff_zipcode() {
        return dropoff_zipcode;
    }

    public void setDropoff_zipcode(String dropoff_zipcode) {
        this.dropoff_zipcode = dropoff_zipcode;
    }

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    public double getDriver_price() {
        return driver_price;
    }

    public void setDriver_price(double driver_price) {
        this.driver_price = driver_price;
    }

    public int getId_trip_type_company_taxi_company() {
        return id_trip_type_company_taxi_company;
    }

    public void setId_trip_type_company_taxi_company(int id_trip_type_company_taxi_company) {
        this.id_trip_type_company_taxi_company = id_trip_type_company_taxi_company;
    }

    public String getTrip_type_code() {
        return trip_type_code;
    }

    public void setTrip_type_code(String trip_type_code) {
        this.trip_type_code = trip_type_code;
    }

    public int getId_type_of_request() {
        return id_type_of_request;
    }

    public void setId_type_of_request(int id_type_of_request) {
        this.id_type_of_request = id_type_of_request;
    }

    public String getType_of_request_code() {
        return type_of_request_code;
    }

    public void setType_of_request_code(String type_of_request_code) {
        this.type_of_request_code = type_of_request_code;
    }
}
