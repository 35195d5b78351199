/*
 * Gson model of the logged-in driver inside the login answer. It holds the user's id, names,
 * contact data, photo path and licence. Company membership comes both as a nested object and as a
 * plain id. Every field is read-only after parsing, and any key the answer lacks leaves its field
 * null.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the logged-in driver (user, company membership) inside the login answer.
 */
public class Ucm {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * The nested "taxi_company" object gives the company's name and licence.
     */
    @SerializedName("taxi_company")
    @Expose
    private TaxiCompany_ taxiCompany;
    /**
     * The company id comes as its own key, so it can be read even when the nested object is
     * absent.
     */
    @SerializedName("Id_Taxi_Company")
    @Expose
    private Integer taxiCompanyId;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * This is the path the backend sends for the photo, kept exactly as received.
     */
    @SerializedName("Photo_Path")
    @Expose
    private String photoPath;
    @SerializedName("License")
    @Expose
    private String license;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public TaxiCompany_ getTaxiCompany() {
        return taxiCompany;
    }

    public Integer getTaxiCompanyId() {
        return taxiCompanyId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getLicense() {
        return license;
    }
}
