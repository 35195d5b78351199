/*
 * Gson-mapped entry for one region inside a trip-type/company/taxi-company record, carrying the
 * region reference and a list of fares.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripTypeCompanyTaxiCompanyRegion {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Deleted")
    @Expose
    private String deleted;
    /**
     * Holds the enclosing record's id as a plain integer; nothing here checks it against the
     * object that contains this entry.
     */
    @SerializedName("Id_Trip_Type_Company_Taxi_Company")
    @Expose
    private Integer idTripTypeCompanyTaxiCompany;
    @SerializedName("Id_Region")
    @Expose
    private Integer idRegion;
    /**
     * Untyped, so a region object arrives as a generic map, while Id_Region gives the same link as
     * a number.
     */
    @SerializedName("region")
    @Expose
    private Object region;
    /**
     * Null when the JSON has no fares key, not an empty list.
     */
    @SerializedName("fares")
    @Expose
    private List<Fare_> fares = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public Integer getIdTripTypeCompanyTaxiCompany() {
        return idTripTypeCompanyTaxiCompany;
    }

    public void setIdTripTypeCompanyTaxiCompany(Integer idTripTypeCompanyTaxiCompany) {
        this.idTripTypeCompanyTaxiCompany = idTripTypeCompanyTaxiCompany;
    }

    public Integer getIdRegion() {
        return idRegion;
    }

    public void setIdRegion(Integer idRegion) {
        this.idRegion = idRegion;
    }

    public Object getRegion() {
        return region;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public List<Fare_> getFares() {
        return fares;
    }

    public void setFares(List<Fare_> fares) {
        this.fares = fares;
    }

}
