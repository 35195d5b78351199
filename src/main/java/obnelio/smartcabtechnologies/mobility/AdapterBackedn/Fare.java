/*
 * Holds one record mapped by Gson from JSON: a few scalar fields plus a nested list of
 * TripTypeCompanyTaxiCompany entries read from the trip_type_company_taxi_companies key. Gson
 * fills the fields through their @SerializedName keys. The class only stores and returns the
 * values and, unlike DocumentDriver, has no chaining with-methods.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fare {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("tty_Name")
    @Expose
    private String ttyName;
    @SerializedName("tty_Code")
    @Expose
    private String ttyCode;
    @SerializedName("tty_Description")
    @Expose
    private String ttyDescription;
    /**
     * Typed Object like deleted below, so Gson stores whatever JSON type arrives (String, Double,
     * Boolean, map or list), and a caller must test the type before casting.
     */
    @SerializedName("tty_Url_Image")
    @Expose
    private Object ttyUrlImage;
    @SerializedName("Deleted")
    @Expose
    private Object deleted;
    /**
     * The explicit null means a JSON body without this key yields null rather than an empty list,
     * so callers must null-check before iterating.
     */
    @SerializedName("trip_type_company_taxi_companies")
    @Expose
    private List<TripTypeCompanyTaxiCompany> tripTypeCompanyTaxiCompanies = null;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The ttyName
     */
    public String getTtyName() {
        return ttyName;
    }

    /**
     * 
     * @param ttyName
     *     The tty_Name
     */
    public void setTtyName(String ttyName) {
        this.ttyName = ttyName;
    }

    /**
     * 
     * @return
     *     The ttyCode
     */
    public String getTtyCode() {
        return ttyCode;
    }

    /**
     * 
     * @param ttyCode
     *     The tty_Code
     */
    public void setTtyCode(String ttyCode) {
        this.ttyCode = ttyCode;
    }

    /**
     * 
     * @return
     *     The ttyDescription
     */
    public String getTtyDescription() {
        return ttyDescription;
    }

    /**
     * 
     * @param ttyDescription
     *     The tty_Description
     */
    public void setTtyDescription(String ttyDescription) {
        this.ttyDescription = ttyDescription;
    }

    /**
     * 
     * @return
     *     The ttyUrlImage
     */
    public Object getTtyUrlImage() {
        return ttyUrlImage;
    }

    /**
     * 
     * @param ttyUrlImage
     *     The tty_Url_Image
     */
    public void setTtyUrlImage(Object ttyUrlImage) {
        this.ttyUrlImage = ttyUrlImage;
    }

    /**
     * 
     * @return
     *     The deleted
     */
    public Object getDeleted() {
        return deleted;
    }

    /**
     * 
     * @param deleted
     *     The Deleted
     */
    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    /**
     * 
     * @return
     *     The tripTypeCompanyTaxiCompanies
     */
    public List<TripTypeCompanyTaxiCompany> getTripTypeCompanyTaxiCompanies() {
        // Returns the stored list itself, so changes a caller makes to it are seen by this object.
        return tripTypeCompanyTaxiCompanies;
    }

    /**
     * 
     * @param tripTypeCompanyTaxiCompanies
     *     The trip_type_company_taxi_companies
     */
    public void setTripTypeCompanyTaxiCompanies(List<TripTypeCompanyTaxiCompany> tripTypeCompanyTaxiCompanies) {
        // Keeps the caller's list reference without copying it, so the caller and this object
        // share one list.
        this.tripTypeCompanyTaxiCompanies = tripTypeCompanyTaxiCompanies;
    }

}
