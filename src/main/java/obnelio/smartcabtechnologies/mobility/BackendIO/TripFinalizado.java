/*
 * Payload posted to the TripFinished endpoint in UserClient. It carries the trip totals, the
 * actual pickup and drop-off details as strings, a signature path, an end location, the elapsed
 * time, a finish flag, and the driver and trip-detail ids. The fields are package-private and
 * unannotated, so a field-based converter such as Gson uses their exact capitalized names as the
 * JSON keys, and changing their case or spelling changes the request body.
 */
package obnelio.smartcabtechnologies.mobility.BackendIO;

public class TripFinalizado {
    double Total, Total_Units;
    /**
     * Both date-times are plain strings that the caller formats before sending; the
     * ViajesFinalizados model holds the same data as Date.
     */
    String Real_Address_PickUp, Real_Datetime_PickUp, Path_Signature, Location_End, Real_Address_DropOff, Real_Datetime_DropOff;
    /**
     * Ints, so an unset id is sent as 0 rather than omitted.
     */
    int Total_Time, Id_Driver, Id_Trip_Detail;
    /**
     * A primitive, so a TripFinalizado built with the no-arg constructor reports false until
     * setFinish(true) is called.
     */
    boolean Finish;

    /**
     * Leaves every field at its default (0, 0.0, false or null) for filling through the setters.
     */
    public TripFinalizado() {

    }

    /**
     * The parameter order differs from the field order, because finish comes before the two ids.
     * For example, new TripFinalizado(12.5, 3.0, a, t1, sig, loc, b, t2, 1800, true, 7, 42) stores
     * Total_Time 1800, Finish true, Id_Driver 7 and Id_Trip_Detail 42; mixing up the last two ints
     * compiles without error.
     */
    public TripFinalizado(double total, double total_Units, String real_Address_PickUp, String real_Datetime_PickUp, String path_Signature, String location_End, String real_Address_DropOff, String real_Datetime_DropOff, int total_Time, boolean finish, int id_Driver, int id_Trip_Detail) {
        Total = total;
        Total_Units = total_Units;
        Real_Address_PickUp = real_Address_PickUp;
        Real_Datetime_PickUp = real_Datetime_PickUp;
        Path_Signature = path_Signature;
        Location_End = location_End;
        Real_Address_DropOff = real_Address_DropOff;
        Real_Datetime_DropOff = real_Datetime_DropOff;
        Total_Time = total_Time;
        Finish = finish;
        Id_Driver = id_Driver;
        Id_Trip_Detail = id_Trip_Detail;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public double getTotal_Units() {
        return Total_Units;
    }

    public void setTotal_Units(double total_Units) {
        Total_Units = total_Units;
    }

    public String getReal_Address_PickUp() {
        return Real_Address_PickUp;
    }

    public void setReal_Address_PickUp(String real_Address_PickUp) {
        Real_Address_PickUp = real_Address_PickUp;
    }

    public String getPath_Signature() {
        return Path_Signature;
    }

    public void setPath_Signature(String path_Signature) {
        Path_Signature = path_Signature;
    }

    public String getLocation_End() {
        return Location_End;
    }

    public void setLocation_End(String location_End) {
        Location_End = location_End;
    }

    public String getReal_Address_DropOff() {
        return Real_Address_DropOff;
    }

    public void setReal_Address_DropOff(String real_Address_DropOff) {
        Real_Address_DropOff = real_Address_DropOff;
    }

    public String getReal_Datetime_PickUp() {
        return Real_Datetime_PickUp;
    }

    public void setReal_Datetime_PickUp(String real_Datetime_PickUp) {
        Real_Datetime_PickUp = real_Datetime_PickUp;
    }

    public String getReal_Datetime_DropOff() {
        return Real_Datetime_DropOff;
    }

    public void setReal_Datetime_DropOff(String real_Datetime_DropOff) {
        Real_Datetime_DropOff = real_Datetime_DropOff;
    }

    public int getTotal_Time() {
        return Total_Time;
    }

    public void setTotal_Time(int total_Time) {
        Total_Time = total_Time;
    }

    public boolean isFinish() {
        return Finish;
    }

    public void setFinish(boolean finish) {
        Finish = finish;
    }

    public int getId_Driver() {
        return Id_Driver;
    }

    public void setId_Driver(int id_Driver) {
        Id_Driver = id_Driver;
    }

    public int getId_Trip_Detail() {
        return Id_Trip_Detail;
    }

    public void setId_Trip_Detail(int id_Trip_Detail) {
        Id_Trip_Detail = id_Trip_Detail;
    }
}
