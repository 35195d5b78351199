/*
 * Holds one trip order and moves it between the forms the app uses: a server JSON array, Java
 * objects and an Android Parcel. makeTripList parses the JSON text and builds each Viaje through
 * the JSONObject constructor. The Parcel constructor and writeToParcel work as a pair so a Viaje
 * can travel in an Intent or Bundle, and Android calls CREATOR when unparceling.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase es la encargada de almacenar los datos que conforman a una orden (Trip en la B.D), así
 * como el proveer los metodos para poder crearle un parcel o levantarlos desde uno, tambien provee de un metodo
 * para instanciarlos desde un JSONObject.
 */
public class Viaje implements Parcelable{
    public Integer Trip_HeadId;
    public Integer Trip_DetailId;
    public Integer Trip_TypeId;
    public String Trip_Type;
    public Integer Logistic_CompanyId;
    public String Logistic_Company;
    public Integer Id_Taxi_Company;
    public String Taxi_Company;
    public String Invoice;
    public String Recipient;
    public String Phone;
    public String PickUp_Date;
    public String PickUp_Time;
    public String PickUp_Location;
    public String PickUp_City;
    public String DropOff_Date;
    public String DropOff_Time;
    public String DropOff_Location;
    public String DropOff_City;
    public String DropOff_lat;
    public String DropOff_lng;
    public String Instructions;
    public String Detalle;
    public Boolean Wheelchair;
    public Boolean Leg_Published;

    /**
     * Sets every field from its argument. The argument order differs from the field order, with
     * wheelchair coming right after phone, so callers must match this parameter list by position.
     * Integer arguments left null will make writeToParcel fail when it unboxes them.
     */
    public Viaje(Integer trip_HeadId, Integer trip_DetailId, Integer trip_TypeId, String trip_Type, Integer logistic_CompanyId, String logistic_Company, Integer id_Taxi_Company, String taxi_Company, String invoice, String recipient, String phone, Boolean wheelchair, String pickUp_Date, String pickUp_Time, String pickUp_Location, String pickUp_City, String dropOff_Date, String dropOff_Time, String dropOff_Location, String dropOff_City, String dropOff_lat, String dropOff_lng, String instructions, String detalle, Boolean leg_Published) {
        Trip_HeadId = trip_HeadId;
        Trip_DetailId = trip_DetailId;
        Trip_TypeId = trip_TypeId;
        Trip_Type = trip_Type;
        Logistic_CompanyId = logistic_CompanyId;
        Logistic_Company = logistic_Company;
        Id_Taxi_Company = id_Taxi_Company;
        Taxi_Company = taxi_Company;
        Invoice = invoice;
        Recipient = recipient;
        Phone = phone;
        Wheelchair = wheelchair;
        PickUp_Date = pickUp_Date;
        PickUp_Time = pickUp_Time;
        PickUp_Location = pickUp_Location;
        PickUp_City = pickUp_City;
        DropOff_Date = dropOff_Date;
        DropOff_Time = dropOff_Time;
        DropOff_Location = dropOff_Location;
        DropOff_City = dropOff_City;
        DropOff_lat = dropOff_lat;
        DropOff_lng = dropOff_lng;
        Instructions = instructions;
        Detalle = detalle;
        Leg_Published = leg_Published;
    }

