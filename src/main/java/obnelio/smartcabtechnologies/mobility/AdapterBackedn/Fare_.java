/*
 * Holds one pricing record as Gson maps it from JSON. The record has a set of Double price
 * amounts, a Boolean night-fare flag with untyped start and end values, and Integer ids tying it
 * to a trip type, a company, a taxi company and a region. Nothing is computed. Each value is
 * stored exactly as decoded and handed back by its getter, so any rule that combines these prices,
 * such as applying a minimum, must live in the code that reads them. Fare is a separate class with
 * a different key set, so JSON meant for one does not fill the other.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fare_ {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Top_Description")
    @Expose
    private String topDescription;
    @SerializedName("Bottom_Description")
    @Expose
    private String bottomDescription;
    /**
     * Every price field is a boxed Double. A key absent from the JSON leaves null, and
     * auto-unboxing that null, for example in flatRate + basePrice, throws NullPointerException,
     * so check each value before doing arithmetic.
     */
    @SerializedName("Flat_Rate")
    @Expose
    private Double flatRate;
    @SerializedName("Base_Price")
    @Expose
    private Double basePrice;
    /**
     * Stored as given; nothing in this class compares it with any other amount.
     */
    @SerializedName("Minimum_Fare")
    @Expose
    private Double minimumFare;
    @SerializedName("Price_x_Unit")
    @Expose
    private Double priceXUnit;
    @SerializedName("Price_x_Minute")
    @Expose
    private Double priceXMinute;
    @SerializedName("Price_Waiting_x_Minute")
    @Expose
    private Double priceWaitingXMinute;
    @SerializedName("Cancelation_Fee")
    @Expose
    private Double cancelationFee;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent. An if
     * on getNightFare() unboxes and throws on null, while Boolean.TRUE.equals(getNightFare())
     * treats null as false.
     */
    @SerializedName("Night_Fare")
    @Expose
    private Boolean nightFare;
    /**
     * Typed Object, so Gson's default adapter picks the Java type from the JSON value: a string
     * stays String, a number becomes Double, and JSON null leaves null. Callers must test the type
     * before using the value.
     */
    @SerializedName("nf_Start")
    @Expose
    private Object nfStart;
    @SerializedName("nf_End")
    @Expose
    private Object nfEnd;
    /**
     * Here Deleted is a String, while Fare and DocumentDriver type the same key as Object. Gson's
     * String adapter turns a JSON number or boolean under this key into its text, so callers
     * compare text, not a flag.
     */
    @SerializedName("Deleted")
    @Expose
    private String deleted;
    /**
     * Integer ids go through Gson's integer adapter, so a fractional JSON number such as 3.5 makes
     * decoding fail rather than round. Missing keys leave null.
     */
    @SerializedName("Trip_Type_Id")
    @Expose
    private Integer tripTypeId;
    @SerializedName("Company_Id")
    @Expose
    private Integer companyId;
    @SerializedName("Taxi_Company_Id")
    @Expose
    private Integer taxiCompanyId;
    @SerializedName("Region_Id")
    @Expose
    private Integer regionId;
    /**
     * Typed Object like nfStart, so Gson may deliver a Boolean, a Double or a String here
     * depending on the JSON. A direct cast to one of them throws ClassCastException when another
     * type arrives.
     */
    @SerializedName("Enable_To_Work")
    @Expose
    private Object enableToWork;
    @SerializedName("Customer_Available")
    @Expose
    private Object customerAvailable;
    /**
     * Stored on its own; nothing here keeps it consistent with tripTypeId, companyId,
     * taxiCompanyId or regionId.
     */
    @SerializedName("Trip_Type_Company_Taxi_Company_Region_Id")
    @Expose
    private Integer tripTypeCompanyTaxiCompanyRegionId;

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
     *     The topDescription
     */
    public String getTopDescription() {
        return topDescription;
    }

    /**
     * 
     * @param topDescription
     *     The Top_Description
     */
    public void setTopDescription(String topDescription) {
        this.topDescription = topDescription;
    }

    /**
     * 
     * @return
     *     The bottomDescription
     */
    public String getBottomDescription() {
        return bottomDescription;
    }

    /**
     * 
     * @param bottomDescription
     *     The Bottom_Description
     */
    public void setBottomDescription(String bottomDescription) {
        this.bottomDescription = bottomDescription;
    }

    /**
     * 
     * @return
     *     The flatRate
     */
    public Double getFlatRate() {
        // Returns null rather than zero when Flat_Rate was missing from the JSON.
        return flatRate;
    }

    /**
     * 
     * @param flatRate
     *     The Flat_Rate
     */
    public void setFlatRate(Double flatRate) {
        this.flatRate = flatRate;
    }

    /**
     * 
     * @return
     *     The basePrice
     */
    public Double getBasePrice() {
        return basePrice;
    }

    /**
     * 
     * @param basePrice
     *     The Base_Price
     */
    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * 
     * @return
     *     The minimumFare
     */
    public Double getMinimumFare() {
        return minimumFare;
    }

    /**
     * 
     * @param minimumFare
     *     The Minimum_Fare
     */
    public void setMinimumFare(Double minimumFare) {
        this.minimumFare = minimumFare;
    }

    /**
     * 
     * @return
     *     The priceXUnit
     */
    public Double getPriceXUnit() {
        return priceXUnit;
    }

    /**
     * 
     * @param priceXUnit
     *     The Price_x_Unit
     */
    public void setPriceXUnit(Double priceXUnit) {
        this.priceXUnit = priceXUnit;
    }

    /**
     * 
     * @return
     *     The priceXMinute
     */
    public Double getPriceXMinute() {
        return priceXMinute;
    }

    /**
     * 
     * @param priceXMinute
     *     The Price_x_Minute
     */
    public void setPriceXMinute(Double priceXMinute) {
        this.priceXMinute = priceXMinute;
    }

    /**
     * 
     * @return
     *     The priceWaitingXMinute
     */
    public Double getPriceWaitingXMinute() {
        return priceWaitingXMinute;
    }

    /**
     * 
     * @param priceWaitingXMinute
     *     The Price_Waiting_x_Minute
     */
    public void setPriceWaitingXMinute(Double priceWaitingXMinute) {
        this.priceWaitingXMinute = priceWaitingXMinute;
    }

    /**
     * 
     * @return
     *     The cancelationFee
     */
    public Double getCancelationFee() {
        return cancelationFee;
    }

    /**
     * 
     * @param cancelationFee
     *     The Cancelation_Fee
     */
    public void setCancelationFee(Double cancelationFee) {
        this.cancelationFee = cancelationFee;
    }

    /**
     * 
     * @return
     *     The nightFare
     */
    public Boolean getNightFare() {
        // May return null; see the field for a null-safe test.
        return nightFare;
    }

    /**
     * 
     * @param nightFare
     *     The Night_Fare
     */
    public void setNightFare(Boolean nightFare) {
        this.nightFare = nightFare;
    }

    /**
     * 
     * @return
     *     The nfStart
     */
    public Object getNfStart() {
        return nfStart;
    }

    /**
     * 
     * @param nfStart
     *     The nf_Start
     */
    public void setNfStart(Object nfStart) {
        this.nfStart = nfStart;
    }

    /**
     * 
     * @return
     *     The nfEnd
     */
    public Object getNfEnd() {
        return nfEnd;
    }

    /**
     * 
     * @param nfEnd
     *     The nf_End
     */
    public void setNfEnd(Object nfEnd) {
        this.nfEnd = nfEnd;
    }

    /**
     * 
     * @return
     *     The deleted
     */
    public String getDeleted() {
        // Returns the decoded text, not a boolean.
        return deleted;
    }

    /**
     * 
     * @param deleted
     *     The Deleted
     */
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * 
     * @return
     *     The tripTypeId
     */
    public Integer getTripTypeId() {
        return tripTypeId;
    }

    /**
     * 
     * @param tripTypeId
     *     The Trip_Type_Id
     */
    public void setTripTypeId(Integer tripTypeId) {
        this.tripTypeId = tripTypeId;
    }

    /**
     * 
     * @return
     *     The companyId
     */
    public Integer getCompanyId() {
        return companyId;
    }

    /**
     * 
     * @param companyId
     *     The Company_Id
     */
    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * 
     * @return
     *     The taxiCompanyId
     */
    public Integer getTaxiCompanyId() {
        return taxiCompanyId;
    }

    /**
     * 
     * @param taxiCompanyId
     *     The Taxi_Company_Id
     */
    public void setTaxiCompanyId(Integer taxiCompanyId) {
        this.taxiCompanyId = taxiCompanyId;
    }

    /**
     * 
     * @return
     *     The regionId
     */
    public Integer getRegionId() {
        return regionId;
    }

    /**
     * 
     * @param regionId
     *     The Region_Id
     */
    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    /**
     * 
     * @return
     *     The enableToWork
     */
    public Object getEnableToWork() {
        return enableToWork;
    }

    /**
     * 
     * @param enableToWork
     *     The Enable_To_Work
     */
    public void setEnableToWork(Object enableToWork) {
        this.enableToWork = enableToWork;
    }

    /**
     * 
     * @return
     *     The customerAvailable
     */
    public Object getCustomerAvailable() {
        return customerAvailable;
    }

    /**
     * 
     * @param customerAvailable
     *     The Customer_Available
     */
    public void setCustomerAvailable(Object customerAvailable) {
        this.customerAvailable = customerAvailable;
    }

    /**
     * 
     * @return
     *     The tripTypeCompanyTaxiCompanyRegionId
     */
    public Integer getTripTypeCompanyTaxiCompanyRegionId() {
        return tripTypeCompanyTaxiCompanyRegionId;
    }

    /**
     * 
     * @param tripTypeCompanyTaxiCompanyRegionId
     *     The Trip_Type_Company_Taxi_Company_Region_Id
     */
    public void setTripTypeCompanyTaxiCompanyRegionId(Integer tripTypeCompanyTaxiCompanyRegionId) {
        // Like every setter here, it replaces the value without any check, so a caller can store
        // null or a negative number and later readers see exactly that.
        this.tripTypeCompanyTaxiCompanyRegionId = tripTypeCompanyTaxiCompanyRegionId;
    }

}
