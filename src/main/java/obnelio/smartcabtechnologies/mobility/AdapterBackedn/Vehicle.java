/*
 * Gson-mapped vehicle record with identity, plate, year, mileage and status fields. Several
 * related entities appear twice, once as an integer id and once as an untyped expanded object, and
 * Gson fills each of the two independently. The accessors only pass values through, because Gson
 * reads and writes the fields directly under their @SerializedName keys.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vehicle {

    /**
     * The key here is "VehicleId", unlike the "Id" key used by the other mapped records, so
     * sharing parsing code across these types needs care.
     */
    @SerializedName("VehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("Active")
    @Expose
    private Boolean active;
    @SerializedName("VehicleVIN")
    @Expose
    private String vehicleVIN;
    @SerializedName("VehiclePlate")
    @Expose
    private String vehiclePlate;
    /**
     * Year and mileage are boxed and stay null when absent; assigning them to an int unboxes and
     * throws on null.
     */
    @SerializedName("VehicleYear")
    @Expose
    private Integer vehicleYear;
    @SerializedName("VehicleMileage")
    @Expose
    private Integer vehicleMileage;
    /**
     * Text, not a boolean, the same as the Deleted fields in the other mapped records.
     */
    @SerializedName("Deleted")
    @Expose
    private String deleted;
    /**
     * Pairs with base_color below: the id can be present while the expanded object is null, or the
     * reverse, because each key is read on its own.
     */
    @SerializedName("id_basecolor")
    @Expose
    private Integer idBasecolor;
    @SerializedName("base_color")
    @Expose
    private Object baseColor;
    @SerializedName("id_car_type")
    @Expose
    private Integer idCarType;
    @SerializedName("car_type")
    @Expose
    private Object carType;
    @SerializedName("id_driver")
    @Expose
    private Integer idDriver;
    @SerializedName("id_vehicle_model")
    @Expose
    private Integer idVehicleModel;
    @SerializedName("vehicle_model")
    @Expose
    private Object vehicleModel;
    /**
     * A single untyped value that accepts any JSON shape, whereas the similarly named TT_C_TCVs
     * below must be an array or null, or Gson fails to parse the whole vehicle.
     */
    @SerializedName("TT_C_TCs")
    @Expose
    private Object tTCTCs;
    @SerializedName("TT_C_TCVs")
    @Expose
    private List<Object> tTCTCVs = null;
    /**
     * The elements are untyped, so each document entry comes back as a generic map.
     */
    @SerializedName("document_vehicles")
    @Expose
    private List<Object> documentVehicles = null;

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getVehicleVIN() {
        return vehicleVIN;
    }

    public void setVehicleVIN(String vehicleVIN) {
        this.vehicleVIN = vehicleVIN;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public Integer getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(Integer vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public Integer getVehicleMileage() {
        return vehicleMileage;
    }

    public void setVehicleMileage(Integer vehicleMileage) {
        this.vehicleMileage = vehicleMileage;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public Integer getIdBasecolor() {
        return idBasecolor;
    }

    public void setIdBasecolor(Integer idBasecolor) {
        this.idBasecolor = idBasecolor;
    }

    public Object getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(Object baseColor) {
        this.baseColor = baseColor;
    }

    public Integer getIdCarType() {
        return idCarType;
    }

    public void setIdCarType(Integer idCarType) {
        this.idCarType = idCarType;
    }

    public Object getCarType() {
        return carType;
    }

    public void setCarType(Object carType) {
        this.carType = carType;
    }

    public Integer getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Integer idDriver) {
        this.idDriver = idDriver;
    }

    public Integer getIdVehicleModel() {
        return idVehicleModel;
    }

    public void setIdVehicleModel(Integer idVehicleModel) {
        this.idVehicleModel = idVehicleModel;
    }

    public Object getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(Object vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    /**
     * The accessor names differ from the field names in case; Gson never uses them, so renaming
     * them has no effect on JSON.
     */
    public List<Object> getTTCTCVs() {
        return tTCTCVs;
    }

    public void setTTCTCVs(List<Object> tTCTCVs) {
        this.tTCTCVs = tTCTCVs;
    }

    public List<Object> getDocumentVehicles() {
        return documentVehicles;
    }

    public void setDocumentVehicles(List<Object> documentVehicles) {
        this.documentVehicles = documentVehicles;
    }

    public Object getTTCTCs() {
        return tTCTCs;
    }

    public void setTTCTCs(Object tTCTCs) {
        this.tTCTCs = tTCTCs;
    }

}
