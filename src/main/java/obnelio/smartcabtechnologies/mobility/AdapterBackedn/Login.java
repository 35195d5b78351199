/*
 * Request body that Gson writes with the capitalised keys "Email" and "Password" for the driver
 * login call.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the driver login.
 */
public class Login {

    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Password")
    @Expose
    private String password;

    public Login(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