    /**
     * Missing or mismatched keys never fail here: optInt yields 0, optString yields an empty
     * string and optBoolean yields false. Most keys equal the field name, but lat, lng and Detail
     * fill DropOff_lat, DropOff_lng and Detalle.
     */
    public Viaje(JSONObject obj) throws JSONException {
        Trip_HeadId = obj.optInt("Trip_HeadId");
        Trip_DetailId = obj.optInt("Trip_DetailId");
        Trip_TypeId = obj.optInt("Trip_TypeId");
        Trip_Type = obj.optString("Trip_Type");
        Logistic_CompanyId = obj.optInt("Logistic_CompanyId");
        Logistic_Company = obj.optString("Logistic_Company");
        Id_Taxi_Company = obj.optInt("Id_Taxi_Company");
        Taxi_Company = obj.optString("Taxi_Company");
        Invoice = obj.optString("Invoice");
        Recipient = obj.optString("Recipient");
        Phone = obj.optString("Phone");
        Wheelchair = obj.optBoolean("Wheelchair");
        PickUp_Date = obj.optString("PickUp_Date");
        PickUp_Time = obj.optString("PickUp_Time");
        PickUp_Location = obj.optString("PickUp_Location");
        PickUp_City = obj.optString("PickUp_City");
        DropOff_lat = obj.optString("lat");
        DropOff_lng = obj.optString("lng");
        DropOff_Date = obj.optString("DropOff_Date");
        DropOff_Time = obj.optString("DropOff_Time");
        DropOff_Location = obj.optString("DropOff_Location");
        DropOff_City = obj.optString("DropOff_City");
        Instructions = obj.optString("Instructions");
        Detalle = obj.optString("Detail");
        Leg_Published = obj.optBoolean("Leg_Published");

    }

    /**
     * Parses the text as a JSON array and converts each element in order, so an empty array []
     * gives an empty list. For example, [{"Trip_HeadId":5}] yields one Viaje with Trip_HeadId 5,
     * Trip_DetailId 0, empty strings and Wheelchair false. Malformed text makes the JSONArray
     * constructor throw JSONException, and an element that is not an object fails the cast.
     */
    public static ArrayList<Viaje> makeTripList(String s) throws JSONException, NullPointerException {
        ArrayList<Viaje> tripList = new ArrayList<>();
        JSONArray array = new JSONArray(s);
        for (int i =0; i<array.length(); i++){
            JSONObject obj = (JSONObject) array.get(i);
            tripList.add(new Viaje(obj));
        }
        return tripList;
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them: five ints and sixteen
     * strings, interleaved. Parcel data has no keys, so adding, removing or reordering a field in
     * one method but not the other shifts every later value into the wrong field.
     */
    public Viaje(Parcel in) {
        Trip_HeadId = in.readInt();
        Trip_DetailId = in.readInt();
        Trip_TypeId = in.readInt();
        Trip_Type = in.readString();
        Logistic_CompanyId = in.readInt();
        Logistic_Company = in.readString();
        Id_Taxi_Company = in.readInt();
        Taxi_Company = in.readString();
        Invoice = in.readString();
        Recipient = in.readString();
        Phone = in.readString();
        PickUp_Date = in.readString();
        PickUp_Time = in.readString();
        PickUp_Location = in.readString();
        PickUp_City = in.readString();
        DropOff_Date = in.readString();
        DropOff_Time = in.readString();
        DropOff_Location = in.readString();
        DropOff_City = in.readString();
        Instructions = in.readString();
        Detalle = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Viaje objects from a Parcel,
     * including arrays of them through newArray.
     */
    public static final Creator<Viaje> CREATOR = new Creator<Viaje>() {
        @Override
        public Viaje createFromParcel(Parcel in) {
            return new Viaje(in);
        }

        @Override
        public Viaje[] newArray(int size) {
            return new Viaje[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeInt takes an int, so each Integer field is unboxed and must be non-null. Objects
        // built from JSON always meet this because optInt never returns null.
        parcel.writeInt(Trip_HeadId);
        parcel.writeInt(Trip_DetailId);
        parcel.writeInt(Trip_TypeId);
        parcel.writeString(Trip_Type);
        parcel.writeInt(Logistic_CompanyId);
        parcel.writeString(Logistic_Company);
        parcel.writeInt(Id_Taxi_Company);
        parcel.writeString(Taxi_Company);
        parcel.writeString(Invoice);
        parcel.writeString(Recipient);
        parcel.writeString(Phone);
        parcel.writeString(PickUp_Date);
        parcel.writeString(PickUp_Time);
        parcel.writeString(PickUp_Location);
        parcel.writeString(PickUp_City);
        parcel.writeString(DropOff_Date);
        parcel.writeString(DropOff_Time);
        parcel.writeString(DropOff_Location);
        parcel.writeString(DropOff_City);
        parcel.writeString(Instructions);
        parcel.writeString(Detalle);
    }
}
