package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the login answer: the security token, the driver and the fares of the company.
 */
public class Driver {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("ucm")
    @Expose
    private Ucm ucm;
    /**
     * Stays null, not empty, when the key is absent.
     */
    @SerializedName("fares")
    @Expose
    private List<Fare> fares = null;

    public String getToken() {
        return token;
    }

    public Ucm getUcm() {
        return ucm;
    }

    public List<Fare> getFares() {
        return fares;
    }
}
