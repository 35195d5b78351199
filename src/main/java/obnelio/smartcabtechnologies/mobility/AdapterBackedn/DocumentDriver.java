/*
 * Holds one driver document record as Gson maps it from JSON. Each field is bound to the JSON key
 * named in its @SerializedName, and @Expose keeps the field in when Gson is built to exclude
 * fields without that annotation. Besides plain getters and setters, each field has a with-method
 * that assigns the value and returns this, so a record can be filled in one chained expression
 * such as new DocumentDriver().withIdDriver(7).withDocPath(path). No value is checked or converted
 * here, and every field stays null when its key is absent from the JSON.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentDriver {

    /**
     * The three Integer ids are boxed, so a missing key leaves null here, and unboxing that null
     * into an int throws NullPointerException.
     */
    @SerializedName("Id_Document_Driver")
    @Expose
    private Integer idDocumentDriver;
    /**
     * Kept as the raw JSON text; nothing here parses or validates it, so code that compares
     * expiration dates must parse the string itself.
     */
    @SerializedName("Expiration_Date")
    @Expose
    private String expirationDate;
    @SerializedName("doc_Path")
    @Expose
    private String docPath;
    /**
     * Typed Object, so Gson's default handling picks the Java type from the JSON value: a string
     * becomes String, a number Double, a boolean Boolean, an object a map and an array a list.
     * Callers must check with instanceof before casting.
     */
    @SerializedName("Deleted")
    @Expose
    private Object deleted;
    @SerializedName("Id_Document_Company_Driver")
    @Expose
    private Integer idDocumentCompanyDriver;
    /**
     * Typed Object like deleted, so a nested JSON object under this key arrives as a map, not as a
     * typed class.
     */
    @SerializedName("document_company_driver")
    @Expose
    private Object documentCompanyDriver;
    @SerializedName("Id_Driver")
    @Expose
    private Integer idDriver;

    /**
     * 
     * @return
     *     The idDocumentDriver
     */
    public Integer getIdDocumentDriver() {
        return idDocumentDriver;
    }

    /**
     * 
     * @param idDocumentDriver
     *     The Id_Document_Driver
     */
    public void setIdDocumentDriver(Integer idDocumentDriver) {
        this.idDocumentDriver = idDocumentDriver;
    }

    /**
     * Assigns and returns the same instance rather than a copy, so every call in a chain changes
     * one object.
     */
    public DocumentDriver withIdDocumentDriver(Integer idDocumentDriver) {
        this.idDocumentDriver = idDocumentDriver;
        return this;
    }

    /**
     * 
     * @return
     *     The expirationDate
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * 
     * @param expirationDate
     *     The Expiration_Date
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public DocumentDriver withExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * 
     * @return
     *     The docPath
     */
    public String getDocPath() {
        return docPath;
    }

    /**
     * 
     * @param docPath
     *     The doc_Path
     */
    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public DocumentDriver withDocPath(String docPath) {
        this.docPath = docPath;
        return this;
    }

    /**
     * 
     * @return
     *     The deleted
     */
    public Object getDeleted() {
        return deleted;
    }

    /**
     * 
     * @param deleted
     *     The Deleted
     */
    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public DocumentDriver withDeleted(Object deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * 
     * @return
     *     The idDocumentCompanyDriver
     */
    public Integer getIdDocumentCompanyDriver() {
        return idDocumentCompanyDriver;
    }

    /**
     * 
     * @param idDocumentCompanyDriver
     *     The Id_Document_Company_Driver
     */
    public void setIdDocumentCompanyDriver(Integer idDocumentCompanyDriver) {
        this.idDocumentCompanyDriver = idDocumentCompanyDriver;
    }

    public DocumentDriver withIdDocumentCompanyDriver(Integer idDocumentCompanyDriver) {
        this.idDocumentCompanyDriver = idDocumentCompanyDriver;
        return this;
    }

    /**
     * 
     * @return
     *     The documentCompanyDriver
     */
    public Object getDocumentCompanyDriver() {
        return documentCompanyDriver;
    }

    /**
     * 
     * @param documentCompanyDriver
     *     The document_company_driver
     */
    public void setDocumentCompanyDriver(Object documentCompanyDriver) {
        this.documentCompanyDriver = documentCompanyDriver;
    }

    public DocumentDriver withDocumentCompanyDriver(Object documentCompanyDriver) {
        this.documentCompanyDriver = documentCompanyDriver;
        return this;
    }

    /**
     * 
     * @return
     *     The idDriver
     */
    public Integer getIdDriver() {
        return idDriver;
    }

    /**
     * 
     * @param idDriver
     *     The Id_Driver
     */
    public void setIdDriver(Integer idDriver) {
        this.idDriver = idDriver;
    }

    public DocumentDriver withIdDriver(Integer idDriver) {
        this.idDriver = idDriver;
        return this;
    }

}
