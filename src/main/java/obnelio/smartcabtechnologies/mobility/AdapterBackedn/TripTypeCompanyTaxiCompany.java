/*
 * Gson-mapped record that links a trip type, a company and a taxi company, with two enablement
 * flags and a nested list of per-region entries. Gson fills the private fields by reflection,
 * using each @SerializedName key as the JSON name, so renaming a Java field leaves the wire format
 * unchanged. The accessors are plain pass-throughs and Gson does not call them. The Object-typed
 * field keeps whatever Gson builds for untyped JSON, such as a map for an object, a Double for a
 * number, or null.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripTypeCompanyTaxiCompany {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Enable_To_Work")
    @Expose
    private Boolean enableToWork;
    @SerializedName("Customer_Available")
    @Expose
    private Boolean customerAvailable;
    /**
     * Kept as text rather than Boolean, so callers compare strings, and a JSON boolean or number
     * in this slot would not map to it.
     */
    @SerializedName("Deleted")
    @Expose
    private String deleted;
    @SerializedName("Id_Trip_Type")
    @Expose
    private Integer idTripType;
    @SerializedName("Id_Company")
    @Expose
    private Integer idCompany;
    /**
     * Object-typed, so a nested company object arrives as a generic map and must be read by key,
     * unlike the typed taxi_company field below.
     */
    @SerializedName("company")
    @Expose
    private Object company;
    @SerializedName("Id_Taxi_Company")
    @Expose
    private Integer idTaxiCompany;
    @SerializedName("taxi_company")
    @Expose
    private TaxiCompany_ taxiCompany;
    /**
     * Stays null when the key is absent or null in the JSON, so iterating it without a null check
     * can throw.
     */
    @SerializedName("trip_type_company_taxi_company_regions")
    @Expose
    private List<TripTypeCompanyTaxiCompanyRegion> tripTypeCompanyTaxiCompanyRegions = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getEnableToWork() {
        return enableToWork;
    }

    public void setEnableToWork(Boolean enableToWork) {
        this.enableToWork = enableToWork;
    }

    public Boolean getCustomerAvailable() {
        return customerAvailable;
    }

    public void setCustomerAvailable(Boolean customerAvailable) {
        this.customerAvailable = customerAvailable;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public Integer getIdTripType() {
        return idTripType;
    }

    public void setIdTripType(Integer idTripType) {
        this.idTripType = idTripType;
    }

    public Integer getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(Integer idCompany) {
        this.idCompany = idCompany;
    }

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public Integer getIdTaxiCompany() {
        return idTaxiCompany;
    }

    public void setIdTaxiCompany(Integer idTaxiCompany) {
        this.idTaxiCompany = idTaxiCompany;
    }

    public TaxiCompany_ getTaxiCompany() {
        return taxiCompany;
    }

    public void setTaxiCompany(TaxiCompany_ taxiCompany) {
        this.taxiCompany = taxiCompany;
    }

    public List<TripTypeCompanyTaxiCompanyRegion> getTripTypeCompanyTaxiCompanyRegions() {
        return tripTypeCompanyTaxiCompanyRegions;
    }

    public void setTripTypeCompanyTaxiCompanyRegions(List<TripTypeCompanyTaxiCompanyRegion> tripTypeCompanyTaxiCompanyRegions) {
        this.tripTypeCompanyTaxiCompanyRegions = tripTypeCompanyTaxiCompanyRegions;
    }

}
