/*
 * Unannotated holder for a finished trip: the charged totals, the actual pickup and drop-off
 * addresses and times, a signature path, an end location and a finish flag. The fields are
 * package-private, and every field except id has an accessor pair. id can only be set through the
 * one-argument constructor or from inside the package.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import java.util.Date;

public class ViajesFinalizados {
    double Total;
    double Total_Units;
    String Real_Address_PickUp;
    /**
     * Times are java.util.Date here, whereas TripFinalizado keeps the same pickup and drop-off
     * times as Strings, so moving data between the two needs an explicit conversion.
     */
    Date Real_Datetime_PickUp;
    String Path_Signature;
    String Location_End;
    String Real_Address_DropOff;
    Date Real_Datetime_DropOff;
    int Total_Time;
    /**
     * There is no getter or setter, so outside this package the value is fixed at construction: 0
     * with the no-arg constructor.
     */
    int id;
    /**
     * Boxed, so getFinish returns null until it is set, and an unboxing check such as if
     * (getFinish()) throws on null.
     */
    Boolean Finish;

    public ViajesFinalizados() {
    }

    /**
     * Sets only id; the totals stay 0.0, Total_Time stays 0, and the strings, dates and Finish
     * stay null.
     */
    public ViajesFinalizados(int id) {
        this.id = id;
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

    public Date getReal_Datetime_PickUp() {
        return Real_Datetime_PickUp;
    }

    public void setReal_Datetime_PickUp(Date real_Datetime_PickUp) {
        Real_Datetime_PickUp = real_Datetime_PickUp;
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

    public Date getReal_Datetime_DropOff() {
        return Real_Datetime_DropOff;
    }

    public void setReal_Datetime_DropOff(Date real_Datetime_DropOff) {
        Real_Datetime_DropOff = real_Datetime_DropOff;
    }

    public int getTotal_Time() {
        return Total_Time;
    }

    public void setTotal_Time(int total_Time) {
        Total_Time = total_Time;
    }

    public Boolean getFinish() {
        return Finish;
    }

    public void setFinish(Boolean finish) {
        Finish = finish;
    }
}
