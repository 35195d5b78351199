package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a taxi company, as named by the driver and by TripTypeCompanyTaxiCompany.
 */
public class TaxiCompany_ {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("License")
    @Expose
    private String license;

    public String getName() {
        return name;
    }

    public String getLicense() {
        return license;
    }
}
